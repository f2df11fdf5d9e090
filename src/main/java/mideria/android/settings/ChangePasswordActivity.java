/*
 * Screen where a signed-in user changes their password. acceptChanges reads the three fields,
 * rejects blank or mismatched input, and starts a ChangePasswordTask. The task shows progress in
 * the title bar and sends the user id, both passwords, device id and user agent on a background
 * thread. On the UI thread it shows an error dialog chosen by exception type, or confirms with a
 * toast and closes the screen.
 */
package mideria.android.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dalmenix.bridl.user.ChangePasswordRequest;
import com.dalmenix.bridl.user.InvalidPasswordException;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.AuthFailureException;

import mideria.android.Analytics;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.activity.BaseActivity;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

public class ChangePasswordActivity extends BaseActivity {
	public void acceptChanges(View view) {
		String currentPassword = Util.getTextValue(this, R.id.password_old);
		String newPassword =  Util.getTextValue(this, R.id.password_new);
		String newPasswordConfirm =  Util.getTextValue(this, R.id.password_new_confirm);
		
		// ignore the request while any field is blank
		if (currentPassword.trim().length()==0 || newPassword.trim().length()==0 || newPasswordConfirm.trim().length()==0) {
			return;
		}
		
		// A mismatch is reported locally without contacting the server; non-blank passwords are
		// sent untrimmed, so surrounding spaces remain part of them.
		if (!newPassword.equals(newPasswordConfirm)) {
			ErrorUtil.errorDialog(this, getString(R.string.error_new_user_password_mismatch));
		} else {
			UserInfo uInfo = User.getUserInfo();
			// The analytics event is recorded before the server result is known, so it counts
			// attempts rather than successful changes.
			Analytics.event("settings.changed.password");
			ChangePasswordTask t = new ChangePasswordTask(uInfo.getId(), currentPassword, newPassword, 
					Util.getDeviceId(), Util.getUserAgent());
			t.execute();
		}
	}
	
	@Override
	protected void myCreate(Bundle savedInstanceState) {
		super.myCreate(savedInstanceState);
		setContentView(R.layout.change_password);
	}
	
	/**
	 * Inner class so its callbacks can reach the activity's title bar and fields and finish it.
	 */
	private class ChangePasswordTask extends AsyncTask<Void, Void, ServerResponse> {
		private final String mId;
		private final String mOld;
		private final String mNew;
		private final String mDeviceId;
		private final String mUserAgent;
		
		public ChangePasswordTask(String id, String oldP, String newP, String deviceId, String userAgent) {
			mId = id;
			mOld = oldP;
			mNew = newP;
			mDeviceId = deviceId;
			mUserAgent = userAgent;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			((TitleBar) findViewById(R.id.title_bar)).setInProgress(true);
		}
		
		@Override
		protected ServerResponse doInBackground(Void... voids) {
			// The client call and any exception it throws are both wrapped in a ServerResponse, so
			// onPostExecute handles success and failure in one place.
			ServerResponse response;
			
			ChangePasswordRequest request = ChangePasswordRequest.init();
			request.setNameOrId(mId);
			request.setPassword(mOld);
			request.setNewPassword(mNew);
			request.setDeviceId(mDeviceId);
			request.setUserAgent(mUserAgent);
			
			UserService.Client c = Services.getUserService();
			try {
				response = new ServerResponse(c.changePassword(request));
			} catch(Throwable t) {
				response = new ServerResponse(t);
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(ServerResponse response) {
			ChangePasswordActivity activity = ChangePasswordActivity.this;
			
			((TitleBar) findViewById(R.id.title_bar)).setInProgress(false);
			
			// Auth failures and other errors get fixed message strings plus the throwable, while
			// an invalid-password error shows the info text carried by the exception.
			if (response.mThrowable != null) {
				Logger.auth.error(response.mThrowable);
				if (response.mThrowable instanceof AuthFailureException) {
					ErrorUtil.errorDialog(activity,
							getString(R.string.error_profile_password_auth),
							response.mThrowable);
					
				} else if (response.mThrowable instanceof InvalidPasswordException) {
					InvalidPasswordException ipe = (InvalidPasswordException)response.mThrowable;
					ErrorUtil.errorDialog(activity, ipe.getInfo());
				} else {
					ErrorUtil.errorDialog(activity,
							getString(R.string.error_profile_password),
							response.mThrowable);
				}
			} else {
				// Success hides the keyboard, confirms with a toast and closes the screen.
				Util.hideKeyboard(findViewById(R.id.password_new));
				Toast.makeText(activity, activity.getString(R.string.password_changed), Toast.LENGTH_LONG).show();
				ChangePasswordActivity.this.finish();
			}
		}
	}
}
