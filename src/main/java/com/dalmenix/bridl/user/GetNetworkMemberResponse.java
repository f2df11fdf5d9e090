/*
 * Holds a single required NetworkMember and moves it between three forms: the RIDL wire protocol
 * through read and write, an Android Parcel through writeToParcel and the private Parcel
 * constructor, and deep copies through the copy constructor. A one-slot fieldIsSet array records
 * whether member is present. setMember, fieldUnsetMember and the reader all update that flag, and
 * validate throws when it is false. Both read and write call validate, so an instance without a
 * member can be built and filled but never read back or written out. Tags the reader cannot map to
 * a field are kept in unknownFields and written back after member.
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
 * <pre> <code>
 * struct GetNetworkMemberResponse {
 *     NetworkMember member;
 * }
 * </code> </pre>
 */
@SuppressWarnings("all")
public class GetNetworkMemberResponse extends RidlValueBase implements Parcelable {
    /**
     * Slot in fieldIsSet for member, and also the case label in read's switch that ridlFieldIndex
     * returns for the name "member".
     */
    private static final int    INDEX_MEMBER  = 0;
    private static final String NAME_MEMBER   = "member";

    /**
     * One flag per field, indexed by INDEX_MEMBER; validate consults only this flag, so a non-null
     * mMember alone does not make the struct valid.
     */
    private          boolean[]        fieldIsSet    = new boolean[1];
    /**
     * Stays null until read meets an unmatched tag, so callers of unknownFields() must handle
     * null.
     */
    private          List<UnknownField> unknownFields;

    private          NetworkMember          mMember;

    /**
     * Android rebuilds instances through this creator, which delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetNetworkMemberResponse> CREATOR = new Parcelable.Creator<GetNetworkMemberResponse>() {
            @Override
            public GetNetworkMemberResponse createFromParcel(Parcel in) {
                return new GetNetworkMemberResponse(in);
            }

            @Override
            public GetNetworkMemberResponse[] newArray(int size) {
                return new GetNetworkMemberResponse[size];
            }
        };

    /**
     * Default constructor leaves all fields unset and union fields unselected (Optional fields are
     * also unset).
     *
     */
    public GetNetworkMemberResponse() {
        super();

    }

    /**
     * Parcel constructor.
     *
     * @param in
     */
    private GetNetworkMemberResponse(Parcel in) {
        super();

        ClassLoader cl = GetNetworkMemberResponse.class.getClassLoader();

        // Reads must follow the order writeToParcel writes, flags first and then member, or the
        // casts get the wrong values; unknownFields are not written to the parcel, so an
        // unparceled instance starts with none.
        fieldIsSet = (boolean[])in.readValue(cl);

        mMember = (NetworkMember)in.readValue(cl);

    }

    /**
     * Copy constructor. Copies all fields / selected union field.
     *
     */
    public GetNetworkMemberResponse(GetNetworkMemberResponse that) {
        super();

        // Copies into the array this instance already allocated, using its own length of one, so
        // the flags are duplicated rather than shared with the source.
        java.lang.System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);

        if (that.unknownFields != null) {
            // Each unknown field goes through UnknownField's copy constructor, so changing the
            // copy's list leaves the source's list unchanged.
            this.unknownFields = new ArrayList<>();
            for (UnknownField uf1 : that.unknownFields) {
                this.unknownFields.add(new UnknownField(uf1));

            }

        }

        if (null != that.mMember) {
            // member is deep-copied through NetworkMember.copy(); when the source has none,
            // mMember stays null.
            this.mMember = that.mMember.copy();

        }

    }

    /**
     * Reads a GetNetworkMemberResponse from the given reader.
     *
     * @param reader
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     */
    public GetNetworkMemberResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from the empty state so read fills fields over cleared flags; read throws if the
        // stream lacks the struct or its member.
        this();
        this.read(reader);
    }

    /**
     * Convenience GetNetworkMemberResponse initializer see {@link #GetNetworkMemberResponse()}.
     *
     * @return A new instance of GetNetworkMemberResponse
     */
    public static GetNetworkMemberResponse init() {
        return new GetNetworkMemberResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetNetworkMemberResponse(this);
    }

    public GetNetworkMemberResponse copy() {
        return new GetNetworkMemberResponse(this);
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
        return "GetNetworkMemberResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetNetworkMemberResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);

        out.writeValue(this.mMember);

    }

    /**
     * No field has a numeric id, so every id-tagged entry resolves to -1 and read stores it in
     * unknownFields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        int result = -1;

        if (null == name || name.length() == 0) {
            return result;

        }

        // Branches on the first character before the full equals check; for example "member" gives
        // 0, while "mode" or an empty name gives -1.
        switch (name.charAt(0)) {
        case 'm': {
            if (name.equals(NAME_MEMBER)) {
                result = INDEX_MEMBER;
            }

            break;
        }

        default:
            // Unknown names map to -1.
            break;
        }

        return result;
    }

    /**
     * Returns a factory for creating new instances of the struct.
     */
    public static RidlValueFactory<GetNetworkMemberResponse> ridlFactory() {
        return new Factory();

    }

    /**
     * Sets member to member. (REQUIRED).
     *
     * @param member to set.
     * @return Instance of GetNetworkMemberResponse for method chaining
     */
    public GetNetworkMemberResponse setMember(NetworkMember member) {
        this.mMember       = member;
        // The flag follows the argument, so setMember(null) leaves member unset and validate will
        // reject the struct.
        this.fieldIsSet[0] = this.mMember != null;
        return this;
    }

    /**
     * Returns member.
     * Use {@link #fieldIsSetMember} to determine if the value is valid.
     *
     * @return member
     */
    public NetworkMember getMember() {
        return mMember;
    }

    /**
     * Unsets member for GetNetworkMemberResponse.
     *
     */
    public void fieldUnsetMember() {
        this.fieldIsSet[0] = false;
        this.mMember       = null;
    }

    /**
     * Determines if member is set.
     *
     * @return true if field is set.
     */
    public boolean fieldIsSetMember() {
        return fieldIsSet[0];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetNetworkMemberResponse'");
        }
        // Consumes the struct-begin token, then loops over tag and value pairs until the
        // struct-end token.
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetNetworkMemberResponse'");

            }

            RidlTag tag = reader.getTag();

            // Primary determined by ID.
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
            case INDEX_MEMBER: {
                // A nested struct is parsed by NetworkMember itself; an explicit null is consumed
                // without calling setMember, so the field stays unset and the validate call after
                // the loop throws.
                if (reader.isStructBegin()) {
                    NetworkMember value =
                            new NetworkMember();
                    value.read(reader);
                    setMember(value);

                } else if (reader.isNull()) {
                    reader.consume();

                } else {
                    throw new RidlProtocolException("expecting NetworkMember for GetNetworkMemberResponse." + NAME_MEMBER);

                }

                break;
            }

            default:
                // An unsupported field was found. Add it to unknown fields.
                if (null == unknownFields) {
                    unknownFields = new ArrayList<>();
                }

                // The value is read generically so the stream stays aligned and write can emit the
                // entry again later.
                unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }

        }
        // Consumes the struct-end token, then requires that member was seen.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first means mMember is written only after its flag has been checked, and no
        // partial struct is emitted when the flag is unset.
        validate();

        writer.writeStructBegin();
        writer.writeTag(NAME_MEMBER);
        mMember.write(writer);

        if (null != unknownFields) {
            // Unknown fields are emitted after member, in the order they were read.
            for (UnknownField unknown : unknownFields) {
                unknown.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'member' for struct 'GetNetworkMemberResponse' is unset");

        }

    }

    /**
     * Hands out empty instances that a caller then fills, for example through read.
     */
    private static class Factory implements RidlValueFactory<GetNetworkMemberResponse> {
        @Override
        public GetNetworkMemberResponse getValue() throws RidlProtocolException {
            return new GetNetworkMemberResponse();
        }
    }
}
