// Stand-in for Flurry analytics (com.flurry.android.FlurryAgent), an analytics service that can't
// be had here: it takes the calls and writes them to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void setContinueSessionMillis(long millis) {
	}

	public static void setVersionName(String versionName) {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end");
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "event " + eventId + " " + parameters);
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.d(TAG, "error " + errorId + " " + message + " " + errorClass);
	}

	private FlurryAgent() {}
}
