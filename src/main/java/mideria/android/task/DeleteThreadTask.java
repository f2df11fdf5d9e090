/*
 * Deletes a whole thread on the server and then removes it from the local threads database. The
 * outcome is delivered as a ServerResponse to the listener on the main thread. Any error is logged
 * before delivery, and the final listener cannot be detached.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.DeleteThreadRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.Logger;

public class DeleteThreadTask extends BaseAsyncTask
{
    public interface OnDeleteThread
    {
        void onDeleteThread(ServerResponse response);
    }

    private final String mThreadId;

    private final OnDeleteThread mListener;


    public DeleteThreadTask(OnDeleteThread listener, String threadId)
    {
        mListener = listener;
        mThreadId = threadId;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... ignore)
    {
        ServerResponse response;
        try {
            final UserService.Client c = Services.getUserService();
            DeleteThreadRequest request = DeleteThreadRequest.init();
            request.setThreadId(mThreadId);
            c.deleteThread(request);

            // Reached only after the server delete succeeds, so a server failure keeps the thread
            // stored locally.
            ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
            helper.deleteThreadById(mThreadId);

            // A null value marks success; callers check mThrowable to tell the outcome.
            response = new ServerResponse(null);

        } catch (Throwable t) {
            response = new ServerResponse(t);
        }

        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response)
    {
        super.myPostExecute(response);
        if(response.mThrowable != null)
            Logger.msg.error(response.mThrowable);
        // Called on both success and failure when a listener was given.
        if (mListener != null) {
            mListener.onDeleteThread(response);
        }
    }


}
