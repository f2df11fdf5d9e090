/*
 * Carries one required Address value in a user-namespace request and converts it between a RIDL
 * protocol stream, an Android Parcel and deep copies. A one-slot set-flag array tracks whether an
 * Address is held; setAddress raises it only for a non-null value, and fieldUnsetAddress clears
 * both the flag and the reference. read fills the field by handing a nested struct to Address.read
 * and then calls validate, which write also calls first, so a missing address fails in both
 * directions. Unrecognised tags are kept as UnknownField entries and written back after the
 * address.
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

public class InitiateConfirmExternalAddressRequest extends RidlValueBase implements Parcelable {



    /**
     * Slot for the address in $fieldIsSet and the value read switches on; it must stay distinct
     * from the -1 returned for unknown tags.
     */
    private static final int  $INDEX_ADDRESS                                        = 0;

    private static final String  $NAME_ADDRESS                                        = "address";

    public static final Parcelable.Creator<InitiateConfirmExternalAddressRequest> CREATOR = new Parcelable.Creator<InitiateConfirmExternalAddressRequest>() {
        @Override
        public InitiateConfirmExternalAddressRequest createFromParcel(Parcel in) {
            return new InitiateConfirmExternalAddressRequest(in);
        }

        @Override
        public InitiateConfirmExternalAddressRequest[] newArray(int size) {
            return new InitiateConfirmExternalAddressRequest[size];
        }
    };

    /**
     * Through setAddress and fieldUnsetAddress this entry tracks whether mAddress is non-null, and
     * validate checks only this entry.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private Address mAddress;

    /**
     * Null until read stores an unrecognised tag, so unknownFields can return null.
     */
    private List<UnknownField> $unknownFields;

    //
    // Constructors
    //
    public InitiateConfirmExternalAddressRequest() {
    }

    /**
     * The read order must match writeToParcel, flags first and then the address; the class loader
     * lets readValue rebuild the Address object before the cast.
     */
    private InitiateConfirmExternalAddressRequest(Parcel in) {
        ClassLoader cl = InitiateConfirmExternalAddressRequest.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mAddress = (Address) in.readValue(cl);

    }

    /**
     * The flags go into this instance's own array. The Address is deep-copied through its copy
     * method and left null when the source has none, so changes to the copy's address don't reach
     * the original.
     */
    public InitiateConfirmExternalAddressRequest(InitiateConfirmExternalAddressRequest that) {
        // fields
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // unknown fields
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mAddress != null) {
            mAddress = that.mAddress.copy();
        }
    }

    /**
     * Starts from an empty instance, so any field the stream omits stays unset and validate inside
     * read throws.
     */
    public InitiateConfirmExternalAddressRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static InitiateConfirmExternalAddressRequest init() {
        return new InitiateConfirmExternalAddressRequest();
    }
    public RidlValue ridlCopy() {
        return new InitiateConfirmExternalAddressRequest(this);
    }

    public InitiateConfirmExternalAddressRequest copy() {
        return new InitiateConfirmExternalAddressRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    //
    // RidlValue properties
    //
    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "InitiateConfirmExternalAddressRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.InitiateConfirmExternalAddressRequest";
    }


    //
    // Parcelable implementation
    //
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeValue($fieldIsSet);
        out.writeValue(mAddress);
    }


    // No fields have numeric ids
    private static int ridlFieldIndex(int id) {

        // All numeric tag ids yield -1, which sends id-tagged values to the unknown-field list.
        return -1;
    }

    private static int ridlFieldIndex(String name) {

        // Null or empty names turn into char 0 and fall through to -1. For example, "address"
        // passes the 'a' case and equals and gives 0, while "amount" reaches the 'a' case, fails
        // equals and returns -1.
        switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {

            case 'a':
            {
                if (name.equals($NAME_ADDRESS)) {
                    return $INDEX_ADDRESS;
                }
                break;
            }
        }

        return -1;

    }








    public static RidlValueFactory<InitiateConfirmExternalAddressRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InitiateConfirmExternalAddressRequest> {

        @Override
        public InitiateConfirmExternalAddressRequest getValue() throws RidlProtocolException {
            return InitiateConfirmExternalAddressRequest.init();
        }
    }



    /**
     * Passing null lowers the flag, so setAddress(null) acts like fieldUnsetAddress and validate
     * then throws.
     */
    public InitiateConfirmExternalAddressRequest setAddress(Address address) {

        mAddress = address;

        $fieldIsSet[$INDEX_ADDRESS] = (mAddress != null);


        return this;
    }

    public Address getAddress() {
        return mAddress;
    }

    /**
     * Clears the reference together with the flag, so a later write throws from validate instead
     * of writing the address.
     */
    public void fieldUnsetAddress() {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        mAddress = null;


    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }






    //
    // Serialization
    //
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InitiateConfirmExternalAddressRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InitiateConfirmExternalAddressRequest'");
            }

            RidlTag tag = reader.getTag();

            // A numeric id or a name is mapped to the field slot, or to -1 when nothing matches.
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
                case $INDEX_ADDRESS: {
                    // A struct begin means an Address is present; a fresh Address reads the whole
                    // nested struct, including its own end token, before it is stored through the
                    // setter so the flag is raised.
                    if (reader.isStructBegin()) {
                        Address tmp = new Address();
                        tmp.read(reader);
                        this.setAddress(tmp);
                    }
                    else if(!reader.isNull()){
                        throw new RidlProtocolException("expecting Address for InitiateConfirmExternalAddressRequest.address");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                default:
                {
                    // An unmatched tag's value is read whole by RidlAnyValue and kept with its
                    // tag, so write can emit it again unchanged.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // Consumes the end token of this struct that stopped the loop.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Throws before any output when the flag is down; when the flag was raised through
        // setAddress or read, mAddress is non-null by the time write calls into it below.
        validate();

        writer.writeStructBegin();
         writer.writeTag($NAME_ADDRESS);
         // The Address writes its own struct begin and end tokens, nested under the tag just
         // written.
         mAddress.write(writer);
        // Unknown fields come after the address, so values this class does not model survive a
        // read followed by a write.
        if( $unknownFields != null) {
            for (UnknownField field: $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {


        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct 'InitiateConfirmExternalAddressRequest' is unset");
        }

    }

}
