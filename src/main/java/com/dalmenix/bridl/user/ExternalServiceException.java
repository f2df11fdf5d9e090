/*
 * User-service exception carrying one optional string, info, which doubles as its message, and
 * which can also be sent as a ridl struct and as an Android Parcel. read walks a struct from a
 * RidlProtocolReader, maps each tag name through ridlFieldIndex and keeps any unmatched tag as an
 * unknown field. write emits info when it is set, then replays those unknown fields. setInfo and
 * fieldUnsetInfo keep the $fieldIsSet flag matching whether info is non-null. The Parcel
 * constructor must read values in the exact order writeToParcel writes them.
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

public class ExternalServiceException extends UserServiceException
        implements Parcelable {

    private static final String $NAME_INFO = "info";
    private static final int $INDEX_INFO = 0;

    /**
     * One presence flag per field, and slot 0 is info; setInfo and fieldUnsetInfo keep it matching
     * whether info is non-null.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private String mInfo;

    /**
     * Fields read under tags that were not recognised, kept so write can replay them; this stays
     * null until the first one appears.
     */
    private List<UnknownField> $unknownFields;

    public ExternalServiceException() {
    }

    /**
     * Reads in writeToParcel's order, the flags and then info; unknown fields are not parceled, so
     * they stay null here.
     */
    private ExternalServiceException(Parcel in) {
        ClassLoader cl = ExternalServiceException.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mInfo = (String) in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own array and copies each unknown field separately, so
     * unsetting info on the copy leaves the source's flag alone; the String is immutable and is
     * shared.
     */
    public ExternalServiceException(ExternalServiceException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInfo = that.mInfo;
    }

    public ExternalServiceException(Exception e) {
        super(e);
    }
    /**
     * msg also becomes info because getMessage returns info; the cause-only constructors leave
     * info null, so getMessage then returns null.
     */
    public ExternalServiceException(String msg, Exception e) {
        super(msg, e);
        setInfo(msg);
    }
    public ExternalServiceException(Throwable cause) {
        super(cause);
    }

    public ExternalServiceException(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ExternalServiceException init() {
        return new ExternalServiceException();
    }

    public RidlValue ridlCopy() {
        return new ExternalServiceException(this);
    }

    public ExternalServiceException copy() {
        return new ExternalServiceException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    /* (non-Javadoc)
     * @see com.dalmenix.ridl.RidlValue#ridlShortTypeName()
     */
    public String ridlShortTypeName() {
        return "ExternalServiceException";
    }

    /* (non-Javadoc)
     * @see com.dalmenix.ridl.RidlValue#ridlTypeName()
     */
    public String ridlTypeName() {
        return "user.ExternalServiceException";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mInfo);
    }

    /**
     * No ids are mapped, so every field tagged with an id lands in the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    /**
     * Checks the first character, then the full name: "info" gives 0, while null, empty or other
     * names give -1, which read treats as unknown.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'i':
                    if (name.equals($NAME_INFO)) {
                        return 0;
                    }
                    break;
            }
        }
        return -1;
    }
    private static class $Factory
            implements RidlValueFactory<ExternalServiceException> {
        public ExternalServiceException getValue()
                throws RidlProtocolException {
            return new ExternalServiceException();
        }
    }

    @SuppressWarnings("unchecked")
    public static RidlValueFactory<ExternalServiceException> ridlFactory() {
        return new $Factory();
    }

    public static final Parcelable.Creator<ExternalServiceException> CREATOR = new Parcelable.Creator<ExternalServiceException>(
            ) {
        public ExternalServiceException createFromParcel(Parcel in) {
            return new ExternalServiceException(in);
        }

        public ExternalServiceException[] newArray(int size) {
            return new ExternalServiceException[size];
        }
    };


    public String getMessage() {
        return mInfo;
    }

    /**
     * Passing null clears the flag too, so write then omits info; returns this so calls can be
     * chained.
     */
    public ExternalServiceException setInfo(String info) {
        mInfo = info;
        $fieldIsSet[0] = mInfo != null;
        return this;
    }

    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        $fieldIsSet[0] = false;
        mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return $fieldIsSet[0];
    }

    /**
     * Example: a struct with info "x" and an extra tag "code" ends with info "x" flagged and one
     * unknown field for "code". A null info value is consumed and leaves the field unset.
     */
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {

        if (reader.isStructBegin() == false) {
            throw new RidlProtocolException("expecting struct begin for 'ExternalServiceException'");
        }
        reader.consume();
        while (reader.isStructEnd() == false) {
            if (reader.isTag() == false) {
                throw new RidlProtocolException("expecting tag for struct 'ExternalServiceException'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case 0:
                    {
                        {
                            if (reader.isString()) {
                                setInfo(reader.getStringValue());
                            }
                            else if (reader.isNull()) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting string for ExternalServiceException.info");
                            }
                        }
                    }
                    break;
                // Any tag that did not match is read as a generic value and stored together with
                // its tag.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();

        validate();
    }

    /**
     * validate runs first and has no checks for this type; info is written only when it is
     * non-null and flagged, and unknown fields follow in the order they were read.
     */
    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {

        validate();
        writer.writeStructBegin();

        if (mInfo != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
            throws RidlProtocolException {

    }
}
