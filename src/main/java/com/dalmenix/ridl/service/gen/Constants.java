/*
 * Holds shared protocol key names and the service version as public constants. The struct itself
 * declares no fields. read therefore keeps every tag it meets as an UnknownField, and write
 * replays those fields, in order, between struct begin and struct end. The copy constructor and
 * ridlCopy duplicate only that unknown-field list, and the factory hands out empty instances.
 */
package com.dalmenix.ridl.service.gen;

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

public class Constants
    extends RidlValueBase {

    /**
     * A compile-time constant, so other classes that use it get the value inlined at compile time.
     */
    public static final int SERVICE_VERSION = 1;

    public static final String METHOD = "method";
    public static final String REQUESTS = "requests";
    public static final String CONTINUE_ON_ERROR = "continueOnError";

    public static final String RESULT = "result";
    public static final String ERROR = "error";
    public static final String TYPE = "type";
    public static final String VALUE = "value";

    /**
     * Zero-length because no fields are declared.
     */
    private boolean[] $fieldIsSet;
    private List<UnknownField> $unknownFields;

    public Constants() {
        super();
        $fieldIsSet = new boolean[0];
    }

    public Constants(final Constants that) {
        $fieldIsSet = new boolean[0];
        // With both arrays zero-length, this copies no elements.
        System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
        if (that.$unknownFields != null) {
            $unknownFields = new ArrayList<UnknownField>();
            for (final UnknownField uf : that.$unknownFields) {
                // Each entry is rebuilt through its copy constructor, so the copy's list can
                // change without affecting the source.
                $unknownFields.add(new UnknownField(uf));
            }
        }
    }

    public Constants(final RidlProtocolReader reader) throws RidlProtocolException {
        this();
        read(reader);
    }

    public static Constants init() {
        return new Constants();
    }

    @Override
    public RidlValue ridlCopy() {
        return new Constants(this);
    }

    public Constants copy() {
        return new Constants(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "Constants";
    }

    public String ridlTypeName() {
        return "ridl.Constants";
    }

    public static RidlValueFactory<Constants> ridlFactory() {
        return new $Factory();
    }

    public void read(final RidlProtocolReader reader) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'Constants'");
        }
        reader.consume();
        // With no declared fields, every tag lands in $unknownFields. An empty struct therefore
        // leaves the list null, while any tag creates it.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'Constants'");
            }
            final RidlTag tag = reader.getTag();
            if ($unknownFields == null) {
                $unknownFields = new ArrayList<UnknownField>();
            }
            $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
        }
        // Consumes the struct-end marker, so the reader is positioned after this struct.
        reader.consume();
        validate();
    }

    public void write(final RidlProtocolWriter writer) throws RidlProtocolException {
        validate();
        writer.writeStructBegin();
        // The list is null for a freshly built instance or an empty read, and then only the begin
        // and end markers are written.
        if ($unknownFields != null) {
            for (final UnknownField field : $unknownFields) {
                field.write(writer);
            }
        }
        writer.writeStructEnd();
    }

    public void validate() throws RidlProtocolException {
    }

    private static class $Factory implements RidlValueFactory<Constants> {
        public Constants getValue() throws RidlProtocolException {
            return new Constants();
        }
    }

}
