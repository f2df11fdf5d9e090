/*
 * Holds one required boolean, removed, and moves it between the protocol reader and writer, an
 * Android Parcel and copies. A flag array, $fieldIsSet, records whether removed was assigned:
 * setRemoved raises the flag, fieldUnsetRemoved clears it, and validate throws while it is clear.
 * read walks one struct of tags, stores the tag it recognises and keeps every other tag with its
 * value as an UnknownField, so write can emit those after the known field. validate runs at the
 * end of read and at the start of write, so an unassigned value can neither come back from read
 * nor be written.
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

public class RemoveExternalAddressResponse extends RidlValueBase implements Parcelable {

	/**
	 * Field names in index order; $NAMES.length sizes the flag array and $NAME_REMOVED is the tag
	 * that write emits.
	 */
	private static final String[] $NAMES =
			new String[] {
				"removed"	// $INDEX_REMOVED
				};


	private static final int $INDEX_REMOVED = 0;
	private static final String $NAME_REMOVED = $NAMES[$INDEX_REMOVED];

	/**
	 * One flag per entry of $NAMES, all false at construction; mRemoved alone cannot show
	 * assignment, because false is also its default.
	 */
	private boolean[] $fieldIsSet = new boolean[$NAMES.length];
	/**
	 * Stays null until read meets a tag it does not recognise, so callers of unknownFields must
	 * allow for null.
	 */
	private List<UnknownField> $unknownFields;

	private boolean mRemoved;

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RemoveExternalAddressResponse> CREATOR =
        new Parcelable.Creator<RemoveExternalAddressResponse>() {
            public RemoveExternalAddressResponse createFromParcel(Parcel in) {
                return new RemoveExternalAddressResponse(in);
            }

            public RemoveExternalAddressResponse[] newArray(int size) {
                return new RemoveExternalAddressResponse[size];
            }
        };

	public RemoveExternalAddressResponse() {

	}

	/**
	 * Reads in the same order that writeToParcel writes: the flag array, then the boxed boolean.
	 * Unknown fields are neither written to nor read from the parcel.
	 */
	private RemoveExternalAddressResponse(Parcel in) {
		final ClassLoader cl = RemoveExternalAddressResponse.class.getClassLoader();

    	this.$fieldIsSet = (boolean[])in.readValue(cl);
		this.mRemoved = (Boolean)in.readValue(cl);
	}

	/**
	 * Copy constructor.
	 */
	public RemoveExternalAddressResponse(final RemoveExternalAddressResponse that) {
		// Copies the flags into this object's own array, so later changes to one object's flags do
		// not reach the other.
		System.arraycopy(that.$fieldIsSet, 0,
				this.$fieldIsSet, 0, this.$fieldIsSet.length);

		// Each unknown field is copied through UnknownField's copy constructor; a null list stays
		// null.
		if (that.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields) {
				this.$unknownFields.add(new UnknownField(uf));
			}
		}

		this.mRemoved = that.mRemoved;
	}

	/**
	 * Read constructor
	 */
	public RemoveExternalAddressResponse(final RidlProtocolReader reader)
			throws RidlProtocolException {
		// The no-arg constructor runs the field initializers before read fills the fields; read
		// throws if the struct is malformed or removed is missing.
		this();
		read(reader);
	}

	/**
	 * Initializes all the fields to their default values.
	 */
	public static RemoveExternalAddressResponse init() {
		final RemoveExternalAddressResponse value = new RemoveExternalAddressResponse();
		return value;
	}

	@Override
	public RidlValue ridlCopy() {
		return new RemoveExternalAddressResponse(this);
	}

	public RemoveExternalAddressResponse copy() {
		return new RemoveExternalAddressResponse(this);
	}

	public List<UnknownField> unknownFields() {
		return this.$unknownFields;
	}

	public String ridlNamespace() {
		return "user";
    }

    public String ridlShortTypeName() {
        return "RemoveExternalAddressResponse";
    }

    public String ridlTypeName() {
        return "user.RemoveExternalAddressResponse";
    }

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags) {
		out.writeValue(this.$fieldIsSet);
		out.writeValue(mRemoved);
	}

	/**
	 * Every numeric tag id maps to -1, so a tag that carries an id always ends up in the
	 * unknown-field list.
	 */
	private static int ridlFieldIndex(final int id) {
		return -1;
	}

	/**
	 * Switches on the first character before the full comparison; a null or empty name, or a name
	 * such as "rank", returns -1.
	 */
	private static int ridlFieldIndex(final String name) {
		if (name == null || name.length() == 0) {
			return -1;
        }
		switch (name.charAt(0)) {
			case 'r':
				if (name.equals("removed")) {
					return 0;
					}
		}
		return -1;
	}

	public static RidlValueFactory<RemoveExternalAddressResponse> ridlFactory() {
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<RemoveExternalAddressResponse> {
		public RemoveExternalAddressResponse getValue() throws RidlProtocolException {
			return new RemoveExternalAddressResponse();
			}
		}

	/**
	 * Raising the flag is what lets validate pass; returning this allows chained setters.
	 */
	public RemoveExternalAddressResponse setRemoved(final boolean removed) {
		this.mRemoved = removed;
		$fieldIsSet[$INDEX_REMOVED] = true;
		return this;
	}

	public boolean isRemoved() {
		return this.mRemoved;
	}

	/**
	 * Resets both the flag and the value to false, which is the state of a new instance.
	 */
	public void fieldUnsetRemoved() {
		$fieldIsSet[$INDEX_REMOVED] = false;
		this.mRemoved = false;
	}

	public boolean fieldIsSetRemoved()  {
		return $fieldIsSet[$INDEX_REMOVED];
	}

	public void read(final RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'RemoveExternalAddressResponse'");
			}

		reader.consume();

		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'RemoveExternalAddressResponse'");
				}

			final RidlTag tag = reader.getTag();
			final int index = tag.hasId()
						? ridlFieldIndex(tag.getId())
						: ridlFieldIndex(tag.getName());
			switch (index) {
			case 0:	// removed:boolean
				// A null value is consumed without calling setRemoved, so the flag stays clear and
				// the closing validate throws, just as it does when the tag is absent.
				if (reader.isBoolean()) {
					setRemoved(reader.getBooleanValue());
				} else if (reader.isNull()) {
					reader.consume();
				} else {
					throw new RidlProtocolException("expecting boolean for RemoveExternalAddressResponse.removed");
				}
				break;

			default:
				// Unknown tags are kept in arrival order, each value read generically by
				// RidlAnyValue, so write can emit them again.
				if (this.$unknownFields == null) {
					this.$unknownFields = new ArrayList<UnknownField>();
				}
				this.$unknownFields.add(new UnknownField(
					tag,
					RidlAnyValue.readValue(reader)));
				break;
			}
		}

		// Moves past the struct-end token, then checks the required field.
		reader.consume();
		validate();
	}

	public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
		// Validating first means nothing reaches the writer for an object whose removed was never
		// set.
		validate();

		writer.writeStructBegin();

		// removed is written even when false, because validate has confirmed it was assigned.
		writer.writeTag($NAME_REMOVED);
		writer.writeBoolean(this.mRemoved);

		// Unknown fields follow the known field, in the order read stored them.
		if (this.$unknownFields != null) {
			for (UnknownField field : this.$unknownFields) {
				field.write(writer);
			}
		}

		writer.writeStructEnd();
	}

	/**
	 * Throws RidlProtocolException if any of the required fields are unset.
	 * @throws RidlProtocolException
	 */
	public void validate() throws RidlProtocolException {
		// removed is the only field, so this one flag decides whether read and write succeed.
		if (!$fieldIsSet[$INDEX_REMOVED]) {
			throw new RidlProtocolException("Required field 'removed' for struct 'RemoveExternalAddressResponse' is unset");
		}

	}
}
