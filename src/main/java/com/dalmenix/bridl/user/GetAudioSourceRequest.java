/*
 * Represents a request carrying one optional long, modifiedSince, that can be decoded from a
 * RidlProtocolReader, encoded to a RidlProtocolWriter, deep-copied and passed through an Android
 * Parcel. A one-slot boolean array records whether the value was set. The setters raise that flag,
 * fieldUnsetModifiedSince clears it, and write emits the tag only while it is true. During read,
 * tags that map to no known field are parsed generically and kept as UnknownField entries. Write
 * appends these after the known field, so they survive a read-write round trip. The Parcel form
 * carries only the set-flags and the long.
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

public class GetAudioSourceRequest extends RidlValueBase implements Parcelable {
    // Construction API

    public static GetAudioSourceRequest init() {
        return new GetAudioSourceRequest();
    }

    public GetAudioSourceRequest() {
        // Zero is the default that fieldUnsetModifiedSince also restores; the set flag stays
        // false, so write leaves the field out.
        this.mModifiedSince = 0;
    }

    public GetAudioSourceRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // Defaults are put in place first so read only has to overwrite what the stream contains;
        // malformed input surfaces as RidlProtocolException from read.
        this();
        read(reader);
    }

    // Copying API

    @Override
    public RidlValue ridlCopy() {
        return copy();
    }

    public GetAudioSourceRequest copy() {
        return new GetAudioSourceRequest(this);
    }

    public GetAudioSourceRequest(GetAudioSourceRequest other) {
        // Copies into the array this instance allocated at field initialization, bounded by its
        // own length; each UnknownField is rebuilt through its copy constructor so the two
        // instances do not share that list.
        System.arraycopy(other.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (other.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : other.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mModifiedSince = other.mModifiedSince;
    }

    /**
     * Returns the live list, or null when no unrecognized tag has been read or copied.
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetAudioSourceRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetAudioSourceRequest";
    }

    // Parcelable API

    public static final Parcelable.Creator<GetAudioSourceRequest> CREATOR
        = new Parcelable.Creator<GetAudioSourceRequest>() {
        
        @Override
        public GetAudioSourceRequest createFromParcel(Parcel in) {
            return new GetAudioSourceRequest(in);
        }
        
        @Override
        public GetAudioSourceRequest[] newArray(int size) {
            return new GetAudioSourceRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private GetAudioSourceRequest(Parcel in) {
        ClassLoader loader = GetAudioSourceRequest.class.getClassLoader();
        // Must read in the same order writeToParcel wrote: the flag array first, then the boxed
        // long.
        this.$fieldIsSet = (boolean[])in.readValue(loader);
        this.mModifiedSince = ((Long)in.readValue(loader)).longValue();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mModifiedSince);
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
        // No numeric ids are mapped, so every tag that carries an id lands in the unknown-field
        // branch of read.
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
        // Guards charAt(0) below, which would throw on an empty string.
        if (name == null || name.length() == 0) {
            return -1;
        }
        // The first character narrows the candidates before the full comparison; for example
        // "modifiedSince" takes case 'm' and returns 0, while "mode" also takes case 'm' but fails
        // equals and returns -1.
        switch (name.charAt(0)) {
        case 'm':
            if (GetAudioSourceRequest.$NAME_MODIFIEDSINCE.equals(name)) {
                return GetAudioSourceRequest.$INDEX_MODIFIEDSINCE;
            }
            break;
        }
        return -1;
    }

    // field fields

    private boolean[] $fieldIsSet = new boolean[1];

    // fields

    private List<UnknownField> $unknownFields;

    private long mModifiedSince;

    /**
     * Slot in the set-flag array and the case label that read switches on.
     */
    private static final int $INDEX_MODIFIEDSINCE = 0;

    /**
     * The name write emits as the tag and the name ridlFieldIndex matches on read.
     */
    private static final String $NAME_MODIFIEDSINCE = "modifiedSince";

    // $Factory

    private static class $Factory implements RidlValueFactory<GetAudioSourceRequest> {
        @Override
        public GetAudioSourceRequest getValue() throws RidlProtocolException {
            return new GetAudioSourceRequest();
        }
    }

    /**
     * Gets $Factory.
     *
     * @return 
     *      $Factory.
     */
    public static RidlValueFactory<GetAudioSourceRequest> ridlFactory() {
        // Each call returns a new factory, whose getValue yields a default instance with nothing
        // set.
        return new $Factory();
    }

    // methods specific to modifiedSince

    /**
     * Sets mModifiedSince.
     *
     * @param modifiedSince
     *      Timestamp to filter entries modified since.
     * @return
     *     this GetAudioSourceRequest instance.
     */
    public GetAudioSourceRequest setModifiedSince(long modifiedSince) {
        try {
            // Checking is off here, so the private overload never calls RidlUtil.checkConstraint
            // and any long, negative values included, is stored and marked set.
            return setModifiedSince(modifiedSince, false);
        } catch (ConstraintException e) {}
        return null;
    }

    private GetAudioSourceRequest setModifiedSince(long modifiedSince, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // Bounds are 0 and Long.MAX_VALUE; the value and flag change only after this call
            // returns without throwing ConstraintException.
            RidlUtil.checkConstraint(modifiedSince, 0L, Long.MAX_VALUE, "modifiedSince", "GetAudioSourceRequest");
        }
        mModifiedSince = modifiedSince;
        // Raising the flag is what makes write emit the field.
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = true;
        return this;
    }

    /**
     * Gets mModifiedSince.
     *
     * @return 
     *      Timestamp to filter entries modified since.
     */
    public long getModifiedSince() {
        return mModifiedSince;
    }

    /**
     * Sets mModifiedSince to the default value and marks it as unset.
     */
    public void fieldUnsetModifiedSince() {
        // Clearing both keeps the getter at 0 and makes write skip the field.
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = false;
        mModifiedSince = 0;
    }

    /**
     * Returns true if mModifiedSince is set, false otherwise.
     */
    public boolean fieldIsSetModifiedSince() {
        return $fieldIsSet[$INDEX_MODIFIEDSINCE];
    }

    // read

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        // Reading must begin at a struct-begin token; consume moves past it before the tag loop.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetAudioSourceRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetAudioSourceRequest'");
            }
            RidlTag tag = reader.getTag();
            int index;
            // An id takes precedence over a name when the tag has one.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
            case $INDEX_MODIFIEDSINCE:
                {
                    if (reader.isLong()) {
                        // Unlike the public setter, the range check runs only when the reader
                        // requests constraint checking.
                        setModifiedSince(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        // An explicit null leaves the field unset at its default of 0; the break
                        // below exits the switch just as the one after the block does.
                        reader.consume();
                        break;
                    }
                    else {
                        throw new RidlProtocolException("expecting long for GetAudioSourceRequest.modifiedSince");
                    }
                }
                break;
            default:
                {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Unknown values are parsed by RidlAnyValue and stored with their tag in
                    // arrival order; the list is created on first use.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
                break;
            }
        }
        // Consumes the struct-end token that ended the loop.
        reader.consume();

        validate();
    }

    // write

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before any output, so a failure writes nothing for this struct.
        validate();

        writer.writeStructBegin();

        {
            // Fields are written by name, not id, and only when marked set.
            if ($fieldIsSet[$INDEX_MODIFIEDSINCE]) {
                writer.writeTag($NAME_MODIFIEDSINCE);
                writer.writeLong(mModifiedSince);
            }
        }
        // Unknown fields go after the known one, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    // validate

    /**
     * Validates this GetAudioSourceRequest.
     *
     * @throws RidlProtocolException 
     *      if any field is invalid.
     */
    public void validate() throws RidlProtocolException {

    }
}
