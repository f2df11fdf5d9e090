/*
 * Holds the analytics event names for the threads category as string constants, inside a value
 * type that declares no fields of its own. read stores every tag it finds, with its value, as an
 * UnknownField, and write replays them between struct begin and end in the same order. Copies
 * rebuild that list entry by entry, while writeToParcel and the Parcel constructor exchange only
 * the zero-length set-flags array. validate has no rules, so any well-formed struct is accepted.
 */
package com.dalmenix.bridl.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class ThreadsEvents extends RidlValueBase implements Parcelable {
    /**
     * Empty because there are no declared fields to flag.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    
    
    /**
     * Every event name below begins with this prefix and a dot.
     */
    public static final String CATEGORY = "threads";
    
    public static final String VIEW_FAVORITE = "threads.view.favorite";
    
    public static final String VIEW_ACTIVE = "threads.view.active";
    
    public static final String VIEW_ARCHIVE = "threads.view.archive";
    
    public static final String EDIT_MARKREAD = "threads.edit.markread";
    
    public static final String EDIT_LEAVE = "threads.edit.leave";
    
    public static final String EDIT_ARCHIVE = "threads.edit.archive";
    
    public static final String REFRESH = "threads.refresh";
    
    /**
     * Null until the first tag is read; unknownFields can therefore return null.
     */
    private List<UnknownField> $unknownFields;
    
    public ThreadsEvents() { 
    }
    
    private ThreadsEvents(Parcel in) {
        ClassLoader cl = ThreadsEvents.class.getClassLoader();
        // Matches the single value written by writeToParcel.
        $fieldIsSet = (boolean[])in.readValue(cl);
       
       
    }
    
    
    @SuppressWarnings("unchecked")
    public ThreadsEvents(ThreadsEvents that) {
        // Copies only as many flags as this object's array holds, here none.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length); 
       
        // Each entry is copied through its copy constructor into a new list, so the lists of the
        // copy and the source are separate; a null list is left null.
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
    }
    
    public ThreadsEvents(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    public static ThreadsEvents init() {
        ThreadsEvents result = new ThreadsEvents();
        return result;
    }
    
    public RidlValue ridlCopy() {
        return new ThreadsEvents(this);
    }
    
    public ThreadsEvents copy() {
        ThreadsEvents result = new ThreadsEvents(this);
        return result;
    }
    
    /**
     * Gives out the stored list itself, so changes through it reach the next write.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    
    public String ridlNamespace() {
        return "analytics";
    }
    
    public String ridlShortTypeName() {
        return "ThreadsEvents";
    }
    
    public String ridlTypeName() {
        return "analytics.ThreadsEvents";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }
    
    
    public static final Parcelable.Creator<ThreadsEvents> CREATOR = new Parcelable.Creator<ThreadsEvents>() {
        public ThreadsEvents createFromParcel(Parcel in) {
            return new ThreadsEvents(in);
        }
        public ThreadsEvents[] newArray(int size) {
            return new ThreadsEvents[size];
        }
    };
    
    
    public static RidlValueFactory<ThreadsEvents> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<ThreadsEvents> {
        @Override public ThreadsEvents getValue() throws RidlProtocolException {
            return new ThreadsEvents();
        }
    }
    
   
   
   
   
   
    /**
     * After checking for and consuming the struct begin, it loops until the struct end. Each step
     * requires a tag, otherwise it throws, and stores the tag with the value read by
     * RidlAnyValue.readValue. An empty struct leaves the list null.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadsEvents'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadsEvents'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
           
        }
        // Consumes the struct end so the reader is positioned after this struct.
        reader.consume();
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs before anything is written, so a failure emits no partial struct.
        validate();
        writer.writeStructBegin();
           
           
       if ($unknownFields != null) for (UnknownField uf : $unknownFields) uf.write(writer);
        writer.writeStructEnd();     
    }
    
    public void validate() throws RidlProtocolException {
       
    }
    
   
}
