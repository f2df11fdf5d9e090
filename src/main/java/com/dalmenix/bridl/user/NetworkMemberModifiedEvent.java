/*
 * Carries a single optional member address, tagged memberAddr, and converts it to and from the
 * tagged struct format and Android parcels. read walks the struct's tags, parses a memberAddr
 * struct into an Address, and keeps any other tag as an unknown field. write emits those unknown
 * fields after the known tag. The one-entry flag array tracks whether the address is set, and both
 * setMemberAddr and fieldUnsetMemberAddr keep it equal to whether the field is non-null.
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

public class NetworkMemberModifiedEvent extends RidlValueBase implements Parcelable {
	
	private boolean[] $fieldIsSet = new boolean[1];
	private List<UnknownField> $unknownFields;

	private static final int $INDEX_MEMBERADDR = 0;

	private static final String $NAME_MEMBERADDR = "memberAddr";

	public NetworkMemberModifiedEvent() {
	}

	/**
	 * Reads the flag array and then the address, in the order writeToParcel writes them;
	 * reordering one side alone would cast the wrong value.
	 */
	private NetworkMemberModifiedEvent(Parcel in) {
		ClassLoader loader = NetworkMemberModifiedEvent.class.getClassLoader();

		$fieldIsSet = (boolean[]) in.readValue(loader);
		mMemberAddr = (Address) in.readValue(loader);
	}

	/**
	 * Deep-copies the address and each unknown field so changes to the copy leave src untouched; a
	 * null address stays null, with its flag copied as is.
	 */
	public NetworkMemberModifiedEvent(NetworkMemberModifiedEvent src) {
		System.arraycopy(src.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (src.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField field : src.$unknownFields) {
				$unknownFields.add(new UnknownField(field));
			}
		}

		//optional field
		if (src.mMemberAddr != null) {
			this.mMemberAddr = src.mMemberAddr.copy();
		}

	}

	public NetworkMemberModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static NetworkMemberModifiedEvent init() {
		return new NetworkMemberModifiedEvent();
	}

	@Override
	public RidlValue ridlCopy() {
		return new NetworkMemberModifiedEvent(this);
	}

	public NetworkMemberModifiedEvent copy() {
		return new NetworkMemberModifiedEvent(this);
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
		return "NetworkMemberModifiedEvent";
	}

	@Override
	public String ridlTypeName() {
		return "user.NetworkMemberModifiedEvent";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue($fieldIsSet);
		dest.writeValue(mMemberAddr);
	}

	/**
	 * Id-tagged entries match no field, so read stores each one as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		int index = -1;
		// Only names starting with 'm' are compared in full: "memberAddr" gives 0, while null,
		// empty or any other name gives -1.
		switch (name != null && name.length() > 0 ? name.charAt(0) : 0) {
		case 'm':
			if ($NAME_MEMBERADDR.equals(name)) {
				index = $INDEX_MEMBERADDR;
			}
			break;
		}
		return index;
	}

	public static RidlValueFactory<NetworkMemberModifiedEvent> ridlFactory() {
		return new RidlValueFactory<NetworkMemberModifiedEvent>() {
			@Override
			public NetworkMemberModifiedEvent getValue() throws RidlProtocolException {
				return new NetworkMemberModifiedEvent();
			}

		};
	}
	
    
	public static final Parcelable.Creator<NetworkMemberModifiedEvent> CREATOR = 
		new Parcelable.Creator<NetworkMemberModifiedEvent>() {
			@Override
			public NetworkMemberModifiedEvent createFromParcel(Parcel in) { 
				return new NetworkMemberModifiedEvent(in);
			}

			@Override
			public NetworkMemberModifiedEvent[] newArray(int size) {
				return new NetworkMemberModifiedEvent[size];
			}

	};
	//optional field
	private Address mMemberAddr; 
	
	public NetworkMemberModifiedEvent setMemberAddr(Address memberAddr) {
		this.mMemberAddr = memberAddr;
		$fieldIsSet[$INDEX_MEMBERADDR] = (this.mMemberAddr != null);
		return this;
	}

	public Address getMemberAddr() {
		return this.mMemberAddr;
	}

	public void fieldUnsetMemberAddr() {
		$fieldIsSet[$INDEX_MEMBERADDR] = false;
		this.mMemberAddr = null;
	}

	public boolean fieldIsSetMemberAddr() {
		return $fieldIsSet[$INDEX_MEMBERADDR];		
	}
	

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'NetworkMemberModifiedEvent'");
		}
		reader.consume();


		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'NetworkMemberModifiedEvent'");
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
			
			// A null value is consumed and leaves the address unset, which validate accepts since
			// nothing is required.
			case $INDEX_MEMBERADDR: {
				if (reader.isStructBegin()) {
					Address $field = new Address();
					$field.read(reader);
					setMemberAddr($field);
				}
				else if (reader.isNull()) {
					reader.consume();
				}
				else {
					throw new RidlProtocolException("expecting Address for NetworkMemberModifiedEvent.memberAddr");
				}
				break;
			}
			
			default:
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
		validate();

		writer.writeStructBegin();
		
		// Writes the tag only when the address is both non-null and flagged, so an instance with
		// nothing set produces an empty struct plus any unknown fields.
		if ((mMemberAddr != null) && $fieldIsSet[$INDEX_MEMBERADDR]) {
			writer.writeTag($NAME_MEMBERADDR);
			mMemberAddr.write(writer);
		}
		

		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}
	
    /**
     * No field is required, so this never throws and both read and write accept an instance with
     * no address.
     */
    public void validate() throws RidlProtocolException {
		
    }

}
