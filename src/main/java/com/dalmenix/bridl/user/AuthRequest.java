/*
 * Carries an authentication request made of five optional strings (name or id, password, access
 * token, device id, user agent) and an optional boolean flag, and moves it between the RIDL wire
 * format and Android parcels. A six-slot boolean array records which fields are set, and the
 * setters, unsetters, read, write and copy all keep it in step. read maps each tag name to a field
 * index and keeps any unmatched tag as an unknown field. write emits only the set fields, then
 * those unknown fields. validate checks nothing, so any combination of fields, including none, is
 * accepted.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class AuthRequest extends RidlValueBase implements android.os.Parcelable {

    private String mNameOrId;

    /**
     * The $INDEX_ values follow the alphabetical order of the tag names, not the declaration
     * order, matching the numbers ridlFieldIndex returns; the switch in read depends on that
     * agreement.
     */
    private static final int $INDEX_NAMEORID = 2;

    private static final String $NAME_NAMEORID = "nameOrId";

    private String mPassword;

    private static final int $INDEX_PASSWORD = 3;

    private static final String $NAME_PASSWORD = "password";

    private String mAccessToken;

    private static final int $INDEX_ACCESSTOKEN = 0;

    private static final String $NAME_ACCESSTOKEN = "accessToken";

    private String mDeviceId;

    private static final int $INDEX_DEVICEID = 1;

    private static final String $NAME_DEVICEID = "deviceId";

    private String mUserAgent;

    private static final int $INDEX_USERAGENT = 4;

    private static final String $NAME_USERAGENT = "userAgent";

    /**
     * A primitive, so it cannot hold null; since false is also the unset value, only its flag
     * shows whether it was supplied.
     */
    private boolean mUserInfo;

    private static final int $INDEX_USERINFO = 5;

    private static final String $NAME_USERINFO = "userInfo";

    /**
     * One flag per field, indexed by the $INDEX_ constants, copied and parcelled along with the
     * values.
     */
    private boolean[] $fieldIsSet = new boolean[6];

    public AuthRequest() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them, flag array first; the userInfo slot
     * comes back as the Boolean that writeValue boxed from the primitive and is unboxed here.
     */
    private AuthRequest(Parcel parcel) {
        ClassLoader loader = AuthRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) parcel.readValue(loader);
        mNameOrId = (String) parcel.readValue(loader);
        mPassword = (String) parcel.readValue(loader);
        mAccessToken = (String) parcel.readValue(loader);
        mDeviceId = (String) parcel.readValue(loader);
        mUserAgent = (String) parcel.readValue(loader);
        mUserInfo = (Boolean) parcel.readValue(loader);
    }

    /**
     * Copies the flags and each unknown field; the strings are shared because they are immutable,
     * and the boolean is copied by value.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public AuthRequest(AuthRequest source) {
        System.arraycopy(source.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (source.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField tmpValue : source.$unknownFields) {
                $unknownFields.add(new UnknownField(tmpValue));
            }
        }

        mNameOrId = source.mNameOrId;
        mPassword = source.mPassword;
        mAccessToken = source.mAccessToken;
        mDeviceId = source.mDeviceId;
        mUserAgent = source.mUserAgent;
        mUserInfo = source.mUserInfo;
    }

    /**
     * Parses a complete struct from the reader; throws only on malformed input, since no field is
     * required.
     */
    public AuthRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AuthRequest init() {
        return new AuthRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AuthRequest(this);
    }

    public AuthRequest copy() {
        return new AuthRequest(this);
    }

    /**
     * Tags read that matched no known field, in arrival order; null until the first one appears,
     * and unknownFields returns this list itself.
     */
    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "AuthRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.AuthRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the parcel constructor reads them, flags first.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mNameOrId);
        parcel.writeValue(mPassword);
        parcel.writeValue(mAccessToken);
        parcel.writeValue(mDeviceId);
        parcel.writeValue(mUserAgent);
        parcel.writeValue(mUserInfo);
    }

    /**
     * Numeric tag ids map to no field, so such tags always end up as unknown fields in read.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Dispatches on the first character; 'u' covers two names, so "userAgent" yields 4 and
     * "userInfo" yields 5, while "user" matches neither and yields -1, as do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        if (name == null || name.length() == 0) {
            return index;
        }
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals("accessToken")) {
                    index = 0;
                }
                break;
            case 'd':
                if (name.equals("deviceId")) {
                    index = 1;
                }
                break;
            case 'n':
                if (name.equals("nameOrId")) {
                    index = 2;
                }
                break;
            case 'p':
                if (name.equals("password")) {
                    index = 3;
                }
                break;
            case 'u':
                if (name.equals("userAgent")) {
                    index = 4;
                } else if (name.equals("userInfo")) {
                    index = 5;
                }
                break;
        }
        return index;
    }

    public static RidlValueFactory<AuthRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * Supplies empty instances for the RIDL runtime to fill.
     */
    private static class $Factory implements RidlValueFactory<AuthRequest> {

        @Override
        public AuthRequest getValue() throws RidlProtocolException {
            return new AuthRequest();
        }
    }

    /**
     * Android entry point for recreating instances through the private parcel constructor.
     */
    public static final Parcelable.Creator<AuthRequest> CREATOR = new Parcelable.Creator<AuthRequest>() {

        @Override
        public AuthRequest createFromParcel(Parcel source) {
            return new AuthRequest(source);
        }

        @Override
        public AuthRequest[] newArray(int size) {
            return new AuthRequest[size];
        }
    };


    /**
     * A null value clears the flag, so setNameOrId(null) behaves like fieldUnsetNameOrId; the
     * other string setters work the same way.
     */
    public AuthRequest setNameOrId(String value) {
        mNameOrId = value;
        $fieldIsSet[$INDEX_NAMEORID] = mNameOrId != null;
        return this;
    }

    public String getNameOrId() {
        return mNameOrId;
    }

    public void fieldUnsetNameOrId() {
        $fieldIsSet[$INDEX_NAMEORID] = false;
        mNameOrId = null;
    }

    public boolean fieldIsSetNameOrId() {
        return $fieldIsSet[$INDEX_NAMEORID];
    }

    public AuthRequest setPassword(String value) {
        mPassword = value;
        $fieldIsSet[$INDEX_PASSWORD] = mPassword != null;
        return this;
    }

    public String getPassword() {
        return mPassword;
    }

    public void fieldUnsetPassword() {
        $fieldIsSet[$INDEX_PASSWORD] = false;
        mPassword = null;
    }

    public boolean fieldIsSetPassword() {
        return $fieldIsSet[$INDEX_PASSWORD];
    }

    public AuthRequest setAccessToken(String value) {
        mAccessToken = value;
        $fieldIsSet[$INDEX_ACCESSTOKEN] = mAccessToken != null;
        return this;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void fieldUnsetAccessToken() {
        $fieldIsSet[$INDEX_ACCESSTOKEN] = false;
        mAccessToken = null;
    }

    public boolean fieldIsSetAccessToken() {
        return $fieldIsSet[$INDEX_ACCESSTOKEN];
    }

    public AuthRequest setDeviceId(String value) {
        mDeviceId = value;
        $fieldIsSet[$INDEX_DEVICEID] = mDeviceId != null;
        return this;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void fieldUnsetDeviceId() {
        $fieldIsSet[$INDEX_DEVICEID] = false;
        mDeviceId = null;
    }

    public boolean fieldIsSetDeviceId() {
        return $fieldIsSet[$INDEX_DEVICEID];
    }

    public AuthRequest setUserAgent(String value) {
        mUserAgent = value;
        $fieldIsSet[$INDEX_USERAGENT] = mUserAgent != null;
        return this;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void fieldUnsetUserAgent() {
        $fieldIsSet[$INDEX_USERAGENT] = false;
        mUserAgent = null;
    }

    public boolean fieldIsSetUserAgent() {
        return $fieldIsSet[$INDEX_USERAGENT];
    }

    /**
     * Unlike the string setters, this always marks the field set, even for false, so write will
     * then emit it.
     */
    public AuthRequest setUserInfo(boolean value) {
        mUserInfo = value;
        $fieldIsSet[$INDEX_USERINFO] = true;
        return this;
    }

    public boolean isUserInfo() {
        return mUserInfo;
    }

    /**
     * Resets the value to false as well as clearing the flag; isUserInfo cannot tell this state
     * from an explicit false, only fieldIsSetUserInfo can.
     */
    public void fieldUnsetUserInfo() {
        $fieldIsSet[$INDEX_USERINFO] = false;
        mUserInfo = false;
    }

    public boolean fieldIsSetUserInfo() {
        return $fieldIsSet[$INDEX_USERINFO];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be at a struct start; each branch below either stores a value through
        // its setter or consumes a null.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AuthRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AuthRequest'");
            }
            RidlTag tag = reader.getTag();
            // Named tags resolve through ridlFieldIndex(String); tags with ids get -1 and go to
            // default.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_NAMEORID:
                    // A null value is only consumed, so it leaves the field as it was; if the same
                    // tag appeared earlier with a string, that value stays.
                    if (reader.isString()) {
                        setNameOrId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AuthRequest.nameOrId");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_PASSWORD:
                    if (reader.isString()) {
                        setPassword(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AuthRequest.password");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_ACCESSTOKEN:
                    if (reader.isString()) {
                        setAccessToken(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AuthRequest.accessToken");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_DEVICEID:
                    if (reader.isString()) {
                        setDeviceId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AuthRequest.deviceId");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_USERAGENT:
                    if (reader.isString()) {
                        setUserAgent(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AuthRequest.userAgent");
                    } else {
                        reader.consume();
                    }
                    break;
                // Only a boolean token sets the flag; a null leaves userInfo unset, so write will
                // not emit it.
                case $INDEX_USERINFO:
                    if (reader.isBoolean()) {
                        setUserInfo(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for AuthRequest.userInfo");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    // Unmatched tags keep their tag and generic value so write can emit them
                    // again.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end; validate then runs but has no checks, so it never rejects the
        // parsed record.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate has no checks here, so write never refuses a record and each field is guarded
        // on its own below.
        validate();

        writer.writeStructBegin();
        // Each string is written only when set and non-null, so an empty record produces just the
        // struct begin and end plus any unknown fields.
        if (mNameOrId != null && $fieldIsSet[$INDEX_NAMEORID]) {
            writer.writeTag($NAME_NAMEORID);
            writer.writeString(mNameOrId);
        }
        if (mPassword != null && $fieldIsSet[$INDEX_PASSWORD]) {
            writer.writeTag($NAME_PASSWORD);
            writer.writeString(mPassword);
        }
        if (mAccessToken != null && $fieldIsSet[$INDEX_ACCESSTOKEN]) {
            writer.writeTag($NAME_ACCESSTOKEN);
            writer.writeString(mAccessToken);
        }
        if (mDeviceId != null && $fieldIsSet[$INDEX_DEVICEID]) {
            writer.writeTag($NAME_DEVICEID);
            writer.writeString(mDeviceId);
        }
        if (mUserAgent != null && $fieldIsSet[$INDEX_USERAGENT]) {
            writer.writeTag($NAME_USERAGENT);
            writer.writeString(mUserAgent);
        }
        // The boolean is written whenever its flag is set, including an explicit false.
        if ($fieldIsSet[$INDEX_USERINFO]) {
            writer.writeTag($NAME_USERINFO);
            writer.writeBoolean(mUserInfo);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Empty: no field is required, so read and write never fail at this step.
     */
    public void validate() throws RidlProtocolException {
    }
}
