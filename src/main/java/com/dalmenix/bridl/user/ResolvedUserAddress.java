/*
 * Pairs a required Address with an optional DisplayAddress and moves them through the protocol
 * reader and writer, an Android Parcel and deep copies. Each field has a flag in $fieldIsSet,
 * which the setters raise only for non-null values. read parses one struct, hands each nested
 * struct to Address.read or DisplayAddress.read, and saves unrecognised tags as UnknownField
 * entries. write always emits address, emits user only when it is present and flagged, then
 * appends the unknown entries. validate runs after read and before write, and it requires only
 * address.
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
 * <p>An Address together with the DisplayAddress of the user it resolves to, if any.</p>
 */
public class ResolvedUserAddress extends RidlValueBase implements Parcelable {

	private static final String[] $NAMES =
			new String[] {
				"address", // $INDEX_ADDRESS
				"user"	 // $INDEX_USER
				};


	private static final int $INDEX_ADDRESS = 0;
	private static final String $NAME_ADDRESS = $NAMES[$INDEX_ADDRESS];
	private static final int $INDEX_USER = 1;
	private static final String $NAME_USER = $NAMES[$INDEX_USER];

	/**
	 * One assignment flag per name in $NAMES; the address flag alone decides whether validate
	 * passes.
	 */
	private boolean[] $fieldIsSet = new boolean[$NAMES.length];
	private List<UnknownField> $unknownFields;

	private Address mAddress;
	private DisplayAddress mUser;

    public static final Parcelable.Creator<ResolvedUserAddress> CREATOR =
        new Parcelable.Creator<ResolvedUserAddress>() {
            public ResolvedUserAddress createFromParcel(Parcel in) {
                return new ResolvedUserAddress(in);
            }

            public ResolvedUserAddress[] newArray(int size) {
                return new ResolvedUserAddress[size];
            }
        };

	public ResolvedUserAddress() {

	}

	/**
	 * Reads in writeToParcel's order: flags, address, user. Both nested values are read through
	 * Parcel.readValue with this class's loader.
	 */
	private ResolvedUserAddress(Parcel in) {
		final ClassLoader cl = ResolvedUserAddress.class.getClassLoader();

    	this.$fieldIsSet = (boolean[])in.readValue(cl);
		this.mAddress = (Address)in.readValue(cl);
		this.mUser = (DisplayAddress)in.readValue(cl);
	}

	/**
	 * Copy constructor.
	 */
	public ResolvedUserAddress(final ResolvedUserAddress that) {
		System.arraycopy(that.$fieldIsSet, 0,
				this.$fieldIsSet, 0, this.$fieldIsSet.length);

		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}

		// Each nested value that is present is deep-copied through its own copy method; a null
		// stays null.
		if (that.mAddress != null) {
			this.mAddress = that.mAddress.copy();
		}
		if (that.mUser != null) {
			this.mUser = that.mUser.copy();
		}
	}

	/**
	 * Read constructor
	 */
	public ResolvedUserAddress(final RidlProtocolReader reader)
			throws RidlProtocolException {
		this();
		read(reader);
	}

	/**
	 * Initializes all the fields to their default values.
	 */
	public static ResolvedUserAddress init() {
		final ResolvedUserAddress value = new ResolvedUserAddress();
		return value;
	}

	@Override
	public RidlValue ridlCopy() {
		return new ResolvedUserAddress(this);
	}

	public ResolvedUserAddress copy() {
		return new ResolvedUserAddress(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
    }

    public String ridlShortTypeName() {
        return "ResolvedUserAddress";
    }

    public String ridlTypeName() {
        return "user.ResolvedUserAddress";
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(mAddress);
		out.writeValue(mUser);
	}

	/**
	 * Every numeric tag id maps to -1, so tags that carry ids are kept as unknown fields.
	 */
	private static int ridlFieldIndex(final int id) {
		return -1;
	}

	/**
	 * Trace for "avatar": it enters case 'a', fails the equals, falls into case 'u', is not "user"
	 * and returns -1.
	 */
	private static int ridlFieldIndex(final String name) {
		if (name == null || name.length() == 0) {
			return -1;
        }
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals("address")) {
					return 0;
					}
			case 'u':
				if (name.equals("user")) {
					return 1;
					}
		}
		return -1;
	}

	public static RidlValueFactory<ResolvedUserAddress> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<ResolvedUserAddress> {
		public ResolvedUserAddress getValue() throws RidlProtocolException {
			return new ResolvedUserAddress();
			}
		}

	/**
	 * setAddress(null) clears the flag, after which validate rejects the object.
	 */
	public ResolvedUserAddress setAddress(final Address address) {
		this.mAddress = address;
		$fieldIsSet[$INDEX_ADDRESS] = this.mAddress != null;
		return this;
	}

	public Address getAddress() {
		return this.mAddress;
	}

	public void fieldUnsetAddress() {
		$fieldIsSet[$INDEX_ADDRESS] = false;
		this.mAddress = null;
	}

	public boolean fieldIsSetAddress()  {
		return $fieldIsSet[$INDEX_ADDRESS];
	}

	/**
	 * A null value clears the flag; because user is optional the object still validates, and write
	 * leaves the tag out.
	 */
	public ResolvedUserAddress setUser(final DisplayAddress user) {
		this.mUser = user;
		$fieldIsSet[$INDEX_USER] = this.mUser != null;
		return this;
	}

	public DisplayAddress getUser() {
		return this.mUser;
	}

	public void fieldUnsetUser() {
		$fieldIsSet[$INDEX_USER] = false;
		this.mUser = null;
	}

	public boolean fieldIsSetUser()  {
		return $fieldIsSet[$INDEX_USER];
	}

	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ResolvedUserAddress'");
			}

		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ResolvedUserAddress'");
				}

			final RidlTag tag = reader.getTag();
			final int index = tag.hasId()
						? ridlFieldIndex(tag.getId())
						: ridlFieldIndex(tag.getName());
			switch (index) {
			case 0:	// address:Address
				// The nested struct is read in full before it is stored, and any exception from
				// that read leaves this read.
				if (reader.isStructBegin()) {
					final Address e = new Address();
					e.read(reader);
					setAddress(e);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Address for ResolvedUserAddress.address");
				}
				break;
			case 1:	// user:DisplayAddress
				if (reader.isStructBegin()) {
					final DisplayAddress e = new DisplayAddress();
					e.read(reader);
					setUser(e);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting DisplayAddress for ResolvedUserAddress.user");
				}
				break;

			default:
				// Unrecognised tags are kept in arrival order with their generically read values,
				// so write can emit them again.
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}
				this.$unknownFields.add(new UnknownField(
					tag,
					RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Moves past the struct-end token, then checks that address is set.
		reader.consume();
		validate();
	}

	public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
		// Only address is required, so this throws just when its flag is clear.
		validate();

		writer.writeStructBegin();

		// address is written without a check of its own; the call relies on validate having just
		// confirmed the address flag.
		writer.writeTag($NAME_ADDRESS);
		
			mAddress.write(writer);
		

		// Both the null test and the flag must pass, so an unset user produces no tag at all
		// rather than a tag with a null value.
		if (this.mUser != null && $fieldIsSet[$INDEX_USER]) {
			writer.writeTag($NAME_USER);
			this.mUser.write(writer);
		}

		// Unknown fields go last, after the known fields, in the order read stored them.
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
		// user is optional and is not checked here.
		if (!$fieldIsSet[$INDEX_ADDRESS]) {
			throw new RidlProtocolException("Required field 'address' for struct 'ResolvedUserAddress' is unset");
		}

	}
}
