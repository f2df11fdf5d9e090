/*
 * Wraps an optional list of string keys for the RIDL stream, Android Parcel and copy paths.
 * setKeys records in $fieldIsSet whether the list is non-null, and write emits the keys only when
 * that flag is true, so an empty instance serialises as a bare struct. read maps the "keys" tag to
 * setKeys and stores every other tag as an UnknownField, which write appends after the keys.
 * validate checks nothing, so any well-formed struct is accepted.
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

public class DeleteClientPrefRequest extends RidlValueBase implements Parcelable {

	// Index values used for efficiently determining which field we should switch on in the read method
	private static final int $INDEX_KEYS = 0;
	
	// Name values used for determining which field we should switch on in the read method if there is
	// no ID set for the tag
	private static final String $NAME_KEYS = "keys";

	// The array of isset booleans set by element setters and resets and used to determine if fields are
	// valid on serialization
	private boolean[] $fieldIsSet = new boolean[1];

	/**
	 * Optional; a null list means the field is left out on write.
	 */
	private List<String> mKeys;

	// Any fields read from input that are not described in the current schema
	private List<UnknownField> $unknownFields;

	public DeleteClientPrefRequest() { }

	/**
	 * Creates an instance from a parcel.
	 */
	private DeleteClientPrefRequest(Parcel in) {
		ClassLoader classLoader = DeleteClientPrefRequest.class.getClassLoader();
		// Flags and keys must be read in the order writeToParcel wrote them; unknown fields are
		// not parceled.
		this.$fieldIsSet = (boolean[])in.readValue(classLoader);
		mKeys = (List<String>)in.readValue(classLoader);
	}

	/**
	 * The copy gets its own ArrayList of the same String references and fresh UnknownField copies,
	 * so list changes on one object do not reach the other.
	 */
	public DeleteClientPrefRequest(DeleteClientPrefRequest toCopy) {
		// Copy all set field indicators
		System.arraycopy(toCopy.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

		// Copy unknown fields
		if (toCopy.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField value : toCopy.$unknownFields) {
				this.$unknownFields.add(new UnknownField(value));
			}
		}

		// Copy fields
		if (toCopy.mKeys != null) {
			List<String> copy_keys = new ArrayList<String>();
			for (String value : toCopy.mKeys) {
				copy_keys.add(value);
			}

			this.mKeys = copy_keys;
		}
	}
	
	public DeleteClientPrefRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		read(reader);
	}

	public static DeleteClientPrefRequest init() {
		return new DeleteClientPrefRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new DeleteClientPrefRequest(this);
	}

	/**
	 * Creates a copy of this object.
	 */
	public DeleteClientPrefRequest copy() {
		return new DeleteClientPrefRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "DeleteClientPrefRequest";
	}

	public String ridlTypeName() {
		return "user.DeleteClientPrefRequest";
	}

	// Implementation of Parcelable
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.$fieldIsSet);
		dest.writeValue(mKeys);
	}
	
	public static final Parcelable.Creator<DeleteClientPrefRequest> CREATOR
	= new Parcelable.Creator<DeleteClientPrefRequest>() {
		public DeleteClientPrefRequest createFromParcel(Parcel in) {
			return new DeleteClientPrefRequest(in);
		}
	
		public DeleteClientPrefRequest[] newArray(int size) {
			return new DeleteClientPrefRequest[size];
		}
	};

	/**
	 * Returns -1 for every id, so a keys tag sent with a numeric id lands among the unknown fields
	 * and mKeys stays null.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Checks the first character before the full equals: "keys" returns $INDEX_KEYS, while "key",
	 * empty or null return -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
			case 'k':
				if (name.equals($NAME_KEYS)) {
					return $INDEX_KEYS;
				}
				break;
			}
		}

		return -1;
	}

	public static RidlValueFactory<DeleteClientPrefRequest> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<DeleteClientPrefRequest> {
		public DeleteClientPrefRequest getValue()
				throws RidlProtocolException {
			return new DeleteClientPrefRequest();
		}
	}

	// keys
	public DeleteClientPrefRequest setKeys(List<String> value) {
		this.mKeys = value;
		// Passing null drops the flag, so the keys are left out of the next write.
		this.$fieldIsSet[$INDEX_KEYS] = this.mKeys != null;
		return this;
	}

	public List<String> getKeys() {
		return this.mKeys;
	}

	public void fieldUnsetKeys() {
		this.$fieldIsSet[$INDEX_KEYS] = false;
		this.mKeys = null;
	}

	public boolean fieldIsSetKeys() {
		return this.$fieldIsSet[$INDEX_KEYS];
	}

	public void read(RidlProtocolReader reader)
			throws RidlProtocolException {
		// Fails unless the reader is positioned at struct begin.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'DeleteClientPrefRequest'");
		}

		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'DeleteClientPrefRequest'");
			}

			RidlTag tag = reader.getTag();

			int fieldIndex;
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch (fieldIndex) {
			case $INDEX_KEYS:
				if (reader.isListBegin()) {
					reader.consume();

					int listSize = reader.getListSize();
					// Clamps a negative reported size, which ArrayList would reject as a capacity;
					// the loop still runs until list end regardless of this number.
					if (listSize <= 0) {
						listSize = 0;
					}

					List<String> value = new ArrayList<String>(listSize);
					while (!reader.isListEnd()) {
						if (reader.isString()) {
							value.add(reader.getStringValue());
						} else if (!reader.isNull()) {
							throw new RidlProtocolException("expecting string for DeleteClientPrefRequest.keys");
						} else {
							// A null element is consumed and dropped, so the list can end up
							// shorter than the reported size.
							reader.consume();
						}
					}

					setKeys(value);
					// Consumes the list end the loop stopped on.
					reader.consume();
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting list<string> for DeleteClientPrefRequest.keys");
				} else {
					// An explicit null for keys is consumed and leaves the field unset.
					reader.consume();
				}

				break;
			default:
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}

				// Reads the full value so the loop resumes at the next tag, and keeps it so write
				// can emit it again.
				this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Consumes struct end before the validate call.
		reader.consume();

		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();

		writer.writeStructBegin();

		// An empty but set list still writes the tag with a zero-length list; only null or
		// unflagged keys are skipped.
		if (this.mKeys != null && this.$fieldIsSet[$INDEX_KEYS]) {
			writer.writeTag($NAME_KEYS);
			writer.writeListBegin(this.mKeys.size());
			for (String value : this.mKeys) {
				writer.writeString(value);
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

	/**
	 * No required fields, so read and write never fail validation for this type.
	 */
	public void validate() throws RidlProtocolException {
	}
}
