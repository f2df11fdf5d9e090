package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * DuplicateRequestException
 *
 * namespace user
 */
public class DuplicateRequestException extends UserServiceException
	implements Parcelable {

	// field indices, used for safe evolution of structs
	private static final int $INDEX_REQUESTID = 0;

	// field names, used for safe evolution of structs
	private static final String $NAME_REQUESTID = "requestId";

	// fields are safely unset by default
	// NOTE clients should assume fields may be safely unset
	private boolean[] $fieldIsSet = new boolean[1];

	/**
	 * Holds the request id, which also serves as the exception message. Null means unset, and the
	 * matching flag in $fieldIsSet tracks that.
	 */
	private String mRequestId;
	
	// fields from unknown indices are collected here
	private List<UnknownField> $unknownFields;

	// the request id doubles as the exception message
	@Override
	public String getMessage() {
		// Returns null until a request id is set. That includes instances built with the
		// cause-only constructors.
		return mRequestId;
	}

	// empty constructor, see also static init()
	public DuplicateRequestException() {

	}

	// Parcelable-related private constructor
	private DuplicateRequestException(Parcel in) {
		ClassLoader cl = DuplicateRequestException.class.getClassLoader();
		// Reads must follow the order of writeToParcel: flags first, then the request id. The
		// parceled flag array replaces the one allocated by the field initializer.
		$fieldIsSet = (boolean[])in.readValue(cl);
		mRequestId = (String)in.readValue(cl);
	}

	// copy constructor
	public DuplicateRequestException(DuplicateRequestException that) {
		// Copies the flags into this instance's own array, so later flag changes on either object
		// stay separate. Unknown fields are copied one by one, while the request id string is
		// shared.
		System.arraycopy(that.$fieldIsSet, 0,
			$fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		mRequestId = that.mRequestId;
	}

	// constructors, wrapping exceptions
	public DuplicateRequestException(Exception e) {
		super(e);
	}

	public DuplicateRequestException(String msg, Exception e) {
		super(msg, e);
		// The message becomes the request id, so getMessage returns it. A null message leaves the
		// field unset.
		setRequestId(msg);
	}
	
	public DuplicateRequestException(Throwable cause) {
		super(cause);
	}

	// RidlProtocolReader constructor
	public DuplicateRequestException(RidlProtocolReader reader)
		throws RidlProtocolException {
		this();
		read(reader);
	}

	// static init factory
	public static DuplicateRequestException init() {
		return new DuplicateRequestException();
	}

	// required for RidlValue
	@Override
	public RidlValue ridlCopy() {
		return new DuplicateRequestException(this);
	}

	// copy() method, same as ridlCopy() but typed
	public DuplicateRequestException copy() {
		return new DuplicateRequestException(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	// required for RidlObject
	@Override
	public String ridlNamespace() {
		return "user";
	}

	// required for RidlObject
	@Override
	public String ridlShortTypeName() {
		return "DuplicateRequestException";
	}

	// required for RidlObject
	@Override
	public String ridlTypeName() {
		return "user.DuplicateRequestException";
	}

	// required for Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	// required for Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mRequestId);
	}

	// required for Parcelable
	public static final Parcelable.Creator<DuplicateRequestException>
	CREATOR = new Parcelable.Creator<DuplicateRequestException>() {
		@Override
		public DuplicateRequestException createFromParcel(Parcel in) {
			return new DuplicateRequestException(in);
		}

		@Override
		public DuplicateRequestException[] newArray(int size) {
			return new DuplicateRequestException[size];
		}
	};

	// NOTE clients MUST NOT call this method
	private static int ridlFieldIndex(int id) {
		// Numeric tag ids never match a field, so entries tagged by id always end up in
		// unknownFields.
		return -1;
	}

	// NOTE clients MUST NOT call this method
	private static int ridlFieldIndex(String name) {
		// Dispatches on the first character before the full comparison. Null or empty names map to
		// 0, which hits no case and yields -1.
		switch (name == null ? 0 : name.length() == 0 ? 0 : name.charAt(0)) {
			case 'r': if (name.equals($NAME_REQUESTID)) return $INDEX_REQUESTID; break;
		}
		return -1;
	}

	public static RidlValueFactory<DuplicateRequestException> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory
		implements RidlValueFactory<DuplicateRequestException> {
		@Override
		public DuplicateRequestException getValue()
			throws RidlProtocolException {
			return new DuplicateRequestException();
		}
	}

	/**
	 * Passing null clears the set flag, so setRequestId(null) behaves like fieldUnsetRequestId.
	 */
	public DuplicateRequestException setRequestId(String requestId) {
		mRequestId = requestId;
		$fieldIsSet[$INDEX_REQUESTID] = mRequestId != null;
		return this;
	}

	public String getRequestId() {
		return mRequestId;
	}

	public void fieldUnsetRequestId() {
		$fieldIsSet[$INDEX_REQUESTID] = false;
		mRequestId = null;
	}

	public boolean fieldIsSetRequestId() {
		return $fieldIsSet[$INDEX_REQUESTID];
	}

	/**
	 * Expects a struct, and each branch must consume its value so the loop reaches the next tag. A
	 * null value is consumed and leaves any existing request id in place. If the tag repeats, the
	 * last string wins.
	 */
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException(
				"expecting struct begin for 'DuplicateRequestException'");
		}

		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException(
					"expecting tag for struct 'DuplicateRequestException'");
			}

			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId())
				: ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_REQUESTID: {
					if (reader.isString()) {
						setRequestId(reader.getStringValue());
					} else if (reader.isNull()) {
						reader.consume(); // skip null values
					} else {
						throw new RidlProtocolException(
							"expecting string for DuplicateRequestException.requestId");
					}
					break;
				}
				default: {
					// unknown field, could come from newer representations, so allow
					// but collect it in unknownFields for possible relay later
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag,
						RidlAnyValue.readValue(reader)));
				}
			}
		}

		reader.consume(); // struct end
		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		// Written only when both non-null and flagged, so an unset request id is left out rather
		// than written as null.
		if (mRequestId != null && $fieldIsSet[$INDEX_REQUESTID]) {
			writer.writeTag($NAME_REQUESTID);
			writer.writeString(mRequestId);
		}

		// Unknown fields go after the known ones, so data from newer representations survives a
		// read-then-write round trip.
		if ($unknownFields != null) {
			for (UnknownField field: $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * Runs at the end of read and the start of write. It places no constraint on which fields are
	 * set.
	 */
	public void validate() throws RidlProtocolException {

	}

}
