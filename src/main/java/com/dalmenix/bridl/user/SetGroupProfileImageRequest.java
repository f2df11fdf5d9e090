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
 * Struct 'SetGroupProfileImageRequest' in namespace 'user'
 */


public class SetGroupProfileImageRequest
extends RidlValueBase
implements Parcelable
{
    /// Field name for String attachmentId
    private static final String NAME_ATTACHMENTID = "attachmentId";

    /// Field ID for String attachmentId
    private static final int INDEX_ATTACHMENTID = 0;

    /// Field name for String groupId
    private static final String NAME_GROUPID = "groupId";

    /// Field ID for String groupId
    private static final int INDEX_GROUPID = 1;

    /// Field name for Byte[] image
    private static final String NAME_IMAGE = "image";

    /// Field ID for Byte[] image
    private static final int INDEX_IMAGE = 2;


    /// Storage for set/unset states for fields
    private boolean[] fieldIsSet = new boolean[3];

    /// Member data for 'string groupId'
    private String mGroupId;

    /// Member data for 'Byte[] image'
    private byte[] mImage;

    /// Member data for 'string attachmentId'
    private String mAttachmentId;

    /// Fields not known to this struct, written back out on serialization
    private List<UnknownField> unknownFields;


    /**
     * Creates a new, empty struct of type 'SetGroupProfileImageRequest'
     */
    public SetGroupProfileImageRequest()
    {
    }


    /**
     * Factory method which creates a new, empty struct of type 'SetGroupProfileImageRequest'
     */
    @SuppressWarnings("unused")
    public static SetGroupProfileImageRequest init()
    {
        // All fields start unset. Only groupId has to be set before write() succeeds.
        return new SetGroupProfileImageRequest();
    }


    /**
     * Internal Parcelable constructor, deserializes a struct from a Parcel
     * @param in Parcel containing a serialized struct of type 'SetGroupProfileImageRequest'
     */
    private SetGroupProfileImageRequest(Parcel in)
    {
        // Values must be read in exactly the order writeToParcel writes them: flags, groupId,
        // image, attachmentId.
        ClassLoader cl = SetGroupProfileImageRequest.class.getClassLoader();

        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mGroupId = (String)in.readValue(cl);
        // A null image is written as null and read back as null.
        this.mImage = (byte[])in.readValue(cl);
        this.mAttachmentId = (String)in.readValue(cl);
    }


    /**
     * Copy constructor. Creates a copy of a struct of type 'SetGroupProfileImageRequest'
     * @param that Instance of 'SetGroupProfileImageRequest' to copy from
     */
    public SetGroupProfileImageRequest(SetGroupProfileImageRequest that)
    {
        // Copies the flags into this instance's own array, so a later set or unset on either
        // object leaves the other unchanged.
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);

        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf: that.unknownFields) {
                // Each unknown field is copied through its copy constructor. A null list stays
                // null.
                this.unknownFields.add(new UnknownField(uf));
            }
        }

        // Strings are immutable, so sharing the reference is enough.
        this.mGroupId = that.mGroupId;

        if (that.mImage != null) {
            // Passes the full length, so the copy covers every byte. For example, a 10-byte image
            // yields 10 bytes. A null image stays null.
            this.mImage = RidlUtil.copyOf(that.mImage, that.mImage.length);
        }

        this.mAttachmentId = that.mAttachmentId;
    }


    /**
     * Creates a new 'SetGroupProfileImageRequest' by reading data from a RidlProtocolReader
     * @param rpdReader Reader to read from
     * @throws RidlProtocolException
     */
    public SetGroupProfileImageRequest(RidlProtocolReader rpdReader)
        throws RidlProtocolException
    {
        // Starts from an empty instance. read() throws RidlProtocolException on malformed input or
        // when groupId is missing.
        this();

        read(rpdReader);
    }


    @Override
    public RidlValue ridlCopy()
    {
        return this.copy();
    }

    public SetGroupProfileImageRequest copy()
    {
        return new SetGroupProfileImageRequest(this);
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
        return "SetGroupProfileImageRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.SetGroupProfileImageRequest";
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
        out.writeValue(this.mImage);
        out.writeValue(this.mAttachmentId);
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
        case NAME_ATTACHMENTID:
            return INDEX_ATTACHMENTID;
        case NAME_GROUPID:
            return INDEX_GROUPID;
        case NAME_IMAGE:
            return INDEX_IMAGE;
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
    public static RidlValueFactory<SetGroupProfileImageRequest> ridlFactory()
    {
        // The factory yields an empty, unvalidated instance. Callers must populate it or read()
        // into it.
        return new RidlValueFactory<SetGroupProfileImageRequest>() {
            @Override
            public SetGroupProfileImageRequest getValue() throws RidlProtocolException
            {
                return SetGroupProfileImageRequest.init();
            }
        };
    }


    /**
     * Set a key-value constraint field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupProfileImageRequest setGroupId(String value)
    {
        SetGroupProfileImageRequest return_value = null;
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
    private SetGroupProfileImageRequest setGroupId(String value, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint) {
            // The same value, 0x20, is passed as both the lower and the upper bound. This runs
            // only when read() passes the reader's constraint flag.
            RidlUtil.checkConstraint(value, 0x20L, 0x20L, "groupId", "SetGroupProfileImageRequest");
        }
        this.mGroupId = value;
        // Setting null is the same as unsetting. groupId is required, so validate() then rejects
        // the struct.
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
     * Set a key-value constraint field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupProfileImageRequest setImage(byte[] value)
    {
        SetGroupProfileImageRequest return_value = null;
        try {
            // Constraint checking is off, so the private setter cannot throw and this always
            // returns the instance.
            return_value = setImage(value, /* isCheckConstraint = */ false);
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
    private SetGroupProfileImageRequest setImage(byte[] value, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint) {
            // With Long.MIN_VALUE as the lower bound, only the upper bound 0x500000 (5,242,880)
            // can reject a value. The public setImage(byte[]) never runs this check.
            RidlUtil.checkConstraint(value, Long.MIN_VALUE, 0x500000L, "image", "SetGroupProfileImageRequest");
        }
        this.mImage = value;
        // Stores the caller's array itself. Later changes to that array show up in this request
        // and in what write() emits.
        this.fieldIsSet[INDEX_IMAGE] = this.mImage != null;

        return this;
    }


    /**
     * Getter for key-value constraint field of the struct.
     *
     * @return Value the field is accessor for
     */
    public byte[] getImage()
    {
        // Returns the internal array, not a copy. Changes made through it alter this request.
        return this.mImage;
    }


    /**
     * Unset, i.e. tag for NULL, a key-value constraint field in the struct.
     */
    public void fieldUnsetImage()
    {
        this.fieldIsSet[INDEX_IMAGE] = false;
        this.mImage = null;
    }


    /**
     * Test for NULL, i.e. tag for NULL, a field in the struct.
     *
     * @return Whether or not the field has been set (to something)
     */
    public boolean fieldIsSetImage()
    {
        return this.fieldIsSet[INDEX_IMAGE];
    }


    /**
     * Set a field in the struct.
     *
     * @param value Value the field will be set to
     * @return Instance for invocation chaining
     */
    public SetGroupProfileImageRequest setAttachmentId(String value)
    {
        this.mAttachmentId = value;
        // Setting null is the same as unsetting, and write() then omits the field.
        this.fieldIsSet[INDEX_ATTACHMENTID] = this.mAttachmentId != null;

        return this;
    }


    /**
     * Getter for field of the struct.
     *
     * @return Value the field is accessor for
     */
    public String getAttachmentId()
    {
        return this.mAttachmentId;
    }


    /**
     * Unset, i.e. tag for NULL, a field in the struct.
     */
    public void fieldUnsetAttachmentId()
    {
        this.fieldIsSet[INDEX_ATTACHMENTID] = false;
        this.mAttachmentId = null;
    }


    /**
     * Test for NULL, i.e. tag for NULL, a field in the struct.
     *
     * @return Whether or not the field has been set (to something)
     */
    public boolean fieldIsSetAttachmentId()
    {
        return this.fieldIsSet[INDEX_ATTACHMENTID];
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
            throw new RidlProtocolException("expecting struct begin for 'SetGroupProfileImageRequest'");
        }

        // Consume the begin struct 'tag'
        reader.consume();

        // Read fields until we reach the end of the struct
        while (!reader.isStructEnd()) {
            // We EXPECT a tag to begin a new field
            if(!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SetGroupProfileImageRequest'");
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
                // String field 'attachmentId'
                case INDEX_ATTACHMENTID:
                    if (reader.isString()) {
                        // Unlike groupId and image, attachmentId has no constraint check. A
                        // repeated field overwrites the earlier occurrence.
                        this.setAttachmentId(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        // An explicit null leaves the field unset. attachmentId and image are
                        // optional, so only a missing groupId makes validate() throw.
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for SetGroupProfileImageRequest.attachmentId");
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
                        throw new RidlProtocolException("expecting string for SetGroupProfileImageRequest.groupId");
                    }
                    break;
                // Byte[] field 'image'
                case INDEX_IMAGE:
                    if (reader.isBytes()) {
                        // image is checked against its bound only when the reader asks for
                        // constraint checks. A ConstraintException propagates out of read().
                        this.setImage(reader.getBytesValue(), /* isCheckConstraint = */ reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting bytes for SetGroupProfileImageRequest.image");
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
        // groupId is always written. validate() above guarantees its flag, and its setters set
        // that flag only for a non-null value.
        writer.writeString(this.mGroupId);

        // Optional 'image'
        if (this.mImage != null && this.fieldIsSet[INDEX_IMAGE]) {
            // An optional field is skipped when it is null or unset. An empty array is non-null,
            // so it is still written with length 0.
            writer.writeTag(NAME_IMAGE);
            writer.writeBytes(this.mImage, 0, this.mImage.length);
        }

        // Optional 'attachmentId'
        if (this.mAttachmentId != null && this.fieldIsSet[INDEX_ATTACHMENTID]) {
            // Fields are written by name only. read() matches by name, so the order here does not
            // matter to it.
            writer.writeTag(NAME_ATTACHMENTID);
            writer.writeString(this.mAttachmentId);
        }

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
        // groupId is the only required field. image and attachmentId may be absent, both on the
        // wire and after read().
        if (!this.fieldIsSet[INDEX_GROUPID]) {
            throw new RidlProtocolException("Required field 'groupId' for struct 'SetGroupProfileImageRequest' is unset");
        }
    }


    /**
     * Parcelable static mechanism for generating an instance of 'SetGroupProfileImageRequest' via Parcelable
     */
    public static final Parcelable.Creator<SetGroupProfileImageRequest> CREATOR = new Parcelable.Creator<SetGroupProfileImageRequest>() {
        /**
         * Create a 'SetGroupProfileImageRequest',  based on current data in Parcel
         * @param in Parcel of data of 'SetGroupProfileImageRequest' to build from
         */
        @Override
        public SetGroupProfileImageRequest createFromParcel(Parcel in) {
            return new SetGroupProfileImageRequest(in);
        }


        /**
         * Allocate an array of 'SetGroupProfileImageRequest' of the given size
         * @param size Size of the array
         */
        @Override
        public SetGroupProfileImageRequest[] newArray(int size) {
            return new SetGroupProfileImageRequest[size];
        }
    };

}
