/*
 * Carries the outcome of an invite as one optional field, a list of ShareException structs for the
 * invites that failed. It converts that outcome to and from a RIDL protocol stream, an Android
 * Parcel and a deep copy. setFailedToInvite stores the list and flags it as set when it is
 * non-null, and write emits the field only when it is both non-null and flagged. read fills the
 * field through the same setter, skips null elements and keeps unmatched tags in $unknownFields,
 * which write appends after the known field.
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

/**
 * Response to an invite request.
 */
public class InviteResponse extends RidlValueBase implements Parcelable {
    /**
     * Slot 0 in the one-element $fieldIsSet array, and the value ridlFieldIndex returns for
     * "failedToInvite".
     */
    private static final int $INDEX_FAILEDTOINVITE = 0;
    private static final String $NAME_FAILEDTOINVITE = "failedToInvite";
    /**
     * Rebuilds an instance through the private Parcel constructor, which mirrors the write order
     * of writeToParcel.
     */
    public static final Parcelable.Creator<InviteResponse> CREATOR = new Parcelable.Creator<InviteResponse>() {
        @Override
        public InviteResponse createFromParcel(Parcel in) {
            return new InviteResponse(in);
        }

        @Override
        public InviteResponse[] newArray(int size) {
            return new InviteResponse[size];
        }
    };
    private List<ShareException> mFailedToInvite;

    /**
     * Holds the set flag for failedToInvite; write requires both this flag and a non-null list.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Holds unmatched tags from read; it stays null until the first one appears.
     */
    private List<UnknownField> $unknownFields;

    public InviteResponse() {
        this.mFailedToInvite = null;
        this.$fieldIsSet[$INDEX_FAILEDTOINVITE] = false;
    }

    /**
     * Reads the flag array and then the list, the same order writeToParcel uses. The array read
     * here replaces the initializer's array, and unknown fields are not carried, so they stay
     * null.
     */
    private InviteResponse(Parcel in) {
        ClassLoader cl = InviteResponse.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mFailedToInvite = (List<ShareException>) in.readValue(cl);
    }

    /**
     * Copies each ShareException with copy() and drops null entries, so [e1, null] copies as one
     * entry. Unknown fields are copied one by one, and the flags go into this instance's own
     * array.
     */
    public InviteResponse(InviteResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mFailedToInvite != null) {
            List<ShareException> failedToInviteCopy = new ArrayList<ShareException>();
            for (ShareException shareException : that.mFailedToInvite) {
                if (shareException != null) {
                    failedToInviteCopy.add(shareException.copy());
                }
            }
            this.mFailedToInvite = failedToInviteCopy;
        }
    }

    public InviteResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static InviteResponse init() {
        return new InviteResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new InviteResponse(this);
    }

    public InviteResponse copy() {
        return new InviteResponse(this);
    }

    /**
     * Returns the live list, or null when read found no unknown tag.
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "InviteResponse";
    }

    public String ridlTypeName() {
        return "user.InviteResponse";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor: flags first, then the list.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mFailedToInvite);
    }

    /**
     * With only a default case, id-tagged entries always return -1 and end up among the unknown
     * fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Only names starting with 'f' get a full comparison; a null or empty name falls to the
     * default and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        switch (name != null && name.length() != 0 ? name.charAt(0) : ' ') {
            case 'f':
                if (name.equals($NAME_FAILEDTOINVITE)) {
                    return $INDEX_FAILEDTOINVITE;
                }
                return -1;
            default:
                return -1;
        }
    }

    public static RidlValueFactory<InviteResponse> ridlFactory() {
        return new $Factory();
    }

    /**
     * Results of invites that failed.
     */
    public InviteResponse setFailedToInvite(List<ShareException> failedToInvite) {
        // Stores the caller's list without copying it; passing null unsets the field.
        this.mFailedToInvite = failedToInvite;
        this.$fieldIsSet[$INDEX_FAILEDTOINVITE] = (this.mFailedToInvite != null);
        return this;
    }

    /**
     *
     * Get setting of field failedToInvite.
     *
     * @see InviteResponse#setFailedToInvite(List)
     */
    public List<ShareException> getFailedToInvite() {
        return this.mFailedToInvite;
    }

    /**
     * Unset field failedToInvite.
     *
     * @see InviteResponse#setFailedToInvite(List)
     */
    public void fieldUnsetFailedToInvite() {
        this.$fieldIsSet[$INDEX_FAILEDTOINVITE] = false;
        this.mFailedToInvite = null;
    }

    /**
     * Test if field failedToInvite is set.
     *
     * @see InviteResponse#setFailedToInvite(List)
     */
    public boolean fieldIsSetFailedToInvite() {
        return this.$fieldIsSet[$INDEX_FAILEDTOINVITE];
    }

    /**
     * Requires a struct-begin and a tag before each value, and reads until struct-end.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InviteResponse'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InviteResponse'");
            }
            RidlTag tag = reader.getTag();
            int index = -1;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_FAILEDTOINVITE:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The size hint is read after the list-begin marker is consumed and only
                        // sizes the ArrayList; zero or negative gives capacity 0.
                        int size = reader.getListSize();
                        List<ShareException> failedToInvite = new ArrayList<ShareException>(size > 0 ? size : 0);
                        while (!reader.isListEnd()) {
                            if (reader.isStructBegin()) {
                                // Each element struct is parsed by ShareException.read into a
                                // fresh instance.
                                ShareException shareException = new ShareException();
                                shareException.read(reader);
                                failedToInvite.add(shareException);
                            } else {
                                // Null elements are consumed and dropped, so a list [e1, null]
                                // yields one entry.
                                if (!reader.isNull()) {
                                    throw new RidlProtocolException("expecting ShareException for InviteResponse.failedToInvite");
                                }
                                reader.consume();
                            }
                        }
                        // Consumes the list-end marker so the outer loop resumes at the next tag.
                        reader.consume();
                        setFailedToInvite(failedToInvite);
                    } else {
                        // A null in place of the list is consumed, and the field keeps its
                        // previous state.
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting list<ShareException> for InviteResponse.failedToInvite");
                        }
                        reader.consume();
                    }
                    break;
                default:
                    // The list is created lazily; each unknown value is read whole so the loop can
                    // go on to the next tag.
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes struct-end before validate, which has no checks here.
        reader.consume();
        validate();
    }

    /**
     * Writes the list only when it is non-null and flagged, then appends unknown fields in read
     * order before struct-end.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        if (this.mFailedToInvite != null && this.$fieldIsSet[0]) {
            writer.writeTag($NAME_FAILEDTOINVITE);
            writer.writeListBegin(this.mFailedToInvite.size());
            for (ShareException _mfailedToInvite : this.mFailedToInvite) {
                _mfailedToInvite.write(writer);
            }
            writer.writeListEnd();
        }
        if (this.$unknownFields != null) {
            for (UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * No required fields, so read and write pass every instance.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Returned by ridlFactory; getValue yields an empty response.
     */
    private static class $Factory implements RidlValueFactory<InviteResponse> {
        @Override
        public InviteResponse getValue() throws RidlProtocolException {
            return new InviteResponse();
        }
    }
}
