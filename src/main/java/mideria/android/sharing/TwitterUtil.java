/*
 * Runs the Twitter side of account linking. startOAuth fetches a request token in the background,
 * stores it statically and opens TwitterAuthorizeActivity on its authorization URL.
 * finishOAuthAndAddExternalAccount later trades that token and the callback's verifier for an
 * access token, then registers it as an external account through ModifyUserInfoTask. The access
 * token and secret persist in Prefs under two keys, read back by getTwitter and isSessionValid.
 * The request token and the callback URI are shared static state, cleared after each finish
 * attempt, so startOAuth must come first.
 */
package mideria.android.sharing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmenix.bridl.user.ExternalAccount;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.ModifyUserInfoTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.SharingUtil;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterUtil
{
	/**
	 * Lives between startOAuth and the finish call; being static, it is shared by every activity
	 * in the process.
	 */
	private static RequestToken requestToken;
	/**
	 * Pending callback URI read by SharingAuthActivity.myResume; non-null means an authorization
	 * is waiting to be completed.
	 */
	private static Uri oauthUri;

	public static Twitter getTwitter()
	{
		// Builds a new client on each call. The access token is attached only when both stored
		// values exist; otherwise the client carries only the consumer credentials.
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(TwitterConstants.CONSUMER_KEY,
				TwitterConstants.CONSUMER_SECRET);

		AccessToken accessToken = restoreSettings();
		if (accessToken != null)
		{
			twitter.setOAuthAccessToken(restoreSettings());
		}

		return twitter;
	}

	/**
	 * True exactly when both the token and the secret are stored; the token is not checked with
	 * the server.
	 */
	public static boolean isSessionValid()
	{
		boolean isValid = false;
		AccessToken accessToken = restoreSettings();
		if (accessToken != null)
		{
			isValid = true;
		}

		return isValid;
	}

	public static void startOAuth(final Activity activity)
	{
		Logger.twitter.debug("startOAuth");

		RequestTokenTask task = new RequestTokenTask(
				new RequestTokenTask.OnRequestTokenResponse()
				{
					@Override
					public void onRequestTokenResponse(ServerResponse response)
					{
						// On failure the error is only logged and shown, and the stored request
						// token is left unchanged.
						if (response.mThrowable != null)
						{
							Logger.twitter.error(response.mThrowable);
							ErrorUtil.errorDialog(activity, App.getInstance()
									.getString(R.string.error_sharing_add,
											"twitter"));
						}
						else
						{
							// Sets requestToken
							RequestToken requestToken = (RequestToken) response.mResponse;
							TwitterUtil.setRequestToken(requestToken);

							Intent intent = new Intent(App.getInstance(),
									TwitterAuthorizeActivity.class);
							intent.putExtra(Constants.EXTRA_INPUT_URI,
									requestToken.getAuthorizationURL());
							activity.startActivity(intent);
						}
					}
				});

		task.execute();
	}

	public static void finishOAuthAndAddExternalAccount(Uri oAuthUri,
			final SharingUtil.OnAddExternalAccountResponse listener)
	{
		Logger.twitter.debug("finishOAuthAndAddExternalAccount");

		// error starts true and becomes false only after addExternalAccount receives an access
		// token. A null URI, no request token or a missing verifier ends with the default
		// throwable. Any exception thrown replaces it.
		boolean error = true;
		Throwable throwable = new Throwable("Unexpected Twitter data");

		try
		{
			RequestToken requestToken = TwitterUtil.getRequestToken();

			if (oAuthUri != null && requestToken != null)
			{
				Twitter twitter = TwitterUtil.getTwitter();
				String verifier = oAuthUri
						.getQueryParameter(TwitterConstants.OAUTH_VERIFIER);

				if (verifier != null)
				{
					Logger.twitter.debug("finishOAuth verifying pin");

					// Exchanges the stored request token and the verifier for the user's access
					// token.
					AccessToken accessToken = twitter.getOAuthAccessToken(
							requestToken, verifier);

					Logger.twitter.debug("adding external account");

					addExternalAccount(accessToken, listener);
					error = false;
				}
			}
		}
		catch (Throwable t)
		{
			throwable = t;
		}

		// Notify listener of error
		if (error && listener != null)
		{
			// The error account carries only the type "twitter", so the listener can tell which
			// service failed.
			ExternalAccount errorExternal = ExternalAccount.init();
			errorExternal.setType("twitter");
			listener.onAddExternalAccount(new ServerResponse(throwable),
					errorExternal);
		}

		// Cleanup
		setRequestToken(null);
		setOAuthUri(null);
	}

	private static void addExternalAccount(AccessToken accessToken,
			final SharingUtil.OnAddExternalAccountResponse listener)
	{
		ExternalAccount newExternal = ExternalAccount.init();
		newExternal.setType("twitter");
		newExternal.setAccessToken(accessToken.getToken());
		newExternal.setAccessTokenSecret(accessToken.getTokenSecret());
		// The numeric user id becomes a string user name; for example, an id of 42 gives "42".
		newExternal.setUserName("" + accessToken.getUserId());
		newExternal.setDisplayName(accessToken.getScreenName());

		ModifyUserInfoTask task = new ModifyUserInfoTask(
				new ModifyUserInfoTask.OnModifyUserInfoResponse()
				{
					@Override
					public void onModifyUserInfoResponse(
							ServerResponse response,
							ExternalAccount externalAccount)
					{
						if (listener != null)
						{
							listener.onAddExternalAccount(response,
									externalAccount);
						}
					}

				}, newExternal, accessToken);

		task.execute();
	}

	public static void removeExternalAccount(
			final SharingUtil.OnRemoveExternalAccountResponse listener)
	{
		// Removal sends an account with only its type set and a null access token; the response
		// goes to the listener's remove callback.
		ExternalAccount removeExternal = ExternalAccount.init();
		removeExternal.setType("twitter");

		ModifyUserInfoTask task = new ModifyUserInfoTask(
				new ModifyUserInfoTask.OnModifyUserInfoResponse()
				{
					@Override
					public void onModifyUserInfoResponse(
							ServerResponse response,
							ExternalAccount externalAccount)
					{
						if (listener != null)
						{
							listener.onRemoveExternalAccount(response,
									externalAccount);
						}
					}
				}, removeExternal, (AccessToken) null);

		task.execute();
	}

	public static void saveSettings(AccessToken accessToken)
	{
		saveSettings(accessToken.getToken(), accessToken.getTokenSecret());
	}

	public static void saveSettings(String accessToken, String tokenSecret)
	{
		Prefs.setString("twitterToken", accessToken);
		Prefs.setString("twitterSecret", tokenSecret);
	}

	public static AccessToken restoreSettings()
	{
		AccessToken accessToken = null;
		String token = Prefs.getString("twitterToken");
		String secret = Prefs.getString("twitterSecret");
		// Both values are required; a stored token without its secret counts as no session.
		if (token != null && secret != null)
		{
			accessToken = new AccessToken(token, secret);
		}
		return accessToken;
	}

	public static void clearSettings()
	{
		// Removes both keys, so restoreSettings returns null afterwards.
		Prefs.clearString("twitterToken");
		Prefs.clearString("twitterSecret");
	}

	/**
	 * The accessors are synchronized on the class, so reads and writes of the shared static fields
	 * never interleave.
	 */
	public static synchronized RequestToken getRequestToken()
	{
		return requestToken;
	}

	public static synchronized void setRequestToken(RequestToken newToken)
	{
		requestToken = newToken;
	}

	public static synchronized Uri getOAuthUri()
	{
		return oauthUri;
	}

	public static synchronized void setOAuthUri(Uri uri)
	{
		oauthUri = uri;
	}

	/**
	 * Fetches a request token off the calling thread, with CALLBACK as the redirect. The
	 * ServerResponse wraps either the token or the caught Throwable.
	 */
	private static class RequestTokenTask extends BaseAsyncTask
	{
		public interface OnRequestTokenResponse
		{
			public void onRequestTokenResponse(ServerResponse serverResponse);
		}

		private final OnRequestTokenResponse mListener;

		public RequestTokenTask(OnRequestTokenResponse listener)
		{
			mListener = listener;
		}

		@Override
		protected ServerResponse myDoInBackground(Void... params)
		{
			ServerResponse response = null;

			try
			{
				Twitter twitter = getTwitter();
				response = new ServerResponse(twitter
						.getOAuthRequestToken(TwitterConstants.CALLBACK));
			}
			catch (Throwable t)
			{
				response = new ServerResponse(t);
			}

			return response;
		}

		@Override
		protected void myPostExecute(ServerResponse serverResponse)
		{
			// With a null listener the result is dropped.
			if (mListener != null)
			{
				mListener.onRequestTokenResponse(serverResponse);
			}
		}
	}
}
