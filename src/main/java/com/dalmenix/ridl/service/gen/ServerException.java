/*
 * Exception type that travels over the RIDL protocol. It carries two optional string fields, info
 * and detail, each with a set flag, and keeps any tagged entries it does not recognise. read walks
 * a struct from a RidlProtocolReader and maps each tag name to a field index; any tag that does
 * not match is stored as an UnknownField. write emits the set fields by name and then replays the
 * stored unknown entries, so a read followed by a write keeps data this type does not understand.
 * getMessage returns info, so the reported message follows setInfo.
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

public class ServerException extends ServiceException {
    /**
     * These indexes serve both as positions in $fieldIsSet and as the results of ridlFieldIndex,
     * where -1 means an unrecognised tag.
     */
    private static final int $INDEX_DETAIL = 0;
    private static final int $INDEX_INFO = 1;
    private static final java.lang.String $NAME_DETAIL = "detail";
    private static final java.lang.String $NAME_INFO = "info";

    /**
     * Holds one flag per field, indexed by the constants above; a setter sets the flag only when
     * it receives a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[2];
    /**
     * Stays null until read meets an unrecognised tag, so instances that never see one allocate no
     * list.
     */
    private java.util.List<UnknownField> $unknownFields;



    public ServerException() {
    }

    /**
     * Each UnknownField is copied one by one, so the two lists can change independently; the
     * strings are shared because they are immutable.
     */
    public ServerException(final ServerException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new java.util.ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInfo = that.mInfo;
        mDetail = that.mDetail;
    }

    /**
     * Info stays unset here, so getMessage returns null until setInfo is called; the same holds
     * for the Throwable constructor.
     */
    public ServerException(final java.lang.Exception e) {
        super(e);
    }

    /**
     * Storing msg as info is what lets getMessage report it, since getMessage reads mInfo rather
     * than the superclass message.
     */
    public ServerException(final java.lang.String msg, final java.lang.Exception e) {
        super(msg, e);
        setInfo(msg);
    }

    public ServerException(final java.lang.Throwable cause) {
        super(cause);
    }

    /**
     * Starts from an empty instance, so any field missing from the stream stays unset.
     */
    public ServerException(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ServerException init() {
        return new ServerException();
    }

    public RidlValue ridlCopy() {
        return new ServerException(this);
    }

    public ServerException copy() {
        return new ServerException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public java.lang.String ridlNamespace() {
        return "ridl";
    }
    public java.lang.String ridlShortTypeName() {
        return "ServerException";
    }
    public java.lang.String ridlTypeName() {
        return "ridl.ServerException";
    }

    /**
     * No field has a numeric id, so every id-tagged entry goes to the unknown-field branch of
     * read.
     */
    private static int ridlFieldIndex(final int id) {
        return -1;
    }

    /**
     * Switches on the first character and then checks the whole name: "data" passes 'd' but fails
     * equals and yields -1. Null, empty and differently cased names also yield -1.
     */
    private static int ridlFieldIndex(final java.lang.String name) {
        return name == null || name.length() == 0 ? -1 : switch (name.charAt(0)) {
            case 'd' -> name.equals("detail") ? $INDEX_DETAIL : -1;
            case 'i' -> name.equals("info") ? $INDEX_INFO : -1;
            default -> -1;
        };
    }

    public static RidlValueFactory<ServerException> ridlFactory() {
        return new $Factory();
    }

    /**
     * After new ServerException(cause) this returns null, even though the superclass may have
     * built a message from the cause.
     */
    @Override
    public java.lang.String getMessage() {
        return mInfo;
    }

    /**
     * Passing null clears the set flag along with the value, which is the same outcome as
     * fieldUnsetInfo.
     */
    public ServerException setInfo(java.lang.String info) {
        mInfo = info;
        $fieldIsSet[$INDEX_INFO] = (mInfo != null);
        return this;
    }
    public java.lang.String getInfo() {
        return mInfo;
    }
    public void fieldUnsetInfo() {
        $fieldIsSet[$INDEX_INFO] = false;
        mInfo = null;
    }
    public boolean fieldIsSetInfo() {
        return $fieldIsSet[$INDEX_INFO];
    }
    private java.lang.String mInfo;


    public ServerException setDetail(java.lang.String detail) {
        mDetail = detail;
        $fieldIsSet[$INDEX_DETAIL] = (mDetail != null);
        return this;
    }
    public java.lang.String getDetail() {
        return mDetail;
    }
    public void fieldUnsetDetail() {
        $fieldIsSet[$INDEX_DETAIL] = false;
        mDetail = null;
    }
    public boolean fieldIsSetDetail() {
        return $fieldIsSet[$INDEX_DETAIL];
    }
    private java.lang.String mDetail;


    /**
     * The reader must be positioned at a struct begin. A null value for a known field is consumed
     * and changes nothing, so the field keeps its earlier state.
     */
    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ServerException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ServerException'");
            }
            final RidlTag tag = reader.getTag();
            final int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());
            switch (index) {
                case $INDEX_DETAIL:
                    if (reader.isString()) {
                        setDetail(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ServerException.detail");
                    }
                    break;
                case $INDEX_INFO:
                    if (reader.isString()) {
                        setInfo(reader.getStringValue());
                    } else if (reader.isNull()) {
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for ServerException.info");
                    }
                    break;
                default:
                    // Each unrecognised value is read generically through RidlAnyValue, which
                    // consumes its whole subtree and keeps it paired with its tag.
                    if ($unknownFields == null) {
                        $unknownFields = new java.util.ArrayList<UnknownField>();
                    }
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct end before validation, leaving the reader just past this struct.
        reader.consume();
        validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // A field is written only if its flag is set and its value is non-null. Info is written
        // before detail, whatever their index order.
        if ((mInfo != null) && $fieldIsSet[$INDEX_INFO]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }
        if ((mDetail != null) && $fieldIsSet[$INDEX_DETAIL]) {
            writer.writeTag($NAME_DETAIL);
            writer.writeString(mDetail);
        }
        // Unknown entries are written after the known fields, so they survive a round trip but
        // move to the end.
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

    /**
     * Produces empty instances that the caller is expected to fill, for example through read.
     */
    private static class $Factory implements RidlValueFactory<ServerException> {
        public ServerException getValue() throws RidlProtocolException {
            return new ServerException();
        }
    }

}
