/*
 * Holds a request for a group's members: a group id, a cursor, and a deprecated includePending
 * boolean. Like the sibling value types, it converts between a RIDL stream (read/write), an
 * Android Parcel and a deep copy, and tracks set fields in a flag array indexed by the $INDEX
 * constants. validate requires the group id and cursor flags to be set and runs after every read
 * and before every write. The group id passes RidlUtil.checkConstraint only on the read path, when
 * the reader asks for constraint checks; the public setter skips that check.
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

@SuppressWarnings("serial")
public class GetGroupMembersRequest extends RidlValueBase implements Parcelable {

  /**
   * One set-flag per field, at the position given by its $INDEX constant; the length 3 equals the
   * number of fields.
   */
  private boolean[] $fieldIsSet = new boolean[3];
  private List<UnknownField> $unknownFields;

  // $INDEX_XXX constants must be in sync with $NAME_XXX constants
  private static final int $INDEX_CURSOR = 0; private static final String $NAME_CURSOR = "cursor";
  private static final int $INDEX_GROUPID = 1; private static final String $NAME_GROUPID = "groupId";
  private static final int $INDEX_INCLUDEPENDING = 2; private static final String $NAME_INCLUDEPENDING = "includePending";

  private String mGroupId;
  private Cursor mCursor;
  /**
   * Because the field is a primitive, its flag, not its value, decides whether it is written. An
   * explicitly set false is emitted, while the default false is not.
   */
  @Deprecated
  private boolean mIncludePending = false;

  public GetGroupMembersRequest() {
  }


  /**
   * Mirrors the order in writeToParcel. includePending is boxed when written and unboxed from
   * Boolean here.
   */
  private GetGroupMembersRequest(Parcel in) {
    final ClassLoader cl = GetGroupMembersRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mGroupId = (String) in.readValue(cl);
    mCursor = (Cursor) in.readValue(cl);
    mIncludePending = (Boolean) in.readValue(cl);
  }

  /**
   * The cursor is deep-copied, while the group id string and the includePending value are copied
   * as they are.
   */
  public GetGroupMembersRequest(GetGroupMembersRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }
    this.mGroupId = that.mGroupId;
    if (that.mCursor != null) {
      this.mCursor = that.mCursor.copy();
    }
    this.mIncludePending = that.mIncludePending;
  }

  public GetGroupMembersRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    this.read(reader);
  }

  public static GetGroupMembersRequest init() {
    return new GetGroupMembersRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetGroupMembersRequest(this);
  }

  public GetGroupMembersRequest copy() {
    return new GetGroupMembersRequest(this);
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
    return "GetGroupMembersRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetGroupMembersRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mGroupId);
    out.writeValue(mCursor);
    out.writeValue(mIncludePending);
  }

  public static final Creator<GetGroupMembersRequest> CREATOR = new Creator<GetGroupMembersRequest>() {
    @Override
    public GetGroupMembersRequest createFromParcel(Parcel source) {
      return new GetGroupMembersRequest(source);
    }

    @Override
    public GetGroupMembersRequest[] newArray(int size) {
      return new GetGroupMembersRequest[size];
    }
  };

  /**
   * Numeric tag ids map to no field, so in read any tag carrying an id ends up in the
   * unknown-field list.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'c':
        if (name.equals($NAME_CURSOR)) {
          return $INDEX_CURSOR;
        }
        break;
      case 'g':
        if (name.equals($NAME_GROUPID)) {
          return $INDEX_GROUPID;
        }
        break;
      case 'i':
        if (name.equals($NAME_INCLUDEPENDING)) {
          return $INDEX_INCLUDEPENDING;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<GetGroupMembersRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * Passing false means the private overload never reaches checkConstraint, so this call returns
   * the instance itself.
   */
  public GetGroupMembersRequest setGroupId(String groupId) {
    try {
      return this.setGroupId(groupId, false);
    } catch (ConstraintException e) {
    }
    return null;
  }

  /**
   * With checking on, the value is passed to RidlUtil.checkConstraint along with 32L twice and the
   * field and struct names. If the check fails, the field and its flag stay untouched.
   */
  private GetGroupMembersRequest setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(groupId, 32L, 32L, "groupId", "GetGroupMembersRequest");
    }
    this.mGroupId = groupId;
    this.$fieldIsSet[$INDEX_GROUPID] = mGroupId != null;
    return this;
  }

  public String getGroupId() {
    return this.mGroupId;
  }

  public void fieldUnsetGroupId() {
    this.$fieldIsSet[$INDEX_GROUPID] = false;
    this.mGroupId = null;
  }

  public boolean fieldIsSetGroupId() {
    return this.$fieldIsSet[$INDEX_GROUPID];
  }

  public GetGroupMembersRequest setCursor(Cursor cursor) {
    this.mCursor = cursor;
    this.$fieldIsSet[$INDEX_CURSOR] = mCursor != null;
    return this;
  }

  public Cursor getCursor() {
    return this.mCursor;
  }

  public void fieldUnsetCursor() {
    this.$fieldIsSet[$INDEX_CURSOR] = false;
    this.mCursor = null;
  }

  public boolean fieldIsSetCursor() {
    return this.$fieldIsSet[$INDEX_CURSOR];
  }

  /**
   * Unlike the object setters, this always marks the field set, because a boolean cannot be null;
   * setIncludePending(false) therefore still causes it to be written.
   */
  @Deprecated
  public GetGroupMembersRequest setIncludePending(boolean includePending) {
    this.mIncludePending = includePending;
    this.$fieldIsSet[$INDEX_INCLUDEPENDING] = true;
    return this;
  }

  @Deprecated
  public boolean isIncludePending() {
    return this.mIncludePending;
  }

  /**
   * Resets the value to the same false default as a fresh instance, as well as clearing the flag.
   */
  public void fieldUnsetIncludePending() {
    this.$fieldIsSet[$INDEX_INCLUDEPENDING] = false;
    this.mIncludePending = false;
  }

  public boolean fieldIsSetIncludePending() {
    return this.$fieldIsSet[$INDEX_INCLUDEPENDING];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetGroupMembersRequest'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetGroupMembersRequest'");
      }
      RidlTag tag = reader.getTag();
      final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case GetGroupMembersRequest.$INDEX_CURSOR:
          if (reader.isStructBegin()) {
            Cursor tmp0 = new Cursor();
            tmp0.read(reader);
            this.setCursor(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting Cursor for GetGroupMembersRequest.cursor");
          }
          break;
        case GetGroupMembersRequest.$INDEX_GROUPID:
          if (reader.isString()) {
            // The reader decides whether the constraint is checked, and a failed check propagates
            // out of read.
            this.setGroupId(reader.getStringValue(), reader.isConstraintCheck());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetGroupMembersRequest.groupId");
          }
          break;
        case GetGroupMembersRequest.$INDEX_INCLUDEPENDING:
          if (reader.isBoolean()) {
            this.setIncludePending(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for GetGroupMembersRequest.includePending");
          }
          break;
        // A tag that maps to no field keeps its generically read value and is replayed by write.
        default:
          if (this.$unknownFields == null) {
            this.$unknownFields = new ArrayList<UnknownField>();
          }
          this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Validation runs only after the whole struct is consumed, so a stream that omits groupId or
    // cursor, or gives either as null, throws at this point.
    reader.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate runs first, so the unconditional group id and cursor writes below happen only when
    // both of their flags are set.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_GROUPID);
    writer.writeString(mGroupId);
    writer.writeTag($NAME_CURSOR);
    mCursor.write(writer);
    // Written only when flagged, meaning after the setter was called or read found a boolean; the
    // default false is left out.
    if ($fieldIsSet[$INDEX_INCLUDEPENDING]) {
      writer.writeTag($NAME_INCLUDEPENDING);
      writer.writeBoolean(mIncludePending);
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Checks only the flags, not the values; includePending is optional.
   */
  public void validate() throws RidlProtocolException {
    if (!this.$fieldIsSet[$INDEX_GROUPID]) {
      throw new RidlProtocolException("Required field 'groupId' for struct 'GetGroupMembersRequest' is unset");
    }
    if (!this.$fieldIsSet[$INDEX_CURSOR]) {
      throw new RidlProtocolException("Required field 'cursor' for struct 'GetGroupMembersRequest' is unset");
    }
  }

  private static class $Factory implements RidlValueFactory<GetGroupMembersRequest> {
    @Override
    public GetGroupMembersRequest getValue() throws RidlProtocolException {
      return new GetGroupMembersRequest();
    }
  }

}
