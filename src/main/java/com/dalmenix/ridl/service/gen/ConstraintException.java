/*
 * Carries a constraint-violation error with one optional info string that doubles as the exception
 * message, and reads and writes it as a protocol struct. read consumes the struct-begin marker and
 * loops over tags until struct end. It stores a string tagged info through setInfo, and appends
 * anything else as an UnknownField with its value. write validates and then emits info, when
 * flagged and non-null, followed by the stored unknown fields. Together these preserve fields this
 * class does not recognise.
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

public class ConstraintException
    extends ServiceException {

    private static final int $INDEX_INFO = 0;
    private static final String $NAME_INFO = "info";

    /**
     * Set-flags indexed by $INDEX_ constants; slot 0 follows info, true after a non-null setInfo
     * and false after fieldUnsetInfo.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Created lazily on the first unrecognised tag, so unknownFields may return null.
     */
    private List<UnknownField> $unknownFields;

    private String mInfo;

    public ConstraintException() {
        super();
    }

    public ConstraintException(final ConstraintException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            // The unknown fields are copied one by one into a new list, while info, being an
            // immutable String, is shared.
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInfo = that.mInfo;
    }

    public ConstraintException(final Exception e) {
        super(e);
    }

    public ConstraintException(final String msg, final Exception e) {
        super(msg, e);
        // Because getMessage returns mInfo, routing msg into info makes it the visible message.
        setInfo(msg);
    }

    public ConstraintException(final Throwable cause) {
        super(cause);
    }

    public ConstraintException(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static ConstraintException init() {
        return new ConstraintException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new ConstraintException(this);
    }

    public ConstraintException copy() {
        return new ConstraintException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "ConstraintException";
    }

    public String ridlTypeName() {
        return "ridl.ConstraintException";
    }

    private static int ridlFieldIndex(final int id) {
        // Holds only a default case, so any numeric id maps to -1 and read treats the field as
        // unknown.
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(final String name) {
        // The first character, or '\0' for null or empty names, picks a case before equals
        // confirms the whole name. For example, "info" maps to 0, while "index" reaches the 'i'
        // case but returns -1.
        switch (name != null && name.length() != 0 ? name.charAt(0) : '\0') {
            case 'i':
                if (name.equals("info")) {
                    return $INDEX_INFO;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<ConstraintException> ridlFactory() {
        return new $Factory();
    }

    @Override
    public String getMessage() {
        // Returns info rather than any superclass message, so it is null until info is set.
        return mInfo;
    }

    public ConstraintException setInfo(final String info) {
        mInfo = info;
        // The flag follows non-nullness, so passing null leaves info unset.
        $fieldIsSet[0] = mInfo != null;
        return this;
    }

    // Not explicitly set => return null
    public String getInfo() {
        return mInfo;
    }

    public void fieldUnsetInfo() {
        $fieldIsSet[0] = false;
        mInfo = null;
    }

    public boolean fieldIsSetInfo() {
        return $fieldIsSet[0];
    }

    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'ConstraintException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'ConstraintException'");
            }
            final RidlTag tag = reader.getTag();
            // An id takes priority over a name when the tag has one.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_INFO:
                    if (reader.isString()) {
                        setInfo(reader.getStringValue());
                    } else if (reader.isNull()) {
                        // A null value is consumed without touching info.
                        reader.consume();
                    } else {
                        // Any value that is neither a string nor null aborts the whole read.
                        throw new RidlProtocolException("expecting string for ConstraintException.info");
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // RidlAnyValue reads the value whatever its type, so unknown fields of any
                    // shape are kept.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct-end marker before validation runs.
        reader.consume();
        validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Skips info unless it is both non-null and flagged, so an unset field is not written at
        // all.
        if (mInfo != null && $fieldIsSet[0]) {
            writer.writeTag($NAME_INFO);
            writer.writeString(mInfo);
        }
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    /**
     * Has no checks, so every combination of fields is accepted by both read and write.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<ConstraintException> {
        public ConstraintException getValue() throws RidlProtocolException {
            return new ConstraintException();
        }
    }

}
