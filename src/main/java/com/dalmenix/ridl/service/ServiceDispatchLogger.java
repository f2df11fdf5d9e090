/*
 * ServiceDispatcher.dispatch calls the first hook before any checks and, unless the context is
 * then suspended, the second with the finished response.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.service.gen.Response;

public interface ServiceDispatchLogger
{
    public void preDispatchHook(ServiceRequestContext ctx);
    public void postDispatchHook(ServiceRequestContext ctx, Response resp);
}
