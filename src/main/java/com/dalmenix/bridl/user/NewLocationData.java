/*
 * Holds a required geolocation and an optional photo attachment, and moves them between the RIDL
 * struct wire format, Android parcels and deep copies. A two-slot fieldIsSet array records which
 * fields are present, and the setters and unset methods keep it in step with the references.
 * validate() checks the location slot at the end of every read() and at the start of every
 * write(). read() maps each tag to a slot through ridlFieldIndex and builds nested values through
 * their own read(). Any tag it cannot map is stored as an UnknownField entry, and write() emits
 * those entries after the known fields.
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

public class NewLocationData extends RidlValueBase implements Parcelable {
    /**
     * Slot positions in fieldIsSet, which ridlFieldIndex also returns so read() can switch on
     * them.
     */
    private static final int INDEX_LOCATION = 0;
    private static final int INDEX_PHOTO = 1;

    private static final String NAME_LOCATION = "location";
    private static final String NAME_PHOTO = "photo";

    /**
     * Presence flags indexed by INDEX_LOCATION and INDEX_PHOTO, sized to the number of fields; the
     * copy constructor copies exactly this length.
     */
    private boolean[] fieldIsSet = new boolean[2];

    /**
     * Stays null until read() meets a tag it cannot map, so callers of unknownFields() must handle
     * null.
     */
    private List<UnknownField> unknownFields;

    private Geolocation mLocation;
    private AttachmentData mPhoto;

    public NewLocationData() {
    }

    /**
     * Reads values in the same order writeToParcel writes them: flags, then location, then photo.
     * Changing one order without the other assigns values to the wrong fields. unknownFields is
     * not part of the parcel, so it is null here.
     */
    private NewLocationData(Parcel in) {
        ClassLoader cl = NewLocationData.class.getClassLoader();
        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mLocation = (Geolocation)in.readValue(cl);
        this.mPhoto = (AttachmentData)in.readValue(cl);
    }

    /**
     * Deep copy: each unknown field and each nested value gets its own copy, so later changes to
     * the source leave this instance alone. A null unknownFields in the source stays null here
     * rather than becoming an empty list.
     */
    public NewLocationData(NewLocationData that) {
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);

        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<>();
            for (UnknownField uf : that.unknownFields) {
                this.unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mLocation != null) {
            this.mLocation = that.mLocation.copy();
        }
        if (that.mPhoto != null) {
            this.mPhoto = that.mPhoto.copy();
        }
    }

    public static NewLocationData init() {
        return new NewLocationData();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NewLocationData(this);
    }

    public NewLocationData copy() {
        return new NewLocationData(this);
    }

    public List<UnknownField> unknownFields() { return unknownFields; }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "NewLocationData";
    }

    @Override
    public String ridlTypeName() {
        return "user.NewLocationData";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);
        out.writeValue(this.mLocation);
        out.writeValue(this.mPhoto);
    }

    /**
     * No field has a numeric id, so id-tagged fields always reach the default branch of read() and
     * are kept as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        // Switches on the first character before the full string compare; a null or empty name
        // maps to 0, matches no case and yields -1. For example "photo" hits 'p' and returns 1,
        // while "place" also hits 'p' but fails equals and returns -1.
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            case 'l':
                if (name.equals(NAME_LOCATION)) return INDEX_LOCATION;
                break;
            case 'p':
                if (name.equals(NAME_PHOTO)) return INDEX_PHOTO;
                break;
        }
        return -1;
    }

    public static RidlValueFactory<NewLocationData> ridlFactory() {
        return new Factory();
    }

    private static class Factory implements RidlValueFactory<NewLocationData> {
        @Override
        public NewLocationData getValue() throws RidlProtocolException {
            return new NewLocationData();
        }
    }

    public static final Parcelable.Creator<NewLocationData> CREATOR
            = new Parcelable.Creator<NewLocationData>() {
        public NewLocationData createFromParcel(Parcel in) {
            return new NewLocationData(in);
        }

        public NewLocationData[] newArray(int size) {
            return new NewLocationData[size];
        }
    };

    public NewLocationData(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public NewLocationData setLocation(Geolocation location) {
        mLocation = location;
        // Passing null clears the presence flag too, so setLocation(null) makes validate() fail
        // just as fieldUnsetLocation() does.
        fieldIsSet[INDEX_LOCATION] = mLocation != null;
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        fieldIsSet[INDEX_LOCATION] = false;
        mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return fieldIsSet[INDEX_LOCATION];
    }

    public NewLocationData setPhoto(AttachmentData photo) {
        mPhoto = photo;
        // A null photo likewise clears its flag, so write() then omits the photo tag.
        fieldIsSet[INDEX_PHOTO] = mPhoto != null;
        return this;
    }

    public AttachmentData getPhoto() {
        return mPhoto;
    }

    public void fieldUnsetPhoto() {
        fieldIsSet[INDEX_PHOTO] = false;
        mPhoto = null;
    }

    public boolean fieldIsSetPhoto() {
        return fieldIsSet[INDEX_PHOTO];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on the struct start; consume() then moves past it before the tag
        // loop begins.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewLocationData'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'NewLocationData'");
            RidlTag tag = reader.getTag();
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case INDEX_LOCATION:
                    if (reader.isStructBegin()) {
                        Geolocation geolocation = new Geolocation();
                        geolocation.read(reader);
                        this.setLocation(geolocation);
                    } else if (reader.isNull()) {
                        // An explicit null leaves the field as it was, so a struct whose only
                        // location entry is null fails validate() at the end.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Geolocation for NewLocationData.location");
                    }
                    break;
                case INDEX_PHOTO:
                    if (reader.isStructBegin()) {
                        AttachmentData photo = new AttachmentData();
                        photo.read(reader);
                        this.setPhoto(photo);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting AttachmentData for NewLocationData.photo");
                    }
                    break;
                default:
                    // keep unrecognized fields so they are written back unchanged
                    if (this.unknownFields == null) {
                        this.unknownFields = new ArrayList<>();
                    }
                    // Each unmapped tag is stored with its value in arrival order; a repeated
                    // unknown tag produces separate entries.
                    this.unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end, then rejects the struct if no location arrived.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate() guarantees the required location is set
        validate();
        writer.writeStructBegin();
        writer.writeTag(NAME_LOCATION);
        mLocation.write(writer);
        // Photo is emitted only when both the reference and the flag say it is present; otherwise
        // the tag is left out entirely rather than written as null.
        if (mPhoto != null && fieldIsSet[INDEX_PHOTO]) {
            writer.writeTag(NAME_PHOTO);
            mPhoto.write(writer);
        }
        // Unknown fields follow the known ones, in the order read() collected them.
        if (this.unknownFields != null) {
            for (UnknownField field : this.unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // Only location is required; a missing photo passes.
        if (!fieldIsSet[INDEX_LOCATION]) {
            throw new RidlProtocolException("Required field 'location' for struct 'NewLocationData' is unset");
        }
    }
}
