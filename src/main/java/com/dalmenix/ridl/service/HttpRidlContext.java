package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.protocol.JsonProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.continuation.Continuation;
import org.eclipse.jetty.continuation.ContinuationSupport;

/**
 * The RidlContext of one HTTP request; its continuation is Jetty's. The request is
 * "POST <base>/<service>/<m1>[,<m2>...]" (see RidlEndPoint) in the protocol its content type
 * names. A single call's body is the params struct (empty for a method without params); a batch's
 * is {continueOnError, requests:[params...]}, whose params pair with the methods by position (an
 * empty struct for a method without params).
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

    public HttpRidlContext(HttpServletRequest request, ServiceDispatcher dispatcher) {
        mRequest = request;
        RidlEndPoint endPoint = new RidlEndPoint(request.getPathInfo());
        mService = endPoint.getService();
        mHandler = mService != null ? dispatcher.getService(mService) : null;
        mBatch = endPoint.isBatch();
        String contentType = request.getContentType();
        if (contentType != null && contentType.indexOf(';') >= 0) {
            contentType = contentType.substring(0, contentType.indexOf(';'));
        }
        mProtocol = contentType != null ? RidlUtil.forContentType(contentType.trim().toLowerCase()) : null;
        if (mProtocol == null) {
            // The error still needs a format to be written in.
            mProtocol = JsonProtocolFactory.getInstance();
            mProtocolException = new RidlProtocolException("unsupported content type: " + request.getContentType());
            return;
        }
        // An unknown service or a missing method list is reported by dispatch; the body is unread.
        if (mHandler == null || endPoint.getMethods() == null) {
            return;
        }
        try {
            InputStream in = request.getInputStream();
            if ("gzip".equalsIgnoreCase(request.getHeader("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            RidlProtocolReader reader = mProtocol.getReader(in);
            reader.setConstraintCheck(true);
            try {
                if (mBatch) {
                    readBatch(reader, dispatcher, endPoint.getMethods(), RidlUtil.getAuthToken(request));
                }
                else {
                    readRequest(reader, dispatcher, endPoint.getMethods()[0], RidlUtil.getAuthToken(request));
                }
            } finally {
                reader.finish();
            }
        } catch (RidlProtocolException e) {
            mProtocolException = e;
        } catch (IOException e) {
            mProtocolException = new RidlProtocolException(e);
        }
    }

    private void readBatch(RidlProtocolReader reader, ServiceDispatcher dispatcher, String[] methods,
            String authToken) throws RidlProtocolException {
        if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting struct begin for a batch");
        }
        reader.consume();
        while (!reader.isStructEnd()) {
            if (!reader.isTag()) {
                throw new RidlProtocolException("expecting tag for a batch");
            }
            RidlTag tag = reader.getTag();
            if ("continueOnError".equals(tag.getName()) && reader.isBoolean()) {
                mContinueOnError = reader.getBooleanValue();
            }
            else if ("requests".equals(tag.getName()) && reader.isListBegin()) {
                reader.consume();
                while (!reader.isListEnd()) {
                    if (mRequests.size() < methods.length) {
                        readRequest(reader, dispatcher, methods[mRequests.size()], authToken);
                    }
                    else {
                        // params with no method in the path
                        reader.skipValue();
                    }
                }
                reader.consume();
            }
            else {
                reader.skipValue();
            }
        }
        reader.consume();
    }

    private void readRequest(RidlProtocolReader reader, ServiceDispatcher dispatcher, String method,
            String authToken) throws RidlProtocolException {
        ServiceRequest request = new ServiceRequest(dispatcher);
        request.setService(mService);
        request.setMethod(method);
        request.setAuthToken(authToken);
        // An unknown method's params are skipped; dispatch answers it with its own error.
        if (request.getMethodIndex() < 0) {
            reader.skipValue();
        }
        else if (mBatch || mRequest.getContentLength() != 0) {
            request.readParams(reader);
            // A method without params gets null and leaves the struct sent for them unread.
            if (request.getParams() == null) {
                reader.skipValue();
            }
        }
        mRequests.add(request);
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
