/*
 * PhoneNumber holds two optional strings, a display number and a formatted number, and moves them
 * between the RIDL protocol and Android parcels. read walks the tagged entries of a struct, maps
 * each tag name to a slot index, and stores strings through the setters, which keep the per-field
 * set flags in step. Entries it does not recognise are kept as UnknownField objects, and write
 * emits them again after the known fields. writeToParcel and the Parcel constructor must handle
 * the flag array and the two strings in the same order.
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

public class PhoneNumber extends RidlValueBase implements Parcelable {

	private static final String $NAME_DISPLAYNUMBER = "displayNumber";
	private static final String $NAME_FORMATTEDNUMBER = "formattedNumber";

	private static final int $INDEX_DISPLAYNUMBER = 0;
	private static final int $INDEX_FORMATTEDNUMBER = 1;

	/**
	 * Has no cases, so every numeric id gives -1 and read stores any id-tagged entry as an unknown
	 * field.
	 */
	private static int ridlFieldIndex(int $id) {
		switch ($id) {
		}
		return -1;
	}

	/**
	 * Switches on the first character and then does one full equals check, so "dx" gives -1 after
	 * one comparison; null or empty names also give -1.
	 */
	private static int ridlFieldIndex(String $name) {
		if ($name != null && $name.length() != 0) {
			switch ($name.charAt(0)) {
			case 'd':
				if ($name.equals($NAME_DISPLAYNUMBER))
					return $INDEX_DISPLAYNUMBER;
				break;
			case 'f':
				if ($name.equals($NAME_FORMATTEDNUMBER))
					return $INDEX_FORMATTEDNUMBER;
				break;
			}
		}
		return -1;
	}

	public static RidlValueFactory<PhoneNumber> ridlFactory() {
		return new $Factory();
	}

	private String mDisplayNumber;
	private String mFormattedNumber;
	/**
	 * One flag per field, indexed by the $INDEX_ constants; write emits a field only when its flag
	 * is true and its value is non-null.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	/**
	 * Stays null until read meets an entry it does not recognise.
	 */
	private List<UnknownField> $unknownFields;

	public PhoneNumber() {
	}

	/**
	 * Reads values in the order writeToParcel writes them; unknown fields are not parcelled, so
	 * the rebuilt instance returns null from unknownFields().
	 */
	private PhoneNumber(Parcel $in) {
		ClassLoader $cl = PhoneNumber.class.getClassLoader();

		// Replaces the two-slot array made by the field initializer with the parcelled one.
		$fieldIsSet = (boolean[]) $in.readValue($cl);

		mDisplayNumber = (String) $in.readValue($cl);
		mFormattedNumber = (String) $in.readValue($cl);

	}

	public PhoneNumber(PhoneNumber $that) {
		// Copies into this instance's own array, so the two objects never share flags.
		System.arraycopy($that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if ($that.$unknownFields != null) {
			// Each UnknownField is copied rather than shared; the strings below are shared, which
			// String immutability allows.
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField $uf : $that.$unknownFields) {
				$unknownFields.add(new UnknownField($uf));
			}

		}

		mDisplayNumber = $that.mDisplayNumber;
		mFormattedNumber = $that.mFormattedNumber;

	}

	public PhoneNumber(RidlProtocolReader $reader) throws RidlProtocolException {
		this();
		read($reader);
	}

	public static PhoneNumber init() {
		return new PhoneNumber();
	}

	public RidlValue ridlCopy() {
		return new PhoneNumber(this);
	}

	public PhoneNumber copy() {
		return new PhoneNumber(this);
	}

	/**
	 * Returns the live list, not a copy, or null if read found no unknown entries.
	 */
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "PhoneNumber";
	}

	public String ridlTypeName() {
		return "user.PhoneNumber";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel $out, int $flags) {

		$out.writeValue($fieldIsSet);

		$out.writeValue(mDisplayNumber);
		$out.writeValue(mFormattedNumber);

	}

	public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
		public PhoneNumber createFromParcel(Parcel $in) {
			return new PhoneNumber($in);
		};

		public PhoneNumber[] newArray(int size) {
			return new PhoneNumber[size];
		};
	};

	public PhoneNumber setDisplayNumber(String displayNumber) {
		this.mDisplayNumber = displayNumber;
		// Passing null clears the flag, so setDisplayNumber(null) has the same effect as
		// fieldUnsetDisplayNumber.
		$fieldIsSet[$INDEX_DISPLAYNUMBER] = (this.mDisplayNumber != null);
		return this;
	}

	public String getDisplayNumber() {
		return mDisplayNumber;
	}

	public void fieldUnsetDisplayNumber() {
		$fieldIsSet[$INDEX_DISPLAYNUMBER] = false;
		this.mDisplayNumber = null;
	}

	public boolean fieldIsSetDisplayNumber() {
		return $fieldIsSet[$INDEX_DISPLAYNUMBER];
	}

	public PhoneNumber setFormattedNumber(String formattedNumber) {
		this.mFormattedNumber = formattedNumber;
		$fieldIsSet[$INDEX_FORMATTEDNUMBER] = (this.mFormattedNumber != null);
		return this;
	}

	public String getFormattedNumber() {
		return mFormattedNumber;
	}

	public void fieldUnsetFormattedNumber() {
		$fieldIsSet[$INDEX_FORMATTEDNUMBER] = false;
		this.mFormattedNumber = null;
	}

	public boolean fieldIsSetFormattedNumber() {
		return $fieldIsSet[$INDEX_FORMATTEDNUMBER];
	}

	/**
	 * The reader must sit on a struct begin; on return the matching struct end is consumed and
	 * validate has run.
	 */
	public void read(RidlProtocolReader $reader) throws RidlProtocolException {

		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'PhoneNumber'");
		}
		$reader.consume();

		while (!$reader.isStructEnd()) {
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'PhoneNumber'");
			}
			// A tag carries either an id or a name, and ids always resolve to -1 above.
			RidlTag $tag = $reader.getTag();
			int $fieldIndex;
			if ($tag.hasId()) {
				$fieldIndex = ridlFieldIndex($tag.getId());
			}

			else {
				$fieldIndex = ridlFieldIndex($tag.getName());
			}

			switch ($fieldIndex) {
			case $INDEX_DISPLAYNUMBER: {
				if ($reader.isString()) {
					setDisplayNumber($reader.getStringValue());
				}

				else if ($reader.isNull()) {
					$reader.consume();
				}

				else {
					throw new RidlProtocolException("expecting string for PhoneNumber.displayNumber");
				}

				break;
			}
			case $INDEX_FORMATTEDNUMBER: {
				if ($reader.isString()) {
					setFormattedNumber($reader.getStringValue());
				}

				else if ($reader.isNull()) {
					$reader.consume();
				}

				else {
					throw new RidlProtocolException("expecting string for PhoneNumber.formattedNumber");
				}

				break;
			}

			default: {
				// Read unknown field
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				// RidlAnyValue.readValue consumes the value, which keeps the reader aligned on the
				// next tag.
				$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

			}
			}
			// can't consume here, it is done by the readers above
		}

		// Consumes the struct end that stopped the loop.
		$reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException {
		validate();

		$writer.writeStructBegin();

		// Fields are tagged by name, never by id, and written in fixed order with unknown fields
		// last, so a read followed by a write can reorder entries.
		if (mDisplayNumber != null && $fieldIsSet[$INDEX_DISPLAYNUMBER]) {
			$writer.writeTag($NAME_DISPLAYNUMBER);
			$writer.writeString(mDisplayNumber);
		}

		if (mFormattedNumber != null && $fieldIsSet[$INDEX_FORMATTEDNUMBER]) {
			$writer.writeTag($NAME_FORMATTEDNUMBER);
			$writer.writeString(mFormattedNumber);
		}

		if ($unknownFields != null) {
			for (UnknownField $uf : $unknownFields) {
				$uf.write($writer);
			}
		}

		$writer.writeStructEnd();
	}

	/**
	 * Holds no checks, so read and write never fail at this step.
	 */
	public void validate() throws RidlProtocolException {

	}

	/**
	 * Returned by ridlFactory; each getValue call yields a new PhoneNumber with no fields set.
	 */
	private static class $Factory implements RidlValueFactory<PhoneNumber> {

		public PhoneNumber getValue() throws RidlProtocolException {
			return new PhoneNumber();
		}
	}

}
