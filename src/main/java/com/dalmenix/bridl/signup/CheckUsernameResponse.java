/*
 * Holds a response with one required boolean, available, and moves it between a RidlProtocolReader
 * or writer and an Android Parcel. read matches each tag by name, stores a boolean through
 * setAvailable, and keeps unmatched tags as UnknownFields. write emits the available tag and
 * value, then those kept entries. A set-flags array tells an unset field from a received false,
 * and validate, run at the end of read and the start of write, fails until the flag is true.
 */
package com.dalmenix.bridl.signup;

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

public class CheckUsernameResponse extends RidlValueBase implements Parcelable {
    /**
     * One flag, at $INDEX_AVAILABLE, recording whether available was ever set.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    
    
    
    private static final String $NAME_AVAILABLE = "available";
    
    private static final int $INDEX_AVAILABLE = 0;
    
    
    
    /**
     * Defaults to false, so only the set-flag tells a received false from no value at all.
     */
    private boolean mAvailable;
    
    /**
     * Null until read keeps its first unmatched tag.
     */
    private List<UnknownField> $unknownFields;
    
    public CheckUsernameResponse() { 
    }
    
    private CheckUsernameResponse(Parcel in) {
        ClassLoader cl = CheckUsernameResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        // Read as a Boolean and unboxed into the field; the order matches writeToParcel, which
        // writes the flags first.
        mAvailable = (Boolean)in.readValue(cl);
       
    }
    
    
    @SuppressWarnings("unchecked")
    public CheckUsernameResponse(CheckUsernameResponse that) {
        // Flags are copied before the field, and the boolean value is copied directly.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length); 
        // Kept entries are copied one by one into a new list; a null list stays null.
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        mAvailable = that.mAvailable;
        
    }
    
    public CheckUsernameResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    public static CheckUsernameResponse init() {
        CheckUsernameResponse result = new CheckUsernameResponse();
        return result;
    }
    
    public RidlValue ridlCopy() {
        return new CheckUsernameResponse(this);
    }
    
    public CheckUsernameResponse copy() {
        CheckUsernameResponse result = new CheckUsernameResponse(this);
        return result;
    }
    
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    
    public String ridlNamespace() {
        return "signup";
    }
    
    public String ridlShortTypeName() {
        return "CheckUsernameResponse";
    }
    
    public String ridlTypeName() {
        return "signup.CheckUsernameResponse";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAvailable);
    }
    
    private static int ridlFieldIndex(int id) {
        // Always -1, so a tag carrying a numeric id goes to the unknown fields.
        return -1;
    }
    
    /**
     * Checks the first character, then the full name. For example, "available" hits case 'a' and
     * returns 0, while "active" hits 'a', fails equals and returns -1, as do null or empty names.
     */
    private static int ridlFieldIndex(String name) {
        int result = -1;
        if (name == null || name.length() == 0) return result;
        switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_AVAILABLE)) return $INDEX_AVAILABLE;
        }
        return result;
    }
    
    
    public static final Parcelable.Creator<CheckUsernameResponse> CREATOR = new Parcelable.Creator<CheckUsernameResponse>() {
        public CheckUsernameResponse createFromParcel(Parcel in) {
            return new CheckUsernameResponse(in);
        }
        public CheckUsernameResponse[] newArray(int size) {
            return new CheckUsernameResponse[size];
        }
    };
    
    
    public static RidlValueFactory<CheckUsernameResponse> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<CheckUsernameResponse> {
        @Override public CheckUsernameResponse getValue() throws RidlProtocolException {
            return new CheckUsernameResponse();
        }
    }
    
   /**
    * Marks the field set for either value, so false counts as set; only fieldUnsetAvailable clears
    * the flag.
    */
   public CheckUsernameResponse setAvailable(boolean value) {
        mAvailable = value;
        $fieldIsSet[$INDEX_AVAILABLE] = true;
        return this;
    }
    
    public boolean isAvailable() {
        return mAvailable;
    }
    
    public void fieldUnsetAvailable() {
        $fieldIsSet[$INDEX_AVAILABLE] = false;
        // Resets to the default false so an unset field reads the same as on a fresh instance.
        mAvailable = false;
    }
    
    public boolean fieldIsSetAvailable() {
        return $fieldIsSet[$INDEX_AVAILABLE];
    }
    
   
   
   
   
   
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'CheckUsernameResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'CheckUsernameResponse'");
            }
            RidlTag tag = reader.getTag();
            // Either tag form resolves to 0 only for the name available; anything else falls to
            // the default branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_AVAILABLE:
                    if (reader.isBoolean()) {
                        // For example, a tag available with value false calls setAvailable(false),
                        // the flag becomes true, and validate passes.
                        setAvailable(reader.getBooleanValue());
                    }
                    else if (!reader.isNull()) {
                        // Any value that is neither boolean nor null stops the read.
                        throw new RidlProtocolException("expecting boolean for CheckUsernameResponse.available");
                    } else {
                        // An explicit null is consumed but leaves the flag unset, so validate at
                        // the end of read throws.
                        reader.consume();
                    }
                    break;
                default:
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    // The tag and its raw value are kept so write can emit them after available.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader))); 
                    break;
            }
        }
        reader.consume();
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs first so a response lacking available never reaches the writer.
        validate();
        writer.writeStructBegin();
           
         writer.writeTag($NAME_AVAILABLE);
         // validate guarantees the flag is set, so this value was actually supplied and is not the
         // default.
         writer.writeBoolean(mAvailable);
           
       if ($unknownFields != null) for (UnknownField uf : $unknownFields) uf.write(writer);
        writer.writeStructEnd();     
    }
    
    public void validate() throws RidlProtocolException {
        // available is the only required field, so this is the whole check.
        if (!$fieldIsSet[$INDEX_AVAILABLE]) throw new RidlProtocolException("Required field 'available' for struct 'CheckUsernameResponse' is unset");
    }
    
    
}
