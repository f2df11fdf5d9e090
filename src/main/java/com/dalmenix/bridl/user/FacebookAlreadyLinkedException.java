/*
 * Exception type carrying one optional string, name, which is also what getMessage returns, and
 * which can be sent as a ridl struct or as an Android Parcel. read matches each tag name through
 * ridlFieldIndex, stores a string under name and keeps any other tag as an unknown field. write
 * emits name when it is non-null and flagged, then replays the unknown fields. The Parcel
 * constructor reads the flag array and name in the same order writeToParcel writes them.
 */
package com.dalmenix.bridl.user;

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

public class FacebookAlreadyLinkedException extends UserServiceException
        implements Parcelable {

    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 0;

    /**
     * Single presence flag for name; setName and fieldUnsetName keep it matching whether name is
     * non-null.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private String mName;

    /**
     * Holds fields whose tags read did not recognise, so write can pass them on; this stays null
     * until one is seen.
     */
    private List<UnknownField> $unknownFields;

    public FacebookAlreadyLinkedException() {
    }

    /**
     * The casts back to boolean[] and String rely on writeToParcel having written exactly these
     * two values in this order; unknown fields do not cross the parcel.
     */
    private FacebookAlreadyLinkedException(Parcel in) {
        ClassLoader cl = FacebookAlreadyLinkedException.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mName = (String) in.readValue(cl);
    }

    /**
     * The flags are copied into this instance's own array and the unknown fields are copied one by
     * one, so unsetting name on the copy leaves the source flagged; the name string is immutable
     * and shared.
     */
    public FacebookAlreadyLinkedException(FacebookAlreadyLinkedException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mName = that.mName;
    }

    public FacebookAlreadyLinkedException(Exception e) {
        super(e);
    }
    /**
     * Stores msg as name as well, because getMessage reads name; the other exception constructors
     * leave name null, so getMessage on them returns null.
     */
    public FacebookAlreadyLinkedException(String msg, Exception e) {
        super(msg, e);
        setName(msg);
    }
    public FacebookAlreadyLinkedException(Throwable cause) {
        super(cause);
    }

    public FacebookAlreadyLinkedException(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static FacebookAlreadyLinkedException init() {
        return new FacebookAlreadyLinkedException();
    }

    public RidlValue ridlCopy() {
        return new FacebookAlreadyLinkedException(this);
    }

    public FacebookAlreadyLinkedException copy() {
        return new FacebookAlreadyLinkedException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    /* (non-Javadoc)
     * @see com.dalmenix.ridl.RidlValue#ridlShortTypeName()
     */
    public String ridlShortTypeName() {
        return "FacebookAlreadyLinkedException";
    }

    /* (non-Javadoc)
     * @see com.dalmenix.ridl.RidlValue#ridlTypeName()
     */
    public String ridlTypeName() {
        return "user.FacebookAlreadyLinkedException";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mName);
    }

    /**
     * No ids are mapped, so every field tagged with an id becomes an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    /**
     * Checks the first character, then the whole name: "name" gives 0, and anything else,
     * including null or an empty string, gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'n':
                    if (name.equals($NAME_NAME)) {
                        return 0;
                    }
                    break;
            }
        }
        return -1;
    }
    private static class $Factory
            implements RidlValueFactory<FacebookAlreadyLinkedException> {
        public FacebookAlreadyLinkedException getValue()
                throws RidlProtocolException {
            return new FacebookAlreadyLinkedException();
        }
    }

    @SuppressWarnings("unchecked")
    public static RidlValueFactory<FacebookAlreadyLinkedException> ridlFactory() {
        return new $Factory();
    }

    public static final Parcelable.Creator<FacebookAlreadyLinkedException> CREATOR = new Parcelable.Creator<FacebookAlreadyLinkedException>(
            ) {
        public FacebookAlreadyLinkedException createFromParcel(Parcel in) {
            return new FacebookAlreadyLinkedException(in);
        }

        public FacebookAlreadyLinkedException[] newArray(int size) {
            return new FacebookAlreadyLinkedException[size];
        }
    };


    /**
     * Returns the ridl field instead of the message held by the superclass.
     */
    public String getMessage() {
        return mName;
    }

    public FacebookAlreadyLinkedException setName(String name) {
        mName = name;
        $fieldIsSet[0] = mName != null;
        return this;
    }

    public String getName() {
        return mName;
    }

    public void fieldUnsetName() {
        $fieldIsSet[0] = false;
        mName = null;
    }

    public boolean fieldIsSetName() {
        return $fieldIsSet[0];
    }

    /**
     * Example: a struct with name "x" and an unrecognised tag "y" ends with name "x" flagged and
     * one unknown field. A null value for name is consumed and leaves it unset.
     */
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {

        if (reader.isStructBegin() == false) {
            throw new RidlProtocolException("expecting struct begin for 'FacebookAlreadyLinkedException'");
        }
        reader.consume();
        while (reader.isStructEnd() == false) {
            if (reader.isTag() == false) {
                throw new RidlProtocolException("expecting tag for struct 'FacebookAlreadyLinkedException'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case 0:
                    {
                        {
                            if (reader.isString()) {
                                setName(reader.getStringValue());
                            }
                            else if (reader.isNull()) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting string for FacebookAlreadyLinkedException.name");
                            }
                        }
                    }
                    break;
                // Every tag that did not match, id-based ones included, is read as a generic value
                // and kept with its tag.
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
     * Calls validate first, which has no checks here, then writes name only when it is non-null
     * and flagged, followed by any unknown fields in read order.
     */
    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {

        validate();
        writer.writeStructBegin();

        if (mName != null && $fieldIsSet[0]) {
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

    public void validate()
            throws RidlProtocolException {

    }
}
