/*
 * Holds a response made of a long `modified` value and a list of DStampSource entries, each with a
 * set flag, and moves it between three forms: the RIDL protocol stream through read and write, an
 * Android Parcel through writeToParcel and the private Parcel constructor, and deep copies through
 * the copy constructor. read walks tags until the struct end, maps each tag to a field index
 * through ridlFieldIndex, and keeps tags it cannot map as UnknownField entries, which write emits
 * again after the known fields. The $fieldIsSet array is the shared state: setters raise a flag,
 * fieldUnset methods clear it, and write sends only flagged fields. validate runs at the end of
 * read and at the start of write, and here it checks nothing.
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
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class GetDStampSourceResponse extends RidlValueBase implements Parcelable
{
    //region internal constants
    private static final String $NAME_MODIFIED = "modified";
    private static final String $NAME_SOURCES = "sources";
    /**
     * Indexes are the slots in $fieldIsSet and the case labels in read, so they must stay below
     * the array length of 2.
     */
    private static final int $INDEX_MODIFIED = 0;
    private static final int $INDEX_SOURCES = 1;

    /**
     * Rebuilds instances through the private Parcel constructor, which reads values back in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<GetDStampSourceResponse> CREATOR =
        new Parcelable.Creator<GetDStampSourceResponse>() {
            @Override
            public GetDStampSourceResponse createFromParcel(Parcel in_)
            {
                return new GetDStampSourceResponse(in_);
            }

            @Override
            public GetDStampSourceResponse[] newArray(int size_)
            {
                return new GetDStampSourceResponse[size_];
            }
        };

    /**
     * Produces empty instances for generic RIDL code, and ridlFactory returns a fresh factory on
     * each call.
     */
    private static class $Factory implements RidlValueFactory<GetDStampSourceResponse>
    {
        @Override
        public GetDStampSourceResponse getValue() throws RidlProtocolException
        {
            return new GetDStampSourceResponse();
        }
    }
    //endregion

    //region internal variables
    private List<UnknownField> $unknownFields;
    /**
     * One flag per field index, which tells a field holding its default apart from one explicitly
     * given, for example modified set to 0 versus never set.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private long mModified;
    /**
     * May be null, and the sources flag follows its null-ness in setSources.
     */
    private List<DStampSource> mSources;
    //endregion

    //region constructors
    public GetDStampSourceResponse()
    {
    }

    /**
     * Reads in exactly the order writeToParcel writes: flags, then modified, then sources.
     * Reordering either side breaks unparcelling, and the Long cast unboxes the value boxed from
     * mModified.
     */
    private GetDStampSourceResponse(Parcel in_)
    {
        ClassLoader ldr_ = GetDStampSourceResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in_.readValue(ldr_);
        mModified = (Long)in_.readValue(ldr_);
        mSources = (List<DStampSource>)in_.readValue(ldr_);
    }

    /**
     * Deep copy: the flags go into this instance's own array, and the unknown fields and each
     * non-null DStampSource are copied one by one, so null elements are dropped. A null sources
     * list stays null.
     */
    public GetDStampSourceResponse(GetDStampSourceResponse that_)
    {
        System.arraycopy(that_.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that_.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField f : that_.$unknownFields)
            {
                $unknownFields.add(new UnknownField(f));
            }
        }

        mModified = that_.mModified;
        if (that_.mSources != null)
        {
            List<DStampSource> list = new ArrayList<DStampSource>();
            for (DStampSource v : that_.mSources)
            {
                if (v != null)
                    list.add(v.copy());
            }
            mSources = list;
        }
    }

    /**
     * Starts empty with all flags false, so only fields present in the stream become set.
     */
    public GetDStampSourceResponse(RidlProtocolReader protocolReader_) throws RidlProtocolException
    {
        this();
        read(protocolReader_);
    }

    public static GetDStampSourceResponse init()
    {
        return new GetDStampSourceResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetDStampSourceResponse(this);
    }

    public GetDStampSourceResponse copy()
    {
        return new GetDStampSourceResponse(this);
    }
    //endregion

    //region inherited methods
    public List<UnknownField> unknownFields()
    {
        // Null until read meets a tag it cannot map; after that it holds those tags with their
        // values in stream order.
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
        return "GetDStampSourceResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetDStampSourceResponse";
    }
    //endregion

    //region Parcelable implementation
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out_, int flags)
    {
        out_.writeValue($fieldIsSet);
        out_.writeValue(mModified);
        out_.writeValue(mSources);
    }
    //endregion

    //region ridlFieldIndex
    private static int ridlFieldIndex(String name_)
    {
        // A null or empty name cannot match any field.
        if (name_ == null || name_.length() == 0)
            return -1;

        // Switching on the first character limits each name to one equals call; for example "size"
        // reaches case 's', fails to equal "sources" and returns -1.
        switch (name_.charAt(0))
        {
            case 'm':
                if (name_.equals(GetDStampSourceResponse.$NAME_MODIFIED))
                    return GetDStampSourceResponse.$INDEX_MODIFIED;
                break;
            case 's':
                if (name_.equals(GetDStampSourceResponse.$NAME_SOURCES))
                    return GetDStampSourceResponse.$INDEX_SOURCES;
                break;
        }

        return -1;
    }

    private static int ridlFieldIndex(int id_)
    {
        // With no case labels, every numeric id yields -1, so read stores id-tagged entries as
        // unknown fields.
        switch (id_)
        {
        }

        return -1;
    }
    //endregion

    //region internal constructors
    public static RidlValueFactory<GetDStampSourceResponse> ridlFactory()
    {
        return new GetDStampSourceResponse.$Factory();
    }
    //endregion

    //region getters / setters
    public GetDStampSourceResponse setModified(long v_)
    {
        // Calls the checked form with checking off, so any long, negative ones included, is
        // stored.
        try
        {
            return setModified(v_, false);
        }
        catch (ConstraintException ex_)
        {
            return null;
        }
    }

    private GetDStampSourceResponse setModified(long v_, boolean check_) throws ConstraintException
    {
        // Only when check_ is true is v_ passed to RidlUtil.checkConstraint with the range 0 to
        // Long.MAX_VALUE; read turns this on when the reader asks for constraint checks.
        if (check_)
            RidlUtil.checkConstraint(v_, 0, Long.MAX_VALUE, $NAME_MODIFIED, "GetDStampSourceResponse");
        mModified = v_;
        this.$fieldIsSet[$INDEX_MODIFIED] = true;
        return this;
    }

    public long getModified()
    {
        return mModified;
    }

    public void fieldUnsetModified()
    {
        this.$fieldIsSet[$INDEX_MODIFIED] = false;
        // Also resets the value, so getModified returns 0 after an unset; fieldIsSetModified is
        // the only way to tell that apart from a 0 that was set.
        this.mModified = 0;
    }

    public boolean fieldIsSetModified()
    {
        return this.$fieldIsSet[$INDEX_MODIFIED];
    }

    public GetDStampSourceResponse setSources(List<DStampSource> v_)
    {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show in
        // this object; passing null also clears the flag.
        mSources = v_;
        this.$fieldIsSet[$INDEX_SOURCES] = mSources != null;
        return this;
    }

    public List<DStampSource> getSources()
    {
        return mSources;
    }

    public void fieldUnsetSources()
    {
        this.$fieldIsSet[$INDEX_SOURCES] = false;
        this.mSources = null;
    }

    public boolean fieldIsSetSources()
    {
        return this.$fieldIsSet[$INDEX_SOURCES];
    }
    //endregion

    //region protocol implementation

    @Override
    public void read(RidlProtocolReader protocolReader_) throws RidlProtocolException
    {
        // The reader must stand on a struct start, which is consumed before the field loop.
        if (!protocolReader_.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'GetDStampSourceResponse'");
        protocolReader_.consume();

        while (!protocolReader_.isStructEnd())
        {
            if (!protocolReader_.isTag())
                throw new RidlProtocolException("expecting tag for struct 'GetDStampSourceResponse'");

            RidlTag tag = protocolReader_.getTag();
            // check tag id first, then name.
            int index;
            // Entries tagged with an id use the numeric lookup; all others use the name lookup.
            if (tag.hasId())
                index = ridlFieldIndex(tag.getId());
            else
                index = ridlFieldIndex(tag.getName());

            switch (index)
            {
                case GetDStampSourceResponse.$INDEX_MODIFIED:
                    if (protocolReader_.isLong())
                    {
                        // The reader decides whether constraint checking applies; with it on, the
                        // value passes through the range check before being stored.
                        setModified(protocolReader_.getLongValue(), protocolReader_.isConstraintCheck());
                    }
                    else if (protocolReader_.isNull())
                    {
                        // A null value is consumed and leaves the field unset rather than set to
                        // 0.
                        protocolReader_.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting long for GetDStampSourceResponse.modified");
                    }
                    break;
                case GetDStampSourceResponse.$INDEX_SOURCES:
                    if (protocolReader_.isListBegin())
                    {
                        protocolReader_.consume();
                        // The size serves only as a capacity hint; a negative size such as -1
                        // gives capacity 0, and the loop still reads up to the list end.
                        int len = protocolReader_.getListSize();
                        List<DStampSource> list = new ArrayList<DStampSource>(len >= 0 ? len : 0);
                        while (!protocolReader_.isListEnd())
                        {
                            if (protocolReader_.isStructBegin())
                            {
                                DStampSource e = new DStampSource();
                                e.read(protocolReader_);
                                list.add(e);
                            }
                            else if (protocolReader_.isNull())
                            {
                                // Null elements are consumed and not added, so the list holds only
                                // decoded entries.
                                protocolReader_.consume();
                            }
                            else
                            {
                                throw new RidlProtocolException("expecting DStampSource for GetDStampSourceResponse.sources");
                            }
                        }
                        // The flag is set even for an empty list because the list object is
                        // non-null; the consume that follows moves past the list end.
                        setSources(list);
                        protocolReader_.consume();
                    }
                    else if (protocolReader_.isNull())
                    {
                        protocolReader_.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting list<DStampSource> for GetDStampSourceResponse.sources");
                    }
                    break;
                default:
                    // Unmatched tags, including every id-tagged one, keep their tag and value so
                    // that write can emit them again.
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(protocolReader_)));
                    break;
            }
        }

        // Consumes the struct end so the reader stands on whatever follows this struct.
        protocolReader_.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter protocolWriter_) throws RidlProtocolException
    {
        this.validate();
        protocolWriter_.writeStructBegin();
        if (this.$fieldIsSet[$INDEX_MODIFIED])
        {
            protocolWriter_.writeTag($NAME_MODIFIED);
            protocolWriter_.writeLong(mModified);
        }
        // Both conditions must hold; a set flag with a null list writes nothing for sources.
        if (mSources != null && this.$fieldIsSet[$INDEX_SOURCES])
        {
            protocolWriter_.writeTag($NAME_SOURCES);
            protocolWriter_.writeListBegin(mSources.size());
            for (DStampSource e : mSources)
            {
                e.write(protocolWriter_);
            }
            protocolWriter_.writeListEnd();
        }

        // Unknown fields go after the known ones, carrying forward data this class does not model.
        if ($unknownFields != null)
        {
            for (UnknownField f : $unknownFields)
            {
                f.write(protocolWriter_);
            }
        }

        protocolWriter_.writeStructEnd();
    }

    /**
     * There are no required fields, so any mix of set and unset fields passes.
     */
    public void validate() throws RidlProtocolException
    {
    }
    //endregion

}
