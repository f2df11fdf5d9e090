/*
 * Holds a group id and a list of GroupMember values, and moves them between a
 * RidlProtocolReader/Writer stream, an Android Parcel and deep copies. read walks the struct
 * tokens and maps each tag to a field index through ridlFieldIndex. It fills the fields through
 * the setters and finishes with validate. write calls validate first, then emits groupId, members
 * and any kept unknown fields in that order. The fieldIsSet flags are state shared by the setters,
 * the unset methods and validate: a setter marks a field only when given a non-null value.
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

/**
 * Event carrying the members that were added to a group.
 */
public class GroupMembersAddedEvent extends RidlValueBase
                                    implements Parcelable {
  private String mGroupId;
  private List<GroupMember> mMembers;
  
  /**
   * One flag per field, indexed by INDEX_GROUPID and INDEX_MEMBERS; the copy and Parcel
   * constructors take the flags over as they are rather than recomputing them from the values.
   */
  private boolean fieldIsSet[] = new boolean[2];
  
  /**
   * Stays null until read meets a tag it cannot map; each such tag is then kept with its raw value
   * so write can emit it again after the known fields.
   */
  private List<UnknownField> unknownFields;
  
  // Parcelable
  
  public static final Parcelable.Creator<GroupMembersAddedEvent> CREATOR = new Parcelable.Creator<GroupMembersAddedEvent>() {
    @Override
    public GroupMembersAddedEvent createFromParcel(Parcel in) { return new GroupMembersAddedEvent(in); }
    @Override
    public GroupMembersAddedEvent[] newArray(int size) { return new GroupMembersAddedEvent[size]; }
  };
  
  // Constructors
  
  public GroupMembersAddedEvent() {
  }
  
  /**
   * Reads in exactly the order writeToParcel writes (flags, group id, members), so the two methods
   * must change together; unknown fields are not in the parcel and are absent afterwards.
   */
  private GroupMembersAddedEvent(Parcel in) {
    ClassLoader cl = GroupMembersAddedEvent.class.getClassLoader();
    fieldIsSet = (boolean[])in.readValue(cl);
    mGroupId = (String)in.readValue(cl);
    mMembers = (List<GroupMember>)in.readValue(cl);
  }
  
  public GroupMembersAddedEvent(GroupMembersAddedEvent that) {
    // Copies this.fieldIsSet.length entries, so both arrays are expected to hold the same two
    // flags.
    System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
    
    if (that.unknownFields != null) {
      this.unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        this.unknownFields.add(new UnknownField(uf));
      }
    }
    
    this.mGroupId = that.mGroupId;
    // Each member is deep-copied with GroupMember.copy and null entries are dropped, so a source
    // list [a, null, b] becomes a two-element list; the immutable group id String is shared.
    if (that.mMembers != null) {
      List<GroupMember> members = new ArrayList<GroupMember>();
      for (GroupMember e : that.mMembers) {
        if (e != null) {
          members.add(e.copy());
        }
      }
      this.mMembers = members;
    }
  }
  
  /**
   * Calls the no-argument constructor first, so read starts from an object with no field set.
   */
  public GroupMembersAddedEvent(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  
  public static GroupMembersAddedEvent init() {
    return new GroupMembersAddedEvent();
  }
  
  // RidlValue Methods
  
  @Override public RidlValue ridlCopy() { return new GroupMembersAddedEvent(this); }
  
  public GroupMembersAddedEvent copy() { return new GroupMembersAddedEvent(this); }
  
  public List<UnknownField> unknownFields() { return unknownFields; }
  
  // Defined RidlValue Methods
  
  @Override public String ridlNamespace() { return "user"; }
  
  @Override public String ridlShortTypeName() { return "GroupMembersAddedEvent"; }
  
  @Override public String ridlTypeName() { return "user.GroupMembersAddedEvent"; }
  
  // Parcelable Methods
  
  @Override public int describeContents() { return 0; }
  
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeValue(fieldIsSet);
    out.writeValue(mGroupId);
    out.writeValue(mMembers);
  }
  
  // Field indices and names
  
  private static final int INDEX_GROUPID = 0;
  private static final int INDEX_MEMBERS = 1;
  
  private static final String NAME_GROUPID = "groupId";
  private static final String NAME_MEMBERS = "members";
  
  /**
   * No field has a numeric id, so every id-tagged entry maps to -1 and read stores it among the
   * unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }
  
  /**
   * Switches on the first character before the full equals; for example "members" reaches case 'm'
   * and returns 1, while "mode", an empty name or null fall through to -1.
   */
  private static int ridlFieldIndex(String name) {
    int index = -1;
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'g':
          if (name.equals(NAME_GROUPID)) { return INDEX_GROUPID; }
          break;
        case 'm':
          if (name.equals(NAME_MEMBERS)) { return INDEX_MEMBERS; }
          break;
      }
    }
    return index;
  }
  
  public static RidlValueFactory<GroupMembersAddedEvent> ridlFactory() {
    return new Factory();
  }
  
  private static class Factory implements RidlValueFactory<GroupMembersAddedEvent> {
    @Override public GroupMembersAddedEvent getValue() throws RidlProtocolException {
      return new GroupMembersAddedEvent();
    }
  }
  
  // Fields
  
  public GroupMembersAddedEvent setGroupId(String groupId) {
    try {
      // The false flag skips the constraint check, so the catch cannot be reached from this call.
      return setGroupId(groupId, false);
    } catch (ConstraintException e) {
      // never
      return null;
    }
  }
  
  /**
   * Only read passes true, taken from reader.isConstraintCheck(). The check runs before the
   * assignment, so a failing value leaves the old one in place and the exception propagates out of
   * read.
   */
  private GroupMembersAddedEvent setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(groupId,
                               32L, 32L,
                               NAME_GROUPID, "GroupMembersAddedEvent");
    }
    mGroupId = groupId;
    // Passing null clears both the value and the flag, the same result as fieldUnsetGroupId.
    fieldIsSet[INDEX_GROUPID] = mGroupId != null;
    return this;
  }
  
  public String getGroupId() {
    return mGroupId;
  }
  
  public void fieldUnsetGroupId() {
    fieldIsSet[INDEX_GROUPID] = false;
    mGroupId = null;
  }
  
  public boolean fieldIsSetGroupId() {
    return fieldIsSet[INDEX_GROUPID];
  }
  
  public GroupMembersAddedEvent setMembers(List<GroupMember> members) {
    mMembers = members;
    // The caller's list is kept by reference, so later changes to it show up in getMembers and
    // write.
    fieldIsSet[INDEX_MEMBERS] = mMembers != null;
    return this;
  }
  
  public List<GroupMember> getMembers() {
    return mMembers;
  }
  
  public void fieldUnsetMembers() {
    fieldIsSet[INDEX_MEMBERS] = false;
    mMembers = null;
  }
  
  public boolean fieldIsSetMembers() {
    return fieldIsSet[INDEX_MEMBERS];
  }
  
  // Read Protocol Handler
  
  @Override public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GroupMembersAddedEvent'");
    }
    // Consumes the struct-begin token; after that, each loop pass handles one tag and its value
    // until the struct-end token is seen.
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GroupMembersAddedEvent'");
      }
      int index;
      RidlTag tag = reader.getTag();
      if (tag.hasId()) {
        index = ridlFieldIndex(tag.getId());
      } else {
        index = ridlFieldIndex(tag.getName());
      }
      switch (index){
        case INDEX_GROUPID:
          if (reader.isString()) {
            setGroupId(reader.getStringValue(), reader.isConstraintCheck());
          } else if (reader.isNull()){
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for GroupMembersAddedEvent." + NAME_GROUPID);
          }
          break;
        case INDEX_MEMBERS:
          if (reader.isListBegin()) {
            reader.consume();
            // Math.max keeps the initial capacity at zero if the reader reports a negative list
            // size; the list grows as elements are read either way.
            List<GroupMember> members = new ArrayList<GroupMember>(Math.max(0, reader.getListSize()));
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                GroupMember o = new GroupMember();
                o.read(reader);
                members.add(o);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting GroupMember for GroupMembersAddedEvent." + NAME_MEMBERS);
              }
            }
            setMembers(members);
            // Consumes the list-end token that ended the inner loop.
            reader.consume();
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting list<GroupMember> for GroupMembersAddedEvent." + NAME_MEMBERS);
          }
          break;
        default:
          if (unknownFields == null) {
            unknownFields = new ArrayList<UnknownField>();
          }
          // RidlAnyValue.readValue reads the whole value whatever its type, which keeps the loop
          // positioned on the next tag.
          unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    // Consumes the struct-end token first, so validate only rejects the event after the whole
    // struct has been read.
    reader.consume();
    validate();
  }
  
  // Write Protocol Handler
  
  @Override public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate runs before any token is written, so an incomplete event fails without emitting
    // part of a struct; with flags kept by the setters, mMembers is also non-null here for size().
    validate();
    writer.writeStructBegin();
    writer.writeTag(NAME_GROUPID);
    writer.writeString(mGroupId);
    writer.writeTag(NAME_MEMBERS);
    writer.writeListBegin(mMembers.size());
    for (GroupMember o : mMembers) {
      o.write(writer);
    }
    writer.writeListEnd();
    // Unknown fields follow the known ones, in the order read collected them.
    if (unknownFields != null) {
      for (UnknownField uf : unknownFields) {
        uf.write(writer);
      }
    }
    writer.writeStructEnd();
  }
  
  // Protocol Handler Validation
  
  public void validate() throws RidlProtocolException {
    // Checks the flags, not the values, so it relies on every setter and unset method keeping each
    // flag in step with its field.
    if (!fieldIsSet[INDEX_GROUPID]) {
      throw new RidlProtocolException("Required field '" + NAME_GROUPID + "' for struct 'GroupMembersAddedEvent' is unset");
    }
    if (!fieldIsSet[INDEX_MEMBERS]) {
      throw new RidlProtocolException("Required field '" + NAME_MEMBERS + "' for struct 'GroupMembersAddedEvent' is unset");
    }
  }
}
