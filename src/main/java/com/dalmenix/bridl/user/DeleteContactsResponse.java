/*
 * Holds a single required list of string ids and moves it between three forms: a RIDL struct read
 * from and written to the protocol reader and writer, an Android Parcel, and an independent copy.
 * The setters keep the $fieldIsSet flag in step with whether the list is non-null. validate checks
 * that flag after read and before write, so an instance whose ids were never set cannot be
 * serialized. Tags the reader does not recognize are stored as unknown fields and written back
 * after the ids.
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

public class DeleteContactsResponse extends RidlValueBase implements Parcelable {

  /**
   * One flag per field; slot 0 is ids, matching $INDEX_IDS.
   */
  private boolean[] $fieldIsSet = new boolean[1];

  /**
   * Stays null until read meets an unrecognized tag, then holds tag and value pairs in the order
   * they arrived.
   */
  private List<UnknownField> $unknownFields;

  public DeleteContactsResponse() {
    super();
  }

  /**
   * Reads in the same order writeToParcel writes, the flag array and then the list. Unknown fields
   * are not parceled, so a parcel round trip loses them.
   */
  private DeleteContactsResponse(Parcel in) {
    ClassLoader loader = DeleteContactsResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(loader);
    mIds = (List<String>) in.readValue(loader);
  }

  /**
   * Builds a new ids list and a new UnknownField for each stored one, so changing either list on
   * the copy leaves the source untouched; the String elements themselves are shared.
   */
  public DeleteContactsResponse(DeleteContactsResponse from) {
    System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (from.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField f : from.$unknownFields) {
        $unknownFields.add(new UnknownField(f));
      }
    }
    if (from.mIds != null) {
      List<String> l = new ArrayList<String>();
      for (String e : from.mIds) {
        l.add(e);
      }
      mIds = l;
    }
  }

  public DeleteContactsResponse(RidlProtocolReader in) throws RidlProtocolException {
    this();
    read(in);
  }

  public static DeleteContactsResponse init() {
    return new DeleteContactsResponse();
  }

  public RidlValue ridlCopy() {
    return new DeleteContactsResponse(this);
  }

  public DeleteContactsResponse copy() {
    return new DeleteContactsResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "DeleteContactsResponse";
  }

  public String ridlTypeName() {
    return "user.DeleteContactsResponse";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue($fieldIsSet);
    dest.writeValue(mIds);
  }

  private static final String $NAME_IDS = "ids";

  private static final int $INDEX_IDS = 0;

  /**
   * Find the index of the member by id.
   * @param id the member id
   * @return the index
   */
  private static int ridlFieldIndex(int id) {
    // Returns -1 for every id, so a tag carrying a numeric id falls to the default branch of read
    // and is kept as an unknown field.
    return -1;
  }

  /**
   * Find the index of the member by name.
   * @param name the member name
   * @return the index
   */
  private static int ridlFieldIndex(String name) {
    // Null and empty names return -1 before charAt(0) could fail.
    if (name == null || name.length() == 0) {
      return -1;
    }
    // Picks a candidate by first character, then compares the whole name. "ids" gives 0, while
    // "item" passes the 'i' case but fails equals and gives -1.
    switch (name.charAt(0)) {

      case 'i':
        //ids
        if (name.equals($NAME_IDS)) {
          return $INDEX_IDS;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<DeleteContactsResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * Passing null clears the flag, so setIds(null) leaves the object failing validate, just as
   * fieldUnsetIds does.
   */
  public DeleteContactsResponse setIds(List<String> x) {
    mIds = x;
    $fieldIsSet[0] = mIds != null;
    return this;
  }

  /**
   * The deleted Contact IDs.
   */
  public List<String> getIds() {
    return mIds;
  }

  public void fieldUnsetIds() {
    $fieldIsSet[0] = false;
    mIds = null;
  }

  public boolean fieldIsSetIds() {
    return $fieldIsSet[0];
  }

  private List<String> mIds;

  /**
   * Expects a struct begin, then tag and value pairs until the struct end, with each tag's lookup
   * choosing the field. validate runs only after the closing token is consumed, so a missing ids
   * throws with the whole struct already read.
   */
  public void read(RidlProtocolReader $i) throws RidlProtocolException {
    if (!$i.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'DeleteContactsResponse'");
    }
    $i.consume();
    while (!$i.isStructEnd()) {
      if (!$i.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'DeleteContactsResponse'");
      }
      RidlTag $t = $i.getTag();
      int $index = -1;
      if ($t.hasId()) {
        $index = ridlFieldIndex($t.getId());
      } else {
        $index = ridlFieldIndex($t.getName());
      }
      switch ($index) {
        case $INDEX_IDS:
          // A null value is consumed and leaves any earlier ids in place; anything other than a
          // list or null throws.
          if ($i.isListBegin()) {
            $i.consume();
            int $s = $i.getListSize();
            // Both branches read elements the same way. A positive size only presizes the
            // ArrayList, while zero or a negative size starts a default one.
            if (0 < $s) {
              List<String> $l;
              $l = new ArrayList<String>($s);
              while (!$i.isListEnd()) {
                if ($i.isString()) {
                  // When the reader enables constraint checks, each string passes through
                  // RidlUtil.checkConstraint, which is given the field and type names for its
                  // error.
                  if ($i.isConstraintCheck()) {
                    $l.add(RidlUtil.checkConstraint($i.getStringValue(), 32L, 32L, "ids", "DeleteContactsResponse"));
                  } else {
                    $l.add($i.getStringValue());
                  }
                } else if (!$i.isNull()) {
                  throw new RidlProtocolException("expecting string for DeleteContactsResponse.ids");
                } else {
                  // A null element is consumed and skipped, so a list of three entries with one
                  // null yields two ids.
                  $i.consume();
                }
              }
              setIds($l);
              $i.consume();
            } else {
              List<String> $l;
              $l = new ArrayList<String>();
              while (!$i.isListEnd()) {
                if ($i.isString()) {
                  if ($i.isConstraintCheck()) {
                    $l.add(RidlUtil.checkConstraint($i.getStringValue(), 32L, 32L, "ids", "DeleteContactsResponse"));
                  } else {
                    $l.add($i.getStringValue());
                  }
                } else if (!$i.isNull()) {
                  throw new RidlProtocolException("expecting string for DeleteContactsResponse.ids");
                } else {
                  $i.consume();
                }
              }
              setIds($l);
              $i.consume();
            }
          } else if (!$i.isNull()) {
            throw new RidlProtocolException("expecting list<string> for DeleteContactsResponse.ids");
          } else {
            $i.consume();
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // The value under an unrecognized tag is read with RidlAnyValue.readValue and kept with
          // its tag so write can emit it again.
          $unknownFields.add(new UnknownField($t, RidlAnyValue.readValue($i)));
          break;
      }
    }
    $i.consume();
    validate();

  }

  public void write(RidlProtocolWriter $o) throws RidlProtocolException {
    // Runs first, so an unset ids throws before any token is written.
    validate();
    $o.writeStructBegin();
    $o.writeTag("ids");
    $o.writeListBegin(mIds.size());
    for (String x : mIds) {
      $o.writeString(x);
    }
    $o.writeListEnd();
    // Unknown fields follow ids, in the order they were read.
    if ($unknownFields != null) {
      for (UnknownField s : $unknownFields) {
        s.write($o);
      }
    }
    $o.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[0]) {
      throw new RidlProtocolException("Required field 'ids' for struct 'DeleteContactsResponse' is unset");
    }
  }

  public static final Parcelable.Creator<DeleteContactsResponse> CREATOR =
    new Parcelable.Creator<DeleteContactsResponse>() {

      public DeleteContactsResponse createFromParcel(Parcel in) {
        return new DeleteContactsResponse(in);
      }

      public DeleteContactsResponse[] newArray(int size) {
        return new DeleteContactsResponse[size];
      }
    };

  private static class $Factory implements RidlValueFactory<DeleteContactsResponse> {
    public DeleteContactsResponse getValue() throws RidlProtocolException {
      return new DeleteContactsResponse();
    }
  }

}
