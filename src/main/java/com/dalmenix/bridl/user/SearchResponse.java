/*
 * Holds a search reply made of a required header and an optional result, and converts it between
 * the Ridl stream format and Android parcels. read walks a struct token by token and routes each
 * tagged field through ridlFieldIndex to the typed setters, which keep the $fieldIsSet flags in
 * step with the values. Tags it doesn't recognise are kept as UnknownField entries, and write
 * emits them again after the known fields. validate runs at the end of read and the start of
 * write, so a value without a header can be neither decoded nor encoded. writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order.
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

@SuppressWarnings("all")
public class SearchResponse extends RidlValueBase implements Parcelable {

	private static final int $INDEX_HEADER = 0;
	private static final int $INDEX_RESULT = 1;
	
	private static final String $NAME_HEADER = "header";
	private static final String $NAME_RESULT = "result";
	
	/**
	 * Slot 0 tracks header and slot 1 tracks result, matching the $INDEX constants; the setters
	 * mark a slot only for a non-null value.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	/**
	 * Stays null until read meets an unrecognised tag, so callers of unknownFields must accept
	 * null.
	 */
	private List<UnknownField> $unknownFields;

	private com.dalmenix.bridl.user.SearchResponseHeader mHeader;
	private com.dalmenix.bridl.user.SearchResult mResult;


	public SearchResponse() {
	}

	/**
	 * Nested structs are copied through their own copy methods. Each unknown field goes through
	 * the UnknownField copy constructor into a new list, so the two objects share no list and no
	 * nested struct.
	 */
	public SearchResponse(SearchResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		
		if (that.mHeader != null) {
			this.mHeader = that.mHeader.copy();
		}
		if (that.mResult != null) {
			this.mResult = that.mResult.copy();
		}
	}

	public SearchResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static SearchResponse init() {
		return new SearchResponse();	
	}

	@Override
	public RidlValue ridlCopy() {
		return new SearchResponse(this);
	}

	public SearchResponse copy() {
		return new SearchResponse(this);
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
		return "SearchResponse";
	}

	@Override
	public String ridlTypeName() {
		return "user.SearchResponse";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the flag array, then header, then result, which the private Parcel constructor reads
	 * back in the same order. $unknownFields are not written, so an unparcelled instance has none.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(this.mHeader);
		out.writeValue(this.mResult);
	}

	/**
	 * Every id yields -1, so any field tagged by numeric id falls into the default branch of read
	 * and is stored as an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Dispatches on the first character before a full equals check. For example, "header" hits 'h'
	 * and matches index 0, while "hello" also hits 'h' but fails equals and stays -1, as do null
	 * and the empty string.
	 */
	private static int ridlFieldIndex(String name) {
		int index = -1;
		
		if (name != null && name.length() != 0) {
		switch (name.charAt(0)) {
			case 'h':
				if (name.equals($NAME_HEADER)) {
					index = $INDEX_HEADER;
					break;
				}
				break;
			case 'r':
				if (name.equals($NAME_RESULT)) {
					index = $INDEX_RESULT;
					break;
				}
				break;

		}
		}
		return index;
	}

	public static RidlValueFactory<SearchResponse> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<SearchResponse> {

		public SearchResponse getValue() throws RidlProtocolException {
			return new SearchResponse();
		}

	}

	/**
	 * Passing null also clears the flag, so setHeader(null) acts like fieldUnsetHeader and leaves
	 * the struct failing validate.
	 */
	public SearchResponse setHeader(com.dalmenix.bridl.user.SearchResponseHeader header) {
		this.mHeader = header;
		this.$fieldIsSet[0] = this.mHeader != null;
		return this;
	}

	public com.dalmenix.bridl.user.SearchResponseHeader getHeader() {
		return this.mHeader;
	}

	public void fieldUnsetHeader() {
		this.$fieldIsSet[0] = false;
		this.mHeader = null;
	}

	public boolean fieldIsSetHeader() {
		return this.$fieldIsSet[0];
	}

	public SearchResponse setResult(com.dalmenix.bridl.user.SearchResult result) {
		this.mResult = result;
		this.$fieldIsSet[1] = this.mResult != null;
		return this;
	}

	public com.dalmenix.bridl.user.SearchResult getResult() {
		return this.mResult;
	}

	public void fieldUnsetResult() {
		this.$fieldIsSet[1] = false;
		this.mResult = null;
	}

	public boolean fieldIsSetResult() {
		return this.$fieldIsSet[1];
	}



	/**
	 * A null value for a known field is consumed and leaves that field unset; for header, this
	 * makes the final validate throw.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SearchResponse'");
		}
		reader.consume();
		
		while (!reader.isStructEnd()) {
			// field
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SearchResponse'");
			}
			RidlTag tag = reader.getTag();
			int index;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			
			switch (index) {
				case $INDEX_HEADER:
					if (reader.isStructBegin()) {
						com.dalmenix.bridl.user.SearchResponseHeader tmp0 = new com.dalmenix.bridl.user.SearchResponseHeader();
						tmp0.read(reader);
						this.setHeader(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting SearchResponseHeader for SearchResponse.header");
					}
					break;
				case $INDEX_RESULT:
					if (reader.isStructBegin()) {
						com.dalmenix.bridl.user.SearchResult tmp0 = new com.dalmenix.bridl.user.SearchResult();
						tmp0.read(reader);
						this.setResult(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting SearchResult for SearchResponse.result");
					}
					break;
				default:
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					// RidlAnyValue.readValue consumes the value, so the loop resumes at the next
					// tag.
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		// Consumes the struct end token; the header check runs only after the whole struct has
		// been read.
		reader.consume();
		// checks that the required fields were read
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Checking first means no struct-begin token is written for a value that lacks its header.
		// The header is then written without a null test because setHeader marks the flag only for
		// a non-null value.
		validate();

		writer.writeStructBegin();
		writer.writeTag($NAME_HEADER);
		this.mHeader.write(writer);
		
		// Result is optional and is emitted only when it is both present and flagged.
		if (this.mResult != null && this.$fieldIsSet[1]) {
			writer.writeTag($NAME_RESULT);
			this.mResult.write(writer);
		}
		
		
		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		
		if (!this.$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'header' for struct 'SearchResponse' is unset");
		}
		
		
	}	




    public static final Parcelable.Creator<SearchResponse> CREATOR = new Parcelable.Creator<SearchResponse>() {
        public SearchResponse createFromParcel(Parcel in) {
            return new SearchResponse(in);
        }

        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote. The class loader lets readValue rebuild the nested
     * Parcelable structs.
     */
    private SearchResponse(Parcel in) {
        ClassLoader cl = SearchResponse.class.getClassLoader();

    		$fieldIsSet = (boolean[]) in.readValue(cl);
					this.mHeader = (com.dalmenix.bridl.user.SearchResponseHeader) in.readValue(cl);
					this.mResult = (com.dalmenix.bridl.user.SearchResult) in.readValue(cl);
			    }

}
