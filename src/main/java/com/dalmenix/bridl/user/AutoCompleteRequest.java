/*
 * Describes an auto-complete query: a required prefix, plus an optional network id, result limit,
 * entry-type filter and favourites flag. The query is serialised to the Ridl wire protocol by read
 * and write, and to an Android Parcel by writeToParcel and the private Parcel constructor. A
 * boolean array indexed by the $INDEX_ constants records which fields were set explicitly. The
 * constructor fills in defaults without marking them set, so write sends only the fields set
 * through setters or read. validate, called at the end of read and at the start of write, requires
 * only the prefix. Unrecognised tags are kept and written back out after the known fields.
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

// Request to obtain a list of auto complete suggestions for a particular prefix
public class AutoCompleteRequest extends RidlValueBase
        implements Parcelable {

    // Field names in canonical order
    private static final String $NAME_FAVORITESONLY = "favoritesOnly";
    private static final String $NAME_FILTER = "filter";
    private static final String $NAME_MAXRESULTS = "maxResults";
    private static final String $NAME_NETWORKID = "networkId";
    private static final String $NAME_PREFIX = "prefix";
    private static final int $INDEX_FAVORITESONLY = 0;
    private static final int $INDEX_FILTER = 1;
    private static final int $INDEX_MAXRESULTS = 2;
    private static final int $INDEX_NETWORKID = 3;
    /**
     * Each index is a position in $fieldIsSet, and ridlFieldIndex returns these values; they must
     * stay distinct and below the array length of 5.
     */
    private static final int $INDEX_PREFIX = 4;

    /**
     * Android rebuilds instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoCompleteRequest> CREATOR =
            new Parcelable.Creator<AutoCompleteRequest>() {
        @Override
        public AutoCompleteRequest createFromParcel(Parcel p) {
            return new AutoCompleteRequest(p);
        }

        @Override
        public AutoCompleteRequest[] newArray(int size) {
            return new AutoCompleteRequest[size];
        }
    };

    // Bit vector indicating field set values
    @SuppressWarnings("PMD.ArrayIsStoredDirectly")
    private boolean[] $fieldIsSet = new boolean[5];

    // Unknown tagged fields
    private List<UnknownField> $unknownFields;

    private boolean mFavoritesOnly;
    private AutoCompleteEntryTypeFilter mFilter;
    private String mNetworkId;
    /**
     * A primitive int, so "unset" can only be seen in $fieldIsSet and never as null.
     */
    private int mMaxResults;
    private String mPrefix;

    /**
     * These defaults do not touch $fieldIsSet. For example, a request with only setPrefix("ab")
     * called still reports getMaxResults() as 100, but write sends only the prefix tag.
     */
    public AutoCompleteRequest() {

        // Set default values
        mMaxResults = 100;
        mFilter = AutoCompleteEntryTypeFilter.ALL;
        mFavoritesOnly = false;
    }

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    private AutoCompleteRequest(
            Parcel p) {
        // The order here must mirror writeToParcel: flags, networkId, prefix, maxResults, filter,
        // favoritesOnly. maxResults and favoritesOnly come back boxed and are unboxed by the
        // casts. Unknown fields are not parceled, so they are absent after a round trip.
        ClassLoader loader = AutoCompleteRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) p.readValue(loader);
        mNetworkId = (String) p.readValue(loader);
        mPrefix = (String) p.readValue(loader);
        mMaxResults = (Integer) p.readValue(loader);
        mFilter = (AutoCompleteEntryTypeFilter) p.readValue(loader);
        mFavoritesOnly = (Boolean) p.readValue(loader);
    }

    public AutoCompleteRequest(
            AutoCompleteRequest $o) {
        // The flags are copied into this object's own array, so the copy's set and unset calls
        // stay independent of the source.
        System.arraycopy($o.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        // The list and each UnknownField are recreated rather than shared.
        if ($o.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : $o.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // All remaining fields are strings, primitives or enum constants, so assigning them
        // directly is enough for an independent copy.
        mNetworkId = $o.mNetworkId;
        mPrefix = $o.mPrefix;
        mMaxResults = $o.mMaxResults;
        mFilter = $o.mFilter;
        mFavoritesOnly = $o.mFavoritesOnly;
    }

    // Wire constructor
    public AutoCompleteRequest(RidlProtocolReader $reader) throws RidlProtocolException {
        // Defaults are applied first, so fields absent from the wire keep 100, ALL and false with
        // their flags still false; read then throws if prefix is missing.
        this();
        read($reader);
    }

    public static AutoCompleteRequest init() {
        return new AutoCompleteRequest();
    }

    /**
     * Copy through the RidlValue API
     */
    @Override
    public RidlValue ridlCopy() {
        return new AutoCompleteRequest(this);
    }

    public AutoCompleteRequest copy() {
        return new AutoCompleteRequest(this);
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
        return "AutoCompleteRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.AutoCompleteRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(
            Parcel p,
            int flags) {
        p.writeValue($fieldIsSet);
        p.writeValue(mNetworkId);
        p.writeValue(mPrefix);
        // An int and a boolean are boxed by writeValue, which is why the Parcel constructor casts
        // to Integer and Boolean.
        p.writeValue(mMaxResults);
        p.writeValue(mFilter);
        p.writeValue(mFavoritesOnly);
    }

    /**
     * No numeric ids are mapped, so every id-tagged field falls through to the unknown-field
     * branch of read.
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

        // Length and then first character narrow the candidates before equals confirms. "prefix"
        // and "filter" share length 6 and are told apart by 'p' and 'f'; "favoritesOnly" also
        // starts with 'f' but is reached only through length 13.
        switch (name.length()) {
            case 6:
                switch (name.charAt(0)) {
                    case 'p':
                        if (name.equals($NAME_PREFIX)) {
                            return $INDEX_PREFIX;
                        }
                        break;
                    case 'f':
                        if (name.equals($NAME_FILTER)) {
                            return $INDEX_FILTER;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                switch (name.charAt(0)) {
                    case 'n':
                        if (name.equals($NAME_NETWORKID)) {
                            return $INDEX_NETWORKID;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 10:
                switch (name.charAt(0)) {
                    case 'm':
                        if (name.equals($NAME_MAXRESULTS)) {
                            return $INDEX_MAXRESULTS;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 13:
                switch (name.charAt(0)) {
                    case 'f':
                        if (name.equals($NAME_FAVORITESONLY)) {
                            return $INDEX_FAVORITESONLY;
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

    public static RidlValueFactory<AutoCompleteRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<AutoCompleteRequest> {
        @Override
        public AutoCompleteRequest getValue() throws RidlProtocolException {
            return new AutoCompleteRequest();
        }
    }

    // Field "networkId"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteRequest setNetworkId(String networkId) {
        mNetworkId = networkId;
        // Passing null clears the flag, so validate would then fail if this were the prefix; for
        // networkId it only drops the field from write.
        $fieldIsSet[$INDEX_NETWORKID] = mNetworkId != null;
        return this;
    }

    public String getNetworkId() {
        return mNetworkId;
    }

    public void fieldUnsetNetworkId() {
        $fieldIsSet[$INDEX_NETWORKID] = false;
        mNetworkId = null;
    }

    public boolean fieldIsSetNetworkId() {
        return $fieldIsSet[$INDEX_NETWORKID];
    }

    // Field "prefix"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteRequest setPrefix(String prefix) {
        mPrefix = prefix;
        $fieldIsSet[$INDEX_PREFIX] = mPrefix != null;
        return this;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void fieldUnsetPrefix() {
        $fieldIsSet[$INDEX_PREFIX] = false;
        mPrefix = null;
    }

    public boolean fieldIsSetPrefix() {
        return $fieldIsSet[$INDEX_PREFIX];
    }

    // Field "maxResults"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteRequest setMaxResults(int maxResults) {
        // The flag is set for any value, including 0 or negatives, because an int has no null to
        // signal absence.
        mMaxResults = maxResults;
        $fieldIsSet[$INDEX_MAXRESULTS] = true;
        return this;
    }

    public int getMaxResults() {
        return mMaxResults;
    }

    /**
     * This resets to 0, not to the constructor default of 100, so getMaxResults returns 0
     * afterwards.
     */
    public void fieldUnsetMaxResults() {
        $fieldIsSet[$INDEX_MAXRESULTS] = false;
        mMaxResults = 0;
    }

    public boolean fieldIsSetMaxResults() {
        return $fieldIsSet[$INDEX_MAXRESULTS];
    }

    // Field "filter"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteRequest setFilter(AutoCompleteEntryTypeFilter filter) {
        mFilter = filter;
        // A null filter, including an unknown number from read, leaves the flag false, so write
        // omits the field.
        $fieldIsSet[$INDEX_FILTER] = mFilter != null;
        return this;
    }

    public AutoCompleteEntryTypeFilter getFilter() {
        return mFilter;
    }

    public void fieldUnsetFilter() {
        $fieldIsSet[$INDEX_FILTER] = false;
        mFilter = null;
    }

    public boolean fieldIsSetFilter() {
        return $fieldIsSet[$INDEX_FILTER];
    }

    // Field "favoritesOnly"
    @SuppressWarnings("PMD.ShortMethodName")
    public AutoCompleteRequest setFavoritesOnly(boolean favoritesOnly) {
        // Any boolean, false included, marks the field set, so write sends it explicitly.
        mFavoritesOnly = favoritesOnly;
        $fieldIsSet[$INDEX_FAVORITESONLY] = true;
        return this;
    }

    public boolean isFavoritesOnly() {
        return mFavoritesOnly;
    }

    public void fieldUnsetFavoritesOnly() {
        $fieldIsSet[$INDEX_FAVORITESONLY] = false;
        // With the flag false, write leaves favoritesOnly off the wire.
        mFavoritesOnly = false;
    }

    public boolean fieldIsSetFavoritesOnly() {
        return $fieldIsSet[$INDEX_FAVORITESONLY];
    }

    @Override
    public void read(RidlProtocolReader $reader)
            throws RidlProtocolException {

        // The struct-begin token is required and consumed before fields are read.
        if (!$reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'AutoCompleteRequest'");
        }

        $reader.consume();

        // Each pass expects a tag followed by its value, until the struct-end token is reached.
        while (!$reader.isStructEnd()) {
            if (!$reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AutoCompleteRequest'");
            }

            RidlTag $tag = $reader.getTag();
            int $index;

            if ($tag.hasId()) {
                $index = ridlFieldIndex($tag.getId());
            } else {
                $index = ridlFieldIndex($tag.getName());
            }

            switch ($index) {
                // An explicit null is consumed and leaves the field and its flag as they were; any
                // token type other than the expected one or null throws.
                case $INDEX_FAVORITESONLY: {
                    if ($reader.isBoolean()) {
                        setFavoritesOnly($reader.getBooleanValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for " +
                                "AutoCompleteRequest.favoritesOnly");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_FILTER: {
                    // The enum travels as a number that is narrowed to int and looked up. For
                    // example 2 gives GROUPS, while 9 matches no constant, so setFilter(null)
                    // stores null and clears the flag.
                    if ($reader.isLong()) {
                        AutoCompleteEntryTypeFilter $value =
                                AutoCompleteEntryTypeFilter.findByValue(
                                        (int) $reader.getLongValue());
                        setFilter($value);
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting AutoCompleteEntryTypeFilter " +
                                "for AutoCompleteRequest.filter");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_MAXRESULTS: {
                    if ($reader.isLong()) {
                        // The long is narrowed by a plain cast that keeps the low 32 bits, so a
                        // wire value of 4294967297 becomes 1.
                        setMaxResults((int) $reader.getLongValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting int for " +
                                "AutoCompleteRequest.maxResults");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_NETWORKID: {
                    if ($reader.isString()) {
                        setNetworkId($reader.getStringValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting string for " +
                                "AutoCompleteRequest.networkId");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                case $INDEX_PREFIX: {
                    if ($reader.isString()) {
                        setPrefix($reader.getStringValue());
                    } else if (!$reader.isNull()) {
                        throw new RidlProtocolException("expecting string for " +
                                "AutoCompleteRequest.prefix");
                    } else {
                        $reader.consume();
                    }
                    break;
                }
                // Any tag not mapped to a known index has its value read generically and stored
                // with its tag, so write can emit it again.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField($tag, RidlAnyValue.readValue($reader)));
                    break;
                }
            }
        }

        // The struct-end token is consumed before validate, so a request without a prefix fails
        // only after the whole struct has been read.
        $reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter $writer)
            throws RidlProtocolException {

        // Validation runs before anything is written, so a missing prefix throws with the writer
        // untouched.
        validate();

        $writer.writeStructBegin();
        // Optional fields are written only when flagged, and reference fields also only when
        // non-null; prefix is always written because validate guarantees its flag.
        if (mNetworkId != null && $fieldIsSet[$INDEX_NETWORKID]) {
            $writer.writeTag($NAME_NETWORKID);
            $writer.writeString(mNetworkId);
        }
        $writer.writeTag($NAME_PREFIX);
        $writer.writeString(mPrefix);
        if ($fieldIsSet[$INDEX_MAXRESULTS]) {
            $writer.writeTag($NAME_MAXRESULTS);
            $writer.writeLong((long) mMaxResults);
        }
        if (mFilter != null && $fieldIsSet[$INDEX_FILTER]) {
            $writer.writeTag($NAME_FILTER);
            $writer.writeLong((long) mFilter.getValue());
        }
        if ($fieldIsSet[$INDEX_FAVORITESONLY]) {
            $writer.writeTag($NAME_FAVORITESONLY);
            $writer.writeBoolean(mFavoritesOnly);
        }
        // Retained unknown fields are appended after the known ones, in the order read stored
        // them.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write($writer);
            }
        }
        $writer.writeStructEnd();
    }

    /**
     * Only prefix is required; every other field may be absent, and the receiver then sees no tag
     * for it.
     */
    public void validate()
            throws RidlProtocolException {

        if (!$fieldIsSet[$INDEX_PREFIX]) {
            throw new RidlProtocolException("Required field 'prefix' for struct " +
                    "'AutoCompleteRequest' is unset");
        }
    }
}
