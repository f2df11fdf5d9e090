/*
 * Holds an invite request with three optional fields: external service names, invite text and a
 * list of email Address structs. It converts the request to and from a RIDL protocol stream
 * through read and write, to and from an Android Parcel through writeToParcel and CREATOR, and
 * into a deep copy through the copy constructor. Each setter stores its value and flags the field
 * in $fieldIsSet when the value is non-null, and write emits a field only when it is both non-null
 * and flagged. read fills fields through those same setters and keeps any tag it cannot map in
 * $unknownFields, which write emits again after the known fields.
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
 * Request to invite to share data.
 */
public class InviteRequest extends RidlValueBase implements Parcelable {
    /**
     * These constants are slots in the three-element $fieldIsSet array. They are also the values
     * ridlFieldIndex returns, and read switches on them.
     */
    private static final int $INDEX_EXTERNALSERVICES = 1;
    private static final String $NAME_EXTERNALSERVICES = "externalServices";
    private static final int $INDEX_EMAILS = 0;
    private static final String $NAME_EMAILS = "emails";
    private static final int $INDEX_INVITETEXT = 2;
    private static final String $NAME_INVITETEXT = "inviteText";
    /**
     * Rebuilds an instance through the private Parcel constructor, which reads the values back in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<InviteRequest> CREATOR = new Parcelable.Creator<InviteRequest>() {
        @Override
        public InviteRequest createFromParcel(Parcel in) {
            return new InviteRequest(in);
        }

        @Override
        public InviteRequest[] newArray(int size) {
            return new InviteRequest[size];
        }
    };
    private List<String> mExternalServices;
    private String mInviteText;
    private List<Address> mEmails;

    /**
     * Holds one flag per field, indexed by the $INDEX constants. write requires both the flag and
     * a non-null value before it emits a field.
     */
    private boolean[] $fieldIsSet = new boolean[3];
    /**
     * Holds tags from a stream that matched no field, together with their values. It stays null
     * until the first such tag, so callers of unknownFields must handle null.
     */
    private List<UnknownField> $unknownFields;

    /**
     * Starts with every field null and unset. The reader constructor builds on this state.
     */
    public InviteRequest() {
        this.mExternalServices = null;
        this.$fieldIsSet[$INDEX_EXTERNALSERVICES] = false;
        this.mInviteText = null;
        this.$fieldIsSet[$INDEX_INVITETEXT] = false;
        this.mEmails = null;
        this.$fieldIsSet[$INDEX_EMAILS] = false;
    }

    /**
     * Reads in writeToParcel's order: the flag array first, then externalServices, inviteText and
     * emails. The flag array read here replaces the one allocated by the field initializer, and
     * $unknownFields is not in the parcel, so it stays null.
     */
    private InviteRequest(Parcel in) {
        ClassLoader cl = InviteRequest.class.getClassLoader();
        this.$fieldIsSet = (boolean[]) in.readValue(cl);
        this.mExternalServices = (List<String>) in.readValue(cl);
        this.mInviteText = (String) in.readValue(cl);
        this.mEmails = (List<Address>) in.readValue(cl);
    }

    /**
     * Makes a deep copy. Flags go into this instance's own array, and each unknown field and each
     * Address is copied. externalServices gets a new list holding the same String objects. Null
     * Address entries are dropped, so a list [a, null, b] copies as two entries.
     */
    public InviteRequest(InviteRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mExternalServices != null) {
            List<String> externalServicesCopy = new ArrayList<String>();
            for (String externalService : that.mExternalServices) {
                externalServicesCopy.add(externalService);
            }
            this.mExternalServices = externalServicesCopy;
        }
        this.mInviteText = that.mInviteText;
        if (that.mEmails != null) {
            List<Address> emailsCopy = new ArrayList<Address>();
            for (Address email : that.mEmails) {
                if (email != null) {
                    emailsCopy.add(email.copy());
                }
            }
            this.mEmails = emailsCopy;
        }
    }

    /**
     * The default constructor leaves all fields unset, then read fills whichever tags appear.
     * Malformed input throws RidlProtocolException.
     */
    public InviteRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static InviteRequest init() {
        return new InviteRequest();
    }

    /**
     * Returns the same deep copy as copy(), typed as RidlValue.
     */
    @Override
    public RidlValue ridlCopy() {
        return new InviteRequest(this);
    }

    public InviteRequest copy() {
        return new InviteRequest(this);
    }

    /**
     * Returns the live list itself, or null when read met no unknown tag.
     */
    public List<UnknownField> unknownFields() {
        return this.$unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "InviteRequest";
    }

    public String ridlTypeName() {
        return "user.InviteRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor: flags, externalServices, inviteText, emails.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.$fieldIsSet);
        out.writeValue(this.mExternalServices);
        out.writeValue(this.mInviteText);
        out.writeValue(this.mEmails);
    }

    /**
     * This switch has only a default case, so every id-tagged entry maps to -1 and read stores it
     * as an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Dispatches on the first character, then compares the full name; a null or empty name falls
     * to the default and returns -1. For example, "emails" starts with 'e', matches $NAME_EMAILS
     * and returns 0, while "email" fails both 'e' comparisons and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        switch (name != null && name.length() != 0 ? name.charAt(0) : ' ') {
            case 'e':
                if (name.equals($NAME_EMAILS)) {
                    return $INDEX_EMAILS;
                }
                if (name.equals($NAME_EXTERNALSERVICES)) {
                    return $INDEX_EXTERNALSERVICES;
                }
                return -1;
            case 'i':
                if (name.equals($NAME_INVITETEXT)) {
                    return $INDEX_INVITETEXT;
                }
                return -1;
            default:
                return -1;
        }
    }

    public static RidlValueFactory<InviteRequest> ridlFactory() {
        return new $Factory();
    }

    /**
     * Provide a List of external services to be invited.
     */
    public InviteRequest setExternalServices(List<String> externalServices) {
        // The caller's list is stored as given, not copied, so later changes by the caller show
        // through. Passing null leaves the field unset, just as fieldUnsetExternalServices does.
        this.mExternalServices = externalServices;
        this.$fieldIsSet[$INDEX_EXTERNALSERVICES] = (this.mExternalServices != null);
        return this;
    }

    /**
     *
     * Get setting of field externalServices.
     *
     * @see InviteRequest#setExternalServices(List)
     */
    public List<String> getExternalServices() {
        return this.mExternalServices;
    }

    /**
     * Unset field externalServices.
     *
     * @see InviteRequest#setExternalServices(List)
     */
    public void fieldUnsetExternalServices() {
        this.$fieldIsSet[$INDEX_EXTERNALSERVICES] = false;
        this.mExternalServices = null;
    }

    /**
     * Test if field externalServices is set.
     *
     * @see InviteRequest#setExternalServices(List)
     */
    public boolean fieldIsSetExternalServices() {
        return this.$fieldIsSet[$INDEX_EXTERNALSERVICES];
    }

    /**
     * Text field to provide a message/context about sharing or joining.
     */
    public InviteRequest setInviteText(String inviteText) {
        // A null text clears the flag, while an empty string counts as set and is written.
        this.mInviteText = inviteText;
        this.$fieldIsSet[$INDEX_INVITETEXT] = (this.mInviteText != null);
        return this;
    }

    /**
     *
     * Get setting of field inviteText.
     *
     * @see InviteRequest#setInviteText(String)
     */
    public String getInviteText() {
        return this.mInviteText;
    }

    /**
     * Unset field inviteText.
     *
     * @see InviteRequest#setInviteText(String)
     */
    public void fieldUnsetInviteText() {
        this.$fieldIsSet[$INDEX_INVITETEXT] = false;
        this.mInviteText = null;
    }

    /**
     * Test if field inviteText is set.
     *
     * @see InviteRequest#setInviteText(String)
     */
    public boolean fieldIsSetInviteText() {
        return this.$fieldIsSet[$INDEX_INVITETEXT];
    }

    /**
     * Provide a list of email addresses to be invited.
     */
    public InviteRequest setEmails(List<Address> emails) {
        // Stores the caller's list itself; passing null unsets the field.
        this.mEmails = emails;
        this.$fieldIsSet[$INDEX_EMAILS] = (this.mEmails != null);
        return this;
    }

    /**
     *
     * Get setting of field emails.
     *
     * @see InviteRequest#setEmails(List)
     */
    public List<Address> getEmails() {
        return this.mEmails;
    }

    /**
     * Unset field emails.
     *
     * @see InviteRequest#setEmails(List)
     */
    public void fieldUnsetEmails() {
        this.$fieldIsSet[$INDEX_EMAILS] = false;
        this.mEmails = null;
    }

    /**
     * Test if field emails is set.
     *
     * @see InviteRequest#setEmails(List)
     */
    public boolean fieldIsSetEmails() {
        return this.$fieldIsSet[$INDEX_EMAILS];
    }

    /**
     * Expects a struct-begin, then one tag and value per field until struct-end. Each known field
     * accepts its typed value or an explicit null, and any other type throws. An explicit null is
     * consumed and leaves the field as it was.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InviteRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InviteRequest'");
            }
            // Resolves the tag to a field slot; -1 sends it to the default branch.
            RidlTag tag = reader.getTag();
            int index = -1;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }
            switch (index) {
                case $INDEX_EXTERNALSERVICES:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The size hint is read after the list-begin marker is consumed and only
                        // sets the initial capacity. A zero or negative size gives capacity 0, and
                        // the loop runs until list-end whatever the hint says.
                        int size = reader.getListSize();
                        List<String> externalServices = new ArrayList<String>(size > 0 ? size : 0);
                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                externalServices.add(reader.getStringValue());
                            } else {
                                // Null elements are consumed and skipped, so a list ["a", null]
                                // yields one entry.
                                if (!reader.isNull()) {
                                    throw new RidlProtocolException("expecting string for InviteRequest.externalServices");
                                }
                                reader.consume();
                            }
                        }
                        // Consumes the list-end marker before storing the list, so the next pass
                        // of the outer loop starts at the following tag.
                        reader.consume();
                        setExternalServices(externalServices);
                    } else {
                        // A null in place of the whole list is consumed, and the field keeps its
                        // prior state.
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting list<string> for InviteRequest.externalServices");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_EMAILS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        int size = reader.getListSize();
                        List<Address> emails = new ArrayList<Address>(size > 0 ? size : 0);
                        while (!reader.isListEnd()) {
                            // Each element struct is parsed into a fresh Address by Address.read.
                            if (reader.isStructBegin()) {
                                Address address = new Address();
                                address.read(reader);
                                emails.add(address);
                            } else {
                                if (!reader.isNull()) {
                                    throw new RidlProtocolException("expecting Address for InviteRequest.emails");
                                }
                                reader.consume();
                            }
                        }
                        reader.consume();
                        setEmails(emails);
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting list<Address> for InviteRequest.emails");
                        }
                        reader.consume();
                    }
                    break;
                case $INDEX_INVITETEXT:
                    if (reader.isString()) {
                        setInviteText(reader.getStringValue());
                    } else {
                        if (!reader.isNull()) {
                            throw new RidlProtocolException("expecting string for InviteRequest.inviteText");
                        }
                        reader.consume();
                    }
                    break;
                default:
                    // The list is created lazily, so requests without unknown tags keep it null.
                    // RidlAnyValue.readValue reads the whole value so the loop can go on to the
                    // next tag.
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }
        // Consumes the struct-end marker, then runs validate, which checks nothing for this type.
        reader.consume();
        validate();
    }

    /**
     * Emits externalServices, inviteText and emails in that order, not in index order. Each list
     * is preceded by writeListBegin with its size, so a reader gets a matching size hint.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Slot 1 is externalServices.
        if (this.mExternalServices != null && this.$fieldIsSet[1]) {
            writer.writeTag($NAME_EXTERNALSERVICES);
            writer.writeListBegin(this.mExternalServices.size());
            for (String _mexternalServices : this.mExternalServices) {
                writer.writeString(_mexternalServices);
            }
            writer.writeListEnd();
        }
        if (this.mInviteText != null && this.$fieldIsSet[2]) {
            writer.writeTag($NAME_INVITETEXT);
            writer.writeString(this.mInviteText);
        }
        if (this.mEmails != null && this.$fieldIsSet[0]) {
            writer.writeTag($NAME_EMAILS);
            writer.writeListBegin(this.mEmails.size());
            for (Address _memails : this.mEmails) {
                _memails.write(writer);
            }
            writer.writeListEnd();
        }
        // Unknown fields go last, after all known fields, in the order they were read.
        if (this.$unknownFields != null) {
            for (UnknownField field : this.$unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * This type has no required fields, so there is nothing to check, yet read and write still
     * call this method.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Returned by ridlFactory; getValue yields an empty request with every field unset.
     */
    private static class $Factory implements RidlValueFactory<InviteRequest> {
        @Override
        public InviteRequest getValue() throws RidlProtocolException {
            return new InviteRequest();
        }
    }
}
