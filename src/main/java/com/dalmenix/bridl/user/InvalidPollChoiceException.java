/*
 * Represents a user-service error about a poll choice, with three optional fields: the string
 * threadId and the int fields pollId and choiceId. The object can be read from and written to the
 * RIDL protocol, copied, and sent through an Android Parcel. A three-slot flag array records which
 * fields are set: slot 0 is choiceId, slot 1 pollId and slot 2 threadId. The setters and unsetters
 * update these flags, and write emits only the flagged fields. read maps each tag name to a slot,
 * fills the matching field, and keeps unmatched tags as UnknownField entries. write emits those
 * entries after the known fields. getMessage returns threadId, so the exception's message is that
 * field's value.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class InvalidPollChoiceException extends UserServiceException implements Parcelable {

	private static final int $INDEX_CHOICEID = 0;

	private static final int $INDEX_POLLID = 1;

	private static final int $INDEX_THREADID = 2;

	private static final String $NAME_CHOICEID = "choiceId";

	private static final String $NAME_POLLID = "pollId";

	private static final String $NAME_THREADID = "threadId";

	/**
	 * Slot order follows the field names alphabetically and differs from the order in which write
	 * emits the fields.
	 */
	private boolean[] $fieldIsSet = new boolean[3];

	/**
	 * Null until read stores an unmatched tag; callers of unknownFields must handle null.
	 */
	private List<UnknownField> $unknownFields;

	public InvalidPollChoiceException() {
	}

	/**
	 * Deep copy Constructor
	 */
	public InvalidPollChoiceException(InvalidPollChoiceException other) {
		// Copies all three flags; the int fields are copied by value and threadId is shared, which
		// is harmless because strings are immutable.
		System.arraycopy(other.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (other.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField u : other.$unknownFields) {
				// Each unknown entry is copied one by one, so the new object never shares the
				// source's list.
				$unknownFields.add(new UnknownField(u));
			}
		}

		mThreadId = other.mThreadId;
		mPollId = other.mPollId;
		mChoiceId = other.mChoiceId;
	}

	public InvalidPollChoiceException(java.lang.Exception message) {
		super(message);
	}

	public InvalidPollChoiceException(String message, java.lang.Exception cause) {
		super(message, cause);
		// The message string becomes threadId, because getMessage reads threadId rather than the
		// message held by the superclass.
		setThreadId(message);
	}

	public InvalidPollChoiceException(java.lang.Throwable cause) {
		super(cause);
	}

	public InvalidPollChoiceException(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// Fields start unset, and read fills them; malformed input throws out of this constructor.
		read(reader);
	}

	public static InvalidPollChoiceException init() {
		return new InvalidPollChoiceException();
	}

	@Override
	public RidlValue ridlCopy() {
		return new InvalidPollChoiceException(this);
	}

	public InvalidPollChoiceException copy() {
		return new InvalidPollChoiceException(this);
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
		return "InvalidPollChoiceException";
	}

	@Override
	public String ridlTypeName() {
		return "user.InvalidPollChoiceException";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		// Parcel order is flags, threadId, pollId, choiceId; the private Parcel constructor reads
		// them back in exactly this order.
		out.writeValue(mThreadId);
		out.writeValue(mPollId);
		out.writeValue(mChoiceId);
	}

	public static final Creator<InvalidPollChoiceException> CREATOR = new Creator<InvalidPollChoiceException>() {
		@Override
		public InvalidPollChoiceException createFromParcel(Parcel source) {
			return new InvalidPollChoiceException(source);
		}

		@Override
		public InvalidPollChoiceException[] newArray(int size) {
			return new InvalidPollChoiceException[size];
		}
	};

	private InvalidPollChoiceException(Parcel source) {
		ClassLoader cl = InvalidPollChoiceException.class.getClassLoader();
		this.$fieldIsSet = (boolean[]) source.readValue(cl);

		this.mThreadId = (String) source.readValue(cl);

		// The ints were boxed by writeValue and are unboxed here into the primitive fields.
		this.mPollId = (Integer) source.readValue(cl);

		this.mChoiceId = (Integer) source.readValue(cl);
	}

	/**
	 * Every numeric id maps to -1, so read treats id-tagged entries as unknown fields.
	 */
	private static int ridlFieldIndex(int fieldId) {
		return -1;
	}

	private static int ridlFieldIndex(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}

		// Dispatches on the first letter and then checks the full name; for example "pollId" gives
		// 1, while "poll" enters the 'p' case, fails equals and returns -1.
		switch (fieldName.charAt(0)) {
		case 'c':
			if ($NAME_CHOICEID.equals(fieldName)) {
				return 0;
			}
			break;
		case 'p':
			if ($NAME_POLLID.equals(fieldName)) {
				return 1;
			}
			break;
		case 't':
			if ($NAME_THREADID.equals(fieldName)) {
				return 2;
			}
			break;
		}
		return -1;
	}

	public static RidlValueFactory<InvalidPollChoiceException> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<InvalidPollChoiceException> {
		@Override
		public InvalidPollChoiceException getValue() throws RidlProtocolException {
			return new InvalidPollChoiceException();
		}
	}

	@SuppressWarnings("unused")
	public void validate() throws RidlProtocolException {
	}

	private String mThreadId;

	@Override
	public String getMessage() {
		return mThreadId;
	}

	public InvalidPollChoiceException setThreadId(String threadId) {
		mThreadId = threadId;
		// Null clears the flag; the int setters below always set their flag, even for 0.
		$fieldIsSet[2] = mThreadId != null;
		return this;
	}

	public String getThreadId() {
		return mThreadId;
	}

	public void fieldUnsetThreadId() {
		$fieldIsSet[2] = false;
		mThreadId = null;
	}

	public boolean fieldIsSetThreadId() {
		return $fieldIsSet[2];
	}

	private int mPollId;

	public InvalidPollChoiceException setPollId(int pollId) {
		mPollId = pollId;
		$fieldIsSet[1] = true;
		return this;
	}

	public int getPollId() {
		return mPollId;
	}

	public void fieldUnsetPollId() {
		$fieldIsSet[1] = false;
		// Resets the value to 0 as well, so a later get returns 0 rather than the old id.
		mPollId = 0;
	}

	public boolean fieldIsSetPollId() {
		return $fieldIsSet[1];
	}

	private int mChoiceId;

	public InvalidPollChoiceException setChoiceId(int choiceId) {
		mChoiceId = choiceId;
		$fieldIsSet[0] = true;
		return this;
	}

	public int getChoiceId() {
		return mChoiceId;
	}

	public void fieldUnsetChoiceId() {
		$fieldIsSet[0] = false;
		mChoiceId = 0;
	}

	public boolean fieldIsSetChoiceId() {
		return $fieldIsSet[0];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'InvalidPollChoiceException'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'InvalidPollChoiceException'");
			}
			RidlTag tag = reader.getTag();
			int id = -1;
			if (tag.hasId()) {
				id = tag.getId();
				id = ridlFieldIndex(id);
			}
			else {
				id = ridlFieldIndex(tag.getName());
			}
			switch (id) {
			case 0:
				// The wire carries a long, and the cast narrows it to int, so a value outside the
				// int range wraps; for example 4294967297 becomes 1.
				if (reader.isLong()) {
					setChoiceId((int) reader.getLongValue());
				}
				else if (reader.isNull()) {
					// A null value is consumed and leaves the field and its flag unchanged.
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting int for InvalidPollChoiceException.choiceId");
				}
				break;
			case 1:
				if (reader.isLong()) {
					setPollId((int) reader.getLongValue());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting int for InvalidPollChoiceException.pollId");
				}
				break;
			case 2:
				if (reader.isString()) {
					setThreadId(reader.getStringValue());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting string for InvalidPollChoiceException.threadId");
				}
				break;
			default:
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				// Any value type is accepted here and kept with its tag for re-emission by write.
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		// Consumes the struct-end token before validate.
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();

		// Fields go out in the order threadId, pollId, choiceId, each by name; the ints are
		// widened to long for writeLong.
		if (mThreadId != null && $fieldIsSet[2] == true) {
			writer.writeTag($NAME_THREADID);
			writer.writeString(mThreadId);
		}

		if ($fieldIsSet[1] == true) {
			writer.writeTag($NAME_POLLID);
			writer.writeLong(mPollId);
		}

		if ($fieldIsSet[0] == true) {
			writer.writeTag($NAME_CHOICEID);
			writer.writeLong(mChoiceId);
		}

		if ($unknownFields != null) {
			for (UnknownField unknown : $unknownFields) {
				unknown.write(writer);
			}
		}

		writer.writeStructEnd();
	}
}
