/*
 * Holds a two-field request, a thread id string and an int sequence number, and moves it between
 * three forms: the ridl wire protocol through read and write, Android Parcels through
 * writeToParcel and CREATOR, and in-memory copies through the copy constructor. A boolean flag
 * array records which fields hold a value. The setters, unsetters, read and the copy and Parcel
 * constructors keep that array in step with the fields, and validate checks it after every read
 * and before every write. Tags the struct does not recognise are kept as unknown fields and
 * written back out after the known ones.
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

public class DeleteThreadMessageRequest extends RidlValueBase implements Parcelable {
    public static DeleteThreadMessageRequest init() {
        return new DeleteThreadMessageRequest();
    }

    public DeleteThreadMessageRequest() {
    }

    @Override
    public RidlValue ridlCopy() {
        return new DeleteThreadMessageRequest(this);
    }

    public DeleteThreadMessageRequest copy() {
        return new DeleteThreadMessageRequest(this);
    }

    /**
     * Reads values in the order writeToParcel writes them: flag array, thread id, then sequence
     * number. The flag array read here replaces the one the field initializer created.
     */
    private DeleteThreadMessageRequest(Parcel in) {
        ClassLoader cl = DeleteThreadMessageRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mSeqNum = (Integer)in.readValue(cl);
    }

    public DeleteThreadMessageRequest(DeleteThreadMessageRequest that) {
        // Copies as many flags as this instance's own array holds, which is two, so the two
        // instances keep separate flag arrays.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        // The unknown-field list is rebuilt entry by entry through UnknownField's copy constructor
        // instead of sharing the list, and a null list stays null.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
        mSeqNum = that.mSeqNum;
    }

    /**
     * Throws RidlProtocolException when the input is not a well-formed struct, or when threadId or
     * seqNum is missing, because read ends with validate.
     */
    public DeleteThreadMessageRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mSeqNum);
    }

    /**
     * No numeric field ids are mapped, so every tag that carries an id returns -1 and read stores
     * it as an unknown field.
     */
    private static final int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static final int ridlFieldIndex(String name) {
        // Dispatches on the first character before the full string comparison. For example,
        // "seqNum" hits case 's' and returns index 0, while "size" also hits 's' but fails equals
        // and falls through to -1.
        if (name == null || name.length() == 0) {
            return -1;
        }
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
                break;
        }
        return -1;
    }

    public static RidlValueFactory<DeleteThreadMessageRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<DeleteThreadMessageRequest> {
        /**
         * Returns a fresh instance with neither flag set, so validate fails on it until both
         * setters have run.
         */
        public DeleteThreadMessageRequest getValue() throws RidlProtocolException {
            return new DeleteThreadMessageRequest();
        }
    }

    /**
     * Slot 1 tracks threadId and slot 0 tracks seqNum, matching the index constants. The setters
     * and unsetters write these slots by literal position.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private static final int $INDEX_THREADID = 1;
    private static final String $NAME_THREADID = "threadId";
    private String mThreadId;

    public DeleteThreadMessageRequest setThreadId(String threadId) {
        mThreadId = threadId;
        // Passing null clears the flag instead of setting it, so setThreadId(null) leaves the
        // request failing validate.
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

    private static final int $INDEX_SEQNUM = 0;
    private static final String $NAME_SEQNUM = "seqNum";
    private int mSeqNum;

    public DeleteThreadMessageRequest setSeqNum(int seqNum) {
        mSeqNum = seqNum;
        // Any int, including 0, counts as set; only fieldUnsetSeqNum clears this flag.
        $fieldIsSet[0] = true;
        return this;
    }

    public int getSeqNum() {
        return mSeqNum;
    }

    public void fieldUnsetSeqNum() {
        $fieldIsSet[0] = false;
        // Resetting to 0 keeps an unset field from reporting a stale number through getSeqNum.
        mSeqNum = 0;
    }

    public boolean fieldIsSetSeqNum() {
        return $fieldIsSet[0];
    }

    public static final Parcelable.Creator<DeleteThreadMessageRequest> CREATOR
            = new Parcelable.Creator<DeleteThreadMessageRequest>() {
        public DeleteThreadMessageRequest createFromParcel(Parcel in) {
            return new DeleteThreadMessageRequest(in);
        }

        public DeleteThreadMessageRequest[] newArray(int size) {
            return new DeleteThreadMessageRequest[size];
        }
    };

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // Expects the reader to be positioned on a struct start. The marker is consumed, then each
        // tag is resolved by id when it has one and by name otherwise.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DeleteThreadMessageRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DeleteThreadMessageRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_SEQNUM:
                    if (reader.isLong()) {
                        // The long from the reader is narrowed to int, which keeps only the low 32
                        // bits: 4294967297 becomes 1.
                        setSeqNum((int)reader.getLongValue());
                    } else if (reader.isNull()) {
                        // An explicit null is consumed but leaves the field unset, so the validate
                        // call at the end of read throws for it.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for DeleteThreadMessageRequest.seqNum");
                    }
                    break;
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for DeleteThreadMessageRequest.threadId");
                    }
                    break;

                default:
                    // The list is created lazily, so it stays null when every tag is recognised.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end marker before validating, so validation happens only once the
        // whole struct has been read.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first guarantees both fields are set, which is why the two tags below are
        // written without any null or flag check.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);
        writer.writeTag($NAME_SEQNUM);
        writer.writeLong((long)mSeqNum);
        // Unknown fields are emitted after the known ones, so a round trip can change their order
        // relative to the input.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "DeleteThreadMessageRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.DeleteThreadMessageRequest";
    }


    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'DeleteThreadMessageRequest' is unset");
        }
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'seqNum' for struct 'DeleteThreadMessageRequest' is unset");
        }

    }

    private List<UnknownField> $unknownFields;
}
