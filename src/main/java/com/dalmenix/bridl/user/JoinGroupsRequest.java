/*
 * Carries the required list of group ids for a join request and converts it to and from the tagged
 * RIDL protocol and an Android parcel. read expects a struct whose "groupIds" tag holds a list of
 * strings, optionally checked against length bounds, and keeps any other tag as an unknown field;
 * write emits the list and then those unknown fields. A one-slot flag array says whether the list
 * is set, and validate, called at the end of read and the start of write, throws when it is not.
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
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * A JoinGroupsRequest is used to join certain groups
 */
public class JoinGroupsRequest extends RidlValueBase implements Parcelable {
	/**
	 * One flag per field, indexed by $INDEX_GROUPIDS; setGroupIds and fieldUnsetGroupIds keep it
	 * in step with mGroupIds.
	 */
	private boolean[] $fieldIsSet = new boolean[1];
	/**
	 * Created lazily by read, so it is null for values that had no unrecognised tags.
	 */
	private List<UnknownField> $unknownFields;
	private static final int $INDEX_GROUPIDS = 0;
	private static final String $NAME_GROUPIDS = "groupIds";
	private List<String> mGroupIds;

	public JoinGroupsRequest() {
	}

	/**
	 * Reads in the order writeToParcel writes: flags, then the id list; unknown fields are not
	 * parcelled.
	 */
	private JoinGroupsRequest(Parcel in) {
		ClassLoader cl = JoinGroupsRequest.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mGroupIds = (List<String>)in.readValue(cl);
	}

	/**
	 * Builds a new ArrayList holding the same strings in the same order, so adding to or removing
	 * from either list later does not affect the other; null entries are copied as they are.
	 */
	public JoinGroupsRequest(JoinGroupsRequest that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		if (that.mGroupIds != null) {
			List<String> $tmpList0 = new ArrayList<String>();
			for (String $tmpValue0 : that.mGroupIds) {
				$tmpList0.add($tmpValue0);
			}
			mGroupIds = $tmpList0;
		}
	}

	public JoinGroupsRequest(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static JoinGroupsRequest init() {
		return new JoinGroupsRequest();
	}

	public RidlValue ridlCopy() {
		return new JoinGroupsRequest(this);
	}

	public JoinGroupsRequest copy() {
		return new JoinGroupsRequest(this);
	}

	public List<UnknownField> unknownFields() {
		return $unknownFields;
	}

	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "JoinGroupsRequest";
	}

	public String ridlTypeName() {
		return "user.JoinGroupsRequest";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mGroupIds);
	}

	public static final Parcelable.Creator<JoinGroupsRequest> CREATOR = new Parcelable.Creator<JoinGroupsRequest>() {
		@Override
		public JoinGroupsRequest createFromParcel(Parcel in) {
			return new JoinGroupsRequest(in);
		}

		@Override
		public JoinGroupsRequest[] newArray(int size) {
			return new JoinGroupsRequest[size];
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
	 * Only the exact name "groupIds" maps to index 0; for example "groupId" passes the 'g' branch
	 * but fails equals and gives -1, as do null and empty names.
	 */
	private static int ridlFieldIndex(String name) {
		switch (name != null && name.length() > 0 ? name.charAt(0) : 0) {
		case 'g': {
			if (name.equals($NAME_GROUPIDS)) {
				return $INDEX_GROUPIDS;
			}
			return -1;
		}
		default: {
			return -1;
		}
		}
	}

	public static RidlValueFactory<JoinGroupsRequest> ridlFactory() {
		return new $Factory();
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here and
	 * in what write emits; null clears the flag.
	 */
	public JoinGroupsRequest setGroupIds(List<String> groupIds) {
		mGroupIds = groupIds;
		$fieldIsSet[$INDEX_GROUPIDS] = (mGroupIds != null);
		return this;
	}

	/**
	 * @return 
		* A List of ids for the groups that you want to join
	 */
	public List<String> getGroupIds() {
		return mGroupIds;
	}

	public void fieldUnsetGroupIds() {
		$fieldIsSet[$INDEX_GROUPIDS] = false;
		mGroupIds = null;
	}

	public boolean fieldIsSetGroupIds() {
		return $fieldIsSet[$INDEX_GROUPIDS];
	}

	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'JoinGroupsRequest'");
		} else {
			reader.consume();
		}

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'JoinGroupsRequest'");
			}
			RidlTag tag = reader.getTag();
			int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
			switch (index) {
			case $INDEX_GROUPIDS: {
				if (reader.isListBegin()) {
					reader.consume();
					// The size is read after the list begin has been consumed.
					int $listSize0 = reader.getListSize();
					// A negative size is clamped to 0 because it is used as the ArrayList's
					// initial capacity, which rejects negatives; a size of -1 thus gives capacity
					// 0.
					$listSize0 = $listSize0 > 0 ? $listSize0 : 0;
					List<String> $tmp0 = new ArrayList<String>($listSize0);
					while (!reader.isListEnd()) {
						if (reader.isString()) {
							// With constraint checking on, each id goes through
							// RidlUtil.checkConstraint with 32 as both the minimum and the maximum
							// length; with it off, the string is taken as read.
							if (reader.isConstraintCheck()) {
								$tmp0.add(RidlUtil.checkConstraint(reader.getStringValue(), 32L/*lenMin*/, 32L/*lenMax*/, $NAME_GROUPIDS, "JoinGroupsRequest"));
							} else {
								$tmp0.add(reader.getStringValue());
							}
						} else if (!reader.isNull()) {
							throw new RidlProtocolException("expecting string for JoinGroupsRequest.groupIds");
						} else {
							// Null elements are consumed and left out, so the list may hold fewer
							// entries than the announced size.
							reader.consume();
						}
					}
					// The list is set before the list end is consumed; an empty list still counts
					// as set and passes validate.
					setGroupIds($tmp0);
					reader.consume();
				} else if (!reader.isNull()) {
					throw new RidlProtocolException("expecting list<string> for JoinGroupsRequest.groupIds");
				} else {
					// A null in place of the list is consumed and leaves the field unset, so the
					// validate at the end of read throws.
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
		// Guarantees mGroupIds is non-null before its size is taken, and throws before any output
		// is written.
		validate();
		writer.writeStructBegin();
		writer.writeTag($NAME_GROUPIDS);
		writer.writeListBegin(mGroupIds.size());
		for (String $tmp0 : mGroupIds) {
			writer.writeString($tmp0);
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
		if (!$fieldIsSet[$INDEX_GROUPIDS]) {
			throw new RidlProtocolException("Required field 'groupIds' for struct 'JoinGroupsRequest' is unset");
		}
	}

	private static class $Factory implements RidlValueFactory<JoinGroupsRequest> {
		public JoinGroupsRequest getValue() throws RidlProtocolException {
			return new JoinGroupsRequest();
		}
	}

} // end of JoinGroupsRequest
