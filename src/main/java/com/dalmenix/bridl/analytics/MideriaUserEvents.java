/*
 * Defines an analytics value that names user-related events and, as a serializable struct, has no
 * declared fields. read collects every tagged field into a list of UnknownField values, and write
 * sends them back out in the same order inside struct markers. Copies duplicate that list entry by
 * entry, and the parcel form carries only the field-presence flags.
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

public class MideriaUserEvents extends RidlValueBase implements Parcelable
{
   /**
    * Each name below is this prefix plus a dot and a suffix; for example "user" + ".add.to.group"
    * gives ADD_TO_GROUP.
    */
   public static final String CATEGORY = "user";
   public static final String VIEW_LIST = "user.view.list";
   public static final String ADD_FROM_FIND = "user.add.from.find";
   public static final String MUTE = "user.mute";
   public static final String REMEMBER = "user.remember";
   public static final String FORGET = "user.forget";
   public static final String CHAT = "user.chat";
   public static final String VIEW_USER = "user.view.user";
   public static final String ADD_TO_GROUP = "user.add.to.group";


   public static final Parcelable.Creator<MideriaUserEvents> CREATOR = new Parcelable.Creator<MideriaUserEvents>()
   {
      @Override
      public MideriaUserEvents createFromParcel(Parcel in)
      {
         return new MideriaUserEvents(in);
      }

      @Override
      public MideriaUserEvents[] newArray(int size)
      {
         return new MideriaUserEvents[size];
      }
   };


   /**
    * Presence flags for declared fields; there are none, so the array is empty.
    */
   private boolean[] $fieldIsSet = new boolean[0];
   private List<UnknownField> $unknownFields;

   public MideriaUserEvents()
   {
   }

   private MideriaUserEvents(Parcel in)
   {
      ClassLoader cl = MideriaUserEvents.class.getClassLoader();
      // readValue is given this class's loader; the cast expects a boolean[], so a parcel holding
      // any other value type throws ClassCastException.
      $fieldIsSet = (boolean[]) in.readValue(cl);
   }

   public MideriaUserEvents(MideriaUserEvents that)
   {
      // Uses this object's own array length, zero, so nothing is copied.
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if (that.$unknownFields != null)
      {
         $unknownFields = new ArrayList<>();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
   }

   public MideriaUserEvents(RidlProtocolReader reader) throws RidlProtocolException
   {
      this();
      read(reader);
   }

   public static MideriaUserEvents init()
   {
      return new MideriaUserEvents();
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new MideriaUserEvents(this);
   }

   public MideriaUserEvents copy()
   {
      return new MideriaUserEvents(this);
   }

   public List<UnknownField> unknownFields()
   {
      // Hands out the internal list, not a copy, and returns null when no tag has been read.
      return $unknownFields;
   }

   @Override
   public String ridlNamespace()
   {
      return "analytics";
   }

   @Override
   public String ridlShortTypeName()
   {
      return "MideriaUserEvents";
   }

   @Override
   public String ridlTypeName()
   {
      return "analytics.MideriaUserEvents";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      out.writeValue($fieldIsSet);
   }

   public static RidlValueFactory<MideriaUserEvents> ridlFactory()
   {
      // Each call builds a new factory, and getValue returns a new, empty instance that has not
      // been read from any reader.
      return new $Factory();
   }

   private static class $Factory implements RidlValueFactory<MideriaUserEvents>
   {
      @Override
      public MideriaUserEvents getValue() throws RidlProtocolException
      {
         return new MideriaUserEvents();
      }
   }

   @Override
   public void read(RidlProtocolReader reader) throws RidlProtocolException
   {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'MideriaUserEvents'");
      }
      reader.consume();

      // Loops until the struct-end marker; every token in between must be a tag, or read throws.
      while (!reader.isStructEnd())
      {
         if (!reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'MideriaUserEvents'");
         }
         RidlTag tag = reader.getTag();

         if ($unknownFields == null) {
            $unknownFields = new ArrayList<>();
         }

         // The list is created lazily on the first tag, so an empty struct leaves $unknownFields
         // null; duplicate tags are kept in order.
         $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
      reader.consume();
      validate();
   }

   @Override
   public void write(RidlProtocolWriter writer) throws RidlProtocolException
   {
      // validate runs before writing begins; because its body is empty, it never stops a write.
      validate();

      writer.writeStructBegin();
      if ($unknownFields != null)
      {
         for (UnknownField field : $unknownFields) {
            field.write(writer);
         }
      }
      writer.writeStructEnd();

   }

   public void validate() throws RidlProtocolException
   {
   }
}
