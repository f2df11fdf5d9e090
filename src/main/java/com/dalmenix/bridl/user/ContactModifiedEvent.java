/*
 * Wraps one required Contact as a ridl event struct that moves over the ridl protocol, Android
 * parcels and copies. The contact lives in mContact, with its set flag in $fieldIsSet[0], and
 * setContact and fieldUnsetContact keep the two in step. read fills the contact from a nested
 * struct and keeps unknown tags. Both read and write end up in validate, which rejects an object
 * whose contact is unset. A freshly built event therefore needs setContact with a non-null value
 * before write.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactModifiedEvent extends com.dalmenix.ridl.RidlValueBase implements android.os.Parcelable {

    /**
     * Field Names and Indexes
     */
    private final static String $NAME_CONTACT = "contact";

    /**
     * The only slot in the one-element $fieldIsSet array.
     */
    private final static int $INDEX_CONTACT = 0;

    /**
     * Private fields
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;

    private Contact mContact;

    /**
     * Constructors
     */
    public ContactModifiedEvent() {
    }

    /**
     * Order matches writeToParcel: flags, then contact. Unknown fields are not carried.
     */
    private ContactModifiedEvent(final Parcel in) {
        ClassLoader cl = ContactModifiedEvent.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mContact = (Contact) in.readValue(cl);
    }

    /**
     * Copying does not validate, so an event without a contact copies without error and fails only
     * when written.
     */
    public ContactModifiedEvent(final ContactModifiedEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (final com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }
        if (that.mContact != null) {
            // The contact is duplicated through Contact.copy() rather than shared.
            this.mContact = that.mContact.copy();
        }
    }

    public ContactModifiedEvent(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Static initialization
     */
    public static ContactModifiedEvent init() {
        return new ContactModifiedEvent();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new ContactModifiedEvent(this);
    }

    public ContactModifiedEvent copy() {
        return new ContactModifiedEvent(this);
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
        return "ContactModifiedEvent";
    }

    @Override
    public String ridlTypeName() {
        return "user.ContactModifiedEvent";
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
        out.writeValue(this.mContact);
    }

    public static final Parcelable.Creator<ContactModifiedEvent> CREATOR = new Parcelable.Creator<ContactModifiedEvent>() {
        public ContactModifiedEvent createFromParcel(Parcel in) {
            return new ContactModifiedEvent(in);
        }

        public ContactModifiedEvent[] newArray(int size) {
            return new ContactModifiedEvent[size];
        }
    };

    /**
     * Field Indexes
     */
    private static int ridlFieldIndex(final String name) {
        // Only names starting with 'c' reach the equals check; anything else, including null and
        // empty, returns -1.
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 'c':
                if (name.equals($NAME_CONTACT)) {
                    return $INDEX_CONTACT;
                }
                break;
        }
        return -1;  // not found
    }

    /**
     * No numeric ids are declared, so id-tagged entries are kept as unknown fields and can never
     * fill the contact.
     */
    private static int ridlFieldIndex(final int id) {
        return -1;  // not found
    }

    /**
     * Factory
     */
    private static final class $Factory implements com.dalmenix.ridl.RidlValueFactory<ContactModifiedEvent> {
        public ContactModifiedEvent getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new ContactModifiedEvent();
        }
    }

    public static com.dalmenix.ridl.RidlValueFactory<ContactModifiedEvent> ridlFactory() {
        return new $Factory();
    }

    /**
     * Field Getters & Setters
     */

    /**
     * contact: user.Contact
     */
    public ContactModifiedEvent setContact(final Contact contact) {
        this.mContact = contact;
        // A null argument leaves the flag false, which makes the next validate or write throw.
        this.$fieldIsSet[$INDEX_CONTACT] = (this.mContact != null);
        return this;
    }

    public Contact getContact() {
        return this.mContact;
    }

    public void fieldUnsetContact() {
        this.$fieldIsSet[$INDEX_CONTACT] = false;
        this.mContact = null;
    }

    public boolean fieldIsSetContact() {
        return this.$fieldIsSet[$INDEX_CONTACT];
    }

    /**
     * Read/Write
     */
    @Override
    public void read(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for 'ContactModifiedEvent'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct 'ContactModifiedEvent'");
            }
            final com.dalmenix.ridl.RidlTag tag = reader.getTag();

            // An id tag always maps to -1 here, so the contact can arrive only under the name
            // "contact".
            final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_CONTACT:
                    // The nested struct is read in full into a new Contact before it replaces any
                    // earlier one; a repeated tag keeps the last contact.
                    if (reader.isStructBegin()) {
                        final Contact field = new Contact();
                        field.read(reader);
                        this.setContact(field);
                    } else if (reader.isNull()) {
                        // A null value is skipped without setting the flag. If no other contact
                        // tag follows, the validate call at the end of read throws.
                        reader.consume();
                    } else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting Contact for ContactModifiedEvent.contact");
                    }
                    break;

                default:
                    // unknown field, not found in ridl
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
                    }
                    this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        // Runs after the struct end is consumed, so a struct missing its contact is read in full
        // and only then rejected.
        this.validate();
    }

    @Override
    public void write(final com.dalmenix.ridl.protocol.RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // Must come before the unconditional write below. It throws when the flag is unset, and
        // the setter sets the flag only for a non-null contact, so through that path
        // mContact.write is never reached with null.
        this.validate();

        writer.writeStructBegin();
        // required field
        writer.writeTag($NAME_CONTACT);
        this.mContact.write(writer);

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
        if (!this.$fieldIsSet[$INDEX_CONTACT]) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("Required field 'contact' for struct 'ContactModifiedEvent' is unset");
        }
    }
}
