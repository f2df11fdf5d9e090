/*
 * Holds one optional auth token string as a RIDL struct that can be read from and written to the
 * RIDL protocol and passed through an Android Parcel. The setter keeps a per-field flag array in
 * step with the value, and write emits the token only when it is both non-null and flagged. Tags
 * that read does not recognise are kept as unknown fields, copied by the copy constructor and
 * written back after the known field. validate runs at the end of read and at the start of write,
 * and checks nothing here because no field is required.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * <head>InvalidateAuthRequest</head>
 *
 * Request to invalidate an auth token
 *
 * <h3>Specification:</h3>
 * <pre>
 * namespace: user
 * name: InvalidateAuthRequest
 * class: struct
 * fields:
 * 	authToken: string
 * </pre>
 */
public class InvalidateAuthRequest extends RidlValueBase implements Parcelable {
    /**
     * Android rebuilds instances through this creator using the private Parcel constructor, so
     * that constructor's read order must stay matched to writeToParcel.
     */
    public static final Creator<InvalidateAuthRequest> CREATOR = new Creator<InvalidateAuthRequest>() {
        @Override
        public InvalidateAuthRequest createFromParcel(Parcel in) {
            return new InvalidateAuthRequest(in);
        }

        @Override
        public InvalidateAuthRequest[] newArray(int size) {
            return new InvalidateAuthRequest[size];
        }
    };

    /**
     * Slot in $fieldIsSet for authToken, and the tag name used on the wire; ridlFieldIndex maps
     * that name back to this slot.
     */
    private static final int $INDEX_AUTHTOKEN = 0;
    private static final String $NAME_AUTHTOKEN = "authToken";

    private String mAuthToken;

    /**
     * One flag per field, true while the field holds a value; the initializer runs for every
     * constructor that does not call this(), so the copy constructor always has an array to copy
     * into.
     */
    private boolean [] $fieldIsSet;
    { $fieldIsSet = new boolean[1]; }
    private List<UnknownField> $unknownFields;

    public InvalidateAuthRequest() {
    }

    /**
     * Reads the flag array first and the token second, mirroring writeToParcel; the array from the
     * parcel replaces the one the initializer made.
     */
    private InvalidateAuthRequest(Parcel in) {
        ClassLoader cl = InvalidateAuthRequest.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mAuthToken = (String) in.readValue(cl);
    }

    /**
     * Copies the flags into the fresh array using this array's length, gives the copy its own list
     * of copied unknown fields, and shares the token reference, since a String cannot be changed.
     */
    public InvalidateAuthRequest(InvalidateAuthRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        // value types
        this.mAuthToken = that.mAuthToken;
    }

    public InvalidateAuthRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static InvalidateAuthRequest init() {
        return new InvalidateAuthRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new InvalidateAuthRequest(this);
    }

    public InvalidateAuthRequest copy() {
        return new InvalidateAuthRequest(this);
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
        return "InvalidateAuthRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.InvalidateAuthRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAuthToken);
    }

    /**
     * No field has a numeric id, so any id-tagged entry gets -1 and read stores it as an unknown
     * field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Switches on the first character before a full equals check: "authToken" hits 'a' and matches
     * index 0, while "age" hits 'a' but fails equals and stays -1. A null or empty name switches
     * on 0, matches no case and gives -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;

        switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
            case 'a':
                if (name.equals($NAME_AUTHTOKEN)) { index = $INDEX_AUTHTOKEN; }
                break;
        }

        return index;
    }

    public static RidlValueFactory<InvalidateAuthRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InvalidateAuthRequest> {
        public $Factory() {}

        @Override
        public InvalidateAuthRequest getValue() throws RidlProtocolException {
            return new InvalidateAuthRequest();
        }
    }

    @SuppressWarnings("all")
    public InvalidateAuthRequest setAuthToken(String authToken) {
        mAuthToken = authToken;
        $fieldIsSet[0] = mAuthToken != null;
        return this;
    }

    public String getAuthToken() {
        // returning nullable string value
        return mAuthToken;
    }

    @SuppressWarnings("all")
    public void fieldUnsetAuthToken() {
        $fieldIsSet[0] = false;
        mAuthToken = null;
    }

    public boolean fieldIsSetAuthToken() {
        return $fieldIsSet[0];
    }

    @Override
    @SuppressWarnings("all")
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        // -- struct begin
        if (!reader.isStructBegin()) { throw new RidlProtocolException("expecting struct begin for 'InvalidateAuthRequest'"); }
        reader.consume();

        // -- fields
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) { throw new RidlProtocolException("expecting tag for struct 'InvalidateAuthRequest'"); }

            RidlTag tag = reader.getTag();
            // Tags with an id go through the id lookup, which never matches, so only name tags can
            // reach the authToken case.
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
                case $INDEX_AUTHTOKEN:
                    if (reader.isString()) { setAuthToken(reader.getStringValue()); }
                    else {
                        // A null value is consumed and leaves the field as it was; any other
                        // non-string value aborts the read.
                        if (!reader.isNull()) { throw new RidlProtocolException("expecting string for InvalidateAuthRequest.authToken"); }
                        reader.consume();
                    }
                    break;
                default:
                    // The list is created lazily, so unknownFields() returns null until an
                    // unrecognised tag is seen.
                    if ($unknownFields == null) { $unknownFields = new ArrayList<UnknownField>(); }

                    // The value is read as any type and kept with its tag so write can emit it
                    // again.
                    UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));
                    $unknownFields.add(field);
                    break;
            }

        }
        // Consumes the struct-end marker that ended the loop. read does not clear earlier state,
        // so a token absent from the input keeps its prior value and new unknown fields are
        // appended.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Checking both the value and the flag skips the tag entirely for an unset token.
        if (mAuthToken != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_AUTHTOKEN);
            writer.writeString(mAuthToken);
        }

        // Unknown fields follow the known one, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @SuppressWarnings("all")
    public void validate() throws RidlProtocolException {
        // no required fields
    }
}
