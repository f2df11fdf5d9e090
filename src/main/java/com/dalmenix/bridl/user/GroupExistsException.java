/*
 * Exception subclass of UserServiceException that also serialises as a RIDL struct with two
 * optional fields: a network Address and a name string. The name doubles as the exception message
 * through getMessage, and the message-and-cause constructor stores its message as the name. Flags
 * at index 0 (name) and 1 (network) track which fields are set. read decodes named tags into these
 * fields and keeps unrecognised ones as UnknownField entries, while write emits only the set
 * fields followed by the unknown ones. The same data also moves through an Android Parcel and
 * through the copy constructor.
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

public class GroupExistsException extends UserServiceException implements Parcelable {
    @Override
    public RidlValue ridlCopy() {
        return new GroupExistsException(this);
    }

    public GroupExistsException copy() {
        return new GroupExistsException(this);
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GroupExistsException";
    }

    @Override
    public String ridlTypeName() {
        return "user.GroupExistsException";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupExistsException> CREATOR = new Creator<GroupExistsException>() {
        public GroupExistsException createFromParcel(Parcel in) {
            return new GroupExistsException(in);
        }

        public GroupExistsException[] newArray(int size) {
            return new GroupExistsException[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        
        // Network is written before name, unlike the flag indices (name 0, network 1). The Parcel
        // constructor reads them in this same write order.
        out.writeValue(mNetwork);
        out.writeValue(mName);
    }

    /**
     * These indices are also positions in $fieldIsSet: 0 for name and 1 for network.
     */
    private static final int $INDEX_NAME = 0;

    private static final int $INDEX_NETWORK = 1;

    private static final String $NAME_NAME = "name";

    private static final String $NAME_NETWORK = "network";

    private static int ridlFieldIndex(int id) {
        switch (id) {
            default: return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            // Both known names start with 'n', so one case tries each in turn. For example, "node"
            // reaches this case, fails both equals calls and returns -1.
            case 'n': if (name.equals($NAME_NAME)) { return $INDEX_NAME; } if (name.equals($NAME_NETWORK)) { return $INDEX_NETWORK; } break;
        }
        return -1;
    }

    public static RidlValueFactory<GroupExistsException> ridlFactory() {
        return new GroupExistsException.$Factory();
    }

    // Accessors for exception data
    @Override
    public String getMessage() { return mName; }

    public GroupExistsException setNetwork(Address network) {
        mNetwork = network;
        // Passing null clears flag 1, so setNetwork(null) matches fieldUnsetNetwork.
        $fieldIsSet[1] = mNetwork != null;
        return this;
    }

    public Address getNetwork() {
        return mNetwork;
    }

    public void fieldUnsetNetwork() {
        $fieldIsSet[1] = false;
        mNetwork = null;
    }

    public boolean fieldIsSetNetwork() {
        return $fieldIsSet[1];
    }

    public GroupExistsException setName(String name) {
        mName = name;
        // Passing null clears flag 0. Because getMessage returns mName, it then returns null.
        $fieldIsSet[0] = mName != null;
        return this;
    }

    public String getName() {
        return mName;
    }

    public void fieldUnsetName() {
        $fieldIsSet[0] = false;
        mName = null;
    }

    public boolean fieldIsSetName() {
        return $fieldIsSet[0];
    }

    private Address mNetwork;

    private String mName;

    /**
     * Two entries: index 0 for name and index 1 for network.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Stays null until read meets an unrecognised tag, so unknownFields can return null.
     */
    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private GroupExistsException(Parcel in) {
        ClassLoader cl = GroupExistsException.class.getClassLoader();

        // The flag array comes first, then network, then name, mirroring writeToParcel.
        $fieldIsSet = (boolean[])in.readValue(cl);

        mNetwork = (Address)in.readValue(cl);

        mName = (String)in.readValue(cl);
    }

    public GroupExistsException() { }

    public GroupExistsException(GroupExistsException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mNetwork != null) {
            // The network goes through Address.copy instead of sharing the reference, while the
            // immutable name string is shared.
            mNetwork = that.mNetwork.copy();
        }

        mName = that.mName;
    }

    public GroupExistsException(Exception e) {
        // Only the superclass receives the cause. The name stays unset, so getMessage returns null
        // for an exception built this way.
        super(e);
    }

    public GroupExistsException(String msg, Exception e) {
        super(msg, e);
        // The message goes to the superclass and is also recorded as the name, so getMessage and
        // the serialised name agree. A null msg leaves the name flag false.
        setName(msg);
    }

    public GroupExistsException(Throwable cause) {
        // As with the Exception constructor, the name stays unset and getMessage returns null.
        super(cause);
    }

    public GroupExistsException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GroupExistsException init() {
        return new GroupExistsException();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GroupExistsException'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GroupExistsException'");
            RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_NETWORK:
                    // A nested struct is read into a fresh Address. An explicit null is consumed
                    // and leaves network as it was, and any other value is a protocol error.
                    if (reader.isStructBegin()) {
                        Address tmp0 = new Address();
                        tmp0.read(reader);
                        setNetwork(tmp0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Address for GroupExistsException.network");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_NAME:
                    if (reader.isString()) {
                        // No length constraint is checked on name, whatever the reader's
                        // constraint setting.
                        setName(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for GroupExistsException.name");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // The unrecognised tag is stored with its value, so write can emit it after
                    // the known fields.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }

        }
        reader.consume();

        // Checks nothing, so a struct with neither field decodes without error.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Each field is written only when it holds a value and its flag is set, network before
        // name. An empty exception writes just struct begin, any unknown fields, and struct end.
        if (mNetwork != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_NETWORK);
            mNetwork.write(writer);
        }
        if (mName != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_NAME);
            writer.writeString(mName);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Empty because both fields are optional. read and write still call it.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<GroupExistsException> {
        @Override
        public GroupExistsException getValue() throws RidlProtocolException {
            // Returns a new empty instance with both flags false.
            return new GroupExistsException();
        }
    }
}
