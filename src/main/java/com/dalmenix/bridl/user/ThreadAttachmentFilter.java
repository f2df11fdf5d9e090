/*
 * Holds an optional filter of three strings (sender, group, thread) and two booleans (photo,
 * location), each paired with a flag in $fieldIsSet that records whether it was given. Values come
 * in through the fluent setters, through read() from a RidlProtocolReader, or from an Android
 * Parcel, and go out through write() or writeToParcel(). The setters keep each flag in step with
 * its value, and write() emits only flagged fields, so an unset boolean is left out rather than
 * sent as false. Tags read that match no field are kept in $unknownFields and written back after
 * the known fields.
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

@SuppressWarnings("all")
public class ThreadAttachmentFilter extends RidlValueBase implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel through the private Parcel constructor,
     * and to size arrays of them.
     */
    public static final Parcelable.Creator<ThreadAttachmentFilter> CREATOR =
        new Parcelable.Creator<ThreadAttachmentFilter>() {
        @Override
        public ThreadAttachmentFilter createFromParcel(Parcel in) {
            return new ThreadAttachmentFilter(in);
        }

        @Override
        public ThreadAttachmentFilter[] newArray(int size) {
            return new ThreadAttachmentFilter[size];
        }
    };
    /**
     * One flag per field, indexed by the $INDEX_ constants, so the length must equal their count
     * of five; a flag rather than null marks absence because the two booleans have no null state.
     */
    private boolean[] $fieldIsSet = new boolean[5];
    /**
     * Stays null until read() meets a tag it does not recognise, so unknownFields() may return
     * null.
     */
    private List<UnknownField> $unknownFields;

    private static final String $NAME_SENDER = "sender";
    private static final String $NAME_GROUP = "group";
    private static final String $NAME_THREAD = "thread";
    private static final String $NAME_PHOTO = "photo";
    private static final String $NAME_LOCATION = "location";

    /**
     * Positions in $fieldIsSet, in alphabetical order of the field names; ridlFieldIndex(String)
     * maps wire names to these and read() switches on them.
     */
    private static final int $INDEX_GROUP = 0;
    private static final int $INDEX_LOCATION = 1;
    private static final int $INDEX_PHOTO = 2;
    private static final int $INDEX_SENDER = 3;
    private static final int $INDEX_THREAD = 4;

    private String mSender;
    private String mGroup;
    private String mThread;
    private boolean mPhoto;
    private boolean mLocation;

    public ThreadAttachmentFilter() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
     * every value into the wrong field. The flag array is replaced by the one from the parcel, not
     * filled in.
     */
    private ThreadAttachmentFilter(Parcel in) {
        ClassLoader cl = ThreadAttachmentFilter.class.getClassLoader();
        $fieldIsSet = ( boolean[] ) in.readValue(cl);
        mSender = ( String ) in.readValue(cl);
        mGroup = ( String ) in.readValue(cl);
        mThread = ( String ) in.readValue(cl);
        mPhoto = ( Boolean ) in.readValue(cl);
        mLocation = ( Boolean ) in.readValue(cl);
    }

    /**
     * Flags are copied element by element into this object's own array, and the unknown-field list
     * is rebuilt with a new UnknownField for each entry, so adding to either list later does not
     * affect the other; the strings are shared, which is harmless because String is immutable.
     */
    public ThreadAttachmentFilter(ThreadAttachmentFilter that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0,
            this.$fieldIsSet.length);
        if ( that.$unknownFields != null ) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for ( UnknownField uf : that.$unknownFields ) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mSender = that.mSender;
        this.mGroup = that.mGroup;
        this.mThread = that.mThread;
        this.mPhoto = that.mPhoto;
        this.mLocation = that.mLocation;
    }

    /**
     * Starts from the default state and then fills it from the stream, so any field absent from
     * the stream stays unset.
     */
    public ThreadAttachmentFilter(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ThreadAttachmentFilter init() {
        return new ThreadAttachmentFilter();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ThreadAttachmentFilter(this);
    }

    /**
     * Returns a copy of this object.
     */
    public ThreadAttachmentFilter copy() {
        return new ThreadAttachmentFilter(this);
    }

    /**
     * Return unknown fields
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Get the IDL type name of this object
     */
    @Override
    public String ridlShortTypeName() {
        return "ThreadAttachmentFilter";
    }

    @Override
    public String ridlTypeName() {
        return "user.ThreadAttachmentFilter";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the contract with the Parcel constructor: flags, sender, group, thread,
        // photo, location.
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mSender);
        out.writeValue(this.mGroup);
        out.writeValue(this.mThread);
        out.writeValue(this.mPhoto);
        out.writeValue(this.mLocation);
    }

    /**
     * Every numeric tag id maps to -1, so in read() any tag carrying an id goes to the default
     * branch and is kept as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Narrows on the first character, then confirms with a full equals; for example "photos"
     * reaches the 'p' case, fails equals and yields -1. Null or empty names also give -1.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;

        if ( name == null || name.length() == 0 ) {
            return index;
        }

        switch ( name.charAt(0) ) {
            case 'g':
                if ( name.equals("group") ) {
                    index = $INDEX_GROUP;
                }
                break;
            case 'l':
                if ( name.equals("location") ) {
                    index = $INDEX_LOCATION;
                }
                break;
            case 'p':
                if ( name.equals("photo") ) {
                    index = $INDEX_PHOTO;
                }
                break;
            case 's':
                if ( name.equals("sender") ) {
                    index = $INDEX_SENDER;
                }
                break;
            case 't':
                if ( name.equals("thread") ) {
                    index = $INDEX_THREAD;
                }
                break;
        }

        return index;
    }

    public static RidlValueFactory<ThreadAttachmentFilter> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory
            implements RidlValueFactory<ThreadAttachmentFilter> {
        @Override
        public ThreadAttachmentFilter getValue() throws RidlProtocolException {
            return new ThreadAttachmentFilter();
        }
    }

    /**
     * @optional
     */
    public ThreadAttachmentFilter setSender(String sender) {
        try {
            // Passing false skips checkConstraint, the only call that can throw
            // ConstraintException, so the catch only satisfies the checked signature of the
            // private overload.
            return this.setSender(sender, false);
        } catch ( ConstraintException ignore ) {
            return null; // Should never ever get here
        }
    }

    private ThreadAttachmentFilter setSender(String sender,
                                             boolean isCheckConstraint)
            throws ConstraintException {
        // Only read() passes true, taken from reader.isConstraintCheck(); the bounds 32 and 32 go
        // to RidlUtil.checkConstraint unchanged, and a failure leaves mSender untouched because
        // the assignment comes after.
        if ( isCheckConstraint ) {
            RidlUtil.checkConstraint(sender, 32L, 32L, "sender",
                "ThreadAttachmentFilter");
        }
        this.mSender = sender;
        // Setting null clears the flag, so setSender(null) has the same effect as
        // fieldUnsetSender().
        this.$fieldIsSet[$INDEX_SENDER] = (this.mSender != null);
        return this;
    }

    public String getSender() {
        return this.mSender;
    }

    public void fieldUnsetSender() {
        this.$fieldIsSet[$INDEX_SENDER] = false;
        this.mSender = null;
    }

    public boolean fieldIsSetSender() {
        return this.$fieldIsSet[$INDEX_SENDER];
    }

    /**
     * @optional */
    public ThreadAttachmentFilter setGroup(String group) {
        try {
            return this.setGroup(group, false);
        } catch ( ConstraintException ignore ) {
            return null; // Should never ever get here
        }
    }

    private ThreadAttachmentFilter setGroup(String group,
                                            boolean isCheckConstraint)
            throws ConstraintException {
        // Checked only when read() asks for it, and before the value is stored; as with sender, a
        // null value clears the flag.
        if ( isCheckConstraint ) {
            RidlUtil.checkConstraint(group, 32L, 32L, "group",
                "ThreadAttachmentFilter");
        }
        this.mGroup = group;
        this.$fieldIsSet[$INDEX_GROUP] = (this.mGroup != null);
        return this;
    }

    public String getGroup() {
        return this.mGroup;
    }

    public void fieldUnsetGroup() {
        this.$fieldIsSet[$INDEX_GROUP] = false;
        this.mGroup = null;
    }

    public boolean fieldIsSetGroup() {
        return this.$fieldIsSet[$INDEX_GROUP];
    }

    /**
     * @optional
     */
    public ThreadAttachmentFilter setThread(String thread) {
        // Unlike sender and group there is no checking overload, so read() stores a thread value
        // without any constraint call; the flag again follows null.
        this.mThread = thread;
        $fieldIsSet[$INDEX_THREAD] = (this.mThread != null);
        return this;
    }

    public String getThread() {
        return this.mThread;
    }

    public void fieldUnsetThread() {
        this.$fieldIsSet[$INDEX_THREAD] = false;
        this.mThread = null;
    }

    public boolean fieldIsSetThread() {
        return this.$fieldIsSet[$INDEX_THREAD];
    }

    /**
     * @optional */
    public ThreadAttachmentFilter setPhoto(boolean photo) {
        this.mPhoto = photo;
        // The flag is set even for false, so setPhoto(false) makes write() emit "photo" with
        // false, while fieldUnsetPhoto() makes it omit the tag.
        this.$fieldIsSet[$INDEX_PHOTO] = true;
        return this;
    }

    public boolean isPhoto() {
        return this.mPhoto;
    }

    public void fieldUnsetPhoto() {
        this.$fieldIsSet[$INDEX_PHOTO] = false;
        // Resetting to false means isPhoto() returns the primitive default once the field is
        // unset.
        this.mPhoto = false;
    }

    public boolean fieldIsSetPhoto() {
        return this.$fieldIsSet[$INDEX_PHOTO];
    }

    /**
     * @optional */
    public ThreadAttachmentFilter setLocation(boolean location) {
        // Same pattern as photo: any call, including with false, marks the field present.
        this.mLocation = location;
        this.$fieldIsSet[$INDEX_LOCATION] = true;
        return this;
    }

    public boolean isLocation() {
        return this.mLocation;
    }

    public void fieldUnsetLocation() {
        this.$fieldIsSet[$INDEX_LOCATION] = false;
        this.mLocation = false;
    }

    public boolean fieldIsSetLocation() {
        return this.$fieldIsSet[$INDEX_LOCATION];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on a struct begin; that marker is consumed before the loop
        // over tagged fields.
        if ( !reader.isStructBegin() ) {
            throw new RidlProtocolException("expecting struct begin "
                + "for 'ThreadAttachmentFilter'");
        }
        reader.consume();

        while ( !reader.isStructEnd() ) {
            if ( !reader.isTag() ) {
                throw new RidlProtocolException("expecting tag for struct "
                    + "'ThreadAttachmentFilter'");
            }
            RidlTag tag = reader.getTag();
            int index;

            // A tag carries either a numeric id or a name; since ridlFieldIndex(int) always yields
            // -1, only named tags reach the known fields.
            if ( tag.hasId() ) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch ( index ) {
                case $INDEX_GROUP:
                    if ( reader.isString() ) {
                        this.setGroup(reader.getStringValue(),
                            reader.isConstraintCheck());
                    } else if ( reader.isNull() ) {
                        // A null value is consumed and leaves the field as it was, so an explicit
                        // null on the wire does not clear a value already set.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string "
                            + "for ThreadAttachmentFilter.group");
                    }
                    break;
                case $INDEX_LOCATION:
                    if ( reader.isBoolean() ) {
                        this.setLocation(reader.getBooleanValue());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean "
                            + "for ThreadAttachmentFilter.location");
                    }
                    break;
                case $INDEX_PHOTO:
                    if ( reader.isBoolean() ) {
                        this.setPhoto(reader.getBooleanValue());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean "
                            + "for ThreadAttachmentFilter.photo");
                    }
                    break;
                case $INDEX_SENDER:
                    if ( reader.isString() ) {
                        this.setSender(reader.getStringValue(),
                            reader.isConstraintCheck());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string "
                            + "for ThreadAttachmentFilter.sender");
                    }
                    break;
                case $INDEX_THREAD:
                    if ( reader.isString() ) {
                        this.setThread(reader.getStringValue());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string "
                            + "for ThreadAttachmentFilter.thread");
                    }
                    break;

                // Unrecognised tags, including every id-based tag, are read as untyped values and
                // kept in arrival order so write() can emit them again.
                default:
                    if ( this.$unknownFields == null ) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag,
                        RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end that stopped the loop, then runs validate(), whose body is
        // empty.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // If validate() throws, nothing has been written to the writer yet.
        this.validate();
        writer.writeStructBegin();

        // A string is written only when it is non-null and its flag is set; fields go out in the
        // order sender, group, thread, photo, location, not in index order.
        if ( this.mSender != null ) {
            if ( this.$fieldIsSet[$INDEX_SENDER] ) {
                writer.writeTag("sender");
                writer.writeString(this.mSender);
            }
        }
        if ( this.mGroup != null ) {
            if ( this.$fieldIsSet[$INDEX_GROUP] ) {
                writer.writeTag("group");
                writer.writeString(this.mGroup);
            }
        }
        if ( this.mThread != null ) {
            if ( this.$fieldIsSet[$INDEX_THREAD] ) {
                writer.writeTag("thread");
                writer.writeString(this.mThread);
            }
        }
        // Booleans depend only on the flag, so a flagged false is written and an unflagged field
        // is omitted.
        if ( this.$fieldIsSet[$INDEX_PHOTO] ) {
            writer.writeTag("photo");
            writer.writeBoolean(this.mPhoto);
        }
        if ( this.$fieldIsSet[$INDEX_LOCATION] ) {
            writer.writeTag("location");
            writer.writeBoolean(this.mLocation);
        }
        // Preserved unknown fields follow the known ones, so a read followed by a write keeps tags
        // this class does not recognise.
        if ( this.$unknownFields != null ) {
            for ( UnknownField field : this.$unknownFields ) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Called at the end of read() and at the start of write(); its body is empty, so it accepts
     * every state.
     */
    public void validate() throws RidlProtocolException {
    }
}
