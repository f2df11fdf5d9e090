/*
 * Models a service exception with one optional string field, info, and reads and writes it as a
 * RIDL struct. read checks for the struct start and resolves each tag to an index through
 * ridlFieldIndex. It then fills info or records the tag and its value in $unknownFields; write
 * emits info first and then those records, preserving fields it does not recognise. $fieldIsSet
 * marks whether info is present. getMessage is overridden to return info.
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

public class PermDeniedException extends ServiceException {

    private String        mInfo;

    public PermDeniedException() {
    }

    /**
     * The instance initializer has already created $fieldIsSet when this body runs. Unknown fields
     * are duplicated into a new list through UnknownField's copy constructor, and the info string
     * reference is shared.
     */
    public PermDeniedException(PermDeniedException that) {
        System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);

        if (that.$unknownFields != null) {
            this.$unknownFields = new ArrayList<UnknownField>();
            for (UnknownField uf : that.$unknownFields) {
                this.$unknownFields.add(new UnknownField(uf));
            }
        }

        this.mInfo = that.mInfo;
    }

    public PermDeniedException(final Exception e) {
        super(e);
    }

    /**
     * Keeps the message in info so that getMessage reports it; a null message leaves info unset.
     * Constructors taking only an Exception or Throwable leave info null, and getMessage then
     * returns null.
     */
    public PermDeniedException(String message, final Exception e) {
        super(message, e);
        setInfo(message);
    }

    public PermDeniedException(Throwable t) {
        super(t);
    }

    public PermDeniedException(final RidlProtocolReader reader)
            throws RidlProtocolException {
        this();
        read(reader);
    }

    public static PermDeniedException init() {
        return new PermDeniedException();
    }

    public RidlValue ridlCopy() {
        return new PermDeniedException(this);
    }

    public PermDeniedException copy() {
        return new PermDeniedException(this);
    }

    public List<UnknownField> unknownFields() {
        return $unknownFields;
    }

    public String ridlNamespace() {
        return "ridl";
    }

    public String ridlShortTypeName() {
        return "PermDeniedException";
    }

    public String ridlTypeName() {
        return "ridl.PermDeniedException";
    }

    @SuppressWarnings("unused")
    private static int ridlFieldIndex(int id) {
        // Lacking any case, this returns -1 for every id, so id-tagged fields are always stored as
        // unknown.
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

        // Only "info" returns 0. Other names starting with 'i' fail equals, and a null or empty
        // name returns -1 before the switch.
        switch (name.charAt(0)) {
        case 'i': if (name.equals($NAME_INFO )) return $INDEX_INFO ; break;
        default: break;
        }

        return -1;
    }

    public static RidlValueFactory<PermDeniedException> ridlFactory() {
        return new PermDeniedException.$Factory();
    };

    @Override
    public String getMessage() {
        return mInfo;
    }

    public PermDeniedException setInfo(String info) {
        this.mInfo = info;

        // setInfo(null) clears the flag, matching fieldUnsetInfo. Any non-null string sets it.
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
            throw new RidlProtocolException("expecting struct begin for 'PermDeniedException'");
        }

        reader.consume(); // struct begin

        // No field is reset before this loop. Tags missing from the input keep earlier values, and
        // unknown fields are added after those already held.
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for struct 'PermDeniedException'");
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
                    throw new RidlProtocolException("expecting string for PermDeniedException.info");
                } else {
                    reader.consume(); // consume null
                }
                break;
            default:
                // read unknown field for compatibility
                if ($unknownFields == null) {
                    $unknownFields = new ArrayList<UnknownField>();
                }

                // Stores the tag together with the value RidlAnyValue read for it, so write can
                // emit the pair back as it came.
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


        // info is written only when non-null and flagged, always tagged by name. The unknown
        // fields come next, in the order they were read.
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

    private static class $Factory implements RidlValueFactory<PermDeniedException> {
        public PermDeniedException getValue() throws RidlProtocolException { return new PermDeniedException(); }
    }

    private boolean[] $fieldIsSet = new boolean[1];
    private List<UnknownField> $unknownFields;

}
