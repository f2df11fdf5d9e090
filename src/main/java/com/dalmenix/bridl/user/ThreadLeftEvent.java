/*
 * Carries a single required thread id string as a ridl struct value that can be read from and
 * written to the ridl protocol, passed through an Android Parcel, and copied. setThreadId keeps
 * the one set-flag in step with whether the id is non-null. validate runs at the end of read and
 * at the start of write, and it rejects a struct whose id is unset. Tags that name no known field
 * are kept as UnknownField entries and written back after the id.
 */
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

@SuppressWarnings("all")
public class ThreadLeftEvent extends RidlValueBase
        implements Parcelable
{
    /**
     * Single set-flag at $INDEX_THREADID; validate reads it to enforce the required field.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    
    private String mThreadId;
    private static final int $INDEX_THREADID = 0;
    private static final String $NAME_THREADID = "threadId";
    
    private List<UnknownField> $unknownFields;
    
    public ThreadLeftEvent()
    {
        super();
    }
    
    
    
    /*
    ** Parcelable Support
    */
    
    private ThreadLeftEvent(Parcel in)
    {
        // Reads the flags and then the thread id, the same order writeToParcel uses; the flag
        // array comes from the parcel and replaces the one allocated at the field declaration.
        final ClassLoader cl = ThreadLeftEvent.class.getClassLoader();
        
        $fieldIsSet = (boolean[])in.readValue(cl);
        
        mThreadId = (String)in.readValue(cl);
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
        
        out.writeValue(mThreadId);
    }
    
    public static final Parcelable.Creator<ThreadLeftEvent> CREATOR =
        new Parcelable.Creator<ThreadLeftEvent>()
        {
            public ThreadLeftEvent createFromParcel(Parcel in)
            {
                return new ThreadLeftEvent(in);
            }
            
            public ThreadLeftEvent[] newArray(int size)
            {
                return new ThreadLeftEvent[size];
            }
        };
    
    
    
    /*
    ** RidlValue Support
    */
    
    public ThreadLeftEvent(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }
    
    public ThreadLeftEvent(ThreadLeftEvent that)
    {
        super();
        // Copies flag values into this object's own array so the copy's set-state is independent
        // of the source.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        
        if (that.$unknownFields != null) {
            // Deep-copies unknown fields through UnknownField's copy constructor; the list stays
            // null when the source has none.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        
        mThreadId = that.mThreadId;
    }
    
    public static ThreadLeftEvent init()
    {
        return new ThreadLeftEvent();
    }
    
    
    
    public ThreadLeftEvent copy()
    {
        return new ThreadLeftEvent(this);
    }
    
    @Override
    public RidlValue ridlCopy()
    {
        return new ThreadLeftEvent(this);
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
        return "ThreadLeftEvent";
    }
    
    @Override
    public String ridlTypeName()
    {
        return "user.ThreadLeftEvent";
    }
    
    private static int ridlFieldIndex(int $id)
    {
        // No field has a numeric id, so every id-tagged field lands in $unknownFields.
        return -1;
    }
    
    private static int ridlFieldIndex(String $name)
    {
        if ($name == null || $name.length() == 0) {
            return -1;
        }
        // "threadId" maps to 0 through the 't' case; any other name, such as "thread", gives -1
        // and is treated as unknown.
        switch ($name.charAt(0)) {
        
        case 't':
            if ($name.equals("threadId")) {
                return 0;
            }
            break;
        }
        
        return -1;
    }
    
    private static class $Factory implements RidlValueFactory<ThreadLeftEvent> {
        public ThreadLeftEvent getValue() throws RidlProtocolException
        {
            return new ThreadLeftEvent();
        }
    }
    
    public static RidlValueFactory<ThreadLeftEvent> ridlFactory()
    {
        return new $Factory();
    }
    
    
    
    public ThreadLeftEvent setThreadId(String threadId)
    {
        // No constraint check is made here; a null id clears the flag, so a later validate call
        // throws.
        mThreadId = threadId;
        $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
        return this;
    }
    public String getThreadId()
    {
        return mThreadId;
    }
    
    public void fieldUnsetThreadId()
    {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }
    
    public boolean fieldIsSetThreadId()
    {
        return $fieldIsSet[$INDEX_THREADID];
    }
    
    
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException(
                        "expecting struct begin for 'ThreadLeftEvent'");
        }
        // Consumes struct begin so the loop sees only tags or struct end.
        reader.consume();
        
        boolean $done = false;
        // The loop exits only through the struct-end break or a thrown exception.
        while (!$done) {
            if (reader.isStructEnd()) {
                reader.consume();
                break;
            }
        
            if (!reader.isTag()) {
                throw new RidlProtocolException(
                        "expecting tag for struct 'ThreadLeftEvent'");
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
            
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                }
                else if (reader.isNull()) {
                    // A null value is skipped, so the id stays unset unless another tag sets it,
                    // and validate then throws.
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting string for ThreadLeftEvent.threadId");
                }
                break;
            
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // readValue consumes the unknown value so parsing resumes at the next tag.
                $unknownFields.add(new UnknownField(
                                tag,
                                RidlAnyValue.readValue(reader)));
                break;
            }
        }
        
        // The required id is enforced only after the whole struct is parsed, so it may appear
        // anywhere among the tags.
        validate();
    }
    
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating before writeStructBegin means an unset id throws before anything is written,
        // so the tag below is written only after a passing check.
        validate();
        
        writer.writeStructBegin();
        
        
        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);
        
        
        // Unknown fields follow the id, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField $f : $unknownFields) {
                $f.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }
    
    public void validate()
        throws RidlProtocolException
    {
        // Throws for a fresh instance, after fieldUnsetThreadId(), or after setThreadId(null).
        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException(
                    "Required field 'threadId' for struct 'ThreadLeftEvent' is unset");
        }
    }
}
