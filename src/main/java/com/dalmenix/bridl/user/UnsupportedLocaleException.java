/*
 * Represents an error struct with no declared fields, read and written through the ridl protocol
 * and passed between Android components as a Parcelable. Because there are no fields, read stores
 * every tagged entry it meets as an UnknownField, and write emits those entries again between the
 * struct begin and end markers. validate checks nothing, so any well-formed struct is accepted.
 * The copy constructor duplicates the unknown entries, while the Exception and Throwable
 * constructors only forward the cause to the parent class.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class UnsupportedLocaleException extends UserServiceException implements Parcelable {
  /**
   * Zero-length because no fields are declared, so the copy constructor's arraycopy copies nothing
   * and the Parcel carries only an empty array.
   */
  private boolean[] $fieldIsSet = new boolean[0];
  
  public UnsupportedLocaleException() {
    super();
  }
  
  /**
   * Reads only the flag array; writeToParcel does not write unknown fields, so an instance rebuilt
   * here has a null unknown fields list.
   */
  private UnsupportedLocaleException(Parcel in) {
    final ClassLoader cl = UnsupportedLocaleException.class.getClassLoader();
    $fieldIsSet = (boolean[]) (boolean[]) in.readValue(cl);
    
  }
  
  public UnsupportedLocaleException(UnsupportedLocaleException that) {
    super();
    
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    
    // Each unknown field is copied through its copy constructor; a null list in the source stays
    // null here.
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (final UnknownField uf : that.$unknownFields) {
        $unknownFields.add(new UnknownField(uf));
      }
    }
    
    
  }
  
  public UnsupportedLocaleException(Exception e) {
    super(e);
  }
  
  public UnsupportedLocaleException(Throwable cause) {
    super(cause);
  }
  
  public UnsupportedLocaleException(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }
  
  public static UnsupportedLocaleException init() {
    return new UnsupportedLocaleException();
  }
  
  @Override
  public RidlValue ridlCopy() {
    return new UnsupportedLocaleException(this);
  }
  
  public UnsupportedLocaleException copy() {
    return new UnsupportedLocaleException(this);
  }
  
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
    return "UnsupportedLocaleException";
  }
  
  @Override
  public String ridlTypeName() {
    return "user.UnsupportedLocaleException";
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    
  }
  
  private static class $Factory implements RidlValueFactory<UnsupportedLocaleException> {
    public UnsupportedLocaleException getValue() throws RidlProtocolException {
      return new UnsupportedLocaleException();
    }
  }
  
  public static RidlValueFactory<UnsupportedLocaleException> ridlFactory() {
    return new $Factory();
  }
  
  public void read(RidlProtocolReader reader) throws RidlProtocolException {
    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'UnsupportedLocaleException'");
    }
    
    reader.consume();
    while (!reader.isStructEnd()) {
      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'UnsupportedLocaleException'");
      }
      final RidlTag $tag = reader.getTag();
      // Switching on the constant 0 with only a default case sends every tag, whether by id or by
      // name, into the unknown fields list.
      switch (0) {
        
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          
          $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
          break;
      }
    }
    
    // Consumes the struct end marker; the validate call after it has no checks and so never
    // throws.
    reader.consume();
    
    validate();
  }
  
  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    
    writer.writeStructBegin();
    // Unknown entries are written back in the order they were read.
    if ($unknownFields != null) {
      for (final UnknownField $uf : $unknownFields) {
        $uf.write(writer);
      }
    }
    
    writer.writeStructEnd();
  }
  
  public void validate() throws RidlProtocolException {
  }
  
  public static final Parcelable.Creator<UnsupportedLocaleException> CREATOR = new Parcelable.Creator<UnsupportedLocaleException>() {
    public UnsupportedLocaleException createFromParcel(Parcel in) {
      return new UnsupportedLocaleException(in);
    }
    
    public UnsupportedLocaleException[] newArray(int size) {
      return new UnsupportedLocaleException[size];
    }
  };
}
