/*
 * Holds a list of Group values, two optional token strings and a hasMore flag, and moves them
 * between the RIDL protocol reader and writer and Android parcels. Each field has a slot in
 * $fieldIsSet, and the setters, unset methods, read and write all consult that array to decide
 * whether a field is present. read walks the tagged entries of a struct and routes each tag
 * through ridlFieldIndex to a setter. Tags that match no field are kept as UnknownField entries,
 * which write emits again after the known fields. The copy constructor builds fresh lists of
 * copied Group and UnknownField objects instead of sharing the original lists.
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

public class GetGroupsResponse extends RidlValueBase implements Parcelable {

    /**
     * Each $INDEX_ value is both a slot in $fieldIsSet and a case label in read, and the setters
     * use the same numbers as literals, so renumbering one place means changing all of them.
     */
    private static final int $INDEX_GROUPS = 1;
    private static final String $NAME_GROUPS = "groups";
    private static final int $INDEX_FIRSTTOKEN = 0;
    private static final String $NAME_FIRSTTOKEN = "firstToken";
    private static final int $INDEX_LASTTOKEN = 3;
    private static final String $NAME_LASTTOKEN = "lastToken";
    private static final int $INDEX_HASMORE = 2;
    private static final String $NAME_HASMORE = "hasMore";

    public static final Parcelable.Creator<GetGroupsResponse> CREATOR = new Parcelable.Creator<GetGroupsResponse>() {
        @Override
        public GetGroupsResponse createFromParcel(Parcel in) {
            return new GetGroupsResponse(in);
        }

        @Override
        public GetGroupsResponse[] newArray(int size) {
            return new GetGroupsResponse[size];
        }
    };

    /**
     * One presence flag per field. A field is written only when its flag is true, and for the
     * primitive hasMore the flag is the only way to tell false from absent.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    private List<Group> mGroups;
    private String mFirstToken;
    private String mLastToken;
    private boolean mHasMore;

    /**
     * Holds tags read that matched no known field, so write can emit them again; it stays null
     * until the first such tag arrives.
     */
    private List<UnknownField> $unknownFields;

    public GetGroupsResponse() { }

    /**
     * Reads values in exactly the order writeToParcel writes them (flags, groups, firstToken,
     * lastToken, hasMore), so reordering either side breaks the round trip. hasMore is unboxed
     * from a Boolean, and unknown fields are not carried through a parcel.
     */
    private GetGroupsResponse(Parcel in) {
        ClassLoader cl = GetGroupsResponse.class.getClassLoader();

        $fieldIsSet = (boolean[])in.readValue(cl);
        mGroups = (List<Group>)in.readValue(cl);
        mFirstToken = (String)in.readValue(cl);
        mLastToken = (String)in.readValue(cl);
        mHasMore = (Boolean)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own array and rebuilds the unknown-field list from
     * copies. The groups list is rebuilt from Group.copy() results, and null elements are dropped;
     * strings and the boolean are assigned directly.
     */
    public GetGroupsResponse(GetGroupsResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) $unknownFields.add(new UnknownField(uf));
        }

        if (that.mGroups != null) {
            List<Group> tmpList0 = new ArrayList<Group>();
            for (Group tmpValue0 : that.mGroups) { if (tmpValue0 != null) tmpList0.add(tmpValue0.copy()); }
            mGroups = tmpList0;
        }
        mFirstToken = that.mFirstToken;
        mLastToken = that.mLastToken;
        mHasMore = that.mHasMore;
    }

    public GetGroupsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetGroupsResponse init() {
        return new GetGroupsResponse();
    }

    public RidlValue ridlCopy() {
        return new GetGroupsResponse(this);
    }

    public GetGroupsResponse copy() {
        return new GetGroupsResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GetGroupsResponse";
    }

    public String ridlTypeName() {
        return "user." + "GetGroupsResponse";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mGroups);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
        out.writeValue(mHasMore);
    }

    /**
     * Every numeric id maps to -1, so a tag that carries an id always lands in the unknown-field
     * branch of read.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Switches on the first character, then compares the full name. The cases have no break, so a
     * miss falls through to the later comparisons and ends at -1. For example, "groups" returns 1
     * and "gap" returns -1, while null or empty maps to ' ' and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        switch (name == null || name.length() == 0 ? ' ' : name.charAt(0)) {
        case 'g':
            if (name.equals($NAME_GROUPS)) return $INDEX_GROUPS;
        case 'f':
            if (name.equals($NAME_FIRSTTOKEN)) return $INDEX_FIRSTTOKEN;
        case 'l':
            if (name.equals($NAME_LASTTOKEN)) return $INDEX_LASTTOKEN;
        case 'h':
            if (name.equals($NAME_HASMORE)) return $INDEX_HASMORE;
        default:
            return -1;
        }
    }

    public static RidlValueFactory<GetGroupsResponse> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetGroupsResponse> {
        public GetGroupsResponse getValue() throws RidlProtocolException {
            return new GetGroupsResponse();
        }
    }

    /**
     * A null list leaves the flag false, so passing null acts like fieldUnsetGroups. The list
     * reference is stored as given, not copied.
     */
    public GetGroupsResponse setGroups(List<Group> groups) {
        mGroups = groups;
        $fieldIsSet[1] = mGroups != null;

        return this;
    }

    public List<Group> getGroups() {
        return mGroups;
    }

    public void fieldUnsetGroups() {
        $fieldIsSet[1] = false;
        mGroups = null;
    }

    public boolean fieldIsSetGroups() {
        return $fieldIsSet[1];
    }

    /**
     * Calls the private setter with the check turned off, so checkConstraint never runs and this
     * always returns this.
     */
    public GetGroupsResponse setFirstToken(String firstToken) {
        GetGroupsResponse result = null;
        try {
            result = setFirstToken(firstToken, false);
        } catch (ConstraintException e) {
            // ignore constraint failures
        }
        return result;
    }

    /**
     * When isCheckConstraint is true, checkConstraint runs with an upper bound of 128 and can
     * throw before anything is assigned; otherwise any length is accepted. A null value clears the
     * presence flag.
     */
    private GetGroupsResponse setFirstToken(String firstToken, boolean isCheckConstraint) throws ConstraintException {
        final long constraintLength = 128L;
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, constraintLength, "firstToken", "GetGroupsResponse");
        }

        mFirstToken = firstToken;
        $fieldIsSet[0] = mFirstToken != null;

        return this;
    }

    public String getFirstToken() {
        return mFirstToken;
    }

    public void fieldUnsetFirstToken() {
        $fieldIsSet[0] = false;
        mFirstToken = null;
    }

    public boolean fieldIsSetFirstToken() {
        return $fieldIsSet[0];
    }

    public GetGroupsResponse setLastToken(String lastToken) {
        GetGroupsResponse result = null;
        try {
            result = setLastToken(lastToken, false);
        } catch (ConstraintException e) {
            // ignore constraint failures
        }
        return result;
    }

    /**
     * Follows the same rule as setFirstToken: the 128 limit applies only when checking is on, and
     * null clears slot 3.
     */
    private GetGroupsResponse setLastToken(String lastToken, boolean isCheckConstraint) throws ConstraintException {
        final long constraintLength = 128L;
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, constraintLength, "lastToken", "GetGroupsResponse");
        }

        mLastToken = lastToken;
        $fieldIsSet[3] = mLastToken != null;

        return this;
    }

    public String getLastToken() {
        return mLastToken;
    }

    public void fieldUnsetLastToken() {
        $fieldIsSet[3] = false;
        mLastToken = null;
    }

    public boolean fieldIsSetLastToken() {
        return $fieldIsSet[3];
    }

    /**
     * The flag becomes true for both true and false, so write emits hasMore whenever this setter
     * has been called.
     */
    public GetGroupsResponse setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        $fieldIsSet[2] = true;

        return this;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Resetting the value to false means isHasMore reads false once the field is unset.
     */
    public void fieldUnsetHasMore() {
        $fieldIsSet[2] = false;
        mHasMore = false;
    }

    public boolean fieldIsSetHasMore() {
        return $fieldIsSet[2];
    }

    /**
     * Expects a struct begin, then tag/value pairs up to the struct end, and consumes the closing
     * marker before calling validate. A null value is consumed and leaves that field as it was.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetGroupsResponse'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetGroupsResponse'");

            RidlTag tag = reader.getTag();
            // A tag with an id goes through the int lookup and a tag with only a name through the
            // string lookup; a result of -1 reaches default.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
            case 0:
                if (reader.isString()) {
                    // Passes the reader's constraint flag through, so the 128-character limit is
                    // enforced only when the reader asks for it.
                    setFirstToken(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetGroupsResponse.firstToken");
                }
                break;

            case 1:
                if (reader.isListBegin()) {
                    reader.consume();
                    int size0 = reader.getListSize();
                    // A negative size is clamped to 0. The size only sets the initial capacity,
                    // because the loop runs until list end either way.
                    if (size0 < 0) size0 = 0;
                    List<Group> tmp0 = new ArrayList<Group>(size0);
                    while (!reader.isListEnd()) {
                        Group tmp1;
                        if (reader.isStructBegin()) {
                            tmp1 = new Group();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting Group for GetGroupsResponse.groups");
                        }
                    }
                    // setGroups is called even for an empty list, so an empty list on the wire
                    // still marks the field as set; the consume that follows skips the list-end
                    // marker.
                    setGroups(tmp0);
                    reader.consume();
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<Group> for GetGroupsResponse.groups");
                }
                break;

            case 3:
                if (reader.isString()) {
                    setLastToken(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetGroupsResponse.lastToken");
                }
                break;

            case 2:
                if (reader.isBoolean()) {
                    setHasMore(reader.getBooleanValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting boolean for GetGroupsResponse.hasMore");
                }
                break;

            default:
                // Stores the tag together with a generically read value, so the entry survives a
                // read/write cycle.
                if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        reader.consume();
        validate();
    }

    /**
     * Emits tags by name, never by id, in the order groups, firstToken, lastToken, hasMore, then
     * any unknown fields. Each object field is written only when its value is non-null and its
     * flag is set.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();

        if (mGroups != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_GROUPS);
            writer.writeListBegin(mGroups.size());
            for (Group tmp0 : mGroups) tmp0.write(writer);
            writer.writeListEnd();
        }
        if (mFirstToken != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_FIRSTTOKEN);
            writer.writeString(mFirstToken);
        }
        if (mLastToken != null && $fieldIsSet[3]) {
            writer.writeTag($NAME_LASTTOKEN);
            writer.writeString(mLastToken);
        }
        if ($fieldIsSet[2]) {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) field.write(writer);
        }

        writer.writeStructEnd();
    }

    /**
     * No field is required here, so both read and write accept any combination of present fields.
     */
    public void validate() throws RidlProtocolException {
    }
}
