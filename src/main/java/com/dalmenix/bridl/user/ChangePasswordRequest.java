/*
 * Holds the five string fields of a password-change request and moves them between a RIDL protocol
 * stream, an Android Parcel and in-memory copies. Each field has a slot in $fieldIsSet, and its
 * setter keeps that slot equal to "value is non-null". read, write and validate use those slots to
 * tell a present field from an absent one. read resolves each incoming tag to a slot through
 * ridlFieldIndex, keeps unmatched tags as unknown fields and ends with validate. write calls
 * validate first, so nameOrId, password and newPassword must be set before any write.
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

public class ChangePasswordRequest extends RidlValueBase implements Parcelable {

  /**
   * Slot numbers into $fieldIsSet, assigned in alphabetical order of the wire names; the length 5
   * given to $fieldIsSet must match the number of slots.
   */
  private static final int $INDEX_DEVICEID = 0;

  private static final int $INDEX_NAMEORID = 1;

  private static final int $INDEX_NEWPASSWORD = 2;

  private static final int $INDEX_PASSWORD = 3;

  private static final int $INDEX_USERAGENT = 4;

  /**
   * Wire names that write emits as tags and that ridlFieldIndex(String) matches during read.
   */
  private static final String $NAME_DEVICEID = "deviceId";

  private static final String $NAME_NAMEORID = "nameOrId";

  private static final String $NAME_NEWPASSWORD = "newPassword";

  private static final String $NAME_PASSWORD = "password";

  private static final String $NAME_USERAGENT = "userAgent";


  private String mDeviceId;

  private String mNameOrId;

  private String mNewPassword;

  private String mPassword;

  private String mUserAgent;

  /**
   * Holds tags that read could not map to a field, together with their values, so that write can
   * emit them again after the known fields; it stays null until the first such tag arrives.
   */
  private List<UnknownField> $unknownFields;

  /**
   * One flag per slot index; a true flag means validate and write treat the field as present.
   */
  private boolean[] $fieldIsSet = new boolean[5];


  public ChangePasswordRequest() {
  }


  /**
   * Reads in exactly the order writeToParcel wrote: the flags first, then nameOrId, password,
   * newPassword, deviceId and userAgent. Changing one side alone puts values into the wrong
   * fields. The flag array is replaced by the one read from the parcel.
   */
  private ChangePasswordRequest(Parcel in) {
      ClassLoader loader = ChangePasswordRequest.class.getClassLoader();
      $fieldIsSet = (boolean[]) in.readValue(loader);
      mNameOrId = (String) in.readValue(loader);
      mPassword = (String) in.readValue(loader);
      mNewPassword = (String) in.readValue(loader);
      mDeviceId = (String) in.readValue(loader);
      mUserAgent = (String) in.readValue(loader);
  }

  /**
   * Strings are shared, which is enough because String is immutable. The unknown-field list is
   * rebuilt with a new UnknownField per entry, so the copy's list can change without touching the
   * source's.
   */
  public ChangePasswordRequest(ChangePasswordRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    mNameOrId = that.mNameOrId;
    mPassword = that.mPassword;
    mNewPassword = that.mNewPassword;
    mDeviceId = that.mDeviceId;
    mUserAgent = that.mUserAgent;
  }

  /**
   * Builds an empty instance and fills it through read, so a stream that lacks a required field
   * makes construction throw.
   */
  public ChangePasswordRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static ChangePasswordRequest init() {
    return new ChangePasswordRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new ChangePasswordRequest(this);
  }

  public ChangePasswordRequest copy() {
    return new ChangePasswordRequest(this);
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
    return "ChangePasswordRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.ChangePasswordRequest";
  }


  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the flags and the five strings in the order the Parcel constructor reads them.
   * $unknownFields is not written, so an instance rebuilt from the parcel returns null from
   * unknownFields().
   */
  @Override
  public void writeToParcel(Parcel out, int i) {
    out.writeValue($fieldIsSet);
    out.writeValue(mNameOrId);
    out.writeValue(mPassword);
    out.writeValue(mNewPassword);
    out.writeValue(mDeviceId);
    out.writeValue(mUserAgent);
  }


  public static final Parcelable.Creator<ChangePasswordRequest> CREATOR = new Parcelable.Creator<ChangePasswordRequest>(){

    @Override
    public ChangePasswordRequest createFromParcel(Parcel parcel) {
      return new ChangePasswordRequest(parcel);
    }

    @Override
    public ChangePasswordRequest[] newArray(int i) {
      return new ChangePasswordRequest[i];
    }
  };

  /**
   * Has no cases, so any tag that carries a numeric id resolves to -1 and read stores it as an
   * unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * Switches on the first character to limit the string comparisons. A null or empty name becomes
   * character 0, matches no case and returns -1. Example: "newPassword" goes to case 'n', fails
   * the nameOrId test, equals newPassword and returns 2.
   */
  private static int ridlFieldIndex(String name) {
    switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
      case 'd':
        if (name.equals($NAME_DEVICEID))
          return $INDEX_DEVICEID;
        break;
      case 'n':
        if (name.equals($NAME_NAMEORID))
          return $INDEX_NAMEORID;
        else if (name.equals($NAME_NEWPASSWORD))
          return $INDEX_NEWPASSWORD;
        break;
      case 'p':
        if (name.equals($NAME_PASSWORD))
          return $INDEX_PASSWORD;
        break;
      case 'u':
        if (name.equals($NAME_USERAGENT))
          return $INDEX_USERAGENT;
        break;
    }
    return -1;
  }

  public static RidlValueFactory<ChangePasswordRequest> ridlFactory() {
    return new $Factory();
  }


  /**
   * Passing null clears the presence flag, so setNameOrId(null) has the same effect as
   * fieldUnsetNameOrId; the same rule holds for the other four setters.
   */
  public ChangePasswordRequest setNameOrId(String nameOrId) {
    mNameOrId = nameOrId;
    $fieldIsSet[$INDEX_NAMEORID] = mNameOrId != null;
    return this;
	}

	public String getNameOrId() {
    return mNameOrId;
	}

	public void fieldUnsetNameOrId() {
    $fieldIsSet[$INDEX_NAMEORID] = false;
    mNameOrId = null;
	}

	public boolean fieldIsSetNameOrId() {
    return $fieldIsSet[$INDEX_NAMEORID];
	}
  public ChangePasswordRequest setPassword(String password) {
    mPassword = password;
    $fieldIsSet[$INDEX_PASSWORD] = mPassword != null;
    return this;
	}

	public String getPassword() {
    return mPassword;
	}

	public void fieldUnsetPassword() {
    $fieldIsSet[$INDEX_PASSWORD] = false;
    mPassword = null;
	}

	public boolean fieldIsSetPassword() {
    return $fieldIsSet[$INDEX_PASSWORD];
	}
  public ChangePasswordRequest setNewPassword(String newPassword) {
    mNewPassword = newPassword;
    $fieldIsSet[$INDEX_NEWPASSWORD] = mNewPassword != null;
    return this;
	}

	public String getNewPassword() {
    return mNewPassword;
	}

	public void fieldUnsetNewPassword() {
    $fieldIsSet[$INDEX_NEWPASSWORD] = false;
    mNewPassword = null;
	}

	public boolean fieldIsSetNewPassword() {
    return $fieldIsSet[$INDEX_NEWPASSWORD];
	}
  public ChangePasswordRequest setDeviceId(String deviceId) {
    mDeviceId = deviceId;
    $fieldIsSet[$INDEX_DEVICEID] = mDeviceId != null;
    return this;
	}

	public String getDeviceId() {
    return mDeviceId;
	}

	public void fieldUnsetDeviceId() {
    $fieldIsSet[$INDEX_DEVICEID] = false;
    mDeviceId = null;
	}

	public boolean fieldIsSetDeviceId() {
    return $fieldIsSet[$INDEX_DEVICEID];
	}
  public ChangePasswordRequest setUserAgent(String userAgent) {
    mUserAgent = userAgent;
    $fieldIsSet[$INDEX_USERAGENT] = mUserAgent != null;
    return this;
	}

	public String getUserAgent() {
    return mUserAgent;
	}

	public void fieldUnsetUserAgent() {
    $fieldIsSet[$INDEX_USERAGENT] = false;
    mUserAgent = null;
	}

	public boolean fieldIsSetUserAgent() {
    return $fieldIsSet[$INDEX_USERAGENT];
	}

  /**
   * The reader must sit on a struct start. Fields may arrive in any order, and a repeated string
   * for the same field overwrites the earlier value.
   */
  public void read(RidlProtocolReader r) throws RidlProtocolException {
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ChangePasswordRequest'");
    }
    r.consume();
    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ChangePasswordRequest'");
      }
      RidlTag tag = r.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_DEVICEID:
          if (r.isString()) {
            setDeviceId(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordRequest.deviceId");
          }
          break;
        case $INDEX_NAMEORID:
          if (r.isString()) {
            setNameOrId(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordRequest.nameOrId");
          }
          break;
        case $INDEX_NEWPASSWORD:
          if (r.isString()) {
            setNewPassword(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordRequest.newPassword");
          }
          break;
        case $INDEX_PASSWORD:
          if (r.isString()) {
            setPassword(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordRequest.password");
          }
          break;
        case $INDEX_USERAGENT:
          if (r.isString()) {
            setUserAgent(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for ChangePasswordRequest.userAgent");
          }
          break;
        default:
              // The list is created lazily on the first unmatched tag, and the tag is kept with
              // the value RidlAnyValue reads for it.
              if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
              }
              $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(r)));
      }
    }
    // Consumes the struct end, then validate rejects the result if nameOrId, password or
    // newPassword never arrived as a string. For example, a struct holding only nameOrId and
    // password throws for 'newPassword'.
    r.consume();
    validate();
  }

  /**
   * Validation comes first, so nothing is written for an object that would fail it. The three
   * required fields are then written without checks because validate has confirmed their flags.
   */
  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    validate();
    w.writeStructBegin();
    w.writeTag($NAME_NAMEORID);
    w.writeString(mNameOrId);
    w.writeTag($NAME_PASSWORD);
    w.writeString(mPassword);
    w.writeTag($NAME_NEWPASSWORD);
    w.writeString(mNewPassword);
    // Optional fields are emitted only when they are both non-null and flagged, so an unset
    // deviceId or userAgent produces no tag at all.
    if (mDeviceId != null && $fieldIsSet[$INDEX_DEVICEID]) {
      w.writeTag($NAME_DEVICEID);
      w.writeString(mDeviceId);
    }
    if (mUserAgent != null && $fieldIsSet[$INDEX_USERAGENT]) {
      w.writeTag($NAME_USERAGENT);
      w.writeString(mUserAgent);
    }
    // Retained unknown fields follow the known ones, inside the same struct.
    if ($unknownFields != null) {
      for (UnknownField field: $unknownFields) {
        field.write(w);
      }
    }
    w.writeStructEnd();
  }

  /**
   * Only the three required slots are checked; deviceId and userAgent may be absent.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_NAMEORID]) {
      throw new RidlProtocolException("Required field 'nameOrId' for struct 'ChangePasswordRequest' is unset");
    }
    if (!$fieldIsSet[$INDEX_PASSWORD]) {
      throw new RidlProtocolException("Required field 'password' for struct 'ChangePasswordRequest' is unset");
    }
    if (!$fieldIsSet[$INDEX_NEWPASSWORD]) {
      throw new RidlProtocolException("Required field 'newPassword' for struct 'ChangePasswordRequest' is unset");
    }
  }

  /**
   * Produces an empty instance with every flag false, which passes validate only after the
   * required setters or read have filled it.
   */
  private static class $Factory implements RidlValueFactory<ChangePasswordRequest> {
    @Override
    public ChangePasswordRequest getValue() throws RidlProtocolException {
      return new ChangePasswordRequest();
    }
  }

}
