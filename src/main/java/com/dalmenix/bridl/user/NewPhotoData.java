/*
 * Carries the data for a new photo: a required AttachmentData photo and an optional Geolocation,
 * each tracked by a set-flag in $fieldIsSet. read walks a tagged struct from a RidlProtocolReader
 * and maps tag names to field indexes. It keeps unrecognised tags as UnknownField entries and ends
 * with validate. write validates first, then emits the photo, the location if set and the kept
 * unknown fields. Setters tie each flag to a non-null value, and the class can also be deep-copied
 * or passed through an Android Parcel.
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

public class NewPhotoData extends RidlValueBase implements Parcelable {

    public static final Creator<NewPhotoData> CREATOR = new Creator<NewPhotoData>() {
        public NewPhotoData createFromParcel(Parcel in) {
            return new NewPhotoData(in);
        }

        public NewPhotoData[] newArray(int len) {
            return new NewPhotoData[len];
        }
    };
    /**
     * Indexes into $fieldIsSet, as returned by ridlFieldIndex; the name constants are the wire
     * tags.
     */
    private static final int $INDEX_LOCATION = 0;
    private static final int $INDEX_PHOTO = 1;
    private static final String $NAME_LOCATION = "location";
    private static final String $NAME_PHOTO = "photo";
    /**
     * Null until read meets an unmatched tag.
     */
    private List<UnknownField> $unknownFields;
    private boolean[] $fieldIsSet = new boolean[2];

    // required struct
    private AttachmentData mPhoto;
    /**
     * Optional; write skips it when it is null or unflagged.
     */
    private Geolocation mLocation;

    public NewPhotoData() {
    }

    /**
     * Order matches writeToParcel: flags, photo, location; unknown fields are not parceled and
     * stay null.
     */
    private NewPhotoData(Parcel in) {
        final ClassLoader loader = NewPhotoData.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(loader);
        mPhoto = (AttachmentData) in.readValue(loader);
        mLocation = (Geolocation) in.readValue(loader);
    }

    /**
     * Nested structs and unknown fields are copied rather than shared; null fields stay null and
     * the flags are copied as they are.
     */
    public NewPhotoData(NewPhotoData that) {
        // copy primitive fields
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();

            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mPhoto != null) {
            this.mPhoto = that.mPhoto.copy();
        }

        if (that.mLocation != null) {
            this.mLocation = that.mLocation.copy();
        }
    }

    public NewPhotoData(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NewPhotoData init() {
        return new NewPhotoData();
    }

    public RidlValue ridlCopy() {
        return new NewPhotoData(this);
    }

    public NewPhotoData copy() {
        return new NewPhotoData(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NewPhotoData";
    }

    public String ridlTypeName() {
        return "user.NewPhotoData";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mPhoto);
        out.writeValue(mLocation);
    }

    /**
     * Returns -1 for every id, so id-tagged fields always become unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        // The first letter selects the single candidate name and equals confirms it; an unmatched
        // letter or name ends at -1.
        switch (name.charAt(0)) {
            case 'p': {
                if (name.equals($NAME_PHOTO)) {
                    return $INDEX_PHOTO;
                }
                break;
            }
            case 'l': {
                if (name.equals($NAME_LOCATION)) {
                    return $INDEX_LOCATION;
                }
                break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<NewPhotoData> ridlFactory() {
        return new $Factory();
    }

    /**
     * Null clears the flag, so setPhoto(null) makes validate fail until a photo is set again;
     * returns this for chaining.
     */
    public NewPhotoData setPhoto(AttachmentData photo) {
        this.mPhoto = photo;
        this.$fieldIsSet[$INDEX_PHOTO] = (mPhoto != null);
        return this;
    }

    public AttachmentData getPhoto() {
        return mPhoto;
    }

    public void fieldUnsetPhoto() {
        this.$fieldIsSet[$INDEX_PHOTO] = false;
        this.mPhoto = null;
    }

    public boolean fieldIsSetPhoto() {
        return $fieldIsSet[$INDEX_PHOTO];
    }

    /**
     * A null location has the same effect as fieldUnsetLocation.
     */
    public NewPhotoData setLocation(Geolocation location) {
        this.mLocation = location;
        this.$fieldIsSet[$INDEX_LOCATION] = (mLocation != null);
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        this.$fieldIsSet[$INDEX_LOCATION] = false;
        this.mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return $fieldIsSet[$INDEX_LOCATION];
    }

    /**
     * Earlier state is not cleared: tags missing from the input leave current values, and a
     * repeated tag keeps the last value.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewPhotoData'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewPhotoData'");
            }

            RidlTag tag = reader.getTag();

            int index = (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()));

            switch (index) {
                case $INDEX_PHOTO: {
                    if (reader.isStructBegin()) {
                        AttachmentData tmp0 = new AttachmentData();
                        tmp0.read(reader);
                        setPhoto(tmp0);
                    } else if (reader.isNull()) {
                        // A null photo is consumed and ignored, so on a fresh instance the struct
                        // then fails validate at the end.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting AttachmentData for NewPhotoData.photo");
                    }
                    break;
                }
                case $INDEX_LOCATION: {
                    if (reader.isStructBegin()) {
                        Geolocation tmp0 = new Geolocation();
                        tmp0.read(reader);
                        setLocation(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Geolocation for NewPhotoData.location");
                    }
                    break;
                }
                // Stores unmatched tags with a generically read value so write can emit them
                // again.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }

        // Consumes the struct end marker before checking that the photo was present.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs first so the photo write below, which has no null check, happens only when the
        // photo flag is set.
        validate();

        writer.writeStructBegin();

        writer.writeTag($NAME_PHOTO);
        mPhoto.write(writer);

        // Left out entirely when unset instead of being written as null.
        if (mLocation != null && this.$fieldIsSet[$INDEX_LOCATION]) {
            writer.writeTag($NAME_LOCATION);
            mLocation.write(writer);
        }

        // Unknown fields follow the known ones, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Only photo is required; location may be missing.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_PHOTO]) {
            throw new RidlProtocolException("Required field 'photo' for struct 'NewPhotoData' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<NewPhotoData> {

        $Factory() {
        }

        public NewPhotoData getValue() throws RidlProtocolException {
            return new NewPhotoData();
        }
    }
}
