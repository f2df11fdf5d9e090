/*
 * Downloads the complete list of groups page by page, either the user's network groups or the
 * user's own, and stores each page in the people database. myDoInBackground loops: it creates a
 * GetGroupsRequestWrapper per page, runs it with one shared Cursor, and inserts the returned
 * groups. It then copies the wrapper's last token into the cursor and continues until no more
 * pages remain. The two wrapper classes differ only in the request they send, and the listener
 * receives Boolean.TRUE on success or the error.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.GetGroupsRequest;
import com.dalmenix.bridl.user.GetGroupsResponse;
import com.dalmenix.bridl.user.GetNetworkGroupsRequest;
import com.dalmenix.bridl.user.GetNetworkGroupsResponse;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.UserService;

import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.Util;

public class GetGroupsTask extends BaseAsyncTask {

    private final OnGetGroupsResponse mListener;
    /**
     * True selects network groups and clears stored groups first; false fetches the user's own
     * groups and only upserts over what is stored.
     */
    private final boolean mNetwork;

    public GetGroupsTask(OnGetGroupsResponse listener, boolean network) {
        mListener = listener;
        mNetwork = network;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            Cursor cursor = Cursor.init();
            cursor.setSortBy(SortBy.NAME_ASCENDING);
            PeopleOpenHelper helper = PeopleOpenHelper.getInstance();
            if (mNetwork) {
                // Clearing before the first page keeps groups gone from the server from lingering;
                // if a later page fails, the table holds only the pages stored so far.
                helper.deleteGroups();
            }
            do {
                // A fresh wrapper per page, so hasMore and getLastToken describe the page just
                // fetched.
                GetGroupsRequestWrapper wrapper;
                if (mNetwork) {
                    wrapper = new GetNetworkGroups();      
                } else {
                    wrapper = new GetMyGroups();
                }
                List<Group> groups = wrapper.execute(cursor);
                if (groups != null) {
                    helper.insertOrReplace(groups);
                }
                if (wrapper.hasMore()) {
                    // The same cursor object is reused, keeping its name sort while the token
                    // moves forward to request the next page.
                    cursor.setToken(wrapper.getLastToken());
                } else {
                    break;
                }
            } while (true);
            serverResponse = new ServerResponse(Boolean.TRUE);
        } catch (Throwable t) {
            serverResponse = new ServerResponse(t);
        }
        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        if (mListener != null) {
            mListener.onGetGroupsResponse(response);
        }
    }


    public interface OnGetGroupsResponse {
        public void onGetGroupsResponse(ServerResponse response);
    }

    /**
     * Puts both request types behind one paging interface. execute must be called before hasMore
     * or getLastToken, which read the response it kept.
     */
    private interface GetGroupsRequestWrapper {
        List<Group> execute(Cursor cursor) throws Exception;
        boolean hasMore();
        String getLastToken();
    }

    private class GetNetworkGroups implements GetGroupsRequestWrapper {

        private GetNetworkGroupsResponse mResponse;

        @Override
        public List<Group> execute(Cursor cursor) throws Exception {
            GetNetworkGroupsRequest request = GetNetworkGroupsRequest.init();
            request.setNetworkId(Util.getNetworkId());
            request.setCursor(cursor);
            final UserService.Client userService = Services.getUserService();
            mResponse = userService.getNetworkGroups(request);
            return (mResponse != null) ? mResponse.getGroups() : null;
        }

        @Override
        public boolean hasMore() {
            // A null response ends paging instead of looping.
            return (mResponse != null) ? mResponse.isHasMore() : false;
        }

        @Override
        public String getLastToken() {
            return (mResponse != null) ? mResponse.getLastToken() : null;
        }
    }

    private class GetMyGroups implements GetGroupsRequestWrapper {

        private GetGroupsResponse mResponse;

        @Override
        public List<Group> execute(Cursor cursor) throws Exception {
            GetGroupsRequest request = GetGroupsRequest.init();
            request.setCursor(cursor);
            final UserService.Client userService = Services.getUserService();
            mResponse = userService.getGroups(request);
            return (mResponse != null) ? mResponse.getGroups() : null;
        }

        @Override
        public boolean hasMore() {
            return (mResponse != null) ? mResponse.isHasMore() : false;
        }

        @Override
        public String getLastToken() {
            return (mResponse != null) ? mResponse.getLastToken() : null;
        }
    }
}
