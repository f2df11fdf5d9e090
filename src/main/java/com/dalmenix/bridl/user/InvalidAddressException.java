/*
 * Carries an error whose single optional field is a list of Address records, and moves it through
 * a deep copy, an Android Parcel, and the tagged struct stream of RidlProtocolReader and
 * RidlProtocolWriter. A one-slot flag array records whether the list was set; setUnresolved,
 * fieldUnsetUnresolved and read() update it, and write() emits the list only when the flag is on
 * and the list is non-null. Each Address element is decoded and encoded by its own read() and
 * write(), so this class handles only the list framing. Tags it does not recognise are kept as
 * UnknownField entries and written back after the list.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class InvalidAddressException extends UserServiceException implements Parcelable
{
    //
    // Constants
    //

    private static final int $INDEX_UNRESOLVED = 0;

    /**
     * Tag name matched in read() and emitted in write() for the list.
     */
    private static final String $NAME_UNRESOLVED = "unresolved";


    //
    // Parcelable
    //
    public static final Parcelable.Creator<InvalidAddressException> CREATOR = new Parcelable.Creator<InvalidAddressException>() {
        @Override
        public InvalidAddressException createFromParcel(Parcel in) {
            return new InvalidAddressException(in);
        }

        @Override
        public InvalidAddressException[] newArray(int size) {
            return new InvalidAddressException[size];
        }
    };

    //
    // Ridl fields
    //

    private List<Address> mUnresolved;


    //
    // Ridl members
    //

    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Created when read() meets its first unknown tag; unknownFields() returns null until then.
     */
    private List<UnknownField> $unknownFields;


    //
    // Constructors
    //

    public InvalidAddressException() {
    }

    private InvalidAddressException(Parcel in) {
        ClassLoader cl = InvalidAddressException.class.getClassLoader();
        // The array read here replaces the one from the field initialiser, and the list follows in
        // the order writeToParcel wrote it; unknown fields are not part of the parcel.
        $fieldIsSet = (boolean[])(boolean[]) in.readValue(cl);
        mUnresolved = (List<Address>) in.readValue(cl);
    }

    public InvalidAddressException(InvalidAddressException that) {
        // Flags go into this object's own array, so the copy's flags change independently of the
        // source's.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);

        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }

        // The list is rebuilt with each Address duplicated by copy() and null elements dropped, so
        // [A, null, B] copies to two entries; a null list stays null.
        if (that.mUnresolved != null) {
            List<Address> copiedList = new ArrayList<Address>();
            for (Address e : that.mUnresolved) {
                if (e != null) {
                    copiedList.add(e.copy());
                }
            }
            mUnresolved = copiedList;
        }

    }

    /**
     * Both cause-taking constructors leave the list unset.
     */
    public InvalidAddressException(Exception e) {
        super(e);
    }

    public InvalidAddressException(Throwable cause) {
        super(cause);
    }

    public InvalidAddressException(RidlProtocolReader reader) throws RidlProtocolException {
        // Decodes directly from a reader; read() throws on malformed input.
        this();
        read(reader);
    }


    //
    // Factory
    //
    public static InvalidAddressException init() {
        return new InvalidAddressException();
    }


    //
    // RidlValue
    //

    @Override
    public RidlValue ridlCopy() {
        return new InvalidAddressException(this);
    }

    public InvalidAddressException copy() {
        return new InvalidAddressException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "user";
    }

    public String ridlShortTypeName() {
        return "InvalidAddressException";
    }

    public String ridlTypeName() {
        return "user.InvalidAddressException";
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
        out.writeValue(mUnresolved);
    }


    //
    // Property accessors
    //

    // unresolved
    public InvalidAddressException setUnresolved(List<Address> unresolved) {
        mUnresolved = unresolved;
        // A null list clears the flag, but an empty list still counts as set and write() emits it
        // as an empty list.
        $fieldIsSet[$INDEX_UNRESOLVED] = mUnresolved != null;
        return this;
    }

    public List<Address> getUnresolved() {
        return mUnresolved;
    }

    public void fieldUnsetUnresolved() {
        $fieldIsSet[$INDEX_UNRESOLVED] = false;
        mUnresolved = null;
    }

    public boolean fieldIsSetUnresolved() {
        return $fieldIsSet[$INDEX_UNRESOLVED];
    }


    //
    // RidlValue
    //
    private static int ridlFieldIndex(String name) {
        // Null or empty names return -1 and read() keeps them as unknown fields.
        if (name == null || name.length() == 0) {
            return -1;
        }

        // The first letter selects the only candidate before the full equals check; "unknown"
        // starts with 'u' but fails equals and returns -1.
        switch (name.charAt(0)) {
        case 'u':
            if (name.equals($NAME_UNRESOLVED)) {
                return $INDEX_UNRESOLVED;
            }
            break;

        }
        return -1;
    }

    /**
     * No field has a numeric id, so id-tagged entries always go to the unknown-field list.
     */
    private static int ridlFieldIndex(int id) {
        return -1;
    }

    public static RidlValueFactory<InvalidAddressException> ridlFactory() {
        return new $Factory();
    }

    private static class $Factory implements RidlValueFactory<InvalidAddressException> {

        @Override
        public InvalidAddressException getValue() throws RidlProtocolException {
            return new InvalidAddressException();
        }
    }


    //
    // RidlReadable
    //

    @Override
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InvalidAddressException'");
        }
        reader.consume();

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InvalidAddressException'");
            }

            RidlTag tag = reader.getTag();
            // When a tag has an id its name is ignored.
            int i = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (i) {
            case $INDEX_UNRESOLVED:
                if (reader.isListBegin()) {
                    // After stepping past the list start the reader gives the declared size, which
                    // is used only as the ArrayList capacity; a negative size is clamped to 0 so
                    // the constructor does not throw.
                    reader.consume();
                    int len = reader.getListSize();
                    if (len < 0) {
                        len = 0;
                    }
                    List<Address> col = new ArrayList<Address>(len);
                    // Elements are read until the list end marker rather than counted against len,
                    // so the loop does not depend on the declared size.
                    while (!reader.isListEnd()) {
                        if (reader.isStructBegin()) {
                            Address instance = new Address();
                            instance.read(reader);
                            col.add(instance);
                        }
                        else if (reader.isNull()) {
                            // Null elements are consumed and dropped; a wire list [A, null, B]
                            // becomes a two-entry list.
                            reader.consume();
                        }
                        else {
                            throw new RidlProtocolException("expecting Address for InvalidAddressException.unresolved");
                        }
                    }
                    // Setting the list marks the field set even when the wire list was empty.
                    setUnresolved(col);

                    reader.consume();
                }
                else if (reader.isNull()) {
                    // A null list leaves the field and its flag unchanged.
                    reader.consume();
                }
                else {
                    throw new RidlProtocolException("expecting list<Address> for InvalidAddressException.unresolved");
                }
                break;

            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }
                // The unrecognised value is read whole through RidlAnyValue and stored with its
                // tag so write() can emit it again.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
            }
        }

        // Steps past the struct end; validate() has no checks here.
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

        if (mUnresolved != null && $fieldIsSet[$INDEX_UNRESOLVED]) {
            writer.writeTag($NAME_UNRESOLVED);
            // The declared size is the list's size(), and each element then writes its own struct.
            writer.writeListBegin(mUnresolved.size());
            for (Address e : mUnresolved) {
                e.write(writer);
            }
            writer.writeListEnd();
        }

        // Unknown fields follow the list, in the order they were read.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * No required fields, so this never throws, though read() and write() still call it.
     */
    public void validate() throws RidlProtocolException {
    }
}
