/*
 * Gathers the string keys and values used for shared analytics parameters, such as the type key
 * and its photo, rating, location and poll values, inside a value type that declares no fields.
 * Deserialising through read keeps every tagged entry as an unknown field in the order it arrived.
 * write emits that same list inside struct markers, so a read followed by a write passes the
 * entries on in the same order. The Parcelable path carries only the zero-length field-set flags.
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

public class CommonParam extends RidlValueBase implements Parcelable {

    public static final String KEY_TYPE = "type";

    public static final String VALUE_TRUE = "true";

    public static final String VALUE_FALSE = "false";

    public static final String TYPE_PHOTO = "photo";

    public static final String TYPE_RATING = "rating";

    public static final String TYPE_LOCATION = "location";

    public static final String TYPE_POLL = "poll";
    public static final Creator<CommonParam> CREATOR = new Creator<CommonParam>() {
        public CommonParam createFromParcel(Parcel in) {
            return new CommonParam(in);
        }

        public CommonParam[] newArray(int size) {
            return new CommonParam[size];
        }
    };
    private boolean[] $fieldIsSet = new boolean[0];
    private List<UnknownField> $unknownFields;

    public CommonParam() {
    }

    private CommonParam(Parcel in) {
        ClassLoader cl = CommonParam.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    /**
     * The copy gets its own list and a new UnknownField per entry, so adding or removing entries
     * on one instance does not touch the other; a null source list stays null.
     */
    public CommonParam(CommonParam that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public CommonParam(RidlProtocolReader reader) throws RidlProtocolException{
        this();
        read(reader);
    }

    public static CommonParam init() {
        return new CommonParam();
    }

    public RidlValue ridlCopy() {
        return new CommonParam(this);
    }

    public CommonParam copy() {
        return new CommonParam(this);
    }

    /**
     * Returns the live list, not a copy, so entries a caller adds or removes here are what write
     * will emit; null means no tag has been read.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "analytics";
    }

    public String ridlShortTypeName() {
        return "CommonParam";
    }

    public String ridlTypeName() {
        return "analytics.CommonParam";
    }
    public int describeContents() {
        return    0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<CommonParam> ridlFactory() {
        return new $Factory();
    }

    /**
     * Expects the reader to be on a struct-begin marker and throws before consuming anything if it
     * is elsewhere.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'CommonParam'");
        }
        reader.consume();
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'CommonParam'");
            }
            RidlTag tag = reader.getTag();
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        reader.consume();
        // validate has an empty body, so it cannot throw here, and it runs only after the end
        // marker has been consumed.
        validate();
    }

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

    /**
     * ridlFactory builds a new factory on each call, and each getValue returns a new empty
     * instance.
     */
    private static class $Factory implements RidlValueFactory<CommonParam> {
        public CommonParam getValue() throws RidlProtocolException {
            return new CommonParam();
        }
    }
}
