package mideria.android.feed;

import static mideria.android.Host.runUntil;
import static mideria.android.Host.savePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.GetThreadSummariesRequest;
import com.dalmenix.bridl.user.LikeRequest;
import com.dalmenix.bridl.user.LikeType;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.NewLocationData;
import com.dalmenix.bridl.user.NewMessageData;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.TagThreadRequest;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.WatchRequest;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import mideria.android.App;
import mideria.android.AppTestRunner;
import mideria.android.Constants;
import mideria.android.FeedActivity;
import mideria.android.FeedActivity.FeedType;
import mideria.android.Host;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.signin.UsernamePasswordActivity;
import mideria.android.task.GetTagsInfoTask;
import mideria.android.util.ImageUtil;
import mideria.android.view.SliderFrameLayout;

/**
 * Reading the feed as a new user meets it, with two users on the backend stand-in on
 * 127.0.0.1: the feed tab shows the inbox, stream, starred, notification and group feeds with
 * their unread counts, pages through a long feed, and marks read or leaves several threads in one
 * batch. ThreadTest shares the helpers below.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {

    static final String ANN = "ann@example.com";
    static final String BOB = "bob@example.com";
    static final String CY = "cy@example.com";
    static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = startBackendWithUsers();
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void readsTheFeedsWithTheirUnreadCounts() throws Exception {
        UserService.Client bob = signIn(BOB);
        UserService.Client ann = signIn(ANN);
        String groupId = bob.createGroup(CreateGroupRequest.init().setDisplayName("Hikers")
                .setMembers(Collections.singletonList(NewGroupMember.init().setAddress(email(ANN))))).getGroup().getId();
        send(bob, Address.init().setType(AddressType.GROUP).setId(groupId), "Hike on Sunday");
        send(bob, email(ANN), "Lunch today?");
        String movie = send(bob, email(ANN), "Movie tonight?");
        String ping = send(ann, email(BOB), "Ping");
        bob.like(LikeRequest.init().setThreadId(ping).setSeqNum(0).setType(LikeType.THUMBS_UP));
        ann.tagThread(TagThreadRequest.init().setThreadId(movie).setName("starred"));

        ActivityController<MainActivity> main = logIn(ANN);
        FeedActivity feed = (FeedActivity) main.get().getCurrentActivity();
        assertEquals(FeedType.STREAM, feed.getCurrentFeedType());
        assertEquals(List.of("Hike on Sunday"), rowTexts(feed));
        assertEquals("example.com (1)", main.get().getTitleBar().getTitle());

        feed = showFeed(main, "inbox");
        assertEquals(List.of("Ping", "Movie tonight?", "Lunch today?"), rowTexts(feed));
        assertEquals("Messages (2)", main.get().getTitleBar().getTitle());
        savePng(main.get(), new File("target/feed-inbox.png"));

        // A new message: the counts that getTagsInfo gives reach the feed's title.
        send(bob, email(ANN), "Tea?");
        new GetTagsInfoTask().execute();
        assertTrue(runUntil(() -> "Messages (3)".equals(main.get().getTitleBar().getTitle()), 10000));

        assertEquals(List.of("Movie tonight?"), rowTexts(showFeed(main, "starred")));
        FeedActivity notifications = showFeed(main, FeedType.NOTIFICATION.tag);
        assertEquals(List.of("Bob Ray likes your message"), rowTexts(notifications));
        // Tapping it opens the liked message's thread.
        row(notifications, "Bob Ray likes your message").findViewById(R.id.edit_veil).performClick();
        Intent opened = nextStartedActivity();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ping, opened.getStringExtra(Constants.EXTRA_THREAD_ID));
        assertEquals(List.of("Hike on Sunday"), rowTexts(showFeed(main, ".group." + groupId)));
    }

    @Test
    public void pagesThroughALongFeed() throws Exception {
        UserService.Client bob = signIn(BOB);
        for (int i = 1; i <= 35; i++) {
            send(bob, email(ANN), "Note " + i);
        }
        ActivityController<MainActivity> main = logIn(ANN);
        FeedActivity feed = showFeed(main, "inbox");
        ListView list = (ListView) feed.findViewById(R.id.list);
        assertEquals(30, list.getAdapter().getCount());

        // Scrolling to the end asks for the next page after the first one's last token.
        list.setSelection(29);
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 35 && !feed.isTaskRunning(), 10000));
        assertFalse(App.getListComplete(FeedType.INBOX));

        // A page with nothing in it ends the paging.
        list.setSelection(34);
        assertTrue(runUntil(() -> App.getListComplete(FeedType.INBOX) && !feed.isTaskRunning(), 10000));
        assertEquals(35, list.getAdapter().getCount());
    }

    @Test
    public void marksReadAndLeavesSelectedThreadsInOneBatch() throws Exception {
        UserService.Client bob = signIn(BOB);
        send(bob, email(ANN), "One");
        send(bob, email(ANN), "Two");
        send(bob, email(ANN), "Three");
        ActivityController<MainActivity> main = logIn(ANN);
        FeedActivity feed = showFeed(main, "inbox");

        feed.onOptionsItemSelected(new RoboMenuItem(R.id.inbox_menu_edit));
        select(feed, "Three", "Two");
        assertEquals(feed.getString(R.string.action_markread_count, 2),
                ((TextView) feed.findViewById(R.id.markread_selected)).getText().toString());
        feed.findViewById(R.id.markread_selected).performClick();
        assertTrue(runUntil(() -> !feed.isTaskRunning(), 10000));
        assertFalse(feed.isEditing());
        UserService.Client ann = signIn(ANN);
        assertEquals(List.of("Three:0", "Two:0", "One:1"), unreadByText(ann, "inbox"));

        long session = ann.watch(WatchRequest.init().setSeqNum(0)).getSessionId();
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.inbox_menu_edit));
        select(feed, "Three", "One");
        feed.findViewById(R.id.leave_selected).performClick();
        confirm();
        assertTrue(runUntil(() -> !feed.isTaskRunning(), 10000));
        assertEquals(List.of("Two:0"), unreadByText(ann, "inbox"));
        // The new counts from Ann's watch, handed on as WatchService does, reach the feed's title.
        Host.handOnWatch(feed, ann, session);
        assertTrue(runUntil(() -> "Messages".equals(main.get().getTitleBar().getTitle()), 10000));
    }

    /** A shared place's map in the feed asks for its coordinates with a decimal point, also on a German device. */
    @Test
    public void aSharedPlacesMapKeepsItsCoordinatesOnAGermanDevice() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            UserService.Client bob = signIn(BOB);
            bob.newMessage(NewMessageRequest.init().setRecipients(Collections.singletonList(email(ANN))).setText("Meet here")
                    .setData(NewMessageData.init().setLocation(NewLocationData.init().setLocation(
                            Geolocation.init().setLatitude(52.5).setLongitude(13.25).setDescription("Cafe")))));
            FeedActivity feed = showFeed(logIn(ANN), "inbox");
            ImageView map = (ImageView) row(feed, "Meet here at Cafe").findViewById(R.id.image);
            Method uriOf = ImageUtil.class.getDeclaredMethod("getImageInfoUri", ImageView.class);
            uriOf.setAccessible(true);
            assertTrue(String.valueOf(uriOf.invoke(null, map)).contains("52.500000,13.250000&"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * A sliding panel told to close while it is still sliding open ends up closed once both slides
     * are over, also when it was made with a themed context, as an inflater with a theme makes it.
     */
    @Test
    public void aThemedSliderClosedWhileStillOpeningEndsUpClosed() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(closedWhileOpening(activity, new android.view.ContextThemeWrapper(activity, android.R.style.Theme)).isOpen());
    }

    /** Told to open while it is still sliding closed, the panel ends up open once both slides are over. */
    @Test
    public void aSliderOpenedWhileStillClosingEndsUpOpen() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SliderFrameLayout slider = closedWhileOpening(activity, activity);
        long now = android.os.SystemClock.uptimeMillis() + 4000;
        slider.open(-100, 0, true);
        slide(slider, now);
        slide(slider, now + 1000);
        slider.close(true);
        slide(slider, now + 2000);
        slider.open(-100, 0, true);
        slide(slider, now + 3000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        slide(slider, now + 4000);
        slide(slider, now + 5000);
        assertTrue(slider.isOpen());
    }

    /** A one-pane slider shown in the activity, opened, told to close on the open slide's first frame, then played out. */
    private static SliderFrameLayout closedWhileOpening(android.app.Activity activity, android.content.Context context) {
        SliderFrameLayout slider = new SliderFrameLayout(context, null);
        slider.addView(new View(context));
        activity.setContentView(slider);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long now = android.os.SystemClock.uptimeMillis();
        slider.open(-100, 0, true);
        slide(slider, now);
        slider.close(true);
        slide(slider, now + 1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        slide(slider, now + 2000);
        slide(slider, now + 3000);
        return slider;
    }

    /** Plays the frame at this time of the slide the slider's pane runs. */
    private static void slide(SliderFrameLayout slider, long time) {
        slider.getChildAt(0).getAnimation().getTransformation(time, new android.view.animation.Transformation());
    }

    // Shared with ThreadTest

    static BackendServer startBackendWithUsers() throws Exception {
        return Host.startBackend(ANN + ":" + PASSWORD + ":Ann:Lee", BOB + ":" + PASSWORD + ":Bob:Ray",
                CY + ":" + PASSWORD + ":Cy:Dunn");
    }

    /** Logs in through the login screen as a user would; the MainActivity it opens, resumed. */
    static ActivityController<MainActivity> logIn(String email) throws Exception {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        Intent[] started = new Intent[1];
        assertTrue(runUntil(() -> (started[0] = nextStartedActivity()) != null, 20000));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        FeedActivity feed = (FeedActivity) controller.get().getCurrentActivity();
        assertTrue(runUntil(() -> !feed.isTaskRunning(), 20000));
        return controller;
    }

    /** Opens a feed as the app does: MainActivity gets an Intent with the feed's tag. */
    static FeedActivity showFeed(ActivityController<MainActivity> main, String tag) throws Exception {
        main.pause();
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(Constants.EXTRA_TAG, tag));
        main.resume();
        FeedActivity feed = (FeedActivity) main.get().getCurrentActivity();
        assertTrue(runUntil(() -> !feed.isTaskRunning(), 20000));
        return feed;
    }

    /** The first text of each thread or notification row the feed shows. */
    static List<String> rowTexts(FeedActivity feed) throws InterruptedException {
        runUntil(() -> false, 50);
        ListView list = (ListView) feed.findViewById(R.id.list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = rowText(list.getChildAt(i));
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** The row of the feed whose text is this. */
    static View row(FeedActivity feed, String text) throws InterruptedException {
        runUntil(() -> false, 50);
        ListView list = (ListView) feed.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(rowText(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(feed));
    }

    /** A thread's or notification's text; null for the row that says the feed is empty. */
    private static String rowText(View row) {
        TextView text = (TextView) row.findViewById(R.id.text);
        TextView notification = (TextView) row.findViewById(R.id.text_notification);
        if (notification != null && notification.getVisibility() == View.VISIBLE) {
            return notification.getText().toString();
        }
        return text != null ? text.getText().toString() : null;
    }

    private static void select(FeedActivity feed, String... texts) throws InterruptedException {
        for (String text : texts) {
            row(feed, text).findViewById(R.id.edit_veil).performClick();
        }
    }

    /** Taps OK in the confirmation that Util.confirmDialog shows (its neutral button). */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    /** "text:unread" for each thread of the user's feed, as the server has it. */
    private static List<String> unreadByText(UserService.Client user, String tag) throws Exception {
        List<String> result = new ArrayList<String>();
        for (ThreadSummary t : user.getThreadSummaries(GetThreadSummariesRequest.init().setTag(tag)
                .setCursor(com.dalmenix.bridl.user.Cursor.init().setSortBy(com.dalmenix.bridl.user.SortBy.POS_DESCENDING))).getThreads()) {
            result.add(t.getFirst().getText() + ":" + t.getState().getNumUnread());
        }
        return result;
    }

    static Address email(String email) {
        return Address.init().setType(AddressType.EMAIL).setId(email);
    }

    /** Starts a thread; its id. */
    static String send(UserService.Client from, Address to, String text) throws Exception {
        return from.newMessage(NewMessageRequest.init().setRecipients(Collections.singletonList(to)).setText(text))
                .getSummary().getId();
    }

    /** Another user's client, signed in with the project's own UserService.Client. */
    static UserService.Client signIn(String email) throws Exception {
        UserService.Client client = Services.getUserService();
        client.setAuthToken(client.auth(AuthRequest.init().setNameOrId(email).setPassword(PASSWORD)).getAuthToken());
        return client;
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
