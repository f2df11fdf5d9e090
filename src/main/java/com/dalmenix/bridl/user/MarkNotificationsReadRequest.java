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

public class MarkNotificationsReadRequest extends RidlValueBase implements Parcelable
{
  private List<UnknownField> $unknownFields;

  public List<UnknownField> unknownFields() { return $unknownFields; }

  public RidlValue ridlCopy() { return new MarkNotificationsReadRequest(this); }

  public MarkNotificationsReadRequest copy() { return new MarkNotificationsReadRequest(this); }

  public MarkNotificationsReadRequest() {}

  /**
   * Only the empty flag array travels through the parcel; unknown fields are not written, so the
   * result has none.
   */
  private MarkNotificationsReadRequest(Parcel in)
  {
    ClassLoader cl = MarkNotificationsReadRequest.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
  }

  public MarkNotificationsReadRequest(MarkNotificationsReadRequest that)
  {
    // Copy this value/values.
    System.arraycopy(that.$fieldIsSet, 0 , $fieldIsSet, 0, $fieldIsSet.length);
    // Copies unknown fields into a new list; with no defined fields, the arraycopy above moves
    // zero elements.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields)
        $unknownFields.add(new UnknownField(uf));
    }
  }

  public MarkNotificationsReadRequest(RidlProtocolReader reader) throws RidlProtocolException
  {
    this();
    read(reader);
  }

  public static MarkNotificationsReadRequest init()
  {
    return new MarkNotificationsReadRequest();
  }

  public static final Parcelable.Creator<MarkNotificationsReadRequest> CREATOR = new Parcelable.Creator<MarkNotificationsReadRequest>() {
    public MarkNotificationsReadRequest createFromParcel(Parcel in) {
      return new MarkNotificationsReadRequest(in);
    }

    public MarkNotificationsReadRequest[] newArray(int size) {
      return new MarkNotificationsReadRequest[size];
    }
  };

  public int describeContents() { return 0; }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue($fieldIsSet);
  }

  public String ridlNamespace() { return "user"; }

  public String ridlShortTypeName() { return "MarkNotificationsReadRequest"; }

  public String ridlTypeName() { return "user.MarkNotificationsReadRequest"; }

  // Ridl type specific

  private boolean[] $fieldIsSet = new boolean[0];

  public static RidlValueFactory<MarkNotificationsReadRequest> ridlFactory()
  {
    return new $Factory();
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException
  {
    if (!reader.isStructBegin())
      throw new RidlProtocolException("expecting struct begin for 'MarkNotificationsReadRequest'");
    reader.consume();
    // Loops until struct end; a token that is neither the end nor a tag throws.
    while(!reader.isStructEnd()) {
      if (!reader.isTag())
        throw new RidlProtocolException("expecting tag for struct 'MarkNotificationsReadRequest'");
      RidlTag tag = reader.getTag();
      // There is no field lookup here: with no fields defined, every tag, whether it has an id or
      // a name, goes to the unknown list, created on the first one.
      if ($unknownFields == null)
        $unknownFields = new ArrayList<UnknownField>();
      $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
    }
    // Consumes the struct end token that stopped the loop.
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException
  {
    validate();
    writer.writeStructBegin();
    // With no unknown fields the output is an empty struct: a begin followed directly by an end.
    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields)
        uf.write(writer);
    }
    writer.writeStructEnd();
  }

  /**
   * Empty because the message has no required fields; called by both read and write.
   */
  public void validate() throws RidlProtocolException
  {
  }

  private static class $Factory implements RidlValueFactory<MarkNotificationsReadRequest>
  {
    public MarkNotificationsReadRequest getValue() throws RidlProtocolException
    {
      return new MarkNotificationsReadRequest();
    }
  }
}
