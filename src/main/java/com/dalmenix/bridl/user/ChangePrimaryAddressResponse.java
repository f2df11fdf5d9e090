/*
 * Carries one required boolean, updated, between the ridl wire protocol, Android parcels and
 * copies. read consumes a struct, maps tag names to field indexes, keeps unrecognised tags as
 * UnknownField entries and validates at the end. write validates, emits the flag value and then
 * any kept unknown fields. Because the value is a primitive, a separate boolean array is the only
 * way to tell a stored false from a field that was never set.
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

public class ChangePrimaryAddressResponse extends RidlValueBase implements Parcelable {

	public ChangePrimaryAddressResponse() {
	}

	private ChangePrimaryAddressResponse(Parcel in) {
		ClassLoader cl = ChangePrimaryAddressResponse.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(cl);
		// Order matches writeToParcel: flag array, then the boxed boolean, which is unboxed into
		// the primitive field.
		mUpdated = (Boolean) in.readValue(cl);
	}

	public ChangePrimaryAddressResponse(ChangePrimaryAddressResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		// A primitive, so the copy holds its own value; unknown fields get new UnknownField
		// objects.
		this.mUpdated = that.mUpdated;
	}

	public ChangePrimaryAddressResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// read validates, so a struct without updated makes this constructor throw.
		read(reader);
	}

	public static ChangePrimaryAddressResponse init() {
		return new ChangePrimaryAddressResponse();
	}

	@Override
	public RidlValue ridlCopy() {
		return new ChangePrimaryAddressResponse(this);
	}

	public ChangePrimaryAddressResponse copy() {
		return new ChangePrimaryAddressResponse(this);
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
		return "ChangePrimaryAddressResponse";
	}

	@Override
	public String ridlTypeName() {
		return "user.ChangePrimaryAddressResponse";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mUpdated);
	}

	private static int ridlFieldIndex(int id) {
		// No field has a numeric id, so id tags always go to the unknown-field list in read.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		// Example: "updated" starts with 'u' and matches, giving 0; "user" also starts with 'u'
		// but fails equals and gives -1, as does a null or empty name.
		switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
			case 'u':
				if (name.equals($NAME_UPDATED)) { return $INDEX_UPDATED; } break;
		}
		return -1;
	}

	public static final Parcelable.Creator<ChangePrimaryAddressResponse> CREATOR = new Parcelable.Creator<ChangePrimaryAddressResponse>() {
		@Override
		public ChangePrimaryAddressResponse createFromParcel(Parcel in) { return new ChangePrimaryAddressResponse(in); }

		@Override
		public ChangePrimaryAddressResponse[] newArray(int size) { return new ChangePrimaryAddressResponse[size]; }
	};

	public static RidlValueFactory<ChangePrimaryAddressResponse> ridlFactory() {
		return new $Factory();
	}

	// @required bool updated;
	public ChangePrimaryAddressResponse setUpdated(boolean updated) {
		mUpdated = updated;
		// The flag is set for any argument, including false; false is a real value here, not an
		// absent one.
		$fieldIsSet[$INDEX_UPDATED] = true;
		return this;
	}

	public boolean isUpdated() { return mUpdated; }

	/**
	 * Clears the flag and also resets the value, so isUpdated returns false for an unset field;
	 * only fieldIsSetUpdated tells the two apart.
	 */
	public void fieldUnsetUpdated() { $fieldIsSet[$INDEX_UPDATED] = false; mUpdated = false; }
	public boolean fieldIsSetUpdated() { return $fieldIsSet[$INDEX_UPDATED]; }

	// @required bool updated;
	private static final String $NAME_UPDATED = "updated";
	private static final int $INDEX_UPDATED = 0;

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ChangePrimaryAddressResponse'");
		}
		reader.consume();
		for (;;) {
			if (reader.isStructEnd()) {
				break;
			}
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ChangePrimaryAddressResponse'");
			}
			RidlTag tag = reader.getTag();
			int index = (tag.hasId() ?
					ridlFieldIndex(tag.getId()) :
					ridlFieldIndex(tag.getName()));
			switch (index) {
			case $INDEX_UPDATED:
				// Any token other than boolean or null is rejected. A null token is consumed and
				// leaves the field unset, which validate then rejects.
				if (reader.isBoolean()) {
					setUpdated(reader.getBooleanValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting boolean for ChangePrimaryAddressResponse.updated");
				}
				break;
			default: {
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					// readValue consumes the unrecognised value so the loop can advance; the tag
					// is kept with it so write can emit it again.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
				break;
			}
		}
		reader.consume();
		// Runs only after the struct-end token is consumed, so a missing field is reported after
		// the whole struct has been read.
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_UPDATED);
		// validate above ensures the field was set, so this is never the default false of a field
		// that was left unset.
		writer.writeBoolean(mUpdated);
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!($fieldIsSet[$INDEX_UPDATED])) {
			throw new RidlProtocolException("Required field 'updated' for struct 'ChangePrimaryAddressResponse' is unset");
		}
	}

	private boolean[] $fieldIsSet = new boolean[1];
	private List<UnknownField> $unknownFields;

	private boolean mUpdated;

	private static class $Factory implements RidlValueFactory<ChangePrimaryAddressResponse> {
		@Override
		public ChangePrimaryAddressResponse getValue() throws RidlProtocolException {
			return new ChangePrimaryAddressResponse();
		}
	}
}
