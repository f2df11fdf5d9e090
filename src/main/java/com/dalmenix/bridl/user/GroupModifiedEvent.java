/*
 * Holds one required Group and moves it between a tagged Ridl struct, an Android Parcel and a
 * copied instance. A one-entry flag array records whether the group is set, and the setters keep
 * that flag equal to whether the group is non-null. read fills the group from a matching tag and
 * keeps any tag it cannot match as an unknown field, which write emits again after the group. Both
 * read and write call validate, so an event without a group can be neither parsed nor written.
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
 * Event carrying a modified group.
 * 
 * Attributes:
 * 
 *  <ul>
 *  <li><b>group</b> required, Group
 *  <li>unknown fields
 *  </ul>
 * 
 */
public class GroupModifiedEvent extends RidlValueBase implements Parcelable {

    private static final String $NAME_GROUP = "group";

    private Group mGroup;

    private static final int $INDEX_GROUP = 0;

    /**
     * One flag per field, indexed by the $INDEX constants; its length must equal the field count,
     * since the copy constructor copies exactly this many entries.
     */
    private boolean [] $fieldIsSet = new boolean[1];

    /**
     * Created on the first unmatched tag in read; it stays null when none were seen, and
     * unknownFields returns it as is.
     */
    private List<UnknownField> $unknownFields;
    
    public GroupModifiedEvent() {
        super();
    }

    /**
     * Reads values in the order writeToParcel writes them: the flag array first, then the group.
     * Changing one order without the other assigns values to the wrong fields.
     */
    private GroupModifiedEvent(Parcel in) {

        ClassLoader cl = GroupModifiedEvent.class.getClassLoader();

        $fieldIsSet = (boolean [])in.readValue(cl);

        mGroup = (Group)in.readValue(cl);

    }

    public GroupModifiedEvent(GroupModifiedEvent that) {

        // Copies the flags into this instance's own array, so later setter calls on either object
        // do not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {

            $unknownFields = new java.util.ArrayList<UnknownField>();

            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mGroup != null) {

            // Takes the group's own copy rather than sharing the reference; a null group stays
            // null.
            mGroup = that.mGroup.copy();

        }

    }

    public GroupModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GroupModifiedEvent init() {
        return new GroupModifiedEvent();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GroupModifiedEvent(this);
    }

    public GroupModifiedEvent copy() {
        return new GroupModifiedEvent(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GroupModifiedEvent";
    }

    public String ridlTypeName() {
        return "user.GroupModifiedEvent";
    }

    public int describeContents() {

        return 0;

    }

    public void writeToParcel(Parcel out, int flags) {

        out.writeValue($fieldIsSet);

        out.writeValue(mGroup);

    }

    /**
     * No field here has a numeric id, so any tag carrying an id maps to -1 and read stores it as
     * an unknown field.
     */
    private static int ridlFieldIndex(int id) {



        return -1;


    }

    private static int ridlFieldIndex(String name) {
        // Switches on the first character before comparing whole names; a null or empty name maps
        // to '\0' and falls to -1. Example: "group" hits 'g', equals $NAME_GROUP and returns 0,
        // while "gap" hits 'g', fails equals and returns -1.
        switch (name == null || name.length() == 0 ? '\0' : name.charAt(0)) {
        case 'g':
            if (name.equals($NAME_GROUP)) {
                return $INDEX_GROUP;
            }
            return -1;
        default:
            return -1;
        }
    }

    public static RidlValueFactory<GroupModifiedEvent> ridlFactory() {
        return new $Factory();
    }


    /**
     * The group.
     *
     */
    public GroupModifiedEvent setGroup(Group group) {

        mGroup = group;

        // Passing null clears the flag as well, so setGroup(null) leaves the required field unset
        // and validate then fails.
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
     * Read this value from a reader.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GroupModifiedEvent'");
        }

        // Consumes the struct-begin token so the loop starts at the first tag or at the struct
        // end.
        reader.consume();

        while (!reader.isStructEnd()) {

            if (reader.isTag()) {

                RidlTag tag = reader.getTag();

                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

                switch(index) {

                case $INDEX_GROUP:
                    // A nested struct is parsed into a fresh Group and stored only after its read
                    // returns, so a failure inside it leaves the current group in place.
                    if (reader.isStructBegin()) {

                        Group tmp0 = new Group();
                        tmp0.read(reader);
                        setGroup(tmp0);
                    }
                    else {

                        // An explicit null is consumed and leaves the field unset, so the validate
                        // call after the loop throws; any other value type is a protocol error.
                        if (reader.isNull()) {
                            reader.consume();
                        }
                        else {
                            throw new RidlProtocolException("expecting Group for GroupModifiedEvent.group");
                        }

                    }
                    break;
                default: {

                    if ($unknownFields == null) {
                        $unknownFields = new java.util.ArrayList<UnknownField>();
                    }

                    // RidlAnyValue reads the value whatever its type, and the tag is kept with it
                    // so write can emit both again.
                    UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));

                    $unknownFields.add(field);
                }
                    break;
                }

            }
            else {
                throw new RidlProtocolException("expecting tag for struct 'GroupModifiedEvent'");
            }
        }

        // Consumes the struct-end token that stopped the loop, leaving the reader positioned after
        // this struct.
        reader.consume();

        // Runs only after all tags are read, so tag order in the input does not matter, but a
        // missing or null group fails the whole read.
        validate();


    }

    /**
     * Write this value to a writer
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {

        // Checked before any token is written; because the setters tie the flag to a non-null
        // group, a passing check means mGroup can be written below.
        validate();

        writer.writeStructBegin();

        writer.writeTag("group");

        mGroup.write(writer);

        // Unknown fields always follow the known field, so their position relative to it in the
        // input is not kept.
        if ($unknownFields != null) {
                for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }

    public void validate() throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_GROUP]) {
            throw new RidlProtocolException("Required field 'group' for struct 'GroupModifiedEvent' is unset");
        }




    }

    public static final Creator<GroupModifiedEvent> CREATOR = new Creator<GroupModifiedEvent>() {

        public GroupModifiedEvent createFromParcel(Parcel in) {

            return new GroupModifiedEvent(in);

        }

        public GroupModifiedEvent[] newArray(int size) {

            return new GroupModifiedEvent[size];

        }

    };

    private static class $Factory implements RidlValueFactory<GroupModifiedEvent> {

        public GroupModifiedEvent getValue() throws RidlProtocolException {

            return new GroupModifiedEvent();

        }

    }

}
