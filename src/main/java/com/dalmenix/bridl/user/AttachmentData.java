/*
 * Holds seven optional fields (four strings, a byte array and nested DDrawing and Meme structs),
 * each with a set-flag, and converts them to and from a struct on a RidlProtocolReader or
 * RidlProtocolWriter and an Android Parcel. read maps each tag name to a field index and routes
 * values through the setters. It checks the byte array against fixed bounds only when the reader
 * asks for constraint checks, and keeps unmatched tags as UnknownField entries. write emits each
 * field only when it is non-null and flagged, then the unknown fields. No field is required, so
 * validate never rejects a state and the class can be written empty.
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

public class AttachmentData extends RidlValueBase implements Parcelable {
    /**
     * Tags that matched no known field, with their values, in arrival order; null until read meets
     * the first such tag.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_ATTACHMENTID = "attachmentId";
    private static final String $NAME_ATTACHMENTURL = "attachmentUrl";
    private static final String $NAME_CONTENTTYPE = "contentType";
    private static final String $NAME_DATA = "data";
    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final String $NAME_DRAWING = "drawing";
    private static final String $NAME_MEME = "meme";

    /**
     * Positions in $fieldIsSet, in alphabetical order of the field names; ridlFieldIndex returns
     * these and read switches on them, so they must stay distinct and below the flag array's
     * length of 7.
     */
    private static final int $INDEX_ATTACHMENTID = 0;
    private static final int $INDEX_ATTACHMENTURL = 1;
    private static final int $INDEX_CONTENTTYPE = 2;
    private static final int $INDEX_DATA = 3;
    private static final int $INDEX_DISPLAYNAME = 4;
    private static final int $INDEX_DRAWING = 5;
    private static final int $INDEX_MEME = 6;
    private byte[] mData;
    private String mAttachmentId;
    private String mAttachmentUrl;
    private String mContentType;
    private String mDisplayName;
    private DDrawing mDrawing;
    private Meme mMeme;
    /**
     * One flag per field, indexed by the $INDEX constants; a setter raises a flag only for a
     * non-null value, and write requires both the flag and a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[7];

    /**
     * Android rebuilds instances through this creator, which hands the Parcel to the private
     * constructor.
     */
    public static final Creator<AttachmentData> CREATOR = new Creator<AttachmentData>() {
        @Override
        public AttachmentData createFromParcel(Parcel in) {
            return new AttachmentData(in);
        }

        @Override
        public AttachmentData[] newArray(int size) {
            return new AttachmentData[size];
        }
    };

    public AttachmentData() {
        // do nothing
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: flags, data, the four strings,
     * drawing, meme. Reordering either side shifts every later value into the wrong field. Unknown
     * fields are never parcelled, so they are lost across a parcel round trip.
     */
    private AttachmentData(Parcel in) {
        ClassLoader cl = AttachmentData.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        mData = (byte[]) in.readValue(cl);
        mAttachmentId = (String) in.readValue(cl);
        mAttachmentUrl = (String) in.readValue(cl);
        mContentType = (String) in.readValue(cl);
        mDisplayName = (String) in.readValue(cl);
        mDrawing = (DDrawing) in.readValue(cl);
        mMeme = (Meme) in.readValue(cl);
    }

    /**
     * Makes an independent copy: flags are copied into this instance's own array, and each unknown
     * field, the drawing and the meme are copied. The byte array is passed through RidlUtil.copyOf
     * with its full length rather than sharing the reference, while the strings are shared because
     * they are immutable.
     */
    public AttachmentData(AttachmentData that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        // copy unknown fields
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mData != null) {
            mData = RidlUtil.copyOf(that.mData, that.mData.length);
        }
        mAttachmentId = that.mAttachmentId;
        mAttachmentUrl = that.mAttachmentUrl;
        mContentType = that.mContentType;
        mDisplayName = that.mDisplayName;
        if (that.mDrawing != null) {
            mDrawing = that.mDrawing.copy();
        }
        if (that.mMeme != null) {
            mMeme = that.mMeme.copy();
        }
    }

    /**
     * Builds an empty instance and fills it from the reader, which must be positioned at a struct
     * begin; protocol errors propagate as RidlProtocolException.
     */
    public AttachmentData(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static AttachmentData init() {
        return new AttachmentData();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AttachmentData(this);
    }

    /**
     * Same as ridlCopy but typed as AttachmentData, so callers need no cast.
     */
    public AttachmentData copy() {
        return new AttachmentData(this);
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
        return "AttachmentData";
    }

    @Override
    public String ridlTypeName() {
        return "user.AttachmentData";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flags first, then each field, in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(mData);
        out.writeValue(mAttachmentId);
        out.writeValue(mAttachmentUrl);
        out.writeValue(mContentType);
        out.writeValue(mDisplayName);
        out.writeValue(mDrawing);
        out.writeValue(mMeme);
    }

    /**
     * No field has a numeric id, so every id-tagged entry maps to -1 and read keeps it as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * The first character narrows the candidates, then equals decides; for example "displayName"
     * reaches case 'd', fails "data", matches "displayName" and returns 4, while "dx" reaches case
     * 'd', matches none and falls through to -1. Null or empty names return -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        } else {
            switch (name.charAt(0)) {
                case 'a':
                    if (name.equals($NAME_ATTACHMENTID)) {
                        return $INDEX_ATTACHMENTID;
                    }
                    else if (name.equals($NAME_ATTACHMENTURL)) {
                        return $INDEX_ATTACHMENTURL;
                    }
                    break;
                case 'c':
                    if (name.equals($NAME_CONTENTTYPE)) {
                        return $INDEX_CONTENTTYPE;
                    }
                    break;
                case 'd':
                    if (name.equals($NAME_DATA)) {
                        return $INDEX_DATA;
                    }
                    else if (name.equals($NAME_DISPLAYNAME)) {
                        return $INDEX_DISPLAYNAME;
                    }
                    else if (name.equals($NAME_DRAWING)) {
                        return $INDEX_DRAWING;
                    }
                    break;
                case 'm':
                    if (name.equals($NAME_MEME)) {
                        return $INDEX_MEME;
                    }
                    break;
            }
        }

        return -1;
    }

    public static RidlValueFactory<AttachmentData> ridlFactory() {
        return new $Factory();
    }

    /**
     * Calls the private overload with constraint checking off, so it skips
     * RidlUtil.checkConstraint, stores the array and returns this.
     */
    @Deprecated
    public AttachmentData setData(byte[] data) {
        try {
            return this.setData(data, false);
        }
        catch (ConstraintException dontcare) {
        }
        return null;
    }

    /**
     * When isCheckConstraint is true, RidlUtil.checkConstraint receives the bounds Long.MIN_VALUE
     * and 5242880 and may throw before anything is stored, leaving the previous value and flag
     * untouched. When it is false, the value is stored unchecked; a null array clears the flag.
     */
    private AttachmentData setData(byte[] data, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(data, Long.MIN_VALUE, 5242880L, $NAME_DATA, "AttachmentData");
        }
        mData = data;
        this.$fieldIsSet[$INDEX_DATA] = mData != null;
        return this;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this instance and
     * in what write later sends.
     */
    @Deprecated
    public byte[] getData() {
        return mData;
    }

    /**
     * Clears flag and value together so write omits the field.
     */
    public void fieldUnsetData() {
        this.$fieldIsSet[$INDEX_DATA] = false;
        mData = null;
    }

    public boolean fieldIsSetData() {
        return this.$fieldIsSet[$INDEX_DATA];
    }

    /**
     * Passing null clears the flag, which has the same effect as fieldUnsetAttachmentId.
     */
    public AttachmentData setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
        this.$fieldIsSet[$INDEX_ATTACHMENTID] = mAttachmentId != null;
        return this;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public void fieldUnsetAttachmentId() {
        this.$fieldIsSet[$INDEX_ATTACHMENTID] = false;
        mAttachmentId = null;
    }

    public boolean fieldIsSetAttachmentId() {
        return this.$fieldIsSet[$INDEX_ATTACHMENTID];
    }

    public AttachmentData setAttachmentUrl(String attachmentUrl) {
        mAttachmentUrl = attachmentUrl;
        this.$fieldIsSet[$INDEX_ATTACHMENTURL] = mAttachmentUrl != null;
        return this;
    }

    public String getAttachmentUrl() {
        return mAttachmentUrl;
    }

    public void fieldUnsetAttachmentUrl() {
        this.$fieldIsSet[$INDEX_ATTACHMENTURL] = false;
        mAttachmentUrl = null;
    }

    public boolean fieldIsSetAttachmentUrl() {
        return this.$fieldIsSet[$INDEX_ATTACHMENTURL];
    }

    public AttachmentData setContentType(String contentType) {
        mContentType = contentType;
        this.$fieldIsSet[$INDEX_CONTENTTYPE] = mContentType != null;
        return this;
    }

    public String getContentType() {
        return mContentType;
    }

    public void fieldUnsetContentType() {
        this.$fieldIsSet[$INDEX_CONTENTTYPE] = false;
        mContentType = null;
    }

    public boolean fieldIsSetContentType() {
        return this.$fieldIsSet[$INDEX_CONTENTTYPE];
    }

    public AttachmentData setDisplayName(String displayName) {
        mDisplayName = displayName;
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = mDisplayName != null;
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName() {
        this.$fieldIsSet[$INDEX_DISPLAYNAME] = false;
        mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return this.$fieldIsSet[$INDEX_DISPLAYNAME];
    }

    /**
     * Stores the caller's DDrawing by reference; only the copy constructor duplicates it.
     */
    public AttachmentData setDrawing(DDrawing drawing) {
        mDrawing = drawing;
        this.$fieldIsSet[$INDEX_DRAWING] = mDrawing != null;
        return this;
    }

    public DDrawing getDrawing() {
        return mDrawing;
    }

    public void fieldUnsetDrawing() {
        this.$fieldIsSet[$INDEX_DRAWING] = false;
        mDrawing = null;
    }

    public boolean fieldIsSetDrawing() {
        return this.$fieldIsSet[$INDEX_DRAWING];
    }

    /**
     * Stores the caller's Meme by reference; only the copy constructor duplicates it.
     */
    public AttachmentData setMeme(Meme meme) {
        mMeme = meme;
        this.$fieldIsSet[$INDEX_MEME] = mMeme != null;
        return this;
    }

    public Meme getMeme() {
        return mMeme;
    }

    public void fieldUnsetMeme() {
        this.$fieldIsSet[$INDEX_MEME] = false;
        mMeme = null;
    }

    public boolean fieldIsSetMeme() {
        return this.$fieldIsSet[$INDEX_MEME];
    }

    /**
     * Consumes one struct: the opening marker, then tag and value pairs until the closing marker.
     * A null value is consumed and leaves the field as it was, a repeated tag overwrites the
     * earlier value through the setter, and a value of the wrong kind throws, stopping the read
     * partway.
     */
    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AttachmentData'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AttachmentData'");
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
                case $INDEX_ATTACHMENTID:
                    if (reader.isString()) {
                        this.setAttachmentId(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for AttachmentData.attachmentId");
                    }
                    break;
                case $INDEX_ATTACHMENTURL:
                    if (reader.isString()) {
                        this.setAttachmentUrl(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for AttachmentData.attachmentUrl");
                    }
                    break;
                case $INDEX_CONTENTTYPE:
                    if (reader.isString()) {
                        this.setContentType(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for AttachmentData.contentType");
                    }
                    break;
                // The bounds check in setData runs only when the reader reports isConstraintCheck;
                // if it throws, read ends with data left as it was.
                case $INDEX_DATA:
                    if (reader.isBytes()) {
                        this.setData(reader.getBytesValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting bytes for AttachmentData.data");
                    }
                    break;
                case $INDEX_DISPLAYNAME:
                    if (reader.isString()) {
                        this.setDisplayName(reader.getStringValue());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting string for AttachmentData.displayName");
                    }
                    break;
                // A fresh DDrawing parses its own struct from the same reader and is stored only
                // after its read returns; if its read throws, nothing is stored.
                case $INDEX_DRAWING:
                    if (reader.isStructBegin()) {
                        DDrawing tmp0 = new DDrawing();
                        tmp0.read(reader);
                        this.setDrawing(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting DDrawing for AttachmentData.drawing");
                    }
                    break;
                // Same pattern as drawing: Meme parses itself from the reader before setMeme
                // stores it.
                case $INDEX_MEME:
                    if (reader.isStructBegin()) {
                        Meme tmp0 = new Meme();
                        tmp0.read(reader);
                        this.setMeme(tmp0);
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting Meme for AttachmentData.meme");
                    }
                    break;
                // Unmatched tags keep their raw value so write can emit them again, preserving
                // data this class does not model.
                default:
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }

        // Consumes the struct end that stopped the loop; validate here accepts every state because
        // no field is required.
        reader.consume();
        this.validate();
    }

    /**
     * Emits data, the four strings, drawing and meme, then unknown fields; read looks fields up by
     * tag name, so this order only matters to other readers.
     */
    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();

        writer.writeStructBegin();

        // A field is written only when it is both non-null and flagged; unset fields are left out
        // rather than written as null.
        if (this.mData != null && this.$fieldIsSet[$INDEX_DATA]) {
            writer.writeTag($NAME_DATA);
            writer.writeBytes(mData, 0, mData.length);
        }

        if (this.mAttachmentId != null && this.$fieldIsSet[$INDEX_ATTACHMENTID]) {
            writer.writeTag($NAME_ATTACHMENTID);
            writer.writeString(mAttachmentId);
        }

        if (this.mAttachmentUrl != null && this.$fieldIsSet[$INDEX_ATTACHMENTURL]) {
            writer.writeTag($NAME_ATTACHMENTURL);
            writer.writeString(mAttachmentUrl);
        }

        if (this.mContentType != null && this.$fieldIsSet[$INDEX_CONTENTTYPE]) {
            writer.writeTag($NAME_CONTENTTYPE);
            writer.writeString(mContentType);
        }

        if (this.mDisplayName != null && this.$fieldIsSet[$INDEX_DISPLAYNAME]) {
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(mDisplayName);
        }

        if (this.mDrawing != null && this.$fieldIsSet[$INDEX_DRAWING]) {
            writer.writeTag($NAME_DRAWING);
            mDrawing.write(writer);
        }

        if (this.mMeme != null && this.$fieldIsSet[$INDEX_MEME]) {
            writer.writeTag($NAME_MEME);
            mMeme.write(writer);
        }

        // Unknown fields go after the known ones, in the order read collected them.
        if (this.$unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Empty because no field is required; read and write both call it, so a required-field check
     * added here would apply to both.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Supplies empty instances to generic code that creates this type through RidlValueFactory.
     */
    private static class $Factory implements RidlValueFactory<AttachmentData> {
        @Override
        public AttachmentData getValue() throws RidlProtocolException {
            return new AttachmentData();
        }
    }
}
