/*
 * Sends RIDL calls as HTTP POSTs to "<uri>/<service>/<method>" and decodes the replies.
 * sendRequest builds the body with createPost, runs it on the shared HttpClient and passes the
 * reply to handleHttpResponse. That method checks the content type, unwraps gzip or deflate
 * through handleCompressedResponse and fills a RidlClientResponse, whose exception is then thrown
 * or whose result is returned. sendBatchRequest builds a comma-joined method path and a batch
 * body, and reads the reply into the caller's response list. Both map I/O and protocol failures to
 * ProtocolException and abort the POST on runtime errors.
 */
package com.dalmenix.ridl.client;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;
import com.dalmenix.ridl.service.RidlExceptionResolver;
import com.dalmenix.ridl.service.gen.ProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class RidlHttpTransport extends RidlTransport
{

	private final HttpClient mHttpClient;

	private final String mUri;
	
	/**
	 * Timeouts are in milliseconds; the connection and socket values are copied into each new
	 * POST, so changes made through the setters affect only later calls.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 60000;
	public static final int DEFAULT_SOCKET_TIMEOUT = 60000;
    /**
     * Before every request, pooled connections idle longer than this are closed so they are not
     * reused.
     */
    public static final int DEFAULT_PERSISTENT_TIMEOUT = 45000;
	
	private int mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
	private int mSocketTimeout = DEFAULT_SOCKET_TIMEOUT;
    private int mPersistentTimeout = DEFAULT_PERSISTENT_TIMEOUT;
	
	public RidlHttpTransport(HttpClient http, String uri,
			RidlProtocolFactory factory)
	{
		super(factory);
		mUri = uri;
		mHttpClient = http;
	}

	@Override
	public <T extends RidlValue> T sendRequest(String service, String method,
			RidlValue params, RidlValueFactory<T> resultFactory,
			List<RidlExceptionResolver> resolvers, boolean sendCompressed) throws RidlException
	{
		HttpPost post = null;
		// Clears the previous call's trace id; it is set again only if this reply carries an X-TID
		// header.
		setTraceId("");
		long begin = System.currentTimeMillis();
		try
		{
			post = createPost(service, method, params, sendCompressed);
			mHttpClient.getConnectionManager().closeIdleConnections(mPersistentTimeout, TimeUnit.MILLISECONDS);
			HttpResponse httpResponse = mHttpClient.execute(post);
			// If the reply has no entity, this response is never read, so the call returns null.
			RidlClientResponse<T> response = new RidlClientResponse<T>(resultFactory);
			handleHttpResponse(this, httpResponse, response, resolvers);
			if(response.getException() != null)
			{
				throw response.getException();
			}
			else
			{
				return response.getResult();
			}
        }
		catch (IOException e)
		{
			// An IOException wrapping a protocol error is reported as a protocol error, without
			// the I/O flag.
			if (e.getCause() instanceof RidlProtocolException) {
				RidlProtocolException rpe = (RidlProtocolException) e.getCause();
				throw new ProtocolException(rpe.getMessage(), rpe);
			}
			if (e instanceof SocketTimeoutException)
			{
				// Elapsed time counts from before the body was built; e.g. a read that times out
				// at 60012 ms with the default reports "SO_TIMEOUT=60000,elapsed=60012".
				long actual = System.currentTimeMillis() - begin;
				int expected = HttpConnectionParams.getSoTimeout(post.getParams());
				throw new ProtocolException(e.getMessage()+" SO_TIMEOUT="+expected+",elapsed="+actual, e).setIoError(true);
			}
			throw new ProtocolException(e.getClass().getSimpleName(), e).setIoError(true);
		}
		catch (RuntimeException ex)
		{
			// Aborting releases the connection held by the request before the error propagates.
			if (post != null) {
				post.abort();
			}
			throw ex;
		}
	}
	
	private HttpPost createPost(String service, String method, RidlValue params, boolean sendCompressed)
		throws ProtocolException, IOException
	{
		try
		{
			// E.g. base X, service "user" and method "get" give "X/user/get".
			String uri = String.format("%s/%s/%s", mUri, service, method);
			HttpPost post = new HttpPost(uri);

			// custom headers and auth cookie
			Header[] customedHeaders = this.getCustomedHeaders();
			if (customedHeaders != null && customedHeaders.length > 0) {
				// setHeaders replaces all headers, so it runs first and the cookie and encoding
				// headers added afterwards are kept.
				post.setHeaders(customedHeaders);
			}
			
			if (this.getAuthToken() != null)
			{
				post.addHeader("Cookie", "authtoken=" + this.getAuthToken());
			}
			post.addHeader("Accept-Encoding", "gzip,deflate");
			if (this.getVia() != null)
			{
				post.addHeader("Via", this.getVia());
			}
            
            //set params 
            HttpParams httpParams = new BasicHttpParams();
            
			// user agent info
            String ua = this.getUserAgent();
            if (ua != null && ua.length() > 0)
            {
            	HttpProtocolParams.setUserAgent(httpParams, ua);
            }
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, mConnectionTimeout);
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, mSocketTimeout);
            post.setParams(httpParams);
			
			// params
			byte[] buffer;
			if (params != null)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gzipos = null;
				RidlProtocolWriter clientWriter;
				// When compressing, the protocol writer is finished before the gzip stream, so the
				// gzip trailer follows all serialized bytes.
				if (sendCompressed)
				{
					gzipos = new GZIPOutputStream(baos);
					clientWriter = mFactory.getWriter(gzipos);
					post.addHeader("Content-Encoding", "gzip");
				}
				else
				{
					clientWriter = mFactory.getWriter(baos);
				}
				params.write(clientWriter);
				clientWriter.finish();
				if (gzipos != null)
				{
					gzipos.finish();
				}
				buffer = baos.toByteArray();
			}
			else
			{
				// Null params send an empty body, still labelled with the protocol content type.
				buffer = new byte[0];
			}
			ByteArrayEntity reqEntity = new ByteArrayEntity(buffer);
			reqEntity.setContentType(mFactory.getContentTypeHeader());
			post.setEntity(reqEntity);
			return post;
		}
		catch (RidlProtocolException e)
		{
			throw new ProtocolException(e.getMessage(), e);
		}
	}	
	
	private String normalizeContentType(String contentTypeHeader)
	{
		if(contentTypeHeader == null) {
			return null;
		}
		int i = contentTypeHeader.indexOf(';');
		// E.g. "Text/Plain; charset=UTF-8" becomes "text/plain".
		String baseType = i != -1 ? contentTypeHeader.substring(0, i) : contentTypeHeader;
		return baseType.toLowerCase();
	}

	private String getContentType(HttpResponse httpResponse) {
		Header h = httpResponse.getFirstHeader("Content-Type");
		return h != null ? normalizeContentType(h.getValue()) : null;
	}

	private <T extends RidlValue> void handleHttpResponse(RidlTransport transport,
			HttpResponse httpResponse, RidlClientResponse<T> response, List<RidlExceptionResolver> resolvers) throws ProtocolException
	{
		try
		{
			StatusLine statusLine = httpResponse.getStatusLine();
			int code = statusLine.getStatusCode();
			
			// The reply is judged by content type, not status: a body of another type, or a
			// missing header (null here), yields a ProtocolException carrying the status. A
			// matching body is decoded even with a non-200 status.
			String contentType = getContentType(httpResponse);
			
			Header traceId = httpResponse.getFirstHeader("X-TID");
			if (traceId != null)
			{
				setTraceId(traceId.getValue());
			}
			
			// check for proper content type
			if (!transport.mFactory.getContentType().equalsIgnoreCase(contentType)) {

				// Draining the entity before throwing lets the connection be released; codes of
				// 500 or more are then flagged as server errors.
				EntityUtils.consumeQuietly(httpResponse.getEntity());
				ProtocolException pe = new ProtocolException().setInfo("http status: " + code + " " + statusLine.getReasonPhrase());
				if (code >=  500)
				{
					pe.setServerError(true);
				}
				throw pe;
			}
			
			// decode the response
			HttpEntity entity = httpResponse.getEntity();
			// Without an entity the response is left untouched and stays invalid.
			if (entity != null) {
				InputStream in = null;
				try
				{
					in = entity.getContent();
					in = handleCompressedResponse(in, httpResponse);
					// The reader decodes the possibly decompressed stream; finish runs only after
					// the whole response struct has been read, and the stream is closed either
					// way.
					RidlProtocolReader clientReader = transport.mFactory.getReader(in);
					response.read(clientReader, resolvers);
					clientReader.finish();
				}
				finally
				{
					if (in != null)
					{
						in.close();
					}
				}
			}
		
		// bubble up the potential exceptions
		}
		catch (RidlProtocolException e)
		{
			throw new ProtocolException(e.getMessage(), e);
		}
		catch (IOException e)
		{
			if (e.getCause() instanceof RidlProtocolException) {
				RidlProtocolException rpe = (RidlProtocolException) e.getCause();
				throw new ProtocolException(rpe.getMessage(), rpe);
			}
			throw new ProtocolException(e.getClass().getSimpleName(), e).setIoError(true);
		}
	}
	
	private InputStream handleCompressedResponse(InputStream in, HttpResponse httpResponse) throws IOException, ProtocolException {
		if (in == null)
			return  null;
		Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
		// Only gzip and deflate are accepted, matching the Accept-Encoding header sent, with case
		// ignored; a missing header leaves the stream unchanged.
		if (contentEncoding != null) {
			if (contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			} else if (contentEncoding.getValue().equalsIgnoreCase("deflate")) {
				in = new InflaterInputStream(in);
			} else {
				throw new ProtocolException().setInfo("server returns unsupported Content-Encoding: " + contentEncoding.getValue());
			}
		}
		return in;
	}
	
	@Override
	public void sendBatchRequest(String service, boolean continueOnError,
			List<RidlClientRequest> requests,
			List<RidlClientResponse<? extends RidlValue>> responses,
			List<RidlExceptionResolver> resolvers) throws RidlException
	{
		HttpPost post = null;
		setTraceId("");
		try
		{
			// One request yields "batch,<method>" and several yield the names joined by commas;
			// e.g. "get" alone gives "batch,get", while "get" and "put" give "get,put".
			StringBuilder method = new StringBuilder(requests.size() == 1 ? "batch" : "");
			for (RidlClientRequest req: requests)
			{
				if (method.length() > 0)
				{
					method.append(',');
				}
				method.append(req.getMethod());
			}
			String uri = String.format("%s/%s/%s", mUri, service, method
					.toString());
			post = new HttpPost(uri);
			
			// custom headers and auth cookie
			Header[] customedHeaders = this.getCustomedHeaders();
			if (customedHeaders != null && customedHeaders.length > 0) {
				post.setHeaders(customedHeaders);
			}
			if (this.getAuthToken() != null)
			{
				post.addHeader("Cookie", "authtoken=" + this.getAuthToken());
			}
			post.addHeader("Accept-Encoding", "gzip,deflate");
			post.addHeader("User-Agent", this.getUserAgent());
			if (this.getVia() != null)
			{
				post.addHeader("Via", this.getVia());
			}
	           
			//set params 
			HttpParams httpParams = new BasicHttpParams();
            
			// user agent info
			String ua = this.getUserAgent();
			if (ua != null && ua.length() > 0)
			{
				HttpProtocolParams.setUserAgent(httpParams, ua);
			}
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, mConnectionTimeout);
			httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, mSocketTimeout);
			post.setParams(httpParams);
				
			// build the params
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzipos = 
				null;
			RidlProtocolWriter writer;
			// Compression here follows the transport-wide flag from isSendCompressed, not a
			// per-call argument.
			if (isSendCompressed())
			{
				gzipos = new GZIPOutputStream(baos);
				writer = mFactory.getWriter(gzipos);
				post.addHeader("Content-Encoding", "gzip");
			}
			else
			{
				writer = mFactory.getWriter(baos);
			}

			// writeBatch finishes the writer itself, so only the gzip stream is finished here.
			RidlClientRequest.writeBatch(writer, continueOnError, requests);
			if (gzipos != null)
			{
				gzipos.finish();
			}
			byte[] buffer = baos.toByteArray();
			
			ByteArrayEntity reqEntity = new ByteArrayEntity(buffer);
			reqEntity.setContentType(mFactory.getContentTypeHeader());
			post.setEntity(reqEntity);
			mHttpClient.getConnectionManager().closeIdleConnections(mPersistentTimeout, TimeUnit.MILLISECONDS);
			HttpResponse httpResponse = mHttpClient.execute(post);

			StatusLine statusLine = httpResponse.getStatusLine();
			int code = statusLine.getStatusCode();
			// Unlike single calls, a batch reply is rejected on any status other than 200, with
			// 5xx flagged as a server error, and its content type is not checked.
			if (code != HttpStatus.SC_OK)
			{
				post.abort();
				ProtocolException pe = new ProtocolException().setInfo("http status: " + code + ' ' + statusLine.getReasonPhrase());
				if (code >=  500)
				{
					pe.setServerError(true);
				}
				throw pe;
			}
			
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null)
			{
				InputStream in = null;
				try
				{
					in = entity.getContent();
					in = handleCompressedResponse(in, httpResponse);
					RidlProtocolReader reader = mFactory.getReader(in);
					// Per-request errors land in each response; a top-level error is thrown from
					// here after the reply has been fully read.
					RidlClientResponse.read(reader, (List) responses, resolvers);
					reader.finish();
				}
				finally
				{
					if (in != null)
					{
						in.close();
					}
				}
			}
        }
		catch (RidlProtocolException e)
		{
			throw new ProtocolException(e.getMessage(), e);
		}
		catch (IOException e)
		{
			if (e.getCause() instanceof RidlProtocolException) {
				RidlProtocolException rpe = (RidlProtocolException) e.getCause();
				throw new ProtocolException(rpe.getMessage(), rpe);
			}
			throw new ProtocolException(e.getClass().getSimpleName(), e).setIoError(true);
		}
		catch (RuntimeException e)
		{
			if (post != null) {
				post.abort();
			}
			throw e;
        }
		
	}
	
	public void setConnectionTimeout(int connectionTimeout)
	{
		mConnectionTimeout = connectionTimeout;
	}
	
	public int getConnectionTimeout()
	{
		return mConnectionTimeout;
	}
	
	public void setSocketTimeout(int socketTimeout)
	{
		mSocketTimeout = socketTimeout;
	}
	
	public long getSocketTimeout()
	{
		return mSocketTimeout;
	}
	
	public void setPersistentTimeout(int mPersistentTimeout) 
	{
        this.mPersistentTimeout = mPersistentTimeout;
    }
    
	public int getPersistentTimeout() 
    {
        return mPersistentTimeout;
    }

}
