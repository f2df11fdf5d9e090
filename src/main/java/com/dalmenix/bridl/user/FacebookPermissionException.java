/*
 * Carries an action string that serves both as the exception's message and as its only field,
 * which is optional. The action moves between the RIDL protocol stream through read and write, an
 * Android Parcel through writeToParcel and the CREATOR-driven Parcel constructor, and copies made
 * by the copy constructor. One flag in $fieldIsSet tracks whether the action is set, and setAction
 * and fieldUnsetAction update the flag and the value together. Tags that the reader cannot match
 * are kept in $unknownFields, and write emits them after the action so that a read-then-write
 * round trip keeps them.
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

/**
 * FacebookPermissionException
 */
public class FacebookPermissionException extends UserServiceException implements Parcelable {
    /**
     * Slot 0 is the action's set flag. It is true only after setAction receives a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Created lazily by read on the first unrecognised tag, so it can be null.
     */
    private List<UnknownField> $unknownFields;


    //
    // fields
    //

    // name -> index
    private static final int $INDEX_ACTION = 0;
    private static final String $NAME_ACTION = "action";

    private String mAction;

    /**
     * Empty Constructor
     */
    public FacebookPermissionException() {
    }

    /**
     * Parcel Constructor
     */
    private FacebookPermissionException(Parcel in) {
        // The read order must match writeToParcel: first the flag array, then the action string.
        ClassLoader $cl = FacebookPermissionException.class.getClassLoader();
        // The flag array from the parcel replaces the default one-slot array.
        $fieldIsSet = (boolean[])in.readValue($cl);

        mAction = (String)in.readValue($cl);

    }

    /**
     * Copy Constructor
     */
    public FacebookPermissionException(FacebookPermissionException that) {
        // Copies the single flag, then copies each unknown field into a fresh list so the copy
        // does not share it with the source.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Immutable strings make sharing the reference sufficient.
        mAction = that.mAction;

    }

    /**
     * The action stays unset, so getMessage returns null for instances built from only a cause.
     */
    public FacebookPermissionException(Exception e) {
        super(e);
    }

    /**
     * The action goes to the superclass along with the cause and is also stored through setAction,
     * so getMessage returns it. A null action stays unset.
     */
    public FacebookPermissionException(String action, Exception e) {
        super(action, e);

        setAction(action);
    }

    /**
     * Constructor
     */
    public FacebookPermissionException(Throwable e) {
        super(e);
    }
    /**
     * Protocol Constructor
     */
    public FacebookPermissionException(RidlProtocolReader reader) throws RidlProtocolException {
        // Begins empty so that only the tags present in the stream populate fields. Malformed
        // input throws RidlProtocolException.
        this();
        read(reader);
    }

    /**
     * Init
     */
    public static FacebookPermissionException init() {
        return new FacebookPermissionException();
    }

    /**
     * Copy Value
     */
    public RidlValue ridlCopy() {
        return new FacebookPermissionException(this);
    }

    /**
     * Copy
     */
    public FacebookPermissionException copy() {
        return new FacebookPermissionException(this);
    }

    /**
     * Unknown Fields
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Ridl Info
     */
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "FacebookPermissionException";
    }

    public String ridlTypeName() {
        return "user.FacebookPermissionException";
    }

    /**
     * Describe Contents
     */
    public int describeContents () {
        // Zero means the parcel holds no file descriptors for this object.
        return 0;
    }

    /**
     * Write to Parcel
     */
    public void writeToParcel (Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mAction);

    }

    /**
     * Field Index
     */
    private static int ridlFieldIndex(int $id) {
        // No field has a numeric id, so id-tagged values always resolve to -1 and end up among the
        // unknown fields.
        switch ($id) {
        default: return -1;
        }
    }

    private static int ridlFieldIndex(String $name) {
        // Guards charAt(0) against an empty name. "action" matches case 'a' and the equals check,
        // giving 0, while "apply" matches 'a' but fails equals and gives -1.
        if ($name == null || $name.length() == 0) return -1;
        switch ($name.charAt(0)) {
        case 'a': if ($name.equals($NAME_ACTION)) return $INDEX_ACTION; break;
        default: break;
        }
        return -1;
    }

    /**
     * Value Factory
     */
    public static RidlValueFactory<FacebookPermissionException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Message
     */
    public String getMessage() {
        // The message is the stored action, or null when none is set.
        return mAction;
    }

    /**
     * Setter
     */
    public FacebookPermissionException setAction(String $value) {
        // Returns this so setters can be chained after init().
        mAction = $value;
        $fieldIsSet[0] = (mAction != null);
        return this;
    }

    /**
     * Getter
     */
    public String getAction() {
        return mAction;
    }

    /**
     * Unset Field
     */
    public void fieldUnsetAction() {
        // Flag and value are cleared together, so write then leaves the action out.
        $fieldIsSet[0] = false;
        mAction = null;
    }

    /**
     * Field Check
     */
    public boolean fieldIsSetAction() {
        return $fieldIsSet[0];
    }

    /**
     * Read
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // read requires a struct begin at the current position, and consume moves past it.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'FacebookPermissionException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'FacebookPermissionException'");
            }
            // The tag's id, if it has one, takes precedence over its name when resolving the field
            // index.
            RidlTag $tag = reader.getTag();
            int $index;
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }
            switch ($index) {
            case $INDEX_ACTION:
                if (reader.isString()) {
                    setAction(reader.getStringValue());
                } else if (reader.isNull()) {
                    // A null value is consumed and leaves the action unset.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for FacebookPermissionException.action");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Unrecognised values are read generically and kept alongside their tag for a
                // later write.
                $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end. validate performs no checks here, so this step never rejects
        // input.
        reader.consume();
        validate();
    }

    /**
     * Write
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // The action is emitted only when it is non-null and its flag is set.
        if (mAction != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ACTION);
            writer.writeString(mAction);
        }

        // Unknown fields follow the known field, in the order they were collected.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Validate
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Factory
     */
    private static class $Factory implements RidlValueFactory<FacebookPermissionException> {
        public FacebookPermissionException getValue() throws RidlProtocolException {
            // Supplies an empty instance for the RIDL runtime to populate.
            return new FacebookPermissionException();
        }
    }

    /**
     * Creator
     */
    public static final Parcelable.Creator<FacebookPermissionException> CREATOR
            = new Parcelable.Creator<FacebookPermissionException> () {
        // Android uses this public static CREATOR to rebuild instances from a Parcel through the
        // private Parcel constructor.
        public FacebookPermissionException createFromParcel(Parcel in) {
            return new FacebookPermissionException(in);
        }
        public FacebookPermissionException[] newArray(int size) {
            return new FacebookPermissionException[size];
        }
    };
}
