/*
 * Entry screen that opens either the sign-up flow or the username/password screen. It can also run
 * a LoginTask with a Facebook object through startLogin. A progress dialog stays up until
 * onLoginResponse or cancelLogin clears it. The login task is started and cancelled only inside
 * synchronized methods, and it is cancelled whenever the user goes back or the screen pauses.
 */
package mideria.android.signin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmenix.bridl.signup.SignUpResponse;
import com.facebook.android.Facebook;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseSignUpActivity;
import mideria.android.task.LoginTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Util;

public class LoginActivity extends BaseSignUpActivity implements LoginTask.OnLoginResponse {

	private final boolean mSignUp = false;
	private boolean mInProgress;
	private LoginTask mLoginTask;
	private ProgressDialog mDialog;

	public LoginActivity() { }

	public void onSignUp(View v) {
		Analytics.event("app.signup");
		Intent signUp = new Intent(App.getInstance(), NewUserActivity.class);
		startActivity(signUp);
	}

	public void onLogin(View v) {
		Analytics.event("app.login");
		Intent usernamePassword = new Intent(App.getInstance(), UsernamePasswordActivity.class);
		startActivity(usernamePassword);
	}

	@Override
	public boolean isInProgress() {
		return mInProgress;
	}

	/**
	 * mInProgress follows each call, but the dialog is only dismissed and cleared if it is
	 * showing.
	 */
	@Override
	public void setInProgress(boolean inProgress) {
		if (inProgress) {
			mInProgress = true;
			if (mDialog == null) {
				mDialog = Util.getProgressDialog(this, true);
			}
		} else {
			mInProgress = false;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
	}

	/**
	 * Any earlier task is cancelled first, so at most one login task is held at a time.
	 */
	protected synchronized void startLogin(Facebook fb) {
		cancelLogin();
		setInProgress(true);
		mLoginTask = new LoginTask(this, null, fb);

		mLoginTask.execute();
	}

	/**
	 * Clears the task reference and the progress state even when there was no task, which makes it
	 * safe to call from onPause and onBackPressed.
	 */
	protected synchronized void cancelLogin() {
		if (mLoginTask != null) {
			mLoginTask.cancel(true);
		}
		mLoginTask = null;
		setInProgress(false);
	}

	//	async login completed, determine next activity
	@Override
	public void onLoginResponse(ServerResponse response, SignUpResponse signUpResponse) {
		setInProgress(false);
		setSignUpResponse(signUpResponse);
		Throwable error = response.mThrowable;
		if (error != null) { 
			ErrorUtil.errorDialog(
					this,
					getString(R.string.error_login_auth), error);
		} else {
			if (signUpResponse == null) {
				onSuccessfulLogin();
			} else {
				gotoMainActivity();
			}
		}
	}

	@Override
	public void onBackPressed() {
		cancelLogin();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		cancelLogin();
		super.onPause();
	}
}
