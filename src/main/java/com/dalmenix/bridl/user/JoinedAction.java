/*
 * Holds an event made of a new user, an external address and an optional inviter, each a nested
 * ridl struct. It converts this event between a ridl protocol stream, an Android Parcel and
 * in-memory copies. A three-entry flag array tracks which fields are set, and validate requires
 * newUser and externalAddress but not inviter. read builds each nested value with that type's own
 * read, write hands each value to its own write, and the copy constructor duplicates nested values
 * through their copy methods. Tags with no matching field are kept in a list and written back
 * after the known fields.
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

import java.util.ArrayList;
import java.util.List;

public class JoinedAction extends RidlValueBase implements Parcelable {
    
    /**
     * Flags are indexed by the $INDEX constants: externalAddress 0, inviter 1, newUser 2. This
     * order differs from the order the fields are declared in, so always index through the
     * constants.
     */
    private boolean $fieldIsSet[] = new boolean[3];
    
    /**
     * Null until read stores its first unmatched tag.
     */
    private List<UnknownField> $unknownFields;
    
    private DisplayAddress mNewUser;
    
    private static final String $NAME_NEWUSER = "newUser";
    
    private static final int $INDEX_NEWUSER = 2;
    
    private Address mExternalAddress;
    
    private static final String $NAME_EXTERNALADDRESS = "externalAddress";
    
    private static final int $INDEX_EXTERNALADDRESS = 0;
    
    private DisplayAddress mInviter;
    
    private static final String $NAME_INVITER = "inviter";
    
    private static final int $INDEX_INVITER = 1;

    
    /** Default constructor for JoinedAction. */
    public JoinedAction() {
    }
    
    /** Construct a new instance from the default values. */
    public static JoinedAction init() {
        return new JoinedAction();
    }
    
    /** Read a struct from a RidlProtocolReader. 
     * @throws com.dalmenix.ridl.protocol.RidlProtocolException */
    public JoinedAction(RidlProtocolReader reader) throws RidlProtocolException {
        // read validates at its end, so this constructor throws when newUser or externalAddress is
        // missing from the stream.
        this();
        read(reader);
    }
    
    /** Parcelable constructor. */
    private JoinedAction(Parcel in) {
        ClassLoader loader = JoinedAction.class.getClassLoader();
        // Reads the flag array and the three nested values in exactly the order writeToParcel
        // wrote them.
        $fieldIsSet = (boolean[]) in.readValue(loader);
        mNewUser = (DisplayAddress) in.readValue(loader);
        mExternalAddress = (Address) in.readValue(loader);
        mInviter = (DisplayAddress) in.readValue(loader);
    }
    
    /** Copy constructor. */
    public JoinedAction(JoinedAction that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField field : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(field));
            }
        }
        // Nested values are duplicated through their own copy methods, so changing a nested struct
        // in the copy leaves the original untouched. Null fields stay null.
        if (that.mNewUser != null) {
            mNewUser = that.mNewUser.copy();
        }
        if (that.mExternalAddress != null) {
            mExternalAddress = that.mExternalAddress.copy();
        }
        if (that.mInviter != null) {
            mInviter = that.mInviter.copy();
        }
    }
    
    /** Return a copy of this object as a RidlValue. */
    public RidlValue ridlCopy() {
        return new JoinedAction(this);
    }
    
    /** Return a copy of this object. */
    public JoinedAction copy() {
        return new JoinedAction(this);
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
        return "JoinedAction";
    }
    
    /** Returns the fully qualified name of this type in the ridl source. */
    public String ridlTypeName() {
        return "user.JoinedAction";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        // Unknown fields are not parcelled, so an instance rebuilt through CREATOR reports null
        // from unknownFields.
        out.writeValue($fieldIsSet);
        out.writeValue(mNewUser);
        out.writeValue(mExternalAddress);
        out.writeValue(mInviter);
    }
    
    public static final Parcelable.Creator<JoinedAction> CREATOR = new Parcelable.Creator<JoinedAction>() {
        public JoinedAction createFromParcel(Parcel in) {
            return new JoinedAction(in);
        }

        public JoinedAction[] newArray(int size) {
            return new JoinedAction[size];
        }
    };

    /**
     * Numeric tag ids never map to a field, so id-tagged entries always end up in the
     * unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    
    /**
     * The first letters n, e and i each select one candidate name, which must then match exactly.
     * For example, "inviter" returns 1, while "index" passes case 'i', fails equals and returns
     * -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
        case 'n':
            if (name.equals($NAME_NEWUSER)) return $INDEX_NEWUSER;
            break;
        case 'e':
            if (name.equals($NAME_EXTERNALADDRESS)) return $INDEX_EXTERNALADDRESS;
            break;
        case 'i':
            if (name.equals($NAME_INVITER)) return $INDEX_INVITER;
            break;
        }
        return -1;
    }
    
    /** Return a value factory for constructing JoinedAction instances. */
    public static RidlValueFactory<JoinedAction> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<JoinedAction> {
        public JoinedAction getValue() throws RidlProtocolException {
            return new JoinedAction();
        }
    }
    
    /** Set the field for newUser. */
    public JoinedAction setNewUser(DisplayAddress newUser) {
        mNewUser = newUser;
        // Passing null clears the flag, so setNewUser(null) has the same effect on validate as
        // fieldUnsetNewUser.
        $fieldIsSet[$INDEX_NEWUSER] = mNewUser != null;
        return this;
    }
    
    /** Get the field for newUser. */
    public DisplayAddress getNewUser() {
        return mNewUser;
    }
    
    /** Unset the field for newUser. */
    public void fieldUnsetNewUser() {
        $fieldIsSet[$INDEX_NEWUSER] = false;
        mNewUser = null;
    }
    
    /** Returns whether or not newUser is set. */
    public boolean fieldIsSetNewUser() {
        return $fieldIsSet[$INDEX_NEWUSER];
    }
    
    /** Set the field for externalAddress. */
    public JoinedAction setExternalAddress(Address externalAddress) {
        mExternalAddress = externalAddress;
        $fieldIsSet[$INDEX_EXTERNALADDRESS] = mExternalAddress != null;
        return this;
    }
    
    /** Get the field for externalAddress. */
    public Address getExternalAddress() {
        return mExternalAddress;
    }
    
    /** Unset the field for externalAddress. */
    public void fieldUnsetExternalAddress() {
        $fieldIsSet[$INDEX_EXTERNALADDRESS] = false;
        mExternalAddress = null;
    }
    
    /** Returns whether or not externalAddress is set. */
    public boolean fieldIsSetExternalAddress() {
        return $fieldIsSet[$INDEX_EXTERNALADDRESS];
    }
    
    /** Set the field for inviter. */
    public JoinedAction setInviter(DisplayAddress inviter) {
        mInviter = inviter;
        // inviter is optional, so clearing it here never makes validate fail.
        $fieldIsSet[$INDEX_INVITER] = mInviter != null;
        return this;
    }
    
    /** Get the field for inviter. */
    public DisplayAddress getInviter() {
        return mInviter;
    }
    
    /** Unset the field for inviter. */
    public void fieldUnsetInviter() {
        $fieldIsSet[$INDEX_INVITER] = false;
        mInviter = null;
    }
    
    /** Returns whether or not inviter is set. */
    public boolean fieldIsSetInviter() {
        return $fieldIsSet[$INDEX_INVITER];
    }
    
    /**
     * Reads a struct begin, then tag and value pairs, then the struct end, and finally runs
     * validate. Each nested struct is parsed by its own read, which moves the reader past it
     * before the next tag is examined.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'JoinedAction'");
        }
        
        reader.consume();
        while (!reader.isStructEnd()) {
            if (reader.isTag()) {
                RidlTag tag = reader.getTag();
                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
                
                switch (index) {
                case $INDEX_NEWUSER:
                    // A fresh DisplayAddress is filled by its own read before being stored. If the
                    // nested read throws, the exception propagates and newUser keeps its previous
                    // value.
                    if (reader.isStructBegin()) {
                        DisplayAddress tmp$0 = new DisplayAddress();
                        tmp$0.read(reader);
                        setNewUser(tmp$0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting DisplayAddress for JoinedAction." + $NAME_NEWUSER);
                    } else reader.consume();
                    break;
                case $INDEX_EXTERNALADDRESS:
                    if (reader.isStructBegin()) {
                        Address tmp$0 = new Address();
                        tmp$0.read(reader);
                        setExternalAddress(tmp$0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Address for JoinedAction." + $NAME_EXTERNALADDRESS);
                    } else reader.consume();
                    break;
                case $INDEX_INVITER:
                    if (reader.isStructBegin()) {
                        DisplayAddress tmp$0 = new DisplayAddress();
                        tmp$0.read(reader);
                        setInviter(tmp$0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting DisplayAddress for JoinedAction." + $NAME_INVITER);
                    } else reader.consume();
                    break;
                    
                default:
                    // Unknown field.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // readValue consumes the whole unknown value, including any nested struct, so
                    // the loop resumes at the next tag.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            } else {
                throw new RidlProtocolException("expecting tag for struct 'JoinedAction'");
            }
        }  
        reader.consume();
        
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs first, so a missing required field throws before any output. The nested
        // write calls below make no null check of their own and rely on these flags being set.
        validate();

        // write struct
        writer.writeStructBegin();
        
        writer.writeTag($NAME_NEWUSER);
        mNewUser.write(writer);
        
        writer.writeTag($NAME_EXTERNALADDRESS);
        mExternalAddress.write(writer);
        
        // inviter is emitted only when both the reference and its flag are present. An unset
        // inviter therefore produces no tag at all, rather than a null value.
        if (mInviter != null && $fieldIsSet[$INDEX_INVITER]) {
            writer.writeTag($NAME_INVITER);
            mInviter.write(writer);
        }
        
        
        // Unknown fields follow the known ones and keep their original tags.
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
        // inviter has no check here, which is what makes it optional. newUser is checked first, so
        // its message is the one thrown when both required fields are missing.
        if (!$fieldIsSet[$INDEX_NEWUSER]) throw new RidlProtocolException("Required field '" + $NAME_NEWUSER + "' for struct 'JoinedAction' is unset");
        if (!$fieldIsSet[$INDEX_EXTERNALADDRESS]) throw new RidlProtocolException("Required field '" + $NAME_EXTERNALADDRESS + "' for struct 'JoinedAction' is unset");
    }

}
