/*
 * Carries a required device token and an optional selector, and moves them between the RIDL wire
 * protocol, Android parcels and copies. The setters set a field's flag only when the value is
 * non-null, so passing null clears that field's presence. validate requires the device-token flag,
 * and both read and write call it, so a struct without deviceToken throws RidlProtocolException on
 * either path. Unrecognised tags are kept as UnknownField entries and written back after the known
 * fields.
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

public class RegisterAPNSRequest extends RidlValueBase implements Parcelable
{
    private static final String $NAME_DEVICETOKEN = "deviceToken";
    private static final String $NAME_SELECTOR = "selector";

    /**
     * Indices into $fieldIsSet, also used as the case labels in read.
     */
    private static final int $INDEX_DEVICETOKEN = 0;
    private static final int $INDEX_SELECTOR = 1;

    /**
     * Two presence flags, one per index above.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private String mDeviceToken;
    private String mSelector;

    /**
     * Null until read meets an unmapped tag. unknownFields returns it unchanged.
     */
    private List<UnknownField> $unknownFields;

    public RegisterAPNSRequest()
    {
    }

    /**
     * Reads in the order writeToParcel writes: flags, deviceToken, selector. Unknown fields are
     * not carried, so they are null afterwards.
     */
    private RegisterAPNSRequest(Parcel in)
    {
        ClassLoader cl = RegisterAPNSRequest.class.getClassLoader();

        $fieldIsSet = (boolean[])in.readValue(cl);
        mDeviceToken = (String)in.readValue(cl);
        mSelector = (String)in.readValue(cl);
    }

    /**
     * Strings are assigned by reference. The unknown-field list is rebuilt from UnknownField
     * copies, so the list object is not shared with the source.
     */
    public RegisterAPNSRequest(RegisterAPNSRequest that)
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

        mDeviceToken = that.mDeviceToken;
        mSelector = that.mSelector;
    }

    /**
     * Starts from an empty instance, so if the stream lacks deviceToken, the validate call at the
     * end of read throws.
     */
    public RegisterAPNSRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static RegisterAPNSRequest init()
    {
        return new RegisterAPNSRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new RegisterAPNSRequest(this);
    }

    public RegisterAPNSRequest copy()
    {
        return new RegisterAPNSRequest(this);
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
        return "RegisterAPNSRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.RegisterAPNSRequest";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mDeviceToken);
        out.writeValue(mSelector);
    }

    public static final Parcelable.Creator<RegisterAPNSRequest> CREATOR = new Parcelable.Creator<RegisterAPNSRequest>()
    {
        @Override
        public RegisterAPNSRequest createFromParcel(Parcel in)
        {
            return new RegisterAPNSRequest(in);
        }

        @Override
        public RegisterAPNSRequest[] newArray(int size)
        {
            return new RegisterAPNSRequest[size];
        }
    };

    /**
     * Numeric tag ids are never mapped, so every id-tagged entry ends up among the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    /**
     * For example, "selector" goes to case 's' and returns 1, while "sender" also reaches 's',
     * fails equals and returns -1. A null or empty name returns -1.
     */
    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0) return -1;

        switch (name.charAt(0))
        {
            case 'd':
                if (name.equals($NAME_DEVICETOKEN)) return $INDEX_DEVICETOKEN;
                break;
            case 's':
                if (name.equals($NAME_SELECTOR)) return $INDEX_SELECTOR;
                break;
        }
        return -1;
    }

    public static RidlValueFactory<RegisterAPNSRequest> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<RegisterAPNSRequest>
    {
        @Override
        public RegisterAPNSRequest getValue() throws RidlProtocolException
        {
            return new RegisterAPNSRequest();
        }
    }

    /**
     * This public path passes false, so RidlUtil's check is skipped. No ConstraintException can
     * arise, and the null return is not reached.
     */
    public RegisterAPNSRequest setDeviceToken(String deviceToken)
    {
        try
        {
            return setDeviceToken(deviceToken, false);
        }
        catch (ConstraintException e){}
        return null;
    }

    /**
     * With checking on, deviceToken goes to RidlUtil.checkConstraint with bounds of 1 and
     * Long.MAX_VALUE, and a throw there leaves the field unchanged. The flag then follows
     * non-nullness, so storing null leaves deviceToken unset, and validate will reject it.
     */
    private RegisterAPNSRequest setDeviceToken(String deviceToken, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(deviceToken, 1L, Long.MAX_VALUE, "deviceToken", "RegisterAPNSRequest");
        }

        mDeviceToken = deviceToken;
        $fieldIsSet[$INDEX_DEVICETOKEN] = mDeviceToken != null;

        return this;
    }

    public String getDeviceToken()
    {
        return mDeviceToken;
    }

    /**
     * Clears both the flag and the value, so a later write fails validate until a new token is
     * set.
     */
    public void fieldUnsetDeviceToken()
    {
        $fieldIsSet[$INDEX_DEVICETOKEN] = false;
        mDeviceToken = null;
    }

    public boolean fieldIsSetDeviceToken()
    {
        return $fieldIsSet[$INDEX_DEVICETOKEN];
    }

    /**
     * No constraint applies. The flag follows non-nullness, so setSelector(null) has the same
     * effect as fieldUnsetSelector.
     */
    public RegisterAPNSRequest setSelector(String selector)
    {
        mSelector = selector;
        $fieldIsSet[$INDEX_SELECTOR] = mSelector != null;

        return this;
    }

    public String getSelector()
    {
        return mSelector;
    }

    public void fieldUnsetSelector()
    {
        $fieldIsSet[$INDEX_SELECTOR] = false;
        mSelector = null;
    }

    public boolean fieldIsSetSelector()
    {
        return $fieldIsSet[$INDEX_SELECTOR];
    }

    /**
     * A null value for either field is consumed without calling its setter, so it neither sets nor
     * clears that field. validate at the end throws if no deviceToken string arrived.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'RegisterAPNSRequest'");
        reader.consume();

        while(!reader.isStructEnd())
        {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'RegisterAPNSRequest'");

            RidlTag tag = reader.getTag();

            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch(index)
            {
                case $INDEX_DEVICETOKEN:
                    if (reader.isString()) {
                        // Passes the reader's constraint-check setting through, so the lower-bound
                        // check of 1 applies only when the reader requests checks.
                        setDeviceToken(reader.getStringValue(), reader.isConstraintCheck());
                    } 
                    else if (reader.isNull()){
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for RegisterAPNSRequest.deviceToken");
                    } 
                    break;
                case $INDEX_SELECTOR:
                    if (reader.isString()) {
                        setSelector(reader.getStringValue());
                    } 
                    else if (reader.isNull()){
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for RegisterAPNSRequest.selector");
                    } 
                    break;
                default:
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        reader.consume();

        validate();
    }

    /**
     * validate runs first, so a missing deviceToken throws before anything is written. deviceToken
     * is then written without a flag test, because validate has confirmed its flag, and the setter
     * only sets that flag alongside a non-null token.
     */
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        
        writer.writeStructBegin();

        writer.writeTag($NAME_DEVICETOKEN);
        writer.writeString(mDeviceToken);

        // Tests both the value and the flag. The setter keeps them in step, so either alone would
        // give the same result here.
        if (mSelector != null && $fieldIsSet[$INDEX_SELECTOR])
        {
            writer.writeTag($NAME_SELECTOR);
            writer.writeString(mSelector);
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
     * The only rule in this type. An instance created with new and never given a token fails here
     * when written.
     */
    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_DEVICETOKEN]) { throw new RidlProtocolException("Required field 'deviceToken' for struct 'RegisterAPNSRequest' is unset"); }
    }
}
