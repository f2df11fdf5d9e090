/*
 * Defines five public string constants and a struct value with no fields of its own. Reading
 * accepts any struct and keeps every tag with its value as an UnknownField. Writing emits those
 * entries back inside a struct in the same order, so their content survives a read and write round
 * trip. Over a Parcel only the empty flag array travels, while the copy constructor duplicates
 * each unknown field.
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

public class ExternalAccountTypeConstants extends RidlValueBase implements Parcelable {
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ExternalAccountTypeConstants> CREATOR = new Parcelable.Creator<ExternalAccountTypeConstants>() {
		@Override
		public ExternalAccountTypeConstants createFromParcel(Parcel in) {
			return new ExternalAccountTypeConstants(in);
		}

		@Override
		public ExternalAccountTypeConstants[] newArray(int size) {
			return new ExternalAccountTypeConstants[size];
		}
	};

	/**
	 * Zero-length, so the arraycopy in the copy constructor moves nothing and the Parcel carries
	 * only an empty array.
	 */
	private boolean[] fieldIsSet = new boolean[0];
	private List<UnknownField> unknownFields;

	@SuppressWarnings("WeakerAccess")
	public ExternalAccountTypeConstants() {
		super();
	}

	/**
	 * Reads back only the flag array that writeToParcel wrote; reads must stay in the same order
	 * as the writes.
	 */
	private ExternalAccountTypeConstants(Parcel in) {
		ClassLoader cl = ExternalAccountTypeConstants.class.getClassLoader();
		fieldIsSet = (boolean[]) in.readValue(cl);

	}

	/**
	 * Each unknown field is copied through its own copy constructor into a new list, so the copy's
	 * list can grow without affecting the source; a null list stays null.
	 */
	public ExternalAccountTypeConstants(ExternalAccountTypeConstants that) {
		System.arraycopy(that.fieldIsSet, 0, fieldIsSet, 0, fieldIsSet.length);

		if (that.unknownFields != null) {
			unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.unknownFields) {
				unknownFields.add(new UnknownField(uf));
			}
		}

	}

	/**
	 * Same as constructing a blank instance and calling read; it throws if the stream does not
	 * start with a struct.
	 */
	public ExternalAccountTypeConstants(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}

	public static ExternalAccountTypeConstants init() {
		return new ExternalAccountTypeConstants();
	}

	public RidlValue ridlCopy() {
		return new ExternalAccountTypeConstants(this);
	}

	public ExternalAccountTypeConstants copy() {
		return new ExternalAccountTypeConstants(this);
	}

	/**
	 * Returns the live list, or null when read has met no tags.
	 */
	public List<UnknownField> unknownFields() {
		return unknownFields;
	}

	@Override
	public String ridlNamespace() {
		return "user";
	}

	@Override
	public String ridlShortTypeName() {
		return "ExternalAccountTypeConstants";
	}

	@Override
	public String ridlTypeName() {
		return "user.ExternalAccountTypeConstants";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(fieldIsSet);

	}

	// ====================
	// Fields and methods
	// ====================

	// static const String: facebook
	public static final String FACEBOOK = "facebook";

	// static const String: twitter
	public static final String TWITTER = "twitter";

	// static const String: google
	public static final String GOOGLE = "google";

	// static const String: yahoo
	public static final String YAHOO = "yahoo";

	// static const String: foursquare
	public static final String FOURSQUARE = "foursquare";

    /**
     * Supplies blank instances to the RIDL library; ridlFactory returns a new factory on each
     * call.
     */
    private static class Factory implements RidlValueFactory<ExternalAccountTypeConstants> {
        @Override
        public ExternalAccountTypeConstants getValue() throws RidlProtocolException {
            return new ExternalAccountTypeConstants();
        }
    }

    public static RidlValueFactory<ExternalAccountTypeConstants> ridlFactory() {
        return new Factory();
    }

	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		// The opening struct mark is required and is consumed before tags are read.
		if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'ExternalAccountTypeConstants'");
		reader.consume();

		for (;;) {
			if (reader.isStructEnd()) break;
			if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'ExternalAccountTypeConstants'");
			RidlTag tag = reader.getTag();
			// this type has no fields, so every tag is kept as an unknown field
			if (unknownFields == null) {
				unknownFields = new ArrayList<UnknownField>();
			}
			unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
		}

		// Consumes the struct end that stopped the loop.
		reader.consume(); // struct-end

		validate();
	}

	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		// Everything read comes back out here between the struct marks, in arrival order; with no
		// unknown fields the output is an empty struct.
		if (unknownFields != null) {
			for (UnknownField field : unknownFields) {
				field.write(writer);
			}
		}
		writer.writeStructEnd();
	}

	/**
	 * Called at the end of read and the start of write; its empty body accepts every state.
	 */
	public void validate() throws RidlProtocolException {
	}
}
