/*
 * Holds a notification count record with a required modified value and optional sequence number,
 * total and unread counts, and moves it over a RIDL protocol stream or an Android Parcel. Each
 * field pairs a value member with a slot in $fieldIsSet: setters raise the flag, fieldUnset
 * methods clear it and zero the value, and write emits an optional field only when it is flagged.
 * read fills the object tag by tag and keeps unrecognized tags in $unknownFields so that write can
 * emit them again. Both read (at its end) and write (at its start) call validate, so either one
 * throws while modified is unset.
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

@SuppressWarnings("all")
public class NotificationSummary extends RidlValueBase implements Parcelable {

	private static final String $NAME_SEQNUM = "seqNum";
	private static final String $NAME_MODIFIED = "modified";
	private static final String $NAME_NUMTOTAL = "numTotal";
	private static final String $NAME_NUMUNREAD = "numUnread";

	/**
	 * These are positions in $fieldIsSet, not wire ids. The setters and fieldUnset methods use the
	 * same positions as literals, so changing a value here means changing those literals too.
	 */
	private static final int $INDEX_SEQNUM = 3;
	private static final int $INDEX_MODIFIED = 0;
	private static final int $INDEX_NUMTOTAL = 1;
	private static final int $INDEX_NUMUNREAD = 2;

	// INSTANCE DATA
	private boolean[] $fieldIsSet = new boolean[4];
	/**
	 * A value means something only together with its flag. An unset field still holds a default,
	 * and the getter returns that default.
	 */
	private long mModified;
	private int mSeqNum;
	private int mNumTotal;
	private int mNumUnread;

	// UNKNOWN FIELDS
	private List<UnknownField> $unknownFields;

	// INIT AND COPY


	public static final Parcelable.Creator<NotificationSummary> CREATOR= new Parcelable.Creator<NotificationSummary>() {
		public NotificationSummary createFromParcel(Parcel in) {
			return new NotificationSummary(in);
		}

		public NotificationSummary[] newArray(int size) {
			return new NotificationSummary[size];
		}
	};

	/**
	 * Values are read in exactly the order writeToParcel writes them, because Parcel values are
	 * positional. The flag array arrives as a new array, and $unknownFields stays null.
	 */
	private NotificationSummary(Parcel in) {
		ClassLoader cl = NotificationSummary.class.getClassLoader();
		$fieldIsSet = (boolean [])in.readValue(cl);
		mModified = (Long)in.readValue(cl);
		mSeqNum = (Integer)in.readValue(cl);
		mNumTotal = (Integer)in.readValue(cl);
		mNumUnread = (Integer)in.readValue(cl);
	}

	/**
	 * seqNum starts at -1 but its flag stays false. Until setSeqNum is called, getSeqNum returns
	 * -1 and write omits the field.
	 */
	public NotificationSummary() {
		super();
		mSeqNum = -1;
		mNumTotal = 0;
		mNumUnread = 0;
	}

	/**
	 * Copies the flags into this object's own array and builds a new list of new UnknownField
	 * objects, so the two objects share neither the flag array nor the list.
	 */
	public NotificationSummary(NotificationSummary that) {
		super();
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		mModified = that.mModified;
		mSeqNum = that.mSeqNum;
		mNumTotal = that.mNumTotal;
		mNumUnread = that.mNumUnread;
	}

	public NotificationSummary(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static NotificationSummary init() {
		return new NotificationSummary();
	}

	public RidlValue ridlCopy() {
		return new NotificationSummary(this);
	}

	public NotificationSummary copy() {
		return new NotificationSummary(this);
	}

	/**
	 * Returns the live list, or null if read never met an unrecognized tag. Anything a caller adds
	 * to it is emitted by write.
	 */
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	// TYPE INFORMATION
	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "NotificationSummary";
	}

	public String ridlTypeName() {
		return "user.NotificationSummary";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mModified);
		out.writeValue(mSeqNum);
		out.writeValue(mNumTotal);
		out.writeValue(mNumUnread);
	}

	/**
	 * Switching on the first character means at most two string comparisons run. For example,
	 * "numUnread" reaches case 'n', fails the numTotal test and returns 2. A null, empty or
	 * unknown name gives -1, which read treats as an unknown field.
	 */
	private static int ridlFieldIndex(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}
		switch (fieldName.charAt(0)) {
			case 's':
				if ($NAME_SEQNUM.equals(fieldName)) {
					return $INDEX_SEQNUM;
				}
				break;
			case 'm':
				if ($NAME_MODIFIED.equals(fieldName)) {
					return $INDEX_MODIFIED;
				}
				break;
			case 'n':
				if ($NAME_NUMTOTAL.equals(fieldName)) {
					return $INDEX_NUMTOTAL;
				}
				if ($NAME_NUMUNREAD.equals(fieldName)) {
					return $INDEX_NUMUNREAD;
				}
				break;
		}
		return -1;
	}

	// no field of this struct has a numeric id
	private static int ridlFieldIndex(int fieldId) {
		// Always -1, so read stores every tag that carries a numeric id as an unknown field.
		return -1;
	}

	// FIELD FACTORIES
	private static class $Factory implements RidlValueFactory<NotificationSummary> {

		public NotificationSummary getValue() throws RidlProtocolException {
			return new NotificationSummary();
		}

	}

	public static RidlValueFactory<NotificationSummary> ridlFactory() {
		return new $Factory();
	}

	// FIELD ACCESSORS

	public NotificationSummary setModified(long modified) {
		try {
			return setModified(modified, false);
		} catch (ConstraintException ce) {
			// default case - ConstraintException never thrown
		}
		return null;
	}

	/**
	 * When isCheckConstraint is true, modified is checked against the range 0 to Long.MAX_VALUE
	 * before anything is stored. read turns this on only when the reader reports constraint
	 * checking.
	 */
	private NotificationSummary setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, $NAME_MODIFIED, "NotificationSummary");
		}
		mModified = modified;
		$fieldIsSet[0] = true;
		return this;
	}

	public long getModified() {
		return mModified;
	}

	/**
	 * After this, write and the validate at the end of read both throw until setModified is called
	 * again.
	 */
	public void fieldUnsetModified() {
		$fieldIsSet[0] = false;
		mModified = 0L;
	}

	public boolean fieldIsSetModified() {
		return $fieldIsSet[$INDEX_MODIFIED];
	}

	/**
	 * There is no range check here: any int, negative or not, is stored and flagged.
	 */
	public NotificationSummary setSeqNum(int seqNum) {
		mSeqNum = seqNum;
		$fieldIsSet[3] = true;
		return this;
	}

	public int getSeqNum() {
		return mSeqNum;
	}

	/**
	 * Zeroes the value, so after unsetting, getSeqNum returns 0 rather than the constructor's -1.
	 */
	public void fieldUnsetSeqNum() {
		$fieldIsSet[3] = false;
		mSeqNum = 0;
	}

	public boolean fieldIsSetSeqNum() {
		return $fieldIsSet[$INDEX_SEQNUM];
	}

	public NotificationSummary setNumTotal(int numTotal) {
		mNumTotal = numTotal;
		$fieldIsSet[1] = true;
		return this;
	}

	public int getNumTotal() {
		return mNumTotal;
	}

	public void fieldUnsetNumTotal() {
		$fieldIsSet[1] = false;
		mNumTotal = 0;
	}

	public boolean fieldIsSetNumTotal() {
		return $fieldIsSet[$INDEX_NUMTOTAL];
	}

	public NotificationSummary setNumUnread(int numUnread) {
		mNumUnread = numUnread;
		$fieldIsSet[2] = true;
		return this;
	}

	public int getNumUnread() {
		return mNumUnread;
	}

	public void fieldUnsetNumUnread() {
		$fieldIsSet[2] = false;
		mNumUnread = 0;
	}

	public boolean fieldIsSetNumUnread() {
		return $fieldIsSet[$INDEX_NUMUNREAD];
	}

	// SERIALIZATION
	public void read(RidlProtocolReader reader) throws RidlProtocolException {

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'NotificationSummary'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'NotificationSummary'");
			}
			RidlTag tag = reader.getTag();

			int index;
			// Numeric ids never match a field, so only name tags reach the field cases below.
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			// A tag that appears twice is applied twice, and the later value overwrites the
			// earlier one.
			switch (index) {
			case $INDEX_MODIFIED: {

				if (reader.isLong()) {
					setModified(reader.getLongValue(), reader.isConstraintCheck());
					continue;
				}

				// An explicit null is consumed and leaves the field as it was, whether set or
				// unset.
				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting long for NotificationSummary.modified");
			}
			case $INDEX_SEQNUM: {

				if (reader.isLong()) {
					// The narrowing cast keeps the low 32 bits: 4294967297 becomes 1, and
					// 2147483648 becomes -2147483648.
					setSeqNum((int) (reader.getLongValue()));
					continue;
				}

				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting int for NotificationSummary.seqNum");
			}
			case $INDEX_NUMTOTAL: {

				if (reader.isLong()) {
					setNumTotal((int) (reader.getLongValue()));
					continue;
				}

				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting int for NotificationSummary.numTotal");
			}
			case $INDEX_NUMUNREAD: {

				if (reader.isLong()) {
					setNumUnread((int) (reader.getLongValue()));
					continue;
				}

				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting int for NotificationSummary.numUnread");
			}
			// An unrecognized value is parsed generically and kept with its tag, so a later write
			// emits it again.
			default: {
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
			}
		}
		// Consumes the struct end, then validates, so a stream without modified throws only after
		// the whole struct has been read.
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validating first guarantees that modified is flagged, which is why modified is written
		// below without a flag check.
		validate();
		writer.writeStructBegin();
		{
			writer.writeTag($NAME_MODIFIED);
			writer.writeLong(mModified);
		}
		// Optional ints are written with writeLong, which matches read: read accepts these fields
		// only as longs.
		if ($fieldIsSet[$INDEX_SEQNUM]) {
			writer.writeTag($NAME_SEQNUM);
			writer.writeLong(mSeqNum);
		}
		if ($fieldIsSet[$INDEX_NUMTOTAL]) {
			writer.writeTag($NAME_NUMTOTAL);
			writer.writeLong(mNumTotal);
		}
		if ($fieldIsSet[$INDEX_NUMUNREAD]) {
			writer.writeTag($NAME_NUMUNREAD);
			writer.writeLong(mNumUnread);
		}
		// Unknown fields are written after the known ones, in the order read collected them.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'modified' for struct 'NotificationSummary' is unset");
		}
	}
}
