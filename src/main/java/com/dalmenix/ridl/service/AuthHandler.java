/*
 * ServiceDispatcher calls checkAuth before any method its handler marks with needAuth; any
 * exception thrown becomes that method's error response.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.service.gen.ServiceException;

public interface AuthHandler
{
    void checkAuth(ServiceRequestContext ctx, ServiceRequest req)
        throws ServiceException, RidlProtocolException;
}
