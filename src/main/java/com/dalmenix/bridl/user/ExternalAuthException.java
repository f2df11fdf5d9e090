/*
 * Carries a user-service error from external authentication, whose one optional string field,
 * info, is also what getMessage reports. It can be read from and written to a protocol stream,
 * written to an Android Parcel, and deep-copied. A one-slot flag array tracks whether info was
 * set, and tags the reader cannot map are kept and written back after info.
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

public class ExternalAuthException extends UserServiceException implements Parcelable {

    private static final String $NAME_INFO = "info"; //$NON-NLS-1$

    private static final int $INDEX_INFO = 0;

    /**
     * Parcel creator that delegates to the private Parcel constructor, which must read in the
     * order writeToParcel writes.
     */
    public static final Creator<ExternalAuthException> CREATOR = new Creator<ExternalAuthException>() {
        public ExternalAuthException createFromParcel(Parcel parcel) {
            return new ExternalAuthException(parcel);
        }

        public ExternalAuthException[] newArray(int size) {
            return new ExternalAuthException[size];
        }
    };

    /**
     * Single flag for info at index 0; setInfo raises it only for a non-null string.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private String mInfo;

    private List<UnknownField> $unknownFields;

    /**
     * Restores the flag array and then the info string, matching the write order of writeToParcel.
     */
    @SuppressWarnings("unchecked")
    private ExternalAuthException(Parcel parcel) {
        super();
        ClassLoader classLoader = ExternalAuthException.class.getClassLoader();
        $fieldIsSet = (boolean[]) parcel.readValue(classLoader);
        mInfo = (String) parcel.readValue(classLoader);
    }

    public ExternalAuthException() {
        super();
    }

    /**
     * Copies the flag, duplicates each unknown field, and shares the immutable info string.
     */
    public ExternalAuthException(ExternalAuthException that) {
        super();
        // copy fieldIsSet array
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField $unknownField : that.$unknownFields) {
                $unknownFields.add(new UnknownField($unknownField));
            }
        }
        mInfo = that.mInfo;
    }

    public ExternalAuthException(Exception cause) {
        super(cause);
    }

    /**
     * Hands info to the superclass and also stores it in the field, so getMessage and write return
     * it. A null info leaves the field unset.
     */
    public ExternalAuthException(String info, Exception cause) {
        super(info, cause);
        setInfo(info);
    }

    public ExternalAuthException(Throwable cause) {
        super(cause);
    }

    /**
     * Starts empty and fills from the stream; nothing is required, so only malformed input makes
     * read throw.
     */
    public ExternalAuthException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ExternalAuthException init() {
        return new ExternalAuthException();
    }

    public RidlValue ridlCopy() {
        return new ExternalAuthException(this);
    }

    public ExternalAuthException copy() {
        return new ExternalAuthException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user"; //$NON-NLS-1$
    }

    public String ridlShortTypeName() {
        return "ExternalAuthException"; //$NON-NLS-1$
    }

    public String ridlTypeName() {
        return "user.ExternalAuthException"; //$NON-NLS-1$
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mInfo);
    }

    /**
     * Numeric tag ids map to no field, so such tags are kept as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if ($NAME_INFO.equals(name)) {
            return $INDEX_INFO;
        }
        return -1;
    }

    public static RidlValueFactory<ExternalAuthException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Reports the info field, not the superclass message. Example: an exception built from only a
     * cause returns null.
     */
    public String getMessage() {
        return mInfo;
    }

    /**
     * Null clears the flag, so write then leaves info out.
     */
    public ExternalAuthException setInfo(String info) {
        mInfo = info;
        $fieldIsSet[$INDEX_INFO] = mInfo != null;
        return this;
    }

    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        $fieldIsSet[$INDEX_INFO] = false;
        mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return $fieldIsSet[$INDEX_INFO];
    }

    /**
     * Consumes struct begin, maps each tag to a field, and consumes struct end before calling
     * validate. An explicit null for info is consumed and keeps the field unset; any value other
     * than a string or null throws.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ExternalAuthException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ExternalAuthException'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            // user.ExternalAuthException.info: 'String':0
            case $INDEX_INFO:
                if (reader.isString()) {
                    setInfo(reader.getStringValue());
                    break;
                } else if (reader.isNull()) {
                    reader.consume();
                    break;
                }
                throw new RidlProtocolException("expecting string for ExternalAuthException.info");
            // Reads the unmapped value, whatever its type, and stores it with its tag so write can
            // emit it again.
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
     * Emits info only when it is non-null and flagged, then any unknown fields, so an empty
     * exception writes just the struct begin and end.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // user.ExternalAuthException.info: 'String':0
        if (mInfo != null && $fieldIsSet[$INDEX_INFO]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }
        if ($unknownFields != null) {
            for (UnknownField unknownField : $unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Has no required field, so this never throws.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<ExternalAuthException> {
        public ExternalAuthException getValue() throws RidlProtocolException {
            return new ExternalAuthException();
        }
    }
}
