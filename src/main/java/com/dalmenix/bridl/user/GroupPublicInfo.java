/*
 * Holds two required strings, a display name and a profile image URL, and moves them between a
 * tagged Ridl struct, an Android Parcel and a copied instance. A two-entry flag array indexed by
 * the $INDEX constants records which strings are set, and the setters keep each flag equal to
 * whether its string is non-null. read matches tags by name, stores each string through its
 * setter, keeps unmatched tags as unknown fields and then runs validate. write validates first and
 * emits both strings before any unknown fields. Only the display name is ever bound-checked, and
 * only while reading from a reader that asks for constraint checks.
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

import java.util.List;

/**
 * Publicly visible group information.
 * 
 * Attributes:
 * 
 *  <ul>
 *  <li><b>displayName</b> required, string
 *  Name of group visible to members.
 *  <li><b>profileImageUrl</b> required, string
 *  The URL of the group's profile image
 *  <li>unknown fields
 *  </ul>
 * 
 */
public class GroupPublicInfo extends RidlValueBase implements Parcelable {

    private static final String $NAME_DISPLAYNAME = "displayName";

    private static final String $NAME_PROFILEIMAGEURL = "profileImageUrl";

    private String mDisplayName;

    private String mProfileImageUrl;

    private static final int $INDEX_DISPLAYNAME = 0;

    private static final int $INDEX_PROFILEIMAGEURL = 1;

    /**
     * Entry 0 is the display name and entry 1 the URL; the copy constructor copies exactly this
     * length.
     */
    private boolean [] $fieldIsSet = new boolean[2];

    private List<UnknownField> $unknownFields;
    
    public GroupPublicInfo() {
        super();
    }

    /**
     * Reads values in the order writeToParcel writes them: flags, then display name, then URL.
     */
    private GroupPublicInfo(Parcel in) {

        ClassLoader cl = GroupPublicInfo.class.getClassLoader();

        $fieldIsSet = (boolean [])in.readValue(cl);

        mDisplayName = (String)in.readValue(cl);

        mProfileImageUrl = (String)in.readValue(cl);

    }

    public GroupPublicInfo(GroupPublicInfo that) {

        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {

            $unknownFields = new java.util.ArrayList<UnknownField>();

            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // Strings are immutable, so sharing these references keeps the copy independent without
        // duplicating them.
        mDisplayName = that.mDisplayName;

        mProfileImageUrl = that.mProfileImageUrl;

    }

    public GroupPublicInfo(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GroupPublicInfo init() {
        return new GroupPublicInfo();
    }

    @Override
    public RidlValue ridlCopy() {
        return new GroupPublicInfo(this);
    }

    public GroupPublicInfo copy() {
        return new GroupPublicInfo(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GroupPublicInfo";
    }

    public String ridlTypeName() {
        return "user.GroupPublicInfo";
    }

    public int describeContents() {

        return 0;

    }

    public void writeToParcel(Parcel out, int flags) {

        out.writeValue($fieldIsSet);

        out.writeValue(mDisplayName);

        out.writeValue(mProfileImageUrl);

    }

    /**
     * No field has a numeric id, so id-tagged fields always become unknown fields in read.
     */
    private static int ridlFieldIndex(int id) {



        return -1;


    }

    private static int ridlFieldIndex(String name) {
        // Examples: "displayName" goes through 'd' to 0, "profileImageUrl" goes through 'p' to 1,
        // and "photo" goes through 'p' but fails equals and returns -1.
        switch (name == null || name.length() == 0 ? '\0' : name.charAt(0)) {
        case 'd':
            if (name.equals($NAME_DISPLAYNAME)) {
                return $INDEX_DISPLAYNAME;
            }
            return -1;
        case 'p':
            if (name.equals($NAME_PROFILEIMAGEURL)) {
                return $INDEX_PROFILEIMAGEURL;
            }
            return -1;
        default:
            return -1;
        }
    }

    public static RidlValueFactory<GroupPublicInfo> ridlFactory() {
        return new $Factory();
    }


    /**
     * Name of group visible to members.
     *
     */
    public GroupPublicInfo setDisplayName(String displayName) {

        // Calls the checking overload with checking off, so the value is stored without the bound
        // check and this instance is returned for chaining.
        try {
            return setDisplayName(displayName, false);
        }
        catch (ConstraintException ce) {
        }

        return null;

    }

    /**
     * With checking on, RidlUtil.checkConstraint receives the bounds 1 and 120 plus the field and
     * type names for its error. If it throws, the field and its flag keep their old values. With
     * checking off, any string, empty included, is stored.
     */
    private GroupPublicInfo setDisplayName(String displayName, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(displayName, 1L, 120L, $NAME_DISPLAYNAME, "GroupPublicInfo");
        }

        mDisplayName = displayName;

        // A null name clears the flag, leaving the required field unset for validate.
        $fieldIsSet[$INDEX_DISPLAYNAME] = (mDisplayName != null);

        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void fieldUnsetDisplayName() {

        $fieldIsSet[$INDEX_DISPLAYNAME] = false;

        mDisplayName = null;

    }

    public boolean fieldIsSetDisplayName() {
        return $fieldIsSet[$INDEX_DISPLAYNAME];
    }


    /**
     * The URL of the group's profile image
     *
     */
    public GroupPublicInfo setProfileImageUrl(String profileImageUrl) {

        // The URL has no constraint check, so any non-null string, including an empty one, marks
        // it set.
        mProfileImageUrl = profileImageUrl;

        $fieldIsSet[$INDEX_PROFILEIMAGEURL] = (mProfileImageUrl != null);

        return this;

    }

    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    public void fieldUnsetProfileImageUrl() {

        $fieldIsSet[$INDEX_PROFILEIMAGEURL] = false;

        mProfileImageUrl = null;

    }

    public boolean fieldIsSetProfileImageUrl() {
        return $fieldIsSet[$INDEX_PROFILEIMAGEURL];
    }



    /**
     * Read this value from a reader.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GroupPublicInfo'");
        }

        reader.consume();

        while (!reader.isStructEnd()) {

            if (reader.isTag()) {

                RidlTag tag = reader.getTag();

                // Id-tagged fields resolve to -1 and fall to the unknown-field branch.
                int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());

                switch(index) {

                case $INDEX_DISPLAYNAME:
                    if (reader.isString()) {

                        // The reader decides whether the display-name bounds are enforced, and a
                        // failing check ends the read by throwing.
                        setDisplayName(reader.getStringValue(), reader.isConstraintCheck());

                    }
                    else {

                        // A null is consumed and leaves the required name unset, so validate at
                        // the end of read throws.
                        if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for GroupPublicInfo.displayName");
                        }

                    }
                    break;
                case $INDEX_PROFILEIMAGEURL:
                    if (reader.isString()) {

                        // Stored with no bounds check, unlike the display name.
                        setProfileImageUrl(reader.getStringValue());

                    }
                    else {

                        if (reader.isNull()) {
                            reader.consume();
                        } else {
                            throw new RidlProtocolException("expecting string for GroupPublicInfo.profileImageUrl");
                        }

                    }
                    break;
                default: {

                    if ($unknownFields == null) {
                        $unknownFields = new java.util.ArrayList<UnknownField>();
                    }

                    // The tag is kept with its value so write can emit both again after the known
                    // fields.
                    UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));

                    $unknownFields.add(field);
                }
                    break;
                }

            }
            else {
                throw new RidlProtocolException("expecting tag for struct 'GroupPublicInfo'");
            }
        }

        // Consumes the struct-end token that ended the loop, leaving the reader after this struct.
        reader.consume();

        // Runs after all tags, so both strings may arrive in any order but must both be present
        // and non-null.
        validate();


    }

    /**
     * Write this value to a writer
     */
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {

        // Both flags are checked before anything is written; since the setters tie each flag to a
        // non-null value, writeString gets a non-null string from a setter-built instance.
        validate();

        writer.writeStructBegin();

        writer.writeTag("displayName");

        writer.writeString(mDisplayName);

        writer.writeTag("profileImageUrl");

        writer.writeString(mProfileImageUrl);

        if ($unknownFields != null) {
                for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();

    }

    public void validate() throws RidlProtocolException {

        // The name is checked before the URL, so an instance missing both reports only the display
        // name.
        if (!$fieldIsSet[$INDEX_DISPLAYNAME]) {
            throw new RidlProtocolException("Required field 'displayName' for struct 'GroupPublicInfo' is unset");
        }





        if (!$fieldIsSet[$INDEX_PROFILEIMAGEURL]) {
            throw new RidlProtocolException("Required field 'profileImageUrl' for struct 'GroupPublicInfo' is unset");
        }




    }

    public static final Creator<GroupPublicInfo> CREATOR = new Creator<GroupPublicInfo>() {

        public GroupPublicInfo createFromParcel(Parcel in) {

            return new GroupPublicInfo(in);

        }

        public GroupPublicInfo[] newArray(int size) {

            return new GroupPublicInfo[size];

        }

    };

    private static class $Factory implements RidlValueFactory<GroupPublicInfo> {

        public GroupPublicInfo getValue() throws RidlProtocolException {

            return new GroupPublicInfo();

        }

    }

}
