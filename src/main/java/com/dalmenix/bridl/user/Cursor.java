/*
 * Holds a required SortBy plus six optional fields (token, id, modified, position, limit,
 * reverseLimit), and moves them between the RIDL reader and writer, Android parcels and copies.
 * Each field owns a slot in $fieldIsSet; setters raise it, reference fields only when non-null,
 * and write emits only flagged fields. Public setters store values unchecked, while read goes
 * through private overloads that apply RidlUtil.checkConstraint bounds when the reader asks for
 * constraint checks. Tags with no matching name are kept as UnknownField entries and written back
 * after the known fields.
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
public class Cursor extends RidlValueBase implements Parcelable {
	private static final String $NAME_SORTBY = "sortBy";
	private static final String $NAME_TOKEN = "token";
	private static final String $NAME_ID = "id";
	private static final String $NAME_MODIFIED = "modified";
	private static final String $NAME_POSITION = "position";
	private static final String $NAME_LIMIT = "limit";
	private static final String $NAME_REVERSELIMIT = "reverseLimit";
	/**
	 * Index values are slot positions in $fieldIsSet, not declaration order; the seven fields use
	 * 0 to 6, matching the array length of 7.
	 */
	private static final int $INDEX_SORTBY = 5;
	private static final int $INDEX_TOKEN = 6;
	private static final int $INDEX_ID = 0;
	private static final int $INDEX_MODIFIED = 2;
	private static final int $INDEX_POSITION = 3;
	private static final int $INDEX_LIMIT = 1;
	private static final int $INDEX_REVERSELIMIT = 4;

	private SortBy mSortBy;
	private String mToken;
	private String mId;
	private long mModified;
	private long mPosition;
	private int mLimit;
	private int mReverseLimit;

	private List<UnknownField> $unknownFields;
	private boolean[] $fieldIsSet = new boolean[7];

	/**
	 * limit starts at 50 and reverseLimit at 0, but neither flag is raised, so write omits both
	 * until a setter runs even though getLimit returns 50.
	 */
	public Cursor() {
		mLimit = 50;
		mReverseLimit = 0;
	}

	/**
	 * Copies flags and values directly; sortBy and the strings are reference assignments, while
	 * each unknown field is duplicated. The primitive defaults come from the source, since this()
	 * is not called.
	 */
	public Cursor(Cursor that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		this.mSortBy = that.mSortBy;
		this.mToken = that.mToken;
		this.mId = that.mId;
		this.mModified = that.mModified;
		this.mPosition = that.mPosition;
		this.mLimit = that.mLimit;
		this.mReverseLimit = that.mReverseLimit;
	}

	public Cursor(RidlProtocolReader reader)
	    throws RidlProtocolException {
		this();
		read(reader);
	}

	public static Cursor init() {
		return new Cursor();
	}

	@Override
	public RidlValue ridlCopy() {
		return new Cursor(this);
	}

	public Cursor copy() {
		return new Cursor(this);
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
		return "Cursor";
	}

	@Override
	public String ridlTypeName() {
		return "user.Cursor";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in the exact order writeToParcel writes: flags, sortBy, token, id, modified, position,
	 * limit, reverseLimit. The numeric values come back boxed and are unboxed on assignment;
	 * unknown fields are not carried in the parcel.
	 */
	private Cursor(Parcel in) {
		ClassLoader cl = Cursor.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(cl);
		mSortBy = (SortBy) in.readValue(cl);
		mToken = (String) in.readValue(cl);
		mId = (String) in.readValue(cl);
		mModified = (Long) in.readValue(cl);
		mPosition = (Long) in.readValue(cl);
		mLimit = (Integer) in.readValue(cl);
		mReverseLimit = (Integer) in.readValue(cl);
	}

	public static final Parcelable.Creator<Cursor> CREATOR = new Parcelable.Creator<Cursor>() {
	 public Cursor createFromParcel(Parcel in) {
	         return new Cursor(in);
	    }

	    public Cursor[] newArray(int size) {
	        return new Cursor[size];
	    }
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mSortBy);
		out.writeValue(mToken);
		out.writeValue(mId);
		out.writeValue(mModified);
		out.writeValue(mPosition);
		out.writeValue(mLimit);
		out.writeValue(mReverseLimit);
	}

	/**
	 * No field has a numeric id, so id-tagged fields always fall to the default branch of read and
	 * are kept as unknown.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Dispatches on the first character, then confirms the full name: "reverseLimit" enters 'r'
	 * and gives 4, "limit" enters 'l' and gives 1, and "range" enters 'r' but fails equals and
	 * gives -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;
		switch (name.charAt(0)) {
		case 's':
			if (name.equals("sortBy")) return $INDEX_SORTBY;
			break;
		case 't':
			if (name.equals("token")) return $INDEX_TOKEN;
			break;
		case 'i':
			if (name.equals("id")) return $INDEX_ID;
			break;
		case 'm':
			if (name.equals("modified")) return $INDEX_MODIFIED;
			break;
		case 'p':
			if (name.equals("position")) return $INDEX_POSITION;
			break;
		case 'l':
			if (name.equals("limit")) return $INDEX_LIMIT;
			break;
		case 'r':
			if (name.equals("reverseLimit")) return $INDEX_REVERSELIMIT;
			break;
		}
		return -1;
	}

	private static class $Factory implements RidlValueFactory<Cursor> {
		public Cursor getValue() throws RidlProtocolException {
			return new Cursor();
		}
	}

	public static RidlValueFactory<Cursor> ridlFactory() {
		return new $Factory();
	}

	public Cursor setSortBy(SortBy sortBy) {
		mSortBy = sortBy;
		$fieldIsSet[$INDEX_SORTBY] = mSortBy != null;
		return this;
	}

	public SortBy getSortBy() {
		return mSortBy;
	}

	public void fieldUnsetSortBy() {
		$fieldIsSet[$INDEX_SORTBY] = false;
		mSortBy = null;
	}

	public boolean fieldIsSetSortBy() {
		return $fieldIsSet[$INDEX_SORTBY];
	}

	/**
	 * Passes false, so no bound is checked and any token is stored; this is the same for every
	 * public setter below that wraps a private overload.
	 */
	public Cursor setToken(String token) {
		try {
			return setToken(token, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	/**
	 * Checked reads pass Long.MIN_VALUE and 128 as the bounds. A null token clears the flag rather
	 * than raising it.
	 */
	private Cursor setToken(String token, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) RidlUtil.checkConstraint(token, Long.MIN_VALUE, 128L, "token", "Cursor");
		mToken = token;
		$fieldIsSet[$INDEX_TOKEN] = mToken != null;
		return this;
	}

	public String getToken() {
		return mToken;
	}

	public void fieldUnsetToken() {
		$fieldIsSet[$INDEX_TOKEN] = false;
		mToken = null;
	}

	public boolean fieldIsSetToken() {
		return $fieldIsSet[$INDEX_TOKEN];
	}

	public Cursor setId(String id) {
		try {
			return setId(id, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	/**
	 * Checked reads pass 32 as both the lower and the upper bound, so only a value that measures
	 * exactly 32 passes checkConstraint.
	 */
	private Cursor setId(String id, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) RidlUtil.checkConstraint(id, 32L, 32L, "id", "Cursor");
		mId = id;
		$fieldIsSet[$INDEX_ID] = mId != null;
		return this;
	}

	public String getId() {
		return mId;
	}

	public void fieldUnsetId() {
		$fieldIsSet[$INDEX_ID] = false;
		mId = null;
	}

	public boolean fieldIsSetId() {
		return $fieldIsSet[$INDEX_ID];
	}

	public Cursor setModified(long modified) {
		try {
			return setModified(modified, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	/**
	 * Checked reads reject a negative modified value because the lower bound is 0. The flag is
	 * raised unconditionally since a long cannot be null, so 0 is a present value distinct from
	 * unset.
	 */
	private Cursor setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, "modified", "Cursor");
		mModified = modified;
		$fieldIsSet[$INDEX_MODIFIED] = true;
		return this;
	}

	public long getModified() {
		return mModified;
	}

	public void fieldUnsetModified() {
		$fieldIsSet[$INDEX_MODIFIED] = false;
		mModified = 0L;
	}

	public boolean fieldIsSetModified() {
		return $fieldIsSet[$INDEX_MODIFIED];
	}

	/**
	 * position has no checked overload and is stored as given, negatives included.
	 */
	public Cursor setPosition(long position) {
		mPosition = position;
		$fieldIsSet[$INDEX_POSITION] = true;
		return this;
	}

	public long getPosition() {
		return mPosition;
	}

	public void fieldUnsetPosition() {
		$fieldIsSet[$INDEX_POSITION] = false;
		mPosition = 0L;
	}

	public boolean fieldIsSetPosition() {
		return $fieldIsSet[$INDEX_POSITION];
	}

	public Cursor setLimit(int limit) {
		try {
			return setLimit(limit, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	/**
	 * Upper bound 500 with Long.MIN_VALUE below: 501 fails a checked read, while the public
	 * setLimit(501) stores it.
	 */
	private Cursor setLimit(int limit, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) RidlUtil.checkConstraint(limit, Long.MIN_VALUE, 500L, "limit", "Cursor");
		mLimit = limit;
		$fieldIsSet[$INDEX_LIMIT] = true;
		return this;
	}

	public int getLimit() {
		return mLimit;
	}

	/**
	 * Unsetting stores 0, not the constructor default of 50, so getLimit then returns 0.
	 */
	public void fieldUnsetLimit() {
		$fieldIsSet[$INDEX_LIMIT] = false;
		mLimit = 0;
	}

	public boolean fieldIsSetLimit() {
		return $fieldIsSet[$INDEX_LIMIT];
	}

	public Cursor setReverseLimit(int reverseLimit) {
		try {
			return setReverseLimit(reverseLimit, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	private Cursor setReverseLimit(int reverseLimit, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) RidlUtil.checkConstraint(reverseLimit, Long.MIN_VALUE, 500L, "reverseLimit", "Cursor");
		mReverseLimit = reverseLimit;
		$fieldIsSet[$INDEX_REVERSELIMIT] = true;
		return this;
	}

	public int getReverseLimit() {
		return mReverseLimit;
	}

	public void fieldUnsetReverseLimit() {
		$fieldIsSet[$INDEX_REVERSELIMIT] = false;
		mReverseLimit = 0;
	}

	public boolean fieldIsSetReverseLimit() {
		return $fieldIsSet[$INDEX_REVERSELIMIT];
	}

	/**
	 * Consumes from the struct begin through its end, dispatching each tag by name. A null value
	 * is consumed and leaves that field untouched, keeping any constructor default such as limit
	 * 50. Constraint checks follow reader.isConstraintCheck(), and validate at the end requires
	 * sortBy.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'Cursor'");
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'Cursor'");
			RidlTag tag = reader.getTag();
			int index = (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()));
			switch (index) {
			case $INDEX_SORTBY:
				if (reader.isLong()) { // enum
					SortBy tmp0;
					// The long is narrowed to int before lookup; if findByValue yields null,
					// setSortBy leaves the flag clear and the final validate throws.
					tmp0 = SortBy.findByValue((int)reader.getLongValue());
					setSortBy(tmp0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting SortBy for Cursor.sortBy");
				}
				break;

			case $INDEX_TOKEN:
				if (reader.isString()) { // string
					// A failed check throws ConstraintException out of read, which the method's
					// throws clause admits.
					setToken(reader.getStringValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for Cursor.token");
				}
				break;

			case $INDEX_ID:
				if (reader.isString()) { // string
					setId(reader.getStringValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting string for Cursor.id");
				}
				break;

			case $INDEX_MODIFIED:
				if (reader.isLong()) { // scalar
					setModified(reader.getLongValue(), reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting long for Cursor.modified");
				}
				break;

			case $INDEX_POSITION:
				if (reader.isLong()) { // scalar
					setPosition(reader.getLongValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting long for Cursor.position");
				}
				break;

			case $INDEX_LIMIT:
				if (reader.isLong()) { // scalar
					// On checked reads the long is bounded to the int range and 500 before it is
					// narrowed to int. reverseLimit below is read the same way.
					long tmpLimit = reader.getLongValue();
					if (reader.isConstraintCheck()) RidlUtil.checkConstraint(tmpLimit, (long) Integer.MIN_VALUE, 500L, "limit", "Cursor");
					// When checks are off, the cast keeps only the low 32 bits, so 4294967346
					// (2^32 + 50) becomes a limit of 50.
					setLimit((int) tmpLimit, reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting int for Cursor.limit");
				}
				break;

			case $INDEX_REVERSELIMIT:
				if (reader.isLong()) { // scalar
					long tmpReverseLimit = reader.getLongValue();
					if (reader.isConstraintCheck()) RidlUtil.checkConstraint(tmpReverseLimit, (long) Integer.MIN_VALUE, 500L, "reverseLimit", "Cursor");
					setReverseLimit((int) tmpReverseLimit, reader.isConstraintCheck());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting int for Cursor.reverseLimit");
				}
				break;

			default:
				// Unknown fields are collected in arrival order and re-emitted in that order by
				// write.
				if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// validate runs first, so the sortBy flag is set; the enum goes out as the long form of
		// its getValue.
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_SORTBY);
		writer.writeLong(mSortBy.getValue());
		// Reference fields need both a non-null value and a raised flag, while the primitive
		// fields below need only the flag, so a flagged 0 is still written.
		if (mToken != null && $fieldIsSet[$INDEX_TOKEN]) {
			writer.writeTag($NAME_TOKEN);
			writer.writeString(mToken);
		}
		if (mId != null && $fieldIsSet[$INDEX_ID]) {
			writer.writeTag($NAME_ID);
			writer.writeString(mId);
		}
		if ($fieldIsSet[$INDEX_MODIFIED]) {
			writer.writeTag($NAME_MODIFIED);
			writer.writeLong(mModified);
		}
		if ($fieldIsSet[$INDEX_POSITION]) {
			writer.writeTag($NAME_POSITION);
			writer.writeLong(mPosition);
		}
		if ($fieldIsSet[$INDEX_LIMIT]) {
			writer.writeTag($NAME_LIMIT);
			// The int is widened to long, matching read, which accepts a long and narrows it.
			writer.writeLong(mLimit);
		}
		if ($fieldIsSet[$INDEX_REVERSELIMIT]) {
			writer.writeTag($NAME_REVERSELIMIT);
			writer.writeLong(mReverseLimit);
		}
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) field.write(writer);
		}
		writer.writeStructEnd();
	}

	/**
	 * Only sortBy is required; each other field may be absent from both read input and write
	 * output.
	 */
	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_SORTBY]) throw new RidlProtocolException("Required field 'sortBy' for struct 'Cursor' is unset");
	}
}
