/*
 * Holds the optional answer to a thread-members query: a list of ThreadMember values and a
 * ThreadSummary, each paired with a presence flag in $fieldIsSet. Values move in three ways. read
 * and write stream them through the ridl protocol reader and writer. The Parcel constructor and
 * writeToParcel pass them across Android parcels. The copy constructor behind copy and ridlCopy
 * clones them deeply. read maps each incoming tag to a field slot through ridlFieldIndex and keeps
 * any tag it cannot map in $unknownFields, which write emits after the known fields so
 * unrecognised data survives a read-write round trip.
 */
package com.dalmenix.bridl.user;

import android.os.Parcelable;

import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

/**
 * This value has the following structure (in a pseudo ridl language):
 *
 * <pre>
 * struct GetThreadMembersResponse
 * {
 *   list<ThreadMember> members (optional)
 *   ThreadSummary summary (optional)
 * }
 * </pre>
 */
public class GetThreadMembersResponse extends RidlValueBase implements Parcelable {

  public GetThreadMembersResponse() {}

  /**
   * Reads the flag array, summary and members in exactly the order writeToParcel writes them;
   * changing one side without the other would assign values to the wrong fields. The flag array
   * read here replaces the one made by the field initialiser.
   */
  private GetThreadMembersResponse(android.os.Parcel in) {
    ClassLoader cl = GetThreadMembersResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mSummary = (ThreadSummary) in.readValue(cl);
    mMembers = (java.util.List<ThreadMember>) in.readValue(cl);
  }

  /**
   * Deep copy: flags are copied element by element, and unknown fields and the summary are cloned.
   * Members are rebuilt into a new ArrayList of element copies, and null entries in the source
   * list are dropped, so a list of three with one null copies as two.
   */
  public GetThreadMembersResponse(GetThreadMembersResponse that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
      for (com.dalmenix.ridl.UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(uf));
      }
    }
    if (that.mSummary != null) {
      this.mSummary = that.mSummary.copy();
    }
    if (that.mMembers != null) {
      java.util.List<ThreadMember> tmpList0 = new java.util.ArrayList<ThreadMember>();
      for (ThreadMember tmpValue0 : that.mMembers) {
        if (tmpValue0 != null) {
          tmpList0.add(tmpValue0.copy());
        }
      }
      this.mMembers = tmpList0;
    }
  }

  /**
   * Starts empty, then fills from the reader; throws RidlProtocolException if the stream does not
   * hold a valid struct.
   */
  public GetThreadMembersResponse(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static GetThreadMembersResponse init() {
    return new GetThreadMembersResponse();
  }

  @Override
  public com.dalmenix.ridl.RidlValue ridlCopy() {
    return new GetThreadMembersResponse(this);
  }

  public GetThreadMembersResponse copy() {
    return new GetThreadMembersResponse(this);
  }

  public java.util.List<UnknownField> unknownFields() {
    return this.$unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "GetThreadMembersResponse";
  }

  public String ridlTypeName() {
    return "user.GetThreadMembersResponse";
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Order must match the Parcel constructor: flags, then summary, then members.
   */
  public void writeToParcel(android.os.Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mSummary);
    out.writeValue(mMembers);
  }

  /**
   * Android looks up this static field by name to rebuild instances from a parcel.
   */
  public static final Parcelable.Creator<GetThreadMembersResponse> CREATOR = new Parcelable.Creator<GetThreadMembersResponse>() {
    public GetThreadMembersResponse createFromParcel(android.os.Parcel in) { return new GetThreadMembersResponse(in); }
    public GetThreadMembersResponse[] newArray(int size) { return new GetThreadMembersResponse[size]; }
  };

  /**
   * No field has a numeric id, so every id-tagged entry maps to -1 and read stores it as an
   * unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default:
        return -1;
    }
  }

  /**
   * Dispatches on the first character, then confirms with a full compare; null, empty or unmatched
   * names give -1. For example, 'members' picks case 'm' and returns 0, while 'mode' also picks
   * 'm' but fails equals and falls through to -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
    case 'm':
      if (name.equals($NAME_MEMBERS)) {
        return $INDEX_MEMBERS;
      }
      break;
    case 's':
      if (name.equals($NAME_SUMMARY)) {
        return $INDEX_SUMMARY;
      }
      break;
    }
    return -1;
  }

  /**
   * Get a value factory for GetThreadMembersResponse values.
   */
  public static RidlValueFactory<GetThreadMembersResponse> ridlFactory() {
    return new $Factory();
  }

  /**
   * Passing null clears the presence flag, the same as fieldUnsetSummary, so write will skip the
   * field.
   */
  public GetThreadMembersResponse setSummary(ThreadSummary summary) {
    this.mSummary = summary;
    $fieldIsSet[$INDEX_SUMMARY] = (mSummary != null);
    return this;
  }

  /**
   * Get the Summary field.
   *
   * @return The field value.
   */
  public ThreadSummary getSummary() {
    return mSummary;
  }

  /**
   * Unset the Summary field.
   */
  public void fieldUnsetSummary() {
    $fieldIsSet[$INDEX_SUMMARY] = false;
    mSummary = null;
  }

  /**
   * Check if the Summary field is set.
   *
   * @return True if the field is set, otherwise false.
   */
  public boolean fieldIsSetSummary() {
    return $fieldIsSet[$INDEX_SUMMARY];
  }

  /**
   * Set the Members field.
   *
   * @param members The new field value.
   * @return This object.
   */
  public GetThreadMembersResponse setMembers(final java.util.List<ThreadMember> members) {
    // The caller's list is kept by reference, not copied, so later changes to it show in this
    // value.
    this.mMembers = members;
    $fieldIsSet[$INDEX_MEMBERS] = (mMembers != null);
    return this;
  }

  /**
   * Get the Members field.
   *
   * @return The field value.
   */
  public java.util.List<ThreadMember> getMembers() {
    return mMembers;
  }

  /**
   * Unset the Members field.
   */
  public void fieldUnsetMembers() {
    $fieldIsSet[$INDEX_MEMBERS] = false;
    mMembers = null;
  }

  /**
   * Check if the Members field is set.
   *
   * @return True if the field is set, otherwise false.
   */
  public boolean fieldIsSetMembers() {
    return $fieldIsSet[$INDEX_MEMBERS];
  }

  /**
   * reads a ridl description of this object.
   *
   * @param reader a protocol reader
   *
   * @throws RidlProtocolException if the protocol reading had errors.
   */
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    // The reader must sit on a struct start; the start marker is consumed before the tag loop.
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin " + "for 'GetThreadMembersResponse'");
    }
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetThreadMembersResponse'");

      }
      com.dalmenix.ridl.RidlTag tag = reader.getTag();
      // A tag carries either a numeric id or a name; both resolve to a field slot or -1.
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {
      case $INDEX_MEMBERS:
        if (reader.isListBegin()) {
          reader.consume();
          // The size is fetched after the list start is consumed and serves only as a capacity
          // hint; a negative size becomes capacity 0, since ArrayList rejects negative capacities.
          int tmpSize0 = reader.getListSize();
          final java.util.List<ThreadMember> tmp0 = new java.util.ArrayList<ThreadMember>(tmpSize0 > 0 ? tmpSize0 : 0);
          while (!reader.isListEnd()) {
            if (reader.isStructBegin()) {
              ThreadMember tmp1 = new ThreadMember();
              tmp1.read(reader);
              tmp0.add(tmp1);
            }
            else if (reader.isNull()) {
              reader.consume();
            }
            else {
              throw new RidlProtocolException("expecting ThreadMember for " + "GetThreadMembersResponse.members");
            }
          }
          // Stored only once the list end is reached; a malformed entry throws first and leaves
          // the previous members value untouched.
          setMembers(tmp0);
          reader.consume();
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting list<ThreadMember> for "
              +"GetThreadMembersResponse.members");
        }
        break;
      case $INDEX_SUMMARY:
        if (reader.isStructBegin()) {
          final ThreadSummary tmp0 = new ThreadSummary();
          tmp0.read(reader);
          setSummary(tmp0);
        }
        else if (reader.isNull()) {
          reader.consume();
        }
        else {
          throw new RidlProtocolException("expecting ThreadSummary for GetThreadMembersResponse.summary");
        }
        break;
      // Unmatched tags, including every id-tagged one, keep their tag and value so write can
      // reproduce them; the list is created on first use.
      default:
        if (this.$unknownFields == null) {
          this.$unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        }
        this.$unknownFields.add(new com.dalmenix.ridl.UnknownField(tag,
            com.dalmenix.ridl.RidlAnyValue.readValue(reader)));
        break;
      }
    }
    // Consumes the struct end marker; validate then runs but has nothing to reject for this type.
    reader.consume();

    validate();
  }

  /**
   * writes a ridl description of this object.
   *
   * @param writer a protocol writer
   *
   * @throws RidlProtocolException if the protocol writing had errors.
   */
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    // Both fields are optional, so validate never rejects here; each field is emitted only when
    // its value is non-null and its flag is set, summary first.
    validate();
    writer.writeStructBegin();
    if (mSummary != null && $fieldIsSet[$INDEX_SUMMARY]) {
      writer.writeTag($NAME_SUMMARY);
      mSummary.write(writer);

    }
    if (mMembers != null && $fieldIsSet[$INDEX_MEMBERS]) {
      writer.writeTag($NAME_MEMBERS);
      // The element count is written ahead of the elements.
      writer.writeListBegin(mMembers.size());
      for (ThreadMember tmp0 : mMembers) {
        tmp0.write(writer);
      }
      writer.writeListEnd();
    }

    // Unknown fields are written last, after every known field.
    if (this.$unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  /**
   * Validates that required fields are set and that any other invariants are held otherwise an
   * exception is thrown.
   *
   * @throws RidlProtocolException if the validation fails.
   */
  public void validate() throws RidlProtocolException {
  }

  private static class $Factory implements RidlValueFactory<GetThreadMembersResponse> {
    public GetThreadMembersResponse getValue() throws RidlProtocolException {
      return new GetThreadMembersResponse();
    }
  };

  /**
   * Slots in $fieldIsSet: members is 0 and summary is 1, matching the array length of 2.
   */
  private static final int $INDEX_SUMMARY = 1;
  private static final int $INDEX_MEMBERS = 0;


  /**
   * Stays null until read meets a tag it cannot map.
   */
  private java.util.List<UnknownField> $unknownFields;

  private boolean[] $fieldIsSet = new boolean[2];
  private ThreadSummary mSummary;
  private java.util.List<ThreadMember> mMembers;
  static private final String $NAME_SUMMARY = "summary";
  static private final String $NAME_MEMBERS = "members";
}
