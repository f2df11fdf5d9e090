/*
 * Keeps a static list of BackgroundTasks that have been started and have not yet finished or been
 * stopped. addTask records a task and executes it, each task removes itself in its myPostExecute,
 * and stopAllTasks cancels every listed task and empties the list. Every method is synchronized on
 * the class, so the list is only touched under that lock. getRunningTasks hands out a copy.
 */
package mideria.android.task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.util.Logger;

public class BackgroundTaskManager
{
    /**
     * A name callers can check with isTaskRunning(String).
     */
    public static final String TASK_NAME_SYNC = "Sync";

    private static final List<BackgroundTask> mTasks = new LinkedList<BackgroundTask>();

    public static synchronized void addTask(BackgroundTask task)
    {
        mTasks.add(task);
        // The task is listed before it is executed, so it already counts as running when it
        // starts.
        task.execute();
        Logger.gen.debug("BackgroundTaskManager added task [" + task.getName() + "], size=" + mTasks.size());
    }

    public static synchronized void removeTask(BackgroundTask task)
    {
        // Logs only if the task was still listed, so a removal after stopAllTasks has cleared the
        // list does nothing.
        if (mTasks.remove(task)) {
            Logger.gen.debug("BackgroundTaskManager removing task [" + task.getName() + "], size=" + mTasks.size());
        }
    }

    public static synchronized List<BackgroundTask> getRunningTasks()
    {
        // Returns a snapshot, so callers can iterate it without holding the lock.
        return new ArrayList<BackgroundTask>(mTasks);
    }

    public static synchronized void stopAllTasks()
    {
        for (BackgroundTask task : mTasks) {
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
        // Cancelled tasks do not reach myPostExecute, so the list is cleared here instead.
        mTasks.clear();
    }

    public static synchronized boolean isTaskRunning()
    {
        return (mTasks.size() > 0);
    }

    public static synchronized boolean isTaskRunning(String name)
    {
        for (BackgroundTask t : mTasks) {
            // Compares with equals on each task's name, so tasks must not be created with a null
            // name.
            if (t.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private BackgroundTaskManager() {}
}
