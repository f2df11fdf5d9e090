/*
 * Holds a width and a height as ints, each with a set flag in $fieldIsSet, and moves them between
 * the RIDL protocol stream, an Android Parcel and in-memory copies. read maps each incoming tag
 * name to an index with ridlFieldIndex and calls the matching setter, keeping unmatched tags as
 * unknown fields that write emits after width and height. The Parcel form carries the flags and
 * both ints but not the unknown fields.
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

public class ImageDimension extends RidlValueBase implements Parcelable {
    // field names
    private static final String $NAME_HEIGHT = "height";
    private static final String $NAME_WIDTH = "width";

    // field indices
    private static final int $INDEX_HEIGHT = 0;
    /**
     * Indices 0 and 1 are the slots of the two-element $fieldIsSet array and the case labels in
     * read.
     */
    private static final int $INDEX_WIDTH = 1;

    /**
     * Lets write omit a dimension that was never set and lets callers tell an explicit 0 from an
     * absent value; setters set a flag and fieldUnset methods clear it.
     */
    private boolean $fieldIsSet[];
    private List<UnknownField> $unknownFields;

    private int mHeight;
    private int mWidth;

    // Constructors
    public ImageDimension() {
        $fieldIsSet = new boolean[2];
    }

    /**
     * Initialize from a parcel.
     *
     * @param in
     */
    private ImageDimension(Parcel in) {
        $fieldIsSet = new boolean[2];
        ClassLoader cl = ImageDimension.class.getClassLoader();

        // Reads must match writeToParcel's order: the flag array first, then width, then height;
        // the casts unbox the Integer objects that writeValue stored.
        $fieldIsSet = (boolean[]) in.readValue(cl);

        mWidth = (int) in.readValue(cl);
        mHeight = (int) in.readValue(cl);
    }

    /**
     * Copy constructor.
     *
     * @param that
     */
    public ImageDimension(ImageDimension that) {
        $fieldIsSet = new boolean[2];
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        // The unknown-field list is rebuilt element by element, so the copy's list is separate
        // from the source's; a null list stays null.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mWidth = that.mWidth;
        mHeight = that.mHeight;
    }

    /**
     * Initialize from a RIDL protocol reader.
     *
     * @param reader
     * @throws RidlProtocolException
     */
    public ImageDimension(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ImageDimension init() {
        return new ImageDimension();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ImageDimension(this);
    }

    public ImageDimension copy() {
        return new ImageDimension(this);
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
        return "ImageDimension";
    }

    @Override
    public String ridlTypeName() {
        return "user.ImageDimension";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mWidth);
        out.writeValue(mHeight);
    }

    public static final Parcelable.Creator<ImageDimension> CREATOR
            = new Parcelable.Creator<ImageDimension>() {
        public ImageDimension createFromParcel(Parcel in) {
            return new ImageDimension(in);
        }

        public ImageDimension[] newArray(int size) {
            return new ImageDimension[size];
        }
    };

    /**
     * Numeric-id tags map to -1 here, so read files them under unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        // all fields are named
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        // A name matches only when its first letter selects a case and the whole string is equal;
        // "width" gives 1, while "weight" reaches case 'w' but fails equals and gives -1, as do
        // null and "".
        switch (name.charAt(0)) {
            case 'h':
                if ($NAME_HEIGHT.equals(name)) {
                    return $INDEX_HEIGHT;
                }
                break;
            case 'w':
                if ($NAME_WIDTH.equals(name)) {
                    return $INDEX_WIDTH;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ImageDimension> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<ImageDimension> {
        @Override
        public ImageDimension getValue() throws RidlProtocolException {
            return new ImageDimension();
        }
    }

    // field methods
    public ImageDimension setWidth(int width) {
        mWidth = width;
        // The flag is set even for width 0, so setWidth(0) still writes a "width" tag.
        $fieldIsSet[$INDEX_WIDTH] = true;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public void fieldUnsetWidth() {
        $fieldIsSet[$INDEX_WIDTH] = false;
        // Unset dimensions read back as 0, the same as on a fresh instance.
        mWidth = 0;
    }

    public boolean fieldIsSetWidth() {
        return $fieldIsSet[$INDEX_WIDTH];
    }

    public ImageDimension setHeight(int height) {
        mHeight = height;
        $fieldIsSet[$INDEX_HEIGHT] = true;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }

    public void fieldUnsetHeight() {
        $fieldIsSet[$INDEX_HEIGHT] = false;
        mHeight = 0;
    }

    public boolean fieldIsSetHeight() {
        return $fieldIsSet[$INDEX_HEIGHT];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ImageDimension'");
        }
        reader.consume();

        // Each pass needs a tag token; anything else throws, and any dimension already set in this
        // read stays on the object.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ImageDimension'");
            }

            RidlTag tag = reader.getTag();
            int index = -1;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_HEIGHT:
                    if (reader.isLong()) {
                        // Narrowing the long to int keeps its low 32 bits, so 4294967298 (2^32 +
                        // 2) becomes 2.
                        setHeight((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        // A null value is consumed and the field keeps its previous value and
                        // flag.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ImageDimension.height");
                    }
                    break;
                case $INDEX_WIDTH:
                    if (reader.isLong()) {
                        setWidth((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for ImageDimension.width");
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unmatched tags keep their value, read by RidlAnyValue, so write can emit
                    // them again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct-end token before validate runs.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();

        // Width is written before height, the reverse of index order, and both go out as longs,
        // which read accepts through isLong.
        if ($fieldIsSet[$INDEX_WIDTH]) {
            writer.writeTag($NAME_WIDTH);
            writer.writeLong(mWidth);
        }
        if ($fieldIsSet[$INDEX_HEIGHT]) {
            writer.writeTag($NAME_HEIGHT);
            writer.writeLong(mHeight);
        }
        if ($unknownFields != null) {
            // Unknown fields follow width and height, so a round trip keeps them but puts them
            // last.
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
