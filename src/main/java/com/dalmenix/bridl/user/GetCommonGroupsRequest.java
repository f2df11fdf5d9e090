/*
 * Holds a single required Address under the name "user" as a ridl struct value for the ridl
 * protocol and an Android Parcel. read matches each tag through ridlFieldIndex, reads an Address
 * when it meets a struct, and keeps other tags as UnknownField entries. write emits the user, then
 * those entries. validate runs at the end of read and at the start of write and demands the user
 * flag, so a value without a user can be neither read nor written.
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

public class GetCommonGroupsRequest extends RidlValueBase implements RidlValue, Parcelable {

    /**
     * Holds the user flag at $INDEX_USER; validate reads it to decide whether the required field
     * is present.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

    /*
     * Parcelable methods
     */

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetCommonGroupsRequest> CREATOR
            = new Parcelable.Creator<GetCommonGroupsRequest>() {
        @Override
        public GetCommonGroupsRequest createFromParcel(Parcel p) {
            return new GetCommonGroupsRequest(p);
        }

        @Override
        public GetCommonGroupsRequest[] newArray(int size) {
            return new GetCommonGroupsRequest[size];
        }
    };

    private GetCommonGroupsRequest(Parcel in) {
        ClassLoader loader = GetCommonGroupsRequest.class.getClassLoader();
        // Must read in writeToParcel's order: the flags, then the Address.
        $fieldIsSet = (boolean[]) in.readValue(loader);

        mUser = (Address) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The unknown fields are left out of the parcel, so an instance rebuilt from it has none.
        out.writeValue($fieldIsSet);

        out.writeValue(mUser);
    }

    /*
     * Constructors
     */

    public GetCommonGroupsRequest() {
    }

    public GetCommonGroupsRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetCommonGroupsRequest init() {
        return new GetCommonGroupsRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GetCommonGroupsRequest(this);
    }

    public GetCommonGroupsRequest copy() {
        return new GetCommonGroupsRequest(this);
    }

    /**
     * The Address is duplicated through its copy method and each unknown field through the
     * UnknownField copy constructor. The flag array is copied element by element rather than
     * shared.
     */
    public GetCommonGroupsRequest(GetCommonGroupsRequest from) {
        System.arraycopy(from.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (from.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField v: from.$unknownFields) {
                $unknownFields.add(new UnknownField(v));
            }
        }
        if (from.mUser != null) {
            mUser = from.mUser.copy();
        }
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
        return "GetCommonGroupsRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetCommonGroupsRequest";
    }

    /*
     * Field user
     */

    private static final int $INDEX_USER = 0;
    private static final String $NAME_USER = "user";

    private Address mUser;

    /**
     * Passing null clears the flag, which makes a later validate, and therefore write, throw.
     */
    public GetCommonGroupsRequest setUser(Address val) {
        mUser = val;
        $fieldIsSet[$INDEX_USER] = mUser != null;
        return this;
    }

    public Address getUser() {
        return mUser;
    }

    public void fieldUnsetUser() {
        $fieldIsSet[$INDEX_USER] = false;
        mUser = null;
    }

    public boolean fieldIsSetUser() {
        return $fieldIsSet[$INDEX_USER];
    }

    /*
     * Field introspection
     */

    private static int ridlFieldIndex(int id) {
        // Always -1, so a tag carrying an id is never matched. Even the user field sent by id
        // lands among the unknown fields, and the required check then fails.
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Only names starting with 'u' reach the equals check: "user" gives index 0, and anything
        // else gives -1.
        switch (name.charAt(0)) {
            case 'u':
                if (name.equals($NAME_USER)) {
                    return $INDEX_USER;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /*
     * Factory
     */

    private static class $Factory implements RidlValueFactory<GetCommonGroupsRequest> {
        @Override
        public GetCommonGroupsRequest getValue() throws RidlProtocolException {
            return new GetCommonGroupsRequest();
        }
    }

    public static RidlValueFactory<GetCommonGroupsRequest> ridlFactory() {
        return new $Factory();
    }

    /*
     * Protocol implementation
     */

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Runs first, so a missing user throws before anything is written.
        validate();

        writer.writeStructBegin();
        // The user tag is written without a check because validate has already required the field.
        writer.writeTag($NAME_USER);
        mUser.write(writer);
        if ($unknownFields != null) {
            for (UnknownField uf: $unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetCommonGroupsRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetCommonGroupsRequest'");
            }

            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_USER:
                    // Address.read is handed the reader at the struct begin. A null value is
                    // consumed and leaves the flag false, so the validate at the end of read
                    // throws.
                    if (reader.isStructBegin()) {
                        Address user = new Address();
                        user.read(reader);
                        setUser(user);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting Address for GetCommonGroupsRequest.user");
                    } else {
                        reader.consume();
                    }
                    break;
                // Unmatched tags keep their value as read by RidlAnyValue.readValue, so write can
                // emit them again.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct end; validate then rejects input that lacked a usable user.
        reader.consume();

        validate();
    }

    /**
     * Passes only when the user flag is set, which setUser does for a non-null Address.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_USER]) {
            throw new RidlProtocolException("Required field 'user' for struct 'GetCommonGroupsRequest' is unset");
        }
    }
}
