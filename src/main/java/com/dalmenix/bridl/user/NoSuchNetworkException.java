/*
 * Carries a user-service error naming a network id, with that id doubling as the exception
 * message, and moves it between processes as an Android Parcel or over the Ridl protocol. setId
 * and fieldUnsetId keep the id's value and its flag in $fieldIsSet in step, and write sends the id
 * only when both show it present. read consumes one struct from a reader, matching tag names
 * through ridlFieldIndex and storing tags it cannot match in $unknownFields, which write appends
 * after the id.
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

public class NoSuchNetworkException extends UserServiceException implements Parcelable {

    private static final int $INDEX_ID = 0;

    private static final String $NAME_ID = "id";

    public static final Parcelable.Creator<NoSuchNetworkException> CREATOR =
        new Parcelable.Creator<NoSuchNetworkException>() {
            public NoSuchNetworkException createFromParcel(Parcel in) {
                return new NoSuchNetworkException(in);
            }

            public NoSuchNetworkException[] newArray(int size) {
                return new NoSuchNetworkException[size];
            }
        };

    private boolean[] $fieldIsSet = new boolean[1];

    private String mId;

    private List<UnknownField> $unknownFields;

    public NoSuchNetworkException() {
    }

    /**
     * Must read the flags and then the id, the order writeToParcel writes them; unknown fields are
     * not in the parcel, so the result has none.
     */
    private NoSuchNetworkException(Parcel in) {
        ClassLoader cl = NoSuchNetworkException.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mId = (String) in.readValue(cl);
    }

    /**
     * Gives the copy its own flag array and a new UnknownField for each saved entry; the id string
     * is shared, which is enough because strings are immutable.
     */
    public NoSuchNetworkException(NoSuchNetworkException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, 
                         $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mId = that.mId;
    }

    public NoSuchNetworkException(Throwable cause) {
        super(cause);
    }

    /**
     * The detail message also becomes the id, so getMessage returns it; a null message leaves the
     * id unset.
     */
    public NoSuchNetworkException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
        setId(detailMessage);
    }

    public NoSuchNetworkException(Exception cause) {
        super(cause);
    }

    public NoSuchNetworkException(RidlProtocolReader reader) 
        throws RidlProtocolException {
        this();

        read(reader);
    }

    static public NoSuchNetworkException init() {
        return new NoSuchNetworkException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NoSuchNetworkException(this);
    }

    public NoSuchNetworkException copy() {
        return new NoSuchNetworkException(this);
    }

    /**
     * Hands out the live list that write reads, or null if no unknown tag has been seen.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NoSuchNetworkException";
    }

    public String ridlTypeName() {
        return "user.NoSuchNetworkException";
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
     * No field has a numeric id, so a tag that carries one always falls through to the unknown
     * fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Checks the first character before the full comparison: "id" gives 0, while "icon" starts
     * with 'i' but fails equals and gives -1, as do null and empty names.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        switch (name.charAt(0)) {
        case 'i':
            if (name.equals($NAME_ID)) {
                return $INDEX_ID;
            }
            break;
        }

        return -1;
    }

    public static RidlValueFactory<NoSuchNetworkException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Each getValue call yields a new instance with the id unset, to be filled by read.
     */
    private static class $Factory
        implements RidlValueFactory<NoSuchNetworkException> {
        public NoSuchNetworkException getValue() 
            throws RidlProtocolException {
            return new NoSuchNetworkException();
        }
    }

    /**
     * Overrides the inherited message with the id, which is null when the id is unset.
     */
    public String getMessage() {
        return mId;
    }

    /**
     * A null value clears the flag, so write then skips the id.
     */
    public NoSuchNetworkException setId(String value) {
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
     * The reader must be on a struct begin, and each entry after it must be a tag followed by a
     * value. A null id value is consumed without touching the field, a non-string throws, and the
     * closing struct end is consumed before validate runs.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for " +
                                            "'NoSuchNetworkException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct " +
                                                "'NoSuchNetworkException'");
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
                                                    "NoSuchNetworkException." + 
                                                    $NAME_ID);
                }
                break;
            // Unmatched tags keep their raw value in the order read, so write can send them back.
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
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Contains no checks, so validate never throws and any id state passes read and write.
     */
    public void validate() throws RidlProtocolException {
    }
}
