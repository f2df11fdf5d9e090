/*
 * Carries the id of a group-leave event as a streamable value that can also pass through an
 * Android Parcel. read accepts only an "id" tag by name, storing other tags as unknown fields, and
 * checks the id's constraint only when the reader asks for constraint checks. write emits the id
 * and replays unknown fields. The single $fieldIsSet flag ties setters, copying, parceling and
 * validate together.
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
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class GroupLeftEvent extends RidlValueBase implements Parcelable {
  private String mId;
  private List<UnknownField> $unknownFields;

  // Static Construction

  public GroupLeftEvent() {
    super();
  }

  public GroupLeftEvent(RidlProtocolReader in) throws RidlProtocolException {
    this();
    // Throws when the stream has no non-null id, because read ends with validate.
    read(in);
  }

  public static GroupLeftEvent init() {
    return new GroupLeftEvent();
  }

  public GroupLeftEvent copy() {
    return new GroupLeftEvent(this);
  }

  @Override
  public RidlValue ridlCopy() {
    return new GroupLeftEvent(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "GroupLeftEvent";
  }

  @Override
  public String ridlTypeName() {
    return "user.GroupLeftEvent";
  }

  // Parcelable Interface

  private GroupLeftEvent(Parcel in) {
    ClassLoader loader = GroupLeftEvent.class.getClassLoader();

    // Replaces the initialized flag array; the read order must match writeToParcel: flags, then
    // id.
    $fieldIsSet = (boolean[])in.readValue(loader);

    mId = (String)in.readValue(loader);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);

    out.writeValue(mId);
  }

  public static final Parcelable.Creator<GroupLeftEvent> CREATOR = new Parcelable.Creator<GroupLeftEvent>() {
    @Override
    public GroupLeftEvent createFromParcel(Parcel in) {
      return new GroupLeftEvent(in);
    }

    @Override
    public GroupLeftEvent[] newArray(int size) {
      return new GroupLeftEvent[size];
    }
  };

  private static int ridlFieldIndex(int id) {
    // No numeric ids are mapped, so tags that carry an id always end up among the unknown fields.
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'i':
          if (name.equals($NAME_ID)) {
            return $INDEX_ID;
          }
          break;
      }
    }
    return -1;
  }

  // Helper class for RIDL

  private static final int $INDEX_ID = 0;
  private static final String $NAME_ID = "id";

  public static RidlValueFactory<GroupLeftEvent> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<GroupLeftEvent> {
    @Override
    public GroupLeftEvent getValue() throws RidlProtocolException {
      return new GroupLeftEvent();
    }
  }

  /**
   * Slot 0 records whether id is set.
   */
  private boolean[] $fieldIsSet = new boolean[1];

  // Copy ctor

  public GroupLeftEvent(GroupLeftEvent that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    // Strings are immutable, so sharing the reference gives the copy an independent value.
    this.mId = that.mId;
  }

  // getter/setters

  public GroupLeftEvent setId(String value) {
    GroupLeftEvent result = null;
    try {
      // Passing false skips the constraint check, so ConstraintException is not raised on this
      // path and the result is always this instance.
      result = setId(value, false);
    } catch (ConstraintException _$ex) {
      // not thrown: the constraint check is disabled here
    }

    return result;
  }

  private GroupLeftEvent setId(String value, boolean $checkconstraints) throws ConstraintException {
    if ($checkconstraints) {
      // The value and the bounds 32 and 32 go to RidlUtil.checkConstraint; its ConstraintException
      // propagates to the caller, including out of read.
      RidlUtil.checkConstraint(value, 32L, 32L, "id", "GroupLeftEvent");
    }
    this.mId = value;
    // A null value clears the flag, just as fieldUnsetId does.
    $fieldIsSet[$INDEX_ID] = (this.mId != null);
    return this;
  }

  public String getId() {
    return this.mId;
  }

  public void fieldUnsetId() {
    $fieldIsSet[$INDEX_ID] = false;
    this.mId = null;
  }

  public boolean fieldIsSetId() {
    return $fieldIsSet[$INDEX_ID];
  }

  // Streaming

  @Override
  public void read(RidlProtocolReader in) throws RidlProtocolException {
    if (!in.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GroupLeftEvent'");
    }
    in.consume();

    while (!in.isStructEnd()) {
      int $fieldIndex;
      if (!in.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GroupLeftEvent'");
      }
      RidlTag $tag = in.getTag();
      if ($tag.hasId()) {
        $fieldIndex = GroupLeftEvent.ridlFieldIndex($tag.getId());
      } else {
        $fieldIndex = GroupLeftEvent.ridlFieldIndex($tag.getName());
      }
      switch ($fieldIndex) {
        case $INDEX_ID:

          if (in.isString()) {
            // Whether the constraint is checked is decided per reader, not per call site.
            setId(in.getStringValue(), in.isConstraintCheck());
          }
          else if (in.isNull()) {
            // A null value leaves id unset, so the closing validate throws.
            in.consume();
          }
          else {
            throw new RidlProtocolException("expecting string for GroupLeftEvent.id");
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(in)));
          break;
      }
    }
    // Consumes the struct-end token before the required-field check.
    in.consume();

    validate();
  }

  @Override
  public void write(RidlProtocolWriter out) throws RidlProtocolException {
    // id is required, so this throws before any output when it is unset.
    validate();

    out.writeStructBegin();

    out.writeTag($NAME_ID);
    // validate has confirmed the flag, which the setter sets only for a non-null id.
    out.writeString(mId);

    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields) {
        uf.write(out);
      }
    }

    out.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    // id is the only field and it is required.
    if (!$fieldIsSet[$INDEX_ID]) {
      throw new RidlProtocolException("Required field 'id' for struct 'GroupLeftEvent' is unset");
    }


  }
}
