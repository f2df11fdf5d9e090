/*
 * Holds a list of ThreadSummary values together with a hasMore flag, first and last tokens and a
 * TagInfo. It moves that data between three forms: the RIDL protocol through read and write, an
 * Android Parcel through writeToParcel and the private Parcel constructor, and independent copies
 * through the copy constructor. Each field owns a slot in $fieldIsSet, addressed by the $INDEX
 * constants, and setters, unsetters, read and write keep that slot in step with the field. read
 * maps each incoming tag to a slot through ridlFieldIndex. Tags it cannot map are kept in
 * $unknownFields, and write emits them again after the known fields.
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

public class GetThreadSummariesResponse extends RidlValueBase implements Parcelable {
	/**
	 * These names are the tags that write emits and the text used in error messages, so they must
	 * match the literals compared in ridlFieldIndex.
	 */
	private static final String $NAME_FIRSTTOKEN = "firstToken";

	private static final String $NAME_HASMORE = "hasMore";

	private static final String $NAME_LASTTOKEN = "lastToken";

	private static final String $NAME_TAGINFO = "tagInfo";

	private static final String $NAME_THREADS = "threads";

	/**
	 * Each index is both a position in $fieldIsSet and a case label in read, so the five values
	 * must stay distinct and below the array length of 5.
	 */
	private static final int $INDEX_FIRSTTOKEN = 0;

	private static final int $INDEX_HASMORE = 1;

	private static final int $INDEX_LASTTOKEN = 2;

	private static final int $INDEX_TAGINFO = 3;

	private static final int $INDEX_THREADS = 4;

	public static final Parcelable.Creator<GetThreadSummariesResponse> CREATOR = new Parcelable.Creator<GetThreadSummariesResponse>() {
		public GetThreadSummariesResponse createFromParcel(Parcel in) {
			return new GetThreadSummariesResponse(in);
		}

		public GetThreadSummariesResponse[] newArray(int size) {
			return new GetThreadSummariesResponse[size];
		}
	};

	/**
	 * A slot turns true only through a setter, or when the Parcel or copy constructor restores the
	 * array; setters for object fields set it only for non-null values.
	 */
	private boolean[] $fieldIsSet = new boolean[5];

	private List<UnknownField> $unknownFields;

	private List<ThreadSummary> mThreads;

	/**
	 * Unsetting also restores false, so isHasMore alone cannot tell an unset flag from an explicit
	 * false; fieldIsSetHasMore makes that distinction.
	 */
	private boolean mHasMore = false;

	private String mFirstToken;

	private String mLastToken;

	private TagInfo mTagInfo;

	public GetThreadSummariesResponse() {
	}

	/**
	 * Values are read back in exactly the order writeToParcel wrote them, so changing either
	 * side's order misassigns fields. Unknown fields are not part of the parcel, so they come back
	 * null.
	 */
	private GetThreadSummariesResponse(Parcel in) {
		ClassLoader cl = GetThreadSummariesResponse.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mThreads = (List<ThreadSummary>)in.readValue(cl);
		mHasMore = (Boolean)in.readValue(cl);
		mFirstToken = (String)in.readValue(cl);
		mLastToken = (String)in.readValue(cl);
		mTagInfo = (TagInfo)in.readValue(cl);
	}

	/**
	 * The flags are copied with arraycopy and each unknown field is rewrapped. The threads list is
	 * rebuilt from each non-null element's copy(), so null entries are dropped. The token Strings
	 * are shared, because Strings are immutable.
	 */
	public GetThreadSummariesResponse(GetThreadSummariesResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField $tmp0 : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField($tmp0));
			}
		}
		if (that.mThreads != null) {
			List<ThreadSummary> $tmpList0 = new ArrayList<ThreadSummary>();
			for (ThreadSummary $tmpValue0 : that.mThreads) {
				if ($tmpValue0 != null) {
					$tmpList0.add($tmpValue0.copy());
				}
			}
			this.mThreads = $tmpList0;
		}
		this.mHasMore = that.mHasMore;
		this.mFirstToken = that.mFirstToken;
		this.mLastToken = that.mLastToken;
		if (that.mTagInfo != null) {
			this.mTagInfo = that.mTagInfo.copy();
		}
	}

	/**
	 * Starts from the default field values and lets read fill them, so it throws whatever read
	 * throws.
	 */
	public GetThreadSummariesResponse(RidlProtocolReader $reader) throws RidlProtocolException {
		this();
		read($reader);
	}

	public static GetThreadSummariesResponse init() {
		return new GetThreadSummariesResponse();
	}

	@Override
	public RidlValue ridlCopy() {
		return new GetThreadSummariesResponse(this);
	}

	public GetThreadSummariesResponse copy() {
		return new GetThreadSummariesResponse(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "GetThreadSummariesResponse";
	}

	public String ridlTypeName() {
		return "user.GetThreadSummariesResponse";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(this.mThreads);
		out.writeValue(this.mHasMore);
		out.writeValue(this.mFirstToken);
		out.writeValue(this.mLastToken);
		out.writeValue(this.mTagInfo);
	}

	/**
	 * With no case labels, every tag that carries a numeric id maps to -1, and read stores it as
	 * an unknown field.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
			default: return -1;
		}
	}

	/**
	 * Switches on the first character and then compares the whole name. For example, "tagInfo"
	 * takes case 't' and returns 3, while "token" also takes 't', matches neither name and returns
	 * -1. A null or empty name also returns -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
				case 'f':
					if (name.equals("firstToken")) return $INDEX_FIRSTTOKEN;
					return -1;
				case 'h':
					if (name.equals("hasMore")) return $INDEX_HASMORE;
					return -1;
				case 'l':
					if (name.equals("lastToken")) return $INDEX_LASTTOKEN;
					return -1;
				case 't':
					if (name.equals("tagInfo")) return $INDEX_TAGINFO;
					if (name.equals("threads")) return $INDEX_THREADS;
					return -1;
				default:
					return -1;
			}
		} else {
			return -1;
		}
	}

	public static RidlValueFactory<GetThreadSummariesResponse> ridlFactory() {
		return new $Factory();
	}

	/**
	 * The list is stored as given, and its flag follows its nullness, so setThreads(null) has the
	 * same effect as fieldUnsetThreads.
	 */
	public GetThreadSummariesResponse setThreads(List<ThreadSummary> threads) {
		this.mThreads = threads;
		this.$fieldIsSet[$INDEX_THREADS] = this.mThreads != null;
		return this;
	}

	public List<ThreadSummary> getThreads() {
		return this.mThreads;
	}

	public void fieldUnsetThreads() {
		this.$fieldIsSet[$INDEX_THREADS] = false;
		this.mThreads = null;
	}

	public boolean fieldIsSetThreads() {
		return this.$fieldIsSet[$INDEX_THREADS];
	}

	/**
	 * Any value, including false, marks the field set, so write will emit it.
	 */
	public GetThreadSummariesResponse setHasMore(boolean hasMore) {
		this.mHasMore = hasMore;
		this.$fieldIsSet[$INDEX_HASMORE] = true;
		return this;
	}

	public boolean isHasMore() {
		return this.mHasMore;
	}

	public void fieldUnsetHasMore() {
		this.$fieldIsSet[$INDEX_HASMORE] = false;
		this.mHasMore = false;
	}

	public boolean fieldIsSetHasMore() {
		return this.$fieldIsSet[$INDEX_HASMORE];
	}

	/**
	 * Passes false, so no constraint check runs here; the catch only satisfies the exception
	 * declared by the private overload.
	 */
	public GetThreadSummariesResponse setFirstToken(String firstToken) {
		try {
			return setFirstToken(firstToken, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	/**
	 * The check runs only when read asks for it. If it throws, the field and its flag are left
	 * unchanged.
	 */
	private GetThreadSummariesResponse setFirstToken(String firstToken, boolean $checkConstraint) throws ConstraintException {
		if ($checkConstraint) {
			RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128, $NAME_FIRSTTOKEN, "GetThreadSummariesResponse");
		}
		this.mFirstToken = firstToken;
		this.$fieldIsSet[$INDEX_FIRSTTOKEN] = this.mFirstToken != null;
		return this;
	}

	public String getFirstToken() {
		return this.mFirstToken;
	}

	public void fieldUnsetFirstToken() {
		this.$fieldIsSet[$INDEX_FIRSTTOKEN] = false;
		this.mFirstToken = null;
	}

	public boolean fieldIsSetFirstToken() {
		return this.$fieldIsSet[$INDEX_FIRSTTOKEN];
	}

	public GetThreadSummariesResponse setLastToken(String lastToken) {
		try {
			return setLastToken(lastToken, false);
		} catch (ConstraintException e) {
			return null;
		}
	}

	private GetThreadSummariesResponse setLastToken(String lastToken, boolean $checkConstraint) throws ConstraintException {
		if ($checkConstraint) {
			RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128, $NAME_LASTTOKEN, "GetThreadSummariesResponse");
		}
		this.mLastToken = lastToken;
		this.$fieldIsSet[$INDEX_LASTTOKEN] = this.mLastToken != null;
		return this;
	}

	public String getLastToken() {
		return this.mLastToken;
	}

	public void fieldUnsetLastToken() {
		this.$fieldIsSet[$INDEX_LASTTOKEN] = false;
		this.mLastToken = null;
	}

	public boolean fieldIsSetLastToken() {
		return this.$fieldIsSet[$INDEX_LASTTOKEN];
	}

	public GetThreadSummariesResponse setTagInfo(TagInfo tagInfo) {
		this.mTagInfo = tagInfo;
		this.$fieldIsSet[$INDEX_TAGINFO] = this.mTagInfo != null;
		return this;
	}

	public TagInfo getTagInfo() {
		return this.mTagInfo;
	}

	public void fieldUnsetTagInfo() {
		this.$fieldIsSet[$INDEX_TAGINFO] = false;
		this.mTagInfo = null;
	}

	public boolean fieldIsSetTagInfo() {
		return this.$fieldIsSet[$INDEX_TAGINFO];
	}

	/**
	 * Consumes the struct-begin marker, then handles one tag and its value per pass until the
	 * struct-end marker. A repeated tag calls the setter again, so the last value wins.
	 */
	public void read(RidlProtocolReader $reader) throws RidlProtocolException {
		if (!$reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for '" + "GetThreadSummariesResponse" + "'");
		$reader.consume();
		while (!$reader.isStructEnd()) {
			if (!$reader.isTag()) throw new RidlProtocolException("expecting tag for struct '" + "GetThreadSummariesResponse" + "'");
			RidlTag $tag = $reader.getTag();
			int $index = $tag.hasId() ? ridlFieldIndex($tag.getId()) : ridlFieldIndex($tag.getName());
			switch ($index) {
				case $INDEX_THREADS: {
					if ($reader.isListBegin()) {
						$reader.consume();
						List<ThreadSummary> $tmp0;
						int $tmpSize0 = $reader.getListSize();
						// A zero or negative announced size becomes an initial capacity of 0,
						// since ArrayList rejects negative capacities. Elements are read until the
						// list-end marker, whatever size was announced.
						if ($tmpSize0 <= 0) {
							$tmpSize0 = 0;
						}
						$tmp0 = new ArrayList<ThreadSummary>($tmpSize0);
						while (!$reader.isListEnd()) {

							if ($reader.isStructBegin()) {
								ThreadSummary $tmp1;
								$tmp1 = new ThreadSummary();
								$tmp1.read($reader);
								$tmp0.add($tmp1);
							} else if ($reader.isNull()) {

								// A null element is consumed and skipped, so the resulting list
								// can be shorter than the announced size.
								$reader.consume();
							} else {
								throw new RidlProtocolException("expecting " + "ThreadSummary" + " for " + "GetThreadSummariesResponse" + "." + $NAME_THREADS);
							}
						}
						setThreads($tmp0);
						// Consumes the list-end marker that stopped the loop.
						$reader.consume();
					} else if ($reader.isNull()) {

						// A null value is consumed and the field keeps its previous state and
						// flag.
						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "list<ThreadSummary>" + " for " + "GetThreadSummariesResponse" + "." + $NAME_THREADS);
					}
					break;
				}
				case $INDEX_HASMORE: {
					if ($reader.isBoolean()) {
						setHasMore($reader.getBooleanValue());
					} else if ($reader.isNull()) {

						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "boolean" + " for " + "GetThreadSummariesResponse" + "." + $NAME_HASMORE);
					}
					break;
				}
				case $INDEX_FIRSTTOKEN: {
					if ($reader.isString()) {
						// The reader decides whether the constraint check runs on this string.
						setFirstToken($reader.getStringValue(), $reader.isConstraintCheck());
					} else if ($reader.isNull()) {

						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "string" + " for " + "GetThreadSummariesResponse" + "." + $NAME_FIRSTTOKEN);
					}
					break;
				}
				case $INDEX_LASTTOKEN: {
					if ($reader.isString()) {
						setLastToken($reader.getStringValue(), $reader.isConstraintCheck());
					} else if ($reader.isNull()) {

						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "string" + " for " + "GetThreadSummariesResponse" + "." + $NAME_LASTTOKEN);
					}
					break;
				}
				case $INDEX_TAGINFO: {
					if ($reader.isStructBegin()) {
						TagInfo $tmp0;
						$tmp0 = new TagInfo();
						// The nested read consumes TagInfo's own struct-begin and struct-end
						// markers.
						$tmp0.read($reader);
						setTagInfo($tmp0);
					} else if ($reader.isNull()) {

						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "TagInfo" + " for " + "GetThreadSummariesResponse" + "." + $NAME_TAGINFO);
					}
					break;
				}
				default: {
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					// Reading the value as a RidlAnyValue keeps the stream aligned on the next tag
					// and keeps the value so write can emit it again.
					this.$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
				}
			}
		}
		// Consumes the struct-end marker that ended the loop.
		$reader.consume();
		validate();
	}

	/**
	 * Emits threads, hasMore, firstToken, lastToken and tagInfo in that order. Each object field
	 * needs both its flag and a non-null value, while hasMore needs only its flag.
	 */
	public void write(RidlProtocolWriter $writer) throws RidlProtocolException {
		validate();
		$writer.writeStructBegin();
		if (this.mThreads != null && this.$fieldIsSet[$INDEX_THREADS]) {
			$writer.writeTag($NAME_THREADS);
			$writer.writeListBegin(this.mThreads.size());
			for (ThreadSummary $tmp0 : this.mThreads) {

				$tmp0.write($writer);
			}
			$writer.writeListEnd();
		}
		if (this.$fieldIsSet[$INDEX_HASMORE]) {
			$writer.writeTag($NAME_HASMORE);
			$writer.writeBoolean(this.mHasMore);
		}
		if (this.mFirstToken != null && this.$fieldIsSet[$INDEX_FIRSTTOKEN]) {
			$writer.writeTag($NAME_FIRSTTOKEN);
			$writer.writeString(this.mFirstToken);
		}
		if (this.mLastToken != null && this.$fieldIsSet[$INDEX_LASTTOKEN]) {
			$writer.writeTag($NAME_LASTTOKEN);
			$writer.writeString(this.mLastToken);
		}
		if (this.mTagInfo != null && this.$fieldIsSet[$INDEX_TAGINFO]) {
			$writer.writeTag($NAME_TAGINFO);
			this.mTagInfo.write($writer);
		}
		// Unknown fields follow the known ones, in the order read found them.
		if (this.$unknownFields != null) {
			for (UnknownField $tmpField : this.$unknownFields) {

				$tmpField.write($writer);
			}
		}
		$writer.writeStructEnd();
	}

	/**
	 * Has no required fields, so this never throws; read and write still call it.
	 */
	public void validate() throws RidlProtocolException {
	}

	private static class $Factory implements RidlValueFactory<GetThreadSummariesResponse> {
		public GetThreadSummariesResponse getValue() throws RidlProtocolException {
			return new GetThreadSummariesResponse();
		}
	}
}
