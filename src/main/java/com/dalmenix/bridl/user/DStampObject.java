/*
 * Describes a stamp by optional image bytes, a url, a DRect frame, a DColor color and an angle,
 * with a flag array recording which fields are set. read parses tagged values from a
 * RidlProtocolReader and recurses into DColor and DRect for the nested structs. write emits the
 * flagged fields in a fixed order, followed by any preserved unknown fields. The copy constructor,
 * the Parcel constructor and writeToParcel all carry the same state, and the Parcel constructor
 * must consume values in the order writeToParcel produces them.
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
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class DStampObject extends RidlValueBase implements Parcelable {
    private static final String $NAME_IMAGE = "image";
    private static final String $NAME_URL = "url";
    private static final String $NAME_FRAME = "frame";
    private static final String $NAME_COLOR = "color";
    private static final String $NAME_ANGLE = "angle";
    /**
     * Each $INDEX value is the field's slot in $fieldIsSet and the number ridlFieldIndex returns
     * for its name: angle 0, color 1, frame 2, image 3, url 4.
     */
    private static final int $INDEX_ANGLE = 0;
    private static final int $INDEX_COLOR = 1;
    private static final int $INDEX_FRAME = 2;
    private static final int $INDEX_IMAGE = 3;
    private static final int $INDEX_URL = 4;
    public static final Parcelable.Creator<DStampObject> CREATOR = new Parcelable.Creator<DStampObject>() {
        public DStampObject createFromParcel(Parcel in) {
            return new DStampObject(in);
        }

        public DStampObject[] newArray(int size) {
            return new DStampObject[size];
        }
    };
    private String mUrl;
    private byte[] mImage;
    private double mAngle;
    private DColor mColor;
    private DRect mFrame;
    /**
     * Five flags, one per field. For the reference fields, the setters keep a flag true only while
     * the value is non-null. Angle is a primitive and is flagged whenever setAngle runs.
     */
    private boolean[] $fieldIsSet = new boolean[5];
    private List<UnknownField> $unknownFields;

    public DStampObject() {
    }

    /**
     * The read order must mirror writeToParcel: flags, image, url, frame, color, angle. Each cast
     * assumes its slot holds the type written there, and angle comes back boxed before being
     * unboxed into the primitive.
     */
    private DStampObject(Parcel in) {
        ClassLoader cl = DStampObject.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mImage = (byte[]) in.readValue(cl);
        mUrl = (String) in.readValue(cl);
        mFrame = (DRect) in.readValue(cl);
        mColor = (DColor) in.readValue(cl);
        mAngle = (java.lang.Double) in.readValue(cl);
    }

    public DStampObject(DStampObject that) {
        // Unknown fields are rebuilt one by one. Image goes through RidlUtil.copyOf with its full
        // length, and frame and color go through their own copy(), rather than having their
        // references assigned. The url String is assigned directly. A null source field leaves the
        // new field null.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mImage != null) {
            this.mImage = RidlUtil.copyOf(that.mImage, that.mImage.length);
        }
        mUrl = that.mUrl;
        if (that.mFrame != null) {
            mFrame = that.mFrame.copy();
        }
        if (that.mColor != null) {
            mColor = that.mColor.copy();
        }
        mAngle = that.mAngle;
    }

    public DStampObject(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static DStampObject init() {
        return new DStampObject();
    }

    @Override
    public RidlValue ridlCopy() {
        return new DStampObject(this);
    }

    public DStampObject copy() {
        return new DStampObject(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "DStampObject";
    }

    public String ridlTypeName() {
        return "user.DStampObject";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mImage);
        out.writeValue(mUrl);
        out.writeValue(mFrame);
        out.writeValue(mColor);
        out.writeValue(java.lang.Double.valueOf(mAngle));
    }

    /**
     * No ids are mapped, so any tag carrying an id gets -1 and read keeps its value in
     * $unknownFields.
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
        // The first character selects a single candidate, and equals confirms it; for example,
        // "frames" reaches the frame case, fails equals and returns -1.
        switch (name.charAt(0)) {
        case 105:
            if (name.equals("image")) {
                return 3;
            }
            break;
        case 117:
            if (name.equals("url")) {
                return 4;
            }
            break;
        case 102:
            if (name.equals("frame")) {
                return 2;
            }
            break;
        case 99:
            if (name.equals("color")) {
                return 1;
            }
            break;
        case 97:
            if (name.equals("angle")) {
                return 0;
            }
            break;
        default:
            break;
        }
        return index;
    }

    public static RidlValueFactory<DStampObject> ridlFactory() {
        return new $Factory();
    }

    /**
     * Stores the caller's array reference as given. Passing null clears the flag, so
     * setImage(null) has the same effect on write as fieldUnsetImage.
     */
    @Deprecated
    public DStampObject setImage(byte[] image) {
        mImage = image;
        $fieldIsSet[3] = mImage != null;
        return this;
    }

    @Deprecated
    public byte[] getImage() {
        return mImage;
    }

    public void fieldUnsetImage() {
        $fieldIsSet[3] = false;
        mImage = null;
    }

    public boolean fieldIsSetImage() {
        return $fieldIsSet[3];
    }

    public DStampObject setUrl(String url) {
        mUrl = url;
        $fieldIsSet[4] = mUrl != null;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public void fieldUnsetUrl() {
        $fieldIsSet[4] = false;
        mUrl = null;
    }

    public boolean fieldIsSetUrl() {
        return $fieldIsSet[4];
    }

    public DStampObject setFrame(DRect frame) {
        mFrame = frame;
        $fieldIsSet[2] = mFrame != null;
        return this;
    }

    public DRect getFrame() {
        return mFrame;
    }

    public void fieldUnsetFrame() {
        $fieldIsSet[2] = false;
        mFrame = null;
    }

    public boolean fieldIsSetFrame() {
        return $fieldIsSet[2];
    }

    public DStampObject setColor(DColor color) {
        mColor = color;
        $fieldIsSet[1] = mColor != null;
        return this;
    }

    public DColor getColor() {
        return mColor;
    }

    public void fieldUnsetColor() {
        $fieldIsSet[1] = false;
        mColor = null;
    }

    public boolean fieldIsSetColor() {
        return $fieldIsSet[1];
    }

    /**
     * Unlike the reference setters, this always sets the flag, so setAngle(0) still makes write
     * emit an angle of 0.
     */
    public DStampObject setAngle(double angle) {
        mAngle = angle;
        $fieldIsSet[0] = true;
        return this;
    }

    public double getAngle() {
        return mAngle;
    }

    /**
     * Clearing the flag is what drops angle from write; the zero only resets what getAngle
     * reports.
     */
    public void fieldUnsetAngle() {
        $fieldIsSet[0] = false;
        mAngle = 0;
    }

    public boolean fieldIsSetAngle() {
        return $fieldIsSet[0];
    }

    /**
     * Requires and consumes a struct begin, then reads tag/value pairs until struct end. Color and
     * frame must arrive as nested structs, which fresh DColor and DRect instances parse before
     * they are set. Image must be bytes and url must be a string. An explicit null is consumed and
     * leaves the field as it was. A mismatched type throws with the field's name, and unmatched
     * tags are read generically into $unknownFields.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!(reader.isStructBegin())) {
            throw new RidlProtocolException("expecting struct begin for \'DStampObject\'");
        }
        reader.consume();
        int index;
        for (; !(reader.isStructEnd()); ) {
            if (!(reader.isTag())) {
                throw new RidlProtocolException("expecting tag for struct \'DStampObject\'");
            }
            RidlTag tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_ANGLE:
                if (reader.isDouble()) {
                    setAngle(reader.getDoubleValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting double for DStampObject.angle");
                }
                continue;
            case $INDEX_COLOR:
                if (reader.isStructBegin()) {
                    DColor color = new DColor();
                    color.read(reader);
                    setColor(color);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting DColor for DStampObject.color");
                }
                continue;
            case $INDEX_FRAME:
                if (reader.isStructBegin()) {
                    DRect frame = new DRect();
                    frame.read(reader);
                    setFrame(frame);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting DRect for DStampObject.frame");
                }
                continue;
            case $INDEX_IMAGE:
                if (reader.isBytes()) {
                    setImage(reader.getBytesValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting bytes for DStampObject.image");
                }
                continue;
            case $INDEX_URL:
                if (reader.isString()) {
                    setUrl(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for DStampObject.url");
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
        // The struct end is consumed before validate, so the reader has already moved past this
        // struct when validate runs.
        reader.consume();
        validate();
    }

    public void validate() throws RidlProtocolException {
    }

    /**
     * Reference fields are written only when they are both non-null and flagged. The output order
     * is image, url, frame, color, angle, which differs from the index order. Color and frame each
     * write their own nested struct, and unknown fields follow the known ones.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if ((mImage != null) && ($fieldIsSet[3])) {
            writer.writeTag($NAME_IMAGE);
            writer.writeBytes(mImage, 0, mImage.length);
        }
        if ((mUrl != null) && ($fieldIsSet[4])) {
            writer.writeTag($NAME_URL);
            writer.writeString(mUrl);
        }
        if ((mFrame != null) && ($fieldIsSet[2])) {
            writer.writeTag($NAME_FRAME);
            mFrame.write(writer);
        }
        if ((mColor != null) && ($fieldIsSet[1])) {
            writer.writeTag($NAME_COLOR);
            mColor.write(writer);
        }
        if ($fieldIsSet[0]) {
            writer.writeTag($NAME_ANGLE);
            writer.writeDouble(mAngle);
        }
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Returned by ridlFactory; each getValue call yields a new empty DStampObject.
     */
    private static class $Factory implements RidlValueFactory<DStampObject> {
        public DStampObject getValue() throws RidlProtocolException {
            return new DStampObject();
        }
    }
}
