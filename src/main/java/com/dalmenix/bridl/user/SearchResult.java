/*
 * Holds a union with a single choice, a ThreadSearchResult: $field names the active choice and
 * $value holds it. setThreadSearchResult keeps the two in step, and getThreadSearchResult returns
 * the value only when $field names that choice. read decodes a struct, fills the choice from the
 * recognised tag and skips everything else. write emits at most one tagged value inside the
 * struct. Unlike the other structs, it has no validate and keeps no unknown fields.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

@SuppressWarnings("all")
public class SearchResult extends RidlValueBase implements Parcelable {

	private static final int $INDEX_THREADSEARCHRESULT = 0;
	
	private static final String $NAME_THREADSEARCHRESULT = "threadSearchResult";
	
	/**
	 * Typed as RidlValue so the stored choice can be copied and written without knowing its
	 * concrete type.
	 */
	private RidlValue $value = null;
	private SearchResultEnum $field = null;

	public SearchResult() {
	}

	/**
	 * ridlCopy on the stored value produces the copy, so the new union does not share the chosen
	 * struct with the source.
	 */
	public SearchResult(SearchResult that) {
		this.$field = that.$field;
		this.$value = that.$value != null ? that.$value.ridlCopy() : null;
	}

	public RidlValue ridlValue() {
		return this.$value;
	}

	/**
	 * Routes a generic value to the typed setter, so the value must be a ThreadSearchResult or the
	 * cast throws ClassCastException. A null field makes the enum switch throw
	 * NullPointerException.
	 */
	public void ridlValue(SearchResultEnum field, RidlValue value) {
		switch (field) {
			case F_THREAD_SEARCH_RESULT: this.setThreadSearchResult((com.dalmenix.bridl.user.ThreadSearchResult) value); break;
		}
	}

	public SearchResultEnum ridlEnum() {
		return this.$field;
	}

	public SearchResult(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static SearchResult init() {
		return new SearchResult();	
	}

	@Override
	public RidlValue ridlCopy() {
		return new SearchResult(this);
	}

	public SearchResult copy() {
		return new SearchResult(this);
	}

	public SearchResult(com.dalmenix.bridl.user.ThreadSearchResult threadSearchResult) {
		this();
		this.setThreadSearchResult(threadSearchResult);
	}

	@Override	
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "SearchResult";
	}

	@Override
	public String ridlTypeName() {
		return "user.SearchResult";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes field, then value; the Parcel constructor reads them back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.$field);
		out.writeValue(this.$value);
	}

	private static int ridlFieldIndex(int id) {
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		int index = -1;
		
		if (name != null && name.length() != 0) {
		switch (name.charAt(0)) {
			case 't':
				if (name.equals($NAME_THREADSEARCHRESULT)) {
					index = $INDEX_THREADSEARCHRESULT;
					break;
				}
				break;

		}
		}
		return index;
	}

	public static RidlValueFactory<SearchResult> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<SearchResult> {

		public SearchResult getValue() throws RidlProtocolException {
			return new SearchResult();
		}

	}

	/**
	 * Null clears both halves, so fieldIsSetThreadSearchResult then reports false.
	 */
	public SearchResult setThreadSearchResult(com.dalmenix.bridl.user.ThreadSearchResult threadSearchResult) {
		this.$value = threadSearchResult;
		this.$field = this.$value == null ? null : SearchResultEnum.F_THREAD_SEARCH_RESULT;
		return this;
	}

	public com.dalmenix.bridl.user.ThreadSearchResult getThreadSearchResult() {
		return this.$field == SearchResultEnum.F_THREAD_SEARCH_RESULT ? (com.dalmenix.bridl.user.ThreadSearchResult) this.$value : null;
	}

	public boolean fieldIsSetThreadSearchResult() {
		return this.$field == SearchResultEnum.F_THREAD_SEARCH_RESULT;
	}



	/**
	 * A repeated tag replaces the previous value, while a null value leaves the current choice as
	 * it was. Unrecognised tags are skipped rather than kept, including every id-tagged one, since
	 * ridlFieldIndex(int) returns -1.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SearchResult'");
		}
		reader.consume();
		
		while (!reader.isStructEnd()) {
			// field
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SearchResult'");
			}
			RidlTag tag = reader.getTag();
			int index;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			
			switch (index) {
				case $INDEX_THREADSEARCHRESULT:
					if (reader.isStructBegin()) {
						com.dalmenix.bridl.user.ThreadSearchResult tmp0 = new com.dalmenix.bridl.user.ThreadSearchResult();
						tmp0.read(reader);
						this.setThreadSearchResult(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting ThreadSearchResult for SearchResult.threadSearchResult");
					}
					break;
				default:
					reader.skipValue();
					break;
			}
		}
		reader.consume();
	}

	/**
	 * An empty union is still written as an empty struct, which read accepts back as a
	 * SearchResult with nothing set.
	 */
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		writer.writeStructBegin();
		if (this.$value != null) {
			switch (this.$field) {
				case F_THREAD_SEARCH_RESULT: writer.writeTag($NAME_THREADSEARCHRESULT); break;
			}
			this.$value.write(writer);
		}
		
		writer.writeStructEnd();
	}

	




    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    private SearchResult(Parcel in) {
        ClassLoader cl = SearchResult.class.getClassLoader();

		this.$field = (SearchResultEnum) in.readValue(cl);
		this.$value = (RidlValue) in.readValue(cl);
	}

}
