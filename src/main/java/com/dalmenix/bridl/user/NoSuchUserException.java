/*
 * Defines an exception that is also a RIDL struct holding one optional string naming or
 * identifying a user, and that can be passed through an Android parcel. A one-element flag array
 * records whether that string is present. The setter and the unset method keep that flag
 * consistent, and write emits the field only when it is flagged. Read keeps unrecognised tags as
 * unknown fields, and write emits them after the known field. getMessage returns the name-or-id
 * value.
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

public class NoSuchUserException extends UserServiceException implements Parcelable {
    public NoSuchUserException() {
    }

    /**
     * Parcel fields are read back in the order writeToParcel wrote them, flags before the string.
     * The flag array from the parcel takes the place of the default array.
     */
    private NoSuchUserException(Parcel in) {
        ClassLoader cl = NoSuchUserException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mNameOrId = (String)in.readValue(cl);
    }

    /**
     * Presence flags are copied element by element. Each unknown field is recreated through its
     * copy constructor into a new list, so the lists of the two instances stay separate.
     */
    public NoSuchUserException(NoSuchUserException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mNameOrId = that.mNameOrId;
    }

    public NoSuchUserException(Exception e) {
        super(e);
    }

    /**
     * The message is saved as the name-or-id, which is the value getMessage returns. It is marked
     * present only when it is non-null.
     */
    public NoSuchUserException(String msg, Exception e) {
        super(msg, e);
        setNameOrId(msg);
    }

    public NoSuchUserException(Throwable cause) {
        super(cause);
    }

    public NoSuchUserException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NoSuchUserException init() {
        return new NoSuchUserException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchUserException(this);
    }

    public NoSuchUserException copy() {
        return new NoSuchUserException(this);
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
        return "NoSuchUserException";
    }

    @Override
    public String ridlTypeName() {
        return "user.NoSuchUserException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mNameOrId);
    }

    /**
     * No numeric id is recognised, so every id-tagged entry becomes an unknown field during read.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Names starting with 'n' are checked in full against "nameOrId". A name such as "nickname"
     * shares the first letter but returns -1, and so do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch (name != null && !name.isEmpty() ? name.charAt(0) : 0) {
        case 'n':
            if (name.equals($NAME_NAMEORID)) {
                index = $INDEX_NAMEORID;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<NoSuchUserException> ridlFactory() {
        return new RidlValueFactory<NoSuchUserException>() {
            @Override
            public NoSuchUserException getValue() throws RidlProtocolException {
                return new NoSuchUserException();
            }
        };
    }

    /**
     * The result is taken from the name-or-id field, so it is null until that field is set.
     */
    @Override
    public String getMessage() {
        return mNameOrId;
    }

    /**
     * Setting null leaves the field unflagged, so write skips it.
     */
    public NoSuchUserException setNameOrId(String nameOrId) {
        mNameOrId = nameOrId;
        $fieldIsSet[$INDEX_NAMEORID] = mNameOrId != null;
        return this;
    }

    public String getNameOrId() {
        return mNameOrId;
    }

    public void fieldUnsetNameOrId() {
        $fieldIsSet[$INDEX_NAMEORID] = false;
        mNameOrId = null;
    }

    public boolean fieldIsSetNameOrId() {
        return $fieldIsSet[$INDEX_NAMEORID];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must start at a struct begin. Each entry inside must be a tag, and the final
        // consume passes the struct end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NoSuchUserException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct '" + "NoSuchUserException" + "'");
            }
            tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
            case $INDEX_NAMEORID:
                if (reader.isString()) {
                    setNameOrId(reader.getStringValue());
                } else if (reader.isNull()) {
                    // A null value is consumed, and any value already held is kept.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for NoSuchUserException." + $NAME_NAMEORID);
                }
                break;
            default:
                // The list is allocated lazily. Each unrecognised tag is saved with its value so
                // that a later write reproduces it after the known field.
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
        // The field is written only when it is non-null and flagged. Unknown fields are appended
        // in their stored order.
        if (mNameOrId != null && $fieldIsSet[$INDEX_NAMEORID]) {
            writer.writeTag($NAME_NAMEORID);
            writer.writeString(mNameOrId);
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
     * This is the single slot in $fieldIsSet, which has length 1.
     */
    private static final int $INDEX_NAMEORID = 0;
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;
    private static final String $NAME_NAMEORID = "nameOrId";
    private String mNameOrId;
    /**
     * Android calls this creator to rebuild parcelled instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NoSuchUserException> CREATOR = new Parcelable.Creator<NoSuchUserException>() {
        @Override
        public NoSuchUserException createFromParcel(Parcel in) {
            return new NoSuchUserException(in);
        }
        @Override
        public NoSuchUserException[] newArray(int size) {
            return new NoSuchUserException[size];
        }
    };
}
