/*
 * Sends Response objects over a Jetty WebSocket connection, encoding each with the stored protocol
 * factory and writing the bytes as one message.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.service.gen.Response;
import com.dalmenix.ridl.service.gen.ResponseError;
import com.dalmenix.ridl.service.gen.ServerException;

import java.io.IOException;

import org.eclipse.jetty.websocket.WebSocket;

public final class RidlWebSocket
{
    private final WebSocket.Connection mConnection;
    private final RidlProtocolFactory mProtocol;

    public RidlWebSocket(WebSocket.Connection conn, RidlProtocolFactory protocol)
    {
        mConnection = conn;
        mProtocol = protocol;
    }

    RidlProtocolFactory getProtocol()
    {
        return mProtocol;
    }

    public void close()
    {
        mConnection.close();
    }

    public void send(Response resp) throws IOException, RidlProtocolException
    {
        byte[] bytes;
        try
        {
            bytes = RidlUtil.encode(resp, mProtocol);
        }
        catch (RidlProtocolException ex)
        {
            resp = new Response();
            RidlException rex = new ServerException(ex.getMessage(), ex);
            resp.setError(new ResponseError().setType(rex.ridlTypeName()).setValue(rex));
            try
            {
                bytes = RidlUtil.encode(resp, mProtocol);
            }
            catch (RidlProtocolException ex2)
            {
                throw ex2;
            }
        }
        mConnection.sendMessage(bytes, 0, bytes.length);
    }
}
