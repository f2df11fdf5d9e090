/*
 * Holds one thread attachment record: seven optional fields (attachment, location, caption, sent
 * time, sender, thread id, message sequence number). Each field carries a set flag in a shared
 * boolean array, indexed by the field's index constant. The same state can travel two ways: as a
 * RIDL struct through read/write, where fields are matched by name tag, or as an Android Parcel
 * through writeToParcel and the private Parcel constructor. Setters keep the flags in step with
 * the values, and write consults those flags, so a field is only emitted after it has been set.
 * Tags that match no field are kept as unknown fields and written back out, so they survive a read
 * and write round trip.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class ThreadAttachment
        extends RidlValueBase
        implements Parcelable {
    /**
     * Slots into $fieldIsSet; the setters and write use the same numbers as literals, so changing
     * a constant here means changing those literal indexes too.
     */
    private static final int
            $INDEX_ATTACHMENT = 0,
            $INDEX_CAPTION = 1,
            $INDEX_LOCATION = 2,
            $INDEX_MESSAGESEQNUM = 3,
            $INDEX_SENDER = 4,
            $INDEX_SENT = 5,
            $INDEX_THREADID = 6;

    /**
     * Wire tag names; read matches incoming tags against these, and write emits them, so renaming
     * one changes the serialized form in both directions.
     */
    private static final String
            $NAME_ATTACHMENT = "attachment",
            $NAME_CAPTION = "caption",
            $NAME_LOCATION = "location",
            $NAME_MESSAGESEQNUM = "messageSeqNum",
            $NAME_SENDER = "sender",
            $NAME_SENT = "sent",
            $NAME_THREADID = "threadId";

    private List<UnknownField> $unknownFields;
    /**
     * Length 7, one flag per index constant; the copy constructor copies exactly this length.
     */
    private boolean[] $fieldIsSet = new boolean[7];
    private Attachment mAttachment;
    private Geolocation mLocation;
    private String mCaption;
    private long mSent;
    private DisplayAddress mSender;
    private String mThreadId;
    private int mMessageSeqNum;


    public ThreadAttachment() {}

    /**
     * Fills a fresh instance from the reader, which must be positioned on a struct begin or read
     * throws.
     */
    public ThreadAttachment(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ThreadAttachment init() {
        return new ThreadAttachment();
    }


    // Parcelable implementation

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag array first, then every field in a fixed order; the Parcel constructor reads
     * back in exactly this order, so both must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAttachment);
        out.writeValue(mLocation);
        out.writeValue(mCaption);
        out.writeValue(mSent);
        out.writeValue(mSender);
        out.writeValue(mThreadId);
        out.writeValue(mMessageSeqNum);
    }

    public static final Parcelable.Creator<ThreadAttachment> CREATOR
            = new Parcelable.Creator<ThreadAttachment>() {
        public ThreadAttachment createFromParcel(Parcel in) {
            return new ThreadAttachment(in);
        }

        public ThreadAttachment[] newArray(int size) {
            return new ThreadAttachment[size];
        }
    };

    /**
     * Reads values back in the order writeToParcel wrote them; the flag array from the parcel
     * replaces the default one.
     */
    private ThreadAttachment(Parcel in) {
        ClassLoader cl = ThreadAttachment.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mAttachment = (Attachment) in.readValue(cl);
        mLocation = (Geolocation) in.readValue(cl);
        mCaption = (String) in.readValue(cl);
        // The boxed Long and Integer are unboxed into the primitives; they are present because
        // writeToParcel always writes both.
        mSent = (Long) in.readValue(cl);
        mSender = (DisplayAddress) in.readValue(cl);
        mThreadId = (String) in.readValue(cl);
        mMessageSeqNum = (Integer) in.readValue(cl);
    }


    // Ridl type infrastructure

    @Override
    public String ridlShortTypeName() {
        return "ThreadAttachment";
    }

    @Override
    public String ridlNamespace() {
        return "user";

    }

    @Override
    public String ridlTypeName() {
        return "user.ThreadAttachment";
    }

    public ThreadAttachment copy() {
        return new ThreadAttachment(this);
    }

    @Override
    public RidlValue ridlCopy() {
        return new ThreadAttachment(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Switches on the first character to narrow the candidates, then compares the full name; for
     * example "sent" reaches case 's', fails "sender", matches "sent" and returns 5. Null, empty
     * or unmatched names return -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 'a':
                if ($NAME_ATTACHMENT.equals(name)) return $INDEX_ATTACHMENT;
                break;
            case 'c':
                if ($NAME_CAPTION.equals(name)) return $INDEX_CAPTION;
                break;
            case 'l':
                if ($NAME_LOCATION.equals(name)) return $INDEX_LOCATION;
                break;
            case 'm':
                if ($NAME_MESSAGESEQNUM.equals(name)) return $INDEX_MESSAGESEQNUM;
                break;
            case 's':
                if ($NAME_SENDER.equals(name)) return $INDEX_SENDER;
                // Both 's' names are checked here; the order between them does not matter because
                // equals needs an exact match.
                if ($NAME_SENT.equals(name)) return $INDEX_SENT;
                break;
            case 't':
                if ($NAME_THREADID.equals(name)) return $INDEX_THREADID;
                break;
        }
        return -1;
    }

    /**
     * Returns -1 for every id, so any tag that carries a numeric id falls to the default branch of
     * read and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    public static RidlValueFactory<ThreadAttachment> ridlFactory() {
        return new $Factory();
    }

    /**
     * Produces empty instances for code that builds values through RidlValueFactory rather than by
     * calling the constructor.
     */
    private static class $Factory implements RidlValueFactory<ThreadAttachment> {
        public ThreadAttachment getValue() throws RidlProtocolException {
            return new ThreadAttachment();
        }
    }

    /**
     * Deep copy: nested structs are copied through their own copy(), and each unknown field
     * through the UnknownField copy constructor. The copy's list stays null when the source has
     * none.
     */
    public ThreadAttachment(ThreadAttachment that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAttachment != null) {
            mAttachment = that.mAttachment.copy();
        }
        if (that.mLocation != null) {
            mLocation = that.mLocation.copy();
        }
        // Strings are immutable, so sharing the reference is enough here.
        mCaption = that.mCaption;
        mSent = that.mSent;
        if (that.mSender != null) {
            mSender = that.mSender.copy();
        }
        mThreadId = that.mThreadId;
        mMessageSeqNum = that.mMessageSeqNum;
    }


    // Field methods

    public ThreadAttachment setAttachment(Attachment attachment) {
        mAttachment = attachment;
        // Passing null clears the flag, so a null setter call acts like fieldUnsetAttachment.
        $fieldIsSet[0] = (mAttachment != null);
        return this;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public void fieldUnsetAttachment() {
        $fieldIsSet[0] = false;
        mAttachment = null;
    }

    public boolean fieldIsSetAttachment() {
        return $fieldIsSet[0];
    }

    public ThreadAttachment setLocation(Geolocation location) {
        mLocation = location;
        $fieldIsSet[2] = (mLocation != null);
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        $fieldIsSet[2] = false;
        mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return $fieldIsSet[2];
    }

    public ThreadAttachment setCaption(String caption) {
        mCaption = caption;
        $fieldIsSet[1] = (mCaption != null);
        return this;
    }

    public String getCaption() {
        return mCaption;
    }

    public void fieldUnsetCaption() {
        $fieldIsSet[1] = false;
        mCaption = null;
    }

    public boolean fieldIsSetCaption() {
        return $fieldIsSet[1];
    }

    /**
     * Passes false, so no range check runs and any long, negative ones included, is stored.
     */
    public ThreadAttachment setSent(long sent) {
        try {
            return setSent(sent, false);
        } catch (ConstraintException ignore) {}
        return null;
    }

    /**
     * When asked, it checks the range before storing, so a rejected value leaves mSent and its
     * flag unchanged.
     */
    private ThreadAttachment setSent(long sent, boolean isCheckConstraint)
            throws ConstraintException
    {
        if (isCheckConstraint) {
            // Allows only 0 through Long.MAX_VALUE; a negative sent time throws
            // ConstraintException.
            RidlUtil.checkConstraint(sent, 0L, Long.MAX_VALUE, "sent", "ThreadAttachment");
        }
        mSent = sent;
        $fieldIsSet[5] = true;
        return this;
    }

    public long getSent() {
        return mSent;
    }

    public void fieldUnsetSent() {
        $fieldIsSet[5] = false;
        mSent = 0;
    }

    public boolean fieldIsSetSent() {
        return $fieldIsSet[5];
    }

    public ThreadAttachment setSender(DisplayAddress sender) {
        mSender = sender;
        $fieldIsSet[4] = (mSender != null);
        return this;
    }

    public DisplayAddress getSender() {
        return mSender;
    }

    public void fieldUnsetSender() {
        $fieldIsSet[4] = false;
        mSender = null;
    }

    public boolean fieldIsSetSender() {
        return $fieldIsSet[4];
    }

    public ThreadAttachment setThreadId(String threadId) {
        mThreadId = threadId;
        $fieldIsSet[6] = (mThreadId != null);
        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        $fieldIsSet[6] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[6];
    }

    /**
     * Primitive fields have no null, so the flag is always set, even for 0.
     */
    public ThreadAttachment setMessageSeqNum(int messageSeqNum) {
        mMessageSeqNum = messageSeqNum;
        $fieldIsSet[3] = true;
        return this;
    }

    public int getMessageSeqNum() {
        return mMessageSeqNum;
    }

    public void fieldUnsetMessageSeqNum() {
        $fieldIsSet[3] = false;
        mMessageSeqNum = 0;
    }

    public boolean fieldIsSetMessageSeqNum() {
        return $fieldIsSet[3];
    }


    // RidlValue implementation

    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {
        // Nested structs reuse this method, so each nested read begins by checking for its own
        // struct begin.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadAttachment'");
        }
        // Steps past the struct begin so the loop starts on the first tag or on the struct end.
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadAttachment'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // Tags carry either a numeric id or a name; the id lookup always yields -1.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ATTACHMENT:
                    if (reader.isStructBegin()) {
                        Attachment tmp0 = new Attachment();
                        tmp0.read(reader);
                        setAttachment(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Attachment for ThreadAttachment.attachment");
                    }
                    break;
                case $INDEX_CAPTION:
                    if (reader.isString()) {
                        setCaption(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ThreadAttachment.caption");
                    }
                    break;
                case $INDEX_LOCATION:
                    if (reader.isStructBegin()) {
                        Geolocation tmp0 = new Geolocation();
                        tmp0.read(reader);
                        setLocation(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Geolocation for ThreadAttachment.location");
                    }
                    break;
                case $INDEX_MESSAGESEQNUM:
                    if (reader.isLong()) {
                        // Narrows to int by keeping the low 32 bits; for example 4294967297 (2^32
                        // + 1) is stored as 1.
                        setMessageSeqNum((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ThreadAttachment.messageSeqNum");
                    }
                    break;
                case $INDEX_SENDER:
                    if (reader.isStructBegin()) {
                        DisplayAddress tmp0 = new DisplayAddress();
                        tmp0.read(reader);
                        setSender(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting DisplayAddress for ThreadAttachment.sender");
                    }
                    break;
                case $INDEX_SENT:
                    if (reader.isLong()) {
                        // The range check runs only when the reader requests constraint checking;
                        // otherwise any long is accepted.
                        setSent(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting long for ThreadAttachment.sent");
                    }
                    break;
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ThreadAttachment.threadId");
                    }
                    break;
                // Unrecognized tags are read as generic values and kept in arrival order, with the
                // list created on first need, so write can emit them after the known fields.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end that stopped the loop, leaving the reader on whatever follows
        // this struct.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {
        // validate runs before anything is written, so a failure leaves the writer untouched; it
        // currently does nothing.
        validate();
        writer.writeStructBegin();

        // Object fields need both a non-null value and a set flag; the setters keep these two in
        // agreement.
        if (mAttachment != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ATTACHMENT);
            mAttachment.write(writer);
        }
        if (mLocation != null && $fieldIsSet[2]) {
            writer.writeTag($NAME_LOCATION);
            mLocation.write(writer);
        }
        if (mCaption != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_CAPTION);
            writer.writeString(mCaption);
        }
        // Primitive fields rely only on the flag, since their value cannot be null.
        if ($fieldIsSet[5]) {
            writer.writeTag($NAME_SENT);
            writer.writeLong(mSent);
        }
        if (mSender != null && $fieldIsSet[4]) {
            writer.writeTag($NAME_SENDER);
            mSender.write(writer);
        }
        if (mThreadId != null && $fieldIsSet[6]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(mThreadId);
        }
        if ($fieldIsSet[3]) {
            writer.writeTag($NAME_MESSAGESEQNUM);
            // Written as a long, which is the only kind read accepts for this field.
            writer.writeLong(mMessageSeqNum);
        }
        // Unknown fields go after all known fields, whatever their position in the original input.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Called at the end of read and the start of write; any checks added here apply to both
     * directions.
     */
    public void validate()
            throws RidlProtocolException {
        // NOP
    }
}
