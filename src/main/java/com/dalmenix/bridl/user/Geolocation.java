/*
 * Carries one location record made of nine optional fields plus one set flag per field. Each
 * setter stores a value and raises its flag, each unset method clears both, and write emits only
 * flagged fields, so a stored 0.0 and an absent value stay distinct. read parses a tagged struct
 * by field name, keeps unrecognised fields as UnknownField entries and writes them back after the
 * known ones. It also checks the timestamp and description bounds when the reader asks for
 * constraint checking. Parcel support writes the flag array and then each value in a fixed order,
 * which the private constructor reads back.
 */
package com.dalmenix.bridl.user;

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

public class Geolocation
    extends RidlValueBase
    implements Parcelable
{
    private static final int $INDEX_ACCURACY = 0;
    private static final int $INDEX_ALTITUDE = 1;
    private static final int $INDEX_DESCRIPTION = 2;
    private static final int $INDEX_HEADING = 3;
    private static final int $INDEX_LATITUDE = 4;
    private static final int $INDEX_LOCATIONID = 5;
    private static final int $INDEX_LONGITUDE = 6;
    private static final int $INDEX_SPEED = 7;
    private static final int $INDEX_TIMESTAMP = 8;
    private static final String $NAME_ACCURACY = "accuracy";
    private static final String $NAME_ALTITUDE = "altitude";
    private static final String $NAME_DESCRIPTION = "description";
    private static final String $NAME_HEADING = "heading";
    private static final String $NAME_LATITUDE = "latitude";
    private static final String $NAME_LOCATIONID = "locationId";
    private static final String $NAME_LONGITUDE = "longitude";
    private static final String $NAME_SPEED = "speed";
    private static final String $NAME_TIMESTAMP = "timestamp";
    /**
     * Slot i is the flag for the field whose $INDEX_ constant is i; for example, latitude uses
     * slot 4 and timestamp slot 8. The literal indices in the setters, unset methods and write
     * must stay in step with these constants.
     */
    private boolean[] $fieldIsSet = new boolean[9];
    /**
     * Stays null until read meets its first unrecognised tag. The copy constructor rebuilds it
     * entry by entry instead of sharing it.
     */
    private List<UnknownField> $unknownFields;
    
    private double mAccuracy;
    private double mAltitude;
    private double mHeading;
    private double mLatitude;
    private double mLongitude;
    private double mSpeed;
    private long mTimestamp;
    private String mDescription;
    private LocationId mLocationId;

    public static final Creator<Geolocation> CREATOR = new Creator<Geolocation>()
    {
        @Override
        public Geolocation createFromParcel(Parcel in)
        {
            return new Geolocation(in);
        }

        @Override
        public Geolocation[] newArray(int size)
        {
            return new Geolocation[size];
        }
    };
    
    public Geolocation()
    {
    }

    /**
     * The read order must match writeToParcel exactly: flags, latitude, longitude, altitude,
     * accuracy, heading, speed, timestamp, description, locationId. Unknown fields are not in the
     * parcel, so an instance rebuilt from one has none.
     */
    private Geolocation(Parcel in)
    {        
        ClassLoader cl = Geolocation.class.getClassLoader();
        // Replaces the default nine-slot array with the parceled one. The primitive fields are
        // unboxed from the Double and Long values that writeToParcel boxed.
        $fieldIsSet = (boolean[])in.readValue(cl);
        mLatitude = (Double)in.readValue(cl);
        mLongitude = (Double)in.readValue(cl);
        mAltitude = (Double)in.readValue(cl);
        mAccuracy = (Double)in.readValue(cl);
        mHeading = (Double)in.readValue(cl);
        mSpeed = (Double)in.readValue(cl);
        mTimestamp = (Long)in.readValue(cl);
        mDescription = (String)in.readValue(cl);
        mLocationId = (LocationId)in.readValue(cl);        
    }
    
    public Geolocation(Geolocation that)
    {
        // Copies the flags into this instance's own array, so later set or unset calls on either
        // object leave the other unchanged.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                // Each unknown field is duplicated through UnknownField's copy constructor, so the
                // two lists share no entries.
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mLatitude = that.mLatitude;
        mLongitude = that.mLongitude;
        mAltitude = that.mAltitude;
        mAccuracy = that.mAccuracy;
        mHeading = that.mHeading;
        mSpeed = that.mSpeed;
        mTimestamp = that.mTimestamp;
        mDescription = that.mDescription;
        // The description reference is shared, while the LocationId gets its own instance through
        // copy(); a null LocationId stays null.
        if (that.mLocationId != null)
        {
            mLocationId = that.mLocationId.copy();
        }
    }
    
    public Geolocation(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Starts empty, with all nine flags false and $unknownFields null, and then fills in from
        // the reader; read runs validate at its end.
        this();
        read(reader);
    }

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "Geolocation";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.Geolocation";
    }

    public static Geolocation init()
    {
        return new Geolocation();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new Geolocation(this);
    }
    
    public Geolocation copy()
    {
        return new Geolocation(this);
    }
    
    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mLatitude);
        out.writeValue(mLongitude);
        out.writeValue(mAltitude);
        out.writeValue(mAccuracy);
        out.writeValue(mHeading);
        out.writeValue(mSpeed);
        out.writeValue(mTimestamp);
        out.writeValue(mDescription);
        out.writeValue(mLocationId);
    }

    /**
     * Every numeric id maps to -1, so a tag that carries only an id lands in read's default branch
     * and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }
    
    /**
     * Narrows by first letter and then tests the full names. For example, "longitude" reaches 'l',
     * fails latitude, matches longitude and returns 6, while "latitudes" reaches 'l', matches
     * nothing and returns -1. Null and empty names also return -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
        {
            return -1;
        }

        switch (name.charAt(0))
        {
            case 'l':
                if (name.equals($NAME_LATITUDE))
                {
                    return $INDEX_LATITUDE;
                }
                if (name.equals($NAME_LONGITUDE))
                {
                    return $INDEX_LONGITUDE;
                }
                if (name.equals($NAME_LOCATIONID))
                {
                    return $INDEX_LOCATIONID;
                }

                break;
            case 'a':
                if (name.equals($NAME_ALTITUDE))
                {
                    return $INDEX_ALTITUDE;
                }
                if (name.equals($NAME_ACCURACY))
                {
                    return $INDEX_ACCURACY;
                }

                break;
            case 'h':
                if (name.equals($NAME_HEADING))
                {
                    return $INDEX_HEADING;
                }

                break;
            case 's':
                if (name.equals($NAME_SPEED))
                {
                    return $INDEX_SPEED;
                }

                break;
            case 't':
                if (name.equals($NAME_TIMESTAMP))
                {
                    return $INDEX_TIMESTAMP;
                }

                break;
            case 'd':
                if (name.equals($NAME_DESCRIPTION))
                {
                    return $INDEX_DESCRIPTION;
                }

                break;
        }

        return -1;
    }


    public static RidlValueFactory<Geolocation> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory
        implements RidlValueFactory<Geolocation>
    {
        @Override
        public Geolocation getValue()
            throws RidlProtocolException
        {
            return new Geolocation();
        }
    }

    /**
     * The locations latitude
     */
    public Geolocation setLatitude(double latitude)
    {
        mLatitude = latitude;
        // Slot 4 is latitude's flag. getLatitude returns the raw field whether it is set or not,
        // so callers use fieldIsSetLatitude to tell a real 0.0 from an absent value.
        $fieldIsSet[4] = true;
        return this;
    }

    /**
     * The locations latitude
     */
    public double getLatitude()
    {
        return mLatitude;
    }

    /**
     * The locations latitude
     */
    public void fieldUnsetLatitude()
    {
        $fieldIsSet[4] = false;
        // Resetting the value to 0 makes an unset field read back like one on a fresh instance,
        // and write skips it because its flag is down.
        mLatitude = 0;
    }

    /**
     * The locations latitude
     */
    public boolean fieldIsSetLatitude()
    {
        return $fieldIsSet[4];
    }

    /**
     * The locations longitude
     */
    public Geolocation setLongitude(double longitude)
    {
        mLongitude = longitude;
        $fieldIsSet[6] = true;
        return this;
    }

    /**
     * The locations longitude
     */
    public double getLongitude()
    {
        return mLongitude;
    }

    /**
     * The locations longitude
     */
    public void fieldUnsetLongitude()
    {
        $fieldIsSet[6] = false;
        mLongitude = 0;
    }

    /**
     * The locations longitude
     */
    public boolean fieldIsSetLongitude()
    {
        return $fieldIsSet[6];
    }

    /**
     * The altitude
     */
    public Geolocation setAltitude(double altitude)
    {
        mAltitude = altitude;
        $fieldIsSet[1] = true;
        return this;
    }

    /**
     * The altitude
     */
    public double getAltitude()
    {
        return mAltitude;
    }

    /**
     * The altitude
     */
    public void fieldUnsetAltitude()
    {
        $fieldIsSet[1] = false;
        mAltitude = 0;
    }

    /**
     * The altitude
     */
    public boolean fieldIsSetAltitude()
    {
        return $fieldIsSet[1];
    }

    /**
     * The accuracy
     */
    public Geolocation setAccuracy(double accuracy)
    {
        mAccuracy = accuracy;
        $fieldIsSet[0] = true;
        return this;
    }

    /**
     * The accuracy
     */
    public double getAccuracy()
    {
        return mAccuracy;
    }

    /**
     * The accuracy
     */
    public void fieldUnsetAccuracy()
    {
        $fieldIsSet[0] = false;
        mAccuracy = 0;
    }

    /**
     * The accuracy
     */
    public boolean fieldIsSetAccuracy()
    {
        return $fieldIsSet[0];
    }

    /**
     * The heading
     */
    public Geolocation setHeading(double heading)
    {
        mHeading = heading;
        $fieldIsSet[3] = true;
        return this;
    }

    /**
     * The heading
     */
    public double getHeading()
    {
        return mHeading;
    }

    /**
     * The heading
     */
    public void fieldUnsetHeading()
    {
        $fieldIsSet[3] = false;
        mHeading = 0;
    }

    /**
     * The heading
     */
    public boolean fieldIsSetHeading()
    {
        return $fieldIsSet[3];
    }

    /**
     * The speed
     */
    public Geolocation setSpeed(double speed)
    {
        mSpeed = speed;
        $fieldIsSet[7] = true;
        return this;
    }

    /**
     * The speed
     */
    public double getSpeed()
    {
        return mSpeed;
    }

    /**
     * The speed
     */
    public void fieldUnsetSpeed()
    {
        $fieldIsSet[7] = false;
        mSpeed = 0;
    }

    /**
     * The speed
     */
    public boolean fieldIsSetSpeed()
    {
        return $fieldIsSet[7];
    }

    /**
     * The timestamp of the location
     */
    public Geolocation setTimestamp(long timestamp)
    {
        try
        {
            // Calls the checking overload with checking off, so a value outside 0 to
            // Long.MAX_VALUE, such as -1, is stored as given and returned with this.
            return setTimestamp(timestamp, false);
        }
        catch (ConstraintException exc)
        {
            // Will not occur
            return null;
        }
    }
    
    /**
     * The timestamp of the location
     */
    private Geolocation setTimestamp(long timestamp, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
        {
            // When checking is on, the timestamp must lie between 0 and Long.MAX_VALUE. A negative
            // value raises ConstraintException before anything is stored, leaving the previous
            // value and flag in place.
            RidlUtil.checkConstraint(timestamp,
                                     0L,
                                     Long.MAX_VALUE,
                                     "timestamp",
                                     "Geolocation");
        }
        mTimestamp = timestamp;
        $fieldIsSet[8] = true;
        return this;
    }

    /**
     * The timestamp of the location
     */
    public long getTimestamp()
    {
        return mTimestamp;
    }

    /**
     * The timestamp of the location
     */
    public void fieldUnsetTimestamp()
    {
        $fieldIsSet[8] = false;
        // Clearing the flag keeps timestamp out of write, and resetting the value to 0 matches a
        // fresh instance.
        mTimestamp = 0;
    }

    /**
     * The timestamp of the location
     */
    public boolean fieldIsSetTimestamp()
    {
        return $fieldIsSet[8];
    }

    /**
     * Description of the location
     */
    public Geolocation setDescription(String description)
    {
        try
        {
            // Checking is off here, so the 1 and 256 bounds are applied only when read passes a
            // reader that asks for constraint checks.
            return setDescription(description, false);
        }
        catch (ConstraintException exc)
        {
            // Will not occur
            return null;
        }
    }
    
    /**
     * Description of the location
     */
    private Geolocation setDescription(String description, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
        {
            // The bounds 1 and 256 are passed to RidlUtil.checkConstraint for the string. A
            // failing check throws before the assignment, so the old description and flag are
            // kept.
            RidlUtil.checkConstraint(description,
                                     1L,
                                     256L,
                                     "description",
                                     "Geolocation");
        }
        mDescription = description;
        // The flag follows the reference, so setDescription(null) has the same effect as
        // fieldUnsetDescription.
        $fieldIsSet[2] = mDescription != null;
        return this;
    }

    /**
     * Description of the location
     */
    public String getDescription()
    {
        return mDescription;
    }

    /**
     * Description of the location
     */
    public void fieldUnsetDescription()
    {
        $fieldIsSet[2] = false;
        mDescription = null;
    }

    /**
     * Description of the location
     */
    public boolean fieldIsSetDescription()
    {
        return $fieldIsSet[2];
    }

    /**
     * Identifier for the location
     */
    public Geolocation setLocationId(LocationId locationId)
    {
        mLocationId = locationId;
        // As with description, storing null lowers the flag, so write then omits locationId.
        $fieldIsSet[5] = mLocationId != null;
        return this;
    }

    /**
     * Identifier for the location
     */
    public LocationId getLocationId()
    {
        return mLocationId;
    }

    /**
     * Identifier for the location
     */
    public void fieldUnsetLocationId()
    {
        $fieldIsSet[5] = false;
        mLocationId = null;
    }

    /**
     * Identifier for the location
     */
    public boolean fieldIsSetLocationId()
    {
        return $fieldIsSet[5];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // The reader must be positioned on a struct-begin marker, and anything else is rejected
        // before any field changes.
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException(
                                            "expecting struct begin for 'Geolocation'");
        }

        // Consumes the struct-begin marker. Each loop pass then handles one tag, and each branch
        // must advance the reader past that tag's value so the next pass sees a tag or the struct
        // end.
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException(
                                                "expecting tag for struct 'Geolocation'");
            }

            RidlTag tag = reader.getTag();
            // Tags carrying an id are resolved by id, which always gives -1 and sends them to the
            // default branch; other tags are resolved by name.
            int index = tag.hasId()
                        ? ridlFieldIndex(tag.getId())
                        : ridlFieldIndex(tag.getName());

            switch (index)
            {
                case $INDEX_LATITUDE:
                    // Only a double token sets latitude. An explicit null is consumed and leaves
                    // the field as it was, so a null never unsets a value read earlier. With
                    // repeated tags, the last non-null value wins.
                    if (reader.isDouble())
                    {
                        setLatitude(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.latitude");
                    }
                    break;
                case $INDEX_LONGITUDE:
                    if (reader.isDouble())
                    {
                        setLongitude(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.longitude");
                    }
                    break;
                case $INDEX_ALTITUDE:
                    if (reader.isDouble())
                    {
                        setAltitude(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.altitude");
                    }
                    break;
                case $INDEX_ACCURACY:
                    if (reader.isDouble())
                    {
                        setAccuracy(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.accuracy");
                    }
                    break;
                case $INDEX_HEADING:
                    if (reader.isDouble())
                    {
                        setHeading(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.heading");
                    }
                    break;
                case $INDEX_SPEED:
                    if (reader.isDouble())
                    {
                        setSpeed(reader.getDoubleValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting double for Geolocation.speed");
                    }
                    break;
                case $INDEX_TIMESTAMP:
                    // Timestamp accepts only a long token. The reader decides whether constraints
                    // are checked, and a failed check throws out of read partway through, with
                    // fields from earlier tags already stored.
                    if (reader.isLong())
                    {
                        setTimestamp(reader.getLongValue(),
                                     reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting long for Geolocation.timestamp");
                    }
                    break;
                case $INDEX_DESCRIPTION:
                    // Description accepts only a string token and is checked against its bounds
                    // under the same reader setting as timestamp.
                    if (reader.isString())
                    {
                        setDescription(reader.getStringValue(),
                                       reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting string for Geolocation.description");
                    }
                    break;
                case $INDEX_LOCATIONID:
                    if (reader.isStructBegin())
                    {
                        // The nested struct is parsed by LocationId.read, which advances the
                        // reader past it before the value is stored and flagged.
                        LocationId value = new LocationId();
                        value.read(reader);
                        setLocationId(value);
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting LocationId for Geolocation.locationId");
                    }
                    break;
                default:
                    // The list is created lazily, so a struct with only known fields leaves
                    // $unknownFields null.
                    if ($unknownFields == null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Each unknown entry keeps its original tag and the value parsed by
                    // RidlAnyValue, so write can emit fields this class does not define. The
                    // reader is advanced past that value, just as in the known branches.
                    $unknownFields.add(new UnknownField(tag,
                                                        RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end before validate runs, so the reader is past this struct even if
        // validation throws.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // validate runs before any output, so a failing check writes nothing at all.
        validate();
        writer.writeStructBegin();
        // Known fields go out in a fixed order, whatever order they were read or set in; read
        // accepts them in any order.
        if ($fieldIsSet[4])
        {
            writer.writeTag($NAME_LATITUDE);
            writer.writeDouble(mLatitude);
        }
        if ($fieldIsSet[6])
        {
            writer.writeTag($NAME_LONGITUDE);
            writer.writeDouble(mLongitude);
        }
        if ($fieldIsSet[1])
        {
            writer.writeTag($NAME_ALTITUDE);
            writer.writeDouble(mAltitude);
        }
        if ($fieldIsSet[0])
        {
            writer.writeTag($NAME_ACCURACY);
            writer.writeDouble(mAccuracy);
        }
        if ($fieldIsSet[3])
        {
            writer.writeTag($NAME_HEADING);
            writer.writeDouble(mHeading);
        }
        if ($fieldIsSet[7])
        {
            writer.writeTag($NAME_SPEED);
            writer.writeDouble(mSpeed);
        }
        if ($fieldIsSet[8])
        {
            writer.writeTag($NAME_TIMESTAMP);
            writer.writeLong(mTimestamp);
        }
        // Description and locationId are written only when their reference is non-null and their
        // flag is raised. The setters keep the two in step, but the flag array is taken as given
        // when it comes from a parcel.
        if (mDescription != null && $fieldIsSet[2])
        {
            writer.writeTag($NAME_DESCRIPTION);
            writer.writeString(mDescription);
        }
        if (mLocationId != null && $fieldIsSet[5])
        {
            writer.writeTag($NAME_LOCATIONID);
            mLocationId.write(writer);
        }
        // Unknown fields follow the known ones, in the order read collected them and with their
        // original tags.
        if ($unknownFields != null)
        {
            for (UnknownField uf : $unknownFields)
            {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Has no checks, so every combination of set and unset fields passes. read calls it after
     * parsing, and write calls it before emitting.
     */
    public void validate()
        throws RidlProtocolException
    {
    }
}
