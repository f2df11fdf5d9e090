/*
 * Represents a one-of choice among four message payloads (photo, location, poll and audio) as a
 * single value reference paired with a NewMessageDataEnum tag naming which payload it holds. Every
 * setter overwrites both, so choosing one payload discards any other, and each getter returns null
 * unless the tag matches its own case. read() parses a RIDL struct and builds nested payloads
 * through their read() methods. write() emits at most one tagged payload, taking the tag name from
 * the enum case. The pair is also carried through Android parcels and deep-copied via ridlCopy().
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class NewMessageData extends RidlValueBase implements Parcelable {
    private static final int INDEX_AUDIO = 0;
    private static final int INDEX_LOCATION = 1;
    private static final int INDEX_PHOTO = 2;
    private static final int INDEX_POLL = 3;

    private static final String NAME_AUDIO = "audio";
    private static final String NAME_LOCATION = "location";
    private static final String NAME_PHOTO = "photo";
    private static final String NAME_POLL = "poll";

    /**
     * Holds whichever payload is current; null means no choice is set.
     */
    private RidlValue value = null;

    /**
     * Names the payload kind; the setters leave it null exactly when value is null.
     */
    private NewMessageDataEnum field = null;

    public NewMessageData() {
    }

    /**
     * Must read field and then value, the same order writeToParcel uses.
     */
    private NewMessageData(Parcel in) {
        ClassLoader cl = NewMessageData.class.getClassLoader();
        this.field = (NewMessageDataEnum)in.readValue(cl);
        this.value = (RidlValue)in.readValue(cl);
    }

    public NewMessageData(NewMessageData that) {
        this.field = that.field;
        // Deep copy through ridlCopy() that keeps the same choice; a null value stays null.
        this.value = that.value != null ? that.value.ridlCopy() : null;
    }

    public RidlValue ridlValue() {
        return value;
    }

    /**
     * Routes to the typed setter for the given case, which casts value; a value of the wrong class
     * for that case raises ClassCastException.
     */
    public void ridlValue(NewMessageDataEnum field, RidlValue value) {
        switch (field) {
            case F_PHOTO:
                this.setPhoto((NewPhotoData)value);
                break;
            case F_LOCATION:
                this.setLocation((NewLocationData)value);
                break;
            case F_POLL:
                this.setPoll((NewPollData)value);
                break;
            case F_AUDIO:
                this.setAudio((NewAudioData)value);
                break;
        }
    }

    public NewMessageDataEnum ridlEnum() {
        return field;
    }

    public static NewMessageData init() {
        return new NewMessageData();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NewMessageData(this);
    }

    public NewMessageData copy() {
        return new NewMessageData(this);
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "NewMessageData";
    }

    @Override
    public String ridlTypeName() {
        return "user.NewMessageData";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.field);
        out.writeValue(this.value);
    }

    /**
     * No payload has a numeric id, so any id-tagged entry resolves to -1 and read() skips it.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        // The first letter narrows the compare, and 'p' covers both photo and poll, so both names
        // are tried there. Example: "poll" fails the photo equals and returns INDEX_POLL, which is
        // 3.
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            case 'a':
                if (name.equals(NAME_AUDIO)) return INDEX_AUDIO;
                break;
            case 'l':
                if (name.equals(NAME_LOCATION)) return INDEX_LOCATION;
                break;
            case 'p':
                if (name.equals(NAME_PHOTO)) return INDEX_PHOTO;
                if (name.equals(NAME_POLL)) return INDEX_POLL;
                break;
        }
        return -1;
    }

    public static RidlValueFactory<NewMessageData> ridlFactory() {
        return new Factory();
    }

    private static class Factory implements RidlValueFactory<NewMessageData> {
        @Override
        public NewMessageData getValue() throws RidlProtocolException {
            return new NewMessageData();
        }
    }

    public static final Parcelable.Creator<NewMessageData> CREATOR
            = new Parcelable.Creator<NewMessageData>() {
        public NewMessageData createFromParcel(Parcel in) {
            return new NewMessageData(in);
        }

        public NewMessageData[] newArray(int size) {
            return new NewMessageData[size];
        }
    };

    public NewMessageData(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Convenience constructors that start with the given payload chosen; a null argument leaves
     * the union empty.
     */
    public NewMessageData(NewPhotoData photo) {
        this();
        this.setPhoto(photo);
    }

    public NewMessageData(NewLocationData location) {
        this();
        this.setLocation(location);
    }

    public NewMessageData(NewPollData poll) {
        this();
        this.setPoll(poll);
    }

    public NewMessageData(NewAudioData audio) {
        this();
        this.setAudio(audio);
    }

    public NewMessageData setPhoto(NewPhotoData photo) {
        value = photo;
        // A null photo clears the choice entirely, even if a different payload was set before:
        // setPhoto(null) after setLocation(x) leaves both field and value null.
        field = value == null ? null : NewMessageDataEnum.F_PHOTO;
        return this;
    }

    public NewPhotoData getPhoto() {
        // Checks the tag before casting, so asking for the wrong payload returns null instead of
        // throwing.
        return field == NewMessageDataEnum.F_PHOTO ? (NewPhotoData)value : null;
    }

    public boolean fieldIsSetPhoto() {
        return field == NewMessageDataEnum.F_PHOTO;
    }

    public NewMessageData setLocation(NewLocationData location) {
        value = location;
        field = value == null ? null : NewMessageDataEnum.F_LOCATION;
        return this;
    }

    public NewLocationData getLocation() {
        return field == NewMessageDataEnum.F_LOCATION ? (NewLocationData)value : null;
    }

    public boolean fieldIsSetLocation() {
        return field == NewMessageDataEnum.F_LOCATION;
    }

    public NewMessageData setPoll(NewPollData poll) {
        value = poll;
        field = value == null ? null : NewMessageDataEnum.F_POLL;
        return this;
    }

    public NewPollData getPoll() {
        return field == NewMessageDataEnum.F_POLL ? (NewPollData)value : null;
    }

    public boolean fieldIsSetPoll() {
        return field == NewMessageDataEnum.F_POLL;
    }

    public NewMessageData setAudio(NewAudioData audio) {
        value = audio;
        field = value == null ? null : NewMessageDataEnum.F_AUDIO;
        return this;
    }

    public NewAudioData getAudio() {
        return field == NewMessageDataEnum.F_AUDIO ? (NewAudioData)value : null;
    }

    public boolean fieldIsSetAudio() {
        return field == NewMessageDataEnum.F_AUDIO;
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewMessageData'");
        }
        reader.consume();
        // Each recognised tag replaces the current choice, so if a struct carries several payloads
        // the last non-null one wins; for example photo followed by poll leaves a poll.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'NewMessageData'");
            RidlTag tag = reader.getTag();
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case INDEX_AUDIO:
                    if (reader.isStructBegin()) {
                        NewAudioData audio = new NewAudioData();
                        audio.read(reader);
                        this.setAudio(audio);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting NewAudioData for NewMessageData.audio");
                    }
                    break;
                case INDEX_LOCATION:
                    if (reader.isStructBegin()) {
                        NewLocationData location = new NewLocationData();
                        location.read(reader);
                        this.setLocation(location);
                    } else if (reader.isNull()) {
                        // Null entries are consumed without touching the current choice.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting NewLocationData for NewMessageData.location");
                    }
                    break;
                case INDEX_PHOTO:
                    if (reader.isStructBegin()) {
                        NewPhotoData photo = new NewPhotoData();
                        photo.read(reader);
                        this.setPhoto(photo);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting NewPhotoData for NewMessageData.photo");
                    }
                    break;
                case INDEX_POLL:
                    if (reader.isStructBegin()) {
                        NewPollData poll = new NewPollData();
                        poll.read(reader);
                        this.setPoll(poll);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting NewPollData for NewMessageData.poll");
                    }
                    break;
                default:
                    // Unrecognised tags are discarded rather than kept, so writing this value back
                    // drops them.
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the struct end; no validation runs, since an empty union is accepted.
        reader.consume();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        writer.writeStructBegin();
        // With no payload the output is an empty struct, which read() turns back into an empty
        // union.
        if (value != null) {
            // The tag name comes from the enum case, and the payload is written right after its
            // tag.
            switch (field) {
                case F_PHOTO:
                    writer.writeTag(NAME_PHOTO);
                    break;
                case F_LOCATION:
                    writer.writeTag(NAME_LOCATION);
                    break;
                case F_POLL:
                    writer.writeTag(NAME_POLL);
                    break;
                case F_AUDIO:
                    writer.writeTag(NAME_AUDIO);
                    break;
            }
            value.write(writer);
        }
        writer.writeStructEnd();
    }
}
