/*
 * Holds a group together with its member list as a streamable value that can also travel through
 * an Android Parcel. read consumes a tagged struct from a RidlProtocolReader, matches each tag
 * name to a field index, and keeps unmatched tags as UnknownField entries. write sends the group,
 * the members when set, and then those unknown entries back out. The $fieldIsSet flags are shared
 * by the setters, the copy constructor, the parcel code and validate, which rejects any instance
 * whose group is unset.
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

public class GroupInfo extends RidlValueBase implements Parcelable {
  private Group mGroup;
  private List<GroupMember> mMembers;
  /**
   * Stays null until read meets a tag that maps to no field; entries keep arrival order so write
   * can replay them.
   */
  private List<UnknownField> $unknownFields;

  // Static Construction

  public GroupInfo() {
    super();
  }

  /**
   * read ends with validate, so this throws when the stream carries no non-null group.
   */
  public GroupInfo(RidlProtocolReader in) throws RidlProtocolException {
    this();
    read(in);
  }

  public static GroupInfo init() {
    return new GroupInfo();
  }

  public GroupInfo copy() {
    return new GroupInfo(this);
  }

  @Override
  public RidlValue ridlCopy() {
    return new GroupInfo(this);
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
    return "GroupInfo";
  }

  @Override
  public String ridlTypeName() {
    return "user.GroupInfo";
  }

  // Parcelable Interface

  private GroupInfo(Parcel in) {
    ClassLoader loader = GroupInfo.class.getClassLoader();

    // Replaces the flag array from the field initializer; reads must follow the order of
    // writeToParcel: flags, group, members.
    $fieldIsSet = (boolean[])in.readValue(loader);

    mGroup = (Group)in.readValue(loader);
    mMembers = (List)in.readValue(loader);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);

    out.writeValue(mGroup);
    out.writeValue(mMembers);
  }

  public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {
    @Override
    public GroupInfo createFromParcel(Parcel in) {
      return new GroupInfo(in);
    }

    @Override
    public GroupInfo[] newArray(int size) {
      return new GroupInfo[size];
    }
  };

  private static int ridlFieldIndex(int id) {
    // No numeric ids are mapped, so any tag carrying an id falls to the default branch and is kept
    // as an unknown field.
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    if (name != null && name.length() != 0) {
      // The first character picks a single candidate before the full compare: "members" gives 'm'
      // and index 1, while "mode" also gives 'm' but fails equals and returns -1.
      switch (name.charAt(0)) {
        case 'g':
          if (name.equals($NAME_GROUP)) {
            return $INDEX_GROUP;
          }
          break;

        case 'm':
          if (name.equals($NAME_MEMBERS)) {
            return $INDEX_MEMBERS;
          }
          break;
      }
    }
    return -1;
  }

  // Helper class for RIDL

  private static final int $INDEX_GROUP = 0;
  private static final String $NAME_GROUP = "group";
  private static final int $INDEX_MEMBERS = 1;
  private static final String $NAME_MEMBERS = "members";

  public static RidlValueFactory<GroupInfo> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<GroupInfo> {
    @Override
    public GroupInfo getValue() throws RidlProtocolException {
      return new GroupInfo();
    }
  }

  /**
   * One slot per field index: slot 0 for group, slot 1 for members.
   */
  private boolean[] $fieldIsSet = new boolean[2];

  // Equals/Hash

  @Override
  public boolean equals(Object aThat) {
    if (this == aThat) return true;
    if (!(aThat instanceof GroupInfo)) return false;
    GroupInfo that = (GroupInfo) aThat;
    // Only mGroup is compared; two instances with different member lists or unknown fields are
    // equal.
    if (!(mGroup != null ? mGroup.equals(that.mGroup) : mGroup == that.mGroup)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;

    int hash;

    hash = 0;
    // Hashes the same single field as equals, so equal instances get equal hashes.
    hash = (mGroup == null ? hash : mGroup.hashCode());
    result = 37 * result + hash;

    return result;
  }

  // Copy ctor

  public GroupInfo(GroupInfo that) {
    // Deep copy: unknown fields, the group and each member are copied rather than shared.
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }


    if (that.mGroup != null) {
      this.mGroup = that.mGroup.copy();
    }

    if (that.mMembers != null) {

      List<GroupMember> copy = new ArrayList<GroupMember>();
      for (GroupMember i0 : that.mMembers) {
        // Null entries in the source list are dropped, so the copy can be shorter than the
        // original.
        if (i0 != null) {
          copy.add((GroupMember) i0.copy());
        }
      }
      this.mMembers = copy;
    }
  }

  // getter/setters

  public GroupInfo setGroup(Group value) {
    this.mGroup = value;
    // Passing null clears the flag, with the same effect as fieldUnsetGroup.
    $fieldIsSet[$INDEX_GROUP] = (this.mGroup != null);
    return this;
  }

  public Group getGroup() {
    return this.mGroup;
  }

  public void fieldUnsetGroup() {
    $fieldIsSet[$INDEX_GROUP] = false;
    this.mGroup = null;
  }

  public boolean fieldIsSetGroup() {
    return $fieldIsSet[$INDEX_GROUP];
  }

  public GroupInfo setMembers(List<GroupMember> value) {
    this.mMembers = value;
    $fieldIsSet[$INDEX_MEMBERS] = (this.mMembers != null);
    return this;
  }

  public List<GroupMember> getMembers() {
    return this.mMembers;
  }

  public void fieldUnsetMembers() {
    $fieldIsSet[$INDEX_MEMBERS] = false;
    this.mMembers = null;
  }

  public boolean fieldIsSetMembers() {
    return $fieldIsSet[$INDEX_MEMBERS];
  }

  // Streaming

  @Override
  public void read(RidlProtocolReader in) throws RidlProtocolException {
    if (!in.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GroupInfo'");
    }
    // Consumes the struct-begin token; each branch below must consume its own value so the loop
    // advances.
    in.consume();

    while (!in.isStructEnd()) {
      int $fieldIndex;
      if (!in.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GroupInfo'");
      }
      RidlTag $tag = in.getTag();
      if ($tag.hasId()) {
        $fieldIndex = GroupInfo.ridlFieldIndex($tag.getId());
      } else {
        $fieldIndex = GroupInfo.ridlFieldIndex($tag.getName());
      }
      switch ($fieldIndex) {
        case $INDEX_GROUP:

          // A null value is consumed and leaves the field unset, which makes the final validate
          // throw.
          if (in.isStructBegin()) {
            Group $item0 = new Group();
            $item0.read(in);
            setGroup($item0);
          }
          else if (in.isNull()) {
            in.consume();
          }
          else {
            throw new RidlProtocolException("expecting Group for GroupInfo.group");
          }
          break;
        case $INDEX_MEMBERS:

          if (in.isListBegin()) {
            in.consume();
            int $item1Size = in.getListSize();
            // A size of zero or less is clamped to a capacity of 0; entries are still read until
            // list end.
            List<GroupMember> $item1 = new ArrayList<GroupMember>($item1Size > 0 ? $item1Size : 0);
            while (!in.isListEnd()) {
              if (in.isStructBegin()) {
                GroupMember $item2 = new GroupMember();
                $item2.read(in);
                $item1.add($item2);
              }
              else if (in.isNull()) {
                // Null entries are consumed and left out of the list.
                in.consume();
              }
              else {
                throw new RidlProtocolException("expecting GroupMember for GroupInfo.members");
              }
            }
            setMembers($item1);
            // Consumes the list-end token that stopped the inner loop.
            in.consume();
          }
          else if (in.isNull()) {
            in.consume();
          }
          else {
            throw new RidlProtocolException("expecting list<GroupMember> for GroupInfo.members");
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
    // Consumes the struct-end token before checking the required field.
    in.consume();

    validate();
  }

  @Override
  public void write(RidlProtocolWriter out) throws RidlProtocolException {
    // Checking first means nothing is written when the group is unset.
    validate();

    out.writeStructBegin();

    out.writeTag($NAME_GROUP);
    // setGroup sets the group flag only for a non-null value, so a validated instance written here
    // has a group.
    mGroup.write(out);
    // Members are omitted entirely when null or unflagged; an empty list is still written with
    // size 0.
    if (mMembers != null && $fieldIsSet[$INDEX_MEMBERS]) {
      out.writeTag($NAME_MEMBERS);
      out.writeListBegin(mMembers.size()); {
        for (GroupMember elemref0 : mMembers) {
          elemref0.write(out);
        }
      }
      out.writeListEnd();
    }

    // Unknown fields are written after the known ones, in the order read collected them.
    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields) {
        uf.write(out);
      }
    }

    out.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    // group is the only required field; members may be absent.
    if (!$fieldIsSet[$INDEX_GROUP]) {
      throw new RidlProtocolException("Required field 'group' for struct 'GroupInfo' is unset");
    }


  }
}
