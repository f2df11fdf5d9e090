/*
 * Base for the app's server tasks. Its final AsyncTask hooks delegate to the subclass's my* hooks
 * inside try/catch blocks, sending failures to crash reporting. doInBackground runs
 * myDoInBackground and purges the stored user state when the result carries an
 * AuthFailureException. onPostExecute and onCancelled set the finished flag, run the subclass
 * hook, and then notify OnTaskFinished, passing whether the task was cancelled. detach clears only
 * that listener, and subclasses extend it to drop their own.
 */
package mideria.android.task;

import android.os.AsyncTask;

import com.dalmenix.ridl.service.gen.AuthFailureException;

import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public abstract class BaseAsyncTask extends AsyncTask<Void, Void, ServerResponse>
{
    /**
     * Set before the post or cancel hook runs, so those hooks already see isFinished as true.
     */
    private boolean mFinished;
    /**
     * Only a flag; it is up to callers whether they honour it.
     */
    private boolean mDetachable;
    private OnTaskFinished mOnTaskFinished;

    public boolean isFinished()
    {
        return mFinished;
    }

    public void setDetachable(boolean b)
    {
        mDetachable = b;
    }

    public boolean isDetachable()
    {
        return mDetachable;
    }

    public void detach()
    {
        mOnTaskFinished = null;
    }

    public void setOnTaskFinished(OnTaskFinished onTaskFinished)
    {
        mOnTaskFinished = onTaskFinished;
    }

    public OnTaskFinished getOnTaskFinished()
    {
        return mOnTaskFinished;
    }

    protected abstract ServerResponse myDoInBackground(Void... params);
    protected void myPreExecute() {};
    protected void myPostExecute(ServerResponse response) {};
    protected void myCanceled() {};

    public interface OnTaskFinished
    {
        void onTaskFinished(BaseAsyncTask task, boolean wasCanceled);
    }

    @Override
    protected final void onPreExecute()
    {
        try {
            myPreExecute();
        } catch(Throwable t) {
            Util.emailCrashReport(t);
        }
    }

    @Override
    protected final ServerResponse doInBackground(Void... params)
    {

        ServerResponse response;
        try {
            response = myDoInBackground(params);
            // Only errors that a subclass catches and returns reach this check. A throwable
            // escaping myDoInBackground goes to the outer catch without purging.
            if(response != null && response.mThrowable != null && response.mThrowable instanceof AuthFailureException) {
                // the server rejected our credentials, so drop the stored user state
                try {
                    User.purgeUserState();

                } catch(Throwable t) {
                    Logger.auth.error(t);

                }
            }

        } catch (Throwable t) {
            // An uncaught failure is reported and still returned as an error response, so
            // myPostExecute always receives a non-null response in this case.
            Util.emailCrashReport(t);
            response = new ServerResponse(t);
        }

        return response;
    }

    @Override
    protected final void onPostExecute(ServerResponse serverResponse)
    {
        try {
            mFinished = true;
            myPostExecute(serverResponse);
        } catch (Throwable t) {
            Logger.gen.error(t);
            Util.emailCrashReport(t);
        } finally {
            // In the finally block, so the listener is told even if myPostExecute throws.
            OnTaskFinished listener = getOnTaskFinished();
            if (listener != null) {
                listener.onTaskFinished(this, false);
            }
        }
    }

    /**
     * Runs instead of onPostExecute when the task is cancelled, so myPostExecute is skipped and
     * the listener gets true.
     */
    @Override
    public final void onCancelled()
    {
        try {
            mFinished = true;
            myCanceled();
        } catch (Throwable t) {
            Util.emailCrashReport(t);
        } finally {
            OnTaskFinished listener = getOnTaskFinished();
            if (listener != null) {
                listener.onTaskFinished(this, true);
            }
        }
    }
}
