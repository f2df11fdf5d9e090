/*
 * Holds a button's label and ref string, both required, and moves them between the RIDL wire
 * protocol, Android Parcels and copies. Presence flags in $fieldIsSet follow the setters: a null
 * value clears the flag. read() decodes fields by tag name and keeps unrecognised tags as unknown
 * fields. It then calls validate(), which rejects a struct missing either field. write() also
 * validates first and then always emits both fields, followed by any unknown fields.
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

@SuppressWarnings("unused")
public class ButtonControl extends RidlValueBase implements Parcelable
{
    /**
     * Indices into $fieldIsSet. Here the flags mainly serve validate(), because write() emits both
     * fields whatever their flags say.
     */
    private static final int $INDEX_LABEL = 0;
    private boolean $fieldIsSet[] = new boolean[2];
    private String mLabel;

    private static final int $INDEX_REF = 1;
    private String mRef;


    /** Primary constructor */
    public ButtonControl() {
    }


    /** Parcelable constructor */
    public static final Creator<ButtonControl> CREATOR =
        new Creator<ButtonControl>() {
            public ButtonControl createFromParcel(Parcel source) {
                return new ButtonControl(source);
            }

            public ButtonControl[] newArray(int size) {
                return new ButtonControl[size];
            }
        };

    /**
     * Must read in the same order writeToParcel writes: flags, label, then ref.
     */
    private ButtonControl(Parcel parcel)
    {
        ClassLoader cl = ButtonControl.class.getClassLoader();    
        $fieldIsSet = (boolean[])parcel.readValue(cl);
        mLabel = (String)parcel.readValue(cl);
        mRef = (String)parcel.readValue(cl);
    }


    /** Copy constructor */
    public ButtonControl(ButtonControl that)
    {
        // Copies into this instance's own array, so the two objects never share presence flags.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields)
                $unknownFields.add(new UnknownField(uf));
        }

        // Strings are immutable, so copying the references is enough for an independent copy.
        mLabel = that.mLabel;
        mRef = that.mRef;
    }


    /** Deserializing constructor */
    public ButtonControl(RidlProtocolReader reader) throws RidlProtocolException
    {
        this();
        read(reader);
    }


    /** Factory */
    public static ButtonControl init() {
        return new ButtonControl();
    }


    /** Copier */
    public ButtonControl copy()
    { 
        return new ButtonControl(this);
    }

    /** @private */
    @Override
    public RidlValue ridlCopy()
    {
        return new ButtonControl(this);
    }


    /** Unknown fields */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }
    private List<UnknownField> $unknownFields;


    /** Type names */
    /** @private */
    @Override
    public String ridlNamespace() {
        return "user";
    };


    /** @private */
    @Override
    public String ridlShortTypeName() {
        return "ButtonControl";
    }


    /** @private */
    @Override
    public String ridlTypeName() {
        return "user.ButtonControl";
    }


    /** Parcelable interface */
    public int describeContents()
    {
        return 0;
    }


    /** @private */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mLabel);
        parcel.writeValue(mRef);
    }


    /**
     * With no numeric ids mapped, id-tagged values always land in the unknown fields.
     */
    private static int ridlFieldIndex(int id)
    {
        switch (id)
        {
            default:
                return -1;
        }
    }


    private static int ridlFieldIndex(String name)
    {
        if (name == null || name.length() == 0)
            return -1;

        // For example, "ref" reaches case 'r' and matches. "rank" reaches the same case but fails
        // equals and gives -1.
        switch (name.charAt(0))
        {
            case 'l':
                if (name.equals($NAME_LABEL)) { return $INDEX_LABEL; }
                break;

            case 'r':
                if (name.equals($NAME_REF)) { return $INDEX_REF; }
                break;
        }
        return -1;
    }


    /** Value factory */
    public static RidlValueFactory<ButtonControl> ridlFactory() {
        return new $Factory();
    }


    /** Fields accessors */
    private static final String $NAME_LABEL = "label";

    public ButtonControl setLabel(String label)
    {
        // Through this setter, a set flag always means a non-null value, and that is what write()
        // depends on.
        if ((mLabel = label) != null) {
            $fieldIsSet[$INDEX_LABEL] = true;
        }
        else {
            $fieldIsSet[$INDEX_LABEL] = false;
        }

        return this;
    }

    public String getLabel()
    {
        return mLabel;
    }

    public void fieldUnsetLabel()
    {
        $fieldIsSet[$INDEX_LABEL] = false;
        mLabel = null;
    }

    public boolean fieldIsSetLabel()
    {
        return $fieldIsSet[$INDEX_LABEL];
    }


    private static final String $NAME_REF = "ref";

    public ButtonControl setRef(String ref)
    {
        if ((mRef = ref) != null) {
            $fieldIsSet[$INDEX_REF] = true;
        }
        else {
            $fieldIsSet[$INDEX_REF] = false;
        }

        return this;
    }

    public String getRef()
    {
        return mRef;
    }

    public void fieldUnsetRef()
    {
        $fieldIsSet[$INDEX_REF] = false;
        mRef = null;
    }

    public boolean fieldIsSetRef()
    {
        return $fieldIsSet[$INDEX_REF];
    }


    /** Serialization */
    public void read(RidlProtocolReader reader) throws RidlProtocolException
    {
        if (!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'ButtonControl'");

        reader.consume();

        while (!reader.isStructEnd())
        {
            if (!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'ButtonControl'");

            RidlTag tag = reader.getTag();

            int fieldIndex;
            if (tag.hasId()) {
                fieldIndex = ridlFieldIndex(tag.getId());
            }
            else {
                fieldIndex = ridlFieldIndex(tag.getName());
            }

            switch (fieldIndex)
            {
                case $INDEX_LABEL:
                    if (reader.isString()) {
                        setLabel(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        // A null value leaves the field unset, so the validate() call at the end
                        // of read() throws for it.
                        reader.consume();
                    }
                    else
                        throw new RidlProtocolException("expecting string for ButtonControl.label");
                    break;

                case $INDEX_REF:
                    if (reader.isString()) {
                        setRef(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else
                        throw new RidlProtocolException("expecting string for ButtonControl.ref");
                    break;
                default:
                    if ($unknownFields == null)
                        $unknownFields = new ArrayList<UnknownField>();

                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        reader.consume();

        // Runs after every tag is read, so a struct lacking label or ref is rejected only once it
        // has been fully consumed.
        validate();
    }


    public void write(RidlProtocolWriter writer) throws RidlProtocolException
    {
        // Validation runs first, so write() throws before emitting anything when a required field
        // is unset.
        validate();
        writer.writeStructBegin();
        // Both fields are written unconditionally. No presence check is needed because validate()
        // has already required both flags.
        writer.writeTag($NAME_LABEL);
        writer.writeString(mLabel);
        writer.writeTag($NAME_REF);
        writer.writeString(mRef);
        
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields)
                field.write(writer);
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException
    {
        // Label is checked first, so when both fields are missing the error names 'label'.
        if (!$fieldIsSet[$INDEX_LABEL]) {
            throw new RidlProtocolException("Required field 'label' for struct 'ButtonControl' is unset");
        }
        if (!$fieldIsSet[$INDEX_REF]) {
            throw new RidlProtocolException("Required field 'ref' for struct 'ButtonControl' is unset");
        }
    }

    /** Factory for this type */
    private static class $Factory implements RidlValueFactory<ButtonControl>
    {
        /**
         * Returns an instance with both fields unset, which fails validate() until label and ref
         * are set.
         */
        public ButtonControl getValue() throws RidlProtocolException {
            return new ButtonControl();
        }
    }
};
