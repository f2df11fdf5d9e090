package mideria.android.service;

import static mideria.android.service.Users.ANN;
import static mideria.android.service.Users.BOB;
import static mideria.android.service.Users.PASSWORD;
import static mideria.android.service.Users.client;
import static mideria.android.service.Users.runUntil;
import static mideria.android.service.Users.signIn;
import static mideria.android.service.Users.signInAs;
import static mideria.android.service.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalmenix.bridl.user.AuthResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.Constants;
import mideria.android.GCMIntentService;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.Prefs;
import mideria.android.User;

/**
 * Issue 13's push and links against the backend stand-in: registering for push (the push
 * stand-in, then registerGCM on the server); a pushed message's notification opening its thread
 * or, without one, the feed; each mideria:/// link opening its screen.
 */
@RunWith(AppTestRunner.class)
public class PushAndLinksTest {

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = new BackendServer(0);
        mBackend.addUser(ANN + ":" + PASSWORD + ":Ann:Lee");
        mBackend.addUser(BOB + ":" + PASSWORD + ":Bob:Ray");
        Config.URL_PRODUCTION = mBackend.baseUrl();
        User.clearAuthInfo();
        Prefs.clearAll();
    }

    @After
    public void stopBackend() throws Exception {
        User.clearAuthInfo();
        mBackend.stop();
    }

    /** What MainActivity's start does registers the device with the push service and the server. */
    @Test
    public void pushRegistrationReachesTheServer() throws Exception {
        signInAs(ANN);
        PackageInfo pushService = new PackageInfo();
        pushService.packageName = "com.google.android.gsf";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pushService);

        GCMIntentService.registerIfNecessary();
        handOnToGCMIntentService();

        assertTrue(runUntil(GCMIntentService::isFullyRegistered, 20000));
    }

    @Test
    public void aPushedMessageNotifiesAndOpensItsThreadOrElseTheFeed() throws Exception {
        signInAs(ANN);

        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("t", "thread-7")
                .putExtra("m", "Bob: lunch?").putExtra("q", "3").putExtra("<", "1"));
        Intent opened = openNotification();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("thread-7", opened.getStringExtra(Constants.EXTRA_THREAD_ID));

        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("m", "Welcome back"));
        opened = openNotification();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("feed", opened.getStringExtra(MainActivity.EXTRA_TABID));
    }

    /** Hands the push stand-in's result to GCMIntentService, as the host starts the service. */
    private void handOnToGCMIntentService() throws Exception {
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the push stand-in answered nothing", result);
        Robolectric.buildService(GCMIntentService.class, result).create().startCommand(0, 1);
    }

    /** Hands a message to GCMIntentService as the push service does. */
    private void push(Intent message) throws Exception {
        GCMIntentService.getNotificationManager().cancelAll();
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        assertTrue("no notification", runUntil(() -> shadowOf(GCMIntentService.getNotificationManager()).size() == 1, 20000));
    }

    /** Taps the notification: the Activity it starts. */
    private Intent openNotification() throws Exception {
        Notification n = shadowOf(GCMIntentService.getNotificationManager()).getAllNotifications().get(0);
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }
}
