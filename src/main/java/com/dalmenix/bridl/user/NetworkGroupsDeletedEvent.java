/*
 * Holds one required list of strings, "ids", as a value that can be read from and written to the
 * ridl protocol stream, copied, and passed through an Android Parcel. read walks a struct of tags
 * and maps each tag name to a field index. It fills the list through setIds and keeps any other
 * tagged value as an UnknownField, which write emits again after the known field. The $fieldIsSet
 * array records whether ids is set, and validate runs at the end of read and at the start of
 * write, throwing when it is unset.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class NetworkGroupsDeletedEvent extends RidlValueBase implements Parcelable {
  private static final String $NAME_IDS = "ids";
  private static final int $INDEX_IDS = 0;

  public static final Parcelable.Creator<NetworkGroupsDeletedEvent> CREATOR = new Parcelable.Creator<NetworkGroupsDeletedEvent>() {
    @Override
    public NetworkGroupsDeletedEvent createFromParcel(Parcel in) {
      return new NetworkGroupsDeletedEvent(in);
    }

    @Override
    public NetworkGroupsDeletedEvent[] newArray(int size) {
      return new NetworkGroupsDeletedEvent[size];
    }
  };

  /**
   * One flag per field, indexed by $INDEX_IDS; setIds sets it to whether the list is non-null, and
   * fieldUnsetIds clears it together with the list.
   */
  private boolean[] $fieldIsSet = new boolean[1];
  private List<UnknownField> $unknownFields;
  private List<String> mIds;

  public NetworkGroupsDeletedEvent() {
    super();
  }

  private NetworkGroupsDeletedEvent(Parcel in) {
    super();
    ClassLoader cl = NetworkGroupsDeletedEvent.class.getClassLoader();
    // Values come back in the same order writeToParcel writes them: the flag array first, then the
    // list.
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    mIds = (List) in.readValue(cl);
  }

  public NetworkGroupsDeletedEvent(NetworkGroupsDeletedEvent that) {
    // The flags are copied by value and each unknown field is wrapped in a new UnknownField; the
    // ids list below is rebuilt as a new ArrayList so changes to the copy's list do not reach the
    // source.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    if (that.mIds == null) {
      mIds = null;
    } else {
      List<String> tmpList0 = new ArrayList<String>();
      for (String tmpValue0 : that.mIds) {
        tmpList0.add(tmpValue0);
      }
      mIds = tmpList0;
    }
  }

  public NetworkGroupsDeletedEvent(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static NetworkGroupsDeletedEvent init() {
    NetworkGroupsDeletedEvent $new = new NetworkGroupsDeletedEvent();
    return $new;
  }

  @Override
  public RidlValue ridlCopy() {
    return new NetworkGroupsDeletedEvent(this);
  }

  public NetworkGroupsDeletedEvent copy() {
    return new NetworkGroupsDeletedEvent(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NetworkGroupsDeletedEvent";
  }

  public String ridlTypeName() {
    return "user.NetworkGroupsDeletedEvent";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mIds);
  }

  /**
   * No field has a numeric id, so during read any tag that carries an id goes to the unknown
   * fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    // The switch on the first character narrows the name comparison; a null or empty name becomes
    // 0, matches no case and yields -1.
    switch(name == null || name.length() == 0 ? 0 : name.charAt(0)) {
      case 'i':
        if (name.equals($NAME_IDS)) {
          return $INDEX_IDS;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<NetworkGroupsDeletedEvent> ridlFactory() {
    return new $Factory();
  }

  public NetworkGroupsDeletedEvent setIds(List<String> ids) {
    mIds = ids;
    $fieldIsSet[$INDEX_IDS] = mIds != null;
    return this;
  }

  public List<String> getIds() {
    return mIds;
  }

  public void fieldUnsetIds() {
    $fieldIsSet[$INDEX_IDS] = false;
    mIds = null;
  }

  public boolean fieldIsSetIds() {
    return $fieldIsSet[$INDEX_IDS];
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'NetworkGroupsDeletedEvent'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'NetworkGroupsDeletedEvent'");
      }
      RidlTag tag = reader.getTag();
      final int $fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch ($fieldIndex) {
        case $INDEX_IDS: {
          if (reader.isListBegin()) {
            reader.consume();
            int $listSize0 = reader.getListSize();
            // A negative size reported by the reader is clamped to 0 because it is used only as
            // the initial ArrayList capacity, which may not be negative.
            if ($listSize0 < 0) {
              $listSize0 = 0;
            }
            List<String> tmp0 = new ArrayList<String>($listSize0);
            while (!reader.isListEnd()) {
              if (reader.isString()) {
                // With constraint checking on, each string passes through RidlUtil.checkConstraint
                // with both limits set to 32 before it is added.
                if (reader.isConstraintCheck()) {
                  tmp0.add(RidlUtil.checkConstraint(reader.getStringValue(), 32L, 32L, "ids", "NetworkGroupsDeletedEvent"));
                } else {
                  tmp0.add(reader.getStringValue());
                }
              } else if (reader.isNull()) {
                // Null elements are consumed and dropped, so a wire list of "a", null yields a
                // one-element list.
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting string for NetworkGroupsDeletedEvent.ids");
              }
            }
            // tmp0 is never null here, so even an empty wire list marks ids as set; the consume
            // that follows skips the list end.
            setIds(tmp0);
            reader.consume();
          } else if (reader.isNull()) {
            // A null value for ids leaves the field unset, so the validate call at the end of read
            // throws.
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting list<string> for NetworkGroupsDeletedEvent.ids");
          }
          break;
        }
        default: {
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // Unmatched tags keep their full value so that a read followed by a write does not lose
          // data.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
      }
    }
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate passing means the flag is set, and setIds sets the flag only for a non-null list,
    // so mIds.size() below has a list to work on.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_IDS);
    writer.writeListBegin(mIds.size());
    for (String tmp0 : mIds) {
      writer.writeString(tmp0);
    }
    writer.writeListEnd();
    // Unknown fields are written after ids, in the order they were read.
    if ($unknownFields != null) {
      for (UnknownField $value : $unknownFields) {
        $value.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_IDS]) {
      throw new RidlProtocolException("Required field 'ids' for struct 'NetworkGroupsDeletedEvent' is unset");
    }
  }

  /**
   * Produces a fresh instance whose ids field is still unset.
   */
  private static class $Factory implements RidlValueFactory<NetworkGroupsDeletedEvent> {
    @Override
    public NetworkGroupsDeletedEvent getValue() throws RidlProtocolException {
      return new NetworkGroupsDeletedEvent();
    }
  }
}
