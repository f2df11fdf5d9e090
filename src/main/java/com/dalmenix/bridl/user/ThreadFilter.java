/*
 * Holds an optional sender string and an optional group string as a struct value. The value can be
 * read from and written to the ridl protocol, passed through an Android Parcel, and copied. Each
 * field pairs a string with a slot in $fieldIsSet, and the setters keep that slot in step with
 * whether the string is non-null. write emits only fields whose slot is set. read maps each
 * incoming tag to a slot by name and keeps any field it does not recognise as an UnknownField
 * entry, which write re-emits after the known fields.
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

@SuppressWarnings("all")
public class ThreadFilter extends RidlValueBase
        implements Parcelable
{
    /**
     * One set-flag per field, indexed by the $INDEX constants (group 0, sender 1); the copy
     * constructor copies exactly this array's length of 2.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    
    private String mSender;
    private static final int $INDEX_SENDER = 1;
    private static final String $NAME_SENDER = "sender";
    
    private String mGroup;
    private static final int $INDEX_GROUP = 0;
    private static final String $NAME_GROUP = "group";
    
    /**
     * Holds tagged values read from the stream whose tag matches no known field; it stays null
     * until the first one is seen, so callers of unknownFields() must handle null.
     */
    private List<UnknownField> $unknownFields;
    
    public ThreadFilter()
    {
        super();
    }
    
    
    
    /*
    ** Parcelable Support
    */
    
    private ThreadFilter(Parcel in)
    {
        // Reads back values in the same order writeToParcel writes them (flags array, then sender,
        // then group); changing one order without the other mismatches the fields, and the flags
        // array is replaced by the one from the parcel.
        final ClassLoader cl = ThreadFilter.class.getClassLoader();
        
        $fieldIsSet = (boolean[])in.readValue(cl);
        
        mSender = (String)in.readValue(cl);
        mGroup = (String)in.readValue(cl);
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        
        out.writeValue(mSender);
        out.writeValue(mGroup);
    }
    
    public static final Parcelable.Creator<ThreadFilter> CREATOR =
        new Parcelable.Creator<ThreadFilter>()
        {
            public ThreadFilter createFromParcel(Parcel in)
            {
                return new ThreadFilter(in);
            }
            
            public ThreadFilter[] newArray(int size)
            {
                return new ThreadFilter[size];
            }
        };
    
    
    
    /*
    ** RidlValue Support
    */
    
    public ThreadFilter(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }
    
    public ThreadFilter(ThreadFilter that)
    {
        super();
        // Copies flag values into this object's own array rather than sharing the source's, so
        // unsetting a field on the copy leaves the original unchanged.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        
        if (that.$unknownFields != null) {
            // Each UnknownField is rebuilt through its copy constructor so the two lists share no
            // entries; a source with no unknown fields leaves this list null.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        
        // Strings are immutable, so sharing the references is enough.
        mSender = that.mSender;
        mGroup = that.mGroup;
    }
    
    public static ThreadFilter init()
    {
        return new ThreadFilter();
    }
    
    
    
    public ThreadFilter copy()
    {
        return new ThreadFilter(this);
    }
    
    @Override
    public RidlValue ridlCopy()
    {
        return new ThreadFilter(this);
    }
    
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
        return "ThreadFilter";
    }
    
    @Override
    public String ridlTypeName()
    {
        return "user.ThreadFilter";
    }
    
    private static int ridlFieldIndex(int $id)
    {
        // No field has a numeric id, so every id-tagged field maps to -1 and is stored in
        // $unknownFields during read.
        return -1;
    }
    
    private static int ridlFieldIndex(String $name)
    {
        if ($name == null || $name.length() == 0) {
            return -1;
        }
        // Dispatches on the first character before the full equals check: "sender" hits 's' and
        // returns 1, while "size" also hits 's' but fails equals and falls through to -1; the
        // returned values must match the $INDEX constants.
        switch ($name.charAt(0)) {
        
        case 'g':
            if ($name.equals("group")) {
                return 0;
            }
            break;
        
        case 's':
            if ($name.equals("sender")) {
                return 1;
            }
            break;
        }
        
        return -1;
    }
    
    private static class $Factory implements RidlValueFactory<ThreadFilter> {
        public ThreadFilter getValue() throws RidlProtocolException
        {
            return new ThreadFilter();
        }
    }
    
    public static RidlValueFactory<ThreadFilter> ridlFactory()
    {
        return new $Factory();
    }
    
    
    
    /**
     * Passes false, so no constraint check runs; it returns this for chaining, or null if a
     * ConstraintException is caught.
     */
    public ThreadFilter setSender(String sender)
    {
        try {
            return setSender(sender, false);
        }
        catch (ConstraintException e) {
            /* ignore */
        }
        return null;
    }
    private ThreadFilter setSender(String sender, boolean isCheckConstraint)
        throws ConstraintException
    {
        // Only read turns checking on, taking the flag from the reader; the two 32L arguments are
        // passed to RidlUtil.checkConstraint as they stand.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(sender,
                    32L, 32L, "sender", "ThreadFilter");
        }
        mSender = sender;
        // Setting null clears the flag, so setSender(null) ends in the same state as
        // fieldUnsetSender().
        $fieldIsSet[$INDEX_SENDER] = (mSender != null);
        return this;
    }
    public String getSender()
    {
        return mSender;
    }
    
    public void fieldUnsetSender()
    {
        $fieldIsSet[$INDEX_SENDER] = false;
        mSender = null;
    }
    
    public boolean fieldIsSetSender()
    {
        return $fieldIsSet[$INDEX_SENDER];
    }
    
    
    public ThreadFilter setGroup(String group)
    {
        try {
            return setGroup(group, false);
        }
        catch (ConstraintException e) {
            /* ignore */
        }
        return null;
    }
    private ThreadFilter setGroup(String group, boolean isCheckConstraint)
        throws ConstraintException
    {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(group,
                    32L, 32L, "group", "ThreadFilter");
        }
        mGroup = group;
        // Same rule as sender: a null group leaves the field unset.
        $fieldIsSet[$INDEX_GROUP] = (mGroup != null);
        return this;
    }
    public String getGroup()
    {
        return mGroup;
    }
    
    public void fieldUnsetGroup()
    {
        $fieldIsSet[$INDEX_GROUP] = false;
        mGroup = null;
    }
    
    public boolean fieldIsSetGroup()
    {
        return $fieldIsSet[$INDEX_GROUP];
    }
    
    
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException(
                        "expecting struct begin for 'ThreadFilter'");
        }
        // Consumes the struct-begin token so the loop starts at the first tag or at the struct
        // end.
        reader.consume();
        
        boolean $done = false;
        // $done is never set; the loop ends only through the break on struct end or through an
        // exception, such as a non-tag token where a tag is expected.
        while (!$done) {
            if (reader.isStructEnd()) {
                reader.consume();
                break;
            }
        
            if (!reader.isTag()) {
                throw new RidlProtocolException(
                        "expecting tag for struct 'ThreadFilter'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index =
                    ridlFieldIndex(tag.getId());
            }
            else {
                index =
                    ridlFieldIndex(tag.getName());
            }
            switch (index) {
            
            case $INDEX_SENDER:
                if (reader.isString()) {
                    // Constraints are checked only when the reader asks for it; a
                    // ConstraintException from the setter propagates out of read.
                    setSender(reader.getStringValue(),
                            reader.isConstraintCheck());
                }
                else if (reader.isNull()) {
                    // An explicit null is consumed and ignored, leaving any earlier value and its
                    // flag as they were.
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting string for ThreadFilter.sender");
                }
                break;
            
            case $INDEX_GROUP:
                if (reader.isString()) {
                    setGroup(reader.getStringValue(),
                            reader.isConstraintCheck());
                }
                else if (reader.isNull()) {
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting string for ThreadFilter.group");
                }
                break;
            
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // RidlAnyValue.readValue consumes the value of an unrecognised tag so parsing
                // stays aligned on the next tag; the tag and value are kept so write can emit them
                // again.
                $unknownFields.add(new UnknownField(
                                tag,
                                RidlAnyValue.readValue(reader)));
                break;
            }
        }
        
        validate();
    }
    
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        validate();
        
        writer.writeStructBegin();
        
        
        // A field is written only when it is both flagged and non-null, always under its name tag
        // rather than an id.
        if (mSender != null && $fieldIsSet[$INDEX_SENDER]) {
            writer.writeTag($NAME_SENDER);
            writer.writeString(mSender);
        }
        
        
        if (mGroup != null && $fieldIsSet[$INDEX_GROUP]) {
            writer.writeTag($NAME_GROUP);
            writer.writeString(mGroup);
        }
        
        
        
        // Unknown fields are replayed after the known ones, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField $f : $unknownFields) {
                $f.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }
    
    /**
     * Both fields are optional, so there is nothing to check, although read and write still call
     * it.
     */
    public void validate()
        throws RidlProtocolException
    {
    }
}
