/*
 * Asks the user service to start confirmation of an external address. The request runs as a
 * detachable task, and detaching drops the listener so a late result is discarded. DefaultListener
 * is a ready-made callback that shows an error dialog or a toast on the given Activity, depending
 * on the outcome.
 */
package mideria.android.task;

import android.app.Activity;
import android.widget.Toast;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.InitiateConfirmExternalAddressRequest;
import com.dalmenix.bridl.user.InitiateConfirmExternalAddressResponse;
import com.dalmenix.bridl.user.UserService;

import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;

public class InitiateConfirmTask extends BaseAsyncTask {

    /**
     * Not final because detach() clears it.
     */
    private OnInitiateConfirm mListener;

    private final Address mAddress;

    public InitiateConfirmTask( OnInitiateConfirm listener, Address address ) {
        setDetachable(true);
        mListener = listener;
        mAddress = address;
    }

    @Override
    public boolean isDetachable() {
        // Returns true no matter how the detachable flag was set.
        return true;
    }

    @Override
    public void detach() {
        super.detach();
        // After detaching, myPostExecute finds a null listener and ignores the result, so the
        // previous listener is not called.
        mListener = null;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            InitiateConfirmExternalAddressRequest request = InitiateConfirmExternalAddressRequest.init();
            request.setAddress( mAddress );
            InitiateConfirmExternalAddressResponse response = client.initiateConfirmExternalAddress( request );
            return new ServerResponse( response );
        }
        catch ( Throwable t ) {
            return new ServerResponse( t );
        }
    }

    @Override
    protected void myPostExecute( ServerResponse response ) {
        super.myPostExecute( response );
        if ( mListener != null ) mListener.onInitiateConfirm( response );
    }

    /**
     * Sorts a result into three cases: the call threw, the call succeeded but reported not
     * initiated, or confirmation was sent.
     */
    public static class DefaultListener implements OnInitiateConfirm {

        private final Activity mActivity;

        public DefaultListener( Activity activity ) {
            mActivity = activity;
        }

        @Override
        public void onInitiateConfirm( ServerResponse response ) {
            if ( response.mThrowable != null ) {
                Logger.auth.error( response.mThrowable );
                ErrorUtil.errorDialog( mActivity, mActivity.getString( R.string.error_profile_confirm ), response.mThrowable );
            }
            else {
                InitiateConfirmExternalAddressResponse confirmResponse = (InitiateConfirmExternalAddressResponse) response.mResponse;
                // A successful call whose isInitiated is false is still shown to the user as the
                // same confirm error, without a throwable.
                if ( !confirmResponse.isInitiated() ) {
                    Logger.auth.error( "InitiateConfirmExternalAddressResponse.isInitiated unexpectedly FALSE" );
                    ErrorUtil.errorDialog( mActivity, mActivity.getString( R.string.error_profile_confirm ) );
                }
                else {
                    // Only this branch tells the user that the verification was sent.
                    Toast.makeText( mActivity, mActivity.getString( R.string.verification_sent ), Toast.LENGTH_LONG ).show();
                }
            }
        }
    }

    public interface OnInitiateConfirm {
        public void onInitiateConfirm( ServerResponse response );
    }
}
