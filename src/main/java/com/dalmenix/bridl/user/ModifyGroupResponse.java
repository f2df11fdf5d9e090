/*
 * Carries a single required Group value and moves it between the RIDL wire protocol, Android
 * parcels and deep copies. The one slot in $fieldIsSet records whether the group is set. read
 * fills the group from a nested struct and then validates. write validates, then writes the group
 * followed by any unknown fields kept from reading.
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

public class ModifyGroupResponse extends RidlValueBase implements Parcelable {
	private boolean[] $fieldIsSet = new boolean[1];
	private List<UnknownField> $unknownFields;

	@Override
	public RidlValue ridlCopy() {
		return new ModifyGroupResponse(this);
	}

	public ModifyGroupResponse copy() {
		return new ModifyGroupResponse(this);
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
		return "ModifyGroupResponse";
	}

	@Override
	public String ridlTypeName() {
		return "user.ModifyGroupResponse";
	}

	public ModifyGroupResponse() {}

	/**
	 * The group is duplicated with its own copy(), so the new response and the source share no
	 * Group instance.
	 */
	public ModifyGroupResponse(ModifyGroupResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mGroup != null) {
			this.mGroup = that.mGroup.copy();
		}
	}

	public ModifyGroupResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ModifyGroupResponse init() {
		return new ModifyGroupResponse();
	}

	// Parcelable

	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in the order writeToParcel writes: the flag array first, then the group.
	 */
	private ModifyGroupResponse(Parcel in) {
		ClassLoader cl = ModifyGroupResponse.class.getClassLoader();
		this.$fieldIsSet = (boolean[])in.readValue(cl);
		this.mGroup = (Group)in.readValue(cl);
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(this.mGroup);
	}

	public static final Parcelable.Creator<ModifyGroupResponse> CREATOR = new Parcelable.Creator<ModifyGroupResponse>() {
		public ModifyGroupResponse createFromParcel(Parcel in) {
			return new ModifyGroupResponse(in);
		}

		public ModifyGroupResponse[] newArray(int size) {
			return new ModifyGroupResponse[size];
		}
	};

	private static final String $NAME_GROUP = "group";
	private static final int $INDEX_GROUP = 0;

	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;

		switch (name.charAt(0)) {
			case 'g':
				if (name.equals($NAME_GROUP)) return $INDEX_GROUP;
				break;
		}

		return -1;
	}

	/**
	 * Always -1, so id-tagged fields are kept as unknown.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	public static RidlValueFactory<ModifyGroupResponse> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<ModifyGroupResponse> {
		public ModifyGroupResponse getValue() throws RidlProtocolException {
			return ModifyGroupResponse.init();
		}
	}

	private Group mGroup;
	public ModifyGroupResponse setGroup(Group group) {
		this.mGroup = group;
		// Passing null clears presence, which makes validate, and therefore write, throw.
		this.$fieldIsSet[$INDEX_GROUP] = (this.mGroup != null);
		return this;
	}

	public Group getGroup() {
		return this.mGroup;
	}
	public void fieldUnsetGroup() {
		this.$fieldIsSet[$INDEX_GROUP] = false;
		this.mGroup = null;
	}

	public boolean fieldIsSetGroup() {
		return this.$fieldIsSet[$INDEX_GROUP];
	}

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ModifyGroupResponse'");
		}
		reader.consume();

		int $field;
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ModifyGroupResponse'");
			}

			RidlTag tag = reader.getTag();
			if (tag.hasId()) {
				$field = ridlFieldIndex(tag.getId());
			} else {
				$field = ridlFieldIndex(tag.getName());
			}

			switch ($field) {
				case $INDEX_GROUP:
					// A nested struct is read into a fresh Group, which reads up to and past its
					// own struct end, and is then stored through setGroup.
					if (reader.isStructBegin()) {
						Group group = new Group();
						group.read(reader);
						setGroup(group);
					} else if (!reader.isNull()) {
						throw new RidlProtocolException("expecting Group for ModifyGroupResponse.group");
					} else {
						// A null group is consumed and skipped, so on a fresh instance the flag
						// stays unset and the closing validate throws.
						reader.consume();
					}
					break;

				default:
					if (this.$unknownFields == null) {
						this.$unknownFields = new ArrayList<>();
					}
					this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}

		reader.consume();

		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();

		writer.writeStructBegin();
		// No null check is made because validate has just confirmed the group's flag.
		writer.writeTag($NAME_GROUP);
		this.mGroup.write(writer);

		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!this.$fieldIsSet[$INDEX_GROUP]) {
			throw new RidlProtocolException("Required field 'group' for struct 'ModifyGroupResponse' is unset");
		}

	}
}
