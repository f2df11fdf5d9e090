/*
 * Holds an optional Address and an optional image URL string, and converts them between the ridl
 * wire protocol (read and write), Android Parcels (writeToParcel and CREATOR) and in-memory
 * copies. A two-slot flag array tracks which of the two fields hold a value. validate checks
 * nothing, so an instance with neither field passes both read and write. Equality and hashing look
 * only at the address. Unrecognised tags are kept as unknown fields and written back after the
 * known ones.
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

public class DisplayAddress extends RidlValueBase implements Parcelable {
    public static DisplayAddress init() {
        return new DisplayAddress();
    }

    public DisplayAddress() {
    }

    @Override
    public RidlValue ridlCopy() {
        return new DisplayAddress(this);
    }

    public DisplayAddress copy() {
        return new DisplayAddress(this);
    }

    /**
     * Reads the flag array, the address, then the image URL, matching the order in writeToParcel.
     * The Address value goes through Parcel.readValue with this class's loader.
     */
    private DisplayAddress(Parcel in) {
        ClassLoader cl = DisplayAddress.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mAddress = (Address)in.readValue(cl);
        mImageUrl = (String)in.readValue(cl);
    }

    public DisplayAddress(DisplayAddress that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // The address is taken from Address.copy() instead of reusing the source reference; a null
        // address stays null.
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
        mImageUrl = that.mImageUrl;
    }

    public DisplayAddress(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAddress);
        out.writeValue(mImageUrl);
    }

    /**
     * No numeric ids are mapped, so every tag that carries an id returns -1 and is stored as an
     * unknown field.
     */
    private static final int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static final int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Switches on the first letter, then confirms with equals. "address" gives 0 and
        // "imageUrl" gives 1, while "author" passes case 'a' but fails equals and returns -1.
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ADDRESS)) {
                    return $INDEX_ADDRESS;
                }
                break;
            case 'i':
                if (name.equals($NAME_IMAGEURL)) {
                    return $INDEX_IMAGEURL;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<DisplayAddress> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<DisplayAddress> {
        public DisplayAddress getValue() throws RidlProtocolException {
            return new DisplayAddress();
        }
    }

    @Override
    public boolean equals(Object aThat) {
        if (this == aThat) {
            return true;
        }
        if (!(aThat instanceof DisplayAddress)) {
            return false;
        }
        DisplayAddress that = (DisplayAddress)aThat;
        // Treats two null addresses as equal. A null here against a non-null there, or two unequal
        // addresses, returns false.
        if (mAddress == null && that.mAddress != null) {
            return false;
        } else if (mAddress != null && !mAddress.equals(that.mAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent. With
        // a null address the result is 37 * 17 = 629.
        int result = 17;
        result = 37 * result + (mAddress == null ? 0 : mAddress.hashCode());
        return result;
    }

    /**
     * Slot 0 tracks address and slot 1 tracks imageUrl, matching the index constants used by read.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private static final int $INDEX_ADDRESS = 0;
    private static final String $NAME_ADDRESS = "address";
    private Address mAddress;

    public DisplayAddress setAddress(Address address) {
        mAddress = address;
        // Setting null clears the flag, so write then omits the address tag.
        $fieldIsSet[0] = mAddress != null;
        return this;
    }

    public Address getAddress() {
        return mAddress;
    }

    public void fieldUnsetAddress() {
        $fieldIsSet[0] = false;
        mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[0];
    }

    private static final int $INDEX_IMAGEURL = 1;
    private static final String $NAME_IMAGEURL = "imageUrl";
    private String mImageUrl;

    public DisplayAddress setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        $fieldIsSet[1] = mImageUrl != null;
        return this;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void fieldUnsetImageUrl() {
        $fieldIsSet[1] = false;
        mImageUrl = null;
    }

    public boolean fieldIsSetImageUrl() {
        return $fieldIsSet[1];
    }

    public static final Parcelable.Creator<DisplayAddress> CREATOR
            = new Parcelable.Creator<DisplayAddress>() {
        public DisplayAddress createFromParcel(Parcel in) {
            return new DisplayAddress(in);
        }

        public DisplayAddress[] newArray(int size) {
            return new DisplayAddress[size];
        }
    };

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DisplayAddress'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DisplayAddress'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_ADDRESS:
                    // An Address value must start as a nested struct. It is read completely into a
                    // fresh Address before setAddress stores it, so an exception inside leaves the
                    // current address untouched.
                    if (reader.isStructBegin()) {
                        Address value = new Address();
                        value.read(reader);
                        setAddress(value);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Address for DisplayAddress.address");
                    }
                    break;
                case $INDEX_IMAGEURL:
                    if (reader.isString()) {
                        setImageUrl(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for DisplayAddress.imageUrl");
                    }
                    break;

                default:
                    // The list is created on the first unknown tag, so it remains null when all
                    // tags are recognised.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate is empty, so this call never throws here, and each field is written only when
        // it is both non-null and flagged.
        validate();

        writer.writeStructBegin();
        // Checking both the flag and the value means an unset field produces no tag at all instead
        // of a null entry.
        if (mAddress != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ADDRESS);
            mAddress.write(writer);
        }
        if (mImageUrl != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_IMAGEURL);
            writer.writeString(mImageUrl);
        }
        if ($unknownFields != null) {
            // Unknown fields follow the known ones, so writing the value again can change their
            // position relative to the input.
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "DisplayAddress";
    }

    @Override
    public String ridlTypeName() {
        return "user.DisplayAddress";
    }


    /**
     * Has no required fields to check, so this method accepts every state.
     */
    public void validate() throws RidlProtocolException {

    }

    private List<UnknownField> $unknownFields;
}
