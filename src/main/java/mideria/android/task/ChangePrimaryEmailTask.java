/*
 * Asks the server to make the given address the user's primary one. The ServerResponse and that
 * same address are passed to the listener on the main thread. The task is detachable from
 * construction, and detach drops the listener so the result is discarded.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.ChangePrimaryAddressRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;

public class ChangePrimaryEmailTask extends BaseAsyncTask
{
    public interface OnChangePrimaryEmail
    {
        void onChangePrimaryEmail(ServerResponse response, Address address);
    }

    private final Address mPrimaryAddress;
    private OnChangePrimaryEmail mListener;

    public ChangePrimaryEmailTask(OnChangePrimaryEmail listener, Address primaryAddress)
    {
        setDetachable(true);
        mListener = listener;
        mPrimaryAddress = primaryAddress;
    }

    @Override
    public void detach()
    {
        super.detach();
        mListener = null;
    }


    @Override
    protected ServerResponse myDoInBackground(Void... ignore)
    {
        ServerResponse response;
        try {
            final UserService.Client c = Services.getUserService();
            ChangePrimaryAddressRequest request = ChangePrimaryAddressRequest.init();
            request.setAddress(mPrimaryAddress);
            // Wraps the server's return value. Any throwable from the service lookup or the call
            // becomes an error response instead.
            response = new ServerResponse(c.changePrimaryAddress(request));

        } catch (Throwable t) {
            response = new ServerResponse(t);
        }

        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response)
    {
        super.myPostExecute(response);
        // The listener gets the response on both success and failure and must check mThrowable
        // itself.
        if(mListener != null) {
            mListener.onChangePrimaryEmail(response, mPrimaryAddress);
        }
    }


}
