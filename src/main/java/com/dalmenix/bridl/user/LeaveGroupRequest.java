/*
 * Carries one required group id string and moves it between a ridl protocol stream, an Android
 * Parcel and in-memory copies. A one-entry flag array records whether the id is set, and validate
 * requires it both after a read and before a write. Reading applies RidlUtil.checkConstraint to
 * the id when the reader requests constraint checks, while the public setter never does. Both go
 * through one private setter that optionally checks and then stores. Tags with no matching field
 * are kept and written back after the id.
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

public class LeaveGroupRequest extends RidlValueBase implements Parcelable {
    
    /**
     * The single flag, at index 0, becomes true when a non-null id is stored through the setter;
     * it can also arrive from a parcel.
     */
    private boolean $fieldIsSet[] = new boolean[1];
    
    /**
     * Null until read stores an unmatched tag.
     */
    private List<UnknownField> $unknownFields;
    
    private String mGroupId;
    
    private static final String $NAME_GROUPID = "groupId";
    
    private static final int $INDEX_GROUPID = 0;

    
    /** Default constructor for LeaveGroupRequest. */
    public LeaveGroupRequest() {
    }
    
    /** Construct a new instance from the default values. */
    public static LeaveGroupRequest init() {
        return new LeaveGroupRequest();
    }
    
    /** Read a struct from a RidlProtocolReader. 
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException */
    public LeaveGroupRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        // read validates at its end, so this constructor throws when the stream has no usable
        // groupId.
        read(reader);
    }
    
    /** Parcelable constructor. */
    private LeaveGroupRequest(Parcel in) {
        ClassLoader loader = LeaveGroupRequest.class.getClassLoader();
        // Reads mirror the order of writeToParcel: the flags first, then the id.
        $fieldIsSet = (boolean[]) in.readValue(loader);
        mGroupId = (String) in.readValue(loader);
    }
    
    /** Copy constructor. */
    public LeaveGroupRequest(LeaveGroupRequest that) {
        // The id string is shared by reference because strings are immutable. The flags and
        // unknown fields get fresh storage.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField field : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(field));
            }
        }
        mGroupId = that.mGroupId;
    }
    
    /** Return a copy of this object as a RidlValue. */
    public RidlValue ridlCopy() {
        return new LeaveGroupRequest(this);
    }
    
    /** Return a copy of this object. */
    public LeaveGroupRequest copy() {
        return new LeaveGroupRequest(this);
    }
    
    /** Return unknown fields read from sources other than the ridl file. */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    /** Returns the namespace name in the ridl source. */
    public String ridlNamespace() {
        return "user";
    }
    
    /** Returns the un-qualified name of this type in the ridl source. */
    public String ridlShortTypeName() {
        return "LeaveGroupRequest";
    }
    
    /** Returns the fully qualified name of this type in the ridl source. */
    public String ridlTypeName() {
        return "user.LeaveGroupRequest";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        // Unknown fields are not parcelled, so a rebuilt instance reports null from unknownFields.
        out.writeValue($fieldIsSet);
        out.writeValue(mGroupId);
    }
    
    public static final Parcelable.Creator<LeaveGroupRequest> CREATOR = new Parcelable.Creator<LeaveGroupRequest>() {
        public LeaveGroupRequest createFromParcel(Parcel in) {
            return new LeaveGroupRequest(in);
        }

        public LeaveGroupRequest[] newArray(int size) {
            return new LeaveGroupRequest[size];
        }
    };

    /**
     * Id-tagged entries never match, so they are kept as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * Only names starting with 'g' reach the equals test. "groupId" returns 0, and every other
     * name returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
        case 'g':
            if (name.equals($NAME_GROUPID)) return $INDEX_GROUPID;
            break;
        }
        return -1;
    }
    
    /** Return a value factory for constructing LeaveGroupRequest instances. */
    public static RidlValueFactory<LeaveGroupRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<LeaveGroupRequest> {
        public LeaveGroupRequest getValue() throws RidlProtocolException {
            return new LeaveGroupRequest();
        }
    }
    
    /** Set the field for groupId. */
    public LeaveGroupRequest setGroupId(String groupId) {
        // With false, the private setter performs no check. The catch block is therefore never
        // reached, and this always returns this object.
        LeaveGroupRequest result = null;
        try {
            result = setGroupId(groupId, false);
        } catch (ConstraintException e) { /* no constraint check is made here */ }
        return result;
    }
    
    /**
     * Shared by the public setter and read. When isCheckConstraint is true,
     * RidlUtil.checkConstraint runs with the bounds 32 and 32 before anything is stored. If it
     * throws, the old value and its flag stay untouched.
     */
    private LeaveGroupRequest setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(groupId, 32L, 32L, $NAME_GROUPID, "LeaveGroupRequest");
        }
        mGroupId = groupId;
        // A null id clears the flag, just as fieldUnsetGroupId does.
        $fieldIsSet[$INDEX_GROUPID] = mGroupId != null;
        return this;
    }
    
    /** Get the field for groupId. */
    public String getGroupId() {
        return mGroupId;
    }
    
    /** Unset the field for groupId. */
    public void fieldUnsetGroupId() {
        $fieldIsSet[$INDEX_GROUPID] = false;
        mGroupId = null;
    }
    
    /** Returns whether or not groupId is set. */
    public boolean fieldIsSetGroupId() {
        return $fieldIsSet[$INDEX_GROUPID];
    }
    
    /**
     * Parses a struct begin, tag and value pairs and the struct end, then validates.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LeaveGroupRequest'");
        }
        
        reader.consume();
        while (!reader.isStructEnd()) {
            if (reader.isTag()) {
                RidlTag tag = reader.getTag();
                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
                
                switch (index) {
                case $INDEX_GROUPID:
                    if (reader.isString()) {
                        // The reader decides whether the constraint applies, so the same stream
                        // can be read with or without checking. A violation propagates out of
                        // read.
                        setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for LeaveGroupRequest." + $NAME_GROUPID);
                    } else reader.consume();
                    break;
                    
                default:
                    // Unknown field.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // The unmatched value is read in full and stored with its tag so that write
                    // can replay it.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            } else {
                throw new RidlProtocolException("expecting tag for struct 'LeaveGroupRequest'");
            }
        }  
        // Consumes the struct end before validating, which leaves the reader just after this
        // struct.
        reader.consume();
        
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Throws before any output if groupId is unset. The id is not run through the constraint
        // check again here.
        validate();

        // write struct
        writer.writeStructBegin();
        
        writer.writeTag($NAME_GROUPID);
        writer.writeString(mGroupId);
        
        
        // Unknown fields are written after groupId, with their original tags.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }
    
    /**
     * Validate the struct.
     * 
     * @throws RidlProtocolException
     *             if at least one required field is not set.
     */
    public void validate() throws RidlProtocolException {
        // The only check. A struct whose groupId was absent or arrived as null fails here.
        if (!$fieldIsSet[$INDEX_GROUPID]) throw new RidlProtocolException("Required field '" + $NAME_GROUPID + "' for struct 'LeaveGroupRequest' is unset");
    }

}
