/*
 * Holds one contact record and moves it between three forms: a tagged struct read from a
 * RidlProtocolReader, a tagged struct written to a RidlProtocolWriter, and an Android Parcel. A
 * boolean presence array, indexed by the $INDEX constants, records which fields have been set.
 * read maps each tag to an index through ridlFieldIndex, dispatches on that index and keeps
 * unrecognized tags as UnknownField entries so write can emit them again. Both read and write
 * finish or start with validate, which requires id and created. Copies are deep for the nested
 * DisplayAddress and the address list, while equality looks only at id.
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
 * Subclasses RidlValueBase for the protocol and implements Parcelable so instances can cross
 * Android process or component boundaries.
 */
public class Contact extends RidlValueBase implements Parcelable {

    /**
     * Wire tag names; write emits these as tags and ridlFieldIndex(String) matches incoming tag
     * names against them.
     */
    private static final String $NAME_CREATED = "created";
    private static final String $NAME_DISPLAYNAME = "displayName";
    private static final String $NAME_FAVORITE = "favorite";
    private static final String $NAME_HIDDEN = "hidden";
    private static final String $NAME_ID = "id";
    private static final String $NAME_LASTUSED = "lastUsed";
    private static final String $NAME_MODIFIED = "modified";
    private static final String $NAME_MUTED = "muted";
    private static final String $NAME_OTHERADDRESSES = "otherAddresses";
    private static final String $NAME_PROFILEIMAGEMODIFIED = "profileImageModified";
    private static final String $NAME_TOTALUSED = "totalUsed";
    private static final String $NAME_USER = "user";

    /**
     * Slot numbers 0 to 11 in alphabetical order of the field names; each is both a position in
     * $fieldIsSet and a case label in read.
     */
    private static final int $INDEX_CREATED = 0;
    private static final int $INDEX_DISPLAYNAME = 1;
    private static final int $INDEX_FAVORITE = 2;
    private static final int $INDEX_HIDDEN = 3;
    private static final int $INDEX_ID = 4;
    private static final int $INDEX_LASTUSED = 5;
    private static final int $INDEX_MODIFIED = 6;
    private static final int $INDEX_MUTED = 7;
    private static final int $INDEX_OTHERADDRESSES = 8;
    private static final int $INDEX_PROFILEIMAGEMODIFIED = 9;
    private static final int $INDEX_TOTALUSED = 10;
    private static final int $INDEX_USER = 11;


    /**
     * One presence flag per index constant, so its length of 12 must match the number of $INDEX
     * values; write and validate consult it rather than the field values.
     */
    private boolean[] $fieldIsSet = new boolean[12];
    /**
     * Stays null until read meets a tag it cannot map or the copy constructor copies a non-null
     * list; write skips it while null.
     */
    private List<UnknownField> $unknownFields;

    private String mId;
    private DisplayAddress mUser;
    private long mCreated;
    private long mModified;
    private long mProfileImageModified;
    private String mDisplayName;
    private boolean mFavorite;
    private boolean mMuted;
    private boolean mHidden;
    private List<ContactLabeledAddress> mOtherAddresses;
    private long mLastUsed;
    private int mTotalUsed;

    /**
     * Leaves every flag false, so validate fails until id and created are set.
     */
    public Contact() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; reordering either side would
     * put values into the wrong fields or fail the casts.
     */
    private Contact(Parcel in) {
        ClassLoader cl = Contact.class.getClassLoader();

        // The presence array is written first by writeToParcel, so it is read back first here.
        $fieldIsSet = (boolean[])in.readValue(cl);

        mId = (java.lang.String)in.readValue(cl);
        mUser = (com.dalmenix.bridl.user.DisplayAddress)in.readValue(cl);
        // The primitive long was boxed by writeValue, so the cast to Long unboxes it back into the
        // primitive field.
        mCreated = (java.lang.Long)in.readValue(cl);
        mModified = (java.lang.Long)in.readValue(cl);
        mProfileImageModified = (java.lang.Long)in.readValue(cl);
        mDisplayName = (java.lang.String)in.readValue(cl);
        mFavorite = (java.lang.Boolean)in.readValue(cl);
        mMuted = (java.lang.Boolean)in.readValue(cl);
        mHidden = (java.lang.Boolean)in.readValue(cl);
        mOtherAddresses = (java.util.List<com.dalmenix.bridl.user.ContactLabeledAddress>)in.readValue(cl);
        mLastUsed = (java.lang.Long)in.readValue(cl);
        mTotalUsed = (java.lang.Integer)in.readValue(cl);
    }

    /**
     * Builds an independent copy: flags are copied element by element, unknown fields and nested
     * records are cloned, and strings and primitives are shared or copied by value.
     */
    public Contact(Contact that) {
        // Copies into the 12-element array this instance already got from its field initializer
        // rather than sharing the source array, so later set or unset calls on either object do
        // not affect the other.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Each UnknownField is rebuilt through its copy constructor, so the list is not shared
            // with the source.
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }


        // string
        mId = that.mId;

        // record
        if (that.mUser != null) {
            // Deep-copies the nested record so changes to the copy's user do not reach the
            // original.
            mUser = ((DisplayAddress)that.mUser).copy();
        }

        // long
        mCreated = that.mCreated;

        // long
        mModified = that.mModified;

        // long
        mProfileImageModified = that.mProfileImageModified;

        // string
        mDisplayName = that.mDisplayName;

        // boolean
        mFavorite = that.mFavorite;

        // boolean
        mMuted = that.mMuted;

        // boolean
        mHidden = that.mHidden;

        // list
        if (that.mOtherAddresses != null) {
            // Null entries in the source list are dropped here, so a list of three with one null
            // copies as a list of two.
            ArrayList<ContactLabeledAddress> copiedAddresses = new ArrayList<ContactLabeledAddress>();
            for (ContactLabeledAddress v : that.mOtherAddresses) {
                if (v != null) {
                    copiedAddresses.add(((ContactLabeledAddress)v).copy());
                }
            }
            mOtherAddresses = copiedAddresses;
        }

        // long
        mLastUsed = that.mLastUsed;

        // int
        mTotalUsed = that.mTotalUsed;

    }

    /**
     * Fully parses a struct on construction; read throws RidlProtocolException if the input is
     * malformed or lacks id or created.
     */
    public Contact(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static Contact init() {
        return new Contact();
    }


    /**
     * Same result as copy, typed as the generic RidlValue for callers that work through the base
     * class.
     */
    @Override public RidlValue ridlCopy()
    {
        return new Contact(this);
    }

    public Contact copy()
    {
        return new Contact(this);
    }

    /**
     * Returns the live list, or null if no unknown field was ever read or copied.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override public String ridlNamespace() {
        return "user";
    }

    @Override public String ridlShortTypeName() {
        return "Contact";
    }

    @Override public String ridlTypeName() {
        return "user.Contact";
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here defines the Parcel layout that the private Parcel constructor reads back;
     * flags is ignored.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
        out.writeValue(mUser);
        out.writeValue(mCreated);
        out.writeValue(mModified);
        out.writeValue(mProfileImageModified);
        out.writeValue(mDisplayName);
        out.writeValue(mFavorite);
        out.writeValue(mMuted);
        out.writeValue(mHidden);
        out.writeValue(mOtherAddresses);
        out.writeValue(mLastUsed);
        out.writeValue(mTotalUsed);
    }

    /**
     * Returns -1 for every numeric id, so read treats any tag that carries an id as an unknown
     * field.
     */
    private static int ridlFieldIndex(int fieldId) {
        return -1;
    }

    /**
     * Returns the slot index for a tag name, or -1 for null, empty or unknown names, by branching
     * on the first character and then comparing the whole name.
     */
    private static int ridlFieldIndex(String fieldName) {
        if (fieldName == null || fieldName.length() ==  0) {
            return -1;
        }
        // Only one field name starts with each letter except 'm', so most branches need a single
        // equals check.
        switch (fieldName.charAt(0)) {
            case 'c':
                {
                    if (fieldName.equals($NAME_CREATED)) return $INDEX_CREATED;
                    return -1;
                }
            case 'd':
                {
                    if (fieldName.equals($NAME_DISPLAYNAME)) return $INDEX_DISPLAYNAME;
                    return -1;
                }
            case 'f':
                {
                    if (fieldName.equals($NAME_FAVORITE)) return $INDEX_FAVORITE;
                    return -1;
                }
            case 'h':
                {
                    if (fieldName.equals($NAME_HIDDEN)) return $INDEX_HIDDEN;
                    return -1;
                }
            case 'i':
                {
                    if (fieldName.equals($NAME_ID)) return $INDEX_ID;
                    return -1;
                }
            case 'l':
                {
                    if (fieldName.equals($NAME_LASTUSED)) return $INDEX_LASTUSED;
                    return -1;
                }
            case 'm':
                {
                    // Length separates the two 'm' names: "muted" has 5 characters and "modified"
                    // has 8, so "muted" is checked against muted, while "mute" (length 4) falls
                    // through, fails the modified comparison and yields -1.
                    if (fieldName.length() == 5) {
                        if (fieldName.equals($NAME_MUTED)) return $INDEX_MUTED;
                        return -1;
                    }
                    if (fieldName.equals($NAME_MODIFIED)) return $INDEX_MODIFIED;
                    return -1;
                }
            case 'o':
                {
                    if (fieldName.equals($NAME_OTHERADDRESSES)) return $INDEX_OTHERADDRESSES;
                    return -1;
                }
            case 'p':
                {
                    if (fieldName.equals($NAME_PROFILEIMAGEMODIFIED)) return $INDEX_PROFILEIMAGEMODIFIED;
                    return -1;
                }
            case 't':
                {
                    if (fieldName.equals($NAME_TOTALUSED)) return $INDEX_TOTALUSED;
                    return -1;
                }
            case 'u':
                {
                    if (fieldName.equals($NAME_USER)) return $INDEX_USER;
                    return -1;
                }
            default:
                return -1;
        }
    }

    /**
     * Supplies a factory whose getValue returns an empty Contact, for callers that create values
     * generically before reading them.
     */
    public static RidlValueFactory<Contact> ridlFactory() {
        return new $Factory();
    }

    /**
     * Compares only id, so two contacts with the same id but different display names or flags are
     * equal, and two contacts with null ids are equal.
     */
    @Override public boolean equals(Object aThat) {
        if (this == aThat) {
            return true;
        }
        if (!(aThat instanceof Contact)) {
            return false;
        }
        Contact that = (Contact)aThat;
        // string
        if (this.mId == null && that.mId != null) {
            return false;
        } else if (this.mId != null && !this.mId.equals(that.mId)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes only id to stay consistent with equals; a null id gives 37 * 17 + 0 = 629.
     */
    @Override public int hashCode() {
        int result = 17;
        result = 37 * result + (((mId) == null) ? 0 : mId.hashCode());
        return result;
    }



    // id (required)
    public Contact setId(String value) {
        // Passes false, so no constraint check runs and the private setter returns this; the null
        // below is returned only if that call throws.
        try {
            return setId(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    /**
     * The constraint check runs only when read passes reader.isConstraintCheck() as true; public
     * setters skip it.
     */
    private Contact setId(String value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // string
            RidlUtil.checkConstraint(value, 32L, 32L, "id", "Contact");
        }
        mId = value;
        // The flag follows nullness, so setId(null) both clears the value and marks id unset,
        // which makes validate fail.
        $fieldIsSet[$INDEX_ID] = (mId != null);
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        $fieldIsSet[$INDEX_ID] = false;
        mId = null;
    }

    public boolean fieldIsSetId() {
        return $fieldIsSet[$INDEX_ID];
    }


    // user (optional)
    public Contact setUser(DisplayAddress value) {
        // No constraint form exists for user; a null value clears the presence flag as with the
        // other reference fields.
        mUser = value;
        $fieldIsSet[$INDEX_USER] = (mUser != null);
        return this;
    }

    public DisplayAddress getUser() {
        return mUser;
    }

    public void fieldUnsetUser() {
        $fieldIsSet[$INDEX_USER] = false;
        mUser = null;
    }

    public boolean fieldIsSetUser() {
        return $fieldIsSet[$INDEX_USER];
    }


    // created (required)
    public Contact setCreated(long value) {
        try {
            return setCreated(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    /**
     * For primitives the flag is set to true for any value, including 0, so presence cannot be
     * inferred from the value itself.
     */
    private Contact setCreated(long value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // integer
            RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "created", "Contact");
        }
        mCreated = value;
        $fieldIsSet[$INDEX_CREATED] = true;
        return this;
    }

    public long getCreated() {
        return mCreated;
    }

    /**
     * Resets the value to 0 as well as the flag, so getCreated returns 0 after an unset.
     */
    public void fieldUnsetCreated() {
        $fieldIsSet[$INDEX_CREATED] = false;
        mCreated = 0;
    }

    public boolean fieldIsSetCreated() {
        return $fieldIsSet[$INDEX_CREATED];
    }


    // modified (optional)
    public Contact setModified(long value) {
        try {
            return setModified(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    /**
     * When read enables constraint checks, RidlUtil.checkConstraint is given a lower bound of 0
     * and an upper bound of Long.MAX_VALUE for this value.
     */
    private Contact setModified(long value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // integer
            RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "modified", "Contact");
        }
        mModified = value;
        $fieldIsSet[$INDEX_MODIFIED] = true;
        return this;
    }

    public long getModified() {
        return mModified;
    }

    public void fieldUnsetModified() {
        $fieldIsSet[$INDEX_MODIFIED] = false;
        mModified = 0;
    }

    public boolean fieldIsSetModified() {
        return $fieldIsSet[$INDEX_MODIFIED];
    }


    // profileImageModified (optional)
    public Contact setProfileImageModified(long value) {
        try {
            return setProfileImageModified(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    private Contact setProfileImageModified(long value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // integer
            RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "profileImageModified", "Contact");
        }
        mProfileImageModified = value;
        $fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED] = true;
        return this;
    }

    public long getProfileImageModified() {
        return mProfileImageModified;
    }

    public void fieldUnsetProfileImageModified() {
        $fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED] = false;
        mProfileImageModified = 0;
    }

    public boolean fieldIsSetProfileImageModified() {
        return $fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED];
    }


    // displayName (optional)
    public Contact setDisplayName(String value) {
        try {
            return setDisplayName(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    /**
     * When constraint checking is on, the display name is checked against the bounds 1 and 120
     * given to RidlUtil.checkConstraint.
     */
    private Contact setDisplayName(String value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // string
            RidlUtil.checkConstraint(value, 1L, 120L, "displayName", "Contact");
        }
        mDisplayName = value;
        // A null display name leaves the field unset, so write omits the displayName tag entirely.
        $fieldIsSet[$INDEX_DISPLAYNAME] = (mDisplayName != null);
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName() {
        $fieldIsSet[$INDEX_DISPLAYNAME] = false;
        mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[$INDEX_DISPLAYNAME];
    }


    // favorite (optional)
    public Contact setFavorite(boolean value) {
        // Booleans have no constraint form; setting false still marks the field present, so write
        // emits favorite: false rather than omitting it.
        mFavorite = value;
        $fieldIsSet[$INDEX_FAVORITE] = true;
        return this;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void fieldUnsetFavorite() {
        $fieldIsSet[$INDEX_FAVORITE] = false;
        mFavorite = false;
    }

    public boolean fieldIsSetFavorite() {
        return $fieldIsSet[$INDEX_FAVORITE];
    }


    // muted (optional)
    public Contact setMuted(boolean value) {
        mMuted = value;
        $fieldIsSet[$INDEX_MUTED] = true;
        return this;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void fieldUnsetMuted() {
        $fieldIsSet[$INDEX_MUTED] = false;
        mMuted = false;
    }

    public boolean fieldIsSetMuted() {
        return $fieldIsSet[$INDEX_MUTED];
    }


    // hidden (optional)
    public Contact setHidden(boolean value) {
        mHidden = value;
        $fieldIsSet[$INDEX_HIDDEN] = true;
        return this;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void fieldUnsetHidden() {
        $fieldIsSet[$INDEX_HIDDEN] = false;
        mHidden = false;
    }

    public boolean fieldIsSetHidden() {
        return $fieldIsSet[$INDEX_HIDDEN];
    }


    // otherAddresses (optional)
    public Contact setOtherAddresses(List<ContactLabeledAddress> value) {
        // Stores the caller's list itself, so later changes to that list show up in this contact
        // and in what write emits.
        mOtherAddresses = value;
        $fieldIsSet[$INDEX_OTHERADDRESSES] = (mOtherAddresses != null);
        return this;
    }

    public List<ContactLabeledAddress> getOtherAddresses() {
        return mOtherAddresses;
    }

    public void fieldUnsetOtherAddresses() {
        $fieldIsSet[$INDEX_OTHERADDRESSES] = false;
        mOtherAddresses = null;
    }

    public boolean fieldIsSetOtherAddresses() {
        return $fieldIsSet[$INDEX_OTHERADDRESSES];
    }


    // lastUsed (optional)
    public Contact setLastUsed(long value) {
        try {
            return setLastUsed(value, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    private Contact setLastUsed(long value, boolean checkConstraint) throws ConstraintException {
        if (checkConstraint) {
            // integer
            RidlUtil.checkConstraint(value, 0L, Long.MAX_VALUE, "lastUsed", "Contact");
        }
        mLastUsed = value;
        $fieldIsSet[$INDEX_LASTUSED] = true;
        return this;
    }

    public long getLastUsed() {
        return mLastUsed;
    }

    public void fieldUnsetLastUsed() {
        $fieldIsSet[$INDEX_LASTUSED] = false;
        mLastUsed = 0;
    }

    public boolean fieldIsSetLastUsed() {
        return $fieldIsSet[$INDEX_LASTUSED];
    }


    // totalUsed (optional)
    public Contact setTotalUsed(int value) {
        // No constraint form exists for totalUsed; any int, negative included, is accepted and
        // marks the field present.
        mTotalUsed = value;
        $fieldIsSet[$INDEX_TOTALUSED] = true;
        return this;
    }

    public int getTotalUsed() {
        return mTotalUsed;
    }

    public void fieldUnsetTotalUsed() {
        $fieldIsSet[$INDEX_TOTALUSED] = false;
        mTotalUsed = 0;
    }

    public boolean fieldIsSetTotalUsed() {
        return $fieldIsSet[$INDEX_TOTALUSED];
    }




    /**
     * Consumes one complete struct, from struct begin to struct end, filling fields through the
     * setters; fields absent from the input keep whatever values this object already held.
     */
    @Override public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // struct
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'Contact'");
        }
        // Moves past the struct-begin token so the loop starts at the first tag or at struct end.
        reader.consume();
        while (! reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Contact'");
            }
            RidlTag tag = reader.getTag();
            // A tag that carries an id always maps to -1 and lands in the default branch.
            int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {

                case $INDEX_ID:
                {
                    // string
                    if (reader.isString()) {
                        // Takes the value and passes the reader's constraint-check setting, so
                        // string bounds apply only when the reader enables them.
                        setId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for Contact.id");
                    } else {
                        // An explicit null is consumed and leaves the field and its flag
                        // unchanged, so a null id in the input still makes validate fail at the
                        // end.
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_USER:
                {
                    // record
                    if (reader.isStructBegin()) {
                        // The nested record parses its own struct-begin through struct-end tokens,
                        // so no consume is needed here afterward.
                        DisplayAddress user = new DisplayAddress();
                        user.read(reader);
                        setUser(user);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting DisplayAddress for Contact.user");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_CREATED:
                {
                    // long
                    if (reader.isLong()) {
                        setCreated(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting long for Contact.created");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_MODIFIED:
                {
                    // long
                    if (reader.isLong()) {
                        setModified(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting long for Contact.modified");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_PROFILEIMAGEMODIFIED:
                {
                    // long
                    if (reader.isLong()) {
                        setProfileImageModified(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting long for Contact.profileImageModified");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_DISPLAYNAME:
                {
                    // string
                    if (reader.isString()) {
                        setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for Contact.displayName");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_FAVORITE:
                {
                    // boolean
                    if (reader.isBoolean()) {
                        setFavorite(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for Contact.favorite");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_MUTED:
                {
                    // boolean
                    if (reader.isBoolean()) {
                        setMuted(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for Contact.muted");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_HIDDEN:
                {
                    // boolean
                    if (reader.isBoolean()) {
                        setHidden(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for Contact.hidden");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_OTHERADDRESSES:
                {
                    // list
                    if (reader.isListBegin()) {

                        // Consumes the list-begin token before asking for the size, so getListSize
                        // is called after that token has been consumed.
                        reader.consume();
                        int size = reader.getListSize();
                        // A negative size is used only as a capacity hint, so clamping to 0 keeps
                        // the ArrayList constructor from throwing IllegalArgumentException.
                        if (size < 0) {
                            size = 0;
                        }
                        List<ContactLabeledAddress> addresses = new ArrayList<ContactLabeledAddress>(size);
                        while (!reader.isListEnd()) {
                            // record
                            if (reader.isStructBegin()) {
                                ContactLabeledAddress address = new ContactLabeledAddress();
                                address.read(reader);
                                addresses.add(address);
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting ContactLabeledAddress for Contact.otherAddresses");
                            } else {
                                // Null list elements are consumed and skipped, so a list of
                                // [address, null, address] becomes a two-element list.
                                reader.consume();
                            }
                        }
                        setOtherAddresses(addresses);
                        // Consumes the list-end token that ended the loop, after the list has been
                        // stored.
                        reader.consume();
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<ContactLabeledAddress> for Contact.otherAddresses");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_LASTUSED:
                {
                    // long
                    if (reader.isLong()) {
                        setLastUsed(reader.getLongValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting long for Contact.lastUsed");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                case $INDEX_TOTALUSED:
                {
                    // int
                    if (reader.isLong()) {
                        // The narrowing cast keeps the low 32 bits, so a wire value of 4294967297
                        // becomes 1 and 2147483648 becomes -2147483648.
                        setTotalUsed((int)reader.getLongValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting int for Contact.totalUsed");
                    } else {
                        reader.consume();
                    }
                    break;
                }

                default:
                {
                    // Created only on the first unrecognized tag, so contacts without extras keep
                    // a null list.
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue consumes the whole value, whatever its shape, so
                    // parsing resumes at the next tag; tag and value are kept together so write
                    // can emit them again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }
        // Consumes the struct-end token; without this a caller reading a list of contacts would
        // see this struct's end as the next token.
        reader.consume();
        // Runs after all tags are read, so id and created may appear in any order but must both be
        // present, otherwise read throws.
        this.validate();
    }

    @Override public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Checks required fields before anything is written, so a missing id or created throws
        // without emitting a partial struct.
        this.validate();
        writer.writeStructBegin();

        // id
        writer.writeTag($NAME_ID); {
            // id and created are written unconditionally because validate has just confirmed they
            // are set.
            writer.writeString(mId);

        }

        // user
        if (mUser != null && $fieldIsSet[$INDEX_USER]) {
            // Reference fields are written only when both non-null and flagged, so a value set and
            // later nulled through another path is not emitted.
            writer.writeTag($NAME_USER);
            mUser.write(writer);
        }

        // created
        writer.writeTag($NAME_CREATED); {
            writer.writeLong(mCreated);

        }

        // modified
        if ($fieldIsSet[$INDEX_MODIFIED]) {
            writer.writeTag($NAME_MODIFIED);
            writer.writeLong(mModified);
        }

        // profileImageModified
        if ($fieldIsSet[$INDEX_PROFILEIMAGEMODIFIED]) {
            writer.writeTag($NAME_PROFILEIMAGEMODIFIED);
            writer.writeLong(mProfileImageModified);
        }

        // displayName
        if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(mDisplayName);
        }

        // favorite
        if ($fieldIsSet[$INDEX_FAVORITE]) {
            writer.writeTag($NAME_FAVORITE);
            writer.writeBoolean(mFavorite);
        }

        // muted
        if ($fieldIsSet[$INDEX_MUTED]) {
            writer.writeTag($NAME_MUTED);
            writer.writeBoolean(mMuted);
        }

        // hidden
        if ($fieldIsSet[$INDEX_HIDDEN]) {
            writer.writeTag($NAME_HIDDEN);
            writer.writeBoolean(mHidden);
        }

        // otherAddresses
        if (mOtherAddresses != null && $fieldIsSet[$INDEX_OTHERADDRESSES]) {
            writer.writeTag($NAME_OTHERADDRESSES);
            // The list size is written up front and then each element is written as its own
            // struct.
            writer.writeListBegin(mOtherAddresses.size()); {
                for (ContactLabeledAddress e : mOtherAddresses) {
                    e.write(writer);
                }
            }
            writer.writeListEnd();
        }

        // lastUsed
        if ($fieldIsSet[$INDEX_LASTUSED]) {
            writer.writeTag($NAME_LASTUSED);
            writer.writeLong(mLastUsed);
        }

        // totalUsed
        if ($fieldIsSet[$INDEX_TOTALUSED]) {
            writer.writeTag($NAME_TOTALUSED);
            // totalUsed is widened to long on the wire, matching read, which expects a long token
            // and narrows it back.
            writer.writeLong(mTotalUsed);
        }
        // Unknown fields are written last, just before struct end, so tags this class does not
        // know survive a read-then-write round trip, though they move after the known fields.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Checks only the two required fields, id and created; all other fields may be unset.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_ID]) {
            throw new RidlProtocolException("Required field 'id' for struct 'Contact' is unset");
        }
        if (!$fieldIsSet[$INDEX_CREATED]) {
            throw new RidlProtocolException("Required field 'created' for struct 'Contact' is unset");
        }
    }


    /**
     * Android uses this to rebuild instances from a Parcel through the private Parcel constructor
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<Contact> CREATOR =
    new Parcelable.Creator<Contact>() {

        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Returns a fresh, empty Contact each time; callers must still fill it, for example through
     * read, before write or validate will succeed.
     */
    private static class $Factory implements RidlValueFactory<Contact> {
        @Override
        public Contact getValue() throws RidlProtocolException {
            return new Contact();
        }
    }
}
