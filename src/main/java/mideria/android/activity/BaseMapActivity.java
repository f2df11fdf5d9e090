/*
 * Base for map screens, with the same lifecycle frame as the list base: each framework callback is
 * final and routes to an overridable my* hook inside a catch-all, which mails a crash report and
 * finishes. Resume is gated on a stored auth token and user info when sign-in is required. Unlike
 * the list variant, a failed check only closes the screen and starts no login activity. Resume and
 * pause register and unregister watch listeners, the app cache context and tasks in pairs, and the
 * auth flag travels through saved state or intent extras under one bundle key.
 */
package mideria.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.maps.MapActivity;

import java.util.List;

import mideria.android.User;
import mideria.android.debug.HeadsUpDisplay;
import mideria.android.debug.HeadsUpDisplayActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.service.WatchReceiver.OnContactsListener;
import mideria.android.service.WatchReceiver.OnGroupListener;
import mideria.android.service.WatchReceiver.OnMessageDeleted;
import mideria.android.service.WatchReceiver.OnMessageModified;
import mideria.android.service.WatchReceiver.OnMessageNew;
import mideria.android.service.WatchReceiver.OnNotificationNew;
import mideria.android.service.WatchReceiver.OnNotificationSummaryModified;
import mideria.android.service.WatchReceiver.OnTagsModified;
import mideria.android.service.WatchReceiver.OnThreadLeft;
import mideria.android.service.WatchReceiver.OnThreadModified;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;
import mideria.android.task.TaskManager.AttachTasksOnResume;
import mideria.android.task.TaskManaging;
import mideria.android.util.AppCache;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

abstract public class BaseMapActivity extends MapActivity implements TaskManaging,
                                                                     HeadsUpDisplayActivity
  {
  /**
   * Same key as the list base, so a flag stored by either kind of screen is read by the other.
   */
  private static final String EXTRA_AUTH_TOKEN_REQUIRED = ":auth_token_required";

  /**
   * Created during superclass construction through createTaskManager, before subclass fields are
   * set; overrides must not depend on them.
   */
  private final TaskManager        mTaskManager   = createTaskManager();

  /**
   * True by default, so map screens require sign-in unless told otherwise.
   */
  private boolean  mAuthTokenRequired = true;

  protected void setAuthTokenRequired(final boolean require) { mAuthTokenRequired = require; }
  protected boolean isAuthTokenRequired() { return mAuthTokenRequired; }

  /**
   * MapActivity requires this answer; here it reports that no route is shown, and subclasses that
   * draw routes override it.
   */
  protected boolean isRouteDisplayed() { return false; }

  @Override public HeadsUpDisplay getHeadsUpDisplay()
    { return HeadsUpDisplay.getHeadsUpDisplay(this); }

  /**
   * Updates the custom title bar when present, then the framework title.
   */
  @Override public void setTitle(final CharSequence cs)
    {
    final TitleBar tb = getTitleBar();
    if ( tb != null )
      tb.setTitle(String.valueOf(cs));

    super.setTitle(cs);
    }

  @Override public void setTitle(final int resourceID)
    {
    final TitleBar tb = getTitleBar();
    if ( tb != null )
      tb.setTitle(resourceID);

    super.setTitle(resourceID);
    }

  /**
   * Any Throwable from super or the hook is reported and ends the screen rather than propagating.
   */
  @Override final public void onCreate(final Bundle savedInstanceState)
    {
    try
      {
      super.onCreate(savedInstanceState);
      myCreate(savedInstanceState);
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final protected void onPostCreate(final Bundle savedInstanceState)
    {
    try
      {
      super.onPostCreate(savedInstanceState);
      myPostCreate(savedInstanceState);
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final public void onResume()
    {
    try
      {
      super.onResume();

      // Missing token or user info with sign-in required closes the screen and skips myResume; no
      // login screen is opened from here.
      if ( isAuthTokenRequired() && ( (User.getAuthToken() == null) || (User.getUserInfo() == null) ) )
        {
        if ( !this.isFinishing() )
          this.finish();
        }
      else
        myResume();
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final protected void onPostResume()
    {
    try
      {
      super.onPostResume();
      myPostResume();
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final public void onPause()
    {
    try
      {
      super.onPause();
      myPause();
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final public void onDestroy()
    {
    try
      {
      // Subclass cleanup runs before the framework's own destroy.
      myDestroy();
      super.onDestroy();
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final protected void onSaveInstanceState(final Bundle outState)
    {
    try
      {
      super.onSaveInstanceState(outState);
      mySaveInstanceState(outState);
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  @Override final public void onRestoreInstanceState(final Bundle savedInstanceState)
    {
    try
      {
      super.onRestoreInstanceState(savedInstanceState);
      myRestoreInstanceState(savedInstanceState);
      }
    catch (final Throwable t)
      {
      Util.emailCrashReport(t);
      this.finish();
      }
    }

  /**
   * Task methods pass straight through to the per-activity manager.
   */
  @Override public boolean isTaskRunning() { return ( mTaskManager.isTaskRunning() ); }
  @Override public List<BaseAsyncTask> getRunningTasks() { return ( mTaskManager.getRunningTasks() ); }
  @Override public void attachTask(final BaseAsyncTask task) { mTaskManager.attachTask(task); }
  @Override public void attachTask(final BaseAsyncTask task, final boolean setInProgress) { mTaskManager.attachTask(task, setInProgress); }
  @Override public void addTask(final BaseAsyncTask task) { mTaskManager.addTask(task); }
  @Override public void addTask(final BaseAsyncTask task, final boolean setInProgress) { mTaskManager.addTask(task, setInProgress); }
  @Override public void detachTask(final BaseAsyncTask task) { mTaskManager.detachTask(task); }
  @Override public void removeTask(final BaseAsyncTask task) { mTaskManager.removeTask(task); }
  @Override public void stopAllTasks() { mTaskManager.stopAllTasks(); }

  protected TitleBar getTitleBar() { return Util.getTitleBar(this); }

  /**
   * State comes from saved state, else intent extras, else an empty bundle, so initializeState
   * always gets a bundle. For example, extras carrying false give false on first launch, and saved
   * state takes over after a restart.
   */
  protected void myCreate(final Bundle savedInstanceState)
    {
    Bundle b = savedInstanceState;
    if ( b == null )
      {
      final Intent i = this.getIntent();
      if ( i != null )
        b = i.getExtras();
      }

    if ( b == null )
      b = new Bundle();

    initializeState(b);

    AppCache.getInstance().pushContext(this);
    }

  protected void myPostCreate(final Bundle savedInstanceState)
    {
    // Re-applies the framework title so the title bar, if any, matches it.
    final String s = String.valueOf(super.getTitle());
    if ( !Util.isEmpty(s) )
      this.setTitle(s);
    }

  /**
   * Runs only after the auth check; listeners and cache resume first, then background tasks are
   * reattached only for AttachTasksOnResume subclasses.
   */
  protected void myResume()
    {
    addWatchListeners();
    AppCache.getInstance().resumeContext(this);

    if ( this instanceof AttachTasksOnResume )
      mTaskManager.attachAllTasks(TaskManager.getBackgroundQueue());
    }

  protected void myPostResume()
    {
    HeadsUpDisplay.setCurrentActivity(this);
    }

  /**
   * Undoes myResume in the same order: display, cache, listeners, then all running tasks are
   * stopped.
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
    // Balances the pushContext in myCreate; unlike the list base, no drawables are unbound here.
    AppCache.getInstance().popContext(this);
    }

  protected void mySaveInstanceState(final Bundle outState) { storeState(outState); }
  protected void myRestoreInstanceState(final Bundle savedInstanceState) { initializeState(savedInstanceState); }

  protected void initializeState(final Bundle b)
    {
    // An absent key gives true, keeping sign-in required.
    setAuthTokenRequired(b.getBoolean(EXTRA_AUTH_TOKEN_REQUIRED,true));
    }

  /** Override to store any additional state in the activity */
  protected void synchronizeState() { }

  protected void storeState(final Bundle b)
    {
    // Writes the flag, then calls synchronizeState, which receives no bundle.
    b.putBoolean(EXTRA_AUTH_TOKEN_REQUIRED,isAuthTokenRequired());

    synchronizeState();
    }

  protected TaskManager createTaskManager() { return ( new TaskManager(this) ); }

  /**
   * Stores this activity's current state in the given intent.
   *
   * @param intent intent
   */
  protected void fillIntent(final Intent intent)
    {
    // The bundle built here becomes the extras the next activity's myCreate falls back to when it
    // has no saved state.
    final Bundle b = new Bundle();
    storeState(b);

    intent.putExtras(b);
    }

  /**
   * One registration for each WatchReceiver interface this subclass implements.
   */
  private void addWatchListeners()
    {
    final WatchReceiver wr = WatchReceiver.getInstance();

    if ( this instanceof OnMessageNew )
      wr.addOnMessageNew((OnMessageNew)this);
    if ( this instanceof OnMessageModified )
      wr.addOnMessageModified((OnMessageModified)this);
    if ( this instanceof OnMessageDeleted )
      wr.addOnMessageDeleted((OnMessageDeleted)this);
    if ( this instanceof OnThreadModified )
      wr.addOnThreadModified((OnThreadModified)this);
    if ( this instanceof OnTagsModified )
      wr.addOnTagsModified((OnTagsModified)this);
    if ( this instanceof OnThreadLeft )
      wr.addOnThreadLeft((OnThreadLeft)this);
    if ( this instanceof OnContactsListener )
      wr.addOnContactsListener((OnContactsListener)this);
    if ( this instanceof OnGroupListener )
      wr.addOnGroupListener((OnGroupListener)this);
    if ( this instanceof OnNotificationNew )
      wr.addOnNotificationNew((OnNotificationNew)this);
    if ( this instanceof OnNotificationSummaryModified )
      wr.addOnNotificationSummaryModified((OnNotificationSummaryModified)this);
    }

  /**
   * Must match addWatchListeners exactly so every registration made on resume is removed on pause.
   */
  private void removeWatchListeners()
    {
    final WatchReceiver wr = WatchReceiver.getInstance();

    if ( this instanceof OnMessageNew )
      wr.removeOnMessageNew((OnMessageNew)this);
    if ( this instanceof OnMessageModified )
      wr.removeOnMessageModified((OnMessageModified)this);
    if ( this instanceof OnMessageDeleted )
      wr.removeOnMessageDeleted((OnMessageDeleted)this);
    if ( this instanceof OnThreadModified )
      wr.removeOnThreadModified((OnThreadModified)this);
    if ( this instanceof OnTagsModified )
      wr.removeOnTagsModified((OnTagsModified)this);
    if ( this instanceof OnThreadLeft )
      wr.removeOnThreadLeft((OnThreadLeft)this);
    if ( this instanceof OnContactsListener )
      wr.removeOnContactsListener((OnContactsListener)this);
    if ( this instanceof OnGroupListener )
      wr.removeOnGroupListener((OnGroupListener)this);
    if ( this instanceof OnNotificationNew )
      wr.removeOnNotificationNew((OnNotificationNew)this);
    if ( this instanceof OnNotificationSummaryModified )
      wr.removeOnNotificationSummaryModified((OnNotificationSummaryModified)this);
    }
  }
