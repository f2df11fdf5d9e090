package mideria.android.compose;

import static mideria.android.Host.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.GetPollRequest;
import com.dalmenix.bridl.user.GetThreadSummariesRequest;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.ConfirmActivity;
import mideria.android.Constants;
import mideria.android.FeedActivity;
import mideria.android.Host;
import mideria.android.MainActivity;
import mideria.android.PostActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.contact.Participant;
import mideria.android.contact.PickerActivity;
import mideria.android.picture.EditPictureActivity;
import mideria.android.poll.MultiChoicePollActivity;
import mideria.android.poll.MultiChoiceVotersActivity;
import mideria.android.poll.PollListActivity;
import mideria.android.signin.UsernamePasswordActivity;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.task.GetGroupsTask;
import mideria.android.task.SyncTask;
import mideria.android.task.TaskManager;
import mideria.android.util.AppCache;
import mideria.android.view.FlowLayout;
import mideria.android.view.ListItemView;

/**
 * Composing, sharing in and polls as a new user meets them, against the backend stand-in on
 * 127.0.0.1: composing
 * a message to people and groups picked in PickerActivity, sharing a picture in from another app,
 * and polls (made, listed, voted in on their screen and in the thread, their voters).
 * <p>
 * ConfirmActivity ends its process (System.exit) when it is destroyed after finishSelf(), as a
 * screen of a process of its own would: the tests let it finish and never destroy it. The feed's
 * own steps (compose, then send what ConfirmActivity left) run on a FeedActivity outside
 * MainActivity's tabs, whose list FeedTest covers.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeTest {

    private static final String ANN = "ann@example.com";
    private static final String BOB = "bob@example.com";
    private static final String PASSWORD = "s3cret-pw";

    private BackendServer mBackend;
    private AddressBookProvider mAddressBook;

    @Before
    public void startBackend() throws Exception {
        mBackend = Host.startBackend(ANN + ":" + PASSWORD + ":Ann:Lee", BOB + ":" + PASSWORD + ":Bob:Ray");
        // Robolectric's process id is 0, which ConfirmActivity takes for a lost caller
        ShadowProcess.setPid(4242);
        mAddressBook = Robolectric.setupContentProvider(AddressBookProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stopBackend() throws Exception {
        mAddressBook.shutdown();
        mBackend.stop();
    }

    @Test
    public void aMessageToAPickedPersonShowsInBothFeeds() throws Exception {
        logIn(ANN);
        FeedActivity feed = feed();
        feed.shareText(null);
        Intent confirmIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup().get();
        pick(confirm, "Bob");
        assertEquals("the add button and Bob", 2, findFlow(confirm).getChildCount());
        // and Eve from the phone's address book, who has no account: she is invited
        android.content.ContentValues eve = new android.content.ContentValues();
        eve.put("display_name", "Eve Park");
        eve.put("data1", "eve@example.com");
        feed.getContentResolver().insert(ContactsContract.CommonDataKinds.Email.CONTENT_URI, eve);
        pick(confirm, "Eve");

        ((EditText) confirm.findViewById(R.id.message_text)).setText("Lunch at noon?");
        Set<String> shared = sharedFiles();
        confirm.findViewById(R.id.action_button).performClick();
        assertTrue(runUntil(confirm::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("the draft left for the feed is not on shared storage", shared, sharedFiles());
        feed.sendTempMessage(shadowOf(confirm).getResultIntent());

        assertTrue(runUntil(() -> myThreads().size() == 1, 20000));
        assertEquals("invitation from Ann Lee", mBackend.mailTo("eve@example.com").get(0));
        logIn(BOB);
        assertEquals("Lunch at noon?", myThreads().get(0).getFirst().getText());
    }

    /** A group picked in PickerActivity: the message reaches its members. */
    @Test
    public void aMessageToAPickedGroupShowsInItsMembersFeeds() throws Exception {
        logIn(ANN);
        Services.getUserService().createGroup(CreateGroupRequest.init().setDisplayName("Lunch Club")
                .setMembers(Collections.singletonList(NewGroupMember.init()
                        .setAddress(Address.init().setType(AddressType.EMAIL).setId(BOB)))));
        // what the groups tab loads first: the user's groups into the people database
        boolean[] loaded = new boolean[1];
        TaskManager.getBackgroundQueue().addTask(new GetGroupsTask(r -> loaded[0] = r.mThrowable == null, false));
        assertTrue(runUntil(() -> loaded[0], 20000));
        FeedActivity feed = feed();
        feed.shareText(null);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        pick(confirm, "Lunch");

        ((EditText) confirm.findViewById(R.id.message_text)).setText("Friday as usual");
        confirm.findViewById(R.id.action_button).performClick();
        assertTrue(runUntil(confirm::isFinishing, 10000));
        feed.sendTempMessage(shadowOf(confirm).getResultIntent());
        assertTrue(runUntil(() -> myThreads().size() == 1, 20000));
        logIn(BOB);
        assertEquals("Friday as usual", myThreads().get(0).getFirst().getText());
    }

    /** The picker paused (a dialog in front) and resumed, nothing typed: it lists the people again. */
    @Test
    public void thePickerListsItsPeopleAgainAfterAPause() throws Exception {
        logIn(ANN);
        loadNetworkMembers();
        ActivityController<PickerActivity> picker = Robolectric.buildActivity(PickerActivity.class,
                pickerIntent(PickerActivity.GROUP_NETWORK_MEMBERS)).setup();
        picker.pause().resume();
        layOut(picker.get());
        assertTrue(firstChildRow((ExpandableListView) picker.get().findViewById(R.id.picker_list)) >= 0);
    }

    /**
     * The picker with the address book's emails and phones, left for another app and returned to:
     * it lists the phone's contact again. On the return Android requeries the activity's managed
     * cursors and throws on a closed one; Robolectric keeps them aside, so they are checked here.
     */
    @Test
    public void thePickerWithTheAddressBookIsReturnedTo() throws Exception {
        logIn(ANN);
        android.content.ContentValues eve = new android.content.ContentValues();
        eve.put("display_name", "Eve Park");
        eve.put("data1", "+15550100");
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, eve);
        ActivityController<PickerActivity> picker = Robolectric.buildActivity(PickerActivity.class,
                pickerIntent(PickerActivity.GROUP_CONTACT_NETWORK_EMAILS, PickerActivity.GROUP_CONTACT_PHONES)).setup();
        picker.pause().stop();
        for (android.database.Cursor managed : shadowOf(picker.get()).getManagedCursors()) {
            assertFalse("a closed cursor is requeried on return", managed.isClosed());
        }
        picker.restart().start().resume();
        layOut(picker.get());
        assertTrue(firstChildRow((ExpandableListView) picker.get().findViewById(R.id.picker_list)) >= 0);
    }

    /** Bob picked, then the picker made anew (the phone turned): Bob is still what it hands back. */
    @Test
    public void aPickStaysWhenThePickerIsMadeAnew() throws Exception {
        logIn(ANN);
        loadNetworkMembers();
        ActivityController<PickerActivity> picker = Robolectric.buildActivity(PickerActivity.class,
                pickerIntent(PickerActivity.GROUP_NETWORK_MEMBERS)).setup();
        choose(picker.get(), "Bob");
        picker.recreate();
        picker.get().addSelectedParticipants(null);
        List<Participant> picked = shadowOf(picker.get()).getResultIntent()
                .getParcelableArrayListExtra(Constants.EXTRA_PARTICIPANTS);
        assertEquals(1, picked.size());
        assertEquals("Bob Ray", picked.get(0).getDisplayName());
    }

    /** An address the picker is given as already in, then the picker made anew: it is listed once. */
    @Test
    public void aGivenAddressIsListedOnceWhenThePickerIsMadeAnew() throws Exception {
        logIn(ANN);
        ArrayList<Participant> in = new ArrayList<Participant>();
        in.add(new Participant(Address.init().setType(AddressType.EMAIL).setId("eve@example.com")));
        ActivityController<PickerActivity> picker = Robolectric.buildActivity(PickerActivity.class,
                pickerIntent(PickerActivity.GROUP_EMAILS)
                        .putParcelableArrayListExtra(Constants.EXTRA_INITIAL_PARTICIPANTS, in)).setup();
        picker.recreate();
        assertEquals(1, ((ExpandableListView) picker.get().findViewById(R.id.picker_list))
                .getExpandableListAdapter().getChildrenCount(0));
    }

    /** Send stays off without text; with text but nobody picked, sending is refused with the reason. */
    @Test
    public void aNewMessageNeedsTextAndARecipient() throws Exception {
        logIn(ANN);
        FeedActivity feed = feed();
        feed.shareText(null);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        pick(confirm, "Bob");
        assertFalse(confirm.findViewById(R.id.action_button).isEnabled());

        confirm = Robolectric.buildActivity(ConfirmActivity.class,
                new Intent(feed, ConfirmActivity.class).putExtra(Constants.EXTRA_PID, 4242)).setup().get();
        ((EditText) confirm.findViewById(R.id.message_text)).setText("Anyone?");
        confirm.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals(confirm.getString(R.string.confirm_no_groups),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(confirm.isFinishing());
        assertTrue(myThreads().isEmpty());
    }

    /** Text typed in, then the location screen left without a choice: the screen and its text stay. */
    @Test
    public void aTypedMessageStaysWhenTheLocationScreenIsLeft() throws Exception {
        logIn(ANN);
        FeedActivity feed = feed();
        feed.shareText(null);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) confirm.findViewById(R.id.message_text)).setText("Lunch at noon?");
        confirm.changeLocation(null);
        Intent locate = shadowOf(confirm).getNextStartedActivityForResult().intent;
        shadowOf(confirm).receiveResult(locate, Activity.RESULT_CANCELED, null);

        assertFalse(confirm.isFinishing());
        assertEquals("Lunch at noon?", ((EditText) confirm.findViewById(R.id.message_text)).getText().toString());
    }

    /** A picture in the app's own storage is not read when another app "shares" it. */
    @Test
    public void aPictureFromTheAppsOwnStorageIsNotShared() throws Exception {
        logIn(ANN);
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private.png");
        writePng(png);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))
                .setClass(RuntimeEnvironment.getApplication(), ConfirmActivity.class);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, share).setup().get();

        assertEquals(confirm.getString(R.string.error_image_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivityForResult());
    }

    /** Another app shares a picture: it is attached (after the picture editor) and sent. */
    @Test
    public void anImageSharedFromAnotherAppIsSent() throws Exception {
        logIn(ANN);
        // outside the app's data directory, as another app's picture is
        File png = new File(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir)
                .getParentFile(), "shared.png");
        writePng(png);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png))
                .setClass(RuntimeEnvironment.getApplication(), ConfirmActivity.class);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, share).setup().get();

        Intent editIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(EditPictureActivity.class.getName(), editIntent.getComponent().getClassName());
        EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, editIntent).setup().get();
        editor.finishEdit(null);
        assertTrue(runUntil(editor::isFinishing, 10000));
        shadowOf(confirm).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.selected_image).getVisibility());

        pick(confirm, "Bob");
        confirm.findViewById(R.id.action_button).performClick();
        assertTrue(runUntil(confirm::isFinishing, 10000));
        // the app itself opens on its feed, which sends the message
        Intent main = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        feed().sendTempMessage(main);

        assertTrue(runUntil(() -> myThreads().size() == 1, 20000));
        logIn(BOB);
        ThreadMessage sent = myThreads().get(0).getFirst();
        assertNotNull(sent.getAction().getNewPhoto().getPhoto());
    }

    /**
     * Ann asks a poll of Bob; Bob finds it in the thread's poll list (getPolls), votes in
     * MultiChoicePollActivity (voteInPoll) and sees himself among the choice's voters (getPoll).
     */
    @Test
    public void aPollIsCreatedListedVotedInAndItsVotersShown() throws Exception {
        askBobWhereForLunch();
        logIn(BOB);
        String threadId = myThreads().get(0).getId();
        MultiChoicePollActivity poll = openTheLunchPoll(threadId);
        ListView rows = (ListView) poll.findViewById(android.R.id.list);
        layOut(poll);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.poll_choice_item_button).performClick();
        poll.findViewById(R.id.poll_action_button).performClick();
        assertTrue(runUntil(() -> rows.getChildAt(1) != null
                && rows.getChildAt(1).findViewById(R.id.poll_choice_results_layout).getVisibility() == View.VISIBLE, 20000));
        Poll voted = myPoll(threadId);
        assertEquals(2, voted.getVotedChoiceId());
        assertEquals(1, voted.getChoices().get(1).getNumVotes());

        layOut(poll);
        rows.getChildAt(1).findViewById(R.id.poll_choice_results_layout).performClick();
        Intent votersIntent = shadowOf(poll).getNextStartedActivity();
        MultiChoiceVotersActivity voters = Robolectric.buildActivity(MultiChoiceVotersActivity.class, votersIntent).setup().get();
        ListView voterRows = (ListView) voters.findViewById(android.R.id.list);
        assertTrue(runUntil(() -> voterRows.getAdapter().getCount() == 1, 20000));
        layOut(voters);
        assertEquals("Bob Ray", ((TextView) voterRows.getChildAt(0).findViewById(R.id.poll_voter_name)).getText().toString());
    }

    /**
     * Bob changes his vote from Pizza to Sushi: the new pick stays when the list draws Pizza's row
     * again (as when it scrolls back into view), and the changed vote is sent.
     */
    @Test
    public void aChangedVoteIsKeptWhenTheListDrawsItsRowsAgain() throws Exception {
        askBobWhereForLunch();
        logIn(BOB);
        String threadId = myThreads().get(0).getId();
        MultiChoicePollActivity poll = openTheLunchPoll(threadId);
        ListView rows = (ListView) poll.findViewById(android.R.id.list);
        layOut(poll);
        rows.getChildAt(0).findViewById(R.id.poll_choice_item_button).performClick();
        poll.findViewById(R.id.poll_action_button).performClick();
        assertTrue(runUntil(() -> !poll.isTaskRunning() && myPoll(threadId).getVotedChoiceId() == 1, 20000));

        poll.toggleView(null); // back to the choices
        layOut(poll);
        rows.getChildAt(1).findViewById(R.id.poll_choice_item_button).performClick();
        rows.getAdapter().getView(0, null, rows); // Pizza's row drawn again
        poll.findViewById(R.id.poll_action_button).performClick();
        assertTrue(runUntil(() -> myPoll(threadId).getVotedChoiceId() == 2, 20000));
    }

    /** A poll needs two filled choices: with one, sending is refused with the reason. */
    @Test
    public void aPollWithOneChoiceIsRefused() throws Exception {
        logIn(ANN);
        FeedActivity feed = feed();
        feed.sharePoll(null);
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class,
                shadowOf(feed).getNextStartedActivityForResult().intent).setup().get();
        pick(confirm, "Bob");
        ((EditText) confirm.findViewById(R.id.message_text)).setText("Pizza again?");
        ViewGroup choices = (ViewGroup) confirm.findViewById(R.id.poll_choices_layout);
        ((ListItemView) choices.getChildAt(1)).getTextView().setText("Yes");
        confirm.findViewById(R.id.action_button).performClick();
        idle();

        assertEquals(confirm.getString(R.string.error_poll_too_few_choices),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(confirm.isFinishing());
        assertTrue(myThreads().isEmpty());
    }

    /** Bob votes in the poll where it stands in the thread (PostActivity's poll lines). */
    @Test
    public void aPollIsVotedInInlineInTheThread() throws Exception {
        askBobWhereForLunch();
        logIn(BOB);
        String threadId = myThreads().get(0).getId();
        PostActivity thread = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
                        .putExtra(Constants.EXTRA_THREAD_ID, threadId)
                        // as from the new-message notification: the thread's summary comes from the server
                        .putExtra(Constants.EXTRA_NOTIFICATION, true)).setup().get();
        assertTrue(runUntil(() -> {
            layOut(thread);
            return thread.findViewById(R.id.poll_vote_button) != null;
        }, 20000));
        View sushi = thread.findViewById(R.id.poll_list).findViewById(2);
        sushi.performClick();
        assertTrue(sushi.isSelected());
        thread.findViewById(R.id.poll_vote_button).performClick();

        assertTrue(runUntil(() -> myPoll(threadId).getVotedChoiceId() == 2, 20000));
        assertEquals(1, myPoll(threadId).getChoices().get(1).getNumVotes());
    }

    // ---- as the user would ----

    /** The feed screen's own compose and send steps; its list (FeedTest's) is not loaded here. */
    private FeedActivity feed() {
        return Robolectric.buildActivity(FeedActivity.class).create().get();
    }

    /**
     * Opens the picker from the recipients' add button, finds a person or group by typing and adds
     * the first one listed. The people come from the app's sync.
     */
    private void pick(ConfirmActivity confirm, String name) throws InterruptedException {
        loadNetworkMembers();
        findFlow(confirm).getChildAt(0).performClick();
        Intent pickerIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pickerIntent).setup().get();
        choose(picker, name);
        picker.addSelectedParticipants(null);
        shadowOf(confirm).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** In the picker, finds a person or group by typing and taps the first one listed. */
    private static void choose(PickerActivity picker, String name) {
        ((EditText) picker.findViewById(R.id.search_text)).setText(name);
        idle();
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.picker_list);
        layOut(picker);
        int row = firstChildRow(list);
        assertTrue(name + " is listed", row >= 0);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
    }

    /** The picker as ConfirmActivity opens it, with these groups. */
    private static Intent pickerIntent(String... groups) {
        return new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra(Constants.EXTRA_GROUP, new ArrayList<String>(Arrays.asList(groups)));
    }

    /** Ann makes a poll in ConfirmActivity, from the feed, and sends it to Bob. */
    private void askBobWhereForLunch() throws InterruptedException {
        logIn(ANN);
        FeedActivity feed = feed();
        feed.sharePoll(null);
        Intent confirmIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup().get();
        ((EditText) confirm.findViewById(R.id.message_text)).setText("Where for lunch?");
        ViewGroup choices = (ViewGroup) confirm.findViewById(R.id.poll_choices_layout);
        ((ListItemView) choices.getChildAt(0)).getTextView().setText("Pizza");
        ((ListItemView) choices.getChildAt(1)).getTextView().setText("Sushi");
        assertEquals("an empty row follows the filled ones", 3, choices.getChildCount());
        pick(confirm, "Bob");
        confirm.findViewById(R.id.action_button).performClick();
        assertTrue(runUntil(confirm::isFinishing, 10000));
        feed.sendTempMessage(shadowOf(confirm).getResultIntent());
        assertTrue(runUntil(() -> myThreads().size() == 1, 20000));
    }

    /** The thread's first poll as the server gives it to the signed-in user. */
    /**
     * The thread's poll list (getPolls) shows the one poll, "Where for lunch?"; tapping it opens
     * MultiChoicePollActivity, which is returned set up.
     */
    private static MultiChoicePollActivity openTheLunchPoll(String threadId) throws InterruptedException {
        PollListActivity pollList = Robolectric.buildActivity(PollListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PollListActivity.class)
                        .putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().get();
        ListView polls = (ListView) pollList.findViewById(android.R.id.list);
        assertTrue(runUntil(() -> polls.getAdapter().getCount() == 1, 20000));
        layOut(pollList);
        assertEquals("Where for lunch?",
                ((TextView) polls.getChildAt(0).findViewById(R.id.poll_list_item_text)).getText().toString());
        forgetStartedActivities();
        polls.performItemClick(polls.getChildAt(0), 0, 0);
        Intent[] opened = new Intent[1];
        assertTrue(runUntil(() -> (opened[0] =
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000));
        assertEquals(MultiChoicePollActivity.class.getName(), opened[0].getComponent().getClassName());
        return Robolectric.buildActivity(MultiChoicePollActivity.class, opened[0]).setup().get();
    }

    private static Poll myPoll(String threadId) {
        try {
            return Services.getUserService().getPoll(GetPollRequest.init().setThreadId(threadId).setPollId(1))
                    .getPoll();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen and waits for it to go on to MainActivity (not started here). */
    private void logIn(String email) throws InterruptedException {
        UsernamePasswordActivity login = Robolectric.buildActivity(UsernamePasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        assertTrue(runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20000));
        // Robolectric also lists every start as a start for a result; those are dropped too
        while (shadowOf(login).getNextStartedActivityForResult() != null) {
        }
        assertEquals(email.equals(ANN) ? "Ann" : "Bob", User.getUserInfo().getFirstName());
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
            return Services.getUserService().getThreadSummaries(GetThreadSummariesRequest.init()
                    .setCursor(Cursor.init().setSortBy(SortBy.UPDATED_DESCENDING))).getThreads();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Set<String> sharedFiles() {
        Set<String> names = new TreeSet<>();
        Collections.addAll(names, AppCache.getInstance().getCacheDir().list());
        return names;
    }

    private static void forgetStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static FlowLayout findFlow(Activity confirm) {
        ViewGroup recipients = (ViewGroup) confirm.findViewById(R.id.recipients);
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
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
