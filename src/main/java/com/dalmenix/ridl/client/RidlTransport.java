/*
 * Holds client settings shared by every call of a transport: auth token, user agent, Via value,
 * custom headers, compression flag, and the protocol factory that supplies readers, writers and
 * content types. Subclasses read these when building each request and record the reply's trace id
 * through setTraceId. sendRequest and sendBatchRequest are the two entry points that subclasses
 * implement.
 */
package com.dalmenix.ridl.client;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.service.RidlExceptionResolver;

import java.util.List;

import org.apache.http.Header;

public abstract class RidlTransport
{
	private String mId;
	private String mUserAgent;
	private String mAuthToken;
	private String mVia;
	private boolean mSendCompressed;
	protected RidlProtocolFactory mFactory;

	/**
	 * Null until the first call; after that it is empty unless the last reply supplied an X-TID
	 * header.
	 */
	private String mTraceId;
	/**
	 * Kept by reference, not copied, and applied as given to each request.
	 */
	private Header[] mHeaders;
	
	protected RidlTransport(RidlProtocolFactory factory)
	{
		mFactory = factory;
	}
	
	public void setId(String id)
	{
		mId = id;
	}
	
	public String getId()
	{
		return mId;
	}
	
	public void setAuthToken(String authToken)
	{
		mAuthToken = authToken;
	}
	
	public String getAuthToken()
	{
		return mAuthToken;
	}
	
	public void setUserAgent(String userAgent)
	{
		mUserAgent = userAgent;
	}
	
	public String getUserAgent()
	{
		return mUserAgent;
	}

	public void setVia(String via)
	{
		mVia = via;
	}
	
	public String getVia()
	{
		return mVia;
	}
	
	public void setCustomedHeaders(Header[] headers)
	{
		mHeaders = headers;
	}
	
	public Header[] getCustomedHeaders()
	{
		return mHeaders;
	}
	
	public void setSendCompressed(boolean sendCompressed)
	{
		mSendCompressed = sendCompressed;
	}
	
	public boolean isSendCompressed()
	{
		return mSendCompressed;
	}
	
	public String getTraceId()
	{
		return mTraceId;
	}
	
	protected void setTraceId(String traceId)
	{
		mTraceId = traceId;
	}
	
	public abstract <T extends RidlValue> T sendRequest(String service,
            String method, RidlValue params, RidlValueFactory<T> resultFactory, List<RidlExceptionResolver> resolvers, boolean sendCompressed) throws RidlException; 

	public abstract void sendBatchRequest(String service, boolean continueOnError, List<RidlClientRequest> requests,
			List<RidlClientResponse<? extends RidlValue>> responses,
			List<RidlExceptionResolver> resolvers) throws RidlException;
}
