/*
 * Carries three int counters and a LikeType state, converting them to and from a tagged struct
 * encoding and an Android Parcel. Setters store a value and raise the matching flag in
 * $fieldIsSet, and the fieldUnset methods clear it. write emits only the flagged fields, so a
 * default 0 or NONE is kept distinct from an explicitly set one. read drives the same setters from
 * decoded tags and diverts unmapped tags into UnknownField entries, which write appends after the
 * known fields. No field is required, so the validate calls in read and write never fail.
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

public class LikeSummary extends RidlValueBase implements Parcelable {
    private static final String $NAME_COUNT = "count";
    /**
     * Slot numbers are count 0, state 1, thumbsDownCount 2 and thumbsUpCount 3. The setters,
     * ridlFieldIndex and the read switch all share this numbering; it matches neither the
     * declaration order nor the write order.
     */
    private static final int $INDEX_COUNT = 0;
    private static final String $NAME_THUMBSUPCOUNT = "thumbsUpCount";
    private static final int $INDEX_THUMBSUPCOUNT = 3;
    private static final String $NAME_THUMBSDOWNCOUNT = "thumbsDownCount";
    private static final int $INDEX_THUMBSDOWNCOUNT = 2;
    private static final String $NAME_STATE = "state";
    private static final int $INDEX_STATE = 1;

    private int mCount = 0;

    private int mThumbsUpCount = 0;

    private int mThumbsDownCount = 0;

    /**
     * Starts as NONE while its flag is false, so a fresh instance returns NONE from getState yet
     * writes no state tag.
     */
    private LikeType mState = LikeType.NONE;

    /**
     * Four flags, indexed by the slots listed above.
     */
    private boolean[] $fieldIsSet = new boolean[4];
    private List<UnknownField> $unknownFields;

    public LikeSummary() {
    }

    private LikeSummary(Parcel in) {
        ClassLoader cl = LikeSummary.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        // readValue yields a boxed Integer that the cast unboxes. The five reads must keep
        // writeToParcel's order: flags, count, thumbsUpCount, thumbsDownCount, state.
        mCount = (int)in.readValue(cl);
        mThumbsUpCount = (int)in.readValue(cl);
        mThumbsDownCount = (int)in.readValue(cl);
        mState = (LikeType) in.readValue(cl);
    }

    public LikeSummary(LikeSummary that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // Counters are copied by value, and the state is a shared enum constant, so the copy needs
        // nothing deeper.
        this.mCount = that.mCount;
        this.mThumbsUpCount = that.mThumbsUpCount;
        this.mThumbsDownCount = that.mThumbsDownCount;
        this.mState = that.mState;
    }

    public LikeSummary(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static LikeSummary init() {
        return new LikeSummary();
    }

    @Override
    public RidlValue ridlCopy() {
        return new LikeSummary(this);
    }

    public LikeSummary copy() {
        return new LikeSummary(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "LikeSummary";
    }

    @Override
    public String ridlTypeName() {
        return "user.LikeSummary";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mCount);
        out.writeValue(mThumbsUpCount);
        out.writeValue(mThumbsDownCount);
        out.writeValue(mState);
    }

    public static final Parcelable.Creator<LikeSummary> CREATOR
            = new Parcelable.Creator<LikeSummary>() {
        @Override
        public LikeSummary createFromParcel(Parcel in) {
            return new LikeSummary(in);
        }

        @Override
        public LikeSummary[] newArray(int size) {
            return new LikeSummary[size];
        }
    };

    // No fields of this struct have numeric ids.
    private static int ridlFieldIndex(int id) {
        // Always -1, so a tag with a numeric id is never matched to a field and is kept as an
        // unknown field.
        return -1;
    }

    /**
     * Matching is exact and case-sensitive: "thumbsUpCount" gives 3, but "thumbsupcount" gives -1
     * and is stored as an unknown field.
     */
    private static int ridlFieldIndex(String name) {
        if ($NAME_COUNT.equals(name)) {
            return 0;
        }
        if ($NAME_THUMBSUPCOUNT.equals(name)) {
            return 3;
        }
        if ($NAME_THUMBSDOWNCOUNT.equals(name)) {
            return 2;
        }
        if ($NAME_STATE.equals(name)) {
            return 1;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<LikeSummary> {
        @Override
        public LikeSummary getValue() throws RidlProtocolException {
            return new LikeSummary();
        }
    }

    public static RidlValueFactory<LikeSummary> ridlFactory() {
        return new $Factory();
    }

    public LikeSummary setCount(int count) {
        this.mCount = count;
        // The flag is raised unconditionally because an int cannot be null, so setCount(0) still
        // makes write emit count with value 0.
        this.$fieldIsSet[0] = true;
        return this;
    }

    public int getCount() {
        return mCount;
    }

    public void fieldUnsetCount() {
        $fieldIsSet[0] = false;
        this.mCount = 0;
    }

    public boolean fieldIsSetCount() {
        return $fieldIsSet[0];
    }

    public LikeSummary setThumbsUpCount(int thumbsUpCount) {
        this.mThumbsUpCount = thumbsUpCount;
        this.$fieldIsSet[3] = true;
        return this;
    }

    public int getThumbsUpCount() {
        return mThumbsUpCount;
    }

    public void fieldUnsetThumbsUpCount() {
        $fieldIsSet[3] = false;
        this.mThumbsUpCount = 0;
    }

    public boolean fieldIsSetThumbsUpCount() {
        return $fieldIsSet[3];
    }

    public LikeSummary setThumbsDownCount(int thumbsDownCount) {
        this.mThumbsDownCount = thumbsDownCount;
        this.$fieldIsSet[2] = true;
        return this;
    }

    public int getThumbsDownCount() {
        return mThumbsDownCount;
    }

    public void fieldUnsetThumbsDownCount() {
        $fieldIsSet[2] = false;
        this.mThumbsDownCount = 0;
    }

    public boolean fieldIsSetThumbsDownCount() {
        return $fieldIsSet[2];
    }

    public LikeSummary setState(LikeType state) {
        this.mState = state;
        // Unlike the int setters, passing null leaves the state flag false.
        this.$fieldIsSet[1] = mState != null;
        return this;
    }

    public LikeType getState() {
        return mState;
    }

    public void fieldUnsetState() {
        $fieldIsSet[1] = false;
        // Clears to null rather than to the NONE default, so getState returns null after this
        // call.
        this.mState = null;
    }

    public boolean fieldIsSetState() {
        return $fieldIsSet[1];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LikeSummary'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LikeSummary'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case 0: {
                // Integers arrive as longs, and the cast keeps only the low 32 bits: 4294967301
                // becomes 5.
                if (reader.isLong()) {
                    setCount((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for LikeSummary.count");
                }
                break;
            }
            case 1: {
                if (reader.isLong()) {
                    // findByValue returns null for a number with no LikeType (for example 9), and
                    // setState(null) then leaves state unset instead of throwing.
                    LikeType state = LikeType.findByValue((int)reader.getLongValue());
                    setState(state);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting LikeType for LikeSummary.state");
                }
                break;
            }
            case 2: {
                if (reader.isLong()) {
                    setThumbsDownCount((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for LikeSummary.thumbsDownCount");
                }
                break;
            }
            case 3: {
                if (reader.isLong()) {
                    setThumbsUpCount((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for LikeSummary.thumbsUpCount");
                }
                break;
            }
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();

        // Counters are written only when flagged, in the order count, thumbsUpCount,
        // thumbsDownCount, state. read does not depend on this order because it dispatches on each
        // tag's name.
        if ($fieldIsSet[0]) {
            writer.writeTag("count");
            writer.writeLong(mCount);
        }

        if ($fieldIsSet[3]) {
            writer.writeTag("thumbsUpCount");
            writer.writeLong(mThumbsUpCount);
        }

        if ($fieldIsSet[2]) {
            writer.writeTag("thumbsDownCount");
            writer.writeLong(mThumbsDownCount);
        }

        if (mState != null && $fieldIsSet[1]) {
            writer.writeTag("state");
            // The state is encoded as its integer (THUMBS_UP as 6), which read maps back through
            // LikeType.findByValue.
            writer.writeLong(mState.getValue());
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Every field is optional, so there is nothing to check.
     */
    public void validate() throws RidlProtocolException {
    }
}
