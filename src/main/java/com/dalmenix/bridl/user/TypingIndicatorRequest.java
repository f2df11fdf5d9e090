/*
 * Holds a typing-indicator request with two required string fields, threadId and receiverUid, and
 * moves it between the RIDL wire protocol and Android Parcels. Each field has a slot in
 * $fieldIsSet, and the field's setter keeps that slot in step with whether the value is non-null.
 * validate reads only those slots. read walks one struct of tags, sends known names to the setters
 * and keeps any other tag as an UnknownField. write emits both known fields and then the kept
 * unknown ones. read ends with validate and write starts with it, so an instance missing either
 * field can be neither read nor written.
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

public class TypingIndicatorRequest extends RidlValueBase implements Parcelable 
{
    /**
     * One flag per field, indexed by the $INDEX_ constants; the length of 2 must cover the largest
     * index, which is 1.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    /**
     * Stays null until read meets a tag it does not recognize; write replays these entries in the
     * order they arrived.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_THREADID = "threadId";
    /**
     * The index values serve both as slots in $fieldIsSet and as case labels in read, so they must
     * stay distinct and below the array length.
     */
    private static final int $INDEX_THREADID = 1;
    private String mThreadId;
    private static final String $NAME_RECEIVERUID = "receiverUid";
    private static final int $INDEX_RECEIVERUID = 0;
    private String mReceiverUid;

    public TypingIndicatorRequest() {
    }

    /**
     * Reads the values in the same order writeToParcel writes them: flag array, threadId,
     * receiverUid. Changing one order without the other breaks the casts. $unknownFields stays
     * null here.
     */
    private TypingIndicatorRequest(Parcel in) {
        ClassLoader cl = TypingIndicatorRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mThreadId = (String) in.readValue(cl);
        this.mReceiverUid = (String) in.readValue(cl);
    }

    /**
     * Gives this instance its own flag array and a new unknown-field list whose entries come from
     * the UnknownField copy constructor, so adding to or removing from either list leaves the
     * other alone. The string values are shared, which is harmless because strings are immutable.
     */
    public TypingIndicatorRequest(TypingIndicatorRequest that) {
        // Copy $fieldIsSet
        System.arraycopy(that.$fieldIsSet, 
                0, $fieldIsSet, 0, $fieldIsSet.length);
        // Copy $unknownFields
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        this.mThreadId = that.mThreadId;
        this.mReceiverUid = that.mReceiverUid;
    }
    
    /**
     * Construct from an RPC reader.
     *
     * @throws RidlProtocolException
     *     if an protocol error occurs
     */
    public TypingIndicatorRequest(RidlProtocolReader reader) 
    throws RidlProtocolException {
        // Starts from the state with no fields set, so read begins with every flag false.
        this();
        read(reader);
    }

    /**
     * Creates a new instance with no fields set.
     */
    public static TypingIndicatorRequest init() {
        return new TypingIndicatorRequest();
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public RidlValue ridlCopy() {
        return new TypingIndicatorRequest(this);
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public TypingIndicatorRequest copy() {
        return new TypingIndicatorRequest(this);
    }
    
    /**
     * Gets all unknown fields deserialized into this class.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "TypingIndicatorRequest";
    }

    public String ridlTypeName() {
        return "user.TypingIndicatorRequest";
    }

    /* Parcelable implementation */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mThreadId);
        out.writeValue(this.mReceiverUid);
    }

    public static final Parcelable.Creator<TypingIndicatorRequest> CREATOR =
            new Parcelable.Creator<TypingIndicatorRequest>() {
        public TypingIndicatorRequest createFromParcel(Parcel in) {
            return new TypingIndicatorRequest(in);
        }

        public TypingIndicatorRequest[] newArray(int size) {
            return new TypingIndicatorRequest[size];
        }
    };

    /**
     * No numeric id is mapped, so a tag that carries an id always resolves to -1 and read stores
     * it as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * Checks the first character before the full equals. For example, "receiverUid" hits 'r',
     * matches and gives 0, while "rate" hits 'r', fails equals and falls through to -1. A null or
     * empty name also gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
            case 'r':
                // name[0] == 'r'
                if (name.equals($NAME_RECEIVERUID)) {
                    return $INDEX_RECEIVERUID;
                }
                break;
            case 't':
                // name[0] == 't'
                if (name.equals($NAME_THREADID)) {
                    return $INDEX_THREADID;
                }
                break;
            }
        }
        return -1;
    }    
    
    public static RidlValueFactory<TypingIndicatorRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<TypingIndicatorRequest> {
        public TypingIndicatorRequest getValue()
        throws RidlProtocolException {
            return new TypingIndicatorRequest();
        }
    }
    /* Field Accessors */
    
    public TypingIndicatorRequest setThreadId(String threadId) {
        // Passing null clears the flag instead of setting it, so after setThreadId(null) the field
        // counts as unset and validate rejects it.
        this.mThreadId = threadId;
        this.$fieldIsSet[$INDEX_THREADID] = this.mThreadId != null;
        return this;
    }
    
    public String getThreadId() {
        return this.mThreadId;
    }

    /**
     * Clears both the flag and the value so the two never disagree.
     */
    public void fieldUnsetThreadId() {
        this.$fieldIsSet[$INDEX_THREADID] = false;
        this.mThreadId = null;
    }
    
    public boolean fieldIsSetThreadId() {
        return this.$fieldIsSet[$INDEX_THREADID];
    }
    /**
     * Same null rule as setThreadId: the flag follows whether the value is non-null.
     */
    public TypingIndicatorRequest setReceiverUid(String receiverUid) {
        this.mReceiverUid = receiverUid;
        this.$fieldIsSet[$INDEX_RECEIVERUID] = this.mReceiverUid != null;
        return this;
    }
    
    public String getReceiverUid() {
        return this.mReceiverUid;
    }

    public void fieldUnsetReceiverUid() {
        this.$fieldIsSet[$INDEX_RECEIVERUID] = false;
        this.mReceiverUid = null;
    }
    
    public boolean fieldIsSetReceiverUid() {
        return this.$fieldIsSet[$INDEX_RECEIVERUID];
    }
    /**
     * Reads this type from the specified RPC reader.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if an error occurs mapping the protocol
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        int $fieldIndex;
        // The reader must sit on a struct start, and that marker is consumed before the tag loop
        // begins.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'TypingIndicatorRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'TypingIndicatorRequest'");
            }
            
            RidlTag $tag = reader.getTag();
            if ($tag.hasId()) {
                $fieldIndex = ridlFieldIndex(($tag).getId());
            } else {
                $fieldIndex = ridlFieldIndex(($tag).getName());
            }

            // For a known field, a string sets it, an explicit null is consumed and leaves the
            // field as it was, and any other value type is rejected. For example, the tags
            // threadId "t1", extra 5 and receiverUid null leave threadId set and keep extra as an
            // unknown field; validate then fails on receiverUid.
            switch ($fieldIndex) {
            case $INDEX_RECEIVERUID:
                if (reader.isString()) {
                    setReceiverUid(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for TypingIndicatorRequest.receiverUid");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for TypingIndicatorRequest.threadId");
                } else {
                    reader.consume();
                }
                break;
            default:
                // The list is created on first use, so it stays null when every tag is known.
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                this.$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end marker the loop stopped on. validate runs only after the whole
        // struct has been read, so the fields that were present are already stored when a missing
        // one is reported.
        reader.consume();
        validate();
    }

    /**
     * Writes this type to the specified RPC writer.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if an error occurs mapping the protocol
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Because validation comes first, no struct is started for an instance missing a required
        // field, and both fields below are written without their own checks.
        validate();
        
        writer.writeStructBegin();

        writer.writeTag($NAME_THREADID);
        writer.writeString(this.mThreadId);
        writer.writeTag($NAME_RECEIVERUID);
        writer.writeString(this.mReceiverUid);
        
        // Unknown fields follow the known ones, in the order read collected them.
        if (this.$unknownFields != null) {
            for (UnknownField $f : this.$unknownFields) {
                $f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Verifies field constraints.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if constraints are inconsistent
     */
    public void validate() throws RidlProtocolException {
        // Check that field is set.
        if (!this.$fieldIsSet[$INDEX_THREADID]) {
            // threadId is checked before receiverUid, so when both are missing the message names
            // threadId.
            throw new RidlProtocolException("Required field 'threadId' for struct 'TypingIndicatorRequest' is unset");
        }
        // Check that field is set.
        if (!this.$fieldIsSet[$INDEX_RECEIVERUID]) {
            throw new RidlProtocolException("Required field 'receiverUid' for struct 'TypingIndicatorRequest' is unset");
        }
    }

}
