/*
 * Describes a user-namespace wire struct with no declared fields that also holds shared user IDs
 * and display names. read consumes a struct begin, keeps each tagged value it meets as an unknown
 * field, then consumes the struct end. write emits those fields back between begin and end, so
 * data from a peer with a newer schema survives a read-and-write round trip. Copies rebuild every
 * unknown field rather than sharing the list.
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

public class UserConstants extends RidlValueBase implements Parcelable {
    
    
    public static final String ADMIN_USER_DISPLAY_NAME = "Mideria";
    public static final String ADMIN_USER_ID = "11111111111111111111111111111111";
    public static final String ANONYMOUS_ID = "?";
    public static final String WELCOME_USER_DISPLAY_NAME = "Mideria";
    public static final String WELCOME_USER_ID = "55555555555555555555555555555555";
    
    private static class $Factory implements RidlValueFactory<UserConstants> {
        public UserConstants getValue() throws RidlProtocolException { return UserConstants.init(); }
    }
    
    public static final Parcelable.Creator<UserConstants> CREATOR = new Parcelable.Creator<UserConstants>() {
        public UserConstants createFromParcel(Parcel in) { return new UserConstants(in); }
        public UserConstants[] newArray(int size) { return new UserConstants[size]; }
    };
    
    /**
     * Null until the first tag is read, so unknownFields returns null for a struct that carried
     * nothing.
     */
    private List<UnknownField> $unknownFields;
    
    public UserConstants() {
    }
    
    /**
     * One flag per declared field; with no fields the array has length zero.
     */
    private boolean[] $fieldIsSet = new boolean[]{};
    
    /**
     * Reads back the single value written by writeToParcel, so the reads here must stay in the
     * same order as those writes.
     */
    private UserConstants(Parcel in) {
        ClassLoader cl = UserConstants.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }
    
    public UserConstants(UserConstants that) {
        // Copies only as many flags as the new object's array holds, which here is zero.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        
        // Each unknown field is rebuilt through its copy constructor so the copy and the original
        // never share entries.
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
    }
    
    public UserConstants(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }
    
    public static UserConstants init() {
        return new UserConstants();
    }
    
    public RidlValue ridlCopy() {
        return new UserConstants(this);
    }
    
    public UserConstants copy() {
        return new UserConstants(this);
    }
    
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }
    
    public String ridlNamespace() { return "user"; }
    public String ridlShortTypeName() { return "UserConstants"; }
    public String ridlTypeName() { return "user." + "UserConstants"; }
    
    public int describeContents() { return 0; }
    
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }
    
    public static RidlValueFactory<UserConstants> ridlFactory() { return new $Factory(); }
    
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (reader.isStructBegin() == false) {
            throw new RidlProtocolException("expecting struct begin for 'UserConstants'");
        }
        // Consumes the struct-begin marker so the loop starts at the first tag or at the struct
        // end.
        reader.consume();
        
        // This struct has no fields; every tag is kept as an unknown field
        while (reader.isStructEnd() == false) {
            if (reader.isTag() == false) {
                throw new RidlProtocolException("expecting tag for struct 'UserConstants'");
            }
            RidlTag tag = reader.getTag();
            if (this.$unknownFields == null) {
                this.$unknownFields = new ArrayList<UnknownField>();
            }
            // The tag and the value read after it are stored together so write can replay them in
            // the order received.
            this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        // Consumes the struct-end marker, leaving the reader just past this struct.
        reader.consume();
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs before anything is written, so a failing check leaves the writer untouched.
        validate();
        
        writer.writeStructBegin();
        
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }
    
    public void validate() throws RidlProtocolException {
    }
    
}
