/*
 * Holds a user tag record (id, name, group id and two unread counts) and moves it between the RIDL
 * protocol reader/writer and an Android Parcel. Each setter also records in $fieldIsSet whether
 * its field holds a value. write emits only the fields marked set, except id, which validate
 * requires both when read finishes and before write starts. read maps each incoming tag to a slot
 * index through ridlFieldIndex and fills the matching field. It keeps tags it cannot map as
 * UnknownField entries, so write can send them back out after the known fields. equals and
 * hashCode look only at the id.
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

public class TagInfo extends RidlValueBase implements Parcelable {
    /**
     * Each name is paired with a slot in $fieldIsSet. The slots run 0 to 4 in the order groupId,
     * id, name, numUnreadMessages, numUnreadThreads, and the case labels 0 to 4 in read's switch
     * rely on these same numbers.
     */
    private static final String $NAME_ID = "id";
    private static final int $INDEX_ID = 1;
    private static final String $NAME_NAME = "name";
    private static final int $INDEX_NAME = 2;
    private static final String $NAME_GROUPID = "groupId";
    private static final int $INDEX_GROUPID = 0;
    private static final String $NAME_NUMUNREADTHREADS = "numUnreadThreads";
    private static final int $INDEX_NUMUNREADTHREADS = 4;
    private static final String $NAME_NUMUNREADMESSAGES = "numUnreadMessages";
    private static final int $INDEX_NUMUNREADMESSAGES = 3;

    /**
     * Stays null until read meets a tag it cannot map; write and the copy constructor both check
     * for null before using it.
     */
    private List<UnknownField> $unknownFields;
    /**
     * One flag per slot index above, made true by a setter given a value and cleared by the
     * matching fieldUnset method.
     */
    private boolean[] $fieldIsSet = new boolean[5];

    private String mId;
    private String mName;
    private String mGroupId;
    private int mNumUnreadThreads;
    private int mNumUnreadMessages;

    public TagInfo() {
        super();
    }

    /**
     * Builds the value straight from the stream; read throws if the stream is not a struct or
     * lacks an id.
     */
    public TagInfo(RidlProtocolReader reader)  throws RidlProtocolException {
        this();
        read(reader);
    }

    public static TagInfo init() {
        return new TagInfo();
    }

    public TagInfo copy() {
        return new TagInfo(this);
    }

    @Override
    public RidlValue ridlCopy() {
        return new TagInfo(this);
    }

    /**
     * Strings are immutable, so sharing them with the source is enough. The flag array and the
     * unknown-field list get their own storage, so later changes to one object do not show in the
     * other.
     */
    public TagInfo(TagInfo that) {
        super();
        
        // copy fieldIsSet
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        
        // copy unknown fields
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf: that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        } 
        
        // copy field values
        mId = that.mId;
        mName = that.mName;
        mGroupId = that.mGroupId;
        mNumUnreadThreads = that.mNumUnreadThreads;
        mNumUnreadMessages = that.mNumUnreadMessages;
    }

    /**
     * Must read values in exactly the order writeToParcel wrote them: flags, id, name, groupId,
     * thread count, message count. The counts were boxed to Integer on write, so the casts unbox
     * them. Unknown fields are not part of the parcel, so they come back null.
     */
    private TagInfo(Parcel in) {
        super();
    
        ClassLoader cl = TagInfo.class.getClassLoader();
        $fieldIsSet = ((boolean[]) in.readValue(cl));
        mId = (String) in.readValue(cl);
        mName = (String) in.readValue(cl);
        mGroupId = (String) in.readValue(cl);
        mNumUnreadThreads = (Integer) in.readValue(cl);
        mNumUnreadMessages = (Integer) in.readValue(cl);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "TagInfo";
    }

    public String ridlTypeName() {
        return "user.TagInfo";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract for the Parcel constructor; a new field has to be added at the
     * same position in both places.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mId);
        out.writeValue(mName);
        out.writeValue(mGroupId);
        out.writeValue(mNumUnreadThreads);
        out.writeValue(mNumUnreadMessages);
    }
    
    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }
        
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    /**
     * No numeric ids are declared, so every tag that carries an id gets -1 and read stores it as
     * an unknown field.
     */
    private static int ridlFieldIndex(int id) {
        int result;
        switch (id) {
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Switches on the first letter to narrow the candidates, then confirms with a full equals. For
     * example, "numUnreadThreads" reaches case 'n', fails the first two checks and yields 4. Null,
     * empty or unmatched names yield -1.
     */
    private static int ridlFieldIndex(String name) {
        int result;
        if (name == null || name.length() == 0) {
            return -1;
        }
        
        switch (name.charAt(0)) {
            case 'i':
                result = (name.equals($NAME_ID)) ? $INDEX_ID : -1;
                break;
            case 'n':
                if (name.equals($NAME_NAME)) {
                    result = $INDEX_NAME;
                } else if (name.equals($NAME_NUMUNREADMESSAGES)) {
                    result = $INDEX_NUMUNREADMESSAGES;
                } else if (name.equals($NAME_NUMUNREADTHREADS)) {
                    result = $INDEX_NUMUNREADTHREADS;
                } else {
                    result = -1;
                }
                break;
            case 'g':
                result = (name.equals($NAME_GROUPID)) ? $INDEX_GROUPID : -1;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    public static RidlValueFactory<TagInfo> ridlFactory() {
        return new TagInfo.$Factory();
    }

    /**
     * Only the id decides equality: two tags with the same id but different names or counts are
     * equal, and so are two tags with null ids. hashCode follows the same rule, so the two agree.
     */
    @Override
    public boolean equals(Object aThat) {
        if (this == aThat) {
            return true;
        }
        
        if (!(aThat instanceof TagInfo)) {
            return false;
        }
        
        TagInfo that = (TagInfo) aThat;
        if (this.mId == null && that.mId != null) {
            return false;
        }
        
        if (this.mId != null && !this.mId.equals(that.mId)) {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
        // With a null id the result is 37 * 17 = 629; otherwise it is 629 plus the id's hash code.
        int result = 17;
        result = 37 * result + ((mId == null) ? 0 : mId.hashCode());
        return result;
    }

    /**
     * Storing null clears the set flag, so setId(null) has the same effect as fieldUnsetId and
     * makes validate fail.
     */
    public TagInfo setId(String id) {
        this.mId = id;
        this.$fieldIsSet[$INDEX_ID] = this.mId != null; 
        return this;
    }

    public String getId() {
        return mId;
    }

    public void fieldUnsetId() {
        this.$fieldIsSet[$INDEX_ID] = false;
        this.mId = null;
    }

    public boolean fieldIsSetId() {
        return this.$fieldIsSet[$INDEX_ID];
    }

    public TagInfo setName(String name) {
        this.mName = name;
        this.$fieldIsSet[$INDEX_NAME] = this.mName != null; 
        return this;
    }

    public String getName() {
        return mName;
    }

    public void fieldUnsetName() {
        this.$fieldIsSet[$INDEX_NAME] = false;
        this.mName = null;
    }

    public boolean fieldIsSetName() {
        return this.$fieldIsSet[$INDEX_NAME];
    }

    /**
     * Passes false, so no constraint check runs. The private method throws only from that check,
     * so this returns this rather than null.
     */
    public TagInfo setGroupId(String groupId) {
        try {
            return setGroupId(groupId, false);
        } catch (ConstraintException e) {
            return null;
        }
    }

    /**
     * read passes the reader's isConstraintCheck flag here, so RidlUtil.checkConstraint runs with
     * the bounds 32 and 32 only when the reader asks for it. A value that fails the check is
     * neither stored nor flagged.
     */
    private TagInfo setGroupId(String groupId, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) RidlUtil.checkConstraint(groupId, 32L, 32L, $NAME_GROUPID, "TagInfo");
        this.mGroupId = groupId;
        this.$fieldIsSet[$INDEX_GROUPID] = this.mGroupId != null; 
        return this;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void fieldUnsetGroupId() {
        this.$fieldIsSet[$INDEX_GROUPID] = false;
        this.mGroupId = null;
    }

    public boolean fieldIsSetGroupId() {
        return this.$fieldIsSet[$INDEX_GROUPID];
    }

    /**
     * Unlike the string setters, any int, including 0, marks the field set, so write will emit it.
     */
    public TagInfo setNumUnreadThreads(int numUnreadThreads) {
        this.mNumUnreadThreads = numUnreadThreads;
        this.$fieldIsSet[$INDEX_NUMUNREADTHREADS] = true; 
        return this;
    }

    public int getNumUnreadThreads() {
        return mNumUnreadThreads;
    }

    public void fieldUnsetNumUnreadThreads() {
        this.$fieldIsSet[$INDEX_NUMUNREADTHREADS] = false;
        this.mNumUnreadThreads = 0;
    }

    public boolean fieldIsSetNumUnreadThreads() {
        return this.$fieldIsSet[$INDEX_NUMUNREADTHREADS];
    }

    public TagInfo setNumUnreadMessages(int numUnreadMessages) {
        this.mNumUnreadMessages = numUnreadMessages;
        this.$fieldIsSet[$INDEX_NUMUNREADMESSAGES] = true; 
        return this;
    }

    public int getNumUnreadMessages() {
        return mNumUnreadMessages;
    }

    public void fieldUnsetNumUnreadMessages() {
        this.$fieldIsSet[$INDEX_NUMUNREADMESSAGES] = false;
        this.mNumUnreadMessages = 0;
    }

    public boolean fieldIsSetNumUnreadMessages() {
        return this.$fieldIsSet[$INDEX_NUMUNREADMESSAGES];
    }

    /**
     * Consumes the struct-begin marker, then handles one tag per pass until the struct-end marker,
     * which it also consumes before validate checks that id arrived. A null value is consumed
     * without calling a setter, so the field keeps what it held before; on a fresh object it stays
     * unset.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        RidlTag tag;
        int ridlFieldIndex;
        
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'TagInfo'");
        }
        reader.consume();
        
        while (!reader.isStructEnd()) {
            // get tag
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'TagInfo'");
            }
            tag = reader.getTag();
    
            // get field index
            if (tag.hasId()) {
                ridlFieldIndex = ridlFieldIndex(tag.getId());
            } else {
                ridlFieldIndex = ridlFieldIndex(tag.getName());
            }
    
            // read value by field index
            switch (ridlFieldIndex) {
                case 0:
                    if (reader.isString()) {
                        // Only this field honours the reader's constraint setting; the other
                        // string fields are stored unchecked.
                        setGroupId(reader.getStringValue(), reader.isConstraintCheck());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for TagInfo.groupId");
                    }
                    break;
                case 1:
                    if (reader.isString()) {
                        setId(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for TagInfo.id");
                    }
                    break;
                case 2:
                    if (reader.isString()) {
                        setName(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for TagInfo.name");
                    }
                    break;
                case 3:
                    if (reader.isLong()) {
                        // The long is narrowed to int, which keeps its low 32 bits, so 4294967297
                        // would be stored as 1.
                        setNumUnreadMessages((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for TagInfo.numUnreadMessages");
                    }
                    break;
                case 4:
                    if (reader.isLong()) {
                        setNumUnreadThreads((int) reader.getLongValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting int for TagInfo.numUnreadThreads");
                    }
                    break;
                default:
                    // handle unknown field
                    if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();
                    // RidlAnyValue.readValue takes in the value whatever its type, so the loop can
                    // move on to the next tag. The tag is kept with it so write can reproduce the
                    // entry.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        reader.consume();
        
        validate();
    }

    /**
     * Calls validate first, so a TagInfo without an id throws before anything reaches the writer.
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        
        writer.writeStructBegin();
        
        // write field id
        writer.writeTag($NAME_ID);
        // No flag test is needed because validate has already checked that id is set.
        writer.writeString(mId);
        
        // write field name
        if (this.mName != null && this.$fieldIsSet[$INDEX_NAME]) {
            writer.writeTag($NAME_NAME);
            writer.writeString(mName);
        }
        
        // write field groupId
        if (this.mGroupId != null && this.$fieldIsSet[$INDEX_GROUPID]) {
            writer.writeTag($NAME_GROUPID);
            writer.writeString(mGroupId);
        }
        
        // write field numUnreadThreads
        if (this.$fieldIsSet[$INDEX_NUMUNREADTHREADS]) {
            writer.writeTag($NAME_NUMUNREADTHREADS);
            writer.writeLong(mNumUnreadThreads);
        }
        
        // write field numUnreadMessages
        if (this.$fieldIsSet[$INDEX_NUMUNREADMESSAGES]) {
            writer.writeTag($NAME_NUMUNREADMESSAGES);
            writer.writeLong(mNumUnreadMessages);
        }
        
        // write unknown fields
        if (this.$unknownFields != null) {
            for (UnknownField uf : this.$unknownFields) {
                uf.write(writer);
            }
        }
        
        writer.writeStructEnd();
    }

    /**
     * Only id is required; every other field may be missing.
     */
    public void validate() throws RidlProtocolException {
        if (!this.$fieldIsSet[$INDEX_ID]) {
            throw new RidlProtocolException("Required field 'id' for struct 'TagInfo' is unset");
        }
        
    }

    /**
     * Hands out an empty TagInfo with no flags set; nothing is read here.
     */
    private static class $Factory implements RidlValueFactory<TagInfo> {

        public TagInfo getValue() throws RidlProtocolException {
            return new TagInfo();
        }

    }

}
