package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class SearchQuery extends RidlValueBase implements Parcelable {
  private static final int $INDEX_THREADSEARCHQUERY = 0;

  private static final String $NAME_THREADSEARCHQUERY = "threadSearchQuery";

  public static final Parcelable.Creator<SearchQuery> CREATOR =
    new Parcelable.Creator<SearchQuery>() {
    public SearchQuery createFromParcel(Parcel in) {
      return new SearchQuery(in);
    }

    public SearchQuery[] newArray(int size) {
      return new SearchQuery[size];
    }
  };

  private RidlValue $value = null;

  private SearchQueryEnum $field = null;

  public SearchQuery() {
  }

  private SearchQuery(Parcel in) {
    ClassLoader cl = SearchQuery.class.getClassLoader();
    $field = (SearchQueryEnum) in.readValue(cl);
    $value = (RidlValue) in.readValue(cl);
  }

  public SearchQuery(SearchQuery that) {
    this.$field = that.$field;
    this.$value = that.$value != null ? that.$value.ridlCopy() : null;
  }

  public RidlValue ridlValue() {
    return $value;
  }

  public void ridlValue(SearchQueryEnum field, RidlValue value) {
    switch (field) {
      case F_THREAD_SEARCH_QUERY:
        setThreadSearchQuery((ThreadSearchQuery) value);
        break;
    }
  }

  public SearchQueryEnum ridlEnum() {
    return $field;
  }

  public SearchQuery(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static SearchQuery init() {
    return new SearchQuery();
  }

  public RidlValue ridlCopy() {
    return new SearchQuery(this);
  }

  public SearchQuery copy() {
    return new SearchQuery(this);
  }

  public SearchQuery(ThreadSearchQuery threadSearchQuery) {
    this();
    setThreadSearchQuery(threadSearchQuery);
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "SearchQuery";
  }

  public String ridlTypeName() {
    return "user.SearchQuery";
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(this.$field);
    out.writeValue(this.$value);
  }

  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(final String name) {
    switch (name == null || name.length() == 0 ? '\u0000' : name.charAt(0)) {
      case 't':
        if (name.equals("threadSearchQuery"))  {
          return $INDEX_THREADSEARCHQUERY;
        }

        break;
    }

    return -1;
  }

  public static RidlValueFactory<SearchQuery> ridlFactory() {
    return new SearchQuery.$Factory();
  }

  public SearchQuery setThreadSearchQuery(final ThreadSearchQuery threadSearchQuery) {
    this.$value = threadSearchQuery;
    this.$field = ($value == null) ? null : SearchQueryEnum.F_THREAD_SEARCH_QUERY;
    return this;
  }

  public ThreadSearchQuery getThreadSearchQuery() {
    return this.$field == SearchQueryEnum.F_THREAD_SEARCH_QUERY ? (ThreadSearchQuery) this.$value : null;
  }

  public boolean fieldIsSetThreadSearchQuery() {
    return this.$field == SearchQueryEnum.F_THREAD_SEARCH_QUERY;
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException ("expecting struct begin for 'SearchQuery'");
    }

    reader.consume();

    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException ("expecting tag for struct 'SearchQuery'");
      }

      RidlTag tag = reader.getTag();

      switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
        case $INDEX_THREADSEARCHQUERY:
          if (reader.isStructBegin()) {
            ThreadSearchQuery tmp0 = new ThreadSearchQuery();
            tmp0.read(reader);
            setThreadSearchQuery(tmp0);
            break;
          } else if (reader.isNull()) {
            reader.consume();
            break;
          }

          throw new RidlProtocolException ("expecting ThreadSearchQuery for SearchQuery.threadSearchQuery");

        default:
          reader.skipValue();
          break;
      }
    }

    reader.consume();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    writer.writeStructBegin();

    if ($value != null) {
      switch (this.$field) {
        case F_THREAD_SEARCH_QUERY:
          writer.writeTag($NAME_THREADSEARCHQUERY);
          break;
      }

      $value.write(writer);
    }

    writer.writeStructEnd();
  }

  private static class $Factory implements RidlValueFactory<SearchQuery> {
    private $Factory() {
    }

    public SearchQuery getValue() throws RidlProtocolException {
      return new SearchQuery();
    }
  }
}
