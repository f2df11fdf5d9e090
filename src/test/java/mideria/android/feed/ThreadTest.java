/*
 * Drives the app's thread screen end to end under Robolectric against a local backend with
 * registered users. Each test sets up threads, messages and likes through UserService clients,
 * logs the app in as ANN, and opens the thread through the inbox feed with openThread. Results are
 * checked twice: on screen through the row helpers (messageTexts, listTexts, messageRow, text),
 * and on the server through another client's requests or members. Before each test a fresh backend
 * is started, and it is stopped after, so threads never carry over between tests. Most waits poll
 * with runUntil under a 10 second limit and assert that the wait did not time out.
 */
package mideria.android.feed;

import static mideria.android.Host.runUntil;
import static mideria.android.Host.savePng;
import static mideria.android.feed.FeedTest.ANN;
import static mideria.android.feed.FeedTest.BOB;
import static mideria.android.feed.FeedTest.CY;
import static mideria.android.feed.FeedTest.confirm;
import static mideria.android.feed.FeedTest.email;
import static mideria.android.Host.handOnWatch;
import static mideria.android.feed.FeedTest.logIn;
import static mideria.android.feed.FeedTest.nextStartedActivity;
import static mideria.android.feed.FeedTest.row;
import static mideria.android.feed.FeedTest.send;
import static mideria.android.feed.FeedTest.showFeed;
import static mideria.android.feed.FeedTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.Event;
import com.dalmenix.bridl.user.EventType;
import com.dalmenix.bridl.user.GetLikesRequest;
import com.dalmenix.bridl.user.GetThreadMembersRequest;
import com.dalmenix.bridl.user.GetThreadMessagesRequest;
import com.dalmenix.bridl.user.GetThreadSummaryRequest;
import com.dalmenix.bridl.user.Like;
import com.dalmenix.bridl.user.LikeRequest;
import com.dalmenix.bridl.user.LikeType;
import com.dalmenix.bridl.user.NewMessageRequest;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.TypingIndicatorRequest;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.WatchRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Constants;
import mideria.android.FeedActivity;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.R;
import mideria.android.contact.Participant;

/**
 * Reading and acting in a thread as a new user meets them, with two users on the backend
 * stand-in on 127.0.0.1: a thread opened from the feed, a reply, and what can be done in a
 * thread (likes, star, mute, leave, delete, its people, the typing indicator).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreadTest {

    /**
     * Recreated for each test by startBackend and stopped by stopBackend; every account and thread
     * a test touches lives only in this server.
     */
    private BackendServer mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = FeedTest.startBackendWithUsers();
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    @Test
    public void readsAThreadAndRepliesButNotWithNothing() throws Exception {
        // BOB acts through a direct client rather than the app, so the thread already exists when
        // the app logs in as ANN.
        UserService.Client bob = signIn(BOB);
        String lunch = send(bob, email(ANN), "Lunch today?");
        PostActivity post = openThread(logIn(ANN), "Lunch today?");
        assertEquals(List.of("Lunch today?"), messageTexts(post));

        View sendButton = post.findViewById(R.id.button_send);
        // With the text box empty the send button is disabled.
        assertFalse(sendButton.isEnabled());
        // Calling sendMessage directly, bypassing the disabled button, still starts no task, so an
        // empty reply is never sent.
        post.sendMessage(sendButton);
        assertFalse(post.isTaskRunning());

        ((EditText) post.findViewById(R.id.message_text)).setText("Yes, at noon");
        // Putting text in the box is what enables the button.
        assertTrue(sendButton.isEnabled());
        sendButton.performClick();
        // Shown at once as being sent, then as sent.
        assertTrue(runUntil(() -> messageTexts(post).equals(List.of("Lunch today?", "Yes, at noon"))
                && messageRow(post, "Yes, at noon").findViewById(R.id.veil).getVisibility() != View.VISIBLE, 10000));
        // Once the reply has gone, the text box is cleared.
        assertEquals("", post.getMessageText());
        // A picture of the thread screen is written to target/post.png; nothing in the test reads
        // it back.
        savePng(post, new File("target/post.png"));

        // Bob's feed has the reply, unread.
        ThreadSummary summary = bob.getThreadSummary(GetThreadSummaryRequest.init().setThreadId(lunch)).getSummary();
        // The total of 2 counts the first message and the reply, and the reply sits at index 1 of
        // recent. The unread count of 1 is the reply, which BOB has not read.
        assertEquals(2, summary.getNumTotal());
        assertEquals("Yes, at noon", summary.getRecent().get(1).getText());
        assertEquals(1, summary.getState().getNumUnread());
    }

    @Test
    public void likesAMessageAndSeesWhoLikedOne() throws Exception {
        UserService.Client ann = signIn(ANN);
        UserService.Client bob = signIn(BOB);
        String ping = send(ann, email(BOB), "Ping");
        // BOB replies, so the thread has two messages: sequence number 0 is the first message and
        // 1 is BOB's reply, the numbers the like requests use.
        bob.newMessage(NewMessageRequest.init().setThreadId(ping).setText("Pong"));
        // BOB's thumbs-up on the first message gives its drawer one liker before the app does
        // anything.
        bob.like(LikeRequest.init().setThreadId(ping).setSeqNum(0).setType(LikeType.THUMBS_UP));
        PostActivity post = openThread(logIn(ANN), "Ping");

        // Tapping a row's like area opens the like drawer and starts a task that loads its likers;
        // each wait below polls until no task is running.
        messageRow(post, "Ping").findViewById(R.id.emotion_container).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        ViewGroup likers = (ViewGroup) post.findViewById(R.id.emotion_list);
        assertEquals(1, likers.getChildCount());
        assertEquals("Bob Ray", text(likers.getChildAt(0), R.id.contactsItem_displayName));
        // One thumbs-up out of one rating reads as 100% yes.
        assertEquals("100%", text(post.findViewById(R.id.emotion_panel), R.id.ratings_yes_text));
        // The drawer is closed before another row's drawer is opened.
        post.closeEmotionDrawer(null);

        messageRow(post, "Pong").findViewById(R.id.emotion_container).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        // The yes button is ANN's thumbs-up on BOB's reply. It is checked from BOB's side by
        // asking the server for the likes on sequence number 1.
        post.findViewById(R.id.ratings_yes_button).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        List<Like> likes = bob.getLikes(GetLikesRequest.init().setThreadId(ping).setSeqNum(1)).getLikes();
        assertEquals(1, likes.size());
        assertEquals("Ann Lee", likes.get(0).getSender().getAddress().getDisplay());
        assertEquals(LikeType.THUMBS_UP, likes.get(0).getType());
    }

    /** The user's first like on a message is the newest, so the cached likers list shows it first. */
    @Test
    public void theUsersFirstLikeIsListedAsTheNewest() throws Exception {
        UserService.Client bob = signIn(BOB);
        String ping = send(signIn(ANN), email(BOB), "Ping");
        // One like from BOB is on the server before the thread is opened in the app.
        bob.like(LikeRequest.init().setThreadId(ping).setSeqNum(0).setType(LikeType.THUMBS_UP));
        PostActivity post = openThread(logIn(ANN), "Ping");

        messageRow(post, "Ping").findViewById(R.id.emotion_container).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        // The app user's own like is added through the drawer, and the task is left to finish.
        post.findViewById(R.id.ratings_yes_button).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));

        // Opened again, the drawer first shows the likes the app has stored.
        messageRow(post, "Ping").findViewById(R.id.emotion_container).performClick();
        // No wait follows the tap, so the list read here is the stored one, not a fresh load. It
        // holds both likes, with the app user's just-made like at index 0.
        ViewGroup likers = (ViewGroup) post.findViewById(R.id.emotion_list);
        assertEquals(2, likers.getChildCount());
        assertEquals("Ann Lee", text(likers.getChildAt(0), R.id.contactsItem_displayName));
    }

    @Test
    public void starsInTheFeedThenUnstarsMutesAndLeavesInTheThread() throws Exception {
        UserService.Client bob = signIn(BOB);
        String lunch = send(bob, email(ANN), "Lunch today?");
        ActivityController<MainActivity> main = logIn(ANN);
        FeedActivity feed = showFeed(main, "inbox");

        // A right-to-left swipe reveals the row's action buttons. The tap is given to the parent
        // of the action_favorite view.
        swipe(row(feed, "Lunch today?"));
        ((View) row(feed, "Lunch today?").findViewById(R.id.action_favorite).getParent()).performClick();
        assertTrue(runUntil(() -> !feed.isTaskRunning(), 10000));
        // The thread shows up in the starred feed, so the star reached the server.
        assertEquals(List.of("Lunch today?"), FeedTest.rowTexts(showFeed(main, "starred")));

        PostActivity post = openThread(main, "Lunch today?");
        openActionPalette(post);
        // The palette's star item reads as unstar because the thread was starred from the feed;
        // each click flips its label once the click's task ends.
        assertEquals(post.getString(R.string.action_unstar), text(post, R.id.action_menu_star));
        post.findViewById(R.id.action_menu_star).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        assertEquals(post.getString(R.string.action_star), text(post, R.id.action_menu_star));
        post.findViewById(R.id.action_menu_mute).performClick();
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        assertEquals(post.getString(R.string.action_unmute), text(post, R.id.action_menu_mute));
        // A separate client for ANN reads the thread state from the server: the starred tag is
        // gone and the thread is muted.
        ThreadSummary mine = signIn(ANN).getThreadSummary(GetThreadSummaryRequest.init().setThreadId(lunch)).getSummary();
        assertFalse(mine.getState().getTags().contains("starred"));
        assertTrue(mine.getState().isMuted());

        post.findViewById(R.id.action_leave).performClick();
        // Leaving asks for confirmation. After confirm, the thread screen finishes and BOB's
        // member list marks ANN as left.
        confirm();
        assertTrue(runUntil(post::isFinishing, 10000));
        assertTrue(members(bob, lunch).contains("Ann Lee:left"));
    }

    @Test
    public void deletesOneMessageThenTheThread() throws Exception {
        UserService.Client ann = signIn(ANN);
        UserService.Client bob = signIn(BOB);
        // ANN's client starts the thread and adds a second message, so there is a first message
        // and a later one to delete separately.
        String plan = send(ann, email(BOB), "Plan for Sunday");
        ann.newMessage(NewMessageRequest.init().setThreadId(plan).setText("Bring water"));
        ActivityController<MainActivity> main = logIn(ANN);
        PostActivity post = openThread(main, "Plan for Sunday");

        View water = messageRow(post, "Bring water");
        // A swipe on a later message offers the plain delete label; the first message, below,
        // offers delete_post instead.
        swipe(water);
        assertEquals(post.getString(R.string.action_delete), text(water, R.id.action_delete_label));
        water.findViewById(R.id.action_buttons_layout).performClick();
        confirm();
        // Only the swiped message goes. BOB's client reads the messages in ascending position
        // order and finds one left on the server.
        assertTrue(runUntil(() -> messageTexts(post).equals(List.of("Plan for Sunday")), 10000));
        assertEquals(1, bob.getThreadMessages(GetThreadMessagesRequest.init().setThreadId(plan)
                .setCursor(Cursor.init().setSortBy(SortBy.POS_ASCENDING))).getMessages().size());

        // Deleting the thread's first message removes the whole thread, so the screen finishes and
        // the inbox is left empty.
        View first = messageRow(post, "Plan for Sunday");
        swipe(first);
        assertEquals(post.getString(R.string.delete_post), text(first, R.id.action_delete_label));
        first.findViewById(R.id.action_buttons_layout).performClick();
        confirm();
        assertTrue(runUntil(post::isFinishing, 10000));
        assertTrue(FeedTest.rowTexts(showFeed(main, "inbox")).isEmpty());
    }

    @Test
    public void seesWhoIsInTheThreadAndAddsSomeone() throws Exception {
        UserService.Client bob = signIn(BOB);
        String lunch = send(bob, email(ANN), "Lunch today?");
        PostActivity post = openThread(logIn(ANN), "Lunch today?");

        openActionPalette(post);
        // The palette's shared-with list has one child per person shown, each holding its name in
        // R.id.text.
        ViewGroup with = (ViewGroup) post.findViewById(R.id.shared_with_list_layout);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < with.getChildCount(); i++) {
            names.add(text(with.getChildAt(i), R.id.text));
        }
        // The collected names are the assertion's message, so a failure shows what was listed.
        assertTrue(names.toString(), names.contains("Bob Ray"));

        // What the people picker hands back.
        ArrayList<Participant> picked = new ArrayList<Participant>();
        picked.add(new Participant(email(CY)));
        // The picker's result is fed straight into onActivityResult. The task it starts adds CY,
        // and BOB's member list then shows CY as on.
        post.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra(Constants.EXTRA_PARTICIPANTS, picked));
        assertTrue(runUntil(() -> !post.isTaskRunning(), 10000));
        assertTrue(members(bob, lunch).contains("Cy Dunn:on"));
    }

    @Test
    public void sendsAndShowsTheTypingIndicator() throws Exception {
        UserService.Client bob = signIn(BOB);
        UserService.Client ann = signIn(ANN);
        String lunch = send(bob, email(ANN), "Lunch today?");
        // A watch request without a session id returns a session id, which later watch requests
        // pass back to get their events.
        long bobSession = bob.watch(WatchRequest.init().setSeqNum(0)).getSessionId();
        // ANN's session is opened before BOB types, so his typing event is queued for it.
        long annSession = ann.watch(WatchRequest.init().setSeqNum(0)).getSessionId();
        PostActivity post = openThread(logIn(ANN), "Lunch today?");

        // Typing in a one-to-one thread tells the other member.
        ((EditText) post.findViewById(R.id.message_text)).setText("Sure");
        // Only setting text in the box, with no send, must produce the event that BOB's session
        // receives first.
        Event typing = bob.watch(WatchRequest.init().setSessionId(bobSession).setSeqNum(0)).getEvents().get(0);
        assertEquals(EventType.TYPING_INDICATOR, typing.getHeader().getEventType());
        assertEquals(lunch, typing.getEvent().getTypingIndicator().getThreadId());

        // Bob types: the event his typing gives Ann's watch shows in the thread, as WatchService
        // hands it on.
        bob.sendTypingIndicator(TypingIndicatorRequest.init().setThreadId(lunch)
                .setReceiverUid(mideria.android.User.getUserInfo().getId()));
        // handOnWatch gives the events waiting in ANN's session to the open thread screen.
        handOnWatch(post, ann, annSession);
        // The indicator appears as a list row that is not a message row, so listTexts is checked
        // rather than messageTexts. The expected text is typing_indicator formatted with BOB's
        // display name.
        String shown = post.getString(R.string.typing_indicator, "Bob Ray");
        assertTrue(runUntil(() -> listTexts(post).contains(shown), 10000));
    }

    /** Taps the feed's row with this text; the PostActivity it opens, with its messages loaded. */
    private static PostActivity openThread(ActivityController<MainActivity> main, String text) throws Exception {
        // The thread is opened through the inbox as a user would. The tap only starts an intent,
        // so the next started intent is checked to target PostActivity, and the activity is then
        // built from it by hand.
        FeedActivity feed = showFeed(main, "inbox");
        row(feed, text).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // Returns only once loading has ended and at least one message row is shown, so callers
        // can look rows up at once.
        assertTrue(runUntil(() -> !post.isTaskRunning() && !messageTexts(post).isEmpty(), 10000));
        return post;
    }

    /** The menu key opens the thread's action palette. */
    private static void openActionPalette(PostActivity post) {
        // Only a key-down event is sent; the palette view must exist afterwards.
        post.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(post.findViewById(R.id.action_palette) != null);
    }

    /** A quick swipe from right to left across the row. */
    private static void swipe(View row) throws InterruptedException {
        // DOWN at x 300, MOVE to 200 after 20 ms and UP at 100 after 40 ms, all at y 20. That is a
        // 200 pixel leftward drag in 40 ms, and all three events share the down time t.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 20, 0));
        // The condition never holds, so this call runs its full 50 ms and gives the row that long
        // to act on the swipe; the result is ignored.
        runUntil(() -> false, 50);
    }

    /** The text of each message row the thread shows. */
    private static List<String> messageTexts(PostActivity post) {
        List<String> texts = new ArrayList<String>();
        // Only the rows the ListView holds as children are read, so rows not laid out are missing
        // from the result.
        ListView list = (ListView) post.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows tagged with a ThreadMessage count as message rows; other rows, such as the
            // typing indicator, are skipped.
            if (list.getChildAt(i).getTag() instanceof ThreadMessage) {
                texts.add(text(list.getChildAt(i), R.id.text));
            }
        }
        return texts;
    }

    /** The first text of every row of the thread's list. */
    private static List<String> listTexts(PostActivity post) {
        List<String> texts = new ArrayList<String>();
        ListView list = (ListView) post.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any row with a TextView under R.id.text counts here, message or not, which is how
            // the typing indicator row is found.
            View text = list.getChildAt(i).findViewById(R.id.text);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the first laid-out message row whose R.id.text equals the text exactly. If there is
     * none, it fails the test and lists the message texts on screen.
     */
    private static View messageRow(PostActivity post, String text) {
        ListView list = (ListView) post.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() instanceof ThreadMessage && text.equals(text(row, R.id.text))) {
                return row;
            }
        }
        throw new AssertionError("no message " + text + " in " + messageTexts(post));
    }

    /**
     * Both overloads cast to TextView, so an id naming another kind of view, or no view at all,
     * ends the test with an exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** "name:on" or "name:left" for each member of the thread, as the server has them. */
    private static List<String> members(UserService.Client user, String threadId) throws Exception {
        List<String> result = new ArrayList<String>();
        for (ThreadMember m : user.getThreadMembers(GetThreadMembersRequest.init().setThreadId(threadId)).getMembers()) {
            result.add(m.getAddress().getAddress().getDisplay() + (m.getRemoved() == 0 ? ":on" : ":left"));
        }
        return result;
    }
}
