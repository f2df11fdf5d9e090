package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

/**
 * Union holding either a bubble or a stamp image object.
 */
public class DObject extends RidlValueBase implements Parcelable {
    
    /**
     * Parcelable helpers
     */
    public static final Parcelable.Creator<DObject> CREATOR = new Parcelable.Creator<DObject>() {
        public DObject createFromParcel(Parcel in) {
            return new DObject(in);
        }
        
        public DObject[] newArray(int size) {
            return new DObject[size];
        }
    };
    
    /**
     * RIDL field name table
     */
    private static final String $NAME_BUBBLE = "bubble";
    private static final String $NAME_IMAGE = "image";
    
    /**
     * RIDL field index table
     */
    private static final int $INDEX_BUBBLE = 0;
    private static final int $INDEX_IMAGE = 1;
    
    /**
     * Active union value and the field it belongs to
     */
    private RidlValue $value;
    /**
     * Invariant: $field is null exactly when $value is null. The setters keep the two in step, and
     * write() relies on this before switching on $field.
     */
    private DObjectEnum $field;
    
    ///////////////////////////////////////////////////////////////////////////
    // Union implementation
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Default empty union constructor
     */
    public DObject() {
        $value = null;
        $field = null;
    }
    
    /**
     * Parcel constructor
     * 
     * @param in Parcel container to use for initialization
     */
    private DObject(Parcel in) {
        ClassLoader cl = DObject.class.getClassLoader();
        // The read order must mirror writeToParcel: the field enum first, then the value.
        $field = (DObjectEnum) in.readValue(cl);
        $value = (RidlValue) in.readValue(cl);
    }
    
    /**
     * Copy constructor
     * 
     * @param that the DObject object to copy
     */
    public DObject(final DObject that) {
        $field = that.$field;
        // The value is deep-copied through ridlCopy. The enum constant is shared, because enum
        // constants are singletons.
        $value = that.$value != null ? (RidlValue) that.$value.ridlCopy() : null;
    }
    
    /**
     * Retrieves the active type disambiguated value held by this discriminated
     * union.
     * 
     * @return The active value
     */
    public RidlValue ridlValue() {
        return $value;
    }
    
    /**
     * Set the unique active type and value for this discriminated union
     * 
     * @param field the enumerated field to make active
     * @param value the value to set
     */
    public void ridlValue(DObjectEnum field, RidlValue value) {
        // This routes through the typed setters, so a null value clears the union whichever field
        // is named. A null field throws NullPointerException from the enum switch. A value of the
        // wrong type for the field throws ClassCastException.
        switch (field) {
            case F_BUBBLE:
                setBubble((DBubbleObject) value);
                break;
            case F_IMAGE:
                setImage((DStampObject) value);
                break;
        }
    }
    
    /**
     * Retrieves the enumerated type for the active field in this union
     * 
     * @return active enumerated type
     */
    public DObjectEnum ridlEnum() {
        return $field;
    }
    
    /**
     * Protocol reader constructor
     * 
     * @throws RidlProtocolException on error
     */
    public DObject(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    /**
     * Init factory
     */
    public static DObject init() {
        return new DObject();
    }
    
    /**
     * Copy of object
     */
    public RidlValue ridlCopy() {
        return new DObject(this);
    }
    
    /**
     * Copy of object
     */
    public DObject copy() {
        return new DObject(this);
    }
    
    /**
     * Single argument constructors for unions
     */
    public DObject(DBubbleObject bubble) {
        this();
        setBubble(bubble);
    }
    
    public DObject(DStampObject image) {
        this();
        setImage(image);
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
        return "DObject";
    }
    
    /**
     * Returns fully qualified type name for this object
     */
    public String ridlTypeName() {
        return "user.DObject";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($field);
        out.writeValue($value);
    }
    
    private static int ridlFieldIndex(final int id) {
        // Numeric tag ids match no union field.
        return -1;
    }
    
    private static int ridlFieldIndex(final String name) {
        int fieldIdx = -1;
        if (name != null && name.length() != 0) {
            // The first character narrows the candidate, then equals confirms the full name. A
            // null or empty name gives -1.
            switch (name.charAt(0)) {
                case 'b':
                    if (name.equals($NAME_BUBBLE))
                        fieldIdx = $INDEX_BUBBLE;
                    break;
                case 'i':
                    if (name.equals($NAME_IMAGE))
                        fieldIdx = $INDEX_IMAGE;
                    break;
            }
        }
        return fieldIdx;
    }
    
    /**
     * Value factory
     */
    public static RidlValueFactory<DObject> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<DObject> {
        
        public DObject getValue() throws RidlProtocolException {
            return new DObject();
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Optional field accessor methods
    ///////////////////////////////////////////////////////////////////////////
    
    public DObject setBubble(DBubbleObject bubble) {
        $value = bubble;
        // Passing null empties the union even if the image was active. Otherwise this replaces
        // whichever field was active before.
        $field = $value == null ? null : DObjectEnum.F_BUBBLE;
        return this;
    }
    
    public DBubbleObject getBubble() {
        // Returns null when the image is active or the union is empty.
        return $field == DObjectEnum.F_BUBBLE ? (DBubbleObject) $value : null;
    }
    
    public boolean fieldIsSetBubble() {
        return $field == DObjectEnum.F_BUBBLE;
    }
    
    public DObject setImage(DStampObject image) {
        $value = image;
        // Same rule as setBubble: null empties the union, and a non-null value replaces the active
        // field.
        $field = $value == null ? null : DObjectEnum.F_IMAGE;
        return this;
    }
    
    public DStampObject getImage() {
        return $field == DObjectEnum.F_IMAGE ? (DStampObject) $value : null;
    }
    
    public boolean fieldIsSetImage() {
        return $field == DObjectEnum.F_IMAGE;
    }
    
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'DObject'");
        reader.consume();
        // Retrieve union fields until struct end
        while (!reader.isStructEnd()) {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'DObject'");
            
            final RidlTag tag = reader.getTag();
            final int fieldIdx = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (fieldIdx) {
                case $INDEX_BUBBLE:
                    // Only the begin marker is peeked here, because the nested read checks and
                    // consumes it itself. If both fields appear, the one read last stays active.
                    if (reader.isStructBegin()) {
                        DBubbleObject bubble = new DBubbleObject();
                        bubble.read(reader);
                        this.setBubble(bubble);
                    } else if (reader.isNull()) {
                        // An explicit null is consumed and leaves any earlier field active.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting DBubbleObject for DObject.bubble");
                    }
                    break;
                case $INDEX_IMAGE:
                    if (reader.isStructBegin()) {
                        DStampObject image = new DStampObject();
                        image.read(reader);
                        this.setImage(image);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting DStampObject for DObject.image");
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // consume end tag
        reader.consume();
    }
    
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        writer.writeStructBegin();
        
        // An empty union is written as an empty struct. Otherwise exactly one tag is written,
        // followed by its value.
        if ($value != null) {
            switch ($field) {
                case F_BUBBLE: {
                    writer.writeTag($NAME_BUBBLE);
                }
                break;
                case F_IMAGE: {
                    writer.writeTag($NAME_IMAGE);
                }
                break;
            }
            // The value goes after whichever tag was chosen above, so it is written once for
            // either field.
            $value.write(writer);
        }
        writer.writeStructEnd();
    }
}
