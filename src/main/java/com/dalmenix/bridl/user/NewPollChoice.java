/*
 * Holds one poll choice made of optional text, an attachment and a location, and moves it between
 * memory, the RidlProtocolReader and RidlProtocolWriter stream, and Android parcels. Each field
 * has a presence flag in $fieldIsSet, indexed by the $INDEX constants. Setters raise a flag only
 * for a non-null value, and the unset methods clear both the flag and the value. read matches tags
 * by name, stores the three known fields through the setters, and keeps any other tag as an
 * UnknownField that write emits again after the known fields.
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

public class NewPollChoice extends RidlValueBase implements Parcelable {
  private String mText;

  private AttachmentData mAttachment;

  private Geolocation mLocation;

  private List<UnknownField> $unknownFields;

  /**
   * One presence flag per field. Its length of 3 must match the field count, because the copy
   * constructor copies exactly that many entries.
   */
  private boolean[] $fieldIsSet = new boolean[3];

  /**
   * Indexes follow alphabetical field order, not declaration order. read's switch uses the bare
   * numbers 0, 1 and 2, so these constants and those cases must change together.
   */
  private static final int $INDEX_ATTACHMENT = 0;

  private static final int $INDEX_LOCATION = 1;

  private static final int $INDEX_TEXT = 2;

  private static final String $NAME_ATTACHMENT = "attachment";

  private static final String $NAME_LOCATION = "location";

  private static final String $NAME_TEXT = "text";

  public NewPollChoice() {
  }

  public NewPollChoice(NewPollChoice that) {
    // Flags are copied into this object's own array rather than shared, so unsetting a field on
    // the copy leaves the source untouched.
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField field : that.$unknownFields) {
        $unknownFields.add(new UnknownField(field));
      }
    }

    // Strings are immutable, so the text can be shared, while attachment and location get their
    // own copies.
    mText = that.mText;
    if (that.mAttachment != null) {
      mAttachment = that.mAttachment.copy();
    }

    if (that.mLocation != null) {
      mLocation = that.mLocation.copy();
    }

  }

  /**
   * Starts from an empty value and fills it from the reader, throwing if the reader is not
   * positioned at a well-formed struct.
   */
  public NewPollChoice(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static NewPollChoice init() {
    return new NewPollChoice();
  }

  public RidlValue ridlCopy() {
    return new NewPollChoice(this);
  }

  public NewPollChoice copy() {
    return new NewPollChoice(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NewPollChoice";
  }

  public String ridlTypeName() {
    return "user.NewPollChoice";
  }

  public int describeContents() {
    return 0;
  }

  private NewPollChoice(Parcel in) {
    ClassLoader loader = NewPollChoice.class.getClassLoader();

    // The read order must mirror writeToParcel exactly: flags, then text, attachment and location.
    $fieldIsSet = (boolean[]) in.readValue(loader);
    mText = (String) in.readValue(loader);
    mAttachment = (AttachmentData) in.readValue(loader);
    mLocation = (Geolocation) in.readValue(loader);

  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mText);
    out.writeValue(mAttachment);
    out.writeValue(mLocation);

  }

  public static final Parcelable.Creator<NewPollChoice> CREATOR = new Parcelable.Creator<NewPollChoice>() {
    public NewPollChoice createFromParcel(Parcel in) {
      return new NewPollChoice(in);
    }

    public NewPollChoice[] newArray(int size) {
      return new NewPollChoice[size];
    }
  };

  // Fields carry no numeric ids, so id tags never match a known field
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Dispatches on the first letter before a full compare. For example, "label" reaches the 'l'
   * case, fails equals("location") and falls through to -1, just like a null or empty name.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
      case 'a':
        if (name.equals($NAME_ATTACHMENT)) {
          return $INDEX_ATTACHMENT;
        }
        break;
      case 'l':
        if (name.equals($NAME_LOCATION)) {
          return $INDEX_LOCATION;
        }
        break;
      case 't':
        if (name.equals($NAME_TEXT)) {
          return $INDEX_TEXT;
        }
        break;
    }
    return -1;
  }

  private static class $Factory implements RidlValueFactory<NewPollChoice> {
    public NewPollChoice getValue() throws RidlProtocolException {
      return new NewPollChoice();
    }
  }

  public static RidlValueFactory<NewPollChoice> ridlFactory() {
    return new $Factory();
  }

  public NewPollChoice setText(String text) {
    mText = text;
    // A null text leaves the flag false, so setText(null) has the same effect as fieldUnsetText.
    $fieldIsSet[$INDEX_TEXT] = mText != null ? true : false;
    return this;
  }

  public String getText() {
    return mText;
  }

  public void fieldUnsetText() {
    $fieldIsSet[$INDEX_TEXT] = false;
    mText = null;
  }

  public boolean fieldIsSetText() {
    return $fieldIsSet[$INDEX_TEXT];
  }

  public NewPollChoice setAttachment(AttachmentData attachment) {
    mAttachment = attachment;
    $fieldIsSet[$INDEX_ATTACHMENT] = mAttachment != null ? true : false;
    return this;
  }

  public AttachmentData getAttachment() {
    return mAttachment;
  }

  public void fieldUnsetAttachment() {
    $fieldIsSet[$INDEX_ATTACHMENT] = false;
    mAttachment = null;
  }

  public boolean fieldIsSetAttachment() {
    return $fieldIsSet[$INDEX_ATTACHMENT];
  }

  public NewPollChoice setLocation(Geolocation location) {
    mLocation = location;
    $fieldIsSet[$INDEX_LOCATION] = mLocation != null ? true : false;
    return this;
  }

  public Geolocation getLocation() {
    return mLocation;
  }

  public void fieldUnsetLocation() {
    $fieldIsSet[$INDEX_LOCATION] = false;
    mLocation = null;
  }

  public boolean fieldIsSetLocation() {
    return $fieldIsSet[$INDEX_LOCATION];
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {

    // The reader must sit on a struct begin. consume advances past each token only after it has
    // been inspected.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'NewPollChoice'");
    }
    reader.consume();

    while (true) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }

      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'NewPollChoice'");
      }

      RidlTag tag = reader.getTag();
      int i;
      if (tag.hasId()) {
        i = ridlFieldIndex(tag.getId());
      } else {
        i = ridlFieldIndex(tag.getName());
      }

      // The cases are the numeric values of the $INDEX constants: 2 is text, 0 is attachment and 1
      // is location. The -1 returned for unmatched tags goes to default.
      switch (i) {
        case 2:
          if (reader.isString()) {
            setText(reader.getStringValue());
          } else if (!reader.isNull()) {
            throw new RidlProtocolException("expecting string for NewPollChoice.text");
          } else {
            // An explicit null is consumed and leaves the field as it was, neither set nor
            // cleared.
            reader.consume();
          }
          break;
        case 0:
          if (reader.isStructBegin()) {
            // The nested struct's own read consumes through its struct end, so the loop resumes at
            // the next tag.
            AttachmentData obj = new AttachmentData();
            obj.read(reader);
            setAttachment(obj);
          } else if (!reader.isNull()) {
            throw new RidlProtocolException("expecting AttachmentData for NewPollChoice.attachment");
          } else {
            reader.consume();
          }
          break;
        case 1:
          if (reader.isStructBegin()) {
            Geolocation obj = new Geolocation();
            obj.read(reader);
            setLocation(obj);
          } else if (!reader.isNull()) {
            throw new RidlProtocolException("expecting Geolocation for NewPollChoice.location");
          } else {
            reader.consume();
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // The tag is kept with its generically read value so the field survives a read and write
          // cycle. Because the list is created lazily, unknownFields returns null when no unknown
          // tag was seen.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();

    // A field is written only when both its value and its flag are present. Output order is always
    // text, attachment, location, then unknown fields, whatever order they were read in.
    if (mText != null && $fieldIsSet[$INDEX_TEXT]) {
      writer.writeTag($NAME_TEXT);
      writer.writeString(mText);
    }
    if (mAttachment != null && $fieldIsSet[$INDEX_ATTACHMENT]) {
      writer.writeTag($NAME_ATTACHMENT);
      mAttachment.write(writer);
    }
    if (mLocation != null && $fieldIsSet[$INDEX_LOCATION]) {
      writer.writeTag($NAME_LOCATION);
      mLocation.write(writer);
    }
    if ($unknownFields != null) {
      for (UnknownField $field : $unknownFields) {
        $field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * No field is required, so validation never throws.
   */
  public void validate() throws RidlProtocolException {
  }
}
