/*
 * Static facade that reports app sessions, events and errors to Flurry and, when a Google
 * Analytics tracker is present, to that tracker as well. start and stop bracket a Flurry session
 * for each activity. event and error forward to both services. googleEvent turns the key/value
 * list into a sorted label and forces a tracker dispatch at most once every five minutes, saving
 * the dispatch time in shared preferences.
 */
package mideria.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mideria.android.util.Logger;
import mideria.android.util.Util;

public class Analytics {
	private static final String PREFS = Analytics.class.getName();

	/**
	 * Derived step by step: 5 minutes becomes 300 seconds, which becomes 300000 ms.
	 */
	private static final long GA_DISPATCH_TIME_MINS = 5L;
	private static final long GA_DISPATCH_TIME_SECS = GA_DISPATCH_TIME_MINS * 60L;
	private static final long GA_DISPATCH_TIME_MSECS = GA_DISPATCH_TIME_SECS * 1000L;
	private static final String PREF_GA_LAST_DISPATCH = "ga:last_dispatch";

	private static GoogleAnalyticsTracker gGoogleTracker;
	/**
	 * Starts at 0, so the first Google event after the process starts forces a dispatch.
	 */
	private static long gLastGoogleDispatch;

	public static void start(Activity activity) {
		FlurryAgent.setReportLocation(false);
		// A session resumed within 60000 ms continues the previous one instead of starting a new
		// one.
		FlurryAgent.setContinueSessionMillis(1 * 60 * 1000);
		FlurryAgent.setVersionName(Util.getVersion());
		FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
	}

	/**
	 * Arguments alternate key and value, for example ("a","1","b","2") gives {a=1, b=2}. With no
	 * pairs, params stays null and Flurry receives null.
	 */
	public static void event(String eventId, String ... keyValuePairs) {
		Map<String,String> params = null;
		if (keyValuePairs.length>0) {
			params = new HashMap<String,String>();
		}
		for (int ii=0; ii<keyValuePairs.length; ii+=2) {
			params.put(keyValuePairs[ii], keyValuePairs[ii+1]);
		}
		FlurryAgent.onEvent(eventId, params);
		googleEvent(eventId, keyValuePairs);
}

	/**
	 * Flurry receives the throwable's class name or "(unknown)". Google receives m=message and,
	 * when present, t=class name, under the action "error."+errorId.
	 */
	public static void error(String errorId, String message, Throwable throwable) {
		FlurryAgent.onError(errorId, message, (throwable!=null ? throwable.getClass().getName() : "(unknown)"));

		List<String> keyValuePairs = new LinkedList<String>();
		keyValuePairs.add("m");
		keyValuePairs.add(message);
		if (throwable != null) {
			keyValuePairs.add("t");
			keyValuePairs.add(throwable.getClass().getName());
		}
		googleEvent("error."+errorId, keyValuePairs.toArray(new String[0]));
}

	public static void stop(Activity activity) {
		FlurryAgent.onEndSession(activity);
		if (gGoogleTracker != null) {
			gGoogleTracker.stopSession();
		}
	}

	private static void googleEvent(String eventId, String ... keyValuePairs) {
		if (gGoogleTracker == null) {
			return;
		}

		// The category is the text before the first dot, so "error.net" gives category "error" and
		// action "error.net"; an id with no dot serves as both.
		String category = eventId.split("\\.")[0];
		String action = eventId;
		String label = normalizeKeyValuePairs(keyValuePairs);
		int value = 0;
		gGoogleTracker.trackEvent(category, action, label, value);

		long now = System.currentTimeMillis();
		// Dispatches only after more than 300000 ms, and stores the time both in preferences and
		// in memory.
		if ((now - gLastGoogleDispatch) > GA_DISPATCH_TIME_MSECS) {
			Logger.gen.debug("@@@ forcing GA dispatch");
			gGoogleTracker.dispatch();
			SharedPreferences prefs = App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(PREF_GA_LAST_DISPATCH, now);
			editor.commit();

			gLastGoogleDispatch = now;
		}
	}

	/**
	 * Duplicate keys keep their last value. Sorting makes the label independent of argument order:
	 * ("b","2","a","1") gives "a=1&b=2".
	 */
	private static String normalizeKeyValuePairs(String ... keyValuePairs) {
		if ((keyValuePairs == null) || (keyValuePairs.length == 0)) {
			return "";
		}

		Map<String,String> map = new HashMap<String,String>();
		for (int ii=0; ii<keyValuePairs.length; ii+=2) {
			String key = keyValuePairs[ii];
			String value = keyValuePairs[ii+1];
			map.put(key, value);
		}

		List<String> keys = new LinkedList<String>(map.keySet());
		Collections.sort(keys);

		StringBuilder builder = new StringBuilder();
		for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
			String key = iter.next();
			builder.append(key);
			builder.append("=");
			builder.append(map.get(key));
			if (iter.hasNext()) {
				builder.append("&");
			}
		}
		return builder.toString();
	}

	private Analytics() {}
}
