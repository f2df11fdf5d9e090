/*
 * A sign-up service exception with no declared fields that can travel as an Android parcel, as a
 * Ridl struct, or as a copy. Because no field names are known, read keeps every tag it meets, with
 * its value, as an UnknownField. write then emits those same entries between the struct markers,
 * so data written under a wider schema survives a read-then-write pass. validate is empty, so
 * neither read nor write is ever stopped by a content check.
 */
package com.dalmenix.bridl.signup;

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

public class SignUpFacebookAuthException extends SignUpServiceException implements Parcelable {

    /**
     * Per-field set flags. With no declared fields the array has length zero, yet it still goes
     * into the parcel and through the copy constructor like the flags of the field-bearing types.
     */
    private boolean[] $fieldIsSet = new boolean[0];

    /**
     * read creates this list lazily on the first tag. It stays null for an instance built directly
     * or read from an empty struct, and unknownFields returns that null unchanged.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds only the flag array. The Parcel constructor must read back in this same
        // order and count.
        out.writeValue($fieldIsSet);
    }

    public static final Parcelable.Creator<SignUpFacebookAuthException> CREATOR = new Parcelable.Creator<SignUpFacebookAuthException>() {
        @Override
        public SignUpFacebookAuthException createFromParcel(Parcel in) {
            return new SignUpFacebookAuthException(in);
        }

        @Override
        public SignUpFacebookAuthException[] newArray(int size) {
            return new SignUpFacebookAuthException[size];
        }
    }
    ;

    public SignUpFacebookAuthException() {
        super();
    }

    public SignUpFacebookAuthException(Exception e) {
        super(e);

    }

    public SignUpFacebookAuthException(Throwable throwable) {
        super(throwable);

    }

    private SignUpFacebookAuthException(Parcel in) {
        // readValue needs this class loader to rebuild the boolean array that writeToParcel
        // stored.
        ClassLoader cl = com.dalmenix.bridl.signup.SignUpFacebookAuthException.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);

    }

    public SignUpFacebookAuthException(com.dalmenix.bridl.signup.SignUpFacebookAuthException that) {
        // Copies this.$fieldIsSet.length entries, which is zero for this type, so the call moves
        // nothing.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Each entry is rebuilt through the UnknownField copy constructor into a new list.
            // Adding to or removing from the copy's list therefore leaves the source's list
            // untouched.
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

    }

    public SignUpFacebookAuthException(RidlProtocolReader reader) throws RidlProtocolException {
        // this() runs first so the instance is fully built before read appends to it.
        this();
        read(reader);
    }

    public static com.dalmenix.bridl.signup.SignUpFacebookAuthException init() {
        return new com.dalmenix.bridl.signup.SignUpFacebookAuthException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookAuthException(this);
    }

    public com.dalmenix.bridl.signup.SignUpFacebookAuthException copy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookAuthException(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "signup";
    }

    public String ridlShortTypeName() {
        return "SignUpFacebookAuthException";
    }

    public String ridlTypeName() {
        return "signup.SignUpFacebookAuthException";
    }

    public static RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookAuthException> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookAuthException> {

        public com.dalmenix.bridl.signup.SignUpFacebookAuthException getValue()
            throws RidlProtocolException
        {
            return new com.dalmenix.bridl.signup.SignUpFacebookAuthException();
        }

    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // The stream must sit on a struct begin. Otherwise read throws before consuming anything.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpFacebookAuthException'");
        }
        reader.consume();
        // Inside the loop the reader moves forward only through RidlAnyValue.readValue, which
        // takes the value following each tag. Every tag, by name or by id, ends up in the unknown
        // list.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpFacebookAuthException'");
            }
            RidlTag tag = reader.getTag();
            if (this.$unknownFields == null) {
                this.$unknownFields = new ArrayList<UnknownField>();
            }
            this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        // Consumes the struct-end token that stopped the loop, and only then validates.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validation comes before any output, so a failure would leave the writer untouched; for
        // this type it never fails.
        validate();
        writer.writeStructBegin();
        if (this.$unknownFields!= null) {
            for (UnknownField field: this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException
    {
    }

}
