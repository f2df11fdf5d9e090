/*
 * Holds a request with one required string, name, and moves it between a RidlProtocolReader or
 * writer and an Android Parcel. read matches each tag to a field index by name. A string value is
 * stored through _setName, and any unmatched tag is kept as an UnknownField. write emits the name
 * tag and value, then the kept entries. A set-flags array records whether name holds a value, and
 * validate fails while that flag is false; validate runs at the end of read and at the start of
 * write.
 */
package com.dalmenix.bridl.signup;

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

public class CheckUsernameRequest extends RidlValueBase implements Parcelable {
    /**
     * One flag per declared field, indexed by the $INDEX_ constants; slot 0 is name.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    
    
    
    private static final String $NAME_NAME = "name";
    
    private static final int $INDEX_NAME = 0;
    
    
    
    private String mName;
    
    /**
     * Null until read meets a tag it cannot match.
     */
    private List<UnknownField> $unknownFields;
    
    public CheckUsernameRequest() { 
    }
    
    private CheckUsernameRequest(Parcel in) {
        ClassLoader cl = CheckUsernameRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        // Order matches writeToParcel: the flags first, then the name.
        mName = (String)in.readValue(cl);
       
       
    }
    
    
    @SuppressWarnings("unchecked")
    public CheckUsernameRequest(CheckUsernameRequest that) {
        // Flags are copied first; the name is a String, so sharing the reference is enough.
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length); 
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        mName = that.mName;
        
    }
    
    public CheckUsernameRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }
    
    public static CheckUsernameRequest init() {
        CheckUsernameRequest result = new CheckUsernameRequest();
        return result;
    }
    
    public RidlValue ridlCopy() {
        return new CheckUsernameRequest(this);
    }
    
    public CheckUsernameRequest copy() {
        CheckUsernameRequest result = new CheckUsernameRequest(this);
        return result;
    }
    
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    
    
    public String ridlNamespace() {
        return "signup";
    }
    
    public String ridlShortTypeName() {
        return "CheckUsernameRequest";
    }
    
    public String ridlTypeName() {
        return "signup.CheckUsernameRequest";
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mName);
    }
    
    private static int ridlFieldIndex(int id) {
        // Always -1, so a tag that arrives with a numeric id is kept as an unknown field and never
        // matched to name.
        return -1;
    }
    
    /**
     * Switches on the first character before the full comparison. For example, "name" hits case
     * 'n' and returns 0, while "nick" also hits 'n', fails equals and falls through to -1. Null
     * and empty names return -1 at once.
     */
    private static int ridlFieldIndex(String name) {
        int result = -1;
        if (name == null || name.length() == 0) return result;
        switch (name.charAt(0)) {
            case 'n':
                if (name.equals($NAME_NAME)) return $INDEX_NAME;
        }
        return result;
    }
    
    
    public static final Parcelable.Creator<CheckUsernameRequest> CREATOR = new Parcelable.Creator<CheckUsernameRequest>() {
        public CheckUsernameRequest createFromParcel(Parcel in) {
            return new CheckUsernameRequest(in);
        }
        public CheckUsernameRequest[] newArray(int size) {
            return new CheckUsernameRequest[size];
        }
    };
    
    
    public static RidlValueFactory<CheckUsernameRequest> ridlFactory() {
        return new $Factory();
    }
    
    private static class $Factory implements RidlValueFactory<CheckUsernameRequest> {
        @Override public CheckUsernameRequest getValue() throws RidlProtocolException {
            return new CheckUsernameRequest();
        }
    }
    
   /**
    * Passes false, so no constraint check runs and the call returns this instance for chaining.
    */
   public CheckUsernameRequest setName(String value) {
        try { return _setName(value, false); } catch (ConstraintException e) { }
        return null;
    }
    
   private CheckUsernameRequest _setName(String value, final boolean _CHECKCONSTRAINT) throws ConstraintException {
        // Only when asked, the value goes to RidlUtil.checkConstraint with 6, 120 and the field
        // and struct names. A ConstraintException thrown there stops the update before mName
        // changes.
        if (_CHECKCONSTRAINT) RidlUtil.checkConstraint(value, 6L, 120L, $NAME_NAME, "CheckUsernameRequest");
        mName = value;
        // A null value clears the flag, so setName(null) leaves name unset and the next validate
        // or write fails.
        $fieldIsSet[$INDEX_NAME] = (mName != null);
        return this;
    }
    
    public String getName() {
        return mName;
    }
    
    public void fieldUnsetName() {
        // Clearing the flag and the value together keeps the two consistent for writeToParcel and
        // copies.
        $fieldIsSet[$INDEX_NAME] = false;
        mName = null;
    }
    
    public boolean fieldIsSetName() {
        return $fieldIsSet[$INDEX_NAME];
    }
    
   
   
   
   
   
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'CheckUsernameRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'CheckUsernameRequest'");
            }
            RidlTag tag = reader.getTag();
            // Tags carry either a numeric id or a name; both lookups give -1 for anything but
            // name, which sends the entry to the default branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_NAME:
                    if (reader.isString()) {
                        // The reader decides whether the constraint check runs, and a
                        // ConstraintException from here is not caught, so it leaves read.
                        _setName(reader.getStringValue(), reader.isConstraintCheck());
                    }
                    else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for CheckUsernameRequest.name");
                    } else {
                        // An explicit null is consumed and leaves name unset, so validate at the
                        // end of read then throws.
                        reader.consume();
                    }
                    break;
                default:
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    // The raw value is kept with its tag so write can emit it again after the
                    // known field.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader))); 
                    break;
            }
        }
        reader.consume();
        validate();
    }
    
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
           
         writer.writeTag($NAME_NAME);
         // validate has already required the name flag, which _setName sets only for a non-null
         // value.
         writer.writeString(mName);
           
       if ($unknownFields != null) for (UnknownField uf : $unknownFields) uf.write(writer);
        writer.writeStructEnd();     
    }
    
    public void validate() throws RidlProtocolException {
        // name is the only required field, and this is the only check.
        if (!$fieldIsSet[$INDEX_NAME]) throw new RidlProtocolException("Required field 'name' for struct 'CheckUsernameRequest' is unset");
    }
    
    
}
