package mideria.android.task;

import android.view.View;

import com.dalmenix.bridl.user.TagThreadRequest;
import com.dalmenix.bridl.user.UntagThreadRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;

/**
 * Tag or Untag a Thread.
 */
public class TagThreadTask extends BaseAsyncTask
{
	private final OnTagThreadResponse mListener;
	private final String mThreadId;
	private final View mButton;
	private final String mTag;
	private final boolean mIsTagged;

	/**
	 * isTagged means the thread already has the tag, so the task removes it; false adds it.
	 */
	public TagThreadTask(OnTagThreadResponse listener, String threadId, View button, String tag, boolean isTagged)
	{
		super();
		mListener = listener;
		mThreadId = threadId;
		mButton = button;
		mTag = tag;
		mIsTagged = isTagged;
	}

	@Override
	protected ServerResponse myDoInBackground(Void... inputs)
	{
		ServerResponse response;
		try
		{
			final UserService.Client c = Services.getUserService();
			if (mIsTagged)
			{
				final UntagThreadRequest request = UntagThreadRequest.init();
				request.setThreadId(mThreadId);
				request.setName(mTag);
				c.untagThread(request);
			}
			else
			{
				final TagThreadRequest request = TagThreadRequest.init();
				request.setThreadId(mThreadId);
				request.setName(mTag);
				c.tagThread(request);
			}
			// Success carries a null payload; callers tell success from failure by the throwable.
			response = new ServerResponse(null);
		}
		catch (Throwable t)
		{
			response = new ServerResponse(t);
		}

		return response;
	}

	@Override
	protected void myPostExecute(ServerResponse response)
	{
		super.myPostExecute(response);

		// The button and the pre-change tag state are handed back as given, so the caller can
		// update that view.
		if (mListener != null)
			mListener.onTagThreadResponse(response, mButton, mTag, mIsTagged);
	}

	/**
	 * Implemented by Activities that start TagThreadTask and need to respond to notification when the tag change is complete.
	 */
	public interface OnTagThreadResponse
	{
		/**
		 * Called when TagThreadTask has completed.
		 *
		 * @param response server response (error, if unsuccessful).
		 * @param tag      the tag name that was added or removed
		 */
		void onTagThreadResponse(ServerResponse response, View button, String tag, boolean isRealTag);
	}

}
