/*
 * Carries a request for one message of a thread, named by a required thread id string and a
 * required int sequence number, each with a presence flag in $fieldIsSet. read parses a ridl
 * struct through ridlFieldIndex, keeps unmatched tags in $unknownFields and ends by calling
 * validate. write calls validate first, then emits both fields and those unknown fields, so a
 * value missing either field can be neither parsed nor written. writeToParcel and the Parcel
 * constructor move the same state across Android parcels, and the copy constructor backs copy and
 * ridlCopy.
 */
package com.dalmenix.bridl.user;

import android.os.Parcelable;

import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

/**
 * This value has the following structure (in a pseudo ridl language):
 *
 * <pre>
 * struct GetThreadMessageRequest
 * {
 *   string threadId (required)
 *   int seqNum (required)
 * }
 * </pre>
 */
public class GetThreadMessageRequest extends RidlValueBase implements Parcelable {

  public GetThreadMessageRequest() {}

  /**
   * Mirrors the writeToParcel order: flags, thread id, sequence number. The sequence number
   * travels boxed as an Integer and is unboxed on assignment.
   */
  private GetThreadMessageRequest(android.os.Parcel in) {
    ClassLoader cl = GetThreadMessageRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mThreadId = (String) in.readValue(cl);
    mSeqNum = (Integer) in.readValue(cl);
  }

  /**
   * The thread id string and the int are assigned directly; only the flag array and unknown fields
   * are copied element by element.
   */
  public GetThreadMessageRequest(GetThreadMessageRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
      for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
      }
    }
    this.mThreadId = that.mThreadId;
    this.mSeqNum = that.mSeqNum;
  }

  public GetThreadMessageRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static GetThreadMessageRequest init() {
    return new GetThreadMessageRequest();
  }

  @Override
  public com.dalmenix.ridl.RidlValue ridlCopy() {
    return new GetThreadMessageRequest(this);
  }

  public GetThreadMessageRequest copy() {
    return new GetThreadMessageRequest(this);
  }

  public java.util.List<UnknownField> unknownFields() {
    return this.$unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "GetThreadMessageRequest";
  }

  public String ridlTypeName() {
    return "user.GetThreadMessageRequest";
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Order must match the Parcel constructor; writeValue boxes mSeqNum.
   */
  public void writeToParcel(android.os.Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mThreadId);
    out.writeValue(mSeqNum);
  }

  public static final Parcelable.Creator<GetThreadMessageRequest> CREATOR = new Parcelable.Creator<GetThreadMessageRequest>() {
    public GetThreadMessageRequest createFromParcel(android.os.Parcel in) { return new GetThreadMessageRequest(in); }
    public GetThreadMessageRequest[] newArray(int size) { return new GetThreadMessageRequest[size]; }
  };

  /**
   * No field has a numeric id, so id-tagged entries always end up as unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * The first character picks a candidate and equals confirms it: 'seqNum' gives 0, 'threadId'
   * gives 1, and any other, null or empty name gives -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
    case 's':
      if (name.equals($NAME_SEQNUM)) {
        return $INDEX_SEQNUM;
      }
      break;
    case 't':
      if (name.equals($NAME_THREADID)) {
        return $INDEX_THREADID;
      }
      break;
    }
    return -1;
  }

  /**
   * Get a value factory for GetThreadMessageRequest values.
   */
  public static RidlValueFactory<GetThreadMessageRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * A null id clears the flag, so validate will then reject the value.
   */
  public GetThreadMessageRequest setThreadId(String threadId) {
    this.mThreadId = threadId;
    $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
    return this;
  }

  /**
   * Get the ThreadId field.
   *
   * @return The field value.
   */
  public String getThreadId() {
    return mThreadId;
  }

  /**
   * Unset the ThreadId field.
   */
  public void fieldUnsetThreadId() {
    $fieldIsSet[$INDEX_THREADID] = false;
    mThreadId = null;
  }

  /**
   * Check if the ThreadId field is set.
   *
   * @return True if the field is set, otherwise false.
   */
  public boolean fieldIsSetThreadId() {
    return $fieldIsSet[$INDEX_THREADID];
  }

  /**
   * Any int, zero included, marks the field set; presence is tracked by the flag, not by the
   * value.
   */
  public GetThreadMessageRequest setSeqNum(int seqNum) {
    this.mSeqNum = seqNum;
    $fieldIsSet[$INDEX_SEQNUM] = true;
    return this;
  }

  /**
   * Get the SeqNum field.
   *
   * @return The field value.
   */
  public int getSeqNum() {
    return mSeqNum;
  }

  /**
   * Unset the SeqNum field.
   */
  public void fieldUnsetSeqNum() {
    // Also resets the value to 0, but only the cleared flag makes validate fail.
    $fieldIsSet[$INDEX_SEQNUM] = false;
    mSeqNum = 0;
  }

  /**
   * Check if the SeqNum field is set.
   *
   * @return True if the field is set, otherwise false.
   */
  public boolean fieldIsSetSeqNum() {
    return $fieldIsSet[$INDEX_SEQNUM];
  }

  /**
   * reads a ridl description of this object.
   *
   * @param reader a protocol reader
   *
   * @throws RidlProtocolException if the protocol reading had errors.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // The reader must be on a struct start, which is consumed before tags are read.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin " + "for 'GetThreadMessageRequest'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetThreadMessageRequest'");

      }
      com.dalmenix.ridl.RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
      case $INDEX_SEQNUM:
        // The wire carries a long that is narrowed by an int cast, keeping the low 32 bits:
        // 4294967297 arrives as 1.
        if (reader.isLong()) {
          setSeqNum((int) reader.getLongValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting int for " +"GetThreadMessageRequest.seqNum");
        }
        break;
      case $INDEX_THREADID:
        if (reader.isString()) {
          setThreadId(reader.getStringValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting string for GetThreadMessageRequest.threadId");
        }
        break;
      // Unmatched tags keep their tag and value for write; the list is created on first use.
      default:
        if (this.$unknownFields == null) {
          this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        }
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag,
            com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        break;
      }
    }
    // Consumes the struct end; validate then throws if either required field never arrived.
    reader.consume();

    validate();
  }

  /**
   * writes a ridl description of this object.
   *
   * @param writer a protocol writer
   *
   * @throws RidlProtocolException if the protocol writing had errors.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate runs first, so both flags are known to be set and the fields are written
    // unconditionally, thread id before sequence number.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_THREADID);
    writer.writeString(mThreadId);
    writer.writeTag($NAME_SEQNUM);
    // The int widens to long for the wire.
    writer.writeLong(mSeqNum);

    // Unknown fields follow the known ones.
    if (this.$unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Validates that required fields are set and that any other invariants are held otherwise an
   * exception is thrown.
   *
   * @throws RidlProtocolException if the validation fails.
   */
  public void validate() throws RidlProtocolException {
    // Checks threadId before seqNum, so when both are missing the error names threadId.
    if ($fieldIsSet[$INDEX_THREADID] == false) {
      throw new RidlProtocolException("Required field 'threadId' "
          + "for struct 'GetThreadMessageRequest' is unset");
    }
    if ($fieldIsSet[$INDEX_SEQNUM] == false) {
      throw new RidlProtocolException("Required field 'seqNum' "
          + "for struct 'GetThreadMessageRequest' is unset");
    }
  }

  private static class $Factory implements RidlValueFactory<GetThreadMessageRequest> {
    public GetThreadMessageRequest getValue() throws RidlProtocolException {
      return new GetThreadMessageRequest();
    }
  };

  /**
   * Slots in $fieldIsSet: seqNum is 0 and threadId is 1.
   */
  private static final int $INDEX_SEQNUM = 0;
  private static final int $INDEX_THREADID = 1;


  private java.util.List<UnknownField> $unknownFields;

  private boolean[] $fieldIsSet = new boolean[2];
  private int mSeqNum;
  private String mThreadId;
  static private final String $NAME_SEQNUM = "seqNum";
  static private final String $NAME_THREADID = "threadId";
}
