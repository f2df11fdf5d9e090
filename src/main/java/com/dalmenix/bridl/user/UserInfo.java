/*
 * Holds one user record as sixteen fields plus any unrecognised tagged values, with a parallel
 * flag array saying which fields count as set. Values come in through the setters, through read,
 * or through an Android Parcel. read walks a struct from a RidlProtocolReader and sends each tag
 * name to a field index. Values go out through write, which emits the six required fields every
 * time and the others only when flagged, or through writeToParcel. Both read and write call
 * validate, which rejects a record lacking id, firstName, lastName, name, created or modified. The
 * copy constructor copies nested records and lists element by element.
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

public class UserInfo extends RidlValueBase implements Parcelable {
  /**
   * Each field has a wire name and a slot index into $fieldIsSet. The indices run 0 to 15 in
   * alphabetical order of the wire names, and ridlFieldIndex returns these constants.
   */
  private static final String $NAME_ADDRESS = "address";
  private static final int $INDEX_ADDRESS = 0;
  private static final String $NAME_CREATED = "created";
  private static final int $INDEX_CREATED = 1;
  private static final String $NAME_DISPLAYNAME = "displayName";
  private static final int $INDEX_DISPLAYNAME = 2;
  private static final String $NAME_EXTERNALACCOUNTS = "externalAccounts";
  private static final int $INDEX_EXTERNALACCOUNTS = 3;
  private static final String $NAME_EXTERNALADDRESSES = "externalAddresses";
  private static final int $INDEX_EXTERNALADDRESSES = 4;
  private static final String $NAME_FACEBOOKSIGNUP = "facebookSignup";
  private static final int $INDEX_FACEBOOKSIGNUP = 5;
  private static final String $NAME_FIRSTNAME = "firstName";
  private static final int $INDEX_FIRSTNAME = 6;
  private static final String $NAME_ID = "id";
  private static final int $INDEX_ID = 7;
  private static final String $NAME_LASTNAME = "lastName";
  private static final int $INDEX_LASTNAME = 8;
  private static final String $NAME_LOCALE = "locale";
  private static final int $INDEX_LOCALE = 9;
  private static final String $NAME_MODIFIED = "modified";
  private static final int $INDEX_MODIFIED = 10;
  private static final String $NAME_NAME = "name";
  private static final int $INDEX_NAME = 11;
  private static final int $INDEX_NETWORKS = 12;
  private static final String $NAME_NOTIFICATION = "notification";
  private static final int $INDEX_NOTIFICATION = 13;
  private static final String $NAME_TAGSINFO = "tagsInfo";
  private static final int $INDEX_TAGSINFO = 14;
  private static final String $NAME_THEME = "theme";
  private static final int $INDEX_THEME = 15;
  private static final String $NAME_NETWORKS = "networks";
  /**
   * Holds one flag per field index, all false at construction. write and validate test these
   * flags, not the field values. The two long fields and the boolean need their flags, because 0
   * or false cannot signal that a value is absent.
   */
  private boolean[] $fieldIsSet = new boolean[16];
  private String mId;
  private String mFirstName;
  private String mLastName;
  private String mName;
  private long mCreated;
  private long mModified;
  private String mDisplayName;
  private String mTheme;
  private String mLocale;
  private List<ExternalAddress> mExternalAddresses;
  private DisplayAddress mAddress;
  private List<TagInfo> mTagsInfo;
  private NotificationSummary mNotification;
  private boolean mFacebookSignup;
  private List<ExternalAccount> mExternalAccounts;
  private List<DisplayAddress> mNetworks;
  /**
   * Keeps tags that map to no known index, with their values, so that write can emit them again.
   * It stays null until read meets the first such tag.
   */
  private List<UnknownField> $unknownFields;
  /**
   * Every flag starts false, so validate rejects this object until the six required fields are
   * set.
   */
  public UserInfo() {
  }
  /**
   * Rebuilds an instance from a Parcel. readValue is positional, so the values must be read in
   * exactly the order writeToParcel wrote them. The flag array is replaced wholesale by the array
   * stored in the parcel.
   */
  private UserInfo(Parcel in) {
    final ClassLoader cl = UserInfo.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mId = (String) in.readValue(cl);
    mFirstName = (String) in.readValue(cl);
    mLastName = (String) in.readValue(cl);
    mName = (String) in.readValue(cl);
    // This value was written from a primitive long, so a non-null Long comes back to unbox; the
    // same holds for modified and for the boolean below.
    mCreated = (Long) in.readValue(cl);
    mModified = (Long) in.readValue(cl);
    mDisplayName = (String) in.readValue(cl);
    mTheme = (String) in.readValue(cl);
    mLocale = (String) in.readValue(cl);
    mExternalAddresses = (List<ExternalAddress>) in.readValue(cl);
    mAddress = (DisplayAddress) in.readValue(cl);
    mTagsInfo = (List<TagInfo>) in.readValue(cl);
    mNotification = (NotificationSummary) in.readValue(cl);
    mFacebookSignup = (Boolean) in.readValue(cl);
    mExternalAccounts = (List<ExternalAccount>) in.readValue(cl);
    mNetworks = (List<DisplayAddress>) in.readValue(cl);
  }
  /**
   * Copies flags and unknown fields element by element. Strings and primitives are assigned
   * directly, and each nested record goes through its own copy(). Both flag arrays have length 16,
   * so the arraycopy covers every slot.
   */
  public UserInfo (UserInfo that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mId = that.mId;
    mFirstName = that.mFirstName;
    mLastName = that.mLastName;
    mName = that.mName;
    mCreated = that.mCreated;
    mModified = that.mModified;
    mDisplayName = that.mDisplayName;
    mTheme = that.mTheme;
    mLocale = that.mLocale;
    // Rebuilds each list from copies of its elements and drops null entries. For example, a source
    // list [a, null, b] becomes a two-entry list of copies of a and b. A null source list leaves
    // this field null.
    if (that.mExternalAddresses != null) {
      List<ExternalAddress> tmpList0 = new ArrayList<ExternalAddress>();
       for (ExternalAddress tmpValue0 : that.mExternalAddresses) {
         if (tmpValue0 != null) {
           tmpList0.add(tmpValue0.copy());
         }
       }
       mExternalAddresses = tmpList0;
    }
    if (that.mAddress != null) {
      mAddress = that.mAddress.copy();
    }
    if (that.mTagsInfo != null) {
      List<TagInfo> tmpList0 = new ArrayList<TagInfo>();
       for (TagInfo tmpValue0 : that.mTagsInfo) {
         if (tmpValue0 != null) {
           tmpList0.add(tmpValue0.copy());
         }
       }
       mTagsInfo = tmpList0;
    }
    if (that.mNotification != null) {
      mNotification = that.mNotification.copy();
    }
    mFacebookSignup = that.mFacebookSignup;
    if (that.mExternalAccounts != null) {
      List<ExternalAccount> tmpList0 = new ArrayList<ExternalAccount>();
       for (ExternalAccount tmpValue0 : that.mExternalAccounts) {
         if (tmpValue0 != null) {
           tmpList0.add(tmpValue0.copy());
         }
       }
       mExternalAccounts = tmpList0;
    }
    if (that.mNetworks != null) {
      List<DisplayAddress> tmpList0 = new ArrayList<DisplayAddress>();
       for (DisplayAddress tmpValue0 : that.mNetworks) {
         if (tmpValue0 != null) {
           tmpList0.add(tmpValue0.copy());
         }
       }
       mNetworks = tmpList0;
    }
  }
  /**
   * Builds an instance straight from a reader. read either leaves it with all required fields set
   * or throws, so no half-read object is returned.
   */
  public UserInfo(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  /**
   * Returns the same result as the no-argument constructor: an empty record with every flag unset.
   */
  public static UserInfo init() {
    return new UserInfo();
  }
  /**
   * ridlCopy and copy both return a separate instance built by the copy constructor. ridlCopy is
   * typed as the generic RidlValue, while copy keeps the concrete UserInfo type.
   */
  public RidlValue ridlCopy() {
    return new UserInfo(this);
  }
  public UserInfo copy() {
    return new UserInfo(this);
  }
  /**
   * Returns the internal list itself, or null when read has not met any unrecognised tag.
   */
  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }
  public String ridlNamespace() {
    return "user";
  }
  public String ridlShortTypeName() {
    return "UserInfo";
  }
  public String ridlTypeName() {
    return "user.UserInfo";
  }
  public int describeContents() {
    return 0;
  }
  /**
   * The field order here must match the Parcel constructor exactly. A new field has to go at the
   * same position in both methods.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mId);
    out.writeValue(mFirstName);
    out.writeValue(mLastName);
    out.writeValue(mName);
    out.writeValue(mCreated);
    out.writeValue(mModified);
    out.writeValue(mDisplayName);
    out.writeValue(mTheme);
    out.writeValue(mLocale);
    out.writeValue(mExternalAddresses);
    out.writeValue(mAddress);
    out.writeValue(mTagsInfo);
    out.writeValue(mNotification);
    out.writeValue(mFacebookSignup);
    out.writeValue(mExternalAccounts);
    out.writeValue(mNetworks);
  }
  /**
   * No tag id maps to a field. So in read, any tag that carries an id resolves to -1 and is kept
   * as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }
  /**
   * Finds the field index by switching on the first character, then comparing whole names, so at
   * most three equals calls run. For example, "locale" takes case 'l', fails lastName, matches
   * locale and returns 9. "Locale" has no matching case and gives -1, and so do null and the empty
   * string.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
     case 'a': {
      if (name.equals($NAME_ADDRESS)) {
        return $INDEX_ADDRESS;
      }
      return -1;
     }
     case 'c': {
      if (name.equals($NAME_CREATED)) {
        return $INDEX_CREATED;
      }
      return -1;
     }
     case 'd': {
      if (name.equals($NAME_DISPLAYNAME)) {
        return $INDEX_DISPLAYNAME;
      }
      return -1;
     }
     case 'e': {
      if (name.equals($NAME_EXTERNALACCOUNTS)) {
        return $INDEX_EXTERNALACCOUNTS;
      } else if (name.equals($NAME_EXTERNALADDRESSES)) {
        return $INDEX_EXTERNALADDRESSES;
      }
      return -1;
     }
     case 'f': {
      if (name.equals($NAME_FACEBOOKSIGNUP)) {
        return $INDEX_FACEBOOKSIGNUP;
      } else if (name.equals($NAME_FIRSTNAME)) {
        return $INDEX_FIRSTNAME;
      }
      return -1;
     }
     case 'i': {
      if (name.equals($NAME_ID)) {
        return $INDEX_ID;
      }
      return -1;
     }
     case 'l': {
      if (name.equals($NAME_LASTNAME)) {
        return $INDEX_LASTNAME;
      } else if (name.equals($NAME_LOCALE)) {
        return $INDEX_LOCALE;
      }
      return -1;
     }
     case 'm': {
      if (name.equals($NAME_MODIFIED)) {
        return $INDEX_MODIFIED;
      }
      return -1;
     }
     case 'n': {
      if (name.equals($NAME_NAME)) {
        return $INDEX_NAME;
      } else if (name.equals($NAME_NETWORKS)) {
        return $INDEX_NETWORKS;
      } else if (name.equals($NAME_NOTIFICATION)) {
        return $INDEX_NOTIFICATION;
      }
      return -1;
     }
     case 't': {
      if (name.equals($NAME_TAGSINFO)) {
        return $INDEX_TAGSINFO;
      } else if (name.equals($NAME_THEME)) {
        return $INDEX_THEME;
      }
      return -1;
     }
    }
    return -1;
  }
  /**
   * Returns a new factory on each call; its getValue hands back an empty UserInfo.
   */
  public static RidlValueFactory<UserInfo> ridlFactory() {
    return new $Factory();
  }
  /**
   * Public setters pass false, so no constraint is checked and the ConstraintException branch is
   * not reached. Constraints apply only when read passes the reader's isConstraintCheck flag to
   * the private overload.
   */
  public UserInfo setId(String id) {
    try {
      return setId(id, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * Stores the value, and marks it set only when it is non-null, so setId(null) clears both the
   * value and the flag. When checking is on, RidlUtil.checkConstraint runs with both bounds 32
   * before any state changes, so a failure leaves the old value and flag in place.
   */
  private UserInfo setId(String id, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(id, 32L, 32L, "id", "UserInfo");
    }
    mId = id;
    $fieldIsSet[$INDEX_ID] = true && (mId != null);
    return this;
  }
  public String getId() {
    return mId;
  }
  /**
   * Clears the flag and the value together. After this, validate and write throw until id is set
   * again.
   */
  public void fieldUnsetId() {
    $fieldIsSet[$INDEX_ID] = false;
    mId = null;
  }
  public boolean fieldIsSetId() {
    return $fieldIsSet[$INDEX_ID];
  }
  public UserInfo setFirstName(String firstName) {
    try {
      return setFirstName(firstName, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * Follows the same pattern as setId, with bounds 1 and 120; the flag stays false for null.
   */
  private UserInfo setFirstName(String firstName, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(firstName, 1L, 120L, "firstName", "UserInfo");
    }
    mFirstName = firstName;
    $fieldIsSet[$INDEX_FIRSTNAME] = true && (mFirstName != null);
    return this;
  }
  public String getFirstName() {
    return mFirstName;
  }
  public void fieldUnsetFirstName() {
    $fieldIsSet[$INDEX_FIRSTNAME] = false;
    mFirstName = null;
  }
  public boolean fieldIsSetFirstName() {
    return $fieldIsSet[$INDEX_FIRSTNAME];
  }
  public UserInfo setLastName(String lastName) {
    try {
      return setLastName(lastName, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * Follows the same pattern as setFirstName, with bounds 1 and 120.
   */
  private UserInfo setLastName(String lastName, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(lastName, 1L, 120L, "lastName", "UserInfo");
    }
    mLastName = lastName;
    $fieldIsSet[$INDEX_LASTNAME] = true && (mLastName != null);
    return this;
  }
  public String getLastName() {
    return mLastName;
  }
  public void fieldUnsetLastName() {
    $fieldIsSet[$INDEX_LASTNAME] = false;
    mLastName = null;
  }
  public boolean fieldIsSetLastName() {
    return $fieldIsSet[$INDEX_LASTNAME];
  }
  public UserInfo setName(String name) {
    try {
      return setName(name, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * Follows the same pattern, with bounds 6 and 120, the narrowest lower bound among the string
   * fields.
   */
  private UserInfo setName(String name, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(name, 6L, 120L, "name", "UserInfo");
    }
    mName = name;
    $fieldIsSet[$INDEX_NAME] = true && (mName != null);
    return this;
  }
  public String getName() {
    return mName;
  }
  public void fieldUnsetName() {
    $fieldIsSet[$INDEX_NAME] = false;
    mName = null;
  }
  public boolean fieldIsSetName() {
    return $fieldIsSet[$INDEX_NAME];
  }
  public UserInfo setCreated(long created) {
    try {
      return setCreated(created, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * A long cannot be null, so any value sets the flag, 0 included. The check passes bounds 0 and
   * Long.MAX_VALUE.
   */
  private UserInfo setCreated(long created, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(created, 0L, 9223372036854775807L, "created", "UserInfo");
    }
    mCreated = created;
    $fieldIsSet[$INDEX_CREATED] = true;
    return this;
  }
  public long getCreated() {
    return mCreated;
  }
  /**
   * Resets the value to 0, but write does not emit that 0. validate runs first and throws, because
   * created is required and its flag is now false.
   */
  public void fieldUnsetCreated() {
    $fieldIsSet[$INDEX_CREATED] = false;
    mCreated = 0L;
  }
  public boolean fieldIsSetCreated() {
    return $fieldIsSet[$INDEX_CREATED];
  }
  public UserInfo setModified(long modified) {
    try {
      return setModified(modified, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * Follows the same pattern as setCreated, with the same bounds.
   */
  private UserInfo setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(modified, 0L, 9223372036854775807L, "modified", "UserInfo");
    }
    mModified = modified;
    $fieldIsSet[$INDEX_MODIFIED] = true;
    return this;
  }
  public long getModified() {
    return mModified;
  }
  public void fieldUnsetModified() {
    $fieldIsSet[$INDEX_MODIFIED] = false;
    mModified = 0L;
  }
  public boolean fieldIsSetModified() {
    return $fieldIsSet[$INDEX_MODIFIED];
  }
  public UserInfo setDisplayName(String displayName) {
    try {
      return setDisplayName(displayName, false);
    } catch (ConstraintException e) {
      return null;
    }
  }
  /**
   * displayName is checked with bounds 1 and 120, but validate does not require it; write emits it
   * only when it is flagged and non-null.
   */
  private UserInfo setDisplayName(String displayName, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(displayName, 1L, 120L, "displayName", "UserInfo");
    }
    mDisplayName = displayName;
    $fieldIsSet[$INDEX_DISPLAYNAME] = true && (mDisplayName != null);
    return this;
  }
  public String getDisplayName() {
    return mDisplayName;
  }
  public void fieldUnsetDisplayName() {
    $fieldIsSet[$INDEX_DISPLAYNAME] = false;
    mDisplayName = null;
  }
  public boolean fieldIsSetDisplayName() {
    return $fieldIsSet[$INDEX_DISPLAYNAME];
  }
  /**
   * theme has no constraint overload, so read calls this setter directly. A null argument stores
   * null and clears the flag.
   */
  public UserInfo setTheme(String theme) {
    mTheme = theme;
    $fieldIsSet[$INDEX_THEME] = true && (mTheme != null);
    return this;
  }
  public String getTheme() {
    return mTheme;
  }
  public void fieldUnsetTheme() {
    $fieldIsSet[$INDEX_THEME] = false;
    mTheme = null;
  }
  public boolean fieldIsSetTheme() {
    return $fieldIsSet[$INDEX_THEME];
  }
  /**
   * Behaves like setTheme: there is no constraint check, and null unsets the field.
   */
  public UserInfo setLocale(String locale) {
    mLocale = locale;
    $fieldIsSet[$INDEX_LOCALE] = true && (mLocale != null);
    return this;
  }
  public String getLocale() {
    return mLocale;
  }
  public void fieldUnsetLocale() {
    $fieldIsSet[$INDEX_LOCALE] = false;
    mLocale = null;
  }
  public boolean fieldIsSetLocale() {
    return $fieldIsSet[$INDEX_LOCALE];
  }
  /**
   * Keeps the caller's list itself, not a copy, so later changes to that list show up here and in
   * what write emits.
   */
  public UserInfo setExternalAddresses(List<ExternalAddress> externalAddresses) {
    mExternalAddresses = externalAddresses;
    $fieldIsSet[$INDEX_EXTERNALADDRESSES] = true && (mExternalAddresses != null);
    return this;
  }
  public List<ExternalAddress> getExternalAddresses() {
    return mExternalAddresses;
  }
  public void fieldUnsetExternalAddresses() {
    $fieldIsSet[$INDEX_EXTERNALADDRESSES] = false;
    mExternalAddresses = null;
  }
  public boolean fieldIsSetExternalAddresses() {
    return $fieldIsSet[$INDEX_EXTERNALADDRESSES];
  }
  /**
   * Stores the reference as given; only copy() or the copy constructor makes an independent
   * record.
   */
  public UserInfo setAddress(DisplayAddress address) {
    mAddress = address;
    $fieldIsSet[$INDEX_ADDRESS] = true && (mAddress != null);
    return this;
  }
  public DisplayAddress getAddress() {
    return mAddress;
  }
  public void fieldUnsetAddress() {
    $fieldIsSet[$INDEX_ADDRESS] = false;
    mAddress = null;
  }
  public boolean fieldIsSetAddress() {
    return $fieldIsSet[$INDEX_ADDRESS];
  }
  public UserInfo setTagsInfo(List<TagInfo> tagsInfo) {
    mTagsInfo = tagsInfo;
    $fieldIsSet[$INDEX_TAGSINFO] = true && (mTagsInfo != null);
    return this;
  }
  public List<TagInfo> getTagsInfo() {
    return mTagsInfo;
  }
  public void fieldUnsetTagsInfo() {
    $fieldIsSet[$INDEX_TAGSINFO] = false;
    mTagsInfo = null;
  }
  public boolean fieldIsSetTagsInfo() {
    return $fieldIsSet[$INDEX_TAGSINFO];
  }
  public UserInfo setNotification(NotificationSummary notification) {
    mNotification = notification;
    $fieldIsSet[$INDEX_NOTIFICATION] = true && (mNotification != null);
    return this;
  }
  public NotificationSummary getNotification() {
    return mNotification;
  }
  public void fieldUnsetNotification() {
    $fieldIsSet[$INDEX_NOTIFICATION] = false;
    mNotification = null;
  }
  public boolean fieldIsSetNotification() {
    return $fieldIsSet[$INDEX_NOTIFICATION];
  }
  /**
   * A boolean always counts as set here, so setFacebookSignup(false) makes write emit false rather
   * than leave the field out.
   */
  public UserInfo setFacebookSignup(boolean facebookSignup) {
    mFacebookSignup = facebookSignup;
    $fieldIsSet[$INDEX_FACEBOOKSIGNUP] = true;
    return this;
  }
  public boolean isFacebookSignup() {
    return mFacebookSignup;
  }
  /**
   * After this call, write leaves facebookSignup out entirely.
   */
  public void fieldUnsetFacebookSignup() {
    $fieldIsSet[$INDEX_FACEBOOKSIGNUP] = false;
    mFacebookSignup = false;
  }
  public boolean fieldIsSetFacebookSignup() {
    return $fieldIsSet[$INDEX_FACEBOOKSIGNUP];
  }
  public UserInfo setExternalAccounts(List<ExternalAccount> externalAccounts) {
    mExternalAccounts = externalAccounts;
    $fieldIsSet[$INDEX_EXTERNALACCOUNTS] = true && (mExternalAccounts != null);
    return this;
  }
  public List<ExternalAccount> getExternalAccounts() {
    return mExternalAccounts;
  }
  public void fieldUnsetExternalAccounts() {
    $fieldIsSet[$INDEX_EXTERNALACCOUNTS] = false;
    mExternalAccounts = null;
  }
  public boolean fieldIsSetExternalAccounts() {
    return $fieldIsSet[$INDEX_EXTERNALACCOUNTS];
  }
  /**
   * Keeps the caller's list itself, as setExternalAddresses does; a null argument unsets the
   * field.
   */
  public UserInfo setNetworks(List<DisplayAddress> networks) {
    mNetworks = networks;
    $fieldIsSet[$INDEX_NETWORKS] = true && (mNetworks != null);
    return this;
  }
  public List<DisplayAddress> getNetworks() {
    return mNetworks;
  }
  public void fieldUnsetNetworks() {
    $fieldIsSet[$INDEX_NETWORKS] = false;
    mNetworks = null;
  }
  public boolean fieldIsSetNetworks() {
    return $fieldIsSet[$INDEX_NETWORKS];
  }
  /**
   * Expects the reader to be at a struct begin, consumes it, then handles tag/value pairs until
   * the struct end. Each tag resolves to an index, which decides how the value is parsed. A null
   * value is consumed and leaves the field as it was. Once the closing token is consumed, validate
   * runs, so a struct missing a required field throws even when every value parsed.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'UserInfo'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'UserInfo'");
      }
      RidlTag tag = reader.getTag();
      // Any tag with an id resolves to -1 and goes to the default branch.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
       case $INDEX_ID: {
        if (reader.isString()) {
          // With constraint checks on, an out-of-bounds value throws from the private setter and
          // aborts the whole read.
          setId(reader.getStringValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.id");
        }
        break;
       }
       case $INDEX_FIRSTNAME: {
        if (reader.isString()) {
          setFirstName(reader.getStringValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.firstName");
        }
        break;
       }
       case $INDEX_LASTNAME: {
        if (reader.isString()) {
          setLastName(reader.getStringValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.lastName");
        }
        break;
       }
       case $INDEX_NAME: {
        if (reader.isString()) {
          setName(reader.getStringValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.name");
        }
        break;
       }
       case $INDEX_CREATED: {
        if (reader.isLong()) {
          setCreated(reader.getLongValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting long for UserInfo.created");
        }
        break;
       }
       case $INDEX_MODIFIED: {
        if (reader.isLong()) {
          setModified(reader.getLongValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting long for UserInfo.modified");
        }
        break;
       }
       case $INDEX_DISPLAYNAME: {
        if (reader.isString()) {
          setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.displayName");
        }
        break;
       }
       case $INDEX_THEME: {
        if (reader.isString()) {
          // The value goes through the public setter, so theme gets no constraint check even when
          // the reader asks for one.
          setTheme(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.theme");
        }
        break;
       }
       case $INDEX_LOCALE: {
        if (reader.isString()) {
          setLocale(reader.getStringValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting string for UserInfo.locale");
        }
        break;
       }
       // The list begin is consumed before the size is asked for. A negative size such as -1 is
       // clamped to an initial capacity of 0, which affects only preallocation, not how many
       // elements are read.
       case $INDEX_EXTERNALADDRESSES: {
        if (reader.isListBegin()) {
            reader.consume();
            int size0 = reader.getListSize();
            List<ExternalAddress> tmp0 = new ArrayList<ExternalAddress>(size0 > 0 ? size0 : 0);
            while (!reader.isListEnd()) {
              // Elements are read until the list end token, not counted against the size. Null
              // elements are consumed and skipped, so the list has one entry fewer for each null
              // on the wire.
              if (reader.isStructBegin()) {
                ExternalAddress tmp1 = new ExternalAddress();
                // The element's own read checks and consumes its struct begin, so no consume
                // happens before it.
                tmp1.read(reader);
                tmp0.add(tmp1);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting ExternalAddress for UserInfo.externalAddresses");
              }
            }
            // The field is set before the list end token is consumed. An empty list still counts
            // as set, because only null unsets a field.
            setExternalAddresses(tmp0);
            reader.consume();
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting list<ExternalAddress> for UserInfo.externalAddresses");
        }
        break;
       }
       case $INDEX_ADDRESS: {
        // No consume happens before tmp0.read, because the nested read consumes its own struct
        // begin and end.
        if (reader.isStructBegin()) {
          DisplayAddress tmp0 = new DisplayAddress();
          tmp0.read(reader);
          setAddress(tmp0);
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting DisplayAddress for UserInfo.address");
        }
        break;
       }
       case $INDEX_TAGSINFO: {
        if (reader.isListBegin()) {
            reader.consume();
            int size0 = reader.getListSize();
            List<TagInfo> tmp0 = new ArrayList<TagInfo>(size0 > 0 ? size0 : 0);
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                TagInfo tmp1 = new TagInfo();
                tmp1.read(reader);
                tmp0.add(tmp1);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting TagInfo for UserInfo.tagsInfo");
              }
            }
            setTagsInfo(tmp0);
            reader.consume();
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting list<TagInfo> for UserInfo.tagsInfo");
        }
        break;
       }
       case $INDEX_NOTIFICATION: {
        if (reader.isStructBegin()) {
          NotificationSummary tmp0 = new NotificationSummary();
          tmp0.read(reader);
          setNotification(tmp0);
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting NotificationSummary for UserInfo.notification");
        }
        break;
       }
       case $INDEX_FACEBOOKSIGNUP: {
        // Any boolean read, true or false, marks the field set.
        if (reader.isBoolean()) {
          setFacebookSignup(reader.getBooleanValue());
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting boolean for UserInfo.facebookSignup");
        }
        break;
       }
       case $INDEX_EXTERNALACCOUNTS: {
        if (reader.isListBegin()) {
            reader.consume();
            int size0 = reader.getListSize();
            List<ExternalAccount> tmp0 = new ArrayList<ExternalAccount>(size0 > 0 ? size0 : 0);
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                ExternalAccount tmp1 = new ExternalAccount();
                tmp1.read(reader);
                tmp0.add(tmp1);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting ExternalAccount for UserInfo.externalAccounts");
              }
            }
            setExternalAccounts(tmp0);
            reader.consume();
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting list<ExternalAccount> for UserInfo.externalAccounts");
        }
        break;
       }
       // networks holds DisplayAddress records, the same type as the single address field, and is
       // parsed like the other lists.
       case $INDEX_NETWORKS: {
        if (reader.isListBegin()) {
            reader.consume();
            int size0 = reader.getListSize();
            List<DisplayAddress> tmp0 = new ArrayList<DisplayAddress>(size0 > 0 ? size0 : 0);
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                DisplayAddress tmp1 = new DisplayAddress();
                tmp1.read(reader);
                tmp0.add(tmp1);
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting DisplayAddress for UserInfo.networks");
              }
            }
            setNetworks(tmp0);
            reader.consume();
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting list<DisplayAddress> for UserInfo.networks");
        }
        break;
       }
       // Unrecognised tags are not errors. RidlAnyValue.readValue takes a value of any shape, and
       // it is kept with its tag so write can pass it through.
       default: {
         if ($unknownFields == null) {
           $unknownFields = new ArrayList<UnknownField>();
         }
         $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
       }
      }
    }
    // Consumes the struct end; validate then checks the required fields on the finished object.
    reader.consume();
    validate();
  }
  /**
   * Validates first, so an incomplete object throws before anything is written. All tags are
   * written by name. The six required fields are always written, and the optional ones only when
   * flagged and non-null. Unknown fields come last, in the order they were read.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_ID);
    writer.writeString(mId);
    writer.writeTag($NAME_FIRSTNAME);
    writer.writeString(mFirstName);
    writer.writeTag($NAME_LASTNAME);
    writer.writeString(mLastName);
    writer.writeTag($NAME_NAME);
    writer.writeString(mName);
    writer.writeTag($NAME_CREATED);
    writer.writeLong(mCreated);
    writer.writeTag($NAME_MODIFIED);
    writer.writeLong(mModified);
    if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
      writer.writeTag($NAME_DISPLAYNAME);
      writer.writeString(mDisplayName);
    }
    if (mTheme != null && $fieldIsSet[$INDEX_THEME]) {
      writer.writeTag($NAME_THEME);
      writer.writeString(mTheme);
    }
    if (mLocale != null && $fieldIsSet[$INDEX_LOCALE]) {
      writer.writeTag($NAME_LOCALE);
      writer.writeString(mLocale);
    }
    if (mExternalAddresses != null && $fieldIsSet[$INDEX_EXTERNALADDRESSES]) {
      writer.writeTag($NAME_EXTERNALADDRESSES);
      // The element count goes out before the elements, and each element is written as its own
      // struct.
      writer.writeListBegin(mExternalAddresses.size());
      for (ExternalAddress tmp0 : mExternalAddresses) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }
    if (mAddress != null && $fieldIsSet[$INDEX_ADDRESS]) {
      writer.writeTag($NAME_ADDRESS);
      mAddress.write(writer);
    }
    if (mTagsInfo != null && $fieldIsSet[$INDEX_TAGSINFO]) {
      writer.writeTag($NAME_TAGSINFO);
      writer.writeListBegin(mTagsInfo.size());
      for (TagInfo tmp0 : mTagsInfo) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }
    if (mNotification != null && $fieldIsSet[$INDEX_NOTIFICATION]) {
      writer.writeTag($NAME_NOTIFICATION);
      mNotification.write(writer);
    }
    // Only the flag is tested here, because a boolean value cannot be null.
    if ($fieldIsSet[$INDEX_FACEBOOKSIGNUP]) {
      writer.writeTag($NAME_FACEBOOKSIGNUP);
      writer.writeBoolean(mFacebookSignup);
    }
    if (mExternalAccounts != null && $fieldIsSet[$INDEX_EXTERNALACCOUNTS]) {
      writer.writeTag($NAME_EXTERNALACCOUNTS);
      writer.writeListBegin(mExternalAccounts.size());
      for (ExternalAccount tmp0 : mExternalAccounts) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }
    if (mNetworks != null && $fieldIsSet[$INDEX_NETWORKS]) {
      writer.writeTag($NAME_NETWORKS);
      writer.writeListBegin(mNetworks.size());
      for (DisplayAddress tmp0 : mNetworks) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }
  /**
   * Checks only the six required flags, in a fixed order, and throws on the first one missing. For
   * example, with only id set, the message names firstName. A string setter flags its field only
   * for non-null values, so a required string set to null also fails here.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_ID]) {
      throw new RidlProtocolException("Required field 'id' for struct 'UserInfo' is unset");
    }
    if (!$fieldIsSet[$INDEX_FIRSTNAME]) {
      throw new RidlProtocolException("Required field 'firstName' for struct 'UserInfo' is unset");
    }
    if (!$fieldIsSet[$INDEX_LASTNAME]) {
      throw new RidlProtocolException("Required field 'lastName' for struct 'UserInfo' is unset");
    }
    if (!$fieldIsSet[$INDEX_NAME]) {
      throw new RidlProtocolException("Required field 'name' for struct 'UserInfo' is unset");
    }
    if (!$fieldIsSet[$INDEX_CREATED]) {
      throw new RidlProtocolException("Required field 'created' for struct 'UserInfo' is unset");
    }
    if (!$fieldIsSet[$INDEX_MODIFIED]) {
      throw new RidlProtocolException("Required field 'modified' for struct 'UserInfo' is unset");
    }
  }
  /**
   * The Parcelable creator for Android: createFromParcel calls the private Parcel constructor,
   * which reads values in writeToParcel order.
   */
  public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
    public UserInfo createFromParcel(Parcel in) {
      return new UserInfo(in);
    }
    public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };
  /**
   * Supplies a blank UserInfo with every flag unset; it is reached through ridlFactory.
   */
  private static class $Factory implements RidlValueFactory<UserInfo> {
    public UserInfo getValue() throws RidlProtocolException {
      return new UserInfo();
    }
  }
}
