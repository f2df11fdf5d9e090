/*
 * Holds a response made of an optional list of contacts and moves it between Android parcels, the
 * ridl protocol reader and writer, and deep copies. The single slot in $fieldIsSet follows whether
 * contacts was non-null when setContacts last ran, and write emits contacts only when the list is
 * non-null and that slot is set. read walks the struct tag by tag, decodes a contacts list of
 * Contact structs, and stores any other tag as an unknown field that write appends after contacts.
 * validate has no checks, so an empty struct reads and writes without error.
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

public class ImportContactsResponse
        extends RidlValueBase
        implements Parcelable
{
    /**
     * Android rebuilds responses from a parcel through this creator, which delegates to the
     * private parcel constructor.
     */
    public static final Parcelable.Creator<ImportContactsResponse> CREATOR
            = new Parcelable.Creator<ImportContactsResponse>()
    {
        @Override
        public ImportContactsResponse createFromParcel(Parcel in)
        {
            return new ImportContactsResponse(in);
        }

        @Override
        public ImportContactsResponse[] newArray(int size)
        {
            return new ImportContactsResponse[size];
        }
    };

    /**
     * One set flag, for contacts at $INDEX_CONTACTS.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<Contact> mContacts;

    /**
     * Null until read meets a tag that matches no field; these fields are not written to parcels.
     */
    private List<UnknownField> $unknownFields;

    public ImportContactsResponse() {}

    /**
     * Reads flags first and then contacts, the same order writeToParcel uses; the two must change
     * together.
     */
    @SuppressWarnings("unchecked")
    private ImportContactsResponse(Parcel in)
    {
        ClassLoader cl = ImportContactsResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<Contact>) in.readValue(cl);
    }

    /**
     * Deep copies flags, unknown fields and each Contact; null entries in the source list are not
     * carried over, so [a, null] becomes [copy of a].
     */
    public ImportContactsResponse(ImportContactsResponse that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mContacts != null)
        {
            List<Contact> tmpList0 = new ArrayList<Contact>();
            for (Contact tmpValue0 : that.mContacts)
            {
                if (tmpValue0 != null) tmpList0.add(tmpValue0.copy());
            }
            mContacts = tmpList0;
        }
    }

    /**
     * Parses one struct from the reader and throws on malformed input.
     */
    public ImportContactsResponse(RidlProtocolReader reader)
            throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static ImportContactsResponse init()
    {
        return new ImportContactsResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new ImportContactsResponse(this);
    }

    public ImportContactsResponse copy()
    {
        return new ImportContactsResponse(this);
    }

    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "ImportContactsResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.ImportContactsResponse";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mContacts);
    }

    private static final int $INDEX_CONTACTS = 0;
    private static final String $NAME_CONTACTS = "contacts";

    /**
     * Has no cases, so any id-tagged field resolves to -1 and ends up among the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id)
        {
            default:
                return -1;
        }
    }

    /**
     * Only names starting with 'c' are compared in full; "contacts" maps to 0, and a null or empty
     * name returns -1 without indexing.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0))
        {
            case 'c':
                if (name.equals($NAME_CONTACTS))
                {
                    return $INDEX_CONTACTS;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ImportContactsResponse> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Passing null also clears the flag, so write will then omit contacts.
     */
    public ImportContactsResponse setContacts(List<Contact> value)
    {
        mContacts = value;
        $fieldIsSet[0] = mContacts != null;
        return this;
    }

    public List<Contact> getContacts()
    {
        return mContacts;
    }

    /**
     * Clears both the flag and the list, so the next write omits the field.
     */
    public void fieldUnsetContacts()
    {
        $fieldIsSet[0] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts()
    {
        return $fieldIsSet[0];
    }

    public void read(RidlProtocolReader reader)
            throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException(
                    "expecting struct begin for 'ImportContactsResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException(
                        "expecting tag for struct 'ImportContactsResponse'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // Id tags use the numeric lookup and named tags use the string lookup; -1 routes the
            // tag to the default branch.
            if (tag.hasId()) index = ridlFieldIndex(tag.getId());
            else index = ridlFieldIndex(tag.getName());
            switch (index)
            {
            case $INDEX_CONTACTS:
                if (reader.isListBegin())
                {
                    reader.consume();
                    int size0 = 0;
                    // A reported size of zero or less, such as -1, becomes capacity 0 so the
                    // ArrayList constructor never sees a negative value.
                    if ((size0 = reader.getListSize()) <= 0) size0 = 0;
                    List<Contact> tmp0 = new ArrayList<Contact>(size0);
                    while (!reader.isListEnd())
                    {
                        if (reader.isStructBegin())
                        {
                            Contact tmp1 = new Contact();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        }
                        else if (reader.isNull())
                        {
                            // Null entries inside the list are consumed and dropped.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException(
                                    "expecting Contact for "
                                            + "ImportContactsResponse.contacts");
                        }
                    }
                    // The list is stored before the list-end token is consumed.
                    setContacts(tmp0);
                    reader.consume();
                }
                else if (reader.isNull())
                {
                    // An explicit null consumes the value and leaves contacts and its flag as they
                    // were.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException(
                            "expecting list<Contact> for "
                                    + "ImportContactsResponse.contacts");
                }
                break;
            default:
                if ($unknownFields == null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The unrecognised tag and its value are kept so write can reproduce them after
                // contacts.
                $unknownFields.add(
                        new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end; validate is empty here, so a struct without contacts is
        // accepted.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException
    {
        validate();
        writer.writeStructBegin();
        // Contacts is written only when the list exists and its flag is set; otherwise no contacts
        // tag appears in the output.
        if (mContacts != null && $fieldIsSet[0])
        {
            writer.writeTag($NAME_CONTACTS);
            writer.writeListBegin(mContacts.size());
            for (Contact tmp0 : mContacts)
            {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        // Unknown fields follow contacts, in the order read collected them.
        if ($unknownFields != null)
        {
            for (UnknownField field : $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * No field in this struct is required, so no check runs.
     */
    public void validate()
            throws RidlProtocolException
    {
    }

    /**
     * The auto-generated ridl factory implementation for ImportContactsResponse
     *
     */
    private static class $Factory
            implements RidlValueFactory<ImportContactsResponse>
    {
        /**
         * Returns a new empty response with contacts unset.
         */
        public ImportContactsResponse getValue()
                throws RidlProtocolException
        {
            return new ImportContactsResponse();
        }
    }
}
