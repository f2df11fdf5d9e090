/*
 * Stores a thread participant's required display address, optional location and three optional
 * long values, and tracks which of them are set in a five-slot flag array indexed by the $INDEX
 * constants. Values arrive through the chaining setters, the deep-copy constructor, an Android
 * Parcel, or read. read parses a struct from a RidlProtocolReader, maps each tag name to a field
 * slot and keeps unrecognised tags as unknown fields. write sends the set fields and those unknown
 * fields to a RidlProtocolWriter. read ends with validate and write begins with it, so a struct
 * without an address can be neither parsed nor emitted. Equality and hashing look only at the
 * address.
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

/**
 * Represents a participant in a thread.
 */
public class ThreadMember
        extends RidlValueBase
        implements Parcelable {

    /**
     * Tag names used by write; read matches against its own string literals in ridlFieldIndex, so
     * renaming a tag means changing both places.
     */
    private static final String $NAME_ADDED = "added";
    private static final String $NAME_ADDRESS = "address";
    private static final String $NAME_LOCATION = "location";
    private static final String $NAME_REMOVED = "removed";
    private static final String $NAME_SENT = "sent";

    /**
     * Slots in $fieldIsSet and the results of ridlFieldIndex; they follow alphabetical tag order
     * rather than field declaration order, and each must stay below the array length of 5.
     */
    private static final int $INDEX_ADDED = 0;
    private static final int $INDEX_ADDRESS = 1;
    private static final int $INDEX_LOCATION = 2;
    private static final int $INDEX_REMOVED = 3;
    private static final int $INDEX_SENT = 4;

    private DisplayAddress mAddress;
    private long mSent;
    private long mAdded;
    private long mRemoved;
    private Geolocation mLocation;

    /**
     * One flag per field, indexed by the $INDEX constants; for the long fields the flag, not the
     * value, decides whether write emits them, because 0 is a legal set value.
     */
    private boolean[] $fieldIsSet = new boolean[5];
    /**
     * Tags from read that match no known field, kept with their values in arrival order; stays
     * null until the first one is seen, and write replays them after the known fields.
     */
    private List<UnknownField> $unknownFields;

    public ThreadMember() {
    }

    /**
     * Deep copy: flags are copied over this array's length (5), and each unknown field, the
     * address and the location are duplicated, so later changes to either object do not reach the
     * other.
     */
    public ThreadMember(ThreadMember $that) {
        System.arraycopy($that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if ($that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField $uf : $that.$unknownFields) {
                this.$unknownFields.add(new UnknownField($uf));
            }
        }

        if ($that.mAddress != null) {
            this.mAddress = $that.mAddress.copy();
        }

        this.mSent = $that.mSent;
        this.mAdded = $that.mAdded;
        this.mRemoved = $that.mRemoved;

        if ($that.mLocation != null) {
            this.mLocation = $that.mLocation.copy();
        }
    }

    /**
     * Starts from an empty instance and then parses; this throws if the stream is not a
     * well-formed struct or lacks an address.
     */
    public ThreadMember(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Constructor for Parcelable implementation.
     */
    private ThreadMember(Parcel in) {
        // Reads values in exactly the order writeToParcel writes them, and the casts unbox the
        // longs written as boxed values; unknown fields are not parcelled, so they are lost on
        // this path.
        ClassLoader cl = ThreadMember.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mAddress = (DisplayAddress)in.readValue(cl);
        this.mSent = (Long)in.readValue(cl);
        this.mAdded = (Long)in.readValue(cl);
        this.mRemoved = (Long)in.readValue(cl);
        this.mLocation = (Geolocation)in.readValue(cl);
    }

    public static ThreadMember init() {
        return new ThreadMember();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ThreadMember(this);
    }

    public ThreadMember copy() {
        return new ThreadMember(this);
    }

    /**
     * Returns the internal list itself, not a copy, and null when read met no unknown tag.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ThreadMember";
    }

    @Override
    public String ridlTypeName() {
        return "user.ThreadMember";
    }

    // RIDLVALUE SERVICE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flag array goes first so the Parcel constructor can restore it before the field
        // values.
        out.writeValue($fieldIsSet);
        out.writeValue(mAddress);
        out.writeValue(mSent);
        out.writeValue(mAdded);
        out.writeValue(mRemoved);
        out.writeValue(mLocation);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the private constructor above.
     */
    public static final Creator<ThreadMember> CREATOR = new Creator<ThreadMember>() {
        public ThreadMember createFromParcel(Parcel in) {
            return new ThreadMember(in);
        }

        public ThreadMember[] newArray(int size) {
            return new ThreadMember[size];
        }
    };

    /**
     * Map string tag references to integer value that can be used for index
     * references into values.
     */
    private static int ridlFieldIndex(String $name) {
        // A null or empty name cannot match a field, so it gives -1 and read stores the value as
        // unknown.
        if ($name == null || $name.length() == 0) {
            return -1;
        }

        // Branches on the first character before comparing whole strings: for example, "address"
        // reaches case 'a', fails "added" and returns 1, while "alias" falls out of case 'a' and
        // returns -1.
        switch ($name.charAt(0)) {
            case 'a':
                if ($name.equals("added")) return $INDEX_ADDED;
                else if ($name.equals("address")) return $INDEX_ADDRESS;
                break;
            case 'l':
                if ($name.equals("location")) return $INDEX_LOCATION;
                break;
            case 'r':
                if ($name.equals("removed")) return $INDEX_REMOVED;
                break;
            case 's':
                if ($name.equals("sent")) return $INDEX_SENT;
                break;
        }
        return -1;
    }

    /**
     * Map number tag references to integer value that can be used for index
     * references into values.
     */
    private static int ridlFieldIndex(int $name) {
        // No numeric ids are mapped, so every id tag yields -1 and read keeps its value as an
        // unknown field.
        switch ($name) {
        }
        return -1;
    }

    public static RidlValueFactory<ThreadMember> ridlFactory() {
        return new $Factory();
    }

    /**
     * Two members are equal when both addresses are null or address.equals holds; the long fields,
     * the location and the unknown fields are not compared.
     */
    @Override
    public boolean equals(Object $that) {
        if (this == $that) {
            return true;
        }
        if (!($that instanceof ThreadMember)) {
            return false;
        }
        ThreadMember $o = (ThreadMember)$that;

        if (this.mAddress == null && $o.mAddress != null) {
            return false;
        }
        if (this.mAddress != null && !this.mAddress.equals($o.mAddress)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Seeded with 629 and built only from the address, to match equals; with no address the
        // result is 629.
        int $hc = 629;

        $hc = $hc + (this.mAddress == null ? 0 : this.mAddress.hashCode());

        return $hc;
    }

    // FIELD ACCESSOR METHODS

    public ThreadMember setAddress(DisplayAddress address) {
        this.mAddress = address;
        // Passing null clears both the address and its flag, after which validate rejects the
        // struct.
        $fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
        return this;
    }

    public DisplayAddress getAddress() {
        return mAddress;
    }

    public void fieldUnsetAddress() {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        this.mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     * This public path never checks the 0 to Long.MAX_VALUE range, so the catch cannot run; a
     * negative value such as -5 is stored and flagged as set.
     */
    public ThreadMember setSent(long sent) {
        try {
            return setSent(sent, false);
        } catch (ConstraintException $e) {
            return null;        // can not happen
        }
    }

    /**
     * Only read passes true, taken from reader.isConstraintCheck(), so the range check applies to
     * parsed values alone; a failed check throws before the field or its flag changes.
     */
    private ThreadMember setSent(long sent, boolean $checkConstraint) throws ConstraintException {
        if ($checkConstraint) {
            RidlUtil.checkConstraint(sent, 0L, Long.MAX_VALUE, "sent", "ThreadMember");
        }
        this.mSent = sent;
        // The flag is set even for 0, which is how write tells an explicit 0 from an unset field.
        $fieldIsSet[$INDEX_SENT] = true;
        return this;
    }

    public long getSent() {
        return mSent;
    }

    public void fieldUnsetSent() {
        $fieldIsSet[$INDEX_SENT] = false;
        // Resetting to 0 makes getSent on an unset field return the same value as on a fresh
        // instance.
        this.mSent = 0L;
    }

    public boolean fieldIsSetSent() {
        return $fieldIsSet[$INDEX_SENT];
    }

    public ThreadMember setAdded(long added) {
        try {
            return setAdded(added, false);
        } catch (ConstraintException $e) {
            return null;        // can not happen
        }
    }

    private ThreadMember setAdded(long added, boolean $checkConstraint) throws ConstraintException {
        if ($checkConstraint) {
            RidlUtil.checkConstraint(added, 0L, Long.MAX_VALUE, "added", "ThreadMember");
        }
        this.mAdded = added;
        $fieldIsSet[$INDEX_ADDED] = true;
        return this;
    }

    public long getAdded() {
        return mAdded;
    }

    public void fieldUnsetAdded() {
        $fieldIsSet[$INDEX_ADDED] = false;
        this.mAdded = 0L;
    }

    public boolean fieldIsSetAdded() {
        return $fieldIsSet[$INDEX_ADDED];
    }

    public ThreadMember setRemoved(long removed) {
        try {
            return setRemoved(removed, false);
        } catch (ConstraintException $e) {
            return null;        // can not happen
        }
    }

    private ThreadMember setRemoved(long removed, boolean $checkConstraint) throws ConstraintException {
        if ($checkConstraint) {
            RidlUtil.checkConstraint(removed, 0L, Long.MAX_VALUE, "removed", "ThreadMember");
        }
        this.mRemoved = removed;
        $fieldIsSet[$INDEX_REMOVED] = true;
        return this;
    }

    public long getRemoved() {
        return mRemoved;
    }

    public void fieldUnsetRemoved() {
        $fieldIsSet[$INDEX_REMOVED] = false;
        this.mRemoved = 0L;
    }

    public boolean fieldIsSetRemoved() {
        return $fieldIsSet[$INDEX_REMOVED];
    }

    public ThreadMember setLocation(Geolocation location) {
        this.mLocation = location;
        // As with the address, null clears the flag, so write then skips the location.
        $fieldIsSet[$INDEX_LOCATION] = (this.mLocation != null);
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        $fieldIsSet[$INDEX_LOCATION] = false;
        this.mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return $fieldIsSet[$INDEX_LOCATION];
    }

    // READ

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct begin; it is consumed before the loop reads tag and
        // value pairs up to the struct end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadMember'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            int $index = -1;

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadMember'");
            }
            RidlTag $tag = reader.getTag();
            // Id tags and name tags are resolved separately; an unmatched tag of either form gives
            // -1 and reaches the default branch.
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            }
            else {
                $index = ridlFieldIndex($tag.getName());
            }

            switch ($index) {
                case $INDEX_ADDED:
                    // A long value is stored and flagged, an explicit null is consumed and leaves
                    // the field unchanged, and any other value type aborts the parse.
                    if (reader.isLong()) {
                        setAdded(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting long for ThreadMember.added");
                    }
                    break;
                case $INDEX_ADDRESS:
                    // The nested struct is parsed into a fresh DisplayAddress before being stored,
                    // so a failure inside it leaves this object's address untouched.
                    if (reader.isStructBegin()) {
                        DisplayAddress tmp0 = new DisplayAddress();
                        tmp0.read(reader);
                        setAddress(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting DisplayAddress for ThreadMember.address");
                    }
                    break;
                case $INDEX_LOCATION:
                    if (reader.isStructBegin()) {
                        Geolocation tmp0 = new Geolocation();
                        tmp0.read(reader);
                        setLocation(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting Geolocation for ThreadMember.location");
                    }
                    break;
                case $INDEX_REMOVED:
                    if (reader.isLong()) {
                        setRemoved(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting long for ThreadMember.removed");
                    }
                    break;
                case $INDEX_SENT:
                    if (reader.isLong()) {
                        setSent(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting long for ThreadMember.sent");
                    }
                    break;
                // Unmatched tags are not skipped: the value is read generically and kept with its
                // tag so write can emit it again.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end, then requires the address; a stream without one fails here even
        // if every other field parsed.
        reader.consume();
        validate();
    }

    // WRITE

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs first so the unconditional address write below never meets an unset address; the
        // setter and unset method clear the flag whenever the address becomes null.
        validate();

        // Fields go out in a fixed order (address, sent, added, removed, location, then unknown
        // fields), whatever order they were read in.
        writer.writeStructBegin();
        writer.writeTag($NAME_ADDRESS);
        this.mAddress.write(writer);
        if ($fieldIsSet[$INDEX_SENT]) {
            writer.writeTag($NAME_SENT);
            writer.writeLong(this.mSent);
        }
        if ($fieldIsSet[$INDEX_ADDED]) {
            writer.writeTag($NAME_ADDED);
            writer.writeLong(this.mAdded);
        }
        if ($fieldIsSet[$INDEX_REMOVED]) {
            writer.writeTag($NAME_REMOVED);
            writer.writeLong(this.mRemoved);
        }
        // The location needs both a non-null value and its flag.
        if (this.mLocation != null && $fieldIsSet[$INDEX_LOCATION]) {
            writer.writeTag($NAME_LOCATION);
            this.mLocation.write(writer);
        }
        if ($unknownFields != null) {
            for (UnknownField $field : $unknownFields) {
                $field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // VALIDATE

    public void validate() throws RidlProtocolException {
        // Only the address is required; every other field may stay unset.
        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'ThreadMember' is unset");
        }
    }

    /**
     * Produces empty instances that fail validate until an address is set, for example through
     * read.
     */
    private static class $Factory implements RidlValueFactory<ThreadMember> {
        @Override
        public ThreadMember getValue()
                throws RidlProtocolException {
            return new ThreadMember();
        }
    }

}
