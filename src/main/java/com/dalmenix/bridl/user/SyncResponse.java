/*
 * Holds a response with a required token string, optional nested UserItems and UserItemIds
 * structs, and a has-more flag, and converts it between memory, an Android Parcel and a RIDL
 * protocol stream. Setters mark slots in $fieldIsSet. validate demands the token slot, and read
 * calls it at the end while write calls it first, so a stream without a token fails to load and an
 * object without one cannot be written. Nested structs are read and written by delegating to their
 * own read and write methods. Unknown tags are kept and re-emitted after the known fields.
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

public class SyncResponse extends RidlValueBase implements Parcelable {

  // Struct field indexes
  private static final int $INDEX_TOKEN = 2;
  /**
   * Indexes are slots in $fieldIsSet and case labels in read. The wire order is fixed by write as
   * token, updated, deleted, hasMore.
   */
  private static final int $INDEX_UPDATED = 3;
  private static final int $INDEX_DELETED = 0;
  private static final int $INDEX_HASMORE = 1;

  // Required fields
  private String mToken;

  // Optional fields
  // Flags of set or unset fields.
  private boolean[] $fieldIsSet = new boolean[4];
  private UserItems mUpdated;
  private UserItemIds mDeleted;
  private boolean mHasMore;

  // List of unknown fields
  private List<UnknownField> $unknownFields;

  // Constructor/copies
  public SyncResponse() {
  }

  /**
   * Reads values in the same order writeToParcel writes them. The nested structs pass through
   * Parcel.readValue with this class's loader.
   */
  private SyncResponse(Parcel in) {
    ClassLoader cl = SyncResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mToken = (String) in.readValue(cl);
    mUpdated = (UserItems) in.readValue(cl);
    mDeleted = (UserItemIds) in.readValue(cl);
    mHasMore = (boolean) in.readValue(cl);
  }

  /**
   * Nested structs are copied with their own copy(), so editing the copy's items leaves the source
   * alone. The token String is shared, which is harmless since strings are immutable.
   */
  public SyncResponse(SyncResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mToken = that.mToken;
    if (that.mUpdated != null) {
      mUpdated = that.mUpdated.copy();
    }
    if (that.mDeleted != null) {
      mDeleted = that.mDeleted.copy();
    }
    mHasMore = that.mHasMore;
  }

    /**
     * Throws if the stream carries no non-null token, because read ends in validate.
     */
    public SyncResponse(RidlProtocolReader reader) throws RidlProtocolException {
      this();
      read(reader);
  }

  public static SyncResponse init() {
    return new SyncResponse();
  }

  // RidlValue
  @Override public RidlValue ridlCopy() {
    return new SyncResponse(this);
  }

  public SyncResponse copy() {
    return new SyncResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override public String ridlNamespace() {
    return "user";
  }

  @Override public String ridlShortTypeName() {
    return "SyncResponse";
  }

  @Override public String ridlTypeName() {
    return "user.SyncResponse";
  }

  // Parcel

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mToken);
    out.writeValue(mUpdated);
    out.writeValue(mDeleted);
    out.writeValue(mHasMore);
  }

  public static final Parcelable.Creator<SyncResponse> CREATOR = new Parcelable.Creator<SyncResponse>() {
    @Override public SyncResponse createFromParcel(Parcel in) { return new SyncResponse(in); }
    @Override public SyncResponse[] newArray(int size) { return new SyncResponse[size]; }
  };

  private static final String $NAME_TOKEN = "token";
  private static final String $NAME_UPDATED = "updated";
  private static final String $NAME_DELETED = "deleted";
  private static final String $NAME_HASMORE = "hasMore";

  /**
   * No numeric field ids are declared, so id-tagged entries always become unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  private static int ridlFieldIndex(String name) {
    if (name == null) {
      return -1;
    }
    // First-character dispatch: "hasMore" enters case 'h', matches and returns 1. A name such as
    // "hidden" enters 'h', fails the compare, and falls through to -1.
    switch (name.length() == 0 ? ' ' : name.charAt(0)) {
      case 'd':
        if (name.equals("deleted")) {
          return $INDEX_DELETED;
        }
        break;
      case 'h':
        if (name.equals("hasMore")) {
          return $INDEX_HASMORE;
        }
        break;
      case 't':
        if (name.equals("token")) {
          return $INDEX_TOKEN;
        }
        break;
      case 'u':
        if (name.equals("updated")) {
          return $INDEX_UPDATED;
        }
        break;
    }
    return -1;
  }

  // Factory
  private static class $Factory implements RidlValueFactory<SyncResponse> {
    @Override public SyncResponse getValue() throws RidlProtocolException {
      return new SyncResponse();
    }
  }

  public static RidlValueFactory<SyncResponse> ridlFactory() {
    return new $Factory();
  }

  // Setters/getters
  /**
   * @return This object, with property set for chaining.
   */
  public SyncResponse setToken(String token) {
    mToken = token;
    // Passing null clears the flag, and a later validate or write then throws for the missing
    // token.
    $fieldIsSet[$INDEX_TOKEN] = mToken != null;
    return this;
  }

  public String getToken() {
    return mToken;
  }

  public void fieldUnsetToken() {
    $fieldIsSet[$INDEX_TOKEN] = false;
    mToken = null;
  }

  public boolean fieldIsSetToken() {
    return $fieldIsSet[$INDEX_TOKEN];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncResponse setUpdated(UserItems updated) {
    mUpdated = updated;
    // The flag follows nullness, so null acts as an unset. The object is stored by reference, not
    // copied.
    $fieldIsSet[$INDEX_UPDATED] = mUpdated != null;
    return this;
  }

  public UserItems getUpdated() {
    return mUpdated;
  }

  public void fieldUnsetUpdated() {
    $fieldIsSet[$INDEX_UPDATED] = false;
    mUpdated = null;
  }

  public boolean fieldIsSetUpdated() {
    return $fieldIsSet[$INDEX_UPDATED];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncResponse setDeleted(UserItemIds deleted) {
    mDeleted = deleted;
    $fieldIsSet[$INDEX_DELETED] = mDeleted != null;
    return this;
  }

  public UserItemIds getDeleted() {
    return mDeleted;
  }

  public void fieldUnsetDeleted() {
    $fieldIsSet[$INDEX_DELETED] = false;
    mDeleted = null;
  }

  public boolean fieldIsSetDeleted() {
    return $fieldIsSet[$INDEX_DELETED];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncResponse setHasMore(boolean hasMore) {
    mHasMore = hasMore;
    $fieldIsSet[$INDEX_HASMORE] = true;
    return this;
  }

  public boolean isHasMore() {
    return mHasMore;
  }

  public void fieldUnsetHasMore() {
    $fieldIsSet[$INDEX_HASMORE] = false;
    mHasMore = false;
  }

  public boolean fieldIsSetHasMore() {
    return $fieldIsSet[$INDEX_HASMORE];
  }

  // Reader/Writer
  @Override public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // Expects struct begin and then tag-and-value pairs until struct end. Null values are consumed
    // and leave fields unset, so a null token reaches validate unset and fails there.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'SyncResponse'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'SyncResponse'");
      }
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_TOKEN:
          if (reader.isString()) {
            setToken(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for SyncResponse.token");
          }
          break;
        case $INDEX_UPDATED:
          // isStructBegin only inspects the reader, so UserItems.read starts at the nested
          // struct's own begin marker and consumes through its end.
          if (reader.isStructBegin()) {
            UserItems tmp0 = new UserItems();
            tmp0.read(reader);
            setUpdated(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting UserItems for SyncResponse.updated");
          }
          break;
        case $INDEX_DELETED:
          if (reader.isStructBegin()) {
            UserItemIds tmp0 = new UserItemIds();
            tmp0.read(reader);
            setDeleted(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting UserItemIds for SyncResponse.deleted");
          }
          break;
        case $INDEX_HASMORE:
          if (reader.isBoolean()) {
            setHasMore(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for SyncResponse.hasMore");
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // The list is created lazily, and the tag and its value are kept for re-emission by
          // write.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    reader.consume();
    // Consumes this struct's end first, then throws if no token was set.
    validate();
  }

  @Override public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // validate runs before writeStructBegin, so a missing token produces no partial output. It
    // also guarantees the token flag is set, which is why the token is written without a check.
    validate();
    writer.writeStructBegin();
    writer.writeTag($NAME_TOKEN);
    writer.writeString(mToken);
    // A nested struct is written only when it is non-null and flagged. Its tag goes first, and its
    // own write emits its struct markers.
    if (mUpdated != null && $fieldIsSet[$INDEX_UPDATED]) {
      writer.writeTag($NAME_UPDATED);
      mUpdated.write(writer);
    }
    if (mDeleted != null && $fieldIsSet[$INDEX_DELETED]) {
      writer.writeTag($NAME_DELETED);
      mDeleted.write(writer);
    }
    if ($fieldIsSet[$INDEX_HASMORE]) {
      writer.writeTag($NAME_HASMORE);
      writer.writeBoolean(mHasMore);
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Only the token is required. The other three fields may be absent.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_TOKEN]) {
      throw new RidlProtocolException("Required field 'token' for struct 'SyncResponse' is unset");
    }
  }
}
