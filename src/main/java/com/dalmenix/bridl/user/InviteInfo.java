/*
 * Carries an invite's required type plus optional id and key strings as a RIDL struct, readable
 * from and writable to the RIDL protocol and passable through an Android Parcel. Each setter keeps
 * a flag in $fieldIsSet in step with its value, and write emits the optional strings only when
 * they are non-null and flagged. read maps tag names to field slots, converts the numeric type
 * through InviteType.findByValue and stores unrecognised tags as unknown fields for write to emit
 * again. validate runs at the end of read and at the start of write, and rejects an object whose
 * type flag is unset.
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

/**
 * <head>InviteInfo</head>
 *
 * <h3>Specification:</h3>
 * <pre>
 * namespace: user
 * name: InviteInfo
 * class: struct
 * fields:
 * 	type: InviteType (required)
 * 	id: string
 * 	key: string
 * </pre>
 */
public class InviteInfo extends RidlValueBase implements Parcelable {
    public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
        @Override
        public InviteInfo createFromParcel(Parcel in) {
            return new InviteInfo(in);
        }

        @Override
        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }
    };

    /**
     * Slots are id 0, key 1 and type 2, which differs from the declaration order of the fields
     * below; every flag access for a field must use its slot from here.
     */
    private static final int $INDEX_ID = 0;
    private static final int $INDEX_KEY = 1;
    private static final int $INDEX_TYPE = 2;
    private static final String $NAME_ID = "id";
    private static final String $NAME_KEY = "key";
    private static final String $NAME_TYPE = "type";

    private InviteType mType;
    private String mId;
    private String mKey;

    /**
     * One flag per slot, true while that field holds a value set through its setter, a parcel or a
     * copy.
     */
    private boolean [] $fieldIsSet;
    { $fieldIsSet = new boolean[3]; }
    private List<UnknownField> $unknownFields;

    public InviteInfo() {
    }

    /**
     * Reads the flags, then type, id and key, in the same order writeToParcel writes them;
     * reordering either side would put values into the wrong fields.
     */
    private InviteInfo(Parcel in) {
        ClassLoader cl = InviteInfo.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mType = (InviteType) in.readValue(cl);
        mId = (String) in.readValue(cl);
        mKey = (String) in.readValue(cl);
    }

    /**
     * Copies three flags into the initializer's array, gives the copy its own list of copied
     * unknown fields, and shares the type and string references.
     */
    public InviteInfo(InviteInfo that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        // value types
        this.mType = that.mType;
        this.mId = that.mId;
        this.mKey = that.mKey;
    }

    public InviteInfo(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static InviteInfo init() {
        return new InviteInfo();
    }

    @Override
    public RidlValue ridlCopy() {
        return new InviteInfo(this);
    }

    public InviteInfo copy() {
        return new InviteInfo(this);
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
        return "InviteInfo";
    }

    @Override
    public String ridlTypeName() {
        return "user.InviteInfo";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mType);
        out.writeValue(mId);
        out.writeValue(mKey);
    }

    /**
     * No field has a numeric id, so id-tagged entries resolve to -1 and end up as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Dispatches on the first letter, then confirms with equals: "key" goes to 'k' and gives 1,
     * while "kind" goes to 'k' but fails equals and gives -1. A null or empty name matches no case
     * and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;

        switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
            case 'i':
                if (name.equals($NAME_ID)) { index = $INDEX_ID; }
                break;
            case 'k':
                if (name.equals($NAME_KEY)) { index = $INDEX_KEY; }
                break;
            case 't':
                if (name.equals($NAME_TYPE)) { index = $INDEX_TYPE; }
                break;
        }

        return index;
    }

    public static RidlValueFactory<InviteInfo> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InviteInfo> {
        public $Factory() {}

        @Override
        public InviteInfo getValue() throws RidlProtocolException {
            return new InviteInfo();
        }
    }

    @SuppressWarnings("all")
    public InviteInfo setType(InviteType type) {
        // A null type clears the flag, so validate rejects the object until a non-null type is
        // set.
        mType = type;
        $fieldIsSet[2] = mType != null;
        return this;
    }

    public InviteType getType() {
        // returning object value
        return mType;
    }

    @SuppressWarnings("all")
    public void fieldUnsetType() {
        $fieldIsSet[2] = false;
        mType = null;
    }

    public boolean fieldIsSetType() {
        return $fieldIsSet[2];
    }

    @SuppressWarnings("all")
    public InviteInfo setId(String id) {
        // Setting null here clears the flag the same way fieldUnsetId does; setKey below behaves
        // the same for key.
        mId = id;
        $fieldIsSet[0] = mId != null;
        return this;
    }

    public String getId() {
        // returning nullable string value
        return mId;
    }

    @SuppressWarnings("all")
    public void fieldUnsetId() {
        $fieldIsSet[0] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[0];
    }

    @SuppressWarnings("all")
    public InviteInfo setKey(String key) {
        mKey = key;
        $fieldIsSet[1] = mKey != null;
        return this;
    }

    public String getKey() {
        // returning nullable string value
        return mKey;
    }

    @SuppressWarnings("all")
    public void fieldUnsetKey() {
        $fieldIsSet[1] = false;
        mKey = null;
    }

    public boolean fieldIsSetKey() {
        return $fieldIsSet[1];
    }

    @Override
    @SuppressWarnings("all")
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        // -- struct begin
        if (!reader.isStructBegin()) { throw new RidlProtocolException("expecting struct begin for 'InviteInfo'"); }
        reader.consume();

        // -- fields
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) { throw new RidlProtocolException("expecting tag for struct 'InviteInfo'"); }

            RidlTag tag = reader.getTag();
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
                case $INDEX_TYPE:
                    // The type arrives as a long and is narrowed to int before the lookup; the
                    // cast keeps the low 32 bits, so 4294967297 becomes 1.
                    if (reader.isLong()) {
                        InviteType tmp0 = InviteType.findByValue((int)reader.getLongValue());
                        // If findByValue yields null for an unmapped number, setType leaves the
                        // flag false and the validate call after the loop throws.
                        setType(tmp0);
                    }
                    else {
                        // A null type is consumed and leaves any earlier type in place; any other
                        // non-numeric value aborts the read.
                        if (!reader.isNull()) { throw new RidlProtocolException("expecting InviteType for InviteInfo.type"); }
                        reader.consume();
                    }
                    break;
                case $INDEX_ID:
                    if (reader.isString()) { setId(reader.getStringValue()); }
                    else {
                        if (!reader.isNull()) { throw new RidlProtocolException("expecting string for InviteInfo.id"); }
                        reader.consume();
                    }
                    break;
                case $INDEX_KEY:
                    if (reader.isString()) { setKey(reader.getStringValue()); }
                    else {
                        if (!reader.isNull()) { throw new RidlProtocolException("expecting string for InviteInfo.key"); }
                        reader.consume();
                    }
                    break;
                default:
                    // Created on the first unknown tag, so unknownFields() stays null when every
                    // tag is known.
                    if ($unknownFields == null) { $unknownFields = new ArrayList<UnknownField>(); }

                    // The value is read as any type and kept with its tag for write.
                    UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));
                    $unknownFields.add(field);
                    break;
            }

        }
        // Consumes struct end. Prior state is not reset, so fields missing from this input keep
        // earlier values, and a type set before read also satisfies the required check.
        reader.consume();

        // Runs only after all tags are seen, so type may appear anywhere within the struct.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate throws on an unset type flag, and setType raises that flag only for a non-null
        // value, so this call must come before the getValue call below.
        validate();

        writer.writeStructBegin();

        // Type is always written, as its numeric value, which is the form read passes to
        // findByValue.
        writer.writeTag($NAME_TYPE);
        writer.writeLong(mType.getValue());

        // Optional strings are left out entirely when unset, rather than written as null.
        if (mId != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }

        if (mKey != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_KEY);
            writer.writeString(mKey);
        }

        // Unknown entries follow the known fields, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @SuppressWarnings("all")
    public void validate() throws RidlProtocolException {
        // Only type is required; a missing id or key is allowed.
        if (!$fieldIsSet[2]) {
            throw new RidlProtocolException("Required field \'type\' for struct \'InviteInfo\' is unset");
        }
    }
}
