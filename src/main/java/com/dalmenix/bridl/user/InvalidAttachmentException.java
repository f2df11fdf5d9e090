/*
 * Carries an error with one optional text field, info, that doubles as the exception message,
 * since getMessage() returns it. The value moves through a field-wise copy, an Android Parcel, and
 * the tagged struct stream of RidlProtocolReader and RidlProtocolWriter, with a one-slot flag
 * array recording whether info was set. read() routes the "info" tag to setInfo and keeps every
 * other tag as an UnknownField entry, which write() replays after info. Only the (String,
 * Exception) constructor fills info from its argument; the cause-only constructors leave it null.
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

public class InvalidAttachmentException extends UserServiceException implements Parcelable
{
    //
    // Constants
    //

    private static final int $INDEX_INFO = 0;

    /**
     * Tag name matched by read() and written by write().
     */
    private static final String $NAME_INFO = "info";


    //
    // Parcelable
    //
    public static final Parcelable.Creator<InvalidAttachmentException> CREATOR = new Parcelable.Creator<InvalidAttachmentException>() {
        @Override
        public InvalidAttachmentException createFromParcel(Parcel in) {
            return new InvalidAttachmentException(in);
        }

        @Override
        public InvalidAttachmentException[] newArray(int size) {
            return new InvalidAttachmentException[size];
        }
    };

    //
    // Ridl fields
    //

    private String mInfo;


    //
    // Ridl members
    //

    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Null until read() meets its first unrecognised tag.
     */
    private List<UnknownField> $unknownFields;


    //
    // Constructors
    //

    public InvalidAttachmentException() {
    }

    private InvalidAttachmentException(Parcel in) {
        ClassLoader cl = InvalidAttachmentException.class.getClassLoader();
        // Replaces the initialiser's array with the parceled flags, then reads info; unknown
        // fields are not parceled.
        $fieldIsSet = (boolean[])(boolean[]) in.readValue(cl);
        mInfo = (String) in.readValue(cl);
    }

    public InvalidAttachmentException(InvalidAttachmentException that) {
        // Copies flags into this object's own array, while info is an immutable String and is
        // shared.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Unknown fields are duplicated one by one through UnknownField's copy constructor.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mInfo = that.mInfo;
    }

    /**
     * With these cause-only constructors info stays null, so getMessage() returns null even when
     * the cause has a message.
     */
    public InvalidAttachmentException(Exception e) {
        super(e);
    }

    public InvalidAttachmentException(String msg, Exception cause) {
        super(msg, cause);
        // Storing msg in info makes getMessage() return it and lets it travel in the parcel and
        // the struct stream.
        setInfo(msg);
    }

    public InvalidAttachmentException(Throwable cause) {
        super(cause);
    }

    public InvalidAttachmentException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }


    //
    // Factory
    //
    public static InvalidAttachmentException init() {
        return new InvalidAttachmentException();
    }


    //
    // RidlValue
    //

    @Override
    public RidlValue ridlCopy() {
        return new InvalidAttachmentException(this);
    }

    public InvalidAttachmentException copy() {
        return new InvalidAttachmentException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "InvalidAttachmentException";
    }

    public String ridlTypeName() {
        return "user.InvalidAttachmentException";
    }

    //
    // Parcelable
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mInfo);
    }


    //
    // Property accessors
    //

    // info
    public String getMessage() {
        // Overrides Throwable.getMessage() with the info field, so the message is whatever was
        // last set through setInfo, read() or the parcel.
        return mInfo;
    }

    public InvalidAttachmentException setInfo(String info) {
        mInfo = info;
        // Setting null clears the flag, the same as fieldUnsetInfo().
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


    //
    // RidlValue
    //
    private static int ridlFieldIndex(String name) {
        // Null or empty names give -1, so read() keeps them as unknown fields.
        if (name == null || name.length() == 0) {
            return -1;
        }

        // The first letter picks the candidate before the exact comparison; "id" starts with 'i'
        // but fails equals and yields -1.
        switch (name.charAt(0)) {
        case 'i':
            if (name.equals($NAME_INFO)) {
                return $INDEX_INFO;
            }
            break;

        }
        return -1;
    }

    /**
     * No numeric ids are defined, so id-tagged entries always become unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    public static RidlValueFactory<InvalidAttachmentException> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InvalidAttachmentException> {

        @Override
        public InvalidAttachmentException getValue() throws RidlProtocolException {
            return new InvalidAttachmentException();
        }
    }


    //
    // RidlReadable
    //

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InvalidAttachmentException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InvalidAttachmentException'");
            }

            RidlTag tag = reader.getTag();
            // When a tag has an id its name is not looked at.
            int i = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (i) {
            case $INDEX_INFO:
                if (reader.isString()) {
                    setInfo(reader.getStringValue());
                }
                else if (reader.isNull()) {
                    // A null value is consumed without touching info or its flag.
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException("expecting string for InvalidAttachmentException.info");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The unknown value is read whole through RidlAnyValue and kept with its tag, so
                // write() can emit it again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }

        // Steps past the struct end; validate() has nothing to check.
        reader.consume();
        validate();
    }


    //
    // RidlWritable
    //

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // info is omitted when unset rather than written as null.
        if (mInfo != null && $fieldIsSet[$INDEX_INFO]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }

        // Unknown fields follow info, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Empty because there are no required fields, yet read() and write() still call it at their
     * boundaries.
     */
    public void validate() throws RidlProtocolException {
    }
}
