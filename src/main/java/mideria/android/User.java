/*
 * Keeps the signed-in user's profile and auth token. The token is stored as a string in Prefs. The
 * profile is cached in a static field and also stored in Prefs as Base64 of its toRen bytes.
 * getUserInfo serves the cache or lazily decodes Prefs, and falls back to a placeholder profile so
 * callers get a non-null value. setUserInfo and setAuthInfo write both copies and pass any Twitter
 * or Facebook credentials to their sharing helpers. purgeUserState tears down the watch service,
 * sharing settings, notifications and Prefs on sign-out.
 */
package mideria.android;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.ExternalAddress;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mideria.android.service.WatchService;
import mideria.android.sharing.FacebookUtil;
import mideria.android.sharing.TwitterUtil;
import mideria.android.task.LoginTask;
import mideria.android.util.Logger;
import mideria.android.util.Util;

import org.apache.commons.codec.binary.Base64;

/**
 * User holds the current user's info and authentication token, both persisted in Prefs.
 */
public class User
{
    /**
     * Cache of the profile, guarded by the class lock in the synchronized methods. Null means not
     * yet loaded from Prefs; DUMMY_USERINFO means it was explicitly cleared.
     */
    private static UserInfo gUserInfo;  
    private static UserInfo DUMMY_USERINFO;  // Use this when no session is established to avoid UserInfo null pointer exceptions
    static {
        // Fills every field callers dereference with empty values, so code reading the placeholder
        // does not hit nulls. This includes a display address holding an EMAIL-type address, and a
        // one-entry network list that reuses that same display address.
        DUMMY_USERINFO = UserInfo.init();
        DUMMY_USERINFO.setCreated( (int) System.currentTimeMillis());
        DUMMY_USERINFO.setModified( (int) System.currentTimeMillis());
        DUMMY_USERINFO.setId("");
        DUMMY_USERINFO.setFirstName("");
        DUMMY_USERINFO.setLastName("");
        DUMMY_USERINFO.setName("N/A");
        DUMMY_USERINFO.setDisplayName("");
        DUMMY_USERINFO.setTheme("");
        DUMMY_USERINFO.setLocale("");
        DUMMY_USERINFO.setExternalAddresses(new ArrayList<ExternalAddress>(0));
        
        DisplayAddress da = DisplayAddress.init();
        Address a = Address.init();
        a.setDisplay("");
        a.setId("");
        a.setType(AddressType.EMAIL);
        da.setAddress(a);
        da.setImageUrl("https://cdn.example/static/img/silhouettes/silhouette_admin_t.jpg");
        DUMMY_USERINFO.setAddress(da);
        
        DUMMY_USERINFO.setExternalAccounts(new ArrayList<ExternalAccount>(0));
        
        List<DisplayAddress> networks = new ArrayList<DisplayAddress>(1);
        networks.add(da);
        DUMMY_USERINFO.setNetworks(networks);
    }

    private User() { }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * Not synchronized itself, so the token write and the synchronized setUserInfo run as two
     * separate steps. A null token removes the key, and a null profile stores the placeholder.
     */
    public static void setAuthInfo(String authToken, UserInfo userInfo) {
        if (authToken != null) {
            Prefs.setString("authToken", authToken);
        } else {
            Prefs.clearString("authToken");
        }
        setUserInfo(userInfo);
    }
    
    /**
     * Leaves the cache pointing at DUMMY_USERINFO rather than null, because setUserInfo(null)
     * swaps in the placeholder and persists it.
     */
    public static synchronized void clearAuthInfo() {
        gUserInfo = null;
        setAuthInfo(null, null);
    }

    public static String getAuthToken() {
        String authToken = Prefs.getString("authToken");
        // An empty stored token is reported as null, so callers need only one check.
        if (Util.isEmpty(authToken)) {
            authToken = null; 
        }
        return authToken; 
    }
    
    public static synchronized UserInfo getUserInfo() {
        if(gUserInfo != null) {
            if(gUserInfo == DUMMY_USERINFO) {
                Logger.auth.debug("User.getUserInfo returning DUMMY_USERINFO");
            }
            return gUserInfo;
        }
        else {
            // Decoding reverses persistUserInfo: the UTF-8 string becomes Base64 bytes, which are
            // decoded and fed to parseRen.
            String sUserInfo = Prefs.getString("userInfo");
            if (!Util.isEmpty(sUserInfo)) {
                try {
                    byte[] bytes = sUserInfo.getBytes("UTF-8");
                    bytes = Base64.decodeBase64(bytes);
                    gUserInfo = UserInfo.init();
                    gUserInfo.parseRen(bytes);
                } catch (Exception e) {
                    // A failed parse is dropped so a half-filled object is not cached.
                    gUserInfo = null;
                    Logger.auth.warn(e.getMessage());
                }
            }
            if(gUserInfo == null) {
                Logger.auth.error("User.getUserInfo unexpectedly encountered null UserInfo");
                // The placeholder is returned here but not cached, so the next call reads Prefs
                // again. The debug line above fires only when the placeholder was set through
                // setUserInfo(null).
                return DUMMY_USERINFO;
            }
            return gUserInfo;
        }
    }

    public static synchronized void setUserInfo(UserInfo userInfo) {
        gUserInfo = userInfo;
        if (userInfo != null) {
            // Requires a non-null display address with a nested address. The display name is
            // copied into it before serializing, so the stored copy carries it.
            userInfo.getAddress().getAddress().setDisplay(userInfo.getDisplayName());
            persistUserInfo(userInfo);
            App.setUnreadCountForUserInfo(userInfo);
        }
        else { // NOTE: even when null is set, we still persist at least the DUMMY_USERINFO 
            gUserInfo = DUMMY_USERINFO;
            persistUserInfo(DUMMY_USERINFO);
        }
    }

    /**
     * Builds a fresh NetworkMember from the current profile: the primary address, plus one other
     * address per external address, in list order.
     */
    public synchronized static NetworkMember getUserAsNetworkMember() {
    	
        final NetworkMember self = NetworkMember.init();        
        final UserInfo userInfo = User.getUserInfo();
        
        if (userInfo != null) {        
            self.setFirstName(userInfo.getFirstName());
            self.setLastName(userInfo.getLastName());
            self.setAddress(userInfo.getAddress());
            final List<Address> others = new ArrayList<Address>(userInfo.getExternalAddresses().size());
            for (ExternalAddress ea : userInfo.getExternalAddresses()) {
            	others.add(ea.getAddress());
            }
            self.setOtherAddresses(others);
            return self;
        }
        else
            return self;

    }
    
    public static void purgeUserState() {
    	WatchService watchService = WatchService.getInstance();
        if (watchService != null) {
            watchService.stopSelf();
        }
        App.resetTagListState();  
        App.clearPolls();
        FacebookUtil.logout(FacebookUtil.getFacebook());
        TwitterUtil.clearSettings();
        LoginTask.clearSettings(false); 
        Prefs.clearAll();
        // clearAuthInfo runs after Prefs.clearAll, so Prefs ends up holding the serialized
        // placeholder and no token.
        User.clearAuthInfo();
        GCMIntentService.clearNotifications();
        GCMIntentService.unregister(null);
    }

    /**
     * Any failure while serializing or saving is logged and swallowed. A Twitter token is saved
     * only when both token and secret are non-empty. A Facebook token is saved with 0 as the
     * second argument.
     */
    private static void persistUserInfo(UserInfo userInfo) {
        // Persist UserInfo
        try {
            byte[] bUserInfo = userInfo.toRen();
            String sUserInfo = new String(Base64.encodeBase64(bUserInfo), "UTF-8");
            Prefs.setString("userInfo", sUserInfo);
            
            // Persist external accounts credentials (if set)
            List<ExternalAccount> externals = userInfo.getExternalAccounts();
            if (externals != null) {
                for (ExternalAccount external : externals) {
                    if ("twitter".equals(external.getType())) {
                        String accessToken = external.getAccessToken();
                        String tokenSecret = external.getAccessTokenSecret();
                        if (!Util.isEmpty(accessToken) && !Util.isEmpty(tokenSecret)) {
                            Logger.twitter.debug("User.persistUserInfo updating Twitter credentials");
                            TwitterUtil.saveSettings(accessToken, tokenSecret);
                        }
                    }
                    else if ("facebook".equals(external.getType())) {
                        String accessToken = external.getAccessToken();
                        if (!Util.isEmpty(accessToken)) {
                            Logger.fb.debug("User.persistUserInfo updating Facebook token");
                            FacebookUtil.saveSettings(accessToken, 0L); 
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.auth.warn(e.getMessage());
        }
    }
    
}
