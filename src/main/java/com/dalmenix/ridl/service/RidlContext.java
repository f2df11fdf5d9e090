/*
 * Per-request state that ServiceDispatcher.dispatch reads in order: a stored protocol exception
 * first, then service validity, then the request list, run through the handler singly or as a
 * batch.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;

import java.util.List;

public interface RidlContext
{
    public boolean isValidService();
    public boolean isBatch();
    public boolean isContinueOnError();
    public String getService();
    public ServiceHandler getHandler();
    public List<ServiceRequest> getRequests();
    public RidlProtocolFactory getProtocol();
    public RidlProtocolException getProtocolException();
}
