/*
 * Holds a group id and a list of Address values and converts them between a
 * RidlProtocolReader/Writer stream, an Android Parcel and deep copies. read consumes the struct
 * tokens and resolves each tag through ridlFieldIndex. It stores values through the setters and
 * finishes with validate. write validates first, then emits groupId, addresses and any retained
 * unknown fields. The fieldIsSet array ties the setters, unset methods and validate together, and
 * both flags must be true before the event can be read to completion or written.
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
 * Event carrying the addresses of members removed from a group.
 */
public class GroupMembersRemovedEvent extends RidlValueBase
                                      implements Parcelable {
  private List<Address> mAddresses;
  private String mGroupId;
  
  /**
   * Flags indexed by INDEX_ADDRESSES and INDEX_GROUPID; a flag becomes true only when its setter
   * receives a non-null value, and fieldUnset methods clear it together with the value.
   */
  private boolean fieldIsSet[] = new boolean[2];
  
  /**
   * Null until read finds a tag with no known index; from then on it collects each such tag with
   * its value, in stream order.
   */
  private List<UnknownField> unknownFields;
  
  // Parcelable
  
  public static final Parcelable.Creator<GroupMembersRemovedEvent> CREATOR = new Parcelable.Creator<GroupMembersRemovedEvent>() {
    @Override
    public GroupMembersRemovedEvent createFromParcel(Parcel in) { return new GroupMembersRemovedEvent(in); }
    @Override
    public GroupMembersRemovedEvent[] newArray(int size) { return new GroupMembersRemovedEvent[size]; }
  };
  
  // Constructors
  
  public GroupMembersRemovedEvent() {
  }
  
  /**
   * Reads the flags, the group id and the addresses in the same order writeToParcel writes them;
   * unknown fields are not carried through the parcel.
   */
  private GroupMembersRemovedEvent(Parcel in) {
    ClassLoader cl = GroupMembersRemovedEvent.class.getClassLoader();
    fieldIsSet = (boolean[])in.readValue(cl);
    mGroupId = (String)in.readValue(cl);
    mAddresses = (List<Address>)in.readValue(cl);
  }
  
  public GroupMembersRemovedEvent(GroupMembersRemovedEvent that) {
    // Copies as many flags as this object's array holds, two here.
    System.arraycopy(that.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
    
    if (that.unknownFields != null) {
      this.unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        this.unknownFields.add(new UnknownField(uf));
      }
    }
    
    this.mGroupId = that.mGroupId;
    // Addresses are deep-copied via Address.copy and null entries are skipped, so a copied list
    // can be shorter than the source; the group id String is shared, not copied.
    if (that.mAddresses != null) {
      List<Address> addresses = new ArrayList<Address>();
      for (Address e : that.mAddresses) {
        if (e != null) {
          addresses.add(e.copy());
        }
      }
      this.mAddresses = addresses;
    }
  }
  
  /**
   * The no-argument constructor runs first so that read fills an object with no field set.
   */
  public GroupMembersRemovedEvent(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  
  public static GroupMembersRemovedEvent init() {
    return new GroupMembersRemovedEvent();
  }
  
  // RidlValue Methods
  
  @Override public RidlValue ridlCopy() { return new GroupMembersRemovedEvent(this); }
  
  public GroupMembersRemovedEvent copy() { return new GroupMembersRemovedEvent(this); }
  
  public List<UnknownField> unknownFields() { return unknownFields; }
  
  // Defined RidlValue Methods
  
  @Override public String ridlNamespace() { return "user"; }
  
  @Override public String ridlShortTypeName() { return "GroupMembersRemovedEvent"; }
  
  @Override public String ridlTypeName() { return "user.GroupMembersRemovedEvent"; }
  
  // Parcelable Methods
  
  @Override public int describeContents() { return 0; }
  
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeValue(fieldIsSet);
    out.writeValue(mGroupId);
    out.writeValue(mAddresses);
  }
  
  // Field indices and names
  
  private static final int INDEX_ADDRESSES = 0;
  private static final int INDEX_GROUPID = 1;
  
  private static final String NAME_ADDRESSES = "addresses";
  private static final String NAME_GROUPID = "groupId";
  
  /**
   * No field declares a numeric id, so tags carrying an id always resolve to -1 and end up among
   * the unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }
  
  /**
   * Dispatches on the first character, then confirms with equals; for example "groupId" reaches
   * case 'g' and returns 1, while "group", an empty name or null return -1.
   */
  private static int ridlFieldIndex(String name) {
    int index = -1;
    if (name != null && name.length() != 0) {
      switch (name.charAt(0)) {
        case 'a':
          if (name.equals(NAME_ADDRESSES)) { return INDEX_ADDRESSES; }
          break;
        case 'g':
          if (name.equals(NAME_GROUPID)) { return INDEX_GROUPID; }
          break;
      }
    }
    return index;
  }
  
  public static RidlValueFactory<GroupMembersRemovedEvent> ridlFactory() {
    return new Factory();
  }
  
  private static class Factory implements RidlValueFactory<GroupMembersRemovedEvent> {
    @Override public GroupMembersRemovedEvent getValue() throws RidlProtocolException {
      return new GroupMembersRemovedEvent();
    }
  }
  
  // Fields
  
  public GroupMembersRemovedEvent setGroupId(String groupId) {
    try {
      // Passing false means checkConstraint is never called, so the ConstraintException catch is
      // unreachable from here.
      return setGroupId(groupId, false);
    } catch (ConstraintException e) {
      // never
      return null;
    }
  }
  
  /**
   * read passes reader.isConstraintCheck() here. When true, the value is checked against the
   * bounds given before it is stored, so a failing value leaves the current one untouched and the
   * exception leaves read.
   */
  private GroupMembersRemovedEvent setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(groupId,
                               32L, 32L,
                               NAME_GROUPID, "GroupMembersRemovedEvent");
    }
    mGroupId = groupId;
    // A null argument clears the flag as well, matching fieldUnsetGroupId.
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
  
  public GroupMembersRemovedEvent setAddresses(List<Address> addresses) {
    mAddresses = addresses;
    // Stores the caller's list without copying, so the event sees any later changes the caller
    // makes to it.
    fieldIsSet[INDEX_ADDRESSES] = mAddresses != null;
    return this;
  }
  
  public List<Address> getAddresses() {
    return mAddresses;
  }
  
  public void fieldUnsetAddresses() {
    fieldIsSet[INDEX_ADDRESSES] = false;
    mAddresses = null;
  }
  
  public boolean fieldIsSetAddresses() {
    return fieldIsSet[INDEX_ADDRESSES];
  }
  
  // Read Protocol Handler
  
  @Override public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GroupMembersRemovedEvent'");
    }
    // After the struct-begin token is consumed, each pass of the loop must consume one tag and its
    // whole value.
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GroupMembersRemovedEvent'");
      }
      int index;
      RidlTag tag = reader.getTag();
      if (tag.hasId()) {
        index = ridlFieldIndex(tag.getId());
      } else {
        index = ridlFieldIndex(tag.getName());
      }
      switch (index){
        case INDEX_ADDRESSES:
          if (reader.isListBegin()) {
            reader.consume();
            // Capacity comes from the reported list size, with Math.max preventing a negative
            // value from reaching the ArrayList constructor.
            List<Address> addresses = new ArrayList<Address>(Math.max(0, reader.getListSize()));
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                Address o = new Address();
                o.read(reader);
                addresses.add(o);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting Address for GroupMembersRemovedEvent." + NAME_ADDRESSES);
              }
            }
            // The list is stored before the list-end token is consumed; an exception from an
            // element leaves the field unchanged.
            setAddresses(addresses);
            reader.consume();
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting list<Address> for GroupMembersRemovedEvent." + NAME_ADDRESSES);
          }
          break;
        case INDEX_GROUPID:
          if (reader.isString()) {
            setGroupId(reader.getStringValue(), reader.isConstraintCheck());
          } else if (reader.isNull()){
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for GroupMembersRemovedEvent." + NAME_GROUPID);
          }
          break;
        default:
          if (unknownFields == null) {
            unknownFields = new ArrayList<UnknownField>();
          }
          // RidlAnyValue.readValue consumes the entire value of an unrecognised tag, whatever its
          // shape, so the next loop pass starts at a tag.
          unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    // Consumes the struct-end token, then validate rejects the event if either required field is
    // still unset.
    reader.consume();
    validate();
  }
  
  // Write Protocol Handler
  
  @Override public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Validating first means nothing is written for an incomplete event; since setters flag only
    // non-null values, mAddresses is non-null when size() is called.
    validate();
    writer.writeStructBegin();
    writer.writeTag(NAME_GROUPID);
    writer.writeString(mGroupId);
    writer.writeTag(NAME_ADDRESSES);
    writer.writeListBegin(mAddresses.size());
    for (Address o : mAddresses) {
      o.write(writer);
    }
    writer.writeListEnd();
    // Retained unknown fields are written after the known fields, so a read-then-write keeps them,
    // but at the end of the struct.
    if (unknownFields != null) {
      for (UnknownField uf : unknownFields) {
        uf.write(writer);
      }
    }
    writer.writeStructEnd();
  }
  
  // Protocol Handler Validation
  
  public void validate() throws RidlProtocolException {
    // Tests only the flags, so an event whose flags were copied or unparcelled is judged by those
    // flags rather than by its values.
    if (!fieldIsSet[INDEX_GROUPID]) {
      throw new RidlProtocolException("Required field '" + NAME_GROUPID + "' for struct 'GroupMembersRemovedEvent' is unset");
    }
    if (!fieldIsSet[INDEX_ADDRESSES]) {
      throw new RidlProtocolException("Required field '" + NAME_ADDRESSES + "' for struct 'GroupMembersRemovedEvent' is unset");
    }
  }
}
