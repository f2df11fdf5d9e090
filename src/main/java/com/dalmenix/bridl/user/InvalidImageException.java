/*
 * Carries the user service's invalid-image error as an exception that also reads and writes itself
 * as a RIDL struct and as an Android parcel, with one optional string field, "info". read turns
 * each tag into a slot index via ridlFieldIndex, sets info through setInfo and keeps unmatched
 * tags as unknown fields. write emits info and those unknown fields back out. A single presence
 * flag, kept in step with mInfo by every mutator, decides whether info is written.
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

public class InvalidImageException extends UserServiceException implements Parcelable {


    public static InvalidImageException init() {
        return new InvalidImageException();
    }


    public static RidlValueFactory<InvalidImageException> ridlFactory() {
        return new $Factory();
    }


    @Override
    public RidlValue ridlCopy() {
        return new InvalidImageException(this);
    }

    public InvalidImageException copy() {
        return new InvalidImageException(this);
    }


    /**
     * Presence flags by $INDEX_ constant; slot 0 is info and becomes true only when info is set to
     * a non-null string.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Unrecognised tags and their values, held in read order for write to reproduce; null until
     * the first one is read.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_INFO = "info";
    private static final int $INDEX_INFO = 0;
    public static final Parcelable.Creator<InvalidImageException> CREATOR =
            new Parcelable.Creator<InvalidImageException>() {
                @Override
                public InvalidImageException createFromParcel(Parcel in) {
                    return new InvalidImageException(in);
                }

                @Override
                public InvalidImageException[] newArray(int size) {
                    return new InvalidImageException[size];
                }
            };

    private String mInfo;

    public InvalidImageException() {
        super();
    }

    /**
     * Copies flags and info and fills a new list with a new UnknownField per original entry; the
     * superclass receives no cause, so the copy has none.
     */
    public InvalidImageException(InvalidImageException that) {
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

    public InvalidImageException(Exception cause) {
        super(cause);
    }

    /**
     * Sends info to the superclass and also stores it, keeping getMessage and getInfo consistent;
     * a null info leaves the flag unset.
     */
    public InvalidImageException(String info, Exception cause) {
        super(info, cause);
        this.setInfo(info);
    }

    public InvalidImageException(Throwable throwable) {
        super(throwable);
    }

    public InvalidImageException(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Reads the flag array and then info, mirroring writeToParcel's order; unknown fields are not
     * part of the parcel.
     */
    private InvalidImageException(Parcel in) {
        super();
        ClassLoader classLoader = InvalidImageException.class.getClassLoader();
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
        return "InvalidImageException";
    }

    @Override
    public String ridlTypeName() {
        return "user.InvalidImageException";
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
     * No declared field has an id, so tags identified by number always become unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return (-1);
    }

    /**
     * First-character dispatch: "info" matches case 'i' and returns 0, while "index" reaches 'i',
     * fails equals and returns -1; a null or empty name switches on -1.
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
     * The message is the info field, so it is null unless info was given or read.
     */
    @Override
    public String getMessage() {
        return (this.mInfo);
    }

    /**
     * Setting null clears the flag as well, so write leaves the field out.
     */
    public InvalidImageException setInfo(String info) {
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
     * Expects struct begin, then reads tag/value pairs until struct end. For info, a string is
     * stored, a null is consumed and ignored, and anything else throws. The final consume takes
     * the struct-end token, and only then does validate run.
     */
    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw (new RidlProtocolException("expecting struct begin for 'InvalidImageException'"));
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw (new RidlProtocolException("expecting tag for struct 'InvalidImageException'"));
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
                        throw (new RidlProtocolException("expecting string for InvalidImageException.info"));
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
     * After validate, writes info by name only when non-null and flagged, then all unknown fields,
     * then closes the struct.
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
     * Has no checks, so it never throws.
     */
    public void validate()
            throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<InvalidImageException> {

        @Override
        public InvalidImageException getValue()
                throws RidlProtocolException {
            return (new InvalidImageException());
        }
    }
}
