/*
 * Fetches the member list of one thread from the user service and replaces the locally stored
 * members of that thread with it. The returned member list drives the database update. The
 * response, or any throwable, is wrapped in a ServerResponse and passed to an optional listener in
 * myPostExecute, so callers see success and failure through the same callback.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetThreadMembersRequest;
import com.dalmenix.bridl.user.GetThreadMembersResponse;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.UserService;

import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.Logger;

public class GetThreadMembersTask extends BaseAsyncTask {

    private final String mThreadId;
    private final OnGetThreadMembersResponse mListener;

    public GetThreadMembersTask( String threadId, OnGetThreadMembersResponse listener ) {
        mThreadId = threadId;
        mListener = listener;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            final UserService.Client client = Services.getUserService();
            GetThreadMembersRequest request = GetThreadMembersRequest.init();
            request.setThreadId( mThreadId );
            GetThreadMembersResponse response = client.getThreadMembers( request );
            final ThreadsOpenHelper threads = ThreadsOpenHelper.getInstance();
            List<ThreadMember> members = response.getMembers();
            // A null list leaves stored members untouched, while an empty list still clears them
            // because the delete runs before the insert.
            if ( members != null ) {
                // Rows for this thread are deleted first so that members missing from the new list
                // do not remain next to the inserted ones.
                threads.deleteMembersForThread( mThreadId );
                threads.insertOrReplace( mThreadId, members );
                Logger.people.debug( "GetThreadMembersTask inserted members: " + members.size() );
            }
            return new ServerResponse( response );
        } catch ( Throwable th ) {
            // Failures from the service call and from the database writes both end up here instead
            // of propagating.
            return new ServerResponse( th );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        // The listener is optional; with none, the task only refreshes the local store.
        if ( mListener != null ) mListener.onGetThreadMembersResponse( response );
    }

    public interface OnGetThreadMembersResponse {
        public void onGetThreadMembersResponse( ServerResponse response );
    }
}
