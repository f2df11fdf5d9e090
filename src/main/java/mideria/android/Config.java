package mideria.android;

import android.content.res.Resources;
import android.os.Build;

/**
 * Server address and device facts.
 * <p>
 * URL_PRODUCTION is the server's root, "http://host:port" with no path; the login screen
 * replaces it with a typed http:// or https:// URL. The system property "mideria.url" sets it at
 * start. The services are served under userURL(), the root plus "/rpc": a call goes to
 * "<root>/rpc/<service>/<method>", e.g. "http://127.0.0.1:8080/rpc/user.UserService/login".
 */
public final class Config {

	public static enum NetworkType { WIFI, MOBILE, NONE }

	/**
	 * Not final: the login screen points the app at another server.
	 */
	public static String URL_PRODUCTION = System.getProperty("mideria.url", "http://127.0.0.1:8080");

	/**
	 * The path under the root where the services are served.
	 */
	private static final String SERVICE_PATH = "/rpc";

	/**
	 * True on the SDK's emulator images, whose products are named "sdk" or "google_sdk"; there
	 * server URLs are rewritten onto baseURL() (Util.getURL).
	 */
	public static final boolean EMULATOR = "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT);

	/**
	 * Screen density, 1.0 at 160 dpi.
	 */
	public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

	private Config() { }

	/**
	 * The server's root, without a trailing "/".
	 */
	public static String baseURL() {
		String url = URL_PRODUCTION;
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * The base that RidlHttpTransport puts "/<service>/<method>" after.
	 */
	public static String userURL() {
		return baseURL() + SERVICE_PATH;
	}
}
