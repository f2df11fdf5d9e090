/*
 * Holds a message with no declared fields, so everything it carries on the wire is whatever tags
 * arrive. read stores every tag it meets as an UnknownField, and write emits them back between
 * struct begin and end in the order they were read. validate has nothing to check, and the Parcel
 * form carries only the empty flag array.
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

public class NetworkMembersNewEvent extends RidlValueBase implements Parcelable
{
	/**
	 * Zero-length because there are no declared fields, so the arraycopy in the copy constructor
	 * copies nothing.
	 */
	private boolean[] $fieldIsSet = new boolean[0];
	private List<UnknownField> $unknownFields;

	public NetworkMembersNewEvent()
	{
	}

	/**
	 * Only the flag array comes back from the parcel, because writeToParcel writes no unknown
	 * fields, so a parcelled copy has none.
	 */
	private NetworkMembersNewEvent(final Parcel in)
	{
		final ClassLoader loader = NetworkMembersNewEvent.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(loader);
	}

	public NetworkMembersNewEvent(final NetworkMembersNewEvent that)
	{
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
	
		// Each UnknownField is copied through its own copy constructor into a new list, so the two
		// objects don't share the list.
		if (that.$unknownFields != null)
		{
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields)
			{
				$unknownFields.add(new UnknownField(uf));
			}
		}
	}
	
	public NetworkMembersNewEvent(final RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	public static NetworkMembersNewEvent init()
	{
		return new NetworkMembersNewEvent();
	}

	public RidlValue ridlCopy()
	{
		return new NetworkMembersNewEvent(this);
	}

	public NetworkMembersNewEvent copy()
	{
		return new NetworkMembersNewEvent(this);
	}

	public List<UnknownField> unknownFields()
	{
		return $unknownFields;
	}
	
	public String ridlNamespace()
	{
		return "user";
	}

	public String ridlShortTypeName()
	{
		return "NetworkMembersNewEvent";
	}

	public String ridlTypeName()
	{
		return "user.NetworkMembersNewEvent";
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeValue($fieldIsSet);
	}

	public static RidlValueFactory<NetworkMembersNewEvent> ridlFactory()
	{
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<NetworkMembersNewEvent>
	{
		public NetworkMembersNewEvent getValue() throws RidlProtocolException
		{
			return new NetworkMembersNewEvent();
		}
	}

	public static final Parcelable.Creator<NetworkMembersNewEvent> CREATOR = new Parcelable.Creator<NetworkMembersNewEvent>()
	{
		public NetworkMembersNewEvent createFromParcel(final Parcel in)
		{
			return new NetworkMembersNewEvent(in);
		}

		public NetworkMembersNewEvent[] newArray(final int size)
		{
			return new NetworkMembersNewEvent[size];
		}
	};


	public void read(final RidlProtocolReader reader) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'NetworkMembersNewEvent'");
		
		reader.consume();
		
		// With no known fields there is no index lookup, so every tag, whether named or numbered,
		// goes to the unknown fields.
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for struct 'NetworkMembersNewEvent'");
			}
			
			final RidlTag tag = reader.getTag();
			
			// skip unknown field.
			if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
			$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
		}
		
		// Consumes the struct end token before validating.
		reader.consume();
		validate();
	}

	public void write(final RidlProtocolWriter writer) throws RidlProtocolException
	{
		// validate checks nothing for this type, so any exception here comes from the writer calls
		// below.
		validate();
		
		writer.writeStructBegin();
		
		// Null means no tag was read, and the struct is then written empty.
		if ($unknownFields != null)
		{
			for (UnknownField uf : $unknownFields)
			{
				uf.write(writer);
			}
		}
		
		writer.writeStructEnd();
	}

	public void validate() throws RidlProtocolException
	{
	}
}
