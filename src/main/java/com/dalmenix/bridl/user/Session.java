/*
 * Holds a user session record of five fields and moves it between three forms: the RIDL protocol
 * stream through read and write, an Android Parcel through writeToParcel and the private Parcel
 * constructor, and independent copies through the copy constructor. A boolean array indexed by the
 * $INDEX constants records which fields hold a value, and the setters, unset methods, read and
 * validate all go through it. Read maps each tag to an index, stores known fields through the
 * setters and keeps any other tag as an unknown field, which write emits again after the known
 * ones. Both read and write call validate, which demands id, userId, created and expires.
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

public class Session extends RidlValueBase implements Parcelable {
  /**
   * Android's Parcel machinery uses this to rebuild instances, and it delegates to the private
   * Parcel constructor.
   */
  public static final Parcelable.Creator<Session> CREATOR = new Creator<Session>() {
    @Override
    public Session createFromParcel(Parcel in) {
      return new Session(in);
    }
    @Override
    public Session[] newArray(int size) {
      return new Session[size];
    }
  };

  private static final String $NAME_ID = "id";
  /**
   * Indices are slots in $fieldIsSet, not positions on the wire, so the values 0 to 4 must stay
   * distinct and below the array length of 5.
   */
  private static final int $INDEX_ID = 3;
  private static final String $NAME_USERID = "userId";
  private static final int $INDEX_USERID = 4;
  private static final String $NAME_CREATED = "created";
  private static final int $INDEX_CREATED = 0;
  private static final String $NAME_EXPIRES = "expires";
  private static final int $INDEX_EXPIRES = 2;
  private static final String $NAME_CRUMB = "crumb";
  private static final int $INDEX_CRUMB = 1;

  /**
   * One flag per field, indexed by the $INDEX constants; a false flag means the field is absent
   * even when its backing field holds a value such as 0.
   */
  private boolean[] $fieldIsSet = new boolean[5];
  /**
   * Stays null until read meets a tag that maps to no known index; entries keep their arrival
   * order and are written back after the known fields.
   */
  private List<UnknownField> $unknownFields;

  private String mId;
  private String mUserId;
  private long mCreated;
  private long mExpires;
  private String mCrumb;


  public Session() {
  }

  /**
   * Reads values in exactly the order writeToParcel wrote them and replaces the default flag array
   * with the parcelled one, so the two methods must change together.
   */
  private Session(Parcel in) {
    ClassLoader cl = Session.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mId = (String) in.readValue(cl);
    mUserId = (String) in.readValue(cl);
    mCreated = (Long) in.readValue(cl);
    mExpires = (Long) in.readValue(cl);
    mCrumb = (String) in.readValue(cl);
  }

  /**
   * Copies the flags into this object's own array and gives the copy fresh UnknownField objects,
   * so editing one object's unknown-field list does not touch the other's; the strings are shared
   * references.
   */
  public Session(Session that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mId = that.mId;
    mUserId = that.mUserId;
    mCreated = that.mCreated;
    mExpires = that.mExpires;
    mCrumb = that.mCrumb;
  }

  /**
   * Starts from an empty instance and fills it from the stream; this throws if the stream holds no
   * struct or lacks a required field.
   */
  public Session(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static Session init() {
    return new Session();
  }

  @Override
  public RidlValue ridlCopy() {
    return new Session(this);
  }

  public Session copy() {
    return new Session(this);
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
    return "Session";
  }

  @Override
  public String ridlTypeName() {
    return "user.Session";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mId);
    out.writeValue(mUserId);
    out.writeValue(mCreated);
    out.writeValue(mExpires);
    out.writeValue(mCrumb);
  }

  /**
   * No field has a numeric id, so any tag carrying an id maps to -1 and read stores it as an
   * unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default: return -1;
    }
  }

  /**
   * Dispatches on the first character, then compares whole names; for example 'crumb' reaches case
   * 'c', fails 'created', matches 'crumb' and returns 1. Null, empty or unmatched names yield -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null) {
      return -1;
    }
    int length = name.length();
    if (length == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
    case 'c':
      if (name.equals("created")) {
        return $INDEX_CREATED;
      }
      if (name.equals("crumb")) {
        return $INDEX_CRUMB;
      }
      break;
    case 'e':
      if (name.equals("expires")) {
        return $INDEX_EXPIRES;
      }
      break;
    case 'i':
      if (name.equals("id")) {
        return $INDEX_ID;
      }
      break;
    case 'u':
      if (name.equals("userId")) {
        return $INDEX_USERID;
      }
      break;
    }
    return -1;
  }

  public static RidlValueFactory<Session> ridlFactory() {
    return new $Factory();
  }

  /**
   * Public setters pass false and skip the constraint check, so any string is accepted here.
   */
  public Session setId(String id) {
    try {
      return setId(id, false);
    } catch(ConstraintException ce) {
      // should never get here
      return null;
    }
  }

  /**
   * Only read passes true, taking the flag from the reader; the check runs before assignment, so a
   * value that fails it leaves the old value in place.
   */
  private Session setId(String id, boolean isCheckConstraint)
    throws ConstraintException
  {
    if ( isCheckConstraint ) {
      RidlUtil.checkConstraint(id, 32, 32, "id", "Session");
    }
    mId = id;
    // The flag follows nullness, so setId(null) has the same effect as fieldUnsetId.
    $fieldIsSet[$INDEX_ID] = (mId != null);
    return this;
  }

  /**
   * Getter for 'id' field.
   * @return field 'id'
   */
  public String getId() {
    return mId;
  }

  /**
   * Unsets the 'id' field.
   */
  public void fieldUnsetId() {
    $fieldIsSet[$INDEX_ID] = false;
    mId = null;
  }

  /**
   * Returns true if field 'id' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetId() {
    return $fieldIsSet[$INDEX_ID];
  }

  public Session setUserId(String userId) {
    try {
      return setUserId(userId, false);
    } catch(ConstraintException ce) {
      // should never get here
      return null;
    }
  }

  private Session setUserId(String userId, boolean isCheckConstraint)
    throws ConstraintException
  {
    if ( isCheckConstraint ) {
      RidlUtil.checkConstraint(userId, 32, 32, "userId", "Session");
    }
    mUserId = userId;
    $fieldIsSet[$INDEX_USERID] = (mUserId != null);
    return this;
  }

  /**
   * Getter for 'userId' field.
   * @return field 'userId'
   */
  public String getUserId() {
    return mUserId;
  }

  /**
   * Unsets the 'userId' field.
   */
  public void fieldUnsetUserId() {
    $fieldIsSet[$INDEX_USERID] = false;
    mUserId = null;
  }

  /**
   * Returns true if field 'userId' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetUserId() {
    return $fieldIsSet[$INDEX_USERID];
  }

  public Session setCreated(long created) {
    try {
      return setCreated(created, false);
    } catch(ConstraintException ce) {
      // should never get here
      return null;
    }
  }

  private Session setCreated(long created, boolean isCheckConstraint)
    throws ConstraintException
  {
    if ( isCheckConstraint ) {
      RidlUtil.checkConstraint(created, 0, Long.MAX_VALUE, "created", "Session");
    }
    mCreated = created;
    // A primitive value always marks the field set, even 0; only fieldUnsetCreated clears the
    // flag.
    $fieldIsSet[$INDEX_CREATED] = true;
    return this;
  }

  /**
   * Getter for 'created' field.
   * @return field 'created'
   */
  public long getCreated() {
    return mCreated;
  }

  /**
   * Unsets the 'created' field.
   */
  public void fieldUnsetCreated() {
    $fieldIsSet[$INDEX_CREATED] = false;
    mCreated = 0L;
  }

  /**
   * Returns true if field 'created' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetCreated() {
    return $fieldIsSet[$INDEX_CREATED];
  }

  public Session setExpires(long expires) {
    try {
      return setExpires(expires, false);
    } catch(ConstraintException ce) {
      // should never get here
      return null;
    }
  }

  private Session setExpires(long expires, boolean isCheckConstraint)
    throws ConstraintException
  {
    if ( isCheckConstraint ) {
      RidlUtil.checkConstraint(expires, 0, Long.MAX_VALUE, "expires", "Session");
    }
    mExpires = expires;
    // As with created, any long marks the field set, and only fieldUnsetExpires clears it.
    $fieldIsSet[$INDEX_EXPIRES] = true;
    return this;
  }

  /**
   * Getter for 'expires' field.
   * @return field 'expires'
   */
  public long getExpires() {
    return mExpires;
  }

  /**
   * Unsets the 'expires' field.
   */
  public void fieldUnsetExpires() {
    $fieldIsSet[$INDEX_EXPIRES] = false;
    mExpires = 0L;
  }

  /**
   * Returns true if field 'expires' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetExpires() {
    return $fieldIsSet[$INDEX_EXPIRES];
  }

  public Session setCrumb(String crumb) {
    try {
      return setCrumb(crumb, false);
    } catch(ConstraintException ce) {
      // should never get here
      return null;
    }
  }

  private Session setCrumb(String crumb, boolean isCheckConstraint)
    throws ConstraintException
  {
    if ( isCheckConstraint ) {
      RidlUtil.checkConstraint(crumb, Long.MIN_VALUE, 32, "crumb", "Session");
    }
    mCrumb = crumb;
    // The flag follows nullness, so setCrumb(null) leaves crumb unset and write then skips it.
    $fieldIsSet[$INDEX_CRUMB] = (mCrumb != null);
    return this;
  }

  /**
   * Getter for 'crumb' field.
   * @return field 'crumb'
   */
  public String getCrumb() {
    return mCrumb;
  }

  /**
   * Unsets the 'crumb' field.
   */
  public void fieldUnsetCrumb() {
    $fieldIsSet[$INDEX_CRUMB] = false;
    mCrumb = null;
  }

  /**
   * Returns true if field 'crumb' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetCrumb() {
    return $fieldIsSet[$INDEX_CRUMB];
  }

  /**
   * Expects a struct begin, then tag/value pairs until struct end. A null value is consumed and
   * leaves the field as it was, so a required field sent as null fails in validate at the end; a
   * value of the wrong type throws at once.
   */
  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'Session'");
    }
    reader.consume();

    while(!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'Session'");
      }

      // read the value associated with this tag
      RidlTag tag = reader.getTag();
      // Tags with an id go to the numeric lookup, which returns -1, so only named tags reach the
      // known cases below.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {

      case $INDEX_ID:
        if (reader.isString()) {
          setId(reader.getStringValue(),
            reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Session.id");
        }
        break;

      case $INDEX_USERID:
        if (reader.isString()) {
          setUserId(reader.getStringValue(),
            reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Session.userId");
        }
        break;

      case $INDEX_CREATED:
        if (reader.isLong()) {
          setCreated(reader.getLongValue(),
            reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting long for Session.created");
        }
        break;

      case $INDEX_EXPIRES:
        if (reader.isLong()) {
          setExpires(reader.getLongValue(),
            reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting long for Session.expires");
        }
        break;

      case $INDEX_CRUMB:
        if (reader.isString()) {
          setCrumb(reader.getStringValue(),
            reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for Session.crumb");
        }
        break;

      default:
        if (null == $unknownFields) {
          $unknownFields = new ArrayList<UnknownField>();
        }
        // The value is read whatever its type and kept with its tag, so write can emit it again.
        $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      } // switch
    }
    // Consumes the struct end that stopped the loop.
    reader.consume();

    // Validation runs only after all tags are read, so the order of fields in the stream does not
    // matter.
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {

    // Validates first so that nothing is emitted for an incomplete session.
    validate();

    writer.writeStructBegin();

    // The four required fields are written unconditionally, with names rather than ids as tags.
    writer.writeTag($NAME_ID);
    writer.writeString(mId);

    writer.writeTag($NAME_USERID);
    writer.writeString(mUserId);

    writer.writeTag($NAME_CREATED);
    writer.writeLong(mCreated);

    writer.writeTag($NAME_EXPIRES);
    writer.writeLong(mExpires);

    // Crumb is optional: it is written only when it holds a value and its flag is set.
    if (mCrumb != null
      && ((boolean[]) $fieldIsSet)[$INDEX_CRUMB]) {
      writer.writeTag($NAME_CRUMB);
      writer.writeString(mCrumb);
    }

    // Unknown fields go last, so a read followed by a write keeps tags this class does not know,
    // though after the known ones.
    if (null != $unknownFields) {
      for(UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  /**
   * Checks only the flags, in the order id, userId, created, expires, and reports the first one
   * unset; crumb is not required, and a created value of 0 that was set passes.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_ID]) {
      throw new RidlProtocolException("Required field 'id' for struct 'Session' is unset");
    }
    if (!$fieldIsSet[$INDEX_USERID]) {
      throw new RidlProtocolException("Required field 'userId' for struct 'Session' is unset");
    }
    if (!$fieldIsSet[$INDEX_CREATED]) {
      throw new RidlProtocolException("Required field 'created' for struct 'Session' is unset");
    }
    if (!$fieldIsSet[$INDEX_EXPIRES]) {
      throw new RidlProtocolException("Required field 'expires' for struct 'Session' is unset");
    }
  }

  /**
   * Hands out empty instances built by init.
   */
  private static class $Factory implements RidlValueFactory<Session> {

    @Override
    public Session getValue() throws RidlProtocolException {
      return Session.init();
    }
  }
}
