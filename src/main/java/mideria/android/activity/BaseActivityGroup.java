/*
 * An ActivityGroup base that wraps each overridden lifecycle callback in a try/catch and forwards
 * it to an overridable my* hook; any Throwable emails a crash report and finishes the activity. On
 * resume it redirects to the login screen when an auth token is required but the user's token or
 * info is missing. Otherwise it registers with the app cache, subscribes to whichever
 * watch-receiver listener interfaces the subclass implements, and reattaches background tasks if
 * the subclass opts in. Pause undoes the registration and stops all tasks. The auth-required flag
 * moves through bundles via initializeState and storeState, so it survives restarts and can be
 * handed to launched activities through fillIntent.
 */
package mideria.android.activity;

import android.app.ActivityGroup;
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

public abstract class BaseActivityGroup extends ActivityGroup implements TaskManaging, HeadsUpDisplayActivity
{
   /**
    * Bundle key under which storeState writes the auth-required flag and initializeState reads it
    * back.
    */
   private static final String EXTRA_AUTH_TOKEN_REQUIRED = ":auth_token_required";

   /**
    * Field initializers run during construction, before onCreate, so an override of
    * createTaskManager executes before the subclass's own fields are initialized.
    */
   private final TaskManager mTaskManager = createTaskManager();
   /**
    * Starts true and is overwritten by initializeState, which also falls back to true when the
    * bundle lacks the key.
    */
   private boolean mAuthTokenRequired = true;

   //======================================================================================
   // Public Interface
   //======================================================================================
   protected void setAuthTokenRequired(boolean require)
   {
      mAuthTokenRequired = require;
   }

   protected boolean isAuthTokenRequired()
   {
      return mAuthTokenRequired;
   }

   //======================================================================================
   // HeadsUpDisplayActivity Implementation
   //======================================================================================
   public HeadsUpDisplay getHeadsUpDisplay()
   {
      return HeadsUpDisplay.getHeadsUpDisplay(this);
   }

   //======================================================================================
   // Activity Overrides
   //======================================================================================
   @Override
   public void setTitle(CharSequence title)
   {
      // The title goes to the custom title bar when the layout has one and is still passed to the
      // framework, so getTitle stays in step with what is shown.
      TitleBar titleBar = getTitleBar();

      if (titleBar != null)
      {
         titleBar.setTitle(String.valueOf(title));
      }

      super.setTitle(title);
   }

   @Override
   public void setTitle(int titleId)
   {
      TitleBar titleBar = getTitleBar();

      if (titleBar != null)
      {
         titleBar.setTitle(titleId);
      }

      super.setTitle(titleId);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      try
      {
         // Super runs first so the framework's window setup exists before subclass code in
         // myCreate touches views.
         super.onCreate(savedInstanceState);
         myCreate(savedInstanceState);
      }
      catch (Throwable t)
      {
         // Errors are caught as well as exceptions and reported, and the activity is finished
         // instead of the process crashing; every callback below repeats this pattern.
         Util.emailCrashReport(t);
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
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
         finish();
      }
   }

   @Override
   public final void onResume()
   {
      try
      {
         super.onResume();

         // If authorization token is required but not present, start the Login Activity and finish this one.
         if (isAuthTokenRequired() && (User.getAuthToken() == null || User.getUserInfo() == null))
         {
            // The isFinishing check avoids a second finish call when the activity is already
            // closing; finish only schedules teardown, so the startActivity below still runs.
            if (!isFinishing()) finish();

            // App.getInstance() only supplies the package context for the intent; the launch
            // itself is made from this activity, and myResume is skipped so nothing is attached to
            // an activity that is closing.
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
         }
         else
         {
            myResume();
         }
      }
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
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
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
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
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
         finish();
      }
   }

   @Override
   public final void onDestroy()
   {
      try
      {
         // Unlike the other callbacks, the hook runs before super, so subclass cleanup and popping
         // the app cache context happen before ActivityGroup destroys its child activities.
         myDestroy();
         super.onDestroy();
      }
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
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
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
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
      catch (Throwable t)
      {
         Util.emailCrashReport(t);
         finish();
      }
   }


   //======================================================================================
   // TaskManaging Interface methods
   //======================================================================================
   public boolean isTaskRunning()
   {
      return mTaskManager.isTaskRunning();
   }

   public List<BaseAsyncTask> getRunningTasks()
   {
      return mTaskManager.getRunningTasks();
   }

   public void attachTask(BaseAsyncTask task)
   {
      mTaskManager.attachTask(task);
   }

   public void attachTask(BaseAsyncTask task, boolean setInProgress)
   {
      mTaskManager.attachTask(task, setInProgress);
   }

   public void addTask(BaseAsyncTask task)
   {
      mTaskManager.addTask(task);
   }

   public void addTask(BaseAsyncTask task, boolean setInProgress)
   {
      mTaskManager.addTask(task, setInProgress);
   }

   public void detachTask(BaseAsyncTask task)
   {
      mTaskManager.detachTask(task);
   }

   public void removeTask(BaseAsyncTask task)
   {
      mTaskManager.removeTask(task);
   }

   public void stopAllTasks()
   {
      // Called from myPause, so every pause stops whatever this manager is tracking.
      mTaskManager.stopAllTasks();
   }

   //======================================================================================
   // Implementation Methods
   //======================================================================================
   protected TitleBar getTitleBar()
   {
      return Util.getTitleBar(this);
   }

   protected void myCreate(Bundle savedInstanceState)
   {
      // State is resolved in this order: saved state, then intent extras, then an empty bundle, so
      // initializeState never receives null. After a restart the saved state wins even if the
      // intent also carries extras; on a fresh launch prepared by fillIntent the extras supply the
      // flag.
      if (savedInstanceState == null)
      {
         Intent intent = getIntent();
         if (intent != null) savedInstanceState = intent.getExtras();
      }

      if (savedInstanceState == null) savedInstanceState = new Bundle();

      initializeState(savedInstanceState);

      // Paired with popContext in myDestroy, as resumeContext and pauseContext are paired in
      // myResume and myPause.
      AppCache.getInstance().pushContext(this);
   }

   protected void myPostCreate(Bundle savedInstanceState)
   {
      String title = String.valueOf(super.getTitle());
      // The framework title is reapplied through the overridden setTitle after creation, so a
      // title set before the content view existed also reaches the title bar.
      if (!Util.isEmpty(title)) setTitle(title);
   }

   protected void myResume()
   {
      // Listeners are added on resume and removed on pause, so watch callbacks reach this activity
      // only while it is in the foreground.
      addWatchListeners();

      AppCache.getInstance().resumeContext(this);

      // Subclasses opt in through a marker interface to have tasks from the shared background
      // queue reattached when they resume.
      if (this instanceof TaskManager.AttachTasksOnResume)
      {
         mTaskManager.attachAllTasks(TaskManager.getBackgroundQueue());
      }
   }

   protected void myPostResume()
   {
      // The heads-up display tracks the activity only after resume completes; myPause clears it
      // before doing anything else.
      HeadsUpDisplay.setCurrentActivity(this);
   }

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
      // Restoring reruns initializeState, so the value restored here replaces whatever myCreate
      // read earlier.
      initializeState(savedInstanceState);
   }

   protected void initializeState(Bundle bundle)
   {
      // A missing key yields true, so a bundle without this state means authentication is
      // required.
      setAuthTokenRequired(bundle.getBoolean(EXTRA_AUTH_TOKEN_REQUIRED, true));
   }

   /**
    * Empty hook that storeState calls after writing the flag.
    */
   protected void synchronizeState()
   {
   }

   protected void storeState(Bundle bundle)
   {
      bundle.putBoolean(EXTRA_AUTH_TOKEN_REQUIRED, isAuthTokenRequired());

      synchronizeState();
   }

   protected TaskManager createTaskManager()
   {
      // Invoked from the field initializer during construction, not from onCreate.
      return new TaskManager(this);
   }

   protected void fillIntent(Intent intent)
   {
      // The same keys as saved state are written, so the launched activity's myCreate reads them
      // from its extras when it has no saved state. For example, after
      // setAuthTokenRequired(false), fillIntent(intent) makes the target start with false instead
      // of redirecting to login.
      Bundle extras = new Bundle();
      storeState(extras);
      intent.putExtras(extras);
   }

   private void addWatchListeners()
   {
      // The activity subscribes only to the listener types it implements, checked across ten
      // interfaces. Any interface added here must also be added to removeWatchListeners.
      WatchReceiver watchReceiver = WatchReceiver.getInstance();

      if (this instanceof WatchReceiver.OnMessageNew)
         watchReceiver.addOnMessageNew((WatchReceiver.OnMessageNew) this);
      if (this instanceof WatchReceiver.OnMessageModified)
         watchReceiver.addOnMessageModified((WatchReceiver.OnMessageModified) this);
      if (this instanceof WatchReceiver.OnMessageDeleted)
         watchReceiver.addOnMessageDeleted((WatchReceiver.OnMessageDeleted) this);
      if (this instanceof WatchReceiver.OnThreadModified)
         watchReceiver.addOnThreadModified((WatchReceiver.OnThreadModified) this);
      if (this instanceof WatchReceiver.OnTagsModified)
         watchReceiver.addOnTagsModified((WatchReceiver.OnTagsModified) this);
      if (this instanceof WatchReceiver.OnThreadLeft)
         watchReceiver.addOnThreadLeft((WatchReceiver.OnThreadLeft) this);
      if (this instanceof WatchReceiver.OnContactsListener)
         watchReceiver.addOnContactsListener((WatchReceiver.OnContactsListener) this);
      if (this instanceof WatchReceiver.OnGroupListener)
         watchReceiver.addOnGroupListener((WatchReceiver.OnGroupListener) this);
      if (this instanceof WatchReceiver.OnNotificationNew)
         watchReceiver.addOnNotificationNew((WatchReceiver.OnNotificationNew) this);
      if (this instanceof WatchReceiver.OnNotificationSummaryModified)
         watchReceiver.addOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified) this);
   }

   private void removeWatchListeners()
   {
      // Must mirror addWatchListeners check for check; a type added there but not here would leave
      // the receiver holding the paused activity.
      WatchReceiver watchReceiver = WatchReceiver.getInstance();

      if (this instanceof WatchReceiver.OnMessageNew)
         watchReceiver.removeOnMessageNew((WatchReceiver.OnMessageNew) this);
      if (this instanceof WatchReceiver.OnMessageModified)
         watchReceiver.removeOnMessageModified((WatchReceiver.OnMessageModified) this);
      if (this instanceof WatchReceiver.OnMessageDeleted)
         watchReceiver.removeOnMessageDeleted((WatchReceiver.OnMessageDeleted) this);
      if (this instanceof WatchReceiver.OnThreadModified)
         watchReceiver.removeOnThreadModified((WatchReceiver.OnThreadModified) this);
      if (this instanceof WatchReceiver.OnTagsModified)
         watchReceiver.removeOnTagsModified((WatchReceiver.OnTagsModified) this);
      if (this instanceof WatchReceiver.OnThreadLeft)
         watchReceiver.removeOnThreadLeft((WatchReceiver.OnThreadLeft) this);
      if (this instanceof WatchReceiver.OnContactsListener)
         watchReceiver.removeOnContactsListener((WatchReceiver.OnContactsListener) this);
      if (this instanceof WatchReceiver.OnGroupListener)
         watchReceiver.removeOnGroupListener((WatchReceiver.OnGroupListener) this);
      if (this instanceof WatchReceiver.OnNotificationNew)
         watchReceiver.removeOnNotificationNew((WatchReceiver.OnNotificationNew) this);
      if (this instanceof WatchReceiver.OnNotificationSummaryModified)
         watchReceiver.removeOnNotificationSummaryModified((WatchReceiver.OnNotificationSummaryModified) this);
   }
}
