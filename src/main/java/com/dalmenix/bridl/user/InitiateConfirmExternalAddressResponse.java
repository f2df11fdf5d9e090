/*
 * Wraps one required boolean, "initiated", for a user-namespace response to a confirm-address
 * request, and converts it to and from a RIDL protocol stream, an Android Parcel and copies.
 * Alongside the boolean, a single-entry flag array tells whether the value was assigned;
 * setInitiated sets it, fieldUnsetInitiated clears it, and validate rejects the object while it is
 * clear. read ends by calling validate and write starts with it, so an unassigned value can
 * neither be read in nor written out. Tags with no matching field are stored as UnknownField
 * entries and written back after initiated.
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

public class InitiateConfirmExternalAddressResponse extends RidlValueBase implements Parcelable {



    /**
     * Index of initiated in $fieldIsSet, also used as the case label in read; -1 stays reserved
     * for tags that match nothing.
     */
    private static final int  $INDEX_INITIATED                                      = 0;

    private static final String  $NAME_INITIATED                                      = "initiated";

    public static final Parcelable.Creator<InitiateConfirmExternalAddressResponse> CREATOR = new Parcelable.Creator<InitiateConfirmExternalAddressResponse>() {
        @Override
        public InitiateConfirmExternalAddressResponse createFromParcel(Parcel in) {
            return new InitiateConfirmExternalAddressResponse(in);
        }

        @Override
        public InitiateConfirmExternalAddressResponse[] newArray(int size) {
            return new InitiateConfirmExternalAddressResponse[size];
        }
    };

    /**
     * Needed because a primitive boolean cannot show whether it was assigned: false here means
     * never set, not the value false.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    private boolean mInitiated;

    /**
     * Created lazily by read when the first unknown tag appears; until then it is null.
     */
    private List<UnknownField> $unknownFields;

    //
    // Constructors
    //
    public InitiateConfirmExternalAddressResponse() {
    }

    /**
     * Must read in the same order writeToParcel writes, the flag array then the boxed boolean,
     * which the cast unboxes; the array from the parcel takes the place of the initialiser's
     * array.
     */
    private InitiateConfirmExternalAddressResponse(Parcel in) {
        ClassLoader cl = InitiateConfirmExternalAddressResponse.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mInitiated = (boolean) in.readValue(cl);

    }

    /**
     * Copying the flags into this object's own array keeps the two instances independent; unknown
     * fields are duplicated one by one, and the boolean is copied by value.
     */
    public InitiateConfirmExternalAddressResponse(InitiateConfirmExternalAddressResponse that) {
        // fields
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // unknown fields
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInitiated = that.mInitiated;
    }

    /**
     * If the stream lacks initiated or gives it as null, validate at the end of read makes this
     * constructor throw.
     */
    public InitiateConfirmExternalAddressResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static InitiateConfirmExternalAddressResponse init() {
        return new InitiateConfirmExternalAddressResponse();
    }
    public RidlValue ridlCopy() {
        return new InitiateConfirmExternalAddressResponse(this);
    }

    public InitiateConfirmExternalAddressResponse copy() {
        return new InitiateConfirmExternalAddressResponse(this);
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
        return "InitiateConfirmExternalAddressResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.InitiateConfirmExternalAddressResponse";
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
        out.writeValue(mInitiated);
    }


    // No fields have numeric ids
    private static int ridlFieldIndex(int id) {

        // Numeric ids never match a field here, so any id-tagged value is kept as an unknown
        // field.
        return -1;
    }

    private static int ridlFieldIndex(String name) {

        // The first character picks a case before the full comparison; null or empty names map to
        // char 0, which matches no case, giving -1. For example, "initiated" gives 0, while
        // "inbox" reaches the 'i' case but fails equals and gives -1.
        switch (name != null && name.length() != 0 ? name.charAt(0) : 0) {

            case 'i':
            {
                if (name.equals($NAME_INITIATED)) {
                    return $INDEX_INITIATED;
                }
                break;
            }
        }

        return -1;

    }








    public static RidlValueFactory<InitiateConfirmExternalAddressResponse> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InitiateConfirmExternalAddressResponse> {

        @Override
        public InitiateConfirmExternalAddressResponse getValue() throws RidlProtocolException {
            return InitiateConfirmExternalAddressResponse.init();
        }
    }



    /**
     * Setting false still raises the flag, so an explicit false passes validate.
     */
    public InitiateConfirmExternalAddressResponse setInitiated(boolean initiated) {

        mInitiated = initiated;

        $fieldIsSet[$INDEX_INITIATED] = true;


        return this;
    }

    public boolean isInitiated() {
        return mInitiated;
    }

    /**
     * Resets the value to false and lowers the flag, so validate fails until setInitiated is
     * called again.
     */
    public void fieldUnsetInitiated() {
        $fieldIsSet[$INDEX_INITIATED] = false;
        mInitiated = false;


    }

    public boolean fieldIsSetInitiated() {
        return $fieldIsSet[$INDEX_INITIATED];
    }






    //
    // Serialization
    //
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InitiateConfirmExternalAddressResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InitiateConfirmExternalAddressResponse'");
            }

            RidlTag tag = reader.getTag();

            // The tag is resolved by id when it carries one, and by name otherwise.
            int fieldIndex = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

            switch (fieldIndex) {
                case $INDEX_INITIATED: {
                    // A null value is consumed and leaves the flag down, so the failure comes from
                    // validate after the loop, not from this branch.
                    if (reader.isBoolean()) {
                        this.setInitiated(reader.getBooleanValue());
                    }
                    else if(!reader.isNull()){
                        throw new RidlProtocolException("expecting boolean for InitiateConfirmExternalAddressResponse.initiated");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                default:
                {
                    // Any unmatched value is read in full by RidlAnyValue, which moves the reader
                    // past it, and is stored with its tag for write to emit again.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // Consumes the struct end that stopped the loop.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Checked first, so an unset value throws before writeStructBegin and nothing partial
        // reaches the writer.
        validate();

        writer.writeStructBegin();
        writer.writeTag($NAME_INITIATED);
        writer.writeBoolean(mInitiated);
        // Unknown fields are written after initiated, so a read followed by a write keeps tags
        // this class does not model.
        if( $unknownFields != null) {
            for (UnknownField field: $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {


        if (!$fieldIsSet[$INDEX_INITIATED]) {
            throw new RidlProtocolException("Required field 'initiated' for struct 'InitiateConfirmExternalAddressResponse' is unset");
        }

    }

}
