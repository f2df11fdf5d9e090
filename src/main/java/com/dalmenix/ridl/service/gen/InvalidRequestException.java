/*
 * Holds one optional string, info, as a service exception and moves it to and from the RIDL
 * protocol stream. read walks a struct of tagged values and maps each tag to a field index through
 * ridlFieldIndex. Any tag that matches no field is kept, with its value, in $unknownFields, and
 * write emits those again after info, so they survive a read-write round trip. $fieldIsSet records
 * whether info is present. getMessage returns info, so the text carried on the wire is also the
 * exception's message.
 */
package com.dalmenix.ridl.service.gen;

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

public class InvalidRequestException extends ServiceException {

    private String        mInfo;

    public InvalidRequestException() {
    }

    /**
     * Field initializers run before this body, so $fieldIsSet already has its one slot for
     * arraycopy. The unknown-field list is rebuilt entry by entry through the UnknownField copy
     * constructor, so adding to one object's list leaves the other's alone.
     */
    public InvalidRequestException(InvalidRequestException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mInfo = that.mInfo;
    }

    public InvalidRequestException(final Exception e) {
        super(e);
    }

    /**
     * Stores the message as info too, because getMessage reads info; a null message leaves info
     * unset. The Exception and Throwable constructors leave info null, so their getMessage returns
     * null.
     */
    public InvalidRequestException(String message, final Exception e) {
        super(message, e);
        setInfo(message);
    }

    public InvalidRequestException(Throwable t) {
        super(t);
    }

    public InvalidRequestException(final RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static InvalidRequestException init() {
        return new InvalidRequestException();
    }

    public RidlValue ridlCopy() {
        return new InvalidRequestException(this);
    }

    public InvalidRequestException copy() {
        return new InvalidRequestException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "InvalidRequestException";
    }

    public String ridlTypeName() {
        return "ridl.InvalidRequestException";
    }

    @SuppressWarnings("unused")
    private static int ridlFieldIndex(int id) {
        // There is no case here, so every tag that carries an id resolves to -1 and read files it
        // as an unknown field.
        switch (id) {
        default:
            return -1;
        }
    }

    private static final int $INDEX_INFO  = 0;
    private static final String $NAME_INFO = "info";

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;

        // The first character only narrows the candidates and equals still decides: "items"
        // reaches the 'i' case but returns -1, while "info" returns 0.
        switch (name.charAt(0)) {
        case 'i': if (name.equals($NAME_INFO )) return $INDEX_INFO ; break;
        default: break;
        }

        return -1;
    }

    public static RidlValueFactory<InvalidRequestException> ridlFactory() {
        return new InvalidRequestException.$Factory();
    };

    @Override
    public String getMessage() {
        return mInfo;
    }

    public InvalidRequestException setInfo(String info) {
        this.mInfo = info;

        // The flag follows nullness, so setInfo(null) has the same effect as fieldUnsetInfo, and
        // write then omits the field.
        this.$fieldIsSet[$INDEX_INFO ] = this.mInfo != null;

        return this;
    }

    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        this.$fieldIsSet[$INDEX_INFO ] = false;
        this.mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return this.$fieldIsSet[$INDEX_INFO ];
    }

    public void read(final RidlProtocolReader reader)
            throws RidlProtocolException {
        // Nothing is cleared first. Fields the input omits keep their earlier values, and new
        // unknown fields are appended to any already held, so reading into a used object merges
        // rather than replaces.
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'InvalidRequestException'");
        }

        reader.consume(); // struct begin

        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InvalidRequestException'");
            }

            final RidlTag tag = reader.getTag();
            final int index;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case $INDEX_INFO :
                if (reader.isString()) {
                    setInfo(reader.getStringValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting string for InvalidRequestException.info");
                } else {
                    reader.consume(); // consume null
                }
                break;
            default:
                // read unknown field for compatibility
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }

                // RidlAnyValue.readValue takes the value whatever its type, and the tag is kept
                // beside it so that write can replay both.
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        reader.consume(); // end struct

        validate();
    }

    public void write(final RidlProtocolWriter writer)
            throws RidlProtocolException  {
        validate();

        writer.writeStructBegin();


        // info is written by name only, never by id, and only when it is both non-null and
        // flagged. Unknown fields follow in the order they were read.
        if (mInfo != null && $fieldIsSet[$INDEX_INFO ]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }


        if ($unknownFields != null) {
            for (UnknownField uf : $unknownFields) {
                uf.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<InvalidRequestException> {
        public InvalidRequestException getValue() throws RidlProtocolException { return new InvalidRequestException(); }
    }

    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

}
