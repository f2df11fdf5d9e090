/*
 * Describes an audio attachment by two optional parts, a list of alternative attachments and an
 * image attachment, and moves it between the ridl protocol, Android Parcels and copies. Each part
 * has a slot in $fieldIsSet, index 0 for alt and 1 for image. The setters keep each slot equal to
 * whether its part is non-null, and write checks the slot before emitting the part. Reading fills
 * the parts from tagged entries and keeps unrecognised ones in $unknownFields, so write can emit
 * them again after the known parts. validate runs at the end of read and at the start of write.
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

public class AudioAttachmentInfo extends RidlValueBase implements android.os.Parcelable {
	private static final String $NAME_ALT = "alt";
	private static final String $NAME_IMAGE = "image";
	private static final int $INDEX_ALT = 0;
	private static final int $INDEX_IMAGE = 1;
	
	/**
	 * Slot positions match $INDEX_ALT and $INDEX_IMAGE.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	private List<Attachment> mAlt;
	private Attachment mImage;
	/**
	 * Stays null until read meets an unknown entry, or until a copy is made from an instance that
	 * has some.
	 */
	private List<UnknownField> $unknownFields;

	public static final Parcelable.Creator<AudioAttachmentInfo> CREATOR = new Parcelable.Creator<AudioAttachmentInfo>() {
		@Override
		public AudioAttachmentInfo createFromParcel(Parcel in) {
			return new AudioAttachmentInfo(in);
		}
		
		@Override
		public AudioAttachmentInfo[] newArray(int size) {
			return new AudioAttachmentInfo[size];
		}
	};
	
	public AudioAttachmentInfo() {}

	/**
	 * The order must mirror writeToParcel; unknown fields are not in the parcel, so an instance
	 * built here has none.
	 */
	private AudioAttachmentInfo(Parcel in) {
		ClassLoader cl = AudioAttachmentInfo.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(cl);
		mAlt = (List<Attachment>) in.readValue(cl);
		mImage = (Attachment) in.readValue(cl);
	}

	public AudioAttachmentInfo(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}
	
	public static AudioAttachmentInfo init() {
		return new AudioAttachmentInfo();
	}
	
	public AudioAttachmentInfo(AudioAttachmentInfo that) {
		java.lang.System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<>();
			for (UnknownField field : that.$unknownFields) {
				$unknownFields.add(new UnknownField(field));
			}
		}
		if (that.mAlt != null) {
			List<Attachment> list = new ArrayList<>();
			for (Attachment it : that.mAlt) {
				// Null entries are dropped, so a source list of three items with one null yields a
				// copy of two.
				if (it != null) list.add(it.copy());
			}
			mAlt = list;
		}
		if (that.mImage != null) {
			// The image is copied through its own copy method rather than shared.
			mImage = that.mImage.copy();
		}
	}

	@Override
	public RidlValue ridlCopy() {
		return new AudioAttachmentInfo(this);
	}

	public AudioAttachmentInfo copy() {
		return new AudioAttachmentInfo(this);
	}
	
	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}
	
	@Override
	public String ridlShortTypeName() {
		return "AudioAttachmentInfo";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.AudioAttachmentInfo";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mAlt);
		out.writeValue(mImage);
	}
	
	/**
	 * No id matches, so an id-tagged entry goes to the unknown-field branch of read.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
			default: return -1;
		}
	}

	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals("alt")) return 0;
				break;
			case 'i':
				if (name.equals("image")) return 1;
				break;
		}
		return -1;
	}

	public static RidlValueFactory<AudioAttachmentInfo> ridlFactory() {
		return new $Factory();
	}	

	private static class $Factory implements RidlValueFactory<AudioAttachmentInfo> {
		@Override
		public AudioAttachmentInfo getValue() throws RidlProtocolException {
			return new AudioAttachmentInfo();
		}
	}

	/*
	// fields
	*/

	public AudioAttachmentInfo setAlt(List<Attachment> value) {
		mAlt = value;
		// An empty list still counts as set, so write emits an alt tag with a zero-length list,
		// while null marks the field unset.
		$fieldIsSet[0] = mAlt != null;
		return this;
	}

	public List<Attachment> getAlt() {
		return mAlt;
	}

	public void fieldUnsetAlt() {
		$fieldIsSet[0] = false;
		mAlt = null;
	}

	public boolean fieldIsSetAlt() {
		return $fieldIsSet[0];
	}

	public AudioAttachmentInfo setImage(Attachment value) {
		mImage = value;
		$fieldIsSet[1] = mImage != null;
		return this;
	}

	public Attachment getImage() {
		return mImage;
	}

	public void fieldUnsetImage() {
		$fieldIsSet[1] = false;
		mImage = null;
	}

	public boolean fieldIsSetImage() {
		return $fieldIsSet[1];
	}

	/*
	// serialization
	*/

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'AudioAttachmentInfo'");
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'AudioAttachmentInfo'");
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_ALT:
					if (reader.isListBegin()) {
						reader.consume();
						// The announced size serves only as a capacity hint. It is clamped at zero
						// because ArrayList rejects a negative capacity, so a reported size of -1
						// gives an empty list that grows as items arrive.
						List<Attachment> items = new ArrayList<>(Math.max(0, reader.getListSize()));
						while (!reader.isListEnd()) {
							if (reader.isStructBegin()) {
								Attachment item = new Attachment();
								item.read(reader);
								items.add(item);
							} else if (!reader.isNull()) {
								throw new RidlProtocolException("expecting Attachment for AudioAttachmentInfo.alt");
							} else {
								// Null elements are consumed and left out, so a wire list [a,
								// null, b] reads as two items.
								reader.consume();
							}
						}
						setAlt(items);
						// Consumes the list end that stopped the loop, after the items are stored.
						reader.consume();
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting list<Attachment> for AudioAttachmentInfo.alt");
					} else {
						// An explicit null is consumed and leaves alt as it was.
						reader.consume();
					}
					break;
				case $INDEX_IMAGE:
					if (reader.isStructBegin()) {
						Attachment value = new Attachment();
						value.read(reader);
						setImage(value);
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting Attachment for AudioAttachmentInfo.image");
					} else {
						reader.consume();
					}
					break;
				default:
					// collect unknowns.
					if ($unknownFields == null) $unknownFields = new ArrayList<>();
					// The tag and its value are stored together so write can emit the entry again.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}
		reader.consume();
		// Runs after the closing consume, so it sees the fully read instance; its body is empty,
		// so it currently accepts any state.
		validate();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		// Both the value and its flag must hold. Fields are written in a fixed order, alt, then
		// image, then unknown entries, whatever order they arrived in.
		if (mAlt != null && $fieldIsSet[0]) {
			writer.writeTag($NAME_ALT);
			writer.writeListBegin(mAlt.size());
			for (Attachment item : mAlt) {
				item.write(writer);
			}
			writer.writeListEnd();
		}
		if (mImage != null && $fieldIsSet[1]) {
			writer.writeTag($NAME_IMAGE);
			mImage.write(writer);
		}
		if ($unknownFields != null) {
			// Each unknown entry writes its own tag and value.
			for (UnknownField it : $unknownFields) it.write(writer);
		}
		writer.writeStructEnd();
	}

	/*
	// Optional Validation
	*/

	public void validate() throws RidlProtocolException {
	}
}
