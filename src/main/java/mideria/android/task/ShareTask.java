/*
 * Shares an existing thread item with the given share targets: either a message, chosen by
 * sequence number, or a poll, chosen by poll id. The overloaded constructors chain into the full
 * one, which enforces that exactly one of the two ids is given, with -1 meaning absent. The
 * background step builds a ShareRequest, calls share with the regular client and wraps the result
 * or any Throwable in a ServerResponse. myPostExecute passes that response and the share targets
 * to the listener unless the task was detached.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.ShareRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.Util;

/**
 * Calls the share() API.
 */
public class ShareTask extends BaseAsyncTask {
    public interface OnShareResponse {
        public void onShareResponse(ServerResponse response, String... shareWith);
    }
    
    /**
     * Set to null by detach(), which is why myPostExecute checks it.
     */
    private OnShareResponse mListener; // not final
    private final int mSeqNum;
    private final int mPollId;
    private final String[] mShareWith;
    private final String mOptionalText;
    private final String mThreadId;
    private final boolean mIncludeCaption;
    private final boolean mIncludeLocation;

    /**
     * Shares a message by sequence number; the poll id is -1.
     */
    public ShareTask(OnShareResponse listener, String threadId, int seqNum, String shareWith) {
        this(listener, threadId, seqNum, -1, shareWith);
    }

    public ShareTask(OnShareResponse listener, String threadId, int seqNum, int pollId, String shareWith) {
        // Sends no text and sets the caption and location flags to true.
        this(listener, threadId, seqNum, pollId, null, true, true, shareWith);
    }

    public ShareTask(OnShareResponse listener, String threadId, int seqNum, int pollId, String optionalText, 
            boolean includeCaption, boolean includeLocation, String... shareWith) {
        // sanity check
        if ((seqNum == -1 && pollId == -1) || (seqNum != -1 && pollId != -1)) {
            throw new IllegalArgumentException("must specify either seqNum or pollId but not both");
        }
        mListener = listener;
        mThreadId = threadId;
        mSeqNum = seqNum;
        mPollId = pollId;
        mShareWith = shareWith;
        mOptionalText = optionalText;
        mIncludeCaption = includeCaption;
        mIncludeLocation = includeLocation;
        setDetachable(true);
    }
    
    /**
     * Unlike SendMessageTask, this only clears the listener and does not call super.detach().
     */
    @Override
    public void detach() {
        mListener = null;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse response;
        try {
            final UserService.Client client = Services.getUserService();
            final ShareRequest request = ShareRequest.init();
            request.setThreadId(mThreadId);
            if (mSeqNum != -1) {
                request.setSeqNum(mSeqNum);
            }
            if (mPollId != -1) {
                request.setPollId(mPollId);
            }
            // Copies the varargs targets into the list the request expects; the same array is
            // later passed to the listener.
            final List<String> shares = new ArrayList<String>(mShareWith.length);
            for (String shareTo : mShareWith) {
                shares.add(shareTo);
            }
            request.setShareWith(shares);
            // Null or empty text leaves the text field unset.
            if (mOptionalText != null && !Util.isEmpty(mOptionalText)) {
                request.setText(mOptionalText);
            }
            request.setIncludeCaption(mIncludeCaption);
            request.setIncludeLocation(mIncludeLocation);

            response = new ServerResponse(client.share(request));
        } catch (Throwable t) {
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse serverResponse) {
        super.myPostExecute(serverResponse);
        // A null listener means the task was detached; the response is then dropped.
        if (mListener != null) {
            mListener.onShareResponse(serverResponse, mShareWith);
        }
    }
}
