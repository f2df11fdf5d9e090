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

public class SearchRequestHeader extends RidlValueBase implements Parcelable {
  private static final int $INDEX_LIMIT = 0;

  private static final int $INDEX_TOKEN = 1;

  private static final String $NAME_LIMIT = "limit";

  private static final String $NAME_TOKEN = "token";

  public static final Parcelable.Creator<SearchRequestHeader> CREATOR =
      new Parcelable.Creator<SearchRequestHeader>() {
        public SearchRequestHeader createFromParcel(Parcel in) {
          return new SearchRequestHeader(in);
        }

        public SearchRequestHeader[] newArray(int size) {
          return new SearchRequestHeader[size];
        }
      };

  private boolean[] $fieldIsSet = new boolean[2];

  private int mLimit;

  private String mToken;

  private List<UnknownField> $unknownFields;

  public SearchRequestHeader() {}

  private SearchRequestHeader(Parcel in) {
    ClassLoader cl = SearchRequestHeader.class.getClassLoader();
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    mLimit = ((Integer) in.readValue(cl)).intValue();
    mToken = (String) in.readValue(cl);
  }

  public SearchRequestHeader(SearchRequestHeader that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }

    this.mLimit = that.mLimit;
    this.mToken = that.mToken;
  }

  public SearchRequestHeader(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static SearchRequestHeader init() {
    return new SearchRequestHeader();
  }

  public RidlValue ridlCopy() {
    return new SearchRequestHeader(this);
  }

  public SearchRequestHeader copy() {
    return new SearchRequestHeader(this);
  }

  /** Retrieve a list of unknown fields that were parsed but not understood. Do NOT modify this
   * list after retrieving it! If you add/remove elements of the list, please create a mutable copy
   * first.
   */
  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "SearchRequestHeader";
  }

  public String ridlTypeName() {
    return "user.SearchRequestHeader";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(this.$fieldIsSet);
    out.writeValue(Integer.valueOf(this.mLimit));
    out.writeValue(this.mToken);
  }

  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(final String name) {
    switch (name == null || name.length() == 0 ? '\u0000' : name.charAt(0)) {
      case 'l':
        if (name.equals("limit")) {
          return $INDEX_LIMIT;
        }

        break;
      case 't':
        if (name.equals("token")) {
          return $INDEX_TOKEN;
        }

        break;
    }

    return -1;
  }

  public static RidlValueFactory<SearchRequestHeader> ridlFactory() {
    return new SearchRequestHeader.$Factory();
  }

  public SearchRequestHeader setLimit(final int limit) {
    this.mLimit = limit;
    this.$fieldIsSet[0] = true;
    return this;
  }

  public int getLimit() {
    return mLimit;
  }

  public void fieldUnsetLimit() {
    this.$fieldIsSet[0] = false;
    this.mLimit = 0;
  }

  public boolean fieldIsSetLimit() {
    return this.$fieldIsSet[0];
  }

  public SearchRequestHeader setToken(final String token) {
    SearchRequestHeader result = null;
    try {
      result = setToken(token, false);
    }
    catch (ConstraintException e) {
    }
    return result;
  }
  
  private SearchRequestHeader setToken(final String token, final boolean isCheckConstraint) throws ConstraintException {
    if (isCheckConstraint) {
      RidlUtil.checkConstraint(token, Long.MIN_VALUE, 128L, "token", "SearchRequestHeader");
    }
    
    this.mToken = token;
    this.$fieldIsSet[1] = (mToken != null);
    return this;
  }

  public String getToken() {
    return mToken;
  }

  public void fieldUnsetToken() {
    this.$fieldIsSet[1] = false;
    this.mToken = null;
  }

  public boolean fieldIsSetToken() {
    return this.$fieldIsSet[1];
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'SearchRequestHeader'");
    }

    reader.consume();

    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'SearchRequestHeader'");
      }

      RidlTag tag = reader.getTag();

      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case $INDEX_LIMIT:
          if (reader.isLong()) {
            setLimit((int) reader.getLongValue());
            break;
          } else if (reader.isNull()) {
            reader.consume();
            break;
          }

          throw new RidlProtocolException("expecting int for SearchRequestHeader.limit");
        case $INDEX_TOKEN:
          if (reader.isString()) {
            setToken(reader.getStringValue(), reader.isConstraintCheck());
            break;
          } else if (reader.isNull()) {
            reader.consume();
            break;
          }

          throw new RidlProtocolException("expecting string for SearchRequestHeader.token");
        default:
          if (this.$unknownFields == null) {
            this.$unknownFields = new ArrayList<>();
          }

          this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }

    reader.consume();
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();

    if ($fieldIsSet[0]) {
      writer.writeTag($NAME_LIMIT);
      writer.writeLong(mLimit);
    }

    if (mToken != null && $fieldIsSet[1]) {
      writer.writeTag($NAME_TOKEN);
      writer.writeString(mToken);
    }

    if (this.$unknownFields != null) {
      for (UnknownField field : this.$unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {}

  private static class $Factory implements RidlValueFactory<SearchRequestHeader> {
    private $Factory() {}

    public SearchRequestHeader getValue() throws RidlProtocolException {
      return new SearchRequestHeader();
    }
  }
}
