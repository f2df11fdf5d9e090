/*
 * Holds one optional version string as a ridl struct and converts it to and from three forms: the
 * ridl protocol through read and write, Android Parcels through writeToParcel and CREATOR, and
 * in-memory copies through the copy constructor. The flag in $fieldIsSet records whether version
 * holds a value, and the setter, unsetter and read keep it in step with mVersion. read matches
 * each tag by name to a field index. It keeps any tag it cannot match as an UnknownField, and
 * write emits those after the known field, so they survive a read followed by a write.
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
 * The CheckAppVersionResponse response contains the version of the app.
 */
public class CheckAppVersionResponse
    extends RidlValueBase
    implements Parcelable
{
    public CheckAppVersionResponse()
        {
        }

    private CheckAppVersionResponse(Parcel in)
        {
        ClassLoader cl = CheckAppVersionResponse.class.getClassLoader();
        // Values are read in the order writeToParcel writes them, the flags first and then the
        // version, so the two methods must change together. Unknown fields are not in the parcel,
        // so an unparcelled object has none.
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mVersion = (String) in.readValue(cl);
        }

    /**
     * Copy constructor
     */
    public CheckAppVersionResponse(CheckAppVersionResponse that)
        {
        // The flag is copied into this object's own one-element array, so later set or unset calls
        // on either object do not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
            {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                {
                // Each unknown field is duplicated through its copy constructor into a new list.
                // The version String is shared, and because Strings are immutable this acts the
                // same as a copy.
                $unknownFields.add(new UnknownField(uf));
                }
            }
        mVersion = that.mVersion;
        }

    /**
     * Construct from a protocol reader
     */
    public CheckAppVersionResponse(RidlProtocolReader reader)
        throws RidlProtocolException
        {
        this();
        // Errors from read propagate out of this constructor, including a reader that is not
        // positioned at a struct.
        read(reader);
        }

    public static CheckAppVersionResponse init()
        {
        return new CheckAppVersionResponse();
        }

    @Override
    public RidlValue ridlCopy()
        {
        return new CheckAppVersionResponse(this);
        }

    public CheckAppVersionResponse copy()
        {
        return new CheckAppVersionResponse(this);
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
        return "CheckAppVersionResponse";
        }

    @Override
    public String ridlTypeName()
        {
        return "user.CheckAppVersionResponse";
        }

    // --------------- Parcelable interface ----------------- //

    public int describeContents()
        {
        return 0;
        }

    public static final Parcelable.Creator<CheckAppVersionResponse> CREATOR
            = new Parcelable.Creator<CheckAppVersionResponse>()
        {
        public CheckAppVersionResponse createFromParcel(Parcel in)
            {
            return new CheckAppVersionResponse(in);
            }

        public CheckAppVersionResponse[] newArray(int size)
            {
            return new CheckAppVersionResponse[size];
            }
        };

    @Override
    public void writeToParcel(Parcel out, int flags)
        {
        out.writeValue($fieldIsSet);
        out.writeValue(mVersion);
        }


    // --------------- Fields ----------------- //

    private boolean[] $fieldIsSet = new boolean[1];

    private static final int $INDEX_VERSION = 0;
    private String mVersion;
    private static final String $NAME_VERSION = "version";

    private List<UnknownField> $unknownFields;

    private static int ridlFieldIndex(int id)
        {
        // A numeric tag id never maps to a field, so read sends every id-tagged entry to the
        // unknown-field branch.
        return -1;
        }

    private static int ridlFieldIndex(String name)
        {
        // The empty check protects charAt(0) below, which would throw on an empty name.
        if (name == null || name.length() == 0)
            {
            return -1;
            }

        // The first letter narrows the choice before the exact comparison. For example "version"
        // reaches case 'v' and returns 0, while "vers" or "Version" returns -1.
        switch(name.charAt(0))
            {
            case 'v':
                if (name.equals($NAME_VERSION))
                    {
                    return $INDEX_VERSION;
                    }
                break;
            }
        return -1;
        }

    public static RidlValueFactory<CheckAppVersionResponse> ridlFactory()
        {
        // Each call returns a new factory. Its getValue gives a new empty instance and reads no
        // input.
        return new $Factory();
        }


    // ----------------- Accessors ------------------ //

    /**
     * Sets the version field.
     *
     * @param version the version string.
     *
     * @return The modified object.
     */
    public CheckAppVersionResponse setVersion(String version)
        {
        mVersion = version;
        // The flag follows the value, so setVersion(null) leaves the field unset, the same as
        // fieldUnsetVersion.
        $fieldIsSet[0] = (mVersion != null);
        return this;
        }

    /**
     * Gets the version.
     *
     * @return a value of the field if is present or null if is not.
     */
    public String getVersion()
        {
        return mVersion;
        }

    /**
     * Unsets field.
     */
    public void fieldUnsetVersion()
        {
        $fieldIsSet[0] = false;
        mVersion = null;
        }

    /**
     * Gets present of the version field.
     *
     * @return True if the field value is set or false otherwise.
     */
    public boolean fieldIsSetVersion()
        {
        return $fieldIsSet[0];
        }


    // ------------------- Reader/Writer ------------------ //

    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException
        {
        // The reader must be positioned at the start of a struct; otherwise read fails before any
        // field is changed.
        if(!reader.isStructBegin())
            {
            throw new RidlProtocolException("expecting struct begin for 'CheckAppVersionResponse'");
            }
        reader.consume();

        while(!reader.isStructEnd())
            {
            if(!reader.isTag())
                {
                throw new RidlProtocolException("expecting tag for struct 'CheckAppVersionResponse'");
                }
            RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId())
                {
                index = ridlFieldIndex(tag.getId());
                }
            else
                {
                // A tag named "version" maps to index 0. Any other name, or any tag with an id,
                // maps to -1 and goes to the default branch.
                index = ridlFieldIndex(tag.getName());
                }

            switch(index)
                {
                case $INDEX_VERSION:
                    {
                    if (reader.isString())
                        {
                        setVersion(reader.getStringValue());
                        }
                    else
                    if (reader.isNull())
                        {
                        // An explicit null is consumed but not stored, so the field keeps whatever
                        // state it already had.
                        reader.consume();
                        }
                    else
                        {
                        throw new RidlProtocolException("expecting string for CheckAppVersionResponse.version");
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
                    // The value is read as a generic value, so any shape is accepted and kept with
                    // its tag for write to emit later.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                    }
                }
            }

        // Consumes the struct end that stopped the loop.
        reader.consume();

        // validate has no checks for this type, so a struct without a version is accepted.
        validate();
        }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
        {
        validate();
        writer.writeStructBegin();

        // Version is written only when it is both non-null and flagged, so an unset version is
        // left out of the output rather than written as null.
        if (mVersion != null && $fieldIsSet[0])
            {
            writer.writeTag($NAME_VERSION);
            writer.writeString(mVersion);
            }

        if ($unknownFields != null)
            {
            for (UnknownField uf : $unknownFields)
                {
                // Unknown fields come after the known field, so their position relative to version
                // can differ from the input.
                uf.write(writer);
                }
            }

        writer.writeStructEnd();
        }

    public void validate() throws RidlProtocolException
        {
        }

    private static class $Factory implements RidlValueFactory<CheckAppVersionResponse>
        {
        public $Factory() {}

        @Override
        public CheckAppVersionResponse getValue()
                throws RidlProtocolException
            {
            return new CheckAppVersionResponse();
            }
        }
    }
