/*
 * Holds a union that carries at most one member, either a Contact or a Group, in $value, with
 * $field naming which one, and moves it over a RIDL protocol stream or an Android Parcel. Each
 * setter replaces whatever member was held, and a null argument empties the union. As long as
 * changes go through the setters, $field is null exactly when $value is null. read fills the union
 * tag by tag, and write emits either one tag with its value or an empty struct. Unlike the struct
 * types, this type skips unrecognized tags instead of keeping them, and no validation runs.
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

@SuppressWarnings("all")
public class People extends RidlValueBase implements Parcelable {

	private static final String $NAME_CONTACT = "contact";
	private static final String $NAME_GROUP = "group";

	private static final int $INDEX_CONTACT = 0;
	private static final int $INDEX_GROUP = 1;

	// INSTANCE DATA
	private RidlValue $value = null;
	private PeopleEnum $field = null;
	// INIT AND COPY


	public static final Parcelable.Creator<People> CREATOR= new Parcelable.Creator<People>() {
		public People createFromParcel(Parcel in) {
			return new People(in);
		}

		public People[] newArray(int size) {
			return new People[size];
		}
	};

	/**
	 * Restores the discriminator and the value in writeToParcel order; Parcel.readValue uses this
	 * class loader to rebuild the stored member.
	 */
	private People(Parcel in) {
		ClassLoader cl = People.class.getClassLoader();
		$field = (PeopleEnum)in.readValue(cl);
		$value = (RidlValue)in.readValue(cl);
	}

	public People() {
		super();
	}

	public People(People that) {
		super();
		this.$field = that.$field;
		// The held member is deep-copied with ridlCopy. The discriminator can be shared because
		// enum constants are singletons.
		this.$value = that.$value != null ? that.$value.ridlCopy() : null;
	}

	public RidlValue ridlValue() {
		return $value;
	}

	/**
	 * Dispatches to the matching setter and casts value, so value must be of the type the constant
	 * names or a ClassCastException results. A null ridlEnum throws NullPointerException at the
	 * switch.
	 */
	public void ridlValue(PeopleEnum ridlEnum, RidlValue value) {
		switch (ridlEnum) {
		case F_CONTACT:
			setContact((Contact)value);
			break;
		case F_GROUP:
			setGroup((Group)value);
			break;
		}
	}

	public PeopleEnum ridlEnum() {
		return $field;
	}

	public People(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static People init() {
		return new People();
	}

	public RidlValue ridlCopy() {
		return new People(this);
	}

	public People copy() {
		return new People(this);
	}

	/**
	 * A null argument to either convenience constructor yields an empty union.
	 */
	public People(Contact contact) {
		this();
		setContact(contact);
	}

	public People(Group group) {
		this();
		setGroup(group);
	}

	// TYPE INFORMATION
	public String ridlNamespace() {
		return "user";
	}

	public String ridlShortTypeName() {
		return "People";
	}

	public String ridlTypeName() {
		return "user.People";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeValue($field);
		out.writeValue($value);
	}

	private static int ridlFieldIndex(String fieldName) {
		if (fieldName == null || fieldName.length() == 0) {
			return -1;
		}
		switch (fieldName.charAt(0)) {
			case 'c':
				if ($NAME_CONTACT.equals(fieldName)) {
					return $INDEX_CONTACT;
				}
				break;
			case 'g':
				if ($NAME_GROUP.equals(fieldName)) {
					return $INDEX_GROUP;
				}
				break;
		}
		return -1;
	}

	// no field of this union has a numeric id
	private static int ridlFieldIndex(int fieldId) {
		return -1;
	}

	// FIELD FACTORIES
	private static class $Factory implements RidlValueFactory<People> {

		public People getValue() throws RidlProtocolException {
			return new People();
		}

	}

	public static RidlValueFactory<People> ridlFactory() {
		return new $Factory();
	}

	// FIELD ACCESSORS

	public People setContact(Contact contact) {
		$value = contact;
		// A null argument clears the discriminator as well, so an empty union never reports a
		// member.
		$field = $value == null ? null : PeopleEnum.F_CONTACT;
		return this;
	}

	public Contact getContact() {
		// Returns null whenever the union holds a Group or nothing.
		return $field == PeopleEnum.F_CONTACT ? (Contact)$value : null;
	}

	public boolean fieldIsSetContact() {
		return $field == PeopleEnum.F_CONTACT;
	}
	public People setGroup(Group group) {
		$value = group;
		$field = $value == null ? null : PeopleEnum.F_GROUP;
		return this;
	}

	public Group getGroup() {
		return $field == PeopleEnum.F_GROUP ? (Group)$value : null;
	}

	public boolean fieldIsSetGroup() {
		return $field == PeopleEnum.F_GROUP;
	}

	// SERIALIZATION
	public void read(RidlProtocolReader reader) throws RidlProtocolException {

		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'People'");
		}
		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'People'");
			}
			RidlTag tag = reader.getTag();

			int index;
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			} else {
				index = ridlFieldIndex(tag.getName());
			}
			// If both tags appear, the later one wins, because each setter replaces the held
			// member. A null value leaves the previous member in place.
			switch (index) {
			case $INDEX_CONTACT: {

				if (reader.isStructBegin()) {
					Contact tmp0 = new Contact();
					tmp0.read(reader);
					setContact(tmp0);
					continue;
				}

				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting Contact for People.contact");
			}
			case $INDEX_GROUP: {

				if (reader.isStructBegin()) {
					Group tmp0 = new Group();
					tmp0.read(reader);
					setGroup(tmp0);
					continue;
				}

				if (reader.isNull()) {
					reader.consume();
					continue;
				}

				throw new RidlProtocolException("expecting Group for People.group");
			}
			// Unrecognized tags and tags with numeric ids are dropped, so write never emits them.
			default: {
				reader.skipValue();
			}
			}
		}
		reader.consume();
	}

	public void write(RidlProtocolWriter writer) throws RidlProtocolException {

		writer.writeStructBegin();
		// An empty union is written as a bare struct begin and end, which read turns back into an
		// empty union.
		if ($value != null) {
			switch ($field) {
			case F_CONTACT:
				writer.writeTag($NAME_CONTACT);
				break;
			case F_GROUP:
				writer.writeTag($NAME_GROUP);
				break;
			}
			$value.write(writer);
		}
		writer.writeStructEnd();
	}

}
