/*
 * Holds a request made of a required string threadId and a required int attachmentSeqNum, and
 * moves it between the RIDL protocol stream (read and write), an Android Parcel (writeToParcel and
 * the private Parcel constructor) and copies. read maps each tag to a field index by name through
 * ridlFieldIndex, stores matched values through the setters, and keeps unmatched tags as
 * UnknownField entries that write appends after the known fields. Setters raise flags in
 * $fieldIsSet and validate requires both flags. So both fields must be set or read before write
 * succeeds, and read fails when the input lacks either one.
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

public class GetDrawingInfoRequest extends RidlValueBase implements Parcelable
{
    //region internal constants
    private static final String $NAME_THREADID = "threadId";
    private static final String $NAME_ATTACHMENTSEQNUM = "attachmentSeqNum";
    /**
     * Index numbering does not follow declaration order: attachmentSeqNum is slot 0 and threadId
     * is slot 1, and only these constants tie names to slots.
     */
    private static final int $INDEX_THREADID = 1;
    private static final int $INDEX_ATTACHMENTSEQNUM = 0;

    /**
     * Hands the Parcel to the private constructor, which reads values back in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<GetDrawingInfoRequest> CREATOR =
        new Parcelable.Creator<GetDrawingInfoRequest>() {
            @Override
            public GetDrawingInfoRequest createFromParcel(Parcel in_)
            {
                return new GetDrawingInfoRequest(in_);
            }

            @Override
            public GetDrawingInfoRequest[] newArray(int size_)
            {
                return new GetDrawingInfoRequest[size_];
            }
        };

    /**
     * Supplies empty instances, and each one fails validate until both fields are set.
     */
    private static class $Factory implements RidlValueFactory<GetDrawingInfoRequest>
    {
        @Override
        public GetDrawingInfoRequest getValue() throws RidlProtocolException
        {
            return new GetDrawingInfoRequest();
        }
    }
    //endregion

    //region internal variables
    private List<UnknownField> $unknownFields;
    /**
     * One flag per index; validate checks these flags, not the field values.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private String mThreadId;
    /**
     * Holds 0 both by default and after an unset, so only its flag shows whether a value was
     * given.
     */
    private int mAttachmentSeqNum;
    //endregion

    //region constructors
    public GetDrawingInfoRequest()
    {
    }

    /**
     * The order must match writeToParcel: flags, then threadId, then attachmentSeqNum. The Integer
     * cast unboxes the value boxed from the int.
     */
    private GetDrawingInfoRequest(Parcel in_)
    {
        ClassLoader ldr_ = GetDrawingInfoRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in_.readValue(ldr_);
        mThreadId = (String)in_.readValue(ldr_);
        mAttachmentSeqNum = (Integer)in_.readValue(ldr_);
    }

    /**
     * The thread id string is shared and the unknown fields are copied one by one; the flags go
     * into this instance's own array.
     */
    public GetDrawingInfoRequest(GetDrawingInfoRequest that_)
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

        mThreadId = that_.mThreadId;
        mAttachmentSeqNum = that_.mAttachmentSeqNum;
    }

    /**
     * Parses at once, and a missing required field makes read throw from validate.
     */
    public GetDrawingInfoRequest(RidlProtocolReader protocolReader_) throws RidlProtocolException
    {
        this();
        read(protocolReader_);
    }

    public static GetDrawingInfoRequest init()
    {
        return new GetDrawingInfoRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetDrawingInfoRequest(this);
    }

    public GetDrawingInfoRequest copy()
    {
        return new GetDrawingInfoRequest(this);
    }
    //endregion

    //region inherited methods
    public List<UnknownField> unknownFields()
    {
        // Null until read keeps a tag it cannot map.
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
        return "GetDrawingInfoRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetDrawingInfoRequest";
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
        out_.writeValue(mThreadId);
        out_.writeValue(mAttachmentSeqNum);
    }
    //endregion

    //region ridlFieldIndex
    private static int ridlFieldIndex(String name_)
    {
        // A null or empty name matches no field.
        if (name_ == null || name_.length() == 0)
            return -1;

        // The first character narrows each name to one equals check; for example
        // "attachmentSeqNum" reaches case 'a' and returns 0.
        switch (name_.charAt(0))
        {
            case 'a':
                if (name_.equals(GetDrawingInfoRequest.$NAME_ATTACHMENTSEQNUM))
                    return GetDrawingInfoRequest.$INDEX_ATTACHMENTSEQNUM;
                break;
            case 't':
                if (name_.equals(GetDrawingInfoRequest.$NAME_THREADID))
                    return GetDrawingInfoRequest.$INDEX_THREADID;
                break;
        }

        return -1;
    }

    private static int ridlFieldIndex(int id_)
    {
        // With no cases, any numeric id returns -1 and the entry is kept as an unknown field.
        switch (id_)
        {
        }

        return -1;
    }
    //endregion

    //region internal constructors
    public static RidlValueFactory<GetDrawingInfoRequest> ridlFactory()
    {
        return new GetDrawingInfoRequest.$Factory();
    }
    //endregion

    //region getters / setters
    public GetDrawingInfoRequest setThreadId(String v_)
    {

        // Passing null clears the flag, so null counts as unset and validate rejects it.
        mThreadId = v_;
        this.$fieldIsSet[$INDEX_THREADID] = mThreadId != null;
        return this;
    }

    public String getThreadId()
    {
        return mThreadId;
    }

    public void fieldUnsetThreadId()
    {
        this.$fieldIsSet[$INDEX_THREADID] = false;
        this.mThreadId = null;
    }

    public boolean fieldIsSetThreadId()
    {
        return this.$fieldIsSet[$INDEX_THREADID];
    }

    public GetDrawingInfoRequest setAttachmentSeqNum(int v_)
    {
        // Any int, including 0 and negative values, marks the field set.
        mAttachmentSeqNum = v_;
        this.$fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = true;
        return this;
    }

    public int getAttachmentSeqNum()
    {
        return mAttachmentSeqNum;
    }

    public void fieldUnsetAttachmentSeqNum()
    {
        // Clears the flag and resets the value to 0, so validate fails until the field is set
        // again.
        this.$fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = false;
        this.mAttachmentSeqNum = 0;
    }

    public boolean fieldIsSetAttachmentSeqNum()
    {
        return this.$fieldIsSet[$INDEX_ATTACHMENTSEQNUM];
    }
    //endregion

    //region protocol implementation

    @Override
    public void read(RidlProtocolReader protocolReader_) throws RidlProtocolException
    {
        if (!protocolReader_.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'GetDrawingInfoRequest'");
        protocolReader_.consume();

        while (!protocolReader_.isStructEnd())
        {
            if (!protocolReader_.isTag())
                throw new RidlProtocolException("expecting tag for struct 'GetDrawingInfoRequest'");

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
                case GetDrawingInfoRequest.$INDEX_THREADID:
                    if (protocolReader_.isString())
                    {
                        setThreadId(protocolReader_.getStringValue());
                    }
                    else if (protocolReader_.isNull())
                    {
                        // A null value is consumed without setting the field, so a required field
                        // given as null still fails validate at the end of read.
                        protocolReader_.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetDrawingInfoRequest.threadId");
                    }
                    break;
                case GetDrawingInfoRequest.$INDEX_ATTACHMENTSEQNUM:
                    if (protocolReader_.isLong())
                    {
                        // The wire carries a long, and the int cast keeps only the low 32 bits, so
                        // 4294967297 becomes 1.
                        setAttachmentSeqNum((int)protocolReader_.getLongValue());
                    }
                    else if (protocolReader_.isNull())
                    {
                        protocolReader_.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting int for GetDrawingInfoRequest.attachmentSeqNum");
                    }
                    break;
                default:
                    // Unmatched tags keep their tag and value for write to emit again.
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(protocolReader_)));
                    break;
            }
        }

        // Consumes the struct end; validate then checks that both required fields arrived.
        protocolReader_.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter protocolWriter_) throws RidlProtocolException
    {
        // validate runs first, so both fields are set and threadId is non-null when written. The
        // int is widened and written as a long, matching the getLongValue in read.
        this.validate();
        protocolWriter_.writeStructBegin();
        protocolWriter_.writeTag($NAME_THREADID);
        protocolWriter_.writeString(mThreadId);
        protocolWriter_.writeTag($NAME_ATTACHMENTSEQNUM);
        protocolWriter_.writeLong(mAttachmentSeqNum);

        // Unknown fields go after the known ones so that data this class does not model survives a
        // read-write round trip.
        if ($unknownFields != null)
        {
            for (UnknownField f : $unknownFields)
            {
                f.write(protocolWriter_);
            }
        }

        protocolWriter_.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
        // threadId is checked first, so when neither field is set, the threadId message is the one
        // thrown.
        if (!this.$fieldIsSet[$INDEX_THREADID])
            throw new RidlProtocolException("Required field 'threadId' for struct 'GetDrawingInfoRequest' is unset");
        if (!this.$fieldIsSet[$INDEX_ATTACHMENTSEQNUM])
            throw new RidlProtocolException("Required field 'attachmentSeqNum' for struct 'GetDrawingInfoRequest' is unset");
    }
    //endregion

}
