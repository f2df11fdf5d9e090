/*
 * Abstract tab-host base that seals every lifecycle callback as final. Each callback runs the
 * platform step and an overridable my* hook, and on any Throwable it reports through
 * Util.emailCrashReport and finishes the screen. State flows through initializeState and
 * storeState: creation reads saved state or intent extras, while onSaveInstanceState and
 * fillIntent write it, so values survive recreation and can be handed to launched screens. Resume
 * enforces login when the auth check is on. Resume and pause add and remove this screen as a
 * WatchReceiver listener for each interface it implements, and all TaskManaging calls forward to a
 * TaskManager built in the constructor.
 */
package mideria.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import mideria.android.App;
import mideria.android.User;
import mideria.android.debug.HeadsUpDisplay;
import mideria.android.debug.HeadsUpDisplayActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.signin.LoginActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;
import mideria.android.task.TaskManaging;
import mideria.android.util.AppCache;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

public abstract class BaseTabActivity extends TabActivity implements TaskManaging, HeadsUpDisplayActivity
{
    // Constants
    private static final String EXTRA_AUTH_TOKEN_REQUIRED = ":auth_token_required";

    // Private data
    private final TaskManager mTaskManager;
    /**
     * Starts true; storeState and initializeState carry it across recreation.
     */
    private boolean mAuthTokenRequired;

    public BaseTabActivity()
    {
        mTaskManager = createTaskManager();
        mAuthTokenRequired = true;
    }

    protected void setAuthTokenRequired(boolean tokenRequired) { mAuthTokenRequired = tokenRequired; }
    protected boolean isAuthTokenRequired() { return mAuthTokenRequired; }

    @Override
    public HeadsUpDisplay getHeadsUpDisplay()
    {
        return HeadsUpDisplay.getHeadsUpDisplay(this);
    }

    /**
     * Mirrors the title onto the custom TitleBar when one exists and still passes it to the
     * platform; a null title reaches the TitleBar as the text "null" through String.valueOf.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null)
            titleBar.setTitle(String.valueOf(title));

        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId)
    {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null)
            titleBar.setTitle(titleId);

        super.setTitle(titleId);
    }

    /**
     * Like every lifecycle method here it is final: subclasses override the my* hook. Any
     * Throwable from either step is reported with Util.emailCrashReport, and the screen finishes
     * instead of crashing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            myCreate(savedInstanceState);
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onPostCreate(savedInstanceState);
            myPostCreate(savedInstanceState);
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    public final void onResume()
    {
        try
        {
            super.onResume();
            // Login gate before myResume. With the check on, a missing auth token or user info
            // finishes this screen, opens LoginActivity and skips myResume, so subclasses never
            // resume logged out unless they turned the check off.
            if (isAuthTokenRequired() && (User.getAuthToken() == null || User.getUserInfo() == null))
            {
                if (!isFinishing())
                    finish();
                startActivity(new Intent(App.getInstance(), LoginActivity.class));
                return;
            }
            myResume();
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    protected final void onPostResume()
    {
        try
        {
            super.onPostResume();
            myPostResume();
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    public final void onPause()
    {
        try
        {
            super.onPause();
            myPause();
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            // Reversed order: subclass cleanup, including the AppCache pop in myDestroy, runs
            // before the platform's own teardown.
            myDestroy();
            super.onDestroy();
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState)
    {
        try
        {
            super.onSaveInstanceState(outState);
            mySaveInstanceState(outState);
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        try
        {
            super.onRestoreInstanceState(savedInstanceState);
            myRestoreInstanceState(savedInstanceState);
        }
        catch (Throwable e)
        {
            Util.emailCrashReport(e);
            finish();
        }
    }

    @Override
    public boolean isTaskRunning()
    {
        return mTaskManager.isTaskRunning();
    }

    @Override
    public List<BaseAsyncTask> getRunningTasks()
    {
        return mTaskManager.getRunningTasks();
    }

    @Override
    public void attachTask(BaseAsyncTask task)
    {
        mTaskManager.attachTask(task);
    }

    @Override
    public void attachTask(BaseAsyncTask task, boolean inProgress)
    {
        mTaskManager.attachTask(task, inProgress);
    }

    @Override
    public void addTask(BaseAsyncTask task)
    {
        mTaskManager.addTask(task);
    }

    @Override
    public void addTask(BaseAsyncTask task, boolean inProgress)
    {
        mTaskManager.addTask(task, inProgress);
    }

    @Override
    public void detachTask(BaseAsyncTask task)
    {
        mTaskManager.detachTask(task);
    }

    @Override
    public void removeTask(BaseAsyncTask task)
    {
        mTaskManager.removeTask(task);
    }

    @Override
    public void stopAllTasks()
    {
        mTaskManager.stopAllTasks();
    }

    protected TitleBar getTitleBar()
    {
        return Util.getTitleBar(this);
    }

    /**
     * Saved state first, then the launching intent's extras, then an empty Bundle, so
     * initializeState never receives null; with no key present the auth check stays on.
     */
    protected void myCreate(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            if (intent != null)
                savedInstanceState = intent.getExtras();
        }
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();
        initializeState(savedInstanceState);
        AppCache.getInstance().pushContext(this);
    }

    /**
     * Re-applies the platform title through the overridden setTitle so the TitleBar shows it too;
     * a title that Util.isEmpty treats as empty is skipped.
     */
    protected void myPostCreate(Bundle savedInstanceState)
    {
        String label = String.valueOf(super.getTitle());
        if (!Util.isEmpty(label))
            setTitle(label);
    }

    /**
     * Watch listeners are added on each resume and removed on each pause, so callbacks are
     * registered only while the screen is in the foreground. AttachTasksOnResume screens also get
     * attachAllTasks with the background queue.
     */
    protected void myResume()
    {
        addWatchListeners();
        AppCache.getInstance().resumeContext(this);
        if (this instanceof TaskManager.AttachTasksOnResume)
            mTaskManager.attachAllTasks(TaskManager.getBackgroundQueue());
    }

    protected void myPostResume()
    {
        HeadsUpDisplay.setCurrentActivity(this);
    }

    /**
     * Clears the heads-up activity and calls stopAllTasks on every pause, so work meant to outlast
     * a pause has to be attached again on resume.
     */
    protected void myPause()
    {
        HeadsUpDisplay.setCurrentActivity(null);
        AppCache.getInstance().pauseContext(this);
        removeWatchListeners();
        stopAllTasks();
    }

    protected void myDestroy()
    {
        AppCache.getInstance().popContext(this);
    }

    protected void mySaveInstanceState(Bundle outState)
    {
        storeState(outState);
    }

    protected void myRestoreInstanceState(Bundle savedInstanceState)
    {
        initializeState(savedInstanceState);
    }

    /**
     * Overrides read their own keys and should call super; a missing key keeps the auth check on.
     */
    protected void initializeState(Bundle icicle)
    {
        setAuthTokenRequired(icicle.getBoolean(EXTRA_AUTH_TOKEN_REQUIRED, true));
    }

    /**
     * Empty hook run after storeState writes the auth flag, for subclasses to override.
     */
    protected void synchronizeState()
    {
    }

    /**
     * Shared by onSaveInstanceState and fillIntent, so anything stored here also travels in
     * intents built with fillIntent.
     */
    protected void storeState(Bundle icicle)
    {
        icicle.putBoolean(EXTRA_AUTH_TOKEN_REQUIRED, isAuthTokenRequired());
        synchronizeState();
    }

    protected TaskManager createTaskManager()
    {
        return new TaskManager(this);
    }

    /**
     * Puts this screen's stored state into the intent's extras. An activity that reads the same
     * keys when it is created picks them up; for example, an auth flag of false stays false on the
     * next screen.
     */
    protected void fillIntent(Intent intent)
    {
        Bundle bundle = new Bundle();
        storeState(bundle);
        intent.putExtras(bundle);
    }

    /**
     * Registers this screen with the WatchReceiver singleton once for each callback interface it
     * implements, and a screen implementing none registers nothing. removeWatchListeners tests the
     * same interfaces, and the two lists must stay in step for every add to be undone.
     */
    private void addWatchListeners()
    {
        WatchReceiver watchReceiver = WatchReceiver.getInstance();

        // Message
        if (this instanceof WatchReceiver.OnMessageNew)
            watchReceiver.addOnMessageNew((WatchReceiver.OnMessageNew)this);

        if (this instanceof WatchReceiver.OnMessageModified)
            watchReceiver.addOnMessageModified((WatchReceiver.OnMessageModified)this);

        if (this instanceof WatchReceiver.OnMessageDeleted)
            watchReceiver.addOnMessageDeleted((WatchReceiver.OnMessageDeleted)this);

        // Thread
        if (this instanceof WatchReceiver.OnThreadModified)
            watchReceiver.addOnThreadModified((WatchReceiver.OnThreadModified)this);

        if (this instanceof WatchReceiver.OnTagsModified)
            watchReceiver.addOnTagsModified((WatchReceiver.OnTagsModified)this);

        // Leaving thread
        if (this instanceof WatchReceiver.OnThreadLeft)
            watchReceiver.addOnThreadLeft((WatchReceiver.OnThreadLeft)this);

        // Contacts
        if (this instanceof WatchReceiver.OnContactsListener)
            watchReceiver.addOnContactsListener((WatchReceiver.OnContactsListener)this);

        // Groups
        if (this instanceof WatchReceiver.OnGroupListener)
            watchReceiver.addOnGroupListener((WatchReceiver.OnGroupListener)this);

        // Notifications
        if (this instanceof WatchReceiver.OnNotificationNew)
            watchReceiver.addOnNotificationNew((WatchReceiver.OnNotificationNew)this);

        if (this instanceof WatchReceiver.OnNotificationSummaryModified)
            watchReceiver.addOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified)this);
    }

    /**
     * Undoes addWatchListeners interface by interface; called from myPause.
     */
    private void removeWatchListeners()
    {
        WatchReceiver watchReceiver = WatchReceiver.getInstance();

        // Message
        if (this instanceof WatchReceiver.OnMessageNew)
            watchReceiver.removeOnMessageNew((WatchReceiver.OnMessageNew)this);

        if (this instanceof WatchReceiver.OnMessageModified)
            watchReceiver.removeOnMessageModified((WatchReceiver.OnMessageModified)this);

        if (this instanceof WatchReceiver.OnMessageDeleted)
            watchReceiver.removeOnMessageDeleted((WatchReceiver.OnMessageDeleted)this);

        // Thread
        if (this instanceof WatchReceiver.OnThreadModified)
            watchReceiver.removeOnThreadModified((WatchReceiver.OnThreadModified)this);

        if (this instanceof WatchReceiver.OnTagsModified)
            watchReceiver.removeOnTagsModified((WatchReceiver.OnTagsModified)this);

        // Leaving thread
        if (this instanceof WatchReceiver.OnThreadLeft)
            watchReceiver.removeOnThreadLeft((WatchReceiver.OnThreadLeft)this);

        // Contacts
        if (this instanceof WatchReceiver.OnContactsListener)
            watchReceiver.removeOnContactsListener((WatchReceiver.OnContactsListener)this);

        // Groups
        if (this instanceof WatchReceiver.OnGroupListener)
            watchReceiver.removeOnGroupListener((WatchReceiver.OnGroupListener)this);

        // Notifications
        if (this instanceof WatchReceiver.OnNotificationNew)
            watchReceiver.removeOnNotificationNew((WatchReceiver.OnNotificationNew)this);

        if (this instanceof WatchReceiver.OnNotificationSummaryModified)
            watchReceiver.removeOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified)this);
    }
}
