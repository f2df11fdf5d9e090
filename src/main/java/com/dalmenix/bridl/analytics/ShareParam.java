/*
 * Holds the parameter key names and values that go with share events, and is also a struct value
 * that declares no fields. Its read() requires struct framing, then keeps each tag with its
 * generically read value as an UnknownField in arrival order. write() emits those entries between
 * struct markers, after validate(). Copies rebuild the list entry by entry, while the Parcel form
 * holds only the empty flag array.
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
 * Parameter keys for share
 * 
 */
public class ShareParam extends RidlValueBase implements Parcelable {
	/**
	 * These are parameter keys and values, not event names. Unlike the event classes, none of them
	 * begins with a category prefix.
	 */
	public final static String KEY_CAPTION = "caption";

	public final static String KEY_RATING = "rating";
	/**
	 * Values grouped after KEY_RATING.
	 */
	public final static String RATING_STARS = "stars";
	public final static String RATING_THUMBS = "thumbs";

	public final static String KEY_PHOTO = "photo";

	public final static String KEY_POLL_PHOTO = "poll.photo";
	/**
	 * Values grouped after KEY_POLL_PHOTO.
	 */
	public final static String POLL_PHOTO_CHOICE = "choice";
	public final static String POLL_PHOTO_QUESTION = "question";
	/**
	 * The two values above joined by a comma: "choice", then ",", then "question".
	 */
	public final static String POLL_PHOTO_CHOICE_QUESTION = "choice,question";

	public final static String KEY_REPLY_WITH_IMAGE = "reply.with.image";
	
	public final static String KEY_POLL_CHOICES = "poll.choices";

	public final static String KEY_LOCATION = "location";

	/**
	 * Use this to create a new ShareParam
	 * 
	 * @return ShareParam mutable instance
	 */
	public static ShareParam init()
	{
		return new ShareParam();
	}

	/**
	 * Length-zero flag array, because no fields are declared.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Null until read() meets a tag; after that it holds entries in stream order.
	 */
	private List<UnknownField> $unknownFields;

	public ShareParam()
	{
		
	}

	public ShareParam(ShareParam $we)
	{
		// The copy length comes from this instance's zero-length array.
		System.arraycopy($we.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		// Keeps a null list null. A non-null list is rebuilt, so later changes to one copy don't
		// reach the other.
		if ($we.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for ( UnknownField $uf : $we.$unknownFields ) {
				this.$unknownFields.add(new UnknownField($uf));
			}
		}

	}

	public ShareParam(RidlProtocolReader $reader) throws RidlProtocolException
	{
		this();
		read($reader);
	}

	@Override
	public RidlValue ridlCopy() {
		return new ShareParam(this);
	}
	public ShareParam copy() {
		return new ShareParam(this);
	}
	public List<UnknownField> unknownFields()
	{
		// The list returned is the one write() uses, so caller edits change the output. It may be
		// null.
		return this.$unknownFields;
	}

	public String ridlNamespace() { return "analytics"; }
	public String ridlShortTypeName() { return "ShareParam"; }
	public String ridlTypeName() { return "analytics.ShareParam"; }
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// Only the flags are parcelled; the unknown fields are dropped.
		out.writeValue(this.$fieldIsSet);
	}

	private ShareParam(Parcel $in) {
		ClassLoader $loader = ShareParam.class.getClassLoader();
		// Reads the one value written by writeToParcel() and casts it to boolean[].
		this.$fieldIsSet = (boolean[]) $in.readValue($loader);
	}

	public static final Creator<ShareParam> CREATOR = new Creator<ShareParam>() {
		public ShareParam createFromParcel(Parcel in) { return new ShareParam(in); }
		public ShareParam[] newArray(int size) { return new ShareParam[size]; }
	};

	public static RidlValueFactory<ShareParam> ridlFactory()
	{
		return new $Factory();
	}
	private static class $Factory implements RidlValueFactory<ShareParam> {
		public ShareParam getValue() throws RidlProtocolException
		{
			return new ShareParam();
		}
	}

	public void read(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// Input that does not open with a struct-begin marker is rejected at once.
		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ShareParam'");
		}
		$reader.consume();
		while (!$reader.isStructEnd())
		{
			// Each entry must be a tag. Since no fields exist to match, every tag becomes an
			// unknown field.
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ShareParam'");
			}
			RidlTag $tag = $reader.getTag();

			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

		}
		// Steps past the struct end, then validates the result.
		$reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException
	{
		// Validating first means an exception leaves the writer with no partial struct.
		validate();
		$writer.writeStructBegin();

		// A null list produces an empty struct.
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
