/*
 * Holds the single required string field udid as a struct that the ridl protocol reader and writer
 * handle, and as an Android Parcelable. A per-field flag array records whether udid has been
 * assigned; the setters and the unset method keep it in step with the field, and validate reads
 * it. read walks the tagged entries until the struct end, maps each tag to a field index and
 * stores anything unmatched as an UnknownField. write emits those unknown entries after udid, so
 * they survive a read-write round trip. Both read and write call validate, so an instance without
 * udid fails either call.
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

public class UnregisterMPNSRequest extends RidlValueBase implements Parcelable {
  private static final int $INDEX_UDID = 0;
  private static final String $NAME_UDID = "udid";
  /**
   * One flag per field, indexed by $INDEX_UDID; it is true only while mUdid holds a non-null
   * value, and validate checks it.
   */
  private boolean[] $fieldIsSet = new boolean[1];
  
  private String mUdid;
  
  public UnregisterMPNSRequest() {
    
  }
  
  /**
   * Reads back in exactly the order writeToParcel writes, the flag array first and then mUdid;
   * changing the order in one method but not the other would assign values to the wrong slots.
   */
  private UnregisterMPNSRequest(Parcel in) {
    final ClassLoader cl = UnregisterMPNSRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    
    mUdid = (String) in.readValue(cl);
  }
  
  public UnregisterMPNSRequest(UnregisterMPNSRequest that) {
    // Copies the flag values into this instance's own array rather than sharing the source's, so
    // later set or unset calls on either object stay independent.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    
    // Each unknown field is duplicated through its copy constructor; a null list in the source
    // stays null here.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (final UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    
    this.mUdid = that.mUdid;
  }
  
  public UnregisterMPNSRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  
  public static UnregisterMPNSRequest init() {
    return new UnregisterMPNSRequest();
  }
  
  @Override
  public RidlValue ridlCopy() {
    return new UnregisterMPNSRequest(this);
  }
  
  public UnregisterMPNSRequest copy() {
    return new UnregisterMPNSRequest(this);
  }
  
  private List<UnknownField> $unknownFields;
  
  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }
  
  @Override
  public String ridlNamespace() {
    return "user";
  }
  
  @Override
  public String ridlShortTypeName() {
    return "UnregisterMPNSRequest";
  }
  
  @Override
  public String ridlTypeName() {
    return "user.UnregisterMPNSRequest";
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    
    out.writeValue(mUdid);
  }
  
  /**
   * Numeric tag ids match no field, so read puts any tag carrying an id into the unknown fields
   * list.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }
  
  /**
   * Dispatches on the first character and then confirms the whole name: "udid" gives 0, while
   * "user" passes the 'u' case, fails equals and gives -1. Null or empty names give -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'u':
        if (name.equals("udid")) {
          return 0;
        }
        break;
      default:
        break;
    }
    return -1;
  }
  
  private static class $Factory implements RidlValueFactory<UnregisterMPNSRequest> {
    public UnregisterMPNSRequest getValue() throws RidlProtocolException {
      return new UnregisterMPNSRequest();
    }
  }
  
  public static RidlValueFactory<UnregisterMPNSRequest> ridlFactory() {
    return new $Factory();
  }
  
  /**
   * Sets the value of 'udid'
   * @param udid The new value
   * @return This instance
   */
  public UnregisterMPNSRequest setUdid(String udid) {
    try {
      // Calls the private overload with check false, so no constraint is applied on this path.
      return setUdid(udid, false);
    }
    catch (ConstraintException e) {
      // Ignore this exception since it is only thrown if check is true
    }
    return null;
  }
  
  /**
   * Sets the value of 'udid'
   * @param udid The new value
   * @param check Whether or not to check constraints
   * @return This instance
   * @throws ConstraintException
   */
  private UnregisterMPNSRequest setUdid(String udid, boolean check) throws ConstraintException {
    // Only read turns this check on, and only when the reader's isConstraintCheck is true; the
    // bounds passed are 1 and Long.MAX_VALUE.
    if (check) {
      RidlUtil.checkConstraint(udid, 1L, Long.MAX_VALUE, "udid", "UnregisterMPNSRequest");
    }
    
    mUdid = udid;
    // A null argument clears the flag, so setting null has the same effect as unsetting and makes
    // validate fail.
    $fieldIsSet[$INDEX_UDID] = (mUdid != null);
    return this;
  }
  
  /**
   * Returns the value of 'udid'
   * @return The value
   */
  public String getUdid() {
    return mUdid;
  }
  
  /**
   * Sets the value of 'udid' to null
   */
  public void fieldUnsetUdid() {
    $fieldIsSet[$INDEX_UDID] = false;
    mUdid = null;
  }
  
  /**
   * Returns whether 'udid' is set (has been assigned a value) and false otherwise
   * @return True if 'udid' is set and false if not
   */
  public boolean fieldIsSetUdid() {
    return $fieldIsSet[$INDEX_UDID];
  }
  
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'UnregisterMPNSRequest'");
    }
    
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'UnregisterMPNSRequest'");
      }
      
      final RidlTag $tag = reader.getTag();
      int $fieldIndex;
      if ($tag.hasId()) {
        $fieldIndex = ridlFieldIndex($tag.getId());
      }
      else {
        $fieldIndex = ridlFieldIndex($tag.getName());
      }
      
      switch ($fieldIndex) {
        case $INDEX_UDID:
          // A null value is consumed without calling the setter, which leaves udid unset and makes
          // the validate call at the end of read throw.
          if (reader.isString()) {
            setUdid(reader.getStringValue(), reader.isConstraintCheck());
          }
          else if (reader.isNull()) {
            reader.consume();
          }
          else {
            throw new RidlProtocolException("expecting string for UnregisterMPNSRequest.udid");
          }
          break;
        
        // Unmatched tags, including every id-based tag, keep their tag and value as an
        // UnknownField so that write can emit them again.
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          
          $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    
    // Consumes the struct end marker before validating, so the whole struct has been taken from
    // the reader even when validation then throws.
    reader.consume();
    
    validate();
  }
  
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Validating first means nothing is written for an instance that lacks udid.
    validate();
    
    writer.writeStructBegin();
    
    writer.writeTag($NAME_UDID);
    writer.writeString(mUdid);
    
    // Unknown fields go after the known field, in the order they were read.
    if ($unknownFields != null) {
      for (final UnknownField $uf : $unknownFields) {
        $uf.write(writer);
      }
    }
    
    writer.writeStructEnd();
  }
  
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_UDID]) {
      throw new RidlProtocolException("Required field 'udid' for struct 'UnregisterMPNSRequest' is unset");
    }
  }
  
  public static final Parcelable.Creator<UnregisterMPNSRequest> CREATOR = new Parcelable.Creator<UnregisterMPNSRequest>() {
    public UnregisterMPNSRequest createFromParcel(Parcel in) {
      return new UnregisterMPNSRequest(in);
    }
    
    public UnregisterMPNSRequest[] newArray(int size) {
      return new UnregisterMPNSRequest[size];
    }
  };
}
