/*
 * Fetches the summary of one thread from the user service, checks it against the local thread
 * store and caches it app-wide through App.setThreadSummary. The response or the caught throwable
 * is wrapped in a ServerResponse and handed to an optional listener after execution.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetThreadSummaryRequest;
import com.dalmenix.bridl.user.GetThreadSummaryResponse;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserService;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.ThreadUtil;

public class GetThreadSummaryTask extends BaseAsyncTask {

    private final String mThreadId;
    private final OnGetThreadSummaryResponse mListener;

    public GetThreadSummaryTask( String threadId, OnGetThreadSummaryResponse listener ) {
        mThreadId = threadId;
        mListener = listener;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            final UserService.Client client = Services.getUserService();
            GetThreadSummaryRequest request = GetThreadSummaryRequest.init();
            request.setThreadId( mThreadId );
            GetThreadSummaryResponse response = client.getThreadSummary( request );
            ThreadSummary summary = response.getSummary();
            // The check runs before caching, so if checkSeqValidity throws, the summary is never
            // stored and the throwable is returned instead.
            ThreadUtil.checkSeqValidity( ThreadsOpenHelper.getInstance(), summary );
            App.setThreadSummary(summary);
            return new ServerResponse( response );
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        // The listener receives both success and failure, and may be null.
        if ( mListener != null ) mListener.onGetThreadSummaryResponse( response );
    }

    public interface OnGetThreadSummaryResponse {
        public void onGetThreadSummaryResponse( ServerResponse response );
    }
}
