/*
 * Holds one conversation-thread message as sixteen typed fields, each paired with a slot in a
 * boolean set-flag array, and moves it between three forms: the Ridl tagged-struct protocol, an
 * Android Parcel, and independent in-memory copies. read walks the tagged values of a struct, maps
 * each tag name to a field index through ridlFieldIndex and stores the value through the matching
 * setter, keeping tags it does not recognise as unknown fields. write emits the five required
 * fields unconditionally, then each optional field whose flag is set, then the unknown fields.
 * Both read and write end or start with validate, which demands that created, modified, id, sent
 * and threadId are flagged. Equality and hashing look only at id and threadId.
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

/**
 * ThreadMessage specifies a single message in a conversation thread.
 */
public class ThreadMessage extends RidlValueBase implements Parcelable {
  // the field indexes
  private static final int $INDEX_ACTION = 0;
  /**
   * Indexes follow the alphabetical order of the field names and are also the positions in
   * $fieldIsSet; the setters, write and validate use the literal slot numbers, so created is slot
   * 1 both here and in setCreated, and renumbering one side without the other would make read's
   * dispatch and the flags disagree.
   */
  private static final int $INDEX_CREATED = 1;
  private static final int $INDEX_HASGEOLOCATION = 2;
  private static final int $INDEX_ID = 3;
  private static final int $INDEX_LIKE = 4;
  private static final int $INDEX_MODIFIED = 5;
  private static final int $INDEX_NUMATTACHMENTS = 6;
  private static final int $INDEX_REFERREDADDRESSES = 7;
  private static final int $INDEX_REQUESTID = 8;
  private static final int $INDEX_SENDER = 9;
  private static final int $INDEX_SENT = 10;
  private static final int $INDEX_SHAREWITH = 11;
  private static final int $INDEX_SYSTEMMESSAGE = 12;
  private static final int $INDEX_SYSTEMTEXT = 13;
  private static final int $INDEX_TEXT = 14;
  private static final int $INDEX_THREADID = 15;

  // the field names
  private static final String $NAME_ACTION = "action";
  /**
   * These names are matched against incoming tag names in ridlFieldIndex and written as tags by
   * write, so changing one changes the wire name in both directions.
   */
  private static final String $NAME_CREATED = "created";
  private static final String $NAME_HASGEOLOCATION = "hasGeolocation";
  private static final String $NAME_ID = "id";
  private static final String $NAME_LIKE = "like";
  private static final String $NAME_MODIFIED = "modified";
  private static final String $NAME_NUMATTACHMENTS = "numAttachments";
  private static final String $NAME_REFERREDADDRESSES = "referredAddresses";
  private static final String $NAME_REQUESTID = "requestId";
  private static final String $NAME_SENDER = "sender";
  private static final String $NAME_SENT = "sent";
  private static final String $NAME_SHAREWITH = "shareWith";
  private static final String $NAME_SYSTEMMESSAGE = "systemMessage";
  private static final String $NAME_SYSTEMTEXT = "systemText";
  private static final String $NAME_TEXT = "text";
  private static final String $NAME_THREADID = "threadId";

  // Parcelable Creator for this type
  public static final Parcelable.Creator<ThreadMessage> CREATOR = new Parcelable.Creator<ThreadMessage>() {
    @Override
    public ThreadMessage createFromParcel(final Parcel in) {
      // Rebuilds an instance through the private Parcel constructor, which reads values in the
      // order writeToParcel wrote them.
      return new ThreadMessage(in);
    }

    @Override
    public ThreadMessage[] newArray(final int size) {
      return new ThreadMessage[size];
    }
  };

  // fields array for field optional/required tracking
  private boolean[] $fieldIsSet = new boolean[16];

  // fields
  // action field
  private ThreadAction mAction;
  // created field
  private long mCreated;
  // hasGeolocation field
  private boolean mHasGeolocation;
  // id field
  private int mId;
  // like field
  private LikeSummary mLike;
  // modified field
  private long mModified;
  // numAttachments field
  private int mNumAttachments;
  // referredAddresses field
  private List<DisplayAddress> mReferredAddresses;
  // requestId field
  private String mRequestId;
  // sender field
  private DisplayAddress mSender;
  // sent field
  private long mSent;
  // shareWith field
  private List<String> mShareWith;
  // systemMessage field
  private boolean mSystemMessage;
  // systemText field
  private boolean mSystemText;
  // text field
  private String mText;
  // threadId field
  private String mThreadId;

  // unknown fields
  private List<UnknownField> $unknownFields;

  // default constructor
  public ThreadMessage() {

    // set the default for systemText
    mSystemText = false;
  }

  // Parcelable constructor
  private ThreadMessage(final Parcel in) {
    // Reads values back in exactly the order writeToParcel writes them, the set-flag array first;
    // the casts unbox Long, Integer and Boolean, so any change to one method's order must be
    // mirrored in the other or a cast fails or a value lands in the wrong field. $unknownFields is
    // not in the parcel and stays null here.
    final ClassLoader cl = ThreadMessage.class.getClassLoader();

    // read the fieldIsSet array
    $fieldIsSet = (boolean[]) in.readValue(cl);

    // read the field data
    mCreated = (Long) in.readValue(cl);
    mModified = (Long) in.readValue(cl);
    mId = (Integer) in.readValue(cl);
    mSent = (Long) in.readValue(cl);
    mThreadId = (String) in.readValue(cl);
    mSender = (DisplayAddress) in.readValue(cl);
    mAction = (ThreadAction) in.readValue(cl);
    mText = (String) in.readValue(cl);
    mSystemText = (Boolean) in.readValue(cl);
    mSystemMessage = (Boolean) in.readValue(cl);
    mNumAttachments = (Integer) in.readValue(cl);
    mHasGeolocation = (Boolean) in.readValue(cl);
    mRequestId = (String) in.readValue(cl);
    mShareWith = (List<String>) in.readValue(cl);
    mLike = (LikeSummary) in.readValue(cl);
    mReferredAddresses = (List<DisplayAddress>) in.readValue(cl);
  }

  // copy constructor
  public ThreadMessage(final ThreadMessage that) {
    // copy the isFieldSet
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

    // copy the unknown fields
    if (that.$unknownFields != null) {
      // Each unknown field is duplicated with the UnknownField copy constructor into a fresh list,
      // so adding to this copy's list does not change the source's list.
      $unknownFields = new ArrayList<UnknownField>();

      for (final UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    // Copy each field from that into this
    mCreated = that.mCreated;
    mModified = that.mModified;
    mId = that.mId;
    mSent = that.mSent;
    mThreadId = that.mThreadId;

    // Copy the sender field
    if (that.mSender != null) {
      // Nested structs are copied through their own copy(), so editing the copy's sender or action
      // does not reach the source; a null source leaves the field null.
      mSender = that.mSender.copy();
    }
    // Copy the action field
    if (that.mAction != null) {
      mAction = that.mAction.copy();
    }

    mText = that.mText;
    mSystemText = that.mSystemText;
    mSystemMessage = that.mSystemMessage;
    mNumAttachments = that.mNumAttachments;
    mHasGeolocation = that.mHasGeolocation;
    mRequestId = that.mRequestId;

    // Copy the shareWith field
    if (that.mShareWith != null) {
      // A new list holding the same String references, so later adds or removes on either
      // message's list do not show in the other.
      final List<String> shareWithCopy = new ArrayList<String>();

      for (final String shareWithValue : that.mShareWith) {
        shareWithCopy.add(shareWithValue);
      }
      mShareWith = shareWithCopy;
    }

    // Copy the like field
    if (that.mLike != null) {
      mLike = that.mLike.copy();
    }

    // Copy the referredAddresses field
    if (that.mReferredAddresses != null) {
      // Each address is copied with copy(); null entries are skipped, so a source list of three
      // entries with one null yields a two-element copy.
      final List<DisplayAddress> referredAddressesCopy = new ArrayList<DisplayAddress>();

      for (final DisplayAddress referredAddressValue : that.mReferredAddresses) {
        if (referredAddressValue == null) {
          continue;
        }
        referredAddressesCopy.add(referredAddressValue.copy());
      }
      mReferredAddresses = referredAddressesCopy;
    }
  }

  // constructor reading from RidlProtocol
  public ThreadMessage(final RidlProtocolReader reader) throws RidlProtocolException {
    // Runs the default constructor first so mSystemText starts false, then fills fields from the
    // reader; it throws if the data is not a well-formed struct or a required field is still unset
    // after reading.
    this();
    read(reader);
  }

  // static factory method
  public static ThreadMessage init() {
    // Same as the public no-argument constructor: every set-flag starts false, so validate rejects
    // the result until the five required fields are set.
    return new ThreadMessage();
  }

  // copy implementation
  @Override
  public RidlValue ridlCopy() {
    // Returns the copy-constructor result typed as the generic RidlValue, for callers that only
    // know the base type.
    return new ThreadMessage(this);
  }

  /**
   * Typed counterpart of ridlCopy, so callers get a ThreadMessage without a cast.
   */
  public ThreadMessage copy() {
    return new ThreadMessage(this);
  }

  /**
   * Returns the live list rather than a copy; it is null when read met no unrecognised tag and
   * none were copied in from another instance.
   */
  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  // type name methods
  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "ThreadMessage";
  }

  @Override
  public String ridlTypeName() {
    // The full name is the namespace and the short name joined by a dot, matching the two methods
    // above.
    return "user.ThreadMessage";
  }

  // Parcelable implementation
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // write the fieldIsSet array
    out.writeValue($fieldIsSet);

    // write the fields
    out.writeValue(Long.valueOf(mCreated));
    // Primitives are boxed so writeValue takes them as objects and the Parcel constructor can
    // unbox them with matching casts; the order here is the contract with that constructor.
    out.writeValue(Long.valueOf(mModified));
    out.writeValue(Integer.valueOf(mId));
    out.writeValue(Long.valueOf(mSent));
    out.writeValue(mThreadId);
    out.writeValue(mSender);
    out.writeValue(mAction);
    out.writeValue(mText);
    out.writeValue(Boolean.valueOf(mSystemText));
    out.writeValue(Boolean.valueOf(mSystemMessage));
    out.writeValue(Integer.valueOf(mNumAttachments));
    out.writeValue(Boolean.valueOf(mHasGeolocation));
    out.writeValue(mRequestId);
    out.writeValue(mShareWith);
    out.writeValue(mLike);
    out.writeValue(mReferredAddresses);
  }

  /**
   * Maps numeric tag ids to field indexes; it has no cases, so every id yields -1 and read files
   * any id-tagged field under the unknown fields.
   */
  private static int ridlFieldIndex(final int i) {
    switch (i) {
      default:
        return -1;
    }
  }

  // get the field index from the field name
  private static int ridlFieldIndex(final String name) {
    // Null or empty names return -1, which sends the tag to read's unknown-field branch; the guard
    // also keeps charAt(0) from running on a string with no characters.
    if (name == null || name.length() == 0) {
      return -1;
    }

    // Switching on the first letter narrows the candidates before a full equals; for example
    // "sent" goes to case 's', fails the "sender" comparison and matches $NAME_SENT, returning 10,
    // while "sen" matches nothing, breaks out and returns -1.
    switch (name.charAt(0)) {
      case 'a':
        if ($NAME_ACTION.equals(name)) {
          return $INDEX_ACTION;
        }
        break;
      case 'c':
        if ($NAME_CREATED.equals(name)) {
          return $INDEX_CREATED;
        }
        break;
      case 'h':
        if ($NAME_HASGEOLOCATION.equals(name)) {
          return $INDEX_HASGEOLOCATION;
        }
        break;
      case 'i':
        if ($NAME_ID.equals(name)) {
          return $INDEX_ID;
        }
        break;
      case 'l':
        if ($NAME_LIKE.equals(name)) {
          return $INDEX_LIKE;
        }
        break;
      case 'm':
        if ($NAME_MODIFIED.equals(name)) {
          return $INDEX_MODIFIED;
        }
        break;
      case 'n':
        if ($NAME_NUMATTACHMENTS.equals(name)) {
          return $INDEX_NUMATTACHMENTS;
        }
        break;
      case 'r':
        if ($NAME_REFERREDADDRESSES.equals(name)) {
          return $INDEX_REFERREDADDRESSES;
        }
        if ($NAME_REQUESTID.equals(name)) {
          return $INDEX_REQUESTID;
        }
        break;
      case 's':
        if ($NAME_SENDER.equals(name)) {
          return $INDEX_SENDER;
        }
        if ($NAME_SENT.equals(name)) {
          return $INDEX_SENT;
        }
        if ($NAME_SHAREWITH.equals(name)) {
          return $INDEX_SHAREWITH;
        }
        if ($NAME_SYSTEMMESSAGE.equals(name)) {
          return $INDEX_SYSTEMMESSAGE;
        }
        if ($NAME_SYSTEMTEXT.equals(name)) {
          return $INDEX_SYSTEMTEXT;
        }
        break;
      case 't':
        if ($NAME_TEXT.equals(name)) {
          return $INDEX_TEXT;
        }
        if ($NAME_THREADID.equals(name)) {
          return $INDEX_THREADID;
        }
        break;
    }
    return -1;
  }

  /**
   * Each getValue call on the returned factory builds a new empty instance with all set-flags
   * false.
   */
  public static RidlValueFactory<ThreadMessage> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<ThreadMessage> {
    @Override
    public ThreadMessage getValue() throws RidlProtocolException {
      return new ThreadMessage();
    }
  }

  // equals implementation
  @Override
  public boolean equals(final Object aThat) {
    // Only id and threadId take part in equality, so two messages with the same id and threadId
    // are equal even if text, sender, timestamps, set-flags or unknown fields differ.
    if (this == aThat) {
      return true;
    }
    if (!(aThat instanceof ThreadMessage)) {
      return false;
    }
    final ThreadMessage that = (ThreadMessage) aThat;

    if (this.mId != that.mId) {
      return false;
    }
    // Null-safe threadId comparison: both null counts as equal and one null as unequal; a null on
    // this side only is caught here, and a null on the other side only makes equals below return
    // false.
    if ((this.mThreadId == null) && (that.mThreadId != null)) {
      return false;
    }
    if (this.mThreadId != null) {
      if (!this.mThreadId.equals(that.mThreadId)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields as equals so equal messages hash alike; for id 2 and a null
    // threadId the result is 17*37+2 = 631, then 631*37+0 = 23347.
    final int primeNumber1 = 17;
    final int primeNumber2 = 37;
    int result = primeNumber1;
    result = (primeNumber2 * result) + this.mId;

    if (this.mThreadId != null) {
      final int fieldHash = this.mThreadId.hashCode();
      result = (primeNumber2 * result) + fieldHash;
    } else {
      result = (primeNumber2 * result) + 0;
    }

    return result;
  }

  /**
   * Delegates with constraint checking off, so the value is stored and flagged without a range
   * check, and this is returned for chaining.
   */
  public ThreadMessage setCreated(final long created) {
    try {
      return setCreated(created, false);
    } catch (final ConstraintException e) {
      return null;
    }
  }

  /**
   * Within this class only read passes true, taking the flag from reader.isConstraintCheck(); the
   * bounds 0 and Long.MAX_VALUE handed to RidlUtil.checkConstraint describe the non-negative range
   * of a long.
   */
  private ThreadMessage setCreated(final long created, boolean isCheckConstraint)
      throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(created, 0L, Long.MAX_VALUE, "created", "ThreadMessage");
    }
    this.mCreated = created;
    // Slot 1 is $INDEX_CREATED; setting it is what lets validate accept the message.
    this.$fieldIsSet[1] = true;
    return this;
  }

  public long getCreated() { 
    return this.mCreated;
  }

  /**
   * Clears the flag and resets the value to 0, so a following validate, read end or write throws
   * until created is set again.
   */
  public void fieldUnsetCreated() {
    this.$fieldIsSet[1] = false;
    this.mCreated = 0;
  }

  public boolean fieldIsSetCreated() {
    return this.$fieldIsSet[1];
  }

  public ThreadMessage setModified(final long modified) {
    try {
      return setModified(modified, false);
    } catch (final ConstraintException e) {
      return null;
    }
  }

  private ThreadMessage setModified(final long modified, boolean isCheckConstraint)
      throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, "modified", "ThreadMessage");
    }
    this.mModified = modified;
    this.$fieldIsSet[5] = true;
    return this;
  }

  public long getModified() { 
    return this.mModified;
  }

  public void fieldUnsetModified() {
    this.$fieldIsSet[5] = false;
    this.mModified = 0;
  }

  public boolean fieldIsSetModified() {
    return this.$fieldIsSet[5];
  }

  /**
   * Unlike created, modified and sent, id has no constrained overload; read narrows the wire long
   * to int before calling this.
   */
  public ThreadMessage setId(final int id) {
    this.mId = id;
    this.$fieldIsSet[3] = true;
    return this;
  }

  public int getId() { 
    return this.mId;
  }

  public void fieldUnsetId() {
    this.$fieldIsSet[3] = false;
    this.mId = 0;
  }

  public boolean fieldIsSetId() {
    return this.$fieldIsSet[3];
  }

  public ThreadMessage setSent(final long sent) {
    try {
      return setSent(sent, false);
    } catch (final ConstraintException e) {
      return null;
    }
  }

  private ThreadMessage setSent(final long sent, boolean isCheckConstraint)
      throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(sent, 0L, Long.MAX_VALUE, "sent", "ThreadMessage");
    }
    this.mSent = sent;
    this.$fieldIsSet[10] = true;
    return this;
  }

  public long getSent() { 
    return this.mSent;
  }

  public void fieldUnsetSent() {
    this.$fieldIsSet[10] = false;
    this.mSent = 0;
  }

  public boolean fieldIsSetSent() {
    return this.$fieldIsSet[10];
  }

  /**
   * Object-valued setters derive the flag from nullness, so setThreadId(null) acts like
   * fieldUnsetThreadId and makes validate fail for this required field.
   */
  public ThreadMessage setThreadId(final String threadId) {
    this.mThreadId = threadId;
    this.$fieldIsSet[15] = (this.mThreadId != null);
    return this;
  }

  public String getThreadId() { 
    return this.mThreadId;
  }

  public void fieldUnsetThreadId() {
    this.$fieldIsSet[15] = false;
    this.mThreadId = null;
  }

  public boolean fieldIsSetThreadId() {
    return this.$fieldIsSet[15];
  }

  public ThreadMessage setSender(final DisplayAddress sender) {
    this.mSender = sender;
    this.$fieldIsSet[9] = (this.mSender != null);
    return this;
  }

  public DisplayAddress getSender() { 
    return this.mSender;
  }

  public void fieldUnsetSender() {
    this.$fieldIsSet[9] = false;
    this.mSender = null;
  }

  public boolean fieldIsSetSender() {
    return this.$fieldIsSet[9];
  }

  public ThreadMessage setAction(final ThreadAction action) {
    this.mAction = action;
    this.$fieldIsSet[0] = (this.mAction != null);
    return this;
  }

  public ThreadAction getAction() { 
    return this.mAction;
  }

  public void fieldUnsetAction() {
    this.$fieldIsSet[0] = false;
    this.mAction = null;
  }

  public boolean fieldIsSetAction() {
    return this.$fieldIsSet[0];
  }

  public ThreadMessage setText(final String text) {
    this.mText = text;
    this.$fieldIsSet[14] = (this.mText != null);
    return this;
  }

  public String getText() { 
    return this.mText;
  }

  public void fieldUnsetText() {
    this.$fieldIsSet[14] = false;
    this.mText = null;
  }

  public boolean fieldIsSetText() {
    return this.$fieldIsSet[14];
  }

  /**
   * Primitive setters always mark the field set, even for the default value: after
   * setSystemText(false) write emits systemText as false, whereas a fresh instance, also holding
   * false, emits no systemText tag.
   */
  public ThreadMessage setSystemText(final boolean systemText) {
    this.mSystemText = systemText;
    this.$fieldIsSet[13] = true;
    return this;
  }

  public boolean isSystemText() { 
    return this.mSystemText;
  }

  public void fieldUnsetSystemText() {
    this.$fieldIsSet[13] = false;
    this.mSystemText = false;
  }

  public boolean fieldIsSetSystemText() {
    return this.$fieldIsSet[13];
  }

  public ThreadMessage setSystemMessage(final boolean systemMessage) {
    this.mSystemMessage = systemMessage;
    this.$fieldIsSet[12] = true;
    return this;
  }

  public boolean isSystemMessage() { 
    return this.mSystemMessage;
  }

  public void fieldUnsetSystemMessage() {
    this.$fieldIsSet[12] = false;
    this.mSystemMessage = false;
  }

  public boolean fieldIsSetSystemMessage() {
    return this.$fieldIsSet[12];
  }

  /**
   * No range check is applied; any int, including a negative one, is stored and flagged.
   */
  public ThreadMessage setNumAttachments(final int numAttachments) {
    this.mNumAttachments = numAttachments;
    this.$fieldIsSet[6] = true;
    return this;
  }

  public int getNumAttachments() { 
    return this.mNumAttachments;
  }

  public void fieldUnsetNumAttachments() {
    this.$fieldIsSet[6] = false;
    this.mNumAttachments = 0;
  }

  public boolean fieldIsSetNumAttachments() {
    return this.$fieldIsSet[6];
  }

  public ThreadMessage setHasGeolocation(final boolean hasGeolocation) {
    this.mHasGeolocation = hasGeolocation;
    this.$fieldIsSet[2] = true;
    return this;
  }

  public boolean isHasGeolocation() { 
    return this.mHasGeolocation;
  }

  public void fieldUnsetHasGeolocation() {
    this.$fieldIsSet[2] = false;
    this.mHasGeolocation = false;
  }

  public boolean fieldIsSetHasGeolocation() {
    return this.$fieldIsSet[2];
  }

  public ThreadMessage setRequestId(final String requestId) {
    this.mRequestId = requestId;
    this.$fieldIsSet[8] = (this.mRequestId != null);
    return this;
  }

  public String getRequestId() { 
    return this.mRequestId;
  }

  public void fieldUnsetRequestId() {
    this.$fieldIsSet[8] = false;
    this.mRequestId = null;
  }

  public boolean fieldIsSetRequestId() {
    return this.$fieldIsSet[8];
  }

  /**
   * Stores the caller's list itself, so later changes to that list show up in this message and in
   * what write emits; an empty list still counts as set and is written as an empty list.
   */
  public ThreadMessage setShareWith(final List<String> shareWith) {
    this.mShareWith = shareWith;
    this.$fieldIsSet[11] = (this.mShareWith != null);
    return this;
  }

  public List<String> getShareWith() { 
    return this.mShareWith;
  }

  public void fieldUnsetShareWith() {
    this.$fieldIsSet[11] = false;
    this.mShareWith = null;
  }

  public boolean fieldIsSetShareWith() {
    return this.$fieldIsSet[11];
  }

  public ThreadMessage setLike(final LikeSummary like) {
    this.mLike = like;
    this.$fieldIsSet[4] = (this.mLike != null);
    return this;
  }

  public LikeSummary getLike() { 
    return this.mLike;
  }

  public void fieldUnsetLike() {
    this.$fieldIsSet[4] = false;
    this.mLike = null;
  }

  public boolean fieldIsSetLike() {
    return this.$fieldIsSet[4];
  }

  /**
   * The caller's list is stored as given, not copied, so it is shared the same way as in
   * setShareWith.
   */
  public ThreadMessage setReferredAddresses(final List<DisplayAddress> referredAddresses) {
    this.mReferredAddresses = referredAddresses;
    this.$fieldIsSet[7] = (this.mReferredAddresses != null);
    return this;
  }

  public List<DisplayAddress> getReferredAddresses() { 
    return this.mReferredAddresses;
  }

  public void fieldUnsetReferredAddresses() {
    this.$fieldIsSet[7] = false;
    this.mReferredAddresses = null;
  }

  public boolean fieldIsSetReferredAddresses() {
    return this.$fieldIsSet[7];
  }

  // read from the Ridl protocol
  @Override
  public void read(final RidlProtocolReader reader) throws RidlProtocolException {
    // The reader must be positioned on a struct begin; anything else is rejected before any field
    // is touched.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ThreadMessage'");
    }

    // consume struct begin
    reader.consume();

    // Each pass handles one tag and its value; fields may come in any order, and a repeated tag
    // overwrites the earlier value through its setter.
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ThreadMessage'");
      }

      final RidlTag tag = reader.getTag();
      int index;
      
      // A tag carries either a numeric id or a name; because ridlFieldIndex(int) returns -1 for
      // every id, only name-tagged fields reach the known-field cases.
      if (tag.hasId()) {
        index = ridlFieldIndex(tag.getId());
      } else {
        index = ridlFieldIndex(tag.getName());
      }

      // Every known case ends in continue or throw, so no case falls through into the next; the
      // default branch, reached for index -1, is the only one that runs on to the loop's end.
      switch (index) {
        // A struct value is read recursively into a new ThreadAction; a null value is consumed and
        // leaves action as it was, so an explicit null behaves like an absent field; any other
        // value type is an error.
        case $INDEX_ACTION:
          if (reader.isStructBegin()) {
            final ThreadAction value = new ThreadAction();
            value.read(reader);
            setAction(value);
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting ThreadAction for ThreadMessage.action");
        case $INDEX_CREATED:
          if (reader.isLong()) {
            // Range checking of created, modified and sent is decided by the reader's setting
            // rather than by this message.
            setCreated(reader.getLongValue(), reader.isConstraintCheck());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting long for ThreadMessage.created");
        case $INDEX_HASGEOLOCATION:
          if (reader.isBoolean()) {
            setHasGeolocation(reader.getBooleanValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting boolean for ThreadMessage.hasGeolocation");
        case $INDEX_ID:
          if (reader.isLong()) {
            // The wire long is narrowed to int, keeping its low 32 bits, so 4294967297 would be
            // stored as 1.
            setId((int)reader.getLongValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting int for ThreadMessage.id");
        case $INDEX_LIKE:
          if (reader.isStructBegin()) {
            final LikeSummary value = new LikeSummary();
            value.read(reader);
            setLike(value);
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting LikeSummary for ThreadMessage.like");
        case $INDEX_MODIFIED:
          if (reader.isLong()) {
            setModified(reader.getLongValue(), reader.isConstraintCheck());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting long for ThreadMessage.modified");
        case $INDEX_NUMATTACHMENTS:
          if (reader.isLong()) {
            setNumAttachments((int)reader.getLongValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting int for ThreadMessage.numAttachments");
        case $INDEX_REFERREDADDRESSES:
          // The list-begin marker is consumed first so the size can be queried and the loop below
          // starts on the first element.
          if (reader.isListBegin()) {
            reader.consume();

            // A negative or zero size is clamped to 0 because ArrayList's capacity constructor
            // throws on a negative value; the size only presizes the list, the loop reads to the
            // end marker regardless.
            int size = reader.getListSize();
            if (size <= 0) {
              size = 0;
            }
            final ArrayList<DisplayAddress> referredAddresses = new ArrayList<DisplayAddress>(size);

            // Elements are read until the list-end marker; null elements are consumed and dropped,
            // so a three-entry list with one null yields two addresses.
            while (!reader.isListEnd()) {
              if (reader.isStructBegin()) {
                final DisplayAddress struct = new DisplayAddress();
                struct.read(reader);
                referredAddresses.add(struct);
                continue;
              } else if (reader.isNull()) {
                // consume the null field
                reader.consume();
                continue;
              }
              // unknown type
              throw new RidlProtocolException("expecting DisplayAddress for ThreadMessage.referredAddresses");
            }
            // The list is stored only after every element has been read, so a throw midway leaves
            // the previous referredAddresses untouched.
            setReferredAddresses(referredAddresses);

            // consume the list end
            reader.consume();
            continue;
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue;
          }
          // unknown data type for field
          throw new RidlProtocolException("expecting list<DisplayAddress> for ThreadMessage.referredAddresses");
        case $INDEX_REQUESTID:
          if (reader.isString()) {
            setRequestId(reader.getStringValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting string for ThreadMessage.requestId");
        case $INDEX_SENDER:
          if (reader.isStructBegin()) {
            final DisplayAddress value = new DisplayAddress();
            value.read(reader);
            setSender(value);
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting DisplayAddress for ThreadMessage.sender");
        case $INDEX_SENT:
          if (reader.isLong()) {
            setSent(reader.getLongValue(), reader.isConstraintCheck());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting long for ThreadMessage.sent");
        case $INDEX_SHAREWITH:
          if (reader.isListBegin()) {
            reader.consume();

            int size = reader.getListSize();
            if (size <= 0) {
              size = 0;
            }
            final ArrayList<String> shareWith = new ArrayList<String>(size);

            // Same element loop as referredAddresses: strings are kept, null entries are consumed
            // and dropped, and any other type aborts the read.
            while (!reader.isListEnd()) {
              if (reader.isString()) {
                shareWith.add(reader.getStringValue());
                continue;
              } else if (reader.isNull()) {
                // consume the null field
                reader.consume();
                continue;
              }
              // unknown type
              throw new RidlProtocolException("expecting string for ThreadMessage.shareWith");
            }
            setShareWith(shareWith);

            // consume the list end
            reader.consume();
            continue;
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue;
          }
          // unknown data type for field
          throw new RidlProtocolException("expecting list<string> for ThreadMessage.shareWith");
        case $INDEX_SYSTEMMESSAGE:
          if (reader.isBoolean()) {
            setSystemMessage(reader.getBooleanValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting boolean for ThreadMessage.systemMessage");
        case $INDEX_SYSTEMTEXT:
          if (reader.isBoolean()) {
            setSystemText(reader.getBooleanValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting boolean for ThreadMessage.systemText");
        case $INDEX_TEXT:
          if (reader.isString()) {
            setText(reader.getStringValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting string for ThreadMessage.text");
        case $INDEX_THREADID:
          if (reader.isString()) {
            setThreadId(reader.getStringValue());
            continue; 
          } else if (reader.isNull()) {
            // consume the null field
            reader.consume();
            continue; 
          }
          // unknown type for field
          throw new RidlProtocolException("expecting string for ThreadMessage.threadId");
        // Reached for any tag whose index is -1; the list is created lazily so a message without
        // unknown tags keeps $unknownFields null.
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // Keeps the original tag with whatever value follows it, so write can replay the pair
          // unchanged after the known fields.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }

    // consume the struct end
    reader.consume();

    // validate the object
    validate();
  }

  // write to the Ridl protocol
  @Override
  public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
    // check that all required fields are set
    validate();

    // validate has already run, so a message missing a required field throws before anything
    // reaches the writer.
    writer.writeStructBegin();

    // The five required fields are written first and unconditionally, in the order created,
    // modified, id, sent, threadId.
    writer.writeTag($NAME_CREATED);
    writer.writeLong(mCreated);

    writer.writeTag($NAME_MODIFIED);
    writer.writeLong(mModified);

    writer.writeTag($NAME_ID);
    // id is widened to long because read accepts it only as a long value.
    writer.writeLong(mId);

    writer.writeTag($NAME_SENT);
    writer.writeLong(mSent);

    writer.writeTag($NAME_THREADID);
    writer.writeString(mThreadId);

    // recursively write the sender field
    if ((mSender != null) && $fieldIsSet[9]) {
      // Optional object fields are written only when both non-null and flagged; each nested struct
      // writes its own begin and end after the tag.
      writer.writeTag($NAME_SENDER);
      mSender.write(writer);
    }

    // recursively write the action field
    if ((mAction != null) && $fieldIsSet[0]) {
      writer.writeTag($NAME_ACTION);
      mAction.write(writer);
    }

    // write the text field
    if ((mText != null) && $fieldIsSet[14]) {
      writer.writeTag($NAME_TEXT);
      writer.writeString(mText);
    }

    // write the systemText field
    if ($fieldIsSet[13]) {
      // Optional primitive fields depend only on the flag, since their value cannot be null; an
      // unset systemText is omitted rather than written as false.
      writer.writeTag($NAME_SYSTEMTEXT);
      writer.writeBoolean(mSystemText);
    }

    // write the systemMessage field
    if ($fieldIsSet[12]) {
      writer.writeTag($NAME_SYSTEMMESSAGE);
      writer.writeBoolean(mSystemMessage);
    }

    // write the numAttachments field
    if ($fieldIsSet[6]) {
      writer.writeTag($NAME_NUMATTACHMENTS);
      // Written as a long to match read, which accepts numAttachments only as a long.
      writer.writeLong(mNumAttachments);
    }

    // write the hasGeolocation field
    if ($fieldIsSet[2]) {
      writer.writeTag($NAME_HASGEOLOCATION);
      writer.writeBoolean(mHasGeolocation);
    }

    // write the requestId field
    if ((mRequestId != null) && $fieldIsSet[8]) {
      writer.writeTag($NAME_REQUESTID);
      writer.writeString(mRequestId);
    }

    // write the shareWith field
    if ((mShareWith != null) && $fieldIsSet[11]) {
      writer.writeTag($NAME_SHAREWITH);
      // begin the list
      writer.writeListBegin(mShareWith.size());

      // The element count goes out before the elements, which lets read presize its list through
      // getListSize.
      for (final String shareWithValue : mShareWith) {
        writer.writeString(shareWithValue);
      }
      writer.writeListEnd();
    }

    // recursively write the like field
    if ((mLike != null) && $fieldIsSet[4]) {
      writer.writeTag($NAME_LIKE);
      mLike.write(writer);
    }

    // recursively write the referredAddresses field
    if ((mReferredAddresses != null) && $fieldIsSet[7]) {
      writer.writeTag($NAME_REFERREDADDRESSES);

      writer.writeListBegin(mReferredAddresses.size());

      for (final DisplayAddress referredAddressValue : mReferredAddresses) {
        // Each address is written as a nested struct, the form read expects for every non-null
        // element of this list.
        referredAddressValue.write(writer);
      }
      writer.writeListEnd();
    }

    // write the unknown fields
    if ($unknownFields != null) {
      // Unknown fields follow all known fields, each with its original tag, so data this class
      // does not recognise survives a read followed by a write.
      for (final UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  // validate the values
  public void validate() throws RidlProtocolException {
    // Checks the five required fields in a fixed order and reports only the first one unset; just
    // the flags are examined, so a required numeric field set to 0 passes.
    if (!$fieldIsSet[1]) {
      throw new RidlProtocolException("Required field 'created' for struct 'ThreadMessage' is unset");
    }
    if (!$fieldIsSet[5]) {
      throw new RidlProtocolException("Required field 'modified' for struct 'ThreadMessage' is unset");
    }
    if (!$fieldIsSet[3]) {
      throw new RidlProtocolException("Required field 'id' for struct 'ThreadMessage' is unset");
    }
    if (!$fieldIsSet[10]) {
      throw new RidlProtocolException("Required field 'sent' for struct 'ThreadMessage' is unset");
    }
    if (!$fieldIsSet[15]) {
      throw new RidlProtocolException("Required field 'threadId' for struct 'ThreadMessage' is unset");
    }
  }

}
