/*
 * Holds the parameter keys used for drawing analytics, stamp, bubble and pencil, in a RIDL value
 * type that declares no fields of its own. Reading stores each tag and its value as an unknown
 * field, and writing sends them back in the same order. Copying gives the new instance its own
 * list of entry copies. Only the field-set flag array crosses a Parcel.
 */
package com.dalmenix.bridl.analytics;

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

public class DrawingParam extends RidlValueBase implements Parcelable {

    public final static String KEY_STAMP = "stamp";

    public final static String KEY_STAMP_USED = "stamp";

    public final static String KEY_DRAW_BUBBLE = "bubble";

    public final static String KEY_PENCIL = "pencil";

    /**
     * createFromParcel goes through the private Parcel constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<DrawingParam> CREATOR = new Creator<DrawingParam>() {
        public DrawingParam createFromParcel(Parcel in) {
            return new DrawingParam(in);
        }

        public DrawingParam[] newArray(int size) {
            return new DrawingParam[size];
        }
    };
    /**
     * No tracked fields are declared, so this starts at length zero; the Parcel constructor
     * replaces it with whatever array was parcelled.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    private List<UnknownField> $unknownFields;

    public DrawingParam() {
    }

    private DrawingParam(Parcel in) {
        ClassLoader cl = DrawingParam.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    /**
     * arraycopy copies this instance's zero flags, so it moves nothing; the unknown-field list is
     * copied entry by entry only when the source has one.
     */
    public DrawingParam(DrawingParam that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public DrawingParam(RidlProtocolReader reader) throws RidlProtocolException{
        this();
        read(reader);
    }

    public static DrawingParam init() {
        return new DrawingParam();
    }

    public RidlValue ridlCopy() {
        return new DrawingParam(this);
    }

    public DrawingParam copy() {
        return new DrawingParam(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "analytics";
    }

    public String ridlShortTypeName() {
        return "DrawingParam";
    }

    public String ridlTypeName() {
        return "analytics.DrawingParam";
    }
    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    public int describeContents() {
        return    0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<DrawingParam> ridlFactory() {
        return new $Factory();
    }

    /**
     * Trace for a struct with one tag T and value v: the begin marker is consumed, the loop reads
     * T, RidlAnyValue.readValue takes v, the list becomes [T:v], and the end marker is consumed
     * before validate.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DrawingParam'");
        }
        reader.consume();
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DrawingParam'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        reader.consume();
        validate();
    }

    /**
     * Emits begin, then each stored unknown field in list order, then end; an instance that was
     * never read writes an empty struct.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }


    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<DrawingParam> {
        public DrawingParam getValue() throws RidlProtocolException {
            return new DrawingParam();
        }
    }
}
