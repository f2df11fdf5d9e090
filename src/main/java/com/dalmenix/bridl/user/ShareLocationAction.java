/*
 * Holds a required geolocation and an optional photo attachment as a struct value that can be read
 * and written through the protocol reader and writer and passed through an Android Parcel. A
 * two-slot flag array records which fields are set, each setter keeps its flag matched to a
 * non-null value, and validate requires only the location. read walks tagged entries until the
 * struct ends and keeps any tag it cannot map as an unknown field. write emits location, then the
 * photo if present, then the unknown fields, and both read and write call validate.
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

public class ShareLocationAction extends RidlValueBase implements Parcelable
{
    /**
     * Slot 0 is location and slot 1 is photo, following the $INDEX constants. The Parcel
     * constructor replaces the whole array.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    /**
     * Stays null until read meets a tag it cannot map; the copy constructor and write both skip it
     * while it is null.
     */
    private List<UnknownField> $unknownFields;
    private static final int $INDEX_LOCATION = 0;
    private static final int $INDEX_PHOTO = 1;
    private static final String $NAME_LOCATION = "location";
    private static final String $NAME_PHOTO = "photo";

    private Geolocation mLocation;
    private Attachment mPhoto;

    public ShareLocationAction() {
    }

    /**
     * Deep copy: flags are copied, unknown fields are rebuilt, and each nested value is duplicated
     * with copy() only when present, so a missing photo stays null.
     */
    public ShareLocationAction(ShareLocationAction that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if(that.mLocation != null)
            mLocation = that.mLocation.copy();
        if(that.mPhoto != null)
            mPhoto = that.mPhoto.copy();
    }

    /**
     * Starts from an empty value and fills it from the reader, throwing if the stream holds no
     * well-formed struct or lacks a location.
     */
    public ShareLocationAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ShareLocationAction init() { return new ShareLocationAction(); }

    public RidlValue ridlCopy() {
        return new ShareLocationAction(this);
    }

    public ShareLocationAction copy() {
        return new ShareLocationAction(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ShareLocationAction";
    }

    public String ridlTypeName() {
        return "user.ShareLocationAction";
    }

    // Parcelable implementation

    public int describeContents() {
        return 0;
    }

    /**
     * Writes flags, location and photo in this order, which the private Parcel constructor must
     * match; unknown fields are not written.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mLocation);
        out.writeValue(mPhoto);
    }

    /**
     * Every numeric id yields -1, so read stores id-tagged entries as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        int index = -1;
        switch((short)id) {
        default:
            index = -1;
        }
        return index;
    }

    /**
     * Length 5 can only lead to photo and length 8 only to location, each checked by first
     * character and then equals. For example "location" gives 0, while "lateness", which also has
     * length 8 and the same first letter, fails equals and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch(name != null ? name.length() : 0) {
        case 5:
            switch(name.charAt(0)) {
            case 112:
                // photo
                if(name.equals($NAME_PHOTO)) {
                    index = $INDEX_PHOTO;
                }
                break;
            }
            break;
        case 8:
            switch(name.charAt(0)) {
            case 108:
                // location
                if(name.equals($NAME_LOCATION)) {
                    index = $INDEX_LOCATION;
                }
                break;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<ShareLocationAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Reads back in the order writeToParcel wrote: flags, then location, then photo.
     */
    private ShareLocationAction(Parcel in) {
        ClassLoader cl = com.dalmenix.bridl.user.ShareLocationAction.class.getClassLoader();
        $fieldIsSet = (boolean[])(boolean[])in.readValue(cl);
        mLocation = (Geolocation)in.readValue(cl);
        mPhoto = (Attachment)in.readValue(cl);
    }

    public static final Parcelable.Creator<ShareLocationAction> CREATOR =
        new Parcelable.Creator<ShareLocationAction>() {

            public ShareLocationAction createFromParcel(Parcel in) {
                return new ShareLocationAction(in);
            }

            public ShareLocationAction[] newArray(int size) {
                return new ShareLocationAction[size];
            }
        };

    //
    //  Fields
    //
    // location (0): required
    public ShareLocationAction setLocation(Geolocation location) {
        mLocation = location;
        // A null location clears the flag, so validate and write then throw.
        $fieldIsSet[0] = mLocation != null;
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        $fieldIsSet[0] = false;
        mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return $fieldIsSet[0];
    }


    // photo (1): optional
    public ShareLocationAction setPhoto(Attachment photo) {
        mPhoto = photo;
        // Photo is optional, so clearing it with null only makes write skip it.
        $fieldIsSet[1] = mPhoto != null;
        return this;
    }

    public Attachment getPhoto() {
        return mPhoto;
    }

    public void fieldUnsetPhoto() {
        $fieldIsSet[1] = false;
        mPhoto = null;
    }

    public boolean fieldIsSetPhoto() {
        return $fieldIsSet[1];
    }

    //
    // reading/writing/validation
    //
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on a struct begin; that token is consumed and entries are
        // read until the struct end.
        if(!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'ShareLocationAction'");

        reader.consume();
        while(!reader.isStructEnd()) {
            if(!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'ShareLocationAction'");

            RidlTag tag = reader.getTag();
            // Named tags use the name lookup and id tags the id lookup, which always gives -1.
            int index = !tag.hasId() ? ridlFieldIndex(tag.getName()) : ridlFieldIndex(tag.getId());
            switch(index) {
            case 0:
                // A nested struct is read into a fresh Geolocation. An explicit null is consumed
                // and leaves location unset, which the final validate rejects.
                if(reader.isStructBegin()) {
                    Geolocation tmp0 = new Geolocation();
                    tmp0.read(reader);
                    setLocation(tmp0);
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Geolocation for ShareLocationAction.location");
                }
                break;
            case 1:
                // An explicit null photo is consumed and leaves the optional field unset without
                // error.
                if(reader.isStructBegin()) {
                    Attachment tmp0 = new Attachment();
                    tmp0.read(reader);
                    setPhoto(tmp0);
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Attachment for ShareLocationAction.photo");
                }
                break;
            default:
                if($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // readValue consumes the entry's value so the loop can advance, and the tag is
                // kept with the value so write can emit both again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end, then checks that a location arrived.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first means mLocation.write is reached only while the location flag is set.
        // The photo is written only when it is non-null and flagged, and unknown fields go last.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_LOCATION);
        mLocation.write(writer);
        if(mPhoto != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_PHOTO);
            mPhoto.write(writer);
        }
        if($unknownFields != null) {
            for(UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // check that required fields are set
        if(!$fieldIsSet[0])
            throw new RidlProtocolException("Required field 'location' for struct 'ShareLocationAction' is unset");
    }

    private static class $Factory implements RidlValueFactory<ShareLocationAction>
    {
        public ShareLocationAction getValue() throws RidlProtocolException {
            return new ShareLocationAction();
        }
    }

}
