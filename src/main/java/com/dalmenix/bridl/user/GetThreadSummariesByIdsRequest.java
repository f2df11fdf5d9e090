/*
 * Holds one optional list of string ids and moves it between three forms: the Ridl protocol stream
 * through read and write, an Android Parcel, and copies of itself. A one-slot boolean array
 * records whether ids is set, and setIds, fieldUnsetIds and read keep it in step with mIds. write
 * emits the list only when both the reference and the flag say it is present. Tags that match no
 * field, which includes every tag carrying a numeric id, are kept as unknown fields and written
 * back after the known field.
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

public class GetThreadSummariesByIdsRequest extends RidlValueBase implements Parcelable {

   public GetThreadSummariesByIdsRequest() {
   }

   public static GetThreadSummariesByIdsRequest init() {
      return new GetThreadSummariesByIdsRequest();
   }

   @Override
   public RidlValue ridlCopy() {
      // Uses the same copy constructor as copy(), but is typed as RidlValue for callers that only
      // know the base type.
      return new GetThreadSummariesByIdsRequest(this);
   }

   public GetThreadSummariesByIdsRequest copy() {
      return new GetThreadSummariesByIdsRequest(this);
   }

   public List<UnknownField> unknownFields() {
      return $unknownFields;
   }

   public String ridlNamespace() {
      return "user";
   }

   public String ridlShortTypeName() {
      return "GetThreadSummariesByIdsRequest";
   }

   public String ridlTypeName() {
      return "user.GetThreadSummariesByIdsRequest";
   }

   /**
    * Android uses this to rebuild instances from a Parcel, and createFromParcel delegates to the
    * private Parcel constructor.
    */
   public static final Parcelable.Creator<GetThreadSummariesByIdsRequest> CREATOR = new Parcelable.Creator<GetThreadSummariesByIdsRequest>() {
      public GetThreadSummariesByIdsRequest createFromParcel(Parcel in) {
         return new GetThreadSummariesByIdsRequest(in);
      }
      public GetThreadSummariesByIdsRequest[] newArray(int size) {
         return new GetThreadSummariesByIdsRequest[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * The order here, flags then mIds, must match the reads in the Parcel constructor.
    * $unknownFields is not written, so an instance rebuilt from a Parcel has none.
    */
   public void writeToParcel(Parcel out, int flags) {
      out.writeValue($fieldIsSet);
      out.writeValue(mIds);
   }

   private GetThreadSummariesByIdsRequest(Parcel in) {
      ClassLoader cl = GetThreadSummariesByIdsRequest.class.getClassLoader();
      // Replaces the default flag array with the parceled one, so each flag comes back exactly as
      // written.
      $fieldIsSet = (boolean[]) in.readValue(cl);
      mIds = (List<String>) in.readValue(cl);
   }

   public GetThreadSummariesByIdsRequest(GetThreadSummariesByIdsRequest that) {
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
      // Each unknown field is duplicated through UnknownField's copy constructor, and a null
      // source list leaves this one null.
      if (that.$unknownFields != null) {
         $unknownFields = new ArrayList();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
      if (that.mIds != null) {
         // Builds a new list that holds the same String references, so adding to or removing from
         // the copy's list leaves the source's list unchanged.
         List<String> tmpList0 = new ArrayList();
         for (String tmpValue0 : that.mIds) {
            tmpList0.add(tmpValue0);
         }
         mIds = tmpList0;
      }
   }

   /**
    * Starts with every flag false and fills the value from the reader; any RidlProtocolException
    * from read escapes the constructor.
    */
   public GetThreadSummariesByIdsRequest(RidlProtocolReader reader) throws RidlProtocolException {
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
      // Dispatches on the first character before the full equals check, and a null or empty name
      // gives -1. For example, "idx" enters the 'i' case, fails equals and also returns -1.
      switch (name == null || name.length() == 0 ? -1 : name.charAt(0)) {
         case 'i': {
            if (name.equals($NAME_IDS)) {
               return $INDEX_IDS;
            }
            break;
         }
      }
      return -1;
   }

   public static RidlValueFactory<GetThreadSummariesByIdsRequest> ridlFactory() {
      return new $Factory();
   }

   /**
    * Passing null also clears the flag, so setIds(null) acts like fieldUnsetIds. The list is
    * stored by reference, not copied.
    */
   public GetThreadSummariesByIdsRequest setIds(List<String> ids) {
      mIds = ids;
      $fieldIsSet[$INDEX_IDS] = mIds != null;
      return this;
   }

   public List<String> getIds() {
      return mIds;
   }

   public void fieldUnsetIds() {
      $fieldIsSet[$INDEX_IDS] = false;
      mIds = null;
   }

   public boolean fieldIsSetIds() {
      return $fieldIsSet[$INDEX_IDS];
   }

   public void read(RidlProtocolReader reader) throws RidlProtocolException {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'GetThreadSummariesByIdsRequest'");
      }
      reader.consume();
      while(!reader.isStructEnd()) {
         if (reader.isTag()) {
            RidlTag tag = reader.getTag();
            // ridlFieldIndex(int) returns -1 for every id, so a tag carrying an id always goes to
            // the unknown-field branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
               case $INDEX_IDS: {
                  if (reader.isListBegin()) {
                     reader.consume();
                     // A negative reported size is raised to 0 because ArrayList rejects a
                     // negative capacity. The size only sizes the list, and the loop itself runs
                     // until the list end.
                     List<String> tmp0 = new ArrayList<>(Math.max(reader.getListSize(), 0));
                     while (!reader.isListEnd()) {
                        // No consume follows getStringValue, so the loop depends on it to advance
                        // the reader. Null elements are dropped: the wire list ["a", null, "b"]
                        // gives a two-element list.
                        if (reader.isString()) {
                           tmp0.add(reader.getStringValue());
                        } else if (reader.isNull()) {
                           reader.consume();
                        } else {
                           throw new RidlProtocolException("expecting string for GetThreadSummariesByIdsRequest.ids");
                        }
                     }
                     // An empty wire list still marks the field set, to an empty list. A null in
                     // place of the whole list leaves the field unset.
                     setIds(tmp0);
                     reader.consume();
                  } else if (reader.isNull()) {
                     reader.consume();
                  } else {
                     throw new RidlProtocolException("expecting list<string> for GetThreadSummariesByIdsRequest.ids");
                  }
                  break;
               }
               default: {
                  if ($unknownFields == null) {
                     $unknownFields = new ArrayList<>();
                  }
                  // RidlAnyValue.readValue takes the whole value, whatever its shape, off the
                  // stream, so the loop resumes at the next tag.
                  $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                  break;
               }
            }
         } else {
            throw new RidlProtocolException("expecting tag for struct 'GetThreadSummariesByIdsRequest'");
         }
      }
      reader.consume();
      validate();
   }

   public void write(RidlProtocolWriter writer) throws RidlProtocolException {
      validate();
      writer.writeStructBegin();
      // If either check fails, the tag is left out entirely rather than being written with a null
      // value.
      if (mIds != null && $fieldIsSet[$INDEX_IDS]) {
         writer.writeTag($NAME_IDS);
         writer.writeListBegin(mIds.size());
         for(String tmp0 : mIds) {
            writer.writeString(tmp0);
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

  public void validate() throws RidlProtocolException {
   }

   /**
    * Holds one flag per field, indexed by the $INDEX constants. The copy constructor copies
    * exactly this array's length.
    */
   private boolean[] $fieldIsSet = new boolean[1];
   private List<UnknownField> $unknownFields;

   private static final int $INDEX_IDS = 0;

   private static final String $NAME_IDS = "ids";

   private List<String> mIds;

   private static class $Factory implements RidlValueFactory<GetThreadSummariesByIdsRequest> {

      public GetThreadSummariesByIdsRequest getValue() throws RidlProtocolException {
         return new GetThreadSummariesByIdsRequest();
      }
   }
}
