/*
 * Holds one required list of string ids and moves it between three forms: the RIDL struct encoding
 * through read and write, an Android Parcel through writeToParcel and CREATOR, and in-memory
 * copies through the copy constructor. A boolean flag array records whether the list is set.
 * setIds, fieldUnsetIds and read keep that flag in step with mIds, and validate checks it at the
 * end of read and at the start of write. Tags that do not resolve to the ids field are kept as
 * UnknownField entries and written back after the known field, so a read-then-write round trip
 * keeps them.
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
import java.util.List;

public class ContactsDeletedEvent
extends RidlValueBase
implements Parcelable {

    // accessor method
    public ContactsDeletedEvent setIds(List<String> ids) {
        mIds = ids;
        $fieldIsSet[$INDEX_IDS] = mIds != null;
        return this;
    }

    public List<String> getIds() {
        return mIds;
    }

    // field op methods
    public void fieldUnsetIds() {
        $fieldIsSet[$INDEX_IDS] = false;
        mIds = null;
    }

    public boolean fieldIsSetIds() {
        return $fieldIsSet[$INDEX_IDS];
    }

    public ContactsDeletedEvent() {
    }

    /**
     * Parses one struct from the reader, and any RidlProtocolException from read or validate
     * propagates out of the constructor.
     */
    public ContactsDeletedEvent(RidlProtocolReader reader)
    throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ContactsDeletedEvent init() {
        return new ContactsDeletedEvent();
    }

    /**
     * Each call returns a new factory whose getValue yields an empty instance with ids unset.
     */
    public static RidlValueFactory<ContactsDeletedEvent> ridlFactory() {
        return new $Factory();
    }

    /**
     * Copies the set flags, each unknown field through UnknownField's copy constructor, and the
     * ids into a fresh ArrayList, so adding to or removing from the copy's list leaves the
     * source's list untouched. A null source list leaves this copy's list null.
     */
    public ContactsDeletedEvent(ContactsDeletedEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mIds != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mIds) {
                tmpList0.add(tmpValue0);
            }
            this.mIds = tmpList0;
        }
    }

    public ContactsDeletedEvent copy() {
        return new ContactsDeletedEvent(this);
    }

    /**
     * Reads back in the order writeToParcel wrote, flags first and then the list; the flag array
     * read here replaces the one from the field initializer.
     */
    private ContactsDeletedEvent(Parcel in) {
        ClassLoader cl = ContactsDeletedEvent.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mIds = (List<String>) in.readValue(cl);
    }

    public RidlValue ridlCopy() {
        return new ContactsDeletedEvent(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ContactsDeletedEvent";
    }

    public String ridlTypeName() {
        return "user.ContactsDeletedEvent";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the flags and the list; unknown fields are not part of the parcel, so an
     * instance rebuilt through CREATOR has none.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mIds);
    }

    /**
     * Expects the reader at a struct begin and consumes through the matching struct end, then runs
     * validate, so a struct with no usable ids entry throws after parsing.
     */
    public void read(RidlProtocolReader reader)
    throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException(
                "expecting struct begin for 'ContactsDeletedEvent'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException(
                    "expecting tag for struct 'ContactsDeletedEvent'");
            }
            RidlTag tag = reader.getTag();

            // The id lookup returns -1 for every id, so any tag carrying a numeric id lands in the
            // default branch as an unknown field; only named tags can match 'ids'.
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_IDS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // initialize the list
                        int size0 = reader.getListSize();
                        // A reported size of zero or less becomes capacity 0, since ArrayList
                        // rejects a negative capacity; the element count comes from reading until
                        // list end.
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<String> tmp0 = new ArrayList<String>(size0);
                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                // With constraint checking on, each string passes through
                                // RidlUtil.checkConstraint with the field and struct names, and
                                // its return value is what gets stored.
                                if (reader.isConstraintCheck()) {
                                    tmp0.add(RidlUtil.checkConstraint(
                                        reader.getStringValue(), 32L, 32L, "ids",
                                        "ContactsDeletedEvent"));
                                } else {
                                    tmp0.add(reader.getStringValue());
                                }
                            } else  if (reader.isNull()) {
                                // skip null items in the list
                                reader.consume();
                            } else {
                                throw new RidlProtocolException(
                                    "expecting string for ContactsDeletedEvent.ids");
                            }
                        }
                        // Null items were dropped, so an encoded list a, null, b is stored as a,
                        // b; a second 'ids' tag replaces the earlier list.
                        setIds(tmp0);
                        reader.consume();
                    } else if (reader.isNull()) {
                        // The flag stays as it was, so with no other 'ids' entry the validate call
                        // at the end throws.
                        reader.consume();
                        // null is ignored for list type
                    } else {
                        throw new RidlProtocolException(
                            "expecting list<string> for ContactsDeletedEvent.ids");
                    }
                    break;
                default:
                    // we encountered an unknown field, store it
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // The value is kept with its tag so write can emit it again, in arrival order.
                    this.$unknownFields.add(
                        new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();

        validate();
    }

    /**
     * Dispatches on the first character before the full comparison; null, empty or any name other
     * than exactly 'ids' gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if ((name == null ) || (name.length() == 0)) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'i':
                if (name.equals($NAME_IDS)) {
                    return $INDEX_IDS;
                }
                break;

        }
        return -1;
    }

    private static int ridlFieldIndex(int id) {
        return -1;
    }

    public void write(RidlProtocolWriter writer)
    throws RidlProtocolException {
        // Validating first means an unset list throws before anything reaches the writer.
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_IDS);
        writer.writeListBegin(mIds.size());
        for (String tmp0 : mIds) {
            writer.writeString(tmp0);
        }
        writer.writeListEnd();

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate()
    throws RidlProtocolException {
        // Only the flag is checked, not the list reference.
        if ($fieldIsSet[$INDEX_IDS] == false) {
            throw new RidlProtocolException(
                "Required field 'ids' for struct 'ContactsDeletedEvent' is unset");
        }
    }

    private List<String> mIds;

    private boolean[] $fieldIsSet = new boolean[1];

    private static final int $INDEX_IDS = 0;
    private static final String $NAME_IDS = "ids";

    private List<UnknownField> $unknownFields;

    private static class $Factory implements RidlValueFactory<ContactsDeletedEvent> {
        public ContactsDeletedEvent getValue()
        throws RidlProtocolException {
            return new ContactsDeletedEvent();
        }
    }

    /**
     * Android's entry point for rebuilding instances from a Parcel; newArray allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<ContactsDeletedEvent> CREATOR =
    new Parcelable.Creator<ContactsDeletedEvent>() {

        public ContactsDeletedEvent createFromParcel(Parcel in) {
            return new ContactsDeletedEvent(in);
        }

        public ContactsDeletedEvent[] newArray(int size) {
            return new ContactsDeletedEvent[size];
        }
    };

}
