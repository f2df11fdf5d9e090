/*
 * Signals a user-service error that declares no fields of its own while still acting as a ridl
 * value and an Android Parcelable. Its presence array is empty, so parcelling writes and restores
 * only that array, and copying duplicates just the preserved unknown fields. read stores every
 * tagged entry it meets as an unknown field, and write emits those entries again between the
 * struct markers in arrival order.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlValueFactory;

import java.util.List;

public class NoFacebookRegisteredUserException extends UserServiceException implements Parcelable {

    /**
     * Zero length because no fields are declared, so the arraycopy in the copy constructor copies
     * nothing.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    /**
     * Every tagged entry read from the wire ends up here; stays null until read meets the first
     * tag.
     */
    private List<com.dalmenix.ridl.UnknownField> $unknownFields;

    /**
     * Constructs a new NoFacebookRegisteredUserException object.
     */
    public NoFacebookRegisteredUserException() {
        super();
    }

    /**
     * Construct from Parcel.
     *
     * @param in Parcel data.
     */
    private NoFacebookRegisteredUserException(Parcel in) {
        ClassLoader $loader = NoFacebookRegisteredUserException.class.getClassLoader();

        // Only the flag array is read back, matching the single value writeToParcel writes.
        this.$fieldIsSet = (boolean[]) in.readValue($loader);
    }

    /**
     * Construct copy of existing dto - deep copy.
     *
     * @param that Dto to copy.
     */
    public NoFacebookRegisteredUserException(NoFacebookRegisteredUserException that) {
        super();

        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        // Each unknown field is duplicated through its copy constructor into a fresh list; a null
        // list stays null.
        if (that.$unknownFields != null) {
            this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
            }
        }

    }

    /**
     * Wraps a cause without setting any field state; the Throwable overload below does the same.
     */
    public NoFacebookRegisteredUserException(Exception cause) {
        super(cause);
    };

    public NoFacebookRegisteredUserException(Throwable cause) {
        super(cause);
    };

    /**
     * Builds an empty instance and fills it from the reader, which must be positioned at a struct
     * begin or read throws.
     */
    public NoFacebookRegisteredUserException(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
                throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this();
        this.read(reader);
    }

    public static NoFacebookRegisteredUserException init() {
        return new NoFacebookRegisteredUserException();
    }

    @Override
    public com.dalmenix.ridl.RidlValue ridlCopy() {
        return new NoFacebookRegisteredUserException(this);
    }

    public NoFacebookRegisteredUserException copy() {
        return new NoFacebookRegisteredUserException(this);
    }

    /**
     * Returns the same list the object holds, or null if no entry has been read.
     */
    public List<com.dalmenix.ridl.UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return $NAMESPACE;
    }

    @Override
    public String ridlShortTypeName() {
        return $SHORT_TYPENAME;
    }

    @Override
    public String ridlTypeName() {
        return $TYPENAME;
    }

    private static final String $NAMESPACE = "user";
    private static final String $SHORT_TYPENAME = "NoFacebookRegisteredUserException";
    private static final String $TYPENAME = "user.NoFacebookRegisteredUserException";


    /**
     * {@inheritDoc}
     */
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
    }

    /**
     * A {@link Parcelable.Creator} used to instantiate NoFacebookRegisteredUserException instances from Parcels.
     */
    public static final Parcelable.Creator<NoFacebookRegisteredUserException> CREATOR = new Parcelable.Creator<NoFacebookRegisteredUserException>() {

        public NoFacebookRegisteredUserException createFromParcel(Parcel in) {
            return new NoFacebookRegisteredUserException(in);
        }

        public NoFacebookRegisteredUserException[] newArray(int size) {
            return new NoFacebookRegisteredUserException[size];
        }
    };

    /**
     * Gets the NoFacebookRegisteredUserException factory.
     *
     * @return {@link RidlValueFactory} instance.
     */
    public static RidlValueFactory<NoFacebookRegisteredUserException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Factory used by ridl deserializer.
     */
    private static class $Factory implements RidlValueFactory<NoFacebookRegisteredUserException> {

        /**
         * {@inheritDoc}
         */
        public NoFacebookRegisteredUserException getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new NoFacebookRegisteredUserException();
        }

    }

    @Override
    public void read(com.dalmenix.ridl.protocol.RidlProtocolReader reader)
            throws com.dalmenix.ridl.protocol.RidlProtocolException {
        // The reader must sit on a struct begin, which is consumed before the loop.
        if (!reader.isStructBegin()) {
            throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting struct begin for \'" + $SHORT_TYPENAME + "\'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new com.dalmenix.ridl.protocol.RidlProtocolException("expecting tag for struct \'" + $SHORT_TYPENAME + "\'");
            }

            // With no lookup in this class, every tag, by id or by name, becomes an unknown field;
            // the list is created on the first one.
            com.dalmenix.ridl.RidlTag tag = reader.getTag();

            if (this.$unknownFields == null) {
                this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
            }
            this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag, com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        }

        // Consumes the struct end token, then runs validate, whose body is empty here.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(com.dalmenix.ridl.protocol.RidlProtocolWriter writer)
            throws com.dalmenix.ridl.protocol.RidlProtocolException {
        this.validate();

        // The output is just struct begin, any preserved entries, then struct end; an object that
        // was never read writes an empty struct.
        writer.writeStructBegin();

        if (this.$unknownFields != null) {
            for (com.dalmenix.ridl.UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Validate the DTO instance.
     */
    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException {
    }

}
