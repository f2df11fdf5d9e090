/*
 * Holds one reply as a struct of seven optional fields: version, service, method, id, result,
 * error and latency. It moves that struct to and from a RidlProtocolReader and RidlProtocolWriter.
 * Each field pairs a backing member with a slot in $fieldIsSet, and write emits a field only when
 * its flag is on. read fills fields through the same setters, so the flags match what arrived.
 * Tags with unmatched names, and every tag carrying a numeric id, are kept as UnknownField entries
 * and written back after the known fields. The result may be any value type, while the error is a
 * nested ResponseError read and written through that class.
 */
package com.dalmenix.ridl.service.gen;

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

@SuppressWarnings("all")
public class Response extends RidlValueBase {

    /**
     * Wire tag names. The index constants below give each name a slot in $fieldIsSet, numbered in
     * alphabetical order of the names.
     */
    private static final String $NAME_ERROR = "error";
    private static final String $NAME_ID = "id";
    private static final String $NAME_LATENCY = "latency";
    private static final String $NAME_METHOD = "method";
    private static final String $NAME_RESULT = "result";
    private static final String $NAME_SERVICE = "service";
    private static final String $NAME_VERSION = "version";
    /**
     * ridlFieldIndex returns these slots and read's switch tests them, so the flag array below
     * must keep one slot per index, 0 to 6.
     */
    private static final int $INDEX_ERROR = 0;
    private static final int $INDEX_ID = 1;
    private static final int $INDEX_LATENCY = 2;
    private static final int $INDEX_METHOD = 3;
    private static final int $INDEX_RESULT = 4;
    private static final int $INDEX_SERVICE = 5;
    private static final int $INDEX_VERSION = 6;

    /**
     * Presence flags, one per index above. write checks these rather than default values, so a
     * zero latency is written only when setLatency was called.
     */
    private boolean[] $fieldIsSet = new boolean[7];
    /**
     * Stays null until read meets a tag it cannot map, so unknownFields() returns null rather than
     * an empty list when none arrived.
     */
    private List<UnknownField> $unknownFields;

    private int mVersion;
    private String mService;
    private String mMethod;
    private String mId;
    private RidlValue mResult;
    private ResponseError mError;
    private long mLatency;

    {
        // Version starts at 1 but its flag stays false. getVersion() therefore returns 1 on a
        // fresh instance, while write omits the version entry until setVersion is called.
        mVersion = 1;
    }

    public Response() {}

    /**
     * Duplicates the flags and each unknown field, copies result through ridlCopy and error
     * through copy, and shares the immutable strings. The instance initializer still runs first,
     * then mVersion is overwritten from the source.
     */
    public Response(Response that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mVersion = that.mVersion;
        this.mService = that.mService;
        this.mMethod = that.mMethod;
        this.mId = that.mId;

        if (that.mResult != null) {
            this.mResult = that.mResult.ridlCopy();
        }

        if (that.mError != null) {
            this.mError = that.mError.copy();
        }

        this.mLatency = that.mLatency;
    }

    /**
     * Starts from the no-argument constructor, so version defaults to 1, unflagged, before read
     * fills in whatever the stream holds. A malformed stream makes the constructor throw.
     */
    public Response(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static Response init() {
        return new Response();
    }

    public RidlValue ridlCopy() {
        return new Response(this);
    }

    public Response copy() {
        return new Response(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "Response";
    }

    public String ridlTypeName() {
        return "ridl.Response";
    }

    /**
     * Has no cases, so every numeric id yields -1 and read stores any id-tagged entry as an
     * unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Switches on the first letter, then compares the whole name. "latency" reaches case 'l',
     * matches and returns 2, while "level" also reaches 'l' but fails equals and returns -1. Null
     * or empty names return -1 before charAt could fail.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;

        switch (name.charAt(0)) {
        case 'i':
            if (name.equals($NAME_ID)) return $INDEX_ID;
            break;
        case 'l':
            if (name.equals($NAME_LATENCY)) return $INDEX_LATENCY;
            break;
        case 'm':
            if (name.equals($NAME_METHOD)) return $INDEX_METHOD;
            break;
        case 'r':
            if (name.equals($NAME_RESULT)) return $INDEX_RESULT;
            break;
        case 's':
            if (name.equals($NAME_SERVICE)) return $INDEX_SERVICE;
            break;
        case 'e':
            if (name.equals($NAME_ERROR)) return $INDEX_ERROR;
            break;
        case 'v':
            if (name.equals($NAME_VERSION)) return $INDEX_VERSION;
            break;
        }

        return -1;
    }

    /**
     * Each call returns a new stateless factory whose getValue builds an empty Response.
     */
    public static RidlValueFactory<Response> ridlFactory() {
        return new $Factory();
    }

    /**
     * Flags version as set for any value, including 0.
     */
    public Response setVersion(int version) {
        mVersion = version;
        $fieldIsSet[$INDEX_VERSION] = true;
        return this;
    }

    public int getVersion() {
        return mVersion;
    }

    /**
     * Resets the value to 0, not to the initial 1.
     */
    public void fieldUnsetVersion() {
        $fieldIsSet[$INDEX_VERSION] = false;
        mVersion = 0;
    }

    public boolean fieldIsSetVersion() {
        return $fieldIsSet[$INDEX_VERSION];
    }

    /**
     * The flag follows nullness, here and in setMethod, setId and setError, so passing null clears
     * it just as the matching fieldUnset method does.
     */
    public Response setService(String service) {
        mService = service;
        $fieldIsSet[$INDEX_SERVICE] = mService != null;
        return this;
    }

    public String getService() {
        return mService;
    }

    public void fieldUnsetService() {
        $fieldIsSet[$INDEX_SERVICE] = false;
        mService = null;
    }

    public boolean fieldIsSetService() {
        return $fieldIsSet[$INDEX_SERVICE];
    }

    public Response setMethod(String method) {
        mMethod = method;
        $fieldIsSet[$INDEX_METHOD] = mMethod != null;
        return this;
    }

    public String getMethod() {
        return mMethod;
    }

    public void fieldUnsetMethod() {
        $fieldIsSet[$INDEX_METHOD] = false;
        mMethod = null;
    }

    public boolean fieldIsSetMethod() {
        return $fieldIsSet[$INDEX_METHOD];
    }

    public Response setId(String id) {
        mId = id;
        $fieldIsSet[$INDEX_ID] = mId != null;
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

    /**
     * Unlike the string setters, this flags the result as set even for null.
     */
    public Response setResult(RidlValue result) {
        mResult = result;
        $fieldIsSet[$INDEX_RESULT] = true;
        return this;
    }

    public RidlValue getResult() {
        return mResult;
    }

    public void fieldUnsetResult() {
        $fieldIsSet[$INDEX_RESULT] = false;
        mResult = null;
    }

    public boolean fieldIsSetResult() {
        return $fieldIsSet[$INDEX_RESULT];
    }

    public Response setError(ResponseError error) {
        mError = error;
        $fieldIsSet[$INDEX_ERROR] = mError != null;
        return this;
    }

    public ResponseError getError() {
        return mError;
    }

    public void fieldUnsetError() {
        $fieldIsSet[$INDEX_ERROR] = false;
        mError = null;
    }

    public boolean fieldIsSetError() {
        return $fieldIsSet[$INDEX_ERROR];
    }

    /**
     * As with version, any value including 0 sets the flag.
     */
    public Response setLatency(long latency) {
        mLatency = latency;
        $fieldIsSet[$INDEX_LATENCY] = true;
        return this;
    }

    public long getLatency() {
        return mLatency;
    }

    public void fieldUnsetLatency() {
        $fieldIsSet[$INDEX_LATENCY] = false;
        mLatency = 0;
    }

    public boolean fieldIsSetLatency() {
        return $fieldIsSet[$INDEX_LATENCY];
    }

    /**
     * Reads whatever value type comes next through RidlAnyValue, so the result is not tied to one
     * struct type.
     */
    public void readResult(RidlProtocolReader reader) throws RidlProtocolException {
        RidlValue obj = RidlAnyValue.readValue(reader);
        this.setResult(obj);
    }

    /**
     * Needs mResult to be non-null; write calls this only after checking that.
     */
    public void writeResult(RidlProtocolWriter writer) throws RidlProtocolException {
        this.mResult.write(writer);
    }

    /**
     * A struct is parsed as a ResponseError, whose own read requires a type, so an error without
     * one fails this whole read. A null is consumed and leaves the error unset, and any other
     * value type throws.
     */
    public void readError(RidlProtocolReader reader) throws RidlProtocolException {
        if (reader.isStructBegin()) {
            ResponseError obj = new ResponseError();
            obj.read(reader);
            this.setError(obj);
        } else if (reader.isNull()) {
            reader.consume();
        } else {
            throw new RidlProtocolException("expecting ResponseError for Response.error");
        }
    }

    /**
     * Consumes the struct begin, then handles one tag-and-value entry per pass until the struct
     * end, dispatching on the index found for the tag. A null value for a known field is consumed
     * and leaves that field as it was, so a value set before read survives.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (reader.isStructBegin()) {
            reader.consume();
        } else {
            throw new RidlProtocolException("expecting struct begin for 'Response'");
        }

        while (!reader.isStructEnd()) {

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Response'");
            }

            RidlTag tag = reader.getTag();
            int idx;

            // A tag carries either a numeric id or a name. Ids never match here, so only named
            // tags reach the known-field cases.
            if (tag.hasId()) {
                idx = ridlFieldIndex(tag.getId());
            } else {
                idx = ridlFieldIndex(tag.getName());
            }

            switch (idx) {
            case $INDEX_VERSION:
                if (reader.isLong()) {
                    // The long is narrowed to int, keeping its low 32 bits, so 4294967297 becomes
                    // 1.
                    this.setVersion((int)reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting int for Response.version");
                }
                break;
            case $INDEX_SERVICE:
                if (reader.isString()) {
                    this.setService(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for Response.service");
                }
                break;
            case $INDEX_METHOD:
                if (reader.isString()) {
                    this.setMethod(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for Response.method");
                }
                break;
            case $INDEX_ID:
                if (reader.isString()) {
                    this.setId(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for Response.id");
                }
                break;
            case $INDEX_RESULT:
                this.readResult(reader);
                break;
            case $INDEX_ERROR:
                this.readError(reader);
                break;
            case $INDEX_LATENCY:
                if (reader.isLong()) {
                    this.setLatency(reader.getLongValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting long for Response.latency");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                // The value is read whatever its type, which moves the reader past the entry. The
                // tag is kept alongside it so write can emit both again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        // Consumes the struct end that stopped the loop.
        reader.consume();
        this.validate();
    }

    /**
     * Writes flagged fields in a fixed order that differs from the index order, then any unknown
     * fields. Entries kept from a stream therefore come back after the known ones, not in their
     * first position.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();

        if ($fieldIsSet[$INDEX_VERSION]) {
            writer.writeTag($NAME_VERSION);
            // The int version is widened to a long on the wire, matching read's getLongValue.
            writer.writeLong(mVersion);
        }

        if (mService != null && $fieldIsSet[$INDEX_SERVICE]) {
            writer.writeTag($NAME_SERVICE);
            writer.writeString(mService);
        }

        if (mMethod != null && $fieldIsSet[$INDEX_METHOD]) {
            writer.writeTag($NAME_METHOD);
            writer.writeString(mMethod);
        }

        if (mId != null && $fieldIsSet[$INDEX_ID]) {
            writer.writeTag($NAME_ID);
            writer.writeString(mId);
        }

        // setResult(null) leaves the flag true, so this null check is what keeps writeResult from
        // dereferencing null.
        if (mResult != null && $fieldIsSet[$INDEX_RESULT]) {
            writer.writeTag($NAME_RESULT);
            this.writeResult(writer);
        }

        if (mError != null && $fieldIsSet[$INDEX_ERROR]) {
            writer.writeTag($NAME_ERROR);
            mError.write(writer);
        }

        if ($fieldIsSet[$INDEX_LATENCY]) {
            writer.writeTag($NAME_LATENCY);
            writer.writeLong(mLatency);
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Response has no required fields, so this accepts every state, though read and write still
     * call it.
     */
    public void validate() throws RidlProtocolException {}

    private static class $Factory implements RidlValueFactory<Response> {

        @Override
        public Response getValue() throws RidlProtocolException {
            return new Response();
        }

    }
}
