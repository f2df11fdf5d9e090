/*
 * Carries a single id string as an exception that can also be read from and written to the ridl
 * protocol and passed through an Android Parcel. setId records in $fieldIsSet whether the id holds
 * a value, and write emits the id only when it is both flagged and non-null. read maps each struct
 * tag to a field index and keeps any entry it cannot map in $unknownFields, which write emits
 * after the id. The id also serves as the exception message.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class NoSuchContactException extends UserServiceException implements Parcelable {
    private static final int $INDEX_ID = 0;

    private static final String $NAME_ID = "id";

    public static final Parcelable.Creator<NoSuchContactException> CREATOR =
        new Parcelable.Creator<NoSuchContactException>() {
        @Override
        public NoSuchContactException createFromParcel(Parcel in) {
            return new NoSuchContactException(in);
        }

        @Override
        public NoSuchContactException[] newArray(int size) {
            return new NoSuchContactException[size];
        }
    };

    /**
     * Single flag at index 0, true once a non-null id has been stored.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    /**
     * Stays null until read meets a tag it cannot map; write and the copy constructor check for
     * null first.
     */
    private List<UnknownField> $unknownFields;

    private String mId;

    public NoSuchContactException() {
    }

    /**
     * Reads the flags and the id in the same order writeToParcel writes them; unknown fields are
     * not parceled, so $unknownFields stays null here.
     */
    private NoSuchContactException(Parcel in) {
        ClassLoader cl = NoSuchContactException.class.getClassLoader();
        $fieldIsSet = (boolean[])(boolean[])in.readValue(cl);
        mId = (String)in.readValue(cl);
    }

    /**
     * Copies the flag into this instance's own array and rebuilds each unknown field through its
     * copy constructor, so the copy's flags and list are independent of the source.
     */
    public NoSuchContactException(NoSuchContactException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf: that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mId = that.mId;
    }

    public NoSuchContactException(java.lang.Exception e) {
        super(e);
    }

    /**
     * Also stores the message as the id, so getMessage returns it and the id flag is set when the
     * message is non-null.
     */
    public NoSuchContactException(java.lang.String message, java.lang.Exception e) {
        super(message, e);
        this.setId(message);
    }

    public NoSuchContactException(java.lang.Throwable cause) {
        super(cause);
    }

    public NoSuchContactException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NoSuchContactException init() {
        return new NoSuchContactException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchContactException(this);
    }

    public NoSuchContactException copy() {
        return new NoSuchContactException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NoSuchContactException";
    }


    public String ridlTypeName() {
        return "user.NoSuchContactException";
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
    }

    /**
     * Numeric tags map to no field, so any id-tagged entry is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Checks the first letter, then the full name; only "id" returns 0, and null, empty or other
     * names such as "item" return -1 and are treated as unknown.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
            case 'i':
                if (name.equals($NAME_ID)) {
                    return $INDEX_ID;
                }
                break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<NoSuchContactException> ridlFactory() {
        return new $Factory();
    }

    static private class $Factory implements RidlValueFactory<NoSuchContactException> {
        @Override
        public NoSuchContactException getValue() throws RidlProtocolException {
            return new NoSuchContactException();
        }
    }

    /**
     * Returns the id, so the message is null until an id is set.
     */
    @Override
    public String getMessage() {
        return mId;
    }

    /**
     * Passing null clears the flag, so write then omits the id.
     */
    public NoSuchContactException setId(String id) {
        mId = id;
        $fieldIsSet[$INDEX_ID] = mId != null;
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[$INDEX_ID] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[$INDEX_ID];
    }

    /**
     * Expects struct begin, then tag and value pairs until struct end, consuming the end marker
     * before validating. A repeated "id" tag overwrites the earlier value.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for '" + ridlShortTypeName() + "'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct '" + ridlShortTypeName() + "'");
            }
            RidlTag tag = reader.getTag();
            int fieldIndex;
            if (tag.hasId()) {
                fieldIndex = ridlFieldIndex(tag.getId());
            } else {
                fieldIndex = ridlFieldIndex(tag.getName());
            }
            switch (fieldIndex) {
            case $INDEX_ID:
                // A null value is consumed and leaves the id as it was; any other non-string value
                // aborts the read.
                if (reader.isString()) {
                    setId(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for " + ridlShortTypeName() + "." + $NAME_ID);
                } else {
                    reader.consume();
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                // Reading the whole value through RidlAnyValue moves the reader past it and keeps
                // tag and value together for write to emit later.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is written, so a failure leaves no partial struct in the
        // writer.
        validate();
        writer.writeStructBegin();
        // Both the flag and a non-null value are required; unknown fields follow the id.
        if (mId != null && $fieldIsSet[$INDEX_ID]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
