/*
 * Base for checked exceptions that are also RidlValues, so a subclass can be thrown and also
 * converted to and from JSON and the Ren format through RidlUtil. toString appends RidlUtil's
 * rendering of the exception's fields to Throwable's own description, passing the all flag through
 * unchanged, and the no-argument toString uses false.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.io.InputStream;

public abstract class RidlException extends Exception implements RidlValue {

    public RidlException() {
        super();
    }

    public RidlException(Exception e) {
        super(e);
    }

    public RidlException(Throwable t) {
        super(t);
    }

    public RidlException(String message, Exception e) {
        super(message, e);
    }

    public RidlException(String message) {
        super(message);
    }

    public byte[] toJSON() throws RidlProtocolException {
        return RidlUtil.toJSON(this);
    }

    public void parseJSON(byte[] json) throws RidlProtocolException {
        RidlUtil.parseJSON(this, json);
    }

    public void parseJSON(InputStream json) throws RidlProtocolException {
        RidlUtil.parseJSON(this, json);
    }

    public byte[] toRen() throws RidlProtocolException {
        return RidlUtil.toRen(this);
    }

    public void parseRen(byte[] bytes) throws RidlProtocolException {
        RidlUtil.parseRen(this, bytes);
    }

    public String toString() {
        return toString(false);
    }

    public String toString(boolean all) {
        return super.toString() + " " +  RidlUtil.toString(this, all);
    }

}
