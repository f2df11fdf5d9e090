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

public class MarkThreadReadRequest extends RidlValueBase implements Parcelable
{
  private List<UnknownField> $unknownFields;

  public List<UnknownField> unknownFields() { return $unknownFields; }

  public RidlValue ridlCopy() { return new MarkThreadReadRequest(this); }

  public MarkThreadReadRequest copy() { return new MarkThreadReadRequest(this); }

  public MarkThreadReadRequest() {}

  /**
   * Restores the flag array and then the string, matching writeToParcel's order; unknown fields
   * are not carried.
   */
  private MarkThreadReadRequest(Parcel in)
  {
    ClassLoader cl = MarkThreadReadRequest.class.getClassLoader();
    $fieldIsSet = (boolean[])in.readValue(cl);
    mThreadId = (String)in.readValue(cl);
  }

  public MarkThreadReadRequest(MarkThreadReadRequest that)
  {
    // Copy this value/values.
    System.arraycopy(that.$fieldIsSet, 0 , $fieldIsSet, 0, $fieldIsSet.length);
    // Builds a new list of new UnknownField objects for the copy.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields)
        $unknownFields.add(new UnknownField(uf));
    }
    // Strings are immutable in Java, so the reference is assigned directly rather than copied.
    this.mThreadId = that.mThreadId;
  }

  public MarkThreadReadRequest(RidlProtocolReader reader) throws RidlProtocolException
  {
    this();
    read(reader);
  }

  public static MarkThreadReadRequest init()
  {
    return new MarkThreadReadRequest();
  }

  public static final Parcelable.Creator<MarkThreadReadRequest> CREATOR = new Parcelable.Creator<MarkThreadReadRequest>() {
    public MarkThreadReadRequest createFromParcel(Parcel in) {
      return new MarkThreadReadRequest(in);
    }

    public MarkThreadReadRequest[] newArray(int size) {
      return new MarkThreadReadRequest[size];
    }
  };

  public int describeContents() { return 0; }

  public void writeToParcel(Parcel out, int flags)
  {
    out.writeValue($fieldIsSet);
    out.writeValue(mThreadId);
  }

  public String ridlNamespace() { return "user"; }

  public String ridlShortTypeName() { return "MarkThreadReadRequest"; }

  public String ridlTypeName() { return "user.MarkThreadReadRequest"; }

  // Ridl type specific

  private boolean[] $fieldIsSet = new boolean[1];

  private static final String $NAME_THREADID = "threadId";
  private static final int $INDEX_THREADID = 0;

  private String mThreadId;

  public MarkThreadReadRequest setThreadId(String threadId)
  {
    this.mThreadId = threadId;
    // An empty string counts as set, since only null clears the flag; setThreadId("") passes
    // validate.
    $fieldIsSet[$INDEX_THREADID] = this.mThreadId != null;
    return this;
  }

  public String getThreadId()
  {
    return mThreadId;
  }

  public void fieldUnsetThreadId()
  {
    $fieldIsSet[$INDEX_THREADID] = false;
    // Clears both the flag and the value so getThreadId returns null afterwards.
    this.mThreadId = null;
  }

  public boolean fieldIsSetThreadId()
  {
    return $fieldIsSet[$INDEX_THREADID];
  }

  /**
   * Tags that carry an id never match a field and are kept as unknown fields.
   */
  private static int ridlFieldIndex(int id)
  {
    return -1;
  }

  private static int ridlFieldIndex(String name)
  {
    if (name == null || name.length() == 0)
      return -1;
    // A name must start with 't' and equal "threadId" exactly; "thread" or "ThreadId" returns -1
    // and is kept as unknown.
    switch(name.charAt(0)) {
      case 't':
        if (name.equals($NAME_THREADID))
          return $INDEX_THREADID;
        break;
      default:
        break;
    }
    return -1;
  }

  public static RidlValueFactory<MarkThreadReadRequest> ridlFactory()
  {
    return new $Factory();
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException
  {
    if (!reader.isStructBegin())
      throw new RidlProtocolException("expecting struct begin for 'MarkThreadReadRequest'");
    reader.consume();
    while(!reader.isStructEnd()) {
      if (!reader.isTag())
        throw new RidlProtocolException("expecting tag for struct 'MarkThreadReadRequest'");
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch(index) {
        case $INDEX_THREADID:
          // A null value is consumed without setting the field, so a message whose only threadId
          // is null fails validate after the loop.
          if (reader.isString())
            setThreadId(reader.getStringValue());
          else if (reader.isNull())
            reader.consume();
          else
            throw new RidlProtocolException("expecting string for MarkThreadReadRequest.threadId");
          break;
        default:
          if ($unknownFields == null)
            $unknownFields = new ArrayList<UnknownField>();
          // Unrecognised tags are kept with their values so write can emit them after threadId.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct end token before the required-field check.
    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException
  {
    // Validating before any output keeps a struct without threadId from being partially written.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_THREADID);
    writer.writeString(mThreadId);
    if ($unknownFields != null) {
      for (UnknownField uf : $unknownFields)
        uf.write(writer);
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException
  {
    if (!$fieldIsSet[$INDEX_THREADID])
      throw new RidlProtocolException("Required field 'threadId' for struct 'MarkThreadReadRequest' is unset");
  }

  private static class $Factory implements RidlValueFactory<MarkThreadReadRequest>
  {
    public MarkThreadReadRequest getValue() throws RidlProtocolException
    {
      return new MarkThreadReadRequest();
    }
  }
}
