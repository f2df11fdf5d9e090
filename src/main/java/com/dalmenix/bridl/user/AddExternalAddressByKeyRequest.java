/*
 * Defines the RIDL struct user.AddExternalAddressByKeyRequest, whose single required field
 * inviteInfo holds an InviteInfo. read walks tagged entries from a RidlProtocolReader and maps
 * each tag to a field index through ridlFieldIndex. A matching entry is parsed with
 * InviteInfo.read; unmatched entries are kept as UnknownFields. validate then insists that
 * inviteInfo is set. write validates first, emits the inviteInfo tag and value, then replays the
 * unknown fields. A boolean flag array tracks presence, and the setter, the unset method, the copy
 * constructor and the Parcel path each keep it alongside the value.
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

public class AddExternalAddressByKeyRequest extends RidlValueBase implements Parcelable
{
    /**
     * Its presence is tracked at slot 0 of $fieldIsSet.
     */
    private InviteInfo mInviteInfo;
    private static final String $NAME_INVITEINFO = "inviteInfo";
    private static final int $INDEX_INVITEINFO = 0;
    public static final Parcelable.Creator<AddExternalAddressByKeyRequest> CREATOR = new Parcelable.Creator<AddExternalAddressByKeyRequest>()
    {
        @Override
        public AddExternalAddressByKeyRequest createFromParcel(Parcel in)
        {
            return new AddExternalAddressByKeyRequest(in);
        }

        @Override
        public AddExternalAddressByKeyRequest[] newArray(int size)
        {
            return new AddExternalAddressByKeyRequest[size];
        }
    };

    /**
     * One slot per declared field, addressed through $INDEX_INVITEINFO.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields = null;

    public AddExternalAddressByKeyRequest()
    {
    }

    /**
     * Reads must mirror writeToParcel: flags first, then the InviteInfo value. Unknown fields are
     * not restored.
     */
    private AddExternalAddressByKeyRequest(Parcel in)
    {
        ClassLoader $classLoader = AddExternalAddressByKeyRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($classLoader);
        mInviteInfo = (com.dalmenix.bridl.user.InviteInfo)in.readValue($classLoader);
    }

    /**
     * Flags are copied slot by slot and unknown fields are rebuilt. inviteInfo is duplicated
     * through InviteInfo.copy, so the two requests share no InviteInfo instance.
     */
    public AddExternalAddressByKeyRequest(AddExternalAddressByKeyRequest that)
    {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField f: that.$unknownFields)
            {
                this.$unknownFields.add(new UnknownField(f));
            }
        }
        if (that.mInviteInfo != null) {
            this.mInviteInfo = that.mInviteInfo.copy();
        }
    }

    public AddExternalAddressByKeyRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        this.read(reader);
    }

    public static AddExternalAddressByKeyRequest init()
    {
        return new AddExternalAddressByKeyRequest();
    }

    public RidlValue ridlCopy()
    {
        return new AddExternalAddressByKeyRequest(this);
    }

    public AddExternalAddressByKeyRequest copy()
    {
        return new AddExternalAddressByKeyRequest(this);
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
        return "AddExternalAddressByKeyRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.AddExternalAddressByKeyRequest";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // Flags, then the value: the order the Parcel constructor reads them back.
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mInviteInfo);
    }

    /**
     * No numeric ids are mapped, so any tag carrying an id yields -1, and read files its value as
     * an unknown field.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Null or empty names return -1. Switching on the first character narrows the match before the
     * full equals. For "inviteInfo", 'i' is 105, equals succeeds, and the result is 0. "id" passes
     * the first test but fails equals, giving -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
        {
            return -1;
        }
        char first = name.charAt(0);
        switch (first) {
        case 105:
            if (name.equals("inviteInfo"))
            {
                return 0;
            }
            break;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<AddExternalAddressByKeyRequest>
    {
        @Override
        public AddExternalAddressByKeyRequest getValue() throws RidlProtocolException
        {
            return new AddExternalAddressByKeyRequest();
        }
    }

    public static RidlValueFactory<AddExternalAddressByKeyRequest> ridlFactory()
    {
        return new AddExternalAddressByKeyRequest.$Factory();
    }

    /**
     * A null argument also clears the flag, so setInviteInfo(null) leaves the request failing
     * validate. Returns this for chaining.
     */
    public AddExternalAddressByKeyRequest setInviteInfo(InviteInfo val)
    {
        this.mInviteInfo = val;
        $fieldIsSet[$INDEX_INVITEINFO] = (this.mInviteInfo != null);
        return this;
    }

    public InviteInfo getInviteInfo()
    {
        return this.mInviteInfo;
    }

    /**
     * Clears flag and value together, keeping the rule that the flag is true only alongside a
     * non-null value.
     */
    public void fieldUnsetInviteInfo()
    {
        $fieldIsSet[$INDEX_INVITEINFO] = false;
        this.mInviteInfo = null;
    }

    public boolean fieldIsSetInviteInfo()
    {
        return $fieldIsSet[$INDEX_INVITEINFO];
    }

    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'AddExternalAddressByKeyRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'AddExternalAddressByKeyRequest'");
            }

            RidlTag fieldTag = reader.getTag();
            int fieldIndex;
            // Tags with an id are looked up numerically, others by name.
            if (fieldTag.hasId())
            {
                fieldIndex = ridlFieldIndex(fieldTag.getId());
            }
            else
            {
                fieldIndex = ridlFieldIndex(fieldTag.getName());
            }
            switch (fieldIndex) {
            // Index 0 accepts only a nested struct or a null; any other value kind aborts the
            // parse.
            case 0:
                if (reader.isStructBegin())
                {
                    com.dalmenix.bridl.user.InviteInfo val = new com.dalmenix.bridl.user.InviteInfo();
                    val.read(reader);
                    this.setInviteInfo(val);
                }
                else if (reader.isNull())
                {
                    // The null is consumed to keep the reader in step, but the field stays unset,
                    // so the validate call at the end throws for this required field.
                    reader.consume();
                    // Not setting null values
                }
                else
                {
                    throw new RidlProtocolException("expecting InviteInfo for AddExternalAddressByKeyRequest.inviteInfo");
                }
                break;
            // An unmatched tag, for example the name "note", has its value read generically and
            // kept so write can emit it again.
            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                this.$unknownFields.add(new UnknownField(fieldTag, RidlAnyValue.readValue(reader)));
            }
        }
        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        this.validate();
        writer.writeStructBegin();
        writer.writeTag("inviteInfo");
        // No null check is made here; validate has just confirmed the flag, which the setter
        // raises only for a non-null value.
        this.mInviteInfo.write(writer);
        if (this.$unknownFields != null) {
            for (UnknownField f: this.$unknownFields)
            {
                f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * The single rule is that inviteInfo must be present. Both read and write call this, so a
     * struct missing it can be neither parsed nor sent.
     */
    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_INVITEINFO])
        {
            throw new RidlProtocolException("Required field 'inviteInfo' for struct 'AddExternalAddressByKeyRequest' is unset");
        }
    }

}
