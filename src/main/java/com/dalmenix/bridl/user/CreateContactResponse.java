/*
 * A RIDL struct value with a single required field, "contact", that holds a Contact. read() fills
 * it from a RidlProtocolReader and keeps any tag it cannot map as an UnknownField. write() sends
 * it to a RidlProtocolWriter and appends those unknown fields. Both read() and write() call
 * validate(), which throws while contact is unset. $fieldIsSet records whether contact is set, and
 * the setter and unset methods keep it in step with mContact. The Parcel constructor and
 * writeToParcel move the same state across Android Parcels in a fixed order.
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

@SuppressWarnings("all")
public class CreateContactResponse
    extends RidlValueBase
    implements Parcelable
{
    /**
     * Reads values in exactly the order writeToParcel writes them: the flag array first, then the
     * contact. Changing one order without the other breaks the casts. The parceled array replaces
     * $fieldIsSet instead of being copied into it.
     */
    private CreateContactResponse(Parcel source) {
        final ClassLoader cl = CreateContactResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])source.readValue(cl);
        mContact = (Contact)source.readValue(cl);
    }

    public CreateContactResponse() {
    }

    /**
     * Deep copy. Flags are copied into this instance's own array, which the field initializer
     * allocates before this body runs. Each unknown field is copied through UnknownField's copy
     * constructor and the contact through Contact.copy(), so editing the copy leaves the source
     * untouched.
     */
    public CreateContactResponse(final CreateContactResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mContact != null) {
            this.mContact = that.mContact.copy();
        }
    }

    /**
     * Runs the no-arg constructor and then read(). A struct without contact therefore throws from
     * this constructor instead of returning an incomplete instance.
     */
    public CreateContactResponse(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static CreateContactResponse init() {
        return new CreateContactResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new CreateContactResponse(this);
    }

    public CreateContactResponse copy() {
        return new CreateContactResponse(this);
    }

    /**
     * Returns the internal list itself. It stays null until read() meets a tag it cannot map, or
     * until the copy constructor finds one in its source.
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
        return "CreateContactResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.CreateContactResponse";
    }

    /*
    * Parcelable
    */
    public static final Creator<CreateContactResponse> CREATOR =
            new Creator<CreateContactResponse>() {
                @Override
                public CreateContactResponse createFromParcel(Parcel source) {
                    return new CreateContactResponse(source);
                }

                @Override
                public CreateContactResponse[] newArray(int size) {
                    return new CreateContactResponse[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: flags, then contact.
        dest.writeValue($fieldIsSet);
        dest.writeValue(mContact);
    }

    /*
    * Constants / Instance
    */
    private static int ridlFieldIndex(int fieldId) {
        // No field here has a numeric id, so every tag carrying an id maps to -1 and read() keeps
        // it as an unknown field.
        switch (fieldId) {
            default: {
                return -1;
            }
        }
    }

    /**
     * Position of contact in $fieldIsSet and the case value read() switches on.
     */
    private static final int $INDEX_CONTACT = 0;

    private static int ridlFieldIndex(String fieldName) {
        // Null or empty names give -1. Otherwise the first character narrows the candidates and a
        // full equals() decides: "contact" passes 'c' and matches, giving 0, while "color" passes
        // 'c', fails equals() and gives -1.
        if (fieldName != null && fieldName.length() != 0) {
            switch (fieldName.charAt(0)) {
                case 'c': {
                    if (fieldName.equals($NAME_CONTACT)) {
                        return $INDEX_CONTACT;
                    }
                    break;
                }
            }
        }
        return -1;
    }

    /*
    * RidlValueFactory
    */
    public static RidlValueFactory<CreateContactResponse> ridlFactory() {
        return new $Factory();
    }

    /*
    * Contact
    */
    private Contact mContact;

    private static final String $NAME_CONTACT = "contact";

    public CreateContactResponse setContact(Contact contact) {
        mContact = contact;
        // The flag is set only for a non-null contact, so setContact(null) acts like
        // fieldUnsetContact() and makes validate() throw.
        $fieldIsSet[0] = (mContact != null);
        return this;
    }

    public Contact getContact() {
        return mContact;
    }

    public void fieldUnsetContact() {
        $fieldIsSet[0] = false;
        mContact = null;
    }

    public boolean fieldIsSetContact() {
        return $fieldIsSet[0];
    }

    /*
    * RidlValue
    */
    private boolean[] $fieldIsSet = new boolean[1];

    /**
     * Holds tags read() could not map, in arrival order, so write() can send them back after the
     * known field.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Expects a struct begin, then a sequence of tag/value pairs up to the struct end. Any
        // other token where a tag should be throws.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'CreateContactResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'CreateContactResponse'");
            }
            final RidlTag tag = reader.getTag();
            // Tags with an id use the numeric lookup and the others use the name lookup. A result
            // of -1 from either falls to the default branch.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_CONTACT: {
                    // A struct value is read into a fresh Contact. An explicit null is consumed
                    // and leaves contact unset, which validate() later reports. Any other value
                    // type throws.
                    if (reader.isStructBegin()) {
                        final Contact tmp0 = new Contact();
                        tmp0.read(reader);
                        setContact(tmp0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Contact for CreateContactResponse.contact");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue takes the whole value whatever its shape, so reading
                    // continues at the next tag.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct end. validate() runs only after every tag has been read, so a
        // missing contact is reported even when unknown tags follow.
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating first makes an unset contact throw before writeStructBegin, so nothing
        // partial reaches the writer.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_CONTACT);
        mContact.write(writer);
        // Unknown fields are written after the known field, keeping data this class could not
        // interpret.
        if ($unknownFields != null) {
            for (UnknownField tmpField : $unknownFields) {
                tmpField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException
    {
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'contact' for struct 'CreateContactResponse' is unset");
        }
    }

    /*
    * Factory
    */
    private static class $Factory
        implements RidlValueFactory<CreateContactResponse> {

        /*
        * RidlValueFactory<CreateContactResponse>
        */
        @Override
        public CreateContactResponse getValue()
            throws RidlProtocolException
        {
            // A fresh, empty instance. contact stays unset until a setter or read() fills it.
            return new CreateContactResponse();
        }
    }
}
