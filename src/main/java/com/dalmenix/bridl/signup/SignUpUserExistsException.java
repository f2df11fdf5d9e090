/*
 * A sign-up error that carries one optional name string, which also serves as the exception's
 * message. It can be read from and written to a RIDL stream, parcelled and copied, using a
 * presence flag per field and a list of unknown fields. read maps each tag to the single name
 * field or keeps it as an UnknownField. write emits the name only when it is set, followed by any
 * kept unknown fields, and validate performs no checks.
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

public class SignUpUserExistsException extends SignUpServiceException implements Parcelable
{
    /**
     * Single presence flag, at index $INDEX_NAME (0).
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private List<UnknownField> $unknownFields;

    private static final int $INDEX_NAME = 0;
    private static final String $NAME_NAME = "name";

    private String mName;

    public static final Parcelable.Creator<SignUpUserExistsException> CREATOR =
        new Parcelable.Creator<SignUpUserExistsException>()
    {
        public SignUpUserExistsException createFromParcel(Parcel in)
        {
            return new SignUpUserExistsException(in);
        }

        public SignUpUserExistsException[] newArray(int size)
        {
            return new SignUpUserExistsException[size];
        }
    };

    public SignUpUserExistsException()
    {
    }

    /**
     * Only the flag array and the name are restored, in the order writeToParcel wrote them;
     * unknown fields are not carried in the parcel.
     */
    private SignUpUserExistsException(Parcel in)
    {
        ClassLoader cl = SignUpUserExistsException.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mName = (String) in.readValue(cl);
    }

    /**
     * Copies the flags element by element, copies each unknown field into a new UnknownField, and
     * shares the immutable name string.
     */
    public SignUpUserExistsException(SignUpUserExistsException that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mName = that.mName;
    }

    /**
     * Leaves the name unset, so getMessage returns null for exceptions built this way or from a
     * Throwable.
     */
    public SignUpUserExistsException(Exception cause)
    {
        super(cause);
    }

    public SignUpUserExistsException(Throwable throwable)
    {
        super(throwable);
    }

    /**
     * Stores the message as the name too, which is what makes getMessage return it and write send
     * it.
     */
    public SignUpUserExistsException(String message, Exception cause)
    {
        super(message, cause);
        setName(message);
    }

    public SignUpUserExistsException(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static SignUpUserExistsException init()
    {
        return new SignUpUserExistsException();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new SignUpUserExistsException(this);
    }

    public SignUpUserExistsException copy()
    {
        return new SignUpUserExistsException(this);
    }

    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace()
    {
        return "signup";
    }

    @Override
    public String ridlShortTypeName()
    {
        return "SignUpUserExistsException";
    }

    @Override
    public String ridlTypeName()
    {
        return "signup.SignUpUserExistsException";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);

        out.writeValue(mName);
    }

    /**
     * With no numeric ids mapped, an id-tagged entry always goes to the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        int index = 0;

        switch (id) {
            default:
                index = -1;
                break;
        }

        return index;
    }

    /**
     * Only names starting with 'n' can match: "name" returns 0, while "nick", null or "" return
     * -1.
     */
    private static int ridlFieldIndex(String name)
    {
        int index = 0;

        if ((name == null) || (name.length() == 0)) {
            return -1;
        }

        switch (name.charAt(0)) {
            case 'n':
                if (name.equals($NAME_NAME)) {
                    index = $INDEX_NAME;
                }
                else {
                    index = -1;
                }
                break;
            default:
                index = -1;
                break;
        }

        return index;
    }

    public static RidlValueFactory<SignUpUserExistsException> ridlFactory()
    {
        return new $Factory();
    }

    static private class $Factory implements RidlValueFactory<SignUpUserExistsException>
    {
        public SignUpUserExistsException getValue() throws RidlProtocolException
        {
            return new SignUpUserExistsException();
        }
    }

    /**
     * The name field is reported as this exception's message.
     */
    @Override
    public String getMessage()
    {
        // Any message passed to the superclass constructors is ignored here; only setName, read or
        // the message-and-cause constructor decide what is returned.
        return mName;
    }

    /**
     * Null clears both value and flag, matching fieldUnsetName.
     */
    public SignUpUserExistsException setName(String name)
    {
        mName = name;
        $fieldIsSet[$INDEX_NAME] = (mName != null);
        return this;
    }

    public String getName()
    {
        return mName;
    }

    public void fieldUnsetName()
    {
        $fieldIsSet[$INDEX_NAME] = false;
        mName = null;
    }

    public boolean fieldIsSetName()
    {
        return $fieldIsSet[$INDEX_NAME];
    }

    /**
     * Parses one struct and leaves the reader after its end marker; a name value that is neither a
     * string nor null throws, and an explicit null leaves the name unchanged.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        RidlTag tag;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'SignUpUserExistsException'");
        }

        reader.consume();
        while (!reader.isStructEnd()) {
            int index;

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'SignUpUserExistsException'");
            }

            tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_NAME:
                    if (reader.isString()) {
                        setName(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for SignUpUserExistsException.name");
                    }
                    break;
                // Unmapped tags are read as opaque values and kept in order for write to re-emit.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();

        writer.writeStructBegin();
        // A name is written only if it is both present and flagged, so an unset name produces a
        // struct holding only the unknown fields.
        if (mName != null && $fieldIsSet[$INDEX_NAME]) {
            writer.writeTag($NAME_NAME);
            writer.writeString(mName);
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
    }
}
