/*
 * Holds six string constants naming thread tags, and otherwise acts as a RIDL struct with no
 * declared fields. Reading takes the struct begin token, turns every tagged value before the
 * struct end into an UnknownField, then consumes the end token. Writing puts those same fields
 * back between a struct begin and a struct end, so any tags read here are written out again. The
 * tag constants are plain compile-time strings and take no part in reading, writing or parcelling.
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

public class ThreadTagConstants extends RidlValueBase implements android.os.Parcelable {
	public static final String TAG_INBOX = "inbox";
	public static final String TAG_ARCHIVE = "archive";
	public static final String TAG_STARRED = "starred";
	public static final String TAG_FOLLOW = "follow";
	public static final String TAG_STREAM = "stream";
	public static final String TAG_SYSTEM = "system";
	
	/**
	 * Length zero because there are no declared fields, so the arraycopy in the copy constructor
	 * moves nothing.
	 */
	@SuppressWarnings("unused")
	private boolean[] $fieldIsSet = new boolean[0];
	/**
	 * Stays null until a read meets a tag; write and the copy constructor both skip it while it is
	 * null.
	 */
	private List<UnknownField> $unknownFields;
	
	public ThreadTagConstants() {
	}
	
	/**
	 * Reads back only the flag array, mirroring writeToParcel; unknown fields are not carried
	 * through a parcel.
	 */
	private ThreadTagConstants(android.os.Parcel in) {
		final ClassLoader cl = ThreadTagConstants.class.getClassLoader();
		$fieldIsSet = (boolean[])in.readValue(cl);
	}
	
	public ThreadTagConstants(
		ThreadTagConstants that) {
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
		
		// Builds a new list with a new UnknownField for each entry, so adding to or removing from
		// one list leaves the other alone.
		if (that.$unknownFields != null) {
			$unknownFields = new ArrayList<UnknownField>();
			
			for (UnknownField uf : that.$unknownFields) {
				$unknownFields.add(new UnknownField(uf));
			}
		}
	}
	
	public ThreadTagConstants(RidlProtocolReader reader) throws RidlProtocolException {
		this();
		read(reader);
	}
	
	public static ThreadTagConstants init() {
		return new ThreadTagConstants();
	}
	
	@Override
	public RidlValue ridlCopy() {
		return new ThreadTagConstants(this);
	}
	
	public ThreadTagConstants copy() {
		return new ThreadTagConstants(this);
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
		return "ThreadTagConstants";
	}
	
	@Override
	public String ridlTypeName() {
		return "user.ThreadTagConstants";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(android.os.Parcel out, int flags) {
		out.writeValue($fieldIsSet);
	}
	
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ThreadTagConstants> CREATOR = new Parcelable.Creator<ThreadTagConstants>()
	{
		public ThreadTagConstants createFromParcel(android.os.Parcel in) {
			return new ThreadTagConstants(in);
		}
		
		public ThreadTagConstants[] newArray(int size) {
			return new ThreadTagConstants[size];
		}
	};
	
	public static RidlValueFactory<ThreadTagConstants> ridlFactory() {
		return new $Factory();
	}
	
	@Override
	public void read(RidlProtocolReader reader) throws RidlProtocolException {
		if (!reader.isStructBegin()) {
			throw new RidlProtocolException("expecting struct begin for 'ThreadTagConstants'");
		}
		// Consumes the struct begin token so the loop starts on the first tag or on the struct
		// end.
		reader.consume();
		
		// Every tag is unknown to this struct, so each one is kept; an empty struct leaves the
		// list null.
		while (!reader.isStructEnd()) {
			if (!reader.isTag()) {
				throw new RidlProtocolException("expecting tag for struct 'ThreadTagConstants'");
			}
			
			RidlTag tag = reader.getTag();
			
			// Store unknown fields so we can serialize them back out.
			if ($unknownFields == null) {
				$unknownFields = new ArrayList<UnknownField>();
			}
			$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
		}
		
		// Consumes the struct end token, leaving the reader on whatever follows this struct.
		reader.consume();
		
		validate();
	}
	
	@Override
	public void write(RidlProtocolWriter writer) throws RidlProtocolException {
		validate();
		writer.writeStructBegin();
		
		if ($unknownFields != null) {
			for (UnknownField field : $unknownFields) {
				field.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}
	
	/**
	 * There are no required fields, so this never throws, though read and write still call it.
	 */
	public void validate() throws RidlProtocolException {
	}
	
	private static class $Factory implements RidlValueFactory<ThreadTagConstants> {
		public ThreadTagConstants getValue() throws RidlProtocolException {
			return new ThreadTagConstants();
		}
	}
}
