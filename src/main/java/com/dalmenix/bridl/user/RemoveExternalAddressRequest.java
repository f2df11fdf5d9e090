/*
 * Holds a request struct with a single required Address field and moves it through RIDL reads and
 * writes, Android parcels and copies. read maps each incoming tag to the field slot, parses a
 * nested Address struct for it, and keeps unrecognised tags as UnknownField entries before calling
 * validate. write calls validate first, then writes the address struct and any kept unknown
 * fields. A one-slot flag array records whether the address is set, and setAddress,
 * fieldUnsetAddress, the copy constructor and the Parcel constructor all set it.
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

/**
 * <p>"struct RemoveExternalAddressRequest"</p>
 * 
 */
public class RemoveExternalAddressRequest
    extends RidlValueBase
    implements Parcelable
{
    // constant values for field indexes

    // field indexes for "address"
    private static final int $INDEX_ADDRESS = 0;
    /**
     * The only field uses slot 0 of $fieldIsSet. Its name is matched against tag names in
     * ridlFieldIndex.
     */
    private static final String $NAME_ADDRESS = "address";

    // field values

    /**
     * "address"
     */
    private Address mAddress;

    /**
     * A single flag, true only when setAddress stored a non-null Address. validate checks it.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    // unknown fields, will be null if no unknown fields present
    private List<UnknownField> $unknownFields;

    /**
     * The address starts null and unflagged, so validate fails until setAddress gets a non-null
     * value.
     */
    public RemoveExternalAddressRequest()
    {
    }

    // copy c-tor
    public RemoveExternalAddressRequest(RemoveExternalAddressRequest that)
    {
        // field is set values
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // unknown fields
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                // Unknown fields are copied entry by entry with UnknownField's copy constructor
                // into a new list.
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // address
        if (that.mAddress != null) {
            // The address is duplicated with Address.copy() rather than shared, and it stays null
            // when the source had none.
            mAddress = that.mAddress.copy();
        }

    }

    public RemoveExternalAddressRequest(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Begins empty so that read's final validate rejects a stream without an address.
        this();
        read(reader);
    }

    public static RemoveExternalAddressRequest init()
    {
        return new RemoveExternalAddressRequest();
    }

    public RidlValue ridlCopy()
    {
        return new RemoveExternalAddressRequest(this);
    }

    public RemoveExternalAddressRequest copy()
    {
        return new RemoveExternalAddressRequest(this);
    }

    public List<UnknownField> unknownFields()
    {
        // Returns this instance's own list, or null when no unrecognised tag was read.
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
        return "RemoveExternalAddressRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.RemoveExternalAddressRequest";
    }

    // Parcelable interface
    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // The flag array goes first and the address second. The Parcel constructor reads them in
        // the same order.
        out.writeValue($fieldIsSet); // [boolean[]]
        out.writeValue(mAddress);
    }

    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Only names starting with 'a' can match, and only "address" returns slot 0. Null, empty
        // or other names give -1.
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ADDRESS)) {
                    return $INDEX_ADDRESS;
                }
                break;
        }
        return -1; // unrecognized
    }

    private static int ridlFieldIndex(int ordinal)
    {
        // Every ordinal maps to -1, so tags that carry ids are treated by read as unknown fields.
        return -1; // unrecognized
    }

    private RemoveExternalAddressRequest(Parcel in)
    {
        ClassLoader cl = RemoveExternalAddressRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl); // boolean[]
        // The class loader taken from this class is passed to readValue, and the result is cast to
        // Address.
        mAddress = (Address)in.readValue(cl);
    }

    public static final Parcelable.Creator<RemoveExternalAddressRequest> CREATOR =
        new Parcelable.Creator<RemoveExternalAddressRequest>()
        {

            public RemoveExternalAddressRequest createFromParcel(Parcel in)
            {
                return new RemoveExternalAddressRequest(in);
            }

            public RemoveExternalAddressRequest[] newArray(int size)
            {
                return new RemoveExternalAddressRequest[size];
            }

        };

    public static RidlValueFactory<RemoveExternalAddressRequest> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<RemoveExternalAddressRequest>
    {
        public RemoveExternalAddressRequest getValue()
            throws RidlProtocolException
        {
            return new RemoveExternalAddressRequest();
        }
    }

    // field manipulators
    public com.dalmenix.bridl.user.RemoveExternalAddressRequest setAddress(Address address)
    {
        // A null argument clears the flag, which leaves the instance in the same state as
        // fieldUnsetAddress.
        mAddress = address;
        $fieldIsSet[$INDEX_ADDRESS] = (mAddress != null);
        return this;
    }

    public Address getAddress()
    {
        return mAddress;
    }

    public void fieldUnsetAddress()
    {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        mAddress = null;
    }

    /**
     * Returns true if field address is set (has been assigned a value) and false otherwise
     */
    public boolean fieldIsSetAddress()
    {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'RemoveExternalAddressRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'RemoveExternalAddressRequest'");
            }
            RidlTag tag = reader.getTag();

            int $index;
            if (tag.hasId())
                $index = ridlFieldIndex(tag.getId());
            else
                $index = ridlFieldIndex(tag.getName());

            switch ($index) {
                
                case $INDEX_ADDRESS: {
                    // field address (STRUCT)
                    if (reader.isStructBegin()) {
                        // The nested struct is read into a fresh Address, which reads its own
                        // begin and end tokens, before it is stored through setAddress.
                        Address v = new Address();
                        v.read(reader);
                        setAddress(v);
                    } else if (reader.isNull()) {
                        // An explicit null is consumed and leaves the address unset, so validate
                        // throws at the end of read.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Address for RemoveExternalAddressRequest.address");
                    }
                    break; // case
                }
                
                default: {
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    // Unrecognised tags are read generically and kept with their tag, so write
                    // re-emits them after the address.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // The struct end is consumed before validation, so the reader moves past this struct even
        // when validate throws.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // validate runs before anything is written, so a missing address throws with nothing
        // written.
        validate();

        writer.writeStructBegin();

        

        // field address (STRUCT)
        
        writer.writeTag("address");
        // The nested Address writes itself under the "address" tag.
        mAddress.write(writer);

        

        // unknown fields
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }


    public void validate()
        throws RidlProtocolException
    {
        // The single required-field check. It reads the flag, not mAddress itself.
        if (!$fieldIsSet[$INDEX_ADDRESS])
            throw new RidlProtocolException("Required field 'address' for struct 'RemoveExternalAddressRequest' is unset");
    }

}
