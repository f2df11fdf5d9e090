/*
 * Holds an optional origin point and an optional size, each paired with a flag in $fieldIsSet, and
 * moves them between memory, Android parcels and a RIDL protocol stream. read walks a struct of
 * tagged fields, builds a nested DPoint or DSize for each matching tag by having it read its own
 * struct, and stores unrecognized tags as UnknownField entries. write emits each field only when
 * it is both non-null and flagged, delegates to the nested object's write, and appends the stored
 * unknown fields. The copy constructor copies the nested objects through their copy methods rather
 * than sharing them.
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
 * Represents a rectangle
 */
public class DRect extends RidlValueBase implements Parcelable {
    
    /**
     * Parcelable helpers
     */
    public static final Parcelable.Creator<DRect> CREATOR = new Parcelable.Creator<DRect>() {
        public DRect createFromParcel(Parcel in) {
            return new DRect(in);
        }
        
        public DRect[] newArray(int size) {
            return new DRect[size];
        }
    };
    
    /**
     * RIDL field name table
     */
    private static final String $NAME_ORIGIN = "origin";
    private static final String $NAME_SIZE = "size";
    
    /**
     * RIDL field index table
     */
    private static final int $INDEX_ORIGIN = 0;
    private static final int $INDEX_SIZE = 1;
    
    ///////////////////////////////////////////////////////////////////////////
    // Struct implementation
    ///////////////////////////////////////////////////////////////////////////
    
    private boolean[] $fieldIsSet;
    /**
     * Null until read meets an unrecognized tag, so unknownFields() can return null.
     */
    private List<UnknownField> $unknownFields;
    private DPoint mOrigin;
    private DSize mSize;
    
    /**
     * Default empty struct constructor
     */
    public DRect() {
        // Slot 0 flags origin and slot 1 flags size, matching $INDEX_ORIGIN and $INDEX_SIZE.
        $fieldIsSet = new boolean[2];
    }
    
    /**
     * Parcel constructor
     * 
     * @param in Parcel container to use for initialization
     */
    private DRect(Parcel in) {
        ClassLoader cl = DRect.class.getClassLoader();
        // Reads back in the order writeToParcel wrote: flags, origin, size. Unknown fields are not
        // parceled, so they are lost on this path.
        $fieldIsSet = (boolean[]) in.readValue(cl);
        
        // DPoint is Parcelable, so Parcel.readValue rebuilds it through its CREATOR using the
        // class loader given here; a null written by writeValue comes back as null.
        mOrigin = (DPoint) in.readValue(cl);
        mSize = (DSize) in.readValue(cl);
    }
    
    /**
     * Copy constructor
     * 
     * @param that the DRect object to copy
     */
    public DRect(final DRect that) {
        $fieldIsSet = new boolean[2];
        // Copying into a new array keeps later set or unset calls on the copy from changing the
        // original's flags.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                $unknownFields.add(new UnknownField(uf));
        }
        
        // Nested values go through copy() so the two rectangles never share an origin or size
        // object; a null field stays null in the copy.
        if (that.mOrigin != null)
            mOrigin = that.mOrigin.copy();
        if (that.mSize != null)
            mSize = that.mSize.copy();
    }
    
    /**
     * Protocol reader constructor
     * 
     * @throws RidlProtocolException on error
     */
    public DRect(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    /**
     * Init factory
     */
    public static DRect init() {
        return new DRect();
    }
    
    /**
     * Copy of object
     */
    public RidlValue ridlCopy() {
        return new DRect(this);
    }
    
    /**
     * Copy of object
     */
    public DRect copy() {
        return new DRect(this);
    }
    
    /**
     * Unknown fields found while reading this object
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    /**
     * Namespace of this object
     */
    public String ridlNamespace() {
        return "user";
    }
    
    /**
     * Returns unqualified type name for this object
     */
    public String ridlShortTypeName() {
        return "DRect";
    }
    
    /**
     * Returns fully qualified type name for this object
     */
    public String ridlTypeName() {
        return "user.DRect";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mOrigin);
        out.writeValue(mSize);
    }
    
    /**
     * Numeric tag ids never match, so id-tagged origin or size fields end up stored as unknown
     * fields.
     */
    private static int ridlFieldIndex(final int id) {
        return -1;
    }
    
    private static int ridlFieldIndex(final String name) {
        int fieldIdx = -1;
        if (name != null && name.length() != 0) {
            // The first character picks the only candidate name before equals confirms it; a name
            // such as "scale" reaches the 's' case but fails equals and yields -1.
            switch (name.charAt(0)) {
                case 'o':
                    if (name.equals($NAME_ORIGIN))
                        fieldIdx = $INDEX_ORIGIN;
                    break;
                case 's':
                    if (name.equals($NAME_SIZE))
                        fieldIdx = $INDEX_SIZE;
                    break;
            }
        }
        return fieldIdx;
    }
    
    /**
     * Value factory
     */
    public static RidlValueFactory<DRect> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<DRect> {
        
        public DRect getValue() throws RidlProtocolException {
            return new DRect();
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Optional field accessor methods
    ///////////////////////////////////////////////////////////////////////////
    
    public DRect setOrigin(DPoint origin) {
        mOrigin = origin;
        // Unlike the coordinates in DPoint, the flag follows the argument, so setOrigin(null)
        // clears it and behaves like fieldUnsetOrigin.
        $fieldIsSet[0] = mOrigin != null;
        return this;
    }
    
    public DPoint getOrigin() {
        return mOrigin;
    }
    
    /**
     * Clears both flag and reference, so getOrigin returns null just as for a rectangle whose
     * origin was never set.
     */
    public void fieldUnsetOrigin() {
        $fieldIsSet[0] = false;
        mOrigin = null;
    }
    
    public boolean fieldIsSetOrigin() {
        return $fieldIsSet[0];
    }
    
    public DRect setSize(DSize size) {
        mSize = size;
        $fieldIsSet[1] = mSize != null;
        return this;
    }
    
    public DSize getSize() {
        return mSize;
    }
    
    public void fieldUnsetSize() {
        $fieldIsSet[1] = false;
        mSize = null;
    }
    
    public boolean fieldIsSetSize() {
        return $fieldIsSet[1];
    }
    
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'DRect'");
        // Consumes the struct-begin token; each loop pass then expects a tag followed by its value
        // until the struct-end token.
        reader.consume();
        // read optional and required fields until we reach struct end
        while (!reader.isStructEnd()) {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'DRect'");
            
            final RidlTag tag = reader.getTag();
            final int fieldIdx = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (fieldIdx) {
                case $INDEX_ORIGIN:
                    if (reader.isStructBegin()) {
                        // The nested object reads its own begin, fields and end tokens and runs
                        // its own validate, so on return the reader sits at the next tag of this
                        // struct.
                        DPoint origin = new DPoint();
                        origin.read(reader);
                        // The setter is called only after the nested read succeeds, so an
                        // exception inside it leaves the previous origin in place.
                        this.setOrigin(origin);
                    } else if (reader.isNull()) {
                        // A null value is consumed without calling the setter, so any origin and
                        // flag set earlier stay unchanged.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting DPoint for DRect.origin");
                    }
                    break;
                case $INDEX_SIZE:
                    if (reader.isStructBegin()) {
                        DSize size = new DSize();
                        size.read(reader);
                        this.setSize(size);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting DSize for DRect.size");
                    }
                    break;
                default: {
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    // Each unrecognized tag is appended with the value read for it by
                    // RidlAnyValue.readValue, duplicates included.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
                    break;
            }
        }
        // consume end tag
        reader.consume();
        // validate has an empty body in this class, so a rectangle with either or both fields
        // missing passes.
        validate();
    }
    
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        
        // Both checks are needed because the flag and reference are kept separately; the setters
        // and unsetters keep them in step, but the parcel constructor restores them from two
        // independent values.
        if (mOrigin != null && $fieldIsSet[0]) {
            writer.writeTag("origin");
            mOrigin.write(writer);
        }
        
        if (mSize != null && $fieldIsSet[1]) {
            writer.writeTag("size");
            mSize.write(writer);
        }
        
        // Unknown fields are written after origin and size, whatever their position was in the
        // input.
        if ($unknownFields != null)
            for (UnknownField field : $unknownFields)
                field.write(writer);
        writer.writeStructEnd();
    }
    
    public void validate() throws RidlProtocolException {}
}
