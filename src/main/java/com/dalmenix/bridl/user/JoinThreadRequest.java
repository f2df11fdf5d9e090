/*
 * Holds a message value of two strings, a thread id and an access key, and moves it along three
 * paths: a ridl struct read from or written to a protocol stream, an Android Parcel, and in-memory
 * copies. A boolean array records which fields hold a value. The setters, the unset methods and
 * read keep that array in step with the fields, and validate checks it. Because of this, both read
 * and write reject a struct that lacks either string. Tags the type does not recognise are kept in
 * a list created on first need and are written back when the struct is written.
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

public class JoinThreadRequest extends RidlValueBase implements Parcelable {
    
    /**
     * Set flags are indexed by the $INDEX constants, with accessKey at 0 and threadId at 1. An
     * entry becomes true only when a setter receives a non-null value, or when the parcel supplies
     * it. validate reads these flags, not the fields themselves.
     */
    private boolean $fieldIsSet[] = new boolean[2];
    
    /**
     * Stays null until read meets a tag with no matching field, so callers of unknownFields must
     * be ready for null rather than an empty list.
     */
    private List<UnknownField> $unknownFields;
    
    private String mThreadId;
    
    private static final String $NAME_THREADID = "threadId";
    
    private static final int $INDEX_THREADID = 1;
    
    private String mAccessKey;
    
    private static final String $NAME_ACCESSKEY = "accessKey";
    
    private static final int $INDEX_ACCESSKEY = 0;

    
    /** Default constructor for JoinThreadRequest. */
    public JoinThreadRequest() {
    }
    
    /** Construct a new instance from the default values. */
    public static JoinThreadRequest init() {
        return new JoinThreadRequest();
    }
    
    /** Read a struct from a RidlProtocolReader. 
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException */
    public JoinThreadRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // Calling the default constructor first gives read a fresh flag array. read then parses
        // and validates, so a stream that lacks either required field makes this constructor
        // throw.
        this();
        read(reader);
    }
    
    /** Parcelable constructor. */
    private JoinThreadRequest(Parcel in) {
        ClassLoader loader = JoinThreadRequest.class.getClassLoader();
        // Replaces the array from the field initializer with the one stored in the parcel. These
        // three reads must stay in the same order as the writes in writeToParcel.
        $fieldIsSet = (boolean[]) in.readValue(loader);
        mThreadId = (String) in.readValue(loader);
        mAccessKey = (String) in.readValue(loader);
    }
    
    /** Copy constructor. */
    public JoinThreadRequest(JoinThreadRequest that) {
        // Copies the flags into this object's own array, so later setters on one copy do not
        // change the other. Each unknown field is duplicated through its copy constructor.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField field : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(field));
            }
        }
        // The strings are shared by reference, which is enough because Java strings are immutable.
        mThreadId = that.mThreadId;
        mAccessKey = that.mAccessKey;
    }
    
    /** Return a copy of this object as a RidlValue. */
    public RidlValue ridlCopy() {
        return new JoinThreadRequest(this);
    }
    
    /** Return a copy of this object. */
    public JoinThreadRequest copy() {
        return new JoinThreadRequest(this);
    }
    
    /** Return unknown fields read from sources other than the ridl file. */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    /** Returns the namespace name in the ridl source. */
    public String ridlNamespace() {
        return "user";
    }
    
    /** Returns the un-qualified name of this type in the ridl source. */
    public String ridlShortTypeName() {
        return "JoinThreadRequest";
    }
    
    /** Returns the fully qualified name of this type in the ridl source. */
    public String ridlTypeName() {
        return "user.JoinThreadRequest";
    }
    
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
    
    /**
     * Only the flag array and the two strings go into the parcel. An instance rebuilt through
     * CREATOR therefore reports null from unknownFields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mAccessKey);
    }
    
    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild instances through
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<JoinThreadRequest> CREATOR = new Parcelable.Creator<JoinThreadRequest>() {
        public JoinThreadRequest createFromParcel(Parcel in) {
            return new JoinThreadRequest(in);
        }

        public JoinThreadRequest[] newArray(int size) {
            return new JoinThreadRequest[size];
        }
    };

    /**
     * No numeric tag id matches a field here, so read files every id-tagged entry as an unknown
     * field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * Switches on the first character before the full equals test. For example, "threadId" reaches
     * case 't', passes equals and returns 1. "title" also reaches case 't' but fails equals and
     * falls through to -1, which read treats as unknown. A null or empty name also yields -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
        case 't':
            if (name.equals($NAME_THREADID)) return $INDEX_THREADID;
            break;
        case 'a':
            if (name.equals($NAME_ACCESSKEY)) return $INDEX_ACCESSKEY;
            break;
        }
        return -1;
    }
    
    /** Return a value factory for constructing JoinThreadRequest instances. */
    public static RidlValueFactory<JoinThreadRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<JoinThreadRequest> {
        public JoinThreadRequest getValue() throws RidlProtocolException {
            return new JoinThreadRequest();
        }
    }
    
    /** Set the field for threadId. */
    public JoinThreadRequest setThreadId(String threadId) {
        mThreadId = threadId;
        // The flag follows the argument, so passing null clears the set state exactly as
        // fieldUnsetThreadId does.
        $fieldIsSet[$INDEX_THREADID] = mThreadId != null;
        return this;
    }
    
    /** Get the field for threadId. */
    public String getThreadId() {
        return mThreadId;
    }
    
    /** Unset the field for threadId. */
    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }
    
    /** Returns whether or not threadId is set. */
    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }
    
    /** Set the field for accessKey. */
    public JoinThreadRequest setAccessKey(String accessKey) {
        mAccessKey = accessKey;
        // The same rule applies as in setThreadId: null leaves accessKey counted as unset, and
        // validate will later throw.
        $fieldIsSet[$INDEX_ACCESSKEY] = mAccessKey != null;
        return this;
    }
    
    /** Get the field for accessKey. */
    public String getAccessKey() {
        return mAccessKey;
    }
    
    /** Unset the field for accessKey. */
    public void fieldUnsetAccessKey() {
        $fieldIsSet[$INDEX_ACCESSKEY] = false;
        mAccessKey = null;
    }
    
    /** Returns whether or not accessKey is set. */
    public boolean fieldIsSetAccessKey() {
        return $fieldIsSet[$INDEX_ACCESSKEY];
    }
    
    /**
     * Expects the reader to be at a struct begin and consumes it. Each loop pass then handles one
     * tag and its value until the struct end, which is consumed before validate runs. A repeated
     * tag overwrites the earlier value.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'JoinThreadRequest'");
        }
        
        reader.consume();
        while (!reader.isStructEnd()) {
            if (reader.isTag()) {
                RidlTag tag = reader.getTag();
                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
                
                switch (index) {
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for JoinThreadRequest." + $NAME_THREADID);
                    } else reader.consume();
                    break;
                case $INDEX_ACCESSKEY:
                    if (reader.isString()) {
                        setAccessKey(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for JoinThreadRequest." + $NAME_ACCESSKEY);
                    } else reader.consume();
                    break;
                    
                default:
                    // Unknown field.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue reads the unrecognised value, so the loop resumes at
                    // the next tag. The tag is kept alongside the value so that write can replay
                    // both.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            } else {
                throw new RidlProtocolException("expecting tag for struct 'JoinThreadRequest'");
            }
        }  
        // Consuming the struct end leaves the caller's reader positioned just after this struct.
        reader.consume();
        
        // Runs only after the whole struct has been consumed, so a missing field is reported once
        // the reader is already past the struct.
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating before writeStructBegin means a missing field throws before anything reaches
        // the writer.
        validate();

        // write struct
        writer.writeStructBegin();
        
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);
        
        writer.writeTag($NAME_ACCESSKEY);
        writer.writeString(mAccessKey);
        
        // Unknown fields are replayed after the known ones, so their original position among the
        // known tags is not kept.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }
    
    /**
     * Validate the struct.
     * 
     * @throws RidlProtocolException
     *             if at least one required field is not set.
     */
    public void validate() throws RidlProtocolException {
        // threadId is checked first, so when both fields are missing the message names threadId.
        if (!$fieldIsSet[$INDEX_THREADID]) throw new RidlProtocolException("Required field '" + $NAME_THREADID + "' for struct 'JoinThreadRequest' is unset");
        if (!$fieldIsSet[$INDEX_ACCESSKEY]) throw new RidlProtocolException("Required field '" + $NAME_ACCESSKEY + "' for struct 'JoinThreadRequest' is unset");
    }

}
