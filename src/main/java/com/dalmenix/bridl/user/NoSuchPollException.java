/*
 * Defines an exception that also travels as a RIDL struct with one optional thread id string and
 * one optional poll id int, and can cross process boundaries as an Android parcel. A boolean array
 * indexed by the $INDEX constants records which fields are present. Setters update that array, and
 * write emits only the flagged fields. The read method matches field names and keeps any
 * unrecognised tags so that write can emit them again. getMessage returns the thread id.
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

public class NoSuchPollException extends UserServiceException implements Parcelable {
    public NoSuchPollException() {
    }

    /**
     * Values must be read in the order writeToParcel wrote them: flags, then thread id, then poll
     * id. The flag array read here replaces the one made by the field initializer.
     */
    private NoSuchPollException(Parcel in) {
        ClassLoader cl = NoSuchPollException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mPollId = (Integer)in.readValue(cl);
    }

    /**
     * Flags are copied into this instance's own array, and the unknown-field list is rebuilt with
     * each entry passed through the UnknownField copy constructor. The copy carries no Throwable
     * cause.
     */
    public NoSuchPollException(NoSuchPollException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
        mPollId = that.mPollId;
    }

    public NoSuchPollException(Exception e) {
        super(e);
    }

    /**
     * The message is also stored as the thread id, so getMessage returns it, and it counts as set
     * when it is non-null.
     */
    public NoSuchPollException(String msg, Exception e) {
        super(msg, e);
        setThreadId(msg);
    }

    public NoSuchPollException(Throwable cause) {
        super(cause);
    }

    public NoSuchPollException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NoSuchPollException init() {
        return new NoSuchPollException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchPollException(this);
    }

    public NoSuchPollException copy() {
        return new NoSuchPollException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "NoSuchPollException";
    }

    @Override
    public String ridlTypeName() {
        return "user.NoSuchPollException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mPollId);
    }

    /**
     * No numeric id maps to a field, so read treats every tag that carries an id as unknown.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * A case is chosen by the first character, then confirmed with a full comparison. Null or
     * empty names switch on 0 and return -1. For example, "pollId" gives 'p', matches, and yields
     * 0. "period" also gives 'p' but fails equals, so it yields -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch (name != null && !name.isEmpty() ? name.charAt(0) : 0) {
        case 't':
            if (name.equals($NAME_THREADID)) {
                index = $INDEX_THREADID;
            }
            break;
        case 'p':
            if (name.equals($NAME_POLLID)) {
                index = $INDEX_POLLID;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<NoSuchPollException> ridlFactory() {
        return new RidlValueFactory<NoSuchPollException>() {
            @Override
            public NoSuchPollException getValue() throws RidlProtocolException {
                return new NoSuchPollException();
            }
        };
    }

    /**
     * The message comes from the thread id field rather than from the superclass, so it is null
     * whenever the thread id is unset.
     */
    @Override
    public String getMessage() {
        return mThreadId;
    }

    /**
     * Passing null clears the presence flag, so write then omits the field.
     */
    public NoSuchPollException setThreadId(String threadId) {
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
     * Every value sets the flag, including 0, so an explicit 0 is still written. fieldUnsetPollId
     * clears both the flag and the value.
     */
    public NoSuchPollException setPollId(int pollId) {
        mPollId = pollId;
        $fieldIsSet[$INDEX_POLLID] = true;
        return this;
    }

    public int getPollId() {
        return mPollId;
    }

    public void fieldUnsetPollId() {
        $fieldIsSet[$INDEX_POLLID] = false;
        mPollId = 0;
    }

    public boolean fieldIsSetPollId() {
        return $fieldIsSet[$INDEX_POLLID];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be at a struct begin. Tagged fields are then read until struct end, and
        // the final consume steps past that end marker.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NoSuchPollException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct '" + "NoSuchPollException" + "'");
            }
            tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for NoSuchPollException." + $NAME_THREADID);
                }
                break;
            case $INDEX_POLLID:
                if (reader.isLong()) {
                    // Narrowing keeps only the low 32 bits, so 4294967297 becomes 1.
                    setPollId((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for NoSuchPollException." + $NAME_POLLID);
                }
                break;
            default:
                // The list is created only when the first unrecognised tag appears. Each tag is
                // stored with its value so write can reproduce it.
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Known fields are written first, only when flagged, and unknown fields follow in the
        // order they were read.
        if (mThreadId != null && $fieldIsSet[$INDEX_THREADID]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(mThreadId);
        }
        if ($fieldIsSet[$INDEX_POLLID]) {
            writer.writeTag($NAME_POLLID);
            writer.writeLong(mPollId);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

    /**
     * These are positions in $fieldIsSet, whose length of 2 must cover both indices.
     */
    private static final int $INDEX_THREADID = 1;
    private static final int $INDEX_POLLID = 0;
    private boolean[] $fieldIsSet = new boolean[2];
    private List<UnknownField> $unknownFields;
    private static final String $NAME_THREADID = "threadId";
    private static final String $NAME_POLLID = "pollId";
    private String mThreadId;
    private int mPollId;
    /**
     * Android's parcel code calls this to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NoSuchPollException> CREATOR = new Parcelable.Creator<NoSuchPollException>() {
        @Override
        public NoSuchPollException createFromParcel(Parcel in) {
            return new NoSuchPollException(in);
        }
        @Override
        public NoSuchPollException[] newArray(int size) {
            return new NoSuchPollException[size];
        }
    };
}
