/*
 * Holds one shared AndroidHttpClient and builds service clients on top of it, each aimed at
 * Config.userURL() and carrying the app user agent. Every getter makes a new client and transport
 * per call, and the user service clients also take the auth token current at that moment.
 * resetServices closes the shared HTTP client and makes a new one, which later getters then use.
 */
package mideria.android;

import android.net.http.AndroidHttpClient;

import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.user.AnalyticsService;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.client.RidlHttpTransport;
import com.dalmenix.ridl.protocol.RenProtocolFactory;

import mideria.android.util.Util;

/**
 * Provides access to various services.
 */
public final class Services {
	
	//The HttpClient's are created with a non-null context.
    private static AndroidHttpClient mHttpClient = newAndroidHttpClient();
	
	/**
	 * The old client is closed before it is replaced so its connections are released.
	 */
	public static synchronized void resetServices() {
		if (mHttpClient != null) {
			mHttpClient.close();
		}
		
		mHttpClient = newAndroidHttpClient();
	}
	
	/**
	 * Returns the platform low-level HttpClient implementation.
	 * Use this object if you need to configure details of the HTTP connection
	 * such as proxy server settings.
	 * @return The HTTPClient implementation.
	 */
	public static AndroidHttpClient getAndroidHttpClient() {
		// Returns whichever instance is current, which changes after resetServices.
		return mHttpClient;
	}
	
	public static synchronized AnalyticsService.Client getAnalyticsService() {
		AnalyticsService.Client client = new AnalyticsService.Client(new RidlHttpTransport(mHttpClient, Config.userURL(), RenProtocolFactory.getInstance()));
		client.setUserAgent(Util.getUserAgent());
		return client;
	}
	
	public static synchronized SignUpService.Client getSignUpService() {
		SignUpService.Client client = new SignUpService.Client(new RidlHttpTransport(mHttpClient, Config.userURL(), RenProtocolFactory.getInstance()));
		client.setUserAgent(Util.getUserAgent());
		return client;
	}
	
	public static synchronized UserService.Client getUserService() {
		return getUserService(60000);
	}
	
	/**
	 * A positive value sets the socket timeout when the transport is a RidlHttpTransport; zero or
	 * a negative value leaves the transport's own timeout as it is.
	 */
	public static synchronized UserService.Client getUserService(int milliseconds) {
		UserService.Client client = getUserServiceClient();
		
		if (milliseconds > 0) {
			RidlHttpTransport transport = (RidlHttpTransport) (client.ridlTransport() instanceof RidlHttpTransport ? client.ridlTransport() : null);
			if (transport != null) {
				transport.setSocketTimeout(milliseconds);
			}
		}
        
		return client;
	}
	
	/**
	 * Passes -1, so no socket timeout is set here.
	 */
	public static synchronized UserService.Client getUserServiceNoTimeout() {
		return getUserService(-1);
	}
	
	public static synchronized UserService.Client getWatchUserService() {
		return getUserService(60000);
	}
	
	private static UserService.Client getUserServiceClient() {
		UserService.Client client = new UserService.Client(new RidlHttpTransport(mHttpClient, Config.userURL(), RenProtocolFactory.getInstance()));
		// The token is read once here, so a client made before a token change keeps the old token.
		client.setAuthToken(User.getAuthToken());
		client.setUserAgent(Util.getUserAgent());
		return client;
	}
	
	private static AndroidHttpClient newAndroidHttpClient() {
		return AndroidHttpClient.newInstance(Util.getUserAgent(), App.getInstance());
	}
	
}
