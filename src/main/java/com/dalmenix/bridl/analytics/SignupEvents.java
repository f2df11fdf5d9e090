/*
 * Holds the signup analytics event names as string constants, and is also a struct value that
 * declares no fields. read() requires struct framing and keeps every tag with its generically read
 * value as an UnknownField in stream order. write() validates, then emits those entries between
 * struct markers, so content read in is written back out unchanged. Copies rebuild the list entry
 * by entry, while parcelling carries only the empty flag array.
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
 * Event literals for signup
 * 
 */
public class SignupEvents extends RidlValueBase implements Parcelable {
	
	/**
	 * Category name. All eight event strings begin with it plus a dot; for example OK is "signup"
	 * followed by ".ok".
	 */
	public final static String CATEGORY = "signup";
	
	public final static String FORM = "signup.form";
	public final static String OK = "signup.ok";
	public final static String FAILED = "signup.failed";
	public final static String SMS_SENT = "signup.sms.sent";
	public final static String FACEBOOK_OK = "signup.facebook.ok";
	public final static String FACEBOOK_FAILED = "signup.facebook.failed";
	public final static String FACEBOOK_CANCEL = "signup.facebook.cancel";
	public final static String PICTURE_SKIP = "signup.picture.skip";

	/**
	 * Use this to create a new SignupEvents
	 * 
	 * @return SignupEvents mutable instance
	 */
	public static SignupEvents init()
	{
		return new SignupEvents();
	}

	/**
	 * The flag array has length zero, matching the zero declared fields.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Stays null until read() finds a tag, then holds entries in the order read.
	 */
	private List<UnknownField> $unknownFields;

	public SignupEvents()
	{
		
	}

	public SignupEvents(SignupEvents $we)
	{
		// Copies as many flags as this instance's own array holds, which is zero.
		System.arraycopy($we.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		// The copy gets its own list of copied entries, or null when the source list is null.
		if ($we.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for ( UnknownField $uf : $we.$unknownFields ) {
				this.$unknownFields.add(new UnknownField($uf));
			}
		}

	}

	public SignupEvents(RidlProtocolReader $reader) throws RidlProtocolException
	{
		this();
		read($reader);
	}

	@Override
	public RidlValue ridlCopy() {
		return new SignupEvents(this);
	}
	public SignupEvents copy() {
		return new SignupEvents(this);
	}
	public List<UnknownField> unknownFields()
	{
		// Exposes the internal list directly. Callers must allow for null, and their edits affect
		// write().
		return this.$unknownFields;
	}

	public String ridlNamespace() { return "analytics"; }
	public String ridlShortTypeName() { return "SignupEvents"; }
	public String ridlTypeName() { return "analytics.SignupEvents"; }
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// Parcels the flags only, so the unknown fields are lost across a Parcel.
		out.writeValue(this.$fieldIsSet);
	}

	private SignupEvents(Parcel $in) {
		ClassLoader $loader = SignupEvents.class.getClassLoader();
		// Reverses writeToParcel(): reads one value and casts it to boolean[].
		this.$fieldIsSet = (boolean[]) $in.readValue($loader);
	}

	public static final Creator<SignupEvents> CREATOR = new Creator<SignupEvents>() {
		public SignupEvents createFromParcel(Parcel in) { return new SignupEvents(in); }
		public SignupEvents[] newArray(int size) { return new SignupEvents[size]; }
	};

	public static RidlValueFactory<SignupEvents> ridlFactory()
	{
		return new $Factory();
	}
	private static class $Factory implements RidlValueFactory<SignupEvents> {
		public SignupEvents getValue() throws RidlProtocolException
		{
			return new SignupEvents();
		}
	}

	public void read(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// Rejects input that does not start with a struct-begin marker, before consuming anything.
		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SignupEvents'");
		}
		$reader.consume();
		while (!$reader.isStructEnd())
		{
			// Each entry inside the struct must be a tag. With no declared fields, every tag is
			// stored as an unknown field.
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SignupEvents'");
			}
			RidlTag $tag = $reader.getTag();

			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

		}
		// Consumes the struct end, then validates.
		$reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException
	{
		// Validation comes first, so no partial struct reaches the writer on failure.
		validate();
		$writer.writeStructBegin();

		// When nothing was read, the output is an empty struct.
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
