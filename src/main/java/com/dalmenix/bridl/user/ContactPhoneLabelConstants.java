/*
 * Holds the string values used as phone labels on contacts: eight fixed labels plus a prefix for
 * custom ones. It is also a ridl struct that declares no fields. Reading stores every tagged entry
 * as an unknown field, and writing emits an empty struct followed by those entries, so a round
 * trip keeps them. Parceling carries only the empty set-flag array, and copying rebuilds the
 * unknown-field list with new UnknownField objects.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactPhoneLabelConstants extends com.dalmenix.ridl.RidlValueBase implements android.os.Parcelable {

    /**
     * Private fields
     */
    private boolean[] $fieldIsSet = new boolean[0];
    /**
     * Null until read meets a tag, and left out of the parcel.
     */
    private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;

    /**
     * Public constants
     */
    public static final String PHONE_LABEL_MAIN = "main";
    /**
     * "home", "work" and "other" have the same spellings as the email label constants.
     */
    public static final String PHONE_LABEL_HOME = "home";
    public static final String PHONE_LABEL_WORK = "work";
    public static final String PHONE_LABEL_MOBILE = "mobile";
    public static final String PHONE_LABEL_OTHER = "other";
    public static final String PHONE_LABEL_PAGER = "pager";
    /**
     * The fax labels are camel case, and String equality is case-sensitive, so "homefax" does not
     * match "homeFax".
     */
    public static final String PHONE_LABEL_HOME_FAX = "homeFax";
    public static final String PHONE_LABEL_WORK_FAX = "workFax";
    /**
     * A custom label is the prefix plus the user's text; for example, "car" is stored as
     * "custom:car".
     */
    public static final String PHONE_LABEL_CUSTOM_PREFIX = "custom:";  // custom:<label>


    /**
     * Constructors
     */
    public ContactPhoneLabelConstants() {
    }

    private ContactPhoneLabelConstants(final Parcel in) {
        ClassLoader cl = ContactPhoneLabelConstants.class.getClassLoader();
        // Restores the flag array written by writeToParcel; unknownFields() on the result returns
        // null.
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
    }

    public ContactPhoneLabelConstants(final ContactPhoneLabelConstants that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Each entry is rebuilt through the UnknownField copy constructor into a new list, so
            // the two objects never share a list.
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (final com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }
    }

    public ContactPhoneLabelConstants(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Static initialization
     */
    public static ContactPhoneLabelConstants init() {
        return new ContactPhoneLabelConstants();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new ContactPhoneLabelConstants(this);
    }

    public ContactPhoneLabelConstants copy() {
        return new ContactPhoneLabelConstants(this);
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
        return "ContactPhoneLabelConstants";
    }

    @Override
    public String ridlTypeName() {
        return "user.ContactPhoneLabelConstants";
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

    public static final Parcelable.Creator<ContactPhoneLabelConstants> CREATOR = new Parcelable.Creator<ContactPhoneLabelConstants>() {
        public ContactPhoneLabelConstants createFromParcel(Parcel in) {
            return new ContactPhoneLabelConstants(in);
        }

        public ContactPhoneLabelConstants[] newArray(int size) {
            return new ContactPhoneLabelConstants[size];
        }
    };

    /**
     * Factory
     */
    private static final class $Factory implements com.dalmenix.ridl.RidlValueFactory<ContactPhoneLabelConstants> {
        public ContactPhoneLabelConstants getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new ContactPhoneLabelConstants();
        }
    }

    public static com.dalmenix.ridl.RidlValueFactory<ContactPhoneLabelConstants> ridlFactory() {
        return new $Factory();
    }

    /**
     * Read/Write
     */
    @Override
    public void read(final com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // The reader must be on a struct begin, or a RidlProtocolException is thrown before
        // anything is consumed.
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for 'ContactPhoneLabelConstants'");
        }
        reader.consume();

        // Every tag, with or without an id, is appended to the unknown fields along with its
        // value, because there is no field index to match.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct 'ContactPhoneLabelConstants'");
            }
            final com.dalmenix.ridl.RidlTag tag = reader.getTag();

            // unknown field, not found in ridl
            if (this.$unknownFields == null) {
                this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            }
            this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        }
        // Consumes the struct end, leaving the reader after this struct, then runs the validation,
        // which checks nothing.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(final com.dalmenix.ridl.protocol.RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // The output is an empty struct unless read stored unknown fields; those are written back
        // in the order they were read.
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
