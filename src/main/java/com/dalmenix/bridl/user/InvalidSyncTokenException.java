/*
 * Represents a user-service error that declares no fields of its own, yet still takes part in RIDL
 * reading and writing, copying and Parcel transport. Its flag array has length zero, so the deep
 * copy and the Parcel code move no field values. Everything read from a struct is stored as
 * UnknownField entries, and write emits those entries back between the struct markers, so data
 * from a peer that knows more fields is kept through a round trip. validate does nothing, so read
 * and write accept any well-formed struct.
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

public class InvalidSyncTokenException extends UserServiceException implements Parcelable {

	/**
	 * Length zero keeps the same shape as the sibling types even though no slot is ever indexed.
	 */
	private boolean[] $fieldIsSet = new boolean[0];

	/**
	 * Holds every entry read, or null when read met an empty struct or never ran.
	 */
	private List<UnknownField> $unknownFields;

	public InvalidSyncTokenException() {
	}

	/**
	 * Deep copy Constructor
	 */
	public InvalidSyncTokenException(InvalidSyncTokenException other) {
		// Copies nothing because the array is empty; the unknown entries below are what carry the
		// content.
		System.arraycopy(other.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (other.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField u : other.$unknownFields) {
				// Each entry goes through the UnknownField copy constructor, so the copy owns its
				// list.
				$unknownFields.add(new UnknownField(u));
			}
		}
	}

	public InvalidSyncTokenException(java.lang.Exception message) {
		super(message);
	}

	public InvalidSyncTokenException(java.lang.Throwable cause) {
		super(cause);
	}

	public InvalidSyncTokenException(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// Any content of the struct ends up in unknown fields; a stream that does not open a
		// struct throws here.
		read(reader);
	}

	public static InvalidSyncTokenException init() {
		return new InvalidSyncTokenException();
	}

	@Override
	public RidlValue ridlCopy() {
		return new InvalidSyncTokenException(this);
	}

	public InvalidSyncTokenException copy() {
		return new InvalidSyncTokenException(this);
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
		return "InvalidSyncTokenException";
	}

	@Override
	public String ridlTypeName() {
		return "user.InvalidSyncTokenException";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the empty flag array is parceled, and the Parcel constructor reads back just that
		// one value.
		out.writeValue($fieldIsSet);
	}

	public static final Creator<InvalidSyncTokenException> CREATOR = new Creator<InvalidSyncTokenException>() {
		@Override
		public InvalidSyncTokenException createFromParcel(Parcel source) {
			return new InvalidSyncTokenException(source);
		}

		@Override
		public InvalidSyncTokenException[] newArray(int size) {
			return new InvalidSyncTokenException[size];
		}
	};

	private InvalidSyncTokenException(Parcel source) {
		ClassLoader cl = InvalidSyncTokenException.class.getClassLoader();
		// Must stay in step with writeToParcel, which writes this single value.
		this.$fieldIsSet = (boolean[]) source.readValue(cl);
	}

	public static RidlValueFactory<InvalidSyncTokenException> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<InvalidSyncTokenException> {
		@Override
		public InvalidSyncTokenException getValue() throws RidlProtocolException {
			return new InvalidSyncTokenException();
		}
	}

	@SuppressWarnings("unused")
	public void validate() throws RidlProtocolException {
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// Even with no known fields, the struct-begin token is required, so input of any other
		// type is rejected.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'InvalidSyncTokenException'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'InvalidSyncTokenException'");
			}
			RidlTag tag = reader.getTag();
			// this type has no known fields, so every tag is kept as unknown
			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
		}
		// Consumes the struct-end token that ended the loop.
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();

		// An empty or never-read object writes just the begin and end markers.
		if ($unknownFields != null) {
			for (UnknownField unknown : $unknownFields) {
				unknown.write(writer);
			}
		}

		writer.writeStructEnd();
	}
}
