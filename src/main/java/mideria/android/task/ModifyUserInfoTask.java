package mideria.android.task;

import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.ModifyUserInfoRequest;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.sharing.FacebookUtil;
import mideria.android.sharing.TwitterUtil;
import mideria.android.util.Logger;

import twitter4j.auth.AccessToken;

/**
 * Sends either a new display name or one external account change, then mirrors the outcome into
 * local Facebook or Twitter settings.
 */
public class ModifyUserInfoTask extends BaseAsyncTask {

	public interface OnModifyUserInfoResponse {
		void onModifyUserInfoResponse(ServerResponse response, ExternalAccount accountToModify);
	}
	
	private final OnModifyUserInfoResponse mListener;
	private final String mDisplayName;
	private final ExternalAccount mAccountToModify;
	private final Facebook mFacebook;
	private final AccessToken mTwitterAccessToken;	// nullable
	
	/**
	 * Constructor to modify the display name of the user.
	 * 
	 * @param listener
	 * @param displayName
	 */
	public ModifyUserInfoTask(OnModifyUserInfoResponse listener, String displayName) {
		// With no account, the result step changes no local service settings.
		this(listener, displayName, null, null, null);
	}
	
	/**
	 * Constructor to modify the external account information of the user (for use with Facebook).
	 * 
	 * @param listener
	 * @param fbAccount
	 * @param facebook
	 */
	public ModifyUserInfoTask(OnModifyUserInfoResponse listener, ExternalAccount fbAccount, Facebook facebook) {
		this(listener, null, fbAccount, facebook, null);
	}
	
	/**
	 * Constructor to modify the external account information of the user (for use with Twitter).
	 * 
	 * @param listener
	 * @param twitterAccount
	 * @param twitterToken
	 */
	public ModifyUserInfoTask(OnModifyUserInfoResponse listener, ExternalAccount twitterAccount, AccessToken twitterToken) {
		this(listener, null, twitterAccount, null, twitterToken);
	}
	
	/**
	 * One of displayName or account is expected; displayName takes precedence when both are set.
	 */
	private ModifyUserInfoTask(OnModifyUserInfoResponse listener, String displayName, ExternalAccount account, Facebook facebook, AccessToken twitterToken) {
		mListener = listener;
		mDisplayName = displayName;
		mAccountToModify = account;
		mFacebook = facebook;
		mTwitterAccessToken = twitterToken;
	}
	
	@Override
	protected ServerResponse myDoInBackground(Void... inputs) {
		ServerResponse response = null;
		
		try {
	        
	        UserService.Client c = Services.getUserService();
	        ModifyUserInfoRequest request = ModifyUserInfoRequest.init();
	        if (mDisplayName != null) {
	        	request.setDisplayName(mDisplayName);
	        } else {
	        	// With no display name the request always carries a one-element account list, even
	        	// if that account is null.
	        	List<ExternalAccount> externals = new ArrayList<ExternalAccount>(1);
	        	externals.add(mAccountToModify);
	        	request.setExternalAccounts(externals);
	        }
	        
	        response = new ServerResponse(c.modifyUserInfo(request));
		} catch (Throwable t) {
			response = new ServerResponse(t);
		}
		
        return response;
	}

	@Override
	protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        
		boolean didAdd = false;
        String type = null;
        if (mAccountToModify != null) {
	        // An account with neither token nor secret means removal; either one present counts as
	        // an add.
	        if ((mAccountToModify.getAccessToken() == null) && (mAccountToModify.getAccessTokenSecret() == null)) {
	        	didAdd = false;
	        } else {
	        	didAdd = true;
	        }
	        // type is compared below without a null check, so any account passed in must have a
	        // type.
	        type = mAccountToModify.getType();
        }
        
        if (response.mThrowable != null) {
        	Logger.auth.error(response.mThrowable);
        	
        	// A failed request clears local settings for that service, whether it was an add or a
        	// removal.
        	if (mAccountToModify != null) {
        		// Every type other than "facebook" is handled as Twitter.
        		if (type.equals("facebook")) {
        			// the request failed, but still clear local settings
        			FacebookUtil.logout(mFacebook);
        			FacebookUtil.clearSettings();
        		} else {
        			// the request failed, but still clear local settings
        			TwitterUtil.clearSettings();
        		}
        	}
        } else if (response.mResponse != null) {
	        // The server returns the full updated user info, which replaces the stored copy.
	        UserInfo newUserInfo = (UserInfo) response.mResponse;
	        User.setUserInfo(newUserInfo);
        
        	if (mAccountToModify != null) {
	        	if (type.equals("facebook")) {
		        	if (didAdd) {
		        		// add happened successfully remotely so save locally too
		        		FacebookUtil.saveSettings(mFacebook);
		        	} else {
		        		// removal happened successfully remotely so remove locally too
		        		FacebookUtil.logout(mFacebook);
		        		FacebookUtil.clearSettings();
		        	}
	        	} else {
	        		if (didAdd) {
	        			// add happened successfully remotely so save locally too
	        			TwitterUtil.saveSettings(mTwitterAccessToken);
	        		} else {
	        			// removal happened successfully remotely so remove locally too
		        		TwitterUtil.clearSettings();
	        		}
	        	}
        	}
        }
        
        if (mListener != null) {
        	// A throwing listener is logged, so it cannot break the task's completion.
        	try {
        		mListener.onModifyUserInfoResponse(response, mAccountToModify);
        	} catch (Throwable t) {
        		Logger.auth.error(t);
        	}
        }
        
	}
	
}
