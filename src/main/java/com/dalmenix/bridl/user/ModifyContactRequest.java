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
 * Request struct with a required id and optional contact fields. Presence is tracked in
 * $fieldIsSet rather than by null alone, because three fields are primitive booleans. It
 * serialises through Ridl readers and writers and through Parcel.
 */
public class ModifyContactRequest extends RidlValueBase implements Parcelable {

	private String mId;
	/**
	 * One presence flag per field, indexed by the $INDEX_ constants 0 to 7, so the length must
	 * equal the field count. The flags let write() tell an unset boolean apart from one set to
	 * false.
	 */
	private boolean[] $fieldIsSet = new boolean[8];
	private static final int $INDEX_ID = 4;
	private static final String $NAME_ID = "id";

	private Address mUser;
	private static final int $INDEX_USER = 7;
	private static final String $NAME_USER = "user";

	private String mDisplayName;
	private static final int $INDEX_DISPLAYNAME = 1;
	private static final String $NAME_DISPLAYNAME = "displayName";

	private List<ContactLabeledAddress> mOtherAddresses;
	private static final int $INDEX_OTHERADDRESSES = 6;
	private static final String $NAME_OTHERADDRESSES = "otherAddresses";

	private String mCountryCode;
	private static final int $INDEX_COUNTRYCODE = 0;
	private static final String $NAME_COUNTRYCODE = "countryCode";

	private boolean mFavorite;
	private static final int $INDEX_FAVORITE = 2;
	private static final String $NAME_FAVORITE = "favorite";

	private boolean mMuted;
	private static final int $INDEX_MUTED = 5;
	private static final String $NAME_MUTED = "muted";

	private boolean mHidden;
	private static final int $INDEX_HIDDEN = 3;
	private static final String $NAME_HIDDEN = "hidden";

	private List<UnknownField> $unknownFields;

	public static final Parcelable.Creator<ModifyContactRequest> CREATOR = new Parcelable.Creator<ModifyContactRequest>() {
		@Override
		public ModifyContactRequest createFromParcel(Parcel in) {
			return new ModifyContactRequest(in);
		}

		@Override
		public ModifyContactRequest[] newArray(int size) {
			return new ModifyContactRequest[size];
		}
	};

	public ModifyContactRequest() {}

	@SuppressWarnings("all")
	private ModifyContactRequest(Parcel in) {
		ClassLoader loader = ModifyContactRequest.class.getClassLoader();
		// Reads must follow the exact order of writeToParcel. The flag array is replaced by the
		// parcelled one. $unknownFields is not parcelled, so it is null after unparcelling.
		$fieldIsSet = (boolean[]) in.readValue(loader);
		mId = (String) in.readValue(loader);
		mUser = (Address) in.readValue(loader);
		mDisplayName = (String) in.readValue(loader);
		mOtherAddresses = (List<ContactLabeledAddress>) in.readValue(loader);
		mCountryCode = (String) in.readValue(loader);
		// The casts unbox without a null check. writeToParcel always writes these as boxed
		// booleans, so they are never null here.
		mFavorite = (Boolean) in.readValue(loader);
		mMuted = (Boolean) in.readValue(loader);
		mHidden = (Boolean) in.readValue(loader);
	}

	public ModifyContactRequest(ModifyContactRequest that) {
		// Copies $fieldIsSet.length entries, and both arrays hold 8.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField f : that.$unknownFields)
				$unknownFields.add(new UnknownField(f));
		}
		mId = that.mId;
		if (that.mUser != null)
			mUser = that.mUser.copy();
		mDisplayName = that.mDisplayName;
		if (that.mOtherAddresses != null) {
			List<ContactLabeledAddress> fv = new ArrayList<ContactLabeledAddress>();
			for (ContactLabeledAddress x : that.mOtherAddresses) {
				// Null elements are dropped, so the copy can be shorter than the source list.
				if (x != null)
					fv.add(x.copy());
			}
			mOtherAddresses = fv;
		}
		mCountryCode = that.mCountryCode;
		mFavorite = that.mFavorite;
		mMuted = that.mMuted;
		mHidden = that.mHidden;
	}

	/**
	 * Construct from a RidlProtocolReader.
	 * 
	 * @throws RidlProtocolException
	 *             on any error.
	 */
	public ModifyContactRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	/**
	 * Creates a new, empty instance.
	 */
	public static ModifyContactRequest init() {
		return new ModifyContactRequest();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RidlValue ridlCopy() {
		// Deep copy, same as copy().
		return new ModifyContactRequest(this);
	}

	/**
	 * Returns a deep copy of this struct.
	 */
	public ModifyContactRequest copy() {
		return new ModifyContactRequest(this);
	}

	/**
	 * Returns the fields read that are not part of this struct's definition.
	 */
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	/**
	 * Returns the Ridl namespace of the value.
	 */
	@Override
	public String ridlNamespace() {
		return "user";
	}

	/**
	 * Returns the short name of the value.
	 */
	@Override
	public String ridlShortTypeName() {
		return "ModifyContactRequest";
	}

	/**
	 * Returns the fully qualified Ridl type name.
	 */
	@Override
	public String ridlTypeName() {
		return "user.ModifyContactRequest";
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
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mId);
		out.writeValue(mUser);
		out.writeValue(mDisplayName);
		out.writeValue(mOtherAddresses);
		out.writeValue(mCountryCode);
		out.writeValue(mFavorite);
		out.writeValue(mMuted);
		out.writeValue(mHidden);
	}

	/**
	 * Always -1, so a tag carrying a numeric id never matches a field. read() then stores it in
	 * $unknownFields, and only tag names resolve to fields.
	 */
	private static int ridlFieldIndex(int tagId) {
		return -1;
	}

	/**
	 * Dispatches on the first letter, then compares the whole name. Each initial maps to one
	 * field, so a new field sharing an initial needs its own equals check in that case. Null,
	 * empty or unmatched names give -1 and end up as unknown fields.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0)
			return -1;
		switch (name.charAt(0)) {
		case 'c':
			if (name.equals($NAME_COUNTRYCODE))
				return $INDEX_COUNTRYCODE;
			break;
		case 'd':
			if (name.equals($NAME_DISPLAYNAME))
				return $INDEX_DISPLAYNAME;
			break;
		case 'f':
			if (name.equals($NAME_FAVORITE))
				return $INDEX_FAVORITE;
			break;
		case 'h':
			if (name.equals($NAME_HIDDEN))
				return $INDEX_HIDDEN;
			break;
		case 'i':
			if (name.equals($NAME_ID))
				return $INDEX_ID;
			break;
		case 'm':
			if (name.equals($NAME_MUTED))
				return $INDEX_MUTED;
			break;
		case 'o':
			if (name.equals($NAME_OTHERADDRESSES))
				return $INDEX_OTHERADDRESSES;
			break;
		case 'u':
			if (name.equals($NAME_USER))
				return $INDEX_USER;
			break;
		}
		return -1;
	}

	/**
	 * Returns a factory for instances of ModifyContactRequest.
	 */
	public static RidlValueFactory<ModifyContactRequest> ridlFactory() {
		// Returns a new factory on every call, and each factory produces empty instances with no
		// field set.
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<ModifyContactRequest> {
		@Override
		public ModifyContactRequest getValue() throws RidlProtocolException {
			return new ModifyContactRequest();
		}
	}

	/**
	 * Sets the field 'id' on the struct and returns this struct.
	 * 
	 * @param id
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setId(String id) {
		try {
			// The constraint check is off, so the private overload cannot throw here and this
			// always returns this struct.
			return setId(id, false);
		} catch (ConstraintException e) {
			;
		}
		return null;
	}

	private ModifyContactRequest setId(String id, boolean $constraint) throws ConstraintException {
		if ($constraint)
			RidlUtil.checkConstraint(id, 32L, 32L, $NAME_ID, "ModifyContactRequest");
		mId = id;
		// Assigning null clears the presence flag, and validate() then rejects the struct.
		$fieldIsSet[$INDEX_ID] = mId != null;
		return this;
	}

	/**
	 * Gets the field 'id' from the struct.
	 */
	public String getId() {
		return mId;
	}

	/**
	 * Unsets the field 'id'.
	 */
	public void fieldUnsetId() {
		$fieldIsSet[$INDEX_ID] = false;
		mId = null;
	}

	/**
	 * Returns <code>true</code> if the field 'id' is set (has been assigned a value) and false
	 * otherwise
	 */
	public boolean fieldIsSetId() {
		return $fieldIsSet[$INDEX_ID];
	}

	/**
	 * Sets the field 'user' on the struct and returns this struct.
	 * 
	 * @param user
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setUser(Address user) {
		mUser = user;
		$fieldIsSet[$INDEX_USER] = mUser != null;
		return this;
	}

	/**
	 * Gets the field 'user' from the struct.
	 */
	public Address getUser() {
		return mUser;
	}

	/**
	 * Unsets the field 'user'.
	 */
	public void fieldUnsetUser() {
		$fieldIsSet[$INDEX_USER] = false;
		mUser = null;
	}

	/**
	 * Returns <code>true</code> if the field 'user' is set (has been assigned a value) and false otherwise
	 */
	public boolean fieldIsSetUser() {
		return $fieldIsSet[$INDEX_USER];
	}

	/**
	 * Sets the field 'displayName' on the struct and returns this
	 * struct.
	 * 
	 * @param displayName
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setDisplayName(String displayName) {
		try {
			return setDisplayName(displayName, false);
		} catch (ConstraintException e) {
			;
		}
		return null;
	}

	private ModifyContactRequest setDisplayName(String displayName, boolean $constraint)
			throws ConstraintException {
		if ($constraint)
			RidlUtil.checkConstraint(displayName, 1L, 120L, $NAME_DISPLAYNAME,
					"ModifyContactRequest");
		mDisplayName = displayName;
		$fieldIsSet[$INDEX_DISPLAYNAME] = mDisplayName != null;
		return this;
	}

	/**
	 * Gets the field 'displayName' from the struct.
	 */
	public String getDisplayName() {
		return mDisplayName;
	}

	/**
	 * Unsets the field 'displayName'.
	 */
	public void fieldUnsetDisplayName() {
		$fieldIsSet[$INDEX_DISPLAYNAME] = false;
		mDisplayName = null;
	}

	/**
	 * Returns <code>true</code> if the field 'displayName' is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean fieldIsSetDisplayName() {
		return $fieldIsSet[$INDEX_DISPLAYNAME];
	}

	/**
	 * Sets the field 'otherAddresses' on the struct and returns this
	 * struct.
	 * 
	 * @param otherAddresses
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setOtherAddresses(List<ContactLabeledAddress> otherAddresses) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up when
		// this struct is written.
		mOtherAddresses = otherAddresses;
		$fieldIsSet[$INDEX_OTHERADDRESSES] = mOtherAddresses != null;
		return this;
	}

	/**
	 * Gets the field 'otherAddresses' from the struct.
	 */
	public List<ContactLabeledAddress> getOtherAddresses() {
		return mOtherAddresses;
	}

	/**
	 * Unsets the field 'otherAddresses'.
	 */
	public void fieldUnsetOtherAddresses() {
		$fieldIsSet[$INDEX_OTHERADDRESSES] = false;
		mOtherAddresses = null;
	}

	/**
	 * Returns <code>true</code> if the field 'otherAddresses' is set
	 * (has been assigned a value) and false otherwise
	 */
	public boolean fieldIsSetOtherAddresses() {
		return $fieldIsSet[$INDEX_OTHERADDRESSES];
	}

	/**
	 * Sets the field 'countryCode' on the struct and returns this
	 * struct.
	 * 
	 * @param countryCode
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setCountryCode(String countryCode) {
		// countryCode has no constraint check, even when read() runs with constraint checking on.
		mCountryCode = countryCode;
		$fieldIsSet[$INDEX_COUNTRYCODE] = mCountryCode != null;
		return this;
	}

	/**
	 * Gets the field 'countryCode' from the struct.
	 */
	public String getCountryCode() {
		return mCountryCode;
	}

	/**
	 * Unsets the field 'countryCode'.
	 */
	public void fieldUnsetCountryCode() {
		$fieldIsSet[$INDEX_COUNTRYCODE] = false;
		mCountryCode = null;
	}

	/**
	 * Returns <code>true</code> if the field 'countryCode' is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean fieldIsSetCountryCode() {
		return $fieldIsSet[$INDEX_COUNTRYCODE];
	}

	/**
	 * Sets the field 'favorite' on the struct and returns this
	 * struct.
	 * 
	 * @param favorite
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setFavorite(boolean favorite) {
		mFavorite = favorite;
		// Marks the field set even for false, so write() emits an explicit false.
		// fieldUnsetFavorite is the only way to omit it.
		$fieldIsSet[$INDEX_FAVORITE] = true;
		return this;
	}

	/**
	 * Gets the field 'favorite' from the struct.
	 */
	public boolean isFavorite() {
		return mFavorite;
	}

	/**
	 * Unsets the field 'favorite'.
	 */
	public void fieldUnsetFavorite() {
		$fieldIsSet[$INDEX_FAVORITE] = false;
		mFavorite = false;
	}

	/**
	 * Returns <code>true</code> if the field 'favorite' is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean fieldIsSetFavorite() {
		return $fieldIsSet[$INDEX_FAVORITE];
	}

	/**
	 * Sets the field 'muted' on the struct and returns this struct.
	 * 
	 * @param muted
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setMuted(boolean muted) {
		mMuted = muted;
		$fieldIsSet[$INDEX_MUTED] = true;
		return this;
	}

	/**
	 * Gets the field 'muted' from the struct.
	 */
	public boolean isMuted() {
		return mMuted;
	}

	/**
	 * Unsets the field 'muted'.
	 */
	public void fieldUnsetMuted() {
		$fieldIsSet[$INDEX_MUTED] = false;
		mMuted = false;
	}

	/**
	 * Returns <code>true</code> if the field 'muted' is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean fieldIsSetMuted() {
		return $fieldIsSet[$INDEX_MUTED];
	}

	/**
	 * Sets the field 'hidden' on the struct and returns this struct.
	 * 
	 * @param hidden
	 *            the value to set.
	 * @return this struct.
	 */
	public ModifyContactRequest setHidden(boolean hidden) {
		mHidden = hidden;
		$fieldIsSet[$INDEX_HIDDEN] = true;
		return this;
	}

	/**
	 * Gets the field 'hidden' from the struct.
	 */
	public boolean isHidden() {
		return mHidden;
	}

	/**
	 * Unsets the field 'hidden'.
	 */
	public void fieldUnsetHidden() {
		$fieldIsSet[$INDEX_HIDDEN] = false;
		mHidden = false;
	}

	/**
	 * Returns <code>true</code> if the field 'hidden' is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean fieldIsSetHidden() {
		return $fieldIsSet[$INDEX_HIDDEN];
	}

	/**
	 * Read this struct from a RidlProtocolReader.
	 * 
	 * @param reader
	 *            the RidlProtocolReader to read from.
	 * @throws RidlProtocolException
	 *             on any error.
	 */
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// Reads into this instance without clearing earlier values. A field that appears twice
		// keeps the last value. A null value is consumed and leaves the field and its flag as they
		// were.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for '" + "ModifyContactRequest" + "'");
		}
		reader.consume();
		for (;;) {
			if (reader.isStructEnd()) {
				reader.consume();
				break;
			}
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct '" + "ModifyContactRequest" + "'");
			}
			RidlTag tag = reader.getTag();
			int $index;
			if (tag.hasId()) {
				$index = ridlFieldIndex(tag.getId());
			} else {
				$index = ridlFieldIndex(tag.getName());
			}
			switch ($index) {
			case $INDEX_ID: {
				if (reader.isString()) {
					// Whether the length bounds apply is left to the reader. A ConstraintException
					// propagates out of read().
					setId(reader.getStringValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ModifyContactRequest.id");
				}
			}
				break;
			case $INDEX_USER: {
				if (reader.isStructBegin()) {
					Address st$0 = new Address();
					st$0.read(reader);
					setUser(st$0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Address for ModifyContactRequest.user");
				}
			}
				break;
			case $INDEX_DISPLAYNAME: {
				if (reader.isString()) {
					setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ModifyContactRequest.displayName");
				}
			}
				break;
			case $INDEX_OTHERADDRESSES: {
				if (reader.isListBegin()) {
					reader.consume();
					// Presizes only for a positive declared size, so a size of zero or less starts
					// with capacity 0. The list still grows to whatever follows.
					List<ContactLabeledAddress> li = new ArrayList<ContactLabeledAddress>(
							reader.getListSize() > 0 ? reader.getListSize() : 0);
					for (;;) {
						if (reader.isListEnd()) {
							reader.consume();
							break;
						}
						ContactLabeledAddress v;
						if (reader.isStructBegin()) {
							v = new ContactLabeledAddress();
							v.read(reader);
						} else if (reader.isNull()) {
							reader.consume();
							// Null elements are dropped, so the list can be shorter than the
							// declared size.
							continue;
						} else {
							throw new RidlProtocolException("expecting ContactLabeledAddress for ModifyContactRequest.otherAddresses");
						}
						li.add(v);
					}
					// An empty list still sets the flag and is written back as an empty list.
					setOtherAddresses(li);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting list<ContactLabeledAddress> for ModifyContactRequest.otherAddresses");
				}
			}
				break;
			case $INDEX_COUNTRYCODE: {
				if (reader.isString()) {
					setCountryCode(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for ModifyContactRequest.countryCode");
				}
			}
				break;
			case $INDEX_FAVORITE: {
				if (reader.isBoolean()) {
					setFavorite(reader.getBooleanValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting boolean for ModifyContactRequest.favorite");
				}
			}
				break;
			case $INDEX_MUTED: {
				if (reader.isBoolean()) {
					setMuted(reader.getBooleanValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting boolean for ModifyContactRequest.muted");
				}
			}
				break;
			case $INDEX_HIDDEN: {
				if (reader.isBoolean()) {
					setHidden(reader.getBooleanValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting boolean for ModifyContactRequest.hidden");
				}
			}
				break;
			default: {
				// Created lazily, so unknownFields() returns null when every tag matched. Entries
				// keep their arrival order.
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				UnknownField f = new UnknownField(tag, RidlAnyValue.readValue(reader));
				$unknownFields.add(f);
			}
			}
		}
		// Runs after the whole struct is consumed, so a missing id fails only after the reader has
		// moved past the struct end.
		this.validate();
	}

	/**
	 * Write this struct to ridl with the given RidlProtocolWriter.
	 * 
	 * @param writer
	 *            the RidlProtocolWriter to receive the data.
	 * @throws RidlProtocolException
	 *             on any error.
	 */
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Checked before any output, so a missing id never produces a partial struct.
		this.validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_ID);
		// Written without a presence check. validate() has passed, and setId sets the flag only
		// for a non-null value.
		writer.writeString(mId);
		// Optional fields are written only when both non-null and flagged.
		if (mUser != null && $fieldIsSet[$INDEX_USER]) {
			writer.writeTag($NAME_USER);
			mUser.write(writer);
		}
		if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
			writer.writeTag($NAME_DISPLAYNAME);
			writer.writeString(mDisplayName);
		}
		if (mOtherAddresses != null && $fieldIsSet[$INDEX_OTHERADDRESSES]) {
			writer.writeTag($NAME_OTHERADDRESSES);
			writer.writeListBegin(mOtherAddresses.size());
			for (ContactLabeledAddress x : mOtherAddresses) {
				x.write(writer);
			}
			writer.writeListEnd();
		}
		if (mCountryCode != null && $fieldIsSet[$INDEX_COUNTRYCODE]) {
			writer.writeTag($NAME_COUNTRYCODE);
			writer.writeString(mCountryCode);
		}
		if ($fieldIsSet[$INDEX_FAVORITE]) {
			writer.writeTag($NAME_FAVORITE);
			writer.writeBoolean(mFavorite);
		}
		if ($fieldIsSet[$INDEX_MUTED]) {
			writer.writeTag($NAME_MUTED);
			writer.writeBoolean(mMuted);
		}
		if ($fieldIsSet[$INDEX_HIDDEN]) {
			writer.writeTag($NAME_HIDDEN);
			writer.writeBoolean(mHidden);
		}
		// Unknown fields go after all known fields, each with its original tag.
		if ($unknownFields != null)
			for (UnknownField f : $unknownFields) {
				f.write(writer);
			}
		writer.writeStructEnd();
	}

	/**
	 * Validates the struct.
	 * 
	 * @throws RidlProtocolException
	 *             if the required field 'id' is not set.
	 */
	public void validate() throws RidlProtocolException {
		// id is the only required field, and every other field may be absent.
		if (!$fieldIsSet[$INDEX_ID]) {
			throw new RidlProtocolException("Required field '" + "id" + "' for struct '" + "ModifyContactRequest" + "' is unset");
		}
	}
}
