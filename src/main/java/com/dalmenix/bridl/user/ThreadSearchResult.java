/*
 * Holds a search result made of two required lists, thread messages and thread summaries, and
 * converts it between a tagged struct stream (read and written through the ridl protocol reader
 * and writer), an Android Parcel and a deep copy. A two-slot boolean array records which lists
 * have been set. The setters, unset methods, read and copy keep that array in step with the list
 * fields, and the parcel carries it too. validate rejects the object unless both flags are true;
 * it runs at the end of read and before write starts. Tags that match no field are kept as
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

public class ThreadSearchResult extends RidlValueBase implements Parcelable {

    /**
     * Each name is matched against incoming tag names in ridlFieldIndex(String). The paired index
     * selects both the slot in $fieldIsSet and the case taken in read.
     */
    private static final String $NAME_MESSAGES = "messages";
    private static final int $INDEX_MESSAGES = 0;

    private static final String $NAME_SUMMARIES = "summaries";
    private static final int $INDEX_SUMMARIES = 1;


    /**
     * Holds one flag per field, indexed by the $INDEX_ constants. A list counts as set only when a
     * setter stored a non-null list, and validate requires both flags.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private List<ThreadMessage> mMessages;

    private List<ThreadSummary> mSummaries;


    public ThreadSearchResult() {
    }

    /**
     * Reads values in the same order writeToParcel writes them: flags, messages, then summaries.
     * Changing one order without the other assigns values to the wrong fields. Unknown fields are
     * not part of the parcel and start out null here.
     */
    private ThreadSearchResult(Parcel in) {
        ClassLoader cl = ThreadSearchResult.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mMessages = (List<ThreadMessage>)in.readValue(cl);
        mSummaries = (List<ThreadSummary>)in.readValue(cl);
    }

    /**
     * Copy Constructor
     */
    public ThreadSearchResult(ThreadSearchResult that) {
        // Flags are copied by value. Each unknown field is wrapped in a new UnknownField, and each
        // list is rebuilt with copy() of its elements, so the new lists are not shared with that.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mMessages != null) {
            List<ThreadMessage> tmpList0 = new ArrayList<ThreadMessage>();
            for (ThreadMessage tmpValue0 : that.mMessages) {
                 // Null elements are dropped, so a copied list can be shorter than its source; for
                 // example, [a, null, b] becomes [a', b'].
                 if (tmpValue0 != null) {
                     tmpList0.add(tmpValue0.copy());
                 }
            }
            this.mMessages = tmpList0;
        }
        if (that.mSummaries != null) {
            List<ThreadSummary> tmpList0 = new ArrayList<ThreadSummary>();
            for (ThreadSummary tmpValue0 : that.mSummaries) {
                 if (tmpValue0 != null) {
                     tmpList0.add(tmpValue0.copy());
                 }
            }
            this.mSummaries = tmpList0;
        }
    }

    /**
     * Constructor that reads from protocol reader.
     */
    public ThreadSearchResult(RidlProtocolReader reader) throws RidlProtocolException {
        // read fills this fresh instance and then validates it, so a stream missing either list
        // makes this constructor throw.
        this();
        this.read(reader);
    }

    /**
     * Factory Call
     */
    public static ThreadSearchResult init() {
         return new ThreadSearchResult();
    }

    public RidlValue ridlCopy() {
        return new ThreadSearchResult(this);
    }

    public ThreadSearchResult copy() {
        return new ThreadSearchResult(this);
    }

    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ThreadSearchResult";
    }

    public String ridlTypeName() {
        return "user.ThreadSearchResult";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mMessages);
        out.writeValue(mSummaries);
    }

    public static final Parcelable.Creator<ThreadSearchResult> CREATOR = new Parcelable.Creator<ThreadSearchResult>() {
        public ThreadSearchResult createFromParcel(Parcel in) {
            return new ThreadSearchResult(in);
        }

        public ThreadSearchResult[] newArray(int size) {
            return new ThreadSearchResult[size];
        }
    };

    /**
     * No numeric id maps to a field, so every tag carrying an id gets -1 and read stores its value
     * as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        // Switching on the first character narrows the candidates before the full equals check. A
        // null or empty name switches on 0 and falls through to -1.
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            case 'm': {
                    if (name.equals($NAME_MESSAGES)) return $INDEX_MESSAGES;
                    break;
                }
            case 's': {
                    if (name.equals($NAME_SUMMARIES)) return $INDEX_SUMMARIES;
                    break;
                }
            default:
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ThreadSearchResult> ridlFactory() {
        return new $Factory();
    }

    /**
     * Produces an empty instance with both flags false, which validate rejects until it is filled,
     * for example by read.
     */
    private static class $Factory implements RidlValueFactory<ThreadSearchResult> {
        public ThreadSearchResult getValue() throws RidlProtocolException {
            return new ThreadSearchResult();
        }
    }

    /**
     * Required field: messages
     */
    public ThreadSearchResult setMessages(List<ThreadMessage> messages) {
        // The list is stored as given, without copying. Passing null clears the flag, so
        // setMessages(null) has the same effect as fieldUnsetMessages.
        this.mMessages = messages;
        $fieldIsSet[$INDEX_MESSAGES] = (this.mMessages != null);
        return this;
    }

    public List<ThreadMessage> getMessages() {
        return mMessages;
    }

    public void fieldUnsetMessages() {
        this.$fieldIsSet[$INDEX_MESSAGES] = false;
        this.mMessages = null;
    }

    public boolean fieldIsSetMessages() {
        return $fieldIsSet[$INDEX_MESSAGES];
    }

    /**
     * Required field: summaries
     */
    public ThreadSearchResult setSummaries(List<ThreadSummary> summaries) {
        // As with messages, a null argument leaves the field unset and makes validate fail.
        this.mSummaries = summaries;
        $fieldIsSet[$INDEX_SUMMARIES] = (this.mSummaries != null);
        return this;
    }

    public List<ThreadSummary> getSummaries() {
        return mSummaries;
    }

    public void fieldUnsetSummaries() {
        this.$fieldIsSet[$INDEX_SUMMARIES] = false;
        this.mSummaries = null;
    }

    public boolean fieldIsSetSummaries() {
        return $fieldIsSet[$INDEX_SUMMARIES];
    }


    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        $required_fields_check:
        {
            // Fills this object in place. Fields absent from the stream keep their previous
            // values, and new unknown tags are appended to any already held. The reader must be
            // positioned on a struct begin.
            if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'ThreadSearchResult'");
            reader.consume();

            while (!reader.isStructEnd()) {
                if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'ThreadSearchResult'");
                final RidlTag $tag$ = reader.getTag();
                // Tags with an id resolve through the id lookup, all others by name. A result of
                // -1 sends the value to the default branch.
                final int $index$ = $tag$.hasId() ? ridlFieldIndex($tag$.getId()) : ridlFieldIndex($tag$.getName());

                switch ($index$) {
                    case $INDEX_MESSAGES: {
                        if (reader.isListBegin()) {
                            reader.consume();
                            List<ThreadMessage> tmp0;
                            int size0 = reader.getListSize();
                            // A negative reported size becomes 0. The size only sets the initial
                            // ArrayList capacity; the loop itself stops at the list end marker.
                            if (size0 <= 0) size0 = 0;
                            tmp0 = new ArrayList<ThreadMessage>(size0);

                            while (!reader.isListEnd()) {
                                if (reader.isStructBegin()) {
                                    ThreadMessage tmp1 = new ThreadMessage();
                                    tmp1.read(reader);
                                    tmp0.add(tmp1);
                                } else if (reader.isNull()) {
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting ThreadMessage for ThreadSearchResult.messages");
                                }
                            }

                            // The flag is set even for an empty list. consume then steps past the
                            // list end marker.
                            this.setMessages(tmp0);
                            reader.consume();

                        } else if (reader.isNull()) {
                            // A null value leaves messages unset, so the validate call at the end
                            // of read throws.
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<ThreadMessage> for ThreadSearchResult.messages");
                        }
                        break;
                    }
                    case $INDEX_SUMMARIES: {
                        if (reader.isListBegin()) {
                            reader.consume();
                            List<ThreadSummary> tmp0;
                            int size0 = reader.getListSize();
                            if (size0 <= 0) size0 = 0;
                            tmp0 = new ArrayList<ThreadSummary>(size0);

                            while (!reader.isListEnd()) {
                                if (reader.isStructBegin()) {
                                    ThreadSummary tmp1 = new ThreadSummary();
                                    tmp1.read(reader);
                                    tmp0.add(tmp1);
                                } else if (reader.isNull()) {
                                    reader.consume();
                                } else {
                                    throw new RidlProtocolException("expecting ThreadSummary for ThreadSearchResult.summaries");
                                }
                            }

                            this.setSummaries(tmp0);
                            reader.consume();

                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<ThreadSummary> for ThreadSearchResult.summaries");
                        }
                        break;
                    }
                    default: {
                        // Created lazily, so an object that never met an unknown tag keeps null
                        // here.
                        if ($unknownFields == null) {
                            $unknownFields = new ArrayList<UnknownField>();
                        }
                        $unknownFields.add(new UnknownField($tag$, RidlAnyValue.readValue(reader)));
                    }
                }
            }
            reader.consume();
        }
        // Runs only after the whole struct has been consumed. A missing required list is therefore
        // reported after the reader has already moved past this struct.
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Once validate passes, both lists are non-null, so the size() calls below are safe. An
        // unset list throws before anything is written.
        validate();

        writer.writeStructBegin();

        writer.writeTag("messages");
        writer.writeListBegin(mMessages.size());
        for (ThreadMessage tmp0 : mMessages) {
            tmp0.write(writer);
        }
        writer.writeListEnd();

        writer.writeTag("summaries");
        writer.writeListBegin(mSummaries.size());
        for (ThreadSummary tmp0 : mSummaries) {
            tmp0.write(writer);
        }
        writer.writeListEnd();

        // Unknown fields are written after the known ones. Tags this class does not recognize
        // survive a read-write round trip, but their original position is not kept.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // Only the flags are checked, so an empty list is accepted.
        if (!$fieldIsSet[$INDEX_MESSAGES]) {
            throw new RidlProtocolException("Required field 'messages' for struct 'ThreadSearchResult' is unset");
        }
        if (!$fieldIsSet[$INDEX_SUMMARIES]) {
            throw new RidlProtocolException("Required field 'summaries' for struct 'ThreadSearchResult' is unset");
        }
    }
}
