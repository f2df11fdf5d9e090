/*
 * Holds three optional lists of string ids (contacts, groups, threads) and moves them between the
 * RIDL struct wire format and an Android Parcel. read() maps each tag name to a field index and
 * builds a fresh ArrayList for each list it finds. It drops null elements and keeps unmatched tags
 * as UnknownField entries. write() emits only the lists that are both non-null and flagged as set,
 * then the unknown fields. A three-slot flag array, kept in step by the setters and unset methods,
 * records which lists are present. No field is required, so validation never rejects a value.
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

public class UserItemIds extends RidlValueBase implements Parcelable {

    private static final int $INDEX_CONTACTS = 0;

    private static final int $INDEX_GROUPS = 1;

    private static final int $INDEX_THREADS = 2;

    private static final String $NAME_CONTACTS = "contacts";

    private static final String $NAME_GROUPS = "groups";

    private static final String $NAME_THREADS = "threads";

    public static final Parcelable.Creator<UserItemIds> CREATOR = new Parcelable.Creator<UserItemIds>() {
        @Override
        public UserItemIds createFromParcel(Parcel in) {
            return new UserItemIds(in);
        }

        @Override
        public UserItemIds[] newArray(int size) {
            return new UserItemIds[size];
        }
    };

    /**
     * One flag per list, indexed by the $INDEX constants 0 to 2; write() checks these flags
     * together with non-null before emitting a list.
     */
    private boolean[] $fieldIsSet = new boolean[3];

    /**
     * Created lazily by read() for tags that map to no field; write() appends its entries after
     * the three lists.
     */
    private List<UnknownField> $unknownFields;

    private List<String> mContacts;

    private List<String> mGroups;

    private List<String> mThreads;

    public UserItemIds() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: flags, contacts, groups, threads. Both
     * methods must change together.
     */
    private UserItemIds(Parcel in) {
        ClassLoader cl = UserItemIds.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mContacts = (List<String>) in.readValue(cl);
        mGroups = (List<String>) in.readValue(cl);
        mThreads = (List<String>) in.readValue(cl);

    }

    /**
     * The copy gets new ArrayLists holding the same String references, so adding to or removing
     * from a copy's list never affects the source. Lists that are null in the source stay null.
     */
    public UserItemIds(UserItemIds that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mContacts != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mContacts) {
                tmpList0.add(tmpValue0);
            }
            mContacts = tmpList0;
        }
        if (that.mGroups != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mGroups) {
                tmpList0.add(tmpValue0);
            }
            mGroups = tmpList0;
        }
        if (that.mThreads != null) {
            List<String> tmpList0 = new ArrayList<String>();
            for (String tmpValue0 : that.mThreads) {
                tmpList0.add(tmpValue0);
            }
            mThreads = tmpList0;
        }
    }

    public UserItemIds(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static UserItemIds init() {
        return new UserItemIds();
    }

    public RidlValue ridlCopy() {
        return new UserItemIds(this);
    }

    public UserItemIds copy() {
        return new UserItemIds(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "UserItemIds";
    }

    public String ridlTypeName() {
        return "user.UserItemIds";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mContacts);
        out.writeValue(mGroups);
        out.writeValue(mThreads);

    }

    // No field has a numeric id; fields are matched by name only.
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * The cases fall through, so a name such as "cats" fails the contacts test and then the groups
     * and threads tests before returning -1. For example, "groups" gives 1 and "threads" gives 2.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'c':
                if (name.equals($NAME_CONTACTS)) {
                    return $INDEX_CONTACTS;
                }
            case 'g':
                if (name.equals($NAME_GROUPS)) {
                    return $INDEX_GROUPS;
                }
            case 't':
                if (name.equals($NAME_THREADS)) {
                    return $INDEX_THREADS;
                }
        }
        return -1;
    }

    public static RidlValueFactory<UserItemIds> ridlFactory() {
        return new $Factory();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here;
     * passing null clears the flag.
     */
    public UserItemIds setContacts(List<String> value) {
        mContacts = value;
        $fieldIsSet[$INDEX_CONTACTS] = mContacts != null;
        return this;
    }

    public List<String> getContacts() {
        return this.mContacts;
    }

    /**
     * Unsetting both clears the flag and drops the list, so write() then omits the contacts tag
     * altogether.
     */
    public void fieldUnsetContacts() {
        $fieldIsSet[$INDEX_CONTACTS] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts() {
        return $fieldIsSet[$INDEX_CONTACTS];
    }

    public UserItemIds setGroups(List<String> value) {
        mGroups = value;
        $fieldIsSet[$INDEX_GROUPS] = mGroups != null;
        return this;
    }

    public List<String> getGroups() {
        return this.mGroups;
    }

    public void fieldUnsetGroups() {
        $fieldIsSet[$INDEX_GROUPS] = false;
        mGroups = null;
    }

    public boolean fieldIsSetGroups() {
        return $fieldIsSet[$INDEX_GROUPS];
    }

    public UserItemIds setThreads(List<String> value) {
        mThreads = value;
        $fieldIsSet[$INDEX_THREADS] = mThreads != null;
        return this;
    }

    public List<String> getThreads() {
        return this.mThreads;
    }

    public void fieldUnsetThreads() {
        $fieldIsSet[$INDEX_THREADS] = false;
        mThreads = null;
    }

    public boolean fieldIsSetThreads() {
        return $fieldIsSet[$INDEX_THREADS];
    }


    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'UserItemIds'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'UserItemIds'");
            }

            RidlTag tag = reader.getTag();
            int index;
            // A tag with a numeric id always maps to -1, since no field has an id, and goes to the
            // default branch.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_CONTACTS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        // The size is read after the list-begin token is consumed. It only sizes
                        // the ArrayList, and it is clamped to 0 because a negative capacity makes
                        // the ArrayList constructor throw. A reported 5 gives capacity 5, while -1
                        // gives 0.
                        int size0 = reader.getListSize();
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<String> tmp0 = new ArrayList<String>(size0);

                        // The loop stops at the list-end token. Each element must be a string or
                        // null; any other token throws.
                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                tmp0.add(reader.getStringValue());
                                // This branch continues without calling consume(), unlike the null
                                // branch below, so it relies on getStringValue() to move past the
                                // element.
                                continue;
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting string for UserItemIds.contacts");
                            }
                            // Null elements are skipped, not added: a wire list of "a", null, "b"
                            // yields ["a", "b"].
                            reader.consume();
                        }
                        setContacts(tmp0);
                        // Consumes the list-end token after the list is stored.
                        reader.consume();
                        break;
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<string> for UserItemIds.contacts");
                    }
                    // A null field value is consumed and leaves contacts unset, so write() will
                    // not emit it.
                    reader.consume();
                    break;
                // Same steps as contacts, with their own error messages.
                case $INDEX_GROUPS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        int size0 = reader.getListSize();
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<String> tmp0 = new ArrayList<String>(size0);

                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                tmp0.add(reader.getStringValue());
                                continue;
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting string for UserItemIds.groups");
                            }
                            reader.consume();
                        }
                        setGroups(tmp0);
                        reader.consume();
                        break;
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<string> for UserItemIds.groups");
                    }
                    reader.consume();
                    break;
                // Same steps as contacts, for the threads list.
                case $INDEX_THREADS:
                    if (reader.isListBegin()) {
                        reader.consume();
                        int size0 = reader.getListSize();
                        if (size0 <= 0) {
                            size0 = 0;
                        }
                        List<String> tmp0 = new ArrayList<String>(size0);

                        while (!reader.isListEnd()) {
                            if (reader.isString()) {
                                tmp0.add(reader.getStringValue());
                                continue;
                            } else if (!reader.isNull()) {
                                throw new RidlProtocolException("expecting string for UserItemIds.threads");
                            }
                            reader.consume();
                        }
                        setThreads(tmp0);
                        reader.consume();
                        break;
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting list<string> for UserItemIds.threads");
                    }
                    reader.consume();
                    break;
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue.readValue reads the value behind the unmatched tag so that it
                    // can be written back unchanged.
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct-end token that ended the loop.
        reader.consume();

        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Both checks are needed: a list is emitted only if it is non-null and its flag is set.
        // The length prefix comes from size(), and an empty list still writes its tag.
        if (mContacts != null && $fieldIsSet[$INDEX_CONTACTS]) {
            writer.writeTag($NAME_CONTACTS);
            writer.writeListBegin(mContacts.size());
            for (String tmp0 : mContacts) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        if (mGroups != null && $fieldIsSet[$INDEX_GROUPS]) {
            writer.writeTag($NAME_GROUPS);
            writer.writeListBegin(mGroups.size());
            for (String tmp0 : mGroups) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        if (mThreads != null && $fieldIsSet[$INDEX_THREADS]) {
            writer.writeTag($NAME_THREADS);
            writer.writeListBegin(mThreads.size());
            for (String tmp0 : mThreads) {
                writer.writeString(tmp0);
            }
            writer.writeListEnd();
        }
        // Unknown fields are written after the known lists, in the order read() collected them.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * With every field optional, validate() accepts any state; read() and write() still call it,
     * as they do for other structs.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Produces an empty instance with all three lists unset and no unknown fields.
     */
    private static class $Factory implements RidlValueFactory<UserItemIds> {

        @Override
        public UserItemIds getValue() throws RidlProtocolException {
            return new UserItemIds();
        }
    }
}
