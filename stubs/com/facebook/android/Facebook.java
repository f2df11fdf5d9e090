// Stand-in for the old Facebook SDK (com.facebook.android.Facebook), a sign-in service that can't
// be had here: keeps the session's access token and expiry; signing in succeeds at once with a new
// token for a stand-in account, so that the app's linking and sharing can run.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

	/** Callbacks of the sign-in dialog. */
	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	/** Milliseconds since the epoch; 0 means the token does not expire. */
	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		mAccessExpires = accessExpires;
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/** Signs in at once: a new access token, valid for an hour, as the sign-in dialog's result. */
	public void authorize(Activity activity, String[] permissions, int requestCode,
			DialogListener listener) {
		mAccessToken = java.util.UUID.randomUUID().toString().replace("-", "");
		mAccessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", "3600");
		listener.onComplete(values);
	}

	/** The result of the sign-in Activity; none is ever started here. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Ends the session. */
	public String logout(Context context) {
		mAccessToken = null;
		mAccessExpires = 0;
		return "true";
	}
}
