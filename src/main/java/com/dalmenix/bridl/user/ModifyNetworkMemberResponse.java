/*
 * Carries a single required NetworkMember and converts it between the Ridl protocol, an Android
 * Parcel and deep copies, tracking presence in a one-slot $fieldIsSet array that write and
 * validate check. read accepts only a struct or null for the member tag and hands struct contents
 * to NetworkMember.read. It stores other tags as UnknownField entries, which write emits again
 * after the member. read calls validate at its end and write calls it at its start, so an instance
 * without a member can be neither read in nor written out.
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
 * Response to modify a network member.
 */
public class ModifyNetworkMemberResponse extends RidlValueBase implements Parcelable {

    /**
     * Slot of member in $fieldIsSet and the case label read dispatches on; unknown tags get -1.
     */
    private static final int $INDEX_MEMBER = 0;
    private static final String $NAME_MEMBER = "member";

    public static final Parcelable.Creator<ModifyNetworkMemberResponse> CREATOR =
        new Parcelable.Creator<ModifyNetworkMemberResponse>() {
        @Override
        public ModifyNetworkMemberResponse createFromParcel(final Parcel in) {
            return new ModifyNetworkMemberResponse(in);
        }

        @Override
        public ModifyNetworkMemberResponse[] newArray(final int size) {
            return new ModifyNetworkMemberResponse[size];
        }
    };

    /**
     * Presence flag for member; setMember keeps it equal to member != null.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private List<UnknownField> $unknownFields;

    private NetworkMember mMember;

    /**
     * Create an empty response.
     */
    public ModifyNetworkMemberResponse() {}

    /**
     * Parcelable constructor.
     *
     * @param in Parcel
     */
    private ModifyNetworkMemberResponse(final Parcel in) {
        final ClassLoader cl = ModifyNetworkMemberResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        // Values must be read in the order writeToParcel writes them, flags first.
        mMember = (NetworkMember)in.readValue(cl);
    }

    /**
     * Copy constructor.
     *
     * @param that ModifyNetworkMemberResponse
     */
    public ModifyNetworkMemberResponse(final ModifyNetworkMemberResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // The member is deep-copied with its own copy(), so changes to the copy's member do not
        // reach the original; a null member stays null.
        if (that.mMember != null) {
            mMember = that.mMember.copy();
        }
    }

    /**
     * Read constructor.
     *
     * @param reader Protocol reader
     * @throws RidlProtocolException
     */
    public ModifyNetworkMemberResponse(final RidlProtocolReader reader) throws RidlProtocolException {
        // Starts empty, then read fills the member and throws if it is absent or malformed.
        this();
        read(reader);
    }

    /**
     * Returns an init instance.
     *
     * @return an init instance
     */
    public static ModifyNetworkMemberResponse init() {
        return new ModifyNetworkMemberResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ModifyNetworkMemberResponse(this);
    }

    /**
     * Create a deep copy.
     *
     * @return a copy of this
     */
    public ModifyNetworkMemberResponse copy() {
        return new ModifyNetworkMemberResponse(this);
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
        return "ModifyNetworkMemberResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.ModifyNetworkMemberResponse";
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
        out.writeValue($fieldIsSet);
        // Only the flags and the member go into the Parcel; unknown fields are not written.
        out.writeValue(mMember);
    }

    /**
     * Maps a tag id to a field index, or returns an
     * unknown field index.
     *
     * @param id Field id
     * @return Field index
     */
    private static int ridlFieldIndex(final int id) {
        // Every numeric tag id maps to -1, so id-tagged fields in read always become unknown
        // fields.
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

        // Dispatches on the first letter, then needs an exact match; "muted" reaches case 'm' but
        // fails equals("member") and yields -1.
        switch (name.charAt(0)) {

            case 'm':
            if (name.equals($NAME_MEMBER)) {
                return $INDEX_MEMBER;
            }
            break;

        }

        return fieldIndex;
    }

    public static RidlValueFactory<ModifyNetworkMemberResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Member updated.
     *
     * @param member ctor assigned field
     * @return this instance
     */
    public ModifyNetworkMemberResponse setMember(final NetworkMember member) {
        mMember = member;
        // Passing null clears the flag, so validate then rejects the instance.
        $fieldIsSet[$INDEX_MEMBER] = mMember != null;
        return this;
    }

    /**
     * Member updated.
     *
     * @return member field
     */
    public NetworkMember getMember() {
        return mMember;
    }

    /**
     * Clear assignment for field 'member'
     */
    public void fieldUnsetMember() {
        // Clearing leaves the instance invalid until setMember is called again.
        $fieldIsSet[$INDEX_MEMBER] = false;
        mMember = null;
    }

    /**
     * Check assignment for field 'member'
     */
    public boolean fieldIsSetMember() {
        return $fieldIsSet[$INDEX_MEMBER];
    }

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ModifyNetworkMemberResponse'");
        }
        // Consumes the struct-begin token; each loop pass handles one tag and its value until the
        // struct-end token.
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ModifyNetworkMemberResponse'");
            }
            RidlTag tag = reader.getTag();
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {

                case $INDEX_MEMBER:
                // The nested struct is read completely by NetworkMember.read before being stored,
                // so a failure inside it propagates out of this read without setting member.
                if (reader.isStructBegin()) {
                    NetworkMember member = new NetworkMember();
                    member.read(reader);
                    setMember(member);
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting NetworkMember for ModifyNetworkMemberResponse.member");
                } else {
                    // An explicit null is skipped, leaving member unset so the final validate
                    // throws.
                    reader.consume();
                }
                break;

                default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The tag and its value are kept together so write can emit them again after the
                // member.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end token, then validate rejects a response that never supplied a
        // member.
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first ensures the member flag is set before mMember is written without a
        // check below.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_MEMBER);
        mMember.write(writer);
        // Unknown fields come after member, so round trips keep them but may change their
        // position.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_MEMBER]) {
            throw new RidlProtocolException("Required field 'member' for struct 'ModifyNetworkMemberResponse' is unset");
        }
    }

    /**
     * Factory producing empty instances for code that builds values through RidlValueFactory.
     */
    private static class $Factory implements RidlValueFactory<ModifyNetworkMemberResponse> {
        @Override
        public ModifyNetworkMemberResponse getValue() throws RidlProtocolException {
            return new ModifyNetworkMemberResponse();
        }
    }
}
