/*
 * Holds one required string, confirmKey, as a ridl struct value. The value can be read from a
 * RidlProtocolReader, written to a RidlProtocolWriter, copied, or sent through an Android Parcel.
 * Setters keep the fieldIsSet flags in step with the value. Read ends with validate and write
 * starts with it, so a struct without a key is rejected in both directions. Tags this struct does
 * not recognise are kept in unknownFields and written back after confirmKey, so extra fields pass
 * through without being dropped.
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

public class ConfirmExternalAddressRequest extends RidlValueBase
    implements Parcelable {

  public static final Parcelable.Creator<ConfirmExternalAddressRequest> CREATOR = new Parcelable.Creator<ConfirmExternalAddressRequest>() {

    public ConfirmExternalAddressRequest createFromParcel(Parcel in) {
      return new ConfirmExternalAddressRequest(in);
    }

    public ConfirmExternalAddressRequest[] newArray(int size) {
      return new ConfirmExternalAddressRequest[size];
    }
  };

  /**
   * Holds one presence flag per field, indexed by the INDEX_ constants; validate checks this flag
   * rather than testing mConfirmKey for null.
   */
  private boolean fieldIsSet[] = new boolean[1];
  private String mConfirmKey;
  /**
   * Stays null until read meets a tag it does not recognise. writeToParcel does not write it and
   * the Parcel constructor does not read it, so a parcelled copy carries no unknown fields.
   */
  private List<UnknownField> unknownFields;

  public ConfirmExternalAddressRequest() {
  }

  /**
   * Must read in the same order writeToParcel writes: the flag array first, then the key.
   */
  private ConfirmExternalAddressRequest(Parcel in) {
    ClassLoader cl = ConfirmExternalAddressRequest.class.getClassLoader();
    fieldIsSet = (boolean[]) in.readValue(cl);
    mConfirmKey = (String) in.readValue(cl);
  }

  /**
   * Copies the flag contents into this object's own array and gives each unknown field its own
   * UnknownField copy, so later changes on either object do not reach the other; the key String
   * reference is shared.
   */
  public ConfirmExternalAddressRequest(ConfirmExternalAddressRequest that) {
    System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);
    if (that.unknownFields != null) {
      this.unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        unknownFields.add(new UnknownField(uf));
      }
    }
    mConfirmKey = that.mConfirmKey;
  }

  public ConfirmExternalAddressRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ConfirmExternalAddressRequest init() {
    return new ConfirmExternalAddressRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ConfirmExternalAddressRequest(this);
  }

  public ConfirmExternalAddressRequest copy() {
    return new ConfirmExternalAddressRequest(this);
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
    return "ConfirmExternalAddressRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.ConfirmExternalAddressRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(fieldIsSet);
    out.writeValue(mConfirmKey);
  }

  private static final int INDEX_CONFIRMKEY = 0;
  private static final String NAME_CONFIRMKEY = "confirmKey";

  /**
   * No numeric tag maps to a field, so every id-tagged entry falls to the default branch of read
   * and is kept as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Switches on the first character, then compares the whole name; a null or empty name gives -1.
   * For example, "confirmed" starts with 'c' but fails the equals test, so it also yields -1.
   */
  private static int ridlFieldIndex(String name) {
    switch (name == null || name.length() == 0 ? -1 : name.charAt(0)) {

      case 'c':
        if (name.equals("confirmKey")) {
          return INDEX_CONFIRMKEY;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<ConfirmExternalAddressRequest> ridlFactory() {
    return new Factory();
  }

  // confirmKey
  public ConfirmExternalAddressRequest setConfirmKey(String confirmKey) {
    // Passing null clears the presence flag, so a later validate, read or write throws.
    mConfirmKey = confirmKey;
    fieldIsSet[INDEX_CONFIRMKEY] = mConfirmKey != null;
    return this;
  }

  public String getConfirmKey() {
    return mConfirmKey;
  }

  public void fieldUnsetConfirmKey() {
    fieldIsSet[INDEX_CONFIRMKEY] = false;
    mConfirmKey = null;
  }

  public boolean fieldIsSetConfirmKey() {
    return fieldIsSet[INDEX_CONFIRMKEY];
  }

  // protocol

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // The reader must be positioned at a struct start. Each pass of the loop handles one tag and
    // its value, until the matching struct end is consumed.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for '" + ridlShortTypeName() + "'");
    }
    reader.consume();

    while (true) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }

      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct '" + ridlShortTypeName() + "'");
      }

      RidlTag tag = reader.getTag();

      // Any unmatched tag, including every id-tagged one, has its value read whole by RidlAnyValue
      // and stored together with its tag.
      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case INDEX_CONFIRMKEY:
          if (reader.isString()) {
            setConfirmKey(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for " + ridlShortTypeName() + "." + NAME_CONFIRMKEY);
          }
          break;

        default:
          if (unknownFields == null) {
            unknownFields = new ArrayList<UnknownField>();
          }
          unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }

    // Runs only after the whole struct has been consumed, so a missing key is reported once the
    // reader is already past the struct.
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Checked before anything is written, so an unset key throws without leaving a partial struct
    // on the writer.
    validate();

    writer.writeStructBegin();

    // Written unconditionally because validate has just guaranteed the key is set.
    writer.writeTag("confirmKey");
    writer.writeString(mConfirmKey);

    // Unknown fields follow the known one, in the order read collected them.
    if (unknownFields != null) {
      for (UnknownField field : unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!fieldIsSet[INDEX_CONFIRMKEY]) {
      throw new RidlProtocolException("Required field 'confirmKey' for struct '" + ridlShortTypeName()+ "' is unset");
    }
  }

  /**
   * getValue builds an empty instance with no fields set.
   */
  private static class Factory implements RidlValueFactory<ConfirmExternalAddressRequest> {
    @Override
    public ConfirmExternalAddressRequest getValue() throws RidlProtocolException {
      return new ConfirmExternalAddressRequest();
    }
  }

}
