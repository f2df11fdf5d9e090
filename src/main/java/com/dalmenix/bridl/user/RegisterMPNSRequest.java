/*
 * Holds a request struct with two required strings, subscriptionUri and udid, and carries it
 * through RIDL reads and writes, Android parcels and copies. read takes each tag from the reader,
 * maps it by name to a field slot, stores known values through the private setters and keeps the
 * rest as UnknownField entries, then calls validate. write calls validate before emitting
 * anything. Every path that changes a field also updates the matching slot of the boolean flag
 * array, and validate reads that array.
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
 * <p>"struct RegisterMPNSRequest"</p>
 * 
 */
public class RegisterMPNSRequest
    extends RidlValueBase
    implements Parcelable
{
    // constant values for field indexes

    // field indexes for "udid"
    private static final int $INDEX_UDID = 1;
    /**
     * Slot 1 of $fieldIsSet belongs to udid and slot 0 to subscriptionUri. The name strings are
     * compared against incoming tag names.
     */
    private static final String $NAME_UDID = "udid";
    // field indexes for "subscriptionUri"
    private static final int $INDEX_SUBSCRIPTIONURI = 0;
    private static final String $NAME_SUBSCRIPTIONURI = "subscriptionUri";

    // field values

    /**
     * "subscriptionUri"
     */
    private String mSubscriptionUri;
    /**
     * "udid"
     */
    private String mUdid;

    /**
     * Holds two flags, one per slot. A setter sets a flag to true only when it stores a non-null
     * string, and an unsetter clears it.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    // unknown fields, will be null if no unknown fields present
    private List<UnknownField> $unknownFields;

    /**
     * Both flags start false, so a new instance fails validate until both fields are given
     * non-null values.
     */
    public RegisterMPNSRequest()
    {
    }

    // copy c-tor
    public RegisterMPNSRequest(RegisterMPNSRequest that)
    {
        // field is set values
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // unknown fields
        if (that.$unknownFields != null) {
            // The copy gets its own list of UnknownField copies, so later reads into either
            // instance do not affect the other's unknown fields.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // subscriptionUri
        mSubscriptionUri = that.mSubscriptionUri;

        // udid
        mUdid = that.mUdid;

    }

    public RegisterMPNSRequest(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Fields not found in the stream remain unset after read, and validate at the end of read
        // then throws.
        this();
        read(reader);
    }

    public static RegisterMPNSRequest init()
    {
        return new RegisterMPNSRequest();
    }

    /**
     * Both copy methods use the copy constructor, which copies the flags, the two strings and the
     * unknown fields.
     */
    public RidlValue ridlCopy()
    {
        return new RegisterMPNSRequest(this);
    }

    public RegisterMPNSRequest copy()
    {
        return new RegisterMPNSRequest(this);
    }

    public List<UnknownField> unknownFields()
    {
        // The caller gets the instance's own list, or null if no unrecognised tag was read.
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
        return "RegisterMPNSRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.RegisterMPNSRequest";
    }

    // Parcelable interface
    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        // Write order is flags, udid, subscriptionUri. The Parcel constructor must read in this
        // same order or the values land in the wrong fields.
        out.writeValue($fieldIsSet); // [boolean[]]
        out.writeValue(mUdid);
        out.writeValue(mSubscriptionUri);
    }

    private static int ridlFieldIndex(String name)
    {
        // An empty or null name yields -1 without reaching charAt, and read then keeps the tag as
        // an unknown field.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // The first letter picks the one name worth comparing. For example, "subscriptionUri"
        // reaches case 's', matches, and returns slot 0, while "sub" reaches 's', fails equals,
        // and returns -1.
        switch (name.charAt(0)) {
            case 's':
                if (name.equals($NAME_SUBSCRIPTIONURI)) {
                    return $INDEX_SUBSCRIPTIONURI;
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
        // No ordinal maps to a field, so every tag read with an id is handled by the default
        // branch in read.
        return -1; // unrecognized
    }

    private RegisterMPNSRequest(Parcel in)
    {
        ClassLoader cl = RegisterMPNSRequest.class.getClassLoader();
        // The flag array from the parcel replaces the one allocated by the field initializer.
        $fieldIsSet = (boolean[])in.readValue(cl); // boolean[]
        mUdid = (String)in.readValue(cl);
        mSubscriptionUri = (String)in.readValue(cl);
    }

    /**
     * The static CREATOR that Parcelable uses to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RegisterMPNSRequest> CREATOR =
        new Parcelable.Creator<RegisterMPNSRequest>()
        {

            public RegisterMPNSRequest createFromParcel(Parcel in)
            {
                return new RegisterMPNSRequest(in);
            }

            public RegisterMPNSRequest[] newArray(int size)
            {
                return new RegisterMPNSRequest[size];
            }

        };

    public static RidlValueFactory<RegisterMPNSRequest> ridlFactory()
    {
        // Returns a fresh factory each time. Its getValue only builds an empty instance.
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<RegisterMPNSRequest>
    {
        public RegisterMPNSRequest getValue()
            throws RidlProtocolException
        {
            return new RegisterMPNSRequest();
        }
    }

    // field manipulators
    public com.dalmenix.bridl.user.RegisterMPNSRequest setUdid(String udid) {
        final RegisterMPNSRequest result;
        try {
            // Constraint checking is off here, so checkConstraint is not called, the catch
            // returning null does not run, and the result is this.
            result = setUdid(udid, false);
        } catch (ConstraintException ex) {
            // can't throw from here
            return null;
        }
        return result;
    }

    private com.dalmenix.bridl.user.RegisterMPNSRequest setUdid(String udid, boolean isCheckConstraint)
        throws ConstraintException
    {
        // The 1 and Long.MAX_VALUE bounds are handed to RidlUtil.checkConstraint only when the
        // flag is true. read passes reader.isConstraintCheck() as that flag.
        if (isCheckConstraint)
            RidlUtil.checkConstraint(udid, 1L, Long.MAX_VALUE, "udid", "RegisterMPNSRequest");
        mUdid = udid;
        // Storing null clears the flag, which has the same effect as fieldUnsetUdid.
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

    public com.dalmenix.bridl.user.RegisterMPNSRequest setSubscriptionUri(String subscriptionUri) {
        final RegisterMPNSRequest result;
        try {
            result = setSubscriptionUri(subscriptionUri, false);
        } catch (ConstraintException ex) {
            // can't throw from here
            return null;
        }
        return result;
    }

    private com.dalmenix.bridl.user.RegisterMPNSRequest setSubscriptionUri(String subscriptionUri, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint)
            RidlUtil.checkConstraint(subscriptionUri, 1L, Long.MAX_VALUE, "subscriptionUri", "RegisterMPNSRequest");
        mSubscriptionUri = subscriptionUri;
        // A null subscriptionUri leaves the flag false, so validate will reject the instance.
        $fieldIsSet[$INDEX_SUBSCRIPTIONURI] = (mSubscriptionUri != null);
        return this;
    }


    public String getSubscriptionUri()
    {
        return mSubscriptionUri;
    }

    public void fieldUnsetSubscriptionUri()
    {
        $fieldIsSet[$INDEX_SUBSCRIPTIONURI] = false;
        mSubscriptionUri = null;
    }

    /**
     * Returns true if field subscriptionUri is set (has been assigned a value) and false otherwise
     */
    public boolean fieldIsSetSubscriptionUri()
    {
        return $fieldIsSet[$INDEX_SUBSCRIPTIONURI];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // read must start on a struct-begin token, which it consumes. The loop then requires a tag
        // at each step until the struct end.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'RegisterMPNSRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'RegisterMPNSRequest'");
            }
            RidlTag tag = reader.getTag();

            int $index;
            // A tag with an id is looked up by ordinal, otherwise by name. Both lookups return -1
            // for anything unrecognised.
            if (tag.hasId())
                $index = ridlFieldIndex(tag.getId());
            else
                $index = ridlFieldIndex(tag.getName());

            switch ($index) {
                
                case $INDEX_SUBSCRIPTIONURI: {
                    // field subscriptionUri (STRING)
                    if (reader.isString()) {
                        setSubscriptionUri(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        // A null value is consumed without calling the setter, so the field stays
                        // unset and the validate call after the loop throws.
                        reader.consume();
                    } else {
                        // Any value that is neither a string nor null stops the read with this
                        // exception.
                        throw new RidlProtocolException("expecting string for RegisterMPNSRequest.subscriptionUri");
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
                        throw new RidlProtocolException("expecting string for RegisterMPNSRequest.udid");
                    }
                    break; // case
                }
                
                default: {
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();
                    // An unrecognised tag and its value are kept as an UnknownField so write can
                    // re-emit them. The list is created only when the first one appears.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // The struct-end token is consumed first, then validate runs, so the reader has moved past
        // this struct even if validation fails.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Checked before writeStructBegin, so an incomplete instance writes nothing.
        validate();

        writer.writeStructBegin();

        

        // field udid (STRING)
        
        writer.writeTag("udid");
        // udid goes out before subscriptionUri. read matches by tag name, so this order is
        // independent of the slot numbers.
        writer.writeString(mUdid);

        

        // field subscriptionUri (STRING)
        
        writer.writeTag("subscriptionUri");
        writer.writeString(mSubscriptionUri);

        

        // unknown fields
        if ($unknownFields != null) {
            // Any unknown fields follow the known ones, in the order read collected them.
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }


    public void validate()
        throws RidlProtocolException
    {
        // udid is checked before subscriptionUri, so if both are missing the message names udid.
        if (!$fieldIsSet[$INDEX_UDID])
            throw new RidlProtocolException("Required field 'udid' for struct 'RegisterMPNSRequest' is unset");
        if (!$fieldIsSet[$INDEX_SUBSCRIPTIONURI])
            throw new RidlProtocolException("Required field 'subscriptionUri' for struct 'RegisterMPNSRequest' is unset");
    }

}
