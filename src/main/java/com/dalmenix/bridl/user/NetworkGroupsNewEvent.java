/*
 * An event value with no declared fields: its protocol form is a struct, and anything found inside
 * it is kept as unknown fields. read treats each tag as unknown and stores the tag with its value,
 * so write can emit them again between struct begin and end. The $fieldIsSet array has length zero
 * but is still carried through copies and the Parcel, while the unknown fields are not written to
 * the Parcel.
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

public class NetworkGroupsNewEvent extends RidlValueBase implements Parcelable {
  public static final Parcelable.Creator<NetworkGroupsNewEvent> CREATOR = new Parcelable.Creator<NetworkGroupsNewEvent>() {
    @Override
    public NetworkGroupsNewEvent createFromParcel(Parcel in) {
      return new NetworkGroupsNewEvent(in);
    }

    @Override
    public NetworkGroupsNewEvent[] newArray(int size) {
      return new NetworkGroupsNewEvent[size];
    }
  };

  /**
   * Zero length, since the struct has no fields to track.
   */
  private boolean[] $fieldIsSet = new boolean[0];
  private List<UnknownField> $unknownFields;

  public NetworkGroupsNewEvent() {
    super();
  }

  private NetworkGroupsNewEvent(Parcel in) {
    super();
    ClassLoader cl = NetworkGroupsNewEvent.class.getClassLoader();
    // Only the flag array written by writeToParcel is restored; any unknown fields held before
    // parceling are not carried over.
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
  }

  public NetworkGroupsNewEvent(NetworkGroupsNewEvent that) {
    // Copies zero flags; the unknown fields are copied one by one into a new list, each as a new
    // UnknownField.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
  }

  public NetworkGroupsNewEvent(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static NetworkGroupsNewEvent init() {
    NetworkGroupsNewEvent $new = new NetworkGroupsNewEvent();
    return $new;
  }

  @Override
  public RidlValue ridlCopy() {
    return new NetworkGroupsNewEvent(this);
  }

  public NetworkGroupsNewEvent copy() {
    return new NetworkGroupsNewEvent(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NetworkGroupsNewEvent";
  }

  public String ridlTypeName() {
    return "user.NetworkGroupsNewEvent";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
  }

  public static RidlValueFactory<NetworkGroupsNewEvent> ridlFactory() {
    return new $Factory();
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'NetworkGroupsNewEvent'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'NetworkGroupsNewEvent'");
      }
      RidlTag tag = reader.getTag();
      // The list is created on the first tag only, so reading an empty struct leaves
      // unknownFields() returning null.
      if ($unknownFields == null) {
        $unknownFields = new ArrayList<UnknownField>();
      }
      $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
    }
    // Consumes the struct end that ended the loop.
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    if ($unknownFields != null) {
      for (UnknownField $value : $unknownFields) {
        $value.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * With no required fields there is nothing to check, so this never throws, though read and write
   * still call it.
   */
  public void validate() throws RidlProtocolException {
  }

  /**
   * Produces a fresh instance with no unknown fields.
   */
  private static class $Factory implements RidlValueFactory<NetworkGroupsNewEvent> {
    @Override
    public NetworkGroupsNewEvent getValue() throws RidlProtocolException {
      return new NetworkGroupsNewEvent();
    }
  }
}
