/*
 * Describes a like as three required fields: a long named modified, a sender given as a nested
 * DisplayAddress struct, and a LikeType. Each setter updates its field and the matching entry in
 * the three-element flag array. read maps each named tag to an index and fills the field through
 * that setter. validate runs at the end of read and at the start of write and rejects any field
 * whose flag is clear. Values under unknown tags are kept and written back after the known fields,
 * and the Parcel and copy paths carry the flags along with the values.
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

public class Like extends RidlValueBase implements Parcelable {

    public Like() {}

    /**
     * Reads values in the order writeToParcel writes them, flags first. The long comes back as a
     * boxed Long and is unboxed into the primitive field.
     */
    private Like(Parcel in) {
        final ClassLoader loader = Like.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mModified = (Long)in.readValue(loader);
        mSender = (DisplayAddress)in.readValue(loader);
        mType = (LikeType)in.readValue(loader);
    }

    public Like(final Like that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mModified = that.mModified;
        if (that.mSender != null) {
            // The sender is the only field copied deeply, through DisplayAddress.copy, so editing
            // the copy's sender leaves the original unchanged. A null sender stays null.
            this.mSender = that.mSender.copy();
        }
        // The type reference is shared with the source.
        this.mType = that.mType;
    }

    /**
     *  Constructor to read Like from RIDL protocol.
     */
    public Like(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     *  Create a new instance of the type.
     */
    public static Like init() {
        return new Like();
    }

    @Override
    public RidlValue ridlCopy() {
        return new Like(this);
    }

    /**
     *  Create a copy of Like.
     */
    public Like copy() {
        return new Like(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "Like";
    }

    @Override
    public String ridlTypeName() {
        return "user.Like";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel out, int flags) {
        // Fixes the Parcel layout (flags, modified, sender, type), which must match the private
        // Parcel constructor.
        out.writeValue($fieldIsSet);
        out.writeValue(mModified);
        out.writeValue(mSender);
        out.writeValue(mType);
    }

    public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {

        public Like createFromParcel(final Parcel in) {
            return new Like(in);
        }

        public Like[] newArray(int size) {
            return new Like[size];
        }

    };

    private final static int $INDEX_MODIFIED = 0;
    private final static int $INDEX_SENDER = 1;
    private final static int $INDEX_TYPE = 2;

    /**
     * No field has a numeric id, so any id-tagged value lands in the unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // For example, "sender" hits case 's' and matches, giving 1. "status" hits the same case
        // but fails equals, giving -1. A name starting with any other letter goes straight to -1.
        switch (name.charAt(0)) {
        case 'm':
            if (name.equals($NAME_MODIFIED)) {
                return $INDEX_MODIFIED;
            }
            break;
        case 's':
            if (name.equals($NAME_SENDER)) {
                return $INDEX_SENDER;
            }
            break;
        case 't':
            if (name.equals($NAME_TYPE)) {
                return $INDEX_TYPE;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<Like> ridlFactory() {
        return new $Factory();
    }

    /** Name of field 'modified'. */ 
    private final static String $NAME_MODIFIED = "modified";
    /** Name of field 'sender'. */ 
    private final static String $NAME_SENDER = "sender";
    /** Name of field 'type'. */ 
    private final static String $NAME_TYPE = "type";


    private long mModified;

    /** set field 'modified'. */
    public Like setModified(final long modified) {
        // Calls the private overload with checking turned off. No ConstraintException can arise on
        // that path, so the catch and its null return are not reached.
        try {
            return setModified(modified, false);
        } catch (ConstraintException e) {
            // should never be here
            return null;
        }
    }

    private Like setModified(final long modified, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // The bounds are 0 and Long.MAX_VALUE, the whole non-negative long range, so only a
            // negative value such as -1 falls outside them. The check runs only when read passes
            // the reader's constraint flag.
            RidlUtil.checkConstraint(modified, 0L, 9223372036854775807L, "modified", "Like");
        }
        mModified = modified;
        // A primitive field is always marked set, even for 0. Only the flag tells a stored 0 apart
        // from no value.
        $fieldIsSet[$INDEX_MODIFIED] = true;
        return this;
    }

    /** Get field 'modified'. */
    public long getModified() {
        return mModified;
    }

    /** Unset field 'modified'. */
    public void fieldUnsetModified() {
        $fieldIsSet[$INDEX_MODIFIED] = false;
        // Resets the value to 0 so an unset field does not keep its old value; fieldIsSetModified
        // is still the way to tell the two apart.
        mModified = 0;
    }

    /** Check if field 'modified' is set. */
    public boolean fieldIsSetModified() {
        return $fieldIsSet[$INDEX_MODIFIED];
    }

    private DisplayAddress mSender;

    /** set field 'sender'. */
    public Like setSender(final DisplayAddress sender) {
        mSender = sender;
        // A null sender marks the field unset, which validate later rejects.
        $fieldIsSet[$INDEX_SENDER] = mSender != null;
        return this;
    }

    /** Get field 'sender'. */
    public DisplayAddress getSender() {
        return mSender;
    }

    /** Unset field 'sender'. */
    public void fieldUnsetSender() {
        $fieldIsSet[$INDEX_SENDER] = false;
        mSender = null;
    }

    /** Check if field 'sender' is set. */
    public boolean fieldIsSetSender() {
        return $fieldIsSet[$INDEX_SENDER];
    }

    private LikeType mType;

    /** set field 'type'. */
    public Like setType(final LikeType type) {
        mType = type;
        // A null type marks the field unset. If read gets null from findByValue, the field
        // therefore stays unset and validate throws.
        $fieldIsSet[$INDEX_TYPE] = mType != null;
        return this;
    }

    /** Get field 'type'. */
    public LikeType getType() {
        return mType;
    }

    /** Unset field 'type'. */
    public void fieldUnsetType() {
        $fieldIsSet[$INDEX_TYPE] = false;
        mType = null;
    }

    /** Check if field 'type' is set. */
    public boolean fieldIsSetType() {
        return $fieldIsSet[$INDEX_TYPE];
    }

    /**
     * Three flags, one per field, at indexes 0 (modified), 1 (sender) and 2 (type).
     */
    private boolean[] $fieldIsSet = new boolean[3]; 
    private List<UnknownField> $unknownFields;

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'Like'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Like'");
            }

            RidlTag tag = reader.getTag();
            // Uses the id lookup for id-tagged values and the name lookup otherwise. Since the id
            // lookup returns -1, only named tags can fill known fields.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (index) {

            case 0:
                // read field 'modified' of type 'i64'.
                if (reader.isLong()) {
                    final long tmp$0 = reader.getLongValue();
                    // Passes the reader's constraint setting, so whether modified is range-checked
                    // on input depends on the reader. A ConstraintException from that check
                    // propagates out of read.
                    setModified(tmp$0, reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting long for Like.modified");
                }
                break;

            case 1:
                // read field 'sender' of type 'user.DisplayAddress'.
                if (reader.isStructBegin()) {
                    // The fresh DisplayAddress reads its own nested struct from the same reader.
                    // It is assigned only after its read returns, so a failure inside it leaves
                    // sender as it was.
                    final DisplayAddress tmp$0 = new DisplayAddress();
                    tmp$0.read(reader);
                    setSender(tmp$0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting DisplayAddress for Like.sender");
                }
                break;

            case 2:
                // read field 'type' of type 'user.LikeType'.
                if (reader.isLong()) {
                    // The type travels as a long and is narrowed to int before lookup, so only its
                    // low 32 bits take part.
                    final LikeType tmp$0 = LikeType.findByValue((int)reader.getLongValue());
                    setType(tmp$0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting LikeType for Like.type");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Unmatched tags are kept with their values, in arrival order, so that write can
                // emit them again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        // A null skipped in the loop leaves its field unset, so this check makes read throw
        // whenever any required field was missing or null.
        this.validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        // setSender and setType mark a field set only for a non-null value, so passing validate
        // here means the sender and type dereferenced below have objects behind them.
        this.validate();
        writer.writeStructBegin();

        // write field 'modified'.
        writer.writeTag($NAME_MODIFIED);
        writer.writeLong(mModified);

        // write field 'sender'.
        writer.writeTag($NAME_SENDER);
        // The sender writes itself as a nested struct directly after its tag.
        mSender.write(writer);

        // write field 'type'.
        writer.writeTag($NAME_TYPE);
        // The type goes out as its numeric value, the same form read expects.
        writer.writeLong(mType.getValue());

        // Unknown fields are written after the three known ones.
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields){
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /** Check that all required fields are set. */
    public void validate() throws RidlProtocolException {

        // Checks run in the order modified, sender, type, and only the first missing field is
        // reported.
        if (!$fieldIsSet[$INDEX_MODIFIED]) {
            throw new RidlProtocolException("Required field 'modified' for struct 'Like' is unset");
        }

        if (!$fieldIsSet[$INDEX_SENDER]) {
            throw new RidlProtocolException("Required field 'sender' for struct 'Like' is unset");
        }

        if (!$fieldIsSet[$INDEX_TYPE]) {
            throw new RidlProtocolException("Required field 'type' for struct 'Like' is unset");
        }

    }

    /**
     * Returns an empty instance that fails validate until its fields are filled, for example by
     * read.
     */
    private static class $Factory implements RidlValueFactory<Like> {
        public Like getValue() throws RidlProtocolException {
            return new Like();
        }
    }

}
