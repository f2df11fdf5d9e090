/*
 * An empty response struct with no declared fields. read accepts a struct and stores every tagged
 * value it meets as an UnknownField, and write emits a struct holding just those stored values, so
 * values this type does not model survive a read followed by a write. Copies go through the copy
 * constructor, and Android parcelling carries the field-set flag array.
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

public class MarkThreadReadResponse
    extends RidlValueBase
    implements Parcelable
{
    /**
     * Null until read meets its first tag, then kept in arrival order for write to replay.
     * unknownFields() returns this list itself, or null.
     */
    private List<UnknownField> $unknownFields;
    /**
     * Zero-length because no fields are declared. The copy constructor copies as many flags as
     * this array holds, so here it copies none.
     */
    private boolean[] $fieldIsSet = new boolean[0];

    @Override
    public RidlValue ridlCopy() {
        return copy();
    }

    public MarkThreadReadResponse copy() {
        return new MarkThreadReadResponse(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public MarkThreadReadResponse() {
    }

    /**
     * Builds a new list with a new UnknownField made from each source entry, rather than sharing
     * the source's list.
     */
    public MarkThreadReadResponse(MarkThreadReadResponse that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public MarkThreadReadResponse(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MarkThreadReadResponse init() {
        return new MarkThreadReadResponse();
    }


    @Override
    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "MarkThreadReadResponse";
    }

    public String ridlTypeName() {
        return "user" + '.' + "MarkThreadReadResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MarkThreadReadResponse> CREATOR = new Parcelable.Creator<MarkThreadReadResponse>() {
        public MarkThreadReadResponse createFromParcel(Parcel in) {
            return new MarkThreadReadResponse(in);
        }

        public MarkThreadReadResponse[] newArray(int size) {
            return new MarkThreadReadResponse[size];
        }
    };

    /**
     * Must read values in the same order writeToParcel writes them; here that is only the flag
     * array.
     */
    private MarkThreadReadResponse(Parcel in) {
        ClassLoader cl = MarkThreadReadResponse.class.getClassLoader();
        $fieldIsSet = (boolean[])in.readValue(cl);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue($fieldIsSet);
    }

    private static class $Factory implements RidlValueFactory<MarkThreadReadResponse> {
        public MarkThreadReadResponse getValue() throws RidlProtocolException {
            return new MarkThreadReadResponse();
        }
    }

    public static RidlValueFactory<MarkThreadReadResponse> ridlFactory() {
        return (RidlValueFactory<MarkThreadReadResponse>)(RidlValueFactory)new MarkThreadReadResponse.$Factory();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // read must start on a struct-begin token; anything else fails before the reader is
        // advanced.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MarkThreadReadResponse'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MarkThreadReadResponse'");
            }
            RidlTag tag = reader.getTag();

            // With no declared fields there is no case to match, so every tag, named or numbered,
            // reaches default. Its value is read generically and stored.
            switch (1) {
                default: {
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
                }
            }
        }

        // Consumes the struct-end token that stopped the loop, leaving the reader just past this
        // struct, then runs the validation hook.
        reader.consume();
        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        // Validation runs before anything is written, so a failing check produces no partial
        // struct.
        validate();
        writer.writeStructBegin();

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

}
