/*
 * Represents a user-service error with no fields of its own that can still travel over the Ridl
 * protocol and in Android Parcels. read accepts any struct and keeps every tag as an UnknownField,
 * and write emits those entries again between struct markers, so content from the other side is
 * passed through unchanged. The flag array has length zero, so the Parcel form carries only that
 * empty array.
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

public class MustResyncException extends UserServiceException implements Parcelable {

    /**
     * Empty because the type declares no fields, yet it is still parcelled and copied like the
     * flags of the other generated types.
     */
    private boolean[]                     $fieldIsSet      = new boolean[0];
    private List<UnknownField>            $unknownFields;

    public MustResyncException() {
    }
    /**
     * Reads back only the flag array written by writeToParcel; unknown fields are not parcelled
     * and stay null.
     */
    private MustResyncException(Parcel in) {
        final ClassLoader cl = MustResyncException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }
    /**
     * Copies each unknown field through UnknownField's copy constructor, so the two instances do
     * not share entries.
     */
    public MustResyncException(MustResyncException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
    }
    /**
     * Wraps another exception as the cause through the UserServiceException constructors, leaving
     * the Ridl state empty.
     */
    public MustResyncException(Exception e) {
        super(e);
    }

    public MustResyncException(Throwable cause) {
        super(cause);
    }
    public MustResyncException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MustResyncException init() {
        return new MustResyncException();
    }
    public RidlValue ridlCopy() {
        return new MustResyncException(this);
    }

    public MustResyncException copy() {
        return new MustResyncException(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "MustResyncException";
    }

    public String ridlTypeName() {
        return "user.MustResyncException";
    }
    public static final Creator<MustResyncException> CREATOR = new Creator<MustResyncException>() {

        public MustResyncException createFromParcel(Parcel in) {
            return new MustResyncException(in);
        }

        public MustResyncException[] newArray(int size) {
            return new MustResyncException[size];
        }

    };
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }
    public static RidlValueFactory<MustResyncException> ridlFactory() {
        return new $Factory();
    }
    private static class $Factory implements RidlValueFactory<MustResyncException> {

        public MustResyncException getValue() throws RidlProtocolException {
            return new MustResyncException();
        }

    };
    /**
     * The reader must start at a struct begin, otherwise RidlProtocolException is thrown. Every
     * tag, named or numbered, goes to the unknown-field list, which is created on the first tag;
     * an empty struct leaves it null.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MustResyncException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MustResyncException'");
            }
            final RidlTag tag = reader.getTag();

            if ($unknownFields == null) {
                $unknownFields = new ArrayList();
            }
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        reader.consume();
        validate();
    }
    /**
     * Writes only the preserved unknown fields, so a newly constructed instance becomes an empty
     * struct.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        if ($unknownFields != null) {
            for (Object f : $unknownFields) {
                ((UnknownField) f).write(writer);
            }
        }
        writer.writeStructEnd();
    }
    public void validate() throws RidlProtocolException {
    }
}
