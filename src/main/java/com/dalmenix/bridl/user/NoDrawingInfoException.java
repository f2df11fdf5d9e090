/*
 * Carries a user-service error naming a thread and an attachment sequence number, usable both as a
 * thrown exception and as a ridl value sent over the wire protocol or through Android Parcels. The
 * thread id doubles as the exception message: getMessage returns it, and the message-plus-cause
 * constructor stores the message through setThreadId. A shared presence array tracks which of the
 * two fields were set. write emits only flagged fields plus any unknown fields that read
 * preserved, and read decodes tagged values by name through the setters.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlValueFactory;

import java.util.List;

public class NoDrawingInfoException extends UserServiceException implements Parcelable {

    /**
     * Each index is both a case label in read and the slot in $fieldIsSet that the setters and
     * write use: threadId is slot 1, attachmentSeqNum slot 0.
     */
    private static final String $NAME_THREADID = "threadId";
    private static final int $INDEX_THREADID = 1;
    private static final String $NAME_ATTACHMENTSEQNUM = "attachmentSeqNum";
    private static final int $INDEX_ATTACHMENTSEQNUM = 0;

    private String mThreadId;
    /**
     * A primitive, so it cannot be null; whether it was set is known only from its flag in
     * $fieldIsSet.
     */
    private int mAttachmentSeqNum;

    private boolean[] $fieldIsSet = new boolean[2];
    private List<com.dalmenix.ridl.UnknownField> $unknownFields;

    /**
     * Constructs a new NoDrawingInfoException object.
     */
    public NoDrawingInfoException() {
        super();
    }

    /**
     * Construct from Parcel.
     *
     * @param in Parcel data.
     */
    private NoDrawingInfoException(Parcel in) {
        ClassLoader $loader = NoDrawingInfoException.class.getClassLoader();

        // Values come back in writeToParcel's order: flags, thread id, then the boxed sequence
        // number, which the cast unboxes.
        this.$fieldIsSet = (boolean[]) in.readValue($loader);
        this.mThreadId = (String) in.readValue($loader);
        this.mAttachmentSeqNum = (int) in.readValue($loader);
    }

    /**
     * Construct copy of existing dto - deep copy.
     *
     * @param that Dto to copy.
     */
    public NoDrawingInfoException(NoDrawingInfoException that) {
        super();

        // Copies the flags into this object's own array, so later set or unset calls on either
        // object stay separate.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }

        // The thread id is an immutable String and the sequence number a primitive, so plain
        // assignment gives a full copy.
        this.mThreadId = that.mThreadId;
        this.mAttachmentSeqNum = that.mAttachmentSeqNum;
    }

    /**
     * Leaves the thread id unset, so getMessage returns null for exceptions built this way.
     */
    public NoDrawingInfoException(Exception cause) {
        super(cause);
    };

    /**
     * The message is stored as the thread id, so getMessage returns exactly this string; a null
     * message leaves the field flagged unset.
     */
    public NoDrawingInfoException(String message, Exception cause) {
        super(message, cause);
        this.setThreadId(message);
    };

    public NoDrawingInfoException(Throwable cause) {
        super(cause);
    };

    /**
     * Builds an empty instance and fills it from the reader, which must be positioned at a struct
     * begin.
     */
    public NoDrawingInfoException(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
                throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        this.read(reader);
    }

    public static NoDrawingInfoException init() {
        return new NoDrawingInfoException();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new NoDrawingInfoException(this);
    }

    public NoDrawingInfoException copy() {
        return new NoDrawingInfoException(this);
    }

    public List<com.dalmenix.ridl.UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return $NAMESPACE;
    }

    @Override
    public String ridlShortTypeName() {
        return $SHORT_TYPENAME;
    }

    @Override
    public String ridlTypeName() {
        return $TYPENAME;
    }

    private static final String $NAMESPACE = "user";
    private static final String $SHORT_TYPENAME = "NoDrawingInfoException";
    private static final String $TYPENAME = "user.NoDrawingInfoException";


    /**
     * {@inheritDoc}
     */
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mThreadId);
        // Written boxed so that the Parcel constructor's int cast reads back the same value.
        out.writeValue((int) this.mAttachmentSeqNum);
    }

    /**
     * A {@link Parcelable.Creator} used to instantiate NoDrawingInfoException instances from Parcels.
     */
    public static final Parcelable.Creator<NoDrawingInfoException> CREATOR = new Parcelable.Creator<NoDrawingInfoException>() {

        public NoDrawingInfoException createFromParcel(Parcel in) {
            return new NoDrawingInfoException(in);
        }

        public NoDrawingInfoException[] newArray(int size) {
            return new NoDrawingInfoException[size];
        }
    };

    /**
     * Util function to convert field id to index.
     * @param id Field id.
     * @return Field index.
     */
    private static int ridlFieldIndex(int id)
    {
        // Has no cases, so every id-tagged entry maps to -1 and read keeps it as an unknown field.
        switch(id) {
            default: return -1;
        }
    }

    /**
     * Util function to convert string name to index.
     * @param name Field name.
     * @return Field index.
     */
    private static int ridlFieldIndex(String name)
    {
        // For example "threadId" takes the 't' branch and gives index 1, "attachmentSeqNum" takes
        // the 'a' branch and gives 0, and any other name gives -1.
        if (name == null || name.length() == 0) { return -1; }

        switch(name.charAt(0)) {
            case 'a': {
                if (name.equals($NAME_ATTACHMENTSEQNUM)) { return $INDEX_ATTACHMENTSEQNUM; }
                break;
            }
            case 't': {
                if (name.equals($NAME_THREADID)) { return $INDEX_THREADID; }
                break;
            }
        }

        return -1;
    }

    /**
     * Gets the NoDrawingInfoException factory.
     *
     * @return {@link RidlValueFactory} instance.
     */
    public static RidlValueFactory<NoDrawingInfoException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Factory used by ridl deserializer.
     */
    private static class $Factory implements RidlValueFactory<NoDrawingInfoException> {

        /**
         * {@inheritDoc}
         */
        public NoDrawingInfoException getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new NoDrawingInfoException();
        }

    }

    /**
     * Returns the thread id as the exception message.
     */
    @Override
    public String getMessage() {
        // Replaces the superclass message with the thread id field, which is null while unset.
        return this.mThreadId;
    }

    public NoDrawingInfoException setThreadId(String threadId) {
        this.mThreadId = threadId;
        // Presence follows the value, so setThreadId(null) clears the flag and write skips the
        // field.
        this.$fieldIsSet[1] = this.mThreadId != null;

        return this;
    }

    public String getThreadId() {
        return this.mThreadId;
    }

    public void fieldUnsetThreadId() {
        this.$fieldIsSet[1] = false;
        this.mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return this.$fieldIsSet[1];
    }

    public NoDrawingInfoException setAttachmentSeqNum(int attachmentSeqNum) {
        this.mAttachmentSeqNum = attachmentSeqNum;
        // Always flags the field, even for 0, so an explicit 0 is written out whereas an unset
        // number is not.
        this.$fieldIsSet[0] = true;

        return this;
    }

    public int getAttachmentSeqNum() {
        return this.mAttachmentSeqNum;
    }

    public void fieldUnsetAttachmentSeqNum() {
        this.$fieldIsSet[0] = false;
        // Resets the value to 0, so an unset number reads back as 0 through the getter.
        this.mAttachmentSeqNum = 0;
    }

    public boolean fieldIsSetAttachmentSeqNum() {
        return this.$fieldIsSet[0];
    }

    @Override
    public void read(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
            throws com.dalmenix.ridl.protocol.RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for \'" + $SHORT_TYPENAME + "\'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct \'" + $SHORT_TYPENAME + "\'");
            }

            com.dalmenix.ridl.RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ATTACHMENTSEQNUM:
                {
                    // The wire carries a long and the cast keeps only its low 32 bits, so
                    // 4294967297 is stored as 1; a null token is consumed and leaves the field
                    // unset.
                    if (reader.isLong()) {
                        this.setAttachmentSeqNum((int) reader.getLongValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting int for " + $SHORT_TYPENAME + "." + $NAME_ATTACHMENTSEQNUM);
                    }
                    break;
                }
                case $INDEX_THREADID:
                {
                    if (reader.isString()) {
                        this.setThreadId(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting string for " + $SHORT_TYPENAME + "." + $NAME_THREADID);
                    }
                    break;
                }
                default:
                {
                    // Unrecognised entries: the list is created lazily and the value is read
                    // generically, so write can emit it again under its original tag.
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
                    }
                    this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }

        // Consumes the struct end token, then runs validate, whose body is empty here.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(com.dalmenix.ridl.protocol.RidlProtocolWriter writer)
            throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this.validate();

        writer.writeStructBegin();

        // The thread id needs both a non-null value and its flag; it is written first, by name
        // tag.
        if (this.mThreadId != null && this.$fieldIsSet[1]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(this.mThreadId);
        }

        // For the primitive only the flag matters; the value is widened to long to match the long
        // token that read expects.
        if (this.$fieldIsSet[0]) {
            writer.writeTag($NAME_ATTACHMENTSEQNUM);
            writer.writeLong((long) this.mAttachmentSeqNum);
        }

        // Unknown fields preserved by read follow the two known fields.
        if (this.$unknownFields != null) {
            for (com.dalmenix.ridl.UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Validate the DTO instance.
     */
    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException {
    }

}
