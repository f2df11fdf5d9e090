/*
 * Holds a one-of value that is either a ButtonControl or an AttachmentControl, and $field names
 * which branch $value holds. Each setter replaces whatever was held before, and passing null
 * clears both fields, so at most one branch is active at a time. read and write map the value to
 * and from a RIDL struct with a single named tag. Copying clones the held value through ridlCopy,
 * and the Parcel path writes and reads the tag and value in the same order.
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

public class FormControl extends RidlValueBase implements Parcelable {

	/**
	 * The single held branch, null whenever $field is null.
	 */
	private RidlValue $value = null;
	/**
	 * Names the branch $value holds; the getters, fieldIsSet checks and write all decide by it.
	 */
	private FormControlEnum $field = null;

	public FormControl() {
	}

	private FormControl(Parcel in) {
		// Fields must be read in the order writeToParcel writes them, tag first and then value.
		ClassLoader classLoader = FormControl.class.getClassLoader(); 
		$field = (FormControlEnum) in.readValue(classLoader);
		$value = (RidlValue) in.readValue(classLoader);
	}

	public FormControl(FormControl that) {
		$field = that.$field;
		// The held value is cloned through ridlCopy, so changing the copy's nested control leaves
		// this one untouched; the tag can be shared because enum constants are singletons.
		$value = that.$value != null ? (RidlValue) that.$value.ridlCopy() :  null;
	}

	public RidlValue ridlValue() { return $value; }

	public void ridlValue(FormControlEnum field, RidlValue value) { 
		// Dispatches by the given tag to the matching setter and casts value to that branch's
		// type, so a value of the other type makes the cast throw ClassCastException.
		switch (field) {
			case F_BUTTON: setButton((ButtonControl)value); break;
			case F_ATTACHMENT: setAttachment((AttachmentControl)value); break;
		}
	}

	public FormControlEnum ridlEnum() { return $field; }

	public FormControl(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static FormControl init() {
		return new FormControl();
	}

	public RidlValue ridlCopy() {
		return new FormControl(this);
	}

	public FormControl copy() {
		return new FormControl(this);
	}

	public FormControl(ButtonControl button) {
		this();
		setButton(button);
	}

	public FormControl(AttachmentControl attachment) {
		this();
		setAttachment(attachment);
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "FormControl";
	}

	@Override
	public String ridlTypeName() {
		return "user.FormControl";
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

	public static final Parcelable.Creator<FormControl> CREATOR = new Parcelable.Creator<FormControl>() {
		@Override
		public FormControl createFromParcel(Parcel in) {
			return new FormControl(in);
		}

		@Override
		public FormControl[] newArray(int size) {
			return new FormControl[size];
		}
	};

	/**
	 * Lookup indexes used only inside read; they differ from the enum's values (button is index 1
	 * here but F_BUTTON is 0).
	 */
	private static final int $INDEX_BUTTON = 1;
	private static final int $INDEX_ATTACHMENT = 0;
	private static final String $NAME_BUTTON = "button";
	private static final String $NAME_ATTACHMENT = "attachment";

	private static int ridlFieldIndex(int id) {
		// Numeric tag ids are never mapped, so any id-tagged field gets -1 and read skips it.
		return -1;
	}

	private static int ridlFieldIndex(String name) {
		if (name != null && name.length() != 0) {
			// The first character narrows the candidates before the full equals check: "button"
			// hits 'b', matches and returns 1, while "bold" hits 'b', fails equals and falls
			// through to -1, as does a null or empty name.
			switch (name.charAt(0)) {
				case 'b':
					if (name.equals($NAME_BUTTON)) {
						return $INDEX_BUTTON;
					}
					break;
				case 'a':
					if (name.equals($NAME_ATTACHMENT)) {
						return $INDEX_ATTACHMENT;
					}
					break;
			}
		}
		return -1;
	}

	public static RidlValueFactory<FormControl> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<FormControl> {
		@Override
		public FormControl getValue() throws RidlProtocolException {
			return new FormControl();
		}
	}

	// field 'button'

	public FormControl setButton(ButtonControl button) {
		// Storing a button drops any attachment held before; a null button leaves the union empty
		// rather than tagged as button.
		this.$value = button;
		$field = this.$value == null ? null : FormControlEnum.F_BUTTON;
		return this;
	}

	public ButtonControl getButton() {
		// Returns null unless the button branch is active, so an attachment is never cast to
		// ButtonControl.
		return $field == FormControlEnum.F_BUTTON ? (ButtonControl) $value : null;
	}

	public boolean fieldIsSetButton() {
		return $field == FormControlEnum.F_BUTTON;
	}

	// field 'attachment'

	public FormControl setAttachment(AttachmentControl attachment) {
		// Same replacement rule as setButton: the previous branch is discarded and null empties
		// the union.
		this.$value = attachment;
		$field = this.$value == null ? null : FormControlEnum.F_ATTACHMENT;
		return this;
	}

	public AttachmentControl getAttachment() {
		return $field == FormControlEnum.F_ATTACHMENT ? (AttachmentControl) $value : null;
	}

	public boolean fieldIsSetAttachment() {
		return $field == FormControlEnum.F_ATTACHMENT;
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'FormControl'");
		}
		reader.consume();
		// Tags are handled in stream order, so if both button and attachment appear, the later one
		// wins because each setter replaces the other.
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'FormControl'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
				case $INDEX_BUTTON:
					if (reader.isStructBegin()) {
						ButtonControl tmp0 = new ButtonControl();
						// The nested read must succeed before setButton runs, so a failure partway
						// leaves the previous branch in place.
						tmp0.read(reader);
						setButton(tmp0);
					} else if (reader.isNull()) {
						// A null value is consumed and leaves the currently held branch untouched.
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting ButtonControl for FormControl.button");
					}
					break;
				case $INDEX_ATTACHMENT:
					if (reader.isStructBegin()) {
						AttachmentControl tmp0 = new AttachmentControl();
						tmp0.read(reader);
						setAttachment(tmp0);
					} else if (reader.isNull()) {
						reader.consume();
					} else {
						throw new RidlProtocolException("expecting AttachmentControl for FormControl.attachment");
					}
					break;
				default:
					// Unrecognised or id-tagged fields are skipped and not kept, so they do not
					// reappear on write.
					reader.skipValue();
					break;
			}
		}
		// Consumes the struct end that stopped the loop.
		reader.consume();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		writer.writeStructBegin();
		// With no active branch the output is an empty struct; otherwise exactly one tag precedes
		// the held value.
		if ($value != null) {
			switch ($field) {
				case F_BUTTON: writer.writeTag($NAME_BUTTON); break;
				case F_ATTACHMENT: writer.writeTag($NAME_ATTACHMENT); break;
			}
			$value.write(writer);
		}
		writer.writeStructEnd();
	}
}
