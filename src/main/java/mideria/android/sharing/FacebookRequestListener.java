package mideria.android.sharing;

import android.app.Activity;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import mideria.android.App;
import mideria.android.R;
import mideria.android.util.ErrorUtil;
import mideria.android.util.SharingUtil;

/**
 * Base listener for Graph requests. onComplete does nothing, so subclasses override it to handle
 * the response. A Facebook error arrives on the runner's background thread; it is shown in an error
 * dialog on the activity's UI thread, after any sharing progress dialog of the activity is stopped.
 */
public class FacebookRequestListener implements AsyncFacebookRunner.RequestListener {

    private final Activity mActivity;

    public FacebookRequestListener(Activity activity) {
        mActivity = activity;
    }

    /**
     * Left empty so subclasses can call super.onComplete without side effects.
     */
    @Override
    public void onComplete(String response, Object state) {
    }

    @Override
    public void onFacebookError(final FacebookError e, Object state) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity instanceof SharingUtil.ProgressDialog) {
                    ((SharingUtil.ProgressDialog) mActivity).stopSharingProgressDialog();
                }
                ErrorUtil.errorDialog(
                        mActivity,
                        App.getInstance().getString(R.string.error_sharing_add, "facebook"),
                        e);
            }
        });
    }
}
