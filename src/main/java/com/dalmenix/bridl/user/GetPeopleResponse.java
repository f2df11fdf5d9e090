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
 * Response holding a list of People with firstToken, lastToken and hasMore. Each field has a flag
 * in $fieldIsSet, and write emits only flagged fields. Tags that read does not recognise are kept
 * and written back out.
 */
public class GetPeopleResponse extends RidlValueBase implements Parcelable {

    /**
     * Stores the isset flags for fields of struct GetPeopleResponse.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    /**
     * Field names for struct GetPeopleResponse.
     *
     */
    private static final String
            $NAME_PEOPLE     = "people",
            $NAME_FIRSTTOKEN = "firstToken",
            $NAME_LASTTOKEN  = "lastToken",
            $NAME_HASMORE    = "hasMore"
    ;

    /**
     * Field indexes for struct GetPeopleResponse.
     *
     */
    private static final int
            $INDEX_PEOPLE     = 3,
            $INDEX_FIRSTTOKEN = 0,
            $INDEX_LASTTOKEN  = 2,
            $INDEX_HASMORE    = 1
    ;

    /**
     * Unknown fields for struct GetPeopleResponse.
     */
    private List<UnknownField> $unknownFields;

    /**
     * The People field of type list<People>
     *
     */
    private List<People> mPeople;

    /**
     * The FirstToken field of type string
     *
     */
    private String mFirstToken;

    /**
     * The LastToken field of type string
     *
     */
    private String mLastToken;

    /**
     * The HasMore field of type boolean
     *
     */
    private boolean mHasMore;

    /**
     * Standard ridl value constructor for GetPeopleResponse.
     */
    public GetPeopleResponse() {
    }

    /**
     * Copy constructor for GetPeopleResponse.
     *
     * @param that The source object to copy from
     */
    public GetPeopleResponse(GetPeopleResponse that) {
        // Copies all four flags. The length comes from this object's array, which is also 4.
        java.lang.System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Unknown fields are copied one by one into a new list, so adding to or removing from the
        // copy's list leaves the source list as it was.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();

            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }

        }

        // Entries are copied through People.copy(), and a null list stays null. The flag is copied
        // as it was, so [a, null, b] becomes a two-entry list that is still flagged as set.
        if (that.mPeople != null) {
            List<People> tmpList0 = new ArrayList<>();

            // null entries are dropped from the copy
            for (People tmpValue0 : that.mPeople) {

                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }

            }

            mPeople = tmpList0;
        }

        // Strings are immutable, so sharing the reference is enough. hasMore is a primitive copy.
        mFirstToken = that.mFirstToken;
        mLastToken = that.mLastToken;
        mHasMore = that.mHasMore;

    }

    /**
     * Read constructor for GetPeopleResponse.
     *
     * @param reader The source object to read binary data from
     */
    public GetPeopleResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // read throws RidlProtocolException unless the reader is positioned at a struct begin.
        this();

        read(reader);
    }

    /**
     * Standard ridl static builder method for GetPeopleResponse.
     */
    public static GetPeopleResponse init() {
        return new GetPeopleResponse();
    }

    /**
     * Generic copy method for GetPeopleResponse.
     *
     * @return The new copy
     */
    public RidlValue ridlCopy() {
        // Both copy methods go through the copy constructor, so both deep-copy people and drop its
        // null entries.
        return new GetPeopleResponse(this);
     }

    /**
     * Specific copy method for GetPeopleResponse.
     *
     * @return The new copy
     */
    public GetPeopleResponse copy() {
        return new GetPeopleResponse(this);
     }

    /**
     * Returns the unknown fields for this struct.
     *
     * @return The unknown fields
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Returns the namespace for struct GetPeopleResponse
     *
     * @return <code>user</code>
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the short type name of struct GetPeopleResponse
     *
     * @return <code>GetPeopleResponse</code>
     */
    public String ridlShortTypeName() {
        return "GetPeopleResponse";
    }

    /**
     * Returns the type name of struct GetPeopleResponse
     *
     * @return <code>user.GetPeopleResponse</code>
     */
    public String ridlTypeName() {
        return "user.GetPeopleResponse";
    }


    /**
     * 0 means none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the reads in GetPeopleResponse(Parcel). Unknown fields are not
        // written, so they are absent after a parcel round trip.
        out.writeValue($fieldIsSet);
        out.writeValue(mPeople);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
        out.writeValue(mHasMore);
    }

    public static final Parcelable.Creator<GetPeopleResponse> CREATOR
            = new Parcelable.Creator<GetPeopleResponse>() {
        public GetPeopleResponse createFromParcel(Parcel in) {
            return new GetPeopleResponse(in);
        }

        public GetPeopleResponse[] newArray(int size) {
            return new GetPeopleResponse[size];
        }
    };

    /** 
     * Read constructor.
     */
    private GetPeopleResponse(Parcel in) {

        ClassLoader cl =  GetPeopleResponse.class.getClassLoader();
        // Reads in the same order as writeToParcel. Each cast depends on that order.
        $fieldIsSet = (boolean[])in.readValue(cl);
        mPeople = (List<People>)in.readValue(cl);
        mFirstToken = (String)in.readValue(cl);
        mLastToken = (String)in.readValue(cl);
        mHasMore = (boolean)in.readValue(cl);
    }

    /**
     * A tag carrying an id never maps to a field here, so read stores such fields as unknown
     * fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {

        // A null or empty name matches no field.
        if (name == null || name.length() == 0) {
            return -1;
        }

        // The first letter narrows the match to one candidate name. A new field whose name starts
        // with a new letter needs its own case, or it falls through to -1.
        switch (name.charAt(0)) {

        case 'p':
            if (name.equals($NAME_PEOPLE)) {
                return $INDEX_PEOPLE;
            }

            break;

        case 'f':
            if (name.equals($NAME_FIRSTTOKEN)) {
                return $INDEX_FIRSTTOKEN;
            }

            break;

        case 'l':
            if (name.equals($NAME_LASTTOKEN)) {
                return $INDEX_LASTTOKEN;
            }

            break;

        case 'h':
            if (name.equals($NAME_HASMORE)) {
                return $INDEX_HASMORE;
            }

            break;

        }

        return -1;
    }

    /**
     * Standard static method to retrieve a factory for GetPeopleResponse.
     *
     * @return A new instance of the ridl value factory for GetPeopleResponse
     */
    public static RidlValueFactory<GetPeopleResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Static factory for GetPeopleResponse.
     */
    private static class $Factory implements RidlValueFactory<GetPeopleResponse> {

        /**
         * Standard ridl value constructor for {@link com.dalmenix.bridl.user.GetPeopleResponse}.
         *
         * @return A new blank instance of GetPeopleResponse
         */
        public GetPeopleResponse getValue() throws RidlProtocolException {
            return new GetPeopleResponse();
        }

    }

    /**
     * Sets the {@link #mPeople} field of type {@link List<People>}.
     *
     * @param people The new value to set
     */
    public GetPeopleResponse setPeople(List<People> people) {
        mPeople = people;
        // Passing null clears the flag, so write then skips the field.
        $fieldIsSet[$INDEX_PEOPLE] = mPeople != null;

        return this;
    }

    /**
     * Gets the {@link #mPeople} field of type {@link List<People>}.
     * @return The current value of the field
     */
    public List<People> getPeople() {

        return mPeople;
    }

    /** Resets the current value of the {@link #mPeople} field of type {@link List<People>}. */
    public void fieldUnsetPeople() {
        $fieldIsSet[$INDEX_PEOPLE] = false;
        mPeople = null;
    }

    /**
     * Checks whether the {@link #mPeople} field of type {@link List<People>} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetPeople() {
        return $fieldIsSet[$INDEX_PEOPLE];
    }

    /**
     * Sets the {@link #mFirstToken} field of type {@link String}.
     *
     * @param firstToken The new value to set
     */
    public GetPeopleResponse setFirstToken(String firstToken) {
        // No ConstraintException is thrown without the constraint check,
        // so it's okay to eat it here.

        GetPeopleResponse result = null;

        try {
            result = setFirstToken(firstToken, false /*isCheckConstraint=*/);
        } catch (ConstraintException ignore) {

        }

        return result;
    }

    /**
     * Sets the {@link #mFirstToken} field of type {@link String}.
     *
     * @param firstToken The new value to set
     * @param isCheckConstraint True if length and size restrictions need to be enforced; otherwise false
     */
    private GetPeopleResponse setFirstToken(String firstToken, boolean isCheckConstraint) throws ConstraintException {

        // With checks on, firstToken has an upper limit of 128, and Long.MIN_VALUE leaves the
        // lower end open. The public setter passes false, so only read can apply the limit.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(firstToken, java.lang.Long.MIN_VALUE, (long)128, "firstToken", "GetPeopleResponse");
        }

        mFirstToken = firstToken;
        // A null value leaves the field unset.
        $fieldIsSet[$INDEX_FIRSTTOKEN] = mFirstToken != null;

        return this;
    }

    /**
     * Gets the {@link #mFirstToken} field of type {@link String}.
     * @return The current value of the field
     */
    public String getFirstToken() {

        return mFirstToken;
    }

    /** Resets the current value of the {@link #mFirstToken} field of type {@link String}. */
    public void fieldUnsetFirstToken() {
        $fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        mFirstToken = null;
    }

    /**
     * Checks whether the {@link #mFirstToken} field of type {@link String} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetFirstToken() {
        return $fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    /**
     * Sets the {@link #mLastToken} field of type {@link String}.
     *
     * @param lastToken The new value to set
     */
    public GetPeopleResponse setLastToken(String lastToken) {
        // No ConstraintException is thrown without the constraint check,
        // so it's okay to eat it here.

        GetPeopleResponse result = null;

        try {
            result = setLastToken(lastToken, false /*isCheckConstraint=*/);
        } catch (ConstraintException ignore) {

        }

        return result;
    }

    /**
     * Sets the {@link #mLastToken} field of type {@link String}.
     *
     * @param lastToken The new value to set
     * @param isCheckConstraint True if length and size restrictions need to be enforced; otherwise false
     */
    private GetPeopleResponse setLastToken(String lastToken, boolean isCheckConstraint) throws ConstraintException {

        // Same limit of 128 as firstToken, applied only when the caller asks for checks.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(lastToken, java.lang.Long.MIN_VALUE, (long)128, "lastToken", "GetPeopleResponse");
        }

        mLastToken = lastToken;
        $fieldIsSet[$INDEX_LASTTOKEN] = mLastToken != null;

        return this;
    }

    /**
     * Gets the {@link #mLastToken} field of type {@link String}.
     * @return The current value of the field
     */
    public String getLastToken() {

        return mLastToken;
    }

    /** Resets the current value of the {@link #mLastToken} field of type {@link String}. */
    public void fieldUnsetLastToken() {
        $fieldIsSet[$INDEX_LASTTOKEN] = false;
        mLastToken = null;
    }

    /**
     * Checks whether the {@link #mLastToken} field of type {@link String} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetLastToken() {
        return $fieldIsSet[$INDEX_LASTTOKEN];
    }

    /**
     * Sets the {@link #mHasMore} field of type {@link boolean}.
     *
     * @param hasMore The new value to set
     */
    public GetPeopleResponse setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        // A primitive cannot be null, so every call marks the field as set, including
        // setHasMore(false).
        $fieldIsSet[$INDEX_HASMORE] = true;

        return this;
    }

    /**
     * Gets the {@link #mHasMore} field of type {@link boolean}.
     * @return The current value of the field
     */
    public boolean isHasMore() {

        return mHasMore;
    }

    /** Resets the current value of the {@link #mHasMore} field of type {@link boolean}. */
    public void fieldUnsetHasMore() {
        // Clears both the flag and the value, so isHasMore() returns false afterwards.
        $fieldIsSet[$INDEX_HASMORE] = false;
        mHasMore = false;
    }

    /**
     * Checks whether the {@link #mHasMore} field of type {@link boolean} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetHasMore() {
        return $fieldIsSet[$INDEX_HASMORE];
    }

    /**
     * Reads one struct. Fields may arrive in any order, and a repeated tag overwrites the earlier
     * value. A null value leaves the field as it was. Unmatched tags become unknown fields. The
     * method finishes by consuming the struct end and running validate.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetPeopleResponse'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetPeopleResponse'");
            }

            final RidlTag tag = reader.getTag();

            int index = -1;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {

            case $INDEX_PEOPLE:
                if (reader.isListBegin()) {
                    reader.consume();

                    int size0 = reader.getListSize();
                    // ArrayList throws on a negative capacity, so a size below zero is clamped: -1
                    // gives capacity 0. The size only sets capacity, because entries are read
                    // until the list end.
                    List<People> tmp0 = new ArrayList<>(size0 > 0 ? size0 : 0);

                    while (!reader.isListEnd()) {

                        if (!reader.isStructBegin()) {

                            // null list entries are skipped
                            if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting People for GetPeopleResponse.people");
                            }
                        } else {
                            People tmp1 = new People();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        }

                    }

                    // An empty list is still stored and flagged, so write emits it again as an
                    // empty list.
                    setPeople(tmp0);
                    // Consumes the list end marker that ended the loop.
                    reader.consume();
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<People> for GetPeopleResponse.people");
                }

                break;
            case $INDEX_FIRSTTOKEN:
                if (reader.isString()) {
                    // The length limit is applied only when the reader requests constraint checks.
                    setFirstToken(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetPeopleResponse.firstToken");
                }

                break;
            case $INDEX_LASTTOKEN:
                if (reader.isString()) {
                    setLastToken(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetPeopleResponse.lastToken");
                }

                break;
            case $INDEX_HASMORE:
                if (reader.isBoolean()) {
                    setHasMore(reader.getBooleanValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting boolean for GetPeopleResponse.hasMore");
                }

                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }

                // The tag is stored with its value so write can emit both again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }

        }

        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {

        // Runs before any output, so a struct that fails validation writes nothing.
        validate();
        writer.writeStructBegin();

        // Written only when non-null and flagged. The list size goes into the list begin marker.
        if (mPeople != null && $fieldIsSet[$INDEX_PEOPLE]) {
            writer.writeTag($NAME_PEOPLE);
            writer.writeListBegin(mPeople.size());

            for (People tmp0 : mPeople) {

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

        // The flag alone decides, because false is a valid value.
        if ($fieldIsSet[$INDEX_HASMORE]) {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(mHasMore);
        }

        // Unknown fields come after all known ones, whatever position they had when read.
        if ($unknownFields != null) {

            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }

        }

        writer.writeStructEnd();

    }

    /**
     * Standard validate method for GetPeopleResponse, checks that all the required fields
     * have been set.
     *
     * @throws RidlProtocolException when a required field is missing
     */
    public void validate() throws RidlProtocolException {

    }

}
