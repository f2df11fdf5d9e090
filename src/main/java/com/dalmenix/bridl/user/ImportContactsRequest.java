/*
 * Holds a request made of a required list of new contacts and an optional returnUpdated flag, and
 * moves it between Android parcels, the ridl protocol reader and writer, and deep copies. Each
 * field has a slot in $fieldIsSet that its setter raises and its unset method clears. write emits
 * returnUpdated only when its slot is set, and validate rejects any instance whose contacts slot
 * is clear. read walks the struct tag by tag, maps each tag to a field index and decodes the
 * value, then ends with validate, so a parsed stream without contacts throws. Tags that match no
 * field are kept as unknown fields and written back after the known ones.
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

public class ImportContactsRequest
        extends RidlValueBase
        implements Parcelable
{
    /**
     * Android rebuilds instances from a parcel through this creator, which delegates to the
     * private parcel constructor.
     */
    public static final Parcelable.Creator<ImportContactsRequest> CREATOR
            = new Parcelable.Creator<ImportContactsRequest>()
    {
        @Override
        public ImportContactsRequest createFromParcel(Parcel in)
        {
            return new ImportContactsRequest(in);
        }

        @Override
        public ImportContactsRequest[] newArray(int size)
        {
            return new ImportContactsRequest[size];
        }
    };

    /**
     * Set flags indexed by $INDEX_CONTACTS (0) and $INDEX_RETURNUPDATED (1); they let an explicit
     * false for returnUpdated be told apart from a value that was never set.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private List<NewContact> mContacts;
    private boolean mReturnUpdated;

    /**
     * Stays null until read meets a tag that matches no field; it is kept so write can emit such
     * fields again.
     */
    private List<UnknownField> $unknownFields;

    public ImportContactsRequest() {}

    /**
     * Reads values in the same order writeToParcel writes them: flags, contacts, returnUpdated;
     * changing one order without the other misreads the parcel. Unknown fields are not part of the
     * parcel form.
     */
    @SuppressWarnings("unchecked")
    private ImportContactsRequest(Parcel in)
    {
        ClassLoader cl = ImportContactsRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<NewContact>) in.readValue(cl);
        mReturnUpdated = (Boolean) in.readValue(cl);
    }

    /**
     * Deep copy: flags go into this instance's own array, and each unknown field and each contact
     * is copied separately. Null entries in the source list are dropped, so a list [a, null, b]
     * becomes [copy of a, copy of b].
     */
    public ImportContactsRequest(ImportContactsRequest that)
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
            List<NewContact> tmpList0 = new ArrayList<NewContact>();
            for (NewContact tmpValue0 : that.mContacts)
            {
                if (tmpValue0 != null) tmpList0.add(tmpValue0.copy());
            }
            mContacts = tmpList0;
        }
        mReturnUpdated = that.mReturnUpdated;
    }

    /**
     * Parses one struct from the reader; it throws on malformed input or when contacts ends up
     * unset.
     */
    public ImportContactsRequest(RidlProtocolReader reader)
            throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static ImportContactsRequest init()
    {
        return new ImportContactsRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new ImportContactsRequest(this);
    }

    public ImportContactsRequest copy()
    {
        return new ImportContactsRequest(this);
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
        return "ImportContactsRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.ImportContactsRequest";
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
        out.writeValue(mReturnUpdated);
    }

    private static final int $INDEX_CONTACTS = 0;
    private static final int $INDEX_RETURNUPDATED = 1;
    private static final String $NAME_CONTACTS = "contacts";
    private static final String $NAME_RETURNUPDATED = "returnUpdated";

    /**
     * No field has a numeric id, so every id-tagged field resolves to -1 and is stored as an
     * unknown field.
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
     * Switches on the first character before the full equals check; "contacts" hits case 'c' and
     * returns 0, while "count" also hits 'c' but fails equals and returns -1. A null or empty name
     * returns -1 before charAt is reached.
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
            case 'r':
                if (name.equals($NAME_RETURNUPDATED))
                {
                    return $INDEX_RETURNUPDATED;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ImportContactsRequest> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * The flag follows the value, so setContacts(null) leaves the required field unset and
     * validate will then throw.
     */
    public ImportContactsRequest setContacts(List<NewContact> value)
    {
        mContacts = value;
        $fieldIsSet[0] = mContacts != null;
        return this;
    }

    public List<NewContact> getContacts()
    {
        return mContacts;
    }

    public void fieldUnsetContacts()
    {
        $fieldIsSet[0] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts()
    {
        return $fieldIsSet[0];
    }

    /**
     * Raises the flag even for false, so write emits returnUpdated=false explicitly instead of
     * omitting it.
     */
    public ImportContactsRequest setReturnUpdated(boolean value)
    {
        mReturnUpdated = value;
        $fieldIsSet[1] = true;
        return this;
    }

    public boolean isReturnUpdated()
    {
        return mReturnUpdated;
    }

    /**
     * Also resets the value to false, so isReturnUpdated reports the default after unsetting.
     */
    public void fieldUnsetReturnUpdated()
    {
        $fieldIsSet[1] = false;
        mReturnUpdated = false;
    }

    public boolean fieldIsSetReturnUpdated()
    {
        return $fieldIsSet[1];
    }

    public void read(RidlProtocolReader reader)
            throws RidlProtocolException
    {
        // Anything other than a struct start is rejected before the opening token is consumed.
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException(
                    "expecting struct begin for 'ImportContactsRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException(
                        "expecting tag for struct 'ImportContactsRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // Id tags use the numeric lookup and named tags use the string lookup; a result of -1
            // sends the field to the default branch.
            if (tag.hasId()) index = ridlFieldIndex(tag.getId());
            else index = ridlFieldIndex(tag.getName());
            switch (index)
            {
            case $INDEX_CONTACTS:
                if (reader.isListBegin())
                {
                    reader.consume();
                    int size0 = 0;
                    // A reported size of zero or less, such as -1, is clamped to 0 so the
                    // ArrayList capacity is never negative.
                    if ((size0 = reader.getListSize()) <= 0) size0 = 0;
                    List<NewContact> tmp0 = new ArrayList<NewContact>(size0);
                    while (!reader.isListEnd())
                    {
                        if (reader.isStructBegin())
                        {
                            NewContact tmp1 = new NewContact();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        }
                        else if (reader.isNull())
                        {
                            // Null entries inside the list are consumed and not added.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException(
                                    "expecting NewContact for "
                                            + "ImportContactsRequest.contacts");
                        }
                    }
                    // The list is stored before the list-end token is consumed; the outer loop
                    // then moves on to the next tag.
                    setContacts(tmp0);
                    reader.consume();
                }
                else if (reader.isNull())
                {
                    // An explicit null leaves contacts unset, so the final validate throws unless
                    // another contacts tag in the same struct set it.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException(
                            "expecting list<NewContact> for "
                                    + "ImportContactsRequest.contacts");
                }
                break;
            case $INDEX_RETURNUPDATED:
                if (reader.isBoolean())
                {
                    setReturnUpdated(reader.getBooleanValue());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException(
                            "expecting boolean for "
                                    + "ImportContactsRequest.returnUpdated");
                }
                break;
            default:
                if ($unknownFields == null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The unrecognised value is read generically and kept together with its tag.
                $unknownFields.add(
                        new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end, then validate enforces that contacts was present.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException
    {
        // Validating first makes write throw before any token is written when contacts is unset.
        validate();
        writer.writeStructBegin();
        // The contacts tag is written without a flag check because validate has already required
        // it.
        writer.writeTag($NAME_CONTACTS);
        writer.writeListBegin(mContacts.size());
        for (NewContact tmp0 : mContacts)
        {
            tmp0.write(writer);
        }
        writer.writeListEnd();
        if ($fieldIsSet[1])
        {
            writer.writeTag($NAME_RETURNUPDATED);
            writer.writeBoolean(mReturnUpdated);
        }
        // Unknown fields are appended after the known fields, in the order read collected them.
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
     * Only contacts is required; returnUpdated may be absent.
     */
    public void validate()
            throws RidlProtocolException
    {
        if (!$fieldIsSet[0])
        {
            throw new RidlProtocolException(
                    "Required field 'contacts' for struct "
                            + "'ImportContactsRequest' is unset");
        }
    }

    /**
     * The auto-generated ridl factory implementation for ImportContactsRequest
     *
     */
    private static class $Factory
            implements RidlValueFactory<ImportContactsRequest>
    {
        /**
         * Returns a new empty instance with no field set.
         */
        public ImportContactsRequest getValue()
                throws RidlProtocolException
        {
            return new ImportContactsRequest();
        }
    }
}
