/*
 * Authenticates either with a Facebook access token or with an email and password, and on success
 * stores the token and user info in User. It then updates the saved preferences. Logging in as a
 * different user purges cached data, and the password is always cleared rather than stored. On
 * failure it clears the saved user id, Facebook and email settings. Analytics events record the
 * login type and outcome. The static clear helpers are also public, so other code can wipe login
 * settings without running the task.
 */
package mideria.android.task;

import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.AuthResponse;
import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.NoFacebookRegisteredUserException;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.ServiceException;
import com.facebook.android.Facebook;

import java.util.List;

import mideria.android.Analytics;
import mideria.android.Prefs;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.sharing.FacebookUtil;
import mideria.android.util.CacheUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class LoginTask extends BaseAsyncTask {

    private final OnLoginResponse mListener;
    private final String mEmail;
    private final String mPassword;
    private final SignUpResponse mSignUpResponse;
    private final Facebook mFacebook;

    /**
     * Holds the response received in myPostExecute, which is what is passed to the listener.
     */
    private ServerResponse mLoginResponse;

    /**
     * Facebook login: the email and password stay null, and mFacebook being non-null selects the
     * token path everywhere.
     */
    public LoginTask( OnLoginResponse listener, SignUpResponse signUpResponse, Facebook facebook ) {
        mListener = listener;
        mSignUpResponse = signUpResponse;
        mFacebook = facebook;
        mEmail = null;
        mPassword = null;
    }

    /**
     * Email login: mFacebook stays null, so the name-and-password path is used and the email is
     * remembered on success.
     */
    public LoginTask( OnLoginResponse listener, SignUpResponse signUpResponse, String email, String password ) {
        mListener = listener;
        mSignUpResponse = signUpResponse;
        mEmail = email;
        mPassword = password;
        mFacebook = null;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            AuthRequest request = AuthRequest.init();
            // A Facebook session takes precedence; with one, the email and password are not sent.
            if ( mFacebook != null ) {
                request.setAccessToken( mFacebook.getAccessToken() );
            }
            else {
                request.setNameOrId( mEmail );
                request.setPassword( mPassword );
            }
            // Asks for user info in the auth response, which myPostExecute passes to
            // User.setAuthInfo and saveSettings reads back.
            request.setUserInfo( true );
            request.setDeviceId( Util.getDeviceId() );
            request.setUserAgent( Util.getUserAgent() );

            UserService.Client client = Services.getUserService();
            return new ServerResponse( client.auth( request ) );
        }
        catch ( ServiceException ex ) {
            return new ServerResponse( ex );
        }
        catch ( NoFacebookRegisteredUserException fex ) {
            return new ServerResponse( fex );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        mLoginResponse = response;

        if ( response.mThrowable != null ) {
            Analytics.event( mFacebook != null ? "login.facebook.failed" : "login.failed" );
            // A failed login also drops the remembered email, because the no-argument
            // clearSettings clears it.
            clearSettings();
        }
        else {
            Analytics.event( mFacebook != null ? "login.facebook.ok" : "login.ok" );
            AuthResponse authResponse = (AuthResponse) response.mResponse;
            // Must run before saveSettings, which reads the user info back from User.
            User.setAuthInfo( authResponse.getAuthToken(), authResponse.getUserInfo() );
            saveSettings();
        }

        // The listener is called without a null check, so constructing the task with a non-null
        // listener is a precondition.
        mListener.onLoginResponse( mLoginResponse, mSignUpResponse );
    }

    public interface OnLoginResponse {
        public void onLoginResponse( ServerResponse response, SignUpResponse signUpResponse );
    }

    /**
     * Full wipe: user id, Facebook settings, remembered email and password.
     */
    public synchronized static void clearSettings() {
        clearUserId();
        clearFacebookSettings();
        clearEmailSettings();
    }

    /**
     * The same as clearSettings(), except that passing false keeps the remembered email; the
     * password is cleared either way.
     */
    public synchronized static void clearSettings( boolean clearEmail ) {
        clearUserId();
        clearFacebookSettings();
        clearEmailSettings( clearEmail );
    }

    /**
     * Compares the new user's id with the saved one. For example, if "userId" holds "a" and the
     * login returns user "b", cached data is purged and then "b" is saved.
     */
    protected synchronized void saveSettings() {
        UserInfo userInfo = User.getUserInfo();
        if ( !userInfo.getId().equals( getUserId() ) ) {
            CacheUtil.purgeData();
        }
        saveUserId();
        // A Facebook login drops the email settings and saves only the Facebook session.
        if ( mFacebook != null ) {
            clearEmailSettings();
            saveFacebookSettings( mFacebook );
        }
        else {
            // On an email login, the Facebook settings are kept only if the user has an external
            // account of type "facebook" with a non-null access token.
            boolean facebookConfigured = false;
            List<ExternalAccount> externals = userInfo.getExternalAccounts();
            if ( externals != null ) {
                for ( ExternalAccount external : externals ) {
                    if ( "facebook".equals( external.getType() ) ) {
                        if ( external.getAccessToken() != null ) facebookConfigured = true;
                    }
                }
            }
            if ( !facebookConfigured ) {
                clearFacebookSettings();
            }
            // Remembers the email with rememberMe set, but clears the password instead of saving
            // it.
            saveEmailSettings( mEmail, mPassword );
        }
    }

    /**
     * Reads the id of the last logged-in user, which saveSettings compares against.
     */
    private static synchronized String getUserId() {
        return Prefs.getString( "userId" );
    }

    private static synchronized void saveUserId() {
        Logger.auth.debug( "saving user id" );
        Prefs.setString( "userId", User.getUserInfo().getId() );
    }

    private static synchronized void saveFacebookSettings( Facebook session ) {
        Logger.auth.debug( "saving facebook preferences" );
        FacebookUtil.saveSettings( session );
    }

    private static synchronized void saveEmailSettings( String email, String password ) {
        Logger.auth.debug( "saving email preferences" );
        Prefs.setPersistentBoolean( "rememberMe", true );
        Prefs.setPersistentString( "email", email );
        // The password is cleared even on a successful save.
        Prefs.clearString( "password" );
    }

    private static synchronized void clearUserId() {
        Logger.auth.debug( "clearing user id" );
        Prefs.clearString( "userId" );
    }

    private static synchronized void clearFacebookSettings() {
        Logger.auth.debug( "clearing facebook preferences" );
        FacebookUtil.clearSettings();
    }

    private static synchronized void clearEmailSettings() {
        clearEmailSettings( true );
    }

    /**
     * With clearEmail false, rememberMe and the email persist; the password is always cleared.
     */
    private static synchronized void clearEmailSettings( boolean clearEmail ) {
        if ( clearEmail ) {
            Logger.auth.debug( "clearing email address" );
            Prefs.clearPersistentBoolean( "rememberMe" );
            Prefs.clearPersistentString( "email" );
        }
        else {
            Logger.auth.debug( "NOT clearing email address" );
        }
        Logger.auth.debug( "clearing password" );
        Prefs.clearString( "password" );
    }
}
