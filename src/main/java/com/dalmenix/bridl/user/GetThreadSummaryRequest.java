/*
 * Request that carries one required string, threadId, using the same RIDL read and write, Parcel
 * and copy machinery as the other value types. validate rejects an instance whose threadId is
 * unset. read calls it after parsing and write calls it before emitting, so neither direction
 * passes a request without an id.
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

public class GetThreadSummaryRequest extends RidlValueBase implements Parcelable {
	private static final String $NAME_THREADID = "threadId";

	private static final int $INDEX_THREADID = 0;

	public static final Parcelable.Creator<GetThreadSummaryRequest> CREATOR = new Parcelable.Creator<GetThreadSummaryRequest>() {
		public GetThreadSummaryRequest createFromParcel(Parcel in) {
			return new GetThreadSummaryRequest(in);
		}

		public GetThreadSummaryRequest[] newArray(int size) {
			return new GetThreadSummaryRequest[size];
		}
	};

	/**
	 * Holds a single flag, at index 0, for threadId.
	 */
	private boolean[] $fieldIsSet = new boolean[1];

	private List<UnknownField> $unknownFields;

	private String mThreadId;

	public GetThreadSummaryRequest() {
	}

	/**
	 * Reads in the same order writeToParcel writes. Unknown fields are not parcelled, so they come
	 * back null.
	 */
	private GetThreadSummaryRequest(Parcel in) {
		ClassLoader cl = GetThreadSummaryRequest.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mThreadId = (String)in.readValue(cl);
	}

	/**
	 * The flag array and unknown fields are copied; the id String is shared because Strings are
	 * immutable.
	 */
	public GetThreadSummaryRequest(GetThreadSummaryRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField $tmp0 : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField($tmp0));
			}
		}
		this.mThreadId = that.mThreadId;
	}

	public GetThreadSummaryRequest(RidlProtocolReader $reader) throws RidlProtocolException {
		this();
		read($reader);
	}

	public static GetThreadSummaryRequest init() {
		return new GetThreadSummaryRequest();
	}

	@Override
	public RidlValue ridlCopy() {
		return new GetThreadSummaryRequest(this);
	}

	public GetThreadSummaryRequest copy() {
		return new GetThreadSummaryRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "GetThreadSummaryRequest";
	}

	public String ridlTypeName() {
		return "user.GetThreadSummaryRequest";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(this.mThreadId);
	}

	private static int ridlFieldIndex(int id) {
		switch (id) {
			default: return -1;
		}
	}

	/**
	 * The "threadId" match breaks out of the switch to the final return of 0, which equals
	 * $INDEX_THREADID. For example, "threads" takes case 't', fails the comparison and returns -1,
	 * so read keeps it as an unknown field.
	 */
	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
				case 't':
					if (name.equals("threadId")) break;
					return -1;
				default:
					return -1;
			}
		} else {
			return -1;
		}
		return 0;
	}

	public static RidlValueFactory<GetThreadSummaryRequest> ridlFactory() {
		return new $Factory();
	}

	/**
	 * A null id clears the flag, after which validate rejects the request.
	 */
	public GetThreadSummaryRequest setThreadId(String threadId) {
		this.mThreadId = threadId;
		this.$fieldIsSet[$INDEX_THREADID] = this.mThreadId != null;
		return this;
	}

	public String getThreadId() {
		return this.mThreadId;
	}

	public void fieldUnsetThreadId() {
		this.$fieldIsSet[$INDEX_THREADID] = false;
		this.mThreadId = null;
	}

	public boolean fieldIsSetThreadId() {
		return this.$fieldIsSet[$INDEX_THREADID];
	}

	/**
	 * A null or missing threadId leaves the flag unset. validate then throws at the end, after the
	 * struct-end marker has already been consumed.
	 */
	public void read(RidlProtocolReader $reader) throws RidlProtocolException {
		if (!$reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for '" + "GetThreadSummaryRequest" + "'");
		$reader.consume();
		while (!$reader.isStructEnd()) {
			if (!$reader.isTag()) throw new RidlProtocolException("expecting tag for struct '" + "GetThreadSummaryRequest" + "'");
			RidlTag $tag = $reader.getTag();
			int $index = $tag.hasId() ? ridlFieldIndex($tag.getId()) : ridlFieldIndex($tag.getName());
			switch ($index) {
				case $INDEX_THREADID: {
					if ($reader.isString()) {
						setThreadId($reader.getStringValue());
					} else if ($reader.isNull()) {

						$reader.consume();
					} else {
						throw new RidlProtocolException("expecting " + "string" + " for " + "GetThreadSummaryRequest" + "." + $NAME_THREADID);
					}
					break;
				}
				default: {
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<UnknownField>();
					}
					this.$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
				}
			}
		}
		$reader.consume();
		validate();
	}

	/**
	 * The tag is written without a null test because validate throws unless the flag is set, and
	 * setThreadId sets the flag only for a non-null id.
	 */
	public void write(RidlProtocolWriter $writer) throws RidlProtocolException {
		validate();
		$writer.writeStructBegin();
		$writer.writeTag($NAME_THREADID);
		$writer.writeString(this.mThreadId);
		if (this.$unknownFields != null) {
			for (UnknownField $tmpField : this.$unknownFields) {

				$tmpField.write($writer);
			}
		}
		$writer.writeStructEnd();
	}

	/**
	 * This flag test is what makes threadId required for both read and write.
	 */
	public void validate() throws RidlProtocolException {
		if (!this.$fieldIsSet[$INDEX_THREADID]) throw new RidlProtocolException("Required field '" + $NAME_THREADID + "' for struct '" + "GetThreadSummaryRequest" + "' is unset");
	}

	private static class $Factory implements RidlValueFactory<GetThreadSummaryRequest> {
		public GetThreadSummaryRequest getValue() throws RidlProtocolException {
			return new GetThreadSummaryRequest();
		}
	}
}
