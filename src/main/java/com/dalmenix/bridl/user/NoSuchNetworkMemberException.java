/*
 * Carries a user-service error naming a network id and a member Address, and moves it between
 * processes as an Android Parcel or over the Ridl protocol. Each field pairs a value with a flag
 * in $fieldIsSet that the setters and unset methods keep in step, and write sends only fields that
 * are both non-null and flagged. read fills the instance from a struct on a reader, hands a nested
 * struct to Address.read for the member, and saves unmatched tags in $unknownFields for write to
 * append. getMessage reports the id.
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

public class NoSuchNetworkMemberException extends UserServiceException implements Parcelable {

    private static final int $INDEX_ID = 0;
    private static final int $INDEX_MEMBER = 1;

    private static final String $NAME_ID = "id";
    private static final String $NAME_MEMBER = "member";

    public static final Parcelable.Creator<NoSuchNetworkMemberException> CREATOR =
        new Parcelable.Creator<NoSuchNetworkMemberException>() {
            public NoSuchNetworkMemberException createFromParcel(Parcel in) {
                return new NoSuchNetworkMemberException(in);
            }

            public NoSuchNetworkMemberException[] newArray(int size) {
                return new NoSuchNetworkMemberException[size];
            }
        };

    /**
     * Slot 0 flags the id and slot 1 the member, following the $INDEX constants.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private String mId;
    private Address mMember;

    private List<UnknownField> $unknownFields;

    public NoSuchNetworkMemberException() {
    }

    /**
     * Reads the flags, id and member in the same order writeToParcel writes them, so the two
     * orders must change together; unknown fields are not carried in the parcel, so the result has
     * none.
     */
    private NoSuchNetworkMemberException(Parcel in) {
        ClassLoader cl = NoSuchNetworkMemberException.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mId = (String) in.readValue(cl);
        mMember = (Address) in.readValue(cl);
    }

    /**
     * The member is replaced by the result of its own copy() rather than shared, while the
     * immutable id string is shared. The flags go into this instance's own array, and each unknown
     * field is rebuilt through the UnknownField constructor.
     */
    public NoSuchNetworkMemberException(NoSuchNetworkMemberException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, 
                         $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mId = that.mId;
        if (that.mMember != null) {
            mMember = that.mMember.copy();
        }
    }

    public NoSuchNetworkMemberException(Throwable cause) {
        super(cause);
    }

    /**
     * The detail message is also stored as the id, so getMessage returns it; a null message leaves
     * the id unset.
     */
    public NoSuchNetworkMemberException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
        setId(detailMessage);
    }

    public NoSuchNetworkMemberException(Exception cause) {
        super(cause);
    }

    public NoSuchNetworkMemberException(RidlProtocolReader reader) 
        throws RidlProtocolException {
        this();

        read(reader);
    }

    static public NoSuchNetworkMemberException init() {
        return new NoSuchNetworkMemberException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchNetworkMemberException(this);
    }

    public NoSuchNetworkMemberException copy() {
        return new NoSuchNetworkMemberException(this);
    }

    /**
     * Returns the live list, or null when no unmatched tag was read; edits to it change what write
     * emits.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NoSuchNetworkMemberException";
    }

    public String ridlTypeName() {
        return "user.NoSuchNetworkMemberException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
        out.writeValue(mMember);
    }

    /**
     * With no field ids defined, every tag that carries an id maps to -1 and becomes an unknown
     * field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Dispatches on the first character and confirms with equals: "member" gives 1 and "id" gives
     * 0, while "mode" starts with 'm' but fails equals and gives -1, as do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        switch (name.charAt(0)) {
        case 'm':
            if (name.equals($NAME_MEMBER)) {
                return $INDEX_MEMBER;
            }
            break;
        case 'i':
            if (name.equals($NAME_ID)) {
                return $INDEX_ID;
            }
            break;
        }

        return -1;
    }

    public static RidlValueFactory<NoSuchNetworkMemberException> ridlFactory() {
        return new $Factory();
    }

    /**
     * getValue returns a new instance with both fields unset, meant to be filled by read.
     */
    private static class $Factory
        implements RidlValueFactory<NoSuchNetworkMemberException> {
        public NoSuchNetworkMemberException getValue() 
            throws RidlProtocolException {
            return new NoSuchNetworkMemberException();
        }
    }

    public String getMessage() {
        return mId;
    }

    public NoSuchNetworkMemberException setId(String value) {
        mId = value;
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
     * Stores the given Address itself, not a copy; null clears the flag, so write skips the
     * member.
     */
    public NoSuchNetworkMemberException setMember(Address value) {
        mMember = value;
        $fieldIsSet[$INDEX_MEMBER] = mMember != null;
        return this;
    }

    public Address getMember() {
        return mMember;
    }

    public void fieldUnsetMember() {
        $fieldIsSet[$INDEX_MEMBER] = false;
        mMember = null;
    }

    public boolean fieldIsSetMember() {
        return $fieldIsSet[$INDEX_MEMBER];
    }

    /**
     * Requires a struct begin and consumes it, then reads tag and value pairs until the struct
     * end, which is consumed before validate runs. A null value is consumed and leaves its field
     * untouched; a wrong type throws with the field name.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for " +
                                            "'NoSuchNetworkMemberException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct " +
                                                "'NoSuchNetworkMemberException'");
            }
            RidlTag tag = reader.getTag();
            int index = tag.hasId() ?  ridlFieldIndex(tag.getId()) : 
                ridlFieldIndex(tag.getName());

            switch (index) {
            case $INDEX_ID:
                if (reader.isString()) {
                    setId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for " +
                                                    "NoSuchNetworkMemberException." + 
                                                    $NAME_ID);
                }
                break;
            case $INDEX_MEMBER:
                // The nested Address is read into a new object first and only then set, so a
                // RidlProtocolException from Address.read leaves mMember unchanged.
                if (reader.isStructBegin()) {
                    Address value = new Address();
                    value.read(reader);
                    setMember(value);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Address for " +
                                                    "NoSuchNetworkMemberException." + 
                                                    $NAME_MEMBER);
                }
                break;
            // Unmatched tags keep their raw value in arrival order, so write can emit them after
            // the known fields.
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, 
                                                   RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        if (mId != null && $fieldIsSet[$INDEX_ID]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }
        // The member is written as its tag followed by whatever Address.write emits.
        if (mMember != null && $fieldIsSet[$INDEX_MEMBER]) {
            writer.writeTag($NAME_MEMBER);
            mMember.write(writer);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Contains no checks, so validate never throws and any combination of set fields passes read
     * and write.
     */
    public void validate() throws RidlProtocolException {
    }
}
