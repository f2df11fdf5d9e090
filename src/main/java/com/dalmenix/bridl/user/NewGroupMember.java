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

/**
 * Represents a new group member
 */

@SuppressWarnings("all")
public class NewGroupMember extends RidlValueBase implements Parcelable {

    private static final String $NAME_ADMIN = "admin";
    private static final String $NAME_COUNTRYCODE = "countryCode";

    // field names
    private static final String $NAME_ADDRESS = "address";

    /**
     * Must equal the count of indices below, 0 to 2, since it sizes the flag array.
     */
    private static final int $NUM_FIELDS = 3;
    private static final int $INDEX_ADDRESS = 0;
    private static final int $INDEX_ADMIN = 1;
    private static final int $INDEX_COUNTRYCODE = 2;

    public static final Creator<NewGroupMember> CREATOR = new Creator<NewGroupMember>() {
        public NewGroupMember createFromParcel(Parcel in) {
            return new NewGroupMember(in);
        }

        public NewGroupMember[] newArray(int size) {
            return new NewGroupMember[size];
        }
    };

    /**
     * Reads back in the order writeToParcel writes: flags, address, country code, admin. Unknown
     * fields are not in the parcel, so an instance rebuilt here has none.
     */
    private NewGroupMember(Parcel in) {
        ClassLoader cl = NewGroupMember.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mAddress = (Address) in.readValue(cl);
        mCountryCode = (String) in.readValue(cl);
        mAdmin = (Boolean) in.readValue(cl);
    }

    private static int ridlFieldIndex(String name) {
        if (name == null) {
            return -1;
        }
        switch (name) {
            case $NAME_ADDRESS:
                return $INDEX_ADDRESS;
            case $NAME_ADMIN:
                return $INDEX_ADMIN;
            case $NAME_COUNTRYCODE:
                return $INDEX_COUNTRYCODE;
            default:
                return -1;
        }
    }

    /**
     * No field has a numeric id, so any id-tagged field is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Creates a new empty instance.
     */
    public static NewGroupMember init() {
        return new NewGroupMember();
    }

    /**
     * Returns a factory that creates empty instances.
     */
    public static RidlValueFactory<NewGroupMember> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<NewGroupMember> {
        @Override
        public NewGroupMember getValue() throws RidlProtocolException {
            return new NewGroupMember();
        }
    }

    /**
     * Creates empty struct value.
     */
    public NewGroupMember() {
        super();
        $fieldIsSet = new boolean[$NUM_FIELDS];
    }

    /**
     * Creates new struct value from another NewGroupMember instance.
     */
    public NewGroupMember(NewGroupMember that) {
        super();
        // The copy keeps the source flags, so a source without address yields a copy that also
        // fails validate.
        $fieldIsSet = new boolean[$NUM_FIELDS];
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
        this.mCountryCode = that.mCountryCode;
        this.mAdmin = that.mAdmin;
    }

    /**
     * De-serializes struct value from RidlProtocolReader.
     */
    public NewGroupMember(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Returns new struct value with the same field values
     */
    public NewGroupMember copy() {
        return new NewGroupMember(this);
    }

    /**
     * Returns new struct value with the same field values
     */
    public RidlValue ridlCopy() {
        return new NewGroupMember(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor, which reads these values back in sequence.
        out.writeValue($fieldIsSet);
        out.writeValue(mAddress);
        out.writeValue(mCountryCode);
        out.writeValue(mAdmin);
    }

    /**
     * Address of the new group member
     *
     * @return address        Required field
     */
    public Address getAddress() {
        return mAddress;
    }

    private Address mAddress;

    /**
     * Set field 'address' for this struct NewGroupMember instance
     *
     * @param address
     */
    public NewGroupMember setAddress(Address address) {
        mAddress = address;
        // Passing null clears the flag, which makes the next validate or write throw.
        $fieldIsSet[$INDEX_ADDRESS] = (mAddress != null);
        return this;
    }

    /**
     * Unset field 'address' for this struct NewGroupMember instance
     */
    public void fieldUnsetAddress() {
        mAddress = null;
        $fieldIsSet[$INDEX_ADDRESS] = false;
    }

    /**
     * Returns true if field 'address' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     * Country code of the group member
     *
     * @return countryCode
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    private String mCountryCode;

    /**
     * Set field 'countryCode' for this struct NewGroupMember instance
     *
     * @param countryCode
     */
    public NewGroupMember setCountryCode(String countryCode) {
        mCountryCode = countryCode;
        $fieldIsSet[$INDEX_COUNTRYCODE] = (mCountryCode != null);
        return this;
    }

    /**
     * Unset field 'countryCode' for this struct NewGroupMember instance
     */
    public void fieldUnsetCountryCode() {
        mCountryCode = null;
        $fieldIsSet[$INDEX_COUNTRYCODE] = false;
    }

    /**
     * Returns true if field 'countryCode' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetCountryCode() {
        return $fieldIsSet[$INDEX_COUNTRYCODE];
    }

    /**
     * Indicates that the member is an admin
     *
     * @return admin
     */
    public boolean isAdmin() {
        // Returns false both when unset and when set to false; fieldIsSetAdmin tells the two
        // apart.
        return mAdmin;
    }

    private boolean mAdmin;

    /**
     * Set field 'admin' for this struct NewGroupMember instance
     *
     * @param admin
     */
    public NewGroupMember setAdmin(boolean admin) {
        mAdmin = admin;
        // The flag is set even for false, since the primitive has no null; an explicit false is
        // written, an unset admin is omitted.
        $fieldIsSet[$INDEX_ADMIN] = true;
        return this;
    }

    /**
     * Unset field 'admin' for this struct NewGroupMember instance
     */
    public void fieldUnsetAdmin() {
        mAdmin = false;
        $fieldIsSet[$INDEX_ADMIN] = false;
    }

    /**
     * Returns true if field 'admin' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetAdmin() {
        return $fieldIsSet[$INDEX_ADMIN];
    }

    /**
     * Namespace of types shared by all RIDL values of this type
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Fully qualified name for this type
     */
    public String ridlTypeName() {
        return "user.NewGroupMember";
    }

    /**
     * Name of this type without namespace qualification
     */
    public String ridlShortTypeName() {
        return "NewGroupMember";
    }

    /**
     * Store an array of field set flags. Used internally to check if a field
     * has been set or not.
     */
    private boolean[] $fieldIsSet = null;

    /**
     * List of unknown fields inside this object.
     * null if there are no unknown fields.
     */
    private List<UnknownField> $unknownFields;

    /**
     * De-serializes struct value from RidlProtocolReader
     *
     * @param reader
     * @throws RidlProtocolException If any protocol read error occurs
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewGroupMember'");
        }
        reader.consume();
        while (true) {
            if (reader.isStructEnd()) {
                break;
            }
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewGroupMember'");
            }
            RidlTag tag = reader.getTag();
            // Id-tagged fields always fall to the default branch, since the id lookup maps every
            // id to -1.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_ADDRESS:
                    if (reader.isStructBegin()) {
                        Address address = new Address();
                        address.read(reader);
                        setAddress(address);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Address for NewGroupMember.address");
                    }
                    break;
                case $INDEX_ADMIN:
                    if (reader.isBoolean()) {
                        setAdmin(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for NewGroupMember.admin");
                    }
                    break;
                case $INDEX_COUNTRYCODE:
                    if (reader.isString()) {
                        setCountryCode(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for NewGroupMember.countryCode");
                    }
                    break;
                default:
                    // preserve unknown fields
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    // Unknown values are read whole and written back after the known fields, in
                    // the order they were read.
                    UnknownField uf = new UnknownField(tag, RidlAnyValue.readValue(reader));
                    $unknownFields.add(uf);
            }
        }
        reader.consume();
        // Runs after the closing marker is consumed, so a struct without address is read to its
        // end and then rejected with RidlProtocolException.
        validate();
    }

    /**
     * Serializes struct value to RidlProtocolWriter
     *
     * @param writer
     * @throws RidlProtocolException If any protocol write error occurs
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Throws before writeStructBegin when address is unset, so nothing is written for an
        // incomplete member.
        validate();
        writer.writeStructBegin();
        // No null check here: validate above has passed, and setAddress and read set the address
        // flag only together with a non-null address.
        writer.writeTag($NAME_ADDRESS);
        mAddress.write(writer);
        if (mCountryCode != null && $fieldIsSet[$INDEX_COUNTRYCODE]) {
            writer.writeTag($NAME_COUNTRYCODE);
            writer.writeString(mCountryCode);
        }
        if ($fieldIsSet[$INDEX_ADMIN]) {
            writer.writeTag($NAME_ADMIN);
            writer.writeBoolean(mAdmin);
        }
        if ($unknownFields != null) {
            for (UnknownField f : $unknownFields) {
                f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Performs additional field and structural validation checks.
     */
    public void validate() throws RidlProtocolException {
        // address is the only required field; until it is set to a non-null value, both read and
        // write throw here.
        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'NewGroupMember' is unset");
        }
    }

    /**
     * List of unknown fields inside this object.
     * null if there are no unknown fields.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

}
