/*
 * Holds the paging fields of a polls query (ascending order, poll id and a result limit that
 * starts at 20) and moves them between the RIDL wire protocol, Android parcels and copies. Each
 * setter records its field in $fieldIsSet. write emits only fields whose flag is set, so a field
 * that was never set is left off the wire rather than written with its default. read maps each tag
 * name to a field index through ridlFieldIndex and keeps any tag it cannot map as an UnknownField
 * entry, which write replays after the known fields. read ends by calling validate and write
 * begins by calling it, but it has no checks here.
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

public class PollsCursor extends RidlValueBase implements Parcelable
{
    /**
     * Wire tag names: ridlFieldIndex matches incoming tag names against these, and write emits
     * them.
     */
    private static final String $NAME_ASCENDING = "ascending";
    private static final String $NAME_LIMIT = "limit";
    private static final String $NAME_POLLID = "pollId";

    /**
     * Positions in $fieldIsSet. The same constants are the case labels in read, so the indices,
     * the array size and the switch must stay in step.
     */
    private static final int $INDEX_ASCENDING = 0;
    private static final int $INDEX_LIMIT = 1;
    private static final int $INDEX_POLLID = 2;

    /**
     * One presence flag per field, sized to the three indices. The copy constructor copies this
     * array's length from the source, so the source array must hold at least three entries.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    private boolean mAscending;
    private int mPollId;
    /**
     * A new instance gets the default of 20 without its flag being set. getLimit then returns 20
     * while write omits limit until setLimit is called.
     */
    private int mLimit = 20;

    /**
     * Created lazily on the first unmapped tag in read. It stays null when no such tag arrives,
     * and unknownFields returns that null unchanged.
     */
    private List<UnknownField> $unknownFields;

    public PollsCursor()
    {
    }

    /**
     * Reads values in the exact order writeToParcel writes them: flags, ascending, pollId, limit.
     * Unknown fields are not in the parcel, so after a round trip unknownFields returns null.
     */
    private PollsCursor(Parcel in)
    {
        ClassLoader cl = PollsCursor.class.getClassLoader();

        $fieldIsSet = (boolean[])in.readValue(cl);
        mAscending = (boolean)in.readValue(cl);
        mPollId = (int)in.readValue(cl);
        mLimit = (int)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own array and builds a new list from UnknownField
     * copies, so the list object is not shared with the source.
     */
    public PollsCursor(PollsCursor that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mAscending = that.mAscending;
        mPollId = that.mPollId;
        mLimit = that.mLimit;
    }

    /**
     * Starts from defaults through this(), so limit is 20 unless the stream carries a limit tag.
     */
    public PollsCursor(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static PollsCursor init()
    {
        return new PollsCursor();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new PollsCursor(this);
    }

    public PollsCursor copy()
    {
        return new PollsCursor(this);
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
        return "PollsCursor";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.PollsCursor";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This order must match the Parcel constructor, which reads the values back positionally.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mAscending);
        out.writeValue(mPollId);
        out.writeValue(mLimit);
    }

    public static final Parcelable.Creator<PollsCursor> CREATOR = new Parcelable.Creator<PollsCursor>()
    {
        @Override
        public PollsCursor createFromParcel(Parcel in)
        {
            return new PollsCursor(in);
        }

        @Override
        public PollsCursor[] newArray(int size)
        {
            return new PollsCursor[size];
        }
    };

    /**
     * Numeric tag ids are never mapped, so read files every id-tagged entry under unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    /**
     * Switches on the first character before the full equals. For example, "limit" reaches case
     * 'l' and returns 1, while "list" reaches the same case, fails equals and returns -1. A null
     * or empty name also gives -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0) return -1;

        switch (name.charAt(0))
        {
            case 'a':
                if (name.equals($NAME_ASCENDING)) return $INDEX_ASCENDING;
                break;
            case 'l':
                if (name.equals($NAME_LIMIT)) return $INDEX_LIMIT;
                break;
            case 'p':
                if (name.equals($NAME_POLLID)) return $INDEX_POLLID;
                break;
        }
        return -1;
    }

    public static RidlValueFactory<PollsCursor> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<PollsCursor>
    {
        @Override
        public PollsCursor getValue() throws RidlProtocolException
        {
            return new PollsCursor();
        }
    }

    /**
     * Returns this, so setters can be chained.
     */
    public PollsCursor setAscending(boolean ascending)
    {
        mAscending = ascending;
        $fieldIsSet[$INDEX_ASCENDING] = true;

        return this;
    }

    public boolean isAscending()
    {
        return mAscending;
    }

    /**
     * Clears the flag and resets the value to false, so an unset field reads as the primitive
     * default.
     */
    public void fieldUnsetAscending()
    {
        $fieldIsSet[$INDEX_ASCENDING] = false;
        mAscending = false;
    }

    public boolean fieldIsSetAscending()
    {
        return $fieldIsSet[$INDEX_ASCENDING];
    }

    public PollsCursor setPollId(int pollId)
    {
        mPollId = pollId;
        $fieldIsSet[$INDEX_POLLID] = true;

        return this;
    }

    public int getPollId()
    {
        return mPollId;
    }

    /**
     * Resets the value to 0 along with the flag.
     */
    public void fieldUnsetPollId()
    {
        $fieldIsSet[$INDEX_POLLID] = false;
        mPollId = 0;
    }

    public boolean fieldIsSetPollId()
    {
        return $fieldIsSet[$INDEX_POLLID];
    }

    /**
     * This public path calls the checked overload with false, so the 500 cap is never applied
     * here. No ConstraintException can come from it, and the null return is not reached.
     */
    public PollsCursor setLimit(int limit)
    {
        try
        {
            return setLimit(limit, false);
        }
        catch (ConstraintException e){}
        return null;
    }

    /**
     * When isCheckConstraint is true, RidlUtil.checkConstraint is given an upper bound of 500 and
     * a lower bound of Long.MIN_VALUE. If it throws, mLimit and its flag stay as they were.
     */
    private PollsCursor setLimit(int limit, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(limit, Long.MIN_VALUE, 500L, "limit", "PollsCursor");
        }

        mLimit = limit;
        $fieldIsSet[$INDEX_LIMIT] = true;

        return this;
    }

    public int getLimit()
    {
        return mLimit;
    }

    /**
     * Resets to 0, not to the constructor default of 20, so getLimit after an unset returns 0.
     */
    public void fieldUnsetLimit()
    {
        $fieldIsSet[$INDEX_LIMIT] = false;
        mLimit = 0;
    }

    public boolean fieldIsSetLimit()
    {
        return $fieldIsSet[$INDEX_LIMIT];
    }

    /**
     * Expects a struct-begin token, then tag/value pairs until struct end. A null value for a
     * known field is consumed without calling its setter, so that field keeps its prior value and
     * flag.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'PollsCursor'");
        reader.consume();

        while(!reader.isStructEnd())
        {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'PollsCursor'");

            RidlTag tag = reader.getTag();

            // Since ridlFieldIndex(int) always returns -1, only name-tagged entries can reach the
            // field cases.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch(index)
            {
                case $INDEX_ASCENDING:
                    if (reader.isBoolean()){
                        setAscending(reader.getBooleanValue());
                    } 
                    else if (reader.isNull()){
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for PollsCursor.ascending");
                    } 
                    break;
                case $INDEX_LIMIT:
                    if (reader.isLong()) {
                        // On checked reads the long is bounded to the int range and 500 before
                        // it is cast to int.
                        long tmpLimit = reader.getLongValue();
                        if (reader.isConstraintCheck()) RidlUtil.checkConstraint(tmpLimit, (long) Integer.MIN_VALUE, 500L, "limit", "PollsCursor");
                        setLimit((int)tmpLimit, reader.isConstraintCheck());
                    } 
                    else if (reader.isNull()){
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for PollsCursor.limit");
                    } 
                    break;
                case $INDEX_POLLID:
                    if (reader.isLong()) {
                        // pollId is narrowed from long by a plain cast with no range check. For
                        // example, 4294967297 becomes 1.
                        setPollId((int)reader.getLongValue());
                    } 
                    else if (reader.isNull()){
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for PollsCursor.pollId");
                    } 
                    break;
                // Any tag not mapped above, including every id-tagged one, is stored with its
                // value read generically, so write can emit it again.
                default:
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct-end token the loop stopped on.
        reader.consume();

        validate();
    }

    /**
     * Known fields go out in the fixed order ascending, pollId, limit, whatever order they arrived
     * in. Unknown fields follow in the order they were read.
     */
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        
        writer.writeStructBegin();

        if ($fieldIsSet[$INDEX_ASCENDING])
        {
            writer.writeTag($NAME_ASCENDING);
            writer.writeBoolean(mAscending);
        }

        if ($fieldIsSet[$INDEX_POLLID])
        {
            writer.writeTag($NAME_POLLID);
            writer.writeLong(mPollId);
        }

        if ($fieldIsSet[$INDEX_LIMIT])
        {
            writer.writeTag($NAME_LIMIT);
            writer.writeLong(mLimit);
        }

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
     * No checks for this type, so validation never makes read or write fail.
     */
    public void validate() throws RidlProtocolException { }
}
