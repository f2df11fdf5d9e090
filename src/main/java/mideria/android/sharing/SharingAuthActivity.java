/*
 * Base activity that lets subclasses link a Facebook or Twitter account and react when sharing to
 * one of them fails. Facebook authorization runs through FacebookUtil and completes in
 * onActivityResult. Twitter authorization starts an OAuth flow through TwitterUtil, and myResume
 * completes it when a pending callback URI is found, then runs the success or error callback
 * stored by setupTwitter. handleSharingErrorAndReauth turns the failures in a NewMessageResult
 * into either an error dialog or an offer to renew authorization. One progress dialog is shared
 * between the Twitter completion step and pause handling.
 */
package mideria.android.sharing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.ShareError;
import com.dalmenix.bridl.user.ShareException;
import com.facebook.android.Facebook;

import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseActivity;
import mideria.android.util.ErrorUtil;
import mideria.android.util.SharingUtil;
import mideria.android.util.Util;

/**
 * Convenience activity to encapsulate code for Twitter/Facebook authorization
 */
public class SharingAuthActivity extends BaseActivity implements
		SharingUtil.ProgressDialog
{
	/**
	 * The single progress dialog in use, null when none is showing, so repeated start calls do not
	 * stack dialogs.
	 */
	private ProgressDialog mDialog;
	private Facebook mFacebook;
	/**
	 * Twitter callbacks are kept in fields because the flow ends in a later myResume, not within
	 * setupTwitter's call.
	 */
	private Runnable mTwitterOnSuccess;
	private Runnable mTwitterOnError;

	@Override
	public void startSharingProgressDialog()
	{
		if (mDialog == null)
		{
			// Created and shown only when no dialog exists, so a second start call reuses the one
			// already showing.
			mDialog = Util.getProgressDialog(this, true);
		}
	}

	@Override
	public void stopSharingProgressDialog()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			// Cleared so the next start call builds a fresh dialog instead of reusing a dismissed
			// one.
			mDialog = null;
		}
	}

	protected void setupFacebook(final Runnable onSuccess)
	{
		setupFacebook(onSuccess, null);
	}

	protected void setupFacebook(final Runnable onSuccess,
			final Runnable onError)
	{
		// Kept in a field so onActivityResult can hand the authorization result to this same
		// instance.
		mFacebook = FacebookUtil.getFacebook();
		FacebookUtil.authorizeAndAddExternalAccount(this, mFacebook, onSuccess,
				onError);
	}

	protected void setupTwitter(Runnable onSuccess)
	{
		setupTwitter(onSuccess, null);
	}

	protected void setupTwitter(Runnable onSuccess, Runnable onError)
	{
		// Always overwrite
		mTwitterOnSuccess = onSuccess;
		mTwitterOnError = onError;

		// Returns before authorization is done; the outcome is handled when this activity resumes
		// after the authorization screen.
		TwitterUtil.startOAuth(this);
	}

	protected void handleSharingErrorAndReauth(
			NewMessageResult newMessageResult)
	{
		// A null result or an empty failure list does nothing.
		if (newMessageResult != null)
		{
			List<ShareException> failedToShare = newMessageResult
					.getFailedToShare();

			if (failedToShare != null && failedToShare.size() > 0)
			{
				ReauthType reauthType = handleSharingError(failedToShare);

				if (reauthType != ReauthType.NONE)
				{
					handleSharingReauth(reauthType);
				}
			}
		}
	}

	protected ReauthType handleSharingError(List<ShareException> failedToShare)
	{
		return handleSharingError(failedToShare, null);
	}

	/**
	 * Looks up the Facebook and Twitter failures. An expired token, a missing permission or a
	 * disabled account marks that service for reauthorization. An invalid type or an unknown error
	 * keeps its info text for a dialog. When any service needs reauthorization, no error dialog is
	 * shown here, so the other service's message is dropped. For example, Facebook
	 * ACCESS_TOKEN_EXPIRED with Twitter UNKNOWN returns FACEBOOK, and the Twitter text is never
	 * shown. runnable goes to the error dialog.
	 */
	protected ReauthType handleSharingError(List<ShareException> failedToShare,
			Runnable runnable)
	{
		String errorFacebook = null;
		boolean reauthFacebook = false;
		ShareException fbException = getShareException(failedToShare, "facebook");
		if (fbException != null)
		{
			ShareError error = fbException.getError();

			switch (error)
			{
			case ACCESS_TOKEN_EXPIRED:
			case PERMISSION:
			case NOT_ENABLED:
				reauthFacebook = true;
				break;
			case INVALID_TYPE:
			case UNKNOWN:
				errorFacebook = fbException.getInfo();
				break;
			}
		}

		String errorTwitter = null;
		boolean reauthTwitter = false;
		ShareException twitterException = getShareException(failedToShare,
				"twitter");
		if (twitterException != null)
		{
			ShareError error = twitterException.getError();

			switch (error)
			{
			case ACCESS_TOKEN_EXPIRED:
			case PERMISSION:
			case NOT_ENABLED:
				reauthTwitter = true;
				// Dropping the stored token makes getTwitter and isSessionValid treat Twitter as
				// unlinked until the user authorizes again.
				TwitterUtil.clearSettings();
				break;
			case INVALID_TYPE:
			case UNKNOWN:
				errorTwitter = twitterException.getInfo();
				break;
			}
		}

		ReauthType reauthType = ReauthType.NONE;

		if (reauthFacebook || reauthTwitter)
		{
			if (reauthFacebook && reauthTwitter)
			{
				reauthType = ReauthType.FACEBOOK_TWITTER;
			}
			else if (reauthFacebook)
			{
				reauthType = ReauthType.FACEBOOK;
			}
			else if (reauthTwitter)
			{
				reauthType = ReauthType.TWITTER;
			}
		}
		else
		{
			String error = null;
			// When both services have a message, a generic two-service string replaces them.
			// Otherwise the Facebook message is used if present, else the Twitter one.
			if (!Util.isEmpty(errorFacebook) && !Util.isEmpty(errorTwitter))
			{
				error = App.getInstance().getString(
						R.string.error_sharing_failure_two);
				ErrorUtil.errorDialog(this, error, null, runnable);
			}
			else
			{
				error = !Util.isEmpty(errorFacebook) ? errorFacebook
						: errorTwitter;
				ErrorUtil.errorDialog(this, error, null, runnable);
			}
		}

		return reauthType;
	}

	protected void handleSharingReauth(ReauthType reauthType)
	{
		// NONE matches no case and does nothing. When both services need renewal, only a message
		// is shown. A single service gets a renew dialog whose action reruns setup and shows a
		// toast on success, with no error callback.
		switch (reauthType)
		{
		case FACEBOOK_TWITTER:
			ErrorUtil.errorDialog(this,
					getString(R.string.error_sharing_failure_two_reauth));
			break;
		case FACEBOOK:
			// Captured because inside the nested Runnables, this refers to the anonymous class,
			// not the activity.
			final SharingAuthActivity activity1 = this;
			SharingUtil.errorRenewDialog(this, getString(
					R.string.error_sharing_failure_one_reauth, "facebook"),
					new Runnable()
					{
						public void run()
						{
							setupFacebook(new Runnable()
							{
								public void run()
								{
									Toast.makeText(
											activity1,
											activity1.getString(
													R.string.sharing_add_succeeded,
													"facebook"), Toast.LENGTH_LONG)
											.show();
								}
							});
						}
					});
			break;
		case TWITTER:
			final SharingAuthActivity activity2 = this;
			SharingUtil.errorRenewDialog(this, getString(
					R.string.error_sharing_failure_one_reauth, "twitter"),
					new Runnable()
					{
						public void run()
						{
							setupTwitter(new Runnable()
							{
								public void run()
								{
									Toast.makeText(
											activity2,
											activity2.getString(
													R.string.sharing_add_succeeded,
													"twitter"), Toast.LENGTH_LONG)
											.show();
								}
							});
						}
					});
			break;
		}
	}

	@Override
	protected void myResume()
	{
		super.myResume();

		// Pending Twitter OAuth callback uri, if any
		Uri uri = TwitterUtil.getOAuthUri();

		if (uri != null)
		{
			// A non-null URI means Twitter redirected back with a verifier, so the token exchange
			// runs now, behind the progress dialog.
			startSharingProgressDialog();

			TwitterUtil.finishOAuthAndAddExternalAccount(uri,
					new SharingUtil.OnAddExternalAccountResponse()
					{
						public void onAddExternalAccount(ServerResponse response,
								ExternalAccount externalAccount)
						{
							stopSharingProgressDialog();

							if (response.mThrowable != null)
							{
								String errorString = SharingUtil
										.getErrorFromResponse(response,
												externalAccount, true);

								// The stored error callback, which may be null, is passed to the
								// dialog rather than being run directly.
								ErrorUtil.errorDialog(
										SharingAuthActivity.this, errorString,
										null, mTwitterOnError);
							}
							else
							{
								if (mTwitterOnSuccess != null)
								{
									mTwitterOnSuccess.run();
								}
							}
						}
					});
		}
	}

	@Override
	protected void myPause()
	{
		super.myPause();
		// Dismissed on pause so the dialog does not outlive the activity's window; the next start
		// creates a new one.
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful Facebook authorization result reaches the SDK. A canceled result for
		// any request is dropped, and every other result goes to the base class.
		if (resultCode == Activity.RESULT_OK &&
				requestCode == FacebookConstants.REQUEST_AUTH)
		{
			mFacebook.authorizeCallback(requestCode, resultCode, data);
		}
		else if (resultCode != Activity.RESULT_CANCELED)
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns the first failure whose type equals the given string exactly, or null for a null
	 * list or no match.
	 */
	private static ShareException getShareException(
			List<ShareException> failedToShare, String type)
	{
		if (failedToShare != null)
		{
			for (ShareException se : failedToShare)
			{
				if (type.equals(se.getType()))
				{
					return se;
				}
			}
		}

		return null;
	}

	/**
	 * Which services need reauthorization; FACEBOOK_TWITTER is used when both do.
	 */
	public enum ReauthType
	{
		NONE, FACEBOOK, TWITTER, FACEBOOK_TWITTER;
	}
}
