/*
 * Carries a list of display addresses and moves it between a RIDL protocol stream, an Android
 * Parcel and deep in-memory copies. read matches the single "addresses" tag, reads each list
 * element through DisplayAddress.read and stores the result through setAddresses. Any tag it does
 * not match is kept as an unknown field. write emits the list only when it is both flagged and
 * non-null, then replays the unknown fields. The field is optional, so validate accepts any state,
 * including an empty or absent list.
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

public class AddressesAddedAction extends RidlValueBase implements Parcelable {
    private static final String $NAME_ADDRESSES = "addresses";


    /**
     * The only slot; the flag array has exactly one entry.
     */
    private static final int $INDEX_ADDRESSES = 0;

    private static class $Factory implements RidlValueFactory<AddressesAddedAction> {
        @Override
        public AddressesAddedAction getValue() throws RidlProtocolException {
            return new AddressesAddedAction();
        }
    }

    /**
     * Set through setAddresses to whether the list is non-null; write requires both this flag and
     * a non-null list.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;
    private List<DisplayAddress> mAddresses;


    public AddressesAddedAction() {
        super();
    }

    /**
     * Reads the flag array, then the list, in the same order writeToParcel writes them; unknown
     * fields are not in the parcel.
     */
    private AddressesAddedAction(Parcel in) {
        super();
        ClassLoader loader = AddressesAddedAction.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mAddresses = ((List<DisplayAddress>)in.readValue(loader));
    }

    /**
     * Makes a deep copy: each non-null element is copied through its copy method and null elements
     * are dropped, so a source list of [a, null, b] becomes a two-element list.
     */
    public AddressesAddedAction(AddressesAddedAction that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField u : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(u));
            }
        }
        // A null source list stays null, so the copy's list agrees with the flag copied from the
        // source.
        if (that.mAddresses != null) {
            List<DisplayAddress> mAddresses = new ArrayList<DisplayAddress>();
            for (DisplayAddress e : that.mAddresses) {
                if (e != null) {
                    mAddresses.add(e.copy());
                }
            }
            this.mAddresses = mAddresses;
        }
    }

    public AddressesAddedAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AddressesAddedAction init() {
        return new AddressesAddedAction();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AddressesAddedAction(this);
    }

    public AddressesAddedAction copy() {
        return new AddressesAddedAction(this);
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
        return "AddressesAddedAction";
    }

    @Override
    public String ridlTypeName() {
        return "user.AddressesAddedAction";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(mAddresses);
    }

    /**
     * No field has a numeric id, so id-tagged fields always fall to the unknown-field branch of
     * read.
     */
    private static int ridlFieldIndex(int tagId) {
        int result = -1;
        switch (tagId) {
        }
        return result;
    }

    /**
     * Checks the first character before the full name; only "addresses" gives 0, while null, empty
     * or other names give -1.
     */
    private static int ridlFieldIndex(String tagName) {
        int result = -1;
        if ((tagName != null) && (tagName.length() != 0)) {
        switch (tagName.charAt(0)) {
            case 'a':
                if ($NAME_ADDRESSES.equals(tagName)) {
                    result = $INDEX_ADDRESSES;
                }
                break;
        }
        }
        return result;
    }

    public static RidlValueFactory<AddressesAddedAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in this
     * action; null marks the field unset.
     */
    public AddressesAddedAction setAddresses(List<DisplayAddress> addresses) {
        mAddresses = addresses;
        $fieldIsSet[$INDEX_ADDRESSES] = mAddresses != null;
        return this;
    }

    public List<DisplayAddress> getAddresses() {
        return mAddresses;
    }

    public void fieldUnsetAddresses() {
        $fieldIsSet[$INDEX_ADDRESSES] = false;
        mAddresses = null;
    }

    public boolean fieldIsSetAddresses() {
        return $fieldIsSet[$INDEX_ADDRESSES];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AddressesAddedAction'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            int fieldIndex;
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AddressesAddedAction'");
            } else {
                tag = reader.getTag();
                if (tag.hasId()) {
                    fieldIndex = ridlFieldIndex(tag.getId());
                } else {
                    fieldIndex = ridlFieldIndex(tag.getName());
                }
            }
            switch (fieldIndex) {
                case $INDEX_ADDRESSES: {
                    // The size from the reader serves only as a capacity hint, with zero or
                    // negative sizes giving zero capacity; elements are read until the list end
                    // marker.
                    if (reader.isListBegin()) {
                        reader.consume();
                        int listSize = reader.getListSize();
                        List<DisplayAddress> $list$ = new ArrayList<DisplayAddress>(listSize <= 0 ? 0 : listSize);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                DisplayAddress $value$ = new DisplayAddress();
                                $value$.read(reader);
                                $list$.add($value$);
                            } else if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting DisplayAddress for AddressesAddedAction.addresses");
                            }
                        }
                        // Stored before the list end is consumed; even an empty list marks the
                        // field set, so write will emit an empty list.
                        setAddresses($list$);
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<DisplayAddress> for AddressesAddedAction.addresses");
                    }
                } break;
                // Unmatched tags are kept with their values so write can emit them again.
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                } break;
            }
        }
        // Consumes the struct end; validate has no checks, so a missing list never fails the read.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();
        // Elements are written in list order through their own write method, between a list begin
        // carrying the current size and a list end.
        if ((mAddresses != null) && ($fieldIsSet[$INDEX_ADDRESSES])) {
            writer.writeTag($NAME_ADDRESSES);
            writer.writeListBegin(mAddresses.size());
            for (DisplayAddress $value$ : mAddresses) {
                $value$.write(writer);
            }
            writer.writeListEnd();
        }
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Empty because addresses is optional; read and write still call it.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Lets Android rebuild instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<AddressesAddedAction> CREATOR = new Parcelable.Creator<AddressesAddedAction>() {
        @Override
        public AddressesAddedAction createFromParcel(Parcel source) {
            return new AddressesAddedAction(source);
        }

        @Override
        public AddressesAddedAction[] newArray(int size) {
            return new AddressesAddedAction[size];
        }
    };
}
