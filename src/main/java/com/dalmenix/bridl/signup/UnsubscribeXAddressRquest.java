/*
 * Carries an unsubscribe request made of two required strings, an access key and a thread id, and
 * moves it between a RIDL reader/writer, an Android Parcel and copies. Setters, getters and unset
 * methods keep a presence flag per field in $fieldIsSet. read fills the fields from one struct and
 * keeps unmapped tags as UnknownField entries. validate runs at the end of read and at the start
 * of write, and throws unless both fields are flagged as set. Because write validates first, it
 * emits both fields without further checks, then any kept unknown fields.
 */
package com.dalmenix.bridl.signup;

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

public class UnsubscribeXAddressRquest extends RidlValueBase implements Parcelable
{
    /**
     * Presence flags indexed by $INDEX_ACCESSKEY (0) and $INDEX_THREADID (1); validate requires
     * both to be true.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private List<UnknownField> $unknownFields;

    private static final int $INDEX_ACCESSKEY = 0;
    private static final String $NAME_ACCESSKEY = "accessKey";

    private static final int $INDEX_THREADID = 1;
    private static final String $NAME_THREADID = "threadId";

    private String mAccessKey;
    private String mThreadId;

    public UnsubscribeXAddressRquest()
    {
    }

    /**
     * Restores the flags, then accessKey, then threadId, the exact order writeToParcel writes
     * them. Parcel values are positional, so reordering either side breaks the other; unknown
     * fields are not parcelled.
     */
    private UnsubscribeXAddressRquest(Parcel in)
    {
        ClassLoader cl = UnsubscribeXAddressRquest.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mAccessKey = (String) in.readValue(cl);
        mThreadId = (String) in.readValue(cl);
    }

    /**
     * Flags are copied element by element and each unknown field into a new UnknownField; both
     * strings are shared, which is fine since Java strings are immutable.
     */
    public UnsubscribeXAddressRquest(UnsubscribeXAddressRquest that)
    {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mAccessKey = that.mAccessKey;
        mThreadId = that.mThreadId;
    }

    /**
     * Because read ends with validate, this constructor throws unless the stream supplied both
     * fields as strings or they were otherwise set.
     */
    public UnsubscribeXAddressRquest(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static UnsubscribeXAddressRquest init()
    {
        return new UnsubscribeXAddressRquest();
    }

    @Override
    public RidlValue ridlCopy()
    {
        return new UnsubscribeXAddressRquest(this);
    }

    public UnsubscribeXAddressRquest copy()
    {
        return new UnsubscribeXAddressRquest(this);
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
        return "UnsubscribeXAddressRquest";
    }

    @Override
    public String ridlTypeName()
    {
        return "signup.UnsubscribeXAddressRquest";
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);

        out.writeValue(mAccessKey);
        out.writeValue(mThreadId);
    }

    public static final Parcelable.Creator<UnsubscribeXAddressRquest> CREATOR =
            new Parcelable.Creator<UnsubscribeXAddressRquest>()
    {
        public UnsubscribeXAddressRquest createFromParcel(Parcel in)
        {
            return new UnsubscribeXAddressRquest(in);
        }

        public UnsubscribeXAddressRquest[] newArray(int size)
        {
            return new UnsubscribeXAddressRquest[size];
        }
    };

    /**
     * No numeric ids are mapped, so every id-tagged entry ends up among the unknown fields.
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
     * Switches on the first letter, then confirms the whole name: "accessKey" gives 0 and
     * "threadId" gives 1. "token" starts with 't' but fails the match and gives -1, and null or ""
     * give -1.
     */
    private static int ridlFieldIndex(String name)
    {
        int index = 0;

        if ((name == null) || (name.length() == 0)) {
            return -1;
        }

        switch (name.charAt(0)) {
            case 'a':
                if (name.equals($NAME_ACCESSKEY)) {
                    index = $INDEX_ACCESSKEY;
                }
                else {
                    index = -1;
                }
                break;
            case 't':
                if (name.equals($NAME_THREADID)) {
                    index = $INDEX_THREADID;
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

    public static RidlValueFactory<UnsubscribeXAddressRquest> ridlFactory()
    {
        return new $Factory();
    }

    static private class $Factory implements RidlValueFactory<UnsubscribeXAddressRquest>
    {
        public UnsubscribeXAddressRquest getValue() throws RidlProtocolException
        {
            return new UnsubscribeXAddressRquest();
        }
    }

    /**
     * A null key clears the flag as well, so a later validate or write throws until a non-null key
     * is set.
     */
    public UnsubscribeXAddressRquest setAccessKey(String accessKey)
    {
        mAccessKey = accessKey;
        $fieldIsSet[$INDEX_ACCESSKEY] = (mAccessKey != null);
        return this;
    }

    public String getAccessKey()
    {
        return mAccessKey;
    }

    public void fieldUnsetAccessKey()
    {
        $fieldIsSet[$INDEX_ACCESSKEY] = false;
        mAccessKey = null;
    }

    public boolean fieldIsSetAccessKey()
    {
        return $fieldIsSet[$INDEX_ACCESSKEY];
    }

    public UnsubscribeXAddressRquest setThreadId(String threadId)
    {
        mThreadId = threadId;
        $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
        return this;
    }

    public String getThreadId()
    {
        return mThreadId;
    }

    /**
     * Unsetting either field makes the object fail validate, so write throws until that field is
     * set again.
     */
    public void fieldUnsetThreadId()
    {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId()
    {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * The struct must open with a begin marker and hold only tagged entries. The end marker is
     * consumed before validate runs, so a missing field is reported only after the whole struct
     * has been read.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        RidlTag tag;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'UnsubscribeXAddressRquest'");
        }

        reader.consume();
        while (!reader.isStructEnd()) {
            int index;

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'UnsubscribeXAddressRquest'");
            }

            tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_ACCESSKEY:
                    if (reader.isString()) {
                        setAccessKey(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for UnsubscribeXAddressRquest.accessKey");
                    }
                    break;
                case $INDEX_THREADID:
                    if (reader.isString()) {
                        setThreadId(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for UnsubscribeXAddressRquest.threadId");
                    }
                    break;
                // Unmapped tags are read as opaque values and kept in arrival order so write can
                // pass them back out.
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

    /**
     * Runs validate before writing anything, so a failed check leaves the writer untouched.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        validate();

        writer.writeStructBegin();
        // Written without a presence check because validate above has already required both flags.
        writer.writeTag($NAME_ACCESSKEY);
        writer.writeString(mAccessKey);

        writer.writeTag($NAME_THREADID);
        writer.writeString(mThreadId);

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks accessKey before threadId, so when both are unset the message names accessKey.
     */
    public void validate() throws RidlProtocolException
    {
        if (!$fieldIsSet[$INDEX_ACCESSKEY]) {
            throw new RidlProtocolException("Required field 'accessKey' for struct 'UnsubscribeXAddressRquest' is unset");
        }

        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'UnsubscribeXAddressRquest' is unset");
        }
    }
}
