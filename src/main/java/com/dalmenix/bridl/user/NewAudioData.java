/*
 * Holds a message carrying one required AttachmentData under the tag "audio" and moves it through
 * the Ridl protocol stream or an Android Parcel. read matches the named tag "audio" and passes a
 * nested struct to a new AttachmentData's own read. Other tags, numbered ones included, are kept
 * as UnknownField entries, which write emits after the audio value. read ends with validate and
 * write starts with it, so audio must be set in both directions. setAudio and fieldUnsetAudio keep
 * the single presence flag in step with the field.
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

public class NewAudioData extends RidlValueBase implements Parcelable
{
	private AttachmentData mAudio;
	/**
	 * Slot 0 records whether audio is set, and it is true only while mAudio is non-null.
	 */
	private boolean[] $fieldIsSet = new boolean[1];
	private List<UnknownField> $unknownFields;
	
	private static final String $NAME_AUDIO = "audio";
	private static final int $INDEX_AUDIO = 0;

	public NewAudioData()
	{
	}

	/**
	 * Must read in the order writeToParcel writes, flags first and then the attachment.
	 */
	private NewAudioData(final Parcel in)
	{
		final ClassLoader loader = NewAudioData.class.getClassLoader();
		$fieldIsSet = (boolean[]) in.readValue(loader);
		mAudio = (AttachmentData) in.readValue(loader);
	}

	public NewAudioData(final NewAudioData that)
	{
		System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
	
		if (that.$unknownFields != null)
		{
			$unknownFields = new ArrayList<UnknownField>();
			for (UnknownField uf : that.$unknownFields)
			{
				$unknownFields.add(new UnknownField(uf));
			}
		}
	
		// Goes through AttachmentData.copy rather than assigning the same reference to the new
		// message.
		if (that.mAudio != null)
			mAudio = (AttachmentData) that.mAudio.copy();
	}
	
	public NewAudioData(final RidlProtocolReader reader) throws RidlProtocolException
	{
		this();
		read(reader);
	}

	public static NewAudioData init()
	{
		return new NewAudioData();
	}

	public RidlValue ridlCopy()
	{
		return new NewAudioData(this);
	}

	public NewAudioData copy()
	{
		return new NewAudioData(this);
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
		return "NewAudioData";
	}

	public String ridlTypeName()
	{
		return "user.NewAudioData";
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeValue($fieldIsSet);
		out.writeValue(mAudio);
	}

	/**
	 * No field has a numeric id, so read sends every id-tagged field into unknown fields.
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
		
		// The first letter narrows the lookup, and only the exact name "audio" returns index 0, so
		// "audios" yields -1.
		switch (name.charAt(0))
		{
			case 'a':
				if (name.equals($NAME_AUDIO))
					return $INDEX_AUDIO;
				break;
		}
		
		// Unknown field index.
		return -1;
	}

	public static RidlValueFactory<NewAudioData> ridlFactory()
	{
		return new $Factory();
	}

	private static class $Factory implements RidlValueFactory<NewAudioData>
	{
		public NewAudioData getValue() throws RidlProtocolException
		{
			return new NewAudioData();
		}
	}

	public static final Parcelable.Creator<NewAudioData> CREATOR = new Parcelable.Creator<NewAudioData>()
	{
		public NewAudioData createFromParcel(final Parcel in)
		{
			return new NewAudioData(in);
		}

		public NewAudioData[] newArray(final int size)
		{
			return new NewAudioData[size];
		}
	};


	public NewAudioData setAudio(final AttachmentData audio)
	{
		mAudio = audio;
		$fieldIsSet[0] = mAudio != null;
		return this;
	}
	
	public AttachmentData getAudio()
	{
		return mAudio;
	}
	
	public void fieldUnsetAudio()
	{
		$fieldIsSet[0] = false;
		mAudio = null;
	}

	public boolean fieldIsSetAudio()
	{
		return $fieldIsSet[0];
	}
	

	public void read(final RidlProtocolReader reader) throws RidlProtocolException
	{
		if (!reader.isStructBegin())
			throw new RidlProtocolException("expecting struct begin for 'NewAudioData'");
		
		reader.consume();
		
		while (!reader.isStructEnd())
		{
			if (!reader.isTag())
			{
				throw new RidlProtocolException("expecting tag for struct 'NewAudioData'");
			}
			
			final RidlTag tag = reader.getTag();
			final int index = tag.hasId() ? ridlFieldIndex(((int)tag.getId())) : ridlFieldIndex(tag.getName());
			switch (index)
			{
				case $INDEX_AUDIO:
					// The struct begin token is not consumed here, so the nested read starts at
					// that token.
					if (reader.isStructBegin())
					{
						final AttachmentData $value = new AttachmentData();
						$value.read(reader);
						// If the audio tag appears twice, the later value replaces the earlier
						// one.
						setAudio($value);
					}
					else if (!reader.isNull())
					{
						throw new RidlProtocolException("expecting AttachmentData for NewAudioData.audio");
					}
					else
					{
						// A null value is consumed and leaves audio unset, which makes the
						// validate call at the end of read throw.
						reader.consume();
					}
					break;
				
				default:
					// skip unknown field.
					if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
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
		
		writer.writeTag($NAME_AUDIO);
		// mAudio is non-null here because validate passed and the flag is only set by setAudio
		// with a non-null value.
		mAudio.write(writer);
		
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
			throw new RidlProtocolException("Required field 'audio' for struct 'NewAudioData' is unset");
	}
}
