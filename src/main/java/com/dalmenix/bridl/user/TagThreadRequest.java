/*
 * Carries a request naming a thread and a tag name, and moves it between the RIDL protocol
 * reader/writer and an Android Parcel. Setters record in $fieldIsSet whether each field holds a
 * value. validate demands both fields, and read and write both call it, so a request missing
 * either one can be neither read in nor written out. read maps each tag by name to slot 0 for name
 * or 1 for threadId and keeps anything else as UnknownField entries. write emits those entries
 * after the two known fields.
 */
package com.dalmenix.bridl.user;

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

public class TagThreadRequest extends RidlValueBase implements Parcelable {
    /**
     * These slot numbers index $fieldIsSet and match the case labels in read's switch: 0 is name,
     * 1 is threadId.
     */
    private static final String $NAME_THREADID = "threadId";
    private static final int $INDEX_THREADID = 1;
    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 0;

    private List<UnknownField> $unknownFields;
    /**
     * One flag per slot; a flag becomes true only through a setter given a non-null value or
     * through the parcel.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private String mThreadId;
    private String mName;

    public TagThreadRequest() {
        super();
    }

    public TagThreadRequest(RidlProtocolReader reader)  throws RidlProtocolException {
        this();
        read(reader);
    }

    public static TagThreadRequest init() {
        return new TagThreadRequest();
    }

    public TagThreadRequest copy() {
        return new TagThreadRequest(this);
    }

    @Override
    public RidlValue ridlCopy() {
        return new TagThreadRequest(this);
    }

    /**
     * The flag array and the unknown-field list get their own storage, while the immutable strings
     * are shared with the source.
     */
    public TagThreadRequest(TagThreadRequest that) {
        super();
        
        // copy fieldIsSet
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        
        // copy unknown fields
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf: that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        } 
        
        // copy field values
        mThreadId = that.mThreadId;
        mName = that.mName;
    }

    /**
     * Reads in the exact order writeToParcel writes: flags, threadId, name. Unknown fields are not
     * in the parcel and stay null.
     */
    private TagThreadRequest(Parcel in) {
        super();
    
        ClassLoader cl = TagThreadRequest.class.getClassLoader();
        $fieldIsSet = ((boolean[]) in.readValue(cl));
        mThreadId = (String) in.readValue(cl);
        mName = (String) in.readValue(cl);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "TagThreadRequest";
    }

    public String ridlTypeName() {
        return "user.TagThreadRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any field added later must be written here and read in the Parcel constructor at the same
     * position.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mName);
    }
    
    public static final Parcelable.Creator<TagThreadRequest> CREATOR = new Parcelable.Creator<TagThreadRequest>() {
        public TagThreadRequest createFromParcel(Parcel in) {
            return new TagThreadRequest(in);
        }
        
        public TagThreadRequest[] newArray(int size) {
            return new TagThreadRequest[size];
        }
    };

    /**
     * No numeric ids exist for this type, so an id-bearing tag always maps to -1 and becomes an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        int result;
        switch (id) {
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * The first letter picks one candidate and equals confirms it. "threadId" gives 1 and "name"
     * gives 0, while "tag" starts with 't' but fails equals and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        int result;
        if (name == null || name.length() == 0) {
            return -1;
        }
        
        switch (name.charAt(0)) {
            case 't':
                result = (name.equals($NAME_THREADID)) ? $INDEX_THREADID : -1;
                break;
            case 'n':
                result = (name.equals($NAME_NAME)) ? $INDEX_NAME : -1;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    public static RidlValueFactory<TagThreadRequest> ridlFactory() {
        return new TagThreadRequest.$Factory();
    }

    /**
     * Storing null clears the flag, so validate will reject the request until a non-null value is
     * set again.
     */
    public TagThreadRequest setThreadId(String threadId) {
        this.mThreadId = threadId;
        this.$fieldIsSet[$INDEX_THREADID] = this.mThreadId != null; 
        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        this.$fieldIsSet[$INDEX_THREADID] = false;
        this.mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return this.$fieldIsSet[$INDEX_THREADID];
    }

    public TagThreadRequest setName(String name) {
        this.mName = name;
        this.$fieldIsSet[$INDEX_NAME] = this.mName != null; 
        return this;
    }

    public String getName() {
        return mName;
    }

    public void fieldUnsetName() {
        this.$fieldIsSet[$INDEX_NAME] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName() {
        return this.$fieldIsSet[$INDEX_NAME];
    }

    /**
     * Consumes struct begin, handles one tag per pass until struct end, consumes that marker, then
     * validates. A null value is consumed without touching the field, so a null threadId or name
     * leaves it unset on a fresh object and validate throws.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        RidlTag tag;
        int ridlFieldIndex;
        
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'TagThreadRequest'");
        }
        reader.consume();
        
        while (!reader.isStructEnd()) {
            // get tag
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'TagThreadRequest'");
            }
            tag = reader.getTag();
    
            // get field index
            if (tag.hasId()) {
                ridlFieldIndex = ridlFieldIndex(tag.getId());
            } else {
                ridlFieldIndex = ridlFieldIndex(tag.getName());
            }
    
            // read value by field index
            switch (ridlFieldIndex) {
                case 0:
                    if (reader.isString()) {
                        setName(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for TagThreadRequest.name");
                    }
                    break;
                case 1:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for TagThreadRequest.threadId");
                    }
                    break;
                default:
                    // handle unknown field
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        
        validate();
    }

    /**
     * validate runs first, so a request missing either field throws before anything reaches the
     * writer.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        
        writer.writeStructBegin();
        
        // write field threadId
        writer.writeTag($NAME_THREADID);
        // Both fields are written without flag checks because validate has just confirmed both are
        // set.
        writer.writeString(mThreadId);
        
        // write field name
        writer.writeTag($NAME_NAME);
        writer.writeString(mName);
        
        // write unknown fields
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }

    /**
     * threadId is checked first, so when both fields are missing the message names threadId.
     */
    public void validate() throws RidlProtocolException {
        if (!this.$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'TagThreadRequest' is unset");
        }
        
        if (!this.$fieldIsSet[$INDEX_NAME]) {
            throw new RidlProtocolException("Required field 'name' for struct 'TagThreadRequest' is unset");
        }
        
    }

    /**
     * Supplies an empty request with both flags false; it fails validate until both setters are
     * called with non-null values.
     */
    private static class $Factory implements RidlValueFactory<TagThreadRequest> {

        public TagThreadRequest getValue() throws RidlProtocolException {
            return new TagThreadRequest();
        }

    }

}
