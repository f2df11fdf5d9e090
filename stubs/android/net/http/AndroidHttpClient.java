// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer has: an
// HttpClient with the given User-Agent and thread-safe pooled connections, handing each call on
// to Apache httpclient 4.5.14.
package android.net.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient implements HttpClient {

	private final DefaultHttpClient mDelegate;
	private volatile boolean mClosed;

	/**
	 * The Context is ignored here, so no SSL sessions are cached; Android's class uses it for an
	 * SSL session cache.
	 */
	public static AndroidHttpClient newInstance(String userAgent, Context context) {
		return new AndroidHttpClient(userAgent);
	}

	private AndroidHttpClient(String userAgent) {
		// Apache's defaults apply here, while Android's class sets 60-second connection and socket
		// timeouts and turns redirects off.
		mDelegate = new DefaultHttpClient(new PoolingClientConnectionManager());
		HttpProtocolParams.setUserAgent(mDelegate.getParams(), userAgent);
	}

	/** Shuts the connections down; the client takes no more requests. */
	public void close() {
		mClosed = true;
		mDelegate.getConnectionManager().shutdown();
	}

	private DefaultHttpClient delegate() {
		if (mClosed) {
			throw new IllegalStateException("AndroidHttpClient is closed");
		}
		return mDelegate;
	}

	@Override
	public HttpParams getParams() {
		return mDelegate.getParams();
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return mDelegate.getConnectionManager();
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		return delegate().execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		return delegate().execute(request, context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request)
			throws IOException, ClientProtocolException {
		return delegate().execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		return delegate().execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
			throws IOException, ClientProtocolException {
		return delegate().execute(request, handler);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler,
			HttpContext context) throws IOException, ClientProtocolException {
		return delegate().execute(request, handler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler)
			throws IOException, ClientProtocolException {
		return delegate().execute(target, request, handler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
			HttpContext context) throws IOException, ClientProtocolException {
		return delegate().execute(target, request, handler, context);
	}
}
