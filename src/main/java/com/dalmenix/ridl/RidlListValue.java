/*
 * Generic list of RidlValues read from or written to a protocol stream, each element read through
 * RidlAnyValue.readValue so nested lists and structs recurse. It keeps the size the reader
 * announced separately from the actual element count.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class RidlListValue extends RidlValueBase {

    /**
     * Size reported by the reader at list begin; write uses the real element count instead, so the
     * two can differ.
     */
    private int mSize;
    private List<RidlValue> mList = new ArrayList<RidlValue>();

    public RidlListValue() {
    }

    public RidlListValue(RidlProtocolReader in) throws RidlProtocolException {
        read(in);
    }

    public RidlValue ridlCopy() {
        RidlListValue c = new RidlListValue();
        c.mSize = mSize;
        if (mList != null) {
            c.mList = new ArrayList<RidlValue>();
            for (RidlValue v : mList) {
                c.mList.add(v.ridlCopy());
            }
        }
        return c;
    }

    public List<RidlValue> getList() {
        return mList;
    }

    /**
     * Requires the reader at a list begin, consumes it, reads elements until list end and consumes
     * that too; elements are appended to any already held, so reading twice accumulates.
     */
    @Override
    public void read(RidlProtocolReader in) throws RidlProtocolException {
        if (!in.isListBegin()) {
            throw new RidlProtocolException("expecting list begin");
        }
        in.consume();
        mSize = in.getListSize();
        while (! in.isListEnd()) {
            mList.add(RidlAnyValue.readValue(in));
        }
        in.consume();
    }

    @Override
    public void write(RidlProtocolWriter out) throws RidlProtocolException {
        out.writeListBegin(mList.size());
        for (RidlValue v : mList) {
            v.write(out);
        }
        out.writeListEnd();
    }

    public int getSize() {
        return mSize;
    }

    public String ridlNamespace() {
        return "";
    }

    public String ridlShortTypeName() {
        return "RidlListValue";
    }

    public String ridlTypeName() {
        return "RidlListValue";
    }

}
