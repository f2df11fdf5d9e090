/*
 * Holds one new poll question as a value with an optional text, attachment and location, and moves
 * it between the ridl wire protocol and Android Parcels. Each setter stores its field and records
 * in the shared presence array whether it is set. write emits only fields that are both non-null
 * and flagged, followed by any unknown fields kept from an earlier read. read walks a tagged
 * struct, maps each tag name to a field index, decodes known fields through the setters and stores
 * the rest as unknown fields so they can be written back. writeToParcel and the private Parcel
 * constructor must keep the same value order.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlValueFactory;

import java.util.List;

public class NewPollQuestion extends com.dalmenix.ridl.RidlValueBase implements Parcelable {

    /**
     * Wire names are matched by ridlFieldIndex(String), and each index is both a case label in
     * read and the slot in $fieldIsSet that the matching setter writes, so renumbering one means
     * changing the literal slots in the setters and in write too.
     */
    private static final String $NAME_TEXT = "text";
    private static final int $INDEX_TEXT = 2;
    private static final String $NAME_ATTACHMENT = "attachment";
    private static final int $INDEX_ATTACHMENT = 0;
    private static final String $NAME_LOCATION = "location";
    private static final int $INDEX_LOCATION = 1;

    private String mText;
    private AttachmentData mAttachment;
    private Geolocation mLocation;

    /**
     * One presence flag per field, indexed by the $INDEX constants (attachment 0, location 1, text
     * 2); its length of 3 also bounds what the copy constructor copies.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    /**
     * Tagged values that read did not recognise, kept in arrival order and written back after the
     * known fields; stays null until the first one appears.
     */
    private List<com.dalmenix.ridl.UnknownField> $unknownFields;

    /**
     * Constructs a new NewPollQuestion object.
     */
    public NewPollQuestion() {
        super();
    }

    /**
     * Construct from Parcel.
     *
     * @param in Parcel data.
     */
    private NewPollQuestion(Parcel in) {
        // Values are read back in exactly the order writeToParcel wrote them: presence flags,
        // text, attachment, location; this class's own loader is used for every value.
        ClassLoader $loader = NewPollQuestion.class.getClassLoader();

        this.$fieldIsSet = (boolean[]) in.readValue($loader);
        this.mText = (String) in.readValue($loader);
        this.mAttachment = (AttachmentData) in.readValue($loader);
        this.mLocation = (Geolocation) in.readValue($loader);
    }

    /**
     * Construct copy of existing dto - deep copy.
     *
     * @param that Dto to copy.
     */
    public NewPollQuestion(NewPollQuestion that) {
        super();

        // Copies the flags into this object's own array instead of sharing the other one, so later
        // set or unset calls on either object do not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        // Each unknown field is duplicated through its copy constructor into a fresh list; a null
        // list stays null.
        if (that.$unknownFields != null) {
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }

        // Strings are immutable, so sharing the text is enough; the nested values are duplicated
        // through copy(), and a null nested value stays null.
        this.mText = that.mText;
        if (that.mAttachment != null) {
            this.mAttachment = that.mAttachment.copy();
        }
        if (that.mLocation != null) {
            this.mLocation = that.mLocation.copy();
        }
    }

    /**
     * Builds an empty instance and fills it from the reader, which must be positioned at a struct
     * begin or read throws.
     */
    public NewPollQuestion(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
                throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        this.read(reader);
    }

    public static NewPollQuestion init() {
        return new NewPollQuestion();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new NewPollQuestion(this);
    }

    public NewPollQuestion copy() {
        return new NewPollQuestion(this);
    }

    /**
     * Returns the same list the object holds, and null when read has not met any unrecognised tag.
     */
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
    private static final String $SHORT_TYPENAME = "NewPollQuestion";
    private static final String $TYPENAME = "user.NewPollQuestion";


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
        out.writeValue(this.mText);
        out.writeValue(this.mAttachment);
        out.writeValue(this.mLocation);
    }

    /**
     * A {@link Parcelable.Creator} used to instantiate NewPollQuestion instances from Parcels.
     */
    public static final Parcelable.Creator<NewPollQuestion> CREATOR = new Parcelable.Creator<NewPollQuestion>() {

        public NewPollQuestion createFromParcel(Parcel in) {
            return new NewPollQuestion(in);
        }

        public NewPollQuestion[] newArray(int size) {
            return new NewPollQuestion[size];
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
        // Null or empty names return -1 before charAt(0) is reached. Dispatch is by first letter,
        // then an exact equals: "location" gives index 1, while "label" enters the 'l' branch,
        // fails equals and falls through to -1.
        if (name == null || name.length() == 0) { return -1; }

        switch(name.charAt(0)) {
            case 'a': {
                if (name.equals($NAME_ATTACHMENT)) { return $INDEX_ATTACHMENT; }
                break;
            }
            case 'l': {
                if (name.equals($NAME_LOCATION)) { return $INDEX_LOCATION; }
                break;
            }
            case 't': {
                if (name.equals($NAME_TEXT)) { return $INDEX_TEXT; }
                break;
            }
        }

        return -1;
    }

    /**
     * Gets the NewPollQuestion factory.
     *
     * @return {@link RidlValueFactory} instance.
     */
    public static RidlValueFactory<NewPollQuestion> ridlFactory() {
        // Creates a new factory object on each call; its getValue returns an empty instance for
        // the deserializer to fill.
        return new $Factory();
    }

    /**
     * Factory used by ridl deserializer.
     */
    private static class $Factory implements RidlValueFactory<NewPollQuestion> {

        /**
         * {@inheritDoc}
         */
        public NewPollQuestion getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new NewPollQuestion();
        }

    }

    /**
     * Poll question text.
     */
    public NewPollQuestion setText(String text) {
        this.mText = text;
        // Presence follows the value, so setText(null) clears the flag and write then skips the
        // text.
        this.$fieldIsSet[2] = this.mText != null;

        return this;
    }

    public String getText() {
        return this.mText;
    }

    /**
     * Clears both the flag and the value, so getText returns null afterwards.
     */
    public void fieldUnsetText() {
        this.$fieldIsSet[2] = false;
        this.mText = null;
    }

    public boolean fieldIsSetText() {
        return this.$fieldIsSet[2];
    }

    public NewPollQuestion setAttachment(AttachmentData attachment) {
        this.mAttachment = attachment;
        // As with text, passing null marks the attachment unset.
        this.$fieldIsSet[0] = this.mAttachment != null;

        return this;
    }

    public AttachmentData getAttachment() {
        return this.mAttachment;
    }

    public void fieldUnsetAttachment() {
        this.$fieldIsSet[0] = false;
        this.mAttachment = null;
    }

    public boolean fieldIsSetAttachment() {
        return this.$fieldIsSet[0];
    }

    public NewPollQuestion setLocation(Geolocation location) {
        this.mLocation = location;
        // As with text, passing null marks the location unset.
        this.$fieldIsSet[1] = this.mLocation != null;

        return this;
    }

    public Geolocation getLocation() {
        return this.mLocation;
    }

    public void fieldUnsetLocation() {
        this.$fieldIsSet[1] = false;
        this.mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return this.$fieldIsSet[1];
    }

    @Override
    public void read(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
            throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // The reader must sit on a struct begin; that token is consumed before the field loop
        // starts.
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
            // Id tags go through the id lookup, which never matches in this class; name tags go
            // through the name lookup.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ATTACHMENT:
                {
                    // A nested struct is decoded into a fresh AttachmentData and stored through
                    // the setter so its flag is set; an explicit null is consumed and leaves the
                    // field as it was; any other token throws.
                    if (reader.isStructBegin()) {
                        AttachmentData tmp0 = new AttachmentData();
                        tmp0.read(reader);
                        this.setAttachment(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting AttachmentData for " + $SHORT_TYPENAME + "." + $NAME_ATTACHMENT);
                    }
                    break;
                }
                case $INDEX_LOCATION:
                {
                    // Same three-way choice as the attachment, decoding a Geolocation.
                    if (reader.isStructBegin()) {
                        Geolocation tmp0 = new Geolocation();
                        tmp0.read(reader);
                        this.setLocation(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting Geolocation for " + $SHORT_TYPENAME + "." + $NAME_LOCATION);
                    }
                    break;
                }
                case $INDEX_TEXT:
                {
                    // Only a string token is accepted; a null is consumed and skipped the same way
                    // as for the nested fields.
                    if (reader.isString()) {
                        this.setText(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting string for " + $SHORT_TYPENAME + "." + $NAME_TEXT);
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
        // Validation runs before the struct begin is written; with its empty body it never throws.
        this.validate();

        writer.writeStructBegin();

        // A field goes out only when non-null and flagged, always by name tag, in the fixed order
        // text, attachment, location.
        if (this.mText != null && this.$fieldIsSet[2]) {
            writer.writeTag($NAME_TEXT);
            writer.writeString(this.mText);
        }

        if (this.mAttachment != null && this.$fieldIsSet[0]) {
            writer.writeTag($NAME_ATTACHMENT);
            this.mAttachment.write(writer);
        }

        if (this.mLocation != null && this.$fieldIsSet[1]) {
            writer.writeTag($NAME_LOCATION);
            this.mLocation.write(writer);
        }

        // Unknown fields preserved by read are appended after the known ones.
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
