/*
 * Carries a thread id and an attachment sequence number as an exception that can also be read from
 * and written to the ridl protocol and passed through an Android Parcel. Each setter records in
 * $fieldIsSet whether its field holds a value, and write emits only set fields, so an unset field
 * and a null string both stay off the wire. read walks the struct's tags, maps each name to a
 * field index, and keeps any entry it cannot map in $unknownFields so that write can send it out
 * after the known fields. The thread id also serves as the exception message.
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

public class NoSuchAttachmentException extends UserServiceException implements Parcelable {
    /**
     * Positions in $fieldIsSet that read switches on, so each index must stay distinct and below
     * the array length of 2.
     */
    private static final int $INDEX_ATTACHMENTSEQNUM = 0;

    private static final String $NAME_ATTACHMENTSEQNUM = "attachmentSeqNum";

    private static final int $INDEX_THREADID = 1;

    private static final String $NAME_THREADID = "threadId";

    public static final Parcelable.Creator<NoSuchAttachmentException> CREATOR =
        new Parcelable.Creator<NoSuchAttachmentException>() {
        @Override
        public NoSuchAttachmentException createFromParcel(Parcel in) {
            return new NoSuchAttachmentException(in);
        }

        @Override
        public NoSuchAttachmentException[] newArray(int size) {
            return new NoSuchAttachmentException[size];
        }
    };

    /**
     * One flag per field index, true once a value has been stored; read, write and the accessors
     * all go through it.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Stays null until read meets a tag it cannot map; write and the copy constructor both check
     * for null first.
     */
    private List<UnknownField> $unknownFields;

    private String mThreadId;

    private int mAttachmentSeqNum;

    public NoSuchAttachmentException() {
    }

    /**
     * Reads the three values back in the exact order writeToParcel writes them; reordering either
     * side shifts values into the wrong fields. $unknownFields is not part of the parcel, so it
     * stays null here.
     */
    private NoSuchAttachmentException(Parcel in) {
        ClassLoader cl = NoSuchAttachmentException.class.getClassLoader();
        $fieldIsSet = (boolean[])(boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mAttachmentSeqNum = (Integer)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own array rather than sharing the source's, and
     * rebuilds each unknown field through its copy constructor, so changing the copy's flags or
     * list leaves the source untouched.
     */
    public NoSuchAttachmentException(NoSuchAttachmentException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf: that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
        mAttachmentSeqNum = that.mAttachmentSeqNum;
    }

    public NoSuchAttachmentException(java.lang.Exception e) {
        super(e);
    }

    /**
     * Also stores the message as the thread id, which sets its flag and makes getMessage return
     * it.
     */
    public NoSuchAttachmentException(java.lang.String message, java.lang.Exception e) {
        super(message, e);
        this.setThreadId(message);
    }

    public NoSuchAttachmentException(java.lang.Throwable cause) {
        super(cause);
    }

    public NoSuchAttachmentException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NoSuchAttachmentException init() {
        return new NoSuchAttachmentException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchAttachmentException(this);
    }

    public NoSuchAttachmentException copy() {
        return new NoSuchAttachmentException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NoSuchAttachmentException";
    }


    public String ridlTypeName() {
        return "user.NoSuchAttachmentException";
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mAttachmentSeqNum);
    }

    /**
     * Numeric tags map to no field, so any tag carrying an id falls to the default branch of read
     * and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Picks a candidate by first letter, then confirms with a full equals; null, empty or
     * unmatched names give -1, which read treats as unknown. For example "threadId" reaches case
     * 't' and returns 1, while "title" also reaches case 't' but fails equals and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ATTACHMENTSEQNUM)) {
                    return $INDEX_ATTACHMENTSEQNUM;
                }
                break;
            case 't':
                if (name.equals($NAME_THREADID)) {
                    return $INDEX_THREADID;
                }
                break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<NoSuchAttachmentException> ridlFactory() {
        return new $Factory();
    }

    static private class $Factory implements RidlValueFactory<NoSuchAttachmentException> {
        @Override
        public NoSuchAttachmentException getValue() throws RidlProtocolException {
            return new NoSuchAttachmentException();
        }
    }

    /**
     * Returns the thread id, so the message is null until a thread id is set.
     */
    @Override
    public String getMessage() {
        return mThreadId;
    }

    /**
     * Passing null clears the flag, so write then omits the field.
     */
    public NoSuchAttachmentException setThreadId(String threadId) {
        mThreadId = threadId;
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
     * Marks the field set even for 0, which is how a stored 0 is told apart from the unset default
     * of 0.
     */
    public NoSuchAttachmentException setAttachmentSeqNum(int attachmentSeqNum) {
        mAttachmentSeqNum = attachmentSeqNum;
        $fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = true;
        return this;
    }

    public int getAttachmentSeqNum() {
        return mAttachmentSeqNum;
    }

    /**
     * Resets the value to 0 along with the flag, so an unset field reads the same as on a fresh
     * instance.
     */
    public void fieldUnsetAttachmentSeqNum() {
        $fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = false;
        mAttachmentSeqNum = 0;
    }

    public boolean fieldIsSetAttachmentSeqNum() {
        return $fieldIsSet[$INDEX_ATTACHMENTSEQNUM];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for '" + ridlShortTypeName() + "'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct '" + ridlShortTypeName() + "'");
            }
            RidlTag tag = reader.getTag();
            int fieldIndex;
            if (tag.hasId()) {
                fieldIndex = ridlFieldIndex(tag.getId());
            } else {
                fieldIndex = ridlFieldIndex(tag.getName());
            }
            switch (fieldIndex) {
            case $INDEX_ATTACHMENTSEQNUM:
                // The wire value is a long cast to int, so only the low 32 bits survive:
                // 4294967297 becomes 1. A null value is consumed and leaves the field as it was.
                if (reader.isLong()) {
                    setAttachmentSeqNum((int)reader.getLongValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting int for " + ridlShortTypeName() + "." + $NAME_ATTACHMENTSEQNUM);
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for " + ridlShortTypeName() + "." + $NAME_THREADID);
                } else {
                    reader.consume();
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                // The value is read through RidlAnyValue so the reader moves past it and the tag
                // and value together can be emitted again by write.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is written, so a failure leaves no partial struct in the
        // writer.
        validate();
        writer.writeStructBegin();
        // Known fields go out before unknown ones, thread id first; read does not depend on this
        // order.
        if (mThreadId != null && $fieldIsSet[$INDEX_THREADID]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(mThreadId);
        }
        if ($fieldIsSet[$INDEX_ATTACHMENTSEQNUM]) {
            writer.writeTag($NAME_ATTACHMENTSEQNUM);
            writer.writeLong(mAttachmentSeqNum);
        }
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
