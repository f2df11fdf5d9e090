/*
 * Represents a request carrying a required thread id, a required list of Address entries and an
 * optional saveUnresolved flag. The value can be converted to and from the Ridl protocol stream,
 * written to and read from an Android Parcel, and deep-copied. The presence of each field is kept
 * in $fieldIsSet: the setters and fieldUnset methods update it, read fills it as tags arrive, and
 * validate checks it before write emits anything. Tags are resolved by name only, and unrecognised
 * ones become UnknownField entries that write appends after the known fields.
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

@SuppressWarnings ({ "unused", "unsafe", "redundancy", "hiding", "deprecation" })
public class AddToThreadRequest extends RidlValueBase implements Parcelable {
    public static final Parcelable.Creator<AddToThreadRequest> CREATOR = new Parcelable.Creator<AddToThreadRequest>() {
        @Override
        public AddToThreadRequest createFromParcel(Parcel in) {
            return new AddToThreadRequest(in);
        }

        @Override
        public AddToThreadRequest[] newArray(int size) {
            return new AddToThreadRequest[size];
        }
    };
    // The indices follow the alphabetical order of the field names (addresses 0, saveUnresolved 1,
    // threadId 2), not the order in which write emits the fields.
    private static final int $INDEX_ADDRESSES = 0;

    private static final String $NAME_ADDRESSES = "addresses";
    private static final int $INDEX_SAVEUNRESOLVED = 1;

    private static final String $NAME_SAVEUNRESOLVED = "saveUnresolved";
    private static final int $INDEX_THREADID = 2;

    private static final String $NAME_THREADID = "threadId";
    // Has length 3, one slot for each $INDEX_ constant.
    private boolean[] $fieldIsSet = new boolean[3];
    private List<UnknownField> $unknownFields;

    private String mThreadId;
    private List<Address> mAddresses;
    private boolean mSaveUnresolved;

    public AddToThreadRequest() {
        super();
        mSaveUnresolved = false;
    }

    // Must read in the order writeToParcel writes: flags, threadId, addresses, saveUnresolved.
    // Unknown fields are not part of the parcel.
    private AddToThreadRequest(Parcel in) {
        super();
        ClassLoader cl = AddToThreadRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);

        mThreadId = (String) in.readValue(cl);

        mAddresses = (List) in.readValue(cl);

        mSaveUnresolved = (Boolean) in.readValue(cl);

    }

    // Makes a deep copy. The thread id string is shared, and each Address is copied with copy(),
    // with null addresses left out. Each unknown field is rebuilt as a new UnknownField.
    public AddToThreadRequest(AddToThreadRequest that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mThreadId = that.mThreadId;

        if (that.mAddresses != null) {
            List<Address> tmpList0 = new ArrayList<Address>();
            for (final Address tmpValue0 : that.mAddresses) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mAddresses = tmpList0;
        }

        mSaveUnresolved = that.mSaveUnresolved;

    }

    // Fills a fresh default value from the stream; throws RidlProtocolException if the struct is
    // malformed or a required field is missing.
    public AddToThreadRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AddToThreadRequest init() {
        AddToThreadRequest newValue = new AddToThreadRequest();
        return newValue;
    }

    @Override
    public RidlValue ridlCopy() {
        return new AddToThreadRequest(this);
    }

    public AddToThreadRequest copy() {
        return new AddToThreadRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "AddToThreadRequest";
    }

    public String ridlTypeName() {
        return "user.AddToThreadRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mThreadId);
        out.writeValue(mAddresses);
        out.writeValue(mSaveUnresolved);
    }

    // Always returns -1, so a tag carrying an id never maps to a known field and read stores it as
    // unknown.
    private static int ridlFieldIndex(int id) {
        switch (id) {
        default:
            return -1;
        }
    }

    // Switches on the first character, and a mismatch falls through to the later cases. For
    // example, "apple" enters case 'a', fails, then fails the 's' and 't' checks and returns -1.
    // Null or empty names return -1 at once.
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 'a':
            if (name.equals("addresses")) {
                return $INDEX_ADDRESSES;
            }
        case 's':
            if (name.equals("saveUnresolved")) {
                return $INDEX_SAVEUNRESOLVED;
            }
        case 't':
            if (name.equals("threadId")) {
                return $INDEX_THREADID;
            }
        default:
            return -1;
        }
    }

    public static RidlValueFactory<AddToThreadRequest> ridlFactory() {
        return new $Factory();
    }

    // Assigns without any constraint check; a null id clears the presence flag, so validate fails
    // afterwards.
    public AddToThreadRequest setThreadId(String threadId) 
    {
        mThreadId = (String) threadId;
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

    // Keeps a reference to the caller's list, so later changes to that list show up here. Any
    // non-null list, even an empty one, counts as set.
    public AddToThreadRequest setAddresses(List<Address> addresses) 
    {
        mAddresses = (List<Address>) addresses;
        $fieldIsSet[$INDEX_ADDRESSES] = (mAddresses != null);
        return this;
    }

    public List<Address> getAddresses() {
        return mAddresses;
    }

    public void fieldUnsetAddresses() {
        $fieldIsSet[$INDEX_ADDRESSES] = false;
        mAddresses = null;
    }

    public boolean fieldIsSetAddresses() {
        return $fieldIsSet[$INDEX_ADDRESSES];
    }

    // Sets the flag whatever the value, so once this has been called, write sends saveUnresolved,
    // including when it is false.
    public AddToThreadRequest setSaveUnresolved(boolean saveUnresolved) 
    {
        mSaveUnresolved = (boolean) saveUnresolved;
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = true;
        return this;
    }

    public boolean isSaveUnresolved() {
        return mSaveUnresolved;
    }

    // Puts the field back to its default: false and unset.
    public void fieldUnsetSaveUnresolved() {
        $fieldIsSet[$INDEX_SAVEUNRESOLVED] = false;
        mSaveUnresolved = false;
    }

    public boolean fieldIsSetSaveUnresolved() {
        return $fieldIsSet[$INDEX_SAVEUNRESOLVED];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        RidlTag tag;
        int index;

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AddToThreadRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AddToThreadRequest'");
            }
            tag = reader.getTag();
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_ADDRESSES:
                // Elements must be structs or nulls, and nulls are consumed and dropped. A size
                // hint of zero or less gives an initial capacity of 0.
                if (reader.isListBegin()) {
                    reader.consume();
                    int tmpSize0 = reader.getListSize();
                    List<Address> tmp0 = new ArrayList<Address>(tmpSize0 > 0 ? tmpSize0 : 0);
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            Address tmp1 = new Address();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting Address for AddToThreadRequest.addresses");
                        } else {
                            reader.consume();
                        }
                    }
                    // Reached only once the list end marker has been seen; the next consume steps
                    // past it.
                    setAddresses(tmp0);
                    reader.consume();
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting list<Address> for AddToThreadRequest.addresses");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_SAVEUNRESOLVED:
                if (reader.isBoolean()) {
                    setSaveUnresolved(reader.getBooleanValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting boolean for AddToThreadRequest.saveUnresolved");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_THREADID:
                if (reader.isString()) {
                    setThreadId(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for AddToThreadRequest.threadId");
                } else {
                    reader.consume();
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Reading the value through RidlAnyValue leaves the stream at the next tag or at
                // the struct end.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first ensures the threadId and addresses flags are set before both fields are
        // written without checks.
        validate();
        writer.writeStructBegin();
        writer.writeTag("threadId");
        writer.writeString(mThreadId);

        writer.writeTag("addresses");
        writer.writeListBegin(mAddresses.size());
        for (final Address tmp0 : mAddresses) {
            tmp0.write(writer);
        }
        writer.writeListEnd();

        // Written only when its flag is set, so a saveUnresolved that was never set is left out of
        // the output rather than written as false.
        if ($fieldIsSet[$INDEX_SAVEUNRESOLVED]) {
            writer.writeTag("saveUnresolved");
            writer.writeBoolean(mSaveUnresolved);
        }
        // Unknown fields follow the known ones, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // Only threadId and addresses are required; both read and write call this.
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_THREADID]) {
            throw new RidlProtocolException("Required field 'threadId' for struct 'AddToThreadRequest' is unset");
        }
        if (!$fieldIsSet[$INDEX_ADDRESSES]) {
            throw new RidlProtocolException("Required field 'addresses' for struct 'AddToThreadRequest' is unset");
        }
    }

    // Produces default instances and is obtained through ridlFactory.
    private static class $Factory implements RidlValueFactory<AddToThreadRequest> {
        public AddToThreadRequest getValue() throws RidlProtocolException {
            return new AddToThreadRequest();
        }
    }
}
