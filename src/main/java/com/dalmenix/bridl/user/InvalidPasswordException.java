/*
 * Represents a user-service error with one optional string field, info, that can be read from and
 * written to the RIDL protocol, copied, and sent through an Android Parcel. A one-slot flag array
 * records whether info is set, and the setters, read and write all consult it. read walks the tags
 * of a struct, fills info on a name match, and keeps every other tag as an UnknownField. write
 * emits info and then those unknown entries, so they survive a round trip. getMessage is
 * overridden to return info, so the exception's message is whatever that field holds.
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

public class InvalidPasswordException extends UserServiceException implements Parcelable {

	private static final int $INDEX_INFO = 0;

	private static final String $NAME_INFO = "info";

	/**
	 * Slot 0 belongs to info; setInfo keeps the flag equal to info being non-null.
	 */
	private boolean[] $fieldIsSet = new boolean[1];

	/**
	 * Stays null until read meets a tag it cannot map, so callers of unknownFields must handle
	 * null.
	 */
	private List<UnknownField> $unknownFields;

	public InvalidPasswordException() {
	}

	/**
	 * Deep copy Constructor
	 */
	public InvalidPasswordException(InvalidPasswordException other) {
		// Copies the flags; info is then shared directly, which is harmless because Java strings
		// are immutable.
		System.arraycopy(other.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (other.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField u : other.$unknownFields) {
				// Each entry is rebuilt with the UnknownField copy constructor, so the copy gets
				// its own list.
				$unknownFields.add(new UnknownField(u));
			}
		}

		mInfo = other.mInfo;
	}

	public InvalidPasswordException(java.lang.Exception message) {
		super(message);
	}

	public InvalidPasswordException(String message, java.lang.Exception cause) {
		super(message, cause);
		// Also stores the message as info, because getMessage returns info rather than the message
		// held by the superclass.
		setInfo(message);
	}

	public InvalidPasswordException(java.lang.Throwable cause) {
		super(cause);
	}

	public InvalidPasswordException(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// A malformed stream makes read throw RidlProtocolException out of this constructor.
		read(reader);
	}

	public static InvalidPasswordException init() {
		return new InvalidPasswordException();
	}

	@Override
	public RidlValue ridlCopy() {
		return new InvalidPasswordException(this);
	}

	public InvalidPasswordException copy() {
		return new InvalidPasswordException(this);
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
		return "InvalidPasswordException";
	}

	@Override
	public String ridlTypeName() {
		return "user.InvalidPasswordException";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Flags first, then info; the Parcel constructor reads them back in this same order, so
		// both sides must change together.
		out.writeValue($fieldIsSet);
		out.writeValue(mInfo);
	}

	public static final Creator<InvalidPasswordException> CREATOR = new Creator<InvalidPasswordException>() {
		@Override
		public InvalidPasswordException createFromParcel(Parcel source) {
			return new InvalidPasswordException(source);
		}

		@Override
		public InvalidPasswordException[] newArray(int size) {
			return new InvalidPasswordException[size];
		}
	};

	private InvalidPasswordException(Parcel source) {
		ClassLoader cl = InvalidPasswordException.class.getClassLoader();
		// Replaces the default flag array with the one carried in the Parcel.
		this.$fieldIsSet = (boolean[]) source.readValue(cl);

		this.mInfo = (String) source.readValue(cl);
	}

	/**
	 * Every numeric id maps to -1, so read files any id-tagged entry under unknown fields.
	 */
	private static int ridlFieldIndex(int fieldId) {
		return -1;
	}

	private static int ridlFieldIndex(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}

		// Tests the first letter before the full equals check; for example "info" gives 0, while
		// "id" enters the 'i' case, fails equals and returns -1.
		switch (fieldName.charAt(0)) {
		case 'i':
			if ($NAME_INFO.equals(fieldName)) {
				return 0;
			}
			break;
		}
		return -1;
	}

	public static RidlValueFactory<InvalidPasswordException> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<InvalidPasswordException> {
		@Override
		public InvalidPasswordException getValue() throws RidlProtocolException {
			return new InvalidPasswordException();
		}
	}

	@SuppressWarnings("unused")
	public void validate() throws RidlProtocolException {
	}

	private String mInfo;

	@Override
	public String getMessage() {
		return mInfo;
	}

	public InvalidPasswordException setInfo(String info) {
		mInfo = info;
		// Passing null clears the flag, so write then skips the field.
		$fieldIsSet[0] = mInfo != null;
		return this;
	}

	public String getInfo() {
		return mInfo;
	}

	public void fieldUnsetInfo() {
		$fieldIsSet[0] = false;
		mInfo = null;
	}

	public boolean fieldIsSetInfo() {
		return $fieldIsSet[0];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'InvalidPasswordException'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'InvalidPasswordException'");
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
				// A null on the wire is consumed and leaves info unset; any other value type
				// aborts the read.
				if (reader.isString()) {
					setInfo(reader.getStringValue());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting string for InvalidPasswordException.info");
				}
				break;
			default:
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				// The value is read whatever its type and kept with its tag, so write can emit it
				// again unchanged.
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		// Consumes the struct-end token that ended the loop before validate runs.
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();

		// Info is always written by name, never by numeric id.
		if (mInfo != null && $fieldIsSet[0] == true) {
			writer.writeTag($NAME_INFO);
			writer.writeString(mInfo);
		}

		if ($unknownFields != null) {
			for (UnknownField unknown : $unknownFields) {
				unknown.write(writer);
			}
		}

		writer.writeStructEnd();
	}
}
