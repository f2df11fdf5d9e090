/*
 * Carries the event of a member signing up to a group: a group id string, an Address and a nested
 * GroupMember, all three required. It uses the same scheme as GroupMember: a per-field set-flag
 * array, a name-based tag lookup in read that keeps unmatched entries as unknown fields, validate
 * run at the end of read and the start of write, and field-by-field parcel transfer. Reading the
 * member field runs GroupMember's own read, which validates that member before it is stored here.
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

public class GroupMemberSignedUpEvent extends RidlValueBase implements Parcelable {

    private static final String $NAME_ADDRESS = "address";
    private static final String $NAME_GROUPID = "groupId";
    private static final String $NAME_MEMBER = "member";
    /**
     * Slots in $fieldIsSet; they must agree with ridlFieldIndex and the cases in read's switch.
     */
    private static final int $INDEX_ADDRESS = 0;
    private static final int $INDEX_GROUPID = 1;
    private static final int $INDEX_MEMBER = 2;

    /*
     *  Internal flags used to determine which fields are set.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    /**
     * Null until read meets an unmatched tag; unknownFields then returns null.
     */
    private List<UnknownField> $unknownFields;
    private String mGroupId;
    private Address mAddress;
    private GroupMember mMember;

    public GroupMemberSignedUpEvent() {

    }

    /**
     *  Copy constructor; address and member are copied as well.
     */
    public GroupMemberSignedUpEvent(GroupMemberSignedUpEvent that) {
        // copy field flags.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0,
                         this.$fieldIsSet.length);

        // copy unknown fields
        if(that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mGroupId = that.mGroupId;
        // Address and member are copied deeply, so changing the copy's nested values leaves the
        // source unchanged; the group id string reference is shared.
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
        if (that.mMember != null) {
            this.mMember = that.mMember.copy();
        }
    }

    public GroupMemberSignedUpEvent(RidlProtocolReader reader)
        throws RidlProtocolException {
        this();
        // Throws unless the stream supplies groupId, address and member.
        this.read(reader);
    }

    public static GroupMemberSignedUpEvent init() {
        return new GroupMemberSignedUpEvent();
    }

    /**
     *  Returns a copy of this value.
     */
    @Override
    public RidlValue ridlCopy() {
        return new GroupMemberSignedUpEvent(this);
    }

    /**
     *  Returns a copy of this value.
     */
    public GroupMemberSignedUpEvent copy() {
        return new GroupMemberSignedUpEvent(this);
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
        return "GroupMemberSignedUpEvent";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GroupMemberSignedUpEvent";
    }

    /********************************
     *  for Parcelable
     *******************************/
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: flags, group id, address, member. readValue needs
     * the class loader to rebuild the nested values.
     */
    private GroupMemberSignedUpEvent(Parcel in) {
        ClassLoader cl = GroupMemberSignedUpEvent.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mGroupId = (String) in.readValue(cl);
        this.mAddress = (Address) in.readValue(cl);
        this.mMember = (GroupMember) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mGroupId);
        out.writeValue(this.mAddress);
        out.writeValue(this.mMember);
    }

    public static final Parcelable.Creator<GroupMemberSignedUpEvent> CREATOR
        = new Parcelable.Creator<GroupMemberSignedUpEvent>()
    {
        public GroupMemberSignedUpEvent createFromParcel(Parcel in) {
            return new GroupMemberSignedUpEvent(in);
        }

        public GroupMemberSignedUpEvent[] newArray(int size) {
            return new GroupMemberSignedUpEvent[size];
        }
    };
    /*************************************************************************
     *  For RidlType
     ************************************************************************/
    private static int ridlFieldIndex(int id)
    {
        // No numeric ids exist, so id-tagged entries always become unknown fields.
        return  -1;
    }

    private static int ridlFieldIndex(String name)
    {
        // For example, "groupId" hits case 'g' and returns 1, while "group" also starts with 'g'
        // but fails equals and returns -1.
        int index = -1;
        final int length = (name == null) ? 0 : name.length();
        if (length != 0) {
            switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ADDRESS))
                    index = 0;
                break;
            case 'g':
                if(name.equals($NAME_GROUPID))
                    index = 1;
                break;
            case 'm':
                if(name.equals($NAME_MEMBER))
                    index = 2;
                break;
            }
        }
        return index;
    }

    private static class $Factory implements RidlValueFactory<GroupMemberSignedUpEvent> {
        public GroupMemberSignedUpEvent getValue()
            throws RidlProtocolException {
            return new GroupMemberSignedUpEvent();
        }
    }

    public static RidlValueFactory<GroupMemberSignedUpEvent> ridlFactory()
    {
        return new $Factory();
    }

    /**
     *  groupId.
     */
    public GroupMemberSignedUpEvent setGroupId(String groupId) {
        // Checking is off here, so the catch is never entered and this is returned.
        GroupMemberSignedUpEvent result = null;
        try {
            result = this.setGroupId(groupId, false);
        } catch(ConstraintException e) {
        }
        return result;
    }

    private GroupMemberSignedUpEvent
        setGroupId(String groupId, boolean isCheckConstraint)
        throws ConstraintException {
        if(isCheckConstraint == true) {
            // Only read enables this, according to the reader's constraint flag; the bounds passed
            // are 32 and 32. If the check throws, mGroupId and its flag stay as they were.
            RidlUtil.checkConstraint(groupId, 32L, 32L, "groupId", "GroupMemberSignedUpEvent");
        }

        this.mGroupId = groupId;
        // A null id clears the flag, and validate then reports groupId as unset.
        this.$fieldIsSet[$INDEX_GROUPID] = (this.mGroupId != null);
        return this;
    }

    public String getGroupId() {
        return this.mGroupId;
    }

    public void fieldUnsetGroupId() {
        this.$fieldIsSet[$INDEX_GROUPID] = false;
        this.mGroupId = null;
    }

    public boolean fieldIsSetGroupId() {
        return this.$fieldIsSet[$INDEX_GROUPID];
    }

    /**
     *  address.
     */
    public GroupMemberSignedUpEvent setAddress(Address address) {

        this.mAddress = address;
        this.$fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
        return this;
    }

    public Address getAddress() {
        return this.mAddress;
    }

    public void fieldUnsetAddress() {
        this.$fieldIsSet[$INDEX_ADDRESS] = false;
        this.mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return this.$fieldIsSet[$INDEX_ADDRESS];
    }

    /**
     *  member.
     */
    public GroupMemberSignedUpEvent setMember(GroupMember member) {

        this.mMember = member;
        // The member is stored as given, not copied, so later changes to that object show through
        // this event.
        this.$fieldIsSet[$INDEX_MEMBER] = (this.mMember != null);
        return this;
    }

    public GroupMember getMember() {
        return this.mMember;
    }

    public void fieldUnsetMember() {
        this.$fieldIsSet[$INDEX_MEMBER] = false;
        this.mMember = null;
    }

    public boolean fieldIsSetMember() {
        return this.$fieldIsSet[$INDEX_MEMBER];
    }

    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GroupMemberSignedUpEvent'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GroupMemberSignedUpEvent'");
            }

            RidlTag tag = reader.getTag();
            int index = -1;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch(index) {
            case $INDEX_ADDRESS:
                if (reader.isStructBegin()) {
                    // obtain new empty Address
                    Address tmp0 = new Address();
                    tmp0.read(reader);
                    // The Address is filled before it is stored, so a read failure leaves the
                    // previous value in place.
                    this.setAddress(tmp0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting Address for GroupMemberSignedUpEvent.address");
                }
                break;

            case $INDEX_GROUPID:
                if (reader.isString()) {
                    // A ConstraintException from the group id check propagates out of read.
                    this.setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    // A null value is consumed and ignored; the field stays unset, and validate
                    // fails at the end unless a non-null value for the field appears elsewhere in
                    // the stream.
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting string for GroupMemberSignedUpEvent.groupId");
                }
                break;

            case $INDEX_MEMBER:
                if (reader.isStructBegin()) {
                    // obtain new empty GroupMember
                    GroupMember tmp0 = new GroupMember();
                    // The nested read validates the member itself, so a member lacking address or
                    // added fails here, before this event is validated.
                    tmp0.read(reader);
                    this.setMember(tmp0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting GroupMember for GroupMemberSignedUpEvent.member");
                }
                break;

            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                // record unknown fields
                this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        // struct end
        reader.consume();

        // validate
        this.validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
        throws RidlProtocolException {

        // validate
        this.validate();

        // struct begin
        writer.writeStructBegin();

        // write fields

        writer.writeTag($NAME_GROUPID);

        // The three fields are written unconditionally in a fixed order; validate has just
        // confirmed each flag, and each setter sets its flag only for a non-null value.
        writer.writeString(this.mGroupId);


        writer.writeTag($NAME_ADDRESS);

        this.mAddress.write(writer);


        writer.writeTag($NAME_MEMBER);

        // Writing the member runs its own validate again.
        this.mMember.write(writer);





        // write unknown fields
        if (this.$unknownFields != null) {
            for(UnknownField field : this.$unknownFields) {
                // Unknown fields follow all known fields in the output.
                field.write(writer);
            }
        }

        // struct end
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException {

        // check for required fields

        if (!$fieldIsSet[$INDEX_GROUPID]) {
            // The checks run in the order groupId, address, member, so the first missing field in
            // that order is the one reported.
            throw new RidlProtocolException("Required field 'groupId' for struct 'GroupMemberSignedUpEvent' is unset");
        }

        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'GroupMemberSignedUpEvent' is unset");
        }

        if (!$fieldIsSet[$INDEX_MEMBER]) {
            throw new RidlProtocolException("Required field 'member' for struct 'GroupMemberSignedUpEvent' is unset");
        }

    }
}
