/*
 * Logs the user out in three independent steps. It cancels running background tasks, invalidates
 * the auth token with the server and purges all cached user data. Each step has its own try block
 * that only logs errors, so a failure never skips the later steps. The task returns no response
 * and then notifies an optional listener.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.InvalidateAuthRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.CacheUtil;
import mideria.android.util.Logger;

public class LogoutTask extends BaseAsyncTask {

    private final OnLogout mListener;
    private final String mAuthToken;

    public LogoutTask( OnLogout listener, String authToken ) {
        mListener = listener;
        mAuthToken = authToken;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        Logger.auth.debug( "LogoutTask canceling running tasks" );
        try {
            // Running tasks are cancelled with interruption allowed, and tasks that are already
            // cancelled are skipped.
            List<BaseAsyncTask> runningTasks = TaskManager.getBackgroundQueue().getRunningTasks();
            if ( runningTasks != null ) {
                for ( BaseAsyncTask t : runningTasks ) {
                    if ( !t.isCancelled() ) {
                        Logger.auth.debug( "LogoutTask canceling: " + t.toString() );
                        t.cancel( true );
                    }
                }
            }
            BackgroundTaskManager.stopAllTasks();
        }
        catch ( Throwable t ) {
            Logger.auth.error( t );
        }

        Logger.auth.debug( "LogoutTask invalidating auth with server" );
        // With no token there is nothing to invalidate, so the server call is skipped and the
        // purge still runs.
        if  ( mAuthToken != null ) {
            InvalidateAuthRequest authRequest = InvalidateAuthRequest.init();
            authRequest.setAuthToken( mAuthToken );
            UserService.Client client = Services.getUserService();
            try {
                client.invalidateAuth( authRequest );
            }
            catch ( Throwable t ) {
                Logger.auth.error( t );
            }
        }

        Logger.auth.debug( "LogoutTask purging user data" );
        try {
            // Runs even if cancelling tasks or invalidating the token failed.
            CacheUtil.purgeAll();
        }
        catch ( Throwable t ) {
            Logger.auth.error( t );
        }

        // Always null, so myPostExecute gets no response and the listener is not told whether any
        // step failed.
        return null;
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        if ( mListener != null ) mListener.onLogout();
    }

    public interface OnLogout {
        public void onLogout();
    }
}
