/*
 * Holds one required list of TagInfo records and moves it between the RIDL wire format, Android
 * Parcels and independent in-memory copies. read parses a struct, maps each tag to a field index
 * through ridlFieldIndex, fills the list through setTagsInfo, keeps unrecognized tags as
 * UnknownField entries, and ends with validate. write calls validate first, then emits the list
 * followed by any kept unknown fields. The presence flag in $fieldIsSet and mTagsInfo are the
 * shared state: setTagsInfo and fieldUnsetTagsInfo update both, and validate rejects the event
 * whenever the flag is false, so the list must be set before write.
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

public class TagsModifiedEvent extends RidlValueBase implements Parcelable {
    public TagsModifiedEvent() {}

    /**
     * One presence flag per field; slot 0 belongs to tagsInfo, the same index
     * ridlFieldIndex(String) returns for "tagsInfo".
     */
    private boolean[] $fieldIsSet = new boolean[1];

    /**
     * Tags that read could not map to a field, kept in arrival order; stays null until the first
     * such tag is seen, and write re-emits them after tagsInfo.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public RidlValue ridlCopy() {
        return new TagsModifiedEvent(this);
    }

    public TagsModifiedEvent copy() {
        return new TagsModifiedEvent(this);
    }

    /**
     * Returns the live list, or null when no unknown tag has been read or copied in.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "TagsModifiedEvent";
    }

    /**
     * Namespace and short type name joined by a dot.
     */
    @Override
    public String ridlTypeName() {
        return "user.TagsModifiedEvent";
    }

    // Parcelable Interface

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes the flag array before the list, and the Parcel constructor reads them back in the
     * same order, so the two must change together. Unknown fields are not written, so they are
     * lost across a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($fieldIsSet);
        out.writeValue(mTagsInfo);
    }

    public static final Parcelable.Creator<TagsModifiedEvent> CREATOR
            = new Parcelable.Creator<TagsModifiedEvent>() {
        public TagsModifiedEvent createFromParcel(Parcel in) {
            return new TagsModifiedEvent(in);
        }

        public TagsModifiedEvent[] newArray(int size) {
            return new TagsModifiedEvent[size];
        }
    };

    /**
     * Restores the flags and list written by writeToParcel, passing this class's loader so
     * readValue can resolve the stored element types.
     */
    private TagsModifiedEvent(Parcel in)
    {
        ClassLoader cl = TagsModifiedEvent.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mTagsInfo = (java.util.List<com.dalmenix.bridl.user.TagInfo>) in.readValue(cl);
    }

    /**
     * Copies the flags by index, then builds new unknown-field and tag lists from per-element
     * copies, so the new event never shares a list with that. Null TagInfo entries are dropped: a
     * source list [a, null, b] becomes [a.copy(), b.copy()].
     */
    public TagsModifiedEvent(TagsModifiedEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf: that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mTagsInfo != null) {
            List<com.dalmenix.bridl.user.TagInfo> tmpList0 = new ArrayList<com.dalmenix.bridl.user.TagInfo>();
            for (com.dalmenix.bridl.user.TagInfo tmpValue0: that.mTagsInfo) {
                if (tmpValue0 != null) {
                    TagInfo tmpCopy0 = tmpValue0.copy();
                    tmpList0.add(tmpCopy0);
            }
        }
        mTagsInfo = tmpList0;
        }
    }

    /**
     * Builds an empty event and fills it from the reader; because read ends with validate, this
     * throws when the struct carries no usable tagsInfo.
     */
    public TagsModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static TagsModifiedEvent init() {
        return new TagsModifiedEvent();
    }

    private static final int $INDEX_TAGSINFO = 0;

    private static final String $NAME_TAGSINFO = "tagsInfo";

    // Field: tagsInfo
    private List<TagInfo> mTagsInfo;
    /**
     * A null argument clears the flag along with the list, so setTagsInfo(null) leaves the event
     * failing validate.
     */
    public TagsModifiedEvent setTagsInfo(List<TagInfo> tagsInfo) { mTagsInfo = tagsInfo; $fieldIsSet[0] = (mTagsInfo != null); return this; }

    public List<TagInfo> getTagsInfo() { return mTagsInfo; }
    public void fieldUnsetTagsInfo() { $fieldIsSet[0] = false; mTagsInfo = null; }

    public boolean fieldIsSetTagsInfo() { return $fieldIsSet[0]; }


    /**
     * Numeric tag ids map to no field here, so any tag carrying an id ends in the unknown-field
     * branch of read.
     */
    private static int ridlFieldIndex(int id) {
        switch(id) {
        default: return -1;
        }
    }

    /**
     * The first character only picks the case; the full equals check decides, so anything other
     * than exactly "tagsInfo", including null or empty, gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) { return -1; }
        switch (name.charAt(0)) {
        case 't': if (name.equals("tagsInfo")) return 0;
        }
        return -1;
    }

    /**
     * Factory returned by ridlFactory; each getValue call yields a new, empty event.
     */
    private static class $Factory implements RidlValueFactory<TagsModifiedEvent> {
        public TagsModifiedEvent getValue() throws RidlProtocolException {
            return new com.dalmenix.bridl.user.TagsModifiedEvent();
        }
    }

    public static RidlValueFactory<TagsModifiedEvent> ridlFactory() {
        return new $Factory();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'TagsModifiedEvent'");
        }
        reader.consume();
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'TagsModifiedEvent'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case 0:
                if (reader.isListBegin()) {
                                        reader.consume();
                    // The announced size only presizes the ArrayList; a negative count is clamped
                    // to 0, and the loop stops on the list-end marker rather than on the count.
                    int size0 = reader.getListSize();
                    if (size0 <= 0) { size0 = 0; }
                    List<com.dalmenix.bridl.user.TagInfo> tmp0 = new ArrayList<com.dalmenix.bridl.user.TagInfo>(size0);

                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            com.dalmenix.bridl.user.TagInfo tmp1 = new com.dalmenix.bridl.user.TagInfo();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else {
                            // A null element is consumed and dropped, so [x, null, y] on the wire
                            // yields a two-element list.
                            if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting TagInfo for TagsModifiedEvent.tagsInfo");
                            }
                            reader.consume();
                            continue;
                        }
                    }
                    // list end
                    setTagsInfo(tmp0);
                    reader.consume();
                } else {
                    // A null tagsInfo value is consumed without touching the field, so it counts
                    // as absent and validate below fails unless the flag was already set.
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<TagInfo> for TagsModifiedEvent.tagsInfo");
                    }
                    reader.consume();
                }
                break;
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Keeps the tag together with its generically read value so write can emit it
                // again unchanged.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
            }
        }
        // Validation runs only after the closing marker is consumed, so a missing tagsInfo is
        // reported once the whole struct has been read.
        reader.consume(); // struct end
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Raises RidlProtocolException when tagsInfo is unset, before any struct marker reaches
        // the writer.
        validate();
        {
            writer.writeStructBegin();
            {
                // Output field tagsInfo
                writer.writeTag("tagsInfo");
                // Elements are written in list order, each as its own nested struct through
                // TagInfo.write.
                writer.writeListBegin(mTagsInfo.size());
                for (com.dalmenix.bridl.user.TagInfo tmp0: mTagsInfo) {

                    tmp0.write(writer);
                }
                writer.writeListEnd();
            }

            // Unknown fields always follow the known field, so read-then-write keeps them but may
            // change their position relative to tagsInfo.
            if ($unknownFields != null) {
                for (UnknownField field: $unknownFields) {
                    field.write(writer);
                }
            }

            writer.writeStructEnd();
        }
    }

    /**
     * Only presence is checked: an empty list passes.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[0]) {
            throw new RidlProtocolException("Required field 'tagsInfo' for struct 'TagsModifiedEvent' is unset");
        }
    }

}
