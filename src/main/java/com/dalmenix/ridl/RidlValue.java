/*
 * Contract for a value that reads itself from a protocol reader and writes itself to a protocol
 * writer, reports its namespace and type names, copies itself, and converts to and from JSON or
 * Ren bytes and to text.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.io.InputStream;

public interface RidlValue
{
    String ridlNamespace();
    String ridlTypeName();
    String ridlShortTypeName();
    RidlValue ridlCopy();

    void read(RidlProtocolReader reader)
        throws RidlProtocolException;
    void write(RidlProtocolWriter writer)
        throws RidlProtocolException;

    public byte[] toJSON() throws RidlProtocolException;
    public void parseJSON(byte[] encoded) throws RidlProtocolException;
    public void parseJSON(InputStream encoded) throws RidlProtocolException;

    public byte[] toRen() throws RidlProtocolException;
    public void parseRen(byte[] encoded) throws RidlProtocolException;

    public abstract String toString(boolean prettyPrint);
}
