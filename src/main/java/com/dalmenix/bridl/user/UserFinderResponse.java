/*
 * Holds three lists (ResolvedUserAddress structs, Address structs and strings) and converts them
 * to and from the RIDL tagged-struct protocol, Android parcels and copies. Each list has a
 * presence slot in $fieldIsSet. Setters flag a slot when given a non-null list, and write emits a
 * list only when it is both non-null and flagged. read maps tag names to slots through
 * ridlFieldIndex, keeps unmatched tags as unknown fields and writes them back after the known
 * lists. The parcel form carries the flag array and the three lists in one fixed order but not the
 * unknown fields.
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

public class UserFinderResponse extends RidlValueBase implements Parcelable
{
    private List<ResolvedUserAddress> mResolved;

    private List<Address> mUnresolved;

    private List<String> mInvalid;

    /**
     * Presence flags indexed by $INDEX_INVALID (0), $INDEX_RESOLVED (1) and $INDEX_UNRESOLVED (2).
     */
    private boolean[] $fieldIsSet = new boolean[3];

    /**
     * Unmatched tags and their values from read, null until the first one; write replays them
     * after the known fields.
     */
    private List<UnknownField> $unknownFields;

    public UserFinderResponse()
    {
    }

    /**
     * Reads back in writeToParcel's order: flags, resolved, unresolved, invalid. Unknown fields
     * are not parceled, so they are null here.
     */
    private UserFinderResponse(Parcel in)
    {
        ClassLoader cl = UserFinderResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mResolved = (List<ResolvedUserAddress>)in.readValue(cl);
        mUnresolved = (List<Address>)in.readValue(cl);
        mInvalid = (List<String>)in.readValue(cl);
    }

    /**
     * Android's Parcelable contract uses this to rebuild instances through the private parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserFinderResponse> CREATOR
            = new Parcelable.Creator<UserFinderResponse>()
    {
        public UserFinderResponse createFromParcel(Parcel in)
        {
            return new UserFinderResponse(in);
        }

        public UserFinderResponse[] newArray(int size)
        {
            return new UserFinderResponse[size];
        }
    };

    /**
     * Copies the flags into this instance's own array and rebuilds each list as a new ArrayList.
     * ResolvedUserAddress and Address elements are duplicated through their copy() methods, with
     * null elements dropped. Strings, nulls included, are shared.
     */
    public UserFinderResponse(UserFinderResponse that)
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
        if(that.mResolved!= null)
        { 
            List<ResolvedUserAddress> tmpList0 = new ArrayList<ResolvedUserAddress>();
            for(ResolvedUserAddress tmpValue0: that.mResolved)
            {
                if(tmpValue0!=null)
                {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mResolved = tmpList0;
        }
        if(that.mUnresolved!= null)
        { 
            List<Address> tmpList0 = new ArrayList<Address>();
            for(Address tmpValue0: that.mUnresolved)
            {
                if(tmpValue0!=null)
                {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mUnresolved = tmpList0;
        }
        if(that.mInvalid!= null)
        { 
            List<String> tmpList0 = new ArrayList<String>();
            for(String tmpValue0: that.mInvalid)
            {
                String tmpField0 = tmpValue0;
                tmpList0.add(tmpField0);
            }
            mInvalid = tmpList0;
        }
    }

    /**
     * Builds an instance from one struct on reader; read throws on malformed input.
     */
    public UserFinderResponse(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static UserFinderResponse init()
    {
        return new UserFinderResponse();
    }

    /**
     * Both copy methods use the copy constructor; ridlCopy is typed as RidlValue and copy as this
     * class.
     */
    public RidlValue ridlCopy()
    { 
        return new UserFinderResponse(this);
    }

    public UserFinderResponse copy()
    { 
        return new UserFinderResponse(this);
    }

    /**
     * Returns the internal list itself, or null if read met no unmatched tags.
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
        return "UserFinderResponse";
    }

    public String ridlTypeName() {
        return "user.UserFinderResponse";
    }

    // END STATIC TYPE NAME

    public int describeContents()
    {
        return 0;
    }

    /**
     * Must stay in step with the parcel constructor's read order.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mResolved);
        out.writeValue(mUnresolved);
        out.writeValue(mInvalid);
    }

    /**
     * Wire names and flag slots; slots 0 to 2 fill the three-element flag array.
     */
    private static final int $INDEX_RESOLVED = 1;
    private static final String $NAME_RESOLVED = "resolved";

    private static final int $INDEX_UNRESOLVED = 2;
    private static final String $NAME_UNRESOLVED = "unresolved";

    private static final int $INDEX_INVALID = 0;
    private static final String $NAME_INVALID = "invalid";

    /**
     * No numeric id matches a field, so id-tagged entries always fall to read's unknown-field
     * branch.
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
     * The first letter narrows the match to one candidate name, which must then match exactly. For
     * example, "resolved" goes to 'r' and gives 1, but "resolve" goes to 'r', fails the match, and
     * gives -1. Null or empty names also give -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if(name==null||name.length()==0)
        {
            return -1;
        }
        switch(name.charAt(0))
        {
        case 'r':
            if(name.equals($NAME_RESOLVED))
            {
                return $INDEX_RESOLVED;
            }
            return -1;
        case 'u':
            if(name.equals($NAME_UNRESOLVED))
            {
                return $INDEX_UNRESOLVED;
            }
            return -1;
        case 'i':
            if(name.equals($NAME_INVALID))
            {
                return $INDEX_INVALID;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns a new factory per call; its getValue yields an empty instance.
     */
    public static RidlValueFactory<UserFinderResponse> ridlFactory()
    {
        return new $Factory();
    }

    public UserFinderResponse setResolved(List<ResolvedUserAddress> resolved)
    {
        this.mResolved = resolved;
        // A null list clears the flag, so write skips the field. A non-null list is stored without
        // copying, and the setter returns this for chaining.
        $fieldIsSet[$INDEX_RESOLVED] = this.mResolved!=null;
        return this;
    }

    public List<ResolvedUserAddress> getResolved()
    {
        return this.mResolved;
    }

    public void fieldUnsetResolved()
    {
        $fieldIsSet[$INDEX_RESOLVED] = false;
        // Clears both flag and value; afterwards fieldIsSetResolved returns false.
        this.mResolved = null;
    }

    public boolean fieldIsSetResolved()
    {
        return $fieldIsSet[$INDEX_RESOLVED];
    }

    public UserFinderResponse setUnresolved(List<Address> unresolved)
    {
        this.mUnresolved = unresolved;
        $fieldIsSet[$INDEX_UNRESOLVED] = this.mUnresolved!=null;
        return this;
    }

    public List<Address> getUnresolved()
    {
        return this.mUnresolved;
    }

    public void fieldUnsetUnresolved()
    {
        $fieldIsSet[$INDEX_UNRESOLVED] = false;
        this.mUnresolved = null;
    }

    public boolean fieldIsSetUnresolved()
    {
        return $fieldIsSet[$INDEX_UNRESOLVED];
    }

    public UserFinderResponse setInvalid(List<String> invalid)
    {
        this.mInvalid = invalid;
        $fieldIsSet[$INDEX_INVALID] = this.mInvalid!=null;
        return this;
    }

    public List<String> getInvalid()
    {
        return this.mInvalid;
    }

    public void fieldUnsetInvalid()
    {
        $fieldIsSet[$INDEX_INVALID] = false;
        this.mInvalid = null;
    }

    public boolean fieldIsSetInvalid()
    {
        return $fieldIsSet[$INDEX_INVALID];
    }

    /**
     * Accepts the three lists in any order. A null value for a list leaves that field unset, a
     * value of the wrong kind throws, and a repeated tag replaces the earlier list.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if(!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'UserFinderResponse'");
        }
        reader.consume();
        while(!reader.isStructEnd())
        {
            if(!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'UserFinderResponse'");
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
            case $INDEX_INVALID:
                if(reader.isListBegin())
                {
                    reader.consume();
                    int size0 = reader.getListSize();
                    // Negative sizes become 0 so the ArrayList capacity is valid; the loop ends on
                    // list end, not on this count.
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
                            // Null strings are consumed and skipped, so the list holds only
                            // non-null strings.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting string for UserFinderResponse.invalid");
                        }
                    }
                    this.setInvalid(tmp0);
                    reader.consume();
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<string> for UserFinderResponse.invalid");
                }
                break;
            case $INDEX_RESOLVED:
                if(reader.isListBegin())
                {
                    reader.consume();
                    int size0 = reader.getListSize();
                    size0 = (size0>0)?size0:0;
                    List<ResolvedUserAddress> tmp0 = new ArrayList<ResolvedUserAddress>(size0);
                    while(!reader.isListEnd())
                    {
                        if(reader.isStructBegin())
                        {
                            ResolvedUserAddress tmp1 = new ResolvedUserAddress();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        }
                        else if(reader.isNull())
                        {
                            // Null elements are skipped, so the resolved list never contains null.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting ResolvedUserAddress for UserFinderResponse.resolved");
                        }
                    }
                    // Sets the list even if it is empty, which flags the field; consume then steps
                    // past the list end.
                    this.setResolved(tmp0);
                    reader.consume();
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<ResolvedUserAddress> for UserFinderResponse.resolved");
                }
                break;
            case $INDEX_UNRESOLVED:
                if(reader.isListBegin())
                {
                    reader.consume();
                    int size0 = reader.getListSize();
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
                            // As with resolved entries, null Address elements are consumed and
                            // dropped.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting Address for UserFinderResponse.unresolved");
                        }
                    }
                    this.setUnresolved(tmp0);
                    reader.consume();
                }
                else if(reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<Address> for UserFinderResponse.unresolved");
                }
                break;
            // Unmatched tags keep their value so that write can emit them again.
            default:
                if($unknownFields==null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end before validate, which has an empty body.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        // Emit order is resolved, unresolved, invalid, then unknown fields, regardless of slot
        // numbers or the order read saw.
        writer.writeStructBegin();
        if(this.mResolved!= null&&$fieldIsSet[$INDEX_RESOLVED])
        {
            writer.writeTag(UserFinderResponse.$NAME_RESOLVED);
            writer.writeListBegin(this.mResolved.size());
            for(ResolvedUserAddress tmpValue0: this.mResolved)
            {
                tmpValue0.write(writer);
            }
            writer.writeListEnd();
        }
        if(this.mUnresolved!= null&&$fieldIsSet[$INDEX_UNRESOLVED])
        {
            writer.writeTag(UserFinderResponse.$NAME_UNRESOLVED);
            writer.writeListBegin(this.mUnresolved.size());
            for(Address tmpValue0: this.mUnresolved)
            {
                tmpValue0.write(writer);
            }
            writer.writeListEnd();
        }
        if(this.mInvalid!= null&&$fieldIsSet[$INDEX_INVALID])
        {
            writer.writeTag(UserFinderResponse.$NAME_INVALID);
            writer.writeListBegin(this.mInvalid.size());
            for(String tmpValue0: this.mInvalid)
            {
                writer.writeString(tmpValue0);
            }
            writer.writeListEnd();
        }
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
     * Empty body, so the checks in read and write always pass.
     */
    public void validate() throws RidlProtocolException
    {
    }

    /**
     * Backs ridlFactory; getValue returns a new empty response.
     */
    private static class $Factory implements RidlValueFactory<UserFinderResponse>
    {
        public UserFinderResponse getValue() throws RidlProtocolException
        {
            return new UserFinderResponse();
        }
    }
}
