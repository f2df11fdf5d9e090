/*
 * Base Facebook dialog callback that turns SDK and dialog errors into an error dialog on the given
 * activity and only logs a cancel. Success does nothing here, so callers subclass it and override
 * onComplete to carry on their own flow.
 */
package mideria.android.sharing;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;

public class FacebookDialogListener implements Facebook.DialogListener {
    
    private final Activity mActivity;
    private final Runnable mOnErrorRunnable;

    public FacebookDialogListener(Activity activity) {
        mActivity = activity;
        // With this constructor, null is passed on as the error runnable to errorDialog.
        mOnErrorRunnable = null;
    }    

    public FacebookDialogListener(Activity activity, Runnable onErrorRunnable) {
        mActivity = activity;
        mOnErrorRunnable = onErrorRunnable;
    }

    /**
     * Left empty so subclasses, such as the one in FacebookUtil.authorizeAndAddExternalAccount,
     * can call super and then add their own success work.
     */
    @Override
    public void onComplete(Bundle values) {
    }

    @Override
    public void onFacebookError(FacebookError e) {
        ErrorUtil.errorDialog(mActivity, e.getLocalizedMessage(), e, mOnErrorRunnable);
    }

    @Override
    public void onError(DialogError e) {
        ErrorUtil.errorDialog(mActivity, e.getLocalizedMessage(), e, mOnErrorRunnable);
    }

    @Override
    public void onCancel() {
        Logger.fb.debug("Facebook operation canceled");
    }
}
