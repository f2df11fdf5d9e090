/*
 * Carries a ridl response struct with a required boolean, confirmed, and an optional nested
 * Address. The struct moves between RidlProtocolReader and RidlProtocolWriter streams, copies and
 * Android Parcels. Presence flags in fieldIsSet track which fields were given. Validate requires
 * only confirmed, so read rejects input that lacks it and write refuses to emit a struct without
 * it. The nested Address is read and written through its own read and write methods within this
 * struct. Tags this struct does not recognise are kept in unknownFields and written again after
 * the known fields.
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

public class ConfirmExternalAddressResponse extends RidlValueBase
    implements Parcelable {

  public static final Parcelable.Creator<ConfirmExternalAddressResponse> CREATOR = new Parcelable.Creator<ConfirmExternalAddressResponse>() {

    public ConfirmExternalAddressResponse createFromParcel(Parcel in) {
      return new ConfirmExternalAddressResponse(in);
    }

    public ConfirmExternalAddressResponse[] newArray(int size) {
      return new ConfirmExternalAddressResponse[size];
    }
  };

  /**
   * Two presence flags: slot 0 for address and slot 1 for confirmed. A boolean cannot be null, so
   * the flag is the only way to tell false from unset.
   */
  private boolean fieldIsSet[] = new boolean[2];
  private boolean mConfirmed;
  private Address mAddress;
  private List<UnknownField> unknownFields;

  public ConfirmExternalAddressResponse() {
  }

  /**
   * Reads in the same order writeToParcel writes: flags, then confirmed, then address. writeValue
   * stores the boolean boxed, and the cast here unboxes it.
   */
  private ConfirmExternalAddressResponse(Parcel in) {
    ClassLoader cl = ConfirmExternalAddressResponse.class.getClassLoader();
    fieldIsSet = (boolean[]) in.readValue(cl);
    mConfirmed = (Boolean) in.readValue(cl);
    mAddress = (Address) in.readValue(cl);
  }

  /**
   * Copies the flag contents, every unknown field, and the nested Address through its copy method,
   * so the two objects share none of these.
   */
  public ConfirmExternalAddressResponse(ConfirmExternalAddressResponse that) {
    System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);
    if (that.unknownFields != null) {
      this.unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        unknownFields.add(new UnknownField(uf));
      }
    }
    mConfirmed = that.mConfirmed;
    if (that.mAddress != null) {
      mAddress = that.mAddress.copy();
    }
  }

  public ConfirmExternalAddressResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ConfirmExternalAddressResponse init() {
    return new ConfirmExternalAddressResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ConfirmExternalAddressResponse(this);
  }

  public ConfirmExternalAddressResponse copy() {
    return new ConfirmExternalAddressResponse(this);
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
    return "ConfirmExternalAddressResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.ConfirmExternalAddressResponse";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(fieldIsSet);
    out.writeValue(mConfirmed);
    out.writeValue(mAddress);
  }

  /**
   * The index order (address 0, confirmed 1) only chooses the flag slots; write emits confirmed
   * first regardless.
   */
  private static final int INDEX_ADDRESS = 0;
  private static final int INDEX_CONFIRMED = 1;
  private static final String NAME_ADDRESS = "address";
  private static final String NAME_CONFIRMED = "confirmed";

  /**
   * No numeric id is mapped, so every id-tagged entry becomes an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Switches on the first character, then compares the full name. "address" gives 0 and
   * "confirmed" gives 1. "confirmKey" enters the 'c' case but fails equals, so it gives -1.
   */
  private static int ridlFieldIndex(String name) {
    switch (name == null || name.length() == 0 ? -1 : name.charAt(0)) {

      case 'a':
        if (name.equals("address")) {
          return INDEX_ADDRESS;
        }
        break;

      case 'c':
        if (name.equals("confirmed")) {
          return INDEX_CONFIRMED;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<ConfirmExternalAddressResponse> ridlFactory() {
    return new Factory();
  }

  // confirmed
  public ConfirmExternalAddressResponse setConfirmed(boolean confirmed) {
    // Marks the field set even when the value is false, so setConfirmed(false) satisfies validate.
    mConfirmed = confirmed;
    fieldIsSet[INDEX_CONFIRMED] = true;
    return this;
  }

  public boolean isConfirmed() {
    return mConfirmed;
  }

  /**
   * Resets the value to false and clears the flag; validate then fails until setConfirmed is
   * called again.
   */
  public void fieldUnsetConfirmed() {
    fieldIsSet[INDEX_CONFIRMED] = false;
    mConfirmed = false;
  }

  public boolean fieldIsSetConfirmed() {
    return fieldIsSet[INDEX_CONFIRMED];
  }

  // address
  public ConfirmExternalAddressResponse setAddress(Address address) {
    // A null address clears the flag, so write leaves out the address tag.
    mAddress = address;
    fieldIsSet[INDEX_ADDRESS] = mAddress != null;
    return this;
  }

  public Address getAddress() {
    return mAddress;
  }

  public void fieldUnsetAddress() {
    fieldIsSet[INDEX_ADDRESS] = false;
    mAddress = null;
  }

  public boolean fieldIsSetAddress() {
    return fieldIsSet[INDEX_ADDRESS];
  }

  // protocol

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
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

      // Both lookups return -1 for an unmatched tag, which sends it to the default branch.
      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case INDEX_CONFIRMED:
          if (reader.isBoolean()) {
            setConfirmed(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for " + ridlShortTypeName() + "." + NAME_CONFIRMED);
          }
          break;
        case INDEX_ADDRESS:
          // A new Address reads the nested value from the same reader and is then stored through
          // setAddress, which sets its flag.
          if (reader.isStructBegin()) {
            com.dalmenix.bridl.user.Address address = new com.dalmenix.bridl.user.Address();
            address.read(reader);
            setAddress(address);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting Address for " + ridlShortTypeName() + "." + NAME_ADDRESS);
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

    // Called after the closing struct end has been consumed; it fails if no confirmed tag with a
    // boolean value was seen.
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Checked first, so an unset confirmed throws before the struct begin is written.
    validate();

    writer.writeStructBegin();

    // Always written, since validate has just guaranteed it is set.
    writer.writeTag("confirmed");
    writer.writeBoolean(mConfirmed);

    // Address is optional. Its tag is written only when the value is present and flagged;
    // otherwise the tag is left out rather than written as null.
    if (mAddress != null && fieldIsSet[INDEX_ADDRESS]) {
      writer.writeTag("address");
      mAddress.write(writer);
    }

    // Unknown fields are appended after the known ones, in the order read collected them.
    if (unknownFields != null) {
      for (UnknownField field : unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!fieldIsSet[INDEX_CONFIRMED]) {
      throw new RidlProtocolException("Required field 'confirmed' for struct '" + ridlShortTypeName()+ "' is unset");
    }
  }

  /**
   * getValue returns an empty response with both flags clear.
   */
  private static class Factory implements RidlValueFactory<ConfirmExternalAddressResponse> {
    @Override
    public ConfirmExternalAddressResponse getValue() throws RidlProtocolException {
      return new ConfirmExternalAddressResponse();
    }
  }

}
