/*
 * Holds a watch response with three optional fields: a timeout boolean, a list of Event values and
 * a long session id. Each field has a flag in fieldIsSet telling whether it was given. read parses
 * a struct from a RidlProtocolReader, building the events list by having each Event read its own
 * nested struct, and keeps unrecognised tags as UnknownField entries. write emits only the flagged
 * fields and then those entries. Copying duplicates each Event through its copy method, and the
 * object can pass through an Android Parcel as long as the write and read order stay in step.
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

public class WatchResponse extends RidlValueBase implements Parcelable {
	

	
	
	private static final String NAME_EVENTS = "events";
	private static final String NAME_SESSIONID = "sessionId";
	private static final String NAME_TIMEOUT = "timeout";
	

	
	
	private static final int  INDEX_EVENTS = 0;
	private static final int  INDEX_SESSIONID = 1;
	private static final int  INDEX_TIMEOUT = 2;
	
	

	
	/**
	 * One flag per field, indexed by the INDEX_ constants; write checks these flags, so false or 0
	 * values are sent only when explicitly set.
	 */
	private boolean[] fieldIsSet = new boolean[3];
	
	private boolean mTimeout;
	/**
	 * Null when events are absent; setEvents stores the caller's list itself, so later changes
	 * made by the caller show through.
	 */
	private List<Event> mEvents; 
	private long   mSessionId;
	
	private List<UnknownField> unknownFields;

	
	public WatchResponse() {
		super();
	}
	
	/**
	 * Reads the values back in writeToParcel's order: flags, timeout, events, session id. The
	 * unchecked cast of the list is what the annotation covers. Unknown fields are not read here.
	 */
	@SuppressWarnings("unchecked")
	private WatchResponse(Parcel p) {
		final ClassLoader classcl = WatchResponse.class.getClassLoader();
		
		this.fieldIsSet = (boolean[])p.readValue(classcl);
		this.mTimeout = (Boolean)p.readValue(classcl);
		this.mEvents = (List<Event>)p.readValue(classcl);
		this.mSessionId = (Long)p.readValue(classcl);
	}
	
	public WatchResponse(WatchResponse other) {
		super();
		
		// Copies the flags into this object's own array, so the two objects' flags change
		// independently afterwards.
		System.arraycopy(other.fieldIsSet, 0, this.fieldIsSet, 0, this.fieldIsSet.length);
		
		
		if(other.unknownFields != null) {
			this.unknownFields = new ArrayList<UnknownField>();
			
			for(UnknownField f : other.unknownFields) {
				this.unknownFields.add(new UnknownField(f));
			}
		}

		
		this.mTimeout = other.mTimeout;

		// Deep-copies each Event with copy() and drops null entries, so a list [a, null, b]
		// becomes a new list of two copied elements.
		if(other.mEvents != null) {
			List<Event> copy = new ArrayList<Event>();
			for(Event v : other.mEvents) {
				if(v != null) {
					copy.add(v.copy());
				}
			}
			this.mEvents = copy;
		}
		
		this.mSessionId = other.mSessionId;
	}
	
	public WatchResponse(RidlProtocolReader in) throws RidlProtocolException {
		this();
		
		this.read(in);
	}
	
	public static WatchResponse init() {
		return new WatchResponse();
	}
	
	/**
	 * Returns a freshly allocated RidlValue referencing a deep copy of this object.
	 */
	public RidlValue ridlCopy() {
		return new WatchResponse(this);
	}
	
	/**
	 * Returns a freshly allocated deep copy of this object.
	 */
	public WatchResponse copy() {
		return new WatchResponse(this);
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
		return "WatchResponse";
	}
	
	public String ridlTypeName() {
		return "user.WatchResponse";
	}
	

	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.fieldIsSet);
		out.writeValue(Boolean.valueOf(this.mTimeout));
		// The events list goes in as a single value; Parcel.writeValue handles a List by writing
		// its elements in turn.
		out.writeValue(this.mEvents);
		out.writeValue(Long.valueOf(this.mSessionId));
	}


	/**
	 * No numeric tag id maps to a field, so in read any id-tagged entry goes to unknownFields.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	private static int ridlFieldIndex(String name) {
		if(name == null || name.length() == 0) {
			return -1;
		}

		// Dispatches on the first letter, then compares whole names. For example, "timeout"
		// reaches case 't' and returns INDEX_TIMEOUT (2), while "tags" reaches the same case,
		// fails the comparison and returns -1.
		switch(name.charAt(0)) {
		case 'e':
			if(name.equals(NAME_EVENTS)) return INDEX_EVENTS;
			return -1;
			
		case 's':
			if(name.equals(NAME_SESSIONID)) return INDEX_SESSIONID;
			return -1;
			
		case 't':
			if(name.equals(NAME_TIMEOUT)) return INDEX_TIMEOUT;
			return -1;
		}
		
		return -1;
	}
	

	
	public static final Parcelable.Creator<WatchResponse> CREATOR = new Parcelable.Creator<WatchResponse>() {
		public WatchResponse createFromParcel(Parcel p) {
			return new WatchResponse(p);
		}
		
		public WatchResponse[] newArray(int size) {
			return new WatchResponse[size];
		}
	};
	

	/**
	 * Returns a value factory for WatchResponse having no particular
	 * settings.
	 */
	public static RidlValueFactory<WatchResponse> ridlFactory() {
		return new Factory();
	}
	
	private static class Factory implements RidlValueFactory<WatchResponse> {
		public WatchResponse getValue() throws RidlProtocolException {
			return new WatchResponse();
		}
	}
	


	
	/**
	 * @param timeout Boolean
	 */
	public WatchResponse setTimeout(boolean timeout) {
		this.mTimeout = timeout;
		this.fieldIsSet[INDEX_TIMEOUT] = true;
		return this;
	}
	
	public boolean isTimeout() {
		return this.mTimeout;
	}
	
	/**
	 * Releases resources of this property, places it in its empty
	 * initial state.
	 */
	public void fieldUnsetTimeout() {
		this.fieldIsSet[INDEX_TIMEOUT] = false;
		this.mTimeout = false;
	}
	
	/**
	 * Returns true if this property has been set, false otherwise.
	 */
	public boolean fieldIsSetTimeout() {
		return this.fieldIsSet[INDEX_TIMEOUT];
	}
	


	
	/**
	 * @param events List<Event>
	 */
	public WatchResponse setEvents(List<Event> events) {
		this.mEvents = events;
		// Passing null clears the flag, so write then leaves out the events field.
		this.fieldIsSet[INDEX_EVENTS] = (this.mEvents != null);
		return this;
	}
	
	public List<Event> getEvents() {
		return this.mEvents;
	}
	
	/**
	 * Releases resources of this property, places it in its empty
	 * initial state.
	 */
	public void fieldUnsetEvents() {
		this.fieldIsSet[INDEX_EVENTS] = false;
		this.mEvents = null;
	}
	
	/**
	 * Returns true if this property has been set, false otherwise.
	 */
	public boolean fieldIsSetEvents() {
		return this.fieldIsSet[INDEX_EVENTS];
	}
	


	
	/**
	 * @param sessionId session id
	 */
	public WatchResponse setSessionId(long sessionId) {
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
	 * Expects a struct begin, then tag and value pairs until the struct end, and consumes the end
	 * marker before validate. A null value is consumed and leaves its field untouched. A value of
	 * the wrong type throws.
	 */
	public void read(RidlProtocolReader in) throws RidlProtocolException {
		if(!in.isStructBegin())  throw new RidlProtocolException("expecting struct begin for 'WatchResponse'");
		in.consume();
		
		while(!in.isStructEnd()) {
			if(!in.isTag()) throw new RidlProtocolException("expecting tag for struct 'WatchResponse'");
			RidlTag tag = in.getTag();
			
			int idx = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			
			switch(idx) {
		
			case INDEX_EVENTS:
				if(in.isListBegin()) {
					in.consume();
					// The size hint only sets the initial capacity, and a negative hint becomes 0.
					// The loop runs until the list end marker, whatever the hint says.
					int size = in.getListSize();
					List<Event> list = new ArrayList<Event>(size > 0 ? size : 0);
					
					while(!in.isListEnd()) {
						// Each element is either a nested Event struct, which the new Event reads
						// itself, or a null. A null is consumed and not added, so the stored list
						// can be shorter than the hint.
						if(in.isStructBegin()) {
							Event v = new Event();
							v.read(in);
							list.add(v);
						} else if(!in.isNull()) {
							throw new RidlProtocolException("expecting Event for WatchResponse.events");
						} else {
							in.consume();
						}
					}
					
					// The list is stored before the list end is consumed. An empty list still sets
					// the flag because it is not null.
					setEvents(list);
					in.consume();
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting list<Event> for WatchResponse.events");
				} else {
					in.consume();
				}
				break;
			
			case INDEX_SESSIONID:
				if(in.isLong()) {
					setSessionId(in.getLongValue());
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting long for WatchResponse.sessionId");
				} else {
					in.consume();
				}
				break;
			
			case INDEX_TIMEOUT:
				if(in.isBoolean()) {
					setTimeout(in.getBooleanValue());
				} else if(!in.isNull()) {
					throw new RidlProtocolException("expecting boolean for WatchResponse.timeout");
				} else {
					in.consume();
				}
				break;
			
		
			default:
				// The list is created on the first unrecognised tag; the tag's value is read as a
				// generic RidlAnyValue and kept with the tag so parsing can continue.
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
	 * Validates first, then writes timeout, events and sessionId in that order, each under its
	 * name tag, followed by any unknown fields.
	 */
	public void write(RidlProtocolWriter out) throws RidlProtocolException {
		this.validate();

		out.writeStructBegin();
		

		
		// field timeout
		if(this.fieldIsSet[INDEX_TIMEOUT]) {
			out.writeTag(NAME_TIMEOUT);
			out.writeBoolean(this.mTimeout);
		}

		
		// field events
		if(this.mEvents != null && this.fieldIsSet[INDEX_EVENTS]) {
			out.writeTag(NAME_EVENTS);
			out.writeListBegin(this.mEvents.size());
			for(Event v : this.mEvents) {
				v.write(out);
			}
			out.writeListEnd();
		}

		
		// field sessionId
		if(this.fieldIsSet[INDEX_SESSIONID]) {
			out.writeTag(NAME_SESSIONID);
			out.writeLong(this.mSessionId);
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
