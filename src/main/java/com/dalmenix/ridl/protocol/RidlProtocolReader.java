/*
 * Declares the read side of a protocol, the reader that ServiceHandler.getParams and
 * RidlExceptionResolver receive. The isX methods test the kind of the current value, covering
 * scalars, tags, null and the begin and end of structs and lists, while getX methods return the
 * scalar, tag and list-size values. consume, skipValue and finish move through and end the input,
 * and a constraint-check flag can be set and queried.
 */
package com.dalmenix.ridl.protocol;

import com.dalmenix.ridl.RidlTag;

public interface RidlProtocolReader
{
    boolean isLong()
        throws RidlProtocolException;

    long getLongValue()
        throws RidlProtocolException;

    boolean isDouble()
        throws RidlProtocolException;

    double getDoubleValue()
        throws RidlProtocolException;

    boolean isBoolean()
        throws RidlProtocolException;

    boolean getBooleanValue()
        throws RidlProtocolException;

    boolean isString()
        throws RidlProtocolException;

    String getStringValue()
        throws RidlProtocolException;

    boolean isBytes()
        throws RidlProtocolException;

    byte[] getBytesValue()
        throws RidlProtocolException;

    boolean isTag()
        throws RidlProtocolException;

    RidlTag getTag()
        throws RidlProtocolException;

    boolean isNull()
        throws RidlProtocolException;

    boolean isStructBegin()
        throws RidlProtocolException;

    boolean isStructEnd()
        throws RidlProtocolException;

    boolean isListBegin()
        throws RidlProtocolException;

    boolean isListEnd()
        throws RidlProtocolException;

    int getListSize()
        throws RidlProtocolException;

    void consume()
        throws RidlProtocolException;

    /**
     * Passes over the current value, a struct or list with all it holds. Generated code calls it
     * for @obsolete fields.
     */
    void skipValue()
        throws RidlProtocolException;

    void finish()
        throws RidlProtocolException;

    void setConstraintCheck(boolean constraintCheck);

    boolean isConstraintCheck();
}
