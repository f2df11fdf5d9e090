/*
 * Carries the id of a requested group as a ridl struct with one required field, groupId, that can
 * be decoded, encoded, deep-copied and sent through an Android Parcel. read maps a tag named
 * groupId to the field, keeps any other tag as an unknown field, and calls validate, which throws
 * if groupId was not given. write validates, emits groupId, then emits the unknown fields again. A
 * one-slot $fieldIsSet array records whether groupId is present, and the Parcel path carries that
 * flag along with the value.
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

public class GetGroupRequest extends RidlValueBase implements Parcelable {

    private static final String $NAME_GROUPID = "groupId";
    private static final int $INDEX_GROUPID = 0;

    private String mGroupId;

    /**
     * Single presence slot at $INDEX_GROUPID; setting null through the setter clears it.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Null until read meets a tag other than groupId.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Creates an instance of GetGroupRequest with the default values.
     */
    public GetGroupRequest()
    {
    }

    /**
     * Reads back in the order writeToParcel writes: the flag array, then groupId.
     */
    private GetGroupRequest(Parcel in)
    {
        ClassLoader cl = GetGroupRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mGroupId = (String)in.readValue(cl);
    }

    /**
     * Constructs a deep-copy of GetGroupRequest.
     */
    public GetGroupRequest(GetGroupRequest that)
    {
        // Copies the flag into this object's own array so the two instances' flags stay
        // independent.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                // Unknown fields are copied one by one instead of sharing the list.
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        // A String is immutable, so sharing it is enough for the copy.
        this.mGroupId = that.mGroupId;
    }

    public GetGroupRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        // read throws unless the stream sets groupId, so an instance built here has groupId set.
        this();
        read(reader);
    }

    /**
     * Returns a structure with the default values.
     *
     * Returns a GetGroupRequest instance with the default values.
     */
    public static GetGroupRequest init()
    {
        return new GetGroupRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetGroupRequest(this);
    }

    /**
     * Creates a copy of the object.
     *
     * Returns the newly created copy of the object.
     */
    public GetGroupRequest copy()
    {
        return new GetGroupRequest(this);
    }

    public List<UnknownField> unknownFields()
    {
        // Returns the live list, or null when read met no unmapped tag.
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
        return "GetGroupRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetGroupRequest";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Order must match the Parcel constructor's reads.
        out.writeValue($fieldIsSet);
        out.writeValue(mGroupId);
    }

    public static final Parcelable.Creator<GetGroupRequest> CREATOR = new Parcelable.Creator<GetGroupRequest>()
    {
        public GetGroupRequest createFromParcel(Parcel in)
        {
            return new GetGroupRequest(in);
        }

        public GetGroupRequest[] newArray(int size)
        {
            return new GetGroupRequest[size];
        }
    };

    public static RidlValueFactory<GetGroupRequest> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<GetGroupRequest> {

        @Override
        public GetGroupRequest getValue() throws RidlProtocolException
        {
            return new GetGroupRequest();
        }
    };

    /**
     * No numeric ids are defined, so any tag with an id becomes an unknown field.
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
        {
            return -1;
        }
        // Only names starting with 'g' reach the equals check; "groupId" returns 0, while "group"
        // falls through to -1.
        switch (name.charAt(0))
        {
            case 'g':
                if (name.equals($NAME_GROUPID))
                {
                    return $INDEX_GROUPID;
                }
                break;
        }
        return -1;
    }

    /**
     * Sets the groupId value of the GetGroupRequest object.
     *
     * @param groupId The group id being requested
     * Returns the GetGroupRequest object.
     */
    public GetGroupRequest setGroupId(String groupId)
    {
        try
        {
            // With checking off nothing can raise ConstraintException, so this returns this.
            return setGroupId(groupId, false);
        }
        catch (ConstraintException e)
        {
            // not thrown when trusted
        }
        return null;
    }

    private GetGroupRequest setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException
    {
        // Only read enables this, when the reader asks for constraint checks; the bounds are
        // passed through as given.
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(groupId, 32, 32, "groupId", "GetGroupRequest");
        }

        this.mGroupId = groupId;
        // A null value leaves the flag false, so validate then rejects the struct.
        this.$fieldIsSet[$INDEX_GROUPID] = this.mGroupId != null;
        return this;
    }

    /**
     * Gets the groupId value of the GetGroupRequest object.
     *
     * Returns the groupId value of the GetGroupRequest object.
     */
    public String getGroupId()
    {
        return mGroupId;
    }

    /**
     * Unsets the groupId field.
     */
    public void fieldUnsetGroupId()
    {
        // After unsetting, validate and write throw until groupId is set again.
        this.$fieldIsSet[$INDEX_GROUPID] = false;
        this.mGroupId = null;
    }

    /**
     * Tests if the groupId field is set.
     */
    public boolean fieldIsSetGroupId()
    {
        return this.$fieldIsSet[$INDEX_GROUPID];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetGroupRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetGroupRequest'");
            }

            RidlTag tag = reader.getTag();
            int index;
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
                case $INDEX_GROUPID:
                    if (reader.isString())
                    {
                        // Passes the reader's constraint setting, so bounds are checked only when
                        // it asks.
                        setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull())
                    {
                        // An explicit null is consumed without setting, so the later validate
                        // throws unless another groupId tag set it.
                        reader.consume();
                    }
                    else
                    {
                        throw new RidlProtocolException("expecting string for GetGroupRequest.groupId");
                    }
                    break;
                default:
                    if ($unknownFields == null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unmapped tags are kept with their values, read as any type, for write to
                    // emit again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end before validate checks for groupId.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validates before writing anything, so a missing groupId emits nothing.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_GROUPID);
        writer.writeString(mGroupId);
        // Unknown fields follow groupId in the order read saw them.
        if ($unknownFields != null)
        {
            for (UnknownField field : $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_GROUPID])
        {
            throw new RidlProtocolException("Required field 'groupId' for struct 'GetGroupRequest' is unset");
        }
    }
}
