/*
 * Holds a message with one required list of string ids and converts it to and from the Ridl
 * protocol stream and an Android Parcel. read walks a struct's tags, maps the named tag "ids" to
 * the list, and stores every other tag as an UnknownField, including any tag given by numeric id.
 * write emits those stored fields again after the ids list. Both read and write call validate, so
 * a value without ids can be neither parsed nor serialized. The flag array $fieldIsSet records
 * whether ids is present, and setIds and fieldUnsetIds keep it in step with the list.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class NetworkMembersDeletedEvent extends RidlValueBase implements Parcelable
{
	private List<String> mIds;
	/**
	 * One flag per declared field, where slot 0 is ids; setIds and fieldUnsetIds keep it true only
	 * while mIds is non-null.
	 */
	private boolean[] $fieldIsSet = new boolean[1];
	/**
	 * Tags that were read but not matched, in stream order; stays null until the first such tag is
	 * seen.
	 */
	private List<UnknownField> $unknownFields;
	
	private static final String $NAME_IDS = "ids";
	private static final int $INDEX_IDS = 0;

	public NetworkMembersDeletedEvent()
	{
	}

	/**
	 * Reads values in the same order writeToParcel writes them, the flag array first and then the
	 * list; changing one order without the other breaks unparceling.
	 */
	private NetworkMembersDeletedEvent(final Parcel in)
	{
		final ClassLoader loader = NetworkMembersDeletedEvent.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(loader);
		mIds = (List<String>) in.readValue(loader);
	}

	public NetworkMembersDeletedEvent(final NetworkMembersDeletedEvent that)
	{
		// Copies as many flags as this object's one-slot array holds.
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
	
		if (that.$unknownFields != null)
		{
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields)
			{
				$unknownFields.add(new UnknownField(uf));
			}
		}
	
		// Builds a new list so that later edits to either object's list don't reach the other; the
		// strings themselves are shared.
		if (that.mIds != null)
		{
			final List<String> copy = new ArrayList<String>();
			for (String value : that.mIds)
			{
				copy.add(value);
			}
			mIds = copy;
		}
	}
	
	public NetworkMembersDeletedEvent(final RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	public static NetworkMembersDeletedEvent init()
	{
		return new NetworkMembersDeletedEvent();
	}

	public RidlValue ridlCopy()
	{
		return new NetworkMembersDeletedEvent(this);
	}

	public NetworkMembersDeletedEvent copy()
	{
		return new NetworkMembersDeletedEvent(this);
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
		return "NetworkMembersDeletedEvent";
	}

	public String ridlTypeName()
	{
		return "user.NetworkMembersDeletedEvent";
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeValue($fieldIsSet);
		out.writeValue(mIds);
	}

	/**
	 * No field is mapped by numeric id, so read sends every id-tagged field to the default branch
	 * and into unknown fields.
	 */
	private static int ridlFieldIndex(final int id)
	{
		// Unknown field index.
		return -1;
	}

	private static int ridlFieldIndex(final String name)
	{
		if (name == null || name.length() == 0)
			return -1;
		
		// Switching on the first letter narrows the equals check: "ids" goes through case 'i' to
		// the exact match and index 0, while "idx" falls through and returns -1.
		switch (name.charAt(0))
		{
			case 'i':
				if (name.equals($NAME_IDS))
					return $INDEX_IDS;
				break;
		}
		
		// Unknown field index.
		return -1;
	}

	public static RidlValueFactory<NetworkMembersDeletedEvent> ridlFactory()
	{
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<NetworkMembersDeletedEvent>
	{
		public NetworkMembersDeletedEvent getValue() throws RidlProtocolException
		{
			return new NetworkMembersDeletedEvent();
		}
	}

	public static final Parcelable.Creator<NetworkMembersDeletedEvent> CREATOR = new Parcelable.Creator<NetworkMembersDeletedEvent>()
	{
		public NetworkMembersDeletedEvent createFromParcel(final Parcel in)
		{
			return new NetworkMembersDeletedEvent(in);
		}

		public NetworkMembersDeletedEvent[] newArray(final int size)
		{
			return new NetworkMembersDeletedEvent[size];
		}
	};


	public NetworkMembersDeletedEvent setIds(final List<String> ids)
	{
		mIds = ids;
		$fieldIsSet[0] = mIds != null;
		return this;
	}
	
	public List<String> getIds()
	{
		return mIds;
	}
	
	public void fieldUnsetIds()
	{
		$fieldIsSet[0] = false;
		mIds = null;
	}

	public boolean fieldIsSetIds()
	{
		return $fieldIsSet[0];
	}
	

	public void read(final RidlProtocolReader reader) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'NetworkMembersDeletedEvent'");
		
		reader.consume();
		
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for struct 'NetworkMembersDeletedEvent'");
			}
			
			final RidlTag tag = reader.getTag();
			final int index = tag.hasId() ? ridlFieldIndex(((int)tag.getId())) : ridlFieldIndex(tag.getName());
			switch (index)
			{
				case $INDEX_IDS:
					if (reader.isListBegin())
					{
						reader.consume();
						
						final int size = reader.getListSize();
						// The announced size is used only as a capacity hint, and a negative size
						// is clamped to zero.
						final List<String> $value = new ArrayList<String>(size > 0 ? size : 0);
						while (!reader.isListEnd())
						{
							if (reader.isString())
							{
								// When the reader asks for constraint checks, each string goes
								// through RidlUtil.checkConstraint, together with the field and
								// type names, before it is added.
								if (reader.isConstraintCheck())
								{
									$value.add(RidlUtil.checkConstraint(reader.getStringValue(), 32L, 32L, $NAME_IDS, "NetworkMembersDeletedEvent"));
								}
								else
								{
									$value.add(reader.getStringValue());
								}
							}
							else if (!reader.isNull())
							{
								throw new RidlProtocolException("expecting string for NetworkMembersDeletedEvent.ids");
							}
							else
							{
								// Null elements are consumed and dropped, so the list [a, null, b]
								// yields two ids.
								reader.consume();
							}
						}
						
						// If the ids tag appears twice, the later list replaces the earlier one.
						setIds($value);
						
						// Consumes the list end token, which the inner loop stopped at without
						// consuming.
						reader.consume();
					}
					else if (!reader.isNull())
					{
						throw new RidlProtocolException("expecting list<string> for NetworkMembersDeletedEvent.ids");
					}
					else
					{
						// An explicit null leaves ids unset, so the validate call at the end of
						// read throws.
						reader.consume();
					}
					break;
				
				default:
					// skip unknown field.
					if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
					// Keeps both the tag and its value so that write can emit them again after
					// ids.
					$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
					break;
			}
		}
		
		reader.consume();
		validate();
	}

	public void write(final RidlProtocolWriter writer) throws RidlProtocolException
	{
		validate();
		
		writer.writeStructBegin();
		
		writer.writeTag($NAME_IDS);
		// validate has just checked the flag, and setIds only sets it for a non-null list, so mIds
		// can be dereferenced here.
		writer.writeListBegin(mIds.size());
		for (String id : mIds)
		{
			writer.writeString(id);
		}
		writer.writeListEnd();
		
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
		if (!$fieldIsSet[0])
			throw new RidlProtocolException("Required field 'ids' for struct 'NetworkMembersDeletedEvent' is unset");
	}
}
