/*
 * Carries two required fields, a Platform and a version string, between the ridl wire protocol,
 * Android parcels and copies. read consumes a struct and maps each tag name to index 0 or 1. The
 * platform arrives as a number and is turned into a Platform through findByValue. Unrecognised
 * tags are kept as UnknownField entries and validate runs after the struct ends. write validates
 * both flags, then emits platform as a long, version as a string and any kept unknown fields, in
 * that order.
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

public class CheckAppVersionRequest extends RidlValueBase implements Parcelable {

	public CheckAppVersionRequest() {
	}

	private CheckAppVersionRequest(Parcel in) {
		ClassLoader cl = CheckAppVersionRequest.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(cl);
		// Reads follow writeToParcel's order exactly: flag array, platform, version; changing one
		// side means changing the other.
		mPlatform = (Platform) in.readValue(cl);
		mVersion = (String) in.readValue(cl);
	}

	public CheckAppVersionRequest(CheckAppVersionRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		// Both fields are assigned by reference, so the copy shares the same Platform and String
		// objects as the source; only the flags and unknown fields are duplicated.
		this.mPlatform = that.mPlatform;
		this.mVersion = that.mVersion;
	}

	public CheckAppVersionRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		// read validates, so this constructor throws unless both platform and version are present
		// in the input.
		read(reader);
	}

	public static CheckAppVersionRequest init() {
		return new CheckAppVersionRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new CheckAppVersionRequest(this);
	}

	public CheckAppVersionRequest copy() {
		return new CheckAppVersionRequest(this);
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
		return "CheckAppVersionRequest";
	}

	@Override
	public String ridlTypeName() {
		return "user.CheckAppVersionRequest";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mPlatform);
		out.writeValue(mVersion);
	}

	private static int ridlFieldIndex(int id) {
		// No field has a numeric id, so id tags always go to the unknown-field list.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		// Each first letter has one candidate. Example: "version" gives 'v' and matches, returning
		// 1, while "value" gives 'v' but fails equals and returns -1; "platform" returns 0, and
		// null, empty or any other first letter returns -1.
		switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {
			case 'p':
				if (name.equals($NAME_PLATFORM)) { return $INDEX_PLATFORM; } break;
			case 'v':
				if (name.equals($NAME_VERSION)) { return $INDEX_VERSION; } break;
		}
		return -1;
	}

	public static final Parcelable.Creator<CheckAppVersionRequest> CREATOR = new Parcelable.Creator<CheckAppVersionRequest>() {
		@Override
		public CheckAppVersionRequest createFromParcel(Parcel in) { return new CheckAppVersionRequest(in); }

		@Override
		public CheckAppVersionRequest[] newArray(int size) { return new CheckAppVersionRequest[size]; }
	};

	public static RidlValueFactory<CheckAppVersionRequest> ridlFactory() {
		return new $Factory();
	}

	// @required Platform platform;
	public CheckAppVersionRequest setPlatform(Platform platform) {
		mPlatform = platform;
		// As with setVersion, a null argument clears the flag, so validate fails until a non-null
		// value is set.
		$fieldIsSet[$INDEX_PLATFORM] = mPlatform != null;
		return this;
	}

	public Platform getPlatform() { return mPlatform; }

	public void fieldUnsetPlatform() { $fieldIsSet[$INDEX_PLATFORM] = false; mPlatform = null; }
	public boolean fieldIsSetPlatform() { return $fieldIsSet[$INDEX_PLATFORM]; }

	// @required string version;
	public CheckAppVersionRequest setVersion(String version) {
		mVersion = version;
		$fieldIsSet[$INDEX_VERSION] = mVersion != null;
		return this;
	}

	public String getVersion() { return mVersion; }

	public void fieldUnsetVersion() { $fieldIsSet[$INDEX_VERSION] = false; mVersion = null; }
	public boolean fieldIsSetVersion() { return $fieldIsSet[$INDEX_VERSION]; }

	// @required Platform platform;
	private static final String $NAME_PLATFORM = "platform";
	private static final int $INDEX_PLATFORM = 0;

	// @required string version;
	private static final String $NAME_VERSION = "version";
	private static final int $INDEX_VERSION = 1;

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'CheckAppVersionRequest'");
		}
		reader.consume();
		for (;;) {
			if (reader.isStructEnd()) {
				break;
			}
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'CheckAppVersionRequest'");
			}
			RidlTag tag = reader.getTag();
			int index = (tag.hasId() ?
					ridlFieldIndex(tag.getId()) :
					ridlFieldIndex(tag.getName()));
			switch (index) {
			case $INDEX_PLATFORM:
				if (reader.isLong()) {
					// The long is cast to int before lookup. If findByValue yields null for an
					// unmatched number, setPlatform leaves the flag false and validate rejects the
					// struct.
					Platform tmp0 = Platform.findByValue((int) reader.getLongValue());
					setPlatform(tmp0);
				} else if (reader.isNull()) {
					// A null token is consumed and leaves platform unset; the validate call after
					// the loop then throws.
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Platform for CheckAppVersionRequest.platform");
				}
				break;
			case $INDEX_VERSION:
				if (reader.isString()) {
					setVersion(reader.getStringValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for CheckAppVersionRequest.version");
				}
				break;
			default: {
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					// readValue consumes the value so the loop can advance; the stored tag lets
					// write emit the field again unchanged.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
				break;
			}
		}
		reader.consume();
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_PLATFORM);
		// Mirrors read: the enum's numeric value is written as a long and read back through
		// findByValue.
		writer.writeLong(mPlatform.getValue());
		writer.writeTag($NAME_VERSION);
		// validate above ensures version was set, and setVersion sets its flag only for a non-null
		// string.
		writer.writeString(mVersion);
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		// Platform is checked first, so when both fields are missing the message names platform.
		if (!($fieldIsSet[$INDEX_PLATFORM])) {
			throw new RidlProtocolException("Required field 'platform' for struct 'CheckAppVersionRequest' is unset");
		}
		if (!($fieldIsSet[$INDEX_VERSION])) {
			throw new RidlProtocolException("Required field 'version' for struct 'CheckAppVersionRequest' is unset");
		}
	}

	/**
	 * Index 0 tracks platform and index 1 tracks version, matching the $INDEX constants; the size
	 * must grow if a field is added.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	private List<UnknownField> $unknownFields;

	private Platform mPlatform;
	private String mVersion;

	private static class $Factory implements RidlValueFactory<CheckAppVersionRequest> {
		@Override
		public CheckAppVersionRequest getValue() throws RidlProtocolException {
			return new CheckAppVersionRequest();
		}
	}
}
