/*
 * Fetches one group by id from the user service, writes it into the local people database, and
 * passes the server response to the listener. Any failure is wrapped in the response and logged
 * after execution.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.GetGroupRequest;
import com.dalmenix.bridl.user.GetGroupResponse;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.Logger;

public class GetGroupTask extends BaseAsyncTask {

    private final OnGetGroup mListener;
    private final String mGroupId;

    public GetGroupTask(OnGetGroup listener, String groupId) {
        mListener = listener;
        mGroupId = groupId;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            final UserService.Client userService = Services.getUserService();

            GetGroupRequest request = GetGroupRequest.init();
            request.setGroupId(mGroupId);
            // If this call throws, nothing is written to the database and the catch reports the
            // error.
            GetGroupResponse response = userService.getGroup(request);

            //update group in DB
            PeopleOpenHelper.getInstance().insertOrReplace(response.getGroup());
            // The listener receives the full GetGroupResponse, not only the stored group.
            serverResponse = new ServerResponse(response);
        } catch (Throwable t) {
            serverResponse = new ServerResponse(t);
        }

        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        if (response.mThrowable != null) {
            Logger.people.error(response.mThrowable);
        }
        if (mListener != null) {
            mListener.onGetGroup(response);
        }
    }


    public interface OnGetGroup {
        public void onGetGroup(ServerResponse response);
    }

}
