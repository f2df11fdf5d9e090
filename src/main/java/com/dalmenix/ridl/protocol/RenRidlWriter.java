/*
 * Writes values in a compact text form straight to the OutputStream given at construction: each
 * value kind gets a one-byte marker or a pair of markers around its text, and strings and binary
 * data carry their byte length up front. Integers are formatted by outLong and strings converted
 * by RidlUtf8Util, each into a buffer held on the instance and reused by every call. Any
 * IOException from the stream is rethrown wrapped in RidlProtocolException.
 */
package com.dalmenix.ridl.protocol;

import com.dalmenix.ridl.RidlUtf8Util;

import java.io.IOException;
import java.io.OutputStream;

public class RenRidlWriter implements RidlProtocolWriter
{
    public static final byte STRUCT_BEGIN = '{';
    public static final byte STRUCT_END = '}';

    public static final byte LIST_BEGIN = '[';
    public static final byte LIST_END = ']';

    public static final byte TRUE = 'T';
    public static final byte FALSE = 'F';
    public static final byte NULL = 'N';
    public static final byte LONG_BEGIN = '(';
    public static final byte LONG_END = ')';
    public static final byte DOUBLE_BEGIN = '#';
    public static final byte DOUBLE_END = '#';
    /**
     * Binary data is written as its length in angle brackets followed by the raw bytes, for
     * example <3> and then three bytes.
     */
    public static final byte BINARY_LEN_BEGIN = '<';
    public static final byte BINARY_LEN_END = '>';
    public static final byte STRING_LEN_SEP = ':';

    private OutputStream mOut;
    /**
     * Twenty bytes fit the longest decimal long: the sign plus the nineteen digits of
     * Long.MIN_VALUE.
     */
    private byte[] mLong = new byte[20];
    private RidlUtf8Util.BytesRef mBytesRef;

    public RenRidlWriter(OutputStream out)
    {
        mOut = out;
        mBytesRef = new RidlUtf8Util.BytesRef(8192);
    }

    @Override
    public void finish() throws RidlProtocolException
    {
        // do nothing
    }

    private void outByte(byte b) throws RidlProtocolException
    {
        try
        {
            mOut.write((int)b);
        }
        catch (IOException ex)
        {
            throw new RidlProtocolException(ex);
        }
    }

    /**
     * Writes the decimal digits of value with no framing, filling mLong right to left from its end
     * and writing only the filled tail. For -305 the magnitude 305 puts '5' at index 19, '0' at 18
     * and '3' at 17; the loop stops once the remaining value is a single digit, '-' goes to 16,
     * and the four bytes from 16 are written. Zero writes a single '0'.
     */
    private void outLong(long value) throws RidlProtocolException
    {
        try
        {
            boolean neg = value < 0;
            if (neg)
            {
                value = -value;
            }

            int ix = 20;
            while (true)
            {
                --ix;
                // Long.MIN_VALUE stays negative when negated, so digits are taken as magnitudes.
                mLong[ix] = (byte) (Math.abs(value%10) + (int)'0');

                if (value < 10 && value > -10)
                {
                    break;
                }
                value /= 10;
            }
            if (neg)
            {
                --ix;
                mLong[ix] = (byte) '-';
            }
            mOut.write(mLong, ix, 20-ix);
        }
        catch (IOException ex)
        {
            throw new RidlProtocolException(ex);
        }
    }

    private void outBytes(byte[] value, int offset, int len) throws RidlProtocolException
    {
        try
        {
            mOut.write(value, offset, len);
        }
        catch (IOException ex)
        {
            throw new RidlProtocolException(ex);
        }
    }

    /**
     * The size is not written; only the closing ']' marks where the list ends.
     */
    @Override
    public void writeListBegin(int size) throws RidlProtocolException
    {
        outByte(LIST_BEGIN);
    }

    @Override
    public void writeListEnd() throws RidlProtocolException
    {
        outByte(LIST_END);
    }

    @Override
    public void writeStructBegin() throws RidlProtocolException
    {
        outByte(STRUCT_BEGIN);
    }

    @Override
    public void writeStructEnd() throws RidlProtocolException
    {
        outByte(STRUCT_END);
    }

    @Override
    public void writeBoolean(boolean value) throws RidlProtocolException
    {
        outByte(value ? TRUE : FALSE);
    }

    @Override
    public void writeBytes(byte[] value, int offset, int len) throws RidlProtocolException
    {
        outByte(BINARY_LEN_BEGIN);
        outLong(len);
        outByte(BINARY_LEN_END);

        outBytes(value, offset, len);
    }

    @Override
    public void writeDouble(double value) throws RidlProtocolException
    {
        try
        {
            outByte(DOUBLE_BEGIN);
            // The double is framed by '#' on both sides in the text of Double.toString, so 2.5 is
            // written as #2.5# and a large value in exponent form, such as #1.0E10#.
            mOut.write(Double.toString(value).getBytes());
            outByte(DOUBLE_END);
        }
        catch (IOException ex)
        {
            throw new RidlProtocolException(ex);
        }
    }

    @Override
    public void writeLong(long value) throws RidlProtocolException
    {
        outByte(LONG_BEGIN);
        outLong(value);
        outByte(LONG_END);
    }

    @Override
    public void writeNull() throws RidlProtocolException
    {
        outByte(NULL);
    }

    /**
     * A string has no opening marker: its UTF-8 byte length comes first, then ':', then the bytes,
     * so "abc" becomes 3:abc.
     */
    @Override
    public void writeString(String value) throws RidlProtocolException
    {
        RidlUtf8Util.toUTF8(value, mBytesRef);

        outLong(mBytesRef.getLength());
        outByte(STRING_LEN_SEP);

        outBytes(mBytesRef.getBytes(), 0, mBytesRef.getLength());
    }

    /**
     * Tags reuse the value forms, so tag 5 is written as (5) and a string tag as a plain string.
     */
    @Override
    public void writeTag(int value) throws RidlProtocolException
    {
        writeLong(value);
    }

    @Override
    public void writeTag(String value) throws RidlProtocolException
    {
        writeString(value);
    }

}
