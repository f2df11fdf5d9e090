/*
 * Carries a required thread id string and a required int sequence number, and moves them between
 * the RIDL reader and writer and Android parcels. $fieldIsSet tracks whether each field is
 * present, read dispatches tags through ridlFieldIndex, and unmatched tags are kept as
 * UnknownField entries. validate rejects an instance missing either field. Both read and write
 * call validate, so an incomplete request can be neither parsed nor emitted.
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

public class GetLikesRequest extends RidlValueBase implements Parcelable {

    /**
     * seqNum uses slot 0 and threadId slot 1, matching the literals in the setters and in
     * validate.
     */
    private static final int $INDEX_THREADID = 1;
    private static final String $NAME_THREADID = "threadId";
    private static final int $INDEX_SEQNUM = 0;
    private static final String $NAME_SEQNUM = "seqNum";

    public static final Parcelable.Creator<GetLikesRequest> CREATOR = new Parcelable.Creator<GetLikesRequest>() {
        @Override
        public GetLikesRequest createFromParcel(Parcel in) {
            return new GetLikesRequest(in);
        }

        @Override
        public GetLikesRequest[] newArray(int size) {
            return new GetLikesRequest[size];
        }
    };

    private boolean[] $fieldIsSet = new boolean[2];

    private String mThreadId;
    private int mSeqNum;

    private List<UnknownField> $unknownFields;

    public GetLikesRequest() { }

    /**
     * Reads in writeToParcel's order: flags, threadId, seqNum. seqNum is unboxed from an Integer,
     * and unknown fields are not carried through a parcel.
     */
    private GetLikesRequest(Parcel in) {
        ClassLoader cl = GetLikesRequest.class.getClassLoader();

        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mSeqNum = (Integer)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own array and rebuilds the unknown fields from copies;
     * the string and the int are assigned directly.
     */
    public GetLikesRequest(GetLikesRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) $unknownFields.add(new UnknownField(uf));
        }

        mThreadId = that.mThreadId;
        mSeqNum = that.mSeqNum;
    }

    public GetLikesRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetLikesRequest init() {
        return new GetLikesRequest();
    }

    public RidlValue ridlCopy() {
        return new GetLikesRequest(this);
    }

    public GetLikesRequest copy() {
        return new GetLikesRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GetLikesRequest";
    }

    public String ridlTypeName() {
        return "user." + "GetLikesRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mSeqNum);
    }

    /**
     * Every id maps to -1, so id-tagged entries always become unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * The cases have no break, so a name such as "sx" fails the seqNum comparison and falls
     * through to -1, while "threadId" returns 1.
     */
    private static int ridlFieldIndex(String name) {
        switch (name == null || name.length() == 0 ? ' ' : name.charAt(0)) {
        case 't':
            if (name.equals($NAME_THREADID)) return $INDEX_THREADID;
        case 's':
            if (name.equals($NAME_SEQNUM)) return $INDEX_SEQNUM;
        default:
            return -1;
        }
    }

    public static RidlValueFactory<GetLikesRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetLikesRequest> {
        public GetLikesRequest getValue() throws RidlProtocolException {
            return new GetLikesRequest();
        }
    }

    /**
     * A null value leaves the flag false, and validate then rejects the instance.
     */
    public GetLikesRequest setThreadId(String threadId) {
        mThreadId = threadId;
        $fieldIsSet[1] = mThreadId != null;

        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        $fieldIsSet[1] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[1];
    }

    /**
     * The flag is set for any value, so 0 counts as present.
     */
    public GetLikesRequest setSeqNum(int seqNum) {
        mSeqNum = seqNum;
        $fieldIsSet[0] = true;

        return this;
    }

    public int getSeqNum() {
        return mSeqNum;
    }

    /**
     * After this call, validate fails until setSeqNum is called again.
     */
    public void fieldUnsetSeqNum() {
        $fieldIsSet[0] = false;
        mSeqNum = 0;
    }

    public boolean fieldIsSetSeqNum() {
        return $fieldIsSet[0];
    }

    /**
     * A null value is consumed without setting anything. Because validate runs after the struct
     * end, a stream that omits or nulls either field throws here.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetLikesRequest'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetLikesRequest'");

            RidlTag tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
            case 0:
                if (reader.isLong()) {
                    // The wire long is narrowed to int, which keeps only the low 32 bits:
                    // 4294967301 (2^32 + 5) becomes 5.
                    setSeqNum((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for GetLikesRequest.seqNum");
                }
                break;

            case 1:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetLikesRequest.threadId");
                }
                break;

            default:
                if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        reader.consume();
        validate();
    }

    /**
     * validate runs first, so both fields are known to be set and are written unconditionally;
     * seqNum is widened to long for writeLong.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);
        writer.writeTag($NAME_SEQNUM);
        writer.writeLong(mSeqNum);
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) field.write(writer);
        }

        writer.writeStructEnd();
    }

    /**
     * threadId is checked before seqNum, so when both are missing the message names threadId.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[1]) throw new RidlProtocolException("Required field 'threadId' for struct 'GetLikesRequest' is unset");
        if (!$fieldIsSet[0]) throw new RidlProtocolException("Required field 'seqNum' for struct 'GetLikesRequest' is unset");
    }
}
