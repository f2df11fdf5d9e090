package com.dalmenix.ridl.protocol;

import java.io.InputStream;

/**
 * An exception thrown when an error occurs during the transport
 * and protocol interaction with RidlReader/Writer/Protocol.
 *
 */
public class RidlProtocolException
    extends Exception
{
    private final static long serialVersionUID = 1L;
    /**
     * Null unless setBufferedRequest was called; no constructor sets it.
     */
    private InputStream mBufferedRequest;

    /**
     * Construct a protocol exception with a cause exception
     *
     * @param cause cause exception
     */
    public RidlProtocolException(Exception cause)
    {
        super(cause);
    }

    /**
     * Construct a protocol exception with a message and a cause exception
     *
     * @param message message
     * @param cause cause exception
     */
    public RidlProtocolException(String message, Exception cause)
    {
        super(message, cause);
    }

    /**
     * Construct a protocol exception with a message.
     *
     * @param message message
     */
    public RidlProtocolException(String message)
    {
        super(message);
    }

    public InputStream getBufferedRequest()
    {
        return mBufferedRequest;
    }

    public void setBufferedRequest(InputStream bufferedRequest)
    {
        mBufferedRequest = bufferedRequest;
    }
}
