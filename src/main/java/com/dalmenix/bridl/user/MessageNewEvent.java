/*
 * Event value holding a new thread message, its thread summary, a list of tag details and two
 * notification flags, moved either through an Android Parcel or through the ridl reader and writer
 * protocol. A five-slot boolean array records which fields were explicitly set. read() fills
 * fields by tag name and then calls validate(); write() calls validate() before emitting anything.
 * So the message, summary and tag list must all be set for either direction to succeed. Tags the
 * reader cannot map are kept as unknown fields and written back after the known ones.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class MessageNewEvent extends RidlValueBase implements Parcelable
{
  /**
   * Set flags indexed by the $INDEX_ constants. Object fields count as set only when their setter
   * receives a non-null value; boolean fields count as set whenever their setter is called.
   */
  private boolean[] $fieldIsSet;
  private ThreadMessage mThreadMessage;
  private ThreadSummary mThreadSummary;
  private java.util.List<TagInfo> mTagsInfo;
  private boolean mNotify;
  private boolean mSound;
  /**
   * Fields read with a tag that maps to no index; this stays null until the first such field
   * arrives, and the copy constructor copies each entry.
   */
  private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;
  /**
   * Indexes into $fieldIsSet. The $NAME_ strings beside them are the tag names that write() emits
   * and that ridlFieldIndex(String) maps back to these indexes.
   */
  private static final int $INDEX_NOTIFY = 0;
  private static final String $NAME_NOTIFY = "notify";
  private static final int $INDEX_SOUND = 1;
  private static final String $NAME_SOUND = "sound";
  private static final int $INDEX_TAGSINFO = 2;
  private static final String $NAME_TAGSINFO = "tagsInfo";
  private static final int $INDEX_THREADMESSAGE = 3;
  private static final String $NAME_THREADMESSAGE = "threadMessage";
  private static final int $INDEX_THREADSUMMARY = 4;
  private static final String $NAME_THREADSUMMARY = "threadSummary";
  
  
  /**
   * Describe the kinds of special objects contained in this Parcelable's
   * marshaled representation.
   *
   * @return a bitmask indicating the set of special object types marshaled
   * by this Parcelable object instance. The returned value is zero by default.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Flatten this object in to a Parcel.
   */
  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // The order of these six writes must match the reads in the Parcel constructor; writeValue
    // boxes the two booleans, and the constructor unboxes them again.
    out.writeValue(
      $fieldIsSet
    );
    out.writeValue(
      mThreadMessage
    );
    out.writeValue(
      mThreadSummary
    );
    out.writeValue(
      mTagsInfo
    );
    out.writeValue(
      mNotify
    );
    out.writeValue(
      mSound
    );
  }
  
  public static final Parcelable.Creator<MessageNewEvent> CREATOR = new Parcelable.Creator<MessageNewEvent>() {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     *
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public MessageNewEvent createFromParcel(Parcel source)
    {
      return new MessageNewEvent(
        source
      );
    }
    
    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     *
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public MessageNewEvent[] newArray(int size)
    {
      return new MessageNewEvent[size];
    }
  };
  
  /**
   * Restores the values in the exact order writeToParcel wrote them, passing this class's loader
   * to every readValue call.
   */
  private MessageNewEvent(Parcel in)
  {
    $fieldIsSet = new boolean[5];
    ClassLoader cl = MessageNewEvent.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(
      cl
    );
    mThreadMessage = (ThreadMessage) in.readValue(
      cl
    );
    mThreadSummary = (ThreadSummary) in.readValue(
      cl
    );
    mTagsInfo = (java.util.List) in.readValue(
      cl
    );
    mNotify = (Boolean) in.readValue(
      cl
    );
    mSound = (Boolean) in.readValue(
      cl
    );
  }
  
  /**
   * Notify and sound start true, but their set flags stay false, so write() leaves them out until
   * a setter or read() marks them. The three required fields start null and unset, so validate()
   * fails on a fresh instance.
   */
  public MessageNewEvent()
  {
    $fieldIsSet = new boolean[5];
    // initialize fields with default values
    {
      mNotify = (true);
      mSound = (true);
    }
  }
  
  public static MessageNewEvent init()
  {
    return new MessageNewEvent();
  }
  
  /**
   * copy constructor
   */
  public MessageNewEvent(MessageNewEvent that)
  {
    // The set flags are copied element by element, each unknown field is duplicated, and nested
    // values are copied through their own copy(), so the new instance shares no list with the
    // source.
    $fieldIsSet = new boolean[5];
    // copy isset fields
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    // copy unknown fields
    {
      if (that.$unknownFields != null)
      {
        $unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        for (com.dalmenix.ridl.UnknownField tmpValue0 : that.$unknownFields)
        {
          $unknownFields.add(new com.dalmenix.ridl.UnknownField(
            tmpValue0
          ));
        }
      }
    }
    // copy value of fields
    {
      if (that.mThreadMessage != null)
      {
        mThreadMessage = that.mThreadMessage.copy();
      }
      if (that.mThreadSummary != null)
      {
        mThreadSummary = that.mThreadSummary.copy();
      }
      {
        // A source list of [a, null, b] becomes a new two-element list holding copies of a and b;
        // a null list stays null.
        if (that.mTagsInfo != null)
        {
          java.util.List<TagInfo> tmpList0 = new java.util.ArrayList<TagInfo>();
          // null entries are dropped
          for (TagInfo tmpValue0 : that.mTagsInfo)
          {
            if (tmpValue0 != null)
            {
              tmpList0.add(tmpValue0.copy());
            }
          }
          mTagsInfo = tmpList0;
        }
      }
      mNotify = that.mNotify;
      mSound = that.mSound;
    }
  }
  
  /**
   * make a copy
   */
  @Override
  public RidlValue ridlCopy()
  {
    return new MessageNewEvent(
      this
    );
  }
  
  /**
   * make a copy
   */
  public MessageNewEvent copy()
  {
    return new MessageNewEvent(
      this
    );
  }
  
  /**
   * container to store unknown fields.
   *
   * @return list of unknown fields
   */
  public java.util.List<com.dalmenix.ridl.UnknownField> unknownFields()
  {
    return $unknownFields;
  }
  
  @Override
  public String ridlNamespace()
  {
    return "user";
  }
  
  @Override
  public String ridlShortTypeName()
  {
    return "MessageNewEvent";
  }
  
  @Override
  public String ridlTypeName()
  {
    return "user.MessageNewEvent";
  }
  
  /**
   * No numeric id maps to a field, so every id-tagged entry gets -1, and read() stores it as an
   * unknown field.
   */
  private static int ridlFieldIndex(int id)
  {
    switch (id)
    {
      default:
      {
        return -1;
      }
    }
  }
  
  /**
   * Maps a tag name to its $INDEX_ slot; for example "tagsInfo" gives 2. Null or unrecognised
   * names give -1, which read() sends to its default branch.
   */
  private static int ridlFieldIndex(String name)
  {
    if (name == null)
    {
      return -1;
    }
    switch (name)
    {
      case MessageNewEvent.$NAME_NOTIFY:
      {
        return MessageNewEvent.$INDEX_NOTIFY;
      }
      case MessageNewEvent.$NAME_SOUND:
      {
        return MessageNewEvent.$INDEX_SOUND;
      }
      case MessageNewEvent.$NAME_TAGSINFO:
      {
        return MessageNewEvent.$INDEX_TAGSINFO;
      }
      case MessageNewEvent.$NAME_THREADMESSAGE:
      {
        return MessageNewEvent.$INDEX_THREADMESSAGE;
      }
      case MessageNewEvent.$NAME_THREADSUMMARY:
      {
        return MessageNewEvent.$INDEX_THREADSUMMARY;
      }
      default:
      {
        return -1;
      }
    }
  }
  
  // concrete classes
  private static class $Factory implements RidlValueFactory<MessageNewEvent>
  {
    /**
     * Returns a fresh default instance on each call, with notify and sound true and nothing marked
     * set.
     */
    @Override
    public MessageNewEvent getValue() throws RidlProtocolException
    {
      return new MessageNewEvent();
    }
  }
  
  // factory
  public static RidlValueFactory<MessageNewEvent> ridlFactory()
  {
    return new MessageNewEvent.$Factory();
  }
  
  public MessageNewEvent setThreadMessage(ThreadMessage threadMessage)
  {
    mThreadMessage = threadMessage;
    // Passing null clears the set flag, so setThreadMessage(null) leaves the same state as
    // fieldUnsetThreadMessage().
    $fieldIsSet[$INDEX_THREADMESSAGE] = mThreadMessage != null;
    return this;
  }
  
  public ThreadMessage getThreadMessage()
  {
    return mThreadMessage;
  }
  
  public void fieldUnsetThreadMessage()
  {
    $fieldIsSet[$INDEX_THREADMESSAGE] = false;
    mThreadMessage = null;
  }
  
  public boolean fieldIsSetThreadMessage()
  {
    return $fieldIsSet[$INDEX_THREADMESSAGE];
  }
  
  public MessageNewEvent setThreadSummary(ThreadSummary threadSummary)
  {
    mThreadSummary = threadSummary;
    $fieldIsSet[$INDEX_THREADSUMMARY] = mThreadSummary != null;
    return this;
  }
  
  public ThreadSummary getThreadSummary()
  {
    return mThreadSummary;
  }
  
  public void fieldUnsetThreadSummary()
  {
    $fieldIsSet[$INDEX_THREADSUMMARY] = false;
    mThreadSummary = null;
  }
  
  public boolean fieldIsSetThreadSummary()
  {
    return $fieldIsSet[$INDEX_THREADSUMMARY];
  }
  
  public MessageNewEvent setTagsInfo(java.util.List<TagInfo> tagsInfo)
  {
    mTagsInfo = tagsInfo;
    // The caller's list is stored by reference, so the caller's later changes to it show up here;
    // passing null clears the set flag.
    $fieldIsSet[$INDEX_TAGSINFO] = mTagsInfo != null;
    return this;
  }
  
  public java.util.List<TagInfo> getTagsInfo()
  {
    return mTagsInfo;
  }
  
  public void fieldUnsetTagsInfo()
  {
    $fieldIsSet[$INDEX_TAGSINFO] = false;
    mTagsInfo = null;
  }
  
  public boolean fieldIsSetTagsInfo()
  {
    return $fieldIsSet[$INDEX_TAGSINFO];
  }
  
  public MessageNewEvent setNotify(boolean notify)
  {
    mNotify = notify;
    // Any value, false included, marks notify as set, so write() will emit it.
    $fieldIsSet[$INDEX_NOTIFY] = true;
    return this;
  }
  
  public boolean isNotify()
  {
    return mNotify;
  }
  
  public void fieldUnsetNotify()
  {
    $fieldIsSet[$INDEX_NOTIFY] = false;
    // After unsetting, isNotify() returns false rather than the constructor default of true.
    mNotify = false;
  }
  
  public boolean fieldIsSetNotify()
  {
    return $fieldIsSet[$INDEX_NOTIFY];
  }
  
  public MessageNewEvent setSound(boolean sound)
  {
    mSound = sound;
    $fieldIsSet[$INDEX_SOUND] = true;
    return this;
  }
  
  public boolean isSound()
  {
    return mSound;
  }
  
  public void fieldUnsetSound()
  {
    $fieldIsSet[$INDEX_SOUND] = false;
    // Like notify, sound resets to false here, not to the constructor default of true.
    mSound = false;
  }
  
  public boolean fieldIsSetSound()
  {
    return $fieldIsSet[$INDEX_SOUND];
  }
  
  @Override
  public void read(RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
    // Each loop pass handles one tag and its value. A field whose value is null is consumed and
    // left unchanged, so it keeps its prior value and set flag.
    if (!reader.isStructBegin())
      throw new RidlProtocolException(
        "expecting struct begin for 'MessageNewEvent'"
      );
    reader.consume();
    while (!reader.isStructEnd())
    {
      if (!reader.isTag())
        throw new RidlProtocolException(
          "expecting tag for struct 'MessageNewEvent'"
        );
      RidlTag tag = reader.getTag();
      int index;
      // Id-tagged fields resolve through ridlFieldIndex(int), which always yields -1, so only
      // name-tagged fields reach the known cases below.
      if (tag.hasId())
      {
        index = ridlFieldIndex(
          tag.getId()
        );
      }
      else
      {
        index = ridlFieldIndex(
          tag.getName()
        );
      }
      switch (index)
      {
        case MessageNewEvent.$INDEX_NOTIFY:
        {
          if (reader.isBoolean())
          {
            setNotify(
              reader.getBooleanValue()
            );
            break;
          }
          if (reader.isNull())
          {
          
          }
          else
          {
            // Any value that is neither boolean nor null aborts the whole read, with the field
            // name in the message.
            throw new RidlProtocolException(
              "expecting boolean for MessageNewEvent.notify"
            );
          }
          // consume null value
          reader.consume();
          break;
        }
        case MessageNewEvent.$INDEX_SOUND:
        {
          if (reader.isBoolean())
          {
            setSound(
              reader.getBooleanValue()
            );
            break;
          }
          if (reader.isNull())
          {
          
          }
          else
          {
            throw new RidlProtocolException(
              "expecting boolean for MessageNewEvent.sound"
            );
          }
          // consume null value
          reader.consume();
          break;
        }
        case MessageNewEvent.$INDEX_TAGSINFO:
        {
          if (reader.isListBegin())
          {
            // The list-begin marker is consumed first. The list size serves only as an initial
            // capacity and is clamped to 0, because ArrayList rejects a negative capacity.
            reader.consume();
            int size0 = reader.getListSize();
            if (size0 < 0)
            {
              size0 = 0;
            }
            java.util.List<TagInfo> tmp0 = new java.util.ArrayList<TagInfo>(
              size0
            );
            // Elements are read until the list-end marker. Each struct becomes a TagInfo, null
            // elements are consumed and skipped, and anything else throws; for example struct,
            // null, struct yields a two-element list.
            while (!reader.isListEnd())
            {
              if (reader.isStructBegin())
              {
                TagInfo tmp1 = new TagInfo();
                tmp1.read(
                  reader
                );
                tmp0.add(
                  tmp1
                );
                continue;
              }
              if (reader.isNull())
              {
              
              }
              else
              {
                throw new RidlProtocolException(
                  "expecting TagInfo for MessageNewEvent.tagsInfo"
                );
              }
              // consume null value
              reader.consume();
            }
            setTagsInfo(
              tmp0
            );
            // Consumes the list-end marker that stopped the loop above.
            reader.consume();
            break;
          }
          if (reader.isNull())
          {
          
          }
          else
          {
            throw new RidlProtocolException(
              "expecting list<TagInfo> for MessageNewEvent.tagsInfo"
            );
          }
          // consume null value
          reader.consume();
          break;
        }
        case MessageNewEvent.$INDEX_THREADMESSAGE:
        {
          if (reader.isStructBegin())
          {
            // The nested value parses its own struct from the reader. It is then stored through
            // the setter, which marks the field set.
            ThreadMessage tmp0 = new ThreadMessage();
            tmp0.read(
              reader
            );
            setThreadMessage(
              tmp0
            );
            break;
          }
          if (reader.isNull())
          {
          
          }
          else
          {
            throw new RidlProtocolException(
              "expecting ThreadMessage for MessageNewEvent.threadMessage"
            );
          }
          // consume null value
          reader.consume();
          break;
        }
        case MessageNewEvent.$INDEX_THREADSUMMARY:
        {
          if (reader.isStructBegin())
          {
            ThreadSummary tmp0 = new ThreadSummary();
            tmp0.read(
              reader
            );
            setThreadSummary(
              tmp0
            );
            break;
          }
          if (reader.isNull())
          {
          
          }
          else
          {
            throw new RidlProtocolException(
              "expecting ThreadSummary for MessageNewEvent.threadSummary"
            );
          }
          // consume null value
          reader.consume();
          break;
        }
        default:
        {
          // Unmapped tags keep both the tag and its value, and write() emits them after the known
          // fields, so they survive a read followed by a write.
          if ($unknownFields == null)
          {
            $unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
          }
          $unknownFields.add(new com.dalmenix.ridl.UnknownField(
            tag,
            RidlAnyValue.readValue(
              reader
            )
          ));
          break;
        }
      }
    }
    // Consumes the struct-end marker. validate() then throws if the message, summary or tag list
    // never arrived or arrived only as null.
    reader.consume();
    validate();
  }
  
  @Override
  public void write(RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
    // Validation runs before any output, so a missing required field throws before the struct
    // begin is written instead of leaving a partial struct.
    validate();
    writer.writeStructBegin();
    // field threadMessage
    {
      // The three required fields are always written by name, so a reader of this output resolves
      // them through ridlFieldIndex(String).
      writer.writeTag(
        $NAME_THREADMESSAGE
      );
      mThreadMessage.write(
        writer
      );
    }
    // field threadSummary
    {
      writer.writeTag(
        $NAME_THREADSUMMARY
      );
      mThreadSummary.write(
        writer
      );
    }
    // field tagsInfo
    {
      writer.writeTag(
        $NAME_TAGSINFO
      );
      // The list size is written ahead of its elements; an empty list writes a size of 0 and no
      // elements.
      writer.writeListBegin(
        mTagsInfo.size()
      );
      for (TagInfo tmp0 : mTagsInfo)
      {
        tmp0.write(
          writer
        );
      }
      writer.writeListEnd();
    }
    // field notify
    if ($fieldIsSet[$INDEX_NOTIFY] == true)
    {
      // Reached only when notify was marked set, so a default-constructed instance writes neither
      // notify nor sound.
      writer.writeTag(
        $NAME_NOTIFY
      );
      writer.writeBoolean(
        mNotify
      );
    }
    // field sound
    if ($fieldIsSet[$INDEX_SOUND] == true)
    {
      writer.writeTag(
        $NAME_SOUND
      );
      writer.writeBoolean(
        mSound
      );
    }
    // unknown fields
    if ($unknownFields != null)
    {
      for (com.dalmenix.ridl.UnknownField tmpUnknownField : $unknownFields)
      {
        tmpUnknownField.write(
          writer
        );
      }
    }
    writer.writeStructEnd();
  }
  
  public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
    // Checks only the three object fields; notify and sound are optional and may stay unset.
    if ($fieldIsSet[$INDEX_THREADMESSAGE] == false)
    {
      throw new RidlProtocolException(
        "Required field 'threadMessage' for struct 'MessageNewEvent' is unset"
      );
    }
    if ($fieldIsSet[$INDEX_THREADSUMMARY] == false)
    {
      throw new RidlProtocolException(
        "Required field 'threadSummary' for struct 'MessageNewEvent' is unset"
      );
    }
    if ($fieldIsSet[$INDEX_TAGSINFO] == false)
    {
      throw new RidlProtocolException(
        "Required field 'tagsInfo' for struct 'MessageNewEvent' is unset"
      );
    }
  }
  
}
