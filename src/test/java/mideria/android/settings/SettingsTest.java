package mideria.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.AuthResponse;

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
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.signin.LoginActivity;
import mideria.android.view.TitleBar;

/**
 * Issue 12's settings, sharing and debug jobs, as a new user meets them, against the backend
 * stand-in on 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;

    @Before
    public void signIn() throws Exception {
        mBackend = new BackendServer(0);
        mBackend.addUser(EMAIL + ":" + PASSWORD + ":Ann:Lee");
        Config.URL_PRODUCTION = mBackend.baseUrl();
        User.clearAuthInfo();
        Prefs.clearAll();
        AuthResponse auth = Services.getUserService().auth(AuthRequest.init()
                .setNameOrId(EMAIL).setPassword(PASSWORD).setUserInfo(true));
        User.setAuthInfo(auth.getAuthToken(), auth.getUserInfo());
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void notificationsAreTurnedOnAndOff() throws Exception {
        PackageInfo pushService = new PackageInfo();
        pushService.packageName = "com.google.android.gsf";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pushService);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View notify = settings.findViewById(R.id.notifications);
        assertFalse(notify.isSelected());

        notify.performClick();
        handOnToGCMIntentService();
        assertTrue(wait(() -> notify.isSelected() && GCMIntentService.isFullyRegistered()));
        assertTrue(settings.findViewById(R.id.notify_play_sound).isShown());

        notify.performClick();
        handOnToGCMIntentService();
        assertTrue(wait(() -> !notify.isSelected()));
        assertFalse(GCMIntentService.isFullyRegistered());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the wait, no error
    }

    @Test
    public void passwordIsChangedAndAWrongOldOneShowsItsError() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, "not-the-password", "n3w-password");
        assertTrue(wait(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(change.getString(R.string.error_profile_password_auth),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(change.isFinishing());

        type(change, PASSWORD, "n3w-password");
        assertTrue(wait(change::isFinishing));
        assertEquals(change.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        Services.getUserService().auth(AuthRequest.init().setNameOrId(EMAIL).setPassword("n3w-password"));
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.logout(null); // the tab host's title bar action
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(wait(settings::isFinishing));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(User.getAuthToken());
    }

    private static void type(ChangePasswordActivity change, String old, String changed) {
        ((EditText) change.findViewById(R.id.password_old)).setText(old);
        ((EditText) change.findViewById(R.id.password_new)).setText(changed);
        ((EditText) change.findViewById(R.id.password_new_confirm)).setText(changed);
        ((TitleBar) change.findViewById(R.id.title_bar)).getActionButton().performClick();
    }

    /** Hands the push stand-in's result to GCMIntentService, as the host starts the service. */
    private static void handOnToGCMIntentService() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (result != null) {
            Robolectric.buildService(GCMIntentService.class, result).create().startCommand(0, 1);
        }
    }

    /** Runs the main thread while the app's tasks talk to the server, as Host.runUntil does. */
    private static boolean wait(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            } else if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
