/*
 * Defines an analytics value whose declared content is only the login event name strings below;
 * the serialized struct itself has no declared fields. read keeps every tagged field it meets as
 * an UnknownField, and write replays that list in the same order between struct markers, so a
 * value that is read and then written keeps the fields it was given. Copies rebuild each unknown
 * field, while Android parceling carries only the field-presence flag array.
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

public class LoginEvents extends RidlValueBase implements Parcelable
{
   /**
    * Each event name is this category, a dot and a suffix; for example "login" + ".facebook.ok"
    * gives FACEBOOK_OK.
    */
   public static final String CATEGORY = "login";
   public static final String OK = "login.ok";
   public static final String FAILED = "login.failed";
   public static final String FACEBOOK_OK = "login.facebook.ok";
   public static final String FACEBOOK_FAILED = "login.facebook.failed";


   public static final Parcelable.Creator<LoginEvents> CREATOR = new Parcelable.Creator<LoginEvents>()
   {
      @Override
      public LoginEvents createFromParcel(Parcel in)
      {
         return new LoginEvents(in);
      }

      @Override
      public LoginEvents[] newArray(int size)
      {
         return new LoginEvents[size];
      }
   };


   private boolean[] $fieldIsSet = new boolean[0];
   /**
    * Stays null until read meets its first tag, so callers of unknownFields must treat null as
    * having no extra fields.
    */
   private List<UnknownField> $unknownFields;

   public LoginEvents()
   {
   }

   private LoginEvents(Parcel in)
   {
      ClassLoader cl = LoginEvents.class.getClassLoader();
      $fieldIsSet = (boolean[]) in.readValue(cl);
   }

   public LoginEvents(LoginEvents that)
   {
      // The copy length is this new object's own array length, which is zero, so the call copies
      // nothing and the source array's length never matters.
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if (that.$unknownFields != null)
      {
         $unknownFields = new ArrayList<>();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
   }

   public LoginEvents(RidlProtocolReader reader) throws RidlProtocolException
   {
      this();
      read(reader);
   }

   public static LoginEvents init()
   {
      return new LoginEvents();
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new LoginEvents(this);
   }

   public LoginEvents copy()
   {
      return new LoginEvents(this);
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
      return "LoginEvents";
   }

   @Override
   public String ridlTypeName()
   {
      return "analytics.LoginEvents";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      // Only the flag array goes into the parcel, and the private Parcel constructor reads back
      // exactly this one value, so the two must change together.
      out.writeValue($fieldIsSet);
   }

   public static RidlValueFactory<LoginEvents> ridlFactory()
   {
      return new $Factory();
   }

   private static class $Factory implements RidlValueFactory<LoginEvents>
   {
      @Override
      public LoginEvents getValue() throws RidlProtocolException
      {
         return new LoginEvents();
      }
   }

   @Override
   public void read(RidlProtocolReader reader) throws RidlProtocolException
   {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'LoginEvents'");
      }
      reader.consume();

      while (!reader.isStructEnd())
      {
         if (!reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'LoginEvents'");
         }
         RidlTag tag = reader.getTag();

         if ($unknownFields == null) {
            $unknownFields = new ArrayList<>();
         }

         // Because no field is declared, every tag lands here in arrival order; a repeated tag is
         // kept twice, and a second read call appends to the list already held.
         $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
      reader.consume();
      validate();
   }

   @Override
   public void write(RidlProtocolWriter writer) throws RidlProtocolException
   {
      // validate runs before anything is written, so a failing check would leave the writer
      // untouched; its body is empty, so it never throws.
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
