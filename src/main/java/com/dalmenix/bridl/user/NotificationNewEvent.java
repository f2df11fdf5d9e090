/*
 * Wraps a new-notification event made of a Notification, a NotificationSummary and a muted flag,
 * with the same three conversions as its nested types: RIDL read/write, Android Parcel, and deep
 * copy. Nested values are read and written by delegating to their own read and write, so a
 * malformed nested struct fails the whole event. notification and summary are required; muted
 * starts true in the no-arg constructor but is not flagged set, so write omits it until setMuted
 * or read sets it.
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

public class NotificationNewEvent extends RidlValueBase implements Parcelable {

	public NotificationNewEvent () {
		// The default is true without marking the field set; parcelling and copying keep the
		// value, but write skips it unless the flag is set.
		mMuted = true;
	}

	/**
	 * Reads in the same order writeToParcel writes; nested Parcelable values are rebuilt through
	 * their CREATOR using this class loader.
	 */
	private NotificationNewEvent (Parcel in) {
		ClassLoader cl = NotificationNewEvent.class.getClassLoader();

		$fieldIsSet = (boolean[]) in.readValue(cl);

		mNotification = (Notification) in.readValue(cl);

		mSummary = (NotificationSummary) in.readValue(cl);

		mMuted = ((Boolean) in.readValue(cl)).booleanValue();

	}

	public NotificationNewEvent (NotificationNewEvent that) {
		// Nested values are deep-copied so the copy and source never share a Notification or
		// NotificationSummary; muted is copied by value.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}

		if (that.mNotification != null) {
			mNotification = that.mNotification.copy();
		}

		if (that.mSummary != null) {
			mSummary = that.mSummary.copy();
		}

		mMuted = that.mMuted;

	}

	public NotificationNewEvent (RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static NotificationNewEvent init() {
		return new NotificationNewEvent();
	}

  public RidlValue ridlCopy() {
    return new NotificationNewEvent(this);
  }

	public NotificationNewEvent copy() {
		return new NotificationNewEvent(this);
	}

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "NotificationNewEvent";
	}

	public String ridlTypeName() {
		return "user.NotificationNewEvent";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Unknown fields are not parcelled and are dropped across a Parcel round trip.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);

		out.writeValue(mNotification);

		out.writeValue(mSummary);

		out.writeValue(mMuted);

	}

  /**
   * Always -1, so input tagged by numeric id is stored as unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    int index = -1;
    return index;
  }

	/**
	 * Same first-letter dispatch as in Notification; a miss falls through to later cases whose
	 * names begin with a different letter, so the result remains -1.
	 */
	private static int ridlFieldIndex(String name) {
		int index = -1;
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
				case 'm':
					if (name.equals($NAME_MUTED)) {
						index = $INDEX_MUTED;
						break;
					}
				case 'n':
					if (name.equals($NAME_NOTIFICATION)) {
						index = $INDEX_NOTIFICATION;
						break;
					}
				case 's':
					if (name.equals($NAME_SUMMARY)) {
						index = $INDEX_SUMMARY;
						break;
					}
			}
		}
		return index;
	}

	public static final Parcelable.Creator<NotificationNewEvent> CREATOR = new Parcelable.Creator<NotificationNewEvent>() {
		public NotificationNewEvent createFromParcel(Parcel in) {
			return new NotificationNewEvent(in);
		}

		public NotificationNewEvent[] newArray(int size) {
			return new NotificationNewEvent[size];
    }
 	};

  public static RidlValueFactory<NotificationNewEvent> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<NotificationNewEvent> {
    public NotificationNewEvent getValue() throws RidlProtocolException {
      return new NotificationNewEvent();
    }
  }

	/**
	 * Passing null clears the flag, so the event then fails validate.
	 */
	public NotificationNewEvent setNotification(Notification notification) {
		mNotification = notification;
		$fieldIsSet[$INDEX_NOTIFICATION] = mNotification == null ? false : true;
		return this;
	}

	public Notification getNotification() {
		return mNotification;
	}

	public void fieldUnsetNotification() {
		$fieldIsSet[$INDEX_NOTIFICATION] = false;
		mNotification = null;
	}

	public boolean fieldIsSetNotification() {
		return $fieldIsSet[$INDEX_NOTIFICATION];
	}

	public NotificationNewEvent setSummary(NotificationSummary summary) {
		mSummary = summary;
		$fieldIsSet[$INDEX_SUMMARY] = mSummary == null ? false : true;
		return this;
	}

	public NotificationSummary getSummary() {
		return mSummary;
	}

	public void fieldUnsetSummary() {
		$fieldIsSet[$INDEX_SUMMARY] = false;
		mSummary = null;
	}

	public boolean fieldIsSetSummary() {
		return $fieldIsSet[$INDEX_SUMMARY];
	}

	public NotificationNewEvent setMuted(boolean muted) {
		mMuted = muted;
		$fieldIsSet[$INDEX_MUTED] = true;
		return this;
	}

	public boolean isMuted() {
		return mMuted;
	}

	/**
	 * Resets muted to false, not to the constructor default of true.
	 */
	public void fieldUnsetMuted() {
		$fieldIsSet[$INDEX_MUTED] = false;
		mMuted = false;
	}

	public boolean fieldIsSetMuted() {
		return $fieldIsSet[$INDEX_MUTED];
	}

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (reader.isStructBegin()) {
			reader.consume();
		} else {
			throw new RidlProtocolException("expecting struct begin for 'NotificationNewEvent'");
		}

		int index = -1;
		// Loops until the struct end; each pass must start at a tag or the read aborts.
		while (!reader.isStructEnd()) {

			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'NotificationNewEvent'");
			}

			RidlTag tag = reader.getTag();

			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}

			switch(index) {
				// Unmatched tags, including every numeric-id tag, are kept with their raw value
				// for write to replay.
				case -1:
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
				case 0:
					if (reader.isBoolean()) {
						setMuted(reader.getBooleanValue());
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting boolean for NotificationNewEvent.muted");
				// The nested Notification runs its own validate inside read, so a notification
				// missing id, created or sender throws here.
				case 1:
					if (reader.isStructBegin()) {
						Notification tmp0;
						tmp0 = new Notification();
						tmp0.read(reader);
						setNotification(tmp0);
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting Notification for NotificationNewEvent.notification");
				case 2:
					if (reader.isStructBegin()) {
						NotificationSummary tmp0;
						tmp0 = new NotificationSummary();
						tmp0.read(reader);
						setSummary(tmp0);
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting NotificationSummary for NotificationNewEvent.summary");
			}
		}

		// Consumes the struct end, then requires notification and summary to have been set.
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// validate runs first, so the required nested values are written only when both are
		// flagged set.
		validate();
		writer.writeStructBegin();

		writer.writeTag($NAME_NOTIFICATION);
		mNotification.write(writer);

		writer.writeTag($NAME_SUMMARY);
		mSummary.write(writer);

		// Muted appears on the wire only after setMuted or read has flagged it; the constructor
		// default alone is never written.
		if ($fieldIsSet[$INDEX_MUTED]) {
			writer.writeTag($NAME_MUTED);
			writer.writeBoolean(mMuted);
		}

		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_NOTIFICATION]) {
			throw new RidlProtocolException("Required field 'notification' for struct 'NotificationNewEvent' is unset");
		}

		if (!$fieldIsSet[$INDEX_SUMMARY]) {
			throw new RidlProtocolException("Required field 'summary' for struct 'NotificationNewEvent' is unset");
		}

	}

	/**
	 * Alphabetical indices shared by $fieldIsSet and the read switch.
	 */
	private static final int $INDEX_MUTED = 0;
	private static final int $INDEX_NOTIFICATION = 1;
	private static final int $INDEX_SUMMARY = 2;

	private static final String $NAME_MUTED = "muted";
	private static final String $NAME_NOTIFICATION = "notification";
	private static final String $NAME_SUMMARY = "summary";

	private boolean[] $fieldIsSet = new boolean[3];
	private List<UnknownField> $unknownFields;

	private boolean mMuted;
	private Notification mNotification;
	private NotificationSummary mSummary;
}
