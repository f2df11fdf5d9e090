/*
 * Builds the main screen's four tabs, each hosting a child activity, and steers incoming intents
 * to a tab, to a feed tag or to a pending temporary message. The tab labels follow unread counts
 * reported through App callbacks, which are registered only between myResume and myPause. A daily
 * server version check stores its result in shared preferences and folds it into the settings
 * tab's count. New notification events open a bar above the tabs unless the notifications feed is
 * already on screen. mTabLabels' insertion order must match the order the tabs were added, because
 * updateTabCount turns a tab id into a tab index through it.
 */
package mideria.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.bridl.user.CheckAppVersionRequest;
import com.dalmenix.bridl.user.CheckAppVersionResponse;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.NotificationNewEvent;
import com.dalmenix.bridl.user.Platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import mideria.android.FeedActivity.FeedType;
import mideria.android.activity.BaseTabActivity;
import mideria.android.contact.GroupsActivity;
import mideria.android.contact.NetworkMembersActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.service.WatchService;
import mideria.android.settings.SettingsActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

/**
 * The launcher: a tab for the feed, the contacts, the groups and the settings, under one title
 * bar. A signed-out user is sent to the login screen (BaseTabActivity.onResume) and no tab is
 * built.
 * <p>
 * Started with EXTRA_TABID, it shows that tab; with Constants.EXTRA_TAG, the feed shows that tag;
 * with Constants.EXTRA_SEND_TEMP_MESSAGE, the feed sends the message that ConfirmActivity left in
 * TempMessage.
 */
public class MainActivity extends BaseTabActivity implements App.OnUnreadCountChange, WatchReceiver.OnNotificationNew
{
    /**
     * Class.toString prefixes "class ", so the key reads "class
     * mideria.android.MainActivity:tab_id"; its value must be one of the TAB_* ids below.
     */
    public static final String EXTRA_TABID = MainActivity.class + ":tab_id";

    /**
     * Each id is both the TabHost tag and the LocalActivityManager id of the tab's child activity,
     * which is how getActivity(TAB_FEED) finds the FeedActivity.
     */
    private static final String TAB_FEED = "feed";
    private static final String TAB_CONTACTS = "contacts";
    private static final String TAB_GROUPS = "groups";
    private static final String TAB_SETTINGS = "settings";

    /**
     * The update flag is kept as its own count under a second tag, so it can be swapped into the
     * settings total without counting it twice.
     */
    private static final String TAG_SETTINGS = ":settings";
    private static final String TAG_SETTINGS_UPDATE_AVAILABLE = ":settings:updateAvailable";

    /** The automatic update check runs at most once a day. */
    private static final long UPDATE_CHECK_INTERVAL = Constants.MS_PER_DAY;

    /** The event the notification bar shows, null while it is closed. */
    private NotificationNewEvent mNotificationNewEvent;

    /** The label of each tab, in the tabs' order. */
    private final Map<String, Integer> mTabLabels = new LinkedHashMap<String, Integer>();

    /** An intent whose temporary message the feed still has to send. */
    private Intent mPendingSendIntent;

    /**
     * Brings up the feed tab, which sends the message that ConfirmActivity saved.
     */
    public static void sendTempMessage(Activity activity)
    {
        // With CLEAR_TOP and SINGLE_TOP, a running MainActivity gets the intent through
        // onNewIntent instead of a second instance being started.
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TABID, TAB_FEED);
        intent.putExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, true);
        activity.startActivity(intent);
    }

    @Override
    protected void myCreate(Bundle savedInstanceState)
    {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Returning here leaves mTabLabels empty, so updateTabCount returns at once and every
        // getActivity(TAB_FEED) lookup yields null.
        if (isAuthTokenRequired() && (User.getAuthToken() == null || User.getUserInfo() == null))
            return;

        Intent intent = getIntent();
        TabHost tabHost = getTabHost();
        Intent feedIntent = new Intent(this, FeedActivity.class);
        String tag = intent.getStringExtra(Constants.EXTRA_TAG);
        if (tag != null)
            feedIntent.putExtra(Constants.EXTRA_FEED_TYPE, new FeedType(tag));
        // The order of these calls fixes the tab indexes 0 to 3, which updateTabCount reads back
        // from mTabLabels.
        addTab(tabHost, TAB_FEED, R.string.title_stream, feedIntent);
        addTab(tabHost, TAB_CONTACTS, R.string.app_tab_contacts, new Intent(this, NetworkMembersActivity.class));
        addTab(tabHost, TAB_GROUPS, R.string.app_tab_groups, new Intent(this, GroupsActivity.class));
        addTab(tabHost, TAB_SETTINGS, R.string.app_tab_settings, new Intent(this, SettingsActivity.class));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            public void onTabChanged(String tabId)
            {
                Activity current = getCurrentActivity();
                if (current != null)
                    setTitle(current.getTitle());
            }
        });

        // This runs only after all tabs exist, so the tag from EXTRA_TABID can be found. The
        // message is not sent here; myResume hands it to the feed once the screen is running.
        showTab(intent);
        if (intent.getBooleanExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, false))
            mPendingSendIntent = intent;

        Analytics.start(this);
        GCMIntentService.registerIfNecessary();
        // Passing false keeps to the once-a-day interval.
        checkForUpdates(false);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Later getIntent calls then see the newest extras rather than those of the launching
        // intent.
        setIntent(intent);

        // Read by FeedActivity.myResume, which runs before myResume here.
        String tag = intent.getStringExtra(Constants.EXTRA_TAG);
        // This is null when the feed tab's activity has not been created yet, and the tag is then
        // dropped.
        Activity feed = getLocalActivityManager().getActivity(TAB_FEED);
        if (tag != null && feed != null)
            feed.getIntent().putExtra(Constants.EXTRA_FEED_TYPE, new FeedType(tag));

        showTab(intent);
        if (intent.getBooleanExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, false))
            mPendingSendIntent = intent;
    }

    @Override
    protected void myResume()
    {
        super.myResume();

        if (WatchService.didStop())
            WatchService.handleStoppage();

        // Counts may have changed while the screen was paused and unregistered, so both labels are
        // refreshed on every resume.
        App.addOnUnreadCountChange(this);
        updateTabCount(TAB_FEED, FeedType.STREAM.tag);
        updateTabCount(TAB_SETTINGS, TAG_SETTINGS);

        // The intent is used only once and is cleared even when the feed is missing, so the
        // message is never sent on a later resume.
        if (mPendingSendIntent != null)
        {
            FeedActivity feed = (FeedActivity) getLocalActivityManager().getActivity(TAB_FEED);
            if (feed != null)
                feed.sendTempMessage(mPendingSendIntent);
            mPendingSendIntent = null;
        }
    }

    @Override
    protected void myPause()
    {
        super.myPause();
        App.removeOnUnreadCountChange(this);
    }

    @Override
    protected void myDestroy()
    {
        super.myDestroy();
        Analytics.stop(this);
    }

    @Override
    public TitleBar getTitleBar()
    {
        return super.getTitleBar();
    }

    /**
     * A tab's title goes on the shared title bar while that tab is shown.
     */
    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title)
    {
        if (childActivity == getCurrentActivity())
            setTitle(title);
    }

    // Crash reports and updates

    /**
     * Offers to mail a problem report with the device's details.
     */
    public void checkForCrashes()
    {
        String body = getString(R.string.about_problem_report_body) + "\n\n" + Util.getDeviceDetails();
        Util.emailReport(getString(R.string.about_problem_report_title), getString(R.string.about_problem_report_subject), body);
    }

    /**
     * Asks the server for the current Android version, at most once a day unless forced. A version
     * other than this one is kept as the available version and counted on the settings tab.
     */
    public void checkForUpdates(final boolean force)
    {
        final SharedPreferences prefs = getSharedPreferences(Constants.PREF_SHARED_NAME, Context.MODE_PRIVATE);
        long lastCheck = prefs.getLong(Constants.PREF_LAST_UPDATE_CHECK, 0);
        // On the first run lastCheck is 0, so the check runs. A check at 10:00 followed by another
        // at 20:00 gives 10 h, which is under 24 h, so the second is skipped unless forced.
        if (!force && System.currentTimeMillis() - lastCheck < UPDATE_CHECK_INTERVAL)
            return;

        addTask(new BaseAsyncTask()
        {
            @Override
            protected ServerResponse myDoInBackground(Void... params)
            {
                try
                {
                    CheckAppVersionRequest request = CheckAppVersionRequest.init();
                    request.setPlatform(Platform.ANDROID);
                    request.setVersion(Util.getVersion());
                    // Any failure, including an unchecked one, comes back as a ServerResponse so
                    // that myPostExecute handles it on the UI thread.
                    return new ServerResponse(Services.getUserService().checkAppVersion(request));
                }
                catch (Throwable t)
                {
                    return new ServerResponse(t);
                }
            }

            @Override
            protected void myPostExecute(ServerResponse serverResponse)
            {
                super.myPostExecute(serverResponse);
                // The timestamp is not written on failure, so the next unforced call tries again.
                if (serverResponse.mThrowable != null)
                {
                    Logger.gen.warn("update check failed: " + serverResponse.mThrowable);
                    return;
                }
                String version = ((CheckAppVersionResponse) serverResponse.mResponse).getVersion();
                // Any version that differs from the running one counts, even an older one; a null
                // or empty reply means no update.
                boolean updateAvailable = !Util.isEmpty(version) && !version.equals(Util.getVersion());

                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(Constants.PREF_LAST_UPDATE_CHECK, System.currentTimeMillis());
                if (updateAvailable)
                    editor.putString(Constants.PREF_AVAILABLE_APP_VERSION, version);
                else
                    editor.remove(Constants.PREF_AVAILABLE_APP_VERSION);
                editor.commit();

                // Say the settings total is 3, of which 1 was the old update flag. With no update
                // now, the total becomes 3 - 1 + 0 = 2, and the other settings counts are kept.
                int updateCount = updateAvailable ? 1 : 0;
                int oldUpdateCount = App.getUnreadCountForTag(TAG_SETTINGS_UPDATE_AVAILABLE);
                App.setUnreadCountForTag(TAG_SETTINGS_UPDATE_AVAILABLE, updateCount);
                App.setUnreadCountForTag(TAG_SETTINGS, App.getUnreadCountForTag(TAG_SETTINGS) - oldUpdateCount + updateCount);

                // Only a forced check announces an update; the daily automatic check only changes
                // the tab count.
                if (force && updateAvailable)
                    Toast.makeText(MainActivity.this, R.string.update_available, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Notification bar

    /**
     * Shows the event's text above the tabs; a tap opens the notifications feed.
     */
    public void openNotificationBar(NotificationNewEvent newEvent)
    {
        mNotificationNewEvent = newEvent;
        // The event is stored first, so closeNotificationBar returns it even if no bar view could
        // be found or inflated.
        View bar = Util.findOrInflateViewById(this, R.id.notification_bar, R.id.notification_bar_stub);
        if (bar == null)
            return;

        Notification notification = newEvent.getNotification();
        // An event without a notification shows an empty bar that still opens the notifications
        // feed when tapped.
        Util.setTextValue(bar, R.id.text, notification != null ? notification.getText() : "");
        bar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                showNotifications();
            }
        });
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * @return the event the bar showed, or null if it was closed
     */
    public NotificationNewEvent closeNotificationBar()
    {
        NotificationNewEvent event = mNotificationNewEvent;
        mNotificationNewEvent = null;
        View bar = findViewById(R.id.notification_bar);
        if (bar != null)
            bar.setVisibility(View.GONE);
        return event;
    }

    public void onNotificationNew(NotificationNewEvent notificationNewEvent)
    {
        FeedActivity feed = (FeedActivity) getLocalActivityManager().getActivity(TAB_FEED);
        // The bar opens unless the feed tab is the current tab and is already showing the
        // notifications feed.
        boolean showingNotifications = feed != null && TAB_FEED.equals(getTabHost().getCurrentTabTag())
            && FeedType.NOTIFICATION.equals(feed.getCurrentFeedType());
        if (!showingNotifications)
            openNotificationBar(notificationNewEvent);
    }

    private void showNotifications()
    {
        // The tab switch comes first, so the tab host can start the feed activity if it needs to
        // before the lookup.
        getTabHost().setCurrentTabByTag(TAB_FEED);
        FeedActivity feed = (FeedActivity) getLocalActivityManager().getActivity(TAB_FEED);
        if (feed != null)
            feed.resetList(FeedType.NOTIFICATION);
        else
            closeNotificationBar();
    }

    // Unread counts

    /**
     * May be called off the UI thread.
     */
    public void onUnreadCountChange(final String tag, final int unreadCount)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                // A notification count of zero closes the bar; a nonzero one leaves the bar as it
                // is, because only onNotificationNew opens it.
                if (Constants.TAG_NOTIFICATION.equals(tag) && unreadCount == 0)
                    closeNotificationBar();
                else if (FeedType.STREAM.tag.equals(tag))
                    updateTabCount(TAB_FEED, tag);
                else if (TAG_SETTINGS.equals(tag))
                    updateTabCount(TAB_SETTINGS, tag);
            }
        });
    }

    // Tabs

    private void addTab(TabHost tabHost, String tabId, int labelId, Intent intent)
    {
        // The label id is kept by tab id so the label can be rebuilt with a count later.
        mTabLabels.put(tabId, labelId);
        tabHost.addTab(tabHost.newTabSpec(tabId).setIndicator(getString(labelId)).setContent(intent));
    }

    private void showTab(Intent intent)
    {
        String tabId = intent.getStringExtra(EXTRA_TABID);
        if (tabId != null)
            getTabHost().setCurrentTabByTag(tabId);
    }

    /**
     * The tab's label, with the tag's unread count when above zero.
     */
    private void updateTabCount(String tabId, String tag)
    {
        Integer labelId = mTabLabels.get(tabId);
        if (labelId == null)
            return;
        // The tab index comes from mTabLabels' key order; for example, TAB_SETTINGS is the fourth
        // key, so it is index 3.
        View tab = getTabWidget().getChildTabViewAt(new ArrayList<String>(mTabLabels.keySet()).indexOf(tabId));
        TextView title = tab != null ? (TextView) tab.findViewById(android.R.id.title) : null;
        if (title == null)
            return;
        String label = getString(labelId);
        int count = App.getUnreadCountForTag(tag);
        // A count of 0 or less restores the plain label; a positive count, such as 5 for the feed,
        // is formatted together with the label through folder_with_count.
        title.setText(count > 0 ? getString(R.string.folder_with_count, label, count) : label);
    }
}
