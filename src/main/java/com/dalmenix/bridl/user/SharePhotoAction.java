/*
 * Carries a required photo and an optional location, and moves them through the Ridl protocol and
 * Android Parcels. Each field has a slot in a flag array. The setters raise that flag, `validate`
 * reads it, and `write` uses it to decide which fields go out. `read` consumes one struct, routes
 * each tag through `ridlFieldIndex` to a field or to the unknown-field list, and then validates.
 * Unknown fields are written back after the known ones, so tags this class does not understand
 * survive a read followed by a write.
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

public class SharePhotoAction extends RidlValueBase implements Parcelable
{
	/**
	 * Holds one "is set" flag per field, addressed by the `$INDEX_` constants: slot 1 is photo and
	 * slot 0 is location.
	 */
	private boolean[] $fieldIsSet = new boolean[2];
	/**
	 * Stays null until `read` meets a tag it cannot map. Its entries are written back verbatim at
	 * the end of `write`.
	 */
	private List<UnknownField> $unknownFields;
	private Attachment mPhoto;
	private Geolocation mLocation;

	// Default constructor
	public SharePhotoAction()
	{
	}

	/**
	 * Must read values in exactly the order `writeToParcel` writes them: flags, photo, location.
	 * Unknown fields are not part of the parcel.
	 */
	private SharePhotoAction(Parcel in)
	{
		ClassLoader cl = SharePhotoAction.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mPhoto = (Attachment)in.readValue(cl);
		mLocation = (Geolocation)in.readValue(cl);
	}

	// Copy constructor
	public SharePhotoAction(SharePhotoAction that)
	{
		// The target array comes from the field initializer and is the same length as the
		// source's, so copying every slot is in bounds.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

		if (that.$unknownFields != null)
		{
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf: that.$unknownFields)
				$unknownFields.add(new UnknownField(uf));
		}

		// Uses the nested `copy()` so the new instance does not share the Attachment with the
		// source.
		if (that.mPhoto != null)
			mPhoto = that.mPhoto.copy();

		if (that.mLocation != null)
			mLocation = that.mLocation.copy();
	}

	// Construct from protocol reader
	public SharePhotoAction(RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	// Construct default value
	public static SharePhotoAction init()
	{
		return new SharePhotoAction();
	}

	// Copy instance
	@Override
	public RidlValue ridlCopy()
	{
		return new SharePhotoAction(this);
	}

	// Copy instance (specific type)
	public SharePhotoAction copy()
	{
		return new SharePhotoAction(this);
	}

	// Return unknown fields
	public List<UnknownField> unknownFields()
	{
		return $unknownFields;
	}

	@Override
	public String ridlNamespace()
	{
		return "user";
	}

	@Override
	public String ridlShortTypeName()
	{
		return "SharePhotoAction";
	}

	@Override
	public String ridlTypeName()
	{
		return "user.SharePhotoAction";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i)
	{
		// field isset flags
		out.writeValue($fieldIsSet);

		// field values
		out.writeValue(mPhoto);
		out.writeValue(mLocation);
	}

	private static final String $NAME_PHOTO = "photo";
	private static final String $NAME_LOCATION = "location";

	private static final int $INDEX_PHOTO = 1;
	/**
	 * These are slot positions in the flag array, not wire ids. The numbering does not follow
	 * declaration order.
	 */
	private static final int $INDEX_LOCATION = 0;

	/**
	 * Switches on the first character before the full compare. For example, "location" hits 'l'
	 * and returns 0, while "lat" hits 'l', fails `equals` and returns -1. A null or empty name
	 * also returns -1.
	 */
	private static int ridlFieldIndex(String name)
	{
		if (name != null && name.length() != 0)
		{
			switch (name.charAt(0))
			{
				case 'p':
					if (name.equals($NAME_PHOTO))
						return $INDEX_PHOTO;
					break;
				case 'l':
					if (name.equals($NAME_LOCATION))
						return $INDEX_LOCATION;
					break;
			}
		}

		return -1;
	}

	private static int ridlFieldIndex(int id)
	{
		// Every numeric id maps to -1, so an id-tagged field always lands in the unknown-field
		// list.
		return -1;
	}

	// return factory
	public static RidlValueFactory<SharePhotoAction> ridlFactory()
	{
		return new $Factory();
	}

	// define accessors

	public SharePhotoAction setPhoto(Attachment value)
	{
		mPhoto = value;
		// Passing null leaves the flag false, so it behaves like `fieldUnsetPhoto` and `validate`
		// will reject the struct.
		$fieldIsSet[$INDEX_PHOTO] = mPhoto != null;
		return this;
	}

	public Attachment getPhoto()
	{
		return mPhoto;
	}

	public void fieldUnsetPhoto()
	{
		$fieldIsSet[$INDEX_PHOTO] = false;
		mPhoto = null;
	}

	public boolean fieldIsSetPhoto()
	{
		return $fieldIsSet[$INDEX_PHOTO];
	}

	public SharePhotoAction setLocation(Geolocation value)
	{
		mLocation = value;
		$fieldIsSet[$INDEX_LOCATION] = mLocation != null;
		return this;
	}

	public Geolocation getLocation()
	{
		return mLocation;
	}

	public void fieldUnsetLocation()
	{
		$fieldIsSet[$INDEX_LOCATION] = false;
		mLocation = null;
	}

	public boolean fieldIsSetLocation()
	{
		return $fieldIsSet[$INDEX_LOCATION];
	}

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException
	{
		RidlTag tag;
		int index;

		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'SharePhotoAction'");

		reader.consume(); // begin struct

		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
				throw new RidlProtocolException("expecting tag for struct 'SharePhotoAction'");

			tag = reader.getTag();

			// convert the fid or name to an index
			if (tag.hasId())
				index = ridlFieldIndex(tag.getId());
			else
				index = ridlFieldIndex(tag.getName());

			switch (index)
			{
				case $INDEX_PHOTO:
					// The Attachment is filled in a temporary and assigned only after its `read`
					// returns, so a throw leaves the previous photo in place. A null value is
					// consumed and the field is left untouched.
					if (reader.isStructBegin())
					{
						// allocate temp
						Attachment tmp0 = new Attachment();
						// read new value into tmp
						tmp0.read(reader);
						// copy tmp to value
						setPhoto(tmp0);
					}
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting Attachment for SharePhotoAction.photo");
					else
						reader.consume();
					break;
				case $INDEX_LOCATION:
					if (reader.isStructBegin())
					{
						// allocate temp
						Geolocation tmp0 = new Geolocation();
						// read new value into tmp
						tmp0.read(reader);
						// copy tmp to value
						setLocation(tmp0);
					}
					else if (!reader.isNull())
						throw new RidlProtocolException("expecting Geolocation for SharePhotoAction.location");
					else
						reader.consume();
					break;

				default: // unknown field
					if ($unknownFields == null)
						$unknownFields = new ArrayList<UnknownField>();

					// `RidlAnyValue.readValue` consumes the value, which lets the loop advance to
					// the next tag.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
			}
		}

		reader.consume(); // consume struct end

		// Runs after the struct end is consumed, so a stream without a photo is read fully and
		// then rejected.
		validate(); // now validate
	}

	/**
	 * Writes the struct to a protocol writer. The struct will be validated and
	 * if it's not valid, an exception will be thrown and the struct will not be
	 * written.
	 */
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException
	{
		// first validate
		validate();

		// write into the protocol
		writer.writeStructBegin();
		// mPhoto cannot be null if valid
		writer.writeTag($NAME_PHOTO);
		// No null check is needed here because `validate` has just confirmed the photo flag, and
		// `setPhoto` sets that flag only for a non-null value.
		mPhoto.write(writer);
		// Location is optional and is emitted only when it is both non-null and flagged.
		if (mLocation != null && $fieldIsSet[$INDEX_LOCATION])
		{
			writer.writeTag($NAME_LOCATION);
			mLocation.write(writer);
		}
		if ($unknownFields != null)
		{
			for (UnknownField field: $unknownFields)
				field.write(writer);
		}
		writer.writeStructEnd();
	}

	/**
	 * Validates the struct and throws an exception with a detailed message.
	 */
	public void validate() throws RidlProtocolException
	{
		if (!$fieldIsSet[$INDEX_PHOTO])
			throw new RidlProtocolException("Required field 'photo' for struct 'SharePhotoAction' is unset");
	}

	public static final Parcelable.Creator<SharePhotoAction> CREATOR = new Parcelable.Creator<SharePhotoAction>()
	{
		@Override
		public SharePhotoAction createFromParcel(Parcel in)
		{
			return new SharePhotoAction(in);
		}

		@Override
		public SharePhotoAction[] newArray(int size)
		{
			return new SharePhotoAction[size];
		}
	};

	/**
	 * Factory for getting default value
	 */
	private static class $Factory implements RidlValueFactory<SharePhotoAction>
	{
		@Override
		public SharePhotoAction getValue() throws RidlProtocolException
		{
			return SharePhotoAction.init();
		}
	}
}
