/*
 * Holds an autocomplete reply made of a list of AutoCompleteEntry values plus a truncated flag,
 * and moves it between the RIDL wire protocol, Android Parcels and deep copies. Each field keeps a
 * presence flag in $fieldIsSet that the setters and unsetters keep in step with the value, and
 * write() emits only the fields flagged present. read() maps each incoming tag to a field index by
 * name, decodes known fields through the setters, and keeps anything unrecognised as UnknownField
 * entries. write() re-emits those entries after the known fields, so values that were read and
 * then written again keep tags this class does not decode.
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

@SuppressWarnings("unused")
public class AutoCompleteResponse extends RidlValueBase implements Parcelable
{
    /**
     * Indices into $fieldIsSet, one slot per field. A flag records whether the field counts as
     * present, which is tracked apart from the value itself.
     */
    private static final int $INDEX_ENTRIES = 0;
    private boolean $fieldIsSet[] = new boolean[2];
    private List<AutoCompleteEntry> mEntries;

    /**
     * A primitive boolean cannot be null, so the flag at this index is the only way to tell an
     * explicit false from an unset field.
     */
    private static final int $INDEX_TRUNCATED = 1;
    private boolean mTruncated;


    /** Primary constructor */
    public AutoCompleteResponse() {
    }


    /** Parcelable constructor */
    public static final Creator<AutoCompleteResponse> CREATOR =
        new Creator<AutoCompleteResponse>() {
            public AutoCompleteResponse createFromParcel(Parcel source) {
                return new AutoCompleteResponse(source);
            }

            public AutoCompleteResponse[] newArray(int size) {
                return new AutoCompleteResponse[size];
            }
        };

    /**
     * Reads in exactly the order writeToParcel writes: flags array, entries list, then the boxed
     * boolean. Changing one order without the other misassigns every field.
     */
    private AutoCompleteResponse(Parcel parcel)
    {
        ClassLoader cl = AutoCompleteResponse.class.getClassLoader();    
        $fieldIsSet = (boolean[])parcel.readValue(cl);
        mEntries = (List<AutoCompleteEntry>)parcel.readValue(cl);
        // writeValue autoboxed mTruncated to Boolean, so it comes back as a Boolean and is unboxed
        // here.
        mTruncated = ((Boolean)parcel.readValue(cl)).booleanValue();
    }


    /** Copy constructor */
    public AutoCompleteResponse(AutoCompleteResponse that)
    {
        // Copies into this instance's own freshly allocated array, so the copy and the source
        // never share presence flags.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        // Each unknown field is copied through the UnknownField copy constructor. The list stays
        // null when the source has none.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                $unknownFields.add(new UnknownField(uf));
        }


        // Deep copy that drops null elements. For example, a source list [a, null, b] becomes a
        // new list holding copies of a and b. A null source list leaves mEntries null.
        if (that.mEntries != null) {
            List<AutoCompleteEntry> tmpList0 = new ArrayList<AutoCompleteEntry>();
            for (AutoCompleteEntry tmpValue0 : that.mEntries) {
                if (tmpValue0 != null)
                    tmpList0.add(tmpValue0.copy());
            }
            mEntries = tmpList0;
        }
        mTruncated = that.mTruncated;
    }


    /** Deserializing constructor */
    public AutoCompleteResponse(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }


    /** Factory */
    public static AutoCompleteResponse init() {
        return new AutoCompleteResponse();
    }


    /** Copier */
    public AutoCompleteResponse copy()
    { 
        return new AutoCompleteResponse(this);
    }

    /** @private */
    @Override
    public RidlValue ridlCopy()
    {
        return new AutoCompleteResponse(this);
    }


    /** Unknown fields */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    private List<UnknownField> $unknownFields;


    /** Type names */
    /** @private */
    @Override
    public String ridlNamespace() {
        return "user";
    };


    /** @private */
    @Override
    public String ridlShortTypeName() {
        return "AutoCompleteResponse";
    }


    /** @private */
    @Override
    public String ridlTypeName() {
        return "user.AutoCompleteResponse";
    }


    /** Parcelable interface */
    public int describeContents()
    {
        return 0;
    }


    /** @private */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mEntries);
        parcel.writeValue(mTruncated);
    }


    /**
     * No numeric ids are mapped, so every tag that carries an id resolves to -1 and its value ends
     * up among the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id)
        {
            default:
                return -1;
        }
    }


    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
            return -1;

        // The first character picks the one candidate name, and equals confirms it. For example,
        // "extra" reaches case 'e' but fails equals and returns -1.
        switch (name.charAt(0))
        {
            case 'e':
                if (name.equals($NAME_ENTRIES)) { return $INDEX_ENTRIES; }
                break;

            case 't':
                if (name.equals($NAME_TRUNCATED)) { return $INDEX_TRUNCATED; }
                break;
        }
        return -1;
    }


    /** Value factory */
    public static RidlValueFactory<AutoCompleteResponse> ridlFactory() {
        return new $Factory();
    }


    /** Fields accessors */
    private static final String $NAME_ENTRIES = "entries";

    public AutoCompleteResponse setEntries(List<AutoCompleteEntry> entries)
    {
        // Assigns and tests in one step. A null list clears the presence flag, so write() then
        // skips the field.
        if ((mEntries = entries) != null) {
            $fieldIsSet[$INDEX_ENTRIES] = true;
        }
        else {
            $fieldIsSet[$INDEX_ENTRIES] = false;
        }

        return this;
    }

    public List<AutoCompleteEntry> getEntries()
    {
        return mEntries;
    }

    public void fieldUnsetEntries()
    {
        $fieldIsSet[$INDEX_ENTRIES] = false;
        mEntries = null;
    }

    public boolean fieldIsSetEntries()
    {
        return $fieldIsSet[$INDEX_ENTRIES];
    }


    private static final String $NAME_TRUNCATED = "truncated";

    /**
     * Any value, false included, marks the field present, so an explicit false is written while an
     * unset field is not.
     */
    public AutoCompleteResponse setTruncated(boolean truncated)
    {
        mTruncated = truncated;
        $fieldIsSet[$INDEX_TRUNCATED] = true;
        return this;
    }

    public boolean isTruncated()
    {
        return mTruncated;
    }

    public void fieldUnsetTruncated()
    {
        $fieldIsSet[$INDEX_TRUNCATED] = false;
        mTruncated = false;
    }

    public boolean fieldIsSetTruncated()
    {
        return $fieldIsSet[$INDEX_TRUNCATED];
    }


    /** Serialization */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'AutoCompleteResponse'");

        reader.consume();

        // Each pass handles one tag and its value, until the struct end marker is reached.
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'AutoCompleteResponse'");

            RidlTag tag = reader.getTag();

            int fieldIndex;
            if (tag.hasId()) {
                fieldIndex = ridlFieldIndex(tag.getId());
            }
            else {
                fieldIndex = ridlFieldIndex(tag.getName());
            }

            switch (fieldIndex)
            {
                case $INDEX_ENTRIES:
                    if (reader.isListBegin())
                    {
                        reader.consume();

                        int size;
                        // The size only sets the initial capacity. A zero or negative size is
                        // clamped to 0 so the ArrayList constructor is never given a negative
                        // capacity.
                        if ((size = reader.getListSize()) <= 0)
                            size = 0;

                        List<AutoCompleteEntry> tmp0 = new ArrayList<AutoCompleteEntry>(size);
                        while (!reader.isListEnd())
                        {
                            if (reader.isStructBegin()) {
                                AutoCompleteEntry tmp1 = new AutoCompleteEntry();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            }
                            else if (reader.isNull()) {
                                // Null list elements are consumed and dropped, so the stored list
                                // can be shorter than the one on the wire.
                                reader.consume();
                            }
                            else
                                throw new RidlProtocolException("expecting AutoCompleteEntry for AutoCompleteResponse.entries");
                        }
                        // The list is stored even when it is empty, so an empty wire list yields a
                        // present field holding no entries.
                        setEntries(tmp0);
                        // Consumes the list end marker that ended the inner loop.
                        reader.consume();
                    }
                    else if (reader.isNull()) {
                        // A null value is consumed without calling the setter, so the field keeps
                        // whatever state it had before.
                        reader.consume();
                    }
                    else
                        throw new RidlProtocolException("expecting list<AutoCompleteEntry> for AutoCompleteResponse.entries");
                    break;

                case $INDEX_TRUNCATED:
                    if (reader.isBoolean()) {
                        setTruncated(reader.getBooleanValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else
                        throw new RidlProtocolException("expecting boolean for AutoCompleteResponse.truncated");
                    break;
                default:
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();

                    // Unrecognised tags keep both the tag and a generically decoded value, so
                    // write() can emit them again unchanged.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end marker that ended the loop.
        reader.consume();

        validate();
    }


    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        writer.writeStructBegin();
        // Both conditions must hold. A list that is set but null, or non-null but flagged unset,
        // is not written.
        if (mEntries != null && $fieldIsSet[$INDEX_ENTRIES])
        {
            writer.writeTag($NAME_ENTRIES);
            writer.writeListBegin(mEntries.size());
            for (AutoCompleteEntry tmp0 : mEntries)
            {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        if ($fieldIsSet[$INDEX_TRUNCATED])
        {
            writer.writeTag($NAME_TRUNCATED);
            writer.writeBoolean(mTruncated);
        }
        
        // Unknown fields follow the known ones, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields)
                field.write(writer);
        }

        writer.writeStructEnd();
    }

    /**
     * This struct has no required fields, so validation always passes.
     */
    public void validate() throws RidlProtocolException
    {
    }

    /** Factory for this type */
    private static class $Factory implements RidlValueFactory<AutoCompleteResponse>
    {
        /**
         * Returns an empty instance, with every field unset, for generic code to fill.
         */
        public AutoCompleteResponse getValue() throws RidlProtocolException {
            return new AutoCompleteResponse();
        }
    }
};
