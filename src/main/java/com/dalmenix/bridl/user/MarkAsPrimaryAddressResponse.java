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

public class MarkAsPrimaryAddressResponse extends RidlValueBase implements Parcelable
{
  private List<UnknownField> $unknownFields;

  public List<UnknownField> unknownFields() { return $unknownFields; }

  public RidlValue ridlCopy() { return new MarkAsPrimaryAddressResponse(this); }

  public MarkAsPrimaryAddressResponse copy() { return new MarkAsPrimaryAddressResponse(this); }

  public MarkAsPrimaryAddressResponse() {}

  /**
   * Reads back the flag array and the boolean in the order writeToParcel wrote them; the boolean
   * travels boxed through writeValue. Unknown fields are not parcelled.
   */
  private MarkAsPrimaryAddressResponse(Parcel in)
  {
    ClassLoader cl = MarkAsPrimaryAddressResponse.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
    mUpdated = (Boolean)in.readValue(cl);
  }

  public MarkAsPrimaryAddressResponse(MarkAsPrimaryAddressResponse that)
  {
    // Copy this value/values.
    System.arraycopy(that.$fieldIsSet, 0 , $fieldIsSet, 0, $fieldIsSet.length);
    // Unknown fields go into a fresh list of new UnknownField objects.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields)
        $unknownFields.add(new UnknownField(uf));
    }
    this.mUpdated = that.mUpdated;
  }

  public MarkAsPrimaryAddressResponse(RidlProtocolReader reader) throws RidlProtocolException
  {
    this();
    read(reader);
  }

  public static MarkAsPrimaryAddressResponse init()
  {
    return new MarkAsPrimaryAddressResponse();
  }

  public static final Parcelable.Creator<MarkAsPrimaryAddressResponse> CREATOR = new Parcelable.Creator<MarkAsPrimaryAddressResponse>() {
    public MarkAsPrimaryAddressResponse createFromParcel(Parcel in) {
      return new MarkAsPrimaryAddressResponse(in);
    }

    public MarkAsPrimaryAddressResponse[] newArray(int size) {
      return new MarkAsPrimaryAddressResponse[size];
    }
  };

  public int describeContents() { return 0; }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue($fieldIsSet);
    out.writeValue(mUpdated);
  }

  public String ridlNamespace() { return "user"; }

  public String ridlShortTypeName() { return "MarkAsPrimaryAddressResponse"; }

  public String ridlTypeName() { return "user.MarkAsPrimaryAddressResponse"; }

  // Ridl type specific

  private boolean[] $fieldIsSet = new boolean[1];

  private static final String $NAME_UPDATED = "updated";
  private static final int $INDEX_UPDATED = 0;

  private boolean mUpdated;

  public MarkAsPrimaryAddressResponse setUpdated(boolean updated)
  {
    this.mUpdated = updated;
    // The flag is set for false as well as true, so setUpdated(false) still satisfies validate.
    $fieldIsSet[$INDEX_UPDATED] = true;
    return this;
  }

  public boolean isUpdated()
  {
    return mUpdated;
  }

  public void fieldUnsetUpdated()
  {
    $fieldIsSet[$INDEX_UPDATED] = false;
    // Resets the value to false along with the flag, so isUpdated() reads false until set again.
    this.mUpdated = false;
  }

  public boolean fieldIsSetUpdated()
  {
    return $fieldIsSet[$INDEX_UPDATED];
  }

  /**
   * No id maps to a field; a tag with an id always lands in the unknown fields.
   */
  private static int ridlFieldIndex(int id)
  {
    return -1;
  }

  private static int ridlFieldIndex(String name)
  {
    if (name == null || name.length() == 0)
      return -1;
    // Only names starting with 'u' reach the equals check; everything else, including null and an
    // empty name, gives -1.
    switch(name.charAt(0)) {
      case 'u':
        if (name.equals($NAME_UPDATED))
          return $INDEX_UPDATED;
        break;
      default:
        break;
    }
    return -1;
  }

  public static RidlValueFactory<MarkAsPrimaryAddressResponse> ridlFactory()
  {
    return new $Factory();
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException
  {
    if (!reader.isStructBegin())
      throw new RidlProtocolException("expecting struct begin for 'MarkAsPrimaryAddressResponse'");
    reader.consume();
    while(!reader.isStructEnd()) {
      if (!reader.isTag())
        throw new RidlProtocolException("expecting tag for struct 'MarkAsPrimaryAddressResponse'");
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch(index) {
        case $INDEX_UPDATED:
          // A null on the wire is consumed without setting the flag, so validate after the loop
          // throws for it.
          if (reader.isBoolean())
            setUpdated(reader.getBooleanValue());
          else if (reader.isNull())
            reader.consume();
          else
            throw new RidlProtocolException("expecting boolean for MarkAsPrimaryAddressResponse.updated");
          break;
        default:
          if ($unknownFields == null)
            $unknownFields = new ArrayList<UnknownField>();
          // The raw value is kept with its tag for write to emit again after updated.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct end before validating.
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException
  {
    // Checking first stops a struct with an unset flag from being written at all, since
    // writeBoolean would otherwise emit the default false.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_UPDATED);
    writer.writeBoolean(mUpdated);
    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields)
        uf.write(writer);
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException
  {
    if (!$fieldIsSet[$INDEX_UPDATED])
      throw new RidlProtocolException("Required field 'updated' for struct 'MarkAsPrimaryAddressResponse' is unset");
  }

  private static class $Factory implements RidlValueFactory<MarkAsPrimaryAddressResponse>
  {
    public MarkAsPrimaryAddressResponse getValue() throws RidlProtocolException
    {
      return new MarkAsPrimaryAddressResponse();
    }
  }
}
