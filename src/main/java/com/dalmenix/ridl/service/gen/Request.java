/*
 * Models a service call as a ridl struct: service and method names, both required, plus an
 * optional id, auth token, version number and a params value of any ridl type. Each field has a
 * member plus a flag in fieldIsSet indexed by the INDEX_ constants, and each setter and unset
 * method keeps the two in step. read parses a struct tag by tag, dispatches by name through
 * ridlFieldIndex, hands params to readParams, keeps unmatched tags as unknown fields and validates
 * at the end. write validates, then emits version, id, service, method, params, authToken and the
 * unknown fields in that order.
 */
package com.dalmenix.ridl.service.gen;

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

public class Request extends RidlValueBase {
  // generated field indexes
  private static final int INDEX_AUTHTOKEN = 0;
  private static final int INDEX_ID = 1;
  private static final int INDEX_METHOD = 2;
  private static final int INDEX_PARAMS = 3;
  private static final int INDEX_SERVICE = 4;
  private static final int INDEX_VERSION = 5;

  // generated field names
  private static final String NAME_AUTHTOKEN = "authToken";
  private static final String NAME_ID = "id";
  private static final String NAME_METHOD = "method";
  private static final String NAME_PARAMS = "params";
  private static final String NAME_SERVICE = "service";
  private static final String NAME_VERSION = "version";

  // is-set flags to indicate which fields are set
  private boolean[] fieldIsSet = new boolean[6];
  // ridl unknown fields
  private List<UnknownField> unknownFields;
  /**
   * Starts at 1 from the no-arg constructor while its flag starts false, so write omits version
   * until setVersion or read sets it.
   */
  private int mVersion;
  private String mId;
  private String mService;
  private String mMethod;
  private RidlValue mParams;
  private String mAuthToken;

  public Request() {
    // Sets the default value only; fieldIsSet[5] stays false, so a fresh Request writes no version
    // tag.
    mVersion = 1;
  }

  /**
   * Params are deep-copied through ridlCopy and each unknown field is wrapped anew, so changing
   * the copy's params or unknown list leaves the original alone; the strings are shared.
   */
  public Request(Request that) {
    System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);
    if (that.unknownFields != null) {
      unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.unknownFields) {
        unknownFields.add(new UnknownField(uf));
      }
    }
    mVersion = that.mVersion;
    mId = that.mId;
    mService = that.mService;
    mMethod = that.mMethod;
    if (that.mParams != null) {
      mParams = that.mParams.ridlCopy();
    }
    mAuthToken = that.mAuthToken;
  }

  public Request(RidlProtocolReader reader)
      throws RidlProtocolException {
    // Starts from the defaults (version 1) so that fields absent from the stream keep them.
    this();
    read(reader);
  }

  public static Request init() {
    return new Request();
  }

  @Override
  public RidlValue ridlCopy() {
    return new Request(this);
  }

  public Request copy() {
    return new Request(this);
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
    return "Request";
  }

  @Override
  public String ridlTypeName() {
    return "ridl.Request";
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
   * The first character picks a branch before the exact, case-sensitive match. For example
   * "service" enters case 's', matches and returns 4; "Service" or an empty name gives -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) return -1;
    switch (name.charAt(0)) {
      case 'a':
        if (name.equals("authToken")) return INDEX_AUTHTOKEN;
        break;
      case 'i':
        if (name.equals("id")) return INDEX_ID;
        break;
      case 'm':
        if (name.equals("method")) return INDEX_METHOD;
        break;
      case 'p':
        if (name.equals("params")) return INDEX_PARAMS;
        break;
      case 's':
        if (name.equals("service")) return INDEX_SERVICE;
        break;
      case 'v':
        if (name.equals("version")) return INDEX_VERSION;
        break;
    }
    return -1;
  }

  public static RidlValueFactory<Request> ridlFactory() {
    return new Factory();
  }

  /**
   * Any int, 0 included, marks version as set.
   */
  public Request setVersion(int version) {
    mVersion = version;
    fieldIsSet[5] = true;
    return this;
  }

  public int getVersion() {
    return mVersion;
  }

  /**
   * Resets to 0, not to the constructor's default of 1.
   */
  public void fieldUnsetVersion() {
    fieldIsSet[5] = false;
    mVersion = 0;
  }

  public boolean fieldIsSetVersion() {
    return fieldIsSet[5];
  }

  /**
   * A null argument clears the flag, so setId(null) behaves like fieldUnsetId; the other string
   * setters follow the same rule.
   */
  public Request setId(String id) {
    mId = id;
    fieldIsSet[1] = mId != null;
    return this;
  }

  public String getId() {
    return mId;
  }

  public void fieldUnsetId() {
    fieldIsSet[1] = false;
    mId = null;
  }

  public boolean fieldIsSetId() {
    return fieldIsSet[1];
  }

  public Request setService(String service) {
    mService = service;
    fieldIsSet[4] = mService != null;
    return this;
  }

  public String getService() {
    return mService;
  }

  public void fieldUnsetService() {
    fieldIsSet[4] = false;
    mService = null;
  }

  public boolean fieldIsSetService() {
    return fieldIsSet[4];
  }

  public Request setMethod(String method) {
    mMethod = method;
    fieldIsSet[2] = mMethod != null;
    return this;
  }

  public String getMethod() {
    return mMethod;
  }

  public void fieldUnsetMethod() {
    fieldIsSet[2] = false;
    mMethod = null;
  }

  public boolean fieldIsSetMethod() {
    return fieldIsSet[2];
  }

  public Request setParams(RidlValue params) {
    mParams = params;
    // Like the string setters, this flags the field only for a non-null value.
    fieldIsSet[3] = mParams != null;
    return this;
  }

  public RidlValue getParams() {
    return mParams;
  }

  public void fieldUnsetParams() {
    fieldIsSet[3] = false;
    mParams = null;
  }

  public boolean fieldIsSetParams() {
    return fieldIsSet[3];
  }

  public Request setAuthToken(String authToken) {
    mAuthToken = authToken;
    fieldIsSet[0] = mAuthToken != null;
    return this;
  }

  public String getAuthToken() {
    return mAuthToken;
  }

  public void fieldUnsetAuthToken() {
    fieldIsSet[0] = false;
    mAuthToken = null;
  }

  public boolean fieldIsSetAuthToken() {
    return fieldIsSet[0];
  }

  /**
   * Accepts a value of any ridl type, so unlike the other fields there is no type check; the
   * result goes through setParams, so a null result would leave params unset.
   */
  public void readParams(RidlProtocolReader reader) throws RidlProtocolException {
    RidlValue params = RidlAnyValue.readValue(reader);
    setParams(params);
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'Request'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
          throw new RidlProtocolException("expecting tag for struct 'Request'");
      }
      RidlTag tag = reader.getTag();
      // A tag carries either a numeric id or a name; ids never match here.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
      case INDEX_AUTHTOKEN:
        if (reader.isString()) {
          setAuthToken(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Request.authToken");
        }
        break;
      case INDEX_ID:
        if (reader.isString()) {
          setId(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Request.id");
        }
        break;
      case INDEX_METHOD:
        if (reader.isString()) {
          setMethod(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Request.method");
        }
        break;
      case INDEX_PARAMS:
        // Params is the only field read without the string, long or null checks the other cases
        // apply.
        readParams(reader);
        break;
      case INDEX_SERVICE:
        if (reader.isString()) {
          setService(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Request.service");
        }
        break;
      case INDEX_VERSION:
        if (reader.isLong()) {
          // The wire value is a long and the cast keeps only its low 32 bits, so 4294967297
          // becomes 1.
          setVersion((int) reader.getLongValue());
        } else if (reader.isNull()) {
          // A null value is consumed and leaves the field as it was; for version that means the
          // constructor's default of 1 stays, still unflagged.
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting int for Request.version");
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
    // if service or method is missing.
    reader.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // A missing service or method throws here before any token reaches the writer.
    validate();
    writer.writeStructBegin();
    if (fieldIsSet[INDEX_VERSION]) {
      writer.writeTag(NAME_VERSION);
      writer.writeLong(mVersion);
    }
    // setId already ties the flag to a non-null value, so for ids set through setId or read both
    // checks agree.
    if (mId != null && fieldIsSet[INDEX_ID]) {
      writer.writeTag(NAME_ID);
      writer.writeString(mId);
    }
    // Written without a flag check because validate has just required service and method.
    writer.writeTag(NAME_SERVICE);
    writer.writeString(mService);
    writer.writeTag(NAME_METHOD);
    writer.writeString(mMethod);
    // Index 3 is params; setParams flags it only for a non-null value, so mParams is non-null when
    // write is called on it here.
    if (fieldIsSet[3]) {
      writer.writeTag(NAME_PARAMS);
      mParams.write(writer);
    }
    if (mAuthToken != null && fieldIsSet[INDEX_AUTHTOKEN]) {
      writer.writeTag(NAME_AUTHTOKEN);
      writer.writeString(mAuthToken);
    }
    // Unknown fields go last, after every known one, in the order read collected them.
    if (unknownFields != null) {
      for (UnknownField field : unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Only service and method are required; version, id, params and authToken may all be absent.
   */
  public void validate() throws RidlProtocolException {
    if (!fieldIsSet[INDEX_SERVICE]) {
      throw new RidlProtocolException("Required field 'service' for struct 'Request' is unset");
    }
    if (!fieldIsSet[INDEX_METHOD]) {
      throw new RidlProtocolException("Required field 'method' for struct 'Request' is unset");
    }
  }

  /**
   * Returns an empty instance with version 1 unflagged, for the caller to fill, for example
   * through read.
   */
  private static class Factory implements RidlValueFactory<Request> {
    @Override
    public Request getValue() throws RidlProtocolException {
      return new Request();
    }
  }
}
