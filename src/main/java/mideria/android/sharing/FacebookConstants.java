/*
 * Holds the fixed values the sharing code hands to the Facebook SDK: the app id for staging or
 * production builds, the requested permissions, the authorization request code and the Graph field
 * and path names.
 */
package mideria.android.sharing;

public class FacebookConstants {
    
    public static final String APP_ID_STAGING = "YOUR_FACEBOOK_STAGING_APP_ID";
    public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    
    public static final String[] PERMISSIONS = new String[] {"email", "publish_stream", "offline_access"};
    
    public static final int REQUEST_AUTH = 32665;
    
    public static final String RESPONSE_EMAIL = "email";
    public static final String RESPONSE_NAME = "name";
    public static final String REQUEST_ME = "me";
    

    private FacebookConstants() {}
}
