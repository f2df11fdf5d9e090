/*
 * Static helpers that manage the Facebook session and link or unlink a Facebook account on the
 * user's server profile. The access token and expiry are kept in Prefs: getFacebook builds a
 * client for the staging or production app id and loads them, and clearSettings removes them.
 * Linking runs as a chain: authorize, then a Graph "me" request for id, name and email, then a
 * ModifyUserInfoTask carrying a facebook ExternalAccount, with a progress dialog when the activity
 * supports one. Logout runs the SDK logout in a task and clears stored credentials whether or not
 * it throws.
 */
package mideria.android.sharing;

import android.app.Activity;
import android.os.Bundle;

import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.UserInfo;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.Util;

import org.json.JSONObject;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.ModifyUserInfoTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.SharingUtil;

public class FacebookUtil {
    
    /**
     * Holds the client most recently built by getFacebook; each call overwrites it.
     */
    private static Facebook mFacebook;

    /**
     * Builds a new client on every call, choosing the staging app id when App.isStaging() is true,
     * then loads the saved token and expiry into it.
     */
    public static Facebook getFacebook() {
        String appId = App.isStaging() ? FacebookConstants.APP_ID_STAGING : FacebookConstants.APP_ID;
        mFacebook = new Facebook(appId);
        restoreSettings(mFacebook);
        return mFacebook;
    }
    
    /**
     * Validity depends only on the token and expiry restored from Prefs, since a fresh client is
     * built for the check.
     */
    public static boolean isSessionValid() {
        Facebook fb = getFacebook();
        return fb.isSessionValid();
    }
    
    /**
     * False when no user info is loaded; otherwise the flag from UserInfo.
     */
    public static boolean didSignUpWithFacebook() {
        boolean isFacebookSignup = false;
        UserInfo user = User.getUserInfo();
        if (user != null) {
            isFacebookSignup = user.isFacebookSignup();
        }
        return isFacebookSignup;
    }
    
    public static void saveSettings(Facebook facebook) {
        String accessToken = facebook.getAccessToken();
        long accessExpires = facebook.getAccessExpires();
        saveSettings(accessToken, accessExpires);
    }
    
    /**
     * Stored under the same keys that restoreSettings reads and clearSettings removes; the expiry
     * is kept as the long the SDK reports.
     */
    public static void saveSettings(String accessToken, long accessExpires) {
        Logger.fb.debug("saving authToken, expires=%d", accessExpires);
        Prefs.setString("facebookAccessToken", accessToken);
        Prefs.setLong("facebookExpiresIn", accessExpires);
    }
    
    /**
     * Returns whether the restored token and expiry form a valid session; validity is checked once
     * for the log line and again for the result.
     */
    public static boolean restoreSettings(Facebook facebook) {
        facebook.setAccessToken(Prefs.getString("facebookAccessToken"));
        facebook.setAccessExpires(Prefs.getLong("facebookExpiresIn"));
        Logger.fb.debug(
                "session valid = %s, restoring authToken",
                facebook.isSessionValid());
        return facebook.isSessionValid();
    }
    
    public static void clearSettings() {
        Prefs.clearString("facebookAccessToken");
        Prefs.clearLong("facebookExpiresIn");
    }
    
    /**
     * Requests the permissions listed in FacebookConstants, with REQUEST_AUTH as the request code
     * the SDK uses for its authorization step.
     */
    public static void authorize(Activity activity, Facebook facebook, FacebookDialogListener listener) {
        facebook.authorize(
                activity,
                FacebookConstants.PERMISSIONS,
                FacebookConstants.REQUEST_AUTH,
                listener);
    }

    public static void authorizeAndAddExternalAccount(
            Activity activity,
            Facebook facebook,
            Runnable onAddExternalAccountSuccess) {
        // Delegates with a null error runnable.
        authorizeAndAddExternalAccount(activity, facebook, onAddExternalAccountSuccess, null);
    }

    public static void authorizeAndAddExternalAccount(
            final Activity activity,
            final Facebook facebook,
            final Runnable onAddExternalAccountSuccess,
            Runnable onError) {
        // Authorization errors and cancels go through the base listener; only a completed
        // authorization continues the chain.
        FacebookUtil.authorize(activity, facebook, new FacebookDialogListener(activity, onError) {
            @Override
            public void onComplete(Bundle values) {
                super.onComplete(values);
                // The progress dialog appears only if the activity implements
                // SharingUtil.ProgressDialog; it is stopped when the server responds or when
                // building the account fails.
                if (activity instanceof SharingUtil.ProgressDialog) {
                    ((SharingUtil.ProgressDialog) activity).startSharingProgressDialog();
                }
                FacebookUtil.addExternalAccount(
                        activity,
                        facebook,
                        new SharingUtil.OnAddExternalAccountResponse() {

                            @Override
                            public void onAddExternalAccount(ServerResponse result, ExternalAccount modified) {
                                if (activity instanceof SharingUtil.ProgressDialog) {
                                    ((SharingUtil.ProgressDialog) activity).stopSharingProgressDialog();
                                }
                                // On failure the message is derived by SharingUtil from the
                                // response and the returned account; on success an analytics event
                                // is sent and the optional callback runs.
                                if (result.mThrowable != null) {
                                    Logger.fb.error(result.mThrowable);
                                    String error = SharingUtil.getErrorFromResponse(result, modified, true);
                                    ErrorUtil.errorDialog(activity, error);
                                } else {
                                    Analytics.event("settings.facebook.configured");
                                    if (onAddExternalAccountSuccess != null) {
                                        onAddExternalAccountSuccess.run();
                                    }
                                }
                            }
                        });
            }
        });
    }

    public static void removeExternalAccount(final SharingUtil.OnRemoveExternalAccountResponse listener) {
        // Unlinking sends an ExternalAccount on which only the type is set to facebook.
        ExternalAccount account = ExternalAccount.init();
        account.setType("facebook");
        ModifyUserInfoTask modifyUserInfoTask = new ModifyUserInfoTask(
                new ModifyUserInfoTask.OnModifyUserInfoResponse() {
            @Override
            public void onModifyUserInfoResponse(ServerResponse result, ExternalAccount account) {
                if (listener != null) {
                    listener.onRemoveExternalAccount(result, account);
                }
            }
        }, account, FacebookUtil.getFacebook());
        modifyUserInfoTask.execute();
    }

    public static void logout(Facebook facebook) {
        FBLogoutTask task = new FBLogoutTask(facebook);
        task.execute();
    }

    /**
     * The client must already be authorized, because its access token is copied into the account
     * sent to the server.
     */
    static void addExternalAccount(
            final Activity activity,
            final Facebook facebook,
            final SharingUtil.OnAddExternalAccountResponse listener) {
        Bundle parameters = new Bundle();
        // Limits the Graph reply to id, name and email; only email and name are read from it.
        parameters.putString("fields", "id,name,email");

        AsyncFacebookRunner runner = new AsyncFacebookRunner(facebook);
        runner.request(FacebookConstants.REQUEST_ME, parameters, new FacebookRequestListener(activity) {

            @Override
            public void onComplete(final String response, Object state) {
                super.onComplete(response, state);
                // AsyncFacebookRunner calls back on its own worker thread, so parsing, dialogs and
                // starting the task are moved onto the UI thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Logger.fb.debug("Response: %s", response);
                            JSONObject userInfo = Util.parseJson(response);
                            ExternalAccount externalAccount = ExternalAccount.init();
                            externalAccount.setType("facebook");
                            externalAccount.setAccessToken(facebook.getAccessToken());
                            // JSONObject.getString throws when a field is absent, so a reply
                            // without an email or name ends in the catch below.
                            externalAccount.setUserName(userInfo.getString(FacebookConstants.RESPONSE_EMAIL));
                            externalAccount.setDisplayName(userInfo.getString(FacebookConstants.RESPONSE_NAME));
                            ModifyUserInfoTask modifyUserInfoTask = new ModifyUserInfoTask(
                                    new ModifyUserInfoTask.OnModifyUserInfoResponse() {
                                @Override
                                public void onModifyUserInfoResponse(ServerResponse result,
                                        ExternalAccount account) {
                                    if (listener != null) {
                                        listener.onAddExternalAccount(result, account);
                                    }
                                }
                            },
                                    externalAccount,
                                    facebook);
                            modifyUserInfoTask.execute();
                            
                        } catch (Throwable t) {
                            if (activity instanceof SharingUtil.ProgressDialog) {
                                ((SharingUtil.ProgressDialog) activity).stopSharingProgressDialog();
                            }
                            ErrorUtil.errorDialog(
                                    activity,
                                    App.getInstance().getString(R.string.error_sharing_add, "facebook"),
                                    t);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs any exception from the SDK logout and returns no response.
     */
    private static class FBLogoutTask extends BaseAsyncTask {

        private final Facebook mFacebook;

        public FBLogoutTask(Facebook facebook) {
            mFacebook = facebook;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... params) {
            try {
                // The application context is passed, so logout does not depend on any activity
                // still being alive.
                mFacebook.logout(App.getInstance());
            } catch (Exception e) {
                Logger.fb.error(e);
            } finally {
                // stored credentials are dropped even if the logout call fails
                FacebookUtil.clearSettings();
            }
            // The result is null; the task is run only for its effects.
            return null;        
        }
    }

}
