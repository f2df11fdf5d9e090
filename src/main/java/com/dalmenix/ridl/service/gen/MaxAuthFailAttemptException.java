/*
 * Represents a service exception carrying one optional string, info, and serializes it through the
 * RIDL protocol reader and writer. read expects a struct, resolves each tag by id or by name to a
 * field index, and sets info or keeps the tag and value in $unknownFields. write sends info, then
 * every kept unknown field, then the struct end, so fields this type does not know pass through
 * intact. $fieldIsSet tracks whether info is present, and getMessage returns info.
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

public class MaxAuthFailAttemptException extends ServiceException {

    private String        mInfo;

    public MaxAuthFailAttemptException() {
    }

    /**
     * $fieldIsSet is allocated by its initializer before this body runs, so the copy has a target.
     * The unknown fields go into a fresh list of UnknownField copies rather than sharing the
     * source list.
     */
    public MaxAuthFailAttemptException(MaxAuthFailAttemptException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mInfo = that.mInfo;
    }

    public MaxAuthFailAttemptException(final Exception e) {
        super(e);
    }

    /**
     * info takes the message as well, since getMessage reads info rather than the superclass
     * message. With a null message, info stays unset. The other wrapping constructors leave info
     * null.
     */
    public MaxAuthFailAttemptException(String message, final Exception e) {
        super(message, e);
        setInfo(message);
    }

    public MaxAuthFailAttemptException(Throwable t) {
        super(t);
    }

    public MaxAuthFailAttemptException(final RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static MaxAuthFailAttemptException init() {
        return new MaxAuthFailAttemptException();
    }

    public RidlValue ridlCopy() {
        return new MaxAuthFailAttemptException(this);
    }

    public MaxAuthFailAttemptException copy() {
        return new MaxAuthFailAttemptException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "MaxAuthFailAttemptException";
    }

    public String ridlTypeName() {
        return "ridl.MaxAuthFailAttemptException";
    }

    @SuppressWarnings("unused")
    private static int ridlFieldIndex(int id) {
        // Empty switch: every id maps to -1, so a field tagged by id is always treated as unknown.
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

        // The switch on the first character picks the one candidate; equals confirms it. "info"
        // yields 0, and "id" enters the 'i' case but yields -1.
        switch (name.charAt(0)) {
        case 'i': if (name.equals($NAME_INFO )) return $INDEX_INFO ; break;
        default: break;
        }

        return -1;
    }

    public static RidlValueFactory<MaxAuthFailAttemptException> ridlFactory() {
        return new MaxAuthFailAttemptException.$Factory();
    };

    @Override
    public String getMessage() {
        return mInfo;
    }

    public MaxAuthFailAttemptException setInfo(String info) {
        this.mInfo = info;

        // Presence is tied to nullness: setInfo("x") sets the flag, and setInfo(null) clears it
        // just as fieldUnsetInfo does.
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
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for 'MaxAuthFailAttemptException'");
        }

        reader.consume(); // struct begin

        // The loop adds to existing state and does not reset it. Absent tags keep prior values,
        // and unknown fields accumulate across repeated reads.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'MaxAuthFailAttemptException'");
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
                    throw new RidlProtocolException("expecting string for MaxAuthFailAttemptException.info");
                } else {
                    reader.consume(); // consume null
                }
                break;
            default:
                // read unknown field for compatibility
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }

                // The list is created on the first unknown tag. Each entry pairs the tag with a
                // value read by RidlAnyValue regardless of its type.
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


        // Both the null check and the flag must pass before info is written, and it is tagged by
        // name only. Kept unknown fields then follow in read order.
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

    private static class $Factory implements RidlValueFactory<MaxAuthFailAttemptException> {
        public MaxAuthFailAttemptException getValue() throws RidlProtocolException { return new MaxAuthFailAttemptException(); }
    }

    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

}
