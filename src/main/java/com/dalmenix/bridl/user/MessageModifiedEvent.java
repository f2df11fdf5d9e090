/*
 * Holds a required thread summary and message, plus an optional like and poll vote, as a struct
 * that can be read from and written to the ridl protocol, deep-copied, and sent through an Android
 * Parcel. The setters keep a presence flag per field in $fieldIsSet. validate requires only the
 * thread and message flags, after every read and before every write. write emits like and vote
 * only when they are present. Tags that match no field are kept as UnknownField entries and
 * written back after the known fields.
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

public class MessageModifiedEvent extends RidlValueBase implements Parcelable {

    /**
     * Slots in $fieldIsSet, numbered by wire name in alphabetical order rather than declaration
     * order: like 0, message 1, thread 2, vote 3.
     */
    private static final int $INDEX_LIKE = 0;
    private static final int $INDEX_MESSAGE = 1;
    private static final int $INDEX_THREAD = 2;
    private static final int $INDEX_VOTE = 3;

    private static final String $NAME_LIKE = "like";
    private static final String $NAME_MESSAGE = "message";
    private static final String $NAME_THREAD = "thread";
    private static final String $NAME_VOTE = "vote";

    /**
     * One flag per field, indexed by the $INDEX constants. Setters raise a flag only for a
     * non-null value, and the unset methods clear both the flag and the reference.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    /**
     * Stays null until read meets a tag it does not recognise; the copy constructor and write both
     * treat null as having no extras.
     */
    private List<UnknownField> $unknownFields;

    private ThreadSummary mThread;
    private ThreadMessage mMessage;
    private Like mLike;
    private PollVote mVote;

    public MessageModifiedEvent() {
    }

    /**
     * Reads in the order writeToParcel writes: flags, thread, message, like, vote. Unknown fields
     * are not written to the parcel, so they do not survive a parcel round trip.
     */
    private MessageModifiedEvent(Parcel in) {
        ClassLoader cl = MessageModifiedEvent.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mThread = (ThreadSummary) in.readValue(cl);
        mMessage = (ThreadMessage) in.readValue(cl);
        mLike = (Like) in.readValue(cl);
        mVote = (PollVote) in.readValue(cl);
    }

    @SuppressWarnings("CopyConstructorMissesField")
    public MessageModifiedEvent(MessageModifiedEvent that) {
        // Copies into this object's own array, so later set or unset calls on either copy leave
        // the other's flags alone.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                // Each entry is copied through UnknownField's copy constructor, so the two lists
                // hold separate objects.
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // Every nested value is duplicated through its own copy so the two events never share
        // mutable parts; null sources stay null here.
        if (that.mThread != null) {
            this.mThread = that.mThread.copy();
        }
        if (that.mMessage != null) {
            this.mMessage = that.mMessage.copy();
        }
        if (that.mLike != null) {
            this.mLike = that.mLike.copy();
        }
        if (that.mVote != null) {
            this.mVote = that.mVote.copy();
        }
    }

    public MessageModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MessageModifiedEvent init() {
        return new MessageModifiedEvent();
    }

    @Override
    public RidlValue ridlCopy() {
        return new MessageModifiedEvent(this);
    }

    public MessageModifiedEvent copy() {
        return new MessageModifiedEvent(this);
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
        return "MessageModifiedEvent";
    }

    @Override
    public String ridlTypeName() {
        return "user.MessageModifiedEvent";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThread);
        out.writeValue(mMessage);
        out.writeValue(mLike);
        out.writeValue(mVote);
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
        // Picks a candidate by first letter, then confirms the full name; "vote" gives 3, while
        // "view" passes the 'v' check, fails equals and gives -1.
        switch (name.charAt(0)) {
            case 'l':
                if (name.equals($NAME_LIKE)) {
                    return $INDEX_LIKE;
                }
                break;
            case 'm':
                if (name.equals($NAME_MESSAGE)) {
                    return $INDEX_MESSAGE;
                }
                break;
            case 't':
                if (name.equals($NAME_THREAD)) {
                    return $INDEX_THREAD;
                }
                break;
            case 'v':
                if (name.equals($NAME_VOTE)) {
                    return $INDEX_VOTE;
                }
                break;
            default:
                // intentionally blank
                break;
        }
        return -1;
    }

    public static RidlValueFactory<MessageModifiedEvent> ridlFactory() {
        return new $Factory();
    }

    public MessageModifiedEvent setThread(ThreadSummary thread) {
        this.mThread = thread;
        // The flag follows null-ness, so passing null unsets thread and makes the next validate
        // throw.
        $fieldIsSet[2] = this.mThread != null;
        return this;
    }

    public ThreadSummary getThread() { return this.mThread; }

    public void fieldUnsetThread() {
        $fieldIsSet[2] = false;
        this.mThread = null;
    }

    public boolean fieldIsSetThread() { return $fieldIsSet[2]; }

    public MessageModifiedEvent setMessage(ThreadMessage message) {
        this.mMessage = message;
        $fieldIsSet[1] = this.mMessage != null;
        return this;
    }

    public ThreadMessage getMessage() { return this.mMessage; }

    public void fieldUnsetMessage() {
        $fieldIsSet[1] = false;
        this.mMessage = null;
    }

    public boolean fieldIsSetMessage() { return $fieldIsSet[1]; }

    public MessageModifiedEvent setLike(Like like) {
        this.mLike = like;
        // Like is optional: passing null just clears the flag, and validate does not object.
        $fieldIsSet[0] = this.mLike != null;
        return this;
    }

    public Like getLike() { return this.mLike; }

    public void fieldUnsetLike() {
        $fieldIsSet[0] = false;
        this.mLike = null;
    }

    public boolean fieldIsSetLike() { return $fieldIsSet[0]; }

    public MessageModifiedEvent setVote(PollVote vote) {
        this.mVote = vote;
        $fieldIsSet[3] = this.mVote != null;
        return this;
    }

    public PollVote getVote() { return this.mVote; }

    public void fieldUnsetVote() {
        $fieldIsSet[3] = false;
        this.mVote = null;
    }

    public boolean fieldIsSetVote() { return $fieldIsSet[3]; }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        int index;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MessageModifiedEvent'");
        }
        // Consumes the struct-begin token before looping over the tagged fields.
        reader.consume();

        // Fields may arrive in any order, and a repeated tag overwrites the earlier value through
        // its setter. Nothing is reset first, so reading into a used object keeps old values for
        // tags that are absent.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MessageModifiedEvent'");
            }

            RidlTag tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_LIKE:
                    // Each struct-typed field reads its nested struct recursively, starting from
                    // that struct's own begin token, and stores it through the setter so its flag
                    // is raised.
                    if (reader.isStructBegin()) {
                        Like val = new Like();
                        val.read(reader);
                        setLike(val);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Like for MessageModifiedEvent.like");
                    }
                    break;
                case $INDEX_MESSAGE:
                    if (reader.isStructBegin()) {
                        ThreadMessage val = new ThreadMessage();
                        val.read(reader);
                        setMessage(val);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadMessage for MessageModifiedEvent.message");
                    }
                    break;
                case $INDEX_THREAD:
                    if (reader.isStructBegin()) {
                        ThreadSummary val = new ThreadSummary();
                        val.read(reader);
                        setThread(val);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadSummary for MessageModifiedEvent.thread");
                    }
                    break;
                case $INDEX_VOTE:
                    if (reader.isStructBegin()) {
                        PollVote val = new PollVote();
                        val.read(reader);
                        setVote(val);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting PollVote for MessageModifiedEvent.vote");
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
        // Validating first means nothing is written for an event without thread or message. The
        // unguarded writes of mThread and mMessage depend on their flags, which the setters only
        // raise for non-null values.
        validate();
        writer.writeStructBegin();

        // Known fields always go out as name tags in the order thread, message, like, vote,
        // whatever order they were read in.
        writer.writeTag($NAME_THREAD);
        mThread.write(writer);

        writer.writeTag($NAME_MESSAGE);
        mMessage.write(writer);

        // Optional fields are emitted only when both the reference and the flag agree; an unset
        // like is simply left out rather than written as null.
        if (mLike != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_LIKE);
            mLike.write(writer);
        }

        if (mVote != null && $fieldIsSet[3]) {
            writer.writeTag($NAME_VOTE);
            mVote.write(writer);
        }

        // Unknown fields follow the known ones, each written with the tag it was read with.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Only thread and message are required; like and vote may each be absent without error.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[2]) {
            throw new RidlProtocolException("Required field 'thread' for struct 'MessageModifiedEvent' is unset");
        }
        if (!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'message' for struct 'MessageModifiedEvent' is unset");
        }
    }

    /**
     * Hands out empty instances, which must have thread and message set before write will accept
     * them.
     */
    private static class $Factory implements RidlValueFactory<MessageModifiedEvent> {
        @Override
        public MessageModifiedEvent getValue() throws RidlProtocolException {
            return new MessageModifiedEvent();
        }
    }

    /**
     * Android rebuilds instances through the private parcel constructor and sizes arrays through
     * newArray.
     */
    public static final Creator<MessageModifiedEvent> CREATOR = new Creator<MessageModifiedEvent>() {
        @Override
        public MessageModifiedEvent createFromParcel(Parcel in) {
            return new MessageModifiedEvent(in);
        }

        @Override
        public MessageModifiedEvent[] newArray(int size) {
            return new MessageModifiedEvent[size];
        }
    };
}
