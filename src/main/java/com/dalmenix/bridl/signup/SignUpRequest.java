/*
 * Holds a sign-up request of eight string fields and moves it across an Android Parcel or through
 * a RidlProtocolReader and RidlProtocolWriter. Every setter pairs its value with a flag in
 * $fieldIsSet that is true only while the value is non-null. validate requires firstName,
 * lastName, name and password to be flagged, and both read (after parsing) and write (before
 * emitting anything) call it. Four fields also have a private checking setter, which read invokes
 * with reader.isConstraintCheck(), while the public setters skip the check. Unrecognized tags are
 * kept as UnknownField entries and written back after the known fields.
 */
package com.dalmenix.bridl.signup;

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

@SuppressWarnings("serial")
public class SignUpRequest extends RidlValueBase implements Parcelable {

	public SignUpRequest() {
        super();
    }

    /**
     * Reads the flag array and then the eight strings in exactly the order writeToParcel writes
     * them; the two methods must change together or values land in the wrong fields.
     */
    private SignUpRequest(final Parcel in) {
        final ClassLoader cl = SignUpRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mFirstName = (String)in.readValue(cl);
        mLastName = (String)in.readValue(cl);
        mName = (String)in.readValue(cl);
        mPassword = (String)in.readValue(cl);
        mDisplayName = (String)in.readValue(cl);
        mLocale = (String)in.readValue(cl);
        mDeviceId = (String)in.readValue(cl);
        mUserAgent = (String)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own eight-element array and builds a fresh list of
     * copied UnknownField entries, so the two objects never share a flag array or an unknown-field
     * list; a null source list stays null.
     */
    public SignUpRequest(SignUpRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields)
            {
                 $unknownFields.add(new UnknownField(uf));
            }
        }
        mFirstName = that.mFirstName;
        mLastName = that.mLastName;
        mName = that.mName;
        mPassword = that.mPassword;
        mDisplayName = that.mDisplayName;
        mLocale = that.mLocale;
        mDeviceId = that.mDeviceId;
        mUserAgent = that.mUserAgent;
    }

    /**
     * Builds an empty request and fills it from the stream; if a required field is missing, read's
     * closing validate throws.
     */
    public SignUpRequest(final RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static SignUpRequest init()
    {
        return new SignUpRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new SignUpRequest(this);
    }

    public SignUpRequest copy() {
        return new SignUpRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "signup";
    }

    @Override
    public String ridlShortTypeName() {
        return "SignUpRequest";
    }

    @Override
    public String ridlTypeName() {
        return "signup.SignUpRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mFirstName);
        out.writeValue(mLastName);
        out.writeValue(mName);
        out.writeValue(mPassword);
        out.writeValue(mDisplayName);
        out.writeValue(mLocale);
        out.writeValue(mDeviceId);
        out.writeValue(mUserAgent);
    }

    /**
     * Indexes follow alphabetical field order and are positions in $fieldIsSet, while write emits
     * fields in a different order, required first, so index and output order are independent.
     */
    private static final String $NAME_DEVICEID = "deviceId";
    private static final int $INDEX_DEVICEID = 0;
    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final int $INDEX_DISPLAYNAME = 1;
    private static final String $NAME_FIRSTNAME = "firstName";
    private static final int $INDEX_FIRSTNAME = 2;
    private static final String $NAME_LASTNAME = "lastName";
    private static final int $INDEX_LASTNAME = 3;
    private static final String $NAME_LOCALE = "locale";
    private static final int $INDEX_LOCALE = 4;
    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 5;
    private static final String $NAME_PASSWORD = "password";
    private static final int $INDEX_PASSWORD = 6;
    private static final String $NAME_USERAGENT = "userAgent";
    private static final int $INDEX_USERAGENT = 7;
    /**
     * No numeric ids are mapped, so any tag with an id resolves to -1 and read stores it as an
     * unknown field.
     */
    private static int ridlFieldIndex(final int _id) {
        switch(_id) {
        	default:
            return -1;
        }
    }

    /**
     * Narrows by first character, then compares full names; "locale" reaches case 'l', fails the
     * lastName comparison, matches locale and returns 4. A null name, an empty name (switched as
     * 0), or any other spelling returns -1.
     */
    private static int ridlFieldIndex(final String _name) {
        if (_name != null) {
        switch(_name.length() == 0 ? 0 : _name.charAt(0)) {
            case 'd':
                if (_name.equals($NAME_DEVICEID))
                {
                    return $INDEX_DEVICEID;
                }
                else if (_name.equals($NAME_DISPLAYNAME))
                {
                    return $INDEX_DISPLAYNAME;
                }
                break;
            case 'f':
                if (_name.equals($NAME_FIRSTNAME))
                {
                    return $INDEX_FIRSTNAME;
                }
                break;
            case 'l':
                if (_name.equals($NAME_LASTNAME))
                {
                    return $INDEX_LASTNAME;
                }
                else if (_name.equals($NAME_LOCALE))
                {
                    return $INDEX_LOCALE;
                }
                break;
            case 'n':
                if (_name.equals($NAME_NAME))
                {
                    return $INDEX_NAME;
                }
                break;
            case 'p':
                if (_name.equals($NAME_PASSWORD))
                {
                    return $INDEX_PASSWORD;
                }
                break;
            case 'u':
                if (_name.equals($NAME_USERAGENT))
                {
                    return $INDEX_USERAGENT;
                }
                break;
            default:
                break;
        }}
        return -1;
    }


    /**
     * Parcelable entry point that Android uses to rebuild requests through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SignUpRequest> CREATOR = new Parcelable.Creator<SignUpRequest>() {
        public SignUpRequest createFromParcel(Parcel in) {
            return new SignUpRequest(in);
        }

        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };

    /**
     * Returns a factory whose getValue yields an empty request with every flag false, which would
     * fail validate until the required fields are set.
     */
    public static RidlValueFactory<SignUpRequest> ridlFactory()
    {
        return new $Factory();
    }
    private static class $Factory
    implements RidlValueFactory<SignUpRequest>
    {
        @Override
        public SignUpRequest getValue()
        throws RidlProtocolException
        {
            return new SignUpRequest();
        }
    }

    private String mFirstName;
    private String mLastName;
    private String mName;
    private String mPassword;
    private String mDisplayName;
    private String mLocale;
    private String mDeviceId;
    private String mUserAgent;

    /**
     * Eight flags, one per $INDEX constant; validate reads the four required ones and write tests
     * the four optional ones.
     */
    private boolean[] $fieldIsSet = new boolean[8];
    private List<UnknownField> $unknownFields;

    /**
     * Delegates with checking off, so the private setter never calls checkConstraint and this
     * always returns this; the catch can only be reached through the checking path, which this
     * method does not take.
     */
    public SignUpRequest setFirstName(final String _val)
    {
        SignUpRequest __result = null;
        try {
            __result = this.setFirstName(_val, false);
        }
        catch (final ConstraintException _ex) {
        }
        return __result;
    }


    /**
     * When _check is true, RidlUtil.checkConstraint receives the value with bounds 1 and 120
     * before anything is stored, so a failing check leaves the old value and flag in place.
     */
    private SignUpRequest setFirstName(final String _val, final boolean _check)
    throws ConstraintException
    {
        if (_check) {
            RidlUtil.checkConstraint(_val, 1L, 120L, "firstName", "SignUpRequest");
        }
        this.mFirstName = _val;
        this.$fieldIsSet[$INDEX_FIRSTNAME] = (this.mFirstName != null);
        return this;
    }


    public String getFirstName()
    {
        return this.mFirstName;
    }

    public void fieldUnsetFirstName()
    {
        this.$fieldIsSet[$INDEX_FIRSTNAME] = false;
        this.mFirstName = null;
    }

    public boolean fieldIsSetFirstName()
    {
        return this.$fieldIsSet[$INDEX_FIRSTNAME];
    }


    public SignUpRequest setLastName(final String _val)
    {
        SignUpRequest __result = null;
        try {
            __result = this.setLastName(_val, false);
        }
        catch (final ConstraintException _ex) {
        }
        return __result;
    }


    private SignUpRequest setLastName(final String _val, final boolean _check)
    throws ConstraintException
    {
        if (_check) {
            RidlUtil.checkConstraint(_val, 1L, 120L, "lastName", "SignUpRequest");
        }
        this.mLastName = _val;
        this.$fieldIsSet[$INDEX_LASTNAME] = (this.mLastName != null);
        return this;
    }


    public String getLastName()
    {
        return this.mLastName;
    }

    public void fieldUnsetLastName()
    {
        this.$fieldIsSet[$INDEX_LASTNAME] = false;
        this.mLastName = null;
    }

    public boolean fieldIsSetLastName()
    {
        return this.$fieldIsSet[$INDEX_LASTNAME];
    }


    public SignUpRequest setName(final String _val)
    {
        SignUpRequest __result = null;
        try {
            __result = this.setName(_val, false);
        }
        catch (final ConstraintException _ex) {
        }
        return __result;
    }


    private SignUpRequest setName(final String _val, final boolean _check)
    throws ConstraintException
    {
        if (_check) {
            // The name field passes a lower bound of 6 instead of the 1 used by the other checked
            // fields.
            RidlUtil.checkConstraint(_val, 6L, 120L, "name", "SignUpRequest");
        }
        this.mName = _val;
        this.$fieldIsSet[$INDEX_NAME] = (this.mName != null);
        return this;
    }


    public String getName()
    {
        return this.mName;
    }

    public void fieldUnsetName()
    {
        this.$fieldIsSet[$INDEX_NAME] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName()
    {
        return this.$fieldIsSet[$INDEX_NAME];
    }


    /**
     * Password, locale, deviceId and userAgent have no constraint variant, so read stores them
     * without any check.
     */
    public SignUpRequest setPassword(final String _val)
    {
        this.mPassword = _val;
        this.$fieldIsSet[$INDEX_PASSWORD] = (this.mPassword != null);
        return this;
    }

    public String getPassword()
    {
        return this.mPassword;
    }

    public void fieldUnsetPassword()
    {
        this.$fieldIsSet[$INDEX_PASSWORD] = false;
        this.mPassword = null;
    }

    public boolean fieldIsSetPassword()
    {
        return this.$fieldIsSet[$INDEX_PASSWORD];
    }


    public SignUpRequest setDisplayName(final String _val)
    {
        SignUpRequest __result = null;
        try {
            __result = this.setDisplayName(_val, false);
        }
        catch (final ConstraintException _ex) {
        }
        return __result;
    }


    private SignUpRequest setDisplayName(final String _val, final boolean _check)
    throws ConstraintException
    {
        if (_check) {
            RidlUtil.checkConstraint(_val, 1L, 120L, "displayName", "SignUpRequest");
        }
        this.mDisplayName = _val;
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = (this.mDisplayName != null);
        return this;
    }


    public String getDisplayName()
    {
        return this.mDisplayName;
    }

    public void fieldUnsetDisplayName()
    {
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = false;
        this.mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName()
    {
        return this.$fieldIsSet[$INDEX_DISPLAYNAME];
    }


    public SignUpRequest setLocale(final String _val)
    {
        this.mLocale = _val;
        this.$fieldIsSet[$INDEX_LOCALE] = (this.mLocale != null);
        return this;
    }

    public String getLocale()
    {
        return this.mLocale;
    }

    public void fieldUnsetLocale()
    {
        this.$fieldIsSet[$INDEX_LOCALE] = false;
        this.mLocale = null;
    }

    public boolean fieldIsSetLocale()
    {
        return this.$fieldIsSet[$INDEX_LOCALE];
    }


    public SignUpRequest setDeviceId(final String _val)
    {
        this.mDeviceId = _val;
        this.$fieldIsSet[$INDEX_DEVICEID] = (this.mDeviceId != null);
        return this;
    }

    public String getDeviceId()
    {
        return this.mDeviceId;
    }

    public void fieldUnsetDeviceId()
    {
        this.$fieldIsSet[$INDEX_DEVICEID] = false;
        this.mDeviceId = null;
    }

    public boolean fieldIsSetDeviceId()
    {
        return this.$fieldIsSet[$INDEX_DEVICEID];
    }


    public SignUpRequest setUserAgent(final String _val)
    {
        this.mUserAgent = _val;
        this.$fieldIsSet[$INDEX_USERAGENT] = (this.mUserAgent != null);
        return this;
    }

    public String getUserAgent()
    {
        return this.mUserAgent;
    }

    public void fieldUnsetUserAgent()
    {
        this.$fieldIsSet[$INDEX_USERAGENT] = false;
        this.mUserAgent = null;
    }

    public boolean fieldIsSetUserAgent()
    {
        return this.$fieldIsSet[$INDEX_USERAGENT];
    }

    /**
     * Requires a struct begin, then loops over tag and value pairs until the struct end; a token
     * that is not a tag inside the struct throws RidlProtocolException.
     */
    @Override
    public void read(final RidlProtocolReader reader)
    throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpRequest'");
            }
            RidlTag _tag = reader.getTag();
            int _index;
            if (_tag.hasId()) {
                // Id tags always come back as -1 and go to the default branch.
                _index = ridlFieldIndex(_tag.getId());
            } else {
                _index = ridlFieldIndex(_tag.getName());
            }



            switch(_index)
            {
            case $INDEX_DEVICEID:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setDeviceId(_temp1
                            );
                }
                else if (reader.isNull())
                {
                    // A null value is consumed and leaves the field's flag false; for a required
                    // field, this makes the closing validate throw.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.deviceId");
                }
                break;

            case $INDEX_DISPLAYNAME:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    // Constraint checking during reading is controlled by the reader; a failing
                    // check throws out of read before the field is stored.
                    this.setDisplayName(_temp1
                            , reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.displayName");
                }
                break;

            case $INDEX_FIRSTNAME:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setFirstName(_temp1
                            , reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.firstName");
                }
                break;

            case $INDEX_LASTNAME:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setLastName(_temp1
                            , reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.lastName");
                }
                break;

            case $INDEX_LOCALE:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setLocale(_temp1
                            );
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.locale");
                }
                break;

            case $INDEX_NAME:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    // With checking on, a name is held to bounds 6 and 120 rather than 1 and 120.
                    this.setName(_temp1
                            , reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.name");
                }
                break;

            case $INDEX_PASSWORD:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setPassword(_temp1
                            );
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.password");
                }
                break;

            case $INDEX_USERAGENT:
                if (reader.isString())
                {
                    final String _temp1 = reader.getStringValue();
                    this.setUserAgent(_temp1
                            );
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpRequest.userAgent");
                }
                break;

            // Unrecognized tags keep both the tag and the value, which RidlAnyValue.readValue
            // reads whatever its type, so write can send them on unchanged.
            default:
                if (this.$unknownFields == null)
                {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                final RidlTag _unknownTag = _tag;
                final RidlValue _unknownValue = RidlAnyValue.readValue(reader);
                final UnknownField _unknown = new UnknownField(_unknownTag, _unknownValue);
                this.$unknownFields.add(_unknown);
                break;

            }

        }
        // Steps past the struct end, then enforces the four required fields on the finished
        // object.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
    throws RidlProtocolException {

        // Validation runs before writeStructBegin, so a request missing a required field throws
        // without writing anything.
        this.validate();
        writer.writeStructBegin();


        // These four fields are written without a flag test because validate has just confirmed
        // their flags, and the setters only set a flag for a non-null value.
        writer.writeTag($NAME_FIRSTNAME);
        writer.writeString(this.mFirstName);
        writer.writeTag($NAME_LASTNAME);
        writer.writeString(this.mLastName);
        writer.writeTag($NAME_NAME);
        writer.writeString(this.mName);
        writer.writeTag($NAME_PASSWORD);
        writer.writeString(this.mPassword);
        // Optional fields are written only when both the value and its flag are present, so unset
        // fields are left out of the output.
        if (this.mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME])
        {
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(this.mDisplayName);
        }
        if (this.mLocale != null && $fieldIsSet[$INDEX_LOCALE])
        {
            writer.writeTag($NAME_LOCALE);
            writer.writeString(this.mLocale);
        }
        if (this.mDeviceId != null && $fieldIsSet[$INDEX_DEVICEID])
        {
            writer.writeTag($NAME_DEVICEID);
            writer.writeString(this.mDeviceId);
        }
        if (this.mUserAgent != null && $fieldIsSet[$INDEX_USERAGENT])
        {
            writer.writeTag($NAME_USERAGENT);
            writer.writeString(this.mUserAgent);
        }


        // Unknown fields follow the known ones, in the order read collected them.
        if (this.$unknownFields != null)
        {
            for (final UnknownField _unknown: this.$unknownFields)
            {
                _unknown.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks the flags rather than the values and throws on the first required field found unset,
     * in the order firstName, lastName, name, password.
     */
    public void validate()
    throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_FIRSTNAME])
        {
            throw new RidlProtocolException("Required field 'firstName' for struct 'SignUpRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_LASTNAME])
        {
            throw new RidlProtocolException("Required field 'lastName' for struct 'SignUpRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_NAME])
        {
            throw new RidlProtocolException("Required field 'name' for struct 'SignUpRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_PASSWORD])
        {
            throw new RidlProtocolException("Required field 'password' for struct 'SignUpRequest' is unset");
        }

    }



}
