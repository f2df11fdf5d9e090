/*
 * Carries one string field, userId, for a request and converts it between the RIDL wire protocol,
 * Android Parcels and copies. userId is required: validate throws when its flag is unset, and both
 * read and write call validate, so neither a stream without userId nor an object without it gets
 * through. Unknown tags met while reading are kept and written back after userId.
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

public class GetNetworkMemberRequest extends RidlValueBase implements Parcelable
{

    /**
     * Index 0 is the only slot of $fieldIsSet. The name is the wire tag matched when a tag carries
     * no id.
     */
    private static final int $INDEX_USERID = 0;
    private static final String $NAME_USERID = "userId";
    private String mUserId;

    // set up flags
    private boolean[] $fieldIsSet = new boolean[1];

    // Unknown fields
    private List<UnknownField> $unknownFields;

    // Plain old java object for GetNetworkMemberRequest
    public GetNetworkMemberRequest()
    {
    }

    // Deserialization of GetNetworkMemberRequest through parcel
    private GetNetworkMemberRequest(final Parcel $parcel)
    {
        // Must read in the same order that writeToParcel writes: the flag array, then userId.
        ClassLoader loader = GetNetworkMemberRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])$parcel.readValue(loader);
        mUserId = (String)$parcel.readValue(loader);
    }

    public GetNetworkMemberRequest(final GetNetworkMemberRequest that)
    {
        // Copies the single flag, so a copy of a valid request is also valid.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if(that.$unknownFields != null) {
            // Each unknown field is wrapped in a new UnknownField so the copy and the source do
            // not share the list.
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf: that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mUserId = that.mUserId;
    }

    // constructor for GetNetworkMemberRequest
    public GetNetworkMemberRequest(final RidlProtocolReader $reader)
            throws RidlProtocolException
    {
        // Sets the defaults first, then read fills the fields and validates, so this constructor
        // throws if the stream lacks userId.
        this();
        read($reader);
    }

    public static GetNetworkMemberRequest init() {
        return new GetNetworkMemberRequest();
    }

    // copy for RidlValue interface
    @Override
    public RidlValue ridlCopy() {
        return  new GetNetworkMemberRequest(this);
    }

    public GetNetworkMemberRequest copy() {
        return  new GetNetworkMemberRequest(this);
    }

    public List<UnknownField> unknownFields() { return $unknownFields;}

    @Override
    public String ridlNamespace()
    {
        return "user";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "GetNetworkMemberRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetNetworkMemberRequest";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel $parcel, final int $parcelFlags)
    {
        $parcel.writeValue($fieldIsSet);
        $parcel.writeValue(mUserId);
    }

    /**
     * This switch has no cases, so any id-tagged field resolves to -1 and is kept as an unknown
     * field.
     */
    private static int ridlFieldIndex(final int $fieldId)
    {
        switch($fieldId)
        {
            default: return -1;
        }
    }

    /**
     * "userId" passes the 'u' check and equals, giving 0. "user" passes the 'u' check but fails
     * equals, giving -1, as do null and empty names.
     */
    private static int ridlFieldIndex(final String $fieldName)
    {
        if(($fieldName == null) || ($fieldName.length() == 0))
        {
            return -1;
        }
        switch($fieldName.charAt(0))
        {
            case 'u':
                if($fieldName.equals($NAME_USERID))
                {
                    return $INDEX_USERID;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<GetNetworkMemberRequest> ridlFactory()
    {
        return new GetNetworkMemberRequest.$Factory();
    }

    public GetNetworkMemberRequest setUserId(final String userId)
    {
        GetNetworkMemberRequest result = null;
        try {
            // Constraint checking is off, so the call returns this and the catch never runs.
            result = setUserId(userId, false);
        } catch (ConstraintException e) {
            // Do nothing
        }
        return result;
    }

    private GetNetworkMemberRequest setUserId(final String userId, final boolean isCheckConstraint)
            throws ConstraintException
    {
        if(isCheckConstraint) {
            // With checks on, the value is checked against the bounds 32 and 32 before it is
            // stored. If the check throws, the previous value and flag stay as they were.
            RidlUtil.checkConstraint(userId, 32, 32, "userId", "GetNetworkMemberRequest");
        }
        this.mUserId = userId;
        // Storing null clears the flag, so setUserId(null) leaves the request unable to pass
        // validate or write.
        $fieldIsSet[$INDEX_USERID] = this.mUserId != null;
        return this;
    }

    public String getUserId()
    {
        return mUserId;
    }

    public void fieldUnsetUserId()
    {
        $fieldIsSet[$INDEX_USERID] = false;
        this.mUserId = null;
    }

    public boolean fieldIsSetUserId()
    {
        return $fieldIsSet[$INDEX_USERID];
    }

    @Override
    public void read(final RidlProtocolReader $reader)
            throws RidlProtocolException
    {

        // The start token must be consumed before the loop reads tag and value pairs up to the
        // struct-end token.
        if(!$reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetNetworkMemberRequest'");
        }
        $reader.consume();

        while(!$reader.isStructEnd())
        {
            if(!$reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetNetworkMemberRequest'");
            }
            RidlTag $tag = $reader.getTag();
            int $fieldIndex = -1;

            if($tag.hasId()) {
                $fieldIndex = ridlFieldIndex($tag.getId());
            }
            else {
                $fieldIndex = ridlFieldIndex($tag.getName());
            }

            switch($fieldIndex)
            {
                case $INDEX_USERID:
                    // A wire null is consumed and ignored, leaving userId unset unless an earlier
                    // tag set it. validate then decides whether the request is acceptable.
                    if($reader.isString())
                    {
                        // Whether the bounds are checked depends on the reader's setting, not on
                        // the caller of read.
                        setUserId($reader.getStringValue(), $reader.isConstraintCheck());
                    }
                    else if($reader.isNull())
                    {
                        $reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetNetworkMemberRequest.userId");
                    }
                    break;
                default:
                    // Unkown field, add it too the list.
                    if($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
                    break;
            }
        }
        // Consumes the struct-end token before validation, so a missing userId is reported only
        // after the whole struct has been read.
        $reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter $writer)
            throws RidlProtocolException
    {
        // Validation runs first so nothing is written for a request without userId.
        validate();
        $writer.writeStructBegin();
        // userId is written without a null check. The setters keep its flag true only while the
        // value is non-null, and validate has just required the flag.
        $writer.writeTag("userId");
        $writer.writeString(mUserId);
        if($unknownFields != null) {
            for (UnknownField f: $unknownFields) {
                f.write($writer);
            }

        }

        $writer.writeStructEnd();
    }

    public void validate()
            throws RidlProtocolException
    {
        // Only the flag is checked here, not the value's length or content.
        if(!$fieldIsSet[$INDEX_USERID])
        {
            throw new RidlProtocolException("Required field 'userId' for struct 'GetNetworkMemberRequest' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<GetNetworkMemberRequest>
    {

        @Override
        public GetNetworkMemberRequest getValue()
                throws RidlProtocolException
        {
            return new GetNetworkMemberRequest();
        }
    }


    // Parcelables bits

    public static final Parcelable.Creator<GetNetworkMemberRequest> CREATOR
        = new Parcelable.Creator<GetNetworkMemberRequest>() {
        // Android calls this to rebuild a request from a Parcel through the private constructor.
        public GetNetworkMemberRequest createFromParcel(Parcel in) {
            return new GetNetworkMemberRequest(in);
        }

        public GetNetworkMemberRequest[] newArray(int size) {
            return new GetNetworkMemberRequest[size];
        }
    };

}
