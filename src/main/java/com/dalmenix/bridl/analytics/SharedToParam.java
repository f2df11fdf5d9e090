/*
 * Holds a parameter key name as a constant, and is also a struct value that declares no fields.
 * read() insists on struct framing and stores each tag with its generically read value as an
 * UnknownField. write() replays them in order between struct markers. Copies duplicate the list
 * entry by entry, while parcelling keeps only the empty flag array.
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
 * Parameter keys for sharedToFacebook: and sharedToTwitter:
 * 
 */
public class SharedToParam extends RidlValueBase implements Parcelable {
	
	public final static String KEY_RESHARE = "reshare";

	/**
	 * Use this to create a new SharedToParam
	 * 
	 * @return SharedToParam mutable instance
	 */
	public static SharedToParam init()
	{
		return new SharedToParam();
	}

	/**
	 * Empty flag array, since there are no declared fields.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Created on the first tag read() meets; null otherwise.
	 */
	private List<UnknownField> $unknownFields;

	public SharedToParam()
	{
		
	}

	public SharedToParam(SharedToParam $we)
	{
		// The copy length is this instance's array length, which is zero.
		System.arraycopy($we.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
		// A null list in the source gives a null list in the copy. Otherwise every entry is copied
		// into a new list.
		if ($we.$unknownFields != null) {
			this.$unknownFields = new ArrayList<UnknownField>();
			for ( UnknownField $uf : $we.$unknownFields ) {
				this.$unknownFields.add(new UnknownField($uf));
			}
		}

	}

	public SharedToParam(RidlProtocolReader $reader) throws RidlProtocolException
	{
		this();
		read($reader);
	}

	@Override
	public RidlValue ridlCopy() {
		return new SharedToParam(this);
	}
	public SharedToParam copy() {
		return new SharedToParam(this);
	}
	public List<UnknownField> unknownFields()
	{
		// Returns the internal list, possibly null, and not a copy.
		return this.$unknownFields;
	}

	public String ridlNamespace() { return "analytics"; }
	public String ridlShortTypeName() { return "SharedToParam"; }
	public String ridlTypeName() { return "analytics.SharedToParam"; }
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The unknown fields do not go into the parcel.
		out.writeValue(this.$fieldIsSet);
	}

	private SharedToParam(Parcel $in) {
		ClassLoader $loader = SharedToParam.class.getClassLoader();
		// Takes back the single value that writeToParcel() wrote and casts it to a flag array.
		this.$fieldIsSet = (boolean[]) $in.readValue($loader);
	}

	public static final Creator<SharedToParam> CREATOR = new Creator<SharedToParam>() {
		public SharedToParam createFromParcel(Parcel in) { return new SharedToParam(in); }
		public SharedToParam[] newArray(int size) { return new SharedToParam[size]; }
	};

	public static RidlValueFactory<SharedToParam> ridlFactory()
	{
		return new $Factory();
	}
	private static class $Factory implements RidlValueFactory<SharedToParam> {
		public SharedToParam getValue() throws RidlProtocolException
		{
			return new SharedToParam();
		}
	}

	public void read(RidlProtocolReader $reader) throws RidlProtocolException
	{
		// Throws unless the reader is at a struct-begin marker.
		if (!$reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'SharedToParam'");
		}
		$reader.consume();
		while (!$reader.isStructEnd())
		{
			// Only tags may appear inside the struct. Each one is stored as unknown, because this
			// type has no fields to match.
			if (!$reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'SharedToParam'");
			}
			RidlTag $tag = $reader.getTag();

			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));

		}
		// Consumes the end marker, then validates.
		$reader.consume();
		this.validate();
	}

	public void write(RidlProtocolWriter $writer) throws RidlProtocolException
	{
		// Validation precedes output, so an exception writes nothing.
		validate();
		$writer.writeStructBegin();

		// A null list yields an empty struct.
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
