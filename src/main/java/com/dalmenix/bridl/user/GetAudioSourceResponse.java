/*
 * Represents a response carrying an optional long, modified, and an optional list of AudioSource
 * structs, with read, write, copy and Parcel support. A two-slot boolean array tracks which fields
 * are set. setModified always raises its flag, while setSources raises it only for a non-null
 * list. Reading the list builds a fresh ArrayList, skipping null elements and decoding each struct
 * through AudioSource.read; writing counts the non-null elements first so the list header matches
 * what follows. Unrecognized tags are kept as UnknownField entries and written back after the
 * known fields. The Parcel form carries the flags, the long and the list.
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

public class GetAudioSourceResponse extends RidlValueBase implements Parcelable {
    // Construction API

    public static GetAudioSourceResponse init() {
        return new GetAudioSourceResponse();
    }

    /**
     * Leaves mModified at 0, mSources null and both flags false.
     */
    public GetAudioSourceResponse() {

    }

    public GetAudioSourceResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    // Copying API

    @Override
    public RidlValue ridlCopy() {
        return copy();
    }

    public GetAudioSourceResponse copy() {
        return new GetAudioSourceResponse(this);
    }

    public GetAudioSourceResponse(GetAudioSourceResponse other) {
        // Flags are copied as they are, so a set sources flag is kept even though null elements of
        // the list are dropped below.
        System.arraycopy(other.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (other.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : other.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mModified = other.mModified;
        // Deep copy: each non-null AudioSource is duplicated through its own copy, so for [a,
        // null, b] the new list holds copies of a and b and the two responses share no element.
        if (other.mSources != null) {
            List<AudioSource> tmpList0 = new ArrayList<AudioSource>();
            for (AudioSource tmpValue0 : other.mSources) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            this.mSources = tmpList0;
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
        return "GetAudioSourceResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetAudioSourceResponse";
    }

    // Parcelable API

    public static final Parcelable.Creator<GetAudioSourceResponse> CREATOR
        = new Parcelable.Creator<GetAudioSourceResponse>() {
        
        @Override
        public GetAudioSourceResponse createFromParcel(Parcel in) {
            return new GetAudioSourceResponse(in);
        }
        
        @Override
        public GetAudioSourceResponse[] newArray(int size) {
            return new GetAudioSourceResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private GetAudioSourceResponse(Parcel in) {
        ClassLoader loader = GetAudioSourceResponse.class.getClassLoader();
        this.$fieldIsSet = (boolean[])in.readValue(loader);
        // Read order mirrors writeToParcel: flag array, boxed long, then the list.
        this.mModified = ((Long)in.readValue(loader)).longValue();
        this.mSources = (List<AudioSource>)in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mModified);
        out.writeValue(mSources);
    }

    // field accessors

    /**
     * This method matches field id's to the field index.
     *
     * @param id
     *      field id number.
     * @return 
     *      field index or -1 if not found.
     */
    private static int ridlFieldIndex(int id) {
        // No numeric ids are mapped, so any id-bearing tag is treated as unknown by read.
        switch (id) {
        default: return -1;
        }
    }

    /**
     * This method matches field names to the field index.
     *
     * @param name
     *      field name.
     * @return 
     *      field index or -1 if not found.
     */
    private static int ridlFieldIndex(String name) {
        // Guards charAt(0) on the empty string.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // Names are split by first letter before the full comparison; "sources" takes case 's' and
        // returns 1, while "size" takes case 's' but fails equals and returns -1.
        switch (name.charAt(0)) {
        case 'm':
            if (GetAudioSourceResponse.$NAME_MODIFIED.equals(name)) {
                return GetAudioSourceResponse.$INDEX_MODIFIED;
            }
            break;
        case 's':
            if (GetAudioSourceResponse.$NAME_SOURCES.equals(name)) {
                return GetAudioSourceResponse.$INDEX_SOURCES;
            }
            break;
        }
        return -1;
    }

    // field fields

    private boolean[] $fieldIsSet = new boolean[2];

    // fields

    private List<UnknownField> $unknownFields;

    /**
     * Meaningful only while the flag at $INDEX_MODIFIED is true; otherwise holds 0.
     */
    private long mModified;

    private static final int $INDEX_MODIFIED = 0;

    private static final String $NAME_MODIFIED = "modified";

    /**
     * Null when unset; read only ever stores a newly built list here.
     */
    private List<AudioSource> mSources;

    /**
     * Slot 1 of the set-flag array and the case label read switches on.
     */
    private static final int $INDEX_SOURCES = 1;

    private static final String $NAME_SOURCES = "sources";

    // $Factory

    private static class $Factory implements RidlValueFactory<GetAudioSourceResponse> {
        @Override
        public GetAudioSourceResponse getValue() throws RidlProtocolException {
            return new GetAudioSourceResponse();
        }
    }

    /**
     * Gets $Factory.
     *
     * @return 
     *      $Factory.
     */
    public static RidlValueFactory<GetAudioSourceResponse> ridlFactory() {
        return new $Factory();
    }

    // methods specific to modified

    /**
     * Sets mModified.
     *
     * @param modified
     *      Timestamp for the list of AudioSource.
     * @return
     *     this GetAudioSourceResponse instance.
     */
    public GetAudioSourceResponse setModified(long modified) {
        try {
            // With checking off no ConstraintException can arise, so any long is stored and marked
            // set.
            return setModified(modified, false);
        } catch (ConstraintException e) {}
        return null;
    }

    private GetAudioSourceResponse setModified(long modified, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // Bounds are 0 and Long.MAX_VALUE; the value and flag change only if the check does
            // not throw.
            RidlUtil.checkConstraint(modified, 0L, Long.MAX_VALUE, "modified", "GetAudioSourceResponse");
        }
        mModified = modified;
        $fieldIsSet[$INDEX_MODIFIED] = true;
        return this;
    }

    /**
     * Gets mModified.
     *
     * @return 
     *      Timestamp for the list of AudioSource.
     */
    public long getModified() {
        return mModified;
    }

    /**
     * Sets mModified to the default value and marks it as unset.
     */
    public void fieldUnsetModified() {
        $fieldIsSet[$INDEX_MODIFIED] = false;
        mModified = 0;
    }

    /**
     * Returns true if mModified is set, false otherwise.
     */
    public boolean fieldIsSetModified() {
        return $fieldIsSet[$INDEX_MODIFIED];
    }

    // methods specific to sources

    /**
     * Sets mSources.
     *
     * @param sources
     *      List of AudioSource.
     * @return
     *     this GetAudioSourceResponse instance.
     */
    public GetAudioSourceResponse setSources(List<AudioSource> sources) {
        // The caller's list is stored by reference, not copied, so later changes to it show up in
        // what write emits.
        mSources = sources;
        // Passing null is therefore equivalent to fieldUnsetSources.
        $fieldIsSet[$INDEX_SOURCES] = mSources != null;
        return this;
    }

    /**
     * Gets mSources.
     *
     * @return 
     *      List of AudioSource.
     */
    public List<AudioSource> getSources() {
        return mSources;
    }

    /**
     * Sets mSources to the default value and marks it as unset.
     */
    public void fieldUnsetSources() {
        $fieldIsSet[$INDEX_SOURCES] = false;
        mSources = null;
    }

    /**
     * Returns true if mSources is set, false otherwise.
     */
    public boolean fieldIsSetSources() {
        return $fieldIsSet[$INDEX_SOURCES];
    }

    // read

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetAudioSourceResponse'");
        }
        reader.consume();

        // The loop runs until the reader reports struct end, dispatching each tag to a field case
        // or to the unknown-field list.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetAudioSourceResponse'");
            }
            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_MODIFIED:
                {
                    if (reader.isLong()) {
                        // The range check applies only when the reader asks for constraint
                        // checking.
                        setModified(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        // An explicit null leaves modified unset; this break exits the switch.
                        reader.consume();
                        break;
                    }
                    else {
                        throw new RidlProtocolException("expecting long for GetAudioSourceResponse.modified");
                    }
                }
                break;
            case $INDEX_SOURCES:
                {
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The reported size is only a capacity hint, clamped to 0 when zero or
                        // negative; the element loop is driven by isListEnd, not by this count.
                        int size0 = reader.getListSize();
                        if (size0 <= 0) size0 = 0;
                        List<AudioSource> tmp0 = new ArrayList<AudioSource>(size0);
                        while (!reader.isListEnd()) {
                            AudioSource tmp1;
                            if (reader.isStructBegin()) {
                                // Each element must be a struct, decoded by AudioSource.read from
                                // the current position.
                                tmp1 = new AudioSource();
                                tmp1.read(reader);
                            }
                            else if (reader.isNull()) {
                                // null elements are skipped
                                reader.consume();
                                continue;
                            }
                            else {
                                throw new RidlProtocolException("expecting AudioSource for GetAudioSourceResponse.sources");
                            }
                            tmp0.add(tmp1);
                        }
                        // An empty list still yields a non-null ArrayList, so "sources" given as
                        // [] marks the field set with no elements.
                        setSources(tmp0);
                        // Consumes the list-end token.
                        reader.consume();
                    }
                    else if (reader.isNull()) {
                        // A null list leaves sources unset.
                        reader.consume();
                        break;
                    }
                    else {
                        throw new RidlProtocolException("expecting list<AudioSource> for GetAudioSourceResponse.sources");
                    }
                }
                break;
            default:
                {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unknown values are parsed by RidlAnyValue and stored in arrival order with
                    // their tags.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
                break;
            }
        }
        // Consumes the struct-end token before validating.
        reader.consume();

        validate();
    }

    // write

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validates before emitting anything.
        validate();

        writer.writeStructBegin();

        {
            if ($fieldIsSet[$INDEX_MODIFIED]) {
                writer.writeTag($NAME_MODIFIED);
                writer.writeLong(mModified);
            }
        }
        {
            // Both the flag and a non-null list are required to write the field.
            if (mSources != null && $fieldIsSet[$INDEX_SOURCES]) {
                writer.writeTag($NAME_SOURCES);
                // writeListBegin needs the element count before the elements, and null entries are
                // skipped below, so they are left out of the count here; [a, null, b] gives a
                // count of 2 and two structs.
                int count0 = 0;
                for (AudioSource tmp0 : mSources) {
                    if (tmp0 != null) count0++;
                }
                writer.writeListBegin(count0);
                for (AudioSource tmp0 : mSources) {
                    if (tmp0 != null) {
                        tmp0.write(writer);
                    }
                }
                writer.writeListEnd();
            }
        }
        // Unknown fields follow the known ones in read order.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // validate

    /**
     * Validates this GetAudioSourceResponse.
     *
     * @throws RidlProtocolException 
     *      if any field is invalid.
     */
    public void validate() throws RidlProtocolException {

    }
}
