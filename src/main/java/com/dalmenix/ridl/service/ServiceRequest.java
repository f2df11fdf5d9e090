/*
 * A Request that resolves its handler and method index as its fields are set: setService looks the
 * handler up in the dispatcher, and setMethod asks that handler for the method's index. setService
 * therefore has to come before setMethod, or the index stays -1 and readParams throws. toString
 * masks password values in the text form of the request.
 */
package com.dalmenix.ridl.service;

import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.gen.Request;

import java.util.regex.Pattern;

public final class ServiceRequest extends Request
{
    private final ServiceDispatcher mDispatcher;
    private ServiceHandler mHandler;
    private int mMethodIndex = -1;
    /**
     * Group 1 is the key with any quotes, group 3 the colon with its spacing and any opening
     * quote, group 4 the value up to the next quote, and group 5 the closing quote; only group 4
     * is replaced.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("(\"*(newPassword[0-9]*|password[0-9]*)\"*)(\\s*\\:\\s*\"*)([^\"]*)(\"*)");

    public ServiceRequest(ServiceDispatcher dispatcher)
    {
        mDispatcher = dispatcher;
    }

    public ServiceHandler getHandler()
    {
        return mHandler;
    }

    public int getMethodIndex()
    {
        return mMethodIndex;
    }

    @Override
    public Request setService(String service)
    {
        super.setService(service);
        mHandler = mDispatcher.getService(service);

        return this;
    }

    @Override
    public Request setMethod(String method)
    {
        super.setMethod(method);
        if (mHandler != null) {
            mMethodIndex = mHandler.getMethodIndex(method);
        }

        return this;
    }

    @Override
    public void readParams(RidlProtocolReader reader)
        throws RidlProtocolException
    {
        if (mHandler == null || mMethodIndex < 0) {
            throw new RidlProtocolException("no valid method/handler");
        }
        else {
            setParams(mHandler.getParams(reader, mMethodIndex));
        }
    }

    /**
     * Masks out passwords
     */
    @Override
    public String toString(boolean pretty)
    {
        String rawjson = super.toString(pretty);
        // Masks the value of keys password or newPassword with optional digits, up to its closing
        // quote. For example, "password": "abc", "x": 1 becomes "password": "********", "x": 1.
        return PASSWORD_PATTERN.matcher(rawjson).replaceAll("$1$3********$5");
    }
}
