/*
 * Holds one page of polls: an optional list of polls, the id of the last poll, and a flag saying
 * whether more exist. It converts this to and from the ridl wire protocol, an Android Parcel, and
 * deep copies. All three fields are optional and validate checks nothing, so read accepts an empty
 * struct and write emits only fields whose $fieldIsSet slot is on. Primitive fields cannot be
 * null, so their setters mark the slot for any value and their unsetters reset the value to 0 or
 * false. Unknown tags are kept and written back after the known fields.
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

public class GetPollsResponse extends RidlValueBase implements Parcelable {

	private static final String $NAME_HASMORE = "hasMore";
	private static final String $NAME_LASTPOLLID = "lastPollId";
	private static final String $NAME_POLLS = "polls";
	
	/**
	 * Slots in $fieldIsSet are 0 for hasMore, 1 for lastPollId and 2 for polls. The setters, write
	 * and read's switch all use these positions.
	 */
	private static final int $INDEX_HASMORE = 0;
	private static final int $INDEX_LASTPOLLID = 1;
	private static final int $INDEX_POLLS = 2;

	public GetPollsResponse() {
		super();
	}

    /**
     * Reads in writeToParcel's order: flags, polls, last poll id, then has-more. The primitives
     * come back boxed and are unboxed on assignment.
     */
    private GetPollsResponse(Parcel in) {
		ClassLoader cl = GetPollsResponse.class.getClassLoader();
    	
		$fieldIsSet = (boolean[])in.readValue(cl);
    	
		mPolls = (List<Poll>)in.readValue(cl);
    	mLastPollId = (Integer)in.readValue(cl);
    	mHasMore = (Boolean)in.readValue(cl);
    }
	
	/**
	 * Polls are rebuilt as a new list of copies with null entries dropped. The two primitives are
	 * copied by value.
	 */
	public GetPollsResponse(GetPollsResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField tmpValue0 : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(tmpValue0));
			}
		}
		
		if (that.mPolls != null) {
			List<Poll> tmpList0 = new ArrayList<Poll>();
			for (Poll tmpValue0 : that.mPolls) {
				if (tmpValue0 != null) {
					tmpList0.add(tmpValue0.copy());
				}
			}
			
			this.mPolls = tmpList0;
		}
		this.mLastPollId = that.mLastPollId;
		this.mHasMore = that.mHasMore;
	}

	public GetPollsResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		this.read(reader);
	}
	
	public static GetPollsResponse init() {
		return new GetPollsResponse();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new GetPollsResponse(this);
	}

	public GetPollsResponse copy() {
		return new GetPollsResponse(this);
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
		return "GetPollsResponse";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.GetPollsResponse";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		
		out.writeValue(mPolls);
		out.writeValue(mLastPollId);
		out.writeValue(mHasMore);
	}

	/**
	 * Always returns -1, so tags with a numeric id go to read's unknown-field branch.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	/**
	 * The first letter selects one candidate and a full equals confirms it. "lastPollId" gives 1,
	 * "lastPoll" gives -1, and a null or empty name gives -1.
	 */
	private static int ridlFieldIndex(String name) {
		int retValue = -1;

		if (name == null || name.length() == 0) {
			return retValue;
		}
		
		switch (name.charAt(0)) {
			case 'h':
				if ($NAME_HASMORE.equals(name)) {
					retValue = $INDEX_HASMORE;
				}
				break;
			case 'l':
				if ($NAME_LASTPOLLID.equals(name)) {
					retValue = $INDEX_LASTPOLLID;
				}
				break;
			case 'p':
				if ($NAME_POLLS.equals(name)) {
					retValue = $INDEX_POLLS;
				}
				break;
			default:
				break;
		}

		return retValue;
	}
	
	public static final Parcelable.Creator<GetPollsResponse> CREATOR = new Parcelable.Creator<GetPollsResponse>() {
        public GetPollsResponse createFromParcel(Parcel in) {
            return new GetPollsResponse(in);
        }

        public GetPollsResponse[] newArray(int size) {
            return new GetPollsResponse[size];
        }
    };

    public static RidlValueFactory<GetPollsResponse> ridlFactory() {
	 	return new $Factory();
    }
    
 	/**
 	 * A null list clears the polls flag, so write then omits the polls tag entirely.
 	 */
 	public GetPollsResponse setPolls(List<Poll> polls) {

		this.mPolls = polls;
		this.$fieldIsSet[2] = (this.mPolls != null);

		return this;
	}

	public List<Poll> getPolls() {
		return this.mPolls;
	}

	public void fieldUnsetPolls() {
		this.$fieldIsSet[2] = false;
		this.mPolls = null;
	}

	public boolean fieldIsSetPolls() {
		return this.$fieldIsSet[2];
	}

 	/**
 	 * Marks the slot even for 0, so a set 0 is written, while an unset field is not written at
 	 * all.
 	 */
 	public GetPollsResponse setLastPollId(int lastPollId) {

		this.mLastPollId = lastPollId;
		this.$fieldIsSet[1] = true;

		return this;
	}

	public int getLastPollId() {
		return this.mLastPollId;
	}

	/**
	 * Resets the value to 0 along with clearing the flag, so the getter cannot tell unset from 0;
	 * use fieldIsSetLastPollId for that.
	 */
	public void fieldUnsetLastPollId() {
		this.$fieldIsSet[1] = false;
		this.mLastPollId = 0;
	}

	public boolean fieldIsSetLastPollId() {
		return this.$fieldIsSet[1];
	}

 	public GetPollsResponse setHasMore(boolean hasMore) {

		this.mHasMore = hasMore;
		this.$fieldIsSet[0] = true;

		return this;
	}

	public boolean isHasMore() {
		return this.mHasMore;
	}

	/**
	 * Resets to false and clears the flag, so isHasMore alone cannot distinguish unset from false.
	 */
	public void fieldUnsetHasMore() {
		this.$fieldIsSet[0] = false;
		this.mHasMore = false;
	}

	public boolean fieldIsSetHasMore() {
		return this.$fieldIsSet[0];
	}

	/**
	 * Reads tag/value pairs until struct end, in any order. Null values are consumed and leave
	 * their field untouched, and unknown or id-tagged entries are kept. validate is empty here, so
	 * any subset of fields is accepted.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		
		RidlTag tag;
		int fieldIndex;

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'GetPollsResponse'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'GetPollsResponse'");
			}
			tag = reader.getTag();
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch(fieldIndex) {
				case GetPollsResponse.$INDEX_HASMORE:

					if (reader.isBoolean()) {

						boolean tmp0 = reader.getBooleanValue();
						this.setHasMore(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting boolean for GetPollsResponse.hasMore");
					}
					break;
				case GetPollsResponse.$INDEX_LASTPOLLID:

					if (reader.isLong()) {

						// The wire carries a long, and the cast narrows it to int by keeping only
						// the low 32 bits. For example, 4294967297 becomes 1.
						int tmp0 = (int)reader.getLongValue();
						this.setLastPollId(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting int for GetPollsResponse.lastPollId");
					}
					break;
				case GetPollsResponse.$INDEX_POLLS:

					if (reader.isListBegin()) {

						reader.consume();
						// The size only presizes the list. Elements are read until the list end,
						// and null elements are skipped.
						int listSize0 = reader.getListSize();
						List<Poll> tmp0 = new ArrayList<Poll>(listSize0 > 0 ? listSize0 : 0);

						while (!reader.isListEnd()) {
							if (reader.isStructBegin()) {

								Poll tmp1 = new Poll();
								tmp1.read(reader);
								tmp0.add(tmp1);
							} else if (reader.isNull()) {
								reader.consume();
							} else {
								throw new RidlProtocolException("expecting Poll for GetPollsResponse.polls");
							}
						}
						this.setPolls(tmp0);
						// Consumes the list end token that stopped the loop.
						reader.consume();
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting list<Poll> for GetPollsResponse.polls");
					}
					break;
				default:
					
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {

		this.validate();

		writer.writeStructBegin();

		// The header size is mPolls.size(), and each element's write is called in list order.
		if (this.mPolls != null && this.$fieldIsSet[2]) {
			
			writer.writeTag($NAME_POLLS);
			writer.writeListBegin(this.mPolls.size());
			for (Poll tmp0 : this.mPolls) {
				tmp0.write(writer);
			}
			writer.writeListEnd();
		}

		// Primitive fields are gated only by their flag, since their values cannot be null.
		if (this.$fieldIsSet[1]) {
			
			writer.writeTag($NAME_LASTPOLLID);
			writer.writeLong(this.mLastPollId);
		}

		if (this.$fieldIsSet[0]) {
			
			writer.writeTag($NAME_HASMORE);
			writer.writeBoolean(this.mHasMore);
		}

		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		
	}

	/**
	 * These default to null, 0 and false until set. The flags, not these values, tell whether a
	 * field was received.
	 */
	private List<Poll> mPolls;
	private int mLastPollId;
	private boolean mHasMore;

	/**
	 * One flag per field, sized for the three $INDEX slots.
	 */
	private boolean[] $fieldIsSet = new boolean[3];
	private List<UnknownField> $unknownFields;

	private static class $Factory implements RidlValueFactory<GetPollsResponse> {
		public GetPollsResponse getValue() throws RidlProtocolException {
			return GetPollsResponse.init();
		}
	}

}
