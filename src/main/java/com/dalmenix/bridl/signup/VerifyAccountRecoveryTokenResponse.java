/*
 * Holds a response with a required recovery flag enum and three optional fields (a profile URL, a
 * display name and a primary Address), and moves it between the Ridl tagged protocol, an Android
 * Parcel and copies. As in the request class, setters and unsetters keep the $fieldIsSet flags in
 * step with non-null values, and read and validate both rely on those flags. read matches tags by
 * name, converts the flag from a long through AccountRecoveryFlag.findByValue, reads the address
 * as a nested struct, keeps unmatched tags for rewriting, and ends with validate. write validates
 * first, always emits the flag, and emits each optional field only when it is present, so only the
 * flag has to be set.
 */
package com.dalmenix.bridl.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.Address;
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

@SuppressWarnings("PMD")
public class VerifyAccountRecoveryTokenResponse extends RidlValueBase
        implements Parcelable
{
    /**
     * Positions in $fieldIsSet, in name order; ridlFieldIndex returns them for wire names and -1
     * for everything else.
     */
    private static final int $INDEX_DISPLAYNAME = 0;
    private static final int $INDEX_FLAG = 1;
    private static final int $INDEX_PRIMARYADDRESS = 2;
    private static final int $INDEX_PROFILEURL = 3;
    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final String $NAME_FLAG = "flag";
    private static final String $NAME_PRIMARYADDRESS = "primaryAddress";
    private static final String $NAME_PROFILEURL = "profileUrl";

    /**
     * Four flags, one per field; validate only looks at the flag field's entry, so the other three
     * may stay false.
     */
    private boolean[] $fieldIsSet;
    /**
     * Unmatched tags from read, in arrival order; null until the first one is seen, and written
     * back out by write.
     */
    private List<UnknownField> $unknownFields;

    private AccountRecoveryFlag mFlag;
    private String mProfileUrl;
    private String mDisplayName;
    private Address mPrimaryAddress;

    public VerifyAccountRecoveryTokenResponse()
    {
        $fieldIsSet = new boolean[4];
    }

    /**
     * The read order must match writeToParcel: flags, flag enum, profile URL, display name, then
     * address. The flag array read here replaces the one just allocated, and the Address also
     * travels through readValue and writeValue, so its type has to be one that Parcel can store.
     */
    private VerifyAccountRecoveryTokenResponse(final Parcel in)
    {
        $fieldIsSet = new boolean[4];

        final ClassLoader loader = VerifyAccountRecoveryTokenResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mFlag = (AccountRecoveryFlag)in.readValue(loader);
        mProfileUrl = (String)in.readValue(loader);
        mDisplayName = (String)in.readValue(loader);
        mPrimaryAddress = (Address)in.readValue(loader);
    }

    /**
     * The enum and the two strings are shared, but the Address is copied with its own copy(), so
     * changing the copy's address leaves the source untouched; a null address stays null.
     */
    public VerifyAccountRecoveryTokenResponse(final VerifyAccountRecoveryTokenResponse that)
    {
        $fieldIsSet = new boolean[4];

        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<>();

            for(final UnknownField uf: that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mFlag = that.mFlag;
        mProfileUrl = that.mProfileUrl;
        mDisplayName = that.mDisplayName;
        if(that.mPrimaryAddress != null)
        {
            mPrimaryAddress = that.mPrimaryAddress.copy();
        }
    }


    /**
     * Builds and fills from a reader in one step; throws when the struct is malformed or when the
     * flag is missing after reading, because read ends with validate.
     */
    public VerifyAccountRecoveryTokenResponse(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }


    public static VerifyAccountRecoveryTokenResponse init()
    {
        return new VerifyAccountRecoveryTokenResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new VerifyAccountRecoveryTokenResponse(this);
    }

    public VerifyAccountRecoveryTokenResponse copy()
    {
        return new VerifyAccountRecoveryTokenResponse(this);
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
        return "VerifyAccountRecoveryTokenResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "signup.VerifyAccountRecoveryTokenResponse";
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
        out.writeValue(mFlag);
        out.writeValue(mProfileUrl);
        out.writeValue(mDisplayName);
        out.writeValue(mPrimaryAddress);
    }

    public static final Parcelable.Creator<VerifyAccountRecoveryTokenResponse> CREATOR =
        new Parcelable.Creator<VerifyAccountRecoveryTokenResponse>()
    {
        public VerifyAccountRecoveryTokenResponse createFromParcel(final Parcel source)
        {
            return new VerifyAccountRecoveryTokenResponse(source);
        }

        public VerifyAccountRecoveryTokenResponse[] newArray(final int size)
        {
            return new VerifyAccountRecoveryTokenResponse[size];
        }
    };


    /**
     * No field has a numeric id, so read sends every id-tagged entry to the unknown list.
     */
    private static int ridlFieldIndex(final int id)
    {
            return -1;
    }

    /**
     * Switches on the first letter and then compares whole names; for 'p' it tries primaryAddress
     * first and then profileUrl, so "profileUrl" fails the first test and returns 3, while
     * "photo", an empty name or null gives -1.
     */
    private static int ridlFieldIndex(final String name)
    {
        if((name == null) || (name.length() == 0))
        {
            return -1;
        }

        switch(name.charAt(0))
        {
            case 'd':
                if($NAME_DISPLAYNAME.equals(name))
                {
                    return $INDEX_DISPLAYNAME;
                }
                break;

            case 'f':
                if($NAME_FLAG.equals(name))
                {
                    return $INDEX_FLAG;
                }
                break;

            case 'p':
                if($NAME_PRIMARYADDRESS.equals(name))
                {
                    return $INDEX_PRIMARYADDRESS;
                }

                if($NAME_PROFILEURL.equals(name))
                {
                    return $INDEX_PROFILEURL;
                }
                break;

        }

        return -1;
    }

    public static RidlValueFactory<VerifyAccountRecoveryTokenResponse> ridlFactory()
    {
        return new RidlValueFactory<VerifyAccountRecoveryTokenResponse>()
        {
            @Override
            public VerifyAccountRecoveryTokenResponse getValue()
                throws RidlProtocolException
            {
                return new VerifyAccountRecoveryTokenResponse();
            }

        };
    }

    /**
     * Setting null clears the set flag, which makes validate, and so write, reject the object
     * until a flag is set again.
     */
    public VerifyAccountRecoveryTokenResponse setFlag(final AccountRecoveryFlag flag)
    {
        mFlag = flag;
        $fieldIsSet[$INDEX_FLAG] = (mFlag != null);

        return this;
    }

    public AccountRecoveryFlag getFlag()
    {
        return mFlag;
    }

    public void fieldUnsetFlag()
    {
        $fieldIsSet[$INDEX_FLAG] = false;
        mFlag = null;
    }

    public boolean fieldIsSetFlag()
    {
        return $fieldIsSet[$INDEX_FLAG];
    }
    /**
     * The optional setters follow the same rule: null marks the field absent, and write then
     * leaves it out.
     */
    public VerifyAccountRecoveryTokenResponse setProfileUrl(final String profileUrl)
    {
        mProfileUrl = profileUrl;
        $fieldIsSet[$INDEX_PROFILEURL] = (mProfileUrl != null);

        return this;
    }

    public String getProfileUrl()
    {
        return mProfileUrl;
    }

    public void fieldUnsetProfileUrl()
    {
        $fieldIsSet[$INDEX_PROFILEURL] = false;
        mProfileUrl = null;
    }

    public boolean fieldIsSetProfileUrl()
    {
        return $fieldIsSet[$INDEX_PROFILEURL];
    }
    public VerifyAccountRecoveryTokenResponse setDisplayName(final String displayName)
    {
        mDisplayName = displayName;
        $fieldIsSet[$INDEX_DISPLAYNAME] = (mDisplayName != null);

        return this;
    }

    public String getDisplayName()
    {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName()
    {
        $fieldIsSet[$INDEX_DISPLAYNAME] = false;
        mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName()
    {
        return $fieldIsSet[$INDEX_DISPLAYNAME];
    }
    /**
     * Stores the given Address itself rather than a copy, so later changes to that object show up
     * in this response.
     */
    public VerifyAccountRecoveryTokenResponse setPrimaryAddress(final Address primaryAddress)
    {
        mPrimaryAddress = primaryAddress;
        $fieldIsSet[$INDEX_PRIMARYADDRESS] = (mPrimaryAddress != null);

        return this;
    }

    public Address getPrimaryAddress()
    {
        return mPrimaryAddress;
    }

    public void fieldUnsetPrimaryAddress()
    {
        $fieldIsSet[$INDEX_PRIMARYADDRESS] = false;
        mPrimaryAddress = null;
    }

    public boolean fieldIsSetPrimaryAddress()
    {
        return $fieldIsSet[$INDEX_PRIMARYADDRESS];
    }

    /**
     * Requires a struct-begin marker, then reads tag and value pairs until struct end; for a known
     * tag, a value of the wrong type throws, and a null value is consumed without changing the
     * field.
     */
    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if(! reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'VerifyAccountRecoveryTokenResponse'");
        }
        reader.consume();

        while(! reader.isStructEnd())
        {
            // Read the tag
            if(! reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'VerifyAccountRecoveryTokenResponse'");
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
                case $INDEX_DISPLAYNAME:
                    {
                        final String tmp0;

                        if(reader.isString())
                        {
                            tmp0 = reader.getStringValue();

                            setDisplayName(tmp0);
                        }
                        else
                        {
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting string for VerifyAccountRecoveryTokenResponse.displayName");
                            }
                            reader.consume();
                        }
                    }
                    break;

                case $INDEX_FLAG:
                    {
                        final AccountRecoveryFlag tmp0;

                        // The wire long is cut to int before the lookup, keeping its low 32 bits,
                        // so 4294967297 becomes 1. If findByValue returns null, setFlag leaves the
                        // field unset and validate at the end of read fails.
                        if(reader.isLong())
                        {
                            tmp0 = AccountRecoveryFlag.findByValue((int)reader.getLongValue());

                            setFlag(tmp0);
                        }
                        else
                        {
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting AccountRecoveryFlag for VerifyAccountRecoveryTokenResponse.flag");
                            }
                            reader.consume();
                        }
                    }
                    break;

                case $INDEX_PRIMARYADDRESS:
                    {
                        final Address tmp0;

                        // A new Address reads its own nested struct from begin to end and is
                        // stored only after that read returns, so a failure inside leaves the
                        // current address in place.
                        if(reader.isStructBegin())
                        {
                            tmp0 = new Address();

                            tmp0.read(reader);
                            setPrimaryAddress(tmp0);
                        }
                        else
                        {
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting Address for VerifyAccountRecoveryTokenResponse.primaryAddress");
                            }
                            reader.consume();
                        }
                    }
                    break;

                case $INDEX_PROFILEURL:
                    {
                        final String tmp0;

                        if(reader.isString())
                        {
                            tmp0 = reader.getStringValue();

                            setProfileUrl(tmp0);
                        }
                        else
                        {
                            if(! reader.isNull())
                            {
                                throw new RidlProtocolException("expecting string for VerifyAccountRecoveryTokenResponse.profileUrl");
                            }
                            reader.consume();
                        }
                    }
                    break;

                // Index -1 lands here: id-tagged entries and unmatched names. The value is read
                // generically, which also moves the reader past it, and is stored with its tag.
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
        // The end marker is consumed before validate, so when the flag is missing the reader has
        // already moved past this struct.
        reader.consume();

        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating first ensures the flag is marked set before its value is written; nothing is
        // emitted for a response that lacks it.
        validate();

        writer.writeStructBegin();

        writer.writeTag("flag");
        // Written as the enum's numeric value in a long, the same form that read turns back into
        // an enum through findByValue.
        writer.writeLong(mFlag.getValue());
        // Each optional field is written only when it is both non-null and marked set; an absent
        // field is left out instead of being written as null, unlike the request class, which
        // writes both of its fields every time.
        if((mProfileUrl != null) && $fieldIsSet[$INDEX_PROFILEURL])
        {
            writer.writeTag("profileUrl");
            writer.writeString(mProfileUrl);
        }

        if((mDisplayName != null) && $fieldIsSet[$INDEX_DISPLAYNAME])
        {
            writer.writeTag("displayName");
            writer.writeString(mDisplayName);
        }

        if((mPrimaryAddress != null) && $fieldIsSet[$INDEX_PRIMARYADDRESS])
        {
            writer.writeTag("primaryAddress");
            mPrimaryAddress.write(writer);
        }

        // Unknown fields go last, after all known ones, in the order read collected them.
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
     * Only the flag is required; profileUrl, displayName and primaryAddress may each be absent.
     */
    public void validate()
        throws RidlProtocolException
    {
        if(! $fieldIsSet[$INDEX_FLAG])
        {
            throw new RidlProtocolException("Required field 'flag' for struct 'VerifyAccountRecoveryTokenResponse' is unset");
        }
    }
}
