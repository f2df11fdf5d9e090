/*
 * Identifies a location by a LocationServiceProvider and a string id, converting the pair to and
 * from a tagged struct encoding and an Android Parcel. Setters record in $fieldIsSet whether each
 * value is non-null, and validate demands both flags. As a result, read rejects input lacking
 * either field and write refuses to start without both. read dispatches each tag by name to the
 * setters and keeps unmapped tags as UnknownField entries, which write re-emits after provider and
 * id.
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

public class LocationId extends RidlValueBase implements Parcelable {
    private static final String $NAME_PROVIDER = "provider";
    /**
     * Slot numbers: provider 1 and id 0, shared by the setters, ridlFieldIndex and the read
     * switch.
     */
    private static final int $INDEX_PROVIDER = 1;
    private static final String $NAME_ID = "id";
    private static final int $INDEX_ID = 0;

    private LocationServiceProvider mProvider;

    private String mId;

    /**
     * One set-flag per slot, both of which must be true to pass validate.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private List<UnknownField> $unknownFields;

    public LocationId() {
    }

    /**
     * Reads must stay in writeToParcel's order: flags array, then provider, then id.
     */
    private LocationId(Parcel in) {
        ClassLoader cl = LocationId.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mProvider = (LocationServiceProvider) in.readValue(cl);
        mId = (String)in.readValue(cl);
    }

    public LocationId(LocationId that) {
        // Copies the flags into this instance's own array, and each unknown field is duplicated
        // into a fresh list.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // The provider and id references are shared with the source rather than duplicated.
        if (that.mProvider != null) {
            mProvider = that.mProvider;
        }
        if (that.mId != null) {
            mId = that.mId;
        }
    }

    public LocationId(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static LocationId init() {
        return new LocationId();
    }

    @Override
    public RidlValue ridlCopy() {
        return new LocationId(this);
    }

    public LocationId copy() {
        return new LocationId(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "LocationId";
    }

    @Override
    public String ridlTypeName() {
        return "user.LocationId";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mProvider);
        out.writeValue(mId);
    }

    public static final Parcelable.Creator<LocationId> CREATOR
            = new Parcelable.Creator<LocationId>() {
        @Override
        public LocationId createFromParcel(Parcel in) {
            return new LocationId(in);
        }

        @Override
        public LocationId[] newArray(int size) {
            return new LocationId[size];
        }
    };

    // No fields of this struct have numeric ids.
    private static int ridlFieldIndex(int id) {
        // Always -1, so numeric-id tags are kept as unknown fields instead of filling provider or
        // id.
        return -1;
    }

    /**
     * "provider" maps to slot 1 and "id" to slot 0; any other name gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if ($NAME_PROVIDER.equals(name)) {
            return 1;
        }
        if ($NAME_ID.equals(name)) {
            return 0;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<LocationId> {
        @Override
        public LocationId getValue() throws RidlProtocolException {
            return new LocationId();
        }
    }

    public static RidlValueFactory<LocationId> ridlFactory() {
        return new $Factory();
    }

    public LocationId setProvider(LocationServiceProvider provider) {
        this.mProvider = provider;
        this.$fieldIsSet[1] = mProvider != null;
        return this;
    }

    public LocationServiceProvider getProvider() {
        return mProvider;
    }

    public void fieldUnsetProvider() {
        $fieldIsSet[1] = false;
        this.mProvider = null;
    }

    public boolean fieldIsSetProvider() {
        return $fieldIsSet[1];
    }

    public LocationId setId(String id) {
        this.mId = id;
        // Passing null clears the flag, which makes the next read or write fail validation.
        this.$fieldIsSet[0] = mId != null;
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[0] = false;
        this.mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[0];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LocationId'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LocationId'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case 0: {
                // id must arrive as a string. An explicit null is consumed but leaves id unset, so
                // validate throws at the end of read.
                if (reader.isString()) {
                    setId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for LocationId.id");
                }
                break;
            }
            case 1: {
                if (reader.isLong()) {
                    // The provider arrives as an integer narrowed to int. If findByValue yields
                    // null for it, setProvider leaves the flag false and validate throws once the
                    // struct is consumed.
                    LocationServiceProvider provider = LocationServiceProvider.findByValue((int)reader.getLongValue());
                    setProvider(provider);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting LocationServiceProvider for LocationId.provider");
                }
                break;
            }
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                // Unmapped tags are stored with their values decoded generically; the list is
                // created on the first one.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
            }
        }
        reader.consume();
        // Runs after the struct end is consumed, so either missing field is reported only after
        // the whole struct is read.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate requires both flags, and the setters raise them only for non-null values, so
        // the getValue and writeString calls below receive set values.
        validate();
        writer.writeStructBegin();

        // Both fields are always written, provider first and then id, ahead of any unknown fields.
        writer.writeTag("provider");
        writer.writeLong(mProvider.getValue());

        writer.writeTag("id");
        writer.writeString(mId);

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // provider is checked before id, so when both are missing the exception names provider.
        if (!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'provider' for struct 'LocationId' is unset");
        }
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'id' for struct 'LocationId' is unset");
        }
    }
}
