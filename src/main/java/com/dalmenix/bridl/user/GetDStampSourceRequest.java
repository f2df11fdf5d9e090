/*
 * Carries two optional request settings, a long modifiedSince and an int scale, and converts them
 * between the RIDL wire protocol, Android parcels and copies. Setters record presence in
 * $fieldIsSet, and write emits only fields whose flag is set, so the constructor defaults stay off
 * the wire until a setter or read assigns them. read checks value ranges only when the reader asks
 * for constraint checking. Unknown tags are collected and written back after the known fields.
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

public class GetDStampSourceRequest extends RidlValueBase implements Parcelable {

    private static final String $NAME_MODIFIEDSINCE = "modifiedSince";

    private static final int $INDEX_MODIFIEDSINCE = 0;

    private static final String $NAME_SCALE = "scale";

    private static final int $INDEX_SCALE = 1;

    /**
     * Presence flags for modifiedSince (index 0) and scale (index 1). Primitives cannot be null,
     * so these flags alone decide what write emits.
     */
    private boolean[] $fieldIsSet = new boolean[2];

    private long mModifiedSince;

    private int mScale;

    private List<UnknownField> $unknownFields;

    /**
     * These defaults make getScale() return 1 and getModifiedSince() return 0 on a fresh object,
     * yet both flags stay false, so write outputs an empty struct until something is set.
     */
    public GetDStampSourceRequest() {
        mModifiedSince = 0;
        mScale = 1;
    }

    /**
     * Reads the flags and both values in the order writeToParcel writes them; writeValue autoboxes
     * the primitives to Long and Integer, which matches the casts here. Unknown fields are not
     * parcelled and remain null.
     */
    private GetDStampSourceRequest(Parcel in) {
        ClassLoader cl = GetDStampSourceRequest.class.getClassLoader();
        $fieldIsSet = (boolean[]) in.readValue(cl);
        mModifiedSince = (Long) in.readValue(cl);
        mScale = (Integer) in.readValue(cl);
    }

    /**
     * Copies the flags and both primitives directly and duplicates each unknown field through the
     * UnknownField copy constructor.
     */
    public GetDStampSourceRequest(GetDStampSourceRequest that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mModifiedSince = that.mModifiedSince;
        this.mScale = that.mScale;
    }

    public GetDStampSourceRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetDStampSourceRequest init() {
        return new GetDStampSourceRequest();
    }

    public RidlValue ridlCopy() {
        return new GetDStampSourceRequest(this);
    }

    public GetDStampSourceRequest copy() {
        return new GetDStampSourceRequest(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "GetDStampSourceRequest";
    }

    public String ridlTypeName() {
        return "user.GetDStampSourceRequest";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
        out.writeValue(mModifiedSince);
        out.writeValue(mScale);
    }

    public static final Parcelable.Creator<GetDStampSourceRequest> CREATOR = new Parcelable.Creator<GetDStampSourceRequest>() {

        public GetDStampSourceRequest createFromParcel(Parcel in) {
            return new GetDStampSourceRequest(in);
        }

        public GetDStampSourceRequest[] newArray(int size) {
            return new GetDStampSourceRequest[size];
        }

    };

    /**
     * Maps no ids, so any id-tagged field is stored as unknown.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    /**
     * The first character narrows the match to one name and equals confirms it: "scale" returns 1,
     * while "size" passes case 's' but fails equals and returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name != null && name.length() != 0) {
            switch (name.charAt(0)) {
                case 'm':
                    if (name.equals($NAME_MODIFIEDSINCE)) {
                        return $INDEX_MODIFIEDSINCE;
                    }
                    break;
                case 's':
                    if (name.equals($NAME_SCALE)) {
                        return $INDEX_SCALE;
                    }
                    break;
            }
        }
        return -1;
    }

    private static class $Factory implements RidlValueFactory<GetDStampSourceRequest> {
        public GetDStampSourceRequest getValue() throws RidlProtocolException {
            return new GetDStampSourceRequest();
        }
    }

    public static RidlValueFactory<GetDStampSourceRequest> ridlFactory() {
        return new $Factory();
    }

    public GetDStampSourceRequest setModifiedSince(long modifiedSince) {
        try {
            return setModifiedSince(modifiedSince, false);
        } catch (ConstraintException e) {
            // never happens
            return null;
        }
    }

    /**
     * With checking on, the allowed range is 0 to Long.MAX_VALUE, so a negative value fails the
     * check before any assignment.
     */
    private GetDStampSourceRequest setModifiedSince(long modifiedSince, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(modifiedSince, 0L, Long.MAX_VALUE, $NAME_MODIFIEDSINCE, "GetDStampSourceRequest");
        }

        mModifiedSince = modifiedSince;
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = true;
        return this;
    }

    public long getModifiedSince() {
        return mModifiedSince;
    }

    public void fieldUnsetModifiedSince() {
        $fieldIsSet[$INDEX_MODIFIEDSINCE] = false;
        mModifiedSince = 0;
    }

    public boolean fieldIsSetModifiedSince() {
        return $fieldIsSet[$INDEX_MODIFIEDSINCE];
    }

    public GetDStampSourceRequest setScale(int scale) {
        try {
            return setScale(scale, false);
        } catch (ConstraintException e) {
            // never happens
            return null;
        }
    }

    /**
     * Allowed range is 1 to 2 when checking is on; otherwise any int is stored and the flag is
     * set, including for 0.
     */
    private GetDStampSourceRequest setScale(int scale, boolean isCheckConstraint) throws ConstraintException {
        if (isCheckConstraint) {
            RidlUtil.checkConstraint(scale, 1L, 2L, $NAME_SCALE, "GetDStampSourceRequest");
        }

        mScale = scale;
        $fieldIsSet[$INDEX_SCALE] = true;
        return this;
    }

    public int getScale() {
        return mScale;
    }

    /**
     * Resets to 0, not the constructor default of 1, so getScale() after unsetting returns 0.
     */
    public void fieldUnsetScale() {
        $fieldIsSet[$INDEX_SCALE] = false;
        mScale = 0;
    }

    public boolean fieldIsSetScale() {
        return $fieldIsSet[$INDEX_SCALE];
    }

    /**
     * Requires a struct start and handles one tag per pass until the struct end, which is consumed
     * before validate runs. Null values are consumed without touching the field or its flag, and
     * wrong types are rejected with RidlProtocolException.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'GetDStampSourceRequest'");
        }

        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'GetDStampSourceRequest'");
            }

            RidlTag tag = reader.getTag();
            int index;
            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            }
            else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_MODIFIEDSINCE: {
                    if (reader.isLong()) {
                        setModifiedSince(reader.getLongValue(), reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting long for GetDStampSourceRequest.modifiedSince");
                    }
                    break;
                }
                case $INDEX_SCALE: {
                    // Scale is carried on the wire as a long; on checked reads the range is
                    // checked on the long before it is narrowed to int.
                    if (reader.isLong()) {
                        long scaleValue = reader.getLongValue();
                        if (reader.isConstraintCheck()) {
                            RidlUtil.checkConstraint(scaleValue, 1L, 2L, $NAME_SCALE, "GetDStampSourceRequest");
                        }
                        // On checked reads the range is tested a second time in setScale on the
                        // narrowed int; both tests use the range 1 to 2.
                        setScale((int) scaleValue, reader.isConstraintCheck());
                    }
                    else if (reader.isNull()) {
                        reader.consume();
                    }
                    else {
                        throw new RidlProtocolException("expecting int for GetDStampSourceRequest.scale");
                    }
                    break;
                }
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                }
            }
        }

        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        if ($fieldIsSet[$INDEX_MODIFIEDSINCE]) {
            writer.writeTag($NAME_MODIFIEDSINCE);
            writer.writeLong(mModifiedSince);
        }

        if ($fieldIsSet[$INDEX_SCALE]) {
            writer.writeTag($NAME_SCALE);
            // The int is widened to long because read accepts only a long for scale.
            writer.writeLong(mScale);
        }

        if ($unknownFields != null) {
            for (UnknownField f : $unknownFields) {
                f.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Empty, so no cross-field rules are enforced on read or write.
     */
    public void validate() throws RidlProtocolException {
    }
}
