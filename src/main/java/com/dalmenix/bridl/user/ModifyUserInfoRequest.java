/*
 * Models a user-info update message with six optional fields, each paired with a flag in
 * $fieldIsSet that records whether it holds a value. Instances are filled through chained setters,
 * by read from a RidlProtocolReader, by the copy constructor, or from an Android Parcel through
 * CREATOR. read maps each incoming tag name to a field index and stores unmatched tags as
 * UnknownField entries. write emits those entries after the known fields, so they survive a
 * read-write round trip. read calls validate after the struct end and write calls it before
 * writing anything.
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

public class ModifyUserInfoRequest extends RidlValueBase implements Parcelable {

    private String                      mDisplayName;
    private String                      mFirstName;
    private String                      mLastName;
    private String                      mTheme;
    private String                      mLocale;
    private List<ExternalAccount>       mExternalAccounts;

    /**
     * One flag per field, addressed by the $INDEX_ constants; write emits a field only when its
     * flag is true and its value is non-null. The length 6 must match the number of index
     * constants.
     */
    private boolean[]                   $fieldIsSet              = new boolean[6];
    /**
     * Holds tags from read that match no known field, in arrival order; it stays null until the
     * first such tag, so callers of unknownFields may get null.
     */
    private List<UnknownField>          $unknownFields;

    /**
     * The indices follow the alphabetical order of the field names, not the order the members are
     * declared in; they are both the positions in $fieldIsSet and the values ridlFieldIndex
     * returns.
     */
    private static final int            $INDEX_DISPLAYNAME       = 0;
    private static final int            $INDEX_EXTERNALACCOUNTS  = 1;
    private static final int            $INDEX_FIRSTNAME         = 2;
    private static final int            $INDEX_LASTNAME          = 3;
    private static final int            $INDEX_LOCALE            = 4;
    private static final int            $INDEX_THEME             = 5;

    /**
     * These are the wire tag names, used by ridlFieldIndex when reading and by write as the tag
     * for each field.
     */
    private static final String         $NAME_DISPLAYNAME        = "displayName";
    private static final String         $NAME_EXTERNALACCOUNTS   = "externalAccounts";
    private static final String         $NAME_FIRSTNAME          = "firstName";
    private static final String         $NAME_LASTNAME           = "lastName";
    private static final String         $NAME_LOCALE             = "locale";
    private static final String         $NAME_THEME              = "theme";

    public ModifyUserInfoRequest() {
    }
    /**
     * Restores state written by writeToParcel, so the readValue calls must stay in the same order
     * as the writeValue calls there. Unknown fields are not part of the parcel, so they stay null
     * after this constructor.
     */
    private ModifyUserInfoRequest(Parcel in) {
        final ClassLoader cl = ModifyUserInfoRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mDisplayName = (String)in.readValue(cl);
        mFirstName = (String)in.readValue(cl);
        mLastName = (String)in.readValue(cl);
        mTheme = (String)in.readValue(cl);
        mLocale = (String)in.readValue(cl);
        mExternalAccounts = (List)in.readValue(cl);
    }
    /**
     * Flags and unknown fields are copied into new storage and the strings are shared. The account
     * list is rebuilt with each element copied through copy() and null elements skipped, so
     * editing the copy's list never affects the source.
     */
    public ModifyUserInfoRequest(ModifyUserInfoRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mDisplayName = that.mDisplayName;
        this.mFirstName = that.mFirstName;
        this.mLastName = that.mLastName;
        this.mTheme = that.mTheme;
        this.mLocale = that.mLocale;
        if (that.mExternalAccounts != null) {
            List tmpList0 = new ArrayList();
            ExternalAccount tmpValue0 = null;
            for (Object elem0 : that.mExternalAccounts) {
                tmpValue0 = (ExternalAccount)elem0;
                if (tmpValue0 != null) {
                    tmpList0.add(((ExternalAccount) tmpValue0).copy());
                }
            }
            this.mExternalAccounts = tmpList0;
        }
    }
    /**
     * Delegates to read, which throws RidlProtocolException if the stream does not hold a
     * well-formed struct.
     */
    public ModifyUserInfoRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ModifyUserInfoRequest init() {
        return new ModifyUserInfoRequest();
    }
    public RidlValue ridlCopy() {
        return new ModifyUserInfoRequest(this);
    }

    public ModifyUserInfoRequest copy() {
        return new ModifyUserInfoRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "ModifyUserInfoRequest";
    }

    public String ridlTypeName() {
        return "user.ModifyUserInfoRequest";
    }
    public static final Creator<ModifyUserInfoRequest> CREATOR = new Creator<ModifyUserInfoRequest>() {

        public ModifyUserInfoRequest createFromParcel(Parcel in) {
            return new ModifyUserInfoRequest(in);
        }

        public ModifyUserInfoRequest[] newArray(int size) {
            return new ModifyUserInfoRequest[size];
        }

    };
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flags first and then each field in a fixed order, which the Parcel constructor
     * reads back in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mDisplayName);
        out.writeValue(mFirstName);
        out.writeValue(mLastName);
        out.writeValue(mTheme);
        out.writeValue(mLocale);
        out.writeValue(mExternalAccounts);
    }
    /**
     * No numeric tag matches a field here, so read stores every id-tagged entry as an unknown
     * field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }
    /**
     * Switches on the first character, then compares the full name; under 'l' both lastName and
     * locale are tried. For example "locale" starts with 'l', fails the lastName comparison and
     * returns 4, while "lang" falls through to -1, as do null and the empty string.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
        case 'd':
            if ($NAME_DISPLAYNAME.equals(name)) {
                return $INDEX_DISPLAYNAME;
            }
            break;
        case 'e':
            if ($NAME_EXTERNALACCOUNTS.equals(name)) {
                return $INDEX_EXTERNALACCOUNTS;
            }
            break;
        case 'f':
            if ($NAME_FIRSTNAME.equals(name)) {
                return $INDEX_FIRSTNAME;
            }
            break;
        case 'l':
            if ($NAME_LASTNAME.equals(name)) {
                return $INDEX_LASTNAME;
            }
            if ($NAME_LOCALE.equals(name)) {
                return $INDEX_LOCALE;
            }
            break;
        case 't':
            if ($NAME_THEME.equals(name)) {
                return $INDEX_THEME;
            }
            break;
        }
        return -1;
    }

    public static RidlValueFactory<ModifyUserInfoRequest> ridlFactory() {
        return new $Factory();
    }
    private static class $Factory implements RidlValueFactory<ModifyUserInfoRequest> {

        public ModifyUserInfoRequest getValue() throws RidlProtocolException {
            return new ModifyUserInfoRequest();
        }

    };
    /**
     * The public setters pass false and so skip the constraint check; only read turns it on, and
     * only when the reader asks for it.
     */
    public ModifyUserInfoRequest setDisplayName(String displayName) {
        try {
            return setDisplayName(displayName, false);
        } catch (ConstraintException e) { return null; }
    }
    /**
     * When checking is on, RidlUtil.checkConstraint gets bounds 1 and 120 plus the field and type
     * names for its error, and the value is stored only if that check does not throw. Passing null
     * clears the flag, so setting null is the same as unsetting.
     */
    private ModifyUserInfoRequest setDisplayName(String displayName, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(displayName, 1L, 120L, "displayName", "ModifyUserInfoRequest");
        }
        mDisplayName = displayName;
        $fieldIsSet[$INDEX_DISPLAYNAME] = (mDisplayName != null);
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Clears both the flag and the value, so write will skip this field.
     */
    public void fieldUnsetDisplayName() {
        $fieldIsSet[$INDEX_DISPLAYNAME] = false;
        mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[$INDEX_DISPLAYNAME];
    }
    /**
     * Follows the same pattern as setDisplayName, with the same 1 to 120 bounds when read enables
     * checking.
     */
    public ModifyUserInfoRequest setFirstName(String firstName) {
        try {
            return setFirstName(firstName, false);
        } catch (ConstraintException e) { return null; }
    }
    private ModifyUserInfoRequest setFirstName(String firstName, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(firstName, 1L, 120L, "firstName", "ModifyUserInfoRequest");
        }
        mFirstName = firstName;
        $fieldIsSet[$INDEX_FIRSTNAME] = (mFirstName != null);
        return this;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void fieldUnsetFirstName() {
        $fieldIsSet[$INDEX_FIRSTNAME] = false;
        mFirstName = null;
    }

    public boolean fieldIsSetFirstName() {
        return $fieldIsSet[$INDEX_FIRSTNAME];
    }
    /**
     * Follows the same pattern as setDisplayName, with the same 1 to 120 bounds when read enables
     * checking.
     */
    public ModifyUserInfoRequest setLastName(String lastName) {
        try {
            return setLastName(lastName, false);
        } catch (ConstraintException e) { return null; }
    }
    private ModifyUserInfoRequest setLastName(String lastName, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(lastName, 1L, 120L, "lastName", "ModifyUserInfoRequest");
        }
        mLastName = lastName;
        $fieldIsSet[$INDEX_LASTNAME] = (mLastName != null);
        return this;
    }

    public String getLastName() {
        return mLastName;
    }

    public void fieldUnsetLastName() {
        $fieldIsSet[$INDEX_LASTNAME] = false;
        mLastName = null;
    }

    public boolean fieldIsSetLastName() {
        return $fieldIsSet[$INDEX_LASTNAME];
    }

    /**
     * Theme and locale have no constraint bounds, so the setter stores the value directly; a null
     * argument clears the flag.
     */
    public ModifyUserInfoRequest setTheme(String theme) {
        mTheme = theme;
        $fieldIsSet[$INDEX_THEME] = (mTheme != null);
        return this;
    }

    public String getTheme() {
        return mTheme;
    }

    public void fieldUnsetTheme() {
        $fieldIsSet[$INDEX_THEME] = false;
        mTheme = null;
    }

    public boolean fieldIsSetTheme() {
        return $fieldIsSet[$INDEX_THEME];
    }

    public ModifyUserInfoRequest setLocale(String locale) {
        mLocale = locale;
        $fieldIsSet[$INDEX_LOCALE] = (mLocale != null);
        return this;
    }

    public String getLocale() {
        return mLocale;
    }

    public void fieldUnsetLocale() {
        $fieldIsSet[$INDEX_LOCALE] = false;
        mLocale = null;
    }

    public boolean fieldIsSetLocale() {
        return $fieldIsSet[$INDEX_LOCALE];
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * object.
     */
    public ModifyUserInfoRequest setExternalAccounts(List<ExternalAccount> externalAccounts) {
        mExternalAccounts = externalAccounts;
        $fieldIsSet[$INDEX_EXTERNALACCOUNTS] = (mExternalAccounts != null);
        return this;
    }

    public List<ExternalAccount> getExternalAccounts() {
        return mExternalAccounts;
    }

    public void fieldUnsetExternalAccounts() {
        $fieldIsSet[$INDEX_EXTERNALACCOUNTS] = false;
        mExternalAccounts = null;
    }

    public boolean fieldIsSetExternalAccounts() {
        return $fieldIsSet[$INDEX_EXTERNALACCOUNTS];
    }
    /**
     * The reader must be positioned at a struct begin, which is consumed before tag-value pairs
     * are handled until the struct end. The end marker is then consumed and validate runs. A null
     * value is consumed and leaves the field unset, and a value of the wrong kind throws
     * RidlProtocolException.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ModifyUserInfoRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ModifyUserInfoRequest'");
            }
            final RidlTag tag = reader.getTag();

            int index;
            // A tag carries either a numeric id or a name; the id path always yields -1 and ends
            // in the default branch.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_DISPLAYNAME:
                if (reader.isString()) {
                    setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ModifyUserInfoRequest.displayName");
                }
                break;
            case $INDEX_EXTERNALACCOUNTS:
                // The list begin is consumed before the size is read, and the size only sets the
                // new ArrayList's capacity; a non-positive size gives capacity 0. Elements are
                // read until the list end marker rather than counted.
                if (reader.isListBegin()) {
                    reader.consume();
                    int size0 = reader.getListSize();
                    List tmp0 = new ArrayList(size0 > 0 ? size0 : 0);
                    ExternalAccount tmp1 = null;

                    while (!reader.isListEnd()) {
                        // Each element is a nested struct whose own read consumes its begin and
                        // end markers. Null elements are consumed and dropped, so a list of three
                        // entries with one null yields two accounts.
                        if (reader.isStructBegin()) {
                            tmp1 = new ExternalAccount();
                            tmp1.read(reader);
                            tmp0.add(tmp1);
                        } else if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting ExternalAccount for ModifyUserInfoRequest.externalAccounts");
                        }
                    }
                    // An empty wire list still sets the field to an empty, non-null list, so it is
                    // written back as an empty list. The consume after it removes the list end
                    // marker.
                    setExternalAccounts(tmp0);
                    reader.consume();
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting list<ExternalAccount> for ModifyUserInfoRequest.externalAccounts");
                }
                break;
            case $INDEX_FIRSTNAME:
                if (reader.isString()) {
                    setFirstName(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ModifyUserInfoRequest.firstName");
                }
                break;
            case $INDEX_LASTNAME:
                if (reader.isString()) {
                    setLastName(reader.getStringValue(), reader.isConstraintCheck());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ModifyUserInfoRequest.lastName");
                }
                break;
            case $INDEX_LOCALE:
                if (reader.isString()) {
                    setLocale(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ModifyUserInfoRequest.locale");
                }
                break;
            case $INDEX_THEME:
                if (reader.isString()) {
                    setTheme(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for ModifyUserInfoRequest.theme");
                }
                break;
            // Unmatched tags, including all id-tagged ones, have their value read generically so
            // the stream stays aligned, and are kept for write to emit.
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }
        reader.consume();
        validate();
    }
    /**
     * Fields are emitted by name in a fixed order, skipping any that are unset or null. The
     * preserved unknown fields follow in the order they were read, and everything sits between
     * struct begin and end markers.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();
        if (mDisplayName != null && $fieldIsSet[$INDEX_DISPLAYNAME]) {
            writer.writeTag($NAME_DISPLAYNAME);
            writer.writeString(mDisplayName);
        }
        if (mFirstName != null && $fieldIsSet[$INDEX_FIRSTNAME]) {
            writer.writeTag($NAME_FIRSTNAME);
            writer.writeString(mFirstName);
        }
        if (mLastName != null && $fieldIsSet[$INDEX_LASTNAME]) {
            writer.writeTag($NAME_LASTNAME);
            writer.writeString(mLastName);
        }
        if (mTheme != null && $fieldIsSet[$INDEX_THEME]) {
            writer.writeTag($NAME_THEME);
            writer.writeString(mTheme);
        }
        if (mLocale != null && $fieldIsSet[$INDEX_LOCALE]) {
            writer.writeTag($NAME_LOCALE);
            writer.writeString(mLocale);
        }
        if (mExternalAccounts != null && $fieldIsSet[$INDEX_EXTERNALACCOUNTS]) {
            writer.writeTag($NAME_EXTERNALACCOUNTS);
            // The list size is written ahead of the elements, and each element writes itself as a
            // nested struct.
            writer.writeListBegin(mExternalAccounts.size());
            for (Object elem0 : mExternalAccounts) {
                ((ExternalAccount)elem0).write(writer);
            }
            writer.writeListEnd();
        }
        if ($unknownFields != null) {
            for (Object f : $unknownFields) {
                ((UnknownField) f).write(writer);
            }
        }
        writer.writeStructEnd();
    }
    public void validate() throws RidlProtocolException {
    }
}
