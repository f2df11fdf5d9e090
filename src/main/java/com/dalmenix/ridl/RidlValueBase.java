/*
 * Gives RidlValue implementations their byte and text conversions by passing this to the matching
 * RidlUtil helpers, leaving read, write, ridlCopy and the type names to subclasses; parse adds
 * format sniffing on top.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.io.InputStream;

public abstract class RidlValueBase implements RidlValue {

    public byte[] toJSON()
            throws RidlProtocolException
    {
        return RidlUtil.toJSON(this);
    }

    public void parseJSON(byte[] encoded)
        throws RidlProtocolException
    {
        RidlUtil.parseJSON(this, encoded);
    }

    public void parseJSON(InputStream encoded)
        throws RidlProtocolException
    {
        RidlUtil.parseJSON(this, encoded);
    }

    public byte[] toRen()
            throws RidlProtocolException
    {
        return RidlUtil.toRen(this);
    }

    public void parseRen(byte[] encoded)
        throws RidlProtocolException
    {
        RidlUtil.parseRen(this, encoded);
    }

    public void parse(byte[] encoded)
        throws RidlProtocolException
    {
        RidlUtil.parse(this, encoded);
    }

    /**
     * Compact JSON text, or the encoding error message if writing fails.
     */
    public String toString() {
        return toString(false);
    }

    public String toString(boolean prettyPrint) {
        return RidlUtil.toString(this, prettyPrint);
    }
}
