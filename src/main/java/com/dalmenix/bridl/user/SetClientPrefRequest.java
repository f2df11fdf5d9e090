/*
 * Carries one optional map from string keys to string values and converts it between the RIDL
 * protocol stream, an Android Parcel and independent copies. On the wire the map is an inner
 * struct whose tags are the keys. A one-slot flag array records whether the map is present, and
 * setPrefs, fieldUnsetPrefs, read and write all update or consult it. Unrecognised tags are kept
 * as unknown fields and emitted again on write, and validate imposes no requirement, so an empty
 * struct reads and writes without error.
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
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetClientPrefRequest extends RidlValueBase implements Parcelable {
  public static final Parcelable.Creator<SetClientPrefRequest> CREATOR = new Creator<SetClientPrefRequest>() {
    @Override
    public SetClientPrefRequest createFromParcel(Parcel in) {
      return new SetClientPrefRequest(in);
    }
    @Override
    public SetClientPrefRequest[] newArray(int size) {
      return new SetClientPrefRequest[size];
    }
  };

  private static final String $NAME_PREFS = "prefs";
  private static final int $INDEX_PREFS = 0;

  /**
   * Single flag at $INDEX_PREFS, set whenever mPrefs is non-null, including for an empty map.
   */
  private boolean[] $fieldIsSet = new boolean[1];
  private List<UnknownField> $unknownFields;

  private Map<String, String> mPrefs;


  public SetClientPrefRequest() {
  }

  /**
   * Reads back in the order writeToParcel wrote: the flags first, then the map.
   */
  private SetClientPrefRequest(Parcel in) {
    ClassLoader cl = SetClientPrefRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mPrefs = (Map<String, String>) in.readValue(cl);
  }

  public SetClientPrefRequest(SetClientPrefRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    // Builds a new HashMap with the same entries, so adding or removing keys in the copy leaves
    // the source map untouched; keys and values are shared strings, and a null source map leaves
    // this map null.
    if (that.mPrefs != null) {
      Map<String, String> tmpMap0 = new HashMap<String, String>();
      for ( Map.Entry<String, String> tmpEntry0 : that.mPrefs.entrySet() ) {
        tmpMap0.put(tmpEntry0.getKey(),
          tmpEntry0.getValue());
      }
      this.mPrefs = tmpMap0;
    }
  }

  public SetClientPrefRequest(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static SetClientPrefRequest init() {
    return new SetClientPrefRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new SetClientPrefRequest(this);
  }

  public SetClientPrefRequest copy() {
    return new SetClientPrefRequest(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  @Override
  public String ridlNamespace() {
    return "user";
  }

  @Override
  public String ridlShortTypeName() {
    return "SetClientPrefRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.SetClientPrefRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mPrefs);
  }

  /**
   * No field has a numeric id, so every tag with an id maps to -1 and becomes an unknown field.
   */
  private static int ridlFieldIndex(int id) {
    switch (id) {
      default: return -1;
    }
  }

  private static int ridlFieldIndex(String name) {
    if (name == null) {
      return -1;
    }
    int length = name.length();
    if (length == 0) {
      return -1;
    }
    switch (name.charAt(0)) {
    case 'p':
      if (name.equals("prefs")) {
        return $INDEX_PREFS;
      }
      break;
    }
    return -1;
  }

  public static RidlValueFactory<SetClientPrefRequest> ridlFactory() {
    return new $Factory();
  }

  /**
   * Stores the caller's map itself, not a copy, so later changes by the caller show up here and in
   * the next write.
   */
  public SetClientPrefRequest setPrefs(Map<String, String> prefs) {
    mPrefs = prefs;
    $fieldIsSet[$INDEX_PREFS] = (mPrefs != null);
    return this;
  }

  /**
   * Getter for 'prefs' field.
   * @return field 'prefs'
   */
  public Map<String, String> getPrefs() {
    return mPrefs;
  }

  /**
   * Unsets the 'prefs' field.
   */
  public void fieldUnsetPrefs() {
    $fieldIsSet[$INDEX_PREFS] = false;
    mPrefs = null;
  }

  /**
   * Returns true if field 'prefs' is set (has been assigned a value) and false otherwise.
   */
  public boolean fieldIsSetPrefs() {
    return $fieldIsSet[$INDEX_PREFS];
  }

  @Override
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'SetClientPrefRequest'");
    }
    reader.consume();

    while(!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'SetClientPrefRequest'");
      }

      // read the value associated with this tag
      RidlTag tag = reader.getTag();
      int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
      switch (index) {

      // The value must be a nested struct or null; null is consumed and leaves the field unset.
      case $INDEX_PREFS:
        if (reader.isStructBegin()) {
          Map<String, String> tmp0 = new HashMap<String, String>();
          reader.consume();
          while (!reader.isStructEnd()) {
            // Each inner tag is a map key; for example a tag 'theme' with the string 'dark' puts
            // theme=dark. An entry whose value is null is skipped, so its key never appears, and a
            // repeated key keeps the last string read, as HashMap.put replaces it.
            String key0 = RidlUtil.getStringKey(reader.getTag());
              if (reader.isString()) {
                tmp0.put(key0,
                  reader.getStringValue());
              } else if (reader.isNull()) {
                reader.consume();
              } else {
                throw new RidlProtocolException("expecting string for SetClientPrefRequest.prefs");
              }
          }
          // The map is stored even when empty, which still marks prefs as set.
          setPrefs(tmp0);
          // Consumes the inner struct end before the outer loop looks at the next tag.
          reader.consume();
        } else if (reader.isNull()) {
          reader.consume();
        } else {
          throw new RidlProtocolException("expecting map<string> for SetClientPrefRequest.prefs");
        }
        break;

      default:
        if (null == $unknownFields) {
          $unknownFields = new ArrayList<UnknownField>();
        }
        $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      } // switch
    }
    reader.consume();

    validate();
  }

  @Override
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {

    validate();

    writer.writeStructBegin();

    // Entries are written in the map's own iteration order, which for a HashMap is unspecified; an
    // unset or null map writes nothing for prefs.
    if (mPrefs != null
      && ((boolean[]) $fieldIsSet)[$INDEX_PREFS]) {
      writer.writeTag($NAME_PREFS);
      writer.writeStructBegin();
      for ( Map.Entry<String, String> tmp0 : mPrefs.entrySet() ) {
        writer.writeTag(tmp0.getKey());
        writer.writeString(tmp0.getValue());
      }
      writer.writeStructEnd();
    }

    if (null != $unknownFields) {
      for(UnknownField field : $unknownFields) {
        field.write(writer);
      }
    }

    writer.writeStructEnd();
  }

  /**
   * With no required fields this never throws, so read and write accept a request without prefs.
   */
  public void validate() throws RidlProtocolException {
  }

  /**
   * Supplies empty instances built by init.
   */
  private static class $Factory implements RidlValueFactory<SetClientPrefRequest> {

    @Override
    public SetClientPrefRequest getValue() throws RidlProtocolException {
      return SetClientPrefRequest.init();
    }
  }
}
