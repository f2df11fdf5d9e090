/*
 * Holds a request with one required string, udid, and moves it between the RIDL wire protocol and
 * Android Parcels. A single $fieldIsSet slot records whether udid is present, and the setter ties
 * it to whether the value is non-null. read walks one struct of tags and routes the udid name to a
 * private setter, which runs a constraint check when the reader asks for one; any other tag is
 * kept as an UnknownField. read ends with validate and write starts with it, so an instance
 * without udid can be neither read nor written.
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

public class UnregisterGCMRequest extends RidlValueBase implements Parcelable 
{
    /**
     * One flag for the only field, at index 0; validate requires it to be true.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unrecognized tag; write replays these entries in arrival
     * order.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_UDID = "udid";
    private static final int $INDEX_UDID = 0;
    private String mUdid;

    public UnregisterGCMRequest() {
    }

    /**
     * Reads the flag array and then udid, the same order writeToParcel uses. $unknownFields stays
     * null here.
     */
    private UnregisterGCMRequest(Parcel in) {
        ClassLoader cl = UnregisterGCMRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mUdid = (String) in.readValue(cl);
    }

    /**
     * Gives this instance its own flag array and a new unknown-field list built through the
     * UnknownField copy constructor. The udid string is shared, which is harmless because strings
     * are immutable.
     */
    public UnregisterGCMRequest(UnregisterGCMRequest that) {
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
        this.mUdid = that.mUdid;
    }
    
    /**
     * Construct from an RPC reader.
     *
     * @throws RidlProtocolException
     *     if an protocol error occurs
     */
    public UnregisterGCMRequest(RidlProtocolReader reader) 
    throws RidlProtocolException {
        // Starts with no field set, so read begins with the flag false.
        this();
        read(reader);
    }

    /**
     * Creates a new instance with no fields set.
     */
    public static UnregisterGCMRequest init() {
        return new UnregisterGCMRequest();
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public RidlValue ridlCopy() {
        return new UnregisterGCMRequest(this);
    }
    
    /**
     * Provides a shallow copy of this instance.
     */
    public UnregisterGCMRequest copy() {
        return new UnregisterGCMRequest(this);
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
        return "UnregisterGCMRequest";
    }

    public String ridlTypeName() {
        return "user.UnregisterGCMRequest";
    }

    /* Parcelable implementation */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mUdid);
    }

    public static final Parcelable.Creator<UnregisterGCMRequest> CREATOR =
            new Parcelable.Creator<UnregisterGCMRequest>() {
        public UnregisterGCMRequest createFromParcel(Parcel in) {
            return new UnregisterGCMRequest(in);
        }

        public UnregisterGCMRequest[] newArray(int size) {
            return new UnregisterGCMRequest[size];
        }
    };

    /**
     * No numeric id is mapped, so an id-tagged udid resolves to -1 and read keeps it as an unknown
     * field, which then fails validate.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * Checks the first character before the full equals. For example, "udid" hits 'u' and gives 0,
     * while "user" hits 'u', fails equals and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
            case 'u':
                // name[0] == 'u'
                if (name.equals($NAME_UDID)) {
                    return $INDEX_UDID;
                }
                break;
            }
        }
        return -1;
    }    
    
    public static RidlValueFactory<UnregisterGCMRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<UnregisterGCMRequest> {
        public UnregisterGCMRequest getValue()
        throws RidlProtocolException {
            return new UnregisterGCMRequest();
        }
    }
    /* Field Accessors */
    
    public UnregisterGCMRequest setUdid(String udid) {
        try {
            // Always passes false, so a udid set through the public API skips the constraint
            // check.
            return setUdid(udid, false);
        } catch (ConstraintException e) {
            return null;
        }

    }

    /**
     * Only read can pass true, taken from reader.isConstraintCheck(). In that case udid and the
     * bounds 1 and Long.MAX_VALUE go to RidlUtil.checkConstraint, and a ConstraintException thrown
     * there leaves the field untouched.
     */
    private UnregisterGCMRequest setUdid(String udid, boolean isCheckConstraint) throws ConstraintException {
    	if (isCheckConstraint) {
            RidlUtil.checkConstraint(udid, 1L, Long.MAX_VALUE, $NAME_UDID, "UnregisterGCMRequest");
    	}
        this.mUdid = udid;
        // Setting null leaves the flag false, which validate then rejects.
        this.$fieldIsSet[$INDEX_UDID] = this.mUdid != null;
        return this;
    }
    
    public String getUdid() {
        return this.mUdid;
    }

    /**
     * Clears both the flag and the value, so a later validate or write fails until udid is set
     * again.
     */
    public void fieldUnsetUdid() {
        this.$fieldIsSet[$INDEX_UDID] = false;
        this.mUdid = null;
    }
    
    public boolean fieldIsSetUdid() {
        return this.$fieldIsSet[$INDEX_UDID];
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
            throw new RidlProtocolException("expecting struct begin for 'UnregisterGCMRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'UnregisterGCMRequest'");
            }
            
            RidlTag $tag = reader.getTag();
            if ($tag.hasId()) {
                $fieldIndex = ridlFieldIndex(($tag).getId());
            } else {
                $fieldIndex = ridlFieldIndex(($tag).getName());
            }

            switch ($fieldIndex) {
            // A string goes through the checking setter, so a constraint failure ends read. A null
            // is consumed and leaves udid unset. Any other value type is rejected.
            case $INDEX_UDID:
                if (reader.isString()) {
                    setUdid(reader.getStringValue(), 
                            reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for UnregisterGCMRequest.udid");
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
        // Consumes the struct-end marker, then validates. A struct holding only unknown tags, or
        // udid null, is read completely and then rejected.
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
        // Because validation comes first, no struct is started without udid, so it is written
        // below with no check of its own.
        validate();
        
        writer.writeStructBegin();

        writer.writeTag($NAME_UDID);
        writer.writeString(this.mUdid);
        
        // Unknown fields follow udid, in the order read collected them.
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
        // Check that field is set.
        if (!this.$fieldIsSet[$INDEX_UDID]) {
            // The only requirement is that udid was set to a non-null value; its content is not
            // checked here.
            throw new RidlProtocolException("Required field 'udid' for struct 'UnregisterGCMRequest' is unset");
        }
    }

}
