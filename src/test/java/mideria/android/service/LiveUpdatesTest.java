/*
 * Drives the real app under Robolectric against a local BackendServer with two accounts, where
 * separate UserService clients act as the other user. Each test signs the app in and calls
 * startWatchLikeTheApp, which builds MainActivity and then creates the WatchService that the
 * activity asked to start. The test then polls with runUntil until the databases, views or
 * preferences reflect what changed on the server. mWatch and mMain are shared between that helper
 * and the tests, and stopAll resets the service, the static task manager and auth after each test.
 * Host.field reads private fields of the service and the server to tell when a watch session
 * exists or a call is being held.
 */
package mideria.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static mideria.android.Host.runUntil;
import static mideria.android.service.Users.ANN;
import static mideria.android.service.Users.BOB;
import static mideria.android.service.Users.PASSWORD;
import static mideria.android.service.Users.client;
import static mideria.android.service.Users.signIn;
import static mideria.android.service.Users.signInAs;
import static mideria.android.service.Users.user;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.AuthResponse;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.GetTagsInfoRequest;
import com.dalmenix.bridl.user.InvalidateAuthRequest;
import com.dalmenix.bridl.user.LikeRequest;
import com.dalmenix.bridl.user.LikeType;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.NotificationSummary;
import com.dalmenix.bridl.user.RemoveGroupMembersRequest;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.TypingIndicatorRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import mideria.android.App;
import mideria.android.AppTestRunner;
import mideria.android.Constants;
import mideria.android.FeedActivity;
import mideria.android.Host;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.User;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.util.Util;

/**
 * Live updates against the backend stand-in: MainActivity's resume starts WatchService,
 * whose watch loop hands each event through WatchReceiver to the databases and the open screens
 * (the feed, a thread);
 * when watch stalls, SyncTask lets the databases catch up.
 */
@RunWith(AppTestRunner.class)
public class LiveUpdatesTest {

    /**
     * A new server is started before each test and stopped after it, so no session, message or
     * group carries over between tests.
     */
    private BackendServer mBackend;
    /**
     * Set by startWatchLikeTheApp and replaced after the restart in
     * notificationsWhileAwayAreCountedOnReturn; JUnit makes a new instance per test, so it stays
     * null until a test starts watch.
     */
    private ServiceController<WatchService> mWatch;
    /**
     * Kept so a test can drive MainActivity's lifecycle (pause, stop, restart, resume) after
     * setup.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void startBackend() throws Exception {
        // Each account entry is colon-separated: email, PASSWORD (the same one Users.signIn
        // sends), then two name parts.
        mBackend = Host.startBackend(ANN + ":" + PASSWORD + ":Ann:Lee", BOB + ":" + PASSWORD + ":Bob:Ray");
    }

    @After
    public void stopAll() throws Exception {
        // Null when the test never reached startWatchLikeTheApp, for example after an early
        // assertion failure.
        if (mWatch != null) {
            mWatch.destroy();
        }
        // Background tasks and auth are held in static state, so they are reset here or the next
        // test would inherit them.
        BackgroundTaskManager.stopAllTasks();
        User.clearAuthInfo();
        // The server stops last, after the service and tasks that call it are gone.
        mBackend.stop();
    }

    /**
     * The watch loop hands another user's message, typing and group change to the open thread and
     * the databases (the feed's thread list is the threads database).
     */
    @Test
    public void liveUpdatesReachTheOpenThreadAndTheDatabases() throws Exception {
        // signInAs stores ANN's token in the app, so WatchService watches for ANN; BOB's token
        // below belongs only to his separate client.
        AuthResponse ann = signInAs(ANN);
        FeedActivity feed = startWatchLikeTheApp();
        // BOB's calls go through his own client, outside the app, as another device would make
        // them.
        UserService.Client bob = client(signIn(BOB).getAuthToken());

        // A message with recipients and no thread id starts a new thread; its id and first message
        // id drive every later step.
        NewMessageResult sent = bob.newMessage(NewMessageRequest.init().setText("hello Ann")
                .setRecipients(Collections.singletonList(user(ann))));
        String threadId = sent.getMessage().getThreadId();
        int first = sent.getMessage().getId();
        ThreadsOpenHelper threads = ThreadsOpenHelper.getInstance();
        // The thread row in the database comes first, then the feed; feedShows reads drawn child
        // views, so the row must actually appear on screen.
        assertTrue(runUntil(() -> threads.selectThreadById(threadId) != null, 20000));
        assertTrue("the feed shows it", runUntil(() -> feedShows(feed, "hello Ann"), 20000));

        // PostActivity is built straight from an intent carrying the thread id, not by tapping the
        // feed.
        Activity post = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().get();
        ListView list = post.findViewById(android.R.id.list);
        // The database check alone could pass before the adapter has loaded, so both are required;
        // a count of 1 is the only message so far.
        assertTrue("the thread shows its message", runUntil(() -> threads.getMessage(threadId, first) != null
                && list.getAdapter() != null && list.getAdapter().getCount() == 1, 20000));

        // The receiver uid is ANN's user id, taken from her auth response.
        bob.sendTypingIndicator(TypingIndicatorRequest.init().setThreadId(threadId)
                .setReceiverUid(ann.getUserInfo().getId()));
        // The typing indicator adds a temporary row, so the count goes 1, then 2, then back to 1
        // once it expires; each wait has its own 20-second limit.
        assertTrue("typing shows as a row", runUntil(() -> list.getAdapter().getCount() == 2, 20000));
        assertTrue("and goes after a while", runUntil(() -> list.getAdapter().getCount() == 1, 20000));

        int second = bob.newMessage(NewMessageRequest.init().setText("second").setThreadId(threadId))
                .getMessage().getId();
        // The second message is sent into the existing thread by setting its thread id instead of
        // recipients.
        assertTrue(runUntil(() -> threads.getMessage(threadId, second) != null, 20000));
        assertEquals("second", threads.getMessage(threadId, second).getText());
        // Greater than one, rather than exactly two, accepts any extra row such as a typing row.
        assertTrue("the thread shows it", runUntil(() -> list.getAdapter().getCount() > 1, 20000));

        // BOB creates a group whose only other given member is ANN; the group id doubles as the
        // address id looked up in PeopleOpenHelper.
        String groupId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Climbers")
                .setMembers(Collections.singletonList(NewGroupMember.init().setAddress(user(ann)))))
                .getGroup().getId();
        PeopleOpenHelper people = PeopleOpenHelper.getInstance();
        assertTrue(runUntil(() -> people.selectGroupByAddressId(groupId) != null, 20000));
        // ANN must start out as a member, so the removal below has something to change.
        assertTrue(people.selectGroupByAddressId(groupId).isMember());

        bob.removeGroupMembers(RemoveGroupMembersRequest.init().setGroupId(groupId)
                .setAddresses(Collections.singletonList(user(ann))));
        // Removal must keep the stored group: if selectGroupByAddressId returned null here, the
        // condition would throw a NullPointerException instead of ending the wait.
        assertTrue("leaving keeps the group, no longer a member",
                runUntil(() -> !people.selectGroupByAddressId(groupId).isMember(), 20000));
    }

    /** What changed while nothing watched reaches the databases through SyncTask once watch restarts. */
    @Test
    public void afterAStoppageSyncCatchesTheDatabasesUp() throws Exception {
        // Everything up to startWatchLikeTheApp happens while nothing watches, so the group, BOB
        // as a network member and the message reach the app only through sync.
        AuthResponse ann = signInAs(ANN);
        AuthResponse bobAuth = signIn(BOB);
        UserService.Client bob = client(bobAuth.getAuthToken());
        String groupId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Climbers")
                .setMembers(Collections.singletonList(NewGroupMember.init().setAddress(user(ann)))))
                .getGroup().getId();
        bob.newMessage(NewMessageRequest.init().setText("are you there?")
                .setRecipients(Collections.singletonList(user(ann))));

        startWatchLikeTheApp();

        PeopleOpenHelper people = PeopleOpenHelper.getInstance();
        // The check waits for the sync task to stop and both rows to exist; checking the task
        // alone could pass before it was ever queued.
        assertTrue(runUntil(() -> !BackgroundTaskManager.isTaskRunning(BackgroundTaskManager.TASK_NAME_SYNC)
                && people.selectGroupByAddressId(groupId) != null
                && people.selectNetworkMember(bobAuth.getUserInfo().getId()) != null, 20000));
        assertEquals("Climbers", people.selectGroupByAddressId(groupId).getDisplayName());
        // The one message to ANN gives the inbox an unread count of 1.
        assertEquals("the feed's unread count", 1, App.getUnreadCountForTag("inbox"));
    }

    /** A token that the server no longer knows ends the watch loop and signs the app out. */
    @Test
    public void anAuthFailureEndsTheWatchLoop() throws Exception {
        AuthResponse ann = signInAs(ANN);
        startWatchLikeTheApp();

        // Invalidating through a second client with the same token voids the token the app also
        // holds.
        client(ann.getAuthToken()).invalidateAuth(InvalidateAuthRequest.init());

        // Both the service ending and the stored token being empty are required.
        assertTrue(runUntil(() -> !WatchService.isRunning() && Util.isEmpty(User.getAuthToken()), 20000));
    }

    /**
     * Bob likes two of Ann's messages and posts to her while she is away: MainActivity pauses and
     * stops, the host destroys WatchService while the server holds its watch. The first like
     * answers that old call. She comes back the app's way: MainActivity's resume starts the
     * service, whose sync, changing the shown inbox feed's count on its background thread, still
     * stores the notifications, so the notification count and the saved summary come to the server's 2.
     */
    @Test
    public void notificationsWhileAwayAreCountedOnReturn() throws Exception {
        // ANN sends two messages to BOB in one thread, which gives BOB two message ids to like
        // later.
        AuthResponse ann = signInAs(ANN);
        AuthResponse bobAuth = signIn(BOB);
        UserService.Client annClient = client(ann.getAuthToken());
        ThreadMessage first = annClient.newMessage(NewMessageRequest.init().setText("one")
                .setRecipients(Collections.singletonList(user(bobAuth)))).getMessage();
        ThreadMessage second = annClient.newMessage(NewMessageRequest.init().setText("two")
                .setThreadId(first.getThreadId())).getMessage();
        startWatchLikeTheApp();
        // watchHeld means WatchService's call is parked on the server, so the next server event
        // answers that exact call.
        assertTrue(runUntil(() -> !BackgroundTaskManager.isTaskRunning(BackgroundTaskManager.TASK_NAME_SYNC)
                && watchHeld(), 20000));

        // The service's mTask is read by reflection before the service is destroyed, so the test
        // can still see that call finish afterwards.
        AsyncTask<?, ?, ?> held = (AsyncTask<?, ?, ?>) Host.field(mWatch.get(), "mTask");
        // This mirrors leaving the app: the activity pauses and stops, then the host destroys the
        // service.
        mMain.pause().stop();
        mWatch.destroy();
        UserService.Client bob = client(bobAuth.getAuthToken());
        // Two LOVE likes on ANN's two messages make the two unread notifications the server
        // reports below.
        for (ThreadMessage m : new ThreadMessage[] {first, second}) {
            bob.like(LikeRequest.init().setThreadId(m.getThreadId()).setSeqNum(m.getId()).setType(LikeType.LOVE));
        }
        bob.newMessage(NewMessageRequest.init().setText("back soon?").setRecipients(Collections.singletonList(user(ann))));
        // The first like's event answers the held call even though its service is gone.
        assertTrue("the old call was answered", runUntil(() -> held.getStatus() == AsyncTask.Status.FINISHED, 20000));
        // Resuming MainActivity queues a new WatchService start, which is built from that recorded
        // intent with start id 2, following the earlier 1.
        mMain.restart().resume();
        mWatch = Robolectric.buildService(WatchService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 2);

        // The expected summary is the server's own notification JSON, so the check below compares
        // the preference with the server's text exactly.
        NotificationSummary onServer = annClient.getTagsInfo(GetTagsInfoRequest.init()).getNotification();
        assertEquals(2, onServer.getNumUnread());
        String summary = new String(onServer.toJSON());
        assertTrue(runUntil(() -> App.getUnreadCountForTag(Constants.TAG_NOTIFICATION) == 2
                && summary.equals(Prefs.getString(Constants.PREF_NOTIFICATION_SUMMARY)), 20000));
    }

    /** MainActivity's resume starts WatchService; the host then creates it. The feed in front. */
    private FeedActivity startWatchLikeTheApp() throws Exception {
        // EXTRA_TAG set to the INBOX feed's tag makes the feed the current screen, which is
        // returned at the end.
        mMain = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(Constants.EXTRA_TAG, FeedActivity.FeedType.INBOX.tag)).setup();
        MainActivity main = mMain.get();
        // setup runs through resume, which asks to start the service; Robolectric records that
        // intent instead of creating the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("nothing started WatchService", started);
        assertEquals(WatchService.class.getName(), started.getComponent().getClassName());
        // The service is created and given one startCommand with start id 1, as the host would.
        mWatch = Robolectric.buildService(WatchService.class, started).create().startCommand(0, 1);
        // watch has a session once the first call answered
        assertTrue(runUntil(() -> (long) Host.field(mWatch.get(), "mSessionId") != 0, 20000));
        return (FeedActivity) main.getCurrentActivity();
    }

    /** Whether a row of the feed shows this text. */
    private static boolean feedShows(FeedActivity feed, String text) {
        // Only drawn children are checked, not the adapter, so a row that is not laid out does not
        // count; rows without R.id.text are skipped.
        ListView list = feed.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowText = list.getChildAt(i).findViewById(R.id.text);
            if (rowText != null && text.equals(rowText.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the server holds a watch call, waiting for an event. */
    private boolean watchHeld() {
        // The sessions map is read while holding the store's monitor, and a session whose waiting
        // field is non-null counts as a held watch call.
        Object store = Host.field(mBackend, "mStore");
        synchronized (store) {
            return ((java.util.Map<?, ?>) Host.field(store, "sessions")).values().stream()
                    .anyMatch(s -> Host.field(s, "waiting") != null);
        }
    }
}
