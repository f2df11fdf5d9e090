/*
 * Carries a vote in a poll: three required fields (threadId, pollId, choiceId) and one optional
 * accessKey. It converts them to and from the RIDL wire protocol, an Android Parcel and in-memory
 * copies. A four-slot flag array, indexed by the INDEX_ constants, records which fields are set.
 * The string setters derive their flag from nullness, while the int setters always set theirs,
 * since an int cannot be null. validate checks only the three required flags, at the end of read
 * and at the start of write. Tags that match no field are stored as UnknownField entries and
 * emitted again after the known fields.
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

public class VoteInPollRequest extends RidlValueBase implements Parcelable {

    /**
     * Indices follow the alphabetical order of the field names and address both fieldIsSet and the
     * results of ridlFieldIndex; they must stay within 0..3 to fit the array.
     */
    private static final int INDEX_ACCESSKEY = 0;
    private static final int INDEX_CHOICEID = 1;
    private static final int INDEX_POLLID = 2;
    private static final int INDEX_THREADID = 3;

    private static final String NAME_ACCESSKEY = "accessKey";
    private static final String NAME_CHOICEID = "choiceId";
    private static final String NAME_POLLID = "pollId";
    private static final String NAME_THREADID = "threadId";

    /**
     * One flag per field; the int fields rely on these flags because 0 is both their default and a
     * value a caller can set.
     */
    private boolean[] fieldIsSet = new boolean[4];

    private List<UnknownField> unknownFields;

    private String mAccessKey;
    private int mChoiceId;
    private int mPollId;
    private String mThreadId;

    public VoteInPollRequest() {
    }

    /**
     * Reads flags, threadId, pollId, choiceId and accessKey in exactly the order writeToParcel
     * wrote them, which differs from index order; the two methods must change together. The ints
     * come back boxed and are unboxed through the Integer casts.
     */
    private VoteInPollRequest(Parcel in) {
        ClassLoader cl = VoteInPollRequest.class.getClassLoader();
        this.fieldIsSet = (boolean[])in.readValue(cl);
        this.mThreadId = (String)in.readValue(cl);
        this.mPollId = (Integer)in.readValue(cl);
        this.mChoiceId = (Integer)in.readValue(cl);
        this.mAccessKey = (String)in.readValue(cl);
    }

    /**
     * Strings are copied as shared references and ints by value; unknown fields are copied one by
     * one into a new list, and flags into this instance's own array.
     */
    public VoteInPollRequest(VoteInPollRequest that) {
        System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
        if (that.unknownFields != null) {
            unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.unknownFields) {
                unknownFields.add(new UnknownField(uf));
            }
        }
        this.mThreadId = that.mThreadId;
        this.mPollId = that.mPollId;
        this.mChoiceId = that.mChoiceId;
        this.mAccessKey = that.mAccessKey;
    }

    public VoteInPollRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static VoteInPollRequest init() {
        return new VoteInPollRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new VoteInPollRequest(this);
    }

    public VoteInPollRequest copy() {
        return new VoteInPollRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "VoteInPollRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.VoteInPollRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.fieldIsSet);
        out.writeValue(this.mThreadId);
        // writeValue boxes each int, which is why the parcel constructor casts back through
        // Integer.
        out.writeValue(this.mPollId);
        out.writeValue(this.mChoiceId);
        out.writeValue(this.mAccessKey);
    }

    public static final Parcelable.Creator<VoteInPollRequest> CREATOR = new Parcelable.Creator<VoteInPollRequest>() {

        public VoteInPollRequest createFromParcel(Parcel in) {
            return new VoteInPollRequest(in);
        }

        public VoteInPollRequest[] newArray(int size) {
            return new VoteInPollRequest[size];
        }

    };

    /**
     * Dispatches on the first character and then confirms the whole name: "pollId" gives 'p',
     * matches NAME_POLLID, and returns 2, while "page" also gives 'p' but matches nothing and
     * returns -1. Each case holds one name, so a new field sharing a first letter needs its own
     * equals check inside that case.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals(NAME_ACCESSKEY)) {
                    return INDEX_ACCESSKEY;
                }
                break;
            case 'c':
                if (name.equals(NAME_CHOICEID)) {
                    return INDEX_CHOICEID;
                }
                break;
            case 'p':
                if (name.equals(NAME_POLLID)) {
                    return INDEX_POLLID;
                }
                break;
            case 't':
                if (name.equals(NAME_THREADID)) {
                    return INDEX_THREADID;
                }
                break;
        }
        return -1;
    }

    /**
     * No ids are mapped, so id-tagged values are all kept as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static class Factory implements RidlValueFactory<VoteInPollRequest> {

        public VoteInPollRequest getValue() throws RidlProtocolException {
            return new VoteInPollRequest();
        }
    }

    public static RidlValueFactory<VoteInPollRequest> ridlFactory() {
        return new Factory();
    }

    public VoteInPollRequest setThreadId(String threadId) {
        this.mThreadId = threadId;
        this.fieldIsSet[INDEX_THREADID] = this.mThreadId != null;
        return this;
    }

    public String getThreadId() {
        return this.mThreadId;
    }

    public void fieldUnsetThreadId() {
        this.fieldIsSet[INDEX_THREADID] = false;
        this.mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return this.fieldIsSet[INDEX_THREADID];
    }

    public VoteInPollRequest setPollId(int pollId) {
        this.mPollId = pollId;
        // Any int, including 0, marks the field set; only fieldUnsetPollId clears the flag.
        this.fieldIsSet[INDEX_POLLID] = true;
        return this;
    }

    public int getPollId() {
        return this.mPollId;
    }

    public void fieldUnsetPollId() {
        this.fieldIsSet[INDEX_POLLID] = false;
        // Resets the value to 0 together with the flag, so an unset field reads back as 0.
        this.mPollId = 0;
    }

    public boolean fieldIsSetPollId() {
        return this.fieldIsSet[INDEX_POLLID];
    }

    public VoteInPollRequest setChoiceId(int choiceId) {
        this.mChoiceId = choiceId;
        // Like pollId, any value marks choiceId set.
        this.fieldIsSet[INDEX_CHOICEID] = true;
        return this;
    }

    public int getChoiceId() {
        return this.mChoiceId;
    }

    public void fieldUnsetChoiceId() {
        this.fieldIsSet[INDEX_CHOICEID] = false;
        this.mChoiceId = 0;
    }

    public boolean fieldIsSetChoiceId() {
        return this.fieldIsSet[INDEX_CHOICEID];
    }

    public VoteInPollRequest setAccessKey(String accessKey) {
        this.mAccessKey = accessKey;
        // Optional field: a null key clears the flag, and write then leaves the tag out.
        this.fieldIsSet[INDEX_ACCESSKEY] = this.mAccessKey != null;
        return this;
    }

    public String getAccessKey() {
        return this.mAccessKey;
    }

    public void fieldUnsetAccessKey() {
        this.fieldIsSet[INDEX_ACCESSKEY] = false;
        this.mAccessKey = null;
    }

    public boolean fieldIsSetAccessKey() {
        return this.fieldIsSet[INDEX_ACCESSKEY];
    }

    /**
     * Each known tag must be followed by a value of its type or a null. A null is consumed and
     * leaves the field unchanged, a repeated tag overwrites the earlier value, and fields may
     * arrive in any order.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'VoteInPollRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'VoteInPollRequest'");
            }
            RidlTag tag = reader.getTag();
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case INDEX_THREADID:
                    if (reader.isString()) {
                        this.setThreadId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for VoteInPollRequest.threadId");
                    } else {
                        reader.consume();
                    }
                    break;
                case INDEX_POLLID:
                    if (reader.isLong()) {
                        // Integers arrive as long values, and the cast keeps only the low 32 bits:
                        // for example 4294967298 (2^32 + 2) becomes 2.
                        this.setPollId((int)reader.getLongValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting int for VoteInPollRequest.pollId");
                    } else {
                        reader.consume();
                    }
                    break;
                case INDEX_CHOICEID:
                    if (reader.isLong()) {
                        // Narrowed from long to int in the same way as pollId.
                        this.setChoiceId((int)reader.getLongValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting int for VoteInPollRequest.choiceId");
                    } else {
                        reader.consume();
                    }
                    break;
                case INDEX_ACCESSKEY:
                    if (reader.isString()) {
                        this.setAccessKey(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for VoteInPollRequest.accessKey");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if (unknownFields == null) {
                        unknownFields = new ArrayList<UnknownField>();
                    }
                    unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end, after which validate throws if threadId, pollId or choiceId
        // never arrived; a missing accessKey is accepted.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is emitted, so the writer receives no partial struct
        // when a required field is unset.
        validate();
        writer.writeStructBegin();
        // Fields are written in the order threadId, pollId, choiceId, which is not index order;
        // read matches tags by name, so it accepts this order as well as any other.
        writer.writeTag(NAME_THREADID);
        writer.writeString(this.mThreadId);
        writer.writeTag(NAME_POLLID);
        // Ints are widened to long to match the long values that read expects.
        writer.writeLong((long)this.mPollId);
        writer.writeTag(NAME_CHOICEID);
        writer.writeLong((long)this.mChoiceId);
        // The optional key gets a tag only when it is non-null and flagged, so an unset key leaves
        // no tag at all rather than a null value.
        if (this.mAccessKey != null && this.fieldIsSet[INDEX_ACCESSKEY]) {
            writer.writeTag(NAME_ACCESSKEY);
            writer.writeString(this.mAccessKey);
        }
        if (unknownFields != null) {
            for (UnknownField field : unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * accessKey is not checked here, which is what lets a request without it pass both read and
     * write.
     */
    public void validate() throws RidlProtocolException {
        if (!this.fieldIsSet[INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'VoteInPollRequest' is unset");
        }
        if (!this.fieldIsSet[INDEX_POLLID]) {
            throw new RidlProtocolException("Required field 'pollId' for struct 'VoteInPollRequest' is unset");
        }
        if (!this.fieldIsSet[INDEX_CHOICEID]) {
            throw new RidlProtocolException("Required field 'choiceId' for struct 'VoteInPollRequest' is unset");
        }
    }
}
