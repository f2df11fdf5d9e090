/*
 * Holds an optional list of DisplayAddress values under the name "groups" as a ridl struct value
 * for the ridl protocol and an Android Parcel. read sends each tag through ridlFieldIndex, builds
 * the list item by item from nested structs, and keeps unmatched tags as UnknownField entries.
 * write emits the list bracketed by its size, then those entries. The $fieldIsSet flag, set by
 * setGroups, decides whether write includes the list.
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

public class GetCommonGroupsResponse extends RidlValueBase implements RidlValue, Parcelable {

    /**
     * The one flag, for groups, is set by setGroups with a non-null list and cleared by
     * fieldUnsetGroups. The copy constructor copies it and the parcel constructor restores it.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

    /*
     * Parcelable methods
     */

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetCommonGroupsResponse> CREATOR
            = new Parcelable.Creator<GetCommonGroupsResponse>() {
        @Override
        public GetCommonGroupsResponse createFromParcel(Parcel p) {
            return new GetCommonGroupsResponse(p);
        }

        @Override
        public GetCommonGroupsResponse[] newArray(int size) {
            return new GetCommonGroupsResponse[size];
        }
    };

    private GetCommonGroupsResponse(Parcel in) {
        ClassLoader loader = GetCommonGroupsResponse.class.getClassLoader();
        // Read order mirrors writeToParcel: the flags, then the list. The unknown fields were not
        // written to the parcel and stay null.
        $fieldIsSet = (boolean[]) in.readValue(loader);

        mGroups = (List<DisplayAddress>) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mGroups);
    }

    /*
     * Constructors
     */

    public GetCommonGroupsResponse() {
    }

    public GetCommonGroupsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetCommonGroupsResponse init() {
        return new GetCommonGroupsResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetCommonGroupsResponse(this);
    }

    public GetCommonGroupsResponse copy() {
        return new GetCommonGroupsResponse(this);
    }

    /**
     * Builds a new ArrayList of item copies made by DisplayAddress.copy. Null items are skipped,
     * so a source list [a, null, b] copies to a two-item list.
     */
    public GetCommonGroupsResponse(GetCommonGroupsResponse from) {
        System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (from.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField v: from.$unknownFields) {
                $unknownFields.add(new UnknownField(v));
            }
        }
        if (from.mGroups != null) {
            List<DisplayAddress> groupsCopy = new ArrayList<DisplayAddress>();
            List<DisplayAddress> source = from.mGroups;
            for (DisplayAddress item: source) {
                if (item != null) {
                    groupsCopy.add(item.copy());
                }
            }
            mGroups = groupsCopy;
        }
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
        return "GetCommonGroupsResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetCommonGroupsResponse";
    }

    /*
     * Field groups
     */

    private static final int $INDEX_GROUPS = 0;
    private static final String $NAME_GROUPS = "groups";

    private List<DisplayAddress> mGroups;

    /**
     * The list is kept by reference, and a null argument clears the flag.
     */
    public GetCommonGroupsResponse setGroups(List<DisplayAddress> val) {
        mGroups = val;
        $fieldIsSet[$INDEX_GROUPS] = mGroups != null;
        return this;
    }

    public List<DisplayAddress> getGroups() {
        return mGroups;
    }

    public void fieldUnsetGroups() {
        $fieldIsSet[$INDEX_GROUPS] = false;
        mGroups = null;
    }

    public boolean fieldIsSetGroups() {
        return $fieldIsSet[$INDEX_GROUPS];
    }

    /*
     * Field introspection
     */

    private static int ridlFieldIndex(int id) {
        // Returns -1 for any id, so id-tagged entries go to the unknown fields.
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // The 'g' case narrows to the equals test: "groups" is index 0, while "gap" passes the
        // case but returns -1.
        switch (name.charAt(0)) {
            case 'g':
                if (name.equals($NAME_GROUPS)) {
                    return $INDEX_GROUPS;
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

    private static class $Factory implements RidlValueFactory<GetCommonGroupsResponse> {
        @Override
        public GetCommonGroupsResponse getValue() throws RidlProtocolException {
            return new GetCommonGroupsResponse();
        }
    }

    public static RidlValueFactory<GetCommonGroupsResponse> ridlFactory() {
        return new $Factory();
    }

    /*
     * Protocol implementation
     */

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // No field is required, so this never throws here.
        validate();

        writer.writeStructBegin();
        // Written only when present and flagged. The declared size comes from mGroups.size(), and
        // each item writes its own struct.
        if (mGroups != null && $fieldIsSet[$INDEX_GROUPS]) {
            writer.writeTag($NAME_GROUPS);
            writer.writeListBegin(mGroups.size());

            List<DisplayAddress> groups = mGroups;
            for (DisplayAddress item: groups) {
                item.write(writer);
            }

            writer.writeListEnd();
        }
        // Unknown fields follow the known ones, so unmatched tags survive a read/write round trip.
        if ($unknownFields != null) {
            for (UnknownField uf: $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetCommonGroupsResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetCommonGroupsResponse'");
            }

            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_GROUPS:
                    // getListSize only sets the initial capacity; the loop runs until the list end
                    // marker whatever that size says.
                    if (reader.isListBegin()) {
                        reader.consume();
                        int size = reader.getListSize();
                        // ArrayList rejects a negative capacity with IllegalArgumentException, so
                        // any size of zero or less becomes 0. A size of -1, for example, gives an
                        // empty list that still grows as items arrive.
                        if (size <= 0) {
                            size = 0;
                        }
                        List<DisplayAddress> groups =  new ArrayList<DisplayAddress>(size);

                        while (!reader.isListEnd()) {
                            // Each struct becomes a new DisplayAddress filled by its own read.
                            // Null entries are consumed and dropped, so [a, null, b] reads as two
                            // items.
                            if (reader.isStructBegin()) {
                                DisplayAddress item = new DisplayAddress();
                                item.read(reader);
                                groups.add(item);
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting DisplayAddress for GetCommonGroupsResponse.groups");
                            } else {
                                reader.consume();
                            }
                        }
                        // An empty list still sets the field, since setGroups flags any non-null
                        // list.
                        setGroups(groups);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<DisplayAddress> for GetCommonGroupsResponse.groups");
                    }
                    // Consumes the list end, or the null token when groups was sent as null, which
                    // leaves the field unset.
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
        // Consumes this struct's end marker; validate then accepts any content.
        reader.consume();

        validate();
    }

    public void validate() throws RidlProtocolException {
    }
}
