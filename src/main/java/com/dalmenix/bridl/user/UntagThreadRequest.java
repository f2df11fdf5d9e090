/*
 * Carries two required string fields, threadId and name, as a ridl struct and as an Android
 * Parcelable. A two-slot flag array, with name at index 0 and threadId at index 1, records which
 * fields are assigned; the setters and unset methods keep it in step, and validate requires both.
 * read maps each tag by name to a field index, stores the values of matched string fields, keeps
 * unmatched tags as UnknownField entries and validates once the struct end is consumed. write
 * validates first, then writes threadId, name and the unknown entries in that order.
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

public class UntagThreadRequest extends RidlValueBase implements Parcelable {
  private static final int $INDEX_NAME = 0;
  private static final int $INDEX_THREADID = 1;
  private static final String $NAME_NAME = "name";
  private static final String $NAME_THREADID = "threadId";
  /**
   * Slot 0 tracks name and slot 1 tracks threadId, following the index constants rather than the
   * order the fields are declared in.
   */
  private boolean[] $fieldIsSet = new boolean[2];
  
  private String mThreadId;
  private String mName;
  
  public UntagThreadRequest() {
    
  }
  
  /**
   * Must read in the same order that writeToParcel writes: flags, then threadId, then name. Both
   * fields are strings, so swapping the order would silently exchange their values.
   */
  private UntagThreadRequest(Parcel in) {
    final ClassLoader cl = UntagThreadRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    
    mThreadId = (String) in.readValue(cl);
    mName = (String) in.readValue(cl);
  }
  
  public UntagThreadRequest(UntagThreadRequest that) {
    // Copies the flag values into this instance's own two-slot array, so later changes to either
    // object do not show in the other.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (final UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    
    this.mThreadId = that.mThreadId;
    this.mName = that.mName;
  }
  
  public UntagThreadRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  
  public static UntagThreadRequest init() {
    return new UntagThreadRequest();
  }
  
  @Override
  public RidlValue ridlCopy() {
    return new UntagThreadRequest(this);
  }
  
  public UntagThreadRequest copy() {
    return new UntagThreadRequest(this);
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
    return "UntagThreadRequest";
  }
  
  @Override
  public String ridlTypeName() {
    return "user.UntagThreadRequest";
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    
    out.writeValue(mThreadId);
    out.writeValue(mName);
  }
  
  /**
   * Numeric ids map to no field, so id-tagged entries always land in the unknown fields list.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }
  
  /**
   * Checks the first character before the full name: "name" gives 0 and "threadId" gives 1, while
   * "tag" reaches the 't' case, fails equals and gives -1. Null or empty names give -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'n':
        if (name.equals("name")) {
          return 0;
        }
        break;
      case 't':
        if (name.equals("threadId")) {
          return 1;
        }
        break;
      default:
        break;
    }
    return -1;
  }
  
  private static class $Factory implements RidlValueFactory<UntagThreadRequest> {
    public UntagThreadRequest getValue() throws RidlProtocolException {
      return new UntagThreadRequest();
    }
  }
  
  public static RidlValueFactory<UntagThreadRequest> ridlFactory() {
    return new $Factory();
  }
  
  /**
   * Sets the value of 'threadId'
   * @param threadId The new value
   * @return This instance
   */
  public UntagThreadRequest setThreadId(String threadId) {
    
    mThreadId = threadId;
    // Passing null clears the flag, so validate will then reject the request.
    $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
    return this;
  }
  
  /**
   * Returns the value of 'threadId'
   * @return The value
   */
  public String getThreadId() {
    return mThreadId;
  }
  
  /**
   * Sets the value of 'threadId' to null
   */
  public void fieldUnsetThreadId() {
    $fieldIsSet[$INDEX_THREADID] = false;
    mThreadId = null;
  }
  
  /**
   * Returns whether 'threadId' is set (has been assigned a value) and false otherwise
   * @return True if 'threadId' is set and false if not
   */
  public boolean fieldIsSetThreadId() {
    return $fieldIsSet[$INDEX_THREADID];
  }
  
  /**
   * Sets the value of 'name'
   * @param name The new value
   * @return This instance
   */
  public UntagThreadRequest setName(String name) {
    
    mName = name;
    // As with threadId, a null name leaves the flag false.
    $fieldIsSet[$INDEX_NAME] = (mName != null);
    return this;
  }
  
  /**
   * Returns the value of 'name'
   * @return The value
   */
  public String getName() {
    return mName;
  }
  
  /**
   * Sets the value of 'name' to null
   */
  public void fieldUnsetName() {
    $fieldIsSet[$INDEX_NAME] = false;
    mName = null;
  }
  
  /**
   * Returns whether 'name' is set (has been assigned a value) and false otherwise
   * @return True if 'name' is set and false if not
   */
  public boolean fieldIsSetName() {
    return $fieldIsSet[$INDEX_NAME];
  }
  
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'UntagThreadRequest'");
    }
    
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'UntagThreadRequest'");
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
        case $INDEX_NAME:
          // A null value is consumed without calling setName, so name stays unset unless a later
          // entry with the same tag supplies a string.
          if (reader.isString()) {
            setName(reader.getStringValue());
          }
          else if (reader.isNull()) {
            reader.consume();
          }
          else {
            throw new RidlProtocolException("expecting string for UntagThreadRequest.name");
          }
          break;
        
        case $INDEX_THREADID:
          // Handled the same way as name; if threadId appears twice, the later string value
          // replaces the earlier one.
          if (reader.isString()) {
            setThreadId(reader.getStringValue());
          }
          else if (reader.isNull()) {
            reader.consume();
          }
          else {
            throw new RidlProtocolException("expecting string for UntagThreadRequest.threadId");
          }
          break;
        
        // Any other tag is kept as an UnknownField, with its value read by RidlAnyValue, so that
        // write can send it back.
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          
          $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    
    // Consumes the struct end marker and then validates, so a struct lacking either field is fully
    // consumed before the exception is thrown.
    reader.consume();
    
    validate();
  }
  
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Validating first stops the write before any output when either field is unset.
    validate();
    
    writer.writeStructBegin();
    
    writer.writeTag($NAME_THREADID);
    writer.writeString(mThreadId);
    
    writer.writeTag($NAME_NAME);
    writer.writeString(mName);
    
    // Unknown entries follow the known fields, in the order they were read.
    if ($unknownFields != null) {
      for (final UnknownField $uf : $unknownFields) {
        $uf.write(writer);
      }
    }
    
    writer.writeStructEnd();
  }
  
  public void validate() throws RidlProtocolException {
    // threadId is checked before name, so when both are missing the message names threadId.
    if (!$fieldIsSet[$INDEX_THREADID]) {
      throw new RidlProtocolException("Required field 'threadId' for struct 'UntagThreadRequest' is unset");
    }
    if (!$fieldIsSet[$INDEX_NAME]) {
      throw new RidlProtocolException("Required field 'name' for struct 'UntagThreadRequest' is unset");
    }
  }
  
  public static final Parcelable.Creator<UntagThreadRequest> CREATOR = new Parcelable.Creator<UntagThreadRequest>() {
    public UntagThreadRequest createFromParcel(Parcel in) {
      return new UntagThreadRequest(in);
    }
    
    public UntagThreadRequest[] newArray(int size) {
      return new UntagThreadRequest[size];
    }
  };
}
