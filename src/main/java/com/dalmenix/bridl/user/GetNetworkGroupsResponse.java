/*
 * Holds a page of Group values plus the paging fields firstToken, lastToken and hasMore, and moves
 * it between the RIDL wire protocol, Android Parcels and in-memory copies. Each field has a
 * setter, a getter, an unset method and a slot in the $fieldIsSet flag array. read fills fields
 * through the setters, so the flags record which fields arrived, and write emits only flagged
 * fields. Tags that read does not recognise are kept as UnknownField entries and written back
 * after the known fields, so they survive a read-then-write round trip. The Parcel constructor and
 * writeToParcel must use the same value order.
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

public class GetNetworkGroupsResponse extends RidlValueBase implements Parcelable
{

    /**
     * Indices 0 to 3 address slots of $fieldIsSet. The names are the wire tag names matched when a
     * tag carries a name instead of an id.
     */
    private static final int $INDEX_FIRSTTOKEN = 0;
    private static final String $NAME_FIRSTTOKEN = "firstToken";
    private static final int $INDEX_GROUPS = 1;
    private static final String $NAME_GROUPS = "groups";
    private static final int $INDEX_HASMORE = 2;
    private static final String $NAME_HASMORE = "hasMore";
    private static final int $INDEX_LASTTOKEN = 3;
    private static final String $NAME_LASTTOKEN = "lastToken";
    private List<Group> mGroups;
    private String mFirstToken;
    private String mLastToken;
    private boolean mHasMore;

    // set up flags
    private boolean[] $fieldIsSet = new boolean[4];

    // Unknown fields
    private List<UnknownField> $unknownFields;

    // Plain old java object for GetNetworkGroupsResponse
    public GetNetworkGroupsResponse()
    {
        // The flags start all false, so hasMore counts as unset and write omits it until
        // setHasMore is called.
        mHasMore = false;
    }

    // Deserialization of GetNetworkGroupsResponse through parcel
    private GetNetworkGroupsResponse(final Parcel $parcel)
    {
        // Reads must follow the exact order used by writeToParcel: flags, groups, hasMore,
        // firstToken, lastToken. A different order would hand a value to the wrong field's cast.
        ClassLoader loader = GetNetworkGroupsResponse.class.getClassLoader();
        // Replaces the four-slot array built by the field initializer with the array the sender
        // wrote.
        $fieldIsSet = (boolean[])$parcel.readValue(loader);
        mGroups = (List<Group>)$parcel.readValue(loader);
        // hasMore was written boxed as a Boolean, so it is unboxed here.
        mHasMore = (Boolean)$parcel.readValue(loader);
        mFirstToken = (String)$parcel.readValue(loader);
        mLastToken = (String)$parcel.readValue(loader);
    }

    public GetNetworkGroupsResponse(final GetNetworkGroupsResponse that)
    {
        // Copies only as many flags as this object's array holds, which is four.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if(that.$unknownFields != null) {
            // Each unknown field is wrapped in a new UnknownField built from the source, so the
            // two objects do not share the list.
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf: that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Groups are copied one by one with Group.copy, and null entries are dropped, so a source
        // list [g1, null, g2] becomes a two-element copy. The flag still comes from the source
        // array, so a non-null empty list stays flagged.
        if(that.mGroups != null) {
            List<Group> tmpList0 = new ArrayList<Group>();
            for (Group tmpValue0: that.mGroups) {
                if(tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }

            mGroups=tmpList0;
        }
        mHasMore = that.mHasMore;
        // Strings are immutable, so sharing the references is enough.
        mFirstToken = that.mFirstToken;
        mLastToken = that.mLastToken;
    }

    // constructor for GetNetworkGroupsResponse
    public GetNetworkGroupsResponse(final RidlProtocolReader $reader)
            throws RidlProtocolException
    {
        // Runs the default constructor first so the defaults are in place before read overwrites
        // the fields present in the stream.
        this();
        read($reader);
    }

    public static GetNetworkGroupsResponse init() {
        return new GetNetworkGroupsResponse();
    }

    // copy for RidlValue interface
    @Override
    public RidlValue ridlCopy() {
        // Makes the same copy as copy(), typed as RidlValue for the interface.
        return  new GetNetworkGroupsResponse(this);
    }

    public GetNetworkGroupsResponse copy() {
        return  new GetNetworkGroupsResponse(this);
    }

    /**
     * Returns the live list, or null when no unknown tag has been read or copied.
     */
    public List<UnknownField> unknownFields() { return $unknownFields;}

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "GetNetworkGroupsResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetNetworkGroupsResponse";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel $parcel, final int $parcelFlags)
    {
        $parcel.writeValue($fieldIsSet);
        $parcel.writeValue(mGroups);
        $parcel.writeValue(Boolean.valueOf(mHasMore));
        $parcel.writeValue(mFirstToken);
        $parcel.writeValue(mLastToken);
    }

    /**
     * This switch has no cases, so every tag that carries a numeric id maps to -1 and read stores
     * it as an unknown field.
     */
    private static int ridlFieldIndex(final int $fieldId)
    {
        switch($fieldId)
        {
            default: return -1;
        }
    }

    /**
     * Dispatches on the first character and then confirms with equals. For "groups", 'g' matches
     * and equals succeeds, giving 1. "gadget" passes the 'g' check but fails equals and falls
     * through to -1. Null or empty names also give -1.
     */
    private static int ridlFieldIndex(final String $fieldName)
    {
        if(($fieldName == null) || ($fieldName.length() == 0))
        {
            return -1;
        }
        switch($fieldName.charAt(0))
        {
            case 'f':
                if($fieldName.equals($NAME_FIRSTTOKEN))
                {
                    return $INDEX_FIRSTTOKEN;
                }
                break;
            case 'g':
                if($fieldName.equals($NAME_GROUPS))
                {
                    return $INDEX_GROUPS;
                }
                break;
            case 'h':
                if($fieldName.equals($NAME_HASMORE))
                {
                    return $INDEX_HASMORE;
                }
                break;
            case 'l':
                if($fieldName.equals($NAME_LASTTOKEN))
                {
                    return $INDEX_LASTTOKEN;
                }
                break;
        }
        return -1;
    }

    /**
     * Each call returns a new factory whose getValue builds an empty instance.
     */
    public static RidlValueFactory<GetNetworkGroupsResponse> ridlFactory()
    {
        return new GetNetworkGroupsResponse.$Factory();
    }

    public GetNetworkGroupsResponse setGroups(final List<Group> groups)
    {
        this.mGroups = groups;
        // The flag follows nullness: setGroups(null) clears it just as fieldUnsetGroups does, and
        // an empty list still counts as set.
        $fieldIsSet[$INDEX_GROUPS] = this.mGroups != null;
        return this;
    }

    public List<Group> getGroups()
    {
        return mGroups;
    }

    public void fieldUnsetGroups()
    {
        $fieldIsSet[$INDEX_GROUPS] = false;
        this.mGroups = null;
    }

    public boolean fieldIsSetGroups()
    {
        return $fieldIsSet[$INDEX_GROUPS];
    }

    public GetNetworkGroupsResponse setHasMore(final boolean hasMore)
    {
        this.mHasMore = hasMore;
        // A boolean cannot be null, so any call, even with false, marks hasMore as set and makes
        // write emit it.
        $fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    public boolean isHasMore()
    {
        return mHasMore;
    }

    public void fieldUnsetHasMore()
    {
        $fieldIsSet[$INDEX_HASMORE] = false;
        // Resets hasMore to the constructor default so an unset field reads as false.
        this.mHasMore = false;
    }

    public boolean fieldIsSetHasMore()
    {
        return $fieldIsSet[$INDEX_HASMORE];
    }

    public GetNetworkGroupsResponse setFirstToken(final String firstToken)
    {
        GetNetworkGroupsResponse result = null;
        try {
            // Constraint checking is off here, so checkConstraint is not called and the call
            // returns this. The catch exists only to satisfy the checked exception declared by the
            // private overload.
            result = setFirstToken(firstToken, false);
        } catch (ConstraintException e) {
            // Do nothing
        }
        return result;
    }

    private GetNetworkGroupsResponse setFirstToken(final String firstToken, final boolean isCheckConstraint)
            throws ConstraintException
    {
        if(isCheckConstraint) {
            // This runs only when read passes a reader with constraint checks on. The value is
            // checked against the bounds Long.MIN_VALUE and 128 before it is stored, so a failed
            // check leaves the old value and its flag untouched.
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128, "firstToken", "GetNetworkGroupsResponse");
        }
        this.mFirstToken = firstToken;
        // Storing null clears the flag, so setFirstToken(null) behaves like fieldUnsetFirstToken.
        $fieldIsSet[$INDEX_FIRSTTOKEN] = this.mFirstToken != null;
        return this;
    }

    public String getFirstToken()
    {
        return mFirstToken;
    }

    public void fieldUnsetFirstToken()
    {
        $fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        this.mFirstToken = null;
    }

    public boolean fieldIsSetFirstToken()
    {
        return $fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    public GetNetworkGroupsResponse setLastToken(final String lastToken)
    {
        GetNetworkGroupsResponse result = null;
        try {
            // As with setFirstToken, there is no check here, so the result is this.
            result = setLastToken(lastToken, false);
        } catch (ConstraintException e) {
            // Do nothing
        }
        return result;
    }

    private GetNetworkGroupsResponse setLastToken(final String lastToken, final boolean isCheckConstraint)
            throws ConstraintException
    {
        if(isCheckConstraint) {
            // Uses the same bounds as firstToken and applies them only when the reader has
            // constraint checks on.
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128, "lastToken", "GetNetworkGroupsResponse");
        }
        this.mLastToken = lastToken;
        $fieldIsSet[$INDEX_LASTTOKEN] = this.mLastToken != null;
        return this;
    }

    public String getLastToken()
    {
        return mLastToken;
    }

    public void fieldUnsetLastToken()
    {
        $fieldIsSet[$INDEX_LASTTOKEN] = false;
        this.mLastToken = null;
    }

    public boolean fieldIsSetLastToken()
    {
        return $fieldIsSet[$INDEX_LASTTOKEN];
    }

    @Override
    public void read(final RidlProtocolReader $reader)
            throws RidlProtocolException
    {

        // The is-checks inspect the current token, and the struct-begin token must be consumed
        // before the field loop starts.
        if(!$reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetNetworkGroupsResponse'");
        }
        $reader.consume();

        while(!$reader.isStructEnd())
        {
            if(!$reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetNetworkGroupsResponse'");
            }
            // Each field is a tag followed by its value. The tag is resolved to an index by its id
            // when it has one, otherwise by its name.
            RidlTag $tag = $reader.getTag();
            int $fieldIndex = -1;

            if($tag.hasId()) {
                $fieldIndex = ridlFieldIndex($tag.getId());
            }
            else {
                $fieldIndex = ridlFieldIndex($tag.getName());
            }

            switch($fieldIndex)
            {
                case $INDEX_FIRSTTOKEN:
                    // A wire null is consumed and ignored, leaving the field and its flag as they
                    // were. A repeated tag overwrites the earlier value.
                    if($reader.isString())
                    {
                        setFirstToken($reader.getStringValue(), $reader.isConstraintCheck());
                    }
                    else if($reader.isNull())
                    {
                        $reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetNetworkGroupsResponse.firstToken");
                    }
                    break;
                case $INDEX_GROUPS:
                    if($reader.isListBegin())
                    {
                        $reader.consume();
                        // A negative size gives capacity 0, because ArrayList rejects a negative
                        // initial capacity.
                        int $length0 = $reader.getListSize();
                        int $capacity0 = $length0 > 0 ? $length0 : 0;
                        List<Group> tmp0 = new ArrayList<Group>($capacity0);
                        // The loop runs until the list-end token rather than counting $length0
                        // elements, so the reported size only presizes the list. Null elements are
                        // consumed and dropped, so a wire list [g1, null] yields one Group.
                        while(!$reader.isListEnd())
                        {
                            if($reader.isStructBegin())
                            {
                                Group tmp1 = new Group();
                                tmp1.read($reader);
                                tmp0.add(tmp1);
                            }
                            else if($reader.isNull())
                            {
                                $reader.consume();
                            }
                            else
                            {
                                throw new RidlProtocolException("expecting Group for GetNetworkGroupsResponse.groups");
                            }
                        }
                        // The list is stored before the list-end token is consumed. An empty wire
                        // list still sets the flag because the stored list is non-null.
                        setGroups(tmp0);
                        $reader.consume();
                    }
                    else if($reader.isNull())
                    {
                        $reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting list<Group> for GetNetworkGroupsResponse.groups");
                    }
                    break;
                case $INDEX_HASMORE:
                    if($reader.isBoolean())
                    {
                        // A boolean value, true or false, marks hasMore as set. A wire null leaves
                        // hasMore and its flag unchanged.
                        setHasMore($reader.getBooleanValue());
                    }
                    else if($reader.isNull())
                    {
                        $reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting boolean for GetNetworkGroupsResponse.hasMore");
                    }
                    break;
                case $INDEX_LASTTOKEN:
                    if($reader.isString())
                    {
                        setLastToken($reader.getStringValue(), $reader.isConstraintCheck());
                    }
                    else if($reader.isNull())
                    {
                        $reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetNetworkGroupsResponse.lastToken");
                    }
                    break;
                default:
                    // Unkown field, add it too the list.
                    if($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
                    break;
            }
        }
        // Consumes the struct-end token so the reader is positioned after this struct, which lets
        // a caller reading a sequence of values continue with the next one.
        $reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter $writer)
            throws RidlProtocolException
    {
        // validate checks nothing for this type, so write never fails because a field is missing.
        validate();
        $writer.writeStructBegin();
        // A field is written only when it is both flagged and non-null. Tags are written by name
        // in the fixed order groups, hasMore, firstToken, lastToken.
        if(mGroups != null && $fieldIsSet[$INDEX_GROUPS])
        {
            $writer.writeTag("groups");
            $writer.writeListBegin(mGroups.size());
            for (Group tmp0: mGroups)
            {
                tmp0.write($writer);
            }
            $writer.writeListEnd();
        }
        if($fieldIsSet[$INDEX_HASMORE])
        {
            $writer.writeTag("hasMore");
            $writer.writeBoolean(mHasMore);
        }
        if(mFirstToken != null && $fieldIsSet[$INDEX_FIRSTTOKEN])
        {
            $writer.writeTag("firstToken");
            $writer.writeString(mFirstToken);
        }
        if(mLastToken != null && $fieldIsSet[$INDEX_LASTTOKEN])
        {
            $writer.writeTag("lastToken");
            $writer.writeString(mLastToken);
        }
        // Unknown fields are written after the known ones, in the order they were read.
        if($unknownFields != null) {
            for (UnknownField f: $unknownFields) {
                f.write($writer);
            }

        }

        $writer.writeStructEnd();
    }

    /**
     * No field of this response is required, so this method has no checks, though read and write
     * still call it.
     */
    public void validate()
            throws RidlProtocolException
    {
    }

    private static class $Factory implements RidlValueFactory<GetNetworkGroupsResponse>
    {

        @Override
        public GetNetworkGroupsResponse getValue()
                throws RidlProtocolException
        {
            return new GetNetworkGroupsResponse();
        }
    }


    // Parcelables bits

    public static final Parcelable.Creator<GetNetworkGroupsResponse> CREATOR
        = new Parcelable.Creator<GetNetworkGroupsResponse>() {
        // Android calls this when unparcelling, and it delegates to the private Parcel
        // constructor.
        public GetNetworkGroupsResponse createFromParcel(Parcel in) {
            return new GetNetworkGroupsResponse(in);
        }

        public GetNetworkGroupsResponse[] newArray(int size) {
            return new GetNetworkGroupsResponse[size];
        }
    };

}
