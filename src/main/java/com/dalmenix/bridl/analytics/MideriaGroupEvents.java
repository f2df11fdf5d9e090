/*
 * Defines an analytics value that names group-related events and, as a serializable struct,
 * declares no fields of its own. Parsing keeps every tagged field as an UnknownField in arrival
 * order, and writing emits those same fields back between struct begin and end markers. The copy
 * constructor rebuilds the unknown-field list entry by entry, and the Parcelable support moves
 * only the field-presence flag array.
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

public class MideriaGroupEvents extends RidlValueBase implements Parcelable
{
   /**
    * The category is "group" though the type is MideriaGroupEvents; each name below is this prefix
    * plus a dot, e.g. "group" + ".set.picture".
    */
   public static final String CATEGORY = "group";
   public static final String VIEW_LIST = "group.view.list";
   public static final String MUTE = "group.mute";
   public static final String CREATE = "group.create";
   public static final String CHAT = "group.chat";
   public static final String EDIT = "group.edit";
   public static final String SET_PICTURE = "group.set.picture";
   public static final String LEAVE = "group.leave";
   public static final String ADD_PEOPLE = "group.add.people";
   public static final String VIEW_GROUP = "group.view.group";


   public static final Parcelable.Creator<MideriaGroupEvents> CREATOR = new Parcelable.Creator<MideriaGroupEvents>()
   {
      @Override
      public MideriaGroupEvents createFromParcel(Parcel in)
      {
         return new MideriaGroupEvents(in);
      }

      @Override
      public MideriaGroupEvents[] newArray(int size)
      {
         return new MideriaGroupEvents[size];
      }
   };


   /**
    * One presence flag per declared field; with no declared fields this array has length zero.
    */
   private boolean[] $fieldIsSet = new boolean[0];
   /**
    * Null until the first tag is read; both write and the copy constructor check for null before
    * walking it.
    */
   private List<UnknownField> $unknownFields;

   public MideriaGroupEvents()
   {
   }

   private MideriaGroupEvents(Parcel in)
   {
      ClassLoader cl = MideriaGroupEvents.class.getClassLoader();
      $fieldIsSet = (boolean[]) in.readValue(cl);
   }

   public MideriaGroupEvents(MideriaGroupEvents that)
   {
      // Copies as many flags as this object's zero-length array holds, which is none.
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if (that.$unknownFields != null)
      {
         // The new list is separate from the source list and each entry goes through the
         // UnknownField copy constructor, so changing the list on one copy leaves the other
         // unchanged.
         $unknownFields = new ArrayList<>();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
   }

   public MideriaGroupEvents(RidlProtocolReader reader) throws RidlProtocolException
   {
      // this() runs the field initializers first, so $fieldIsSet is the empty array before read
      // starts filling $unknownFields.
      this();
      read(reader);
   }

   public static MideriaGroupEvents init()
   {
      return new MideriaGroupEvents();
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new MideriaGroupEvents(this);
   }

   public MideriaGroupEvents copy()
   {
      return new MideriaGroupEvents(this);
   }

   public List<UnknownField> unknownFields()
   {
      // Returns the held list itself rather than a copy, so changes made by a caller show up in a
      // later write; it is null if nothing has been read.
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
      return "MideriaGroupEvents";
   }

   @Override
   public String ridlTypeName()
   {
      return "analytics.MideriaGroupEvents";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      // The private Parcel constructor reads back just this array, so whatever is written here
      // must match what that constructor expects.
      out.writeValue($fieldIsSet);
   }

   public static RidlValueFactory<MideriaGroupEvents> ridlFactory()
   {
      return new $Factory();
   }

   private static class $Factory implements RidlValueFactory<MideriaGroupEvents>
   {
      @Override
      public MideriaGroupEvents getValue() throws RidlProtocolException
      {
         return new MideriaGroupEvents();
      }
   }

   @Override
   public void read(RidlProtocolReader reader) throws RidlProtocolException
   {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'MideriaGroupEvents'");
      }
      reader.consume();

      // The loop ends only on the struct-end marker; any token that is neither that nor a tag
      // throws.
      while (!reader.isStructEnd())
      {
         if (!reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'MideriaGroupEvents'");
         }
         RidlTag tag = reader.getTag();

         if ($unknownFields == null) {
            $unknownFields = new ArrayList<>();
         }

         // RidlAnyValue.readValue reads the value that follows the tag, whatever its kind, so
         // fields this type does not know are kept rather than dropped.
         $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
      reader.consume();
      validate();
   }

   @Override
   public void write(RidlProtocolWriter writer) throws RidlProtocolException
   {
      // Validates before the struct-begin marker is written; the empty validate body below never
      // throws.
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
