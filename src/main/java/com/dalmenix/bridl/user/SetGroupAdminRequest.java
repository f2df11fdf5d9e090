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

/* *
 * Struct 'SetGroupAdminRequest' in namespace 'user'
 */


public class SetGroupAdminRequest
extends RidlValueBase
implements Parcelable
{
    /// Field name for Address address
    private static final String NAME_ADDRESS = "address";

    /// Field ID for Address address
    private static final int INDEX_ADDRESS = 0;

    /// Field name for Boolean admin
    private static final String NAME_ADMIN = "admin";

    /// Field ID for Boolean admin
    private static final int INDEX_ADMIN = 1;

    /// Field name for String groupId
    private static final String NAME_GROUPID = "groupId";

    /// Field ID for String groupId
    private static final int INDEX_GROUPID = 2;


    /// Storage for set/unset states for fields
    private boolean[] fieldIsSet = new boolean[3];

    /// Member data for 'string groupId'
    private String mGroupId;

    /// Member data for 'Address address'
    private Address mAddress;

    /// Member data for 'Boolean admin'
    private boolean mAdmin;

    /// Fields not known to this struct, written back out on serialization
    private List<UnknownField> unknownFields;


    /**
     * Creates a new, empty struct of type 'SetGroupAdminRequest'
     */
    public SetGroupAdminRequest()
    {
    }


    /**
     * Factory method which creates a new, empty struct of type 'SetGroupAdminRequest'
     */
    @SuppressWarnings("unused")
    public static SetGroupAdminRequest init()
    {
        // Same as the no-arg constructor. All three fields start unset, so validate() fails until
        // every setter has been called.
        return new SetGroupAdminRequest();
    }


    /**
     * Internal Parcelable constructor, deserializes a struct from a Parcel
     * @param in Parcel containing a serialized struct of type 'SetGroupAdminRequest'
     */
    private SetGroupAdminRequest(Parcel in)
    {
        // Values must be read in exactly the order writeToParcel writes them: flags, groupId,
        // address, admin. The flag array read here replaces the default one.
        ClassLoader cl = SetGroupAdminRequest.class.getClassLoader();

        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mGroupId = (String)in.readValue(cl);
        this.mAddress = (Address)in.readValue(cl);
        // admin is always written as a boxed Boolean, so this cast unboxes a non-null value.
        this.mAdmin = (Boolean)in.readValue(cl);
    }


    /**
     * Copy constructor. Creates a copy of a struct of type 'SetGroupAdminRequest'
     * @param that Instance of 'SetGroupAdminRequest' to copy from
     */
    public SetGroupAdminRequest(SetGroupAdminRequest that)
    {
        // Copies the flags into this instance's own array, so a later set or unset on either
        // object leaves the other unchanged.
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);

        if (that.unknownFields != null) {
            // Each unknown field is copied through its copy constructor. A null list stays null.
            this.unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf: that.unknownFields) {
                this.unknownFields.add(new UnknownField(uf));
            }
        }

        // Strings are immutable, so sharing the reference is enough.
        this.mGroupId = that.mGroupId;

        if (that.mAddress != null) {
            // Address is mutable, so it is copied with copy(). A null address stays null.
            this.mAddress = that.mAddress.copy();
        }

        this.mAdmin = that.mAdmin;
    }


    /**
     * Creates a new 'SetGroupAdminRequest' by reading data from a RidlProtocolReader
     * @param rpdReader Reader to read from
     * @throws RidlProtocolException
     */
    public SetGroupAdminRequest(RidlProtocolReader rpdReader)
        throws RidlProtocolException
    {
        // Starts from an empty instance. read() throws RidlProtocolException on malformed input or
        // when a required field is missing.
        this();

        read(rpdReader);
    }


    @Override
    public RidlValue ridlCopy()
    {
        return this.copy();
    }

    public SetGroupAdminRequest copy()
    {
        return new SetGroupAdminRequest(this);
    }


    public List<UnknownField> unknownFields()
    {
        // Returns the live list, not a copy. It is null when no unknown field has been read or
        // copied.
        return this.unknownFields;
    }


    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "SetGroupAdminRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.SetGroupAdminRequest";
    }


    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor.
        out.writeValue(this.fieldIsSet);
        out.writeValue(this.mGroupId);
        out.writeValue(this.mAddress);
        out.writeValue(this.mAdmin);
    }


    /**
     * Converts a field name to its integer 'index' representation.
     * @param name Name of field to get the index of
     * @return The integer index of the given field
     */
    @SuppressWarnings("UnusedParameters")
    private static int ridlFieldIndex(String name)
    {
        // -1 makes read() keep the field as an unknown field.
        if (name == null) {
            return -1; // Not found
        }
        switch (name) {
        case NAME_ADDRESS:
            return INDEX_ADDRESS;
        case NAME_ADMIN:
            return INDEX_ADMIN;
        case NAME_GROUPID:
            return INDEX_GROUPID;
        default:
            return -1; // Not found
        }
    }


    /**
     * Always returns -1, so any tag carrying an ID is never matched to a known field and ends up
     * in unknownFields.
     */
    @SuppressWarnings({"UnusedDeclaration", "UnusedParameters"})
    private static int ridlFieldIndex(int id)
    {
        // No field of this struct can be matched based on its ID,
        // so return a value that can't possibly map to a field
        return -1; // Not found
    }


    /** Creates and returns a RidlValueFactory for this datatype */
    public static RidlValueFactory<SetGroupAdminRequest> ridlFactory()
    {
        // The factory yields an empty, unvalidated instance. Callers must populate it or read()
        // into it.
        return new RidlValueFactory<SetGroupAdminRequest>() {
            @Override
            public SetGroupAdminRequest getValue() throws RidlProtocolException
            {
                return SetGroupAdminRequest.init();
            }
        };
    }


    /**
     * Set a key-value constraint field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupAdminRequest setGroupId(String value)
    {
        SetGroupAdminRequest return_value = null;
        try {
            // Constraint checking is off, so the private setter cannot throw and this always
            // returns the instance.
            return_value = setGroupId(value, /* isCheckConstraint = */ false);
        }
        catch (ConstraintException e) {
            // For internal calls which don't do constraint checking, we shouldn't
            // ever fall down this path.
        }
        return return_value;
    }


    /**
     * Internal field setter method. Allows one to optionally enable Constraint checks.
     *
     * @param isCheckConstraint Whether to check the field's Constraint
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    private SetGroupAdminRequest setGroupId(String value, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint) {
            // The same value, 0x20, is passed as both the lower and the upper bound. This runs
            // only when read() passes the reader's constraint flag.
            RidlUtil.checkConstraint(value, 0x20L, 0x20L, "groupId", "SetGroupAdminRequest");
        }
        this.mGroupId = value;
        // Setting null is the same as unsetting. The flag follows the value, so validate() then
        // rejects the struct.
        this.fieldIsSet[INDEX_GROUPID] = this.mGroupId != null;

        return this;
    }


    /**
     * Getter for key-value constraint field of the struct.
     *
     * @return Value the field is accessor for
     */
    public String getGroupId()
    {
        return this.mGroupId;
    }


    /**
     * Unset, i.e. tag for NULL, a key-value constraint field in the struct.
     */
    public void fieldUnsetGroupId()
    {
        this.fieldIsSet[INDEX_GROUPID] = false;
        this.mGroupId = null;
    }


    /**
     * Test for NULL, i.e. tag for NULL, a field in the struct.
     *
     * @return Whether or not the field has been set (to something)
     */
    public boolean fieldIsSetGroupId()
    {
        return this.fieldIsSet[INDEX_GROUPID];
    }


    /**
     * Set a field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupAdminRequest setAddress(Address value)
    {
        this.mAddress = value;
        // The flag is true only for a non-null Address, which write() relies on when it calls
        // mAddress.write().
        this.fieldIsSet[INDEX_ADDRESS] = this.mAddress != null;

        return this;
    }


    /**
     * Getter for field of the struct.
     *
     * @return Value the field is accessor for
     */
    public Address getAddress()
    {
        return this.mAddress;
    }


    /**
     * Unset, i.e. tag for NULL, a field in the struct.
     */
    public void fieldUnsetAddress()
    {
        this.fieldIsSet[INDEX_ADDRESS] = false;
        this.mAddress = null;
    }


    /**
     * Test for NULL, i.e. tag for NULL, a field in the struct.
     *
     * @return Whether or not the field has been set (to something)
     */
    public boolean fieldIsSetAddress()
    {
        return this.fieldIsSet[INDEX_ADDRESS];
    }


    /**
     * Set a field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupAdminRequest setAdmin(boolean value)
    {
        this.mAdmin = value;
        // A primitive cannot be null, so every call marks admin as set, including a call with
        // false.
        this.fieldIsSet[INDEX_ADMIN] = true;

        return this;
    }


    /**
     * Getter for field of the struct.
     *
     * @return Value the field is accessor for
     */
    public boolean isAdmin()
    {
        return this.mAdmin;
    }


    /**
     * Unset, i.e. tag for NULL, a field in the struct.
     */
    public void fieldUnsetAdmin()
    {
        this.fieldIsSet[INDEX_ADMIN] = false;
        // false is also a valid set value, so only the flag tells an unset admin from one set to
        // false.
        this.mAdmin = false;
    }


    /**
     * Test for NULL, i.e. tag for NULL, a field in the struct.
     *
     * @return Whether or not the field has been set (to something)
     */
    public boolean fieldIsSetAdmin()
    {
        return this.fieldIsSet[INDEX_ADMIN];
    }


    /**
     * Deserialize all members of the struct from a RidlProtocolReader stream
     *
     * @param reader Reader to read from
     */
    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        int fieldIndex;

        // At the start of this method, we EXPECT the next value in the reader
        // to be the beginning of a struct.
        if (!reader.isStructBegin()) {
            // Nothing is consumed before this check, so on failure the reader is still at the
            // offending value.
            throw new RidlProtocolException("expecting struct begin for 'SetGroupAdminRequest'");
        }

        // Consume the begin struct 'tag'
        reader.consume();

        // Read fields until we reach the end of the struct
        while (!reader.isStructEnd()) {
            // We EXPECT a tag to begin a new field
            if(!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SetGroupAdminRequest'");
            }

            // The checks in each case below inspect the field's value, so the reader must be
            // positioned at that value once the tag is taken.
            RidlTag tag = reader.getTag();
            if (tag.hasId()) {
                fieldIndex = ridlFieldIndex(tag.getId());
            }
            else {
                // Name lookup is case-sensitive, because a switch on String compares with equals.
                fieldIndex = ridlFieldIndex(tag.getName());
            }

            // Read the value in the field
            switch (fieldIndex) {
                // Struct field 'address'
                case INDEX_ADDRESS:
                    if (reader.isStructBegin()) {
                        Address item = new Address();
                        item.read(reader);
                        // A repeated field overwrites the earlier occurrence.
                        this.setAddress(item);
                    }
                    else if (reader.isNull()) {
                        // An explicit null leaves the field unset. All three fields are required,
                        // so validate() at the end then throws.
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting Address for SetGroupAdminRequest.address");
                    }
                    break;
                // Boolean field 'admin'
                case INDEX_ADMIN:
                    if (reader.isBoolean()) {
                        this.setAdmin(reader.getBooleanValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting boolean for SetGroupAdminRequest.admin");
                    }
                    break;
                // String field 'groupId'
                case INDEX_GROUPID:
                    if (reader.isString()) {
                        // Whether groupId is constraint-checked is decided by the reader. A
                        // ConstraintException propagates out of read().
                        this.setGroupId(reader.getStringValue(), /* isCheckConstraint = */ reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for SetGroupAdminRequest.groupId");
                    }
                    break;
                // Unknown field
                default:
                    if (this.unknownFields == null) {
                        this.unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unknown fields are kept with their original tag and in arrival order, so
                    // write() can emit them again. Duplicates stay as separate entries.
                    this.unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    // Consume the value of the field to advance the stream to the next field or struct end
                    break;
            }
        }

        // Consume the end struct token
        reader.consume();

        // Validate to ensure all fields that need to be set, are
        validate();
    }


    /**
     * Serialize all members of the struct to a RidlProtocolWriter stream
     *
     * @param writer Writer to write to
     */
    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Ensure that all required fields are filled
        validate();

        // Write beginning of the struct
        writer.writeStructBegin();

        // Write out our field values
        writer.writeTag(NAME_GROUPID);
        // Fields are written by name only, in an order that differs from their index order. read()
        // matches by name, so the order does not matter to it.
        writer.writeString(this.mGroupId);

        writer.writeTag(NAME_ADDRESS);
        // validate() above guarantees the address flag, and setAddress sets that flag only for a
        // non-null value.
        this.mAddress.write(writer);

        writer.writeTag(NAME_ADMIN);
        writer.writeBoolean(this.mAdmin);

        // Write the unknown fields
        if (unknownFields != null) {
            for (UnknownField field: unknownFields) {
                // Unknown fields always follow the known ones, so a round trip keeps them but may
                // move them relative to the known fields.
                field.write(writer);
            }
        }

        // Write the end of the struct
        writer.writeStructEnd();
    }


    /**
     * Validate the instance of its data before being put on the wire
     * @throws RidlProtocolException
     */
    public void validate()
        throws RidlProtocolException
    {
        // All three fields are required. The checks run in this order, so the message names the
        // first missing field.
        if (!this.fieldIsSet[INDEX_GROUPID]) {
            throw new RidlProtocolException("Required field 'groupId' for struct 'SetGroupAdminRequest' is unset");
        }
        if (!this.fieldIsSet[INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'SetGroupAdminRequest' is unset");
        }
        if (!this.fieldIsSet[INDEX_ADMIN]) {
            throw new RidlProtocolException("Required field 'admin' for struct 'SetGroupAdminRequest' is unset");
        }
    }


    /**
     * Parcelable static mechanism for generating an instance of 'SetGroupAdminRequest' via Parcelable
     */
    public static final Parcelable.Creator<SetGroupAdminRequest> CREATOR = new Parcelable.Creator<SetGroupAdminRequest>() {
        /**
         * Create a 'SetGroupAdminRequest',  based on current data in Parcel
         * @param in Parcel of data of 'SetGroupAdminRequest' to build from
         */
        @Override
        public SetGroupAdminRequest createFromParcel(Parcel in) {
            return new SetGroupAdminRequest(in);
        }


        /**
         * Allocate an array of 'SetGroupAdminRequest' of the given size
         * @param size Size of the array
         */
        @Override
        public SetGroupAdminRequest[] newArray(int size) {
            return new SetGroupAdminRequest[size];
        }
    };

}
