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

/**
 * The request sent to confirm an External Address
 */
public class ConfirmExternalAddressRequest extends RidlValueBase implements Parcelable
{
    /**
     * One slot per field, indexed by the $INDEX_ constants (confirmKey 0, flag 1, nameOrId 2). A
     * slot is true only while its field holds a non-null value, and validate() reads these slots
     * rather than the fields.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    private String mConfirmKey;

    private String mNameOrId;

    private ExternalAddressFlag mFlag;

    private List<UnknownField> $unknownFields;

    public ConfirmExternalAddressRequest()
    {

    }

    /**
     * Reads in exactly the order writeToParcel writes: slot array, confirmKey, nameOrId, flag.
     * Unknown fields are not in the parcel, so an object rebuilt from a parcel returns null from
     * unknownFields().
     */
    private ConfirmExternalAddressRequest(Parcel in)
    {
        // readValue needs a class loader that can see ExternalAddressFlag to rebuild it.
        ClassLoader cl = ConfirmExternalAddressRequest.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mConfirmKey = (String) in.readValue(cl);

        mNameOrId = (String) in.readValue(cl);

        // ExternalAddressFlag is an enum, so writeValue stores it as Serializable and it comes
        // back as the same constant.
        mFlag = (ExternalAddressFlag) in.readValue(cl);
    }

    /**
     * Copies the slot array into this object's own array and each UnknownField into a new list, so
     * changes to the copy do not reach the source. Strings and the enum are immutable and are
     * shared.
     */
    public ConfirmExternalAddressRequest(ConfirmExternalAddressRequest that)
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
        mConfirmKey = that.mConfirmKey;

        mNameOrId = that.mNameOrId;

        mFlag = that.mFlag;
    }

    /**
     * Builds an empty object and then fills it from the reader. Throws if the data is malformed or
     * a required field is missing.
     */
    public ConfirmExternalAddressRequest(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static ConfirmExternalAddressRequest init()
    {
        return new ConfirmExternalAddressRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return this.copy();
    }

    /**
     * Create a copy of a ConfirmExternalAddressRequest.
     * @return A ConfirmExternalAddressRequest which is a copy of this ConfirmExternalAddressRequest.
     */
    public ConfirmExternalAddressRequest copy()
    {
        return new ConfirmExternalAddressRequest(this);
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
        return "ConfirmExternalAddressRequest";
    }

    /**
     * The fully qualified type name for a ConfirmExternalAddressRequest
     *
     * @return The fully qualified type name for a ConfirmExternalAddressRequest
     */
    public String ridlTypeName()
    {
        return "signup.ConfirmExternalAddressRequest";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);

        out.writeValue(mConfirmKey);

        out.writeValue(mNameOrId);

        out.writeValue(mFlag);
    }

    /**
     * Index values for the ConfirmExternalAddressRequest RIDL fields.
     */
    private static final int $INDEX_CONFIRMKEY = 0;

    private static final int $INDEX_NAMEORID = 2;

    private static final int $INDEX_FLAG = 1;

    /**
     * Field name values for the ConfirmExternalAddressRequest RIDL fields.
     */
    private static final String $NAME_CONFIRMKEY = "confirmKey";

    private static final String $NAME_NAMEORID = "nameOrId";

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
        // Dispatches on the first letter and then compares the whole name. A new field whose name
        // starts with a letter already used must go into that existing case.
        switch (name.charAt(0))
        {
        case 'c':
            if (name.equals($NAME_CONFIRMKEY))
            {
                return $INDEX_CONFIRMKEY;
            }
            break;
        case 'f':
            if (name.equals($NAME_FLAG))
            {
                return $INDEX_FLAG;
            }
            break;
        case 'n':
            if (name.equals($NAME_NAMEORID))
            {
                return $INDEX_NAMEORID;
            }
            break;
        default:
            return -1;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<ConfirmExternalAddressRequest>
    {
        public ConfirmExternalAddressRequest getValue() throws RidlProtocolException
        {
            return new ConfirmExternalAddressRequest();
        }
    }

    /**
     * Create a new instance of the ConfirmExternalAddressRequest factory.
     *
     * @return The Factory instance.
     */
    public static RidlValueFactory<ConfirmExternalAddressRequest> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Set the confirmKey field.
     *
     * An identifier which the client must send with the Confirm External Address request to confirm the given External Address.
     *
     * @param confirmKey
     * @return A reference to this ConfirmExternalAddressRequest object.
     */
    public ConfirmExternalAddressRequest setConfirmKey(String confirmKey)
    {
        mConfirmKey = confirmKey;
        // Setting null clears the slot, so setConfirmKey(null) has the same effect as
        // fieldUnsetConfirmKey().
        $fieldIsSet[$INDEX_CONFIRMKEY] = mConfirmKey != null ? true : false;
        return this;
    }

    /**
     * Get the confirmKey field.
     *
     * An identifier which the client must send with the Confirm External Address request to confirm the given External Address.
     *
     * @return The confirmKey field.
     */
    public String getConfirmKey()
    {
        return mConfirmKey;
    }

    /**
     * Unset the confirmKey field.
     *
     * An identifier which the client must send with the Confirm External Address request to confirm the given External Address.
     */
    public void fieldUnsetConfirmKey()
    {
        $fieldIsSet[$INDEX_CONFIRMKEY] = false;
        mConfirmKey = null;
    }

    /**
     * Determine if the confirmKey field is set.
     *
     * An identifier which the client must send with the Confirm External Address request to confirm the given External Address.
     *
     * @return true if the field is set.
     */
    public boolean fieldIsSetConfirmKey()
    {
        return $fieldIsSet[$INDEX_CONFIRMKEY];
    }

    /**
     * Set the nameOrId field.
     *
     * @param nameOrId
     * @return A reference to this ConfirmExternalAddressRequest object.
     */
    public ConfirmExternalAddressRequest setNameOrId(String nameOrId)
    {
        // With constraint checking off no check runs, so this always returns this and the null
        // below is not reached.
        try
        {
            return setNameOrId(nameOrId, false);
        }
        catch (ConstraintException e)
        {
        }
        return null;
    }

    private ConfirmExternalAddressRequest setNameOrId(String nameOrId, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
        {
            // The lower bound is left open with Long.MIN_VALUE and the upper bound is 120. A
            // failing value throws before assignment, so the previous value stays.
            RidlUtil.checkConstraint(nameOrId,
                                               Long.MIN_VALUE, 120L, "nameOrId", "ConfirmExternalAddressRequest");
        }

        mNameOrId = nameOrId;
        $fieldIsSet[$INDEX_NAMEORID] = mNameOrId != null ? true : false;
        return this;
    }

    /**
     * Get the nameOrId field.
     *
     * @return The nameOrId field.
     */
    public String getNameOrId()
    {
        return mNameOrId;
    }

    /**
     * Unset the nameOrId field.
     */
    public void fieldUnsetNameOrId()
    {
        $fieldIsSet[$INDEX_NAMEORID] = false;
        mNameOrId = null;
    }

    /**
     * Determine if the nameOrId field is set.
     *
     * @return true if the field is set.
     */
    public boolean fieldIsSetNameOrId()
    {
        return $fieldIsSet[$INDEX_NAMEORID];
    }

    /**
     * Set the flag field.
     *
     * What to do with this ExternalAddress.
     *
     * @param flag
     * @return A reference to this ConfirmExternalAddressRequest object.
     */
    public ConfirmExternalAddressRequest setFlag(ExternalAddressFlag flag)
    {
        mFlag = flag;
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

    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'ConfirmExternalAddressRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'ConfirmExternalAddressRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;

            // Fields tagged by number go through the ID map and the rest go through the name map.
            // Either way, -1 means unknown.
            if (tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }
            // A field that appears twice keeps the last value read, because each setter
            // overwrites.
            switch (index)
            {
            case $INDEX_CONFIRMKEY:
                if (reader.isString())
                {
                    setConfirmKey(reader.getStringValue());
                }
                else if (reader.isNull())
                {
                    // A null value is consumed and leaves the field unset, so the validate() call
                    // at the end rejects the struct.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for ConfirmExternalAddressRequest.confirmKey");
                }
                break;
            case $INDEX_NAMEORID:
                if (reader.isString())
                {
                    setNameOrId(reader.getStringValue(), reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for ConfirmExternalAddressRequest.nameOrId");
                }
                break;
            case $INDEX_FLAG:
                if (reader.isLong())
                {
                    // findByValue returns null for any number outside 0..4, which leaves flag
                    // unset and makes validate() throw. The cast keeps only the low 32 bits:
                    // 4294967297 becomes 1 and reads as VERIFY.
                    ExternalAddressFlag tmp0 = ExternalAddressFlag.findByValue((int) reader.getLongValue());
                    setFlag(tmp0);
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting ExternalAddressFlag for ConfirmExternalAddressRequest.flag");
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
        // Consumes the struct end. Validation then runs, so a struct missing any required field is
        // rejected here rather than later.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validating first guarantees mFlag is non-null before mFlag.getValue() below. All three
        // fields are required, so each is always written.
        validate();
        writer.writeStructBegin();

        // Fields are tagged by name, not by numeric ID.
        writer.writeTag("confirmKey");
        writer.writeString(mConfirmKey);

        writer.writeTag("nameOrId");
        writer.writeString(mNameOrId);

        writer.writeTag("flag");
        writer.writeLong(mFlag.getValue());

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
        // The checks run in this order, so only the first missing field is reported.
        if (!$fieldIsSet[$INDEX_CONFIRMKEY])
        {
            throw new RidlProtocolException("Required field 'confirmKey' for struct 'ConfirmExternalAddressRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_NAMEORID])
        {
            throw new RidlProtocolException("Required field 'nameOrId' for struct 'ConfirmExternalAddressRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_FLAG])
        {
            throw new RidlProtocolException("Required field 'flag' for struct 'ConfirmExternalAddressRequest' is unset");
        }
    }

    public static final Parcelable.Creator<ConfirmExternalAddressRequest> CREATOR = new Parcelable.Creator<ConfirmExternalAddressRequest>()
        {
        public ConfirmExternalAddressRequest createFromParcel(Parcel in)
        {
            return new ConfirmExternalAddressRequest(in);
        }

        public ConfirmExternalAddressRequest[] newArray(int size)
        {
            return new ConfirmExternalAddressRequest[size];
        }
    };
}
