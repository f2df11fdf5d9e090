/*
 * Carries a list of addresses and moves it between a RIDL protocol stream, an Android Parcel and
 * deep in-memory copies. read matches the single "addresses" tag and fills each element through
 * Address.read, which validates it. An element missing type or id therefore aborts reading the
 * whole action. write emits the list only when it is both flagged and non-null, and each
 * Address.write validates its element again before writing. Tags that are not matched are kept as
 * unknown fields and replayed after the list.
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

public class AddressesRemovedAction extends RidlValueBase implements Parcelable {
    private static final String $NAME_ADDRESSES = "addresses";


    /**
     * The only slot; the flag array has exactly one entry.
     */
    private static final int $INDEX_ADDRESSES = 0;

    private static class $Factory implements RidlValueFactory<AddressesRemovedAction> {
        @Override
        public AddressesRemovedAction getValue() throws RidlProtocolException {
            return new AddressesRemovedAction();
        }
    }

    /**
     * Set through setAddresses to whether the list is non-null; write needs both this flag and a
     * non-null list to emit it.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;
    private List<Address> mAddresses;


    public AddressesRemovedAction() {
        super();
    }

    /**
     * Reads the flag array, then the list, matching the order in writeToParcel; unknown fields are
     * not in the parcel.
     */
    private AddressesRemovedAction(Parcel in) {
        super();
        ClassLoader loader = AddressesRemovedAction.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(loader);
        mAddresses = ((List<Address>)in.readValue(loader));
    }

    /**
     * Makes a deep copy through Address.copy, so changing an element of the copy leaves the source
     * untouched; null elements are skipped, so [a, null] copies to a one-element list.
     */
    public AddressesRemovedAction(AddressesRemovedAction that) {
        super();
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField u : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(u));
            }
        }
        // A null source list stays null, keeping list and copied flag in agreement.
        if (that.mAddresses != null) {
            List<Address> mAddresses = new ArrayList<Address>();
            for (Address e : that.mAddresses) {
                if (e != null) {
                    mAddresses.add(e.copy());
                }
            }
            this.mAddresses = mAddresses;
        }
    }

    public AddressesRemovedAction(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AddressesRemovedAction init() {
        return new AddressesRemovedAction();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AddressesRemovedAction(this);
    }

    public AddressesRemovedAction copy() {
        return new AddressesRemovedAction(this);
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
        return "AddressesRemovedAction";
    }

    @Override
    public String ridlTypeName() {
        return "user.AddressesRemovedAction";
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
     * No field has a numeric id, so id-tagged fields always become unknown fields in read.
     */
    private static int ridlFieldIndex(int tagId) {
        int result = -1;
        switch (tagId) {
        }
        return result;
    }

    /**
     * The first character narrows the match and a full comparison confirms it; only "addresses"
     * gives 0, and null, empty or other names give -1.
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

    public static RidlValueFactory<AddressesRemovedAction> ridlFactory() {
        return new $Factory();
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes show here; null marks the
     * field unset.
     */
    public AddressesRemovedAction setAddresses(List<Address> addresses) {
        mAddresses = addresses;
        $fieldIsSet[$INDEX_ADDRESSES] = mAddresses != null;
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

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AddressesRemovedAction'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            int fieldIndex;
            RidlTag tag;
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AddressesRemovedAction'");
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
                    // The reader's list size is just a capacity hint, with non-positive sizes
                    // giving zero capacity; reading stops at the list end marker, not at the
                    // hinted count.
                    if (reader.isListBegin()) {
                        reader.consume();
                        int listSize = reader.getListSize();
                        List<Address> $list$ = new ArrayList<Address>(listSize <= 0 ? 0 : listSize);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                Address $value$ = new Address();
                                // Address.read validates the element, so an element without type
                                // or id throws and the partial list is never stored.
                                $value$.read(reader);
                                $list$.add($value$);
                            } else if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting Address for AddressesRemovedAction.addresses");
                            }
                        }
                        // Stored before the list end is consumed; an empty list still marks the
                        // field set.
                        setAddresses($list$);
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<Address> for AddressesRemovedAction.addresses");
                    }
                } break;
                // Unmatched tags are read as arbitrary values and kept with their tags for write
                // to replay; repeated reads append to the same list.
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                } break;
            }
        }
        // Consumes the struct end; validate checks nothing, so a missing list is accepted.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();
        // Absent or unset lists produce no tag; otherwise the list begin carries the current size
        // and each Address.write validates its element before writing it.
        if ((mAddresses != null) && ($fieldIsSet[$INDEX_ADDRESSES])) {
            writer.writeTag($NAME_ADDRESSES);
            writer.writeListBegin(mAddresses.size());
            for (Address $value$ : mAddresses) {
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
    public static final Parcelable.Creator<AddressesRemovedAction> CREATOR = new Parcelable.Creator<AddressesRemovedAction>() {
        @Override
        public AddressesRemovedAction createFromParcel(Parcel source) {
            return new AddressesRemovedAction(source);
        }

        @Override
        public AddressesRemovedAction[] newArray(int size) {
            return new AddressesRemovedAction[size];
        }
    };
}
