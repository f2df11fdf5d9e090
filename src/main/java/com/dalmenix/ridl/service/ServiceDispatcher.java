/*
 * Routes requests to registered service handlers and turns every outcome into a Response. The
 * public dispatch reads the RidlContext and takes the first matching path: a stored protocol
 * exception, an unknown service, an empty request list, or the requests themselves, each run
 * through the private dispatch for a batch or only the first for a single call. The private
 * dispatch resolves the method, checks auth where needed, calls the handler and catches every
 * throwable, so callers receive errors inside the Response rather than as exceptions. The optional
 * logger hooks wrap the whole call.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlListValue;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.Response;
import com.dalmenix.ridl.service.gen.ResponseError;
import com.dalmenix.ridl.service.gen.ServerException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceDispatcher
{
    private Map<String, ServiceHandler> mHandlers;
    private ServiceDispatchLogger mDispatchLogger;
    private AuthHandler mAuthHandler;

    public ServiceDispatcher() {
        mHandlers = new HashMap<String, ServiceHandler>();
    }

    /**
     * Handlers are keyed by ridlTypeName, so registering a second handler under the same name
     * replaces the first.
     */
    public void registerService(ServiceHandler service) {
        mHandlers.put(service.ridlTypeName(), service);
    }

    /**
     * Returns null for an unregistered name, which leaves a ServiceRequest without a handler and
     * its method index at -1.
     */
    public ServiceHandler getService(String name) {
        return mHandlers.get(name);
    }

    public Response dispatch(ServiceRequestContext ctx) {
        RidlContext rctx = ctx.getRidlContext();
        Response response = new Response();

        if (mDispatchLogger != null) {
            mDispatchLogger.preDispatchHook(ctx);
        }

        // The cause is tested before the exception type, so a ConstraintException wrapping a
        // RidlException reports the wrapped exception. Error responses from these first three
        // branches carry no service name.
        if (rctx.getProtocolException() != null) {
            RidlProtocolException e = rctx.getProtocolException();
            if (e.getCause() instanceof RidlException) {
                RidlException ex = (RidlException)e.getCause();
                response.setError(new ResponseError().setType(ex.ridlTypeName()).setValue(ex));
            }
            else if (e instanceof ConstraintException) {
                com.dalmenix.ridl.service.gen.ConstraintException ex =
                    com.dalmenix.ridl.service.gen.ConstraintException.init().setInfo(e.getMessage());
                response.setError(new ResponseError().setType(ex.ridlTypeName()).setValue(ex));
            }
            else {
                ProtocolException ex =
                    new ProtocolException(e).setInfo(e.getMessage());
                // The ioError flag marks failures whose cause was an IOException from the stream.
                if (e.getCause() instanceof IOException) {
                    ex.setIoError(true);
                }
                response.setError(new ResponseError().setType(ex.ridlTypeName()).setValue(ex));
            }
        }
        else if (!rctx.isValidService()) {
            RidlException e = new InvalidRequestException().setInfo("unknown service: " + rctx.getService());
            response.setError(new ResponseError().setType(e.ridlTypeName()).setValue(e));
        }
        else if (rctx.getRequests().isEmpty()) {
            RidlException e = new InvalidRequestException().setInfo("no method in the request");
            response.setError(new ResponseError().setType(e.ridlTypeName()).setValue(e));
        }
        else {
            response.setService(rctx.getService());
            List<ServiceRequest> requests = rctx.getRequests();

            if (rctx.isBatch()) {
                RidlListValue list = new RidlListValue();
                // Each response joins the list before its call runs, so a failed call still
                // appears in the result. Without continue-on-error the loop stops at the first
                // error: with three requests and a failure in the second, the list holds two
                // responses and the third never runs.
                for (ServiceRequest serviceRequest : requests) {
                    Response resp = new Response();
                    list.getList().add(resp);
                    dispatch(ctx, rctx.getHandler(), serviceRequest, resp);
                    if (!rctx.isContinueOnError() && resp.getError() != null) {
                        break;
                    }
                }
                response.setResult(list);
            }
            else {
                // Only the first request is run; any further requests in a non-batch context are
                // ignored.
                ServiceRequest serviceRequest = requests.get(0);
                response.setId(serviceRequest.getId());
                dispatch(ctx, rctx.getHandler(), serviceRequest, response);
            }
        }

        // if response is delayed, don't call log
        if (mDispatchLogger != null && !ctx.isSuspended()) {
            mDispatchLogger.postDispatchHook(ctx, response);
        }

        return response;
    }

    private Response dispatch(ServiceRequestContext ctx, ServiceHandler service,
            ServiceRequest serviceRequest, Response response)
    {
        long t1 = System.currentTimeMillis();
        try
        {
            response.setId(serviceRequest.getId());

            // A negative index means the handler did not recognise the method name; the exception
            // is caught below, so this response gets an id and an error but no method.
            if (serviceRequest.getMethodIndex() < 0) {
                throw new InvalidRequestException().setInfo("unknown method: " +  serviceRequest.getMethod());
            }

            response.setMethod(serviceRequest.getMethod());

            // With no AuthHandler set, every method that needs auth is rejected instead of run.
            if (service.needAuth(serviceRequest.getMethodIndex())) {
                if (mAuthHandler == null) {
                    throw new AuthFailureException().setInfo("no auth check handler");
                }
                mAuthHandler.checkAuth(ctx, serviceRequest);
            }
            RidlValue result = service.handle(ctx, serviceRequest.getMethodIndex(), serviceRequest.getParams());
            if (result != null) {
                response.setResult(result);
            }
            return response;
        }
        catch (RidlException ex)
        {
            response.setError(new ResponseError().setType(ex.ridlTypeName()).setValue(ex));
            return response;
        }
        catch (RidlProtocolException ex)
        {
            // A protocol failure raised while handling becomes a ServerException carrying the
            // original message.
            RidlException exx = new ServerException(ex).setInfo(ex.getMessage());
            response.setError(new ResponseError().setType(exx.ridlTypeName()).setValue(exx));
            return response;
        }
        catch (Throwable ex)
        {
            ServerException exx = new ServerException(ex).setInfo(ex.getMessage());
            response.setError(new ResponseError().setType(exx.ridlTypeName()).setValue(exx));
            return response;
        }
        finally
        {
            // Runs on success and on every error path, and since response is the caller's object
            // the latency in milliseconds is recorded even after the return value is chosen.
            response.setLatency(System.currentTimeMillis()-t1);
        }
    }

    public void setDispatchLogger(ServiceDispatchLogger dispatchLogger) {
        mDispatchLogger = dispatchLogger;
    }

    public ServiceDispatchLogger getDispatchLogger() {
        return mDispatchLogger;
    }

    public void setAuthHandler(AuthHandler authHandler) {
        mAuthHandler = authHandler;
    }

    public AuthHandler getAuthHandler() {
        return mAuthHandler;
    }
}
