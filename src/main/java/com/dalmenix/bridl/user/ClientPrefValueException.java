/*
 * Defines an exception in the user namespace holding one optional string field, info, which
 * getMessage also returns. The field is carried over RIDL streams by read and write, over Android
 * parcels by writeToParcel and the private Parcel constructor used by CREATOR, and into new
 * instances by the copy constructor. fieldIsSet holds a single flag for info that setInfo and
 * fieldUnsetInfo keep in step with mInfo. Tags read cannot map are collected in unknownFields, and
 * write emits them after info.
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

public class ClientPrefValueException extends UserServiceException implements android.os.Parcelable {

  /**
   * Element 0 tells whether info is set; write needs it true and mInfo non-null to emit info.
   */
  private boolean[] fieldIsSet = new boolean[1];

  /**
   * Created lazily by read on the first unmapped tag, so it may be null; it is not parcelled, so
   * parcelling drops it.
   */
  private List<UnknownField> unknownFields;

  private String mInfo;

  public ClientPrefValueException() {
    super();
  }

  /**
   * Must read fieldIsSet and then mInfo, the order writeToParcel writes them.
   */
  private ClientPrefValueException(Parcel in) {
    ClassLoader cl = ClientPrefValueException.class.getClassLoader();
    fieldIsSet = (boolean[]) in.readValue(cl);
    mInfo = (String) in.readValue(cl);
  }

  /**
   * Unknown fields are copied one by one into a new list, so the copy owns its own list. Because
   * only the implicit no-argument superclass constructor runs, superclass state such as a cause
   * does not reach the copy.
   */
  public ClientPrefValueException(final ClientPrefValueException that) {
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
   * No info is set, so getMessage yields null even with a cause.
   */
  public ClientPrefValueException(java.lang.Exception cause) {
    super(cause);
  }

  /**
   * setInfo puts the message into info, so getMessage returns it; a null message leaves the flag
   * false.
   */
  public ClientPrefValueException(java.lang.String message, java.lang.Exception cause) {
    super(message, cause);
    this.setInfo(message);
  }

  public ClientPrefValueException(java.lang.Throwable cause) {
    super(cause);
  }

  public ClientPrefValueException(final RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ClientPrefValueException init() {
    return new ClientPrefValueException();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ClientPrefValueException(this);
  }

  public ClientPrefValueException copy() {
    return new ClientPrefValueException(this);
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
    return "ClientPrefValueException";
  }

  @Override
  public String ridlTypeName() {
    return "user.ClientPrefValueException";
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

  public static RidlValueFactory<ClientPrefValueException> ridlFactory() {
    return new Factory();
  }

  @Override
  public String getMessage() {
    return mInfo;
  }

  public ClientPrefValueException setInfo(final String value) {
    mInfo = value;
    // A null argument clears the flag, the same state fieldUnsetInfo produces.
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
      throw new RidlProtocolException("expecting struct begin for 'ClientPrefValueException'");
    }
    // Consumes struct begin; the loop then handles tag and value pairs until struct end.
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ClientPrefValueException'");
      }
      final RidlTag tag = reader.getTag();
      final int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (fieldIndex) {
        case 0:
          if (reader.isString()) {
            this.setInfo(reader.getStringValue());
          } else if (reader.isNull()) {
            // A null value is skipped by consuming it, and info remains unset.
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for ClientPrefValueException.info");
          }
          break;
        default:
          if (unknownFields == null) {
            unknownFields = new ArrayList<UnknownField>();
          }
          // The value is consumed by RidlAnyValue.readValue, so the next iteration sees the
          // following tag.
          unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    // Consumes the struct end that exited the loop.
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

  public static final Parcelable.Creator<ClientPrefValueException> CREATOR = new Parcelable.Creator<ClientPrefValueException>() {

    @Override
    public ClientPrefValueException createFromParcel(final Parcel in) {
      return new ClientPrefValueException(in);
    }

    @Override
    public ClientPrefValueException[] newArray(final int size) {
      return new ClientPrefValueException[size];
    }
  };

  /**
   * Returns new empty instances via init for generic RIDL value creation.
   */
  private static class Factory implements RidlValueFactory<ClientPrefValueException> {

    @Override
    public ClientPrefValueException getValue() throws RidlProtocolException {
      return ClientPrefValueException.init();
    }
  }
}
