/*
 * Holds one dynamically typed protocol value (boolean, long, double, string, byte array, null, or
 * a nested list or struct), so data can be read and written without a generated type. The static
 * readValue dispatcher builds a container class when the reader is at a struct or list start and
 * this class otherwise. RidlListValue and RidlStructValue call readValue for each element, which
 * makes reading recursive. write and ridlCopy both branch on the runtime type of the single stored
 * field.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

public class RidlAnyValue extends RidlValueBase {

    /**
     * One of Boolean, Long, Double, String, byte[], RidlListValue, RidlStructValue or null,
     * depending on which read branch filled it.
     */
    private Object mValue;

    public RidlAnyValue() {
    }

    public RidlAnyValue(RidlProtocolReader in) throws RidlProtocolException {
        read(in);
    }

    public Object getValue() {
        return mValue;
    }

    /**
     * Struct and list starts are tested first, so a RidlAnyValue made here holds only a scalar or
     * null, while nested containers come back as their own classes.
     */
    public static RidlValue readValue(RidlProtocolReader in) throws RidlProtocolException {
        RidlValue value;
        if (in.isStructBegin()) {
            value = new RidlStructValue(in);
        } else if (in.isListBegin()) {
            value = new RidlListValue(in);
        } else {
            value = new RidlAnyValue(in);
        }
        return value;
    }

    /**
     * Tests the reader's current token against each type in turn; if no test matches, mValue keeps
     * its previous value.
     */
    @Override
    public void read(RidlProtocolReader in) throws RidlProtocolException {
        if (in.isBoolean()) {
            mValue = in.getBooleanValue();
        } else if (in.isListBegin()) {
            mValue = new RidlListValue(in);
        } else if (in.isLong()) {
            mValue = in.getLongValue();
        } else if (in.isDouble()) {
            mValue = in.getDoubleValue();
        } else if (in.isNull()) {
            // Null has no value getter to call, so the token is consumed explicitly to move the
            // reader on.
            mValue = null;
            in.consume();
        } else if (in.isString()) {
            mValue = in.getStringValue();
        } else if (in.isBytes()) {
            mValue = in.getBytesValue();
        } else if (in.isStructBegin()) {
            mValue = new RidlStructValue(in);
        }
    }

    /**
     * Mirrors read: each scalar type maps to one writer call, list and struct values serialize
     * themselves, and any other object type raises RidlProtocolException.
     */
    @Override
    public void write(RidlProtocolWriter out) throws RidlProtocolException {
        if (mValue instanceof Boolean) {
            out.writeBoolean((boolean) mValue);
        } else if (mValue instanceof byte[]) {
            byte[] v = (byte[]) mValue;
            out.writeBytes(v, 0, v.length);
        } else if (mValue instanceof Long) {
            out.writeLong((long) mValue);
        } else if (mValue instanceof Double) {
            out.writeDouble((double) mValue);
        } else if (mValue instanceof String) {
            out.writeString((String) mValue);
        } else if (mValue == null) {
            out.writeNull();
        } else if (mValue instanceof RidlListValue) {
            ((RidlListValue) mValue).write(out);
        } else if (mValue instanceof RidlStructValue) {
            ((RidlStructValue) mValue).write(out);
        } else {
            throw new RidlProtocolException("write(writer) unknown value: " + mValue);
        }
    }


    @Override
    public String ridlNamespace() {
        return "";
    }

    @Override
    public String ridlShortTypeName() {
        return "RidlAnyValue";
    }

    @Override
    public String ridlTypeName() {
        return "RidlAnyValue";
    }

    /**
     * Byte arrays and nested containers are copied deeply, so the copy can change without
     * affecting this value; immutable Booleans, boxed numbers and Strings are shared, as is any
     * other object in the last branch.
     */
    @Override
    public RidlValue ridlCopy() {
        RidlAnyValue instance = new RidlAnyValue();
        if (mValue instanceof Boolean) {
            instance.mValue = mValue;
        } else if (mValue instanceof byte[]) {
            instance.mValue = RidlUtil.copyOf((byte[]) mValue, ((byte[]) mValue).length);
        } else if (mValue instanceof Long) {
            instance.mValue = mValue;
        } else if (mValue instanceof Double) {
            instance.mValue = mValue;
        } else if (mValue instanceof String) {
            instance.mValue = mValue;
        } else if (mValue == null) {
            instance.mValue = mValue;
        } else if (mValue instanceof RidlListValue) {
            instance.mValue = ((RidlListValue) mValue).ridlCopy();
        } else if (mValue instanceof RidlStructValue) {
            instance.mValue = ((RidlStructValue) mValue).ridlCopy();
        } else {
            instance.mValue = mValue;
        }
        return instance;
    }
}
