/*
 * Holds a request with two required strings (account type and access token), two optional strings
 * and an optional boolean, and moves it between a tagged struct stream, an Android Parcel and
 * in-memory copies. A parallel flag array records which fields hold a value, and the setters,
 * unset methods, read and write all consult it. read fills fields through the setters, keeps
 * unrecognised tags as unknown fields and calls validate at the end. write calls validate before
 * emitting anything and writes the unknown fields after the known ones.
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

public class ImportExternalContactsRequest
		extends RidlValueBase
		implements android.os.Parcelable {


	/**
	 * Wire names, used both to match incoming tags by name and as the tags that write emits.
	 */
	private static final String $NAME_ACCOUNTTYPE = "accountType";

	private static final String $NAME_ACCESSTOKEN = "accessToken";

	private static final String $NAME_ACCESSTOKENSECRET = "accessTokenSecret";

	private static final String $NAME_REFRESHTOKEN = "refreshToken";

	private static final String $NAME_RETURNUPDATED = "returnUpdated";


	/**
	 * Each index is a slot in $fieldIsSet and a case in read's switch; the numbers do not follow
	 * declaration order, so a new field needs a fresh slot and a larger flag array.
	 */
	private static final int $INDEX_ACCOUNTTYPE = 2;

	private static final int $INDEX_ACCESSTOKEN = 0;

	private static final int $INDEX_ACCESSTOKENSECRET = 1;

	private static final int $INDEX_REFRESHTOKEN = 3;

	private static final int $INDEX_RETURNUPDATED = 4;

	/**
	 * Switches on the first letter, then compares whole strings; e.g. "refreshToken" takes the 'r'
	 * branch and returns 3, while "Refresh" or an empty name returns -1 and is kept as an unknown
	 * field.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) {
			return -1;
		}
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals($NAME_ACCESSTOKEN))
					return $INDEX_ACCESSTOKEN;
				if (name.equals($NAME_ACCESSTOKENSECRET))
					return $INDEX_ACCESSTOKENSECRET;
				if (name.equals($NAME_ACCOUNTTYPE))
					return $INDEX_ACCOUNTTYPE;
				return -1;
			case 'r':
				if (name.equals($NAME_REFRESHTOKEN))
					return $INDEX_REFRESHTOKEN;
				if (name.equals($NAME_RETURNUPDATED))
					return $INDEX_RETURNUPDATED;
				return -1;
			default:
				return -1;
		}
	}

	/**
	 * No ids are mapped, so any tag that carries an id lands in read's default branch as an
	 * unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
			default:
				return -1;
		}
	}

	private static class $Factory implements RidlValueFactory<ImportExternalContactsRequest> {
		@Override
		public ImportExternalContactsRequest getValue() throws RidlProtocolException {
			return new ImportExternalContactsRequest();
		}
	}

	public static RidlValueFactory<ImportExternalContactsRequest> ridlFactory() {
		return new $Factory();
	}


	// fields
	private boolean[] $fieldIsSet = new boolean[5];
	/**
	 * Presence is decided by the five-slot flag array, not by null, which matters for
	 * mReturnUpdated where false is both the default and a real value.
	 */
	private String mAccountType;
	private String mAccessToken;
	private String mAccessTokenSecret;
	private String mRefreshToken;
	private boolean mReturnUpdated;

	/**
	 * Created on the first unknown tag in read, so it stays null rather than empty when none were
	 * seen, and unknownFields() can return null.
	 */
	private List<UnknownField> $unknownFields;


	// operations
	public ImportExternalContactsRequest() {}

	/**
	 * Reads values in exactly the order writeToParcel wrote them (flags, account type, access
	 * token, secret, refresh token, boolean); changing one side alone misaligns every later value.
	 * The unknown-field list is not carried in the parcel.
	 */
	private ImportExternalContactsRequest(Parcel in) {
		ClassLoader loader = ImportExternalContactsRequest.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(loader);
		mAccountType = (String) in.readValue(loader);
		mAccessToken = (String) in.readValue(loader);
		mAccessTokenSecret = (String) in.readValue(loader);
		mRefreshToken = (String) in.readValue(loader);
		mReturnUpdated = (Boolean) in.readValue(loader);
	}

	/**
	 * Flags are copied into this object's own array, so later set or unset calls on either object
	 * do not touch the other; unknown fields are rewrapped one by one, and strings can be shared
	 * because they are immutable.
	 */
	public ImportExternalContactsRequest (ImportExternalContactsRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField unknownField : that.$unknownFields) {
				$unknownFields.add(new UnknownField(unknownField));
			}
		}

		mAccountType = that.mAccountType;
		mAccessToken = that.mAccessToken;
		mAccessTokenSecret = that.mAccessTokenSecret;
		mRefreshToken = that.mRefreshToken;
		mReturnUpdated = that.mReturnUpdated;
	}

	/**
	 * Starts empty, then fills from the stream; throws if the stream is not a struct or a required
	 * field ends up unset.
	 */
	public ImportExternalContactsRequest(RidlProtocolReader reader)
			throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ImportExternalContactsRequest init() {
		return new ImportExternalContactsRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new ImportExternalContactsRequest(this);
	}

	public ImportExternalContactsRequest copy() {
		return new ImportExternalContactsRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "ImportExternalContactsRequest";
	}

	public String ridlTypeName() {
		return "user.ImportExternalContactsRequest";
	}


	// Parcelable

	public static final Parcelable.Creator<ImportExternalContactsRequest> CREATOR =
			new Parcelable.Creator<ImportExternalContactsRequest>() {
				public ImportExternalContactsRequest createFromParcel(Parcel in) {
					return new ImportExternalContactsRequest(in);
				}

				public ImportExternalContactsRequest[] newArray(int size) {
					return new ImportExternalContactsRequest[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mAccountType);
		out.writeValue(mAccessToken);
		out.writeValue(mAccessTokenSecret);
		out.writeValue(mRefreshToken);
		out.writeValue(mReturnUpdated);
	}


	// accessors

	public ImportExternalContactsRequest setAccountType(String accountType) {
		mAccountType = accountType;
		// A null argument clears the flag, so setAccountType(null) acts like fieldUnsetAccountType
		// and later fails validate.
		$fieldIsSet[$INDEX_ACCOUNTTYPE] = mAccountType != null;
		return this;
	}

	public String getAccountType() {
		return mAccountType;
	}

	public void fieldUnsetAccountType() {
		$fieldIsSet[$INDEX_ACCOUNTTYPE] = false;
		mAccountType = null;
	}

	public boolean fieldIsSetAccountType() {
		return $fieldIsSet[$INDEX_ACCOUNTTYPE];
	}

	public ImportExternalContactsRequest setAccessToken(String accessToken) {
		mAccessToken = accessToken;
		$fieldIsSet[$INDEX_ACCESSTOKEN] = mAccessToken != null;
		return this;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void fieldUnsetAccessToken() {
		$fieldIsSet[$INDEX_ACCESSTOKEN] = false;
		mAccessToken = null;
	}

	public boolean fieldIsSetAccessToken() {
		return $fieldIsSet[$INDEX_ACCESSTOKEN];
	}

	public ImportExternalContactsRequest setAccessTokenSecret(String accessTokenSecret) {
		mAccessTokenSecret = accessTokenSecret;
		$fieldIsSet[$INDEX_ACCESSTOKENSECRET] = mAccessTokenSecret != null;
		return this;
	}

	public String getAccessTokenSecret() {
		return mAccessTokenSecret;
	}

	public void fieldUnsetAccessTokenSecret() {
		$fieldIsSet[$INDEX_ACCESSTOKENSECRET] = false;
		mAccessTokenSecret = null;
	}

	public boolean fieldIsSetAccessTokenSecret() {
		return $fieldIsSet[$INDEX_ACCESSTOKENSECRET];
	}

	public ImportExternalContactsRequest setRefreshToken(String refreshToken) {
		mRefreshToken = refreshToken;
		$fieldIsSet[$INDEX_REFRESHTOKEN] = mRefreshToken != null;
		return this;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public void fieldUnsetRefreshToken() {
		$fieldIsSet[$INDEX_REFRESHTOKEN] = false;
		mRefreshToken = null;
	}

	public boolean fieldIsSetRefreshToken() {
		return $fieldIsSet[$INDEX_REFRESHTOKEN];
	}

	public ImportExternalContactsRequest setReturnUpdated(boolean returnUpdated) {
		mReturnUpdated = returnUpdated;
		// A primitive has no null to test, so any call, including setReturnUpdated(false), marks
		// the field present and makes write emit it.
		$fieldIsSet[$INDEX_RETURNUPDATED] = true;
		return this;
	}

	public boolean isReturnUpdated() {
		return mReturnUpdated;
	}

	public void fieldUnsetReturnUpdated() {
		$fieldIsSet[$INDEX_RETURNUPDATED] = false;
		mReturnUpdated = false;
	}

	public boolean fieldIsSetReturnUpdated() {
		return $fieldIsSet[$INDEX_RETURNUPDATED];
	}


	// serialization

	public void read(RidlProtocolReader reader)
			throws RidlProtocolException {
		// The opening marker is consumed before the field loop, and the matching end marker is
		// consumed after it.
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException(
					"expecting struct begin for 'ImportExternalContactsRequest'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException(
						"expecting tag for struct 'ImportExternalContactsRequest'");
			}
			RidlTag tag = reader.getTag();
			// A tag with an id is looked up by id only, never by name, even if it also has a name.
			int index = -1;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			switch (index) {
				case $INDEX_ACCOUNTTYPE:
					if (reader.isString()) {
						setAccountType(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for ImportExternalContactsRequest.accountType");
					}
					break;
				case $INDEX_ACCESSTOKEN:
					if (reader.isString()) {
						setAccessToken(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for ImportExternalContactsRequest.accessToken");
					}
					break;
				case $INDEX_ACCESSTOKENSECRET:
					if (reader.isString()) {
						setAccessTokenSecret(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for ImportExternalContactsRequest.accessTokenSecret");
					}
					break;
				case $INDEX_REFRESHTOKEN:
					if (reader.isString()) {
						setRefreshToken(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for ImportExternalContactsRequest.refreshToken");
					}
					break;
				case $INDEX_RETURNUPDATED:
					if (reader.isBoolean()) {
						setReturnUpdated(reader.getBooleanValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting boolean for ImportExternalContactsRequest.returnUpdated");
					}
					break;
				// Any tag without an index is read as a generic value and kept with its tag, so
				// write can send it back out.
				default:
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		reader.consume();

		// Runs only after the whole struct is consumed, so a missing required field is reported
		// once all values are read.
		validate();
	}

	public void write(RidlProtocolWriter writer)
			throws RidlProtocolException {
		validate();

		writer.writeStructBegin();

		// The required fields are written without a null test: validate has just confirmed their
		// flags, and the setters raise a flag only for a non-null string.
		writer.writeTag($NAME_ACCOUNTTYPE);
		writer.writeString(mAccountType);

		writer.writeTag($NAME_ACCESSTOKEN);
		writer.writeString(mAccessToken);

		// Optional strings are written only when non-null and flagged, so an unset field is left
		// out rather than written as null.
		if (mAccessTokenSecret != null && $fieldIsSet[$INDEX_ACCESSTOKENSECRET]) {
			writer.writeTag($NAME_ACCESSTOKENSECRET);
			writer.writeString(mAccessTokenSecret);
		}

		if (mRefreshToken != null && $fieldIsSet[$INDEX_REFRESHTOKEN]) {
			writer.writeTag($NAME_REFRESHTOKEN);
			writer.writeString(mRefreshToken);
		}

		if ($fieldIsSet[$INDEX_RETURNUPDATED]) {
			writer.writeTag($NAME_RETURNUPDATED);
			writer.writeBoolean(mReturnUpdated);
		}

		if ($unknownFields != null) {
			for (UnknownField unknownField : $unknownFields) {
				unknownField.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	// helper functions
	public void validate()
			throws RidlProtocolException {
		// Only accountType and accessToken are required; the other three may be absent.
		if (!$fieldIsSet[$INDEX_ACCOUNTTYPE]) {
			throw new RidlProtocolException(
					"Required field 'accountType' for struct 'ImportExternalContactsRequest' is unset");
		}

		if (!$fieldIsSet[$INDEX_ACCESSTOKEN]) {
			throw new RidlProtocolException(
					"Required field 'accessToken' for struct 'ImportExternalContactsRequest' is unset");
		}
	}
}
