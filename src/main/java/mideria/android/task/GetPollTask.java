/*
 * Loads one poll with its votes from the user service and updates the app's stored poll state. It
 * then refreshes the cached display addresses of the creator and of every voter before handing the
 * response to the listener. Any failure along the way, including a response without a poll, ends
 * up as the response's throwable.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetPollRequest;
import com.dalmenix.bridl.user.GetPollResponse;
import com.dalmenix.bridl.user.PollVote;
import com.dalmenix.bridl.user.UserService;

import java.util.List;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.PeopleOpenHelper;

public class GetPollTask extends BaseAsyncTask {


    private final OnGetPollResponse mListener;
    private final String mThreadId;
    private final int mPollId;

    public GetPollTask(OnGetPollResponse listener, String threadId, int pollId) {
        mListener = listener;
        mThreadId = threadId;
        mPollId = pollId;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            final UserService.Client userService = Services.getUserService();

            GetPollRequest request = GetPollRequest.init();
            request.setThreadId(mThreadId);
            request.setPollId(mPollId);
            // Asks for the vote list as well, which setPoll and the address cache below both use.
            request.setVotes(true);
            GetPollResponse response = userService.getPoll(request);

            //update poll status
            App.setPoll(mThreadId, mPollId, response.getPoll(), response.getVotes());

            //cache display addresses
            PeopleOpenHelper helper = PeopleOpenHelper.getInstance();
            helper.refreshDisplayAddressInDB(response.getPoll().getCreator());
            List<PollVote> votes = response.getVotes();
            // When the votes come back null, only the creator's address is refreshed.
            if (votes != null) {
                for (PollVote pollVote : response.getVotes()) {
                    helper.refreshDisplayAddressInDB(pollVote.getVoter());
                }
            }

            // Built after the side effects, so the listener sees a response whose data is already
            // stored.
            serverResponse = new ServerResponse(response);
        } catch (Throwable t) {
            serverResponse = new ServerResponse(t);
        }

        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        if (mListener != null) {
            mListener.onGetPollResponse(response);
        }
    }


    public interface OnGetPollResponse {
        public void onGetPollResponse(ServerResponse response);
    }
}
