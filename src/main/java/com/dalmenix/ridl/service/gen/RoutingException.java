/*
 * An exception that also travels as a struct with one optional string field, info, which doubles
 * as the text returned by getMessage. read and write follow the same tag loop and presence flag as
 * the other structs here, keeping unmatched tags for write to emit again. The constructor taking a
 * message stores it as info. The constructors taking only a cause leave info unset, so getMessage
 * returns null for them.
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

@SuppressWarnings("all")
public class RoutingException extends ServiceException {

    private static final String $NAME_INFO = "info";
    private static final int $INDEX_INFO = 0;

    /**
     * One presence flag, for info.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

    private String mInfo;

    public RoutingException() {}

    /**
     * Copies only the flag, the unknown fields and info. The superclass is built through its
     * no-argument constructor, so nothing passed to the source's superclass constructor carries
     * over.
     */
    public RoutingException(RoutingException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mInfo = that.mInfo;
    }

    /**
     * Info stays unset, so getMessage returns null even when the cause has a message.
     */
    public RoutingException(Exception e) {
        super(e);
    }

    /**
     * The message goes to both the superclass and info, so it is also written when the exception
     * is serialized.
     */
    public RoutingException(String msg, Exception cause) {
        super(msg, cause);
        setInfo(msg);
    }

    public RoutingException(Throwable cause) {
        super(cause);
    }

    /**
     * RidlExceptionResolver uses this to build the exception straight from a stream.
     */
    public RoutingException(RidlProtocolReader reader) throws RidlProtocolException {
        this();
        this.read(reader);
    }

    public static RoutingException init() {
        return new RoutingException();
    }

    public RidlValue ridlCopy() {
        return new RoutingException(this);
    }

    public RoutingException copy() {
        return new RoutingException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "RoutingException";
    }

    public String ridlTypeName() {
        return "ridl.RoutingException";
    }

    /**
     * No ids match, so id-tagged entries are stored as unknown fields.
     */
    private static int ridlFieldIndex(int id) {
        switch (id) {
            default:
                return -1;
        }
    }

    /**
     * Only names starting with 'i' are compared; "info" returns 0 and anything else returns -1.
     */
    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;

        switch (name.charAt(0)) {
        case 'i':
            if (name.equals($NAME_INFO)) return $INDEX_INFO;
            break;
        }

        return -1;
    }

    public static RidlValueFactory<RoutingException> ridlFactory() {
        return new $Factory();
    }

    /**
     * Returns info rather than the superclass message, so setInfo and fieldUnsetInfo change what
     * getMessage reports.
     */
    @Override
    public String getMessage() {
        return mInfo;
    }

    /**
     * Null clears the flag, and write then omits info.
     */
    public RoutingException setInfo(String info) {
        mInfo = info;
        $fieldIsSet[$INDEX_INFO] = mInfo != null;
        return this;
    }

    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        $fieldIsSet[$INDEX_INFO] = false;
        mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return $fieldIsSet[$INDEX_INFO];
    }

    /**
     * A null info is consumed and leaves info as it was, while entries under other names are kept
     * for write.
     */
    public void read(RidlProtocolReader reader) throws RidlProtocolException {
        if (reader.isStructBegin()) {
            reader.consume();
        } else {
            throw new RidlProtocolException("expecting struct begin for 'RoutingException'");
        }

        while (!reader.isStructEnd()) {

            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'RoutingException'");
            }

            RidlTag tag = reader.getTag();
            int idx;

            if (tag.hasId()) {
                idx = ridlFieldIndex(tag.getId());
            } else {
                idx = ridlFieldIndex(tag.getName());
            }

            switch (idx) {
            case $INDEX_INFO:
                if (reader.isString()) {
                    this.setInfo(reader.getStringValue());
                } else if (reader.isNull()) {
                    reader.consume();
                } else {
                    throw new RidlProtocolException("expecting string for RoutingException.info");
                }
                break;
            default:
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<>();
                }
                $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                break;
            }
        }

        reader.consume();
        this.validate();
    }

    public void write(RidlProtocolWriter writer) throws RidlProtocolException {
        this.validate();
        writer.writeStructBegin();

        if (mInfo != null && $fieldIsSet[$INDEX_INFO]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }

        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }

        writer.writeStructEnd();
    }

    /**
     * No required fields, so any state passes.
     */
    public void validate() throws RidlProtocolException {}

    private static class $Factory implements RidlValueFactory<RoutingException> {

        @Override
        public RoutingException getValue() throws RidlProtocolException {
            return new RoutingException();
        }

    }
}
