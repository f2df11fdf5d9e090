/*
 * Holds a meme template record (id, memeId, name, an Attachment image and an optional list of
 * string tags) and converts it to and from the RIDL struct stream, an Android Parcel and in-memory
 * copies. A boolean array indexed by the $INDEX constants tracks which fields are set, and the
 * setters mark a field set only for non-null values. validate() requires id, memeId, name and
 * image. read calls it after parsing and write before emitting, so an instance missing any of them
 * can be neither parsed nor serialized. Unrecognized tags from a stream are kept as UnknownField
 * entries and written back after the known fields.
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

public class MemeTemplate extends RidlValueBase
    implements Parcelable {

    /**
     * Android finds this creator by its name when unparceling. It delegates to the private Parcel
     * constructor, whose read order must match writeToParcel.
     */
    public static final Parcelable.Creator<MemeTemplate> CREATOR =
        new Parcelable.Creator<MemeTemplate>() {
        @Override
        public MemeTemplate createFromParcel(final Parcel in) {
            return new MemeTemplate(in);
        }

        @Override
        public MemeTemplate[] newArray(final int size) {
            return new MemeTemplate[size];
        }
    };

    private static final String $NAME_ID = "id";
    private static final int $INDEX_ID = 0;

    private String mId;
    public static final String FALLBACK = "fallback";
    private static final String $NAME_IMAGE = "image";
    private static final int $INDEX_IMAGE = 1;

    private Attachment mImage;
    private static final String $NAME_MEMEID = "memeId";
    private static final int $INDEX_MEMEID = 2;

    private String mMemeId;
    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 3;

    private String mName;
    private static final String $NAME_TAGS = "tags";
    private static final int $INDEX_TAGS = 4;

    private List<String> mTags;
    /**
     * Null until read meets an unmatched tag, so callers of unknownFields() must handle null.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Slots follow the $INDEX values: 0 id, 1 image, 2 memeId, 3 name, 4 tags.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    public MemeTemplate() {
    }

    /**
     * Order must mirror writeToParcel: flags, id, memeId, name, image, tags. Unknown fields are
     * not parceled, so an unparceled template has none.
     */
    private MemeTemplate(Parcel in) {
        final ClassLoader cl = MemeTemplate.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mId = (String)in.readValue(cl);
        this.mMemeId = (String)in.readValue(cl);
        this.mName = (String)in.readValue(cl);
        this.mImage = (Attachment)in.readValue(cl);
        this.mTags = (List<String>)in.readValue(cl);
    }

    /**
     * The image goes through Attachment.copy() instead of being assigned directly. The tags are
     * rebuilt into a new ArrayList, so adding or removing tags on one instance does not affect the
     * other. The tag strings themselves are shared, which is enough because String is immutable.
     */
    public MemeTemplate(MemeTemplate that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mId = that.mId;
        this.mMemeId = that.mMemeId;
        this.mName = that.mName;
        if (that.mImage != null) {
            this.mImage = that.mImage.copy();
        }
        if (that.mTags != null) {
            final List<String> tmpList0 = new ArrayList<>();
            for (final String tmpValue0 : that.mTags) {
                tmpList0.add(tmpValue0);
            }
            this.mTags = tmpList0;
        }
    }

    /**
     * Builds an empty template and fills it from the stream. It throws if the stream is malformed
     * or, through validate, if a required field is missing.
     */
    public MemeTemplate(RidlProtocolReader reader)
        throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MemeTemplate init() {
        return new MemeTemplate();
    }

    @Override
    public RidlValue ridlCopy() {
        return new MemeTemplate(this);
    }

    public MemeTemplate copy() {
        return new MemeTemplate(this);
    }

    /**
     * Returns the live internal list, or null when no unknown tags were read.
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
        return "MemeTemplate";
    }

    @Override
    public String ridlTypeName() {
        return "user.MemeTemplate";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mId);
        out.writeValue(this.mMemeId);
        out.writeValue(this.mName);
        out.writeValue(this.mImage);
        out.writeValue(this.mTags);
    }

    /**
     * No field is mapped by numeric id, so read sends every id-tagged field to the unknown-field
     * list.
     */
    private static int ridlFieldIndex(final int id) {
        switch(id) {
        default:
            return -1;
        }
    }

    /**
     * Narrows by first character before comparing. For example, "image" hits case 'i', fails "id"
     * and returns 1, and "tags" returns 4. A null, empty or unmatched name gives -1.
     */
    private static int ridlFieldIndex(final String name) {
        if (name != null && name.length() != 0) {
            switch(name.charAt(0)) {
            case 'i':
                if (name.equals($NAME_ID)) {
                    return $INDEX_ID;
                }
                if (name.equals($NAME_IMAGE)) {
                    return $INDEX_IMAGE;
                }
                break;
            case 'm':
                if (name.equals($NAME_MEMEID)) {
                    return $INDEX_MEMEID;
                }
                break;
            case 'n':
                if (name.equals($NAME_NAME)) {
                    return $INDEX_NAME;
                }
                break;
            case 't':
                if (name.equals($NAME_TAGS)) {
                    return $INDEX_TAGS;
                }
                break;
            default:
                break;
            }
        }
        return -1;
    }

    public static RidlValueFactory<MemeTemplate> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<MemeTemplate> {
        public MemeTemplate getValue()
            throws RidlProtocolException {
            return new MemeTemplate();
        }
    }

    public MemeTemplate setId(String id) {
        this.mId = id;
        this.$fieldIsSet[0] = (this.mId != null);
        return this;
    }

    public String getId() {
        return this.mId;
    }

    public void fieldUnsetId() {
        this.$fieldIsSet[0] = false;
        this.mId = null;
    }

    public boolean fieldIsSetId() {
        return this.$fieldIsSet[0];
    }

    public MemeTemplate setMemeId(String memeId) {
        this.mMemeId = memeId;
        this.$fieldIsSet[2] = (this.mMemeId != null);
        return this;
    }

    public String getMemeId() {
        return this.mMemeId;
    }

    public void fieldUnsetMemeId() {
        this.$fieldIsSet[2] = false;
        this.mMemeId = null;
    }

    public boolean fieldIsSetMemeId() {
        return this.$fieldIsSet[2];
    }

    public MemeTemplate setName(String name) {
        this.mName = name;
        this.$fieldIsSet[3] = (this.mName != null);
        return this;
    }

    public String getName() {
        return this.mName;
    }

    public void fieldUnsetName() {
        this.$fieldIsSet[3] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName() {
        return this.$fieldIsSet[3];
    }

    public MemeTemplate setImage(Attachment image) {
        this.mImage = image;
        this.$fieldIsSet[1] = (this.mImage != null);
        return this;
    }

    public Attachment getImage() {
        return this.mImage;
    }

    public void fieldUnsetImage() {
        this.$fieldIsSet[1] = false;
        this.mImage = null;
    }

    public boolean fieldIsSetImage() {
        return this.$fieldIsSet[1];
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear in this
     * template and in what write emits.
     */
    public MemeTemplate setTags(List<String> tags) {
        this.mTags = tags;
        this.$fieldIsSet[4] = (this.mTags != null);
        return this;
    }

    public List<String> getTags() {
        return this.mTags;
    }

    public void fieldUnsetTags() {
        this.$fieldIsSet[4] = false;
        this.mTags = null;
    }

    public boolean fieldIsSetTags() {
        return this.$fieldIsSet[4];
    }

    /**
     * Because validate runs at the end, a stream lacking id, memeId, name or image fails only
     * after all its fields are parsed. A null value for a required field is consumed but leaves
     * the field unset, so it also fails unless an earlier tag set it.
     */
    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MemeTemplate'");
        }
        reader.consume();
        while (true) {
            if (reader.isStructEnd()) {
                break;
            }
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MemeTemplate'");
            }
            final RidlTag tag = reader.getTag();
            final int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch(index) {
            case $INDEX_ID:
                if (reader.isString()) {
                    setId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for MemeTemplate.id");
                }
                break;
            // The image must arrive as a nested struct. A fresh Attachment parses it and is
            // assigned only after its own read returns, so a failed nested read leaves mImage
            // unchanged.
            case $INDEX_IMAGE:
                if (reader.isStructBegin()) {
                    final Attachment tmp0 = new Attachment();
                    tmp0.read(reader);
                    setImage(tmp0);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Attachment for MemeTemplate.image");
                }
                break;
            case $INDEX_MEMEID:
                if (reader.isString()) {
                    setMemeId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for MemeTemplate.memeId");
                }
                break;
            case $INDEX_NAME:
                if (reader.isString()) {
                    setName(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for MemeTemplate.name");
                }
                break;
            // The list size only sets the ArrayList capacity, and a negative size is clamped to 0
            // first. Elements are read until list end, and null elements are consumed and dropped,
            // so ["a", null, "b"] becomes [a, b]. setTags runs before the list-end token is
            // consumed.
            case $INDEX_TAGS:
                if (reader.isListBegin()) {
                    reader.consume();
                    int size0 = reader.getListSize();
                    if (size0 < 0) {
                        size0 = 0;
                    }
                    final List<String> tmp0 = new ArrayList<>(size0);
                    while (true) {
                        if (reader.isListEnd()) {
                            break;
                        }
                        if (reader.isString()) {
                            tmp0.add(reader.getStringValue());
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for MemeTemplate.tags");
                        }
                    }
                    setTags(tmp0);
                    reader.consume();
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<string> for MemeTemplate.tags");
                }
                break;
            // Any other tag, including every id-tagged one, has its value read generically so the
            // stream stays aligned and write can re-emit it.
            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<>();
                }
                this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end token that stopped the loop before validation runs.
        reader.consume();
        validate();
    }

    /**
     * The four required fields are written without null checks because validate has just confirmed
     * their flags, and the setters set those flags only for non-null values. Tags are written only
     * when set, as a size-prefixed list, followed by the unknown fields.
     */
    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        writer.writeTag("id");
        writer.writeString(this.mId);
        writer.writeTag("memeId");
        writer.writeString(this.mMemeId);
        writer.writeTag("name");
        writer.writeString(this.mName);
        writer.writeTag("image");
        this.mImage.write(writer);
        if (this.mTags != null && this.$fieldIsSet[4]) {
            writer.writeTag("tags");
            writer.writeListBegin(this.mTags.size());
            for (final String tmp0 : this.mTags) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        if (this.$unknownFields != null) {
            for (final UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks id, memeId, name and image in that order and throws on the first missing one, so the
     * message names only that field. Tags may be absent.
     */
    public void validate()
        throws RidlProtocolException {
        if (!this.$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'id' for struct 'MemeTemplate' is unset");
        }
        if (!this.$fieldIsSet[2]) {
            throw new RidlProtocolException("Required field 'memeId' for struct 'MemeTemplate' is unset");
        }
        if (!this.$fieldIsSet[3]) {
            throw new RidlProtocolException("Required field 'name' for struct 'MemeTemplate' is unset");
        }
        if (!this.$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'image' for struct 'MemeTemplate' is unset");
        }
    }
}
