/*
 * Drives a settings screen: button handlers that take a View toggle notification, sharing and
 * debug rows, start logout, and open legal pages or a support thread. myResume rebuilds the screen
 * state each time it runs. It registers for unread-count changes, which myPause removes again,
 * refreshes the badges, sets up the parent's title bar, and links Twitter or Facebook accounts.
 * Each row keeps its on/off state in its selected flag, and the notification rows also keep it in
 * a Boolean tag. The logout and sharing flows open and close one shared progress dialog, mDialog,
 * while notification toggles make their own dialog and hand it to NotifyListener.
 */
package mideria.android.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.dalmenix.bridl.user.ExternalAccount;
import com.facebook.android.Facebook;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.GCMIntentService;
import mideria.android.MainActivity;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.activity.BaseActivity;
import mideria.android.debug.DatabaseListActivity;
import mideria.android.debug.FileListActivity;
import mideria.android.debug.HeadsUpDisplay;
import mideria.android.debug.PreferencesActivity;
import mideria.android.sharing.FacebookConstants;
import mideria.android.sharing.FacebookUtil;
import mideria.android.sharing.TwitterUtil;
import mideria.android.signin.LoginActivity;
import mideria.android.task.LogoutTask;
import mideria.android.util.Activities;
import mideria.android.util.ContactUtil;
import mideria.android.util.DebugUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.SharingUtil;
import mideria.android.util.Util;
import mideria.android.view.ListItemView;
import mideria.android.view.SectionedLinearLayout;
import mideria.android.view.SharingItemView;
import mideria.android.view.TitleBar;

/**
 * Implements LogoutTask.OnLogout to move to the login screen when logout ends,
 * App.OnUnreadCountChange to refresh badges, and SharingUtil.ProgressDialog so the sharing helpers
 * can show and hide this screen's spinner.
 */
public class SettingsActivity extends BaseActivity implements LogoutTask.OnLogout, App.OnUnreadCountChange, SharingUtil.ProgressDialog
{
    /**
     * Single progress dialog shared by the logout and sharing flows; null means none is held, so
     * startProgressDialog never opens a second one and stopProgressDialog sets it back to null.
     */
    private ProgressDialog mDialog;
    /**
     * Facebook client from FacebookUtil. It is fetched again after each link or unlink and on
     * every resume, and onActivityResult passes the Facebook auth result to it.
     */
    private Facebook mFacebook;

    // Debug
    private int mDebugLongClickCount;

    /**
     * Posted through runOnUiThread by onUnreadCountChange, so setUnreadCounts, which changes
     * views, runs on the UI thread whichever thread reported the change.
     */
    private final Runnable mOnUnreadCountChangeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            setUnreadCounts();
        }
    };

    public void editProfile(View view)
    {
        Activities.showAboutYou(this);
    }

    public void changePassword(View view)
    {
        startActivity(new Intent(App.getInstance(), ChangePasswordActivity.class));
    }

    /**
     * Asks for confirmation first; only on confirm does it show the shared spinner and run
     * LogoutTask with the current auth token. The task reports back through onLogout, which closes
     * the spinner and opens the login screen.
     */
    public void logout(View view)
    {
        Util.confirmDialog(this, new Runnable()
        {
            @Override
            public void run()
            {
                // show the dialog
                startProgressDialog();

                String authToken = User.getAuthToken();
                LogoutTask logoutTask = new LogoutTask(SettingsActivity.this, authToken);

                // Execute it
                logoutTask.execute();
            }
        }, getString(R.string.logout), getString(R.string.confirm_signout_message), null);
    }

    /**
     * The current state comes from the row's tag, which toggleNotifyView keeps equal to its
     * selected flag. gcmEnabled is written before the GCM call, so it holds the requested state
     * even if the call fails. The dialog made here belongs to NotifyListener, which dismisses it
     * in onFinished.
     */
    public void toggleNotifications(View view)
    {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();

        View notify = findViewById(R.id.notifications);
        // The tag must be non-null here. toggleNotifyView sets it on each resume where GCM is
        // present, and the row is hidden otherwise; any tag other than TRUE counts as off.
        boolean wasNotify = notify.getTag().equals(Boolean.TRUE);
        if (wasNotify)
        {
            Analytics.event("settings.notifications.off");
            Prefs.setBoolean("gcmEnabled", false);
            GCMIntentService.unregister(new NotifyListener(notify, dialog, false));
        }
        else
        {
            Analytics.event("settings.notifications.on");
            Prefs.setBoolean("gcmEnabled", true);
            GCMIntentService.register(new NotifyListener(notify, dialog, true));
        }
    }

    /**
     * A null tag counts as off, so the first tap turns sound on. The preference, tag and selected
     * flag are written together so they stay equal; for example, tag TRUE gives vs false, saving
     * notifySound=false.
     */
    public void toggleSoundNotification(View view)
    {
        View notifySound = findViewById(R.id.notify_play_sound);
        Boolean sound = (Boolean)notifySound.getTag();
        boolean vs = sound == null || !sound;
        Prefs.setBoolean("notifySound", vs);
        notifySound.setTag(vs);
        notifySound.setSelected(vs);
    }

    /**
     * Same flip as the sound row, stored under notifyVibrate; a null tag again becomes true.
     */
    public void toggleVibrateNotification(View view)
    {
        View notifyVibrate = findViewById(R.id.notify_vibrate);
        Boolean vibrate = (Boolean)notifyVibrate.getTag();
        boolean vv = vibrate == null || !vibrate;
        Prefs.setBoolean("notifyVibrate", vv);
        notifyVibrate.setTag(vv);
        notifyVibrate.setSelected(vv);
    }

    /**
     * Does nothing for accounts that signed up with Facebook, and myResume hides this row for
     * them. With a valid session it asks to confirm and then removes the external account; without
     * one it starts authorization and adds the account.
     */
    public void toggleFacebookSharing(View view)
    {
        // Only do this if they didn't sign up with Facebook
        if (!FacebookUtil.didSignUpWithFacebook())
        {
            if (mFacebook.isSessionValid())
            {
                Util.confirmDialog(this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        startProgressDialog();
                        FacebookUtil.removeExternalAccount(new SharingUtil.OnRemoveExternalAccountResponse()
                        {
                            @Override
                            public void onRemoveExternalAccount(ServerResponse response, ExternalAccount modified)
                            {
                                stopProgressDialog();
                                // On failure the message comes from SharingUtil and the row is
                                // left as it was. On success the row shows off and mFacebook is
                                // fetched again, so the next tap checks the new session.
                                if (response.mThrowable != null)
                                {
                                    // Handle error
                                    String error = SharingUtil.getErrorFromResponse(response, modified, false);
                                    ErrorUtil.errorDialog(SettingsActivity.this, error);
                                }
                                else
                                {
                                    toggleFacebookDisplay(false);
                                    mFacebook = FacebookUtil.getFacebook();
                                }
                            }
                        });
                    }
                }, getString(R.string.facebook_disable_title), getString(R.string.facebook_disable_message), null);
            }
            else
            {
                // The auth result returns through onActivityResult with
                // FacebookConstants.REQUEST_AUTH and goes to mFacebook. When FacebookUtil calls
                // the Runnable, it marks the row on and fetches mFacebook again.
                FacebookUtil.authorizeAndAddExternalAccount(this, mFacebook, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toggleFacebookDisplay(true);
                        mFacebook = FacebookUtil.getFacebook();
                    }
                });
            }
        }
    }

    public void toggleTwitterSharing(View view)
    {
        // The on state is read from TwitterUtil instead of a held client. When off, it logs an
        // event and starts OAuth; myResume treats an intent that carries a data URI as the OAuth
        // return.
        if (TwitterUtil.isSessionValid())
        {
            Util.confirmDialog(this, new Runnable()
            {
                @Override
                public void run()
                {
                    startProgressDialog();
                    TwitterUtil.removeExternalAccount(new SharingUtil.OnRemoveExternalAccountResponse()
                    {
                        @Override
                        public void onRemoveExternalAccount(ServerResponse response, ExternalAccount modified)
                        {
                            stopProgressDialog();
                            if (response.mThrowable != null)
                            {
                                // Handle error
                                String error = SharingUtil.getErrorFromResponse(response, modified, false);
                                ErrorUtil.errorDialog(SettingsActivity.this, error);
                            }
                            else
                            {
                                toggleTwitterDisplay(false);
                            }
                        }
                    });
                }
            }, getString(R.string.twitter_disable_title), getString(R.string.twitter_disable_message), null);
        }
        else
        {
            Analytics.event("settings.twitter.configured");
            TwitterUtil.startOAuth(this);
        }
    }

    public void showTermsOfService(View v)
    {
        // startActivity throws ActivityNotFoundException if no app handles ACTION_VIEW for this
        // URI; the privacy page below works the same way.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chatapp.example/tos"));
        startActivity(launchBrowser);
    }

    public void showPrivacyPolicy(View v)
    {
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chatapp.example/privacy"));
        startActivity(launchBrowser);
    }

    public void showProblemReport(View v)
    {
        // Starts a new message thread to the support address from ContactUtil.
        Activities.createThread(this, ContactUtil.getSupportDisplayAddress());
    }

    @Override
    public void startSharingProgressDialog()
    {
        // Lets the sharing helpers use the same mDialog as this screen, so only one spinner is
        // held at a time.
        startProgressDialog();
    }

    @Override
    public void stopSharingProgressDialog()
    {
        stopProgressDialog();
    }

    // region Debug
    public void toggleImageFiltersEnabled(View view)
    {
        // Each of these three debug toggles stores its value in the SharedPreferences file that
        // inflateDebugSection reads, so the row shows the saved value the next time the section is
        // inflated.
        toggleBooleanPreference(R.id.debug_image_filters_enabled, "imageFiltersEnabled");
    }

    public void toggleHideKeyboardOnSend(View view)
    {
        toggleBooleanPreference(R.id.debug_hide_keyboard_on_send, "hideKeyboardOnSend");
    }

    public void toggleQuickAddParticipants(View view)
    {
        toggleBooleanPreference(R.id.debug_quick_add_participants, "quickAddParticipants");
    }

    public void showDebugSection(View view)
    {
        // Reveals the debug section on the second long-press while it is hidden. The count lasts
        // for the life of this activity and is not reset, so once the section is visible the check
        // above ends each later call. Example: the first press sets the count to 1 and does
        // nothing; the second sets it to 2 and inflates.
        if (!Util.isViewVisible(this, R.id.settings_debug))
        {
            mDebugLongClickCount++;
            if (mDebugLongClickCount >= 2)
            {
                inflateDebugSection();

                // Scroll to the bottom so we see it.
                new AsyncTask<Void, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(Void... params)
                    {
                        return null;
                    }

                    // The empty background step only moves the scroll into onPostExecute, which
                    // runs on the UI thread in a later pass rather than right away. Scrolling by
                    // the about block's height brings the new debug rows into view.
                    @Override
                    protected void onPostExecute(Void result)
                    {
                        super.onPostExecute(result);

                        final View aboutView = findViewById(R.id.about_items);
                        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
                        scrollView.smoothScrollBy(0, aboutView.getHeight());
                    }
                }.execute();
            }
        }
    }

    /**
     * Both the crash check and the update check cast getParent to MainActivity, so this screen
     * must be hosted in MainActivity; with no parent the method call throws a
     * NullPointerException.
     */
    public void checkForCrashes(View view)
    {
        MainActivity activity = (MainActivity)getParent();
        activity.checkForCrashes();
    }

    public void checkForUpdates(View view)
    {
        ((MainActivity)getParent()).checkForUpdates(true);
    }

    public void toggleHeadsUpDisplay(View view)
    {
        // The HUD and database-logging rows take their new state from the tapped view's selected
        // flag and pass it to their owners; nothing is written to preferences here.
        boolean hudEnabled = !view.isSelected();
        view.setSelected(hudEnabled);
        HeadsUpDisplay.setHudEnabled(hudEnabled);
    }

    public void toggleLogToDatabase(View view)
    {
        boolean logToDatabase = !view.isSelected();
        view.setSelected(logToDatabase);
        Logger.setLogToDatabase(logToDatabase);
    }

    public void debugDatabases(View view)
    {
        startActivity(new Intent(App.getInstance(), DatabaseListActivity.class));
    }

    public void debugPreferences(View view)
    {
        startActivity(new Intent(App.getInstance(), PreferencesActivity.class));
    }

    public void debugPersistentPreferences(View view)
    {
        // Opens the same preferences viewer, pointed at the PersistedData preferences file through
        // EXTRA_PREFS_NAME.
        Intent intent = new Intent(App.getInstance(), PreferencesActivity.class);
        intent.putExtra(PreferencesActivity.EXTRA_PREFS_NAME, "PersistedData");
        startActivity(intent);
    }

    public void debugFiles(View view)
    {
        startActivity(new Intent(App.getInstance(), FileListActivity.class));
    }

    // endregion

    @Override
    public void onUnreadCountChange(String tag, int count)
    {
        // Only an exact ':settings' tag triggers a refresh. Sub-tags such as
        // ':settings:unverified' are read inside setUnreadCounts but do not pass this check
        // themselves.
        if (tag.equals(":settings"))
        {
            runOnUiThread(mOnUnreadCountChangeRunnable);
        }
    }

    private void setUnreadCounts()
    {
        // The title uses the ':settings' count. A count of 3 fills folder_with_count with the tab
        // name and 3, while 0 leaves just the tab name.
        int unreadCount = App.getUnreadCountForTag(":settings");
        String app = getString(R.string.tab_settings);
        String title = unreadCount > 0 ? getString(R.string.folder_with_count, app, unreadCount) : app;
        setTitle(title);

        // The profile badge shows the ':settings:unverified' count formatted by
        // Util.toMaxCountString. The notifications row shows '!' while App reports a registration
        // error.
        setBadgeText(R.id.settings_profile, Util.toMaxCountString(App.getUnreadCountForTag(":settings:unverified")));

        if (App.getBadgeNotifyRegisterError())
        {
            setBadgeText(R.id.notifications, "!");
        }
        else
        {
            setBadgeText(R.id.notifications, null);
        }

        int updateCount = App.getUnreadCountForTag(":settings:updateAvailable");
        // Only a pending update changes the version row. It gets a disclosure marker, the count as
        // its badge, and the version stored under availableAppVersion ('...' when none is stored),
        // and a tap calls into App with this activity.
        if (updateCount > 0)
        {
            SharedPreferences settings = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            String availableAppVersion = settings.getString("availableAppVersion", "...");
            ListItemView versionView = (ListItemView) findViewById(R.id.version);
            if (versionView != null)
            {
                versionView.setDisclosureVisible(true);
                versionView.setBadgeText(String.valueOf(updateCount));
                versionView.setDetailText(getString(R.string.update_version_short, availableAppVersion));
                versionView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        App.gotoMideriaInAndroidMarket(SettingsActivity.this);
                    }
                });
            }
        }
    }

    private void setBadgeText(int viewId, String badgeText)
    {
        // Does nothing when the row is not in the current layout.
        ListItemView listItemView = (ListItemView) findViewById(viewId);
        if (listItemView != null)
        {
            listItemView.setBadgeText(badgeText);
        }
    }

    private void toggleBooleanPreference(int viewId, String preferenceName)
    {
        View view = findViewById(viewId);
        // The row's selected flag serves as the current value. The flipped value is saved with
        // commit, which writes synchronously, and then set on the row.
        final boolean selected = !view.isSelected();
        final SharedPreferences settings = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(preferenceName, selected);
        editor.commit();
        view.setSelected(selected);
    }

    private void startProgressDialog()
    {
        // Util.getProgressDialog supplies the dialog; a call while one is already held does
        // nothing.
        if (mDialog == null)
        {
            mDialog = Util.getProgressDialog(this, true);
        }
    }

    private void stopProgressDialog()
    {
        // The field is cleared whenever a dialog exists, and the dialog is dismissed if it is
        // still showing.
        if (mDialog != null)
        {
            if (mDialog.isShowing())
            {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    private SharingItemView getSharingItem(int id)
    {
        return (SharingItemView) findViewById(id);
    }

    private void setNotificationRowsVisible(boolean vis)
    {
        // After showing or hiding the sound and vibrate rows, forceLayout marks the sectioned
        // container to be measured again on the next layout pass.
        Util.setViewVisible(this, R.id.notify_vibrate, vis);
        Util.setViewVisible(this, R.id.notify_play_sound, vis);

        SectionedLinearLayout layout = (SectionedLinearLayout) findViewById(R.id.notifications_layout);
        layout.forceLayout();
    }

    private void toggleTwitterDisplay(boolean twitterEnabled)
    {
        // The configured state and the selected flag are set together so the row's look stays in
        // step; the Facebook version below does the same.
        getSharingItem(R.id.settings_twitter).setConfigured(twitterEnabled);
        getSharingItem(R.id.settings_twitter).setSelected(twitterEnabled);
    }

    private void toggleFacebookDisplay(boolean facebookEnabled)
    {
        getSharingItem(R.id.settings_facebook).setConfigured(facebookEnabled);
        getSharingItem(R.id.settings_facebook).setSelected(facebookEnabled);
    }

    private void toggleNotifyView(View notifyView, boolean notify)
    {
        // Both the selected flag and the Boolean tag are set, and toggleNotifications reads the
        // tag. Turning on loads sound and vibrate from Prefs with a default of true, so both show
        // on if never changed.
        notifyView.setSelected(notify);
        notifyView.setTag(notify);
        setNotificationRowsVisible(notify);
        if (notify)
        {
            View notifySound = findViewById(R.id.notify_play_sound);
            boolean sound = Prefs.getBoolean("notifySound", true);
            notifySound.setTag(sound);
            notifySound.setSelected(sound);

            View notifyVibrate = findViewById(R.id.notify_vibrate);
            boolean vibrate = Prefs.getBoolean("notifyVibrate", true);
            notifyVibrate.setTag(vibrate);
            notifyVibrate.setSelected(vibrate);
        }
    }

    private void inflateDebugSection()
    {
        // Inflates the debug stub if it is not already inflated, then loads each row from
        // SharedPreferences. The defaults differ: quick-add defaults to on, the other two to off.
        Util.findOrInflateViewById(this, R.id.settings_debug, R.id.settings_debug_stub);

        // Initialize
        SharedPreferences settings = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        boolean imgFiltersEnabled = settings.getBoolean("imageFiltersEnabled", false);
        findViewById(R.id.debug_image_filters_enabled).setSelected(imgFiltersEnabled);

        boolean hideKeyboard = settings.getBoolean("hideKeyboardOnSend", false);
        findViewById(R.id.debug_hide_keyboard_on_send).setSelected(hideKeyboard);

        boolean quickAddParticipants = settings.getBoolean("quickAddParticipants", true);
        findViewById(R.id.debug_quick_add_participants).setSelected(quickAddParticipants);
    }

    @Override
    protected void myCreate(Bundle savedInstanceState)
    {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.settings);

        // Debug users get the debug section right away. Everyone else gets a long-press listener
        // on the about title that counts presses toward showing it; returning false leaves the
        // long press unconsumed.
        if (DebugUtil.isDebugUser())
        {
            inflateDebugSection();
        }
        else
        {
            findViewById(R.id.about_title).setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    showDebugSection(view);
                    return false;
                }
            });
        }
    }

    @Override
    protected void myPause()
    {
        super.myPause();

        // Pairs with addOnUnreadCountChange in myResume, so no count callbacks reach this screen
        // while it is paused.
        App.removeOnUnreadCountChange(this);
    }

    @Override
    protected void myResume()
    {
        super.myResume();

        App.addOnUnreadCountChange(this);
        setUnreadCounts();

        // When hosted in MainActivity, the parent's title bar action becomes a logout button with
        // no icon, non-primary styling, and the 'logout' handler from Util.getActionListener.
        MainActivity main = (MainActivity)getParent();
        if (main != null)
        {
            TitleBar titleBar = main.getTitleBar();
            titleBar.setActionText(R.string.logout);
            titleBar.setActionDrawable(-1);
            titleBar.setActionIsPrimary(false);
            titleBar.setDisableActionOnProgress(false);
            titleBar.setActionOnClickListener(Util.getActionListener(this, "logout"));
            titleBar.setActionVisibility(View.VISIBLE);
        }

        // An intent with a data URI is treated as the OAuth return. The URI is stored in
        // TwitterUtil and this instance finishes before the rest of the screen is set up; the
        // check for a stored URI further down then finishes the link.
        Intent i = getIntent();
        if (i != null)
        {
            final Uri uri = i.getData();
            if (uri != null)
            {
                // This probably came from Twitter. Handle it appropriately:
                TwitterUtil.setOAuthUri(uri);
                Logger.twitter.debug("SettingsActivity standalone instance finishing");
                SettingsActivity.this.finish();
                return;
            }
        }

        Util.setTextValue(this, R.id.version, getString(R.string.about_version, Util.getVersion()));

        // The password and Facebook rows are hidden for accounts that signed up with Facebook.
        Util.setViewVisible(this, R.id.settings_password_container, !FacebookUtil.didSignUpWithFacebook());
        Util.setViewVisible(this, R.id.settings_facebook, !FacebookUtil.didSignUpWithFacebook());

        final SectionedLinearLayout sharingLayout = (SectionedLinearLayout) findViewById(R.id.sharing_section);
        // The sharing section, its header and its hint are hidden on every resume, although its
        // Facebook and Twitter rows are still updated below.
        sharingLayout.resetBackgroundResources();
        sharingLayout.setVisibility(View.GONE);
        findViewById(R.id.sharing_header_text).setVisibility(View.GONE);
        findViewById(R.id.sharing_header_hint).setVisibility(View.GONE);

        boolean hasGCM = App.hasGCM();
        // Without GCM the whole notifications block is hidden. With GCM the row shows on only when
        // GCMIntentService reports full registration, whatever the gcmEnabled preference says.
        if (!hasGCM)
        {
            findViewById(R.id.notificationsHeader).setVisibility(View.GONE);
            findViewById(R.id.notifications).setVisibility(View.GONE);
            setNotificationRowsVisible(false);
        }
        else
        {
            // Show notifications as on only when GCM registration is complete
            boolean isNotify = GCMIntentService.isFullyRegistered();

            ListItemView notify = (ListItemView) findViewById(R.id.notifications);
            toggleNotifyView(notify, isNotify);
        }

        mFacebook = FacebookUtil.getFacebook();
        toggleFacebookDisplay(FacebookUtil.isSessionValid());

        // Finish a pending Twitter OAuth flow
        final Uri uri = TwitterUtil.getOAuthUri();
        if (uri != null)
        {
            // The spinner stays up until the add-account callback, and on success the row turns
            // on. The toggleTwitterDisplay call after this block runs at once with the current
            // session state, before that callback arrives.
            startProgressDialog();
            TwitterUtil.finishOAuthAndAddExternalAccount(uri, new SharingUtil.OnAddExternalAccountResponse()
            {
                @Override
                public void onAddExternalAccount(ServerResponse response, ExternalAccount modified)
                {
                    stopProgressDialog();
                    if (response.mThrowable != null)
                    {
                        // Handle error
                        String error = SharingUtil.getErrorFromResponse(response, modified, true);
                        ErrorUtil.errorDialog(SettingsActivity.this, error);
                    }
                    else
                    {
                        toggleTwitterDisplay(true);
                    }
                }
            });
        }
        toggleTwitterDisplay(TwitterUtil.isSessionValid());

        // Debug
        ListItemView hudView = (ListItemView) findViewById(R.id.debug_enable_hud);
        // Debug rows exist only once the debug section is inflated, hence the null checks. The HUD
        // row copies HeadsUpDisplay's state, while for logging the row's selected flag is pushed
        // into Logger.
        if (hudView != null)
        {
            hudView.setSelected(HeadsUpDisplay.isHudEnabled());
        }

        ListItemView enableLogging = (ListItemView) findViewById(R.id.debug_log_to_db);
        if (enableLogging != null)
        {
            Logger.setLogToDatabase(enableLogging.isSelected());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // REQUEST_CREATE_THREAD sends any pending temporary message through MainActivity and
        // closes this screen. Facebook auth results go to mFacebook, and other request codes are
        // ignored.
        switch (requestCode)
        {
            case Constants.REQUEST_CREATE_THREAD:
                MainActivity.sendTempMessage(this);
                finish();
                break;

            case FacebookConstants.REQUEST_AUTH:
                mFacebook.authorizeCallback(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onLogout()
    {
        // The spinner is closed before this screen finishes, and the login screen opens in its
        // place.
        stopProgressDialog();

        startActivity(new Intent(App.getInstance(), LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // When hosted in a parent, back is passed to the parent instead of closing only this child
        // screen.
        Activity parent = getParent();
        if (parent != null)
        {
            parent.onBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Carries the row, the dialog made in toggleNotifications and the direction of the request
     * into the GCM callback. The generic error text is chosen once, at construction, from that
     * direction.
     */
    private class NotifyListener implements GCMIntentService.GCMListener
    {
        private final View mNotifyView;
        private final ProgressDialog mDialog;
        private final boolean mRegister;
        private final String mGenericError;

        public NotifyListener(View notifyView, ProgressDialog dialog, boolean register)
        {
            mNotifyView = notifyView;
            mDialog = dialog;
            mRegister = register;
            mGenericError = mRegister ? App.getInstance().getString(R.string.error_gcm_register) : App.getInstance().getString(R.string.error_gcm_unregister);
        }

        @Override
        public void onFinished(ServerResponse response)
        {
            // Dismiss the dialog
            if (mDialog != null && mDialog.isShowing())
            {
                mDialog.dismiss();
            }

            // An IllegalStateException's message is mapped through
            // GCMIntentService.getErrorString, and any other failure shows the generic text. A
            // failed register returns early, leaving the row unchanged, while a failed unregister
            // falls through.
            if (response.mThrowable != null)
            {
                if (response.mThrowable instanceof IllegalStateException)
                {
                    ErrorUtil.errorDialog(SettingsActivity.this, GCMIntentService.getErrorString(response.mThrowable.getMessage(), false));
                }
                else
                {
                    ErrorUtil.errorDialog(SettingsActivity.this, mGenericError);
                }
                if (mRegister)
                {
                    return;
                }
            }

            // The row turns on, and the "!" badge is cleared, only once a register succeeds. It
            // turns off after an unregister whether or not the call failed, as gcmEnabled is off.
            if (mRegister)
            {
                // Clears App's registration-error flag together with the '!' badge that
                // setUnreadCounts sets from it.
                App.clearBadgeNotifyRegisterError();
                setBadgeText(R.id.notifications, null);

                toggleNotifyView(mNotifyView, true);
            }
            else
            {
                toggleNotifyView(mNotifyView, false);
            }
        }
    }
}
