/*
 * Subclasses build the RidlException named by typeName, reading its contents from the given
 * reader.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;

public abstract class RidlExceptionResolver
{
    public abstract RidlException resolve(String typeName, RidlProtocolReader rdr)
        throws RidlProtocolException;
}
