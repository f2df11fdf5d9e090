/*
 * Deletes one message, identified by thread id and sequence number, first on the server and then
 * from local storage through MessageUtil. Any error is logged in myPostExecute, and the response
 * always goes to the listener. The listener is final and there is no detach override, so it cannot
 * be dropped early.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.DeleteThreadMessageRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;

public class DeleteThreadMessageTask extends BaseAsyncTask
{
    public interface OnDeleteThreadMessage
    {
        void onDeleteThreadMessage(ServerResponse response);
    }

    private final String mThreadId;
    private final int mSeqNum;

    private final OnDeleteThreadMessage mListener;


    public DeleteThreadMessageTask(OnDeleteThreadMessage listener, String threadId, int seqNum)
    {
        mListener = listener;
        mThreadId = threadId;
        mSeqNum = seqNum;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... ignore)
    {
        ServerResponse response;
        try {
            final UserService.Client c = Services.getUserService();
            DeleteThreadMessageRequest request = DeleteThreadMessageRequest.init();
            request.setThreadId(mThreadId);
            request.setSeqNum(mSeqNum);
            c.deleteThreadMessage(request);

            // Runs only after the server call returns, so a server failure leaves the local copy
            // in place.
            MessageUtil.deleteMessage(mThreadId, mSeqNum);

            // A null value marks success; callers tell the outcome apart by mThrowable.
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
        // Logged here, and the same error response is still delivered to the listener below.
        if(response.mThrowable != null)
            Logger.msg.error(response.mThrowable);
        if (mListener != null) {
            mListener.onDeleteThreadMessage(response);
        }
    }


}
