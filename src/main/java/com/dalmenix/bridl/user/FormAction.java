/*
 * Holds a required list of FormControl values and moves it between the RIDL protocol stream, an
 * Android Parcel and element-by-element copies. The single flag in $fieldIsSet marks the list as
 * present. validate throws when that flag is clear, and read calls it after parsing while write
 * calls it before emitting, so a FormAction without controls can be neither read nor written. read
 * fills each element by calling read on a new FormControl and drops null entries, while write
 * calls write on each element in list order. Unrecognised tags are kept in $unknownFields and
 * written back after the list.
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

/**
 * FormAction
 */
public class FormAction extends RidlValueBase implements Parcelable {
    /**
     * Slot 0 is the required controls flag that validate checks.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unrecognised tag.
     */
    private List<UnknownField> $unknownFields;


    //
    // fields
    //

    // name -> index
    private static final int $INDEX_CONTROLS = 0;
    private static final String $NAME_CONTROLS = "controls";

    private List<FormControl> mControls;

    /**
     * Empty Constructor
     */
    public FormAction() {
    }

    /**
     * Parcel Constructor
     */
    private FormAction(Parcel in) {
        // Reads back in the order writeToParcel wrote: first the flag array, then the list.
        ClassLoader $cl = FormAction.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($cl);

        // The cast to List<FormControl> is unchecked.
        mControls = (List<FormControl>)in.readValue($cl);

    }

    /**
     * Copy Constructor
     */
    public FormAction(FormAction that) {
        // Copies the single flag, and copies each unknown field into a new list.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Builds a new list from FormControl.copy of each element, so the copy does not share the
        // source's list. Null elements are skipped, so [c1, null, c2] copies to two elements. A
        // null source list stays null.
        if (that.mControls != null) {
            List<FormControl> newList = new ArrayList<FormControl>();
            for (FormControl e : that.mControls) {
                if (e != null) {
                    newList.add(e.copy());
                }
            }
            mControls = newList;
        }

    }

    /**
     * Protocol Constructor
     */
    public FormAction(RidlProtocolReader reader) throws RidlProtocolException {
        // Starts empty, then parses. A stream without controls makes read, and therefore this
        // constructor, throw.
        this();
        read(reader);
    }

    /**
     * Init
     */
    public static FormAction init() {
        return new FormAction();
    }

    /**
     * Copy Value
     */
    public RidlValue ridlCopy() {
        return new FormAction(this);
    }

    /**
     * Copy
     */
    public FormAction copy() {
        return new FormAction(this);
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
        return "FormAction";
    }

    public String ridlTypeName() {
        return "user.FormAction";
    }

    /**
     * Describe Contents
     */
    public int describeContents () {
        // Zero declares that no file descriptors are parceled.
        return 0;
    }

    /**
     * Write to Parcel
     */
    public void writeToParcel (Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mControls);

    }

    /**
     * Field Index
     */
    private static int ridlFieldIndex(int $id) {
        // No field has a numeric id, so id-tagged values always land among the unknown fields.
        switch ($id) {
        default: return -1;
        }
    }

    private static int ridlFieldIndex(String $name) {
        // Guards charAt(0) on an empty name. "controls" passes case 'c' and equals, giving 0,
        // while "color" passes 'c' but fails equals, giving -1.
        if ($name == null || $name.length() == 0) return -1;
        switch ($name.charAt(0)) {
        case 'c': if ($name.equals($NAME_CONTROLS)) return $INDEX_CONTROLS; break;
        default: break;
        }
        return -1;
    }

    /**
     * Value Factory
     */
    public static RidlValueFactory<FormAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Setter
     */
    public FormAction setControls(List<FormControl> $value) {
        // Only null clears the flag, so an empty list still counts as set and passes validate. The
        // list is stored as given, not copied.
        mControls = $value;
        $fieldIsSet[0] = (mControls != null);
        return this;
    }

    /**
     * Getter
     */
    public List<FormControl> getControls() {
        return mControls;
    }

    /**
     * Unset Field
     */
    public void fieldUnsetControls() {
        // Clearing the flag makes the next validate, and so any write, throw.
        $fieldIsSet[0] = false;
        mControls = null;
    }

    /**
     * Field Check
     */
    public boolean fieldIsSetControls() {
        return $fieldIsSet[0];
    }

    /**
     * Read
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // read requires a struct begin at the current position, and consume moves past it.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'FormAction'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'FormAction'");
            }
            RidlTag $tag = reader.getTag();
            int $index;
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }
            switch ($index) {
            case $INDEX_CONTROLS:
                if (reader.isListBegin()) {
                    reader.consume();
                    List<FormControl> $list;
                    // The size reported after the list begin is used only as an initial capacity:
                    // 3 gives ArrayList(3), while 0 or a negative size uses the default capacity.
                    // The loop still runs until the list end either way.
                    int $size = reader.getListSize();
                    if ($size > 0) {
                        $list = new ArrayList<FormControl>($size);
                    } else {
                        $list = new ArrayList<FormControl>();
                    }
                    // Each struct element is parsed into a fresh FormControl. Null entries are
                    // consumed and dropped, so [c1, null] yields a one-element list.
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            FormControl $elem = new FormControl();
                            $elem.read(reader);
                            $list.add($elem);
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting FormControl for FormAction.controls");
                        }
                    }
                    // Sets the list even when it is empty, which satisfies validate. The following
                    // consume steps past the list end.
                    setControls($list);
                    reader.consume();
                } else if (reader.isNull()) {
                    // A null controls value leaves the field unset, so unless another controls tag
                    // sets it, validate at the end of read throws.
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<FormControl> for FormAction.controls");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Any value under an unrecognised tag is read generically and kept with its tag
                // for write.
                $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end, then validates. A missing controls field is therefore reported
        // only after the whole struct has been read.
        reader.consume();
        validate();
    }

    /**
     * Write
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first ensures nothing reaches the writer when controls is unset.
        validate();

        writer.writeStructBegin();

        // Written unconditionally because validate has already required the flag. The list size
        // precedes the elements, and each element writes its own struct.
        writer.writeTag($NAME_CONTROLS);
        writer.writeListBegin(mControls.size());
        for (FormControl e : mControls) {
            e.write(writer);
        }
        writer.writeListEnd();

        // Unknown fields follow the controls list, in the order read collected them.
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
        // setControls sets this flag only for a non-null list, and fieldUnsetControls clears it.
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'controls' for struct 'FormAction' is unset");
        }
    }

    /**
     * Factory
     */
    private static class $Factory implements RidlValueFactory<FormAction> {
        public FormAction getValue() throws RidlProtocolException {
            // Returns an empty instance for the RIDL runtime. It fails validate until controls are
            // set.
            return new FormAction();
        }
    }

    /**
     * Creator
     */
    public static final Parcelable.Creator<FormAction> CREATOR
            = new Parcelable.Creator<FormAction> () {
        // Android uses this public static CREATOR to unparcel instances through the private Parcel
        // constructor.
        public FormAction createFromParcel(Parcel in) {
            return new FormAction(in);
        }
        public FormAction[] newArray(int size) {
            return new FormAction[size];
        }
    };
}
