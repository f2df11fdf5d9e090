/*
 * Carries a single required boolean, available, as a ridl struct and converts it to and from the
 * ridl protocol, Android Parcels and in-memory copies. Because the value is a primitive, the value
 * alone cannot show whether it was set, so $fieldIsSet[0] records that. validate checks this flag
 * on both read and write. read matches tags by name and keeps unmatched tags as UnknownFields for
 * write to emit. It also rejects a struct whose available field is missing or null.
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
 * The CheckNetworkGroupNameResponse response contains information about the availability
 * of the specified group name.
 */
public class CheckNetworkGroupNameResponse
    extends RidlValueBase
    implements Parcelable
{
    public CheckNetworkGroupNameResponse()
        {
        }

    private CheckNetworkGroupNameResponse(Parcel in)
        {
        ClassLoader cl = CheckNetworkGroupNameResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        // readValue returns the boolean boxed, and it is unboxed into mAvailable. The order, flags
        // then value, must match writeToParcel, and unknown fields are not part of the parcel.
        mAvailable = (Boolean) in.readValue(cl);
        }

    /**
     * Copy constructor
     */
    public CheckNetworkGroupNameResponse(CheckNetworkGroupNameResponse that)
        {
        // Copies the single presence flag into this object's own array, so the copy's set state
        // does not depend on the source.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
            {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                {
                // Unknown fields are duplicated into a new list, and the boolean itself is copied
                // by value.
                $unknownFields.add(new UnknownField(uf));
                }
            }
        mAvailable = that.mAvailable;
        }

    /**
     * Construct from a protocol reader
     */
    public CheckNetworkGroupNameResponse(RidlProtocolReader reader)
        throws RidlProtocolException
        {
        this();
        // If available is missing or null, validate inside read throws, and the exception leaves
        // this constructor.
        read(reader);
        }

    public static CheckNetworkGroupNameResponse init()
        {
        return new CheckNetworkGroupNameResponse();
        }

    @Override
    public RidlValue ridlCopy()
        {
        return new CheckNetworkGroupNameResponse(this);
        }

    public CheckNetworkGroupNameResponse copy()
        {
        return new CheckNetworkGroupNameResponse(this);
        }

    /**
     * @return Any fields the ridl doesn't recognize, used for forward compatibility
     */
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
        return "CheckNetworkGroupNameResponse";
        }

    @Override
    public String ridlTypeName()
        {
        return "user.CheckNetworkGroupNameResponse";
        }

    // --------------- Parcelable interface ----------------- //

    public int describeContents()
        {
        return 0;
        }

    public static final Parcelable.Creator<CheckNetworkGroupNameResponse> CREATOR
            = new Parcelable.Creator<CheckNetworkGroupNameResponse>()
        {
        public CheckNetworkGroupNameResponse createFromParcel(Parcel in)
            {
            return new CheckNetworkGroupNameResponse(in);
            }

        public CheckNetworkGroupNameResponse[] newArray(int size)
            {
            return new CheckNetworkGroupNameResponse[size];
            }
        };

    @Override
    public void writeToParcel(Parcel out, int flags)
        {
        out.writeValue($fieldIsSet);
        out.writeValue(mAvailable);
        }


    // --------------- Fields ----------------- //

    private boolean[] $fieldIsSet = new boolean[1];

    private static final int $INDEX_AVAILABLE = 0;
    /**
     * The default false looks the same as an explicit false; only $fieldIsSet[0] tells the two
     * apart.
     */
    private boolean mAvailable;
    private static final String $NAME_AVAILABLE = "available";

    private List<UnknownField> $unknownFields;

    private static int ridlFieldIndex(int id)
        {
        // A numeric tag id never maps to a field, so id-tagged entries are kept as unknown fields.
        return -1;
        }

    private static int ridlFieldIndex(String name)
        {
        if (name == null || name.length() == 0)
            {
            return -1;
            }

        // Only the exact name "available" returns 0. Any other name, such as "Available" or
        // "avail", returns -1.
        switch(name.charAt(0))
            {
            case 'a':
                if (name.equals($NAME_AVAILABLE))
                    {
                    return $INDEX_AVAILABLE;
                    }
                break;
            }
        return -1;
        }

    public static RidlValueFactory<CheckNetworkGroupNameResponse> ridlFactory()
        {
        return new $Factory();
        }


    // ----------------- Accessors ------------------ //

    /**
     * Sets the available field. <br/>
     * Flag denoting whether the group name is available.
     *
     * @param available - true if the group name is available, false otherwise.
     *
     * @return The modified object.
     */
    public CheckNetworkGroupNameResponse setAvailable(boolean available)
        {
        mAvailable = available;
        // Every call marks the field as set, including setAvailable(false). That is what lets an
        // explicit false pass validate.
        $fieldIsSet[0] = true;
        return this;
        }

    /**
     * Gets the available.
     *
     * @return the value of the field, or false if it is not set.
     */
    public boolean isAvailable()
        {
        return mAvailable;
        }

    /**
     * Unsets field.
     */
    public void fieldUnsetAvailable()
        {
        $fieldIsSet[0] = false;
        // Resetting the value as well leaves an unset object in the same state as a new one.
        mAvailable = false;
        }

    /**
     * Gets present of the available field.
     *
     * @return True if the field value is set or false otherwise.
     */
    public boolean fieldIsSetAvailable()
        {
        return $fieldIsSet[0];
        }


    // ------------------- Reader/Writer ------------------ //

    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException
        {
        // The reader must be positioned at the start of a struct; otherwise read fails before any
        // field changes.
        if(!reader.isStructBegin())
            {
            throw new RidlProtocolException("expecting struct begin for 'CheckNetworkGroupNameResponse'");
            }
        reader.consume();

        while(!reader.isStructEnd())
            {
            if(!reader.isTag())
                {
                throw new RidlProtocolException("expecting tag for struct 'CheckNetworkGroupNameResponse'");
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

            switch(index)
                {
                case $INDEX_AVAILABLE:
                    {
                    if (reader.isBoolean())
                        {
                        // A repeated tag overwrites the earlier value, and the flag stays set.
                        setAvailable(reader.getBooleanValue());
                        }
                    else
                    if (reader.isNull())
                        {
                        // An explicit null is consumed but not stored. For example { available:
                        // null } leaves the flag false, and the validate call at the end of read
                        // throws.
                        reader.consume();
                        }
                    else
                        {
                        throw new RidlProtocolException("expecting boolean for CheckNetworkGroupNameResponse.available");
                        }
                    break;
                    }

                default:
                    {
                    // unknown field, Any read
                    if ($unknownFields == null)
                        {
                        $unknownFields = new ArrayList<UnknownField>();
                        }
                    // Unmatched tags are read as generic values and kept with their tag so write
                    // can emit them.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                    }
                }
            }

        // Consumes the struct end that stopped the loop.
        reader.consume();

        validate();
        }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
        {
        // Validating first means a field that was never set throws here, instead of writing the
        // default false as if it were a real answer.
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_AVAILABLE);
        writer.writeBoolean(mAvailable);

        if ($unknownFields != null)
            {
            for (UnknownField uf : $unknownFields)
                {
                uf.write(writer);
                }
            }

        writer.writeStructEnd();
        }

    public void validate() throws RidlProtocolException
        {
        if(!$fieldIsSet[0])
            {
            throw new RidlProtocolException("Required field 'available' for struct 'CheckNetworkGroupNameResponse' is unset");
            }
        }

    private static class $Factory implements RidlValueFactory<CheckNetworkGroupNameResponse>
        {
        public $Factory() {}

        @Override
        public CheckNetworkGroupNameResponse getValue()
                throws RidlProtocolException
            {
            // The new instance is unset, so it fails validate until setAvailable is called.
            return new CheckNetworkGroupNameResponse();
            }
        }
    }
