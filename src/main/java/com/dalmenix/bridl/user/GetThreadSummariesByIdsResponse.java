/*
 * Holds one optional list of ThreadSummary values and moves it between the Ridl protocol stream,
 * an Android Parcel, and copies of itself. A one-slot flag array tracks whether the list is set,
 * and setThreads, fieldUnsetThreads and read keep it in step with mThreads. Each element is read
 * and written by delegating to ThreadSummary's own read and write, inside list begin and end
 * markers. Tags that match no field are kept as unknown fields and written back after the list, so
 * a read followed by a write keeps them.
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

public class GetThreadSummariesByIdsResponse extends RidlValueBase implements Parcelable {

   public GetThreadSummariesByIdsResponse() {
   }

   public static GetThreadSummariesByIdsResponse init() {
      return new GetThreadSummariesByIdsResponse();
   }

   @Override
   public RidlValue ridlCopy() {
      // Uses the same copy constructor as copy(), but is typed as RidlValue for code that only
      // knows the base type.
      return new GetThreadSummariesByIdsResponse(this);
   }

   public GetThreadSummariesByIdsResponse copy() {
      return new GetThreadSummariesByIdsResponse(this);
   }

   public List<UnknownField> unknownFields() {
      return $unknownFields;
   }

   public String ridlNamespace() {
      return "user";
   }

   public String ridlShortTypeName() {
      return "GetThreadSummariesByIdsResponse";
   }

   public String ridlTypeName() {
      return "user.GetThreadSummariesByIdsResponse";
   }

   /**
    * Android uses this to rebuild instances from a Parcel, and createFromParcel delegates to the
    * private Parcel constructor.
    */
   public static final Parcelable.Creator<GetThreadSummariesByIdsResponse> CREATOR = new Parcelable.Creator<GetThreadSummariesByIdsResponse>() {
      public GetThreadSummariesByIdsResponse createFromParcel(Parcel in) {
         return new GetThreadSummariesByIdsResponse(in);
      }
      public GetThreadSummariesByIdsResponse[] newArray(int size) {
         return new GetThreadSummariesByIdsResponse[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * The order here, flags then mThreads, must match the reads in the Parcel constructor. Unknown
    * fields are not parceled, so a rebuilt instance has none.
    */
   public void writeToParcel(Parcel out, int flags) {
      out.writeValue($fieldIsSet);
      out.writeValue(mThreads);
   }

   private GetThreadSummariesByIdsResponse(Parcel in) {
      ClassLoader cl = GetThreadSummariesByIdsResponse.class.getClassLoader();
      // Replaces the default flag array with the parceled one, so each flag comes back as written.
      $fieldIsSet = (boolean[]) in.readValue(cl);
      mThreads = (List<ThreadSummary>) in.readValue(cl);
   }

   public GetThreadSummariesByIdsResponse(GetThreadSummariesByIdsResponse that) {
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
      // Each unknown field is duplicated through UnknownField's copy constructor, and a null
      // source list stays null.
      if (that.$unknownFields != null) {
         $unknownFields = new ArrayList();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
      if (that.mThreads != null) {
         List<ThreadSummary> tmpList0 = new ArrayList();
         // Each element is copied with its copy() method instead of sharing the reference. Null
         // elements are dropped, so a source list [a, null, b] becomes a two-element copy.
         for (ThreadSummary tmpValue0 : that.mThreads) {
            if (tmpValue0 != null) {
               tmpList0.add(tmpValue0.copy());
            }
         }
         mThreads = tmpList0;
      }
   }

   /**
    * Starts with no flags set and fills the value from the reader; a malformed stream throws out
    * of the constructor.
    */
   public GetThreadSummariesByIdsResponse(RidlProtocolReader reader) throws RidlProtocolException {
      this();
      read(reader);
   }
   // No field is matched by a numeric tag id.
   private static final int ridlFieldIndex(int id) {
      switch (id) {
         default: {
            return -1;
         }
      }
   }

   private static final int ridlFieldIndex(String name) {
      // Dispatches on the first character and then compares the whole name. A null or empty name,
      // or a name such as "title" that fails equals, gives -1 and lands in the unknown-field
      // branch.
      switch (name == null || name.length() == 0 ? -1 : name.charAt(0)) {
         case 't': {
            if (name.equals($NAME_THREADS)) {
               return $INDEX_THREADS;
            }
            break;
         }
      }
      return -1;
   }

   public static RidlValueFactory<GetThreadSummariesByIdsResponse> ridlFactory() {
      return new $Factory();
   }

   /**
    * Passing null also clears the flag, so setThreads(null) acts like fieldUnsetThreads. The list
    * is stored by reference.
    */
   public GetThreadSummariesByIdsResponse setThreads(List<ThreadSummary> threads) {
      mThreads = threads;
      $fieldIsSet[$INDEX_THREADS] = mThreads != null;
      return this;
   }

   public List<ThreadSummary> getThreads() {
      return mThreads;
   }

   public void fieldUnsetThreads() {
      $fieldIsSet[$INDEX_THREADS] = false;
      mThreads = null;
   }

   public boolean fieldIsSetThreads() {
      return $fieldIsSet[$INDEX_THREADS];
   }

   public void read(RidlProtocolReader reader) throws RidlProtocolException {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'GetThreadSummariesByIdsResponse'");
      }
      reader.consume();
      while(!reader.isStructEnd()) {
         if (reader.isTag()) {
            RidlTag tag = reader.getTag();
            // ridlFieldIndex(int) gives -1 for any id, so only a tag named "threads" reaches the
            // threads case.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
               case $INDEX_THREADS: {
                  if (reader.isListBegin()) {
                     reader.consume();
                     // The reported size is clamped at 0 because ArrayList rejects a negative
                     // capacity. Elements are still read until the list end, not counted against
                     // this size.
                     List<ThreadSummary> tmp0 = new ArrayList<>(Math.max(reader.getListSize(), 0));
                     while (!reader.isListEnd()) {
                        // No consume follows here, so the loop relies on ThreadSummary.read to
                        // take the nested struct off the stream before the next element.
                        if (reader.isStructBegin()) {
                           ThreadSummary tmp1 = new ThreadSummary();
                           tmp1.read(reader);
                           tmp0.add(tmp1);
                        } else if (reader.isNull()) {
                           reader.consume();
                        } else {
                           throw new RidlProtocolException("expecting ThreadSummary for GetThreadSummariesByIdsResponse.threads");
                        }
                     }
                     // An empty wire list still marks the field set, to an empty list. A null for
                     // the whole field, handled below, leaves it unset.
                     setThreads(tmp0);
                     reader.consume();
                  } else if (reader.isNull()) {
                     reader.consume();
                  } else {
                     throw new RidlProtocolException("expecting list<ThreadSummary> for GetThreadSummariesByIdsResponse.threads");
                  }
                  break;
               }
               default: {
                  if ($unknownFields == null) {
                     $unknownFields = new ArrayList<>();
                  }
                  // RidlAnyValue.readValue takes the whole unrecognised value off the stream, so
                  // parsing resumes at the next tag.
                  $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                  break;
               }
            }
         } else {
            throw new RidlProtocolException("expecting tag for struct 'GetThreadSummariesByIdsResponse'");
         }
      }
      // Consumes the struct end, so the caller's reader sits just past this struct when validate
      // runs.
      reader.consume();
      validate();
   }

   public void write(RidlProtocolWriter writer) throws RidlProtocolException {
      validate();
      writer.writeStructBegin();
      // The field is written only when both the reference and the flag say it is present;
      // otherwise the tag is omitted.
      if (mThreads != null && $fieldIsSet[$INDEX_THREADS]) {
         writer.writeTag($NAME_THREADS);
         writer.writeListBegin(mThreads.size());
         for(ThreadSummary tmp0 : mThreads) {
            // Each element writes itself as a nested struct, between the list begin and end
            // markers written around the loop.
            tmp0.write(writer);
         }
         writer.writeListEnd();
      }
      if ($unknownFields != null) {
         for (UnknownField field : $unknownFields) {
            field.write(writer);
         }
      }
      writer.writeStructEnd();
  }

  /**
   * This type has no required fields, so validation never fails.
   */
  public void validate() throws RidlProtocolException {
   }

   /**
    * Holds one flag per field, indexed by the $INDEX constants, and the copy constructor copies
    * this many flags.
    */
   private boolean[] $fieldIsSet = new boolean[1];
   private List<UnknownField> $unknownFields;

   private static final int $INDEX_THREADS = 0;

   private static final String $NAME_THREADS = "threads";

   private List<ThreadSummary> mThreads;

   private static class $Factory implements RidlValueFactory<GetThreadSummariesByIdsResponse> {

      public GetThreadSummariesByIdsResponse getValue() throws RidlProtocolException {
         return new GetThreadSummariesByIdsResponse();
      }
   }
}
