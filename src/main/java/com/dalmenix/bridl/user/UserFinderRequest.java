/*
 * Holds a country code, a list of Address structs, a list of address strings and two boolean
 * flags, and moves them through the RIDL tagged-struct protocol, Android parcels and copies. Each
 * field owns a slot in $fieldIsSet, indexed by the $INDEX_ constants. Setters and fieldUnset
 * methods keep that slot in step with the value, and write emits only fields whose slot is set.
 * read walks tag/value pairs until struct end and maps each tag to a slot through ridlFieldIndex;
 * unmatched tags become unknown fields, which write emits after the known ones. The parcel form
 * writes the flag array and the five values in one fixed order and reads them back in that order.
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

public class UserFinderRequest extends RidlValueBase implements Parcelable
{
    private String mCountryCode;

    private List<Address> mAddresses;

    private List<String> mUntypedAddresses;

    private boolean mImportResolved;

    private boolean mReturnUnresolved;

    /**
     * One presence flag per field, indexed by the $INDEX_ constants 0 to 4. write consults these
     * flags, so a field whose flag is false is not serialized.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    /**
     * Tags that read could not match to a field, with their values, kept in read order. The list
     * stays null until the first such tag appears, and write replays its entries after the known
     * fields.
     */
    private List<UnknownField> $unknownFields;

    public UserFinderRequest()
    {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one side without
     * the other misassigns fields. The two booleans are unboxed from Boolean. Unknown fields are
     * not in the parcel, so they are null after this.
     */
    private UserFinderRequest(Parcel in)
    {
        ClassLoader cl = UserFinderRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mCountryCode = (String)in.readValue(cl);
        mAddresses = (List<Address>)in.readValue(cl);
        mUntypedAddresses = (List<String>)in.readValue(cl);
        mImportResolved = (Boolean)in.readValue(cl);
        mReturnUnresolved = (Boolean)in.readValue(cl);
    }

    /**
     * Android's Parcelable contract uses this to rebuild instances; it delegates to the private
     * parcel constructor.
     */
    public static final Parcelable.Creator<UserFinderRequest> CREATOR
            = new Parcelable.Creator<UserFinderRequest>()
    {
        public UserFinderRequest createFromParcel(Parcel in)
        {
            return new UserFinderRequest(in);
        }

        public UserFinderRequest[] newArray(int size)
        {
            return new UserFinderRequest[size];
        }
    };

    /**
     * The flag array is copied element by element into this instance's own array. Unknown fields
     * and both lists are rebuilt as new ArrayLists. Strings are shared, since they are immutable.
     */
    public UserFinderRequest(UserFinderRequest that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields!=null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf: that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mCountryCode = that.mCountryCode;
        if(that.mAddresses!= null)
        { 
            List<Address> tmpList0 = new ArrayList<Address>();
            for(Address tmpValue0: that.mAddresses)
            {
                // Null Address elements are dropped, so the copy's list can be shorter than the
                // source's; each kept element is duplicated through Address.copy().
                if(tmpValue0!=null)
                {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mAddresses = tmpList0;
        }
        if(that.mUntypedAddresses!= null)
        { 
            List<String> tmpList0 = new ArrayList<String>();
            for(String tmpValue0: that.mUntypedAddresses)
            {
                // Unlike the Address list above, null strings are kept here.
                String tmpField0 = tmpValue0;
                tmpList0.add(tmpField0);
            }
            mUntypedAddresses = tmpList0;
        }
        mImportResolved = that.mImportResolved;
        mReturnUnresolved = that.mReturnUnresolved;
    }

    /**
     * Reads one struct from reader into a new instance and throws RidlProtocolException on any
     * input that read rejects.
     */
    public UserFinderRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static UserFinderRequest init()
    {
        return new UserFinderRequest();
    }

    /**
     * ridlCopy and copy both go through the copy constructor; ridlCopy returns the RidlValue type,
     * while copy returns this class.
     */
    public RidlValue ridlCopy()
    { 
        return new UserFinderRequest(this);
    }

    public UserFinderRequest copy()
    { 
        return new UserFinderRequest(this);
    }

    /**
     * Returns the internal list itself, not a copy, or null when read met no unmatched tags.
     */
    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    // START STATIC TYPE NAME

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "UserFinderRequest";
    }

    public String ridlTypeName() {
        return "user.UserFinderRequest";
    }

    // END STATIC TYPE NAME

    public int describeContents()
    {
        return 0;
    }

    /**
     * Order must match the parcel constructor: flags, country code, addresses, untyped addresses,
     * importResolved, returnUnresolved.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mCountryCode);
        out.writeValue(mAddresses);
        out.writeValue(mUntypedAddresses);
        out.writeValue(mImportResolved);
        out.writeValue(mReturnUnresolved);
    }

    /**
     * Each $INDEX_ is a slot in $fieldIsSet and each $NAME_ is the tag name used on the wire. The
     * indices 0 to 4 are distinct and must stay below the array length of 5.
     */
    private static final int $INDEX_COUNTRYCODE = 1;
    private static final String $NAME_COUNTRYCODE = "countryCode";

    private static final int $INDEX_ADDRESSES = 0;
    private static final String $NAME_ADDRESSES = "addresses";

    private static final int $INDEX_UNTYPEDADDRESSES = 4;
    private static final String $NAME_UNTYPEDADDRESSES = "untypedAddresses";

    private static final int $INDEX_IMPORTRESOLVED = 2;
    private static final String $NAME_IMPORTRESOLVED = "importResolved";

    private static final int $INDEX_RETURNUNRESOLVED = 3;
    private static final String $NAME_RETURNUNRESOLVED = "returnUnresolved";

    /**
     * Every numeric id yields -1, so read stores any id-tagged entry as an unknown field.
     */
    private static int ridlFieldIndex(int id)
    { 
        switch(id)
        {
        default:
            return -1;
        }
    }

    /**
     * Dispatches on the first character, then requires an exact match. For example,
     * "importResolved" goes to 'i', matches, and gives 2, while "import" goes to 'i', fails the
     * match, and gives -1. Null, empty or unmatched names also give -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if(name==null||name.length()==0)
        {
            return -1;
        }
        switch(name.charAt(0))
        {
        case 'c':
            if(name.equals($NAME_COUNTRYCODE))
            {
                return $INDEX_COUNTRYCODE;
            }
            return -1;
        case 'a':
            if(name.equals($NAME_ADDRESSES))
            {
                return $INDEX_ADDRESSES;
            }
            return -1;
        case 'u':
            if(name.equals($NAME_UNTYPEDADDRESSES))
            {
                return $INDEX_UNTYPEDADDRESSES;
            }
            return -1;
        case 'i':
            if(name.equals($NAME_IMPORTRESOLVED))
            {
                return $INDEX_IMPORTRESOLVED;
            }
            return -1;
        case 'r':
            if(name.equals($NAME_RETURNUNRESOLVED))
            {
                return $INDEX_RETURNUNRESOLVED;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns a new factory on each call; its getValue yields an empty instance.
     */
    public static RidlValueFactory<UserFinderRequest> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Country code of the addresses.
     */
    public UserFinderRequest setCountryCode(String countryCode)
    {
        // Passing null clears the presence flag as well as the value, as fieldUnsetCountryCode
        // does. The setter returns this for chaining.
        this.mCountryCode = countryCode;
        $fieldIsSet[$INDEX_COUNTRYCODE] = this.mCountryCode!=null;
        return this;
    }

    public String getCountryCode()
    {
        return this.mCountryCode;
    }

    public void fieldUnsetCountryCode()
    {
        $fieldIsSet[$INDEX_COUNTRYCODE] = false;
        this.mCountryCode = null;
    }

    public boolean fieldIsSetCountryCode()
    {
        return $fieldIsSet[$INDEX_COUNTRYCODE];
    }

    /**
     * typed addresses to be resolved and validated
     */
    public UserFinderRequest setAddresses(List<Address> addresses)
    {
        // A null list clears the flag, so write skips addresses. A non-null list, even an empty
        // one, is flagged and is stored without copying.
        this.mAddresses = addresses;
        $fieldIsSet[$INDEX_ADDRESSES] = this.mAddresses!=null;
        return this;
    }

    public List<Address> getAddresses()
    {
        return this.mAddresses;
    }

    public void fieldUnsetAddresses()
    {
        $fieldIsSet[$INDEX_ADDRESSES] = false;
        this.mAddresses = null;
    }

    public boolean fieldIsSetAddresses()
    {
        return $fieldIsSet[$INDEX_ADDRESSES];
    }

    /**
     * address strings that are formatted as an address statement
     */
    public UserFinderRequest setUntypedAddresses(List<String> untypedAddresses)
    {
        this.mUntypedAddresses = untypedAddresses;
        $fieldIsSet[$INDEX_UNTYPEDADDRESSES] = this.mUntypedAddresses!=null;
        return this;
    }

    public List<String> getUntypedAddresses()
    {
        return this.mUntypedAddresses;
    }

    public void fieldUnsetUntypedAddresses()
    {
        $fieldIsSet[$INDEX_UNTYPEDADDRESSES] = false;
        this.mUntypedAddresses = null;
    }

    public boolean fieldIsSetUntypedAddresses()
    {
        return $fieldIsSet[$INDEX_UNTYPEDADDRESSES];
    }

    /**
     * Indicate whether or not to import resolved addresses
     */
    public UserFinderRequest setImportResolved(boolean importResolved)
    {
        // Boolean fields have no null state, so setting any value, including false, marks the
        // field present and write will emit it.
        this.mImportResolved = importResolved;
        $fieldIsSet[$INDEX_IMPORTRESOLVED] = true;
        return this;
    }

    public boolean isImportResolved()
    {
        return this.mImportResolved;
    }

    public void fieldUnsetImportResolved()
    {
        $fieldIsSet[$INDEX_IMPORTRESOLVED] = false;
        // Resets the value to false and clears the flag, so write omits the field.
        this.mImportResolved = false;
    }

    public boolean fieldIsSetImportResolved()
    {
        return $fieldIsSet[$INDEX_IMPORTRESOLVED];
    }

    /**
     * Indicate whether or not to return unresolved addresses
     */
    public UserFinderRequest setReturnUnresolved(boolean returnUnresolved)
    {
        this.mReturnUnresolved = returnUnresolved;
        $fieldIsSet[$INDEX_RETURNUNRESOLVED] = true;
        return this;
    }

    public boolean isReturnUnresolved()
    {
        return this.mReturnUnresolved;
    }

    public void fieldUnsetReturnUnresolved()
    {
        $fieldIsSet[$INDEX_RETURNUNRESOLVED] = false;
        this.mReturnUnresolved = false;
    }

    public boolean fieldIsSetReturnUnresolved()
    {
        return $fieldIsSet[$INDEX_RETURNUNRESOLVED];
    }

    /**
     * Expects struct begin, then tag/value pairs until struct end; each tag resolves to a slot by
     * id or by name. A null value leaves its field untouched and unflagged, while a value of the
     * wrong kind throws. A field repeated in the input is overwritten by the later value.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if(!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'UserFinderRequest'");
        }
        reader.consume();
        while(!reader.isStructEnd())
        {
            if(!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'UserFinderRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if(tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }
            switch(index)
            {
            case $INDEX_ADDRESSES:
                if(reader.isListBegin())
                {
                    reader.consume();
                    int size0 = reader.getListSize();
                    // A negative reported size is clamped to 0 because ArrayList's constructor
                    // rejects a negative capacity. The size only presizes the list; the loop runs
                    // until list end.
                    size0 = (size0>0)?size0:0;
                    List<Address> tmp0 = new ArrayList<Address>(size0);
                    while(!reader.isListEnd())
                    {
                        if(reader.isStructBegin())
                        {
                            Address tmp1 = new Address();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        }
                        else if(reader.isNull())
                        {
                            // Null elements are consumed and skipped, so the stored list never
                            // holds null.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting Address for UserFinderRequest.addresses");
                        }
                    }
                    // The list is flagged even when it ended up empty; the following consume moves
                    // past the list end that stopped the loop.
                    this.setAddresses(tmp0);
                    reader.consume();
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<Address> for UserFinderRequest.addresses");
                }
                break;
            case $INDEX_COUNTRYCODE:
                if(reader.isString())
                {
                    this.setCountryCode(reader.getStringValue());
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for UserFinderRequest.countryCode");
                }
                break;
            case $INDEX_IMPORTRESOLVED:
                if(reader.isBoolean())
                {
                    this.setImportResolved(reader.getBooleanValue());
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting boolean for UserFinderRequest.importResolved");
                }
                break;
            case $INDEX_RETURNUNRESOLVED:
                if(reader.isBoolean())
                {
                    this.setReturnUnresolved(reader.getBooleanValue());
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting boolean for UserFinderRequest.returnUnresolved");
                }
                break;
            case $INDEX_UNTYPEDADDRESSES:
                if(reader.isListBegin())
                {
                    reader.consume();
                    int size0 = reader.getListSize();
                    // Same clamp as for addresses: a negative size becomes 0 so the capacity is
                    // valid.
                    size0 = (size0>0)?size0:0;
                    List<String> tmp0 = new ArrayList<String>(size0);
                    while(!reader.isListEnd())
                    {
                        if(reader.isString())
                        {
                            tmp0.add(reader.getStringValue());
                        }
                        else if(reader.isNull())
                        {
                            // Null strings inside the list are dropped rather than stored.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting string for UserFinderRequest.untypedAddresses");
                        }
                    }
                    this.setUntypedAddresses(tmp0);
                    reader.consume();
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<string> for UserFinderRequest.untypedAddresses");
                }
                break;
            // Tags with no matching slot, which includes every numeric id, are kept with their raw
            // value so that write can emit them again.
            default:
                if($unknownFields==null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end, then runs validate, which has an empty body.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        // Fields are emitted in a fixed order, independent of slot numbers or input order: country
        // code, addresses, untyped addresses, the two booleans, then unknown fields.
        writer.writeStructBegin();
        // Object fields need both a non-null value and a set flag to be written.
        if(this.mCountryCode!= null&&$fieldIsSet[$INDEX_COUNTRYCODE])
        {
            writer.writeTag(UserFinderRequest.$NAME_COUNTRYCODE);
            writer.writeString(this.mCountryCode);
        }
        if(this.mAddresses!= null&&$fieldIsSet[$INDEX_ADDRESSES])
        {
            writer.writeTag(UserFinderRequest.$NAME_ADDRESSES);
            writer.writeListBegin(this.mAddresses.size());
            for(Address tmpValue0: this.mAddresses)
            {
                tmpValue0.write(writer);
            }
            writer.writeListEnd();
        }
        if(this.mUntypedAddresses!= null&&$fieldIsSet[$INDEX_UNTYPEDADDRESSES])
        {
            writer.writeTag(UserFinderRequest.$NAME_UNTYPEDADDRESSES);
            writer.writeListBegin(this.mUntypedAddresses.size());
            for(String tmpValue0: this.mUntypedAddresses)
            {
                writer.writeString(tmpValue0);
            }
            writer.writeListEnd();
        }
        // Booleans are written whenever flagged, including false values.
        if($fieldIsSet[$INDEX_IMPORTRESOLVED])
        {
            writer.writeTag(UserFinderRequest.$NAME_IMPORTRESOLVED);
            writer.writeBoolean(this.mImportResolved);
        }
        if($fieldIsSet[$INDEX_RETURNUNRESOLVED])
        {
            writer.writeTag(UserFinderRequest.$NAME_RETURNUNRESOLVED);
            writer.writeBoolean(this.mReturnUnresolved);
        }
        // Unknown fields go out after the known ones, in the order read collected them.
        if($unknownFields!=null)
        {
            for(UnknownField field: $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Empty body, so the calls at the end of read and the start of write never throw from here.
     */
    public void validate() throws RidlProtocolException
    {
    }

    /**
     * Backs ridlFactory; each getValue returns a fresh empty instance.
     */
    private static class $Factory implements RidlValueFactory<UserFinderRequest>
    {
        public UserFinderRequest getValue() throws RidlProtocolException
        {
            return new UserFinderRequest();
        }
    }
}
