/*
 * Holds one external address record: a required nested Address plus two optional booleans,
 * confirmed and primary. The record moves between three forms: the RIDL protocol stream through
 * read and write, an Android Parcel through writeToParcel and the private Parcel constructor, and
 * a deep copy through the copy constructor. A per-field flag array records which fields were
 * explicitly set. Setters raise the flags, fieldUnset methods lower them, and write and validate
 * consult them. read fills the object tag by tag, keeps tags it cannot map as unknown fields, and
 * finishes with validate, so a stream without an address is rejected.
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

public class ExternalAddress extends RidlValueBase implements Parcelable {

    private static final String $NAME_ADDRESS = "address"; //$NON-NLS-1$
    private static final String $NAME_CONFIRMED = "confirmed"; //$NON-NLS-1$
    private static final String $NAME_PRIMARY = "primary"; //$NON-NLS-1$

    private static final int $INDEX_ADDRESS = 0;
    private static final int $INDEX_CONFIRMED = 1;
    private static final int $INDEX_PRIMARY = 2;

    /**
     * Rebuilds instances from a Parcel by delegating to the private Parcel constructor, which must
     * read values in the same order writeToParcel wrote them.
     */
    public static final Creator<ExternalAddress> CREATOR = new Creator<ExternalAddress>() {
        public ExternalAddress createFromParcel(Parcel parcel) {
            return new ExternalAddress(parcel);
        }

        public ExternalAddress[] newArray(int size) {
            return new ExternalAddress[size];
        }
    };

    /**
     * One flag per field, indexed by the $INDEX_ constants, so its length of 3 must track the
     * number of fields. A boolean field holding false can still count as set.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    private Address mAddress;
    private boolean mConfirmed;
    private boolean mPrimary;

    /**
     * Stays null until read meets a tag it cannot map; it then holds those tag-value pairs so
     * write can emit them again.
     */
    private List<UnknownField> $unknownFields;

    public ExternalAddress() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: flag array, address, confirmed, primary.
     * Reordering either side would cast values to the wrong types.
     */
    @SuppressWarnings("unchecked")
    private ExternalAddress(Parcel parcel) {
        super();
        ClassLoader classLoader = ExternalAddress.class.getClassLoader();
        $fieldIsSet = (boolean[]) parcel.readValue(classLoader);
        mAddress = (Address) parcel.readValue(classLoader);
        mConfirmed = (Boolean) parcel.readValue(classLoader);
        mPrimary = (Boolean) parcel.readValue(classLoader);
    }

    /**
     * Deep copy: the flags are copied element by element into this object's own array, each
     * unknown field and the Address are duplicated, and the booleans are copied by value. Later
     * changes to either object therefore do not show in the other.
     */
    public ExternalAddress(ExternalAddress that) {
        super();
        // copy fieldIsSet array
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField $unknownField : that.$unknownFields) {
                $unknownFields.add(new UnknownField($unknownField));
            }
        }
        if (that.mAddress != null) {
            mAddress = that.mAddress.copy();
        }
        mConfirmed = that.mConfirmed;
        mPrimary = that.mPrimary;
    }

    /**
     * Starts from an empty object and fills it from the stream; read throws if the stream carries
     * no address.
     */
    public ExternalAddress(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ExternalAddress init() {
        return new ExternalAddress();
    }

    public RidlValue ridlCopy() {
        return new ExternalAddress(this);
    }

    public ExternalAddress copy() {
        return new ExternalAddress(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user"; //$NON-NLS-1$
    }

    public String ridlShortTypeName() {
        return "ExternalAddress"; //$NON-NLS-1$
    }

    public String ridlTypeName() {
        return "user.ExternalAddress"; //$NON-NLS-1$
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag array first so the receiving side restores set and unset state along with
     * the values.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mAddress);
        parcel.writeValue(mConfirmed);
        parcel.writeValue(mPrimary);
    }

    /**
     * Numeric tag ids match no field here, so a tag carrying an id always falls to the default
     * branch of read and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Maps a tag name to its field index; any other name, including null, gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if ($NAME_ADDRESS.equals(name)) {
            return $INDEX_ADDRESS;
        }
        if ($NAME_CONFIRMED.equals(name)) {
            return $INDEX_CONFIRMED;
        }
        if ($NAME_PRIMARY.equals(name)) {
            return $INDEX_PRIMARY;
        }
        return -1;
    }

    public static RidlValueFactory<ExternalAddress> ridlFactory() {
        return new $Factory();
    }

    /**
     * The flag follows the value: passing null clears the address and marks it unset, which makes
     * validate, and therefore write, throw.
     */
    public ExternalAddress setAddress(Address address) {
        mAddress = address;
        $fieldIsSet[$INDEX_ADDRESS] = mAddress != null;
        return this;
    }

    public Address getAddress() {
        return mAddress;
    }

    public void fieldUnsetAddress() {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     * Marks the field set even for false, so write emits confirmed with false rather than omitting
     * it.
     */
    public ExternalAddress setConfirmed(boolean confirmed) {
        mConfirmed = confirmed;
        $fieldIsSet[$INDEX_CONFIRMED] = true;
        return this;
    }

    public boolean isConfirmed() {
        return mConfirmed;
    }

    /**
     * Resets both flag and value; afterwards isConfirmed returns false and write leaves the field
     * out.
     */
    public void fieldUnsetConfirmed() {
        $fieldIsSet[$INDEX_CONFIRMED] = false;
        mConfirmed = false;
    }

    public boolean fieldIsSetConfirmed() {
        return $fieldIsSet[$INDEX_CONFIRMED];
    }

    public ExternalAddress setPrimary(boolean primary) {
        mPrimary = primary;
        $fieldIsSet[$INDEX_PRIMARY] = true;
        return this;
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    public void fieldUnsetPrimary() {
        $fieldIsSet[$INDEX_PRIMARY] = false;
        mPrimary = false;
    }

    public boolean fieldIsSetPrimary() {
        return $fieldIsSet[$INDEX_PRIMARY];
    }

    /**
     * Expects a struct begin, consumes it, then loops over tag-value pairs until struct end,
     * consuming the end marker before checking required fields. Example: a struct holding only
     * confirmed set to true sets that field but leaves address unset, so validate throws the
     * required-field exception.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ExternalAddress'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ExternalAddress'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // A tag carries either an id or a name; the id path maps to nothing here, so only
            // named tags reach the known cases.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            // user.ExternalAddress.address: 'Address':0
            case $INDEX_ADDRESS:
                // The nested Address reads and consumes its own struct. An explicit null is
                // consumed and leaves the field unset, and any other value type throws.
                if (reader.isStructBegin()) {
                    Address val0 = new Address();
                    val0.read(reader);
                    setAddress(val0);
                    break;
                } else if (reader.isNull()) {
                    reader.consume();
                    break;
                }
                throw new RidlProtocolException("expecting Address for ExternalAddress.address");
            // user.ExternalAddress.confirmed: 'Boolean':1
            case $INDEX_CONFIRMED:
                // A null value is consumed without touching the flag, so the field stays unset
                // rather than becoming false.
                if (reader.isBoolean()) {
                    setConfirmed(reader.getBooleanValue());
                    break;
                } else if (reader.isNull()) {
                    reader.consume();
                    break;
                }
                throw new RidlProtocolException("expecting boolean for ExternalAddress.confirmed");
            // user.ExternalAddress.primary: 'Boolean':2
            case $INDEX_PRIMARY:
                if (reader.isBoolean()) {
                    setPrimary(reader.getBooleanValue());
                    break;
                } else if (reader.isNull()) {
                    reader.consume();
                    break;
                }
                throw new RidlProtocolException("expecting boolean for ExternalAddress.primary");
            // For any unmapped tag, the value is read whatever its type and stored with the tag,
            // which leaves the reader on the next tag or the struct end.
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end marker so the caller's reader sits past this struct; the nested
        // Address read above depends on this.
        reader.consume();
        validate();
    }

    /**
     * Validates first, so a missing address throws before anything is written. Fields go out by
     * name in index order, followed by unknown fields and then the struct end.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // user.ExternalAddress.address: 'Address':0
        writer.writeTag($NAME_ADDRESS);
        // Written without a null check: validate has just confirmed the address flag, and
        // setAddress raises that flag only for a non-null value.
        mAddress.write(writer);
        // user.ExternalAddress.confirmed: 'Boolean':1
        if ($fieldIsSet[$INDEX_CONFIRMED]) {
            writer.writeTag($NAME_CONFIRMED);
            writer.writeBoolean(mConfirmed);
        }
        // user.ExternalAddress.primary: 'Boolean':2
        if ($fieldIsSet[$INDEX_PRIMARY]) {
            writer.writeTag($NAME_PRIMARY);
            writer.writeBoolean(mPrimary);
        }
        if ($unknownFields != null) {
            for (UnknownField unknownField : $unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Only the address is required; the two booleans may stay unset.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'ExternalAddress' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<ExternalAddress> {
        public ExternalAddress getValue() throws RidlProtocolException {
            return new ExternalAddress();
        }
    }
}
