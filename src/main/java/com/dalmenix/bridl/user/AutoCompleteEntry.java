/*
 * Holds one auto-complete suggestion: a required display name and address plus an optional contact
 * id. The values move in and out of the Ridl wire protocol through read and write, and between
 * Android processes through writeToParcel and the Parcel constructor. A boolean array shared by
 * every setter, unsetter, reader and writer records which fields hold a value, and validate checks
 * it before any write and after any read. Tags that read does not recognise are kept with their
 * values in $unknownFields and emitted again by write, so re-serialising keeps data this class
 * does not model.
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

public class AutoCompleteEntry extends RidlValueBase
        implements Parcelable {

    // Field names in canonical order
    private static final String $NAME_ADDRESS = "address";
    private static final String $NAME_CONTACTID = "contactId";
    private static final String $NAME_DISPLAYNAME = "displayName";
    /**
     * Each index is a position in $fieldIsSet, and ridlFieldIndex maps the tag names to these
     * values, so they must stay distinct and below the array length of 3.
     */
    private static final int $INDEX_ADDRESS = 0;
    private static final int $INDEX_CONTACTID = 1;
    private static final int $INDEX_DISPLAYNAME = 2;

    /**
     * Android rebuilds instances from a Parcel through the private Parcel constructor, and
     * newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<AutoCompleteEntry> CREATOR =
            new Parcelable.Creator<AutoCompleteEntry>() {
        @Override
        public AutoCompleteEntry createFromParcel(Parcel p) {
            return new AutoCompleteEntry(p);
        }

        @Override
        public AutoCompleteEntry[] newArray(int size) {
            return new AutoCompleteEntry[size];
        }
    };

    // Bit vector indicating field set values
    @SuppressWarnings("PMD.ArrayIsStoredDirectly")
    private boolean[] $fieldIsSet = new boolean[3];

    // Unknown tagged fields
    private List<UnknownField> $unknownFields;

    /**
     * The address is a nested struct, so the copy constructor duplicates it through its own copy()
     * instead of sharing the reference.
     */
    private DisplayAddress mAddress;
    private String mContactId;
    private String mDisplayName;

    /**
     * Every flag starts false, so validate, and with it write, throws until displayName and
     * address have both been set.
     */
    public AutoCompleteEntry() {}

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    private AutoCompleteEntry(
            Parcel p) {
        // Values are read in exactly the order writeToParcel writes them: flags, displayName,
        // address, contactId. Changing one order without the other casts values into the wrong
        // fields. Unknown fields are not parceled, so after a round trip $unknownFields is null.
        ClassLoader loader = AutoCompleteEntry.class.getClassLoader();
        $fieldIsSet = (boolean[]) p.readValue(loader);
        mDisplayName = (String) p.readValue(loader);
        mAddress = (DisplayAddress) p.readValue(loader);
        mContactId = (String) p.readValue(loader);
    }

    public AutoCompleteEntry(
            AutoCompleteEntry $o) {
        // The flags are copied into this instance's own array, so later set or unset calls on
        // either object do not affect the other's flags.
        System.arraycopy($o.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        // Each unknown field goes through the UnknownField copy constructor into a new list, so
        // the two objects do not share that list.
        if ($o.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : $o.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // Strings are immutable, so the display name and contact id can share references with the
        // source.
        mDisplayName = $o.mDisplayName;
        if ($o.mAddress != null) {
            mAddress = $o.mAddress.copy();
        }
        mContactId = $o.mContactId;
    }

    // Wire constructor
    public AutoCompleteEntry(RidlProtocolReader $reader) throws RidlProtocolException {
        // this() runs first so the flag array exists; read then fills the fields and validates, so
        // this constructor throws if the wire data lacks displayName or address.
        this();
        read($reader);
    }

    public static AutoCompleteEntry init() {
        return new AutoCompleteEntry();
    }

    /**
     * Deep copy through the RidlValue API
     */
    @Override
    public RidlValue ridlCopy() {
        return new AutoCompleteEntry(this);
    }

    public AutoCompleteEntry copy() {
        return new AutoCompleteEntry(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    // Ridl API
    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "AutoCompleteEntry";
    }

    @Override
    public String ridlTypeName() {
        return "user.AutoCompleteEntry";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(
            Parcel p,
            int flags) {
        // This order must match the Parcel constructor's reads exactly.
        p.writeValue($fieldIsSet);
        p.writeValue(mDisplayName);
        p.writeValue(mAddress);
        p.writeValue(mContactId);
    }

    /**
     * No numeric ids are mapped, so any tag carrying an id yields -1 and read keeps that value as
     * an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        if (name == null) {
            return -1;
        }

        // Names are narrowed by length, then by first character, and equals confirms the match.
        // For example "contactId" has length 9 and starts with 'c', so it returns 1; "contactID"
        // passes both checks but fails equals and returns -1.
        switch (name.length()) {
            case 7:
                switch (name.charAt(0)) {
                    case 'a':
                        if (name.equals($NAME_ADDRESS)) {
                            return $INDEX_ADDRESS;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                switch (name.charAt(0)) {
                    case 'c':
                        if (name.equals($NAME_CONTACTID)) {
                            return $INDEX_CONTACTID;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 11:
                switch (name.charAt(0)) {
                    case 'd':
                        if (name.equals($NAME_DISPLAYNAME)) {
                            return $INDEX_DISPLAYNAME;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return -1;
    }

    public static RidlValueFactory<AutoCompleteEntry> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<AutoCompleteEntry> {
        @Override
        public AutoCompleteEntry getValue() throws RidlProtocolException {
            return new AutoCompleteEntry();
        }
    }

    // Field "displayName"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteEntry setDisplayName(String displayName) {
        mDisplayName = displayName;
        // Passing null clears the flag just as fieldUnsetDisplayName does, so validate will then
        // reject the struct.
        $fieldIsSet[$INDEX_DISPLAYNAME] = mDisplayName != null;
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

    // Field "address"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteEntry setAddress(DisplayAddress address) {
        mAddress = address;
        $fieldIsSet[$INDEX_ADDRESS] = mAddress != null;
        return this;
    }

    public DisplayAddress getAddress() {
        return mAddress;
    }

    public void fieldUnsetAddress() {
        $fieldIsSet[$INDEX_ADDRESS] = false;
        mAddress = null;
    }

    public boolean fieldIsSetAddress() {
        return $fieldIsSet[$INDEX_ADDRESS];
    }

    // Field "contactId"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteEntry setContactId(String contactId) {
        mContactId = contactId;
        $fieldIsSet[$INDEX_CONTACTID] = mContactId != null;
        return this;
    }

    public String getContactId() {
        return mContactId;
    }

    public void fieldUnsetContactId() {
        $fieldIsSet[$INDEX_CONTACTID] = false;
        mContactId = null;
    }

    public boolean fieldIsSetContactId() {
        return $fieldIsSet[$INDEX_CONTACTID];
    }

    @Override
    public void read(RidlProtocolReader $reader)
            throws RidlProtocolException {

        // The reader must sit on a struct-begin token, which is consumed before the field loop
        // starts.
        if (!$reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AutoCompleteEntry'");
        }

        $reader.consume();

        // Each pass handles one tag and its value until the struct-end token appears; anything
        // other than a tag at this point aborts the read.
        while (!$reader.isStructEnd()) {
            if (!$reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AutoCompleteEntry'");
            }

            RidlTag $tag = $reader.getTag();
            int $index;

            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }

            switch ($index) {
                case $INDEX_ADDRESS: {
                    // A nested struct is parsed by DisplayAddress itself. An explicit null is
                    // consumed and leaves the current address and flag unchanged, and any other
                    // token type throws.
                    if ($reader.isStructBegin()) {
                        DisplayAddress $value = new DisplayAddress();
                        $value.read($reader);
                        setAddress($value);
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting DisplayAddress for " +
                                "AutoCompleteEntry.address");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_CONTACTID: {
                    if ($reader.isString()) {
                        setContactId($reader.getStringValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting string for " +
                                "AutoCompleteEntry.contactId");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_DISPLAYNAME: {
                    if ($reader.isString()) {
                        setDisplayName($reader.getStringValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting string for " +
                                "AutoCompleteEntry.displayName");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                // Any tag that maps to -1 has its value read generically and appended with the
                // tag, so write emits such fields after the known ones, in arrival order.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
                    break;
                }
            }
        }

        // The struct-end token is consumed before validate runs, so a missing required field
        // throws only after the whole struct has been read.
        $reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter $writer)
            throws RidlProtocolException {

        // Validation comes before the struct-begin write, so a missing required field throws
        // without writing anything.
        validate();

        $writer.writeStructBegin();
        // displayName and address are always written because validate has just required their
        // flags; contactId is written only when it is both flagged and non-null.
        $writer.writeTag($NAME_DISPLAYNAME);
        $writer.writeString(mDisplayName);
        $writer.writeTag($NAME_ADDRESS);
        mAddress.write($writer);
        if (mContactId != null && $fieldIsSet[$INDEX_CONTACTID]) {
            $writer.writeTag($NAME_CONTACTID);
            $writer.writeString(mContactId);
        }
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write($writer);
            }
        }
        $writer.writeStructEnd();
    }

    /**
     * Only displayName and address are required; contactId may stay unset.
     */
    public void validate()
            throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_DISPLAYNAME]) {
            throw new RidlProtocolException("Required field 'displayName' for struct " +
                    "'AutoCompleteEntry' is unset");
        }

        if (!$fieldIsSet[$INDEX_ADDRESS]) {
            throw new RidlProtocolException("Required field 'address' for struct " +
                    "'AutoCompleteEntry' is unset");
        }
    }
}
