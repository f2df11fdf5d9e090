/*
 * Declares the write side of a protocol, one call per value kind plus begin and end calls that
 * bracket the members of lists and structs; RenRidlWriter implements it in a text form.
 */
package com.dalmenix.ridl.protocol;

/**
 * The writer half of the serialization layer: writes values in a
 * protocol's wire form.
 *
 */
public interface RidlProtocolWriter
{
    /**
     * RenRidlWriter ignores size, so its output marks a list's extent only by the call to
     * writeListEnd.
     */
    void writeListBegin(int size)
        throws RidlProtocolException;

    void writeListEnd()
        throws RidlProtocolException;

    void writeStructBegin()
        throws RidlProtocolException;

    void writeStructEnd()
        throws RidlProtocolException;

    void writeBoolean(boolean value)
        throws RidlProtocolException;

    void writeBytes(byte[] value, int offset, int len)
        throws RidlProtocolException;

    void writeDouble(double value)
        throws RidlProtocolException;

    void writeLong(long value)
        throws RidlProtocolException;

    void writeNull()
        throws RidlProtocolException;

    void writeString(String value)
        throws RidlProtocolException;

    void writeTag(int tag)
        throws RidlProtocolException;

    void writeTag(String tag)
        throws RidlProtocolException;

    void finish()
        throws RidlProtocolException;
}
