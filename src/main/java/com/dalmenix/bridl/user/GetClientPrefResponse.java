/*
 * Holds one optional map of string keys to string values as a ridl struct value that can travel
 * through the ridl protocol and through an Android Parcel. read walks the struct from a
 * RidlProtocolReader and sends each tag through ridlFieldIndex. A matched tag fills the map
 * through setResult, and every tag it can't match is kept as an UnknownField. write emits the map
 * as a nested struct of tag/string pairs, then the kept unknown fields. The $fieldIsSet array is
 * shared by the setters, the copy constructor, the parcel code and write, and records whether the
 * map counts as present.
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
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetClientPrefResponse extends RidlValueBase implements RidlValue, Parcelable {

    /**
     * One flag per declared field, indexed by the $INDEX_ constants; write emits a field only when
     * its flag is true.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unmatched tag; the copy constructor and write both treat null
     * as having no unknown fields.
     */
    private List<UnknownField> $unknownFields;

    /*
     * Parcelable methods
     */

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<GetClientPrefResponse> CREATOR
            = new Parcelable.Creator<GetClientPrefResponse>() {
        @Override
        public GetClientPrefResponse createFromParcel(Parcel p) {
            return new GetClientPrefResponse(p);
        }

        @Override
        public GetClientPrefResponse[] newArray(int size) {
            return new GetClientPrefResponse[size];
        }
    };

    private GetClientPrefResponse(Parcel in) {
        ClassLoader loader = GetClientPrefResponse.class.getClassLoader();
        // Reads must follow the order writeToParcel wrote in: the flag array first, then the map.
        // This replaces the array made by the field initializer.
        $fieldIsSet = (boolean[]) in.readValue(loader);

        mResult = (Map<String, String>) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the flags and the map go into the parcel; the unknown fields are not written, so an
        // instance rebuilt from a parcel has none.
        out.writeValue($fieldIsSet);

        out.writeValue(mResult);
    }

    /*
     * Constructors
     */

    public GetClientPrefResponse() {
    }

    /**
     * Builds an empty value and fills it from the reader; a malformed stream surfaces as a
     * RidlProtocolException thrown by read.
     */
    public GetClientPrefResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetClientPrefResponse init() {
        return new GetClientPrefResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetClientPrefResponse(this);
    }

    public GetClientPrefResponse copy() {
        return new GetClientPrefResponse(this);
    }

    /**
     * Copies the flags element by element and each unknown field through its own copy constructor.
     * The map goes into a new HashMap, so later puts on either map don't reach the other, while
     * the key and value strings themselves are shared.
     */
    public GetClientPrefResponse(GetClientPrefResponse from) {
        System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (from.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField v: from.$unknownFields) {
                $unknownFields.add(new UnknownField(v));
            }
        }
        if (from.mResult != null) {
            Map<String, String> resultCopy = new HashMap<String, String>();
            Map<String, String> source = from.mResult;
            for (Map.Entry<String, String> entry: source.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                resultCopy.put(key, value);
            }
            mResult = resultCopy;
        }
    }

    /**
     * Returns the live list, or null when no unknown tag was read.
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
        return "GetClientPrefResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetClientPrefResponse";
    }

    /*
     * Field result
     */

    private static final int $INDEX_RESULT = 0;
    private static final String $NAME_RESULT = "result";

    private Map<String, String> mResult;

    /**
     * The flag follows the argument, so setResult(null) leaves the field unset and write skips it.
     * The map is stored as given, not copied.
     */
    public GetClientPrefResponse setResult(Map<String, String> val) {
        mResult = val;
        $fieldIsSet[$INDEX_RESULT] = mResult != null;
        return this;
    }

    public Map<String, String> getResult() {
        return mResult;
    }

    public void fieldUnsetResult() {
        $fieldIsSet[$INDEX_RESULT] = false;
        mResult = null;
    }

    public boolean fieldIsSetResult() {
        return $fieldIsSet[$INDEX_RESULT];
    }

    /*
     * Field introspection
     */

    private static int ridlFieldIndex(int id) {
        // No field here is matched by numeric id, so every id-tagged entry ends up among the
        // unknown fields.
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        // Guards the charAt(0) below against null or empty names.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // The first character narrows the candidates before the full equals check. "result" maps
        // to index 0, while a name like "rank" passes the 'r' case, fails equals and returns -1.
        switch (name.charAt(0)) {
            case 'r':
                if (name.equals($NAME_RESULT)) {
                    return $INDEX_RESULT;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /*
     * Factory
     */

    private static class $Factory implements RidlValueFactory<GetClientPrefResponse> {
        @Override
        public GetClientPrefResponse getValue() throws RidlProtocolException {
            return new GetClientPrefResponse();
        }
    }

    /**
     * Each call returns a new factory whose getValue yields an empty instance with no flags set.
     */
    public static RidlValueFactory<GetClientPrefResponse> ridlFactory() {
        return new $Factory();
    }

    /*
     * Protocol implementation
     */

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // No field is required, so validate never throws here; both write and read still call it.
        validate();

        writer.writeStructBegin();
        // The map is written only when it is non-null and flagged. It goes out as a nested struct
        // whose tags are the map keys and whose values are strings, so an empty map still gives a
        // begin/end pair.
        if (mResult != null && $fieldIsSet[$INDEX_RESULT]) {
            writer.writeTag($NAME_RESULT);
            writer.writeStructBegin();

            Map<String, String> map = mResult;
            for (Map.Entry<String, String> entry: map.entrySet()) {
                String key = entry.getKey();
                writer.writeTag(key);
                String value = entry.getValue();
                writer.writeString(value);
            }

            writer.writeStructEnd();
        }
        // Unknown fields are replayed after the known ones, so tags this type can't interpret
        // survive a read/write round trip.
        if ($unknownFields != null) {
            for (UnknownField uf: $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The value must open with a struct begin; anything else is rejected before any state
        // changes.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetClientPrefResponse'");
        }
        reader.consume();

        // Each pass handles one tag and its value, until the struct end marker.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetClientPrefResponse'");
            }

            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            // An index of -1 falls to default, which keeps the tag together with the value read by
            // RidlAnyValue.readValue.
            switch (index) {
                case $INDEX_RESULT:
                    // A nested struct holds the map entries: each tag becomes a key and each
                    // string becomes its value. A null value is consumed and its key dropped, so
                    // {a:"x", b:null} yields a map holding only a.
                    if (reader.isStructBegin()) {
                        Map<String, String> map =  new HashMap<String, String>();
                        reader.consume();

                        while (!reader.isStructEnd()) {
                            String key = RidlUtil.getStringKey(reader.getTag());
                            String value;
                            if (reader.isString()) {
                                value = reader.getStringValue();
                                map.put(key, value);
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting string for GetClientPrefResponse.result");
                            } else {
                                reader.consume();
                            }
                        }
                        // Even an empty nested struct sets the field, since setResult flags any
                        // non-null map.
                        setResult(map);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting map<string> for GetClientPrefResponse.result");
                    }
                    // Consumes the map's struct end, or the null token when the field was sent as
                    // null, which leaves the field unset.
                    reader.consume();
                    break;
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes this struct's own end marker before validate runs.
        reader.consume();

        validate();
    }

    public void validate() throws RidlProtocolException {
    }
}
