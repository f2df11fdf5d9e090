/*
 * Holds one required string, the thread id, and moves it between three forms: the RIDL struct
 * protocol through read and write, an Android Parcel through writeToParcel and CREATOR, and
 * in-memory copies through the copy constructor. A boolean array that runs parallel to the fields
 * records which fields are set, and the setter, the unset method, read and validate all keep it in
 * step with mThreadId. read matches fields only by name and keeps any tag it cannot match as an
 * UnknownField. Both read and write call validate, so neither completes while threadId is unset.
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

public class LeaveThreadRequest extends RidlValueBase implements Parcelable {

    public LeaveThreadRequest() {}

    /**
     * Rebuilds an instance from a Parcel by reading values in the same order writeToParcel wrote
     * them, flags first. The flag array read here replaces the default one-element array.
     */
    private LeaveThreadRequest(Parcel in) {
        final ClassLoader loader = LeaveThreadRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mThreadId = (String)in.readValue(loader);
    }

    public LeaveThreadRequest(final LeaveThreadRequest that) {
        // Copies the flags into this object's own array instead of sharing the source's, so a
        // later set or unset on either object does not affect the other. Unknown fields are copied
        // one by one into a new list for the same reason.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // Strings are immutable, so sharing the reference is enough here.
        this.mThreadId = that.mThreadId;
    }

    /**
     *  Constructor to read LeaveThreadRequest from RIDL protocol.
     */
    public LeaveThreadRequest(final RidlProtocolReader reader) throws RidlProtocolException {
        // Starts from an empty instance and lets read fill it. read throws if the stream is not a
        // well-formed struct or if threadId is still unset at the end.
        this();
        read(reader);
    }

    /**
     *  Create a new instance of the type.
     */
    public static LeaveThreadRequest init() {
        return new LeaveThreadRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new LeaveThreadRequest(this);
    }

    /**
     *  Create a copy of LeaveThreadRequest.
     */
    public LeaveThreadRequest copy() {
        return new LeaveThreadRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "LeaveThreadRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.LeaveThreadRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel out, int flags) {
        // The order here fixes the Parcel layout, flags and then threadId, and it must match the
        // private Parcel constructor.
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
    }

    public static final Parcelable.Creator<LeaveThreadRequest> CREATOR = new Parcelable.Creator<LeaveThreadRequest>() {

        public LeaveThreadRequest createFromParcel(final Parcel in) {
            return new LeaveThreadRequest(in);
        }

        public LeaveThreadRequest[] newArray(int size) {
            return new LeaveThreadRequest[size];
        }

    };

    private final static int $INDEX_THREADID = 0;

    /**
     * No field has a numeric id, so a tag that carries an id always yields -1 and read keeps that
     * field as unknown.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Dispatches on the first character before comparing the full name. For example,
        // "threadId" starts with 't' and equals the constant, giving index 0, while "title" also
        // reaches case 't' but fails the comparison and returns -1.
        switch (name.charAt(0)) {
        case 't':
            if (name.equals($NAME_THREADID)) {
                return $INDEX_THREADID;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<LeaveThreadRequest> ridlFactory() {
        return new $Factory();
    }

    /** Name of field 'threadId'. */ 
    private final static String $NAME_THREADID = "threadId";


    private String mThreadId;

    /** set field 'threadId'. */
    public LeaveThreadRequest setThreadId(final String threadId) {
        mThreadId = threadId;
        // A null argument leaves the field marked unset, so to validate, setThreadId(null) has the
        // same effect as fieldUnsetThreadId.
        $fieldIsSet[$INDEX_THREADID] = mThreadId != null;
        return this;
    }

    /** Get field 'threadId'. */
    public String getThreadId() {
        return mThreadId;
    }

    /** Unset field 'threadId'. */
    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    /** Check if field 'threadId' is set. */
    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * One flag per field, indexed by the $INDEX constants. Whether a field is present is decided
     * by this array, not by its value.
     */
    private boolean[] $fieldIsSet = new boolean[1]; 
    /**
     * Stays null until read meets an unmatched tag, then holds each such tag with its value so
     * that write can emit them again.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LeaveThreadRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LeaveThreadRequest'");
            }

            RidlTag tag = reader.getTag();
            // Uses the numeric lookup when the tag carries an id and the name lookup otherwise. In
            // either case a result of -1 sends the value to the default branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (index) {

            case 0:
                // read field 'threadId' of type 'string'.
                if (reader.isString()) {
                    final String tmp$0 = reader.getStringValue();
                    setThreadId(tmp$0);
                } else if (reader.isNull()) {
                    // A null value is skipped and leaves threadId unset, so the validate call
                    // after the loop then throws.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for LeaveThreadRequest.threadId");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Stores the tag together with the value RidlAnyValue reads for it, so that write
                // can send it again after the known fields.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct-end marker that stopped the loop, then checks the required field.
        reader.consume();
        this.validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates before writing anything, so a missing threadId throws before the writer
        // receives a struct begin.
        this.validate();
        writer.writeStructBegin();

        // write field 'threadId'.
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);

        // Unknown fields follow the known one, in the order read stored them.
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields){
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /** Check that all required fields are set. */
    public void validate() throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'LeaveThreadRequest' is unset");
        }

    }

    private static class $Factory implements RidlValueFactory<LeaveThreadRequest> {
        public LeaveThreadRequest getValue() throws RidlProtocolException {
            return new LeaveThreadRequest();
        }
    }

}
