/*
 * Finds address-book contacts whose email ends in the network's email domain and who are not yet
 * resolved as users. myDoInBackground collects the matching emails into mEmailAddresses and passes
 * them to a UserFinderTask run inline. It then strikes every resolved address from the same map,
 * and what remains, sorted, is the result handed to the listener after execution. The map is the
 * state both steps share, so getAddresses must run before getUnresolvedAddresses, and each task
 * instance serves one run.
 */
package mideria.android.task;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.ResolvedUserAddress;
import com.dalmenix.bridl.user.UserFinderResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.util.ContactUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class FindInNetworkTask extends BaseAsyncTask {

    /**
     * Keyed by the raw email string, so an address that appears twice collapses to one entry and
     * the later cursor row wins. getAddresses fills it and getUnresolvedAddresses prunes it.
     */
    private final HashMap<String, Address> mEmailAddresses = new HashMap<String, Address>();
    private final OnFindInNetwork mListener;
    
    public FindInNetworkTask(OnFindInNetwork listener) {
        mListener = listener;
    }
    
    @Override
    protected ServerResponse myDoInBackground(Void... params) {
        ServerResponse serverResponse;
        try {
            getAddresses();
            
            final List<Address> addresses = new ArrayList<Address>(mEmailAddresses.values());
            // myDoInBackground is called directly, so the lookup runs synchronously on this task's
            // background thread and is not started as a separate task.
            UserFinderTask userFinderTask = new UserFinderTask(null, addresses);
            ServerResponse userFinderResponse = userFinderTask.myDoInBackground();
            // With no address to look up the finder answers null: then none is resolved.
            if (userFinderResponse == null) {
                userFinderResponse = new ServerResponse(UserFinderResponse.init());
            }
            
            // A lookup error becomes this task's error; otherwise the result is the list of
            // addresses left unresolved.
            if (userFinderResponse.mThrowable != null) {
                serverResponse = new ServerResponse(userFinderResponse.mThrowable);
            } else {
                UserFinderResponse response = (UserFinderResponse) userFinderResponse.mResponse;
                serverResponse= new ServerResponse(getUnresolvedAddresses(response));
            }
        } catch (Throwable t) {
            // Failures from the contacts query or the lookup are reported through the response,
            // not thrown.
            serverResponse = new ServerResponse(t);
        }

        return serverResponse;
    }


    @Override
    protected void myPostExecute(ServerResponse response) {
        super.myPostExecute(response);
        if (mListener != null) {
            mListener.onFindInNetwork(response);
        }
    }

    private void getAddresses() {
        Cursor cursor = getAddressBookEmailAddresses();
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                // getColumnIndex gives -1 when DATA1 is absent from the projection, so
                // gEmailProjection must contain it.
                String email = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                Address address = Address.init();
                address.setId(email);
                address.setType(AddressType.EMAIL);
                address.setDisplay(ContactUtil.getDisplayName(cursor, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, null));
                mEmailAddresses.put(email, address);
            }
            } finally {
                // Closed in finally so the cursor is released even if building an address throws.
                cursor.close();
            }
        }

        Logger.people.debug("FindInNetworkTask found " +
                mEmailAddresses.size() +
                " email addresses in address book");
    }

    private Cursor getAddressBookEmailAddresses() {
        String selection = "" +
                ContactsContract.CommonDataKinds.Email.DATA1 + " LIKE ?";
        // The leading % turns LIKE into a suffix match: for a domain "example.com" the pattern
        // "%example.com" keeps every email ending in that text.
        String[] selectionArgs = new String[] { "%" + Util.getEmailDomain(true) };
        return App.getInstance().getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactUtil.gEmailProjection,
                selection,
                selectionArgs,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
    }

    private List<Address> getUnresolvedAddresses(UserFinderResponse response) {
        List<ResolvedUserAddress> resolved = response.getResolved();
        Logger.people.debug("UserFinder returned " + (resolved == null ? 0 : resolved.size()) + " addresses");
        if (resolved != null) {
            for (ResolvedUserAddress addr: resolved) {
                // Removal uses the resolved address id, which matches the map key because
                // getAddresses set each id to the email string.
                mEmailAddresses.remove(addr.getAddress().getId());
            }
        }

        Logger.people.debug("FindInNetworkTask found " +
                mEmailAddresses.size() +
                " unresolved addresses");
        // Copies the survivors into a new list, so an empty address book yields an empty list
        // rather than null.
        return ContactUtil.sortAddresses(new ArrayList<Address>(mEmailAddresses.values()));
    }
    
    public interface OnFindInNetwork {
        public void onFindInNetwork(ServerResponse response);
    }
}
