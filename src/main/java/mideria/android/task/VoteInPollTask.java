/*
 * Sends one poll vote to the user service on a background thread, then on completion either shows
 * an error dialog in the given activity or records the vote locally through App.voteInPoll.
 */
package mideria.android.task;

import android.app.Activity;

import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.VoteInPollRequest;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.ErrorUtil;

/**
 * Casts vote in poll.
 */
public class VoteInPollTask extends BaseAsyncTask
{
	private final Activity mActivity;
	private final String mThreadId;
	private final int mPollId;
	private final int mChoiceId;

	public VoteInPollTask(final Activity activity, String threadId, int pollId, int choiceId)
	{
		super();
		mActivity = activity;
		mThreadId = threadId;
		mPollId = pollId;
		mChoiceId = choiceId;
	}

	@Override
	protected ServerResponse myDoInBackground(Void... inputs)
	{
		// The analytics event is logged before the request, so failed votes are counted too.
		Analytics.event("poll.voted");
		ServerResponse response;
		
		try
		{
			final VoteInPollRequest request = VoteInPollRequest.init();
			request.setThreadId(mThreadId);
			request.setPollId(mPollId);
			request.setChoiceId(mChoiceId);

			final UserService.Client client = Services.getUserService();
			client.voteInPoll(request);
			// Any non-null value would do here; myPostExecute looks only at mThrowable.
			response = new ServerResponse(Boolean.TRUE);
		}
		catch (final Throwable t)
		{
			response = new ServerResponse(t);
		}
		
		return response;
	}

	@Override
	protected void myPostExecute(ServerResponse response)
	{
		super.myPostExecute(response);
		
		// response is never null here, since myDoInBackground always returns one.
		if (response.mThrowable != null)
			ErrorUtil.errorDialog(mActivity, mActivity.getString(R.string.error_poll_vote), response.mThrowable);
		else
			App.voteInPoll(mThreadId, mPollId, mChoiceId);
	}
	
}
