package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.service.gen.Response;
import com.dalmenix.ridl.service.gen.ResponseError;
import com.dalmenix.ridl.service.gen.ServerException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The server's half of RidlHttpTransport, mapped at "<base>/*": each POST to
 * "<base>/<service>/<m1>[,<m2>...]" is parsed into an HttpRidlContext and handed to the
 * dispatcher, and its Response goes back with status 200 in the request's protocol. A request
 * that a handler suspended comes back here when resumed or expired, and is found again through
 * its ServiceRequestContext.
 */
public class RidlServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private final ServiceDispatcher mDispatcher;

    public RidlServlet(ServiceDispatcher dispatcher)
    {
        mDispatcher = dispatcher;
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        ServiceRequestContext ctx = (ServiceRequestContext)
            req.getAttribute(ServiceRequestContext.ATTR_SERVICE_REQUEST_CONTEXT);
        if (ctx == null) {
            ctx = new ServiceRequestContext(new HttpRidlContext(req, mDispatcher),
                    RidlUtil.getAuthToken(req));
        }

        Response response = mDispatcher.dispatch(ctx);
        // The response of a suspended request is written when it is dispatched again.
        if (ctx.isSuspended()) {
            return;
        }

        RidlProtocolFactory protocol = ctx.getRidlContext().getProtocol();
        byte[] bytes;
        try {
            bytes = RidlUtil.encode(response, protocol);
        }
        catch (RidlProtocolException ex) {
            // As RidlWebSocket does: a response that can't be encoded is replaced by its error.
            Response error = new Response();
            RidlException rex = new ServerException(ex.getMessage(), ex);
            error.setError(new ResponseError().setType(rex.ridlTypeName()).setValue(rex));
            try {
                bytes = RidlUtil.encode(error, protocol);
            }
            catch (RidlProtocolException ex2) {
                throw new ServletException(ex2);
            }
        }
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.setContentType(protocol.getContentTypeHeader());
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }
}
