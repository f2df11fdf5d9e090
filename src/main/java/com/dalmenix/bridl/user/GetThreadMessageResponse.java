/*
 * Wraps a single required ThreadMessage returned for a message lookup, with its presence tracked
 * in a one-slot $fieldIsSet. read accepts a ridl struct whose only known tag is 'message', stores
 * other tags in $unknownFields, and calls validate so a response without a message is rejected.
 * write validates first, then emits the message followed by any unknown fields. writeToParcel and
 * the Parcel constructor move the flag and message across Android parcels, and the copy
 * constructor behind copy and ridlCopy clones the message and unknown fields.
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
 * struct GetThreadMessageResponse
 * {
 *   ThreadMessage message (required)
 * }
 * </pre>
 */
public class GetThreadMessageResponse extends RidlValueBase implements Parcelable {

  public GetThreadMessageResponse() {}

  /**
   * Reads the flag array, then the message, the same order writeToParcel uses.
   */
  private GetThreadMessageResponse(android.os.Parcel in) {
    ClassLoader cl = GetThreadMessageResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mMessage = (ThreadMessage) in.readValue(cl);
  }

  /**
   * The message is cloned with copy so the new value does not share it; a null message stays null.
   */
  public GetThreadMessageResponse(GetThreadMessageResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
      for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
      }
    }
    if (that.mMessage != null) {
      this.mMessage = that.mMessage.copy();
    }
  }

  public GetThreadMessageResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static GetThreadMessageResponse init() {
    return new GetThreadMessageResponse();
  }

  @Override
  public com.dalmenix.ridl.RidlValue ridlCopy() {
    return new GetThreadMessageResponse(this);
  }

  public GetThreadMessageResponse copy() {
    return new GetThreadMessageResponse(this);
  }

  public java.util.List<UnknownField> unknownFields() {
    return this.$unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "GetThreadMessageResponse";
  }

  public String ridlTypeName() {
    return "user.GetThreadMessageResponse";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(android.os.Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mMessage);
  }

  public static final Parcelable.Creator<GetThreadMessageResponse> CREATOR = new Parcelable.Creator<GetThreadMessageResponse>() {
    public GetThreadMessageResponse createFromParcel(android.os.Parcel in) { return new GetThreadMessageResponse(in); }
    public GetThreadMessageResponse[] newArray(int size) { return new GetThreadMessageResponse[size]; }
  };

  /**
   * No field has a numeric id, so id-tagged entries become unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * Only 'message' maps, to slot 0; the first-character test lets other names skip equals, and
   * null or empty names give -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
    case 'm':
      if (name.equals($NAME_MESSAGE)) {
        return $INDEX_MESSAGE;
      }
      break;
    }
    return -1;
  }

  /**
   * Get a value factory for GetThreadMessageResponse values.
   */
  public static RidlValueFactory<GetThreadMessageResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * A null message clears the flag, which makes the value fail validate.
   */
  public GetThreadMessageResponse setMessage(ThreadMessage message) {
    this.mMessage = message;
    $fieldIsSet[$INDEX_MESSAGE] = (mMessage != null);
    return this;
  }

  /**
   * Get the Message field.
   *
   * @return The field value.
   */
  public ThreadMessage getMessage() {
    return mMessage;
  }

  /**
   * Unset the Message field.
   */
  public void fieldUnsetMessage() {
    $fieldIsSet[$INDEX_MESSAGE] = false;
    mMessage = null;
  }

  /**
   * Check if the Message field is set.
   *
   * @return True if the field is set, otherwise false.
   */
  public boolean fieldIsSetMessage() {
    return $fieldIsSet[$INDEX_MESSAGE];
  }

  /**
   * reads a ridl description of this object.
   *
   * @param reader a protocol reader
   *
   * @throws RidlProtocolException if the protocol reading had errors.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // Must start at a struct start, which is consumed before the tag loop.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin " + "for 'GetThreadMessageResponse'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetThreadMessageResponse'");

      }
      com.dalmenix.ridl.RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
      case $INDEX_MESSAGE:
        // ThreadMessage.read parses the nested struct into a fresh object, which is stored only
        // after parsing succeeds.
        if (reader.isStructBegin()) {
          final ThreadMessage tmp0 = new ThreadMessage();
          tmp0.read(reader);
          setMessage(tmp0);
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting ThreadMessage for GetThreadMessageResponse.message");
        }
        break;
      // Unmatched tags are kept with their values, and the list is created on first use.
      default:
        if (this.$unknownFields == null) {
          this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        }
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag,
            com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        break;
      }
    }
    // Consumes the struct end before validating.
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
    // validate runs before the struct begins, so an unset message throws before anything is
    // written, and the message is then written without a null check.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_MESSAGE);
    mMessage.write(writer);

    // Unknown fields are written after the message.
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
    // message is the only required field, so this check is the one way validate can fail for this
    // type.
    if ($fieldIsSet[$INDEX_MESSAGE] == false) {
      throw new RidlProtocolException("Required field 'message' "
          + "for struct 'GetThreadMessageResponse' is unset");
    }
  }

  private static class $Factory implements RidlValueFactory<GetThreadMessageResponse> {
    public GetThreadMessageResponse getValue() throws RidlProtocolException {
      return new GetThreadMessageResponse();
    }
  };

  /**
   * The sole slot in the one-element $fieldIsSet.
   */
  private static final int $INDEX_MESSAGE = 0;


  private java.util.List<UnknownField> $unknownFields;

  private boolean[] $fieldIsSet = new boolean[1];
  private ThreadMessage mMessage;
  static private final String $NAME_MESSAGE = "message";
}
