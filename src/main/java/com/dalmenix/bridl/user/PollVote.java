/*
 * Holds one poll vote: a choice id, a voter, a voted value and a count. It can be read from and
 * written to a Ridl protocol stream and passed through an Android Parcel. A flag per field in
 * $fieldIsSet records which values are present; setters raise it, the fieldUnset methods clear it,
 * and write() emits optional fields only when flagged. read() maps tags to indexes with
 * ridlFieldIndex, fills fields through the setters, keeps unmatched tags for write() to emit
 * again, and ends with validate(), which requires choiceId. Only voted carries a range, 0 to
 * Long.MAX_VALUE, and the range is checked only when the reader asks for it.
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
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class PollVote extends RidlValueBase implements Parcelable
{
   /**
    * One flag per field, addressed by the $INDEX_ constants; it tells a primitive set to 0 apart
    * from one never set.
    */
   private boolean[] $fieldIsSet;
   private List<UnknownField> $unknownFields;

   private int mChoiceId;
   private DisplayAddress mVoter;
   private long mVoted;
   private int mCount;

   private static final String $NAME_CHOICEID = "choiceId";
   private static final String $NAME_VOTER = "voter";
   private static final String $NAME_VOTED = "voted";
   private static final String $NAME_COUNT = "count";

   /**
    * Positions in $fieldIsSet, not wire order; they must be distinct and smaller than the array
    * length given in the initializer.
    */
   private static final int $INDEX_CHOICEID = 0;
   private static final int $INDEX_VOTER = 3;
   private static final int $INDEX_VOTED = 2;
   private static final int $INDEX_COUNT = 1;

   {
      $fieldIsSet = new boolean[4];
   }

   /**
    * Two names share each first letter, so the equals checks pick between them: "voted" fails the
    * VOTER test and then matches VOTED, while null, "" and other names return -1.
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
               else if($NAME_COUNT.equals(name)) {
                  index = $INDEX_COUNT;
               }
               break;
            case 'v':
               if($NAME_VOTER.equals(name)) {
                  index = $INDEX_VOTER;
               }
               else if($NAME_VOTED.equals(name)) {
                  index = $INDEX_VOTED;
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
    * The initializer has already allocated $fieldIsSet, so the arraycopy has a target; the voter
    * is copied through its copy(), and each unknown field through the UnknownField copy
    * constructor.
    */
   public PollVote(PollVote $value)
   {
      System.arraycopy($value.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

      if($value.$unknownFields != null) {
         $unknownFields = new ArrayList<UnknownField>();
         for(UnknownField $uf: $value.$unknownFields) {
            $unknownFields.add(new UnknownField($uf));
         }
      }

      mChoiceId = $value.mChoiceId;
      if($value.mVoter != null) {
         mVoter = $value.mVoter.copy();
      }
      mVoted = $value.mVoted;
      mCount = $value.mCount;
   }

   public PollVote()
   {
      // count starts at 1 but its flag stays down, so write() leaves count out until setCount or
      // read() sets it.
      mCount = 1;
   }

   public static PollVote init()
   {
      return new PollVote();
   }

   public PollVote(RidlProtocolReader $reader) throws RidlProtocolException
   {
      this();
      read($reader);
   }

   @Override
   public RidlValue ridlCopy()
   {
      return new PollVote(this);
   }

   public PollVote copy()
   {
      return new PollVote(this);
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
      return "PollVote";
   }

   @Override
   public String ridlTypeName()
   {
      return "user.PollVote";
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   /**
    * Reads values in the same order writeToParcel writes them; the (Integer) and (Long) casts
    * unbox them, so the two methods must change together.
    */
   private PollVote(Parcel in)
   {
      ClassLoader loader = PollVote.class.getClassLoader();
      $fieldIsSet = (boolean[])in.readValue(loader);
      mChoiceId = (Integer)in.readValue(loader);
      mVoter = (DisplayAddress)in.readValue(loader);
      mVoted = (Long)in.readValue(loader);
      mCount = (Integer)in.readValue(loader);
   }

   @Override
   public void writeToParcel(Parcel out, int flags)
   {
      out.writeValue($fieldIsSet);
      out.writeValue(mChoiceId);
      out.writeValue(mVoter);
      out.writeValue(mVoted);
      out.writeValue(mCount);
   }

   public static final Parcelable.Creator<PollVote> CREATOR = new Parcelable.Creator<PollVote>() { 
      public PollVote createFromParcel(Parcel in) { return new PollVote(in); } 
      public PollVote[] newArray(int size) { return new PollVote[size]; }
   };

   public static RidlValueFactory<PollVote> ridlFactory()
   {
      return new RidlValueFactory<PollVote>() {
         public PollVote getValue() throws RidlProtocolException { return new PollVote(); }
      };
   }

   public PollVote setChoiceId(int $value)
   {
      mChoiceId = $value;
      $fieldIsSet[$INDEX_CHOICEID] = true;
      return this;
   }

   public int getChoiceId()
   {
      return mChoiceId;
   }

   public void fieldUnsetChoiceId()
   {
      $fieldIsSet[$INDEX_CHOICEID] = false;
      mChoiceId = 0;
   }

   public boolean fieldIsSetChoiceId()
   {
      return $fieldIsSet[$INDEX_CHOICEID];
   }

   public PollVote setVoter(DisplayAddress $value)
   {
      mVoter = $value;
      $fieldIsSet[$INDEX_VOTER] = (mVoter != null);
      return this;
   }

   public DisplayAddress getVoter()
   {
      return mVoter;
   }

   public void fieldUnsetVoter()
   {
      $fieldIsSet[$INDEX_VOTER] = false;
      mVoter = null;
   }

   public boolean fieldIsSetVoter()
   {
      return $fieldIsSet[$INDEX_VOTER];
   }

   public PollVote setVoted(long $value)
   {
      // Passes false, so the range check never runs and the catch is never reached; the result is
      // always this, and setVoted(-5) stores -5.
      PollVote $result = null;
      try {
         $result = setVoted($value, false);
      }
      catch(ConstraintException $ex) {
      }
      return $result;
   }

   private PollVote setVoted(long $value, boolean $doCheckConstraints) throws ConstraintException
   {
      // With checks on, a value outside 0..Long.MAX_VALUE throws before mVoted or its flag change,
      // so the field keeps its earlier state.
      long $min = 0L;
      long $max = Long.MAX_VALUE;
      if($doCheckConstraints) {
         RidlUtil.checkConstraint($value, $min, $max, "voted", "PollVote");
      }
      mVoted = $value;
      $fieldIsSet[$INDEX_VOTED] = true;
      return this;
   }

   public long getVoted()
   {
      return mVoted;
   }

   public void fieldUnsetVoted()
   {
      $fieldIsSet[$INDEX_VOTED] = false;
      mVoted = 0L;
   }

   public boolean fieldIsSetVoted()
   {
      return $fieldIsSet[$INDEX_VOTED];
   }

   public PollVote setCount(int $value)
   {
      mCount = $value;
      $fieldIsSet[$INDEX_COUNT] = true;
      return this;
   }

   public int getCount()
   {
      return mCount;
   }

   public void fieldUnsetCount()
   {
      $fieldIsSet[$INDEX_COUNT] = false;
      mCount = 0;
   }

   public boolean fieldIsSetCount()
   {
      return $fieldIsSet[$INDEX_COUNT];
   }

   public void read(RidlProtocolReader $reader) throws RidlProtocolException
   {
      if(!$reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'PollVote'");
      }
      $reader.consume();

      while(!$reader.isStructEnd()) {
         if(!$reader.isTag()) {
            throw new RidlProtocolException("expecting tag for struct 'PollVote'");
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
                  throw new RidlProtocolException("expecting int for PollVote.choiceId");
               }
               break;
            case $INDEX_VOTER:
               if($reader.isStructBegin()) {
                  DisplayAddress $tmp0 = new DisplayAddress();
                  $tmp0.read($reader);
                  setVoter($tmp0);
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting DisplayAddress for PollVote.voter");
               }
               break;
            case $INDEX_VOTED:
               if($reader.isLong()) {
                  // The reader decides whether the range is checked: with checks on, a voted of -1
                  // throws out of read(); with checks off, -1 is stored.
                  setVoted($reader.getLongValue(), $reader.isConstraintCheck());
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting long for PollVote.voted");
               }
               break;
            case $INDEX_COUNT:
               if($reader.isLong()) {
                  // Same narrowing as choiceId; an explicit count on the wire replaces the default
                  // of 1 and raises the flag.
                  setCount((int)$reader.getLongValue());
               }
               else if($reader.isNull()) {
                  $reader.consume();
               }
               else {
                  throw new RidlProtocolException("expecting int for PollVote.count");
               }
               break;
            default:
               if($unknownFields == null) {
                  $unknownFields = new ArrayList<UnknownField>();
               }
               // The tag is kept with a value read whatever its kind, so write() can emit the
               // field again.
               $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
               break;
         }
      }
      // Consumes the struct end before validate(), so a missing choiceId throws only after the
      // other fields are already assigned.
      $reader.consume();

      validate();
   }

   public void write(RidlProtocolWriter $writer) throws RidlProtocolException
   {
      // Validates before writing anything, so an unset choiceId leaves the writer untouched.
      validate();

      $writer.writeStructBegin();
      // Needs no flag check because validate() has just ensured choiceId is set.
      $writer.writeTag($NAME_CHOICEID);
      $writer.writeLong(mChoiceId);
      if(mVoter != null && $fieldIsSet[$INDEX_VOTER]) {
         $writer.writeTag($NAME_VOTER);
         mVoter.write($writer);
      }
      // Primitive fields depend only on their flags: a voted of 0 set through a setter is written,
      // while the default count of 1 is not.
      if($fieldIsSet[$INDEX_VOTED]) {
         $writer.writeTag($NAME_VOTED);
         $writer.writeLong(mVoted);
      }
      if($fieldIsSet[$INDEX_COUNT]) {
         $writer.writeTag($NAME_COUNT);
         $writer.writeLong(mCount);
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
      // Only choiceId is required; voter, voted and count may be absent.
      if(!$fieldIsSet[$INDEX_CHOICEID]) {
         throw new RidlProtocolException("Required field 'choiceId' for struct 'PollVote' is unset");
      }
   }

}
