/*
 * Holds a user.GetLikesResponse record, made of a required thread id string, a required sequence
 * number and an optional list of Like structs, and moves it between three forms: a RIDL protocol
 * stream through read and write, an Android Parcel through writeToParcel and CREATOR, and a deep
 * copy through the copy constructor. A $fieldIsSet flag per field, indexed by the $INDEX_
 * constants, records which fields hold values. Setters raise a flag, the fieldUnset methods clear
 * it, and validate and write consult it. Tags that read cannot map are kept in $unknownFields and
 * emitted again by write, so they survive a read-then-write round trip.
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

public class GetLikesResponse extends RidlValueBase implements Parcelable
{
    /**
     * Rebuilds instances from a Parcel through the private Parcel constructor, which reads values
     * back in the order writeToParcel wrote them.
     */
    public static final Creator<GetLikesResponse> CREATOR = new Creator<GetLikesResponse>()
    {
        @Override
        public GetLikesResponse createFromParcel(Parcel source)
        {
            return new GetLikesResponse(source);
        }

        @Override
        public GetLikesResponse[] newArray(int size)
        {
            return new GetLikesResponse[size];
        }
    };

    /**
     * One flag per field, indexed by the $INDEX_ constants below; a field counts as present only
     * when its flag is true, whatever the member itself holds.
     */
    private boolean[]                  $fieldIsSet = new boolean[3];

    /**
     * Stays null until read meets a tag it cannot map; after that it holds each such tag with its
     * value, so write can emit them again.
     */
    private List<UnknownField>         $unknownFields;

    private List<Like>                 mLikes;
    private int                        mSeqNum;
    private String                     mThreadId;

    private static final int           $INDEX_LIKES = 0;
    private static final int           $INDEX_SEQNUM = 1;
    private static final int           $INDEX_THREADID = 2;

    private static final String        $NAME_LIKES = "likes";
    private static final String        $NAME_SEQNUM = "seqNum";
    private static final String        $NAME_THREADID = "threadId";

    public GetLikesResponse()
    {
    }

    private GetLikesResponse(Parcel source)
    {
        ClassLoader classLoader = GetLikesResponse.class.getClassLoader();

        // The reads must follow the exact order of writeToParcel: flags, thread id, sequence
        // number, likes; the array read from the Parcel replaces the one made by the field
        // initializer.
        $fieldIsSet = (boolean[]) source.readValue(classLoader);
        mThreadId = (String) source.readValue(classLoader);
        mSeqNum = (Integer) source.readValue(classLoader);
        mLikes = (List<Like>) source.readValue(classLoader);
    }

    public GetLikesResponse(GetLikesResponse src)
    {
        // Copies the flags element-wise into this object's own array, so later setter calls on
        // either object leave the other's flags alone.
        System.arraycopy(src.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (src.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : src.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mThreadId = src.mThreadId;

        mSeqNum = src.mSeqNum;

        // Builds a new list holding a copy() of each non-null element; null entries in the source
        // are dropped, so the copied list can be shorter than the original.
        if (src.mLikes != null)
        {
            List<Like> dst = new ArrayList<Like>();
            for (Like elem : src.mLikes)
            {
                if (elem != null)
                {
                    dst.add(elem.copy());
                }
            }
            mLikes = dst;
        }
    }

    public GetLikesResponse(RidlProtocolReader reader) throws RidlProtocolException
    {
        // Starts from an empty object with all flags false and then fills it from the stream;
        // because read ends with validate, a stream lacking threadId or seqNum makes this
        // constructor throw.
        this();

        read(reader);
    }

    public static GetLikesResponse init()
    {
        return new GetLikesResponse();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetLikesResponse(this);
    }

    public GetLikesResponse copy()
    {
        return new GetLikesResponse(this);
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
        return "GetLikesResponse";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetLikesResponse";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the read order in the Parcel constructor.
        dest.writeValue($fieldIsSet);
        dest.writeValue(mThreadId);
        dest.writeValue(mSeqNum);
        dest.writeValue(mLikes);
    }

    /**
     * No field is mapped by numeric id, so a tag carrying an id always resolves to -1 and read
     * stores it as an unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    private static int ridlFieldIndex(String fieldName)
    {
        int index = -1;
        if (fieldName != null && fieldName.length() != 0)
        {
            // Dispatches on the first character and then requires a full equals match; a name such
            // as "likesCount" starts with 'l' but fails equals and yields -1.
            switch (fieldName.charAt(0))
            {
            case 'l':
                if (fieldName.equals($NAME_LIKES))
                {
                    index = $INDEX_LIKES;
                }
                break;
            case 's':
                if (fieldName.equals($NAME_SEQNUM))
                {
                    index = $INDEX_SEQNUM;
                }
                break;
            case 't':
                if (fieldName.equals($NAME_THREADID))
                {
                    index = $INDEX_THREADID;
                }
                break;
            }
        }

        return index;
    }

    public static RidlValueFactory<GetLikesResponse> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Passing null leaves the field unset, so validate will still reject the object.
     */
    public GetLikesResponse setThreadId(final String value)
    {
        mThreadId = value;
        $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
        return this;
    }

    public String getThreadId()
    {
        return mThreadId;
    }

    public void fieldUnsetThreadId()
    {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId()
    {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * Any int, 0 included, marks the field present; only fieldUnsetSeqNum clears the flag.
     */
    public GetLikesResponse setSeqNum(final int value)
    {
        mSeqNum = value;
        $fieldIsSet[$INDEX_SEQNUM] = true;
        return this;
    }

    public int getSeqNum()
    {
        return mSeqNum;
    }

    public void fieldUnsetSeqNum()
    {
        $fieldIsSet[$INDEX_SEQNUM] = false;
        mSeqNum = 0;
    }

    public boolean fieldIsSetSeqNum()
    {
        return $fieldIsSet[$INDEX_SEQNUM];
    }

    /**
     * The caller's list is stored as given rather than copied, so later changes to it show up
     * here; passing null clears the flag.
     */
    public GetLikesResponse setLikes(final List<Like> value)
    {
        mLikes = value;
        $fieldIsSet[$INDEX_LIKES] = (mLikes != null);
        return this;
    }

    public List<Like> getLikes()
    {
        return mLikes;
    }

    public void fieldUnsetLikes()
    {
        $fieldIsSet[$INDEX_LIKES] = false;
        mLikes = null;
    }

    public boolean fieldIsSetLikes()
    {
        return $fieldIsSet[$INDEX_LIKES];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        // The stream must be positioned on a struct begin; the loop then handles one tag and its
        // value per pass until it reaches the struct end.
        if (reader.isStructBegin() == false)
        {
            throw new RidlProtocolException("expecting struct begin for 'GetLikesResponse'");
        }
        reader.consume();

        while (reader.isStructEnd() == false)
        {
            if (reader.isTag() == false)
            {
                throw new RidlProtocolException("expecting tag for struct 'GetLikesResponse'");
            }

            RidlTag tag = reader.getTag();

            // Id tags and name tags resolve through the two ridlFieldIndex overloads; -1 falls
            // through to the default branch.
            int index = -1;
            if (tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index)
            {
            case $INDEX_LIKES:
                if (reader.isListBegin())
                {
                    reader.consume(); // consume list begin

                    int size = reader.getListSize();
                    // The reported size only presizes the list, and a negative size gives capacity
                    // 0; the loop itself stops at the list end marker.
                    List<Like> list = new ArrayList<Like>(size > 0 ? size : 0);
                    while (reader.isListEnd() == false)
                    {
                        if (reader.isStructBegin())
                        {
                            Like value = new Like();
                            value.read(reader);
                            list.add(value);
                        }
                        else if (reader.isNull())
                        {
                            // Null list elements are consumed and skipped, so they never appear in
                            // the resulting list.
                            reader.consume();
                        }
                        else
                        {
                            throw new RidlProtocolException("expecting Like for GetLikesResponse.likes");
                        }
                    }
                    // Stores the list and raises the flag even when the list ended up empty.
                    setLikes(list);

                    reader.consume(); // consume list end
                }
                else if (reader.isNull())
                {
                    // A null value is consumed and leaves the field's flag as it was.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting list<Like> for GetLikesResponse.likes");
                }
                break;
            case $INDEX_SEQNUM:
                if (reader.isLong())
                {
                    // The long from the stream is narrowed to int by a cast before it is stored.
                    setSeqNum((int) reader.getLongValue());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting int for GetLikesResponse.seqNum");
                }
                break;
            case $INDEX_THREADID:
                if (reader.isString())
                {
                    setThreadId(reader.getStringValue());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for GetLikesResponse.threadId");
                }
                break;
            default:
                if ($unknownFields == null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Unmapped tags are not rejected: RidlAnyValue reads the value, whatever its type,
                // and the tag and value are kept in arrival order.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume(); // consume struct end

        // Runs after the struct end is consumed, so a stream that is missing threadId or seqNum,
        // or gives null for either, is read to its end and then rejected.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Checking first means an object lacking a required field throws before anything is
        // written, so no partial struct reaches the writer.
        validate();

        writer.writeStructBegin();

        // threadId and seqNum are written without a flag test because validate has just confirmed
        // both flags are set.
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);

        writer.writeTag($NAME_SEQNUM);
        writer.writeLong(mSeqNum);

        // likes is optional: it is written only when the list is non-null and its flag is set, as
        // a list header carrying the element count followed by each Like struct.
        if (mLikes != null && $fieldIsSet[$INDEX_LIKES])
        {
            writer.writeTag($NAME_LIKES);
            writer.writeListBegin(mLikes.size());
            for (Like value : mLikes)
            {
                value.write(writer);
            }
            writer.writeListEnd();
        }

        // Unknown fields collected by read are emitted after the known fields.
        if ($unknownFields != null)
        {
            for (UnknownField uf : $unknownFields)
            {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Only threadId and seqNum are required; likes may be absent.
     */
    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_THREADID])
        {
            throw new RidlProtocolException("Required field 'threadId' for struct 'GetLikesResponse' is unset");
        }

        if (!$fieldIsSet[$INDEX_SEQNUM])
        {
            throw new RidlProtocolException("Required field 'seqNum' for struct 'GetLikesResponse' is unset");
        }
    }

    /**
     * Backs ridlFactory; each getValue call returns a new empty instance whose required fields are
     * unset.
     */
    private static class $Factory implements RidlValueFactory<GetLikesResponse>
    {
        @Override
        public GetLikesResponse getValue() throws RidlProtocolException
        {
            return new GetLikesResponse();
        }
    }
}
