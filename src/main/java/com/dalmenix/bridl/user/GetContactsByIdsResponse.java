/*
 * Carries an optional list of Contact structs for the user namespace and converts it to and from
 * the tag-based RIDL stream, an Android Parcel and a deep copy. read maps each tag to a slot with
 * ridlFieldIndex, builds each Contact by calling its own read on the same reader, and keeps
 * unrecognised tags as unknown fields. write writes the non-null contacts through each Contact's
 * write, then the unknown fields. setContacts, fieldUnsetContacts, the copy constructor and the
 * Parcel path keep the list and its entry in $fieldIsSet in step, and write needs both before it
 * emits the field.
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

public class GetContactsByIdsResponse extends RidlValueBase implements Parcelable {
    private static final String $NAME_CONTACTS = "contacts";

    private static final int $INDEX_CONTACTS = 0;

    /**
     * No field has a numeric id, so id-tagged entries always resolve to -1 and end up among the
     * unknown fields.
     */
    private static int ridlFieldIndex(int fieldId) {
        return -1;
    }

    /**
     * Only the exact name "contacts" maps to slot 0; a null, empty or other name gives -1.
     */
    private static int ridlFieldIndex(String fieldName) {
        int $ridlFieldIndex = -1;
        if ((fieldName != null) && (fieldName.length() != 0)) {
            switch (fieldName.charAt(0)) {
                case 'c':
                    if (fieldName.equals($NAME_CONTACTS)) {
                        $ridlFieldIndex = $INDEX_CONTACTS;
                    }
                    break;
            }
        }
        return $ridlFieldIndex;
    }

    /**
     * Returns a fresh factory whose getValue builds an empty response with no fields set.
     */
    public static RidlValueFactory<GetContactsByIdsResponse> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetContactsByIdsResponse> {
        public GetContactsByIdsResponse getValue() throws RidlProtocolException {
            return new GetContactsByIdsResponse();
        }
    }

    /**
     * Delegates to the private Parcel constructor, which must read in writeToParcel's order.
     */
    public static final Parcelable.Creator<GetContactsByIdsResponse> CREATOR = new Parcelable.Creator<GetContactsByIdsResponse>() {
        public GetContactsByIdsResponse createFromParcel(Parcel in) {
            return new GetContactsByIdsResponse(in);
        }

        @Override
        public GetContactsByIdsResponse[] newArray(int size) {
            return new GetContactsByIdsResponse[size];
        }
    };

    // Initialize
    public static GetContactsByIdsResponse init() {
        return new GetContactsByIdsResponse();
    }

    // constructor for copy()
    public GetContactsByIdsResponse(GetContactsByIdsResponse that)
    {
        // Flags are copied into the new instance's own array, so the two objects never share flag
        // state.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Each unknown field is duplicated with UnknownField's copy constructor; a null list stays
        // null.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // copy CONTACTS
        if (that.mContacts != null) {
            // Deep copy: each Contact is copied with its copy(), and null entries are dropped, so
            // a source list [a, null, b] becomes a two-element copy.
            List<Contact> tmpList0 = new ArrayList<Contact>();
            for (Contact tmpValue0 : that.mContacts) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mContacts = tmpList0;
        }
    }

    // constructor for read(RidlProtocolReader) throws RidlProtocolException
    public GetContactsByIdsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // call initializer
        this();

        // The no-argument constructor runs first so the flag array exists before read sets flags.
        read(reader);
    }

    // RidlCopy and Copy implementations
    @Override
    public RidlValue ridlCopy() {
        return new GetContactsByIdsResponse(this);
    }

    public GetContactsByIdsResponse copy() {
        return new GetContactsByIdsResponse(this);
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
        return "GetContactsByIdsResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetContactsByIdsResponse";
    }

    // Data members
    private List<Contact> mContacts;

    // Is Set
    private boolean[] $fieldIsSet = new boolean[1];

    // Constructor
    public GetContactsByIdsResponse() {
        // init bitfields to false
    }

    // Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the flag array, then the list, in the same order writeToParcel writes them; the array
     * read here replaces the default one.
     */
    private GetContactsByIdsResponse(Parcel in) {
        ClassLoader cl = GetContactsByIdsResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<Contact>) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mContacts);
    }

    // Getters / Setters / FieldIsSetters
    public GetContactsByIdsResponse setContacts(List<Contact> contacts) {
        // A null list clears the flag, so write will leave the field out.
        mContacts = contacts;
        $fieldIsSet[$INDEX_CONTACTS] = mContacts != null;
        return this;
    }

    public List<Contact> getContacts() {
        return mContacts;
    }

    public void fieldUnsetContacts() {
        $fieldIsSet[$INDEX_CONTACTS] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts() {
        return $fieldIsSet[$INDEX_CONTACTS];
    }

    // Reader
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // Fails before any change when the stream does not start a struct.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetContactsByIdsResponse'");
        }
        reader.consume();

        // Loops over tag and value pairs until the struct end marker.
        while (!reader.isStructEnd()) {
            // only tags allowed inside structs
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetContactsByIdsResponse'");
            }
            RidlTag tag = reader.getTag();
            int $ridlFieldIndex;
            if (tag.hasId()) {
                $ridlFieldIndex = ridlFieldIndex(tag.getId());
            } else {
                $ridlFieldIndex = ridlFieldIndex(tag.getName());
            }
            switch ($ridlFieldIndex) {
                case $INDEX_CONTACTS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // Initial capacity uses the announced size, falling back to zero for a
                        // zero or negative size.
                        List<Contact> tmp0 = new ArrayList<Contact>(reader.getListSize() > 0 ? reader.getListSize() : 0);
                        while (!reader.isListEnd()) {
                            // Each item must be a struct, parsed by a fresh Contact reading from
                            // the same reader.
                            if (reader.isStructBegin()) {
                                Contact tmp1 = new Contact();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting Contact for GetContactsByIdsResponse.contacts");
                            }
                        }
                        // Stored after every item has been read; a null value for the whole field
                        // (next branch) leaves it unset.
                        setContacts(tmp0);
                        reader.consume(); // end of list
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<Contact> for GetContactsByIdsResponse.contacts");
                    }
                    break;
                default:
                    // Created on the first unrecognised tag only, so unknownFields() returns null
                    // when none were seen.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Keeps the tag with its generically read value so write can emit it back
                    // after the known field.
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
        // Emitted only when the list is non-null and flagged as set.
        if ((mContacts != null) && $fieldIsSet[$INDEX_CONTACTS]) {
            writer.writeTag($NAME_CONTACTS);
            // Null entries are counted out first so the announced size matches the structs
            // actually written; for [a, null, b] the list begins with size 2.
            int tmpSize0 = 0;
            for (Contact tmp0 : mContacts) {
                if (tmp0 != null) {
                    tmpSize0++;
                }
            }
            writer.writeListBegin(tmpSize0);
            for (Contact tmp0 : mContacts) {
                if (tmp0 != null) {
                    tmp0.write(writer);
                }
            }
            writer.writeListEnd();
        }
        // Unknown fields are written last, in read order.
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
