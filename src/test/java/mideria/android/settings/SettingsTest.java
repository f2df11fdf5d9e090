/*
 * Exercises the settings, sharing and debug screens as a signed-in user of a local BackendServer
 * that each test starts, with cached data purged before Host.signIn. Screens are built with
 * Robolectric and driven by clicks, and wait lets the main looper and the app's tasks run until a
 * condition holds. Some checks read the server's private store by reflection (pushIds) or reach
 * the debug screens by calling SettingsActivity's public onClick methods. The debug switches are
 * static, so stopBackend turns them off after each test.
 */
package mideria.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalmenix.bridl.user.AuthRequest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.GCMIntentService;
import mideria.android.Host;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.signin.LoginActivity;
import mideria.android.view.TitleBar;

/**
 * The settings, sharing and debug jobs, as a new user meets them, against the backend
 * stand-in on 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Must match the account entry given to startBackend and the old password typed in the
     * password test.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;

    @Before
    public void signIn() throws Exception {
        // Only one account exists at first; shareConfirm and the debug test add the second one.
        mBackend = Host.startBackend(EMAIL + ":" + PASSWORD + ":Ann:Lee");
        // nothing stored from an earlier test either
        mideria.android.util.CacheUtil.purgeData();
        // Signs in through Host, so the app holds a session before any screen is built.
        Host.signIn(EMAIL, PASSWORD);
    }

    @After
    public void stopBackend() throws Exception {
        // The server stops first; the static switches below are independent of it.
        mBackend.stop();
        // the debug switches live on in the app's statics
        mideria.android.debug.HeadsUpDisplay.setHudEnabled(false);
        mideria.android.util.Logger.setLogToDatabase(false);
    }

    @Test
    public void notificationsAreTurnedOnAndOff() throws Exception {
        PackageInfo pushService = new PackageInfo();
        pushService.packageName = "com.google.android.gsf";
        // The package is installed before the screen is built, so the screen finds the push
        // package present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pushService);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View notify = settings.findViewById(R.id.notifications);
        // With no registration yet, the notifications toggle starts unselected.
        assertFalse(notify.isSelected());

        // The click starts registration; the recorded service start is handed on, and the wait
        // holds until the toggle is selected and registration is complete.
        notify.performClick();
        handOnToGCMIntentService();
        assertTrue(wait(() -> notify.isSelected() && GCMIntentService.isFullyRegistered()));
        assertTrue(settings.findViewById(R.id.notify_play_sound).isShown());
        // The server holds exactly one push id for this device after turning on.
        assertEquals(1, pushIds().size());

        // A second click unregisters; handOnToGCMIntentService does nothing if no service start
        // was recorded.
        notify.performClick();
        handOnToGCMIntentService();
        assertTrue(wait(() -> !notify.isSelected()));
        assertFalse(GCMIntentService.isFullyRegistered());
        assertTrue("the server still holds the device's push id", pushIds().isEmpty());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the wait, no error
    }

    @Test
    public void passwordIsChangedAndAWrongOldOneShowsItsError() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A wrong old password shows the error_profile_password_auth alert and leaves the screen
        // open.
        type(change, "not-the-password", "n3w-password");
        assertTrue(wait(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(change.getString(R.string.error_profile_password_auth),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(change.isFinishing());

        // The right old password finishes the screen with the password_changed toast.
        type(change, PASSWORD, "n3w-password");
        assertTrue(wait(change::isFinishing));
        assertEquals(change.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // Signing in with the new password checks that the server took the change.
        Services.getUserService().auth(AuthRequest.init().setNameOrId(EMAIL).setPassword("n3w-password"));
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The null View is the argument the title bar action would pass.
        settings.logout(null); // the tab host's title bar action
        // The neutral button confirms the logout dialog; the screen then finishes, LoginActivity
        // is the next start, and no token remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(wait(settings::isFinishing));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(User.getAuthToken());
    }

    @Test
    public void facebookIsLinkedAndAPictureShared() throws Exception {
        mideria.android.sharing.ShareConfirmActivity confirm = shareConfirm().get();

        mideria.android.view.SharingItemView facebook = confirm.findViewById(R.id.sharing_facebook);
        // The first click on the unconfigured item links the account, after which the server lists
        // "facebook" as the first external account.
        facebook.performClick(); // not linked yet: signs in and links the account
        assertTrue(wait(facebook::isConfigured));
        assertEquals("facebook", Services.getUserService().getUserInfo(
                com.dalmenix.bridl.user.GetUserInfoRequest.init()).getExternalAccounts().get(0).getType());
        // Once linked, the second click selects it; with text entered the send action is enabled,
        // and sending finishes the screen with RESULT_OK.
        facebook.performClick(); // now chosen
        ((EditText) confirm.findViewById(R.id.message_text)).setText("From the top");
        View send = ((TitleBar) confirm.findViewById(R.id.title_bar)).getActionButton();
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(wait(confirm::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    /** A caption the user removed stays out, and so unshared, when the screen is made again (a turn). */
    @Test
    public void aRemovedCaptionStaysOutWhenTheShareScreenIsMadeAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<mideria.android.sharing.ShareConfirmActivity> confirm =
                shareConfirm();
        assertTrue(confirm.get().findViewById(R.id.picture_text_container).isShown());
        // The caption container starts out shown, and removing it hides it.
        confirm.get().findViewById(R.id.picture_text_remove).performClick();
        assertFalse(confirm.get().findViewById(R.id.picture_text_container).isShown());

        // recreate destroys and rebuilds the Activity as a configuration change does; the caption
        // must stay hidden and primary_picture disabled.
        confirm.recreate();
        assertFalse(confirm.get().findViewById(R.id.picture_text_container).isShown());
        assertFalse(confirm.get().findViewById(R.id.primary_picture).isEnabled());
    }

    /** Twitter's sign-in is its stand-in on 127.0.0.1, which twitter4j's settings point at. */
    @Test
    public void twitterIsLinkedThroughItsSignIn() throws Exception {
        twitter.TwitterOAuthServer signIn = new twitter.TwitterOAuthServer(0);
        try {
            // urls() maps system property names to the sign-in server's addresses; they are set
            // before any sharing screen exists.
            for (java.util.Map.Entry<String, String> url : signIn.urls().entrySet()) {
                System.setProperty(url.getKey(), url.getValue());
            }
            org.robolectric.android.controller.ActivityController<mideria.android.sharing.ShareConfirmActivity> confirm =
                    shareConfirm();
            mideria.android.view.SharingItemView facebook = confirm.get().findViewById(R.id.sharing_facebook);
            facebook.performClick(); // Facebook linked first: linking Twitter keeps it
            assertTrue(wait(facebook::isConfigured));
            mideria.android.view.SharingItemView twitter = confirm.get().findViewById(R.id.sharing_twitter);
            twitter.performClick(); // not linked yet: Twitter's authorize page opens
            Intent[] authorize = new Intent[1];
            // The array keeps the intent the lambda found; the started screen must be
            // TwitterAuthorizeActivity.
            assertTrue(wait(() -> (authorize[0] = shadowOf(confirm.get()).getNextStartedActivity()) != null));
            assertEquals(mideria.android.sharing.TwitterAuthorizeActivity.class.getName(),
                    authorize[0].getComponent().getClassName());
            Activity page = Robolectric.buildActivity(mideria.android.sharing.TwitterAuthorizeActivity.class,
                    authorize[0]).setup().get();
            // The authorize screen's content has a WebView as its first child, and its last loaded
            // URL is the authorize page.
            android.webkit.WebView web = (android.webkit.WebView)
                    ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf(web).getLastLoadedUrl();

            // the page approves at once and sends the browser to the app's callback
            java.net.HttpURLConnection approve = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Redirects are not followed, so the Location header, the app's callback, can be read
            // from the first response.
            approve.setInstanceFollowRedirects(false);
            android.net.Uri callback = android.net.Uri.parse(approve.getHeaderField("Location"));
            // The callback reaches SettingsActivity as an ACTION_VIEW intent, as a browser would
            // deliver it.
            Robolectric.buildActivity(SettingsActivity.class, new Intent(Intent.ACTION_VIEW, callback)).setup();
            confirm.pause().resume(); // back from the browser
            assertTrue(wait(twitter::isConfigured));
            // Both accounts must remain, in this order, with facebook first.
            assertEquals(java.util.List.of("facebook", "twitter"), Services.getUserService().getUserInfo(
                    com.dalmenix.bridl.user.GetUserInfoRequest.init()).getExternalAccounts().stream()
                    .map(com.dalmenix.bridl.user.ExternalAccount::getType).toList());
        } finally {
            // Runs even when an assertion fails, so the sign-in server always stops.
            signIn.stop();
        }
    }

    /** The share screen of a picture the user sent Bob. */
    private org.robolectric.android.controller.ActivityController<mideria.android.sharing.ShareConfirmActivity> shareConfirm()
            throws Exception {
        // A second account is added on each call, so the message has an EMAIL recipient the server
        // knows.
        mBackend.addUser("bob@example.com:b0b-secret:Bob:Ray");
        // Sent through the app's own UserService as the signed-in user, with a PNG from picture()
        // as its photo.
        com.dalmenix.bridl.user.NewMessageResult sent = Services.getUserService().newMessage(
                com.dalmenix.bridl.user.NewMessageRequest.init()
                        .setRecipients(java.util.Collections.singletonList(com.dalmenix.bridl.user.Address.init()
                                .setType(com.dalmenix.bridl.user.AddressType.EMAIL).setId("bob@example.com")))
                        .setText("Summit!").setData(com.dalmenix.bridl.user.NewMessageData.init()
                                .setPhoto(com.dalmenix.bridl.user.NewPhotoData.init().setPhoto(picture()))));
        // The share screen is built from the sent thread summary's id and the sent message.
        Intent share = new Intent().putExtra(mideria.android.Constants.EXTRA_THREAD_ID, sent.getSummary().getId())
                .putExtra(mideria.android.Constants.EXTRA_MESSAGE, sent.getMessage());
        return Robolectric.buildActivity(mideria.android.sharing.ShareConfirmActivity.class, share).setup();
    }

    @Test
    public void debugToolsShowTheDatabasesPreferencesFilesAndHud() throws Exception {
        // BOB becomes the one network member, which is the row in people.db.
        mBackend.addUser("bob@example.com:b0b-secret:Bob:Ray");
        mideria.android.contact.NetworkMembersActivity people =
                Robolectric.buildActivity(mideria.android.contact.NetworkMembersActivity.class).setup().get();
        assertTrue(wait(() -> people.getListAdapter().getCount() == 1)); // Bob, stored in people.db

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Two long clicks on about_title reveal the debug section.
        settings.findViewById(R.id.about_title).performLongClick();
        settings.findViewById(R.id.about_title).performLongClick();
        assertTrue(settings.findViewById(R.id.settings_debug).isShown());
        settings.findViewById(R.id.debug_log_to_db).performClick(); // the app's log goes to debug.db
        settings.findViewById(R.id.debug_enable_hud).performClick();
        assertTrue(mideria.android.debug.HeadsUpDisplay.isHudEnabled());
        mideria.android.util.Logger.gen.info("debug tools test");

        tapRow(settings, "debugDatabases");
        Activity databases = startNext(settings);
        // Four databases are listed, and tables pairs each database's index with the table to open
        // in it.
        assertEquals(4, ((android.app.ListActivity) databases).getListView().getAdapter().getCount());
        String[] tables = {"network_members", "threads", "meme_template", "log"};
        for (int db = 0; db < 4; db++) {
            android.widget.ListView list = ((android.app.ListActivity) databases).getListView();
            // For each database, its row is clicked, its tables screen opened, the table found by
            // tag, then its rows screen opened.
            list.performItemClick(list.getAdapter().getView(db, null, list), db, db);
            android.app.ListActivity tablesScreen = (android.app.ListActivity) startNext(databases);
            mideria.android.debug.HeadsUpDisplay.displayText("db", "database %d", db); // over the tables
            View table = row(tablesScreen.getListView(), tables[db]);
            tablesScreen.getListView().performItemClick(table, 0, 0);
            android.app.ListActivity rows = (android.app.ListActivity) startNext(tablesScreen);
            // For indices 0 and 3 the first row is opened as well, and its fields screen must show
            // more than one entry.
            if (db == 0 || db == 3) { // Bob; the log line
                View first = rows.getListView().getAdapter().getView(0, null, rows.getListView());
                rows.getListView().performItemClick(first, 0, 0);
                android.app.ListActivity fields = (android.app.ListActivity) startNext(rows);
                assertTrue(fields.getListView().getAdapter().getCount() > 1);
            }
        }

        tapRow(settings, "debugPreferences");
        android.app.ListActivity prefs = (android.app.ListActivity) startNext(settings);
        assertTrue(prefs.getListView().getAdapter().getCount() > 0);
        // An empty kept.txt in the files dir makes the files screen list exactly one file with the
        // header ending in "(1 file)".
        new java.io.File(settings.getFilesDir(), "kept.txt").createNewFile();
        tapRow(settings, "debugFiles");
        Activity files = startNext(settings);
        assertEquals(1, ((android.widget.ListView) files.findViewById(R.id.files_list)).getAdapter().getCount());
        assertTrue(((android.widget.TextView) files.findViewById(R.id.files_header)).getText().toString().endsWith("(1 file)"));
        // the heads-up display over the screen in front shows what the app hands it
        mideria.android.debug.HeadsUpDisplay.displayText("watch", "%d events", 3);
        // The HUD view belongs to the files screen, the one in front, and must show the text given
        // above.
        View hud = files.findViewById(R.id.debug_hud);
        assertTrue(hud.isShown());
        assertTrue(texts(hud).contains("3 events"));
    }

    private static String texts(View view) {
        // Depth-first: a TextView gives its text, a ViewGroup joins its children's texts with
        // newlines, and any other view gives an empty string.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    private static com.dalmenix.bridl.user.AttachmentData picture() {
        // A 40x30 ARGB_8888 bitmap is compressed to PNG in memory, then labelled image/png as
        // summit.png.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return com.dalmenix.bridl.user.AttachmentData.init().setData(png.toByteArray())
                .setContentType("image/png").setDisplayName("summit.png");
    }

    /** Clicks the debug section's row whose onClick names that method. */
    private static void tapRow(SettingsActivity settings, String method) throws Exception {
        // Calls the named public method with a null View by reflection; getMethod throws
        // NoSuchMethodException if no such public method exists.
        SettingsActivity.class.getMethod(method, View.class).invoke(settings, (View) null);
    }

    private static Activity startNext(Activity from) throws Exception {
        // Builds and runs the Activity from the intent the given screen started last.
        return Host.start(shadowOf(from).getNextStartedActivity());
    }

    /** The table list's row of that table, as the list draws it. */
    private static View row(android.widget.ListView list, String table) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView and matched on its tag; an AssertionError
            // names the missing table.
            View row = list.getAdapter().getView(i, null, list);
            if (table.equals(row.getTag())) {
                return row;
            }
        }
        throw new AssertionError("no table " + table);
    }

    private static void type(ChangePasswordActivity change, String old, String changed) {
        ((EditText) change.findViewById(R.id.password_old)).setText(old);
        ((EditText) change.findViewById(R.id.password_new)).setText(changed);
        ((EditText) change.findViewById(R.id.password_new_confirm)).setText(changed);
        ((TitleBar) change.findViewById(R.id.title_bar)).getActionButton().performClick();
    }

    /** Hands the push stand-in's result to GCMIntentService, as the host starts the service. */
    private static void handOnToGCMIntentService() throws Exception {
        // The main looper's pending work runs first, then any recorded start is handed on; nothing
        // recorded is allowed, as when unregistering starts no service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (result != null) {
            Robolectric.buildService(GCMIntentService.class, result).create().startCommand(0, 1);
        }
    }

    /** The push ids the server holds for the user, by device (the stand-in has no call that lists them). */
    private java.util.Map<?, ?> pushIds() throws Exception {
        Object store = Host.field(mBackend, "mStore");
        // The private findByNameOrId is looked up by reflection and invoked for EMAIL while
        // holding the store's monitor.
        java.lang.reflect.Method find = store.getClass().getDeclaredMethod("findByNameOrId", String.class);
        find.setAccessible(true);
        synchronized (store) {
            // The gcmIds map is copied, so callers read it after the lock is released.
            return new java.util.HashMap<Object, Object>((java.util.Map<?, ?>) Host.field(find.invoke(store, EMAIL), "gcmIds"));
        }
    }

    /** Runs the main thread while the app's tasks talk to the server, as Host.runUntil does. */
    private static boolean wait(BooleanSupplier done) throws InterruptedException {
        // Every wait in this class has the same 20-second limit.
        return Host.runUntil(done, 20000);
    }
}
