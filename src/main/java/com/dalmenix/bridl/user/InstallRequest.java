/*
 * Holds a two-field record, a required device id and an optional app id, and moves it between
 * three forms: a field-by-field copy, an Android Parcel, and the tagged struct stream of
 * RidlProtocolReader and RidlProtocolWriter. A boolean array tracks which fields have been set,
 * and the setters, the unset methods, read() and validate() all consult or change it. read() walks
 * tags until the struct end, sending known names to the setters and keeping anything else as
 * UnknownField entries, which write() replays after the known fields. validate() runs at the end
 * of every read and the start of every write, so an object without a device id can be neither
 * decoded nor encoded.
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

public class InstallRequest extends RidlValueBase implements Parcelable
{
    //
    // Constants
    //

    private static final int $INDEX_APPID = 0;
    /**
     * Positions in $fieldIsSet; ridlFieldIndex returns these values and read() switches on them,
     * so the two must stay in step.
     */
    private static final int $INDEX_DEVICEID = 1;

    /**
     * Tag names used both to recognise fields in read() and to label them in write().
     */
    private static final String $NAME_APPID = "appId";
    private static final String $NAME_DEVICEID = "deviceId";


    //
    // Parcelable
    //
    public static final Parcelable.Creator<InstallRequest> CREATOR = new Parcelable.Creator<InstallRequest>() {
        @Override
        public InstallRequest createFromParcel(Parcel in) {
            return new InstallRequest(in);
        }

        @Override
        public InstallRequest[] newArray(int size) {
            return new InstallRequest[size];
        }
    };

    //
    // Ridl fields
    //

    private String mAppId;
    private String mDeviceId;


    //
    // Ridl members
    //

    private boolean[] $fieldIsSet = new boolean[2];
    /**
     * Created only when read() meets its first unrecognised tag, so it stays null rather than
     * empty when every tag was known, and unknownFields() can return null.
     */
    private List<UnknownField> $unknownFields;


    //
    // Constructors
    //

    public InstallRequest() {
    }

    private InstallRequest(Parcel in) {
        ClassLoader cl = InstallRequest.class.getClassLoader();
        // Replaces the two-slot array from the field initialiser with the one written by
        // writeToParcel, and the values after it are read in the order they were written:
        // deviceId, then appId. Unknown fields are not part of the parcel, so an object rebuilt
        // here starts with none.
        $fieldIsSet = (boolean[])(boolean[]) in.readValue(cl);
        mDeviceId = (String) in.readValue(cl);
        mAppId = (String) in.readValue(cl);
    }

    public InstallRequest(InstallRequest that) {
        // Copies the flags into this object's own array, so later setter calls on either object
        // leave the other's flags alone.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        // Each unknown field is duplicated through UnknownField's copy constructor, while the two
        // strings below are immutable and can be shared.
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        mDeviceId = that.mDeviceId;
        mAppId = that.mAppId;
    }

    public InstallRequest(RidlProtocolReader reader) throws RidlProtocolException {
        // Decodes straight from a reader; read() throws if the struct is malformed or lacks a
        // device id.
        this();
        read(reader);
    }


    //
    // Factory
    //
    public static InstallRequest init() {
        return new InstallRequest();
    }


    //
    // RidlValue
    //

    @Override
    public RidlValue ridlCopy() {
        return new InstallRequest(this);
    }

    public InstallRequest copy() {
        return new InstallRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "InstallRequest";
    }

    public String ridlTypeName() {
        return "user.InstallRequest";
    }

    //
    // Parcelable
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mDeviceId);
        out.writeValue(mAppId);
    }


    //
    // Property accessors
    //

    // deviceId
    public InstallRequest setDeviceId(String deviceId) {
        mDeviceId = deviceId;
        // Setting null clears the flag, so setDeviceId(null) has the same effect as
        // fieldUnsetDeviceId() and validate() will then reject the object.
        $fieldIsSet[$INDEX_DEVICEID] = mDeviceId != null;
        return this;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void fieldUnsetDeviceId() {
        $fieldIsSet[$INDEX_DEVICEID] = false;
        mDeviceId = null;
    }

    public boolean fieldIsSetDeviceId() {
        return $fieldIsSet[$INDEX_DEVICEID];
    }

    // appId
    public InstallRequest setAppId(String appId) {
        mAppId = appId;
        $fieldIsSet[$INDEX_APPID] = mAppId != null;
        return this;
    }

    public String getAppId() {
        return mAppId;
    }

    public void fieldUnsetAppId() {
        $fieldIsSet[$INDEX_APPID] = false;
        mAppId = null;
    }

    public boolean fieldIsSetAppId() {
        return $fieldIsSet[$INDEX_APPID];
    }


    //
    // RidlValue
    //
    private static int ridlFieldIndex(String name) {
        // Null or empty names map to -1, which read() treats as an unknown field.
        if (name == null || name.length() == 0) {
            return -1;
        }

        // The first letter narrows the name to one candidate before the full comparison; for
        // example "deviceId" hits 'd' and equals, giving 1, while "dev" hits 'd', fails equals and
        // falls through to -1.
        switch (name.charAt(0)) {
        case 'd':
            if (name.equals($NAME_DEVICEID)) {
                return $INDEX_DEVICEID;
            }
            break;

        case 'a':
            if (name.equals($NAME_APPID)) {
                return $INDEX_APPID;
            }
            break;

        }
        return -1;
    }

    /**
     * No field has a numeric id, so every id-tagged entry lands in the unknown-field list during
     * read().
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    public static RidlValueFactory<InstallRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InstallRequest> {

        @Override
        public InstallRequest getValue() throws RidlProtocolException {
            return new InstallRequest();
        }
    }


    //
    // RidlReadable
    //

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start, and consume() moves past it before the tag loop.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InstallRequest'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InstallRequest'");
            }

            RidlTag tag = reader.getTag();
            // When a tag carries an id its name is not consulted.
            int i = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (i) {
            case $INDEX_APPID:
                if (reader.isString()) {
                    setAppId(reader.getStringValue());
                }
                else if (reader.isNull()) {
                    // An explicit null leaves the field and its flag as they were, so a null
                    // deviceId keeps the object unset and validate() fails at the end.
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException("expecting string for InstallRequest.appId");
                }
                break;

            case $INDEX_DEVICEID:
                if (reader.isString()) {
                    setDeviceId(reader.getStringValue());
                }
                else if (reader.isNull()) {
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException("expecting string for InstallRequest.deviceId");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The unrecognised value is read whole through RidlAnyValue and stored with its
                // tag, so write() can emit it again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }

        // Steps past the struct end; validate() then rejects input that never supplied a device
        // id.
        reader.consume();
        validate();
    }


    //
    // RidlWritable
    //

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Written without a check because validate() above has already thrown if deviceId is
        // unset.
        writer.writeTag($NAME_DEVICEID);
        writer.writeString(mDeviceId);

        // The optional app id is skipped entirely when absent rather than written as a null.
        if (mAppId != null && $fieldIsSet[$INDEX_APPID]) {
            writer.writeTag($NAME_APPID);
            writer.writeString(mAppId);
        }

        // Preserved unknown fields come after the known ones, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
        // deviceId is the only required field; appId may be missing.
        if (!$fieldIsSet[$INDEX_DEVICEID]) {
            throw new RidlProtocolException("Required field 'deviceId' for struct 'InstallRequest' is unset");
        }
    }
}
