/*
 * Describes a share as a ridl struct that can also travel as an Android Parcel, made of an
 * optional Attachment, an optional Geolocation, optional text and a required list of strings,
 * shareWith. read walks a struct and matches each tag by name through ridlFieldIndex. Nested
 * Attachment and Geolocation structs are read through their own read methods, and unmatched tags
 * are kept as unknown fields. validate requires the shareWith flag, and read and write both call
 * it, so a struct without shareWith fails in either direction. The setters keep each $fieldIsSet
 * slot matching whether its value is non-null.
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
 * Info for sharing to an external provider.
 */
public class ExternalShareAction extends RidlValueBase
        implements Parcelable {

    /**
     * Each wire name pairs with an index that serves both as its case in read and as its slot in
     * $fieldIsSet; shareWith is slot 2 and text is slot 3.
     */
    private static final String $NAME_ATTACHMENT = "attachment";
    private static final int $INDEX_ATTACHMENT = 0;
    private static final String $NAME_LOCATION = "location";
    private static final int $INDEX_LOCATION = 1;
    private static final String $NAME_SHAREWITH = "shareWith";
    private static final int $INDEX_SHAREWITH = 2;
    private static final String $NAME_TEXT = "text";
    private static final int $INDEX_TEXT = 3;

    /**
     * Presence flags for the four fields, indexed by the $INDEX_ constants.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    private Attachment mAttachment;

    private Geolocation mLocation;

    private List<String> mShareWith;

    private String mText;

    /**
     * Tags read but not recognised, kept so write can emit them again; this stays null until the
     * first one is seen.
     */
    private List<UnknownField> $unknownFields;

    public ExternalShareAction() {
    }

    /**
     * Reads in writeToParcel's order (flags, attachment, location, text, shareWith), which is not
     * the index order, so both sides must change together. The unchecked cast covers the list,
     * whose element type the Parcel cannot check.
     */
    @SuppressWarnings("unchecked")
    private ExternalShareAction(Parcel in) {
        ClassLoader cl = ExternalShareAction.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);

        mAttachment = (Attachment) in.readValue(cl);

        mLocation = (Geolocation) in.readValue(cl);

        mText = (String) in.readValue(cl);

        mShareWith = (List<String>) in.readValue(cl);
    }

    /**
     * Attachment and Geolocation are copied through their own copy methods, and shareWith is
     * rebuilt into a new ArrayList, so adding to or removing from the copy's list leaves the
     * source's list alone; the strings themselves are immutable and shared.
     */
    public ExternalShareAction(ExternalShareAction that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAttachment != null) {
            mAttachment = that.mAttachment.copy();
        }

        if (that.mLocation != null) {
            mLocation = that.mLocation.copy();
        }

        mText = that.mText;

        if (that.mShareWith != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mShareWith) {
                tmpList0.add(tmpValue0);
            }
            mShareWith = tmpList0;
        }
    }

    /**
     * Starts from an empty instance, so any field missing from the stream stays unset; read still
     * throws if shareWith never arrives.
     */
    public ExternalShareAction(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ExternalShareAction init() {
        return new ExternalShareAction();
    }

    public RidlValue ridlCopy() {
        return new ExternalShareAction(this);
    }

    public ExternalShareAction copy() {
        return new ExternalShareAction(this);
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
        return "ExternalShareAction";
    }

    /* (non-Javadoc)
     * @see com.dalmenix.ridl.RidlValue#ridlTypeName()
     */
    public String ridlTypeName() {
        return "user.ExternalShareAction";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Unknown fields are not written, so an instance rebuilt from a Parcel has none.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);

        out.writeValue(mAttachment);

        out.writeValue(mLocation);

        out.writeValue(mText);

        out.writeValue(mShareWith);
    }

    /**
     * No ids are mapped, so every field tagged with an id falls into the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    /**
     * The first character narrows the name to at most one candidate before equals confirms it; for
     * "shareWith", 's' picks the candidate and the full match gives index 2. Null, empty or
     * unmatched names return -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'a':
                    if (name.equals($NAME_ATTACHMENT)) {
                        return $INDEX_ATTACHMENT;
                    }
                    break;
                case 'l':
                    if (name.equals($NAME_LOCATION)) {
                        return $INDEX_LOCATION;
                    }
                    break;
                case 's':
                    if (name.equals($NAME_SHAREWITH)) {
                        return $INDEX_SHAREWITH;
                    }
                    break;
                case 't':
                    if (name.equals($NAME_TEXT)) {
                        return $INDEX_TEXT;
                    }
                    break;
            }
        }
        return -1;
    }
    private static class $Factory
            implements RidlValueFactory<ExternalShareAction> {
        public ExternalShareAction getValue()
                throws RidlProtocolException {
            return new ExternalShareAction();
        }
    }

    @SuppressWarnings("unchecked")
    public static RidlValueFactory<ExternalShareAction> ridlFactory() {
        return new $Factory();
    }

    public static final Parcelable.Creator<ExternalShareAction> CREATOR = new Parcelable.Creator<ExternalShareAction>(
            ) {
        public ExternalShareAction createFromParcel(Parcel in) {
            return new ExternalShareAction(in);
        }

        public ExternalShareAction[] newArray(int size) {
            return new ExternalShareAction[size];
        }
    };


    public ExternalShareAction setAttachment(Attachment attachment) {
        mAttachment = attachment;
        $fieldIsSet[0] = mAttachment != null;
        return this;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public void fieldUnsetAttachment() {
        $fieldIsSet[0] = false;
        mAttachment = null;
    }

    public boolean fieldIsSetAttachment() {
        return $fieldIsSet[0];
    }

    public ExternalShareAction setLocation(Geolocation location) {
        mLocation = location;
        $fieldIsSet[1] = mLocation != null;
        return this;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public void fieldUnsetLocation() {
        $fieldIsSet[1] = false;
        mLocation = null;
    }

    public boolean fieldIsSetLocation() {
        return $fieldIsSet[1];
    }

    public ExternalShareAction setText(String text) {
        mText = text;
        $fieldIsSet[3] = mText != null;
        return this;
    }

    public String getText() {
        return mText;
    }

    public void fieldUnsetText() {
        $fieldIsSet[3] = false;
        mText = null;
    }

    public boolean fieldIsSetText() {
        return $fieldIsSet[3];
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show up here. A null
     * list clears the flag, and validate then rejects the struct.
     */
    public ExternalShareAction setShareWith(List<String> shareWith) {
        mShareWith = shareWith;
        $fieldIsSet[2] = mShareWith != null;
        return this;
    }

    public List<String> getShareWith() {
        return mShareWith;
    }

    public void fieldUnsetShareWith() {
        $fieldIsSet[2] = false;
        mShareWith = null;
    }

    public boolean fieldIsSetShareWith() {
        return $fieldIsSet[2];
    }

    /**
     * Fields may arrive in any order because each tag is matched by name. Example: text "hi",
     * shareWith "a","b" and an extra tag "mood" leave text and shareWith set, attachment and
     * location unset, and one unknown field; validate passes.
     */
    public void read(RidlProtocolReader reader)
            throws RidlProtocolException {

        if (reader.isStructBegin() == false) {
            throw new RidlProtocolException("expecting struct begin for 'ExternalShareAction'");
        }
        reader.consume();
        while (reader.isStructEnd() == false) {
            if (reader.isTag() == false) {
                throw new RidlProtocolException("expecting tag for struct 'ExternalShareAction'");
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
                    {
                        {
                            // The setter runs only after tmp0.read returns, so if the nested read
                            // throws, attachment keeps its previous value.
                            if (reader.isStructBegin()) {
                                Attachment tmp0 = new Attachment();
                                tmp0.read(reader);
                                setAttachment(tmp0);
                            }
                            else if (reader.isNull()) {
                                // An explicit null is consumed and leaves the field unset, just as
                                // if the tag were absent.
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting Attachment for ExternalShareAction.attachment");
                            }
                        }
                    }
                    break;
                case $INDEX_LOCATION:
                    {
                        {
                            if (reader.isStructBegin()) {
                                Geolocation tmp0 = new Geolocation();
                                tmp0.read(reader);
                                setLocation(tmp0);
                            }
                            else if (reader.isNull()) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting Geolocation for ExternalShareAction.location");
                            }
                        }
                    }
                    break;
                case $INDEX_SHAREWITH:
                    {
                        {
                            if (reader.isListBegin()) {
                                reader.consume();
                                // A negative size is clamped to 0 because ArrayList rejects a
                                // negative capacity; the size only presets capacity, and the loop
                                // reads until the list end.
                                int size0 = reader.getListSize();
                                if (size0 < 0) {
                                  size0 = 0;
                                }
                                List<String> tmp0 = new ArrayList<String>(size0);
                                while (reader.isListEnd() == false) {
                                    if (reader.isString()) {
                                        tmp0.add(reader.getStringValue());
                                    }
                                    else if (reader.isNull()) {
                                        // Null elements are consumed and dropped, so "a", null,
                                        // "b" becomes a two-element list, shorter than its
                                        // declared size.
                                        reader.consume();
                                    }
                                    else {
                                        throw new RidlProtocolException("expecting string for ExternalShareAction.shareWith");
                                    }
                                }
                                // The list is set before the list end is consumed; an empty list
                                // still counts as set and passes validate.
                                setShareWith(tmp0);
                                reader.consume();
                            }
                            else if (reader.isNull()) {
                                // A null list leaves shareWith unset, so validate at the end of
                                // read throws.
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting list<string> for ExternalShareAction.shareWith");
                            }
                        }
                    }
                    break;
                case $INDEX_TEXT:
                    {
                        {
                            if (reader.isString()) {
                                setText(reader.getStringValue());
                            }
                            else if (reader.isNull()) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException("expecting string for ExternalShareAction.text");
                            }
                        }
                    }
                    break;
                // Unmatched tags, every id-based one included, are read as generic values and kept
                // with their tags.
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end and then validates, so a missing shareWith is reported only
        // after the whole struct has been read.
        reader.consume();

        validate();
    }

    public void write(RidlProtocolWriter writer)
            throws RidlProtocolException {

        // validate runs first, so a missing shareWith throws before any output. shareWith can then
        // be written below without a presence check, since the setter and fieldUnsetShareWith keep
        // the flag false whenever the list is null.
        validate();
        writer.writeStructBegin();

        if (mAttachment != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_ATTACHMENT);
            mAttachment.write(writer);
        }

        if (mLocation != null && $fieldIsSet[1]) {
            writer.writeTag($NAME_LOCATION);
            mLocation.write(writer);
        }

        if (mText != null && $fieldIsSet[3]) {
            writer.writeTag($NAME_TEXT);
            writer.writeString(mText);
        }

            // shareWith is emitted with its size ahead of the elements; an empty list writes a
            // list begin and list end with nothing between them.
            writer.writeTag($NAME_SHAREWITH);
            writer.writeListBegin(mShareWith.size());
            for (String tmp0: mShareWith) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();

        // Unknown fields are replayed after the known fields, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Only shareWith is required; attachment, location and text may all be unset.
     */
    public void validate()
            throws RidlProtocolException {

            if (!$fieldIsSet[2]) {
                throw new RidlProtocolException("Required field 'shareWith' for struct 'ExternalShareAction' is unset");
            }
    }
}
