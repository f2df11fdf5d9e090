/*
 * Asks the user service to make the given address the user's primary one. The task is detachable:
 * detaching clears the listener so that a result arriving later is dropped. Otherwise the listener
 * gets the wrapped response or the caught throwable.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.MarkAsPrimaryAddressRequest;
import com.dalmenix.bridl.user.UserService;

import mideria.android.ServerResponse;
import mideria.android.Services;

public class MarkAsPrimaryEmailTask extends BaseAsyncTask {

    /**
     * Not final because detach() sets it to null.
     */
    private OnMarkAsPrimaryEmail mListener;

    private final Address mPrimaryAddress;

    public MarkAsPrimaryEmailTask( OnMarkAsPrimaryEmail listener, Address primaryAddress ) {
        setDetachable(true);
        mListener = listener;
        mPrimaryAddress = primaryAddress;
    }

    @Override
    public void detach() {
        super.detach();
        // Clearing the listener makes myPostExecute skip the callback for a result that arrives
        // after detaching.
        mListener = null;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            MarkAsPrimaryAddressRequest request = MarkAsPrimaryAddressRequest.init();
            request.setAddress( mPrimaryAddress );
            return new ServerResponse( client.markAsPrimaryAddress( request ) );
        }
        catch ( Throwable t ) {
            return new ServerResponse( t );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        // The listener may be null, either from construction or after detach.
        if ( mListener != null ) mListener.onMarkAsPrimaryEmail( response );
    }

    public interface OnMarkAsPrimaryEmail {
        public void onMarkAsPrimaryEmail( ServerResponse response );
    }
}
