/*
 * Holds a request to change a group: a required id string, optional display name and description
 * strings, and four optional flags. It moves these fields between the RIDL wire protocol, Android
 * parcels and copies. Each field has a slot in $fieldIsSet at its $INDEX_ position. Setters raise
 * that slot, unset methods clear it, and read and write consult it to decide what is present. read
 * walks tagged values, routes each through ridlFieldIndex to a setter or into the unknown-field
 * list, then calls validate. write calls validate first, then emits id, the flagged fields and any
 * kept unknown fields.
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

public class ModifyGroupRequest extends RidlValueBase implements Parcelable {
	/**
	 * One presence flag per field, addressed by the $INDEX_ constants; its length of 7 matches the
	 * seven index constants below.
	 */
	private boolean[] $fieldIsSet = new boolean[7];
	/**
	 * Stays null until read meets a tag it cannot map; it keeps those tags with their values so
	 * write can emit them again.
	 */
	private List<UnknownField> $unknownFields;

	@Override
	public RidlValue ridlCopy() {
		return new ModifyGroupRequest(this);
	}

	public ModifyGroupRequest copy() {
		return new ModifyGroupRequest(this);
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
		return "ModifyGroupRequest";
	}

	@Override
	public String ridlTypeName() {
		return "user.ModifyGroupRequest";
	}

	public ModifyGroupRequest() {}

	/**
	 * Copies the flags and field values; Strings and booleans are taken as they are, while each
	 * unknown field is duplicated through UnknownField's copy constructor so the two lists can
	 * change apart. A null unknown-field list stays null in the copy.
	 */
	public ModifyGroupRequest(ModifyGroupRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		this.mId = that.mId;
		this.mDisplayName = that.mDisplayName;
		this.mDescription = that.mDescription;
		this.mClosed = that.mClosed;
		this.mFavorite = that.mFavorite;
		this.mMuted = that.mMuted;
		this.mStream = that.mStream;
	}

	/**
	 * Builds an empty value, then fills it from the reader; throws if the stream is not a struct,
	 * holds a wrongly typed value, or lacks id.
	 */
	public ModifyGroupRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ModifyGroupRequest init() {
		return new ModifyGroupRequest();
	}

	// Parcelable

	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: flag array, then id, display name,
	 * description, closed, favorite, muted, stream; a change on one side must be mirrored on the
	 * other. The read array replaces the default one, so presence survives the trip.
	 */
	private ModifyGroupRequest(Parcel in) {
		ClassLoader cl = ModifyGroupRequest.class.getClassLoader();
		this.$fieldIsSet = (boolean[])in.readValue(cl);
		this.mId = (String)in.readValue(cl);
		this.mDisplayName = (String)in.readValue(cl);
		this.mDescription = (String)in.readValue(cl);
		// These Boolean casts unbox values that writeToParcel boxed from primitive booleans.
		this.mClosed = (Boolean)in.readValue(cl);
		this.mFavorite = (Boolean)in.readValue(cl);
		this.mMuted = (Boolean)in.readValue(cl);
		this.mStream = (Boolean)in.readValue(cl);
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(this.mId);
		out.writeValue(this.mDisplayName);
		out.writeValue(this.mDescription);
		out.writeValue(this.mClosed);
		out.writeValue(this.mFavorite);
		out.writeValue(this.mMuted);
		out.writeValue(this.mStream);
	}

	public static final Parcelable.Creator<ModifyGroupRequest> CREATOR = new Parcelable.Creator<ModifyGroupRequest>() {
		public ModifyGroupRequest createFromParcel(Parcel in) {
			return new ModifyGroupRequest(in);
		}

		public ModifyGroupRequest[] newArray(int size) {
			return new ModifyGroupRequest[size];
		}
	};

	private static final String $NAME_CLOSED = "closed";
	private static final String $NAME_DESCRIPTION = "description";
	private static final String $NAME_DISPLAYNAME = "displayName";
	private static final String $NAME_FAVORITE = "favorite";
	private static final String $NAME_ID = "id";
	private static final String $NAME_MUTED = "muted";
	private static final String $NAME_STREAM = "stream";
	/**
	 * Indices follow the alphabetical order of the names, not the order write emits the fields in.
	 */
	private static final int $INDEX_CLOSED = 0;
	private static final int $INDEX_DESCRIPTION = 1;
	private static final int $INDEX_DISPLAYNAME = 2;
	private static final int $INDEX_FAVORITE = 3;
	private static final int $INDEX_ID = 4;
	private static final int $INDEX_MUTED = 5;
	private static final int $INDEX_STREAM = 6;

	/**
	 * Maps a tag name to its index, switching on the first letter so at most two equals calls run;
	 * e.g. "displayName" enters case 'd', fails "description", matches and returns 2. Null, empty
	 * or unmatched names give -1, which read treats as an unknown field.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;

		switch (name.charAt(0)) {
			case 'c':
				if (name.equals($NAME_CLOSED)) return $INDEX_CLOSED;
				break;
			case 'd':
				if (name.equals($NAME_DESCRIPTION)) return $INDEX_DESCRIPTION;
				if (name.equals($NAME_DISPLAYNAME)) return $INDEX_DISPLAYNAME;
				break;
			case 'f':
				if (name.equals($NAME_FAVORITE)) return $INDEX_FAVORITE;
				break;
			case 'i':
				if (name.equals($NAME_ID)) return $INDEX_ID;
				break;
			case 'm':
				if (name.equals($NAME_MUTED)) return $INDEX_MUTED;
				break;
			case 's':
				if (name.equals($NAME_STREAM)) return $INDEX_STREAM;
				break;
		}

		return -1;
	}

	/**
	 * Numeric tag ids are never mapped, so any id-tagged field falls to read's default branch and
	 * is kept as unknown.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	public static RidlValueFactory<ModifyGroupRequest> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Lets generic code create empty instances through init.
	 */
	private static class $Factory implements RidlValueFactory<ModifyGroupRequest> {
		public ModifyGroupRequest getValue() throws RidlProtocolException {
			return ModifyGroupRequest.init();
		}
	}

	private String mId;
	/**
	 * This public setter passes false, so no constraint check runs and the catch has nothing to
	 * handle; passing null clears the presence flag.
	 */
	public ModifyGroupRequest setId(String id) {
		try {
			return setId(id, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	private ModifyGroupRequest setId(String id, boolean isCheckConstraint) throws ConstraintException {

		// Constraint Check
		if (isCheckConstraint) {
			// Only read can pass true here, when the reader asks for checks; a failure throws out
			// of read before the value is stored.
			RidlUtil.checkConstraint(id, 32L, 32L, "id", "ModifyGroupRequest");
		}

		this.mId = id;
		// Presence follows nullness, so setId(null) leaves the request unable to pass validate.
		this.$fieldIsSet[$INDEX_ID] = (this.mId != null);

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

	private String mDisplayName;
	public ModifyGroupRequest setDisplayName(String displayName) {
		try {
			return setDisplayName(displayName, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	private ModifyGroupRequest setDisplayName(String displayName, boolean isCheckConstraint) throws ConstraintException {

		// Constraint Check
		if (isCheckConstraint) {
			// Called with bounds 1 and 120; as with id, only read turns this check on.
			RidlUtil.checkConstraint(displayName, 1L, 120L, "displayName", "ModifyGroupRequest");
		}

		this.mDisplayName = displayName;
		this.$fieldIsSet[$INDEX_DISPLAYNAME] = (this.mDisplayName != null);

		return this;
	}

	public String getDisplayName() {
		return this.mDisplayName;
	}
	public void fieldUnsetDisplayName() {
		this.$fieldIsSet[$INDEX_DISPLAYNAME] = false;
		this.mDisplayName = null;
	}

	public boolean fieldIsSetDisplayName() {
		return this.$fieldIsSet[$INDEX_DISPLAYNAME];
	}

	private String mDescription;
	public ModifyGroupRequest setDescription(String description) {
		try {
			return setDescription(description, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	private ModifyGroupRequest setDescription(String description, boolean isCheckConstraint) throws ConstraintException {

		// Constraint Check
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(description, Long.MIN_VALUE, 256L, "description", "ModifyGroupRequest");
		}

		this.mDescription = description;
		this.$fieldIsSet[$INDEX_DESCRIPTION] = (this.mDescription != null);

		return this;
	}

	public String getDescription() {
		return this.mDescription;
	}
	public void fieldUnsetDescription() {
		this.$fieldIsSet[$INDEX_DESCRIPTION] = false;
		this.mDescription = null;
	}

	public boolean fieldIsSetDescription() {
		return this.$fieldIsSet[$INDEX_DESCRIPTION];
	}

	private boolean mClosed;
	public ModifyGroupRequest setClosed(boolean closed) {
		this.mClosed = closed;
		// Boolean setters always mark the field present, even for false, so write will emit an
		// explicit false.
		this.$fieldIsSet[$INDEX_CLOSED] = true;
		return this;
	}

	public boolean isClosed() {
		return this.mClosed;
	}
	public void fieldUnsetClosed() {
		// Unsetting also resets the value, so isClosed reads false afterwards; the other flags
		// behave the same way.
		this.$fieldIsSet[$INDEX_CLOSED] = false;
		this.mClosed = false;
	}

	public boolean fieldIsSetClosed() {
		return this.$fieldIsSet[$INDEX_CLOSED];
	}

	private boolean mFavorite;
	public ModifyGroupRequest setFavorite(boolean favorite) {
		this.mFavorite = favorite;
		this.$fieldIsSet[$INDEX_FAVORITE] = true;
		return this;
	}

	public boolean isFavorite() {
		return this.mFavorite;
	}
	public void fieldUnsetFavorite() {
		this.$fieldIsSet[$INDEX_FAVORITE] = false;
		this.mFavorite = false;
	}

	public boolean fieldIsSetFavorite() {
		return this.$fieldIsSet[$INDEX_FAVORITE];
	}

	private boolean mMuted;
	public ModifyGroupRequest setMuted(boolean muted) {
		this.mMuted = muted;
		this.$fieldIsSet[$INDEX_MUTED] = true;
		return this;
	}

	public boolean isMuted() {
		return this.mMuted;
	}
	public void fieldUnsetMuted() {
		this.$fieldIsSet[$INDEX_MUTED] = false;
		this.mMuted = false;
	}

	public boolean fieldIsSetMuted() {
		return this.$fieldIsSet[$INDEX_MUTED];
	}

	private boolean mStream;
	public ModifyGroupRequest setStream(boolean stream) {
		this.mStream = stream;
		this.$fieldIsSet[$INDEX_STREAM] = true;
		return this;
	}

	public boolean isStream() {
		return this.mStream;
	}
	public void fieldUnsetStream() {
		this.$fieldIsSet[$INDEX_STREAM] = false;
		this.mStream = false;
	}

	public boolean fieldIsSetStream() {
		return this.$fieldIsSet[$INDEX_STREAM];
	}

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// The reader must sit on a struct begin; consume steps past it before the field loop.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ModifyGroupRequest'");
		}
		reader.consume();

		int $field;
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ModifyGroupRequest'");
			}

			RidlTag tag = reader.getTag();
			if (tag.hasId()) {
				$field = ridlFieldIndex(tag.getId());
			} else {
				$field = ridlFieldIndex(tag.getName());
			}

			switch ($field) {
				case $INDEX_CLOSED:
					// A null value is consumed and skipped, leaving the flag as it was; any other
					// non-boolean type aborts the read. A repeated tag simply overwrites the
					// earlier value.
					if (reader.isBoolean()) {
						setClosed(reader.getBooleanValue());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting boolean for ModifyGroupRequest.closed");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_DESCRIPTION:
					if (reader.isString()) {
						// The reader decides whether the private setter's constraint check runs.
						setDescription(reader.getStringValue(), reader.isConstraintCheck());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting string for ModifyGroupRequest.description");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_DISPLAYNAME:
					if (reader.isString()) {
						setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting string for ModifyGroupRequest.displayName");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_FAVORITE:
					if (reader.isBoolean()) {
						setFavorite(reader.getBooleanValue());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting boolean for ModifyGroupRequest.favorite");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_ID:
					if (reader.isString()) {
						setId(reader.getStringValue(), reader.isConstraintCheck());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting string for ModifyGroupRequest.id");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_MUTED:
					if (reader.isBoolean()) {
						setMuted(reader.getBooleanValue());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting boolean for ModifyGroupRequest.muted");
					} else {
						reader.consume();
					}
					break;

				case $INDEX_STREAM:
					if (reader.isBoolean()) {
						setStream(reader.getBooleanValue());
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting boolean for ModifyGroupRequest.stream");
					} else {
						reader.consume();
					}
					break;

				default:
					// Unrecognised tags keep their value, read generically, so a later write can
					// pass them on.
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<>();
					}
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}

		// Consumes the struct end; validate runs only after the whole struct is read, so a missing
		// id fails with the stream already past this struct.
		reader.consume();

		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validating before writing anything keeps a request without id from producing a partial
		// struct.
		validate();

		writer.writeStructBegin();
		writer.writeTag($NAME_ID);
		// id is written without a check because validate has just confirmed its flag.
		writer.writeString(this.mId);

		// Optional strings are written only when the value is non-null and the flag is raised.
		if (this.mDisplayName != null && this.$fieldIsSet[$INDEX_DISPLAYNAME]) {
			writer.writeTag($NAME_DISPLAYNAME);
			writer.writeString(this.mDisplayName);
		}

		if (this.mDescription != null && this.$fieldIsSet[$INDEX_DESCRIPTION]) {
			writer.writeTag($NAME_DESCRIPTION);
			writer.writeString(this.mDescription);
		}

		if (this.$fieldIsSet[$INDEX_CLOSED]) {
			writer.writeTag($NAME_CLOSED);
			writer.writeBoolean(this.mClosed);
		}

		if (this.$fieldIsSet[$INDEX_FAVORITE]) {
			writer.writeTag($NAME_FAVORITE);
			writer.writeBoolean(this.mFavorite);
		}

		if (this.$fieldIsSet[$INDEX_MUTED]) {
			writer.writeTag($NAME_MUTED);
			writer.writeBoolean(this.mMuted);
		}

		if (this.$fieldIsSet[$INDEX_STREAM]) {
			writer.writeTag($NAME_STREAM);
			writer.writeBoolean(this.mStream);
		}

		// Unknown fields are written after all known ones, so their original position in the
		// stream is not kept.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * Only id is required; every other field may be absent.
	 */
	public void validate() throws RidlProtocolException {
		if (!this.$fieldIsSet[$INDEX_ID]) {
			throw new RidlProtocolException("Required field 'id' for struct 'ModifyGroupRequest' is unset");
		}

	}
}
