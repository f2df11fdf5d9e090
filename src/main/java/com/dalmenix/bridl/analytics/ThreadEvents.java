/*
 * Holds the analytics event names for the thread category as string constants, inside a value type
 * that declares no fields. Reading a struct keeps every tagged entry as an UnknownField. Writing
 * emits the struct begin, then those entries in the order they were read, then the struct end, so
 * the entries pass through unchanged. Copies duplicate the kept entries one by one, while
 * parcelling carries only the empty set-flags array. validate checks nothing, so read and write
 * accept any struct shape.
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

public class ThreadEvents extends RidlValueBase implements Parcelable {
    /**
     * Zero-length because the type declares no fields; the copy constructor and writeToParcel
     * still pass it along as they would a longer array.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    
    
    /**
     * Category prefix; every event name below starts with it followed by a dot.
     */
    public static final String CATEGORY = "thread";
    
    public static final String VIEW_PEOPLE = "thread.view.people";
    
    public static final String VIEW_PHOTOS = "thread.view.photos";
    
    public static final String VIEW_LOCATIONS = "thread.view.locations";
    
    public static final String VIEW_POLLS = "thread.view.polls";
    
    public static final String ACTION_LEAVE = "thread.action.leave";
    
    public static final String ACTION_ADD = "thread.action.add";
    
    public static final String ACTION_MUTE = "thread.action.mute";
    
    public static final String ACTION_FAVORITE = "thread.action.favorite";
    
    public static final String ACTION_ARCHIVE = "thread.action.archive";
    
    public static final String RIBBON_ALL = "thread.ribbon.all";
    
    /**
     * Stays null until read meets its first tag, so callers of unknownFields must allow for null
     * when nothing was read.
     */
    private List<UnknownField> $unknownFields;
    
    public ThreadEvents() { 
    }
    
    private ThreadEvents(Parcel in) {
        ClassLoader cl = ThreadEvents.class.getClassLoader();
        // Reads back the single value writeToParcel writes; the read and write sides must keep the
        // same order if values are added.
        $fieldIsSet = (boolean[])in.readValue(cl);
       
       
    }
    
    
    @SuppressWarnings("unchecked")
    public ThreadEvents(ThreadEvents that) {
        // Copies as many flags as this instance's own array holds, which is zero here.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length); 
       
        // A null source list stays null; otherwise each entry goes through the UnknownField copy
        // constructor into a new list, so adding to or removing from one list does not affect the
        // other.
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
    }
    
    public ThreadEvents(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    public static ThreadEvents init() {
        ThreadEvents result = new ThreadEvents();
        return result;
    }
    
    public RidlValue ridlCopy() {
        return new ThreadEvents(this);
    }
    
    public ThreadEvents copy() {
        ThreadEvents result = new ThreadEvents(this);
        return result;
    }
    
    /**
     * Returns the stored list itself, so entries added or removed through it appear in the next
     * write.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    
    public String ridlNamespace() {
        return "analytics";
    }
    
    public String ridlShortTypeName() {
        return "ThreadEvents";
    }
    
    public String ridlTypeName() {
        return "analytics.ThreadEvents";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }
    
    
    public static final Parcelable.Creator<ThreadEvents> CREATOR = new Parcelable.Creator<ThreadEvents>() {
        public ThreadEvents createFromParcel(Parcel in) {
            return new ThreadEvents(in);
        }
        public ThreadEvents[] newArray(int size) {
            return new ThreadEvents[size];
        }
    };
    
    
    public static RidlValueFactory<ThreadEvents> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<ThreadEvents> {
        @Override public ThreadEvents getValue() throws RidlProtocolException {
            return new ThreadEvents();
        }
    }
    
   
   
   
   
   
    /**
     * Throws RidlProtocolException unless the reader is at a struct begin. Then, for each tag up
     * to the struct end, it reads the value with RidlAnyValue.readValue and keeps the tag and
     * value together. For example, a struct with two tags leaves a list of two UnknownFields in
     * arrival order.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadEvents'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadEvents'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
           
        }
        // Consumes the struct end so the reader sits after this struct for whatever is read next.
        reader.consume();
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation comes before writeStructBegin, so a failure leaves no partial struct in the
        // writer.
        validate();
        writer.writeStructBegin();
           
           
       if ($unknownFields != null) for (UnknownField uf : $unknownFields) uf.write(writer);
        writer.writeStructEnd();     
    }
    
    public void validate() throws RidlProtocolException {
       
    }
    
   
}
