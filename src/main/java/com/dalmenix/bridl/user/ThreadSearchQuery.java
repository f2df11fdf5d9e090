/*
 * Holds a struct value with seven optional fields: a string, an Address, two longs, two booleans
 * and a GeoFilter. Each field is paired with a flag in $fieldIsSet that records whether it was
 * set. read parses a tagged struct from a RidlProtocolReader, maps each tag name to a field index
 * and calls the matching setter, and keeps any tag it cannot map as an UnknownField. write emits
 * only the flagged fields, then the kept unknown fields. writeToParcel and CREATOR carry the same
 * state, flags included, across an Android Parcel.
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
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class ThreadSearchQuery extends RidlValueBase implements Parcelable {

	private String mText;
	private Address mSender;
	private long mModifiedAfter;
	private long mModifiedBefore;
	private boolean mHasPhoto;
	private boolean mHasPoll;
	private GeoFilter mGeoFilter;

	private List<UnknownField> $unknownFields;
	/**
	 * One flag per field, indexed by the $INDEX_ constants below, which use each of 0 through 6
	 * once; the length must stay 7 to match them.
	 */
	private boolean[] $fieldIsSet = new boolean[7];

	private static final int $INDEX_TEXT = 6;
	private static final int $INDEX_MODIFIEDAFTER = 3;
	private static final int $INDEX_MODIFIEDBEFORE = 4;
	private static final int $INDEX_HASPHOTO = 1;
	private static final int $INDEX_HASPOLL = 2;
	private static final int $INDEX_GEOFILTER = 0;
	private static final int $INDEX_SENDER = 5;

	private static final String $NAME_TEXT = "text";
	private static final String $NAME_MODIFIEDAFTER = "modifiedAfter";
	private static final String $NAME_MODIFIEDBEFORE = "modifiedBefore";
	private static final String $NAME_HASPHOTO = "hasPhoto";
	private static final String $NAME_HASPOLL = "hasPoll";
	private static final String $NAME_GEOFILTER = "geoFilter";
	private static final String $NAME_SENDER = "sender";

	public ThreadSearchQuery() {
	}

	/**
	 * Must read values in exactly the order writeToParcel writes them: flags, text, sender,
	 * modifiedAfter, modifiedBefore, hasPhoto, hasPoll, geoFilter. The primitive fields come back
	 * boxed, because writeValue boxes them, and are unboxed by these casts.
	 */
	private ThreadSearchQuery(Parcel in) {
		final ClassLoader cl = ThreadSearchQuery.class.getClassLoader();

		$fieldIsSet = (boolean[]) in.readValue(cl);

		mText = (String) in.readValue(cl);
		mSender = (Address) in.readValue(cl);
		mModifiedAfter = (Long) in.readValue(cl);
		mModifiedBefore = (Long) in.readValue(cl);
		mHasPhoto = (Boolean) in.readValue(cl);
		mHasPoll = (Boolean) in.readValue(cl);
		mGeoFilter = (GeoFilter) in.readValue(cl);
	}

	/**
	 * Copies the flags into this object's own array and copies each UnknownField, sender and
	 * geoFilter through their copy constructors or copy(), so list and nested-struct changes on
	 * one object do not reach the other; the String text is shared.
	 */
	public ThreadSearchQuery(ThreadSearchQuery that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}

		mText = that.mText;
		if (that.mSender != null) {
			mSender = that.mSender.copy();
		}
		mModifiedAfter = that.mModifiedAfter;
		mModifiedBefore = that.mModifiedBefore;
		mHasPhoto = that.mHasPhoto;
		mHasPoll = that.mHasPoll;
		if (that.mGeoFilter != null) {
			mGeoFilter = that.mGeoFilter.copy();
		}
	}

	public ThreadSearchQuery(final RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ThreadSearchQuery init() {
		return new ThreadSearchQuery();
	}

	@Override
	public RidlValue ridlCopy() {
		return new ThreadSearchQuery(this);
	}

	public ThreadSearchQuery copy() {
		return new ThreadSearchQuery(this);
	}

	/**
	 * Returns the live list, not a copy, and null if no unknown tag has been read or copied in.
	 */
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "ThreadSearchQuery";
	}

	public String ridlTypeName() {
		return "user.ThreadSearchQuery";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);

		out.writeValue(mText);
		out.writeValue(mSender);
		out.writeValue(mModifiedAfter);
		out.writeValue(mModifiedBefore);
		out.writeValue(mHasPhoto);
		out.writeValue(mHasPoll);
		out.writeValue(mGeoFilter);
	}

	/**
	 * Every numeric id maps to -1, so a tag that carries an id always lands in the default branch
	 * of read and is kept as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Switches on the first character, then confirms with a full equals. For example, "hasPoll"
	 * goes to case 'h', fails "hasPhoto", matches "hasPoll" and returns 2, while "height" also
	 * reaches case 'h' but returns -1. Null or empty names return -1.
	 */
	private static int ridlFieldIndex(String name) {
		if ((name == null) || (name.length() == 0)) return -1;

		switch (name.charAt(0)) {

			case 't':
				return $NAME_TEXT.equals(name) ? $INDEX_TEXT : -1;

			case 'm':
				return $NAME_MODIFIEDAFTER.equals(name) ? $INDEX_MODIFIEDAFTER : $NAME_MODIFIEDBEFORE.equals(name) ? $INDEX_MODIFIEDBEFORE : -1;

			case 'h':
				return $NAME_HASPHOTO.equals(name) ? $INDEX_HASPHOTO : $NAME_HASPOLL.equals(name) ? $INDEX_HASPOLL : -1;

			case 'g':
				return $NAME_GEOFILTER.equals(name) ? $INDEX_GEOFILTER : -1;

			case 's':
				return $NAME_SENDER.equals(name) ? $INDEX_SENDER : -1;

			default:
				return -1;
		}
	}

	public static RidlValueFactory<ThreadSearchQuery> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Passing null stores null and clears the flag, so the field is then treated as unset; the
	 * same holds for setSender and setGeoFilter.
	 */
	public ThreadSearchQuery setText(String text) {
		mText = text;
		$fieldIsSet[$INDEX_TEXT] = mText != null;
		return this;
	}

	public String getText() {
		return mText;
	}

	/**
	 * Unsetting clears the flag and resets the value to its default, here null; the long fields go
	 * back to 0 and the booleans to false.
	 */
	public void fieldUnsetText() {
		$fieldIsSet[$INDEX_TEXT] = false;
		this.mText = null;
	}

	public boolean fieldIsSetText() {
		return $fieldIsSet[$INDEX_TEXT];
	}

	public ThreadSearchQuery setSender(Address sender) {
		mSender = sender;
		$fieldIsSet[$INDEX_SENDER] = mSender != null;
		return this;
	}

	public Address getSender() {
		return mSender;
	}

	public void fieldUnsetSender() {
		$fieldIsSet[$INDEX_SENDER] = false;
		this.mSender = null;
	}

	public boolean fieldIsSetSender() {
		return $fieldIsSet[$INDEX_SENDER];
	}

	/**
	 * Calls the checking overload with false, so no range check runs on this path and any long,
	 * negative ones included, is stored and flagged.
	 */
	public ThreadSearchQuery setModifiedAfter(long modifiedAfter) {
		try {
			return setModifiedAfter(modifiedAfter, false);
		} catch (ConstraintException e) {
		}
		return null;
	}

	/**
	 * With checking on, the value must lie in 0 to Long.MAX_VALUE, so -1 fails before anything is
	 * stored. Only read turns checking on, when the reader asks for it, and a failure then leaves
	 * read.
	 */
	private ThreadSearchQuery setModifiedAfter(long modifiedAfter, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(modifiedAfter, 0L, Long.MAX_VALUE, "modifiedAfter", "ThreadSearchQuery");
		}
		mModifiedAfter = modifiedAfter;
		$fieldIsSet[$INDEX_MODIFIEDAFTER] = true;
		return this;
	}

	public long getModifiedAfter() {
		return mModifiedAfter;
	}

	public void fieldUnsetModifiedAfter() {
		$fieldIsSet[$INDEX_MODIFIEDAFTER] = false;
		this.mModifiedAfter = 0;
	}

	public boolean fieldIsSetModifiedAfter() {
		return $fieldIsSet[$INDEX_MODIFIEDAFTER];
	}

	public ThreadSearchQuery setModifiedBefore(long modifiedBefore) {
		try {
			return setModifiedBefore(modifiedBefore, false);
		} catch (ConstraintException e) {
		}
		return null;
	}

	private ThreadSearchQuery setModifiedBefore(long modifiedBefore, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(modifiedBefore, 0L, Long.MAX_VALUE, "modifiedBefore", "ThreadSearchQuery");
		}
		mModifiedBefore = modifiedBefore;
		$fieldIsSet[$INDEX_MODIFIEDBEFORE] = true;
		return this;
	}

	public long getModifiedBefore() {
		return mModifiedBefore;
	}

	public void fieldUnsetModifiedBefore() {
		$fieldIsSet[$INDEX_MODIFIEDBEFORE] = false;
		this.mModifiedBefore = 0;
	}

	public boolean fieldIsSetModifiedBefore() {
		return $fieldIsSet[$INDEX_MODIFIEDBEFORE];
	}

	/**
	 * A primitive setter always sets the flag, so storing false still marks the field as present
	 * and write will emit it.
	 */
	public ThreadSearchQuery setHasPhoto(boolean hasPhoto) {
		mHasPhoto = hasPhoto;
		$fieldIsSet[$INDEX_HASPHOTO] = true;
		return this;
	}

	public boolean isHasPhoto() {
		return mHasPhoto;
	}

	public void fieldUnsetHasPhoto() {
		$fieldIsSet[$INDEX_HASPHOTO] = false;
		this.mHasPhoto = false;
	}

	public boolean fieldIsSetHasPhoto() {
		return $fieldIsSet[$INDEX_HASPHOTO];
	}

	public ThreadSearchQuery setHasPoll(boolean hasPoll) {
		mHasPoll = hasPoll;
		$fieldIsSet[$INDEX_HASPOLL] = true;
		return this;
	}

	public boolean isHasPoll() {
		return mHasPoll;
	}

	public void fieldUnsetHasPoll() {
		$fieldIsSet[$INDEX_HASPOLL] = false;
		this.mHasPoll = false;
	}

	public boolean fieldIsSetHasPoll() {
		return $fieldIsSet[$INDEX_HASPOLL];
	}

	public ThreadSearchQuery setGeoFilter(GeoFilter geoFilter) {
		mGeoFilter = geoFilter;
		$fieldIsSet[$INDEX_GEOFILTER] = mGeoFilter != null;
		return this;
	}

	public GeoFilter getGeoFilter() {
		return mGeoFilter;
	}

	public void fieldUnsetGeoFilter() {
		$fieldIsSet[$INDEX_GEOFILTER] = false;
		this.mGeoFilter = null;
	}

	public boolean fieldIsSetGeoFilter() {
		return $fieldIsSet[$INDEX_GEOFILTER];
	}

	/**
	 * The reader must sit on a struct begin. A null value under a known tag is consumed and leaves
	 * that field unset. A value of the wrong kind throws.
	 */
	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ThreadSearchQuery'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ThreadSearchQuery'");
			}
			RidlTag tag = reader.getTag();
			// Tags with an id are looked up by number, which never matches here, so only named
			// tags reach the known cases.
			switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {

				case $INDEX_TEXT:
					if (reader.isString()) {
						setText(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting string for ThreadSearchQuery.text");
					}
					break;

				case $INDEX_MODIFIEDAFTER:
					if (reader.isLong()) {
						setModifiedAfter(reader.getLongValue(), reader.isConstraintCheck());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting long for ThreadSearchQuery.modifiedAfter");
					}
					break;

				case $INDEX_MODIFIEDBEFORE:
					if (reader.isLong()) {
						setModifiedBefore(reader.getLongValue(), reader.isConstraintCheck());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting long for ThreadSearchQuery.modifiedBefore");
					}
					break;

				case $INDEX_HASPHOTO:
					if (reader.isBoolean()) {
						setHasPhoto(reader.getBooleanValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting boolean for ThreadSearchQuery.hasPhoto");
					}
					break;

				case $INDEX_HASPOLL:
					if (reader.isBoolean()) {
						setHasPoll(reader.getBooleanValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting boolean for ThreadSearchQuery.hasPoll");
					}
					break;

				case $INDEX_GEOFILTER:
					// The nested struct reads itself from its own struct begin, and the parsed
					// object is then stored and flagged through the setter.
					if (reader.isStructBegin()) {
						GeoFilter $value = new GeoFilter();
						$value.read(reader);
						setGeoFilter($value);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting GeoFilter for ThreadSearchQuery.geoFilter");
					}
					break;

				case $INDEX_SENDER:
					if (reader.isStructBegin()) {
						Address $value = new Address();
						$value.read(reader);
						setSender($value);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting Address for ThreadSearchQuery.sender");
					}
					break;

				// Unrecognised tags are not dropped: the tag and its value, read generically, are
				// kept in order, so write can send them back out.
				default:
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}

		// Consumes the struct end that stopped the loop, so the reader is left positioned after
		// this struct.
		reader.consume();
		validate();
	}

	/**
	 * Fields are written by name tag in a fixed order that differs from the index order. Reference
	 * fields need both a non-null value and a set flag.
	 */
	public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
		validate();

		writer.writeStructBegin();
		if ((mText != null) && $fieldIsSet[$INDEX_TEXT]) {
			writer.writeTag($NAME_TEXT);
			writer.writeString(mText);
		}

		if ((mSender != null) && $fieldIsSet[$INDEX_SENDER]) {
			writer.writeTag($NAME_SENDER);
			mSender.write(writer);
		}

		if ($fieldIsSet[$INDEX_MODIFIEDAFTER]) {
			writer.writeTag($NAME_MODIFIEDAFTER);
			writer.writeLong(mModifiedAfter);
		}

		if ($fieldIsSet[$INDEX_MODIFIEDBEFORE]) {
			writer.writeTag($NAME_MODIFIEDBEFORE);
			writer.writeLong(mModifiedBefore);
		}

		if ($fieldIsSet[$INDEX_HASPHOTO]) {
			writer.writeTag($NAME_HASPHOTO);
			writer.writeBoolean(mHasPhoto);
		}

		if ($fieldIsSet[$INDEX_HASPOLL]) {
			writer.writeTag($NAME_HASPOLL);
			writer.writeBoolean(mHasPoll);
		}

		if ((mGeoFilter != null) && $fieldIsSet[$INDEX_GEOFILTER]) {
			writer.writeTag($NAME_GEOFILTER);
			mGeoFilter.write(writer);
		}

		// Unknown fields are written after all known fields, each with the tag it was read with,
		// so an id tag is written back as an id.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	/**
	 * Has no checks, so the calls at the end of read and the start of write always succeed.
	 */
	public void validate() throws RidlProtocolException {
	}

	/**
	 * Supplies empty instances, which callers are expected to fill through read.
	 */
	private static class $Factory implements RidlValueFactory<ThreadSearchQuery> {
		public ThreadSearchQuery getValue() throws RidlProtocolException {
			return new ThreadSearchQuery();
		}
	}

	/**
	 * Android uses this to rebuild instances through the private Parcel constructor, so that
	 * constructor's read order must track writeToParcel.
	 */
	public static final Parcelable.Creator<ThreadSearchQuery> CREATOR = new Parcelable.Creator<ThreadSearchQuery>() {

		public ThreadSearchQuery createFromParcel(Parcel in) {
			return new ThreadSearchQuery(in);
		}

		public ThreadSearchQuery[] newArray(int size) {
			return new ThreadSearchQuery[size];
		}
	};
}
