/*
 * Carries one optional long, until, as a service exception and converts it to and from the RIDL
 * protocol stream. read takes a struct of tagged values and resolves each tag to a field index. A
 * match sets until; any other tag is stored with its value in $unknownFields, which write emits
 * again after until. A long cannot be null, so $fieldIsSet alone tells whether until is present,
 * and 0 can be a real value. getMessage is not overridden, so until never becomes the message.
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

public class MaintenanceException extends ServiceException {

    private long        mUntil;

    public MaintenanceException() {
    }

    /**
     * Field initializers run before this body, so $fieldIsSet exists for arraycopy. Each unknown
     * field is copied into a new list, while until is a primitive and is copied by value.
     */
    public MaintenanceException(MaintenanceException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mUntil = that.mUntil;
    }

    public MaintenanceException(final Exception e) {
        super(e);
    }

    public MaintenanceException(Throwable t) {
        super(t);
    }

    public MaintenanceException(final RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MaintenanceException init() {
        return new MaintenanceException();
    }

    public RidlValue ridlCopy() {
        return new MaintenanceException(this);
    }

    public MaintenanceException copy() {
        return new MaintenanceException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "MaintenanceException";
    }

    public String ridlTypeName() {
        return "ridl.MaintenanceException";
    }

    @SuppressWarnings("unused")
    private static int ridlFieldIndex(int id) {
        // With no cases, any tag that carries an id maps to -1 and ends up among the unknown
        // fields.
        switch (id) {
        default:
            return -1;
        }
    }

    private static final int $INDEX_UNTIL = 0;
    private static final String $NAME_UNTIL = "until";

    private static int ridlFieldIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;

        switch (name.charAt(0)) {
        // "until" maps to 0. A name such as "upto" passes the first-character test but fails
        // equals and returns -1.
        case 'u': if (name.equals($NAME_UNTIL)) return $INDEX_UNTIL; break;
        default: break;
        }

        return -1;
    }

    public static RidlValueFactory<MaintenanceException> ridlFactory() {
        return new MaintenanceException.$Factory();
    };

    public MaintenanceException setUntil(long until) {
        this.mUntil = until;

        // The flag is set whatever the value. setUntil(0) marks the field present and write sends
        // 0, whereas after fieldUnsetUntil the value is also 0 but nothing is written.
        this.$fieldIsSet[$INDEX_UNTIL] = true;

        return this;
    }

    public long getUntil() {
        return mUntil;
    }

    public void fieldUnsetUntil() {
        this.$fieldIsSet[$INDEX_UNTIL] = false;
        this.mUntil = 0;
    }

    public boolean fieldIsSetUntil() {
        return this.$fieldIsSet[$INDEX_UNTIL];
    }

    public void read(final RidlProtocolReader reader)
            throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MaintenanceException'");
        }

        reader.consume(); // struct begin

        // Nothing is reset before the loop. Reading into a used object keeps earlier values for
        // tags the input lacks and appends any new unknown fields.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MaintenanceException'");
            }

            final RidlTag tag = reader.getTag();
            final int index;

            if (tag.hasId()) {
                index = ridlFieldIndex(tag.getId());
            } else {
                index = ridlFieldIndex(tag.getName());
            }

            switch (index) {
            case $INDEX_UNTIL :
                // Only a long is accepted here. A null is consumed and leaves until and its flag
                // untouched, and any other type aborts the whole read.
                if (reader.isLong()) {
                    setUntil(reader.getLongValue());
                } else if (!reader.isNull()) {
                    throw new RidlProtocolException("expecting long for MaintenanceException.until");
                } else {
                    reader.consume(); // consume null
                }
                break;
            default:
                // read unknown field for compatibility
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }

                // The value is read whatever its type and stored with its original tag, so write
                // can send it back unchanged.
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


        // The flag alone decides, since mUntil has no null state. Unknown fields are written after
        // it, in the order they were read.
        if ($fieldIsSet[$INDEX_UNTIL]) {
            writer.writeTag($NAME_UNTIL);
            writer.writeLong(mUntil);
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

    private static class $Factory implements RidlValueFactory<MaintenanceException> {
        public MaintenanceException getValue() throws RidlProtocolException { return new MaintenanceException(); }
    }

    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

}
