/*
 * Shows one feed of threads or notifications as a list built from the local thread database, and
 * tops it up from the server in pages. resetList is the central refresh: it closes open panels,
 * builds a NotificationsAdapter or a ThreadListAdapter over fresh database cursors, and starts a
 * TaggedListReader when App reports that the feed still needs initialising. Each reader runs as a
 * background task, writes the downloaded rows to the database, stores its paging cursor in App and
 * then calls resetList again. onScroll queues the next page when the last row comes into view.
 * Watch events, the share palette, swipe action panels and an edit mode with batch mark-read and
 * leave tasks all refresh through resetList.
 */
package mideria.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetNotificationsRequest;
import com.dalmenix.bridl.user.GetNotificationsResponse;
import com.dalmenix.bridl.user.GetThreadSummariesRequest;
import com.dalmenix.bridl.user.GetThreadSummariesResponse;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.LeaveThreadRequest;
import com.dalmenix.bridl.user.MarkThreadReadRequest;
import com.dalmenix.bridl.user.MessageDeletedEvent;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.NewMessageResult;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.NotificationNewEvent;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.ThreadFilter;
import com.dalmenix.bridl.user.ThreadLeftEvent;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadModifiedEvent;
import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.RidlException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mideria.android.contact.Participant;
import mideria.android.db.BaseCursor;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.location.ShareLocationActivity;
import mideria.android.picture.PickMemeActivity;
import mideria.android.picture.PickPictureActivity;
import mideria.android.picture.TakePictureActivity;
import mideria.android.poll.MultiChoicePollActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.sharing.SharingActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.LeaveThreadTask;
import mideria.android.task.MuteThreadTask;
import mideria.android.task.SendMessageTask;
import mideria.android.task.TagThreadTask;
import mideria.android.task.TaskManager;
import mideria.android.util.Activities;
import mideria.android.util.AppCache;
import mideria.android.util.AugmentedThreadMessage;
import mideria.android.util.AugmentedThreadSummary;
import mideria.android.util.ContactUtil;
import mideria.android.util.DebugUtil;
import mideria.android.util.DefaultAnimationListener;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.LayoutUtil;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.ThreadActionInfo;
import mideria.android.util.ThreadUtil;
import mideria.android.util.Util;
import mideria.android.view.OverlayRelativeLayout;
import mideria.android.view.SlidingLinearLayout;
import mideria.android.view.SwipeDetector;
import mideria.android.view.SwipeFrameLayout;
import mideria.android.view.TitleBar;

/**
 * Activity that lists threads for a particular feed.
 */
public class FeedActivity extends SharingActivity implements WatchReceiver.OnMessageNew,
                                                             SendMessageTask.OnSendMessage,
                                                             WatchReceiver.OnThreadModified,
                                                             WatchReceiver.OnThreadLeft,
                                                             WatchReceiver.OnMessageDeleted,
                                                             WatchReceiver.OnNotificationNew,
                                                             TagThreadTask.OnTagThreadResponse,
                                                             MuteThreadTask.OnMuteThreadResponse,
                                                             LeaveThreadTask.OnLeaveThreadResponse,
                                                             App.OnUnreadCountChange,
                                                             AbsListView.OnScrollListener
{
    /**
     * Column name carried only by the one-row header cursor in ThreadListAdapter. A row is treated
     * as the group header when getColumnIndex finds this name, that is, when it returns something
     * other than -1.
     */
    static final private String COLUMN_IS_HEADER_CURSOR = "_isHeaderCursor";
    /**
     * Column name carried only by the one-row no-items cursor in ThreadListAdapter.
     * getItemViewType maps rows with this column to view type 2, and isListEmpty relies on that
     * mapping.
     */
    static final private String COLUMN_IS_NO_ITEMS_CURSOR = "_isNoItemsCursor";

    /**
     * onPrepareOptionsMenu reads the menu by position and treats item 0 as edit and item 1 as
     * refresh. The item order in the inflated inbox_menu resource therefore decides which items
     * these changes apply to.
     */
    static final private int MENU_INDEX_EDIT = 0;
    static final private int MENU_INDEX_REFRESH = 1;

    /**
     * List of views for items actually managed by the list adapter. Used for
     * closing action bars.
     */
    private final Set<View> mListItemViews = new HashSet<View>();

    /** Currently selected feed type. */
    private FeedType mFeedType;

    /** Loading spinner that is displayed when a server call is in progress. */
    private SlidingLinearLayout mLoadingSpinner;

    /** Last known screen orientation. */
    private int mCurrentOrientation;

    /** Message cached during a context menu (right-click) operation. */
    private AugmentedThreadMessage mPendingThreadMessage;

    /**
     * Title click view, removed together with the view type image when the
     * activity is paused.
     */
    private View mTitleClickView;

    /**
     * Reference to the view type image overlay, so it can be removed when the
     * activity is paused.
     */
    private ImageView mViewTypeView;

    /** Position of the current scroll to save when the app is paused. */
    private Util.ScrollPosition mScrollPosition = new Util.ScrollPosition();

    /** Default view type. */
    static final protected ViewType DEFAULT_VIEW_TYPE = ViewType.SMALL;

    /** Current view type. */
    private ViewType mViewType = DEFAULT_VIEW_TYPE;

    /**
     * A single instance is shared by every thread row. populateListItemView overwrites its
     * imageSize from the current view type just before each populateThreadSummary call, so the
     * field always reflects the row being bound at that moment.
     */
    private final LayoutUtil.Options mLayoutOptions =
        new LayoutUtil.Options(R.drawable.feed_item_background,
                               R.drawable.feed_item_background,
                               false);

    /** Threads currently selected in edit mode. */
    private final Set<AugmentedThreadSummary> mSelectedThreads =
        new HashSet<AugmentedThreadSummary>();

    /**
     * True until the first reader of a load cycle is queued. resetList sets it back to true
     * whenever App says the feed needs initialising. startLoadTaggedList hands the value to the
     * reader once and then clears it, so only that reader runs as a first load: it clears stored
     * rows and skips the paging scroll adjustment.
     */
    private boolean mFirstLoad = true;

    /**
     * Click handler to toggle the current view type.
     */
    public void toggleView(View view) {
                          // Notification feeds always keep the small layout, so the toggle returns
                          // early there. A null feed type leaves tag null, so it does not match
                          // and falls through to the toggle.
                          String tag = null;
        if (mFeedType != null) tag = mFeedType.tag;
        if (FeedType.NOTIFICATION.tag.equals(tag)) {
            Logger.msg.debug("FeedActivity.toggleView: notifications always displayed with ViewType.SMALL");
            return;
        }

        ViewType viewType = getViewType();
        // Any type other than SMALL goes to SMALL, and SMALL goes to LARGE. LARGE and MEDIUM
        // therefore both become SMALL, and MEDIUM is never chosen by this toggle.
        setViewType(!ViewType.SMALL.equals(viewType) ?
                             ViewType.SMALL : ViewType.LARGE);
        // The rebuilt adapter takes its layout id from mViewType, so every thread row is inflated
        // again in the newly chosen layout.
        resetList(mFeedType);
    }

    /**
     * Click handler to open/close the share palette. Usually bound to the
     * title bar action button.
     */
    public void toggleSharePalette(View view) {
        if (isSharePaletteOpen()) {
            closeSharePalette();
        } else {
            openSharePalette();
        }
    }

    /**
     * Click handler to create a text message. Usually bound to button in the
     * share palette.
     */
    public void shareText(View view) {
        shareSomething(null, Constants.REQUEST_SHARE_TEXT);
    }

    /**
     * Click handler to select or take a new picture. Usually bound to button
     * in the share palette.
     */
    public void sharePicture(View view) {
        // With a camera, the share_picture button itself becomes the context-menu anchor.
        // onCreateContextMenu recognises its id and shows the pick-or-take menu, and
        // onContextItemSelected routes the choice to pickAndSharePicture or takeAndSharePicture.
        // Without a camera, the gallery picker path runs directly.
        if (App.hasCamera()) {
            closeSharePalette();
            registerForContextMenu(view);
            openContextMenu(view);
        } else {
            pickAndSharePicture(view);
        }
    }

    /**
     * Click handler to select pick a picture then share a new message.
     */
    public void pickAndSharePicture(View view) {
        shareSomething(PickPictureActivity.class, Constants.REQUEST_PICK_PICTURE);
    }

    /**
     * Click handler to take a new picture then share a new message.
     */
    public void takeAndSharePicture(View view) {
        shareSomething(TakePictureActivity.class, Constants.REQUEST_TAKE_PICTURE);
    }

    /**
     * Click handler to share the current location. Usually bound to button
     * in the share palette. Hidden if the device does not have Google Maps.
     */
    public void shareLocation(View view) {
        shareSomething(ShareLocationActivity.class, Constants.REQUEST_SHARE_LOCATION);
    }

    /**
     * Click handler to share a poll. Usually bound to button in the share
     * palette.
     */
    public void sharePoll(View view) {
        shareSomething(MultiChoicePollActivity.class, Constants.REQUEST_NEW_POLL);
    }

    /**
     * Click handler to share a rating. Usually bound to button in the share
     * palette. If the device has a camera, it will prompt to select an
     * existing or take a new picture to include in the message. Otherwise, it
     * will prompt to select from the device's gallery of existing pictures.
     */
    public void shareRating(View view) {
        // The palette is not closed here before the menu opens. onCreateContextMenu shows the
        // picture menu only for a view whose id is share_picture. Without a camera, pickPicture
        // starts PickPictureActivity with fillIntent rather than going through ConfirmActivity as
        // shareSomething does.
        if (App.hasCamera()) {
            registerForContextMenu(view);
            openContextMenu(view);
        } else {
            pickPicture();
        }
    }

    /**
     * Click handler to share a meme. Usually bound to button in the share
     * palette.
     */
    public void shareMeme(View view) {
        shareSomething(PickMemeActivity.class, Constants.REQUEST_PICK_MEME);
    }

    /**
     * Click handler for sharing a generic message. This clears the
     * {@link TempMessage} so that the message contents and status always start
     * with a clean slate.
     */
    private void shareSomething(Class<? extends Activity> activityClass, int requestCode) {
        closeSharePalette();

        // Clearing the shared TempMessage singleton before the confirm flow starts means
        // sendTempMessage later finds only what this flow filled in, not leftovers from an earlier
        // share.
        TempMessage.INSTANCE.clear();

        // Every share goes through ConfirmActivity. The optional activity class tells it which
        // picker screen to run first, and the current process id travels along in EXTRA_PID.
        Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
        intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());

        if (activityClass != null) {
            intent.putExtra(Constants.EXTRA_ACTIVITY_CLASS, activityClass);
        }

        // A group feed presets its group as the only participant, and the inbox feed tags the new
        // message with inbox. Stream, starred and notification feeds add neither extra.
        FeedType currentFeed = getCurrentFeedType();
        boolean isGroup = currentFeed != null && currentFeed.group != null;
        if (isGroup) {
            ArrayList<Participant> participants = new ArrayList<Participant>();
            participants.add(new Participant(currentFeed.group));
            intent.putExtra(Constants.EXTRA_PARTICIPANTS, participants);
        }

        boolean isInbox = FeedType.INBOX.equals(currentFeed);
        if (isInbox) {
            intent.putExtra(Constants.EXTRA_TAG, "inbox");
        }

        // The request code comes back in onActivityResult. There, every share code counts as a
        // send action and leads to sendTempMessage when the result is OK.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Click handler for a message action.
     */
    public void onActionClick(View view) {
        // The view tag must be the LayoutUtil.RefTag set while the row was populated. The cast
        // throws ClassCastException on any other tag.
        LayoutUtil.RefTag tag = (LayoutUtil.RefTag) view.getTag();
        Activities.handleAction(this, tag.mRef, tag.mSender);
    }

    /**
     * Click handler to show info about a contact.
     */
    public void showContact(View view) {
        ContactUtil.showDisplayAddress(this, (DisplayAddress) view.getTag());
    }

    /**
     * Click handler to show a full-scale image, possibly with comments.
     */
    public void showPhoto(View view) {
        ThreadMessage message = (ThreadMessage) view.getTag();
        Activities.showPhoto(this, message);
    }

    /**
     * Click handler to show a location in an external map viewer.
     */
    public void showLocation(View view) {
        ThreadMessage message = (ThreadMessage) view.getTag();
        Activities.showLocation(this, message);
    }

    /**
     * Click handler to show a poll voting screen.
     * <p>
     * An Integer tag on the view is the poll id, and the ThreadSummary is
     * taken from a parent item. Otherwise the view tag is expected to be the
     * ThreadMessage with the poll.
     * </p>
     */
    public void showPoll(View view) {
        // A null tag is ignored. An Integer tag is taken as the poll id, and the thread id comes
        // from the nearest ancestor tagged with a ThreadSummary. A ThreadMessage tag supplies both
        // ids itself. Any other tag type does nothing.
        Object tag = view.getTag();
        if (tag == null) return;

        if (tag instanceof Integer) {
            ThreadSummary threadSummary =
                (ThreadSummary)findThreadSummaryParentFrom(view).getTag();
            int pollId = (Integer)view.getTag();
            Activities.showPoll(this, threadSummary.getId(), pollId);
        } else if (tag instanceof ThreadMessage) {
            ThreadMessage message = (ThreadMessage) view.getTag();
            // The poll id comes from the message's new-poll action, while the thread id is read
            // from the message itself.
            NewPollAction action = message.getAction().getNewPoll();
            Activities.showPoll(this, message.getThreadId(), action.getPoll().getPollId());
        }
    }

    /**
     * BatchMarkThreadReadTask collects the thread ids from mSelectedThreads in its myPreExecute.
     * setEditing(false) then empties that set, so the batch sends whatever the set held when
     * myPreExecute ran.
     */
    public void markReadSelectedThreads(View view) {
        addTask(new BatchMarkThreadReadTask());
        setEditing(false);
    }

    /**
     * Click handler to hide all selected threads.
     */
    public void leaveSelectedThreads(View view) {
        // Nothing is sent unless the user confirms. The confirm runnable queues the batch leave
        // and then leaves edit mode, in the same order that markReadSelectedThreads uses.
        Util.confirmDialog(this,
                           new Runnable() { public void run() {
                               addTask(new BatchLeaveThreadTask());
                               setEditing(false);
                           } },
                           getString(R.string.title_confirm),
                           getString(R.string.leave_messages));
    }

    public void toggleSelectThread(View view) {
        String tag = null;
        if (mFeedType != null) tag = mFeedType.tag;
        // In the notification feed, the tag is a Notification and a click opens its action URL
        // instead of selecting anything. A null notification tag does nothing, and either way the
        // method returns before any selection logic.
        if (FeedType.NOTIFICATION.tag.equals(tag)) {
            Notification notification = (Notification) view.getTag();
            if (notification != null) {
                Activities.handleAction(this, notification.getActionURL());
            }
            return;
        }

        // Otherwise the row is the nearest ancestor tagged with a summary. Pending summaries,
        // meaning messages still being sent or that failed to send, cannot be selected.
        final View threadSummaryView = findThreadSummaryParentFrom(view);
        AugmentedThreadSummary threadSummary =
            (AugmentedThreadSummary) threadSummaryView.getTag();
        boolean isPending = threadSummary.isPending();
        if (isPending) return;

        boolean isSelected;
        // Membership is flipped under the set's own lock, the same lock that populateListItemView,
        // updateEditControls and getSelectedThreadIds take. Whether two summaries count as the
        // same thread is decided by AugmentedThreadSummary's equals and hashCode.
        synchronized (mSelectedThreads) {
            isSelected = mSelectedThreads.contains(threadSummary);
            if (isSelected) {
                mSelectedThreads.remove(threadSummary);
            } else {
                mSelectedThreads.add(threadSummary);
            }
        }

        View checkbox = threadSummaryView.findViewById(R.id.edit_checkbox);
        // The checkbox is updated in place rather than through resetList. updateEditControls then
        // refreshes the button labels and enabled state from the new selection count.
        checkbox.setSelected(!isSelected);
        updateEditControls();
    }

    /**
     * Returns the currently selected feed type.
     */
    public FeedType getCurrentFeedType() {
        return mFeedType;
    }

    /**
     * App keeps unread counts per feed tag. updateTitle shows this count beside the feed name.
     */
    public int getUnreadCount() {
        return App.getUnreadCountForTag(mFeedType);
    }

    /**
     * Sets edit mode.
     */
    public void setEditing(boolean isEditing) {
        // Only a real change does anything, because the current mode is read from the visibility
        // of edit_controls. In both directions the selection is dropped. Entering edit mode closes
        // action panels and resets the button labels to zero selections before the controls
        // appear. resetList then rebuilds the rows so each one shows or hides its veil and
        // checkbox.
        if (isEditing != isEditing()) {
            synchronized (mSelectedThreads) {
                mSelectedThreads.clear();
            }

            if (isEditing) {
                closeAllActionPanels();
                updateEditControls();
            }

            Util.setViewVisible(this, R.id.edit_controls, isEditing);
            resetList(mFeedType);
        }
    }

    /**
     * Edit mode has no flag of its own; the visibility of the edit_controls view is the only
     * state.
     */
    public boolean isEditing() {
        return Util.isViewVisible(this, R.id.edit_controls);
    }

    /**
     * Return the View for the ThreadSummary parent containing the view.
     */
    private View findThreadSummaryParentFrom(View view) {
        // Walks from the view itself up through its parents and returns the first one whose tag is
        // a ThreadSummary. It returns null when the view is null or no ancestor has such a tag.
        // For example, a star button inside a row resolves to the row, because
        // populateListItemView tags each row with its summary.
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && (tag instanceof ThreadSummary)) {
                return view;
            }

            ViewParent viewParent = view.getParent();
            while (viewParent != null) {
                tag = ((View)viewParent).getTag();
                if (tag != null && (tag instanceof ThreadSummary)) {
                    return (View)viewParent;
                }

                viewParent = viewParent.getParent();
            }
        }

            return null;
    }

    /**
     * Locates the ThreadSummary tag from a parent of the view tree.
     */
    private AugmentedThreadSummary findThreadSummaryFrom(View view) {
        // Returns null when no summary ancestor exists, and otherwise the tag cast to the
        // augmented summary type that rows are tagged with.
        View threadSummaryParent = findThreadSummaryParentFrom(view);
        return threadSummaryParent != null ? (AugmentedThreadSummary) threadSummaryParent.getTag() : null;
    }

    public void toggleFavoriteThread(View v) {
        ThreadSummary threadSummary = findThreadSummaryFrom(v);
        closeActionPanelFor(threadSummary.getId());

        // The current starred state goes to TagThreadTask so it can tell whether to remove or add
        // the tag. The button state is flipped at once without waiting for the server;
        // onTagThreadResponse only reports failures in a dialog.
        boolean isFavorite = Util.hasTag(threadSummary, "starred");
        addTask(new TagThreadTask(this, threadSummary.getId(), v,
                                  "starred", isFavorite));

        ThreadActionInfo.setTagState(v, "starred", !isFavorite);
    }

    public void toggleArchiveThread(View v) {
        ThreadSummary threadSummary = findThreadSummaryFrom(v);
        closeActionPanelFor(threadSummary.getId());

        // Same pattern as the favourite toggle, for the archive tag: the current state is sent
        // with the request, and the button shows the opposite state immediately.
        boolean isArchived = Util.hasTag(threadSummary, "archive");
        addTask(new TagThreadTask(this, threadSummary.getId(), v,
                                  "archive", isArchived));

        ThreadActionInfo.setTagState(v, "archive", !isArchived);
    }

    public void toggleMuteThread(View v) {
        ThreadSummary threadSummary = findThreadSummaryFrom(v);
        closeActionPanelFor(threadSummary.getId());

        // Mute is read from the thread state rather than from tags. The pre-request muted flag
        // goes to MuteThreadTask and comes back in onMuteThreadResponse, which uses it to choose
        // the error text.
        final ThreadState threadState = threadSummary.getState();
        addTask(new MuteThreadTask(this, threadSummary.getId(), v, threadState.isMuted()));

        ThreadActionInfo.setTagState(v, ThreadActionInfo.TAG_MUTED, !threadState.isMuted());
    }

    /**
     * Leaves the associated thread.
     */
    public void leaveThread(final View v) {
        final FeedActivity activity = this;
        Util.confirmDialog(this,
                           new Runnable() { public void run() {
                               // The summary is looked up inside the confirm runnable, after the
                               // user has accepted. If the view no longer has a summary ancestor,
                               // this is logged and nothing is sent.
                               ThreadSummary threadSummary = findThreadSummaryFrom(v);
                               if (threadSummary == null) {
                                   Logger.msg.error("FeedActivity.leaveThread unexpectedly encountered null ThreadSummary");
                                   return;
                               }

                               closeActionPanelFor(threadSummary.getId());
                               activity.addTask(new LeaveThreadTask(activity, threadSummary.getId(), v));
                           } },
                           getString(R.string.hide_post),
                           getString(R.string.hide_post_desc),
                           null);
    }

    public void retrySendMessage(View v) {
        // Uses the message cached by onFailedSummaryClick when the failure menu opened. Its stored
        // sent status is set to false by send id, the same value myCreate gives messages that
        // still have a running send task. The cache is then dropped and the list rebuilt.
        addTask(new SendMessageTask(this, mPendingThreadMessage));
        ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
        threadsOpenHelper.updateMessageSentStatus(mPendingThreadMessage.getSendId(), false);
        mPendingThreadMessage = null;

        resetList(mFeedType);
    }

    public void removeUnsentMessage(View v) {
        // Deletes the cached failed message and then its whole thread from the database by thread
        // id, and lets MessageUtil clean up by send id. mPendingThreadMessage must already have
        // been set by onFailedSummaryClick.
        ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
        threadsOpenHelper.delete(mPendingThreadMessage);
        threadsOpenHelper.deleteThreadById(mPendingThreadMessage.getThreadId());
        MessageUtil.cleanUpThreadMessage(mPendingThreadMessage,
                                         mPendingThreadMessage.getSendId());
        mPendingThreadMessage = null;
        resetList(mFeedType);
    }

    /**
     * Sends the TempMessage if the result intent asks for it with
     * EXTRA_SEND_TEMP_MESSAGE. The extra is removed so the message is only
     * sent once.
     */
    public void sendTempMessage(Intent intent) {
        if (intent == null)   return;

        // The flag is read and then removed from the intent, so a second call with the same intent
        // sends nothing.
        boolean sendTempMessage =
            intent.getBooleanExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, false);

        if (!sendTempMessage) return;

        intent.removeExtra(Constants.EXTRA_SEND_TEMP_MESSAGE);

        // getTempMessageToSend may return null, for example after a cancelled flow, and then no
        // task is queued.
        TempMessage tempMessageToSend = TempMessage.getTempMessageToSend();
        if (tempMessageToSend != null) {
            Logger.msg.debug("FeedActivity sending message found in TempMessage");
            addTask(new SendMessageTask(this, tempMessageToSend));
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes only the innermost open state, in this order: edit mode, an action
        // panel, the share palette, then the loading veil, which resetList clears by rebuilding.
        // Only when none of these is open does back go to the parent activity, or to the default
        // behaviour when there is no parent.
        if (isEditing()) {
            setEditing(false);
        } else if (isActionPanelOpened()) {
            closeAllActionPanels();
        } else if (isSharePaletteOpen()) {
            closeSharePalette();
        } else if (isLoadingVeilVisible()) {
            resetList(mFeedType);
        } else if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the current view type and stores it in the shared preferences.
     */
    protected void setViewType(ViewType viewType) {
        // Unchanged types are ignored. A type whose layoutId is -1 (MEDIUM) is replaced by
        // DEFAULT_VIEW_TYPE before being stored. The preference holds the short name from
        // toString, sm or lg, which ViewType.viewType reads back in myResume.
        if (! viewType.equals(mViewType)) {
            mViewType = viewType;

            // Default viewType set to sm
            if (mViewType.layoutId == -1) mViewType = DEFAULT_VIEW_TYPE;

            SharedPreferences prefs =
                getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("feedViewType", mViewType.toString());
            // commit writes the preference synchronously, so the choice is on disk before the
            // method returns.
            editor.commit();

            // Flash the view type image
            if (mViewTypeView != null) {
                // The overlay image is made visible and faded out, then set invisible when the
                // animation ends. This happens only while mViewTypeView is non-null.
                mViewTypeView.setImageResource(viewType.iconId);
                mViewTypeView.setVisibility(View.VISIBLE);
                Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                fadeout.setAnimationListener(new DefaultAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mViewTypeView.setVisibility(View.INVISIBLE);
                    }
                });
                mViewTypeView.startAnimation(fadeout);
            }

            // Updates controller if the ListAdapter exists
            if (getThreadListAdapter() != null)
                getThreadListAdapter().setLayoutId(viewType.layoutId);
        }
    }

    /** Returns the current view type of this activity. */
    protected ViewType getViewType() {
        return mViewType;
    }

    protected void updateTitle() {
        // With a positive unread count, the title uses folder_with_count, for example the feed
        // name with 3. A count of zero shows the bare name, and a null feed type shows an empty
        // title.
        String feedTitle = mFeedType != null ? mFeedType.getName() : "";
        int unreadCount = getUnreadCount();
        CharSequence title =
            unreadCount > 0 ? getString(R.string.folder_with_count,
                                        feedTitle,
                                        unreadCount)
                            : feedTitle;
        setTitle(title);
    }

    /**
     * Resets the list from cache.
     *
     * <p>It loads it from the cache, and reloads the list from the server if
     * the list still needs to be initialized.
     */
    protected void resetList(FeedType feedType) {
        // Rebuilds the list from the local database. Panels and the palette are closed and the
        // AppCache context for this activity is cleared. For the notification feed, the
        // notification bar is also closed and the title bar action button is hidden; other feeds
        // show it.
        closeAllActionPanels();
        closeSharePalette();
        AppCache.getInstance().clearContext(this);

        if (FeedType.NOTIFICATION.equals(feedType)) {
            closeNotificationBar();
        }

        TitleBar titleBar = getParentTitleBar();
        if (titleBar != null) {
            boolean isNotification = FeedType.NOTIFICATION.equals(feedType);
            titleBar.setActionVisibility(isNotification ? View.INVISIBLE : View.VISIBLE);
        }

        // Reset the adapter
        final CursorAdapter adapter = getListAdapter();
        // The old adapter's cursor is closed and the views registered for unbinding are released
        // before new cursors open. mListItemViews is emptied because populateListItemView refills
        // it as the new rows bind.
        Util.closeCursorAdapter(adapter);
        unbindAddedViews();
        synchronized (mListItemViews) {
            mListItemViews.clear();
        }
        CursorAdapter newAdapter = null;
        Throwable unexpectedError = null;
        // Computed before mFeedType is overwritten. Switching to a different feed starts from a
        // fresh scroll position, while rebuilding the same feed keeps the saved one.
        boolean isNewFeedType = !feedType.equals(mFeedType);

        // mFeedType is set before createListAdapter because the header and no-items cursors read
        // it. Any Throwable from building the adapter is logged and kept, and the old list view
        // adapter then stays in place.
        try {
            // Creating the adapter may fail; the error is logged and handled below.
            mFeedType = feedType;
            newAdapter = createListAdapter(feedType);
        } catch (Throwable t) {
            Logger.msg.error(t);
            unexpectedError = t;
        }

        if (newAdapter != null) {
            Logger.thread.debug("resetList updating from cache, adapter count=" +
                                newAdapter.getCount());
            if (isNewFeedType) {
                mScrollPosition = new Util.ScrollPosition();
            }

            final ListView listView = getListView();
            listView.setAdapter(newAdapter);
        }

        // A feed that App marks as needing initialisation gets a first-load server fetch.
        // Otherwise, an adapter failure makes App reset all tag list state.
        if (App.isListInitNeeded(feedType)) {
            Logger.thread.debug("resetList reloading from server");
            mFirstLoad = true;
            startLoadTaggedList();
        } else if (unexpectedError != null) {
            // Reset all tag list state after an unexpected error.
            App.resetTagListState();
        }

        updateTitle();
    }

    /**
     * Prompts for a picture to associate with the message.
     */
    protected void pickPicture() {
        Intent intent = new Intent(App.getInstance(), PickPictureActivity.class);
        fillIntent(intent);
        startActivityForResult(intent, Constants.REQUEST_PICK_PICTURE);
    }

    /**
     * Opens the camera app so the user can take a new picture.
     */
    protected void takePicture() {
        Intent intent = new Intent(App.getInstance(), TakePictureActivity.class);
        fillIntent(intent);
        startActivityForResult(intent, Constants.REQUEST_TAKE_PICTURE);
    }

    protected void updateEditControls() {
        int numSelected;
        // The count is read under the set's lock, and both edit buttons are then labelled and
        // enabled from that one snapshot.
        synchronized(mSelectedThreads) { numSelected = mSelectedThreads.size(); }

        setEditControlState(R.id.markread_selected,
                            R.string.action_markread, R.string.action_markread_count,
                            numSelected);
        setEditControlState(R.id.leave_selected,
                            R.string.action_leave, R.string.action_leave_count,
                            numSelected);
    }

    private void setEditControlState(int buttonId, int noThreadsStrId, int someThreadsStrId, int numSelected) {
            Button button = (Button)findViewById(buttonId);
            if (button == null) return;

        // With no selection, the button shows the plain label and is disabled. With 3 selected,
        // for example, it shows the count string formatted with 3 and is enabled. A layout without
        // the button is skipped.
        final int strId = numSelected > 0 ? someThreadsStrId : noThreadsStrId;
        button.setText(String.format(getString(strId), numSelected));
        button.setEnabled(numSelected > 0);
        }

    /**
     * Fetches the ThreadListAdapter, which contains the data.
     */
    private ThreadListAdapter getThreadListAdapter() {
        return (ThreadListAdapter) getListAdapter();
    }

    /**
     * Creates a CursorAdapter for the given FeedType.
     */
    protected CursorAdapter createListAdapter(FeedType feedType) {
        CursorAdapter adapter;

        // Notifications get a plain adapter over all stored notifications. Every other feed gets a
        // ThreadListAdapter using the current view type's layout, over the merged cursor from
        // getCursorFor.
        if (FeedType.NOTIFICATION.equals(feedType)) {
            final Cursor cursor =
                ThreadsOpenHelper.getInstance().selectAllNotifications();
            adapter = new NotificationsAdapter(cursor);
        } else {
            final Cursor cursor = getCursorFor(feedType.tag);
            adapter = new ThreadListAdapter(mViewType.layoutId, cursor);
        }

        return adapter;
    }

    /**
     * Allows subclasses to define a different TaggedListReader.
     */
    protected TaggedListReader createTaggedListReader(FeedType tag, com.dalmenix.bridl.user.Cursor cursor,
                                                      int visibleCount, boolean first) {
        // Logs the tag only when DebugUtil's debug-user check passes.
        if (DebugUtil.isDebugUser("tester_one")) {
            Logger.msg.debug("createTaggedListReader="+tag.tag);
        }

        // When no cursor is given, both branches build the same first-page cursor: a limit of 30
        // and a descending position sort. A given cursor, such as the one onScroll passes from
        // App, is reused as is to fetch the next page.
        if (FeedType.NOTIFICATION.equals(tag)) {
            if (cursor == null) {
                cursor = com.dalmenix.bridl.user.Cursor.init();
                cursor.setLimit(30);
                cursor.setSortBy(SortBy.POS_DESCENDING);
            }
            return new NotificationsReader(tag, cursor, visibleCount, first);
        } else {
            if (cursor == null) {
                cursor = com.dalmenix.bridl.user.Cursor.init();
                cursor.setLimit(30);
                cursor.setSortBy(SortBy.POS_DESCENDING);
            }
            return new ThreadListReader(tag, cursor, visibleCount, first);
        }
    }

    /**
     * Creates a cursor from the database.
     */
    protected Cursor getCursorFor(String type) {
        ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();
        // Two queries for the same tag, one with true and one with false. MergeCursor concatenates
        // them, so every row of the first query comes before any row of the second.
        final Cursor cursors[] = new Cursor[] {
            threadsOpenHelper.selectAllThreadsForTag(type, true),
            threadsOpenHelper.selectAllThreadsForTag(type, false),
        };

        return new MergeCursor(cursors);
    }

    protected void onPendingSummaryClick(View view) {
        // Failed summaries open the retry-or-remove context menu; other pending summaries go to
        // onSendingSummaryClick.
        AugmentedThreadSummary threadSummary = (AugmentedThreadSummary) view.getTag();
        if (threadSummary.isFailure()) {
            onFailedSummaryClick(view);
        } else {
            onSendingSummaryClick(view);
        }
    }

    /**
     * Displays a context menu when clicking a failed message thread.
     */
    protected void onFailedSummaryClick(View view) {
        AugmentedThreadSummary threadSummary = (AugmentedThreadSummary) view.getTag();
        ThreadsOpenHelper threadsOpenHelper = ThreadsOpenHelper.getInstance();

        // Only the first stored message of the thread is cached, and it is what the retry and
        // remove menu items act on. Errors are logged, and the cursor is closed in every case.
        Cursor cursor = threadsOpenHelper.selectAllMessages(threadSummary.getId());
        try {
            if (cursor != null && cursor.moveToFirst()) {
                mPendingThreadMessage = ThreadsOpenHelper.inflateMessage(cursor);

                /// Open the context menu (right-click)
                View list = findViewById(R.id.list);
                // The list view becomes the context-menu anchor and is tagged with the summary.
                // onCreateContextMenu reads the anchor's tag and shows the failure menu because
                // the summary has failed.
                list.setTag(threadSummary);
                registerForContextMenu(list);
                openContextMenu(list);
            }
        } catch (Throwable t) {
            Logger.msg.error(t);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Looks for the running send task of a pending message thread.
     */
    protected void onSendingSummaryClick(View view) {
        AugmentedThreadSummary threadSummary = (AugmentedThreadSummary) view.getTag();
        final long sendId = threadSummary.getSendId();

        for (BaseAsyncTask task : TaskManager.getBackgroundQueue().getRunningTasks()) {
            if ((task instanceof SendMessageTask)) {
                SendMessageTask sendMessageTask = (SendMessageTask) task;
                if (sendMessageTask.getSendId() == sendId) {
                    break;
                }
            }
        }
    }

    protected boolean isActionPanelOpened() {
        // LayoutUtil checks only the rows tracked in mListItemViews, that is, rows bound by the
        // current adapter. The lock guards against concurrent changes from row binding.
        synchronized (mListItemViews) {
            return LayoutUtil.isActionPanelOpen(mListItemViews);
        }
    }

    protected void closeAllActionPanels() {
        synchronized (mListItemViews) {
            LayoutUtil.closeAllActionPanels(mListItemViews);
        }
    }

    protected void closeActionPanelFor(String threadId) {
        synchronized (mListItemViews) {
            // Closes toward the left the panel of the first tracked row whose summary id matches.
            // Every tracked row's tag is a ThreadSummary, because populateListItemView sets the
            // tag just before tracking the row.
            for (View itemView : mListItemViews) {
                ThreadSummary threadSummary = (ThreadSummary) itemView.getTag();
                if (threadSummary.getId().equals(threadId)) {
                    LayoutUtil.closeActionPanel(itemView, OverlayRelativeLayout.Direction.LEFT);
                    break;
                }
            }
        }
    }

    protected boolean isSharePaletteOpen() {
        // Passing false avoids inflating the palette just to find out whether it is open.
        OverlayRelativeLayout slider = getShareSlider(false);
        return slider != null && slider.isOpen(R.id.share_palette);
    }

    /**
     * Opens the share palette.
     *
     * <p>The View containing the palette is inflated for the first time when
     * this is called.
     */
    protected void openSharePalette() {
        // Opening first leaves edit mode and closes action panels. It then marks the title bar
        // action button selected, inflates the palette on first use through getShareSlider(true),
        // and slides it downward.
        if (!isSharePaletteOpen()) {
            setEditing(false);
            closeAllActionPanels();

            TitleBar titleBar = getParentTitleBar();
            titleBar.getActionButton().setSelected(true);

            OverlayRelativeLayout slider = getShareSlider(true);
            slider.open(R.id.share_palette,
                               OverlayRelativeLayout.Direction.DOWN,
                               true);
        }
    }

    /**
     * Closes the share palette if it is opened.
     */
    protected void closeSharePalette() {
        closeSharePalette(null);
    }

    /**
     * Closes the share palette if it is opened.
     */
    protected void closeSharePalette(Animation.AnimationListener onComplete) {
        // Does nothing when already closed. onComplete is passed to the slider's close, and only
        // when it actually closes.
        if (isSharePaletteOpen()) {
            TitleBar titleBar = getParentTitleBar();
            titleBar.getActionButton().setSelected(false);

            OverlayRelativeLayout slider = getShareSlider(true);
            slider.close(R.id.share_palette,
                                OverlayRelativeLayout.Direction.DOWN,
                                onComplete);
        }
    }

    private TitleBar getParentTitleBar() {
        // Expects to be hosted inside MainActivity. Without a parent activity this returns null,
        // and callers such as resetList and myResume skip their title bar work.
        final MainActivity parent = (MainActivity) getParent();
        return parent != null ? parent.getTitleBar() : null;
    }

    /**
     * Gets the share slider View, which contains a child share_palette subview
     * with all the share buttons.
     */
    protected OverlayRelativeLayout getShareSlider(boolean create) {
        OverlayRelativeLayout slider =
            (OverlayRelativeLayout) findViewById(R.id.share_slider);
        // The palette is inflated from its stub only when create is true and it does not exist
        // yet.
        if (slider != null && slider.findViewById(R.id.share_palette) == null && create) {
            Util.findOrInflateViewById(slider, R.id.share_palette, R.id.share_palette_stub);
        }

        // If the device does not have Google Maps, then hide the Share Location button
        View shareLocationLayout = slider.findViewById(R.id.share_location_layout);
        // The share location button is shown only when App.hasGoogleMaps is true. This is checked
        // again on every call.
        if (shareLocationLayout != null)
            shareLocationLayout.setVisibility(App.hasGoogleMaps() ? View.VISIBLE : View.GONE);

        return slider;
    }

    protected void populateListItemView(View row, AugmentedThreadSummary threadSummary) {
        // Called for each bound thread row. The row is tagged with its summary and tracked in
        // mListItemViews under the lock. findThreadSummaryParentFrom, closeActionPanelFor and the
        // swipe listener depend on both the tag and the tracking.
        synchronized (mListItemViews) {
            row.setTag(threadSummary);
            mListItemViews.add(row);
        }

        // The shared options object takes the current view type's image size just before use:
        // THUMBNAIL for SMALL and SMALL for LARGE.
        mLayoutOptions.imageSize = mViewType.imageSize;
        LayoutUtil.populateThreadSummary(row, threadSummary, mLayoutOptions);

        boolean selected;
        synchronized (mSelectedThreads) {
            selected = mSelectedThreads.contains(threadSummary);
        }

        // In edit mode the veil is shown. The checkbox is visible, except on pending rows, where
        // it is INVISIBLE so the row keeps its space. Outside edit mode the checkbox is GONE.
        boolean isPending = threadSummary.isPending();
        boolean editMode = isEditing();
        Util.setViewVisible(row, R.id.edit_veil, editMode);
        Util.setViewSelected(row, R.id.edit_checkbox, selected);
        View checkBox = row.findViewById(R.id.edit_checkbox);
        checkBox.setVisibility(editMode ? (isPending ? View.INVISIBLE : View.VISIBLE) : View.GONE);
    }

    /**
     * Opens the post screen for a specific thread.
     */
    protected void onItemClick(View view) {
        closeSharePalette();

        // A null tag is ignored. A DisplayAddress tag, as carried by the group header, shows the
        // contact. A pending summary goes to the failed or sending handling. Any other thread
        // opens PostActivity.
        Object tag = view.getTag();
        if (tag == null) return;

        if (tag instanceof DisplayAddress) {
            showContact(view);
            return;
        }

        AugmentedThreadSummary threadSummary = (AugmentedThreadSummary) tag;
        if (threadSummary.isPending()) {
            onPendingSummaryClick(view);
            return;
        }

        Intent intent = new Intent(App.getInstance(), PostActivity.class);
        // The thread must also be known to App and have a state. Otherwise the click logs both
        // summaries and a stack trace and opens nothing.
        ThreadSummary mySummary = App.getThreadSummary(threadSummary.getId());
        if (mySummary == null || mySummary.getState() == null) {
            Logger.msg.error("FeedActivity ThreadSummary: " + (threadSummary == null
                             ? "null"
                             : threadSummary.toString(true) +
                               "/malformed ThreadSummary: " + 
                               (mySummary == null
                                ? "null"
                                : mySummary.toString(true))));
            Logger.msg.error(new Throwable());
            return;
        }

        intent.putExtra(Constants.EXTRA_THREAD_ID, threadSummary.getId());
        startActivity(intent);
    }

    /** Returns the ListView for this activity, or null if it is missing. */
    protected final ListView getListView() {
        return (ListView) findViewById(R.id.list);
    }

    /**
     * Returns the CursorAdapter for the view, or null if the list view does
     * not exist.
     */
    protected final CursorAdapter getListAdapter() {
        final ListView listView = getListView();
        return listView != null ? (CursorAdapter) listView.getAdapter() : null;
    }

    protected final void resetList(boolean delay) {
        // The scroll position is captured before the rebuild and restored afterwards, either at
        // once or after a short delay. This keeps the user's place across event-driven refreshes.
        final Util.ScrollPosition scrollPosition = Util.getScrollPosition(getListView());
        resetList(mFeedType);
        scrollTo(scrollPosition, delay);
    }

    /**
     * Show/hide the loading spinner.
     */
    protected final void setLoadingSpinnerVisible(boolean visible) {
        // The spinner is inflated from its stub the first time it is shown. Asking to hide it
        // before it exists does nothing.
        if (visible && mLoadingSpinner == null) {
            mLoadingSpinner = (SlidingLinearLayout) Util.findOrInflateViewById(this,
                                                        R.id.loading_spinner,
                                                        R.id.loading_spinner_stub);
        }

        if (mLoadingSpinner != null) {
            // bringToFront keeps the spinner above the list before it animates open or closed.
            mLoadingSpinner.bringToFront();

            if (visible) {
                mLoadingSpinner.animateOpen();
            } else {
                mLoadingSpinner.animateClose();
            }
        }
    }

    /** Whether the loading spinner is visible. */
    protected final boolean isLoadingSpinnerVisible() {
        final View view = findViewById(R.id.loading_spinner);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Show/hide the loading veil, which is used when the ListView is empty.
     */
    protected final void setLoadingVeilVisible(boolean visible) {
        // The veil and the list swap places: the list is INVISIBLE while the veil shows, and
        // VISIBLE otherwise.
        Util.setViewVisible(this, R.id.loading_veil, visible);
        final ListView listView = getListView();
        if (listView != null) {
            listView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Whether the loading veil is visible. */
    protected final boolean isLoadingVeilVisible() {
        return Util.isViewVisible(this, R.id.loading_veil);
    }

////////////////////////////////////////////////////////////////////////////////
//
// Lifecycle methods.
//
////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.feed);

        final ThreadsOpenHelper openHelper = ThreadsOpenHelper.getInstance();
        // In a single transaction, every stored message first gets sent status true. Messages
        // whose SendMessageTask is still running in the background queue are then set back to
        // false, so only sends without a live task keep true.
        final SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        openHelper.updateMessageSentStatus(true);

        for (BaseAsyncTask task : TaskManager.getBackgroundQueue().getRunningTasks()) {
            if (task instanceof SendMessageTask) {
                SendMessageTask sendMessageTask = (SendMessageTask) task;
                openHelper.updateMessageSentStatus(sendMessageTask.getSendId(), false);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        // Falls back to the stream feed when no feed type has been set.
        if (mFeedType == null) mFeedType = FeedType.STREAM;

        final ListView threadListView = getListView();
        // Row clicks from the list go to the same onItemClick that thread rows also call from
        // their own click listener.
        threadListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedActivity.this.onItemClick(view);
            }
        });

        // The activity is its own scroll listener. onScroll loads further pages, and
        // onScrollStateChanged closes the palette and the action panels.
        threadListView.setOnScrollListener(this);
    }

    @Override
    protected void myResume() {
        super.myResume();

        Intent intent = getIntent();
        // A feed type passed in the intent replaces the current one and is then removed, so a
        // later resume keeps the feed on screen instead of applying the intent again.
        FeedType newFeedType = (FeedType) intent.getParcelableExtra(Constants.EXTRA_FEED_TYPE);
        if (newFeedType != null) {
            intent.removeExtra(Constants.EXTRA_FEED_TYPE);
            mFeedType = newFeedType;
        }

        // Registered here and removed in myPause, so unread-count changes update the title only
        // while the activity is resumed.
        App.addOnUnreadCountChange(this);

        TitleBar titleBar = getParentTitleBar();
        if (titleBar != null) {
            titleBar.setActionDrawable(R.drawable.compose);
            titleBar.setActionText(null);
            titleBar.setDisableActionOnProgress(false);
            titleBar.setActionOnClickListener(Util.getActionListener(this, "toggleSharePalette"));

            // The stored view type is read back by its short name, defaulting to sm. This is done
            // only when a title bar exists.
            SharedPreferences prefs = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
            setViewType(ViewType.viewType(prefs.getString("feedViewType", DEFAULT_VIEW_TYPE.toString())));
        }

        mCurrentOrientation = getResources().getConfiguration().orientation;
        // Clears any system notifications for this feed's tag.
        GCMIntentService.clearNotifications(mFeedType.tag);

        if (mFeedType != null) {
            // resetList rebuilds the list first. The position saved in myPause is then restored
            // with the default 50 ms delay.
            resetList(mFeedType);

            // Call scrollTo after resetList has finished populating the list.
            scrollTo(mScrollPosition);
        }
    }

    @Override
    protected void myPause() {
        super.myPause();

        // Leaving edit mode and closing the palette and panels here means the next resume starts
        // with none of them open.
        App.removeOnUnreadCountChange(this);
        setEditing(false);
        closeSharePalette();
        closeAllActionPanels();

        TitleBar titleBar = getParentTitleBar();
        if (titleBar != null && mViewTypeView != null) {
            ViewGroup parentView = (ViewGroup) mViewTypeView.getParent();
            if (parentView != null) {
                parentView.removeView(mViewTypeView);
                parentView.removeView(mTitleClickView);
            }
        }

        // The position is saved last so myResume can restore it, and so resetList keeps it unless
        // the feed type changes.
        mScrollPosition = Util.getScrollPosition(getListView());
    }

    @Override
    protected void myDestroy() {
        super.myDestroy();
        // Closes the cursor held by the current adapter, if there is one.
        Util.closeCursorAdapter(getListAdapter());
    }

    @Override
    protected void initializeState(Bundle bundle) {
        super.initializeState(bundle);
        // Restores the feed type written by storeState, using FeedType's Parcelable form.
        mFeedType = bundle.getParcelable(Constants.EXTRA_FEED_TYPE);
    }

    @Override
    protected void storeState(Bundle bundle) {
        super.storeState(bundle);
        // The feed type is saved as a Parcelable, which carries the tag and any group.
        bundle.putParcelable(Constants.EXTRA_FEED_TYPE, mFeedType);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only an actual orientation change closes the palette. Other configuration changes leave
        // it as it is.
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation;

            if (isSharePaletteOpen()) {
                closeSharePalette();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every share request code counts as a send action. An OK result for one of them sends the
        // TempMessage when the intent asks for it. An OK result for REQUEST_SHOW_GROUP with a
        // delete action behaves like back. Everything else, including non-OK results, is ignored.
        boolean isText = requestCode == Constants.REQUEST_SHARE_TEXT;
        boolean isMeme = requestCode == Constants.REQUEST_PICK_MEME;
        boolean isPoll = requestCode == Constants.REQUEST_NEW_POLL;
        boolean isLocation =  requestCode == Constants.REQUEST_SHARE_LOCATION;
        boolean isPicture = requestCode == Constants.REQUEST_PICK_PICTURE ||
                            requestCode == Constants.REQUEST_TAKE_PICTURE;
        boolean isSendAction = isText || isMeme || isPoll || isLocation || isPicture;

        if (resultCode == RESULT_OK) {
            if (isSendAction) {
                sendTempMessage(intent);
            } else if (requestCode == Constants.REQUEST_SHOW_GROUP &&
                       intent != null && Intent.ACTION_DELETE.equals(intent.getAction())) {
                onBackPressed();
            }
        }
    }

////////////////////////////////////////////////////////////////////////////////
//
// Event callbacks.
//
////////////////////////////////////////////////////////////////////////////////

    public void onMessageNew(MessageNewEvent event) {
        // Each new message rebuilds the list from the database at once and restores the scroll
        // position without delay.
        resetList(false);
    }

    public void onMessageDeleted(MessageDeletedEvent event) {
        resetList(false);
    }

    /**
     * New notifications matter only while the notification feed is shown; other feeds ignore them.
     */
    public void onNotificationNew(NotificationNewEvent event) {
        if (FeedType.NOTIFICATION.equals(mFeedType)) {
            resetList(false);
        }
    }

    public void onSendMessage(ServerResponse serverResponse) {
        // A null response is ignored and failures are only logged. On success, the result is
        // passed to handleSharingErrorAndReauth.
        if (serverResponse != null) {
            if (serverResponse.mThrowable != null) {
                Logger.msg.error(serverResponse.mThrowable);
            } else {
                Logger.msg.debug("FeedActivity.onSendMessage");
                NewMessageResult newMessageResult =
                    (NewMessageResult)serverResponse.mResponse;
                handleSharingErrorAndReauth(newMessageResult);
            }
        }
    }

    public void onThreadModified(ThreadModifiedEvent event) {
        resetList(false);
    }

    public void onThreadLeft(ThreadLeftEvent event) {
        resetList(false);
    }

    public void onTagThreadResponse(ServerResponse serverResponse, View view, String tag, boolean tagExists) {
        // A failure shows a dialog whose text depends on the tag and on whether it existed before
        // the request. Success is only logged.
        Throwable throwable = serverResponse.mThrowable;
        if (throwable != null) {
            ErrorUtil.errorDialog(this,
                                  ErrorUtil.getTagThreadErrorMessage(tag, tagExists),
                                  throwable);
        } else {
            Logger.thread.info("TagThread request for tag %s succeeded", tag);
        }
    }

    public void onMuteThreadResponse(ServerResponse serverResponse, View view, boolean isMuted) {
        Throwable throwable = serverResponse.mThrowable;
        // isMuted is the state before the request. A failure when it was true reports an unmute
        // error, and otherwise a mute error.
        if (throwable != null) {
            ErrorUtil.errorDialog(this,
                                  isMuted
                                  ? getString(R.string.error_thread_unmute)
                                  : getString(R.string.error_thread_mute),
                                  throwable);
        } else {
            Logger.thread.info("MuteThread request succeeded");
        }
    }

    public void onLeaveThreadResponse(ServerResponse serverResponse, View view) {
        Throwable throwable = serverResponse.mThrowable;
        if (throwable != null) {
            String msg = getString(R.string.error_thread_leave);
            ErrorUtil.errorDialog(this, msg, throwable);
        } else {
            Logger.thread.info("LeaveThread request succeeded");
        }
    }

    public void onUnreadCountChange(String feedTag, int unreadCount) {
        // Only changes for this feed's tag matter. A null mFeedType never matches because feedTag
        // is compared against null.
        String tag = mFeedType != null ? mFeedType.tag : null;
        boolean isThisFeed = feedTag.equals(tag);
        if (isThisFeed) {
            // The title update is posted to the UI thread with runOnUiThread instead of running
            // directly in the callback.
            runOnUiThread(new Runnable() { public void run() { updateTitle(); } });
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change in scroll state closes the palette and all action panels.
        closeSharePalette();
        closeAllActionPanels();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging starts only when all of these hold: the list is not at the top, it has rows, the
        // feed is initialised and not yet complete, and the last visible row reaches the end. For
        // example, first 25 plus 6 visible meets a total of 31.
        if ((firstVisibleItem != 0) &&
            (totalItemCount != 0)   &&
            !App.isListInitNeeded(mFeedType) &&
            !App.getListComplete(mFeedType) &&
            (firstVisibleItem + visibleItemCount >= totalItemCount)) {

            // Skipped while any task runs. Otherwise a reader is queued with the stored paging
            // cursor and the visible count, and it is not a first load.
            if (!isTaskRunning()) {
                com.dalmenix.bridl.user.Cursor cursor = App.getCursorForTag(mFeedType);
                if (cursor != null) {
                    Logger.thread.debug("token: %s", cursor.getToken());
                    addTask(createTaggedListReader(mFeedType, cursor, visibleItemCount, false));
                } else {
                    Logger.thread.warn("onScroll token is null, but it should not be");
                }
            }
        }
    }

    protected void scrollTo(final Util.ScrollPosition scrollPosition) {
        scrollTo(scrollPosition, true);
    }

    protected void scrollTo(final Util.ScrollPosition scrollPosition, boolean delay) {
        Logger.msg.debug("scrolling to position: " + scrollPosition.mIndex);
        final ListView list = getListView();

        // Without delay the selection is applied at once. With delay it runs 50 ms later on the
        // list's handler, after the rebuilt list has had time to lay out.
        if (!delay) {
            list.setSelectionFromTop(scrollPosition.mIndex, scrollPosition.mTop);
        } else {
            list.postDelayed(new Runnable() {
                public void run() {
                    list.setSelectionFromTop(scrollPosition.mIndex, scrollPosition.mTop);
                }
            }, 50);
        }

    }

////////////////////////////////////
//
// Context menu implementation
//
////////////////////////////////////

    /** Displays a context menu when long clicking a post. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The share_picture button shows the pick-or-take menu. For any other anchor, the tag
        // decides what happens.
        boolean isSendPicture = view.getId() == R.id.share_picture;

        if (isSendPicture) {
            // The context menu was opened via the share_picture view
            menu.setHeaderTitle(R.string.picture_upload_title);
            getMenuInflater().inflate(R.menu.picture_menu, menu);
        } else {
            // A failed summary tag, set by onFailedSummaryClick, shows the retry-or-remove menu. A
            // null tag or a summary that has not failed uses the superclass menu.
            AugmentedThreadSummary threadSummary =
                (AugmentedThreadSummary) view.getTag();
            boolean isFailureSummary = threadSummary != null && threadSummary.isFailure();

            if (isFailureSummary) {
                // The context menu was opened via a failed message
                menu.setHeaderTitle(R.string.message_failure_title);
                getMenuInflater().inflate(R.menu.message_failure_menu, menu);
            } else {
                // Just use the default context menu.
                super.onCreateContextMenu(menu, view, menuInfo);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Picture choices close the palette and start the matching share flow. Retry and remove
        // act on the cached mPendingThreadMessage. Other ids go only to the superclass.
        switch (item.getItemId()) {
            case R.id.picture_pick:
                closeSharePalette();
                pickAndSharePicture(null);
                break;
            case R.id.take_picture:
                closeSharePalette();
                takeAndSharePicture(null);
                break;
            case R.id.menu_retry:
                retrySendMessage(null);
                break;
            case R.id.menu_remove:
                removeUnsentMessage(null);
                break;
        }

        // The superclass result is returned for every item, including the ones handled here.
        return super.onContextItemSelected(item);
    }

////////////////////////////////////
//
// Options menu implementation
//
////////////////////////////////////

    public boolean onCreateOptionsMenu(Menu menu) {
        closeSharePalette();
        MenuInflater menuInflater = getMenuInflater();
        // The palette is closed first so it does not stay open under the menu.
        menuInflater.inflate(R.menu.inbox_menu, menu);
        Util.setMenuItemsIconColor(menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        Util.setMenuItemsIconColor(menu);

        CursorAdapter listAdapter = getListAdapter();

        // Edit toggles its label between Edit and Done. It is disabled for an empty list, when
        // there is no adapter, and in the notification feed.
        MenuItem menuItem = menu.getItem(MENU_INDEX_EDIT);
        menuItem.setTitle(isEditing() ? R.string.done : R.string.edit);
        menuItem.setEnabled(
            (listAdapter != null && !isListEmpty()) &&
             !FeedType.NOTIFICATION.equals(mFeedType));

        // Refresh is disabled while either loading indicator is visible, so the menu cannot start
        // a second fetch during a load.
        menuItem = menu.getItem(MENU_INDEX_REFRESH);
        menuItem.setEnabled(!isLoadingVeilVisible() && !isLoadingSpinnerVisible());

        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean success = true;
        switch (menuItem.getItemId()) {
            case R.id.inbox_menu_edit:
                setEditing(!isEditing());
                break;
            case R.id.inbox_menu_refresh:
                // App's tag list state is reset before the rebuild. resetList then fetches from
                // the server only if App reports that the feed needs initialisation.
                App.resetTagListState();
                resetList(mFeedType);
                break;
            default:
                success = super.onOptionsItemSelected(menuItem);
                break;
        }

        return success;
    }

////////////////////////////////////
//
// Notification bar implementation
//
////////////////////////////////////

    /**
     * Opens the notification bar for the associated event.
     */
    private void openNotificationBar(NotificationNewEvent newEvent) {
        // The parent must be MainActivity, which owns the notification bar.
        MainActivity mainActivity = (MainActivity) getParent();
        mainActivity.openNotificationBar(newEvent);
    }

    /**
     * Closes the notification bar if it is opened.
     *
     * @return the NotificationNewEvent if one was previous active
     */
    private NotificationNewEvent closeNotificationBar() {
        MainActivity mainActivity = (MainActivity) getParent();
        return mainActivity.closeNotificationBar();
    }

    /**
     * Return the current scroll position so that it can be restored upon
     * resuming.
     *
     * @return array containing the position of the first visible element + y pixel offset.
     */
    private int[] getScrollPosition() {
        int scrollToPosition = getListView().getFirstVisiblePosition();
        View v = getListView().getChildAt(0);
        int topOffset =  (v == null) ? 0 : v.getTop();
        return new int[] { scrollToPosition, topOffset };
    }

    private synchronized void startLoadTaggedList() {
        // Synchronized on the activity, so the check and the queueing happen together. A running
        // reader makes this a no-op and leaves mFirstLoad unchanged.
        if (updatingListFromServer()) {
            Logger.msg.debug("FeedActivity.startLoadTaggedList returning - detected server call already in progress");
        } else {
            // The first-load flag is consumed here. The reader gets a null cursor, so
            // createTaggedListReader builds a fresh first page of 30.
            boolean isFirstLoad = mFirstLoad;
            mFirstLoad = false;
            addTask(createTaggedListReader(mFeedType, null, 0, isFirstLoad));
        }
    }

    private boolean isListEmpty() {
        final CursorAdapter adapter = getListAdapter();
        // A ThreadListAdapter always has at least the no-items row when its data is empty, so a
        // count of zero would never show emptiness. Instead the last row's type is checked. A
        // group feed with no threads has header plus no-items, so the last type is 2 and the list
        // is empty. With threads, the last type is 0 and it is not.
        if (adapter instanceof ThreadListAdapter && adapter.getCount() > 0) {
            // The no-items row is present only when the data cursor is empty.
            return adapter.getItemViewType(adapter.getCount() - 1) == 2;
        }
        // Any other adapter is empty only when it has no rows.
        return adapter.getCount() == 0;
    }

    private boolean updatingListFromServer() {
        // Only TaggedListReader tasks count. Other running tasks, such as sends, do not block a
        // new fetch.
        if (isTaskRunning()) {
            for (BaseAsyncTask task : getRunningTasks()) {
                if (task instanceof TaggedListReader) return true;
            }
        }

        return false;
    }

    private List<String> getSelectedThreadIds() {
        // The ids are copied under the lock, so the batch tasks work on a snapshot. The order
        // follows HashSet iteration.
        List<String> selectedIds = new LinkedList<String>();

        synchronized (mSelectedThreads) {
            for (ThreadSummary threadSummary : mSelectedThreads) {
                selectedIds.add(threadSummary.getId());
            }
        }

        return selectedIds;
    }

    private void clearNotificationUnreadCount()
    {
        String notificationTag = FeedType.NOTIFICATION.tag;

        MainActivity main = (MainActivity)getParent();
        // Sets the notification count to zero in App and tells MainActivity directly, after a
        // reader has fetched notifications with markRead set.
        App.setUnreadCountForTag(notificationTag, 0);
        main.onUnreadCountChange(notificationTag, 0);
    }

////////////////////////////////////////////////////////////////////////////////
//
// Public enum's and innter classes.
//
////////////////////////////////////////////////////////////////////////////////

    /**
     * Defines the different list layouts that can be used by this activity.
     */
    static protected enum ViewType {
        /**
         * Each entry holds a short name for the preference, an icon id, a row layout and a
         * thumbnail size. MEDIUM has neither a layout (-1) nor an image size, so setViewType
         * replaces it with the default.
         */
        SMALL("sm", -1, R.layout.feed_item_sm, ImageUtil.ImageSize.THUMBNAIL),
        MEDIUM("m", -1, -1, null),
        LARGE("lg", -1, R.layout.feed_item_lg, ImageUtil.ImageSize.SMALL);

        private final String mType;

        public final int iconId;
        public final int layoutId;
        public final ImageUtil.ImageSize imageSize;

        ViewType(String type, int iconId, int layoutId, ImageUtil.ImageSize imageSize) {
            mType = type;
            this.iconId = iconId;
            this.layoutId = layoutId;
            this.imageSize = imageSize;
        }

        /**
         * Matches on the short name returned by toString, so lg gives LARGE. An unknown or null
         * string returns null.
         */
        static public ViewType viewType(String s) {
            for (ViewType type : values()) {
                if (type.toString().equals(s)) return type;
            }

            return null;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    /**
     * Identifies a feed by its tag, or by its group for group feeds.
     */
    static public class FeedType implements Parcelable {
        /**
         * Shared instances for the fixed feeds. Because equals compares the toString form, any
         * FeedType built with the same tag equals these, including one read back from a Parcel.
         */
        static public final FeedType STREAM = new FeedType("stream");
        static public final FeedType NOTIFICATION = new FeedType(Constants.TAG_NOTIFICATION);
        static public final FeedType INBOX = new FeedType("inbox");
        static public final FeedType STARRED = new FeedType("starred");

        /**
         * Rebuilds instances through the private Parcel constructor, which reads the fields in the
         * order writeToParcel wrote them.
         */
        static final public Parcelable.Creator<FeedType> CREATOR = new Parcelable.Creator<FeedType>() {
            public FeedType createFromParcel(Parcel in) {
                return new FeedType(in);
            }

            public FeedType[] newArray(int size) {
                return new FeedType[size];
            }
        };

        /**
         * tag is what the server request and the database queries use. group is set only for group
         * feeds.
         */
        final public String tag;
        final public Group group;

        /** Constructor for standard APIServer and application tags. */
        public FeedType(String tag) {
            this.group = null;
            this.tag = tag;
        }

        /** Constructor for group discussions (".group." + getId()). */
        public FeedType(Group group) {
            this.group = group;
            // A group feed's tag is derived from the group id, so id 42 gives .group.42, which is
            // also what toString returns.
            tag = ".group." + group.getId();
        }

        private FeedType(Parcel in) {
            // Reads the tag first and then the group, matching writeToParcel. The group is loaded
            // with the application's class loader.
            tag = in.readString();
            group = in.readParcelable(App.getInstance().getClassLoader());
        }

        public String getName() {
            String name;

            // Prefer associated Group names to the ThreadSummary tag
            if (group != null) {
                name = group.getDisplayName();
            } else {
                Context context = App.getInstance();
                final String tag = this.tag;
                // Fixed feeds map to their localized titles, and stream shows the email domain.
                // Any other tag is shown as it is.
                if ("stream".equals(tag)) {
                    name = Util.getEmailDomain(false);
                } else if ("inbox".equals(tag)) {
                    name = context.getString(R.string.title_messages);
                } else if ("starred".equals(tag)) {
                    name = context.getString(R.string.folder_favorite);
                } else if (Constants.TAG_NOTIFICATION.equals(tag)) {
                    name = context.getString(R.string.title_notifications);
                } else {
                    name = tag;
                }
            }

            return name;
        }

        /**
         * A non-null cursor and tag are copied into the request. Group feeds also get a
         * ThreadFilter limited to the group id.
         */
        public GetThreadSummariesRequest createRequest(com.dalmenix.bridl.user.Cursor cursor) {
            GetThreadSummariesRequest request = GetThreadSummariesRequest.init();

            if (cursor != null) request.setCursor(cursor);
            if (tag != null) request.setTag(tag);

            if (group != null) {
                ThreadFilter filter = ThreadFilter.init();
                filter.setGroup(group.getId());
                request.setFilter(filter);
            }

            return request;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(tag);
            parcel.writeParcelable(group, 0);
        }

        /**
         * equals and hashCode both go through toString, so equal feeds always hash alike.
         */
        @Override
        public String toString() {
            // equals and hashCode rely on this value
            return group != null ? ".group." + group.getId() : tag;
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        /**
         * Two feeds are equal when their toString values match. A null argument compares against
         * null and so is unequal.
         */
        @Override
        public boolean equals(Object o) {
            return toString().equals(o == null ? null : o.toString());
        }
    }

    /**
     * Marks all selected threads as read in a single batch request.
     */
    private class BatchMarkThreadReadTask extends BaseAsyncTask {
        /**
         * One future per selected thread. It is filled in myPreExecute and checked after the batch
         * has run.
         */
        private List<UserService.Batch.FutureMarkThreadReadResponse> mResponses;
        /**
         * Calls on the batch return futures, and execute sends them all together in the background
         * step.
         */
        private final UserService.Batch mBatch = Services.getUserService().newBatch(true);

        public BatchMarkThreadReadTask() {
            setDetachable(true);
        }

        @Override
        protected void myPreExecute() {
            super.myPreExecute();

            // An empty selection gives an empty batch and an empty response list.
            List<String> threadIds = getSelectedThreadIds();
            mResponses = new ArrayList<UserService.Batch.FutureMarkThreadReadResponse>(threadIds.size());
            for (String threadId : threadIds) {
                MarkThreadReadRequest request = MarkThreadReadRequest.init();
                request.setThreadId(threadId);
                mResponses.add(mBatch.markThreadRead(request));
            }
        }

        @Override
        protected ServerResponse myDoInBackground(Void... voids) {
            // A RidlException from execute becomes the response's throwable and is logged in
            // myPostExecute.
            try {
                mBatch.execute();
                return new ServerResponse(mBatch);
            } catch (RidlException e) {
                return new ServerResponse(e);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse serverResponse) {
            super.myPostExecute(serverResponse);

            // A failed batch is logged as a whole. Otherwise each future is checked, and invalid
            // ones are logged one by one.
            if (serverResponse.mThrowable != null) {
                Logger.thread.error(serverResponse.mThrowable);
            } else {
                for (UserService.Batch.FutureMarkThreadReadResponse response : mResponses) {
                    if (!response.isValidResponse()) {
                        Logger.thread.warn("mark thread read failed");
                    }
                }
            }
        }
    }

    /**
     * Leaves all selected threads in a single batch request.
     */
    private class BatchLeaveThreadTask extends BaseAsyncTask {
        /**
         * Same structure as BatchMarkThreadReadTask, with leave requests instead of mark-read
         * requests.
         */
        private List<UserService.Batch.FutureLeaveThreadResponse> mResponses;
        private final UserService.Batch mBatch = Services.getUserService().newBatch(true);

        public BatchLeaveThreadTask() {
            setDetachable(true);
        }

        @Override
        protected void myPreExecute() {
            super.myPreExecute();

            // Builds one leave request per selected id from the snapshot returned by
            // getSelectedThreadIds.
            List<String> threadIds = getSelectedThreadIds();
            mResponses = new ArrayList<UserService.Batch.FutureLeaveThreadResponse>(threadIds.size());
            for (String threadId : threadIds) {
                LeaveThreadRequest request = LeaveThreadRequest.init();
                request.setThreadId(threadId);
                mResponses.add(mBatch.leaveThread(request));
            }
        }

        @Override
        protected ServerResponse myDoInBackground(Void... voids) {
            try {
                mBatch.execute();
                return new ServerResponse(mBatch);
            } catch (RidlException e) {
                return new ServerResponse(e);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse serverResponse) {
            super.myPostExecute(serverResponse);

            // A failed batch is logged once, and otherwise each invalid response is logged with a
            // warning.
            if (serverResponse.mThrowable != null) {
                Logger.thread.error(serverResponse.mThrowable);
            } else {
                for (UserService.Batch.FutureLeaveThreadResponse response : mResponses) {
                    if (!response.isValidResponse()) {
                        Logger.thread.warn("leave thread failed");
                    }
                }
            }
        }
    }

    /**
     * Base CursorAdapter for binding Notifications.
     */
    private class NotificationsAdapter extends CursorAdapter {
        public NotificationsAdapter(Cursor cursor) {
            super(FeedActivity.this, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(FeedActivity.this.getBaseContext());
            // Every notification uses the small thread row layout, inflated without a parent and
            // registered for unbinding.
            View view = inflater.inflate(R.layout.feed_item_sm, null);
            addViewToUnbind(view);
            return view;
        }

        @Override
        public void bindView(View row, Context context, Cursor cursor) {
            // Each row reads a Notification from the cursor's current position and fills the row
            // with it.
            Notification notification = ThreadsOpenHelper.inflateNotification(cursor);
            LayoutUtil.populateNotification(row, notification);
        }
    }

    /**
     * Base TaggedListReader for updating Notifications.
     */
    private class NotificationsReader extends TaggedListReader {
        /**
         * The paging token from the last response. updateCursor copies it into the shared cursor
         * after a successful fetch.
         */
        private String mLastToken;
        private int mNumNotificationsDownloaded;

        private NotificationsReader(FeedType feedType, com.dalmenix.bridl.user.Cursor cursor, int visibleCount,
                                    boolean first) {
            super(feedType, cursor, visibleCount, first);
        }

        @Override
        protected String getErrorString(Throwable throwable) {
            return App.getInstance().getString(R.string.error_get_notifications, throwable);
        }

        @Override
        protected int getNumItemsDownloaded() {
            return mNumNotificationsDownloaded;
        }

        @Override
        protected void updateCursor(com.dalmenix.bridl.user.Cursor cursor) {
            cursor.setToken(mLastToken);
        }

        @Override
        protected ServerResponse myDoInBackground(Void... voids) {
            try {
                UserService.Client c = Services.getUserService();
                GetNotificationsRequest request = GetNotificationsRequest.init();
                request.setCursor(mCursor);
                // The page is requested with markRead set, and myPostExecute then zeroes the local
                // notification unread count.
                request.setMarkRead(true);

                GetNotificationsResponse getNotificationsResponse = c.getNotifications(request);

                List<Notification> notifications = getNotificationsResponse.getNotifications();
                mNumNotificationsDownloaded = notifications.size();
                Logger.msg.debug("NotificationsReader downloaded: " + mNumNotificationsDownloaded + " notifications");
                mLastToken = getNotificationsResponse.getLastToken();

                // An empty page writes nothing and keeps the stored notifications, and
                // TaggedListReader then marks the list complete. A first load with items deletes
                // all stored notifications before inserting the new ones.
                if (mNumNotificationsDownloaded > 0) {
                    final ThreadsOpenHelper openHelper = ThreadsOpenHelper.getInstance();

                    if (mFirstLoad) {
                        openHelper.deleteAllNotifications();
                    }

                    final SQLiteDatabase db = openHelper.getWritableDatabase();
                    try {
                        // The inserts share one transaction. endTransaction in the finally block
                        // commits only if setTransactionSuccessful was reached, and otherwise
                        // rolls back.
                        db.beginTransaction();
                        int debug_counter=0;

                        for (Notification notification : notifications) {
                            if (DebugUtil.isDebugUser("tester_two")) {
                                Logger.msg.debug(++debug_counter + " Notification:");
                                Logger.msg.debug("\tSender: " + notification.getSender().getAddress().getDisplay());
                                Logger.msg.debug("\tText: " + notification.getText());
                            }

                            openHelper.insertOrReplace(notification);

                        }

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                // Any Throwable, including one from the database writes, becomes the response's
                // error.
                return new ServerResponse(getNotificationsResponse);
            } catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse serverResponse) {
            super.myPostExecute(serverResponse);
            // Runs after the base class has reset the list, whether or not the fetch failed.
            clearNotificationUnreadCount();
        }
    }

    /**
     * Base AsyncTask to load a tagged list from the server. A notification
     * bar closed while loading is reopened afterwards, unless this is the
     * notification feed.
     */
    protected abstract class TaggedListReader extends BaseAsyncTask {
        /**
         * The feed, the cursor and the first-load flag are fixed when the reader is built. The
         * cursor object is updated in place and then stored in App.
         */
        protected final FeedType mFeedType;
        protected final com.dalmenix.bridl.user.Cursor mCursor;
        protected final int mVisibleCount;
        protected final boolean mFirstLoad;

        /**
         * The notification bar event closed by myPreExecute, kept so myPostExecute can reopen the
         * bar.
         */
        private NotificationNewEvent mNotificationNewEvent;

        /**
         * The shorter constructor always builds a paging load rather than a first load.
         */
        protected TaggedListReader(FeedType feedType, com.dalmenix.bridl.user.Cursor cursor, int visibleCount) {
            this(feedType, cursor, visibleCount, false);
        }

        protected TaggedListReader(FeedType feedType, com.dalmenix.bridl.user.Cursor cursor, int visibleCount,
                                   boolean first) {
            mFeedType = feedType;
            mCursor = cursor;
            mVisibleCount = visibleCount;
            mFirstLoad = first;
        }

        @Override
        protected void myPreExecute() {
            // An empty list gets the full loading veil. A non-empty list gets the spinner, and
            // only then is the notification bar closed and its event kept. If the spinner is
            // already showing, nothing changes.
            if (isListEmpty()) {
                setLoadingVeilVisible(true);
            } else if (!isLoadingSpinnerVisible()) {
                mNotificationNewEvent = closeNotificationBar();
                setLoadingSpinnerVisible(true);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse serverResponse) {
            super.myPostExecute(serverResponse);

            // Both indicators are hidden whatever the outcome.
            setLoadingVeilVisible(false);
            setLoadingSpinnerVisible(false);

            // The bar is reopened for the event closed earlier, except in the notification feed.
            if (mNotificationNewEvent != null && !FeedType.NOTIFICATION.equals(mFeedType)) {
                openNotificationBar(mNotificationNewEvent);
            }

            Throwable throwable = serverResponse.mThrowable;
            if (throwable != null) {
                ErrorUtil.errorDialog(FeedActivity.this, getErrorString(throwable), throwable);
            } else {
                // On success, the new token goes into the cursor, which App keeps per feed for
                // onScroll's next page, and the feed is marked as initialised.
                updateCursor(mCursor);
                App.setCursorForTag(mFeedType, mCursor);
                App.clearListInitNeeded(mFeedType);
                final int numItemsDownloaded = getNumItemsDownloaded();
                // A page with no items marks the feed complete, which stops onScroll from paging
                // further.
                if (numItemsDownloaded == 0) {
                    App.setListComplete(mFeedType);
                }

                resetList(false);

                // Paging loads keep the user near their place. With 60 rows after adding 30 and 6
                // visible, 60 - 30 - 6 + 2 = 26 becomes the selected row. Math.max keeps the
                // position at 0 or above.
                if (!mFirstLoad) {
                    int scrollTo = Math.max(0,
                                            FeedActivity.this.getListAdapter().getCount() -
                                            numItemsDownloaded - mVisibleCount + 2);
                    FeedActivity.this.getListView().setSelection(scrollTo);
                }
            }

            Logger.thread.debug("done downloading");
        }

        /**
         * Called when the underlying AsyncTask is cancelled.
         */
        @Override
        protected void myCanceled() {
            super.myCanceled();

            // Both indicators are hidden on cancel too, and any error from doing so is logged
            // rather than thrown.
            try {
                setLoadingVeilVisible(false);
                setLoadingSpinnerVisible(false);
            } catch (Throwable t) { Logger.gen.error(t); }
        }

        /**
         * Subclasses supply the error text, the number of items in the last page, and how the
         * paging cursor receives its next token.
         */
        abstract protected String getErrorString(Throwable throwable);
        abstract protected int getNumItemsDownloaded();
        abstract protected void updateCursor(com.dalmenix.bridl.user.Cursor cursor);
    }

    /**
     * Base TaggedListReader for updating ThreadSummaries.
     */
    private class ThreadListReader extends TaggedListReader {
        /**
         * Holds the token and the count from the last response, for updateCursor and
         * getNumItemsDownloaded.
         */
        private String mLastToken;
        private int mNumThreadsDownloaded;

        private ThreadListReader(FeedType feedType, com.dalmenix.bridl.user.Cursor cursor, int visibleCount,
                                 boolean first) {
            super(feedType, cursor, visibleCount, first);
        }

        @Override
        protected String getErrorString(Throwable throwable) {
            return App.getInstance().getString(R.string.error_thread_get_summaries, throwable);
        }

        @Override
        protected int getNumItemsDownloaded() {
            return mNumThreadsDownloaded;
        }

        @Override
        protected void updateCursor(com.dalmenix.bridl.user.Cursor cursor) {
            cursor.setToken(mLastToken);
        }

        @Override
        protected ServerResponse myDoInBackground(Void... voids) {
            try {
                UserService.Client c = Services.getUserService();
                // FeedType builds the request, so group feeds are filtered by group id and use the
                // cursor's limit and sort order.
                GetThreadSummariesRequest request = mFeedType.createRequest(mCursor);
                GetThreadSummariesResponse getThreadSummariesResponse =
                    c.getThreadSummaries(request);

                List<ThreadSummary> threads = getThreadSummariesResponse.getThreads();
                mLastToken = getThreadSummariesResponse.getLastToken();
                mNumThreadsDownloaded = threads.size();
                Logger.msg.debug("ThreadListReader downloaded " + mNumThreadsDownloaded + " ThreadSummaries");

                if (mNumThreadsDownloaded > 0) {
                    final ThreadsOpenHelper openHelper = ThreadsOpenHelper.getInstance();
                    final SQLiteDatabase db = openHelper.getWritableDatabase();

                    try {
                        db.beginTransaction();

                        for (ThreadSummary threadSummary : threads) {
                            // Each downloaded summary is passed to ThreadUtil.checkSeqValidity
                            // with the helper, inside the transaction and before anything is
                            // deleted.
                            ThreadUtil.checkSeqValidity(openHelper, threadSummary);
                        }

                        // On first load, clear the previously stored threads for this tag.
                        if (mFirstLoad) {
                            // A first load clears the stored threads for this tag inside the same
                            // transaction, so a rollback also undoes the clear.
                            ThreadsOpenHelper.getInstance().deleteAllThreads(false, mFeedType.tag);
                        }

                         int debug_counter=0;

                       for (ThreadSummary threadSummary : threads) {
                            if (DebugUtil.isDebugUser("tester_two")) {
                                Logger.msg.debug(++debug_counter + " ThreadSummary: " + threadSummary.getId());
                                Logger.msg.debug("\tFirst sender=" + threadSummary.getFirst().getSender().getAddress().getDisplay());
                                if (threadSummary.getRecent() != null && threadSummary.getRecent().size() > 0)
                                    Logger.msg.debug("\tLast sender=" + threadSummary.getRecent().get(0).getSender().getAddress().getDisplay());
                                Logger.msg.debug("\tUnread count=" + threadSummary.getState().getNumUnread());
                            }

                            // Each summary is handed to App.setThreadSummary inside the
                            // transaction.
                            App.setThreadSummary(threadSummary);
                        }

                        // Only after every summary has been handled is the transaction marked
                        // successful, so a Throwable part-way through rolls back the whole page.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // On first load, delete stored threads that were not part of this download.
                    if (mFirstLoad) {
                        // On a first load, stored threads for the tag that are not in this page
                        // are deleted after the transaction.
                        ThreadsOpenHelper.getInstance().deleteThreadsNotIn(threads, mFeedType.tag);
                    }
                }

                return new ServerResponse(getThreadSummariesResponse);
            } catch (Throwable t) {
                // The error is logged and returned, and myPostExecute shows it in a dialog.
                Logger.msg.error(t);
                return new ServerResponse(t);
            }
        }
    }

    /**
     * Adapter for thread summaries, with an optional group header row and a
     * row shown when there are no items.
     * <p>
     * The different view types are:
     * <ol>
     *   <li>0: default, for showing thread data</li>
     *   <li>1: special for showing a large header</li>
     *   <li>2: special for saying no items</li>
     * </ol>
     * See {@link #newView} to see how this works.
     */
    private class ThreadListAdapter extends CursorAdapter {
        /** Layout id each thread view was inflated with. */
        private final Map<View, Integer> mView2LayoutIdMap = new HashMap<View, Integer>();
        /**
         * The layout used for new thread rows. setViewType may change it while the adapter is
         * alive, and getView then drops recycled rows inflated with an older layout.
         */
        private int mLayoutId;

        /**
         * Rows run in this order: the header (0 or 1 rows), the data rows, then the no-items row,
         * which appears only when the data is empty. For example, a group feed with 5 threads has
         * 6 rows with the header at 0, and a non-group feed with no threads has a single no-items
         * row.
         */
        public ThreadListAdapter(int layoutId, final Cursor cursor) {
            // Header and no-items rows are marked by their own column names.
            super(FeedActivity.this, new MergeCursor(new Cursor[] {
                new BaseCursor("_id", COLUMN_IS_HEADER_CURSOR) {
                    // The count is read from mFeedType each time it is asked, so it follows the
                    // activity's current feed type.
                    @Override
                    public int getCount() {
                        // Only display the header if this is a group Feed
                        return FeedActivity.this.mFeedType != null &&
                               FeedActivity.this.mFeedType.group != null ? 1 : 0;
                    }

                    // Every column read on the header cursor returns the marker name.
                    @Override
                    public String getString(int columnIndex) {
                        return COLUMN_IS_HEADER_CURSOR;
                    }
                },
                cursor,
                new BaseCursor("_id", COLUMN_IS_NO_ITEMS_CURSOR) {
                    // Depends on the wrapped cursor's count: 1 when it is empty, and 0 otherwise.
                    @Override
                    public int getCount() {
                        // Returns 1 if the underlying cursor is empty
                        return cursor.getCount() == 0 ? 1 : 0;
                    }

                    // Every column read on the no-items cursor returns its marker name.
                    @Override
                    public String getString(int columnIndex) {
                        return COLUMN_IS_NO_ITEMS_CURSOR;
                    }
                }
            }));
            mLayoutId = layoutId;
        }

        public void setLayoutId(int layoutId) {
            mLayoutId = layoutId;
        }

        public int getLayoutId() {
            return mLayoutId;
        }

        @Override
        public int getViewTypeCount() {
            // Thread rows, header row and no-items row.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // getItem moves the merged cursor to the position, so the column lookup sees the
            // sub-cursor that owns that row.
            final Cursor cursor = (Cursor) getItem(position);
            return cursor.getColumnIndex(COLUMN_IS_NO_ITEMS_CURSOR) != -1 ? 2 :
                   cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            Cursor cursor = (Cursor) getItem(position);
            // Only thread rows are checked. Header and no-items views are never put in the map, so
            // their recycled views pass straight to the superclass.
            final boolean isThread = cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) == -1 &&
                                     cursor.getColumnIndex(COLUMN_IS_NO_ITEMS_CURSOR) == -1;
            final Integer layoutId = mView2LayoutIdMap.get(view);

            // Discard recycled thread views inflated with a different layout
            if (isThread && view != null && layoutId != null && layoutId != getLayoutId()) {
                // A recycled thread row inflated with another layout is detached if attached and
                // dropped, so the superclass inflates a new one through newView.
                if (view.getParent() != null) parent.removeView(view);
                view = null;
            }

            return super.getView(position, view, parent);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Dispatches on the same marker columns as getItemViewType and bindView, so each row
            // type gets its own view.
            return cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1 ?
                        createHeaderView(context, cursor, parent) :
                            cursor.getColumnIndex(COLUMN_IS_NO_ITEMS_CURSOR) != -1 ?
                                createNoItemsView(context, cursor, parent) :
                                    createThreadView(context, cursor, parent);

        }

        @Override
        public void bindView(View row, Context context, Cursor cursor) {
            // Dispatches on the marker columns so each kind of row is bound by its own method.
            if (cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1) {
                bindHeaderView(row);
            } else if (cursor.getColumnIndex(COLUMN_IS_NO_ITEMS_CURSOR) != -1) {
                bindNoItemsView(row);
            } else {
                bindThreadView(row, context, cursor);
            }
        }

        private View createHeaderView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The header is inflated against the list but not attached, and is registered for
            // unbinding.
            View view = inflater.inflate(R.layout.group_header, parent, false);
            addViewToUnbind(view);
            return view;
        }

        private View createThreadView(Context context, Cursor cursor, ViewGroup parent) {
            final int layoutId = getLayoutId();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Thread rows are inflated without a parent, and their layout id is recorded so
            // getView can detect a later layout change.
            final View view = inflater.inflate(layoutId, null);

            mView2LayoutIdMap.put(view, layoutId);

            /// Contains entire item to display.
            view.setOnClickListener(new View.OnClickListener() {
                // A click anywhere on the row goes to onItemClick with the row view itself, whose
                // tag is the summary.
                public void onClick(View view) {
                    onItemClick(view);
                }
            });

            // Only layouts containing the swipe frame get swipe handling.
            SwipeFrameLayout swiper = (SwipeFrameLayout) view.findViewById(R.id.swipe);
            if (swiper != null) {
                swiper.setOnSwipeListener(new SwipeDetector.OnSwipeListener() {
                    public void onSwipe(SwipeDetector.Direction direction) {
                        // Swipes are ignored in edit mode.
                        if (isEditing()) return;

                        AugmentedThreadSummary threadSummary = (AugmentedThreadSummary) view.getTag();
                        // A pending row treats a swipe like a click. Otherwise the palette and all
                        // panels are closed first.
                        if (threadSummary.isPending()) {
                            onPendingSummaryClick(view);
                        } else {
                            closeSharePalette();
                            closeAllActionPanels();

                            // Whether this row's panel is open is read after the close-all call,
                            // from its slider without inflating one.
                            OverlayRelativeLayout slider = LayoutUtil.getActionPanelSlider(view, false);
                            boolean closeAction = slider != null && slider.isOpen(R.id.action_panel);
                            // A left-to-right swipe opens toward RIGHT and closes toward LEFT, and
                            // a swipe in the other direction does the reverse.
                            boolean swipeRight = SwipeDetector.Direction.LEFT_TO_RIGHT.equals(direction);

                            if (closeAction) {
                                LayoutUtil.closeActionPanel(view, swipeRight ? OverlayRelativeLayout.Direction.LEFT : OverlayRelativeLayout.Direction.RIGHT);
                            } else {
                                LayoutUtil.openActionPanel(view,
                                                                  swipeRight ? OverlayRelativeLayout.Direction.RIGHT : OverlayRelativeLayout.Direction.LEFT,
                                                                  new LayoutUtil.ActionPanelStateCallback() {
                                                                      public void setState(OverlayRelativeLayout slider) {
                                                                          // Once the panel exists, its star, archive and mute
                                                                          // buttons are set from the row's current summary.
                                                                          ThreadSummary threadSummary =
                                                                              (ThreadSummary) view.getTag();
                                                                          ThreadActionInfo.setTagState(slider, "starred", Util.hasTag(threadSummary, "starred"));
                                                                          ThreadActionInfo.setTagState(slider, "archive",  Util.hasTag(threadSummary, "archive"));
                                                                          ThreadActionInfo.setTagState(slider, ThreadActionInfo.TAG_MUTED, threadSummary.getState().isMuted());
                                                                      }
                                                                  });
                            }
                        }
                    }
                });
            }

            // Registered so that resetList's unbindAddedViews releases the row.
            addViewToUnbind(view);
            return view;
        }

        private View createNoItemsView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The no-items row is inflated against the list without being attached.
            return inflater.inflate(R.layout.feed_no_items, parent, false);
        }

        private void bindHeaderView(View view) {
            Group group = FeedActivity.this.mFeedType.group;

            // The header is tagged with the group address, which onItemClick routes to showContact
            // when it is a DisplayAddress.
            view.setTag(group.getAddress());
            Util.setTextValue(view, R.id.name, group.getDisplayName());

            final String description = group.getDescription();
            // The description line is hidden when it is empty, and otherwise shown and filled.
            final boolean hasDescription = !Util.isEmpty(description);
            Util.setViewVisible(view, R.id.description, hasDescription);
            if (hasDescription) {
                Util.setTextValue(view, R.id.description, description);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (imageView != null) {
                // Loads the normal-size form of the group image URL, passing the original URL as
                // the second argument.
                String imgUrl = group.getAddress().getImageUrl();

                ImageUtil.loadImage(imageView,
                                    ImageUtil.imageUrlNormal(imgUrl),
                                    imgUrl);
            }
        }

        private void bindThreadView(View row, Context context, Cursor cursor) {
            // A recycled row may still have its action panel open, so the panel is closed before
            // the new summary is bound.
            LayoutUtil.closeActionPanel(row);
            // The summary is read at the cursor's current row, then populateListItemView tags the
            // row, tracks it and sets the edit controls.
            final AugmentedThreadSummary threadSummary = ThreadsOpenHelper.inflateThread(cursor);
            populateListItemView(row, threadSummary);
        }

        private void bindNoItemsView(View view) {
            // The inbox gets its own empty-list text, and every other feed uses the generic text.
            Util.setTextValue(view,
                              R.id.no_items_text,
                              FeedType.INBOX.equals(FeedActivity.this.mFeedType) ?
                                  R.string.list_empty_messages :
                                  R.string.list_empty);
        }
    }

}
