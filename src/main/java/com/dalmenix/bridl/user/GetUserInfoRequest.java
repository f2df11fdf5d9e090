/*
 * Represents a RIDL struct with no declared fields. read stores every tag it meets as an
 * UnknownField, and write emits those entries back between struct begin and struct end. The Parcel
 * form carries only the empty set-flag array, so unknown fields do not pass through writeToParcel.
 * Copies rebuild the unknown-field list entry by entry, and validate checks nothing.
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

public class GetUserInfoRequest extends RidlValueBase implements Parcelable {
    @Override
    public RidlValue ridlCopy() {
        return new GetUserInfoRequest(this);
    }

    public GetUserInfoRequest copy() {
        return new GetUserInfoRequest(this);
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetUserInfoRequest";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetUserInfoRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetUserInfoRequest> CREATOR = new Creator<GetUserInfoRequest>() {
        public GetUserInfoRequest createFromParcel(Parcel in) {
            return new GetUserInfoRequest(in);
        }

        public GetUserInfoRequest[] newArray(int size) {
            return new GetUserInfoRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the zero-length flag array is written. The unknown-field list is not, so an
        // instance restored from a Parcel returns null from unknownFields.
        out.writeValue($fieldIsSet);
        
    }


    public static RidlValueFactory<GetUserInfoRequest> ridlFactory() {
        return new GetUserInfoRequest.$Factory();
    }

    /**
     * Zero length because the struct declares no fields, so the arraycopy in the copy constructor
     * moves nothing.
     */
    private boolean[] $fieldIsSet = new boolean[0];

    /**
     * Null until read meets its first tag. An empty struct on the wire leaves it null.
     */
    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private GetUserInfoRequest(Parcel in) {
        ClassLoader cl = GetUserInfoRequest.class.getClassLoader();

        // Reads back the array writeToParcel wrote. No unknown fields are restored.
        $fieldIsSet = (boolean[])in.readValue(cl);

    }

    public GetUserInfoRequest() { }

    public GetUserInfoRequest(GetUserInfoRequest that) {
        // A new UnknownField is built from each source entry, so the copy gets its own list. A
        // null source list stays null.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public GetUserInfoRequest(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static GetUserInfoRequest init() {
        return new GetUserInfoRequest();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start. There is no field lookup, so every tag up to
        // struct end becomes an unknown field, then the end is consumed and validate runs.
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetUserInfoRequest'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetUserInfoRequest'");
            RidlTag tag = reader.getTag();

            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            // Each tag is stored together with its value, so write can emit them again.
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));

        }
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Writes only the unknown fields. An instance from the no-argument constructor produces
        // just struct begin followed by struct end.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Checks nothing, so any instance passes both read and write.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<GetUserInfoRequest> {
        @Override
        public GetUserInfoRequest getValue() throws RidlProtocolException {
            return new GetUserInfoRequest();
        }
    }
}
