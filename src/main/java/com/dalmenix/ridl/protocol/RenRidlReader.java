/*
 * Parses the Ren format from an InputStream one byte at a time. Each value starts with a marker
 * byte: T or F for booleans, N for null, [ ] and { } for lists and structs, ( for a long ending at
 * ), # for a double ending at #, < then a decimal length then > for raw bytes, and a bare decimal
 * length then : for a UTF-8 string. current() reads the marker lazily into mCurrent and consume()
 * clears it, so is* checks can repeat before a get*Value call reads the rest of the value.
 */
package com.dalmenix.ridl.protocol;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads Ridl from Ren formatted streams.
 */
public class RenRidlReader implements RidlProtocolReader {
    
	/**
	 * Holds the byte under the cursor, or -1 when it has been consumed and must be read again.
	 */
	private int mCurrent = -1;
	private InputStream mIn;

	public RenRidlReader(InputStream is) throws RidlProtocolException {
		mIn = is;
	}
	
	private int current() throws RidlProtocolException {
		if (mCurrent == -1) {
			mCurrent = readByte();
		}
		return mCurrent;
	}
	
	@Override
	public void consume() throws RidlProtocolException {
		mCurrent = -1;
	}

	@Override
	public void finish() throws RidlProtocolException {
	}

	/**
	 * Ren gives no sizes up front, so the value is read through and dropped.
	 */
	@Override
	public void skipValue() throws RidlProtocolException {
		// Reads one value through this reader's own methods and discards it.
		RidlAnyValue.readValue(this);
	}

	@Override
	public boolean getBooleanValue() throws RidlProtocolException {
		if (!isBoolean()) {
			throw new RidlProtocolException("not on a boolean value");
		}
		boolean ret = current() == 'T';
		consume();
		return ret;
	}
	
	private byte readByte() throws RidlProtocolException {
		try {
			// read returns -1 only at end of stream, and that case gets an EOFException cause so
			// callers can tell it from bad data.
			int value = mIn.read();
			if (value < 0) {
				throw new RidlProtocolException("end of file in readByte", 
						new EOFException());
			}
			return (byte) value;
		} catch (IOException e) {
			throw new RidlProtocolException(e);
		}
	}
	

	@Override
	public double getDoubleValue() throws RidlProtocolException {
		if (!isDouble()) {
			throw new RidlProtocolException("getDoubleValue illegal state " + current());
		}
		// Clears the # marker first, so the loop reads straight from the stream up to the closing
		// #; for #2.5# the text 2.5 parses to 2.5, and ## gives 0.
		consume();
		StringBuilder sb = new StringBuilder();
		byte b = readByte();
		while (b != '#') {
			sb.append((char) b);
			b = readByte();
		}
		try {
			double ret = sb.length() == 0 ? 0 : Double.parseDouble(sb.toString());
			consume();
			return ret;
		} catch (NumberFormatException e) {
			throw new RidlProtocolException("error parsing double value: " 
					+ sb.toString());
		}
		
	}

	@Override
	public long getLongValue() throws RidlProtocolException {

		if (!isLong()) {
			throw new RidlProtocolException("getLongValue illegal state " + current());
		}
		// Same scheme as doubles but with ( and ): (-12) yields -12, () yields 0, and text that
		// Long.parseLong rejects, such as (1.5), raises a protocol error.
		consume();
		StringBuilder sb = new StringBuilder();
		byte b = readByte();
		while (b != ')') {
			sb.append((char) b);
			b = readByte();
		}
		try {
			long ret = sb.length() == 0 ? 0 : Long.parseLong(sb.toString());
			consume();
			return ret;
		} catch (NumberFormatException e) {
			throw new RidlProtocolException("error parsing long value: " 
					+ sb.toString());
		}
	}

	@Override
	public int getListSize() throws RidlProtocolException {
		// list size is not known in advance
		return -1; 
	}
	
	private int getLength() throws RidlProtocolException {
		// Expects mCurrent to hold the first digit already, as left by isString or by the
		// current() call in getBytesValue.
		if (mCurrent < '0' || mCurrent > '9') {
			throw new RidlProtocolException("error at start of getLength");
		}
		int len = mCurrent - '0';
		byte b = readByte();
		while (b >= '0' && b <= '9') {
		    // Stops a length from passing Integer.MAX_VALUE: at 214748364 a next digit of 7 still
		    // fits as 2147483647, but 8 would need 2147483648 and throws.
		    if (len > (Integer.MAX_VALUE - (b - '0')) / 10) {
		        throw new RidlProtocolException("length out of range");
		    }
		    len = (len*10) + (b - '0');
		    b = readByte();
		}
		// Leaves the first non-digit in mCurrent so the caller can check that it is the expected :
		// or > separator.
		mCurrent = b;
		return len;
	}

	private byte[] readBytes(int len) throws IOException {
		final int chunkSize = 8192;
		// Small payloads are read into one buffer, larger ones in 8192-byte chunks, so memory
		// grows with the bytes the stream actually delivers rather than with the declared length.
		if (len <= chunkSize) {
			byte[] buf = new byte[len];
			RidlUtil.readFully(mIn, buf);
			return buf;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = mIn.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	@Override
	public byte[] getBytesValue() throws RidlProtocolException {
		try {
			if (!isBytes()) {
				throw new RidlProtocolException("getBytesValue illegal state " 
							+ current());
			}
			consume();
			// With the < marker dropped, this reads the first length digit into mCurrent for
			// getLength.
			current(); // force read of length
			int len = getLength();
			if (mCurrent != '>') {
				throw new RidlProtocolException("error reading binary length");
			}
			byte[] ret = readBytes(len);
			consume();
			return ret;
		} catch (IOException e) {
			throw new RidlProtocolException(e);
		}
	}

	private String getStringNoCheck() throws RidlProtocolException {
		try {
			int len = getLength();
			if (mCurrent != ':') {
				throw new RidlProtocolException("error reading string length");
			}
			byte[]  buf = readBytes(len);
			consume();
			// The length counts bytes, not characters: é takes two bytes in UTF-8, so 6:héllo
			// spans the whole word.
			return new String(buf, "UTF-8");
		} catch (IOException e) {
			throw new RidlProtocolException(e);
		}
	}
	
	@Override
	public String getStringValue() throws RidlProtocolException {
		if (!isString()) {
			throw new RidlProtocolException("getStringValue illegal state " 
						+ current());
		}
		return getStringNoCheck();
	}

	@Override
	public boolean isTag() throws RidlProtocolException {
		// A tag is written either as a long, such as (3), or as a string, such as 4:name, and
		// getTag picks the form by the marker.
		return isString() || isLong();
	}

	@Override
	public RidlTag getTag() throws RidlProtocolException {
		RidlTag ret;
		if (isLong()) {
			ret = new RidlTag((int) getLongValue());
		} else if (isString()) {
			ret = new RidlTag(getStringValue());
		} else {
			throw new RidlProtocolException("illegal state parsing tag");
		}
		return  ret;
	}

	@Override
	public boolean isBoolean() throws RidlProtocolException {
		return current() == 'F' || current() == 'T';
	}

	@Override
	public boolean isBytes() throws RidlProtocolException {
		return current() == '<';
	}

	@Override
	public boolean isDouble() throws RidlProtocolException {
		return current() == '#';
	}

	@Override
	public boolean isListBegin() throws RidlProtocolException {
		return current() == '[';
	}

	@Override
	public boolean isListEnd() throws RidlProtocolException {
		return current() == ']';
	}

	@Override
	public boolean isLong() throws RidlProtocolException {
		return current() == '(';
	}

	@Override
	public boolean isNull() throws RidlProtocolException {
		return current() == 'N';
	}

	@Override
	public boolean isString() throws RidlProtocolException {
		// mCurrent holds a signed byte value, so only the ASCII digits 0 to 9 pass this check.
		return Character.isDigit(current());
	}

	@Override
	public boolean isStructBegin() throws RidlProtocolException {
		return current() == '{';
	}

	@Override
	public boolean isStructEnd() throws RidlProtocolException {
		return current() == '}';
	}

	/**
	 * Stored and returned only; parsing here does not read it.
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
