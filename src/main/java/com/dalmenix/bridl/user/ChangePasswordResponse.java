/*
 * Holds the result of a password change, a required authToken string and an optional nested
 * Session, and moves it between a RIDL protocol stream, an Android Parcel and in-memory copies.
 * Setters keep a presence flag in $fieldIsSet equal to "value is non-null". read maps tags to
 * those flags through ridlFieldIndex and keeps unmatched tags as unknown fields. Both read and
 * write go through validate, which requires only authToken.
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

public class ChangePasswordResponse extends RidlValueBase implements Parcelable {

  private static final int $INDEX_AUTHTOKEN = 0;

  private static final int $INDEX_SESSION = 1;

  private static final String $NAME_AUTHTOKEN = "authToken";

  private static final String $NAME_SESSION = "session";


  private String mAuthToken;

  private Session mSession;

  private List<UnknownField> $unknownFields;

  /**
   * Slot 0 is authToken and slot 1 is session; the length 2 must match the number of slots.
   */
  private boolean[] $fieldIsSet = new boolean[2];


  public ChangePasswordResponse() {
  }


  /**
   * The read order must mirror writeToParcel: flags, then authToken, then session.
   */
  private ChangePasswordResponse(Parcel in) {
      ClassLoader loader = ChangePasswordResponse.class.getClassLoader();
      $fieldIsSet = (boolean[]) in.readValue(loader);
      mAuthToken = (String) in.readValue(loader);
      mSession = (Session) in.readValue(loader);
  }

  /**
   * Unlike the string, the Session is deep-copied through its copy method, so editing the copy's
   * session leaves the source's untouched; a null session stays null.
   */
  public ChangePasswordResponse(ChangePasswordResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    mAuthToken = that.mAuthToken;
    if (that.mSession != null) {
      mSession = that.mSession.copy();
    }
  }

  public ChangePasswordResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ChangePasswordResponse init() {
    return new ChangePasswordResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ChangePasswordResponse(this);
  }

  public ChangePasswordResponse copy() {
    return new ChangePasswordResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "ChangePasswordResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.ChangePasswordResponse";
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int i) {
    out.writeValue($fieldIsSet);
    out.writeValue(mAuthToken);
    out.writeValue(mSession);
  }


  public static final Parcelable.Creator<ChangePasswordResponse> CREATOR = new Parcelable.Creator<ChangePasswordResponse>(){

    @Override
    public ChangePasswordResponse createFromParcel(Parcel parcel) {
      return new ChangePasswordResponse(parcel);
    }

    @Override
    public ChangePasswordResponse[] newArray(int i) {
      return new ChangePasswordResponse[i];
    }
  };

  /**
   * Has no cases, so any tag carrying a numeric id is stored as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * A null or empty name becomes character 0 and returns -1. "session" goes to case 's', passes
   * the equals test and returns 1.
   */
  private static int ridlFieldIndex(String name) {
    switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
      case 'a':
        if (name.equals($NAME_AUTHTOKEN))
          return $INDEX_AUTHTOKEN;
        break;
      case 's':
        if (name.equals($NAME_SESSION))
          return $INDEX_SESSION;
        break;
    }
    return -1;
  }

  public static RidlValueFactory<ChangePasswordResponse> ridlFactory() {
    return new $Factory();
  }


  public ChangePasswordResponse setAuthToken(String authToken) {
    mAuthToken = authToken;
    $fieldIsSet[$INDEX_AUTHTOKEN] = mAuthToken != null;
    return this;
	}

	public String getAuthToken() {
    return mAuthToken;
	}

	public void fieldUnsetAuthToken() {
    $fieldIsSet[$INDEX_AUTHTOKEN] = false;
    mAuthToken = null;
	}

	public boolean fieldIsSetAuthToken() {
    return $fieldIsSet[$INDEX_AUTHTOKEN];
	}
  /**
   * Stores the given Session object itself rather than a copy, so later changes to that object
   * show through this response.
   */
  public ChangePasswordResponse setSession(Session session) {
    mSession = session;
    $fieldIsSet[$INDEX_SESSION] = mSession != null;
    return this;
	}

	public Session getSession() {
    return mSession;
	}

	public void fieldUnsetSession() {
    $fieldIsSet[$INDEX_SESSION] = false;
    mSession = null;
	}

	public boolean fieldIsSetSession() {
    return $fieldIsSet[$INDEX_SESSION];
	}

  public void read(RidlProtocolReader r) throws RidlProtocolException {
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ChangePasswordResponse'");
    }
    r.consume();
    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ChangePasswordResponse'");
      }
      RidlTag tag = r.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_AUTHTOKEN:
          if (r.isString()) {
            setAuthToken(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordResponse.authToken");
          }
          break;
        case $INDEX_SESSION:
          // The nested struct is parsed into a fresh Session before it is attached. If
          // Session.read throws, this response keeps whatever session it had before.
          if (r.isStructBegin()) {
            Session session0 = new Session();
            session0.read(r);
            setSession(session0);
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting Session for ChangePasswordResponse.session");
          }
          break;
        default:
              if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
              }
              $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(r)));
      }
    }
    // After consuming the struct end, validate throws if authToken never arrived as a string.
    r.consume();
    validate();
  }

  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    validate();
    w.writeStructBegin();
    // authToken is written without a check because validate has just required its flag.
    w.writeTag($NAME_AUTHTOKEN);
    w.writeString(mAuthToken);
    // session is emitted only when it is non-null and flagged; after its tag, the Session writes
    // itself to the same writer.
    if (mSession != null && $fieldIsSet[$INDEX_SESSION]) {
      w.writeTag($NAME_SESSION);
      mSession.write(w);
    }
    if ($unknownFields != null) {
      for (UnknownField field: $unknownFields) {
        field.write(w);
      }
    }
    w.writeStructEnd();
  }

  /**
   * Only authToken is required, so a response without a session passes.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_AUTHTOKEN]) {
      throw new RidlProtocolException("Required field 'authToken' for struct 'ChangePasswordResponse' is unset");
    }
  }

  /**
   * Returns an empty response, which fails validate until authToken is set.
   */
  private static class $Factory implements RidlValueFactory<ChangePasswordResponse> {
    @Override
    public ChangePasswordResponse getValue() throws RidlProtocolException {
      return new ChangePasswordResponse();
    }
  }

}
