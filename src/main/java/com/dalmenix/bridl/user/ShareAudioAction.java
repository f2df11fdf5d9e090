/*
 * Holds one required audio attachment as a struct value that can be read and written through the
 * protocol reader and writer and passed through an Android Parcel. A flag array records whether
 * the field is set, setAudio keeps that flag matched to a non-null value, and validate checks it.
 * read walks tagged entries until the struct ends, mapping each tag to a field index and keeping
 * any tag it cannot map as an unknown field, which write emits again after the known field. Both
 * read and write call validate, so a value without audio fails either way.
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

public class ShareAudioAction extends RidlValueBase implements Parcelable
{
    /**
     * One flag per field, indexed by the $INDEX constants; only slot 0 (audio) exists here. The
     * copy constructor copies it element by element, while the Parcel constructor replaces the
     * whole array.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets a tag it cannot map; the copy constructor and write both skip it
     * while it is null.
     */
    private List<UnknownField> $unknownFields;
    private static final int $INDEX_AUDIO = 0;
    private static final String $NAME_AUDIO = "audio";

    private Attachment mAudio;

    public ShareAudioAction() {
    }

    /**
     * Deep copy: the flags are copied, each unknown field is rebuilt through its own copy
     * constructor, and the attachment is duplicated with copy() rather than shared.
     */
    public ShareAudioAction(ShareAudioAction that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if(that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for(UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if(that.mAudio != null)
            mAudio = that.mAudio.copy();
    }

    /**
     * Starts from an empty value and fills it from the reader, throwing if the stream holds no
     * well-formed struct or lacks the audio field.
     */
    public ShareAudioAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ShareAudioAction init() { return new ShareAudioAction(); }

    public RidlValue ridlCopy() {
        return new ShareAudioAction(this);
    }

    public ShareAudioAction copy() {
        return new ShareAudioAction(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ShareAudioAction";
    }

    public String ridlTypeName() {
        return "user.ShareAudioAction";
    }

    // Parcelable implementation

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag array and then the attachment, and the private Parcel constructor must read
     * them back in this same order. Unknown fields are not written, so a value rebuilt from a
     * Parcel has none.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAudio);
    }

    /**
     * Numeric ids never map to a field here: every id falls to the default and yields -1, so read
     * stores id-tagged entries as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        int index = -1;
        switch((short)id) {
        default:
            index = -1;
        }
        return index;
    }

    /**
     * Narrows by name length and then by first character before the full equals check, and a null
     * name counts as length 0 and gives -1. For example "audio" has length 5, reaches the
     * first-character case and returns 0, while "audit" passes both switches but fails equals and
     * returns -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;
        switch(name != null ? name.length() : 0) {
        case 5:
            switch(name.charAt(0)) {
            case 97:
                // audio
                if(name.equals($NAME_AUDIO)) {
                    index = $INDEX_AUDIO;
                }
                break;
            }
            break;
        }
        return index;
    }

    public static RidlValueFactory<ShareAudioAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Reads in the order writeToParcel wrote, flags first and then the attachment, loading each
     * with this class's loader.
     */
    private ShareAudioAction(Parcel in) {
        ClassLoader cl = com.dalmenix.bridl.user.ShareAudioAction.class.getClassLoader();
        $fieldIsSet = (boolean[])(boolean[])in.readValue(cl);
        mAudio = (Attachment)in.readValue(cl);
    }

    public static final Parcelable.Creator<ShareAudioAction> CREATOR =
        new Parcelable.Creator<ShareAudioAction>() {

            public ShareAudioAction createFromParcel(Parcel in) {
                return new ShareAudioAction(in);
            }

            public ShareAudioAction[] newArray(int size) {
                return new ShareAudioAction[size];
            }
        };

    //
    //  Fields
    //
    // audio (0): required
    public ShareAudioAction setAudio(Attachment audio) {
        // Passing null clears the flag, so setAudio(null) acts like fieldUnsetAudio and a later
        // validate or write throws.
        mAudio = audio;
        $fieldIsSet[0] = mAudio != null;
        return this;
    }

    public Attachment getAudio() {
        return mAudio;
    }

    public void fieldUnsetAudio() {
        $fieldIsSet[0] = false;
        mAudio = null;
    }

    public boolean fieldIsSetAudio() {
        return $fieldIsSet[0];
    }

    //
    // reading/writing/validation
    //
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on a struct begin; that token is consumed and entries are
        // read until the struct end.
        if(!reader.isStructBegin())
            throw new RidlProtocolException("expecting struct begin for 'ShareAudioAction'");

        reader.consume();
        while(!reader.isStructEnd()) {
            if(!reader.isTag())
                throw new RidlProtocolException("expecting tag for struct 'ShareAudioAction'");

            RidlTag tag = reader.getTag();
            // Named tags go through the name lookup and id tags through the id lookup, which
            // always gives -1.
            int index = !tag.hasId() ? ridlFieldIndex(tag.getName()) : ridlFieldIndex(tag.getId());
            switch(index) {
            case 0:
                // A nested struct is read into a fresh Attachment. An explicit null is consumed
                // and leaves audio unset, which the validate call at the end of read rejects.
                if(reader.isStructBegin()) {
                    Attachment tmp0 = new Attachment();
                    tmp0.read(reader);
                    setAudio(tmp0);
                } else if(reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting Attachment for ShareAudioAction.audio");
                }
                break;
            default:
                if($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // readValue consumes the entry's value so the loop can move on to the next tag,
                // and the tag is kept with the value so write can emit both again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        // Consumes the struct end, so required fields are checked only after the whole struct has
        // been read.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first means mAudio.write is reached only while the audio flag is set; the
        // known field is written before any unknown fields.
        validate();
        writer.writeStructBegin();
        writer.writeTag($NAME_AUDIO);
        mAudio.write(writer);
        if($unknownFields != null) {
            for(UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // check that required fields are set
        if(!$fieldIsSet[0])
            throw new RidlProtocolException("Required field 'audio' for struct 'ShareAudioAction' is unset");
    }

    private static class $Factory implements RidlValueFactory<ShareAudioAction>
    {
        public ShareAudioAction getValue() throws RidlProtocolException {
            return new ShareAudioAction();
        }
    }

}
