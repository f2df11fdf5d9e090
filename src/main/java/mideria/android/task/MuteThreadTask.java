/*
 * Asks the user service in the background to flip the mute state of one thread, then reports back
 * to an optional listener with the button and the state from before the change.
 */
package mideria.android.task;

import android.view.View;

import com.dalmenix.bridl.user.MuteThreadRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;

public class MuteThreadTask extends BaseAsyncTask {

	public interface OnMuteThreadResponse {
		void onMuteThreadResponse(ServerResponse response, View button, boolean wasMuted);
	}
	
	private final OnMuteThreadResponse mListener;
	private final String mThreadId;
	private final View mButton;
	private final boolean mIsMuted;
	
	/**
	 * Constructor to build the mute-thread task with the given info.
	 * 
	 * @param listener
	 * @param threadId
	 * @param button
	 * @param isMuted
	 */
	public MuteThreadTask(OnMuteThreadResponse listener, String threadId, View button, boolean isMuted) {
		mListener = listener;
		mThreadId = threadId;
		mButton = button;
		mIsMuted = isMuted;
	}
	
	@Override
	protected ServerResponse myDoInBackground(Void... inputs) {
		ServerResponse response = null;
		
		try {
			UserService.Client c = Services.getUserService();
			
			MuteThreadRequest request = MuteThreadRequest.init();
			request.setThreadId(mThreadId);
			// The request carries the opposite of the current state: isMuted true sends mute
			// false, which unmutes the thread.
			request.setMute(!mIsMuted);
			c.muteThread(request);
			// The service reply is discarded, so a successful response wraps null rather than a
			// result.
			response = new ServerResponse(null);
		} catch (Throwable t) {
			response = new ServerResponse(t);
		}
		
		return response;
	}

	@Override
	protected void myPostExecute(ServerResponse response) {
		super.myPostExecute(response);
		
		if (mListener != null) {
			// wasMuted receives the state from before the request, not the state the server now
			// holds.
			mListener.onMuteThreadResponse(response, mButton, mIsMuted);
		}
	}
	
}
