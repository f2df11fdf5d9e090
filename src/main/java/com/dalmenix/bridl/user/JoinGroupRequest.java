/*
 * Holds a request to join a group by its id, the single required field. It converts the request to
 * and from a RIDL protocol stream, an Android Parcel and a copy. read passes the reader's
 * constraint-check setting to the private setter, which then passes the id and the values 32L and
 * 32L to RidlUtil.checkConstraint before storing it, while the public setter never checks.
 * validate throws when groupId is unset, and both read and write call it, so input without groupId
 * is rejected and an unset request cannot be written.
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
 * Join a group.
 */
public class JoinGroupRequest extends RidlValueBase implements Parcelable {
    /**
     * Slot 0 of $fieldIsSet and the value ridlFieldIndex returns for "groupId".
     */
    private static final int $INDEX_GROUPID = 0;
    private static final String $NAME_GROUPID = "groupId";
    /**
     * Rebuilds an instance through the private Parcel constructor, which reads in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<JoinGroupRequest> CREATOR = new Parcelable.Creator<JoinGroupRequest>() {
        @Override
        public JoinGroupRequest createFromParcel(Parcel in) {
            return new JoinGroupRequest(in);
        }

        @Override
        public JoinGroupRequest[] newArray(int size) {
            return new JoinGroupRequest[size];
        }
    };
    private String mGroupId;

    /**
     * Holds the flag validate checks; it is true only after groupId is stored as non-null or
     * restored from a parcel.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Holds unmatched tags from read; it stays null until one appears.
     */
    private List<UnknownField> $unknownFields;

    public JoinGroupRequest() {
        this.mGroupId = null;
        this.$fieldIsSet[$INDEX_GROUPID] = false;
    }

    /**
     * Reads the flag array, then groupId; the array read here replaces the initializer's array,
     * and unknown fields are not carried.
     */
    private JoinGroupRequest(Parcel in) {
        ClassLoader cl = JoinGroupRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mGroupId = (String) in.readValue(cl);
    }

    /**
     * Copies the flags and each unknown field; the groupId String is shared, since strings are
     * immutable.
     */
    public JoinGroupRequest(JoinGroupRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mGroupId = that.mGroupId;
    }

    public JoinGroupRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static JoinGroupRequest init() {
        return new JoinGroupRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new JoinGroupRequest(this);
    }

    public JoinGroupRequest copy() {
        return new JoinGroupRequest(this);
    }

    /**
     * Returns the live list, or null when read found no unknown tag.
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "JoinGroupRequest";
    }

    public String ridlTypeName() {
        return "user.JoinGroupRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor: flags, then groupId.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mGroupId);
    }

    /**
     * With only a default case, every id-tagged entry returns -1 and becomes an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Only names starting with 'g' get a full comparison; a null or empty name returns -1.
     */
    private static int ridlFieldIndex(String name) {
        switch (name != null && name.length() != 0 ? name.charAt(0) : ' ') {
            case 'g':
                if (name.equals($NAME_GROUPID)) {
                    return $INDEX_GROUPID;
                }
                return -1;
            default:
                return -1;
        }
    }

    public static RidlValueFactory<JoinGroupRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * The ID of the group to join
     *
     * @Required
     */
    public JoinGroupRequest setGroupId(String groupId) {
        // Calls the private overload with checking off, so no ConstraintException can arise and
        // the catch only satisfies the checked signature. The overload returns this, so result is
        // never null here, and passing null unsets the field.
        JoinGroupRequest result = null;
        try {
            result = setGroupId(groupId, false);
        } catch (ConstraintException ce) {
            // do nothing
        }
        return result;
    }

    /**
     * When checking is on, a failing checkConstraint throws before either field changes, so the
     * previous value and flag stay intact.
     */
    private JoinGroupRequest setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(groupId, 32L, 32L, "groupId", "JoinGroupRequest");
        }
        this.mGroupId = groupId;
        this.$fieldIsSet[$INDEX_GROUPID] = (this.mGroupId != null);
        return this;
    }

    /**
     *
     * Get setting of field groupId.
     *
     * @see JoinGroupRequest#setGroupId(String)
     */
    public String getGroupId() {
        return this.mGroupId;
    }

    /**
     * Unset field groupId.
     *
     * @see JoinGroupRequest#setGroupId(String)
     */
    public void fieldUnsetGroupId() {
        this.$fieldIsSet[$INDEX_GROUPID] = false;
        this.mGroupId = null;
    }

    /**
     * Test if field groupId is set.
     *
     * @see JoinGroupRequest#setGroupId(String)
     */
    public boolean fieldIsSetGroupId() {
        return this.$fieldIsSet[$INDEX_GROUPID];
    }

    /**
     * Reads tags until struct-end and keeps unmatched ones; the final validate rejects any struct
     * that left groupId unset.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'JoinGroupRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'JoinGroupRequest'");
            }
            RidlTag tag = reader.getTag();
            int index = -1;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_GROUPID:
                    if (reader.isString()) {
                        // reader.isConstraintCheck() decides whether this read enforces the
                        // groupId check, and a violation propagates out of read.
                        setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                    } else {
                        // A null groupId is consumed without setting the field, so the validate
                        // call at the end of read then throws.
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting string for JoinGroupRequest.groupId");
                        }
                        reader.consume();
                    }
                    break;
                default:
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes struct-end, then validates, so a struct with no groupId tag or with a null
        // groupId fails at this point.
        reader.consume();
        validate();
    }

    /**
     * validate runs first and guarantees the flag is set, which is why the groupId tag and string
     * are written without a check.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_GROUPID);
        writer.writeString(this.mGroupId);
        if (this.$unknownFields != null) {
            for (UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks only the flag in slot 0, not the value or its length.
     */
    public void validate() throws RidlProtocolException {
        if (!this.$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'groupId' for struct 'JoinGroupRequest' is unset");
        }
    }

    /**
     * Returned by ridlFactory; getValue yields an instance with groupId unset, which fails
     * validate until groupId is set.
     */
    private static class $Factory implements RidlValueFactory<JoinGroupRequest> {
        @Override
        public JoinGroupRequest getValue() throws RidlProtocolException {
            return new JoinGroupRequest();
        }
    }
}
