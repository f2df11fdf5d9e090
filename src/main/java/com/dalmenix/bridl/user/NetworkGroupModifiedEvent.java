/*
 * Models an event with no declared fields that can still pass through the ridl wire protocol and
 * Android parcels. Since nothing is declared, read stores every tag it meets, whatever its name or
 * id, as an UnknownField. write emits those fields back in the same order between the struct
 * markers. The set-flag array has length zero and validate checks nothing, so any well-formed
 * struct, including an empty one, reads and writes without error.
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

public class NetworkGroupModifiedEvent extends RidlValueBase implements Parcelable {
  private List<UnknownField> $unknownFields;

  /**
   * Zero-length since no field is declared; it is the only value writeToParcel puts in a parcel.
   */
  private boolean[] $fieldIsSet = new boolean[0];

  public static final Parcelable.Creator<NetworkGroupModifiedEvent> CREATOR = new Parcelable.Creator<NetworkGroupModifiedEvent>() {
    public NetworkGroupModifiedEvent createFromParcel(Parcel in) {
      return new NetworkGroupModifiedEvent(in);
    }

    public NetworkGroupModifiedEvent[] newArray(int size) {
      return new NetworkGroupModifiedEvent[size];
    }
  };

  public NetworkGroupModifiedEvent() {
  }

  private NetworkGroupModifiedEvent(Parcel in) {
    ClassLoader cl = NetworkGroupModifiedEvent.class.getClassLoader();
    // Restores only the flag array; unknown fields don't travel through the parcel, so the result
    // starts with none.
    $fieldIsSet = (boolean[])in.readValue(cl);
  }

  /**
   * Copies each unknown field into a new list, so the copy's list can change independently of the
   * source. The flag arraycopy moves zero elements.
   */
  public NetworkGroupModifiedEvent(NetworkGroupModifiedEvent that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
  }

  public NetworkGroupModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    this.read(reader);
  }

  public static NetworkGroupModifiedEvent init() {
    return new NetworkGroupModifiedEvent();
  }

  public RidlValue ridlCopy() {
    return new NetworkGroupModifiedEvent(this);
  }

  public NetworkGroupModifiedEvent copy() {
    return new NetworkGroupModifiedEvent(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NetworkGroupModifiedEvent";
  }

  public String ridlTypeName() {
    return "user.NetworkGroupModifiedEvent";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
  }

  public static RidlValueFactory<NetworkGroupModifiedEvent> ridlFactory() {
    return new $Factory();
  }

  /**
   * No field lookup happens here: after each tag, RidlAnyValue reads the whole value and stores it
   * with the tag. For example, a struct holding tags "a" and "b" yields two unknown fields, a then
   * b, while an empty struct leaves the list null.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'NetworkGroupModifiedEvent'");
    reader.consume();
    for (;;) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }
      if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'NetworkGroupModifiedEvent'");
      RidlTag tag = reader.getTag();
      if ($unknownFields == null) {
        $unknownFields = new ArrayList<UnknownField>();
      }
      $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
    }
    this.validate();
  }

  /**
   * With a null list, only the struct begin and end are written.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    this.validate();
    writer.writeStructBegin();
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
  }

  /**
   * Backs ridlFactory; each getValue call builds a new, empty event.
   */
  private static class $Factory implements RidlValueFactory<NetworkGroupModifiedEvent> {
    public NetworkGroupModifiedEvent getValue() throws RidlProtocolException {
      return new NetworkGroupModifiedEvent();
    }
  }
}
