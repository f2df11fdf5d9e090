/*
 * Shows one conversation thread as a scrolling list of messages and lets the user send, react,
 * vote in polls and manage the thread. PostMessagesReader fetches pages of 30 messages from the
 * user service and writes them into the local thread database. resetList then rebuilds a
 * PostMessagesAdapter over a MergedMessagesCursor that joins database cursors with one-row
 * indicator cursors for loading, new messages and typing. WatchReceiver events arrive outside the
 * list's control: new-message events are parked in a field and drained every two seconds only
 * while no task runs, and modifications repopulate rows found through mListItemViews. myResume
 * starts the timers and listeners and myPause stops them, so the two must stay paired.
 */
package mideria.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetLikesRequest;
import com.dalmenix.bridl.user.GetLikesResponse;
import com.dalmenix.bridl.user.GetThreadMessagesRequest;
import com.dalmenix.bridl.user.GetThreadMessagesResponse;
import com.dalmenix.bridl.user.GetThreadSummaryResponse;
import com.dalmenix.bridl.user.Like;
import com.dalmenix.bridl.user.LikeRequest;
import com.dalmenix.bridl.user.LikeSummary;
import com.dalmenix.bridl.user.LikeType;
import com.dalmenix.bridl.user.MessageDeletedEvent;
import com.dalmenix.bridl.user.MessageModifiedEvent;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.NoSuchThreadException;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollChoice;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadModifiedEvent;
import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.TypingIndicatorEvent;
import com.dalmenix.bridl.user.TypingIndicatorRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mideria.android.activity.BaseThreadActivity;
import mideria.android.adapter.ParticipantsAdapter;
import mideria.android.contact.Participant;
import mideria.android.db.BaseCursor;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.location.LocationActivityGroup;
import mideria.android.location.ShareLocationActivity;
import mideria.android.picture.PhotoActivity;
import mideria.android.picture.PickMemeActivity;
import mideria.android.picture.PickPictureActivity;
import mideria.android.picture.TakePictureActivity;
import mideria.android.poll.MultiChoicePollActivity;
import mideria.android.poll.PollListActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.service.WatchService;
import mideria.android.task.AddParticipantsTask;
import mideria.android.task.BackgroundTask;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.DeleteThreadMessageTask;
import mideria.android.task.DeleteThreadTask;
import mideria.android.task.GetThreadMembersTask;
import mideria.android.task.GetThreadSummaryTask;
import mideria.android.task.LeaveThreadTask;
import mideria.android.task.MarkThreadReadTask;
import mideria.android.task.MuteThreadTask;
import mideria.android.task.SendMessageTask;
import mideria.android.task.TagThreadTask;
import mideria.android.task.VoteInPollTask;
import mideria.android.util.Activities;
import mideria.android.util.AppCache;
import mideria.android.util.AugmentedThreadMessage;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.LayoutUtil;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.ThreadActionInfo;
import mideria.android.util.ThreadUtil;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.ListItemView;
import mideria.android.view.OnSoftKeyboard;
import mideria.android.view.OnSoftKeyboardRelativeLayout;
import mideria.android.view.OverlayRelativeLayout;
import mideria.android.view.PollResultView;
import mideria.android.view.SlidingLinearLayout;
import mideria.android.view.SwipeDetector;
import mideria.android.view.SwipeFrameLayout;

public class PostActivity extends BaseThreadActivity implements
        OnSoftKeyboard, WatchReceiver.OnMessageNew, WatchReceiver.OnMessageModified, WatchReceiver.OnMessageDeleted,
        WatchReceiver.OnTypingIndicator, TagThreadTask.OnTagThreadResponse, MuteThreadTask.OnMuteThreadResponse,
        LeaveThreadTask.OnLeaveThreadResponse, WatchReceiver.OnThreadModified, AddParticipantsTask.OnAddParticipants {

    /**
     * Column names that mark a merged-cursor row as an indicator rather than a message.
     * PostMessagesAdapter picks the layout by testing whether getColumnIndex finds one of these
     * names, so each indicator cursor must expose its own name as a column and message cursors
     * must expose none of them.
     */
    private static final String COLUMN_IS_NEW_MESSAGES_CURSOR = "isNewMessagesCursor";
    private static final String COLUMN_IS_LOADING_CURSOR = "isLoadingCursor";
    private static final String COLUMN_IS_TYPING_CURSOR = "isTypingCursor";

    /**
     * View types returned by PostMessagesAdapter.getItemViewType. The values 0 to 4 must stay
     * below getViewTypeCount, which returns 5, because the list uses the type as an index when it
     * recycles rows.
     */
    private static final int ITEM_VIEW_TYPE_MESSAGE_ME = 0;
    private static final int ITEM_VIEW_TYPE_MESSAGE_REST = 1;
    private static final int ITEM_VIEW_TYPE_NEW_MESSAGE_INDICATOR = 2;
    private static final int ITEM_VIEW_TYPE_LOADING_INDICATOR = 3;
    private static final int ITEM_VIEW_TYPE_TYPING_INDICATOR = 4;

    /**
     * Typing timings in milliseconds. The sender waits 2000 ms before the first indicator and then
     * resends every 3000 ms while keystrokes continue. The receiver shows an indicator for twice
     * the resend interval, 6000 ms, so it stays up across one full resend gap.
     */
    private static final long SEND_TYPING_INTERVAL = 2000;
    private static final long RESEND_TYPING_INTERVAL = 3000;
    private static final long TYPING_INDICATOR_DURATION = RESEND_TYPING_INTERVAL * 2;

    /**
     * Sequence number of the first unread message, set by initializeList when the summary reports
     * unread messages. While mHasUnread is true it is the split point that updateList and
     * PostMessagesReader pass to resetList.
     */
    private int mUnreadSeqNum;
    /**
     * Highest message sequence number known to be stored locally. initializeList reads it from the
     * database and PostMessagesReader raises it while inserting, and it is the split point when
     * nothing is unread.
     */
    private int mLastSeqNumInDB;
    /**
     * Message the caller asked to open, read from EXTRA_MESSAGE_ID in initializeState; -1 means
     * none, and any value of 0 or more makes initializeList load around that message and scroll to
     * it.
     */
    private int mRequestedSeqNum = -1;
    private boolean mHasUnread;

    /**
     * Whether older or newer pages may still exist on the server. PostMessagesReader sets the one
     * matching its sort direction from the response's hasMore flag, and onScroll loads another
     * page only while the matching flag is true.
     */
    private boolean mHasMoreMessagesOld = true;
    private boolean mHasMoreMessagesNew;
    /**
     * Set by PostMessagesReader before its request and cleared when it finishes or is canceled.
     * IsLoadingCursor reads them live, so the top or bottom loading row appears only after
     * requeryIsLoadingCursors runs.
     */
    private boolean mIsLoadingAfter;
    private boolean mIsLoadingBefore;
    /**
     * Recomputed by determineIf1on1 whenever the summary or the participants change; the message
     * watcher sends typing indicators only while it is true.
     */
    private boolean mIs1on1;
    private boolean mSupportChat;
    /**
     * Whether the newest processed new message came from this user. IsNewMessagesCursor hides the
     * new-messages row when that message is the only one after the split.
     */
    private boolean mSelfMessage;
    /**
     * True from myCreate until the end of the first myResume, so only the first resume builds the
     * list from the summary already held.
     */
    private boolean mOnCreate;

    /**
     * Read from the state bundle. When either is set, a canceled share result finishes the
     * activity, and mWelcomeSharePoll also opens the poll composer at creation of a new thread.
     */
    private boolean mWelcomeSharePoll;
    private boolean mWelcomeSharePhoto;
    /**
     * List position saved by myPause and restored in myResume; an index of -1 means scroll to the
     * end instead.
     */
    private Util.ScrollPosition mScrollPosition = new Util.ScrollPosition();
    /**
     * Last state reported by the list. onScroll ignores calls while it is idle, so scroll
     * callbacks fired by layout or setAdapter, rather than by a user scroll, do not start page
     * loads.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Replaced by every resetList, which first closes the previous adapter's cursor with
     * Util.closeCursorAdapter.
     */
    private PostMessagesAdapter mAdapter;
    /**
     * Launch flags read from the intent in myCreate. Either one makes myResume fetch a fresh
     * summary before loading; mStartedViaGCM also sends Back to the feed tab and brackets
     * analytics in onStart and onStop.
     */
    private boolean mStartedViaGCM;
    private boolean mStartedViaNotification;

    /**
     * Inflated from its stub the first time setActionPaletteVisible(true) runs and null before
     * that, so every use checks for null.
     */
    private SlidingLinearLayout mActionPalette;
    /**
     * Failed message whose veil the user tapped; retrySendMessage and removeUnsentMessage act on
     * it and then reset it to null.
     */
    private AugmentedThreadMessage mPendingThreadMessage;

    /**
     * Shared by every row; populateMessage sets imageSize to SMALL before each layout call.
     */
    private final LayoutUtil.Options mLayoutOptions = new LayoutUtil.Options();
    /**
     * Maps a message sequence number to the row view now showing it. populateMessage keeps it in
     * step with recycled rows, and every access holds this map's monitor because the timer
     * refresh, event callbacks and panel closing all walk it.
     */
    private final Map<Integer, View> mListItemViews = new HashMap<Integer, View>();
    /**
     * Summary modification time last seen. onThreadModified refetches only when a newer time
     * arrives and uses the previous value as the lower bound for changed messages.
     */
    private long mLastModified;

    /**
     * Created with the activity, so posts to it run on the thread that constructed the activity;
     * the 30-second refresh timer uses it to get off the Timer thread.
     */
    private final Handler mRefreshHandler = new Handler();

    private Timer mRefreshTimer;

    private TimerTask mRefreshTimerTask;

    /**
     * Redraws the date text of every bound row so relative times stay current. Each row's tag is
     * the AugmentedThreadMessage that populateMessage stored. A failure is logged instead of
     * escaping into the handler's looper.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mListItemViews) {
                try {
                    for (View row : mListItemViews.values()) {
                        AugmentedThreadMessage message = (AugmentedThreadMessage) row.getTag();
                        LayoutUtil.populateDate(row, message);
                    }
                }
                catch(Throwable t) {
                    Logger.msg.error(t);
                }
            }
        }
    };

    /**
     * Started in myResume to fire every 2000 ms and canceled in myPause; a canceled
     * java.util.Timer cannot be rescheduled, so each resume creates a new one.
     */
    private Timer mOnMessageNewTimer;

    private TimerTask mOnMessageNewTimerTask;

    private final Handler mOnMessageNewHandler = new Handler();
    /**
     * Drains at most one parked new-message event per tick. While any task of this activity or any
     * global background task is running it logs the first one found and returns, leaving the event
     * for the next tick, so a list rebuild never overlaps a page load.
     */
    private final Runnable mOnMessageNewRunnable = new Runnable() {
        final private PostActivity activity = PostActivity.this;

        @Override
        public void run() {
            if(isTaskRunning() || BackgroundTaskManager.isTaskRunning()) {
                String tname = "uh oh";
                String elements = "";
                List<? extends BaseAsyncTask> tasks = null;

                // Activity tasks are checked first; only when none runs are the background tasks
                // named, and only the first task of whichever list is reported.
                if(isTaskRunning()) {
                    tasks = getRunningTasks();
                }
                else if(BackgroundTaskManager.isTaskRunning()) {
                    elements= "background ";
                    tasks = BackgroundTaskManager.getRunningTasks();
                }

                if(tasks != null) {
                    if(tasks.size() > 0) {
                        BaseAsyncTask task = tasks.get(0);
                        if(task instanceof BackgroundTask) {
                            tname = ((BackgroundTask)task).getName();
                        }
                        else {
                            tname = task.getClass().getName();
                        }
                    }
                }

                Logger.msg.warn("onMessageNewRunnable waiting for " + elements + "task [" + tname + "] to clear");
                return;
            }

            // Only the newest event is kept, so several events arriving within one two-second tick
            // are handled as one; processing rebuilds from the database, which covers the earlier
            // ones as long as no gap is found.
            MessageNewEvent latestMessageNewEvent = null;
            synchronized (PostActivity.class) {
                if(mLatestMessageNewEvent != null) {
                    latestMessageNewEvent = mLatestMessageNewEvent;
                    mLatestMessageNewEvent = null;
                }
            }
            if(latestMessageNewEvent != null) {
                Logger.msg.warn("PostActivity processing latest MessageNewEvent");
                final MessageNewEvent finalLatestMessageNewEvent = latestMessageNewEvent;
                // processLatestMessageNewEvent touches views and starts tasks, so it is run on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processLatestMessageNewEvent(finalLatestMessageNewEvent);
                    }
                });
            }
        }
    };

    /**
     * Click handler for a poll choice row. populatePoll sets each choice view's id to its choice
     * id, so clearing selection walks the poll's choices and finds each view by that id inside
     * poll_list. Clicking the row already selected does nothing.
     */
    public void selectChoice(View view) {
        if(view.isSelected()) {
            return;
        }
        PollChoiceTag tag = (PollChoiceTag) view.getTag();

        View listView = tag.messageRow.findViewById(R.id.poll_list);
        for(PollChoice poll : tag.poll.getChoices()) {
            listView.findViewById(poll.getChoiceId()).setSelected(false);
        }
        view.setSelected(true);


        int selectedChoiceId = tag.choice.getChoiceId();
        int votedChoiceId = tag.poll.getVotedChoiceId();
        // Vote is enabled only when the selection differs from the recorded vote. Example: voted
        // choice 2, selecting 3 enables it; selecting 2 again disables it.
        tag.messageRow.findViewById(R.id.poll_vote_button).setEnabled(selectedChoiceId != votedChoiceId);
    }

    /**
     * Sends the vote for the choice view currently selected and, on success, updates the poll's
     * counts locally instead of reloading. The view's tag is the PollTag that populatePoll
     * attached to the vote button.
     */
    public void submitVote(View view) {
        final PollTag tag = (PollTag) view.getTag();

        final Poll poll = tag.poll;

        final View pollView = tag.messageRow.findViewById(R.id.poll_list);

        final int votedChoiceId = poll.getVotedChoiceId();
        // Stays 0 when no choice view is selected.
        int selectedChoiceId = 0;
        for(PollChoice choice : poll.getChoices()) {
            int choiceId = choice.getChoiceId();
            if(pollView.findViewById(choiceId).isSelected()) {
                selectedChoiceId = choiceId;
                break;
            }
        }

        final int choiceId = selectedChoiceId;
        addTask(new VoteInPollTask(this, poll.getThreadId(), poll.getPollId(), choiceId) {
            @Override
            protected void myPreExecute() {
                super.myPreExecute();

                // Disabled while the request runs so the same vote cannot be sent twice.
                Util.setViewEnabled(pollView, R.id.poll_vote_button, false);
            }

            @Override
            protected void myPostExecute(ServerResponse response) {
                super.myPostExecute(response);
                // The row can be rebound to another message while the request runs; isSamePollView
                // compares the captured poll id with the one now on the button, and the result is
                // dropped when they differ.
                if(isSamePollView(tag) == false) {
                    return;
                }
                // On failure the button is enabled again so the user can retry.
                if(response.mThrowable != null) {
                    Util.setViewEnabled(pollView, R.id.poll_vote_button, true);
                    Util.setViewVisible(tag.messageRow, R.id.poll_results_button, true);
                }
                else {
                    // Choice ids are used as 1-based indexes into getChoices(), so choice n sits
                    // at index n-1. Example: previous vote 2 and new vote 3 take one vote from
                    // choice 2 and add one to choice 3, leaving the total; a first vote (voted id
                    // 0) raises the total by one instead.
                    if(votedChoiceId > 0) {
                        PollChoice prevChoice = poll.getChoices().get(votedChoiceId-1);
                        prevChoice.setNumVotes(prevChoice.getNumVotes() - 1);
                    } else {
                        poll.setTotalNumVotes(poll.getTotalNumVotes() + 1);
                    }
                    PollChoice newChoice = poll.getChoices().get(choiceId-1);
                    newChoice.setNumVotes(newChoice.getNumVotes() + 1);
                    poll.setVotedChoiceId(choiceId);
                    populatePoll(tag.messageRow, tag.poll);
                }
            }
        });
    }

    /**
     * populatePoll replaces the vote button's tag whenever the row is bound again, so comparing
     * poll ids between the captured tag and the current one tells whether the row still shows the
     * same poll.
     */
    private boolean isSamePollView(PollTag tag) {
        PollTag pollTag = (PollTag) tag.messageRow.findViewById(R.id.poll_vote_button).getTag();
        return tag.poll.getPollId() == pollTag.poll.getPollId();
    }

    /**
     * Opens the reaction panel for the message tagged on the view. Cached likes from the database
     * are drawn at once, the background step replaces this message's stored likes with the
     * server's list, and the post-execute step redraws from the database. An empty server list is
     * stored as one NONE like sent by the current user.
     */
    public void changeEmotion(final View view) {
        closeSharePalette();
        setActionPaletteVisible(false);

        final ThreadMessage message = (ThreadMessage) view.getTag();
        final String threadId = message.getThreadId();
        final int seqNum = message.getId();

        final View panel = findViewById(R.id.emotion_panel);

        // Both thumb buttons carry the message so selectEmotion knows which message is being
        // rated.
        ViewUtil.setTag(panel, R.id.ratings_yes_button, message);
        ViewUtil.setTag(panel, R.id.ratings_no_button, message);

        addTask(new BaseAsyncTask() {
            @Override
            protected void myPreExecute() {
                super.myPreExecute();

                // Two counts over the cached likes: the first passes false for both flags, the
                // second passes true for the last one. The progress spinner shows only when the
                // first count is zero; otherwise the cached list is drawn and the panel placed
                // before the fetch returns.
                boolean hasNoLikes = getLikesCount(threadId, seqNum, false, false) == 0;
                boolean hasLikes = !hasNoLikes && getLikesCount(threadId, seqNum, false, true) > 0;

                Util.setViewVisible(panel, R.id.emotion_list_container, hasLikes);
                Util.setViewVisible(panel, R.id.emotion_progress, hasNoLikes);
                Util.setViewVisible(panel, R.id.emotion_text, hasNoLikes == false && hasLikes == false);

                updateMyLike(threadId, seqNum);

                if(hasNoLikes == false) {
                    updateLikesList(threadId, seqNum);
                    updateEmotionPanelLocation(view);
                }
            }

            @Override
            protected ServerResponse myDoInBackground(Void... inputs) {
                ServerResponse serverResponse;

                try {
                    UserService.Client c = Services.getUserService();
                    GetLikesRequest request = GetLikesRequest.init();
                        request.setThreadId(getThreadId());
                        request.setSeqNum(message.getId());
                    GetLikesResponse response = c.getLikes(request);
                    if(response != null) {
                        List<Like> likes = response.getLikes();
                        if(likes.size() == 0) {
                            Like noneLike = Like.init();
                            noneLike.setModified(System.currentTimeMillis());
                            noneLike.setType(LikeType.NONE);
                            noneLike.setSender(User.getUserInfo().getAddress());
                            likes.add(noneLike);
                        }
                        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
                        // Deleting before inserting keeps likes that were removed on the server
                        // from lingering in the cache.
                        helper.deleteAllLikes(threadId, seqNum);
                        helper.insertOrReplace(threadId, seqNum, likes);
                    }
                    serverResponse = new ServerResponse(response);
                }
                catch(Throwable t) {
                    serverResponse = new ServerResponse(t);
                }

                return serverResponse;
            }

            @Override
            protected void myPostExecute(ServerResponse serverResponse) {
                super.myPostExecute(serverResponse);

                GetLikesResponse response = (GetLikesResponse) serverResponse.mResponse;
                List<Like> likes = null;
                if(response != null) {
                    likes = response.getLikes();
                }
                // When the fetch failed or returned nothing the panel is still redrawn from the
                // cache and the spinner hidden.
                if(likes == null || likes.size() == 0) {
                    Util.setViewVisible(panel, R.id.emotion_progress, false);
                    updateLikesList(threadId, seqNum);
                    updateEmotionPanelLocation(view);
                    return;
                }

                DisplayAddress me = User.getUserInfo().getAddress();
                // If the user's own like is in the list, it sets which thumb button is shown
                // selected.
                for(Like like : likes) {
                    if(like.getSender().equals(me)) {
                        updateEmotionDisplay(like.getType());
                        break;
                    }
                }

                Util.setViewVisible(panel, R.id.emotion_progress, false);
                updateLikesList(threadId, seqNum);
                updateEmotionPanelLocation(view);
            }

            @Override
            protected void myCanceled() {
                super.myCanceled();

                // Cancellation also hides the spinner and draws the cached list, so the panel is
                // not left waiting.
                Util.setViewVisible(panel, R.id.emotion_progress, false);
                updateLikesList(threadId, seqNum);
                updateEmotionPanelLocation(view);
            }
        });

        // The veil and panel are shown right away while the task runs; the position is recomputed
        // here and again after each redraw because the panel's height depends on its list.
        Util.setViewVisible(this, R.id.emotion_veil, true);
        Util.setViewVisible(panel, true);

        updateEmotionPanelLocation(view);
    }

    /**
     * Puts the panel's top at the anchor view's top, both measured relative to R.id.root, and
     * raises it so it does not extend past the message list's bottom. Example: anchor top 900,
     * panel height 300, list top 100 and height 1000 (bottom 1100): 900 + 300 > 1100, so the top
     * becomes 800. A height of 0, before the panel is laid out, skips the clamp.
     */
    private void updateEmotionPanelLocation(View view) {
        View panel = findViewById(R.id.emotion_panel);
        ViewGroup.MarginLayoutParams params;

        int pt = ViewUtil.getTop(view, R.id.root);
        int ph = panel.getHeight();
        if(ph > 0) {
            View listView = findViewById(android.R.id.list);
            int lt = ViewUtil.getTop(listView, R.id.root);
            int lh = listView.getHeight();
            int lb = lt + lh;

            if(pt + ph > lb) {
                pt = lb - ph;
            }
        }

        params = (ViewGroup.MarginLayoutParams) panel.getLayoutParams();
        params.topMargin = pt;
    }

    /**
     * Reads the current user's cached like for the message and reflects it in the two thumb
     * buttons.
     */
    private void updateMyLike(String threadId, int seqNum) {
        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
        LikeType likeType = helper.getUserLike(threadId, seqNum);
        updateEmotionDisplay(likeType);
    }

    /**
     * Rebuilds the panel's list by adding one bound view per cursor row to a plain ViewGroup,
     * counting thumbs up and down along the way, then writes the two percentages.
     * CursorAdapter.getView moves the cursor to position i, so the inflateLike after it reads the
     * same row. Example: 3 up and 1 down give 75% and 25%; with no thumbs both show 0% instead of
     * dividing by zero. Other like types are listed but counted in neither.
     */
    private void updateLikesList(String threadId, int seqNum) {
        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
        Cursor cursor = helper.selectMessageLikes(threadId, seqNum, false, true);

        int count = cursor != null ? cursor.getCount() : 0;
        boolean hasItems = count > 0;

        Util.setViewVisible(this, R.id.emotion_list_container, hasItems);
        Util.setViewVisible(this, R.id.emotion_text, hasItems == false);

        // The adapter only builds and binds the item views; it shares the cursor that is closed
        // once all views exist.
        ListAdapter adapter = new CursorAdapter(this, cursor) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                View view = LayoutInflater.from(context).inflate(R.layout.emotion_item, parent, false);
                return view;
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                Like like = ThreadsOpenHelper.inflateLike(cursor);

                DisplayAddress sender = like.getSender();
                ParticipantsAdapter.populateView(context, view, new Participant(sender));
                view.setTag(sender);
                view.setOnClickListener(Util.getActionListener(PostActivity.this, "showContact"));

                LikeType likeType = like.getType();
                boolean isThumbsUp = LikeType.THUMBS_UP.equals(likeType);
                boolean isThumbsDown = LikeType.THUMBS_DOWN.equals(likeType);
                boolean hasBadge = isThumbsUp || isThumbsDown;

                Util.setViewVisible(view, R.id.contactsItem_mideriaBadge, hasBadge);

                if(hasBadge) {
                    ImageUtil.setImage(view, R.id.contactsItem_mideriaBadge,
                        isThumbsUp ? R.drawable.ratings_yes : R.drawable.ratings_no);
                }
            }
        };

        ViewGroup listView = (ViewGroup) findViewById(R.id.emotion_list);
        listView.removeAllViews();

        float countUp = 0;
        float countDown = 0;

        for(int i=0; i<count; i++) {
            View view = adapter.getView(i, null, listView);
            listView.addView(view);

            Like like = ThreadsOpenHelper.inflateLike(cursor);
            LikeType likeType = like.getType();

            if(LikeType.THUMBS_UP.equals(likeType)) {
                countUp++;
            }
            if(LikeType.THUMBS_DOWN.equals(likeType)) {
                countDown++;
            }

        }

        if(cursor != null) {
            cursor.close();
        }

        float countTotal = countUp + countDown;
        hasItems = countTotal > 0;

        View panel = findViewById(R.id.emotion_panel);
        Util.setTextValue(panel, R.id.ratings_yes_text,
                hasItems ? String.format("%.0f%%", 100 * countUp / countTotal) : "0%");

        Util.setTextValue(panel, R.id.ratings_no_text,
                hasItems ? String.format("%.0f%%", 100 * countDown / countTotal) : "0%");
    }

    /**
     * Opens a cursor only to count its rows and closes it; a null cursor counts as 0.
     */
    private int getLikesCount(String threadId, int seqNum, boolean includeMe, boolean includeNone)  {
        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
        Cursor cursor = helper.selectMessageLikes(threadId, seqNum, includeMe, includeNone);

        int count = cursor != null ? cursor.getCount() : 0;

        if(cursor != null) {
            cursor.close();
        }

        return count;
    }

    /**
     * Tapping an unselected thumb sets that rating and tapping the selected one clears it to NONE.
     * The buttons change at once, the drawer closes without waiting, and the cached like changes
     * only after the server accepts the request.
     */
    public void selectEmotion(final View view) {
        boolean isThumbsUp = view.getId() == R.id.ratings_yes_button;

        final LikeType likeType;
        if(view.isSelected() == false) {
            likeType = isThumbsUp ? LikeType.THUMBS_UP : LikeType.THUMBS_DOWN;
        }
        else {
            likeType = LikeType.NONE;
        }

        updateEmotionDisplay(likeType);

        final ThreadMessage message = (ThreadMessage) view.getTag();
        final String threadId = message.getThreadId();
        final int seqNum = message.getId();

        addTask(new BaseAsyncTask() {
            @Override
            protected ServerResponse myDoInBackground(Void... inputs) {
                ServerResponse serverResponse;
                try {
                    UserService.Client c = Services.getUserService();
                    LikeRequest request = LikeRequest.init();
                        request.setThreadId(threadId);
                        request.setSeqNum(seqNum);
                    request.setType(likeType);
                    c.like(request);
                    serverResponse = new ServerResponse(Boolean.TRUE);
                }
                catch(Throwable t) {
                    serverResponse = new ServerResponse(t);
                }

                return serverResponse;
            }

            @Override
            protected void myPostExecute(ServerResponse serverResponse) {
                super.myPostExecute(serverResponse);
                // mResponse is Boolean.TRUE only when like() returned without throwing; on failure
                // it is null and the cache keeps the old rating.
                if(serverResponse.mResponse != null) {
                    ThreadsOpenHelper.getInstance().setUserLike(threadId, seqNum, likeType);
                }
            }
        });

        closeEmotionDrawer(view);
    }

    /**
     * Selects the button matching the type; NONE or null selects neither.
     */
    private void updateEmotionDisplay(LikeType likeType) {
        Util.setViewSelected(this, R.id.ratings_yes_button, LikeType.THUMBS_UP.equals(likeType));
        Util.setViewSelected(this, R.id.ratings_no_button, LikeType.THUMBS_DOWN.equals(likeType));
    }

    public void closeEmotionDrawer(View view) {
        Util.setViewVisible(this, R.id.emotion_veil, false);
        Util.setViewVisible(this, R.id.emotion_panel, false);
    }

    /**
     * Asks for confirmation before putting the tapped TextView's text on the clipboard; the text
     * is captured when the view is clicked, not when the dialog is confirmed.
     */
    public void copyText(View view) {
        final Activity activity = this;
        final TextView textView = (TextView) view;
        final CharSequence text = textView.getText();
        Util.confirmDialog(this, new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        }, getString(R.string.title_confirm), getString(R.string.copy_message_text));
    }

    @Override
    protected boolean onPrepareMessage(TempMessage tempMessage) {
        boolean ok = true;
        if(Util.isEmpty(tempMessage.message)) {
            ok = false;
        }
        return ok;
    }

    @Override
    protected TempMessage syncTempMessage() {
        // Builds a new TempMessage from this thread's id, the base copy's participants and its
        // text only, so other fields of the base copy are not carried over.
        TempMessage tempMessage = super.syncTempMessage();

        tempMessage = new TempMessage(getThreadId(), tempMessage.participants,
            tempMessage.message);

        return tempMessage;
    }

    protected void preSendMessage() {
        super.preSendMessage();

        // Stops the background thread that sends typing indicators once the message goes out.
        stopTyping();
    }

    @Override
    protected void postSendMessage() {
        super.postSendMessage();

        // Rebuilds from the database so the pending message appears, then jumps to the bottom
        // where it sits.
        updateList();
        scrollToEnd();
    }

    /**
     * Queues the failed message again, resets its stored sent-status flag by send id, forgets it
     * and rebuilds the list so its row reflects the new state.
     */
    public void retrySendMessage(View view) {
        addTask(new SendMessageTask(this, mPendingThreadMessage));

        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
        helper.updateMessageSentStatus(mPendingThreadMessage.getSendId(), false);

        mPendingThreadMessage = null;
        updateList();
    }

    /**
     * Deletes the failed message from the database and cleans up its local data keyed by its send
     * id before rebuilding the list.
     */
    public void removeUnsentMessage(View view) {
        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
        helper.delete(mPendingThreadMessage);
        MessageUtil.cleanUpThreadMessage(mPendingThreadMessage, mPendingThreadMessage.getSendId());

        mPendingThreadMessage = null;
        updateList();
    }

    public void onActionClick(View view) {
        // Action views in a message row carry a LayoutUtil.RefTag naming the reference and sender
        // to act on.
        LayoutUtil.RefTag refTag = (LayoutUtil.RefTag) view.getTag();
        Activities.handleAction(this, refTag.mRef, refTag.mSender);
    }

    public void showContact(View view) {
        DisplayAddress displayAddress = (DisplayAddress) view.getTag();
        ContactUtil.showDisplayAddress(this, displayAddress);
    }

    public void showPhoto(View view) {
        ThreadMessage message = (ThreadMessage) view.getTag();
        Activities.showPhoto(this, message);
    }

    public void showLocation(View view) {
        ThreadMessage message = (ThreadMessage) view.getTag();
        Activities.showLocation(this, message);
    }

    /**
     * The tag can be a poll id, a ThreadMessage whose action creates a poll, or a Poll; a null tag
     * or any other type is ignored.
     */
    public void showPoll(View view) {
        Object tag = view.getTag();
        if(tag == null) {
            return;
        }

        if(tag instanceof Integer) {
            int pollId = (Integer) view.getTag();
            Activities.showPoll(this, getThreadId(), pollId);
        }
        else if(tag instanceof ThreadMessage) {
            ThreadMessage m = (ThreadMessage) view.getTag();
            NewPollAction npa = m.getAction().getNewPoll();
            Activities.showPoll(this, m.getThreadId(), npa.getPoll().getPollId());
        }
        else if(tag instanceof Poll) {
            Poll poll = (Poll) tag;
            Activities.showPoll(this, poll.getThreadId(), poll.getPollId());
        }
    }

    private void showPoll(int pollId) {
        // Uses the id of the summary currently held rather than a thread id stored on a view.
        Activities.showPoll(this, getThreadSummary().getId(), pollId);
    }

    public void toggleSharePalette(View view) {
        if(isSharePaletteOpen()) {
            closeSharePalette();
        }
        else {
            openSharePalette();
        }
    }

    /**
     * With a camera, a context menu offers pick or take (built in onCreateContextMenu, handled in
     * onContextItemSelected); without one the picker opens directly.
     */
    public void sharePicture(View view) {
        closeSharePalette();

        if(App.hasCamera()) {
            registerForContextMenu(view);
            openContextMenu(findViewById(R.id.share_picture));
        }
        else {
            pickAndSharePicture(view);
        }
    }

    public void shareLocation(View view) {
        shareSomething(ShareLocationActivity.class, Constants.REQUEST_SHARE_LOCATION, true);
    }

    public void sharePoll(View view) {
        shareSomething(MultiChoicePollActivity.class, Constants.REQUEST_NEW_POLL, true);
    }

    public void shareMeme(View view) {
        shareSomething(PickMemeActivity.class, Constants.REQUEST_PICK_MEME, true);
    }

    /**
     * Launches ConfirmActivity, which is told in EXTRA_ACTIVITY_CLASS which share screen to host,
     * and returns through onActivityResult with requestCode. synchronizeState runs first so the
     * draft text is current; reset clears the draft, otherwise only its drawing is dropped, and
     * the text is then copied back in. The thread id and an "inbox" tag are added only for an
     * existing thread.
     */
    private void shareSomething(Class<? extends Activity> shareClass, int requestCode, boolean reset) {
        closeSharePalette();
        synchronizeState();

        TempMessage tempMessage = getTempMessage();
        if(reset) {
            tempMessage.reset();
        }
        else {
            tempMessage.drawing = null;
        }
        tempMessage.message = getMessageText();

        Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
        fillIntent(intent);

        String threadId = getThreadId();
        if(Util.isEmpty(threadId) == false) {
            intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());
            if(ThreadUtil.hasInboxTag(App.getThreadSummary(threadId))) {
                intent.putExtra(Constants.EXTRA_TAG, "inbox");
            }
        }

        intent.putExtra(Constants.EXTRA_ACTIVITY_CLASS, shareClass);
        startActivityForResult(intent, requestCode);
    }

    public void dismissActionPalette(View view) {
        setVeilVisible(false);
        setActionPaletteVisible(false);
    }

    /**
     * Removes the "starred" tag when the thread already has it and adds it otherwise; the found
     * flag becomes startTagThreadTask's remove argument.
     */
    public void toggleFavoriteThread(View view) {
        ThreadSummary threadSummary = getThreadSummary();
        if(threadSummary == null) {
            return;
        }

        boolean isTagged = false;
        List<String> tags = threadSummary.getState().getTags();
        for(String tag : tags) {
            if("starred".equals(tag)) {
                isTagged = true;
                break;
            }
        }

        startTagThreadTask(view, "starred", isTagged);
    }

    /**
     * Same toggle as for starred, using the "archive" tag.
     */
    public void toggleArchiveThread(View view) {
        ThreadSummary threadSummary = getThreadSummary();
        if(threadSummary == null) {
            return;
        }

        boolean isTagged = false;
        List<String> tags = threadSummary.getState().getTags();
        for(String tag : tags) {
            if("archive".equals(tag)) {
                isTagged = true;
                break;
            }
        }

        startTagThreadTask(view, "archive", isTagged);
    }

    /**
     * Unmutes when the thread is muted and mutes it otherwise.
     */
    public void toggleMuteThread(View view) {
        ThreadSummary threadSummary = getThreadSummary();
        if(threadSummary == null) {
            return;
        }

        ThreadState threadState = threadSummary.getState();
        startMuteThreadTask(view, threadState.isMuted());
    }

    /**
     * Does nothing for a thread that has not been created yet; otherwise asks for confirmation
     * before leaving.
     */
    public void leaveThread(final View view) {
        if(isNewThread()) {
            return;
        }
        Util.confirmDialog(this, new Runnable() {
            @Override
            public void run() {
                startLeaveThreadTask(view);
            }
        }, getString(R.string.hide_post), getString(R.string.hide_post_desc), null);
    }

    /**
     * Message id 0 is the thread's first post: deleting it deletes the whole thread with
     * DeleteThreadTask and closes the activity on success, while any other id deletes one message
     * and rebuilds the list. Titles and texts of the dialog follow the same split, and canceling
     * closes the row action panels.
     */
    public void deletePost(View view) {
        if(view != null) {
            final ThreadMessage message = (ThreadMessage) view.getTag();
            if(message == null) {
                Logger.msg.error("PostActivity.deletePost encountered nexpected null ThreadMessage");
            }
            else {
                final boolean firstPost = message.getId() == 0;
                Util.confirmDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        if(firstPost) {
                            startDeleteThreadTask(message);
                        }
                        else {
                            startDeletePostTask(message);
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        closeAllActionPanels();
                    }
                },
                firstPost ? getString(R.string.delete_post) : getString(R.string.action_delete),
                getString(R.string.cancel),
                firstPost ? getString(R.string.delete_post) : getString(R.string.delete_comment),
                firstPost ? getString(R.string.delete_post_desc) : getString(R.string.delete_comment_desc),
                null);
           }
        }
    }

    public void showPictures(View view) {
        Analytics.event("thread.view.photos");
        Intent intent = new Intent(App.getInstance(), PhotoActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());
        startActivity(intent);
        setActionPaletteVisible(false);
    }

    public void showLocations(View view) {
        // Without map support the tap is ignored and the palette stays open.
        if(App.hasGoogleMaps()) {
            Analytics.event("thread.view.locations");
            Intent intent = new Intent(App.getInstance(), LocationActivityGroup.class);
            intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());
            startActivity(intent);
            setActionPaletteVisible(false);
        }
    }

    /**
     * Opens the poll of a message whose action creates a poll with an id other than -1; every
     * other tag or message is ignored.
     */
    public void onMessageClick(View view) {
        Object tag = view.getTag();
        if(tag == null || tag instanceof ThreadMessage == false) {
            return;
        }

        ThreadMessage message = (ThreadMessage) tag;
        ThreadAction action = message.getAction();
        if(action == null) {
            return;
        }

        NewPollAction npa = action.getNewPoll();
        if(npa == null) {
            return;
        }

        int pollId = npa.getPoll().getPollId();
        if(pollId == -1) {
            return;
        }

        showPoll(pollId);
    }

    /**
     * With no polls in the thread, opens the poll composer instead of an empty list.
     */
    public void showPolls(View view) {
        Analytics.event("thread.view.polls");
        setActionPaletteVisible(false);

        int pollCount = getThreadSummary().getNumPolls();
        if(pollCount == 0) {
            // Create new poll if none.
            sharePoll(null);
        }
        else {
            if(pollCount == 1) {
                Intent intent = new Intent(App.getInstance(), PollListActivity.class);
                intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadSummary().getId());
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(App.getInstance(), PollListActivity.class);
                intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadSummary().getId());
                startActivity(intent);
            }
        }
    }

    public void pickAndSharePicture(View view) {
        shareSomething(PickPictureActivity.class, Constants.REQUEST_PICK_PICTURE, true);
    }

    public void takeAndSharePicture(View view) {
        shareSomething(TakePictureActivity.class, Constants.REQUEST_TAKE_PICTURE, true);
    }

    private boolean mSoftKeyboardVisible = false;

    /**
     * Acts only on a change of keyboard visibility. Showing it closes the share palette and
     * reaction panel; hiding it on a new thread reopens the share palette. The empty AsyncTask
     * defers the relayout to a later pass on the UI thread, and the scroll to the end is posted 25
     * ms after that so the last message stays in view above the keyboard.
     */
    public void onSoftKeyboard(boolean visible) {
        if(mSoftKeyboardVisible != visible) {
            mSoftKeyboardVisible = visible;

            boolean onCreate = isNewThread();

            if(visible) {
                closeSharePalette();
                closeEmotionDrawer(null);
            }
            else if(onCreate) {
                openSharePalette();
            }

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    findViewById(R.id.root).requestLayout();
                    ListView listView = getListView();
                    if(listView != null) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToEnd();
                            }
                        }, 25);
                    }
                }
            }.execute();
        }
    }

    public void onTypingIndicator(TypingIndicatorEvent typingIndicatorEvent) {
        // Events for other threads are ignored; each event for this thread restarts the 6000 ms
        // indicator for its sender.
        String threadId = typingIndicatorEvent.getThreadId();
        if(threadId.equals(getThreadId())) {
            String senderId = typingIndicatorEvent.getSenderId();
            startTypingIndicator(senderId);
        }
    }

    protected void enableControls() {
        // Send is enabled only while the message field holds non-empty text.
        Util.setViewEnabled(this, R.id.button_send, !Util.isEmpty(getMessageText()));
    }

    /**
     * Any scroll state change closes the share palette and every row's action panel.
     */
    protected void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        closeSharePalette();
        closeAllActionPanels();
    }

    /**
     * Loads another page when a user scroll reaches either end. At the top it asks for messages
     * before the first row's sequence number in descending order; sequence 0 is the thread's first
     * message, so nothing older is requested. At the bottom it first checks off the UI thread
     * whether the database's last sequence number is behind the summary's, and only then loads
     * forward from it.
     */
    protected void onScroll(AbsListView view, int firstVisibleItem,
                            final int visibleItemCount, final int totalItemCount) {
        if(mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Logger.msg.debug("ignoring onScroll while idle");
            return;
        }
        if(isTaskRunning()) {
            Logger.msg.debug("ignoring onScroll while task is running");
            return;
        }

        final CursorAdapter adapter = mAdapter;

        if(firstVisibleItem == 0 && adapter != null && mHasMoreMessagesOld) {
            // Position 0 is read through the adapter, so the top row is inflated as a message even
            // when it is an indicator row.
            Cursor cursor = (Cursor) adapter.getItem(0);
            ThreadMessage message = cursor != null ? ThreadsOpenHelper.inflateMessage(cursor) : null;

            int seqNum = message != null ? message.getId() : 0;
            if(seqNum > 0 && isTaskRunning() == false) {
                CursorOptions cursorOptions = new CursorOptions(seqNum, false, false);
                loadMessages(cursorOptions, ScrollTo.JUST_LOADED, visibleItemCount, false);
            }
        }
        else if((firstVisibleItem + visibleItemCount >= totalItemCount) && adapter != null && mHasMoreMessagesNew) {
            addTask(new BackgroundTask("PostActivity.onScroll", new BackgroundTask.BackgroundRunnable() {
                @Override
                public Object run() {
                    String threadId = getThreadId();

                    ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
                    int lastSeqNumInDB = threadsOpenHelper.getLastMessageSeqNum(threadId);
                    ThreadSummary threadSummary = threadsOpenHelper.selectThreadById(threadId);

                    return new Object[]{ lastSeqNumInDB, threadSummary };
                }
            }, new BackgroundTask.OnBackgroundTaskFinished() {
                @Override
                public void onBackgroundTaskFinished(ServerResponse response) {
                    if(response != null && response.mResponse instanceof Object[]) {
                        Object[] results = (Object[]) response.mResponse;

                        int lastSeqNumInDB = (Integer) results[0];
                        ThreadSummary threadSummary = (ThreadSummary) results[1];
                        int lastSeqNumInSummary = threadSummary != null ? threadSummary.getSeqNum() : 0;

                        // Example: database last 57 and summary 60 give an ascending load starting
                        // at 57. The load is started only when getRunningTasks() reports a single
                        // task.
                        if(lastSeqNumInDB < lastSeqNumInSummary) {
                            if(getRunningTasks().size() == 1) {
                                CursorOptions cursorOptions = new CursorOptions(lastSeqNumInDB, false, true);
                                loadMessages(cursorOptions, ScrollTo.JUST_LOADED, visibleItemCount, false);
                            }
                        }
                    }
                }
            }), false);
        }
    }

    protected ListView getListView() {
        return (ListView) findViewById(android.R.id.list);
    }

    protected void setVeilVisible(boolean visible) {
        Util.setViewVisible(this, R.id.veil, visible);
    }

    protected boolean isVeilVisible() {
        return Util.isViewVisible(this, R.id.veil);
    }

    protected boolean isEmotionDrawerOpen() {
        return Util.isViewVisible(this, R.id.emotion_panel);
    }

    protected boolean isSharePaletteOpen() {
        // Passes false so checking the state never inflates the palette.
        OverlayRelativeLayout slider = getShareSlider(false);
        return slider != null && slider.isOpen(R.id.share_palette);
    }

    /**
     * Closes row panels and hides the keyboard before opening. The icon's rotation keeps fillAfter
     * so it stays rotated while open, and closeSharePalette plays the reverse rotation.
     */
    protected void openSharePalette() {
        if(isSharePaletteOpen() == false) {
            closeAllActionPanels();
            Util.hideKeyboard(findViewById(R.id.message_text));
            findViewById(R.id.toggle_share_palette).setSelected(true);

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_0_ccw_m45);
            anim.setFillAfter(true);
            findViewById(R.id.toggle_share_palette_icon).startAnimation(anim);

            getShareSlider(true).open(R.id.share_palette, OverlayRelativeLayout.Direction.UP, true);
        }
    }

    protected void closeSharePalette() {
        closeSharePalette(null);
    }

    protected void closeSharePalette(Animation.AnimationListener listener) {
        if(isSharePaletteOpen()) {
            Util.setViewSelected(this, R.id.toggle_share_palette, false);

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_m45_cw_0);
            findViewById(R.id.toggle_share_palette_icon).startAnimation(anim);

            getShareSlider(true).close(R.id.share_palette, OverlayRelativeLayout.Direction.UP, listener);
        }
    }

    /**
     * Inflates the palette from its stub only when asked to, and on every call hides the location
     * entry when map support is missing.
     */
    protected OverlayRelativeLayout getShareSlider(boolean inflate) {
        OverlayRelativeLayout slider = (OverlayRelativeLayout) findViewById(R.id.share_slider);
        View palette = slider.findViewById(R.id.share_palette);
        if(palette == null && inflate) {
            Util.findOrInflateViewById(slider, R.id.share_palette, R.id.share_palette_stub);
        }

        View shareLocationLayout = slider.findViewById(R.id.share_location_layout);
        if(shareLocationLayout != null) {
            shareLocationLayout.setVisibility(App.hasGoogleMaps() ? View.VISIBLE : View.GONE);
        }

        return slider;
    }

    /**
     * Closes the other overlays first so only one is open at a time. The palette is inflated and
     * its tag states set from the summary only on its first showing; later tag changes arrive
     * through the task responses. The veil follows the palette, and showing it refreshes its
     * sections from the summary.
     */
    protected void setActionPaletteVisible(boolean visible) {
        closeSharePalette();
        closeEmotionDrawer(null);
        closeAllActionPanels();

        ThreadSummary threadSummary = getThreadSummary();

        if(visible && mActionPalette == null) {
            mActionPalette = (SlidingLinearLayout) Util.findOrInflateViewById(this, R.id.action_palette, R.id.action_stub);
            ThreadActionInfo.setTagStates(mActionPalette, threadSummary);
        }

        if(mActionPalette != null) {
            mActionPalette.bringToFront();
            setVeilVisible(visible);

            if(visible) {
                updateActionViewsVisibility(threadSummary);
                mActionPalette.animateOpen();
            }
            else {
                mActionPalette.animateClose();
            }
        }
    }

    protected boolean isActionPaletteVisible() {
        return mActionPalette != null && mActionPalette.isOpened();
    }

    /**
     * Rebuilds the action palette's sections. System threads hide the view and shared-with area
     * entirely. The view list gets one entry each for pictures, locations (only with map support)
     * and polls, and is hidden when none applies. Members come from one database query; a second,
     * two-argument member query fills the left-chat section, shown only when it returns rows. The
     * delete button appears only for the sender of the thread's first message.
     */
    private void updateActionViewsVisibility(ThreadSummary threadSummary) {
        if(threadSummary == null) {
            return;
        }

        boolean isSystemThread = ThreadUtil.isSystemThread(threadSummary);
        findViewById(R.id.view_and_shared_with).setVisibility(isSystemThread ? View.GONE : View.VISIBLE);
        if(isSystemThread) {
            return;
        }

        LayoutInflater inflater = getLayoutInflater();

        boolean hasPictures = threadSummary.getNumAttachments() > 0;
        boolean hasLocations = App.hasGoogleMaps() && threadSummary.isHasGeolocation();
        boolean hasPolls = threadSummary.getNumPolls() > 0;

        boolean hasViewList = hasPictures || hasLocations || hasPolls;
        findViewById(R.id.view_list).setVisibility(hasViewList ? View.VISIBLE : View.GONE);
        if(hasViewList) {
            ViewGroup viewListLayout = (ViewGroup) findViewById(R.id.view_list_layout);
            viewListLayout.removeAllViews();

            if(hasPictures) {
                ListItemView v = (ListItemView) inflater.inflate(R.layout.post_menu_view_item, null);
                v.setText(R.string.show_pictures);
                viewListLayout.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showPictures(v);
                    }
                });
            }

            if(hasLocations) {
                ListItemView v = (ListItemView) inflater.inflate(R.layout.post_menu_view_item, null);
                v.setText(R.string.show_locations);
                viewListLayout.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showLocations(v);
                    }
                });
            }

            if(hasPolls) {
                ListItemView v = (ListItemView) inflater.inflate(R.layout.post_menu_view_item, null);
                v.setText(R.string.show_polls);
                viewListLayout.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showPolls(v);
                    }
                });
            }
        }

        ViewGroup withLayout = (ViewGroup) findViewById(R.id.shared_with_list_layout);
        withLayout.removeAllViews();

        String threadId = threadSummary.getId();
        Cursor c = ThreadsOpenHelper.getInstance().selectThreadMembers(threadId, true, false);
        while(c != null && c.moveToNext()) {
            Participant p = PeopleOpenHelper.inflate(c);
            populateChatListLayout(withLayout, p);
        }
        if(c != null && !c.isClosed()) {
            c.close();
        }

        Cursor withLeftChatCursor = ThreadsOpenHelper.getInstance().selectThreadMembers(threadId, true);
        ViewGroup hasLeftLayout = (ViewGroup) findViewById(R.id.left_chat_layout);
        boolean hasLeft = withLeftChatCursor != null && withLeftChatCursor.getCount() > 0;
        hasLeftLayout.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
        if(hasLeft) {
            ViewGroup leftChatLayout = (ViewGroup) findViewById(R.id.left_chat_list_layout);
            leftChatLayout.removeAllViews();
            while(withLeftChatCursor.moveToNext()) {
                Participant p = PeopleOpenHelper.inflate(withLeftChatCursor);
                populateChatListLayout(leftChatLayout, p);
            }
        }
        if(withLeftChatCursor != null && !withLeftChatCursor.isClosed()) {
            withLeftChatCursor.close();
        }

        ThreadMessage firstMessage = threadSummary.getFirst();
        // Compares address strings of the current user and the first message's sender.
        boolean isInitiator = User.getUserInfo().getAddress().getAddress().equals(firstMessage.getSender().getAddress());
        View deleteButton = findViewById(R.id.delete_post_button);
        if(deleteButton != null) {
            deleteButton.setVisibility(isInitiator ? View.VISIBLE : View.GONE);
            // Tagged with the first message so deletePost sees id 0 and deletes the whole thread.
            deleteButton.setTag(firstMessage);
        }
    }

    /**
     * Adds one member row; the image is loaded as a thumbnail only when the member has an image
     * URL, and the row is tagged with the member's display address.
     */
    private void populateChatListLayout(ViewGroup layout, Participant p) {
        ListItemView v = (ListItemView) getLayoutInflater().inflate(R.layout.post_menu_shared_with_item, null);
        v.setText(p.getDisplayName());
        ImageView imageView = v.getImageView();
        String imageUrl = p.getImageUrl();
        if (imageUrl != null) {
            v.setImagePadding((int) getResources().getDimension(R.dimen.list_item_padding));
            ImageUtil.loadImage(imageView, ImageUtil.imageUrlThumbnail(imageUrl));
        }
        v.setTag(p.getDisplayAddress());
        layout.addView(v);
    }

    public void onAddParticipants(String threadId, List<Participant> participants) {
        // Adding people can turn a one-on-one thread into a group, so the typing state is
        // recomputed.
        mIs1on1 = determineIf1on1();
    }

    public void onAddParticipantsError(Throwable t) {
        AddParticipantsTask.onAddParticipantsError(this, t);
    }

    /**
     * Saved keys must match those read back in initializeState.
     */
    protected void storeState(Bundle state) {
        super.storeState(state);
        state.putString(Constants.EXTRA_THREAD_ID, getThreadId());
        state.putBoolean(Constants.EXTRA_POLL_SHARE, mWelcomeSharePoll);
        state.putBoolean(Constants.EXTRA_PHOTO_SHARE, mWelcomeSharePhoto);
    }

    /**
     * Clears the draft and binds it to this thread, restores participants when the bundle has
     * them, and reads the requested message, defaulting to -1 for none.
     */
    protected void initializeState(Bundle state) {
        super.initializeState(state);

        TempMessage tempMessage = getTempMessage();
        tempMessage.clear();
        tempMessage.threadId = getThreadId();

        ArrayList<Participant> participants = (ArrayList<Participant>) state.getSerializable(Constants.EXTRA_PARTICIPANTS);
        if(participants != null) {
            tempMessage.participants = participants;
        }

        mRequestedSeqNum = state.getInt(Constants.EXTRA_MESSAGE_ID, -1);

        mWelcomeSharePoll = state.getBoolean(Constants.EXTRA_POLL_SHARE, false);
        mWelcomeSharePhoto = state.getBoolean(Constants.EXTRA_PHOTO_SHARE, false);
        mSupportChat = state.getBoolean(Constants.EXTRA_SUPPORT_CHAT, false);
    }

    /**
     * Canceling a share that was opened as a welcome share closes the activity. Otherwise an
     * accepted participant change starts AddParticipantsTask, and an accepted share may ask for
     * the prepared temp message to be sent now. In every case that does not finish, the draft is
     * reset afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean welcomeShare = mWelcomeSharePhoto || mWelcomeSharePoll;
        if(resultCode == Activity.RESULT_CANCELED && welcomeShare) {
            finish();
        }
        else {
            boolean memeAction = requestCode == Constants.REQUEST_PICK_MEME;
            boolean pollAction = requestCode == Constants.REQUEST_NEW_POLL;
            boolean locationAction = requestCode == Constants.REQUEST_SHARE_LOCATION;
            boolean pictureAction = (requestCode == Constants.REQUEST_PICK_PICTURE) ||
                    (requestCode == Constants.REQUEST_TAKE_PICTURE);
            boolean shareAction = memeAction || pollAction || locationAction || pictureAction;
            boolean changeParticipants = requestCode == Constants.REQUEST_ADD_PARTICIPANTS
                    || requestCode == Constants.REQUEST_ADD_GROUPS;

            if(resultCode == Activity.RESULT_OK) {
                if(changeParticipants) {
                    ArrayList<Participant> pList = (ArrayList<Participant>)data.getSerializableExtra(Constants.EXTRA_PARTICIPANTS);
                    addTask(new AddParticipantsTask(getThreadId(), pList, this));
                }
                // This runs after myPause saved the position and before myResume restores it, so
                // an index of -1 makes the coming resume scroll to the end.
                if(shareAction || changeParticipants) {
                    mScrollPosition = new Util.ScrollPosition(-1, 0);
                }
                if(shareAction) {
                    if (data != null && data.getBooleanExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, false)) {
                        TempMessage tm = TempMessage.getTempMessageToSend();
                        if (tm != null) {
                            onSendMessage(tm);
                        }
                    }
                }
            }

            getTempMessage().reset();
        }
    }

    /**
     * Peels one layer per press: the reaction panel; then the row action panels, closed alongside
     * whatever follows; the share palette, except on a new thread where it is the resting state;
     * the action palette; the loading veil. Launched from a push message, Back opens the main
     * screen's feed tab and finishes; otherwise the default runs.
     */
    @Override
    public void onBackPressed() {
        if(isEmotionDrawerOpen()) {
            closeEmotionDrawer(null);
        }
        else {
            if(isActionPanelOpened()) {
                closeAllActionPanels();
            }
            if(isSharePaletteOpen() && !isNewThread()) {
                closeSharePalette();
            }
            else if(isActionPaletteVisible()) {
                setActionPaletteVisible(false);
            }
            else if(isLoadingVeilVisible()) {
                setLoadingVeilVisible(false);
            }
            else if(mStartedViaGCM) {
                Intent intent = new Intent(App.getInstance(), MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_TABID, "feed");
                startActivity(intent);

                finish();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * A failed message's veil gets the retry and remove menu; the share-picture button gets the
     * pick and take menu.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        boolean failure = v.getId() == R.id.veil;
        boolean pic = v.getId() == R.id.share_picture;

        if(failure) {
            menu.setHeaderTitle(R.string.message_failure_title);
            getMenuInflater().inflate(R.menu.message_failure_menu, menu);
        }
        else if(pic) {
            menu.setHeaderTitle(R.string.picture_upload_title);
            getMenuInflater().inflate(R.menu.picture_menu, menu);
        }
        else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }


    /**
     * Retry and remove act on mPendingThreadMessage, which the failed row's veil set before
     * opening the menu.
     */
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.picture_pick:
                pickAndSharePicture(null);
                break;
            case R.id.take_picture:
                takeAndSharePicture(null);
                break;

            case R.id.menu_retry:
                retrySendMessage(null);
                break;
            case R.id.menu_remove:
                removeUnsentMessage(null);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Menu toggles the action palette only for an existing thread but is reported as handled
     * either way. Back closes an open action palette and otherwise falls through to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        if(keyCode == KeyEvent.KEYCODE_MENU) {
            if(isNewThread() == false) {
                setActionPaletteVisible(!isActionPaletteVisible());
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(isActionPaletteVisible()) {
                setActionPaletteVisible(false);
            }
            else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Reads the launch flags, computes the one-on-one state, sets the layout and title, and hides
     * the composer footer for system threads. Scroll callbacks are forwarded to this class's
     * handlers. The list itself is not loaded here; the first myResume does that while mOnCreate
     * is true.
     */
    protected void myCreate(Bundle savedState) {
        super.myCreate(savedState);

        mOnCreate = true;
        Intent intent = getIntent();
        if (intent != null) {
            mStartedViaGCM = intent.getBooleanExtra(Constants.EXTRA_GCM, false);
            mStartedViaNotification = intent.getBooleanExtra(Constants.EXTRA_NOTIFICATION, false);
        }

        boolean onCreate = isNewThread();
        ThreadSummary threadSummary = getThreadSummary();
        mIs1on1 = determineIf1on1();

        setContentView(R.layout.post);
        setTitle(onCreate || threadSummary == null ? getString(R.string.new_chat) : ThreadUtil.getThreadTitle(threadSummary));

        if(ThreadUtil.isSystemThread(threadSummary)) {
            findViewById(R.id.post_footer).setVisibility(View.GONE);
        }

        OnSoftKeyboardRelativeLayout root = (OnSoftKeyboardRelativeLayout) findViewById(R.id.root);
        root.setOnSoftKeyboard(this);

        ListView listView = getListView();
        listView.setClickable(false);

        listView.setOnScrollListener( new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PostActivity.this.onScrollStateChanged(view, scrollState);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PostActivity.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        TextView messageInput = (TextView) findViewById(R.id.message_text);
        final TextWatcher mMessageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    enableControls();

                    // mTypingTime is stamped on every change in an existing one-on-one thread, and
                    // the sending thread keeps resending only while the last stamp is within its
                    // interval; clearing the field stops it at once.
                    if(isNewThread() == false) {
                        if(mIs1on1) {
                            mTypingTime = System.currentTimeMillis();
                            if(Util.isEmpty(s.toString())) {
                                stopTyping();
                            }
                            else {
                                sendTyping();
                            }
                        }
                    }
                }
            };
        messageInput.addTextChangedListener(mMessageWatcher);

        if(onCreate && mWelcomeSharePoll) {
            sharePoll(null);
        }

        enableControls();
    }

    protected void onStart() {
        super.onStart();
        if(mStartedViaGCM) {
            Logger.msg.debug("Entered PostActivity via GCM");
            Analytics.start(this);
        }
    }

    /**
     * Re-attaches any running SendMessageTask so its result still reaches this activity. An
     * existing thread that was opened from a push message or notification, or whose watch service
     * stopped, fetches a fresh summary first; the first resume builds from the summary already
     * held; any other resume rebuilds from the database and restores the saved position. It then
     * registers for typing events and starts the 30-second date refresh and the 2-second
     * new-message drain.
     */
    protected void myResume() {
        super.myResume();

        if(WatchService.didStop()) {
            WatchService.handleStoppage();
        }

        SendMessageTask sendMessageTask = getSendMessageTask();
        if(sendMessageTask != null) {
            Logger.msg.debug("PostActivity.myResume re-attaching to SendMessageTask");
            sendMessageTask.setListener(this);
        }

        String threadId = getThreadId();
        if(threadId != null) {
            GCMIntentService.viewThreadStart(threadId);
        }

        if(isNewThread() == false) {
            if(mStartedViaGCM || mStartedViaNotification) {
                getSummaryAndInitList();
            }
            else if(mOnCreate) {
                initializeList(getThreadSummary());
            }
            else if(WatchService.didStop()) {
                getSummaryAndInitList();
            }
            else {
                updateList();
                scrollTo(new ScrollTo(ScrollType.INDEX, mScrollPosition));
            }
        }

        WatchReceiver watchReceiver = WatchReceiver.getInstance();
        watchReceiver.addOnTypingIndicator(this);

        mRefreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                PostActivity.this.mRefreshHandler.post(PostActivity.this.mRefreshRunnable);
            }
        };

        mRefreshTimer = new Timer();
        mRefreshTimer.schedule(mRefreshTimerTask, 30 * 1000, 30 * 1000);

        mOnMessageNewTimerTask = new TimerTask() {
            @Override
            public void run() {
            PostActivity.this.mOnMessageNewHandler.post(PostActivity.this.mOnMessageNewRunnable);
            }
        };

        mOnMessageNewTimer = new Timer();
        mOnMessageNewTimer.schedule(mOnMessageNewTimerTask, 2000, 2000);

        mOnCreate = false;
    }

    /**
     * Marks the thread read, stops sending typing indicators and hides the received one without
     * touching the list, cancels both timers and drops any parked event. It then hides the
     * keyboard, closes palettes and panels and saves the list position. Example: 50 rows with row
     * 49 last visible give 50 - 49 = 1, below 2, so the index becomes -1 and the next resume goes
     * to the end.
     */
    protected void myPause() {
        super.myPause();

        MarkThreadReadTask task = new MarkThreadReadTask(getThreadId());
        task.execute();

        GCMIntentService.viewThreadStop();

        WatchReceiver watchReceiver = WatchReceiver.getInstance();
        watchReceiver.removeOnTypingIndicator(this);

        stopTyping();
        stopTypingIndicator(false);

        if(mRefreshTimer != null) {
            mRefreshTimer.cancel();
        }
        mLatestMessageNewEvent = null;
        if(mOnMessageNewTimer != null) {
            mOnMessageNewTimer.cancel();
        }

        Util.hideKeyboard(findViewById(R.id.message_text));
        if(isActionPaletteVisible()) {
            setActionPaletteVisible(false);
        }

        closeAllActionPanels();

        mScrollPosition = Util.getScrollPosition(getListView());

        int last = getListView().getLastVisiblePosition();
        if(getListView().getCount() - last < 2) {
            // If the last item is visible then just reset the destination.
            mScrollPosition.mIndex = -1;
        }
    }

    protected void onStop() {
        super.onStop();
        if(mStartedViaGCM) {
            Analytics.stop(this);
        }
    }

    protected void myDestroy() {
        super.myDestroy();

        // Closes the adapter's cursor along with the activity.
        Util.closeCursorAdapter(mAdapter);
    }

    private Thread mTypingThread;

    /**
     * Stores the summary in the application-wide cache and recomputes the one-on-one state.
     * PostMessagesReader calls it off the UI thread; a null summary throws.
     */
    protected void setThreadSummary(ThreadSummary threadSummary) {
        if(threadSummary == null) {
            throw new RuntimeException("Internal Error: invalid null threadSummary input");
        }
        App.setThreadSummary(threadSummary);
        mIs1on1 = determineIf1on1();
    }

    private MessageNewEvent mLatestMessageNewEvent;

    /**
     * Only parks the newest event for this thread; mOnMessageNewRunnable processes it on a later
     * tick. onSendMessage also routes this user's own sent message through here.
     */
    public synchronized void onMessageNew(MessageNewEvent messageNewEvent) {
        ThreadSummary threadSummary = messageNewEvent.getThreadSummary();
        String threadId = getThreadId();
        if(threadSummary.getId().equals(threadId)) {
            mLatestMessageNewEvent = messageNewEvent;
        }
    }

    /**
     * Repopulates only the row currently bound to that sequence number, reading the message again
     * from the database; a message not on screen is left alone.
     */
    public void onMessageModified(MessageModifiedEvent messageModifiedEvent) {
        if(messageModifiedEvent.getThread().getId().equals(getThreadId()) == false) {
            return;
        }

        synchronized(mListItemViews) {
            ThreadMessage eMessage = messageModifiedEvent.getMessage();
            int seqNum = eMessage.getId();
            View row = mListItemViews.get(seqNum);
            if(row != null) {
                ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
                AugmentedThreadMessage message = helper.getMessage(eMessage.getThreadId(), seqNum);
                if(message != null) {
                    populateMessage(row, message);
                }
            }
        }
    }

    public void onMessageDeleted(MessageDeletedEvent messageDeletedEvent) {
        if(messageDeletedEvent.getThread().getId().equals(getThreadId()) == false) {
            return;
        }

        // A deletion can remove any row, so the whole list is rebuilt from the database.
        updateList();
    }

    /**
     * Stops the typing indicator if the sender was the one typing, then reads the database's last
     * sequence number in the background. A message at most one past it, or any message while the
     * list is empty, rebuilds the list and refreshes an open action palette. A message further
     * ahead leaves a gap, so a page is loaded descending from one past it and the database is
     * cleared if that page does not overlap it. Example: database last 40 and new message 43 load
     * from 44.
     */
    private void processLatestMessageNewEvent(MessageNewEvent messageNewEvent) {
        final ThreadSummary threadSummary = messageNewEvent.getThreadSummary();
        final ThreadMessage threadMessage = messageNewEvent.getThreadMessage();

        // If we get a message from the typing person, stop their typing indicator.
        String senderId = threadMessage.getSender().getAddress().getId();
        if(senderId.equals(mTypingIndicatorSenderId)) {
            stopTypingIndicator(true);
        }

        addTask(new BackgroundTask("PostActivity.processLatestMessageNewEvent", new BackgroundTask.BackgroundRunnable() {
            @Override
            public Object run() {
                ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
                int lastSeqNumInDB = threadsOpenHelper.getLastMessageSeqNum(threadSummary.getId());
                return new Integer(lastSeqNumInDB);
            }
        }, new BackgroundTask.OnBackgroundTaskFinished() {
            @Override
            public void onBackgroundTaskFinished(ServerResponse response) {
                if(response != null && response.mResponse instanceof Integer) {

                    int lastSeqNumInDB = (Integer) response.mResponse;

                    int thisSeqNum = threadMessage.getId();
                    boolean addingNext = (thisSeqNum <= lastSeqNumInDB + 1);

                    int messageCount = getListView().getCount();
                    if(messageCount <= 0 || addingNext) {
                        mSelfMessage = threadMessage.getSender().equals(User.getUserInfo().getAddress());
                        updateList();
                        if(isActionPaletteVisible()) {
                            updateActionViewsVisibility(threadSummary);
                        }
                    }
                    else {
                        if(thisSeqNum > lastSeqNumInDB) {
                            Logger.msg.debug("Detected gap, reloading from server (thisSeqNum=" + thisSeqNum + "/lastSeqNumInDB=" + lastSeqNumInDB + ")");
                            CursorOptions cursorOptions = new CursorOptions(thisSeqNum + 1, false, false);
                            loadMessages(cursorOptions, ScrollTo.END, -1, true);
                        }
                    }
                }
            }
        }), false);
    }

    /**
     * Ignores other threads and summaries not newer than the last one seen. It then fetches every
     * message updated since the previous modification time, oldest update first, 30 per request,
     * following lastToken while hasMore is true, and stores each message's like summary.
     * Afterwards it repopulates only the returned messages that are bound to rows.
     */
    public void onThreadModified(ThreadModifiedEvent threadModifiedEvent) {
        ThreadSummary threadSummary = threadModifiedEvent.getThreadSummary();
        if(threadSummary.getId().equals(getThreadId()) == false) {
            return;
        }

        final long before = mLastModified;
        long now = threadSummary.getModified();

        if(now - before <= 0) {
            return;
        }

        mLastModified = now;

        addTask(new BaseAsyncTask() {
            @Override
            protected ServerResponse myDoInBackground(Void... inputs) {
                ServerResponse serverResponse;

                try {
                    UserService.Client c = Services.getUserService();

                    com.dalmenix.bridl.user.Cursor cursor = com.dalmenix.bridl.user.Cursor.init();
                        cursor.setSortBy(SortBy.UPDATED_ASCENDING);
                        cursor.setModified(before);
                        cursor.setPosition(0);
                        cursor.setLimit(30);

                    String token = null;
                    GetThreadMessagesResponse response;
                    List<Integer> seqNums = new LinkedList<Integer>();

                    do {
                        if(token != null) {
                            cursor.setToken(token);
                        }

                        GetThreadMessagesRequest request = GetThreadMessagesRequest.init();
                            request.setThreadId(getThreadId());
                            request.setMarkRead(false);
                            request.setCursor(cursor);
                            request.setSummaryModified(before);

                        response = c.getThreadMessages(request);

                        List<ThreadMessage> messages = response.getMessages();
                        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
                        for(ThreadMessage message : messages) {
                            helper.updateLikeSummary(message);
                            seqNums.add(message.getId());
                        }

                        token = response.getLastToken();
                    }
                    while(response.isHasMore());

                    serverResponse = new ServerResponse(seqNums);
                }
                catch(Throwable t) {
                    serverResponse = new ServerResponse(t);
                }

                return serverResponse;
            }

            @Override
            protected void myPostExecute(ServerResponse serverResponse) {
                super.myPostExecute(serverResponse);
                if(serverResponse.mResponse == null) {
                    return;
                }

                synchronized(mListItemViews) {
                    ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
                    String threadId = getThreadId();
                    for(int seqNum : (List<Integer>) serverResponse.mResponse) {
                        if(mListItemViews.containsKey(seqNum)) {
                            View row = mListItemViews.get(seqNum);

                            AugmentedThreadMessage message = helper.getMessage(threadId, seqNum);
                            populateMessage(row, message);
                        }
                    }
                }
            }
        });
    }

    /* Event dispatcher functions */

    @Override
    public void onSendMessage(ServerResponse response) {
        // On failure a new thread closes the activity and an existing one rebuilds to show the
        // failed message. On success the field is cleared; a new thread switches to the created
        // thread id, while an existing one feeds the result through onMessageNew as if it had been
        // pushed.
        Throwable t = response.mThrowable;
        if(t != null) {
            if(isNewThread()) {
                finish();
            }
            else {
                updateList();
            }
        }
        else {
            setMessageText("");
            Logger.msg.debug("PostActivity.onSendMessage");

            NewMessageResult r = (NewMessageResult) response.mResponse;

            handleSharingErrorAndReauth(r);

            ThreadMessage message = r.getMessage();
            ThreadSummary summary = r.getSummary();
            if(isNewThread()) {
                String threadId = summary.getId();
                startThread(threadId);
            }
            else {
                MessageNewEvent event = MessageNewEvent.init();
                event.setThreadSummary(summary);
                event.setThreadMessage(message);
                onMessageNew(event);
            }
        }
    }

    /**
     * On success the palette's state for the tag is set to present when the tag was added, absent
     * when removed.
     */
    @Override
    public void onTagThreadResponse(ServerResponse response, View actionView, String tag, boolean remove) {
        Throwable t = response.mThrowable;
        if(t != null) {
            ErrorUtil.errorDialog(this, ErrorUtil.getTagThreadErrorMessage(tag, remove), t);
        }
        else {
            Logger.thread.info("TagRequest for tag \"%s\" succeeded", tag);
            ThreadActionInfo.setTagState(mActionPalette, tag, !remove);
        }
    }

    /**
     * Same as the tag response, recording the muted state in the palette.
     */
    public void onMuteThreadResponse(ServerResponse response, View actionView, boolean remove) {
        Throwable t = response.mThrowable;
        if(t != null) {
            ErrorUtil.errorDialog(this, remove ? getString(R.string.error_thread_unmute) : getString(R.string.error_thread_mute), t);
        }
        else {
            Logger.thread.info("MuteThread succeeded");
            ThreadActionInfo.setTagState(mActionPalette, ThreadActionInfo.TAG_MUTED, !remove);
        }
    }

    public void onLeaveThreadResponse(ServerResponse response, View actionView) {
        Throwable t = response.mThrowable;
        if(t != null) {
            ErrorUtil.errorDialog(this, getString(R.string.error_thread_leave), t);
        }
        else {
            Logger.thread.info("LeaveThread succeeded");
            finish();
        }
    }

    /**
     * Ignored while any activity task runs, so only one thread action is queued at a time. The
     * analytics event is chosen by tag name.
     */
    public void startTagThreadTask(View actionView, String tag, boolean remove) {
        if(isTaskRunning()) {
            return;
        }

        if("archive".equals(tag)) {
            Analytics.event("thread.action.archive");
        }
        else if("starred".equals(tag)) {
            Analytics.event("thread.action.favorite");
        }

        addTask(new TagThreadTask(this, getThreadSummary().getId(), actionView, tag, remove));
    }

    public void startMuteThreadTask(View actionView, boolean remove) {
        if(isTaskRunning()) {
            return;
        }

        Analytics.event("thread.action.mute");
        addTask(new MuteThreadTask(this, getThreadId(), actionView, remove));
    }

    public void startLeaveThreadTask(View actionView) {
        if(isTaskRunning()) {
            return;
        }

        Analytics.event("thread.action.leave");
        addTask(new LeaveThreadTask(this, getThreadId(), actionView));
    }

    /**
     * Deleting the first post removes the thread, so success closes the activity.
     */
    public void startDeleteThreadTask(final ThreadMessage m) {
        if(isTaskRunning()) {
            return;
        }

        addTask(new DeleteThreadTask(new DeleteThreadTask.OnDeleteThread() {
            public void onDeleteThread(ServerResponse response) {
                if(response.mThrowable == null) {
                    finish();
                }
                else {
                    ErrorUtil.errorDialog(PostActivity.this, getString(R.string.error_delete_post), response.mThrowable);
                }
            }
        }, m.getThreadId()));
    }

    /**
     * Deleting one comment rebuilds the list on success.
     */
    public void startDeletePostTask(final ThreadMessage m) {
        if(isTaskRunning()) {
            return;
        }

        addTask(new DeleteThreadMessageTask(new DeleteThreadMessageTask.OnDeleteThreadMessage() {
            public void onDeleteThreadMessage(ServerResponse response) {
                if(response.mThrowable == null) {
                    updateList();
                }
                else {
                    ErrorUtil.errorDialog(PostActivity.this, getString(R.string.error_delete_comment), response.mThrowable);
                }
            }
        }, m.getThreadId(), m.getId()));
    }

    private void setLoadingVeilVisible(boolean visible) {
        Util.setViewVisible(this, R.id.loading_veil, visible);
    }

    private boolean isLoadingVeilVisible() {
        return Util.isViewVisible(this, R.id.loading_veil);
    }

    /**
     * Logs the request and queues a PostMessagesReader for it; mustClearDatabase becomes the
     * reader's initial-load flag.
     */
    private void loadMessages(CursorOptions cursorOptions, ScrollTo scrollTo, int visibleItemCount, boolean mustClearDatabase) {
        Logger.msg.debug("loading messages:" 
            + "\n\t" + "cursorOptions=" + cursorOptions
            + "\n\t" + "scrollTo=" + scrollTo
            + "\n\t" + "visibleCount=" + visibleItemCount
            + "\n\t" + "initList=" + mustClearDatabase);
        addTask(new PostMessagesReader(cursorOptions, scrollTo, visibleItemCount, mustClearDatabase), false);
    }

    /**
     * Chooses the first page and scroll target. A requested message loads around it and scrolls to
     * it by sequence number. Unread messages split the list at the first unread one, show the
     * cached rows at once and load around that split. Otherwise the cached list is shown and a
     * page is requested descending from one past the summary's last sequence number; example:
     * summary at 120 requests from 121. The loading veil shows for a requested message or an empty
     * database, and the load may clear the database if its page does not overlap.
     */
    private void initializeList(ThreadSummary threadSummary) {
        if (threadSummary == null || threadSummary.getState() == null) {
            Logger.msg.error("PostActivity ThreadSummary: " + (threadSummary == null ? "null" : threadSummary.toString(true)));
            Logger.msg.error(new Throwable());
            return;
        }

        updateParticipants();

        mLastSeqNumInDB = ThreadsOpenHelper.getInstance().getLastMessageSeqNum(getThreadId());

        mHasUnread = threadSummary.getState().getNumUnread() > 0;

        CursorOptions cursorOptions;
        ScrollTo scrollTo = ScrollTo.END;
        if(mRequestedSeqNum >= 0) {
            cursorOptions = getCursorOptions(mRequestedSeqNum, threadSummary.getNumTotal());
            scrollTo = new ScrollTo(ScrollType.SEQNUM, new Util.ScrollPosition(mRequestedSeqNum, 0));
        }
        else if(mHasUnread) {
            mUnreadSeqNum = threadSummary.getState().getUnreadSeqNum();

            // If the last message is newer than the first unread one, scroll to the new messages indicator.
            if(mLastSeqNumInDB > mUnreadSeqNum) {
                cursorOptions = getCursorOptions(mUnreadSeqNum, threadSummary.getNumTotal());

                this.resetList(mUnreadSeqNum, false, ScrollTo.NEW_INDICATOR);
            }
            else {
                // scroll to the end, which should be just past the first unread one - which is now the last one
                cursorOptions = getCursorOptions(mUnreadSeqNum, threadSummary.getNumTotal());
                this.resetList(mUnreadSeqNum, false, ScrollTo.END);
            }

            // Whichever unread branch ran, the loaded page is scrolled to the new-messages
            // indicator.
            scrollTo = ScrollTo.NEW_INDICATOR;
        }
        else {
            int lastSeqNumInSummary = threadSummary.getSeqNum();
            cursorOptions = new CursorOptions(lastSeqNumInSummary + 1, false, false);

            this.resetList(mLastSeqNumInDB, false);

            // scroll to the bottom of the reverse list, which should be the last message
            scrollTo = ScrollTo.END;
        }

        if(mRequestedSeqNum >= 0 || mLastSeqNumInDB < 0) {
            setLoadingVeilVisible(true);
        }

        loadMessages(cursorOptions, scrollTo, -1, true);
    }

    /**
     * Rebuilds with the default scroll to the end.
     */
    private void resetList(int seqNum, boolean isNewThread) {
        this.resetList(seqNum, isNewThread, ScrollTo.END);
    }

    /**
     * Rebuilds the adapter from the database: messages before and after the split sequence number,
     * pending sends and indicator rows in a fixed order. The old adapter's cursor is closed first.
     * Without a summary it falls back to the thread id with a zero modification time, and with
     * neither it returns without building a list.
     */
    private void resetList(int seqNum, boolean isNewThread, ScrollTo scrollTo) {
        AppCache.getInstance().clearContext(this);
        closeAllActionPanels();

        Util.closeCursorAdapter(mAdapter);

        String threadId = getThreadId();
        int summarySeqNum = 0;

        ThreadSummary summary = getThreadSummary();
        if(summary == null) {
            Logger.msg.error(new Exception("PostActivity"), "PostActivity.resetList encountered null ThreadSummary");
            if(threadId == null) {
                Logger.msg.error(new Exception("PostActivity"), "PostActivity.resetList encountered null ThreadSummary and ThreadId");
                return;
            }

            mLastModified = 0;
        }
        else {
            threadId = summary.getId();
            summarySeqNum = summary.getSeqNum();
            mLastModified = summary.getModified();
        }

        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();

        Cursor before = helper.selectAllMessagesBefore(threadId, seqNum);
        Cursor after = helper.selectAllMessagesAfter(threadId, seqNum);
        Cursor sendMessage = helper.selectAllMessagesPending(threadId);

        // Example: split 45 and summary at 50 give true; it is only logged here, as the
        // new-messages row decides its own presence in IsNewMessagesCursor.
        boolean hasNewMessages = seqNum < summarySeqNum;
        Logger.msg.debug("resetList seqNum=" + seqNum
                + "/hasNewMessages=" + hasNewMessages
                + "/beforeSize=" + (before == null ? 0 : before.getCount())
                + "/afterSize=" + (after == null ? 0 : after.getCount()));

        mAdapter = new PostMessagesAdapter(this, new MergedMessagesCursor(isNewThread,
                hasNewMessages, new IsLoadingCursor(true), before, after, sendMessage, new IsLoadingCursor(false), new IsTypingCursor()));

        ListView listView = getListView();
        listView.setAdapter(mAdapter);

        scrollTo(scrollTo);
    }

    /**
     * Keeps a user who is within the last two rows at the bottom and otherwise keeps the current
     * index and offset, then rebuilds split at the first unread message or at the last stored one.
     */
    public void updateList() {
        final ScrollTo scrollTo;
        if(atListEnd()) {
            scrollTo = ScrollTo.END;
        }
        else {
            scrollTo = new ScrollTo(ScrollType.INDEX, Util.getScrollPosition(getListView()));
        }

        int seqNum = mHasUnread ? mUnreadSeqNum : mLastSeqNumInDB;
        this.resetList(seqNum, false, scrollTo);
    }

    /**
     * Threads with fewer than 30 messages load whole, ascending, with no start position (-1).
     * Longer ones start at the message before the requested one with both limit and reverse limit
     * 30; example: requested 200 of 500 gives position 199.
     */
    private CursorOptions getCursorOptions(int requestedSeqNum, int total) {
        CursorOptions cursorOptions;
        if(total < 30) {
            cursorOptions = new CursorOptions(-1, false, true);
        }
        else {
            cursorOptions = new CursorOptions(requestedSeqNum - 1, true, true);
        }
        return cursorOptions;
    }

    /**
     * The participants header is hidden for a new thread; otherwise it shows the first message's
     * sender and the summary's addresses.
     */
    private void updateParticipants() {
        boolean isNew = isNewThread();
        View view = findViewById(R.id.participants);
        Util.setViewVisible(view, !isNew);
        if(!isNew) {
            ThreadSummary summary = getThreadSummary();
            DisplayAddress sender = summary.getFirst().getSender();
            List<DisplayAddress> recipients = summary.getAddressSummary();
            LayoutUtil.populateParticipants(view, sender, recipients);
        }
    }

    /**
     * Shows the loading veil while the summary is fetched; failure shows an error dialog, success
     * sets the title and builds the list.
     */
    private void getSummaryAndInitList() {
        setLoadingVeilVisible(true);
        Logger.msg.debug("fetching latest ThreadSummary from server");
        addTask(new GetThreadSummaryTask(getThreadId(), new GetThreadSummaryTask.OnGetThreadSummaryResponse() {
            @Override
            public void onGetThreadSummaryResponse(ServerResponse response) {
                setLoadingVeilVisible(false);
                if(response.mThrowable != null) {
                    Logger.msg.error(response.mThrowable);
                    ErrorUtil.errorDialog(PostActivity.this, getString(R.string.error_message_fetch), response.mThrowable);
                }
                else {
                    GetThreadSummaryResponse r = (GetThreadSummaryResponse) response.mResponse;
                    // The task has stored the summary, so the messages' arrival finds it present
                    // and leaves the title as it is.
                    setTitle(ThreadUtil.getThreadTitle(r.getSummary()));
                    initializeList(r.getSummary());
                }
            }
        }));
    }

    /**
     * Selects the last adapter position, which can be an indicator row such as typing or loading.
     */
    private void scrollToEnd() {
        CursorAdapter adapter = mAdapter;
        if(adapter != null) {
            Logger.msg.debug("scrolling to end: " + (adapter.getCount() - 1));
            getListView().setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * NONE and JUST_LOADED do nothing here; PostMessagesReader positions JUST_LOADED itself.
     */
    private void scrollTo(ScrollTo scrollTo) {
        switch(scrollTo.mScrollType) {

            case END :
                scrollToEnd();
                break;

            case NEW_INDICATOR :
                if(mAdapter != null) {
                    MergedMessagesCursor mergedCursor = (MergedMessagesCursor) mAdapter.getCursor();
                    if(mergedCursor != null) {
                        Logger.msg.debug("scrolling to indicator");
                        // Selects the last row of the before part, so the new-messages row sits
                        // just below it. Example: 12 before rows select position 11.
                        getListView().setSelection(mergedCursor.getBeforeCount() - 1);
                    }
                }
                break;

            case INDEX :
                // A negative index means the saved position was the end.
                if(scrollTo.mScrollPosition.mIndex < 0) {
                    scrollToEnd();
                }
                else {
                    getListView().setSelectionFromTop(scrollTo.mScrollPosition.mIndex, scrollTo.mScrollPosition.mTop);
                }
                break;

            case SEQNUM :
                ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
                int firstSeqNumInList = threadsOpenHelper.getFirstMessageSeqNum(getThreadId());
                // The position is the requested sequence number minus the first stored one;
                // example: seq 205 with first 190 selects position 15.
                int index = scrollTo.mScrollPosition.mIndex - firstSeqNumInList;
                Logger.msg.debug("scrolling to index=" + index + "/seqNum=" + scrollTo.mScrollPosition.mIndex + "/firstSeqNumInList=" + firstSeqNumInList);
                getListView().setSelection(index);
                break;
        }
    }

    /**
     * True when the last visible row is one of the last two; example: 40 rows with row 38 visible.
     */
    private boolean atListEnd() {
        ListView listView = getListView();
        int last = listView.getLastVisiblePosition();
        return last >= listView.getCount() - 2;
    }

    /**
     * Switches a new thread to the one just created: thread id, one-on-one state, title and draft
     * binding, then a list split at 0 in new-thread mode, which never shows the new-messages row.
     */
    private void startThread(String threadId) {
        setThreadId(threadId);
        mIs1on1 = determineIf1on1();
        setTitle(ThreadUtil.getThreadTitle(getThreadSummary()));

        TempMessage tempMessage = getTempMessage();
        tempMessage.threadId = threadId;

        resetList(0, true);

        closeSharePalette();

        updateParticipants();
    }

    /**
     * The new-messages and loading rows show only their inflated layouts, so nothing is bound.
     */
    private void populateNewMessagesIndicator(View view, Context context, Cursor cursor) {
    }

    private void populateLoadingIndicator(View view, Context context, Cursor cursor) {
    }

    /**
     * Names the sender from the summary's addresses; with no match the text falls back to the
     * string without a name.
     */
    private void populateTypingIndicator(View row, Context context, Cursor cursor) {
        String displayName = getDisplayNameFor(mTypingIndicatorSenderId);

        int resId = displayName != null ? R.string.typing_indicator : R.string.typing_indicator_unknown;
        String message = String.format(getString(resId), displayName);

        Util.setTextValue(row, R.id.text, message);
    }

    /**
     * Reads the message from the merged cursor's current row and binds it.
     */
    private void populateMessage(View row, Context context, Cursor cursor) {
        AugmentedThreadMessage message = ThreadsOpenHelper.inflateMessage(cursor);
        populateMessage(row, message);
    }

    /**
     * Re-keys mListItemViews for a recycled row by removing its old sequence number before adding
     * the new one. Own messages get a different background. Pending messages show a veil; for
     * failed ones a tap on it opens the retry and remove menu, for others the listener is cleared.
     * The like count, reaction image and poll section follow from the message.
     */
    private void populateMessage(View row, final AugmentedThreadMessage message) {
        synchronized(mListItemViews) {
            AugmentedThreadMessage oldMessage = (AugmentedThreadMessage) row.getTag();
            if(oldMessage != null) {
                mListItemViews.remove(oldMessage.getId());
            }
            row.setTag(message);
            mListItemViews.put(message.getId(), row);
        }

        boolean isMe = message.getSender().equals(User.getUserInfo().getAddress());
        int backgroundId = isMe ? R.drawable.post_item_background : R.drawable.post_item_primary_background;
        row.findViewById(R.id.border).setBackgroundResource(backgroundId);

        boolean isPending = message.isPending();
        boolean isFailure = message.isFailure();

        Util.setViewVisible(row, R.id.veil, isPending);
        if(isPending) {
            View.OnClickListener l = null;
            if(isFailure) {
                l = new View.OnClickListener() {
                    public void onClick(View view) {
                        mPendingThreadMessage = message;
                        registerForContextMenu(view);
                        openContextMenu(view);
                    }
                };
            }
            row.findViewById(R.id.veil).setOnClickListener(l);
        }

        mLayoutOptions.imageSize = ImageUtil.ImageSize.SMALL;
        LayoutUtil.populateThreadMessage(row, message, mLayoutOptions);

        ViewUtil.setTag(row, R.id.emotion_container, message);
        LikeSummary like = message.getLike();

        int likeCount = (like != null) ? like.getCount() : 0;
        boolean hasLikes = likeCount > 0;

        Util.setViewVisible(row, R.id.emotion_count, hasLikes);
        if(hasLikes) {
            Util.setTextValue(row, R.id.emotion_count, "%s", Util.toMaxCountString(likeCount));
        }

        ImageView imageView = (ImageView) row.findViewById(R.id.emotion_image);
        if(imageView != null) {
            int thumbsUpCount = (like != null) ? like.getThumbsUpCount() : 0;
            int thumbsDownCount = (like != null) ? like.getThumbsDownCount() : 0;

            LikeType likeState = (like != null) ? like.getState() : null;
            boolean userHasVoted = likeState != null && !LikeType.NONE.equals(likeState);

            // Ties count as thumbs up; example: 3 up and 3 down show the positive icon, 1 up and 2
            // down the negative one. A small voted icon replaces the plain one when the user's own
            // state is anything but NONE.
            if(thumbsUpCount >= thumbsDownCount) {
                ImageUtil.setImage(imageView, userHasVoted ? R.drawable.rating_yes_sm : R.drawable.emotion);
            }
            else {
                ImageUtil.setImage(imageView, userHasVoted ? R.drawable.rating_no_sm : R.drawable.emotion_neg);
            }
        }

        ThreadAction action = message.getAction();
        NewPollAction npa = action != null ? action.getNewPoll() : null;
        boolean hasPoll = npa != null;
        Util.setViewVisible(row, R.id.poll, hasPoll);
        if(hasPoll) {
            populatePoll(row, npa.getPoll());
        }
    }

    /**
     * Inflates the poll stub on first use and tags the vote button with a fresh PollTag, which
     * isSamePollView relies on; Vote stays disabled until selectChoice picks a different choice.
     * Each choice view's id is set to its choice id so selectChoice and submitVote can find it
     * inside poll_list. Choice rows are added without a ListView, with a divider before, between
     * and after them.
     */
    private void populatePoll(final View messageRow, final Poll poll) {
        Util.findOrInflateViewById(messageRow, R.id.poll, R.id.poll_stub);

        View pollButton = messageRow.findViewById(R.id.poll_vote_button);
        pollButton.setTag(new PollTag(messageRow, poll));
        pollButton.setEnabled(false);
        ViewUtil.setTag(messageRow, R.id.poll_results_button, poll);
        Util.setViewVisible(messageRow, R.id.poll_results_button, poll.getTotalNumVotes() > 0);

        // Largest single count scales every result bar; example: votes 5, 3 and 0 give 5, so the
        // middle bar gets (3, 5, position) and the zero row hides its count.
        int mostVotes = 0;
        if(poll.getTotalNumVotes() > 0) {
            for(PollChoice choice : poll.getChoices()) {
                int votes = choice.getNumVotes();
                if(mostVotes < votes) {
                    mostVotes = votes;
                }
            }
        }
        final int mostVotes_f = mostVotes;

       final int myVote = poll.getVotedChoiceId();

        ArrayAdapter<PollChoice> adapter = new ArrayAdapter<PollChoice>(this, -1, poll.getChoices()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if(view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.post_poll_item, parent, false);
                }

                PollChoice choice = getItem(position);

                view.setId(choice.getChoiceId());
                view.setTag(new PollChoiceTag(messageRow, poll, choice));

                int votes = choice.getNumVotes();
                boolean hasVotes = votes > 0;
                Util.setViewVisible(view, R.id.choice_count, hasVotes);
                if(hasVotes) {
                    PollResultView resultView = (PollResultView) view.findViewById(R.id.choice_count);
                    resultView.setValues(votes, mostVotes_f, position);
                }

                Util.setTextValue(view, R.id.text, choice.getText());

                view.setSelected(choice.getChoiceId() == myVote);

                Attachment attachment = choice.getAttachment();
                boolean hasImage = attachment != null;
                Util.setViewVisible(view, R.id.image_container, hasImage);
                if(hasImage) {
                    ImageUtil.loadAttachmentPic(view, R.id.image, attachment);
                }

                return view;
            }
        };

        ViewGroup listView = (ViewGroup) messageRow.findViewById(R.id.poll_list);
        listView.removeAllViews();

        LayoutInflater.from(this).inflate(R.layout.divider, listView, true);
        for(int i=0, count=adapter.getCount(); i<count; i++) {
            View view = adapter.getView(i, null, listView);
            listView.addView(view);
            LayoutInflater.from(this).inflate(R.layout.divider, listView, true);
        }
    }

    /**
     * Only rows currently bound are reached, through mListItemViews.
     */
    protected void closeAllActionPanels() {
        synchronized(mListItemViews) {
            LayoutUtil.closeAllActionPanels(mListItemViews.values());
        }
    }

    protected boolean isActionPanelOpened() {
        synchronized(mListItemViews) {
            return LayoutUtil.isActionPanelOpen(mListItemViews.values());
        }
    }

    /**
     * A thread is one-on-one when it has exactly two addresses and the one other than the user is
     * of USER type. The other is the index not equal to the user's; example: [me, bob] gives index
     * 1, and if the user is absent indexOf gives -1, so index 0 is used. The other's id becomes
     * the typing receiver, cleared for any other thread.
     */
    private boolean determineIf1on1() {
        boolean is1on1 = false;

        ThreadSummary summary = this.getThreadSummary();
        if(summary != null && summary.getNumAddresses() == 2) {
            List<DisplayAddress> displayAddresses = summary.getAddressSummary();
            int myIndex = displayAddresses.indexOf(User.getUserInfo().getAddress());
            int otherIndex = myIndex == 0 ? 1: 0;
            Address other = displayAddresses.get(otherIndex).getAddress();
            mTypingReceiverId = other.getId();
            is1on1 = AddressType.USER.equals(other.getType());
        }
        else {
            mTypingReceiverId = null;
        }

        return is1on1;
    }

    private long mTypingTime;
    private String mTypingReceiverId;

    /**
     * Starts at most one sender thread. It sleeps 2000 ms, then sends an indicator and sleeps 3000
     * ms for as long as the last keystroke is within 3000 ms of now. Example: last keystroke at 0
     * sends at 2000, wakes at 5000, and 5000 > 3000 ends it. The finally clause clears the field
     * so the next keystroke starts a new thread.
     */
    private synchronized void sendTyping() {
        if(this.mTypingThread == null) {
            mTypingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        TypingIndicatorRequest request = null;

                        Thread.sleep(SEND_TYPING_INTERVAL);
                        long interval = RESEND_TYPING_INTERVAL;

                        while(!Thread.currentThread().isInterrupted()
                                && System.currentTimeMillis() - mTypingTime <= interval) {
                            if(request == null) {
                                request = TypingIndicatorRequest.init();
                                request.setThreadId(getThreadId());
                                request.setReceiverUid(mTypingReceiverId);
                            }
                            Services.getUserService().sendTypingIndicator(request);
                            Thread.sleep(interval);
                        }
                    }
                    catch(InterruptedException e) {
                        Logger.msg.info("sendTyping interrupted");
                    }
                    catch(Throwable t) {
                        Logger.msg.error(t, "failed sending typing indicator");
                    }
                    finally {
                        stopTyping();
                    }
                }
            });
            mTypingThread.start();
        }
    }

    /**
     * Interrupting wakes the sleeping sender, which ends through its InterruptedException handler.
     */
    private synchronized void stopTyping() {
        if(mTypingThread != null) {
            mTypingThread.interrupt();
            mTypingThread = null;
        }
    }

    private Thread mTypingIndicatorThread;
    private long mTypingIndicatorEndTime;
    private String mTypingIndicatorSenderId;
    /**
     * Has one row while the indicator's end time is in the future; the count is worked out on each
     * call, so requeryTypingCursor must run for the list to notice a change.
     */
    public class IsTypingCursor extends BaseCursor {

        public IsTypingCursor() {
            super("_id", COLUMN_IS_TYPING_CURSOR);
        }

        @Override
        public int getCount() {
            return mTypingIndicatorEndTime > System.currentTimeMillis() ? 1 : 0;
        }

        @Override
        public String getString(int columnIndex) {
            return "typing_indicator";
        }
    }

    /**
     * Each event moves the end time 6000 ms ahead and scrolls to the end if the user is within two
     * rows of it. A single watcher thread wakes every 500 ms until the end time passes or it is
     * interrupted, then posts stopTypingIndicator to a Handler created on the calling thread.
     */
    private synchronized void startTypingIndicator(String senderId) {
        mTypingIndicatorSenderId = senderId;
        mTypingIndicatorEndTime = System.currentTimeMillis() + TYPING_INDICATOR_DURATION;

        requeryTypingCursor();

        ListView listView = getListView();
        Adapter listAdapter = listView.getAdapter();
        if(listAdapter != null && listView.getLastVisiblePosition() >= listAdapter.getCount()-2) {
            scrollToEnd();
        }

        if(mTypingIndicatorThread == null) {
            final Handler handler = new Handler();
            final Runnable stopTypingIndicator = new Runnable() {
                @Override
                public void run() {
                    stopTypingIndicator();
                }
            };

            mTypingIndicatorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        do {
                            Thread.sleep(500);
                        }
                        while(Thread.currentThread().isInterrupted() == false
                                && System.currentTimeMillis() < mTypingIndicatorEndTime);
                    }
                    catch(Exception e) { // Don't rethrow an InterruptedException - just quit quietly.
                        handler.post(stopTypingIndicator);
                        return;
                    }
                    catch(Throwable t) {
                        handler.post(stopTypingIndicator);
                        throw t;
                    }
                    handler.post(stopTypingIndicator);
                }
            });
            mTypingIndicatorThread.start();
        }
    }

    synchronized private void stopTypingIndicator() {
        stopTypingIndicator(true);
    }

    /**
     * Clearing the end time makes IsTypingCursor empty. With update, the list is requeried and
     * kept at the bottom if it was there; myPause passes false to skip the list work.
     */
    synchronized private void stopTypingIndicator(boolean update) {
        if(mTypingIndicatorThread != null) {
            mTypingIndicatorThread.interrupt();
            mTypingIndicatorThread = null;
        }

        mTypingIndicatorEndTime = 0;
        if(update) {
            boolean atBottom = this.atListEnd();

            requeryTypingCursor();

            if(atBottom) {
                scrollTo(ScrollTo.END);
            }
        }
    }

    /**
     * Returns null when no address in the summary has the sender's id.
     */
    private String getDisplayNameFor(String senderId) {
        String displayName = null;

        ThreadSummary summary = getThreadSummary();
        List<DisplayAddress> displayAddresses = summary.getAddressSummary();
        for(DisplayAddress displayAddress : displayAddresses) {
            Address address = displayAddress.getAddress();
            if(address.getId().equals(senderId)) {
                displayName = address.getDisplay();
                break;
            }
        }

        return displayName;
    }

    private void requeryTypingCursor() {
        if(mAdapter != null) {
            MergedMessagesCursor mergedCursor = (MergedMessagesCursor) mAdapter.getCursor();
            if(mergedCursor != null) {
                mergedCursor.mTyping.requery();
            }
        }
    }

    private void requeryIsLoadingCursors() {
        if(mAdapter != null) {
            MergedMessagesCursor mergedCursor = (MergedMessagesCursor) mAdapter.getCursor();
            if(mergedCursor != null) {
                mergedCursor.requeryIsLoadingCursors();
            }
        }
    }

    /**
     * NONE leaves the position unchanged; JUST_LOADED is handled by PostMessagesReader itself.
     */
    private enum ScrollType {
        NONE,
        END,
        NEW_INDICATOR,
        JUST_LOADED,
        INDEX,
        SEQNUM
    }

    /** Tag of a poll's vote button: the message row that shows the poll, and the poll. */
    private static class PollTag {
        final View messageRow;
        final Poll poll;

        PollTag(View messageRow, Poll poll) {
            this.messageRow = messageRow;
            this.poll = poll;
        }
    }

    /** Tag of a poll choice's view: also the choice. */
    private static class PollChoiceTag extends PollTag {
        final PollChoice choice;

        PollChoiceTag(View messageRow, Poll poll, PollChoice choice) {
            super(messageRow, poll);
            this.choice = choice;
        }
    }

    /**
     * Request shape for one page. A negative mSeqNum sends no start position, mReverseLimit adds a
     * reverse limit of 30, and mAscending picks the sort direction.
     */
    private static class CursorOptions {
        public int mSeqNum;
        public boolean mReverseLimit;
        public boolean mAscending;

        public CursorOptions(int seqNum, boolean reverseLimit, boolean ascending) {
            mSeqNum = seqNum;
            mReverseLimit = reverseLimit;
            mAscending = ascending;
        }

        @Override
        public String toString() {
            return "seqNum=" + mSeqNum + "/reverseLimit=" + mReverseLimit + "/ascending=" + mAscending;
        }
    }
    
    /**
     * The shared constants are compared by identity in PostMessagesReader. INDEX and SEQNUM carry
     * a position, which toString also reads.
     */
    private static class ScrollTo {

        public static final ScrollTo NONE = new ScrollTo(ScrollType.NONE);
        public static final ScrollTo END = new ScrollTo(ScrollType.END);
        public static final ScrollTo JUST_LOADED = new ScrollTo(ScrollType.JUST_LOADED);
        public static final ScrollTo NEW_INDICATOR = new ScrollTo(ScrollType.NEW_INDICATOR);

        public ScrollType mScrollType;
        public Util.ScrollPosition mScrollPosition;

        public ScrollTo(ScrollType scrollType) {
            mScrollType = scrollType;
        }

        public ScrollTo(ScrollType scrollType, Util.ScrollPosition scrollPosition) {
            mScrollType = scrollType;
            mScrollPosition = scrollPosition;
        }

        public String toString() {
            String str;

            switch(mScrollType) {
                case NONE :

                    str = "NONE";
                    break;

                case END :

                    str = "END";
                    break;

                case NEW_INDICATOR :

                    str = "NEW_INDICATOR";
                    break;

                case JUST_LOADED :

                    str = "JUST_LOADED";
                    break;

                case INDEX :

                    str = "INDEX/" + mScrollPosition.mIndex;
                    break;

                case SEQNUM :

                    str = "SEQNUM/" + mScrollPosition.mIndex;
                    break;

                default :

                    str = "";
                    break;
            }

            return str;
        }
    }

    public class MergedInChatCursor extends MergeCursor {

        public MergedInChatCursor(Cursor addFriends, Cursor inChat) {
            super(new Cursor[] { addFriends, inChat });
        }
    }

    /**
     * Row order is: loading-older row, messages before the split, new-messages row, messages after
     * it, pending sends, loading-newer row, typing row. It keeps the parts that scrollTo counts or
     * that must be requeried.
     */
    private class MergedMessagesCursor extends MergeCursor {
        private final Cursor mBefore;
        private final Cursor mTyping;
        private final Cursor mIsLoadingPrevious;
        private final Cursor mIsLoadingNext;

        public MergedMessagesCursor(boolean isNewThread, boolean hasNewMessages, Cursor isLoadingPrevious,
                                    Cursor before, Cursor after, Cursor pending, Cursor isLoadingNext, Cursor typing) {
            super(new Cursor[] { isLoadingPrevious, before, new IsNewMessagesCursor(isNewThread, before, after),
                    after, pending, isLoadingNext, typing });

            mBefore = before;
            mTyping = typing;
            mIsLoadingPrevious = isLoadingPrevious;
            mIsLoadingNext = isLoadingNext;
        }

        public int getBeforeCount() {
            return mBefore != null ? mBefore.getCount() : 0;
        }

        public void requeryIsLoadingCursors() {
            mIsLoadingPrevious.requery();
            mIsLoadingNext.requery();
        }
    }

    /**
     * One column besides _id, named after the indicator, so PostMessagesAdapter recognises the
     * row; getString returns that name for any column.
     */
    private abstract class IndicatorCursor extends BaseCursor {
        private final String mColumnName;

        protected IndicatorCursor(String columnName) {
            super("_id", columnName);
            mColumnName = columnName;
        }

        @Override
        public String getString(int columnIndex) {
            return mColumnName;
        }
    }

    /**
     * Has one row only for an existing thread with messages on both sides of the split, unless the
     * single message after it was the user's own. Counts are read live; example: 10 before, 1
     * after and mSelfMessage true give no row.
     */
    private class IsNewMessagesCursor extends IndicatorCursor {

        private final boolean mIsNewThread;
        private final Cursor mBefore;
        private final Cursor mAfter;

        public IsNewMessagesCursor(boolean isNewThread, Cursor beforeCursor, Cursor afterCursor) {
            super(COLUMN_IS_NEW_MESSAGES_CURSOR);
            mIsNewThread = isNewThread;
            mBefore = beforeCursor;
            mAfter = afterCursor;
        }

        public int getCount() {
            return mIsNewThread || mBefore.getCount() <= 0 || mAfter.getCount() <= 0
                    || (mAfter.getCount() == 1 && mSelfMessage)
                    ? 0 : 1;
        }
    }

    /**
     * Has one row only while a load runs in its direction and the full-screen loading veil is
     * hidden, which takes its place.
     */
    private class IsLoadingCursor extends IndicatorCursor {

        private final boolean mBefore;

        public IsLoadingCursor(boolean before) {
            super(COLUMN_IS_LOADING_CURSOR);
            mBefore = before;
        }

        @Override
        public int getCount() {
            return ((mBefore ? mIsLoadingBefore : mIsLoadingAfter) && isLoadingVeilVisible() == false) ? 1 : 0;
        }
    }

    private class PostMessagesAdapter extends CursorAdapter {

        public PostMessagesAdapter(Context context, Cursor cursor) {
            super(context, cursor);
        }

        /**
         * These checks must use the same order as newView and bindView so the type matches the
         * inflated layout.
         */
        @Override
        public int getItemViewType(int position) {
            Cursor cursor = (Cursor) getItem(position);
            int type =
                hasColumn(cursor, COLUMN_IS_NEW_MESSAGES_CURSOR) ? ITEM_VIEW_TYPE_NEW_MESSAGE_INDICATOR :
                hasColumn(cursor, COLUMN_IS_LOADING_CURSOR) ? ITEM_VIEW_TYPE_LOADING_INDICATOR :
                hasColumn(cursor, COLUMN_IS_TYPING_CURSOR) ? ITEM_VIEW_TYPE_TYPING_INDICATOR :
                isMyMessage(cursor) ? ITEM_VIEW_TYPE_MESSAGE_ME :
                ITEM_VIEW_TYPE_MESSAGE_REST;
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * A row that fails to build is logged and replaced by an empty TextView so the rest of the
         * list still draws.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            try {
                view = super.getView(position, convertView, parent);
            }
            catch (Throwable t) {
                Logger.msg.error(t);
                view = new TextView(PostActivity.this);
            }

            return view;
        }

        /**
         * Indicator rows get their own layouts. Message rows copy text on long press, and a swipe
         * on the user's own message opens or closes the row's action panel; other senders' swipes
         * are ignored. Opening closes the palettes and other panels first, the direction follows
         * the swipe, and the action buttons are tagged with the message for deletePost.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PostActivity.this);
            View view;
            if(hasColumn(cursor, COLUMN_IS_NEW_MESSAGES_CURSOR)) {
                view = inflater.inflate(R.layout.post_new_messages_item, parent, false);
            }
            else if(hasColumn(cursor, COLUMN_IS_LOADING_CURSOR)) {
                view = inflater.inflate(R.layout.post_loading_item, parent, false);
            }
            else if(hasColumn(cursor, COLUMN_IS_TYPING_CURSOR)) {
                view = inflater.inflate(R.layout.post_typing_item, parent, false);
            }
            else {
                view = inflater.inflate(R.layout.post_item, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setOnLongClickListener(Util.createCopyTextListener((Activity)context));

                SwipeFrameLayout swiper = (SwipeFrameLayout) view.findViewById(R.id.swipe);
                if(swiper != null) {
                    final View rowView = view;
                    swiper.setOnSwipeListener(new SwipeDetector.OnSwipeListener() {
                        public void onSwipe(SwipeDetector.Direction dir) {
                            Address me = User.getUserInfo().getAddress().getAddress();
                            ThreadMessage message = (ThreadMessage) rowView.getTag();
                            Address sender = message.getSender().getAddress();
                            if(!me.getId().equals(message.getSender().getAddress().getId())) {
                                Logger.msg.debug("Ignoring swipe, sender for this message is: " + sender.getDisplay());
                                return;
                            }

                            if (isActionPaletteVisible()) {
                                setActionPaletteVisible(false);
                            }
                            if (isSharePaletteOpen()) {
                                closeSharePalette();
                            }

                            closeAllActionPanels();

                            OverlayRelativeLayout slider = LayoutUtil.getActionPanelSlider(rowView, false);
                            boolean open = slider != null && slider.isOpen(R.id.action_panel);
                            boolean swipeRight = SwipeDetector.Direction.LEFT_TO_RIGHT.equals(dir);

                            if (open == true) {
                                LayoutUtil.closeActionPanel(rowView, swipeRight ? OverlayRelativeLayout.Direction.LEFT
                                        : OverlayRelativeLayout.Direction.RIGHT);
                            } else {
                                LayoutUtil.openActionPanel(rowView, swipeRight ? OverlayRelativeLayout.Direction.RIGHT
                                                : OverlayRelativeLayout.Direction.LEFT, null);

                                rowView.findViewById(R.id.action_buttons_layout).setTag(message);
                                TextView deleteLabel = (TextView) rowView.findViewById(R.id.action_delete_label);
                                if(deleteLabel != null) {
                                    deleteLabel.setText(message.getId() == 0 ?
                                        getString(R.string.delete_post) : getString(R.string.action_delete));
                                }
                            }
                        }
                    });
                }

                addViewToUnbind(view);
            }

            return view;
        }

        /**
         * A recycled message row closes any action panel left from its previous message before
         * being bound again. Errors are logged so one bad row does not stop the list.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            try {
                if(hasColumn(cursor, COLUMN_IS_NEW_MESSAGES_CURSOR)) {
                    populateNewMessagesIndicator(view, context, cursor);
                }
                else if(hasColumn(cursor, COLUMN_IS_LOADING_CURSOR)) {
                    populateLoadingIndicator(view, context, cursor);
                }
                else if(hasColumn(cursor, COLUMN_IS_TYPING_CURSOR)) {
                    populateTypingIndicator(view, context, cursor);
                }
                else {
                    LayoutUtil.closeActionPanel(view);
                    populateMessage(view, context, cursor);
                }
            }
            catch (Throwable t) {
                Logger.msg.error(t, "PostMessagesAdapter.bindView unexpected error");
                ErrorUtil.logToDebugFile("PostMessagesAdapter.bindView unexpected error");
            }
        }

        /**
         * A message is the user's own when its senderId column equals the user's id.
         */
        private boolean isMyMessage(Cursor cursor) {
            String userId = User.getUserInfo().getId();
            return userId.equals(cursor.getString(cursor.getColumnIndex("senderId")));
        }

        private boolean hasColumn(Cursor cursor, String columnName) {
            return cursor.getColumnIndex(columnName) != -1;
        }
    }

    /**
     * Fetches one page, stores it and rebuilds the list. Before the request it marks a descending,
     * non-initial load as loading older messages and every other load as loading newer ones,
     * requeries the indicator rows and, for newer, scrolls to the end so the bottom spinner shows.
     * The timing fields only record durations of each step.
     */
    private class PostMessagesReader extends BaseAsyncTask {
        private final CursorOptions mCursorOptions;
        private final ScrollTo mScrollTo;
        private final int mVisibleCount;
        private final boolean mInitList;

        private long mTimeSetup;
        private long mTimeRequest;
        private long mTimeSetThreadSummary;
        private long mTimeClear;
        private long mTimeInsertMessages;
        private long mTimeDoInBackground;
        private long mTimePostExecute;

        private boolean mThreadSummaryNull;

        public PostMessagesReader(CursorOptions cursorOptions, ScrollTo scrollTo, int visibleItemCount, boolean initList) {
            mCursorOptions = cursorOptions;
            mScrollTo = scrollTo;
            mVisibleCount = visibleItemCount;
            mInitList = initList;
        }

        @Override
        protected void myPreExecute() {
            super.myPreExecute();

            mIsLoadingBefore = !mCursorOptions.mAscending && !mInitList;
            mIsLoadingAfter = !mIsLoadingBefore;
            requeryIsLoadingCursors();

            if(mIsLoadingAfter) {
                scrollToEnd();
            }
        }

        @Override
        protected final ServerResponse myDoInBackground(Void... input) {
            ServerResponse serverResponse;

            try {
                long start = System.currentTimeMillis();

                PostActivity ctx = PostActivity.this;

                com.dalmenix.bridl.user.Cursor cursor = com.dalmenix.bridl.user.Cursor.init();
                    cursor.setSortBy(mCursorOptions.mAscending ? SortBy.POS_ASCENDING : SortBy.POS_DESCENDING);
                    // Position is sent only for zero or more, so -1 starts from the server's
                    // default end of the chosen order.
                    if(mCursorOptions.mSeqNum >= 0) {
                        cursor.setPosition(mCursorOptions.mSeqNum);
                    }
                    cursor.setLimit(30);
                    if(mCursorOptions.mReverseLimit) {
                        cursor.setReverseLimit(30);
                    }

                ThreadSummary threadSummary = ctx.getThreadSummary();
                mThreadSummaryNull = threadSummary == null;
                // The request carries the summary's modification time, 0 without a summary; any
                // summary returned is stored before messages are written.
                long startModified = mThreadSummaryNull ? 0 : threadSummary.getModified();

                String threadId = ctx.getThreadId();

                UserService.Client c = Services.getUserService();
                GetThreadMessagesRequest request = GetThreadMessagesRequest.init();
                    request.setThreadId(threadId);
                    request.setMarkRead(false);
                    request.setCursor(cursor);
                    request.setSummaryModified(startModified);
                long afterRequest = System.currentTimeMillis();
                mTimeSetup = afterRequest - start;
                GetThreadMessagesResponse response = c.getThreadMessages(request);
                long afterResponse = System.currentTimeMillis();
                mTimeRequest = afterResponse - afterRequest;

                final long beforeSetThreadSummary = System.currentTimeMillis();
                ThreadSummary responseSummary = response.getSummary();
                if(responseSummary != null) {
                    Logger.msg.debug("setThreadSummary");
                    ctx.setThreadSummary(responseSummary);
                }
                long afterSetThreadSummary = System.currentTimeMillis();
                mTimeSetThreadSummary = afterSetThreadSummary - beforeSetThreadSummary;

                if(mInitList) {
                    GetThreadMembersTask getMembersTask = new GetThreadMembersTask(threadSummary.getId(), null);
                    getMembersTask.execute();
                }

                List<ThreadMessage> messages = response.getMessages();
                int numMessages = messages.size();
                if(numMessages > 0) {
                    ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();

                    int first = messages.get(0).getId();
                    int last = messages.get(numMessages - 1).getId();
                    int start_ = Math.min(first, last);
                    int end = Math.max(first, last);

                    int firstSeqNumInDB = helper.getFirstMessageSeqNum(threadId);
                    int lastSeqNumInDB = helper.getLastMessageSeqNum(threadId);

                    Logger.msg.debug("first: %d, last: %d, (dbFirst: %d, dbLast: %d)",
                                        first, last, firstSeqNumInDB, lastSeqNumInDB);
                    if(mInitList) {
                        // An initial page that does not overlap the stored range clears it first,
                        // so stored messages stay contiguous for SEQNUM scrolling. Example: stored
                        // 10 to 60 and page 100 to 129 clear it; a page 50 to 79 keeps it.
                        if((start_ > lastSeqNumInDB) || (end < firstSeqNumInDB)) {
                            Logger.msg.debug("clearing DB messages for thread: %s", threadId);
                            helper.deleteMessages(threadId);
                        }
                    }

                    long afterDelete = System.currentTimeMillis();
                    mTimeClear = afterDelete - afterSetThreadSummary;

                    Logger.msg.debug("inserting messages for thread: %s", threadId);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.beginTransaction();
                    for(ThreadMessage m : messages) {
                        Logger.msg.debug("    " + m.getId());
                        // mLastSeqNumInDB rises only for messages that MessageUtil.onNewMessage
                        // accepts, and only when they are newer than the current value.
                        if(MessageUtil.onNewMessage(m, true)) {
                            if(m.getId() > mLastSeqNumInDB) {
                                mLastSeqNumInDB = m.getId();
                                Logger.msg.debug("mLastSeqNumInDB=" + mLastSeqNumInDB);
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    Logger.msg.debug("done inserting messages");
                    mTimeInsertMessages = System.currentTimeMillis() - afterDelete;
                }

                mTimeDoInBackground = System.currentTimeMillis() - start;
                serverResponse = new ServerResponse(response);
            }
            catch(Throwable t) {
                serverResponse = new ServerResponse(t);
            }

            return serverResponse;
        }

        /**
         * Clears the loading flags and veil. A missing thread is deleted locally and the activity
         * closes. A non-empty page rebuilds the list: without a summary before the request it
         * takes the title from the response and rebuilds in new-thread mode; otherwise it rebuilds
         * at the usual split without scrolling. An empty page leaves the list alone.
         */
        @Override
        protected void myPostExecute(ServerResponse response) {
            long start = System.currentTimeMillis();
            super.myPostExecute(response);

            setLoadingVeilVisible(false);
            mIsLoadingBefore = false;
            mIsLoadingAfter = false;

            PostActivity a = PostActivity.this;

            Throwable t = response.mThrowable;
            if(t != null) {
                if(t instanceof NoSuchThreadException) {
                    String threadId = a.getThreadId();
                    if(!Util.isEmpty(threadId)) {
                        ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
                        helper.deleteThreadById(threadId);
                        a.finish();
                        return;
                    }
                }
                ErrorUtil.errorDialog(a, getString(R.string.error_message_fetch), t);
            }
            else {
                GetThreadMessagesResponse r = ((GetThreadMessagesResponse)response.mResponse);

                List<ThreadMessage> messages = r.getMessages();
                int numMessages = messages.size();
                if(numMessages > 0) {
                    if(mThreadSummaryNull) {
                        a.setTitle(ThreadUtil.getThreadTitle(r.getSummary()));
                        resetList(0, true);
                    }
                    else {
                        if(mHasUnread) {
                            resetList(mUnreadSeqNum, false, ScrollTo.NONE);
                        }
                        else {
                            resetList(mLastSeqNumInDB, false, ScrollTo.NONE);
                        }
                    }

                    if(mCursorOptions.mAscending) {
                        // Keeps the view near where it was after appending. Example: 100 rows, 30
                        // new and 8 visible select 100 - 30 - 8 + 2 = 64.
                        if(mScrollTo == ScrollTo.JUST_LOADED && numMessages > 0) {
                            getListView().setSelection(mAdapter.getCount()-numMessages-mVisibleCount+2);
                        }
                        else {
                            scrollTo(mScrollTo);
                        }
                        mHasMoreMessagesNew = r.isHasMore();
                    }
                    else {
                        // After prepending, selects two rows above the old top; example: 30 new
                        // messages select position 28.
                        if(mScrollTo == ScrollTo.JUST_LOADED && numMessages > 0) {
                            int position = (numMessages == 0) ? 0 : numMessages - 2;
                            getListView().setSelection(position);
                        }
                        else {
                            scrollTo(mScrollTo);
                        }
                        mHasMoreMessagesOld = r.isHasMore();
                    }
                }
            }
Logger.msg.info("Done downloading messages");
            long end = System.currentTimeMillis();
            mTimePostExecute = end - start;
        }

        @Override
        protected void myCanceled() {
            // Canceling clears the veil and loading flags just as a finished load does.
            super.myCanceled();
            setLoadingVeilVisible(false);
            mIsLoadingBefore = false;
            mIsLoadingAfter = false;
        }
    }

}
