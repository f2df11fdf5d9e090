/*
 * Models a RIDL struct with two required string fields, threadId and senderId, and enforces them
 * through validate, which both read and write call. read walks the tags up to the struct end, maps
 * names to indexes through ridlFieldIndex and stores known values through the setters. It keeps
 * any other tag as an UnknownField; validate then throws if either field never got a non-null
 * value. write validates before emitting anything, then writes both tags unconditionally, followed
 * by the kept unknown fields. The flag array ties each field to its index for the setters,
 * validate and parcel transport.
 */
package com.dalmenix.bridl.user;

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

public class TypingIndicatorEvent extends RidlValueBase implements android.os.Parcelable {
	
	// Start Fields
	// Begin Field Thread Id
	private String mThreadId;
	private static final String $NAME_THREADID = "threadId";
	/**
	 * threadId takes index 1 and senderId index 0, so flag positions do not follow declaration
	 * order; the setters, the fieldIsSet methods and validate all use these same positions.
	 */
	private static final int $INDEX_THREADID = 1;
	
	// End Field Thread Id
	
	// Begin Field Sender Id
	private String mSenderId;
	private static final String $NAME_SENDERID = "senderId";
	private static final int $INDEX_SENDERID = 0;
	
	// End Field Sender Id
	
	
	private boolean[] $fieldIsSet = new boolean[2];
	private List<UnknownField> $unknownFields;
	
	public TypingIndicatorEvent() {
	}
	
	/**
	 * The order here must match writeToParcel: flags, then threadId, then senderId. Unknown fields
	 * are not part of the parcel.
	 */
	private TypingIndicatorEvent(android.os.Parcel in) {
		final ClassLoader cl = TypingIndicatorEvent.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mThreadId = (String)in.readValue(cl);
		mSenderId = (String)in.readValue(cl);
	}
	
	public TypingIndicatorEvent(
		TypingIndicatorEvent that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		
		// Strings are immutable, so sharing the references is enough for a copy.
		this.mThreadId = that.mThreadId;
		this.mSenderId = that.mSenderId;
	}
	
	public TypingIndicatorEvent(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}
	
	public static TypingIndicatorEvent init() {
		return new TypingIndicatorEvent();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new TypingIndicatorEvent(this);
	}
	
	public TypingIndicatorEvent copy() {
		return new TypingIndicatorEvent(this);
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
		return "TypingIndicatorEvent";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.TypingIndicatorEvent";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mThreadId);
		out.writeValue(mSenderId);
	}
	
	/**
	 * Always -1, so a tag carrying a numeric id is never matched to threadId or senderId and goes
	 * to the unknown-field list.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) {
			return -1;
		}
		
		// Runs at most one equals call. "senderId" goes through case 's' to index 0, "threadId"
		// goes through 't' to index 1, and a name such as "sender" falls through to -1.
		switch (name.charAt(0)) {
			case 's':
			{
				if (name.equals($NAME_SENDERID)) {
					return $INDEX_SENDERID;
				}
				break;
			}
			
			case 't':
			{
				if (name.equals($NAME_THREADID)) {
					return $INDEX_THREADID;
				}
				break;
			}
			
		}
		
		return -1;
	}
	
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<TypingIndicatorEvent> CREATOR = new Parcelable.Creator<TypingIndicatorEvent>()
	{
		public TypingIndicatorEvent createFromParcel(android.os.Parcel in) {
			return new TypingIndicatorEvent(in);
		}
		
		public TypingIndicatorEvent[] newArray(int size) {
			return new TypingIndicatorEvent[size];
		}
	};
	
	public static RidlValueFactory<TypingIndicatorEvent> ridlFactory() {
		return new $Factory();
	}
	
	// Start Properties
	public TypingIndicatorEvent setThreadId(String threadId) {
		this.mThreadId = threadId;
		// A null argument clears the flag, so validate will then reject the object.
		this.$fieldIsSet[1] = this.mThreadId != null;
		return this;
	}
	
	public String getThreadId() {
		return mThreadId;
	}
	
	public void fieldUnsetThreadId() {
		this.$fieldIsSet[1] = false;
		this.mThreadId = null;
	}
	
	public boolean fieldIsSetThreadId() {
		return $fieldIsSet[1];
	}
	
	public TypingIndicatorEvent setSenderId(String senderId) {
		this.mSenderId = senderId;
		this.$fieldIsSet[0] = this.mSenderId != null;
		return this;
	}
	
	public String getSenderId() {
		return mSenderId;
	}
	
	public void fieldUnsetSenderId() {
		this.$fieldIsSet[0] = false;
		this.mSenderId = null;
	}
	
	public boolean fieldIsSetSenderId() {
		return $fieldIsSet[0];
	}
	
	
	// End Properties
	
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'TypingIndicatorEvent'");
		}
		reader.consume();
		
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'TypingIndicatorEvent'");
			}
			
			RidlTag tag = reader.getTag();
			int index;
			
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			}
			else {
				index = ridlFieldIndex(tag.getName());
			}
			
			switch (index) {
				// Start Field Cases
				case $INDEX_THREADID:
				{
					// A later threadId tag overwrites an earlier one through the setter. An
					// explicit null is consumed without touching the field, so unless another tag
					// sets it, validate at the end of read throws.
					if (reader.isString()) {
						setThreadId(reader.getStringValue());
					}
					else if (reader.isNull()) {
						reader.consume();
					}
					else {
						throw new RidlProtocolException("expecting string for TypingIndicatorEvent.threadId");
					}
					break;
				}
				
				case $INDEX_SENDERID:
				{
					if (reader.isString()) {
						setSenderId(reader.getStringValue());
					}
					else if (reader.isNull()) {
						reader.consume();
					}
					else {
						throw new RidlProtocolException("expecting string for TypingIndicatorEvent.senderId");
					}
					break;
				}
				
				// End Field Cases
				default:
				{
					// Store unknown fields so we can serialize them back out.
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}				
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
			}
		}
		
		// The struct end is consumed before validate runs, so a missing required field is reported
		// only after the whole struct has been read.
		reader.consume();
		
		validate();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Runs first so that an object missing either field throws before the struct begin is
		// written.
		validate();
		writer.writeStructBegin();
		
		// Start Required Fields
		// [Required] thread_id
		writer.writeTag("threadId");
		writer.writeString(mThreadId);
		// [Required] sender_id
		writer.writeTag("senderId");
		writer.writeString(mSenderId);
	// End Required Fields
		
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}
	
	public void validate() throws RidlProtocolException {
		// Require threadId to be set
		if (!$fieldIsSet[1]) {
			throw new RidlProtocolException("Required field 'threadId' for struct 'TypingIndicatorEvent' is unset");
		}
		
		// Require senderId to be set
		if (!$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'senderId' for struct 'TypingIndicatorEvent' is unset");
		}
	}
	
	private static class $Factory implements RidlValueFactory<TypingIndicatorEvent> {
		public TypingIndicatorEvent getValue() throws RidlProtocolException {
			return new TypingIndicatorEvent();
		}
	}
}
