/*
 * Holds a group id string, an Address and an optional MembershipStatus, and moves them through a
 * tagged struct stream, deep copies and Android Parcels. A boolean array records which fields are
 * set; setters mark a slot true only for non-null values, and validate() demands that groupId and
 * address are set. read() maps each tag to a field slot through ridlFieldIndex, keeps tags it
 * cannot map as UnknownField entries, and ends by calling validate(). write() calls validate()
 * first, then emits the known fields followed by any kept unknown fields.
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

public class ModifyGroupMemberRequest extends RidlValueBase implements android.os.Parcelable {

  // tracks which fields are set, indexed by $INDEX_* constants
  private boolean[] $fieldIsSet = new boolean[3];

  /**
   * Stays null until read() meets a tag that ridlFieldIndex cannot map; the copy constructor
   * copies it entry by entry, and write() emits it after the known fields.
   */
  private java.util.List<UnknownField> $unknownFields;


  private static final String $NAME_GROUPID = "groupId";
  /**
   * The slot numbers are not in declaration order (address 0, groupId 1, membership 2). They index
   * $fieldIsSet, which has length 3, and are the values ridlFieldIndex returns, so a new field
   * needs a new slot and a larger array.
   */
  private static final int $INDEX_GROUPID = 1;

  private String mGroupId;

  private static final String $NAME_ADDRESS = "address";
  private static final int $INDEX_ADDRESS = 0;

  private Address mAddress;

  private static final String $NAME_MEMBERSHIP = "membership";
  private static final int $INDEX_MEMBERSHIP = 2;

  private MembershipStatus mMembership;

  //
  // factory
  //

  public static RidlValueFactory<ModifyGroupMemberRequest> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<ModifyGroupMemberRequest> {

    public ModifyGroupMemberRequest getValue() throws RidlProtocolException {
      return new ModifyGroupMemberRequest();
    }
  }

  //
  // Parcelable
  //

  private ModifyGroupMemberRequest(Parcel in) {
    ClassLoader cl = ModifyGroupMemberRequest.class.getClassLoader();
    
    // Reads in exactly the order writeToParcel writes (flags, groupId, address, membership), so
    // the two methods must change together. The flags array is replaced by the parcelled one, and
    // $unknownFields is not carried, so it is null after unparcelling.
    $fieldIsSet = (boolean[]) in.readValue(cl);

    mGroupId = (String) in.readValue(cl);
    mAddress = (Address) in.readValue(cl);
    mMembership = (MembershipStatus) in.readValue(cl);
  }

  public int describeContents() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  public void writeToParcel(android.os.Parcel out, int flags) {
    // Order must match the Parcel constructor; $unknownFields is not written.
    out.writeValue($fieldIsSet);
    out.writeValue(mGroupId);
    out.writeValue(mAddress);
    out.writeValue(mMembership);
  }

  public static final Parcelable.Creator<ModifyGroupMemberRequest> CREATOR 
      = new Parcelable.Creator<ModifyGroupMemberRequest>() {
    public ModifyGroupMemberRequest createFromParcel(Parcel in) {
        return new ModifyGroupMemberRequest(in);
    }

    public ModifyGroupMemberRequest[] newArray(int size) {
        return new ModifyGroupMemberRequest[size];
    }
  };  

  //
  // constructors
  //

  public ModifyGroupMemberRequest() {
  }

  /**
   * Copy constructor. This method returns a deep copy of this struct. If any of the members
   * contained in this struct is immutable then the copy will contain a reference to the 
   * same instance. 
   * @param that The struct to copy from.
   */
  public ModifyGroupMemberRequest(ModifyGroupMemberRequest that) {
    
    // Copies the flags so the copy reports the same set and unset fields as the source.
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    

    if (that.$unknownFields != null) {
      this.$unknownFields = new java.util.ArrayList<UnknownField>();
      for (UnknownField field : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(field));
      }
    }
    
        // Strings are immutable, so sharing the reference is enough.
        this.mGroupId = that.mGroupId;
    
        if (that.mAddress != null) {
          // Address is copied through its own copy() so that edits to the copy leave the source
          // untouched.
          this.mAddress = that.mAddress.copy();
        }
    
        // Enum constants are shared, not copied.
        this.mMembership = that.mMembership;
    
  }

  public ModifyGroupMemberRequest(RidlProtocolReader r) throws RidlProtocolException {
    this();
   // read() ends with validate(), so this constructor throws if the stream lacks groupId or
   // address.
   read(r);
  }

  public static ModifyGroupMemberRequest init() {
    ModifyGroupMemberRequest s = new ModifyGroupMemberRequest();
    return s;
  }

  public RidlValue ridlCopy() {
    return new ModifyGroupMemberRequest(this);
  }

  /**
   * Copy method for structs. This is a shortcut for {@link #ModifyGroupMemberRequest(ModifyGroupMemberRequest)}
   * Use this when possible to avoid the need for a cast to <code>ModifyGroupMemberRequest</code>
   * @return A deep copy of this struct.
   * @see #ModifyGroupMemberRequest(ModifyGroupMemberRequest)
   */
  public ModifyGroupMemberRequest copy() {
    return new ModifyGroupMemberRequest(this);
  }

  public java.util.List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "ModifyGroupMemberRequest";
  }

  public String ridlTypeName() {
    return "user.ModifyGroupMemberRequest";
  }

  /**
   * Always returns -1, so any tag that carries a numeric id is kept as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String tag) {
    if (tag == null || tag.length() == 0) {
      return -1;
    }

    // Picks a case by first character before the full compare; "membership" takes case 'm',
    // matches and returns 2, while "mode" also takes 'm' but fails equals and returns -1.
    switch (tag.charAt(0)) {
      case 'a':
        if (tag.equals($NAME_ADDRESS)) {
          return $INDEX_ADDRESS;
        }
        break;
      case 'g':
        if (tag.equals($NAME_GROUPID)) {
          return $INDEX_GROUPID;
        }
        break;
      case 'm':
        if (tag.equals($NAME_MEMBERSHIP)) {
          return $INDEX_MEMBERSHIP;
        }
        break;
      default:
    }
    return -1;
  }

  //
  // Required
  //

  public ModifyGroupMemberRequest setGroupId(String newValue) {
    try {
      // Passes false, so values set through the public setter are never checked against the
      // constraint.
      return setGroupId(newValue, false);
    }
    catch (ConstraintException e) {
      return null;
    }
  }

  private ModifyGroupMemberRequest setGroupId(String newValue, boolean checkConstraint) throws ConstraintException {
    if (checkConstraint) {
      // Runs only when read() passes a true flag from the reader; a failure throws before the
      // field or its flag changes.
      RidlUtil.checkConstraint(newValue, 32L, 32L, "groupId", "ModifyGroupMemberRequest");
    }
    mGroupId = newValue;
    // A null value clears the flag, which makes validate() reject the struct.
    $fieldIsSet[$INDEX_GROUPID] = (mGroupId != null);
    return this;
  }

  public String getGroupId() {
    return mGroupId;
  }

  /**
   * Required field.
   */
  public void fieldUnsetGroupId() {
    // After this call validate(), and so write(), fails until groupId is set again.
    $fieldIsSet[$INDEX_GROUPID] = false;
    mGroupId = null;
  }

  /**
   * Returns true if this field is set and false if it is not set.
   */
  public boolean fieldIsSetGroupId() {
    return $fieldIsSet[$INDEX_GROUPID];
  }


  //
  // Required
  //

  /**
   * A primitive setter.
   * @param newValue the new value for this field. Required, non-null.
   */
  public ModifyGroupMemberRequest setAddress(Address newValue) {
    mAddress = newValue;
    $fieldIsSet[$INDEX_ADDRESS] = (mAddress != null);
    return this;
  }

  /**
   * A primitive getter.
   */
  public Address getAddress() {
    return mAddress;
  }

  /**
   * Required field.
   */
  public void fieldUnsetAddress() {
    $fieldIsSet[$INDEX_ADDRESS] = false;
    mAddress = null;
  }

  /**
   * Returns true if this field is set and false if it is not set.
   */
  public boolean fieldIsSetAddress() {
    return $fieldIsSet[$INDEX_ADDRESS];
  }


  //
  // Optional
  //

  /**
   * A primitive setter.
   * @param newValue the new value for this field. Optional, may be null.
   */
  public ModifyGroupMemberRequest setMembership(MembershipStatus newValue) {
    mMembership = newValue;
    $fieldIsSet[$INDEX_MEMBERSHIP] = (mMembership != null);
    return this;
  }

  /**
   * A primitive getter.
   */
  public MembershipStatus getMembership() {
    return mMembership;
  }

  /**
   * Optional field. This method does not restore the field to its default value.
   */
  public void fieldUnsetMembership() {
    $fieldIsSet[$INDEX_MEMBERSHIP] = false;
    mMembership = null;
  }

  /**
   * Returns true if this optional field is set and false if it is not set.
   */
  public boolean fieldIsSetMembership() {
    return $fieldIsSet[$INDEX_MEMBERSHIP];
  }


  //
  // Read
  //

  public void read(RidlProtocolReader r) throws RidlProtocolException {
    // The stream must open with a struct begin, then hold tag/value pairs until a struct end.
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ModifyGroupMemberRequest'");
    }

    r.consume();

    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ModifyGroupMemberRequest'");
      }

      RidlTag tag = r.getTag();
      int index;

      // A tag can carry a numeric id or a name; ids never map to a slot here.
      if (tag.hasId()) {
        index = ridlFieldIndex(tag.getId());
      }
      else {
        index = ridlFieldIndex(tag.getName());
      }

      switch (index) {
        case $INDEX_GROUPID:
          if (r.isString()) {
            
            String _value = r.getStringValue();
            // The reader decides whether the constraint is enforced while decoding.
            setGroupId(_value, r.isConstraintCheck());
            continue;
          }
          // An explicit null is consumed and leaves groupId unset; if no non-null value follows,
          // validate() rejects the struct.
          if (!r.isNull()) {
            throw new RidlProtocolException("expecting string for ModifyGroupMemberRequest.groupId");
          }
          r.consume();
          continue;
        case $INDEX_ADDRESS:
          if (r.isStructBegin()) {
            com.dalmenix.bridl.user.Address _value = new Address();
            _value.read(r);
            setAddress(_value);
            continue;
          }
          if (!r.isNull()) {
            throw new RidlProtocolException("expecting Address for ModifyGroupMemberRequest.address");
          }
          r.consume();
          continue;
        case $INDEX_MEMBERSHIP:
          if (r.isLong()) {
            
            // The long is narrowed to int before lookup; the result goes through setMembership, so
            // if findByValue yields null the membership flag stays false.
            MembershipStatus _value = MembershipStatus.findByValue((int) r.getLongValue());
            setMembership(_value);
            continue;
          }
          if (!r.isNull()) {
            throw new RidlProtocolException("expecting MembershipStatus for ModifyGroupMemberRequest.membership");
          }
          r.consume();
          continue;
        // RidlAnyValue.readValue reads the whole value, whatever its shape, so the loop resumes at
        // the next tag.
        default:
          if ($unknownFields == null) {
            $unknownFields = new java.util.ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(r)));
          continue;
      }
    }
    
    // consume end
    r.consume();
    
    // Runs after the end marker is consumed, so a struct missing a required field is read to its
    // end and then rejected.
    validate();
  }

  //
  // Write
  //

  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    // Checks before anything is emitted, so a missing required field throws without writing a
    // partial struct.
    validate();
    
    w.writeStructBegin();
    
        w.writeTag($NAME_GROUPID);
        
        w.writeString(mGroupId);
    
        w.writeTag($NAME_ADDRESS);
        mAddress.write(w);
    
        // The optional field is written only when it is both non-null and flagged; it goes out as
        // the long from getValue().
        if (mMembership != null && $fieldIsSet[$INDEX_MEMBERSHIP]) {
          w.writeTag($NAME_MEMBERSHIP);
          
          w.writeLong(mMembership.getValue());
        }
    
    // Unknown fields follow the known ones, so a read/write round trip keeps them but may move
    // them within the struct.
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(w);
      }
    }
    
    w.writeStructEnd();
  }

  /**
   * Only groupId and address are checked; membership may stay unset.
   */
  public void validate() throws RidlProtocolException {
    // check if all required fields have been set

        if (!$fieldIsSet[$INDEX_GROUPID]) {
          throw new RidlProtocolException("Required field 'groupId' for struct 'ModifyGroupMemberRequest' is unset");
        }
    
        if (!$fieldIsSet[$INDEX_ADDRESS]) {
          throw new RidlProtocolException("Required field 'address' for struct 'ModifyGroupMemberRequest' is unset");
        }
    
  }
}
