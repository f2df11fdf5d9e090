/*
 * Tells the user service that one thread has been read. It updates nothing locally and calls no
 * listener, so the outcome exists only in the returned ServerResponse. Any throwable from the call
 * is caught and returned inside that response.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.MarkThreadReadRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;

public class MarkThreadReadTask extends BaseAsyncTask {

    private final String mThreadId;

    public MarkThreadReadTask( String threadId ) {
        mThreadId = threadId;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            MarkThreadReadRequest request = MarkThreadReadRequest.init();
            request.setThreadId( mThreadId );
            client.markThreadRead( request );
            return new ServerResponse( null );
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }
    }
}
