/*
 * Carries an authentication-failure error whose only declared field is an optional info string,
 * which also serves as the exception message, and converts it to and from the protocol's struct
 * form. read walks the tags between struct begin and struct end. Each tag is mapped through
 * ridlFieldIndex either to info or to an UnknownField, and the UnknownFields are kept in arrival
 * order. write emits info when it is set, followed by those unknown fields, so unrecognised data
 * survives a read-then-write round trip. The $fieldIsSet flag records whether info holds a value.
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

public class AuthFailureException
    extends ServiceException {

    private static final int $INDEX_INFO = 0;
    private static final String $NAME_INFO = "info";

    /**
     * One flag per declared field, indexed by the $INDEX_ constants; slot 0 is true only while
     * info holds a non-null value.
     */
    private boolean[] $fieldIsSet = new boolean[1];
    /**
     * Stays null until read meets an unrecognised tag, so unknownFields can return null instead of
     * an empty list.
     */
    private List<UnknownField> $unknownFields;

    private String mInfo;

    public AuthFailureException() {
        super();
    }

    public AuthFailureException(final AuthFailureException that) {
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            // Each UnknownField is rebuilt through its copy constructor into a fresh list, so
            // adding to or removing from one object's list leaves the other unchanged.
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                $unknownFields.add(new UnknownField(uf));
            }
        }
        mInfo = that.mInfo;
    }

    public AuthFailureException(final Exception e) {
        super(e);
    }

    public AuthFailureException(final String msg, final Exception e) {
        super(msg, e);
        // Passing msg on to setInfo makes getMessage, which reads mInfo, return msg; a null msg
        // leaves info unset.
        setInfo(msg);
    }

    public AuthFailureException(final Throwable cause) {
        super(cause);
    }

    public AuthFailureException(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static AuthFailureException init() {
        return new AuthFailureException();
    }

    @Override
    public RidlValue ridlCopy() {
        return new AuthFailureException(this);
    }

    public AuthFailureException copy() {
        return new AuthFailureException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "AuthFailureException";
    }

    public String ridlTypeName() {
        return "ridl.AuthFailureException";
    }

    private static int ridlFieldIndex(final int id) {
        // No field has a numeric id, so every id-tagged field gets -1 and read keeps it as an
        // unknown field.
        switch (id) {
            default:
                return -1;
        }
    }

    private static int ridlFieldIndex(final String name) {
        // Switching on the first character, or '\0' for a null or empty name, narrows the
        // candidates before the full equals. For example, "info" gives 'i' and then index 0, while
        // "id" passes the 'i' case, fails equals and returns -1.
        switch (name != null && name.length() != 0 ? name.charAt(0) : '\0') {
            case 'i':
                if (name.equals("info")) {
                    return $INDEX_INFO;
                }
                break;
        }
        return -1;
    }

    public static RidlValueFactory<AuthFailureException> ridlFactory() {
        return new $Factory();
    }

    @Override
    public String getMessage() {
        // The message is exactly the info field, so it is null whenever info was never set or was
        // unset.
        return mInfo;
    }

    public AuthFailureException setInfo(final String info) {
        mInfo = info;
        // Setting null clears the flag, so setInfo(null) has the same effect as fieldUnsetInfo.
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
            throw new RidlProtocolException("expecting struct begin for 'AuthFailureException'");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'AuthFailureException'");
            }
            final RidlTag tag = reader.getTag();
            // A tag that carries an id is looked up by id, and otherwise by name.
            switch (tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName())) {
                case $INDEX_INFO:
                    if (reader.isString()) {
                        setInfo(reader.getStringValue());
                    } else if (reader.isNull()) {
                        // An explicit null value is consumed and leaves info as it was, still
                        // unset if it had not been set.
                        reader.consume();
                    } else {
                        throw new RidlProtocolException("expecting string for AuthFailureException.info");
                    }
                    break;
                default:
                    if ($unknownFields == null) {
                        $unknownFields = new ArrayList<UnknownField>();
                    }
                    // Keeping the tag together with its value lets write emit the field again
                    // unchanged.
                    $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
                    break;
            }
        }
        // Consumes the struct-end marker, so the reader is positioned after this struct.
        reader.consume();
        validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // Info is written only when it is both non-null and flagged as set.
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
     * Empty, so read and write accept any combination of fields, including none.
     */
    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<AuthFailureException> {
        public AuthFailureException getValue() throws RidlProtocolException {
            return new AuthFailureException();
        }
    }

}
