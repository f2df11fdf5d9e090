/*
 * Holds a record with a string id, an Attachment image and an optional list of string tags, and
 * moves it between a RidlProtocolReader/Writer stream, an Android Parcel and in-memory copies.
 * Each setter stores a value and records in $fieldIsSet whether it is non-null. read, write and
 * validate all consult those flags, and validate demands that id and image are set. read walks
 * tags until struct end, routes known names to the setters and keeps every other tag as an
 * UnknownField entry, which write re-emits after the known fields.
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

public class DStampSource extends RidlValueBase implements Parcelable {

	// Index values used for efficiently determining which field we should switch on in the read method
	private static final int $INDEX_ID = 0;
	private static final int $INDEX_IMAGE = 1;
	private static final int $INDEX_TAGS = 2;
	
	// Name values used for determining which field we should switch on in the read method if there is
	// no ID set for the tag
	private static final String $NAME_ID = "id";
	private static final String $NAME_IMAGE = "image";
	private static final String $NAME_TAGS = "tags";

	// The array of isset booleans set by element setters and resets and used to determine if fields are
	// valid on serialization
	private boolean[] $fieldIsSet = new boolean[3];

	/**
	 * Required, as is mImage; validate rejects the object while either flag is false.
	 */
	private String mId;
	private Attachment mImage;
	/**
	 * Optional; write leaves it out unless it is both non-null and flagged.
	 */
	private List<String> mTags;

	// Any fields read from input that are not described in the current schema
	private List<UnknownField> $unknownFields;

	/**
	 * Leaves every flag false, so write throws until setId and setImage receive non-null values.
	 */
	public DStampSource() { }

	/**
	 * Creates an instance from a parcel.
	 */
	private DStampSource(Parcel in) {
		ClassLoader classLoader = DStampSource.class.getClassLoader();
		// Replaces the freshly allocated flag array with the one writeToParcel wrote; the
		// readValue calls must follow the same order as the writes there.
		this.$fieldIsSet = (boolean[])in.readValue(classLoader);
		mId = (String)in.readValue(classLoader);
		mImage = (Attachment)in.readValue(classLoader);
		mTags = (List<String>)in.readValue(classLoader);
	}

	/**
	 * Copies the flags, copies unknown fields and the image through their own copy paths, and
	 * gives the tags a new list holding the same String references, so adding to one object's tag
	 * list leaves the other's unchanged.
	 */
	public DStampSource(DStampSource toCopy) {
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
		this.mId = toCopy.mId;
		if (toCopy.mImage != null) {
			this.mImage = toCopy.mImage.copy();
		}
		if (toCopy.mTags != null) {
			List<String> copy_tags = new ArrayList<String>();
			for (String value : toCopy.mTags) {
				copy_tags.add(value);
			}

			this.mTags = copy_tags;
		}
	}
	
	/**
	 * Fills the new instance from the stream; throws RidlProtocolException on malformed input or
	 * when id or image ends up unset.
	 */
	public DStampSource(RidlProtocolReader reader) throws RidlProtocolException {
		this();

		read(reader);
	}

	public static DStampSource init() {
		return new DStampSource();
	}

	@Override
	public RidlValue ridlCopy() {
		return new DStampSource(this);
	}

	/**
	 * Creates a copy of this object.
	 */
	public DStampSource copy() {
		return new DStampSource(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "DStampSource";
	}

	public String ridlTypeName() {
		return "user.DStampSource";
	}

	// Implementation of Parcelable
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The order here fixes the order the parcel constructor reads back; $unknownFields is not
	 * written, so an instance recreated from a parcel has none.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.$fieldIsSet);
		dest.writeValue(mId);
		dest.writeValue(mImage);
		dest.writeValue(mTags);
	}
	
	public static final Parcelable.Creator<DStampSource> CREATOR
	= new Parcelable.Creator<DStampSource>() {
		public DStampSource createFromParcel(Parcel in) {
			return new DStampSource(in);
		}
	
		public DStampSource[] newArray(int size) {
			return new DStampSource[size];
		}
	};

	/**
	 * Returns -1 for every id, so read treats any tag carrying a numeric id as unknown, even one
	 * for id or image, and validate then throws for the missing field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Dispatches on the first character before the full equals: "image" hits case 'i', fails the
	 * "id" test and returns $INDEX_IMAGE, while null, empty or "idx" give -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
			case 'i':
				if (name.equals($NAME_ID)) {
					return $INDEX_ID;
				} else if (name.equals($NAME_IMAGE)) {
					return $INDEX_IMAGE;
				}
				break;
			case 't':
				if (name.equals($NAME_TAGS)) {
					return $INDEX_TAGS;
				}
				break;
			}
		}

		return -1;
	}

	public static RidlValueFactory<DStampSource> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Yields an empty instance with no fields set; nothing is read here.
	 */
	private static class $Factory implements RidlValueFactory<DStampSource> {
		public DStampSource getValue()
				throws RidlProtocolException {
			return new DStampSource();
		}
	}

	// id
	public DStampSource setId(String value) {
		this.mId = value;
		// A null value clears the flag instead of throwing, so setId(null) leaves the object
		// failing validate.
		this.$fieldIsSet[$INDEX_ID] = this.mId != null;
		return this;
	}

	public String getId() {
		return this.mId;
	}

	public void fieldUnsetId() {
		this.$fieldIsSet[$INDEX_ID] = false;
		this.mId = null;
	}

	public boolean fieldIsSetId() {
		return this.$fieldIsSet[$INDEX_ID];
	}

	// image
	public DStampSource setImage(Attachment value) {
		this.mImage = value;
		this.$fieldIsSet[$INDEX_IMAGE] = this.mImage != null;
		return this;
	}

	public Attachment getImage() {
		return this.mImage;
	}

	public void fieldUnsetImage() {
		this.$fieldIsSet[$INDEX_IMAGE] = false;
		this.mImage = null;
	}

	public boolean fieldIsSetImage() {
		return this.$fieldIsSet[$INDEX_IMAGE];
	}

	// tags
	public DStampSource setTags(List<String> value) {
		this.mTags = value;
		this.$fieldIsSet[$INDEX_TAGS] = this.mTags != null;
		return this;
	}

	public List<String> getTags() {
		return this.mTags;
	}

	public void fieldUnsetTags() {
		this.$fieldIsSet[$INDEX_TAGS] = false;
		this.mTags = null;
	}

	public boolean fieldIsSetTags() {
		return this.$fieldIsSet[$INDEX_TAGS];
	}

	public void read(RidlProtocolReader reader)
			throws RidlProtocolException {
		// The reader must sit on struct begin; fields may arrive in any order, and a repeated
		// field overwrites the earlier value.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'DStampSource'");
		}

		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'DStampSource'");
			}

			RidlTag tag = reader.getTag();

			int fieldIndex;
			if (tag.hasId()) {
				fieldIndex = ridlFieldIndex(tag.getId());
			} else {
				fieldIndex = ridlFieldIndex(tag.getName());
			}

			switch (fieldIndex) {
			case $INDEX_ID:
				if (reader.isString()) {
					setId(reader.getStringValue());
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting string for DStampSource.id");
				} else {
					reader.consume();
				}

				break;
			case $INDEX_IMAGE:
				if (reader.isStructBegin()) {
					Attachment value = new Attachment();
					value.read(reader);

					setImage(value);
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting Attachment for DStampSource.image");
				} else {
					reader.consume();
				}

				break;
			case $INDEX_TAGS:
				if (reader.isListBegin()) {
					reader.consume();

					int listSize = reader.getListSize();
					// A negative reported size is clamped because ArrayList rejects a negative
					// capacity; the size only presizes the list and does not bound the loop.
					if (listSize <= 0) {
						listSize = 0;
					}

					List<String> value = new ArrayList<String>(listSize);
					while (!reader.isListEnd()) {
						if (reader.isString()) {
							value.add(reader.getStringValue());
						} else if (!reader.isNull()) {
							throw new RidlProtocolException("expecting string for DStampSource.tags");
						} else {
							// Null elements are consumed and dropped, so ["a", null, "b"] yields
							// two tags.
							reader.consume();
						}
					}

					setTags(value);
					// Consumes the list end the loop stopped on.
					reader.consume();
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting list<string> for DStampSource.tags");
				} else {
					reader.consume();
				}

				break;
			default:
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}

				// Reads the whole value so the loop resumes at the next tag, and keeps it with its
				// tag so write can reproduce it.
				this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Consumes struct end before validating, so a missing required field throws with the
		// stream already past this struct.
		reader.consume();

		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validating first means mId and mImage are non-null below, because the setters raise
		// these flags only for non-null values.
		validate();

		writer.writeStructBegin();

		writer.writeTag($NAME_ID);
		writer.writeString(this.mId);
		writer.writeTag($NAME_IMAGE);
		// The Attachment writes its own nested struct under the image tag.
		this.mImage.write(writer);
		if (this.mTags != null && this.$fieldIsSet[$INDEX_TAGS]) {
			writer.writeTag($NAME_TAGS);
			writer.writeListBegin(this.mTags.size());
			for (String value : this.mTags) {
				writer.writeString(value);
			}
			writer.writeListEnd();
		}

		if (this.$unknownFields != null) {
			// Unknown fields follow the known ones, in the order they were read.
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!this.$fieldIsSet[$INDEX_ID]) {
			throw new RidlProtocolException("Required field 'id' for struct 'DStampSource' is unset");
		}

		if (!this.$fieldIsSet[$INDEX_IMAGE]) {
			throw new RidlProtocolException("Required field 'image' for struct 'DStampSource' is unset");
		}
	}
}
