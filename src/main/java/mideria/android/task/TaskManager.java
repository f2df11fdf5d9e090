package mideria.android.task;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import mideria.android.util.Util;
import mideria.android.view.TitleBar;

/**
 * Class encapsulates a list of BaseAsyncTasks and coordinates any connection between those tasks and
 * rest of the Activity.
 * <p>
 * Once an Activity starts processing data in a task, the task manager takes over state management for that task.
 * Task Managers allow BaseAsyncTasks to share Activity state between them to facility progress bars etc.
 */
public class TaskManager implements TaskManaging
{
	public interface AttachTasksOnResume
	{
	}

	// task that run when the app is not in the foreground
	private static final TaskManager gBackgroundQueue = new TaskManager(null, "BACKGROUND");

	private final List<BaseAsyncTask> mTasks = new LinkedList<BaseAsyncTask>();
	private final Activity mActivity;
	private final String mName;

	private TaskManager(Activity activity, String name)
	{
		super();
		mActivity = activity;
		mName = name;
	}

	public TaskManager(Activity activity)
	{
		this(activity, activity != null ? String.format("FOREGROUND (%s)", activity.getClass().getSimpleName()) : "FOREGROUND");
	}

	public static TaskManager getBackgroundQueue()
	{
		return gBackgroundQueue;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Moves the other manager's unfinished tasks into this one, turning its progress indicator on.
	 */
	public void attachAllTasks(TaskManager manager)
	{
		attachAllTasks(manager.detachAllTasks());
	}

	public void attachAllTasks(List<BaseAsyncTask> tasks)
	{
		for (final BaseAsyncTask task : tasks)
			attachTask(task);
	}

	/**
	 * Walks a copy because detachTask removes each task from mTasks.
	 */
	public synchronized List<BaseAsyncTask> detachAllTasks()
	{
		final List<BaseAsyncTask> tasks = getRunningTasks();
		for (final BaseAsyncTask task : tasks)
			detachTask(task);
		return tasks;
	}

	public synchronized boolean isTaskRunning()
	{
		return mTasks.size() > 0;
	}

	/**
	 * Returns a copy, so callers can iterate while tasks finish and remove themselves.
	 */
	public List<BaseAsyncTask> getRunningTasks()
	{
		return new LinkedList<BaseAsyncTask>(mTasks);
	}

	public synchronized void attachTask(BaseAsyncTask task)
	{
		attachTask(task, true);
	}

	/**
	 * Tasks that have already finished are ignored. The finish callback removes the task from this
	 * manager when it ends.
	 */
	public synchronized void attachTask(final BaseAsyncTask task, boolean inProgress)
	{
		if (!task.isFinished())
		{ // don't add already completed tasks
			setInProgress(inProgress);
			mTasks.add(task);
			task.setOnTaskFinished(new BaseAsyncTask.OnTaskFinished()
			{
				public void onTaskFinished(BaseAsyncTask task, boolean canceled)
				{
					removeTask(task);
				}
			});
		}
	}

	/**
	 * Progress stays on only if it was already on and tasks remain, so detaching never switches it
	 * on.
	 */
	public synchronized void detachTask(BaseAsyncTask task)
	{
		task.detach();
		mTasks.remove(task);
		// modify setInProgress state
		setInProgress(isInProgress() && mTasks.size() > 0);
	}

	public synchronized void addTask(BaseAsyncTask task)
	{
		addTask(task, true);
	}

	/**
	 * Attached before execute so the finish callback is in place before the task can complete.
	 */
	public synchronized void addTask(BaseAsyncTask task, boolean inProgress)
	{
		attachTask(task, inProgress);
		task.execute();
	}

	public synchronized void removeTask(BaseAsyncTask task)
	{
		detachTask(task);

		if (!task.isCancelled())
			task.cancel(true);
	}

	/**
	 * Detachable tasks move to the background queue and keep running; the others are cancelled.
	 * The list is emptied afterwards either way.
	 */
	public synchronized void stopAllTasks()
	{
		for (final BaseAsyncTask task : mTasks)
		{
			if (task.isDetachable())
			{
				task.detach();
				getBackgroundQueue().attachTask(task);
			}
			else if (!task.isCancelled())
				task.cancel(true);
		}
		mTasks.clear();

		setInProgress(false);
	}

	////////////////////////////////////////////////////////////////////////////////

	private void setInProgress(boolean inProgress)
	{
		final TitleBar titleBar = Util.getTitleBar(mActivity);
		if (titleBar != null)
			titleBar.setInProgress(inProgress);
	}

	private boolean isInProgress()
	{
		final TitleBar titleBar = Util.getTitleBar(mActivity);
		return titleBar != null ? titleBar.isInProgress() : false;
	}

}
