/*
 * Drives the app's start and login screens under the Robolectric runner. Before each test,
 * Host.startBackend starts a fresh backend with one known user and clears the stored sign-in and
 * preferences; after each test the backend is stopped. Each test builds the login or main
 * Activity, types into its fields, then runs the main thread with Host.runUntil until a started
 * Activity, a dialog or a stored preference shows the outcome. Finally it checks the app's auth
 * state.
 */
package mideria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import mideria.android.signin.LoginActivity;
import mideria.android.signin.UsernamePasswordActivity;

/**
 * Starting the app and logging in, as a new user meets them, against the backend stand-in on
 * 127.0.0.1: the app starts at MainActivity, which sends a signed-out user to the login screen;
 * logging in with a known user reaches MainActivity; a wrong password shows the error; an empty
 * field is refused.
 */
@RunWith(AppTestRunner.class)
public class StartAndLoginTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        // The user string is email, password, first name and last name joined by colons, so the
        // first name checked after login comes from here.
        mBackend = Host.startBackend(EMAIL + ":" + PASSWORD + ":Ann:Lee");
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void startsAtMainActivityWhichSendsASignedOutUserToLogin() throws Exception {
        // Signed out, MainActivity finishes at once, and the first Activity it starts is the login
        // screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), Host.firstStartedActivity().getComponent().getClassName());
    }

    /** MainActivity opens on its feed tab, with FeedActivity running in it. */
    @Test
    public void loggingInWithAKnownUserReachesMainActivitysFeedTab() throws Exception {
        typeAndLogIn(EMAIL, PASSWORD);

        // The login runs in the background, so the main thread is run for up to 20 s until some
        // Activity is started.
        Intent next = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores both the auth token and the user info from the auth reply.
        assertNotNull(User.getAuthToken());
        assertEquals("Ann", User.getUserInfo().getFirstName());

        // Started Activities are only recorded, not launched, so the test launches MainActivity
        // itself through Host.start.
        MainActivity main = (MainActivity) Host.start(next);
        assertFalse(main.isFinishing());
        assertEquals("feed", main.getTabHost().getCurrentTabTag());
        assertTrue(main.getCurrentActivity() instanceof FeedActivity);
        assertFalse(main.getCurrentActivity().isFinishing());
        assertNotNull(main.getTitleBar());
        // MainActivity's update check gets its answer (the same version: no update).
        android.content.SharedPreferences prefs = main.getSharedPreferences(Constants.PREF_SHARED_NAME, 0);
        // The update check is done once its time is stored; no available version recorded
        // afterwards means no update was offered.
        assertTrue(Host.runUntil(() -> prefs.getLong(Constants.PREF_LAST_UPDATE_CHECK, 0) > 0, 20000));
        assertNull(prefs.getString(Constants.PREF_AVAILABLE_APP_VERSION, null));
    }

    /** The next login screen shows the remembered email; the password is not kept in the preferences. */
    @Test
    public void loggingInRemembersTheEmailButNotThePassword() throws Exception {
        typeAndLogIn(EMAIL, PASSWORD);
        waitForStartedActivity();

        assertNull(Prefs.getString(Constants.PREF_PASSWORD));
        // A login screen built after the success reads the remembered email back, while its
        // password field starts empty.
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        assertEquals(EMAIL, login.getEmail());
        assertEquals("", login.getPassword());
    }

    @Test
    public void aWrongPasswordShowsTheError() throws Exception {
        typeAndLogIn(EMAIL, "not-the-password");

        // A refused login shows a dialog with the error_login_auth text, starts no Activity and
        // stores no token.
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_login_auth),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertNull(Host.firstStartedActivity());
        assertNull(User.getAuthToken());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);

        // With the password empty the button is disabled, and calling onLogin directly must still
        // start no login.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        login.onLogin(login.findViewById(R.id.login_button));
        assertFalse(login.isInProgress());
        // A condition that never holds runs the main thread for 500 ms, giving any wrongly started
        // task time to act before the test checks that nothing was started or shown.
        Host.runUntil(() -> false, 500);
        assertNull(Host.firstStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void typeAndLogIn(String email, String password) {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The button is enabled only when both fields are filled, which anEmptyFieldIsRefused
        // checks from the other side.
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        login.findViewById(R.id.login_button).performClick();
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        // A lambda can only capture effectively final locals, so a one-element array carries out
        // the Intent found inside the condition.
        Intent[] started = new Intent[1];
        assertTrue(Host.runUntil(() -> (started[0] = Host.firstStartedActivity()) != null, 20000));
        return started[0];
    }
}
