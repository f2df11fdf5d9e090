/*
 * Holds a record of four fields (a required string token, optional Session and UserInfo structs
 * and a boolean flag) and moves it between the RIDL wire protocol and Android Parcels. Setters
 * record presence in a flag array that read, write and validate all consult, so a field counts as
 * present only when its flag is set. read walks a struct from a RidlProtocolReader, maps each tag
 * to a field slot, keeps anything unmatched as unknown fields, and validates at the end. write
 * validates first, then emits the set fields by name followed by the kept unknown fields.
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

public class AuthResponse extends RidlValueBase implements Parcelable {

  private static class $Factory implements RidlValueFactory<AuthResponse> {

    @Override
    public AuthResponse getValue() throws RidlProtocolException {
      return new AuthResponse();
    }

  }

  /**
   * Slots in $fieldIsSet follow neither wire nor declaration order: authToken uses slot 0 and
   * userInfo slot 3.
   */
  private static final int $INDEX_NEWUSER = 1;

  private static final int $INDEX_USERINFO = 3;

  private static final int $INDEX_AUTHTOKEN = 0;

  private static final int $INDEX_SESSION = 2;

  private static final String $NAME_NEWUSER = "newUser";

  private static final String $NAME_USERINFO = "userInfo";

  private static final String $NAME_AUTHTOKEN = "authToken";

  private static final String $NAME_SESSION = "session";

  /**
   * Every numeric id maps to -1 here, so a tag that carries an id falls to the default branch of
   * read and is kept as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * Switches on the first character before a full equals check; null, empty or unmatched names
   * give -1, e.g. "session" reaches case 's' and returns slot 2.
   */
  private static int ridlFieldIndex (String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
      case 'n':
        if (name.equals($NAME_NEWUSER)) {
          return $INDEX_NEWUSER;
        }
        break;
      case 'a':
        if (name.equals($NAME_AUTHTOKEN)) {
          return $INDEX_AUTHTOKEN;
        }
        break;
      case 's':
        if (name.equals($NAME_SESSION)) {
          return $INDEX_SESSION;
        }
        break;
      case 'u':
        if (name.equals($NAME_USERINFO)) {
          return $INDEX_USERINFO;
        }
        break;
    }
    return -1;
  }

  /**
   * Stays null until read meets a tag it cannot map; unknownFields() hands out this list itself,
   * or null when none were seen.
   */
  private List<UnknownField> $unknownFields;

  private boolean mNewUser;

  private UserInfo mUserInfo;

  private Session mSession;

  private String mAuthToken;

  /**
   * Presence flags indexed by the $INDEX_ constants, needed because mNewUser is a primitive that
   * cannot signal absence through null.
   */
  private boolean[] $fieldIsSet = new boolean[4];

  public AuthResponse() {}

  /**
   * Reads values in exactly the order writeToParcel writes them; changing either order without the
   * other misassigns fields or fails a cast.
   */
  private AuthResponse(Parcel in) {
    ClassLoader cl = AuthResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mAuthToken = (String) in.readValue(cl);
    mSession = (Session) in.readValue(cl);
    mUserInfo = (UserInfo) in.readValue(cl);
    mNewUser = (Boolean) in.readValue(cl);
  }

  /**
   * Relies on this.$fieldIsSet already holding four slots from the field initializer; the token
   * string is shared, while Session and UserInfo go through their own copy() and unknown fields
   * through the UnknownField copy constructor.
   */
  public AuthResponse(AuthResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    this.mAuthToken = that.mAuthToken;
    if (that.mSession != null) {
      this.mSession = that.mSession.copy();
    }
    if (that.mUserInfo != null) {
      this.mUserInfo = that.mUserInfo.copy();
    }
    this.mNewUser = that.mNewUser;
  }

  public AuthResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static AuthResponse init() {
    return new AuthResponse();
  }

  public RidlValue ridlCopy() {
    return new AuthResponse(this);
  }

  public AuthResponse copy() {
    return new AuthResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "AuthResponse";
  }

  public String ridlTypeName() {
    return "user.AuthResponse";
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Order here must mirror the Parcel constructor; mNewUser is boxed to a Boolean by writeValue.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mAuthToken);
    out.writeValue(mSession);
    out.writeValue(mUserInfo);
    out.writeValue(mNewUser);
  }

  public static RidlValueFactory<AuthResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * Passing null stores null and clears the presence flag, so this setter also acts as an unset.
   */
  public AuthResponse setAuthToken(String authToken) {
    this.mAuthToken = authToken;
    this.$fieldIsSet[$INDEX_AUTHTOKEN] = (this.mAuthToken != null);
    return this;
  }

  public String getAuthToken() {
    return mAuthToken;
  }

  public void fieldUnsetAuthToken() {
    $fieldIsSet[$INDEX_AUTHTOKEN] = false;
    this.mAuthToken = null;
  }

  public boolean fieldIsSetAuthToken() {
    return $fieldIsSet[$INDEX_AUTHTOKEN];
  }

  public AuthResponse setSession(Session session) {
    this.mSession = session;
    this.$fieldIsSet[$INDEX_SESSION] = (this.mSession != null);
    return this;
  }

  public Session getSession() {
    return mSession;
  }

  public void fieldUnsetSession() {
    $fieldIsSet[$INDEX_SESSION] = false;
    this.mSession = null;
  }

  public boolean fieldIsSetSession() {
    return $fieldIsSet[$INDEX_SESSION];
  }

  public AuthResponse setUserInfo(UserInfo userInfo) {
    this.mUserInfo = userInfo;
    this.$fieldIsSet[$INDEX_USERINFO] = (this.mUserInfo != null);
    return this;
  }

  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  public void fieldUnsetUserInfo() {
    $fieldIsSet[$INDEX_USERINFO] = false;
    this.mUserInfo = null;
  }

  public boolean fieldIsSetUserInfo() {
    return $fieldIsSet[$INDEX_USERINFO];
  }

  /**
   * Index 1 is $INDEX_NEWUSER; since the value is primitive the flag becomes true even for false,
   * which is what lets write emit an explicit false.
   */
  public AuthResponse setNewUser(boolean newUser) {
    this.mNewUser = newUser;
    this.$fieldIsSet[1] = true;
    return this;
  }

  public boolean isNewUser() {
    return mNewUser;
  }

  /**
   * Resets the value to false as well, so isNewUser reads the same as on a fresh instance.
   */
  public void fieldUnsetNewUser() {
    $fieldIsSet[$INDEX_NEWUSER] = false;
    this.mNewUser = false;
  }

  public boolean fieldIsSetNewUser() {
    return $fieldIsSet[$INDEX_NEWUSER];
  }

  /**
   * Expects struct begin, then repeats tag-plus-value pairs until struct end; each tag is resolved
   * by id when it has one, otherwise by name.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'AuthResponse'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'AuthResponse'");
      }
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_NEWUSER:
          if (reader.isBoolean()) {
            setNewUser(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for AuthResponse.newUser");
          }
          break;
        case $INDEX_USERINFO:
          if (reader.isStructBegin()) {
            // The nested struct reads itself from the reader and is stored only after its own read
            // returns.
            UserInfo tmp0 = new UserInfo();
            tmp0.read(reader);
            setUserInfo(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting UserInfo for AuthResponse.userInfo");
          }
          break;
        case $INDEX_AUTHTOKEN:
          if (reader.isString()) {
            setAuthToken(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for AuthResponse.authToken");
          }
          break;
        case $INDEX_SESSION:
          if (reader.isStructBegin()) {
            Session tmp0 = new Session();
            tmp0.read(reader);
            setSession(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting Session for AuthResponse.session");
          }
          break;
        // Any tag mapping to -1 is stored with its value so write can emit it again after the
        // known fields.
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct end before validate, so when authToken was absent the exception comes
    // after the other fields were already applied to this instance.
    reader.consume();
    validate();
  }

  /**
   * Validates before writing anything, so a missing token throws without leaving a partial struct
   * on the writer.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    // Written unconditionally because validate has just confirmed the token flag, which setters
    // raise only for non-null values.
    writer.writeTag($NAME_AUTHTOKEN);
    writer.writeString(this.mAuthToken);
    // Optional structs are written only when both the flag and the reference are present.
    if (this.mSession != null && $fieldIsSet[$INDEX_SESSION]) {
      writer.writeTag($NAME_SESSION);
      this.mSession.write(writer);
    }
    if (this.mUserInfo != null && $fieldIsSet[$INDEX_USERINFO]) {
      writer.writeTag($NAME_USERINFO);
      this.mUserInfo.write(writer);
    }
    if ($fieldIsSet[$INDEX_NEWUSER]) {
      writer.writeTag($NAME_NEWUSER);
      writer.writeBoolean(this.mNewUser);
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Only authToken is required; the other three may be absent.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_AUTHTOKEN]) {
      throw new RidlProtocolException("Required field 'authToken' for struct 'AuthResponse' is unset");
    }
  }

  public static final Creator<AuthResponse> CREATOR = new Creator<AuthResponse>() {

    public AuthResponse createFromParcel(Parcel in) {
      return new AuthResponse(in);
    }

    public AuthResponse[] newArray(int size) {
      return new AuthResponse[size];
    }
  };
}
