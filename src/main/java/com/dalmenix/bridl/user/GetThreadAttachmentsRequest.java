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
 * Only cursor is required. threadId, summaryModified and filter are optional and are written only
 * when set.
 */
@SuppressWarnings("all")
public class GetThreadAttachmentsRequest extends RidlValueBase implements Parcelable {
    /**
     * Creates an instance of <code>GetThreadAttachmentsRequest</code>.
     */
    public static GetThreadAttachmentsRequest init() {
        GetThreadAttachmentsRequest result = new GetThreadAttachmentsRequest();

        return result;
    }

    /**
     * Create an instance of <code>GetThreadAttachmentsRequest</code>
     */
    public GetThreadAttachmentsRequest() {
    }

    /**
     * Create a deep copy of <code>GetThreadAttachmentsRequest</code>.
     * 
     * @return the copy instance
     */
    public RidlValue ridlCopy() {
        return new GetThreadAttachmentsRequest(this);
    }

    /**
     * Create a deep copy of <code>GetThreadAttachmentsRequest</code>.
     * 
     * @return the copied object
     */
    public GetThreadAttachmentsRequest copy() {
        return new GetThreadAttachmentsRequest(this);
    }

    /**
     * The fields that were not understood when parsed from the wire. On
     * serialization, any unknown fields are inserted to the serialized stream
     * whether they are in a known location or not. This retains forward
     * compatibility.
     * 
     * @return the list of <code>UnknownField</code> contained in this object
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Returns the namespace where the struct named
     * <code>GetThreadAttachmentsRequest</code> is defined.
     * 
     * @return the namespace
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the name of the struct named
     * <code>GetThreadAttachmentsRequest</code>.
     * 
     * @return the struct name
     */
    public String ridlShortTypeName() {
        return "GetThreadAttachmentsRequest";
    }

    /**
     * Returns the fully qualified type name of struct
     * <code>GetThreadAttachmentsRequest</code>.
     * 
     * @return the fully qualified name
     */
    public String ridlTypeName() {
        return "user.GetThreadAttachmentsRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel exactly: flags, threadId, cursor, summaryModified,
     * filter. Unknown fields are not parcelled.
     */
    private GetThreadAttachmentsRequest(Parcel in) {
        final ClassLoader cl = GetThreadAttachmentsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mCursor = (ThreadAttachmentsCursor)in.readValue(cl);
        // writeValue boxes the long as a Long, and it is unboxed here. The value is always present
        // in the parcel, even when its flag is clear.
        mSummaryModified = (long)((Long)in.readValue(cl));
        mFilter = (ThreadAttachmentFilter)in.readValue(cl);
    }

    /**
     * Create a deep copy of <code>GetThreadAttachmentsRequest</code>.
     * 
     * @param parentInstance
     *                the instance to copy values from
     */
    public GetThreadAttachmentsRequest(GetThreadAttachmentsRequest parentInstance) {
        // Both arrays have length 4, so every flag is copied.
        System.arraycopy(parentInstance.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (parentInstance.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : parentInstance.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // Strings are immutable, so sharing the reference is enough.
        mThreadId = parentInstance.mThreadId;
        if (parentInstance.mCursor != null) {
            mCursor = parentInstance.mCursor.copy();
        }
        // Copied whether or not its flag is set.
        mSummaryModified = parentInstance.mSummaryModified;
        if (parentInstance.mFilter != null) {
            mFilter = parentInstance.mFilter.copy();
        }
    }

    // No field of this struct has a numeric id.
    private static int ridlFieldIndex(int id) {
        // Every tag with a numeric id maps to -1, so read() stores it as an unknown field.
        return -1;
    }

    private static final String $NAME_THREADID = "threadId";

    /**
     * Position in $fieldIsSet. The four indexes 0 to 3 must stay distinct and below its length of
     * 4.
     */
    private static final int $INDEX_THREADID = 3;

    private static final String $NAME_CURSOR = "cursor";

    private static final int $INDEX_CURSOR = 0;

    private static final String $NAME_SUMMARYMODIFIED = "summaryModified";

    private static final int $INDEX_SUMMARYMODIFIED = 2;

    private static final String $NAME_FILTER = "filter";

    private static final int $INDEX_FILTER = 1;

    private static int ridlFieldIndex(String name) {
        // Null or empty names map to -1 and are kept as unknown fields.
        if (name == null || ((name.length()) == 0)) return -1;
        // The first character only narrows the choice; the full name must still match. A new field
        // that shares a first letter needs its own equals check under that case.
        switch (name.charAt(0)) {
        case 'c':
            if ($NAME_CURSOR.equals(name)) return $INDEX_CURSOR;
            break;
        case 'f':
            if ($NAME_FILTER.equals(name)) return $INDEX_FILTER;
            break;
        case 's':
            if ($NAME_SUMMARYMODIFIED.equals(name)) return $INDEX_SUMMARYMODIFIED;
            break;
        case 't':
            // This is the last case, so the missing break has no effect.
            if ($NAME_THREADID.equals(name)) return $INDEX_THREADID;
        }
        return -1;
    }

    public void writeToParcel(Parcel out, int parcelFlags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mCursor);
        // Written even when the flag is clear. The flag array alone records whether the value
        // counts as set.
        out.writeValue(mSummaryModified);
        out.writeValue(mFilter);
    }

    public static final Parcelable.Creator<GetThreadAttachmentsRequest> CREATOR = new Parcelable.Creator<GetThreadAttachmentsRequest>() {
        public GetThreadAttachmentsRequest createFromParcel(Parcel in) {
            return new GetThreadAttachmentsRequest(in);
        }

        public GetThreadAttachmentsRequest[] newArray(int size) {
            return new GetThreadAttachmentsRequest[size];
        }
    };

    /**
     * Declare a factory for creating instances of the ridl type named
     * 'GetThreadAttachmentsRequest'.
     */
    static public RidlValueFactory<GetThreadAttachmentsRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements
            RidlValueFactory<GetThreadAttachmentsRequest> {
        public GetThreadAttachmentsRequest getValue() throws RidlProtocolException {
            return new GetThreadAttachmentsRequest();
        }
    }

    // Field methods
    /**
     * Sets the threadId field to the given value.
     * 
     * @param threadIdValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetThreadAttachmentsRequest setThreadId(String threadIdValue) {
        this.mThreadId = threadIdValue;
        // Passing null clears the flag, and write() then omits the threadId tag.
        this.$fieldIsSet[$INDEX_THREADID] = this.mThreadId != null;

        return this;
    }

    /**
     * Gets the threadId field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetThreadId} to determine
     * if the field has been assigned a value before using this method (see
     * {@link #setThreadId} for details).
     * 
     * @return the requested value
     */
    public String getThreadId() {
        return mThreadId;
    }

    /**
     * Used to clear the threadId field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetThreadAttachmentsRequest#fieldIsSetThreadId}
     * will return <code>false</code>.
     */
    public void fieldUnsetThreadId() {
        this.$fieldIsSet[$INDEX_THREADID] = false;
        this.mThreadId = null;
    }

    /**
     * Determines whether this the threadId field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named
     *         threadId
     */
    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * Sets the cursor field to the given value.
     * 
     * @param cursorValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetThreadAttachmentsRequest setCursor(ThreadAttachmentsCursor cursorValue) {
        this.mCursor = cursorValue;
        // Passing null clears the flag, so validate(), and with it write(), throws until a
        // non-null cursor is set.
        this.$fieldIsSet[$INDEX_CURSOR] = this.mCursor != null;

        return this;
    }

    /**
     * Gets the cursor field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetCursor} to determine if
     * the field has been assigned a value before using this method (see
     * {@link #setCursor} for details).
     * 
     * @return the requested value
     */
    public ThreadAttachmentsCursor getCursor() {
        return mCursor;
    }

    /**
     * Used to clear the cursor field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetThreadAttachmentsRequest#fieldIsSetCursor}
     * will return <code>false</code>.
     */
    public void fieldUnsetCursor() {
        this.$fieldIsSet[$INDEX_CURSOR] = false;
        this.mCursor = null;
    }

    /**
     * Determines whether this the cursor field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named cursor
     */
    public boolean fieldIsSetCursor() {
        return $fieldIsSet[$INDEX_CURSOR];
    }

    /**
     * Sets the summaryModified field to the given value.
     * 
     * @param summaryModifiedValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetThreadAttachmentsRequest setSummaryModified(long summaryModifiedValue) {
        try {
            // This path performs no range check, so negative values are accepted. The catch cannot
            // be reached because checkConstraint runs only when $doCheck is true.
            return setSummaryModified(summaryModifiedValue, false);
        }
        catch (ConstraintException ce) {
            /* unreachable */
            return null;
        }
    }

    private GetThreadAttachmentsRequest setSummaryModified(long _summaryModified,
            boolean $doCheck) throws ConstraintException {
        // The allowed range is 0 to Long.MAX_VALUE inclusive, so only negative values fail. For
        // example, -1 throws ConstraintException.
        if ($doCheck)
            RidlUtil.checkConstraint(_summaryModified, (long)0, (long)9223372036854775807L, "summaryModified", "GetThreadAttachmentsRequest");
        this.mSummaryModified = _summaryModified;
        // Always true because a long cannot be null. Setting 0 still marks the field as set.
        this.$fieldIsSet[$INDEX_SUMMARYMODIFIED] = true;
        return this;
    }

    /**
     * Gets the summaryModified field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetSummaryModified} to
     * determine if the field has been assigned a value before using this method
     * (see {@link #setSummaryModified} for details).
     * 
     * @return the requested value
     */
    public long getSummaryModified() {
        // Returns 0 both when unset and when explicitly set to 0. Use fieldIsSetSummaryModified to
        // tell them apart.
        return mSummaryModified;
    }

    /**
     * Used to clear the summaryModified field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetThreadAttachmentsRequest#fieldIsSetSummaryModified}
     * will return <code>false</code>.
     */
    public void fieldUnsetSummaryModified() {
        this.$fieldIsSet[$INDEX_SUMMARYMODIFIED] = false;
        // Reset to 0 because the value is still parcelled and copied after being unset.
        this.mSummaryModified = 0;
    }

    /**
     * Determines whether this the summaryModified field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named
     *         summaryModified
     */
    public boolean fieldIsSetSummaryModified() {
        return $fieldIsSet[$INDEX_SUMMARYMODIFIED];
    }

    /**
     * Sets the filter field to the given value.
     * 
     * @param filterValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetThreadAttachmentsRequest setFilter(ThreadAttachmentFilter filterValue) {
        this.mFilter = filterValue;
        // Passing null clears the flag, and write() then omits the filter tag.
        this.$fieldIsSet[$INDEX_FILTER] = this.mFilter != null;

        return this;
    }

    /**
     * Gets the filter field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetFilter} to determine if
     * the field has been assigned a value before using this method (see
     * {@link #setFilter} for details).
     * 
     * @return the requested value
     */
    public ThreadAttachmentFilter getFilter() {
        return mFilter;
    }

    /**
     * Used to clear the filter field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetThreadAttachmentsRequest#fieldIsSetFilter}
     * will return <code>false</code>.
     */
    public void fieldUnsetFilter() {
        this.$fieldIsSet[$INDEX_FILTER] = false;
        this.mFilter = null;
    }

    /**
     * Determines whether this the filter field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named filter
     */
    public boolean fieldIsSetFilter() {
        return $fieldIsSet[$INDEX_FILTER];
    }

    /**
     * Create an instance of <code>GetThreadAttachmentsRequest</code>
     * 
     * @param $rp
     *                the reader from which to read
     */
    public GetThreadAttachmentsRequest(RidlProtocolReader $rp)
            throws RidlProtocolException {
        this();
        read($rp);
    }

    /**
     * Fields absent from the stream keep whatever values this instance already held.
     */
    public void read(RidlProtocolReader $rp) throws RidlProtocolException {
        if (!$rp.isStructBegin()) {
            throw new RidlProtocolException(
                    "expecting struct begin for 'GetThreadAttachmentsRequest'");
        }
        $rp.consume();

        while (!$rp.isStructEnd()) {
            if (!$rp.isTag()) {
                throw new RidlProtocolException(
                        "expecting tag for struct 'GetThreadAttachmentsRequest'");
            }

            RidlTag $rt = $rp.getTag();
            int $i = $rt.hasId() ? ridlFieldIndex($rt.getId())
                    : ridlFieldIndex($rt.getName());

            switch ($i) {
            case $INDEX_THREADID: {
                // An explicit null is consumed and leaves threadId as it was.
                if ($rp.isString()) {
                    setThreadId((String)$rp.getStringValue());
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting string for GetThreadAttachmentsRequest.threadId");
                }
                break;
            }
            case $INDEX_CURSOR: {
                if ($rp.isStructBegin()) {
                    ThreadAttachmentsCursor $tmp0;
    
                    $tmp0 = new ThreadAttachmentsCursor();
                    $tmp0.read($rp);
                    setCursor($tmp0);
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting ThreadAttachmentsCursor for "
                                    + "GetThreadAttachmentsRequest.cursor");
                }
                break;
            }
            case $INDEX_SUMMARYMODIFIED: {
                if ($rp.isLong()) {
                    // The range check applies only when the reader asks for constraint checking.
                    // Otherwise any long, including a negative one, is stored.
                    setSummaryModified($rp.getLongValue(), $rp.isConstraintCheck());
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting long for "
                                    + "GetThreadAttachmentsRequest.summaryModified");
                }
                break;
            }
            case $INDEX_FILTER: {
                if ($rp.isStructBegin()) {
                    ThreadAttachmentFilter $tmp0;
    
                    $tmp0 = new ThreadAttachmentFilter();
                    $tmp0.read($rp);
                    setFilter($tmp0);
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting ThreadAttachmentFilter for "
                                    + "GetThreadAttachmentsRequest.filter");
                }
                break;
            }
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Keeps the tag and its raw value so write() can emit them again.
                $unknownFields.add(new UnknownField($rt, RidlAnyValue.readValue($rp)));
            }
            }
        }

        $rp.consume();
        // Runs after the struct end is consumed, so a missing cursor is reported only once the
        // whole struct has been read.
        validate();
    }

    /**
     * See {@link RidlValueBase#write}.
     */
    public void write(RidlProtocolWriter $rp) throws RidlProtocolException {
        // Validating first means nothing reaches the writer when cursor is missing.
        validate();

        $rp.writeStructBegin();
        // Written only when the value is both non-null and flagged.
        if (mThreadId != null && $fieldIsSet[$INDEX_THREADID]) {
            $rp.writeTag($NAME_THREADID);
            $rp.writeString(mThreadId);
        }
        // No null check here. validate() above guarantees the flag is set, and setCursor sets it
        // only for a non-null value.
        $rp.writeTag($NAME_CURSOR);
        mCursor.write($rp);
        // A primitive needs only the flag check, so an explicitly set 0 is still written.
        if ($fieldIsSet[$INDEX_SUMMARYMODIFIED]) {
            $rp.writeTag($NAME_SUMMARYMODIFIED);
            $rp.writeLong(mSummaryModified);
        }
        if (mFilter != null && $fieldIsSet[$INDEX_FILTER]) {
            $rp.writeTag($NAME_FILTER);
            mFilter.write($rp);
        }
        // Unknown fields follow the known ones, wherever they appeared in the stream.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write($rp);
            }
        }

        $rp.writeStructEnd();
    }

    /**
     * Throws if the required cursor field is unset.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_CURSOR]) {
            throw new RidlProtocolException(
                    "Required field 'cursor' for struct 'GetThreadAttachmentsRequest' is unset");
        }
    }

    /**
     * Logged flags set for each field (or required field).
     */
    private boolean[] $fieldIsSet = new boolean[4];

    /**
     * Logged unknown fields found while reading the Object.
     */
    private List<UnknownField> $unknownFields;

    private String mThreadId;

    private ThreadAttachmentsCursor mCursor;

    /**
     * 0 doubles as the value when unset.
     */
    private long mSummaryModified;

    private ThreadAttachmentFilter mFilter;
}
