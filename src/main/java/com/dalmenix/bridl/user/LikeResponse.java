/*
 * Holds a ThreadMessage and a Like, and converts them to and from a tagged struct encoding (read
 * through RidlProtocolReader, written through RidlProtocolWriter) and an Android Parcel. Each
 * setter stores its value and records in $fieldIsSet whether that value is non-null. write and
 * validate consult those flags, and read fills the fields by calling the same setters. Only
 * message is required: read and write both call validate, so a value with no message can be
 * neither decoded nor encoded. Tags that cannot be mapped are kept as UnknownField entries and
 * written back after the known fields.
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

public class LikeResponse extends RidlValueBase implements Parcelable {
    private static final String $NAME_MESSAGE = "message";
    /**
     * Slots in $fieldIsSet: message uses 1 and like uses 0, the same numbers that ridlFieldIndex
     * returns and the read switch dispatches on.
     */
    private static final int $INDEX_MESSAGE = 1;
    private static final String $NAME_LIKE = "like";
    private static final int $INDEX_LIKE = 0;

    private ThreadMessage mMessage;

    private Like mLike;

    /**
     * One set-flag per slot. validate and write test these flags rather than the references alone.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    /**
     * Stays null until read meets a tag it cannot map, so an instance built in code returns null
     * from unknownFields, not an empty list.
     */
    private List<UnknownField> $unknownFields;

    public LikeResponse() {
    }

    /**
     * Reads in the exact order writeToParcel writes (flags array, then message, then like);
     * changing one order without the other makes the casts receive the wrong objects.
     */
    private LikeResponse(Parcel in) {
        ClassLoader cl = LikeResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mMessage = (ThreadMessage)in.readValue(cl);
        mLike = (Like)in.readValue(cl);
    }

    public LikeResponse(LikeResponse that) {
        // Copies the flags into this instance's own array, so later setter calls on the copy leave
        // the source's flags untouched.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            // Each unknown field is duplicated through UnknownField's copy constructor into a
            // fresh list rather than sharing the source list.
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // Nested structs are duplicated through their own copy(), so the two responses do not
        // share a ThreadMessage or Like; a null source field stays null.
        if (that.mMessage != null) {
            mMessage = that.mMessage.copy();
        }
        if (that.mLike != null) {
            mLike = that.mLike.copy();
        }
    }

    public LikeResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static LikeResponse init() {
        return new LikeResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new LikeResponse(this);
    }

    public LikeResponse copy() {
        return new LikeResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "LikeResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.LikeResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mMessage);
        out.writeValue(mLike);
    }

    public static final Parcelable.Creator<LikeResponse> CREATOR
            = new Parcelable.Creator<LikeResponse>() {
        @Override
        public LikeResponse createFromParcel(Parcel in) {
            return new LikeResponse(in);
        }

        @Override
        public LikeResponse[] newArray(int size) {
            return new LikeResponse[size];
        }
    };

    // No fields of this struct have numeric ids.
    private static int ridlFieldIndex(int id) {
        // Every id lookup returns -1, so any tag carrying a numeric id lands in read's default
        // branch and is kept as an unknown field.
        return -1;
    }

    /**
     * Maps a tag name to its slot: "like" gives 0 and "message" gives 1. Any other name, including
     * null (equals on null is false), gives -1.
     */
    private static int ridlFieldIndex(String name) {
        if ($NAME_MESSAGE.equals(name)) {
            return 1;
        }
        if ($NAME_LIKE.equals(name)) {
            return 0;
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<LikeResponse> {
        @Override
        public LikeResponse getValue() throws RidlProtocolException {
            return new LikeResponse();
        }
    }

    public static RidlValueFactory<LikeResponse> ridlFactory() {
        return new $Factory();
    }

    public LikeResponse setMessage(ThreadMessage message) {
        this.mMessage = message;
        // The flag follows the argument, so setMessage(null) clears it and the next read or write
        // fails in validate.
        this.$fieldIsSet[1] = mMessage != null;
        return this;
    }

    public ThreadMessage getMessage() {
        return mMessage;
    }

    public void fieldUnsetMessage() {
        $fieldIsSet[1] = false;
        this.mMessage = null;
    }

    public boolean fieldIsSetMessage() {
        return $fieldIsSet[1];
    }

    public LikeResponse setLike(Like like) {
        this.mLike = like;
        this.$fieldIsSet[0] = mLike != null;
        return this;
    }

    public Like getLike() {
        return mLike;
    }

    public void fieldUnsetLike() {
        $fieldIsSet[0] = false;
        this.mLike = null;
    }

    public boolean fieldIsSetLike() {
        return $fieldIsSet[0];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start. Each loop pass handles one tag and its value
        // until the struct end, which is consumed before validation.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'LikeResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'LikeResponse'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case 0: {
                // A nested struct is decoded by that type's own read. An explicit null is consumed
                // and leaves the field unset; any other value kind throws.
                if (reader.isStructBegin()) {
                    Like like = new Like();
                    like.read(reader);
                    setLike(like);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Like for LikeResponse.like");
                }
                break;
            }
            case 1: {
                if (reader.isStructBegin()) {
                    ThreadMessage message = new ThreadMessage();
                    message.read(reader);
                    setMessage(message);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting ThreadMessage for LikeResponse.message");
                }
                break;
            }
            default: {
                // The list is created lazily on the first unmapped tag, and the tag is stored with
                // its value decoded as a generic value.
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
            }
        }
        reader.consume();
        // Runs only after the struct end is consumed, so a missing message throws after the reader
        // has moved past the whole struct.
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before any output, so a value lacking message throws before a struct
        // begin is written.
        validate();
        writer.writeStructBegin();

        // No null check is needed here: validate has just required the message flag, and
        // setMessage raises that flag only for a non-null value.
        writer.writeTag("message");
        mMessage.write(writer);

        // like is optional and is emitted only when it is both present and flagged.
        if (mLike != null && $fieldIsSet[0]) {
            writer.writeTag("like");
            mLike.write(writer);
        }

        // Unknown fields are re-emitted after the known fields, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'message' for struct 'LikeResponse' is unset");
        }
    }
}
