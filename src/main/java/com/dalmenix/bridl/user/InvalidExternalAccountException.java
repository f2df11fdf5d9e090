/*
 * Models the user service's invalid-external-account error as an exception that can also travel as
 * a RIDL struct or an Android parcel, with one optional string field, "info". read maps each tag
 * to a field slot through ridlFieldIndex and keeps unmatched tags as unknown fields. write emits
 * the set field and then those unknown fields. A one-slot flag array records whether info holds a
 * value, and every mutator and constructor keeps it in step with mInfo.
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

public class InvalidExternalAccountException extends UserServiceException implements Parcelable {


    public static InvalidExternalAccountException init() {
        return new InvalidExternalAccountException();
    }


    public static RidlValueFactory<InvalidExternalAccountException> ridlFactory() {
        return new $Factory();
    }


    @Override
    public RidlValue ridlCopy() {
        return new InvalidExternalAccountException(this);
    }

    public InvalidExternalAccountException copy() {
        return new InvalidExternalAccountException(this);
    }


    /**
     * One presence flag per declared field, indexed by the $INDEX_ constants; slot 0 (info) is
     * true only after info was set to a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Tags that match no field, kept in arrival order so write can emit them again; stays null
     * until the first such tag is read.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_INFO = "info";
    private static final int $INDEX_INFO = 0;
    public static final Parcelable.Creator<InvalidExternalAccountException> CREATOR =
            new Parcelable.Creator<InvalidExternalAccountException>() {
                @Override
                public InvalidExternalAccountException createFromParcel(Parcel in) {
                    return new InvalidExternalAccountException(in);
                }

                @Override
                public InvalidExternalAccountException[] newArray(int size) {
                    return new InvalidExternalAccountException[size];
                }
            };

    private String mInfo;

    public InvalidExternalAccountException() {
        super();
    }

    /**
     * Copies the flags and info, and builds a new UnknownField from each retained entry into a
     * fresh list. The cause is not carried over, since super() gets no arguments.
     */
    public InvalidExternalAccountException(InvalidExternalAccountException that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField unknownField : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(unknownField));
            }
        }
        this.mInfo = that.mInfo;
    }

    public InvalidExternalAccountException(Exception cause) {
        super(cause);
    }

    /**
     * The same string goes to the superclass and into info, so getMessage and getInfo agree; a
     * null info leaves the flag false.
     */
    public InvalidExternalAccountException(String info, Exception cause) {
        super(info, cause);
        this.setInfo(info);
    }

    public InvalidExternalAccountException(Throwable throwable) {
        super(throwable);
    }

    public InvalidExternalAccountException(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Reads in the exact order writeToParcel wrote: flag array first, then info. Unknown fields
     * are not parcelled, so a rebuilt instance has none.
     */
    private InvalidExternalAccountException(Parcel in) {
        super();
        ClassLoader classLoader = InvalidExternalAccountException.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(classLoader);
        this.mInfo = (String) in.readValue(classLoader);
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
        return "InvalidExternalAccountException";
    }

    @Override
    public String ridlTypeName() {
        return "user.InvalidExternalAccountException";
    }



    @Override
    public int describeContents() {
        return (0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mInfo);
    }


    /**
     * No field has a numeric id, so every id-tagged field lands among the unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return (-1);
    }

    /**
     * Switches on the first character before the full comparison: "info" reaches case 'i' and
     * returns 0, "image" reaches 'i' but fails equals and gives -1, and null or "" selects -1
     * directly.
     */
    private static int ridlFieldIndex(String name) {
        switch ((name == null || name.length() == 0) ? -1 :
                ((int) name.charAt(0))) {
            case 'i': {
                if (name.equals("info")) {
                    return ($INDEX_INFO);
                }
                break;
            }
        }
        return (-1);
    }

    /**
     * Returns info rather than the superclass message, so an instance built from a cause alone
     * reports null.
     */
    @Override
    public String getMessage() {
        return (this.mInfo);
    }

    /**
     * Passing null clears the presence flag, so write then omits the field.
     */
    public InvalidExternalAccountException setInfo(String info) {
        this.mInfo = info;
        this.$fieldIsSet[$INDEX_INFO] = this.mInfo != null;
        return (this);
    }

    public String getInfo() {
        return (this.mInfo);
    }

    public void fieldUnsetInfo() {
        this.$fieldIsSet[$INDEX_INFO] = false;
        this.mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return (this.$fieldIsSet[$INDEX_INFO]);
    }

    /**
     * Requires a struct-begin token, then handles tag/value pairs until struct end. For info, a
     * string goes through setInfo, an explicit null is consumed and leaves info unchanged, and any
     * other type throws. The last consume takes the struct-end token before validate.
     */
    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw (new RidlProtocolException("expecting struct begin for 'InvalidExternalAccountException'"));
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw (new RidlProtocolException("expecting tag for struct 'InvalidExternalAccountException'"));
            }
            RidlTag tag = reader.getTag();
            int fieldIndex = -1;
            if (tag.hasId()) {
                int id = tag.getId();
                fieldIndex = ridlFieldIndex(id);
            } else {
                String name = tag.getName();
                fieldIndex = ridlFieldIndex(name);
            }
            switch (fieldIndex) {
                case $INDEX_INFO: {
                    if (reader.isString()) {
                        this.setInfo(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw (new RidlProtocolException("expecting string for InvalidExternalAccountException.info"));
                    }
                    break;
                }
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(
                            tag,
                            RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        reader.consume();
        validate();
    }

    /**
     * Runs validate, then writes info by name only when it is non-null and flagged, followed by
     * all unknown fields, so tags read by id come back out unchanged.
     */
    @Override
    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if (this.mInfo != null && this.$fieldIsSet[$INDEX_INFO]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(this.mInfo);
        }
        if (this.$unknownFields != null) {
            for (UnknownField unknownField : this.$unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Empty, so validation never fails in read or write.
     */
    public void validate()
            throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<InvalidExternalAccountException> {

        @Override
        public InvalidExternalAccountException getValue()
                throws RidlProtocolException {
            return (new InvalidExternalAccountException());
        }
    }
}
