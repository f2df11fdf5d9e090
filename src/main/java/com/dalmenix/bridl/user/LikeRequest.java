/*
 * Holds three required fields, a thread id string, an int sequence number and a LikeType, and
 * moves them between the RIDL protocol, Android Parcels and in-memory copies. Field indexes follow
 * the alphabetical order of the names (seqNum 0, threadId 1, type 2), while write emits threadId,
 * seqNum, type. Because every field is tagged by name, the order in the stream does not affect
 * read. Setters keep the three-element flag array in step with the values, and read fills fields
 * through those setters and keeps unmatched tags as unknown fields. validate runs at the end of
 * read and at the start of write.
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

public class LikeRequest extends RidlValueBase implements Parcelable {

    public LikeRequest() {}

    /**
     * Reads values in the same order writeToParcel writes them. seqNum comes back as a boxed
     * Integer and is unboxed into the int field.
     */
    private LikeRequest(Parcel in) {
        final ClassLoader loader = LikeRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mThreadId = (String)in.readValue(loader);
        mSeqNum = (Integer)in.readValue(loader);
        mType = (LikeType)in.readValue(loader);
    }

    public LikeRequest(final LikeRequest that) {
        // Copies the flags into this object's own array, so the copy and the source can be set or
        // unset independently. Unknown fields are also copied into a fresh list.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mThreadId = that.mThreadId;
        this.mSeqNum = that.mSeqNum;
        // No field here needs a deep copy: the string is immutable, the int is copied by value,
        // and the type reference is shared.
        this.mType = that.mType;
    }

    /**
     *  Constructor to read LikeRequest from RIDL protocol.
     */
    public LikeRequest(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     *  Create a new instance of the type.
     */
    public static LikeRequest init() {
        return new LikeRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new LikeRequest(this);
    }

    /**
     *  Create a copy of LikeRequest.
     */
    public LikeRequest copy() {
        return new LikeRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "LikeRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.LikeRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel out, int flags) {
        // Fixes the Parcel layout (flags, threadId, seqNum, type), which must match the private
        // Parcel constructor.
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mSeqNum);
        out.writeValue(mType);
    }

    public static final Parcelable.Creator<LikeRequest> CREATOR = new Parcelable.Creator<LikeRequest>() {

        public LikeRequest createFromParcel(final Parcel in) {
            return new LikeRequest(in);
        }

        public LikeRequest[] newArray(int size) {
            return new LikeRequest[size];
        }

    };

    private final static int $INDEX_SEQNUM = 0;
    private final static int $INDEX_THREADID = 1;
    private final static int $INDEX_TYPE = 2;

    /**
     * No field has a numeric id, so any id-tagged value goes to the unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Case 't' has two candidates. For example, "type" fails the threadId comparison, then
        // matches $NAME_TYPE and returns 2, and "seqNum" reaches case 's' and returns 0.
        switch (name.charAt(0)) {
        case 's':
            if (name.equals($NAME_SEQNUM)) {
                return $INDEX_SEQNUM;
            }
            break;
        case 't':
            if (name.equals($NAME_THREADID)) {
                return $INDEX_THREADID;
            }
            if (name.equals($NAME_TYPE)) {
                return $INDEX_TYPE;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<LikeRequest> ridlFactory() {
        return new $Factory();
    }

    /** Name of field 'seqNum'. */ 
    private final static String $NAME_SEQNUM = "seqNum";
    /** Name of field 'threadId'. */ 
    private final static String $NAME_THREADID = "threadId";
    /** Name of field 'type'. */ 
    private final static String $NAME_TYPE = "type";


    private String mThreadId;

    /** set field 'threadId'. */
    public LikeRequest setThreadId(final String threadId) {
        mThreadId = threadId;
        // A null id marks the field unset, so validate then rejects the request.
        $fieldIsSet[$INDEX_THREADID] = mThreadId != null;
        return this;
    }

    /** Get field 'threadId'. */
    public String getThreadId() {
        return mThreadId;
    }

    /** Unset field 'threadId'. */
    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    /** Check if field 'threadId' is set. */
    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    private int mSeqNum;

    /** set field 'seqNum'. */
    public LikeRequest setSeqNum(final int seqNum) {
        mSeqNum = seqNum;
        // An int has no null state, so any value, including 0, marks the field set.
        $fieldIsSet[$INDEX_SEQNUM] = true;
        return this;
    }

    /** Get field 'seqNum'. */
    public int getSeqNum() {
        return mSeqNum;
    }

    /** Unset field 'seqNum'. */
    public void fieldUnsetSeqNum() {
        $fieldIsSet[$INDEX_SEQNUM] = false;
        // Resets the value to 0 so an unset field does not keep its old number; only the flag
        // separates this from a real 0.
        mSeqNum = 0;
    }

    /** Check if field 'seqNum' is set. */
    public boolean fieldIsSetSeqNum() {
        return $fieldIsSet[$INDEX_SEQNUM];
    }

    private LikeType mType;

    /** set field 'type'. */
    public LikeRequest setType(final LikeType type) {
        mType = type;
        // A null type marks the field unset; if read gets null from findByValue, validate then
        // throws.
        $fieldIsSet[$INDEX_TYPE] = mType != null;
        return this;
    }

    /** Get field 'type'. */
    public LikeType getType() {
        return mType;
    }

    /** Unset field 'type'. */
    public void fieldUnsetType() {
        $fieldIsSet[$INDEX_TYPE] = false;
        mType = null;
    }

    /** Check if field 'type' is set. */
    public boolean fieldIsSetType() {
        return $fieldIsSet[$INDEX_TYPE];
    }

    /**
     * Three flags, one per field, at the $INDEX positions 0 (seqNum), 1 (threadId) and 2 (type).
     */
    private boolean[] $fieldIsSet = new boolean[3]; 
    private List<UnknownField> $unknownFields;

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LikeRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LikeRequest'");
            }

            RidlTag tag = reader.getTag();
            // The id lookup always returns -1, so only tags carrying a name can reach the
            // known-field cases.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (index) {

            case 0:
                // read field 'seqNum' of type 'i32'.
                if (reader.isLong()) {
                    // Narrows the long to int by keeping its low 32 bits, so 4294967297 arrives as
                    // 1. No range check is made on this field.
                    final int tmp$0 = (int)reader.getLongValue();
                    setSeqNum(tmp$0);
                } else if (reader.isNull()) {
                    // A null is skipped and leaves seqNum unset, so the validate call after the
                    // loop throws.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for LikeRequest.seqNum");
                }
                break;

            case 1:
                // read field 'threadId' of type 'string'.
                if (reader.isString()) {
                    final String tmp$0 = reader.getStringValue();
                    setThreadId(tmp$0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for LikeRequest.threadId");
                }
                break;

            case 2:
                // read field 'type' of type 'user.LikeType'.
                if (reader.isLong()) {
                    // The type travels as a long and is narrowed to int before lookup, so only its
                    // low 32 bits take part.
                    final LikeType tmp$0 = LikeType.findByValue((int)reader.getLongValue());
                    setType(tmp$0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting LikeType for LikeRequest.type");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Unmatched tags are kept with their values, in arrival order, so that write can
                // emit them again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        // Ensures that every required field was present and non-null in the stream.
        this.validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates before writing, so mType is not null when getValue is called below, and
        // nothing reaches the writer for an incomplete request.
        this.validate();
        writer.writeStructBegin();

        // write field 'threadId'.
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);

        // write field 'seqNum'.
        writer.writeTag($NAME_SEQNUM);
        // The int is widened to a long for the wire, the form that read's isLong check expects.
        writer.writeLong(mSeqNum);

        // write field 'type'.
        writer.writeTag($NAME_TYPE);
        // The type goes out as its numeric value, matching what read hands to findByValue.
        writer.writeLong(mType.getValue());

        // Unknown fields are written after the three known ones.
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields){
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /** Check that all required fields are set. */
    public void validate() throws RidlProtocolException {

        // Checks run in the order threadId, seqNum, type, and only the first missing field is
        // reported.
        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'LikeRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_SEQNUM]) {
            throw new RidlProtocolException("Required field 'seqNum' for struct 'LikeRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_TYPE]) {
            throw new RidlProtocolException("Required field 'type' for struct 'LikeRequest' is unset");
        }

    }

    private static class $Factory implements RidlValueFactory<LikeRequest> {
        public LikeRequest getValue() throws RidlProtocolException {
            // Returns an empty instance that fails validate until its fields are filled, for
            // example by read.
            return new LikeRequest();
        }
    }

}
