/*
 * Holds a share request and moves it through the Ridl protocol and Android Parcels. Thread id and
 * share-with list are required; sequence numbers, poll id, text and two boolean switches are
 * optional. Each field has a flag slot. The setters raise it, `validate` checks the two required
 * slots, and `write` emits an optional field only when its flag is raised. `read` consumes one
 * struct, routes each tag through `ridlFieldIndex`, stores anything unrecognised as an unknown
 * field and validates at the end.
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

/**
 * Request object for sharing a photo or poll.
 */
public class ShareRequest extends RidlValueBase implements Parcelable
{
	/**
	 * Holds eight flags, one per field, addressed by the `$INDEX_` constants. For example, slot 7
	 * is threadId and slot 0 is attachmentSeqNum.
	 */
	private boolean[] $fieldIsSet = new boolean[8];
	private List<UnknownField> $unknownFields;
	private String mThreadId;
	private List<String> mShareWith;
	private int mSeqNum;
	private int mAttachmentSeqNum;
	private int mPollId;
	private String mText;
	private boolean mIncludeCaption;
	private boolean mIncludeLocation;

	// Default constructor
	public ShareRequest()
	{
		// Both booleans start true but their flags stay false. Getters therefore return true, yet
		// `write` omits both fields until a setter or `read` raises the flags.
		mIncludeCaption = true;
		mIncludeLocation = true;
	}

	/**
	 * Reads in the same order as `writeToParcel`. The int and boolean fields are unboxed from the
	 * wrapper objects that `writeValue` stored. Unknown fields are not carried.
	 */
	private ShareRequest(Parcel in)
	{
		ClassLoader cl = ShareRequest.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mThreadId = (String)in.readValue(cl);
		// An unchecked cast: the element type is not verified when the list is read back from the
		// parcel.
		mShareWith = (List<String>)in.readValue(cl);
		mSeqNum = (Integer)in.readValue(cl);
		mAttachmentSeqNum = (Integer)in.readValue(cl);
		mPollId = (Integer)in.readValue(cl);
		mText = (String)in.readValue(cl);
		mIncludeCaption = (Boolean)in.readValue(cl);
		mIncludeLocation = (Boolean)in.readValue(cl);
	}

	// Copy constructor
	public ShareRequest(ShareRequest that)
	{
		// Copies every flag into the fresh array created by the field initializer.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null)
		{
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields)
				$unknownFields.add(new UnknownField(uf));
		}

		// Strings are immutable, so sharing the reference is enough.
		mThreadId = that.mThreadId;

		// Builds a new ArrayList, so adding to or removing from one instance's list does not
		// affect the other. The element strings are shared.
		if (that.mShareWith != null)
		{
			// recreate list object from original
			List<String> tmpList0 = new ArrayList<String>();

			for (String tmpValue0: that.mShareWith)
				tmpList0.add(tmpValue0);

			// assign list object to field
			mShareWith = tmpList0;
		}

		mSeqNum = that.mSeqNum;

		mAttachmentSeqNum = that.mAttachmentSeqNum;

		mPollId = that.mPollId;

		mText = that.mText;

		mIncludeCaption = that.mIncludeCaption;

		mIncludeLocation = that.mIncludeLocation;
	}

	// Construct from protocol reader
	public ShareRequest(RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	// Construct default value
	public static ShareRequest init()
	{
		return new ShareRequest();
	}

	// Copy instance
	@Override
	public RidlValue ridlCopy()
	{
		return new ShareRequest(this);
	}

	// Copy instance (specific type)
	public ShareRequest copy()
	{
		return new ShareRequest(this);
	}

	// Return unknown fields
	public List<UnknownField> unknownFields()
	{
		return $unknownFields;
	}

	@Override
	public String ridlNamespace()
	{
		return "user";
	}

	@Override
	public String ridlShortTypeName()
	{
		return "ShareRequest";
	}

	@Override
	public String ridlTypeName()
	{
		return "user.ShareRequest";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i)
	{
		// field isset flags
		out.writeValue($fieldIsSet);

		// field values
		out.writeValue(mThreadId);
		out.writeValue(mShareWith);
		out.writeValue(mSeqNum);
		out.writeValue(mAttachmentSeqNum);
		out.writeValue(mPollId);
		out.writeValue(mText);
		out.writeValue(mIncludeCaption);
		out.writeValue(mIncludeLocation);
	}

	private static final String $NAME_THREADID = "threadId";
	private static final String $NAME_SHAREWITH = "shareWith";
	private static final String $NAME_SEQNUM = "seqNum";
	private static final String $NAME_ATTACHMENTSEQNUM = "attachmentSeqNum";
	private static final String $NAME_POLLID = "pollId";
	private static final String $NAME_TEXT = "text";
	private static final String $NAME_INCLUDECAPTION = "includeCaption";
	private static final String $NAME_INCLUDELOCATION = "includeLocation";

	/**
	 * These are flag-array slots, not wire ids. Names are mapped to them by `ridlFieldIndex`.
	 */
	private static final int $INDEX_THREADID = 7;
	private static final int $INDEX_SHAREWITH = 5;
	private static final int $INDEX_SEQNUM = 4;
	private static final int $INDEX_ATTACHMENTSEQNUM = 0;
	private static final int $INDEX_POLLID = 3;
	private static final int $INDEX_TEXT = 6;
	private static final int $INDEX_INCLUDECAPTION = 1;
	private static final int $INDEX_INCLUDELOCATION = 2;

	/**
	 * Switches on the first character and then compares each candidate. For example, "seqNum" hits
	 * 's', fails "shareWith", matches and returns 4. "includeLocation" returns 2, and an unmatched
	 * or empty name returns -1.
	 */
	private static int ridlFieldIndex(String name)
	{
		if (name != null && name.length() != 0)
		{
			switch (name.charAt(0))
			{
				case 't':
					if (name.equals($NAME_THREADID))
						return $INDEX_THREADID;
					if (name.equals($NAME_TEXT))
						return $INDEX_TEXT;
					break;
				case 's':
					if (name.equals($NAME_SHAREWITH))
						return $INDEX_SHAREWITH;
					if (name.equals($NAME_SEQNUM))
						return $INDEX_SEQNUM;
					break;
				case 'a':
					if (name.equals($NAME_ATTACHMENTSEQNUM))
						return $INDEX_ATTACHMENTSEQNUM;
					break;
				case 'p':
					if (name.equals($NAME_POLLID))
						return $INDEX_POLLID;
					break;
				case 'i':
					if (name.equals($NAME_INCLUDECAPTION))
						return $INDEX_INCLUDECAPTION;
					if (name.equals($NAME_INCLUDELOCATION))
						return $INDEX_INCLUDELOCATION;
					break;
			}
		}

		return -1;
	}

	private static int ridlFieldIndex(int id)
	{
		// Numeric ids always yield -1, so an id-tagged field is stored as unknown rather than
		// assigned.
		return -1;
	}

	// return factory
	public static RidlValueFactory<ShareRequest> ridlFactory()
	{
		return new $Factory();
	}

	// define accessors

	public ShareRequest setThreadId(String value)
	{
		mThreadId = value;
		// A null value leaves the flag false, so `validate` will report threadId as unset.
		$fieldIsSet[$INDEX_THREADID] = mThreadId != null;
		return this;
	}

	public String getThreadId()
	{
		return mThreadId;
	}

	public void fieldUnsetThreadId()
	{
		$fieldIsSet[$INDEX_THREADID] = false;
		mThreadId = null;
	}

	public boolean fieldIsSetThreadId()
	{
		return $fieldIsSet[$INDEX_THREADID];
	}

	public ShareRequest setShareWith(List<String> value)
	{
		mShareWith = value;
		$fieldIsSet[$INDEX_SHAREWITH] = mShareWith != null;
		return this;
	}

	public List<String> getShareWith()
	{
		return mShareWith;
	}

	public void fieldUnsetShareWith()
	{
		$fieldIsSet[$INDEX_SHAREWITH] = false;
		mShareWith = null;
	}

	public boolean fieldIsSetShareWith()
	{
		return $fieldIsSet[$INDEX_SHAREWITH];
	}

	public ShareRequest setSeqNum(int value)
	{
		mSeqNum = value;
		// Primitive setters always raise the flag, even for 0, so an explicit zero is written
		// while an unset field is skipped.
		$fieldIsSet[$INDEX_SEQNUM] = true;
		return this;
	}

	public int getSeqNum()
	{
		return mSeqNum;
	}

	public void fieldUnsetSeqNum()
	{
		$fieldIsSet[$INDEX_SEQNUM] = false;
		// Clearing resets the value to 0 as well as the flag.
		mSeqNum = 0;
	}

	public boolean fieldIsSetSeqNum()
	{
		return $fieldIsSet[$INDEX_SEQNUM];
	}

	public ShareRequest setAttachmentSeqNum(int value)
	{
		mAttachmentSeqNum = value;
		$fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = true;
		return this;
	}

	public int getAttachmentSeqNum()
	{
		return mAttachmentSeqNum;
	}

	public void fieldUnsetAttachmentSeqNum()
	{
		$fieldIsSet[$INDEX_ATTACHMENTSEQNUM] = false;
		mAttachmentSeqNum = 0;
	}

	public boolean fieldIsSetAttachmentSeqNum()
	{
		return $fieldIsSet[$INDEX_ATTACHMENTSEQNUM];
	}

	public ShareRequest setPollId(int value)
	{
		mPollId = value;
		$fieldIsSet[$INDEX_POLLID] = true;
		return this;
	}

	public int getPollId()
	{
		return mPollId;
	}

	public void fieldUnsetPollId()
	{
		$fieldIsSet[$INDEX_POLLID] = false;
		mPollId = 0;
	}

	public boolean fieldIsSetPollId()
	{
		return $fieldIsSet[$INDEX_POLLID];
	}

	public ShareRequest setText(String value)
	{
		mText = value;
		$fieldIsSet[$INDEX_TEXT] = mText != null;
		return this;
	}

	public String getText()
	{
		return mText;
	}

	public void fieldUnsetText()
	{
		$fieldIsSet[$INDEX_TEXT] = false;
		mText = null;
	}

	public boolean fieldIsSetText()
	{
		return $fieldIsSet[$INDEX_TEXT];
	}

	public ShareRequest setIncludeCaption(boolean value)
	{
		mIncludeCaption = value;
		$fieldIsSet[$INDEX_INCLUDECAPTION] = true;
		return this;
	}

	public boolean isIncludeCaption()
	{
		return mIncludeCaption;
	}

	public void fieldUnsetIncludeCaption()
	{
		$fieldIsSet[$INDEX_INCLUDECAPTION] = false;
		// Clearing writes false, not the constructor's initial true.
		mIncludeCaption = false;
	}

	public boolean fieldIsSetIncludeCaption()
	{
		return $fieldIsSet[$INDEX_INCLUDECAPTION];
	}

	public ShareRequest setIncludeLocation(boolean value)
	{
		mIncludeLocation = value;
		$fieldIsSet[$INDEX_INCLUDELOCATION] = true;
		return this;
	}

	public boolean isIncludeLocation()
	{
		return mIncludeLocation;
	}

	public void fieldUnsetIncludeLocation()
	{
		$fieldIsSet[$INDEX_INCLUDELOCATION] = false;
		mIncludeLocation = false;
	}

	public boolean fieldIsSetIncludeLocation()
	{
		return $fieldIsSet[$INDEX_INCLUDELOCATION];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException
	{
		RidlTag tag;
		int index;

		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'ShareRequest'");

		reader.consume(); // begin struct

		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'ShareRequest'");

			tag = reader.getTag();

			// convert the fid or name to an index
			if (tag.hasId())
				index = ridlFieldIndex(tag.getId());
			else
				index = ridlFieldIndex(tag.getName());

			switch (index)
			{
				case $INDEX_THREADID:
					// A null value is consumed and leaves the field and its flag as they were. Any
					// other non-string value throws.
					if (reader.isString())
						setThreadId(reader.getStringValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting string for ShareRequest.threadId");
					else
						reader.consume();
					break;
				case $INDEX_SHAREWITH:
					if (reader.isListBegin())
					{
						// allocate temp
						List<String> tmp0;

						reader.consume(); // begin list
						// read new value into tmp
						int size0 = reader.getListSize();
						if(size0 <= 0) size0 = 0;
						tmp0 = new ArrayList<String>(size0);

						while (!reader.isListEnd())
						{
							// Null elements are consumed and dropped, so a wire list of "a", null,
							// "b" becomes ["a", "b"].
							if (reader.isString())
								tmp0.add(reader.getStringValue());
							else if (!reader.isNull())
								throw new RidlProtocolException("expecting string for ShareRequest.shareWith");
							else
								reader.consume();
						}

						// Assigned only after every element has been read, so a bad element throws
						// and leaves the previous list in place.
						setShareWith(tmp0);
						reader.consume(); // end list
					}
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting list<string> for ShareRequest.shareWith");
					else
						reader.consume();
					break;
				case $INDEX_SEQNUM:
					// The long is narrowed to int, which keeps its low 32 bits. For example,
					// 4294967297 becomes 1.
					if (reader.isLong())
						setSeqNum((int)reader.getLongValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting int for ShareRequest.seqNum");
					else
						reader.consume();
					break;
				case $INDEX_ATTACHMENTSEQNUM:
					if (reader.isLong())
						setAttachmentSeqNum((int)reader.getLongValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting int for ShareRequest.attachmentSeqNum");
					else
						reader.consume();
					break;
				case $INDEX_POLLID:
					if (reader.isLong())
						setPollId((int)reader.getLongValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting int for ShareRequest.pollId");
					else
						reader.consume();
					break;
				case $INDEX_TEXT:
					if (reader.isString())
						setText(reader.getStringValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting string for ShareRequest.text");
					else
						reader.consume();
					break;
				case $INDEX_INCLUDECAPTION:
					if (reader.isBoolean())
						setIncludeCaption(reader.getBooleanValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting boolean for ShareRequest.includeCaption");
					else
						reader.consume();
					break;
				case $INDEX_INCLUDELOCATION:
					if (reader.isBoolean())
						setIncludeLocation(reader.getBooleanValue());
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting boolean for ShareRequest.includeLocation");
					else
						reader.consume();
					break;

				// Falls through for unmapped names and for every id-tagged field. `readValue`
				// consumes the value so the loop can move on.
				default: // unknown field
					if ($unknownFields == null)
						$unknownFields = new ArrayList<UnknownField>();

					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}

		reader.consume(); // consume struct end

		// Runs after the struct end is consumed, so a stream missing threadId or shareWith is read
		// fully before it throws.
		validate(); // now validate
	}

	/**
	 * Writes the struct to a protocol writer. The struct will be validated and
	 * if it's not valid, an exception will be thrown and the struct will not be
	 * written.
	 */
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException
	{
		// first validate
		validate();

		// write into the protocol
		writer.writeStructBegin();
		// mThreadId cannot be null if valid
		writer.writeTag($NAME_THREADID);
		// `validate` has confirmed that both required flags are raised, and their setters raise
		// those flags only for non-null values.
		writer.writeString(mThreadId);
		// mShareWith cannot be null if valid
		writer.writeTag($NAME_SHAREWITH);
		// The element count is written ahead of the elements and must match what the loop then
		// emits.
		writer.writeListBegin(mShareWith.size());
		for (String tmp0: mShareWith)
			writer.writeString(tmp0);
		writer.writeListEnd();
		// Each optional number is emitted only when its flag is raised, so a value of 0 from an
		// unset field never reaches the wire.
		if ($fieldIsSet[$INDEX_SEQNUM])
		{
			writer.writeTag($NAME_SEQNUM);
			writer.writeLong(mSeqNum);
		}
		if ($fieldIsSet[$INDEX_ATTACHMENTSEQNUM])
		{
			writer.writeTag($NAME_ATTACHMENTSEQNUM);
			writer.writeLong(mAttachmentSeqNum);
		}
		if ($fieldIsSet[$INDEX_POLLID])
		{
			writer.writeTag($NAME_POLLID);
			writer.writeLong(mPollId);
		}
		// Text needs both a non-null value and a raised flag.
		if (mText != null && $fieldIsSet[$INDEX_TEXT])
		{
			writer.writeTag($NAME_TEXT);
			writer.writeString(mText);
		}
		if ($fieldIsSet[$INDEX_INCLUDECAPTION])
		{
			writer.writeTag($NAME_INCLUDECAPTION);
			writer.writeBoolean(mIncludeCaption);
		}
		if ($fieldIsSet[$INDEX_INCLUDELOCATION])
		{
			writer.writeTag($NAME_INCLUDELOCATION);
			writer.writeBoolean(mIncludeLocation);
		}
		if ($unknownFields != null)
		{
			for (UnknownField field: $unknownFields)
				field.write(writer);
		}
		writer.writeStructEnd();
	}

	/**
	 * Validates the struct and throws an exception with a detailed message.
	 */
	public void validate() throws RidlProtocolException
	{
		// Checks threadId first, so if both required fields are missing the message names
		// threadId.
		if (!$fieldIsSet[$INDEX_THREADID])
			throw new RidlProtocolException("Required field 'threadId' for struct 'ShareRequest' is unset");
		if (!$fieldIsSet[$INDEX_SHAREWITH])
			throw new RidlProtocolException("Required field 'shareWith' for struct 'ShareRequest' is unset");
	}

	public static final Parcelable.Creator<ShareRequest> CREATOR = new Parcelable.Creator<ShareRequest>()
	{
		@Override
		public ShareRequest createFromParcel(Parcel in)
		{
			return new ShareRequest(in);
		}

		@Override
		public ShareRequest[] newArray(int size)
		{
			return new ShareRequest[size];
		}
	};

	/**
	 * Factory for getting default value
	 */
	private static class $Factory implements RidlValueFactory<ShareRequest>
	{
		@Override
		public ShareRequest getValue() throws RidlProtocolException
		{
			return ShareRequest.init();
		}
	}
}
