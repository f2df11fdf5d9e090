/*
 * Adapts a Jackson streaming parser to the Ridl reader protocol: the is* checks peek at the
 * current token, and the get*Value methods read it and then mark it used. Tokens are pulled
 * lazily, since current() advances the parser only when mNeedNext is set and consume() sets it
 * again, so any number of is* calls see the same token. The value getters read the parser's
 * current token without calling current() themselves, so a caller must first ask an is* method (or
 * getTag), or the getter sees the previous token. Structs map to JSON objects, tags to field
 * names, lists to arrays and bytes to base64 strings.
 */
package com.dalmenix.ridl.protocol;

import com.dalmenix.ridl.RidlTag;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Reads Ridl from a Json InputStream
 */
public class JsonRidlReader implements RidlProtocolReader {
    private JsonParser mParser;
    /**
     * True when the last token has been used and the next current() call must pull a new one; it
     * starts true so that the first check reads the first token.
     */
    boolean mNeedNext = true;
    
    /**
     * Construct a JsonRidlReader
     * @param in The InputStream you want to read Ridl from
     */
    public JsonRidlReader(InputStream in) throws RidlProtocolException {
        try {
            // Parsers come from the writer's shared JsonFactory, so reading and writing use one
            // factory instance.
            mParser = JsonRidlWriter.sFactory.createJsonParser(in);
            // Lets the parser accept a backslash before any character and raw control characters
            // inside strings, both of which strict JSON rejects.
            mParser.enable(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER);
            mParser.enable(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }
    
    public void enableAllowComments() {
        mParser.enable(JsonParser.Feature.ALLOW_COMMENTS);
    }

    @Override
    public void consume() throws RidlProtocolException {
        // Only marks the token used; the parser moves on at the next current() call, so consuming
        // never reads from the stream.
        mNeedNext = true;

    }

    @Override
    public void skipValue() throws RidlProtocolException {
        try {
            // Loads the token first; skipChildren passes over an object or array and leaves
            // other tokens in place.
            current();
            mParser.skipChildren();
            consume();
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    private JsonToken current() throws RidlProtocolException {
        if (mNeedNext) {
            try {
                mParser.nextToken();
                mNeedNext = false;
            } catch (JsonParseException e) {
                throw new RidlProtocolException(e);
            } catch (IOException e) {
                throw new RidlProtocolException(e);
            }
        }
        
        // If this is the end of the input, throw an EOF exception so it can get 
        // caught by callers.
        if (mParser.getCurrentToken() == null) {
            // A null token means the parser ran out of input; the EOFException cause lets callers
            // tell end of stream from malformed JSON.
            throw new RidlProtocolException("end of input in current()", new EOFException());
        }
        
        return mParser.getCurrentToken();
    }
    

    @Override
    public void finish() throws RidlProtocolException {
        try {
            mParser.close();
        } catch (JsonGenerationException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public boolean getBooleanValue() throws RidlProtocolException {
        try {
            // getValueAsBoolean converts rather than checks, so a token it cannot convert gives
            // false instead of an error.
            boolean ret = mParser.getValueAsBoolean();
            consume();
            return ret;
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public byte[] getBytesValue() throws RidlProtocolException {
        try {
            // Decodes the base64 text of the current string token, the form writeBytes in
            // JsonRidlWriter produces.
            byte[] ret = mParser.getBinaryValue();
            consume();
            return ret;
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public double getDoubleValue() throws RidlProtocolException {
        try {
            // getValueAsDouble accepts integer tokens too, which is why isDouble also answers true
            // for VALUE_NUMBER_INT.
            double ret = mParser.getValueAsDouble();
            consume();
            return ret;
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public long getLongValue() throws RidlProtocolException {
        try {
            long ret = mParser.getLongValue();
            consume();
            return ret;
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }
    
    @Override
    public boolean isBoolean() throws RidlProtocolException {
        // The second current() call reads nothing new, because the first one already cleared
        // mNeedNext.
        return ((current() == JsonToken.VALUE_FALSE) 
          || (current() == JsonToken.VALUE_TRUE));
    }
    
    @Override
    public boolean isBytes() throws RidlProtocolException {
        // Json encodes byte[] in a base64 encoded string value
        return current() == JsonToken.VALUE_STRING;
    }

    @Override
    public boolean isDouble() throws RidlProtocolException {
        // Treat double and longs the same for json.
        return current() == JsonToken.VALUE_NUMBER_FLOAT 
          || current() == JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public boolean isListBegin() throws RidlProtocolException {
        return current() == JsonToken.START_ARRAY;
    }

    @Override
    public boolean isListEnd() throws RidlProtocolException {
        return current() == JsonToken.END_ARRAY;
    }

    @Override
    public boolean isLong() throws RidlProtocolException {
        // Only integer tokens count, so 3 is both a long and a double, while 3.0 is only a double.
        return current() == JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public boolean isNull() throws RidlProtocolException {
        return current() == JsonToken.VALUE_NULL;
    }

    @Override
    public boolean isString() throws RidlProtocolException {
        // Also true for byte fields, which share the VALUE_STRING token with strings.
        return current() == JsonToken.VALUE_STRING;
    }

    @Override
    public boolean isStructBegin() throws RidlProtocolException {
        return current() == JsonToken.START_OBJECT;
    }

    @Override
    public boolean isStructEnd() throws RidlProtocolException {
        return current() == JsonToken.END_OBJECT;
    }

    @Override
    public boolean isTag() throws RidlProtocolException {
        return current() == JsonToken.FIELD_NAME;
    }

    @Override
    public String getStringValue() throws RidlProtocolException {
        try {
            String ret = mParser.getText();
            consume();
            return ret;
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    @Override
    public RidlTag getTag() throws RidlProtocolException {
        try {
            // isTag also loads the next token when needed, so getCurrentName reads the right field
            // name.
            if (!isTag()) {
                throw new RidlProtocolException("not at a tag");
            }
            String ret = mParser.getCurrentName();
            consume();
            // Tags always come back as strings, so a numeric tag written by JsonRidlWriter as 7
            // returns as the string 7.
            return new RidlTag(ret);
        } catch (JsonParseException e) {
            throw new RidlProtocolException(e);
        } catch (IOException e) {
            throw new RidlProtocolException(e);
        }
    }

    /**
     * A result of -1 means no count is known, so callers read elements until isListEnd is true.
     */
    @Override
    public int getListSize() throws RidlProtocolException {
        // Json does not have a size for lists
        return -1;
    }

	/**
	 * Stored and returned only; nothing in this reader consults it.
	 */
	private boolean mIsConstraintCheck = false;

	@Override
	public void setConstraintCheck(boolean check) {
		mIsConstraintCheck = check;

	}

	@Override
	public boolean isConstraintCheck() {
		return mIsConstraintCheck;
	}
   
}
