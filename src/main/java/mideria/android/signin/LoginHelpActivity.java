/*
 * Account recovery screen where the user enters an email or phone number and taps next. The title
 * bar action is enabled only while the field has text, and the title bar also shows progress.
 * InitiateAccountRecoveryTask calls UserService.initiateAccountRecovery on the background queue
 * and wraps the result or any throwable in a ServerResponse. Its post-execute step shows an error,
 * or a success dialog worded for email or SMS whose callback closes the screen.
 */
package mideria.android.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.bridl.user.InitiateAccountRecoveryRequest;
import com.dalmenix.bridl.user.InitiateAccountRecoveryResponse;
import com.dalmenix.bridl.user.UserService;

import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

public class LoginHelpActivity extends Activity {

	private InitiateAccountRecoveryTask mTask;
	private TitleBar mTitleBar;

	public synchronized void setEmail(final String value) {
		// A missing value, such as an absent EXTRA_EMAIL extra, is shown as an empty field.
		Util.setTextValue(this, R.id.login_help_email, (value == null ? "" : value));
	}

	public String getEmail() {
		return Util.getTextValue(this, R.id.login_help_email);
	}
	public TextView getEmailTextView() {
		return (TextView) findViewById(R.id.login_help_email);
	}

	public void onNext(View v) {
		// Does nothing for empty input, even though the action should already be disabled in that
		// case.
		if (!Util.isEmpty(getEmail())) {
			mTitleBar.setInProgress(true);
			Util.hideKeyboard(getEmailTextView());
			mTask = new InitiateAccountRecoveryTask(getEmail());
			TaskManager.getBackgroundQueue().addTask(mTask);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_help);
		setEmail(getIntent().getStringExtra(Intent.EXTRA_EMAIL));
		// enableControls skips its work while mTitleBar is null, so the title bar is looked up
		// before the watcher and the first enableControls call.
		mTitleBar = getTitleBar();
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s,int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) { }

			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count) {
				enableControls();
			}
		};
		final TextView emailView = getEmailTextView();
		emailView.addTextChangedListener(textWatcher);
		enableControls();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the spinner and keyboard are reset here, and the task keeps running. It is
		// cancelled in onDestroy.
		mTitleBar.setInProgress(false);
		Util.hideKeyboard(getEmailTextView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	/**
	 * First looks up the view by id, then falls back to a search of the whole window by
	 * TitleBar.DEFAULT_TAG.
	 */
	private TitleBar getTitleBar() {
		TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
		if (titleBar == null) {
			titleBar = (TitleBar) getWindow().getDecorView().findViewWithTag(TitleBar.DEFAULT_TAG);
		}
		return titleBar;
	}
	
	private void enableControls() {
		if (mTitleBar != null) {
			boolean enabled = !Util.isEmpty(getEmailTextView().getText());
			mTitleBar.setActionEnabled(enabled);
		}
	}

	private class InitiateAccountRecoveryTask extends BaseAsyncTask {

		private final String mEmail;

		private InitiateAccountRecoveryTask(String email) {
			mEmail = email;
		}

		@Override
		protected ServerResponse myDoInBackground(Void... arg0) {
			ServerResponse serverResponse;
			try {
				UserService.Client userService = Services.getUserService();
				InitiateAccountRecoveryRequest initiateAccountRecoveryRequest = InitiateAccountRecoveryRequest.init();
				initiateAccountRecoveryRequest.setEmailOrPhoneNumber(mEmail);
				InitiateAccountRecoveryResponse initiateAccountRecoveryResponse =
					userService.initiateAccountRecovery(initiateAccountRecoveryRequest);
				serverResponse = new ServerResponse(initiateAccountRecoveryResponse);
			} catch (Throwable tr) {
				serverResponse = new ServerResponse(tr);
			}
			return serverResponse;
		}

		@Override
		protected void myPostExecute(ServerResponse runAsyncResponse) {
			super.myPostExecute(runAsyncResponse);

			mTitleBar.setInProgress(false);
			final LoginHelpActivity activity = LoginHelpActivity.this;
			if (runAsyncResponse.mThrowable != null) {
				ErrorUtil.errorDialog(activity, 
						activity.getString(R.string.error_recovery), 
						runAsyncResponse.mThrowable);
			} else {
				final InitiateAccountRecoveryResponse initiateAccountRecoveryResponse =
						(InitiateAccountRecoveryResponse)runAsyncResponse.mResponse;
				// A response that was not initiated is reported with the same recovery error title
				// as a thrown failure.
				if (initiateAccountRecoveryResponse.isInitiated()) {
					String title = App.getInstance().getString(R.string.recovery_dialog_title);
					String message = successMessage(mEmail);
					final LoginHelpActivity finishingActivity = LoginHelpActivity.this;
					// The Runnable given to the dialog finishes the screen, which returns to the
					// previous activity.
					ErrorUtil.errorDialog(activity, title, message, null, new Runnable() {
						@Override
						public void run() {
							finishingActivity.finish();
						}});
				} else {
					ErrorUtil.errorDialog(activity, 
							activity.getString(R.string.error_recovery), 
							runAsyncResponse.mThrowable);
				}
			}
		}

		/**
		 * Input that passes the email check gets the email success text, and anything else, such
		 * as a phone number, gets the SMS text.
		 */
		private String successMessage(String userInput) {
			return ContactUtil.isValidEmailAddress(userInput) ? 
						App.getInstance().getString(R.string.recovery_dialog_success_email) :
						App.getInstance().getString(R.string.recovery_dialog_success_sms);
		}
	}
}
