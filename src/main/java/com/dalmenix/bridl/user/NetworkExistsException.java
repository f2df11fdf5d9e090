/*
 * Represents a user-service error carrying an optional network id, and serialises it to and from
 * the ridl wire protocol and Android parcels. The id doubles as the exception message: getMessage
 * returns it, and the constructor taking a message and an exception stores that message as the id.
 * read maps the "id" tag to the field. It keeps every other tag, including any with a numeric id,
 * as an UnknownField that write emits after the id. validate checks nothing, so an exception
 * without an id is accepted both when read and when written.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class NetworkExistsException extends UserServiceException implements Parcelable {
  private static final String $NAME_ID = "id";

  private static final int $INDEX_ID = 0;

  private String mId;

  /**
   * Single set flag for id, true only while mId is non-null.
   */
  private boolean[] $fieldIsSet = new boolean[1];

  private List<UnknownField> $unknownFields;

  public static final Parcelable.Creator<NetworkExistsException> CREATOR = new Parcelable.Creator<NetworkExistsException>() {
    public NetworkExistsException createFromParcel(Parcel in) {
      return new NetworkExistsException(in);
    }

    public NetworkExistsException[] newArray(int size) {
      return new NetworkExistsException[size];
    }
  };

  public NetworkExistsException() {
  }

  /**
   * Reads the flags and then the id, matching the order used in writeToParcel.
   */
  private NetworkExistsException(Parcel in) {
    ClassLoader cl = NetworkExistsException.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
    mId = (String)in.readValue(cl);
  }

  /**
   * Builds the new instance with the no-argument superclass constructor, so only the id, the set
   * flag and freshly copied unknown fields carry over. The id string is shared, since it is
   * immutable.
   */
  public NetworkExistsException(NetworkExistsException that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mId = that.mId;
  }

  /**
  * Pass through to Exception
  */
  public NetworkExistsException(Exception e) {
    // Leaves the id unset, so getMessage returns null for exceptions built this way.
    super(e);
  }

  /**
  * Pass through to Exception
  */
  public NetworkExistsException(String msg,Exception e) {
    // Also stores msg as the id; a null msg leaves the id unset and getMessage returns null.
    super(msg, e);
    setId(msg);
  }

  /**
  * Pass through to Exception
  */
  public NetworkExistsException(Throwable cause) {
    super(cause);
  }

  public NetworkExistsException(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    this.read(reader);
  }

  public static NetworkExistsException init() {
    return new NetworkExistsException();
  }

  public RidlValue ridlCopy() {
    return new NetworkExistsException(this);
  }

  public NetworkExistsException copy() {
    return new NetworkExistsException(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NetworkExistsException";
  }

  public String ridlTypeName() {
    return "user.NetworkExistsException";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mId);
  }

  /**
   * No field is matched by numeric id, so any id-bearing tag is stored as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Only "id" matches. A name such as "ip" passes the 'i' case but fails equals and returns -1, as
   * do null and empty names.
   */
  private static int ridlFieldIndex(String name) {
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'i':
          if (name.equals($NAME_ID)) {
            return $INDEX_ID;
          }
          break;
      }
    }
    return -1;
  }

  public static RidlValueFactory<NetworkExistsException> ridlFactory() {
    return new $Factory();
  }

  /**
   * Reports the id rather than any text given to the superclass constructors.
   */
  @Override public String getMessage() {
    return mId;
  }

  public NetworkExistsException setId(String id) {
    mId = id;
    $fieldIsSet[0] = mId != null;
    return this;
  }

  public String getId() {
    return mId;
  }

  public void fieldUnsetId() {
    $fieldIsSet[0] = false;
    mId = null;
  }

  public boolean fieldIsSetId() {
    return $fieldIsSet[0];
  }

  /**
   * Same tag loop as the other structs. A null id is consumed and left unset, which validate
   * accepts, and every unrecognised tag is kept in order as an unknown field.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'NetworkExistsException'");
    reader.consume();
    for (;;) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }
      if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'NetworkExistsException'");
      RidlTag tag = reader.getTag();
      final int $index;
      if (tag.hasId()) {
        $index = ridlFieldIndex(tag.getId());
      } else {
        $index = ridlFieldIndex(tag.getName());
      }
      switch ($index) {
        case $INDEX_ID: {
          if (reader.isString()) {
            setId(reader.getStringValue());
            break;
          }
          if (reader.isNull()) {
            reader.consume();
            break;
          }
          throw new RidlProtocolException("expecting string for NetworkExistsException.id");
        }
        default: {
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
        }
      }
    }
    this.validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    this.validate();
    writer.writeStructBegin();
    // Omits the tag entirely when no id is set, instead of writing a null value.
    if (mId != null && $fieldIsSet[0]) {
      writer.writeTag($NAME_ID);
      writer.writeString(mId);
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
  }

  private static class $Factory implements RidlValueFactory<NetworkExistsException> {
    public NetworkExistsException getValue() throws RidlProtocolException {
      return new NetworkExistsException();
    }
  }
}
