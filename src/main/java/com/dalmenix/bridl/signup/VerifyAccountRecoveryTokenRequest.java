/*
 * Holds a request made of two strings, a token and a name-or-id, and moves it between three forms:
 * a struct in the Ridl tagged protocol through read and write, an Android Parcel through
 * writeToParcel and the Parcel constructor, and a fresh object through the copy constructor. One
 * array of per-field set flags, indexed by the $INDEX constants, is shared by the setters,
 * unsetters, read and validate, and a setter marks its field set only for a non-null value. read
 * matches each tag by name, keeps unmatched tags as unknown fields so that write can emit them
 * again, and calls validate at its end, while write calls it first, so both fields must be set.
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

@SuppressWarnings("PMD")
public class VerifyAccountRecoveryTokenRequest extends RidlValueBase
        implements Parcelable
{
    /**
     * Positions in $fieldIsSet; ridlFieldIndex turns wire names into these values and returns -1
     * for anything it cannot match.
     */
    private static final int $INDEX_NAMEORID = 0;
    private static final int $INDEX_TOKEN = 1;
    private static final String $NAME_NAMEORID = "nameOrId";
    private static final String $NAME_TOKEN = "token";

    /**
     * One flag per field, true only while a non-null value is held; validate requires both to be
     * true.
     */
    private boolean[] $fieldIsSet;
    /**
     * Tags from read that match no field, kept in arrival order so write can send them again;
     * stays null until the first such tag appears.
     */
    private List<UnknownField> $unknownFields;

    private String mToken;
    private String mNameOrId;

    public VerifyAccountRecoveryTokenRequest()
    {
        $fieldIsSet = new boolean[2];
    }

    /**
     * The read order must match writeToParcel: flags, token, then nameOrId. The flag array read
     * here replaces the one just allocated, so its length is whatever was written.
     */
    private VerifyAccountRecoveryTokenRequest(final Parcel in)
    {
        $fieldIsSet = new boolean[2];

        final ClassLoader loader = VerifyAccountRecoveryTokenRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mToken = (String)in.readValue(loader);
        mNameOrId = (String)in.readValue(loader);
    }

    /**
     * Copies the flags and makes a new UnknownField for each unknown entry; the two strings are
     * shared, which is harmless because Java strings are immutable.
     */
    public VerifyAccountRecoveryTokenRequest(final VerifyAccountRecoveryTokenRequest that)
    {
        $fieldIsSet = new boolean[2];

        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<>();

            for(final UnknownField uf: that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mToken = that.mToken;
        mNameOrId = that.mNameOrId;
    }


    /**
     * Fills a new object straight from the reader, so it throws on a malformed struct and also
     * when a required field is still missing, because read ends with validate.
     */
    public VerifyAccountRecoveryTokenRequest(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }


    public static VerifyAccountRecoveryTokenRequest init()
    {
        return new VerifyAccountRecoveryTokenRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new VerifyAccountRecoveryTokenRequest(this);
    }

    public VerifyAccountRecoveryTokenRequest copy()
    {
        return new VerifyAccountRecoveryTokenRequest(this);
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
        return "VerifyAccountRecoveryTokenRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "signup.VerifyAccountRecoveryTokenRequest";
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int i)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mToken);
        out.writeValue(mNameOrId);
    }

    public static final Parcelable.Creator<VerifyAccountRecoveryTokenRequest> CREATOR =
        new Parcelable.Creator<VerifyAccountRecoveryTokenRequest>()
    {
        public VerifyAccountRecoveryTokenRequest createFromParcel(final Parcel source)
        {
            return new VerifyAccountRecoveryTokenRequest(source);
        }

        public VerifyAccountRecoveryTokenRequest[] newArray(final int size)
        {
            return new VerifyAccountRecoveryTokenRequest[size];
        }
    };


    /**
     * No field has a numeric id here, so read sends every id-tagged entry to the unknown list.
     */
    private static int ridlFieldIndex(final int id)
    {
            return -1;
    }

    /**
     * Switches on the first letter and then compares the whole name, so "nameOrId" gives 0,
     * "token" gives 1, and "name", an empty name or null gives -1.
     */
    private static int ridlFieldIndex(final String name)
    {
        if((name == null) || (name.length() == 0))
        {
            return -1;
        }

        switch(name.charAt(0))
        {
            case 'n':
                if($NAME_NAMEORID.equals(name))
                {
                    return $INDEX_NAMEORID;
                }
                break;

            case 't':
                if($NAME_TOKEN.equals(name))
                {
                    return $INDEX_TOKEN;
                }
                break;

        }

        return -1;
    }

    public static RidlValueFactory<VerifyAccountRecoveryTokenRequest> ridlFactory()
    {
        return new RidlValueFactory<VerifyAccountRecoveryTokenRequest>()
        {
            @Override
            public VerifyAccountRecoveryTokenRequest getValue()
                throws RidlProtocolException
            {
                return new VerifyAccountRecoveryTokenRequest();
            }

        };
    }

    /**
     * Setting null clears the set flag, so validate, and with it write, rejects the object until a
     * non-null token is set.
     */
    public VerifyAccountRecoveryTokenRequest setToken(final String token)
    {
        mToken = token;
        $fieldIsSet[$INDEX_TOKEN] = (mToken != null);

        return this;
    }

    public String getToken()
    {
        return mToken;
    }

    public void fieldUnsetToken()
    {
        $fieldIsSet[$INDEX_TOKEN] = false;
        mToken = null;
    }

    public boolean fieldIsSetToken()
    {
        return $fieldIsSet[$INDEX_TOKEN];
    }
    /**
     * Calls the private setter with checking off, so RidlUtil.checkConstraint is skipped, no
     * ConstraintException can arise on this path, and the result is this.
     */
    public VerifyAccountRecoveryTokenRequest setNameOrId(final String nameOrId)
    {
        VerifyAccountRecoveryTokenRequest result = null;

        try
        {
            result = setNameOrId(nameOrId, false);
        }
        catch(final ConstraintException ce)
        {
            ; // ignore
        }
        return result;
    }

    /**
     * With isCheckConstraint true, the value is checked against the bounds Long.MIN_VALUE and 120
     * first; if that check throws, the field keeps its previous value and flag.
     */
    private VerifyAccountRecoveryTokenRequest setNameOrId(final String nameOrId, final boolean isCheckConstraint)
        throws ConstraintException
    {
        if(isCheckConstraint)
        {
            RidlUtil.checkConstraint(nameOrId, Long.MIN_VALUE, 120L, "nameOrId", "VerifyAccountRecoveryTokenRequest");
        }
        mNameOrId = nameOrId;
        $fieldIsSet[$INDEX_NAMEORID] = (mNameOrId != null);

        return this;
    }

    public String getNameOrId()
    {
        return mNameOrId;
    }

    public void fieldUnsetNameOrId()
    {
        $fieldIsSet[$INDEX_NAMEORID] = false;
        mNameOrId = null;
    }

    public boolean fieldIsSetNameOrId()
    {
        return $fieldIsSet[$INDEX_NAMEORID];
    }

    /**
     * Requires a struct-begin marker, then reads tag and value pairs until struct end; a value of
     * the wrong type throws at once.
     */
    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if(! reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'VerifyAccountRecoveryTokenRequest'");
        }
        reader.consume();

        while(! reader.isStructEnd())
        {
            // Read the tag
            if(! reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'VerifyAccountRecoveryTokenRequest'");
            }

            final RidlTag tag = reader.getTag();
            final int index;

            if(tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }

            switch(index)
            {
                case $INDEX_NAMEORID:
                    {
                        final String tmp0;

                        if(reader.isString())
                        {
                            tmp0 = reader.getStringValue();

                            // nameOrId goes through the constraint check only when the reader asks
                            // for it, while token is never checked.
                            setNameOrId(tmp0, reader.isConstraintCheck());
                        }
                        else
                        {
                            // A null value is consumed and leaves the field as it was, so a null
                            // for a required field only fails later in validate.
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting string for VerifyAccountRecoveryTokenRequest.nameOrId");
                            }
                            reader.consume();
                        }
                    }
                    break;

                case $INDEX_TOKEN:
                    {
                        final String tmp0;

                        if(reader.isString())
                        {
                            tmp0 = reader.getStringValue();

                            setToken(tmp0);
                        }
                        else
                        {
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting string for VerifyAccountRecoveryTokenRequest.token");
                            }
                            reader.consume();
                        }
                    }
                    break;

                // Index -1 lands here, which covers id-tagged entries and unmatched names; the
                // value is read generically and stored with its tag.
                default:
                    {
                        if($unknownFields == null)
                        {
                            $unknownFields = new ArrayList<>();
                        }

                        $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    }
                    break;
            }
        }
        // The end marker is consumed before validate, so if validation fails the reader has
        // already moved past this struct.
        reader.consume();

        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating first means nothing is written for an incomplete object; token and nameOrId
        // are then written by name, followed by any unknown fields.
        validate();

        writer.writeStructBegin();

        writer.writeTag("token");
        writer.writeString(mToken);

        writer.writeTag("nameOrId");
        writer.writeString(mNameOrId);

        if($unknownFields != null)
        {
            for(final UnknownField field: $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * token is checked before nameOrId, so when both are unset the message names token.
     */
    public void validate()
        throws RidlProtocolException
    {
        if(! $fieldIsSet[$INDEX_TOKEN])
        {
            throw new RidlProtocolException("Required field 'token' for struct 'VerifyAccountRecoveryTokenRequest' is unset");
        }
        if(! $fieldIsSet[$INDEX_NAMEORID])
        {
            throw new RidlProtocolException("Required field 'nameOrId' for struct 'VerifyAccountRecoveryTokenRequest' is unset");
        }
    }
}
