package mideria.android.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.GetThreadSummariesRequest;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.ThreadSummary;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.ConfirmActivity;
import mideria.android.FeedActivity;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.contact.PickerActivity;
import mideria.android.signin.UsernamePasswordActivity;
import mideria.android.ServerResponse;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.task.SyncTask;
import mideria.android.view.FlowLayout;

/**
 * Issue 10's jobs as a new user meets them, against the backend stand-in on 127.0.0.1: composing
 * a message to people picked in PickerActivity, sharing an image in from another app, and polls.
 * <p>
 * ConfirmActivity ends its process (System.exit) when it is destroyed after finishSelf(): the
 * tests let it finish and never destroy it.
 */
@RunWith(AppTestRunner.class)
public class ComposeTest {

    private static final String ANN = "ann@example.com";
    private static final String BOB = "bob@example.com";
    private static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = new BackendServer(0);
        mBackend.addUser(ANN + ":" + PASSWORD + ":Ann:Lee");
        mBackend.addUser(BOB + ":" + PASSWORD + ":Bob:Ray");
        Config.URL_PRODUCTION = mBackend.baseUrl();
        User.clearAuthInfo();
        Prefs.clearAll();
        // Robolectric's process id is 0, which ConfirmActivity takes for a lost caller
        ShadowProcess.setPid(4242);
        Robolectric.setupContentProvider(AddressBookProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void aMessageToAPickedPersonShowsInBothFeeds() throws Exception {
        logIn(ANN);
        loadNetworkMembers();
        // the feed's own compose step; its list (issue 9's) is not loaded
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).create().get();
        feed.shareText(null);
        Intent confirmIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup().get();

        // the add button, the first in the recipients' flow, opens the picker
        FlowLayout flow = findFlow(confirm);
        flow.getChildAt(0).performClick();
        Intent pickerIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pickerIntent).setup().get();
        ((EditText) picker.findViewById(R.id.search_text)).setText("Bob");
        idle();
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.picker_list);
        layOut(picker);
        int row = firstChildRow(list);
        assertTrue("Bob is listed", row >= 0);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        picker.addSelectedParticipants(null);
        shadowOf(confirm).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(2, findFlow(confirm).getChildCount());

        ((EditText) confirm.findViewById(R.id.message_text)).setText("Lunch at noon?");
        confirm.findViewById(R.id.action_button).performClick();
        assertTrue(runUntil(confirm::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        feed.sendTempMessage(shadowOf(confirm).getResultIntent());

        assertTrue(runUntil(() -> myThreads().size() == 1, 20000));
        logIn(BOB);
        assertEquals("Lunch at noon?", myThreads().get(0).getFirst().getText());
    }

    // ---- as the user would ----

    private void logIn(String email) throws InterruptedException {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        String first = email.equals(ANN) ? "Ann" : "Bob";
        assertTrue(runUntil(() -> User.getAuthToken() != null && User.getUserInfo() != null
                && first.equals(User.getUserInfo().getFirstName()), 20000));
    }

    /** The app's sync (WatchService starts it): the network's members into the people database. */
    private void loadNetworkMembers() throws InterruptedException {
        boolean[] done = new boolean[1];
        BackgroundTaskManager.addTask(new SyncTask(new SyncTask.SyncListener() {
            @Override
            public void onBackgroundTaskFinished(ServerResponse response) {
                done[0] = true;
            }
        }, false, true, false));
        assertTrue(runUntil(() -> done[0], 20000));
    }

    /** The signed-in user's threads, as the server gives them to that user. */
    private static List<ThreadSummary> myThreads() {
        try {
            return Services.getUserService().getThreadSummaries(
                    GetThreadSummariesRequest.init().setCursor(Cursor.init().setSortBy(SortBy.UPDATED_DESCENDING))).getThreads();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static FlowLayout findFlow(Activity confirm) {
        android.view.ViewGroup recipients = (android.view.ViewGroup) confirm.findViewById(R.id.recipients);
        for (int i = 0; i < recipients.getChildCount(); i++) {
            if (recipients.getChildAt(i) instanceof FlowLayout) {
                return (FlowLayout) recipients.getChildAt(i);
            }
        }
        return null;
    }

    private static int firstChildRow(ExpandableListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (ExpandableListView.getPackedPositionType(list.getExpandableListPosition(i))
                    == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                return i;
            }
        }
        return -1;
    }

    private static void layOut(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
