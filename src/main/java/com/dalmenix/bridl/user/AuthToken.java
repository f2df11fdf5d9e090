/*
 * Holds a record of two required byte-array identifiers and a required int, converting it between
 * the RIDL wire protocol and Android Parcels. Presence is tracked in a flag array that setters
 * raise, read fills through those setters, and validate checks before each write and after each
 * read. read resolves each tag by numeric id or by name, including names that are numeric strings,
 * and keeps unmatched tags as unknown fields; write emits all three fields by numeric id and then
 * the unknown fields. Length checks on the byte arrays run only when the reader asks for them.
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

public class AuthToken extends RidlValueBase implements Parcelable {

  private static class $Factory implements RidlValueFactory<AuthToken> {

    @Override
    public AuthToken getValue() throws RidlProtocolException {
      return new AuthToken();
    }

  }

  /**
   * Slots in $fieldIsSet differ from wire ids: userId is slot 2 but id 0, nodeId slot 0 but id 2;
   * only sessionId uses 1 for both.
   */
  private static final int $INDEX_NODEID = 0;

  private static final int $INDEX_USERID = 2;

  private static final int $INDEX_SESSIONID = 1;

  private static final int $ID_USERID = 0;

  private static final int $ID_SESSIONID = 1;

  private static final int $ID_NODEID = 2;

  private static final String $NAME_NODEID = "nodeId";

  private static final String $NAME_USERID = "userId";

  private static final String $NAME_SESSIONID = "sessionId";

  /**
   * Translates a wire id into a slot, e.g. id 0 gives slot 2 (userId); any other id gives -1 and
   * ends up in $unknownFields.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      case $ID_NODEID:
        return $INDEX_NODEID;
      case $ID_USERID:
        return $INDEX_USERID;
      case $ID_SESSIONID:
        return $INDEX_SESSIONID;
      default:
        return -1;
    }
  }

  /**
   * Matches the three known names by first letter, then a full equals check; an unmatched name
   * falls through to the numeric-name handling below.
   */
  private static int ridlFieldIndex (String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'n':
        if (name.equals($NAME_NODEID)) {
          return $INDEX_NODEID;
        }
        break;
      case 'u':
        if (name.equals($NAME_USERID)) {
          return $INDEX_USERID;
        }
        break;
      case 's':
        if (name.equals($NAME_SESSIONID)) {
          return $INDEX_SESSIONID;
        }
        break;
    }
    // a numeric name is treated as a field id
    try {
      // For example "2" parses to id 2 and resolves to slot 0 (nodeId), while "12abc" or a number
      // too big for int throws NumberFormatException and yields -1.
      if (Character.isDigit(name.charAt(0))) {
        return ridlFieldIndex(Integer.parseInt(name));
      }
    } catch (NumberFormatException e) {
    }
    return -1;
  }

  private List<UnknownField> $unknownFields;

  private int mNodeId;

  /**
   * The setters store these arrays as given, so callers share them with this object.
   */
  private byte[] mUserId;

  private byte[] mSessionId;

  /**
   * Presence flags by slot; mNodeId is a primitive, so its flag is the only way to tell 0 from
   * absent.
   */
  private boolean[] $fieldIsSet = new boolean[3];

  public AuthToken() {}

  /**
   * Field order must match writeToParcel; the Integer cast unboxes the stored node id.
   */
  private AuthToken(Parcel in) {
    ClassLoader cl = AuthToken.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mUserId = (byte[]) in.readValue(cl);
    mSessionId = (byte[]) in.readValue(cl);
    mNodeId = (Integer) in.readValue(cl);
  }

  /**
   * Byte arrays go through RidlUtil.copyOf at their full length; the int and the flags are copied
   * by value into the three-slot array from the initializer.
   */
  public AuthToken(AuthToken that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    if (that.mUserId != null) {
      this.mUserId = RidlUtil.copyOf(that.mUserId, that.mUserId.length);
    }
    if (that.mSessionId != null) {
      this.mSessionId = RidlUtil.copyOf(that.mSessionId, that.mSessionId.length);
    }
    this.mNodeId = that.mNodeId;
  }

  public AuthToken(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static AuthToken init() {
    return new AuthToken();
  }

  public RidlValue ridlCopy() {
    return new AuthToken(this);
  }

  public AuthToken copy() {
    return new AuthToken(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "AuthToken";
  }

  public String ridlTypeName() {
    return "user.AuthToken";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mUserId);
    out.writeValue(mSessionId);
    out.writeValue(mNodeId);
  }

  public static RidlValueFactory<AuthToken> ridlFactory() {
    return new $Factory();
  }

  /**
   * The public setter always passes false, so no length check runs on this path.
   */
  public AuthToken setUserId(byte[] userId) {
    try {
      return setUserId(userId, false);
    } catch (ConstraintException e) {
      return null;
    }
  }

  /**
   * When asked, checks the array with 16 as both bounds before storing; a null array clears the
   * presence flag.
   */
  private AuthToken setUserId(byte[] userId, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(userId, 16L, 16L, "userId", "AuthToken");
    }
    this.mUserId = userId;
    this.$fieldIsSet[$INDEX_USERID] = (this.mUserId != null);
    return this;
  }

  public byte[] getUserId() {
    return mUserId;
  }

  public void fieldUnsetUserId() {
    $fieldIsSet[$INDEX_USERID] = false;
    this.mUserId = null;
  }

  public boolean fieldIsSetUserId() {
    return $fieldIsSet[$INDEX_USERID];
  }

  public AuthToken setSessionId(byte[] sessionId) {
    try {
      return setSessionId(sessionId, false);
    } catch (ConstraintException e) {
      return null;
    }
  }

  private AuthToken setSessionId(byte[] sessionId, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(sessionId, 16L, 16L, "sessionId", "AuthToken");
    }
    this.mSessionId = sessionId;
    this.$fieldIsSet[$INDEX_SESSIONID] = (this.mSessionId != null);
    return this;
  }

  public byte[] getSessionId() {
    return mSessionId;
  }

  public void fieldUnsetSessionId() {
    $fieldIsSet[$INDEX_SESSIONID] = false;
    this.mSessionId = null;
  }

  public boolean fieldIsSetSessionId() {
    return $fieldIsSet[$INDEX_SESSIONID];
  }

  /**
   * Index 0 is $INDEX_NODEID; the flag is raised for any value, 0 included.
   */
  public AuthToken setNodeId(int nodeId) {
    this.mNodeId = nodeId;
    this.$fieldIsSet[0] = true;
    return this;
  }

  public int getNodeId() {
    return mNodeId;
  }

  /**
   * Clears the flag and zeroes the value so getNodeId matches a fresh instance.
   */
  public void fieldUnsetNodeId() {
    $fieldIsSet[$INDEX_NODEID] = false;
    this.mNodeId = 0;
  }

  public boolean fieldIsSetNodeId() {
    return $fieldIsSet[$INDEX_NODEID];
  }

  /**
   * Consumes struct begin, handles tag-and-value pairs until struct end, and consumes the end
   * before validate requires all three fields.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'AuthToken'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'AuthToken'");
      }
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_NODEID:
          if (reader.isLong()) {
            // The long is narrowed to int, keeping only its low 32 bits, so 4294967297 becomes 1.
            setNodeId((int) reader.getLongValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting int for AuthToken.nodeId");
          }
          break;
        case $INDEX_USERID:
          if (reader.isBytes()) {
            // The reader decides whether the 16-byte bounds are checked; when it does,
            // RidlUtil.checkConstraint sees the array before it is stored.
            setUserId(reader.getBytesValue(), reader.isConstraintCheck());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting bytes for AuthToken.userId");
          }
          break;
        case $INDEX_SESSIONID:
          if (reader.isBytes()) {
            setSessionId(reader.getBytesValue(), reader.isConstraintCheck());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting bytes for AuthToken.sessionId");
          }
          break;
        // Unmatched ids or names keep their tag and value so write can emit them again.
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    reader.consume();
    validate();
  }

  /**
   * Validating first ensures all three flags are set, and setters raise the byte-array flags only
   * for non-null arrays, which the .length calls below rely on.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    writer.writeTag($ID_USERID);
    writer.writeBytes(this.mUserId, 0, this.mUserId.length);
    writer.writeTag($ID_SESSIONID);
    writer.writeBytes(this.mSessionId, 0, this.mSessionId.length);
    writer.writeTag($ID_NODEID);
    // nodeId is sent as a long, matching read, which accepts it only through isLong.
    writer.writeLong(this.mNodeId);
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_USERID]) {
      throw new RidlProtocolException("Required field 'userId' for struct 'AuthToken' is unset");
    }
    if (!$fieldIsSet[$INDEX_SESSIONID]) {
      throw new RidlProtocolException("Required field 'sessionId' for struct 'AuthToken' is unset");
    }
    if (!$fieldIsSet[$INDEX_NODEID]) {
      throw new RidlProtocolException("Required field 'nodeId' for struct 'AuthToken' is unset");
    }
  }

  public static final Creator<AuthToken> CREATOR = new Creator<AuthToken>() {

    public AuthToken createFromParcel(Parcel in) {
      return new AuthToken(in);
    }

    public AuthToken[] newArray(int size) {
      return new AuthToken[size];
    }
  };
}
