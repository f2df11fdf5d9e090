/*
 * Carries a protocol error as a ridl struct with a required info string and optional ioError and
 * serverError flags, and doubles as the exception whose message is that info string. Each field
 * has a private member plus a flag in fieldIsSet, indexed by the INDEX_ constants, and each setter
 * and unset method keeps the two in step. read walks a struct tag by tag, maps each tag through
 * ridlFieldIndex to a setter, keeps unmatched tags as unknown fields and validates at the end.
 * write validates first, then emits info, serverError, ioError and the unknown fields in that
 * order.
 */
package com.dalmenix.ridl.service.gen;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class ProtocolException extends ServiceException {
  // generated field indexes
  private static final int INDEX_INFO = 0;
  private static final int INDEX_IOERROR = 1;
  private static final int INDEX_SERVERERROR = 2;

  // generated field names
  private static final String NAME_INFO = "info";
  private static final String NAME_IOERROR = "ioError";
  private static final String NAME_SERVERERROR = "serverError";

  // is-set flags to indicate which fields are set
  private boolean[] fieldIsSet = new boolean[3];
  // ridl unknown fields
  private List<UnknownField> unknownFields;
  /**
   * Required by validate, and also the value getMessage returns, so an instance built from a cause
   * alone reports a null message until setInfo is called.
   */
  private String mInfo;
  private boolean mServerError;
  private boolean mIoError;

  public ProtocolException() {
  }

  /**
   * Copies only the struct state: the flags, each unknown field wrapped anew so the copy's list
   * can change on its own, and the three members.
   */
  public ProtocolException(ProtocolException that) {
    System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);
    if (that.unknownFields != null) {
      unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        unknownFields.add(new UnknownField(uf));
      }
    }
    mInfo = that.mInfo;
    mServerError = that.mServerError;
    mIoError = that.mIoError;
  }

  public ProtocolException(Exception e) {
    super(e);
  }

  /**
   * Also stores msg as info, so getMessage returns msg; a null msg leaves info unset and the value
   * then fails validate.
   */
  public ProtocolException(String msg, Exception e) {
    super(msg, e);
    setInfo(msg);
  }

  public ProtocolException(Throwable cause) {
    super(cause);
  }

  /**
   * Throws RidlProtocolException if the stream is not a well-formed struct or if info ends up
   * unset.
   */
  public ProtocolException(RidlProtocolReader reader)
      throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ProtocolException init() {
    return new ProtocolException();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ProtocolException(this);
  }

  public ProtocolException copy() {
    return new ProtocolException(this);
  }

  public List<UnknownField> unknownFields() {
    return unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "ridl";
  }

  @Override
  public String ridlShortTypeName() {
    return "ProtocolException";
  }

  @Override
  public String ridlTypeName() {
    return "ridl.ProtocolException";
  }

  /**
   * No field has a numeric id, so every id-bearing tag gives -1 and read keeps it as an unknown
   * field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * The first character picks a branch before the exact, case-sensitive equals checks. For example
   * "ioError" enters case 'i', fails "info", matches and returns 1; a null, empty or unmatched
   * name gives -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) return -1;
    switch (name.charAt(0)) {
      case 'i':
        if (name.equals("info")) return INDEX_INFO;
        if (name.equals("ioError")) return INDEX_IOERROR;
        break;
      case 's':
        if (name.equals("serverError")) return INDEX_SERVERERROR;
        break;
    }
    return -1;
  }

  public static RidlValueFactory<ProtocolException> ridlFactory() {
    return new Factory();
  }

  /**
   * Returns the info field, so text passed to a superclass constructor appears here only if it was
   * also set as info.
   */
  @Override
  public String getMessage() {
    return mInfo;
  }

  /**
   * A null argument clears the flag, so setInfo(null) behaves like fieldUnsetInfo.
   */
  public ProtocolException setInfo(String info) {
    mInfo = info;
    fieldIsSet[0] = mInfo != null;
    return this;
  }

  public String getInfo() {
    return mInfo;
  }

  public void fieldUnsetInfo() {
    fieldIsSet[0] = false;
    mInfo = null;
  }

  public boolean fieldIsSetInfo() {
    return fieldIsSet[0];
  }

  /**
   * Unlike info, any boolean marks the field set, false included, so write will emit it.
   */
  public ProtocolException setServerError(boolean serverError) {
    mServerError = serverError;
    fieldIsSet[2] = true;
    return this;
  }

  public boolean isServerError() {
    return mServerError;
  }

  public void fieldUnsetServerError() {
    fieldIsSet[2] = false;
    mServerError = false;
  }

  public boolean fieldIsSetServerError() {
    return fieldIsSet[2];
  }

  public ProtocolException setIoError(boolean ioError) {
    mIoError = ioError;
    fieldIsSet[1] = true;
    return this;
  }

  public boolean isIoError() {
    return mIoError;
  }

  public void fieldUnsetIoError() {
    fieldIsSet[1] = false;
    mIoError = false;
  }

  public boolean fieldIsSetIoError() {
    return fieldIsSet[1];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ProtocolException'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
          throw new RidlProtocolException("expecting tag for struct 'ProtocolException'");
      }
      RidlTag tag = reader.getTag();
      // A tag carries either a numeric id or a name; ids never match here.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
      case INDEX_INFO:
        if (reader.isString()) {
          setInfo(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for ProtocolException.info");
        }
        break;
      case INDEX_IOERROR:
        if (reader.isBoolean()) {
          setIoError(reader.getBooleanValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting boolean for ProtocolException.ioError");
        }
        break;
      case INDEX_SERVERERROR:
        if (reader.isBoolean()) {
          setServerError(reader.getBooleanValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting boolean for ProtocolException.serverError");
        }
        break;
      default:
        // The list is created only when the first unmatched tag appears, and the raw value is kept
        // so write can emit it again.
        if (unknownFields == null) {
          unknownFields = new ArrayList<UnknownField>();
        }
        unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        break;
      }
    }
    // Consumes the struct-end token before validating, so the reader is already past this struct
    // if validate throws.
    reader.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // An unset info throws here before any token reaches the writer.
    validate();
    writer.writeStructBegin();
    writer.writeTag(NAME_INFO);
    // Written without a flag check because validate has just required info.
    writer.writeString(mInfo);
    // The optional booleans are written only when flagged, serverError before ioError.
    if (fieldIsSet[INDEX_SERVERERROR]) {
      writer.writeTag(NAME_SERVERERROR);
      writer.writeBoolean(mServerError);
    }
    if (fieldIsSet[INDEX_IOERROR]) {
      writer.writeTag(NAME_IOERROR);
      writer.writeBoolean(mIoError);
    }
    if (unknownFields != null) {
      for (UnknownField field : unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!fieldIsSet[INDEX_INFO]) {
      throw new RidlProtocolException("Required field 'info' for struct 'ProtocolException' is unset");
    }
  }

  /**
   * Returns an empty instance for the caller to fill, for example through read.
   */
  private static class Factory implements RidlValueFactory<ProtocolException> {
    @Override
    public ProtocolException getValue() throws RidlProtocolException {
      return new ProtocolException();
    }
  }
}
