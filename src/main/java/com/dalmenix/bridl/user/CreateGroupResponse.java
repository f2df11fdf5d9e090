/*
 * Holds a response made of a required Group and an optional list of GroupMember values, and moves
 * it between the RIDL reader and writer, Android parcels and deep copies. Each field has a slot in
 * $fieldIsSet that the setters raise only for non-null values, and read, write and validate all
 * consult those slots. read maps each incoming tag to a field index by name and fills fields
 * through the setters. Any tag it cannot place is kept as an UnknownField, and write emits those
 * after the known fields.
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
public class CreateGroupResponse extends RidlValueBase implements Parcelable {
	private static final String $NAME_GROUP = "group";
	private static final String $NAME_MEMBERS = "members";
	private static final int $INDEX_GROUP = 0;
	private static final int $INDEX_MEMBERS = 1;

	private Group mGroup;
	private List<GroupMember> mMembers;

	private List<UnknownField> $unknownFields;
	/**
	 * One slot per field, addressed by the $INDEX constants; a field counts as present only while
	 * its slot is true, whatever the field reference holds.
	 */
	private boolean[] $fieldIsSet = new boolean[2];

	public CreateGroupResponse() {}

	/**
	 * Deep copy: the flags are copied by value, and each unknown field and the group are
	 * duplicated; members are rebuilt element by element.
	 */
	public CreateGroupResponse(CreateGroupResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mGroup != null) {
			this.mGroup = that.mGroup.copy();
		}
		if (that.mMembers != null) {
			List<GroupMember> tmpList0 = new ArrayList<GroupMember>();
			for (GroupMember tmpValue0 : that.mMembers) {
				// Null entries are dropped, so a source list of [a, null, b] yields a copy holding
				// two members.
				if (tmpValue0 != null) {
					tmpList0.add(tmpValue0.copy());
				}
			}
			mMembers = tmpList0;
		}
	}

	public CreateGroupResponse(RidlProtocolReader reader)
	    throws RidlProtocolException {
		this();
		read(reader);
	}

	public static CreateGroupResponse init() {
		return new CreateGroupResponse();
	}

	@Override
	public RidlValue ridlCopy() {
		return new CreateGroupResponse(this);
	}

	public CreateGroupResponse copy() {
		return new CreateGroupResponse(this);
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
		return "CreateGroupResponse";
	}

	@Override
	public String ridlTypeName() {
		return "user.CreateGroupResponse";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them: flags, group, members. Unknown
	 * fields are not carried in the parcel, so they are null after this constructor.
	 */
	private CreateGroupResponse(Parcel in) {
		ClassLoader cl = CreateGroupResponse.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(cl);
		mGroup = (Group) in.readValue(cl);
		mMembers = (List<GroupMember>) in.readValue(cl);
	}

	public static final Parcelable.Creator<CreateGroupResponse> CREATOR = new Parcelable.Creator<CreateGroupResponse>() {
	 public CreateGroupResponse createFromParcel(Parcel in) {
	         return new CreateGroupResponse(in);
	    }

	    public CreateGroupResponse[] newArray(int size) {
	        return new CreateGroupResponse[size];
	    }
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mGroup);
		out.writeValue(mMembers);
	}

	/**
	 * No field has a numeric id, so every id-tagged field reaches the default branch of read and
	 * is kept as unknown.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}

	/**
	 * Dispatches on the first character, then confirms the whole name: "members" gives 1, while
	 * "mode" enters the 'm' case, fails equals and gives -1.
	 */
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) return -1;
		switch (name.charAt(0)) {
		case 'g':
			if (name.equals("group")) return $INDEX_GROUP;
			break;
		case 'm':
			if (name.equals("members")) return $INDEX_MEMBERS;
			break;
		}
		return -1;
	}

	private static class $Factory implements RidlValueFactory<CreateGroupResponse> {
		public CreateGroupResponse getValue() throws RidlProtocolException {
			return new CreateGroupResponse();
		}
	}

	public static RidlValueFactory<CreateGroupResponse> ridlFactory() {
		return new $Factory();
	}

	public CreateGroupResponse setGroup(Group group) {
		mGroup = group;
		// Passing null clears the flag, so validate rejects the object until a non-null group is
		// set.
		$fieldIsSet[$INDEX_GROUP] = mGroup != null;
		return this;
	}

	public Group getGroup() {
		return mGroup;
	}

	public void fieldUnsetGroup() {
		$fieldIsSet[$INDEX_GROUP] = false;
		mGroup = null;
	}

	public boolean fieldIsSetGroup() {
		return $fieldIsSet[$INDEX_GROUP];
	}

	public CreateGroupResponse setMembers(List<GroupMember> members) {
		mMembers = members;
		$fieldIsSet[$INDEX_MEMBERS] = mMembers != null;
		return this;
	}

	public List<GroupMember> getMembers() {
		return mMembers;
	}

	public void fieldUnsetMembers() {
		$fieldIsSet[$INDEX_MEMBERS] = false;
		mMembers = null;
	}

	public boolean fieldIsSetMembers() {
		return $fieldIsSet[$INDEX_MEMBERS];
	}

	/**
	 * Expects the reader at a struct begin and consumes through the matching struct end. An
	 * explicit null for a field is consumed and leaves that field as it was. Validation runs last,
	 * so a struct without a group throws even after every tag parsed.
	 */
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'CreateGroupResponse'");
		reader.consume();
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'CreateGroupResponse'");
			RidlTag tag = reader.getTag();
			int index = (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()));
			switch (index) {
			case $INDEX_GROUP:
				if (reader.isStructBegin()) { // object
					Group tmp0;
					tmp0 = new Group();
					tmp0.read(reader);
					setGroup(tmp0);
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting Group for CreateGroupResponse.group");
				}
				break;

			case $INDEX_MEMBERS:
				if (reader.isListBegin()) { // list
					reader.consume();
					int size0 = reader.getListSize();
					// A negative reported size is clamped to 0 because ArrayList rejects a
					// negative capacity; the loop reads until list end regardless of the reported
					// size.
					size0 = (size0 > 0 ? size0 : 0);
					List<GroupMember> tmp0 = new ArrayList<GroupMember>(size0);
					while (!reader.isListEnd()) {
						if (reader.isStructBegin()) { // object
							GroupMember tmp1;
							tmp1 = new GroupMember();
							tmp1.read(reader);
							tmp0.add(tmp1);
						} else if (reader.isNull()) {
							// Null list entries are skipped, so the built list can be shorter than
							// the list on the wire.
							reader.consume();
						} else {
							throw new RidlProtocolException("expecting GroupMember for CreateGroupResponse.members");
						}
					}
					setMembers(tmp0);
					// Consumes the list-end marker that stopped the loop.
					reader.consume();
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting list<GroupMember> for CreateGroupResponse.members");
				}
				break;

			default:
				if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
				// RidlAnyValue.readValue reads the value whatever its type, so the tag and value
				// can be written back unchanged by write.
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
		}
		// Consumes the struct-end marker that stopped the loop.
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Validation runs before any output, so a missing group throws before anything reaches the
		// writer.
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_GROUP);
		mGroup.write(writer);
		// Members are written only when the list is non-null and its flag is set; the list header
		// carries the element count.
		if (mMembers != null && $fieldIsSet[$INDEX_MEMBERS]) {
			writer.writeTag($NAME_MEMBERS);
			writer.writeListBegin(mMembers.size());
			for (GroupMember tmp0 : mMembers) {
				tmp0.write(writer);
			}
			writer.writeListEnd();
		}
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) field.write(writer);
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_GROUP]) throw new RidlProtocolException("Required field 'group' for struct 'CreateGroupResponse' is unset");
	}
}
