/*
 * Holds font settings (a family name, a numeric size and a style name), each optional, and
 * converts them to and from the tagged struct stream, an Android Parcel and copies. fieldIsSet
 * records which of the three fields are present. The setters and unset methods keep it up to date,
 * and write checks it before emitting a tag. Tags that read cannot match go to unknownFields and
 * are written back after the known fields.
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

public class DFont extends RidlValueBase implements Parcelable {
    /**
     * Flags for family, size and style at indices 0, 1 and 2. For size the flag is the only sign
     * of presence, because a double cannot be null.
     */
    private boolean[] fieldIsSet = new boolean[3];

    private String mFamily;
    private double mSize;
    private String mStyle;


    private List<UnknownField> unknownFields;
    public DFont() {
    }

    /**
     * The two Strings are immutable and size is primitive, so plain assignment gives an
     * independent copy. Only the unknown fields need copying entry by entry.
     */
    public DFont(final DFont that) {
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
        if (that.unknownFields != null) {
            unknownFields = new ArrayList<>();
            for (UnknownField uf : that.unknownFields) {
                unknownFields.add(new UnknownField(uf));
            }
        }

        this.mFamily = that.getFamily();

        this.mSize = that.getSize();

        this.mStyle = that.getStyle();

    }

    public DFont(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static DFont init() {
        return new DFont();
    }

    @Override
    public RidlValue ridlCopy() {
        return new DFont(this);
    }

    public DFont copy() {
        return new DFont(this);
    }

    public List<UnknownField> unknownFields() {
        return unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "DFont";
    }

    @Override
    public String ridlTypeName() {
        return "user.DFont";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Same order as the Parcel constructor's reads. writeValue boxes mSize to a Double, which
        // the constructor's cast unboxes.
        out.writeValue(fieldIsSet);
        out.writeValue(mFamily);
        out.writeValue(mSize);
        out.writeValue(mStyle);
    }

    // No field has a numeric id; tags are resolved by name only.
    private static int ridlFieldIndex(final int id) {
        // Numeric-id tags therefore fall to the default branch of read and are kept as unknown
        // fields.
        return -1;
    }

    private static final int INDEX_FAMILY = 0;
    private static final int INDEX_SIZE = 1;
    private static final int INDEX_STYLE = 2;

    private static final String NAME_FAMILY = "family";
    private static final String NAME_SIZE = "size";
    private static final String NAME_STYLE = "style";

    /**
     * Only names starting with 'f' or 's' can match. "size" and "style" share the 's' branch and
     * are told apart by equals; for example "style" fails the first check and returns 2.
     */
    private static int ridlFieldIndex(final String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 'f':
            if (name.equals(NAME_FAMILY)) {
                return INDEX_FAMILY;
            }
            break;
        case 's':
            if (name.equals(NAME_SIZE)) {
                return INDEX_SIZE;
            }
            if (name.equals(NAME_STYLE)) {
                return INDEX_STYLE;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<DFont> ridlFactory() {
        return new Factory();
    }

    public DFont setFamily(String family) {
        mFamily = family;
        fieldIsSet[INDEX_FAMILY] = (mFamily != null);
        return this;
    }

    public String getFamily() {
        return mFamily;
    }

    public void fieldUnsetFamily() {
        fieldIsSet[INDEX_FAMILY] = false;
        mFamily = null;
    }

    public boolean fieldIsSetFamily() {
        return fieldIsSet[INDEX_FAMILY];
    }

    /**
     * Unlike the String setters, this always sets the flag, so setSize(0) marks size as present
     * and write emits 0.0.
     */
    public DFont setSize(double size) {
        mSize = size;
        fieldIsSet[INDEX_SIZE] = true;
        return this;
    }

    public double getSize() {
        return mSize;
    }

    /**
     * Also resets the value to 0, so getSize() returns 0 whether size was never set, was unset, or
     * was set to 0. Only fieldIsSetSize() tells these cases apart.
     */
    public void fieldUnsetSize() {
        fieldIsSet[INDEX_SIZE] = false;
        mSize = 0;
    }

    public boolean fieldIsSetSize() {
        return fieldIsSet[INDEX_SIZE];
    }

    public DFont setStyle(String style) {
        mStyle = style;
        fieldIsSet[INDEX_STYLE] = (mStyle != null);
        return this;
    }

    public String getStyle() {
        return mStyle;
    }

    public void fieldUnsetStyle() {
        fieldIsSet[INDEX_STYLE] = false;
        mStyle = null;
    }

    public boolean fieldIsSetStyle() {
        return fieldIsSet[INDEX_STYLE];
    }
    /**
     * Reads the four values back in writeToParcel's order, replacing fieldIsSet with the array
     * from the parcel.
     */
    private DFont(Parcel in) {
        ClassLoader cl = DFont.class.getClassLoader();
        fieldIsSet = (boolean[])in.readValue(cl);
        mFamily = (String)in.readValue(cl);
        mSize = (Double)in.readValue(cl);
        mStyle = (String)in.readValue(cl);
    }

    public static final Parcelable.Creator<DFont> CREATOR
            = new Parcelable.Creator<DFont>() {
        public DFont createFromParcel(Parcel in) {
            return new DFont(in);
        }

        public DFont[] newArray(int size) {
            return new DFont[size];
        }
    };

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DFont'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DFont'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case INDEX_FAMILY:
                if (reader.isString()) {
                    setFamily(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DFont.family");
                }
                break;
            case INDEX_SIZE:
                if (reader.isDouble()) {
                    setSize(reader.getDoubleValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting double for DFont.size");
                }
                break;
            case INDEX_STYLE:
                if (reader.isString()) {
                    setStyle(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DFont.style");
                }
                break;
            default:
                if (unknownFields == null) {
                    unknownFields = new ArrayList<>();
                }
                unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        if (this.getFamily() != null && fieldIsSet[INDEX_FAMILY]) {
            writer.writeTag(NAME_FAMILY);
            writer.writeString(getFamily());
        }
        if (fieldIsSet[INDEX_SIZE]) {
            writer.writeTag(NAME_SIZE);
            writer.writeDouble(getSize());
        }
        if (this.getStyle() != null && fieldIsSet[INDEX_STYLE]) {
            writer.writeTag(NAME_STYLE);
            writer.writeString(getStyle());
        }
        if (unknownFields != null) {
            for (UnknownField uf : unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Empty, so neither read nor write rejects a font with missing fields.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Returned by ridlFactory(); each getValue call builds a new empty DFont.
     */
    private static class Factory implements RidlValueFactory<DFont> {
        @Override
        public DFont getValue() throws RidlProtocolException {
            return new DFont();
        }
    }
}
