/*
 * Adapts a Jackson JsonGenerator to the Ridl writer protocol, turning each write call directly
 * into the matching JSON token and wrapping every IO or generation error in RidlProtocolException.
 * Structs become objects, lists become arrays, tags become field names and byte arrays become
 * base64 strings. The generator enforces JSON nesting, so calls must come in a valid order: a tag
 * before each struct member value, matching begin and end calls, and finish last so that buffered
 * output is flushed.
 */
package com.dalmenix.ridl.protocol;

import java.io.IOException;
import java.io.OutputStream;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

/**
 * Writes Ridl to a Json OutputStream
 */
public class JsonRidlWriter implements RidlProtocolWriter {

    /**
     * Package-visible and shared by every writer and by JsonRidlReader, which builds its parsers
     * from it.
     */
    static JsonFactory sFactory = new JsonFactory();
    private JsonGenerator mGen;
    
    public JsonRidlWriter(OutputStream out) throws RidlProtocolException {
        try {
            // Output is always encoded as UTF-8, the charset JsonProtocolFactory advertises.
            mGen = sFactory.createJsonGenerator(out, JsonEncoding.UTF8);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }
    
    // Turns on pretty printing in the output
    public void setPrettyPrint() {
        // Installs Jackson's default pretty printer, which adds line breaks and indentation
        // between tokens; the data read back is unchanged.
        mGen.useDefaultPrettyPrinter();
    }
    
    @Override
    public void finish() throws RidlProtocolException {
        try {
            // Flushes first so that bytes still buffered in the generator reach the stream before
            // it is closed.
            mGen.flush();
            mGen.close();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeListBegin(int unused) throws RidlProtocolException {
        try {
            mGen.writeStartArray();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeListEnd() throws RidlProtocolException {
        try {
            mGen.writeEndArray();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeStructBegin() throws RidlProtocolException {
        try {
            mGen.writeStartObject();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeStructEnd() throws RidlProtocolException {
        try {
            mGen.writeEndObject();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    /**
     * A numeric tag becomes its decimal text, so tag 7 is written as the field name 7 and reads
     * back as a string tag.
     */
    @Override
    public void writeTag(int tag) throws RidlProtocolException {
        try {
            // JSON doesn't have numeric tags, so act as though our tag is a
            // string
            mGen.writeFieldName(Integer.toString(tag));
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeTag(String tag) throws RidlProtocolException {
        try {
            // Jackson throws JsonGenerationException if a field name is written outside an object
            // or where a value is expected.
            mGen.writeFieldName(tag);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeBoolean(boolean value) throws RidlProtocolException {
        try {
            mGen.writeBoolean(value);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeString(String value) throws RidlProtocolException {
        try {
            mGen.writeString(value);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeLong(long value) throws RidlProtocolException {
        try {
            // Longs are written as JSON integer literals, which the reader sees as
            // VALUE_NUMBER_INT.
            mGen.writeNumber(value);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeDouble(double value) throws RidlProtocolException {
        try {
            mGen.writeNumber(value);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeBytes(byte[] bytes, int offset, int len) 
        throws RidlProtocolException {
        try {
            // Writes len bytes starting at offset as one base64 string value, which JsonRidlReader
            // decodes with getBinaryValue.
            mGen.writeBinary(bytes, offset, len);
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public void writeNull() throws RidlProtocolException {
        try {
            mGen.writeNull();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

}
