/*
 * Holds a paging cursor made of an int offset, a string token and an int limit, with a $fieldIsSet
 * flag per field that decides what write() emits. The no-argument constructor gives limit the
 * value 50 without setting its flag, so a fresh cursor reports getLimit() as 50 yet writes no
 * limit tag. Data comes in through the fluent setters, through read() from a RidlProtocolReader,
 * or from an Android Parcel, and goes out through write() or writeToParcel(); unknown tags seen by
 * read() are kept and written back after the known fields.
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

@SuppressWarnings("all")
public class ThreadAttachmentsCursor extends RidlValueBase
        implements Parcelable {
    public static final Parcelable.Creator<ThreadAttachmentsCursor> CREATOR =
        new Parcelable.Creator<ThreadAttachmentsCursor>() {
        @Override
        public ThreadAttachmentsCursor createFromParcel(Parcel in) {
            return new ThreadAttachmentsCursor(in);
        }

        @Override
        public ThreadAttachmentsCursor[] newArray(int size) {
            return new ThreadAttachmentsCursor[size];
        }
    };
    /**
     * Indexed by the $INDEX_ constants, alphabetical by name: limit 0, offset 1, token 2.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    private List<UnknownField> $unknownFields;

    private static final String $NAME_OFFSET = "offset";
    private static final String $NAME_TOKEN = "token";
    private static final String $NAME_LIMIT = "limit";

    private static final int $INDEX_LIMIT = 0;
    private static final int $INDEX_OFFSET = 1;
    private static final int $INDEX_TOKEN = 2;

    private int mOffset;
    private String mToken;
    private int mLimit;

    public ThreadAttachmentsCursor() {
        // Only the value is set here, not the flag; the reader constructor runs this first, so a
        // stream without a limit leaves 50 in place but unflagged.
        this.mLimit = 50;
    }

    /**
     * Must read in the same order writeToParcel writes: flags, offset, token, limit. The int
     * fields are unboxed from the Integer values the parcel returns.
     */
    private ThreadAttachmentsCursor(Parcel in) {
        ClassLoader cl = ThreadAttachmentsCursor.class.getClassLoader();
        $fieldIsSet = ( boolean[] ) in.readValue(cl);
        mOffset = ( Integer ) in.readValue(cl);
        mToken = ( String ) in.readValue(cl);
        mLimit = ( Integer ) in.readValue(cl);
    }

    /**
     * The unknown-field list is rebuilt with a new UnknownField per entry, and flags are copied
     * element by element into this object's own array, so neither object's list or flags change
     * when the other's do.
     */
    public ThreadAttachmentsCursor(ThreadAttachmentsCursor that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0,
            this.$fieldIsSet.length);
        if ( that.$unknownFields != null ) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for ( UnknownField uf : that.$unknownFields ) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        this.mOffset = that.mOffset;
        this.mToken = that.mToken;
        this.mLimit = that.mLimit;
    }

    public ThreadAttachmentsCursor(RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ThreadAttachmentsCursor init() {
        return new ThreadAttachmentsCursor();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ThreadAttachmentsCursor(this);
    }

    /**
     * Returns a copy of this object.
     */
    public ThreadAttachmentsCursor copy() {
        return new ThreadAttachmentsCursor(this);
    }

    /**
     * Return unknown fields
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Get the IDL type name of this object
     */
    @Override
    public String ridlShortTypeName() {
        return "ThreadAttachmentsCursor";
    }

    @Override
    public String ridlTypeName() {
        return "user.ThreadAttachmentsCursor";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mOffset);
        out.writeValue(this.mToken);
        out.writeValue(this.mLimit);
    }

    /**
     * Any numeric tag id maps to -1, which sends id-based tags to the unknown-field branch of
     * read().
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Narrows on the first character, then compares the whole name; "lim" reaches the 'l' case but
     * fails equals and yields -1, as do null, empty or unmatched names.
     */
    private static int ridlFieldIndex(String name) {
        int index = -1;

        if ( name == null || name.length() == 0 ) {
            return index;
        }

        switch ( name.charAt(0) ) {
            case 'l':
                if ( name.equals("limit") ) {
                    index = $INDEX_LIMIT;
                }
                break;
            case 'o':
                if ( name.equals("offset") ) {
                    index = $INDEX_OFFSET;
                }
                break;
            case 't':
                if ( name.equals("token") ) {
                    index = $INDEX_TOKEN;
                }
                break;
        }

        return index;
    }

    public static RidlValueFactory<ThreadAttachmentsCursor> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory
            implements RidlValueFactory<ThreadAttachmentsCursor> {
        @Override
        public ThreadAttachmentsCursor getValue()
                throws RidlProtocolException {
            return new ThreadAttachmentsCursor();
        }
    }

    /**
     * The offset where listing will resume. Defaults to 0.
     * @optional */
    public ThreadAttachmentsCursor setOffset(int offset) {
        // Any int, including a negative one, is stored as given and marks the field present.
        this.mOffset = offset;
        this.$fieldIsSet[$INDEX_OFFSET] = true;
        return this;
    }

    public int getOffset() {
        return this.mOffset;
    }

    public void fieldUnsetOffset() {
        this.$fieldIsSet[$INDEX_OFFSET] = false;
        // Unsetting restores 0, the value offset has on a fresh cursor.
        this.mOffset = 0;
    }

    public boolean fieldIsSetOffset() {
        return this.$fieldIsSet[$INDEX_OFFSET];
    }

    /**
     * Paging token, at most 128 characters when constraints are checked.
     * @optional
     */
    public ThreadAttachmentsCursor setToken(String token) {
        try {
            // With false the checkConstraint call is skipped, so ConstraintException cannot arise
            // and the catch only meets the checked signature.
            return this.setToken(token, false);
        } catch ( ConstraintException ignore ) {
            return null; // Should never ever get here
        }
    }

    private ThreadAttachmentsCursor setToken(String token,
                                             boolean isCheckConstraint)
            throws ConstraintException {
        if ( isCheckConstraint ) {
            // Long.MIN_VALUE and 128 are passed as the two bounds; only read() turns the check on,
            // through reader.isConstraintCheck().
            RidlUtil.checkConstraint(token, Long.MIN_VALUE, 128L, "token",
                "ThreadAttachmentsCursor");
        }
        this.mToken = token;
        // A null token clears the flag, matching fieldUnsetToken().
        this.$fieldIsSet[$INDEX_TOKEN] = (this.mToken != null);
        return this;
    }

    public String getToken() {
        return this.mToken;
    }

    public void fieldUnsetToken() {
        this.$fieldIsSet[$INDEX_TOKEN] = false;
        this.mToken = null;
    }

    public boolean fieldIsSetToken() {
        return this.$fieldIsSet[$INDEX_TOKEN];
    }

    /**
     * The number of items to be returned.
     * Default: 50 Maximum: 500
     * @optional
     */
    public ThreadAttachmentsCursor setLimit(int limit) {
        try {
            return this.setLimit(limit, false);
        } catch ( ConstraintException ignore ) {
            return null; // Should never ever get here
        }
    }

    private ThreadAttachmentsCursor setLimit(int limit,
                                             boolean isCheckConstraint)
            throws ConstraintException {
        if ( isCheckConstraint ) {
            RidlUtil.checkConstraint(limit, Long.MIN_VALUE, 500L, "limit",
                "ThreadAttachmentsCursor");
        }
        this.mLimit = limit;
        // Any call, even one passing the default 50, flags the field so write() will emit it.
        this.$fieldIsSet[$INDEX_LIMIT] = true;
        return this;
    }

    public int getLimit() {
        return this.mLimit;
    }

    public void fieldUnsetLimit() {
        this.$fieldIsSet[$INDEX_LIMIT] = false;
        // Unsetting stores 0, not the constructor's 50, so getLimit() on an unflagged cursor
        // returns 50 or 0 depending on whether the field was ever set and then unset.
        this.mLimit = 0;
    }

    public boolean fieldIsSetLimit() {
        return this.$fieldIsSet[$INDEX_LIMIT];
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must be positioned on a struct begin; that marker is consumed before the loop
        // over tagged fields.
        if ( !reader.isStructBegin() ) {
            throw new RidlProtocolException("expecting struct begin "
                + "for 'ThreadAttachmentsCursor'");
        }
        reader.consume();

        while ( !reader.isStructEnd() ) {
            if ( !reader.isTag() ) {
                throw new RidlProtocolException("expecting tag for struct "
                    + "'ThreadAttachmentsCursor'");
            }
            RidlTag tag = reader.getTag();
            int index;

            if ( tag.hasId() ) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch ( index ) {
                case $INDEX_LIMIT:
                    // On checked reads the long is bounded to the int range and 500 before it
                    // is cast to int.
                    if ( reader.isLong() ) {
                        long tmpLimit = reader.getLongValue();
                        if (reader.isConstraintCheck()) RidlUtil.checkConstraint(tmpLimit,
                            (long) Integer.MIN_VALUE, 500L, "limit", "ThreadAttachmentsCursor");
                        // Without constraint checking the cast keeps only the low 32 bits: a wire
                        // value of 3000000000 becomes -1294967296.
                        this.setLimit((int)tmpLimit,
                            reader.isConstraintCheck());
                    } else if ( reader.isNull() ) {
                        // A null limit is consumed and leaves the current value in place, which on
                        // a fresh read is the constructor's 50, still unflagged.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int "
                            + "for ThreadAttachmentsCursor.limit");
                    }
                    break;
                case $INDEX_OFFSET:
                    if ( reader.isLong() ) {
                        // Offset is cast with no bounds check, so for example 4294967297 on the
                        // wire becomes 1.
                        this.setOffset((int)reader.getLongValue());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int "
                                + "for ThreadAttachmentsCursor.offset");
                    }
                    break;
                case $INDEX_TOKEN:
                    if ( reader.isString() ) {
                        this.setToken(reader.getStringValue(),
                            reader.isConstraintCheck());
                    } else if ( reader.isNull() ) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string "
                            + "for ThreadAttachmentsCursor.token");
                    }
                    break;

                // Unrecognised tags, including every id-based tag, are read as untyped values and
                // kept in arrival order for write() to emit again.
                default:
                    if ( this.$unknownFields == null ) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag,
                        RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end that stopped the loop, then runs validate(), whose body is
        // empty.
        reader.consume();
        this.validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();

        // Offset and limit are written as longs whenever flagged, even when zero; the token also
        // needs a non-null value. Output order is offset, token, limit, not index order.
        if ( this.$fieldIsSet[$INDEX_OFFSET] ) {
            writer.writeTag("offset");
            writer.writeLong(this.mOffset);
        }
        if ( this.mToken != null ) {
            if ( this.$fieldIsSet[$INDEX_TOKEN] ) {
                writer.writeTag("token");
                writer.writeString(this.mToken);
            }
        }
        // Only a flagged limit is written; the unflagged default of 50 from the constructor is
        // never sent.
        if ( this.$fieldIsSet[$INDEX_LIMIT] ) {
            writer.writeTag("limit");
            writer.writeLong(this.mLimit);
        }
        // Preserved unknown fields follow the known ones, so a read followed by a write keeps tags
        // this class does not recognise.
        if ( this.$unknownFields != null ) {
            for ( UnknownField field : this.$unknownFields ) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Called at the end of read() and at the start of write(); its body is empty, so it accepts
     * every state.
     */
    public void validate() throws RidlProtocolException {
    }
}
