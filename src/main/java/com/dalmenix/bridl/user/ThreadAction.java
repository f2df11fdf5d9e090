/*
 * Models a tagged union of thread actions that holds at most one member at a time, as the pair
 * $field (which member) and $value (its payload). Every typed setter, union constructor and
 * ridlValue(field, value) overwrites both, and a null payload empties the union. read walks a
 * struct, maps each tag name through ridlFieldIndex to a member and calls that member's setter, so
 * when several members arrive the last one wins. write emits the current member's tag and payload,
 * or only the struct markers when the union is empty; the Parcel and copy paths carry the same
 * pair.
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

public class ThreadAction extends RidlValueBase implements Parcelable {
    public ThreadAction() {}

    /**
     * Payload of the active member, or null when the union is empty; through the typed setters its
     * runtime class always matches $field.
     */
    private RidlValue $value = null;
    /**
     * Active member; null whenever nothing has been set or the last setter received null.
     */
    private ThreadActionEnum $field = null;

    /**
     * Returns the bare payload; pair it with ridlEnum to know which member it is.
     */
    public RidlValue ridlValue() { return $value; }

    /**
     * Dispatches to the typed setter for field and casts value to that member's class, so a
     * mismatched value raises ClassCastException; a null field fails in the enum switch with
     * NullPointerException.
     */
    public void ridlValue(ThreadActionEnum field, RidlValue value) {
        switch (field) {
        default:
            break;

        case F_REMOVED:
            setRemoved((AddressesRemovedAction) value);
            break;
        case F_ADDED:
            setAdded((AddressesAddedAction) value);
            break;
        case F_NEW_POLL:
            setNewPoll((NewPollAction) value);
            break;
        case F_NEW_LOCATION:
            setNewLocation((ShareLocationAction) value);
            break;
        case F_NEW_PHOTO:
            setNewPhoto((SharePhotoAction) value);
            break;
        case F_JOINED:
            setJoined((JoinedAction) value);
            break;
        case F_FORM:
            setForm((FormAction) value);
            break;
        case F_EXTERNAL_SHARE:
            setExternalShare((ExternalShareAction) value);
            break;
        case F_NEW_AUDIO:
            setNewAudio((ShareAudioAction) value);
            break;
        }
    }

    /**
     * Active member, or null when the union is empty.
     */
    public ThreadActionEnum ridlEnum() { return $field; }


    @Override
    public RidlValue ridlCopy() {
        return new ThreadAction(this);
    }

    public ThreadAction copy() {
        return new ThreadAction(this);
    }

    // Union initializers
    public ThreadAction(AddressesRemovedAction removed) { this(); setRemoved(removed); }
    /**
     * Each union constructor starts empty and selects one member; passing null leaves the union
     * empty because the setter clears $field too.
     */
    public ThreadAction(AddressesAddedAction added) { this(); setAdded(added); }
    public ThreadAction(NewPollAction newPoll) { this(); setNewPoll(newPoll); }
    public ThreadAction(ShareLocationAction newLocation) { this(); setNewLocation(newLocation); }
    public ThreadAction(SharePhotoAction newPhoto) { this(); setNewPhoto(newPhoto); }
    public ThreadAction(JoinedAction joined) { this(); setJoined(joined); }
    public ThreadAction(FormAction form) { this(); setForm(form); }
    public ThreadAction(ExternalShareAction externalShare) { this(); setExternalShare(externalShare); }
    public ThreadAction(ShareAudioAction newAudio) { this(); setNewAudio(newAudio); }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "ThreadAction";
    }

    /**
     * Namespace and short type name joined by a dot.
     */
    @Override
    public String ridlTypeName() {
        return "user.ThreadAction";
    }

    // Parcelable Interface

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes the member before the payload, and the Parcel constructor reads them in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeValue($field);
        out.writeValue($value);
    }

    public static final Parcelable.Creator<ThreadAction> CREATOR
            = new Parcelable.Creator<ThreadAction>() {
        public ThreadAction createFromParcel(Parcel in) {
            return new ThreadAction(in);
        }

        public ThreadAction[] newArray(int size) {
            return new ThreadAction[size];
        }
    };

    /**
     * Reads back the pair written by writeToParcel, passing this class's loader so the payload's
     * class can be resolved.
     */
    private ThreadAction(Parcel in)
    {
        ClassLoader cl = ThreadAction.class.getClassLoader();

        $field = (ThreadActionEnum) in.readValue(cl);
        $value = (RidlValue) in.readValue(cl);
    }

    /**
     * The enum constant is shared as is, while the payload is replaced by the result of its own
     * ridlCopy.
     */
    public ThreadAction(ThreadAction that) {

        $field = that.$field;
        $value = that.$value != null ? that.$value.ridlCopy() : null;
    }

    /**
     * Starts empty and fills the union from the reader; no validation follows, so a struct with no
     * recognized member yields an empty union.
     */
    public ThreadAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Returns an empty union with no member selected.
     */
    public static ThreadAction init() {
        return new ThreadAction();
    }

    /**
     * These indexes follow the alphabetical order of the member names and match
     * ridlFieldIndex(String); they are separate from the wire values in ThreadActionEnum, e.g.
     * newAudio is index 4 here while F_NEW_AUDIO is 14.
     */
    private static final int $INDEX_ADDED = 0;
    private static final int $INDEX_EXTERNALSHARE = 1;
    private static final int $INDEX_FORM = 2;
    private static final int $INDEX_JOINED = 3;
    private static final int $INDEX_NEWAUDIO = 4;
    private static final int $INDEX_NEWLOCATION = 5;
    private static final int $INDEX_NEWPHOTO = 6;
    private static final int $INDEX_NEWPOLL = 7;
    private static final int $INDEX_REMOVED = 8;

    private static final String $NAME_ADDED = "added";
    private static final String $NAME_EXTERNALSHARE = "externalShare";
    private static final String $NAME_FORM = "form";
    private static final String $NAME_JOINED = "joined";
    private static final String $NAME_NEWAUDIO = "newAudio";
    private static final String $NAME_NEWLOCATION = "newLocation";
    private static final String $NAME_NEWPHOTO = "newPhoto";
    private static final String $NAME_NEWPOLL = "newPoll";
    private static final String $NAME_REMOVED = "removed";

    /**
     * Setting any member discards whichever member was active before; setRemoved(null) empties the
     * union regardless of the previous member.
     */
    @Deprecated
    public ThreadAction setRemoved(AddressesRemovedAction removed) {
        $value = removed;
        $field = $value == null ? null : ThreadActionEnum.F_REMOVED;
        return this;
    }

    /**
     * Each getter checks the active member before casting, so getRemoved returns null while, for
     * example, added is set.
     */
    @Deprecated
    public AddressesRemovedAction getRemoved() {
        return ($field == ThreadActionEnum.F_REMOVED) ? (AddressesRemovedAction)$value : null;
    }

    /**
     * Only the active member's fieldIsSet method returns true, so at most one of them is true at
     * any time.
     */
    public boolean fieldIsSetRemoved() { return ($field == ThreadActionEnum.F_REMOVED); }

    public ThreadAction setAdded(AddressesAddedAction added) {
        $value = added;
        $field = $value == null ? null : ThreadActionEnum.F_ADDED;
        return this;
    }

    public AddressesAddedAction getAdded() {
        return ($field == ThreadActionEnum.F_ADDED) ? (AddressesAddedAction)$value : null;
    }

    public boolean fieldIsSetAdded() { return ($field == ThreadActionEnum.F_ADDED); }

    public ThreadAction setNewPoll(NewPollAction newPoll) {
        $value = newPoll;
        $field = $value == null ? null : ThreadActionEnum.F_NEW_POLL;
        return this;
    }

    public NewPollAction getNewPoll() {
        return ($field == ThreadActionEnum.F_NEW_POLL) ? (NewPollAction)$value : null;
    }

    public boolean fieldIsSetNewPoll() { return ($field == ThreadActionEnum.F_NEW_POLL); }

    public ThreadAction setNewLocation(ShareLocationAction newLocation) {
        $value = newLocation;
        $field = $value == null ? null : ThreadActionEnum.F_NEW_LOCATION;
        return this;
    }

    public ShareLocationAction getNewLocation() {
        return ($field == ThreadActionEnum.F_NEW_LOCATION) ? (ShareLocationAction)$value : null;
    }

    public boolean fieldIsSetNewLocation() { return ($field == ThreadActionEnum.F_NEW_LOCATION); }

    public ThreadAction setNewPhoto(SharePhotoAction newPhoto) {
        $value = newPhoto;
        $field = $value == null ? null : ThreadActionEnum.F_NEW_PHOTO;
        return this;
    }

    public SharePhotoAction getNewPhoto() {
        return ($field == ThreadActionEnum.F_NEW_PHOTO) ? (SharePhotoAction)$value : null;
    }

    public boolean fieldIsSetNewPhoto() { return ($field == ThreadActionEnum.F_NEW_PHOTO); }

    public ThreadAction setJoined(JoinedAction joined) {
        $value = joined;
        $field = $value == null ? null : ThreadActionEnum.F_JOINED;
        return this;
    }

    public JoinedAction getJoined() {
        return ($field == ThreadActionEnum.F_JOINED) ? (JoinedAction)$value : null;
    }

    public boolean fieldIsSetJoined() { return ($field == ThreadActionEnum.F_JOINED); }

    public ThreadAction setForm(FormAction form) {
        $value = form;
        $field = $value == null ? null : ThreadActionEnum.F_FORM;
        return this;
    }

    public FormAction getForm() {
        return ($field == ThreadActionEnum.F_FORM) ? (FormAction)$value : null;
    }

    public boolean fieldIsSetForm() { return ($field == ThreadActionEnum.F_FORM); }

    public ThreadAction setExternalShare(ExternalShareAction externalShare) {
        $value = externalShare;
        $field = $value == null ? null : ThreadActionEnum.F_EXTERNAL_SHARE;
        return this;
    }

    public ExternalShareAction getExternalShare() {
        return ($field == ThreadActionEnum.F_EXTERNAL_SHARE) ? (ExternalShareAction)$value : null;
    }

    public boolean fieldIsSetExternalShare() { return ($field == ThreadActionEnum.F_EXTERNAL_SHARE); }

    public ThreadAction setNewAudio(ShareAudioAction newAudio) {
        $value = newAudio;
        $field = $value == null ? null : ThreadActionEnum.F_NEW_AUDIO;
        return this;
    }

    public ShareAudioAction getNewAudio() {
        return ($field == ThreadActionEnum.F_NEW_AUDIO) ? (ShareAudioAction)$value : null;
    }

    public boolean fieldIsSetNewAudio() { return ($field == ThreadActionEnum.F_NEW_AUDIO); }


    /**
     * Numeric tag ids match no member, so read skips every tag that carries an id.
     */
    private static int ridlFieldIndex(int id) {
        switch(id) {
        default: return -1;
        }
    }

    /**
     * Cases fall through, but each test compares the whole name, so a non-matching name drops
     * through the remaining tests and ends at -1. Under 'n' the four names sharing that letter are
     * tried in turn: "newPoll" fails three checks and returns 7.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) { return -1; }
        switch (name.charAt(0)) {
        case 'a': if (name.equals("added")) return 0;
        case 'e': if (name.equals("externalShare")) return 1;
        case 'f': if (name.equals("form")) return 2;
        case 'j': if (name.equals("joined")) return 3;
        case 'n': if (name.equals("newAudio")) return 4;
          if (name.equals("newLocation")) return 5;
          if (name.equals("newPhoto")) return 6;
          if (name.equals("newPoll")) return 7;
        case 'r': if (name.equals("removed")) return 8;
        }
        return -1;
    }

    /**
     * Factory returned by ridlFactory; each getValue call yields a new, empty union.
     */
    private static class $Factory implements RidlValueFactory<ThreadAction> {
        public ThreadAction getValue() throws RidlProtocolException {
            return new com.dalmenix.bridl.user.ThreadAction();
        }
    }

    public static RidlValueFactory<ThreadAction> ridlFactory() {
        return new $Factory();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ThreadAction'");
        }
        reader.consume();
        while(!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ThreadAction'");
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
                // A struct value is parsed into a fresh member object and installed through its
                // setter, replacing any member set by an earlier tag in the same struct.
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.AddressesAddedAction tmp0 = new com.dalmenix.bridl.user.AddressesAddedAction();
                    tmp0.read(reader);
                    setAdded(tmp0);
                } else {
                    // A null value is consumed and leaves the union as it was, so it does not
                    // clear a member set by an earlier tag.
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting AddressesAddedAction for ThreadAction.added");
                    }
                    reader.consume();
                }
                break;
            case 1:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.ExternalShareAction tmp0 = new com.dalmenix.bridl.user.ExternalShareAction();
                    tmp0.read(reader);
                    setExternalShare(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting ExternalShareAction for ThreadAction.externalShare");
                    }
                    reader.consume();
                }
                break;
            case 2:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.FormAction tmp0 = new com.dalmenix.bridl.user.FormAction();
                    tmp0.read(reader);
                    setForm(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting FormAction for ThreadAction.form");
                    }
                    reader.consume();
                }
                break;
            case 3:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.JoinedAction tmp0 = new com.dalmenix.bridl.user.JoinedAction();
                    tmp0.read(reader);
                    setJoined(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting JoinedAction for ThreadAction.joined");
                    }
                    reader.consume();
                }
                break;
            case 4:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.ShareAudioAction tmp0 = new com.dalmenix.bridl.user.ShareAudioAction();
                    tmp0.read(reader);
                    setNewAudio(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting ShareAudioAction for ThreadAction.newAudio");
                    }
                    reader.consume();
                }
                break;
            case 5:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.ShareLocationAction tmp0 = new com.dalmenix.bridl.user.ShareLocationAction();
                    tmp0.read(reader);
                    setNewLocation(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting ShareLocationAction for ThreadAction.newLocation");
                    }
                    reader.consume();
                }
                break;
            case 6:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.SharePhotoAction tmp0 = new com.dalmenix.bridl.user.SharePhotoAction();
                    tmp0.read(reader);
                    setNewPhoto(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting SharePhotoAction for ThreadAction.newPhoto");
                    }
                    reader.consume();
                }
                break;
            case 7:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.NewPollAction tmp0 = new com.dalmenix.bridl.user.NewPollAction();
                    tmp0.read(reader);
                    setNewPoll(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting NewPollAction for ThreadAction.newPoll");
                    }
                    reader.consume();
                }
                break;
            case 8:
                if (reader.isStructBegin()) {
                    com.dalmenix.bridl.user.AddressesRemovedAction tmp0 = new com.dalmenix.bridl.user.AddressesRemovedAction();
                    tmp0.read(reader);
                    setRemoved(tmp0);
                } else {
                    if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting AddressesRemovedAction for ThreadAction.removed");
                    }
                    reader.consume();
                }
                break;
            default: {
                // Unrecognized tags, including all id-tagged ones, are skipped rather than stored,
                // so unlike TagsModifiedEvent nothing of them is written back later.
                reader.skipValue();
                break;
            }
            }
        }
        // No validate step follows, so an empty union is accepted.
        reader.consume(); // struct end
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        {
            writer.writeStructBegin();

            // An empty union produces only the struct markers; otherwise one tag, chosen from
            // $field, precedes the payload.
            if ($value != null) {
                switch ($field) {
                case F_REMOVED:
                    // Tags are written by name, and ridlFieldIndex(String) maps the same names
                    // back to members on read.
                    writer.writeTag("removed");
                    break;
                case F_ADDED:
                    writer.writeTag("added");
                    break;
                case F_NEW_POLL:
                    writer.writeTag("newPoll");
                    break;
                case F_NEW_LOCATION:
                    writer.writeTag("newLocation");
                    break;
                case F_NEW_PHOTO:
                    writer.writeTag("newPhoto");
                    break;
                case F_JOINED:
                    writer.writeTag("joined");
                    break;
                case F_FORM:
                    writer.writeTag("form");
                    break;
                case F_EXTERNAL_SHARE:
                    writer.writeTag("externalShare");
                    break;
                case F_NEW_AUDIO:
                    writer.writeTag("newAudio");
                    break;
                default:
                    break;
                }
                $value.write(writer);
            }

            writer.writeStructEnd();
        }
    }

}
