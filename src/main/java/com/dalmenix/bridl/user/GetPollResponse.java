/*
 * Holds a response carrying one required poll and an optional list of poll votes, and moves it
 * between three forms: the ridl wire protocol through read and write, an Android Parcel through
 * writeToParcel and CREATOR, and deep copies through the copy constructor. Each field has a slot
 * in the $fieldIsSet array. The setters, unsetters and readers keep that slot in step with the
 * value. validate checks the poll slot at the end of read and at the start of write. Tags that
 * read does not map to a field are kept in $unknownFields and written back after the known fields,
 * so they survive a read-write round trip.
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

public class GetPollResponse extends RidlValueBase implements Parcelable {

	private static final String $NAME_POLL = "poll";
	private static final String $NAME_VOTES = "votes";
	
	/**
	 * Slot positions in $fieldIsSet. Read's switch matches them against ridlFieldIndex, and the
	 * setters index the array directly with the same numbers.
	 */
	private static final int $INDEX_POLL = 0;
	private static final int $INDEX_VOTES = 1;

	public GetPollResponse() {
		super();
	}

    /**
     * Reads the values in the exact order writeToParcel writes them: flag array, poll, then votes.
     * Changing either order misaligns every field. Unknown fields are not in the parcel, so this
     * path does not carry them.
     */
    private GetPollResponse(Parcel in) {
		ClassLoader cl = GetPollResponse.class.getClassLoader();
    	
		$fieldIsSet = (boolean[])in.readValue(cl);
    	
		mPoll = (Poll)in.readValue(cl);
    	mVotes = (List<PollVote>)in.readValue(cl);
    }
	
	/**
	 * Deep copy. The flags are copied element by element into this object's own array, and the
	 * unknown fields and the poll are copied. Votes are rebuilt into a new ArrayList with null
	 * entries dropped, so a list [a, null, b] copies as [a', b'].
	 */
	public GetPollResponse(GetPollResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField tmpValue0 : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(tmpValue0));
			}
		}
		
		if (that.mPoll != null) {
			this.mPoll = that.mPoll.copy();
		}
		if (that.mVotes != null) {
			List<PollVote> tmpList0 = new ArrayList<PollVote>();
			for (PollVote tmpValue0 : that.mVotes) {
				if (tmpValue0 != null) {
					tmpList0.add(tmpValue0.copy());
				}
			}
			
			this.mVotes = tmpList0;
		}
	}

	public GetPollResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		this.read(reader);
	}
	
	public static GetPollResponse init() {
		return new GetPollResponse();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new GetPollResponse(this);
	}

	public GetPollResponse copy() {
		return new GetPollResponse(this);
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
		return "GetPollResponse";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.GetPollResponse";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		
		out.writeValue(mPoll);
		out.writeValue(mVotes);
	}

	/**
	 * Always returns -1, so any tag that carries a numeric id lands in read's default branch and
	 * is kept as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	/**
	 * The first character picks at most one candidate name, and a full equals then confirms it.
	 * For example, "votes" gives 1, while "vote" or "polls" gives -1 because equals fails. Null or
	 * empty names return -1 before any character is read.
	 */
	private static int ridlFieldIndex(String name) {
		int retValue = -1;

		if (name == null || name.length() == 0) {
			return retValue;
		}
		
		switch (name.charAt(0)) {
			case 'p':
				if ($NAME_POLL.equals(name)) {
					retValue = $INDEX_POLL;
				}
				break;
			case 'v':
				if ($NAME_VOTES.equals(name)) {
					retValue = $INDEX_VOTES;
				}
				break;
			default:
				break;
		}

		return retValue;
	}
	
	public static final Parcelable.Creator<GetPollResponse> CREATOR = new Parcelable.Creator<GetPollResponse>() {
        public GetPollResponse createFromParcel(Parcel in) {
            return new GetPollResponse(in);
        }

        public GetPollResponse[] newArray(int size) {
            return new GetPollResponse[size];
        }
    };

    public static RidlValueFactory<GetPollResponse> ridlFactory() {
	 	return new $Factory();
    }
    
 	/**
 	 * Passing null clears the set flag as well as the value, so validate then rejects the object.
 	 */
 	public GetPollResponse setPoll(Poll poll) {

		this.mPoll = poll;
		this.$fieldIsSet[0] = (this.mPoll != null);

		return this;
	}

	public Poll getPoll() {
		return this.mPoll;
	}

	/**
	 * Clears both flag and value, after which validate and write both throw until a poll is set
	 * again.
	 */
	public void fieldUnsetPoll() {
		this.$fieldIsSet[0] = false;
		this.mPoll = null;
	}

	public boolean fieldIsSetPoll() {
		return this.$fieldIsSet[0];
	}

 	public GetPollResponse setVotes(List<PollVote> votes) {

		this.mVotes = votes;
		this.$fieldIsSet[1] = (this.mVotes != null);

		return this;
	}

	public List<PollVote> getVotes() {
		return this.mVotes;
	}

	public void fieldUnsetVotes() {
		this.$fieldIsSet[1] = false;
		this.mVotes = null;
	}

	public boolean fieldIsSetVotes() {
		return this.$fieldIsSet[1];
	}

	/**
	 * Expects the reader at a struct begin and consumes it, then handles tag/value pairs until
	 * struct end. Fields may arrive in any order, and a later tag for the same field replaces the
	 * earlier value. An explicit null value is consumed and leaves the field as it was. After the
	 * struct end is consumed, validate throws if no poll was read.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		
		RidlTag tag;
		int fieldIndex;

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'GetPollResponse'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'GetPollResponse'");
			}
			tag = reader.getTag();
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch(fieldIndex) {
				case GetPollResponse.$INDEX_VOTES:

					if (reader.isListBegin()) {

						reader.consume();
						// The announced size only presizes the list. The loop runs until the list
						// end token, so a size of 0 or a negative size still reads every element.
						// Null elements are skipped, so the result can be shorter than announced.
						int listSize0 = reader.getListSize();
						List<PollVote> tmp0 = new ArrayList<PollVote>(listSize0 > 0 ? listSize0 : 0);

						while (!reader.isListEnd()) {
							if (reader.isStructBegin()) {

								PollVote tmp1 = new PollVote();
								tmp1.read(reader);
								tmp0.add(tmp1);
							} else if (reader.isNull()) {
								reader.consume();
							} else {
								throw new RidlProtocolException("expecting PollVote for GetPollResponse.votes");
							}
						}
						this.setVotes(tmp0);
						// Consumes the list end token that stopped the loop.
						reader.consume();
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting list<PollVote> for GetPollResponse.votes");
					}
					break;
				case GetPollResponse.$INDEX_POLL:

					if (reader.isStructBegin()) {

						// The nested read consumes the whole Poll struct itself, including the
						// begin token checked above, so no consume is needed here.
						Poll tmp0 = new Poll();
						tmp0.read(reader);
						this.setPoll(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting Poll for GetPollResponse.poll");
					}
					break;
				default:
					
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					// RidlAnyValue.readValue takes the value that follows the tag, whatever its
					// type, so parsing resumes at the next tag.
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		reader.consume();
		this.validate();
	}

	/**
	 * Validates first, so a missing poll throws before anything reaches the writer. The poll is
	 * written without a check because validate has required its flag. Votes are written only when
	 * present, and unknown fields follow the known ones.
	 */
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {

		this.validate();

		writer.writeStructBegin();

			writer.writeTag($NAME_POLL);
			this.mPoll.write(writer);

		if (this.mVotes != null && this.$fieldIsSet[1]) {
			
			writer.writeTag($NAME_VOTES);
			// Counts the non-null votes first so the size given to writeListBegin matches the
			// elements written. With [a, null, b], the header says 2 and two structs follow.
			int tmpSize0 = 0;
			for (PollVote tmp0 : this.mVotes) {
				if (tmp0 != null) {
					tmpSize0++;
				}
			}
			writer.writeListBegin(tmpSize0);
			for (PollVote tmp0 : this.mVotes) {
				if (tmp0 != null) {
					tmp0.write(writer);
				}
			}
			writer.writeListEnd();
		}

		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		
		if (!this.$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'poll' for struct 'GetPollResponse' is unset");
		}
		
	}

	private Poll mPoll;
	private List<PollVote> mVotes;

	/**
	 * One flag per field, indexed by the $INDEX constants: 0 is poll and 1 is votes.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	/**
	 * Stays null until read meets the first unrecognised tag. Every user of this field checks for
	 * null.
	 */
	private List<UnknownField> $unknownFields;

	private static class $Factory implements RidlValueFactory<GetPollResponse> {
		public GetPollResponse getValue() throws RidlProtocolException {
			return GetPollResponse.init();
		}
	}

}
