/*
 * Base for list screens. Every framework lifecycle callback is final and forwards to an
 * overridable my* hook inside a catch-all, which mails a crash report and finishes the activity.
 * Before myResume runs, the activity checks for a stored auth token and user info when sign-in is
 * required, and otherwise redirects to the login screen. Resume registers the activity with the
 * shared watch receiver and app cache, and pause undoes both and stops tasks, so the two hooks
 * must stay paired. Task calls go to one task manager, and a bundle-backed state carries the auth
 * flag.
 */
package mideria.android.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mideria.android.App;
import mideria.android.R;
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
import mideria.android.signin.LoginActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;
import mideria.android.task.TaskManager.AttachTasksOnResume;
import mideria.android.task.TaskManaging;
import mideria.android.util.AppCache;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.TitleBar;

abstract public class BaseListActivity extends ListActivity implements TaskManaging,
                                                                       HeadsUpDisplayActivity
  {
  /**
   * Bundle key for the auth-required flag; storeState and initializeState both use it, so saved
   * state and intent extras share one entry.
   */
  private static final String EXTRA_AUTH_TOKEN_REQUIRED = ":auth_token_required";

  /**
   * Built by a field initializer, so createTaskManager runs during superclass construction, before
   * any subclass field initializers; an override must not read subclass fields.
   */
  private final TaskManager        mTaskManager   = createTaskManager();
  /**
   * Extra views whose drawables are released on destroy, besides the tree under R.id.root; since
   * this is a set, adding the same view twice stores it once.
   */
  private final Set<View>          mViewsToUnbind = new HashSet<View>();

  /**
   * Starts as true, so sign-in is required unless a subclass or the incoming bundle turns it off.
   */
  private boolean  mAuthTokenRequired = true;

  protected void setAuthTokenRequired(final boolean require) { mAuthTokenRequired = require; }
  protected boolean isAuthTokenRequired() { return mAuthTokenRequired; }

  @Override public HeadsUpDisplay getHeadsUpDisplay()
    { return HeadsUpDisplay.getHeadsUpDisplay(this); }

  /**
   * Sends the title to the custom title bar when the layout has one, then to the framework, so
   * both show the same text.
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
   * Catches every Throwable, errors included, so a failing subclass hook reports the crash and
   * closes this screen instead of propagating.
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

      // When sign-in is required and either the token or the user info is missing, the screen
      // closes and login starts; myResume is skipped, so no listeners, cache resume or task
      // reattachment happen.
      if ( isAuthTokenRequired() && ( (User.getAuthToken() == null) || (User.getUserInfo() == null) ) )
        {
        // Skips finish when closing is already under way.
        if ( !this.isFinishing() )
          this.finish();

        this.startActivity(new Intent(App.getInstance(),LoginActivity.class));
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

  /**
   * myDestroy runs before super.onDestroy, so subclass cleanup happens before the framework tears
   * the activity down.
   */
  @Override final public void onDestroy()
    {
    try
      {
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
   * Each task method passes its arguments unchanged to this activity's manager.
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
   * Chooses the state source in order: saved instance state, then intent extras, then an empty
   * bundle, so initializeState never gets null. For example, a first launch whose intent carries
   * the flag as false yields false; after a restart, the saved state wins.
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

    // Registers this activity with the app cache; myDestroy pops it again.
    AppCache.getInstance().pushContext(this);
    }

  /**
   * Sends the framework title back through setTitle, so a title bar created by the layout also
   * shows it.
   */
  protected void myPostCreate(final Bundle savedInstanceState)
    {
    final String s = String.valueOf(super.getTitle());
    if ( !Util.isEmpty(s) )
      this.setTitle(s);
    }

  /**
   * Listeners are added before the cache resumes. Tasks in the background queue are reattached
   * only for subclasses marked AttachTasksOnResume.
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
   * Reverses myResume: it clears the display's current activity, pauses the cache context,
   * unregisters the listeners and stops every running task.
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
    // Drawables are released only when the layout has a view with id R.id.root; views added
    // through addViewToUnbind are unbound in the same branch, so they too depend on that root view
    // existing.
    final View v = this.findViewById(R.id.root);
    if ( v != null )
      {
      Logger.gen.debug("BaseListActivity.myDestroy unbinding drawables");
      ViewUtil.unbindDrawables(v);
      unbindAddedViews();
      }

    AppCache.getInstance().popContext(this);
    }

  protected void mySaveInstanceState(final Bundle outState) { storeState(outState); }
  /**
   * The framework calls the restore path only when there is a saved bundle, and only after
   * onCreate, so the flag read in myCreate is read again here.
   */
  protected void myRestoreInstanceState(final Bundle savedInstanceState) { initializeState(savedInstanceState); }

  protected void initializeState(final Bundle b)
    {
    // A missing key yields true, so bundles that never stored the flag keep sign-in required.
    setAuthTokenRequired(b.getBoolean(EXTRA_AUTH_TOKEN_REQUIRED,true));
    }

  /** Override to store any additional state in the activity */
  protected void synchronizeState() { }

  protected void storeState(final Bundle b)
    {
    // The flag is written first and synchronizeState runs afterwards; the hook gets no bundle, so
    // it can only update fields.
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
    // Example: after setAuthTokenRequired(false), the intent carries the flag as false, and the
    // started activity's myCreate reads it from the extras when it has no saved state.
    final Bundle b = new Bundle();
    storeState(b);

    intent.putExtras(b);
    }

  public void addViewToUnbind(final View v)
    {
    mViewsToUnbind.add(v);
    }

  public void unbindAddedViews()
    {
    for ( final View v : mViewsToUnbind )
      ViewUtil.unbindDrawables(v);

    // Clearing after unbinding makes a second call do nothing until views are added again.
    mViewsToUnbind.clear();
    }

  /**
   * Registers once for each WatchReceiver listener interface the subclass implements; a subclass
   * that implements none registers nothing.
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
   * Mirrors addWatchListeners check for check; an interface added to one method must be added to
   * the other, or its registration survives the pause.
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
