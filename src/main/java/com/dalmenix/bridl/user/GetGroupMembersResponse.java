/*
 * Holds one page of a group's members as a ridl struct that can be decoded from and encoded to the
 * ridl protocol, deep-copied, and sent through an Android Parcel. Each of the five fields has a
 * slot in $fieldIsSet, which the setters, unsetters, read and write consult to tell an absent
 * field from a default one. groupId is the only field validate demands. read walks tagged entries
 * until the struct end and routes each tag by name to a field setter. It keeps any tag it cannot
 * map as an unknown field, which write emits again after the known fields.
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

public class GetGroupMembersResponse extends RidlValueBase implements Parcelable {

    private static final String $NAME_FIRSTTOKEN = "firstToken";
    /**
     * Each $INDEX constant is both a slot in $fieldIsSet and the value ridlFieldIndex returns for
     * the matching $NAME tag; slots 0 to 4 fit the array of length five.
     */
    private static final int $INDEX_FIRSTTOKEN = 0;

    private static final String $NAME_GROUPID = "groupId";
    private static final int $INDEX_GROUPID = 1;

    private static final String $NAME_HASMORE = "hasMore";
    private static final int $INDEX_HASMORE = 2;

    private static final String $NAME_LASTTOKEN = "lastToken";
    private static final int $INDEX_LASTTOKEN = 3;

    private static final String $NAME_MEMBERS = "members";
    private static final int $INDEX_MEMBERS = 4;

    private String mFirstToken;
    private String mGroupId;
    /**
     * Being primitive, hasMore can't signal absence by null, so only its $fieldIsSet slot tells
     * whether it was given.
     */
    private boolean mHasMore;
    private String mLastToken;
    /**
     * setMembers keeps the caller's list itself, so later changes to that list show through here.
     */
    private List<GroupMember> mMembers;

    /**
     * Presence flags indexed by the $INDEX constants; the String and list setters raise a flag
     * only for non-null values, so setting null reads as unset.
     */
    private boolean[] $fieldIsSet = new boolean[5];
    /**
     * Stays null until read meets a tag it can't map; holds those tag and value pairs so write can
     * emit them again.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Creates an instance of GetGroupMembersResponse with the default values.
     */
    public GetGroupMembersResponse()
    {
        // hasMore starts false but its flag stays false, so a fresh object writes no hasMore tag.
        mHasMore = false;
    }

    /**
     * The reads must keep the same order and types as writeToParcel, since the Parcel carries no
     * field names.
     */
    private GetGroupMembersResponse(Parcel in)
    {
        ClassLoader cl = GetGroupMembersResponse.class.getClassLoader();
        // Replaces the default flag array with the parcelled one, so presence survives the trip.
        $fieldIsSet = (boolean[])in.readValue(cl);
        mGroupId = (String)in.readValue(cl);
        mMembers = (List<GroupMember>)in.readValue(cl);
        // writeValue boxed the boolean, so it comes back as a Boolean and is unboxed here.
        mHasMore = (Boolean)in.readValue(cl);
        mFirstToken = (String)in.readValue(cl);
        mLastToken = (String)in.readValue(cl);
    }

    /**
     * Constructs a deep-copy of GetGroupMembersResponse.
     */
    public GetGroupMembersResponse(GetGroupMembersResponse that)
    {
        // Copies flags into this object's own array, so later set or unset calls on either
        // instance don't touch the other.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        // Each unknown field goes through UnknownField's copy constructor instead of sharing the
        // list.
        if (that.$unknownFields != null)
        {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // Strings are immutable in Java, so sharing them is enough for the copy.
        this.mGroupId = that.mGroupId;
        if (that.mMembers != null)
        {
            List<GroupMember> tmpList0 = new ArrayList<GroupMember>();
            for (GroupMember tmpValue0 : that.mMembers)
            {
                // Null entries are dropped, so the copy can be shorter than the source: [a, null,
                // b] becomes [copy of a, copy of b].
                if (tmpValue0 != null)
                {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            // A null source list stays null here, matching the copied members flag.
            this.mMembers = tmpList0;
        }
        this.mHasMore = that.mHasMore;
        this.mFirstToken = that.mFirstToken;
        this.mLastToken = that.mLastToken;
    }

    public GetGroupMembersResponse(RidlProtocolReader reader) throws RidlProtocolException
    {
        // Default construction runs first so hasMore starts false; read then fills fields and
        // throws RidlProtocolException on a malformed stream or a missing groupId.
        this();
        read(reader);
    }

    /**
     * Returns a structure with the default values.
     *
     * Returns a GetGroupMembersResponse instance with the default values.
     */
    public static GetGroupMembersResponse init()
    {
        return new GetGroupMembersResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        // Same deep copy as copy(), typed as RidlValue for generic callers.
        return new GetGroupMembersResponse(this);
    }

    /**
     * Creates a copy of the object.
     *
     * Returns the newly created copy of the object.
     */
    public GetGroupMembersResponse copy()
    {
        return new GetGroupMembersResponse(this);
    }

    public List<UnknownField> unknownFields()
    {
        // Returns the live list, or null when read met no unmapped tag.
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "GetGroupMembersResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetGroupMembersResponse";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order fixes the order the Parcel constructor reads: flags, groupId, members,
        // hasMore, firstToken, lastToken.
        out.writeValue($fieldIsSet);
        out.writeValue(mGroupId);
        out.writeValue(mMembers);
        out.writeValue(mHasMore);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
    }

    /**
     * Android rebuilds instances through CREATOR, which hands the Parcel to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetGroupMembersResponse> CREATOR = new Parcelable.Creator<GetGroupMembersResponse>()
    {
        public GetGroupMembersResponse createFromParcel(Parcel in)
        {
            return new GetGroupMembersResponse(in);
        }

        public GetGroupMembersResponse[] newArray(int size)
        {
            return new GetGroupMembersResponse[size];
        }
    };

    /**
     * Each call returns a new factory whose getValue yields a default instance with no fields set.
     */
    public static RidlValueFactory<GetGroupMembersResponse> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetGroupMembersResponse> {

        @Override
        public GetGroupMembersResponse getValue() throws RidlProtocolException
        {
            return new GetGroupMembersResponse();
        }
    };

    /**
     * No field has a numeric id, so any tag carrying an id maps to -1 and read keeps it as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id)
        {
            default:
                return -1;
        }
    }

    /**
     * Dispatches on the first character so at most one equals check runs; "hasMore" goes to case
     * 'h' and returns 2, while "hidden" also reaches 'h', fails equals and falls through to -1.
     */
    private static int ridlFieldIndex(String name)
    {
        // Null or empty names can't be indexed by charAt(0), so they map straight to -1.
        if (name == null || name.length() == 0)
        {
            return -1;
        }
        switch (name.charAt(0))
        {
            case 'f':
                if (name.equals($NAME_FIRSTTOKEN))
                {
                    return $INDEX_FIRSTTOKEN;
                }
                break;
            case 'g':
                if (name.equals($NAME_GROUPID))
                {
                    return $INDEX_GROUPID;
                }
                break;
            case 'h':
                if (name.equals($NAME_HASMORE))
                {
                    return $INDEX_HASMORE;
                }
                break;
            case 'l':
                if (name.equals($NAME_LASTTOKEN))
                {
                    return $INDEX_LASTTOKEN;
                }
                break;
            case 'm':
                if (name.equals($NAME_MEMBERS))
                {
                    return $INDEX_MEMBERS;
                }
                break;
        }
        return -1;
    }

    /**
     * Sets the groupId value of the GetGroupMembersResponse object.
     *
     * @param groupId The id of the group for which this contains the members
     * Returns the GetGroupMembersResponse object.
     */
    public GetGroupMembersResponse setGroupId(String groupId)
    {
        try
        {
            // Passing false skips the constraint check, so nothing here can raise
            // ConstraintException and this path returns this.
            return setGroupId(groupId, false);
        }
        catch (ConstraintException e)
        {
            // not thrown when trusted
        }
        return null;
    }

    private GetGroupMembersResponse setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException
    {
        // Only read passes true, and only when the reader asks for constraint checks; the bounds
        // go to RidlUtil as given.
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(groupId, 32, 32, "groupId", "GetGroupMembersResponse");
        }

        this.mGroupId = groupId;
        // Setting null leaves the field unset, so validate, and with it read and write, will then
        // throw.
        this.$fieldIsSet[$INDEX_GROUPID] = this.mGroupId != null;
        return this;
    }

    /**
     * Gets the groupId value of the GetGroupMembersResponse object.
     *
     * Returns the groupId value of the GetGroupMembersResponse object.
     */
    public String getGroupId()
    {
        return mGroupId;
    }

    /**
     * Unsets the groupId field.
     */
    public void fieldUnsetGroupId()
    {
        // After this, validate throws until groupId is set again, which blocks write.
        this.$fieldIsSet[$INDEX_GROUPID] = false;
        this.mGroupId = null;
    }

    /**
     * Tests if the groupId field is set.
     */
    public boolean fieldIsSetGroupId()
    {
        return this.$fieldIsSet[$INDEX_GROUPID];
    }

    /**
     * Sets the members value of the GetGroupMembersResponse object.
     *
     * @param members Zero or more members of the group
     * Returns the GetGroupMembersResponse object.
     */
    public GetGroupMembersResponse setMembers(List<GroupMember> members)
    {
        // The list is stored as given; an empty list still counts as set and is written as an
        // empty list.
        this.mMembers = members;
        this.$fieldIsSet[$INDEX_MEMBERS] = this.mMembers != null;
        return this;
    }

    /**
     * Gets the members value of the GetGroupMembersResponse object.
     *
     * Returns the members value of the GetGroupMembersResponse object.
     */
    public List<GroupMember> getMembers()
    {
        return mMembers;
    }

    /**
     * Unsets the members field.
     */
    public void fieldUnsetMembers()
    {
        this.$fieldIsSet[$INDEX_MEMBERS] = false;
        this.mMembers = null;
    }

    /**
     * Tests if the members field is set.
     */
    public boolean fieldIsSetMembers()
    {
        return this.$fieldIsSet[$INDEX_MEMBERS];
    }

    /**
     * Sets the hasMore value of the GetGroupMembersResponse object.
     *
     * @param hasMore Indicates whether this query would return more values by moving the token
     * Returns the GetGroupMembersResponse object.
     */
    public GetGroupMembersResponse setHasMore(boolean hasMore)
    {
        this.mHasMore = hasMore;
        // The flag is raised even for false, so an explicit false is written while the
        // constructor's default false is not.
        this.$fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    /**
     * Gets the hasMore value of the GetGroupMembersResponse object.
     *
     * Returns the hasMore value of the GetGroupMembersResponse object.
     */
    public boolean isHasMore()
    {
        return mHasMore;
    }

    /**
     * Unsets the hasMore field.
     */
    public void fieldUnsetHasMore()
    {
        // Resets to the constructor's false default, leaving nothing written for hasMore.
        this.$fieldIsSet[$INDEX_HASMORE] = false;
        this.mHasMore = false;
    }

    /**
     * Tests if the hasMore field is set.
     */
    public boolean fieldIsSetHasMore()
    {
        return this.$fieldIsSet[$INDEX_HASMORE];
    }

    /**
     * Sets the firstToken value of the GetGroupMembersResponse object.
     *
     * @param firstToken Is the token for the server to know the address of the first member for this page
     * Returns the GetGroupMembersResponse object.
     */
    public GetGroupMembersResponse setFirstToken(String firstToken)
    {
        try
        {
            // Constraint check is skipped here, so this returns this.
            return setFirstToken(firstToken, false);
        }
        catch (ConstraintException e)
        {
            // not thrown when trusted
        }
        return null;
    }

    private GetGroupMembersResponse setFirstToken(String firstToken, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            // Bounds pass through unchanged to RidlUtil; this runs only from read with checking
            // on.
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128, "firstToken", "GetGroupMembersResponse");
        }

        this.mFirstToken = firstToken;
        this.$fieldIsSet[$INDEX_FIRSTTOKEN] = this.mFirstToken != null;
        return this;
    }

    /**
     * Gets the firstToken value of the GetGroupMembersResponse object.
     *
     * Returns the firstToken value of the GetGroupMembersResponse object.
     */
    public String getFirstToken()
    {
        return mFirstToken;
    }

    /**
     * Unsets the firstToken field.
     */
    public void fieldUnsetFirstToken()
    {
        this.$fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        this.mFirstToken = null;
    }

    /**
     * Tests if the firstToken field is set.
     */
    public boolean fieldIsSetFirstToken()
    {
        return this.$fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    /**
     * Sets the lastToken value of the GetGroupMembersResponse object.
     *
     * @param lastToken Is the token for the server to use to get the next set of members
     * Returns the GetGroupMembersResponse object.
     */
    public GetGroupMembersResponse setLastToken(String lastToken)
    {
        try
        {
            // Constraint check is skipped here, so this returns this.
            return setLastToken(lastToken, false);
        }
        catch (ConstraintException e)
        {
            // not thrown when trusted
        }
        return null;
    }

    private GetGroupMembersResponse setLastToken(String lastToken, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128, "lastToken", "GetGroupMembersResponse");
        }

        this.mLastToken = lastToken;
        this.$fieldIsSet[$INDEX_LASTTOKEN] = this.mLastToken != null;
        return this;
    }

    /**
     * Gets the lastToken value of the GetGroupMembersResponse object.
     *
     * Returns the lastToken value of the GetGroupMembersResponse object.
     */
    public String getLastToken()
    {
        return mLastToken;
    }

    /**
     * Unsets the lastToken field.
     */
    public void fieldUnsetLastToken()
    {
        this.$fieldIsSet[$INDEX_LASTTOKEN] = false;
        this.mLastToken = null;
    }

    /**
     * Tests if the lastToken field is set.
     */
    public boolean fieldIsSetLastToken()
    {
        return this.$fieldIsSet[$INDEX_LASTTOKEN];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        // A value must open with a struct begin marker, which is consumed before the tags are
        // walked.
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetGroupMembersResponse'");
        }
        reader.consume();

        // Each pass reads one tag and its value until the struct end marker appears.
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetGroupMembersResponse'");
            }

            // A tag carries either a numeric id or a name; ids here always map to -1.
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index)
            {
                case $INDEX_FIRSTTOKEN:
                    if (reader.isString())
                    {
                        // Passes the reader's constraint setting, so bounds are checked only when
                        // the reader asks.
                        setFirstToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        // An explicit null is consumed and keeps the prior value and flag.
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetGroupMembersResponse.firstToken");
                    }
                    break;
                case $INDEX_GROUPID:
                    if (reader.isString())
                    {
                        setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        // A null groupId leaves the field unset, so validate at the end throws
                        // unless another groupId tag set it.
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetGroupMembersResponse.groupId");
                    }
                    break;
                case $INDEX_HASMORE:
                    if (reader.isBoolean())
                    {
                        // hasMore has no constraint, so the public setter is used.
                        setHasMore(reader.getBooleanValue());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting boolean for GetGroupMembersResponse.hasMore");
                    }
                    break;
                case $INDEX_LASTTOKEN:
                    if (reader.isString())
                    {
                        setLastToken(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetGroupMembersResponse.lastToken");
                    }
                    break;
                case $INDEX_MEMBERS:
                    if (reader.isListBegin())
                    {
                        // Consumes the list begin; the size is only a capacity hint, clamped to 0
                        // when negative, and the loop decides how many items are read.
                        reader.consume();
                        int size0 = reader.getListSize();
                        List<GroupMember> tmp0 = new ArrayList<GroupMember>(size0 >= 0 ? size0 : 0);
                        while (!reader.isListEnd())
                        {
                            if (reader.isStructBegin())
                            {
                                // GroupMember.read is handed the reader positioned at the
                                // element's struct begin.
                                GroupMember tmp1 = new GroupMember();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            }
                            else if (reader.isNull())
                            {
                                // Null elements are skipped, so [m1, null, m2] yields a list of
                                // two.
                                reader.consume();
                            }
                            else
                            {
                                throw new RidlProtocolException("expecting GroupMember for GetGroupMembersResponse.members");
                            }
                        }
                        // Set before consuming the list end marker; a list holding only nulls
                        // still sets members to an empty list.
                        setMembers(tmp0);
                        reader.consume();
                    }
                    else if (reader.isNull())
                    {
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting list<GroupMember> for GetGroupMembersResponse.members");
                    }
                    break;
                default:
                    // Created lazily so a struct without unmapped tags keeps unknownFields() null.
                    if ($unknownFields == null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue reads the value whatever its type, so the tag is kept
                    // rather than rejected.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end before validate, so groupId is checked only after every tag is
        // seen.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validates first so no partial struct is emitted when groupId is missing.
        validate();
        writer.writeStructBegin();
        // groupId is written unconditionally because validate has just checked its flag.
        writer.writeTag($NAME_GROUPID);
        writer.writeString(mGroupId);
        // Optional fields are written only when non-null and flagged; elements follow
        // writeListBegin with the list size.
        if (mMembers != null && $fieldIsSet[$INDEX_MEMBERS])
        {
            writer.writeTag($NAME_MEMBERS);
            writer.writeListBegin(mMembers.size());
            for (GroupMember tmp0 : mMembers)
            {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        if ($fieldIsSet[$INDEX_HASMORE])
        {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }
        if (mFirstToken != null && $fieldIsSet[$INDEX_FIRSTTOKEN])
        {
            writer.writeTag($NAME_FIRSTTOKEN);
            writer.writeString(mFirstToken);
        }
        if (mLastToken != null && $fieldIsSet[$INDEX_LASTTOKEN])
        {
            writer.writeTag($NAME_LASTTOKEN);
            writer.writeString(mLastToken);
        }
        // Unknown fields follow the known ones, in the order read saw them.
        if ($unknownFields != null)
        {
            for (UnknownField field : $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
        // groupId is the only required field; the other four may be absent.
        if (!$fieldIsSet[$INDEX_GROUPID])
        {
            throw new RidlProtocolException("Required field 'groupId' for struct 'GetGroupMembersResponse' is unset");
        }
    }
}
