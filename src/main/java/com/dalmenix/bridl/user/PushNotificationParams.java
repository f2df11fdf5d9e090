/*
 * Represents a struct with no declared fields. read stores every tag and value it meets as an
 * UnknownField entry, and write emits them again in the same order, so any payload passes through
 * without being interpreted. The $fieldIsSet array is empty, the parcel carries only that array,
 * and the copy constructor duplicates only the unknown-field list. None of the public string
 * constants is referenced by code in this class.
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

public class PushNotificationParams extends RidlValueBase implements Parcelable
{
    

    /**
     * Zero-length because the type declares no fields, so the arraycopy in the copy constructor
     * copies nothing.
     */
    private boolean[] $fieldIsSet = new boolean[0];

    

    /**
     * Null until read meets its first tag. unknownFields returns it unchanged, so callers may
     * receive null.
     */
    private List<UnknownField> $unknownFields;

    public PushNotificationParams()
    {
    }

    /**
     * Reads only the flags array. Unknown fields do not travel through the parcel, so a parceled
     * instance arrives with unknownFields() returning null.
     */
    private PushNotificationParams(Parcel in)
    {
        ClassLoader cl = PushNotificationParams.class.getClassLoader();

        $fieldIsSet = (boolean[])in.readValue(cl);
        
    }

    /**
     * Builds a new list of UnknownField objects, one per source entry, so the list object is not
     * shared with the source.
     */
    public PushNotificationParams(PushNotificationParams that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        
    }

    public PushNotificationParams(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static PushNotificationParams init()
    {
        return new PushNotificationParams();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new PushNotificationParams(this);
    }

    public PushNotificationParams copy()
    {
        return new PushNotificationParams(this);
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
        return "PushNotificationParams";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.PushNotificationParams";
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
        
    }

    public static final Parcelable.Creator<PushNotificationParams> CREATOR = new Parcelable.Creator<PushNotificationParams>()
    {
        @Override
        public PushNotificationParams createFromParcel(Parcel in)
        {
            return new PushNotificationParams(in);
        }

        @Override
        public PushNotificationParams[] newArray(int size)
        {
            return new PushNotificationParams[size];
        }
    };

    /**
     * Short key constants exposed to callers. Nothing in this class reads or writes them.
     */
    public static final String SENDER_TYPE = "st";
    public static final String THREAD_ID = "t";
    public static final String DATE = "d";
    public static final String SEQ_NUM = "q";
    public static final String SENDER = "s";
    public static final String UNREAD_COUNT = "u";
    public static final String SOUND = "<";
    public static final String TEXT = "m";
    public static final String USER_ID = "@";
    public static final String FLAGS = "f";

    public static RidlValueFactory<PushNotificationParams> ridlFactory()
    {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<PushNotificationParams>
    {
        @Override
        public PushNotificationParams getValue() throws RidlProtocolException
        {
            return new PushNotificationParams();
        }
    }

    
    /**
     * Every tag, named or numbered, is stored with its value read through RidlAnyValue.readValue,
     * in arrival order. Any token other than a tag where a tag is expected throws.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'PushNotificationParams'");
        reader.consume();

        while(!reader.isStructEnd())
        {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'PushNotificationParams'");

            RidlTag tag = reader.getTag();

            
            {
                if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }

            
        }

        // Consumes the struct-end token that ended the loop.
        reader.consume();

        validate();
    }

    /**
     * Writes an empty struct when nothing was read, because unknownFields is then null.
     */
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();
        
        writer.writeStructBegin();

        

        if ($unknownFields != null)
        {
            for (UnknownField field : $unknownFields)
            {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * No checks, so neither read nor write fails on validation.
     */
    public void validate() throws RidlProtocolException { }
}
