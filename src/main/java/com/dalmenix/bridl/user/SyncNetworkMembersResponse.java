/*
 * Holds a sync response made of a required token string, an optional hasMore flag, an optional
 * list of NetworkMember structs under updated and an optional list of strings under deleted. It
 * converts that response to and from a tagged struct stream and an Android Parcel, and it can make
 * deep copies, keeping per-property presence in fieldIsSet, which setters, unset methods, read and
 * write all share. read builds each updated entry by handing the stream to NetworkMember.read,
 * stores unmapped tags in unknownFields and ends with validate. write calls validate first, emits
 * optional properties only when flagged, and appends unknown fields last.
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

public class SyncNetworkMembersResponse extends RidlValueBase implements Parcelable {

    /**
     * Presence flags indexed by the INDEX_ constants, which follow alphabetical name order
     * (deleted 0, hasMore 1, token 2, updated 3) rather than the order write emits them; the
     * length 4 is the count the copy constructor copies.
     */
    private boolean[] fieldIsSet = new boolean[4];
    /**
     * Unmapped tags kept for write to send back, in arrival order; null until the first one is
     * read.
     */
    private List<UnknownField> unknownFields;

    /**
     * Sets no defaults: token is null and hasMore is false and unset, so write fails validate
     * until setToken is given a non-null value.
     */
    public SyncNetworkMembersResponse() {
    }

    
    // Parcelable implementation.
    
    private SyncNetworkMembersResponse(Parcel source) {
        // The order must match writeToParcel: flags, token, hasMore, updated, deleted.
        // unknownFields is not parceled and is null afterwards.
        ClassLoader CL = SyncNetworkMembersResponse.class.getClassLoader();
        fieldIsSet = (boolean[]) source.readValue(CL);
        mToken = (String) source.readValue(CL);
        // writeValue boxed hasMore into a Boolean, so it is cast back and unboxed here.
        mHasMore = ((Boolean) source.readValue(CL)).booleanValue();
        mUpdated = (List<NetworkMember>) source.readValue(CL);
        mDeleted = (List<String>) source.readValue(CL);
    }

    
    // Copy constructor.
    
    public SyncNetworkMembersResponse(SyncNetworkMembersResponse _that_) {
        // Flags are copied into this object's own array, so unsetting a property on the copy
        // leaves the source's flags alone.
        System.arraycopy(_that_.fieldIsSet, 0,
                this.fieldIsSet, 0,
                this.fieldIsSet.length);
        // Unknown fields are copied one by one into a new list; a null source list stays null.
        if (_that_.unknownFields != null) {
            unknownFields = new ArrayList<UnknownField>();
            for (UnknownField unknownField : _that_.unknownFields) {
                this.unknownFields.add(new UnknownField(unknownField));
            }
        }
        // copy field: token
        this.mToken = _that_.mToken;
        // copy field: hasMore
        this.mHasMore = _that_.mHasMore;
        // copy field: updated
        if (_that_.mUpdated != null) {
            // Each member is copied through NetworkMember.copy, so the copy shares no member
            // objects with the source; null entries are skipped, so [a, null, b] becomes a
            // two-element list.
            List<NetworkMember> data_updated = new ArrayList<NetworkMember>();
            for (NetworkMember _val_ : _that_.mUpdated) {
				if (_val_ != null) {
					// complex type
					data_updated.add(_val_.copy());
				}
            }
            this.mUpdated = data_updated;
        }
        // copy field: deleted
        if (_that_.mDeleted != null) {
            // The list is new but the strings are shared, and unlike updated, null entries are
            // kept.
            List<String> data_deleted = new ArrayList<String>();
            for (String _val_ : _that_.mDeleted) {

                // simple type
                data_deleted.add(_val_);
            }
            this.mDeleted = data_deleted;
        }
    }

    
    // Serialization constructor.
    
    public SyncNetworkMembersResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // Default construction first, then read fills whatever the stream carries and throws if no
        // non-null token arrives.
        this();
        read(reader);
    }

    
    // Factory initializer method.
    
    public static SyncNetworkMembersResponse init() {
        return new SyncNetworkMembersResponse();
    }

    
    // Generic copy implementation.
    
    @Override
    public RidlValue ridlCopy() {
        return new SyncNetworkMembersResponse(this);
    }

    
    // Explicit copy implementation.
    
    public SyncNetworkMembersResponse copy() {
        return new SyncNetworkMembersResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "SyncNetworkMembersResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.SyncNetworkMembersResponse";
    }

    
    // Parcelable implementation.
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fieldIsSet);
        dest.writeValue(mToken);
        dest.writeValue(mHasMore);
        dest.writeValue(mUpdated);
        dest.writeValue(mDeleted);
    }

    public static final Creator<SyncNetworkMembersResponse> CREATOR = new Creator<SyncNetworkMembersResponse>() {

        @Override
        public SyncNetworkMembersResponse createFromParcel(Parcel source) {
            return new SyncNetworkMembersResponse(source);
        }

        @Override
        public SyncNetworkMembersResponse[] newArray(int size) {
            return new SyncNetworkMembersResponse[size];
        }
    };

    
    // Struct name constants.
    
    private static final String NAME_TOKEN = "token";
    private static final String NAME_HASMORE = "hasMore";
    private static final String NAME_UPDATED = "updated";
    private static final String NAME_DELETED = "deleted";
    
    // Struct property index constants.
    
    private static final int INDEX_DELETED = 0;
    private static final int INDEX_HASMORE = 1;
    private static final int INDEX_TOKEN = 2;
    private static final int INDEX_UPDATED = 3;

    /**
     * Tags carrying a numeric id never map to a property, so read files them under unknownFields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * The first character picks a candidate and a full equals confirms it: "token" gives 2, while
     * "tokens" or "toke" gives -1. Null and empty names also give -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'd':
                if (name.equals(NAME_DELETED)) {
                    return INDEX_DELETED;
                }
                break;
            case 'h':
                if (name.equals(NAME_HASMORE)) {
                    return INDEX_HASMORE;
                }
                break;
            case 't':
                if (name.equals(NAME_TOKEN)) {
                    return INDEX_TOKEN;
                }
                break;
            case 'u':
                if (name.equals(NAME_UPDATED)) {
                    return INDEX_UPDATED;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    
    // Value factory.
    
    public static RidlValueFactory<SyncNetworkMembersResponse> ridlFactory() {
        return new Factory();
    }

    
    // Setter and getter methods for property 'token'.
    
    private String mToken;

    /**
     * Null clears the token flag, which makes validate fail at the end of the next read or at the
     * start of write.
     */
    public SyncNetworkMembersResponse setToken(String val) {
        mToken = val;
        fieldIsSet[INDEX_TOKEN] = (mToken != null);
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public void fieldUnsetToken() {
        fieldIsSet[INDEX_TOKEN] = false;
        mToken = null;
    }

    public boolean fieldIsSetToken() {
        return fieldIsSet[INDEX_TOKEN];
    }
    
    // Setter and getter methods for property 'hasMore'.
    
    private boolean mHasMore;

    /**
     * Marks hasMore as set even when the value is false, so write then emits an explicit false
     * instead of leaving the tag out.
     */
    public SyncNetworkMembersResponse setHasMore(boolean val) {
        mHasMore = val;
        fieldIsSet[INDEX_HASMORE] = true;
        return this;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Resets both flag and value, so write omits hasMore entirely.
     */
    public void fieldUnsetHasMore() {
        fieldIsSet[INDEX_HASMORE] = false;
        mHasMore = false;
    }

    public boolean fieldIsSetHasMore() {
        return fieldIsSet[INDEX_HASMORE];
    }
    
    // Setter and getter methods for property 'updated'.
    
    private List<NetworkMember> mUpdated;

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show in this response
     * and in what write emits; null clears the flag.
     */
    public SyncNetworkMembersResponse setUpdated(List<NetworkMember> val) {
        mUpdated = val;
        fieldIsSet[INDEX_UPDATED] = (mUpdated != null);
        return this;
    }

    public List<NetworkMember> getUpdated() {
        return mUpdated;
    }

    public void fieldUnsetUpdated() {
        fieldIsSet[INDEX_UPDATED] = false;
        mUpdated = null;
    }

    public boolean fieldIsSetUpdated() {
        return fieldIsSet[INDEX_UPDATED];
    }
    
    // Setter and getter methods for property 'deleted'.
    
    private List<String> mDeleted;

    /**
     * Like setUpdated, keeps the caller's list, and null clears the flag.
     */
    public SyncNetworkMembersResponse setDeleted(List<String> val) {
        mDeleted = val;
        fieldIsSet[INDEX_DELETED] = (mDeleted != null);
        return this;
    }

    public List<String> getDeleted() {
        return mDeleted;
    }

    public void fieldUnsetDeleted() {
        fieldIsSet[INDEX_DELETED] = false;
        mDeleted = null;
    }

    public boolean fieldIsSetDeleted() {
        return fieldIsSet[INDEX_DELETED];
    }
    
    // Protocol struct reader method.
    
    @SuppressWarnings("unchecked")
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The stream must sit at a struct begin; after it is consumed, every item until the struct
        // end must be a tag, otherwise read throws.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SyncNetworkMembersResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (reader.isTag()) {
                RidlTag tag = reader.getTag();
                // Tags with an id resolve to -1 through ridlFieldIndex(int), and the rest resolve
                // by name. A repeated name runs its case again and the last value wins.
                int index = tag.hasId()
                        ? ridlFieldIndex(tag.getId())
                        : ridlFieldIndex(tag.getName());
                
                switch (index) {
                    case INDEX_DELETED:
                        if (reader.isListBegin()) {
                            reader.consume();
                            // The size is read after the list begin is consumed and is only a
                            // capacity hint; zero or below gives capacity 0, and the elements
                            // themselves are read until the list end.
                            int size = reader.getListSize();
                            List<String> list = new ArrayList<String>(size > 0 ? size : 0);
                            while (!reader.isListEnd()) {
                                if (reader.isString()) {
                                    list.add(reader.getStringValue());
                                } else if (reader.isNull()) {
                                    // Null elements are consumed and dropped from deleted.
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting string for SyncNetworkMembersResponse.deleted");
                                }
                            }
                            // An empty list still marks deleted as present; the list end is
                            // consumed only after the list is stored.
                            setDeleted(list);
                            reader.consume();
                        } else if (reader.isNull()) {
                            // A null in place of the list is consumed and leaves deleted as it
                            // was.
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<string> for SyncNetworkMembersResponse.deleted");
                        }
                        break;
                    case INDEX_HASMORE:
                        if (reader.isBoolean()) {
                            setHasMore(reader.getBooleanValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting boolean for SyncNetworkMembersResponse.hasMore");
                        }
                        break;
                    case INDEX_TOKEN:
                        if (reader.isString()) {
                            // token gets no constraint check; a null token is consumed below and
                            // leaves token unset, which validate then rejects.
                            setToken(reader.getStringValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for SyncNetworkMembersResponse.token");
                        }
                        break;
                    case INDEX_UPDATED:
                        if (reader.isListBegin()) {
                            reader.consume();
                            int size = reader.getListSize();
                            List<NetworkMember> list = new ArrayList<NetworkMember>(size > 0 ? size : 0);
                            while (!reader.isListEnd()) {
                                if (reader.isStructBegin()) {
                                    // Each element gets a fresh NetworkMember, and its read is
                                    // handed the stream still at that element's struct begin.
                                    NetworkMember item = new NetworkMember();
                                    item.read(reader);
                                    list.add(item);
                                } else if (reader.isNull()) {
                                    // Null elements are skipped, so the resulting list can be
                                    // shorter than the announced size.
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting NetworkMember for SyncNetworkMembersResponse.updated");
                                }
                            }
                            setUpdated(list);
                            reader.consume();
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<NetworkMember> for SyncNetworkMembersResponse.updated");
                        }
                        break;
                    default:
                        if (unknownFields == null) {
                            unknownFields = new ArrayList<UnknownField>();
                        }
                        // Unmapped tags, including every tag with an id, are stored with a
                        // generically read value so that write can replay them.
                        unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                        break;
                }
            } else {
                throw new RidlProtocolException("expecting tag for struct 'SyncNetworkMembersResponse'");
            }
        }
        // After the struct end is consumed, validate requires token, so a response without a
        // non-null token fails to read.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate runs before any output, so a missing token throws before the struct begin is
        // written.
        validate();
        writer.writeStructBegin();
        // token is written without a flag check because validate has just confirmed it.
        writer.writeTag(NAME_TOKEN);
        writer.writeString(mToken);
        // An unset hasMore is left out, while an explicit false is written, so the two remain
        // distinguishable on the wire.
        if (fieldIsSet[INDEX_HASMORE]) {
            writer.writeTag(NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }
        // Each member writes itself as a nested struct inside a list sized by the field's current
        // length.
        if (mUpdated != null && fieldIsSet[INDEX_UPDATED]) {
        writer.writeTag(NAME_UPDATED);
        writer.writeListBegin(mUpdated.size());
        for (NetworkMember _item_ : mUpdated) {
            _item_.write(writer);
        }
        writer.writeListEnd();
        }
        if (mDeleted != null && fieldIsSet[INDEX_DELETED]) {
        writer.writeTag(NAME_DELETED);
        writer.writeListBegin(mDeleted.size());
        for (String _item_ : mDeleted) {
            writer.writeString(_item_);
        }
        writer.writeListEnd();
        }
        // Unknown fields follow all known ones, so they survive a read and write round trip,
        // placed after the known fields.
        if (unknownFields != null) {
            for (UnknownField unknownField : unknownFields) {
                unknownField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * token is the only required property; hasMore, updated and deleted may all be absent.
     */
    public void validate() throws RidlProtocolException {
            if (!fieldIsSet[INDEX_TOKEN]) {
                throw new RidlProtocolException("Required field 'token' for struct 'SyncNetworkMembersResponse' is unset");
            }
    }

    /**
     * Creates an empty response with no flags set, for callers that get instances through
     * ridlFactory.
     */
    private static class Factory implements RidlValueFactory<SyncNetworkMembersResponse> {

        @Override
        public SyncNetworkMembersResponse getValue() throws RidlProtocolException {
            return new SyncNetworkMembersResponse();
        }
    }
}
