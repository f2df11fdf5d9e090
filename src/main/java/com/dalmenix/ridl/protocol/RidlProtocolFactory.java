/*
 * Abstract source of a protocol: it creates a reader or a writer over a given stream and names the
 * format, content type, content-type header and character encoding that the protocol uses.
 */
package com.dalmenix.ridl.protocol;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class RidlProtocolFactory
{
    public abstract RidlProtocolReader getReader(InputStream in)
        throws RidlProtocolException;

    public abstract RidlProtocolWriter getWriter(OutputStream out)
        throws RidlProtocolException;

    public abstract String getFmtType();

    public abstract String getContentType();

    public abstract String getContentTypeHeader();

    public abstract String getCharacterEncoding();
}
