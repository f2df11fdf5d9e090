/*
 * Holds a user meme record of three optional strings (id, top text, bottom text) and moves it
 * between three forms: the RIDL struct stream through read and write, an Android Parcel through
 * writeToParcel and the private Parcel constructor, and in-memory copies through the copy
 * constructor. A boolean array indexed by the $INDEX constants records which fields are set, and
 * the setters and unset methods keep it in step with the values. Tags read from a stream that
 * match no field are kept as UnknownField entries and written back after the known fields, so they
 * survive a read-then-write round trip.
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

public class Meme extends RidlValueBase
    implements Parcelable {

    /**
     * Android finds this creator by its name when unparceling. It hands off to the private Parcel
     * constructor, which must read values in the same order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Meme> CREATOR =
        new Parcelable.Creator<Meme>() {
        @Override
        public Meme createFromParcel(final Parcel in) {
            return new Meme(in);
        }

        @Override
        public Meme[] newArray(final int size) {
            return new Meme[size];
        }
    };

    private static final String $NAME_ID = "id";
    private static final int $INDEX_ID = 0;

    private String mId;
    private static final String $NAME_TEXTBOTTOM = "textBottom";
    private static final int $INDEX_TEXTBOTTOM = 1;

    private String mTextBottom;
    private static final String $NAME_TEXTTOP = "textTop";
    private static final int $INDEX_TEXTTOP = 2;

    private String mTextTop;
    /**
     * Stays null until read meets a tag that matches no field, so callers of unknownFields() must
     * handle null.
     */
    private List<UnknownField> $unknownFields;

    /**
     * One flag per field, with the slot equal to the field's $INDEX value (0 id, 1 textBottom, 2
     * textTop). write emits a field only when its flag is true and its value is non-null.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    public Meme() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flags, id, textTop, textBottom. The flag
     * array is replaced by the parceled one. Unknown fields are not in the parcel, so an
     * unparceled Meme has none.
     */
    private Meme(Parcel in) {
        final ClassLoader cl = Meme.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mId = (String)in.readValue(cl);
        this.mTextTop = (String)in.readValue(cl);
        this.mTextBottom = (String)in.readValue(cl);
    }

    /**
     * Strings are immutable, so sharing them is enough. The unknown-field list is rebuilt, and
     * each entry goes through the UnknownField copy constructor, so adding or removing entries on
     * one instance does not touch the other.
     */
    public Meme(Meme that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mId = that.mId;
        this.mTextTop = that.mTextTop;
        this.mTextBottom = that.mTextBottom;
    }

    /**
     * Starts from an empty Meme and fills it from the stream. It throws whatever read throws on
     * malformed input.
     */
    public Meme(RidlProtocolReader reader)
        throws RidlProtocolException {
        this();
        read(reader);
    }

    public static Meme init() {
        return new Meme();
    }

    @Override
    public RidlValue ridlCopy() {
        return new Meme(this);
    }

    public Meme copy() {
        return new Meme(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "Meme";
    }

    @Override
    public String ridlTypeName() {
        return "user.Meme";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mId);
        out.writeValue(this.mTextTop);
        out.writeValue(this.mTextBottom);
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
     * Switches on the first character to limit string comparisons. For example, "textTop" hits
     * case 't', fails the "textBottom" test and returns 2. A null, empty or unmatched name gives
     * -1.
     */
    private static int ridlFieldIndex(final String name) {
        if (name != null && name.length() != 0) {
            switch(name.charAt(0)) {
            case 'i':
                if (name.equals($NAME_ID)) {
                    return $INDEX_ID;
                }
                break;
            case 't':
                if (name.equals($NAME_TEXTBOTTOM)) {
                    return $INDEX_TEXTBOTTOM;
                }
                if (name.equals($NAME_TEXTTOP)) {
                    return $INDEX_TEXTTOP;
                }
                break;
            default:
                break;
            }
        }
        return -1;
    }

    public static RidlValueFactory<Meme> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<Meme> {
        public Meme getValue()
            throws RidlProtocolException {
            return new Meme();
        }
    }

    /**
     * A null argument stores null and clears the flag, so setId(null) ends in the same state as
     * fieldUnsetId(). The same holds for the other two setters.
     */
    public Meme setId(String id) {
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

    public Meme setTextTop(String textTop) {
        this.mTextTop = textTop;
        this.$fieldIsSet[2] = (this.mTextTop != null);
        return this;
    }

    public String getTextTop() {
        return this.mTextTop;
    }

    public void fieldUnsetTextTop() {
        this.$fieldIsSet[2] = false;
        this.mTextTop = null;
    }

    public boolean fieldIsSetTextTop() {
        return this.$fieldIsSet[2];
    }

    public Meme setTextBottom(String textBottom) {
        this.mTextBottom = textBottom;
        this.$fieldIsSet[1] = (this.mTextBottom != null);
        return this;
    }

    public String getTextBottom() {
        return this.mTextBottom;
    }

    public void fieldUnsetTextBottom() {
        this.$fieldIsSet[1] = false;
        this.mTextBottom = null;
    }

    public boolean fieldIsSetTextBottom() {
        return this.$fieldIsSet[1];
    }

    /**
     * Expects a struct-begin token, then tag/value pairs until struct end. For a known field, a
     * null value is consumed without changing the field. A repeated tag overwrites the earlier
     * value through the setter.
     */
    @Override
    public void read(RidlProtocolReader reader)
        throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'Meme'");
        }
        reader.consume();
        while (true) {
            if (reader.isStructEnd()) {
                break;
            }
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Meme'");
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
                    throw new RidlProtocolException("expecting string for Meme.id");
                }
                break;
            case $INDEX_TEXTBOTTOM:
                if (reader.isString()) {
                    setTextBottom(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for Meme.textBottom");
                }
                break;
            case $INDEX_TEXTTOP:
                if (reader.isString()) {
                    setTextTop(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for Meme.textTop");
                }
                break;
            // Any other tag, including every id-tagged one, has its value read generically, so the
            // stream stays aligned and write can re-emit the pair.
            default:
                if (this.$unknownFields == null) {
                    this.$unknownFields = new ArrayList<>();
                }
                this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct-end token that ended the loop, so the reader is positioned after
        // this struct for the caller.
        reader.consume();
        validate();
    }

    /**
     * Emits id, textTop, textBottom in that order, skipping any field that is unset or null, then
     * the unknown fields, then closes the struct.
     */
    @Override
    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if (this.mId != null && this.$fieldIsSet[0]) {
            writer.writeTag("id");
            writer.writeString(this.mId);
        }
        if (this.mTextTop != null && this.$fieldIsSet[2]) {
            writer.writeTag("textTop");
            writer.writeString(this.mTextTop);
        }
        if (this.mTextBottom != null && this.$fieldIsSet[1]) {
            writer.writeTag("textBottom");
            writer.writeString(this.mTextBottom);
        }
        if (this.$unknownFields != null) {
            for (final UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Meme has no required fields, so this never throws, though read and write both call it.
     */
    public void validate()
        throws RidlProtocolException {
    }
}
