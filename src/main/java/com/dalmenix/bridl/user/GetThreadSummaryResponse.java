/*
 * Holds one optional ThreadSummary value and moves it between three forms: the RIDL wire format
 * through read and write, an Android Parcel through writeToParcel and the private Parcel
 * constructor, and independent instances through the copy constructor. A boolean array records
 * whether the field is set. The setter and the unset method keep that array in step with the
 * field, and write emits the field only when both agree. Tags that match no known field are kept
 * as UnknownField entries during read and written again by write. validate runs at the end of read
 * and at the start of write, but it checks nothing here.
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

public class GetThreadSummaryResponse extends RidlValueBase implements Parcelable {
    @Override
    public RidlValue ridlCopy() {
        return new GetThreadSummaryResponse(this);
    }

    public GetThreadSummaryResponse copy() {
        return new GetThreadSummaryResponse(this);
    }

    @Override
    public String ridlNamespace() {
        return "user";
    }

    @Override
    public String ridlShortTypeName() {
        return "GetThreadSummaryResponse";
    }

    @Override
    public String ridlTypeName() {
        return "user.GetThreadSummaryResponse";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetThreadSummaryResponse> CREATOR = new Creator<GetThreadSummaryResponse>() {
        public GetThreadSummaryResponse createFromParcel(Parcel in) {
            return new GetThreadSummaryResponse(in);
        }

        public GetThreadSummaryResponse[] newArray(int size) {
            return new GetThreadSummaryResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The set flags go first and the field second. The Parcel constructor reads them back in
        // this same order, so the two methods must change together.
        out.writeValue($fieldIsSet);
        
        out.writeValue(mSummary);
    }

    private static final int $INDEX_SUMMARY = 0;

    private static final String $NAME_SUMMARY = "summary";

    /**
     * No field has a numeric id, so every numeric tag maps to -1 and ends up in the unknown-field
     * list during read.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default: return -1;
        }
    }

    private static int ridlFieldIndex(String name) {
        // Switching on the first character narrows the string comparisons. A null or empty name
        // yields 0, matches no case and returns -1. For example, "summary" hits case 's' and
        // returns 0, while "sum" also hits 's' but fails equals and returns -1.
        switch (name == null || name.length() == 0 ? 0 : name.charAt(0)) {
            case 's': if (name.equals($NAME_SUMMARY)) { return $INDEX_SUMMARY; } break;
        }
        return -1;
    }

    public static RidlValueFactory<GetThreadSummaryResponse> ridlFactory() {
        return new GetThreadSummaryResponse.$Factory();
    }

    public GetThreadSummaryResponse setSummary(ThreadSummary summary) {
        mSummary = summary;
        // Passing null clears the flag, so setSummary(null) leaves the object in the same state as
        // fieldUnsetSummary.
        $fieldIsSet[0] = mSummary != null;
        return this;
    }

    public ThreadSummary getSummary() {
        return mSummary;
    }

    public void fieldUnsetSummary() {
        $fieldIsSet[0] = false;
        mSummary = null;
    }

    public boolean fieldIsSetSummary() {
        return $fieldIsSet[0];
    }

    private ThreadSummary mSummary;

    /**
     * Index 0 is the summary flag. The copy constructor copies exactly this array's length of
     * entries from the source.
     */
    private boolean[] $fieldIsSet = new boolean[1];

    /**
     * Stays null until read meets an unrecognised tag, so callers of unknownFields must handle
     * null.
     */
    private List<UnknownField> $unknownFields;

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    private GetThreadSummaryResponse(Parcel in) {
        ClassLoader cl = GetThreadSummaryResponse.class.getClassLoader();

        // Replaces the default array with the one writeToParcel wrote. It must be read before the
        // field, matching the write order.
        $fieldIsSet = (boolean[])in.readValue(cl);

        mSummary = (ThreadSummary)in.readValue(cl);
    }

    public GetThreadSummaryResponse() { }

    public GetThreadSummaryResponse(GetThreadSummaryResponse that) {
        // A new UnknownField is built from each source entry, and the summary goes through its
        // copy method, so the new object does not share the source's list or summary reference.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        if (that.mSummary != null) {
            mSummary = that.mSummary.copy();
        }
    }

    public GetThreadSummaryResponse(RidlProtocolReader reader) throws RidlProtocolException {
        // Runs the no-argument constructor and then fills the fields from the reader, so a
        // malformed stream throws out of construction.
        this();
        read(reader);
    }

    public static GetThreadSummaryResponse init() {
        return new GetThreadSummaryResponse();
    }

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        // The reader must sit on a struct start. read consumes it, loops over tag and value pairs
        // until struct end, consumes the end, then validates.
        if (!reader.isStructBegin()) throw new RidlProtocolException("expecting struct begin for 'GetThreadSummaryResponse'");
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) throw new RidlProtocolException("expecting tag for struct 'GetThreadSummaryResponse'");
            RidlTag tag = reader.getTag();

            int index;
            if (tag.hasId()) {
                // A tag carries either a numeric id or a name, and the matching ridlFieldIndex
                // overload turns it into a field index or -1.
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
                case $INDEX_SUMMARY:
                    // A nested struct is read into a fresh ThreadSummary. An explicit null is
                    // consumed and leaves the field as it was, and any other value is a protocol
                    // error.
                    if (reader.isStructBegin()) {
                        ThreadSummary tmp0 = new ThreadSummary();
                        tmp0.read(reader);
                        setSummary(tmp0);
                    } else if (!reader.isNull()) {
                        throw new RidlProtocolException("expecting ThreadSummary for GetThreadSummaryResponse.summary");
                    } else {
                        reader.consume();
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // The unrecognised tag and its value are stored together, so write can emit
                    // them again.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }

        }
        // Consumes the struct-end token that ended the loop.
        reader.consume();

        validate();
    }

    @Override
    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        validate();

        writer.writeStructBegin();

        // The summary is written only when it holds a value and its flag is set. An unset field is
        // left out of the output rather than written as null.
        if (mSummary != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_SUMMARY);
            mSummary.write(writer);
        }
        // Unknown fields always follow the known ones on output, whatever their position in the
        // input.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * Checks nothing, so a response with no summary reads and writes without error.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<GetThreadSummaryResponse> {
        @Override
        public GetThreadSummaryResponse getValue() throws RidlProtocolException {
            // Returns a new empty instance on each call.
            return new GetThreadSummaryResponse();
        }
    }
}
