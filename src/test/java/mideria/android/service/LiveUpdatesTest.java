package mideria.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static mideria.android.service.Users.ANN;
import static mideria.android.service.Users.BOB;
import static mideria.android.service.Users.PASSWORD;
import static mideria.android.service.Users.client;
import static mideria.android.service.Users.runUntil;
import static mideria.android.service.Users.signIn;
import static mideria.android.service.Users.signInAs;
import static mideria.android.service.Users.user;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalmenix.bridl.user.AuthResponse;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.TypingIndicatorRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.Constants;
import mideria.android.PostActivity;
import mideria.android.Prefs;
import mideria.android.User;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.task.BackgroundTaskManager;

/**
 * Issue 13's live updates against the backend stand-in: MainActivity's resume starts WatchService,
 * whose watch loop hands each event through WatchReceiver to the databases and the open screens;
 * when watch stalls, SyncTask lets the databases catch up.
 */
@RunWith(AppTestRunner.class)
public class LiveUpdatesTest {

    private BackendServer mBackend;
    private ServiceController<WatchService> mWatch;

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
    public void stopAll() throws Exception {
        if (mWatch != null) {
            mWatch.destroy();
        }
        BackgroundTaskManager.stopAllTasks();
        User.clearAuthInfo();
        mBackend.stop();
    }

    /**
     * The watch loop hands another user's message, typing and group change to the open thread and
     * the databases (the feed's thread list is the threads database).
     */
    @Test
    public void liveUpdatesReachTheOpenThreadAndTheDatabases() throws Exception {
        AuthResponse ann = signInAs(ANN);
        startWatchLikeTheApp();
        UserService.Client bob = client(signIn(BOB).getAuthToken());

        NewMessageResult sent = bob.newMessage(NewMessageRequest.init().setText("hello Ann")
                .setRecipients(Collections.singletonList(user(ann))));
        String threadId = sent.getMessage().getThreadId();
        ThreadsOpenHelper threads = ThreadsOpenHelper.getInstance();
        assertTrue(runUntil(() -> threads.selectThreadById(threadId) != null, 20000));

        Activity post = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().get();
        ListView list = post.findViewById(android.R.id.list);
        assertTrue("the thread shows its message", runUntil(() -> threads.getMessage(threadId, 1) != null
                && list.getAdapter() != null && list.getAdapter().getCount() == 1, 20000));

        bob.sendTypingIndicator(TypingIndicatorRequest.init().setThreadId(threadId)
                .setReceiverUid(ann.getUserInfo().getId()));
        assertTrue("typing shows as a row", runUntil(() -> list.getAdapter().getCount() == 2, 20000));
        assertTrue("and goes after a while", runUntil(() -> list.getAdapter().getCount() == 1, 20000));

        bob.newMessage(NewMessageRequest.init().setText("second").setThreadId(threadId));
        assertTrue(runUntil(() -> threads.getMessage(threadId, 2) != null, 20000));
        assertEquals("second", threads.getMessage(threadId, 2).getText());
        assertTrue("the thread shows it", runUntil(() -> list.getAdapter().getCount() > 1, 20000));

        String groupId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Climbers")
                .setMembers(Collections.singletonList(NewGroupMember.init().setAddress(user(ann)))))
                .getGroup().getId();
        assertTrue(runUntil(() -> PeopleOpenHelper.getInstance().selectGroupByAddressId(groupId) != null, 20000));
    }

    /** What changed while nothing watched reaches the databases through SyncTask once watch restarts. */
    @Test
    public void afterAStoppageSyncCatchesTheDatabasesUp() throws Exception {
        AuthResponse ann = signInAs(ANN);
        AuthResponse bobAuth = signIn(BOB);
        String groupId = client(bobAuth.getAuthToken()).createGroup(CreateGroupRequest.init()
                .setDisplayName("Climbers")
                .setMembers(Collections.singletonList(NewGroupMember.init().setAddress(user(ann)))))
                .getGroup().getId();

        startWatchLikeTheApp();

        PeopleOpenHelper people = PeopleOpenHelper.getInstance();
        assertTrue(runUntil(() -> !BackgroundTaskManager.isTaskRunning(BackgroundTaskManager.TASK_NAME_SYNC)
                && people.selectGroupByAddressId(groupId) != null
                && people.selectNetworkMember(bobAuth.getUserInfo().getId()) != null, 20000));
        assertEquals("Climbers", people.selectGroupByAddressId(groupId).getDisplayName());
    }

    /** What MainActivity's resume does starts WatchService; the host then creates it. */
    private void startWatchLikeTheApp() throws Exception {
        if (WatchService.didStop()) {
            WatchService.handleStoppage();
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("nothing started WatchService", started);
        assertEquals(WatchService.class.getName(), started.getComponent().getClassName());
        mWatch = Robolectric.buildService(WatchService.class, started).create().startCommand(0, 1);
        // watch has a session once the first call answered
        assertTrue(runUntil(() -> sessionId() != 0, 20000));
    }

    private long sessionId() {
        try {
            java.lang.reflect.Field f = WatchService.class.getDeclaredField("mSessionId");
            f.setAccessible(true);
            return f.getLong(mWatch.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
