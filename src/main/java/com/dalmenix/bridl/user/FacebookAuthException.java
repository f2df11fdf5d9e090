/*
 * Carries an access token string that serves both as the exception's message and as its only
 * field, which is optional. The token moves between three forms: the RIDL protocol stream through
 * read and write, an Android Parcel through writeToParcel and the CREATOR-driven Parcel
 * constructor, and in-memory copies through the copy constructor. A one-slot $fieldIsSet array
 * records whether the token is set, and setAccessToken and fieldUnsetAccessToken keep that flag in
 * step with mAccessToken. Tags that read does not recognise are kept in $unknownFields and written
 * back after the token, so reading and then writing preserves them.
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

public class FacebookAuthException extends UserServiceException implements Parcelable {
    /**
     * Slot 0 is the token's set flag. setAccessToken makes it true only for a non-null value, so
     * setting null leaves it false.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unrecognised tag, so unknownFields() can return null.
     */
    private List<UnknownField> $unknownFields;


    //
    // fields
    //

    // name -> index
    private static final int $INDEX_ACCESSTOKEN = 0;
    private static final String $NAME_ACCESSTOKEN = "accessToken";

    private String mAccessToken;

    /**
     * Empty Constructor
     */
    public FacebookAuthException() {
    }

    /**
     * Parcel Constructor
     */
    private FacebookAuthException(Parcel in) {
        // Values are read back in the order writeToParcel wrote them: first the flag array, then
        // the token. Changing one order without the other would assign the wrong values to the
        // fields.
        ClassLoader $cl = FacebookAuthException.class.getClassLoader();
        // Replaces the default one-slot array with the array stored in the parcel.
        $fieldIsSet = (boolean[])in.readValue($cl);

        mAccessToken = (String)in.readValue($cl);

    }

    /**
     * Copy Constructor
     */
    public FacebookAuthException(FacebookAuthException that) {
        // Copies as many flags as this instance holds, which is one. Each unknown field goes
        // through UnknownField's copy constructor into a new list, so the two instances do not
        // share that list.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Sharing the reference is enough here because Java strings are immutable.
        mAccessToken = that.mAccessToken;

    }

    /**
     * Leaves the token unset, so getMessage returns null for an instance built this way.
     */
    public FacebookAuthException(Exception e) {
        super(e);
    }

    /**
     * Passes the token and the cause to the superclass, and also stores the token through
     * setAccessToken, which is what getMessage returns. A null token leaves the field unset.
     */
    public FacebookAuthException(String accessToken, Exception e) {
        super(accessToken, e);

        setAccessToken(accessToken);
    }

    /**
     * Constructor
     */
    public FacebookAuthException(Throwable e) {
        super(e);
    }
    /**
     * Protocol Constructor
     */
    public FacebookAuthException(RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from an empty instance so that read fills in only what the stream carries. A
        // malformed stream makes this constructor throw RidlProtocolException.
        this();
        read(reader);
    }

    /**
     * Init
     */
    public static FacebookAuthException init() {
        return new FacebookAuthException();
    }

    /**
     * Copy Value
     */
    public RidlValue ridlCopy() {
        return new FacebookAuthException(this);
    }

    /**
     * Copy
     */
    public FacebookAuthException copy() {
        return new FacebookAuthException(this);
    }

    /**
     * Unknown Fields
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Ridl Info
     */
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "FacebookAuthException";
    }

    public String ridlTypeName() {
        return "user.FacebookAuthException";
    }

    /**
     * Describe Contents
     */
    public int describeContents () {
        // Zero declares that the parceled contents hold no file descriptors.
        return 0;
    }

    /**
     * Write to Parcel
     */
    public void writeToParcel (Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mAccessToken);

    }

    /**
     * Field Index
     */
    private static int ridlFieldIndex(int $id) {
        // No field has a numeric id, so every id maps to -1 and read keeps id-tagged fields as
        // unknown fields.
        switch ($id) {
        default: return -1;
        }
    }

    private static int ridlFieldIndex(String $name) {
        // The length check keeps charAt(0) from failing on an empty name. The first character
        // narrows the match before the full equals: "accessToken" hits case 'a' and returns 0,
        // while "apple" also hits 'a' but fails equals and returns -1.
        if ($name == null || $name.length() == 0) return -1;
        switch ($name.charAt(0)) {
        case 'a': if ($name.equals($NAME_ACCESSTOKEN)) return $INDEX_ACCESSTOKEN; break;
        default: break;
        }
        return -1;
    }

    /**
     * Value Factory
     */
    public static RidlValueFactory<FacebookAuthException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Message
     */
    public String getMessage() {
        // Overrides the Throwable message with the stored token, so the message is null whenever
        // the token is unset.
        return mAccessToken;
    }

    /**
     * Setter
     */
    public FacebookAuthException setAccessToken(String $value) {
        // Returns this so that calls can be chained, for example init().setAccessToken(t).
        mAccessToken = $value;
        $fieldIsSet[0] = (mAccessToken != null);
        return this;
    }

    /**
     * Getter
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Unset Field
     */
    public void fieldUnsetAccessToken() {
        // Clears the flag and the value together, so write then omits the field.
        $fieldIsSet[0] = false;
        mAccessToken = null;
    }

    /**
     * Field Check
     */
    public boolean fieldIsSetAccessToken() {
        return $fieldIsSet[0];
    }

    /**
     * Read
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on a struct begin. consume steps past it before the field
        // loop starts.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'FacebookAuthException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'FacebookAuthException'");
            }
            // A tag names its field either by numeric id or by name, and the index resolved from
            // it selects the branch below.
            RidlTag $tag = reader.getTag();
            int $index;
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }
            switch ($index) {
            case $INDEX_ACCESSTOKEN:
                if (reader.isString()) {
                    setAccessToken(reader.getStringValue());
                } else if (reader.isNull()) {
                    // An explicit null is consumed and leaves the field as it was, which is unset
                    // on a fresh instance.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for FacebookAuthException.accessToken");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // A value under an unrecognised tag is read generically and stored with its tag,
                // so write can emit it again.
                $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end. validate has no checks in this class, so reading cannot fail at
        // that step.
        reader.consume();
        validate();
    }

    /**
     * Write
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // The token tag is emitted only when the value is non-null and also flagged as set.
        // Otherwise the struct carries only unknown fields.
        if (mAccessToken != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ACCESSTOKEN);
            writer.writeString(mAccessToken);
        }

        // Unknown fields are written after the known field, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Validate
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Factory
     */
    private static class $Factory implements RidlValueFactory<FacebookAuthException> {
        public FacebookAuthException getValue() throws RidlProtocolException {
            // Returns an empty instance for the RIDL runtime to fill through read.
            return new FacebookAuthException();
        }
    }

    /**
     * Creator
     */
    public static final Parcelable.Creator<FacebookAuthException> CREATOR
            = new Parcelable.Creator<FacebookAuthException> () {
        // Android finds this public static CREATOR when unparceling, and it delegates to the
        // private Parcel constructor.
        public FacebookAuthException createFromParcel(Parcel in) {
            return new FacebookAuthException(in);
        }
        public FacebookAuthException[] newArray(int size) {
            return new FacebookAuthException[size];
        }
    };
}
