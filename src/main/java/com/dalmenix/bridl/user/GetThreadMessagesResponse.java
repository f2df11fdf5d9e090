/*
 * Holds the reply to a thread-messages request: a required message list, an optional thread
 * summary, a has-more flag, and first and last token strings, each with a slot in $fieldIsSet.
 * read parses a struct by tag name, builds the summary and each ThreadMessage through their own
 * read methods, keeps unrecognized tags as UnknownField entries, and finally checks that the
 * message list was present. write validates, always emits the message list, emits every other
 * field only when it is set, and then appends the unknown fields. The copy constructor deep-copies
 * the summary, the messages and the unknown fields, and Parcel support writes and reads the flags
 * and fields in one fixed order.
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

public class GetThreadMessagesResponse extends RidlValueBase implements Parcelable {

  /**
   * Tag names; write emits them and ridlFieldIndex(String) matches incoming tags against them.
   */
  private static final String $NAME_SUMMARY = "summary";

  private static final String $NAME_MESSAGES = "messages";

  private static final String $NAME_HASMORE = "hasMore";

  private static final String $NAME_FIRSTTOKEN = "firstToken";

  private static final String $NAME_LASTTOKEN = "lastToken";

  /**
   * Android rebuilds instances through this creator, which delegates to the private Parcel
   * constructor.
   */
  public static final Parcelable.Creator<GetThreadMessagesResponse> CREATOR =
    new Parcelable.Creator<GetThreadMessagesResponse>() {
      @Override
      public GetThreadMessagesResponse createFromParcel(Parcel in) {
        return new GetThreadMessagesResponse(in);
      }

      @Override
      public GetThreadMessagesResponse[] newArray(int size) {
        return new GetThreadMessagesResponse[size];
      }
    };

  /**
   * Produces empty instances for callers that obtain it through ridlFactory.
   */
  private static class $Factory implements RidlValueFactory<GetThreadMessagesResponse> {

    public $Factory() {
    }

    @Override
    public GetThreadMessagesResponse getValue() throws RidlProtocolException {
      return new GetThreadMessagesResponse();
    }
  }

  /**
   * Slots in $fieldIsSet. The values 0 to 4 fit its length of 5 and are unrelated to the order in
   * which write emits fields.
   */
  private static final int $INDEX_SUMMARY = 4;

  private static final int $INDEX_MESSAGES = 3;

  private static final int $INDEX_HASMORE = 1;

  private static final int $INDEX_FIRSTTOKEN = 0;

  private static final int $INDEX_LASTTOKEN = 2;

  /**
   * One presence flag per field, so an explicit false can be told apart from never set.
   */
  private boolean[] $fieldIsSet = new boolean[5];

  /**
   * Stays null until read meets a tag it does not recognize; write then re-emits these entries
   * after the known fields.
   */
  private List<UnknownField> $unknownFields;

  private ThreadSummary mSummary;

  /**
   * setMessages and getMessages share this reference with the caller instead of copying it.
   */
  private List<ThreadMessage> mMessages;

  /**
   * The default false is not marked as set, so write omits hasMore until it is given a value.
   */
  private boolean mHasMore = false;

  private String mFirstToken;

  private String mLastToken;

  /**
   * Construct a GetThreadMessagesResponse with default values.
   */
  public GetThreadMessagesResponse() {
    super();
  }

  public GetThreadMessagesResponse(GetThreadMessagesResponse that) {
    super();

    // The copy length is this object's array length of 5.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    // Each unknown field is rebuilt through its copy constructor, so the two objects do not share
    // entries.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    // The summary is deep-copied; a null source summary leaves this one null.
    if (that.mSummary != null) {
      mSummary = that.mSummary.copy();
    }
    // Messages are copied one by one into a fresh list and null elements are dropped, so [a, null,
    // b] becomes a two-element list of copies of a and b.
    if (that.mMessages != null) {
      List<ThreadMessage> $list = new ArrayList<ThreadMessage>();
      for (ThreadMessage $m : that.mMessages) {
        if ($m == null) {
          continue;
        }
        $list.add($m.copy());
      }
      mMessages = $list;
    }
    mHasMore = that.mHasMore;
    // Strings are immutable, so sharing the references is enough here.
    mFirstToken = that.mFirstToken;
    mLastToken = that.mLastToken;
  }

  /**
   * Starts from defaults and fills the object from the stream; throws if the stream is malformed
   * or lacks the message list.
   */
  public GetThreadMessagesResponse(RidlProtocolReader r) throws RidlProtocolException {
    this();
    read(r);
  }

  public static GetThreadMessagesResponse init() {
    return new GetThreadMessagesResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetThreadMessagesResponse(this);
  }

  public GetThreadMessagesResponse copy() {
    return new GetThreadMessagesResponse(this);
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
    return "GetThreadMessagesResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetThreadMessagesResponse";
  }

  /**
   * Must read in exactly the order writeToParcel writes: flags, summary, messages, hasMore,
   * firstToken, lastToken. $unknownFields is not parcelled, so a parcelled copy has none.
   */
  private GetThreadMessagesResponse(Parcel in) {
    ClassLoader cl = GetThreadMessagesResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mSummary = (ThreadSummary) in.readValue(cl);
    // The raw List cast holds whatever readValue rebuilt, using this class's loader.
    mMessages = (List) in.readValue(cl);
    mHasMore = (boolean) in.readValue(cl);
    mFirstToken = (String) in.readValue(cl);
    mLastToken = (String) in.readValue(cl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mSummary);
    out.writeValue(mMessages);
    out.writeValue(mHasMore);
    out.writeValue(mFirstToken);
    out.writeValue(mLastToken);
  }

  /**
   * Always -1, so any tag carrying a numeric id ends up as an unknown field in read.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    // The first character picks one candidate name; for example, "lastToken" enters the 'l' case,
    // passes equals, and returns slot 2.
    switch (name.charAt(0)) {
      case 's':
        if (name.equals($NAME_SUMMARY)) {
          return $INDEX_SUMMARY;
        }
        break;
      case 'm':
        if (name.equals($NAME_MESSAGES)) {
          return $INDEX_MESSAGES;
        }
        break;
      case 'h':
        if (name.equals($NAME_HASMORE)) {
          return $INDEX_HASMORE;
        }
        break;
      case 'f':
        if (name.equals($NAME_FIRSTTOKEN)) {
          return $INDEX_FIRSTTOKEN;
        }
        break;
      case 'l':
        if (name.equals($NAME_LASTTOKEN)) {
          return $INDEX_LASTTOKEN;
        }
        break;
      default:
        break;
    }
    return -1;
  }

  public static RidlValueFactory<GetThreadMessagesResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * Thread summary (optional)
   */
  public GetThreadMessagesResponse setSummary(ThreadSummary summary) {
    mSummary = summary;
    // Passing null clears the flag, so the summary is then left out of write.
    $fieldIsSet[$INDEX_SUMMARY] = mSummary != null;
    return this;
  }

  /**
   * Thread summary (optional)
   */
  public ThreadSummary getSummary() {
    return mSummary;
  }

  /**
   * Thread summary (optional)
   */
  public void fieldUnsetSummary() {
    $fieldIsSet[$INDEX_SUMMARY] = false;
    mSummary = null;
  }

  /**
   * Thread summary (optional)
   */
  public boolean fieldIsSetSummary() {
    return $fieldIsSet[$INDEX_SUMMARY];
  }

  /**
   * The list of messages
   */
  public GetThreadMessagesResponse setMessages(List<ThreadMessage> messages) {
    // The caller's list is kept as is, so later changes to it show up here and in write; null
    // clears the flag and makes validate fail.
    mMessages = messages;
    $fieldIsSet[$INDEX_MESSAGES] = mMessages != null;
    return this;
  }

  /**
   * The list of messages
   */
  public List<ThreadMessage> getMessages() {
    return mMessages;
  }

  /**
   * The list of messages
   */
  public void fieldUnsetMessages() {
    $fieldIsSet[$INDEX_MESSAGES] = false;
    mMessages = null;
  }

  /**
   * The list of messages
   */
  public boolean fieldIsSetMessages() {
    return $fieldIsSet[$INDEX_MESSAGES];
  }

  /**
   * If there are more messages to fetch
   */
  public GetThreadMessagesResponse setHasMore(boolean hasMore) {
    mHasMore = hasMore;
    // The flag is set even for false, so write emits an explicit false.
    $fieldIsSet[$INDEX_HASMORE] = true;
    return this;
  }

  /**
   * If there are more messages to fetch
   */
  public boolean isHasMore() {
    return mHasMore;
  }

  /**
   * If there are more messages to fetch
   */
  public void fieldUnsetHasMore() {
    $fieldIsSet[$INDEX_HASMORE] = false;
    mHasMore = false;
  }

  /**
   * If there are more messages to fetch
   */
  public boolean fieldIsSetHasMore() {
    return $fieldIsSet[$INDEX_HASMORE];
  }

  /**
   * The first token
   */
  public GetThreadMessagesResponse setFirstToken(String firstToken) {
    // Passes false, so no constraint check runs, the catch is not reached from here, and r is this
    // object.
    GetThreadMessagesResponse r = null;
    try {
      r = setFirstToken(firstToken, false);
    } catch (ConstraintException ex) {
    }
    return r;
  }

  private GetThreadMessagesResponse setFirstToken(String firstToken,
      boolean $isCheckConstraint) throws ConstraintException {
    // Only read passes true, when the reader asks for checks; the bounds Long.MIN_VALUE and 128 go
    // to RidlUtil, and a ConstraintException leaves the field and flag unchanged.
    if ($isCheckConstraint) {
      RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128L, $NAME_FIRSTTOKEN, "GetThreadMessagesResponse");
    }

    mFirstToken = firstToken;
    // A null token clears the flag, so write skips it.
    $fieldIsSet[$INDEX_FIRSTTOKEN] = mFirstToken != null;
    return this;
  }

  /**
   * The first token
   */
  public String getFirstToken() {
    return mFirstToken;
  }

  /**
   * The first token
   */
  public void fieldUnsetFirstToken() {
    $fieldIsSet[$INDEX_FIRSTTOKEN] = false;
    mFirstToken = null;
  }

  /**
   * The first token
   */
  public boolean fieldIsSetFirstToken() {
    return $fieldIsSet[$INDEX_FIRSTTOKEN];
  }

  /**
   * The last token
   */
  public GetThreadMessagesResponse setLastToken(String lastToken) {
    // Same pattern as setFirstToken: no check runs, and r is this object.
    GetThreadMessagesResponse r = null;
    try {
      r = setLastToken(lastToken, false);
    } catch (ConstraintException ex) {
    }
    return r;
  }

  private GetThreadMessagesResponse setLastToken(String lastToken,
      boolean $isCheckConstraint) throws ConstraintException {
    // Same bounds and read-only checking as firstToken.
    if ($isCheckConstraint) {
      RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128L, $NAME_LASTTOKEN, "GetThreadMessagesResponse");
    }

    mLastToken = lastToken;
    $fieldIsSet[$INDEX_LASTTOKEN] = mLastToken != null;
    return this;
  }

  /**
   * The last token
   */
  public String getLastToken() {
    return mLastToken;
  }

  /**
   * The last token
   */
  public void fieldUnsetLastToken() {
    $fieldIsSet[$INDEX_LASTTOKEN] = false;
    mLastToken = null;
  }

  /**
   * The last token
   */
  public boolean fieldIsSetLastToken() {
    return $fieldIsSet[$INDEX_LASTTOKEN];
  }

  @Override
  public void read(RidlProtocolReader r) throws RidlProtocolException {
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetThreadMessagesResponse'");
    }
    // Consumes the struct-begin token so the loop starts at the first tag.
    r.consume();

    int $ridlId;
    String $ridlName;
    int $ridlIndex;
    // Each pass handles one tag and its value; a repeated tag overwrites the earlier value.
    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetThreadMessagesResponse'");
      }
      RidlTag $ridlTag = r.getTag();
      if ($ridlTag.hasId()) {
        $ridlId = $ridlTag.getId();
        $ridlIndex = ridlFieldIndex($ridlId);
      } else {
        $ridlName = $ridlTag.getName();
        $ridlIndex = ridlFieldIndex($ridlName);
      }
      switch ($ridlIndex) {
        case $INDEX_SUMMARY:
          // In each case a null value is consumed and the field stays unset; any other type aborts
          // the whole read.
          if (r.isStructBegin()) {
            ThreadSummary summary = new ThreadSummary();
            summary.read(r);
            setSummary(summary);
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting ThreadSummary for GetThreadMessagesResponse.summary");
          }
          break;
        case $INDEX_MESSAGES:
          if (r.isListBegin()) {
            // Consumes the list-begin token before asking for the size and reading the elements.
            r.consume();
            // A negative reported size becomes capacity 0, because ArrayList's constructor throws
            // on a negative capacity; for example, -1 gives 0.
            ArrayList<ThreadMessage> $list = new ArrayList<ThreadMessage>(Math.max(0, r.getListSize()));
            while (!r.isListEnd()) {
              if (r.isStructBegin()) {
                ThreadMessage message = new ThreadMessage();
                message.read(r);
                $list.add(message);
              } else if (r.isNull()) {
                r.consume();
              } else {
                throw new RidlProtocolException("expecting ThreadMessage for GetThreadMessagesResponse.messages");
              }
            }
            // An empty list still sets the flag, so zero messages passes validate; the list-end
            // token is consumed afterward.
            setMessages($list);
            r.consume();
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting list<ThreadMessage> for GetThreadMessagesResponse.messages");
          }
          break;
        case $INDEX_HASMORE:
          if (r.isBoolean()) {
            setHasMore(r.getBooleanValue());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for GetThreadMessagesResponse.hasMore");
          }
          break;
        case $INDEX_FIRSTTOKEN:
          if (r.isString()) {
            // Whether the token constraint runs is decided by the reader.
            setFirstToken(r.getStringValue(), r.isConstraintCheck());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetThreadMessagesResponse.firstToken");
          }
          break;
        case $INDEX_LASTTOKEN:
          if (r.isString()) {
            setLastToken(r.getStringValue(), r.isConstraintCheck());
          } else if (r.isNull()) {
            r.consume();
          } else {
            throw new RidlProtocolException("expecting string for GetThreadMessagesResponse.lastToken");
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
    // Consumes the struct end before validating, so a missing message list throws only after the
    // whole struct has been read.
    r.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    // Validating first means a response without messages throws before any token is written.
    validate();

    w.writeStructBegin();

    // Optional object fields are written only when both the flag is set and the value is non-null.
    if (mSummary != null && $fieldIsSet[$INDEX_SUMMARY]) {
      w.writeTag($NAME_SUMMARY);
      mSummary.write(w);
    }

    // The message list is always written, since validate guarantees it is set; the list header
    // carries the element count, and each message then writes itself.
    w.writeTag($NAME_MESSAGES);
    w.writeListBegin(mMessages.size());
    for (ThreadMessage $list_el0 : mMessages) {
      $list_el0.write(w);
    }
    w.writeListEnd();

    if ($fieldIsSet[$INDEX_HASMORE]) {
      w.writeTag($NAME_HASMORE);
      w.writeBoolean(mHasMore);
    }

    if (mFirstToken != null && $fieldIsSet[$INDEX_FIRSTTOKEN]) {
      w.writeTag($NAME_FIRSTTOKEN);
      w.writeString(mFirstToken);
    }

    if (mLastToken != null && $fieldIsSet[$INDEX_LASTTOKEN]) {
      w.writeTag($NAME_LASTTOKEN);
      w.writeString(mLastToken);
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
   * Only the message list is required; an empty list passes.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_MESSAGES]) {
      throw new RidlProtocolException("Required field 'messages' for struct 'GetThreadMessagesResponse' is unset");
    }
  }
}
