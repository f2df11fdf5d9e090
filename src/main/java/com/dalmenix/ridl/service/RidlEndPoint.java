/*
 * Parses a path of the form /service/methods into a service name and a comma-separated method list
 * that may start with a batch, prefix.
 */
package com.dalmenix.ridl.service;

import java.util.regex.Pattern;

public final class RidlEndPoint
{
    private String mService;
    private String mMethodList;
    private String[] mMethods;
    private boolean mIsBatch;
    private static Pattern sComma = Pattern.compile(",");

    public RidlEndPoint(String pathInfo)
    {
        initEndPoint(pathInfo);
    }

    public String getService()
    {
        return mService;
    }

    public String[] getMethods()
    {
        return mMethods;
    }

    /**
     * True when the path said batch or named more than one method: /Users/batch,get is a batch
     * with one method, /Users/get,put is a batch by count, and /Users/get is not.
     */
    public boolean isBatch()
    {
        return mIsBatch || (mMethods != null && mMethods.length > 1);
    }

    private void initEndPoint(String pathInfo)
    {
        mService = null;
        mMethodList = null;

        // A path with no second slash, such as /Users, leaves the service null; /Users/ sets the
        // service but leaves the methods null.
        if (pathInfo != null && pathInfo.length() > 0 && pathInfo.charAt(0) == '/')
        {
            int slashIndex = pathInfo.indexOf('/', 1);
            if (slashIndex > 0)
            {
                mService = pathInfo.substring(1, slashIndex);

                if (slashIndex+1 < pathInfo.length())
                {
                    mMethodList = pathInfo.substring(slashIndex+1);
                    if (mMethodList != null && !mMethodList.isEmpty()) {
                        mIsBatch = mMethodList.startsWith("batch,");
                        if (mIsBatch) {
                            // Six is the length of the "batch," prefix being stripped.
                            mMethodList = mMethodList.substring(6);
                        }
                        mMethods = sComma.split(mMethodList);
                    }
                }
            }
        }
    }
}
