/*
 * Defines an exception that doubles as a RIDL struct with a single optional string id, and can
 * also be written to an Android parcel. One presence flag tracks whether the id is set. setId
 * keeps that flag in step with the value, and write consults it. Reading matches the field by name
 * and stores any other tag as an unknown field, and write appends those unknown fields after the
 * id. getMessage exposes the id.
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

public class NoSuchThreadException extends UserServiceException implements Parcelable {
    public NoSuchThreadException() {
    }

    /**
     * The read order must mirror writeToParcel: the flag array first, then the id. The array from
     * the parcel replaces the initial one.
     */
    private NoSuchThreadException(Parcel in) {
        ClassLoader cl = NoSuchThreadException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mId = (String)in.readValue(cl);
    }

    /**
     * Flags go into this instance's own array, and the unknown-field list is rebuilt entry by
     * entry, so adding to one instance's list does not change the other's.
     */
    public NoSuchThreadException(NoSuchThreadException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mId = that.mId;
    }

    public NoSuchThreadException(Exception e) {
        super(e);
    }

    /**
     * The message doubles as the id, so getMessage returns it, and the field is flagged only if
     * the message is non-null.
     */
    public NoSuchThreadException(String msg, Exception e) {
        super(msg, e);
        setId(msg);
    }

    public NoSuchThreadException(Throwable cause) {
        super(cause);
    }

    public NoSuchThreadException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NoSuchThreadException init() {
        return new NoSuchThreadException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchThreadException(this);
    }

    public NoSuchThreadException copy() {
        return new NoSuchThreadException(this);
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
        return "NoSuchThreadException";
    }

    @Override
    public String ridlTypeName() {
        return "user.NoSuchThreadException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
    }

    /**
     * Because this always returns -1, id-tagged entries always land in the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * For a name starting with 'i', the full string must still equal "id". Any other name, such as
     * "index", yields -1, as do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch (name != null && !name.isEmpty() ? name.charAt(0) : 0) {
        case 'i':
            if (name.equals($NAME_ID)) {
                index = $INDEX_ID;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<NoSuchThreadException> ridlFactory() {
        return new RidlValueFactory<NoSuchThreadException>() {
            @Override
            public NoSuchThreadException getValue() throws RidlProtocolException {
                return new NoSuchThreadException();
            }
        };
    }

    /**
     * The message reflects the id field, so it is null when no id has been set.
     */
    @Override
    public String getMessage() {
        return mId;
    }

    /**
     * A null id clears the flag as well, which keeps write from emitting the field.
     */
    public NoSuchThreadException setId(String id) {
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

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned at a struct begin. Tags are read until struct end, and the
        // trailing consume moves past that end marker.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NoSuchThreadException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct '" + "NoSuchThreadException" + "'");
            }
            tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
            case $INDEX_ID:
                if (reader.isString()) {
                    setId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for NoSuchThreadException." + $NAME_ID);
                }
                break;
            default:
                // Unrecognised tags are stored with their values, in a list that is allocated on
                // first use, so that write can send them on unchanged.
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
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
        // The id is written only when it is both non-null and flagged. Unknown fields follow it in
        // their stored order.
        if (mId != null && $fieldIsSet[$INDEX_ID]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }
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
     * This is the id's slot in $fieldIsSet, which has one entry.
     */
    private static final int $INDEX_ID = 0;
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;
    private static final String $NAME_ID = "id";
    private String mId;
    /**
     * Android uses this creator to unparcel instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<NoSuchThreadException> CREATOR = new Parcelable.Creator<NoSuchThreadException>() {
        @Override
        public NoSuchThreadException createFromParcel(Parcel in) {
            return new NoSuchThreadException(in);
        }
        @Override
        public NoSuchThreadException[] newArray(int size) {
            return new NoSuchThreadException[size];
        }
    };
}
