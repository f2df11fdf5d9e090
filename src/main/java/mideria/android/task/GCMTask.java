/*
 * Registers or unregisters this device for push messages with the user service on a background
 * thread, then reports the outcome to a listener. The constructor fixes the direction.
 * Registration sends the registration id and the device id, while unregistration sends only the
 * device id. onPostExecute logs any error before the listener, if still attached, gets the
 * response.
 */
package mideria.android.task;

import android.os.AsyncTask;

import com.dalmenix.bridl.user.RegisterGCMRequest;
import com.dalmenix.bridl.user.UnregisterGCMRequest;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.ServiceException;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class GCMTask extends AsyncTask<String, Void, ServerResponse> {

    /**
     * Not final so detach can drop it; after that onPostExecute still logs the error but calls no
     * one.
     */
    private GCMListener mListener;
    private final boolean mRegister;
    private final String mRegistrationId;

    public GCMTask(GCMListener listener, boolean register, String registrationId) {
        mRegistrationId = registrationId;
        mListener = listener;
        mRegister = register;
    }

    protected boolean isDetachable() {
        return true;
    }

    protected void detach() {
        mListener = null;
    }

    @Override
    protected ServerResponse doInBackground(String... args) {
        ServerResponse serverResponse;
        try {
            if (mRegister) {
                RegisterGCMRequest request = RegisterGCMRequest.init();
                request.setRegistrationId(mRegistrationId);
                request.setUdid(Util.getDeviceId());
                final UserService.Client userService = Services.getUserService();
                userService.registerGCM(request);
                // Success carries no payload, so callers check only mThrowable.
                serverResponse = new ServerResponse(null);
            } else {
                UnregisterGCMRequest request = UnregisterGCMRequest.init();
                request.setUdid(Util.getDeviceId());
                final UserService.Client userService = Services.getUserService();
                userService.unregisterGCM(request);
                serverResponse = new ServerResponse(null);
            }
        } catch (ServiceException ex) {
            serverResponse = new ServerResponse(ex);
        }
        return serverResponse;
    }

    @Override
    protected void onPostExecute(ServerResponse response) {
        // doInBackground assigns a response on every path it returns from, so this is non-null
        // here.
        if (response.mThrowable != null) {
            Logger.srvc.error(response.mThrowable);
        }
        if (mListener != null) {
            mListener.onGCMTaskFinished(response);
        }
    }

    public interface GCMListener {
        public void onGCMTaskFinished(ServerResponse response);
    }


}
