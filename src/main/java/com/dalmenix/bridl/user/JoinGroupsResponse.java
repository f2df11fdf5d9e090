/*
 * Carries the required list of groups returned after a join and converts it to and from the tagged
 * RIDL protocol and an Android parcel. read expects a struct whose "groups" tag holds a list of
 * nested Group structs, each parsed by Group.read, and keeps any other tag as an unknown field.
 * write emits the list, each group through Group.write, followed by those unknown fields. A
 * one-slot flag array tracks whether the list is set, and validate, run at the end of read and the
 * start of write, throws when it is not.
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
 * A JoinGroupsResponse returns all of the groups you tried to join
 */
public class JoinGroupsResponse extends RidlValueBase implements Parcelable {
	/**
	 * One flag per field, indexed by $INDEX_GROUPS; setGroups and fieldUnsetGroups keep it in step
	 * with mGroups.
	 */
	private boolean[] $fieldIsSet = new boolean[1];
	/**
	 * Created lazily by read, so it stays null when every tag was recognised.
	 */
	private List<UnknownField> $unknownFields;
	private static final int $INDEX_GROUPS = 0;
	private static final String $NAME_GROUPS = "groups";
	private List<Group> mGroups;

	public JoinGroupsResponse() {
	}

	/**
	 * Reads in the order writeToParcel writes: flags, then the group list; unknown fields are not
	 * parcelled.
	 */
	private JoinGroupsResponse(Parcel in) {
		ClassLoader cl = JoinGroupsResponse.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mGroups = (List<Group>)in.readValue(cl);
	}

	public JoinGroupsResponse(JoinGroupsResponse that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		// Each non-null group is copied via Group.copy into a new list and null entries are
		// skipped, so a source list of a group, null and another group copies as two groups.
		if (that.mGroups != null) {
			List<Group> $tmpList0 = new ArrayList<Group>();
			for (Group $tmpValue0 : that.mGroups) {
				if ($tmpValue0 != null) {
					$tmpList0.add($tmpValue0.copy());
				}
			}
			mGroups = $tmpList0;
		}
	}

	public JoinGroupsResponse(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static JoinGroupsResponse init() {
		return new JoinGroupsResponse();
	}

	public RidlValue ridlCopy() {
		return new JoinGroupsResponse(this);
	}

	public JoinGroupsResponse copy() {
		return new JoinGroupsResponse(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "JoinGroupsResponse";
	}

	public String ridlTypeName() {
		return "user.JoinGroupsResponse";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mGroups);
	}

	public static final Parcelable.Creator<JoinGroupsResponse> CREATOR = new Parcelable.Creator<JoinGroupsResponse>() {
		@Override
		public JoinGroupsResponse createFromParcel(Parcel in) {
			return new JoinGroupsResponse(in);
		}

		@Override
		public JoinGroupsResponse[] newArray(int size) {
			return new JoinGroupsResponse[size];
		}
	};

	/**
	 * No field has a numeric id, so every id-tagged field resolves to -1 and is kept as unknown.
	 */
	private static int ridlFieldIndex(int id) {
		switch (id) {
		default: {
			return -1;
		}
		}
	}

	/**
	 * Only the exact name "groups" maps to index 0; "group" passes the 'g' branch but fails equals
	 * and gives -1, as do null and empty names.
	 */
	private static int ridlFieldIndex(String name) {
		switch (name != null && name.length() > 0 ? name.charAt(0) : 0) {
		case 'g': {
			if (name.equals($NAME_GROUPS)) {
				return $INDEX_GROUPS;
			}
			return -1;
		}
		default: {
			return -1;
		}
		}
	}

	public static RidlValueFactory<JoinGroupsResponse> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Stores the caller's list itself rather than a copy; passing null clears the flag.
	 */
	public JoinGroupsResponse setGroups(List<Group> groups) {
		mGroups = groups;
		$fieldIsSet[$INDEX_GROUPS] = (mGroups != null);
		return this;
	}

	/**
	 * @return 
		* The groups that you joined
	 */
	public List<Group> getGroups() {
		return mGroups;
	}

	public void fieldUnsetGroups() {
		$fieldIsSet[$INDEX_GROUPS] = false;
		mGroups = null;
	}

	public boolean fieldIsSetGroups() {
		return $fieldIsSet[$INDEX_GROUPS];
	}

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'JoinGroupsResponse'");
		} else {
			reader.consume();
		}

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'JoinGroupsResponse'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
			case $INDEX_GROUPS: {
				if (reader.isListBegin()) {
					reader.consume();
					int $listSize0 = reader.getListSize();
					// A negative size is clamped to 0 because it becomes the ArrayList's initial
					// capacity, which rejects negatives.
					$listSize0 = $listSize0 > 0 ? $listSize0 : 0;
					List<Group> $tmp0 = new ArrayList<Group>($listSize0);
					while (!reader.isListEnd()) {
						// Each element struct is parsed into a fresh Group; a null element is
						// consumed and left out, so the list can be shorter than the announced
						// size.
						if (reader.isStructBegin()) {
							Group $tmp1 = new Group();
							$tmp1.read(reader);
							$tmp0.add($tmp1);
						} else if (!reader.isNull()) {
							throw new RidlProtocolException("expecting Group for JoinGroupsResponse.groups");
						} else {
							reader.consume();
						}
					}
					// An empty list still marks the field set and passes validate; only a missing
					// tag or a null list leaves it unset.
					setGroups($tmp0);
					reader.consume();
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting list<Group> for JoinGroupsResponse.groups");
				} else {
					// A null in place of the list is consumed without setting the field, so the
					// final validate throws.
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
		// Guarantees mGroups is non-null before its size is taken, and throws before anything is
		// written.
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_GROUPS);
		writer.writeListBegin(mGroups.size());
		for (Group $tmp0 : mGroups) {
			$tmp0.write(writer);
		}
		writer.writeListEnd();
		// Unknown fields are written after the known field, so values read and written again carry
		// them through.
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException {
		if (!$fieldIsSet[$INDEX_GROUPS]) {
			throw new RidlProtocolException("Required field 'groups' for struct 'JoinGroupsResponse' is unset");
		}
	}

	private static class $Factory implements RidlValueFactory<JoinGroupsResponse> {
		public JoinGroupsResponse getValue() throws RidlProtocolException {
			return new JoinGroupsResponse();
		}
	}

} // end of JoinGroupsResponse
