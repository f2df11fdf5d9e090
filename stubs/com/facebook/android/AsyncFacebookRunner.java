// Stand-in for the old Facebook SDK (com.facebook.android.AsyncFacebookRunner), a sign-in service
// that can't be had here: runs a Graph request on a background thread; "me" answers the stand-in
// account of the session's token, any other path (or no valid session) a FacebookError.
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
				if (mFacebook.isSessionValid() && "me".equals(graphPath)) {
					// the stand-in account of this session: its id is the token's first part
					String id = mFacebook.getAccessToken().substring(0, 12);
					listener.onComplete("{\"id\":\"" + id + "\",\"name\":\"Facebook " + id
							+ "\",\"email\":\"" + id + "@facebook.invalid\"}", null);
					return;
				}
				String why = mFacebook.isSessionValid() ? "the Facebook service is not available"
						: "no valid Facebook session";
				listener.onFacebookError(new FacebookError(graphPath + ": " + why), null);
			}
		}.start();
	}
}
