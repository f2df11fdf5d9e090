/*
 * Holds a sync response with a required token, a hasMore flag, a list of updated Group structs and
 * a list of deleted strings. It converts that state to and from a RIDL protocol stream and an
 * Android Parcel, and can make deep copies. A four-slot boolean array indexed by the $INDEX
 * constants records which fields were set; setters and unsetters update it, and read, write and
 * validate consult it. read maps tag names to field indices, has each nested Group read itself
 * from the same reader, keeps unrecognised tags as UnknownField entries, then validates the token.
 * write validates first, always emits the token, emits the other fields only when flagged, and
 * appends unknown fields last.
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

public class SyncNetworkGroupsResponse extends RidlValueBase implements Parcelable {
    /**
     * One flag per field at the $INDEX_ positions (deleted 0, hasMore 1, token 2, updated 3);
     * write and validate test these flags rather than the values.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    private String mToken;

    /**
     * Defaults to false with its flag off, so isHasMore returns false both when false was received
     * and when nothing was; fieldIsSetHasMore tells the two apart.
     */
    private boolean mHasMore;

    private List<Group> mUpdated;

    private List<String> mDeleted;

    /**
     * Stays null until read meets an unmapped tag; it then keeps each such tag with its raw value
     * so write can emit it again.
     */
    private List<UnknownField> $unknownFields;

    public SyncNetworkGroupsResponse() {
    }

    /**
     * Reads the five values in the order writeToParcel wrote them. The Boolean cast unboxes, so a
     * null in that slot would throw NullPointerException. The class's own loader is passed so
     * readValue can load application classes held inside the values.
     */
    private SyncNetworkGroupsResponse(Parcel in) {
        ClassLoader cl = SyncNetworkGroupsResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mToken = (String) in.readValue(cl);
        mHasMore = (Boolean) in.readValue(cl);
        mUpdated = (List<Group>) in.readValue(cl);
        mDeleted = (List<String>) in.readValue(cl);
    }

    /**
     * Deep copy: each Group is cloned through its copy method and null Group entries are dropped,
     * while the deleted strings go into a new list with nulls kept. Example: updated [g1, null]
     * becomes [copy of g1], and deleted ["x", null] stays ["x", null].
     */
    public SyncNetworkGroupsResponse(final SyncNetworkGroupsResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mToken = that.mToken;
        mHasMore = that.mHasMore;
        if (that.mUpdated != null) {
            List<Group> tmpList0 = new ArrayList<Group>();
            for (Group tmpValue0 : that.mUpdated) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mUpdated = tmpList0;
        }
        if (that.mDeleted != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mDeleted) {
                tmpList0.add(tmpValue0);
            }
            mDeleted = tmpList0;
        }
    }

    /**
     * Chains to the no-arg constructor so that all flags start false before read fills the fields;
     * it throws if the stream is not a struct or has no token.
     */
    public SyncNetworkGroupsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static SyncNetworkGroupsResponse init() {
        return new SyncNetworkGroupsResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new SyncNetworkGroupsResponse(this);
    }

    public SyncNetworkGroupsResponse copy() {
        return new SyncNetworkGroupsResponse(this);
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
        return "SyncNetworkGroupsResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.SyncNetworkGroupsResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order fixes the order the Parcel constructor reads in; the boolean is boxed to a
     * Boolean on the way out.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mToken);
        out.writeValue(mHasMore);
        out.writeValue(mUpdated);
        out.writeValue(mDeleted);
    }

    public static final Parcelable.Creator<SyncNetworkGroupsResponse> CREATOR =
            new Parcelable.Creator<SyncNetworkGroupsResponse>() {
                @Override
                public SyncNetworkGroupsResponse createFromParcel(Parcel in) {
                    return new SyncNetworkGroupsResponse(in);
                }

                @Override
                public SyncNetworkGroupsResponse[] newArray(int size) {
                    return new SyncNetworkGroupsResponse[size];
                }
            };

    private final static String $NAME_TOKEN = "token";
    private final static String $NAME_HASMORE = "hasMore";
    private final static String $NAME_UPDATED = "updated";
    private final static String $NAME_DELETED = "deleted";

    /**
     * These indices are slots in $fieldIsSet and labels in read's switch, so they must stay
     * distinct and within 0..3.
     */
    private final static int $INDEX_TOKEN = 2;
    private final static int $INDEX_HASMORE = 1;
    private final static int $INDEX_UPDATED = 3;
    private final static int $INDEX_DELETED = 0;

    /**
     * Numeric tag ids map to no field, so read files every id-tagged entry as an unknown field.
     */
    private static int ridlFieldIndex(final int tagId) {
        return -1;
    }

    /**
     * Example: "hasMore" hits case 'h' and returns 1, while "deletedAt" reaches case 'd', fails
     * equals and returns -1, so it lands in the unknown fields. Null or empty names also give -1.
     */
    private static int ridlFieldIndex(final String tagName) {
        if (tagName == null || tagName.length() == 0) {
            return -1;
        }

        switch (tagName.charAt(0)) {
            case 't':
                if ($NAME_TOKEN.equals(tagName)) {
                    return $INDEX_TOKEN;
                }
                break;
            case 'h':
                if ($NAME_HASMORE.equals(tagName)) {
                    return $INDEX_HASMORE;
                }
                break;
            case 'u':
                if ($NAME_UPDATED.equals(tagName)) {
                    return $INDEX_UPDATED;
                }
                break;
            case 'd':
                if ($NAME_DELETED.equals(tagName)) {
                    return $INDEX_DELETED;
                }
                break;
        }

        return -1;
    }

    public static RidlValueFactory<SyncNetworkGroupsResponse> ridlFactory() {
        return new RidlValueFactory<SyncNetworkGroupsResponse>() {
            @Override
            public SyncNetworkGroupsResponse getValue() throws RidlProtocolException {
                return new SyncNetworkGroupsResponse();
            }
        };
    }

    /**
     * A null token clears the set flag, so a response built with setToken(null) fails validate.
     */
    public SyncNetworkGroupsResponse setToken(final String token) {
        mToken = token;
        $fieldIsSet[$INDEX_TOKEN] = (mToken != null);
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public void fieldUnsetToken() {
        $fieldIsSet[$INDEX_TOKEN] = false;
        mToken = null;
    }

    public boolean fieldIsSetToken() {
        return $fieldIsSet[$INDEX_TOKEN];
    }

    /**
     * Either boolean value marks the field set.
     */
    public SyncNetworkGroupsResponse setHasMore(final boolean hasMore) {
        mHasMore = hasMore;
        $fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void fieldUnsetHasMore() {
        $fieldIsSet[$INDEX_HASMORE] = false;
        mHasMore = false;
    }

    public boolean fieldIsSetHasMore() {
        return $fieldIsSet[$INDEX_HASMORE];
    }

    /**
     * Keeps the caller's list reference, so edits to that list after this call change what write
     * emits; null marks the field unset.
     */
    public SyncNetworkGroupsResponse setUpdated(final List<Group> updated) {
        mUpdated = updated;
        $fieldIsSet[$INDEX_UPDATED] = (mUpdated != null);
        return this;
    }

    public List<Group> getUpdated() {
        return mUpdated;
    }

    public void fieldUnsetUpdated() {
        $fieldIsSet[$INDEX_UPDATED] = false;
        mUpdated = null;
    }

    public boolean fieldIsSetUpdated() {
        return $fieldIsSet[$INDEX_UPDATED];
    }

    /**
     * Stores the caller's list without copying; passing null both clears the value and unsets the
     * flag.
     */
    public SyncNetworkGroupsResponse setDeleted(final List<String> deleted) {
        mDeleted = deleted;
        $fieldIsSet[$INDEX_DELETED] = (mDeleted != null);
        return this;
    }

    public List<String> getDeleted() {
        return mDeleted;
    }

    public void fieldUnsetDeleted() {
        $fieldIsSet[$INDEX_DELETED] = false;
        mDeleted = null;
    }

    public boolean fieldIsSetDeleted() {
        return $fieldIsSet[$INDEX_DELETED];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SyncNetworkGroupsResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SyncNetworkGroupsResponse'");
            }
            RidlTag tag = reader.getTag();

            int index = -1;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_DELETED: {
                    if (reader.isListBegin()) {
                        reader.consume();
                        // A negative reported size is clamped to 0 because the ArrayList
                        // constructor rejects a negative capacity.
                        List<String> tmp0 = new ArrayList<String>(Math.max(0, reader.getListSize()));

                        while (!reader.isListEnd()) {
                            String v;
                            if (reader.isString()) {
                                v = reader.getStringValue();
                            } else if (reader.isNull()) {
                                // Null entries are consumed and skipped, so ["a", null, "b"] is
                                // stored as ["a", "b"].
                                reader.consume();
                                continue;
                            } else {
                                throw new RidlProtocolException("expecting string for SyncNetworkGroupsResponse.deleted");
                            }
                            tmp0.add(v);
                        }
                        setDeleted(tmp0);
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<string> for SyncNetworkGroupsResponse.deleted");
                    }
                    break;
                }
                case $INDEX_HASMORE: {
                    if (reader.isBoolean()) {
                        setHasMore(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for SyncNetworkGroupsResponse.hasMore");
                    }
                    break;
                }
                case $INDEX_TOKEN: {
                    if (reader.isString()) {
                        // No constraint check is applied to the token, whatever the reader's
                        // constraint setting.
                        setToken(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for SyncNetworkGroupsResponse.token");
                    }
                    break;
                }
                case $INDEX_UPDATED: {
                    if (reader.isListBegin()) {
                        reader.consume();
                        List<Group> tmp0 = new ArrayList<Group>(Math.max(0, reader.getListSize()));

                        while (!reader.isListEnd()) {
                            Group v;
                            // Each element must open a struct, and a fresh Group is filled by its
                            // own read on the shared reader. Null elements are skipped, as in the
                            // deleted list, so the stored list never holds a null Group.
                            if (reader.isStructBegin()) {
                                v = new Group();
                                v.read(reader);
                            } else if (reader.isNull()) {
                                reader.consume();
                                continue;
                            } else {
                                throw new RidlProtocolException("expecting Group for SyncNetworkGroupsResponse.updated");
                            }
                            tmp0.add(v);
                        }
                        setUpdated(tmp0);
                        // Consumes the list-end marker that ended the element loop.
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<Group> for SyncNetworkGroupsResponse.updated");
                    }
                    break;
                }

                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue takes the value whatever its type, so an unmapped
                    // field does not stop the parse and write passes it through later.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }

        // Consumes the struct-end marker, leaving the reader just past this struct.
        reader.consume();

        // Runs once all tags are applied; a stream without a token throws here even though the
        // other fields were already read.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Checking first means an invalid object throws before anything is written.
        validate();

        writer.writeStructBegin();

        // Written without a flag test because validate has just confirmed the token flag.
        writer.writeTag($NAME_TOKEN);
        writer.writeString(mToken);

        // Written only when flagged, so an unset hasMore is left off the wire rather than being
        // sent as false.
        if ($fieldIsSet[$INDEX_HASMORE]) {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }

        // Each Group writes itself as a nested struct between the list markers, with the size
        // written first.
        if (mUpdated != null && $fieldIsSet[$INDEX_UPDATED]) {
            writer.writeTag($NAME_UPDATED);
            writer.writeListBegin(mUpdated.size());
            for (Group tmp0 : mUpdated) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }

        // Emitted only when present and flagged, with the size ahead of the strings, which read
        // uses to presize its list.
        if (mDeleted != null && $fieldIsSet[$INDEX_DELETED]) {
            writer.writeTag($NAME_DELETED);
            writer.writeListBegin(mDeleted.size());
            for (String tmp0 : mDeleted) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }

        // Unknown fields go last, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * token is the only required field; hasMore, updated and deleted may be absent.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_TOKEN]) {
            throw new RidlProtocolException("Required field 'token' for struct 'SyncNetworkGroupsResponse' is unset");
        }
    }
}
