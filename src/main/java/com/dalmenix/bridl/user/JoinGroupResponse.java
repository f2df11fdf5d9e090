/*
 * Holds the one required group returned after a join, and moves it between a tagged RIDL protocol
 * stream and an Android parcel. read walks from struct begin to struct end, resolving each tag to
 * a field index and keeping tags it cannot resolve as unknown fields. write emits the group and
 * then those unknown fields. A per-field flag array records whether the group is set, and
 * validate, which ends read and starts write, rejects the value when that flag is false.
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

/**
 * A JoinGroupResponse returns the group you tried to join
 */
public class JoinGroupResponse extends RidlValueBase implements Parcelable {
	/**
	 * One flag per field, indexed by $INDEX_GROUP; setGroup and fieldUnsetGroup keep it in step
	 * with mGroup.
	 */
	private boolean[] $fieldIsSet = new boolean[1];
	/**
	 * Stays null until read meets a tag it cannot resolve, so unknownFields may return null rather
	 * than an empty list.
	 */
	private List<UnknownField> $unknownFields;
	private static final int $INDEX_GROUP = 0;
	private static final String $NAME_GROUP = "group";
	private Group mGroup;

	public JoinGroupResponse() {
	}

	/**
	 * Reads in the same order writeToParcel writes: flags first, then the group; unknown fields do
	 * not travel through the parcel.
	 */
	private JoinGroupResponse(Parcel in) {
		ClassLoader cl = JoinGroupResponse.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mGroup = (Group)in.readValue(cl);
	}

	/**
	 * The flags go into this object's own fresh array, each unknown field is rebuilt with the
	 * UnknownField copy constructor, and the group is copied via Group.copy, so no array or list
	 * is shared with the source.
	 */
	public JoinGroupResponse(JoinGroupResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mGroup != null) {
			mGroup = that.mGroup.copy();
		}
	}

	public JoinGroupResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static JoinGroupResponse init() {
		return new JoinGroupResponse();
	}

	public RidlValue ridlCopy() {
		return new JoinGroupResponse(this);
	}

	public JoinGroupResponse copy() {
		return new JoinGroupResponse(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "JoinGroupResponse";
	}

	public String ridlTypeName() {
		return "user.JoinGroupResponse";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mGroup);
	}

	public static final Parcelable.Creator<JoinGroupResponse> CREATOR = new Parcelable.Creator<JoinGroupResponse>() {
		@Override
		public JoinGroupResponse createFromParcel(Parcel in) {
			return new JoinGroupResponse(in);
		}

		@Override
		public JoinGroupResponse[] newArray(int size) {
			return new JoinGroupResponse[size];
		}
	};

	/**
	 * No field has a numeric id, so every id-tagged field resolves to -1 and ends up among the
	 * unknown fields.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
		default: {
			return -1;
		}
		}
	}

	/**
	 * The first character picks the branch before any full string compare; null or empty names
	 * switch on 0 and give -1. For example "groups" starts with 'g' but is not equal to "group",
	 * so it also gives -1.
	 */
	private static int ridlFieldIndex(String name) {
		switch (name != null && name.length() > 0 ? name.charAt(0) : 0) {
		case 'g': {
			if (name.equals($NAME_GROUP)) {
				return $INDEX_GROUP;
			}
			return -1;
		}
		default: {
			return -1;
		}
		}
	}

	public static RidlValueFactory<JoinGroupResponse> ridlFactory() {
		return new $Factory();
	}

	public JoinGroupResponse setGroup(Group group) {
		mGroup = group;
		// Passing null clears the flag, leaving the value unset for validate.
		$fieldIsSet[$INDEX_GROUP] = (mGroup != null);
		return this;
	}

	/**
	 * @return 
		* The group that you joined
	 */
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

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'JoinGroupResponse'");
		} else {
			reader.consume();
		}

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'JoinGroupResponse'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
			case $INDEX_GROUP: {
				// A nested struct is parsed by Group.read; an explicit null is consumed and leaves
				// the field unset, which the final validate rejects.
				if (reader.isStructBegin()) {
					Group $tmp0 = new Group();
					$tmp0.read(reader);
					setGroup($tmp0);
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting Group for JoinGroupResponse.group");
				} else {
					reader.consume();
				}
				break;
			}
			default: {
				if ($unknownFields == null) {
					$unknownFields = new ArrayList<UnknownField>();
				}
				$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				break;
			}
			}
		}
		// Consumes the struct end the loop stopped on, so the reader sits after this struct before
		// validation runs.
		reader.consume();
		validate();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		// Runs first so an unset group throws before anything reaches the writer.
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_GROUP);
		mGroup.write(writer);
		// Unknown fields follow the known one, so a value that is read and written again carries
		// them through.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_GROUP]) {
			throw new RidlProtocolException("Required field 'group' for struct 'JoinGroupResponse' is unset");
		}
	}

	private static class $Factory implements RidlValueFactory<JoinGroupResponse> {
		public JoinGroupResponse getValue() throws RidlProtocolException {
			return new JoinGroupResponse();
		}
	}

} // end of JoinGroupResponse
