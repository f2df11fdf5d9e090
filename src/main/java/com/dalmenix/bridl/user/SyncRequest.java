/*
 * Holds four optional request values (a last-modified long, a list of token strings, an int limit
 * and a thread-summaries flag) and moves them between memory, an Android Parcel and a RIDL
 * protocol stream. Each setter marks a slot in $fieldIsSet, and write emits only fields whose slot
 * is marked, so an unset field is left out of the stream rather than sent with its default. read
 * walks tagged entries until struct end and routes each tag through ridlFieldIndex to a setter.
 * Unrecognised tags are kept as UnknownField entries and written back after the known fields. The
 * Parcel constructor must read values in the order writeToParcel writes them.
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

public class SyncRequest extends RidlValueBase implements Parcelable {

  // Struct field indexes
  private static final int $INDEX_LASTMODIFIED = 0;
  /**
   * Indexes are slots in $fieldIsSet and case labels in read. They do not set the wire order,
   * which write fixes as lastModified, tokens, limit, syncThreadSummaries.
   */
  private static final int $INDEX_TOKENS = 3;
  private static final int $INDEX_LIMIT = 1;
  private static final int $INDEX_SYNCTHREADSUMMARIES = 2;

  // Optional fields
  private long mLastModified;
  // Flags of set or unset fields.
  private boolean[] $fieldIsSet = new boolean[4];
  private List<String> mTokens;
  /**
   * Starts at 25, but its flag starts unset, so a fresh request writes no limit until setLimit or
   * read marks it. fieldUnsetLimit resets the value to 0, not 25.
   */
  private int mLimit = 25;
  private boolean mSyncThreadSummaries;

  // List of unknown fields
  private List<UnknownField> $unknownFields;

  // Constructor/copies
  public SyncRequest() {
  }

  /**
   * Reads the five values in the exact order writeToParcel writes them; reordering one side
   * without the other misaligns every later field. The flag array is replaced by the parcelled
   * one, not merged into the default array.
   */
  private SyncRequest(Parcel in) {
    ClassLoader cl = SyncRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mLastModified = (long) in.readValue(cl);
    mTokens = (List) in.readValue(cl);
    mLimit = (int) in.readValue(cl);
    mSyncThreadSummaries = (boolean) in.readValue(cl);
  }

  public SyncRequest(SyncRequest that) {
    // Copies flags into this object's own array, so later set/unset calls on either object stay
    // independent. Each unknown field goes through the UnknownField copy constructor. The token
    // list gets a new ArrayList holding the same String references, which is enough because
    // strings are immutable.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    mLastModified = that.mLastModified;
    if (that.mTokens != null) {
      List<String> tmpList0 = new ArrayList<String>();
      for (String tmpValue0 : that.mTokens) {
        tmpList0.add(tmpValue0);
      }
      mTokens = tmpList0;
    }
    mLimit = that.mLimit;
    mSyncThreadSummaries = that.mSyncThreadSummaries;
  }

    /**
     * Builds an empty request, then fills it from reader. Fields absent from the stream keep their
     * defaults, including limit 25 with its flag unset.
     */
    public SyncRequest(RidlProtocolReader reader) throws RidlProtocolException {
      this();
      read(reader);
  }

  public static SyncRequest init() {
    return new SyncRequest();
  }

  // RidlValue
  @Override public RidlValue ridlCopy() {
    return new SyncRequest(this);
  }

  public SyncRequest copy() {
    return new SyncRequest(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override public String ridlNamespace() {
    return "user";
  }

  @Override public String ridlShortTypeName() {
    return "SyncRequest";
  }

  @Override public String ridlTypeName() {
    return "user.SyncRequest";
  }

  // Parcel

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mLastModified);
    out.writeValue(mTokens);
    out.writeValue(mLimit);
    out.writeValue(mSyncThreadSummaries);
  }

  public static final Parcelable.Creator<SyncRequest> CREATOR = new Parcelable.Creator<SyncRequest>() {
    @Override public SyncRequest createFromParcel(Parcel in) { return new SyncRequest(in); }
    @Override public SyncRequest[] newArray(int size) { return new SyncRequest[size]; }
  };

  private static final String $NAME_LASTMODIFIED = "lastModified";
  private static final String $NAME_TOKENS = "tokens";
  private static final String $NAME_LIMIT = "limit";
  private static final String $NAME_SYNCTHREADSUMMARIES = "syncThreadSummaries";

  /**
   * No numeric field ids are declared, so every id maps to -1, and read files any id-tagged entry
   * under unknown fields.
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
    // Switches on the first character so at most two string compares run. An empty name maps to '
    // ', which matches no case and returns -1. Example: "limit" enters case 'l', fails
    // "lastModified", matches "limit" and returns 1.
    switch (name.length() == 0 ? ' ' : name.charAt(0)) {
      case 'l':
        if (name.equals("lastModified")) {
          return $INDEX_LASTMODIFIED;
        }
        if (name.equals("limit")) {
          return $INDEX_LIMIT;
        }
        break;
      case 's':
        if (name.equals("syncThreadSummaries")) {
          return $INDEX_SYNCTHREADSUMMARIES;
        }
        break;
      case 't':
        if (name.equals("tokens")) {
          return $INDEX_TOKENS;
        }
        break;
    }
    return -1;
  }

  // Factory
  private static class $Factory implements RidlValueFactory<SyncRequest> {
    @Override public SyncRequest getValue() throws RidlProtocolException {
      return new SyncRequest();
    }
  }

  /**
   * Returns a new factory each call, and each getValue yields a fresh empty request.
   */
  public static RidlValueFactory<SyncRequest> ridlFactory() {
    return new $Factory();
  }

  // Setters/getters
  /**
   * @return This object, with property set for chaining.
   */
  public SyncRequest setLastModified(long lastModified) {
    // Passes false, so no range check runs and nothing is thrown. The catch exists only because
    // the private overload declares ConstraintException.
    try {
      return setLastModified(lastModified, false);
    } catch (ConstraintException e) {
      return null;
    }
  }

  /**
   * With isCheckConstraint true, RidlUtil.checkConstraint receives the range 0 to Long.MAX_VALUE
   * and may throw before anything is stored. read passes the reader's constraint-check setting
   * here.
   */
  private SyncRequest setLastModified(long lastModified, boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(lastModified, 0L, Long.MAX_VALUE, "lastModified", "SyncRequest");
    }
    mLastModified = lastModified;
    $fieldIsSet[$INDEX_LASTMODIFIED] = true;
    return this;
  }

  public long getLastModified() {
    return mLastModified;
  }

  public void fieldUnsetLastModified() {
    $fieldIsSet[$INDEX_LASTMODIFIED] = false;
    mLastModified = 0;
  }

  public boolean fieldIsSetLastModified() {
    return $fieldIsSet[$INDEX_LASTMODIFIED];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncRequest setTokens(List<String> tokens) {
    mTokens = tokens;
    // The flag follows nullness, so setTokens(null) acts as an unset. The list is stored by
    // reference, so later caller changes to it show up in this request and in its output.
    $fieldIsSet[$INDEX_TOKENS] = mTokens != null;
    return this;
  }

  public List<String> getTokens() {
    return mTokens;
  }

  public void fieldUnsetTokens() {
    $fieldIsSet[$INDEX_TOKENS] = false;
    mTokens = null;
  }

  public boolean fieldIsSetTokens() {
    return $fieldIsSet[$INDEX_TOKENS];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncRequest setLimit(int limit) {
    mLimit = limit;
    $fieldIsSet[$INDEX_LIMIT] = true;
    return this;
  }

  public int getLimit() {
    return mLimit;
  }

  public void fieldUnsetLimit() {
    $fieldIsSet[$INDEX_LIMIT] = false;
    mLimit = 0;
  }

  public boolean fieldIsSetLimit() {
    return $fieldIsSet[$INDEX_LIMIT];
  }

  /**
   * @return This object, with property set for chaining.
   */
  public SyncRequest setSyncThreadSummaries(boolean syncThreadSummaries) {
    mSyncThreadSummaries = syncThreadSummaries;
    $fieldIsSet[$INDEX_SYNCTHREADSUMMARIES] = true;
    return this;
  }

  public boolean isSyncThreadSummaries() {
    return mSyncThreadSummaries;
  }

  public void fieldUnsetSyncThreadSummaries() {
    $fieldIsSet[$INDEX_SYNCTHREADSUMMARIES] = false;
    mSyncThreadSummaries = false;
  }

  public boolean fieldIsSetSyncThreadSummaries() {
    return $fieldIsSet[$INDEX_SYNCTHREADSUMMARIES];
  }

  // Reader/Writer
  @Override public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // Expects struct begin, then loops over tag-and-value pairs until struct end. A null value is
    // consumed and leaves the field and its flag as they were. Any wrong value type aborts with
    // RidlProtocolException, and fields set before the error remain set.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'SyncRequest'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'SyncRequest'");
      }
      RidlTag tag = reader.getTag();
      // Id-tagged entries use the numeric lookup and name-tagged entries the string lookup. Either
      // lookup returns -1 for an unknown key, which falls to default.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
        case $INDEX_LASTMODIFIED:
          if (reader.isLong()) {
            setLastModified(reader.getLongValue(), reader.isConstraintCheck());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting long for SyncRequest.lastModified");
          }
          break;
        case $INDEX_TOKENS:
          if (reader.isListBegin()) {
            reader.consume();
            // Uses getListSize only as a capacity hint, floored at 0 so a negative size cannot
            // make the ArrayList constructor throw.
            List<String> tmp0 = new ArrayList<String>(Math.max(reader.getListSize(), 0));
            while (!reader.isListEnd()) {
              if (reader.isString()) {
                tmp0.add(reader.getStringValue());
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting string for SyncRequest.tokens");
              }
            }
            // The list is always non-null here, so the flag is set even for an empty list. The
            // following consume steps past the list end.
            setTokens(tmp0);
            reader.consume();
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting list<string> for SyncRequest.tokens");
          }
          break;
        case $INDEX_LIMIT:
          if (reader.isLong()) {
            // The value arrives as a long and is narrowed with a plain cast that keeps the low 32
            // bits. Unlike lastModified, no constraint check is applied.
            setLimit((int) reader.getLongValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting int for SyncRequest.limit");
          }
          break;
        case $INDEX_SYNCTHREADSUMMARIES:
          if (reader.isBoolean()) {
            setSyncThreadSummaries(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for SyncRequest.syncThreadSummaries");
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // The list is created lazily on the first unknown tag. RidlAnyValue.readValue takes the
          // value whatever its type, so the tag and value survive a read-then-write round trip.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    // Consumes the struct end before validate, leaving the reader positioned after this struct for
    // the caller.
    reader.consume();
    validate();
  }

  /**
   * Runs validate before any output. Tokens need both a non-null list and a set flag. Limit is
   * written as a long to match read. Unknown fields go last, just before struct end.
   */
  @Override public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();
    if ($fieldIsSet[$INDEX_LASTMODIFIED]) {
      writer.writeTag($NAME_LASTMODIFIED);
      writer.writeLong(mLastModified);
    }
    if (mTokens != null && $fieldIsSet[$INDEX_TOKENS]) {
      writer.writeTag($NAME_TOKENS);
      writer.writeListBegin(mTokens.size());
      for (String tmp0 : mTokens) {
        writer.writeString(tmp0);
      }
      writer.writeListEnd();
    }
    if ($fieldIsSet[$INDEX_LIMIT]) {
      writer.writeTag($NAME_LIMIT);
      writer.writeLong(mLimit);
    }
    if ($fieldIsSet[$INDEX_SYNCTHREADSUMMARIES]) {
      writer.writeTag($NAME_SYNCTHREADSUMMARIES);
      writer.writeBoolean(mSyncThreadSummaries);
    }
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * No required fields, so this never throws. It is kept so read and write can call it as they do
   * in types that have requirements.
   */
  public void validate() throws RidlProtocolException {
  }
}
