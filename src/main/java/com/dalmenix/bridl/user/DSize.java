/*
 * Holds a width and height as doubles, each paired with a flag in $fieldIsSet, and moves them
 * between the ridl protocol, an Android Parcel and copies. read walks tagged entries from a
 * RidlProtocolReader into the setters. write emits only the flagged fields, then any unknown
 * fields kept from reading, so unrecognised data survives a read-then-write round trip. The Parcel
 * constructor must read values in the same order writeToParcel writes them: flags, width, height.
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

public class DSize extends RidlValueBase implements Parcelable {
    private static final String $NAME_WIDTH = "width";
    private static final String $NAME_HEIGHT = "height";
    /**
     * These constants are both positions in $fieldIsSet and the values ridlFieldIndex returns,
     * with height at 0 and width at 1; the setters, flag checks and the read switch all rely on
     * this same mapping.
     */
    private static final int $INDEX_WIDTH = 1;
    private static final int $INDEX_HEIGHT = 0;
    public static final Parcelable.Creator<DSize> CREATOR = new Parcelable.Creator<DSize>() {
        public DSize createFromParcel(Parcel in) {
            return new DSize(in);
        }

        public DSize[] newArray(int size) {
            return new DSize[size];
        }
    };
    private double mHeight;
    /**
     * One flag per field, indexed by the $INDEX constants; write skips a field whose flag is false
     * even if its double holds a nonzero value.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private double mWidth;
    /**
     * Stays null until read meets a tag it cannot place; the copy constructor and write both check
     * for null before using it.
     */
    private List<UnknownField> $unknownFields;

    public DSize() {
    }

    /**
     * Rebuilds the object in exactly the order writeToParcel wrote it: the flag array first, then
     * width, then height. The doubles come back boxed and are unboxed on assignment.
     */
    private DSize(Parcel in) {
        ClassLoader cl = DSize.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mWidth = (java.lang.Double) in.readValue(cl);
        mHeight = (java.lang.Double) in.readValue(cl);
    }

    public DSize(DSize that) {
        // Copies the flags element by element into this instance's own array and rebuilds each
        // unknown field through its copy constructor, so the two instances don't share the list or
        // the flag array.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mWidth = that.mWidth;
        mHeight = that.mHeight;
    }

    public DSize(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static DSize init() {
        return new DSize();
    }

    @Override
    public RidlValue ridlCopy() {
        return new DSize(this);
    }

    public DSize copy() {
        return new DSize(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "DSize";
    }

    public String ridlTypeName() {
        return "user.DSize";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(java.lang.Double.valueOf(mWidth));
        out.writeValue(java.lang.Double.valueOf(mHeight));
    }

    /**
     * No numeric ids are mapped, so any tag carrying an id gets -1 and read stores its value as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        int index = -1;
        if (name == null) {
            return index;
        }
        if (name.length() == 0) {
            return index;
        }
        // The first character picks at most one candidate name, and equals then confirms it; a
        // name matching neither, such as "depth", returns -1 and ends up among the unknown fields.
        switch (name.charAt(0)) {
        case 104:
            if (name.equals("height")) {
                return 0;
            }
            break;
        case 119:
            if (name.equals("width")) {
                return 1;
            }
            break;
        default:
            break;
        }
        return index;
    }

    public static RidlValueFactory<DSize> ridlFactory() {
        return new $Factory();
    }

    public DSize setWidth(double width) {
        mWidth = width;
        $fieldIsSet[1] = true;
        return this;
    }

    public double getWidth() {
        return mWidth;
    }

    /**
     * Clearing the flag is what makes write omit width; zeroing the value means getWidth reports 0
     * afterwards.
     */
    public void fieldUnsetWidth() {
        $fieldIsSet[1] = false;
        mWidth = 0;
    }

    public boolean fieldIsSetWidth() {
        return $fieldIsSet[1];
    }

    public DSize setHeight(double height) {
        mHeight = height;
        $fieldIsSet[0] = true;
        return this;
    }

    public double getHeight() {
        return mHeight;
    }

    public void fieldUnsetHeight() {
        $fieldIsSet[0] = false;
        mHeight = 0;
    }

    public boolean fieldIsSetHeight() {
        return $fieldIsSet[0];
    }

    /**
     * Requires and consumes a struct begin, then loops over tag/value pairs until struct end,
     * resolving each tag to an index by id or by name. An explicit null is consumed and leaves the
     * field untouched, and a non-double value throws. Any unmatched tag is read generically into
     * $unknownFields. The closing struct end is consumed before validate runs.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!(reader.isStructBegin())) {
            throw new RidlProtocolException("expecting struct begin for \'DSize\'");
        }
        reader.consume();
        int index;
        for (; !(reader.isStructEnd()); ) {
            if (!(reader.isTag())) {
                throw new RidlProtocolException("expecting tag for struct \'DSize\'");
            }
            RidlTag tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_WIDTH:
                if (reader.isDouble()) {
                    setWidth(reader.getDoubleValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting double for DSize.width");
                }
                continue;
            case $INDEX_HEIGHT:
                if (reader.isDouble()) {
                    setHeight(reader.getDoubleValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting double for DSize.height");
                }
                continue;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                continue;
            }
        }
        reader.consume();
        validate();
    }

    public void validate() throws RidlProtocolException {
    }

    /**
     * validate runs before anything is written. Width is written before height, and unknown fields
     * are appended after the known ones in the form they were captured.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if ($fieldIsSet[1]) {
            writer.writeTag($NAME_WIDTH);
            writer.writeDouble(mWidth);
        }
        if ($fieldIsSet[0]) {
            writer.writeTag($NAME_HEIGHT);
            writer.writeDouble(mHeight);
        }
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Returned by ridlFactory; each getValue call yields a new empty DSize.
     */
    private static class $Factory implements RidlValueFactory<DSize> {
        public DSize getValue() throws RidlProtocolException {
            return new DSize();
        }
    }
}
