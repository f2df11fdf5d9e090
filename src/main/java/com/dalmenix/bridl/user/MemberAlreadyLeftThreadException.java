/*
 * An exception type in the user-service hierarchy that carries one optional DisplayAddress field,
 * member, and is read from and written to the RIDL protocol as a struct. read maps each tag to a
 * field index through ridlFieldIndex, parses member as a nested struct, and keeps unmatched tags
 * as UnknownField entries. write emits member, then replays those entries. setMember and
 * fieldUnsetMember keep $fieldIsSet in step with mMember, and both values travel through Android
 * parcels.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class MemberAlreadyLeftThreadException
    extends UserServiceException
    implements Parcelable
{
    /**
     * Wire tag name for member. ridlFieldIndex(String) and write both use it, so changing it
     * changes what is accepted and what is emitted.
     */
    private static final String $NAME_MEMBER = "member";
    private static final int $INDEX_MEMBER = 0;

    private List<UnknownField> $unknownFields;
    /**
     * One flag per declared field. Slot 0 is true only while mMember was last set to a non-null
     * value.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private DisplayAddress mMember;

    public MemberAlreadyLeftThreadException() {
    }

    /**
     * The flag is copied, and each unknown field and the member are rebuilt through their own copy
     * constructor or copy(). A null member in the source stays null.
     */
    public MemberAlreadyLeftThreadException(MemberAlreadyLeftThreadException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mMember != null) {
            mMember = that.mMember.copy();
        }
    }

    public MemberAlreadyLeftThreadException(Exception e) {
        super(e);
    }

    public MemberAlreadyLeftThreadException(Throwable cause) {
        super(cause);
    }

    public MemberAlreadyLeftThreadException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MemberAlreadyLeftThreadException init() {
        return new MemberAlreadyLeftThreadException();
    }

    @Override
    public RidlValue ridlCopy() {
        return copy();
    }

    public MemberAlreadyLeftThreadException copy() {
        return new MemberAlreadyLeftThreadException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "MemberAlreadyLeftThreadException";
    }

    public String ridlTypeName() {
        return "user" + '.' + "MemberAlreadyLeftThreadException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberAlreadyLeftThreadException> CREATOR = new Parcelable.Creator<MemberAlreadyLeftThreadException>() {
        public MemberAlreadyLeftThreadException createFromParcel(Parcel in) {
            return new MemberAlreadyLeftThreadException(in);
        }

        public MemberAlreadyLeftThreadException[] newArray(int size) {
            return new MemberAlreadyLeftThreadException[size];
        }
    };

    /**
     * Reads the flags and then the member, mirroring the order writeToParcel uses. Changing one
     * side without the other misreads the parcel.
     */
    private MemberAlreadyLeftThreadException(Parcel in) {
        ClassLoader cl = MemberAlreadyLeftThreadException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mMember = (DisplayAddress)in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mMember);
    }

    /**
     * No numeric id maps to a field, so a member sent with an id tag instead of a name is kept as
     * an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null) {
            return -1;
        }
        // Matches by length, then first character, then full equals. "member" (length 6, 'm')
        // gives 0; "method" passes the first two tests but fails equals and gives -1.
        switch (name.length()) {
        case 6:
            switch (name.charAt(0)) {
            case 'm':
                if (name.equals($NAME_MEMBER)) {
                    return $INDEX_MEMBER;
                }
                break;
            }
            break;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<MemberAlreadyLeftThreadException> {
        public MemberAlreadyLeftThreadException getValue() throws RidlProtocolException {
            return new MemberAlreadyLeftThreadException();
        }
    }

    public static RidlValueFactory<MemberAlreadyLeftThreadException> ridlFactory() {
        return (RidlValueFactory<MemberAlreadyLeftThreadException>)(RidlValueFactory)new MemberAlreadyLeftThreadException.$Factory();
    }

    /**
     * Passing null clears the flag, so setMember(null) leaves the same state as
     * fieldUnsetMember(). Returns this for chaining.
     */
    public MemberAlreadyLeftThreadException setMember(DisplayAddress member) {
        this.mMember = member;
        $fieldIsSet[0] = this.mMember != null;
        return this;
    }

    public DisplayAddress getMember() {
        return this.mMember;
    }

    public void fieldUnsetMember() {
        $fieldIsSet[0] = false;
        this.mMember = null;
    }

    public boolean fieldIsSetMember() {
        return $fieldIsSet[0];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MemberAlreadyLeftThreadException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MemberAlreadyLeftThreadException'");
            }
            RidlTag tag = reader.getTag();

            // Numbered tags go through the id lookup and named tags through the string lookup. A
            // -1 from either sends the value to default.
            int $index = tag.hasId() ? ridlFieldIndex(tag.getId())
                                : ridlFieldIndex(tag.getName());

            switch ($index) {
            case $INDEX_MEMBER: {
                // A nested struct is parsed into a fresh DisplayAddress and set. A null token is
                // consumed and leaves member unset. Any other token aborts the read.
                if (reader.isStructBegin()) {
                    DisplayAddress tmp0 = new DisplayAddress();
                    tmp0.read(reader);
                    setMember(tmp0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting DisplayAddress for MemberAlreadyLeftThreadException.member");
                }
                break;
            }
            // The value is read generically so the reader moves past it, and the tag with its
            // value is stored for write.
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
            }
        }

        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();

        // Both tests must pass: a non-null member with a false flag is omitted, and so is a true
        // flag with a null member.
        if (this.mMember != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_MEMBER);
            this.mMember.write(writer);
        }

        // Unknown fields are always written after member, so their position relative to it can
        // differ from the order they were read in.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
