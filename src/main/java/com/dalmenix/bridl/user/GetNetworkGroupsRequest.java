/*
 * Holds a request value with two required fields, a networkId string and a Cursor, and converts it
 * to and from the ridl tagged-struct protocol, an Android Parcel and deep copies. A two-slot
 * presence array records which fields are set, and the setters flag a field only when given a
 * non-null value. validate runs at the end of read and at the start of write, and throws unless
 * both flags are set, so write can emit both fields without its own checks. Unrecognised tags are
 * kept as UnknownField entries and written after the known fields.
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

public class GetNetworkGroupsRequest extends RidlValueBase implements Parcelable {
  public static final Parcelable.Creator<GetNetworkGroupsRequest> CREATOR = new Parcelable.Creator<GetNetworkGroupsRequest>() {
    @Override
    public GetNetworkGroupsRequest createFromParcel(Parcel in) {
      return new GetNetworkGroupsRequest(in);
    }

    @Override
    public GetNetworkGroupsRequest[] newArray(int size) {
      return new GetNetworkGroupsRequest[size];
    }
  };

  /**
   * Slot 0 is cursor and slot 1 is networkId, following the $INDEX constants below rather than the
   * order in which the fields are declared.
   */
  private boolean[] $fieldIsSet = new boolean[2];
  private String mNetworkId;
  private Cursor mCursor;

  private List<UnknownField> $unknownFields;

  public GetNetworkGroupsRequest() {
  }

  /**
   * Reads in the order writeToParcel writes: flags, networkId, cursor; unknown fields are not part
   * of the parcel.
   */
  private GetNetworkGroupsRequest(Parcel in) {
    ClassLoader cl = GetNetworkGroupsRequest.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(cl);
    mNetworkId = (String) in.readValue(cl);
    mCursor = (Cursor) in.readValue(cl);
  }

  public GetNetworkGroupsRequest(GetNetworkGroupsRequest that) {
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    if (that.$unknownFields != null) {
      this.$unknownFields = new ArrayList<UnknownField>();
      for (UnknownField uf : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(uf));
      }
    }
    // Strings are immutable, so sharing networkId is enough; the Cursor is deep-copied with
    // Cursor.copy, and a null cursor stays null.
    this.mNetworkId = that.mNetworkId;
    if (that.mCursor != null) {
      this.mCursor = that.mCursor.copy();
    }
  }

  public GetNetworkGroupsRequest(RidlProtocolReader p) throws RidlProtocolException {
    this();
    read(p);
  }

  public static GetNetworkGroupsRequest init() {
    return new GetNetworkGroupsRequest();
  }

  @Override
  public RidlValue ridlCopy() {
    return new GetNetworkGroupsRequest(this);
  }

  public GetNetworkGroupsRequest copy() {
    return new GetNetworkGroupsRequest(this);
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
    return "GetNetworkGroupsRequest";
  }

  @Override
  public String ridlTypeName() {
    return "user.GetNetworkGroupsRequest";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mNetworkId);
    out.writeValue(mCursor);
  }

  private static final int $INDEX_CURSOR = 0;
  private static final int $INDEX_NETWORKID = 1;

  private static final String $NAME_CURSOR = "cursor";
  private static final String $NAME_NETWORKID = "networkId";

  /**
   * No field has a numeric id, so tags carrying an id always fall to -1 and become unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Dispatches on the first character, then confirms with equals; matching is case-sensitive, so
   * "NetworkId" is treated as unknown.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }
    switch(name.charAt(0)) {
    case 'c':
      {
        if (name.equals($NAME_CURSOR )) {
          return $INDEX_CURSOR ;
        }
        break;
      }
    case 'n':
      {
        if (name.equals($NAME_NETWORKID )) {
          return $INDEX_NETWORKID ;
        }
        break;
      }
    }
    return -1;
  }

  public static RidlValueFactory<GetNetworkGroupsRequest> ridlFactory() {
    return new RidlValueFactory<GetNetworkGroupsRequest>() {
      @Override
      public GetNetworkGroupsRequest getValue() throws RidlProtocolException {
        return new GetNetworkGroupsRequest();
      }
    };
  }

  // --- networkId ---

  public GetNetworkGroupsRequest setNetworkId(String value) {
    try {
      // Checking is off here, so the 32-character length rule is not applied and the catch is
      // never entered.
      return setNetworkId(value, false);
    } catch (ConstraintException e) {
    }
    return null;
  }

  private GetNetworkGroupsRequest setNetworkId(String value, boolean isConstraintCheck) throws ConstraintException {
    // When read enables checks, a value whose length is not exactly 32 is rejected before the
    // field or its flag changes.
    if (isConstraintCheck) {
      // String: minLen = maxLen = 32
      RidlUtil.checkConstraint(value, 32L, 32L, "networkId", "GetNetworkGroupsRequest");
    }
    mNetworkId = value;
    // A null value clears the flag, after which validate rejects the struct.
    $fieldIsSet[$INDEX_NETWORKID] = mNetworkId != null;
    return this;
  }

  public String getNetworkId() {
    return mNetworkId;
  }

  public void fieldUnsetNetworkId() {
    $fieldIsSet[$INDEX_NETWORKID] = false;
    mNetworkId = null;
  }

  public boolean fieldIsSetNetworkId() {
    return $fieldIsSet[$INDEX_NETWORKID];
  }

  // --- cursor ---

  public GetNetworkGroupsRequest setCursor(Cursor value) {
    // Stores the caller's Cursor by reference; null clears the flag.
    mCursor = value;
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

  @Override
  public void read(RidlProtocolReader p) throws RidlProtocolException {
    if (!p.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'GetNetworkGroupsRequest'");
    }
    p.consume();
    while (!p.isStructEnd()) {
      if (!p.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'GetNetworkGroupsRequest'");
      }
      RidlTag t = p.getTag();
      int index;
      if (t.hasId()) {
        index = ridlFieldIndex(t.getId());
      } else {
        index = ridlFieldIndex(t.getName());
      }
      switch(index) {
      case GetNetworkGroupsRequest.$INDEX_CURSOR :
        // The Cursor is built empty and filled by its own read before it is set.
        if (p.isStructBegin()) {
          Cursor elem = new Cursor();
          elem.read(p);
          setCursor(elem);
        } else if (p.isNull()) {
          p.consume();
        } else {
          throw new RidlProtocolException("expecting Cursor for GetNetworkGroupsRequest.cursor");
        }
        break;
      case GetNetworkGroupsRequest.$INDEX_NETWORKID :
        if (p.isString()) {
          setNetworkId(p.getStringValue(), p.isConstraintCheck());
        } else if (p.isNull()) {
          p.consume();
        } else {
          throw new RidlProtocolException("expecting string for GetNetworkGroupsRequest.networkId");
        }
        break;
      default:
        if ($unknownFields == null) {
          $unknownFields = new ArrayList<UnknownField>();
        }
        $unknownFields.add(new UnknownField(t, RidlAnyValue.readValue(p)));
        break;
      }
    }
    p.consume();
    // Runs after struct end is consumed, so a struct missing a required field is read in full and
    // then rejected.
    validate();
  }

  @Override
  public void write(RidlProtocolWriter p) throws RidlProtocolException {
    // validate must run first because it ensures both flags are set; through the setters a set
    // flag means a non-null value, so the unconditional writes below get non-null fields.
    validate();
    p.writeStructBegin();
    // networkId is written before cursor, the opposite of their index order.
    p.writeTag($NAME_NETWORKID );
    p.writeString(mNetworkId);
    p.writeTag($NAME_CURSOR );
    mCursor.write(p);
    // Unknown fields kept by read are appended after both required fields.
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(p);
      }
    }
    p.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    // networkId is checked first, so when both fields are unset the message names networkId.
    if (!$fieldIsSet[$INDEX_NETWORKID]) {
      throw new RidlProtocolException("Required field 'networkId' for struct 'GetNetworkGroupsRequest' is unset");
    }
    if (!$fieldIsSet[$INDEX_CURSOR]) {
      throw new RidlProtocolException("Required field 'cursor' for struct 'GetNetworkGroupsRequest' is unset");
    }
  }
}
