/*
 * Names the analytics events for the location category (add, refresh, intersection and venue) and
 * wraps them in a RIDL value type with no declared fields. read turns each tagged entry in a
 * struct into an unknown field, keeping arrival order, and write emits those entries back between
 * struct markers. validate is called by both but has no checks. copy, ridlCopy and the copy
 * constructor share one path that duplicates each entry, while parcelling moves only the field-set
 * flags.
 */
package com.dalmenix.bridl.analytics;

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

public class LocationEvents extends RidlValueBase implements Parcelable {

    public final static String CATEGORY = "location";

    /**
     * Each name is CATEGORY plus a dot and a suffix; for example, "location" + ".venue" gives
     * LOCATION_VENUE.
     */
    public final static String LOCATION_ADD = "location.add";

    public final static String LOCATION_REFRESH = "location.refresh";

    public final static String LOCATION_INTERSECTION = "location.intersection";

    public final static String LOCATION_VENUE = "location.venue";

    public static final Creator<LocationEvents> CREATOR = new Creator<LocationEvents>() {
        public LocationEvents createFromParcel(Parcel in) {
            return new LocationEvents(in);
        }

        public LocationEvents[] newArray(int size) {
            return new LocationEvents[size];
        }
    };
    /**
     * Starts empty because no fields are declared; the copy and Parcel paths still move it.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    private List<UnknownField> $unknownFields;

    public LocationEvents() {
    }

    private LocationEvents(Parcel in) {
        ClassLoader cl = LocationEvents.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    public LocationEvents(LocationEvents that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public LocationEvents(RidlProtocolReader reader) throws RidlProtocolException{
        this();
        read(reader);
    }

    public static LocationEvents init() {
        return new LocationEvents();
    }

    public RidlValue ridlCopy() {
        return new LocationEvents(this);
    }

    public LocationEvents copy() {
        return new LocationEvents(this);
    }

    /**
     * Exposes the internal list itself: changes show up in later write calls and in copies made
     * afterwards, and the result is null before any tag has been read.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "analytics";
    }

    public String ridlShortTypeName() {
        return "LocationEvents";
    }

    public String ridlTypeName() {
        return "analytics.LocationEvents";
    }
    public int describeContents() {
        return    0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<LocationEvents> ridlFactory() {
        return new $Factory();
    }

    /**
     * Requires a struct-begin marker; each entry inside must start with a tag, and the list is
     * created on the first one, so a struct with no tags leaves it null.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LocationEvents'");
        }
        reader.consume();
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LocationEvents'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            // The value is read by RidlAnyValue and stored with its tag, so tags this type has no
            // field for are kept rather than dropped.
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }


    public void validate() throws RidlProtocolException {
    }

    /**
     * Used through ridlFactory; every getValue call returns a separate empty LocationEvents.
     */
    private static class $Factory implements RidlValueFactory<LocationEvents> {
        public LocationEvents getValue() throws RidlProtocolException {
            return new LocationEvents();
        }
    }
}
