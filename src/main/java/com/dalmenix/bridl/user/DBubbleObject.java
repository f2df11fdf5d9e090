/*
 * Holds eight optional fields (a DRect frame, a DPoint tail location, a string, a DBubbleType,
 * three DColor values and a DFont) and moves them between three forms. read() parses a tagged
 * struct from a RidlProtocolReader into the setters and keeps unrecognised tags as UnknownField
 * entries. write() emits the set fields by name, then those unknown entries. The Parcel
 * constructor and writeToParcel carry the same data across Android IPC, and the copy constructor
 * duplicates it. All of these share $fieldIsSet, whose slots follow the $INDEX_ constants.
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

public class DBubbleObject extends RidlValueBase implements Parcelable {

    /**
     * Tags that read() could not map to a field, kept in arrival order so write() can send them
     * back; stays null until the first such tag arrives.
     */
    private List<UnknownField> $unknownFields;
    /**
     * One presence flag per field, indexed by the $INDEX_ constants; setters, unsetters and
     * write() use the slot numbers as literals, so a changed index must be changed in all of them
     * too.
     */
    private boolean[] $fieldIsSet = new boolean[8];

    /**
     * Returns a fresh instance with every flag false, the same as the public no-argument
     * constructor.
     */
    public static DBubbleObject init() { return new DBubbleObject(); }

    /**
     * Android uses this to rebuild instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<DBubbleObject> CREATOR
      = new Parcelable.Creator<DBubbleObject>() {

        @Override
        public DBubbleObject createFromParcel(Parcel in) {
            return new DBubbleObject(in);
        }

        @Override
        public DBubbleObject[] newArray(int size) {
            return new DBubbleObject[size];
        }
    };

    /**
     * Both copy methods go through the copy constructor, which calls copy() on each nested value
     * instead of sharing it.
     */
    @Override
    public RidlValue ridlCopy() { return new DBubbleObject(this); }

    public DBubbleObject copy() { return new DBubbleObject(this); }

    /**
     * Returns the list held by this object itself, not a copy, and null when read() has met no
     * unknown tag.
     */
    public List<UnknownField> unknownFields() { return $unknownFields; }

    @Override
    public String ridlNamespace() { return "user"; }
    @Override
    public String ridlShortTypeName() { return "DBubbleObject"; }
    @Override
    public String ridlTypeName() { return "user.DBubbleObject"; }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flags go first, then the eight fields in a fixed order that the Parcel constructor reads
        // back in exactly the same sequence, so any reordering or new field must be mirrored
        // there; $unknownFields is not part of the parcel.
        out.writeValue($fieldIsSet);
        out.writeValue(mBubbleFrame);
        out.writeValue(mTailLocation);
        out.writeValue(mText);
        out.writeValue(mType);
        out.writeValue(mFillColor);
        out.writeValue(mStrokeColor);
        out.writeValue(mTextColor);
        out.writeValue(mTextFont);
    }

    /**
     * The slot numbers follow the alphabetical order of the field names, not the order of
     * declaration, reading or writing.
     */
    private static final int $INDEX_BUBBLEFRAME = 0;
    private static final int $INDEX_TAILLOCATION = 3;
    private static final int $INDEX_TEXT = 4;
    private static final int $INDEX_TYPE = 7;
    private static final int $INDEX_FILLCOLOR = 1;
    private static final int $INDEX_STROKECOLOR = 2;
    private static final int $INDEX_TEXTCOLOR = 5;
    private static final int $INDEX_TEXTFONT = 6;
    /**
     * These names are matched against incoming tags in ridlFieldIndex(String) and are also the
     * tags write() emits.
     */
    private static final String $NAME_BUBBLEFRAME = "bubbleFrame";
    private static final String $NAME_TAILLOCATION = "tailLocation";
    private static final String $NAME_TEXT = "text";
    private static final String $NAME_TYPE = "type";
    private static final String $NAME_FILLCOLOR = "fillColor";
    private static final String $NAME_STROKECOLOR = "strokeColor";
    private static final String $NAME_TEXTCOLOR = "textColor";
    private static final String $NAME_TEXTFONT = "textFont";

    /**
     * Has no numeric cases, so every id maps to -1 and read() stores any id-tagged entry as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Switches on the first character, then requires an exact equals match; null, empty or
     * unmatched names give -1. Example: "textFont" enters case 't', fails the tailLocation, text
     * and textColor tests and returns 6, while "tex" fails every test and gets -1.
     */
    private static int ridlFieldIndex(String name) {
        if (null == name || 0 == name.length())
            return -1;
        switch (name.charAt(0)) {
            case 'b'://bubbleFrame
                if (name.equals($NAME_BUBBLEFRAME)) return $INDEX_BUBBLEFRAME;
                else return -1;
            case 'f'://fillColor
                if (name.equals($NAME_FILLCOLOR)) return $INDEX_FILLCOLOR;
                else return -1;
            case 's'://strokeColor
                if (name.equals($NAME_STROKECOLOR)) return $INDEX_STROKECOLOR;
                else return -1;
            case 't'://tailLocation
                if (name.equals($NAME_TAILLOCATION)) return $INDEX_TAILLOCATION;
                else //text
                    if (name.equals($NAME_TEXT)) return $INDEX_TEXT;
                    else //textColor
                        if (name.equals($NAME_TEXTCOLOR)) return $INDEX_TEXTCOLOR;
                        else //textFont
                            if (name.equals($NAME_TEXTFONT)) return $INDEX_TEXTFONT;
                            else //type
                                if (name.equals($NAME_TYPE)) return $INDEX_TYPE;
                                else return -1;
            default:
                return -1;
        }
    }

    public static RidlValueFactory<DBubbleObject> ridlFactory() { return new $Factory(); }

    private DRect mBubbleFrame;

    /**
     * A null argument stores null and clears the flag, so this setter can also unset; the other
     * seven object setters follow the same rule.
     */
    public DBubbleObject setBubbleFrame(DRect bubbleFrame) {
        mBubbleFrame = bubbleFrame;
        $fieldIsSet[0] = null != mBubbleFrame;
        return this;
    }

    public DRect getBubbleFrame() { return mBubbleFrame; }
    /**
     * Clears both the flag and the value, so write() skips the field afterwards.
     */
    public void fieldUnsetBubbleFrame() {
        $fieldIsSet[0] = false;
        mBubbleFrame = null;
    }
    public boolean fieldIsSetBubbleFrame() { return $fieldIsSet[0]; }

    private DPoint mTailLocation;

    public DBubbleObject setTailLocation(DPoint tailLocation) {
        mTailLocation = tailLocation;
        $fieldIsSet[3] = null != mTailLocation;
        return this;
    }

    public DPoint getTailLocation() { return mTailLocation; }
    public void fieldUnsetTailLocation() {
        $fieldIsSet[3] = false;
        mTailLocation = null;
    }
    public boolean fieldIsSetTailLocation() { return $fieldIsSet[3]; }

    private String mText;

    public DBubbleObject setText(String text) {
        mText = text;
        $fieldIsSet[4] = null != mText;
        return this;
    }

    public String getText() { return mText; }
    public void fieldUnsetText() {
        $fieldIsSet[4] = false;
        mText = null;
    }
    public boolean fieldIsSetText() { return $fieldIsSet[4]; }

    private DBubbleType mType;

    public DBubbleObject setType(DBubbleType type) {
        mType = type;
        $fieldIsSet[7] = null != mType;
        return this;
    }

    public DBubbleType getType() { return mType; }
    public void fieldUnsetType() {
        $fieldIsSet[7] = false;
        mType = null;
    }
    public boolean fieldIsSetType() { return $fieldIsSet[7]; }

    private DColor mFillColor;

    public DBubbleObject setFillColor(DColor fillColor) {
        mFillColor = fillColor;
        $fieldIsSet[1] = null != mFillColor;
        return this;
    }

    public DColor getFillColor() { return mFillColor; }
    public void fieldUnsetFillColor() {
        $fieldIsSet[1] = false;
        mFillColor = null;
    }
    public boolean fieldIsSetFillColor() { return $fieldIsSet[1]; }

    private DColor mStrokeColor;

    public DBubbleObject setStrokeColor(DColor strokeColor) {
        mStrokeColor = strokeColor;
        $fieldIsSet[2] = null != mStrokeColor;
        return this;
    }

    public DColor getStrokeColor() { return mStrokeColor; }
    public void fieldUnsetStrokeColor() {
        $fieldIsSet[2] = false;
        mStrokeColor = null;
    }
    public boolean fieldIsSetStrokeColor() { return $fieldIsSet[2]; }

    private DColor mTextColor;

    public DBubbleObject setTextColor(DColor textColor) {
        mTextColor = textColor;
        $fieldIsSet[5] = null != mTextColor;
        return this;
    }

    public DColor getTextColor() { return mTextColor; }
    public void fieldUnsetTextColor() {
        $fieldIsSet[5] = false;
        mTextColor = null;
    }
    public boolean fieldIsSetTextColor() { return $fieldIsSet[5]; }

    private DFont mTextFont;

    public DBubbleObject setTextFont(DFont textFont) {
        mTextFont = textFont;
        $fieldIsSet[6] = null != mTextFont;
        return this;
    }

    public DFont getTextFont() { return mTextFont; }
    public void fieldUnsetTextFont() {
        $fieldIsSet[6] = false;
        mTextFont = null;
    }
    public boolean fieldIsSetTextFont() { return $fieldIsSet[6]; }

    /**
     * Reads in the order writeToParcel wrote, passing this class's loader so readValue can resolve
     * the nested types; the parcel's flag array replaces the default one.
     */
    private DBubbleObject(Parcel in) {
        ClassLoader cl = DBubbleObject.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mBubbleFrame = (DRect)in.readValue(cl);
        mTailLocation = (DPoint)in.readValue(cl);
        mText = (String)in.readValue(cl);
        mType = (DBubbleType)in.readValue(cl);
        mFillColor = (DColor)in.readValue(cl);
        mStrokeColor = (DColor)in.readValue(cl);
        mTextColor = (DColor)in.readValue(cl);
        mTextFont = (DFont)in.readValue(cl);
    }

    public DBubbleObject() {}

    /**
     * Parses one struct from reader into the new instance, throwing RidlProtocolException on
     * malformed input.
     */
    public DBubbleObject(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Unknown entries go into a new list, each nested object is copied when non-null, and the text
     * and type are shared because they are a String and an enum constant.
     */
    public DBubbleObject(DBubbleObject that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mBubbleFrame != null)
            this.mBubbleFrame = that.mBubbleFrame.copy();
        if (that.mTailLocation != null)
            this.mTailLocation = that.mTailLocation.copy();
        this.mText = that.mText;
        this.mType = that.mType;
        if (that.mFillColor != null)
            this.mFillColor = that.mFillColor.copy();
        if (that.mStrokeColor != null)
            this.mStrokeColor = that.mStrokeColor.copy();
        if (that.mTextColor != null)
            this.mTextColor = that.mTextColor.copy();
        if (that.mTextFont != null)
            this.mTextFont = that.mTextFont.copy();
    }

    public void validate() throws RidlProtocolException {

    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct begin; each loop pass then expects a tag and one value,
        // until the struct end stops it.
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'DBubbleObject'");
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'DBubbleObject'");
            RidlTag tag = reader.getTag();
            // A tag with an id is looked up only by id, even if it also has a name.
            final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
            case $INDEX_BUBBLEFRAME:
                // A nested struct is read by a fresh object's own read(); an explicit null is
                // consumed and leaves the field and its flag untouched, any other value kind
                // aborts the whole read, and a repeated tag overwrites the earlier value.
                if (reader.isStructBegin()) {
                    DRect value = new DRect();
                    value.read(reader);
                    setBubbleFrame(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DRect for DBubbleObject.bubbleFrame");
                break;
            case $INDEX_TAILLOCATION:
                if (reader.isStructBegin()) {
                    DPoint value = new DPoint();
                    value.read(reader);
                    setTailLocation(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DPoint for DBubbleObject.tailLocation");
                break;
            case $INDEX_TEXT:
                if (reader.isString()) {
                    setText(reader.getStringValue());
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting string for DBubbleObject.text");
                break;
            case $INDEX_TYPE:
                // The type travels as a long that is narrowed to int and looked up; a number with
                // no constant yields null, which setType turns into a cleared flag. Example: 4
                // gives Thought, 9 gives null.
                if (reader.isLong()) {
                    DBubbleType value = DBubbleType.findByValue((int)reader.getLongValue());
                    setType(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DBubbleType for DBubbleObject.type");
                break;
            case $INDEX_FILLCOLOR:
                // Each of the three colour fields builds its own DColor and reads it fully before
                // storing it.
                if (reader.isStructBegin()) {
                    DColor value = new DColor();
                    value.read(reader);
                    setFillColor(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DColor for DBubbleObject.fillColor");
                break;
            case $INDEX_STROKECOLOR:
                if (reader.isStructBegin()) {
                    DColor value = new DColor();
                    value.read(reader);
                    setStrokeColor(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DColor for DBubbleObject.strokeColor");
                break;
            case $INDEX_TEXTCOLOR:
                if (reader.isStructBegin()) {
                    DColor value = new DColor();
                    value.read(reader);
                    setTextColor(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DColor for DBubbleObject.textColor");
                break;
            case $INDEX_TEXTFONT:
                if (reader.isStructBegin()) {
                    DFont value = new DFont();
                    value.read(reader);
                    setTextFont(value);
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting DFont for DBubbleObject.textFont");
                break;
            default:
                // Unmatched tags, including every id-tagged one, are kept with a generically read
                // value so write() can emit them again.
                if ($unknownFields == null) $unknownFields = new ArrayList<>();
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end that stopped the loop, then runs validate() on the filled
        // object.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before any output, so a check added to validate() fails before the
        // writer is touched.
        validate();
        writer.writeStructBegin();
        // A field is emitted only when its value is non-null and its flag is set; tags are written
        // by name, and this output order differs from the index order.
        if (mBubbleFrame != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_BUBBLEFRAME);
            mBubbleFrame.write(writer);
        }
        if (mTailLocation != null && $fieldIsSet[3]) {
            writer.writeTag($NAME_TAILLOCATION);
            mTailLocation.write(writer);
        }
        if (mText != null && $fieldIsSet[4]) {
            writer.writeTag($NAME_TEXT);
            writer.writeString(mText);
        }
        if (mType != null && $fieldIsSet[7]) {
            writer.writeTag($NAME_TYPE);
            // The enum goes out as its numeric value, the long form read() expects.
            writer.writeLong(mType.getValue());
        }
        if (mFillColor != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_FILLCOLOR);
            mFillColor.write(writer);
        }
        if (mStrokeColor != null && $fieldIsSet[2]) {
            writer.writeTag($NAME_STROKECOLOR);
            mStrokeColor.write(writer);
        }
        if (mTextColor != null && $fieldIsSet[5]) {
            writer.writeTag($NAME_TEXTCOLOR);
            mTextColor.write(writer);
        }
        if (mTextFont != null && $fieldIsSet[6]) {
            writer.writeTag($NAME_TEXTFONT);
            mTextFont.write(writer);
        }
        // Unknown fields follow all known ones, in the order read() collected them.
        if (null != $unknownFields)
            for (UnknownField field : $unknownFields)
                field.write(writer);
        writer.writeStructEnd();
    }

    /**
     * Backs ridlFactory(); getValue() returns an empty instance for the caller to fill, for
     * example through read().
     */
    private static class $Factory implements RidlValueFactory<DBubbleObject> {
        public DBubbleObject getValue() throws RidlProtocolException { return new DBubbleObject(); }
    }
}
