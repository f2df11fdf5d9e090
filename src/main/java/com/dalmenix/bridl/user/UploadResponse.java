/*
 * Holds an upload result made of a request id string and a list of UploadFile records. It uses the
 * same set-flag, Ridl read and write, Parcel and copy scheme as UploadFile. read builds the list
 * by calling UploadFile.read on each struct element, and write calls UploadFile.write on each
 * non-null entry, so the nested type's rules apply per element. Unrecognised tags are kept as
 * UnknownField entries and written back after the known fields.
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

public class UploadResponse extends RidlValueBase implements Parcelable {

    /**
     * Flags for requestId (index 0) and uploadFiles (index 1); write emits a field only while its
     * flag is true.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private java.lang.String mRequestId;
    private static final int $INDEX_REQUESTID = 0;
    private static final String $NAME_REQUESTID = "requestId";
    /**
     * Holds whatever list the setter or read supplied. getUploadFiles hands out this same list, so
     * changes made through it change this object.
     */
    private List<UploadFile> mUploadFiles;
    private static final int $INDEX_UPLOADFILES = 1;
    private static final String $NAME_UPLOADFILES = "uploadFiles";
    private List<UnknownField> $unknownFields;

    public static final Parcelable.Creator<UploadResponse> CREATOR = new Parcelable.Creator<UploadResponse>() {
        @Override
        public UploadResponse createFromParcel(Parcel in) {
            return new UploadResponse(in);
        }

        @Override
        public UploadResponse[] newArray(int size) {
            return new UploadResponse[size];
        }
    };

  public UploadResponse(){}

  /**
   * Reads values in the order writeToParcel writes them. The list comes back through
   * Parcel.readValue and is cast to List<UploadFile> without a check.
   */
  private UploadResponse(Parcel in) {
    ClassLoader cl = UploadResponse.class.getClassLoader();
    this.$fieldIsSet = (boolean[])in.readValue(cl);
    this.mRequestId = (java.lang.String)in.readValue(cl);
    this.mUploadFiles = (List<UploadFile>)in.readValue(cl);
  }

  /**
   * Rebuilds the list, copying each element through UploadFile.copy, so the two objects share no
   * UploadFile instances. Null elements are dropped: [a, null, b] copies to two entries. A null
   * source list leaves this one null.
   */
  public UploadResponse(UploadResponse fromValue){
    System.arraycopy(fromValue.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

    if(fromValue.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for(UnknownField uf : fromValue.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    this.mRequestId = fromValue.mRequestId;

    if(fromValue.mUploadFiles != null) {
List<UploadFile> tmpList0 = new ArrayList<UploadFile>();
for(UploadFile tmpValue0 : fromValue.mUploadFiles) {
  if(tmpValue0 != null) {
    tmpList0.add(tmpValue0.copy());
  }
}
      this.mUploadFiles = tmpList0;
    }
  }

  public UploadResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static UploadResponse init(){
    return new UploadResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new UploadResponse(this);
  }

  public UploadResponse copy() {
    return new UploadResponse(this);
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
    return "UploadResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.UploadResponse";
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      out.writeValue(this.$fieldIsSet);
      out.writeValue(this.mRequestId);
      out.writeValue(this.mUploadFiles);
    }

    // Fields have no numeric ids; only name lookup can match.
    private static int ridlFieldIndex(int id) {
         // With -1 matching no case in read, id-tagged entries are kept as unknown fields.
         return -1;
    }

    /**
     * Uses the same first-character switch followed by equals: "requestId" returns 0,
     * "uploadFiles" returns 1, and anything else returns -1.
     */
    private static int ridlFieldIndex(final String name) {
        int fieldIndex = -1;
        if(name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'r': {
                    if (name.equals($NAME_REQUESTID)) {
                        fieldIndex = UploadResponse.$INDEX_REQUESTID;
                    }
                    break;
                }
                case 'u': {
                    if (name.equals($NAME_UPLOADFILES)) {
                        fieldIndex = UploadResponse.$INDEX_UPLOADFILES;
                    }
                    break;
                }
            }
        }
        return fieldIndex;
    }

  public static RidlValueFactory<UploadResponse> ridlFactory(){
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<UploadResponse> {
    public UploadResponse getValue() throws RidlProtocolException {
      return new UploadResponse();
    }
  }

  public UploadResponse setRequestId(java.lang.String value){
    this.mRequestId = value;
    this.$fieldIsSet[$INDEX_REQUESTID] = this.mRequestId != null;
    return this;
  }

  public java.lang.String getRequestId(){
    return this.mRequestId;
  }

  public void fieldUnsetRequestId(){
    this.$fieldIsSet[$INDEX_REQUESTID] = false;
    this.mRequestId = null;
  }

  public boolean fieldIsSetRequestId(){
    return this.$fieldIsSet[$INDEX_REQUESTID];
  }

  /**
   * Stores the given list itself, not a copy; a null list clears the flag.
   */
  public UploadResponse setUploadFiles(List<UploadFile> value){
    this.mUploadFiles = value;
    this.$fieldIsSet[$INDEX_UPLOADFILES] = this.mUploadFiles != null;
    return this;
  }

  public List<UploadFile> getUploadFiles(){
    return this.mUploadFiles;
  }

  public void fieldUnsetUploadFiles(){
    this.$fieldIsSet[$INDEX_UPLOADFILES] = false;
    this.mUploadFiles = null;
  }

  public boolean fieldIsSetUploadFiles(){
    return this.$fieldIsSet[$INDEX_UPLOADFILES];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
      if(reader.isStructBegin() == false) { throw new RidlProtocolException("expecting struct begin for 'UploadResponse'"); }
      reader.consume();

      while(reader.isStructEnd() == false) {
          if(reader.isTag() == false) { throw new RidlProtocolException("expecting tag for struct 'UploadResponse'"); }
              final RidlTag tag = reader.getTag();
              final int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

          switch (fieldIndex) {
              case $INDEX_REQUESTID: {
                    if(reader.isString()) {
                        setRequestId(reader.getStringValue());
                    } else if(reader.isNull()) {
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting string for UploadResponse.requestId"); }
                    break;
                  }

              case $INDEX_UPLOADFILES: {
                    if(reader.isListBegin()) {
  // After the list begin is consumed, the reported size serves only as the initial capacity and is
  // clamped to 0 when negative. The loop runs until the list end regardless of that size.
  reader.consume();
  int tmpSize0 = reader.getListSize();
  if(tmpSize0 < 0) { tmpSize0 = 0; }
  List<UploadFile> tmp0 = new ArrayList<UploadFile>(tmpSize0);

  // Null list entries are skipped.
  while(reader.isListEnd() == false) {
      if(reader.isStructBegin()) {
          // Each element is read by UploadFile.read, which checks and consumes that element's own
          // struct begin and end.
          UploadFile tmp1 = new UploadFile();
          tmp1.read(reader);
          tmp0.add(tmp1);
      } else if(reader.isNull()) {
          reader.consume();
      } else { throw new RidlProtocolException("expecting UploadFile for UploadResponse.uploadFiles"); }
  }

  // The list is stored only after every element has been read. An exception inside the loop
  // therefore leaves the field as it was.
  setUploadFiles(tmp0);
  reader.consume();
                    } else if(reader.isNull()) {
                        // A null list is consumed and ignored, so the field keeps its previous
                        // value and flag.
                        reader.consume();
                    } else { throw new RidlProtocolException("expecting list<UploadFile> for UploadResponse.uploadFiles"); }
                    break;
                  }

              default: {
                  // Keep unrecognised fields so they survive a write round-trip.
                  if(this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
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

    if(this.mRequestId != null && this.$fieldIsSet[0]) {
      writer.writeTag($NAME_REQUESTID);
      writer.writeString(this.mRequestId);
    }

    if(this.mUploadFiles != null && this.$fieldIsSet[1]) {
      writer.writeTag($NAME_UPLOADFILES);
// Counts the non-null entries first because writeListBegin needs the element count before any
// element is written. For example, [a, null, b] is written as a list of 2.
int tmpCount0 = 0;
for(UploadFile tmpV0 : this.mUploadFiles) {
  if(tmpV0 != null) { tmpCount0++; }
}
writer.writeListBegin(tmpCount0);
for(UploadFile tmpV0 : this.mUploadFiles) {
  if(tmpV0 != null) {
    tmpV0.write(writer);
  }
}
writer.writeListEnd();
    }

    // Unknown fields follow the known ones, so a struct that was read and then written keeps them.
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
