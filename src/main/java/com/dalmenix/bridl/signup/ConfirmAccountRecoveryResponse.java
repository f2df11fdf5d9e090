/*
 * Holds a signup account-recovery confirmation response: a required AccountRecoveryFlag plus an
 * optional display name, profile URL and primary Address. It converts this value to and from the
 * ridl wire protocol and Android parcels. read dispatches each tag through ridlFieldIndex to a
 * typed setter, decodes the flag from a long, reads the address through Address.read, stores
 * unmatched tags as UnknownField entries and then calls validate. write validates, always emits
 * the flag, emits each optional field only when it is set, and appends the unknown fields.
 * $fieldIsSet tracks which fields hold values, and the Parcel write and read orders must match.
 */
package com.dalmenix.bridl.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.Address;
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

public class ConfirmAccountRecoveryResponse extends RidlValueBase implements Parcelable
{

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ConfirmAccountRecoveryResponse> CREATOR =
        new Parcelable.Creator<ConfirmAccountRecoveryResponse>() {
            public ConfirmAccountRecoveryResponse createFromParcel(Parcel in) {
                return new ConfirmAccountRecoveryResponse(in);
            }
            public ConfirmAccountRecoveryResponse[] newArray(int size) {
                return new ConfirmAccountRecoveryResponse[size];
            }
        };


    /**
     * These are indices into $fieldIsSet and the results of ridlFieldIndex, in alphabetical field
     * order, which differs from the order write emits.
     */
    private static final int $INDEX_DISPLAYNAME = 0;
    private static final int $INDEX_FLAG = 1;
    private static final int $INDEX_PRIMARYADDRESS = 2;
    private static final int $INDEX_PROFILEURL = 3;

    /**
     * Always returns -1, so a tag carrying a numeric id is never matched and read stores it as an
     * unknown field.
     */
    private static final int ridlFieldIndex(int id) {
        return -1;
    }

    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final String $NAME_FLAG = "flag";
    private static final String $NAME_PRIMARYADDRESS = "primaryAddress";
    private static final String $NAME_PROFILEURL = "profileUrl";

    /**
     * Branches on the first character, then compares full names; the 'p' case covers two fields.
     * For "profileUrl" the 'p' case fails the primaryAddress comparison, matches $NAME_PROFILEURL
     * and returns 3. Null, empty or unmatched names return -1.
     */
    private static final int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        switch (name.charAt(0)) {
        case 'd':
            if (name.equals($NAME_DISPLAYNAME)) {
                return $INDEX_DISPLAYNAME;
            }
            return -1;
        case 'f':
            if (name.equals($NAME_FLAG)) {
                return $INDEX_FLAG;
            }
            return -1;
        case 'p':
            if (name.equals($NAME_PRIMARYADDRESS)) {
                return $INDEX_PRIMARYADDRESS;
            } else if (name.equals($NAME_PROFILEURL)) {
                return $INDEX_PROFILEURL;
            }
            return -1;
        }

        return -1;
    }

    public static RidlValueFactory<ConfirmAccountRecoveryResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Flags are indexed 0 displayName, 1 flag, 2 primaryAddress, 3 profileUrl; validate requires
     * only index 1.
     */
    private boolean[] $fieldIsSet;
    private String mDisplayName;
    private AccountRecoveryFlag mFlag;
    private Address mPrimaryAddress;
    private String mProfileUrl;
    /**
     * Null until read meets an unmatched tag; null means there are no unknown fields to copy or
     * write.
     */
    private List<UnknownField> $unknownFields;


    public ConfirmAccountRecoveryResponse() {
        $fieldIsSet = new boolean[4];
    }

    /**
     * Must read in exactly the order writeToParcel writes: flags, flag, profileUrl, displayName,
     * primaryAddress. The flags array read here replaces the freshly allocated one.
     */
    @SuppressWarnings("unchecked")
    private ConfirmAccountRecoveryResponse(Parcel in) {
        $fieldIsSet = new boolean[4];
        ClassLoader classLoader = ConfirmAccountRecoveryResponse.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(classLoader);
        mFlag = (AccountRecoveryFlag) in.readValue(classLoader);
        mProfileUrl = (String) in.readValue(classLoader);
        mDisplayName = (String) in.readValue(classLoader);
        mPrimaryAddress = (Address) in.readValue(classLoader);
    }

    /**
     * Copies the flags array and each UnknownField, and duplicates the Address through its copy
     * method, so changing the copy's address does not alter the original. The enum and strings are
     * shared by reference, and a null address stays null.
     */
    public ConfirmAccountRecoveryResponse(ConfirmAccountRecoveryResponse that) {
        $fieldIsSet = new boolean[4];
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mFlag = that.mFlag;
        mProfileUrl = that.mProfileUrl;
        mDisplayName = that.mDisplayName;
        if (that.mPrimaryAddress != null) {
            mPrimaryAddress = that.mPrimaryAddress.copy();
        }
    }

    /**
     * Builds the object from the reader; throws if the struct is malformed or the flag is unset
     * after reading.
     */
    public ConfirmAccountRecoveryResponse(RidlProtocolReader reader) throws RidlProtocolException {
        $fieldIsSet = new boolean[4];
        read(reader);
    }

    public static ConfirmAccountRecoveryResponse init() {
        return new ConfirmAccountRecoveryResponse();
    }

    public RidlValue ridlCopy() {
        return new ConfirmAccountRecoveryResponse(this);
    }

    public ConfirmAccountRecoveryResponse copy() {
        return new ConfirmAccountRecoveryResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "signup";
    }

    public String ridlShortTypeName() {
        return "ConfirmAccountRecoveryResponse";
    }

    public String ridlTypeName() {
        return "signup.ConfirmAccountRecoveryResponse";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mFlag);
        out.writeValue(mProfileUrl);
        out.writeValue(mDisplayName);
        out.writeValue(mPrimaryAddress);
    }

    private static class $Factory implements RidlValueFactory<ConfirmAccountRecoveryResponse> {
        public ConfirmAccountRecoveryResponse getValue() throws RidlProtocolException {
            return new ConfirmAccountRecoveryResponse();
        }
    }

    /**
     * A null flag clears index 1, which makes validate, and therefore write, fail.
     */
    public ConfirmAccountRecoveryResponse setFlag(AccountRecoveryFlag flag) {
        this.mFlag = flag;
        $fieldIsSet[1] = (this.mFlag != null);
        return this;
    }

    public AccountRecoveryFlag getFlag() {
        return mFlag;
    }

    public void fieldUnsetFlag() {
        $fieldIsSet[1] = false;
        this.mFlag = null;
    }

    public boolean fieldIsSetFlag() {
        return $fieldIsSet[1];
    }
    public ConfirmAccountRecoveryResponse setProfileUrl(String profileUrl) {
        this.mProfileUrl = profileUrl;
        $fieldIsSet[3] = (this.mProfileUrl != null);
        return this;
    }

    public String getProfileUrl() {
        return mProfileUrl;
    }

    public void fieldUnsetProfileUrl() {
        $fieldIsSet[3] = false;
        this.mProfileUrl = null;
    }

    public boolean fieldIsSetProfileUrl() {
        return $fieldIsSet[3];
    }
    public ConfirmAccountRecoveryResponse setDisplayName(String displayName) {
        this.mDisplayName = displayName;
        $fieldIsSet[0] = (this.mDisplayName != null);
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName() {
        $fieldIsSet[0] = false;
        this.mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[0];
    }
    /**
     * Stores the given Address itself rather than a copy, and marks index 2 set only when it is
     * non-null.
     */
    public ConfirmAccountRecoveryResponse setPrimaryAddress(Address primaryAddress) {
        this.mPrimaryAddress = primaryAddress;
        $fieldIsSet[2] = (this.mPrimaryAddress != null);
        return this;
    }

    public Address getPrimaryAddress() {
        return mPrimaryAddress;
    }

    public void fieldUnsetPrimaryAddress() {
        $fieldIsSet[2] = false;
        this.mPrimaryAddress = null;
    }

    public boolean fieldIsSetPrimaryAddress() {
        return $fieldIsSet[2];
    }

    
    /**
     * Expects struct-begin, reads tag/value pairs until struct-end, then consumes the end marker
     * and validates. A null value is consumed and leaves that field unchanged; any other wrong
     * type for a known field throws.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ConfirmAccountRecoveryResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ConfirmAccountRecoveryResponse'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case $INDEX_DISPLAYNAME:
                if (reader.isString()) {
                    setDisplayName(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ConfirmAccountRecoveryResponse.displayName");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_FLAG:
                // The wire carries the flag as a long, which is narrowed to int before lookup. If
                // findByValue yields null for an unrecognised number, setFlag records the field as
                // unset and validate at the end of read throws.
                if (reader.isLong()) {
                    AccountRecoveryFlag flag = AccountRecoveryFlag.findByValue((int) reader.getLongValue());
                    setFlag(flag);
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting AccountRecoveryFlag for ConfirmAccountRecoveryResponse.flag");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_PRIMARYADDRESS:
                // The nested Address reads its struct from the current reader position. It is
                // passed to setPrimaryAddress only after that read returns, so a throwing read
                // leaves this field untouched.
                if (reader.isStructBegin()) {
                    Address primaryAddress = new Address();
                    primaryAddress.read(reader);
                    setPrimaryAddress(primaryAddress);
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting Address for ConfirmAccountRecoveryResponse.primaryAddress");
                } else {
                    reader.consume();
                }
                break;
            case $INDEX_PROFILEURL:
                if (reader.isString()) {
                    setProfileUrl(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for ConfirmAccountRecoveryResponse.profileUrl");
                } else {
                    reader.consume();
                }
                break;
            default:
                // keep unrecognized fields so they are written back out
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // RidlAnyValue.readValue consumes a value of any type, so reading can go on at the
                // next tag.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }

    /**
     * validate guarantees the flag is set, and setFlag sets it only for a non-null value, so
     * getValue is called on a real enum when the flag came from setFlag. Each optional field must
     * be non-null and have its set flag to be written, so an unset field is left out entirely
     * rather than written as null. Unknown fields are appended last, so a read/write round trip
     * keeps them.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        writer.writeTag("flag");
        writer.writeLong(this.mFlag.getValue());
        if (this.mProfileUrl != null && $fieldIsSet[3]) {
            writer.writeTag("profileUrl");
            writer.writeString(this.mProfileUrl);
        }
        if (this.mDisplayName != null && $fieldIsSet[0]) {
            writer.writeTag("displayName");
            writer.writeString(this.mDisplayName);
        }
        if (this.mPrimaryAddress != null && $fieldIsSet[2]) {
            writer.writeTag("primaryAddress");
            this.mPrimaryAddress.write(writer);
        }
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Only the flag is required; displayName, primaryAddress and profileUrl may all be absent.
     */
    public void validate() throws RidlProtocolException {

        if(!$fieldIsSet[1]) {
            throw new RidlProtocolException("Required field 'flag' for struct 'ConfirmAccountRecoveryResponse' is unset");
        }
    }
}
