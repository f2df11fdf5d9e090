/*
 * Runs an arbitrary BackgroundRunnable off the main thread under a name. It wraps the runnable's
 * return value or throwable in a ServerResponse and passes it to an optional listener. Tasks are
 * started through BackgroundTaskManager.addTask and remove themselves from that manager when they
 * finish. detach drops both listeners, so the result is discarded but removal still happens.
 */
package mideria.android.task;

import mideria.android.ServerResponse;
import mideria.android.util.Logger;

/*
 * A simple and detachable task for use in a TaskManager.
 */
public class BackgroundTask extends BaseAsyncTask
{
    /**
     * Adapter that treats a null response, or one without a throwable, as success and logs any
     * error; subclasses implement only the success hook.
     */
    public abstract static class OnBackgroundTaskSuccess implements OnBackgroundTaskFinished
    {
        @Override
        public void onBackgroundTaskFinished(ServerResponse response)
        {
            if(response == null || response.mThrowable == null)
                onBackgroundTaskSuccess();
            else
                Logger.srvc.error(response.mThrowable);
        }

        protected abstract void onBackgroundTaskSuccess();
    }


    public interface BackgroundRunnable
    {
        Object run();
    }

    public interface OnBackgroundTaskFinished
    {
        public void onBackgroundTaskFinished(ServerResponse response);
    }


    private final String mName;
    private final BackgroundRunnable mOperation;

    /**
     * Not final, because detach clears it.
     */
    private OnBackgroundTaskFinished mListener;


    public BackgroundTask(String name, BackgroundRunnable operation)
    {
        this(name, operation, null);
    }

    public BackgroundTask(String name, BackgroundRunnable operation, OnBackgroundTaskFinished listener)
    {
        mName = name;
        mOperation = operation;
        mListener = listener;

        // Every BackgroundTask is detachable from construction.
        setDetachable(true);
    }

    public String getName()
    {
        return mName;
    }

    @Override
    public void detach()
    {
        super.detach();
        mListener = null;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... params)
    {
        ServerResponse response;
        try {
            // Whatever run returns, including null, becomes the response value.
            final Object value = mOperation.run();
            response = new ServerResponse(value);
        } catch (Throwable t) {
            response = new ServerResponse(t);
        }
        return response;
    }

    @Override
    protected void myPostExecute(ServerResponse response)
    {
        super.myPostExecute(response);
        if(mListener != null)
            mListener.onBackgroundTaskFinished(response);

        // Removal runs after the listener and happens whether or not a listener is attached.
        BackgroundTaskManager.removeTask(this);
    }
}
