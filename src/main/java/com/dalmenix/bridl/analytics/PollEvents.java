/*
 * Defines an analytics value that names poll events and, as a serializable struct, declares no
 * fields. Every tagged field found while reading is stored as an UnknownField, and writing
 * reproduces those fields in their original order between struct begin and end markers. The copy
 * constructor rebuilds the unknown-field list, and parceling stores only the field-presence array.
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

public class PollEvents extends RidlValueBase implements Parcelable
{
   /**
    * Event names are this prefix plus a dot and a suffix; for example "poll" + ".rating.stars"
    * gives RATING_STARS.
    */
   public static final String CATEGORY = "poll";
   public static final String POLL_VIEW_RESULTS = "poll.view.results";
   public static final String VOTED = "poll.voted";
   public static final String VOTE_CHANGED = "poll.vote.changed";
   public static final String RATING_CHANGED = "poll.rating.changed";
   public static final String RATING_STARS = "poll.rating.stars";
   public static final String RATING_THUMBS = "poll.rating.thumbs";


   /**
    * Android uses this creator to rebuild values from a parcel through the private Parcel
    * constructor.
    */
   public static final Parcelable.Creator<PollEvents> CREATOR = new Parcelable.Creator<PollEvents>()
   {
      @Override
      public PollEvents createFromParcel(Parcel in)
      {
         return new PollEvents(in);
      }

      @Override
      public PollEvents[] newArray(int size)
      {
         return new PollEvents[size];
      }
   };


   private boolean[] $fieldIsSet = new boolean[0];
   private List<UnknownField> $unknownFields;

   public PollEvents()
   {
   }

   private PollEvents(Parcel in)
   {
      ClassLoader cl = PollEvents.class.getClassLoader();
      // Reads the single value that writeToParcel wrote; nothing else is taken from the parcel.
      $fieldIsSet = (boolean[]) in.readValue(cl);
   }

   public PollEvents(PollEvents that)
   {
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if (that.$unknownFields != null)
      {
         $unknownFields = new ArrayList<>();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
   }

   public PollEvents(RidlProtocolReader reader) throws RidlProtocolException
   {
      // The reader must be positioned at a struct-begin marker, or read throws before any field is
      // taken.
      this();
      read(reader);
   }

   public static PollEvents init()
   {
      return new PollEvents();
   }

   @Override
   public RidlValue ridlCopy()
   {
      // ridlCopy and copy build the same copy; only the declared return type differs.
      return new PollEvents(this);
   }

   public PollEvents copy()
   {
      return new PollEvents(this);
   }

   public List<UnknownField> unknownFields()
   {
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
      return "PollEvents";
   }

   @Override
   public String ridlTypeName()
   {
      return "analytics.PollEvents";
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

   public static RidlValueFactory<PollEvents> ridlFactory()
   {
      return new $Factory();
   }

   private static class $Factory implements RidlValueFactory<PollEvents>
   {
      @Override
      public PollEvents getValue() throws RidlProtocolException
      {
         return new PollEvents();
      }
   }

   @Override
   public void read(RidlProtocolReader reader) throws RidlProtocolException
   {
      if (!reader.isStructBegin()) {
         // A missing struct-begin marker is rejected before anything is consumed, so the reader is
         // left where it was.
         throw new RidlProtocolException("expecting struct begin for 'PollEvents'");
      }
      reader.consume();

      while (!reader.isStructEnd())
      {
         if (!reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'PollEvents'");
         }
         RidlTag tag = reader.getTag();

         if ($unknownFields == null) {
            $unknownFields = new ArrayList<>();
         }

         // Every tag is stored with its value as an UnknownField, and reading again appends to the
         // existing list instead of replacing it.
         $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
      reader.consume();
      validate();
   }

   @Override
   public void write(RidlProtocolWriter writer) throws RidlProtocolException
   {
      validate();

      writer.writeStructBegin();
      if ($unknownFields != null)
      {
         for (UnknownField field : $unknownFields) {
            field.write(writer);
         }
      }
      // Closes the struct even when $unknownFields is null, so an empty value still writes a begin
      // and end pair.
      writer.writeStructEnd();

   }

   public void validate() throws RidlProtocolException
   {
   }
}
