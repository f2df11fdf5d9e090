// Stand-in for Google Analytics v1 (com.google.android.apps.analytics.GoogleAnalyticsTracker), an
// analytics service that can't be had here: it takes the calls and writes them to the log.
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	public void trackEvent(String category, String action, String label, int value) {
		Log.d(TAG, category + " " + action + " " + label + " " + value);
	}

	/** Sends the stored events; there is no service to send them to. */
	public boolean dispatch() {
		return false;
	}

	public void stopSession() {
	}
}
