/*
 * Holds a required Cursor, an optional string tag and an optional ThreadFilter, and moves them
 * between the Ridl protocol stream, an Android Parcel, and copies of itself. A three-slot flag
 * array, indexed by the $INDEX constants, records which fields are set, and the setters, unsetters
 * and read keep it in step with the references. validate rejects any value whose cursor flag is
 * false. It runs at the end of read and at the start of write, so neither path accepts or produces
 * a struct without a cursor. Unknown tags are stored and echoed back after the known fields.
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

public class GetThreadSummariesRequest extends RidlValueBase implements Parcelable {

   public GetThreadSummariesRequest() {
   }

   public static GetThreadSummariesRequest init() {
      return new GetThreadSummariesRequest();
   }

   @Override
   public RidlValue ridlCopy() {
      // Uses the same copy constructor as copy(), but is typed as RidlValue for base-type callers.
      return new GetThreadSummariesRequest(this);
   }

   public GetThreadSummariesRequest copy() {
      return new GetThreadSummariesRequest(this);
   }

   public List<UnknownField> unknownFields() {
      return $unknownFields;
   }

   public String ridlNamespace() {
      return "user";
   }

   public String ridlShortTypeName() {
      return "GetThreadSummariesRequest";
   }

   public String ridlTypeName() {
      return "user.GetThreadSummariesRequest";
   }

   /**
    * Android uses this to rebuild instances from a Parcel, and createFromParcel delegates to the
    * private Parcel constructor.
    */
   public static final Parcelable.Creator<GetThreadSummariesRequest> CREATOR = new Parcelable.Creator<GetThreadSummariesRequest>() {
      public GetThreadSummariesRequest createFromParcel(Parcel in) {
         return new GetThreadSummariesRequest(in);
      }
      public GetThreadSummariesRequest[] newArray(int size) {
         return new GetThreadSummariesRequest[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * The write order is flags, cursor, tag, then filter, and the Parcel constructor must read in
    * exactly this order. Unknown fields are not parceled.
    */
   public void writeToParcel(Parcel out, int flags) {
      out.writeValue($fieldIsSet);
      out.writeValue(mCursor);
      out.writeValue(mTag);
      out.writeValue(mFilter);
   }

   private GetThreadSummariesRequest(Parcel in) {
      ClassLoader cl = GetThreadSummariesRequest.class.getClassLoader();
      // The parceled flag array replaces the default one, so the flags are restored as written
      // rather than recomputed from the references.
      $fieldIsSet = (boolean[]) in.readValue(cl);
      mCursor = (Cursor) in.readValue(cl);
      mTag = (String) in.readValue(cl);
      mFilter = (ThreadFilter) in.readValue(cl);
   }

   public GetThreadSummariesRequest(GetThreadSummariesRequest that) {
      System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
      if (that.$unknownFields != null) {
         $unknownFields = new ArrayList();
         for (UnknownField uf : that.$unknownFields) {
            $unknownFields.add(new UnknownField(uf));
         }
      }
      // Cursor and filter are copied with their copy() methods instead of sharing the reference. A
      // null source leaves the field null.
      if (that.mCursor != null) {
         mCursor = that.mCursor.copy();
      }
      // The tag String is immutable, so sharing the reference is enough.
      mTag = that.mTag;
      if (that.mFilter != null) {
         mFilter = that.mFilter.copy();
      }
   }

   /**
    * Starts with all three flags false, so a stream without a cursor makes read's final validate
    * throw out of this constructor.
    */
   public GetThreadSummariesRequest(RidlProtocolReader reader) throws RidlProtocolException {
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
      // Picks a branch by first character and then checks the whole name. For example, "tag"
      // returns 2, while "title" enters the 't' case, fails equals and returns -1, becoming an
      // unknown field.
      switch (name == null || name.length() == 0 ? -1 : name.charAt(0)) {
         case 'c': {
            if (name.equals($NAME_CURSOR)) {
               return $INDEX_CURSOR;
            }
            break;
         }
         case 'f': {
            if (name.equals($NAME_FILTER)) {
               return $INDEX_FILTER;
            }
            break;
         }
         case 't': {
            if (name.equals($NAME_TAG)) {
               return $INDEX_TAG;
            }
            break;
         }
      }
      return -1;
   }

   public static RidlValueFactory<GetThreadSummariesRequest> ridlFactory() {
      return new $Factory();
   }

   /**
    * setCursor(null) also clears the flag, which makes the next validate, and so any write, throw.
    */
   public GetThreadSummariesRequest setCursor(Cursor cursor) {
      mCursor = cursor;
      $fieldIsSet[$INDEX_CURSOR] = mCursor != null;
      return this;
   }

   public Cursor getCursor() {
      return mCursor;
   }

   public void fieldUnsetCursor() {
      $fieldIsSet[$INDEX_CURSOR] = false;
      mCursor = null;
   }

   public boolean fieldIsSetCursor() {
      return $fieldIsSet[$INDEX_CURSOR];
   }

   /**
    * A null tag clears its flag, so write omits the tag.
    */
   public GetThreadSummariesRequest setTag(String tag) {
      mTag = tag;
      $fieldIsSet[$INDEX_TAG] = mTag != null;
      return this;
   }

   public String getTag() {
      return mTag;
   }

   public void fieldUnsetTag() {
      $fieldIsSet[$INDEX_TAG] = false;
      mTag = null;
   }

   public boolean fieldIsSetTag() {
      return $fieldIsSet[$INDEX_TAG];
   }

   public GetThreadSummariesRequest setFilter(ThreadFilter filter) {
      mFilter = filter;
      $fieldIsSet[$INDEX_FILTER] = mFilter != null;
      return this;
   }

   public ThreadFilter getFilter() {
      return mFilter;
   }

   public void fieldUnsetFilter() {
      $fieldIsSet[$INDEX_FILTER] = false;
      mFilter = null;
   }

   public boolean fieldIsSetFilter() {
      return $fieldIsSet[$INDEX_FILTER];
   }

   public void read(RidlProtocolReader reader) throws RidlProtocolException {
      if (!reader.isStructBegin()) {
         throw new RidlProtocolException("expecting struct begin for 'GetThreadSummariesRequest'");
      }
      reader.consume();
      while(!reader.isStructEnd()) {
         if (reader.isTag()) {
            RidlTag tag = reader.getTag();
            // Tags with a numeric id resolve to -1 through ridlFieldIndex(int) and are stored as
            // unknown fields.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
               case $INDEX_CURSOR: {
                  // A nested struct is read through Cursor.read and stored with setCursor, which
                  // sets the flag.
                  if (reader.isStructBegin()) {
                     Cursor tmp0 = new Cursor();
                     tmp0.read(reader);
                     setCursor(tmp0);
                  } else if (reader.isNull()) {
                     reader.consume();
                  } else {
                     throw new RidlProtocolException("expecting Cursor for GetThreadSummariesRequest.cursor");
                  }
                  break;
               }
               case $INDEX_FILTER: {
                  if (reader.isStructBegin()) {
                     ThreadFilter tmp0 = new ThreadFilter();
                     tmp0.read(reader);
                     setFilter(tmp0);
                  } else if (reader.isNull()) {
                     reader.consume();
                  } else {
                     throw new RidlProtocolException("expecting ThreadFilter for GetThreadSummariesRequest.filter");
                  }
                  break;
               }
               case $INDEX_TAG: {
                  // getStringValue is relied on to advance the reader, because this branch has no
                  // consume.
                  if (reader.isString()) {
                     setTag(reader.getStringValue());
                  } else if (reader.isNull()) {
                     reader.consume();
                  } else {
                     throw new RidlProtocolException("expecting string for GetThreadSummariesRequest.tag");
                  }
                  break;
               }
               // Any tag that resolves to -1 ends up here, including known names carrying numeric
               // ids.
               default: {
                  if ($unknownFields == null) {
                     $unknownFields = new ArrayList<>();
                  }
                  $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                  break;
               }
            }
         } else {
            throw new RidlProtocolException("expecting tag for struct 'GetThreadSummariesRequest'");
         }
      }
      // Validation runs only after the struct end is consumed. A stream holding only {tag:"x"} is
      // fully read and then rejected because the cursor flag is still false.
      reader.consume();
      validate();
   }

   public void write(RidlProtocolWriter writer) throws RidlProtocolException {
      // Runs before anything is written, so an unset cursor throws without emitting a partial
      // struct.
      validate();
      writer.writeStructBegin();
      // The cursor is written with no presence check, because validate has just confirmed its
      // flag. Fields are written in the order cursor, tag, filter, which differs from the index
      // order.
      writer.writeTag($NAME_CURSOR);
      mCursor.write(writer);
      // Optional fields are written only when both the reference and the flag show them present.
      if (mTag != null && $fieldIsSet[$INDEX_TAG]) {
         writer.writeTag($NAME_TAG);
         writer.writeString(mTag);
      }
      if (mFilter != null && $fieldIsSet[$INDEX_FILTER]) {
         writer.writeTag($NAME_FILTER);
         mFilter.write(writer);
      }
      if ($unknownFields != null) {
         for (UnknownField field : $unknownFields) {
            field.write(writer);
         }
      }
      writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
      // Only the cursor is checked; tag and filter may be unset.
      if (!$fieldIsSet[$INDEX_CURSOR]) {
         throw new RidlProtocolException("Required field 'cursor' for struct 'GetThreadSummariesRequest' is unset");
      }
   }

   /**
    * Holds one flag per field at indices 0 to 2, and the copy constructor copies all three.
    */
   private boolean[] $fieldIsSet = new boolean[3];
   private List<UnknownField> $unknownFields;

   /**
    * These indices are independent of the write and Parcel orders, which both put tag before
    * filter.
    */
   private static final int $INDEX_CURSOR = 0;
   private static final int $INDEX_FILTER = 1;
   private static final int $INDEX_TAG = 2;

   private static final String $NAME_CURSOR = "cursor";
   private static final String $NAME_FILTER = "filter";
   private static final String $NAME_TAG = "tag";

   private Cursor mCursor;
   private String mTag;
   private ThreadFilter mFilter;

   /**
    * Returns an empty instance with no fields set, which fails validate until a cursor is set.
    */
   private static class $Factory implements RidlValueFactory<GetThreadSummariesRequest> {

      public GetThreadSummariesRequest getValue() throws RidlProtocolException {
         return new GetThreadSummariesRequest();
      }
   }
}
