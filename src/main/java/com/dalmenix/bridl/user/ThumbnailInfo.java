/*
 * Models a RIDL struct with two optional fields: a string blobUrl and a nested ImageDimension
 * size, each paired with a flag in $fieldIsSet at its index. Setters store the value and set the
 * flag only for non-null input, and write emits a field only when its value is non-null and
 * flagged. read matches each tag by name through ridlFieldIndex and parses known fields through
 * the setters. It keeps any other tag as an UnknownField, and write appends these after the known
 * fields. The copy constructor carries flags, values and unknown fields; the parcel carries flags
 * and values.
 */
package com.dalmenix.bridl.user;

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

public class ThumbnailInfo extends RidlValueBase implements android.os.Parcelable {
	
	// Start Fields
	// Begin Field Blob Url
	private String mBlobUrl;
	private static final String $NAME_BLOBURL = "blobUrl";
	private static final int $INDEX_BLOBURL = 0;
	
	// End Field Blob Url
	
	// Begin Field Size
	private ImageDimension mSize;
	private static final String $NAME_SIZE = "size";
	private static final int $INDEX_SIZE = 1;
	
	// End Field Size
	
	
	private boolean[] $fieldIsSet = new boolean[2];
	private List<UnknownField> $unknownFields;
	
	public ThumbnailInfo() {
	}
	
	/**
	 * Reads the flags, blobUrl and size in the same order writeToParcel writes them; changing one
	 * order without the other would assign values to the wrong fields.
	 */
	private ThumbnailInfo(android.os.Parcel in) {
		final ClassLoader cl = ThumbnailInfo.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
		mBlobUrl = (String)in.readValue(cl);
		mSize = (ImageDimension)in.readValue(cl);
	}
	
	public ThumbnailInfo(
		ThumbnailInfo that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
		
		// The string reference is shared, since strings are immutable; size is taken through its
		// copy() method rather than by reference, and stays null when the source has none.
		this.mBlobUrl = that.mBlobUrl;
		if (that.mSize != null) this.mSize = that.mSize.copy();
	}
	
	public ThumbnailInfo(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}
	
	public static ThumbnailInfo init() {
		return new ThumbnailInfo();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new ThumbnailInfo(this);
	}
	
	public ThumbnailInfo copy() {
		return new ThumbnailInfo(this);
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
		return "ThumbnailInfo";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.ThumbnailInfo";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		out.writeValue($fieldIsSet);
		out.writeValue(mBlobUrl);
		out.writeValue(mSize);
	}
	
	/**
	 * Numeric tag ids match no field, so any id-tagged entry ends up in the unknown-field list
	 * during read.
	 */
	private static int ridlFieldIndex(int id) {
		return -1;
	}
	
	private static int ridlFieldIndex(String name) {
		if (name == null || name.length() == 0) {
			return -1;
		}
		
		// Switches on the first character so that at most one equals call runs. For example,
		// "size" hits case 's', matches and returns 1, while "sizes" also hits 's' but fails the
		// match and returns -1.
		switch (name.charAt(0)) {
			case 'b':
			{
				if (name.equals($NAME_BLOBURL)) {
					return $INDEX_BLOBURL;
				}
				break;
			}
			
			case 's':
			{
				if (name.equals($NAME_SIZE)) {
					return $INDEX_SIZE;
				}
				break;
			}
			
		}
		
		return -1;
	}
	
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ThumbnailInfo> CREATOR = new Parcelable.Creator<ThumbnailInfo>()
	{
		public ThumbnailInfo createFromParcel(android.os.Parcel in) {
			return new ThumbnailInfo(in);
		}
		
		public ThumbnailInfo[] newArray(int size) {
			return new ThumbnailInfo[size];
		}
	};
	
	public static RidlValueFactory<ThumbnailInfo> ridlFactory() {
		return new $Factory();
	}
	
	// Start Properties
	public ThumbnailInfo setBlobUrl(String blobUrl) {
		this.mBlobUrl = blobUrl;
		// Passing null stores null and clears the flag, so the field counts as unset rather than
		// set to null.
		this.$fieldIsSet[0] = this.mBlobUrl != null;
		return this;
	}
	
	public String getBlobUrl() {
		return mBlobUrl;
	}
	
	public void fieldUnsetBlobUrl() {
		this.$fieldIsSet[0] = false;
		this.mBlobUrl = null;
	}
	
	public boolean fieldIsSetBlobUrl() {
		return $fieldIsSet[0];
	}
	
	public ThumbnailInfo setSize(ImageDimension size) {
		this.mSize = size;
		this.$fieldIsSet[1] = this.mSize != null;
		return this;
	}
	
	public ImageDimension getSize() {
		return mSize;
	}
	
	public void fieldUnsetSize() {
		this.$fieldIsSet[1] = false;
		this.mSize = null;
	}
	
	public boolean fieldIsSetSize() {
		return $fieldIsSet[1];
	}
	
	// End Properties
	
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ThumbnailInfo'");
		}
		reader.consume();
		
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ThumbnailInfo'");
			}
			
			RidlTag tag = reader.getTag();
			int index;
			
			if (tag.hasId()) {
				index = ridlFieldIndex(tag.getId());
			}
			else {
				index = ridlFieldIndex(tag.getName());
			}
			
			switch (index) {
				// Start Field Cases
				case $INDEX_BLOBURL:
				{
					// A null value is consumed and leaves the field as it was; any other token
					// type aborts the read with an exception.
					if (reader.isString()) {
						setBlobUrl(reader.getStringValue());
					}
					else if (reader.isNull()) {
						reader.consume();
					}
					else {
						throw new RidlProtocolException("expecting string for ThumbnailInfo.blobUrl");
					}
					break;
				}
				
				case $INDEX_SIZE:
				{
					// The nested struct reads itself starting at this struct begin token, and only
					// then is it stored through setSize.
					if (reader.isStructBegin()) {
						ImageDimension tmp0;
						tmp0 = new ImageDimension();
						tmp0.read(reader);
						
						setSize(tmp0);
					}
					else if (reader.isNull()) {
						reader.consume();
					}
					else {
						throw new RidlProtocolException("expecting ImageDimension for ThumbnailInfo.size");
					}
					break;
				}
				
				// End Field Cases
				default:
				{
					// Store unknown fields so we can serialize them back out.
					if ($unknownFields == null) {
						$unknownFields = new ArrayList<UnknownField>();
					}				
					// The tag and its value are kept together so write can emit them again after
					// the known fields.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
				}
			}
		}
		
		reader.consume();
		
		validate();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		
		// Start Optional Fields
		// [optional] blob_url
		if (mBlobUrl != null && $fieldIsSet[0]) {
			writer.writeTag("blobUrl");
			writer.writeString(mBlobUrl);
		}
		
		// [optional] size
		if (mSize != null && $fieldIsSet[1]) {
			writer.writeTag("size");
			mSize.write(writer);
		}
		
	// End Optional Fields
		
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}
	
	/**
	 * Both fields are optional, so nothing is checked.
	 */
	public void validate() throws RidlProtocolException {
	}
	
	private static class $Factory implements RidlValueFactory<ThumbnailInfo> {
		public ThumbnailInfo getValue() throws RidlProtocolException {
			return new ThumbnailInfo();
		}
	}
}
