/*
 * Group holds a record of 23 fields plus a list of unrecognised fields, and converts it between
 * three forms: the Ridl protocol stream (read and write), an Android Parcel (writeToParcel, and
 * the private Parcel constructor reached through CREATOR), and deep copies. A boolean array
 * indexed by the $INDEX_ constants records which fields were given a value: setters raise a flag,
 * the fieldUnset methods clear it, and write emits optional fields only when they are flagged.
 * read walks the tags, maps each name to an index, stores matched values through the setters and
 * keeps the rest as UnknownField entries. read ends with validate and write starts with it;
 * validate insists that id, displayName, address, created and modified are set. Equality and
 * hashing look at id alone.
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

import java.util.List;

public class Group extends RidlValueBase implements Parcelable
{
	/**
	 * Tagged values from the stream that matched no known field, kept in arrival order so write
	 * can append them again. It stays null until read meets the first such tag, so callers of
	 * unknownFields() must allow for null.
	 */
	private List<UnknownField> $unknownFields;
	/**
	 * One flag per field, at the position given by the matching $INDEX_ constant, with 23 slots
	 * for indexes 0 through 22. The flag, not the field value, decides whether write emits an
	 * optional field and whether validate accepts a required one. A field holding its default
	 * value therefore counts as unset until a setter runs.
	 */
	private boolean[] $fieldIsSet = new boolean[23];
	/**
	 * Indexes follow the alphabetical order of the wire names. ridlFieldIndex returns them and
	 * read switches on them, so a new field needs a new index, a larger $fieldIsSet array, a name
	 * constant and a case in both places.
	 */
	private static final int $INDEX_ADDRESS=0;
	private static final int $INDEX_ADMIN=1;
	private static final int $INDEX_CLOSED=2;
	private static final int $INDEX_CREATED=3;
	private static final int $INDEX_CREATOR=4;
	private static final int $INDEX_DESCRIPTION=5;
	private static final int $INDEX_DISPLAYNAME=6;
	private static final int $INDEX_FAVORITE=7;
	private static final int $INDEX_ID=8;
	private static final int $INDEX_LASTUSED=9;
	private static final int $INDEX_MEMBER=10;
	private static final int $INDEX_MEMBERCOUNT=11;
	private static final int $INDEX_MEMBERSHIP=12;
	private static final int $INDEX_MODIFIED=13;
	private static final int $INDEX_MUTED=14;
	private static final int $INDEX_NETWORKDEFAULT=15;
	private static final int $INDEX_NETWORKID=16;
	private static final int $INDEX_OWNER=17;
	private static final int $INDEX_PROFILEIMAGEMODIFIED=18;
	private static final int $INDEX_STREAM=19;
	private static final int $INDEX_SUGGESTED=20;
	private static final int $INDEX_TAGID=21;
	private static final int $INDEX_TOTALUSED=22;
	/**
	 * Wire names that ridlFieldIndex uses to match incoming tags. write spells the same names as
	 * literals, so a rename has to touch both places.
	 */
	private static final String $NAME_ADDRESS = "address";
	private static final String $NAME_ADMIN = "admin";
	private static final String $NAME_CLOSED = "closed";
	private static final String $NAME_CREATED = "created";
	private static final String $NAME_CREATOR = "creator";
	private static final String $NAME_DESCRIPTION = "description";
	private static final String $NAME_DISPLAYNAME = "displayName";
	private static final String $NAME_FAVORITE = "favorite";
	private static final String $NAME_ID = "id";
	private static final String $NAME_LASTUSED = "lastUsed";
	private static final String $NAME_MEMBER = "member";
	private static final String $NAME_MEMBERCOUNT = "memberCount";
	private static final String $NAME_MEMBERSHIP = "membership";
	private static final String $NAME_MODIFIED = "modified";
	private static final String $NAME_MUTED = "muted";
	private static final String $NAME_NETWORKDEFAULT = "networkDefault";
	private static final String $NAME_NETWORKID = "networkId";
	private static final String $NAME_OWNER = "owner";
	private static final String $NAME_PROFILEIMAGEMODIFIED = "profileImageModified";
	private static final String $NAME_STREAM = "stream";
	private static final String $NAME_SUGGESTED = "suggested";
	private static final String $NAME_TAGID = "tagId";
	private static final String $NAME_TOTALUSED = "totalUsed";

	/**
	 * Backing values. Primitives start at the Java defaults or at the constructor's values, and
	 * only the flag array tells a real value from a default.
	 */
	private boolean mAdmin;
	private boolean mClosed;
	private long mCreated;
	private DisplayAddress mCreator;
	private String mDescription;
	private String mDisplayName;
	private boolean mFavorite;
	private String mId;
	private long mLastUsed;
	private boolean mMember;
	private int mMemberCount;
	private MembershipStatus mMembership;
	private long mModified;
	private boolean mMuted;
	private boolean mNetworkDefault;
	private String mNetworkId;
	private boolean mOwner;
	private long mProfileImageModified;
	private boolean mStream;
	private boolean mSuggested;
	private String mTagId;
	private int mTotalUsed;
	private DisplayAddress mAddress;

	/**
	 * The defaults set here (stream and member true, membership REGULAR) give values but raise no
	 * flags. write therefore leaves them out, and a reader of the output sees those fields as
	 * absent unless a setter is called.
	 */
	public Group()
	{
		mClosed = false;
		mStream = true;
		mMember = true;
		mMembership = MembershipStatus.REGULAR;
		mNetworkDefault = false;
		mTotalUsed = 0;
		mSuggested = false;
	}

	/**
	 * Reads the values in exactly the order writeToParcel writes them, one readValue per field, so
	 * the two lists must change together. Primitive fields are unboxed from the object read, and
	 * the flag array is replaced wholesale by the parceled one. $unknownFields is not part of the
	 * parcel, so it stays null here.
	 */
	private Group(final Parcel in)
	{
		// The class loader lets Parcel.readValue resolve the classes of nested values such as
		// DisplayAddress and MembershipStatus.
		final ClassLoader cl = Group.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mId = (String)in.readValue(cl);
		mDisplayName = (String)in.readValue(cl);
		mDescription = (String)in.readValue(cl);
		mAddress = (DisplayAddress)in.readValue(cl);
		mCreated = (Long)in.readValue(cl);
		mModified = (Long)in.readValue(cl);
		mProfileImageModified = (Long)in.readValue(cl);
		mClosed = (Boolean)in.readValue(cl);
		mFavorite = (Boolean)in.readValue(cl);
		mMuted = (Boolean)in.readValue(cl);
		mStream = (Boolean)in.readValue(cl);
		mAdmin = (Boolean)in.readValue(cl);
		mOwner = (Boolean)in.readValue(cl);
		mMember = (Boolean)in.readValue(cl);
		mMembership = (MembershipStatus)in.readValue(cl);
		mNetworkDefault = (Boolean)in.readValue(cl);
		mNetworkId = (String)in.readValue(cl);
		mTagId = (String)in.readValue(cl);
		mMemberCount = (Integer)in.readValue(cl);
		mLastUsed = (Long)in.readValue(cl);
		mTotalUsed = (Integer)in.readValue(cl);
		mCreator = (DisplayAddress)in.readValue(cl);
		mSuggested = (Boolean)in.readValue(cl);
	}

	/**
	 * Deep copy. Each UnknownField and each DisplayAddress is rebuilt through its own copy
	 * constructor or copy method, while strings and the enum constant are shared by reference.
	 */
	public Group(final Group that)
	{
		// arraycopy fills the 23-slot array made by the field initializer instead of sharing
		// that.$fieldIsSet, so later setters on either object leave the other's flags alone.
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null)
		{
			this.$unknownFields = new java.util.ArrayList<UnknownField>();
			for (final UnknownField uf : that.$unknownFields)
				this.$unknownFields.add(new UnknownField(uf));
		}
		mId = that.mId;
		mDisplayName = that.mDisplayName;
		mDescription = that.mDescription;
		// A null DisplayAddress stays null in the copy; the same holds for the creator below.
		if (that.mAddress != null)
			mAddress = that.mAddress.copy();
		mCreated = that.mCreated;
		mModified = that.mModified;
		mProfileImageModified = that.mProfileImageModified;
		mClosed = that.mClosed;
		mFavorite = that.mFavorite;
		mMuted = that.mMuted;
		mStream = that.mStream;
		mAdmin = that.mAdmin;
		mOwner = that.mOwner;
		mMember = that.mMember;
		mMembership = that.mMembership;
		mNetworkDefault = that.mNetworkDefault;
		mNetworkId = that.mNetworkId;
		mTagId = that.mTagId;
		mMemberCount = that.mMemberCount;
		mLastUsed = that.mLastUsed;
		mTotalUsed = that.mTotalUsed;
		if (that.mCreator != null)
			mCreator = that.mCreator.copy();
		mSuggested = that.mSuggested;
	}

	/**
	 * Starts from the no-argument defaults, then read overwrites whatever tags the stream carries.
	 * It throws RidlProtocolException on malformed input or when a required field is missing.
	 */
	public Group(final RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	public static Group init()
	{
		return new Group();
	}

	/**
	 * Same deep copy as copy(), typed as RidlValue.
	 */
	public RidlValue ridlCopy()
	{
		return new Group(this);
	}

	public Group copy()
	{
		return new Group(this);
	}

	/**
	 * Returns the live list rather than a copy, or null when read saw no unknown tags.
	 */
	public List<UnknownField> unknownFields()
	{
		return $unknownFields;
	}

	public String ridlNamespace()
	{
		return "user";
	}

	public String ridlShortTypeName()
	{
		return "Group";
	}

	/**
	 * The namespace and the short name, joined by a dot.
	 */
	public String ridlTypeName()
	{
		return "user.Group";
	}

	/**
	 * Zero means the parcel holds no special objects such as file descriptors.
	 */
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the flag array first, then every field whether set or not, each boxed through
	 * writeValue. This order is the contract with the Parcel constructor. The flags argument is
	 * not used.
	 */
	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeValue($fieldIsSet);
		out.writeValue(mId);
		out.writeValue(mDisplayName);
		out.writeValue(mDescription);
		out.writeValue(mAddress);
		out.writeValue(mCreated);
		out.writeValue(mModified);
		out.writeValue(mProfileImageModified);
		out.writeValue(mClosed);
		out.writeValue(mFavorite);
		out.writeValue(mMuted);
		out.writeValue(mStream);
		out.writeValue(mAdmin);
		out.writeValue(mOwner);
		out.writeValue(mMember);
		out.writeValue(mMembership);
		out.writeValue(mNetworkDefault);
		out.writeValue(mNetworkId);
		out.writeValue(mTagId);
		out.writeValue(mMemberCount);
		out.writeValue(mLastUsed);
		out.writeValue(mTotalUsed);
		out.writeValue(mCreator);
		out.writeValue(mSuggested);
	}

	// No numeric tag ids are defined; fields are matched by name only.
	private static int ridlFieldIndex(final int id)
	{
		return -1;
	}

	/**
	 * Narrows the candidates by first character before doing full string compares, so each name
	 * costs at most five equals calls. For example, "muted" starts with 'm' and is tried against
	 * member, memberCount, membership and modified before it matches at index 14. Null, empty or
	 * unmatched names give -1, which read treats as an unknown field. Matching is case-sensitive,
	 * so "DisplayName" counts as unknown.
	 */
	private static int ridlFieldIndex(final String name)
	{
		if (name == null || name.length() == 0) return -1;
		switch (name.charAt(0))
		{
		case 'a':
			if (name.equals($NAME_ADDRESS)) return $INDEX_ADDRESS;
			if (name.equals($NAME_ADMIN)) return $INDEX_ADMIN;
			break;
		case 'c':
			if (name.equals($NAME_CLOSED)) return $INDEX_CLOSED;
			if (name.equals($NAME_CREATED)) return $INDEX_CREATED;
			if (name.equals($NAME_CREATOR)) return $INDEX_CREATOR;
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
		case 'l':
			if (name.equals($NAME_LASTUSED)) return $INDEX_LASTUSED;
			break;
		case 'm':
			if (name.equals($NAME_MEMBER)) return $INDEX_MEMBER;
			if (name.equals($NAME_MEMBERCOUNT)) return $INDEX_MEMBERCOUNT;
			if (name.equals($NAME_MEMBERSHIP)) return $INDEX_MEMBERSHIP;
			if (name.equals($NAME_MODIFIED)) return $INDEX_MODIFIED;
			if (name.equals($NAME_MUTED)) return $INDEX_MUTED;
			break;
		case 'n':
			if (name.equals($NAME_NETWORKDEFAULT)) return $INDEX_NETWORKDEFAULT;
			if (name.equals($NAME_NETWORKID)) return $INDEX_NETWORKID;
			break;
		case 'o':
			if (name.equals($NAME_OWNER)) return $INDEX_OWNER;
			break;
		case 'p':
			if (name.equals($NAME_PROFILEIMAGEMODIFIED)) return $INDEX_PROFILEIMAGEMODIFIED;
			break;
		case 's':
			if (name.equals($NAME_STREAM)) return $INDEX_STREAM;
			if (name.equals($NAME_SUGGESTED)) return $INDEX_SUGGESTED;
			break;
		case 't':
			if (name.equals($NAME_TAGID)) return $INDEX_TAGID;
			if (name.equals($NAME_TOTALUSED)) return $INDEX_TOTALUSED;
			break;
		}

		return -1;
	}

	/**
	 * Returns a new factory on each call; its getValue gives a default Group.
	 */
	public static RidlValueFactory<Group> ridlFactory()
	{
		return new $Factory();
	}

	/**
	 * Android requires this static CREATOR to rebuild Group objects from a Parcel. It delegates to
	 * the private Parcel constructor.
	 */
	public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>()
	{
		public Group createFromParcel(Parcel in)
		{
			return new Group(in);
		}

		public Group[] newArray(int size)
		{
			return new Group[size];
		}
	};

	/**
	 * Two groups are equal when their ids are equal or both null. Every other field, the flags and
	 * the unknown fields are ignored, so a copy with a changed displayName still equals the
	 * original.
	 */
	public boolean equals(final Object aThat)
	{
		if (this == aThat)
			return true;
		if (!(aThat instanceof Group))
			return false;
		final Group that = (Group)aThat;
		if (this.mId == null && that.mId != null)
			return false;
		else if (this.mId != null)
			if (!(this.mId.equals(that.mId)))
				return false;
		return true ;
	}

	/**
	 * Uses only id, which matches equals. A null id hashes to 17 * 37 + 0 = 629.
	 */
	public int hashCode()
	{
		int hash = 17;
		hash = hash * 37 + (mId == null ? 0 : mId.hashCode());
		return hash;
	}

	/**
	 * With the check flag false, the private setter skips RidlUtil.checkConstraint and so cannot
	 * throw. The catch block is never entered and the result is this.
	 */
	public Group setId(final String id)
	{
		try
		{
			return setId(id, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	/**
	 * When isCheckConstraint is true, as read passes it from reader.isConstraintCheck(), the value
	 * goes through RidlUtil.checkConstraint with bounds 32 and 32 before it is stored. A
	 * ConstraintException thrown there leaves mId and its flag unchanged. A null id clears the
	 * flag, which validate then rejects.
	 */
	private Group setId(final String id, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(id, 32L, 32L, "id", "Group");
		}
		mId = id;
		$fieldIsSet[$INDEX_ID] = mId != null;
		return this;
	}

	public String getId()
	{
		return mId;
	}

	/**
	 * Clears both the flag and the value, so validate fails until a new id is set.
	 */
	public void fieldUnsetId()
	{
		$fieldIsSet[$INDEX_ID] = false;
		mId = null;
	}

	public boolean fieldIsSetId()
	{
		return $fieldIsSet[$INDEX_ID];
	}

	public Group setDisplayName(final String displayName)
	{
		try
		{
			return setDisplayName(displayName, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	/**
	 * Same pattern as setId, with bounds 1 and 120 handed to RidlUtil.checkConstraint.
	 */
	private Group setDisplayName(final String displayName, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(displayName, 1L, 120L, "displayName", "Group");
		}
		mDisplayName = displayName;
		$fieldIsSet[$INDEX_DISPLAYNAME] = mDisplayName != null;
		return this;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}

	public void fieldUnsetDisplayName()
	{
		$fieldIsSet[$INDEX_DISPLAYNAME] = false;
		mDisplayName = null;
	}

	public boolean fieldIsSetDisplayName()
	{
		return $fieldIsSet[$INDEX_DISPLAYNAME];
	}

	public Group setDescription(final String description)
	{
		try
		{
			return setDescription(description, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	/**
	 * The lower bound passed is Long.MIN_VALUE and the upper bound is 256. Description is
	 * optional, so a null value just clears the flag and write omits the field.
	 */
	private Group setDescription(final String description, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(description, Long.MIN_VALUE, 256L, "description", "Group");
		}
		mDescription = description;
		$fieldIsSet[$INDEX_DESCRIPTION] = mDescription != null;
		return this;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void fieldUnsetDescription()
	{
		$fieldIsSet[$INDEX_DESCRIPTION] = false;
		mDescription = null;
	}

	public boolean fieldIsSetDescription()
	{
		return $fieldIsSet[$INDEX_DESCRIPTION];
	}

	/**
	 * This field has no constraint step. A null address clears the flag, which validate reports as
	 * missing.
	 */
	public Group setAddress(final DisplayAddress address)
	{
		mAddress = address;
		$fieldIsSet[$INDEX_ADDRESS] = mAddress != null;
		return this;
	}

	public DisplayAddress getAddress()
	{
		return mAddress;
	}

	public void fieldUnsetAddress()
	{
		$fieldIsSet[$INDEX_ADDRESS] = false;
		mAddress = null;
	}

	public boolean fieldIsSetAddress()
	{
		return $fieldIsSet[$INDEX_ADDRESS];
	}

	public Group setCreated(final long created)
	{
		try
		{
			return setCreated(created, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	/**
	 * Checked against bounds 0 and Long.MAX_VALUE when asked. The flag is set for any value,
	 * including 0, because a long cannot be null.
	 */
	private Group setCreated(final long created, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(created, 0L, Long.MAX_VALUE, "created", "Group");
		}
		mCreated = created;
		$fieldIsSet[$INDEX_CREATED] = true;
		return this;
	}

	public long getCreated()
	{
		return mCreated;
	}

	/**
	 * Resets the value to 0 and clears the flag. created is required, so write will throw until it
	 * is set again.
	 */
	public void fieldUnsetCreated()
	{
		$fieldIsSet[$INDEX_CREATED] = false;
		mCreated = 0L;
	}

	public boolean fieldIsSetCreated()
	{
		return $fieldIsSet[$INDEX_CREATED];
	}

	public Group setModified(final long modified)
	{
		try
		{
			return setModified(modified, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	private Group setModified(final long modified, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, "modified", "Group");
		}
		mModified = modified;
		$fieldIsSet[$INDEX_MODIFIED] = true;
		return this;
	}

	public long getModified()
	{
		return mModified;
	}

	public void fieldUnsetModified()
	{
		$fieldIsSet[$INDEX_MODIFIED] = false;
		mModified = 0L;
	}

	public boolean fieldIsSetModified()
	{
		return $fieldIsSet[$INDEX_MODIFIED];
	}

	/** @deprecated */
	public Group setProfileImageModified(final long profileImageModified)
	{
		try
		{
			return setProfileImageModified(profileImageModified, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	/**
	 * Same pattern as setCreated. profileImageModified is optional, so write emits it only while
	 * the flag is set.
	 */
	private Group setProfileImageModified(final long profileImageModified, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(profileImageModified, 0L, Long.MAX_VALUE, "profileImageModified", "Group");
		}
		mProfileImageModified = profileImageModified;
		$fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED] = true;
		return this;
	}

	/** @deprecated */
	public long getProfileImageModified()
	{
		return mProfileImageModified;
	}

	public void fieldUnsetProfileImageModified()
	{
		$fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED] = false;
		mProfileImageModified = 0L;
	}

	public boolean fieldIsSetProfileImageModified()
	{
		return $fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED];
	}

	/**
	 * Boolean setters raise the flag for both true and false. An explicit false is therefore
	 * written, while an untouched field is not.
	 */
	public Group setClosed(final boolean closed)
	{
		mClosed = closed;
		$fieldIsSet[$INDEX_CLOSED] = true;
		return this;
	}

	public boolean isClosed()
	{
		return mClosed;
	}

	public void fieldUnsetClosed()
	{
		$fieldIsSet[$INDEX_CLOSED] = false;
		mClosed = false;
	}

	public boolean fieldIsSetClosed()
	{
		return $fieldIsSet[$INDEX_CLOSED];
	}

	public Group setFavorite(final boolean favorite)
	{
		mFavorite = favorite;
		$fieldIsSet[$INDEX_FAVORITE] = true;
		return this;
	}

	public boolean isFavorite()
	{
		return mFavorite;
	}

	public void fieldUnsetFavorite()
	{
		$fieldIsSet[$INDEX_FAVORITE] = false;
		mFavorite = false;
	}

	public boolean fieldIsSetFavorite()
	{
		return $fieldIsSet[$INDEX_FAVORITE];
	}

	public Group setMuted(final boolean muted)
	{
		mMuted = muted;
		$fieldIsSet[$INDEX_MUTED] = true;
		return this;
	}

	public boolean isMuted()
	{
		return mMuted;
	}

	public void fieldUnsetMuted()
	{
		$fieldIsSet[$INDEX_MUTED] = false;
		mMuted = false;
	}

	public boolean fieldIsSetMuted()
	{
		return $fieldIsSet[$INDEX_MUTED];
	}

	public Group setStream(final boolean stream)
	{
		mStream = stream;
		$fieldIsSet[$INDEX_STREAM] = true;
		return this;
	}

	public boolean isStream()
	{
		return mStream;
	}

	/**
	 * Unsetting stores false, not the constructor's default of true, so isStream reports false
	 * afterwards.
	 */
	public void fieldUnsetStream()
	{
		$fieldIsSet[$INDEX_STREAM] = false;
		mStream = false;
	}

	public boolean fieldIsSetStream()
	{
		return $fieldIsSet[$INDEX_STREAM];
	}

	/** @deprecated */
	public Group setAdmin(final boolean admin)
	{
		mAdmin = admin;
		$fieldIsSet[$INDEX_ADMIN] = true;
		return this;
	}

	/** @deprecated */
	public boolean isAdmin()
	{
		return mAdmin;
	}

	public void fieldUnsetAdmin()
	{
		$fieldIsSet[$INDEX_ADMIN] = false;
		mAdmin = false;
	}

	public boolean fieldIsSetAdmin()
	{
		return $fieldIsSet[$INDEX_ADMIN];
	}

	public Group setOwner(final boolean owner)
	{
		mOwner = owner;
		$fieldIsSet[$INDEX_OWNER] = true;
		return this;
	}

	public boolean isOwner()
	{
		return mOwner;
	}

	public void fieldUnsetOwner()
	{
		$fieldIsSet[$INDEX_OWNER] = false;
		mOwner = false;
	}

	public boolean fieldIsSetOwner()
	{
		return $fieldIsSet[$INDEX_OWNER];
	}

	/** @deprecated */
	public Group setMember(final boolean member)
	{
		mMember = member;
		$fieldIsSet[$INDEX_MEMBER] = true;
		return this;
	}

	/** @deprecated */
	public boolean isMember()
	{
		return mMember;
	}

	/**
	 * This also resets member to false, not to the constructor's true.
	 */
	public void fieldUnsetMember()
	{
		$fieldIsSet[$INDEX_MEMBER] = false;
		mMember = false;
	}

	public boolean fieldIsSetMember()
	{
		return $fieldIsSet[$INDEX_MEMBER];
	}

	/**
	 * A null membership clears the flag, and write then skips the field.
	 */
	public Group setMembership(final MembershipStatus membership)
	{
		mMembership = membership;
		$fieldIsSet[$INDEX_MEMBERSHIP] = mMembership != null;
		return this;
	}

	public MembershipStatus getMembership()
	{
		return mMembership;
	}

	/**
	 * Leaves membership null, unlike a fresh Group, whose membership is REGULAR.
	 */
	public void fieldUnsetMembership()
	{
		$fieldIsSet[$INDEX_MEMBERSHIP] = false;
		mMembership = null;
	}

	public boolean fieldIsSetMembership()
	{
		return $fieldIsSet[$INDEX_MEMBERSHIP];
	}

	public Group setNetworkDefault(final boolean networkDefault)
	{
		mNetworkDefault = networkDefault;
		$fieldIsSet[$INDEX_NETWORKDEFAULT] = true;
		return this;
	}

	public boolean isNetworkDefault()
	{
		return mNetworkDefault;
	}

	public void fieldUnsetNetworkDefault()
	{
		$fieldIsSet[$INDEX_NETWORKDEFAULT] = false;
		mNetworkDefault = false;
	}

	public boolean fieldIsSetNetworkDefault()
	{
		return $fieldIsSet[$INDEX_NETWORKDEFAULT];
	}

	public Group setNetworkId(final String networkId)
	{
		mNetworkId = networkId;
		$fieldIsSet[$INDEX_NETWORKID] = mNetworkId != null;
		return this;
	}

	public String getNetworkId()
	{
		return mNetworkId;
	}

	public void fieldUnsetNetworkId()
	{
		$fieldIsSet[$INDEX_NETWORKID] = false;
		mNetworkId = null;
	}

	public boolean fieldIsSetNetworkId()
	{
		return $fieldIsSet[$INDEX_NETWORKID];
	}

	public Group setTagId(final String tagId)
	{
		mTagId = tagId;
		$fieldIsSet[$INDEX_TAGID] = mTagId != null;
		return this;
	}

	public String getTagId()
	{
		return mTagId;
	}

	public void fieldUnsetTagId()
	{
		$fieldIsSet[$INDEX_TAGID] = false;
		mTagId = null;
	}

	public boolean fieldIsSetTagId()
	{
		return $fieldIsSet[$INDEX_TAGID];
	}

	/**
	 * No range check here. read narrows the long from the wire to int before calling this setter.
	 */
	public Group setMemberCount(final int memberCount)
	{
		mMemberCount = memberCount;
		$fieldIsSet[$INDEX_MEMBERCOUNT] = true;
		return this;
	}

	public int getMemberCount()
	{
		return mMemberCount;
	}

	public void fieldUnsetMemberCount()
	{
		$fieldIsSet[$INDEX_MEMBERCOUNT] = false;
		mMemberCount = 0;
	}

	public boolean fieldIsSetMemberCount()
	{
		return $fieldIsSet[$INDEX_MEMBERCOUNT];
	}

	public Group setLastUsed(final long lastUsed)
	{
		try
		{
			return setLastUsed(lastUsed, false);
		}
		catch (final ConstraintException ignore)
		{
		}
		return null;
	}

	private Group setLastUsed(final long lastUsed, boolean isCheckConstraint)
	throws ConstraintException
	{
		if (isCheckConstraint)
		{
			RidlUtil.checkConstraint(lastUsed, 0L, Long.MAX_VALUE, "lastUsed", "Group");
		}
		mLastUsed = lastUsed;
		$fieldIsSet[$INDEX_LASTUSED] = true;
		return this;
	}

	public long getLastUsed()
	{
		return mLastUsed;
	}

	public void fieldUnsetLastUsed()
	{
		$fieldIsSet[$INDEX_LASTUSED] = false;
		mLastUsed = 0L;
	}

	public boolean fieldIsSetLastUsed()
	{
		return $fieldIsSet[$INDEX_LASTUSED];
	}

	public Group setTotalUsed(final int totalUsed)
	{
		mTotalUsed = totalUsed;
		$fieldIsSet[$INDEX_TOTALUSED] = true;
		return this;
	}

	public int getTotalUsed()
	{
		return mTotalUsed;
	}

	public void fieldUnsetTotalUsed()
	{
		$fieldIsSet[$INDEX_TOTALUSED] = false;
		mTotalUsed = 0;
	}

	public boolean fieldIsSetTotalUsed()
	{
		return $fieldIsSet[$INDEX_TOTALUSED];
	}

	public Group setCreator(final DisplayAddress creator)
	{
		mCreator = creator;
		$fieldIsSet[$INDEX_CREATOR] = mCreator != null;
		return this;
	}

	public DisplayAddress getCreator()
	{
		return mCreator;
	}

	public void fieldUnsetCreator()
	{
		$fieldIsSet[$INDEX_CREATOR] = false;
		mCreator = null;
	}

	public boolean fieldIsSetCreator()
	{
		return $fieldIsSet[$INDEX_CREATOR];
	}

	public Group setSuggested(final boolean suggested)
	{
		mSuggested = suggested;
		$fieldIsSet[$INDEX_SUGGESTED] = true;
		return this;
	}

	public boolean isSuggested()
	{
		return mSuggested;
	}

	public void fieldUnsetSuggested()
	{
		$fieldIsSet[$INDEX_SUGGESTED] = false;
		mSuggested = false;
	}

	public boolean fieldIsSetSuggested()
	{
		return $fieldIsSet[$INDEX_SUGGESTED];
	}

	/**
	 * Expects a struct-begin token, consumes it, then loops over tag and value pairs until the
	 * struct end. Each tag is turned into a field index. The value is checked against the expected
	 * type and stored through its setter, or skipped when null, which leaves the field and its
	 * flag as they were. A value of the wrong type throws. After the closing token is consumed,
	 * validate checks the required fields, so a stream missing id fails only after all other
	 * fields have been read.
	 */
	public void read(final RidlProtocolReader reader) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'Group'");

		reader.consume();
		// Fields may arrive in any order and may repeat; a later tag for the same field overwrites
		// the earlier value through its setter.
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'Group'");
			final RidlTag tag = reader.getTag();
			// ridlFieldIndex(int) always returns -1, so tags that carry a numeric id land in the
			// default branch as unknown fields.
			switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()))
			{
			case $INDEX_ADDRESS:
				// The nested struct is read into a fresh DisplayAddress, which reads its own
				// tokens, and only then stored.
				if (reader.isStructBegin())
				{
					final DisplayAddress tmp0 = new DisplayAddress();
					tmp0.read(reader);
					setAddress(tmp0);
				}
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting DisplayAddress for Group.address");
				break;
			case $INDEX_ADMIN:
				if (reader.isBoolean())
					setAdmin(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.admin");
				break;
			case $INDEX_CLOSED:
				if (reader.isBoolean())
					setClosed(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.closed");
				break;
			case $INDEX_CREATED:
				// Only the fields that have ranges pass reader.isConstraintCheck() through; the
				// other setters store values without checks.
				if (reader.isLong())
					setCreated(reader.getLongValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting long for Group.created");
				break;
			case $INDEX_CREATOR:
				if (reader.isStructBegin())
				{
					final DisplayAddress tmp0 = new DisplayAddress();
					tmp0.read(reader);
					setCreator(tmp0);
				}
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting DisplayAddress for Group.creator");
				break;
			case $INDEX_DESCRIPTION:
				if (reader.isString())
					setDescription(reader.getStringValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting string for Group.description");
				break;
			case $INDEX_DISPLAYNAME:
				if (reader.isString())
					setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting string for Group.displayName");
				break;
			case $INDEX_FAVORITE:
				if (reader.isBoolean())
					setFavorite(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.favorite");
				break;
			case $INDEX_ID:
				if (reader.isString())
					setId(reader.getStringValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting string for Group.id");
				break;
			case $INDEX_LASTUSED:
				if (reader.isLong())
					setLastUsed(reader.getLongValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting long for Group.lastUsed");
				break;
			case $INDEX_MEMBER:
				if (reader.isBoolean())
					setMember(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.member");
				break;
			case $INDEX_MEMBERCOUNT:
				// The wire carries a long, and the cast keeps its low 32 bits, so 4294967301
				// arrives as 5.
				if (reader.isLong())
					setMemberCount((int)reader.getLongValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting int for Group.memberCount");
				break;
			case $INDEX_MEMBERSHIP:
				if (reader.isLong())
				{
					// The wire value is the enum's integer, which findByValue maps back to a
					// constant. A null result would leave the membership flag cleared by
					// setMembership.
					final MembershipStatus tmp0 = MembershipStatus.findByValue((int)reader.getLongValue());
					setMembership(tmp0);
				}
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting MembershipStatus for Group.membership");
				break;
			case $INDEX_MODIFIED:
				if (reader.isLong())
					setModified(reader.getLongValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting long for Group.modified");
				break;
			case $INDEX_MUTED:
				if (reader.isBoolean())
					setMuted(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.muted");
				break;
			case $INDEX_NETWORKDEFAULT:
				if (reader.isBoolean())
					setNetworkDefault(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.networkDefault");
				break;
			case $INDEX_NETWORKID:
				if (reader.isString())
					setNetworkId(reader.getStringValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting string for Group.networkId");
				break;
			case $INDEX_OWNER:
				if (reader.isBoolean())
					setOwner(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.owner");
				break;
			case $INDEX_PROFILEIMAGEMODIFIED:
				if (reader.isLong())
					setProfileImageModified(reader.getLongValue(), reader.isConstraintCheck());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting long for Group.profileImageModified");
				break;
			case $INDEX_STREAM:
				if (reader.isBoolean())
					setStream(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.stream");
				break;
			case $INDEX_SUGGESTED:
				if (reader.isBoolean())
					setSuggested(reader.getBooleanValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting boolean for Group.suggested");
				break;
			case $INDEX_TAGID:
				if (reader.isString())
					setTagId(reader.getStringValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting string for Group.tagId");
				break;
			case $INDEX_TOTALUSED:
				if (reader.isLong())
					setTotalUsed((int)reader.getLongValue());
				else if (reader.isNull())
					reader.consume();
				else
					throw new RidlProtocolException("expecting int for Group.totalUsed");
				break;
			// Unmatched tags keep both their tag and their value, read by RidlAnyValue.readValue,
			// so write can send them back unchanged after the known fields.
			default:
				if ($unknownFields == null)
					$unknownFields = new java.util.ArrayList<UnknownField>();
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Consumes the struct-end token so the caller's reader continues after this struct.
		reader.consume();
		validate();
	}

	/**
	 * Calls validate before writing anything, so a missing required field throws before any output
	 * is produced. The five required fields are written unconditionally. Optional fields follow
	 * only when flagged, and reference fields also only when non-null. The output order follows
	 * the parcel order, not the index order.
	 */
	public void write(final RidlProtocolWriter writer) throws RidlProtocolException
	{
		validate();

		writer.writeStructBegin();
		writer.writeTag("id");
		writer.writeString(mId);
		writer.writeTag("displayName");
		writer.writeString(mDisplayName);
		if (mDescription != null && $fieldIsSet[$INDEX_DESCRIPTION])
		{
			writer.writeTag("description");
			writer.writeString(mDescription);
		}
		writer.writeTag("address");
		mAddress.write(writer);
		writer.writeTag("created");
		writer.writeLong(mCreated);
		writer.writeTag("modified");
		writer.writeLong(mModified);
		if ($fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED])
		{
			writer.writeTag("profileImageModified");
			writer.writeLong(mProfileImageModified);
		}
		if ($fieldIsSet[$INDEX_CLOSED])
		{
			writer.writeTag("closed");
			writer.writeBoolean(mClosed);
		}
		if ($fieldIsSet[$INDEX_FAVORITE])
		{
			writer.writeTag("favorite");
			writer.writeBoolean(mFavorite);
		}
		if ($fieldIsSet[$INDEX_MUTED])
		{
			writer.writeTag("muted");
			writer.writeBoolean(mMuted);
		}
		if ($fieldIsSet[$INDEX_STREAM])
		{
			writer.writeTag("stream");
			writer.writeBoolean(mStream);
		}
		if ($fieldIsSet[$INDEX_ADMIN])
		{
			writer.writeTag("admin");
			writer.writeBoolean(mAdmin);
		}
		if ($fieldIsSet[$INDEX_OWNER])
		{
			writer.writeTag("owner");
			writer.writeBoolean(mOwner);
		}
		if ($fieldIsSet[$INDEX_MEMBER])
		{
			writer.writeTag("member");
			writer.writeBoolean(mMember);
		}
		if (mMembership != null && $fieldIsSet[$INDEX_MEMBERSHIP])
		{
			writer.writeTag("membership");
			// The enum goes out as its integer value from getValue, the same form that read maps
			// back through findByValue.
			writer.writeLong(mMembership.getValue());
		}
		if ($fieldIsSet[$INDEX_NETWORKDEFAULT])
		{
			writer.writeTag("networkDefault");
			writer.writeBoolean(mNetworkDefault);
		}
		if (mNetworkId != null && $fieldIsSet[$INDEX_NETWORKID])
		{
			writer.writeTag("networkId");
			writer.writeString(mNetworkId);
		}
		if (mTagId != null && $fieldIsSet[$INDEX_TAGID])
		{
			writer.writeTag("tagId");
			writer.writeString(mTagId);
		}
		if ($fieldIsSet[$INDEX_MEMBERCOUNT])
		{
			writer.writeTag("memberCount");
			// The int is widened to long for the wire, the reverse of the narrowing cast in read.
			writer.writeLong(mMemberCount);
		}
		if ($fieldIsSet[$INDEX_LASTUSED])
		{
			writer.writeTag("lastUsed");
			writer.writeLong(mLastUsed);
		}
		if ($fieldIsSet[$INDEX_TOTALUSED])
		{
			writer.writeTag("totalUsed");
			writer.writeLong(mTotalUsed);
		}
		if (mCreator != null && $fieldIsSet[$INDEX_CREATOR])
		{
			writer.writeTag("creator");
			mCreator.write(writer);
		}
		if ($fieldIsSet[$INDEX_SUGGESTED])
		{
			writer.writeTag("suggested");
			writer.writeBoolean(mSuggested);
		}
		// Unknown fields go last, after all known fields; each writes its own tag and value.
		if ($unknownFields != null)
			for (final UnknownField field : $unknownFields)
				field.write(writer);
		writer.writeStructEnd();
	}

	/**
	 * Checks flags only, not values or ranges. The fields are tested in the order id, displayName,
	 * address, created, modified, and the first missing one is the one reported.
	 */
	public void validate() throws RidlProtocolException
	{
		if (!$fieldIsSet[$INDEX_ID])
			throw new RidlProtocolException("Required field 'id' for struct 'Group' is unset");
		if (!$fieldIsSet[$INDEX_DISPLAYNAME])
			throw new RidlProtocolException("Required field 'displayName' for struct 'Group' is unset");
		if (!$fieldIsSet[$INDEX_ADDRESS])
			throw new RidlProtocolException("Required field 'address' for struct 'Group' is unset");
		if (!$fieldIsSet[$INDEX_CREATED])
			throw new RidlProtocolException("Required field 'created' for struct 'Group' is unset");
		if (!$fieldIsSet[$INDEX_MODIFIED])
			throw new RidlProtocolException("Required field 'modified' for struct 'Group' is unset");
	}

	/**
	 * Lets generic protocol code obtain a blank Group to read into; getValue itself reads nothing.
	 */
	private static class $Factory implements RidlValueFactory<Group>
	{
		public Group getValue() throws RidlProtocolException
		{
			return new Group();
		}
	}
}
