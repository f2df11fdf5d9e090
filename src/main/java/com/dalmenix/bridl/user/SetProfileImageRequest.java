/*
 * Carries two optional values for a user-namespace request, a byte array image and a string
 * attachment id, and moves them between the RIDL wire protocol, Android Parcels and copies. read
 * walks the tagged entries of one struct and matches each tag name to a slot. It routes the image
 * through a setter that runs a constraint check when the reader asks for one, and keeps unmatched
 * entries as unknown fields. A boolean slot per field tracks whether that field holds a value.
 * write emits only fields that are both flagged and non-null, then the unknown fields, and since
 * no field is required, validate never throws.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlValueBase;

import java.util.ArrayList;
import java.util.List;

public class SetProfileImageRequest extends RidlValueBase implements android.os.Parcelable {
    public SetProfileImageRequest (){
    }
    /**
     * Reads flags, image and attachment id in exactly the order writeToParcel writes them; a
     * change to one order has to be made to the other.
     */
    private SetProfileImageRequest (android.os.Parcel in){
        ClassLoader cl = SetProfileImageRequest.class.getClassLoader();
        fieldIsSet = (boolean[])in.readValue( cl );
        mImage = (byte[])in.readValue( cl );
        mAttachmentId = (String)in.readValue( cl );
    }

    /**
     * Copies the flags and each unknown field, and hands the image to RidlUtil.copyOf with its
     * full length. The attachment id reference is shared, which needs no copy since Java strings
     * are immutable.
     */
    public SetProfileImageRequest (SetProfileImageRequest that){
        // Copies two slots, the length of this instance's array.
        System.arraycopy( that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length );
        if (that.unknownFields != null) {
            this.unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
            for( com.dalmenix.ridl.UnknownField uf : that.unknownFields ) {
                this.unknownFields.add( new com.dalmenix.ridl.UnknownField( uf ) );
            }
        }

        if (that.mImage != null) {
            this.mImage = com.dalmenix.ridl.RidlUtil.copyOf( that.mImage, that.mImage.length );
        }
        this.mAttachmentId = that.mAttachmentId;
    }

    /**
     * The no-argument constructor runs first so the flag array exists before read() fills it.
     */
    public SetProfileImageRequest (com.dalmenix.ridl.protocol.RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            this();
            read( reader );
    }

    public static SetProfileImageRequest init(){
        return new SetProfileImageRequest ();
    }

    public com.dalmenix.ridl.RidlValue ridlCopy(){
            return new SetProfileImageRequest (this);
    }
    
    public SetProfileImageRequest  copy(){
        return new SetProfileImageRequest (this);
    }

    public List<com.dalmenix.ridl.UnknownField> unknownFields(){
        return unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "SetProfileImageRequest";
    }

    public String ridlTypeName() {
        return "user.SetProfileImageRequest";
    }

    // Parcelable methods
    public int describeContents () {
        return 0;
    }

    public void writeToParcel (android.os.Parcel out, int flags) {
            out.writeValue( fieldIsSet );
            out.writeValue( mImage );
            out.writeValue( mAttachmentId );
    }

    /**
     * Indexed by the INDEX_ constants, with slot 0 for the attachment id and slot 1 for the image;
     * its length must exceed the largest index.
     */
    private boolean[] fieldIsSet = new boolean[2];
    private List<com.dalmenix.ridl.UnknownField> unknownFields;

    public static final android.os.Parcelable.Creator<SetProfileImageRequest> CREATOR = new android.os.Parcelable.Creator<SetProfileImageRequest>() {
        public SetProfileImageRequest createFromParcel (android.os.Parcel in) {
            return new SetProfileImageRequest (in);
        }

        public SetProfileImageRequest[] newArray (int size) {
            return new SetProfileImageRequest[size];
        }
    };

    // Indexed and naming methods

    private static final int INDEX_IMAGE = 1;
    /**
     * The image is declared first but takes slot 1; only their use as fieldIsSet slots matters, so
     * the indices must stay distinct and below the array's length.
     */
    private static final int INDEX_ATTACHMENTID = 0;

    private static final java.lang.String NAME_IMAGE = "image";
    private static final java.lang.String NAME_ATTACHMENTID = "attachmentId";

    // fields are matched by name only
    private static int ridlFieldIndex ( int id ){
    // Every numeric id maps to -1, so read() keeps id-tagged entries as unknown fields.
    return -1;
    }

    private static int ridlFieldIndex ( String name ){
        // The first character picks the candidate before equals: "image" gives 'i' and returns 1,
        // "attachmentId" gives 'a' and returns 0, and "icon" reaches 'i', fails equals and returns
        // -1. Null or empty names become -1 and match no case.
        switch( (name == null || name.length() == 0) ? -1 : name.charAt( 0 ) ){
        case 'i':
            if( name.equals( NAME_IMAGE ) ) {
                                return INDEX_IMAGE;
            }
            break;

        case 'a':
            if( name.equals( NAME_ATTACHMENTID ) ) {
                                return INDEX_ATTACHMENTID;
            }
            break;
        }
            return -1;
    }

    public static com.dalmenix.ridl.RidlValueFactory<SetProfileImageRequest > ridlFactory() {
        return new Factory();
    }

    private static class Factory implements com.dalmenix.ridl.RidlValueFactory<SetProfileImageRequest > {
        public SetProfileImageRequest  getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new SetProfileImageRequest ();
        }
    }

    // Fields

    
    private byte[] mImage ;

    
    /**
     * Always passes false, so a caller's array is stored without the constraint check; only read()
     * can turn the check on.
     */
    public SetProfileImageRequest  setImage( byte[] field ){
        try {
                    return setImage( field, false );
        } catch(com.dalmenix.ridl.protocol.ConstraintException e){
                    return null; // suppressed
        }
    }

    /**
     * When checking is on, RidlUtil.checkConstraint receives the array with the bounds
     * Long.MIN_VALUE and 5242880. Because that call comes before the assignment, an exception from
     * it leaves the old image and flag in place.
     */
    private SetProfileImageRequest  setImage( byte[] field, boolean isCheckConstraint ) throws com.dalmenix.ridl.protocol.ConstraintException {
        if(isCheckConstraint){
                    com.dalmenix.ridl.RidlUtil.checkConstraint( field, Long.MIN_VALUE, 5242880L, "image", "SetProfileImageRequest" );
        }
        
        this.mImage = field;
        // A null array clears the flag, so setImage(null) unsets the field.
        fieldIsSet[INDEX_IMAGE] = (this.mImage != null);
            return this;
    }

    public byte[] getImage(){
            return this.mImage;
    }

    public void fieldUnsetImage(){
            fieldIsSet[INDEX_IMAGE] = false;
            this.mImage = null;
    }

    public boolean fieldIsSetImage(){
            return fieldIsSet[INDEX_IMAGE];
    }

    
    private String mAttachmentId ;

    
    /**
     * A null id clears the flag, the same as fieldUnsetAttachmentId; returns this for chaining.
     */
    public SetProfileImageRequest  setAttachmentId( String field ){
        this.mAttachmentId = field;
        fieldIsSet[INDEX_ATTACHMENTID] = (this.mAttachmentId != null);
            return this;
    }

    public String getAttachmentId(){
            return this.mAttachmentId;
    }

    public void fieldUnsetAttachmentId(){
            fieldIsSet[INDEX_ATTACHMENTID] = false;
            this.mAttachmentId = null;
    }

    public boolean fieldIsSetAttachmentId(){
            return fieldIsSet[INDEX_ATTACHMENTID];
    }

    /**
     * Expects the reader on a struct begin and loops tag by tag until the struct end, which it
     * consumes before validating.
     */
    public void read( com.dalmenix.ridl.protocol.RidlProtocolReader reader ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            if( ! reader.isStructBegin() ){
                throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting struct begin for 'SetProfileImageRequest'" );
            }
            reader.consume();

            while( ! reader.isStructEnd() ){
                if( ! reader.isTag() ){
                    throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting tag for struct 'SetProfileImageRequest'" );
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
                

                case INDEX_IMAGE:
                    if( reader.isBytes() ){
                        // The reader decides whether the constraint check runs; a failed check
                        // ends read() with an exception before the image is stored.
                        setImage( reader.getBytesValue(), reader.isConstraintCheck() );
                    }
                    else if( reader.isNull() ){
                        // Consuming the null keeps the reader aligned with the next tag, and the
                        // image field is left as it was.
                        reader.consume();
                        // else - set but null, leave unset
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting bytes for SetProfileImageRequest.image" );
                    }
                    break;

                case INDEX_ATTACHMENTID:
                    if( reader.isString() ){
                        setAttachmentId( reader.getStringValue() );
                    }
                    else if( reader.isNull() ){
                        // As with the image, a null is consumed and the attachment id is left as
                        // it was.
                        reader.consume();
                        // else - set but null, leave unset
                    }
                    else {
                        throw new com.dalmenix.ridl.protocol.RidlProtocolException( "expecting string for SetProfileImageRequest.attachmentId" );
                    }
                    break;

                default:
                if( unknownFields == null ){
                                unknownFields = new ArrayList<com.dalmenix.ridl.UnknownField>();
                }
                // Any value kind is accepted here and stored with its tag, so write() can emit it
                // after the known fields.
                unknownFields.add( new com.dalmenix.ridl.UnknownField( tag, com.dalmenix.ridl.RidlAnyValue.readValue( reader ) ) );
                }
            }
            reader.consume();
            validate();
    }

    public void write( com.dalmenix.ridl.protocol.RidlProtocolWriter writer ) throws com.dalmenix.ridl.protocol.RidlProtocolException{
            validate();
            writer.writeStructBegin();
            // Both the reference and the flag must show the image present; an unset image is left
            // out of the struct rather than written as null.
            if( mImage != null && fieldIsSet[INDEX_IMAGE]  ){
                writer.writeTag( NAME_IMAGE );
                        // Writes the whole array, from offset 0 for its full length.
                        writer.writeBytes( mImage, 0, mImage.length );
            }
            if( mAttachmentId != null && fieldIsSet[INDEX_ATTACHMENTID]  ){
                writer.writeTag( NAME_ATTACHMENTID );
                        writer.writeString( mAttachmentId );
            }
            // Unknown fields follow the known ones, in the order read() collected them.
            if( unknownFields != null ){
                for( com.dalmenix.ridl.UnknownField field : unknownFields ){
                    field.write( writer );
                }
            }
            writer.writeStructEnd();
    }

    /**
     * Neither field is required, so there is nothing to check and this never throws.
     */
    public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException{
                
    }
}
