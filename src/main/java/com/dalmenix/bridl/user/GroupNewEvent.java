/*
 * Holds a required Group and an optional list of GroupMember entries, and moves them between a
 * tagged Ridl struct, an Android Parcel and a copied instance. A two-entry flag array indexed by
 * the $INDEX constants tracks which fields are set, and the setters keep each flag equal to
 * whether its field is non-null. read matches tags by name, decodes the group as a nested struct
 * and the members as a list of structs, and keeps unmatched tags as unknown fields. write emits
 * the group, then the members when present, then the unknown fields. validate, called by both read
 * and write, requires only the group.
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

import java.util.List;

/**
 * Notify clients a new group has been created, and include all members in bulk.
 * 
 * Attributes:
 * 
 *  <ul>
 *  <li><b>group</b> required, Group
 *  The group
 *  <li><b>members</b> optional, List<GroupMember>
 *  All members of the group
 *  <li>unknown fields
 *  </ul>
 * 
 */
public class GroupNewEvent extends RidlValueBase implements Parcelable {

    private static final String $NAME_GROUP = "group";

    private static final String $NAME_MEMBERS = "members";

    private Group mGroup;

    private List<GroupMember> mMembers;

    private static final int $INDEX_GROUP = 0;

    private static final int $INDEX_MEMBERS = 1;

    /**
     * Entry 0 is the group and entry 1 the members; the copy constructor copies exactly this
     * length.
     */
    private boolean [] $fieldIsSet = new boolean[2];

    private List<UnknownField> $unknownFields;
    
    public GroupNewEvent() {
        super();
    }

    /**
     * Reads values in the order writeToParcel writes them: flags, then group, then members.
     */
    private GroupNewEvent(Parcel in) {

        ClassLoader cl = GroupNewEvent.class.getClassLoader();

        $fieldIsSet = (boolean [])in.readValue(cl);

        mGroup = (Group)in.readValue(cl);

        mMembers = (List<GroupMember>)in.readValue(cl);

    }

    public GroupNewEvent(GroupNewEvent that) {

        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {

            $unknownFields = new java.util.ArrayList<UnknownField>();

            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mGroup != null) {

            mGroup = that.mGroup.copy();

        }

        // Builds a new list and copies each member, so changes to either event's list do not reach
        // the other. Null entries are dropped: a source list of [a, null, b] becomes a two-member
        // copy while the flag still reads set.
        if (that.mMembers != null) {

            List<GroupMember> tmpList0 = new java.util.ArrayList<GroupMember>();

            for (GroupMember tmpValue0 : that.mMembers) {

                if (null != tmpValue0) {

                    tmpList0.add(tmpValue0.copy());

                }

            }

            mMembers = tmpList0;

        }

    }

    public GroupNewEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GroupNewEvent init() {
        return new GroupNewEvent();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GroupNewEvent(this);
    }

    public GroupNewEvent copy() {
        return new GroupNewEvent(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GroupNewEvent";
    }

    public String ridlTypeName() {
        return "user.GroupNewEvent";
    }

    public int describeContents() {

        return 0;

    }

    public void writeToParcel(Parcel out, int flags) {

        out.writeValue($fieldIsSet);

        out.writeValue(mGroup);

        out.writeValue(mMembers);

    }

    /**
     * No field has a numeric id, so every id-tagged field ends up among the unknown fields.
     */
    private static int ridlFieldIndex(int id) {



        return -1;


    }

    private static int ridlFieldIndex(String name) {
        // The first character picks the case, and an exact equals confirms it. Example: "members"
        // goes through 'm' to index 1, "mode" goes through 'm' to -1, and an empty name maps to
        // '\0' and then -1.
        switch (name == null || name.length() == 0 ? '\0' : name.charAt(0)) {
        case 'g':
            if (name.equals($NAME_GROUP)) {
                return $INDEX_GROUP;
            }
            return -1;
        case 'm':
            if (name.equals($NAME_MEMBERS)) {
                return $INDEX_MEMBERS;
            }
            return -1;
        default:
            return -1;
        }
    }

    public static RidlValueFactory<GroupNewEvent> ridlFactory() {
        return new $Factory();
    }


    /**
     * The group
     *
     */
    public GroupNewEvent setGroup(Group group) {

        mGroup = group;

        $fieldIsSet[$INDEX_GROUP] = (mGroup != null);

        return this;

    }

    public Group getGroup() {
        return mGroup;
    }

    public void fieldUnsetGroup() {

        $fieldIsSet[$INDEX_GROUP] = false;

        mGroup = null;

    }

    public boolean fieldIsSetGroup() {
        return $fieldIsSet[$INDEX_GROUP];
    }


    /**
     * All members of the group
     *
     */
    public GroupNewEvent setMembers(List<GroupMember> members) {

        mMembers = members;

        // The caller's list is stored by reference, so later changes to that list show up in this
        // event; passing null unsets the field.
        $fieldIsSet[$INDEX_MEMBERS] = (mMembers != null);

        return this;

    }

    public List<GroupMember> getMembers() {
        return mMembers;
    }

    public void fieldUnsetMembers() {

        $fieldIsSet[$INDEX_MEMBERS] = false;

        mMembers = null;

    }

    public boolean fieldIsSetMembers() {
        return $fieldIsSet[$INDEX_MEMBERS];
    }



    /**
     * Read this value from a reader.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GroupNewEvent'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {

            if (reader.isTag()) {

                RidlTag tag = reader.getTag();

                // Id-tagged fields all resolve to -1, so only name tags can reach the group or
                // members cases.
                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

                switch(index) {

                case $INDEX_GROUP:
                    if (reader.isStructBegin()) {

                        Group tmp0 = new Group();
                        tmp0.read(reader);
                        setGroup(tmp0);
                    }
                    else {

                        // A null group is consumed and left unset, so the validate call after the
                        // loop throws.
                        if (reader.isNull()) {
                            reader.consume();
                        }
                        else {
                            throw new RidlProtocolException("expecting Group for GroupNewEvent.group");
                        }

                    }
                    break;
                case $INDEX_MEMBERS:
                    if (reader.isListBegin()) {

                        // Consumed before the size is read and the element loop starts, so the
                        // loop begins at the first element or at the list end.
                        reader.consume();

                        int size0 = reader.getListSize();

                        // The size only presizes the list, and a zero or negative size gives
                        // capacity 0. The loop, not the size, decides how many members are read.
                        // Example: a size of -1 gives an empty ArrayList that still grows as
                        // elements arrive.
                        List<GroupMember> tmp0 = new java.util.ArrayList<GroupMember>(size0 > 0 ? size0 : 0);

                        while (!reader.isListEnd()) {

                            if (reader.isStructBegin()) {

                                GroupMember tmp1 = new GroupMember();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            }
                            else {

                                // Null elements are consumed and skipped, so an input of [m1,
                                // null, m2] yields a list of two members.
                                if (reader.isNull()) {
                                    reader.consume();
                                }
                                else {
                                    throw new RidlProtocolException("expecting GroupMember for GroupNewEvent.members");
                                }

                            }
                        }

                        // An empty list is still stored and marks the field set, unlike a null
                        // value, which leaves it unset.
                        setMembers(tmp0);

                        reader.consume();

                    }
                    else {

                        // A null members value is consumed and leaves the optional field unset,
                        // which validate accepts.
                        if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting list<GroupMember> for GroupNewEvent.members");
                        }

                    }
                    break;
                default: {

                    if ($unknownFields == null) {
                        $unknownFields = new java.util.ArrayList<UnknownField>();
                    }

                    // RidlAnyValue reads a value of any type, and the tag is kept with it so write
                    // can emit both again.
                    UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));

                    $unknownFields.add(field);
                }
                    break;
                }

            }
            else {
                throw new RidlProtocolException("expecting tag for struct 'GroupNewEvent'");
            }
        }

        // Consumes the struct-end token that ended the loop, leaving the reader positioned after
        // this struct.
        reader.consume();

        // Runs after every tag is read, so the group may appear anywhere in the input but must
        // appear non-null.
        validate();


    }

    /**
     * Write this value to a writer
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {

        // Checked before any token is written; since setGroup ties the flag to a non-null group,
        // mGroup can be written below.
        validate();

        writer.writeStructBegin();

        writer.writeTag("group");

        mGroup.write(writer);

        // Members are written only when the list is non-null and flagged set, two conditions that
        // setMembers and fieldUnsetMembers keep in step. An empty list still writes the tag and a
        // zero-size list.
        if (mMembers != null) {

            if ($fieldIsSet[$INDEX_MEMBERS]) {

                writer.writeTag("members");

                // The size announced here is the list's current size, so the list must not change
                // while it is being written.
                writer.writeListBegin(mMembers.size());

                for (GroupMember x0 : mMembers) {
                    x0.write(writer);
                }

                writer.writeListEnd();
            }

        }

        // Unknown fields are written last, after all known fields, whatever their original
        // position.
        if ($unknownFields != null) {
                for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }

    public void validate() throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_GROUP]) {
            throw new RidlProtocolException("Required field 'group' for struct 'GroupNewEvent' is unset");
        }




    }

    public static final Creator<GroupNewEvent> CREATOR = new Creator<GroupNewEvent>() {

        public GroupNewEvent createFromParcel(Parcel in) {

            return new GroupNewEvent(in);

        }

        public GroupNewEvent[] newArray(int size) {

            return new GroupNewEvent[size];

        }

    };

    private static class $Factory implements RidlValueFactory<GroupNewEvent> {

        public GroupNewEvent getValue() throws RidlProtocolException {

            return new GroupNewEvent();

        }

    }

}
