/*
 * Tells the user service that the user leaves one thread, then drops the cached summary of that
 * thread from App. The listener is always called with the result and with the view given at
 * construction.
 */
package mideria.android.task;

import android.view.View;

import com.dalmenix.bridl.user.LeaveThreadRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.Services;

public class LeaveThreadTask  extends BaseAsyncTask {

    private final OnLeaveThreadResponse mListener;
    private final String mThreadId;
    /**
     * The view is not used by the task; it is only passed back to the listener.
     */
    private final View mButton;

    public LeaveThreadTask( OnLeaveThreadResponse listener, String threadId , View button) {
        mListener = listener;
        mThreadId = threadId;
        mButton  = button;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            LeaveThreadRequest request = LeaveThreadRequest.init();
            request.setThreadId( mThreadId );
            client.leaveThread( request );
            // The cached summary is removed only if the server call did not throw.
            App.deleteThreadSummary(mThreadId);
            return new ServerResponse( null ); // no response
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        if ( mListener != null ) mListener.onLeaveThreadResponse( response, mButton );
    }

    public interface OnLeaveThreadResponse {
        public void onLeaveThreadResponse( ServerResponse response, View button );
    }  
}
