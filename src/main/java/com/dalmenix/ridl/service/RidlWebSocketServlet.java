package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.protocol.JsonProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.service.gen.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;

/**
 * Serves a ServiceDispatcher over WebSocket. Each binary message is one ridl.Request struct
 * (service, method, params, optional id and authToken) and gets one Response back, in the format
 * that the connection's subprotocol names ("json" or "ren"; json when none is asked for). A
 * handler that suspends a request sends its Response itself, through the context's RidlWebSocket.
 */
public class RidlWebSocketServlet extends WebSocketServlet
{
    private static final long serialVersionUID = 1L;

    private final ServiceDispatcher mDispatcher;

    public RidlWebSocketServlet(ServiceDispatcher dispatcher)
    {
        mDispatcher = dispatcher;
    }

    @Override
    public WebSocket doWebSocketConnect(HttpServletRequest request, String protocol)
    {
        RidlProtocolFactory factory = protocol != null ? RidlUtil.forFmtType(protocol) : null;
        return new Socket(factory != null ? factory : JsonProtocolFactory.getInstance(),
                RidlUtil.getAuthToken(request));
    }

    private final class Socket implements WebSocket.OnBinaryMessage
    {
        private final RidlProtocolFactory mProtocol;
        /**
         * The authtoken cookie of the upgrade request, for requests that carry no token.
         */
        private final String mAuthToken;
        private RidlWebSocket mWebSocket;

        Socket(RidlProtocolFactory protocol, String authToken)
        {
            mProtocol = protocol;
            mAuthToken = authToken;
        }

        @Override
        public void onOpen(Connection connection)
        {
            mWebSocket = new RidlWebSocket(connection, mProtocol);
        }

        @Override
        public void onClose(int closeCode, String message)
        {
        }

        @Override
        public void onMessage(byte[] data, int offset, int length)
        {
            WebSocketRidlContext rctx = new WebSocketRidlContext(mWebSocket,
                    new ByteArrayInputStream(data, offset, length), mDispatcher);
            String authToken = rctx.getRequests().get(0).getAuthToken();
            ServiceRequestContext ctx = new ServiceRequestContext(rctx,
                    authToken != null ? authToken : mAuthToken);
            Response response = mDispatcher.dispatch(ctx);
            if (ctx.isSuspended()) {
                return;
            }
            try {
                mWebSocket.send(response);
            }
            catch (IOException ex) {
                mWebSocket.close();
            }
            catch (RidlProtocolException ex) {
                mWebSocket.close();
            }
        }
    }
}
