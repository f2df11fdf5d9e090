// Stand-in for GCM (com.google.android.gcm.GCMRegistrar), a push service that can't be had here:
// keeps the registration id in the app's preferences; registering makes a new id for this device
// and hands it to the app's GCMIntentService, as the push service would once it registered.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

	private static final String PREFS = "com.google.android.gcm";
	private static final String PREF_REG_ID = "regId";

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = java.util.UUID.randomUUID().toString();
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_REG_ID, regId).commit();
		deliver(context, GCMBaseIntentService.ACTION_REGISTERED, regId);
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(PREF_REG_ID).commit();
		deliver(context, GCMBaseIntentService.ACTION_UNREGISTERED, regId);
	}

	/** Starts the app's GCMIntentService (in the app's own package) with the result. */
	private static void deliver(Context context, String action, String value) {
		Intent intent = new Intent(action);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_VALUE, value);
		context.startService(intent);
	}

	private GCMRegistrar() {}
}
