/*
 * Holds the optional fields of an image attachment and moves them between a tagged struct stream,
 * Android parcels and deep copies. The fields are three ThumbnailInfo records, an ImageDimension,
 * a drawing URL string, a drawing flag and a Meme. Each field owns one slot in a presence array:
 * setters mark the slot, unset methods clear it, and write emits only marked fields. read walks
 * tags from a reader and maps each name to a slot index. Tags it does not recognise are kept as
 * unknown fields so that write can emit them again after the known ones.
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

public class ImageAttachmentInfo extends RidlValueBase implements Parcelable{

  private ThumbnailInfo mOriginal;
  private ThumbnailInfo mThumbnail;
  private ThumbnailInfo mSmall;
  private ImageDimension mSize;
  private String mDrawingBlobUrl;
  private boolean mHasDrawingInfo;
  private Meme mMeme;
  /**
   * One presence flag per field; its size of 7 matches the seven index constants 0 to 6, and write
   * consults it before emitting each field.
   */
  private boolean[] $fieldIsSet = new boolean[7];

  /**
   * These indexes are only slot positions in the presence array, not wire order; write emits
   * fields in its own fixed order by name.
   */
  static private final int $INDEX_ORIGINAL = 3;
  static private final int $INDEX_THUMBNAIL = 6;
  static private final int $INDEX_SMALL = 5;
  static private final int $INDEX_SIZE = 4;
  static private final int $INDEX_DRAWINGBLOBURL = 0;
  static private final int $INDEX_HASDRAWINGINFO = 1;
  static private final int $INDEX_MEME = 2;

  /**
   * Each name is used both by ridlFieldIndex when reading and by writeTag when writing, so
   * renaming one changes what is accepted and what is produced.
   */
  static private final String $NAME_ORIGINAL = "original";
  static private final String $NAME_THUMBNAIL = "thumbnail";
  static private final String $NAME_SMALL = "small";
  static private final String $NAME_SIZE = "size";
  static private final String $NAME_DRAWINGBLOBURL = "drawingBlobUrl";
  static private final String $NAME_HASDRAWINGINFO = "hasDrawingInfo";
  static private final String $NAME_MEME = "meme";

  public ImageAttachmentInfo() {
  }

  /**
   * The reader must be positioned at a struct begin, otherwise read throws before any field is
   * set.
   */
  public ImageAttachmentInfo(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public ImageAttachmentInfo(ImageAttachmentInfo that) {
    // Presence flags are copied first, all seven, so the copy reports the same set and unset
    // fields as the source.
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

    // Each unknown field is copied individually into a new list; a null list stays null in the
    // copy.
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();

      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }

    // Nested structs are deep-copied through copy(), while the String and the boolean are assigned
    // directly because both are immutable.
    if (that.mOriginal != null) {
      this.mOriginal = that.mOriginal.copy();
    }

    if (that.mThumbnail != null) {
      this.mThumbnail = that.mThumbnail.copy();
    }

    if (that.mSmall != null) {
      this.mSmall = that.mSmall.copy();
    }

    if (that.mSize != null) {
      this.mSize = that.mSize.copy();
    }

    this.mDrawingBlobUrl = that.mDrawingBlobUrl;

    this.mHasDrawingInfo = that.mHasDrawingInfo;

    if (that.mMeme != null) {
      this.mMeme = that.mMeme.copy();
    }
  }

  public static ImageAttachmentInfo init() {
    return new ImageAttachmentInfo();
  }

  @Override
  public RidlValue ridlCopy() {
    // Returns the same deep copy as copy(), typed as the generic value interface.
    return new ImageAttachmentInfo(this);
  }

  public ImageAttachmentInfo copy() {
    return new ImageAttachmentInfo(this);
  }

  /**
   * Null until read meets an unrecognised tag or the copy constructor copies a non-null list;
   * unknownFields() hands out this list itself, or null.
   */
  private List<UnknownField> $unknownFields;

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "ImageAttachmentInfo";
  }

  @Override
  public String ridlTypeName() {
    return "user.ImageAttachmentInfo";
  }

  // Parcelable interface

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The presence array and then the seven fields are written in a fixed order; the Parcel
    // constructor must read them back in exactly this order or its casts fail.
    out.writeValue($fieldIsSet);
    out.writeValue(mOriginal);
    out.writeValue(mThumbnail);
    out.writeValue(mSmall);
    out.writeValue(mSize);
    out.writeValue(mDrawingBlobUrl);
    out.writeValue(mHasDrawingInfo);
    out.writeValue(mMeme);
  }

  private ImageAttachmentInfo(Parcel in) {
    ClassLoader cl = ImageAttachmentInfo.class.getClassLoader();
    // Replaces the initial array with the one carried by the parcel, so the presence flags survive
    // the round trip.
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mOriginal = (ThumbnailInfo) in.readValue(cl);
    mThumbnail = (ThumbnailInfo) in.readValue(cl);
    mSmall = (ThumbnailInfo) in.readValue(cl);
    mSize = (ImageDimension) in.readValue(cl);
    mDrawingBlobUrl = (String) in.readValue(cl);
    // The boolean was written boxed by writeValue, so it is read back as a Boolean and unboxed.
    mHasDrawingInfo = (Boolean) in.readValue(cl);
    mMeme = (Meme) in.readValue(cl);
  }

  /**
   * Android uses CREATOR to rebuild instances from a parcel through the private constructor;
   * newArray only allocates.
   */
  public static final Creator<ImageAttachmentInfo> CREATOR =
    new Creator<ImageAttachmentInfo>() {
      @Override
      public ImageAttachmentInfo createFromParcel(Parcel in) {
        return new ImageAttachmentInfo(in);
      }

      @Override
      public ImageAttachmentInfo[] newArray(int size) {
        return new ImageAttachmentInfo[size];
      }
    };

  /**
   * Switches on the first character so that at most two string comparisons run, e.g. "small"
   * starts with 's', fails the "size" test and returns 5. Null, empty and unmatched names return
   * -1, which read routes to its unknown-field branch.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
      case 'o':
        if (name.equals($NAME_ORIGINAL)) {
          return $INDEX_ORIGINAL;
        }

        return -1;
      case 't':
        if (name.equals($NAME_THUMBNAIL)) {
          return $INDEX_THUMBNAIL;
        }

        return -1;
      case 's':
        if (name.equals($NAME_SIZE)) {
          return $INDEX_SIZE;
        } else if (name.equals($NAME_SMALL)) {
          return $INDEX_SMALL;
        }

        return -1;
      case 'd':
        if (name.equals($NAME_DRAWINGBLOBURL)) {
          return $INDEX_DRAWINGBLOBURL;
        }

        return -1;
      case 'h':
        if (name.equals($NAME_HASDRAWINGINFO)) {
          return $INDEX_HASDRAWINGINFO;
        }

        return -1;
      case 'm':
        if (name.equals($NAME_MEME)) {
          return $INDEX_MEME;
        }

        return -1;
      default: {
        return -1;
      }
    }
  }

  // no field has a numeric id
  private static int ridlFieldIndex(int id) {
    // Every numeric id maps to -1, so any tag carrying an id is always stored as an unknown field.
    return -1;
  }

  /**
   * The factory returns blank instances with no field marked as set.
   */
  private static class $Factory implements RidlValueFactory<ImageAttachmentInfo> {
    @Override
    public ImageAttachmentInfo getValue() throws RidlProtocolException {
      return new ImageAttachmentInfo();
    }
  }

  public static RidlValueFactory<ImageAttachmentInfo> ridlFactory() {
    return new $Factory();
  }

  // fields

  public ImageAttachmentInfo setOriginal(ThumbnailInfo original) {
    // Passing null stores null and clears the presence flag, with the same effect as
    // fieldUnsetOriginal.
    this.mOriginal = original;
    this.$fieldIsSet[$INDEX_ORIGINAL] = this.mOriginal != null;
    return this;
  }

  public ThumbnailInfo getOriginal() {
    return this.mOriginal;
  }

  public void fieldUnsetOriginal() {
    this.$fieldIsSet[$INDEX_ORIGINAL] = false;
    this.mOriginal = null;
  }

  public boolean fieldIsSetOriginal() {
    return this.$fieldIsSet[$INDEX_ORIGINAL];
  }

  public ImageAttachmentInfo setThumbnail(ThumbnailInfo thumbnail) {
    // Like the other object setters, the flag follows whether the new value is non-null.
    this.mThumbnail = thumbnail;
    this.$fieldIsSet[$INDEX_THUMBNAIL] = this.mThumbnail != null;
    return this;
  }

  public ThumbnailInfo getThumbnail() {
    return this.mThumbnail;
  }

  public void fieldUnsetThumbnail() {
    this.$fieldIsSet[$INDEX_THUMBNAIL] = false;
    this.mThumbnail = null;
  }

  public boolean fieldIsSetThumbnail() {
    return this.$fieldIsSet[$INDEX_THUMBNAIL];
  }

  public ImageAttachmentInfo setSmall(ThumbnailInfo small) {
    this.mSmall = small;
    this.$fieldIsSet[$INDEX_SMALL] = this.mSmall != null;
    return this;
  }

  public ThumbnailInfo getSmall() {
    return this.mSmall;
  }

  public void fieldUnsetSmall() {
    this.$fieldIsSet[$INDEX_SMALL] = false;
    this.mSmall = null;
  }

  public boolean fieldIsSetSmall() {
    return this.$fieldIsSet[$INDEX_SMALL];
  }

  public ImageAttachmentInfo setSize(ImageDimension size) {
    this.mSize = size;
    this.$fieldIsSet[$INDEX_SIZE] = this.mSize != null;
    return this;
  }

  public ImageDimension getSize() {
    return this.mSize;
  }

  public void fieldUnsetSize() {
    this.$fieldIsSet[$INDEX_SIZE] = false;
    this.mSize = null;
  }

  public boolean fieldIsSetSize() {
    return this.$fieldIsSet[$INDEX_SIZE];
  }

  public ImageAttachmentInfo setDrawingBlobUrl(String drawingBlobUrl) {
    this.mDrawingBlobUrl = drawingBlobUrl;
    this.$fieldIsSet[$INDEX_DRAWINGBLOBURL] = this.mDrawingBlobUrl != null;
    return this;
  }

  public String getDrawingBlobUrl() {
    return this.mDrawingBlobUrl;
  }

  public void fieldUnsetDrawingBlobUrl() {
    this.$fieldIsSet[$INDEX_DRAWINGBLOBURL] = false;
    this.mDrawingBlobUrl = null;
  }

  public boolean fieldIsSetDrawingBlobUrl() {
    return this.$fieldIsSet[$INDEX_DRAWINGBLOBURL];
  }

  public ImageAttachmentInfo setHasDrawingInfo(boolean hasDrawingInfo) {
    this.mHasDrawingInfo = hasDrawingInfo;
    // A primitive cannot be null, so the flag is set even for false, which write then emits as an
    // explicit false.
    this.$fieldIsSet[$INDEX_HASDRAWINGINFO] = true;
    return this;
  }

  public boolean isHasDrawingInfo() {
    return this.mHasDrawingInfo;
  }

  public void fieldUnsetHasDrawingInfo() {
    this.$fieldIsSet[$INDEX_HASDRAWINGINFO] = false;
    // Clearing restores the default false as well as the flag, so a later isHasDrawingInfo() reads
    // false.
    this.mHasDrawingInfo = false;
  }

  public boolean fieldIsSetHasDrawingInfo() {
    return this.$fieldIsSet[$INDEX_HASDRAWINGINFO];
  }

  /**
   * <p>not all image info will have meme data</p>
   */
  public ImageAttachmentInfo setMeme(Meme meme) {
    this.mMeme = meme;
    this.$fieldIsSet[$INDEX_MEME] = this.mMeme != null;
    return this;
  }

  public Meme getMeme() {
    return this.mMeme;
  }

  public void fieldUnsetMeme() {
    this.$fieldIsSet[$INDEX_MEME] = false;
    this.mMeme = null;
  }

  public boolean fieldIsSetMeme() {
    return this.$fieldIsSet[$INDEX_MEME];
  }

  // object methods 
  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // The current token must open a struct; consume steps past it before the field loop starts.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ImageAttachmentInfo'");
    }

    reader.consume();

    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ImageAttachmentInfo'");
      }

      RidlTag tag = reader.getTag();

      // A tag's numeric id takes precedence over its name when present, and an unmatched result of
      // -1 falls to the default branch.
      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case $INDEX_ORIGINAL: {
          // A nested struct is read into a fresh object and then stored through the setter so its
          // presence flag is set. A null value is consumed and leaves the field unset. Any other
          // token throws and aborts read, leaving the fields already set in place.
          if (reader.isStructBegin()) {
            ThumbnailInfo tmp0 = new ThumbnailInfo();
            tmp0.read(reader);
            setOriginal(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting ThumbnailInfo for ImageAttachmentInfo.original");
          }

          break;
        }
        case $INDEX_THUMBNAIL: {
          if (reader.isStructBegin()) {
            ThumbnailInfo tmp0 = new ThumbnailInfo();
            tmp0.read(reader);
            setThumbnail(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting ThumbnailInfo for ImageAttachmentInfo.thumbnail");
          }

          break;
        }
        case $INDEX_SMALL: {
          if (reader.isStructBegin()) {
            ThumbnailInfo tmp0 = new ThumbnailInfo();
            tmp0.read(reader);
            setSmall(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting ThumbnailInfo for ImageAttachmentInfo.small");
          }

          break;
        }
        case $INDEX_SIZE: {
          if (reader.isStructBegin()) {
            ImageDimension tmp0 = new ImageDimension();
            tmp0.read(reader);
            setSize(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting ImageDimension for ImageAttachmentInfo.size");
          }

          break;
        }
        case $INDEX_DRAWINGBLOBURL: {
          // Only a string token is accepted; a null token leaves the URL and its flag untouched.
          if (reader.isString()) {
            setDrawingBlobUrl(reader.getStringValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting string for ImageAttachmentInfo.drawingBlobUrl");
          }

          break;
        }
        case $INDEX_HASDRAWINGINFO: {
          // A boolean token marks the field set even when its value is false.
          if (reader.isBoolean()) {
            setHasDrawingInfo(reader.getBooleanValue());
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting boolean for ImageAttachmentInfo.hasDrawingInfo");
          }

          break;
        }
        case $INDEX_MEME: {
          if (reader.isStructBegin()) {
            Meme tmp0 = new Meme();
            tmp0.read(reader);
            setMeme(tmp0);
          } else if (reader.isNull()) {
            reader.consume();
          } else {
            throw new RidlProtocolException("expecting Meme for ImageAttachmentInfo.meme");
          }

          break;
        }
        default: {
          if (this.$unknownFields == null) {
            this.$unknownFields = new ArrayList<UnknownField>();
          }

          // The value of an unrecognised field is read generically and kept with its tag, so a
          // later write passes it through unchanged.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
      }
    }

    // consume end struct
    reader.consume();

    // Runs after the closing token is consumed, so the check sees the fully read object.
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Runs before anything is written, so a failed check leaves the writer without a partial
    // struct.
    validate();

    writer.writeStructBegin();

    // Requires both a non-null value and a set flag; the setters keep the two in step.
    if (this.mOriginal != null && this.$fieldIsSet[$INDEX_ORIGINAL]) {
      writer.writeTag($NAME_ORIGINAL);
      mOriginal.write(writer);
    }

    if (this.mThumbnail != null && this.$fieldIsSet[$INDEX_THUMBNAIL]) {
      writer.writeTag($NAME_THUMBNAIL);
      mThumbnail.write(writer);
    }

    if (this.mSmall != null && this.$fieldIsSet[$INDEX_SMALL]) {
      writer.writeTag($NAME_SMALL);
      mSmall.write(writer);
    }

    if (this.mSize != null && this.$fieldIsSet[$INDEX_SIZE]) {
      writer.writeTag($NAME_SIZE);
      mSize.write(writer);
    }

    if (this.mDrawingBlobUrl != null && this.$fieldIsSet[$INDEX_DRAWINGBLOBURL]) {
      writer.writeTag($NAME_DRAWINGBLOBURL);
      writer.writeString(mDrawingBlobUrl);
    }

    // Only the flag is checked here, since a primitive boolean has no null state.
    if (this.$fieldIsSet[$INDEX_HASDRAWINGINFO]) {
      writer.writeTag($NAME_HASDRAWINGINFO);
      writer.writeBoolean(mHasDrawingInfo);
    }

    if (this.mMeme != null && this.$fieldIsSet[$INDEX_MEME]) {
      writer.writeTag($NAME_MEME);
      mMeme.write(writer);
    }

    // Unknown fields always follow the known ones, so output order can differ from the order in
    // which tags were read.
    if (this.$unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }

    // Closes the struct opened above; nested writes have already closed their own structs.
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
  }

}
