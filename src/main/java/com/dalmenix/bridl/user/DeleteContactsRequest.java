/*
 * Carries a required list of string ids across the RIDL stream, an Android Parcel and in-memory
 * copies. setIds records in $fieldIsSet whether the list is non-null. validate, run at the end of
 * read and the start of write, throws when that flag is false. While reading, each id string goes
 * through RidlUtil.checkConstraint when the reader asks for constraint checks. Unrecognised tags
 * are kept as UnknownField entries, which write re-emits after the ids.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class DeleteContactsRequest extends RidlValueBase implements Parcelable {

	// Index values used for efficiently determining which field we should switch on in the read method
	private static final int $INDEX_IDS = 0;
	
	// Name values used for determining which field we should switch on in the read method if there is
	// no ID set for the tag
	private static final String $NAME_IDS = "ids";

	// The array of isset booleans set by element setters and resets and used to determine if fields are
	// valid on serialization
	private boolean[] $fieldIsSet = new boolean[1];

	/**
	 * Required; validate fails while this is unset.
	 */
	private List<String> mIds;

	// Any fields read from input that are not described in the current schema
	private List<UnknownField> $unknownFields;

	public DeleteContactsRequest() { }

	/**
	 * Creates an instance from a parcel.
	 */
	private DeleteContactsRequest(Parcel in) {
		ClassLoader classLoader = DeleteContactsRequest.class.getClassLoader();
		// Restores flags and then ids, in the order writeToParcel wrote them; unknown fields do
		// not travel through the parcel.
		this.$fieldIsSet = (boolean[])in.readValue(classLoader);
		mIds = (List<String>)in.readValue(classLoader);
	}

	/**
	 * Gives the copy a new ArrayList of the same String references plus fresh UnknownField copies;
	 * the flag is copied as is, so a source with null ids yields a copy that also fails validate.
	 */
	public DeleteContactsRequest(DeleteContactsRequest toCopy) {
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
		if (toCopy.mIds != null) {
			List<String> copy_ids = new ArrayList<String>();
			for (String value : toCopy.mIds) {
				copy_ids.add(value);
			}

			this.mIds = copy_ids;
		}
	}
	
	public DeleteContactsRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		read(reader);
	}

	public static DeleteContactsRequest init() {
		return new DeleteContactsRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new DeleteContactsRequest(this);
	}

	/**
	 * Creates a copy of this object.
	 */
	public DeleteContactsRequest copy() {
		return new DeleteContactsRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "DeleteContactsRequest";
	}

	public String ridlTypeName() {
		return "user.DeleteContactsRequest";
	}

	// Implementation of Parcelable
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.$fieldIsSet);
		dest.writeValue(mIds);
	}
	
	public static final Parcelable.Creator<DeleteContactsRequest> CREATOR
	= new Parcelable.Creator<DeleteContactsRequest>() {
		public DeleteContactsRequest createFromParcel(Parcel in) {
			return new DeleteContactsRequest(in);
		}
	
		public DeleteContactsRequest[] newArray(int size) {
			return new DeleteContactsRequest[size];
		}
	};

	/**
	 * Returns -1 for every id, so an ids tag carrying a numeric id is stored as unknown, and
	 * validate then throws for the missing ids.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * "ids" matches case 'i' and returns $INDEX_IDS; any other name, empty or null gives -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
			case 'i':
				if (name.equals($NAME_IDS)) {
					return $INDEX_IDS;
				}
				break;
			}
		}

		return -1;
	}

	public static RidlValueFactory<DeleteContactsRequest> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<DeleteContactsRequest> {
		public DeleteContactsRequest getValue()
				throws RidlProtocolException {
			return new DeleteContactsRequest();
		}
	}

	// ids
	public DeleteContactsRequest setIds(List<String> value) {
		this.mIds = value;
		// setIds(null) clears the flag, so the object fails validate until a list is set again.
		this.$fieldIsSet[$INDEX_IDS] = this.mIds != null;
		return this;
	}

	public List<String> getIds() {
		return this.mIds;
	}

	public void fieldUnsetIds() {
		this.$fieldIsSet[$INDEX_IDS] = false;
		this.mIds = null;
	}

	public boolean fieldIsSetIds() {
		return this.$fieldIsSet[$INDEX_IDS];
	}

	public void read(RidlProtocolReader reader)
			throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'DeleteContactsRequest'");
		}

		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'DeleteContactsRequest'");
			}

			RidlTag tag = reader.getTag();

			int fieldIndex;
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch (fieldIndex) {
			case $INDEX_IDS:
				if (reader.isListBegin()) {
					reader.consume();

					int listSize = reader.getListSize();
					// A negative size is clamped for the ArrayList capacity; the loop reads until
					// list end either way.
					if (listSize <= 0) {
						listSize = 0;
					}

					List<String> value = new ArrayList<String>(listSize);
					while (!reader.isListEnd()) {
						if (reader.isString()) {
							// Only when the reader enables constraint checks is each id passed to
							// RidlUtil.checkConstraint with the two limits and the field and type
							// names; otherwise the string is kept as read.
							if (reader.isConstraintCheck()) {
								value.add(RidlUtil.checkConstraint(reader.getStringValue(), 32L, 32L, "ids", "DeleteContactsRequest"));
							} else {
								value.add(reader.getStringValue());
							}
						} else if (!reader.isNull()) {
							throw new RidlProtocolException("expecting string for DeleteContactsRequest.ids");
						} else {
							// Null elements are consumed and dropped, so the resulting list may be
							// shorter than the reported size.
							reader.consume();
						}
					}

					setIds(value);
					// Consumes the list end the loop stopped on.
					reader.consume();
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting list<string> for DeleteContactsRequest.ids");
				} else {
					// An explicit null is consumed but leaves ids unset, which the validate call
					// after the loop rejects.
					reader.consume();
				}

				break;
			default:
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}

				// Keeps the unrecognised tag and its value so write can send them back out.
				this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Consumes struct end before validating.
		reader.consume();

		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validating here guarantees that mIds is non-null below, since setIds raises the flag
		// only for a non-null list.
		validate();

		writer.writeStructBegin();

		// Written unconditionally because the field is required; an empty list still emits the tag
		// with size zero.
		writer.writeTag($NAME_IDS);
		writer.writeListBegin(this.mIds.size());
		for (String value : this.mIds) {
			writer.writeString(value);
		}
		writer.writeListEnd();

		if (this.$unknownFields != null) {
			// Unknown fields follow the ids, in the order they were read.
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!this.$fieldIsSet[$INDEX_IDS]) {
			throw new RidlProtocolException("Required field 'ids' for struct 'DeleteContactsRequest' is unset");
		}
	}
}
