/*
 * Holds a request struct whose single required field is a Cursor, with ridl stream reading and
 * writing, deep copy and Android Parcel support. read accepts the field by name, keeps
 * unrecognised tags as unknown fields and then calls validate, which throws unless the cursor was
 * set to a non-null value. write validates first, writes the cursor, then replays the unknown
 * fields.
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

public class GetPeopleRequest extends RidlValueBase implements Parcelable 
{
    // private constant definitions for the struct fields' indices and names
    private static final int $INDEX_CURSOR = 0;
    private static final String $NAME_CURSOR = "cursor";


    /**
     * A single flag at $INDEX_CURSOR. The length must stay 1 because the copy constructor copies
     * exactly this many entries.
     */
    private boolean [ ] $fieldIsSet = new boolean[1];
    /**
     * Null until read meets an unmapped tag. The entries are written back after the cursor in
     * write.
     */
    private List<UnknownField> $unknownFields;

    private Cursor mCursor;


    /**
     * The cursor flag starts false, so validate and write fail until setCursor gets a non-null
     * value.
     */
    public GetPeopleRequest() {}

    // creation constructor to be used by the Parcelable interface
    private GetPeopleRequest(Parcel in)
    {
        final ClassLoader cl = GetPeopleRequest.class.getClassLoader();

        // Read order must match writeToParcel: flags, then cursor. Unknown fields are not
        // parcelled, so they are lost across a parcel round trip.
        $fieldIsSet = (boolean []) in.readValue(cl);
        mCursor = (Cursor) in.readValue(cl);
    }

    // copy constructor
    public GetPeopleRequest(GetPeopleRequest that)
    {
        // Copies into this instance's own array, so later changes to either object's flags stay
        // separate.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null)
        {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
            {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mCursor != null)
        {
            // The cursor is deep-copied, so changing it in the copy leaves the source intact.
            mCursor = that.mCursor.copy();
        }
    }

    public GetPeopleRequest(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        // read ends with validate, so this constructor throws when the stream lacks a cursor.
        read(reader);
    }

    public static GetPeopleRequest init()
    {
        return new GetPeopleRequest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new GetPeopleRequest(this);
    }

    public GetPeopleRequest copy()
    {
        return new GetPeopleRequest(this);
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
        return "GetPeopleRequest";
    }

    @Override
    public String ridlTypeName()
    {
        return "user.GetPeopleRequest";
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
        out.writeValue(mCursor);
    }

    /**
     * No field has a numeric id, so id-tagged fields always become unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        return -1;
    }

    private static int ridlFieldIndex(String name)
    {
        // Only the exact name "cursor" returns 0. "Cursor" fails because 'C' matches no case, and
        // null or empty names return -1.
        if (name == null || name.length() == 0) return -1;

        switch (name.charAt(0))
        {
            case 'c':
                if (name.equals("cursor")) return $INDEX_CURSOR;
                break;
        }

        return -1;
    }

    public static RidlValueFactory<GetPeopleRequest> ridlFactory()
    {
        return new $Factory();
    }

    public GetPeopleRequest setCursor(Cursor cursor)
    {
        mCursor = cursor;
        // Passing null also clears the flag, so validate then rejects the value.
        $fieldIsSet[$INDEX_CURSOR] = mCursor != null;
        return this;
    }

    public Cursor getCursor()
    {
        return mCursor;
    }

    public void fieldUnsetCursor()
    {
        $fieldIsSet[$INDEX_CURSOR] = false;
        mCursor = null;
    }

    public boolean fieldIsSetCursor()
    {
        return $fieldIsSet[$INDEX_CURSOR];
    }

    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Must start on a struct begin. Each branch below reads or consumes its value so the loop
        // reaches the next tag.
        if (!reader.isStructBegin())
        {
            throw new RidlProtocolException("expecting struct begin for 'GetPeopleRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
            {
                throw new RidlProtocolException("expecting tag for struct 'GetPeopleRequest'");
            }

            int index;
            RidlTag tag;

            tag = reader.getTag();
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
                case $INDEX_CURSOR:
                {
                    // A nested struct is read by Cursor.read. An explicit null is consumed and
                    // leaves the field unset, and any other token type throws.
                    if (reader.isStructBegin())
                    {
                        Cursor tmp0;

                        tmp0 = new Cursor();
                        tmp0.read(reader);
                        setCursor(tmp0);
                    }
                    else if (!reader.isNull())
                    {
                        throw new RidlProtocolException("expecting Cursor for GetPeopleRequest.cursor");
                    }
                    else
                    {
                        reader.consume();
                    }

                    break;
                }
                default:
                {
                    if ($unknownFields == null)
                    {
                        $unknownFields = new ArrayList<UnknownField>();
                    }

                    // Any unmapped tag, including every id-tagged one, is kept with its value in
                    // arrival order.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));

                    break;
                }
            }
        }
        reader.consume();

        // Runs after the struct end is consumed, so a missing cursor fails only after the whole
        // struct is parsed.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_CURSOR);
        // Written unconditionally because validate has just confirmed the cursor flag.
        mCursor.write(writer);

        if ($unknownFields != null)
        {
            for (UnknownField field: $unknownFields)
            {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException
    {
        // The cursor is the only field, and it is required.
        if (!$fieldIsSet[$INDEX_CURSOR])
        {
            throw new RidlProtocolException("Required field 'cursor' for struct 'GetPeopleRequest' is unset");
        }

    }

    private static class $Factory implements RidlValueFactory<GetPeopleRequest> 
    {
        public GetPeopleRequest getValue() 
            throws RidlProtocolException
        {
            return new GetPeopleRequest();
        }
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<GetPeopleRequest> CREATOR = new Creator<GetPeopleRequest>()
    {
        public GetPeopleRequest createFromParcel(Parcel source)
        {
            return new GetPeopleRequest(source); 
        }

        public GetPeopleRequest[] newArray(int size)
        {
            return new GetPeopleRequest[size];
        }
    };

}
