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
 * Represents all information needed to create a new contact
 */

@SuppressWarnings("all")
public class NewContact extends RidlValueBase implements Parcelable {

    private static final String $NAME_COUNTRYCODE = "countryCode";

    // field names
    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final String $NAME_FAVORITE = "favorite";
    private static final String $NAME_HIDDEN = "hidden";
    private static final String $NAME_MUTED = "muted";
    private static final String $NAME_OTHERADDRESSES = "otherAddresses";
    private static final String $NAME_USER = "user";

    /**
     * Must equal the number of field indices below; indices 0 to 6 address the flag array sized by
     * this value.
     */
    private static final int $NUM_FIELDS = 7;
    private static final int $INDEX_COUNTRYCODE = 0;
    private static final int $INDEX_DISPLAYNAME = 1;
    private static final int $INDEX_FAVORITE = 2;
    private static final int $INDEX_HIDDEN = 3;
    private static final int $INDEX_MUTED = 4;
    private static final int $INDEX_OTHERADDRESSES = 5;
    private static final int $INDEX_USER = 6;

    public static final Creator<NewContact> CREATOR = new Creator<NewContact>() {
        public NewContact createFromParcel(Parcel in) {
            return new NewContact(in);
        }

        public NewContact[] newArray(int size) {
            return new NewContact[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other misassigns fields or breaks the casts. Unknown fields are not part of the parcel, so
     * an instance rebuilt here has none.
     */
    private NewContact(Parcel in) {
        ClassLoader cl = NewContact.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mUser = (Address) in.readValue(cl);
        mDisplayName = (String) in.readValue(cl);
        mOtherAddresses = (List<ContactLabeledAddress>) in.readValue(cl);
        mCountryCode = (String) in.readValue(cl);
        // Boolean values are unboxed into primitive fields; writeToParcel boxes the same
        // primitives, so parcels written by this class never hold null here.
        mFavorite = (Boolean) in.readValue(cl);
        mMuted = (Boolean) in.readValue(cl);
        mHidden = (Boolean) in.readValue(cl);
    }

    /**
     * Returns -1 for null or any name not listed; read treats -1 as an unknown field and keeps it.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null) {
            return -1;
        }
        switch (name) {
            case $NAME_USER:
                return $INDEX_USER;
            case $NAME_DISPLAYNAME:
                return $INDEX_DISPLAYNAME;
            case $NAME_OTHERADDRESSES:
                return $INDEX_OTHERADDRESSES;
            case $NAME_COUNTRYCODE:
                return $INDEX_COUNTRYCODE;
            case $NAME_FAVORITE:
                return $INDEX_FAVORITE;
            case $NAME_MUTED:
                return $INDEX_MUTED;
            case $NAME_HIDDEN:
                return $INDEX_HIDDEN;
            default:
                return -1;
        }
    }

    /**
     * No field of this struct has a numeric id, so every id-tagged field maps to -1 and read keeps
     * it as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Creates a new empty instance.
     */
    public static NewContact init() {
        return new NewContact();
    }

    /**
     * Returns a factory that creates empty instances.
     */
    public static RidlValueFactory<NewContact> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<NewContact> {
        @Override
        public NewContact getValue() throws RidlProtocolException {
            return new NewContact();
        }
    }

    /**
     * Creates empty struct value.
     */
    public NewContact() {
        super();
        // All flags start false, so a new instance has no field set and writes a struct with no
        // fields.
        $fieldIsSet = new boolean[$NUM_FIELDS];
    }

    /**
     * Creates new struct value from another NewContact instance.
     */
    public NewContact(NewContact that) {
        super();
        $fieldIsSet = new boolean[$NUM_FIELDS];
        // Flags are copied as they stand, so a field unset in the source stays unset in the copy
        // even when its value holds a default.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mUser != null) {
            this.mUser = that.mUser.copy();
        }
        this.mDisplayName = that.mDisplayName;
        if (that.mOtherAddresses != null) {
            List<ContactLabeledAddress> $tmp = new ArrayList<>();
            for (ContactLabeledAddress $tmp0 : that.mOtherAddresses) {
                // Null entries are skipped, so the copied list can be shorter than the source
                // list.
                if ($tmp0 != null) {
                    $tmp.add($tmp0.copy());
                }
            }
            this.mOtherAddresses = $tmp;
        }
        this.mCountryCode = that.mCountryCode;
        this.mFavorite = that.mFavorite;
        this.mMuted = that.mMuted;
        this.mHidden = that.mHidden;
    }

    /**
     * De-serializes struct value from RidlProtocolReader.
     */
    public NewContact(RidlProtocolReader reader) throws RidlProtocolException {
        // this() allocates the flag array before read sets any field through the setters.
        this();
        read(reader);
    }

    /**
     * Returns new struct value with the same field values
     */
    public NewContact copy() {
        return new NewContact(this);
    }

    /**
     * Returns new struct value with the same field values
     */
    public RidlValue ridlCopy() {
        return new NewContact(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must stay in step with the Parcel constructor, which reads the same values
        // back in this order.
        out.writeValue($fieldIsSet);
        out.writeValue(mUser);
        out.writeValue(mDisplayName);
        out.writeValue(mOtherAddresses);
        out.writeValue(mCountryCode);
        out.writeValue(mFavorite);
        out.writeValue(mMuted);
        out.writeValue(mHidden);
    }

    /**
     * Address of the contact
     *
     * @return user
     */
    public Address getUser() {
        return mUser;
    }

    private Address mUser;

    /**
     * Set field 'user' for this struct NewContact instance
     *
     * @param user
     */
    public NewContact setUser(Address user) {
        mUser = user;
        // Passing null clears the flag, so setUser(null) has the same effect as fieldUnsetUser.
        $fieldIsSet[$INDEX_USER] = (mUser != null);
        return this;
    }

    /**
     * Unset field 'user' for this struct NewContact instance
     */
    public void fieldUnsetUser() {
        mUser = null;
        $fieldIsSet[$INDEX_USER] = false;
    }

    /**
     * Returns true if field 'user' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetUser() {
        return $fieldIsSet[$INDEX_USER];
    }

    /**
     * Display name
     *
     * @return displayName
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    private String mDisplayName;

    /**
     * Set field 'displayName' for this struct NewContact instance
     *
     * @param displayName
     */
    public NewContact setDisplayName(String displayName) {
        try {
            // Passes false, so values set in code skip the 1 to 120 bounds; with the check off,
            // the shown code throws no ConstraintException and the catch below is not reached.
            return setDisplayName(displayName, false);
        } catch (ConstraintException e) {
            // should never happen
        }
        // Reached only if the catch ran; a caller chaining on the result would then get null.
        return null;
    }

    private NewContact setDisplayName(String displayName, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // The check runs before the assignment, so a value outside the bounds never replaces
            // the current one or changes its flag.
            RidlUtil.checkConstraint(displayName, 1L, 120L, $NAME_DISPLAYNAME, "NewContact");
        }
        mDisplayName = displayName;
        $fieldIsSet[$INDEX_DISPLAYNAME] = (mDisplayName != null);
        return this;
    }

    /**
     * Unset field 'displayName' for this struct NewContact instance
     */
    public void fieldUnsetDisplayName() {
        mDisplayName = null;
        $fieldIsSet[$INDEX_DISPLAYNAME] = false;
    }

    /**
     * Returns true if field 'displayName' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[$INDEX_DISPLAYNAME];
    }

    /**
     * Other addresses to associate with the contact
     *
     * @return otherAddresses
     */
    public List<ContactLabeledAddress> getOtherAddresses() {
        return mOtherAddresses;
    }

    private List<ContactLabeledAddress> mOtherAddresses;

    /**
     * Set field 'otherAddresses' for this struct NewContact instance
     *
     * @param otherAddresses
     */
    public NewContact setOtherAddresses(List<ContactLabeledAddress> otherAddresses) {
        mOtherAddresses = otherAddresses;
        $fieldIsSet[$INDEX_OTHERADDRESSES] = (mOtherAddresses != null);
        return this;
    }

    /**
     * Unset field 'otherAddresses' for this struct NewContact instance
     */
    public void fieldUnsetOtherAddresses() {
        mOtherAddresses = null;
        $fieldIsSet[$INDEX_OTHERADDRESSES] = false;
    }

    /**
     * Returns true if field 'otherAddresses' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetOtherAddresses() {
        return $fieldIsSet[$INDEX_OTHERADDRESSES];
    }

    /**
     * Country code of the contact
     *
     * @return countryCode
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    private String mCountryCode;

    /**
     * Set field 'countryCode' for this struct NewContact instance
     *
     * @param countryCode
     */
    public NewContact setCountryCode(String countryCode) {
        mCountryCode = countryCode;
        $fieldIsSet[$INDEX_COUNTRYCODE] = (mCountryCode != null);
        return this;
    }

    /**
     * Unset field 'countryCode' for this struct NewContact instance
     */
    public void fieldUnsetCountryCode() {
        mCountryCode = null;
        $fieldIsSet[$INDEX_COUNTRYCODE] = false;
    }

    /**
     * Returns true if field 'countryCode' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetCountryCode() {
        return $fieldIsSet[$INDEX_COUNTRYCODE];
    }

    /**
     * Indicates that the contact is a favorite
     *
     * @return favorite
     */
    public boolean isFavorite() {
        // Returns false both when unset and when set to false; fieldIsSetFavorite tells the two
        // apart.
        return mFavorite;
    }

    private boolean mFavorite;

    /**
     * Set field 'favorite' for this struct NewContact instance
     *
     * @param favorite
     */
    public NewContact setFavorite(boolean favorite) {
        mFavorite = favorite;
        // The flag is set even for false: a primitive has no null to mark absence, so an explicit
        // false still counts as set and is written.
        $fieldIsSet[$INDEX_FAVORITE] = true;
        return this;
    }

    /**
     * Unset field 'favorite' for this struct NewContact instance
     */
    public void fieldUnsetFavorite() {
        // Unset restores the default false, so isFavorite reads the same as on a fresh instance.
        mFavorite = false;
        $fieldIsSet[$INDEX_FAVORITE] = false;
    }

    /**
     * Returns true if field 'favorite' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetFavorite() {
        return $fieldIsSet[$INDEX_FAVORITE];
    }

    /**
     * Indicates that the contact is muted
     *
     * @return muted
     */
    public boolean isMuted() {
        return mMuted;
    }

    private boolean mMuted;

    /**
     * Set field 'muted' for this struct NewContact instance
     *
     * @param muted
     */
    public NewContact setMuted(boolean muted) {
        mMuted = muted;
        $fieldIsSet[$INDEX_MUTED] = true;
        return this;
    }

    /**
     * Unset field 'muted' for this struct NewContact instance
     */
    public void fieldUnsetMuted() {
        mMuted = false;
        $fieldIsSet[$INDEX_MUTED] = false;
    }

    /**
     * Returns true if field 'muted' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetMuted() {
        return $fieldIsSet[$INDEX_MUTED];
    }

    /**
     * Indicates that the contact is hidden
     *
     * @return hidden
     */
    public boolean isHidden() {
        return mHidden;
    }

    private boolean mHidden;

    /**
     * Set field 'hidden' for this struct NewContact instance
     *
     * @param hidden
     */
    public NewContact setHidden(boolean hidden) {
        mHidden = hidden;
        $fieldIsSet[$INDEX_HIDDEN] = true;
        return this;
    }

    /**
     * Unset field 'hidden' for this struct NewContact instance
     */
    public void fieldUnsetHidden() {
        mHidden = false;
        $fieldIsSet[$INDEX_HIDDEN] = false;
    }

    /**
     * Returns true if field 'hidden' is set (has been assigned a value),
     * and false otherwise
     */
    public boolean fieldIsSetHidden() {
        return $fieldIsSet[$INDEX_HIDDEN];
    }

    /**
     * Namespace of types shared by all RIDL values of this type
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Fully qualified name for this type
     */
    public String ridlTypeName() {
        return "user.NewContact";
    }

    /**
     * Name of this type without namespace qualification
     */
    public String ridlShortTypeName() {
        return "NewContact";
    }

    /**
     * Store an array of field set flags. Used internally to check if a field
     * has been set or not.
     */
    private boolean[] $fieldIsSet = null;

    /**
     * List of unknown fields inside this object.
     * null if there are no unknown fields.
     */
    private List<UnknownField> $unknownFields;

    /**
     * De-serializes struct value from RidlProtocolReader
     *
     * @param reader
     * @throws RidlProtocolException If any protocol read error occurs
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewContact'");
        }
        reader.consume();
        while (true) {
            if (reader.isStructEnd()) {
                break;
            }
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewContact'");
            }
            RidlTag tag = reader.getTag();
            // A tag carrying an id is looked up by id only, never by name, so with the id lookup
            // above such fields always end up in the default branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_COUNTRYCODE:
                    if (reader.isString()) {
                        setCountryCode(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for NewContact.countryCode");
                    }
                    break;
                case $INDEX_DISPLAYNAME:
                    if (reader.isString()) {
                        // The displayName bounds of 1 and 120 are checked only when the reader
                        // asks for constraint checks; a ConstraintException from that check leaves
                        // the field unchanged and propagates out of read.
                        setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for NewContact.displayName");
                    }
                    break;
                case $INDEX_FAVORITE:
                    if (reader.isBoolean()) {
                        setFavorite(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for NewContact.favorite");
                    }
                    break;
                case $INDEX_HIDDEN:
                    if (reader.isBoolean()) {
                        setHidden(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for NewContact.hidden");
                    }
                    break;
                case $INDEX_MUTED:
                    if (reader.isBoolean()) {
                        setMuted(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for NewContact.muted");
                    }
                    break;
                case $INDEX_OTHERADDRESSES:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The declared size is only a capacity hint; a zero or negative size gives
                        // an empty initial capacity, and the loop below stops at the list end
                        // marker, not after a count.
                        int otherAddressesSize = reader.getListSize();
                        List<ContactLabeledAddress> otherAddresses = new ArrayList<>(otherAddressesSize > 0 ? otherAddressesSize : 0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                ContactLabeledAddress otherAddresses$0 = new ContactLabeledAddress();
                                otherAddresses$0.read(reader);
                                otherAddresses.add(otherAddresses$0);
                            } else if (reader.isNull()) {
                                // Null elements are dropped, so the stored list can be shorter
                                // than the declared size.
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting ContactLabeledAddress for NewContact.otherAddresses");
                            }
                        }
                        // Set even when no element was read: an empty wire list leaves the field
                        // set to an empty list, and write sends it back as an empty list rather
                        // than omitting it.
                        setOtherAddresses(otherAddresses);
                        // Consumes the list end marker that stopped the loop above.
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<ContactLabeledAddress> for NewContact.otherAddresses");
                    }
                    break;
                case $INDEX_USER:
                    if (reader.isStructBegin()) {
                        Address user = new Address();
                        user.read(reader);
                        setUser(user);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting Address for NewContact.user");
                    }
                    break;
                default:
                    // preserve unknown fields
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<>();
                    }
                    // The value is read whole and kept with its original tag; write sends these
                    // back after the known fields, in the order they were read.
                    UnknownField uf = new UnknownField(tag, RidlAnyValue.readValue(reader));
                    $unknownFields.add(uf);
            }
        }
        // Consumes the struct end marker; validate runs only after the whole struct has been read.
        reader.consume();
        validate();
    }

    /**
     * Serializes struct value to RidlProtocolWriter
     *
     * @param writer
     * @throws RidlProtocolException If any protocol write error occurs
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation comes before any output, so a struct that fails it writes nothing. For this
        // type validate checks nothing.
        validate();
        writer.writeStructBegin();
        // Object and string fields are written only when the flag is set and the value is
        // non-null. Tags are always written by name, never by id.
        if (mUser != null && $fieldIsSet[$INDEX_USER]) {
            writer.writeTag($NAME_USER);
            mUser.write(writer);
        }
        if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(mDisplayName);
        }
        if (mOtherAddresses != null && $fieldIsSet[$INDEX_OTHERADDRESSES]) {
            writer.writeTag($NAME_OTHERADDRESSES);
            writer.writeListBegin(mOtherAddresses.size());
            for (ContactLabeledAddress otherAddresses$0 : mOtherAddresses) {
                otherAddresses$0.write(writer);
            }
            writer.writeListEnd();
        }
        if (mCountryCode != null && $fieldIsSet[$INDEX_COUNTRYCODE]) {
            writer.writeTag($NAME_COUNTRYCODE);
            writer.writeString(mCountryCode);
        }
        // Boolean fields have no null state, so the flag alone decides; false is written when it
        // was set explicitly.
        if ($fieldIsSet[$INDEX_FAVORITE]) {
            writer.writeTag($NAME_FAVORITE);
            writer.writeBoolean(mFavorite);
        }
        if ($fieldIsSet[$INDEX_MUTED]) {
            writer.writeTag($NAME_MUTED);
            writer.writeBoolean(mMuted);
        }
        if ($fieldIsSet[$INDEX_HIDDEN]) {
            writer.writeTag($NAME_HIDDEN);
            writer.writeBoolean(mHidden);
        }
        if ($unknownFields != null) {
            for (UnknownField f : $unknownFields) {
                f.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Performs additional field and structural validation checks.
     */
    public void validate() throws RidlProtocolException {
        // none
    }

    /**
     * List of unknown fields inside this object.
     * null if there are no unknown fields.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

}
