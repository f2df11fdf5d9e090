/*
 * Holds two optional double coordinates, each paired with a flag in $fieldIsSet, and moves them
 * between memory, Android parcels and a RIDL protocol stream. read walks a struct of tagged
 * fields, sets x and y through the setters so their flags are raised, and stores any unrecognized
 * tag with its value as an UnknownField. write emits only the flagged coordinates and then writes
 * back those stored unknown fields. The copy constructor duplicates flags and unknown fields,
 * while the parcel path carries only the flags and the two coordinates.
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
 * Represents a point
 */
public class DPoint extends RidlValueBase implements Parcelable {
    
    /**
     * Parcelable helpers
     */
    public static final Parcelable.Creator<DPoint> CREATOR = new Parcelable.Creator<DPoint>() {
        public DPoint createFromParcel(Parcel in) {
            return new DPoint(in);
        }
        
        public DPoint[] newArray(int size) {
            return new DPoint[size];
        }
    };
    
    /**
     * RIDL field name table
     */
    private static final String $NAME_X = "x";
    private static final String $NAME_Y = "y";
    
    /**
     * RIDL field index table
     */
    private static final int $INDEX_X = 0;
    private static final int $INDEX_Y = 1;
    
    ///////////////////////////////////////////////////////////////////////////
    // Struct implementation
    ///////////////////////////////////////////////////////////////////////////
    
    private boolean[] $fieldIsSet;
    /**
     * Stays null until read meets an unrecognized tag, so unknownFields() returns null rather than
     * an empty list when there were none.
     */
    private List<UnknownField> $unknownFields;
    private double mX;
    private double mY;
    
    /**
     * Default empty struct constructor
     */
    public DPoint() {
        // Slot 0 is the flag for x and slot 1 for y, matching $INDEX_X and $INDEX_Y and the
        // indexes used by the accessors and write.
        $fieldIsSet = new boolean[2];
    }
    
    /**
     * Parcel constructor
     * 
     * @param in Parcel container to use for initialization
     */
    private DPoint(Parcel in) {
        ClassLoader cl = DPoint.class.getClassLoader();
        // Values must be read back in the order writeToParcel wrote them: flags, then x, then y.
        // Unknown fields are not parceled, so an unparceled point has $unknownFields null.
        $fieldIsSet = (boolean[]) in.readValue(cl);
        
        // writeToParcel boxes each double into a Double, so the cast unboxes it back to a
        // primitive.
        mX = (Double) in.readValue(cl);
        mY = (Double) in.readValue(cl);
    }
    
    /**
     * Copy constructor
     * 
     * @param that the DPoint object to copy
     */
    public DPoint(final DPoint that) {
        // A fresh array is used so that later set or unset calls on the copy leave the original's
        // flags untouched.
        $fieldIsSet = new boolean[2];
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                $unknownFields.add(new UnknownField(uf));
        }
        
        mX = that.mX;
        mY = that.mY;
    }
    
    /**
     * Protocol reader constructor
     * 
     * @throws RidlProtocolException on error
     */
    public DPoint(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    /**
     * Init factory
     */
    public static DPoint init() {
        return new DPoint();
    }
    
    /**
     * Copy of object
     */
    public RidlValue ridlCopy() {
        return new DPoint(this);
    }
    
    /**
     * Copy of object
     */
    public DPoint copy() {
        return new DPoint(this);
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
        return "DPoint";
    }
    
    /**
     * Returns fully qualified type name for this object
     */
    public String ridlTypeName() {
        return "user.DPoint";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mX);
        out.writeValue(mY);
    }
    
    /**
     * Numeric tag ids never match a field here, so an id-tagged x or y goes to the default branch
     * of read and is kept as an unknown field.
     */
    private static int ridlFieldIndex(final int id) {
        return -1;
    }
    
    private static int ridlFieldIndex(final String name) {
        int fieldIdx = -1;
        if (name != null && name.length() != 0) {
            // Switching on the first character narrows the candidates before the full equals
            // check; for example "xy" reaches the 'x' case, fails equals and yields -1, as do null
            // and empty names.
            switch (name.charAt(0)) {
                case 'x':
                    if (name.equals($NAME_X))
                        fieldIdx = $INDEX_X;
                    break;
                case 'y':
                    if (name.equals($NAME_Y))
                        fieldIdx = $INDEX_Y;
                    break;
            }
        }
        return fieldIdx;
    }
    
    /**
     * Value factory
     */
    public static RidlValueFactory<DPoint> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<DPoint> {
        
        public DPoint getValue() throws RidlProtocolException {
            return new DPoint();
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Optional field accessor methods
    ///////////////////////////////////////////////////////////////////////////
    
    public DPoint setX(double x) {
        mX = x;
        // write tests the flag, not the value, so setX(0.0) still emits x with 0.0.
        $fieldIsSet[0] = true;
        return this;
    }
    
    public double getX() {
        return mX;
    }
    
    public void fieldUnsetX() {
        // After unsetting, getX returns 0.0 just as for a point whose x was never set; only
        // fieldIsSetX tells the two cases apart.
        $fieldIsSet[0] = false;
        mX = 0.0;
    }
    
    public boolean fieldIsSetX() {
        return $fieldIsSet[0];
    }
    
    public DPoint setY(double y) {
        mY = y;
        $fieldIsSet[1] = true;
        return this;
    }
    
    public double getY() {
        return mY;
    }
    
    public void fieldUnsetY() {
        $fieldIsSet[1] = false;
        mY = 0.0;
    }
    
    public boolean fieldIsSetY() {
        return $fieldIsSet[1];
    }
    
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'DPoint'");
        // Consumes the struct-begin token; each loop pass then expects a tag followed by its value
        // until the struct-end token.
        reader.consume();
        // read optional and required fields until we reach struct end
        while (!reader.isStructEnd()) {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'DPoint'");
            
            final RidlTag tag = reader.getTag();
            // An id-tagged field always maps to -1, so only name tags can select x or y.
            final int fieldIdx = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (fieldIdx) {
                case $INDEX_X:
                    if (reader.isDouble()) {
                        this.setX(reader.getDoubleValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting double for DPoint.x");
                    }
                    break;
                case $INDEX_Y:
                    if (reader.isDouble()) {
                        this.setY(reader.getDoubleValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting double for DPoint.y");
                    }
                    break;
                default: {
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    // Every unrecognized tag is appended, duplicates included, together with the
                    // value read for it by RidlAnyValue.readValue.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
                    break;
            }
        }
        // consume end tag
        reader.consume();
        // validate has an empty body in this class, so any combination of set and unset fields is
        // accepted on both read and write.
        validate();
    }
    
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        
        // Unset coordinates are left out of the output entirely rather than written as null.
        if ($fieldIsSet[0]) {
            writer.writeTag("x");
            writer.writeDouble(mX);
        }
        
        if ($fieldIsSet[1]) {
            writer.writeTag("y");
            writer.writeDouble(mY);
        }
        
        // Unknown fields are always written after x and y, so their position relative to the known
        // fields may differ from the input.
        if ($unknownFields != null)
            for (UnknownField field : $unknownFields)
                field.write(writer);
        writer.writeStructEnd();
    }
    
    public void validate() throws RidlProtocolException {}
}
