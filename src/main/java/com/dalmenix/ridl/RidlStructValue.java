/*
 * Generic struct that maps field keys to RidlValues read from or written to a protocol stream.
 * Reading turns each field tag into a string key with RidlUtil.getStringKey, and writing turns the
 * key back into a tag with RidlUtil.getTagFromString, so the two must round-trip. The private
 * no-argument constructor serves ridlCopy, which rebuilds the map with a deep copy of each value.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.LinkedHashMap;
import java.util.Map;

public class RidlStructValue extends RidlValueBase {

    /**
     * A LinkedHashMap keeps fields in read order, so write emits them in that order; a repeated
     * key overwrites the earlier value but keeps its first position.
     */
    public Map<String, RidlValue> mAttrs = new LinkedHashMap<String, RidlValue>();

    private RidlStructValue() {
        super();
    }

    public RidlStructValue(RidlProtocolReader in) throws RidlProtocolException {
        read(in);
    }

    public RidlValue ridlCopy() {
        RidlStructValue c = new RidlStructValue();
        if (mAttrs != null) {
            c.mAttrs = new LinkedHashMap<String, RidlValue>();
            for (Map.Entry<String, RidlValue> m : mAttrs.entrySet()) {
                c.mAttrs.put(m.getKey(), m.getValue().ridlCopy());
            }
        }
        return c;
    }

    public Map<String, RidlValue> getAttrs() {
        return mAttrs;
    }

    @Override
    public void read(RidlProtocolReader in) throws RidlProtocolException {
        if (!in.isStructBegin()) {
            throw new RidlProtocolException("not at struct begin");
        }
        in.consume();
        while (! in.isStructEnd()) {
            RidlTag tag = in.getTag();
            RidlValue value = RidlAnyValue.readValue(in);
            mAttrs.put(RidlUtil.getStringKey(tag), value);
        }
        in.consume();
    }

    @Override
    public void write(RidlProtocolWriter out) throws RidlProtocolException {
        out.writeStructBegin();
        for (Map.Entry<String, RidlValue> m : mAttrs.entrySet()) {
            RidlTag t = RidlUtil.getTagFromString(m.getKey());
            // A tag with an id is written by id even when it also has a name.
            if (t.hasId()) {
                out.writeTag(t.getId());
            } else {
                out.writeTag(t.getName());
            }
            m.getValue().write(out);
        }
        out.writeStructEnd();
    }

    public String ridlNamespace() {
        return "";
    }

    public String ridlShortTypeName() {
        return "RidlStructValue";
    }

    public String ridlTypeName() {
        return "RidlStructValue";
    }

}
