/*
 * A RIDL struct value for creating a group. It has a required displayName and optional
 * description, attachmentId, closed, members (a list of NewGroupMember) and saveUnresolved. read()
 * walks a RidlProtocolReader's tags, routes each one by name through ridlFieldIndex to a setter,
 * and keeps unmapped tags as UnknownField entries. write() emits displayName, then only the
 * optional fields whose $fieldIsSet flag is on, then the unknown fields. Both read() and write()
 * end or begin with validate(). The setters, unset methods and isSet methods share $fieldIsSet
 * through the index constants. The Parcel constructor and writeToParcel copy the same state in one
 * fixed order.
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
public class CreateGroupRequest
    extends RidlValueBase
    implements Parcelable
{
    /**
     * Reads values in exactly the order writeToParcel writes them: the flags, then displayName,
     * description, attachmentId, closed, members and saveUnresolved. A mismatch in either place
     * breaks the casts. The parceled array replaces $fieldIsSet.
     */
    private CreateGroupRequest(Parcel source) {
        final ClassLoader cl = CreateGroupRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])source.readValue(cl);
        mDisplayName = (String)source.readValue(cl);
        mDescription = (String)source.readValue(cl);
        mAttachmentId = (String)source.readValue(cl);
        mClosed = (Boolean)source.readValue(cl);
        mMembers = (List)source.readValue(cl);
        mSaveUnresolved = (Boolean)source.readValue(cl);
    }

    /**
     * Both booleans default to false without their flags being set, so write() leaves them out
     * until a setter or read() turns the flags on.
     */
    public CreateGroupRequest() {
        // Field Defaults
        mClosed = false;
        mSaveUnresolved = false;
    }

    /**
     * Deep copy. Strings are shared because they are immutable, and booleans are copied by value.
     * The members list is rebuilt with copy() of each element, and null elements are dropped: [a,
     * null, b] becomes [a', b']. The no-arg defaults do not run here, but every field is assigned
     * from the source or left at the source's null.
     */
    public CreateGroupRequest(final CreateGroupRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mDisplayName != null) {
            this.mDisplayName = that.mDisplayName;
        }
        if (that.mDescription != null) {
            this.mDescription = that.mDescription;
        }
        if (that.mAttachmentId != null) {
            this.mAttachmentId = that.mAttachmentId;
        }
        this.mClosed = that.mClosed;
        if (that.mMembers != null) {
            final List<NewGroupMember> tmpList0 = new ArrayList<NewGroupMember>();
            for (NewGroupMember tmpValue0 : that.mMembers) {
                if (tmpValue0 != null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            this.mMembers = tmpList0;
        }
        this.mSaveUnresolved = that.mSaveUnresolved;
    }

    /**
     * Runs the no-arg defaults and then read(). A struct without displayName therefore throws from
     * this constructor.
     */
    public CreateGroupRequest(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        this();
        read(reader);
    }

    public static CreateGroupRequest init() {
        return new CreateGroupRequest();
    }

    @Override
    public RidlValue ridlCopy() {
        return new CreateGroupRequest(this);
    }

    public CreateGroupRequest copy() {
        return new CreateGroupRequest(this);
    }

    /**
     * Returns the internal list itself. It is null until read() or the copy constructor adds an
     * unknown field.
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
        return "CreateGroupRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.CreateGroupRequest";
    }

    /*
    * Parcelable
    */
    public static final Creator<CreateGroupRequest> CREATOR =
            new Creator<CreateGroupRequest>() {
                @Override
                public CreateGroupRequest createFromParcel(Parcel source) {
                    return new CreateGroupRequest(source);
                }

                @Override
                public CreateGroupRequest[] newArray(int size) {
                    return new CreateGroupRequest[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeValue($fieldIsSet);
        dest.writeValue(mDisplayName);
        dest.writeValue(mDescription);
        dest.writeValue(mAttachmentId);
        dest.writeValue(mClosed);
        dest.writeValue(mMembers);
        dest.writeValue(mSaveUnresolved);
    }

    /*
    * Constants / Instance
    */
    private static int ridlFieldIndex(int fieldId) {
        // No field here has a numeric id, so every tag carrying an id maps to -1 and is kept as an
        // unknown field.
        switch (fieldId) {
            default: {
                return -1;
            }
        }
    }

    /**
     * The indices follow the field names in alphabetical order. They are the $fieldIsSet positions
     * that the setters and flag methods use as literals, for example 3 for displayName.
     */
    private static final int $INDEX_ATTACHMENTID = 0;
    private static final int $INDEX_CLOSED = 1;
    private static final int $INDEX_DESCRIPTION = 2;
    private static final int $INDEX_DISPLAYNAME = 3;
    private static final int $INDEX_MEMBERS = 4;
    private static final int $INDEX_SAVEUNRESOLVED = 5;

    private static int ridlFieldIndex(String fieldName) {
        // Null or empty names give -1. The first character picks a case, then equals() decides.
        // For "displayName", case 'd' first fails against "description", then matches and returns
        // 3. A name with an unlisted first letter falls out of the switch to -1.
        if (fieldName != null && fieldName.length() != 0) {
            switch (fieldName.charAt(0)) {
                case 'a': {
                    if (fieldName.equals($NAME_ATTACHMENTID)) {
                        return $INDEX_ATTACHMENTID;
                    }
                    break;
                }
                case 'c': {
                    if (fieldName.equals($NAME_CLOSED)) {
                        return $INDEX_CLOSED;
                    }
                    break;
                }
                case 'd': {
                    if (fieldName.equals($NAME_DESCRIPTION)) {
                        return $INDEX_DESCRIPTION;
                    }
                    if (fieldName.equals($NAME_DISPLAYNAME)) {
                        return $INDEX_DISPLAYNAME;
                    }
                    break;
                }
                case 'm': {
                    if (fieldName.equals($NAME_MEMBERS)) {
                        return $INDEX_MEMBERS;
                    }
                    break;
                }
                case 's': {
                    if (fieldName.equals($NAME_SAVEUNRESOLVED)) {
                        return $INDEX_SAVEUNRESOLVED;
                    }
                    break;
                }
            }
        }
        return -1;
    }

    /*
    * RidlValueFactory
    */
    public static RidlValueFactory<CreateGroupRequest> ridlFactory() {
        return new $Factory();
    }

    /*
    * DisplayName
    */
    private String mDisplayName;

    private static final String $NAME_DISPLAYNAME = "displayName";

    /**
     * The public setter always passes false, so no constraint check runs and result is this.
     */
    public CreateGroupRequest setDisplayName(String displayName) {
        CreateGroupRequest result = null;
        try {
            result = setDisplayName(displayName, false);
        } catch (ConstraintException exc) {
            // Unreachable code.
        }
        return result;
    }

    private CreateGroupRequest setDisplayName(String displayName, boolean doConstraintCheck)
        throws ConstraintException
    {
        // Only when the caller asks (read() passes reader.isConstraintCheck()) is the value given
        // to RidlUtil.checkConstraint with bounds 1 and 120. If that throws, the field stays
        // unchanged.
        if (doConstraintCheck) {
            RidlUtil.checkConstraint(displayName,
            1L,
            120L,
            "displayName", "CreateGroupRequest");
        }
        mDisplayName = displayName;
        // The flag follows non-null, so passing null unsets displayName, and validate() will then
        // throw.
        $fieldIsSet[3] = (mDisplayName != null);
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName() {
        $fieldIsSet[3] = false;
        mDisplayName = null;
    }

    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[3];
    }

    /*
    * Description
    */
    private String mDescription;

    private static final String $NAME_DESCRIPTION = "description";

    public CreateGroupRequest setDescription(String description) {
        CreateGroupRequest result = null;
        try {
            result = setDescription(description, false);
        } catch (ConstraintException exc) {
            // Unreachable code.
        }
        return result;
    }

    private CreateGroupRequest setDescription(String description, boolean doConstraintCheck)
        throws ConstraintException
    {
        // The same optional check as displayName, with bounds Long.MIN_VALUE and 256.
        if (doConstraintCheck) {
            RidlUtil.checkConstraint(description,
            java.lang.Long.MIN_VALUE,
            256L,
            "description", "CreateGroupRequest");
        }
        mDescription = description;
        $fieldIsSet[2] = (mDescription != null);
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public void fieldUnsetDescription() {
        $fieldIsSet[2] = false;
        mDescription = null;
    }

    public boolean fieldIsSetDescription() {
        return $fieldIsSet[2];
    }

    /*
    * AttachmentId
    */
    private String mAttachmentId;

    private static final String $NAME_ATTACHMENTID = "attachmentId";

    public CreateGroupRequest setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
        // No constraint applies to this field. null leaves it unset, so write() omits it.
        $fieldIsSet[0] = (mAttachmentId != null);
        return this;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public void fieldUnsetAttachmentId() {
        $fieldIsSet[0] = false;
        mAttachmentId = null;
    }

    public boolean fieldIsSetAttachmentId() {
        return $fieldIsSet[0];
    }

    /*
    * Closed
    */
    private boolean mClosed;

    private static final String $NAME_CLOSED = "closed";

    public CreateGroupRequest setClosed(boolean closed) {
        mClosed = closed;
        // The flag becomes true even for false, so setClosed(false) makes write() emit
        // closed=false, unlike the untouched default.
        $fieldIsSet[1] = true;
        return this;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void fieldUnsetClosed() {
        $fieldIsSet[1] = false;
        // Restores the constructor default and clears the flag, so write() omits closed.
        mClosed = false;
    }

    public boolean fieldIsSetClosed() {
        return $fieldIsSet[1];
    }

    /*
    * Members
    */
    private List<NewGroupMember> mMembers;

    private static final String $NAME_MEMBERS = "members";

    public CreateGroupRequest setMembers(List<NewGroupMember> members) {
        // Keeps the caller's list object itself, so later changes to that list show up in this
        // request. An empty list still counts as set.
        mMembers = members;
        $fieldIsSet[4] = (mMembers != null);
        return this;
    }

    public List<NewGroupMember> getMembers() {
        return mMembers;
    }

    public void fieldUnsetMembers() {
        $fieldIsSet[4] = false;
        mMembers = null;
    }

    public boolean fieldIsSetMembers() {
        return $fieldIsSet[4];
    }

    /*
    * SaveUnresolved
    */
    private boolean mSaveUnresolved;

    private static final String $NAME_SAVEUNRESOLVED = "saveUnresolved";

    public CreateGroupRequest setSaveUnresolved(boolean saveUnresolved) {
        mSaveUnresolved = saveUnresolved;
        // As with closed, any call marks the field set, so write() emits even a false value.
        $fieldIsSet[5] = true;
        return this;
    }

    public boolean isSaveUnresolved() {
        return mSaveUnresolved;
    }

    public void fieldUnsetSaveUnresolved() {
        $fieldIsSet[5] = false;
        mSaveUnresolved = false;
    }

    public boolean fieldIsSetSaveUnresolved() {
        return $fieldIsSet[5];
    }

    /*
    * RidlValue
    */
    private boolean[] $fieldIsSet = new boolean[6];

    /**
     * Holds tags read() could not map, in arrival order, for write() to append after the known
     * fields.
     */
    private List<UnknownField> $unknownFields;

    @Override
    public void read(final RidlProtocolReader reader)
        throws RidlProtocolException
    {
        // Expects a struct begin, then tag/value pairs up to the struct end. A non-tag token where
        // a tag belongs throws.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'CreateGroupRequest'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'CreateGroupRequest'");
            }
            final RidlTag tag = reader.getTag();
            // Tags with an id go to the numeric lookup, others to the name lookup. A result of -1
            // falls to the default branch.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_ATTACHMENTID: {
                    // Each field follows the same pattern: a value of the expected type is passed
                    // to the setter, an explicit null is consumed and leaves the field unset, and
                    // any other type throws.
                    if (reader.isString()) {
                        setAttachmentId(reader.getStringValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for CreateGroupRequest.attachmentId");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                case $INDEX_CLOSED: {
                    if (reader.isBoolean()) {
                        setClosed(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for CreateGroupRequest.closed");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                case $INDEX_DESCRIPTION: {
                    if (reader.isString()) {
                        // Runs the constraint check only when the reader has constraint checking
                        // on.
                        setDescription(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for CreateGroupRequest.description");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                case $INDEX_DISPLAYNAME: {
                    if (reader.isString()) {
                        // Same as description, with displayName's bounds 1 and 120.
                        setDisplayName(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting string for CreateGroupRequest.displayName");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                case $INDEX_MEMBERS: {
                    if (reader.isListBegin()) {
                        // Consumes the list begin before asking for the size.
                        reader.consume();
                        final int size0 = reader.getListSize();
                        // ArrayList rejects a negative capacity, so a size of zero or below starts
                        // at 0. For example, -1 gives an empty list that still grows as elements
                        // are added.
                        final List<NewGroupMember> tmp0 = new ArrayList<NewGroupMember>(size0 > 0 ? size0 : 0);
                        while (!reader.isListEnd()) {
                            // Each struct element is read into a fresh NewGroupMember. A null
                            // element is consumed and dropped, so [m1, null, m2] yields two
                            // members. Any other value type throws.
                            if (reader.isStructBegin()) {
                                final NewGroupMember tmp1 = new NewGroupMember();
                                tmp1.read(reader);
                                tmp0.add(tmp1);
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting NewGroupMember for CreateGroupRequest.members");
                            } else {
                                reader.consume();
                            }
                        }
                        // Sets the field only after every element has been read, then consumes the
                        // list end. If an element throws, members keeps its earlier value.
                        setMembers(tmp0);
                        reader.consume();
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<NewGroupMember> for CreateGroupRequest.members");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                case $INDEX_SAVEUNRESOLVED: {
                    if (reader.isBoolean()) {
                        setSaveUnresolved(reader.getBooleanValue());
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting boolean for CreateGroupRequest.saveUnresolved");
                    } else {
                        reader.consume();
                    }
                    break;
                }
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue takes the whole value whatever its shape, so the loop
                    // resumes at the next tag.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct end. validate() runs after all tags, so a missing displayName throws
        // even if unknown tags came later.
        reader.consume();
        validate();
    }

    @Override
    public void write(final RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // Validating first makes an unset displayName throw before writeStructBegin, so no partial
        // struct is written.
        validate();
        writer.writeStructBegin();
        // displayName is written unconditionally because validate() has just confirmed its flag.
        writer.writeTag($NAME_DISPLAYNAME);
        writer.writeString(mDisplayName);
        // Optional object fields are written only when they are both non-null and flagged.
        if (mDescription != null) {
            if ($fieldIsSet[2]) {
                writer.writeTag($NAME_DESCRIPTION);
                writer.writeString(mDescription);
            }
        }
        if (mAttachmentId != null) {
            if ($fieldIsSet[0]) {
                writer.writeTag($NAME_ATTACHMENTID);
                writer.writeString(mAttachmentId);
            }
        }
        // Booleans depend only on their flags. The constructor defaults alone write nothing.
        if ($fieldIsSet[1]) {
            writer.writeTag($NAME_CLOSED);
            writer.writeBoolean(mClosed);
        }
        if (mMembers != null) {
            if ($fieldIsSet[4]) {
                writer.writeTag($NAME_MEMBERS);
                // Writes the list size, then each element, then the list end.
                writer.writeListBegin(mMembers.size());
                for (NewGroupMember tmp0 : mMembers) {
                    tmp0.write(writer);
                }
                writer.writeListEnd();
            }
        }
        if ($fieldIsSet[5]) {
            writer.writeTag($NAME_SAVEUNRESOLVED);
            writer.writeBoolean(mSaveUnresolved);
        }
        // Unknown fields go after every known field, keeping data this class could not interpret.
        if ($unknownFields != null) {
            for (UnknownField tmpField : $unknownFields) {
                tmpField.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate()
        throws RidlProtocolException
    {
        // displayName is the only required field. All the others may be absent.
        if (!$fieldIsSet[3]) {
            throw new RidlProtocolException("Required field 'displayName' for struct 'CreateGroupRequest' is unset");
        }
    }

    /*
    * Factory
    */
    private static class $Factory
        implements RidlValueFactory<CreateGroupRequest> {

        /*
        * RidlValueFactory<CreateGroupRequest>
        */
        @Override
        public CreateGroupRequest getValue()
            throws RidlProtocolException
        {
            // A fresh instance with both booleans defaulted to false and every field unset.
            return new CreateGroupRequest();
        }
    }
}
