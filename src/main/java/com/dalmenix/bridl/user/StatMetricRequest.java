/*
 * Carries one metric report made of a MetricType, a string key and an int value, all three
 * required. It is serialized over the RIDL protocol, through Android Parcels, and copied. A
 * three-slot boolean array records which fields were set, and validate rejects the object unless
 * all three slots are true. Read calls validate at its end and write calls it before any output,
 * and unknown tags met while reading are written back after the known fields.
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

public class StatMetricRequest extends RidlValueBase implements Parcelable {
    public StatMetricRequest() {
    }

    @SuppressWarnings("unchecked")
    private StatMetricRequest(Parcel in) {
        // Values are read in the order writeToParcel writes them: flags, type, key, value.
        ClassLoader $classLoader = StatMetricRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($classLoader);
        mType = (MetricType)in.readValue($classLoader);
        mKey = (String)in.readValue($classLoader);
        // writeToParcel boxes the int value, so an Integer comes back here and is unboxed into
        // mValue.
        mValue = (Integer)in.readValue($classLoader);
    }

    public StatMetricRequest(StatMetricRequest other) {
        // The copy length is this object's three-slot array, which must match the source's size.
        System.arraycopy(other.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (other.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField $uf : other.$unknownFields) {
                $unknownFields.add(new UnknownField($uf));
            }
        }
        // The type and key references are shared with the source, and the int is copied by value.
        mType = other.mType;
        mKey = other.mKey;
        mValue = other.mValue;
    }

    public StatMetricRequest(RidlProtocolReader $reader) throws RidlProtocolException {
        this();
        read($reader);
    }

    public static StatMetricRequest init() {
        return new StatMetricRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new StatMetricRequest(this);
    }

    public StatMetricRequest copy() {
        return new StatMetricRequest(this);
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
        return "StatMetricRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.StatMetricRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mType);
        out.writeValue(mKey);
        out.writeValue(mValue);
    }

    public static final Parcelable.Creator<StatMetricRequest> CREATOR
        = new Parcelable.Creator<StatMetricRequest>() {
        public StatMetricRequest createFromParcel(Parcel in) {
            return new StatMetricRequest(in);
        }

        public StatMetricRequest[] newArray(int size) {
            return new StatMetricRequest[size];
        }
    };

    /**
     * Slots follow the $INDEX constants: key is 0, type is 1 and value is 2, which is not the
     * order the fields are declared or written in.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    private MetricType mType;
    private String mKey;
    /**
     * Being a primitive, this field can be marked unset only by its flag; fieldUnsetValue also
     * resets it to 0.
     */
    private int mValue;

    private static final String $NAME_TYPE = "type";
    private static final int $INDEX_TYPE = 1;
    private static final String $NAME_KEY = "key";
    private static final int $INDEX_KEY = 0;
    private static final String $NAME_VALUE = "value";
    private static final int $INDEX_VALUE = 2;

    private static int ridlFieldIndex(int $id) {
        // No field has a numeric id, so id-tagged entries fall to read's default case and are kept
        // as unknown fields.
        return -1;
    }

    private static int ridlFieldIndex(String $name) {
        if ($name == null || $name.length() == 0) {
            return -1;
        }
        // The switch picks a branch by first character and then compares the whole name. For
        // example, "value" reaches 'v' and returns 2, while "vals" reaches 'v', fails equals and
        // returns -1.
        switch ($name.charAt(0)) {
            case 't':
                if ($name.equals($NAME_TYPE)) {
                    return $INDEX_TYPE;
                }
                return -1;
            case 'k':
                if ($name.equals($NAME_KEY)) {
                    return $INDEX_KEY;
                }
                return -1;
            case 'v':
                if ($name.equals($NAME_VALUE)) {
                    return $INDEX_VALUE;
                }
                return -1;
        }
        return -1;
    }

    public static RidlValueFactory<StatMetricRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<StatMetricRequest> {
        public StatMetricRequest getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new StatMetricRequest();
        }
    }

    public StatMetricRequest setType(MetricType value) {
        // Passing null clears the type and marks it unset, which makes validate throw later.
        mType = value;
        $fieldIsSet[$INDEX_TYPE] = (mType != null);
        return this;
    }

    public MetricType getType() {
        return mType;
    }

    public void fieldUnsetType() {
        $fieldIsSet[$INDEX_TYPE] = false;
        mType = null;
    }

    public boolean fieldIsSetType() {
        return $fieldIsSet[$INDEX_TYPE];
    }

    public StatMetricRequest setKey(String value) {
        mKey = value;
        $fieldIsSet[$INDEX_KEY] = (mKey != null);
        return this;
    }

    public String getKey() {
        return mKey;
    }

    public void fieldUnsetKey() {
        $fieldIsSet[$INDEX_KEY] = false;
        mKey = null;
    }

    public boolean fieldIsSetKey() {
        return $fieldIsSet[$INDEX_KEY];
    }

    public StatMetricRequest setValue(int value) {
        // The flag is always raised because an int cannot be null, so setValue(0) counts as set
        // even though 0 is also the value left after unsetting.
        mValue = value;
        $fieldIsSet[$INDEX_VALUE] = true;
        return this;
    }

    public int getValue() {
        return mValue;
    }

    public void fieldUnsetValue() {
        $fieldIsSet[$INDEX_VALUE] = false;
        mValue = 0;
    }

    public boolean fieldIsSetValue() {
        return $fieldIsSet[$INDEX_VALUE];
    }

    private List<UnknownField> $unknownFields;

    @Override
    public void read(RidlProtocolReader $reader) throws RidlProtocolException {
        if (!$reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'StatMetricRequest'");
        }
        $reader.consume();
        while (!$reader.isStructEnd()) {
            if (!$reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'StatMetricRequest'");
            }
            RidlTag $tag = $reader.getTag();
            int $index;
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }
            switch ($index) {
                case $INDEX_TYPE:
                    if ($reader.isLong()) {
                        // The wire carries a long and the cast keeps its low 32 bits, so
                        // 4294967297 becomes 1 before the code is looked up as a MetricType.
                        int typeValue = (int)$reader.getLongValue();
                        MetricType typeResolved = MetricType.findByValue(typeValue);
                        // If findByValue returns null for an unmatched code, setType leaves the
                        // flag false, and the validate at the end of read throws for the missing
                        // type.
                        setType(typeResolved);
                    } else if ($reader.isNull()) {
                        // Because every field is required, skipping a null here makes the final
                        // validate throw.
                        $reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting MetricType for StatMetricRequest.type");
                    }
                    break;
                case $INDEX_KEY:
                    if ($reader.isString()) {
                        String keyValue = $reader.getStringValue();
                        setKey(keyValue);
                    } else if ($reader.isNull()) {
                        $reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for StatMetricRequest.key");
                    }
                    break;
                case $INDEX_VALUE:
                    if ($reader.isLong()) {
                        // The same narrowing applies here: only the low 32 bits of the long are
                        // kept.
                        int valueValue = (int)$reader.getLongValue();
                        setValue(valueValue);
                    } else if ($reader.isNull()) {
                        $reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for StatMetricRequest.value");
                    }
                    break;
                default:
                    // Unmatched names and id tags are kept with their values, in a list created
                    // only when first needed.
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
            }
        }
        // end of struct
        $reader.consume();
        // Runs after the struct end is consumed, so an object missing any of the three fields is
        // rejected only once the whole struct has been read.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter $writer) throws RidlProtocolException {
        // Validating first means a missing field throws before anything is written. Since setType
        // and setKey raise their flags only for non-null values, type and key are non-null by the
        // time mType.getValue() and writeString run, unless the flags came from a Parcel.
        validate();
        $writer.writeStructBegin();
        // All three fields are written without checks, in the order type, key, value, because
        // validate has already required them.
        $writer.writeTag($NAME_TYPE);
        $writer.writeLong(mType.getValue());
        $writer.writeTag($NAME_KEY);
        $writer.writeString(mKey);
        $writer.writeTag($NAME_VALUE);
        $writer.writeLong(mValue);
        // Unknown fields kept by read are written after the known fields.
        if ($unknownFields != null) {
            for (UnknownField $uf : $unknownFields) {
                $uf.write($writer);
            }
        }
        $writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // Checks run in the order type, key, value and the first missing one throws, so an object
        // with only key set fails with the message about 'type'.
        if (!$fieldIsSet[$INDEX_TYPE]) {
            throw new RidlProtocolException("Required field 'type' for struct 'StatMetricRequest' is unset");
        }
        if (!$fieldIsSet[$INDEX_KEY]) {
            throw new RidlProtocolException("Required field 'key' for struct 'StatMetricRequest' is unset");
        }
        if (!$fieldIsSet[$INDEX_VALUE]) {
            throw new RidlProtocolException("Required field 'value' for struct 'StatMetricRequest' is unset");
        }
    }
 }
