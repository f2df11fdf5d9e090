/*
 * Holds a user address as a type code plus an id string, with an optional display string. It moves
 * that address between a RIDL protocol stream, an Android Parcel and in-memory copies. read walks
 * the tagged fields and maps each tag name to a slot index, stores known values through the
 * setters and keeps every other tag as an unknown field, which write emits again after the known
 * ones. A boolean array indexed by slot records which fields are set, and the setters keep it in
 * step with null. validate runs at the end of read and at the start of write, so an address
 * lacking type or id can be neither parsed nor written.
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

public class Address extends RidlValueBase implements Parcelable {
    /**
     * Wire tag names: write emits these, and ridlFieldIndex(String) matches incoming tags against
     * them.
     */
    private static final String $NAME_TYPE = "type";
    private static final String $NAME_ID = "id";
    private static final String $NAME_DISPLAY = "display";


    /**
     * Slot indexes into $fieldIsSet, ordered alphabetically by tag name; they must stay distinct
     * and below the array length of 3.
     */
    private static final int $INDEX_DISPLAY = 0;
    private static final int $INDEX_ID = 1;
    private static final int $INDEX_TYPE = 2;

    /**
     * Produces empty instances for RIDL code that builds values through a factory instead of a
     * constructor.
     */
    private static class $Factory implements RidlValueFactory<Address> {
        @Override
        public Address getValue() throws RidlProtocolException {
            return new Address();
        }
    }

    /**
     * One flag per slot index, true while that field holds a value; validate and write consult
     * these flags, not the fields themselves.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    /**
     * Fields read from the stream whose tags matched no known slot; null until the first one
     * arrives, and replayed unchanged by write.
     */
    private List<UnknownField> $unknownFields;
    private AddressType mType;
    private String mId;
    private String mDisplay;


    public Address() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes: the flag array, then type, id and display.
     * Changing one order without the other assigns values to the wrong fields. Unknown fields are
     * not carried through the parcel.
     */
    private Address(Parcel in) {
        super();
        ClassLoader loader = Address.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mType = ((AddressType)in.readValue(loader));
        mId = ((String)in.readValue(loader));
        mDisplay = ((String)in.readValue(loader));
    }

    /**
     * The flag array and each unknown field are copied, so the copy's flags and list can change
     * without touching the source. Type, id and display are immutable enum and String values, so
     * they are shared.
     */
    public Address(Address that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField u : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(u));
            }
        }
        mType = that.mType;
        mId = that.mId;
        mDisplay = that.mDisplay;
    }

    /**
     * Builds an instance straight from the stream; it throws RidlProtocolException if the struct
     * is malformed or lacks type or id.
     */
    public Address(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static Address init() {
        return new Address();
    }

    @Override
    public RidlValue ridlCopy() {
        return new Address(this);
    }

    public Address copy() {
        return new Address(this);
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
        return "Address";
    }

    @Override
    public String ridlTypeName() {
        return "user.Address";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(mType);
        out.writeValue(mId);
        out.writeValue(mDisplay);
    }

    /**
     * No field here has a numeric tag id, so every id-tagged field yields -1 and read keeps it as
     * an unknown field.
     */
    private static int ridlFieldIndex(int tagId) {
        int result = -1;
        switch (tagId) {
        }
        return result;
    }

    /**
     * Switches on the first character to rule out most names cheaply, then confirms with a full
     * comparison. For example, "id" reaches case 'i' and matches, giving 1, while "idx" reaches
     * the same case, fails equals and gives -1. Null or empty names also give -1.
     */
    private static int ridlFieldIndex(String tagName) {
        int result = -1;
        if ((tagName != null) && (tagName.length() != 0)) {
        switch (tagName.charAt(0)) {
            case 'd':
                if ($NAME_DISPLAY.equals(tagName)) {
                    result = $INDEX_DISPLAY;
                }
                break;
            case 'i':
                if ($NAME_ID.equals(tagName)) {
                    result = $INDEX_ID;
                }
                break;
            case 't':
                if ($NAME_TYPE.equals(tagName)) {
                    result = $INDEX_TYPE;
                }
                break;
        }
        }
        return result;
    }

    public static RidlValueFactory<Address> ridlFactory() {
        return new $Factory();
    }

    /**
     * Compares only type and id, so two addresses that differ just in display are equal, which
     * matches hashCode leaving display out. Type is compared by reference, which is exact for enum
     * constants.
     */
    @Override
    public boolean equals(Object aThat) {
        boolean result;
        if (this == aThat) {
            result = true;
        } else {
        result = true;
        if (!(aThat instanceof Address)) {
            result = false;
        } else {
        Address that = ((Address)aThat);
        if (mType != that.mType) {
            result = false;
        } else
        if ((mId == null) && (that.mId != null)) {
            result = false;
        } else
        if ((mId != null) && (!mId.equals(that.mId))) {
            result = false;
        } }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds in type, then id, with the 17/37 scheme. With both null the steps are 37 * 17 =
        // 629, then 37 * 629 = 23273.
        int hash = 17;
        hash = (37 * hash) + ((mType == null) ? 0 : mType.hashCode());
        hash = (37 * hash) + ((mId == null) ? 0 : mId.hashCode());
        return hash;
    }

    /** The type of the address value */
    public Address setType(AddressType type) {
        mType = type;
        // Passing null clears the flag, so setType(null) leaves the required type unset and
        // validate will then fail.
        $fieldIsSet[$INDEX_TYPE] = mType != null;
        return this;
    }

    /** The type of the address value */
    public AddressType getType() {
        return mType;
    }

    public void fieldUnsetType() {
        $fieldIsSet[$INDEX_TYPE] = false;
        mType = null;
    }

    public boolean fieldIsSetType() {
        return $fieldIsSet[$INDEX_TYPE];
    }

    /**
     * The formatted address that when combined with "type"
     * identifies the address.
     */
    public Address setId(String id) {
        // Delegates with checking off, so the ConstraintException branch is not reached from here
        // and the result is this address.
        Address result;
        try {
            result = setId(id, false);
        } catch (ConstraintException ignored) {
            result = null;
        }
        return result;
    }

    private Address setId(String id, boolean checkConstraints) throws ConstraintException {
        if (checkConstraints) {
            // Runs only when read passes the reader's constraint-check setting; a violation of the
            // bounds given here aborts the read.
            RidlUtil.checkConstraint(id, Long.MIN_VALUE, 120L, $NAME_ID, "Address");
        }
        mId = id;
        $fieldIsSet[$INDEX_ID] = mId != null;
        return this;
    }

    /**
     * The formatted address that when combined with "type"
     * identifies the address.
     */
    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[$INDEX_ID] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[$INDEX_ID];
    }

    /** The optional, displayable value for this address. */
    public Address setDisplay(String display) {
        Address result;
        try {
            result = setDisplay(display, false);
        } catch (ConstraintException ignored) {
            result = null;
        }
        return result;
    }

    private Address setDisplay(String display, boolean checkConstraints) throws ConstraintException {
        if (checkConstraints) {
            // Display gets the same check and bounds as id, again only when the reader asks for
            // constraint checks.
            RidlUtil.checkConstraint(display, Long.MIN_VALUE, 120L, $NAME_DISPLAY, "Address");
        }
        mDisplay = display;
        $fieldIsSet[$INDEX_DISPLAY] = mDisplay != null;
        return this;
    }

    /** The optional, displayable value for this address. */
    public String getDisplay() {
        return mDisplay;
    }

    public void fieldUnsetDisplay() {
        $fieldIsSet[$INDEX_DISPLAY] = false;
        mDisplay = null;
    }

    public boolean fieldIsSetDisplay() {
        return $fieldIsSet[$INDEX_DISPLAY];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start; consume moves past it, and fields are then
        // scanned until the matching struct end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'Address'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            int fieldIndex;
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Address'");
            } else {
                tag = reader.getTag();
                // A tag may carry a numeric id or a name; the id lookup always misses here, so
                // only named tags can fill known fields.
                if (tag.hasId()) {
                    fieldIndex = ridlFieldIndex(tag.getId());
                } else {
                    fieldIndex = ridlFieldIndex(tag.getName());
                }
            }
            switch (fieldIndex) {
                case $INDEX_TYPE: {
                    if (reader.isLong()) {
                        // An unrecognized code makes findByValue return null, so setType(null)
                        // leaves type unset. For example, code 99 ends in validate's "Required
                        // field 'type'" exception rather than a type error here.
                        AddressType $value$ = AddressType.findByValue((int)reader.getLongValue());
                        setType($value$);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting AddressType for Address.type");
                    }
                } break;
                case $INDEX_ID: {
                    if (reader.isString()) {
                        setId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for Address.id");
                    }
                } break;
                case $INDEX_DISPLAY: {
                    if (reader.isString()) {
                        setDisplay(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for Address.display");
                    }
                } break;
                // Unmatched tags are read as arbitrary values and kept with their tags so write
                // can reproduce them; repeated read calls keep appending to the same list.
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                } break;
            }
        }
        // The struct end is consumed before validating, so the reader is already past this struct
        // when a missing-field exception is thrown.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation first checks that type and id are flagged as set, and only then are they
        // written without further checks.
        this.validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_TYPE);
        writer.writeLong(this.mType.getValue());
        writer.writeTag($NAME_ID);
        writer.writeString(this.mId);
        // Display is optional, so an absent display produces no tag at all.
        if ((mDisplay != null) && ($fieldIsSet[$INDEX_DISPLAY])) {
            writer.writeTag($NAME_DISPLAY);
            writer.writeString(mDisplay);
        }
        // Unknown fields follow the known ones, in the order they were read.
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks the flags, not the values; display is optional and never checked.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_TYPE]) {
            throw new RidlProtocolException("Required field 'type' for struct 'Address' is unset");
        }
        if (!$fieldIsSet[$INDEX_ID]) {
            throw new RidlProtocolException("Required field 'id' for struct 'Address' is unset");
        }
    }

    /**
     * Android uses this to rebuild instances from a parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
