/*
 * Holds a drawing-info response with four optional fields: size, a list of objects, a canvas URL
 * and an original URL. It moves them between three forms: a RIDL protocol stream through read and
 * write, an Android Parcel through writeToParcel and the private Parcel constructor, and a deep
 * copy through the copy constructor. A boolean array indexed by the $INDEX constants records which
 * fields are set. Setters set a field's flag only for a non-null value, and write emits a field
 * only when it is both non-null and flagged. read matches tags by name and keeps any tag it cannot
 * match, which write re-emits after the known fields.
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

@SuppressWarnings("serial")
public class GetDrawingInfoResponse extends RidlValueBase implements Parcelable {

  /**
   * Holds one set-flag per field at the position given by its $INDEX constant, so the length 4 has
   * to equal the number of fields.
   */
  private boolean[] $fieldIsSet = new boolean[4];
  /**
   * Stays null until read meets a tag it cannot map; after that it holds each such tag with its
   * raw value so that write can emit them again.
   */
  private List<UnknownField> $unknownFields;

  // $INDEX_XXX constants must be in sync with $NAME_XXX constants
  private static final int $INDEX_CANVASURL = 0; private static final String $NAME_CANVASURL = "canvasUrl";
  private static final int $INDEX_OBJECTS = 1; private static final String $NAME_OBJECTS = "objects";
  private static final int $INDEX_ORIGINALURL = 2; private static final String $NAME_ORIGINALURL = "originalUrl";
  private static final int $INDEX_SIZE = 3; private static final String $NAME_SIZE = "size";

  private DSize mSize;
  private List<DObject> mObjects;
  private String mCanvasUrl;
  private String mOriginalUrl;

  public GetDrawingInfoResponse() {
  }


  /**
   * Reads in exactly the order writeToParcel writes (flags, size, objects, canvas URL, original
   * URL), so reordering only one side assigns values to the wrong fields or fails the casts.
   * Unknown fields are not in the parcel, so they are absent after a parcel round trip.
   */
  private GetDrawingInfoResponse(Parcel in) {
    final ClassLoader cl = GetDrawingInfoResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mSize = (DSize) in.readValue(cl);
    mObjects = (List) in.readValue(cl);
    mCanvasUrl = (String) in.readValue(cl);
    mOriginalUrl = (String) in.readValue(cl);
  }

  /**
   * Copies the flags with arraycopy and copies each unknown field, the size and each list element
   * into new objects; the strings are shared. Null list entries are skipped, so a source list [a,
   * null, b] becomes a two-element copy [a', b'].
   */
  public GetDrawingInfoResponse(GetDrawingInfoResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }
    if (that.mSize != null) {
      this.mSize = that.mSize.copy();
    }
    if (that.mObjects != null) {
      List<DObject> tmpList0 = new ArrayList<DObject>();
      for (DObject tmpValue0 : that.mObjects) {
        if (tmpValue0 != null) {
          tmpList0.add(tmpValue0.copy());
        }
      }
      this.mObjects = tmpList0;
    }
    this.mCanvasUrl = that.mCanvasUrl;
    this.mOriginalUrl = that.mOriginalUrl;
  }

  /**
   * Starts from the empty state and fills it from the stream, so any field missing from the stream
   * stays unset; a malformed struct throws from read.
   */
  public GetDrawingInfoResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    this.read(reader);
  }

  public static GetDrawingInfoResponse init() {
    return new GetDrawingInfoResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetDrawingInfoResponse(this);
  }

  public GetDrawingInfoResponse copy() {
    return new GetDrawingInfoResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "GetDrawingInfoResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetDrawingInfoResponse";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mSize);
    out.writeValue(mObjects);
    out.writeValue(mCanvasUrl);
    out.writeValue(mOriginalUrl);
  }

  public static final Creator<GetDrawingInfoResponse> CREATOR = new Creator<GetDrawingInfoResponse>() {
    @Override
    public GetDrawingInfoResponse createFromParcel(Parcel source) {
      return new GetDrawingInfoResponse(source);
    }

    @Override
    public GetDrawingInfoResponse[] newArray(int size) {
      return new GetDrawingInfoResponse[size];
    }
  };

  /**
   * Numeric tag ids map to no field, so in read a tag carrying an id always lands in the
   * unknown-field list.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Switching on the first character limits how many equals calls are made. For example "objects"
   * and "originalUrl" both reach case 'o' and are told apart only by the full comparison. A null
   * or empty name returns -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'c':
        if (name.equals($NAME_CANVASURL)) {
          return $INDEX_CANVASURL;
        }
        break;
      case 'o':
        if (name.equals($NAME_OBJECTS)) {
          return $INDEX_OBJECTS;
        }
        if (name.equals($NAME_ORIGINALURL)) {
          return $INDEX_ORIGINALURL;
        }
        break;
      case 's':
        if (name.equals($NAME_SIZE)) {
          return $INDEX_SIZE;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<GetDrawingInfoResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * A null argument clears the flag as well, so setSize(null) leaves the same state as
   * fieldUnsetSize.
   */
  public GetDrawingInfoResponse setSize(DSize size) {
    this.mSize = size;
    this.$fieldIsSet[$INDEX_SIZE] = mSize != null;
    return this;
  }

  public DSize getSize() {
    return this.mSize;
  }

  public void fieldUnsetSize() {
    this.$fieldIsSet[$INDEX_SIZE] = false;
    this.mSize = null;
  }

  public boolean fieldIsSetSize() {
    return this.$fieldIsSet[$INDEX_SIZE];
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show up here
   * and in write.
   */
  public GetDrawingInfoResponse setObjects(List<DObject> objects) {
    this.mObjects = objects;
    this.$fieldIsSet[$INDEX_OBJECTS] = mObjects != null;
    return this;
  }

  public List<DObject> getObjects() {
    return this.mObjects;
  }

  public void fieldUnsetObjects() {
    this.$fieldIsSet[$INDEX_OBJECTS] = false;
    this.mObjects = null;
  }

  public boolean fieldIsSetObjects() {
    return this.$fieldIsSet[$INDEX_OBJECTS];
  }

  public GetDrawingInfoResponse setCanvasUrl(String canvasUrl) {
    this.mCanvasUrl = canvasUrl;
    this.$fieldIsSet[$INDEX_CANVASURL] = mCanvasUrl != null;
    return this;
  }

  public String getCanvasUrl() {
    return this.mCanvasUrl;
  }

  public void fieldUnsetCanvasUrl() {
    this.$fieldIsSet[$INDEX_CANVASURL] = false;
    this.mCanvasUrl = null;
  }

  public boolean fieldIsSetCanvasUrl() {
    return this.$fieldIsSet[$INDEX_CANVASURL];
  }

  public GetDrawingInfoResponse setOriginalUrl(String originalUrl) {
    this.mOriginalUrl = originalUrl;
    this.$fieldIsSet[$INDEX_ORIGINALURL] = mOriginalUrl != null;
    return this;
  }

  public String getOriginalUrl() {
    return this.mOriginalUrl;
  }

  public void fieldUnsetOriginalUrl() {
    this.$fieldIsSet[$INDEX_ORIGINALURL] = false;
    this.mOriginalUrl = null;
  }

  public boolean fieldIsSetOriginalUrl() {
    return this.$fieldIsSet[$INDEX_ORIGINALURL];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetDrawingInfoResponse'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetDrawingInfoResponse'");
      }
      RidlTag tag = reader.getTag();
      // A tag with an id goes to the int overload, which returns -1, so only named tags can reach
      // the field cases.
      final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case GetDrawingInfoResponse.$INDEX_CANVASURL:
          if (reader.isString()) {
            this.setCanvasUrl(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetDrawingInfoResponse.canvasUrl");
          }
          break;
        case GetDrawingInfoResponse.$INDEX_OBJECTS:
          if (reader.isListBegin()) {
            reader.consume();
            // The announced size serves only as the initial capacity, clamped to 0 when not
            // positive. The loop itself runs until the list-end marker.
            final int size0 = reader.getListSize();
            List<DObject> tmp0 = new ArrayList<DObject>(size0 > 0 ? size0 : 0);
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                DObject tmp1 = new DObject();
                tmp1.read(reader);
                tmp0.add(tmp1);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting DObject for GetDrawingInfoResponse.objects");
              }
            }
            // The field is set only after the whole list has been read, and then the list-end
            // marker is consumed.
            this.setObjects(tmp0);
            reader.consume();
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting list<DObject> for GetDrawingInfoResponse.objects");
          }
          break;
        case GetDrawingInfoResponse.$INDEX_ORIGINALURL:
          if (reader.isString()) {
            this.setOriginalUrl(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetDrawingInfoResponse.originalUrl");
          }
          break;
        case GetDrawingInfoResponse.$INDEX_SIZE:
          if (reader.isStructBegin()) {
            DSize tmp0 = new DSize();
            tmp0.read(reader);
            this.setSize(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting DSize for GetDrawingInfoResponse.size");
          }
          break;
        // For a tag that maps to no field, the value is read generically and stored with its tag
        // instead of failing.
        default:
          if (this.$unknownFields == null) {
            this.$unknownFields = new ArrayList<UnknownField>();
          }
          this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct-end marker before validating. validate checks nothing for this type.
    reader.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    // The output order is size, objects, canvas URL, original URL, whatever order the fields
    // arrived in. A field is written only when it is non-null and its flag is set.
    if (mSize != null && $fieldIsSet[$INDEX_SIZE]) {
      writer.writeTag($NAME_SIZE);
      mSize.write(writer);
    }
    if (mObjects != null && $fieldIsSet[$INDEX_OBJECTS]) {
      writer.writeTag($NAME_OBJECTS);
      writer.writeListBegin(mObjects.size());
      for (DObject tmp0 : mObjects) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }
    if (mCanvasUrl != null && $fieldIsSet[$INDEX_CANVASURL]) {
      writer.writeTag($NAME_CANVASURL);
      writer.writeString(mCanvasUrl);
    }
    if (mOriginalUrl != null && $fieldIsSet[$INDEX_ORIGINALURL]) {
      writer.writeTag($NAME_ORIGINALURL);
      writer.writeString(mOriginalUrl);
    }
    // Unknown fields go after the known ones, in the order read collected them.
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * This type has no required fields, so validate accepts every state even though read and write
   * both call it.
   */
  public void validate() throws RidlProtocolException {
  }

  /**
   * Returned by ridlFactory so generic RIDL code can obtain an empty instance without naming this
   * class.
   */
  private static class $Factory implements RidlValueFactory<GetDrawingInfoResponse> {
    @Override
    public GetDrawingInfoResponse getValue() throws RidlProtocolException {
      return new GetDrawingInfoResponse();
    }
  }

}
