/*
 * Wraps a single required Poll for a new-poll action, with one set-flag in $fieldIsSet. read
 * expects a tagged struct from a RidlProtocolReader and matches the name tag "poll" to its field.
 * Every other tag is stored as an UnknownField, and read ends with validate. write validates,
 * writes the poll, then replays the unknown fields. setPoll ties the flag to a non-null value, and
 * instances can be deep-copied or carried through an Android Parcel.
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

public class NewPollAction extends RidlValueBase implements Parcelable {

    public static final Creator<NewPollAction> CREATOR = new Creator<NewPollAction>() {
        public NewPollAction createFromParcel(Parcel in) {
            return new NewPollAction(in);
        }

        public NewPollAction[] newArray(int len) {
            return new NewPollAction[len];
        }
    };
    private static final int $INDEX_POLL = 0;
    private static final String $NAME_POLL = "poll";
    private List<UnknownField> $unknownFields;
    /**
     * Single flag at $INDEX_POLL; validate requires it to be true.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    // Required field
    private Poll mPoll;

    public NewPollAction() {
    }

    /**
     * Reads the flag array and then the poll, the same order writeToParcel writes them; unknown
     * fields are not included.
     */
    private NewPollAction(Parcel in) {
        final ClassLoader loader = NewPollAction.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(loader);
        mPoll = (Poll) in.readValue(loader);
    }

    /**
     * Copies the flag, each UnknownField and the poll itself, so the new instance shares no
     * mutable state with that.
     */
    public NewPollAction(NewPollAction that) {
        // copy primitive fields
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();

            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mPoll != null) {
            this.mPoll = that.mPoll.copy();
        }
    }

    /**
     * Throws if the input is not a struct, holds a value of the wrong kind for poll, or lacks a
     * poll.
     */
    public NewPollAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NewPollAction init() {
        return new NewPollAction();
    }

    public RidlValue ridlCopy() {
        return new NewPollAction(this);
    }

    public NewPollAction copy() {
        return new NewPollAction(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NewPollAction";
    }

    public String ridlTypeName() {
        return "user.NewPollAction";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mPoll);
    }

    /**
     * Every id maps to -1, so id-tagged fields are kept only as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        // Only names starting with 'p' reach the equals check; anything else returns -1, as does a
        // name like "polls" once equals fails.
        switch (name.charAt(0)) {
            case 'p': {
                if (name.equals($NAME_POLL)) {
                    return $INDEX_POLL;
                }
                break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<NewPollAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Passing null clears the flag, matching fieldUnsetPoll; returns this for chaining.
     */
    public NewPollAction setPoll(Poll poll) {
        this.mPoll = poll;
        this.$fieldIsSet[$INDEX_POLL] = (mPoll != null);
        return this;
    }

    public Poll getPoll() {
        return mPoll;
    }

    public void fieldUnsetPoll() {
        this.$fieldIsSet[$INDEX_POLL] = false;
        this.mPoll = null;
    }

    public boolean fieldIsSetPoll() {
        return $fieldIsSet[$INDEX_POLL];
    }

    /**
     * Existing values are not reset first: if the input has no poll tag, a poll set earlier
     * survives and validate passes.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewPollAction'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewPollAction'");
            }

            RidlTag tag = reader.getTag();

            int index = (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()));

            switch (index) {
                case $INDEX_POLL: {
                    if (reader.isStructBegin()) {
                        Poll tmp0 = new Poll();
                        tmp0.read(reader);
                        setPoll(tmp0);
                    } else if (reader.isNull()) {
                        // A null poll is consumed without changing the field.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Poll for NewPollAction.poll");
                    }
                    break;
                }
                // Unmatched tags keep their generically read value so write can pass them through.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }

                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }

        // Consumes the struct end marker; validate then throws when no poll was set.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation ensures the flag is set before mPoll.write is called on the poll.
        validate();

        writer.writeStructBegin();

        writer.writeTag($NAME_POLL);
        mPoll.write(writer);

        // Unknown fields go after the poll, in the order read gathered them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Called at the end of read and at the start of write.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_POLL]) {
            throw new RidlProtocolException("Required field 'poll' for struct 'NewPollAction' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<NewPollAction> {

        $Factory() {
        }

        public NewPollAction getValue() throws RidlProtocolException {
            return new NewPollAction();
        }
    }
}
