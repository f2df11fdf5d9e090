/*
 * Holds the result of a sign-up call: an optional id string and an optional nested AuthResponse.
 * It moves that result between a RIDL reader/writer, an Android Parcel and copies. Each field has
 * a setter, getter, unset and is-set method, and the parallel $fieldIsSet flags track presence and
 * decide what write emits. read walks one struct from the reader and maps each tag to a field
 * index through ridlFieldIndex. It keeps tags it cannot map as UnknownField entries, so that write
 * can emit them again after the known fields, and validate has no checks, so both fields may stay
 * unset.
 */
package com.dalmenix.bridl.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.AuthResponse;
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

public class SignUpResponse extends RidlValueBase implements Parcelable
{
    /**
     * One presence flag per field, indexed by the $INDEX_ constants; its length of 2 must match
     * the number of those constants.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Stays null until read meets an unmapped tag, so callers of unknownFields must allow for a
     * null result.
     */
    private List<UnknownField> $unknownFields;

    private static final int $INDEX_AUTHRESPONSE = 0;
    private static final String $NAME_AUTHRESPONSE = "authResponse";

    private static final int $INDEX_ID = 1;
    private static final String $NAME_ID = "id";

    private AuthResponse mAuthResponse;
    private String mId;

    public SignUpResponse()
    {
    }

    /**
     * Rebuilds an instance in the order writeToParcel wrote it: the flag array, then id, then
     * authResponse. Parcel values are read back positionally, so both methods must change
     * together; unknown fields are not part of the parcel.
     */
    private SignUpResponse(Parcel in)
    {
        ClassLoader cl = SignUpResponse.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mId = (String) in.readValue(cl);
        mAuthResponse = (AuthResponse) in.readValue(cl);
    }

    /**
     * Copies the flags element by element, copies each unknown field into a new UnknownField and
     * deep-copies the nested AuthResponse through its copy method; the id string is shared, which
     * is fine because Java strings are immutable.
     */
    public SignUpResponse(SignUpResponse that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mId = that.mId;
        if (that.mAuthResponse != null) {
            mAuthResponse = that.mAuthResponse.copy();
        }
    }

    /**
     * Builds an instance straight from a struct on the reader; any RidlProtocolException from read
     * propagates, so no half-read object is returned.
     */
    public SignUpResponse(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static SignUpResponse init()
    {
        return new SignUpResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new SignUpResponse(this);
    }

    public SignUpResponse copy()
    {
        return new SignUpResponse(this);
    }

    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "signup";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "SignUpResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "signup.SignUpResponse";
    }

    public static final Parcelable.Creator<SignUpResponse> CREATOR = new Parcelable.Creator<SignUpResponse>()
    {
        public SignUpResponse createFromParcel(Parcel in)
        {
            return new SignUpResponse(in);
        }

        public SignUpResponse[] newArray(int size)
        {
            return new SignUpResponse[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);

        out.writeValue(mId);
        out.writeValue(mAuthResponse);
    }

    /**
     * No numeric tag ids are mapped, so every id-tagged entry yields -1 and is kept by read as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        int index = 0;

        switch (id) {
            default:
                index = -1;
                break;
        }

        return index;
    }

    /**
     * Dispatches on the first character before one full equals check: "authResponse" hits 'a' and
     * returns 0, "avatar" hits 'a' but fails the match and returns -1, and null or "" return -1 at
     * once.
     */
    private static int ridlFieldIndex(String name)
    {
        int index = 0;

        if ((name == null) || (name.length() == 0)) {
            return -1;
        }

        switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_AUTHRESPONSE)) {
                    index = $INDEX_AUTHRESPONSE;
                }
                else {
                    index = -1;
                }
                break;
            case 'i':
                if (name.equals($NAME_ID)) {
                    index = $INDEX_ID;
                }
                else {
                    index = -1;
                }
                break;
            default:
                index = -1;
                break;
        }

        return index;
    }

    public static RidlValueFactory<SignUpResponse> ridlFactory()
    {
        return new $Factory();
    }

    static private class $Factory implements RidlValueFactory<SignUpResponse>
    {
        public SignUpResponse getValue() throws RidlProtocolException
        {
            return new SignUpResponse();
        }
    }

    /**
     * The is-set flag follows the value, so passing null both clears the field and marks it unset,
     * the same end state as fieldUnsetId.
     */
    public SignUpResponse setId(String id)
    {
        mId = id;
        $fieldIsSet[$INDEX_ID] = (mId != null);
        return this;
    }

    public String getId()
    {
        return mId;
    }

    public void fieldUnsetId()
    {
        $fieldIsSet[$INDEX_ID] = false;
        mId = null;
    }

    public boolean fieldIsSetId()
    {
        return $fieldIsSet[$INDEX_ID];
    }

    /**
     * Stores the reference as given, not a copy, so later changes to the passed AuthResponse show
     * through this object.
     */
    public SignUpResponse setAuthResponse(AuthResponse authResponse)
    {
        mAuthResponse = authResponse;
        $fieldIsSet[$INDEX_AUTHRESPONSE] = (mAuthResponse != null);
        return this;
    }

    public AuthResponse getAuthResponse()
    {
        return mAuthResponse;
    }

    public void fieldUnsetAuthResponse()
    {
        $fieldIsSet[$INDEX_AUTHRESPONSE] = false;
        mAuthResponse = null;
    }

    public boolean fieldIsSetAuthResponse()
    {
        return $fieldIsSet[$INDEX_AUTHRESPONSE];
    }

    /**
     * Consumes one whole struct: it requires a struct-begin, loops until struct-end, and consumes
     * the end before calling validate. Fields only ever get set here, so a value already set on
     * this object survives if the stream omits or nulls that field.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        RidlTag tag;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpResponse'");
        }

        reader.consume();
        while (!reader.isStructEnd()) {
            int index;

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpResponse'");
            }

            tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_AUTHRESPONSE:
                    // A nested struct is parsed by a fresh AuthResponse and then stored through
                    // the setter, so the presence flag is raised.
                    if (reader.isStructBegin()) {
                        AuthResponse tmp0;
                        tmp0 = new AuthResponse();
                        tmp0.read(reader);
                        setAuthResponse(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting AuthResponse for SignUpResponse.authResponse");
                    }
                    break;
                case $INDEX_ID:
                    if (reader.isString()) {
                        setId(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for SignUpResponse.id");
                    }
                    break;
                // Unmapped tags, including every id-tagged one, are read as opaque values and kept
                // in arrival order so write can pass them on unchanged.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();

        writer.writeStructBegin();
        // Checking both the value and the flag keeps an unset field out of the output entirely
        // instead of writing a null.
        if (mId != null && $fieldIsSet[$INDEX_ID]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }

        if (mAuthResponse != null && $fieldIsSet[$INDEX_AUTHRESPONSE]) {
            writer.writeTag($NAME_AUTHRESPONSE);
            mAuthResponse.write(writer);
        }

        // Preserved unknown fields follow the known ones, so a read-then-write round trip keeps
        // data this class does not model.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
    }
}
