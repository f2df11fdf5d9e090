/*
 * Carries a group id and a list of Address values, both required, through the protocol reader and
 * writer, an Android Parcel and deep copies. Each field has a flag in $fieldIsSet; the setters
 * raise it only for a non-null value, and the fieldUnset methods clear it together with the value.
 * read parses one struct, building the address list element by element through Address.read and
 * keeping unrecognised tags as UnknownField entries. write emits groupId, then addresses, then
 * those unknown entries. Because validate runs after read and before write, a missing or null
 * groupId or addresses fails on both paths.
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
 * <p>Remove a list of addresses from a group.</p>
 */
public class RemoveGroupMembersRequest extends RidlValueBase implements Parcelable {

	/**
	 * Indexed by the $INDEX constants: addresses is index 0 and groupId index 1, although write
	 * emits groupId first.
	 */
	private static final String[] $NAMES =
			new String[] {
				"addresses", // $INDEX_ADDRESSES
				"groupId"	 // $INDEX_GROUPID
				};


	private static final int $INDEX_ADDRESSES = 0;
	private static final String $NAME_ADDRESSES = $NAMES[$INDEX_ADDRESSES];
	private static final int $INDEX_GROUPID = 1;
	private static final String $NAME_GROUPID = $NAMES[$INDEX_GROUPID];

	/**
	 * One assignment flag per name in $NAMES, all false at construction.
	 */
	private boolean[] $fieldIsSet = new boolean[$NAMES.length];
	private List<UnknownField> $unknownFields;

	private String mGroupId;
	private List<Address> mAddresses;

    public static final Parcelable.Creator<RemoveGroupMembersRequest> CREATOR =
        new Parcelable.Creator<RemoveGroupMembersRequest>() {
            public RemoveGroupMembersRequest createFromParcel(Parcel in) {
                return new RemoveGroupMembersRequest(in);
            }

            public RemoveGroupMembersRequest[] newArray(int size) {
                return new RemoveGroupMembersRequest[size];
            }
        };

	public RemoveGroupMembersRequest() {

	}

	/**
	 * Reads in writeToParcel's order: flags, groupId, addresses. The list cast is unchecked
	 * because readValue returns Object.
	 */
	@SuppressWarnings("unchecked")
	private RemoveGroupMembersRequest(Parcel in) {
		final ClassLoader cl = RemoveGroupMembersRequest.class.getClassLoader();

    	this.$fieldIsSet = (boolean[])in.readValue(cl);
		this.mGroupId = (String)in.readValue(cl);
		this.mAddresses = (List<Address>)in.readValue(cl);
	}

	/**
	 * Copy constructor.
	 */
	public RemoveGroupMembersRequest(final RemoveGroupMembersRequest that) {
		System.arraycopy(that.$fieldIsSet, 0,
				this.$fieldIsSet, 0, this.$fieldIsSet.length);

		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}

		// Strings are immutable, so the reference is shared. The address list is rebuilt from
		// copies of its elements and drops nulls, so a list [a, null, b] copies as two entries.
		this.mGroupId = that.mGroupId;
		if (that.mAddresses != null) {
			final List<Address> list = new ArrayList<Address>();
			for (Address value : that.mAddresses) {
				if (value != null) {
					list.add(value.copy());
				}
			}
			this.mAddresses = list;
		}
	}

	/**
	 * Read constructor
	 */
	public RemoveGroupMembersRequest(final RidlProtocolReader reader)
			throws RidlProtocolException {
		this();
		read(reader);
	}

	/**
	 * Initializes all the fields to their default values.
	 */
	public static RemoveGroupMembersRequest init() {
		final RemoveGroupMembersRequest value = new RemoveGroupMembersRequest();
		return value;
	}

	@Override
	public RidlValue ridlCopy() {
		return new RemoveGroupMembersRequest(this);
	}

	public RemoveGroupMembersRequest copy() {
		return new RemoveGroupMembersRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
    }

    public String ridlShortTypeName() {
        return "RemoveGroupMembersRequest";
    }

    public String ridlTypeName() {
        return "user.RemoveGroupMembersRequest";
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(mGroupId);
		out.writeValue(mAddresses);
	}

	/**
	 * Every numeric tag id maps to -1, so tags that carry ids go to the unknown-field list.
	 */
	private static int ridlFieldIndex(final int id) {
		return -1;
	}

	/**
	 * Trace for "apple": it enters case 'a', fails the equals, falls into case 'g', fails again
	 * and returns -1. "groupId" returns 1.
	 */
	private static int ridlFieldIndex(final String name) {
		if (name == null || name.length() == 0) {
			return -1;
        }
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals("addresses")) {
					return 0;
					}
			case 'g':
				if (name.equals("groupId")) {
					return 1;
					}
		}
		return -1;
	}

	public static RidlValueFactory<RemoveGroupMembersRequest> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<RemoveGroupMembersRequest> {
		public RemoveGroupMembersRequest getValue() throws RidlProtocolException {
			return new RemoveGroupMembersRequest();
			}
		}

	/**
	 * Passes false, so no constraint check runs and the ConstraintException branch cannot be
	 * reached; constraints are checked only on the read path.
	 */
	public RemoveGroupMembersRequest setGroupId(final String groupId) {
		try {
			return setGroupId(groupId, false);
		} catch (ConstraintException e) {
			// never happens
			return null;
		}
	}

	private RemoveGroupMembersRequest setGroupId(final String groupId, final boolean isCheckConstraint)
		throws ConstraintException {

		if (isCheckConstraint) {
			// Runs RidlUtil.checkConstraint with the arguments 32 and 32 only when asked; a
			// ConstraintException stops the assignment below.
			RidlUtil.checkConstraint(groupId, 32L, 32L, "groupId", "RemoveGroupMembersRequest");
		}

		this.mGroupId = groupId;
		// A null value clears the flag, so setGroupId(null) acts like fieldUnsetGroupId and
		// validate then rejects the object.
		$fieldIsSet[$INDEX_GROUPID] = this.mGroupId != null;
		return this;
	}

	public String getGroupId() {
		return this.mGroupId;
	}

	public void fieldUnsetGroupId() {
		$fieldIsSet[$INDEX_GROUPID] = false;
		this.mGroupId = null;
	}

	public boolean fieldIsSetGroupId()  {
		return $fieldIsSet[$INDEX_GROUPID];
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes to it
	 * show up here.
	 */
	public RemoveGroupMembersRequest setAddresses(final List<Address> addresses) {
		this.mAddresses = addresses;
		$fieldIsSet[$INDEX_ADDRESSES] = this.mAddresses != null;
		return this;
	}

	public List<Address> getAddresses() {
		return this.mAddresses;
	}

	public void fieldUnsetAddresses() {
		$fieldIsSet[$INDEX_ADDRESSES] = false;
		this.mAddresses = null;
	}

	public boolean fieldIsSetAddresses()  {
		return $fieldIsSet[$INDEX_ADDRESSES];
	}

	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'RemoveGroupMembersRequest'");
			}

		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'RemoveGroupMembersRequest'");
				}

			final RidlTag tag = reader.getTag();
			final int index = tag.hasId()
						? ridlFieldIndex(tag.getId())
						: ridlFieldIndex(tag.getName());
			switch (index) {
			case 0:	// addresses:list<Address>
				if (reader.isListBegin()) {
					reader.consume();
					// A non-positive size is clamped to 0, because ArrayList rejects a negative
					// initial capacity with IllegalArgumentException.
					int size = reader.getListSize();
					if (size <= 0) {
						size = 0;
					}
					final List<Address> array = new ArrayList<Address>(size);
					// Elements are read until the list-end token rather than counted, so size only
					// presizes the list. Null elements are consumed and skipped.
					while (!reader.isListEnd()) {
						if (reader.isStructBegin()) {	// addresses:type(Address)
							final Address e = new Address();
							e.read(reader);
							array.add(e);
						} else if (reader.isNull()) {	// addresses:null
							reader.consume();
						} else {
							throw new RidlProtocolException("expecting Address for RemoveGroupMembersRequest.addresses");
						}
					}
					// Even an empty list is set and raises the flag; only an absent or null list
					// leaves addresses unset for validate to reject.
					setAddresses( array );
					reader.consume();
				} else if (reader.isNull()) {	// addresses
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting list<Address> for RemoveGroupMembersRequest.addresses");
				}
				break;
			case 1:	// groupId:string
				if (reader.isString()) {
					// The constraint check runs only when the reader reports isConstraintCheck; a
					// ConstraintException it raises is not caught here and leaves read.
					setGroupId(reader.getStringValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for RemoveGroupMembersRequest.groupId");
				}
				break;

			default:
				// Any other tag, including every id-based tag, is kept with its generically read
				// value so write can emit it again.
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}
				this.$unknownFields.add(new UnknownField(
					tag,
					RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Moves past the struct-end token, then checks both required fields.
		reader.consume();
		validate();
	}

	public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
		// Both flags must be set before anything is written.
		validate();

		writer.writeStructBegin();

		writer.writeTag($NAME_GROUPID);
		writer.writeString(this.mGroupId);
		writer.writeTag($NAME_ADDRESSES);
		
			{
			// The list begin carries the element count, and each Address writes itself as a nested
			// struct.
			final List<Address> e = this.mAddresses;
			writer.writeListBegin(e.size());
			for (final Address f : e) {
				
					f.write(writer);
				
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
	 * Throws RidlProtocolException if any of the required fields are unset.
	 * @throws RidlProtocolException
	 */
	public void validate() throws RidlProtocolException {
		// groupId is checked before addresses, so when both are missing the message names groupId.
		if (!$fieldIsSet[$INDEX_GROUPID]) {
			throw new RidlProtocolException("Required field 'groupId' for struct 'RemoveGroupMembersRequest' is unset");
		}

		if (!$fieldIsSet[$INDEX_ADDRESSES]) {
			throw new RidlProtocolException("Required field 'addresses' for struct 'RemoveGroupMembersRequest' is unset");
		}

	}
}
