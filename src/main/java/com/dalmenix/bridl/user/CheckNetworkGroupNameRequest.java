/*
 * Carries a network id and a group name as a ridl struct in which both fields are required. It
 * converts that struct to and from the ridl protocol, Android Parcels and in-memory copies. Each
 * field has a presence flag in $fieldIsSet: index 1 for networkId and index 0 for groupName, and
 * the setters, unsetters, read and validate all use those positions. read matches tags by name,
 * keeps unmatched tags as UnknownFields, and runs a constraint check on each string only when the
 * reader asks for one. Both read and write call validate, so neither path accepts a struct that is
 * missing either field.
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

/**
 * The CheckNetworkGroupNameRequest request contains a network ID and a group name
 * to check its availability.
 */
public class CheckNetworkGroupNameRequest
    extends RidlValueBase
    implements Parcelable
{
    public CheckNetworkGroupNameRequest()
        {
        }

    private CheckNetworkGroupNameRequest(Parcel in)
        {
        ClassLoader cl = CheckNetworkGroupNameRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        // The read order must mirror writeToParcel: flags, then networkId, then groupName. The
        // unknown-field list is not part of the parcel.
        mNetworkId = (String) in.readValue(cl);
        mGroupName = (String) in.readValue(cl);
        }

    /**
     * Copy constructor
     */
    public CheckNetworkGroupNameRequest(CheckNetworkGroupNameRequest that)
        {
        // Copies both presence flags into this object's own two-element array, so later set or
        // unset calls on either object stay separate.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
            {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                {
                // Unknown fields are duplicated one by one into a new list. The two Strings are
                // shared, which immutability makes equivalent to copying them.
                $unknownFields.add(new UnknownField(uf));
                }
            }
        mNetworkId = that.mNetworkId;
        mGroupName = that.mGroupName;
        }

    /**
     * Construct from a protocol reader
     */
    public CheckNetworkGroupNameRequest(RidlProtocolReader reader)
        throws RidlProtocolException
        {
        this();
        // Errors from read propagate out of this constructor. This includes the exception validate
        // throws when a required field is missing.
        read(reader);
        }

    public static CheckNetworkGroupNameRequest init()
        {
        return new CheckNetworkGroupNameRequest();
        }

    @Override
    public RidlValue ridlCopy()
        {
        return new CheckNetworkGroupNameRequest(this);
        }

    public CheckNetworkGroupNameRequest copy()
        {
        return new CheckNetworkGroupNameRequest(this);
        }

    /**
     * @return Any fields the ridl doesn't recognize, used for forward compatibility
     */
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
        return "CheckNetworkGroupNameRequest";
        }

    @Override
    public String ridlTypeName()
        {
        return "user.CheckNetworkGroupNameRequest";
        }

    // --------------- Parcelable interface ----------------- //

    public int describeContents()
        {
        return 0;
        }

    public static final Parcelable.Creator<CheckNetworkGroupNameRequest> CREATOR
            = new Parcelable.Creator<CheckNetworkGroupNameRequest>()
        {
        public CheckNetworkGroupNameRequest createFromParcel(Parcel in)
            {
            return new CheckNetworkGroupNameRequest(in);
            }

        public CheckNetworkGroupNameRequest[] newArray(int size)
            {
            return new CheckNetworkGroupNameRequest[size];
            }
        };

    @Override
    public void writeToParcel(Parcel out, int flags)
        {
        out.writeValue($fieldIsSet);
        out.writeValue(mNetworkId);
        out.writeValue(mGroupName);
        }


    // --------------- Fields ----------------- //

    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * groupName uses flag index 0 and networkId uses index 1, the reverse of the order in which
     * write emits them. The indices only have to match the positions in $fieldIsSet.
     */
    private static final int $INDEX_GROUPNAME = 0;
    private String mGroupName;
    private static final String $NAME_GROUPNAME = "groupName";

    private static final int $INDEX_NETWORKID = 1;
    private String mNetworkId;
    private static final String $NAME_NETWORKID = "networkId";

    private List<UnknownField> $unknownFields;

    private static int ridlFieldIndex(int id)
        {
        // A numeric tag id never maps to a field, so read stores every id-tagged entry as an
        // unknown field.
        return -1;
        }

    private static int ridlFieldIndex(String name)
        {
        if (name == null || name.length() == 0)
            {
            return -1;
            }

        // The first letter selects one candidate before the exact comparison: "groupName" gives 0,
        // "networkId" gives 1, and a near miss such as "group" or "NetworkId" gives -1.
        switch(name.charAt(0))
            {
            case 'g':
                if (name.equals($NAME_GROUPNAME))
                    {
                    return $INDEX_GROUPNAME;
                    }
                break;
            case 'n':
                if (name.equals($NAME_NETWORKID))
                    {
                    return $INDEX_NETWORKID;
                    }
                break;
            }
        return -1;
        }

    public static RidlValueFactory<CheckNetworkGroupNameRequest> ridlFactory()
        {
        return new $Factory();
        }


    // ----------------- Accessors ------------------ //

    /**
     * Sets the networkId field. <br/>
     * The ID of the network for which the group name is check.
     *
     * @param networkId - the ID of the network for which the group name is check.
     *
     * @return The modified object.
     */
    public CheckNetworkGroupNameRequest setNetworkId(String networkId)
        {
        CheckNetworkGroupNameRequest result = null;
        try
            {
            // Passing false skips the constraint check, so no ConstraintException can arise here.
            // The method returns this with the value stored exactly as given, and the check can
            // only run on the read path.
            result = setNetworkId(networkId, false);
            }
        catch (ConstraintException e) { /* ignore */ }
        return result;
        }

    private CheckNetworkGroupNameRequest setNetworkId(String networkId, boolean isCheckConstraint)
            throws ConstraintException
        {
        if (isCheckConstraint)
            {
            // Only this call can throw ConstraintException in this method, and it runs only when
            // the caller asks for it. For networkId the numbers passed are 32 and 32.
            RidlUtil.checkConstraint(networkId, 32L, 32L, "networkId", "CheckNetworkGroupNameRequest");
            }
        mNetworkId = networkId;
        // The flag is true exactly when the value is non-null. Passing null therefore unsets the
        // field, and validate will reject the struct afterwards.
        $fieldIsSet[1] = (mNetworkId != null);
        return this;
        }

    /**
     * Gets the networkId.
     *
     * @return a value of the field if is present or null if is not.
     */
    public String getNetworkId()
        {
        return mNetworkId;
        }

    /**
     * Unsets field.
     */
    public void fieldUnsetNetworkId()
        {
        $fieldIsSet[1] = false;
        mNetworkId = null;
        }

    /**
     * Gets present of the networkId field.
     *
     * @return True if the field value is set or false otherwise.
     */
    public boolean fieldIsSetNetworkId()
        {
        return $fieldIsSet[1];
        }

    /**
     * Sets the groupName field. <br/>
     * The name of the group in the network to be checked.
     *
     * @param groupName - the name of the group in the network to be checked.
     *
     * @return The modified object.
     */
    public CheckNetworkGroupNameRequest setGroupName(String groupName)
        {
        CheckNetworkGroupNameRequest result = null;
        try
            {
            // Works like the public setNetworkId: the check is skipped, so this setter always
            // stores the value and returns this.
            result = setGroupName(groupName, false);
            }
        catch (ConstraintException e) { /* ignore */ }
        return result;
        }

    private CheckNetworkGroupNameRequest setGroupName(String groupName, boolean isCheckConstraint)
            throws ConstraintException
        {
        if (isCheckConstraint)
            {
            // For groupName the numbers passed are 1 and 120.
            RidlUtil.checkConstraint(groupName, 1L, 120L, "groupName", "CheckNetworkGroupNameRequest");
            }
        mGroupName = groupName;
        $fieldIsSet[0] = (mGroupName != null);
        return this;
        }

    /**
     * Gets the groupName.
     *
     * @return a value of the field if is present or null if is not.
     */
    public String getGroupName()
        {
        return mGroupName;
        }

    /**
     * Unsets field.
     */
    public void fieldUnsetGroupName()
        {
        $fieldIsSet[0] = false;
        mGroupName = null;
        }

    /**
     * Gets present of the groupName field.
     *
     * @return True if the field value is set or false otherwise.
     */
    public boolean fieldIsSetGroupName()
        {
        return $fieldIsSet[0];
        }


    // ------------------- Reader/Writer ------------------ //

    @Override
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException
        {
        // The reader must be positioned at the start of a struct; otherwise read fails before any
        // field changes.
        if(!reader.isStructBegin())
            {
            throw new RidlProtocolException("expecting struct begin for 'CheckNetworkGroupNameRequest'");
            }
        reader.consume();

        while(!reader.isStructEnd())
            {
            if(!reader.isTag())
                {
                throw new RidlProtocolException("expecting tag for struct 'CheckNetworkGroupNameRequest'");
                }
            RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId())
                {
                index = ridlFieldIndex(tag.getId());
                }
            else
                {
                // The loop resolves one tag at a time, so fields may arrive in any order. A
                // repeated known tag overwrites the earlier value.
                index = ridlFieldIndex(tag.getName());
                }

            switch(index)
                {
                case $INDEX_GROUPNAME:
                    {
                    if (reader.isString())
                        {
                        // The reader decides whether constraints are checked. If a value fails,
                        // the ConstraintException leaves read at once, and any fields read earlier
                        // remain stored on this object.
                        setGroupName(reader.getStringValue(), reader.isConstraintCheck());
                        }
                    else
                    if (reader.isNull())
                        {
                        // An explicit null is consumed without touching the field. For example {
                        // groupName: null, networkId: "x" } leaves groupName unset, and the
                        // validate call at the end of read throws.
                        reader.consume();
                        }
                    else
                        {
                        throw new RidlProtocolException("expecting string for CheckNetworkGroupNameRequest.groupName");
                        }
                    break;
                    }

                case $INDEX_NETWORKID:
                    {
                    if (reader.isString())
                        {
                        setNetworkId(reader.getStringValue(), reader.isConstraintCheck());
                        }
                    else
                    if (reader.isNull())
                        {
                        reader.consume();
                        }
                    else
                        {
                        throw new RidlProtocolException("expecting string for CheckNetworkGroupNameRequest.networkId");
                        }
                    break;
                    }

                default:
                    {
                    // unknown field, Any read
                    if ($unknownFields == null)
                        {
                        $unknownFields = new ArrayList<UnknownField>();
                        }
                    // Every unmatched tag, including every tag with an id, is read as a generic
                    // value and stored with its tag so write can emit it again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                    }
                }
            }

        // Consumes the struct end that stopped the loop.
        reader.consume();

        validate();
        }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
        {
        // Validating first means the unconditional writes below run only when both fields are
        // flagged as set.
        validate();
        writer.writeStructBegin();

        writer.writeTag($NAME_NETWORKID);
        writer.writeString(mNetworkId);

        writer.writeTag($NAME_GROUPNAME);
        writer.writeString(mGroupName);


        if ($unknownFields != null)
            {
            for (UnknownField uf : $unknownFields)
                {
                // Unknown fields come after the two known fields, wherever they appeared in the
                // input.
                uf.write(writer);
                }
            }

        writer.writeStructEnd();
        }

    public void validate() throws RidlProtocolException
        {
        // networkId is checked before groupName, so a struct missing both fields reports
        // networkId.
        if(!$fieldIsSet[1])
            {
            throw new RidlProtocolException("Required field 'networkId' for struct 'CheckNetworkGroupNameRequest' is unset");
            }

        if(!$fieldIsSet[0])
            {
            throw new RidlProtocolException("Required field 'groupName' for struct 'CheckNetworkGroupNameRequest' is unset");
            }
        }

    private static class $Factory implements RidlValueFactory<CheckNetworkGroupNameRequest>
        {
        public $Factory() {}

        @Override
        public CheckNetworkGroupNameRequest getValue()
                throws RidlProtocolException
            {
            // The new instance has neither field set, so it fails validate until both setters have
            // been called with non-null values.
            return new CheckNetworkGroupNameRequest();
            }
        }
    }
