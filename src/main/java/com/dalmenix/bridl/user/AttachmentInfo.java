/*
 * Holds one of two alternative payloads, an image or an audio attachment description, and converts
 * it to and from the ridl wire protocol and an Android Parcel. $value stores the payload and
 * $field records which alternative it holds. setImage and setAudio change both together, and the
 * constructors, ridlValue(field, value) and read all go through them. Reading walks tagged entries
 * until the struct end, and writing emits at most one tag followed by the payload. Parcelling
 * writes the kind and then the payload, in the order the private Parcel constructor reads them
 * back.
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

public class AttachmentInfo extends RidlValueBase implements android.os.Parcelable {
	private static final String $NAME_AUDIO = "audio";
	private static final String $NAME_IMAGE = "image";
	private static final int $INDEX_AUDIO = 0;
	private static final int $INDEX_IMAGE = 1;
	/**
	 * A null here together with a null $field means no alternative is chosen; the setters keep the
	 * two in step.
	 */
	private RidlValue $value = null;
	private AttachmentInfoEnum $field = null;
	
	public static final Parcelable.Creator<AttachmentInfo> CREATOR = new Parcelable.Creator<AttachmentInfo>() {
		@Override
		public AttachmentInfo createFromParcel(Parcel in) {
			return new AttachmentInfo(in);
		}
		
		@Override
		public AttachmentInfo[] newArray(int size) {
			return new AttachmentInfo[size];
		}
	};
	
	public AttachmentInfo() {}

	/**
	 * Reads must follow the order of writeToParcel, kind first and payload second, or the casts
	 * fail.
	 */
	private AttachmentInfo(Parcel in) {
		ClassLoader cl = AttachmentInfo.class.getClassLoader();
		$field = (AttachmentInfoEnum)in.readValue(cl);
		$value = (RidlValue)in.readValue(cl);
	}
	
	public RidlValue ridlValue() {
		return $value;
	}

	/**
	 * field must be non-null, since switching on a null enum throws NullPointerException, and
	 * value must match the chosen kind or the cast throws ClassCastException.
	 */
	public void ridlValue(AttachmentInfoEnum field, RidlValue value) {
		switch (field) {
			case F_IMAGE:
				setImage((ImageAttachmentInfo) value);
				break;
			case F_AUDIO:
				setAudio((AudioAttachmentInfo) value);
				break;
			default:
		}
	}

	public AttachmentInfoEnum ridlEnum() {
		return $field;
	}

	public AttachmentInfo(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}
	
	public static AttachmentInfo init() {
		return new AttachmentInfo();
	}
	
	public AttachmentInfo(AttachmentInfo that) {
		$field = that.$field;
		// The payload is duplicated through ridlCopy so that later changes to it through the copy
		// do not reach the source.
		$value = that.$value != null ? that.$value.ridlCopy() : null;
	}

	@Override
	public RidlValue ridlCopy() {
		return new AttachmentInfo(this);
	}

	public AttachmentInfo copy() {
		return new AttachmentInfo(this);
	}
	
	public AttachmentInfo(ImageAttachmentInfo it) {
		this();
		setImage(it);
	}
	
	public AttachmentInfo(AudioAttachmentInfo it) {
		this();
		setAudio(it);
	}
	
	@Override
	public String ridlNamespace() {
		return "user";
	}
	
	@Override
	public String ridlShortTypeName() {
		return "AttachmentInfo";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.AttachmentInfo";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($field);
		out.writeValue($value);
	}
	
	/**
	 * No numeric id maps to a field here, so a tag carrying an id always yields -1 and read skips
	 * its value.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
			default: return -1;
		}
	}

	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;
		// Switching on the first letter narrows the check to one string comparison; for example
		// "image" reaches case 'i' and returns 1, while "index" reaches the same case but fails
		// equals and falls through to -1.
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals("audio")) return 0;
				break;
			case 'i':
				if (name.equals("image")) return 1;
				break;
		}
		return -1;
	}

	public static RidlValueFactory<AttachmentInfo> ridlFactory() {
		return new $Factory();
	}	

	private static class $Factory implements RidlValueFactory<AttachmentInfo> {
		@Override
		public AttachmentInfo getValue() throws RidlProtocolException {
			return new AttachmentInfo();
		}
	}

	/*
	// variant
	*/

	public AttachmentInfo setImage(ImageAttachmentInfo value) {
		// Passing null clears the choice as well, so getImage and getAudio both return null
		// afterwards.
		$value = value;
		$field = $value == null ? null : AttachmentInfoEnum.F_IMAGE;
		return this;
	}

	public ImageAttachmentInfo getImage() {
		// Returns null when the audio alternative is held, so no failing cast is attempted.
		return $field == AttachmentInfoEnum.F_IMAGE ? (ImageAttachmentInfo) $value : null;
	}

	public boolean fieldIsSetImage() {
		return $field == AttachmentInfoEnum.F_IMAGE;
	}

	public AttachmentInfo setAudio(AudioAttachmentInfo value) {
		$value = value;
		$field = $value == null ? null : AttachmentInfoEnum.F_AUDIO;
		return this;
	}

	public AudioAttachmentInfo getAudio() {
		return $field == AttachmentInfoEnum.F_AUDIO ? (AudioAttachmentInfo) $value : null;
	}

	public boolean fieldIsSetAudio() {
		return $field == AttachmentInfoEnum.F_AUDIO;
	}

	/*
	// serialization
	*/

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'AttachmentInfo'");
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'AttachmentInfo'");
			RidlTag tag = reader.getTag();
			// A field is matched by its id when the tag has one, and otherwise by its name.
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_AUDIO:
					if (reader.isStructBegin()) {
						AudioAttachmentInfo value = new AudioAttachmentInfo();
						value.read(reader);
						// Each accepted entry replaces the previous choice, so if both audio and
						// image appear, the later one wins.
						setAudio(value);
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting AudioAttachmentInfo for AttachmentInfo.audio");
					} else {
						// An explicit null is consumed and leaves any earlier choice untouched.
						reader.consume();
					}
					break;
				case $INDEX_IMAGE:
					if (reader.isStructBegin()) {
						ImageAttachmentInfo value = new ImageAttachmentInfo();
						value.read(reader);
						setImage(value);
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting ImageAttachmentInfo for AttachmentInfo.image");
					} else {
						reader.consume();
					}
					break;
				default:
					// Unrecognised entries are discarded rather than kept, so they do not survive
					// a read followed by a write.
					reader.skipValue();
			}
		}
		// Consumes the struct end that stopped the loop.
		reader.consume();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		writer.writeStructBegin();
		// With nothing chosen, an empty struct is written, which read turns back into an instance
		// with no choice.
		if ($value != null) {
			switch ($field) {
				case F_IMAGE: writer.writeTag($NAME_IMAGE); break;
				case F_AUDIO: writer.writeTag($NAME_AUDIO); break;
			}
			$value.write(writer);
		}
		writer.writeStructEnd();
	}
}
