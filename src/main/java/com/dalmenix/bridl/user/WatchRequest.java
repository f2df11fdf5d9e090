/*
 * Holds a watch request message with three optional fields: a long session id, an int sequence
 * number and a thread name string. Each field is paired with a flag in fieldIsSet that records
 * whether it was given. read parses a struct from a RidlProtocolReader by mapping each tag name to
 * a field index, storing recognised values through the setters and keeping unrecognised tags as
 * UnknownField entries. write emits only the flagged fields, followed by those kept entries, so
 * unrecognised data survives a read and write round trip. The object can also be copied field by
 * field and passed through an Android Parcel, where the order of written and read values must
 * match.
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

public class WatchRequest extends RidlValueBase implements Parcelable {
	

	
	
	private static final String NAME_SEQNUM = "seqNum";
	private static final String NAME_SESSIONID = "sessionId";
	private static final String NAME_THREADTOMARKREAD = "threadToMarkRead";
	

	
	
	/**
	 * Positions in fieldIsSet; ridlFieldIndex returns one of these, or -1 when the tag names no
	 * known field.
	 */
	private static final int  INDEX_SEQNUM = 0;
	private static final int  INDEX_SESSIONID = 1;
	private static final int  INDEX_THREADTOMARKREAD = 2;
	
	

	
	/**
	 * One flag per field, indexed by the INDEX_ constants; a field is written only when its flag
	 * is true, so a zero or empty value stays distinct from an absent one.
	 */
	private boolean[] fieldIsSet = new boolean[3];
	
	private long   mSessionId;
	private int    mSeqNum;
	private String mThreadToMarkRead; 
	
	/**
	 * Stays null until read meets an unrecognised tag; write replays these entries after the known
	 * fields.
	 */
	private List<UnknownField> unknownFields;

	
	public WatchRequest() {
		super();
	}
	
	/**
	 * Rebuilds from a Parcel in the exact order writeToParcel wrote: flags, session id, sequence
	 * number, thread name. The boxed casts unbox directly, so both methods must keep the same
	 * sequence. Unknown fields are not read here, so a parcelled object has none.
	 */
	@SuppressWarnings("unchecked")
	private WatchRequest(Parcel p) {
		final ClassLoader classcl = WatchRequest.class.getClassLoader();
		
		this.fieldIsSet = (boolean[])p.readValue(classcl);
		this.mSessionId = (Long)p.readValue(classcl);
		this.mSeqNum = (Integer)p.readValue(classcl);
		this.mThreadToMarkRead = (String)p.readValue(classcl);
	}
	
	public WatchRequest(WatchRequest other) {
		super();
		
		// Copies the flags into this object's own array instead of sharing other's, so later
		// setters on either object leave the other unchanged.
		System.arraycopy(other.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
		
		
		// Each unknown field is copied through UnknownField's copy constructor; a null list stays
		// null.
		if(other.unknownFields != null) {
			this.unknownFields = new ArrayList<UnknownField>();
			
			for(UnknownField f : other.unknownFields) {
				this.unknownFields.add(new UnknownField(f));
			}
		}

		
		this.mSessionId = other.mSessionId;
		this.mSeqNum = other.mSeqNum;
		// The String reference is shared, which is enough because Java strings are immutable.
		this.mThreadToMarkRead = other.mThreadToMarkRead;
	}
	
	/**
	 * Calls this() first so the flag array exists before read fills it; throws if the stream does
	 * not hold a well-formed WatchRequest struct.
	 */
	public WatchRequest(RidlProtocolReader in) throws RidlProtocolException {
		this();
		
		this.read(in);
	}
	
	public static WatchRequest init() {
		return new WatchRequest();
	}
	
	/**
	 * Returns a freshly allocated RidlValue referencing a deep copy of this object.
	 */
	public RidlValue ridlCopy() {
		return new WatchRequest(this);
	}
	
	/**
	 * Returns a freshly allocated deep copy of this object.
	 */
	public WatchRequest copy() {
		return new WatchRequest(this);
	}
	
	/**
	 * Returns list of unknown fields in this object.
	 * May return null if there are no unknown fields.
	 */
	public List<UnknownField> unknownFields() {
		return this.unknownFields;
	}
	
	
	public String ridlNamespace() {
		return "user";
	}
	
	public String ridlShortTypeName() {
		return "WatchRequest";
	}
	
	public String ridlTypeName() {
		return "user.WatchRequest";
	}
	

	
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the flags first, then each value boxed; this sequence is the one the Parcel
	 * constructor reads back.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.fieldIsSet);
		out.writeValue(Long.valueOf(this.mSessionId));
		out.writeValue(Integer.valueOf(this.mSeqNum));
		out.writeValue(this.mThreadToMarkRead);
	}


	/**
	 * No numeric tag id maps to a field, so in read any id-tagged entry ends up in unknownFields.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	/**
	 * Switches on the first letter before comparing whole names. For example, "sessionId" goes to
	 * case 's', fails the seqNum test and returns INDEX_SESSIONID (1). Null, empty or unmatched
	 * names give -1.
	 */
	private static int ridlFieldIndex(String name) {
		if(name == null || name.length() == 0) {
			return -1;
		}

		switch(name.charAt(0)) {
		case 's':
			if(name.equals(NAME_SEQNUM)) return INDEX_SEQNUM;
			if(name.equals(NAME_SESSIONID)) return INDEX_SESSIONID;
			return -1;
			
		case 't':
			if(name.equals(NAME_THREADTOMARKREAD)) return INDEX_THREADTOMARKREAD;
			return -1;
		}
		
		return -1;
	}
	

	
	public static final Parcelable.Creator<WatchRequest> CREATOR = new Parcelable.Creator<WatchRequest>() {
		public WatchRequest createFromParcel(Parcel p) {
			return new WatchRequest(p);
		}
		
		public WatchRequest[] newArray(int size) {
			return new WatchRequest[size];
		}
	};
	

	/**
	 * Returns a value factory for WatchRequest having no particular
	 * settings.
	 */
	public static RidlValueFactory<WatchRequest> ridlFactory() {
		return new Factory();
	}
	
	private static class Factory implements RidlValueFactory<WatchRequest> {
		public WatchRequest getValue() throws RidlProtocolException {
			return new WatchRequest();
		}
	}
	


	
	/**
	 * User session id.
	 * @param sessionId session id
	 */
	public WatchRequest setSessionId(long sessionId) {
		this.mSessionId = sessionId;
		this.fieldIsSet[INDEX_SESSIONID] = true;
		return this;
	}
	
	public long getSessionId() {
		return this.mSessionId;
	}
	
	/**
	 * Releases resources of this property, places it in its empty
	 * initial state.
	 */
	public void fieldUnsetSessionId() {
		this.fieldIsSet[INDEX_SESSIONID] = false;
		this.mSessionId = 0;
	}
	
	/**
	 * Returns true if this property has been set, false otherwise.
	 */
	public boolean fieldIsSetSessionId() {
		return this.fieldIsSet[INDEX_SESSIONID];
	}
	


	
	/**
	 * Client sequence number.
	 * @param seqNum I32
	 */
	public WatchRequest setSeqNum(int seqNum) {
		this.mSeqNum = seqNum;
		this.fieldIsSet[INDEX_SEQNUM] = true;
		return this;
	}
	
	public int getSeqNum() {
		return this.mSeqNum;
	}
	
	/**
	 * Releases resources of this property, places it in its empty
	 * initial state.
	 */
	public void fieldUnsetSeqNum() {
		this.fieldIsSet[INDEX_SEQNUM] = false;
		this.mSeqNum = 0;
	}
	
	/**
	 * Returns true if this property has been set, false otherwise.
	 */
	public boolean fieldIsSetSeqNum() {
		return this.fieldIsSet[INDEX_SEQNUM];
	}
	


	
	/**
	 * Thread to mark read
	 * @param threadToMarkRead String
	 */
	public WatchRequest setThreadToMarkRead(String threadToMarkRead) {
		this.mThreadToMarkRead = threadToMarkRead;
		// Passing null marks the field unset, so setThreadToMarkRead(null) has the same effect as
		// fieldUnsetThreadToMarkRead.
		this.fieldIsSet[INDEX_THREADTOMARKREAD] = (this.mThreadToMarkRead != null);
		return this;
	}
	
	public String getThreadToMarkRead() {
		return this.mThreadToMarkRead;
	}
	
	/**
	 * Releases resources of this property, places it in its empty
	 * initial state.
	 */
	public void fieldUnsetThreadToMarkRead() {
		this.fieldIsSet[INDEX_THREADTOMARKREAD] = false;
		this.mThreadToMarkRead = null;
	}
	
	/**
	 * Returns true if this property has been set, false otherwise.
	 */
	public boolean fieldIsSetThreadToMarkRead() {
		return this.fieldIsSet[INDEX_THREADTOMARKREAD];
	}
	


	/**
	 * Expects a struct begin, then one tag and value per field until the struct end, and consumes
	 * the end marker before validate. A null value is consumed and leaves that field as it was. A
	 * value of the wrong type throws.
	 */
	public void read(RidlProtocolReader in) throws RidlProtocolException {
		if(!in.isStructBegin())  throw new RidlProtocolException("expecting struct begin for 'WatchRequest'");
		in.consume();
		
		while(!in.isStructEnd()) {
			if(!in.isTag()) throw new RidlProtocolException("expecting tag for struct 'WatchRequest'");
			RidlTag tag = in.getTag();
			
			int idx = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			
			switch(idx) {
		
			case INDEX_SEQNUM:
				if(in.isLong()) {
					// Integers arrive as long values and are narrowed to int with a cast.
					setSeqNum((int)in.getLongValue());
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting int for WatchRequest.seqNum");
				} else {
					in.consume();
				}
				break;
			
			case INDEX_SESSIONID:
				if(in.isLong()) {
					setSessionId(in.getLongValue());
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting long for WatchRequest.sessionId");
				} else {
					in.consume();
				}
				break;
			
			case INDEX_THREADTOMARKREAD:
				if(in.isString()) {
					setThreadToMarkRead(in.getStringValue());
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting string for WatchRequest.threadToMarkRead");
				} else {
					in.consume();
				}
				break;
			
		
			default:
				// The list is created on the first unrecognised tag; the tag's value is read as a
				// generic RidlAnyValue and kept with the tag, so parsing goes on past it.
				if(this.unknownFields == null) {
					this.unknownFields = new ArrayList<UnknownField>();
				}
				this.unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(in)));
				break;
			}
		}

		in.consume();

		this.validate();
	}
	
	/**
	 * Validates before writing anything, then writes sessionId, seqNum and threadToMarkRead in
	 * that order, each under its name tag, regardless of index order.
	 */
	public void write(RidlProtocolWriter out) throws RidlProtocolException {
		this.validate();

		out.writeStructBegin();
		

		
		// field sessionId
		if(this.fieldIsSet[INDEX_SESSIONID]) {
			out.writeTag(NAME_SESSIONID);
			out.writeLong(this.mSessionId);
		}

		
		// field seqNum
		if(this.fieldIsSet[INDEX_SEQNUM]) {
			out.writeTag(NAME_SEQNUM);
			// The int seqNum goes out through writeLong, matching read, which accepts only a long
			// value for it.
			out.writeLong(this.mSeqNum);
		}

		
		// field threadToMarkRead
		if(this.mThreadToMarkRead != null && this.fieldIsSet[INDEX_THREADTOMARKREAD]) {
			out.writeTag(NAME_THREADTOMARKREAD);
			out.writeString(this.mThreadToMarkRead);
		}

		
		// write any unknown fields that were found during read.
		// don't require them to be sorted.
		if(this.unknownFields != null) {
			for(UnknownField f : this.unknownFields) {
				f.write(out);
			}
		}

		out.writeStructEnd();
	}
	
	public void validate() throws RidlProtocolException {
	}
}
