package com.dalmenix.bridl.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.DisplayAddress;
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

/**
 * The response to confirm an External Address
 */
public class ConfirmExternalAddressResponse extends RidlValueBase implements Parcelable
{
    /**
     * One slot per field, indexed by the $INDEX_ constants (externalAddress 0, flag 1, user 2). A
     * slot is true only while its field is non-null.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    private ExternalAddressFlag mFlag;

    private DisplayAddress mUser;

    private Address mExternalAddress;

    private List<UnknownField> $unknownFields;

    public ConfirmExternalAddressResponse()
    {

    }

    /**
     * Reads in the same order writeToParcel writes: slot array, flag, user, externalAddress.
     * Unknown fields are not in the parcel.
     */
    private ConfirmExternalAddressResponse(Parcel in)
    {
        // This class's loader lets readValue rebuild the enum and the nested user types.
        ClassLoader cl = ConfirmExternalAddressResponse.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mFlag = (ExternalAddressFlag) in.readValue(cl);

        mUser = (DisplayAddress) in.readValue(cl);

        mExternalAddress = (Address) in.readValue(cl);
    }

    /**
     * DisplayAddress and Address get their own copies, so editing them through the copy does not
     * reach the source. The enum is shared.
     */
    public ConfirmExternalAddressResponse(ConfirmExternalAddressResponse that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mFlag = that.mFlag;

        if (that.mUser != null)
        {
            mUser = that.mUser.copy();
        }

        if (that.mExternalAddress != null)
        {
            mExternalAddress = that.mExternalAddress.copy();
        }
    }

    public ConfirmExternalAddressResponse(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static ConfirmExternalAddressResponse init()
    {
        return new ConfirmExternalAddressResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return this.copy();
    }

    /**
     * Create a copy of a ConfirmExternalAddressResponse.
     * @return A ConfirmExternalAddressResponse which is a copy of this ConfirmExternalAddressResponse.
     */
    public ConfirmExternalAddressResponse copy()
    {
        return new ConfirmExternalAddressResponse(this);
    }

    /**
     * Return a list of all of the UnknownFields that were deserialized but were not recognized.  This can happen when deserializing
     * newer versions of datatypes using older versions.
     * @return A list of UnknownFields, or null if all fields were recognized.
     */
    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    /**
     * The namespace that this object is defined under.
     *
     * @return The namespace that this object is defined under.
     */
    public String ridlNamespace()
    {
        return "signup";
    }

    /**
     * The short (namespace independent) name of this object.
     *
     * @return The unqualified name of this object.
     */
    public String ridlShortTypeName()
    {
        return "ConfirmExternalAddressResponse";
    }

    /**
     * The fully qualified type name for a ConfirmExternalAddressResponse
     *
     * @return The fully qualified type name for a ConfirmExternalAddressResponse
     */
    public String ridlTypeName()
    {
        return "signup.ConfirmExternalAddressResponse";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);

        out.writeValue(mFlag);

        out.writeValue(mUser);

        out.writeValue(mExternalAddress);
    }

    /**
     * Index values for the ConfirmExternalAddressResponse RIDL fields.
     */
    private static final int $INDEX_EXTERNALADDRESS = 0;

    private static final int $INDEX_USER = 2;

    private static final int $INDEX_FLAG = 1;

    /**
     * Field name values for the ConfirmExternalAddressResponse RIDL fields.
     */
    private static final String $NAME_EXTERNALADDRESS = "externalAddress";

    private static final String $NAME_USER = "user";

    private static final String $NAME_FLAG = "flag";

    /**
     * Map a field ID to the internal index value.
     *
     * @param id The ID to map.
     * @return The integer field index.
     */
    private static int ridlFieldIndex(int id)
    {
        // No field here has a numeric ID, so every id-tagged field maps to -1 and is kept as an
        // unknown field.
        switch (id)
        {
        default:
            return -1;

        }
    }

    /**
     * Map a field name to the internal index value.
     *
     * @param name The field name to map.
     * @return The integer index value.
     */
    private static int ridlFieldIndex(String name)
    {
        // Null and empty names map to -1 before charAt(0) is called.
        if (name == null || name.length() == 0)
        {
            return -1;
        }
        // Dispatches on the first letter and then compares the whole name. A new field must join
        // the case for its first letter.
        switch (name.charAt(0))
        {
        case 'e':
            if (name.equals($NAME_EXTERNALADDRESS))
            {
                return $INDEX_EXTERNALADDRESS;
            }
            break;
        case 'f':
            if (name.equals($NAME_FLAG))
            {
                return $INDEX_FLAG;
            }
            break;
        case 'u':
            if (name.equals($NAME_USER))
            {
                return $INDEX_USER;
            }
            break;
        default:
            return -1;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<ConfirmExternalAddressResponse>
    {
        public ConfirmExternalAddressResponse getValue() throws RidlProtocolException
        {
            return new ConfirmExternalAddressResponse();
        }
    }

    /**
     * Create a new instance of the ConfirmExternalAddressResponse factory.
     *
     * @return The Factory instance.
     */
    public static RidlValueFactory<ConfirmExternalAddressResponse> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Set the flag field.
     *
     * What to do with this ExternalAddress.
     *
     * @param flag
     * @return A reference to this ConfirmExternalAddressResponse object.
     */
    public ConfirmExternalAddressResponse setFlag(ExternalAddressFlag flag)
    {
        mFlag = flag;
        // Setting null clears the slot, so setFlag(null) works like fieldUnsetFlag().
        $fieldIsSet[$INDEX_FLAG] = mFlag != null ? true : false;
        return this;
    }

    /**
     * Get the flag field.
     *
     * What to do with this ExternalAddress.
     *
     * @return The flag field.
     */
    public ExternalAddressFlag getFlag()
    {
        return mFlag;
    }

    /**
     * Unset the flag field.
     *
     * What to do with this ExternalAddress.
     */
    public void fieldUnsetFlag()
    {
        $fieldIsSet[$INDEX_FLAG] = false;
        mFlag = null;
    }

    /**
     * Determine if the flag field is set.
     *
     * What to do with this ExternalAddress.
     *
     * @return true if the field is set.
     */
    public boolean fieldIsSetFlag()
    {
        return $fieldIsSet[$INDEX_FLAG];
    }

    /**
     * Set the user field.
     *
     * The user.
     *
     * @param user
     * @return A reference to this ConfirmExternalAddressResponse object.
     */
    public ConfirmExternalAddressResponse setUser(DisplayAddress user)
    {
        mUser = user;
        // setUser(null) works like fieldUnsetUser(). The user field is optional, so an unset user
        // is simply left out by write().
        $fieldIsSet[$INDEX_USER] = mUser != null ? true : false;
        return this;
    }

    /**
     * Get the user field.
     *
     * The user.
     *
     * @return The user field.
     */
    public DisplayAddress getUser()
    {
        return mUser;
    }

    /**
     * Unset the user field.
     *
     * The user.
     */
    public void fieldUnsetUser()
    {
        $fieldIsSet[$INDEX_USER] = false;
        mUser = null;
    }

    /**
     * Determine if the user field is set.
     *
     * The user.
     *
     * @return true if the field is set.
     */
    public boolean fieldIsSetUser()
    {
        return $fieldIsSet[$INDEX_USER];
    }

    /**
     * Set the externalAddress field.
     *
     * The External Address.
     *
     * @param externalAddress
     * @return A reference to this ConfirmExternalAddressResponse object.
     */
    public ConfirmExternalAddressResponse setExternalAddress(Address externalAddress)
    {
        mExternalAddress = externalAddress;
        $fieldIsSet[$INDEX_EXTERNALADDRESS] = mExternalAddress != null ? true : false;
        return this;
    }

    /**
     * Get the externalAddress field.
     *
     * The External Address.
     *
     * @return The externalAddress field.
     */
    public Address getExternalAddress()
    {
        return mExternalAddress;
    }

    /**
     * Unset the externalAddress field.
     *
     * The External Address.
     */
    public void fieldUnsetExternalAddress()
    {
        $fieldIsSet[$INDEX_EXTERNALADDRESS] = false;
        mExternalAddress = null;
    }

    /**
     * Determine if the externalAddress field is set.
     *
     * The External Address.
     *
     * @return true if the field is set.
     */
    public boolean fieldIsSetExternalAddress()
    {
        return $fieldIsSet[$INDEX_EXTERNALADDRESS];
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'ConfirmExternalAddressResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'ConfirmExternalAddressResponse'");
            }
            RidlTag tag = reader.getTag();
            int index;

            if (tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index)
            {
            case $INDEX_EXTERNALADDRESS:
                // The nested struct is read in full by Address.read before it is stored. A null
                // value leaves externalAddress unset, which validate() allows.
                if (reader.isStructBegin())
                {
                    Address tmp0 = new Address();
                    tmp0.read(reader);
                    setExternalAddress(tmp0);
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting Address for ConfirmExternalAddressResponse.externalAddress");
                }
                break;
            case $INDEX_USER:
                if (reader.isStructBegin())
                {
                    DisplayAddress tmp0 = new DisplayAddress();
                    tmp0.read(reader);
                    setUser(tmp0);
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting DisplayAddress for ConfirmExternalAddressResponse.user");
                }
                break;
            case $INDEX_FLAG:
                if (reader.isLong())
                {
                    // findByValue returns null for numbers outside 0..4, leaving flag unset so
                    // validate() throws. The cast keeps only the low 32 bits, so 4294967297 reads
                    // as VERIFY.
                    ExternalAddressFlag tmp0 = ExternalAddressFlag.findByValue((int) reader.getLongValue());
                    setFlag(tmp0);
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting ExternalAddressFlag for ConfirmExternalAddressResponse.flag");
                }
                break;
            default:
                // Parsing a field we don't know about
                // Parse into an UnknownField
                if ($unknownFields == null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Unknown fields keep their tag and value in the order read, and write() emits
                // them after the known fields.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end. validate() then requires only flag.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validating first guarantees mFlag is non-null before getValue() below, so flag is always
        // written.
        validate();
        writer.writeStructBegin();

        writer.writeTag("flag");
        writer.writeLong(mFlag.getValue());

        // Optional fields are left out entirely rather than written as null. Both the reference
        // and its slot must agree before a field is written.
        if (mUser != null && $fieldIsSet[$INDEX_USER])
        {
            writer.writeTag("user");
            mUser.write(writer);
        }

        if (mExternalAddress != null && $fieldIsSet[$INDEX_EXTERNALADDRESS])
        {
            writer.writeTag("externalAddress");
            mExternalAddress.write(writer);
        }

        if ($unknownFields != null)
        {
            for (UnknownField field : $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Validate that all of the required fields are set
     *
     * @throws RidlProtocolException if any field does not have a required value.
     */
    public void validate() throws RidlProtocolException
    {
        // flag is the only required field. user and externalAddress may be absent.
        if (!$fieldIsSet[$INDEX_FLAG])
        {
            throw new RidlProtocolException("Required field 'flag' for struct 'ConfirmExternalAddressResponse' is unset");
        }
    }

    public static final Parcelable.Creator<ConfirmExternalAddressResponse> CREATOR = new Parcelable.Creator<ConfirmExternalAddressResponse>()
        {
        public ConfirmExternalAddressResponse createFromParcel(Parcel in)
        {
            return new ConfirmExternalAddressResponse(in);
        }

        public ConfirmExternalAddressResponse[] newArray(int size)
        {
            return new ConfirmExternalAddressResponse[size];
        }
    };
}
