/*
 * Holds one poll choice as a record that can be read from and written to a Ridl protocol stream
 * and passed through an Android Parcel. Each field has a set-flag in $fieldIsSet, indexed by the
 * $INDEX_ constants. Setters raise the flag, the fieldUnset methods clear it, and write() emits an
 * optional field only when its flag is up. read() maps each incoming tag to an index through
 * ridlFieldIndex and fills fields through the setters. It keeps unrecognised tags in
 * $unknownFields so write() can emit them again, and ends with validate(), which write() also
 * calls first.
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

public class PollChoice extends RidlValueBase implements Parcelable
{
   /**
    * One flag per field, addressed by the $INDEX_ constants; a primitive field reads 0 both when
    * set to 0 and when never set, so only this array tells the two apart.
    */
   private boolean[] $fieldIsSet;
   /**
    * Tags that read() could not match, in arrival order; stays null until the first one appears,
    * and write() emits them after the known fields.
    */
   private List<UnknownField> $unknownFields;

   private int mChoiceId;
   private String mText;
   private Attachment mAttachment;
   private Geolocation mLocation;
   private int mNumVotes;

   private static final String $NAME_CHOICEID = "choiceId";
   private static final String $NAME_TEXT = "text";
   private static final String $NAME_ATTACHMENT = "attachment";
   private static final String $NAME_LOCATION = "location";
   private static final String $NAME_NUMVOTES = "numVotes";

   /**
    * Positions in $fieldIsSet, not wire order; they only need to be distinct and inside the array,
    * so a new field needs a new index and a larger array where the array is allocated.
    */
   private static final int $INDEX_CHOICEID = 1;
   private static final int $INDEX_TEXT = 4;
   private static final int $INDEX_ATTACHMENT = 0;
   private static final int $INDEX_LOCATION = 2;
   private static final int $INDEX_NUMVOTES = 3;

   {
      // Runs before every constructor body, so the copy constructor's arraycopy has a target
      // array; the Parcel constructor then replaces this array with the one it reads.
      $fieldIsSet = new boolean[5];
   }

   /**
    * Switches on the first letter, then compares the whole name, so "count" reaches case 'c' but
    * fails the equals and returns -1, as do null and "".
    */
   private static int ridlFieldIndex(String name)
   {
      int index = -1;
      if((name != null) && (name.length() != 0)) {
         switch(name.charAt(0)) {
            case 'c':
               if($NAME_CHOICEID.equals(name)) {
                  index = $INDEX_CHOICEID;
               }
               break;
            case 't':
               if($NAME_TEXT.equals(name)) {
                  index = $INDEX_TEXT;
               }
               break;
            case 'a':
               if($NAME_ATTACHMENT.equals(name)) {
                  index = $INDEX_ATTACHMENT;
               }
               break;
            case 'l':
               if($NAME_LOCATION.equals(name)) {
                  index = $INDEX_LOCATION;
               }
               break;
            case 'n':
               if($NAME_NUMVOTES.equals(name)) {
                  index = $INDEX_NUMVOTES;
               }
               break;
            default:
         }
      }
      return index;
   }

   /**
    * Returns -1 for every id, so read() stores any tag that carries an id as an unknown field.
    */
   private static int ridlFieldIndex(int id)
   {
      int index = -1;
      return index;
   }

   /**
    * Copies the flags and each unknown field, and copies Attachment and Geolocation through their
    * copy(); the String is shared because it is immutable.
    */
   public PollChoice(PollChoice $value)
   {
      System.arraycopy($value.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if($value.$unknownFields != null) {
         $unknownFields = new ArrayList<UnknownField>();
         for(UnknownField $uf: $value.$unknownFields) {
            $unknownFields.add(new UnknownField($uf));
         }
      }

      mChoiceId = $value.mChoiceId;
      mText = $value.mText;
      if($value.mAttachment != null) {
         mAttachment = $value.mAttachment.copy();
      }
      if($value.mLocation != null) {
         mLocation = $value.mLocation.copy();
      }
      mNumVotes = $value.mNumVotes;
   }

   public PollChoice()
   {
   }

   public static PollChoice init()
   {
      return new PollChoice();
   }

   /**
    * Reads a whole struct, so the reader must stand at struct begin; a missing choiceId makes this
    * constructor throw.
    */
   public PollChoice(RidlProtocolReader $reader) throws RidlProtocolException
   {
      this();
      read($reader);
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new PollChoice(this);
   }

   public PollChoice copy()
   {
      return new PollChoice(this);
   }

   public List<UnknownField> unknownFields()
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
      return "PollChoice";
   }

   @Override
   public String ridlTypeName()
   {
      return "user.PollChoice";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   /**
    * Reads values in exactly the order writeToParcel writes them, and the (Integer) casts unbox
    * them, so reordering either method breaks the other.
    */
   private PollChoice(Parcel in)
   {
      ClassLoader loader = PollChoice.class.getClassLoader();
      $fieldIsSet = (boolean[])in.readValue(loader);
      mChoiceId = (Integer)in.readValue(loader);
      mText = (String)in.readValue(loader);
      mAttachment = (Attachment)in.readValue(loader);
      mLocation = (Geolocation)in.readValue(loader);
      mNumVotes = (Integer)in.readValue(loader);
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      out.writeValue($fieldIsSet);
      out.writeValue(mChoiceId);
      out.writeValue(mText);
      out.writeValue(mAttachment);
      out.writeValue(mLocation);
      out.writeValue(mNumVotes);
   }

   public static final Parcelable.Creator<PollChoice> CREATOR = new Parcelable.Creator<PollChoice>() { 
      public PollChoice createFromParcel(Parcel in) { return new PollChoice(in); } 
      public PollChoice[] newArray(int size) { return new PollChoice[size]; }
   };

   public static RidlValueFactory<PollChoice> ridlFactory()
   {
      return new RidlValueFactory<PollChoice>() {
         public PollChoice getValue() throws RidlProtocolException { return new PollChoice(); }
      };
   }

   /**
    * A primitive setter always raises the flag, so setChoiceId(0) still satisfies validate().
    */
   public PollChoice setChoiceId(int $value)
   {
      mChoiceId = $value;
      $fieldIsSet[$INDEX_CHOICEID] = true;
      return this;
   }

   public int getChoiceId()
   {
      return mChoiceId;
   }

   /**
    * Resets the value to 0, as on a fresh object; after this, validate(), and with it write(),
    * throw until choiceId is set again.
    */
   public void fieldUnsetChoiceId()
   {
      $fieldIsSet[$INDEX_CHOICEID] = false;
      mChoiceId = 0;
   }

   public boolean fieldIsSetChoiceId()
   {
      return $fieldIsSet[$INDEX_CHOICEID];
   }

   /**
    * A null value stores null and lowers the flag, so setText(null) has the same effect as
    * fieldUnsetText().
    */
   public PollChoice setText(String $value)
   {
      mText = $value;
      $fieldIsSet[$INDEX_TEXT] = (mText != null);
      return this;
   }

   public String getText()
   {
      return mText;
   }

   public void fieldUnsetText()
   {
      $fieldIsSet[$INDEX_TEXT] = false;
      mText = null;
   }

   public boolean fieldIsSetText()
   {
      return $fieldIsSet[$INDEX_TEXT];
   }

   public PollChoice setAttachment(Attachment $value)
   {
      mAttachment = $value;
      // Same rule as setText: null lowers the flag, so write() leaves the attachment out.
      $fieldIsSet[$INDEX_ATTACHMENT] = (mAttachment != null);
      return this;
   }

   public Attachment getAttachment()
   {
      return mAttachment;
   }

   public void fieldUnsetAttachment()
   {
      $fieldIsSet[$INDEX_ATTACHMENT] = false;
      mAttachment = null;
   }

   public boolean fieldIsSetAttachment()
   {
      return $fieldIsSet[$INDEX_ATTACHMENT];
   }

   public PollChoice setLocation(Geolocation $value)
   {
      mLocation = $value;
      $fieldIsSet[$INDEX_LOCATION] = (mLocation != null);
      return this;
   }

   public Geolocation getLocation()
   {
      return mLocation;
   }

   public void fieldUnsetLocation()
   {
      $fieldIsSet[$INDEX_LOCATION] = false;
      mLocation = null;
   }

   public boolean fieldIsSetLocation()
   {
      return $fieldIsSet[$INDEX_LOCATION];
   }

   public PollChoice setNumVotes(int $value)
   {
      mNumVotes = $value;
      // A count of 0 still raises the flag, so write() emits it.
      $fieldIsSet[$INDEX_NUMVOTES] = true;
      return this;
   }

   public int getNumVotes()
   {
      return mNumVotes;
   }

   public void fieldUnsetNumVotes()
   {
      $fieldIsSet[$INDEX_NUMVOTES] = false;
      mNumVotes = 0;
   }

   public boolean fieldIsSetNumVotes()
   {
      return $fieldIsSet[$INDEX_NUMVOTES];
   }

   /**
    * Expects the reader at struct begin and handles tags until struct end. A tag seen twice keeps
    * the later value because the setter simply runs again. An explicit null consumes the value and
    * leaves the field as it was, and a value of the wrong kind throws.
    */
   public void read(RidlProtocolReader $reader) throws RidlProtocolException
   {
      if(!$reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'PollChoice'");
      }
      $reader.consume();

      while(!$reader.isStructEnd()) {
         if(!$reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'PollChoice'");
         }

         RidlTag $tag = $reader.getTag();

         int $index;
         if($tag.hasId()) {
            $index = ridlFieldIndex($tag.getId());
         }
         else {
            $index = ridlFieldIndex($tag.getName());
         }
         switch($index) {
            case $INDEX_CHOICEID:
               if($reader.isLong()) {
                  // The (int) narrowing keeps the low 32 bits, so a wire value of 4294967297
                  // becomes 1.
                  setChoiceId((int)$reader.getLongValue());
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting int for PollChoice.choiceId");
               }
               break;
            case $INDEX_TEXT:
               if($reader.isString()) {
                  setText($reader.getStringValue());
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting string for PollChoice.text");
               }
               break;
            case $INDEX_ATTACHMENT:
               if($reader.isStructBegin()) {
                  // Attachment.read continues on the same reader from this struct begin;
                  // setAttachment runs only if that read returns without throwing.
                  Attachment $tmp0 = new Attachment();
                  $tmp0.read($reader);
                  setAttachment($tmp0);
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting Attachment for PollChoice.attachment");
               }
               break;
            case $INDEX_LOCATION:
               if($reader.isStructBegin()) {
                  Geolocation $tmp0 = new Geolocation();
                  $tmp0.read($reader);
                  setLocation($tmp0);
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting Geolocation for PollChoice.location");
               }
               break;
            case $INDEX_NUMVOTES:
               if($reader.isLong()) {
                  setNumVotes((int)$reader.getLongValue());
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting int for PollChoice.numVotes");
               }
               break;
            // RidlAnyValue.readValue takes the value whatever its kind, and the tag is kept beside
            // it, so write() can emit the field again under its original tag.
            default:
               if($unknownFields == null) {
                  $unknownFields = new ArrayList<UnknownField>();
               }
               $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
               break;
         }
      }
      // Consumes the struct end. validate() runs only after the whole struct is read, so a missing
      // choiceId throws after the other fields are already assigned on this object.
      $reader.consume();

      validate();
   }

   public void write(RidlProtocolWriter $writer) throws RidlProtocolException
   {
      // Validates before writing anything, so an unset choiceId leaves the writer untouched rather
      // than holding half a struct.
      validate();

      $writer.writeStructBegin();
      // Needs no flag check because validate() has just ensured choiceId is set.
      $writer.writeTag($NAME_CHOICEID);
      $writer.writeLong(mChoiceId);
      // Written only when the value is non-null and flagged; a field left unset or set to null is
      // left out of the output.
      if(mText != null && $fieldIsSet[$INDEX_TEXT]) {
         $writer.writeTag($NAME_TEXT);
         $writer.writeString(mText);
      }
      if(mAttachment != null && $fieldIsSet[$INDEX_ATTACHMENT]) {
         $writer.writeTag($NAME_ATTACHMENT);
         mAttachment.write($writer);
      }
      if(mLocation != null && $fieldIsSet[$INDEX_LOCATION]) {
         $writer.writeTag($NAME_LOCATION);
         mLocation.write($writer);
      }
      // numVotes is a primitive, so the flag alone decides; a value of 0 set through setNumVotes
      // is still written.
      if($fieldIsSet[$INDEX_NUMVOTES]) {
         $writer.writeTag($NAME_NUMVOTES);
         $writer.writeLong(mNumVotes);
      }
      if($unknownFields != null) {
         for(UnknownField $field: $unknownFields) {
            $field.write($writer);
         }
      }
      $writer.writeStructEnd();
   }

   public void validate() throws RidlProtocolException
   {
      // Only choiceId is required; every other field may be absent.
      if(!$fieldIsSet[$INDEX_CHOICEID]) {
         throw new RidlProtocolException("Required field 'choiceId' for struct 'PollChoice' is unset");
      }
   }

}
