/*
 * Represents a summary of one message thread as a structured value that can be read from a RIDL
 * protocol stream, written back to one, deep-copied, and passed through an Android Parcel. Each
 * field has a setter, getter, unset and is-set method, and a parallel $fieldIsSet array records
 * which fields hold a value. read fills fields through the setters, while write and validate check
 * the flags to decide what is emitted and what is required. Tags that do not map to a field are
 * kept as UnknownField entries and written back after the known fields. Equality and hashing look
 * only at id.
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

/**
 * validate requires id, modified, position, seqNum, numTotal and numAddresses. The other nine
 * fields are optional, and write emits them only when their flag is set.
 */
public class ThreadSummary extends RidlValueBase implements Parcelable {
    
    /**
     * Holds one flag per field, indexed by the $INDEX constants, which number the fields
     * alphabetically by wire name from 0 to 14. Setters and unsetters use the same numbers as
     * literals, so the constants and those literals must stay in step.
     */
    private boolean[] $fieldIsSet = new boolean[15];
    
    /**
     * Stays null until read meets a tag it cannot map to a field. Each entry keeps the original
     * tag and value so that write can emit them again.
     */
    private List<UnknownField> $unknownFields;
    
    /** @hide */
    private static final int $INDEX_ADDRESSSUMMARY = 0;
    
    /** @hide */
    private static final int $INDEX_FIRST = 1;
    
    /** @hide */
    private static final int $INDEX_HASGEOLOCATION = 2;
    
    /** @hide */
    private static final int $INDEX_ID = 3;
    
    /** @hide */
    private static final int $INDEX_MODIFIED = 4;
    
    /** @hide */
    private static final int $INDEX_NUMADDRESSES = 5;
    
    /** @hide */
    private static final int $INDEX_NUMATTACHMENTS = 6;
    
    /** @hide */
    private static final int $INDEX_NUMPOLLS = 7;
    
    /** @hide */
    private static final int $INDEX_NUMTOTAL = 8;
    
    /** @hide */
    private static final int $INDEX_POSITION = 9;
    
    /** @hide */
    private static final int $INDEX_RECENT = 10;
    
    /** @hide */
    private static final int $INDEX_SEQNUM = 11;
    
    /** @hide */
    private static final int $INDEX_SEQVALIDITY = 12;
    
    /** @hide */
    private static final int $INDEX_STATE = 13;
    
    /** @hide */
    private static final int $INDEX_SYSTEMTHREAD = 14;
    
    /** @hide */
    private static final String $NAME_ADDRESSSUMMARY = "addressSummary";
    
    /** @hide */
    private static final String $NAME_FIRST = "first";
    
    /** @hide */
    private static final String $NAME_HASGEOLOCATION = "hasGeolocation";
    
    /** @hide */
    private static final String $NAME_ID = "id";
    
    /** @hide */
    private static final String $NAME_MODIFIED = "modified";
    
    /** @hide */
    private static final String $NAME_NUMADDRESSES = "numAddresses";
    
    /** @hide */
    private static final String $NAME_NUMATTACHMENTS = "numAttachments";
    
    /** @hide */
    private static final String $NAME_NUMPOLLS = "numPolls";
    
    /** @hide */
    private static final String $NAME_NUMTOTAL = "numTotal";
    
    /** @hide */
    private static final String $NAME_POSITION = "position";
    
    /** @hide */
    private static final String $NAME_RECENT = "recent";
    
    /** @hide */
    private static final String $NAME_SEQNUM = "seqNum";
    
    /** @hide */
    private static final String $NAME_SEQVALIDITY = "seqValidity";
    
    /** @hide */
    private static final String $NAME_STATE = "state";
    
    /** @hide */
    private static final String $NAME_SYSTEMTHREAD = "systemThread";
    
    private List<DisplayAddress> mAddressSummary;
    
    private ThreadMessage mFirst;
    
    private boolean mHasGeolocation;
    
    private String mId;
    
    private long mModified;
    
    private int mNumAddresses;
    
    private int mNumAttachments;
    
    private int mNumPolls;
    
    private int mNumTotal;
    
    private long mPosition;
    
    private List<ThreadMessage> mRecent;
    
    private int mSeqNum;
    
    /**
     * Starts at 0, the same value fieldUnsetSeqValidity restores.
     */
    private long mSeqValidity = 0L;
    
    private ThreadState mState;
    
    private boolean mSystemThread;
    
    /**
     * Leaves every flag false, so validate fails until the six required fields have been set.
     */
    public ThreadSummary() {
    }
    
    /** @hide */
    private ThreadSummary(Parcel in) {
        // Reads values back in exactly the order writeToParcel wrote them. Parcel.readValue is
        // positional, so reordering either method without the other assigns values to the wrong
        // fields. Primitive fields are unboxed from the values read.
        ClassLoader cl = ThreadSummary.class.getClassLoader();
        // The flag array is restored as a whole. $unknownFields is not part of the parcel, so an
        // instance rebuilt here has none.
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mId = (String) in.readValue(cl);
        mModified = (Long) in.readValue(cl);
        mPosition = (Long) in.readValue(cl);
        mSeqNum = (Integer) in.readValue(cl);
        mSeqValidity = (Long) in.readValue(cl);
        mNumTotal = (Integer) in.readValue(cl);
        mState = (ThreadState) in.readValue(cl);
        mNumAddresses = (Integer) in.readValue(cl);
        mAddressSummary = (List) in.readValue(cl);
        mFirst = (ThreadMessage) in.readValue(cl);
        mRecent = (List) in.readValue(cl);
        mNumAttachments = (Integer) in.readValue(cl);
        mNumPolls = (Integer) in.readValue(cl);
        mHasGeolocation = (Boolean) in.readValue(cl);
        mSystemThread = (Boolean) in.readValue(cl);
        return;
    }
    
    /** @hide */
    public ThreadSummary(ThreadSummary that) {
        // Copies the flags into this instance's own array, so later set or unset calls on either
        // object do not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Each unknown field is duplicated through UnknownField's copy constructor rather than
            // shared.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // Strings are immutable and primitives are values, so these fields are assigned directly
        // without copying.
        mId = that.mId;
        mModified = that.mModified;
        mPosition = that.mPosition;
        mSeqNum = that.mSeqNum;
        mSeqValidity = that.mSeqValidity;
        mNumTotal = that.mNumTotal;
        if (that.mState != null) {
            // Nested values are duplicated with copy, so the new summary does not share them with
            // the source.
            mState = that.mState.copy();
        }
        mNumAddresses = that.mNumAddresses;
        if (that.mAddressSummary != null) {
            // Builds a fresh list of element copies. Null elements are dropped, so a source list
            // [a, null, b] yields a two-element copy.
            List<DisplayAddress> tmpList0 = new ArrayList<DisplayAddress>();
            for (DisplayAddress tmpValue0 : that.mAddressSummary) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mAddressSummary = tmpList0;
        }
        if (that.mFirst != null) {
            mFirst = that.mFirst.copy();
        }
        if (that.mRecent != null) {
            List<ThreadMessage> tmpList0 = new ArrayList<ThreadMessage>();
            for (ThreadMessage tmpValue0 : that.mRecent) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mRecent = tmpList0;
        }
        mNumAttachments = that.mNumAttachments;
        mNumPolls = that.mNumPolls;
        mHasGeolocation = that.mHasGeolocation;
        mSystemThread = that.mSystemThread;
        return;
    }
    
    public ThreadSummary(RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from all-unset flags before parsing. read throws on a malformed stream or a
        // missing required field, so this constructor either yields a validated instance or
        // propagates the exception.
        this();
        read(reader);
        return;
    }
    
    /** @hide */
    public static ThreadSummary init() {
        // Returns a blank instance, the same as the no-argument constructor.
        return new ThreadSummary();
    }
    
    /** @hide */
    @Override
    public RidlValue ridlCopy() {
        // Performs the same deep copy as copy(), typed as RidlValue for callers working through
        // the base class.
        return new ThreadSummary(this);
    }
    
    /** @hide */
    public ThreadSummary copy() {
        return new ThreadSummary(this);
    }
    
    /** @hide */
    public List<UnknownField> unknownFields() {
        // Returns the live list, not a copy, or null when read met no unmatched tag. Changes made
        // to it change what write emits.
        return $unknownFields;
    }
    
    /** @hide */
    @Override
    public String ridlNamespace() {
        return "user";
    }
    
    /** @hide */
    @Override
    public String ridlShortTypeName() {
        return "ThreadSummary";
    }
    
    /** @hide */
    @Override
    public String ridlTypeName() {
        return "user.ThreadSummary";
    }
    
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors in the parcel.
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor. writeValue boxes
        // the primitive fields.
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
        out.writeValue(mModified);
        out.writeValue(mPosition);
        out.writeValue(mSeqNum);
        out.writeValue(mSeqValidity);
        out.writeValue(mNumTotal);
        out.writeValue(mState);
        out.writeValue(mNumAddresses);
        out.writeValue(mAddressSummary);
        out.writeValue(mFirst);
        out.writeValue(mRecent);
        out.writeValue(mNumAttachments);
        out.writeValue(mNumPolls);
        out.writeValue(mHasGeolocation);
        out.writeValue(mSystemThread);
        return;
    }
    
    /** @hide */
    private static int ridlFieldIndex(int id) {
        // Returns -1 for every numeric id. read therefore treats any tag that carries an id as
        // unknown and stores it in $unknownFields, so fields are matched by name only.
        int fid = -1;
        return fid;
    }
    
    /** @hide */
    private static int ridlFieldIndex(String name) {
        // Narrows the candidates by first character, then compares the whole name. Null, empty or
        // unmatched names give -1. For example, "seqValidity" reaches case 's', fails "seqNum",
        // matches "seqValidity" and yields 12. Names under each letter are distinct, so at most
        // one of the consecutive ifs assigns fid.
        int fid = -1;
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'a':
                    if (name.equals("addressSummary")) {
                        fid = $INDEX_ADDRESSSUMMARY;
                    }
                    break;
                case 'f':
                    if (name.equals("first")) {
                        fid = $INDEX_FIRST;
                    }
                    break;
                case 'h':
                    if (name.equals("hasGeolocation")) {
                        fid = $INDEX_HASGEOLOCATION;
                    }
                    break;
                case 'i':
                    if (name.equals("id")) {
                        fid = $INDEX_ID;
                    }
                    break;
                case 'm':
                    if (name.equals("modified")) {
                        fid = $INDEX_MODIFIED;
                    }
                    break;
                case 'n':
                    if (name.equals("numAddresses")) {
                        fid = $INDEX_NUMADDRESSES;
                    }
                    if (name.equals("numAttachments")) {
                        fid = $INDEX_NUMATTACHMENTS;
                    }
                    if (name.equals("numPolls")) {
                        fid = $INDEX_NUMPOLLS;
                    }
                    if (name.equals("numTotal")) {
                        fid = $INDEX_NUMTOTAL;
                    }
                    break;
                case 'p':
                    if (name.equals("position")) {
                        fid = $INDEX_POSITION;
                    }
                    break;
                case 'r':
                    if (name.equals("recent")) {
                        fid = $INDEX_RECENT;
                    }
                    break;
                case 's':
                    if (name.equals("seqNum")) {
                        fid = $INDEX_SEQNUM;
                    }
                    if (name.equals("seqValidity")) {
                        fid = $INDEX_SEQVALIDITY;
                    }
                    if (name.equals("state")) {
                        fid = $INDEX_STATE;
                    }
                    if (name.equals("systemThread")) {
                        fid = $INDEX_SYSTEMTHREAD;
                    }
                    break;
            }
        }
        return fid;
    }
    
    /** @hide */
    public static RidlValueFactory<ThreadSummary> ridlFactory() {
        // Creates a new factory on each call; its getValue yields a blank instance.
        return new $Factory();
    }
    
    /** @hide */
    public static final Parcelable.Creator<ThreadSummary> CREATOR = new Parcelable.Creator<ThreadSummary>() {
        
        // Parcel unmarshalling finds this public static CREATOR field by name and calls it to
        // rebuild instances through the private Parcel constructor.
        public ThreadSummary createFromParcel(Parcel in) {
            return new ThreadSummary(in);
        }
        
        public ThreadSummary[] newArray(int size) {
            return new ThreadSummary[size];
        }
        
    };
    
    /**
     * Compares only mId, so two summaries with the same id but different counts or messages are
     * equal. When both ids are null, neither branch clears isEqual and the result is true.
     */
    public boolean equals(Object aThat) {
        boolean isEqual = true;
        if (this != aThat) {
            if (! (aThat instanceof ThreadSummary)) {
                isEqual = false;
            } else {
                ThreadSummary that = (ThreadSummary) aThat;
                if (mId == null && that.mId != null) {
                    isEqual = false;
                } else if (mId != null) {
                    if (!mId.equals(that.mId)) {
                        isEqual = false;
                    }
                }
            }
        }
        return isEqual;
    }
    
    public int hashCode() {
        int result = 17;
        // Hashes only mId, which keeps it consistent with equals. A null id contributes 0, giving
        // 37 * 17 = 629.
        result = 37 * result + (mId == null ? 0 : mId.hashCode());
        return result;
    }
    
    public ThreadSummary setId(String id) {
        mId = id;
        // The flag follows nullness, so setId(null) behaves like fieldUnsetId, and validate then
        // rejects the instance.
        $fieldIsSet[3] = mId != null;
        return this;
    }
    
    public String getId() {
        return mId;
    }
    
    public void fieldUnsetId() {
        $fieldIsSet[3] = false;
        mId = null;
    }
    
    public boolean fieldIsSetId() {
        return $fieldIsSet[3];
    }
    
    public ThreadSummary setModified(long modified) {
        // Delegates with checking off, so no ConstraintException can be raised on this path and
        // the method returns this.
        ThreadSummary result = null;
        try {
            result = setModified(modified, false);
        } catch (ConstraintException e) {
        }
        return result;
    }
    
    /** @hide */
    private ThreadSummary setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
        // Only read turns checking on, by passing reader.isConstraintCheck(). It hands the bounds
        // 0 and Long.MAX_VALUE to RidlUtil.checkConstraint. If that throws, the field and flag
        // stay unchanged.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, "modified", "ThreadSummary");
        }
        mModified = modified;
        $fieldIsSet[4] = true;
        return this;
    }
    
    public long getModified() {
        return mModified;
    }
    
    public void fieldUnsetModified() {
        $fieldIsSet[4] = false;
        mModified = 0L;
    }
    
    public boolean fieldIsSetModified() {
        return $fieldIsSet[4];
    }
    
    public ThreadSummary setPosition(long position) {
        // Primitive setters mark the flag true for any value, including 0. A field set to zero is
        // therefore distinct from an unset one, which matters for validate and for which optional
        // fields write emits.
        mPosition = position;
        $fieldIsSet[9] = true;
        return this;
    }
    
    public long getPosition() {
        return mPosition;
    }
    
    public void fieldUnsetPosition() {
        // Unset restores the default 0, so the getter reads the same as on a fresh instance.
        $fieldIsSet[9] = false;
        mPosition = 0L;
    }
    
    public boolean fieldIsSetPosition() {
        return $fieldIsSet[9];
    }
    
    public ThreadSummary setSeqNum(int seqNum) {
        mSeqNum = seqNum;
        $fieldIsSet[11] = true;
        return this;
    }
    
    public int getSeqNum() {
        return mSeqNum;
    }
    
    public void fieldUnsetSeqNum() {
        $fieldIsSet[11] = false;
        mSeqNum = 0;
    }
    
    public boolean fieldIsSetSeqNum() {
        return $fieldIsSet[11];
    }
    
    public ThreadSummary setSeqValidity(long seqValidity) {
        mSeqValidity = seqValidity;
        $fieldIsSet[12] = true;
        return this;
    }
    
    public long getSeqValidity() {
        return mSeqValidity;
    }
    
    public void fieldUnsetSeqValidity() {
        $fieldIsSet[12] = false;
        mSeqValidity = 0L;
    }
    
    public boolean fieldIsSetSeqValidity() {
        return $fieldIsSet[12];
    }
    
    public ThreadSummary setNumTotal(int numTotal) {
        mNumTotal = numTotal;
        $fieldIsSet[8] = true;
        return this;
    }
    
    public int getNumTotal() {
        return mNumTotal;
    }
    
    public void fieldUnsetNumTotal() {
        $fieldIsSet[8] = false;
        mNumTotal = 0;
    }
    
    public boolean fieldIsSetNumTotal() {
        return $fieldIsSet[8];
    }
    
    public ThreadSummary setState(ThreadState state) {
        mState = state;
        // As with id, passing null here clears the flag, so write skips state.
        $fieldIsSet[13] = mState != null;
        return this;
    }
    
    public ThreadState getState() {
        return mState;
    }
    
    public void fieldUnsetState() {
        $fieldIsSet[13] = false;
        mState = null;
    }
    
    public boolean fieldIsSetState() {
        return $fieldIsSet[13];
    }
    
    public ThreadSummary setNumAddresses(int numAddresses) {
        mNumAddresses = numAddresses;
        $fieldIsSet[5] = true;
        return this;
    }
    
    public int getNumAddresses() {
        return mNumAddresses;
    }
    
    public void fieldUnsetNumAddresses() {
        $fieldIsSet[5] = false;
        mNumAddresses = 0;
    }
    
    public boolean fieldIsSetNumAddresses() {
        return $fieldIsSet[5];
    }
    
    public ThreadSummary setAddressSummary(List<DisplayAddress> addressSummary) {
        // Stores the caller's list by reference. Later changes to that list show up in this
        // summary and in write output.
        mAddressSummary = addressSummary;
        $fieldIsSet[0] = mAddressSummary != null;
        return this;
    }
    
    public List<DisplayAddress> getAddressSummary() {
        return mAddressSummary;
    }
    
    public void fieldUnsetAddressSummary() {
        $fieldIsSet[0] = false;
        mAddressSummary = null;
    }
    
    public boolean fieldIsSetAddressSummary() {
        return $fieldIsSet[0];
    }
    
    public ThreadSummary setFirst(ThreadMessage first) {
        mFirst = first;
        // A null message clears the flag, so write omits first.
        $fieldIsSet[1] = mFirst != null;
        return this;
    }
    
    public ThreadMessage getFirst() {
        return mFirst;
    }
    
    public void fieldUnsetFirst() {
        $fieldIsSet[1] = false;
        mFirst = null;
    }
    
    public boolean fieldIsSetFirst() {
        return $fieldIsSet[1];
    }
    
    public ThreadSummary setRecent(List<ThreadMessage> recent) {
        mRecent = recent;
        // A null list clears the flag, but an empty list counts as set and is written as an empty
        // list.
        $fieldIsSet[10] = mRecent != null;
        return this;
    }
    
    public List<ThreadMessage> getRecent() {
        return mRecent;
    }
    
    public void fieldUnsetRecent() {
        $fieldIsSet[10] = false;
        mRecent = null;
    }
    
    public boolean fieldIsSetRecent() {
        return $fieldIsSet[10];
    }
    
    public ThreadSummary setNumAttachments(int numAttachments) {
        mNumAttachments = numAttachments;
        $fieldIsSet[6] = true;
        return this;
    }
    
    public int getNumAttachments() {
        return mNumAttachments;
    }
    
    public void fieldUnsetNumAttachments() {
        $fieldIsSet[6] = false;
        mNumAttachments = 0;
    }
    
    public boolean fieldIsSetNumAttachments() {
        return $fieldIsSet[6];
    }
    
    public ThreadSummary setNumPolls(int numPolls) {
        mNumPolls = numPolls;
        $fieldIsSet[7] = true;
        return this;
    }
    
    public int getNumPolls() {
        return mNumPolls;
    }
    
    public void fieldUnsetNumPolls() {
        $fieldIsSet[7] = false;
        mNumPolls = 0;
    }
    
    public boolean fieldIsSetNumPolls() {
        return $fieldIsSet[7];
    }
    
    public ThreadSummary setHasGeolocation(boolean hasGeolocation) {
        mHasGeolocation = hasGeolocation;
        $fieldIsSet[2] = true;
        return this;
    }
    
    public boolean isHasGeolocation() {
        return mHasGeolocation;
    }
    
    public void fieldUnsetHasGeolocation() {
        $fieldIsSet[2] = false;
        mHasGeolocation = false;
    }
    
    public boolean fieldIsSetHasGeolocation() {
        return $fieldIsSet[2];
    }
    
    public ThreadSummary setSystemThread(boolean systemThread) {
        mSystemThread = systemThread;
        $fieldIsSet[14] = true;
        return this;
    }
    
    public boolean isSystemThread() {
        return mSystemThread;
    }
    
    public void fieldUnsetSystemThread() {
        $fieldIsSet[14] = false;
        mSystemThread = false;
    }
    
    public boolean fieldIsSetSystemThread() {
        return $fieldIsSet[14];
    }
    
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // fid is reassigned for every tag, so each loop pass handles exactly one field.
        int fid = -1;
        // The stream must begin with a struct marker, which is consumed before the field loop.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for \'ThreadSummary\'");
        }
        reader.consume();
        // The loop runs until the struct-end marker. Every element inside must start with a tag,
        // otherwise parsing stops with an exception.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct \'ThreadSummary\'");
            }
            RidlTag tag = reader.getTag();
            // A tag carries either an id or a name. Id lookup always yields -1, so only named tags
            // reach a field case.
            if (tag.hasId()) {
                fid = ridlFieldIndex(tag.getId());
            } else {
                fid = ridlFieldIndex(tag.getName());
            }
            switch(fid) {
                case $INDEX_ID:
                    // Every field case follows the same pattern. A value of the expected kind goes
                    // through the setter. An explicit null is consumed and leaves the field as it
                    // was. Anything else throws with the field's name.
                    if (reader.isString()) {
                        setId(reader.getStringValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting string for " + "ThreadSummary.id");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_MODIFIED:
                    if (reader.isLong()) {
                        // Passes the reader's constraint flag, so modified is the only field
                        // range-checked while reading. With checking on, a negative value makes
                        // checkConstraint throw, and that exception propagates out of read.
                        setModified(reader.getLongValue(), reader.isConstraintCheck());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting long for " + "ThreadSummary.modified");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_POSITION:
                    if (reader.isLong()) {
                        setPosition(reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting long for " + "ThreadSummary.position");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_SEQNUM:
                    if (reader.isLong()) {
                        // The narrowing cast keeps only the low 32 bits. For example, 4294967297
                        // becomes 1 and 2147483648 becomes -2147483648, with no error raised. The
                        // other int fields are read the same way.
                        setSeqNum((int) reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting int for " + "ThreadSummary.seqNum");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_SEQVALIDITY:
                    if (reader.isLong()) {
                        setSeqValidity(reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting long for " + "ThreadSummary.seqValidity");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_NUMTOTAL:
                    if (reader.isLong()) {
                        setNumTotal((int) reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting int for " + "ThreadSummary.numTotal");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_STATE:
                    if (reader.isStructBegin()) {
                        // The nested struct is parsed by ThreadState's own read from the same
                        // reader, and the result is stored only after that read succeeds.
                        ThreadState tmp0 = new ThreadState();
                        tmp0.read(reader);
                        setState(tmp0);
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting ThreadState for " + "ThreadSummary.state");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_NUMADDRESSES:
                    if (reader.isLong()) {
                        setNumAddresses((int) reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting int for " + "ThreadSummary.numAddresses");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_ADDRESSSUMMARY:
                    if (reader.isListBegin()) {
                        // The list-begin marker is consumed first, then the size is queried. The
                        // size only sets the initial capacity; the loop itself runs until the
                        // list-end marker.
                        reader.consume();
                        int size0 = reader.getListSize();
                        // A zero, negative or unknown size is clamped to 0, because ArrayList
                        // rejects a negative capacity.
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<DisplayAddress> tmp0 = new ArrayList<DisplayAddress>(size0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                DisplayAddress tmp1 = new DisplayAddress();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else {
                                // Null elements are consumed and skipped, so a wire list [x, null,
                                // y] becomes a two-element list.
                                if (!reader.isNull()) {
                                    throw new RidlProtocolException("expecting DisplayAddress for " + "ThreadSummary.addressSummary");
                                }
                                reader.consume();
                            }
                        }
                        // Even an empty list is non-null, so this marks addressSummary as set.
                        setAddressSummary(tmp0);
                        // Consumes the list-end marker that ended the loop.
                        reader.consume();
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting list<DisplayAddress> for " + "ThreadSummary.addressSummary");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_FIRST:
                    if (reader.isStructBegin()) {
                        ThreadMessage tmp0 = new ThreadMessage();
                        tmp0.read(reader);
                        setFirst(tmp0);
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting ThreadMessage for " + "ThreadSummary.first");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_RECENT:
                    if (reader.isListBegin()) {
                        reader.consume();
                        int size0 = reader.getListSize();
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        // Same list handling as addressSummary: clamped capacity, null elements
                        // skipped, and the end marker consumed after the loop.
                        List<ThreadMessage> tmp0 = new ArrayList<ThreadMessage>(size0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                ThreadMessage tmp1 = new ThreadMessage();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else {
                                if (!reader.isNull()) {
                                    throw new RidlProtocolException("expecting ThreadMessage for " + "ThreadSummary.recent");
                                }
                                reader.consume();
                            }
                        }
                        setRecent(tmp0);
                        reader.consume();
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting list<ThreadMessage> for " + "ThreadSummary.recent");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_NUMATTACHMENTS:
                    if (reader.isLong()) {
                        setNumAttachments((int) reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting int for " + "ThreadSummary.numAttachments");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_NUMPOLLS:
                    if (reader.isLong()) {
                        setNumPolls((int) reader.getLongValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting int for " + "ThreadSummary.numPolls");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_HASGEOLOCATION:
                    if (reader.isBoolean()) {
                        setHasGeolocation(reader.getBooleanValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting boolean for " + "ThreadSummary.hasGeolocation");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_SYSTEMTHREAD:
                    if (reader.isBoolean()) {
                        setSystemThread(reader.getBooleanValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting boolean for " + "ThreadSummary.systemThread");
                        }
                        reader.consume();
                    }
                    break;
                default: {
                    // The list is created lazily, so instances that never meet an unknown tag keep
                    // it null.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue consumes the value whatever its shape. This lets
                    // parsing continue past an unmatched tag, and the pair is kept for write.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // Consumes the struct-end marker, then validates. When a required field is missing, the
        // exception comes after the other fields have already been set on this instance.
        reader.consume();
        validate();
        return;
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates before any output, so a missing required field throws before a partial struct
        // is written.
        validate();
        writer.writeStructBegin();
        // Required fields are emitted without checking their flags, since validate has already
        // confirmed they are set.
        writer.writeTag("id");
        writer.writeString(mId);
        writer.writeTag("modified");
        writer.writeLong(mModified);
        writer.writeTag("position");
        writer.writeLong(mPosition);
        writer.writeTag("seqNum");
        // The int is widened to long on the wire, matching read's isLong test and narrowing cast.
        writer.writeLong(mSeqNum);
        // seqValidity is optional and is emitted only when its flag is set, even though the field
        // defaults to 0.
        if ($fieldIsSet[12]) {
            writer.writeTag("seqValidity");
            writer.writeLong(mSeqValidity);
        }
        writer.writeTag("numTotal");
        writer.writeLong(mNumTotal);
        // Object fields need both a set flag and a non-null reference before they are written.
        if (mState != null && $fieldIsSet[13]) {
            writer.writeTag("state");
            mState.write(writer);
        }
        writer.writeTag("numAddresses");
        writer.writeLong(mNumAddresses);
        if (mAddressSummary != null && $fieldIsSet[0]) {
            writer.writeTag("addressSummary");
            // The declared size is the list's current size, and each element then writes itself in
            // list order.
            writer.writeListBegin(mAddressSummary.size());
            for (DisplayAddress tmp0 : mAddressSummary) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        if (mFirst != null && $fieldIsSet[1]) {
            writer.writeTag("first");
            mFirst.write(writer);
        }
        if (mRecent != null && $fieldIsSet[10]) {
            writer.writeTag("recent");
            writer.writeListBegin(mRecent.size());
            for (ThreadMessage tmp0 : mRecent) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        // Optional primitive fields depend on their flag alone, since they cannot be null.
        if ($fieldIsSet[6]) {
            writer.writeTag("numAttachments");
            writer.writeLong(mNumAttachments);
        }
        if ($fieldIsSet[7]) {
            writer.writeTag("numPolls");
            writer.writeLong(mNumPolls);
        }
        if ($fieldIsSet[2]) {
            writer.writeTag("hasGeolocation");
            writer.writeBoolean(mHasGeolocation);
        }
        if ($fieldIsSet[14]) {
            writer.writeTag("systemThread");
            writer.writeBoolean(mSystemThread);
        }
        // Unknown fields are emitted after all known fields, in the order read stored them, then
        // the struct is closed.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
        return;
    }
    
    /**
     * Checks only the flags of the six required fields, in the order id, modified, position,
     * seqNum, numTotal, numAddresses, and throws for the first unset one. Values and optional
     * fields are not examined.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[3]) {
            throw new RidlProtocolException("Required field \'id\' for struct \'ThreadSummary\' is unset");
        }
        if (!$fieldIsSet[4]) {
            throw new RidlProtocolException("Required field \'modified\' for struct \'ThreadSummary\' is unset");
        }
        if (!$fieldIsSet[9]) {
            throw new RidlProtocolException("Required field \'position\' for struct \'ThreadSummary\' is unset");
        }
        if (!$fieldIsSet[11]) {
            throw new RidlProtocolException("Required field \'seqNum\' for struct \'ThreadSummary\' is unset");
        }
        if (!$fieldIsSet[8]) {
            throw new RidlProtocolException("Required field \'numTotal\' for struct \'ThreadSummary\' is unset");
        }
        if (!$fieldIsSet[5]) {
            throw new RidlProtocolException("Required field \'numAddresses\' for struct \'ThreadSummary\' is unset");
        }
        return;
    }
    
    /** @hide */
    private static class $Factory implements RidlValueFactory<ThreadSummary> {
        
        /**
         * Returns a blank instance with every flag false, ready to be filled by read.
         */
        public ThreadSummary getValue() throws RidlProtocolException {
            return new ThreadSummary();
        }
        
    }
    
}
