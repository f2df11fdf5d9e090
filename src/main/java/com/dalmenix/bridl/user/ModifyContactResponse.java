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

/**
 * Response struct with one required contact and an optional list of split contacts. Presence is
 * tracked in $fieldIsSet rather than by null alone, and read, write and validate all consult these
 * flags.
 */
public class ModifyContactResponse extends RidlValueBase implements android.os.Parcelable {

  // tracks which fields are set, indexed by $INDEX_* constants
  private boolean[] $fieldIsSet = new boolean[2];

  /**
   * Holds fields read under tags this class does not recognise. It stays null until the first one
   * is seen. write puts them back after the known fields, but writeToParcel does not include them,
   * so a parcelled copy has unknownFields() null.
   */
  private java.util.List<UnknownField> $unknownFields;


  private static final String $NAME_CONTACT = "contact";
  private static final int $INDEX_CONTACT = 0;

  private Contact mContact;

  private static final String $NAME_SPLITCONTACTS = "splitContacts";
  private static final int $INDEX_SPLITCONTACTS = 1;

  private java.util.List<Contact> mSplitContacts;

  //
  // factory
  //

  public static RidlValueFactory<ModifyContactResponse> ridlFactory() {
    return new $Factory();
  }

  private static class $Factory implements RidlValueFactory<ModifyContactResponse> {

    public ModifyContactResponse getValue() throws RidlProtocolException {
      return new ModifyContactResponse();
    }
  }

  //
  // Parcelable
  //

  private ModifyContactResponse(Parcel in) {
    // The read order must match writeToParcel exactly: flags, then contact, then split contacts.
    ClassLoader cl = ModifyContactResponse.class.getClassLoader();
    
    $fieldIsSet = (boolean[]) in.readValue(cl);

    mContact = (Contact) in.readValue(cl);
    mSplitContacts = (java.util.List<Contact>) in.readValue(cl);
  }

  public int describeContents() {
    return 0;
  }

  /* (non-Javadoc)
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  public void writeToParcel(android.os.Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mContact);
    out.writeValue(mSplitContacts);
  }

  public static final Parcelable.Creator<ModifyContactResponse> CREATOR 
      = new Parcelable.Creator<ModifyContactResponse>() {
    public ModifyContactResponse createFromParcel(Parcel in) {
        return new ModifyContactResponse(in);
    }

    public ModifyContactResponse[] newArray(int size) {
        return new ModifyContactResponse[size];
    }
  };  

  //
  // constructors
  //

  public ModifyContactResponse() {
  }

  /**
   * Copy constructor. This method returns a deep copy of this struct. If any of the members
   * contained in this struct is immutable then the copy will contain a reference to the 
   * same instance. 
   * @param that The struct to copy from.
   */
  public ModifyContactResponse(ModifyContactResponse that) {
    
    // Both instances are of this class, so both flag arrays have length 2.
    System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
    

    if (that.$unknownFields != null) {
      this.$unknownFields = new java.util.ArrayList<UnknownField>();
      for (UnknownField field : that.$unknownFields) {
        this.$unknownFields.add(new UnknownField(field));
      }
    }
    
        if (that.mContact != null) {
          this.mContact = that.mContact.copy();
        }
    
        if (that.mSplitContacts != null) {
          java.util.List<Contact> copy = new java.util.ArrayList<Contact>();
          // Null entries are dropped, so the copy can be shorter than the source list.
          for (Contact item : that.mSplitContacts) {
            if (item != null) {
              copy.add(item.copy());
            }
          }
          this.mSplitContacts = copy;
        }
    
  }

  public ModifyContactResponse(RidlProtocolReader r) throws RidlProtocolException {
    this();
   read(r);
  }

  public static ModifyContactResponse init() {
    ModifyContactResponse s = new ModifyContactResponse();
    return s;
  }

  public RidlValue ridlCopy() {
    return new ModifyContactResponse(this);
  }

  /**
   * Copy method for structs. This is a shortcut for {@link #ModifyContactResponse(ModifyContactResponse)}
   * Use this when possible to avoid the need for a cast to <code>ModifyContactResponse</code>
   * @return A deep copy of this struct.
   * @see #ModifyContactResponse(ModifyContactResponse)
   */
  public ModifyContactResponse copy() {
    return new ModifyContactResponse(this);
  }

  public java.util.List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "ModifyContactResponse";
  }

  public String ridlTypeName() {
    return "user.ModifyContactResponse";
  }

  /**
   * No field carries a numeric id, so this always returns -1 and any tag with an id is stored in
   * the unknown fields.
   */
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  private static int ridlFieldIndex(String tag) {
    // This guards charAt(0), which would throw on an empty string.
    if (tag == null || tag.length() == 0) {
      return -1;
    }

    // Dispatch is on the first letter, then a full equals. A name that shares a known first letter
    // but differs after it still returns -1.
    switch (tag.charAt(0)) {
      case 'c':
        if (tag.equals($NAME_CONTACT)) {
          return $INDEX_CONTACT;
        }
        break;
      case 's':
        if (tag.equals($NAME_SPLITCONTACTS)) {
          return $INDEX_SPLITCONTACTS;
        }
        break;
      default:
    }
    return -1;
  }

  //
  // Required
  //

  /**
   * A primitive setter.
   * @param newValue the new value for this field. Required, non-null.
   */
  public ModifyContactResponse setContact(Contact newValue) {
    mContact = newValue;
    // A null argument leaves the field flagged unset, so validate will reject it.
    $fieldIsSet[$INDEX_CONTACT] = (mContact != null);
    return this;
  }

  /**
   * A primitive getter.
   */
  public Contact getContact() {
    return mContact;
  }

  /**
   * Required field. This method does not restore the field to its default value.
   */
  public void fieldUnsetContact() {
    $fieldIsSet[$INDEX_CONTACT] = false;
    mContact = null;
  }

  /**
   * Returns true if this field is set and false if it is not set.
   */
  public boolean fieldIsSetContact() {
    return $fieldIsSet[$INDEX_CONTACT];
  }


  //
  // Optional
  //

  /**
   * A primitive setter.
   * @param newValue the new value for this field. Optional, may be null.
   */
  public ModifyContactResponse setSplitContacts(java.util.List<Contact> newValue) {
    mSplitContacts = newValue;
    $fieldIsSet[$INDEX_SPLITCONTACTS] = (mSplitContacts != null);
    return this;
  }

  /**
   * A primitive getter.
   */
  public java.util.List<Contact> getSplitContacts() {
    return mSplitContacts;
  }

  /**
   * Optional field. This method does not restore the field to its default value.
   */
  public void fieldUnsetSplitContacts() {
    $fieldIsSet[$INDEX_SPLITCONTACTS] = false;
    mSplitContacts = null;
  }

  /**
   * Returns true if this optional field is set and false if it is not set.
   */
  public boolean fieldIsSetSplitContacts() {
    return $fieldIsSet[$INDEX_SPLITCONTACTS];
  }


  //
  // Read
  //

  public void read(RidlProtocolReader r) throws RidlProtocolException {
    if (!r.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'ModifyContactResponse'");
    }

    r.consume();

    while (!r.isStructEnd()) {
      if (!r.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'ModifyContactResponse'");
      }

      RidlTag tag = r.getTag();
      int index;

      if (tag.hasId()) {
        index = ridlFieldIndex(tag.getId());
      }
      else {
        index = ridlFieldIndex(tag.getName());
      }

      switch (index) {
        case $INDEX_CONTACT:
          if (r.isStructBegin()) {
            com.dalmenix.bridl.user.Contact _value = new Contact();
            _value.read(r);
            setContact(_value);
            continue;
          }
          // An explicit null is accepted and consumed, leaving contact unset. validate at the end
          // of read then throws.
          if (!r.isNull()) {
            throw new RidlProtocolException("expecting Contact for ModifyContactResponse.contact");
          }
          r.consume();
          continue;
        case $INDEX_SPLITCONTACTS:
          if (r.isListBegin()) {
            r.consume();
            int len = r.getListSize();
            // A negative size is clamped because ArrayList rejects a negative capacity. The size
            // only sizes the list; elements are read until the list end token.
            if (len <= 0) {
              len = 0;
            }
            java.util.List<Contact> _value = new java.util.ArrayList<Contact>(len);
            while (!r.isListEnd()) {
              if (r.isStructBegin()) {
                Contact _item = new Contact();
                _item.read(r);
                _value.add(_item);
                continue;
              }
              // Null elements are consumed and not added, so the result can hold fewer items than
              // the stream listed.
              if (!r.isNull()) {
                throw new RidlProtocolException("expecting Contact for ModifyContactResponse.splitContacts");
              }
              r.consume();
            }
                      
            setSplitContacts(_value);
            // consume end
            r.consume();
            continue;
          }
          if (!r.isNull()) {
            throw new RidlProtocolException("expecting list<Contact> for ModifyContactResponse.splitContacts");
          }
          r.consume();
          continue;
        default:
          if ($unknownFields == null) {
            $unknownFields = new java.util.ArrayList<UnknownField>();
          }
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(r)));
          continue;
      }
    }
    
    // consume end
    r.consume();
    
    // Required fields are checked only after the struct end is consumed. A missing contact
    // therefore throws with the reader already past this struct.
    validate();
  }

  //
  // Write
  //

  public void write(RidlProtocolWriter w) throws RidlProtocolException {
    // Validating before writeStructBegin means a missing contact throws before anything is
    // written. mContact is then written below without a null check.
    validate();
    
    w.writeStructBegin();
    
        w.writeTag($NAME_CONTACT);
        mContact.write(w);
    
        // The field is written only when it is both flagged and non-null.
        if (mSplitContacts != null && $fieldIsSet[$INDEX_SPLITCONTACTS]) {
          w.writeTag($NAME_SPLITCONTACTS);
          w.writeListBegin(mSplitContacts.size());
          for (Contact _value : mSplitContacts) {
            _value.write(w);
          }
          w.writeListEnd();
        }
    
    if ($unknownFields != null) {
      for (UnknownField field : $unknownFields) {
        field.write(w);
      }
    }
    
    w.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    // check if all required fields have been set

        if (!$fieldIsSet[$INDEX_CONTACT]) {
          throw new RidlProtocolException("Required field 'contact' for struct 'ModifyContactResponse' is unset");
        }
    
  }
}
