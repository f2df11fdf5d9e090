/*
 * Holds a request for one thread's messages: a required thread id and cursor, plus an optional
 * mark-read flag and summary modification time. Each field has a slot in $fieldIsSet, and every
 * setter, unset method and the read path update the value and its flag together. read matches
 * named tags to slots through ridlFieldIndex, keeps unrecognized tags as UnknownField entries, and
 * validates once the whole struct is consumed. write validates first, always emits the two
 * required fields, emits the optional ones only when flagged, and then appends the unknown fields.
 * Parcel support writes and reads the flags and fields in one fixed order, and the copy
 * constructor deep-copies the cursor and the unknown fields.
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

public class GetThreadMessagesRequest extends RidlValueBase implements Parcelable {

  /**
   * Tag names; write emits them and ridlFieldIndex(String) matches incoming tags against them.
   */
  private static final String $NAME_THREADID = "threadId";

  private static final String $NAME_MARKREAD = "markRead";

  private static final String $NAME_CURSOR = "cursor";

  private static final String $NAME_SUMMARYMODIFIED = "summaryModified";

  /**
   * Android rebuilds instances through this creator, which delegates to the private Parcel
   * constructor.
   */
  public static final Parcelable.Creator<GetThreadMessagesRequest> CREATOR =
    new Parcelable.Creator<GetThreadMessagesRequest>() {
      @Override
      public GetThreadMessagesRequest createFromParcel(Parcel in) {
        return new GetThreadMessagesRequest(in);
      }

      @Override
      public GetThreadMessagesRequest[] newArray(int size) {
        return new GetThreadMessagesRequest[size];
      }
    };

  /**
   * Produces empty instances for callers that obtain it through ridlFactory.
   */
  private static class $Factory implements RidlValueFactory<GetThreadMessagesRequest> {

    public $Factory() {
    }

    @Override
    public GetThreadMessagesRequest getValue() throws RidlProtocolException {
      return new GetThreadMessagesRequest();
    }
  }

  /**
   * Slots in $fieldIsSet. The values 0 to 3 fit its length of 4 and are unrelated to the order in
   * which write emits fields.
   */
  private static final int $INDEX_THREADID = 3;

  private static final int $INDEX_MARKREAD = 1;

  private static final int $INDEX_CURSOR = 0;

  private static final int $INDEX_SUMMARYMODIFIED = 2;

  /**
   * One presence flag per field, kept separate from the values so that an explicit false or 0 can
   * be told apart from never set.
   */
  private boolean[] $fieldIsSet = new boolean[4];

  /**
   * Stays null until read meets a tag it does not recognize; write then re-emits these entries
   * after the known fields.
   */
  private List<UnknownField> $unknownFields;

  private String mThreadId;

  /**
   * The default false is not marked as set, so write omits markRead until setMarkRead or read
   * supplies a value.
   */
  private boolean mMarkRead = false;

  private Cursor mCursor;

  private long mSummaryModified;

  /**
   * Construct a GetThreadMessagesRequest with default values.
   */
  public GetThreadMessagesRequest() {
    super();
  }

  public GetThreadMessagesRequest(GetThreadMessagesRequest that) {
    super();

    // The copy length is this object's array length of 4, matching the source's array.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    // Each unknown field is rebuilt through its copy constructor, so changing the copy's list
    // leaves the original's list alone.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    // Strings are immutable, so sharing the reference is enough here.
    mThreadId = that.mThreadId;
    mMarkRead = that.mMarkRead;
    // The cursor is deep-copied; a null source cursor leaves this one null.
    if (that.mCursor != null) {
      mCursor = that.mCursor.copy();
    }
    mSummaryModified = that.mSummaryModified;
  }

  /**
   * Starts from defaults and fills the object from the stream; throws if the stream is malformed
   * or lacks a required field.
   */
  public GetThreadMessagesRequest(RidlProtocolReader r) throws RidlProtocolException {
    this();
    read(r);
  }

  public static GetThreadMessagesRequest init() {
    return new GetThreadMessagesRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetThreadMessagesRequest(this);
  }

  public GetThreadMessagesRequest copy() {
    return new GetThreadMessagesRequest(this);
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
    return "GetThreadMessagesRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetThreadMessagesRequest";
  }

  /**
   * Must read in exactly the order writeToParcel writes: flags, threadId, markRead, cursor,
   * summaryModified. $unknownFields is not part of the parcel, so a parcelled copy has none.
   */
  private GetThreadMessagesRequest(Parcel in) {
    ClassLoader cl = GetThreadMessagesRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mThreadId = (String) in.readValue(cl);
    mMarkRead = (boolean) in.readValue(cl);
    mCursor = (Cursor) in.readValue(cl);
    mSummaryModified = (long) in.readValue(cl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mThreadId);
    out.writeValue(mMarkRead);
    out.writeValue(mCursor);
    out.writeValue(mSummaryModified);
  }

  /**
   * Always -1, so any tag carrying a numeric id reaches read's default branch and is kept as an
   * unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    // The first character narrows the match to a single equals call.
    switch (name.charAt(0)) {
      case 't':
        if (name.equals($NAME_THREADID)) {
          return $INDEX_THREADID;
        }
        break;
      case 'm':
        if (name.equals($NAME_MARKREAD)) {
          return $INDEX_MARKREAD;
        }
        break;
      case 's':
        if (name.equals($NAME_SUMMARYMODIFIED)) {
          return $INDEX_SUMMARYMODIFIED;
        }
        break;
      case 'c':
        if (name.equals($NAME_CURSOR)) {
          return $INDEX_CURSOR;
        }
        break;
      default:
        break;
    }
    // For example, "threadID" enters the 't' case but fails equals, returns -1, and read stores it
    // as an unknown field.
    return -1;
  }

  public static RidlValueFactory<GetThreadMessagesRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * Set the thread id of the messages to fetch
   */
  public GetThreadMessagesRequest setThreadId(String threadId) {
    mThreadId = threadId;
    // Passing null clears the flag, so setThreadId(null) makes the next validate, read or write
    // throw.
    $fieldIsSet[$INDEX_THREADID] = mThreadId != null;
    return this;
  }

  /**
   * The thread id of the messages to fetch
   */
  public String getThreadId() {
    return mThreadId;
  }

  /**
   * Unset the thread id of the messages to fetch
   */
  public void fieldUnsetThreadId() {
    $fieldIsSet[$INDEX_THREADID] = false;
    mThreadId = null;
  }

  /**
   * Tests if the thread id of the messages to fetch is present
   */
  public boolean fieldIsSetThreadId() {
    return $fieldIsSet[$INDEX_THREADID];
  }

  /**
   * Whether the fetched messages should be marked as read
   */
  public GetThreadMessagesRequest setMarkRead(boolean markRead) {
    mMarkRead = markRead;
    // The flag is set even for false, so write emits an explicit false.
    $fieldIsSet[$INDEX_MARKREAD] = true;
    return this;
  }

  /**
   * Whether the fetched messages should be marked as read
   */
  public boolean isMarkRead() {
    return mMarkRead;
  }

  /**
   * Whether the fetched messages should be marked as read
   */
  public void fieldUnsetMarkRead() {
    $fieldIsSet[$INDEX_MARKREAD] = false;
    mMarkRead = false;
  }

  /**
   * Whether the fetched messages should be marked as read
   */
  public boolean fieldIsSetMarkRead() {
    return $fieldIsSet[$INDEX_MARKREAD];
  }

  /**
   * Set the cursor for indicating the next set of messages to fetch
   */
  public GetThreadMessagesRequest setCursor(Cursor cursor) {
    mCursor = cursor;
    $fieldIsSet[$INDEX_CURSOR] = mCursor != null;
    return this;
  }

  /**
   * The cursor for indicating the next set of messages to fetch
   */
  public Cursor getCursor() {
    return mCursor;
  }

  /**
   * Unset the cursor for indicating the next set of messages to fetch
   */
  public void fieldUnsetCursor() {
    $fieldIsSet[$INDEX_CURSOR] = false;
    mCursor = null;
  }

  /**
   * Tests if the cursor for indicating the next set of messages to fetch is present
   */
  public boolean fieldIsSetCursor() {
    return $fieldIsSet[$INDEX_CURSOR];
  }

  /**
   * Set last modified time of the thread summary received
   */
  public GetThreadMessagesRequest setSummaryModified(long summaryModified) {
    // Passes false, so no range check runs, the catch is not reached from here, and r is this
    // object.
    GetThreadMessagesRequest r = null;
    try {
      r = setSummaryModified(summaryModified, false);
    } catch (ConstraintException ex) {
    }
    return r;
  }

  private GetThreadMessagesRequest setSummaryModified(long summaryModified,
      boolean $isCheckConstraint) throws ConstraintException {
    // Only read passes true, when the reader asks for constraint checks; the bounds 0 and
    // Long.MAX_VALUE go to RidlUtil, and a ConstraintException leaves the field and flag
    // unchanged.
    if ($isCheckConstraint) {
      RidlUtil.checkConstraint(summaryModified, 0L, Long.MAX_VALUE, $NAME_SUMMARYMODIFIED, "GetThreadMessagesRequest");
    }

    mSummaryModified = summaryModified;
    $fieldIsSet[$INDEX_SUMMARYMODIFIED] = true;
    return this;
  }

  /**
   * Last modified time of the thread summary received
   */
  public long getSummaryModified() {
    return mSummaryModified;
  }

  /**
   * Last modified time of the thread summary received
   */
  public void fieldUnsetSummaryModified() {
    $fieldIsSet[$INDEX_SUMMARYMODIFIED] = false;
    mSummaryModified = 0;
  }

  /**
   * Last modified time of the thread summary received
   */
  public boolean fieldIsSetSummaryModified() {
    return $fieldIsSet[$INDEX_SUMMARYMODIFIED];
  }

  @Override
  public void read(RidlProtocolReader r) throws RidlProtocolException {
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetThreadMessagesRequest'");
    }
    // Consumes the struct-begin token so the loop starts at the first tag.
    r.consume();

    int $ridlId;
    String $ridlName;
    int $ridlIndex;
    // Each pass handles one tag and its value; a repeated tag overwrites the earlier value through
    // the same setter.
    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetThreadMessagesRequest'");
      }
      RidlTag $ridlTag = r.getTag();
      // Id-tagged entries always map to -1; see ridlFieldIndex(int).
      if ($ridlTag.hasId()) {
        $ridlId = $ridlTag.getId();
        $ridlIndex = ridlFieldIndex($ridlId);
      } else {
        $ridlName = $ridlTag.getName();
        $ridlIndex = ridlFieldIndex($ridlName);
      }
      switch ($ridlIndex) {
        case $INDEX_CURSOR:
          // In each case a null value is consumed and the field stays unset; any other type aborts
          // the whole read.
          if (r.isStructBegin()) {
            Cursor cursor = new Cursor();
            cursor.read(r);
            setCursor(cursor);
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting Cursor for GetThreadMessagesRequest.cursor");
          }
          break;
        case $INDEX_MARKREAD:
          if (r.isBoolean()) {
            setMarkRead(r.getBooleanValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for GetThreadMessagesRequest.markRead");
          }
          break;
        case $INDEX_SUMMARYMODIFIED:
          if (r.isLong()) {
            // Whether the range check runs is decided by the reader.
            setSummaryModified(r.getLongValue(), r.isConstraintCheck());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting long for GetThreadMessagesRequest.summaryModified");
          }
          break;
        case $INDEX_THREADID:
          if (r.isString()) {
            setThreadId(r.getStringValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetThreadMessagesRequest.threadId");
          }
          break;
        default:
          // The list is created lazily, so it stays null for input with no unrecognized tags.
          if (this.$unknownFields == null) {
            this.$unknownFields = new ArrayList<UnknownField>();
          }
          // RidlAnyValue.readValue consumes the value, so the loop moves on to the next tag.
          this.$unknownFields.add(new UnknownField($ridlTag, RidlAnyValue.readValue(r)));
          break;
      }
    }
    // Consumes the struct end before validating, so a missing threadId or cursor throws only after
    // the whole struct has been read.
    r.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    // Validating first means an incomplete request throws before any token is written.
    validate();

    w.writeStructBegin();

    // threadId and cursor are written unconditionally because validate has just required both
    // flags.
    w.writeTag($NAME_THREADID);
    w.writeString(mThreadId);

    if ($fieldIsSet[$INDEX_MARKREAD]) {
      w.writeTag($NAME_MARKREAD);
      w.writeBoolean(mMarkRead);
    }

    // The cursor writes itself as a nested struct.
    w.writeTag($NAME_CURSOR);
    mCursor.write(w);

    if ($fieldIsSet[$INDEX_SUMMARYMODIFIED]) {
      w.writeTag($NAME_SUMMARYMODIFIED);
      w.writeLong(mSummaryModified);
    }

    // Unknown fields go out after the known ones, in the order read collected them.
    if (this.$unknownFields != null) {
      for (UnknownField $f : this.$unknownFields) {
        $f.write(w);
      }
    }

    w.writeStructEnd();
  }

  /**
   * Only threadId and cursor are required; markRead and summaryModified may stay unset.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_THREADID]) {
      throw new RidlProtocolException("Required field 'threadId' for struct 'GetThreadMessagesRequest' is unset");
    }
    if (!$fieldIsSet[$INDEX_CURSOR]) {
      throw new RidlProtocolException("Required field 'cursor' for struct 'GetThreadMessagesRequest' is unset");
    }
  }
}
