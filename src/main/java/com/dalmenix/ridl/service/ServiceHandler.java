/*
 * Base of a service: it maps method names to indexes, reads a method's parameters from a protocol
 * reader, says which methods need auth, and runs a method by index with its parameters.
 * ServiceRequest resolves the index through getMethodIndex, and ServiceDispatcher treats a
 * negative one as an unknown method.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;

/**
 * The base class of a Ridl service.
 */
public abstract class ServiceHandler
{
    public abstract int getMethodIndex(String method);
    public abstract String ridlTypeName();
    public abstract String ridlShortTypeName();
    public abstract String ridlNamespace();
    public abstract RidlValue getParams(RidlProtocolReader reader, int methodIndex)
            throws RidlProtocolException;
    public abstract boolean needAuth(int methodIndex)
            throws RidlException, RidlProtocolException;
    public abstract RidlValue handle(ServiceRequestContext ctx, int methodIndex, RidlValue params)
            throws RidlException, RidlProtocolException;
    public RidlValue handle(ServiceRequestContext ctx)
            throws RidlException, RidlProtocolException {
        return null;
    }
}
