/*
 * Carries a user-service error about an external address, whose one optional string field,
 * address, is also what getMessage reports. Like the other RIDL values, it can be read from and
 * written to a protocol stream, written to an Android Parcel, and deep-copied. A one-slot flag
 * array tracks whether address was set. Tags the reader cannot map are kept and written back after
 * address.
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

public class ExternalAddressExistsException extends UserServiceException implements Parcelable {

    private static final String $NAME_ADDRESS = "address"; //$NON-NLS-1$

    private static final int $INDEX_ADDRESS = 0;

    /**
     * Parcel creator that delegates to the private Parcel constructor, which must mirror the write
     * order of writeToParcel.
     */
    public static final Creator<ExternalAddressExistsException> CREATOR = new Creator<ExternalAddressExistsException>() {
        public ExternalAddressExistsException createFromParcel(Parcel parcel) {
            return new ExternalAddressExistsException(parcel);
        }

        public ExternalAddressExistsException[] newArray(int size) {
            return new ExternalAddressExistsException[size];
        }
    };

    /**
     * Single flag for address at index 0; it is true only after a non-null address was set.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private String mAddress;

    private List<UnknownField> $unknownFields;

    /**
     * Reads the flag array and then the address string, in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    private ExternalAddressExistsException(Parcel parcel) {
        super();
        ClassLoader classLoader = ExternalAddressExistsException.class.getClassLoader();
        $fieldIsSet = (boolean[]) parcel.readValue(classLoader);
        mAddress = (String) parcel.readValue(classLoader);
    }

    public ExternalAddressExistsException() {
        super();
    }

    /**
     * Copies the flag, duplicates each unknown field, and shares the address string, which needs
     * no copy because Java strings are immutable.
     */
    public ExternalAddressExistsException(ExternalAddressExistsException that) {
        super();
        // copy fieldIsSet array
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField $unknownField : that.$unknownFields) {
                $unknownFields.add(new UnknownField($unknownField));
            }
        }
        mAddress = that.mAddress;
    }

    public ExternalAddressExistsException(Exception cause) {
        super(cause);
    }

    /**
     * Passes address to the superclass as well, then stores it in the field so that getMessage and
     * write see it. A null address leaves the field unset.
     */
    public ExternalAddressExistsException(String address, Exception cause) {
        super(address, cause);
        setAddress(address);
    }

    public ExternalAddressExistsException(Throwable cause) {
        super(cause);
    }

    /**
     * Builds an empty exception and fills it from the stream. A missing address does not fail,
     * because validate checks nothing.
     */
    public ExternalAddressExistsException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ExternalAddressExistsException init() {
        return new ExternalAddressExistsException();
    }

    public RidlValue ridlCopy() {
        return new ExternalAddressExistsException(this);
    }

    public ExternalAddressExistsException copy() {
        return new ExternalAddressExistsException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user"; //$NON-NLS-1$
    }

    public String ridlShortTypeName() {
        return "ExternalAddressExistsException"; //$NON-NLS-1$
    }

    public String ridlTypeName() {
        return "user.ExternalAddressExistsException"; //$NON-NLS-1$
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mAddress);
    }

    /**
     * Numeric tag ids map to no field, so tags carrying an id end up in the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if ($NAME_ADDRESS.equals(name)) {
            return $INDEX_ADDRESS;
        }
        return -1;
    }

    public static RidlValueFactory<ExternalAddressExistsException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Returns the address field rather than any message handed to the superclass. Example: an
     * exception built from only a cause reports null here.
     */
    public String getMessage() {
        return mAddress;
    }

    /**
     * Null clears the flag as well, so write then omits the field.
     */
    public ExternalAddressExistsException setAddress(String address) {
        mAddress = address;
        $fieldIsSet[$INDEX_ADDRESS] = mAddress != null;
        return this;
    }

    public String getAddress() {
        return mAddress;
    }

    public void fieldUnsetAddress() {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     * Follows the same loop as the other values: struct begin, tag-value pairs until struct end,
     * then the end is consumed and validate is called. An explicit null for address is consumed
     * and leaves the field unset; a non-string value throws.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ExternalAddressExistsException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ExternalAddressExistsException'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            // user.ExternalAddressExistsException.address: 'String':0
            case $INDEX_ADDRESS:
                if (reader.isString()) {
                    setAddress(reader.getStringValue());
                    break;
                } else if (reader.isNull()) {
                    reader.consume();
                    break;
                }
                throw new RidlProtocolException("expecting string for ExternalAddressExistsException.address");
            // Reads the unmapped value, whatever its type, and keeps it with its tag for write.
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        validate();
    }

    /**
     * Writes address only when it is both non-null and flagged, then any unknown fields. Example:
     * after fieldUnsetAddress, the struct holds just the unknown fields, or nothing at all.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // user.ExternalAddressExistsException.address: 'String':0
        if (mAddress != null && $fieldIsSet[$INDEX_ADDRESS]) {
            writer.writeTag($NAME_ADDRESS);
            writer.writeString(mAddress);
        }
        if ($unknownFields != null) {
            for (UnknownField unknownField : $unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * No field is required, so this never throws.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<ExternalAddressExistsException> {
        public ExternalAddressExistsException getValue() throws RidlProtocolException {
            return new ExternalAddressExistsException();
        }
    }
}
