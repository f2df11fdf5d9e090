/*
 * Holds eight optional fields and moves them between three forms: the Ridl wire protocol, Android
 * parcels and deep copies. Each field has a slot in the $fieldIsSet array. The setters and unset
 * methods keep that slot in step with the value, and write emits only fields that are both
 * non-null and flagged. read walks a struct from a RidlProtocolReader and maps each tag name to a
 * slot through ridlFieldIndex. It keeps tags it cannot map as unknown fields, which write re-emits
 * after the known ones. The parcel path writes and reads the flags and fields in one fixed order,
 * and the copy constructor backs both copy and ridlCopy.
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

/**
 * NewMessageRequest struct.
 */
public class NewMessageRequest
    extends RidlValueBase implements Parcelable {

    /**
     * Builds an empty value with every flag false and every reference field null; init and the
     * reader constructor both start from here.
     */
    public NewMessageRequest() {
        mSaveUnresolved = false;
    }

    /**
     * Deep copy behind copy and ridlCopy. The flags go into this object's own fresh array, so
     * later setter calls on either object never touch the other's flags. Strings are shared
     * because they are immutable, while lists are rebuilt and Address entries and mData are copied
     * through copy(). Null entries in recipients and referredAddresses are left out, so [a, null,
     * b] comes back with two entries; shareWith keeps its nulls.
     */
    public NewMessageRequest(NewMessageRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0,
            $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;
        if (that.mRecipients != null) {
            List<Address> tmpList0 = new ArrayList<Address>();
            for (Address tmpValue0 : that.mRecipients) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mRecipients = tmpList0;
        }
        mText = that.mText;
        if (that.mData != null) {
            mData = that.mData.copy();
        }
        if (that.mShareWith != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mShareWith) {
                tmpList0.add(tmpValue0);
            }
            mShareWith = tmpList0;
        }
        mSaveUnresolved = that.mSaveUnresolved;
        mRequestId = that.mRequestId;
        if (that.mReferredAddresses != null) {
            List<Address> tmpList0 = new ArrayList<Address>();
            for (Address tmpValue0 : that.mReferredAddresses) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mReferredAddresses = tmpList0;
        }
    }

    /**
     * The reader must sit on a struct begin, otherwise read throws RidlProtocolException.
     */
    public NewMessageRequest(RidlProtocolReader reader)
        throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Used by $Factory to hand out blank instances.
     */
    public static NewMessageRequest init() {
        return new NewMessageRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new NewMessageRequest(this);
    }

    public NewMessageRequest copy() {
        return new NewMessageRequest(this);
    }

    /**
     * Returns the live list, not a copy; it stays null until read meets a tag it cannot map or a
     * copied source carried unknown fields.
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
        return "NewMessageRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.NewMessageRequest";
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writeValue calls is the contract with the private Parcel constructor,
        // which reads the same nine values back in the same order, so adding a field means
        // changing both. $unknownFields is not written to the parcel.
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mRecipients);
        out.writeValue(mText);
        out.writeValue(mData);
        out.writeValue(mShareWith);
        // Boxed so that readValue hands back a Boolean, which the reading side unboxes.
        out.writeValue(Boolean.valueOf(mSaveUnresolved));
        out.writeValue(mRequestId);
        out.writeValue(mReferredAddresses);
    }

    /**
     * Android hook that Parcel uses to rebuild instances; it delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NewMessageRequest> CREATOR =
        new Parcelable.Creator<NewMessageRequest>() {

            public NewMessageRequest createFromParcel(Parcel in) {
                return new NewMessageRequest(in);
            }

            public NewMessageRequest[] newArray(int size) {
                return new NewMessageRequest[size];
            }

        };

    private NewMessageRequest(Parcel in) {
        // This class's loader is passed to every readValue so any application classes stored in
        // the parcel can be resolved.
        ClassLoader cl = NewMessageRequest.class.getClassLoader();
        // The flags are taken as written rather than recomputed from the fields, so the set or
        // unset state survives the round trip exactly.
        $fieldIsSet = (boolean[])in.readValue(cl);
        mThreadId = (String)in.readValue(cl);
        mRecipients = (List<Address>)in.readValue(cl);
        mText = (String)in.readValue(cl);
        mData = (NewMessageData)in.readValue(cl);
        mShareWith = (List<String>)in.readValue(cl);
        mSaveUnresolved = (Boolean)in.readValue(cl);
        mRequestId = (String)in.readValue(cl);
        mReferredAddresses = (List<Address>)in.readValue(cl);
    }

    /**
     * Get the field index for the provided Id. No field of this type
     * has an Id, so this always returns -1.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Get the field index for the provided Name, or -1 if the name
     * is unknown.
     */
    private static int ridlFieldIndex(String name) {
        // The empty-string guard keeps charAt(0) from throwing. The first letter then narrows the
        // names to compare. For example, "requestId" goes to case 'r', misses recipients and
        // referredAddresses, and returns 3.
        if (name == null || name.length() == 0) return -1;
        switch (name.charAt(0)) {
        case 'd':
            if (name.equals($NAME_DATA)) return $INDEX_DATA;
            break;
        case 'r':
            if (name.equals($NAME_RECIPIENTS)) return $INDEX_RECIPIENTS;
            if (name.equals($NAME_REFERREDADDRESSES)) return $INDEX_REFERREDADDRESSES;
            if (name.equals($NAME_REQUESTID)) return $INDEX_REQUESTID;
            break;
        case 's':
            if (name.equals($NAME_SAVEUNRESOLVED)) return $INDEX_SAVEUNRESOLVED;
            if (name.equals($NAME_SHAREWITH)) return $INDEX_SHAREWITH;
            break;
        case 't':
            if (name.equals($NAME_TEXT)) return $INDEX_TEXT;
            if (name.equals($NAME_THREADID)) return $INDEX_THREADID;
            break;
        }
        return -1;
    }

    /**
     * Each call returns a new factory whose getValue yields a blank instance from init, for
     * generic code that must create this type before reading into it.
     */
    public static RidlValueFactory<NewMessageRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory
        implements RidlValueFactory<NewMessageRequest> {
        public NewMessageRequest getValue() throws RidlProtocolException {
            return NewMessageRequest.init();
        }
    }

    /**
     * One slot per field, indexed by the $INDEX_ constants 0 to 7, which follow the alphabetical
     * order of the wire names. The array length must match the number of those constants.
     */
    private boolean[] $fieldIsSet = new boolean[8];
    private static final int $INDEX_DATA = 0;
    private static final String $NAME_DATA = "data";
    private static final int $INDEX_RECIPIENTS = 1;
    private static final String $NAME_RECIPIENTS = "recipients";
    private static final int $INDEX_REFERREDADDRESSES = 2;
    private static final String $NAME_REFERREDADDRESSES = "referredAddresses";
    private static final int $INDEX_REQUESTID = 3;
    private static final String $NAME_REQUESTID = "requestId";
    private static final int $INDEX_SAVEUNRESOLVED = 4;
    private static final String $NAME_SAVEUNRESOLVED = "saveUnresolved";
    private static final int $INDEX_SHAREWITH = 5;
    private static final String $NAME_SHAREWITH = "shareWith";
    private static final int $INDEX_TEXT = 6;
    private static final String $NAME_TEXT = "text";
    private static final int $INDEX_THREADID = 7;
    private static final String $NAME_THREADID = "threadId";
    /**
     * A null reference here means the field is absent, and the setters keep the matching flag in
     * step with that.
     */
    private String mThreadId;
    private List<Address> mRecipients;
    private String mText;
    private NewMessageData mData;
    private List<String> mShareWith;
    private boolean mSaveUnresolved;
    private String mRequestId;
    private List<Address> mReferredAddresses;
    private List<UnknownField> $unknownFields;

    /**
     * Setting null clears the flag, so setThreadId(null) has the same effect on write as
     * fieldUnsetThreadId. The other reference setters follow the same pattern.
     */
    public NewMessageRequest setThreadId(String threadId) {
        mThreadId = threadId;
        $fieldIsSet[$INDEX_THREADID] = (mThreadId != null);
        return this;
    }

    public String getThreadId() {
        return mThreadId;
    }

    public void fieldUnsetThreadId() {
        $fieldIsSet[$INDEX_THREADID] = false;
        mThreadId = null;
    }

    public boolean fieldIsSetThreadId() {
        return $fieldIsSet[$INDEX_THREADID];
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show up in what
     * write sends.
     */
    public NewMessageRequest setRecipients(List<Address> recipients) {
        mRecipients = recipients;
        $fieldIsSet[$INDEX_RECIPIENTS] = (mRecipients != null);
        return this;
    }

    public List<Address> getRecipients() {
        return mRecipients;
    }

    public void fieldUnsetRecipients() {
        $fieldIsSet[$INDEX_RECIPIENTS] = false;
        mRecipients = null;
    }

    public boolean fieldIsSetRecipients() {
        return $fieldIsSet[$INDEX_RECIPIENTS];
    }

    public NewMessageRequest setText(String text) {
        mText = text;
        $fieldIsSet[$INDEX_TEXT] = (mText != null);
        return this;
    }

    public String getText() {
        return mText;
    }

    public void fieldUnsetText() {
        $fieldIsSet[$INDEX_TEXT] = false;
        mText = null;
    }

    public boolean fieldIsSetText() {
        return $fieldIsSet[$INDEX_TEXT];
    }

    public NewMessageRequest setData(NewMessageData data) {
        mData = data;
        $fieldIsSet[$INDEX_DATA] = (mData != null);
        return this;
    }

    public NewMessageData getData() {
        return mData;
    }

    public void fieldUnsetData() {
        $fieldIsSet[$INDEX_DATA] = false;
        mData = null;
    }

    public boolean fieldIsSetData() {
        return $fieldIsSet[$INDEX_DATA];
    }

    public NewMessageRequest setShareWith(List<String> shareWith) {
        mShareWith = shareWith;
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

    /**
     * A primitive has no null, so the flag becomes true even for false, and write then emits
     * saveUnresolved false explicitly.
     */
    public NewMessageRequest setSaveUnresolved(boolean saveUnresolved) {
        mSaveUnresolved = saveUnresolved;
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = true;
        return this;
    }

    public boolean isSaveUnresolved() {
        return mSaveUnresolved;
    }

    /**
     * Restores the default false along with clearing the flag.
     */
    public void fieldUnsetSaveUnresolved() {
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = false;
        mSaveUnresolved = false;
    }

    public boolean fieldIsSetSaveUnresolved() {
        return $fieldIsSet[$INDEX_SAVEUNRESOLVED];
    }

    /**
     * Passes false, so the constraint check is skipped, the ConstraintException branch is never
     * taken and null is never returned from here.
     */
    public NewMessageRequest setRequestId(String requestId) {
        try {
            return setRequestId(requestId, false);
        } catch (ConstraintException ex) {
            // can't happen
            return null;
        }
    }

    private NewMessageRequest
        setRequestId(String requestId, boolean isCheckConstraint)
        throws ConstraintException {
        // Only the read path can turn this on, through reader.isConstraintCheck(). When it is on,
        // RidlUtil.checkConstraint checks the value against the limits given here and may throw
        // ConstraintException before anything is stored, leaving the old value and flag in place.
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(requestId,
                                     Long.MIN_VALUE, 
                                     36, 
                                     "requestId", "NewMessageRequest");
        }
        mRequestId = requestId;
        $fieldIsSet[$INDEX_REQUESTID] = (mRequestId != null);
        return this;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void fieldUnsetRequestId() {
        $fieldIsSet[$INDEX_REQUESTID] = false;
        mRequestId = null;
    }

    public boolean fieldIsSetRequestId() {
        return $fieldIsSet[$INDEX_REQUESTID];
    }

    public NewMessageRequest
        setReferredAddresses(List<Address> referredAddresses) {
        mReferredAddresses = referredAddresses;
        $fieldIsSet[$INDEX_REFERREDADDRESSES] = (mReferredAddresses != null);
        return this;
    }

    public List<Address> getReferredAddresses() {
        return mReferredAddresses;
    }

    public void fieldUnsetReferredAddresses() {
        $fieldIsSet[$INDEX_REFERREDADDRESSES] = false;
        mReferredAddresses = null;
    }

    public boolean fieldIsSetReferredAddresses() {
        return $fieldIsSet[$INDEX_REFERREDADDRESSES];
    }

    /**
     * Nothing is cleared beforehand. Fields missing from the input, or sent as null, keep the
     * values they already had, so reading into a used object merges into it.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewMessageRequest'");
        }
        // Consumes the struct-begin marker. Each pass of the loop then handles one tag and its
        // value until the struct-end marker.
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewMessageRequest'");
            }
            int index;
            RidlTag tag = reader.getTag();
            // ridlFieldIndex(int) yields -1 for any id, so an id-tagged field always lands in the
            // default branch and is kept as unknown.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for NewMessageRequest.threadId");
                } else {
                    // An explicit null is consumed and ignored, leaving the field and its flag
                    // unchanged; the other fields handle null the same way.
                    reader.consume();
                }
                break;
            case $INDEX_RECIPIENTS:
                if (reader.isListBegin()) {
                    reader.consume();
                    // The size hint is read after the list-begin marker is consumed. A negative
                    // hint is clamped to 0 because ArrayList rejects negative capacities. The loop
                    // runs on isListEnd, not on this count.
                    int size0 = reader.getListSize();
                    if (size0 < 0) size0 = 0;
                    List<Address> tmp0 = new ArrayList<Address>(size0);
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            Address tmp1 = new Address();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting Address for NewMessageRequest.recipients");
                        } else {
                            // Null elements are consumed and dropped, so [a, null] becomes a
                            // one-element list.
                            reader.consume();
                        }
                    }
                    // The list is stored first, and the next line then consumes its list-end
                    // marker.
                    setRecipients(tmp0);
                    reader.consume();
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting list<Address> for NewMessageRequest.recipients");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_TEXT:
                if (reader.isString()) {
                    setText(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for NewMessageRequest.text");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_DATA:
                if (reader.isStructBegin()) {
                    NewMessageData tmp0 = new NewMessageData();
                    tmp0.read(reader);
                    setData(tmp0);
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting NewMessageData for NewMessageRequest.data");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_SHAREWITH:
                if (reader.isListBegin()) {
                    reader.consume();
                    int size0 = reader.getListSize();
                    if (size0 < 0) size0 = 0;
                    List<String> tmp0 = new ArrayList<String>(size0);
                    while (!reader.isListEnd()) {
                        if (reader.isString()) {
                            tmp0.add(reader.getStringValue());
                        } else if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting string for NewMessageRequest.shareWith");
                        } else {
                            // Null strings are skipped here as well, so shareWith read from the
                            // wire never holds nulls.
                            reader.consume();
                        }
                    }
                    setShareWith(tmp0);
                    reader.consume();
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting list<string> for NewMessageRequest.shareWith");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_SAVEUNRESOLVED:
                if (reader.isBoolean()) {
                    setSaveUnresolved(reader.getBooleanValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting boolean for NewMessageRequest.saveUnresolved");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_REQUESTID:
                if (reader.isString()) {
                    // This is the only call that can enable the constraint check, depending on the
                    // reader's setting; a ConstraintException then propagates out of read.
                    setRequestId(reader.getStringValue(),
                                 reader.isConstraintCheck());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for NewMessageRequest.requestId");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_REFERREDADDRESSES:
                if (reader.isListBegin()) {
                    reader.consume();
                    int size0 = reader.getListSize();
                    if (size0 < 0) size0 = 0;
                    List<Address> tmp0 = new ArrayList<Address>(size0);
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            Address tmp1 = new Address();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting Address for NewMessageRequest.referredAddresses");
                        } else {
                            reader.consume();
                        }
                    }
                    setReferredAddresses(tmp0);
                    reader.consume();
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting list<Address> for NewMessageRequest.referredAddresses");
                } else {
                    reader.consume();
                }
                break;
            default:
                if ($unknownFields == null)
                    $unknownFields = new ArrayList<UnknownField>();
                // Keeps the tag together with the value decoded by RidlAnyValue, so write can send
                // the field back out unchanged after the known fields.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader))); 
                break;
            }
        }
        // Consumes the struct-end marker, leaving the reader on whatever follows this struct.
        reader.consume();

        // Runs only after the whole struct has been consumed.
        validate();
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException {
        // Validation comes before any output, so a failing value writes nothing at all.
        validate();
        writer.writeStructBegin();
        // A field goes out only when it is non-null and flagged. Tags carry names, never ids,
        // which is what ridlFieldIndex(String) maps back on read.
        if ((mThreadId != null) && $fieldIsSet[$INDEX_THREADID]) {
            writer.writeTag($NAME_THREADID);
            writer.writeString(mThreadId);
        }
        if ((mRecipients != null) && $fieldIsSet[$INDEX_RECIPIENTS]) {
            writer.writeTag($NAME_RECIPIENTS);
            // The element count is written first; read later takes it as its capacity hint.
            writer.writeListBegin(mRecipients.size());
            for (Address tmp0 : mRecipients) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        if ((mText != null) && $fieldIsSet[$INDEX_TEXT]) {
            writer.writeTag($NAME_TEXT);
            writer.writeString(mText);
        }
        if ((mData != null) && $fieldIsSet[$INDEX_DATA]) {
            writer.writeTag($NAME_DATA);
            mData.write(writer);
        }
        if ((mShareWith != null) && $fieldIsSet[$INDEX_SHAREWITH]) {
            writer.writeTag($NAME_SHAREWITH);
            writer.writeListBegin(mShareWith.size());
            for (String tmp0 : mShareWith) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        // No null test here, because a flagged primitive always has a value to write.
        if ($fieldIsSet[$INDEX_SAVEUNRESOLVED]) {
            writer.writeTag($NAME_SAVEUNRESOLVED);
            writer.writeBoolean(mSaveUnresolved);
        }
        if ((mRequestId != null) && $fieldIsSet[$INDEX_REQUESTID]) {
            writer.writeTag($NAME_REQUESTID);
            writer.writeString(mRequestId);
        }
        if ((mReferredAddresses != null) && $fieldIsSet[$INDEX_REFERREDADDRESSES]) {
            writer.writeTag($NAME_REFERREDADDRESSES);
            writer.writeListBegin(mReferredAddresses.size());
            for (Address tmp0 : mReferredAddresses) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }
        // Unknown fields are replayed after all known ones, so a value that is read and written
        // again keeps tags this class does not map.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Called at the end of read and at the start of write; the body is empty, so any check added
     * here affects both directions.
     */
    public void validate()
        throws RidlProtocolException {
    }


}
