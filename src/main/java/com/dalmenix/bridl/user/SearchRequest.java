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

public class SearchRequest extends RidlValueBase implements Parcelable {
  private static final int $INDEX_HEADER = 0;

  private static final int $INDEX_QUERY = 1;

  private static final String $NAME_HEADER = "header";

  private static final String $NAME_QUERY = "query";

  public static final Parcelable.Creator<SearchRequest> CREATOR =
      new Parcelable.Creator<SearchRequest>() {
        public SearchRequest createFromParcel(Parcel in) {
          return new SearchRequest(in);
        }

        public SearchRequest[] newArray(int size) {
          return new SearchRequest[size];
        }
      };

  private boolean[] $fieldIsSet = new boolean[2];

  private SearchRequestHeader mHeader;

  private SearchQuery mQuery;

  private List<UnknownField> $unknownFields;

  public SearchRequest() {}

  private SearchRequest(Parcel in) {
    ClassLoader cl = SearchRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    mHeader = (SearchRequestHeader) in.readValue(cl);
    mQuery = (SearchQuery) in.readValue(cl);
  }

  public SearchRequest(SearchRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }

    if (that.mHeader != null) {
      this.mHeader = that.mHeader.copy();
    }
    if (that.mQuery != null) {
      this.mQuery = that.mQuery.copy();
    }
  }

  public SearchRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static SearchRequest init() {
    return new SearchRequest();
  }

  public RidlValue ridlCopy() {
    return new SearchRequest(this);
  }

  public SearchRequest copy() {
    return new SearchRequest(this);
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
    return "SearchRequest";
  }

  public String ridlTypeName() {
    return "user.SearchRequest";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(this.$fieldIsSet);
    out.writeValue(this.mHeader);
    out.writeValue(this.mQuery);
  }

  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(final String name) {
    switch (name == null || name.length() == 0 ? '\u0000' : name.charAt(0)) {
      case 'h':
        if (name.equals("header")) {
          return $INDEX_HEADER;
        }

        break;
      case 'q':
        if (name.equals("query")) {
          return $INDEX_QUERY;
        }

        break;
    }

    return -1;
  }

  public static RidlValueFactory<SearchRequest> ridlFactory() {
    return new SearchRequest.$Factory();
  }

  public SearchRequest setHeader(final SearchRequestHeader header) {
    this.mHeader = header;
    this.$fieldIsSet[0] = (mHeader != null);
    return this;
  }

  public SearchRequestHeader getHeader() {
    return mHeader;
  }

  public void fieldUnsetHeader() {
    this.$fieldIsSet[0] = false;
    this.mHeader = null;
  }

  public boolean fieldIsSetHeader() {
    return this.$fieldIsSet[0];
  }

  public SearchRequest setQuery(final SearchQuery query) {
    this.mQuery = query;
    this.$fieldIsSet[1] = (mQuery != null);
    return this;
  }

  public SearchQuery getQuery() {
    return mQuery;
  }

  public void fieldUnsetQuery() {
    this.$fieldIsSet[1] = false;
    this.mQuery = null;
  }

  public boolean fieldIsSetQuery() {
    return this.$fieldIsSet[1];
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'SearchRequest'");
    }

    reader.consume();

    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'SearchRequest'");
      }

      RidlTag tag = reader.getTag();

      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case $INDEX_HEADER:
          if (reader.isStructBegin()) {
            SearchRequestHeader tmp0 = new SearchRequestHeader();
            tmp0.read(reader);
            setHeader(tmp0);
            break;
          } else if (reader.isNull()) {
            reader.consume();
            break;
          }

          throw new RidlProtocolException(
              "expecting SearchRequestHeader for SearchRequest.header");
        case $INDEX_QUERY:
          if (reader.isStructBegin()) {
            SearchQuery tmp0 = new SearchQuery();
            tmp0.read(reader);
            setQuery(tmp0);
            break;
          } else if (reader.isNull()) {
            reader.consume();
            break;
          }

          throw new RidlProtocolException("expecting SearchQuery for SearchRequest.query");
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

    writer.writeTag($NAME_HEADER);
    mHeader.write(writer);

    if (mQuery != null && $fieldIsSet[1]) {
      writer.writeTag($NAME_QUERY);
      mQuery.write(writer);
    }

    if (this.$unknownFields != null) {
      for (UnknownField field : this.$unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    if (!$fieldIsSet[0]) {
      throw new RidlProtocolException("Required field 'header' for struct 'SearchRequest' is unset");
    }
  }

  private static class $Factory implements RidlValueFactory<SearchRequest> {
    private $Factory() {}

    public SearchRequest getValue() throws RidlProtocolException {
      return new SearchRequest();
    }
  }
}
