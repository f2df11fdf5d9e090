package com.dalmenix.ridl.service;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.continuation.Continuation;
import org.eclipse.jetty.continuation.ContinuationSupport;

/**
 * The RidlContext of one HTTP request; its continuation is Jetty's.
 */
public final class HttpRidlContext implements RidlContext {

    private final HttpServletRequest mRequest;
    private Continuation mContinuation;
    private final List<ServiceRequest> mRequests = new ArrayList<ServiceRequest>();
    private String mService;
    private ServiceHandler mHandler;
    private boolean mBatch;
    private boolean mContinueOnError;
    private RidlProtocolFactory mProtocol;
    private RidlProtocolException mProtocolException;

    public HttpRidlContext(HttpServletRequest request) {
        mRequest = request;
    }

    /** The continuation once suspend has made one, else null. */
    public Continuation getContinuation() {
        return mContinuation;
    }

    /** Jetty's continuation of this request, made on first use. */
    public Continuation continuation() {
        if (mContinuation == null) {
            mContinuation = ContinuationSupport.getContinuation(mRequest);
        }
        return mContinuation;
    }

    @Override public boolean isValidService() { return mHandler != null; }
    @Override public boolean isBatch() { return mBatch; }
    @Override public boolean isContinueOnError() { return mContinueOnError; }
    @Override public String getService() { return mService; }
    @Override public ServiceHandler getHandler() { return mHandler; }
    @Override public List<ServiceRequest> getRequests() { return mRequests; }
    @Override public RidlProtocolFactory getProtocol() { return mProtocol; }
    @Override public RidlProtocolException getProtocolException() { return mProtocolException; }
}
