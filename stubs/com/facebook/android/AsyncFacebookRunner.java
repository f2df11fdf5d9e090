// Stand-in for the old Facebook SDK (com.facebook.android.AsyncFacebookRunner), a sign-in service
// that can't be had here: runs a Graph request on a background thread; with no service to ask,
// the listener hears a FacebookError there.
package com.facebook.android;

import android.os.Bundle;

public class AsyncFacebookRunner {

	/** Callbacks of a request, on the background thread. */
	public static interface RequestListener {
		public void onComplete(String response, Object state);
		public void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String why = mFacebook.isSessionValid() ? "the Facebook service is not available"
						: "no valid Facebook session";
				listener.onFacebookError(new FacebookError(graphPath + ": " + why), null);
			}
		}.start();
	}
}
