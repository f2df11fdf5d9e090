/*
 * Holds a user.GetMemeTemplateRequest with two optional numeric fields, a long modifiedSince and
 * an int scale, and converts it to and from a RIDL protocol stream, an Android Parcel and deep
 * copies. The no-argument constructor puts 0 and 1 in the fields but leaves both $fieldIsSet flags
 * false, so write emits neither field until a setter or read marks it present. The range rules
 * (modifiedSince from 0 to Long.MAX_VALUE, scale from 1 to 2) go through RidlUtil.checkConstraint
 * only when read runs on a reader whose isConstraintCheck is true. Tags that read cannot map are
 * kept and written back.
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

public class GetMemeTemplateRequest extends RidlValueBase implements Parcelable
{
    public static final Creator<GetMemeTemplateRequest> CREATOR = new Creator<GetMemeTemplateRequest>()
    {
        @Override
        public GetMemeTemplateRequest createFromParcel(Parcel source)
        {
            return new GetMemeTemplateRequest(source);
        }

        @Override
        public GetMemeTemplateRequest[] newArray(int size)
        {
            return new GetMemeTemplateRequest[size];
        }
    };

    /**
     * Presence flags indexed by $INDEX_MODIFIEDSINCE and $INDEX_SCALE; write emits a field only
     * when its flag is true.
     */
    private boolean[]                  $fieldIsSet = new boolean[2];

    private List<UnknownField>         $unknownFields;

    private long mModifiedSince;
    private int mScale;

    private static final int           $INDEX_MODIFIEDSINCE = 0;
    private static final int           $INDEX_SCALE = 1;

    private static final String        $NAME_MODIFIEDSINCE = "modifiedSince";
    private static final String        $NAME_SCALE = "scale";

    /**
     * These defaults are what the getters return before anything is set, but the flags stay false,
     * so write does not emit them.
     */
    public GetMemeTemplateRequest()
    {
        mModifiedSince = 0;
        mScale = 1;
    }

    private GetMemeTemplateRequest(Parcel source)
    {
        ClassLoader classLoader = GetMemeTemplateRequest.class.getClassLoader();

        // Reads in the order writeToParcel wrote: flags, modifiedSince, scale; the boxed Long and
        // Integer are unboxed into the primitive fields.
        $fieldIsSet = (boolean[]) source.readValue(classLoader);
        mModifiedSince = (Long) source.readValue(classLoader);
        mScale = (Integer) source.readValue(classLoader);
    }

    public GetMemeTemplateRequest(GetMemeTemplateRequest src)
    {
        // This constructor does not call this(), so it skips the defaults; both fields are
        // overwritten from src below, and the flags are copied element-wise into this object's own
        // array.
        System.arraycopy(src.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (src.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : src.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mModifiedSince = src.mModifiedSince;

        mScale = src.mScale;
    }

    public GetMemeTemplateRequest(RidlProtocolReader reader) throws RidlProtocolException
    {
        // Starting from the defaults means a field that is absent from the stream, or given as
        // null, keeps its default value with its flag false.
        this();

        read(reader);
    }

    public static GetMemeTemplateRequest init()
    {
        return new GetMemeTemplateRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetMemeTemplateRequest(this);
    }

    public GetMemeTemplateRequest copy()
    {
        return new GetMemeTemplateRequest(this);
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
        return "GetMemeTemplateRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetMemeTemplateRequest";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue($fieldIsSet);
        dest.writeValue(mModifiedSince);
        dest.writeValue(mScale);
    }

    /**
     * No field is mapped by numeric id, so every id tag resolves to -1 and is stored as an unknown
     * field.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    private static int ridlFieldIndex(String fieldName)
    {
        int index = -1;
        if (fieldName != null && fieldName.length() != 0)
        {
            // First-character dispatch followed by an exact match; for example, "scaleFactor"
            // starts with 's' but fails equals and yields -1.
            switch (fieldName.charAt(0))
            {
            case 'm':
                if (fieldName.equals($NAME_MODIFIEDSINCE))
                {
                    index = $INDEX_MODIFIEDSINCE;
                }
                break;
            case 's':
                if (fieldName.equals($NAME_SCALE))
                {
                    index = $INDEX_SCALE;
                }
                break;
            }
        }

        return index;
    }

    public static RidlValueFactory<GetMemeTemplateRequest> ridlFactory()
    {
        return new $Factory();
    }

    /**
     * Passes false, so no range check runs and any long is stored; with false the private overload
     * never calls checkConstraint, so the catch is not reached and this is returned.
     */
    public GetMemeTemplateRequest setModifiedSince(final long value)
    {
        try
        {
            return setModifiedSince(value, false);
        }
        catch (ConstraintException e)
        {
        }
        return null;
    }

    /**
     * When checking is on, the value goes to RidlUtil.checkConstraint with bounds 0 and
     * Long.MAX_VALUE before the field or its flag changes, so a ConstraintException leaves the
     * object as it was.
     */
    private GetMemeTemplateRequest setModifiedSince(final long value, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "modifiedSince", "GetMemeTemplateRequest");
        }

        mModifiedSince = value;
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = true;
        return this;
    }

    public long getModifiedSince()
    {
        return mModifiedSince;
    }

    /**
     * Clears the flag and resets the value to 0, which is also the constructor's default.
     */
    public void fieldUnsetModifiedSince()
    {
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = false;
        mModifiedSince = 0;
    }

    public boolean fieldIsSetModifiedSince()
    {
        return $fieldIsSet[$INDEX_MODIFIEDSINCE];
    }

    /**
     * Like setModifiedSince, this skips the range check, so ints outside 1..2, such as 0 or 5, are
     * stored and marked set.
     */
    public GetMemeTemplateRequest setScale(final int value)
    {
        try
        {
            return setScale(value, false);
        }
        catch (ConstraintException e)
        {
        }
        return null;
    }

    /**
     * When checking is on, bounds 1 and 2 go to checkConstraint before any state changes.
     */
    private GetMemeTemplateRequest setScale(final int value, boolean isCheckConstraint) throws ConstraintException
    {
        if (isCheckConstraint)
        {
            RidlUtil.checkConstraint(value, 1L, 2L, "scale", "GetMemeTemplateRequest");
        }

        mScale = value;
        $fieldIsSet[$INDEX_SCALE] = true;
        return this;
    }

    public int getScale()
    {
        return mScale;
    }

    public void fieldUnsetScale()
    {
        $fieldIsSet[$INDEX_SCALE] = false;
        mScale = 0;
    }

    public boolean fieldIsSetScale()
    {
        return $fieldIsSet[$INDEX_SCALE];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        // Expects a struct begin, then processes tag-value pairs until the struct end; fields may
        // arrive in any order, and a repeated known tag overwrites the earlier value.
        if (reader.isStructBegin() == false)
        {
            throw new RidlProtocolException("expecting struct begin for 'GetMemeTemplateRequest'");
        }
        reader.consume();

        while (reader.isStructEnd() == false)
        {
            if (reader.isTag() == false)
            {
                throw new RidlProtocolException("expecting tag for struct 'GetMemeTemplateRequest'");
            }

            RidlTag tag = reader.getTag();

            int index = -1;
            if (tag.hasId())
            {
                index = ridlFieldIndex(tag.getId());
            }
            else
            {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index)
            {
            case $INDEX_MODIFIEDSINCE:
                if (reader.isLong())
                {
                    // reader.isConstraintCheck decides whether the 0..Long.MAX_VALUE rule applies;
                    // a ConstraintException from the check propagates out of read.
                    setModifiedSince(reader.getLongValue(), reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting long for GetMemeTemplateRequest.modifiedSince");
                }
                break;
            case $INDEX_SCALE:
                if (reader.isLong())
                {
                    // The range is checked on the full long value before it is narrowed to int.
                    long scaleValue = reader.getLongValue();
                    if (reader.isConstraintCheck())
                    {
                        RidlUtil.checkConstraint(scaleValue, 1L, 2L, "scale", "GetMemeTemplateRequest");
                    }
                    // When checking is on, setScale repeats the 1..2 check on the narrowed int.
                    setScale((int) scaleValue, reader.isConstraintCheck());
                }
                else if (reader.isNull())
                {
                    reader.consume();
                }
                else
                {
                    throw new RidlProtocolException("expecting int for GetMemeTemplateRequest.scale");
                }
                break;
            default:
                if ($unknownFields == null)
                {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The value of an unmapped tag is read by RidlAnyValue and kept with its tag in
                // $unknownFields in arrival order.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume(); // consume struct end

        // validate holds no rules for this struct, so read rejects a stream only for layout, type
        // or range errors.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();

        writer.writeStructBegin();

        // Each field is written only when its flag is set, so a new instance writes an empty
        // struct plus any unknown fields.
        if ($fieldIsSet[$INDEX_MODIFIEDSINCE])
        {
            writer.writeTag($NAME_MODIFIEDSINCE);
            writer.writeLong(mModifiedSince);
        }

        if ($fieldIsSet[$INDEX_SCALE])
        {
            writer.writeTag($NAME_SCALE);
            // scale goes out through writeLong, and read takes it back through getLongValue and
            // narrows it to int.
            writer.writeLong(mScale);
        }

        if ($unknownFields != null)
        {
            for (UnknownField uf : $unknownFields)
            {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * There are no required fields, so this never throws, although read and write both still call
     * it.
     */
    public void validate() throws RidlProtocolException
    {
    }

    /**
     * Backs ridlFactory; getValue returns a new instance holding the defaults with both flags
     * false.
     */
    private static class $Factory implements RidlValueFactory<GetMemeTemplateRequest>
    {
        @Override
        public GetMemeTemplateRequest getValue() throws RidlProtocolException
        {
            return new GetMemeTemplateRequest();
        }
    }
}
