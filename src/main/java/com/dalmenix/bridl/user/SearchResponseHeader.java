/*
 * Carries paging details for a search reply: a required match count, an optional continuation
 * token and an optional more-results flag. Each setter stores its value and marks a slot in
 * $fieldIsSet, and read feeds decoded values through those setters. The token setter calls
 * RidlUtil.checkConstraint only when the reader asks for constraint checks. write always emits
 * numFound first, then token and hasMore only when set, then any unknown fields captured by read.
 * validate, run at the end of read and the start of write, requires that numFound was set.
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
public class SearchResponseHeader extends RidlValueBase implements Parcelable {

	private static final int $INDEX_HASMORE = 0;
	private static final int $INDEX_NUMFOUND = 1;
	private static final int $INDEX_TOKEN = 2;
	
	private static final String $NAME_HASMORE = "hasMore";
	private static final String $NAME_NUMFOUND = "numFound";
	private static final String $NAME_TOKEN = "token";
	
	/**
	 * Slots follow the $INDEX constants: 0 is hasMore, 1 is numFound, 2 is token. Primitive fields
	 * can't be null, so for hasMore and numFound this array is the only record of whether a value
	 * was given.
	 */
	private boolean[] $fieldIsSet = new boolean[3];
	private List<UnknownField> $unknownFields;

	private boolean mHasMore;
	private int mNumFound;
	private String mToken;


	public SearchResponseHeader() {
	}

	/**
	 * Flags, primitives and the token reference are copied directly, since a String is immutable
	 * and needs no deeper copy. Unknown fields go into a new list.
	 */
	public SearchResponseHeader(SearchResponseHeader that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		
		this.mNumFound = that.mNumFound;
		this.mToken = that.mToken;
		this.mHasMore = that.mHasMore;
	}

	public SearchResponseHeader(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static SearchResponseHeader init() {
		return new SearchResponseHeader();	
	}

	@Override
	public RidlValue ridlCopy() {
		return new SearchResponseHeader(this);
	}

	public SearchResponseHeader copy() {
		return new SearchResponseHeader(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	@Override	
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "SearchResponseHeader";
	}

	@Override
	public String ridlTypeName() {
		return "user.SearchResponseHeader";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The primitives pass through writeValue as boxed Integer and Boolean. The order numFound,
	 * token, hasMore must match the private Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(this.mNumFound);
		out.writeValue(this.mToken);
		out.writeValue(this.mHasMore);
	}

	/**
	 * Always -1, so id-tagged fields end up as unknown fields.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Uses the same first-letter dispatch as the other structs. "numFound" maps to 1 via 'n',
	 * while "num" hits 'n', fails equals and returns -1.
	 */
	private static int ridlFieldIndex(String name) {
		int index = -1;
		
		if (name != null && name.length() != 0) {
		switch (name.charAt(0)) {
			case 'h':
				if (name.equals($NAME_HASMORE)) {
					index = $INDEX_HASMORE;
					break;
				}
				break;
			case 'n':
				if (name.equals($NAME_NUMFOUND)) {
					index = $INDEX_NUMFOUND;
					break;
				}
				break;
			case 't':
				if (name.equals($NAME_TOKEN)) {
					index = $INDEX_TOKEN;
					break;
				}
				break;

		}
		}
		return index;
	}

	public static RidlValueFactory<SearchResponseHeader> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<SearchResponseHeader> {

		public SearchResponseHeader getValue() throws RidlProtocolException {
			return new SearchResponseHeader();
		}

	}

	/**
	 * Any int, including 0, counts as set, so setNumFound(0) satisfies validate while a header
	 * whose count was never set does not.
	 */
	public SearchResponseHeader setNumFound(int numFound) {
		this.mNumFound = numFound;
		this.$fieldIsSet[1] = true;
		return this;
	}

	public int getNumFound() {
		return this.mNumFound;
	}

	/**
	 * Resets the value to 0 as well as clearing the flag, so getNumFound returns 0 both before any
	 * set and after unsetting.
	 */
	public void fieldUnsetNumFound() {
		this.$fieldIsSet[1] = false;
		this.mNumFound = 0;
	}

	public boolean fieldIsSetNumFound() {
		return this.$fieldIsSet[1];
	}

	/**
	 * This public path passes false, so no constraint is checked and the catch is not reached.
	 * null is returned only from that catch path.
	 */
	public SearchResponseHeader setToken(String token) {
		try {
			return setToken(token, false);
		} catch (ConstraintException e) {
			// not thrown
		}
		return null;
	}

	/**
	 * With the check on, the token and the bounds Long.MIN_VALUE and 128 go to
	 * RidlUtil.checkConstraint before anything changes, so a failing check leaves the old token
	 * and flag as they were. A null token clears the flag.
	 */
	private SearchResponseHeader setToken(String token, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(token, Long.MIN_VALUE, 128L, "token", "SearchResponseHeader");
		}
		this.mToken = token;
		this.$fieldIsSet[2] = this.mToken != null;
		return this;
	}

	public String getToken() {
		return this.mToken;
	}

	public void fieldUnsetToken() {
		this.$fieldIsSet[2] = false;
		this.mToken = null;
	}

	public boolean fieldIsSetToken() {
		return this.$fieldIsSet[2];
	}

	/**
	 * As with setNumFound, false is a real value: setHasMore(false) marks the field set, and write
	 * will emit it.
	 */
	public SearchResponseHeader setHasMore(boolean hasMore) {
		this.mHasMore = hasMore;
		this.$fieldIsSet[0] = true;
		return this;
	}

	public boolean isHasMore() {
		return this.mHasMore;
	}

	public void fieldUnsetHasMore() {
		this.$fieldIsSet[0] = false;
		this.mHasMore = false;
	}

	public boolean fieldIsSetHasMore() {
		return this.$fieldIsSet[0];
	}



	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SearchResponseHeader'");
		}
		reader.consume();
		
		while (!reader.isStructEnd()) {
			// field
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SearchResponseHeader'");
			}
			RidlTag tag = reader.getTag();
			int index;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			
			switch (index) {
				case $INDEX_HASMORE:
					if (reader.isBoolean()) {
						this.setHasMore(reader.getBooleanValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting boolean for SearchResponseHeader.hasMore");
					}
					break;
				case $INDEX_NUMFOUND:
					// The wire value is a long, and the cast keeps its low 32 bits, so 4294967297
					// would be stored as 1.
					if (reader.isLong()) {
						this.setNumFound((int) reader.getLongValue());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting int for SearchResponseHeader.numFound");
					}
					break;
				case $INDEX_TOKEN:
					if (reader.isString()) {
						// Constraint checking follows the reader's own setting, so the same input
						// can pass or fail depending on how the reader was configured.
						this.setToken(reader.getStringValue(), reader.isConstraintCheck());
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting string for SearchResponseHeader.token");
					}
					break;
				default:
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		reader.consume();
		// checks that the required fields were read
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();

		writer.writeStructBegin();
		// Written without a flag test, relying on validate above; the int is widened to long for
		// the wire.
		writer.writeTag($NAME_NUMFOUND);
		writer.writeLong(this.mNumFound);
		
		if (this.mToken != null && this.$fieldIsSet[2]) {
			writer.writeTag($NAME_TOKEN);
			writer.writeString(this.mToken);
		}
		
		
		// Tested on the flag alone, since a boolean has no null to mark absence.
		if (this.$fieldIsSet[0]) {
			writer.writeTag($NAME_HASMORE);
			writer.writeBoolean(this.mHasMore);
		}
		
		
		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		
		if (!this.$fieldIsSet[1]) {
			throw new RidlProtocolException("Required field 'numFound' for struct 'SearchResponseHeader' is unset");
		}
		
		
	}	




    public static final Parcelable.Creator<SearchResponseHeader> CREATOR = new Parcelable.Creator<SearchResponseHeader>() {
        public SearchResponseHeader createFromParcel(Parcel in) {
            return new SearchResponseHeader(in);
        }

        public SearchResponseHeader[] newArray(int size) {
            return new SearchResponseHeader[size];
        }
    };

    /**
     * Mirrors the order in writeToParcel; the casts unbox the Integer and Boolean that writeValue
     * stored.
     */
    private SearchResponseHeader(Parcel in) {
        ClassLoader cl = SearchResponseHeader.class.getClassLoader();

    		$fieldIsSet = (boolean[]) in.readValue(cl);
					this.mNumFound = (int) in.readValue(cl);
					this.mToken = (String) in.readValue(cl);
					this.mHasMore = (boolean) in.readValue(cl);
		}

}
