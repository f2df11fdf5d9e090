/*
 * Holds a required user id string and an optional muted flag, and converts them between the Ridl
 * protocol (read and write), an Android Parcel (writeToParcel and the private Parcel constructor)
 * and deep copies. Each setter records presence in the shared $fieldIsSet array, which write and
 * validate consult. read maps each incoming tag to a field index and keeps unrecognized tags as
 * UnknownField entries, which write emits again after the known fields. read calls validate at its
 * end and write calls it before emitting anything.
 */
package com.dalmenix.bridl.user;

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

/**
 * Request to modify a network member.
 */
public class ModifyNetworkMemberRequest extends RidlValueBase implements Parcelable {

    /**
     * Indexes into $fieldIsSet, and also the case labels read dispatches on; the -1 from
     * ridlFieldIndex falls to the default unknown-field branch.
     */
    private static final int $INDEX_MUTED = 0;
    private static final int $INDEX_USERID = 1;
    /**
     * Wire tag names: write emits these, and ridlFieldIndex(String) matches incoming names against
     * them exactly, case included.
     */
    private static final String $NAME_MUTED = "muted";
    private static final String $NAME_USERID = "userId";

    public static final Parcelable.Creator<ModifyNetworkMemberRequest> CREATOR =
        new Parcelable.Creator<ModifyNetworkMemberRequest>() {
        @Override
        public ModifyNetworkMemberRequest createFromParcel(final Parcel in) {
            return new ModifyNetworkMemberRequest(in);
        }

        @Override
        public ModifyNetworkMemberRequest[] newArray(final int size) {
            return new ModifyNetworkMemberRequest[size];
        }
    };

    /**
     * Presence flags, one per field at the $INDEX_ positions; muted needs one because a false
     * value alone cannot tell unset from set to false.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Tags read that matched no known field, kept in arrival order; stays null until the first
     * such tag.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Id of the user who will be updated.
     */
    private String mUserId;

    /**
     * Whether the user is muted.
     */
    private boolean mMuted;

    /**
     * Create an empty request.
     */
    public ModifyNetworkMemberRequest() {}

    /**
     * Parcelable constructor.
     *
     * @param in Parcel
     */
    private ModifyNetworkMemberRequest(final Parcel in) {
        // Values must be read in the order writeToParcel writes them: flags, userId, muted. The
        // read array replaces the one from the field initializer.
        final ClassLoader cl = ModifyNetworkMemberRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mUserId = (String)in.readValue(cl);
        mMuted = (Boolean)in.readValue(cl);
    }

    /**
     * Copy constructor.
     *
     * @param that ModifyNetworkMemberRequest
     */
    public ModifyNetworkMemberRequest(final ModifyNetworkMemberRequest that) {
        // Copies the flags into this object's own array so later setters on either object do not
        // affect the other; unknown fields are copied one by one for the same reason.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mUserId = that.mUserId;
        mMuted = that.mMuted;
    }

    /**
     * Read constructor.
     *
     * @param reader Protocol reader
     * @throws RidlProtocolException
     */
    public ModifyNetworkMemberRequest(final RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from the empty state, then read fills the fields and throws if the input is
        // malformed or userId is missing.
        this();
        read(reader);
    }

    /**
     * Returns an init instance.
     *
     * @return an init instance
     */
    public static ModifyNetworkMemberRequest init() {
        return new ModifyNetworkMemberRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ModifyNetworkMemberRequest(this);
    }

    /**
     * Create a deep copy.
     *
     * @return a copy of this
     */
    public ModifyNetworkMemberRequest copy() {
        return new ModifyNetworkMemberRequest(this);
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
        return "ModifyNetworkMemberRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.ModifyNetworkMemberRequest";
    }


    /**
     * Parcelable, returns zero.
     * @return zero
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable write.
     *
     * @param out Parcel
     * @param flags Parcelable flags
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Unknown fields are not written, so an instance rebuilt from the Parcel has none.
        out.writeValue($fieldIsSet);
        out.writeValue(mUserId);
        out.writeValue(mMuted);
    }

    /**
     * Maps a tag id to a field index, or returns an
     * unknown field index.
     *
     * @param id Field id
     * @return Field index
     */
    private static int ridlFieldIndex(final int id) {
        // Every numeric tag id maps to -1, so in read a tag carrying an id always lands in the
        // unknown-field list.
        return -1;
    }

    /**
     * Maps a tag name to a field index, or returns an
     * unknown field index.
     *
     * @param name Field name
     * @return Field index
     */
    private static int ridlFieldIndex(final String name) {
        int fieldIndex = -1;
        if (name == null || name.length() == 0) {
            return fieldIndex;
        }

        // Switches on the first character before the full comparison; for example "member" reaches
        // case 'm', fails equals("muted") and returns -1.
        switch (name.charAt(0)) {

            case 'm':
            if (name.equals($NAME_MUTED)) {
                return $INDEX_MUTED;
            }
            break;

            case 'u':
            if (name.equals($NAME_USERID)) {
                return $INDEX_USERID;
            }
            break;

        }

        return fieldIndex;
    }

    public static RidlValueFactory<ModifyNetworkMemberRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * Id of the user who will be updated.
     *
     * @param userId ctor assigned field
     * @return this instance
     */
    public ModifyNetworkMemberRequest setUserId(final String userId) {
        // Calls the overload with checking off, so no constraint check runs here; a null id clears
        // the presence flag.
        ModifyNetworkMemberRequest toReturn = null;
        try {
            toReturn = setUserId(userId, false);
        } catch (ConstraintException e) {
        }
        return toReturn;
    }

    /**
     * Only read passes true, and only when the reader requests constraint checking;
     * RidlUtil.checkConstraint then sees the value before it is stored.
     */
    private ModifyNetworkMemberRequest setUserId(final String userId, final boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(userId, 32L, 32L, "userId", "ModifyNetworkMemberRequest");
        }
        mUserId = userId;
        // Presence follows nullness, so setUserId(null) leaves the required field unset and
        // validate will reject it.
        $fieldIsSet[$INDEX_USERID] = mUserId != null;
        return this;
    }

    /**
     * Id of the user who will be updated.
     *
     * @return userId field
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Clear assignment for field 'userId'
     */
    public void fieldUnsetUserId() {
        $fieldIsSet[$INDEX_USERID] = false;
        mUserId = null;
    }

    /**
     * Check assignment for field 'userId'
     */
    public boolean fieldIsSetUserId() {
        return $fieldIsSet[$INDEX_USERID];
    }

    /**
     * Whether the user is muted.
     *
     * @param muted ctor assigned field
     * @return this instance
     */
    public ModifyNetworkMemberRequest setMuted(final boolean muted) {
        mMuted = muted;
        $fieldIsSet[$INDEX_MUTED] = true;
        return this;
    }

    /**
     * Whether the user is muted.
     *
     * @return muted field
     */
    public boolean isMuted() {
        return mMuted;
    }

    /**
     * Clear assignment for field 'muted'
     */
    public void fieldUnsetMuted() {
        $fieldIsSet[$INDEX_MUTED] = false;
        mMuted = false;
    }

    /**
     * Check assignment for field 'muted'
     */
    public boolean fieldIsSetMuted() {
        return $fieldIsSet[$INDEX_MUTED];
    }

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ModifyNetworkMemberRequest'");
        }
        // Consumes the struct-begin token; each loop pass then handles one tag and its value until
        // the struct-end token appears.
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ModifyNetworkMemberRequest'");
            }
            RidlTag tag = reader.getTag();
            // Tags with an id go through the id lookup and others through the name lookup; either
            // yields -1 for anything unrecognized.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {

                case $INDEX_MUTED:
                if (reader.isBoolean()) {
                    setMuted(reader.getBooleanValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting boolean for ModifyNetworkMemberRequest.muted");
                } else {
                    // An explicit null value is skipped, leaving the field unset; for userId this
                    // makes the final validate fail.
                    reader.consume();
                }
                break;

                case $INDEX_USERID:
                if (reader.isString()) {
                    setUserId(reader.getStringValue(), reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ModifyNetworkMemberRequest.userId");
                } else {
                    reader.consume();
                }
                break;

                default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The tag and its value are kept together so write can emit them again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end token before validating, so a missing userId is reported only
        // after the whole struct is read.
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first means nothing is written for an instance whose userId flag is unset,
        // which is why userId is then written without a flag check.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_USERID);
        writer.writeString(mUserId);
        // muted is optional, so it is emitted only when its flag is set; a reader then leaves it
        // unset and isMuted returns false.
        if ($fieldIsSet[$INDEX_MUTED]) {
            writer.writeTag($NAME_MUTED);
            writer.writeBoolean(mMuted);
        }
        // Unknown fields follow the known ones, so a read-then-write round trip keeps them but may
        // move them relative to the known fields.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_USERID]) {
            throw new RidlProtocolException("Required field 'userId' for struct 'ModifyNetworkMemberRequest' is unset");
        }
    }

    /**
     * Factory handing out empty instances, for code that creates values through RidlValueFactory
     * rather than by constructor.
     */
    private static class $Factory implements RidlValueFactory<ModifyNetworkMemberRequest> {
        @Override
        public ModifyNetworkMemberRequest getValue() throws RidlProtocolException {
            return new ModifyNetworkMemberRequest();
        }
    }
}
