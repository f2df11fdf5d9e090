/*
 * Pairs a tag with a value and writes them out as the tag followed by the value.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class UnknownField {
    private RidlTag mTag;
    private RidlValue mValue;

    /**
     * Shares the tag object but copies the value through ridlCopy.
     */
    public UnknownField(UnknownField that)
    {
        mTag = that.mTag;
        mValue = that.mValue.ridlCopy();
    }

    public UnknownField(RidlTag tag, RidlValue value)
    {
        mTag = tag;
        mValue = value;
    }

    public void write(RidlProtocolWriter writer)
        throws RidlProtocolException
    {
        // An id wins over a name here, the reverse of the order in RidlUtil.getStringKey.
        if (mTag.hasId()) {
            writer.writeTag(mTag.getId());
        } else {
            writer.writeTag(mTag.getName());
        }
        mValue.write(writer);
    }

    public RidlTag getTag() { return mTag; }
    public RidlValue getValue() { return mValue; }
}
