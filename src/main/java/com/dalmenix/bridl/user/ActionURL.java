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

/**
 * Ad-hoc for various mideria:///... resources
 */
public class ActionURL extends RidlValueBase implements Parcelable
{
	/**
	 * Plain string constants; nothing in this class reads them, so they act only as shared names
	 * for these resources.
	 */
	public static final String FOLDER = "mideria:///folder";

	public static final String CONTACT            = "mideria:///contact";
	public static final String THREAD             = "mideria:///thread";
	public static final String THREAD_NEW_LOCATION= "mideria:///thread/new/location";
	public static final String THREAD_NEW_PHOTO   = "mideria:///thread/new/photo";
	public static final String THREAD_NEW_POLL    = "mideria:///thread/new/poll";
	public static final String THREAD_NEW         = "mideria:///thread/new";
	public static final String GROUP_ADD_MEMBER   = "mideria:///group/member/add";
	public static final String GROUP_NEW          = "mideria:///group/new";
    public static final String USER               = "mideria:///user";

    public static final String PREFS              = "mideria:///prefs";
	public static final String PREFS_XADDR_RESEND = "mideria:///prefs/xaddr/resend";
	public static final String PREFS_XADDR        = "mideria:///prefs/xaddr";
	public static final String PREFS_PASSWORD     = "mideria:///prefs/password";
	public static final String PREFS_PROFILE      = "mideria:///prefs/profile";
	public static final String GROUP              = "mideria:///group";
	
    
    /**
     * Android's Parcelable contract looks up this static CREATOR; createFromParcel delegates to
     * the private Parcel constructor, whose reads must follow writeToParcel's write order.
     */
    public static final Parcelable.Creator<ActionURL> CREATOR = new Parcelable.Creator<ActionURL>()
    {
        @Override
        public ActionURL createFromParcel(Parcel in)
        {
            return new ActionURL(in);
        }

        @Override
        public ActionURL[] newArray(int size)
        {
            return new ActionURL[size];
        }
    };

    /**
     * Zero length because no fields are declared, so the copy constructor's arraycopy copies
     * nothing.
     */
    private boolean[] $fieldIsSet = new boolean[0];
    /**
     * Stays null until the first tag is read, so unknownFields() returns null rather than an empty
     * list when none were seen.
     */
    private List<UnknownField> $unknownFields = null;

    public ActionURL()
    {
    }

    /**
     * Restores only the flag array; unknown fields start out null after unparcelling.
     */
    private ActionURL(Parcel in)
    {
        ClassLoader $classLoader = ActionURL.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($classLoader);
    }

    /**
     * Each UnknownField is rebuilt through its own copy constructor into a new list, so editing
     * the copy's list leaves the source's list untouched.
     */
    public ActionURL(ActionURL that)
    {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField f: that.$unknownFields)
            {
                this.$unknownFields.add(new UnknownField(f));
            }
        }
    }

    /**
     * Delegates to read, so the reader must sit at a struct begin or read throws.
     */
    public ActionURL(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        this.read(reader);
    }

    public static ActionURL init()
    {
        return new ActionURL();
    }

    public RidlValue ridlCopy()
    {
        return new ActionURL(this);
    }

    public ActionURL copy()
    {
        return new ActionURL(this);
    }

    /**
     * Hands back the live list, not a copy, so changes made through it appear in later write
     * output.
     */
    public List<UnknownField> unknownFields()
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
        return "ActionURL";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.ActionURL";
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the flag array only, in step with the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue(this.$fieldIsSet);
    }

    /**
     * Supplies fresh empty instances through the RidlValueFactory interface; ridlFactory builds a
     * new factory on every call.
     */
    private static class $Factory implements RidlValueFactory<ActionURL>
    {
        @Override
        public ActionURL getValue() throws RidlProtocolException
        {
            return new ActionURL();
        }
    }

    public static RidlValueFactory<ActionURL> ridlFactory()
    {
        return new ActionURL.$Factory();
    }

    /**
     * Requires the reader at struct begin, then loops until struct end, demanding a tag before
     * each value.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'ActionURL'");
        }
        reader.consume();
        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'ActionURL'");
            }

            RidlTag fieldTag = reader.getTag();
            // With only a default branch, every tag, named or numbered, goes to the unknown-field
            // list along with its value as read by RidlAnyValue.
            switch (0) {
            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<UnknownField>();
                }
                this.$unknownFields.add(new UnknownField(fieldTag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consuming struct-end leaves the reader just past this struct for the caller.
        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validation runs before any output, so a failure writes nothing; here it always passes
        // because validate has no checks.
        this.validate();
        writer.writeStructBegin();
        if (this.$unknownFields != null) {
            for (UnknownField f: this.$unknownFields)
            {
                f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * No required fields exist, so there is nothing to check.
     */
    public void validate() throws RidlProtocolException
    {
    }

}
