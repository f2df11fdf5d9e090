/*
 * Holds a request carrying a thread id string and a mute flag, both required, and moves it between
 * the ridl wire protocol, Android parcels and copies. Each setter records in $fieldIsSet whether
 * its field holds a value. validate checks both flags: read calls it after the struct end, and
 * write calls it before emitting anything, so an incomplete request is refused in either
 * direction. read maps each tag by name to a field index. Any tag it doesn't recognise, including
 * every tag carrying a numeric id, is kept as an UnknownField and written back after the known
 * fields.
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

public class MuteThreadRequest extends RidlValueBase implements Parcelable {
  private static final String $NAME_MUTE = "mute";

  private static final String $NAME_THREADID = "threadId";

  private static final int $INDEX_MUTE = 0;

  private static final int $INDEX_THREADID = 1;

  private boolean mMute;

  private String mThreadId;

  /**
   * Set flags indexed by the $INDEX constants: slot 0 for mute, slot 1 for threadId. validate
   * requires both to be true.
   */
  private boolean[] $fieldIsSet = new boolean[2];

  /**
   * Stays null until read meets an unrecognised tag; the copy constructor and write both treat
   * null as having no unknown fields.
   */
  private List<UnknownField> $unknownFields;

  public static final Parcelable.Creator<MuteThreadRequest> CREATOR = new Parcelable.Creator<MuteThreadRequest>() {
    public MuteThreadRequest createFromParcel(Parcel in) {
      return new MuteThreadRequest(in);
    }

    public MuteThreadRequest[] newArray(int size) {
      return new MuteThreadRequest[size];
    }
  };

  public MuteThreadRequest() {
  }

  /**
   * Reads values in exactly the order writeToParcel writes them: flags, thread id, then mute. The
   * two methods must change together. mute arrives as a boxed Boolean from writeValue and is
   * unboxed here.
   */
  private MuteThreadRequest(Parcel in) {
    ClassLoader cl = MuteThreadRequest.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
    mThreadId = (String)in.readValue(cl);
    mMute = (Boolean)in.readValue(cl);
  }

  /**
   * Copies the flags into this object's own fresh array and each unknown field through its copy
   * constructor, so later changes to one object's flags or list don't reach the other. Only the
   * immutable thread id string is shared.
   */
  public MuteThreadRequest(MuteThreadRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mThreadId = that.mThreadId;
    mMute = that.mMute;
  }

  public MuteThreadRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    this.read(reader);
  }

  public static MuteThreadRequest init() {
    return new MuteThreadRequest();
  }

  public RidlValue ridlCopy() {
    return new MuteThreadRequest(this);
  }

  public MuteThreadRequest copy() {
    return new MuteThreadRequest(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "MuteThreadRequest";
  }

  public String ridlTypeName() {
    return "user.MuteThreadRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Only the flags and the two field values go into the parcel, in the order the Parcel
    // constructor reads them back; unknown fields are not written.
    out.writeValue($fieldIsSet);
    out.writeValue(mThreadId);
    out.writeValue(mMute);
  }

  /**
   * No field of this struct is matched by numeric id, so a tag carrying an id always lands in the
   * unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Switches on the first character before the full comparison. For example, "mute" goes to case
   * 'm' and returns 0, while "mode" also reaches case 'm' but fails equals and returns -1. Null,
   * empty or unmatched names return -1, which read treats as unknown.
   */
  private static int ridlFieldIndex(String name) {
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'm':
          if (name.equals($NAME_MUTE)) {
            return $INDEX_MUTE;
          }
          break;
        case 't':
          if (name.equals($NAME_THREADID)) {
            return $INDEX_THREADID;
          }
          break;
      }
    }
    return -1;
  }

  public static RidlValueFactory<MuteThreadRequest> ridlFactory() {
    return new $Factory();
  }

  public MuteThreadRequest setThreadId(String threadId) {
    mThreadId = threadId;
    // Passing null clears the flag, so a null thread id counts as unset and fails validate.
    $fieldIsSet[1] = mThreadId != null;
    return this;
  }

  public String getThreadId() {
    return mThreadId;
  }

  public void fieldUnsetThreadId() {
    $fieldIsSet[1] = false;
    mThreadId = null;
  }

  public boolean fieldIsSetThreadId() {
    return $fieldIsSet[1];
  }

  public MuteThreadRequest setMute(boolean mute) {
    mMute = mute;
    // Any boolean, false included, marks the field set, since a primitive can't be null.
    $fieldIsSet[0] = true;
    return this;
  }

  public boolean isMute() {
    return mMute;
  }

  public void fieldUnsetMute() {
    $fieldIsSet[0] = false;
    // Also resets the value to false, so isMute reads false once the field is unset.
    mMute = false;
  }

  public boolean fieldIsSetMute() {
    return $fieldIsSet[0];
  }

  /**
   * Expects a struct begin, then repeats tag-then-value pairs until the struct end. A null value
   * is consumed and leaves its field as it was; on a fresh object that means unset, so the final
   * validate throws for a null mute or threadId. For example, tags threadId "t1" and mute true
   * plus an extra tag "x" set both fields and store "x" as one unknown field.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'MuteThreadRequest'");
    reader.consume();
    for (;;) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }
      if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'MuteThreadRequest'");
      RidlTag tag = reader.getTag();
      final int $index;
      if (tag.hasId()) {
        $index = ridlFieldIndex(tag.getId());
      } else {
        $index = ridlFieldIndex(tag.getName());
      }
      switch ($index) {
        case $INDEX_MUTE: {
          if (reader.isBoolean()) {
            setMute(reader.getBooleanValue());
            break;
          }
          if (reader.isNull()) {
            reader.consume();
            break;
          }
          throw new RidlProtocolException("expecting boolean for MuteThreadRequest.mute");
        }
        case $INDEX_THREADID: {
          if (reader.isString()) {
            setThreadId(reader.getStringValue());
            break;
          }
          if (reader.isNull()) {
            reader.consume();
            break;
          }
          throw new RidlProtocolException("expecting string for MuteThreadRequest.threadId");
        }
        default: {
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
        }
      }
    }
    this.validate();
  }

  /**
   * Validates first, so a missing field throws before the struct begin is written. Known fields
   * then go out by name, threadId before mute, followed by any unknown fields in the order they
   * were read.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    this.validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_THREADID);
    writer.writeString(mThreadId);
    writer.writeTag($NAME_MUTE);
    writer.writeBoolean(mMute);
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[1]) {
      throw new RidlProtocolException("Required field 'threadId' for struct 'MuteThreadRequest' is unset");
    }
    if (!$fieldIsSet[0]) {
      throw new RidlProtocolException("Required field 'mute' for struct 'MuteThreadRequest' is unset");
    }
  }

  /**
   * Backs ridlFactory; each getValue call returns a new, empty request with both fields unset.
   */
  private static class $Factory implements RidlValueFactory<MuteThreadRequest> {
    public MuteThreadRequest getValue() throws RidlProtocolException {
      return new MuteThreadRequest();
    }
  }
}
