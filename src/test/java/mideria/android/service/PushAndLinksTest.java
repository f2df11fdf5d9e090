package mideria.android.service;

import static mideria.android.Host.runUntil;
import static mideria.android.service.Users.ANN;
import static mideria.android.service.Users.BOB;
import static mideria.android.service.Users.PASSWORD;
import static mideria.android.service.Users.client;
import static mideria.android.service.Users.signIn;
import static mideria.android.service.Users.signInAs;
import static mideria.android.service.Users.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalmenix.bridl.user.AddExternalAddressRequest;
import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AuthResponse;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetGroupRequest;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.ConfirmActivity;
import mideria.android.Constants;
import mideria.android.GCMIntentService;
import mideria.android.Host;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.R;
import mideria.android.User;
import mideria.android.contact.GroupInfoActivity;
import mideria.android.contact.GroupsActivity;
import mideria.android.contact.NetworkMemberInfoActivity;
import mideria.android.contact.NetworkMembersActivity;
import mideria.android.settings.SettingsActivity;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.task.SyncTask;
import mideria.android.util.Activities;

/**
 * Push and links against the backend stand-in: registering for push (the push
 * stand-in, then registerGCM on the server); a pushed message's notification opening its thread
 * or, without one, the feed; each mideria:/// link opening its screen (the screens themselves are
 * other tests': a link checks the Activity started and its extras).
 */
@RunWith(AppTestRunner.class)
public class PushAndLinksTest {

    private BackendServer mBackend;
    /**
     * mThread and mSender are set only in eachLinkOpensItsScreen and read by open, so open must
     * come after that setup.
     */
    private Activity mThread;
    private DisplayAddress mSender;

    @Before
    public void startBackend() throws Exception {
        // Each account entry is colon-separated: email, PASSWORD, then two name parts.
        mBackend = Host.startBackend(ANN + ":" + PASSWORD + ":Ann:Lee", BOB + ":" + PASSWORD + ":Bob:Ray");
    }

    @After
    public void stopBackend() throws Exception {
        // Tasks and auth are static, so they are reset here or the next test would inherit them.
        BackgroundTaskManager.stopAllTasks();
        User.clearAuthInfo();
        mBackend.stop();
    }

    /** What MainActivity's start does registers the device with the push service and the server. */
    @Test
    public void pushRegistrationReachesTheServer() throws Exception {
        signInAs(ANN);
        PackageInfo pushService = new PackageInfo();
        // The package is installed through the shadow package manager before registering, so the
        // app finds this push package present.
        pushService.packageName = "com.google.android.gsf";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pushService);

        // registerIfNecessary only asks for a service start; handOnToGCMIntentService runs that
        // recorded start so registration can go on to the server.
        GCMIntentService.registerIfNecessary();
        handOnToGCMIntentService();

        assertTrue(runUntil(GCMIntentService::isFullyRegistered, 20000));
    }

    @Test
    public void aPushedMessageNotifiesAndOpensItsThreadOrElseTheFeed() throws Exception {
        AuthResponse ann = signInAs(ANN);
        // BOB starts a thread with ANN; its id is what the pushed intent carries below.
        String threadId = client(signIn(BOB).getAuthToken()).newMessage(NewMessageRequest.init().setText("lunch?")
                .setRecipients(Collections.singletonList(user(ann)))).getMessage().getThreadId();

        // Extra "t" carries the thread id and "m" the notification text; the remaining extras are
        // sent as given.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("t", threadId)
                .putExtra("m", "Bob: lunch?").putExtra("q", "0").putExtra("<", "1"));
        // A push with a thread id opens PostActivity on that thread.
        Intent opened = openNotification();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(threadId, opened.getStringExtra(Constants.EXTRA_THREAD_ID));
        // Host.start builds and runs the Activity from the notification's intent.
        Activity thread = Host.start(opened);
        android.widget.ListView messages = thread.findViewById(android.R.id.list);
        // The wait also covers all background tasks and the screen's own task, so the title read
        // next has been filled in.
        assertTrue(runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1
                && !BackgroundTaskManager.isTaskRunning() && !((PostActivity) thread).isTaskRunning(), 20000));
        assertEquals("lunch?", ((mideria.android.view.TitleBar) thread.findViewById(R.id.title_bar)).getTitle());

        // Without "t", the notification falls back to MainActivity on the feed tab.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("m", "Welcome back"));
        opened = openNotification();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("feed", opened.getStringExtra(MainActivity.EXTRA_TABID));
    }

    /** Each mideria:/// link, tapped in a thread as a message carries it, opens its screen. */
    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        AuthResponse ann = signInAs(ANN);
        AuthResponse bob = signIn(BOB);
        UserService.Client annClient = client(ann.getAuthToken());
        UserService.Client bobClient = client(bob.getAuthToken());
        String threadId = bobClient.newMessage(NewMessageRequest.init().setText("see the links")
                .setRecipients(Collections.singletonList(user(ann)))).getMessage().getThreadId();
        // This EMAIL address added for ANN is the one the xaddr resend link names later.
        annClient.addExternalAddress(AddExternalAddressRequest.init().setAddress(Address.init()
                .setType(AddressType.EMAIL).setId("ann.work@example.com")));
        // A sync stores the thread and addresses before the screen is built; the group is created
        // afterwards, so the group link has to fetch it from the server.
        BackgroundTaskManager.addTask(new SyncTask());
        assertTrue(runUntil(() -> !BackgroundTaskManager.isTaskRunning(BackgroundTaskManager.TASK_NAME_SYNC), 20000));
        // made after the sync: the link fetches it
        String groupId = annClient.createGroup(CreateGroupRequest.init().setDisplayName("Climbers")
                .setMembers(new ArrayList<NewGroupMember>())).getGroup().getId();
        // PostActivity is the screen every link is tapped in.
        mThread = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().get();
        // BOB, with a display name, is the sender handed to handleAction for every link.
        mSender = DisplayAddress.init().setAddress(user(bob).setDisplay("Bob Ray"));

        Intent opened = open("mideria:///thread?t=" + threadId + "&m=1", PostActivity.class);
        assertEquals(threadId, opened.getStringExtra(Constants.EXTRA_THREAD_ID));
        // m=1 becomes EXTRA_MESSAGE_ID 1; getIntExtra's default of 0 would show the extra is
        // missing.
        assertEquals(1, opened.getIntExtra(Constants.EXTRA_MESSAGE_ID, 0));
        assertTrue(open("mideria:///thread/new", ConfirmActivity.class).hasExtra(Constants.EXTRA_PID));
        assertTrue(open("mideria:///thread/new/photo", ConfirmActivity.class)
                .getBooleanExtra(Constants.EXTRA_PHOTO_SHARE, false));
        assertTrue(open("mideria:///thread/new/poll", ConfirmActivity.class)
                .getBooleanExtra(Constants.EXTRA_POLL_SHARE, false));
        // The new-group link starts the screen with no extras at all.
        assertNull(open("mideria:///group/new", GroupInfoActivity.class).getExtras());
        Group group = open("mideria:///group?id=" + groupId, GroupInfoActivity.class)
                .getParcelableExtra(Constants.EXTRA_GROUP);
        assertEquals(groupId, group.getId());
        open("mideria:///group", GroupsActivity.class);
        NetworkMember member = open("mideria:///user?id=" + bob.getUserInfo().getId(), NetworkMemberInfoActivity.class)
                .getParcelableExtra(Constants.EXTRA_NETWORK_MEMBER);
        // "Bob" is the first name from BOB's account entry in startBackend.
        assertEquals("Bob", member.getFirstName());
        open("mideria:///user", NetworkMembersActivity.class);
        open("mideria:///prefs", SettingsActivity.class);
        // Both profile and xaddr open ANN's own member info.
        member = open("mideria:///prefs/profile", NetworkMemberInfoActivity.class)
                .getParcelableExtra(Constants.EXTRA_NETWORK_MEMBER);
        assertEquals("Ann", member.getFirstName());
        member = open("mideria:///prefs/xaddr", NetworkMemberInfoActivity.class)
                .getParcelableExtra(Constants.EXTRA_NETWORK_MEMBER);
        assertEquals("Ann", member.getFirstName());

        // This adds the sender, BOB, to ANN's group; the toast marks the end of the call, then
        // BOB's own client confirms he is a member.
        Activities.handleAction(mThread, "mideria:///group/member/add?id=" + groupId, mSender);
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertTrue(bobClient.getGroup(GetGroupRequest.init().setGroupId(groupId)).getGroup().isMember());

        Activities.handleAction(mThread, "mideria:///prefs/xaddr/resend?id=ann.work@example.com", mSender);
        // The resend names the EMAIL address added above; success shows as the verification_sent
        // toast.
        assertTrue(runUntil(() -> mThread.getString(R.string.verification_sent).equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    /** Hands the link to the app as a tap on it in the thread does; the Activity it starts. */
    private Intent open(String link, Class<?> screen) throws Exception {
        Activities.handleAction(mThread, link, mSender);
        // The one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        assertTrue(link + " opened nothing", runUntil(() ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000));
        // The link text is the assertion message, so a failure names the link.
        assertEquals(link, screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Hands the push stand-in's result to GCMIntentService, as the host starts the service. */
    private void handOnToGCMIntentService() throws Exception {
        // Fails if nothing recorded a service start, unlike SettingsTest's version, which allows
        // none.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the push stand-in answered nothing", result);
        Robolectric.buildService(GCMIntentService.class, result).create().startCommand(0, 1);
    }

    /** Hands a message to GCMIntentService as the push service does. */
    private void push(Intent message) throws Exception {
        // Clearing first makes a size of 1 mean this push's notification and lets openNotification
        // take index 0.
        GCMIntentService.getNotificationManager().cancelAll();
        // Built straight from the message intent, as if the system had delivered it.
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        assertTrue("no notification", runUntil(() -> shadowOf(GCMIntentService.getNotificationManager()).size() == 1, 20000));
    }

    /** Taps the notification: the Activity it starts. */
    private Intent openNotification() throws Exception {
        Notification n = shadowOf(GCMIntentService.getNotificationManager()).getAllNotifications().get(0);
        // send() starts the PendingIntent's target, which Robolectric records as the next started
        // activity.
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }
}
