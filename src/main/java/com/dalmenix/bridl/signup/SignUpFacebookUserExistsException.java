/*
 * An exception type with no declared fields of its own, derived from SignUpServiceException, that
 * can be parceled, copied and sent as a Ridl struct. Its Ridl form keeps whatever arrives: read
 * collects each tag and value as an UnknownField, and write replays them in the same order between
 * the struct markers. The copy constructor rebuilds that list entry by entry. The parcel carries
 * only the empty flag array, and validate never rejects anything.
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

public class SignUpFacebookUserExistsException extends SignUpServiceException implements Parcelable {

    /**
     * Zero-length flag array, kept so that parceling and copying follow the same shape as types
     * with fields.
     */
    private boolean[] $fieldIsSet = new boolean[0];

    /**
     * Null until read meets its first tag, so an instance built by any other constructor returns
     * null from unknownFields.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the flag array is parceled; the Parcel constructor reads exactly this one value
        // back.
        out.writeValue($fieldIsSet);
    }

    public static final Parcelable.Creator<SignUpFacebookUserExistsException> CREATOR = new Parcelable.Creator<SignUpFacebookUserExistsException>() {
        @Override
        public SignUpFacebookUserExistsException createFromParcel(Parcel in) {
            return new SignUpFacebookUserExistsException(in);
        }

        @Override
        public SignUpFacebookUserExistsException[] newArray(int size) {
            return new SignUpFacebookUserExistsException[size];
        }
    }
    ;

    public SignUpFacebookUserExistsException() {
        super();
    }

    public SignUpFacebookUserExistsException(Exception e) {
        super(e);

    }

    public SignUpFacebookUserExistsException(Throwable throwable) {
        super(throwable);

    }

    private SignUpFacebookUserExistsException(Parcel in) {
        // The class loader lets readValue rebuild the boolean array stored by writeToParcel.
        ClassLoader cl = com.dalmenix.bridl.signup.SignUpFacebookUserExistsException.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);

    }

    public SignUpFacebookUserExistsException(com.dalmenix.bridl.signup.SignUpFacebookUserExistsException that) {
        // The copy length comes from this object's own zero-length array, so no flags move.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            // A new list of new UnknownField objects built from the source entries, so the two
            // instances never share a list.
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

    }

    public SignUpFacebookUserExistsException(RidlProtocolReader reader) throws RidlProtocolException {
        // Construct first, then read, so the lazily created unknown list belongs to a fully built
        // object.
        this();
        read(reader);
    }

    public static com.dalmenix.bridl.signup.SignUpFacebookUserExistsException init() {
        return new com.dalmenix.bridl.signup.SignUpFacebookUserExistsException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookUserExistsException(this);
    }

    public com.dalmenix.bridl.signup.SignUpFacebookUserExistsException copy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookUserExistsException(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "signup";
    }

    public String ridlShortTypeName() {
        return "SignUpFacebookUserExistsException";
    }

    public String ridlTypeName() {
        return "signup.SignUpFacebookUserExistsException";
    }

    public static RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookUserExistsException> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookUserExistsException> {

        public com.dalmenix.bridl.signup.SignUpFacebookUserExistsException getValue()
            throws RidlProtocolException
        {
            return new com.dalmenix.bridl.signup.SignUpFacebookUserExistsException();
        }

    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Anything other than a struct begin aborts read before any token is consumed.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpFacebookUserExistsException'");
        }
        reader.consume();
        // Each pass reads one tag and hands the following value to RidlAnyValue.readValue. That
        // call is the only step that moves the reader inside the loop, and every tag is stored as
        // unknown.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpFacebookUserExistsException'");
            }
            RidlTag tag = reader.getTag();
            if (this.$unknownFields == null) {
                this.$unknownFields = new ArrayList<UnknownField>();
            }
            this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        // The struct-end token that ended the loop is consumed before the empty validate call.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validation precedes writeStructBegin, so a failure would emit nothing; the empty body
        // never fails.
        validate();
        writer.writeStructBegin();
        // A null list, as on a directly built instance, yields an empty struct: just the begin and
        // end markers.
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
