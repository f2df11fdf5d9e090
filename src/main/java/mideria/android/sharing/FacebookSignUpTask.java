/*
 * Background task that signs a new user up with the server using a Facebook access token, then
 * hands off to a login task. The activity is marked in progress before the request is built. Any
 * throwable from building or sending the request is caught and carried inside the ServerResponse
 * instead of being thrown. The post step then either re-enables input and shows a message chosen
 * by exception type, or starts LoginTask with the SignUpResponse and the same Facebook instance.
 */
package mideria.android.sharing;

import com.dalmenix.bridl.signup.SignUpFacebookAuthException;
import com.dalmenix.bridl.signup.SignUpFacebookRequest;
import com.dalmenix.bridl.signup.SignUpFacebookUserExistsException;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.SignUpUserExistsException;
import com.dalmenix.bridl.user.UnsupportedLocaleException;
import com.facebook.android.Facebook;

import mideria.android.Analytics;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.signin.LoginActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.LoginTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class FacebookSignUpTask extends BaseAsyncTask {
    
    private final LoginActivity mActivity;
    private final Facebook mFacebook;
    private final String mEmailAddress;
    private final String mDisplayName;

    public FacebookSignUpTask(LoginActivity activity, Facebook facebook, String emailAddress, String displayName) {
        mActivity = activity;
        mFacebook = facebook;
        mEmailAddress = emailAddress;
        mDisplayName = displayName;
    }

    @Override
    protected void myPreExecute() {
        // Marked in progress before the request; only the failure branch of myPostExecute clears
        // it, because on success LoginTask takes over.
        mActivity.setInProgress(true);
        super.myPreExecute();
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse response;
        try {
            SignUpFacebookRequest signUpFBRequest = SignUpFacebookRequest.init();
            // The email address is sent as the account name, and the token comes from the Facebook
            // client passed in, so it must already be authorized.
            signUpFBRequest.setName(mEmailAddress);
            signUpFBRequest.setAccessToken(mFacebook.getAccessToken());
            signUpFBRequest.setDisplayName(mDisplayName);
            // Locale is joined as language_country, so a language of "en" and a country code of
            // "US" give "en_US".
            signUpFBRequest.setLocale(User.getLanguage() + "_" + User.getCountryCode());
            signUpFBRequest.setDeviceId(Util.getDeviceId());
            signUpFBRequest.setUserAgent(Util.getUserAgent());
            
            SignUpService.Client service = Services.getSignUpService();
            response = new ServerResponse(service.signUpFacebook(signUpFBRequest));
        } catch (Throwable e) {
            response = new ServerResponse(e);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse result) {
        Throwable t = result.mThrowable;
        if (t != null) {
            Analytics.event("signup.facebook.failed");
            // on error, re-enable input and alert user
            mActivity.setInProgress(false);
            // Checked in order: each known server exception gets its own string resource, and any
            // other throwable falls back to the generic sign-up error.
            if (t instanceof SignUpUserExistsException) {
                ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_new_user_exists), t);
            } else if (t instanceof SignUpFacebookAuthException) {
                ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_facebook_auth), t);
            } else if (t instanceof SignUpFacebookUserExistsException) {
                ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_facebook_user_exists), t);
            } else if (t instanceof UnsupportedLocaleException) {
                ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_new_user_locale), t);
            } else {
                ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_new_user), t);
            }
            Logger.fb.error(t);
        } else {
            Analytics.event("signup.facebook.ok");
            // login on success
            LoginTask task = new LoginTask(mActivity, (SignUpResponse) result.mResponse, mFacebook);
            task.execute();
        }            
    }

    /**
     * Callback shape for receiving a sign-up ServerResponse.
     */
    public interface OnSignUpFacebookResponse {
        public void onSignUpFaceBookResponse(ServerResponse result);
    }

}
