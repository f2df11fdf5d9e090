/*
 * Holds four optional int channels r, g, b and a and converts them the same way as the other
 * struct types. read() fills them from tagged long values, write() emits only flagged channels
 * followed by any unknown tags, and the Parcel pair and copy constructor carry the flags along
 * with the values. Because an int cannot be null, only the flags tell an unset channel from one
 * set to 0.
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

public class DColor extends RidlValueBase implements Parcelable {

    /**
     * Unknown tags met by read(), null until the first one, emitted again by write().
     */
    private List<UnknownField> $unknownFields;
    /**
     * Presence flags by $INDEX_ constant: a 0, b 1, g 2, r 3; setters and write() use these slot
     * numbers as literals.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    public static DColor init() { return new DColor(); }

    public static final Parcelable.Creator<DColor> CREATOR
      = new Parcelable.Creator<DColor>() {

        @Override
        public DColor createFromParcel(Parcel in) {
            return new DColor(in);
        }

        @Override
        public DColor[] newArray(int size) {
            return new DColor[size];
        }
    };

    @Override
    public RidlValue ridlCopy() { return new DColor(this); }

    public DColor copy() { return new DColor(this); }

    public List<UnknownField> unknownFields() { return $unknownFields; }

    @Override
    public String ridlNamespace() { return "user"; }
    @Override
    public String ridlShortTypeName() { return "DColor"; }
    @Override
    public String ridlTypeName() { return "user.DColor"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flags go first, then r, g, b, a; the Parcel constructor must read them in this same
        // order.
        out.writeValue($fieldIsSet);
        out.writeValue(mR);
        out.writeValue(mG);
        out.writeValue(mB);
        out.writeValue(mA);
    }

    private static final int $INDEX_R = 3;
    private static final int $INDEX_G = 2;
    private static final int $INDEX_B = 1;
    private static final int $INDEX_A = 0;
    private static final String $NAME_R = "r";
    private static final String $NAME_G = "g";
    private static final String $NAME_B = "b";
    private static final String $NAME_A = "a";

    /**
     * No numeric cases exist, so any id-tagged entry falls into the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Matches on the first letter, then exactly, so "r" gives 3 while "red" enters case 'r', fails
     * equals and gives -1; null or empty names give -1.
     */
    private static int ridlFieldIndex(String name) {
        if (null == name || 0 == name.length())
            return -1;
        switch (name.charAt(0)) {
            case 'a'://a
                if (name.equals($NAME_A)) return $INDEX_A;
                else return -1;
            case 'b'://b
                if (name.equals($NAME_B)) return $INDEX_B;
                else return -1;
            case 'g'://g
                if (name.equals($NAME_G)) return $INDEX_G;
                else return -1;
            case 'r'://r
                if (name.equals($NAME_R)) return $INDEX_R;
                else return -1;
            default:
                return -1;
        }
    }

    public static RidlValueFactory<DColor> ridlFactory() { return new $Factory(); }

    private int mR;

    /**
     * Every int setter marks its flag true, 0 included, so setR(0) counts as set and write() will
     * emit r as 0.
     */
    public DColor setR(int r) {
        mR = r;
        $fieldIsSet[3] = true;
        return this;
    }

    public int getR() { return mR; }
    /**
     * Also resets the value to 0, so getR() reads the same as on a fresh object.
     */
    public void fieldUnsetR() {
        $fieldIsSet[3] = false;
        mR = 0;
    }
    public boolean fieldIsSetR() { return $fieldIsSet[3]; }

    private int mG;

    public DColor setG(int g) {
        mG = g;
        $fieldIsSet[2] = true;
        return this;
    }

    public int getG() { return mG; }
    public void fieldUnsetG() {
        $fieldIsSet[2] = false;
        mG = 0;
    }
    public boolean fieldIsSetG() { return $fieldIsSet[2]; }

    private int mB;

    public DColor setB(int b) {
        mB = b;
        $fieldIsSet[1] = true;
        return this;
    }

    public int getB() { return mB; }
    public void fieldUnsetB() {
        $fieldIsSet[1] = false;
        mB = 0;
    }
    public boolean fieldIsSetB() { return $fieldIsSet[1]; }

    private int mA;

    public DColor setA(int a) {
        mA = a;
        $fieldIsSet[0] = true;
        return this;
    }

    public int getA() { return mA; }
    public void fieldUnsetA() {
        $fieldIsSet[0] = false;
        mA = 0;
    }
    public boolean fieldIsSetA() { return $fieldIsSet[0]; }

    /**
     * Each channel comes back boxed as Integer and is unboxed into its int field.
     */
    private DColor(Parcel in) {
        ClassLoader cl = DColor.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mR = (Integer)in.readValue(cl);
        mG = (Integer)in.readValue(cl);
        mB = (Integer)in.readValue(cl);
        mA = (Integer)in.readValue(cl);
    }

    public DColor() {}

    public DColor(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * The channels are ints and copy by value; unknown entries go into a new list.
     */
    public DColor(DColor that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        this.mR = that.mR;
        this.mG = that.mG;
        this.mB = that.mB;
        this.mA = that.mA;
    }

    public void validate() throws RidlProtocolException {

    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The loop runs as in DBubbleObject.read: struct begin, tag and value pairs until struct
        // end, which is consumed afterwards.
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'DColor'");
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'DColor'");
            RidlTag tag = reader.getTag();
            final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
            case $INDEX_R:
                // The long is narrowed by an int cast that keeps its low 32 bits, so 4294967551
                // stores 255; an explicit null is consumed and leaves r and its flag unchanged.
                if (reader.isLong()) {
                    setR((int)reader.getLongValue());
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting int for DColor.r");
                break;
            case $INDEX_G:
                if (reader.isLong()) {
                    setG((int)reader.getLongValue());
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting int for DColor.g");
                break;
            case $INDEX_B:
                if (reader.isLong()) {
                    setB((int)reader.getLongValue());
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting int for DColor.b");
                break;
            case $INDEX_A:
                if (reader.isLong()) {
                    setA((int)reader.getLongValue());
                } else if (reader.isNull()) { reader.consume(); }
                else
                    throw new RidlProtocolException("expecting int for DColor.a");
                break;
            default:
                // Unmatched names and all id-tagged entries are stored with a generically read
                // value.
                if ($unknownFields == null) $unknownFields = new ArrayList<>();
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Only flagged channels are written, each as a long under its name, in r, g, b, a order.
        if ($fieldIsSet[3]) {
            writer.writeTag($NAME_R);
            writer.writeLong(mR);
        }
        if ($fieldIsSet[2]) {
            writer.writeTag($NAME_G);
            writer.writeLong(mG);
        }
        if ($fieldIsSet[1]) {
            writer.writeTag($NAME_B);
            writer.writeLong(mB);
        }
        if ($fieldIsSet[0]) {
            writer.writeTag($NAME_A);
            writer.writeLong(mA);
        }
        // Unknown fields go after the four channels.
        if (null != $unknownFields)
            for (UnknownField field : $unknownFields)
                field.write(writer);
        writer.writeStructEnd();
    }

    /**
     * Supplies empty DColor instances to code that works through RidlValueFactory.
     */
    private static class $Factory implements RidlValueFactory<DColor> {
        public DColor getValue() throws RidlProtocolException { return new DColor(); }
    }
}
