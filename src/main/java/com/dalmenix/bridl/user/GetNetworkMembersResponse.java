/*
 * Holds one response listing the members of a network: a required network id, an optional member
 * list, a hasMore flag, and first and last tokens. It moves this value between the ridl wire
 * protocol, Android parcels and deep copies. A boolean array indexed by the $INDEX constants
 * records which fields are present, and setters, unset methods, read, write and validate all
 * update or consult it. read fills fields through the setters from a tagged struct stream and
 * keeps unmatched tags as UnknownField entries, then calls validate. write calls validate first,
 * then emits networkId, the present optional fields and the kept unknown fields.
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

public class GetNetworkMembersResponse extends RidlValueBase implements Parcelable {
    /**
     * Wire names that ridlFieldIndex(String) compares against incoming tag names; write emits the
     * same names as literals, so both places must change together.
     */
    private static final String $NAME_FIRSTTOKEN = "firstToken";

    private static final String $NAME_HASMORE = "hasMore";

    private static final String $NAME_LASTTOKEN = "lastToken";

    private static final String $NAME_MEMBERS = "members";

    private static final String $NAME_NETWORKID = "networkId";

    /**
     * Slots in $fieldIsSet and case labels in read; each must be distinct and below the array
     * length of 5.
     */
    private static final int $INDEX_FIRSTTOKEN = 0;

    private static final int $INDEX_HASMORE = 1;

    private static final int $INDEX_LASTTOKEN = 2;

    private static final int $INDEX_MEMBERS = 3;

    private static final int $INDEX_NETWORKID = 4;

    /**
     * One presence flag per field, indexed by the $INDEX constants; a primitive boolean can't be
     * null, so for hasMore this flag is the only way to tell an explicit false from an unset
     * value.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    private boolean mHasMore;

    private String mLastToken;

    private List<com.dalmenix.bridl.user.NetworkMember> mMembers;

    private String mNetworkId;

    private String mFirstToken;

    /**
     * Tags that read could not match to a field, kept in arrival order so write can emit them
     * again; stays null until the first such tag.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Every presence flag starts false, so validate fails until setNetworkId receives a non-null
     * value.
     */
    public GetNetworkMembersResponse() {
        super();
        mHasMore = false;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: flags, networkId, members,
     * hasMore, firstToken, lastToken; changing one side alone shifts every later value. Unknown
     * fields are not written to the parcel, so this path drops them.
     */
    private GetNetworkMembersResponse(Parcel in) {
        super();
        ClassLoader cl = GetNetworkMembersResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])((boolean[])in.readValue(cl));
        mNetworkId = (String)in.readValue(cl);
        mMembers = (List<com.dalmenix.bridl.user.NetworkMember>)in.readValue(cl);
        mHasMore = (Boolean)in.readValue(cl);
        mFirstToken = (String)in.readValue(cl);
        mLastToken = (String)in.readValue(cl);
    }

    /**
     * Deep copy: flags go into this object's own array, and each unknown field and each member is
     * copied one by one, while the strings are shared because they are immutable. Null entries in
     * the member list are dropped, so [a, null, b] becomes a two-element copy while the members
     * flag keeps its old value.
     */
    public GetNetworkMembersResponse(GetNetworkMembersResponse that) {
        super();
        System.arraycopy(that.$fieldIsSet,0,this.$fieldIsSet,0,this.$fieldIsSet.length);
        if(that.$unknownFields!=null )
        {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mNetworkId = that.mNetworkId;
        if ( that.mMembers!=null) {
            List<com.dalmenix.bridl.user.NetworkMember> tmpList0 = new ArrayList<com.dalmenix.bridl.user.NetworkMember>();
            for(com.dalmenix.bridl.user.NetworkMember tmpValue0 : that.mMembers)
            {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }

            mMembers = tmpList0;
        }

        mHasMore = that.mHasMore;
        mFirstToken = that.mFirstToken;
        mLastToken = that.mLastToken;
    }

    /**
     * Calls the default constructor first so the flags array and the hasMore default exist before
     * read fills them; throws if the stream is malformed or networkId is missing.
     */
    public GetNetworkMembersResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetNetworkMembersResponse init() {
        return new GetNetworkMembersResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetNetworkMembersResponse(this);
    }

    public GetNetworkMembersResponse copy() {
        return new GetNetworkMembersResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetNetworkMembersResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetNetworkMembersResponse";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in the same order as the Parcel constructor; hasMore is boxed because the reading
     * side casts readValue's result to Boolean.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mNetworkId);
        out.writeValue(mMembers);
        out.writeValue(Boolean.valueOf(mHasMore));
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
    }

    public static final Parcelable.Creator<GetNetworkMembersResponse> CREATOR = new Parcelable.Creator<GetNetworkMembersResponse>() {
        public GetNetworkMembersResponse createFromParcel(Parcel in) {
            return new GetNetworkMembersResponse(in);
        }

        public GetNetworkMembersResponse[] newArray(int size) {
            return new GetNetworkMembersResponse[size];
        }
    };

    /**
     * Returns -1 for every id, so a tag carrying a numeric id never matches a field and read
     * stores it as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1 ;
    }

    /**
     * The first character selects one candidate name and equals confirms it. For example,
     * "hasMore" reaches case 'h' and returns 1, while "hidden" also reaches case 'h' but fails
     * equals and returns -1. Null or empty names return -1.
     */
    private static int ridlFieldIndex(String name) {
        int ridlId = -1 ;
        if(name!=null && name.length()!=0)
        {
            switch (name.charAt(0)) {
                case 'f': {
                    if (name.equals($NAME_FIRSTTOKEN)) {
                        ridlId = $INDEX_FIRSTTOKEN;
                    }

                    break;
                }
                case 'h': {
                    if (name.equals($NAME_HASMORE)) {
                        ridlId = $INDEX_HASMORE;
                    }

                    break;
                }
                case 'l': {
                    if (name.equals($NAME_LASTTOKEN)) {
                        ridlId = $INDEX_LASTTOKEN;
                    }

                    break;
                }
                case 'm': {
                    if (name.equals($NAME_MEMBERS)) {
                        ridlId = $INDEX_MEMBERS;
                    }

                    break;
                }
                case 'n': {
                    if (name.equals($NAME_NETWORKID)) {
                        ridlId = $INDEX_NETWORKID;
                    }

                    break;
                }
                default:  break;
            }
        }

        return ridlId;
    }

    public static RidlValueFactory<GetNetworkMembersResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Passes false, so no constraint check runs, the catch is not reached and this method returns
     * this.
     */
    public GetNetworkMembersResponse setNetworkId(String networkId) {
        try {
            return setNetworkId(networkId,false);
        }catch(ConstraintException ex) {
        }
        return null;
    }

    /**
     * Constraints are checked only when read passes reader.isConstraintCheck() as true. The flag
     * is set only for a non-null value, so passing null both clears the field and marks it unset.
     */
    private GetNetworkMembersResponse setNetworkId(String networkId,boolean isCheckConstraint)  throws ConstraintException{
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(networkId,32L,32L,$NAME_NETWORKID,"GetNetworkMembersResponse");
        }

        mNetworkId = networkId;
        $fieldIsSet[$INDEX_NETWORKID] = null != mNetworkId;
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
     * Stores the caller's list object itself, so later changes to that list show up in getMembers
     * and write.
     */
    public GetNetworkMembersResponse setMembers(List<com.dalmenix.bridl.user.NetworkMember> members) {
        mMembers = members;
        $fieldIsSet[$INDEX_MEMBERS] = null != mMembers;
        return this;
    }

    public List<com.dalmenix.bridl.user.NetworkMember> getMembers() {
        return mMembers;
    }

    public void fieldUnsetMembers() {
        $fieldIsSet[$INDEX_MEMBERS] = false;
        mMembers = null;
    }

    public boolean fieldIsSetMembers() {
        return $fieldIsSet[$INDEX_MEMBERS];
    }

    /**
     * The flag is set for every value, false included, and this is what makes write emit hasMore.
     */
    public GetNetworkMembersResponse setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        $fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Also restores the default false, so isHasMore reads the same as on a new object.
     */
    public void fieldUnsetHasMore() {
        $fieldIsSet[$INDEX_HASMORE] = false;
        mHasMore = false;
    }

    public boolean fieldIsSetHasMore() {
        return $fieldIsSet[$INDEX_HASMORE];
    }

    public GetNetworkMembersResponse setFirstToken(String firstToken) {
        try {
            return setFirstToken(firstToken,false);
        }catch(ConstraintException ex) {
        }
        return null;
    }

    private GetNetworkMembersResponse setFirstToken(String firstToken,boolean isCheckConstraint)  throws ConstraintException{
        if (isCheckConstraint) {
            // Uses the same checker as networkId, but with the bounds Long.MIN_VALUE and 128 where
            // networkId passes 32 and 32.
            RidlUtil.checkConstraint(firstToken,Long.MIN_VALUE,128L,$NAME_FIRSTTOKEN,"GetNetworkMembersResponse");
        }

        mFirstToken = firstToken;
        $fieldIsSet[$INDEX_FIRSTTOKEN] = null != mFirstToken;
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

    public GetNetworkMembersResponse setLastToken(String lastToken) {
        try {
            return setLastToken(lastToken,false);
        }catch(ConstraintException ex) {
        }
        return null;
    }

    private GetNetworkMembersResponse setLastToken(String lastToken,boolean isCheckConstraint)  throws ConstraintException{
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(lastToken,Long.MIN_VALUE,128L,$NAME_LASTTOKEN,"GetNetworkMembersResponse");
        }

        mLastToken = lastToken;
        $fieldIsSet[$INDEX_LASTTOKEN] = null != mLastToken;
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
     * Expects a struct begin, then tag/value pairs until struct end. It then consumes the end and
     * calls validate, so a stream without networkId throws only after all values have been taken
     * in. Fields absent from the stream keep their current values, and if a tag repeats, the later
     * value wins.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if(! reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for \'GetNetworkMembersResponse\'");
        }

        reader.consume();
        while(! reader.isStructEnd()) {
            if(! reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct \'GetNetworkMembersResponse\'");
            }

            RidlTag tag = reader.getTag();
            int id = -1 ;
            // A tag that has an id is looked up by id only, never by name.
            if(tag.hasId()) {
                id = ridlFieldIndex(tag.getId());
            } else {
                id = ridlFieldIndex(tag.getName());
            }

            switch (id) {
                case $INDEX_FIRSTTOKEN: {
                    if(reader.isString()) {
                        setFirstToken(reader.getStringValue(),reader.isConstraintCheck());
                    } else {
                        // An explicit null is consumed and the field is left as it was, not unset.
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for GetNetworkMembersResponse.firstToken");
                        }
                    }

                    break;
                }
                case $INDEX_HASMORE: {
                    if(reader.isBoolean()) {
                        setHasMore(reader.getBooleanValue());
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting boolean for GetNetworkMembersResponse.hasMore");

                        }

                    }

                    break;
                }
                case $INDEX_LASTTOKEN: {
                    if(reader.isString()) {
                        setLastToken(reader.getStringValue(),reader.isConstraintCheck());
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for GetNetworkMembersResponse.lastToken");
                        }
                    }

                    break;
                }
                case $INDEX_MEMBERS: {
                    if(reader.isListBegin()) {
                        reader.consume();
                        // The size is read after the begin marker is consumed and serves only as
                        // the initial capacity; a negative size becomes 0. The loop runs until
                        // list end whatever the size says.
                        int size0 = reader.getListSize();
                        if(size0< 0) {
                            size0 = 0;
                        }

                        List<com.dalmenix.bridl.user.NetworkMember> tmp0 = new ArrayList<com.dalmenix.bridl.user.NetworkMember>(size0);
                        while(! reader.isListEnd()) {
                            if(reader.isStructBegin()) {
                                com.dalmenix.bridl.user.NetworkMember tmp1 = new com.dalmenix.bridl.user.NetworkMember();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else {
                                // Null elements are consumed and not added, so the list holds only
                                // decoded members.
                                if(reader.isNull()) {
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting NetworkMember for GetNetworkMembersResponse.members");
                                }
                            }

                        }

                        // Called even for an empty list, so an empty list in the stream still
                        // marks members present; the consume that follows takes the list end
                        // marker.
                        setMembers(tmp0);
                        reader.consume();
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<NetworkMember> for GetNetworkMembersResponse.members");
                        }
                    }

                    break;
                }
                case $INDEX_NETWORKID: {
                    if(reader.isString()) {
                        setNetworkId(reader.getStringValue(),reader.isConstraintCheck());
                    } else {
                        if(reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for GetNetworkMembersResponse.networkId");
                        }
                    }

                    break;
                }
                // Handles unmatched names and every id-carrying tag; RidlAnyValue reads the value
                // so the stream moves on to the next tag.
                default: {
                    if($unknownFields==null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag,RidlAnyValue.readValue(reader)));
                }
            }

        }

        // Consumes the struct end so that a caller reading an enclosing struct or list sees the
        // next token.
        reader.consume();
        validate();
    }

    /**
     * validate runs before anything is written, so an unset networkId throws before any output.
     * Output order is networkId, members, hasMore, firstToken, lastToken, then the unknown fields
     * in the order they were read.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        writer.writeTag("networkId");
        writer.writeString(mNetworkId);
        // Both the reference and the flag must agree, so a list that was unset or passed to
        // setMembers as null is skipped.
        if(mMembers!=null && $fieldIsSet[$INDEX_MEMBERS]) {
            writer.writeTag("members");
            writer.writeListBegin(mMembers.size());
            for(com.dalmenix.bridl.user.NetworkMember tmp0 : mMembers) {
                tmp0.write(writer);
            }

            writer.writeListEnd();
        }

        if($fieldIsSet[$INDEX_HASMORE]) {
            writer.writeTag("hasMore");
            writer.writeBoolean(mHasMore);
        }

        if(mFirstToken!=null && $fieldIsSet[$INDEX_FIRSTTOKEN]) {
            writer.writeTag("firstToken");
            writer.writeString(mFirstToken);
        }

        if(mLastToken!=null && $fieldIsSet[$INDEX_LASTTOKEN]) {
            writer.writeTag("lastToken");
            writer.writeString(mLastToken);
        }

        if(this.$unknownFields!=null )
        {
            for(UnknownField uf : this.$unknownFields)
            {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Only networkId is required; the check reads the flag, which setNetworkId sets only for a
     * non-null value.
     */
    public void validate() throws RidlProtocolException{
        if(! $fieldIsSet[$INDEX_NETWORKID]) {
            throw new RidlProtocolException("Required field \'networkId\' for struct \'GetNetworkMembersResponse\' is unset");
        }

    }

    /**
     * Returned by ridlFactory; each getValue call builds a new, empty instance.
     */
    private static class $Factory implements RidlValueFactory<GetNetworkMembersResponse>{
        public GetNetworkMembersResponse getValue() throws RidlProtocolException {
            return new GetNetworkMembersResponse();
        }

    }

}
