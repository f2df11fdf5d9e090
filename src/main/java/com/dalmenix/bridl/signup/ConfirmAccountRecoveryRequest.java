/*
 * Holds the three string fields of a signup account-recovery confirmation request and moves them
 * between the ridl wire protocol and Android parcels. read walks a struct of tagged values and
 * routes each tag through ridlFieldIndex to a setter. It keeps any tag it cannot match as an
 * UnknownField and ends by calling validate. write calls validate first, then emits every field
 * followed by the stored unknown fields. The per-instance $fieldIsSet array, indexed by the $INDEX
 * constants, records which fields hold values, and each setter keeps it in step with whether the
 * stored value is non-null; the Parcel write and read orders must stay matched.
 */
package com.dalmenix.bridl.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAccountRecoveryRequest extends RidlValueBase implements Parcelable
{

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ConfirmAccountRecoveryRequest> CREATOR =
        new Parcelable.Creator<ConfirmAccountRecoveryRequest>() {
            public ConfirmAccountRecoveryRequest createFromParcel(Parcel in) {
                return new ConfirmAccountRecoveryRequest(in);
            }
            public ConfirmAccountRecoveryRequest[] newArray(int size) {
                return new ConfirmAccountRecoveryRequest[size];
            }
        };


    /**
     * These are positions in $fieldIsSet and the values ridlFieldIndex returns, and read's switch
     * dispatches on them.
     */
    private static final int $INDEX_NAMEORID = 0;
    private static final int $INDEX_NEWPASSWORD = 1;
    private static final int $INDEX_TOKEN = 2;

    /**
     * Numeric tag ids are never matched here, so every id-tagged field that read meets falls
     * through to the default branch and is kept as an unknown field.
     */
    private static final int ridlFieldIndex(int id) {
        return -1;
    }

    private static final String $NAME_NAMEORID = "nameOrId";
    private static final String $NAME_NEWPASSWORD = "newPassword";
    private static final String $NAME_TOKEN = "token";

    /**
     * Maps a tag name to its $INDEX constant by switching on the first character before the full
     * equals comparison; null, empty or unmatched names give -1. For example "token" starts with
     * 't', equals $NAME_TOKEN and yields 2, while "nickname" starts with 'n' but matches neither
     * name and yields -1.
     */
    private static final int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        switch (name.charAt(0)) {
        case 'n':
            if (name.equals($NAME_NAMEORID)) {
                return $INDEX_NAMEORID;
            } else if (name.equals($NAME_NEWPASSWORD)) {
                return $INDEX_NEWPASSWORD;
            }
            return -1;
        case 't':
            if (name.equals($NAME_TOKEN)) {
                return $INDEX_TOKEN;
            }
            return -1;
        }

        return -1;
    }

    public static RidlValueFactory<ConfirmAccountRecoveryRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * One flag per field, indexed 0 nameOrId, 1 newPassword, 2 token; validate requires all three
     * to be true.
     */
    private boolean[] $fieldIsSet;
    private String mNameOrId;
    private String mNewPassword;
    private String mToken;
    /**
     * Stays null until read meets an unmatched tag; write and the copy constructor both treat null
     * as having no unknown fields.
     */
    private List<UnknownField> $unknownFields;


    public ConfirmAccountRecoveryRequest() {
        $fieldIsSet = new boolean[3];
    }

    /**
     * Reads values in the same order writeToParcel writes them: flags, nameOrId, token,
     * newPassword. Changing one order without the other would assign values to the wrong fields.
     * The flag array read here replaces the one allocated just above.
     */
    @SuppressWarnings("unchecked")
    private ConfirmAccountRecoveryRequest(Parcel in) {
        $fieldIsSet = new boolean[3];
        ClassLoader classLoader = ConfirmAccountRecoveryRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(classLoader);
        mNameOrId = (String) in.readValue(classLoader);
        mToken = (String) in.readValue(classLoader);
        mNewPassword = (String) in.readValue(classLoader);
    }

    /**
     * Copies the flag array element by element and copies each UnknownField through its copy
     * constructor, so the new object does not share the array or list with the original. The
     * immutable strings are shared by reference.
     */
    public ConfirmAccountRecoveryRequest(ConfirmAccountRecoveryRequest that) {
        $fieldIsSet = new boolean[3];
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mNameOrId = that.mNameOrId;
        mToken = that.mToken;
        mNewPassword = that.mNewPassword;
    }

    /**
     * Fills the object from the reader; read throws if the struct is malformed or any required
     * field stays unset.
     */
    public ConfirmAccountRecoveryRequest(RidlProtocolReader reader) throws RidlProtocolException {
        $fieldIsSet = new boolean[3];
        read(reader);
    }

    public static ConfirmAccountRecoveryRequest init() {
        return new ConfirmAccountRecoveryRequest();
    }

    public RidlValue ridlCopy() {
        return new ConfirmAccountRecoveryRequest(this);
    }

    public ConfirmAccountRecoveryRequest copy() {
        return new ConfirmAccountRecoveryRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "signup";
    }

    public String ridlShortTypeName() {
        return "ConfirmAccountRecoveryRequest";
    }

    public String ridlTypeName() {
        return "signup.ConfirmAccountRecoveryRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mNameOrId);
        out.writeValue(mToken);
        out.writeValue(mNewPassword);
    }

    private static class $Factory implements RidlValueFactory<ConfirmAccountRecoveryRequest> {
        public ConfirmAccountRecoveryRequest getValue() throws RidlProtocolException {
            return new ConfirmAccountRecoveryRequest();
        }
    }

    /**
     * This public setter skips the constraint check. With the flag false, RidlUtil.checkConstraint
     * is never reached, so the catch branch cannot run.
     */
    public ConfirmAccountRecoveryRequest setNameOrId(String nameOrId) {
        try {
            return setNameOrId(nameOrId, false);
        } catch (ConstraintException ce) {
            // will not happen.
            return null;
        }
    }

    /**
     * When ridlConstraintCheck is true, RidlUtil.checkConstraint checks the value against the
     * bounds Long.MIN_VALUE and 120 before it is stored, and a failing check throws before
     * anything changes. Passing null clears the set flag at index 0.
     */
    private ConfirmAccountRecoveryRequest setNameOrId(String nameOrId, boolean ridlConstraintCheck)
        throws ConstraintException
    {
        if (ridlConstraintCheck) {
            RidlUtil.checkConstraint((String) nameOrId, 
                Long.MIN_VALUE, 
                120L, 
                "nameOrId", 
                "ConfirmAccountRecoveryRequest");
        }
        this.mNameOrId = nameOrId;
        $fieldIsSet[0] = (this.mNameOrId != null);
        return this;
    }

    public String getNameOrId() {
        return mNameOrId;
    }

    public void fieldUnsetNameOrId() {
        $fieldIsSet[0] = false;
        this.mNameOrId = null;
    }

    public boolean fieldIsSetNameOrId() {
        return $fieldIsSet[0];
    }
    /**
     * Stores the token and marks index 2 set only for a non-null value, so setToken(null) behaves
     * like fieldUnsetToken.
     */
    public ConfirmAccountRecoveryRequest setToken(String token) {
        this.mToken = token;
        $fieldIsSet[2] = (this.mToken != null);
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public void fieldUnsetToken() {
        $fieldIsSet[2] = false;
        this.mToken = null;
    }

    public boolean fieldIsSetToken() {
        return $fieldIsSet[2];
    }
    /**
     * Follows the same pattern as setToken but on index 1; a null password leaves the field unset
     * and later makes validate fail.
     */
    public ConfirmAccountRecoveryRequest setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
        $fieldIsSet[1] = (this.mNewPassword != null);
        return this;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void fieldUnsetNewPassword() {
        $fieldIsSet[1] = false;
        this.mNewPassword = null;
    }

    public boolean fieldIsSetNewPassword() {
        return $fieldIsSet[1];
    }

    
    /**
     * Expects struct-begin, then consumes tag/value pairs until struct-end. A null value is
     * consumed without touching the field, so the field stays unset and validate throws after the
     * closing consume. Only nameOrId honours reader.isConstraintCheck(); the other strings are
     * stored unchecked. Any value for a known field that is neither a string nor null throws
     * immediately.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ConfirmAccountRecoveryRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ConfirmAccountRecoveryRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case $INDEX_NAMEORID:
                if (reader.isString()) {
                    setNameOrId(reader.getStringValue(), reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ConfirmAccountRecoveryRequest.nameOrId");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_NEWPASSWORD:
                if (reader.isString()) {
                    setNewPassword(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ConfirmAccountRecoveryRequest.newPassword");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_TOKEN:
                if (reader.isString()) {
                    setToken(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ConfirmAccountRecoveryRequest.token");
                } else {
                    reader.consume();
                }
                break;
            default:
                // keep unrecognized fields so they are written back out
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // RidlAnyValue.readValue consumes the value whatever its type, so the loop can go
                // on to the next tag.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    /**
     * validate runs first, so a struct missing any field is never partly written. Because setters
     * only mark non-null values as set, the three writeString calls get non-null strings when the
     * flags came from setters. Unknown fields follow the known ones, which keeps them across a
     * read/write round trip.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        writer.writeTag("nameOrId");
        writer.writeString(this.mNameOrId);
        writer.writeTag("token");
        writer.writeString(this.mToken);
        writer.writeTag("newPassword");
        writer.writeString(this.mNewPassword);
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks the fields in the order nameOrId, token, newPassword and reports only the first one
     * missing.
     */
    public void validate() throws RidlProtocolException {

        if(!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'nameOrId' for struct 'ConfirmAccountRecoveryRequest' is unset");
        }
        if(!$fieldIsSet[2]) {
            throw new RidlProtocolException("Required field 'token' for struct 'ConfirmAccountRecoveryRequest' is unset");
        }
        if(!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'newPassword' for struct 'ConfirmAccountRecoveryRequest' is unset");
        }
    }
}
