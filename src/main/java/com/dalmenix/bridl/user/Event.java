/*
 * Holds an optional header (EventHeader) and an optional event (UserEvent), converting them to and
 * from a RIDL protocol stream and an Android Parcel. A two-entry flag array records which fields
 * are set: setters derive each flag from nullness, and the unset methods clear both the flag and
 * the value. read walks the struct's tags, maps each tag name to a field index, and keeps
 * unrecognized tags as UnknownField entries. write then emits those entries after the known
 * fields, so data from newer peers survives a round trip.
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
 * Event
 *
 * namespace user
 */
public class Event extends RidlValueBase implements Parcelable {

	// field indices, used for safe evolution of structs
	private static final int $INDEX_EVENT = 0;
	/**
	 * Indices are only positions in $fieldIsSet and must stay distinct and below its length of 2;
	 * they never reach the stream, because write tags fields by name.
	 */
	private static final int $INDEX_HEADER = 1;

	// field names, used for safe evolution of structs
	private static final String $NAME_EVENT = "event";
	private static final String $NAME_HEADER = "header";

	// fields are safely unset by default
	// NOTE clients should assume fields may be safely unset
	private boolean[] $fieldIsSet = new boolean[2];

	/**
	 * Passing null to setHeader or setEvent also clears that field's flag, since the flag is
	 * computed as value != null.
	 */
	private EventHeader mHeader;
	private UserEvent mEvent;
	
	// fields from unknown indices are collected here
	private List<UnknownField> $unknownFields;

	// empty constructor, see also static init()
	public Event() {

	}

	// Parcelable-related private constructor
	private Event(Parcel in) {
		ClassLoader cl = Event.class.getClassLoader();
		// Values are read back in exactly the order writeToParcel wrote them (flags, header,
		// event), so the two methods must change together or the casts fail; unknown fields are
		// not parcelled and are lost here.
		$fieldIsSet = (boolean[])in.readValue(cl);
		mHeader = (EventHeader)in.readValue(cl);
		mEvent = (UserEvent)in.readValue(cl);
	}

	// copy constructor
	public Event(Event that) {
		// Copies the flags into this instance's own array, so the two objects never share flag
		// state; this needs that.$fieldIsSet to hold at least 2 entries.
		System.arraycopy(that.$fieldIsSet, 0,
			$fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields) {
				// Each unknown field is copied individually, so editing one object's list or
				// entries leaves the other unaffected.
				$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mHeader != null) {
			// Nested structs are copied through their own copy(), so later changes to the
			// original's header or event do not reach this copy.
			mHeader = that.mHeader.copy();
		}
		if (that.mEvent != null) {
			mEvent = that.mEvent.copy();
		}
	}

	// RidlProtocolReader constructor
	public Event(RidlProtocolReader reader)
		throws RidlProtocolException {
		this();
		// The reader must be positioned at a struct begin, otherwise read throws before any field
		// is touched.
		read(reader);
	}

	// static init factory
	public static Event init() {
		return new Event();
	}

	// required for RidlValue
	@Override
	public RidlValue ridlCopy() {
		return new Event(this);
	}

	// copy() method, same as ridlCopy() but typed
	public Event copy() {
		return new Event(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	// required for RidlObject
	@Override
	public String ridlNamespace() {
		return "user";
	}

	// required for RidlObject
	@Override
	public String ridlShortTypeName() {
		return "Event";
	}

	// required for RidlObject
	@Override
	public String ridlTypeName() {
		return "user.Event";
	}

	// required for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	// required for Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mHeader);
		out.writeValue(mEvent);
	}

	// required for Parcelable
	public static final Parcelable.Creator<Event>
	CREATOR = new Parcelable.Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			return new Event(in);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};

	// NOTE clients MUST NOT call this method
	private static int ridlFieldIndex(int id) {
		// No numeric ids are mapped, so every id-tagged field falls through to the unknown-field
		// branch of read.
		return -1;
	}

	// NOTE clients MUST NOT call this method
	private static int ridlFieldIndex(String name) {
		// Branching on the first character narrows the choice before equals runs; a null or empty
		// name yields 0, which matches no case. For example, "header" gives 'h' and index 1, while
		// "hdr" also gives 'h' but fails equals, breaks out and returns -1.
		switch (name == null ? 0 : name.length() == 0 ? 0 : name.charAt(0)) {
			case 'e': if (name.equals($NAME_EVENT)) return $INDEX_EVENT; break;
			case 'h': if (name.equals($NAME_HEADER)) return $INDEX_HEADER; break;
		}
		return -1;
	}

	public static RidlValueFactory<Event> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory
		implements RidlValueFactory<Event> {
		@Override
		public Event getValue()
			throws RidlProtocolException {
			return new Event();
		}
	}

	public Event setHeader(EventHeader header) {
		mHeader = header;
		$fieldIsSet[$INDEX_HEADER] = mHeader != null;
		return this;
	}

	public EventHeader getHeader() {
		return mHeader;
	}

	public void fieldUnsetHeader() {
		$fieldIsSet[$INDEX_HEADER] = false;
		mHeader = null;
	}

	public boolean fieldIsSetHeader() {
		return $fieldIsSet[$INDEX_HEADER];
	}

	public Event setEvent(UserEvent event) {
		mEvent = event;
		$fieldIsSet[$INDEX_EVENT] = mEvent != null;
		return this;
	}

	public UserEvent getEvent() {
		return mEvent;
	}

	public void fieldUnsetEvent() {
		$fieldIsSet[$INDEX_EVENT] = false;
		mEvent = null;
	}

	public boolean fieldIsSetEvent() {
		return $fieldIsSet[$INDEX_EVENT];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException(
				"expecting struct begin for 'Event'");
		}

		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException(
					"expecting tag for struct 'Event'");
			}

			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId())
				: ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_HEADER: {
					if (reader.isStructBegin()) {
						// The nested struct is read into a temporary and assigned only after its
						// read succeeds, so a failing nested read leaves mHeader unchanged.
						EventHeader temp = new EventHeader();
						temp.read(reader);
						setHeader(temp);
					} else if (reader.isNull()) {
						// An explicit null leaves the field as it was; a null for a field that
						// appeared earlier does not clear it.
						reader.consume(); // skip null values
					} else {
						throw new RidlProtocolException(
							"expecting EventHeader for Event.header");
					}
					break;
				}
				case $INDEX_EVENT: {
					if (reader.isStructBegin()) {
						UserEvent temp = new UserEvent();
						temp.read(reader);
						setEvent(temp);
					} else if (reader.isNull()) {
						reader.consume(); // skip null values
					} else {
						throw new RidlProtocolException(
							"expecting UserEvent for Event.event");
					}
					break;
				}
				default: {
					// unknown field, could come from newer representations, so allow
					// but collect it in unknownFields for possible relay later
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					// readValue consumes the whole value, whatever its shape, which keeps the
					// reader aligned on the next tag.
					$unknownFields.add(new UnknownField(tag,
						RidlAnyValue.readValue(reader)));
				}
			}
		}

		// Consuming the struct end leaves the reader just past this struct for the caller.
		reader.consume(); // struct end
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		// An unset or null field is omitted entirely rather than written as a null value.
		if (mHeader != null && $fieldIsSet[$INDEX_HEADER]) {
			writer.writeTag($NAME_HEADER);
			mHeader.write(writer);
		}
		if (mEvent != null && $fieldIsSet[$INDEX_EVENT]) {
			writer.writeTag($NAME_EVENT);
			mEvent.write(writer);
		}

		// Unknown fields are written after the known ones, relaying tags this type could not
		// interpret.
		if ($unknownFields != null) {
			for (UnknownField field: $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * The body is empty, so read and write accept any combination of set and unset fields.
	 */
	public void validate() throws RidlProtocolException {

	}

}
