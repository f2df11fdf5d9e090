/*
 * Defines an exception in the user namespace that carries one optional string field, info, which
 * is also what getMessage returns. The value moves along three paths: RIDL streams through read
 * and write, Android parcels through writeToParcel and the private Parcel constructor behind
 * CREATOR, and in-memory copies through the copy constructor. A one-slot fieldIsSet array records
 * whether info is set, and setInfo and fieldUnsetInfo keep it in step. Tags that read does not map
 * to a field are kept in unknownFields so that write can emit them again.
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

public class ClientPrefKeyException extends UserServiceException implements android.os.Parcelable {

  /**
   * Slot 0 is the presence flag for info; write emits info only when this flag is true and mInfo
   * is non-null.
   */
  private boolean[] fieldIsSet = new boolean[1];

  /**
   * Stays null until read meets an unmapped tag, so callers of unknownFields() must handle null.
   * It is not parcelled, so a parcel round trip drops it.
   */
  private List<UnknownField> unknownFields;

  private String mInfo;

  public ClientPrefKeyException() {
    super();
  }

  /**
   * Reads in the same order writeToParcel wrote, fieldIsSet then mInfo; changing either order
   * breaks unparcelling.
   */
  private ClientPrefKeyException(Parcel in) {
    ClassLoader cl = ClientPrefKeyException.class.getClassLoader();
    fieldIsSet = (boolean[]) in.readValue(cl);
    mInfo = (String) in.readValue(cl);
  }

  /**
   * Deep-copies each unknown field into a new list, so edits to the copy's list do not reach the
   * source. The implicit no-argument superclass constructor runs, so superclass state such as a
   * cause is not carried over.
   */
  public ClientPrefKeyException(final ClientPrefKeyException that) {
    System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);
    if (that.unknownFields != null) {
      unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        unknownFields.add(new UnknownField(uf));
      }
    }
    mInfo = that.mInfo;
  }

  /**
   * Leaves info unset, so getMessage returns null even though a cause is given.
   */
  public ClientPrefKeyException(java.lang.Exception cause) {
    super(cause);
  }

  /**
   * Routing the message through setInfo makes getMessage return it and sets the flag; a null
   * message leaves info unset.
   */
  public ClientPrefKeyException(java.lang.String message, java.lang.Exception cause) {
    super(message, cause);
    this.setInfo(message);
  }

  public ClientPrefKeyException(java.lang.Throwable cause) {
    super(cause);
  }

  public ClientPrefKeyException(final RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ClientPrefKeyException init() {
    return new ClientPrefKeyException();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ClientPrefKeyException(this);
  }

  public ClientPrefKeyException copy() {
    return new ClientPrefKeyException(this);
  }

  public List<UnknownField> unknownFields() {
    return unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "ClientPrefKeyException";
  }

  @Override
  public String ridlTypeName() {
    return "user.ClientPrefKeyException";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(fieldIsSet);
    out.writeValue(mInfo);
  }

  private static final String NAME_INFO = "info";

  private static final int INDEX_INFO = 0;

  @SuppressWarnings("unused")
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  @SuppressWarnings("unused")
  private static int ridlFieldIndex(String name) {
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'i':
          if (name.equals(NAME_INFO)) {
            return INDEX_INFO;
          }
          // fall-through
        default:
          return -1;
      }
    } else {
      return -1;
    }
  }

  public static RidlValueFactory<ClientPrefKeyException> ridlFactory() {
    return new Factory();
  }

  @Override
  public String getMessage() {
    return mInfo;
  }

  public ClientPrefKeyException setInfo(final String value) {
    mInfo = value;
    // A null value clears the flag, so setInfo(null) ends in the same state as fieldUnsetInfo.
    fieldIsSet[0] = mInfo != null;
    return this;
  }

  public String getInfo() {
    return mInfo;
  }

  public void fieldUnsetInfo() {
    fieldIsSet[0] = false;
    mInfo = null;
  }

  public boolean fieldIsSetInfo() {
    return fieldIsSet[0];
  }

  @Override
  public void read(final RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ClientPrefKeyException'");
    }
    // Consumes struct begin; the loop then reads tag and value pairs until struct end.
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ClientPrefKeyException'");
      }
      final RidlTag tag = reader.getTag();
      final int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (fieldIndex) {
        case 0:
          if (reader.isString()) {
            this.setInfo(reader.getStringValue());
          } else if (reader.isNull()) {
            // A null value is consumed without calling setInfo, so info stays unset.
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for ClientPrefKeyException.info");
          }
          break;
        default:
          if (unknownFields == null) {
            unknownFields = new ArrayList<UnknownField>();
          }
          // readValue consumes the value that follows the tag, which keeps the loop aligned on the
          // next tag.
          unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    // Consumes the struct end that stopped the loop.
    reader.consume();
    validate();
  }

  @Override
  public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    if (mInfo != null && fieldIsSet[0]) {
      writer.writeTag(NAME_INFO);
      writer.writeString(mInfo);
    }
    if (unknownFields != null) {
      for (UnknownField field : unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
  }

  public static final Parcelable.Creator<ClientPrefKeyException> CREATOR = new Parcelable.Creator<ClientPrefKeyException>() {

    @Override
    public ClientPrefKeyException createFromParcel(final Parcel in) {
      return new ClientPrefKeyException(in);
    }

    @Override
    public ClientPrefKeyException[] newArray(final int size) {
      return new ClientPrefKeyException[size];
    }
  };

  /**
   * Hands out empty instances through init for generic RIDL value creation.
   */
  private static class Factory implements RidlValueFactory<ClientPrefKeyException> {

    @Override
    public ClientPrefKeyException getValue() throws RidlProtocolException {
      return ClientPrefKeyException.init();
    }
  }
}
