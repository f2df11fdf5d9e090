/*
 * Holds an audio source record with a required id, name and attachment and an optional list of
 * string tags, and moves it between the RIDL wire format and Android parcels. A boolean array
 * tracks which of the four fields are set. The setters, unsetters, read and validate all keep that
 * array in step with the field values. read parses a struct by matching each tag name to a field
 * index and keeps any unmatched tag as an unknown field, which write emits again after the known
 * fields. Both read and write call validate, so a record missing id, name or src can be neither
 * parsed nor written.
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

public class AudioSource extends RidlValueBase implements android.os.Parcelable {

    private String mId;

    /**
     * Positions in $fieldIsSet; ridlFieldIndex returns the same numbers, so the switch in read
     * depends on the two agreeing.
     */
    private static final int $INDEX_ID = 0;

    /**
     * Tag name emitted by write; ridlFieldIndex compares against its own literal copies of these
     * names, so a rename must touch both places.
     */
    private static final String $NAME_ID = "id";

    private String mName;

    private static final int $INDEX_NAME = 1;

    private static final String $NAME_NAME = "name";

    private com.dalmenix.bridl.user.Attachment mSrc;

    private static final int $INDEX_SRC = 2;

    private static final String $NAME_SRC = "src";

    private List<String> mTags;

    private static final int $INDEX_TAGS = 3;

    private static final String $NAME_TAGS = "tags";

    /**
     * One flag per field, indexed by the $INDEX_ constants; a flag becomes true only when a setter
     * receives a non-null value, and parceling and copying carry the flags alongside the values.
     */
    private boolean[] $fieldIsSet = new boolean[4];

    public AudioSource() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; values are read back in exactly
     * the order they were written, flags first, so the two methods must change together.
     */
    private AudioSource(Parcel parcel) {
        ClassLoader loader = AudioSource.class.getClassLoader();
        $fieldIsSet = (boolean[]) parcel.readValue(loader);
        mId = (String) parcel.readValue(loader);
        mName = (String) parcel.readValue(loader);
        mSrc = (com.dalmenix.bridl.user.Attachment) parcel.readValue(loader);
        mTags = (List<String>) parcel.readValue(loader);
    }

    /**
     * Copies the flags and each unknown field, shares the immutable strings, copies the attachment
     * through its own copy, and puts the same tag strings into a new list, so later edits to the
     * copy's list or attachment do not reach the source.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    public AudioSource(AudioSource source) {
        System.arraycopy(source.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (source.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField tmpValue : source.$unknownFields) {
                $unknownFields.add(new UnknownField(tmpValue));
            }
        }

        mId = source.mId;
        mName = source.mName;

        if (source.mSrc != null) {
            mSrc = source.mSrc.copy();
        }

        if (source.mTags != null) {
            List<String> tmpList0 = new ArrayList<>();
            for (String tmpValue0 : source.mTags) {
                tmpList0.add(tmpValue0);
            }
            mTags = tmpList0;
        }
    }

    /**
     * Parses a complete struct from the reader; throws if the input is malformed or lacks a
     * required field.
     */
    public AudioSource(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AudioSource init() {
        return new AudioSource();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AudioSource(this);
    }

    public AudioSource copy() {
        return new AudioSource(this);
    }

    /**
     * Tags read that matched no known field, in arrival order; null until the first such tag is
     * seen, and unknownFields returns this list itself.
     */
    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "AudioSource";
    }

    @Override
    public String ridlTypeName() {
        return "user.AudioSource";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag array first and then each field in declaration order, which the parcel
     * constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue($fieldIsSet);
        parcel.writeValue(mId);
        parcel.writeValue(mName);
        parcel.writeValue(mSrc);
        parcel.writeValue(mTags);
    }

    /**
     * Numeric tag ids map to no field, so a tag carrying an id always falls to the unknown-field
     * branch of read.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Branches on the first character and then confirms the whole name, returning -1 for null,
     * empty or unmatched names; for example "src" goes through 's' to 2, while "size" also reaches
     * 's' but fails equals and yields -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        if (name == null || name.length() == 0) {
            return index;
        }
        switch (name.charAt(0)) {
            case 'i':
                if (name.equals("id")) {
                    index = 0;
                }
                break;
            case 'n':
                if (name.equals("name")) {
                    index = 1;
                }
                break;
            case 's':
                if (name.equals("src")) {
                    index = 2;
                }
                break;
            case 't':
                if (name.equals("tags")) {
                    index = 3;
                }
                break;
        }
        return index;
    }

    public static RidlValueFactory<AudioSource> ridlFactory() {
        return new $Factory();
    }

    /**
     * Supplies empty instances for the RIDL runtime to fill.
     */
    private static class $Factory implements RidlValueFactory<AudioSource> {

        @Override
        public AudioSource getValue() throws RidlProtocolException {
            return new AudioSource();
        }
    }

    /**
     * Android entry point for recreating instances from a parcel through the private parcel
     * constructor.
     */
    public static final Parcelable.Creator<AudioSource> CREATOR = new Parcelable.Creator<AudioSource>() {

        @Override
        public AudioSource createFromParcel(Parcel source) {
            return new AudioSource(source);
        }

        @Override
        public AudioSource[] newArray(int size) {
            return new AudioSource[size];
        }
    };


    /**
     * Passing null clears the flag instead of setting it, so setId(null) has the same effect as
     * fieldUnsetId; the other setters follow the same rule.
     */
    public AudioSource setId(String value) {
        mId = value;
        $fieldIsSet[$INDEX_ID] = mId != null;
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[$INDEX_ID] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[$INDEX_ID];
    }

    public AudioSource setName(String value) {
        mName = value;
        $fieldIsSet[$INDEX_NAME] = mName != null;
        return this;
    }

    public String getName() {
        return mName;
    }

    public void fieldUnsetName() {
        $fieldIsSet[$INDEX_NAME] = false;
        mName = null;
    }

    public boolean fieldIsSetName() {
        return $fieldIsSet[$INDEX_NAME];
    }

    public AudioSource setSrc(com.dalmenix.bridl.user.Attachment value) {
        mSrc = value;
        $fieldIsSet[$INDEX_SRC] = mSrc != null;
        return this;
    }

    public com.dalmenix.bridl.user.Attachment getSrc() {
        return mSrc;
    }

    public void fieldUnsetSrc() {
        $fieldIsSet[$INDEX_SRC] = false;
        mSrc = null;
    }

    public boolean fieldIsSetSrc() {
        return $fieldIsSet[$INDEX_SRC];
    }

    public AudioSource setTags(List<String> value) {
        mTags = value;
        $fieldIsSet[$INDEX_TAGS] = mTags != null;
        return this;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void fieldUnsetTags() {
        $fieldIsSet[$INDEX_TAGS] = false;
        mTags = null;
    }

    public boolean fieldIsSetTags() {
        return $fieldIsSet[$INDEX_TAGS];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start; each check-then-consume step below advances past
        // the token just checked.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AudioSource'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AudioSource'");
            }
            RidlTag tag = reader.getTag();
            // Named tags resolve through ridlFieldIndex(String); tags with ids resolve to -1 and
            // land in default.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_ID:
                    // A null value is consumed and leaves the field unset, so a null id later
                    // fails validate.
                    if (reader.isString()) {
                        setId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AudioSource.id");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_NAME:
                    if (reader.isString()) {
                        setName(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for AudioSource.name");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_SRC:
                    // The nested Attachment reads itself, starting at its own struct start token.
                    if (reader.isStructBegin()) {
                        com.dalmenix.bridl.user.Attachment tmp0 = new com.dalmenix.bridl.user.Attachment();
                        tmp0.read(reader);
                        setSrc(tmp0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Attachment for AudioSource.src");
                    } else {
                        reader.consume();
                    }
                    break;
                case $INDEX_TAGS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The size hint only sets the initial capacity, with a negative hint
                        // becoming 0; the loop itself runs until the list end token.
                        int count0 = reader.getListSize();
                        List<String> tmp0 = new ArrayList<>(count0 > 0 ? count0 : 0);
                        while (!reader.isListEnd()) {
                            // Null elements are consumed and dropped, so ["a", null, "b"] yields a
                            // two-element list.
                            if (reader.isString()) {
                                tmp0.add(reader.getStringValue());
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting string for AudioSource.tags");
                            } else {
                                reader.consume();
                            }
                        }
                        setTags(tmp0);
                        // Consumes the list end token the loop stopped on.
                        reader.consume();
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<string> for AudioSource.tags");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    // Unmatched tags keep both the tag and the generic value read by RidlAnyValue,
                    // so they survive a read followed by a write.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end, then checks the required fields; input holding only id and name
        // throws for the unset src.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first guarantees that id, name and src are set, which the unconditional
        // writes below rely on, including the call on mSrc.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_ID);
        writer.writeString(mId);
        writer.writeTag($NAME_NAME);
        writer.writeString(mName);
        writer.writeTag($NAME_SRC);
        mSrc.write(writer);
        // Tags are optional and are omitted unless set and non-null; a set but empty list is still
        // written, with size 0.
        if (mTags != null && $fieldIsSet[$INDEX_TAGS]) {
            writer.writeTag($NAME_TAGS);
            writer.writeListBegin(mTags.size());
            for (String tmp0 : mTags) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        // Unknown fields follow the known ones, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Only the three required fields are checked; tags may stay unset.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_ID]) {
            throw new RidlProtocolException("Required field 'id' for struct 'AudioSource' is unset");
        }
        if (!$fieldIsSet[$INDEX_NAME]) {
            throw new RidlProtocolException("Required field 'name' for struct 'AudioSource' is unset");
        }
        if (!$fieldIsSet[$INDEX_SRC]) {
            throw new RidlProtocolException("Required field 'src' for struct 'AudioSource' is unset");
        }
    }
}
