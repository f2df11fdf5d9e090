/*
 * Poll is a poll record that moves through the ridl protocol and between Android components as a
 * Parcel. read() builds it from tagged fields on a RidlProtocolReader, write() emits it on a
 * RidlProtocolWriter, and the copy constructor makes a deep copy. The boolean array $fieldIsSet
 * records which fields hold a value: each setter and unset method updates it, and validate()
 * checks it before every write and after every read. Tags that read() does not recognise are kept
 * in $unknownFields and emitted after the known fields. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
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
 * A struct value whose required fields are pollId, threadId, seqNum, choices, created, modified
 * and creator. Its optional fields are text, attachment, location, totalNumVotes and
 * votedChoiceId.
 */
public class Poll extends RidlValueBase implements Parcelable {

	/**
	 * Field indices.
	 */
	private static final int $INDEX_ATTACHMENT = 0;
	/**
	 * The indices follow the alphabetical order of the field names, and each one is a position in
	 * $fieldIsSet. A new field needs an index, a larger flag array and a case in
	 * ridlFieldIndex(String).
	 */
	private static final int $INDEX_CHOICES = 1;
	private static final int $INDEX_CREATED = 2;
	private static final int $INDEX_CREATOR = 3;
	private static final int $INDEX_LOCATION = 4;
	private static final int $INDEX_MODIFIED = 5;
	private static final int $INDEX_POLLID = 6;
	private static final int $INDEX_SEQNUM = 7;
	private static final int $INDEX_TEXT = 8;
	private static final int $INDEX_THREADID = 9;
	private static final int $INDEX_TOTALNUMVOTES = 10;
	private static final int $INDEX_VOTEDCHOICEID = 11;

	/**
	 * Field names.
	 */
	private static final String $NAME_ATTACHMENT = "attachment";
	private static final String $NAME_CHOICES = "choices";
	private static final String $NAME_CREATED = "created";
	private static final String $NAME_CREATOR = "creator";
	private static final String $NAME_LOCATION = "location";
	private static final String $NAME_MODIFIED = "modified";
	private static final String $NAME_POLLID = "pollId";
	private static final String $NAME_SEQNUM = "seqNum";
	private static final String $NAME_TEXT = "text";
	private static final String $NAME_THREADID = "threadId";
	private static final String $NAME_TOTALNUMVOTES = "totalNumVotes";
	private static final String $NAME_VOTEDCHOICEID = "votedChoiceId";

	/**
	 * Holds one flag per index 0 to 11. A field's value counts only while its flag is true, so a
	 * zero or null member with a false flag means "absent", not "zero".
	 */
	private boolean $fieldIsSet[] = new boolean[12];

	private int mPollId;
	private String mThreadId;
	private int mSeqNum;
	private String mText;
	private Attachment mAttachment;
	private Geolocation mLocation;
	private List<PollChoice> mChoices;
	private long mCreated;
	private long mModified;
	private DisplayAddress mCreator;
	/**
	 * Defaults to 0 but stays unset. write() therefore omits it until setTotalNumVotes is called.
	 */
	private int mTotalNumVotes = 0;
	private int mVotedChoiceId;
	/**
	 * Stays null until read() meets an unrecognised tag. It is also null after the copy and Parcel
	 * constructors when the source had none.
	 */
	private List<UnknownField> $unknownFields;

	/**
	 * Lets generic ridl code create empty Poll instances without knowing the type. Each instance
	 * starts with every flag false.
	 */
	private static class $Factory implements RidlValueFactory<Poll> {
		$Factory() {
		}

		@Override
		public Poll getValue() throws RidlProtocolException {
			return new Poll();
		}
	};

	public Poll() {
		super();
	}

	@SuppressWarnings("unchecked")
	private Poll(Parcel in) {
		// Values are read in exactly the order writeToParcel wrote them. Primitives come back as
		// boxed values and are unboxed by the casts. $unknownFields is not part of the parcel, so
		// it stays null here.
		ClassLoader loader = Poll.class.getClassLoader();

		$fieldIsSet = (boolean[])in.readValue(loader);
		mPollId = (Integer)in.readValue(loader);
		mThreadId = (String)in.readValue(loader);
		mSeqNum = (Integer)in.readValue(loader);
		mText = (String)in.readValue(loader);
		mAttachment = (Attachment)in.readValue(loader);
		mLocation = (Geolocation)in.readValue(loader);
		mChoices = (List<PollChoice>)in.readValue(loader);
		mCreated = (Long)in.readValue(loader);
		mModified = (Long)in.readValue(loader);
		mCreator = (DisplayAddress)in.readValue(loader);
		mTotalNumVotes = (Integer)in.readValue(loader);
		mVotedChoiceId = (Integer)in.readValue(loader);
	}

	public Poll(Poll that) {
		super();


		// Copies into the fresh 12-element array rather than sharing the source's array. Later set
		// or unset calls on either object do not affect the other.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		// Each unknown field is copied one by one, so the new list is independent of the source's
		// list.
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields)
				$unknownFields.add(new UnknownField(uf));
		}

		// Primitives and immutable strings are assigned directly. Nested structs below are copied
		// with copy(), so the copy shares no mutable member with the source.
		mPollId = that.mPollId;
		mThreadId = that.mThreadId;

		mSeqNum = that.mSeqNum;
		mText = that.mText;

		if (that.mAttachment != null)
			mAttachment = that.mAttachment.copy();

		if (that.mLocation != null)
			mLocation = that.mLocation.copy();

		if (that.mChoices != null) {
			List<PollChoice> choicesCopy = new ArrayList<PollChoice>();
			// Null entries in the source list are skipped. A list of three choices with one null
			// therefore copies as a list of two.
			for (PollChoice choice : that.mChoices)
				if (choice != null)
					choicesCopy.add(choice.copy());
			mChoices = choicesCopy;
		}

		mCreated = that.mCreated;

		mModified = that.mModified;

		if (that.mCreator != null)
			mCreator = that.mCreator.copy();

		mTotalNumVotes = that.mTotalNumVotes;
		mVotedChoiceId = that.mVotedChoiceId;
	}

	/**
	 * Creates a poll by reading it from the given reader.
	 *
	 * @param reader
	 */
	public Poll(RidlProtocolReader reader) throws RidlProtocolException {
		// read() ends by calling validate(). This constructor throws if the input lacks any
		// required field.
		this();

		read(reader);
	}

	public static Poll init() {
		return new Poll();
	}

	/**
	 * Same deep copy as copy(), but typed as RidlValue for generic callers.
	 */
	@Override
	public RidlValue ridlCopy() {
		return new Poll(this);
	}

	public Poll copy() {
		return new Poll(this);
	}

	/**
	 * Returns the live list, not a copy, and may return null.
	 */
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "Poll";
	}

	@Override
	public String ridlTypeName() {
		return "user.Poll";
	}

	/**
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Every primitive is boxed by writeValue. The order here must stay identical to the Parcel
		// constructor, or fields are read into the wrong members.
		out.writeValue($fieldIsSet);

		out.writeValue(mPollId);
		out.writeValue(mThreadId);

		out.writeValue(mSeqNum);
		out.writeValue(mText);

		out.writeValue(mAttachment);
		out.writeValue(mLocation);
		out.writeValue(mChoices);

		out.writeValue(mCreated);
		out.writeValue(mModified);

		out.writeValue(mCreator);

		out.writeValue(mTotalNumVotes);
		out.writeValue(mVotedChoiceId);
	}

	/**
	 * Returns the index for the field with the given id. This struct has no
	 * field ids, so the result is always -1.
	 *
	 * @param id
	 *            field id
	 * @return -1
	 */
	static private int ridlFieldIndex(int id) {
		// Because this always returns -1, read() sends any tag carrying a numeric id to the
		// unknown-field list. Only name tags match known fields.
		return -1;
	}

	/**
	 * Returns the index for the field with the given name.
	 *
	 * @param name
	 *            field name
	 * @return the index of field with the given name, -1 if not found.
	 */
	static private int ridlFieldIndex(String name) {
		// Guards charAt(0) below against an empty name.
		if (name == null || name.length() == 0)
			return -1;

		// Switching on the first letter narrows the string comparisons. For example, "threadId"
		// goes to case 't', fails against "text" and matches "threadId", which returns 9. "title"
		// fails all three comparisons and returns -1.
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals($NAME_ATTACHMENT))
					return $INDEX_ATTACHMENT;
				break;
			case 'c':
				if (name.equals($NAME_CHOICES))
					return $INDEX_CHOICES;

				if (name.equals($NAME_CREATED))
					return $INDEX_CREATED;

				if (name.equals($NAME_CREATOR))
					return $INDEX_CREATOR;
				break;
			case 'l':
				if (name.equals($NAME_LOCATION))
					return $INDEX_LOCATION;
				break;
			case 'm':
				if (name.equals($NAME_MODIFIED))
					return $INDEX_MODIFIED;
				break;
			case 'p':
				if (name.equals($NAME_POLLID))
					return $INDEX_POLLID;
				break;
			case 's':
				if (name.equals($NAME_SEQNUM))
					return $INDEX_SEQNUM;
				break;
			case 't':
				if (name.equals($NAME_TEXT))
					return $INDEX_TEXT;

				if (name.equals($NAME_THREADID))
					return $INDEX_THREADID;

				if (name.equals($NAME_TOTALNUMVOTES))
					return $INDEX_TOTALNUMVOTES;
				break;
			case 'v':
				if (name.equals($NAME_VOTEDCHOICEID))
					return $INDEX_VOTEDCHOICEID;
				break;
			default:
				break;
		}

		return -1;
	}

	/**
	 * Returns a new factory on each call. The factory holds no state.
	 */
	public static RidlValueFactory<Poll> ridlFactory() {
		return new $Factory();
	}

	public Poll setPollId(int pollId) {
		mPollId = pollId;
		// Primitive setters always mark the field set, even for 0. setPollId(0) therefore
		// satisfies validate().
		$fieldIsSet[$INDEX_POLLID] = true;
		return this;
	}

	public int getPollId() {
		return mPollId;
	}

	public void fieldUnsetPollId() {
		$fieldIsSet[$INDEX_POLLID] = false;
		// Resets the value to 0 as well, so getPollId() returns 0 after unsetting.
		mPollId = 0;
	}

	public boolean fieldIsSetPollId() {
		return $fieldIsSet[$INDEX_POLLID];
	}

	public Poll setThreadId(String threadId) {
		mThreadId = threadId;
		// Object setters tie the flag to non-null. setThreadId(null) acts like fieldUnsetThreadId
		// and makes validate() fail.
		$fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
		return this;
	}

	public String getThreadId() {
		return mThreadId;
	}

	public void fieldUnsetThreadId() {
		$fieldIsSet[$INDEX_THREADID] = false;
		mThreadId = null;
	}

	public boolean fieldIsSetThreadId() {
		return $fieldIsSet[$INDEX_THREADID];
	}

	public Poll setSeqNum(int seqNum) {
		mSeqNum = seqNum;
		$fieldIsSet[$INDEX_SEQNUM] = true;
		return this;
	}

	public int getSeqNum() {
		return mSeqNum;
	}

	public void fieldUnsetSeqNum() {
		$fieldIsSet[$INDEX_SEQNUM] = false;
		mSeqNum = 0;
	}

	public boolean fieldIsSetSeqNum() {
		return $fieldIsSet[$INDEX_SEQNUM];
	}

	public Poll setText(String text) {
		mText = text;
		$fieldIsSet[$INDEX_TEXT] = (mText != null);
		return this;
	}

	public String getText() {
		return mText;
	}

	public void fieldUnsetText() {
		$fieldIsSet[$INDEX_TEXT] = false;
		mText = null;
	}

	public boolean fieldIsSetText() {
		return $fieldIsSet[$INDEX_TEXT];
	}

	public Poll setAttachment(Attachment attachment) {
		mAttachment = attachment;
		$fieldIsSet[$INDEX_ATTACHMENT] = (mAttachment != null);
		return this;
	}

	public Attachment getAttachment() {
		return mAttachment;
	}

	public void fieldUnsetAttachment() {
		$fieldIsSet[$INDEX_ATTACHMENT] = false;
		mAttachment = null;
	}

	public boolean fieldIsSetAttachment() {
		return $fieldIsSet[$INDEX_ATTACHMENT];
	}

	public Poll setLocation(Geolocation location) {
		mLocation = location;
		$fieldIsSet[$INDEX_LOCATION] = (mLocation != null);
		return this;
	}

	public Geolocation getLocation() {
		return mLocation;
	}

	public void fieldUnsetLocation() {
		$fieldIsSet[$INDEX_LOCATION] = false;
		mLocation = null;
	}

	public boolean fieldIsSetLocation() {
		return $fieldIsSet[$INDEX_LOCATION];
	}

	public Poll setChoices(List<PollChoice> choices) {
		mChoices = choices;
		$fieldIsSet[$INDEX_CHOICES] = (mChoices != null);
		return this;
	}

	public List<PollChoice> getChoices() {
		return mChoices;
	}

	public void fieldUnsetChoices() {
		$fieldIsSet[$INDEX_CHOICES] = false;
		mChoices = null;
	}

	public boolean fieldIsSetChoices() {
		return $fieldIsSet[$INDEX_CHOICES];
	}

	/**
	 * Sets the created field to the specified value without checking its
	 * range constraint.
	 *
	 * @param created
	 *            The new value.
	 * @return this poll.
	 */
	public Poll setCreated(long created) {
		// Passes false, so no constraint check runs and the exception cannot be thrown. v is
		// always this, which keeps the call chainable.
		Poll v = null;
		try {
			v = setCreated(created, false);
		} catch (ConstraintException e) {
		}
		return v;
	}

	/**
	 * Only when isCheckConstraint is true does RidlUtil.checkConstraint test created against the
	 * range 0 to Long.MAX_VALUE. It runs before the value is stored, so a failing check leaves the
	 * field unchanged.
	 */
	private Poll setCreated(long created, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint)
			RidlUtil.checkConstraint(created, 0L, Long.MAX_VALUE, $NAME_CREATED, "Poll");
		mCreated = created;
		$fieldIsSet[$INDEX_CREATED] = true;
		return this;
	}

	public long getCreated() {
		return mCreated;
	}

	public void fieldUnsetCreated() {
		$fieldIsSet[$INDEX_CREATED] = false;
		mCreated = 0L;
	}

	public boolean fieldIsSetCreated() {
		return $fieldIsSet[$INDEX_CREATED];
	}

	/**
	 * Sets the modified field to the specified value without checking its
	 * range constraint.
	 *
	 * @param modified
	 *            The new value.
	 * @return this poll.
	 */
	public Poll setModified(long modified) {
		// Works like setCreated(long): no range check runs, and this is returned.
		Poll v = null;
		try {
			v = setModified(modified, false);
		} catch (ConstraintException e) {
		}
		return v;
	}

	/**
	 * Applies the same 0 to Long.MAX_VALUE range as created, but only when asked. read() asks when
	 * the reader's isConstraintCheck() is true.
	 */
	private Poll setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint)
			RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, $NAME_MODIFIED, "Poll");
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

	public Poll setCreator(DisplayAddress creator) {
		mCreator = creator;
		$fieldIsSet[$INDEX_CREATOR] = (mCreator != null);
		return this;
	}

	public DisplayAddress getCreator() {
		return mCreator;
	}

	public void fieldUnsetCreator() {
		$fieldIsSet[$INDEX_CREATOR] = false;
		mCreator = null;
	}

	public boolean fieldIsSetCreator() {
		return $fieldIsSet[$INDEX_CREATOR];
	}

	public Poll setTotalNumVotes(int totalNumVotes) {
		mTotalNumVotes = totalNumVotes;
		$fieldIsSet[$INDEX_TOTALNUMVOTES] = true;
		return this;
	}

	public int getTotalNumVotes() {
		return mTotalNumVotes;
	}

	public void fieldUnsetTotalNumVotes() {
		$fieldIsSet[$INDEX_TOTALNUMVOTES] = false;
		mTotalNumVotes = 0;
	}

	public boolean fieldIsSetTotalNumVotes() {
		return $fieldIsSet[$INDEX_TOTALNUMVOTES];
	}

	public Poll setVotedChoiceId(int votedChoiceId) {
		mVotedChoiceId = votedChoiceId;
		$fieldIsSet[$INDEX_VOTEDCHOICEID] = true;
		return this;
	}

	public int getVotedChoiceId() {
		return mVotedChoiceId;
	}

	public void fieldUnsetVotedChoiceId() {
		$fieldIsSet[$INDEX_VOTEDCHOICEID] = false;
		mVotedChoiceId = 0;
	}

	public boolean fieldIsSetVotedChoiceId() {
		return $fieldIsSet[$INDEX_VOTEDCHOICEID];
	}

	/**
	 * Reads this struct from the reader, then validates the required fields.
	 *
	 * @param reader
	 * @throws RidlProtocolException
	 */
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// The reader must be positioned on a struct begin. Fields are then taken one tag at a time
		// until the struct end, in any order.
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'Poll'");

		// Steps past the struct-begin marker so the loop starts at the first tag.
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'Poll'");

			RidlTag tag = reader.getTag();

			// Tags with an id go through the id lookup, which never matches. Name tags are matched
			// by name.
			int $fid = (tag.hasId())
				? ridlFieldIndex(tag.getId())
				: ridlFieldIndex(tag.getName());

			switch ($fid) {
				case $INDEX_POLLID:
					// The wire value is a long narrowed to int. For example, 4294967297L (2^32 +
					// 1) keeps its low 32 bits and becomes 1.
					if (reader.isLong())
						setPollId((int)reader.getLongValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting int for Poll.pollId");
					break;
				case $INDEX_THREADID:
					if (reader.isString())
						setThreadId(reader.getStringValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting string for Poll.threadId");
					break;
				case $INDEX_SEQNUM:
					if (reader.isLong())
						setSeqNum((int)reader.getLongValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting int for Poll.seqNum");
					break;
				case $INDEX_TEXT:
					if (reader.isString())
						setText(reader.getStringValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting string for Poll.text");
					break;
				case $INDEX_ATTACHMENT:
					if (reader.isStructBegin()) {
						Attachment $v = new Attachment();
						$v.read(reader);
						setAttachment($v);
					} else if (reader.isNull()) {
						reader.consume();
					} else
						throw new RidlProtocolException("expecting Attachment for Poll.attachment");
					break;
				case $INDEX_LOCATION:
					if (reader.isStructBegin()) {
						Geolocation $v = new Geolocation();
						$v.read(reader);
						setLocation($v);
					} else if (reader.isNull()) {
						reader.consume();
					} else
						throw new RidlProtocolException("expecting Geolocation for Poll.location");
					break;
				case $INDEX_CHOICES:
					if (reader.isListBegin()) {
						reader.consume();
						// The size is only a capacity hint, clamped to 0 when negative. The loop
						// runs until the list-end marker whatever size was announced.
						int $size = reader.getListSize();
						if ($size < 0)
							$size = 0;
						List<PollChoice> choices = new ArrayList<PollChoice>($size);
						// Null elements inside the list are consumed and dropped. Any other
						// non-struct element aborts the read.
						while (!reader.isListEnd()) {
							if (reader.isStructBegin()) {
								PollChoice $v = new PollChoice();
								$v.read(reader);
								choices.add($v);
							} else if (reader.isNull()) {
								reader.consume();
							} else
								throw new RidlProtocolException("expecting PollChoice for Poll.choices");
						}
						// Stores the list before consuming the list-end marker. An empty list
						// still counts as set.
						setChoices(choices);
						reader.consume();
					} else if (reader.isNull()) {
						reader.consume();
					} else
						throw new RidlProtocolException("expecting list<PollChoice> for Poll.choices");
					break;
				case $INDEX_CREATED:
					if (reader.isLong())
						setCreated(reader.getLongValue(), reader.isConstraintCheck());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting long for Poll.created");
					break;
				case $INDEX_MODIFIED:
					if (reader.isLong())
						setModified(reader.getLongValue(), reader.isConstraintCheck());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting long for Poll.modified");
					break;
				case $INDEX_CREATOR:
					if (reader.isStructBegin()) {
						DisplayAddress $v = new DisplayAddress();
						$v.read(reader);
						setCreator($v);
					} else if (reader.isNull()) {
						reader.consume();
					} else
						throw new RidlProtocolException("expecting DisplayAddress for Poll.creator");
					break;
				case $INDEX_TOTALNUMVOTES:
					if (reader.isLong())
						setTotalNumVotes((int)reader.getLongValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting int for Poll.totalNumVotes");
					break;
				case $INDEX_VOTEDCHOICEID:
					if (reader.isLong())
						setVotedChoiceId((int)reader.getLongValue());
					else if (reader.isNull())
						reader.consume();
					else
						throw new RidlProtocolException("expecting int for Poll.votedChoiceId");
					break;
				default: {
					// The list is created on first use. RidlAnyValue.readValue reads the value
					// whatever its shape, and it is stored with its tag so write() can emit it
					// again.
					if ($unknownFields == null)
						$unknownFields = new ArrayList<UnknownField>();
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
			}
		}

		// Consumes the struct-end marker. Validation happens only after all tags are read, so a
		// failing read leaves this object partly filled.
		reader.consume();

		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validates first, so nothing is written when a required field is unset. Because
		// setChoices and setCreator clear the flag for null, a passing check means mChoices and
		// mCreator are non-null here when set through those setters or read().
		validate();

		writer.writeStructBegin();

		/* pollId */
		writer.writeTag("pollId");
		writer.writeLong(mPollId);

		/* threadId */
		writer.writeTag("threadId");
		writer.writeString(mThreadId);

		/* seqNum */
		writer.writeTag("seqNum");
		writer.writeLong(mSeqNum);

		// Optional object fields are written only when both the flag is set and the value is
		// non-null.
		if (mText != null && $fieldIsSet[$INDEX_TEXT]) {
			writer.writeTag("text");
			writer.writeString(mText);
		}

		if (mAttachment != null && $fieldIsSet[$INDEX_ATTACHMENT]) {
			writer.writeTag("attachment");
			mAttachment.write(writer);
		}

		if (mLocation != null && $fieldIsSet[$INDEX_LOCATION]) {
			writer.writeTag("location");
			mLocation.write(writer);
		}

		/* choices */
		writer.writeTag("choices");
		// The element count is written before the elements. This lets a reader size its list up
		// front, as read() does.
		writer.writeListBegin(mChoices.size());

		for (PollChoice choice : mChoices) {
			choice.write(writer);
		}

		writer.writeListEnd();

		/* created */
		writer.writeTag("created");
		writer.writeLong(mCreated); // mCreated is long

		/* modified */
		writer.writeTag("modified");
		writer.writeLong(mModified); // mModified is long

		/* creator */
		writer.writeTag("creator");
		mCreator.write(writer);

		// Optional int fields depend on the flag alone. A set value of 0 is written, and an unset
		// one is omitted.
		if ($fieldIsSet[$INDEX_TOTALNUMVOTES]) {
			writer.writeTag("totalNumVotes");
			writer.writeLong(mTotalNumVotes);
		}

		if ($fieldIsSet[$INDEX_VOTEDCHOICEID]) {
			writer.writeTag("votedChoiceId");
			writer.writeLong(mVotedChoiceId);
		}

		// Unknown fields always come after the known ones. Their original position among the tags
		// is therefore not kept.
		if ($unknownFields != null) {
			for (UnknownField $f : $unknownFields)
				$f.write(writer);
		}

		writer.writeStructEnd();
	}

	/**
	 * Throws if any required field is unset.
	 */
	public void validate() throws RidlProtocolException {
		// Checks the seven required fields in a fixed order and throws on the first one that is
		// unset. The optional fields are not checked.
		if (!$fieldIsSet[$INDEX_POLLID])
			throw new RidlProtocolException("Required field 'pollId' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_THREADID])
			throw new RidlProtocolException("Required field 'threadId' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_SEQNUM])
			throw new RidlProtocolException("Required field 'seqNum' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_CHOICES])
			throw new RidlProtocolException("Required field 'choices' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_CREATED])
			throw new RidlProtocolException("Required field 'created' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_MODIFIED])
			throw new RidlProtocolException("Required field 'modified' for struct 'Poll' is unset");

		if (!$fieldIsSet[$INDEX_CREATOR])
			throw new RidlProtocolException("Required field 'creator' for struct 'Poll' is unset");
	}

	/**
	 * Android's method to supporting the Parcelable interface.
	 *
	 * @see android.os.Parcelable
	 */
	public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
		// Android uses this to rebuild a Poll from a Parcel written by writeToParcel.
		@Override
		public Poll createFromParcel(Parcel in) {
			return new Poll(in);
		}

		@Override
		public Poll[] newArray(int size) {
			// Returns an array of nulls of the requested length, as Parcelable.Creator requires.
			return new Poll[size];
		}
	};
}
