/*
 * Holds a request for polls that needs a thread id string and a cursor, and converts it to and
 * from the ridl wire protocol, an Android Parcel, and deep copies. The setters and unsetters keep
 * each field's slot in $fieldIsSet in step with its value. validate demands both slots at the end
 * of read and before write, so only a request with both fields set is written or accepted.
 * Unrecognised tags read from the wire are kept in $unknownFields and written again after the
 * known fields.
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

public class GetPollsRequest extends RidlValueBase implements Parcelable {

	private static final String $NAME_THREADID = "threadId";
	private static final String $NAME_CURSOR = "cursor";
	
	/**
	 * The slot numbers are not in declaration order: cursor is 0 and threadId is 1. The setters,
	 * validate and read's switch all use these numbers.
	 */
	private static final int $INDEX_THREADID = 1;
	private static final int $INDEX_CURSOR = 0;

	public GetPollsRequest() {
		super();
	}

    /**
     * Reads the flags, the thread id, then the cursor, which is the same order writeToParcel
     * writes them. Unknown fields are not carried through a parcel.
     */
    private GetPollsRequest(Parcel in) {
		ClassLoader cl = GetPollsRequest.class.getClassLoader();
    	
		$fieldIsSet = (boolean[])in.readValue(cl);
    	
		mThreadId = (String)in.readValue(cl);
    	mCursor = (PollsCursor)in.readValue(cl);
    }
	
	/**
	 * The thread id String is shared because Strings are immutable. The cursor and each unknown
	 * field are copied into new objects.
	 */
	public GetPollsRequest(GetPollsRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField tmpValue0 : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(tmpValue0));
			}
		}
		
		this.mThreadId = that.mThreadId;
		if (that.mCursor != null) {
			this.mCursor = that.mCursor.copy();
		}
	}

	public GetPollsRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		this.read(reader);
	}
	
	public static GetPollsRequest init() {
		return new GetPollsRequest();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new GetPollsRequest(this);
	}

	public GetPollsRequest copy() {
		return new GetPollsRequest(this);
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
		return "GetPollsRequest";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.GetPollsRequest";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		
		out.writeValue(mThreadId);
		out.writeValue(mCursor);
	}

	/**
	 * Always returns -1, so read keeps any tag carrying a numeric id as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	/**
	 * For example, "cursor" selects the 'c' branch and equals confirms it, giving 0. "count" also
	 * selects 'c' but fails equals, giving -1.
	 */
	private static int ridlFieldIndex(String name) {
		int retValue = -1;

		if (name == null || name.length() == 0) {
			return retValue;
		}
		
		switch (name.charAt(0)) {
			case 'c':
				if ($NAME_CURSOR.equals(name)) {
					retValue = $INDEX_CURSOR;
				}
				break;
			case 't':
				if ($NAME_THREADID.equals(name)) {
					retValue = $INDEX_THREADID;
				}
				break;
			default:
				break;
		}

		return retValue;
	}
	
	public static final Parcelable.Creator<GetPollsRequest> CREATOR = new Parcelable.Creator<GetPollsRequest>() {
        public GetPollsRequest createFromParcel(Parcel in) {
            return new GetPollsRequest(in);
        }

        public GetPollsRequest[] newArray(int size) {
            return new GetPollsRequest[size];
        }
    };

    public static RidlValueFactory<GetPollsRequest> ridlFactory() {
	 	return new $Factory();
    }
    
 	/**
 	 * A null argument leaves the thread id unset, which validate rejects.
 	 */
 	public GetPollsRequest setThreadId(String threadId) {

		this.mThreadId = threadId;
		this.$fieldIsSet[1] = (this.mThreadId != null);

		return this;
	}

	public String getThreadId() {
		return this.mThreadId;
	}

	public void fieldUnsetThreadId() {
		this.$fieldIsSet[1] = false;
		this.mThreadId = null;
	}

	public boolean fieldIsSetThreadId() {
		return this.$fieldIsSet[1];
	}

 	public GetPollsRequest setCursor(PollsCursor cursor) {

		this.mCursor = cursor;
		this.$fieldIsSet[0] = (this.mCursor != null);

		return this;
	}

	public PollsCursor getCursor() {
		return this.mCursor;
	}

	/**
	 * Clearing the cursor makes the next validate, read end or write throw.
	 */
	public void fieldUnsetCursor() {
		this.$fieldIsSet[0] = false;
		this.mCursor = null;
	}

	public boolean fieldIsSetCursor() {
		return this.$fieldIsSet[0];
	}

	/**
	 * Consumes the struct begin, then reads tag/value pairs in any order until struct end. A null
	 * value is consumed and leaves its field untouched, and a value of the wrong type throws. The
	 * closing validate requires both fields, so a message lacking either one throws after its end
	 * token was already consumed.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		
		RidlTag tag;
		int fieldIndex;

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'GetPollsRequest'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'GetPollsRequest'");
			}
			tag = reader.getTag();
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch(fieldIndex) {
				case GetPollsRequest.$INDEX_THREADID:

					if (reader.isString()) {

						String tmp0 = reader.getStringValue();
						this.setThreadId(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting string for GetPollsRequest.threadId");
					}
					break;
				case GetPollsRequest.$INDEX_CURSOR:

					if (reader.isStructBegin()) {

						// PollsCursor.read consumes its own struct tokens, including the begin
						// token checked above.
						PollsCursor tmp0 = new PollsCursor();
						tmp0.read(reader);
						this.setCursor(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting PollsCursor for GetPollsRequest.cursor");
					}
					break;
				default:
					
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					// Keeps the tag and its raw value, of any type, so write can emit them
					// unchanged after the known fields.
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		reader.consume();
		this.validate();
	}

	/**
	 * Validation runs first, so both required flags are set, which means both values are non-null
	 * since the setters only set a flag for a non-null value. That is why the thread id and cursor
	 * are written without checks. Output order is thread id, cursor, then unknown fields, whatever
	 * order they were read in.
	 */
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {

		this.validate();

		writer.writeStructBegin();

			writer.writeTag($NAME_THREADID);
			writer.writeString(this.mThreadId);

			writer.writeTag($NAME_CURSOR);
			this.mCursor.write(writer);

		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		
		if (!this.$fieldIsSet[1]) {
			throw new RidlProtocolException("Required field 'threadId' for struct 'GetPollsRequest' is unset");
		}
		
		if (!this.$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'cursor' for struct 'GetPollsRequest' is unset");
		}
		
	}

	private String mThreadId;
	private PollsCursor mCursor;

	/**
	 * Index 0 tracks cursor and index 1 tracks threadId, matching the $INDEX constants.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	private List<UnknownField> $unknownFields;

	private static class $Factory implements RidlValueFactory<GetPollsRequest> {
		public GetPollsRequest getValue() throws RidlProtocolException {
			return GetPollsRequest.init();
		}
	}

}
