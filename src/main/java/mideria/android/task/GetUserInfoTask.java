/*
 * Loads the current user's info from the user service and stores it through User.setUserInfo. A
 * missing auth token before the request is only logged. After execution a failure is logged and
 * the stored info is kept, and the optional listener is called in both cases.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetUserInfoRequest;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class GetUserInfoTask extends BaseAsyncTask {

    private final OnGetUserInfoResponse mListener;

    public GetUserInfoTask( OnGetUserInfoResponse listener ) {
        mListener = listener;
    }

    @Override
    protected void myPreExecute() {
        super.myPreExecute();
        // This only logs and does not stop the task; the request is still sent. The Throwable is
        // created so the log carries a stack trace.
        if ( Util.isEmpty( User.getAuthToken() ) ) {
            Logger.auth.error( new Throwable( "Unexpected null authToken" ) );
        }
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            GetUserInfoRequest request = GetUserInfoRequest.init();
            return new ServerResponse( client.getUserInfo( request ) );
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );

        UserInfo userInfo = User.getUserInfo();
        if ( response.mThrowable != null ) {
            // todo better exception handling - show uh oh? continue?
            Logger.gen.error( response.mThrowable );
        }
        else {
            // On success mResponse holds what getUserInfo returned, which replaces the user's
            // stored info.
            userInfo = (UserInfo) response.mResponse;
            User.setUserInfo( userInfo );
        }

        // The listener runs after User has been updated, so it can read the new info from User.
        if ( mListener != null ) mListener.onGetUserInfoResponse( response );
    }

    public interface OnGetUserInfoResponse {
        public void onGetUserInfoResponse( ServerResponse response );
    }
}
