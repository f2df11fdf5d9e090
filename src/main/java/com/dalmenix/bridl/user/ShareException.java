/*
 * An exception that is also a struct value carrying a required type string, a required error code
 * and optional info text. getMessage returns the type, so the message constructor stores its
 * message through setType and the exception reports it as its message. Like the other structs, it
 * tracks set fields in a flag array, reads tagged entries until the struct ends, keeps tags it
 * cannot map as unknown fields, and validates in both read and write. The error code travels as a
 * long and is mapped back with ShareError.findByValue.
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

public class ShareException extends UserServiceException implements Parcelable
{
    /**
     * Indexed by the $INDEX constants: 0 is error, 1 is info, 2 is type. This slot order differs
     * from the order in which write emits the fields (type, error, info).
     */
    private boolean[] $fieldIsSet = new boolean[3];
    private List<UnknownField> $unknownFields;
    private static final int $INDEX_ERROR = 0;
    private static final int $INDEX_INFO = 1;
    private static final int $INDEX_TYPE = 2;
    private static final String $NAME_ERROR = "error";
    private static final String $NAME_INFO = "info";
    private static final String $NAME_TYPE = "type";

    private String mType;
    private ShareError mError;
    private String mInfo;

    public ShareException() {
    }

    /**
     * Copies the flags and rebuilds the unknown fields; the strings and the enum constant are
     * shared because they are immutable. The superclass part comes from its implicit no-argument
     * constructor, so no cause is carried over.
     */
    public ShareException(ShareException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mType = that.mType;
        mError = that.mError;
        mInfo = that.mInfo;
    }

    /**
     * These constructors wrap a cause without setting type, so getMessage returns null and
     * validate fails until setType and setError are called.
     */
    public ShareException(Exception e) { super(e); }
    /**
     * Unlike the cause-only constructors, this one stores the message as the required type, so it
     * becomes both the getMessage result and the type written on the wire.
     */
    public ShareException(String msg, Exception e){
        super(msg, e);
        setType(msg);
    }
    public ShareException(Throwable cause) { super(cause); }
    public ShareException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ShareException init() { return new ShareException(); }

    public RidlValue ridlCopy() {
        return new ShareException(this);
    }

    public ShareException copy() {
        return new ShareException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ShareException";
    }

    public String ridlTypeName() {
        return "user.ShareException";
    }

    // Parcelable implementation

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes fixes the order in which the Parcel constructor reads; unknown
     * fields are not written.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mType);
        out.writeValue(mError);
        out.writeValue(mInfo);
    }

    /**
     * Every numeric id falls to the default and yields -1, so read stores id-tagged entries as
     * unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        int index = -1;
        switch((short)id) {
        default:
            index = -1;
        }
        return index;
    }

    /**
     * Two lengths can match. Length 4 chooses between type and info by first character, and length
     * 5 leads to error; each branch still confirms with equals. For example "info" gives 1, while
     * "item", which has length 4 and the same first letter, fails equals and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch(name != null ? name.length() : 0) {
        case 4:
            switch(name.charAt(0)) {
            case 116:
                // type
                if(name.equals($NAME_TYPE)) {
                    index = $INDEX_TYPE;
                }
                break;
            case 105:
                // info
                if(name.equals($NAME_INFO)) {
                    index = $INDEX_INFO;
                }
                break;
            }
            break;
        case 5:
            switch(name.charAt(0)) {
            case 101:
                // error
                if(name.equals($NAME_ERROR)) {
                    index = $INDEX_ERROR;
                }
                break;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<ShareException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Reads in exactly the order writeToParcel wrote: flags, type, error, info.
     */
    private ShareException(Parcel in) {
        ClassLoader cl = com.dalmenix.bridl.user.ShareException.class.getClassLoader();
        $fieldIsSet = (boolean[])(boolean[])in.readValue(cl);
        mType = (String)in.readValue(cl);
        mError = (ShareError)in.readValue(cl);
        mInfo = (String)in.readValue(cl);
    }

    public static final Parcelable.Creator<ShareException> CREATOR =
        new Parcelable.Creator<ShareException>() {

            public ShareException createFromParcel(Parcel in) {
                return new ShareException(in);
            }

            public ShareException[] newArray(int size) {
                return new ShareException[size];
            }
        };

    //
    //  Fields
    //
    // type (2): required
    /** the type is used as the exception message */
    public String getMessage() {
        // Replaces the usual exception message with the type field, so changing or clearing type
        // changes what the exception reports.
        return mType;
    }
    public ShareException setType(String type) {
        // A null type clears the flag, which makes validate, and therefore write, throw.
        mType = type;
        $fieldIsSet[2] = mType != null;
        return this;
    }

    public String getType() {
        return mType;
    }

    public void fieldUnsetType() {
        $fieldIsSet[2] = false;
        mType = null;
    }

    public boolean fieldIsSetType() {
        return $fieldIsSet[2];
    }


    // error (0): required
    public ShareException setError(ShareError error) {
        // A null error clears the flag. read does the same when findByValue finds no constant.
        mError = error;
        $fieldIsSet[0] = mError != null;
        return this;
    }

    public ShareError getError() {
        return mError;
    }

    public void fieldUnsetError() {
        $fieldIsSet[0] = false;
        mError = null;
    }

    public boolean fieldIsSetError() {
        return $fieldIsSet[0];
    }


    // info (1): optional
    public ShareException setInfo(String info) {
        mInfo = info;
        $fieldIsSet[1] = mInfo != null;
        return this;
    }

    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        $fieldIsSet[1] = false;
        mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return $fieldIsSet[1];
    }

    //
    // reading/writing/validation
    //
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if(!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'ShareException'");

        reader.consume();
        while(!reader.isStructEnd()) {
            if(!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'ShareException'");

            RidlTag tag = reader.getTag();
            int index = !tag.hasId() ? ridlFieldIndex(tag.getName()) : ridlFieldIndex(tag.getId());
            switch(index) {
            case 0:
                // The code arrives as a long and is narrowed to int before the lookup, which keeps
                // the low 32 bits, so 4294967297 maps like 1. A value with no constant, such as 9,
                // yields null, leaves error unset and makes the final validate throw.
                if(reader.isLong()) {
                    ShareError tmp0 = ShareError.findByValue((int)reader.getLongValue());
                    setError(tmp0);
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting ShareError for ShareException.error");
                }
                break;
            case 1:
                // Info is optional, so an explicit null is simply consumed and read does not fail
                // on it.
                if(reader.isString()) {
                    setInfo(reader.getStringValue());
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ShareException.info");
                }
                break;
            case 2:
                if(reader.isString()) {
                    setType(reader.getStringValue());
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ShareException.type");
                }
                break;
            default:
                if($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end, then checks that type and error both arrived.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate guarantees that type and error are flagged, which setType and setError tie to
        // non-null values, so mError.getValue is safe to reach. Info is written only when it is
        // non-null and flagged, and unknown fields come last.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_TYPE);
        writer.writeString(mType);
        writer.writeTag($NAME_ERROR);
        writer.writeLong(mError.getValue());
        if(mInfo != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }
        if($unknownFields != null) {
            for(UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // check that required fields are set
        if(!$fieldIsSet[2])
            throw new RidlProtocolException("Required field 'type' for struct 'ShareException' is unset");
        // Type is checked before error, so a value missing both reports type.
        if(!$fieldIsSet[0])
            throw new RidlProtocolException("Required field 'error' for struct 'ShareException' is unset");
    }

    private static class $Factory implements RidlValueFactory<ShareException>
    {
        public ShareException getValue() throws RidlProtocolException {
            return new ShareException();
        }
    }

}
