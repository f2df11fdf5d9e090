/*
 * Holds one network member record: a required display address, optional first and last names, an
 * optional list of further addresses and an optional muted flag. It moves that record between the
 * tagged struct format and Android parcels. read parses a struct from a RidlProtocolReader, write
 * emits one to a RidlProtocolWriter, and writeToParcel with the private Parcel constructor carries
 * the same state through parcels. Every setter and unset method keeps the per-field flag array in
 * step with its field, and write uses those flags to decide which optional tags to emit. Tags that
 * match no field are kept as unknown fields and written after the known ones, so they survive a
 * read-then-write pass.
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

public class NetworkMember extends RidlValueBase implements Parcelable {
	
	/**
	 * One flag per field, indexed by the $INDEX_ constants below; its length of 5 must match the
	 * field count, since the copy constructor copies exactly that many entries.
	 */
	private boolean[] $fieldIsSet = new boolean[5];
	/**
	 * Stays null until read meets an unmatched tag, so callers of unknownFields() must handle
	 * null.
	 */
	private List<UnknownField> $unknownFields;

	private static final int $INDEX_ADDRESS = 0;
	private static final int $INDEX_FIRSTNAME = 1;
	private static final int $INDEX_LASTNAME = 2;
	private static final int $INDEX_MUTED = 3;
	private static final int $INDEX_OTHERADDRESSES = 4;

	private static final String $NAME_ADDRESS = "address";
	private static final String $NAME_FIRSTNAME = "firstName";
	private static final String $NAME_LASTNAME = "lastName";
	private static final String $NAME_MUTED = "muted";
	private static final String $NAME_OTHERADDRESSES = "otherAddresses";

	public NetworkMember() {
		mMuted = false;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them: flags, address, first name,
	 * last name, other addresses, muted. Changing either side alone misaligns every later value,
	 * and the parcel's flag array replaces the one from the field initializer.
	 */
	private NetworkMember(Parcel in) {
		ClassLoader loader = NetworkMember.class.getClassLoader();

		$fieldIsSet = (boolean[]) in.readValue(loader);
		mAddress = (DisplayAddress) in.readValue(loader);
		mFirstName = (String) in.readValue(loader);
		mLastName = (String) in.readValue(loader);
		mOtherAddresses = (List<Address>) in.readValue(loader);
		mMuted = (Boolean) in.readValue(loader);
	}

	/**
	 * Deep-copies nested values so the copy can change without touching src: the address, each
	 * unknown field and each list entry get new objects, while the strings and the muted flag are
	 * shared by value.
	 */
	public NetworkMember(NetworkMember src) {
		System.arraycopy(src.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (src.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField field : src.$unknownFields) {
				$unknownFields.add(new UnknownField(field));
			}
		}

		//required field
		if (src.mAddress != null) {
			this.mAddress = src.mAddress.copy();
		}

		//optional field
		this.mFirstName = src.mFirstName;

		//optional field
		this.mLastName = src.mLastName;

		//optional field
		if (src.mOtherAddresses != null) {
			List<Address> tempObjList = new ArrayList<Address>();
			for (Address obj : src.mOtherAddresses) {
				// Null entries of the source list are dropped, so for [a, null, b] the copy holds
				// copies of a and b only.
				if (obj != null) {
					tempObjList.add(obj.copy());
				}
			}
			this.mOtherAddresses = tempObjList;
		}

		//optional field
		this.mMuted = src.mMuted;

	}

	/**
	 * Starts from the default state, then parses; if read throws, no partly built instance reaches
	 * the caller.
	 */
	public NetworkMember(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static NetworkMember init() {
		return new NetworkMember();
	}

	@Override
	public RidlValue ridlCopy() {
		return new NetworkMember(this);
	}

	public NetworkMember copy() {
		return new NetworkMember(this);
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
		return "NetworkMember";
	}

	@Override
	public String ridlTypeName() {
		return "user.NetworkMember";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// mMuted is autoboxed here, so the Parcel constructor's Boolean cast always gets a
		// non-null value from this writer.
		dest.writeValue($fieldIsSet);
		dest.writeValue(mAddress);
		dest.writeValue(mFirstName);
		dest.writeValue(mLastName);
		dest.writeValue(mOtherAddresses);
		dest.writeValue(mMuted);
	}

	/**
	 * Numeric tag ids map to no field, so read files every id-tagged entry as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		int index = -1;
		// Picks the single candidate by first character, then confirms with a full equals; a null
		// or empty name switches on 0 and matches nothing. For example "muted" gives 'm' and then
		// index 3, while "mute" also gives 'm' but fails equals and returns -1.
		switch (name != null && name.length() > 0 ? name.charAt(0) : 0) {
		case 'a':
			if ($NAME_ADDRESS.equals(name)) {
				index = $INDEX_ADDRESS;
			}
			break;
		case 'f':
			if ($NAME_FIRSTNAME.equals(name)) {
				index = $INDEX_FIRSTNAME;
			}
			break;
		case 'l':
			if ($NAME_LASTNAME.equals(name)) {
				index = $INDEX_LASTNAME;
			}
			break;
		case 'm':
			if ($NAME_MUTED.equals(name)) {
				index = $INDEX_MUTED;
			}
			break;
		case 'o':
			if ($NAME_OTHERADDRESSES.equals(name)) {
				index = $INDEX_OTHERADDRESSES;
			}
			break;
		}
		return index;
	}

	/**
	 * Each getValue call yields a fresh instance whose required address is unset, so read or
	 * setAddress must fill it before write passes validate.
	 */
	public static RidlValueFactory<NetworkMember> ridlFactory() {
		return new RidlValueFactory<NetworkMember>() {
			@Override
			public NetworkMember getValue() throws RidlProtocolException {
				return new NetworkMember();
			}

		};
	}
	
    
	public static final Parcelable.Creator<NetworkMember> CREATOR = 
		new Parcelable.Creator<NetworkMember>() {
			@Override
			public NetworkMember createFromParcel(Parcel in) { 
				return new NetworkMember(in);
			}

			@Override
			public NetworkMember[] newArray(int size) {
				return new NetworkMember[size];
			}

	};
	//required field
	private DisplayAddress mAddress; 
	
	/**
	 * Passing null clears the flag as well as the field, which is what validate checks.
	 */
	public NetworkMember setAddress(DisplayAddress address) {
		this.mAddress = address;
		$fieldIsSet[$INDEX_ADDRESS] = (this.mAddress != null);
		return this;
	}

	public DisplayAddress getAddress() {
		return this.mAddress;
	}

	public void fieldUnsetAddress() {
		$fieldIsSet[$INDEX_ADDRESS] = false;
		this.mAddress = null;
	}

	public boolean fieldIsSetAddress() {
		return $fieldIsSet[$INDEX_ADDRESS];		
	}
	
	//optional field
	private String mFirstName; 
	
	/**
	 * Passes false, so no constraint check runs and the declared ConstraintException is never
	 * thrown from this call.
	 */
	public NetworkMember setFirstName(String firstName) {
		NetworkMember obj = null;
		try {
			obj = setFirstName(firstName, false);
		} catch (ConstraintException e) {
		}
		return obj;
		
	}
	
	/**
	 * read passes the reader's isConstraintCheck setting, so the 1 and 120 bounds are applied only
	 * to parsed values. A failed check throws before the field is assigned.
	 */
	private NetworkMember setFirstName(String firstName, boolean isConstraintCheck) throws ConstraintException {
		if (isConstraintCheck) {
			RidlUtil.checkConstraint(firstName, 1L, 120L, "firstName", "NetworkMember");
		}
		this.mFirstName = firstName;
		$fieldIsSet[$INDEX_FIRSTNAME] = (this.mFirstName != null);
		return this;
	}

	public String getFirstName() {
		return this.mFirstName;
	}

	public void fieldUnsetFirstName() {
		$fieldIsSet[$INDEX_FIRSTNAME] = false;
		this.mFirstName = null;
	}

	public boolean fieldIsSetFirstName() {
		return $fieldIsSet[$INDEX_FIRSTNAME];		
	}
	
	//optional field
	private String mLastName; 
	
	public NetworkMember setLastName(String lastName) {
		NetworkMember obj = null;
		try {
			obj = setLastName(lastName, false);
		} catch (ConstraintException e) {
		}
		return obj;
		
	}
	
	private NetworkMember setLastName(String lastName, boolean isConstraintCheck) throws ConstraintException {
		if (isConstraintCheck) {
			RidlUtil.checkConstraint(lastName, 1L, 120L, "lastName", "NetworkMember");
		}
		this.mLastName = lastName;
		$fieldIsSet[$INDEX_LASTNAME] = (this.mLastName != null);
		return this;
	}

	public String getLastName() {
		return this.mLastName;
	}

	public void fieldUnsetLastName() {
		$fieldIsSet[$INDEX_LASTNAME] = false;
		this.mLastName = null;
	}

	public boolean fieldIsSetLastName() {
		return $fieldIsSet[$INDEX_LASTNAME];		
	}
	
	//optional field
	private List<Address> mOtherAddresses; 
	
	public NetworkMember setOtherAddresses(List<Address> otherAddresses) {
		this.mOtherAddresses = otherAddresses;
		$fieldIsSet[$INDEX_OTHERADDRESSES] = (this.mOtherAddresses != null);
		return this;
	}

	public List<Address> getOtherAddresses() {
		return this.mOtherAddresses;
	}

	public void fieldUnsetOtherAddresses() {
		$fieldIsSet[$INDEX_OTHERADDRESSES] = false;
		this.mOtherAddresses = null;
	}

	public boolean fieldIsSetOtherAddresses() {
		return $fieldIsSet[$INDEX_OTHERADDRESSES];		
	}
	
	//optional field
	private boolean mMuted; 
	
	/**
	 * A primitive cannot be null, so any value, even false, marks the field as set and makes write
	 * emit it.
	 */
	public NetworkMember setMuted(boolean muted) {
		this.mMuted = muted;
		$fieldIsSet[$INDEX_MUTED] = true;
		return this;
	}

	public boolean isMuted() {
		return this.mMuted;
	}

	public void fieldUnsetMuted() {
		$fieldIsSet[$INDEX_MUTED] = false;
		this.mMuted = false;
	}

	public boolean fieldIsSetMuted() {
		return $fieldIsSet[$INDEX_MUTED];		
	}
	

	/**
	 * Expects struct begin, then tag and value pairs until struct end, then consumes the end
	 * marker and validates. A null value for a known field is consumed and leaves that field
	 * unset, while any other unexpected kind throws. Because validate runs after the loop, a
	 * struct without an address is parsed in full and only then rejected.
	 */
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'NetworkMember'");
		}
		reader.consume();


		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'NetworkMember'");
			}
			int index;
			RidlTag tag = reader.getTag();
	
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			}
			else {
				index = ridlFieldIndex(tag.getName());
			}
			switch (index) {
			
			case $INDEX_ADDRESS: {
				if (reader.isStructBegin()) {
					DisplayAddress $field = new DisplayAddress();
					$field.read(reader);
					setAddress($field);
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting DisplayAddress for NetworkMember.address");
				}
				break;
			}
			
			
			case $INDEX_FIRSTNAME: {
				if (reader.isString()) {
					setFirstName(reader.getStringValue(), reader.isConstraintCheck());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting string for NetworkMember.firstName");
				}
				break;
			}
			
			
			case $INDEX_LASTNAME: {
				if (reader.isString()) {
					setLastName(reader.getStringValue(), reader.isConstraintCheck());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting string for NetworkMember.lastName");
				}
				break;
			}
			
			
			case $INDEX_OTHERADDRESSES: {
				if (reader.isListBegin()) {
					reader.consume();
					//optional list
					int $size = reader.getListSize();
					// getListSize only sizes the ArrayList; zero or negative sizes are clamped to
					// 0 because ArrayList rejects a negative capacity. The loop reads until the
					// list end marker whatever the size said, skipping null entries.
					if ($size <= 0) {
						$size = 0;
					}
					List<Address> $field = new ArrayList<Address>($size);				
					while (!reader.isListEnd()) {
						if (reader.isStructBegin()) {
							Address $list_el;
							$list_el = new Address();
							$list_el.read(reader);
							$field.add($list_el);
						}
						else if (reader.isNull()) {
							reader.consume();
						}
						else {
							throw new RidlProtocolException("expecting Address for NetworkMember.otherAddresses");
						}
					}
					setOtherAddresses($field);
					reader.consume();
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting list<Address> for NetworkMember.otherAddresses");
				}
				break;
			}
			
			
			case $INDEX_MUTED: {
				if (reader.isBoolean()) {
					setMuted(reader.getBooleanValue());
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting boolean for NetworkMember.muted");
				}
				break;
			}
			
			default:
				// Any tag with no matching index, including every id-tagged one, is kept with its
				// value so write can emit it again.
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		reader.consume();

		validate();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// validate runs first, so the address flag is set here; setAddress and fieldUnsetAddress
		// keep that flag false whenever the field is null, which lets the address be written
		// without a null check.
		validate();

		writer.writeStructBegin();
		
		writer.writeTag($NAME_ADDRESS);
		mAddress.write(writer);
		
		// Optional fields are written only when both non-null and flagged; the emitted order is
		// address, first name, last name, other addresses, muted, then unknown fields.
		if ((mFirstName != null) && $fieldIsSet[$INDEX_FIRSTNAME]) {
			writer.writeTag($NAME_FIRSTNAME);
			writer.writeString(mFirstName);
		}
		
		if ((mLastName != null) && $fieldIsSet[$INDEX_LASTNAME]) {
			writer.writeTag($NAME_LASTNAME);
			writer.writeString(mLastName);
		}
		
		if ((mOtherAddresses != null) && $fieldIsSet[$INDEX_OTHERADDRESSES]) {
			writer.writeTag($NAME_OTHERADDRESSES);
			writer.writeListBegin(mOtherAddresses.size());
			for (Address $list_el : mOtherAddresses) {
				$list_el.write(writer);
			}
			writer.writeListEnd();
		}
		
		if ($fieldIsSet[$INDEX_MUTED]) {
			writer.writeTag($NAME_MUTED);
			writer.writeBoolean(mMuted);
		}
		

		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}
	
    public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_ADDRESS]) {
		throw new RidlProtocolException("Required field 'address' for struct 'NetworkMember' is unset");
		}
		
    }

}
