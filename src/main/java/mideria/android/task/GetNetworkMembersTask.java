/*
 * Each page's members are adjusted and stored before the next page is requested. The cursor
 * carries the server's last token forward until a response says no more remain. During the run the
 * token is also mirrored into Prefs under "getNetworkMembersToken" and is cleared on both the
 * success and the failure path. Unless detached, the listener gets an empty response on success or
 * the caught error.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetNetworkMembersRequest;
import com.dalmenix.bridl.user.GetNetworkMembersResponse;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.Prefs;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.Logger;
import mideria.android.util.Util;

/**
 * Downloads every member of the user's first network in pages of up to 500 (the most a Cursor's limit allows), sorted by position,
 * and stores each page.
 */
public class GetNetworkMembersTask extends BaseAsyncTask {

    /**
     * Not final so detach can clear it; a detached task still finishes downloading and storing.
     */
    private OnGetNetworkMembers mListener;

    public GetNetworkMembersTask(OnGetNetworkMembers listener) {
        mListener  = listener;
    }

    @Override
    public boolean isDetachable() {
        return true;
    }

    @Override
    public void detach() {
        mListener = null;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... unused) {
        ServerResponse serverResponse;
        try {
            boolean done = false;
            Cursor cursor = Cursor.init();
            cursor.setLimit(500);
            cursor.setSortBy(SortBy.POS_ASCENDING);
            
            do {
                // The service and the user info below are fetched again on each page.
                final UserService.Client userService = Services.getUserServiceNoTimeout();

                GetNetworkMembersRequest request = GetNetworkMembersRequest.init();
                UserInfo userInfo = User.getUserInfo();
                // An empty network list throws here, and the catch turns that into an error
                // response.
                request.setNetworkId(userInfo.getNetworks().get(0).getAddress().getId());                
                
                request.setCursor(cursor);

                GetNetworkMembersResponse response = userService.getNetworkMembers(request);

                storeNetworkMembers(response.getMembers());
                Prefs.setString("getNetworkMembersToken", response.getLastToken());
                // Pages already stored stay stored if a later page fails; the run ends with the
                // error and does not retry.
                cursor.setToken(response.getLastToken());
                done = !response.isHasMore(); 
            } while(!done); 
            
            Prefs.clearString("getNetworkMembersToken");
            // The cast selects the Object constructor rather than the Throwable one; success
            // carries no payload.
            serverResponse = new ServerResponse((Object) null);
        } catch (Throwable t) {
            Prefs.clearString("getNetworkMembersToken");
            serverResponse = new ServerResponse(t);
        }

        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse response) {
        if (mListener != null) {
            mListener.onGetNetworkMembers(response);
        }
    }

    private void storeNetworkMembers(List<NetworkMember> networkMembers) {
        if (networkMembers != null) {
            for (NetworkMember memberInfo : networkMembers) {
                DisplayAddress displayAddress = memberInfo.getAddress();
                Address address = displayAddress.getAddress();
                // For email members the address is copied into otherAddresses as a one-item list,
                // and an empty display is replaced by the id itself.
                if (AddressType.EMAIL.equals(address.getType())) {
                    if (Util.isEmpty(address.getDisplay())) {
                        address.setDisplay(address.getId());
                    }
                    List<Address> otherAddresses = new ArrayList<Address>(1);
                    otherAddresses.add(address);
                    memberInfo.setOtherAddresses(otherAddresses);
                }
                Logger.people.debug("GetNetworkMembersTask received: " + memberInfo.toString(true));
            }
            Logger.people.debug("GetNetworkMembersTask storing " +
                    networkMembers.size() +
                    " network members into DB");
            // Each page is written in one call after the loop; a null list stores nothing.
            PeopleOpenHelper.getInstance().insertOrReplaceNetworkMembers(networkMembers);
        }
    }

    public interface OnGetNetworkMembers {
        public void onGetNetworkMembers(ServerResponse response);
    }
}
