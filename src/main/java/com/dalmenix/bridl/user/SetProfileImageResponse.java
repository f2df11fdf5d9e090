/*
 * Carries one optional user-info value for a user-namespace response and moves it between the RIDL
 * wire protocol, Android Parcels and copies. read walks the tagged entries of a struct, maps the
 * "userInfo" name to its slot and builds a UserInfo from the nested struct. Any other entry is
 * kept as an unknown field. write emits the user info only when it is present, then the unknown
 * fields. A boolean slot per field tracks whether the value is set, and validate has no required
 * field to check.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlValueBase;

import java.util.ArrayList;
import java.util.List;

public class SetProfileImageResponse extends RidlValueBase implements android.os.Parcelable {
    public SetProfileImageResponse (){
    }
    /**
     * Reads the flags and then the user info, the order writeToParcel uses; the flags array read
     * here replaces the initializer's.
     */
    private SetProfileImageResponse (android.os.Parcel in){
        ClassLoader cl = SetProfileImageResponse.class.getClassLoader();
        fieldIsSet = (boolean[])in.readValue( cl );
        mUserInfo = (UserInfo)in.readValue( cl );
    }

    /**
     * Copies the flag slot and each unknown field, and takes the user info from its copy() rather
     * than sharing the reference; a null list or user info stays null.
     */
    public SetProfileImageResponse (SetProfileImageResponse that){
        System.arraycopy( that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length );
        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
            for( com.dalmenix.ridl.UnknownField uf : that.unknownFields ) {
                this.unknownFields.add( new com.dalmenix.ridl.UnknownField( uf ) );
            }
        }

        if (that.mUserInfo != null) {
            this.mUserInfo = (UserInfo)that.mUserInfo.copy();
        }
    }

    /**
     * Calls this() before read() so the flag array is in place.
     */
    public SetProfileImageResponse (com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            this();
            read( reader );
    }

    public static SetProfileImageResponse init(){
        return new SetProfileImageResponse ();
    }

    public com.dalmenix.ridl.RidlValue ridlCopy(){
            return new SetProfileImageResponse (this);
    }
    
    public SetProfileImageResponse  copy(){
        return new SetProfileImageResponse (this);
    }

    public List<com.dalmenix.ridl.UnknownField> unknownFields(){
        return unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "SetProfileImageResponse";
    }

    public String ridlTypeName() {
        return "user.SetProfileImageResponse";
    }

    // Parcelable methods
    public int describeContents () {
        return 0;
    }

    public void writeToParcel (android.os.Parcel out, int flags) {
            out.writeValue( fieldIsSet );
            out.writeValue( mUserInfo );
    }

    /**
     * Holds one slot, at INDEX_USERINFO, which is true only while mUserInfo holds a value, as the
     * setter and fieldUnsetUserInfo keep it.
     */
    private boolean[] fieldIsSet = new boolean[1];
    /**
     * Created on the first unmatched tag in read(); null means none were seen.
     */
    private List<com.dalmenix.ridl.UnknownField> unknownFields;

    public static final android.os.Parcelable.Creator<SetProfileImageResponse> CREATOR = new android.os.Parcelable.Creator<SetProfileImageResponse>() {
        public SetProfileImageResponse createFromParcel (android.os.Parcel in) {
            return new SetProfileImageResponse (in);
        }

        public SetProfileImageResponse[] newArray (int size) {
            return new SetProfileImageResponse[size];
        }
    };

    // Indexed and naming methods

    private static final int INDEX_USERINFO = 0;

    private static final java.lang.String NAME_USERINFO = "userInfo";

    // fields are matched by name only
    private static int ridlFieldIndex ( int id ){
    // Every numeric id maps to -1, so id-tagged entries end up as unknown fields.
    return -1;
    }

    private static int ridlFieldIndex ( String name ){
        // "userInfo" gives 'u', passes equals and returns 0; "user" also reaches 'u' but fails
        // equals and returns -1, as do null and empty names, which match no case.
        switch( (name == null || name.length() == 0) ? -1 : name.charAt( 0 ) ){
        case 'u':
            if( name.equals( NAME_USERINFO ) ) {
                                return INDEX_USERINFO;
            }
            break;
        }
            return -1;
    }

    /**
     * Each call returns a new Factory whose getValue builds an empty instance with no field set.
     */
    public static com.dalmenix.ridl.RidlValueFactory<SetProfileImageResponse > ridlFactory() {
        return new Factory();
    }

    private static class Factory implements com.dalmenix.ridl.RidlValueFactory<SetProfileImageResponse > {
        public SetProfileImageResponse  getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new SetProfileImageResponse ();
        }
    }

    // Fields

    
    private UserInfo mUserInfo ;

    
    /**
     * Passing null clears the flag as well as the value; returns this so calls can be chained.
     */
    public SetProfileImageResponse  setUserInfo( UserInfo field ){
        this.mUserInfo = field;
        fieldIsSet[INDEX_USERINFO] = (this.mUserInfo != null);
            return this;
    }

    public UserInfo getUserInfo(){
            return this.mUserInfo;
    }

    public void fieldUnsetUserInfo(){
            fieldIsSet[INDEX_USERINFO] = false;
            this.mUserInfo = null;
    }

    public boolean fieldIsSetUserInfo(){
            return fieldIsSet[INDEX_USERINFO];
    }

    /**
     * Expects the reader on a struct begin and reads tag by tag until the struct end, which it
     * consumes before validate().
     */
    public void read( com.dalmenix.ridl.protocol.RidlProtocolReader reader ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            if( ! reader.isStructBegin() ){
                throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting struct begin for 'SetProfileImageResponse'" );
            }
            reader.consume();

            while( ! reader.isStructEnd() ){
                if( ! reader.isTag() ){
                    throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting tag for struct 'SetProfileImageResponse'" );
                }
                com.dalmenix.ridl.RidlTag tag = reader.getTag();
                int index;

                if( tag.hasId() ){
                                index = ridlFieldIndex( tag.getId() );
                }
                else {
                                index = ridlFieldIndex( tag.getName() );
                }

                switch( index ){
                

                case INDEX_USERINFO:
                    // The user info must start with a nested struct begin; any other value kind
                    // except null throws.
                    if( reader.isStructBegin() ){
                        setUserInfo( new UserInfo(reader ) );
                    }
                    else if( reader.isNull() ){
                        // The null is consumed so the next loop pass starts on a tag, and the
                        // field stays unset, which is allowed since it is optional.
                        reader.consume();
                        // else - set but null, leave unset
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting UserInfo for SetProfileImageResponse.userInfo" );
                    }
                    break;

                default:
                if( unknownFields == null ){
                                unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
                }
                // The value is read whatever its kind and kept with its tag so write() can send it
                // out again.
                unknownFields.add( new com.dalmenix.ridl.UnknownField( tag, com.dalmenix.ridl.RidlAnyValue.readValue( reader ) ) );
                }
            }
            reader.consume();
            validate();
    }

    public void write( com.dalmenix.ridl.protocol.RidlProtocolWriter writer ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            // Runs before any output; with no required field it does not throw.
            validate();
            writer.writeStructBegin();
            // The user info is written only when both the reference and its flag show it present;
            // otherwise its tag is left out entirely.
            if( mUserInfo != null && fieldIsSet[INDEX_USERINFO]  ){
                writer.writeTag( NAME_USERINFO );
                                mUserInfo .write( writer );
            }
            // Unknown fields go after the known one, in the order read() collected them.
            if( unknownFields != null ){
                for( com.dalmenix.ridl.UnknownField field : unknownFields ){
                    field.write( writer );
                }
            }
            writer.writeStructEnd();
    }

    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException{
                
    }
}
