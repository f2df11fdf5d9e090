/*
 * Singleton factory that pairs JsonRidlReader and JsonRidlWriter with the JSON content type and
 * the UTF-8 charset, for callers that choose a wire format through RidlProtocolFactory.
 */
package com.dalmenix.ridl.protocol;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Json protocol factory
 */
public final class JsonProtocolFactory extends RidlProtocolFactory {
    
    /**
     * Created eagerly, and the private constructor makes getInstance the only way to obtain it.
     */
    private static final JsonProtocolFactory SINGLETON = 
        new JsonProtocolFactory();
    
    public static JsonProtocolFactory getInstance() {
        return SINGLETON;
    }
    
    private JsonProtocolFactory() {}
    
    @Override
    public RidlProtocolReader getReader(InputStream in)
        throws RidlProtocolException {
        return new JsonRidlReader(in);
    }
    
    @Override
    public RidlProtocolWriter getWriter(OutputStream out)
        throws RidlProtocolException {
        return new JsonRidlWriter(out);
    }
    
    @Override
    public String getContentType() {
        return "application/json";
    }
    
    @Override
    public String getCharacterEncoding() {
        return "UTF-8";
    }
    
    @Override
    public String getContentTypeHeader() {
        // Builds the full header value, here application/json; charset=UTF-8.
        return getContentType() + "; charset=" + getCharacterEncoding();
    }
    
    @Override
    public String getFmtType() {
        return "json";
    }
}
