/*
 * Holds one uploaded file's record of five strings and two ints, and moves it between three forms:
 * the Ridl struct wire format through read and write, an Android Parcel through writeToParcel and
 * the private Parcel constructor, and field-by-field copies. A boolean array parallel to the
 * fields records which fields are set. The setters, unset methods, read and write all update or
 * consult it through the $INDEX constants. read maps each incoming tag name to a field index,
 * fills known fields through the setters and keeps any other tag as an UnknownField entry. write
 * appends those entries after the known fields. Both read and write call validate, whose body here
 * is empty.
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

public class UploadFile extends RidlValueBase implements Parcelable {

    /**
     * One flag per field, indexed by the $INDEX constants 0 to 6. write emits a field only while
     * its flag is true, so the array length must match the number of fields.
     */
    private boolean[] $fieldIsSet = new boolean[7];
    private java.lang.String mAttachmentId;
    /**
     * Each field pairs an index into $fieldIsSet with the tag name used on the wire and in
     * ridlFieldIndex. The index values must stay unique and below the array length.
     */
    private static final int $INDEX_ATTACHMENTID = 0;
    private static final String $NAME_ATTACHMENTID = "attachmentId";
    private java.lang.String mAttachmentUrl;
    private static final int $INDEX_ATTACHMENTURL = 1;
    private static final String $NAME_ATTACHMENTURL = "attachmentUrl";
    private java.lang.String mContentType;
    private static final int $INDEX_CONTENTTYPE = 2;
    private static final String $NAME_CONTENTTYPE = "contentType";
    private java.lang.String mFieldId;
    private static final int $INDEX_FIELDID = 3;
    private static final String $NAME_FIELDID = "fieldId";
    private java.lang.String mFileName;
    private static final int $INDEX_FILENAME = 4;
    private static final String $NAME_FILENAME = "fileName";
    /**
     * A primitive int cannot be null, so for size and status the flag alone tells an explicit 0
     * apart from an unset field.
     */
    private int mSize;
    private static final int $INDEX_SIZE = 5;
    private static final String $NAME_SIZE = "size";
    private int mStatus;
    private static final int $INDEX_STATUS = 6;
    private static final String $NAME_STATUS = "status";
    /**
     * Stays null until read meets a tag that ridlFieldIndex cannot place; it is then created on
     * first use.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Lets Android rebuild instances from a Parcel by delegating to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>() {
        @Override
        public UploadFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public UploadFile[] newArray(int size) {
            return new UploadFile[size];
        }
    };

  public UploadFile(){}

  /**
   * Reads values in exactly the order writeToParcel writes them; reordering either side would put
   * one field's value into another. The flag array from the Parcel replaces the default one, and
   * size and status are unboxed from Integer.
   */
  private UploadFile(Parcel in) {
    ClassLoader cl = UploadFile.class.getClassLoader();
    this.$fieldIsSet = (boolean[])in.readValue(cl);
    this.mAttachmentId = (java.lang.String)in.readValue(cl);
    this.mAttachmentUrl = (java.lang.String)in.readValue(cl);
    this.mFieldId = (java.lang.String)in.readValue(cl);
    this.mFileName = (java.lang.String)in.readValue(cl);
    this.mContentType = (java.lang.String)in.readValue(cl);
    this.mSize = (Integer)in.readValue(cl);
    this.mStatus = (Integer)in.readValue(cl);
  }

  /**
   * Copies the flags into this object's own array, so later setter calls on either object do not
   * touch the other's flags. Each UnknownField is duplicated through its copy constructor, while
   * the immutable strings are shared.
   */
  public UploadFile(UploadFile fromValue){
    System.arraycopy(fromValue.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

    if(fromValue.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for(UnknownField uf : fromValue.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    this.mAttachmentId = fromValue.mAttachmentId;
    this.mAttachmentUrl = fromValue.mAttachmentUrl;
    this.mFieldId = fromValue.mFieldId;
    this.mFileName = fromValue.mFileName;
    this.mContentType = fromValue.mContentType;
    this.mSize = fromValue.mSize;
    this.mStatus = fromValue.mStatus;
  }

  /**
   * Starts from an empty instance and fills it from the reader. It throws RidlProtocolException
   * under the same conditions as read.
   */
  public UploadFile(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static UploadFile init(){
    return new UploadFile();
  }

  @Override
  public RidlValue ridlCopy() {
    return new UploadFile(this);
  }

  public UploadFile copy() {
    return new UploadFile(this);
  }

  public List<UnknownField> unknownFields(){
    return this.$unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "UploadFile";
  }

  @Override
  public String ridlTypeName() {
    return "user.UploadFile";
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      out.writeValue(this.$fieldIsSet);
      out.writeValue(this.mAttachmentId);
      out.writeValue(this.mAttachmentUrl);
      out.writeValue(this.mFieldId);
      out.writeValue(this.mFileName);
      out.writeValue(this.mContentType);
      out.writeValue(this.mSize);
      out.writeValue(this.mStatus);
    }

    // Fields have no numeric ids; only name lookup can match.
    private static int ridlFieldIndex(int id) {
         // Because -1 matches no case in read, any tag that carries an id is routed to the default
         // branch and stored as an unknown field.
         return -1;
    }

    /**
     * Switches on the first character to narrow the candidates, then confirms with a full equals.
     * For example, "fileName" hits case 'f', fails the fieldId test and returns 4. A null, empty
     * or unmatched name returns -1, which read treats as unknown.
     */
    private static int ridlFieldIndex(final String name) {
        int fieldIndex = -1;
        if(name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'a': {
                    if (name.equals($NAME_ATTACHMENTID)) {
                        fieldIndex = UploadFile.$INDEX_ATTACHMENTID;
                    }
                    else if (name.equals($NAME_ATTACHMENTURL)) {
                        fieldIndex = UploadFile.$INDEX_ATTACHMENTURL;
                    }
                    break;
                }
                case 'c': {
                    if (name.equals($NAME_CONTENTTYPE)) {
                        fieldIndex = UploadFile.$INDEX_CONTENTTYPE;
                    }
                    break;
                }
                case 'f': {
                    if (name.equals($NAME_FIELDID)) {
                        fieldIndex = UploadFile.$INDEX_FIELDID;
                    }
                    else if (name.equals($NAME_FILENAME)) {
                        fieldIndex = UploadFile.$INDEX_FILENAME;
                    }
                    break;
                }
                case 's': {
                    if (name.equals($NAME_SIZE)) {
                        fieldIndex = UploadFile.$INDEX_SIZE;
                    }
                    else if (name.equals($NAME_STATUS)) {
                        fieldIndex = UploadFile.$INDEX_STATUS;
                    }
                    break;
                }
            }
        }
        return fieldIndex;
    }

  /**
   * Returns a new factory on each call; its getValue yields a fresh, empty UploadFile.
   */
  public static RidlValueFactory<UploadFile> ridlFactory(){
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<UploadFile> {
    public UploadFile getValue() throws RidlProtocolException {
      return new UploadFile();
    }
  }

  /**
   * A null value clears the flag rather than setting it, so setAttachmentId(null) ends in the same
   * state as fieldUnsetAttachmentId. Returns this for chaining, and the other string setters
   * follow the same rule.
   */
  public UploadFile setAttachmentId(java.lang.String value){
    this.mAttachmentId = value;
    this.$fieldIsSet[$INDEX_ATTACHMENTID] = this.mAttachmentId != null;
    return this;
  }

  public java.lang.String getAttachmentId(){
    return this.mAttachmentId;
  }

  public void fieldUnsetAttachmentId(){
    this.$fieldIsSet[$INDEX_ATTACHMENTID] = false;
    this.mAttachmentId = null;
  }

  public boolean fieldIsSetAttachmentId(){
    return this.$fieldIsSet[$INDEX_ATTACHMENTID];
  }

  public UploadFile setAttachmentUrl(java.lang.String value){
    this.mAttachmentUrl = value;
    this.$fieldIsSet[$INDEX_ATTACHMENTURL] = this.mAttachmentUrl != null;
    return this;
  }

  public java.lang.String getAttachmentUrl(){
    return this.mAttachmentUrl;
  }

  public void fieldUnsetAttachmentUrl(){
    this.$fieldIsSet[$INDEX_ATTACHMENTURL] = false;
    this.mAttachmentUrl = null;
  }

  public boolean fieldIsSetAttachmentUrl(){
    return this.$fieldIsSet[$INDEX_ATTACHMENTURL];
  }

  public UploadFile setFieldId(java.lang.String value){
    this.mFieldId = value;
    this.$fieldIsSet[$INDEX_FIELDID] = this.mFieldId != null;
    return this;
  }

  public java.lang.String getFieldId(){
    return this.mFieldId;
  }

  public void fieldUnsetFieldId(){
    this.$fieldIsSet[$INDEX_FIELDID] = false;
    this.mFieldId = null;
  }

  public boolean fieldIsSetFieldId(){
    return this.$fieldIsSet[$INDEX_FIELDID];
  }

  public UploadFile setFileName(java.lang.String value){
    this.mFileName = value;
    this.$fieldIsSet[$INDEX_FILENAME] = this.mFileName != null;
    return this;
  }

  public java.lang.String getFileName(){
    return this.mFileName;
  }

  public void fieldUnsetFileName(){
    this.$fieldIsSet[$INDEX_FILENAME] = false;
    this.mFileName = null;
  }

  public boolean fieldIsSetFileName(){
    return this.$fieldIsSet[$INDEX_FILENAME];
  }

  public UploadFile setContentType(java.lang.String value){
    this.mContentType = value;
    this.$fieldIsSet[$INDEX_CONTENTTYPE] = this.mContentType != null;
    return this;
  }

  public java.lang.String getContentType(){
    return this.mContentType;
  }

  public void fieldUnsetContentType(){
    this.$fieldIsSet[$INDEX_CONTENTTYPE] = false;
    this.mContentType = null;
  }

  public boolean fieldIsSetContentType(){
    return this.$fieldIsSet[$INDEX_CONTENTTYPE];
  }

  /**
   * Always marks size as set, even for 0, so write emits it.
   */
  public UploadFile setSize(int value){
    this.mSize = value;
    this.$fieldIsSet[$INDEX_SIZE] = true;
    return this;
  }

  public int getSize(){
    return this.mSize;
  }

  /**
   * Resets the value to 0 as well as clearing the flag, so getSize returns 0 afterwards.
   */
  public void fieldUnsetSize(){
    this.$fieldIsSet[$INDEX_SIZE] = false;
    this.mSize = 0;
  }

  public boolean fieldIsSetSize(){
    return this.$fieldIsSet[$INDEX_SIZE];
  }

  /**
   * Always marks status as set, even for 0, so write emits it.
   */
  public UploadFile setStatus(int value){
    this.mStatus = value;
    this.$fieldIsSet[$INDEX_STATUS] = true;
    return this;
  }

  public int getStatus(){
    return this.mStatus;
  }

  public void fieldUnsetStatus(){
    this.$fieldIsSet[$INDEX_STATUS] = false;
    this.mStatus = 0;
  }

  public boolean fieldIsSetStatus(){
    return this.$fieldIsSet[$INDEX_STATUS];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
      // The reader must sit on a struct begin, which is consumed here. Each loop pass then handles
      // one tag and its value until the struct end. A non-tag token where a tag is expected
      // throws, and fields set before the throw keep their new values.
      if(reader.isStructBegin() == false) { throw new RidlProtocolException("expecting struct begin for 'UploadFile'"); }
      reader.consume();

      while(reader.isStructEnd() == false) {
          if(reader.isTag() == false) { throw new RidlProtocolException("expecting tag for struct 'UploadFile'"); }
              final RidlTag tag = reader.getTag();
              // A tag with an id goes to the id lookup, which never matches, so only named tags
              // can reach a field case.
              final int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

          switch (fieldIndex) {
              case $INDEX_ATTACHMENTID: {
                    if(reader.isString()) {
                        setAttachmentId(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadFile.attachmentId"); }
                    break;
                  }

              case $INDEX_ATTACHMENTURL: {
                    if(reader.isString()) {
                        setAttachmentUrl(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadFile.attachmentUrl"); }
                    break;
                  }

              case $INDEX_CONTENTTYPE: {
                    if(reader.isString()) {
                        setContentType(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadFile.contentType"); }
                    break;
                  }

              case $INDEX_FIELDID: {
                    if(reader.isString()) {
                        setFieldId(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadFile.fieldId"); }
                    break;
                  }

              case $INDEX_FILENAME: {
                    if(reader.isString()) {
                        setFileName(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadFile.fileName"); }
                    break;
                  }

              case $INDEX_SIZE: {
                    if(reader.isLong()) {
                        // The cast narrows the wire's long to int, keeping its low 32 bits; for
                        // example, 4294967297 becomes 1.
                        setSize((int)reader.getLongValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting int for UploadFile.size"); }
                    break;
                  }

              case $INDEX_STATUS: {
                    if(reader.isLong()) {
                        setStatus((int)reader.getLongValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting int for UploadFile.status"); }
                    break;
                  }

              default: {
                  // Keep unrecognised fields so they survive a write round-trip.
                  if(this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                  }

                  // The value is read generically by RidlAnyValue.readValue and stored with its
                  // original tag, so write can emit both again after the known fields.
                  $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                  break;
              }
          }
      }

      // Consumes the struct end token so the reader is left positioned after this struct for the
      // caller.
      reader.consume();
      validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate runs before anything is written, so a failing check would leave the writer
    // untouched.
    validate();
    writer.writeStructBegin();

    // A string field needs both a non-null value and a set flag; the literal indices match the
    // $INDEX constants. Fields go out as attachmentId, attachmentUrl, fieldId, fileName,
    // contentType, which is not index order.
    if(this.mAttachmentId != null && this.$fieldIsSet[0]) {
      writer.writeTag($NAME_ATTACHMENTID);
      writer.writeString(this.mAttachmentId);
    }

    if(this.mAttachmentUrl != null && this.$fieldIsSet[1]) {
      writer.writeTag($NAME_ATTACHMENTURL);
      writer.writeString(this.mAttachmentUrl);
    }

    if(this.mFieldId != null && this.$fieldIsSet[3]) {
      writer.writeTag($NAME_FIELDID);
      writer.writeString(this.mFieldId);
    }

    if(this.mFileName != null && this.$fieldIsSet[4]) {
      writer.writeTag($NAME_FILENAME);
      writer.writeString(this.mFileName);
    }

    if(this.mContentType != null && this.$fieldIsSet[2]) {
      writer.writeTag($NAME_CONTENTTYPE);
      writer.writeString(this.mContentType);
    }

    // An int field depends on its flag alone and is widened to long for writeLong, which matches
    // the isLong check in read.
    if(this.$fieldIsSet[5]) {
      writer.writeTag($NAME_SIZE);
      writer.writeLong(this.mSize);
    }

    if(this.$fieldIsSet[6]) {
      writer.writeTag($NAME_STATUS);
      writer.writeLong(this.mStatus);
    }

    // Unknown fields follow the known ones, and each writes its own tag and value.
    if(this.$unknownFields != null) {
      for(UnknownField uf : this.$unknownFields) {
        uf.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  /**
   * The body is empty, so read and write never fail validation here.
   */
  public void validate() throws RidlProtocolException{
  }

}
