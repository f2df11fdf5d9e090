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

public class MarkAsPrimaryAddressRequest extends RidlValueBase implements Parcelable
{
  /**
   * Created lazily on the first unrecognised tag, so it stays null for a value that never saw one;
   * the copy constructor and write both check for null.
   */
  private List<UnknownField> $unknownFields;

  public List<UnknownField> unknownFields() { return $unknownFields; }

  public RidlValue ridlCopy() { return new MarkAsPrimaryAddressRequest(this); }

  public MarkAsPrimaryAddressRequest copy() { return new MarkAsPrimaryAddressRequest(this); }

  public MarkAsPrimaryAddressRequest() {}

  /**
   * Reads in the same order writeToParcel writes: the flag array, then the address. Unknown fields
   * are not part of the parcel, so they come back null.
   */
  private MarkAsPrimaryAddressRequest(Parcel in)
  {
    ClassLoader cl = MarkAsPrimaryAddressRequest.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
    mAddress = (Address)in.readValue(cl);
  }

  public MarkAsPrimaryAddressRequest(MarkAsPrimaryAddressRequest that)
  {
    // Copy this value/values.
    System.arraycopy(that.$fieldIsSet, 0 , $fieldIsSet, 0, $fieldIsSet.length);
    // Each unknown field goes into a new list as a new UnknownField, so changes to either list do
    // not reach the other.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields)
        $unknownFields.add(new UnknownField(uf));
    }
    // A null address stays null; otherwise the address's own copy() is used instead of assigning
    // the reference.
    if (that.mAddress != null)
      this.mAddress = that.mAddress.copy();
  }

  public MarkAsPrimaryAddressRequest(RidlProtocolReader reader) throws RidlProtocolException
  {
    this();
    read(reader);
  }

  public static MarkAsPrimaryAddressRequest init()
  {
    return new MarkAsPrimaryAddressRequest();
  }

  public static final Parcelable.Creator<MarkAsPrimaryAddressRequest> CREATOR = new Parcelable.Creator<MarkAsPrimaryAddressRequest>() {
    public MarkAsPrimaryAddressRequest createFromParcel(Parcel in) {
      return new MarkAsPrimaryAddressRequest(in);
    }

    public MarkAsPrimaryAddressRequest[] newArray(int size) {
      return new MarkAsPrimaryAddressRequest[size];
    }
  };

  public int describeContents() { return 0; }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue($fieldIsSet);
    out.writeValue(mAddress);
  }

  public String ridlNamespace() { return "user"; }

  public String ridlShortTypeName() { return "MarkAsPrimaryAddressRequest"; }

  public String ridlTypeName() { return "user.MarkAsPrimaryAddressRequest"; }

  // Ridl type specific

  private boolean[] $fieldIsSet = new boolean[1];

  private static final String $NAME_ADDRESS = "address";
  private static final int $INDEX_ADDRESS = 0;

  private Address mAddress;

  public MarkAsPrimaryAddressRequest setAddress(Address address)
  {
    this.mAddress = address;
    // The flag follows nullness, so setAddress(null) leaves the field unset and validate will
    // reject it.
    $fieldIsSet[$INDEX_ADDRESS] = this.mAddress != null;
    return this;
  }

  public Address getAddress()
  {
    return mAddress;
  }

  public void fieldUnsetAddress()
  {
    $fieldIsSet[$INDEX_ADDRESS] = false;
    this.mAddress = null;
  }

  public boolean fieldIsSetAddress()
  {
    return $fieldIsSet[$INDEX_ADDRESS];
  }

  /**
   * No tag id maps to a field, so any tag carrying an id ends up among the unknown fields.
   */
  private static int ridlFieldIndex(int id)
  {
    return -1;
  }

  private static int ridlFieldIndex(String name)
  {
    if (name == null || name.length() == 0)
      return -1;
    // Switching on the first letter narrows the name comparison; a name like "alias" passes the
    // 'a' case but fails equals and returns -1.
    switch(name.charAt(0)) {
      case 'a':
        if (name.equals($NAME_ADDRESS))
          return $INDEX_ADDRESS;
        break;
      default:
        break;
    }
    return -1;
  }

  public static RidlValueFactory<MarkAsPrimaryAddressRequest> ridlFactory()
  {
    return new $Factory();
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException
  {
    if (!reader.isStructBegin())
      throw new RidlProtocolException("expecting struct begin for 'MarkAsPrimaryAddressRequest'");
    reader.consume();
    while(!reader.isStructEnd()) {
      if (!reader.isTag())
        throw new RidlProtocolException("expecting tag for struct 'MarkAsPrimaryAddressRequest'");
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch(index) {
        case $INDEX_ADDRESS:
          // An explicit null is consumed and leaves the address unset, so the validate call after
          // the loop then throws.
          if (reader.isStructBegin()) {
            Address val = new Address();
            val.read(reader);
            setAddress(val);
          } else if (reader.isNull())
            reader.consume();
          else
            throw new RidlProtocolException("expecting Address for MarkAsPrimaryAddressRequest.address");
          break;
        default:
          if ($unknownFields == null)
            $unknownFields = new ArrayList<UnknownField>();
          // The tag and its raw value are kept so write can emit them after the known field.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct end; validate then requires that an address was seen.
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException
  {
    // Validating before writeStructBegin makes an unset address throw before any output is
    // written, and when the flag came from setAddress or read, mAddress is non-null for the write
    // call below.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_ADDRESS);
    mAddress.write(writer);
    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields)
        uf.write(writer);
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException
  {
    if (!$fieldIsSet[$INDEX_ADDRESS])
      throw new RidlProtocolException("Required field 'address' for struct 'MarkAsPrimaryAddressRequest' is unset");
  }

  private static class $Factory implements RidlValueFactory<MarkAsPrimaryAddressRequest>
  {
    public MarkAsPrimaryAddressRequest getValue() throws RidlProtocolException
    {
      return new MarkAsPrimaryAddressRequest();
    }
  }
}
