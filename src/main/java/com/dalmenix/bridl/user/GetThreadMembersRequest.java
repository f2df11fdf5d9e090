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

public class GetThreadMembersRequest extends RidlValueBase implements Parcelable {
    /**
     * Two presence flags, indexed by the $INDEX_* constants. The length must equal the number of
     * fields.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    public GetThreadMembersRequest() {
    }

    public GetThreadMembersRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Initialize a new instance of GetThreadMembersRequest
     * @return new instance of GetThreadMembersRequest
     */
    public static GetThreadMembersRequest init() {
        return new GetThreadMembersRequest();
    }

    /**
     * Copy constructor. Both fields are a String and a primitive long, so plain assignment gives
     * an independent copy. Unknown fields are copied one by one.
     */
    public GetThreadMembersRequest(GetThreadMembersRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mThreadId = that.mThreadId;
        this.mSummaryModified = that.mSummaryModified;
    }

    /**
     * Make a copy of this instance of GetThreadMembersRequest
     * @return copy of this
     */
    @Override
    public RidlValue ridlCopy() {
        return new GetThreadMembersRequest(this);
    }

    /**
     * Make a copy of this instance of GetThreadMembersRequest
     * @return copy of this
     */
    public GetThreadMembersRequest copy() {
        return new GetThreadMembersRequest(this);
    }

    private List<UnknownField> $unknownFields;

    /**
     * For internal use only
     * @hide
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Returns the namespace for this value
     * @return namespace
     */
    @Override
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the type name for this value
     * @return type name
     */
    @Override
    public String ridlShortTypeName() {
        return "GetThreadMembersRequest";
    }

    /**
     * Returns the fully qualified type name for this value
     * @return fully qualified type name
     */
    @Override
    public String ridlTypeName() {
        return "user.GetThreadMembersRequest";
    }

    /**
     * Describe context for parcel marshalling
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marshal this value to a parcel
     * @param out Parcel to write contents to
     * @param flags Optional flags for how to write contents (ignored)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor. Unknown fields are
        // not written to the Parcel.
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        // The long is boxed to Long here and cast back to Long, then unboxed, when read.
        out.writeValue(mSummaryModified);
    }

    private static final int $INDEX_none = -1;

    private static final String $NAME_SUMMARYMODIFIED = "summaryModified";

    private static final String $NAME_THREADID = "threadId";

    private static final int $INDEX_SUMMARYMODIFIED = 0;

    private static final int $INDEX_THREADID = 1;

    /**
     * No id is recognised, so a tag carrying an id always becomes an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return $INDEX_none;
    }

    /**
     * First-character switch, then a full name match. Names sharing a first letter must share a
     * case.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return $INDEX_none;
        }
        switch (name.charAt(0)) {
            case 's':
                if ($NAME_SUMMARYMODIFIED.equals(name)) {
                    return $INDEX_SUMMARYMODIFIED;
                }
                break;
            case 't':
                if ($NAME_THREADID.equals(name)) {
                    return $INDEX_THREADID;
                }
                break;
        }
        return $INDEX_none;
    }

    public static final Parcelable.Creator<GetThreadMembersRequest> CREATOR = new Parcelable.Creator<GetThreadMembersRequest>() {
        public GetThreadMembersRequest createFromParcel(Parcel in) {
            return new GetThreadMembersRequest(in);
        }

        public GetThreadMembersRequest[] newArray(int size) {
            return new GetThreadMembersRequest[size];
        }
    };

    /**
     * Construct a new instance of GetThreadMembersRequest from a parcel
     * @param in parcel containing marshalled data
     */
    private GetThreadMembersRequest(Parcel in) {
        final ClassLoader cl = GetThreadMembersRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mThreadId = (String)in.readValue(cl);
        this.mSummaryModified = (Long)in.readValue(cl);
    }

    private static class $Factory implements RidlValueFactory<GetThreadMembersRequest> {
        @Override
        public GetThreadMembersRequest getValue() throws RidlProtocolException {
            return new GetThreadMembersRequest();
        }
    }

    /**
     * Returns type binding for this value. For internal use only.
     * @hide
     */
    public static RidlValueFactory<GetThreadMembersRequest> ridlFactory() {
        return new $Factory();
    }

    private String mThreadId;

    /**
     * Set value for threadId of type String
     * @param threadId new member value
     * @return this instance of GetThreadMembersRequest
     */
    public GetThreadMembersRequest setThreadId(String threadId) {
        this.mThreadId = threadId;
        // Passing null clears the flag, and validate() then rejects the value on read and on
        // write.
        this.$fieldIsSet[$INDEX_THREADID] = (this.mThreadId != null);
        return this;
    }

    /**
     * Get member threadId of type String
     * @return value
     */
    public String getThreadId() {
        return this.mThreadId;
    }

    public void fieldUnsetThreadId() {
        this.$fieldIsSet[$INDEX_THREADID] = false;
        this.mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return this.$fieldIsSet[$INDEX_THREADID];
    }

    private long mSummaryModified;

    /**
     * Set value for summaryModified of type long
     * @param summaryModified new member value
     * @return this instance of GetThreadMembersRequest
     */
    public GetThreadMembersRequest setSummaryModified(long summaryModified) {
        try {
            // The public setter skips the constraint check, so a negative value is accepted here.
            // Only read() with constraint checking on enforces the range.
            return setSummaryModified(summaryModified, false);
        } catch (ConstraintException ce) {
            return null;
        }
    }

    private GetThreadMembersRequest setSummaryModified(long summaryModified, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // The allowed range is 0 to Long.MAX_VALUE inclusive. For example, -1 is rejected and
            // 0 is accepted.
            RidlUtil.checkConstraint(summaryModified, 0L, Long.MAX_VALUE, "summaryModified", "GetThreadMembersRequest");
        }
        this.mSummaryModified = summaryModified;
        // The primitive setter always marks the field set, including for 0.
        this.$fieldIsSet[$INDEX_SUMMARYMODIFIED] = true;
        return this;
    }

    /**
     * Get member summaryModified of type long
     * @return value
     */
    public long getSummaryModified() {
        return this.mSummaryModified;
    }

    public void fieldUnsetSummaryModified() {
        this.$fieldIsSet[$INDEX_SUMMARYMODIFIED] = false;
        // Unsetting resets the value to 0, so getSummaryModified() cannot tell an unset value from
        // 0. Use fieldIsSetSummaryModified() for that.
        this.mSummaryModified = 0;
    }

    public boolean fieldIsSetSummaryModified() {
        return this.$fieldIsSet[$INDEX_SUMMARYMODIFIED];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetThreadMembersRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetThreadMembersRequest'");
            }
            final RidlTag tag$ = reader.getTag();
            switch (tag$.hasId() ? ridlFieldIndex(tag$.getId()) : ridlFieldIndex(tag$.getName())) {
                case $INDEX_SUMMARYMODIFIED:
                    if (reader.isLong()) {
                        // The range is checked only when the reader has constraint checking turned
                        // on.
                        setSummaryModified(reader.getLongValue(),reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting long for GetThreadMembersRequest.summaryModified");
                    }
                    break;
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for GetThreadMembersRequest.threadId");
                    }
                    break;
                case $INDEX_none:
                default:
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag$, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        // Runs after the whole struct is consumed. Input without a threadId, or with a null
        // threadId, fails here.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // validate() must run first. It guarantees the threadId flag is set before threadId is
        // written below without a null check.
        validate();
        writer.writeStructBegin();
        // threadId is required, so it is always written, ahead of the optional summaryModified.
        writer.writeTag($NAME_THREADID);
        writer.writeString(this.mThreadId);
        if (this.$fieldIsSet[$INDEX_SUMMARYMODIFIED]) {
            writer.writeTag($NAME_SUMMARYMODIFIED);
            writer.writeLong(this.mSummaryModified);
        }
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Validate the contents of this message. Specialized classes can override to perform more extensive validation
     */
    public void validate() throws RidlProtocolException {
        // threadId is the only required field. A missing threadId throws on both read and write.
        if (!this.$fieldIsSet[$INDEX_THREADID])
            throw new RidlProtocolException("Required field 'threadId' for struct 'GetThreadMembersRequest' is unset");
    }
}
