/*
 * Holds a request with a required group id, a required list of NewGroupMember entries and an
 * optional saveUnresolved flag. It converts this value to and from three forms: the Ridl protocol
 * stream through read and write, an Android Parcel, and deep copies. The $fieldIsSet array records
 * for each field whether a value was given. Setters, the fieldUnset methods, read and validate all
 * update or check it, and write relies on validate having confirmed the two required flags. read
 * accepts fields in any order and matches them by tag name; an unmatched tag is kept as an
 * UnknownField, which write sends again after the known fields.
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

@SuppressWarnings ({ "unused", "unsafe", "redundancy", "hiding", "deprecation" })
public class AddGroupMembersRequest extends RidlValueBase implements Parcelable {
    // Rebuilds instances from a Parcel through the private Parcel constructor; newArray only
    // allocates an empty typed array.
    public static final Parcelable.Creator<AddGroupMembersRequest> CREATOR = new Parcelable.Creator<AddGroupMembersRequest>() {
        @Override
        public AddGroupMembersRequest createFromParcel(Parcel in) {
            return new AddGroupMembersRequest(in);
        }

        @Override
        public AddGroupMembersRequest[] newArray(int size) {
            return new AddGroupMembersRequest[size];
        }
    };
    // The index constants are slots in $fieldIsSet and are the values ridlFieldIndex returns; they
    // run from 0 to 2, matching the array length of 3.
    private static final int $INDEX_GROUPID = 0;

    private static final String $NAME_GROUPID = "groupId";
    private static final int $INDEX_MEMBERS = 1;

    private static final String $NAME_MEMBERS = "members";
    private static final int $INDEX_SAVEUNRESOLVED = 2;

    private static final String $NAME_SAVEUNRESOLVED = "saveUnresolved";
    // Holds one flag per field, indexed by the $INDEX_ constants; true means the field counts as
    // present to validate and, for saveUnresolved, to write.
    private boolean[] $fieldIsSet = new boolean[3];
    // Stays null until read meets an unmatched tag, so a value without unknown fields carries no
    // list.
    private List<UnknownField> $unknownFields;

    private String mGroupId;
    private List<NewGroupMember> mMembers;
    private boolean mSaveUnresolved;

    public AddGroupMembersRequest() {
        super();
        // saveUnresolved starts false with its flag unset, so write omits it until
        // setSaveUnresolved is called.
        mSaveUnresolved = false;
    }

    // The readValue calls must follow the order of writeToParcel exactly (flags, groupId, members,
    // saveUnresolved), or the casts receive the wrong objects. Unknown fields are not written to
    // the parcel, so an unparceled value has none.
    private AddGroupMembersRequest(Parcel in) {
        super();
        ClassLoader cl = AddGroupMembersRequest.class.getClassLoader();
        // Replaces the default flag array with the one stored in the parcel.
        $fieldIsSet = (boolean[]) in.readValue(cl);

        mGroupId = (String) in.readValue(cl);

        mMembers = (List) in.readValue(cl);

        // writeValue boxed the boolean, so it comes back as a Boolean and is unboxed here.
        mSaveUnresolved = (Boolean) in.readValue(cl);

    }

    // Builds a deep copy. The flags are copied into this value's own array, and each unknown field
    // and each list member is rebuilt. The group id string is shared, since String is immutable.
    public AddGroupMembersRequest(AddGroupMembersRequest that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mGroupId = that.mGroupId;

        // Null entries in the source list are dropped, so the copy can be shorter than the
        // original; a null list stays null.
        if (that.mMembers != null) {
            List<NewGroupMember> tmpList0 = new ArrayList<NewGroupMember>();
            for (final NewGroupMember tmpValue0 : that.mMembers) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mMembers = tmpList0;
        }

        mSaveUnresolved = that.mSaveUnresolved;

    }

    // Starts from the defaults through this() and then fills the value from the stream; read
    // throws if the stream does not hold a struct or lacks a required field.
    public AddGroupMembersRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AddGroupMembersRequest init() {
        AddGroupMembersRequest newValue = new AddGroupMembersRequest();
        return newValue;
    }

    @Override
    public RidlValue ridlCopy() {
        return new AddGroupMembersRequest(this);
    }

    public AddGroupMembersRequest copy() {
        return new AddGroupMembersRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "AddGroupMembersRequest";
    }

    public String ridlTypeName() {
        return "user.AddGroupMembersRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mGroupId);
        out.writeValue(mMembers);
        out.writeValue(mSaveUnresolved);
    }

    // No case matches any id, so every id-tagged field gets -1 and read stores it as an unknown
    // field.
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    // Switches on the first character and then compares the full name. On a mismatch, control
    // falls through to the later cases, whose equals checks also fail, and reaches default. For
    // example, "gx" enters case 'g', fails equals, fails the 'm' and 's' checks, and returns -1.
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 'g':
            if (name.equals("groupId")) {
                return $INDEX_GROUPID;
            }
        case 'm':
            if (name.equals("members")) {
                return $INDEX_MEMBERS;
            }
        case 's':
            if (name.equals("saveUnresolved")) {
                return $INDEX_SAVEUNRESOLVED;
            }
        default:
            return -1;
        }
    }

    public static RidlValueFactory<AddGroupMembersRequest> ridlFactory() {
        return new $Factory();
    }

    // Calls the checking overload with checking off, so RidlUtil.checkConstraint is skipped and
    // neither the catch block nor the null return is reached.
    public AddGroupMembersRequest setGroupId(String groupId) 
    {
        try {
            return setGroupId(groupId, false);
        } catch (ConstraintException e) {
            // can never happen
        }
        return null;
    }

    // The constraint check runs only when isCheckConstraint is true; read passes
    // reader.isConstraintCheck() here. Setting null also clears the presence flag.
    private AddGroupMembersRequest setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) { RidlUtil.checkConstraint(groupId, 32L, 32L, "groupId", "AddGroupMembersRequest"); }
        mGroupId = (String) groupId;
        $fieldIsSet[$INDEX_GROUPID] = (mGroupId != null);
        return this;
    }

    public String getGroupId() {
        return mGroupId;
    }

    // Clears both the flag and the value, so validate rejects the value until a new group id is
    // set.
    public void fieldUnsetGroupId() {
        $fieldIsSet[$INDEX_GROUPID] = false;
        mGroupId = null;
    }

    public boolean fieldIsSetGroupId() {
        return $fieldIsSet[$INDEX_GROUPID];
    }

    // Stores the caller's list itself, not a copy. An empty list still marks the field as set;
    // only null clears it.
    public AddGroupMembersRequest setMembers(List<NewGroupMember> members) 
    {
        mMembers = (List<NewGroupMember>) members;
        $fieldIsSet[$INDEX_MEMBERS] = (mMembers != null);
        return this;
    }

    public List<NewGroupMember> getMembers() {
        return mMembers;
    }

    public void fieldUnsetMembers() {
        $fieldIsSet[$INDEX_MEMBERS] = false;
        mMembers = null;
    }

    public boolean fieldIsSetMembers() {
        return $fieldIsSet[$INDEX_MEMBERS];
    }

    // Marks the field as set even for false, so write sends an explicit false but leaves out the
    // untouched default.
    public AddGroupMembersRequest setSaveUnresolved(boolean saveUnresolved) 
    {
        mSaveUnresolved = (boolean) saveUnresolved;
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = true;
        return this;
    }

    public boolean isSaveUnresolved() {
        return mSaveUnresolved;
    }

    // Returns the field to the constructor default, after which write omits it.
    public void fieldUnsetSaveUnresolved() {
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = false;
        mSaveUnresolved = false;
    }

    public boolean fieldIsSetSaveUnresolved() {
        return $fieldIsSet[$INDEX_SAVEUNRESOLVED];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        RidlTag tag;
        int index;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AddGroupMembersRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AddGroupMembersRequest'");
            }
            tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_GROUPID:
                // Passing the reader's constraint flag lets the reader decide whether groupId is
                // checked.
                if (reader.isString()) {
                    setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for AddGroupMembersRequest.groupId");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_MEMBERS:
                // The reader's size hint presizes the list, and a hint of zero or less gives
                // capacity 0. Each element must be a struct or null; null elements are consumed
                // and skipped, so [a, null, b] yields a list of two.
                if (reader.isListBegin()) {
                    reader.consume();
                    int tmpSize0 = reader.getListSize();
                    List<NewGroupMember> tmp0 = new ArrayList<NewGroupMember>(tmpSize0 > 0 ? tmpSize0 : 0);
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            NewGroupMember tmp1 = new NewGroupMember();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting NewGroupMember for AddGroupMembersRequest.members");
                        } else {
                            reader.consume();
                        }
                    }
                    // Runs before the list end marker is consumed; even an empty list marks
                    // members as present.
                    setMembers(tmp0);
                    reader.consume();
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting list<NewGroupMember> for AddGroupMembersRequest.members");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_SAVEUNRESOLVED:
                if (reader.isBoolean()) {
                    setSaveUnresolved(reader.getBooleanValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting boolean for AddGroupMembersRequest.saveUnresolved");
                } else {
                    reader.consume();
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // RidlAnyValue.readValue reads the whole value after the tag, so the stream is
                // positioned at the next tag or at the struct end.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end before validating, so a missing required field throws only after
        // the whole struct has been read.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs first, so a missing groupId or members throws before anything is written; both
        // required fields are then written without further checks.
        validate();
        writer.writeStructBegin();
        writer.writeTag("groupId");
        writer.writeString(mGroupId);

        writer.writeTag("members");
        // Iterates members directly; validate's flag check is what stands between this call and an
        // unset field.
        writer.writeListBegin(mMembers.size());
        for (final NewGroupMember tmp0 : mMembers) {
            tmp0.write(writer);
        }
        writer.writeListEnd();

        if ($fieldIsSet[$INDEX_SAVEUNRESOLVED]) {
            writer.writeTag("saveUnresolved");
            writer.writeBoolean(mSaveUnresolved);
        }
        // Unknown fields are written after the known ones and before the struct end, in the order
        // read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // Checks only the two required flags; saveUnresolved is optional and is not checked.
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_GROUPID]) {
            throw new RidlProtocolException("Required field 'groupId' for struct 'AddGroupMembersRequest' is unset");
        }
        if (!$fieldIsSet[$INDEX_MEMBERS]) {
            throw new RidlProtocolException("Required field 'members' for struct 'AddGroupMembersRequest' is unset");
        }
    }

    // Supplies fresh default instances through RidlValueFactory; ridlFactory creates a new factory
    // on each call.
    private static class $Factory implements RidlValueFactory<AddGroupMembersRequest> {
        public AddGroupMembersRequest getValue() throws RidlProtocolException {
            return new AddGroupMembersRequest();
        }
    }
}
