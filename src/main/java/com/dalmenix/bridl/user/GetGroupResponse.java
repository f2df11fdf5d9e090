/*
 * Holds a group and its public info as a message that can be read from and written to a tag-based
 * struct stream, copied through each member's copy(), and passed through an Android Parcel.
 * Setters keep the per-field set flags in step with the values, and read fills the fields through
 * those setters. write emits only fields that are both non-null and flagged, followed by any tags
 * that matched no field during read.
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
 * GetGroupResponse represents a user group plus any publicly visible information about
 * the group.
 *
 */
public class GetGroupResponse extends RidlValueBase implements Parcelable {
	/**
	 * Slot 0 flags group and slot 1 flags publicInfo, following the $INDEX_ constants; write
	 * checks these flags as well as the values.
	 */
	private boolean[] $fieldIsSet = new boolean[2];

	private static final String $NAME_GROUP = "group";
	private static final String $NAME_PUBLICINFO = "publicInfo";

	private static final int $INDEX_GROUP = 0;
	private static final int $INDEX_PUBLICINFO = 1;

	private Group mGroup;
	private GroupPublicInfo mPublicInfo;
	/**
	 * Tags met during read that match no field, kept in arrival order so write can emit them
	 * again; stays null until the first such tag.
	 */
	private List<UnknownField> $unknownFields;

	public GetGroupResponse() {
	}

	/**
	 * Reads values in the same order writeToParcel writes them: flags, then group, then
	 * publicInfo. Changing one order without the other assigns values to the wrong fields.
	 */
	private GetGroupResponse(final Parcel in) {
		final ClassLoader cl = GetGroupResponse.class.getClassLoader();

		$fieldIsSet = (boolean[])in.readValue(cl);
		mGroup = (Group)in.readValue(cl);
		mPublicInfo = (GroupPublicInfo)in.readValue(cl);
	}

	public GetGroupResponse(final GetGroupResponse that) {
		// Flags are copied element by element into this object's own array, so later setter calls
		// on either object leave the other's flags alone.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (final UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		// A null member in the source stays null here, while its flag keeps whatever value was
		// copied above.
		if (that.mGroup != null) {
			mGroup = (Group)that.mGroup.copy();
		}
		if (that.mPublicInfo != null) {
			mPublicInfo = (GroupPublicInfo)that.mPublicInfo.copy();
		}
	}

	public GetGroupResponse(final RidlProtocolReader reader) throws RidlProtocolException {
		this();

		read(reader);
	}

	public static GetGroupResponse init() {
		return new GetGroupResponse();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RidlValue ridlCopy() {
		return new GetGroupResponse(this);
	}

	public GetGroupResponse copy() {
		return new GetGroupResponse(this);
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
		return "GetGroupResponse";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String ridlTypeName() {
		return "user.GetGroupResponse";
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
		out.writeValue(mGroup);
		out.writeValue(mPublicInfo);
	}

	/**
	 * No field of this type has a numeric id, so every id maps to -1 and read stores such tags as
	 * unknown fields.
	 */
	private static int ridlFieldIndex(final int id) {
		switch (id) {
			default: return -1;
		}
	}

	private static int ridlFieldIndex(final String name) {
		// Dispatches on the first character and then confirms the whole name; null or empty names
		// select '\0' and fall through to -1. For example "group" gives 'g' and index 0, while
		// "grp" also gives 'g' but fails the equals check and returns -1.
		switch (name != null && name.length() != 0 ? name.charAt(0) : '\0') {
			case 'g':
				return $NAME_GROUP.equals(name) ? $INDEX_GROUP : -1;
			case 'p':
				return $NAME_PUBLICINFO.equals(name) ? $INDEX_PUBLICINFO : -1;
		}
		return -1;
	}

	public static RidlValueFactory<GetGroupResponse> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Set the value for field 'group'.
	 *
	 * @param group The new value to use.
	 * @return This {@link GetGroupResponse} to enable method chaining.
	 */
	public GetGroupResponse setGroup(final Group group) {
		mGroup = group;

		// Passing null clears the flag, so setGroup(null) behaves like fieldUnsetGroup.
		$fieldIsSet[0] = (mGroup != null);

		return this;
	}

	/**
	 * Retrieve the current value for field 'group'.
	 *
	 * @return The current value set for 'group'.
	 */
	public Group getGroup() {
		return mGroup;
	}

	public void fieldUnsetGroup() {
		$fieldIsSet[0] = false;
		mGroup = null;
	}

	public boolean fieldIsSetGroup() {
		return $fieldIsSet[0];
	}

	/**
	 * Set the value for field 'publicInfo'.
	 *
	 * @param publicInfo The new value to use.
	 * @return This {@link GetGroupResponse} to enable method chaining.
	 */
	public GetGroupResponse setPublicInfo(final GroupPublicInfo publicInfo) {
		mPublicInfo = publicInfo;

		$fieldIsSet[1] = (mPublicInfo != null);

		return this;
	}

	/**
	 * Retrieve the current value for field 'publicInfo'.
	 *
	 * @return The current value set for 'publicInfo'.
	 */
	public GroupPublicInfo getPublicInfo() {
		return mPublicInfo;
	}

	public void fieldUnsetPublicInfo() {
		$fieldIsSet[1] = false;
		mPublicInfo = null;
	}

	public boolean fieldIsSetPublicInfo() {
		return $fieldIsSet[1];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		// The reader must sit on the struct's opening token, which is consumed before the field
		// loop starts.
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetGroupResponse'");
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetGroupResponse'");
			final RidlTag tag = reader.getTag();
			// A tag carries either a numeric id or a name, and the matching overload of
			// ridlFieldIndex turns it into a field index or -1.
			final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

			switch (index) {
			case $INDEX_GROUP:
				if (reader.isStructBegin()) {
					final Group tmp0 = new Group();
					tmp0.read(reader);
					setGroup(tmp0);
				} else if (reader.isNull()) {
					// An explicit null value is consumed and leaves the field as it was.
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Group for GetGroupResponse.group");
				}
				break;

			case $INDEX_PUBLICINFO:
				if (reader.isStructBegin()) {
					final GroupPublicInfo tmp0 = new GroupPublicInfo();
					tmp0.read(reader);
					setPublicInfo(tmp0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting GroupPublicInfo for GetGroupResponse.publicInfo");
				}
				break;

			default:
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				// Any tag that maps to -1 has its value read generically and kept with the tag, so
				// write can emit it again after the known fields.
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}
		// Consumes the struct end token that stopped the loop, leaving the reader on whatever
		// follows this struct.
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

		if (mGroup != null && $fieldIsSet[0]) {
			writer.writeTag($NAME_GROUP);
			mGroup.write(writer);
		}
		if (mPublicInfo != null && $fieldIsSet[1]) {
			writer.writeTag($NAME_PUBLICINFO);
			mPublicInfo.write(writer);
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

	public static final Parcelable.Creator<GetGroupResponse> CREATOR = new Parcelable.Creator<GetGroupResponse>() {
		@Override
		public GetGroupResponse createFromParcel(final Parcel in) {
			return new GetGroupResponse(in);
		}

		@Override
		public GetGroupResponse[] newArray(final int size) {
			return new GetGroupResponse[size];
		}
	};

	/**
	 * Returned by ridlFactory; each getValue call yields a new empty instance.
	 */
	private static class $Factory implements RidlValueFactory<GetGroupResponse> {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public GetGroupResponse getValue() throws RidlProtocolException {
			return new GetGroupResponse();
		}
	}
}
