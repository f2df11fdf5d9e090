/*
 * Holds the string values used as email labels on contacts, and carries them as a ridl struct that
 * declares no fields. Reading accepts a struct and stores every tagged entry it finds as an
 * unknown field. Writing emits an empty struct and then replays those stored entries, so a read
 * followed by a write keeps them. The Parcel path carries only the set-flag array, and copies
 * rebuild the unknown-field list entry by entry.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactEmailLabelConstants extends com.dalmenix.ridl.RidlValueBase implements android.os.Parcelable {

    /**
     * Private fields
     */
    private boolean[] $fieldIsSet = new boolean[0];
    /**
     * Stays null until read meets its first tag, so callers of unknownFields() must handle null.
     */
    private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;

    /**
     * Public constants
     */
    public static final String EMAIL_LABEL_HOME = "home";
    public static final String EMAIL_LABEL_WORK = "work";
    public static final String EMAIL_LABEL_OTHER = "other";
    /**
     * The label text follows the prefix directly; for example, a label "gym" is stored as
     * "custom:gym".
     */
    public static final String EMAIL_LABEL_CUSTOM_PREFIX = "custom:";  // custom:<label>

    /**
     * Constructors
     */
    public ContactEmailLabelConstants() {
    }

    private ContactEmailLabelConstants(final Parcel in) {
        ClassLoader cl = ContactEmailLabelConstants.class.getClassLoader();
        // Restores only the flag array that writeToParcel wrote. Unknown fields are not in the
        // parcel, so on the result unknownFields() returns null.
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
    }

    public ContactEmailLabelConstants(final ContactEmailLabelConstants that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Builds a fresh list of new UnknownField objects, so adding to or removing from one
            // object's list leaves the other's alone.
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (final com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }
    }

    public ContactEmailLabelConstants(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Static initialization
     */
    public static ContactEmailLabelConstants init() {
        return new ContactEmailLabelConstants();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new ContactEmailLabelConstants(this);
    }

    public ContactEmailLabelConstants copy() {
        return new ContactEmailLabelConstants(this);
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
        return "ContactEmailLabelConstants";
    }

    @Override
    public String ridlTypeName() {
        return "user.ContactEmailLabelConstants";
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
    }

    public static final Parcelable.Creator<ContactEmailLabelConstants> CREATOR = new Parcelable.Creator<ContactEmailLabelConstants>() {
        public ContactEmailLabelConstants createFromParcel(Parcel in) {
            return new ContactEmailLabelConstants(in);
        }

        public ContactEmailLabelConstants[] newArray(int size) {
            return new ContactEmailLabelConstants[size];
        }
    };

    /**
     * Factory
     */
    private static final class $Factory implements com.dalmenix.ridl.RidlValueFactory<ContactEmailLabelConstants> {
        public ContactEmailLabelConstants getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new ContactEmailLabelConstants();
        }
    }

    public static com.dalmenix.ridl.RidlValueFactory<ContactEmailLabelConstants> ridlFactory() {
        return new $Factory();
    }

    /**
     * Read/Write
     */
    @Override
    public void read(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // The reader must sit on a struct begin; consume then moves past it to the first tag or
        // the struct end.
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for 'ContactEmailLabelConstants'");
        }
        reader.consume();

        // With no declared fields there is no index lookup: every tag, named or numbered, is kept
        // as an unknown field together with the value read after it.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct 'ContactEmailLabelConstants'");
            }
            final com.dalmenix.ridl.RidlTag tag = reader.getTag();

            // unknown field, not found in ridl
            if (this.$unknownFields == null) {
                this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            }
            this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        }
        // Consumes the struct end, so the reader is left on whatever follows this struct, then
        // runs the validation, which checks nothing.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(final com.dalmenix.ridl.protocol.RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // Unknown fields go back out between struct begin and end in the order they were read, so
        // extra entries in the input survive a round trip.
        this.validate();

        writer.writeStructBegin();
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
