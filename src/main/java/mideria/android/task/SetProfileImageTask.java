/*
 * Uploads image bytes as the user's profile picture on a background task. It records an analytics
 * event, sends the bytes with the no-timeout client, stores the returned user info through
 * User.setUserInfo and wraps either the result or any Throwable in a ServerResponse, which
 * myPostExecute passes to the listener.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.SetProfileImageRequest;
import com.dalmenix.bridl.user.SetProfileImageResponse;
import com.dalmenix.bridl.user.UserService;

import mideria.android.Analytics;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;

/**
 * Calls the setProfileImage() API.
 */
public class SetProfileImageTask extends BaseAsyncTask {
    public interface OnSetProfileImageResponse {
        public void onSetProfileImageResponse(ServerResponse response);
    }

    /**
     * Final and never cleared, so myPostExecute calls it without a null check.
     */
    private final OnSetProfileImageResponse mListener;
    private final byte[] mImageBytes;

    public SetProfileImageTask(OnSetProfileImageResponse listener, byte[] imageBytes) {
        mListener = listener;
        mImageBytes = imageBytes;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse response;
        try {
            // Logged before the call, so failed uploads are counted too.
            Analytics.event("settings.set.picture");
            final UserService.Client client = Services.getUserServiceNoTimeout();
            final SetProfileImageRequest request = SetProfileImageRequest.init();
            request.setImage(mImageBytes);
            final SetProfileImageResponse result = client.setProfileImage(request);
            // Local user info changes only after the server call returns; a failure leaves it as
            // it was.
            User.setUserInfo(result.getUserInfo());
            response = new ServerResponse(result);
        } catch (Throwable t) {
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse serverResponse) {
        super.myPostExecute(serverResponse);
        mListener.onSetProfileImageResponse(serverResponse);
    }
}
