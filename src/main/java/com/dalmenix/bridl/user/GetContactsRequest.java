/*
 * Describes a contact query for the user namespace with three optional fields, a long
 * modifiedSince, a nested Cursor struct and an external flag, and converts it to and from the
 * tag-based RIDL stream, an Android Parcel and a deep copy. read maps each tag through
 * ridlFieldIndex to a slot in $fieldIsSet, checks the value's kind and calls the matching setter,
 * keeping unrecognised tags as unknown fields. write emits each field only when its flag is set.
 * Because modifiedSince and external are primitives, their flags are the only way to tell an
 * explicit 0 or false from an absent field, so every setter and unsetter updates value and flag
 * together.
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

public class GetContactsRequest extends RidlValueBase implements Parcelable {
    private static final String $NAME_MODIFIEDSINCE = "modifiedSince";
    private static final String $NAME_CURSOR = "cursor";
    private static final String $NAME_EXTERNAL = "external";

    /**
     * Slot numbers index $fieldIsSet and follow neither declaration nor write order: cursor is 0,
     * external 1, modifiedSince 2.
     */
    private static final int $INDEX_MODIFIEDSINCE = 2;
    private static final int $INDEX_CURSOR = 0;
    private static final int $INDEX_EXTERNAL = 1;

    /**
     * No field has a numeric id, so id-tagged entries resolve to -1 and are kept as unknown
     * fields.
     */
    private static int ridlFieldIndex(int fieldId) {
        return -1;
    }

    /**
     * The first character selects the single candidate name, which must then match exactly;
     * "cursor" gives 0, while "count" also starts with 'c' but fails equals and gives -1.
     */
    private static int ridlFieldIndex(String fieldName) {
        int $ridlFieldIndex = -1;
        if ((fieldName != null) && (fieldName.length() != 0)) {
            switch (fieldName.charAt(0)) {
                case 'c':
                    if (fieldName.equals($NAME_CURSOR)) {
                        $ridlFieldIndex = $INDEX_CURSOR;
                    }
                    break;
                case 'e':
                    if (fieldName.equals($NAME_EXTERNAL)) {
                        $ridlFieldIndex = $INDEX_EXTERNAL;
                    }
                    break;
                case 'm':
                    if (fieldName.equals($NAME_MODIFIEDSINCE)) {
                        $ridlFieldIndex = $INDEX_MODIFIEDSINCE;
                    }
                    break;
            }
        }
        return $ridlFieldIndex;
    }

    /**
     * Each call returns a new factory whose getValue produces an empty request.
     */
    public static RidlValueFactory<GetContactsRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetContactsRequest> {
        public GetContactsRequest getValue() throws RidlProtocolException {
            return new GetContactsRequest();
        }
    }

    /**
     * Rebuilds through the private Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Parcelable.Creator<GetContactsRequest> CREATOR = new Parcelable.Creator<GetContactsRequest>() {
        public GetContactsRequest createFromParcel(Parcel in) {
            return new GetContactsRequest(in);
        }

        @Override
        public GetContactsRequest[] newArray(int size) {
            return new GetContactsRequest[size];
        }
    };

    // Initialize
    public static GetContactsRequest init() {
        return new GetContactsRequest();
    }

    // constructor for copy()
    public GetContactsRequest(GetContactsRequest that)
    {
        // Copies flags into this instance's own three-slot array, so flag changes on one object do
        // not show on the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Unknown fields are duplicated entry by entry; a null list stays null.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // copy MODIFIEDSINCE
        mModifiedSince = that.mModifiedSince; // Long

        // copy CURSOR
        if (that.mCursor != null) {
            // The Cursor is deep-copied through its copy(); the primitive fields above and below
            // are plain value copies.
            mCursor = that.mCursor.copy();
        }

        // copy EXTERNAL
        mExternal = that.mExternal; // Boolean
    }

    // constructor for read(RidlProtocolReader) throws RidlProtocolException
    public GetContactsRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // call initializer
        this();

        // this() runs first so the flag array exists before read sets flags.
        read(reader);
    }

    // RidlCopy and Copy implementations
    @Override
    public RidlValue ridlCopy() {
        return new GetContactsRequest(this);
    }

    public GetContactsRequest copy() {
        return new GetContactsRequest(this);
    }

    // Unknown Fields
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private List<UnknownField> $unknownFields;

    // Names / types / descriptions
    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetContactsRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetContactsRequest";
    }

    // Data members
    private long mModifiedSince;
    private Cursor mCursor;
    private boolean mExternal;

    // Is Set
    private boolean[] $fieldIsSet = new boolean[3];

    // Constructor
    public GetContactsRequest() {
        // init bitfields to false
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads flags, modifiedSince, cursor and external in exactly the order writeToParcel writes
     * them; the long and boolean come back boxed and are unboxed on assignment.
     */
    private GetContactsRequest(Parcel in) {
        ClassLoader cl = GetContactsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mModifiedSince = (Long) in.readValue(cl);
        mCursor = (Cursor) in.readValue(cl);
        mExternal = (Boolean) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        // The primitives are boxed to Long and Boolean here, which the Parcel constructor's casts
        // rely on.
        out.writeValue(mModifiedSince);
        out.writeValue(mCursor);
        out.writeValue(mExternal);
    }

    // Getters / Setters / FieldIsSetters
    public GetContactsRequest setModifiedSince(long modifiedSince) {
        // Public entry point without range checking: it passes false, so the private overload
        // never calls checkConstraint and never throws ConstraintException; the catch only
        // satisfies the compiler.
        GetContactsRequest result;

        try {
            result = setModifiedSince(modifiedSince, false);
        } catch (ConstraintException e) {
            // Will never reach here.
            return null;
        }

        return result;
    }

    private GetContactsRequest setModifiedSince(long modifiedSince, boolean isCheckConstraint) throws ConstraintException {
        // When checking is requested, the value is checked against the range 0 to Long.MAX_VALUE
        // for field modifiedSince of GetContactsRequest; otherwise any long, negative included, is
        // stored.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(
                    modifiedSince,
                    0L,
                    Long.MAX_VALUE,
                    "modifiedSince",
                    "GetContactsRequest");
        }
        mModifiedSince = modifiedSince;
        // The flag is set even for 0, so an explicit zero is written out while an unset field is
        // not.
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = true;
        return this;
    }

    public long getModifiedSince() {
        return mModifiedSince;
    }

    public void fieldUnsetModifiedSince() {
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = false;
        // Resets to the primitive default; only the flag, not this value, tells write the field is
        // absent.
        mModifiedSince = 0;
    }

    public boolean fieldIsSetModifiedSince() {
        return $fieldIsSet[$INDEX_MODIFIEDSINCE];
    }

    public GetContactsRequest setCursor(Cursor cursor) {
        // A null cursor clears the flag, so setCursor(null) is equivalent to fieldUnsetCursor.
        mCursor = cursor;
        $fieldIsSet[$INDEX_CURSOR] = mCursor != null;
        return this;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    public void fieldUnsetCursor() {
        $fieldIsSet[$INDEX_CURSOR] = false;
        mCursor = null;
    }

    public boolean fieldIsSetCursor() {
        return $fieldIsSet[$INDEX_CURSOR];
    }

    public GetContactsRequest setExternal(boolean external) {
        // Unlike setCursor, the flag is set for false too, so an explicit false is written.
        mExternal = external;
        $fieldIsSet[$INDEX_EXTERNAL] = true;
        return this;
    }

    public boolean isExternal() {
        return mExternal;
    }

    public void fieldUnsetExternal() {
        $fieldIsSet[$INDEX_EXTERNAL] = false;
        mExternal = false;
    }

    public boolean fieldIsSetExternal() {
        return $fieldIsSet[$INDEX_EXTERNAL];
    }

    // Reader
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // Fails before any change if the stream does not start a struct.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetContactsRequest'");
        }
        reader.consume();

        // Handles one tag and its value per pass until the struct end marker.
        while (!reader.isStructEnd()) {
            // only tags allowed inside structs
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetContactsRequest'");
            }
            RidlTag tag = reader.getTag();
            int $ridlFieldIndex;
            if (tag.hasId()) {
                $ridlFieldIndex = ridlFieldIndex(tag.getId());
            } else {
                $ridlFieldIndex = ridlFieldIndex(tag.getName());
            }
            switch ($ridlFieldIndex) {
                case $INDEX_MODIFIEDSINCE:
                    if (reader.isLong()) {
                        // Range checking applies only when the reader asks for it; a
                        // ConstraintException then propagates out of read.
                        setModifiedSince(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        // An explicit null leaves the field and its flag as they were.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting long for GetContactsRequest.modifiedSince");
                    }
                    break;
                case $INDEX_CURSOR:
                    if (reader.isStructBegin()) {
                        // A fresh Cursor parses the nested struct from the same reader before
                        // being stored with setCursor.
                        Cursor tmp0 = new Cursor();
                        tmp0.read(reader);
                        setCursor(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Cursor for GetContactsRequest.cursor");
                    }
                    break;
                case $INDEX_EXTERNAL:
                    if (reader.isBoolean()) {
                        setExternal(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for GetContactsRequest.external");
                    }
                    break;
                default:
                    // Created lazily, so unknownFields() returns null when no unrecognised tag was
                    // seen.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Keeps the tag with its generically read value so write can send it back
                    // after the known fields.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume(); // end of struct

        validate();
    }

    // Writer
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        // Primitive fields are gated by their flag alone, since their values are never null.
        if ($fieldIsSet[$INDEX_MODIFIEDSINCE]) {
            writer.writeTag($NAME_MODIFIEDSINCE);
            writer.writeLong(mModifiedSince);
        }
        // The cursor needs both a non-null value and its flag.
        if ((mCursor != null) && $fieldIsSet[$INDEX_CURSOR]) {
            writer.writeTag($NAME_CURSOR);
            mCursor.write(writer);
        }
        if ($fieldIsSet[$INDEX_EXTERNAL]) {
            writer.writeTag($NAME_EXTERNAL);
            writer.writeBoolean(mExternal);
        }
        // Unknown fields go last, in read order.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // Validate
    public void validate() throws RidlProtocolException {
    }
}
