/*
 * Holds an event message with one required nested user-info struct and moves it between the RIDL
 * struct wire format and an Android Parcel. read() walks tags until the struct end, sends
 * "userInfo" to UserInfo.read, keeps any other tag as an UnknownField, and then calls validate().
 * write() calls validate() first, then emits userInfo followed by the kept unknown fields. A
 * per-field flag array records whether userInfo is set. The setters and the reader keep that flag
 * in step with the value.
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

public class UserInfoModifiedEvent extends RidlValueBase implements Parcelable {

    private static final int $INDEX_USERINFO = 0;

    private static final String $NAME_USERINFO = "userInfo";

    public static final Parcelable.Creator<UserInfoModifiedEvent> CREATOR = new Parcelable.Creator<UserInfoModifiedEvent>() {
        @Override
        public UserInfoModifiedEvent createFromParcel(Parcel in) {
            return new UserInfoModifiedEvent(in);
        }

        @Override
        public UserInfoModifiedEvent[] newArray(int size) {
            return new UserInfoModifiedEvent[size];
        }
    };

    /**
     * One flag per field, indexed by the $INDEX constants (only index 0 here); validate() tests
     * this flag, not the field itself.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    /**
     * Stays null until read() meets a tag it cannot map; write() replays these entries after the
     * known field.
     */
    private List<UnknownField> $unknownFields;

    private UserInfo mUserInfo;

    public UserInfoModifiedEvent() {

    }

    /**
     * Reads the values in the same order that writeToParcel writes them: the flag array first,
     * then userInfo. Reordering either side makes the casts read the wrong value.
     */
    private UserInfoModifiedEvent(Parcel in) {
        ClassLoader cl = UserInfoModifiedEvent.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
        mUserInfo = (UserInfo) in.readValue(cl);

    }

    /**
     * Builds a deep copy: it copies the flags into this object's own fresh array, makes a new
     * UnknownField for each kept field, and copies the nested value through UserInfo.copy().
     */
    public UserInfoModifiedEvent(UserInfoModifiedEvent that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        if (that.mUserInfo != null) {
            mUserInfo = that.mUserInfo.copy();
        }
    }

    /**
     * Starts from an empty event and fills it from the stream; it throws if the stream lacks a
     * struct or leaves userInfo unset.
     */
    public UserInfoModifiedEvent(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static UserInfoModifiedEvent init() {
        return new UserInfoModifiedEvent();
    }

    public RidlValue ridlCopy() {
        return new UserInfoModifiedEvent(this);
    }

    public UserInfoModifiedEvent copy() {
        return new UserInfoModifiedEvent(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "UserInfoModifiedEvent";
    }

    public String ridlTypeName() {
        return "user.UserInfoModifiedEvent";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mUserInfo);

    }

    // No field has a numeric id; fields are matched by name only.
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * Checks the first character before the full equals; "userInfo" gives 0, while null, "" or any
     * other name gives -1, which read() keeps as an unknown field.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        switch (name.charAt(0)) {
            case 'u':
                if (name.equals($NAME_USERINFO)) {
                    return $INDEX_USERINFO;
                }
        }
        return -1;
    }

    public static RidlValueFactory<UserInfoModifiedEvent> ridlFactory() {
        return new $Factory();
    }

    /**
     * The flag follows nullness, so setUserInfo(null) leaves the same state as
     * fieldUnsetUserInfo(); returns this for chaining.
     */
    public UserInfoModifiedEvent setUserInfo(UserInfo value) {
        mUserInfo = value;
        $fieldIsSet[$INDEX_USERINFO] = mUserInfo != null;
        return this;
    }

    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    public void fieldUnsetUserInfo() {
        $fieldIsSet[$INDEX_USERINFO] = false;
        mUserInfo = null;
    }

    public boolean fieldIsSetUserInfo() {
        return $fieldIsSet[$INDEX_USERINFO];
    }


    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'UserInfoModifiedEvent'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'UserInfoModifiedEvent'");
            }

            RidlTag tag = reader.getTag();
            int index;
            // Tags carrying a numeric id always map to -1, because no field has one, and so they
            // land in the unknown-field list.
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_USERINFO:
                    if (reader.isStructBegin()) {
                        UserInfo tmp0;
                        tmp0 = new UserInfo();
                        // UserInfo.read consumes the whole nested struct, so the break skips the
                        // consume() below, which is there only for the null token.
                        tmp0.read(reader);
                        setUserInfo(tmp0);
                        break;
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting UserInfo for UserInfoModifiedEvent.userInfo");
                    }
                    // A null value is skipped and leaves userInfo unset, so the validate() at the
                    // end of read() throws.
                    reader.consume();
                    break;
                default: {
                    if (this.$unknownFields == null) {
                        this.$unknownFields = new ArrayList<UnknownField>();
                    }
                    this.$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }
        // Consumes the struct-end token that ended the loop.
        reader.consume();

        validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validating first makes an event with userInfo unset fail with RidlProtocolException
        // before any token is written.
        validate();

        writer.writeStructBegin();

        writer.writeTag($NAME_USERINFO);
        mUserInfo.write(writer);
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_USERINFO]) {
            throw new RidlProtocolException("Required field 'userInfo' for struct 'UserInfoModifiedEvent' is unset");
        }
    }

    /**
     * Produces an empty event with userInfo unset; it passes validate() only once userInfo is set.
     */
    private static class $Factory implements RidlValueFactory<UserInfoModifiedEvent> {

        @Override
        public UserInfoModifiedEvent getValue() throws RidlProtocolException {
            return new UserInfoModifiedEvent();
        }
    }
}
