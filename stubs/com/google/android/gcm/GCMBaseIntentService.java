// Stand-in for GCM (com.google.android.gcm.GCMBaseIntentService), a push service that can't be
// had here: the IntentService that hands GCMRegistrar's results to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each intent to onRegistered, onUnregistered or onError by its action, with its value
 * extra, and any other intent to onMessage, unlike the real class, which reads GCM's broadcasts.
 */
public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTERED = "com.google.android.gcm.REGISTERED";
	static final String ACTION_UNREGISTERED = "com.google.android.gcm.UNREGISTERED";
	static final String ACTION_ERROR = "com.google.android.gcm.ERROR";
	static final String EXTRA_VALUE = "value";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/** true: try again later. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		String value = intent.getStringExtra(EXTRA_VALUE);
		if (ACTION_REGISTERED.equals(action)) {
			onRegistered(this, value);
		} else if (ACTION_UNREGISTERED.equals(action)) {
			onUnregistered(this, value);
		} else if (ACTION_ERROR.equals(action)) {
			onError(this, value);
		} else {
			onMessage(this, intent);
		}
	}
}
