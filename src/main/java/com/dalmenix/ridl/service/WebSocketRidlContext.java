/*
 * Parses one service request from a WebSocket message, using the socket's protocol with constraint
 * checking switched on, and exposes it as a context holding exactly one request that is never a
 * batch. A parse failure is stored rather than thrown, so callers check getProtocolException and
 * isValidService before using the handler.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolReader;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class WebSocketRidlContext implements RidlContext {

    private final ServiceRequest mRequest;
    private ServiceHandler mHandler;
    private RidlProtocolException mProtocolException;
    private final RidlWebSocket mWebSocket;
    /**
     * Only stored and returned through setSuspend and isSuspend; it starts false.
     */
    private boolean mSuspend = false;

    public WebSocketRidlContext(final RidlWebSocket ws, final InputStream request, final ServiceDispatcher dispatcher) {
        mWebSocket = ws;
        mRequest = new ServiceRequest(dispatcher);
        try {
            final RidlProtocolReader reader = ws.getProtocol().getReader(request);
            reader.setConstraintCheck(true);
            try {
                mRequest.read(reader);
            } finally {
                // Runs whether or not reading succeeded, so the reader is finished before any
                // protocol exception reaches the catch below.
                reader.finish();
            }
        } catch (RidlProtocolException e) {
            mProtocolException = e;
            // Returning here skips the handler lookup, so mHandler stays null and isValidService
            // reports false.
            return;
        }
        mHandler = mRequest.getHandler();
    }

    @Override
    public RidlProtocolException getProtocolException() {
        return mProtocolException;
    }

    @Override
    public boolean isContinueOnError() {
        return false;
    }

    @Override
    public ServiceHandler getHandler() {
        return mHandler;
    }

    @Override
    public boolean isValidService() {
        return mHandler != null;
    }

    @Override
    public List<ServiceRequest> getRequests() {
        // Always a one-element list, which matches isBatch returning false.
        return Collections.singletonList(mRequest);
    }

    @Override
    public String getService() {
        return mRequest != null ? mRequest.getService() : null;
    }

    @Override
    public boolean isBatch() {
        return false;
    }

    @Override
    public RidlProtocolFactory getProtocol() {
        return mWebSocket.getProtocol();
    }

    public RidlWebSocket getWebSocket() {
        return mWebSocket;
    }

    public void setSuspend(boolean suspend) {
        mSuspend = suspend;
    }

    public boolean isSuspend() {
        return mSuspend;
    }

}
