/*
 * Defines string constants for two parameter keys, "rating" and "thumbs", along with word values
 * that the constant names group under those keys. As a serializable struct it declares no fields:
 * read stores each tagged field as an UnknownField, and write replays them in order inside struct
 * markers. Copies rebuild that list, and parceling moves only the field-presence flags.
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

public class PollParam extends RidlValueBase implements Parcelable
{
   public static final String KEY_RATING = "rating";
   public static final String KEY_THUMBS = "thumbs";
   /**
    * Star counts are spelled as words, so a rating of 3 maps to RATE_THREE_STARS, which is
    * "three".
    */
   public static final String RATE_ONE_STAR = "one";
   public static final String RATE_TWO_STARS = "two";
   public static final String RATE_THREE_STARS = "three";
   public static final String RATE_FOUR_STARS = "four";
   public static final String RATE_FIVE_STARS = "five";
   /**
    * The two values named for the thumbs key.
    */
   public static final String THUMBS_UP = "up";
   public static final String THUMBS_DOWN = "down";


   public static final Parcelable.Creator<PollParam> CREATOR = new Parcelable.Creator<PollParam>()
   {
      @Override
      public PollParam createFromParcel(Parcel in)
      {
         return new PollParam(in);
      }

      @Override
      public PollParam[] newArray(int size)
      {
         return new PollParam[size];
      }
   };


   private boolean[] $fieldIsSet = new boolean[0];
   private List<UnknownField> $unknownFields;

   public PollParam()
   {
   }

   private PollParam(Parcel in)
   {
      ClassLoader cl = PollParam.class.getClassLoader();
      $fieldIsSet = (boolean[]) in.readValue(cl);
   }

   public PollParam(PollParam that)
   {
      // The length argument comes from this new object's empty array, so nothing is copied.
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if (that.$unknownFields != null)
      {
         $unknownFields = new ArrayList<>();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
   }

   public PollParam(RidlProtocolReader reader) throws RidlProtocolException
   {
      this();
      // After this() sets the empty flag array, read consumes the whole struct, including its end
      // marker.
      read(reader);
   }

   public static PollParam init()
   {
      return new PollParam();
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new PollParam(this);
   }

   public PollParam copy()
   {
      return new PollParam(this);
   }

   public List<UnknownField> unknownFields()
   {
      // Null when no tag was read; otherwise the live list that write will emit.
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
      return "PollParam";
   }

   @Override
   public String ridlTypeName()
   {
      return "analytics.PollParam";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      // Only $fieldIsSet is written, and the private Parcel constructor reads back just that
      // value.
      out.writeValue($fieldIsSet);
   }

   public static RidlValueFactory<PollParam> ridlFactory()
   {
      return new $Factory();
   }

   private static class $Factory implements RidlValueFactory<PollParam>
   {
      @Override
      public PollParam getValue() throws RidlProtocolException
      {
         return new PollParam();
      }
   }

   @Override
   public void read(RidlProtocolReader reader) throws RidlProtocolException
   {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'PollParam'");
      }
      reader.consume();

      // Stops at the struct-end marker, which is consumed after the loop so the reader moves on to
      // whatever follows.
      while (!reader.isStructEnd())
      {
         if (!reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'PollParam'");
         }
         RidlTag tag = reader.getTag();

         if ($unknownFields == null) {
            $unknownFields = new ArrayList<>();
         }

         // There is no declared field to match, so every tag and its value are kept, including
         // repeats.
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
      // A null list means nothing was read, and only the begin and end markers are written.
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
