/*
 * EventHeader holds six header fields for one event and keeps a parallel array of set flags that
 * every setter and unset method updates. read walks a struct from a RidlProtocolReader. It maps
 * each tag to a field index by name, feeds values through the setters, and keeps unrecognized tags
 * as UnknownField entries. It then calls validate, which requires every field except token. write
 * validates first and then emits the five required fields, the token when set, and any kept
 * unknown fields. Android parceling and the copy constructor move the same state, and equality
 * looks at only three fields.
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

public class EventHeader extends RidlValueBase implements Parcelable {
    private static final String $NAME_EVENTID = "eventId";
    private static final String $NAME_TIMESTAMP = "timestamp";
    private static final String $NAME_EVENTTYPE = "eventType";
    private static final String $NAME_USERID = "userId";
    private static final String $NAME_SEQNUM = "seqNum";
    private static final String $NAME_TOKEN = "token";

    /**
     * Every id maps to -1, so in read a tag that carries an id always lands in the default branch
     * and is kept as an unknown field, even when a name would have matched.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    /**
     * Null or empty names return -1. The first character picks a small group before the full
     * equals check. For example, "token" goes to the 't' case, fails "timestamp", matches "token"
     * and yields 4.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 'e':
            if (name.equals($NAME_EVENTID)) return $INDEX_EVENTID;
            if (name.equals($NAME_EVENTTYPE)) return $INDEX_EVENTTYPE;
            break;
        case 't':
            if (name.equals($NAME_TIMESTAMP)) return $INDEX_TIMESTAMP;
            if (name.equals($NAME_TOKEN)) return $INDEX_TOKEN;
            break;
        case 'u':
            if (name.equals($NAME_USERID)) return $INDEX_USERID;
            break;
        case 's':
            if (name.equals($NAME_SEQNUM)) return $INDEX_SEQNUM;
            break;
        }
        return -1;
    }

    /**
     * Each call builds a new factory, and its getValue returns an empty EventHeader with no set
     * flags.
     */
    public static RidlValueFactory<EventHeader> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<EventHeader> {
        public EventHeader getValue() throws RidlProtocolException {
            return new EventHeader();
        }
    }

    /**
     * These are slots in $fieldIsSet, not declaration order. Each must be distinct and below the
     * array length of 6, or a setter would clobber another field's flag or overflow the array.
     */
    private static final int $INDEX_EVENTID = 0;
    private static final int $INDEX_TIMESTAMP = 3;
    private static final int $INDEX_EVENTTYPE = 1;
    private static final int $INDEX_USERID = 5;
    private static final int $INDEX_SEQNUM = 2;
    private static final int $INDEX_TOKEN = 4;

    /**
     * The length must equal the field count, so adding a field means growing this array and adding
     * a new index constant.
     */
    private boolean[] $fieldIsSet = new boolean[6];
    /**
     * Stays null until read meets an unrecognized tag, so callers of unknownFields must handle
     * null.
     */
    private List<UnknownField> $unknownFields;

    private String mEventId;
    private long mTimestamp;
    private EventType mEventType;
    private String mUserId;
    private int mSeqNum;
    private String mToken;

    /** Creates an empty {@code EventHeader} */
    public EventHeader() {}

    /**
     * Copy constructor
     * @param that EventHeader object to be copied
     */
    public EventHeader(EventHeader that) {
       // Set flags are copied by value and unknown fields are copied one by one through the
       // UnknownField copy constructor. Strings and the enum constant are shared, which is
       // harmless because neither can change.
       System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0,
               this.$fieldIsSet.length);
       // A null list stays null in the copy, so unknownFields reports the same absence on both
       // objects.
       if (that.$unknownFields != null) {
           this.$unknownFields = new ArrayList<UnknownField>();
           for (UnknownField uf : that.$unknownFields) {
               this.$unknownFields.add(new UnknownField(uf));
           }
       }
       this.mEventId = that.mEventId;
       this.mTimestamp = that.mTimestamp;
       this.mEventType = that.mEventType;
       this.mUserId = that.mUserId;
       this.mSeqNum = that.mSeqNum;
       this.mToken = that.mToken;
    }

    /**
     * Constructs {@code EventHeader} from given protocol reader
     * @param reader
     * @throws RidlProtocolException
     */
    public EventHeader(RidlProtocolReader reader) throws RidlProtocolException {
        // read ends by calling validate, so this constructor throws when the input lacks any
        // required field.
        this();
        this.read(reader);
    }

    /** Creates an initialized {@code EventHeader} */
    public static EventHeader init() {
         return new EventHeader();
    }

    /**
     * Returns a copy of this object. Need to cast
     * to {@code EventHeader} if needed.
     */
    public @Override RidlValue ridlCopy() {
        return new EventHeader(this);
    }

    /**
     * Returns a copy of this object as an EventHeader
     */
    public EventHeader copy() {
        return new EventHeader(this);
    }

    /**
     * Returns the internal list itself, or null, so changes made through it affect what write
     * later emits.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public @Override String ridlNamespace() {
       return "user";
    }

    public @Override String ridlShortTypeName() {
       return "EventHeader";
    }

    public @Override String ridlTypeName() {
      return "user.EventHeader";
    }

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The flag array and fields are written in a fixed order that the Parcel constructor below
        // must read in exactly the same order. Unknown fields are not part of the parcel.
        // Primitives are boxed by writeValue, which is why the reader casts to Long and Integer.
        out.writeValue($fieldIsSet);
        out.writeValue(mEventId);
        out.writeValue(mTimestamp);
        out.writeValue(mEventType);
        out.writeValue(mUserId);
        out.writeValue(mSeqNum);
        out.writeValue(mToken);
    }

    public static final Parcelable.Creator<EventHeader> CREATOR =
            new Parcelable.Creator<EventHeader>() {
        public EventHeader createFromParcel(Parcel in) {
            return new EventHeader(in);
        }

        public EventHeader[] newArray(int size) {
            return new EventHeader[size];
        }
    };

    /**
     * Replaces the default flag array with the one read from the parcel, then unboxes timestamp
     * and seqNum through their wrapper casts.
     */
    private EventHeader(Parcel in) {
        ClassLoader loader = EventHeader.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(loader);
        mEventId = (String) in.readValue(loader);
        mTimestamp = (Long) in.readValue(loader);
        mEventType = (EventType) in.readValue(loader);
        mUserId = (String) in.readValue(loader);
        mSeqNum = (Integer) in.readValue(loader);
        mToken = (String) in.readValue(loader);
    }

    /**
     * Only eventId, userId and seqNum are compared. Headers that differ only in timestamp,
     * eventType, token, set flags or unknown fields count as equal.
     */
    @Override
    public boolean equals(Object aThat) {
        if (this == aThat) {
            return true;
        }
        if (!(aThat instanceof EventHeader)) {
            return false;
        }
        EventHeader that = (EventHeader) aThat;
        // Two null ids count as equal. A null here against a non-null there fails, and a non-null
        // here is compared with String.equals, which returns false for a null argument.
        if (this.mEventId == null && that.mEventId != null) {
            return false;
        } else if (this.mEventId != null && !this.mEventId.equals(that.mEventId)) {
            return false;
        }

        if (this.mUserId == null && that.mUserId != null) {
            return false;
        } else if (this.mUserId != null && !this.mUserId.equals(that.mUserId)) {
            return false;
        }

        if (this.mSeqNum != that.mSeqNum) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal headers hash alike. Example:
        // null eventId, null userId and seqNum 5 give 17*37=629, then 629*37=23273, then
        // 23273*37+5=861106.
        int result = 17;
        result = result * 37 + (mEventId == null ? 0 : mEventId.hashCode());
        result = result * 37 + (mUserId == null ? 0 : mUserId.hashCode());
        result = result * 37 + mSeqNum;
        return result;
    }

    public EventHeader setEventId(String eventId) {
        this.mEventId = eventId;
        // The flag follows nullness, so passing null acts like fieldUnsetEventId and validate will
        // then reject the object.
        this.$fieldIsSet[$INDEX_EVENTID] = (eventId != null);
        return this;
    }

    public String getEventId() {
        return this.mEventId;
    }

    /** Unsets the eventId field. */
    public void fieldUnsetEventId() {
        this.$fieldIsSet[$INDEX_EVENTID] = false;
        this.mEventId = null;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetEventId() {
        return this.$fieldIsSet[$INDEX_EVENTID];
    }
    /**
     * Passes false, so the range check is skipped and any long, negatives included, is stored. The
     * catch therefore never runs on this path and the result is this.
     */
    public EventHeader setTimestamp(long timestamp) {
        EventHeader result = null;
        try {
            result = setTimestamp(timestamp, false);
        } catch (ConstraintException e) {
            // Ignore exception
        }
        return result;
    }

    /**
     * Sets the timestamp field.
     * <p> Valid Ranges: [0, 9223372036854775807]
     *
     * @param timestamp  Value to set
     * @param isCheckConstraint  Validates constraint
     *
     * @throws ConstraintException
     */
    private EventHeader setTimestamp(long timestamp, boolean isCheckConstraint) throws ConstraintException {
        // Only read turns the check on, and only when the reader asks for it. With the range [0,
        // Long.MAX_VALUE], only negative timestamps can fail.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(timestamp, 0L, 9223372036854775807L, $NAME_TIMESTAMP, "EventHeader");
        }
        this.mTimestamp = timestamp;
        // Primitive fields have no null to signal absence, so any assignment marks the field set.
        this.$fieldIsSet[$INDEX_TIMESTAMP] = true;
        return this;
    }

    public long getTimestamp() {
        return this.mTimestamp;
    }

    /** Unsets the timestamp field. */
    public void fieldUnsetTimestamp() {
        this.$fieldIsSet[$INDEX_TIMESTAMP] = false;
        // Resets to 0 so an unset field reads back as the primitive default.
        this.mTimestamp = 0L;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetTimestamp() {
        return this.$fieldIsSet[$INDEX_TIMESTAMP];
    }


    public EventHeader setEventType(EventType eventType) {
        this.mEventType = eventType;
        this.$fieldIsSet[$INDEX_EVENTTYPE] = (eventType != null);
        return this;
    }

    public EventType getEventType() {
        return this.mEventType;
    }

    /** Unsets the eventType field. */
    public void fieldUnsetEventType() {
        this.$fieldIsSet[$INDEX_EVENTTYPE] = false;
        this.mEventType = null;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetEventType() {
        return this.$fieldIsSet[$INDEX_EVENTTYPE];
    }

    public EventHeader setUserId(String userId) {
        this.mUserId = userId;
        this.$fieldIsSet[$INDEX_USERID] = (userId != null);
        return this;
    }

    public String getUserId() {
        return this.mUserId;
    }

    /** Unsets the userId field. */
    public void fieldUnsetUserId() {
        this.$fieldIsSet[$INDEX_USERID] = false;
        this.mUserId = null;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetUserId() {
        return this.$fieldIsSet[$INDEX_USERID];
    }

    /**
     * As with timestamp, any int, including 0, counts as a set value.
     */
    public EventHeader setSeqNum(int seqNum) {
        this.mSeqNum = seqNum;
        this.$fieldIsSet[$INDEX_SEQNUM] = true;
        return this;
    }

    public int getSeqNum() {
        return this.mSeqNum;
    }

    /** Unsets the seqNum field. */
    public void fieldUnsetSeqNum() {
        this.$fieldIsSet[$INDEX_SEQNUM] = false;
        this.mSeqNum = 0;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetSeqNum() {
        return this.$fieldIsSet[$INDEX_SEQNUM];
    }

    public EventHeader setToken(String token) {
        this.mToken = token;
        this.$fieldIsSet[$INDEX_TOKEN] = (token != null);
        return this;
    }

    public String getToken() {
        return this.mToken;
    }

    /** Unsets the token field. */
    public void fieldUnsetToken() {
        this.$fieldIsSet[$INDEX_TOKEN] = false;
        this.mToken = null;
    }

    /** Determines whether the field is set or not. */
    public boolean fieldIsSetToken() {
        return this.$fieldIsSet[$INDEX_TOKEN];
    }

    /**
     * Requires a struct-begin marker, then handles tag/value pairs until struct end. A repeated
     * tag simply overwrites the earlier value through the setter.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'EventHeader'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'EventHeader'");
            }
            RidlTag tag = reader.getTag();

            int index;
            // An id takes precedence over the name whenever the tag has one.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case $INDEX_EVENTID:
                // An explicit null is consumed so the loop can advance. The field keeps whatever
                // it had before, so a required field left unset this way fails the final validate.
                if (reader.isString()) {
                    this.setEventId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for EventHeader.eventId");
                }
                break;
            case $INDEX_TIMESTAMP:
                if (reader.isLong()) {

                    // A ConstraintException from the range check propagates out of read, leaving
                    // the fields set so far in place.
                    this.setTimestamp(reader.getLongValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting long for EventHeader.timestamp");
                }
                break;
            case $INDEX_EVENTTYPE:
                if (reader.isLong()) {
                    // The long is cast to int and looked up. For example, 10 gives MESSAGE_NEW,
                    // while a value with no matching constant, such as 13, gives null. That null
                    // clears the eventType flag, so validate then fails.
                    EventType eventTypeStaticValue = EventType.findByValue((int) reader.getLongValue());
                    this.setEventType(eventTypeStaticValue);
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting EventType for EventHeader.eventType");
                }
                break;
            case $INDEX_USERID:
                if (reader.isString()) {
                    this.setUserId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for EventHeader.userId");
                }
                break;
            case $INDEX_SEQNUM:
                if (reader.isLong()) {
                    // The cast keeps only the low 32 bits, so 4294967297 is stored as 1 with no
                    // error.
                    this.setSeqNum((int) reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for EventHeader.seqNum");
                }
                break;
            case $INDEX_TOKEN:
                if (reader.isString()) {
                    this.setToken(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for EventHeader.token");
                }
                break;

            default:
                {
                    // The whole value is read as a RidlAnyValue and kept with its tag, so write
                    // can emit it again after the known fields.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag,
                            RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct-end marker before validating. A missing required field therefore
        // throws only after this object has already been filled in.
        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating before writeStructBegin means a missing required field aborts before any
        // output is written.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_EVENTID);
        writer.writeString(mEventId);
        writer.writeTag($NAME_TIMESTAMP);
        writer.writeLong(mTimestamp);
        writer.writeTag($NAME_EVENTTYPE);
        // After validate, the eventType flag is true, and setEventType and fieldUnsetEventType
        // keep that flag true only alongside a non-null value.
        writer.writeLong(mEventType.getValue());
        writer.writeTag($NAME_USERID);
        writer.writeString(mUserId);
        writer.writeTag($NAME_SEQNUM);
        writer.writeLong(mSeqNum);
        // token is the only optional field and is emitted only when both its flag is set and its
        // value is non-null.
        if (this.mToken != null && this.$fieldIsSet[$INDEX_TOKEN]) {
            writer.writeTag($NAME_TOKEN);
            writer.writeString(mToken);
        }
       
        // Unknown fields follow the known ones, in the order read collected them.
        if ($unknownFields != null) {
          for (UnknownField field : $unknownFields) {
              field.write(writer);
          }
        }

        writer.writeStructEnd();
    }

    /**
     * Checks flags only, in declaration order, so the first missing field named in the message is
     * the earliest one. token is deliberately not required.
     */
    public void validate() throws RidlProtocolException {
        if (this.$fieldIsSet[$INDEX_EVENTID] == false) {
            throw new RidlProtocolException("Required field 'eventId' for struct 'EventHeader' is unset");
        }
        if (this.$fieldIsSet[$INDEX_TIMESTAMP] == false) {
            throw new RidlProtocolException("Required field 'timestamp' for struct 'EventHeader' is unset");
        }
        if (this.$fieldIsSet[$INDEX_EVENTTYPE] == false) {
            throw new RidlProtocolException("Required field 'eventType' for struct 'EventHeader' is unset");
        }
        if (this.$fieldIsSet[$INDEX_USERID] == false) {
            throw new RidlProtocolException("Required field 'userId' for struct 'EventHeader' is unset");
        }
        if (this.$fieldIsSet[$INDEX_SEQNUM] == false) {
            throw new RidlProtocolException("Required field 'seqNum' for struct 'EventHeader' is unset");
        }
    }
}
