/*
 * Holds one group member record (a display address, an added time, admin and owner flags and a
 * membership status) and moves it between a tagged struct stream and Android parcels. A boolean
 * array tracks which of the five fields were set. Setters, unsetters, read, write and validate all
 * consult it, and validate requires address and added before every write and after every read.
 * read maps each tag name to a field index and keeps anything unmatched as an unknown field, which
 * write replays after the known fields so it survives a round trip. Equality and hashing look only
 * at the address.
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

public class GroupMember extends RidlValueBase implements Parcelable {

    private static final String $NAME_ADDED = "added";
    private static final String $NAME_ADDRESS = "address";
    private static final String $NAME_ADMIN = "admin";
    private static final String $NAME_MEMBERSHIP = "membership";
    private static final String $NAME_OWNER = "owner";
    /**
     * Positions in $fieldIsSet; they must match the indexes ridlFieldIndex returns and the cases
     * in read's switch.
     */
    private static final int $INDEX_ADDED = 0;
    private static final int $INDEX_ADDRESS = 1;
    private static final int $INDEX_ADMIN = 2;
    private static final int $INDEX_MEMBERSHIP = 3;
    private static final int $INDEX_OWNER = 4;

    /*
     *  Internal flags used to determine which fields are set.
     */
    private boolean[] $fieldIsSet = new boolean[5];
    /**
     * Created lazily on the first unmatched tag in read; it stays null when none occurs, and
     * unknownFields then returns null.
     */
    private List<UnknownField> $unknownFields;
    private DisplayAddress mAddress;
    private long mAdded;
    private boolean mAdmin;
    private boolean mOwner;
    private MembershipStatus mMembership;

    public GroupMember() {
        // REGULAR is only a default value: its flag stays clear, so write leaves membership out
        // until setMembership is called or read finds a status.
        this.mMembership = MembershipStatus.REGULAR;

    }

    /**
     *  Copy constructor; the address is copied as well.
     */
    public GroupMember(GroupMember that) {
        // copy field flags.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0,
                         this.$fieldIsSet.length);

        // copy unknown fields
        if(that.$unknownFields != null) {
            // Each unknown field goes through its own copy constructor, so the two lists never
            // hold the same entry objects.
            this.$unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAddress != null) {
            this.mAddress = that.mAddress.copy();
        }
        this.mAdded = that.mAdded;
        this.mAdmin = that.mAdmin;
        this.mOwner = that.mOwner;
        this.mMembership = that.mMembership;
    }

    public GroupMember(RidlProtocolReader reader)
        throws RidlProtocolException {
        this();
        // read validates at its end, so this constructor throws when the stream lacks address or
        // added.
        this.read(reader);
    }

    public static GroupMember init() {
        return new GroupMember();
    }

    /**
     *  Returns a copy of this value.
     */
    @Override
    public RidlValue ridlCopy() {
        return new GroupMember(this);
    }

    /**
     *  Returns a copy of this value.
     */
    public GroupMember copy() {
        return new GroupMember(this);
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
        return "GroupMember";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GroupMember";
    }

    /********************************
     *  for Parcelable
     *******************************/
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field. This constructor does not run the default one, so membership
     * comes only from the parcel.
     */
    private GroupMember(Parcel in) {
        ClassLoader cl = GroupMember.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mAddress = (DisplayAddress) in.readValue(cl);
        // writeToParcel boxes the primitives as Long and Boolean, so they come back as those types
        // and are unboxed here.
        this.mAdded = (long) (Long)in.readValue(cl);
        this.mAdmin = (boolean) (Boolean)in.readValue(cl);
        this.mOwner = (boolean) (Boolean)in.readValue(cl);
        this.mMembership = (MembershipStatus) in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mAddress);
        out.writeValue(this.mAdded);
        out.writeValue(this.mAdmin);
        out.writeValue(this.mOwner);
        out.writeValue(this.mMembership);
    }

    public static final Parcelable.Creator<GroupMember> CREATOR
        = new Parcelable.Creator<GroupMember>()
    {
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
    /*************************************************************************
     *  For RidlType
     ************************************************************************/
    private static int ridlFieldIndex(int id)
    {
        // No field has a numeric id, so every id-tagged entry reaches the default branch of read
        // and is kept as an unknown field.
        return  -1;
    }

    private static int ridlFieldIndex(String name)
    {
        // Switching on the first letter narrows the candidates before the equals checks. For
        // example, "admin" starts with 'a', fails "added" and "address", and gets index 2; null,
        // empty and unmatched names give -1.
        int index = -1;
        final int length = (name == null) ? 0 : name.length();
        if (length != 0) {
            switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ADDED))
                    index = 0;
                else if(name.equals($NAME_ADDRESS))
                    index = 1;
                else if(name.equals($NAME_ADMIN))
                    index = 2;
                break;
            case 'm':
                if(name.equals($NAME_MEMBERSHIP))
                    index = 3;
                break;
            case 'o':
                if(name.equals($NAME_OWNER))
                    index = 4;
                break;
            }
        }
        return index;
    }

    private static class $Factory implements RidlValueFactory<GroupMember> {
        public GroupMember getValue()
            throws RidlProtocolException {
            return new GroupMember();
        }
    }

    public static RidlValueFactory<GroupMember> ridlFactory()
    {
        return new $Factory();
    }

    @Override
    public boolean equals(Object aThat) {
        if (this == aThat) {
            return true;
        }
        if (!(aThat instanceof GroupMember)) {
            return false;
        }
        GroupMember that = (GroupMember)aThat;
        // Two members are equal when both addresses are null or the addresses are equal; added,
        // admin, owner and membership are not compared, and hashCode uses the same single field so
        // equal members hash alike.
        if (this.mAddress == null && that.mAddress != null) {
            return false;
        }
        else if (this.mAddress == null) {
            ;
        }
        else if (!this.mAddress.equals(that.mAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With a null address the result is 37 * 17 + 0 = 629.
        result = 37 * result + ((this.mAddress == null) ? 0 : this.mAddress.hashCode());
        return result;
    }

    /**
     *  address.
     */
    public GroupMember setAddress(DisplayAddress address) {

        this.mAddress = address;
        // Passing null clears the flag, so validate then rejects the member.
        this.$fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
        return this;
    }

    public DisplayAddress getAddress() {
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
     *  added.
     */
    public GroupMember setAdded(long added) {
        // With checking off, the private overload never calls checkConstraint, so the catch is
        // never entered and the result is this.
        GroupMember result = null;
        try {
            result = this.setAdded(added, false);
        } catch(ConstraintException e) {
        }
        return result;
    }

    private GroupMember
        setAdded(long added, boolean isCheckConstraint)
        throws ConstraintException {
        if(isCheckConstraint == true) {
            // Only read turns checking on, and only when the reader asks for it; the bounds passed
            // are 0 and Long.MAX_VALUE. If the check throws, the assignment below is skipped and
            // mAdded and its flag stay as they were.
            RidlUtil.checkConstraint(added, 0L, Long.MAX_VALUE, "added", "GroupMember");
        }

        this.mAdded = added;
        this.$fieldIsSet[$INDEX_ADDED] = true;
        return this;
    }

    public long getAdded() {
        return this.mAdded;
    }

    public void fieldUnsetAdded() {
        this.$fieldIsSet[$INDEX_ADDED] = false;
        // Resets the value to 0 as well as clearing the flag; validate fails until setAdded is
        // called again.
        this.mAdded = 0;
    }

    public boolean fieldIsSetAdded() {
        return this.$fieldIsSet[$INDEX_ADDED];
    }

    /**
     *  admin.
     */
    @Deprecated
    public GroupMember setAdmin(boolean admin) {

        this.mAdmin = admin;
        // Boolean setters always set the flag, even for false, so once set, write emits admin:
        // false as well.
        this.$fieldIsSet[$INDEX_ADMIN] = true;
        return this;
    }

    @Deprecated
    public boolean isAdmin() {
        return this.mAdmin;
    }

    public void fieldUnsetAdmin() {
        this.$fieldIsSet[$INDEX_ADMIN] = false;
        this.mAdmin = false;
    }

    public boolean fieldIsSetAdmin() {
        return this.$fieldIsSet[$INDEX_ADMIN];
    }

    /**
     *  owner.
     */
    public GroupMember setOwner(boolean owner) {

        this.mOwner = owner;
        this.$fieldIsSet[$INDEX_OWNER] = true;
        return this;
    }

    public boolean isOwner() {
        return this.mOwner;
    }

    public void fieldUnsetOwner() {
        this.$fieldIsSet[$INDEX_OWNER] = false;
        this.mOwner = false;
    }

    public boolean fieldIsSetOwner() {
        return this.$fieldIsSet[$INDEX_OWNER];
    }

    /**
     *  membership.
     */
    public GroupMember setMembership(MembershipStatus membership) {

        this.mMembership = membership;
        // A null status clears the flag, and write then leaves membership out.
        this.$fieldIsSet[$INDEX_MEMBERSHIP] = (this.mMembership != null);
        return this;
    }

    public MembershipStatus getMembership() {
        return this.mMembership;
    }

    public void fieldUnsetMembership() {
        this.$fieldIsSet[$INDEX_MEMBERSHIP] = false;
        // Unlike the default constructor, unsetting leaves membership null rather than REGULAR.
        this.mMembership = null;
    }

    public boolean fieldIsSetMembership() {
        return this.$fieldIsSet[$INDEX_MEMBERSHIP];
    }

    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GroupMember'");
        }

        // Consumes the struct-begin token so the loop starts at the first tag.
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GroupMember'");
            }

            RidlTag tag = reader.getTag();
            int index = -1;

            // A tag carries either an id or a name; ids never match a field here (see
            // ridlFieldIndex(int)).
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch(index) {
            case $INDEX_ADDRESS:
                // The nested struct is read into a fresh DisplayAddress before it is stored, so a
                // failure partway through leaves mAddress untouched.
                if (reader.isStructBegin()) {
                    // obtain new empty DisplayAddress
                    DisplayAddress tmp0 = new DisplayAddress();
                    tmp0.read(reader);
                    this.setAddress(tmp0);
                } else if (reader.isNull()) {
                    // An explicit null is skipped and leaves the field as it was; a stream whose
                    // only address is null still fails validate at the end.
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting DisplayAddress for GroupMember.address");
                }
                break;

            case $INDEX_ADDED:
                if (reader.isLong()) {
                    // Constraint checking follows the reader's setting, and a ConstraintException
                    // from the check propagates out of read.
                    this.setAdded(reader.getLongValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting long for GroupMember.added");
                }
                break;

            case $INDEX_ADMIN:
                if (reader.isBoolean()) {
                    this.setAdmin(reader.getBooleanValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting boolean for GroupMember.admin");
                }
                break;

            case $INDEX_OWNER:
                if (reader.isBoolean()) {
                    this.setOwner(reader.getBooleanValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting boolean for GroupMember.owner");
                }
                break;

            case $INDEX_MEMBERSHIP:
                if (reader.isLong()) {
                    // enum
                    MembershipStatus tmp0 = MembershipStatus.findByValue((int) reader.getLongValue());
                    this.setMembership(tmp0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException
                        ("expecting MembershipStatus for GroupMember.membership");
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

        writer.writeTag($NAME_ADDRESS);

        // No null check here: validate has just confirmed the address flag, and setAddress sets
        // that flag only for a non-null value.
        this.mAddress.write(writer);


        writer.writeTag($NAME_ADDED);

        // added is always written; admin, owner and membership below are written only when their
        // flags are set.
        writer.writeLong(this.mAdded);




        if (this.$fieldIsSet[$INDEX_ADMIN]) {
            writer.writeTag($NAME_ADMIN);
            writer.writeBoolean(this.mAdmin);
        }

        if (this.$fieldIsSet[$INDEX_OWNER]) {
            writer.writeTag($NAME_OWNER);
            writer.writeBoolean(this.mOwner);
        }

        // Both conditions are needed: the constructor's REGULAR default is non-null but unflagged,
        // so a fresh member writes no membership.
        if (this.mMembership != null) {
            if (this.$fieldIsSet[$INDEX_MEMBERSHIP]) {
                writer.writeTag($NAME_MEMBERSHIP);
                writer.writeLong(this.mMembership.getValue());
            }
        }


        // write unknown fields
        if (this.$unknownFields != null) {
            for(UnknownField field : this.$unknownFields) {
                // Unknown fields go after all known fields, whatever their position in the input
                // was.
                field.write(writer);
            }
        }

        // struct end
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException {

        // check for required fields

        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            // Only address and added are required; a member without admin, owner or membership
            // still passes.
            throw new RidlProtocolException("Required field 'address' for struct 'GroupMember' is unset");
        }

        if (!$fieldIsSet[$INDEX_ADDED]) {
            throw new RidlProtocolException("Required field 'added' for struct 'GroupMember' is unset");
        }

    }
}
