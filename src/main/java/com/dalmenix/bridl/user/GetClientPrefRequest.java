/*
 * Represents a request carrying one optional list of string keys, with read, write, copy and
 * Parcel support. One flag records whether the list is set. setKeys raises it only for a non-null
 * list, and write emits the list only when both the flag and the list are present. Read builds a
 * fresh ArrayList from the stream, skipping null elements, and keeps unrecognized tags as
 * UnknownField entries that write appends after the keys. The Parcel form carries the flag array
 * and the list.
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

public class GetClientPrefRequest extends RidlValueBase implements Parcelable {
    // Construction API

    public static GetClientPrefRequest init() {
        return new GetClientPrefRequest();
    }

    /**
     * Starts with mKeys null and its flag false.
     */
    public GetClientPrefRequest() {

    }

    public GetClientPrefRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    // Copying API

    @Override
    public RidlValue ridlCopy() {
        return copy();
    }

    public GetClientPrefRequest copy() {
        return new GetClientPrefRequest(this);
    }

    public GetClientPrefRequest(GetClientPrefRequest other) {
        // Copies the flag into this instance's own one-slot array.
        System.arraycopy(other.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (other.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : other.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // The list is rebuilt so the copies do not share it; elements are added as they are, null
        // entries included, since no null check is made here.
        if (other.mKeys != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : other.mKeys) {
                tmpList0.add(tmpValue0);
            }
            this.mKeys = tmpList0;
        }
    }

    /**
     * Live list, null until an unknown tag is read or copied.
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
        return "GetClientPrefRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetClientPrefRequest";
    }

    // Parcelable API

    public static final Parcelable.Creator<GetClientPrefRequest> CREATOR
        = new Parcelable.Creator<GetClientPrefRequest>() {
        
        @Override
        public GetClientPrefRequest createFromParcel(Parcel in) {
            return new GetClientPrefRequest(in);
        }
        
        @Override
        public GetClientPrefRequest[] newArray(int size) {
            return new GetClientPrefRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private GetClientPrefRequest(Parcel in) {
        ClassLoader loader = GetClientPrefRequest.class.getClassLoader();
        // Order must match writeToParcel: flag array, then the list.
        this.$fieldIsSet = (boolean[])in.readValue(loader);
        this.mKeys = (List<String>)in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mKeys);
    }

    // field accessors

    /**
     * This method matches field id's to the field index.
     *
     * @param id
     *      field id number.
     * @return 
     *      field index or -1 if not found.
     */
    private static int ridlFieldIndex(int id) {
        // No numeric ids are mapped; id-bearing tags fall into read's unknown-field branch.
        switch (id) {
        default: return -1;
        }
    }

    /**
     * This method matches field names to the field index.
     *
     * @param name
     *      field name.
     * @return 
     *      field index or -1 if not found.
     */
    private static int ridlFieldIndex(String name) {
        // Avoids charAt(0) on an empty name.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Only names starting with 'k' reach the full comparison: "keys" returns 0, "key" returns
        // -1.
        switch (name.charAt(0)) {
        case 'k':
            if (GetClientPrefRequest.$NAME_KEYS.equals(name)) {
                return GetClientPrefRequest.$INDEX_KEYS;
            }
            break;
        }
        return -1;
    }

    // field fields

    private boolean[] $fieldIsSet = new boolean[1];

    // fields

    private List<UnknownField> $unknownFields;

    /**
     * Null when unset; read only stores a newly built list here.
     */
    private List<String> mKeys;

    private static final int $INDEX_KEYS = 0;

    private static final String $NAME_KEYS = "keys";

    // $Factory

    private static class $Factory implements RidlValueFactory<GetClientPrefRequest> {
        @Override
        public GetClientPrefRequest getValue() throws RidlProtocolException {
            // Factory instances start with nothing set.
            return new GetClientPrefRequest();
        }
    }

    /**
     * Gets $Factory.
     *
     * @return 
     *      $Factory.
     */
    public static RidlValueFactory<GetClientPrefRequest> ridlFactory() {
        return new $Factory();
    }

    // methods specific to keys

    /**
     * Sets mKeys.
     *
     * @param keys
     *      List of keys.
     * @return
     *     this GetClientPrefRequest instance.
     */
    public GetClientPrefRequest setKeys(List<String> keys) {
        // The list is kept by reference, so a caller's later edits appear in what write emits.
        mKeys = keys;
        // Passing null clears the flag, matching fieldUnsetKeys.
        $fieldIsSet[$INDEX_KEYS] = mKeys != null;
        return this;
    }

    /**
     * Gets mKeys.
     *
     * @return 
     *      List of keys.
     */
    public List<String> getKeys() {
        return mKeys;
    }

    /**
     * Sets mKeys to the default value and marks it as unset.
     */
    public void fieldUnsetKeys() {
        $fieldIsSet[$INDEX_KEYS] = false;
        mKeys = null;
    }

    /**
     * Returns true if mKeys is set, false otherwise.
     */
    public boolean fieldIsSetKeys() {
        return $fieldIsSet[$INDEX_KEYS];
    }

    // read

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        // Reading must start on a struct-begin token; consume moves past it before the tag loop.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetClientPrefRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetClientPrefRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // An id, when present, wins over a name.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_KEYS:
                {
                    if (reader.isListBegin()) {
                        reader.consume();
                        // Size is only a capacity hint, clamped to 0 when not positive; isListEnd
                        // decides when elements stop.
                        int size0 = reader.getListSize();
                        if (size0 <= 0) size0 = 0;
                        List<String> tmp0 = new ArrayList<String>(size0);
                        while (!reader.isListEnd()) {
                            String tmp1;
                            // Each element must be a string; any other type aborts the whole read
                            // with RidlProtocolException.
                            if (reader.isString()) {
                                tmp1 = reader.getStringValue();
                            }
                            else if (reader.isNull()) {
                                // null elements are skipped
                                reader.consume();
                                continue;
                            }
                            else {
                                throw new RidlProtocolException("expecting string for GetClientPrefRequest.keys");
                            }
                            tmp0.add(tmp1);
                        }
                        // Even an empty list is stored, so "keys" given as [] marks the field set
                        // with no keys.
                        setKeys(tmp0);
                        // Consumes the list-end token.
                        reader.consume();
                    }
                    else if (reader.isNull()) {
                        // A null value leaves keys unset; this break exits the switch.
                        reader.consume();
                        break;
                    }
                    else {
                        throw new RidlProtocolException("expecting list<string> for GetClientPrefRequest.keys");
                    }
                }
                break;
            default:
                {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unrecognized values are parsed by RidlAnyValue and kept with their tags in
                    // arrival order.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
                break;
            }
        }
        // Consumes the struct-end token.
        reader.consume();

        validate();
    }

    // write

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates before writing anything.
        validate();

        writer.writeStructBegin();

        {
            // Needs both the flag and a non-null list.
            if (mKeys != null && $fieldIsSet[$INDEX_KEYS]) {
                writer.writeTag($NAME_KEYS);
                // The count passed up front is the full list size, one for each writeString call
                // below.
                writer.writeListBegin(mKeys.size());
                for (String tmp0 : mKeys) {
                    writer.writeString(tmp0);
                }
                writer.writeListEnd();
            }
        }
        // Unknown fields follow the keys, in read order.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // validate

    /**
     * Validates this GetClientPrefRequest.
     *
     * @throws RidlProtocolException 
     *      if any field is invalid.
     */
    public void validate() throws RidlProtocolException {

    }
}
