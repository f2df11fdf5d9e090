/*
 * Holds a list of Contact values, two token strings and a boolean flag, and moves them between the
 * RIDL wire protocol, Android parcels and deep copies. read walks tagged fields from a
 * RidlProtocolReader into the setters, which record presence in $fieldIsSet. write emits only
 * fields whose flag is set (and, for references, whose value is non-null), then replays any
 * unknown fields kept from reading. The parcel constructor must read values in the exact order
 * writeToParcel writes them. Tags that match no known name are kept as UnknownField entries, so
 * they survive a read-then-write round trip.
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

public class GetContactsResponse extends RidlValueBase implements Parcelable {

    private static final String $NAME_CONTACTS = "contacts";

    private static final int $INDEX_CONTACTS = 0;

    private static final String $NAME_FIRSTTOKEN = "firstToken";

    private static final int $INDEX_FIRSTTOKEN = 1;

    private static final String $NAME_HASMORE = "hasMore";

    private static final int $INDEX_HASMORE = 2;

    private static final String $NAME_LASTTOKEN = "lastToken";

    private static final int $INDEX_LASTTOKEN = 3;

    /**
     * Presence flags indexed by the $INDEX_ constants; the length of 4 matches the four fields. A
     * value only counts as present for write when its flag here is true.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    private List<Contact> mContacts;

    private String mFirstToken;

    private String mLastToken;

    private boolean mHasMore;

    /**
     * Tags read that map to no known index, in arrival order; it stays null until the first such
     * tag and is never written to the parcel.
     */
    private List<UnknownField> $unknownFields;

    public GetContactsResponse() {
    }

    /**
     * Reads the same five values in the same order writeToParcel writes them; changing either
     * order corrupts the fields. Unknown fields are not restored, so they stay null after
     * unparcelling. The Boolean cast unboxes, so that parcel slot must hold a non-null value.
     */
    private GetContactsResponse(Parcel in) {
        ClassLoader cl = GetContactsResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<Contact>) in.readValue(cl);
        mFirstToken = (String) in.readValue(cl);
        mLastToken = (String) in.readValue(cl);
        mHasMore = (Boolean) in.readValue(cl);
    }

    /**
     * Deep copy: flags are copied element by element, unknown fields and contacts are duplicated
     * one by one, and the strings are shared by reference. Null entries in the contacts list are
     * dropped, so a source list [a, null, b] becomes the two-element list [copy of a, copy of b].
     */
    public GetContactsResponse(GetContactsResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mContacts != null) {
            List<Contact> tmpList0 = new ArrayList<Contact>();
            for (Contact tmpValue0 : that.mContacts) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            this.mContacts = tmpList0;
        }
        this.mFirstToken = that.mFirstToken;
        this.mLastToken = that.mLastToken;
        this.mHasMore = that.mHasMore;
    }

    /**
     * Builds an empty value and fills it from the reader, so the reader must be positioned at a
     * struct start; see read.
     */
    public GetContactsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetContactsResponse init() {
        return new GetContactsResponse();
    }

    public RidlValue ridlCopy() {
        return new GetContactsResponse(this);
    }

    public GetContactsResponse copy() {
        return new GetContactsResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GetContactsResponse";
    }

    public String ridlTypeName() {
        return "user.GetContactsResponse";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mContacts);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
        out.writeValue(Boolean.valueOf(mHasMore));
    }

    public static final Parcelable.Creator<GetContactsResponse> CREATOR = new Parcelable.Creator<GetContactsResponse>() {

        public GetContactsResponse createFromParcel(Parcel in) {
            return new GetContactsResponse(in);
        }

        public GetContactsResponse[] newArray(int size) {
            return new GetContactsResponse[size];
        }

    };

    /**
     * No numeric ids are mapped here, so any tag that carries an id yields -1 and its value ends
     * up in $unknownFields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Switches on the first character to pick one candidate name, then confirms it with equals;
     * null, empty or unmatched names return -1. For example, "hasMore" hits case 'h' and returns
     * 2, while "hasmore" also hits 'h' but fails equals and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'c':
                    if (name.equals($NAME_CONTACTS)) {
                        return $INDEX_CONTACTS;
                    }
                    break;
                case 'f':
                    if (name.equals($NAME_FIRSTTOKEN)) {
                        return $INDEX_FIRSTTOKEN;
                    }
                    break;
                case 'h':
                    if (name.equals($NAME_HASMORE)) {
                        return $INDEX_HASMORE;
                    }
                    break;
                case 'l':
                    if (name.equals($NAME_LASTTOKEN)) {
                        return $INDEX_LASTTOKEN;
                    }
                    break;
            }
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<GetContactsResponse> {
        public GetContactsResponse getValue() throws RidlProtocolException {
            return new GetContactsResponse();
        }
    }

    public static RidlValueFactory<GetContactsResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Stores the list reference as given, not a copy, and ties the flag to non-null, so
     * setContacts(null) leaves the same state as fieldUnsetContacts.
     */
    public GetContactsResponse setContacts(List<Contact> contacts) {
        mContacts = contacts;
        $fieldIsSet[$INDEX_CONTACTS] = (mContacts != null);
        return this;
    }

    public List<Contact> getContacts() {
        return mContacts;
    }

    public void fieldUnsetContacts() {
        $fieldIsSet[$INDEX_CONTACTS] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts() {
        return $fieldIsSet[$INDEX_CONTACTS];
    }

    public GetContactsResponse setFirstToken(String firstToken) {
        try {
            return setFirstToken(firstToken, false);
        } catch (ConstraintException e) {
            // never happens
            return null;
        }
    }

    /**
     * Only read passes true, taking the value from the reader's constraint-check setting; the
     * public setter passes false and skips the check. The check uses an upper bound of 128 and
     * runs before any assignment, so if it throws, the previous token and flag are unchanged.
     */
    private GetContactsResponse setFirstToken(String firstToken, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128L, $NAME_FIRSTTOKEN, "GetContactsResponse");
        }

        mFirstToken = firstToken;
        $fieldIsSet[$INDEX_FIRSTTOKEN] = (mFirstToken != null);
        return this;
    }

    public String getFirstToken() {
        return mFirstToken;
    }

    public void fieldUnsetFirstToken() {
        $fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        mFirstToken = null;
    }

    public boolean fieldIsSetFirstToken() {
        return $fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    public GetContactsResponse setLastToken(String lastToken) {
        try {
            return setLastToken(lastToken, false);
        } catch (ConstraintException e) {
            // never happens
            return null;
        }
    }

    /**
     * Works like the private setFirstToken: the bound check runs only when read has constraint
     * checking on, then the value is assigned and the flag follows non-null.
     */
    private GetContactsResponse setLastToken(String lastToken, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128L, $NAME_LASTTOKEN, "GetContactsResponse");
        }

        mLastToken = lastToken;
        $fieldIsSet[$INDEX_LASTTOKEN] = (mLastToken != null);
        return this;
    }

    public String getLastToken() {
        return mLastToken;
    }

    public void fieldUnsetLastToken() {
        $fieldIsSet[$INDEX_LASTTOKEN] = false;
        mLastToken = null;
    }

    public boolean fieldIsSetLastToken() {
        return $fieldIsSet[$INDEX_LASTTOKEN];
    }

    /**
     * The flag is set even for false, so an explicit false is written, while an untouched or unset
     * hasMore is omitted.
     */
    public GetContactsResponse setHasMore(boolean hasMore) {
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
     * Expects the reader at a struct start, consumes it, then handles one tagged field per loop
     * pass until the struct end, which is consumed before validate runs. A value of the right type
     * goes through its setter; an explicit null is consumed and leaves the field and its flag as
     * they were; any other type throws RidlProtocolException. A repeated known tag overwrites the
     * earlier value, while repeated unknown tags are all appended.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetContactsResponse'");
        }

        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetContactsResponse'");
            }

            RidlTag tag = reader.getTag();
            int index;
            // An id on the tag takes precedence over its name; because ridlFieldIndex(int) returns
            // -1, id-tagged fields always fall to the default branch.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_CONTACTS: {
                    if (reader.isListBegin()) {
                        reader.consume();

                        // The size is read after the list start is consumed and only sets the
                        // initial capacity; a zero or negative size becomes 0, and the loop still
                        // reads until the list end marker.
                        int size0 = reader.getListSize();
                        if (size0 <= 0) size0 = 0;
                        List<Contact> tmp0 = new ArrayList<Contact>(size0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                Contact tmp1 = new Contact();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            }
                            else if (reader.isNull()) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting Contact for GetContactsResponse.contacts");
                            }
                        }
                        // The list is set only after every element has parsed, so a failure on any
                        // element leaves the previous contacts untouched; the following consume
                        // takes the list end marker.
                        setContacts(tmp0);
                        reader.consume();
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting list<Contact> for GetContactsResponse.contacts");
                    }
                    break;
                }
                case $INDEX_FIRSTTOKEN: {
                    if (reader.isString()) {
                        setFirstToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for GetContactsResponse.firstToken");
                    }
                    break;
                }
                case $INDEX_HASMORE: {
                    if (reader.isBoolean()) {
                        setHasMore(reader.getBooleanValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting boolean for GetContactsResponse.hasMore");
                    }
                    break;
                }
                case $INDEX_LASTTOKEN: {
                    if (reader.isString()) {
                        setLastToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for GetContactsResponse.lastToken");
                    }
                    break;
                }
                // Unmatched tags keep their value via RidlAnyValue.readValue, so write can emit
                // them again after the known fields.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }

        reader.consume();
        this.validate();
    }

    /**
     * Validates, then writes the known fields in the order contacts, firstToken, lastToken,
     * hasMore, which differs from index order, followed by unknown fields in read order. Reference
     * fields need both a non-null value and a set flag; hasMore needs only its flag.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        if (mContacts != null && $fieldIsSet[$INDEX_CONTACTS]) {
            writer.writeTag($NAME_CONTACTS);

            // The list length is written before the elements so the reader can size its list.
            writer.writeListBegin((int) mContacts.size());
            for (Contact tmp0 : mContacts) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }

        if (mFirstToken != null && $fieldIsSet[$INDEX_FIRSTTOKEN]) {
            writer.writeTag($NAME_FIRSTTOKEN);
            writer.writeString(mFirstToken);
        }

        if (mLastToken != null && $fieldIsSet[$INDEX_LASTTOKEN]) {
            writer.writeTag($NAME_LASTTOKEN);
            writer.writeString(mLastToken);
        }

        if ($fieldIsSet[$INDEX_HASMORE]) {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }

        if ($unknownFields != null) {
            for (UnknownField f : $unknownFields) {
                f.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Empty, so read and write accept any combination of present and absent fields.
     */
    public void validate() throws RidlProtocolException {
    }
}
