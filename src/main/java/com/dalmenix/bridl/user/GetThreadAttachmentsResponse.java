/*
 * Holds a response made of an optional thread summary, a list of thread attachments, a hasMore
 * flag and two token strings, and moves it between objects, the ridl wire protocol and Android
 * parcels. Each field has a setter, getter, unset method and is-set query that keep the field and
 * its slot in $fieldIsSet in step. read fills fields from a protocol reader, write emits only the
 * fields that are flagged, and tags it does not recognise are kept as unknown fields so write can
 * emit them again. The copy constructor deep-copies nested structs, and the parcel constructor
 * reads values back in the same order writeToParcel writes them.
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

public class GetThreadAttachmentsResponse extends RidlValueBase implements Parcelable {
    /**
     * One presence flag per field, indexed by the $INDEX_ constants rather than by declaration
     * order (attachments 0, firstToken 1, hasMore 2, lastToken 3, summary 4); write skips any
     * field whose flag is false.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    public GetThreadAttachmentsResponse() {
    }

    /**
     * Parses at once, so a malformed stream surfaces as a RidlProtocolException from the
     * constructor and no half-built object is returned.
     */
    public GetThreadAttachmentsResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    /**
     * Initialize a new instance of GetThreadAttachmentsResponse
     * @return new instance of GetThreadAttachmentsResponse
     */
    public static GetThreadAttachmentsResponse init() {
        return new GetThreadAttachmentsResponse();
    }

    /**
     * The flags and the unknown-field entries are copied, so changing the copy's presence state
     * does not touch the source.
     */
    public GetThreadAttachmentsResponse(GetThreadAttachmentsResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mSummary != null) {
            // The nested summary is deep-copied through its own copy(), so later edits to either
            // summary stay separate.
            this.mSummary = that.mSummary.copy();
        }
        if (that.mAttachments != null) {
            // A new list is built with each element copied, and null entries are dropped, so a
            // source list of [a, null, b] becomes a two-element copy.
            List<ThreadAttachment> list$ = new ArrayList<ThreadAttachment>();
            for (ThreadAttachment value$ : that.mAttachments) {
                if (value$ != null) {
                    list$.add(value$.copy());
                }
            }
            this.mAttachments = list$;
        }
        this.mHasMore = that.mHasMore;
        // Strings are immutable, so sharing the references between the two instances is enough.
        this.mFirstToken = that.mFirstToken;
        this.mLastToken = that.mLastToken;
    }

    /**
     * Make a copy of this instance of GetThreadAttachmentsResponse
     * @return copy of this
     */
    @Override
    public RidlValue ridlCopy() {
        return new GetThreadAttachmentsResponse(this);
    }

    /**
     * Make a copy of this instance of GetThreadAttachmentsResponse
     * @return copy of this
     */
    public GetThreadAttachmentsResponse copy() {
        return new GetThreadAttachmentsResponse(this);
    }

    /**
     * Stays null until read meets a tag it cannot map to a field; write then re-emits each entry
     * after the known fields.
     */
    private List<UnknownField> $unknownFields;

    /**
     * For internal use only
     * @hide
     */
    public List<UnknownField> unknownFields() {
        // Returns the live list, or null when no unknown tags were read; edits to it change what
        // write emits.
        return $unknownFields;
    }

    /**
     * Returns the namespace for this value
     * @return namespace
     */
    @Override
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the type name for this value
     * @return type name
     */
    @Override
    public String ridlShortTypeName() {
        return "GetThreadAttachmentsResponse";
    }

    /**
     * Returns the fully qualified type name for this value
     * @return fully qualified type name
     */
    @Override
    public String ridlTypeName() {
        return "user.GetThreadAttachmentsResponse";
    }

    /**
     * Describe context for parcel marshalling
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Marshal this value to a parcel
     * @param out Parcel to write contents to
     * @param flags Optional flags for how to write contents (ignored)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the reads in the Parcel constructor exactly. $unknownFields is
        // not written, so an instance rebuilt from a parcel has none. mHasMore is boxed to a
        // Boolean.
        out.writeValue($fieldIsSet);
        out.writeValue(mSummary);
        out.writeValue(mAttachments);
        out.writeValue(mHasMore);
        out.writeValue(mFirstToken);
        out.writeValue(mLastToken);
    }

    private static final int $INDEX_none = -1;

    private static final String $NAME_SUMMARY = "summary";

    private static final String $NAME_ATTACHMENTS = "attachments";

    private static final String $NAME_HASMORE = "hasMore";

    private static final String $NAME_FIRSTTOKEN = "firstToken";

    private static final String $NAME_LASTTOKEN = "lastToken";

    private static final int $INDEX_SUMMARY = 4;

    private static final int $INDEX_ATTACHMENTS = 0;

    private static final int $INDEX_HASMORE = 2;

    private static final int $INDEX_FIRSTTOKEN = 1;

    private static final int $INDEX_LASTTOKEN = 3;

    /**
     * Every numeric tag id maps to $INDEX_none, so fields tagged by id fall through to the
     * unknown-field branch in read.
     */
    private static int ridlFieldIndex(int id) {
        return $INDEX_none;
    }

    /**
     * Resolves a tag name to a flag index, returning $INDEX_none for null, empty or unmatched
     * names.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return $INDEX_none;
        }
        // Branches on the first character, then requires an exact, case-sensitive match; "hasMore"
        // gives 2, while "hasmore" passes the 'h' case, fails equals and gives -1.
        switch (name.charAt(0)) {
            case 's':
                if ($NAME_SUMMARY.equals(name)) {
                    return $INDEX_SUMMARY;
                }
                break;
            case 'a':
                if ($NAME_ATTACHMENTS.equals(name)) {
                    return $INDEX_ATTACHMENTS;
                }
                break;
            case 'h':
                if ($NAME_HASMORE.equals(name)) {
                    return $INDEX_HASMORE;
                }
                break;
            case 'f':
                if ($NAME_FIRSTTOKEN.equals(name)) {
                    return $INDEX_FIRSTTOKEN;
                }
                break;
            case 'l':
                if ($NAME_LASTTOKEN.equals(name)) {
                    return $INDEX_LASTTOKEN;
                }
                break;
        }
        return $INDEX_none;
    }

    /**
     * Android looks up this public static field to rebuild instances, through the private Parcel
     * constructor, and to size arrays of them.
     */
    public static final Parcelable.Creator<GetThreadAttachmentsResponse> CREATOR = new Parcelable.Creator<GetThreadAttachmentsResponse>() {
        public GetThreadAttachmentsResponse createFromParcel(Parcel in) {
            return new GetThreadAttachmentsResponse(in);
        }

        public GetThreadAttachmentsResponse[] newArray(int size) {
            return new GetThreadAttachmentsResponse[size];
        }
    };

    /**
     * Construct a new instance of GetThreadAttachmentsResponse from a parcel
     * @param in parcel containing marshalled data
     */
    private GetThreadAttachmentsResponse(Parcel in) {
        // This class's loader is passed so that readValue can resolve the nested Parcelable types
        // held in the summary and attachments.
        final ClassLoader cl = GetThreadAttachmentsResponse.class.getClassLoader();
        // The whole flags array is replaced by the one from the parcel, so presence state survives
        // the round trip.
        this.$fieldIsSet = (boolean[])in.readValue(cl);
        this.mSummary = (ThreadSummary)in.readValue(cl);
        this.mAttachments = (List<ThreadAttachment>)in.readValue(cl);
        // hasMore was boxed by writeToParcel and is unboxed again here into the primitive field.
        this.mHasMore = (Boolean)in.readValue(cl);
        this.mFirstToken = (String)in.readValue(cl);
        this.mLastToken = (String)in.readValue(cl);
    }

    /**
     * Builds empty instances; ridlFactory returns a new factory on each call.
     */
    private static class $Factory implements RidlValueFactory<GetThreadAttachmentsResponse> {
        @Override
        public GetThreadAttachmentsResponse getValue() throws RidlProtocolException {
            return new GetThreadAttachmentsResponse();
        }
    }

    /**
     * Returns type binding for this value. For internal use only.
     * @hide
     */
    public static RidlValueFactory<GetThreadAttachmentsResponse> ridlFactory() {
        return new $Factory();
    }

    private ThreadSummary mSummary;

    /**
     * Set value for summary of type ThreadSummary
     * @param summary new member value
     * @return this instance of GetThreadAttachmentsResponse
     */
    public GetThreadAttachmentsResponse setSummary(ThreadSummary summary) {
        this.mSummary = summary;
        // Passing null clears the flag as well, so setSummary(null) has the same effect as
        // fieldUnsetSummary.
        this.$fieldIsSet[$INDEX_SUMMARY] = (this.mSummary != null);
        return this;
    }

    /**
     * Get member summary of type ThreadSummary
     * @return value
     */
    public ThreadSummary getSummary() {
        return this.mSummary;
    }

    public void fieldUnsetSummary() {
        this.$fieldIsSet[$INDEX_SUMMARY] = false;
        this.mSummary = null;
    }

    public boolean fieldIsSetSummary() {
        return this.$fieldIsSet[$INDEX_SUMMARY];
    }

    private List<ThreadAttachment> mAttachments;

    /**
     * Set value for attachments of type ThreadAttachment
     * @param attachments new member value
     * @return this instance of GetThreadAttachmentsResponse
     */
    public GetThreadAttachmentsResponse setAttachments(List<ThreadAttachment> attachments) {
        this.mAttachments = attachments;
        // The list is stored by reference, not copied, so later changes by the caller show up in
        // write.
        this.$fieldIsSet[$INDEX_ATTACHMENTS] = (this.mAttachments != null);
        return this;
    }

    /**
     * Get member attachments of type ThreadAttachment
     * @return value
     */
    public List<ThreadAttachment> getAttachments() {
        return this.mAttachments;
    }

    public void fieldUnsetAttachments() {
        this.$fieldIsSet[$INDEX_ATTACHMENTS] = false;
        this.mAttachments = null;
    }

    public boolean fieldIsSetAttachments() {
        return this.$fieldIsSet[$INDEX_ATTACHMENTS];
    }

    private boolean mHasMore;

    /**
     * Set value for hasMore of type Boolean
     * @param hasMore new member value
     * @return this instance of GetThreadAttachmentsResponse
     */
    public GetThreadAttachmentsResponse setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
        // Because hasMore is primitive, the flag is set for false as well, so an explicit false is
        // written while an unset field is not.
        this.$fieldIsSet[$INDEX_HASMORE] = true;
        return this;
    }

    /**
     * Get member hasMore of type Boolean
     * @return value
     */
    public boolean isHasMore() {
        // Returns false both when unset and when set to false; fieldIsSetHasMore tells the two
        // apart.
        return this.mHasMore;
    }

    public void fieldUnsetHasMore() {
        this.$fieldIsSet[$INDEX_HASMORE] = false;
        // Resetting to false along with the flag brings the field back to its just-constructed
        // state.
        this.mHasMore = false;
    }

    public boolean fieldIsSetHasMore() {
        return this.$fieldIsSet[$INDEX_HASMORE];
    }

    private String mFirstToken;

    /**
     * Set value for firstToken of type String
     * @param firstToken new member value
     * @return this instance of GetThreadAttachmentsResponse
     */
    public GetThreadAttachmentsResponse setFirstToken(String firstToken) {
        try {
            // Public callers always skip the constraint check, so this path never reaches
            // RidlUtil.checkConstraint.
            return setFirstToken(firstToken, false);
        } catch (ConstraintException ce) {
            return null;
        }
    }

    private GetThreadAttachmentsResponse setFirstToken(String firstToken, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // Runs only when read passes reader.isConstraintCheck() as true; the bounds given are
            // Long.MIN_VALUE and 128.
            RidlUtil.checkConstraint(firstToken, Long.MIN_VALUE, 128L, "firstToken", "GetThreadAttachmentsResponse");
        }
        this.mFirstToken = firstToken;
        this.$fieldIsSet[$INDEX_FIRSTTOKEN] = (this.mFirstToken != null);
        return this;
    }

    /**
     * Get member firstToken of type String
     * @return value
     */
    public String getFirstToken() {
        return this.mFirstToken;
    }

    public void fieldUnsetFirstToken() {
        this.$fieldIsSet[$INDEX_FIRSTTOKEN] = false;
        this.mFirstToken = null;
    }

    public boolean fieldIsSetFirstToken() {
        return this.$fieldIsSet[$INDEX_FIRSTTOKEN];
    }

    private String mLastToken;

    /**
     * Set value for lastToken of type String
     * @param lastToken new member value
     * @return this instance of GetThreadAttachmentsResponse
     */
    public GetThreadAttachmentsResponse setLastToken(String lastToken) {
        try {
            return setLastToken(lastToken, false);
        } catch (ConstraintException ce) {
            return null;
        }
    }

    private GetThreadAttachmentsResponse setLastToken(String lastToken, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            // Same check and bounds as firstToken, and likewise applied only from read.
            RidlUtil.checkConstraint(lastToken, Long.MIN_VALUE, 128L, "lastToken", "GetThreadAttachmentsResponse");
        }
        this.mLastToken = lastToken;
        this.$fieldIsSet[$INDEX_LASTTOKEN] = (this.mLastToken != null);
        return this;
    }

    /**
     * Get member lastToken of type String
     * @return value
     */
    public String getLastToken() {
        return this.mLastToken;
    }

    public void fieldUnsetLastToken() {
        this.$fieldIsSet[$INDEX_LASTTOKEN] = false;
        this.mLastToken = null;
    }

    public boolean fieldIsSetLastToken() {
        return this.$fieldIsSet[$INDEX_LASTTOKEN];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on the struct's opening token; that token is consumed
        // before the field loop starts.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetThreadAttachmentsResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetThreadAttachmentsResponse'");
            }
            final RidlTag tag$ = reader.getTag();
            // Tags that carry an id resolve by id, which always gives $INDEX_none here; other tags
            // resolve by name.
            switch (tag$.hasId() ? ridlFieldIndex(tag$.getId()) : ridlFieldIndex(tag$.getName())) {
                case $INDEX_SUMMARY:
                    // A nested struct is read recursively by ThreadSummary.read, which consumes
                    // its own begin and end tokens.
                    if (reader.isStructBegin()) {
                        final ThreadSummary summary$ = new ThreadSummary();
                        summary$.read(reader);
                        setSummary(summary$);
                    } else if (reader.isNull()) {
                        // An explicit null is consumed but leaves the field unset, so write will
                        // omit it.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadSummary for GetThreadAttachmentsResponse.summary");
                    }
                    break;
                case $INDEX_ATTACHMENTS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The declared size only sets the list's initial capacity, and a negative
                        // value is clamped to 0; the loop still runs until the list end token,
                        // whatever count was declared.
                        int length$ = reader.getListSize();
                        if (length$ < 0) {
                            length$ = 0;
                        }
                        final List<ThreadAttachment> list$ = new ArrayList<ThreadAttachment>(length$);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                final ThreadAttachment value$ = new ThreadAttachment();
                                value$.read(reader);
                                list$.add(value$);
                            } else if (reader.isNull()) {
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting ThreadAttachment for GetThreadAttachmentsResponse.attachments");
                            }
                        }
                        // The field is set before the list end token is consumed; an empty list
                        // still sets the flag, because the list is non-null.
                        setAttachments(list$);
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<ThreadAttachment> for GetThreadAttachmentsResponse.attachments");
                    }
                    break;
                case $INDEX_HASMORE:
                    if (reader.isBoolean()) {
                        setHasMore(reader.getBooleanValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting boolean for GetThreadAttachmentsResponse.hasMore");
                    }
                    break;
                case $INDEX_FIRSTTOKEN:
                    if (reader.isString()) {
                        // The reader decides whether the 128 bound on firstToken is enforced on
                        // this read.
                        setFirstToken(reader.getStringValue(),reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for GetThreadAttachmentsResponse.firstToken");
                    }
                    break;
                case $INDEX_LASTTOKEN:
                    if (reader.isString()) {
                        // The reader decides whether the 128 bound on lastToken is enforced on
                        // this read.
                        setLastToken(reader.getStringValue(),reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for GetThreadAttachmentsResponse.lastToken");
                    }
                    break;
                case $INDEX_none:
                default:
                    // The list is created lazily on the first unknown tag.
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // The whole value is read generically and stored with its tag, which both
                    // skips past it in the stream and keeps it for write.
                    this.$unknownFields.add(new UnknownField(tag$, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct end token, then validates, which does nothing in this class because
        // no field is required.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Checked before any output, so an override that throws stops write before the struct
        // begin is emitted.
        validate();
        writer.writeStructBegin();
        // Fields are emitted by name in a fixed order (summary, attachments, hasMore, firstToken,
        // lastToken), each only when it is both non-null and flagged.
        if (this.mSummary != null && this.$fieldIsSet[$INDEX_SUMMARY]) {
            writer.writeTag($NAME_SUMMARY);
            this.mSummary.write(writer);
        }
        if (this.mAttachments != null && this.$fieldIsSet[$INDEX_ATTACHMENTS]) {
            writer.writeTag($NAME_ATTACHMENTS);
            // The element count is written ahead of the elements, so the list must not change
            // while this loop runs.
            writer.writeListBegin(this.mAttachments.size());
            for (ThreadAttachment value$ : this.mAttachments) {
                value$.write(writer);
            }
            writer.writeListEnd();
        }
        // Only the flag is tested here, since a primitive boolean cannot be null.
        if (this.$fieldIsSet[$INDEX_HASMORE]) {
            writer.writeTag($NAME_HASMORE);
            writer.writeBoolean(this.mHasMore);
        }
        if (this.mFirstToken != null && this.$fieldIsSet[$INDEX_FIRSTTOKEN]) {
            writer.writeTag($NAME_FIRSTTOKEN);
            writer.writeString(this.mFirstToken);
        }
        if (this.mLastToken != null && this.$fieldIsSet[$INDEX_LASTTOKEN]) {
            writer.writeTag($NAME_LASTTOKEN);
            writer.writeString(this.mLastToken);
        }
        // Unknown fields come last, after every known field, in the order read met them.
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Validate the contents of this message. Specialized classes can override to perform more extensive validation
     */
    public void validate() throws RidlProtocolException {
    }
}
