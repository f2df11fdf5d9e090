/*
 * Wraps a single required ThreadSummary as a tagged struct event. The summary is set with
 * setThreadSummary, deep-copied by the copy constructor, carried across Android Parcels, or parsed
 * by read from a RidlProtocolReader. read maps the "threadSummary" tag to slot 0 and keeps every
 * other tag as an unknown field. write emits the summary followed by any unknown fields. read ends
 * with validate and write begins with it, so an event whose summary flag is unset can be neither
 * parsed nor emitted.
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

/**
 * Notification to indicate that a {@link ThreadSummary} has been modified.
 */
public class ThreadModifiedEvent
        extends RidlValueBase
        implements Parcelable {

    /**
     * Tag name used by write; ridlFieldIndex compares against its own literal, so both must change
     * together.
     */
    private static final String $NAME_THREADSUMMARY = "threadSummary";

    private static final int $INDEX_THREADSUMMARY = 0;

    /**
     * Summary information for the thread which has been modified.
     */
    private ThreadSummary mThreadSummary;

    /**
     * One flag for the only field; the setter and unset method keep it false whenever
     * mThreadSummary is null.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Unmatched tags and their values in read order; stays null until the first one is read.
     */
    private List<UnknownField> $unknownFields;

    public ThreadModifiedEvent() {
    }

    /**
     * Copies the flag, duplicates each unknown field and deep-copies the summary with copy(), so
     * the copy shares no mutable parts with the source.
     */
    public ThreadModifiedEvent(ThreadModifiedEvent $that) {
        System.arraycopy($that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if ($that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField $uf : $that.$unknownFields) {
                this.$unknownFields.add(new UnknownField($uf));
            }
        }

        if ($that.mThreadSummary != null) {
            this.mThreadSummary = $that.mThreadSummary.copy();
        }
    }

    public ThreadModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Constructor for Parcelable implementation.
     */
    private ThreadModifiedEvent(Parcel in) {
        // Must read in the order writeToParcel writes: flag array, then summary; unknown fields
        // are not parcelled and are dropped.
        ClassLoader cl = ThreadModifiedEvent.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mThreadSummary = (ThreadSummary)in.readValue(cl);
    }

    public static ThreadModifiedEvent init() {
        return new ThreadModifiedEvent();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ThreadModifiedEvent(this);
    }

    public ThreadModifiedEvent copy() {
        return new ThreadModifiedEvent(this);
    }

    /**
     * Returns the internal list, not a copy, and null when none were read.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ThreadModifiedEvent";
    }

    @Override
    public String ridlTypeName() {
        return "user.ThreadModifiedEvent";
    }

    // RIDLVALUE SERVICE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadSummary);
    }

    public static final Creator<ThreadModifiedEvent> CREATOR = new Creator<ThreadModifiedEvent>() {
        public ThreadModifiedEvent createFromParcel(Parcel in) {
            return new ThreadModifiedEvent(in);
        }

        public ThreadModifiedEvent[] newArray(int size) {
            return new ThreadModifiedEvent[size];
        }
    };

    /**
     * Map string tag references to integer value that can be used for index
     * references into values.
     */
    private static int ridlFieldIndex(String $name) {
        // A null or empty name returns -1; otherwise the first character picks a branch, so
        // "threadSummary" returns 0 and "tag" returns -1.
        if ($name == null || $name.length() == 0) {
            return -1;
        }

        switch ($name.charAt(0)) {
            case 't':
                if ($name.equals("threadSummary")) return $INDEX_THREADSUMMARY;
                break;
        }
        return -1;
    }

    /**
     * Map number tag references to integer value that can be used for index
     * references into values.
     */
    private static int ridlFieldIndex(int $name) {
        // No ids are mapped, so every id tag is treated as unknown.
        switch ($name) {
        }
        return -1;
    }

    public static RidlValueFactory<ThreadModifiedEvent> ridlFactory() {
        return new $Factory();
    }

    // FIELD ACCESSOR METHODS

    public ThreadModifiedEvent setThreadSummary(ThreadSummary threadSummary) {
        this.mThreadSummary = threadSummary;
        // Null clears both the value and the flag, after which validate fails.
        $fieldIsSet[$INDEX_THREADSUMMARY] = (this.mThreadSummary != null);
        return this;
    }

    public ThreadSummary getThreadSummary() {
        return mThreadSummary;
    }

    public void fieldUnsetThreadSummary() {
        $fieldIsSet[$INDEX_THREADSUMMARY] = false;
        this.mThreadSummary = null;
    }

    public boolean fieldIsSetThreadSummary() {
        return $fieldIsSet[$INDEX_THREADSUMMARY];
    }

    // READ

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // Requires and consumes the struct begin, then reads tag and value pairs until the struct
        // end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadModifiedEvent'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            int $index = -1;

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadModifiedEvent'");
            }
            RidlTag $tag = reader.getTag();
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            }
            else {
                $index = ridlFieldIndex($tag.getName());
            }

            switch ($index) {
                case $INDEX_THREADSUMMARY:
                    // A nested struct is parsed into a fresh ThreadSummary; an explicit null is
                    // consumed and leaves the field unchanged, and the final validate rejects the
                    // event if the summary is still unset.
                    if (reader.isStructBegin()) {
                        ThreadSummary tmp0 = new ThreadSummary();
                        tmp0.read(reader);
                        setThreadSummary(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting ThreadSummary for ThreadModifiedEvent.threadSummary");
                    }
                    break;
                // Any other tag's value is read generically and kept so write can send it back.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end and then insists that the summary was set.
        reader.consume();
        validate();
    }

    // WRITE

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first guarantees that mThreadSummary is non-null for the unconditional write
        // below.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_THREADSUMMARY);
        this.mThreadSummary.write(writer);
        if ($unknownFields != null) {
            for (UnknownField $field : $unknownFields) {
                $field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // VALIDATE

    public void validate() throws RidlProtocolException {
        // The summary is the only field, and it is required.
        if (!$fieldIsSet[$INDEX_THREADSUMMARY]) {
            throw new RidlProtocolException("Required field 'threadSummary' for struct 'ThreadModifiedEvent' is unset");
        }
    }

    /**
     * Returns an empty event that is not yet valid.
     */
    private static class $Factory implements RidlValueFactory<ThreadModifiedEvent> {
        @Override
        public ThreadModifiedEvent getValue()
                throws RidlProtocolException {
            return new ThreadModifiedEvent();
        }
    }

}
