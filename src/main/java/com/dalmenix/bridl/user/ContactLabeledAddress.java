/*
 * Pairs a free-text label with an Address and moves the pair between the ridl protocol, Android
 * parcels and copies. Each field's setter, getter, unset and is-set methods keep mLabel or
 * mAddress in step with its slot in $fieldIsSet. read maps each incoming tag to a slot through
 * ridlFieldIndex and fills it via the setters, keeping unmatched tags in $unknownFields. write
 * emits the set fields by name and then replays the unknown ones. Neither field is required, so
 * validate accepts any state.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactLabeledAddress extends com.dalmenix.ridl.RidlValueBase implements android.os.Parcelable {

    /**
     * Field Names and Indexes
     */
    private final static String $NAME_LABEL = "label";
    private final static String $NAME_ADDRESS = "address";

    /**
     * Slots in $fieldIsSet: label is 1 and address is 0, so slot order differs from declaration
     * order, and the array needs length 2.
     */
    private final static int $INDEX_LABEL = 1;
    private final static int $INDEX_ADDRESS = 0;

    /**
     * Private fields
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;

    private String mLabel;
    private Address mAddress;

    /**
     * Constructors
     */
    public ContactLabeledAddress() {
    }

    /**
     * Reads in the same order that writeToParcel writes (flags, label, address); changing one
     * order without the other breaks the casts. Unknown fields are not carried, so they come back
     * null.
     */
    private ContactLabeledAddress(final Parcel in) {
        ClassLoader cl = ContactLabeledAddress.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mLabel = (String) in.readValue(cl);
        this.mAddress = (Address) in.readValue(cl);
    }

    public ContactLabeledAddress(final ContactLabeledAddress that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (final com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }
        // Strings are immutable, so sharing the reference is enough; the Address is duplicated
        // through its copy() rather than shared.
        this.mLabel = that.mLabel;
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
    }

    public ContactLabeledAddress(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Static initialization
     */
    public static ContactLabeledAddress init() {
        return new ContactLabeledAddress();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new ContactLabeledAddress(this);
    }

    public ContactLabeledAddress copy() {
        return new ContactLabeledAddress(this);
    }

    public java.util.List<com.dalmenix.ridl.UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    /**
     * Ridl type methods
     */
    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ContactLabeledAddress";
    }

    @Override
    public String ridlTypeName() {
        return "user.ContactLabeledAddress";
    }

    /**
     * Parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mLabel);
        out.writeValue(this.mAddress);
    }

    public static final Parcelable.Creator<ContactLabeledAddress> CREATOR = new Parcelable.Creator<ContactLabeledAddress>() {
        public ContactLabeledAddress createFromParcel(Parcel in) {
            return new ContactLabeledAddress(in);
        }

        public ContactLabeledAddress[] newArray(int size) {
            return new ContactLabeledAddress[size];
        }
    };

    /**
     * Field Indexes
     */
    private static int ridlFieldIndex(final String name) {
        // Dispatches on the first character before the full equals check. Null or empty names give
        // -1, and so does a near miss such as "lab", which enters case 'l' but fails equals.
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 'l':
                if (name.equals($NAME_LABEL)) {
                    return $INDEX_LABEL;
                }
                break;

            case 'a':
                if (name.equals($NAME_ADDRESS)) {
                    return $INDEX_ADDRESS;
                }
                break;
        }
        return -1;  // not found
    }

    /**
     * No field declares a numeric id, so every id-tagged entry falls to read's default branch and
     * is kept as an unknown field.
     */
    private static int ridlFieldIndex(final int id) {
        return -1;  // not found
    }

    /**
     * Factory
     */
    private static final class $Factory implements com.dalmenix.ridl.RidlValueFactory<ContactLabeledAddress> {
        public ContactLabeledAddress getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new ContactLabeledAddress();
        }
    }

    public static com.dalmenix.ridl.RidlValueFactory<ContactLabeledAddress> ridlFactory() {
        return new $Factory();
    }

    /**
     * Field Getters & Setters
     */

    /**
     * label: string
     * (256 chars max)
     */
    public ContactLabeledAddress setLabel(final String label) {
        // Calls the private setter with the check off, so labels of any length are stored through
        // this path; only read can turn the 256 limit on.
        try {
            return this.setLabel(label, false /* checkConstraint */);
        } catch (final com.dalmenix.ridl.protocol.ConstraintException e) {
            return null;
        }
    }

    private ContactLabeledAddress setLabel(final String label, final boolean checkConstraint) throws com.dalmenix.ridl.protocol.ConstraintException {
        if (checkConstraint) {
            // Bounds are Long.MIN_VALUE and 256L, that is, no lower limit and an upper limit of
            // 256. A failure throws before mLabel or the flag changes.
            com.dalmenix.ridl.RidlUtil.checkConstraint(label, Long.MIN_VALUE, 256L, "label", "ContactLabeledAddress");
        }
        this.mLabel = label;
        // A null label clears the flag, so setLabel(null) leaves the same state as
        // fieldUnsetLabel().
        this.$fieldIsSet[$INDEX_LABEL] = (this.mLabel != null);
        return this;
    }

    public String getLabel() {
        return this.mLabel;
    }

    public void fieldUnsetLabel() {
        this.$fieldIsSet[$INDEX_LABEL] = false;
        this.mLabel = null;
    }

    public boolean fieldIsSetLabel() {
        return this.$fieldIsSet[$INDEX_LABEL];
    }

    /**
     * address: user.Address
     */
    public ContactLabeledAddress setAddress(final Address address) {
        this.mAddress = address;
        // As with the label, a null address clears the flag, so write will then skip the field.
        this.$fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
        return this;
    }

    public Address getAddress() {
        return this.mAddress;
    }

    public void fieldUnsetAddress() {
        this.$fieldIsSet[$INDEX_ADDRESS] = false;
        this.mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return this.$fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     * Read/Write
     */
    @Override
    public void read(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for 'ContactLabeledAddress'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct 'ContactLabeledAddress'");
            }
            final com.dalmenix.ridl.RidlTag tag = reader.getTag();

            // Tags carry either a numeric id or a name. Ids never match here (see the int
            // overload), so only name tags can fill known fields.
            final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_LABEL:
                    if (reader.isString()) {
                        // The reader decides whether the 256 limit is enforced; when it is, an
                        // over-long label raises ConstraintException out of read. A repeated label
                        // tag overwrites the earlier value.
                        setLabel(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        // A null value is consumed and leaves any earlier label and its flag
                        // untouched.
                        reader.consume();
                    } else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting string for ContactLabeledAddress.label");
                    }
                    break;

                case $INDEX_ADDRESS:
                    if (reader.isStructBegin()) {
                        // A new Address parses its own nested struct from the reader, and it
                        // replaces any earlier address only after that read returns.
                        final Address field = new Address();
                        field.read(reader);
                        this.setAddress(field);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting Address for ContactLabeledAddress.address");
                    }
                    break;

                default:
                    // unknown field, not found in ridl
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
                    }
                    // Any other tag, id tags included, is stored with its value so that write can
                    // replay it.
                    this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        this.validate();
    }

    @Override
    public void write(final com.dalmenix.ridl.protocol.RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this.validate();

        writer.writeStructBegin();
        // The value must be non-null and its flag set. Fields go out by name, label then address,
        // with unknown fields last, so a round trip may reorder entries relative to the input.
        if (this.mLabel != null && this.$fieldIsSet[$INDEX_LABEL]) {
            writer.writeTag($NAME_LABEL);
            writer.writeString(this.mLabel);
        }

        if (this.mAddress != null && this.$fieldIsSet[$INDEX_ADDRESS]) {
            writer.writeTag($NAME_ADDRESS);
            this.mAddress.write(writer);
        }

        if (this.$unknownFields != null) {
            for (final com.dalmenix.ridl.UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Helpers
     */
    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException {

    }
}
