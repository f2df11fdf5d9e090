/*
 * Represents a RIDL struct with no declared fields, readable from and writable to the RIDL
 * protocol and passable through an Android Parcel. Because no field is known, read keeps every
 * tagged entry it finds as an unknown field, and write emits those entries again inside the struct
 * markers. The copy constructor gives the copy its own list of copied entries. validate, called at
 * the end of read and at the start of write, checks nothing.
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
 * <head>InvalidateAuthResponse</head>
 *
 * Response to an auth invalidation request
 *
 * <h3>Specification:</h3>
 * <pre>
 * namespace: user
 * name: InvalidateAuthResponse
 * class: struct
 * </pre>
 */
public class InvalidateAuthResponse extends RidlValueBase implements Parcelable {
    public static final Creator<InvalidateAuthResponse> CREATOR = new Creator<InvalidateAuthResponse>() {
        @Override
        public InvalidateAuthResponse createFromParcel(Parcel in) {
            return new InvalidateAuthResponse(in);
        }

        @Override
        public InvalidateAuthResponse[] newArray(int size) {
            return new InvalidateAuthResponse[size];
        }
    };

    /**
     * Zero-length flag array, so the parcel carries an empty array and copying it moves nothing.
     */
    private boolean [] $fieldIsSet = new boolean[0];
    private List<UnknownField> $unknownFields;

    public InvalidateAuthResponse() {
    }

    /**
     * Only the flag array is read, matching writeToParcel, so unknownFields() is null on an
     * instance rebuilt from a parcel.
     */
    private InvalidateAuthResponse(Parcel in) {
        ClassLoader cl = InvalidateAuthResponse.class.getClassLoader();

        $fieldIsSet = (boolean[]) in.readValue(cl);
    }

    /**
     * Copies each unknown field through its copy constructor into a new list, so the two objects
     * never share the list itself.
     */
    public InvalidateAuthResponse(InvalidateAuthResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);
        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }
    }

    /**
     * Starts empty and fills from the reader; throws if no struct begin is found or an entry does
     * not start with a tag.
     */
    public InvalidateAuthResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static InvalidateAuthResponse init() {
        return new InvalidateAuthResponse();
    }

    @Override
    public RidlValue ridlCopy() {
        return new InvalidateAuthResponse(this);
    }

    public InvalidateAuthResponse copy() {
        return new InvalidateAuthResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "InvalidateAuthResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.InvalidateAuthResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    public static RidlValueFactory<InvalidateAuthResponse> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InvalidateAuthResponse> {
        public $Factory() {}

        @Override
        public InvalidateAuthResponse getValue() throws RidlProtocolException {
            return new InvalidateAuthResponse();
        }
    }

    @Override
    @SuppressWarnings("all")
    public void read(RidlProtocolReader reader) throws RidlProtocolException {

        // -- struct begin
        if (!reader.isStructBegin()) { throw new RidlProtocolException("expecting struct begin for 'InvalidateAuthResponse'"); }
        reader.consume();

        // -- fields
        while (!reader.isStructEnd()) {
            // Each entry must start with a tag; with no known fields there is no index lookup, and
            // every entry takes the unknown path.
            if (!reader.isTag()) { throw new RidlProtocolException("expecting tag for struct 'InvalidateAuthResponse'"); }

            RidlTag tag = reader.getTag();

            // Created lazily, so unknownFields() stays null for an empty struct whose begin marker
            // is followed directly by its end.
            if ($unknownFields == null) { $unknownFields = new ArrayList<UnknownField>(); }

            // RidlAnyValue reads a value of any type, so entries of every kind are accepted and
            // stored with their tags.
            UnknownField field = new UnknownField(tag, RidlAnyValue.readValue(reader));
            $unknownFields.add(field);

        }
        // Consumes struct end; if read is called again on the same object, an existing unknown
        // list is appended to rather than replaced.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // Emits the collected entries in read order between the struct markers.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    @SuppressWarnings("all")
    public void validate() throws RidlProtocolException {
        // no required fields
    }
}
