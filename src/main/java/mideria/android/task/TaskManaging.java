package mideria.android.task;

import java.util.List;

/**
 * This the public interface to the TaskManager class, which allows activities use tasks without
 * linking to the implementation.
 */
public interface TaskManaging
{
	/**
	 * True while any attached task has not yet finished.
	 */
	boolean isTaskRunning();

	List<BaseAsyncTask> getRunningTasks();

	/**
	 * The single-argument forms behave as if inProgress were true.
	 */
	void attachTask(BaseAsyncTask task);

	void attachTask(BaseAsyncTask task, boolean inProgress);

	void detachTask(BaseAsyncTask task);

	void addTask(BaseAsyncTask task);

	void addTask(BaseAsyncTask task, boolean inProgress);

	void removeTask(BaseAsyncTask task);

	void stopAllTasks();
}
