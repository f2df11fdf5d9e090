/*
 * Holds a single required group value for a user-namespace response and moves it between three
 * forms: the RIDL wire protocol through read and write, Android Parcels through writeToParcel and
 * the private Parcel constructor, and copies through the copy constructor. read walks the tagged
 * entries between a struct begin and a struct end. It maps each tag name to a slot index, fills
 * the field through setGroup and keeps unmatched entries as unknown fields. A boolean slot per
 * field records whether that field is set. validate requires the group slot, and both read and
 * write call it, so neither completes without a group.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlValueBase;

import java.util.ArrayList;
import java.util.List;

public class SetGroupProfileImageResponse extends RidlValueBase implements android.os.Parcelable {
    public SetGroupProfileImageResponse (){
    }
    /**
     * Reads values in the same order writeToParcel writes them, flags first and then the group;
     * the flags array read here replaces the one built by the field initializer.
     */
    private SetGroupProfileImageResponse (android.os.Parcel in){
        ClassLoader cl = SetGroupProfileImageResponse.class.getClassLoader();
        fieldIsSet = (boolean[])in.readValue( cl );
        mGroup = (Group)in.readValue( cl );
    }

    /**
     * Copies the set flags and rebuilds the unknown-field list entry by entry through
     * UnknownField's copy constructor. The group comes from its own copy() rather than a shared
     * reference, and a null list or group stays null.
     */
    public SetGroupProfileImageResponse (SetGroupProfileImageResponse that){
        // Copies this.fieldIsSet.length slots, which is one here, so that's array must be at least
        // that long.
        System.arraycopy( that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length );
        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
            for( com.dalmenix.ridl.UnknownField uf : that.unknownFields ) {
                this.unknownFields.add( new com.dalmenix.ridl.UnknownField( uf ) );
            }
        }

        if (that.mGroup != null) {
            this.mGroup = (Group)that.mGroup.copy();
        }
    }

    /**
     * Runs the no-argument constructor first so the flag array exists, then fills the instance
     * from the reader; it throws if the input is not a struct or lacks the group.
     */
    public SetGroupProfileImageResponse (com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            this();
            read( reader );
    }

    public static SetGroupProfileImageResponse init(){
        return new SetGroupProfileImageResponse ();
    }

    public com.dalmenix.ridl.RidlValue ridlCopy(){
            return new SetGroupProfileImageResponse (this);
    }
    
    public SetGroupProfileImageResponse  copy(){
        return new SetGroupProfileImageResponse (this);
    }

    public List<com.dalmenix.ridl.UnknownField> unknownFields(){
        return unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "SetGroupProfileImageResponse";
    }

    public String ridlTypeName() {
        return "user.SetGroupProfileImageResponse";
    }

    // Parcelable methods
    public int describeContents () {
        return 0;
    }

    public void writeToParcel (android.os.Parcel out, int flags) {
            out.writeValue( fieldIsSet );
            out.writeValue( mGroup );
    }

    /**
     * Holds one slot per field, indexed by the INDEX_ constants; a slot is true only while the
     * matching field holds a value, as setGroup and fieldUnsetGroup keep it.
     */
    private boolean[] fieldIsSet = new boolean[1];
    /**
     * Stays null until read() meets a tag with no matching field; entries keep the order they were
     * read in, and write() emits them after the known fields.
     */
    private List<com.dalmenix.ridl.UnknownField> unknownFields;

    public static final android.os.Parcelable.Creator<SetGroupProfileImageResponse> CREATOR = new android.os.Parcelable.Creator<SetGroupProfileImageResponse>() {
        public SetGroupProfileImageResponse createFromParcel (android.os.Parcel in) {
            return new SetGroupProfileImageResponse (in);
        }

        public SetGroupProfileImageResponse[] newArray (int size) {
            return new SetGroupProfileImageResponse[size];
        }
    };

    // Indexed and naming methods

    private static final int INDEX_GROUP = 0;

    private static final java.lang.String NAME_GROUP = "group";

    // fields are matched by name only
    private static int ridlFieldIndex ( int id ){
    // Every numeric id maps to -1, so read() files any id-tagged entry under unknown fields.
    return -1;
    }

    private static int ridlFieldIndex ( String name ){
        // Switches on the first character to pick the one candidate name before the full equals;
        // null or empty names map to -1, which matches no case. For example, "group" gives 'g',
        // equals NAME_GROUP and returns 0, while "gap" also reaches 'g' but fails equals, breaks
        // and returns -1.
        switch( (name == null || name.length() == 0) ? -1 : name.charAt( 0 ) ){
        case 'g':
            if( name.equals( NAME_GROUP ) ) {
                                return INDEX_GROUP;
            }
            break;
        }
            return -1;
    }

    /**
     * Each call returns a new Factory whose getValue builds an empty instance with no field set.
     */
    public static com.dalmenix.ridl.RidlValueFactory<SetGroupProfileImageResponse > ridlFactory() {
        return new Factory();
    }

    private static class Factory implements com.dalmenix.ridl.RidlValueFactory<SetGroupProfileImageResponse > {
        public SetGroupProfileImageResponse  getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new SetGroupProfileImageResponse ();
        }
    }

    // Fields

    
    private Group mGroup ;

    
    /**
     * Stores the reference and derives the flag from it, so passing null clears the field just as
     * fieldUnsetGroup does; returns this so calls can be chained.
     */
    public SetGroupProfileImageResponse  setGroup( Group field ){
        this.mGroup = field;
        fieldIsSet[INDEX_GROUP] = (this.mGroup != null);
            return this;
    }

    public Group getGroup(){
            return this.mGroup;
    }

    public void fieldUnsetGroup(){
            fieldIsSet[INDEX_GROUP] = false;
            this.mGroup = null;
    }

    public boolean fieldIsSetGroup(){
            return fieldIsSet[INDEX_GROUP];
    }

    /**
     * The reader must sit on a struct begin. Each loop pass expects a tag, resolves it to a slot
     * and reads the value that follows; the loop stops at the struct end, which is then consumed.
     */
    public void read( com.dalmenix.ridl.protocol.RidlProtocolReader reader ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            if( ! reader.isStructBegin() ){
                throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting struct begin for 'SetGroupProfileImageResponse'" );
            }
            reader.consume();

            while( ! reader.isStructEnd() ){
                if( ! reader.isTag() ){
                    throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting tag for struct 'SetGroupProfileImageResponse'" );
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
                

                case INDEX_GROUP:
                    if( reader.isStructBegin() ){
                        setGroup( new Group(reader ) );
                    }
                    else if( reader.isNull() ){
                        // Consuming the null keeps the reader in step with the next tag while the
                        // flag stays false, so validate() later rejects the struct.
                        reader.consume();
                        // else - set but null, leave unset
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting Group for SetGroupProfileImageResponse.group" );
                    }
                    break;

                default:
                if( unknownFields == null ){
                                unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
                }
                // Reads the value whatever its kind and keeps it with its tag so write() can send
                // it out again.
                unknownFields.add( new com.dalmenix.ridl.UnknownField( tag, com.dalmenix.ridl.RidlAnyValue.readValue( reader ) ) );
                }
            }
            reader.consume();
            // Runs after the struct end is consumed; a message with no group, or with a null
            // group, throws here.
            validate();
    }

    public void write( com.dalmenix.ridl.protocol.RidlProtocolWriter writer ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            // Checked first, so a missing group throws before any output is written.
            validate();
            writer.writeStructBegin();
            writer.writeTag( NAME_GROUP );
                                // There is no null check here: validate() has just required the
                                // group flag, and setGroup and read() set that flag only together
                                // with a non-null group.
                                mGroup .write( writer );
            if( unknownFields != null ){
                for( com.dalmenix.ridl.UnknownField field : unknownFields ){
                    field.write( writer );
                }
            }
            writer.writeStructEnd();
    }

    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException{
    
        // The group is the only required field; with its flag false, both read() and write() stop
        // here.
        if( ! fieldIsSet[INDEX_GROUP] ){
            throw new com.dalmenix.ridl.protocol.RidlProtocolException( "Required field 'group' for struct 'SetGroupProfileImageResponse' is unset" );
        }
                
    }
}
