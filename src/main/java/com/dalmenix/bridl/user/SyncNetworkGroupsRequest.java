/*
 * Holds a request with a required network id, an optional list of token strings and a limit that
 * starts at 25. It converts that state to and from a RIDL protocol stream and an Android Parcel,
 * and can make deep copies. A boolean array indexed by the $INDEX constants records which fields
 * were explicitly set; setters and unsetters update it, and read, write and validate consult it.
 * read maps each tag name to a field index and applies the value through that field's setter,
 * keeps unrecognised tags as UnknownField entries, then validates. write validates first, always
 * emits the network id, emits the other fields only when flagged, and appends the kept unknown
 * fields last.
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

public class SyncNetworkGroupsRequest extends RidlValueBase implements Parcelable {
    /**
     * One flag per field at the $INDEX_ positions (limit 0, networkId 1, tokens 2); write and
     * validate test these flags, not whether a value is null or nonzero.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    private String mNetworkId;

    private List<String> mTokens;

    /**
     * Starts at 25 with its flag false, so a fresh request reports 25 from getLimit, yet write
     * leaves the limit tag out until setLimit is called.
     */
    private int mLimit = 25;

    /**
     * Stays null until read meets a tag it cannot map; from then on it keeps each such tag with
     * its raw value so that write can emit it again.
     */
    private List<UnknownField> $unknownFields;

    public SyncNetworkGroupsRequest() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: flags, network id, tokens,
     * limit. Changing either side breaks the casts. The Integer cast unboxes, so a null in that
     * slot would throw NullPointerException.
     */
    private SyncNetworkGroupsRequest(Parcel in) {
        ClassLoader cl = SyncNetworkGroupsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mNetworkId = (String) in.readValue(cl);
        mTokens = (List<String>) in.readValue(cl);
        mLimit = (Integer) in.readValue(cl);
    }

    /**
     * Builds an independent copy. Flags are copied into this object's own array, and the unknown
     * fields and token list get new containers, while the strings themselves are shared because
     * they are immutable. A null token list in the source leaves this copy's list null.
     */
    public SyncNetworkGroupsRequest(final SyncNetworkGroupsRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mNetworkId = that.mNetworkId;
        if (that.mTokens != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mTokens) {
                tmpList0.add(tmpValue0);
            }
            mTokens = tmpList0;
        }
        mLimit = that.mLimit;
    }

    /**
     * Chains to the no-arg constructor so defaults (limit 25, all flags false) are in place before
     * read overwrites them; it throws if the stream is not a struct or lacks a network id.
     */
    public SyncNetworkGroupsRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static SyncNetworkGroupsRequest init() {
        return new SyncNetworkGroupsRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new SyncNetworkGroupsRequest(this);
    }

    public SyncNetworkGroupsRequest copy() {
        return new SyncNetworkGroupsRequest(this);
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
        return "SyncNetworkGroupsRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.SyncNetworkGroupsRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the flag array and the three field values; writeValue boxes mLimit to an
     * Integer, which the Parcel constructor unboxes.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mNetworkId);
        out.writeValue(mTokens);
        out.writeValue(mLimit);
    }

    public static final Parcelable.Creator<SyncNetworkGroupsRequest> CREATOR = new Parcelable.Creator<SyncNetworkGroupsRequest>() {
        @Override
        public SyncNetworkGroupsRequest createFromParcel(Parcel in) {
            return new SyncNetworkGroupsRequest(in);
        }

        @Override
        public SyncNetworkGroupsRequest[] newArray(int size) {
            return new SyncNetworkGroupsRequest[size];
        }
    };

    private final static String $NAME_NETWORKID = "networkId";
    private final static String $NAME_TOKENS = "tokens";
    private final static String $NAME_LIMIT = "limit";

    /**
     * These indices are both slot positions in $fieldIsSet and labels in read's switch, so they
     * must stay distinct and below the array length of 3.
     */
    private final static int $INDEX_NETWORKID = 1;
    private final static int $INDEX_TOKENS = 2;
    private final static int $INDEX_LIMIT = 0;

    /**
     * Numeric tag ids map to no field here, so read stores every id-tagged entry in the
     * unknown-field list.
     */
    private static int ridlFieldIndex(final int tagId) {
        return -1;
    }

    /**
     * Branches on the first character before a full equals check. Null, empty or unmatched names
     * give -1, which read treats as unknown. Example: "tokens" hits case 't', equals succeeds and
     * 2 is returned; "total" also hits 't', fails equals and falls through to -1.
     */
    private static int ridlFieldIndex(final String tagName) {
        if (tagName == null || tagName.length() == 0) {
            return -1;
        }

        switch (tagName.charAt(0)) {
            case 'n':
                if ($NAME_NETWORKID.equals(tagName)) {
                    return $INDEX_NETWORKID;
                }
                break;
            case 't':
                if ($NAME_TOKENS.equals(tagName)) {
                    return $INDEX_TOKENS;
                }
                break;
            case 'l':
                if ($NAME_LIMIT.equals(tagName)) {
                    return $INDEX_LIMIT;
                }
                break;
        }

        return -1;
    }

    public static RidlValueFactory<SyncNetworkGroupsRequest> ridlFactory() {
        return new RidlValueFactory<SyncNetworkGroupsRequest>() {
            @Override
            public SyncNetworkGroupsRequest getValue() throws RidlProtocolException {
                return new SyncNetworkGroupsRequest();
            }
        };
    }

    /**
     * Passes false for the check flag, so no constraint check runs and the builder gets this back.
     * The catch and the null return are reached only if the private overload throws.
     */
    public SyncNetworkGroupsRequest setNetworkId(final String networkId) {
        try {
            return setNetworkId(networkId, false);
        } catch (ConstraintException e) { }
        return null;
    }

    /**
     * With checking on, the value goes to RidlUtil.checkConstraint with 32 as both numeric bounds
     * before it is stored. The set flag mirrors non-nullness, so passing null both clears the
     * value and marks it unset.
     */
    private SyncNetworkGroupsRequest setNetworkId(final String networkId, final boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(networkId, 32L, 32L, "networkId", "SyncNetworkGroupsRequest");
        }
        mNetworkId = networkId;
        $fieldIsSet[$INDEX_NETWORKID] = (mNetworkId != null);
        return this;

    }

    public String getNetworkId() {
        return mNetworkId;
    }

    public void fieldUnsetNetworkId() {
        $fieldIsSet[$INDEX_NETWORKID] = false;
        mNetworkId = null;
    }

    public boolean fieldIsSetNetworkId() {
        return $fieldIsSet[$INDEX_NETWORKID];
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show up here;
     * null marks the field unset.
     */
    public SyncNetworkGroupsRequest setTokens(final List<String> tokens) {
        mTokens = tokens;
        $fieldIsSet[$INDEX_TOKENS] = (mTokens != null);
        return this;
    }

    public List<String> getTokens() {
        return mTokens;
    }

    public void fieldUnsetTokens() {
        $fieldIsSet[$INDEX_TOKENS] = false;
        mTokens = null;
    }

    public boolean fieldIsSetTokens() {
        return $fieldIsSet[$INDEX_TOKENS];
    }

    /**
     * Any int, 0 included, marks the field set, since a primitive has no null to test.
     */
    public SyncNetworkGroupsRequest setLimit(final int limit) {
        mLimit = limit;
        $fieldIsSet[$INDEX_LIMIT] = true;
        return this;
    }

    public int getLimit() {
        return mLimit;
    }

    /**
     * Resets to 0, not to the initial 25, so getLimit returns 0 after this.
     */
    public void fieldUnsetLimit() {
        $fieldIsSet[$INDEX_LIMIT] = false;
        mLimit = 0;
    }

    public boolean fieldIsSetLimit() {
        return $fieldIsSet[$INDEX_LIMIT];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SyncNetworkGroupsRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SyncNetworkGroupsRequest'");
            }
            RidlTag tag = reader.getTag();

            int index = -1;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_LIMIT: {
                    if (reader.isLong()) {
                        // The narrowing cast keeps the low 32 bits: 4294967321 (2^32 + 25) becomes
                        // 25.
                        setLimit((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for SyncNetworkGroupsRequest.limit");
                    }
                    break;
                }
                case $INDEX_NETWORKID: {
                    if (reader.isString()) {
                        // Constraint checking follows the reader's setting, so the same input can
                        // be accepted or rejected depending on how the reader is configured.
                        setNetworkId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for SyncNetworkGroupsRequest.networkId");
                    }
                    break;
                }
                case $INDEX_TOKENS: {
                    if (reader.isListBegin()) {
                        reader.consume();
                        // Clamps a negative reported size to 0, because the ArrayList constructor
                        // rejects a negative capacity.
                        List<String> tmp0 = new ArrayList<String>(Math.max(0, reader.getListSize()));

                        while (!reader.isListEnd()) {
                            String v;
                            if (reader.isString()) {
                                v = reader.getStringValue();
                            } else if (reader.isNull()) {
                                reader.consume();
                                continue;
                            } else {
                                throw new RidlProtocolException("expecting string for SyncNetworkGroupsRequest.tokens");
                            }
                            tmp0.add(v);
                        }
                        setTokens(tmp0);
                        // Consumes the list-end marker only after the loop has stopped on it.
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<string> for SyncNetworkGroupsRequest.tokens");
                    }
                    break;
                }

                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue takes the value whatever its type, so an unmapped
                    // field does not stop the parse and write later passes it through.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }

        // Consumes the struct-end marker that stopped the loop, leaving the reader just past this
        // struct.
        reader.consume();

        // Runs after all tags so the required-field check sees the final state; a stream without a
        // usable networkId throws here even though the other fields were already applied.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Checking first means an invalid object throws before anything reaches the writer.
        validate();

        writer.writeStructBegin();

        // Written without a flag test because validate has just confirmed the network id flag.
        writer.writeTag($NAME_NETWORKID);
        writer.writeString(mNetworkId);

        // Emitted only when the list is both present and flagged; the size goes ahead of the
        // elements, which read uses to presize its list.
        if (mTokens != null && $fieldIsSet[$INDEX_TOKENS]) {
            writer.writeTag($NAME_TOKENS);
            writer.writeListBegin(mTokens.size());
            for (String tmp0 : mTokens) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }

        // Written as a long to match read's isLong check; an unflagged limit, including the
        // starting 25, stays off the wire.
        if ($fieldIsSet[$INDEX_LIMIT]) {
            writer.writeTag($NAME_LIMIT);
            writer.writeLong(mLimit);
        }

        // Unknown fields follow all known ones, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * networkId is the only required field; tokens and limit may be absent.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_NETWORKID]) {
            throw new RidlProtocolException("Required field 'networkId' for struct 'SyncNetworkGroupsRequest' is unset");
        }
    }
}
