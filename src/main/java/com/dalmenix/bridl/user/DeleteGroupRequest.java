/*
 * Holds one required string, groupId, and carries it through the RIDL protocol reader and writer,
 * an Android Parcel and copies. The flag in $fieldIsSet follows whether groupId is non-null.
 * validate requires that flag after read and before write. Unrecognized tags read from the stream
 * are kept as unknown fields and written back after groupId.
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

public class DeleteGroupRequest extends RidlValueBase implements Parcelable {

  /**
   * Slot 0 is groupId, matching $INDEX_GROUPID.
   */
  private boolean[] $fieldIsSet = new boolean[1];

  private List<UnknownField> $unknownFields;

  public DeleteGroupRequest() {
    super();
  }

  /**
   * Must read in the order writeToParcel writes, flags and then groupId. Unknown fields are not
   * parceled, so they are dropped here.
   */
  private DeleteGroupRequest(Parcel in) {
    ClassLoader loader = DeleteGroupRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(loader);
    mGroupId = (String) in.readValue(loader);
  }

  /**
   * Unknown fields are copied into new UnknownField objects. The String is shared, since a String
   * cannot change.
   */
  public DeleteGroupRequest(DeleteGroupRequest from) {
    System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (from.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField f : from.$unknownFields) {
        $unknownFields.add(new UnknownField(f));
      }
    }
    mGroupId = from.mGroupId;
  }

  public DeleteGroupRequest(RidlProtocolReader in) throws RidlProtocolException {
    this();
    read(in);
  }

  public static DeleteGroupRequest init() {
    return new DeleteGroupRequest();
  }

  public RidlValue ridlCopy() {
    return new DeleteGroupRequest(this);
  }

  public DeleteGroupRequest copy() {
    return new DeleteGroupRequest(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "DeleteGroupRequest";
  }

  public String ridlTypeName() {
    return "user.DeleteGroupRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue($fieldIsSet);
    dest.writeValue(mGroupId);
  }

  private static final String $NAME_GROUPID = "groupId";

  private static final int $INDEX_GROUPID = 0;

  /**
   * Find the index of the member by id.
   * @param id the member id
   * @return the index
   */
  private static int ridlFieldIndex(int id) {
    // Returns -1 for every id, so read stores any tag carrying a numeric id as an unknown field.
    return -1;
  }

  /**
   * Find the index of the member by name.
   * @param name the member name
   * @return the index
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    // Matches on the first character, then on the full name. "groupId" gives 0, while "group"
    // passes the 'g' case but fails equals and gives -1.
    switch (name.charAt(0)) {

      case 'g':
        //groupId
        if (name.equals($NAME_GROUPID)) {
          return $INDEX_GROUPID;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<DeleteGroupRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * Calls the private overload with checking off, so no constraint check runs on values set
   * through this public setter.
   */
  public DeleteGroupRequest setGroupId(String x) {
    DeleteGroupRequest result = null;
    try {
      result = setGroupId(x, false);
    } catch (ConstraintException e) {
    }
    return result;
  }

  /**
   * Only read passes true here, taking the flag from the reader's isConstraintCheck. A failing
   * check throws before mGroupId or the flag changes, and a null value clears the flag.
   */
  private DeleteGroupRequest setGroupId(String x, boolean $check) throws ConstraintException {
    if ($check) RidlUtil.checkConstraint(x, 32L, 32L, "groupId", "DeleteGroupRequest");
    mGroupId = x;
    $fieldIsSet[0] = mGroupId != null;
    return this;
  }

  public String getGroupId() {
    return mGroupId;
  }

  public void fieldUnsetGroupId() {
    $fieldIsSet[0] = false;
    mGroupId = null;
  }

  public boolean fieldIsSetGroupId() {
    return $fieldIsSet[0];
  }

  /**
   * Group identifier.
   */
  private String mGroupId;

  /**
   * Loops over tag and value pairs until the struct end. A null groupId value is consumed and
   * leaves any earlier value in place. validate runs after the closing token is consumed, so a
   * stream without groupId throws only at the end.
   */
  public void read(RidlProtocolReader $i) throws RidlProtocolException {
    if (!$i.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'DeleteGroupRequest'");
    }
    $i.consume();
    while (!$i.isStructEnd()) {
      if (!$i.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'DeleteGroupRequest'");
      }
      RidlTag $t = $i.getTag();
      int $index = -1;
      if ($t.hasId()) {
        $index = ridlFieldIndex($t.getId());
      } else {
        $index = ridlFieldIndex($t.getName());
      }
      switch ($index) {
        case $INDEX_GROUPID:
          if ($i.isString()) {
            setGroupId($i.getStringValue(), $i.isConstraintCheck());
          } else if (!$i.isNull()) {
            throw new RidlProtocolException("expecting string for DeleteGroupRequest.groupId");
          } else {
            $i.consume();
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // Unrecognized tags keep their value, read with RidlAnyValue.readValue, so write can
          // emit it again after groupId.
          $unknownFields.add(new UnknownField($t, RidlAnyValue.readValue($i)));
          break;
      }
    }
    $i.consume();
    validate();

  }

  public void write(RidlProtocolWriter $o) throws RidlProtocolException {
    // Checked first, so an unset groupId throws before the struct begin is written.
    validate();
    $o.writeStructBegin();
    $o.writeTag("groupId");
    $o.writeString(mGroupId);
    if ($unknownFields != null) {
      for (UnknownField s : $unknownFields) {
        s.write($o);
      }
    }
    $o.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[0]) {
      throw new RidlProtocolException("Required field 'groupId' for struct 'DeleteGroupRequest' is unset");
    }
  }

  public static final Parcelable.Creator<DeleteGroupRequest> CREATOR =
    new Parcelable.Creator<DeleteGroupRequest>() {

      public DeleteGroupRequest createFromParcel(Parcel in) {
        return new DeleteGroupRequest(in);
      }

      public DeleteGroupRequest[] newArray(int size) {
        return new DeleteGroupRequest[size];
      }
    };

  private static class $Factory implements RidlValueFactory<DeleteGroupRequest> {
    public DeleteGroupRequest getValue() throws RidlProtocolException {
      return new DeleteGroupRequest();
    }
  }

}
