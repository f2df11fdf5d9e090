/*
 * Holds a Cursor value and a modifiedSince long as a message that can be read from and written to
 * a tag-based struct stream, copied, and passed through an Android Parcel. The cursor flag follows
 * whether the cursor is non-null, while the modifiedSince flag is set by any setter call, so a set
 * zero and an unset zero differ only by the flag. read fills both fields through their setters,
 * with the reader deciding whether modifiedSince is range-checked. write emits the flagged fields
 * followed by unknown tags.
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

/**
 * GetGroupsRequest carries the 'cursor' and 'modifiedSince' fields of a groups request.
 *
 */
public class GetGroupsRequest extends RidlValueBase implements Parcelable {
	/**
	 * Slot 0 flags cursor and slot 1 flags modifiedSince, following the $INDEX_ constants.
	 */
	private boolean[] $fieldIsSet = new boolean[2];

	private static final String $NAME_CURSOR = "cursor";
	private static final String $NAME_MODIFIEDSINCE = "modifiedSince";

	private static final int $INDEX_CURSOR = 0;
	private static final int $INDEX_MODIFIEDSINCE = 1;

	/**
	 * Being a primitive, this field cannot be null when unset; it reads as 0, and only
	 * $fieldIsSet[1] records whether it was given.
	 */
	private long mModifiedSince;
	private Cursor mCursor;
	private List<UnknownField> $unknownFields;

	public GetGroupsRequest() {
	}

	/**
	 * The order must mirror writeToParcel: flags, then modifiedSince, then cursor. modifiedSince
	 * is boxed to Long on write and unboxed here.
	 */
	private GetGroupsRequest(final Parcel in) {
		final ClassLoader cl = GetGroupsRequest.class.getClassLoader();

		$fieldIsSet = (boolean[])in.readValue(cl);
		mModifiedSince = (Long)in.readValue(cl);
		mCursor = (Cursor)in.readValue(cl);
	}

	public GetGroupsRequest(final GetGroupsRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (final UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		// The primitive is copied by value; the cursor is duplicated through its copy() method
		// only when present.
		mModifiedSince = that.mModifiedSince;
		if (that.mCursor != null) {
			mCursor = (Cursor)that.mCursor.copy();
		}
	}

	public GetGroupsRequest(final RidlProtocolReader reader) throws RidlProtocolException {
		this();

		read(reader);
	}

	public static GetGroupsRequest init() {
		return new GetGroupsRequest();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RidlValue ridlCopy() {
		return new GetGroupsRequest(this);
	}

	public GetGroupsRequest copy() {
		return new GetGroupsRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String ridlNamespace() {
		return "user";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String ridlShortTypeName() {
		return "GetGroupsRequest";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String ridlTypeName() {
		return "user.GetGroupsRequest";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mModifiedSince);
		out.writeValue(mCursor);
	}

	/**
	 * Every numeric id maps to -1, so id-tagged entries end up among the unknown fields.
	 */
	private static int ridlFieldIndex(final int id) {
		switch (id) {
			default: return -1;
		}
	}

	private static int ridlFieldIndex(final String name) {
		// Switches on the first letter and then checks the full name. "cursor" gives 0 and
		// "modifiedSince" gives 1. "count" matches 'c' but fails equals and gives -1, and null or
		// empty names give -1.
		switch (name != null && name.length() != 0 ? name.charAt(0) : '\0') {
			case 'c':
				return $NAME_CURSOR.equals(name) ? $INDEX_CURSOR : -1;
			case 'm':
				return $NAME_MODIFIEDSINCE.equals(name) ? $INDEX_MODIFIEDSINCE : -1;
		}
		return -1;
	}

	public static RidlValueFactory<GetGroupsRequest> ridlFactory() {
		return new $Factory();
	}

	/**
	 * (optional, default 0) Set the value for field 'modifiedSince'.
	 *
	 * @param modifiedSince The new value to use.
	 * @return This {@link GetGroupsRequest} to enable method chaining.
	 */
	public GetGroupsRequest setModifiedSince(final long modifiedSince) {
		try {
			final boolean isCheckConstraint = false;
			return setModifiedSince(modifiedSince, isCheckConstraint);
		} catch (final ConstraintException ce) {
			// NEVER should get here -- invalid parameters do not result in ConstraintExceptions if the flag is set to false
			return null;
		}
	}

	/**
	 * When checking is on, RidlUtil.checkConstraint receives the range 0 to Long.MAX_VALUE, and
	 * the value is stored and flagged only if that call returns normally. With checking off, any
	 * long, including a negative one, is stored.
	 */
	private GetGroupsRequest setModifiedSince(final long modifiedSince, final boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(modifiedSince, 0L, Long.MAX_VALUE, "modifiedSince", "GetGroupsRequest");
		}

		mModifiedSince = modifiedSince;
		// Unlike setCursor, this sets the flag unconditionally, so setModifiedSince(0) marks the
		// field as present and write will emit it.
		$fieldIsSet[1] = true;

		return this;
	}

	/**
	 * (optional, default 0) Retrieve the current value for field 'modifiedSince'.
	 *
	 * @return The current value set for 'modifiedSince'.
	 */
	public long getModifiedSince() {
		return mModifiedSince;
	}

	public void fieldUnsetModifiedSince() {
		$fieldIsSet[1] = false;
		// Resetting to 0 keeps the getter's value equal to the documented default once the flag is
		// cleared.
		mModifiedSince = 0;
	}

	public boolean fieldIsSetModifiedSince() {
		return $fieldIsSet[1];
	}

	/**
	 * Set the value for field 'cursor'.
	 *
	 * @param cursor The new value to use.
	 * @return This {@link GetGroupsRequest} to enable method chaining.
	 */
	public GetGroupsRequest setCursor(final Cursor cursor) {
		mCursor = cursor;

		// A null cursor clears the flag, so setCursor(null) acts like fieldUnsetCursor.
		$fieldIsSet[0] = (mCursor != null);

		return this;
	}

	/**
	 * Retrieve the current value for field 'cursor'.
	 *
	 * @return The current value set for 'cursor'.
	 */
	public Cursor getCursor() {
		return mCursor;
	}

	public void fieldUnsetCursor() {
		$fieldIsSet[0] = false;
		mCursor = null;
	}

	public boolean fieldIsSetCursor() {
		return $fieldIsSet[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		// Reading must start on the struct's opening token, which is consumed before the fields
		// are scanned.
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetGroupsRequest'");
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetGroupsRequest'");
			final RidlTag tag = reader.getTag();
			final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

			switch (index) {
			case $INDEX_MODIFIEDSINCE:
				if (reader.isLong()) {
					// The reader's own setting decides whether the range check runs; any
					// ConstraintException raised there propagates out of read.
					setModifiedSince(reader.getLongValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					// An explicit null is consumed without touching the field, so the field stays
					// unset unless an earlier tag set it.
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting long for GetGroupsRequest.modifiedSince");
				}
				break;

			case $INDEX_CURSOR:
				if (reader.isStructBegin()) {
					final Cursor tmp0 = new Cursor();
					tmp0.read(reader);
					setCursor(tmp0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Cursor for GetGroupsRequest.cursor");
				}
				break;

			default:
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				// Unmatched tags keep their value, read generically, so write can reproduce them
				// after the known fields.
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}
		// Consumes the struct end token that ended the loop.
		reader.consume();

		validate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
		validate();

		writer.writeStructBegin();

		// modifiedSince depends only on its flag because a long cannot be null, so an explicit 0
		// is written and an unset field is omitted. The cursor also needs a non-null value.
		if ($fieldIsSet[1]) {
			writer.writeTag($NAME_MODIFIEDSINCE);
			writer.writeLong(mModifiedSince);
		}
		if (mCursor != null && $fieldIsSet[0]) {
			writer.writeTag($NAME_CURSOR);
			mCursor.write(writer);
		}

		if ($unknownFields != null) {
			for (final UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * {@inheritDoc}
	 */
	public void validate() throws RidlProtocolException {
	}

	public static final Parcelable.Creator<GetGroupsRequest> CREATOR = new Parcelable.Creator<GetGroupsRequest>() {
		@Override
		public GetGroupsRequest createFromParcel(final Parcel in) {
			return new GetGroupsRequest(in);
		}

		@Override
		public GetGroupsRequest[] newArray(final int size) {
			return new GetGroupsRequest[size];
		}
	};

	/**
	 * Returned by ridlFactory; each getValue call yields a new empty request.
	 */
	private static class $Factory implements RidlValueFactory<GetGroupsRequest> {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public GetGroupsRequest getValue() throws RidlProtocolException {
			return new GetGroupsRequest();
		}
	}
}
