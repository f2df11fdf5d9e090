package mideria.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.FacebookAlreadyLinkedException;

import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;

/**
 * This class holds helpers for external account sharing errors and the callbacks of the add and
 * remove flows.
 */
public class SharingUtil 
{

	// Dive into the response to get the native exception and turn it into an
	// error message. Used both for add and remove.
	public static String getErrorFromResponse(ServerResponse serverResponse, ExternalAccount account, boolean addFlow)
	{
		App app = App.getInstance();
		String msg = null;

		// With no throwable in the response, this returns null.
		if (serverResponse.mThrowable != null)
		{
			Throwable t = serverResponse.mThrowable;
			
			// An already linked Facebook account is reported with its user name. Any other error
			// uses the account type, worded by addFlow.
			if (t instanceof FacebookAlreadyLinkedException)
			{
				// FB account already linked.
				msg = app.getString(R.string.error_sharing_add_facebook_user_exists, account.getUserName());
			}
			else
			{
				// General add / remove.
				msg = app.getString(addFlow ? R.string.error_sharing_add : R.string.error_sharing_remove,
						account.getType());
			}
		}

		return msg;
	}

	/**
	 * Show a sharing error with an option to set up sharing again, which runs
	 * the given runnable. Nothing happens on cancel. Errors are logged.
	 */
	public static void errorRenewDialog(Activity activity, String s, final Runnable runnable)
	{
		try
		{

			// Ignore errors if activity isn't passed in, or not error string
			// in the response.
			if (activity != null && !Util.isEmpty(s))
			{
				AlertDialog dialog = new AlertDialog.Builder(activity).create();

				// The dialog cannot be cancelled, so the user has to pick one of its two buttons.
				dialog.setCancelable(false);
				dialog.setTitle(activity.getString(R.string.error_sharing_failed));
				dialog.setMessage(s);

				// The cancel button only closes the dialog.
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Nothing.
							}
						});

				// Retry is done by the caller's runnable.
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.confirm_setup_share),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// With a null runnable, the setup button just closes the dialog.
								if (runnable != null)
								{
									runnable.run();
								}
							}
						});

				// Show the dialog.
				dialog.show();
			}

		}
		catch (Throwable t)
		{
			// Any throwable raised while building or showing the dialog is logged here and not
			// passed to the caller.
			Logger.gen.error(t);
		}
	}

	/**
	 * Interface for launching a progress indicator in the calling activity.
	 */
	public interface ProgressDialog
	{
		public void startSharingProgressDialog();
		public void stopSharingProgressDialog();
	}


	/**
	 * Interface for handling add external account responses.
	 */
	public interface OnAddExternalAccountResponse
	{
		public void onAddExternalAccount(ServerResponse serverResponse, ExternalAccount externalAccount);
	}


	/**
	 * Interface for handling remove external account responses.
	 */
	public interface OnRemoveExternalAccountResponse
	{
		public void onRemoveExternalAccount(ServerResponse serverResponse, ExternalAccount externalAccount);
	}
	
	private SharingUtil() {}
}
