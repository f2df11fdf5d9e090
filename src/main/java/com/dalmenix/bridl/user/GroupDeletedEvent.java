/*
 * Carries one required string id for a RIDL struct and moves it through the wire format, an
 * Android Parcel and copies. The public setId never checks the length constraint. read instead
 * passes the reader's isConstraintCheck setting to the private overload, so the constraint applies
 * only to decoded values when the reader turns checking on. validate rejects an instance whose id
 * flag is unset, and because read and write both call it, an event without an id can be neither
 * decoded nor encoded. Unrecognised tags are kept as UnknownField entries and written back after
 * the id.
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

public class GroupDeletedEvent extends RidlValueBase implements Parcelable {
    @Override
    public RidlValue ridlCopy() {
        return new GroupDeletedEvent(this);
    }

    public GroupDeletedEvent copy() {
        return new GroupDeletedEvent(this);
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GroupDeletedEvent";
    }

    @Override
    public String ridlTypeName() {
        return "user.GroupDeletedEvent";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupDeletedEvent> CREATOR = new Creator<GroupDeletedEvent>() {
        public GroupDeletedEvent createFromParcel(Parcel in) {
            return new GroupDeletedEvent(in);
        }

        public GroupDeletedEvent[] newArray(int size) {
            return new GroupDeletedEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        
        // The flags go before the id. The Parcel constructor reads them in this same order.
        out.writeValue(mId);
    }

    private static final int $INDEX_ID = 0;

    private static final String $NAME_ID = "id";

    private static int ridlFieldIndex(int id) {
        switch (id) {
            default: return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            // "id" is the only known name. For example, "idx" reaches case 'i' but fails equals
            // and returns -1.
            case 'i': if (name.equals($NAME_ID)) { return $INDEX_ID; } break;
        }
        return -1;
    }

    public static RidlValueFactory<GroupDeletedEvent> ridlFactory() {
        return new GroupDeletedEvent.$Factory();
    }

    public GroupDeletedEvent setId(String id) {
        GroupDeletedEvent result = null;
        try {
            // Delegates with checking off. The private overload calls checkConstraint only when
            // checking is on, so the catch is never entered and result is always this.
            result = setId(id, false);
        } catch (ConstraintException e) {
            // Cannot be thrown when not checking constraints
        }
        return result;
    }

    private GroupDeletedEvent setId(String id, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // The value 32 is passed as both bounds to RidlUtil.checkConstraint. Any
            // ConstraintException it throws propagates out of read.
            RidlUtil.checkConstraint(id, 32L, 32L, "id", "GroupDeletedEvent");
        }
        mId = id;
        // Passing null clears the flag, so a later validate call throws for the missing id.
        $fieldIsSet[0] = mId != null;
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[0] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[0];
    }

    private String mId;

    /**
     * Index 0 is the id flag, which validate requires to be true.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private GroupDeletedEvent(Parcel in) {
        ClassLoader cl = GroupDeletedEvent.class.getClassLoader();

        // Reads back the flag array before the id, matching the order writeToParcel used.
        $fieldIsSet = (boolean[])in.readValue(cl);

        mId = (String)in.readValue(cl);
    }

    public GroupDeletedEvent() { }

    public GroupDeletedEvent(GroupDeletedEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Strings are immutable, so sharing the reference still gives the copy its own value.
        mId = that.mId;
    }

    public GroupDeletedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GroupDeletedEvent init() {
        return new GroupDeletedEvent();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GroupDeletedEvent'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GroupDeletedEvent'");
            RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ID:
                    if (reader.isString()) {
                        // The reader decides whether the constraint is enforced. An explicit null
                        // is consumed and leaves id as it was, so a struct carrying only a null id
                        // fails validate below.
                        setId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for GroupDeletedEvent.id");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }

        }
        reader.consume();

        // Throws if no tag in the struct set a non-null id.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is written, so a missing id throws without emitting a
        // partial struct.
        validate();

        writer.writeStructBegin();

        // There is no null or flag guard here. validate has already thrown if the flag is unset,
        // and setId and fieldUnsetId keep the flag true only while mId is non-null.
        writer.writeTag($NAME_ID);
        writer.writeString(mId);
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // The id is the one required field. Both read and write reach this check.
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'id' for struct 'GroupDeletedEvent' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<GroupDeletedEvent> {
        @Override
        public GroupDeletedEvent getValue() throws RidlProtocolException {
            return new GroupDeletedEvent();
        }
    }
}
