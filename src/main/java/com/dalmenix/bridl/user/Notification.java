/*
 * Holds one notification record (id, creation time, sender, text, action URL, attachment) and
 * moves it between three forms: the RIDL tagged protocol via read and write, Android Parcels via
 * writeToParcel and the private Parcel constructor, and deep copies via the copy constructor. A
 * per-field boolean array, indexed by the $INDEX constants, records which fields were explicitly
 * set, and setters, unsetters, read and write all consult or update it. read maps each tag name to
 * an index, keeps unrecognised tags as unknown fields and calls validate at the end. write calls
 * validate first and replays unknown fields after the known ones. id, created and sender are
 * required.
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

public class Notification extends RidlValueBase implements Parcelable {

	public Notification () {
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, flags array first; reordering
	 * either side breaks unparcelling. The Integer and Long unboxing relies on those slots holding
	 * values, which writeToParcel provides because mId and mCreated are primitives.
	 */
	private Notification (Parcel in) {
		ClassLoader cl = Notification.class.getClassLoader();

		$fieldIsSet = (boolean[]) in.readValue(cl);

		mId = ((Integer) in.readValue(cl)).intValue();

		mCreated = ((Long) in.readValue(cl)).longValue();

		mSender = (DisplayAddress) in.readValue(cl);

		mText = (String) in.readValue(cl);

		mActionURL = (String) in.readValue(cl);

		mAttachment = (Attachment) in.readValue(cl);

	}

	public Notification (Notification that) {
		// Copies as many flags as this object's own array holds (six). Strings are shared because
		// they are immutable, while sender and attachment are deep-copied through copy() so edits
		// to the copy do not reach the source; unknown fields are copied one by one.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}

		mId = that.mId;

		mCreated = that.mCreated;

		if (that.mSender != null) {
			mSender = that.mSender.copy();
		}

		mText = that.mText;

		mActionURL = that.mActionURL;

		if (that.mAttachment != null) {
			mAttachment = that.mAttachment.copy();
		}

	}

	public Notification (RidlProtocolReader reader) throws RidlProtocolException {
		// this() gives fresh state with every flag false before read fills it; read throws if the
		// stream is malformed or a required field is missing.
		this();
		read(reader);
	}

	public static Notification init() {
		return new Notification();
	}

  public RidlValue ridlCopy() {
    return new Notification(this);
  }

	public Notification copy() {
		return new Notification(this);
	}

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "Notification";
	}

	public String ridlTypeName() {
		return "user.Notification";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order here defines the Parcel layout the private constructor expects, and the flags
	 * array travels too so set/unset state survives. Unknown fields are not written, so they are
	 * lost across a Parcel round trip.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);

		out.writeValue(mId);

		out.writeValue(mCreated);

		out.writeValue(mSender);

		out.writeValue(mText);

		out.writeValue(mActionURL);

		out.writeValue(mAttachment);

	}

  /**
   * Always returns -1, so in read every tag carrying a numeric id is kept as an unknown field
   * rather than matched to a property.
   */
  private static int ridlFieldIndex(int id) {
    int index = -1;
    return index;
  }

	/**
	 * Switches on the first character to narrow the comparison, then checks the full name. A case
	 * that does not match falls through to the following cases, whose equals checks fail for a
	 * name with a different initial, so the result stays -1; for example "actor" misses both 'a'
	 * names and ends at -1. Null or empty names also give -1.
	 */
	private static int ridlFieldIndex(String name) {
		int index = -1;
		if (name != null && name.length() != 0) {
			switch (name.charAt(0)) {
				case 'a':
					if (name.equals($NAME_ACTIONURL)) {
						index = $INDEX_ACTIONURL;
						break;
					} else if (name.equals($NAME_ATTACHMENT)) {
						index = $INDEX_ATTACHMENT;
						break;
					}
				case 'c':
					if (name.equals($NAME_CREATED)) {
						index = $INDEX_CREATED;
						break;
					}
				case 'i':
					if (name.equals($NAME_ID)) {
						index = $INDEX_ID;
						break;
					}
				case 's':
					if (name.equals($NAME_SENDER)) {
						index = $INDEX_SENDER;
						break;
					}
				case 't':
					if (name.equals($NAME_TEXT)) {
						index = $INDEX_TEXT;
						break;
					}
			}
		}
		return index;
	}

	public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
		public Notification createFromParcel(Parcel in) {
			return new Notification(in);
		}

		public Notification[] newArray(int size) {
			return new Notification[size];
    }
 	};

  public static RidlValueFactory<Notification> ridlFactory() {
    return new $Factory();
  }

  /**
   * Produces empty instances with no field flagged set; the caller fills them, typically through
   * read.
   */
  private static class $Factory implements RidlValueFactory<Notification> {
    public Notification getValue() throws RidlProtocolException {
      return new Notification();
    }
  }

	public Notification setId(int id) {
		mId = id;
		$fieldIsSet[$INDEX_ID] = true;
		return this;
	}

	public int getId() {
		return mId;
	}

	/**
	 * Resets the value to 0 as well as clearing the flag, so getId then returns 0 and validate
	 * fails until setId is called again.
	 */
	public void fieldUnsetId() {
		$fieldIsSet[$INDEX_ID] = false;
		mId = 0;
	}

	public boolean fieldIsSetId() {
		return $fieldIsSet[$INDEX_ID];
	}

	/**
	 * The public setter runs without the range check, so the inner call cannot throw and result is
	 * always this; the catch exists only because the private overload declares
	 * ConstraintException.
	 */
	public Notification setCreated(long created) {
		Notification result = null;
		try {
			result = setCreated(created, false);
		} catch(ConstraintException e) {
		}
		return result;
	}

	/**
	 * When checking is on, checkConstraint receives the bounds 0 and Long.MAX_VALUE for created,
	 * so only negative timestamps can be rejected; read passes the reader's isConstraintCheck flag
	 * here.
	 */
	private Notification setCreated(long created, boolean isCheckConstraint) throws ConstraintException {
		if (isCheckConstraint) {
			RidlUtil.checkConstraint(created, (long) 0, (long) 9223372036854775807L, "created", "Notification");
		}
		mCreated = created;
		$fieldIsSet[$INDEX_CREATED] = true;
		return this;
	}

	public long getCreated() {
		return mCreated;
	}

	public void fieldUnsetCreated() {
		$fieldIsSet[$INDEX_CREATED] = false;
		mCreated = 0;
	}

	public boolean fieldIsSetCreated() {
		return $fieldIsSet[$INDEX_CREATED];
	}

	public Notification setSender(DisplayAddress sender) {
		mSender = sender;
		// A null sender clears the flag, so setSender(null) leaves the object failing validate
		// just as fieldUnsetSender does.
		$fieldIsSet[$INDEX_SENDER] = mSender == null ? false : true;
		return this;
	}

	public DisplayAddress getSender() {
		return mSender;
	}

	public void fieldUnsetSender() {
		$fieldIsSet[$INDEX_SENDER] = false;
		mSender = null;
	}

	public boolean fieldIsSetSender() {
		return $fieldIsSet[$INDEX_SENDER];
	}

	/**
	 * Same null rule as setSender: passing null marks text unset, so write then omits it.
	 */
	public Notification setText(String text) {
		mText = text;
		$fieldIsSet[$INDEX_TEXT] = mText == null ? false : true;
		return this;
	}

	public String getText() {
		return mText;
	}

	public void fieldUnsetText() {
		$fieldIsSet[$INDEX_TEXT] = false;
		mText = null;
	}

	public boolean fieldIsSetText() {
		return $fieldIsSet[$INDEX_TEXT];
	}

	public Notification setActionURL(String actionURL) {
		mActionURL = actionURL;
		$fieldIsSet[$INDEX_ACTIONURL] = mActionURL == null ? false : true;
		return this;
	}

	public String getActionURL() {
		return mActionURL;
	}

	public void fieldUnsetActionURL() {
		$fieldIsSet[$INDEX_ACTIONURL] = false;
		mActionURL = null;
	}

	public boolean fieldIsSetActionURL() {
		return $fieldIsSet[$INDEX_ACTIONURL];
	}

	public Notification setAttachment(Attachment attachment) {
		mAttachment = attachment;
		$fieldIsSet[$INDEX_ATTACHMENT] = mAttachment == null ? false : true;
		return this;
	}

	public Attachment getAttachment() {
		return mAttachment;
	}

	public void fieldUnsetAttachment() {
		$fieldIsSet[$INDEX_ATTACHMENT] = false;
		mAttachment = null;
	}

	public boolean fieldIsSetAttachment() {
		return $fieldIsSet[$INDEX_ATTACHMENT];
	}

	/**
	 * Expects the reader positioned at a struct start; it consumes that marker, then loops over
	 * tag/value pairs until the struct end.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (reader.isStructBegin()) {
			reader.consume();
		} else {
			throw new RidlProtocolException("expecting struct begin for 'Notification'");
		}

		int index = -1;
		while (!reader.isStructEnd()) {

			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'Notification'");
			}

			RidlTag tag = reader.getTag();

			// Tags with a numeric id go to the int overload, which always yields -1; named tags
			// are looked up by name.
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}

			switch(index) {
				// Unmatched tags keep their raw value through RidlAnyValue.readValue so write can
				// emit them back.
				case -1:
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
				// Case numbers must match the $INDEX constants. An explicit null is consumed and
				// leaves the field unset; any other value type throws.
				case 0:
					if (reader.isString()) {
						setActionURL(reader.getStringValue());
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting string for Notification.actionURL");
				case 1:
					if (reader.isStructBegin()) {
						Attachment tmp0;
						tmp0 = new Attachment();
						tmp0.read(reader);
						setAttachment(tmp0);
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting Attachment for Notification.attachment");
				case 2:
					if (reader.isLong()) {
						setCreated(reader.getLongValue(), reader.isConstraintCheck());
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting long for Notification.created");
				case 3:
					if (reader.isLong()) {
						// The narrowing cast keeps only the low 32 bits, e.g. 4294967297 becomes
						// 1; no range check runs for id.
						setId((int) reader.getLongValue());
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting int for Notification.id");
				case 4:
					if (reader.isStructBegin()) {
						DisplayAddress tmp0;
						tmp0 = new DisplayAddress();
						tmp0.read(reader);
						setSender(tmp0);
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting DisplayAddress for Notification.sender");
				case 5:
					if (reader.isString()) {
						setText(reader.getStringValue());
						break;
					} else if (reader.isNull()) {
						reader.consume();
						break;
					}
					throw new RidlProtocolException("expecting string for Notification.text");
			}
		}

		// Consumes the struct end, then validate rejects the object if id, created or sender never
		// arrived, even though other fields were already assigned.
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// validate runs before anything is written, so an incomplete object produces no output and
		// mSender is flagged set when mSender.write is reached; setSender flags only non-null
		// values.
		validate();
		writer.writeStructBegin();

		// Required fields are written unconditionally; id goes through writeLong, widened from
		// int.
		writer.writeTag($NAME_ID);
		writer.writeLong(mId);

		writer.writeTag($NAME_CREATED);
		writer.writeLong(mCreated);

		writer.writeTag($NAME_SENDER);
		mSender.write(writer);

		// Optional fields are written only when both flagged set and non-null.
		if (mText != null && $fieldIsSet[$INDEX_TEXT]) {
			writer.writeTag($NAME_TEXT);
			writer.writeString(mText);
		}


		if (mActionURL != null && $fieldIsSet[$INDEX_ACTIONURL]) {
			writer.writeTag($NAME_ACTIONURL);
			writer.writeString(mActionURL);
		}


		if (mAttachment != null && $fieldIsSet[$INDEX_ATTACHMENT]) {
			writer.writeTag($NAME_ATTACHMENT);
			mAttachment.write(writer);
		}

		// Unknown fields captured by read are emitted after the known ones, with their original
		// tags.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_ID]) {
			throw new RidlProtocolException("Required field 'id' for struct 'Notification' is unset");
		}

		if (!$fieldIsSet[$INDEX_CREATED]) {
			throw new RidlProtocolException("Required field 'created' for struct 'Notification' is unset");
		}

		if (!$fieldIsSet[$INDEX_SENDER]) {
			throw new RidlProtocolException("Required field 'sender' for struct 'Notification' is unset");
		}

	}

	/**
	 * Indices follow the alphabetical order of the names and address both $fieldIsSet and the read
	 * switch cases.
	 */
	private static final int $INDEX_ACTIONURL = 0;
	private static final int $INDEX_ATTACHMENT = 1;
	private static final int $INDEX_CREATED = 2;
	private static final int $INDEX_ID = 3;
	private static final int $INDEX_SENDER = 4;
	private static final int $INDEX_TEXT = 5;

	private static final String $NAME_ACTIONURL = "actionURL";
	private static final String $NAME_ATTACHMENT = "attachment";
	private static final String $NAME_CREATED = "created";
	private static final String $NAME_ID = "id";
	private static final String $NAME_SENDER = "sender";
	private static final String $NAME_TEXT = "text";

	/**
	 * One slot per field; its length must equal the number of $INDEX constants.
	 */
	private boolean[] $fieldIsSet = new boolean[6];
	private List<UnknownField> $unknownFields;

	private String mActionURL;
	private Attachment mAttachment;
	private long mCreated;
	private int mId;
	private DisplayAddress mSender;
	private String mText;
}
