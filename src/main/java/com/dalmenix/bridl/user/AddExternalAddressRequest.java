/*
 * Defines the RIDL struct user.AddExternalAddressRequest, carrying one required Address under the
 * tag "address". read moves through the tagged entries of a RidlProtocolReader, resolving each tag
 * to an index with ridlFieldIndex. An Address struct is parsed with Address.read, and unmatched
 * entries are kept as UnknownFields. validate finally rejects the struct if the address is still
 * unset. write validates, emits the address, then any unknown fields. A per-field boolean array
 * records presence and is kept in step by the setter, the unset method, the copy constructor and
 * parcelling.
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

public class AddExternalAddressRequest extends RidlValueBase implements Parcelable
{
    /**
     * Presence is recorded at slot 0 of $fieldIsSet.
     */
    private Address mAddress;
    private static final String $NAME_ADDRESS = "address";
    private static final int $INDEX_ADDRESS = 0;
    public static final Parcelable.Creator<AddExternalAddressRequest> CREATOR = new Parcelable.Creator<AddExternalAddressRequest>()
    {
        @Override
        public AddExternalAddressRequest createFromParcel(Parcel in)
        {
            return new AddExternalAddressRequest(in);
        }

        @Override
        public AddExternalAddressRequest[] newArray(int size)
        {
            return new AddExternalAddressRequest[size];
        }
    };

    /**
     * Sized for the single declared field.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields = null;

    public AddExternalAddressRequest()
    {
    }

    /**
     * Flags are read before the Address, matching writeToParcel; unknown fields are left null.
     */
    private AddExternalAddressRequest(Parcel in)
    {
        ClassLoader $classLoader = AddExternalAddressRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($classLoader);
        mAddress = (com.dalmenix.bridl.user.Address)in.readValue($classLoader);
    }

    /**
     * The flag array is copied and each unknown field is rebuilt. The Address is cloned through
     * Address.copy, so mutating the copy's address leaves the source unaffected.
     */
    public AddExternalAddressRequest(AddExternalAddressRequest that)
    {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField f: that.$unknownFields)
            {
                this.$unknownFields.add(new UnknownField(f));
            }
        }
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
    }

    public AddExternalAddressRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        this.read(reader);
    }

    public static AddExternalAddressRequest init()
    {
        return new AddExternalAddressRequest();
    }

    public RidlValue ridlCopy()
    {
        return new AddExternalAddressRequest(this);
    }

    public AddExternalAddressRequest copy()
    {
        return new AddExternalAddressRequest(this);
    }

    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "AddExternalAddressRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.AddExternalAddressRequest";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // The order here must match the Parcel constructor's reads.
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mAddress);
    }

    /**
     * Every id maps to -1, so id-tagged entries always end up among the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * A null or empty name gives -1. Otherwise the first character is checked before the full
     * comparison. For "address", 'a' is 97, equals matches, and the result is 0. "alias" clears
     * the first check but not equals, returning -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
        {
            return -1;
        }
        char first = name.charAt(0);
        switch (first) {
        case 97:
            if (name.equals("address"))
            {
                return 0;
            }
            break;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<AddExternalAddressRequest>
    {
        @Override
        public AddExternalAddressRequest getValue() throws RidlProtocolException
        {
            return new AddExternalAddressRequest();
        }
    }

    public static RidlValueFactory<AddExternalAddressRequest> ridlFactory()
    {
        return new AddExternalAddressRequest.$Factory();
    }

    /**
     * Storing null also lowers the flag, leaving a required field unset that validate will reject.
     * Returns this for chaining.
     */
    public AddExternalAddressRequest setAddress(Address val)
    {
        this.mAddress = val;
        $fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
        return this;
    }

    public Address getAddress()
    {
        return this.mAddress;
    }

    /**
     * Resets value and flag together, so the flag never stays true over a null address.
     */
    public void fieldUnsetAddress()
    {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        this.mAddress = null;
    }

    public boolean fieldIsSetAddress()
    {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'AddExternalAddressRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'AddExternalAddressRequest'");
            }

            RidlTag fieldTag = reader.getTag();
            int fieldIndex;
            // An id tag is resolved numerically, a name tag by string.
            if (fieldTag.hasId())
            {
                fieldIndex = ridlFieldIndex(fieldTag.getId());
            }
            else
            {
                fieldIndex = ridlFieldIndex(fieldTag.getName());
            }
            switch (fieldIndex) {
            // Only a struct or a null is allowed here; any other value kind throws.
            case 0:
                if (reader.isStructBegin())
                {
                    com.dalmenix.bridl.user.Address val = new com.dalmenix.bridl.user.Address();
                    val.read(reader);
                    this.setAddress(val);
                }
                else if (reader.isNull())
                {
                    // The null is consumed so parsing continues, but the address stays unset, and
                    // the closing validate call then throws.
                    reader.consume();
                    // Not setting null values
                }
                else
                {
                    throw new RidlProtocolException("expecting Address for AddExternalAddressRequest.address");
                }
                break;
            // Unrecognised entries are read with RidlAnyValue and stored for write to replay.
            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                this.$unknownFields.add(new UnknownField(fieldTag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        this.validate();
        writer.writeStructBegin();
        writer.writeTag("address");
        // Called without a null check; the validate above guarantees the flag, which setAddress
        // raises only for non-null values.
        this.mAddress.write(writer);
        if (this.$unknownFields != null) {
            for (UnknownField f: this.$unknownFields)
            {
                f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Enforces the single requirement that an address is present. It runs at the end of read and
     * at the start of write, so an incomplete request fails both ways.
     */
    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_ADDRESS])
        {
            throw new RidlProtocolException("Required field 'address' for struct 'AddExternalAddressRequest' is unset");
        }
    }

}
