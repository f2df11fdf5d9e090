/*
 * Holds a required nested Attachment and an optional ref string, each with a set-flag, and moves
 * them between a struct on a RidlProtocolReader or RidlProtocolWriter and an Android Parcel.
 * Setters store a value and raise its flag only when the value is non-null. read maps each tag
 * name to a field index, fills known fields through those setters and keeps anything else as an
 * UnknownField, which write appends after the known fields. validate runs at the end of read and
 * at the start of write, so a struct without an attachment can be neither read nor written.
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

public class AttachmentControl extends RidlValueBase implements Parcelable {
    /**
     * Tags that matched no known field, with their values, in the order read met them; stays null
     * until the first such tag, so callers of unknownFields must handle null.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_ATTACHMENT = "attachment";
    private static final String $NAME_REF = "ref";

    private static final int $INDEX_ATTACHMENT = 0;
    private static final int $INDEX_REF = 1;
    private Attachment mAttachment;
    private String mRef;
    /**
     * One flag per field, indexed by the $INDEX constants; write and validate consult these flags
     * rather than the fields alone.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    public static final Creator<AttachmentControl> CREATOR = new Creator<AttachmentControl>() {
        @Override
        public AttachmentControl createFromParcel(Parcel in) {
            return new AttachmentControl(in);
        }

        @Override
        public AttachmentControl[] newArray(int size) {
            return new AttachmentControl[size];
        }
    };

    public AttachmentControl() {
        // do nothing
    }

    /**
     * Reads values in exactly the order writeToParcel writes them (flags, attachment, ref);
     * changing one side without the other misaligns every later value. Unknown fields are not
     * restored because writeToParcel never writes them.
     */
    private AttachmentControl(Parcel in) {
        ClassLoader cl = AttachmentControl.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        mAttachment = (Attachment) in.readValue(cl);
        mRef = (String) in.readValue(cl);
    }

    /**
     * Makes an independent copy: flags go into this instance's own array, each unknown field and
     * the attachment are copied, and the ref String is shared because strings are immutable.
     */
    public AttachmentControl(AttachmentControl that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        // copy unknown fields
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAttachment != null) {
            mAttachment = that.mAttachment.copy();
        }
        mRef = that.mRef;
    }

    /**
     * The reader must be positioned at a struct begin; a protocol error or a missing attachment
     * surfaces as RidlProtocolException.
     */
    public AttachmentControl(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static AttachmentControl init() {
        return new AttachmentControl();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AttachmentControl(this);
    }

    public AttachmentControl copy() {
        return new AttachmentControl(this);
    }

    /**
     * Returns the live list, not a copy, or null when read met no unmatched tags.
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "AttachmentControl";
    }

    @Override
    public String ridlTypeName() {
        return "user.AttachmentControl";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(mAttachment);
        out.writeValue(mRef);
    }

    /**
     * No field has a numeric id, so every id-tagged entry maps to -1 and read stores it as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Switches on the first character before a full equals; for example "ref" reaches case 'r' and
     * returns 1, while "rank" reaches case 'r', fails equals and falls through to -1. Null or
     * empty names return -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        } else {
            switch (name.charAt(0)) {
                case 'a':
                    if (name.equals($NAME_ATTACHMENT)) {
                        return $INDEX_ATTACHMENT;
                    }
                    break;
                case 'r':
                    if (name.equals($NAME_REF)) {
                        return $INDEX_REF;
                    }
                    break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<AttachmentControl> ridlFactory() {
        return new $Factory();
    }

    /**
     * Passing null clears the flag, so setAttachment(null) leaves the struct failing validate just
     * as fieldUnsetAttachment does.
     */
    public AttachmentControl setAttachment(Attachment attachment) {
        mAttachment = attachment;
        this.$fieldIsSet[$INDEX_ATTACHMENT] = mAttachment != null;
        return this;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public void fieldUnsetAttachment() {
        this.$fieldIsSet[$INDEX_ATTACHMENT] = false;
        mAttachment = null;
    }

    public boolean fieldIsSetAttachment() {
        return this.$fieldIsSet[$INDEX_ATTACHMENT];
    }

    public AttachmentControl setRef(String ref) {
        mRef = ref;
        this.$fieldIsSet[$INDEX_REF] = mRef != null;
        return this;
    }

    public String getRef() {
        return mRef;
    }

    public void fieldUnsetRef() {
        this.$fieldIsSet[$INDEX_REF] = false;
        mRef = null;
    }

    public boolean fieldIsSetRef() {
        return this.$fieldIsSet[$INDEX_REF];
    }

    /**
     * Consumes one struct: the opening marker, then tag and value pairs until the closing marker.
     * A null value is consumed and leaves the field as it was, and a repeated tag overwrites the
     * earlier value through the setter.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AttachmentControl'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AttachmentControl'");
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
                case $INDEX_ATTACHMENT:
                    if (reader.isStructBegin()) {
                        Attachment tmp0 = new Attachment();
                        tmp0.read(reader);
                        this.setAttachment(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting Attachment for AttachmentControl.attachment");
                    }
                    break;
                case $INDEX_REF:
                    if (reader.isString()) {
                        this.setRef(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for AttachmentControl.ref");
                    }
                    break;
                // Unmatched tags keep their raw value so that write can emit them again,
                // preserving data this class does not model.
                default:
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end that stopped the loop, then rejects the struct if no attachment
        // was read.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs before anything is written, so a struct without an attachment fails without
        // emitting a partial struct.
        this.validate();

        writer.writeStructBegin();

        // Written without its own flag check because validate has already thrown if the attachment
        // flag is unset.
        writer.writeTag($NAME_ATTACHMENT);
        mAttachment.write(writer);

        // The ref is emitted only when it is both non-null and flagged; otherwise the tag is left
        // out rather than written as null.
        if (this.mRef != null && this.$fieldIsSet[$INDEX_REF]) {
            writer.writeTag($NAME_REF);
            writer.writeString(mRef);
        }

        if (this.$unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Only attachment is required; ref may be absent.
     */
    public void validate() throws RidlProtocolException {
        if (!this.$fieldIsSet[$INDEX_ATTACHMENT]) {
            throw new RidlProtocolException("Required field 'attachment' for struct 'AttachmentControl' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<AttachmentControl> {
        @Override
        public AttachmentControl getValue() throws RidlProtocolException {
            return new AttachmentControl();
        }
    }
}
