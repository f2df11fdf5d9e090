/*
 * Singleton factory that pairs RenRidlReader and RenRidlWriter with the Ren binary content type,
 * for callers that choose a wire format through RidlProtocolFactory.
 */
package com.dalmenix.ridl.protocol;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Protocol factory to create a Ridl reader/writer for binary (RenRidl) ridl
 */
public final class RenProtocolFactory extends RidlProtocolFactory {
    
    private static final RenProtocolFactory SINGLETON = 
        new RenProtocolFactory();
    
    public static RenProtocolFactory getInstance() {
        return SINGLETON;
    }
    
    private RenProtocolFactory() {}
    
    @Override
    public RidlProtocolReader getReader(InputStream in)
        throws RidlProtocolException {
        return new RenRidlReader(in);
    }
    
    @Override
    public RidlProtocolWriter getWriter(OutputStream out)
        throws RidlProtocolException {
        return new RenRidlWriter(out);
    }
    
    @Override
    public String getContentType() {
        return "application/x-ridl-ren";
    }
    
    @Override
    public String getCharacterEncoding() {
        // Ren is a byte format with no text charset, so the encoding is null.
        return null;
    }
    
    @Override
    public String getContentTypeHeader() {
        // No charset is appended, since there is none, so the header is just
        // application/x-ridl-ren.
        return getContentType();
    }
    
    @Override
    public String getFmtType() {
        return "ren";
    }
}
