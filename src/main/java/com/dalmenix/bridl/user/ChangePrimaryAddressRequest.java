/*
 * Holds one required address and moves it between the ridl wire protocol, Android parcels and
 * in-memory copies. read consumes one struct from a RidlProtocolReader and maps each tag to a
 * field index by name. Tags it does not recognise are kept as UnknownField entries, and validate
 * runs at the end. write calls validate first, then emits the address followed by any kept unknown
 * fields. A per-field boolean array records whether the address is set, and the setter, the unset
 * method and validate all consult it; parcels carry only that array and the address.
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

public class ChangePrimaryAddressRequest extends RidlValueBase implements Parcelable {

	public ChangePrimaryAddressRequest() {
	}

	private ChangePrimaryAddressRequest(Parcel in) {
		ClassLoader cl = ChangePrimaryAddressRequest.class.getClassLoader();
		// Reads must follow the order writeToParcel used: flag array first, then the address. The
		// array read here replaces the default one-element array.
		$fieldIsSet = (boolean[]) in.readValue(cl);
		mAddress = (Address) in.readValue(cl);
	}

	public ChangePrimaryAddressRequest(ChangePrimaryAddressRequest that) {
		// The length comes from this instance's own array, so the flags are copied into a fresh
		// array rather than shared with the source.
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				// Each unknown field goes through UnknownField's copy constructor into a new list,
				// so adding to or removing from either list leaves the other alone.
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mAddress != null) {
			// The address is duplicated through its own copy(); a null address stays null.
			this.mAddress = that.mAddress.copy();
		}
	}

	public ChangePrimaryAddressRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// read ends in validate, so this constructor throws rather than return an instance without
		// an address.
		read(reader);
	}

	public static ChangePrimaryAddressRequest init() {
		return new ChangePrimaryAddressRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new ChangePrimaryAddressRequest(this);
	}

	public ChangePrimaryAddressRequest copy() {
		return new ChangePrimaryAddressRequest(this);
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
		return "ChangePrimaryAddressRequest";
	}

	@Override
	public String ridlTypeName() {
		return "user.ChangePrimaryAddressRequest";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mAddress);
	}

	private static int ridlFieldIndex(int id) {
		// No field has a numeric id, so any tag carrying an id falls through to the unknown-field
		// branch in read.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		// The first character picks candidates before the full string compare; null or empty names
		// switch on 0 and give -1. For example "address" gives 'a', equals matches and returns 0,
		// while "amount" also gives 'a' but fails equals and returns -1.
		switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
			case 'a':
				if (name.equals($NAME_ADDRESS)) { return $INDEX_ADDRESS; } break;
		}
		return -1;
	}

	public static final Parcelable.Creator<ChangePrimaryAddressRequest> CREATOR = new Parcelable.Creator<ChangePrimaryAddressRequest>() {
		@Override
		public ChangePrimaryAddressRequest createFromParcel(Parcel in) { return new ChangePrimaryAddressRequest(in); }

		@Override
		public ChangePrimaryAddressRequest[] newArray(int size) { return new ChangePrimaryAddressRequest[size]; }
	};

	public static RidlValueFactory<ChangePrimaryAddressRequest> ridlFactory() {
		return new $Factory();
	}

	// @required Address address;
	public ChangePrimaryAddressRequest setAddress(Address address) {
		mAddress = address;
		// Passing null clears the flag, so a later validate or write throws.
		$fieldIsSet[$INDEX_ADDRESS] = mAddress != null;
		return this;
	}

	public Address getAddress() { return mAddress; }

	public void fieldUnsetAddress() { $fieldIsSet[$INDEX_ADDRESS] = false; mAddress = null; }
	public boolean fieldIsSetAddress() { return $fieldIsSet[$INDEX_ADDRESS]; }

	// @required Address address;
	private static final String $NAME_ADDRESS = "address";
	private static final int $INDEX_ADDRESS = 0;

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ChangePrimaryAddressRequest'");
		}
		reader.consume();
		for (;;) {
			if (reader.isStructEnd()) {
				break;
			}
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ChangePrimaryAddressRequest'");
			}
			RidlTag tag = reader.getTag();
			// Id tags use the id lookup and name tags the name lookup; either way -1 sends the
			// value to the default branch.
			int index = (tag.hasId() ?
					ridlFieldIndex(tag.getId()) :
					ridlFieldIndex(tag.getName()));
			switch (index) {
			case $INDEX_ADDRESS:
				// A null token is consumed but leaves the address unset, so the validate call
				// after the loop rejects it.
				if (reader.isStructBegin()) {
					Address tmp0 = new Address();
					tmp0.read(reader);
					setAddress(tmp0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Address for ChangePrimaryAddressRequest.address");
				}
				break;
			default: {
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					// readValue consumes the value so the loop moves on to the next tag; keeping
					// the tag lets write emit the field again unchanged.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
				break;
			}
		}
		// Consumes the struct-end token that ended the loop.
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_ADDRESS);
		// Relies on validate having passed; setAddress sets the flag only for a non-null address.
		mAddress.write(writer);
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!($fieldIsSet[$INDEX_ADDRESS])) {
			throw new RidlProtocolException("Required field 'address' for struct 'ChangePrimaryAddressRequest' is unset");
		}
	}

	private boolean[] $fieldIsSet = new boolean[1];
	private List<UnknownField> $unknownFields;

	private Address mAddress;

	private static class $Factory implements RidlValueFactory<ChangePrimaryAddressRequest> {
		@Override
		public ChangePrimaryAddressRequest getValue() throws RidlProtocolException {
			return new ChangePrimaryAddressRequest();
		}
	}
}
