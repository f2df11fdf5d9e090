/*
 * Holds one required list of Contact values and moves it between the RIDL struct encoding, an
 * Android Parcel and in-memory copies. read parses each list element by handing the reader to
 * Contact.read, and write calls each Contact's write in turn, so the nested struct format belongs
 * to Contact. A one-entry flag array tracks whether the list is set; setContacts,
 * fieldUnsetContacts and read update it, and validate checks it after read and before write.
 * Unmatched tags are stored as UnknownField entries and replayed after the known field on write.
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

public class ContactsNewEvent
extends RidlValueBase
implements Parcelable {

    // accessor method
    public ContactsNewEvent setContacts(List<Contact> contacts) {
        mContacts = contacts;
        $fieldIsSet[$INDEX_CONTACTS] = mContacts != null;
        return this;
    }

    public List<Contact> getContacts() {
        return mContacts;
    }

    // field op methods
    public void fieldUnsetContacts() {
        $fieldIsSet[$INDEX_CONTACTS] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts() {
        return $fieldIsSet[$INDEX_CONTACTS];
    }

    public ContactsNewEvent() {
    }

    /**
     * Parses one struct from the reader; read and validate errors propagate out of the
     * constructor.
     */
    public ContactsNewEvent(RidlProtocolReader reader)
    throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ContactsNewEvent init() {
        return new ContactsNewEvent();
    }

    public static RidlValueFactory<ContactsNewEvent> ridlFactory() {
        return new $Factory();
    }

    /**
     * Deep copy: each Contact goes through its own copy(), and null elements are dropped, so a
     * source list c1, null, c2 yields a two-element copy. Unknown fields are copied one by one,
     * and a null source list stays null here.
     */
    public ContactsNewEvent(ContactsNewEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mContacts != null) {
            List<Contact> tmpList0 = new ArrayList<Contact>();
            for (Contact tmpValue0 : that.mContacts) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            this.mContacts = tmpList0;
        }
    }

    public ContactsNewEvent copy() {
        return new ContactsNewEvent(this);
    }

    /**
     * Must read in the same order writeToParcel writes: flags, then the list; the flag array read
     * here replaces the initializer's.
     */
    private ContactsNewEvent(Parcel in) {
        ClassLoader cl = ContactsNewEvent.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<Contact>) in.readValue(cl);
    }

    public RidlValue ridlCopy() {
        return new ContactsNewEvent(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ContactsNewEvent";
    }

    public String ridlTypeName() {
        return "user.ContactsNewEvent";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Unknown fields are not written, so an instance rebuilt through CREATOR has none.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mContacts);
    }

    /**
     * Consumes from struct begin to struct end, then validates, so a struct lacking a non-null
     * contacts list throws once parsed.
     */
    public void read(RidlProtocolReader reader)
    throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException(
                "expecting struct begin for 'ContactsNewEvent'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException(
                    "expecting tag for struct 'ContactsNewEvent'");
            }
            RidlTag tag = reader.getTag();

            // Numeric ids always map to -1 and fall into the unknown-field branch; only the name
            // 'contacts' resolves.
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_CONTACTS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // initialize the list
                        int size0 = reader.getListSize();
                        // Sizes of zero or less become capacity 0, because ArrayList rejects
                        // negatives; the loop, not the size, decides how many elements are read.
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<Contact> tmp0 = new ArrayList<Contact>(size0);
                        while (!reader.isListEnd()) {
                            Contact tmp1;
                            // Contact.read is given the reader at its struct begin and consumes
                            // that struct, leaving the reader at the next element or list end.
                            if (reader.isStructBegin()) {
                                tmp1 = new Contact();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else  if (reader.isNull()) {
                                // skip null items in the list
                                reader.consume();
                            } else {
                                throw new RidlProtocolException(
                                    "expecting Contact for ContactsNewEvent.contacts");
                            }
                        }
                        // Null elements were skipped, so the stored list can be shorter than the
                        // encoded one; a repeated 'contacts' tag replaces the earlier list.
                        setContacts(tmp0);
                        reader.consume();
                    } else if (reader.isNull()) {
                        // The flag is not touched, so without another 'contacts' entry the final
                        // validate throws.
                        reader.consume();
                        // null is ignored for list type
                    } else {
                        throw new RidlProtocolException(
                            "expecting list<Contact> for ContactsNewEvent.contacts");
                    }
                    break;
                default:
                    // we encountered an unknown field, store it
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // Kept with its tag so write can replay it after the known field, in arrival
                    // order.
                    this.$unknownFields.add(
                        new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();

        validate();
    }

    /**
     * First-character dispatch, then an exact match; null or empty names give -1.
     */
    private static int ridlFieldIndex(String name) {
        if ((name == null ) || (name.length() == 0)) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'c':
                if (name.equals($NAME_CONTACTS)) {
                    return $INDEX_CONTACTS;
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
        // Validation runs before any output, so an unset list never produces a partial struct.
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_CONTACTS);
        writer.writeListBegin(mContacts.size());
        // Each element writes its own struct.
        for (Contact tmp0 : mContacts) {
            tmp0.write(writer);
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
        // Only the flag decides, not the list reference.
        if ($fieldIsSet[$INDEX_CONTACTS] == false) {
            throw new RidlProtocolException(
                "Required field 'contacts' for struct 'ContactsNewEvent' is unset");
        }
    }

    private List<Contact> mContacts;

    private boolean[] $fieldIsSet = new boolean[1];

    private static final int $INDEX_CONTACTS = 0;
    private static final String $NAME_CONTACTS = "contacts";

    private List<UnknownField> $unknownFields;

    private static class $Factory implements RidlValueFactory<ContactsNewEvent> {
        public ContactsNewEvent getValue()
        throws RidlProtocolException {
            return new ContactsNewEvent();
        }
    }

    /**
     * Android's Parcelable entry point; newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<ContactsNewEvent> CREATOR =
    new Parcelable.Creator<ContactsNewEvent>() {

        public ContactsNewEvent createFromParcel(Parcel in) {
            return new ContactsNewEvent(in);
        }

        public ContactsNewEvent[] newArray(int size) {
            return new ContactsNewEvent[size];
        }
    };

}
