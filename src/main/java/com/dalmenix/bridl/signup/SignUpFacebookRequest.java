/*
 * Holds a request to sign up using a Facebook access token and moves it through Android parcels,
 * Ridl protocol streams and copies. Each of the seven values owns a slot in $fieldIsSet, and the
 * setters, unset methods, read, write and validate all consult that slot, so a value counts as
 * present only when its flag is true. read maps each tag to a slot with ridlFieldIndex, applies
 * the value through the setters and keeps unmatched tags as UnknownFields. write emits name and
 * accessToken, then the flagged optional values, then the unknown ones, and both read and write
 * require name and accessToken through validate.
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

public class SignUpFacebookRequest extends RidlValueBase implements Parcelable {

    /**
     * Slot numbers into $fieldIsSet and the case labels of the read switch. They follow the
     * alphabetical order of the wire names, not the order write emits them, and each must stay
     * below the array length of 7.
     */
    private static final int $INDEX_ACCESSTOKEN = 0;

    private static final int $INDEX_DEVICEID = 1;

    private static final int $INDEX_DISPLAYNAME = 2;

    private static final int $INDEX_LOCALE = 3;

    private static final int $INDEX_NAME = 4;

    private static final int $INDEX_PROMOTEAPP = 5;

    private static final int $INDEX_USERAGENT = 6;

    /**
     * Wire tag names, used both by write for tags and by ridlFieldIndex to match incoming names;
     * changing one changes the stream format.
     */
    private static final String $NAME_ACCESSTOKEN = "accessToken";

    private static final String $NAME_DEVICEID = "deviceId";

    private static final String $NAME_DISPLAYNAME = "displayName";

    private static final String $NAME_LOCALE = "locale";

    private static final String $NAME_NAME = "name";

    private static final String $NAME_PROMOTEAPP = "promoteApp";

    private static final String $NAME_USERAGENT = "userAgent";

    /**
     * One flag per slot constant. A flag turns true through a setter, whether called directly or
     * from read, and the copy and Parcel constructors carry it over.
     */
    private boolean[] $fieldIsSet = new boolean[7];

    /**
     * Tags that ridlFieldIndex could not map, created on first need by read and re-emitted after
     * the known fields by write; null when there are none.
     */
    private List<UnknownField> $unknownFields;

    /**
     * The human-readable name to display for the account
     *
     * this fields must have length(s)
     * 		min= 1,max=120
     */
    private String mDisplayName;

    private String mDeviceId;

    private String mUserAgent;

    private String mLocale;

    /**
     * The access token from the Facebook authentication flow.
     */
    private String mAccessToken;

    /**
     * The user's name.
     *
     * this fields must have length(s)
     * 		min= 6,max=120
     */
    private String mName;

    /**
     * The no-argument constructor sets this to true while leaving its flag false. write therefore
     * omits it until setPromoteApp or read sets the flag.
     */
    private boolean mPromoteApp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the contract with the Parcel constructor: flags, name, accessToken,
        // displayName, locale, deviceId, userAgent, promoteApp. Only these eight values go into
        // the parcel.
        out.writeValue($fieldIsSet);
        out.writeValue(mName);
        out.writeValue(mAccessToken);
        out.writeValue(mDisplayName);
        out.writeValue(mLocale);
        out.writeValue(mDeviceId);
        out.writeValue(mUserAgent);
        // writeValue stores the primitive boolean as a boxed Boolean, which is why the Parcel
        // constructor casts back to Boolean.
        out.writeValue(mPromoteApp);
    }

    public static final Parcelable.Creator<SignUpFacebookRequest> CREATOR = new Parcelable.Creator<SignUpFacebookRequest>() {
        @Override
        public SignUpFacebookRequest createFromParcel(Parcel in) {
            return new SignUpFacebookRequest(in);
        }

        @Override
        public SignUpFacebookRequest[] newArray(int size) {
            return new SignUpFacebookRequest[size];
        }
    }
    ;

    public SignUpFacebookRequest() {
        super();
        // Sets the default value for promoteApp only. The flag stays false, so write treats the
        // value as absent.
        this.mPromoteApp = true;
    }

    private SignUpFacebookRequest(Parcel in) {
        ClassLoader cl = com.dalmenix.bridl.signup.SignUpFacebookRequest.class.getClassLoader();
        // Reads must follow the writeToParcel order exactly. Swapping two entries would put
        // strings into the wrong fields or make a cast fail.
        $fieldIsSet = (boolean[]) in.readValue(cl);
        this.mName = (String) in.readValue(cl);
        this.mAccessToken = (String) in.readValue(cl);
        this.mDisplayName = (String) in.readValue(cl);
        this.mLocale = (String) in.readValue(cl);
        this.mDeviceId = (String) in.readValue(cl);
        this.mUserAgent = (String) in.readValue(cl);
        // Unboxing relies on writeToParcel having stored a non-null Boolean, which the primitive
        // field guarantees.
        this.mPromoteApp = (Boolean) in.readValue(cl);
    }

    public SignUpFacebookRequest(com.dalmenix.bridl.signup.SignUpFacebookRequest that) {
        // All seven flags are copied. The no-argument constructor does not run here, so
        // mPromoteApp comes only from that.mPromoteApp below.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // The string fields share references with the source object.
        this.mName = that.mName;
        this.mAccessToken = that.mAccessToken;
        this.mDisplayName = that.mDisplayName;
        this.mLocale = that.mLocale;
        this.mDeviceId = that.mDeviceId;
        this.mUserAgent = that.mUserAgent;
        this.mPromoteApp = that.mPromoteApp;
    }

    public SignUpFacebookRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // this() applies the promoteApp default before read. A stream without promoteApp therefore
        // leaves the value true and its flag false.
        this();
        read(reader);
    }

    public static com.dalmenix.bridl.signup.SignUpFacebookRequest init() {
        return new com.dalmenix.bridl.signup.SignUpFacebookRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookRequest(this);
    }

    public com.dalmenix.bridl.signup.SignUpFacebookRequest copy() {
        return new com.dalmenix.bridl.signup.SignUpFacebookRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "signup";
    }

    public String ridlShortTypeName() {
        return "SignUpFacebookRequest";
    }

    public String ridlTypeName() {
        return "signup.SignUpFacebookRequest";
    }

    public static RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<com.dalmenix.bridl.signup.SignUpFacebookRequest> {

        public com.dalmenix.bridl.signup.SignUpFacebookRequest getValue()
            throws RidlProtocolException
        {
            return new com.dalmenix.bridl.signup.SignUpFacebookRequest();
        }

    }

    /**
     * 'name': The user's name.
     */
    public com.dalmenix.bridl.signup.SignUpFacebookRequest setName(String name) {
        // The public setter never runs the length check. With the flag false, the private method
        // does not call checkConstraint, nothing throws, the catch is never entered and result is
        // this. For example, setName("Al") stores a two-letter name even though the declared
        // minimum is 6.
        com.dalmenix.bridl.signup.SignUpFacebookRequest result = null;
        try {
            result = setName(name, /*isCheckConstraint=*/false);
        } catch (ConstraintException _e) {; }
        return result;
    }

    private com.dalmenix.bridl.signup.SignUpFacebookRequest setName(String name, boolean isCheckConstraint)
            throws ConstraintException
    {
        if (isCheckConstraint) {
            // The 6 to 120 character rule applies only when asked. read passes
            // reader.isConstraintCheck(), so stream input may be checked while direct calls are
            // not.
            RidlUtil.checkConstraint(name, 6L, 120L, "name", "SignUpFacebookRequest");
        }
        this.mName = name;
        // Passing null clears the flag, so after setName(null) validate fails just as it does
        // after fieldUnsetName.
        this.$fieldIsSet[$INDEX_NAME] = (this.mName != null);
        return this;
    }

    /**
     * 'name': The user's name.
     */
    public String getName() {
        return this.mName;
    }

    public void fieldUnsetName() {
        this.$fieldIsSet[$INDEX_NAME] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName() {
        return this.$fieldIsSet[$INDEX_NAME];
    }

    /**
     * 'accessToken': The access token from the Facebook authentication flow.
     */
    public com.dalmenix.bridl.signup.SignUpFacebookRequest setAccessToken(String accessToken) {
        // No length rule applies here. A null argument clears the flag, and validate then rejects
        // the request.
        this.mAccessToken = accessToken;
        this.$fieldIsSet[$INDEX_ACCESSTOKEN] = (this.mAccessToken != null);
        return this;
    }

    /**
     * 'accessToken': The access token from the Facebook authentication flow.
     */
    public String getAccessToken() {
        return this.mAccessToken;
    }

    public void fieldUnsetAccessToken() {
        this.$fieldIsSet[$INDEX_ACCESSTOKEN] = false;
        this.mAccessToken = null;
    }

    public boolean fieldIsSetAccessToken() {
        return this.$fieldIsSet[$INDEX_ACCESSTOKEN];
    }

    /**
     * 'displayName': The human-readable name to display for the account
     */
    public com.dalmenix.bridl.signup.SignUpFacebookRequest setDisplayName(String displayName) {
        com.dalmenix.bridl.signup.SignUpFacebookRequest result = null;
        try {
            result = setDisplayName(displayName, /*isCheckConstraint=*/false);
        } catch (ConstraintException _e) {; }
        return result;
    }

    private com.dalmenix.bridl.signup.SignUpFacebookRequest setDisplayName(String displayName, boolean isCheckConstraint)
            throws ConstraintException
    {
        if (isCheckConstraint) {
            // The 1 to 120 character rule is checked only on the read path, when the reader asks;
            // the public setDisplayName skips it.
            RidlUtil.checkConstraint(displayName, 1L, 120L, "displayName", "SignUpFacebookRequest");
        }
        this.mDisplayName = displayName;
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = (this.mDisplayName != null);
        return this;
    }

    /**
     * 'displayName': The human-readable name to display for the account
     */
    public String getDisplayName() {
        return this.mDisplayName;
    }

    public void fieldUnsetDisplayName() {
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = false;
        this.mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return this.$fieldIsSet[$INDEX_DISPLAYNAME];
    }

    public com.dalmenix.bridl.signup.SignUpFacebookRequest setLocale(String locale) {
        this.mLocale = locale;
        this.$fieldIsSet[$INDEX_LOCALE] = (this.mLocale != null);
        return this;
    }

    public String getLocale() {
        return this.mLocale;
    }

    public void fieldUnsetLocale() {
        this.$fieldIsSet[$INDEX_LOCALE] = false;
        this.mLocale = null;
    }

    public boolean fieldIsSetLocale() {
        return this.$fieldIsSet[$INDEX_LOCALE];
    }

    public com.dalmenix.bridl.signup.SignUpFacebookRequest setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
        this.$fieldIsSet[$INDEX_DEVICEID] = (this.mDeviceId != null);
        return this;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public void fieldUnsetDeviceId() {
        this.$fieldIsSet[$INDEX_DEVICEID] = false;
        this.mDeviceId = null;
    }

    public boolean fieldIsSetDeviceId() {
        return this.$fieldIsSet[$INDEX_DEVICEID];
    }

    public com.dalmenix.bridl.signup.SignUpFacebookRequest setUserAgent(String userAgent) {
        this.mUserAgent = userAgent;
        this.$fieldIsSet[$INDEX_USERAGENT] = (this.mUserAgent != null);
        return this;
    }

    public String getUserAgent() {
        return this.mUserAgent;
    }

    public void fieldUnsetUserAgent() {
        this.$fieldIsSet[$INDEX_USERAGENT] = false;
        this.mUserAgent = null;
    }

    public boolean fieldIsSetUserAgent() {
        return this.$fieldIsSet[$INDEX_USERAGENT];
    }

    public com.dalmenix.bridl.signup.SignUpFacebookRequest setPromoteApp(boolean promoteApp) {
        this.mPromoteApp = promoteApp;
        // A primitive cannot be null, so the flag is set for false as well as true, and
        // setPromoteApp(false) goes out to the stream as false.
        this.$fieldIsSet[$INDEX_PROMOTEAPP] = true;
        return this;
    }

    public boolean isPromoteApp() {
        return this.mPromoteApp;
    }

    public void fieldUnsetPromoteApp() {
        this.$fieldIsSet[$INDEX_PROMOTEAPP] = false;
        // After unsetting, the value is false rather than the constructor's true, so isPromoteApp
        // returns false.
        this.mPromoteApp = false;
    }

    public boolean fieldIsSetPromoteApp() {
        return this.$fieldIsSet[$INDEX_PROMOTEAPP];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // read throws before consuming anything when the stream does not start with a struct
        // begin.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpFacebookRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpFacebookRequest'");
            }
            RidlTag tag = reader.getTag();
            // Names that match no constant, and every id-based tag, get -1 from ridlFieldIndex and
            // fall to the default branch.
            switch (ridlFieldIndex(tag)) {
                case $INDEX_NAME:
                    // A string value is stored through the checking setter. An explicit null is
                    // consumed and leaves the field and its flag as they were, and any other token
                    // type aborts the whole read.
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        // When the reader requests checks, a name outside 6 to 120 characters
                        // throws ConstraintException out of read. Fields applied earlier in the
                        // loop stay set on this instance.
                        setName(v, reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.name");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_ACCESSTOKEN:
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        setAccessToken(v);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.accessToken");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_DISPLAYNAME:
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        setDisplayName(v, reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.displayName");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_LOCALE:
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        setLocale(v);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.locale");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_DEVICEID:
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        setDeviceId(v);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.deviceId");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_USERAGENT:
                    if (reader.isString()) {
                        String v = reader.getStringValue();
                        setUserAgent(v);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for SignUpFacebookRequest.userAgent");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_PROMOTEAPP:
                    // Follows the same pattern as the string cases but expects a boolean token. A
                    // null here keeps the constructor's true with the flag false.
                    if (reader.isBoolean()) {
                        boolean v = reader.getBooleanValue();
                        setPromoteApp(v);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for SignUpFacebookRequest.promoteApp");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue takes the value of whatever type follows the tag and
                    // keeps it with that tag, so write can replay it.
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end. validate then rejects a stream that never supplied name or
        // accessToken, even if every tag present was well formed.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating first means a request missing name or accessToken throws before
        // writeStructBegin, so the writer receives no partial struct.
        validate();
        writer.writeStructBegin();
        // name and accessToken are written without a test because validate has just confirmed both
        // flags, and their setters set a flag only for a non-null value.
        writer.writeTag($NAME_NAME);
        writer.writeString(this.mName);
        writer.writeTag($NAME_ACCESSTOKEN);
        writer.writeString(this.mAccessToken);
        // Each optional string is written only when it is non-null and its flag is true.
        if ((this.mDisplayName != null)&&(this.$fieldIsSet[$INDEX_DISPLAYNAME] == true)) {  // check if the optional field is set
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(this.mDisplayName);
        }
        if ((this.mLocale != null)&&(this.$fieldIsSet[$INDEX_LOCALE] == true)) {  // check if the optional field is set
            writer.writeTag($NAME_LOCALE);
            writer.writeString(this.mLocale);
        }
        if ((this.mDeviceId != null)&&(this.$fieldIsSet[$INDEX_DEVICEID] == true)) {  // check if the optional field is set
            writer.writeTag($NAME_DEVICEID);
            writer.writeString(this.mDeviceId);
        }
        if ((this.mUserAgent != null)&&(this.$fieldIsSet[$INDEX_USERAGENT] == true)) {  // check if the optional field is set
            writer.writeTag($NAME_USERAGENT);
            writer.writeString(this.mUserAgent);
        }
        // promoteApp depends on the flag alone. On a fresh instance the flag is false, so the
        // default true is not sent.
        if (this.$fieldIsSet[$INDEX_PROMOTEAPP] == true) {  // check if the optional field is set
            writer.writeTag($NAME_PROMOTEAPP);
            writer.writeBoolean(this.mPromoteApp);
        }
        // Unknown fields follow the known ones, in the order read collected them.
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
        // Only name and accessToken are required here; the length rules are not checked at this
        // point.
        if (!this.$fieldIsSet[$INDEX_NAME]) {
            throw new RidlProtocolException("Required field 'name' for struct 'SignUpFacebookRequest' is unset");
        }
        if (!this.$fieldIsSet[$INDEX_ACCESSTOKEN]) {
            throw new RidlProtocolException("Required field 'accessToken' for struct 'SignUpFacebookRequest' is unset");
        }
    }

    private static int ridlFieldIndex(RidlTag tag) {
        // Tags carrying an id go to the id lookup, which returns -1 for every id, so such tags
        // always land in $unknownFields.
        if (tag.hasId()) {
            return ridlFieldIndex(tag.getId());
        }
        return ridlFieldIndex(tag.getName());
    }

    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        // Null and empty names map to -1 before charAt(0) could throw.
        if ((name == null) || (name.length() == 0)) {
            return -1;
        }
        // The first character narrows the candidates and equals confirms the whole name. For
        // example, "deviceId" reaches case 'd', fails the displayName test, matches deviceId and
        // returns 1, while "nickname" reaches case 'n', fails, breaks out and returns -1.
        switch (name.charAt(0)) {
            case 'n':
                if ($NAME_NAME.equals(name)) {
                    return $INDEX_NAME;
                }
                break;
            case 'a':
                if ($NAME_ACCESSTOKEN.equals(name)) {
                    return $INDEX_ACCESSTOKEN;
                }
                break;
            case 'd':
                if ($NAME_DISPLAYNAME.equals(name)) {
                    return $INDEX_DISPLAYNAME;
                }
                if ($NAME_DEVICEID.equals(name)) {
                    return $INDEX_DEVICEID;
                }
                break;
            case 'l':
                if ($NAME_LOCALE.equals(name)) {
                    return $INDEX_LOCALE;
                }
                break;
            case 'u':
                if ($NAME_USERAGENT.equals(name)) {
                    return $INDEX_USERAGENT;
                }
                break;
            case 'p':
                if ($NAME_PROMOTEAPP.equals(name)) {
                    return $INDEX_PROMOTEAPP;
                }
                break;
        }
        return -1;
    }

}
