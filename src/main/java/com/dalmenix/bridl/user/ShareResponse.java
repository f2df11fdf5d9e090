/*
 * Holds the two optional lists of a share reply, one of ShareException entries and one of strings.
 * It moves them over the RIDL protocol through read and write, through Android Parcels through
 * writeToParcel and the private Parcel constructor, and into deep copies through the copy
 * constructor. A two-slot boolean array records which list is present: the setters raise a slot
 * only for non-null values, and the unset methods clear it. Tags that read does not recognize are
 * kept as UnknownField entries, and write emits them again after the known fields.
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

public class ShareResponse extends RidlValueBase implements Parcelable {
    public ShareResponse() {
    }

    @SuppressWarnings("unchecked")
    private ShareResponse(Parcel in) {
        // Values are read back in the same order writeToParcel wrote them (flags, failedToShare,
        // shareWith), so changing one order breaks the other; this class's loader is handed to
        // readValue for any types it must load.
        ClassLoader $classLoader = ShareResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue($classLoader);
        mFailedToShare = (List<ShareException>)in.readValue($classLoader);
        mShareWith = (List<String>)in.readValue($classLoader);
    }

    public ShareResponse(ShareResponse other) {
        // The copy length comes from this object's own two-slot array, so both arrays must keep
        // the same size.
        System.arraycopy(other.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        // Unknown fields are copied one by one through UnknownField's copy constructor, so the
        // copy gets its own list instead of sharing the source's.
        if (other.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField $uf : other.$unknownFields) {
                $unknownFields.add(new UnknownField($uf));
            }
        }
        // copy the failedToShare list
        if (other.mFailedToShare != null) {
            List<ShareException> newFailedToShare = new ArrayList<ShareException>();
            for (ShareException otherFailedToShareElem : other.mFailedToShare) {
                // Each exception is deep-copied with copy(), and null entries are dropped, so a
                // source list of [a, null, b] becomes a two-element list.
                if (otherFailedToShareElem != null) {
                    newFailedToShare.add(otherFailedToShareElem.copy());
                }
            }
            mFailedToShare = newFailedToShare;
        }
        // copy the shareWith list
        if (other.mShareWith != null) {
            List<String> newShareWith = new ArrayList<String>();
            // The strings themselves are shared, but they go into a new list, so adding to or
            // removing from one object's list does not touch the other's.
            for (String otherShareWithElem : other.mShareWith) {
                newShareWith.add(otherShareWithElem);
            }
            mShareWith = newShareWith;
        }
    }

    public ShareResponse(RidlProtocolReader $reader) throws RidlProtocolException {
        // The object starts empty and read then fills it; read throws if the reader is not at a
        // struct begin.
        this();
        read($reader);
    }

    public static ShareResponse init() {
        return new ShareResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        // Returns the generic RidlValue type, while copy() below goes through the same constructor
        // but keeps the concrete type.
        return new ShareResponse(this);
    }

    public ShareResponse copy() {
        return new ShareResponse(this);
    }

    public List<UnknownField> unknownFields() {
        // Returns the stored list itself, which is null when read met no unrecognized tags;
        // anything added to it is written out by write.
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ShareResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.ShareResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor above.
        out.writeValue($fieldIsSet);
        out.writeValue(mFailedToShare);
        out.writeValue(mShareWith);
    }

    public static final Parcelable.Creator<ShareResponse> CREATOR
        = new Parcelable.Creator<ShareResponse>() {
        public ShareResponse createFromParcel(Parcel in) {
            return new ShareResponse(in);
        }

        public ShareResponse[] newArray(int size) {
            return new ShareResponse[size];
        }
    };

    /**
     * Slot 0 tracks failedToShare and slot 1 tracks shareWith, following the $INDEX constants
     * below.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    private List<ShareException> mFailedToShare;
    private List<String> mShareWith;

    private static final String $NAME_FAILEDTOSHARE = "failedToShare";
    private static final int $INDEX_FAILEDTOSHARE = 0;
    private static final String $NAME_SHAREWITH = "shareWith";
    private static final int $INDEX_SHAREWITH = 1;

    private static int ridlFieldIndex(int $id) {
        // No field has a numeric id, so every id-tagged entry maps to -1 and read keeps it as an
        // unknown field.
        return -1;
    }

    private static int ridlFieldIndex(String $name) {
        if ($name == null || $name.length() == 0) {
            return -1;
        }
        // The switch picks a branch by first character and then compares the whole name. For
        // example, "shareWith" reaches case 's' and returns 1, while "size" also reaches 's' but
        // fails equals and returns -1.
        switch ($name.charAt(0)) {
            case 'f':
                if ($name.equals($NAME_FAILEDTOSHARE)) {
                    return $INDEX_FAILEDTOSHARE;
                }
                return -1;
            case 's':
                if ($name.equals($NAME_SHAREWITH)) {
                    return $INDEX_SHAREWITH;
                }
                return -1;
        }
        return -1;
    }

    public static RidlValueFactory<ShareResponse> ridlFactory() {
        // Each call returns a fresh factory whose getValue builds an empty instance for generic
        // readers to fill.
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<ShareResponse> {
        public ShareResponse getValue() throws com.dalmenix.ridl.protocol.RidlProtocolException {
            return new ShareResponse();
        }
    }

    public ShareResponse setFailedToShare(List<ShareException> value) {
        // Stores the caller's list without copying it; passing null clears the value and marks the
        // field unset, just like fieldUnsetFailedToShare.
        mFailedToShare = value;
        $fieldIsSet[$INDEX_FAILEDTOSHARE] = (mFailedToShare != null);
        return this;
    }

    public List<ShareException> getFailedToShare() {
        return mFailedToShare;
    }

    public void fieldUnsetFailedToShare() {
        $fieldIsSet[$INDEX_FAILEDTOSHARE] = false;
        mFailedToShare = null;
    }

    public boolean fieldIsSetFailedToShare() {
        return $fieldIsSet[$INDEX_FAILEDTOSHARE];
    }

    public ShareResponse setShareWith(List<String> value) {
        // Works the same way as setFailedToShare: null unsets the field, and any list, even an
        // empty one, marks it set.
        mShareWith = value;
        $fieldIsSet[$INDEX_SHAREWITH] = (mShareWith != null);
        return this;
    }

    public List<String> getShareWith() {
        return mShareWith;
    }

    public void fieldUnsetShareWith() {
        $fieldIsSet[$INDEX_SHAREWITH] = false;
        mShareWith = null;
    }

    public boolean fieldIsSetShareWith() {
        return $fieldIsSet[$INDEX_SHAREWITH];
    }

    private List<UnknownField> $unknownFields;

    @Override
    public void read(RidlProtocolReader $reader) throws RidlProtocolException {
        if (!$reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ShareResponse'");
        }
        // Steps past the struct begin so the loop sees either the first tag or the struct end.
        $reader.consume();
        while (!$reader.isStructEnd()) {
            if (!$reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ShareResponse'");
            }
            RidlTag $tag = $reader.getTag();
            int $index;
            // Tags carry either a numeric id or a name, and each kind is resolved by its own
            // ridlFieldIndex overload.
            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }
            switch ($index) {
                case $INDEX_FAILEDTOSHARE:
                    if ($reader.isListBegin()) {
                        $reader.consume();
                        int $listSize = $reader.getListSize();
                        // The announced size is only a capacity hint for the ArrayList; a negative
                        // value is clamped to 0, and the loop still runs until the list-end
                        // marker.
                        if ($listSize < 0) $listSize = 0;
                        List<ShareException> $failedToShareValue = new ArrayList<ShareException>($listSize);
                        while (!$reader.isListEnd()) {
                            if ($reader.isStructBegin()) {
                                ShareException failedToShareValueElem = new ShareException();
                                failedToShareValueElem.read($reader);
                                $failedToShareValue.add(failedToShareValueElem);
                            } else if ($reader.isNull()) {
                                $reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting ShareException for ShareResponse.failedToShare");
                            }
                        }
                        setFailedToShare($failedToShareValue);
                        // This consume moves the reader past the list-end marker that ended the
                        // loop.
                        $reader.consume();
                    } else if ($reader.isNull()) {
                        $reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<ShareException> for ShareResponse.failedToShare");
                    }
                    break;
                case $INDEX_SHAREWITH:
                    if ($reader.isListBegin()) {
                        $reader.consume();
                        int $listSize = $reader.getListSize();
                        if ($listSize < 0) $listSize = 0;
                        List<String> $shareWithValue = new ArrayList<String>($listSize);
                        while (!$reader.isListEnd()) {
                            if ($reader.isString()) {
                                String shareWithValueElem = $reader.getStringValue();
                                $shareWithValue.add(shareWithValueElem);
                            } else if ($reader.isNull()) {
                                $reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting string for ShareResponse.shareWith");
                            }
                        }
                        // The string list is stored, even when empty, which marks shareWith as
                        // set.
                        setShareWith($shareWithValue);
                        $reader.consume();
                    } else if ($reader.isNull()) {
                        $reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<string> for ShareResponse.shareWith");
                    }
                    break;
                default:
                    // Any other index, whether -1 from an unmatched name or from any id tag, keeps
                    // the tag with whatever RidlAnyValue reads. The list is created lazily, so it
                    // stays null when nothing is unknown.
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
            }
        }
        // end of struct
        $reader.consume();
        // Runs after the struct end is consumed; there are no required fields here, so it never
        // throws.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter $writer) throws RidlProtocolException {
        validate();
        $writer.writeStructBegin();
        // Both checks must pass: a null list or a cleared flag leaves the tag out entirely instead
        // of writing it as null.
        if (mFailedToShare != null && $fieldIsSet[$INDEX_FAILEDTOSHARE]) {
            $writer.writeTag($NAME_FAILEDTOSHARE);
            // The size is written before the elements, so a reader can presize its list.
            $writer.writeListBegin(mFailedToShare.size());
            for (ShareException failedToShareValueElem : mFailedToShare) {
                failedToShareValueElem.write($writer);
            }
            $writer.writeListEnd();
        }
        if (mShareWith != null && $fieldIsSet[$INDEX_SHAREWITH]) {
            $writer.writeTag($NAME_SHAREWITH);
            $writer.writeListBegin(mShareWith.size());
            for (String shareWithValueElem : mShareWith) {
                $writer.writeString(shareWithValueElem);
            }
            $writer.writeListEnd();
        }
        // Unknown fields kept by read are written after the known ones, so reading and then
        // writing keeps tags this class does not model.
        if ($unknownFields != null) {
            for (UnknownField $uf : $unknownFields) {
                $uf.write($writer);
            }
        }
        $writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // no required fields
    }
 }
