/*
 * Holds a one-of choice between a distance filter and a bounding-box filter: the chosen value sits
 * in $value and its kind in $field. The setters keep the pair consistent, because setting one
 * alternative replaces the other and setting null empties both. read fills the choice from a
 * tagged struct, matching fields by name, and write emits at most one tag followed by the chosen
 * value. The parcel path writes and reads the kind first and then the value, in that same order.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class GeoFilter
    extends RidlValueBase
    implements Parcelable
{
    /**
     * These indices only route a tag inside read after ridlFieldIndex resolves it. They are not
     * slots in any array, and they must differ from each other and from -1, which means "unknown".
     */
    private static final int $INDEX_BOUNDINGBOXFILTER = 0;
    private static final int $INDEX_DISTANCEFILTER = 1;
    private static final String $NAME_BOUNDINGBOXFILTER = "boundingBoxFilter";
    private static final String $NAME_DISTANCEFILTER = "distanceFilter";
    
    /**
     * The setters keep this null exactly when $field is null, so write can test $value alone and
     * then switch on $field.
     */
    private RidlValue $value;
    private GeoFilterEnum $field;

    public static final Creator<GeoFilter> CREATOR = new Creator<GeoFilter>()
    {
        @Override
        public GeoFilter createFromParcel(Parcel in)
        {
            return new GeoFilter(in);
        }

        @Override
        public GeoFilter[] newArray(int size)
        {
            return new GeoFilter[size];
        }
    };
    
    public GeoFilter()
    {
        $value = null;
        $field = null;
    }

    /**
     * Reads in the order writeToParcel writes, with the enum kind first and then the value.
     * Swapping either side would make both casts fail.
     */
    private GeoFilter(Parcel in)
    {        
        ClassLoader cl = GeoFilter.class.getClassLoader();
        $field = (GeoFilterEnum)in.readValue(cl);
        $value = (RidlValue)in.readValue(cl);
    }
    
    public GeoFilter(GeoFilter that)
    {
        $field =  that.$field;
        // The chosen value is duplicated through ridlCopy, so edits to the copy's nested filter do
        // not reach this instance; the kind is an enum constant and is shared as is.
        $value =  that.$value != null ? that.$value.ridlCopy() : null;
    }

    public RidlValue ridlValue()
    {
        return $value;
    }
    
    /**
     * Dispatches to the matching setter, so value must be of the type for that kind or the cast
     * throws ClassCastException. A null field makes the switch throw NullPointerException, and a
     * null value empties the choice.
     */
    public void ridlValue(GeoFilterEnum field, RidlValue value)
    {
        switch (field)
        {
            case F_DISTANCE_FILTER:
                setDistanceFilter((GeoDistanceFilter)value);
                break;
            case F_BOUNDING_BOX_FILTER:
                setBoundingBoxFilter((GeoBoundingBoxFilter)value);
                break;
        }
    }

    public GeoFilterEnum ridlEnum()
    {
        return $field;
    }
    
    /**
     * this() leaves the choice empty first, so a struct with no recognised or non-null field
     * yields an empty GeoFilter.
     */
    public GeoFilter(RidlProtocolReader reader)
        throws RidlProtocolException
    {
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
        return "GeoFilter";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GeoFilter";
    }

    public static GeoFilter init()
    {
        return new GeoFilter();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GeoFilter(this);
    }
    
    public GeoFilter copy()
    {
        return new GeoFilter(this);
    }
    
    public GeoFilter(GeoDistanceFilter distanceFilter)
    {
        this();
        setDistanceFilter(distanceFilter);
    }
    public GeoFilter(GeoBoundingBoxFilter boundingBoxFilter)
    {
        this();
        setBoundingBoxFilter(boundingBoxFilter);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($field);
        out.writeValue($value);
    }

    /**
     * Every numeric id maps to -1, so a tag that carries only an id reaches read's default branch
     * and its value is skipped.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }
    
    /**
     * Narrows by first character before the full equals test. For example, "distanceFilter" hits
     * 'd' and returns 1, while "depth" also hits 'd', fails equals and returns -1; null or empty
     * names return -1 at once.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
        {
            return -1;
        }

        switch (name.charAt(0))
        {
            case 'd':
                if (name.equals($NAME_DISTANCEFILTER))
                {
                    return $INDEX_DISTANCEFILTER;
                }

                break;
            case 'b':
                if (name.equals($NAME_BOUNDINGBOXFILTER))
                {
                    return $INDEX_BOUNDINGBOXFILTER;
                }

                break;
        }

        return -1;
    }


    public static RidlValueFactory<GeoFilter> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory
        implements RidlValueFactory<GeoFilter>
    {
        @Override
        public GeoFilter getValue()
            throws RidlProtocolException
        {
            return new GeoFilter();
        }
    }

    public GeoFilter setDistanceFilter(GeoDistanceFilter distanceFilter)
    {
        $value = distanceFilter;
        // Passing null leaves both $value and $field null, so afterwards both fieldIsSet methods
        // report false and both getters return null.
        $field = $value == null ? null : GeoFilterEnum.F_DISTANCE_FILTER;
        return this;
    }

    public GeoDistanceFilter getDistanceFilter()
    {
        // Returns null both when nothing is set and when the bounding-box alternative is chosen,
        // so the cast only ever sees a distance value.
        return $field == GeoFilterEnum.F_DISTANCE_FILTER ? (GeoDistanceFilter)$value : null;
    }

    public boolean fieldIsSetDistanceFilter()
    {
        return $field == GeoFilterEnum.F_DISTANCE_FILTER;
    }
    public GeoFilter setBoundingBoxFilter(GeoBoundingBoxFilter boundingBoxFilter)
    {
        $value = boundingBoxFilter;
        $field = $value == null ? null : GeoFilterEnum.F_BOUNDING_BOX_FILTER;
        return this;
    }

    public GeoBoundingBoxFilter getBoundingBoxFilter()
    {
        return $field == GeoFilterEnum.F_BOUNDING_BOX_FILTER ? (GeoBoundingBoxFilter)$value : null;
    }

    public boolean fieldIsSetBoundingBoxFilter()
    {
        return $field == GeoFilterEnum.F_BOUNDING_BOX_FILTER;
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException(
                                            "expecting struct begin for 'GeoFilter'");
        }

        reader.consume();
        // Each pass handles one tag and its value. The loop ends at the struct-end marker, which
        // the consume after the loop removes.
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException(
                                                "expecting tag for struct 'GeoFilter'");
            }

            RidlTag tag = reader.getTag();
            // Tags carrying an id are resolved by id, which always gives -1 here; all other tags
            // are resolved by name.
            int index = tag.hasId()
                        ? ridlFieldIndex(tag.getId())
                        : ridlFieldIndex(tag.getName());


            switch (index)
            {
                case $INDEX_DISTANCEFILTER:
                    // A nested struct is parsed by GeoDistanceFilter.read, which advances the
                    // reader past it. An explicit null is consumed and leaves the current choice
                    // untouched. If both alternatives appear, the later tag wins because each
                    // setter overwrites the other.
                    if (reader.isStructBegin())
                    {
                        GeoDistanceFilter value = new GeoDistanceFilter();
                        value.read(reader);
                        setDistanceFilter(value);
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting GeoDistanceFilter for GeoFilter.distanceFilter");
                    }
                    break;
                case $INDEX_BOUNDINGBOXFILTER:
                    // Same handling as the distance branch, but for the bounding-box alternative;
                    // this also replaces a distance filter read earlier in the same struct.
                    if (reader.isStructBegin())
                    {
                        GeoBoundingBoxFilter value = new GeoBoundingBoxFilter();
                        value.read(reader);
                        setBoundingBoxFilter(value);
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException(
                                                        "expecting GeoBoundingBoxFilter for GeoFilter.boundingBoxFilter");
                    }
                    break;
                default:
                    // Unrecognised tags have only their value skipped, so fields this type does
                    // not define are dropped rather than kept.
                    reader.skipValue();
                    break;
            }
        }

        // Consumes the struct-end marker so the reader is positioned after this value for whoever
        // called read.
        reader.consume();
    }

    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        writer.writeStructBegin();
        // An empty choice writes just an empty struct, which read turns back into an empty
        // GeoFilter.
        if ($value != null)
        {
            // $field picks the tag name, and the value then writes itself as a nested struct,
            // which matches the isStructBegin branches in read.
            switch ($field)
            {
                case F_DISTANCE_FILTER:
                    writer.writeTag($NAME_DISTANCEFILTER);
                    break;
                case F_BOUNDING_BOX_FILTER:
                    writer.writeTag($NAME_BOUNDINGBOXFILTER);
                    break;
            }
            $value.write(writer);    
        }
        writer.writeStructEnd();
    }
}
