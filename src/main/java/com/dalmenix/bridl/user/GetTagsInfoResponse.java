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
 * Both fields are required. validate() rejects the struct unless tagsInfo and notification are
 * set, and write() relies on that to use them without null checks.
 */
@SuppressWarnings("all")
public class GetTagsInfoResponse extends RidlValueBase implements Parcelable {
    /**
     * Creates an instance of <code>GetTagsInfoResponse</code>.
     */
    public static GetTagsInfoResponse init() {
        GetTagsInfoResponse result = new GetTagsInfoResponse();

        return result;
    }

    /**
     * Create an instance of <code>GetTagsInfoResponse</code>
     */
    public GetTagsInfoResponse() {
    }

    /**
     * Create a deep copy of <code>GetTagsInfoResponse</code>.
     * 
     * @return the copy instance
     */
    public RidlValue ridlCopy() {
        return new GetTagsInfoResponse(this);
    }

    /**
     * Create a deep copy of <code>GetTagsInfoResponse</code>.
     * 
     * @return the copied object
     */
    public GetTagsInfoResponse copy() {
        return new GetTagsInfoResponse(this);
    }

    /**
     * The fields that were not understood when parsed from the wire. On
     * serialization, any unknown fields are inserted to the serialized stream
     * whether they are in a known location or not. This retains forward
     * compatibility.
     * 
     * @return the list of <code>UnknownField</code> contained in this object
     */
    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    /**
     * Returns the namespace where the struct named
     * <code>GetTagsInfoResponse</code> is defined.
     * 
     * @return the namespace
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the name of the struct named
     * <code>GetTagsInfoResponse</code>.
     * 
     * @return the struct name
     */
    public String ridlShortTypeName() {
        return "GetTagsInfoResponse";
    }

    /**
     * Returns the fully qualified type name of struct
     * <code>GetTagsInfoResponse</code>.
     * 
     * @return the fully qualified name
     */
    public String ridlTypeName() {
        return "user.GetTagsInfoResponse";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel exactly: flags, tagsInfo, notification. Unknown fields
     * are not parcelled.
     */
    private GetTagsInfoResponse(Parcel in) {
        final ClassLoader cl = GetTagsInfoResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
        mTagsInfo = (java.util.List<TagInfo>)in.readValue(cl);
        mNotification = (NotificationSummary)in.readValue(cl);
    }

    /**
     * Create a deep copy of <code>GetTagsInfoResponse</code>.
     * 
     * @param parentInstance
     *                the instance to copy values from
     */
    public GetTagsInfoResponse(GetTagsInfoResponse parentInstance) {
        // Both arrays have length 2, so every flag is copied.
        System.arraycopy(parentInstance.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        if (parentInstance.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : parentInstance.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        // A null source list stays null. Null entries are skipped, so a source of [a, null, b]
        // copies to two elements. Each TagInfo is copied through copy().
        if (parentInstance.mTagsInfo != null) {
            java.util.List<TagInfo> tmpList0 = new java.util.ArrayList<TagInfo>();
            for (TagInfo tmpValue0 :
                    parentInstance.mTagsInfo) {
                if (tmpValue0!= null) {
                    tmpList0.add(tmpValue0.copy());
                }
            }
            mTagsInfo = tmpList0;
        }
        if (parentInstance.mNotification != null) {
            mNotification = parentInstance.mNotification.copy();
        }
    }

    // No field of this struct has a numeric id.
    private static int ridlFieldIndex(int id) {
        // Every tag with a numeric id maps to -1, so read() stores it as an unknown field.
        return -1;
    }

    private static final String $NAME_TAGSINFO = "tagsInfo";

    /**
     * Position in $fieldIsSet. Indexes must stay distinct and below its length of 2.
     */
    private static final int $INDEX_TAGSINFO = 1;

    private static final String $NAME_NOTIFICATION = "notification";

    private static final int $INDEX_NOTIFICATION = 0;

    private static int ridlFieldIndex(String name) {
        // Null or empty names map to -1 and are kept as unknown fields.
        if (name == null || ((name.length()) == 0)) return -1;
        // The first character only narrows the choice, and the full name must still match, so
        // "tags" returns -1. A new field that shares a first letter needs its own equals check
        // under that case.
        switch (name.charAt(0)) {
        case 't':
            if ($NAME_TAGSINFO.equals(name)) return $INDEX_TAGSINFO;
            break;
        case 'n':
            if ($NAME_NOTIFICATION.equals(name)) return $INDEX_NOTIFICATION;
        }
        return -1;
    }

    public void writeToParcel(Parcel out, int parcelFlags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mTagsInfo);
        out.writeValue(mNotification);
    }

    public static final Parcelable.Creator<GetTagsInfoResponse> CREATOR = new Parcelable.Creator<GetTagsInfoResponse>() {
        public GetTagsInfoResponse createFromParcel(Parcel in) {
            return new GetTagsInfoResponse(in);
        }

        public GetTagsInfoResponse[] newArray(int size) {
            return new GetTagsInfoResponse[size];
        }
    };

    /**
     * Declare a factory for creating instances of the ridl type named
     * 'GetTagsInfoResponse'.
     */
    static public RidlValueFactory<GetTagsInfoResponse> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements
            RidlValueFactory<GetTagsInfoResponse> {
        public GetTagsInfoResponse getValue() throws RidlProtocolException {
            return new GetTagsInfoResponse();
        }
    }

    // Field methods
    /**
     * Sets the tagsInfo field to the given value.
     * 
     * @param tagsInfoValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetTagsInfoResponse setTagsInfo(List<TagInfo> tagsInfoValue) {
        this.mTagsInfo = tagsInfoValue;
        // Passing null clears the flag, so validate() rejects the struct until a non-null list is
        // set. The list is stored by reference, so later changes by the caller show up in write().
        this.$fieldIsSet[$INDEX_TAGSINFO] = this.mTagsInfo != null;

        return this;
    }

    /**
     * Gets the tagsInfo field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetTagsInfo} to determine if
     * the field has been assigned a value before using this method (see
     * {@link #setTagsInfo} for details).
     * 
     * @return the requested value
     */
    public List<TagInfo> getTagsInfo() {
        // Returns the stored list itself, not a copy, or null when unset.
        return mTagsInfo;
    }

    /**
     * Used to clear the tagsInfo field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetTagsInfoResponse#fieldIsSetTagsInfo}
     * will return <code>false</code>.
     */
    public void fieldUnsetTagsInfo() {
        this.$fieldIsSet[$INDEX_TAGSINFO] = false;
        this.mTagsInfo = null;
    }

    /**
     * Determines whether this the tagsInfo field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named
     *         tagsInfo
     */
    public boolean fieldIsSetTagsInfo() {
        return $fieldIsSet[$INDEX_TAGSINFO];
    }

    /**
     * Sets the notification field to the given value.
     * 
     * @param notificationValue
     *                the value to which the field is set
     * @return the object with the new value set
     */
    public GetTagsInfoResponse setNotification(NotificationSummary notificationValue) {
        this.mNotification = notificationValue;
        // Passing null clears the flag, so validate() rejects the struct until a non-null value is
        // set.
        this.$fieldIsSet[$INDEX_NOTIFICATION] = this.mNotification != null;

        return this;
    }

    /**
     * Gets the notification field from structure.
     * <p>
     * It is important to check using {@link #fieldIsSetNotification} to
     * determine if the field has been assigned a value before using this method
     * (see {@link #setNotification} for details).
     * 
     * @return the requested value
     */
    public NotificationSummary getNotification() {
        return mNotification;
    }

    /**
     * Used to clear the notification field of this object. After this call,
     * {@link com.dalmenix.bridl.user.GetTagsInfoResponse#fieldIsSetNotification}
     * will return <code>false</code>.
     */
    public void fieldUnsetNotification() {
        this.$fieldIsSet[$INDEX_NOTIFICATION] = false;
        this.mNotification = null;
    }

    /**
     * Determines whether this the notification field has been set.
     * 
     * @return <code>true</code> if this instance contains a field named
     *         notification
     */
    public boolean fieldIsSetNotification() {
        return $fieldIsSet[$INDEX_NOTIFICATION];
    }

    /**
     * Create an instance of <code>GetTagsInfoResponse</code>
     * 
     * @param $rp
     *                the reader from which to read
     */
    public GetTagsInfoResponse(RidlProtocolReader $rp)
            throws RidlProtocolException {
        this();
        read($rp);
    }

    /**
     * Fields absent from the stream keep whatever values this instance already held.
     */
    public void read(RidlProtocolReader $rp) throws RidlProtocolException {
        if (!$rp.isStructBegin()) {
            throw new RidlProtocolException(
                    "expecting struct begin for 'GetTagsInfoResponse'");
        }
        $rp.consume();

        while (!$rp.isStructEnd()) {
            if (!$rp.isTag()) {
                throw new RidlProtocolException(
                        "expecting tag for struct 'GetTagsInfoResponse'");
            }

            RidlTag $rt = $rp.getTag();
            // Tags with a numeric id go to the id lookup, which matches no field here.
            int $i = $rt.hasId() ? ridlFieldIndex($rt.getId())
                    : ridlFieldIndex($rt.getName());

            switch ($i) {
            case $INDEX_TAGSINFO: {
                if ($rp.isListBegin()) {
                    $rp.consume();
                    // The declared size only presizes the list. Elements are read until list end,
                    // so the final count comes from the stream.
                    int $size0 = (int)$rp.getListSize();
                    // Clamped because ArrayList throws on a negative capacity.
                    if ($size0 < 0) $size0 = 0;
                    java.util.List<TagInfo> $tmp0 =
                        new java.util.ArrayList<TagInfo>($size0);
                    while (!$rp.isListEnd()) {
                        if ($rp.isStructBegin()) {
                            TagInfo $tmp1;
        
                            $tmp1 = new TagInfo();
                            $tmp1.read($rp);
                            $tmp0.add($tmp1);
                        }
                        else if ($rp.isNull()) {
                            $rp.consume();
                        }
                        else {
                            throw new RidlProtocolException(
                                    "expecting TagInfo for "
                                            + "GetTagsInfoResponse.tagsInfo");
                        }
                    }
                    // The field is set even for an empty list, and that satisfies the required
                    // check.
                    setTagsInfo($tmp0);
                    // Consumes the list end marker.
                    $rp.consume();
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting list<TagInfo> for "
                                    + "GetTagsInfoResponse.tagsInfo");
                }
                break;
            }
            case $INDEX_NOTIFICATION: {
                if ($rp.isStructBegin()) {
                    NotificationSummary $tmp0;
    
                    $tmp0 = new NotificationSummary();
                    $tmp0.read($rp);
                    setNotification($tmp0);
                }
                else if ($rp.isNull()) {
                    $rp.consume();
                }
                else {
                    throw new RidlProtocolException(
                            "expecting NotificationSummary for "
                                    + "GetTagsInfoResponse.notification");
                }
                break;
            }
            default: {
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // Keeps the tag and its raw value so write() can emit them again.
                $unknownFields.add(new UnknownField($rt, RidlAnyValue.readValue($rp)));
            }
            }
        }

        $rp.consume();
        // Runs after the struct end is consumed, so a missing required field is reported only once
        // the whole struct has been read.
        validate();
    }

    /**
     * See {@link RidlValueBase#write}.
     */
    public void write(RidlProtocolWriter $rp) throws RidlProtocolException {
        // Validating first means nothing reaches the writer when a required field is missing.
        validate();

        $rp.writeStructBegin();
        $rp.writeTag($NAME_TAGSINFO);
        $rp.writeListBegin(mTagsInfo.size());
        for (TagInfo $$value0 : mTagsInfo) {
            $$value0.write($rp);
        }
        $rp.writeListEnd();
        $rp.writeTag($NAME_NOTIFICATION);
        mNotification.write($rp);
        // Unknown fields follow the known ones, wherever they appeared in the stream.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write($rp);
            }
        }

        $rp.writeStructEnd();
    }

    /**
     * Throws if a required field is unset.
     */
    public void validate() throws RidlProtocolException {
        if (!$fieldIsSet[$INDEX_TAGSINFO]) {
            throw new RidlProtocolException(
                    "Required field 'tagsInfo' for struct 'GetTagsInfoResponse' is unset");
        }
        if (!$fieldIsSet[$INDEX_NOTIFICATION]) {
            throw new RidlProtocolException(
                    "Required field 'notification' for struct 'GetTagsInfoResponse' is unset");
        }
    }

    /**
     * Logged flags set for each field (or required field).
     */
    private boolean[] $fieldIsSet = new boolean[2];

    /**
     * Logged unknown fields found while reading the Object.
     */
    private List<UnknownField> $unknownFields;

    private List<TagInfo> mTagsInfo;

    private NotificationSummary mNotification;
}
