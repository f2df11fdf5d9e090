/*
 * Base class for activities that seals each lifecycle callback. Every final override runs the
 * platform method and a protected my* hook, and on any Throwable sends a crash report and finishes
 * the activity. It carries an auth-required flag through saved state and intent extras, and closes
 * the screen on resume when sign-in data is missing. Resume and pause pair AppCache context
 * tracking, watch-listener registration and task handling. Create and destroy pair the AppCache
 * push and pop and free drawables. Task methods delegate to a per-activity TaskManager.
 */
package mideria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mideria.android.Constants;
import mideria.android.R;
import mideria.android.User;
import mideria.android.debug.HeadsUpDisplay;
import mideria.android.debug.HeadsUpDisplayActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;
import mideria.android.task.TaskManaging;
import mideria.android.util.AppCache;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.TitleBar;

public abstract class BaseActivity extends Activity implements TaskManaging, HeadsUpDisplayActivity {
    /**
     * Bundle key for the auth-required flag. It is read with a default of true, so an absent key
     * means sign-in is required.
     */
    private static final String EXTRA_AUTH_TOKEN_REQUIRED = ":auth_token_required";

    private boolean mAuthTokenRequired = true;

    /**
     * createTaskManager runs during field initialization, before a subclass's own fields are set,
     * so an override must not rely on them.
     */
    private final TaskManager mTaskManager = createTaskManager();
    /**
     * Views whose drawables are freed on destroy. The set is emptied after each unbind pass.
     */
    private final Set<View> mViewsToUnbind = new HashSet<View>();

    protected void setAuthTokenRequired(boolean require) {
        mAuthTokenRequired = require;
    }

    protected boolean isAuthTokenRequired() {
        return mAuthTokenRequired;
    }
    
    public HeadsUpDisplay getHeadsUpDisplay() {
        return HeadsUpDisplay.getHeadsUpDisplay(this);        
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates the custom TitleBar when the layout has one, and still sets the platform title
        // as well.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(String.valueOf(title));
        }
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(titleId);
        }
        super.setTitle(titleId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            myCreate(savedInstanceState);
        }
        catch(Throwable t) {
            // A failure in either the platform call or the hook ends here. It is reported and the
            // activity finishes instead of the exception propagating further.
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
            myPostCreate(savedInstanceState);
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // getUserInfo falls back to a placeholder instead of null, so the stored token is what
            // decides this branch. On this path myResume is skipped, so no listeners, context
            // resume or task attachment happen. The isFinishing check avoids finishing twice.
            if (isAuthTokenRequired() && (User.getAuthToken() == null || User.getUserInfo() == null)) {
                if (!isFinishing()) {
                    finish();
                }
            } else {
                myResume();
            }
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    protected final void onPostResume() {
        try {
            super.onPostResume();
            myPostResume();
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
            myPause();
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            try {
                // The hook runs before the platform teardown, and the finally block makes sure
                // super.onDestroy still runs if the hook throws.
                myDestroy();
            } finally {
                super.onDestroy();
            }
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            mySaveInstanceState(outState);
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            myRestoreInstanceState(savedInstanceState);
        }
        catch(Throwable t) {
            Util.emailCrashReport(t);
            finish();
        }
    }

    /**
     * This and the task methods below forward to mTaskManager unchanged; the boolean variants pass
     * setInProgress through.
     */
    public boolean isTaskRunning() {
        return mTaskManager.isTaskRunning();
    }
    
    public List<BaseAsyncTask> getRunningTasks() {
        return mTaskManager.getRunningTasks();
    }

    public void attachTask(BaseAsyncTask task) {
        mTaskManager.attachTask(task);
    }

    public void attachTask(BaseAsyncTask task, boolean setInProgress) {
        mTaskManager.attachTask(task, setInProgress);
    }

    public void addTask(BaseAsyncTask task) {
        mTaskManager.addTask(task);
    }

    public void addTask(BaseAsyncTask task, boolean setInProgress) {
        mTaskManager.addTask(task, setInProgress);
    }

    public void detachTask(BaseAsyncTask task) {
        mTaskManager.detachTask(task);
    }

    public void removeTask(BaseAsyncTask task) {
        mTaskManager.removeTask(task);
    }

    public void stopAllTasks() {
        mTaskManager.stopAllTasks();
    }


    protected TitleBar getTitleBar() {
        return Util.getTitleBar(this);
    }

    /**
     * Takes state from the saved bundle on re-creation, otherwise from the launching intent's
     * extras, otherwise from an empty bundle. initializeState therefore always gets a non-null
     * bundle, and missing keys fall back to their defaults.
     */
    protected void myCreate(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null) {
                bundle = intent.getExtras();
            }
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        initializeState(bundle);

        AppCache.getInstance().pushContext(this); // Note - must be done here in order to match count in onDestroy()
    }

    protected void myPostCreate(Bundle savedInstanceState) {
        // Re-applies the label the platform already holds, so the TitleBar shows it too.
        String title = String.valueOf(super.getTitle());
        if (!Util.isEmpty(title)) {
            setTitle(title); // Use the TitleBar via the overridden setTitle
        }
    }

    protected void myResume() {        
        addWatchListeners(); // Register watch listeners (if any) on resume
        AppCache.getInstance().resumeContext(this);
        // Only activities implementing this marker interface pick up tasks from the shared
        // background queue, and they do so on every resume.
        if (this instanceof TaskManager.AttachTasksOnResume) {
            mTaskManager.attachAllTasks(TaskManager.getBackgroundQueue());
        }
    }

    protected void myPostResume() {
        HeadsUpDisplay.setCurrentActivity(this);
    }
    
    protected void myPause() {
        // Undoes myResume's registrations and stops every running task on each pause, not only on
        // destroy.
        HeadsUpDisplay.setCurrentActivity(null);
        AppCache.getInstance().pauseContext(this);
        removeWatchListeners();  // Remove watch listeners (if any) on pause
        stopAllTasks();
    }

    protected void myDestroy() {
        // Drawables are freed only when the layout has a view with the root id. Views added
        // through addViewToUnbind are unbound in that case only.
        View root = findViewById(R.id.root);
        if (root != null) {
            Logger.gen.debug("BaseActivity.myDestroy unbinding drawables");
            ViewUtil.unbindDrawables(root);
            unbindAddedViews();
        }
        AppCache.getInstance().popContext(this); // Note - must match push (above)
    }

    protected void mySaveInstanceState(Bundle outState) {
        storeState(outState);
    }

    protected void myRestoreInstanceState(Bundle savedInstanceState) {
        initializeState(savedInstanceState);
    }

    protected void initializeState(Bundle bundle) {
        // Defaults to true when the key is missing, which is the case for a fresh launch without
        // extras.
        setAuthTokenRequired(bundle.getBoolean(EXTRA_AUTH_TOKEN_REQUIRED, true));
    }

    protected void synchronizeState() {
    }

    /**
     * Writes the flag first, then calls the synchronizeState hook. The hook is empty here;
     * subclasses can override it to sync their own state.
     */
    protected void storeState(Bundle bundle) {
        bundle.putBoolean(EXTRA_AUTH_TOKEN_REQUIRED, isAuthTokenRequired());

        synchronizeState();
    }

    protected TaskManager createTaskManager() {
        return new TaskManager(this);
    }

    /**
     * Passes this activity's stored state, including the auth flag, to the next activity, whose
     * myCreate reads it back from the intent extras. The process id is added under EXTRA_PID.
     */
    protected void fillIntent(Intent intent) {
        Bundle extras = new Bundle();
        storeState(extras);
        intent.putExtras(extras);
        intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());
    }

    public Iterator<View> viewsToUnbind() {
        return mViewsToUnbind.iterator();
    }

    public void addViewToUnbind(View v) {
        mViewsToUnbind.add(v);
    }

    /**
     * Unbinds each registered view, then empties the set, so a second call does nothing until more
     * views are added.
     */
    public void unbindAddedViews() {
        for (View v : mViewsToUnbind) {
            ViewUtil.unbindDrawables(v);
        }
        mViewsToUnbind.clear();
    }
    
    // Should be called in myResume()
    private void addWatchListeners() {
    	// Registers this activity once for each WatchReceiver listener interface it implements.
    	// removeWatchListeners must check the same interfaces, or a listener stays registered
    	// after pause.
    	WatchReceiver watchReceiver = WatchReceiver.getInstance();
    	if (this instanceof WatchReceiver.OnMessageNew ) {
    		watchReceiver.addOnMessageNew((WatchReceiver.OnMessageNew) this);
    	}
    	if (this instanceof WatchReceiver.OnMessageModified ) {
    		watchReceiver.addOnMessageModified((WatchReceiver.OnMessageModified) this);
    	}
    	if (this instanceof WatchReceiver.OnMessageDeleted ) {
    		watchReceiver.addOnMessageDeleted((WatchReceiver.OnMessageDeleted) this);
    	}
    	if (this instanceof WatchReceiver.OnThreadModified ) {
    		watchReceiver.addOnThreadModified((WatchReceiver.OnThreadModified) this);
    	}
    	if (this instanceof WatchReceiver.OnTagsModified ) {
    		watchReceiver.addOnTagsModified((WatchReceiver.OnTagsModified) this);
    	}
    	if (this instanceof WatchReceiver.OnThreadLeft ) {
    		watchReceiver.addOnThreadLeft((WatchReceiver.OnThreadLeft) this);
    	}
    	if (this instanceof WatchReceiver.OnContactsListener ) {
    		watchReceiver.addOnContactsListener((WatchReceiver.OnContactsListener) this);
    	}
    	if (this instanceof WatchReceiver.OnGroupListener ) {
    		watchReceiver.addOnGroupListener((WatchReceiver.OnGroupListener) this);
    	}
    	if (this instanceof WatchReceiver.OnNotificationNew ) {
    		watchReceiver.addOnNotificationNew((WatchReceiver.OnNotificationNew) this);
    	}
    	if (this instanceof WatchReceiver.OnNotificationSummaryModified ) {
    		watchReceiver.addOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified) this);
    	}
    }
    
    // Should be called in myPause()
    private void removeWatchListeners() {
    	// Mirror of addWatchListeners: unregisters this activity for each listener interface it
    	// implements.
    	WatchReceiver watchReceiver = WatchReceiver.getInstance();
    	if (this instanceof WatchReceiver.OnMessageNew ) {
    		watchReceiver.removeOnMessageNew((WatchReceiver.OnMessageNew) this);
    	}
    	if (this instanceof WatchReceiver.OnMessageModified ) {
    		watchReceiver.removeOnMessageModified((WatchReceiver.OnMessageModified) this);
    	}
    	if (this instanceof WatchReceiver.OnMessageDeleted ) {
    		watchReceiver.removeOnMessageDeleted((WatchReceiver.OnMessageDeleted) this);
    	}
    	if (this instanceof WatchReceiver.OnThreadModified ) {
    		watchReceiver.removeOnThreadModified((WatchReceiver.OnThreadModified) this);
    	}
    	if (this instanceof WatchReceiver.OnTagsModified ) {
    		watchReceiver.removeOnTagsModified((WatchReceiver.OnTagsModified) this);
    	}
    	if (this instanceof WatchReceiver.OnThreadLeft ) {
    		watchReceiver.removeOnThreadLeft((WatchReceiver.OnThreadLeft) this);
    	}
    	if (this instanceof WatchReceiver.OnContactsListener ) {
    		watchReceiver.removeOnContactsListener((WatchReceiver.OnContactsListener) this);
    	}
    	if (this instanceof WatchReceiver.OnGroupListener ) {
    		watchReceiver.removeOnGroupListener((WatchReceiver.OnGroupListener) this);
    	}
    	if (this instanceof WatchReceiver.OnNotificationNew ) {
    		watchReceiver.removeOnNotificationNew((WatchReceiver.OnNotificationNew) this);
    	}
    	if (this instanceof WatchReceiver.OnNotificationSummaryModified ) {
    		watchReceiver.removeOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified) this);
    	}
    }

}
