/*
 * Holds a request struct with two string fields, registrationId and udid, and moves it between a
 * RIDL protocol stream, Android Parcels and copies. read walks the tagged fields from a
 * RidlProtocolReader through the private setters, keeps unrecognised tags as UnknownField entries,
 * and ends by calling validate. write validates first, then emits both fields and any kept unknown
 * ones. A boolean array indexed by the field constants records which fields hold a value, and the
 * setters, unsetters, copy and parcel paths all set it along with the fields. Both fields are
 * required, so write fails until both are set.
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
 * <p>"struct RegisterGCMRequest"</p>
 * 
 */
public class RegisterGCMRequest
    extends RidlValueBase
    implements Parcelable
{
    // constant values for field indexes

    // field indexes for "udid"
    private static final int $INDEX_UDID = 1;
    /**
     * Each index is a slot in $fieldIsSet, not a wire ordinal: udid uses slot 1 and registrationId
     * slot 0. The name is what ridlFieldIndex compares tag names against.
     */
    private static final String $NAME_UDID = "udid";
    // field indexes for "registrationId"
    private static final int $INDEX_REGISTRATIONID = 0;
    private static final String $NAME_REGISTRATIONID = "registrationId";

    // field values

    /**
     * "registrationId"
     */
    private String mRegistrationId;
    /**
     * "udid"
     */
    private String mUdid;

    /**
     * One flag per field. The setters make a flag true exactly when they store a non-null value,
     * and validate reads these flags rather than the fields.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    // unknown fields, will be null if no unknown fields present
    private List<UnknownField> $unknownFields;

    /**
     * Both fields start null and both flags false, so validate fails until both setters get
     * non-null values.
     */
    public RegisterGCMRequest()
    {
    }

    // copy c-tor
    public RegisterGCMRequest(RegisterGCMRequest that)
    {
        // field is set values
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // unknown fields
        if (that.$unknownFields != null) {
            // Each unknown field is copied with UnknownField's copy constructor, so neither the
            // list nor its entries are shared with the source. The list stays null when the source
            // had none.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // registrationId
        mRegistrationId = that.mRegistrationId;

        // udid
        mUdid = that.mUdid;

    }

    public RegisterGCMRequest(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Starting from an empty instance means only fields present in the stream end up set, and
        // the validate at the end of read rejects a stream that lacks either one.
        this();
        read(reader);
    }

    public static RegisterGCMRequest init()
    {
        return new RegisterGCMRequest();
    }

    /**
     * Both copy methods go through the copy constructor. ridlCopy returns the interface type and
     * copy returns the concrete type.
     */
    public RidlValue ridlCopy()
    {
        return new RegisterGCMRequest(this);
    }

    public RegisterGCMRequest copy()
    {
        return new RegisterGCMRequest(this);
    }

    public List<UnknownField> unknownFields()
    {
        // Returns the live list, not a copy, and null when read met no unrecognised tag, so
        // callers must check for null before iterating.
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
        return "RegisterGCMRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.RegisterGCMRequest";
    }

    // Parcelable interface
    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // The flags go first, then udid, then registrationId. The Parcel constructor reads them
        // back in exactly this order, so a change here must be matched there.
        out.writeValue($fieldIsSet); // [boolean[]]
        out.writeValue(mUdid);
        out.writeValue(mRegistrationId);
    }

    private static int ridlFieldIndex(String name)
    {
        // Null or empty names give -1, which read treats as an unknown field. Testing the length
        // first also keeps charAt(0) from throwing.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Switching on the first letter limits each lookup to one equals call. For example, "udid"
        // reaches case 'u' and returns 1, while "uuid" also reaches 'u' but fails equals and falls
        // through to -1.
        switch (name.charAt(0)) {
            case 'r':
                if (name.equals($NAME_REGISTRATIONID)) {
                    return $INDEX_REGISTRATIONID;
                }
                break;
            case 'u':
                if (name.equals($NAME_UDID)) {
                    return $INDEX_UDID;
                }
                break;
        }
        return -1; // unrecognized
    }

    private static int ridlFieldIndex(int ordinal)
    {
        // Returns -1 for every ordinal, so in read any tag that carries an id goes to the default
        // branch and is stored as an unknown field.
        return -1; // unrecognized
    }

    private RegisterGCMRequest(Parcel in)
    {
        // The class's own loader is passed to readValue so the parcel can resolve the classes of
        // the values it reads back.
        ClassLoader cl = RegisterGCMRequest.class.getClassLoader();
        // Replaces the array made by the field initializer with the one from the parcel, so the
        // flags come back as they were written.
        $fieldIsSet = (boolean[])in.readValue(cl); // boolean[]
        mUdid = (String)in.readValue(cl);
        mRegistrationId = (String)in.readValue(cl);
    }

    /**
     * createFromParcel goes through the private Parcel constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<RegisterGCMRequest> CREATOR =
        new Parcelable.Creator<RegisterGCMRequest>()
        {

            public RegisterGCMRequest createFromParcel(Parcel in)
            {
                return new RegisterGCMRequest(in);
            }

            public RegisterGCMRequest[] newArray(int size)
            {
                return new RegisterGCMRequest[size];
            }

        };

    public static RidlValueFactory<RegisterGCMRequest> ridlFactory()
    {
        // Each call returns a new factory whose getValue yields an empty instance with no fields
        // set.
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<RegisterGCMRequest>
    {
        public RegisterGCMRequest getValue()
            throws RidlProtocolException
        {
            return new RegisterGCMRequest();
        }
    }

    // field manipulators
    public com.dalmenix.bridl.user.RegisterGCMRequest setUdid(String udid) {
        final RegisterGCMRequest result;
        try {
            // Passing false skips checkConstraint, so the null-returning catch is not reached on
            // this path and the call returns this for chaining.
            result = setUdid(udid, false);
        } catch (ConstraintException ex) {
            // can't throw from here
            return null;
        }
        return result;
    }

    private com.dalmenix.bridl.user.RegisterGCMRequest setUdid(String udid, boolean isCheckConstraint)
        throws ConstraintException
    {
        // The bounds 1 and Long.MAX_VALUE go to RidlUtil.checkConstraint only on request, which
        // read makes through reader.isConstraintCheck().
        if (isCheckConstraint)
            RidlUtil.checkConstraint(udid, 1L, Long.MAX_VALUE, "udid", "RegisterGCMRequest");
        mUdid = udid;
        // A null argument also clears the flag, so setUdid(null) has the same effect as
        // fieldUnsetUdid.
        $fieldIsSet[$INDEX_UDID] = (mUdid != null);
        return this;
    }


    public String getUdid()
    {
        return mUdid;
    }

    public void fieldUnsetUdid()
    {
        $fieldIsSet[$INDEX_UDID] = false;
        mUdid = null;
    }

    /**
     * Returns true if field udid is set (has been assigned a value) and false otherwise
     */
    public boolean fieldIsSetUdid()
    {
        return $fieldIsSet[$INDEX_UDID];
    }

    public com.dalmenix.bridl.user.RegisterGCMRequest setRegistrationId(String registrationId) {
        final RegisterGCMRequest result;
        try {
            result = setRegistrationId(registrationId, false);
        } catch (ConstraintException ex) {
            // can't throw from here
            return null;
        }
        return result;
    }

    private com.dalmenix.bridl.user.RegisterGCMRequest setRegistrationId(String registrationId, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
            RidlUtil.checkConstraint(registrationId, 1L, Long.MAX_VALUE, "registrationId", "RegisterGCMRequest");
        mRegistrationId = registrationId;
        $fieldIsSet[$INDEX_REGISTRATIONID] = (mRegistrationId != null);
        return this;
    }


    public String getRegistrationId()
    {
        return mRegistrationId;
    }

    public void fieldUnsetRegistrationId()
    {
        $fieldIsSet[$INDEX_REGISTRATIONID] = false;
        mRegistrationId = null;
    }

    /**
     * Returns true if field registrationId is set (has been assigned a value) and false otherwise
     */
    public boolean fieldIsSetRegistrationId()
    {
        return $fieldIsSet[$INDEX_REGISTRATIONID];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // read must begin at a struct-begin token. It consumes that token, then loops over tags
        // until it reaches the matching struct end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'RegisterGCMRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'RegisterGCMRequest'");
            }
            RidlTag tag = reader.getTag();

            int $index;
            // A tag is resolved by its id when it has one and by its name otherwise. In both cases
            // -1 means unrecognised.
            if (tag.hasId())
                $index = ridlFieldIndex(tag.getId());
            else
                $index = ridlFieldIndex(tag.getName());

            switch ($index) {
                
                case $INDEX_REGISTRATIONID: {
                    // field registrationId (STRING)
                    if (reader.isString()) {
                        setRegistrationId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        // An explicit null is consumed and leaves the field unset, so a stream
                        // that sends registrationId as null fails in validate after the loop.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for RegisterGCMRequest.registrationId");
                    }
                    break; // case
                }
                
                case $INDEX_UDID: {
                    // field udid (STRING)
                    if (reader.isString()) {
                        setUdid(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for RegisterGCMRequest.udid");
                    }
                    break; // case
                }
                
                default: {
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    // Unrecognised tags are not dropped. Their value is read generically with
                    // RidlAnyValue and kept with the tag so write can send it back out. The list
                    // is created on the first such tag.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // The struct-end token is consumed before validation, so the reader is already past this
        // struct even when validate throws.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating before writeStructBegin means a missing field throws before any of this
        // struct reaches the writer.
        validate();

        writer.writeStructBegin();

        

        // field udid (STRING)
        
        writer.writeTag("udid");
        // udid is written before registrationId whatever their slot numbers. This class's read
        // matches fields by tag name, so their order on the wire does not matter to it.
        writer.writeString(mUdid);

        

        // field registrationId (STRING)
        
        writer.writeTag("registrationId");
        writer.writeString(mRegistrationId);

        

        // unknown fields
        if ($unknownFields != null) {
            // Unknown fields kept by read come after the known ones, each writing its own tag and
            // value.
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }


    public void validate()
        throws RidlProtocolException
    {
        // udid is checked first, so when both fields are missing the exception names udid.
        if (!$fieldIsSet[$INDEX_UDID])
            throw new RidlProtocolException("Required field 'udid' for struct 'RegisterGCMRequest' is unset");
        if (!$fieldIsSet[$INDEX_REGISTRATIONID])
            throw new RidlProtocolException("Required field 'registrationId' for struct 'RegisterGCMRequest' is unset");
    }

}
