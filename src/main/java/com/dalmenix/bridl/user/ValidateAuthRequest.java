/*
 * Holds a single required string, authToken, and moves it between three forms: the RIDL wire
 * protocol through read and write, an Android Parcel through writeToParcel and CREATOR, and
 * in-memory copies. A boolean array records, per field index, whether the field has been set. The
 * setters keep that array up to date, and validate checks it both at the end of read and before
 * write, so a struct without a token is rejected in either direction. Tags read that match no
 * known name are kept as UnknownField entries and written back after the token, so they survive a
 * read and write round trip.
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

public class ValidateAuthRequest extends RidlValueBase implements Parcelable {

    private static final int INDEX_AUTHTOKEN = 0;

    private static final String NAME_AUTHTOKEN = "authToken";

    /**
     * One flag per field, indexed by the INDEX_ constants; its length must equal the number of
     * fields because the copy constructor copies exactly that many entries.
     */
    private boolean[] fieldIsSet = new boolean[1];

    /**
     * Stays null until read meets a tag it cannot map; then holds those tags with their values in
     * the order they arrived.
     */
    private List<UnknownField> unknownFields;

    private String mAuthToken;

    public ValidateAuthRequest() {
    }

    /**
     * Reads back in the order writeToParcel wrote: the flag array first, then the token. The array
     * taken from the parcel replaces the default one allocated at declaration.
     */
    private ValidateAuthRequest(Parcel in) {
        ClassLoader cl = ValidateAuthRequest.class.getClassLoader();
        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mAuthToken = (String)in.readValue(cl);
    }

    public ValidateAuthRequest(ValidateAuthRequest that) {
        // Copies into this object's own array, so the two instances do not share flag state
        // afterwards; the token String reference itself is shared.
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
        if (that.unknownFields != null) {
            unknownFields = new ArrayList<UnknownField>();
            // Each unknown field goes through its copy constructor into a fresh list, so adding to
            // or removing from one list does not affect the other.
            for (UnknownField uf : that.unknownFields) {
                unknownFields.add(new UnknownField(uf));
            }
        }
        this.mAuthToken = that.mAuthToken;
    }

    public ValidateAuthRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ValidateAuthRequest init() {
        return new ValidateAuthRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ValidateAuthRequest(this);
    }

    public ValidateAuthRequest copy() {
        return new ValidateAuthRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ValidateAuthRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.ValidateAuthRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);
        out.writeValue(this.mAuthToken);
    }

    public static final Parcelable.Creator<ValidateAuthRequest> CREATOR = new Parcelable.Creator<ValidateAuthRequest>() {

        public ValidateAuthRequest createFromParcel(Parcel in) {
            return new ValidateAuthRequest(in);
        }

        public ValidateAuthRequest[] newArray(int size) {
            return new ValidateAuthRequest[size];
        }

    };

    /**
     * Maps a tag name to a field index by switching on the first character and then checking the
     * full name: "authToken" starts with 'a' and equals NAME_AUTHTOKEN, giving 0, while "auth"
     * also starts with 'a' but fails equals and gives -1. Null or empty names give -1 too.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals(NAME_AUTHTOKEN)) {
                    return INDEX_AUTHTOKEN;
                }
                break;
        }
        return -1;
    }

    /**
     * No numeric ids are mapped, so every tag carrying an id falls to the default branch in read
     * and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static class Factory implements RidlValueFactory<ValidateAuthRequest> {

        public ValidateAuthRequest getValue() throws RidlProtocolException {
            return new ValidateAuthRequest();
        }
    }

    public static RidlValueFactory<ValidateAuthRequest> ridlFactory() {
        return new Factory();
    }

    public ValidateAuthRequest setAuthToken(String authToken) {
        this.mAuthToken = authToken;
        // The flag follows nullness, so passing null has the same effect as unsetting the field,
        // and validate will then fail.
        this.fieldIsSet[INDEX_AUTHTOKEN] = this.mAuthToken != null;
        return this;
    }

    public String getAuthToken() {
        return this.mAuthToken;
    }

    public void fieldUnsetAuthToken() {
        this.fieldIsSet[INDEX_AUTHTOKEN] = false;
        this.mAuthToken = null;
    }

    public boolean fieldIsSetAuthToken() {
        return this.fieldIsSet[INDEX_AUTHTOKEN];
    }

    /**
     * Expects the reader to be positioned on a struct begin; consumes it, then handles one tag at
     * a time until the struct end. A null value is consumed and leaves the field as it was, so it
     * does not clear a value set by an earlier duplicate tag, while a second string tag overwrites
     * the first.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ValidateAuthRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ValidateAuthRequest'");
            }
            RidlTag tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case INDEX_AUTHTOKEN:
                    if (reader.isString()) {
                        this.setAuthToken(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for ValidateAuthRequest.authToken");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if (unknownFields == null) {
                        unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue reads the value that follows the tag, whatever its
                    // type, so the loop stays aligned on the next tag.
                    unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end and then validates, so a struct with no authToken, or with only
        // a null one, throws after it has been fully read.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates first, so nothing reaches the writer when the required token is missing.
        validate();
        writer.writeStructBegin();
        writer.writeTag(NAME_AUTHTOKEN);
        writer.writeString(this.mAuthToken);
        if (unknownFields != null) {
            for (UnknownField field : unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!this.fieldIsSet[INDEX_AUTHTOKEN]) {
            throw new RidlProtocolException("Required field 'authToken' for struct 'ValidateAuthRequest' is unset");
        }
    }
}
