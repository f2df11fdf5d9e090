/*
 * Holds a one-field request, a thread id string, and converts it between the ridl wire protocol
 * (read and write), Android Parcels (writeToParcel and CREATOR) and in-memory copies. A
 * single-slot flag array marks whether threadId holds a value. The setter, unsetter, read and the
 * Parcel and copy constructors keep that flag in step, and validate requires it both at the end of
 * read and before write. Tags other than threadId are collected as unknown fields and written back
 * after threadId.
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

public class DeleteThreadRequest extends RidlValueBase implements Parcelable {
    public static DeleteThreadRequest init() {
        return new DeleteThreadRequest();
    }

    public DeleteThreadRequest() {
    }

    @Override
    public RidlValue ridlCopy() {
        return new DeleteThreadRequest(this);
    }

    public DeleteThreadRequest copy() {
        return new DeleteThreadRequest(this);
    }

    /**
     * Reads the flag array and then the thread id, the order writeToParcel writes them. The array
     * read here replaces the initialized one.
     */
    private DeleteThreadRequest(Parcel in) {
        ClassLoader cl = DeleteThreadRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
    }

    public DeleteThreadRequest(DeleteThreadRequest that) {
        // Copies one flag into this instance's own array. The unknown-field list is rebuilt entry
        // by entry, and a null source list stays null.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
    }

    public DeleteThreadRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
    }

    /**
     * Maps no numeric ids, so any tag that carries an id yields -1 and ends up among the unknown
     * fields.
     */
    private static final int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static final int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Only names starting with 't' are compared. "threadId" returns 0, and null, empty or any
        // other name returns -1.
        switch (name.charAt(0)) {
            case 't':
                if (name.equals($NAME_THREADID)) {
                    return $INDEX_THREADID;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<DeleteThreadRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<DeleteThreadRequest> {
        public DeleteThreadRequest getValue() throws RidlProtocolException {
            return new DeleteThreadRequest();
        }
    }

    /**
     * Slot 0 is threadId, which the setter, unsetter and validate address by literal position.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private static final int $INDEX_THREADID = 0;
    private static final String $NAME_THREADID = "threadId";
    private String mThreadId;

    public DeleteThreadRequest setThreadId(String threadId) {
        mThreadId = threadId;
        // A null argument leaves the flag cleared, so the request still fails validate.
        $fieldIsSet[0] = mThreadId != null;
        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        $fieldIsSet[0] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[0];
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<DeleteThreadRequest> CREATOR
            = new Parcelable.Creator<DeleteThreadRequest>() {
        public DeleteThreadRequest createFromParcel(Parcel in) {
            return new DeleteThreadRequest(in);
        }

        public DeleteThreadRequest[] newArray(int size) {
            return new DeleteThreadRequest[size];
        }
    };

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'DeleteThreadRequest'");
        }
        reader.consume();
        // Loops until the struct end marker, resolving each tag by numeric id when present and by
        // name otherwise.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'DeleteThreadRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for DeleteThreadRequest.threadId");
                    }
                    break;

                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // The end marker is consumed before validate, so the reader is already past this struct if
        // validation throws.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Once validate succeeds, threadId is non-null, so it is written unconditionally; unknown
        // fields follow it before the struct end.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "DeleteThreadRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.DeleteThreadRequest";
    }


    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'DeleteThreadRequest' is unset");
        }

    }

    private List<UnknownField> $unknownFields;
}
