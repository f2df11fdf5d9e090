/*
 * Holds per-thread state (a muted flag, unread and unvoted-poll counts, an unread sequence number
 * and a list of string tags) and converts it between the ridl tagged struct stream, an Android
 * Parcel and a deep copy. All five fields are optional. A boolean array marks which fields hold a
 * value: setters and read mark them, and the unset methods clear them and reset the value to 0,
 * false or null. write emits only marked fields, and validate checks nothing, so any subset of
 * fields, including none, reads and writes without error. Unrecognized tags are kept as
 * UnknownField entries and written back after the known fields.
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

public class ThreadState extends RidlValueBase implements Parcelable {

    private static final String $NAME_MUTED = "muted";
    private static final int $INDEX_MUTED = 0;

    private static final String $NAME_NUMUNREAD = "numUnread";
    private static final int $INDEX_NUMUNREAD = 1;

    private static final String $NAME_NUMUNVOTEDPOLLS = "numUnvotedPolls";
    private static final int $INDEX_NUMUNVOTEDPOLLS = 2;

    private static final String $NAME_TAGS = "tags";
    private static final int $INDEX_TAGS = 3;

    private static final String $NAME_UNREADSEQNUM = "unreadSeqNum";
    private static final int $INDEX_UNREADSEQNUM = 4;


    /**
     * The primitive fields cannot show absence on their own. A numUnread of 0 read from the stream
     * is marked as set, while the default 0 is not, and write consults only these flags for the
     * primitive fields.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    private boolean mMuted;

    private int mNumUnvotedPolls;

    private List<String> mTags;

    private int mNumUnread;

    private int mUnreadSeqNum;


    public ThreadState() {
    }

    /**
     * Reads in writeToParcel's order (flags, unreadSeqNum, numUnread, muted, numUnvotedPolls,
     * tags), which differs from the field declaration order, so both methods must change together.
     * Primitives travel boxed and are unboxed by the casts.
     */
    private ThreadState(Parcel in) {
        ClassLoader cl = ThreadState.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mUnreadSeqNum = (Integer)in.readValue(cl);
        mNumUnread = (Integer)in.readValue(cl);
        mMuted = (Boolean)in.readValue(cl);
        mNumUnvotedPolls = (Integer)in.readValue(cl);
        mTags = (List<String>)in.readValue(cl);
    }

    /**
     * Copy Constructor
     */
    public ThreadState(ThreadState that) {
        // Flags and primitives are copied by value, and tags go into a new list that shares the
        // String elements. Null elements are kept, not dropped.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mUnreadSeqNum = that.mUnreadSeqNum;
        this.mNumUnread = that.mNumUnread;
        this.mMuted = that.mMuted;
        this.mNumUnvotedPolls = that.mNumUnvotedPolls;
        if (that.mTags != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mTags) {
                 tmpList0.add(tmpValue0);
            }
            this.mTags = tmpList0;
        }
    }

    /**
     * Constructor that reads from protocol reader.
     */
    public ThreadState(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    /**
     * Factory Call
     */
    public static ThreadState init() {
         return new ThreadState();
    }

    public RidlValue ridlCopy() {
        return new ThreadState(this);
    }

    public ThreadState copy() {
        return new ThreadState(this);
    }

    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ThreadState";
    }

    public String ridlTypeName() {
        return "user.ThreadState";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mUnreadSeqNum);
        out.writeValue(mNumUnread);
        out.writeValue(mMuted);
        out.writeValue(mNumUnvotedPolls);
        out.writeValue(mTags);
    }

    public static final Parcelable.Creator<ThreadState> CREATOR = new Parcelable.Creator<ThreadState>() {
        public ThreadState createFromParcel(Parcel in) {
            return new ThreadState(in);
        }

        public ThreadState[] newArray(int size) {
            return new ThreadState[size];
        }
    };

    /**
     * No numeric id maps to a field, so a tag carrying an id always lands among the unknown
     * fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        // Both count fields start with 'n', so that case tries two names in turn; for example,
        // "numUnread" matches the first equals and returns 1.
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            case 'm': {
                    if (name.equals($NAME_MUTED)) return $INDEX_MUTED;
                    break;
                }
            case 'n': {
                    if (name.equals($NAME_NUMUNREAD)) return $INDEX_NUMUNREAD;
                    if (name.equals($NAME_NUMUNVOTEDPOLLS)) return $INDEX_NUMUNVOTEDPOLLS;
                    break;
                }
            case 't': {
                    if (name.equals($NAME_TAGS)) return $INDEX_TAGS;
                    break;
                }
            case 'u': {
                    if (name.equals($NAME_UNREADSEQNUM)) return $INDEX_UNREADSEQNUM;
                    break;
                }
            default:
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ThreadState> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<ThreadState> {
        public ThreadState getValue() throws RidlProtocolException {
            return new ThreadState();
        }
    }

    /**
     * Optional field: unreadSeqNum
     */
    public ThreadState setUnreadSeqNum(final int unreadSeqNum) {
        // Primitive setters always mark the field, so a value set to 0 is still written out.
        this.mUnreadSeqNum = unreadSeqNum;
        $fieldIsSet[$INDEX_UNREADSEQNUM] = true;
        return this;
    }

    public int getUnreadSeqNum() {
        return mUnreadSeqNum;
    }

    public void fieldUnsetUnreadSeqNum() {
        this.$fieldIsSet[$INDEX_UNREADSEQNUM] = false;
        // Resetting to 0 makes the getter return the default after an unset. write skips the field
        // because its flag is now false.
        mUnreadSeqNum = 0;
    }

    public boolean fieldIsSetUnreadSeqNum() {
        return $fieldIsSet[$INDEX_UNREADSEQNUM];
    }

    /**
     * Optional field: numUnread
     */
    public ThreadState setNumUnread(final int numUnread) {
        this.mNumUnread = numUnread;
        $fieldIsSet[$INDEX_NUMUNREAD] = true;
        return this;
    }

    public int getNumUnread() {
        return mNumUnread;
    }

    public void fieldUnsetNumUnread() {
        this.$fieldIsSet[$INDEX_NUMUNREAD] = false;
        mNumUnread = 0;
    }

    public boolean fieldIsSetNumUnread() {
        return $fieldIsSet[$INDEX_NUMUNREAD];
    }

    /**
     * Optional field: muted
     */
    public ThreadState setMuted(final boolean muted) {
        // Setting false still marks the field, so write emits muted: false rather than omitting
        // it.
        this.mMuted = muted;
        $fieldIsSet[$INDEX_MUTED] = true;
        return this;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void fieldUnsetMuted() {
        this.$fieldIsSet[$INDEX_MUTED] = false;
        mMuted = false;
    }

    public boolean fieldIsSetMuted() {
        return $fieldIsSet[$INDEX_MUTED];
    }

    /**
     * Optional field: numUnvotedPolls
     */
    public ThreadState setNumUnvotedPolls(final int numUnvotedPolls) {
        this.mNumUnvotedPolls = numUnvotedPolls;
        $fieldIsSet[$INDEX_NUMUNVOTEDPOLLS] = true;
        return this;
    }

    public int getNumUnvotedPolls() {
        return mNumUnvotedPolls;
    }

    public void fieldUnsetNumUnvotedPolls() {
        this.$fieldIsSet[$INDEX_NUMUNVOTEDPOLLS] = false;
        mNumUnvotedPolls = 0;
    }

    public boolean fieldIsSetNumUnvotedPolls() {
        return $fieldIsSet[$INDEX_NUMUNVOTEDPOLLS];
    }

    /**
     * Optional field: tags
     */
    public ThreadState setTags(List<String> tags) {
        // Unlike the primitive setters, this setter clears the flag when given null. The list is
        // stored without copying.
        this.mTags = tags;
        $fieldIsSet[$INDEX_TAGS] = (this.mTags != null);
        return this;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void fieldUnsetTags() {
        this.$fieldIsSet[$INDEX_TAGS] = false;
        this.mTags = null;
    }

    public boolean fieldIsSetTags() {
        return $fieldIsSet[$INDEX_TAGS];
    }


    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        $required_fields_check:
        {
            // Fills this object in place. Fields absent from the stream keep their earlier values
            // and flags, and unknown tags are appended to any already held.
            if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'ThreadState'");
            reader.consume();

            while (!reader.isStructEnd()) {
                if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'ThreadState'");
                final RidlTag $tag$ = reader.getTag();
                final int $index$ = $tag$.hasId() ? ridlFieldIndex($tag$.getId()) : ridlFieldIndex($tag$.getName());

                switch ($index$) {
                    case $INDEX_MUTED: {
                        if (reader.isBoolean()) {
                            this.setMuted(reader.getBooleanValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting boolean for ThreadState.muted");
                        }
                        break;
                    }
                    case $INDEX_NUMUNREAD: {
                        if (reader.isLong()) {
                            // Counts arrive as longs, and the cast keeps only the low 32 bits; for
                            // example, 4294967297 becomes 1 and 2147483648 becomes -2147483648.
                            this.setNumUnread((int)reader.getLongValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting int for ThreadState.numUnread");
                        }
                        break;
                    }
                    case $INDEX_NUMUNVOTEDPOLLS: {
                        if (reader.isLong()) {
                            this.setNumUnvotedPolls((int)reader.getLongValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting int for ThreadState.numUnvotedPolls");
                        }
                        break;
                    }
                    case $INDEX_TAGS: {
                        if (reader.isListBegin()) {
                            reader.consume();
                            List<String> tmp0;
                            int size0 = reader.getListSize();
                            // A negative reported size becomes 0. It is only a capacity hint; the
                            // loop ends at the list end marker.
                            if (size0 <= 0) size0 = 0;
                            tmp0 = new ArrayList<String>(size0);

                            while (!reader.isListEnd()) {
                                if (reader.isString()) {
                                    tmp0.add(reader.getStringValue());
                                } else if (reader.isNull()) {
                                    // Null entries are skipped, so ["a", null, "b"] yields ["a",
                                    // "b"].
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting string for ThreadState.tags");
                                }
                            }

                            // The flag is set even for an empty list. consume then steps past the
                            // list end marker.
                            this.setTags(tmp0);
                            reader.consume();

                        } else if (reader.isNull()) {
                            // A null list leaves tags unset, and write will then omit it.
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<string> for ThreadState.tags");
                        }
                        break;
                    }
                    case $INDEX_UNREADSEQNUM: {
                        if (reader.isLong()) {
                            // The same 32-bit truncation applies here as for numUnread.
                            this.setUnreadSeqNum((int)reader.getLongValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting int for ThreadState.unreadSeqNum");
                        }
                        break;
                    }
                    default: {
                        if ($unknownFields == null) {
                            $unknownFields = new ArrayList<UnknownField>();
                        }
                        $unknownFields.add(new UnknownField($tag$, RidlAnyValue.readValue(reader)));
                    }
                }
            }
            // Steps past the struct end marker.
            reader.consume();
        }
        // validate is empty, so read fails only on a wrongly typed value or a broken structure,
        // never on a missing field.
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Because validate checks nothing, write never rejects an object for missing fields.
        validate();

        writer.writeStructBegin();

        // Fields are emitted in this fixed order and only when flagged. Each int is widened to a
        // long, which read later narrows back.
        if ($fieldIsSet[$INDEX_UNREADSEQNUM]) {
            writer.writeTag("unreadSeqNum");
            writer.writeLong(mUnreadSeqNum);
        }
        if ($fieldIsSet[$INDEX_NUMUNREAD]) {
            writer.writeTag("numUnread");
            writer.writeLong(mNumUnread);
        }
        if ($fieldIsSet[$INDEX_MUTED]) {
            writer.writeTag("muted");
            writer.writeBoolean(mMuted);
        }
        if ($fieldIsSet[$INDEX_NUMUNVOTEDPOLLS]) {
            writer.writeTag("numUnvotedPolls");
            writer.writeLong(mNumUnvotedPolls);
        }
        // Both conditions must hold; if either fails, the tags entry is left out.
        if (mTags != null && $fieldIsSet[$INDEX_TAGS]) {
            writer.writeTag("tags");
            writer.writeListBegin(mTags.size());
            for (String tmp0 : mTags) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }

        // Unknown fields follow the known ones, so unrecognized tags survive a round trip but lose
        // their original position.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * No field is required, so a fully empty ThreadState passes.
     */
    public void validate() throws RidlProtocolException {
    }
}
