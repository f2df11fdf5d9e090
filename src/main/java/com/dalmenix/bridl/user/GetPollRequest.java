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

/**
 * Request naming a thread and a poll, with an optional votes flag and access key. threadId and
 * pollId are required: validate throws if either is unset, and write emits both without checking.
 */
public class GetPollRequest extends RidlValueBase implements Parcelable {

    /**
     * Stores the isset flags for fields of struct GetPollRequest.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    /**
     * Field names for struct GetPollRequest.
     *
     */
    private static final String
            $NAME_THREADID  = "threadId",
            $NAME_POLLID    = "pollId",
            $NAME_VOTES     = "votes",
            $NAME_ACCESSKEY = "accessKey"
    ;

    /**
     * Field indexes for struct GetPollRequest.
     *
     */
    private static final int
            $INDEX_THREADID  = 2,
            $INDEX_POLLID    = 1,
            $INDEX_VOTES     = 3,
            $INDEX_ACCESSKEY = 0
    ;

    /**
     * Unknown fields for struct GetPollRequest.
     */
    private List<UnknownField> $unknownFields;

    /**
     * The ThreadId field of type string
     *
     */
    private String mThreadId;

    /**
     * The PollId field of type int
     *
     */
    private int mPollId;

    /**
     * The Votes field of type boolean
     *
     */
    private boolean mVotes;

    /**
     * The AccessKey field of type string
     *
     */
    private String mAccessKey;

    /**
     * Standard ridl value constructor for GetPollRequest.
     */
    public GetPollRequest() {
    }

    /**
     * Copy constructor for GetPollRequest.
     *
     * @param that The source object to copy from
     */
    public GetPollRequest(GetPollRequest that) {
        // Flags are copied as they are. Unknown fields go one by one into a new list.
        java.lang.System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();

            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }

        }

        // Every field is a String or a primitive, so plain assignment gives the copy its own
        // values.
        mThreadId = that.mThreadId;
        mPollId = that.mPollId;
        mVotes = that.mVotes;
        mAccessKey = that.mAccessKey;

    }

    /**
     * Read constructor for GetPollRequest.
     *
     * @param reader The source object to read binary data from
     */
    public GetPollRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // read throws if the struct begin is missing, or if threadId or pollId is unset once the
        // struct has been read.
        this();

        read(reader);
    }

    /**
     * Standard ridl static builder method for GetPollRequest.
     */
    public static GetPollRequest init() {
        return new GetPollRequest();
    }

    /**
     * Generic copy method for GetPollRequest.
     *
     * @return The new copy
     */
    public RidlValue ridlCopy() {
        return new GetPollRequest(this);
     }

    /**
     * Specific copy method for GetPollRequest.
     *
     * @return The new copy
     */
    public GetPollRequest copy() {
        return new GetPollRequest(this);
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
     * Returns the namespace for struct GetPollRequest
     *
     * @return <code>user</code>
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the short type name of struct GetPollRequest
     *
     * @return <code>GetPollRequest</code>
     */
    public String ridlShortTypeName() {
        return "GetPollRequest";
    }

    /**
     * Returns the type name of struct GetPollRequest
     *
     * @return <code>user.GetPollRequest</code>
     */
    public String ridlTypeName() {
        return "user.GetPollRequest";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the reads in GetPollRequest(Parcel). Unknown fields are not
        // written, so they are absent after a parcel round trip.
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mPollId);
        out.writeValue(mVotes);
        out.writeValue(mAccessKey);
    }

    public static final Parcelable.Creator<GetPollRequest> CREATOR
            = new Parcelable.Creator<GetPollRequest>() {
        public GetPollRequest createFromParcel(Parcel in) {
            return new GetPollRequest(in);
        }

        public GetPollRequest[] newArray(int size) {
            return new GetPollRequest[size];
        }
    };

    /** 
     * Read constructor.
     */
    private GetPollRequest(Parcel in) {

        ClassLoader cl =  GetPollRequest.class.getClassLoader();
        // Reads in the same order as writeToParcel. Each cast depends on that order.
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mPollId = (int)in.readValue(cl);
        mVotes = (boolean)in.readValue(cl);
        mAccessKey = (String)in.readValue(cl);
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
        // with a new letter needs its own case.
        switch (name.charAt(0)) {

        case 't':
            if (name.equals($NAME_THREADID)) {
                return $INDEX_THREADID;
            }

            break;

        case 'p':
            if (name.equals($NAME_POLLID)) {
                return $INDEX_POLLID;
            }

            break;

        case 'v':
            if (name.equals($NAME_VOTES)) {
                return $INDEX_VOTES;
            }

            break;

        case 'a':
            if (name.equals($NAME_ACCESSKEY)) {
                return $INDEX_ACCESSKEY;
            }

            break;

        }

        return -1;
    }

    /**
     * Standard static method to retrieve a factory for GetPollRequest.
     *
     * @return A new instance of the ridl value factory for GetPollRequest
     */
    public static RidlValueFactory<GetPollRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * Static factory for GetPollRequest.
     */
    private static class $Factory implements RidlValueFactory<GetPollRequest> {

        /**
         * Standard ridl value constructor for {@link com.dalmenix.bridl.user.GetPollRequest}.
         *
         * @return A new blank instance of GetPollRequest
         */
        public GetPollRequest getValue() throws RidlProtocolException {
            return new GetPollRequest();
        }

    }

    /**
     * Sets the {@link #mThreadId} field of type {@link String}.
     *
     * @param threadId The new value to set
     */
    public GetPollRequest setThreadId(String threadId) {
        mThreadId = threadId;
        // Passing null clears the flag, and validate then rejects the struct.
        $fieldIsSet[$INDEX_THREADID] = mThreadId != null;

        return this;
    }

    /**
     * Gets the {@link #mThreadId} field of type {@link String}.
     * @return The current value of the field
     */
    public String getThreadId() {

        return mThreadId;
    }

    /** Resets the current value of the {@link #mThreadId} field of type {@link String}. */
    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    /**
     * Checks whether the {@link #mThreadId} field of type {@link String} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * Sets the {@link #mPollId} field of type {@link int}.
     *
     * @param pollId The new value to set
     */
    public GetPollRequest setPollId(int pollId) {
        mPollId = pollId;
        // Any int counts as set, including 0. Only fieldUnsetPollId clears the flag.
        $fieldIsSet[$INDEX_POLLID] = true;

        return this;
    }

    /**
     * Gets the {@link #mPollId} field of type {@link int}.
     * @return The current value of the field
     */
    public int getPollId() {

        return mPollId;
    }

    /** Resets the current value of the {@link #mPollId} field of type {@link int}. */
    public void fieldUnsetPollId() {
        $fieldIsSet[$INDEX_POLLID] = false;
        // Clears both the flag and the value, so a later write fails in validate.
        mPollId = 0;
    }

    /**
     * Checks whether the {@link #mPollId} field of type {@link int} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetPollId() {
        return $fieldIsSet[$INDEX_POLLID];
    }

    /**
     * Sets the {@link #mVotes} field of type {@link boolean}.
     *
     * @param votes The new value to set
     */
    public GetPollRequest setVotes(boolean votes) {
        mVotes = votes;
        // Any call marks the field as set, including setVotes(false).
        $fieldIsSet[$INDEX_VOTES] = true;

        return this;
    }

    /**
     * Gets the {@link #mVotes} field of type {@link boolean}.
     * @return The current value of the field
     */
    public boolean isVotes() {

        return mVotes;
    }

    /** Resets the current value of the {@link #mVotes} field of type {@link boolean}. */
    public void fieldUnsetVotes() {
        $fieldIsSet[$INDEX_VOTES] = false;
        mVotes = false;
    }

    /**
     * Checks whether the {@link #mVotes} field of type {@link boolean} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetVotes() {
        return $fieldIsSet[$INDEX_VOTES];
    }

    /**
     * Sets the {@link #mAccessKey} field of type {@link String}.
     *
     * @param accessKey The new value to set
     */
    public GetPollRequest setAccessKey(String accessKey) {
        mAccessKey = accessKey;
        // Passing null clears the flag, so write skips the field.
        $fieldIsSet[$INDEX_ACCESSKEY] = mAccessKey != null;

        return this;
    }

    /**
     * Gets the {@link #mAccessKey} field of type {@link String}.
     * @return The current value of the field
     */
    public String getAccessKey() {

        return mAccessKey;
    }

    /** Resets the current value of the {@link #mAccessKey} field of type {@link String}. */
    public void fieldUnsetAccessKey() {
        $fieldIsSet[$INDEX_ACCESSKEY] = false;
        mAccessKey = null;
    }

    /**
     * Checks whether the {@link #mAccessKey} field of type {@link String} has been set.
     * @return True if the field has been set and false if the field has not been set
     */
    public boolean fieldIsSetAccessKey() {
        return $fieldIsSet[$INDEX_ACCESSKEY];
    }

    /**
     * Reads one struct. Fields may arrive in any order, and a repeated tag overwrites the earlier
     * value. A null value leaves the field as it was. The required fields are checked only after
     * the struct end is consumed, so a missing threadId throws at the end of the struct, not where
     * the field was expected.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetPollRequest'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetPollRequest'");
            }

            final RidlTag tag = reader.getTag();

            int index = -1;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {

            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetPollRequest.threadId");
                }

                break;
            case $INDEX_POLLID:
                if (reader.isLong()) {
                    // The wire value is a long, and the cast keeps only its low 32 bits. For
                    // example, 4294967297 becomes 1 and 2147483648 becomes -2147483648.
                    setPollId((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for GetPollRequest.pollId");
                }

                break;
            case $INDEX_VOTES:
                if (reader.isBoolean()) {
                    setVotes(reader.getBooleanValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting boolean for GetPollRequest.votes");
                }

                break;
            case $INDEX_ACCESSKEY:
                if (reader.isString()) {
                    setAccessKey(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for GetPollRequest.accessKey");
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

        // Runs before any output. A struct missing threadId or pollId therefore writes nothing,
        // and the two required fields below need no checks.
        validate();
        writer.writeStructBegin();

        // setThreadId flags only a non-null value, so a flagged threadId passed validate with a
        // value.
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);

        writer.writeTag($NAME_POLLID);
        // The int is widened to long on the wire, which matches the isLong check in read.
        writer.writeLong(mPollId);

        // The flag alone decides, because false is a valid value.
        if ($fieldIsSet[$INDEX_VOTES]) {
            writer.writeTag($NAME_VOTES);
            writer.writeBoolean(mVotes);
        }

        // Optional: written only when non-null and flagged.
        if (mAccessKey != null && $fieldIsSet[$INDEX_ACCESSKEY]) {
            writer.writeTag($NAME_ACCESSKEY);
            writer.writeString(mAccessKey);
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
     * Standard validate method for GetPollRequest, checks that all the required fields
     * have been set.
     *
     * @throws RidlProtocolException when a required field is missing
     */
    public void validate() throws RidlProtocolException {

        // Only threadId and pollId are required. votes and accessKey may stay unset.
        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'GetPollRequest' is unset");
        }

        if (!$fieldIsSet[$INDEX_POLLID]) {
            throw new RidlProtocolException("Required field 'pollId' for struct 'GetPollRequest' is unset");
        }

    }

}
