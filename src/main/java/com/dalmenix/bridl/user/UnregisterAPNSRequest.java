/*
 * Holds a request with one optional string, deviceToken, and moves it between the RIDL wire
 * protocol and Android Parcels. A single $fieldIsSet slot tracks whether the token is present, and
 * the setter ties that slot to whether the value is non-null. read walks one struct of tags and
 * routes the deviceToken name to a private setter, which runs a constraint check when the reader
 * asks for one; any other tag is kept as an UnknownField. write emits the token only when it is
 * present, then the kept unknown fields. validate imposes no requirement, so a struct without a
 * token is accepted in both directions.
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

public class UnregisterAPNSRequest extends RidlValueBase implements Parcelable 
{
    /**
     * One flag for the only field, at index 0; it stays false until a non-null token is set.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unrecognized tag; write replays these entries in arrival
     * order.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_DEVICETOKEN = "deviceToken";
    private static final int $INDEX_DEVICETOKEN = 0;
    private String mDeviceToken;

    public UnregisterAPNSRequest() {
    }

    /**
     * Reads the flag array and then the token, the same order writeToParcel uses. $unknownFields
     * stays null here.
     */
    private UnregisterAPNSRequest(Parcel in) {
        ClassLoader cl = UnregisterAPNSRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mDeviceToken = (String) in.readValue(cl);
    }

    /**
     * Gives this instance its own flag array and a new unknown-field list built through the
     * UnknownField copy constructor. The token string is shared, which is harmless because strings
     * are immutable.
     */
    public UnregisterAPNSRequest(UnregisterAPNSRequest that) {
        // Copy $fieldIsSet
        System.arraycopy(that.$fieldIsSet, 
                0, $fieldIsSet, 0, $fieldIsSet.length);
        // Copy $unknownFields
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        this.mDeviceToken = that.mDeviceToken;
    }
    
    /**
     * Construct from an RPC reader.
     *
     * @throws RidlProtocolException
     *     if an protocol error occurs
     */
    public UnregisterAPNSRequest(RidlProtocolReader reader) 
    throws RidlProtocolException {
        // Starts with no field set, so read begins with the flag false.
        this();
        read(reader);
    }

    /**
     * Creates a new instance with no fields set.
     */
    public static UnregisterAPNSRequest init() {
        return new UnregisterAPNSRequest();
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public RidlValue ridlCopy() {
        return new UnregisterAPNSRequest(this);
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public UnregisterAPNSRequest copy() {
        return new UnregisterAPNSRequest(this);
    }
    
    /**
     * Gets all unknown fields deserialized into this class.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "UnregisterAPNSRequest";
    }

    public String ridlTypeName() {
        return "user.UnregisterAPNSRequest";
    }

    /* Parcelable implementation */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mDeviceToken);
    }

    public static final Parcelable.Creator<UnregisterAPNSRequest> CREATOR =
            new Parcelable.Creator<UnregisterAPNSRequest>() {
        public UnregisterAPNSRequest createFromParcel(Parcel in) {
            return new UnregisterAPNSRequest(in);
        }

        public UnregisterAPNSRequest[] newArray(int size) {
            return new UnregisterAPNSRequest[size];
        }
    };

    /**
     * No numeric id is mapped, so any id-tagged field resolves to -1 and read keeps it as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * Checks the first character before the full equals. For example, "deviceToken" hits 'd' and
     * gives 0, while "device" hits 'd', fails equals and returns -1. A null or empty name also
     * gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
            case 'd':
                // name[0] == 'd'
                if (name.equals($NAME_DEVICETOKEN)) {
                    return $INDEX_DEVICETOKEN;
                }
                break;
            }
        }
        return -1;
    }    
    
    public static RidlValueFactory<UnregisterAPNSRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<UnregisterAPNSRequest> {
        public UnregisterAPNSRequest getValue()
        throws RidlProtocolException {
            return new UnregisterAPNSRequest();
        }
    }
    /* Field Accessors */
    
    public UnregisterAPNSRequest setDeviceToken(String deviceToken) {
        // Always passes false, so a token set through the public API skips the constraint check.
        try {
            return setDeviceToken(deviceToken, false);
        } catch (ConstraintException e) {
            return null;
        }

    }

    /**
     * Only read can pass true, taken from reader.isConstraintCheck(). In that case the value and
     * the bounds 1 and Long.MAX_VALUE go to RidlUtil.checkConstraint, and a ConstraintException
     * thrown there leaves the field untouched.
     */
    private UnregisterAPNSRequest setDeviceToken(String deviceToken, boolean isCheckConstraint) throws ConstraintException {
    	if (isCheckConstraint) {
            RidlUtil.checkConstraint(deviceToken, 1L, Long.MAX_VALUE, $NAME_DEVICETOKEN, "UnregisterAPNSRequest");
    	}
        this.mDeviceToken = deviceToken;
        // A null token leaves the flag false, so setting null marks the field absent.
        this.$fieldIsSet[$INDEX_DEVICETOKEN] = this.mDeviceToken != null;
        return this;
    }
    
    public String getDeviceToken() {
        return this.mDeviceToken;
    }

    public void fieldUnsetDeviceToken() {
        this.$fieldIsSet[$INDEX_DEVICETOKEN] = false;
        this.mDeviceToken = null;
    }
    
    public boolean fieldIsSetDeviceToken() {
        return this.$fieldIsSet[$INDEX_DEVICETOKEN];
    }
    /**
     * Reads this type from the specified RPC reader.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if an error occurs mapping the protocol
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        int $fieldIndex;
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'UnregisterAPNSRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'UnregisterAPNSRequest'");
            }
            
            RidlTag $tag = reader.getTag();
            if ($tag.hasId()) {
                $fieldIndex = ridlFieldIndex(($tag).getId());
            } else {
                $fieldIndex = ridlFieldIndex(($tag).getName());
            }

            switch ($fieldIndex) {
            // A string goes through the checking setter, so a constraint failure ends read. A null
            // is consumed and leaves the token unset. Any other value type is rejected.
            case $INDEX_DEVICETOKEN:
                if (reader.isString()) {
                    setDeviceToken(reader.getStringValue(), 
                                   reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for UnregisterAPNSRequest.deviceToken");
                } else {
                    reader.consume();
                }
                break;
            default:
                // The list is created on first use, so it stays null when every tag is known.
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                this.$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end marker the loop stopped on. validate has no checks for this
        // type, so a struct without a token is accepted.
        reader.consume();
        validate();
    }

    /**
     * Writes this type to the specified RPC writer.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if an error occurs mapping the protocol
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        
        writer.writeStructBegin();

        // An absent token produces no tag at all, so the written struct may hold only unknown
        // fields, or nothing.
        if ((this.mDeviceToken != null) && (this.$fieldIsSet[$INDEX_DEVICETOKEN])) {
            writer.writeTag($NAME_DEVICETOKEN);
            writer.writeString(this.mDeviceToken);
        }
        
        // Unknown fields follow the token, in the order read collected them.
        if (this.$unknownFields != null) {
            for (UnknownField $f : this.$unknownFields) {
                $f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Verifies field constraints.
     *
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException
     *     if constraints are inconsistent
     */
    public void validate() throws RidlProtocolException {
    }

}
