/*
 * Carries a user-service error naming a thread id and a sequence number, and moves it between
 * processes as an Android Parcel or over the Ridl protocol. Each field pairs a value with a flag
 * in $fieldIsSet, the setters and unset methods keep the two in step, and write sends only flagged
 * fields. read fills an instance from a struct on a reader, mapping tag names through
 * ridlFieldIndex and saving tags it cannot map in $unknownFields so that write can append them
 * again. The thread id doubles as the exception message through getMessage.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class NoSuchMessageException extends UserServiceException implements Parcelable {

    private static final int $INDEX_THREADID = 1;
    private static final int $INDEX_SEQNUM = 0;

    private static final String $NAME_THREADID = "threadId";
    private static final String $NAME_SEQNUM = "seqNum";

    public static final Parcelable.Creator<NoSuchMessageException> CREATOR =
        new Parcelable.Creator<NoSuchMessageException>() {
            public NoSuchMessageException createFromParcel(Parcel in) {
                return new NoSuchMessageException(in);
            }

            public NoSuchMessageException[] newArray(int size) {
                return new NoSuchMessageException[size];
            }
        };

    private boolean[] $fieldIsSet = new boolean[2];

    private String mThreadId;
    private int mSeqNum;

    private List<UnknownField> $unknownFields;

    public NoSuchMessageException() {
    }

    /**
     * Reads the flags, thread id and sequence number in the same order writeToParcel writes them,
     * so the two orders must change together; unknown fields are not in the parcel, so the result
     * has none.
     */
    private NoSuchMessageException(Parcel in) {
        ClassLoader cl = NoSuchMessageException.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mThreadId = (String) in.readValue(cl);
        mSeqNum = (Integer) in.readValue(cl);
    }

    /**
     * Gives the copy its own flag array and a new UnknownField for each saved entry; sharing
     * mThreadId is enough because strings are immutable.
     */
    public NoSuchMessageException(NoSuchMessageException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, 
                         $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
        mSeqNum = that.mSeqNum;
    }

    public NoSuchMessageException(Throwable cause) {
        super(cause);
    }

    /**
     * The detail message is also stored as the thread id, so getMessage returns it; a null message
     * leaves the field unset.
     */
    public NoSuchMessageException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
        setThreadId(detailMessage);
    }

    public NoSuchMessageException(Exception cause) {
        super(cause);
    }

    public NoSuchMessageException(RidlProtocolReader reader) 
        throws RidlProtocolException {
        this();

        read(reader);
    }

    static public NoSuchMessageException init() {
        return new NoSuchMessageException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchMessageException(this);
    }

    public NoSuchMessageException copy() {
        return new NoSuchMessageException(this);
    }

    /**
     * Returns the live list, not a copy, so edits show up in the next write; it is null when no
     * unmapped tag has been read.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NoSuchMessageException";
    }

    public String ridlTypeName() {
        return "user.NoSuchMessageException";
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
     * No field has a numeric id, so any tag that carries an id maps to -1 and is kept as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Picks a candidate by first character, then confirms with equals: "threadId" gives 1, while
     * "type" shares the 't' but fails equals and gives -1, as do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        switch (name.charAt(0)) {
        case 't':
            if (name.equals($NAME_THREADID)) {
                return $INDEX_THREADID;
            }
            break;
        case 's':
            if (name.equals($NAME_SEQNUM)) {
                return $INDEX_SEQNUM;
            }
            break;
        }

        return -1;
    }

    public static RidlValueFactory<NoSuchMessageException> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory
        implements RidlValueFactory<NoSuchMessageException> {
        public NoSuchMessageException getValue() 
            throws RidlProtocolException {
            return new NoSuchMessageException();
        }
    }

    /**
     * Reports the thread id in place of the inherited message, null when it is unset.
     */
    public String getMessage() {
        return mThreadId;
    }

    /**
     * Passing null stores null and clears the flag, so write then leaves the field out.
     */
    public NoSuchMessageException setThreadId(String value) {
        mThreadId = value;
        $fieldIsSet[$INDEX_THREADID] = mThreadId != null;
        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * Any value marks the field set, including 0: after setSeqNum(0), write emits seqNum 0,
     * whereas a fresh instance omits it.
     */
    public NoSuchMessageException setSeqNum(int value) {
        mSeqNum = value;
        $fieldIsSet[$INDEX_SEQNUM] = true;
        return this;
    }

    public int getSeqNum() {
        return mSeqNum;
    }

    /**
     * Resets the value to 0 along with the flag, so getSeqNum does not return a stale number.
     */
    public void fieldUnsetSeqNum() {
        $fieldIsSet[$INDEX_SEQNUM] = false;
        mSeqNum = 0;
    }

    public boolean fieldIsSetSeqNum() {
        return $fieldIsSet[$INDEX_SEQNUM];
    }

    /**
     * The reader must stand on a struct begin, which is consumed; each loop pass then needs a tag
     * and its value. A null value is consumed and leaves the field as it was, and a wrong type
     * throws with the field name.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for " +
                                            "'NoSuchMessageException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct " +
                                                "'NoSuchMessageException'");
            }
            RidlTag tag = reader.getTag();
            int index = tag.hasId() ?  ridlFieldIndex(tag.getId()) : 
                ridlFieldIndex(tag.getName());

            switch (index) {
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for " +
                                                    "NoSuchMessageException." + 
                                                    $NAME_THREADID);
                }
                break;
            case $INDEX_SEQNUM:
                if (reader.isLong()) {
                    // The long is narrowed to int, keeping only its low 32 bits.
                    setSeqNum((int) reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for " +
                                                    "NoSuchMessageException." + 
                                                    $NAME_SEQNUM);
                }
                break;
            // Unmapped tags keep their raw value in arrival order, so write can reproduce them
            // after the known fields.
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, 
                                                   RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    /**
     * The thread id goes out only when it is non-null and flagged, and the sequence number
     * whenever it is flagged, widened to a long; any unknown fields then follow in the order they
     * were read.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        if (mThreadId != null && $fieldIsSet[$INDEX_THREADID]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(mThreadId);
        }
        if ($fieldIsSet[$INDEX_SEQNUM]) {
            writer.writeTag($NAME_SEQNUM);
            writer.writeLong(mSeqNum);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Contains no checks, so read and write accept any mix of set and unset fields.
     */
    public void validate() throws RidlProtocolException {
    }
}
