/*
 * Carries an invalid-primary-address error as a struct with one optional info string, which
 * getMessage also returns as the exception text. read maps each tag to the info field or to a list
 * of UnknownFields, and write emits the flagged info followed by those unknown fields in their
 * stored order. The boolean in $fieldIsSet records whether info holds a value, and setInfo,
 * fieldUnsetInfo and read keep it in step with mInfo. The copy constructor, copy and ridlCopy
 * produce copies whose unknown-field lists are independent of the source.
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

public class InvalidPrimaryAddressException
    extends ServiceException {

    private static final int $INDEX_INFO = 0;
    private static final String $NAME_INFO = "info";

    /**
     * One slot per declared field; slot 0 is true exactly when info was set to a non-null value
     * and not unset since.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Remains null until an unrecognised tag is read, and callers of unknownFields must allow for
     * that.
     */
    private List<UnknownField> $unknownFields;

    private String mInfo;

    public InvalidPrimaryAddressException() {
        super();
    }

    public InvalidPrimaryAddressException(final InvalidPrimaryAddressException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            // A fresh list of per-field copies keeps later changes to either object's list from
            // reaching the other.
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInfo = that.mInfo;
    }

    public InvalidPrimaryAddressException(final Exception e) {
        super(e);
    }

    public InvalidPrimaryAddressException(final String msg, final Exception e) {
        super(msg, e);
        // Also stores msg as info so getMessage returns it; with a null msg, info stays unset and
        // getMessage returns null.
        setInfo(msg);
    }

    public InvalidPrimaryAddressException(final Throwable cause) {
        super(cause);
    }

    public InvalidPrimaryAddressException(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static InvalidPrimaryAddressException init() {
        return new InvalidPrimaryAddressException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new InvalidPrimaryAddressException(this);
    }

    public InvalidPrimaryAddressException copy() {
        return new InvalidPrimaryAddressException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "InvalidPrimaryAddressException";
    }

    public String ridlTypeName() {
        return "ridl.InvalidPrimaryAddressException";
    }

    private static int ridlFieldIndex(final int id) {
        // Only a default branch exists, so tags identified by number are never matched to info and
        // end up among the unknown fields.
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(final String name) {
        // Dispatching on the first character avoids a full comparison for most names; '\0' stands
        // in for null or empty. Tracing "info" gives 'i', equals succeeds and the result is 0,
        // while "ink" falls through to -1.
        switch (name != null && name.length() != 0 ? name.charAt(0) : '\0') {
            case 'i':
                if (name.equals("info")) {
                    return $INDEX_INFO;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<InvalidPrimaryAddressException> ridlFactory() {
        return new $Factory();
    }

    @Override
    public String getMessage() {
        // The message comes solely from info, so an exception built without a message string
        // reports null.
        return mInfo;
    }

    public InvalidPrimaryAddressException setInfo(final String info) {
        mInfo = info;
        // A null argument clears the flag, matching what fieldUnsetInfo does.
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
            throw new RidlProtocolException("expecting struct begin for 'InvalidPrimaryAddressException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'InvalidPrimaryAddressException'");
            }
            final RidlTag tag = reader.getTag();
            // Name lookup is used only when the tag has no id.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_INFO:
                    if (reader.isString()) {
                        setInfo(reader.getStringValue());
                    } else if (reader.isNull()) {
                        // An explicit null is consumed and leaves info unchanged rather than
                        // clearing it.
                        reader.consume();
                    } else {
                        // A value that is neither a string nor null stops the read with a protocol
                        // exception.
                        throw new RidlProtocolException("expecting string for InvalidPrimaryAddressException.info");
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // The tag is kept with its value so that write can reproduce the field
                    // exactly.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct-end marker so that the next read starts after this struct.
        reader.consume();
        validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Info is omitted unless it is non-null and its flag is set.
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
     * Empty, so validation never rejects a value, whether read or written.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<InvalidPrimaryAddressException> {
        public InvalidPrimaryAddressException getValue() throws RidlProtocolException {
            return new InvalidPrimaryAddressException();
        }
    }

}
