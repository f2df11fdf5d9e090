/*
 * Holds one attachment record with six fields and moves it between three forms: the RIDL wire
 * format through read and write, an Android Parcel through writeToParcel and the private Parcel
 * constructor, and in-memory copies through the copy constructor. A parallel $fieldIsSet array,
 * indexed by the $INDEX constants, records which fields carry a value. Setters update it, write
 * consults it for optional fields, and validate requires the blobUrl and contentType entries to be
 * set. Fields the reader cannot map are kept in $unknownFields and written back out, so they
 * survive a read-then-write round trip.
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

public class Attachment extends RidlValueBase implements Parcelable {
  /**
   * The index constants are not in declaration order: blobUrl 0, contentType 1, displayName 2,
   * info 3, length 4, seqNum 5. Together they fill the six slots of $fieldIsSet.
   */
  private static final String $NAME_BLOBURL = "blobUrl";
  private static final int $INDEX_BLOBURL = 0;
  private String mBlobUrl;
  private static final String $NAME_CONTENTTYPE = "contentType";
  private static final int $INDEX_CONTENTTYPE = 1;
  private String mContentType;
  private static final String $NAME_SEQNUM = "seqNum";
  private static final int $INDEX_SEQNUM = 5;
  private int mSeqNum;
  private static final String $NAME_DISPLAYNAME = "displayName";
  private static final int $INDEX_DISPLAYNAME = 2;
  private String mDisplayName;
  private static final String $NAME_LENGTH = "length";
  private static final int $INDEX_LENGTH = 4;
  private int mLength;
  private static final String $NAME_INFO = "info";
  private static final int $INDEX_INFO = 3;
  private AttachmentInfo mInfo;

  /**
   * One flag per field at its $INDEX position; the array length has to grow with any new index.
   */
  private boolean[] $fieldIsSet = new boolean[6];
  /**
   * Stays null until read meets a tag it cannot map, so unknownFields may return null.
   */
  private List<UnknownField> $unknownFields;

  public Attachment() {
  }

  /**
   * Strings are shared because they are immutable, while unknown fields and info get new copies,
   * so changing the copy's nested info leaves the source untouched.
   */
  public Attachment(Attachment that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }
    this.mBlobUrl = that.mBlobUrl;
    this.mContentType = that.mContentType;
    this.mSeqNum = that.mSeqNum;
    this.mDisplayName = that.mDisplayName;
    this.mLength = that.mLength;
    if (that.mInfo != null) {
      this.mInfo = that.mInfo.copy();
    }
  }

  public Attachment(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static Attachment init() {
    return new Attachment();
  }

  public Attachment copy() {
    return new Attachment(this);
  }

  @Override
  public RidlValue ridlCopy() {
    return new Attachment(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return $RIDL_NAMESPACE;
  }

  @Override
  public String ridlShortTypeName() {
    return $RIDL_SHORT_TYPE_NAME;
  }

  @Override
  public String ridlTypeName() {
    return $RIDL_TYPE_NAME;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order of writes here must match the order of reads in the Parcel constructor; the ints
    // are boxed, so readValue returns Integer objects.
    out.writeValue($fieldIsSet);
    out.writeValue(mBlobUrl);
    out.writeValue(mContentType);
    out.writeValue(Integer.valueOf(mSeqNum));
    out.writeValue(mDisplayName);
    out.writeValue(Integer.valueOf(mLength));
    out.writeValue(mInfo);
  }

  private Attachment(Parcel in) {
    ClassLoader cl = Attachment.class.getClassLoader();
    // Reads back in exactly the order writeToParcel wrote; reading in any other order would cast
    // the wrong value and throw ClassCastException. The flag array read here replaces the default
    // one.
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mBlobUrl = (String) in.readValue(cl);
    mContentType = (String) in.readValue(cl);
    mSeqNum = ((Integer) in.readValue(cl)).intValue();
    mDisplayName = (String) in.readValue(cl);
    mLength = ((Integer) in.readValue(cl)).intValue();
    mInfo = (AttachmentInfo) in.readValue(cl);
  }

  public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
    public Attachment createFromParcel(Parcel in) {
      return new Attachment(in);
    }
    public Attachment[] newArray(int size) {
      return new Attachment[size];
    }
  };

  private static final String $RIDL_NAMESPACE = "user";
  private static final String $RIDL_SHORT_TYPE_NAME = "Attachment";
  private static final String $RIDL_TYPE_NAME = "user.Attachment";

  /**
   * Produces empty instances; ridlFactory returns a new factory on every call.
   */
  private static class $Factory implements RidlValueFactory<Attachment> {
    @Override
    public Attachment getValue() throws RidlProtocolException {
      return new Attachment();
    }
  }

  private static int $ridlFieldIndex(String name) {
    int ret = -1;
    if (name == null || name.length() == 0) {
      return ret;
    }
    // Matches on the first character, then on the full name: "seqNum" gives 5, "size" reaches case
    // 's' but gives -1, and null or empty gives -1.
    switch(name.charAt(0)) {
      case 'b':
        if (name.equals("blobUrl")) {
          ret = Attachment.$INDEX_BLOBURL;
          break;
        }
        ret = -1;
        break;
      case 'c':
        if (name.equals("contentType")) {
          ret = Attachment.$INDEX_CONTENTTYPE;
          break;
        }
        ret = -1;
        break;
      case 's':
        if (name.equals("seqNum")) {
          ret = Attachment.$INDEX_SEQNUM;
          break;
        }
        ret = -1;
        break;
      case 'd':
        if (name.equals("displayName")) {
          ret = Attachment.$INDEX_DISPLAYNAME;
          break;
        }
        ret = -1;
        break;
      case 'l':
        if (name.equals("length")) {
          ret = Attachment.$INDEX_LENGTH;
          break;
        }
        ret = -1;
        break;
      case 'i':
        if (name.equals("info")) {
          ret = Attachment.$INDEX_INFO;
          break;
        }
        ret = -1;
        break;
      default:
        ret = -1;
    }
    return ret;
  }

  private static int $ridlFieldIndex(int id) {
    // Always -1, so any tag carrying a numeric id lands in the default branch of read and becomes
    // an unknown field.
    return -1;
  }
  public static RidlValueFactory<Attachment> ridlFactory() {
    return new Attachment.$Factory();
  }

  @Override
  public boolean equals(Object aThat) {
    // Identity rests on blobUrl alone: two attachments with the same blobUrl are equal whatever
    // their other fields hold, and hashCode hashes only blobUrl to match.
    boolean ret = true;
    if (this == aThat) {
      return ret;
    }
    if (!(aThat instanceof Attachment)) {
      return false;
    }
    Attachment that = (Attachment) aThat;
    if (this.mBlobUrl == null && that.mBlobUrl != null ||
        this.mBlobUrl != null && !this.mBlobUrl.equals(that.mBlobUrl)) {
      ret = false;
      return ret;
    }
    return ret;
  }

  @Override
  public int hashCode() {
    return 629 + ((mBlobUrl == null) ? 0 : mBlobUrl.hashCode());
  }

  public Attachment setBlobUrl(String id) {
    // Setting null clears the flag, so setBlobUrl(null) leaves the field unset and validate will
    // reject the attachment.
    mBlobUrl = id;
    $fieldIsSet[$INDEX_BLOBURL] = mBlobUrl != null;
    return this;
  }

  public String getBlobUrl() {
    return mBlobUrl;
  }

  public void fieldUnsetBlobUrl() {
    $fieldIsSet[$INDEX_BLOBURL] = false;
    mBlobUrl = null;
  }

  public boolean fieldIsSetBlobUrl() {
    return $fieldIsSet[$INDEX_BLOBURL];
  }

  public Attachment setContentType(String id) {
    mContentType = id;
    $fieldIsSet[$INDEX_CONTENTTYPE] = mContentType != null;
    return this;
  }

  public String getContentType() {
    return mContentType;
  }

  public void fieldUnsetContentType() {
    $fieldIsSet[$INDEX_CONTENTTYPE] = false;
    mContentType = null;
  }

  public boolean fieldIsSetContentType() {
    return $fieldIsSet[$INDEX_CONTENTTYPE];
  }

  public Attachment setSeqNum(int id) {
    // Unlike the object setters, the int setters always mark the field set, even for 0, so write
    // then sends the value.
    mSeqNum = id;
    $fieldIsSet[$INDEX_SEQNUM] = true;
    return this;
  }

  public int getSeqNum() {
    return mSeqNum;
  }

  public void fieldUnsetSeqNum() {
    // Resetting to 0 means an unset field reads as 0 from getSeqNum.
    $fieldIsSet[$INDEX_SEQNUM] = false;
    mSeqNum = 0;
  }

  public boolean fieldIsSetSeqNum() {
    return $fieldIsSet[$INDEX_SEQNUM];
  }

  public Attachment setDisplayName(String id) {
    mDisplayName = id;
    $fieldIsSet[$INDEX_DISPLAYNAME] = mDisplayName != null;
    return this;
  }

  public String getDisplayName() {
    return mDisplayName;
  }

  public void fieldUnsetDisplayName() {
    $fieldIsSet[$INDEX_DISPLAYNAME] = false;
    mDisplayName = null;
  }

  public boolean fieldIsSetDisplayName() {
    return $fieldIsSet[$INDEX_DISPLAYNAME];
  }

  public Attachment setLength(int id) {
    mLength = id;
    $fieldIsSet[$INDEX_LENGTH] = true;
    return this;
  }

  public int getLength() {
    return mLength;
  }

  public void fieldUnsetLength() {
    $fieldIsSet[$INDEX_LENGTH] = false;
    mLength = 0;
  }

  public boolean fieldIsSetLength() {
    return $fieldIsSet[$INDEX_LENGTH];
  }

  public Attachment setInfo(AttachmentInfo id) {
    mInfo = id;
    // The nested value is stored without copying, so later changes to it show in this attachment.
    $fieldIsSet[$INDEX_INFO] = mInfo != null;
    return this;
  }

  public AttachmentInfo getInfo() {
    return mInfo;
  }

  public void fieldUnsetInfo() {
    $fieldIsSet[$INDEX_INFO] = false;
    mInfo = null;
  }

  public boolean fieldIsSetInfo() {
    return $fieldIsSet[$INDEX_INFO];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // Expects a struct. Each tag is mapped to a field index and its value is checked against that
    // field's type. A null value is consumed and leaves the field as it was.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'Attachment'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'Attachment'");
      }

      RidlTag tag = reader.getTag();
      int index;
      if (tag.hasId()) {
        index = $ridlFieldIndex(tag.getId());
      }
      else {
        index = $ridlFieldIndex(tag.getName());
      }
      switch (index) {
      case $INDEX_BLOBURL:
        if (reader.isString()) {
          setBlobUrl(reader.getStringValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting string for Attachment.blobUrl");
        }
        break;
      case $INDEX_CONTENTTYPE:
        if (reader.isString()) {
          setContentType(reader.getStringValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting string for Attachment.contentType");
        }
        break;
      case $INDEX_SEQNUM:
        if (reader.isLong()) {
          // The wire value is a long narrowed to int, so values outside the int range wrap; for
          // example, 4294967297 becomes 1.
          setSeqNum((int) reader.getLongValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting int for Attachment.seqNum");
        }
        break;
      case $INDEX_DISPLAYNAME:
        if (reader.isString()) {
          setDisplayName(reader.getStringValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting string for Attachment.displayName");
        }
        break;
      case $INDEX_LENGTH:
        if (reader.isLong()) {
          setLength((int) reader.getLongValue());
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting int for Attachment.length");
        }
        break;
      case $INDEX_INFO:
        if (reader.isStructBegin()) {
          // The nested struct is read in place by AttachmentInfo.read, which advances the same
          // reader.
          AttachmentInfo value = new AttachmentInfo();
          value.read(reader);
          setInfo(value);
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting AttachmentInfo for Attachment.info");
        }
        break;
      default:
        // Unmapped tags, including every id tag, keep both the tag and the raw value so that write
        // can emit them again.
        if ($unknownFields == null) {
          $unknownFields = new ArrayList<UnknownField>();
        }
        $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    // Consumes the struct end, then validate throws if blobUrl or contentType never arrived, even
    // though the rest was read.
    reader.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Validating first means an incomplete attachment throws before anything reaches the writer.
    // The two required fields are then written unconditionally and optional fields only when
    // flagged; displayName and info also need a non-null value.
    validate();
    writer.writeStructBegin();
    writer.writeTag("blobUrl");
    writer.writeString(mBlobUrl);
    writer.writeTag("contentType");
    writer.writeString(mContentType);
    if ($fieldIsSet[$INDEX_SEQNUM]) {
      writer.writeTag("seqNum");
      writer.writeLong(mSeqNum);
    }
    if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
      writer.writeTag("displayName");
      writer.writeString(mDisplayName);
    }
    if ($fieldIsSet[$INDEX_LENGTH]) {
      writer.writeTag("length");
      writer.writeLong(mLength);
    }
    if (mInfo != null && $fieldIsSet[$INDEX_INFO]) {
      writer.writeTag("info");
      mInfo.write(writer);
    }
    // Unknown fields follow the known ones, in the order they were read.
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Only the two required fields are checked; every other field may stay unset.
   */
  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[$INDEX_BLOBURL]) {
      throw new RidlProtocolException("Required field 'blobUrl' for struct 'Attachment' is unset");
    }
    if (!$fieldIsSet[$INDEX_CONTENTTYPE]) {
      throw new RidlProtocolException("Required field 'contentType' for struct 'Attachment' is unset");
    }
  }
}
