package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

/**
 * A struct with no fields of its own. Every tag read is kept as an unknown field and written back
 * unchanged. The string constants below are plain names and take no part in reading or writing.
 */
public class MetricKey extends RidlValueBase implements Parcelable
{
  private boolean[] $fieldIsSet;
  private java.util.List<com.dalmenix.ridl.UnknownField> $unknownFields;
  /**
   * These constants are not struct fields. read() and write() never refer to them.
   */
  public static final String CONNECT_EMAIL = "ConnectEmail";
  public static final String DALY_ACTIVE_USER = "DailyActiveUser";
  public static final String EMAIL_DIRECT_MESSAGE = "EmailDirectMessage";
  public static final String EMAIL_GROUP_MEMBER = "EmailGroupMember";
  public static final String INSTALL = "Install";
  public static final String JOIN_GROUP = "JoinGroup";
  public static final String NEW_GROUP = "NewGroup";
  public static final String SIGNUP = "SignUp";
  public static final String SIGNUP_ADDED_EMAIL = "SignUpAddedEmail";
  public static final String SIGNUP_NEW_GROUP = "SignUpNewGroup";
  public static final String SIGNUP_VERIFIED = "SignUpVerified";
  
  
  /**
   * Describe the kinds of special objects contained in this Parcelable's
   * marshaled representation.
   *
   * @return a bitmask indicating the set of special object types marshaled
   * by this Parcelable object instance. The returned value is zero by default.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Flatten this object in to a Parcel.
   */
  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // Only the empty isset array is parcelled. Unknown fields are not, so a parcel round trip
    // drops them.
    out.writeValue(
      $fieldIsSet
    );
  }
  
  public static final Parcelable.Creator<MetricKey> CREATOR = new Parcelable.Creator<MetricKey>() {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     *
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public MetricKey createFromParcel(Parcel source)
    {
      return new MetricKey(
        source
      );
    }
    
    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     *
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public MetricKey[] newArray(int size)
    {
      return new MetricKey[size];
    }
  };
  
  private MetricKey(Parcel in)
  {
    // Length zero, because there are no fields to track.
    $fieldIsSet = new boolean[0];
    ClassLoader cl = MetricKey.class.getClassLoader();
    $fieldIsSet = (boolean[]) in.readValue(
      cl
    );
  }
  
  public MetricKey()
  {
    $fieldIsSet = new boolean[0];
  }
  
  public static MetricKey init()
  {
    return new MetricKey();
  }
  
  /**
   * copy constructor
   */
  public MetricKey(MetricKey that)
  {
    // The arraycopy copies nothing, since the length is zero. Only the unknown fields carry data
    // into the copy.
    $fieldIsSet = new boolean[0];
    // copy isset fields
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    // copy unknown fields
    {
      if (that.$unknownFields != null)
      {
        $unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        for (com.dalmenix.ridl.UnknownField tmpValue0 : that.$unknownFields)
        {
          $unknownFields.add(new com.dalmenix.ridl.UnknownField(
            tmpValue0
          ));
        }
      }
    }
  }
  
  /**
   * make a copy
   */
  @Override
  public RidlValue ridlCopy()
  {
    return new MetricKey(
      this
    );
  }
  
  /**
   * make a copy
   */
  public MetricKey copy()
  {
    return new MetricKey(
      this
    );
  }
  
  /**
   * container to store unknown fields.
   *
   * @return list of unknown fields
   */
  public java.util.List<com.dalmenix.ridl.UnknownField> unknownFields()
  {
    return $unknownFields;
  }
  
  @Override
  public String ridlNamespace()
  {
    return "user";
  }
  
  @Override
  public String ridlShortTypeName()
  {
    return "MetricKey";
  }
  
  @Override
  public String ridlTypeName()
  {
    return "user.MetricKey";
  }
  
  // concrete classes
  private static class $Factory implements RidlValueFactory<MetricKey>
  {
    @Override
    public MetricKey getValue() throws RidlProtocolException
    {
      return new MetricKey();
    }
  }
  
  // factory
  public static RidlValueFactory<MetricKey> ridlFactory()
  {
    return new MetricKey.$Factory();
  }
  
  @Override
  public void read(RidlProtocolReader reader) throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
    if (!reader.isStructBegin())
      throw new RidlProtocolException(
        "expecting struct begin for 'MetricKey'"
      );
    reader.consume();
    while (!reader.isStructEnd())
    {
      if (!reader.isTag())
        throw new RidlProtocolException(
          "expecting tag for struct 'MetricKey'"
        );
      // No tag is recognised here, so every field read is stored as unknown.
      RidlTag tag = reader.getTag();
      // unknown field
      {
        if ($unknownFields == null)
        {
          $unknownFields = new java.util.ArrayList<com.dalmenix.ridl.UnknownField>();
        }
        $unknownFields.add(new com.dalmenix.ridl.UnknownField(
          tag,
          RidlAnyValue.readValue(
            reader
          )
        ));
      }
    }
    reader.consume();
    // validate() checks nothing, so this cannot fail.
    validate();
  }
  
  @Override
  public void write(RidlProtocolWriter writer) throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
    validate();
    writer.writeStructBegin();
    // unknown fields
    if ($unknownFields != null)
    {
      for (com.dalmenix.ridl.UnknownField tmpUnknownField : $unknownFields)
      {
        tmpUnknownField.write(
          writer
        );
      }
    }
    writer.writeStructEnd();
  }
  
  /**
   * There are no required fields, so there is nothing to check.
   */
  public void validate() throws com.dalmenix.ridl.protocol.RidlProtocolException
  {
  }
  
}
