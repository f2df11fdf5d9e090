/*
 * Carries one call's RidlContext, auth token, user id and string attributes, and maps suspend and
 * resume onto the transport. For an HttpRidlContext these calls act on a Jetty continuation; for a
 * WebSocketRidlContext suspend only sets a flag that isSuspended reports. Any other context,
 * including the null one left by the user-id constructor, makes suspend, resume and complete do
 * nothing and the state queries return their defaults. ServiceDispatcher reads isSuspended to
 * decide whether to log the finished response.
 */
package com.dalmenix.ridl.service;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.continuation.Continuation;

public final class ServiceRequestContext
{
    /**
     * suspend stores this context on the continuation under this key.
     */
    public final static String ATTR_SERVICE_REQUEST_CONTEXT = "serviceRequestContext";

    private RidlContext mRidlContext;
    private String mAuthToken;
    private String mUserId;
    private final Map<String, String> mAttrs = new HashMap<String, String>();

    public ServiceRequestContext(RidlContext ridlContext, String authToken) {
        mRidlContext = ridlContext;
        mAuthToken = authToken;
    }

    /**
     * Leaves the RidlContext null, so every continuation method below takes its fallback path.
     */
    public ServiceRequestContext(String uid, String authToken) {
        mUserId = uid;
        mAuthToken = authToken;
    }

    public RidlContext getRidlContext() {
        return mRidlContext;
    }

    /**
     * An HTTP context can be suspended at most once and only with a single request; the timeout is
     * in milliseconds, and this context is attached to the continuation before it is suspended.
     */
    public void suspend(long timeout) {
        if (mRidlContext instanceof HttpRidlContext) {
            HttpRidlContext httpRidlContext = (HttpRidlContext)mRidlContext;
            if (httpRidlContext.getContinuation() != null) {
                throw new IllegalStateException("continuation is not null");
            }
            if (mRidlContext.getRequests().size() > 1) {
                throw new IllegalStateException("can't suspend a batch request");
            }
            Continuation continuation = httpRidlContext.continuation();
            continuation.setTimeout(timeout);
            continuation.setAttribute(ATTR_SERVICE_REQUEST_CONTEXT, this);
            continuation.suspend();
        }
        else if (mRidlContext instanceof WebSocketRidlContext) {
            ((WebSocketRidlContext)mRidlContext).setSuspend(true);
        }
    }

    /**
     * On an HTTP context resume and complete need an earlier suspend, since without one there is
     * no continuation and they throw IllegalStateException.
     */
    public void resume() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            if (continuation == null) {
                throw new IllegalStateException("no continuation to resume");
            }
            continuation.resume();
        }
    }

    public void complete() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            if (continuation == null) {
                throw new IllegalStateException("no continuation to complete");
            }
            continuation.complete();
        }
    }

    public boolean isExpired() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            return continuation != null && continuation.isExpired();
        }
        return false;
    }

    /**
     * True before any continuation exists, and true for every non-HTTP context.
     */
    public boolean isInitial() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            return continuation == null || continuation.isInitial();
        }
        return true;
    }

    public boolean isResumed() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            return continuation != null && continuation.isResumed();
        }
        return false;
    }

    public boolean isSuspended() {
        if (mRidlContext instanceof HttpRidlContext) {
            Continuation continuation = ((HttpRidlContext)mRidlContext).getContinuation();
            return continuation != null && continuation.isSuspended();
        }
        else if (mRidlContext instanceof WebSocketRidlContext) {
            return ((WebSocketRidlContext)mRidlContext).isSuspend();
        }
        return false;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setUserId(String uid) {
        mUserId = uid;
    }

    public String getAttribute(String name) {
        return mAttrs.get(name);
    }

    public void setAttribute(String name, String value) {
        mAttrs.put(name, value);
    }
}
