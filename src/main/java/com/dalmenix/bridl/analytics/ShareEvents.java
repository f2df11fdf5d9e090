/*
 * Holds the share analytics event names as string constants, and is also a struct value with no
 * declared fields. read() checks for struct framing, then stores every tag with its generically
 * read value as an UnknownField. write() replays that list, in the same order, between struct
 * markers. Copies rebuild the list entry by entry, while the Parcel form carries only the empty
 * flag array.
 */
package com.dalmenix.bridl.analytics;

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
 * Event literals for share
 * 
 */
public class ShareEvents extends RidlValueBase implements Parcelable {
	/**
	 * Category name. The first five event strings start with it plus a dot, for example
	 * "share.photo". SHARED_TO_FACEBOOK and SHARED_TO_TWITTER start with "shared." instead, so a
	 * prefix match on "share." misses them.
	 */
	public final static String CATEGORY = "share";
	
	// overall
	public final static String POLL = "share.poll";
	public final static String PHOTO = "share.photo";
	public final static String LOCATION = "share.location";
	public final static String RATING = "share.rating";
	public final static String TEXT = "share.text";
	public final static String SHARED_TO_FACEBOOK = "shared.to.facebook";
	public final static String SHARED_TO_TWITTER = "shared.to.twitter";
		

	/**
	 * Use this to create a new ShareEvents
	 * 
	 * @return ShareEvents mutable instance
	 */
	public static ShareEvents init()
	{
		return new ShareEvents();
	}

	/**
	 * Zero-length flag array, since the struct declares no fields.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Filled lazily by read(); it stays null when no tag was read.
	 */
	private List<UnknownField> $unknownFields;

	public ShareEvents()
	{
		
	}

	public ShareEvents(ShareEvents $we)
	{
		System.arraycopy($we.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		// Null stays null. Otherwise each entry is copied through UnknownField's copy constructor
		// into a new list owned by this instance.
		if ($we.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for ( UnknownField $uf : $we.$unknownFields ) {
				this.$unknownFields.add(new UnknownField($uf));
			}
		}

	}

	public ShareEvents(RidlProtocolReader $reader) throws RidlProtocolException
	{
		this();
		read($reader);
	}

	@Override
	public RidlValue ridlCopy() {
		return new ShareEvents(this);
	}
	public ShareEvents copy() {
		return new ShareEvents(this);
	}
	public List<UnknownField> unknownFields()
	{
		// Hands out the internal list itself, which may be null.
		return this.$unknownFields;
	}

	public String ridlNamespace() { return "analytics"; }
	public String ridlShortTypeName() { return "ShareEvents"; }
	public String ridlTypeName() { return "analytics.ShareEvents"; }
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The unknown fields are left out of the parcel, so an instance created from one has a
		// null list.
		out.writeValue(this.$fieldIsSet);
	}

	private ShareEvents(Parcel $in) {
		ClassLoader $loader = ShareEvents.class.getClassLoader();
		// Mirrors writeToParcel(): one value, cast back to boolean[].
		this.$fieldIsSet = (boolean[]) $in.readValue($loader);
	}

	public static final Creator<ShareEvents> CREATOR = new Creator<ShareEvents>() {
		public ShareEvents createFromParcel(Parcel in) { return new ShareEvents(in); }
		public ShareEvents[] newArray(int size) { return new ShareEvents[size]; }
	};

	public static RidlValueFactory<ShareEvents> ridlFactory()
	{
		return new $Factory();
	}
	private static class $Factory implements RidlValueFactory<ShareEvents> {
		public ShareEvents getValue() throws RidlProtocolException
		{
			return new ShareEvents();
		}
	}

	public void read(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// A missing struct-begin marker throws before anything is consumed.
		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ShareEvents'");
		}
		$reader.consume();
		while (!$reader.isStructEnd())
		{
			// A non-tag entry inside the struct is a protocol error. Every tag is kept, because
			// this type declares no fields to match it against.
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ShareEvents'");
			}
			RidlTag $tag = $reader.getTag();

			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

		}
		// Consumes the end marker before validate() runs.
		$reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException
	{
		// Validation runs first, so a failure writes nothing.
		validate();
		$writer.writeStructBegin();

		// With no stored entries, the output is an empty struct.
		if (this.$unknownFields != null) {
			for ( UnknownField $val : $unknownFields) {
				$val.write($writer);
			}
		}

		$writer.writeStructEnd();

	}

	public void validate() throws RidlProtocolException
	{

	}

}
