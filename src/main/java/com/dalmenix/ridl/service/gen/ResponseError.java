/*
 * Carries an error inside a Response: a required type string and an optional value of any type.
 * The presence flags, lazily created unknown-field list and tag loop work as in Response. validate
 * rejects any instance whose type is unset, and both read and write call it, so an error without a
 * type can neither be parsed nor sent. Unmatched names and id-carrying tags are kept and written
 * back after the known fields.
 */
package com.dalmenix.ridl.service.gen;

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

@SuppressWarnings("all")
public class ResponseError extends RidlValueBase {

    private static final String $NAME_TYPE = "type";
    private static final String $NAME_VALUE = "value";
    private static final int $INDEX_TYPE = 0;
    private static final int $INDEX_VALUE = 1;

    /**
     * Slot 0 tracks type and slot 1 tracks value; validate reads slot 0.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private List<UnknownField> $unknownFields;

    private String mType;
    private RidlValue mValue;

    public ResponseError() {}

    /**
     * Copies the flags and each unknown field, shares the immutable type string, and copies value
     * through ridlCopy when present.
     */
    public ResponseError(ResponseError that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mType = that.mType;

        if (that.mValue != null) {
            this.mValue = that.mValue.ridlCopy();
        }
    }

    /**
     * Throws if the stream lacks a non-null type, since read ends with validate.
     */
    public ResponseError(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static ResponseError init() {
        return new ResponseError();
    }

    public RidlValue ridlCopy() {
        return new ResponseError(this);
    }

    public ResponseError copy() {
        return new ResponseError(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "ResponseError";
    }

    public String ridlTypeName() {
        return "ridl.ResponseError";
    }

    /**
     * Every id gives -1, so id-tagged entries always become unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * "value" and "type" start with different letters, so one equals check decides each. "vendor"
     * reaches case 'v', fails it and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;

        switch (name.charAt(0)) {
        case 'v':
            if (name.equals($NAME_VALUE)) return $INDEX_VALUE;
            break;
        case 't':
            if (name.equals($NAME_TYPE)) return $INDEX_TYPE;
            break;
        }

        return -1;
    }

    public static RidlValueFactory<ResponseError> ridlFactory() {
        return new $Factory();
    }

    /**
     * Passing null clears the flag, which then makes validate fail.
     */
    public ResponseError setType(String type) {
        mType = type;
        $fieldIsSet[$INDEX_TYPE] = mType != null;
        return this;
    }

    public String getType() {
        return mType;
    }

    public void fieldUnsetType() {
        $fieldIsSet[$INDEX_TYPE] = false;
        mType = null;
    }

    public boolean fieldIsSetType() {
        return $fieldIsSet[$INDEX_TYPE];
    }

    /**
     * Flags value as set even for null; write still skips it unless the value is non-null.
     */
    public ResponseError setValue(RidlValue value) {
        mValue = value;
        $fieldIsSet[$INDEX_VALUE] = true;
        return this;
    }

    public RidlValue getValue() {
        return mValue;
    }

    public void fieldUnsetValue() {
        $fieldIsSet[$INDEX_VALUE] = false;
        mValue = null;
    }

    public boolean fieldIsSetValue() {
        return $fieldIsSet[$INDEX_VALUE];
    }

    /**
     * Accepts any value type, read through RidlAnyValue.
     */
    public void readValue(RidlProtocolReader reader) throws RidlProtocolException {
        RidlValue obj = RidlAnyValue.readValue(reader);
        this.setValue(obj);
    }

    /**
     * A null type is consumed without setting the flag, so a struct whose type is null fails at
     * the final validate.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (reader.isStructBegin()) {
            reader.consume();
        } else {
            throw new RidlProtocolException("expecting struct begin for 'ResponseError'");
        }

        while (!reader.isStructEnd()) {

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ResponseError'");
            }

            RidlTag tag = reader.getTag();
            int idx;

            if (tag.hasId()) {
                idx = ridlFieldIndex(tag.getId());
            } else {
                idx = ridlFieldIndex(tag.getName());
            }

            switch (idx) {
            case $INDEX_VALUE:
                this.readValue(reader);
                break;
            case $INDEX_TYPE:
                if (reader.isString()) {
                    this.setType(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ResponseError.type");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        // The struct end is consumed before validation, so a missing type is reported only after
        // the whole struct has been read.
        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();
        // No flag check is needed here. validate has passed, and the type flag is true only while
        // mType is non-null, because setType ties them and fieldUnsetType clears both.
        writer.writeTag($NAME_TYPE);
        writer.writeString(mType);

        if ($fieldIsSet[$INDEX_VALUE] && mValue != null) {
            writer.writeTag($NAME_VALUE);
            mValue.write(writer);
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Enforces the one rule of this type: type must be flagged.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_TYPE]) {
            throw new RidlProtocolException("Required field 'type' for struct 'ResponseError' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<ResponseError> {

        @Override
        public ResponseError getValue() throws RidlProtocolException {
            return new ResponseError();
        }

    }
}
