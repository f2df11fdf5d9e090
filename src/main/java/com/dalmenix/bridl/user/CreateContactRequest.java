/*
 * Wraps one required NewContact and moves it between the RIDL struct encoding, an Android Parcel
 * and in-memory copies. read hands the reader to NewContact.read when the contact value is a
 * struct, and write delegates to the contact's own write after the tag. A one-entry flag array
 * tracks whether the contact is set and is checked by validate at the end of read and the start of
 * write. Tags that do not match 'contact' are kept as UnknownField entries and written back after
 * the contact.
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

public class CreateContactRequest
extends RidlValueBase
implements Parcelable {

    // accessor method
    public CreateContactRequest setContact(NewContact contact) {
        mContact = contact;
        $fieldIsSet[$INDEX_CONTACT] = mContact != null;
        return this;
    }

    public NewContact getContact() {
        return mContact;
    }

    // field op methods
    public void fieldUnsetContact() {
        $fieldIsSet[$INDEX_CONTACT] = false;
        mContact = null;
    }

    public boolean fieldIsSetContact() {
        return $fieldIsSet[$INDEX_CONTACT];
    }

    public CreateContactRequest() {
    }

    /**
     * Parses one struct from the reader; any error from read or validate propagates out of the
     * constructor.
     */
    public CreateContactRequest(RidlProtocolReader reader)
    throws RidlProtocolException {
        this();
        read(reader);
    }

    public static CreateContactRequest init() {
        return new CreateContactRequest();
    }

    public static RidlValueFactory<CreateContactRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * Copies the flags, each unknown field, and the contact through NewContact.copy, so changes to
     * the copy's contact leave the source's untouched; a null source contact stays null.
     */
    public CreateContactRequest(CreateContactRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mContact != null) {
            NewContact tmpValue0 = that.mContact.copy();
            this.mContact = tmpValue0;
        }
    }

    public CreateContactRequest copy() {
        return new CreateContactRequest(this);
    }

    /**
     * Reads flags first, then the contact, matching writeToParcel's order; the flag array read
     * replaces the initializer's.
     */
    private CreateContactRequest(Parcel in) {
        ClassLoader cl = CreateContactRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContact = (NewContact) in.readValue(cl);
    }

    public RidlValue ridlCopy() {
        return new CreateContactRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "CreateContactRequest";
    }

    public String ridlTypeName() {
        return "user.CreateContactRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Unknown fields are not written, so an instance rebuilt through CREATOR has none.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mContact);
    }

    /**
     * Consumes from struct begin to struct end, then validates, so a struct without a non-null
     * contact throws once parsed.
     */
    public void read(RidlProtocolReader reader)
    throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException(
                "expecting struct begin for 'CreateContactRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException(
                    "expecting tag for struct 'CreateContactRequest'");
            }
            RidlTag tag = reader.getTag();

            // Numeric ids always map to -1 and become unknown fields; only the name 'contact'
            // resolves.
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_CONTACT:
                    if (reader.isStructBegin()) {
                        // NewContact.read consumes the nested struct, leaving the reader at the
                        // next tag or struct end; a repeated 'contact' tag replaces the earlier
                        // value.
                        NewContact tmp0 = new NewContact();
                        tmp0.read(reader);
                        setContact(tmp0);
                        break;
                    } else if (reader.isNull()) {
                        // The flag is not changed, so with no other 'contact' entry the final
                        // validate throws.
                        reader.consume();
                        // a null value leaves contact unset
                    } else {
                        throw new RidlProtocolException(
                            "expecting NewContact for CreateContactRequest.contact");
                    }
                    break;
                default:
                    // we encountered an unknown field, store it
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // Kept with its tag for replay by write, in arrival order.
                    this.$unknownFields.add(
                        new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();

        validate();
    }

    /**
     * First-character dispatch, then an exact match; null, empty or other names give -1.
     */
    private static int ridlFieldIndex(String name) {
        if ((name == null ) || (name.length() == 0)) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'c':
                if (name.equals($NAME_CONTACT)) {
                    return $INDEX_CONTACT;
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
        // Validation before any output means an unset contact throws before the writer sees the
        // struct begin.
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_CONTACT);
        mContact.write(writer);

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate()
    throws RidlProtocolException {
        // Only the flag is checked, not the contact reference.
        if ($fieldIsSet[$INDEX_CONTACT] == false) {
            throw new RidlProtocolException(
                "Required field 'contact' for struct 'CreateContactRequest' is unset");
        }
    }

    private NewContact mContact;

    private boolean[] $fieldIsSet = new boolean[1];

    private static final int $INDEX_CONTACT = 0;
    private static final String $NAME_CONTACT = "contact";

    private List<UnknownField> $unknownFields;

    private static class $Factory implements RidlValueFactory<CreateContactRequest> {
        public CreateContactRequest getValue()
        throws RidlProtocolException {
            return new CreateContactRequest();
        }
    }

    /**
     * Android's Parcelable entry point; newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<CreateContactRequest> CREATOR =
    new Parcelable.Creator<CreateContactRequest>() {

        public CreateContactRequest createFromParcel(Parcel in) {
            return new CreateContactRequest(in);
        }

        public CreateContactRequest[] newArray(int size) {
            return new CreateContactRequest[size];
        }
    };

}
