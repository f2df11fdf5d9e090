/*
 * Represents the user service's error for a rejected external account type as an exception that
 * also serializes as a RIDL struct and as an Android parcel, with one optional string field,
 * "accountType". read resolves each tag to a slot with ridlFieldIndex, fills the field through its
 * setter and stores anything unmatched as an unknown field. write emits the field and then the
 * unknown fields unchanged. A one-slot flag array tracks whether accountType is present, and all
 * mutators update it together with mAccountType.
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

public class InvalidExternalAccountTypeException extends UserServiceException implements Parcelable {
    public static InvalidExternalAccountTypeException init() {
        return new InvalidExternalAccountTypeException();
    }


    public static RidlValueFactory<InvalidExternalAccountTypeException> ridlFactory() {
        return new $Factory();
    }


    @Override
    public RidlValue ridlCopy() {
        return new InvalidExternalAccountTypeException(this);
    }

    public InvalidExternalAccountTypeException copy() {
        return new InvalidExternalAccountTypeException(this);
    }


    /**
     * Presence flags indexed by the $INDEX_ constants; slot 0 belongs to accountType and is true
     * only while it was set to a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Entries for tags that match no declared field, in the order read; null until one appears.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_ACCOUNTTYPE = "accountType";
    private static final int $INDEX_ACCOUNTTYPE = 0;
    public static final Parcelable.Creator<InvalidExternalAccountTypeException> CREATOR =
            new Parcelable.Creator<InvalidExternalAccountTypeException>() {
                @Override
                public InvalidExternalAccountTypeException createFromParcel(Parcel in) {
                    return new InvalidExternalAccountTypeException(in);
                }

                @Override
                public InvalidExternalAccountTypeException[] newArray(int size) {
                    return new InvalidExternalAccountTypeException[size];
                }
            };

    private String mAccountType;

    public InvalidExternalAccountTypeException() {
        super();
    }

    /**
     * Duplicates the flags and accountType, and builds a separate unknown-field list from new
     * UnknownField instances. The cause is not copied, since super() is called without one.
     */
    public InvalidExternalAccountTypeException(InvalidExternalAccountTypeException that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField unknownField : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(unknownField));
            }
        }
        this.mAccountType = that.mAccountType;
    }

    public InvalidExternalAccountTypeException(Exception cause) {
        super(cause);
    }

    /**
     * The account type string is both handed to the superclass and stored in the field, so
     * getMessage returns it; if it is null the presence flag stays false.
     */
    public InvalidExternalAccountTypeException(String accountType, Exception cause) {
        super(accountType, cause);
        this.setAccountType(accountType);
    }

    public InvalidExternalAccountTypeException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Begins empty and populates itself from the reader, so a malformed struct makes construction
     * throw RidlProtocolException.
     */
    public InvalidExternalAccountTypeException(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Must read in the order writeToParcel writes, flags before accountType, or the casts receive
     * the wrong values. Unknown fields are not in the parcel.
     */
    private InvalidExternalAccountTypeException(Parcel in) {
        super();
        ClassLoader classLoader = InvalidExternalAccountTypeException.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(classLoader);
        this.mAccountType = (String) in.readValue(classLoader);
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
        return "InvalidExternalAccountTypeException";
    }

    @Override
    public String ridlTypeName() {
        return "user.InvalidExternalAccountTypeException";
    }



    @Override
    public int describeContents() {
        return (0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mAccountType);
    }


    /**
     * No field has a numeric id here, so any tag carrying an id falls to the default branch in
     * read.
     */
    private static int ridlFieldIndex(int id) {
        return (-1);
    }

    /**
     * Switches on the first character, then compares in full: "accountType" hits case 'a' and
     * yields 0, "account" hits 'a' but fails equals and yields -1, and null or "" switch on -1.
     */
    private static int ridlFieldIndex(String name) {
        switch ((name == null || name.length() == 0) ? -1 :
                ((int) name.charAt(0))) {
            case 'a': {
                if (name.equals("accountType")) {
                    return ($INDEX_ACCOUNTTYPE);
                }
                break;
            }
        }
        return (-1);
    }

    /**
     * Reports accountType as the message, so an instance built only from a cause, or after
     * fieldUnsetAccountType, returns null.
     */
    @Override
    public String getMessage() {
        return (this.mAccountType);
    }

    /**
     * A null argument also clears the presence flag, so write skips the field.
     */
    public InvalidExternalAccountTypeException setAccountType(String accountType) {
        this.mAccountType = accountType;
        this.$fieldIsSet[$INDEX_ACCOUNTTYPE] = this.mAccountType != null;
        return (this);
    }

    public String getAccountType() {
        return (this.mAccountType);
    }

    public void fieldUnsetAccountType() {
        this.$fieldIsSet[$INDEX_ACCOUNTTYPE] = false;
        this.mAccountType = null;
    }

    public boolean fieldIsSetAccountType() {
        return (this.$fieldIsSet[$INDEX_ACCOUNTTYPE]);
    }

    /**
     * Checks for struct begin, then loops over tag/value pairs until struct end. A string value
     * for accountType is stored, a null is consumed without touching the field, and any other type
     * throws. The closing consume takes the struct-end token before validate runs.
     */
    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw (new RidlProtocolException("expecting struct begin for 'InvalidExternalAccountTypeException'"));
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw (new RidlProtocolException("expecting tag for struct 'InvalidExternalAccountTypeException'"));
            }
            RidlTag tag = reader.getTag();
            int fieldIndex = -1;
            if (tag.hasId()) {
                int id = tag.getId();
                fieldIndex = ridlFieldIndex(id);
            } else {
                String name = tag.getName();
                fieldIndex = ridlFieldIndex(name);
            }
            switch (fieldIndex) {
                case $INDEX_ACCOUNTTYPE: {
                    if (reader.isString()) {
                        this.setAccountType(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw (new RidlProtocolException("expecting string for InvalidExternalAccountTypeException.accountType"));
                    }
                    break;
                }
                default: {
                    // The list is created lazily so an instance without unknown tags keeps it
                    // null, and the copy constructor and write skip it.
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(
                            tag,
                            RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        reader.consume();
        validate();
    }

    /**
     * Validates first, writes accountType by name only if non-null and flagged, then re-emits
     * every unknown field inside the same struct.
     */
    @Override
    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if (this.mAccountType != null && this.$fieldIsSet[$INDEX_ACCOUNTTYPE]) {
            writer.writeTag($NAME_ACCOUNTTYPE);
            writer.writeString(this.mAccountType);
        }
        if (this.$unknownFields != null) {
            for (UnknownField unknownField : this.$unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
            throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<InvalidExternalAccountTypeException> {

        @Override
        public InvalidExternalAccountTypeException getValue()
                throws RidlProtocolException {
            return (new InvalidExternalAccountTypeException());
        }
    }
}
