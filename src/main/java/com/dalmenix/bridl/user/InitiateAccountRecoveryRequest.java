/*
 * Holds an account-recovery request made of a required email-or-phone string and an optional
 * country code, and converts it to and from a tagged struct stream, an Android Parcel and
 * in-memory copies. A two-slot flag array marks which fields are present, and the setters and
 * unset methods keep it up to date. read fills fields through the setters and then runs validate.
 * write runs validate before emitting the required field, then the country code if present, then
 * any unknown fields kept from an earlier read.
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

public class InitiateAccountRecoveryRequest
		extends RidlValueBase
		implements android.os.Parcelable {


	private static final String $NAME_COUNTRYCODE = "countryCode";

	private static final String $NAME_EMAILORPHONENUMBER = "emailOrPhoneNumber";


	/**
	 * Slots in $fieldIsSet: country code is 0 and email-or-phone is 1, the reverse of the order
	 * used in the field declarations, the parcel and the stream output.
	 */
	private static final int $INDEX_COUNTRYCODE = 0;

	private static final int $INDEX_EMAILORPHONENUMBER = 1;

	/**
	 * Picks a branch by first letter, then compares the full name; e.g. "countryCode" gives 0,
	 * while "country" or "" gives -1 and the tag becomes an unknown field.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) {
			return -1;
		}
		switch (name.charAt(0)) {
			case 'c':
				if (name.equals($NAME_COUNTRYCODE))
					return $INDEX_COUNTRYCODE;
				return -1;
			case 'e':
				if (name.equals($NAME_EMAILORPHONENUMBER))
					return $INDEX_EMAILORPHONENUMBER;
				return -1;
			default:
				return -1;
		}
	}

	/**
	 * No ids are mapped, so every tag that carries an id is kept as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
			default:
				return -1;
		}
	}

	private static class $Factory implements RidlValueFactory<InitiateAccountRecoveryRequest> {
		@Override
		public InitiateAccountRecoveryRequest getValue() throws RidlProtocolException {
			return new InitiateAccountRecoveryRequest();
		}
	}

	public static RidlValueFactory<InitiateAccountRecoveryRequest> ridlFactory() {
		return new $Factory();
	}


	// fields
	private boolean[] $fieldIsSet = new boolean[2];
	private String mEmailOrPhoneNumber;
	private String mCountryCode;

	private List<UnknownField> $unknownFields;


	// operations
	public InitiateAccountRecoveryRequest() {}

	/**
	 * Must read in the order writeToParcel writes: flags, email-or-phone, then country code.
	 * Unknown fields are not carried in the parcel.
	 */
	private InitiateAccountRecoveryRequest(Parcel in) {
		ClassLoader loader = InitiateAccountRecoveryRequest.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(loader);
		mEmailOrPhoneNumber = (String) in.readValue(loader);
		mCountryCode = (String) in.readValue(loader);
	}

	/**
	 * Flags are copied into this object's own array and unknown fields are rewrapped one by one,
	 * so changes to the copy's flags or list do not reach the original.
	 */
	public InitiateAccountRecoveryRequest (InitiateAccountRecoveryRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField unknownField : that.$unknownFields) {
				$unknownFields.add(new UnknownField(unknownField));
			}
		}

		mEmailOrPhoneNumber = that.mEmailOrPhoneNumber;
		mCountryCode = that.mCountryCode;
	}

	public InitiateAccountRecoveryRequest(RidlProtocolReader reader)
			throws RidlProtocolException {
		this();
		read(reader);
	}

	public static InitiateAccountRecoveryRequest init() {
		return new InitiateAccountRecoveryRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new InitiateAccountRecoveryRequest(this);
	}

	public InitiateAccountRecoveryRequest copy() {
		return new InitiateAccountRecoveryRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "InitiateAccountRecoveryRequest";
	}

	public String ridlTypeName() {
		return "user.InitiateAccountRecoveryRequest";
	}


	// Parcelable

	public static final Parcelable.Creator<InitiateAccountRecoveryRequest> CREATOR =
			new Parcelable.Creator<InitiateAccountRecoveryRequest>() {
				public InitiateAccountRecoveryRequest createFromParcel(Parcel in) {
					return new InitiateAccountRecoveryRequest(in);
				}

				public InitiateAccountRecoveryRequest[] newArray(int size) {
					return new InitiateAccountRecoveryRequest[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mEmailOrPhoneNumber);
		out.writeValue(mCountryCode);
	}


	// accessors

	public InitiateAccountRecoveryRequest setEmailOrPhoneNumber(String emailOrPhoneNumber) {
		mEmailOrPhoneNumber = emailOrPhoneNumber;
		// Passing null clears the flag, so the request then fails validate until a non-null value
		// is set.
		$fieldIsSet[$INDEX_EMAILORPHONENUMBER] = mEmailOrPhoneNumber != null;
		return this;
	}

	public String getEmailOrPhoneNumber() {
		return mEmailOrPhoneNumber;
	}

	public void fieldUnsetEmailOrPhoneNumber() {
		$fieldIsSet[$INDEX_EMAILORPHONENUMBER] = false;
		mEmailOrPhoneNumber = null;
	}

	public boolean fieldIsSetEmailOrPhoneNumber() {
		return $fieldIsSet[$INDEX_EMAILORPHONENUMBER];
	}

	public InitiateAccountRecoveryRequest setCountryCode(String countryCode) {
		mCountryCode = countryCode;
		$fieldIsSet[$INDEX_COUNTRYCODE] = mCountryCode != null;
		return this;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void fieldUnsetCountryCode() {
		$fieldIsSet[$INDEX_COUNTRYCODE] = false;
		mCountryCode = null;
	}

	public boolean fieldIsSetCountryCode() {
		return $fieldIsSet[$INDEX_COUNTRYCODE];
	}


	// serialization

	public void read(RidlProtocolReader reader)
			throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException(
					"expecting struct begin for 'InitiateAccountRecoveryRequest'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException(
						"expecting tag for struct 'InitiateAccountRecoveryRequest'");
			}
			RidlTag tag = reader.getTag();
			int index = -1;
			// Tags with an id are resolved by id alone, which here always yields -1.
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			switch (index) {
				case $INDEX_COUNTRYCODE:
					if (reader.isString()) {
						setCountryCode(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for InitiateAccountRecoveryRequest.countryCode");
					}
					break;
				case $INDEX_EMAILORPHONENUMBER:
					if (reader.isString()) {
						setEmailOrPhoneNumber(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException(
								"expecting string for InitiateAccountRecoveryRequest.emailOrPhoneNumber");
					}
					break;
				// Unrecognised tags are read as generic values and stored with their tag so write
				// can emit them again.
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

	public void write(RidlProtocolWriter writer)
			throws RidlProtocolException {
		validate();

		writer.writeStructBegin();

		// Written without a null check because validate has confirmed the flag, and the setter
		// raises it only for a non-null string.
		writer.writeTag($NAME_EMAILORPHONENUMBER);
		writer.writeString(mEmailOrPhoneNumber);

		// When unset, the country code is left out entirely rather than written as null.
		if (mCountryCode != null && $fieldIsSet[$INDEX_COUNTRYCODE]) {
			writer.writeTag($NAME_COUNTRYCODE);
			writer.writeString(mCountryCode);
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
		// Only emailOrPhoneNumber is required, so a request with just a country code is rejected
		// here, both after read and before write.
		if (!$fieldIsSet[$INDEX_EMAILORPHONENUMBER]) {
			throw new RidlProtocolException(
					"Required field 'emailOrPhoneNumber' for struct 'InitiateAccountRecoveryRequest' is unset");
		}
	}
}
