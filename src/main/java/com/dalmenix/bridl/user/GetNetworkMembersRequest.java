/*
 * Carries two required fields, a networkId string and a Cursor, and converts them to and from the
 * RIDL wire protocol, an Android Parcel and deep copies. A two-slot fieldIsSet array tracks
 * presence, with cursor at index 0 and networkId at index 1. Setters, unsetters and read update
 * those flags, and validate rejects the struct unless both are set. read maps each tag to a field
 * through ridlFieldIndex, sends unmatched tags to unknownFields, and calls validate once the
 * struct ends; write validates before emitting networkId, cursor, then any unknown fields. Only
 * the reader path can apply the networkId length constraint, because the public setter turns
 * checking off.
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
 * <pre> <code>
 * struct GetNetworkMembersRequest {
 *     string(32) networkId;
 *     Cursor cursor;
 * }
 * </code> </pre>
 */
@SuppressWarnings("all")
public class GetNetworkMembersRequest extends RidlValueBase implements Parcelable {
    /**
     * Indices follow alphabetical name order rather than declaration order, so cursor is slot 0
     * and networkId slot 1 in fieldIsSet, in read's switch and in validate.
     */
    private static final int    INDEX_CURSOR  = 0;
    private static final String NAME_CURSOR   = "cursor";

    private static final int    INDEX_NETWORKID = 1;
    private static final String NAME_NETWORKID  = "networkId";

    /**
     * Two presence flags indexed by INDEX_CURSOR and INDEX_NETWORKID; validate reads only these
     * flags, not the field values.
     */
    private          boolean[]        fieldIsSet    = new boolean[2];
    /**
     * Null until read meets a tag that no field claims.
     */
    private          List<UnknownField> unknownFields;

    private          Cursor          mCursor;
    private          String          mNetworkId;

    public static final Parcelable.Creator<GetNetworkMembersRequest> CREATOR = new Parcelable.Creator<GetNetworkMembersRequest>() {
            @Override
            public GetNetworkMembersRequest createFromParcel(Parcel in) {
                return new GetNetworkMembersRequest(in);
            }

            @Override
            public GetNetworkMembersRequest[] newArray(int size) {
                return new GetNetworkMembersRequest[size];
            }
        };

    /**
     * Default constructor leaves all fields unset and union fields unselected (Optional fields are
     * also unset).
     *
     */
    public GetNetworkMembersRequest() {
        super();

    }

    /**
     * Parcel constructor.
     *
     * @param in
     */
    private GetNetworkMembersRequest(Parcel in) {
        super();

        ClassLoader cl = GetNetworkMembersRequest.class.getClassLoader();

        // Reads in the exact order writeToParcel writes (flags, networkId, then cursor); changing
        // only one side misassigns the casts. unknownFields are not carried through the parcel.
        fieldIsSet = (boolean[])in.readValue(cl);

        mNetworkId = (java.lang.String)in.readValue(cl);

        mCursor = (Cursor)in.readValue(cl);

    }

    /**
     * Copy constructor. Copies all fields / selected union field.
     *
     */
    public GetNetworkMembersRequest(GetNetworkMembersRequest that) {
        super();

        // Copies the flags into this instance's own two-slot array instead of sharing the source's
        // array.
        java.lang.System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);

        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<>();
            for (UnknownField uf2 : that.unknownFields) {
                this.unknownFields.add(new UnknownField(uf2));

            }

        }

        // The String is assigned directly because Java strings are immutable; cursor below is
        // deep-copied through Cursor.copy().
        this.mNetworkId = that.mNetworkId;

        if (null != that.mCursor) {
            this.mCursor = that.mCursor.copy();

        }

    }

    /**
     * Reads a GetNetworkMembersRequest from the given reader.
     *
     * @param reader
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     */
    public GetNetworkMembersRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        // read starts from the default state, so any field absent from the stream stays unset and
        // the validate call inside read throws.
        this.read(reader);
    }

    /**
     * Convenience GetNetworkMembersRequest initializer see {@link #GetNetworkMembersRequest()}.
     *
     * @return A new instance of GetNetworkMembersRequest
     */
    public static GetNetworkMembersRequest init() {
        return new GetNetworkMembersRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetNetworkMembersRequest(this);
    }

    public GetNetworkMembersRequest copy() {
        return new GetNetworkMembersRequest(this);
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
        return "GetNetworkMembersRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetNetworkMembersRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);

        out.writeValue(this.mNetworkId);

        out.writeValue(this.mCursor);

    }

    /**
     * No field carries a numeric id, so every id-tagged entry maps to -1 and read puts it into
     * unknownFields, even one meant for cursor or networkId.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        int result = -1;

        if (null == name || name.length() == 0) {
            return result;

        }

        // Dispatches on the first letter, then confirms with equals: "cursor" gives 0, "networkId"
        // gives 1, and "count" or "" gives -1.
        switch (name.charAt(0)) {
        case 'c': {
            if (name.equals(NAME_CURSOR)) {
                result = INDEX_CURSOR;
            }

            break;
        }

        case 'n': {
            if (name.equals(NAME_NETWORKID)) {
                result = INDEX_NETWORKID;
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
    public static RidlValueFactory<GetNetworkMembersRequest> ridlFactory() {
        return new Factory();

    }

    /**
     * Sets networkId to networkId. (REQUIRED).
     *
     * @param networkId to set.
     * @return Instance of GetNetworkMembersRequest for method chaining
     */
    public GetNetworkMembersRequest setNetworkId(String networkId) {
        // Calls the private overload with checking off, so no constraint is applied, the catch
        // block is never entered, and the returned value is this.
        GetNetworkMembersRequest result = null;
        try {
            result = this.setNetworkId(networkId, false);

        } catch (ConstraintException e) {
            // Will not throw constraint exceptions if checking not specified
        }

        return result;
    }

    /**
     * When checkConstraint is true, the value goes through RidlUtil.checkConstraint with the
     * bounds 32 and 32 from the string(32) declaration before anything is stored, so a rejected
     * value leaves the previous networkId and its flag unchanged.
     */
    private GetNetworkMembersRequest setNetworkId(String networkId, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            RidlUtil.checkConstraint(networkId, 32L, 32L, NAME_NETWORKID, "GetNetworkMembersRequest");

        }

        this.mNetworkId    = networkId;
        // A null argument clears the flag, so setNetworkId(null) ends in the same state as
        // fieldUnsetNetworkId.
        this.fieldIsSet[1] = this.mNetworkId != null;

        return this;
    }

    /**
     * Returns networkId.
     * Use {@link #fieldIsSetNetworkId} to determine if the value is valid.
     *
     * @return networkId
     */
    public String getNetworkId() {
        return mNetworkId;
    }

    /**
     * Unsets networkId for GetNetworkMembersRequest.
     *
     */
    public void fieldUnsetNetworkId() {
        this.fieldIsSet[1] = false;
        this.mNetworkId    = null;
    }

    /**
     * Determines if networkId is set.
     *
     * @return true if field is set.
     */
    public boolean fieldIsSetNetworkId() {
        return fieldIsSet[1];
    }

    /**
     * Sets cursor to cursor. (REQUIRED).
     *
     * @param cursor to set.
     * @return Instance of GetNetworkMembersRequest for method chaining
     */
    public GetNetworkMembersRequest setCursor(Cursor cursor) {
        this.mCursor     = cursor;
        // The flag follows non-nullness, so setCursor(null) leaves cursor unset and validate
        // fails.
        this.fieldIsSet[0] = this.mCursor != null;
        return this;
    }

    /**
     * Returns cursor.
     * Use {@link #fieldIsSetCursor} to determine if the value is valid.
     *
     * @return cursor
     */
    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Unsets cursor for GetNetworkMembersRequest.
     *
     */
    public void fieldUnsetCursor() {
        this.fieldIsSet[0] = false;
        this.mCursor       = null;
    }

    /**
     * Determines if cursor is set.
     *
     * @return true if field is set.
     */
    public boolean fieldIsSetCursor() {
        return fieldIsSet[0];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetNetworkMembersRequest'");
        }
        // Consumes the struct-begin token; each pass of the loop then handles one tag and its
        // value until struct end.
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetNetworkMembersRequest'");

            }

            RidlTag tag = reader.getTag();

            // Primary determined by ID.
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
            case INDEX_CURSOR: {
                // Cursor parses its own nested struct; a null value is consumed without setting
                // anything, which leaves cursor unset for validate to reject.
                if (reader.isStructBegin()) {
                    Cursor value =
                            new Cursor();
                    value.read(reader);
                    setCursor(value);

                } else if (reader.isNull()) {
                    reader.consume();

                } else {
                    throw new RidlProtocolException("expecting Cursor for GetNetworkMembersRequest." + NAME_CURSOR);

                }

                break;
            }

            case INDEX_NETWORKID: {
                if (reader.isString()) {
                    // The reader decides whether the length constraint applies, and any exception
                    // from the check propagates out of read.
                    setNetworkId(reader.getStringValue(), reader.isConstraintCheck());

                } else if (reader.isNull()) {
                    reader.consume();

                } else {
                    throw new RidlProtocolException("expecting string for GetNetworkMembersRequest." + NAME_NETWORKID);

                }

                break;
            }

            default:
                // An unsupported field was found. Add it to unknown fields.
                if (null == unknownFields) {
                    unknownFields = new ArrayList<>();
                }

                // Reading the value generically keeps the stream in step and lets write replay the
                // entry later.
                unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }

        }
        // Consumes the struct-end token; validate then checks networkId before cursor, so a stream
        // missing both reports networkId.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation comes before any output, so the flags are checked before mNetworkId or
        // mCursor is used and no partial struct is started.
        validate();

        writer.writeStructBegin();
        // Fields go out networkId first, then cursor, following the declaration rather than the
        // index order; unknown fields follow in read order.
        writer.writeTag(NAME_NETWORKID);
        writer.writeString(mNetworkId);
        writer.writeTag(NAME_CURSOR);
        mCursor.write(writer);

        if (null != unknownFields) {
            for (UnknownField unknown : unknownFields) {
                unknown.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'networkId' for struct 'GetNetworkMembersRequest' is unset");

        }

        if (!fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'cursor' for struct 'GetNetworkMembersRequest' is unset");

        }

    }

    /**
     * Supplies empty instances for generic readers to fill.
     */
    private static class Factory implements RidlValueFactory<GetNetworkMembersRequest> {
        @Override
        public GetNetworkMembersRequest getValue() throws RidlProtocolException {
            return new GetNetworkMembersRequest();
        }
    }
}
