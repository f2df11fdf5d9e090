/*
 * Holds the outcome of posting a thread message: a required thread summary, a required message and
 * an optional list of share failures, each with a set-flag in $fieldIsSet. read parses a tagged
 * struct from a RidlProtocolReader by resolving each tag name to a field index. It keeps
 * unrecognised tags as UnknownField entries and finishes with validate. write calls validate
 * before emitting the known fields, followed by the kept unknown ones. The setters keep each flag
 * equal to whether its field is non-null, which is what validate checks, and instances can also be
 * deep-copied or passed through an Android Parcel.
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

public class NewMessageResult extends RidlValueBase implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, so the read order there must
     * match writeToParcel.
     */
    public static final Creator<NewMessageResult> CREATOR = new Creator<NewMessageResult>() {
        public NewMessageResult createFromParcel(Parcel in) {
            return new NewMessageResult(in);
        }

        public NewMessageResult[] newArray(int len) {
            return new NewMessageResult[len];
        }
    };
    /**
     * Index constants position each field in $fieldIsSet and are what ridlFieldIndex returns; the
     * name constants are the wire tag names used by read and write.
     */
    private static final int $INDEX_FAILEDTOSHARE = 0;
    private static final int $INDEX_MESSAGE = 1;
    private static final int $INDEX_SUMMARY = 2;
    private static final String $NAME_FAILEDTOSHARE = "failedToShare";
    private static final String $NAME_MESSAGE = "message";
    private static final String $NAME_SUMMARY = "summary";
    /**
     * Created lazily by read only when a tag matches no known field and stays null otherwise;
     * write replays its entries after the known fields.
     */
    private List<UnknownField> $unknownFields;
    /**
     * One flag per index constant; validate requires the summary and message flags to be true.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    // Required field
    private ThreadSummary mSummary;
    // Required field
    private ThreadMessage mMessage;
    // List may be null or empty
    private List<ShareException> mFailedToShare;

    public NewMessageResult() {
    }

    /**
     * Reads the flags and fields in the same order writeToParcel wrote them; unknown fields are
     * not part of the parcel, so they stay null here.
     */
    private NewMessageResult(Parcel in) {
        final ClassLoader loader = NewMessageResult.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(loader);
        mSummary = (ThreadSummary) in.readValue(loader);
        mMessage = (ThreadMessage) in.readValue(loader);
        mFailedToShare = (List<ShareException>) in.readValue(loader);
    }

    /**
     * Deep copy: each UnknownField and each nested struct is copied rather than shared, so
     * changing the copy leaves the source untouched.
     */
    public NewMessageResult(NewMessageResult that) {
        // copy primitive fields
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();

            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mSummary != null) {
            this.mSummary = that.mSummary.copy();
        }

        if (that.mMessage != null) {
            this.mMessage = that.mMessage.copy();
        }

        // deep copy collections/datatypes
        if (that.mFailedToShare != null) {
            // Null entries are dropped, so a source list [a, null, b] yields a copy with two
            // entries while the set-flag is copied unchanged.
            List<ShareException> tmpList0 = new ArrayList<ShareException>();

            for (ShareException tmpValue0 : that.mFailedToShare) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }

            this.mFailedToShare = tmpList0;
        }
    }

    /**
     * Parses immediately and throws RidlProtocolException if the input is malformed or lacks the
     * summary or the message.
     */
    public NewMessageResult(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static NewMessageResult init() {
        return new NewMessageResult();
    }

    /**
     * Both ridlCopy and copy delegate to the deep-copy constructor; copy just keeps the concrete
     * return type.
     */
    public RidlValue ridlCopy() {
        return new NewMessageResult(this);
    }

    public NewMessageResult copy() {
        return new NewMessageResult(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "NewMessageResult";
    }

    public String ridlTypeName() {
        return "user.NewMessageResult";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flags first, then summary, message and failedToShare; the Parcel constructor
     * depends on this exact order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mSummary);
        out.writeValue(mMessage);
        out.writeValue(mFailedToShare);
    }

    /**
     * No field is mapped by numeric id, so any tag carrying an id resolves to -1 and read stores
     * it as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }

        // Switching on the first letter narrows each name to at most one candidate before the full
        // equals check; a name like "sum" passes the switch but fails equals and falls through to
        // -1.
        switch (name.charAt(0)) {
            case 's': {
                if (name.equals($NAME_SUMMARY)) {
                    return $INDEX_SUMMARY;
                }
                break;
            }
            case 'm': {
                if (name.equals($NAME_MESSAGE)) {
                    return $INDEX_MESSAGE;
                }
                break;
            }
            case 'f': {
                if (name.equals($NAME_FAILEDTOSHARE)) {
                    return $INDEX_FAILEDTOSHARE;
                }
                break;
            }
        }

        return -1;
    }

    /**
     * Each call returns a fresh factory whose getValue yields an empty instance with no flags set.
     */
    public static RidlValueFactory<NewMessageResult> ridlFactory() {
        return new $Factory();
    }

    /**
     * Passing null clears the set-flag, so setSummary(null) has the same effect as
     * fieldUnsetSummary; returning this allows chained setters.
     */
    public NewMessageResult setSummary(ThreadSummary summary) {
        this.mSummary = summary;
        this.$fieldIsSet[$INDEX_SUMMARY] = (mSummary != null);
        return this;
    }

    public ThreadSummary getSummary() {
        return mSummary;
    }

    public void fieldUnsetSummary() {
        this.$fieldIsSet[$INDEX_SUMMARY] = false;
        this.mSummary = null;
    }

    public boolean fieldIsSetSummary() {
        return $fieldIsSet[$INDEX_SUMMARY];
    }

    public NewMessageResult setMessage(ThreadMessage message) {
        this.mMessage = message;
        this.$fieldIsSet[$INDEX_MESSAGE] = (mMessage != null);
        return this;
    }

    public ThreadMessage getMessage() {
        return mMessage;
    }

    public void fieldUnsetMessage() {
        this.$fieldIsSet[$INDEX_MESSAGE] = false;
        this.mMessage = null;
    }

    public boolean fieldIsSetMessage() {
        return $fieldIsSet[$INDEX_MESSAGE];
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show up here; an
     * empty list still counts as set and is written as a zero-length list.
     */
    public NewMessageResult setFailedToShare(List<ShareException> failedToShare) {
        this.mFailedToShare = failedToShare;
        this.$fieldIsSet[$INDEX_FAILEDTOSHARE] = (mFailedToShare != null);
        return this;
    }

    /**
     * Returns the stored list itself, possibly null.
     */
    public List<ShareException> getFailedToShare() {
        return mFailedToShare;
    }

    public void fieldUnsetFailedToShare() {
        this.$fieldIsSet[$INDEX_FAILEDTOSHARE] = false;
        this.mFailedToShare = null;
    }

    public boolean fieldIsSetFailedToShare() {
        return $fieldIsSet[$INDEX_FAILEDTOSHARE];
    }

    /**
     * Fields present in the input overwrite current values through the setters, while fields
     * absent from the input keep whatever this instance already held; a repeated tag leaves the
     * last value.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'NewMessageResult'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'NewMessageResult'");
            }

            RidlTag tag = reader.getTag();

            // Tags with an id go through the numeric lookup, which always yields -1, so only name
            // tags can match a declared field.
            int index = (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName()));

            switch (index) {
                case $INDEX_SUMMARY: {
                    if (reader.isStructBegin()) {
                        ThreadSummary tmp0 = new ThreadSummary();
                        tmp0.read(reader);
                        setSummary(tmp0);
                    } else if (reader.isNull()) {
                        // An explicit null consumes the token and leaves the field as it was, so a
                        // null summary on a fresh instance later fails validate.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadSummary for NewMessageResult.summary");
                    }
                    break;
                }
                case $INDEX_MESSAGE: {
                    if (reader.isStructBegin()) {
                        ThreadMessage tmp0 = new ThreadMessage();
                        tmp0.read(reader);
                        setMessage(tmp0);
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting ThreadMessage for NewMessageResult.message");
                    }
                    break;
                }
                case $INDEX_FAILEDTOSHARE: {
                    if (reader.isListBegin()) {
                        reader.consume();

                        // The announced size only sizes the ArrayList; a negative value is clamped
                        // to 0, and the loop below stops at the list end marker rather than
                        // counting elements.
                        int size0 = reader.getListSize();

                        if (size0 <= 0) {
                            size0 = 0;
                        }

                        List<ShareException> tmp0 = new ArrayList<ShareException>(size0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                ShareException tmp1 = new ShareException();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else if (reader.isNull()) {
                                // Null elements are skipped, so the parsed list may be shorter
                                // than the announced size.
                                reader.consume();
                            } else {
                                throw new RidlProtocolException("expecting ShareException for NewMessageResult.failedToShare");
                            }
                        }
                        setFailedToShare(tmp0);
                        // Consumes the list end marker that stopped the loop.
                        reader.consume();
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting list<ShareException> for NewMessageResult.failedToShare");
                    }
                    break;
                }
                // Any unmatched tag, including every id tag, is kept with its value read
                // generically so it can be written back out.
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }

                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }

        // Consumes the struct end marker; validate then throws if the summary or the message never
        // arrived.
        reader.consume();
        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first ensures the summary and message flags are set before the calls below,
        // which invoke write on those fields directly.
        validate();

        writer.writeStructBegin();

        writer.writeTag($NAME_SUMMARY);
        mSummary.write(writer);

        writer.writeTag($NAME_MESSAGE);
        mMessage.write(writer);

        // Written only when the list is both non-null and flagged; otherwise the tag is left out
        // entirely rather than sent as null.
        if (mFailedToShare != null && this.$fieldIsSet[$INDEX_FAILEDTOSHARE]) {
            writer.writeTag($NAME_FAILEDTOSHARE);
            writer.writeListBegin(mFailedToShare.size());
            for (ShareException tmp0 : mFailedToShare) {
                tmp0.write(writer);
            }
            writer.writeListEnd();
        }

        // Unknown fields follow the known ones, in the order read collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * failedToShare has no check here, so it may be absent.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_SUMMARY]) {
            throw new RidlProtocolException("Required field 'summary' for struct 'NewMessageResult' is unset");
        }

        if (!$fieldIsSet[$INDEX_MESSAGE]) {
            throw new RidlProtocolException("Required field 'message' for struct 'NewMessageResult' is unset");
        }
    }

    private static class $Factory implements RidlValueFactory<NewMessageResult> {

        $Factory() {
        }

        public NewMessageResult getValue() throws RidlProtocolException {
            return new NewMessageResult();
        }
    }
}
