/*
 * Holds an optional list of string ids for the user namespace and moves it between three forms:
 * the tag-based RIDL protocol stream, an Android Parcel and an independent copy. read walks a
 * struct, maps each tag to a field slot through ridlFieldIndex, fills the list through setIds and
 * keeps unrecognised tags as unknown fields. write emits the list only when it is present and
 * flagged as set, then replays the unknown fields. The $fieldIsSet array is shared state that
 * setters, unsetters, copies, parcels and write all read or update, so the list and its flag must
 * change together.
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

public class GetContactsByIdsRequest extends RidlValueBase implements Parcelable {
    private static final String $NAME_IDS = "ids";

    private static final int $INDEX_IDS = 0;

    /**
     * No field of this type carries a numeric id, so any tag that arrives with an id resolves to
     * -1 and is stored as an unknown field.
     */
    private static int ridlFieldIndex(int fieldId) {
        return -1;
    }

    /**
     * The first character picks the one candidate name before the full string compare; "ids" maps
     * to slot 0, and anything else, including a null or empty name, gives -1.
     */
    private static int ridlFieldIndex(String fieldName) {
        int $ridlFieldIndex = -1;
        if ((fieldName != null) && (fieldName.length() != 0)) {
            switch (fieldName.charAt(0)) {
                case 'i':
                    if (fieldName.equals($NAME_IDS)) {
                        $ridlFieldIndex = $INDEX_IDS;
                    }
                    break;
            }
        }
        return $ridlFieldIndex;
    }

    /**
     * Each call hands out a new factory whose getValue yields an empty instance with no fields
     * set.
     */
    public static RidlValueFactory<GetContactsByIdsRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetContactsByIdsRequest> {
        public GetContactsByIdsRequest getValue() throws RidlProtocolException {
            return new GetContactsByIdsRequest();
        }
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which reads values in the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<GetContactsByIdsRequest> CREATOR = new Parcelable.Creator<GetContactsByIdsRequest>() {
        public GetContactsByIdsRequest createFromParcel(Parcel in) {
            return new GetContactsByIdsRequest(in);
        }

        @Override
        public GetContactsByIdsRequest[] newArray(int size) {
            return new GetContactsByIdsRequest[size];
        }
    };

    // Initialize
    public static GetContactsByIdsRequest init() {
        return new GetContactsByIdsRequest();
    }

    // constructor for copy()
    public GetContactsByIdsRequest(GetContactsByIdsRequest that)
    {
        // Flags are copied into this instance's own array, created by the field initializer, so
        // later set or unset calls on either object do not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Unknown fields stay null when the source has none; otherwise each entry is duplicated
        // through UnknownField's copy constructor instead of sharing the list.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // copy IDS
        if (that.mIds != null) {
            // A new list is built so that editing the copy's list leaves the source's untouched;
            // the strings themselves are shared, and null entries are carried over as they are.
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mIds) {
                tmpList0.add(tmpValue0);
            }
            mIds = tmpList0;
        }
    }

    // constructor for read(RidlProtocolReader) throws RidlProtocolException
    public GetContactsByIdsRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // call initializer
        this();

        // this() runs first so the flag array exists before read starts setting flags.
        read(reader);
    }

    // RidlCopy and Copy implementations
    @Override
    public RidlValue ridlCopy() {
        return new GetContactsByIdsRequest(this);
    }

    public GetContactsByIdsRequest copy() {
        return new GetContactsByIdsRequest(this);
    }

    // Unknown Fields
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private List<UnknownField> $unknownFields;

    // Names / types / descriptions
    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetContactsByIdsRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetContactsByIdsRequest";
    }

    // Data members
    private List<String> mIds;

    // Is Set
    private boolean[] $fieldIsSet = new boolean[1];

    // Constructor
    public GetContactsByIdsRequest() {
        // init bitfields to false
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag array is read first, then the list, mirroring writeToParcel; the array read here
     * replaces the one from the field initializer.
     */
    private GetContactsByIdsRequest(Parcel in) {
        ClassLoader cl = GetContactsByIdsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mIds = (List<String>) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mIds);
    }

    // Getters / Setters / FieldIsSetters
    public GetContactsByIdsRequest setIds(List<String> ids) {
        // Passing null clears the set flag, so setIds(null) behaves like fieldUnsetIds and write
        // will omit the field.
        mIds = ids;
        $fieldIsSet[$INDEX_IDS] = mIds != null;
        return this;
    }

    public List<String> getIds() {
        return mIds;
    }

    public void fieldUnsetIds() {
        $fieldIsSet[$INDEX_IDS] = false;
        mIds = null;
    }

    public boolean fieldIsSetIds() {
        return $fieldIsSet[$INDEX_IDS];
    }

    // Reader
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The stream must open with a struct begin; anything else aborts before the instance is
        // changed.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetContactsByIdsRequest'");
        }
        reader.consume();

        // Each pass handles one tag and its value until the struct end marker is reached.
        while (!reader.isStructEnd()) {
            // only tags allowed inside structs
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetContactsByIdsRequest'");
            }
            RidlTag tag = reader.getTag();
            int $ridlFieldIndex;
            if (tag.hasId()) {
                $ridlFieldIndex = ridlFieldIndex(tag.getId());
            } else {
                $ridlFieldIndex = ridlFieldIndex(tag.getName());
            }
            switch ($ridlFieldIndex) {
                case $INDEX_IDS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // Initial capacity comes from the announced list size, with zero used when
                        // that size is zero or negative.
                        List<String> tmp0 = new ArrayList<String>(reader.getListSize() > 0 ? reader.getListSize() : 0);
                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                tmp0.add(reader.getStringValue());
                            } else if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting string for GetContactsByIdsRequest.ids");
                            }
                        }
                        // Stored once all items are read; an explicit null for the whole field
                        // (next branch) leaves it unset instead of storing an empty list.
                        setIds(tmp0);
                        reader.consume(); // end of list
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<string> for GetContactsByIdsRequest.ids");
                    }
                    break;
                default:
                    // The list is created lazily, so unknownFields() returns null until at least
                    // one unrecognised tag has been read.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // The value is read generically and kept with its tag, so write can send it
                    // back out after the known fields.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume(); // end of struct

        validate();
    }

    // Writer
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        // The field is written only when the list is non-null and its flag is set; otherwise no
        // tag for it appears in the output.
        if ((mIds != null) && $fieldIsSet[$INDEX_IDS]) {
            writer.writeTag($NAME_IDS);
            // The declared size is the full list length, null entries included.
            writer.writeListBegin(mIds.size());
            for (String tmp0 : mIds) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        // Unknown fields follow the known one, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // Validate
    public void validate() throws RidlProtocolException {
    }
}
