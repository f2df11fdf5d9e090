/*
 * Wraps one required NotificationSummary as an event and carries it over a RIDL protocol stream or
 * an Android Parcel. setSummary flags the field only for a non-null value, so the flag in
 * $fieldIsSet follows whether mSummary is present. read parses the nested summary with
 * NotificationSummary.read, which runs that type's own validation. It keeps unrecognized tags in
 * $unknownFields and ends with validate. write validates first, then hands off to the summary's
 * write.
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
public class NotificationSummaryModifiedEvent extends RidlValueBase implements Parcelable {

	private static final String $NAME_SUMMARY = "summary";

	private static final int $INDEX_SUMMARY = 0;

	// INSTANCE DATA
	private boolean[] $fieldIsSet = new boolean[1];
	private NotificationSummary mSummary;

	// UNKNOWN FIELDS
	private List<UnknownField> $unknownFields;

	// INIT AND COPY


	public static final Parcelable.Creator<NotificationSummaryModifiedEvent> CREATOR= new Parcelable.Creator<NotificationSummaryModifiedEvent>() {
		public NotificationSummaryModifiedEvent createFromParcel(Parcel in) {
			return new NotificationSummaryModifiedEvent(in);
		}

		public NotificationSummaryModifiedEvent[] newArray(int size) {
			return new NotificationSummaryModifiedEvent[size];
		}
	};

	/**
	 * Fields come back in writeToParcel order. Because NotificationSummary is Parcelable,
	 * Parcel.readValue rebuilds it through its CREATOR using this class loader.
	 */
	private NotificationSummaryModifiedEvent(Parcel in) {
		ClassLoader cl = NotificationSummaryModifiedEvent.class.getClassLoader();
		$fieldIsSet = (boolean [])in.readValue(cl);
		mSummary = (NotificationSummary)in.readValue(cl);
	}

	/**
	 * The summary starts null and unflagged, so write and validate throw until setSummary receives
	 * a non-null value.
	 */
	public NotificationSummaryModifiedEvent() {
		super();
	}

	public NotificationSummaryModifiedEvent(NotificationSummaryModifiedEvent that) {
		super();
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		// The summary is deep-copied with copy(), so changing the copy's summary leaves the
		// source's summary unchanged.
		if (that.mSummary != null) {
			this.mSummary = that.mSummary.copy();
		}
	}

	public NotificationSummaryModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static NotificationSummaryModifiedEvent init() {
		return new NotificationSummaryModifiedEvent();
	}

	public RidlValue ridlCopy() {
		return new NotificationSummaryModifiedEvent(this);
	}

	public NotificationSummaryModifiedEvent copy() {
		return new NotificationSummaryModifiedEvent(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	// TYPE INFORMATION
	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "NotificationSummaryModifiedEvent";
	}

	public String ridlTypeName() {
		return "user.NotificationSummaryModifiedEvent";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mSummary);
	}

	private static int ridlFieldIndex(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}
		switch (fieldName.charAt(0)) {
			case 's':
				if ($NAME_SUMMARY.equals(fieldName)) {
					return $INDEX_SUMMARY;
				}
				break;
		}
		return -1;
	}

	// no field of this struct has a numeric id
	private static int ridlFieldIndex(int fieldId) {
		// Always -1, so any tag with a numeric id falls to the unknown-field branch.
		return -1;
	}

	// FIELD FACTORIES
	private static class $Factory implements RidlValueFactory<NotificationSummaryModifiedEvent> {

		public NotificationSummaryModifiedEvent getValue() throws RidlProtocolException {
			return new NotificationSummaryModifiedEvent();
		}

	}

	public static RidlValueFactory<NotificationSummaryModifiedEvent> ridlFactory() {
		return new $Factory();
	}

	// FIELD ACCESSORS

	public NotificationSummaryModifiedEvent setSummary(NotificationSummary summary) {
		// Passing null clears both the value and the flag, which has the same effect as
		// fieldUnsetSummary.
		mSummary = summary;
		$fieldIsSet[$INDEX_SUMMARY] = mSummary != null;
		return this;
	}

	public NotificationSummary getSummary() {
		return mSummary;
	}

	public void fieldUnsetSummary() {
		$fieldIsSet[0] = false;
		mSummary = null;
	}

	public boolean fieldIsSetSummary() {
		return $fieldIsSet[$INDEX_SUMMARY];
	}

	// SERIALIZATION
	public void read(RidlProtocolReader reader) throws RidlProtocolException {

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'NotificationSummaryModifiedEvent'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'NotificationSummaryModifiedEvent'");
			}
			RidlTag tag = reader.getTag();

			int index;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			switch (index) {
			case $INDEX_SUMMARY: {

				// The nested read throws if the inner struct lacks modified, so a bad summary
				// aborts this whole read.
				if (reader.isStructBegin()) {
					NotificationSummary tmp0 = new NotificationSummary();
					tmp0.read(reader);
					setSummary(tmp0);
					continue;
				}

				// A null summary is skipped. Unless a later summary tag supplies one, the closing
				// validate throws.
				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting NotificationSummary for NotificationSummaryModifiedEvent.summary");
			}
			// Every other tag, including every tag with a numeric id, is parsed generically and
			// kept for write.
			default: {
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
			}
		}
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validation guarantees that mSummary is non-null before mSummary.write is called; that
		// nested write then validates the summary itself.
		validate();
		writer.writeStructBegin();
		{
			writer.writeTag($NAME_SUMMARY);
			mSummary.write(writer);
		}
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[0]) {
			throw new RidlProtocolException("Required field 'summary' for struct 'NotificationSummaryModifiedEvent' is unset");
		}
	}
}
