/*
 * Carries a rejected sign-up username as a throwable value with two optional string fields, name
 * and domain. It can cross process boundaries as an Android Parcel, or be read and written through
 * a RidlProtocolReader and RidlProtocolWriter. Each setter records in $fieldIsSet whether its
 * field holds a non-null value, and write emits only the fields whose flag is set. Tags that read
 * does not recognize are kept as UnknownField entries and written back after the known fields, so
 * a read followed by a write keeps them. getMessage returns the stored name, so the message
 * follows whatever setName last stored.
 */
package com.dalmenix.bridl.signup;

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

public class SignUpInvalidUsernameException extends SignUpServiceException implements Parcelable {


	public SignUpInvalidUsernameException() {
        super();
    }

    /**
     * Rebuilds an instance for CREATOR by reading the flag array, then name, then domain, which is
     * the same order writeToParcel writes them; changing either order without the other would put
     * values into the wrong fields.
     */
    private SignUpInvalidUsernameException(final Parcel in) {
        final ClassLoader cl = SignUpInvalidUsernameException.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mName = (String)in.readValue(cl);
        mDomain = (String)in.readValue(cl);
    }

    /**
     * Copies the flags into this instance's own two-element array, then builds a new list holding
     * a copied UnknownField for each source entry, so adding to the copy's list never changes the
     * source's list; a null source list stays null.
     */
    public SignUpInvalidUsernameException(SignUpInvalidUsernameException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields)
            {
                 $unknownFields.add(new UnknownField(uf));
            }
        }
        mName = that.mName;
        mDomain = that.mDomain;
    }
	
	public SignUpInvalidUsernameException(final Exception e) {
		super(e);
	}
	 /**
	  * Also stores msg as the name, so getMessage returns msg here rather than the message passed
	  * to super.
	  */
	 public SignUpInvalidUsernameException(final String msg, final Exception e) {
	        super(msg, e);
	        this.setName(msg);
	    }

	
	 public SignUpInvalidUsernameException(final Throwable cause) {
		super(cause);
	 }
	 
	 /**
	  * Starts from an empty instance and fills it from the stream; read runs validate at the end
	  * and throws RidlProtocolException on a malformed struct.
	  */
	 public SignUpInvalidUsernameException(final RidlProtocolReader reader)
	            throws RidlProtocolException {
	        this();
	        this.read(reader);
	 }

	 public static SignUpInvalidUsernameException init()
	 {
	     return new SignUpInvalidUsernameException();
	 }

	@Override
	public RidlValue ridlCopy() {
		return new SignUpInvalidUsernameException(this);
	}
	 
	public SignUpInvalidUsernameException copy() {
        return new SignUpInvalidUsernameException(this);
    }
	
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }
	
	@Override
    public String ridlNamespace() {
        return "signup";
    }

	@Override
    public String ridlShortTypeName() {
        return "SignUpInvalidUsernameException";
    }

	@Override
    public String ridlTypeName() {
        return "signup.SignUpInvalidUsernameException";
    }
	 
	@Override
    public int describeContents() {
        return 0;
    }

	@Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // The flag array goes first so the private Parcel constructor can restore it before the
        // two field values.
        out.writeValue($fieldIsSet);
        out.writeValue(mName);
        out.writeValue(mDomain);
    }
   
    /**
     * Field indexes are positions in $fieldIsSet (domain 0, name 1), so any new field needs a new
     * index and a larger flag array.
     */
    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 1;
    private static final String $NAME_DOMAIN = "domain";
    private static final int $INDEX_DOMAIN = 0;
    /**
     * No numeric ids are mapped, so every tag that carries an id lands in read's default branch
     * and is kept as an unknown field.
     */
    private static int ridlFieldIndex(final int _id) {
        switch(_id) {
        	default:
            return -1;
        }
    }

    /**
     * Dispatches on the first character, then confirms the whole name; for "domain", 'd' matches
     * and equals succeeds, giving 0. A null name, an empty name (switched as 0), or "door" all
     * return -1.
     */
    private static int ridlFieldIndex(final String _name) {
        if (_name != null) {
        switch(_name.length() == 0 ? 0 : _name.charAt(0)) {
            case 'd':
                if (_name.equals($NAME_DOMAIN))
                {
                    return $INDEX_DOMAIN;
                }
                break;
            case 'n':
                if (_name.equals($NAME_NAME))
                {
                    return $INDEX_NAME;
                }
                break;
            default:
                break;
        }}
        return -1;
    }
	
	
    /**
     * Parcelable entry point that Android uses to recreate instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SignUpInvalidUsernameException> CREATOR = new Parcelable.Creator<SignUpInvalidUsernameException>() {
        public SignUpInvalidUsernameException createFromParcel(Parcel in) {
            return new SignUpInvalidUsernameException(in);
        }

        public SignUpInvalidUsernameException[] newArray(int size) {
            return new SignUpInvalidUsernameException[size];
        }
    };
    
    /**
     * Returns a factory whose getValue yields a fresh empty instance with no fields set.
     */
    public static RidlValueFactory<SignUpInvalidUsernameException> ridlFactory()
    {
        return new $Factory();
    }
    private static class $Factory
    implements RidlValueFactory<SignUpInvalidUsernameException>
    {
        @Override
        public SignUpInvalidUsernameException getValue()
        throws RidlProtocolException
        {
            return new SignUpInvalidUsernameException();
        }
    }
    

	// The rejected user name serves as the exception message.
	@Override
	public String getMessage() {
		return this.mName;
	}
   
    private String mName;
    private String mDomain;
  
    /**
     * One flag per field, indexed by the $INDEX constants; a flag is true only while its field was
     * set to a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private List<UnknownField> $unknownFields;
   
    public SignUpInvalidUsernameException setName(String _val)
    {
        this.mName = _val;
        // Passing null clears the flag, so a null name is never written by write.
        this.$fieldIsSet[$INDEX_NAME] = (this.mName != null);
        return this;
    }

    public String getName()
    {
        return this.mName;
    }

    public void fieldUnsetName()
    {
        this.$fieldIsSet[$INDEX_NAME] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName()
    {
        return this.$fieldIsSet[$INDEX_NAME];
    }
    public SignUpInvalidUsernameException setDomain(String _val)
    {
        this.mDomain = _val;
        this.$fieldIsSet[$INDEX_DOMAIN] = (this.mDomain != null);
        return this;
    }

    public String getDomain()
    {
        return this.mDomain;
    }

    public void fieldUnsetDomain()
    {
        this.$fieldIsSet[$INDEX_DOMAIN] = false;
        this.mDomain = null;
    }

    public boolean fieldIsSetDomain()
    {
        return this.$fieldIsSet[$INDEX_DOMAIN];
    }

    /**
     * Expects a struct begin, then tag and value pairs up to the struct end; a missing begin or a
     * non-tag inside the struct throws RidlProtocolException.
     */
    @Override
    public void read(final RidlProtocolReader reader)
    throws RidlProtocolException {
    	
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpInvalidUsernameException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpInvalidUsernameException'");
            }
            RidlTag _tag = reader.getTag();
            int _index;
            if (_tag.hasId()) {
                // Id-based tags always resolve to -1 because the id lookup has no cases.
                _index = ridlFieldIndex(_tag.getId());
            } else {
                _index = ridlFieldIndex(_tag.getName());
            }

           
            
            switch(_index)
            {
	            case $INDEX_DOMAIN:
                if (reader.isString())
                {
                    String _temp0 = reader.getStringValue();
                    this.setDomain(_temp0
                    		);
                }
                else if (reader.isNull())
                {
                    // A null value is consumed and leaves the field unset, so the loop can move on
                    // to the next tag.
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpInvalidUsernameException.domain");
                }
                break;
            
	            case $INDEX_NAME:
                if (reader.isString())
                {
                    String _temp0 = reader.getStringValue();
                    this.setName(_temp0
                    		);
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting string for SignUpInvalidUsernameException.name");
                }
                break;
            
	            // Unrecognized tags keep both the tag and the value, which RidlAnyValue.readValue
	            // reads whatever its type, so write can emit them again unchanged.
	            default:
                if (this.$unknownFields == null)
                {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                final RidlTag _unknownTag = _tag;
                final RidlValue _unknownValue = RidlAnyValue.readValue(reader);
                final UnknownField _unknown = new UnknownField(_unknownTag, _unknownValue);
                this.$unknownFields.add(_unknown);
                break;
            
            }
            
        }
        // Steps past the struct end before validate, which has no checks in this class.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
    throws RidlProtocolException {
    	
        this.validate();
        writer.writeStructBegin();
        
        
        // Both the value and its flag must be present, so a field that was never set, or was
        // unset, is left out of the output.
        if (this.mName != null && $fieldIsSet[$INDEX_NAME])
        {
            writer.writeTag($NAME_NAME);
            writer.writeString(this.mName);
        }
        if (this.mDomain != null && $fieldIsSet[$INDEX_DOMAIN])
        {
            writer.writeTag($NAME_DOMAIN);
            writer.writeString(this.mDomain);
        }
        
        
        // Unknown fields are written after the known ones, in the order read collected them.
        if (this.$unknownFields != null)
        {
            for (final UnknownField _unknown: this.$unknownFields)
            {
                _unknown.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * The class has no required fields, so validate never throws; read and write still call it.
     */
    public void validate()
    throws RidlProtocolException {
    	
    }

	 
}
