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
 * Struct with no declared fields. Every tag read from the wire is kept as an unknown field and
 * written back unchanged.
 */
@SuppressWarnings("all")
public class GetTagsInfoRequest extends RidlValueBase implements Parcelable {
    /**
     * Creates an instance of <code>GetTagsInfoRequest</code>.
     */
    public static GetTagsInfoRequest init() {
        return new GetTagsInfoRequest();
    }

    /**
     * Create an instance of <code>GetTagsInfoRequest</code>
     */
    public GetTagsInfoRequest() {
    }

    /**
     * Create a deep copy of <code>GetTagsInfoRequest</code>.
     * 
     * @return the copy instance
     */
    public RidlValue ridlCopy() {
        return new GetTagsInfoRequest(this);
    }

    /**
     * Create a deep copy of <code>GetTagsInfoRequest</code>.
     * 
     * @return the copied object
     */
    public GetTagsInfoRequest copy() {
        return new GetTagsInfoRequest(this);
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
     * <code>GetTagsInfoRequest</code> is defined.
     * 
     * @return the namespace
     */
    public String ridlNamespace() {
        return "user";
    }

    /**
     * Returns the name of the struct named
     * <code>GetTagsInfoRequest</code>.
     * 
     * @return the struct name
     */
    public String ridlShortTypeName() {
        return "GetTagsInfoRequest";
    }

    /**
     * Returns the fully qualified type name of struct
     * <code>GetTagsInfoRequest</code>.
     * 
     * @return the fully qualified name
     */
    public String ridlTypeName() {
        return "user.GetTagsInfoRequest";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads back exactly what writeToParcel wrote. Only the flag array travels through a Parcel,
     * so a parcelled instance carries no unknown fields.
     */
    private GetTagsInfoRequest(Parcel in) {
        final ClassLoader cl = GetTagsInfoRequest.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    /**
     * Create a deep copy of <code>GetTagsInfoRequest</code>.
     * 
     * @param parentInstance
     *                the instance to copy values from
     */
    public GetTagsInfoRequest(GetTagsInfoRequest parentInstance) {
        // Both arrays have length 0 here, so nothing is copied.
        System.arraycopy(parentInstance.$fieldIsSet, 0, $fieldIsSet, 0,
                $fieldIsSet.length);
        // A null list stays null in the copy. Each entry is rebuilt through new UnknownField(uf)
        // instead of being shared by reference.
        if (parentInstance.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : parentInstance.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public void writeToParcel(Parcel out, int parcelFlags) {
        out.writeValue($fieldIsSet);
    }

    public static final Parcelable.Creator<GetTagsInfoRequest> CREATOR = new Parcelable.Creator<GetTagsInfoRequest>() {
        public GetTagsInfoRequest createFromParcel(Parcel in) {
            return new GetTagsInfoRequest(in);
        }

        public GetTagsInfoRequest[] newArray(int size) {
            return new GetTagsInfoRequest[size];
        }
    };

    /**
     * Declare a factory for creating instances of the ridl type named
     * 'GetTagsInfoRequest'.
     */
    static public RidlValueFactory<GetTagsInfoRequest> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements
            RidlValueFactory<GetTagsInfoRequest> {
        public GetTagsInfoRequest getValue() throws RidlProtocolException {
            return new GetTagsInfoRequest();
        }
    }

    /**
     * Create an instance of <code>GetTagsInfoRequest</code>
     * 
     * @param $rp
     *                the reader from which to read
     */
    public GetTagsInfoRequest(RidlProtocolReader $rp)
            throws RidlProtocolException {
        this();
        read($rp);
    }

    /**
     * Reading into an instance that already holds unknown fields appends to that list; it does not
     * replace it.
     */
    public void read(RidlProtocolReader $rp) throws RidlProtocolException {
        if (!$rp.isStructBegin()) {
            throw new RidlProtocolException(
                    "expecting struct begin for 'GetTagsInfoRequest'");
        }
        $rp.consume();

        // The loop ends only at struct end. Any token that is neither a struct end nor a tag
        // throws, leaving the reader partway through the struct.
        while (!$rp.isStructEnd()) {
            if (!$rp.isTag()) {
                throw new RidlProtocolException(
                        "expecting tag for struct 'GetTagsInfoRequest'");
            }

            RidlTag $rt = $rp.getTag();

            // The list is created lazily, so unknownFields() returns null when the stream carried
            // no tags.
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            $unknownFields.add(new UnknownField($rt, RidlAnyValue.readValue($rp)));
        }

        // Consumes the struct end so the reader sits just past this struct.
        $rp.consume();
        validate();
    }

    /**
     * See {@link RidlValueBase#write}.
     */
    public void write(RidlProtocolWriter $rp) throws RidlProtocolException {
        validate();

        $rp.writeStructBegin();

        // Unknown fields are emitted in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write($rp);
            }
        }

        $rp.writeStructEnd();
    }

    /**
     * This struct has no required fields, so there is nothing to check.
     */
    public void validate() throws RidlProtocolException {
    }

    /**
     * Logged flags set for each field (or required field).
     */
    private boolean[] $fieldIsSet = new boolean[0];

    /**
     * Logged unknown fields found while reading the Object.
     */
    private List<UnknownField> $unknownFields;
}
