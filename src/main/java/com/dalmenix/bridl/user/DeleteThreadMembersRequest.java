/*
 * Holds two required fields, a thread id string and a list of Address values, and moves them
 * between the RIDL protocol reader and writer, an Android Parcel and deep copies. The setters keep
 * two $fieldIsSet flags matched to non-null values. validate checks threadId and then members,
 * both after read and before write. Each Address in the list reads and writes its own fields
 * through the same reader or writer, nested inside this struct's list. Unrecognized tags are
 * stored as unknown fields and written back after the known fields.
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

public class DeleteThreadMembersRequest extends RidlValueBase implements Parcelable {

  /**
   * Slot 0 is members and slot 1 is threadId, following $INDEX_MEMBERS and $INDEX_THREADID rather
   * than the order write emits the fields.
   */
  private boolean[] $fieldIsSet = new boolean[2];

  private List<UnknownField> $unknownFields;

  public DeleteThreadMembersRequest() {
    super();
  }

  /**
   * Reads the flags, then threadId, then members, the same order writeToParcel uses, so a change
   * to one must be made to the other. Unknown fields are not parceled.
   */
  private DeleteThreadMembersRequest(Parcel in) {
    ClassLoader loader = DeleteThreadMembersRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(loader);
    mThreadId = (String) in.readValue(loader);
    mMembers = (List<Address>) in.readValue(loader);
  }

  /**
   * Each Address is duplicated with its own copy method, so the new list shares no Address objects
   * with the source. Null elements are dropped, so a list of three with one null copies as two.
   */
  public DeleteThreadMembersRequest(DeleteThreadMembersRequest from) {
    System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (from.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField f : from.$unknownFields) {
        $unknownFields.add(new UnknownField(f));
      }
    }
    mThreadId = from.mThreadId;
    if (from.mMembers != null) {
      List<Address> l = new ArrayList<Address>();
      for (Address e : from.mMembers) {
        if (e != null) {
          l.add(e.copy());
        }
      }
      mMembers = l;
    }
  }

  public DeleteThreadMembersRequest(RidlProtocolReader in) throws RidlProtocolException {
    this();
    read(in);
  }

  public static DeleteThreadMembersRequest init() {
    return new DeleteThreadMembersRequest();
  }

  public RidlValue ridlCopy() {
    return new DeleteThreadMembersRequest(this);
  }

  public DeleteThreadMembersRequest copy() {
    return new DeleteThreadMembersRequest(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "DeleteThreadMembersRequest";
  }

  public String ridlTypeName() {
    return "user.DeleteThreadMembersRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue($fieldIsSet);
    dest.writeValue(mThreadId);
    dest.writeValue(mMembers);
  }

  private static final String $NAME_MEMBERS = "members";

  private static final String $NAME_THREADID = "threadId";

  private static final int $INDEX_MEMBERS = 0;

  private static final int $INDEX_THREADID = 1;

  /**
   * Find the index of the member by id.
   * @param id the member id
   * @return the index
   */
  private static int ridlFieldIndex(int id) {
    // Returns -1 for every id, so tags carrying a numeric id land in the default branch of read
    // and become unknown fields.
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
    // The first character selects a candidate name and equals confirms it. "threadId" gives 1 and
    // "members" gives 0, while "mode" fails equals and gives -1.
    switch (name.charAt(0)) {

      case 'm':
        //members
        if (name.equals($NAME_MEMBERS)) {
          return $INDEX_MEMBERS;
        }
        break;

      case 't':
        //threadId
        if (name.equals($NAME_THREADID)) {
          return $INDEX_THREADID;
        }
        break;
    }
    return -1;
  }

  public static RidlValueFactory<DeleteThreadMembersRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * Null clears flag slot 1, which makes validate fail.
   */
  public DeleteThreadMembersRequest setThreadId(String x) {
    mThreadId = x;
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

  private String mThreadId;

  /**
   * Stores the caller's list itself, so later changes to that list show through. Null clears flag
   * slot 0.
   */
  public DeleteThreadMembersRequest setMembers(List<Address> x) {
    mMembers = x;
    $fieldIsSet[0] = mMembers != null;
    return this;
  }

  public List<Address> getMembers() {
    return mMembers;
  }

  public void fieldUnsetMembers() {
    $fieldIsSet[0] = false;
    mMembers = null;
  }

  public boolean fieldIsSetMembers() {
    return $fieldIsSet[0];
  }

  private List<Address> mMembers;

  public void read(RidlProtocolReader $i) throws RidlProtocolException {
    if (!$i.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'DeleteThreadMembersRequest'");
    }
    $i.consume();
    while (!$i.isStructEnd()) {
      if (!$i.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'DeleteThreadMembersRequest'");
      }
      RidlTag $t = $i.getTag();
      int $index = -1;
      if ($t.hasId()) {
        $index = ridlFieldIndex($t.getId());
      } else {
        $index = ridlFieldIndex($t.getName());
      }
      // The index returned by ridlFieldIndex picks the branch, and -1 goes to default.
      switch ($index) {
        case $INDEX_MEMBERS:
          if ($i.isListBegin()) {
            $i.consume();
            int $s = $i.getListSize();
            // Both branches parse elements the same way. A positive size only presizes the
            // ArrayList.
            if (0 < $s) {
              List<Address> $l;
              $l = new ArrayList<Address>($s);
              while (!$i.isListEnd()) {
                // A struct begin starts an Address, which reads its own fields from this same
                // reader.
                if ($i.isStructBegin()) {
                  Address $x;
                  $x = new Address();
                  $x.read($i);
                  $l.add($x);
                } else if (!$i.isNull()) {
                  throw new RidlProtocolException("expecting Address for DeleteThreadMembersRequest.members");
                } else {
                  // Null elements are consumed and not added to the list.
                  $i.consume();
                }
              }
              setMembers($l);
              // Consumes the list end that stopped the loop.
              $i.consume();
            } else {
              List<Address> $l;
              $l = new ArrayList<Address>();
              while (!$i.isListEnd()) {
                if ($i.isStructBegin()) {
                  Address $x;
                  $x = new Address();
                  $x.read($i);
                  $l.add($x);
                } else if (!$i.isNull()) {
                  throw new RidlProtocolException("expecting Address for DeleteThreadMembersRequest.members");
                } else {
                  $i.consume();
                }
              }
              setMembers($l);
              $i.consume();
            }
          } else if (!$i.isNull()) {
            throw new RidlProtocolException("expecting list<Address> for DeleteThreadMembersRequest.members");
          } else {
            // A null members value is consumed and leaves any earlier list in place. On a fresh
            // instance the field stays unset, and validate then throws.
            $i.consume();
          }
          break;
        case $INDEX_THREADID:
          if ($i.isString()) {
            // Set without any constraint check, whatever isConstraintCheck returns.
            setThreadId($i.getStringValue());
          } else if (!$i.isNull()) {
            throw new RidlProtocolException("expecting string for DeleteThreadMembersRequest.threadId");
          } else {
            $i.consume();
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField($t, RidlAnyValue.readValue($i)));
          break;
      }
    }
    $i.consume();
    // Runs after the struct end is consumed, so missing fields throw only once the struct has been
    // fully read.
    validate();

  }

  public void write(RidlProtocolWriter $o) throws RidlProtocolException {
    // Validating first ensures both fields are set before any token is written. threadId is
    // written before members even though its index is 1.
    validate();
    $o.writeStructBegin();
    $o.writeTag("threadId");
    $o.writeString(mThreadId);
    $o.writeTag("members");
    // Writes the element count before the elements, and each Address writes its own struct.
    $o.writeListBegin(mMembers.size());
    for (Address x : mMembers) {
      x.write($o);
    }
    $o.writeListEnd();
    // Unknown fields are replayed last, in the order read stored them.
    if ($unknownFields != null) {
      for (UnknownField s : $unknownFields) {
        s.write($o);
      }
    }
    $o.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[1]) {
      throw new RidlProtocolException("Required field 'threadId' for struct 'DeleteThreadMembersRequest' is unset");
    }
    if (!$fieldIsSet[0]) {
      throw new RidlProtocolException("Required field 'members' for struct 'DeleteThreadMembersRequest' is unset");
    }
  }

  public static final Parcelable.Creator<DeleteThreadMembersRequest> CREATOR =
    new Parcelable.Creator<DeleteThreadMembersRequest>() {

      public DeleteThreadMembersRequest createFromParcel(Parcel in) {
        return new DeleteThreadMembersRequest(in);
      }

      public DeleteThreadMembersRequest[] newArray(int size) {
        return new DeleteThreadMembersRequest[size];
      }
    };

  private static class $Factory implements RidlValueFactory<DeleteThreadMembersRequest> {
    public DeleteThreadMembersRequest getValue() throws RidlProtocolException {
      return new DeleteThreadMembersRequest();
    }
  }

}
