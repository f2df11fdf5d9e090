/*
 * Holds a thread summary and a sequence number as a struct that can be read from and written to
 * the ridl protocol, deep-copied, and sent through an Android Parcel. The setters record whether
 * each field is present in $fieldIsSet. validate checks those flags after every read and before
 * every write, so both fields must be set for either direction to succeed. Tags that match no
 * field are kept as UnknownField entries and written back after the known fields, so a
 * read-then-write round trip keeps them.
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

public class MessageDeletedEvent extends RidlValueBase implements Parcelable {

    /**
     * Slots in $fieldIsSet, numbered by wire name in alphabetical order rather than declaration
     * order, so seqNum is 0 and thread is 1.
     */
    private static final int $INDEX_SEQNUM = 0;
    private static final int $INDEX_THREAD = 1;

    private static final String $NAME_SEQNUM = "seqNum";
    private static final String $NAME_THREAD = "thread";

    /**
     * A field counts as set only through its flag here, because a seqNum of 0 is a legitimate
     * value and cannot signal absence.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Stays null until read meets a tag it does not recognise; the copy constructor and write both
     * treat null as having no extras.
     */
    private List<UnknownField> $unknownFields;

    private ThreadSummary mThread;
    private int mSeqNum;

    public MessageDeletedEvent() {
    }

    /**
     * Reads in the order writeToParcel writes: flags, thread, seqNum. Unknown fields are not
     * written to the parcel, so they do not survive a parcel round trip.
     */
    private MessageDeletedEvent(Parcel in) {
        ClassLoader cl = MessageDeletedEvent.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mThread = (ThreadSummary) in.readValue(cl);
        mSeqNum = (Integer) in.readValue(cl);
    }

    @SuppressWarnings("CopyConstructorMissesField")
    public MessageDeletedEvent(MessageDeletedEvent that) {
        // Copies into this object's own array, so later set or unset calls on either copy leave
        // the other's flags alone.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mThread != null) {
            // The nested summary is duplicated so the two events never share it; a null source
            // leaves this one null.
            this.mThread = that.mThread.copy();
        }
        this.mSeqNum = that.mSeqNum;
    }

    public MessageDeletedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MessageDeletedEvent init() {
        return new MessageDeletedEvent();
    }

    @Override
    public RidlValue ridlCopy() {
        return new MessageDeletedEvent(this);
    }

    public MessageDeletedEvent copy() {
        return new MessageDeletedEvent(this);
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
        return "MessageDeletedEvent";
    }

    @Override
    public String ridlTypeName() {
        return "user.MessageDeletedEvent";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThread);
        out.writeValue(mSeqNum);
    }

    /**
     * Numeric tags never match a field, so read stores every id-tagged entry as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Picks a candidate by first letter, then confirms the full name; "seqNum" gives 0, while
        // "size" passes the 's' check, fails equals and gives -1.
        switch (name.charAt(0)) {
            case 's':
                if (name.equals($NAME_SEQNUM)) {
                    return $INDEX_SEQNUM;
                }
                break;
            case 't':
                if (name.equals($NAME_THREAD)) {
                    return $INDEX_THREAD;
                }
                break;
            default:
                // intentionally blank
                break;
        }
        return -1;
    }

    public static RidlValueFactory<MessageDeletedEvent> ridlFactory() {
        return new $Factory();
    }

    public MessageDeletedEvent setThread(ThreadSummary thread) {
        this.mThread = thread;
        // The flag follows null-ness, so passing null unsets thread and makes the next validate
        // throw.
        $fieldIsSet[1] = this.mThread != null;
        return this;
    }

    public ThreadSummary getThread() { return this.mThread; }

    public void fieldUnsetThread() {
        $fieldIsSet[1] = false;
        this.mThread = null;
    }

    public boolean fieldIsSetThread() { return $fieldIsSet[1]; }

    public MessageDeletedEvent setSeqNum(int seqNum) {
        this.mSeqNum = seqNum;
        // Any int, including 0, marks the field set; only fieldUnsetSeqNum clears the flag.
        $fieldIsSet[0] = true;
        return this;
    }

    public int getSeqNum() { return this.mSeqNum; }

    public void fieldUnsetSeqNum() {
        $fieldIsSet[0] = false;
        this.mSeqNum = 0;
    }

    public boolean fieldIsSetSeqNum() { return $fieldIsSet[0]; }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        int index;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MessageDeletedEvent'");
        }
        reader.consume();

        // Fields may arrive in any order, and a repeated tag overwrites the earlier value through
        // its setter. Nothing is reset first, so reading into a used object keeps old values for
        // tags that are absent.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MessageDeletedEvent'");
            }

            RidlTag tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_THREAD:
                    if (reader.isStructBegin()) {
                        ThreadSummary val = new ThreadSummary();
                        val.read(reader);
                        setThread(val);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadSummary for MessageDeletedEvent.thread");
                    }
                    break;
                case $INDEX_SEQNUM:
                    if (reader.isLong()) {
                        setSeqNum((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for MessageDeletedEvent.seqNum");
                    }
                    break;
                default:
                    // Created lazily, so an input with only known tags leaves the list null.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }

        }
        // Consumes the struct end first, then validates, so a missing required field fails the
        // whole read.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first means nothing is written for an incomplete event. mThread.write depends
        // on the thread flag, which setThread only raises for a non-null value.
        validate();
        writer.writeStructBegin();

        // Known fields always go out as name tags, thread before seqNum, whatever order they were
        // read in.
        writer.writeTag($NAME_THREAD);
        mThread.write(writer);

        writer.writeTag($NAME_SEQNUM);
        writer.writeLong(mSeqNum);

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'thread' for struct 'MessageDeletedEvent' is unset");
        }
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'seqNum' for struct 'MessageDeletedEvent' is unset");
        }
    }

    /**
     * Hands out empty instances, which must be filled before write will accept them.
     */
    private static class $Factory implements RidlValueFactory<MessageDeletedEvent> {
        @Override
        public MessageDeletedEvent getValue() throws RidlProtocolException {
            return new MessageDeletedEvent();
        }
    }

    public static final Creator<MessageDeletedEvent> CREATOR = new Creator<MessageDeletedEvent>() {
        @Override
        public MessageDeletedEvent createFromParcel(Parcel in) {
            return new MessageDeletedEvent(in);
        }

        @Override
        public MessageDeletedEvent[] newArray(int size) {
            return new MessageDeletedEvent[size];
        }
    };
}
