/*
 * Requests tag information from the user service and, after execution, saves the returned tags and
 * notification through MessageUtil. An empty auth token is logged as an error before the request
 * but does not stop it. The listener is optional and cleared on detach; when attached, it receives
 * the response whether the request succeeded or not.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetTagsInfoRequest;
import com.dalmenix.bridl.user.GetTagsInfoResponse;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.ServiceException;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.Util;

public class GetTagsInfoTask extends BaseAsyncTask {

    private OnGetTagsInfo mListener;

    /**
     * For callers that only need the tags saved, with no one to notify.
     */
    public GetTagsInfoTask() {
        this(null);
    }
    
    public GetTagsInfoTask(OnGetTagsInfo listener) {
        mListener = listener;
    }

    @Override
    public boolean isDetachable() {
        return true;
    }

    @Override
    public void detach() {
        // Runs the base class detach first, then drops the listener so a late result reaches no
        // one.
        super.detach();
        mListener = null;
    }

    @Override
    protected void myPreExecute() {
        super.myPreExecute();
        if (Util.isEmpty(User.getAuthToken())) {
            Logger.auth.error(new Throwable("Unexpected null authToken"));
        }
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            GetTagsInfoRequest request = GetTagsInfoRequest.init();
            final UserService.Client userService = Services.getUserService();
            serverResponse = new ServerResponse(userService.getTagsInfo(request));
        } catch (ServiceException ex) {
            serverResponse = new ServerResponse(ex);
        }
        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse serverResponse) {
        super.myPostExecute(serverResponse);
        // The save happens whenever a response is present; the error is logged only when there is
        // none.
        GetTagsInfoResponse response = (GetTagsInfoResponse) serverResponse.mResponse;
        if (response != null) {
            MessageUtil.saveTagInfo(response.getTagsInfo(), response.getNotification());
        } else if (serverResponse.mThrowable != null) {
            Logger.srvc.error(serverResponse.mThrowable);
        }
        if (mListener != null) {
            mListener.onGetTagsInfo(serverResponse);
        }
    }


    public interface OnGetTagsInfo {
        public void onGetTagsInfo(ServerResponse response);
    }

}
