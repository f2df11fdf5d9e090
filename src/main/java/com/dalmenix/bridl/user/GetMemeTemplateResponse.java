/*
 * Holds a response value with a long modified field and a list of MemeTemplate values, and
 * converts it to and from the ridl tagged-struct protocol (read and write), an Android Parcel
 * (CREATOR and writeToParcel) and deep copies (the copy constructor). A two-slot presence array,
 * indexed by the $INDEX constants, records which fields have been set. The setters update it, read
 * sets fields through them, and write emits only flagged fields. Tags that read cannot map to a
 * field are kept as UnknownField entries and written back after the known fields, so unrecognised
 * data survives a read and write round trip.
 */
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

public class GetMemeTemplateResponse extends RidlValueBase implements Parcelable {
  public static final Parcelable.Creator<GetMemeTemplateResponse> CREATOR = new Parcelable.Creator<GetMemeTemplateResponse>() {
    @Override
    public GetMemeTemplateResponse createFromParcel(Parcel in) {
      return new GetMemeTemplateResponse(in);
    }

    @Override
    public GetMemeTemplateResponse[] newArray(int size) {
      return new GetMemeTemplateResponse[size];
    }
  };

  /**
   * Presence flags, one per field, indexed by $INDEX_MODIFIED and $INDEX_TEMPLATES; needed because
   * a modified of 0 looks the same whether it was set or not.
   */
  private boolean[] $fieldIsSet = new boolean[2];
  private long mModified;
  private List<MemeTemplate> mTemplates;

  /**
   * Stays null until read meets the first unrecognised tag; the copy constructor copies it entry
   * by entry, but the parcel methods do not carry it, so it is absent after a parcel round trip.
   */
  private List<UnknownField> $unknownFields;

  public GetMemeTemplateResponse() {
  }

  /**
   * Reads values in the same order writeToParcel writes them: flags, modified, templates. The Long
   * cast is unboxed, so that slot must hold a non-null Long, which writeToParcel always writes
   * from the primitive.
   */
  private GetMemeTemplateResponse(Parcel in) {
    ClassLoader cl = GetMemeTemplateResponse.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mModified = (Long) in.readValue(cl);
    mTemplates = (List<MemeTemplate>) in.readValue(cl);
  }

  public GetMemeTemplateResponse(GetMemeTemplateResponse that) {
    // Copies into this object's own two-slot array, so the copy and the source never share flag
    // storage.
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }
    this.mModified = that.mModified;
    // Deep-copies the list, each template through MemeTemplate.copy; null elements are dropped, so
    // [A, null, B] becomes a two-element list [A', B']. A null list stays null.
    if (that.mTemplates != null) {
      List<MemeTemplate> l = new ArrayList<MemeTemplate>();
      for (MemeTemplate s : that.mTemplates) {
        if (s != null) {
          l.add(s.copy());
        }
      }
      this.mTemplates = l;
    }
  }

  public GetMemeTemplateResponse(RidlProtocolReader p) throws RidlProtocolException {
    this();
    read(p);
  }

  public static GetMemeTemplateResponse init() {
    return new GetMemeTemplateResponse();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetMemeTemplateResponse(this);
  }

  public GetMemeTemplateResponse copy() {
    return new GetMemeTemplateResponse(this);
  }

  public List<UnknownField> unknownFields() {
    return this.$unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "GetMemeTemplateResponse";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetMemeTemplateResponse";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mModified);
    out.writeValue(mTemplates);
  }

  private static final int $INDEX_MODIFIED = 0;
  private static final int $INDEX_TEMPLATES = 1;

  private static final String $NAME_MODIFIED = "modified";
  private static final String $NAME_TEMPLATES = "templates";

  /**
   * No field here has a numeric id, so a tag carrying an id always resolves to -1 and read stores
   * it as an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Switches on the first character before a full equals check; a name such as "modifiedAt" enters
   * the 'm' case, fails equals and falls through to -1.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch(name.charAt(0)) {
    case 'm':
      {
        if (name.equals($NAME_MODIFIED )) {
          return $INDEX_MODIFIED ;
        }
        break;
      }
    case 't':
      {
        if (name.equals($NAME_TEMPLATES )) {
          return $INDEX_TEMPLATES ;
        }
        break;
      }
    }
    return -1;
  }

  public static RidlValueFactory<GetMemeTemplateResponse> ridlFactory() {
    return new RidlValueFactory<GetMemeTemplateResponse>() {
      @Override
      public GetMemeTemplateResponse getValue() throws RidlProtocolException {
        return new GetMemeTemplateResponse();
      }
    };
  }

  // --- modified ---

  public GetMemeTemplateResponse setModified(long value) {
    // Calls the private setter with checking off, so no ConstraintException can arise on this path
    // and the null return is not reached from it.
    try {
      return setModified(value, false);
    } catch (ConstraintException e) {
    }
    return null;
  }

  private GetMemeTemplateResponse setModified(long value, boolean isConstraintCheck) throws ConstraintException {
    // Only read turns checking on, passing the reader's isConstraintCheck; the range 0 to
    // Long.MAX_VALUE is then checked before the field or its flag changes.
    if (isConstraintCheck) {
      // check range constraint on field modified
      RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "modified", "GetMemeTemplateResponse");
    }
    mModified = value;
    $fieldIsSet[$INDEX_MODIFIED] = true;
    return this;
  }

  public long getModified() {
    return mModified;
  }

  /**
   * Resets the value to 0 as well, so getModified cannot tell unset from an explicit 0;
   * fieldIsSetModified is the way to distinguish them.
   */
  public void fieldUnsetModified() {
    $fieldIsSet[$INDEX_MODIFIED] = false;
    mModified = 0;
  }

  public boolean fieldIsSetModified() {
    return $fieldIsSet[$INDEX_MODIFIED];
  }

  // --- templates ---

  public GetMemeTemplateResponse setTemplates(List<MemeTemplate> value) {
    mTemplates = value;
    // Passing null clears the flag, so setTemplates(null) acts like fieldUnsetTemplates; a
    // non-null list is stored by reference, not copied.
    $fieldIsSet[$INDEX_TEMPLATES] = mTemplates != null;
    return this;
  }

  public List<MemeTemplate> getTemplates() {
    return mTemplates;
  }

  public void fieldUnsetTemplates() {
    $fieldIsSet[$INDEX_TEMPLATES] = false;
    mTemplates = null;
  }

  public boolean fieldIsSetTemplates() {
    return $fieldIsSet[$INDEX_TEMPLATES];
  }

  @Override
  public void read(RidlProtocolReader p) throws RidlProtocolException {
    if (!p.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetMemeTemplateResponse'");
    }
    // Consumes the struct-begin token; each pass of the loop then handles one tag and its value
    // until struct end.
    p.consume();
    while (!p.isStructEnd()) {
      if (!p.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetMemeTemplateResponse'");
      }
      RidlTag t = p.getTag();
      int index;
      if (t.hasId()) {
        index = ridlFieldIndex(t.getId());
      } else {
        index = ridlFieldIndex(t.getName());
      }
      switch(index) {
      case GetMemeTemplateResponse.$INDEX_MODIFIED :
        if (p.isLong()) {
          setModified(p.getLongValue(), p.isConstraintCheck());
        } else if (p.isNull()) {
          p.consume();
        } else {
          throw new RidlProtocolException("expecting long for GetMemeTemplateResponse.modified");
        }
        break;
      case GetMemeTemplateResponse.$INDEX_TEMPLATES :
        if (p.isListBegin()) {
          p.consume();
          // A negative size from the reader becomes capacity 0, since ArrayList rejects a negative
          // initial capacity.
          int len = p.getListSize();
          List<MemeTemplate> result = new ArrayList<MemeTemplate>((len > 0 ? len : 0));
          while (!p.isListEnd()) {
            if (p.isStructBegin()) {
              MemeTemplate elem = new MemeTemplate();
              elem.read(p);
              result.add(elem);
            } else if (p.isNull()) {
              p.consume();
            } else {
              throw new RidlProtocolException("expecting MemeTemplate for GetMemeTemplateResponse.templates");
            }
          }
          // An empty list still counts as set, because setTemplates flags any non-null list.
          setTemplates(result);
          p.consume();
        } else if (p.isNull()) {
          p.consume();
        } else {
          throw new RidlProtocolException("expecting list<MemeTemplate> for GetMemeTemplateResponse.templates");
        }
        break;
      default:
        // Every tag that maps to -1 lands here; its value is read with RidlAnyValue.readValue and
        // kept together with the tag.
        if ($unknownFields == null) {
          $unknownFields = new ArrayList<UnknownField>();
        }
        $unknownFields.add(new UnknownField(t, RidlAnyValue.readValue(p)));
        break;
      }
    }
    // Consumes struct end, then calls validate, which has no checks for this type.
    p.consume();
    validate();
  }

  @Override
  public void write(RidlProtocolWriter p) throws RidlProtocolException {
    validate();
    p.writeStructBegin();
    if ($fieldIsSet[$INDEX_MODIFIED]) {
      p.writeTag($NAME_MODIFIED );
      p.writeLong(mModified);
    }
    // Both the null check and the flag are tested; a flagged empty list is written as an empty
    // list, not skipped.
    if ((mTemplates != null) && $fieldIsSet[$INDEX_TEMPLATES]) {
      p.writeTag($NAME_TEMPLATES );
      p.writeListBegin(mTemplates.size());
      for (MemeTemplate item : mTemplates) {
        item.write(p);
      }
      p.writeListEnd();
    }
    // Unknown fields go after the known ones, so their position relative to the known fields may
    // differ from the input.
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(p);
      }
    }
    p.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
  }
}
