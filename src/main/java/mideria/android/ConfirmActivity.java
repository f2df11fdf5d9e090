/*
 * Builds an outgoing message (plain text, photo, location, poll or meme) together with its
 * recipients and the people it is tagged with, then writes it to the TempMessage file and hands
 * control on. myCreate reads an activity-class extra from the intent, sets one mode flag and
 * starts the matching picker. The picker's result comes back through onActivityResult, which
 * stores the chosen picture as an AttachmentData and the location as a Geolocation in the tags of
 * their views. Sending goes through the overridden syncTempMessage, onPrepareMessage and
 * onSendMessage hooks, which copy those tags back into the TempMessage before it is marshalled.
 * mDirty records user changes and controls whether a cancelled picker or the back key closes the
 * screen without asking.
 */
package mideria.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AttachmentData;
import com.dalmenix.bridl.user.DDrawing;
import com.dalmenix.bridl.user.DSize;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.NewPollChoice;
import com.dalmenix.bridl.user.NewPollData;
import com.dalmenix.bridl.user.NewPollQuestion;
import com.dalmenix.bridl.user.ThreadSummary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mideria.android.activity.BaseThreadActivity;
import mideria.android.contact.Participant;
import mideria.android.contact.PickerActivity;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.location.ShareLocationActivity;
import mideria.android.picture.EditPictureActivity;
import mideria.android.picture.PickMemeActivity;
import mideria.android.picture.PickPictureActivity;
import mideria.android.picture.TakePictureActivity;
import mideria.android.poll.MultiChoicePollActivity;
import mideria.android.sharing.FacebookConstants;
import mideria.android.signin.LoginActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;
import mideria.android.view.CoverImageView;
import mideria.android.view.FlowLayout;
import mideria.android.view.ListItemView;
import mideria.android.view.RoundedImageView;
import mideria.android.view.SectionedLinearLayout;
import mideria.android.view.TitleBar;

/*
 * Lets the user review and send a text message, photo, location, poll or meme
 * to the chosen recipients, also when started from another app's "Share" action.
 */
public class ConfirmActivity extends BaseThreadActivity {

    /**
     * Class.toString() puts "class " before the name, so the key reads "class
     * mideria.android.ConfirmActivity:dirty".
     */
    private static final String EXTRA_DIRTY = ConfirmActivity.class + ":dirty";
    /**
     * Loaded once from the application context and shared by all instances. displayRecipients
     * starts this same Animation on each avatar whose participant was passed in as newly added.
     */
    private static final Animation FADE_IN = AnimationUtils.loadAnimation(App.getInstance(), R.anim.fade_in);
    /**
     * The flag is static and guarded by the class lock, so it outlives a single instance. If a
     * second instance's myCreate sets it to true after a first instance called finishSelf, the
     * first instance's myDestroy leaves the process running.
     */
    private static boolean gAlive = false;  // Cleared by finishSelf(); checked in myDestroy() before killing the process

    /**
     * Members of an existing thread, filled by initializeState from the database or from the
     * thread summary. The avatar's remove item only changes mSelectedSendToParticipants, so
     * entries here stay in place.
     */
    private final ArrayList<Participant> mSendToParticipants = new ArrayList<Participant>();
    /**
     * Recipients the user chose, restored from saved state or replaced as a whole by a
     * REQUEST_ADD_PARTICIPANTS result. mergeSendToParticipants appends them after
     * mSendToParticipants.
     */
    private final ArrayList<Participant> mSelectedSendToParticipants = new ArrayList<Participant>();
    /**
     * People the message is tagged "with". They are replaced by a REQUEST_ADD_TAGGED_WITH result,
     * sent as TempMessage.referred and shown by displayTaggedWith.
     */
    private final ArrayList<Participant> mSelectedTaggedWithParticipants = new ArrayList<Participant>();
    /**
     * True when the saved state's EXTRA_TAG is "inbox". It switches validation to the base class,
     * changes the recipients header and hides the tagged-with row.
     */
    private boolean mIsInbox;
    /**
     * Set by any user edit or by a successful picker result. It decides whether back asks before
     * discarding and whether cancelling a picker closes the screen.
     */
    private boolean mDirty;
    /**
     * Each of these four mode flags is set only in myCreate, by a single branch of an else-if
     * chain, so at most one of them is true.
     */
    private boolean mSharingLocation;
    private boolean mSharingPhoto;
    private boolean mCreatingPoll;
    private boolean mCreatingMeme;
    /**
     * True when the activity was started by another app's ACTION_SEND. In that case a successful
     * send starts MainActivity instead of returning a result.
     */
    private boolean mIsShareViaOtherApp;

// Poll state
    private ImageView mSelectedPollImage;

// Meme state
    private Bitmap mMemeOriginalBitmap;
    /**
     * A bitmap at least as tall as it is wide. drawMemeText paints the original picture and the
     * caption text into it through mMemeCanvas, and the screen displays this bitmap.
     */
    private Bitmap mMemeMutableBitmap;
    private Canvas mMemeCanvas;
    /**
     * Created lazily and then reused on every redraw, so it is kept across keystrokes.
     */
    private ImageUtil.DrawMemeData mDrawMemeData;
    /**
     * One watcher instance is attached to both caption fields. updateMeme detaches it before
     * setting text and reattaches it afterwards.
     */
    private TextWatcher mMemeTextWatcher;

    /**
     * Click handler for the main picture. It is ignored in meme mode. In poll mode it records the
     * clicked view so the result lands on the question image. The check uses hasPicture on the
     * main image: with no picture yet the pick flow starts, otherwise the edit menu opens.
     */
    public void changePicture(View view) {
        if (!mCreatingMeme) {
            mSelectedPollImage =
                mCreatingPoll
                ? (ImageView) view
                : null;
            if (!hasPicture()) {
                selectPicture();
            } else {
                openContextMenu(findViewById(editPictureMenuId()));
            }
        }
    }

    /**
     * Same flow for a poll choice image, but it uses the clicked view's own tag to decide between
     * picking a new picture and opening the edit menu.
     */
    public void changePollChoicePicture(View view) {
        mSelectedPollImage = (ImageView) view;
        if (mSelectedPollImage.getTag() == null) {
            selectPicture();
        } else {
            openContextMenu(findViewById(editPictureMenuId()));
        }
    }

    /**
     * In location-sharing mode this always opens the location picker, which is why myCreate can
     * call it with a null view. In other modes, an existing location opens its context menu
     * instead.
     */
    public void changeLocation(View view) {
        if (!mSharingLocation && hasLocation()) {
            openContextMenu(findViewById(locationMenuId()));
        } else {
            changeSomething(ShareLocationActivity.class, Constants.REQUEST_SHARE_LOCATION);
        }
    }

    /**
     * For an existing thread, tapping an avatar shows the contact. For a new message, it opens the
     * avatar's context menu, which onCreateContextMenu builds in its ImageView branch.
     */
    public void modifyParticipant(View view) {
        if (getThreadId() != null) {
            final Participant participant = (Participant) view.getTag();
            ContactUtil.showParticipant(this, participant);
        } else {
            registerForContextMenu(view);
            openContextMenu(view);
        }
    }

    public void onTaggedWith(View view) {
        launchPicker(true);
    }

    @Override
    public void onClickFacebook(final View view) {
        // Toggling a sharing option counts as a change, so back asks for confirmation before
        // discarding.
        mDirty = true;
        super.onClickFacebook(view);
    }

    @Override
    public void onClickTwitter(final View view) {
        mDirty = true;
        super.onClickTwitter(view);
    }

    /**
     * After the base sync, this overwrites the thread id, recipients, tagged people and sharing
     * flags. The picture, location, poll and meme are copied in later, by the send task.
     */
    @Override
    protected TempMessage syncTempMessage() {
        super.syncTempMessage();
        getTempMessage().threadId = getThreadId();
        insertParticipantsIntoTempMessage();
        insertSharingIntoTempMessage();
        return getTempMessage();
    }

    @Override
    protected boolean onPrepareMessage(final TempMessage tempMessage) {
        // In inbox mode the base class decides. Otherwise a new message (null threadId) needs at
        // least one participant, while a reply to an existing thread passes even with none.
        boolean prepared = false;
        if (mIsInbox) {
            prepared = super.onPrepareMessage(tempMessage);
        } else {
            final boolean isNew = tempMessage.threadId == null;
            final boolean hasRecipients =
                tempMessage.participants != null
                &&
                tempMessage.participants.size() > 0;
            if (isNew && !hasRecipients) {
                ErrorUtil.errorDialog(this, getString(R.string.confirm_no_groups));
            } else {
                prepared = true;
            }
        }
        return prepared;
    }

    @Override
    protected void onSendMessage(final TempMessage message) {
        // Preparation copies the view tags into the TempMessage. In poll mode, a validation
        // message from insertPollIntoTempMessage shows a dialog and cancels the task. Meme mode
        // also takes the non-poll branch here, and its image is then replaced by
        // insertMemeIntoTempMessage.
        addTask(new BaseAsyncTask() {
            @Override
            protected void myPreExecute() {
                super.myPreExecute();
                if (mCreatingPoll) {
                    final String error = insertPollIntoTempMessage();
                    if (error != null) {
                        ErrorUtil.errorDialog(ConfirmActivity.this, error);
                        cancel(true);
                    }
                } else {
                    insertPictureIntoTempMessage();
                    insertLocationIntoTempMessage();
                }
            }

            @Override
            protected ServerResponse myDoInBackground(Void ... params) {
                // The meme is rendered and compressed here, just before the TempMessage is
                // marshalled to its file. The returned response carries Boolean.TRUE.
                if (mCreatingMeme) {
                    insertMemeIntoTempMessage();
                }
                TempMessage.marshallToFile(getTempMessage());
                return new ServerResponse(Boolean.TRUE);
            }

            @Override
            protected void myPostExecute(final ServerResponse serverResponse) {
                super.myPostExecute(serverResponse);
                // Nothing happens after a failure: the screen stays open and mDirty keeps its
                // value.
                if (serverResponse.mThrowable == null) {
                    final Intent intent = new Intent();

                    final String threadId = getThreadId();
                    if (threadId != null) {
                        intent.putExtra(Constants.EXTRA_THREAD_ID, threadId);
                    }

                    if (mIsInbox) {
                        intent.putExtra(Constants.EXTRA_TAG, "inbox");
                    }

                    // Set on every successful send, together with the thread id and inbox tag when
                    // they apply.
                    intent.putExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, true);

                    // In the external share flow the same intent starts MainActivity on the feed
                    // tab. Otherwise it becomes this activity's RESULT_OK data.
                    if (mIsShareViaOtherApp) {
                        // Now launch the actual app instance.
                        intent.setClass(App.getInstance(), MainActivity.class);
                        intent.putExtra(MainActivity.EXTRA_TABID, "feed");
                        intent.putExtra(Constants.EXTRA_TAG, "inbox");
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK, intent);
                    }

                    // finishSelf clears gAlive, so once this instance finishes, myDestroy ends the
                    // process unless a newer instance has started.
                    finishSelf();
                }
            }
        });
    }

    @Override
    protected void myCreate(final Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);

        // Pairs with finishSelf and myDestroy: the static flag is always read and written under
        // the class lock.
        synchronized (ConfirmActivity.class) {
            gAlive = true;
        }

        final Intent intent = getIntent();
        if (intent != null) {
            mIsShareViaOtherApp = Intent.ACTION_SEND.equals(intent.getAction());
        }

        Logger.gen.info("ConfirmActivity.myCreate" + " intentPid=" + getPid() + "/pid=" + android.os.Process.myPid());
        // Outside the external share flow, a getPid() of zero ends the screen at once. finish() is
        // used here, so gAlive stays true and myDestroy does not exit.
        if (!mIsShareViaOtherApp && getPid() == 0) {
            Logger.gen.error("ConfirmActivity, unexpected PID change: " + getPid() + "/" + android.os.Process.myPid());
            finish();
            return;
        }

        setContentView(R.layout.confirm);

        // The sharing buttons start hidden, so insertSharingIntoTempMessage sends both flags as
        // false unless something else selects them.
        findViewById(R.id.share_buttons_layout).setVisibility(View.GONE);

        // A reply-with-image launch keeps the TempMessage here. It is then replaced from the file
        // further down, so any other launch starts empty.
        if (intent == null || !intent.getBooleanExtra(EditPictureActivity.EXTRA_REPLY_WITH_IMAGE, false)) {
            getTempMessage().clear();
        }

        if (intent != null) {
// detect the "Share Via" action
            if (mIsShareViaOtherApp) {
                Logger.msg.debug("ConfirmActivity.mIsShareViaOtherApp=" + mIsShareViaOtherApp);
                // Forces the edit-picture branch below by planting the class extra in the intent.
                intent.putExtra(Constants.EXTRA_ACTIVITY_CLASS, EditPictureActivity.class);
                getTempMessage().clear();

                final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // A URI that points into this app's own storage yields null, and so does a failed
                // compression. Both fail the check below, which shows an error and closes the
                // screen.
                getTempMessage().image = isPrivateAppUri(imageUri) ? null : ImageUtil.compressImage(this, imageUri);

                if (getTempMessage().image == null || getTempMessage().image.length == 0) {
                    ErrorUtil.errorDialog(this, getString(R.string.error_image_invalid));
                    finishSelf();
                    return;
                }
            }

            // The extra is read once and then removed from the intent. A null class means plain
            // text mode.
            @SuppressWarnings("unchecked")
            final Class<Activity> activityClass = (Class<Activity>) intent.getSerializableExtra(Constants.EXTRA_ACTIVITY_CLASS);
            if (activityClass != null) {
                intent.removeExtra(Constants.EXTRA_ACTIVITY_CLASS);
                if (intent.getBooleanExtra(EditPictureActivity.EXTRA_REPLY_WITH_IMAGE, false)) {
                    getTempMessage().clear();
                    // The whole TempMessage (image, drawing, meme and so on) is taken from the
                    // file another screen wrote.
                    final TempMessage externalTempMessage = TempMessage.unmarshallFromFile();
                    getTempMessage().copy(externalTempMessage);
                }

                // The three photo branches differ only in the request code, which decides how
                // onActivityResult handles the result.
                if (activityClass.equals(TakePictureActivity.class)) {
                    mSharingPhoto = true;
                    setTitle(R.string.title_picture_share);
                    getTempMessage().shareEventId = "share.photo";
                    changeSomething(activityClass, Constants.REQUEST_TAKE_PICTURE);
                } else if (activityClass.equals(PickPictureActivity.class)) {
                    mSharingPhoto = true;
                    setTitle(R.string.title_picture_share);
                    getTempMessage().shareEventId = "share.photo";
                    changeSomething(activityClass, Constants.REQUEST_PICK_PICTURE);
                } else if (activityClass.equals(EditPictureActivity.class)) {
                    mSharingPhoto = true;
                    setTitle(R.string.title_picture_share);
                    getTempMessage().shareEventId = "share.photo";
                    changeSomething(activityClass, Constants.REQUEST_EDIT_PICTURE);
                } else if (App.hasGoogleMaps() && activityClass.equals(ShareLocationActivity.class)) {
                    mSharingLocation = true;
                    setTitle(R.string.title_location_share);
                    getTempMessage().shareEventId = "share.location";
                    changeLocation(null);
                } else if (activityClass.equals(MultiChoicePollActivity.class)) {
                    mCreatingPoll = true;
                    setTitle(R.string.title_poll_new);
                    getTempMessage().shareEventId = "share.poll";
                    initEmptyPoll();
                } else if (activityClass.equals(PickMemeActivity.class)) {
                    mCreatingMeme = true;
                    setTitle(R.string.meme_title_share);
                    getTempMessage().shareEventId = Constants.SHARE_EVENTS_MEME;
                    // Every keystroke in a caption marks the screen dirty and redraws the caption
                    // text onto the mutable bitmap.
                    mMemeTextWatcher = new TextWatcher() {
                        @Override
                        public void afterTextChanged(final Editable editable) {
                        }

                        @Override
                        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                        }

                        @Override
                        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                            mDirty = true;
                            drawMemeText();
                        }
                    };
                    final TextView topTV = (TextView) findViewById(R.id.meme_text_top).findViewById(R.id.text);
                    // While the top caption has focus the image is aligned to the top, and it is
                    // centred again when focus leaves. The bottom caption below mirrors this with
                    // Gravity.BOTTOM.
                    topTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(final View view, final boolean hasFocus) {
                            final CoverImageView imageView = (CoverImageView) findViewById(selectedImageId());
                            if (imageView != null) {
                                imageView.setGravity(hasFocus ? Gravity.TOP : Gravity.CENTER);
                            }
                        }
                    });
                    final TextView botTV = (TextView) findViewById(R.id.meme_text_bottom).findViewById(R.id.text);
                    botTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(final View view, final boolean hasFocus) {
                            final CoverImageView imageView = (CoverImageView) findViewById(selectedImageId());
                            if (imageView != null) {
                                imageView.setGravity(hasFocus ? Gravity.BOTTOM : Gravity.CENTER);
                            }
                        }
                    });
                    // A meme that is already in the TempMessage, for example copied from the file
                    // in the reply-with-image case, is shown directly instead of opening the meme
                    // picker.
                    if (getTempMessage().meme != null) {
                        updateMeme();
                    } else {
                        changeSomething(activityClass, Constants.REQUEST_PICK_MEME);
                    }
                }
            } else {
                // Plain text mode. The title is changed only when there are no thread members or
                // the first one has a USER address. The keyboard opens on the text field and the
                // empty-picture placeholder is shrunk to a fixed height.
                if (mSendToParticipants.size() == 0 || mSendToParticipants.get(0).getAddress().getType().equals(AddressType.USER)) {
                    setTitle(R.string.title_text_new_message);
                }
                final View contentView = findViewById(R.id.message_text);
                contentView.requestFocus();
                Util.showKeyboard(contentView);

                final View unselectedImageView = findViewById(unselectedImageId());
                final LayoutParams lp = unselectedImageView.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.send_confirm_share_text_unselected_image_height);
                unselectedImageView.setLayoutParams(lp);
            }

            // A share from another app without a signed-in user first runs the login screen.
            // REQUEST_LOGIN then turns the auth requirement back on, or closes the screen when
            // cancelled.
            if (mIsShareViaOtherApp) {
                final String authToken = User.getAuthToken();
                if (authToken == null) {
// We need to first register/login to proceed.
                    setAuthTokenRequired(false);
                    final Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra(Constants.EXTRA_LOGIN_AND_RETURN, true);
                    startActivityForResult(loginIntent, Constants.REQUEST_LOGIN);
                }
            }
        }

        // Each menu is registered only if its view exists; the location menu also requires Google
        // Maps.
        registerPictureMenu();
        registerEditPictureMenu();
        registerLocationMenu();

        findViewById(R.id.location_icon).setVisibility(App.hasGoogleMaps() ? View.VISIBLE : View.GONE);
        updateStreamViews();

        final TextView textView = (TextView) findViewById(R.id.message_text);
        // Editing the message marks the screen dirty and recomputes whether the send action is
        // enabled.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                mDirty = true;
                enableControls();
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
        });

        enableControls();
    }

    @Override
    protected void myResume() {
        super.myResume();
        // Set while the screen is resumed and undone in myPause before the base pause runs.
        getTitleBar().setDisableActionOnProgress(true);
    }

    @Override
    protected void myPause() {
        getTitleBar().setDisableActionOnProgress(false);
        super.myPause();
        Util.hideKeyboard(findViewById(R.id.message_text));
    }

    @Override
    protected void myDestroy() {
        super.myDestroy();
        recycleMemeBitmaps();
        if (isFinishing()) {
            synchronized (ConfirmActivity.class) {
                if (gAlive) {
                    Logger.msg.debug("Not killing ShareProcess, new share request starting");
                } else {
                    Logger.msg.debug("Killing ShareProcess");
                    System.runFinalization();
                    System.exit(0);
                }
            }
        }
    }

    @Override
    protected void initializeState(final Bundle icicle) {
        super.initializeState(icicle);

        mDirty = icicle.getBoolean(EXTRA_DIRTY);

        final ArrayList<Participant> pList = icicle.getParcelableArrayList(Constants.EXTRA_PARTICIPANTS);

        if (pList != null) {
            for (Participant p : pList) {
                insertSendToParticipant(mSelectedSendToParticipants, p);
            }
        }

        if (!Util.isEmpty(getThreadId())) {
            final Cursor cursor = ThreadsOpenHelper.getInstance().selectThreadMembers(getThreadId(), false);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        final Participant p = new Participant(
                                ThreadsOpenHelper.inflateThreadMember(cursor));
                        insertSendToParticipant(mSendToParticipants, p);
                    }
                } else {
// No stored thread members: fall back to the thread summary's addresses.
                    final ThreadSummary summary = App.getThreadSummary(getThreadId());
                    final List<DisplayAddress> addresses = summary.getAddressSummary();
                    if (addresses != null) {
                        for (DisplayAddress address : addresses) {
                            insertSendToParticipant(mSendToParticipants, new Participant(address));
                        }
                    }
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        mIsInbox = "inbox".equals(icicle.getString(Constants.EXTRA_TAG));
    }

    /**
     * Uses List.contains, so duplicates are judged by Participant.equals. An equal participant
     * that is already present is not added again.
     */
    private void insertSendToParticipant(final List<Participant> participants, final Participant participant) {
        if (!participants.contains(participant)) {
            participants.add(participant);
        }
    }

    @Override
    protected void storeState(final Bundle icicle) {
        super.storeState(icicle);
        icicle.putBoolean(EXTRA_DIRTY, mDirty);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        final MenuInflater inflater = getMenuInflater();
        if (view == findViewById(pictureMenuId())) {
            menu.setHeaderTitle(R.string.picture_upload_title);
            inflater.inflate(R.menu.picture_menu, menu);
        } else if (view == findViewById(editPictureMenuId())) {
            menu.setHeaderTitle(R.string.picture_change_title);
            if (App.hasCamera()) {
                inflater.inflate(R.menu.confirm_picture_menu, menu);
            } else {
                inflater.inflate(R.menu.confirm_gallery_menu, menu);
            }
            if (mSharingPhoto) {
                menu.removeItem(R.id.picture_remove);
            }
        } else if (view == findViewById(locationMenuId())) {
            menu.setHeaderTitle(R.string.location);
            inflater.inflate(R.menu.confirm_location_menu, menu);
        } else if (view instanceof ImageView) {
            final int menuId;
            final ImageView imageView = (ImageView) view;
            final Participant participant = (Participant) imageView.getTag();
            menu.setHeaderTitle(participant.getDisplayName());
            if (participant.isAddress()) {
                menuId = R.menu.participant_remove_menu;
            } else {
                menuId = R.menu.participant_menu;
            }
            inflater.inflate(menuId, menu);
            // Only one of the two avatar menus may contain a view item, hence the null check. The
            // remove item is used without a check.
            final MenuItem viewItem = menu.findItem(R.id.participant_menu_view);
            if (viewItem != null) {
                viewItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {
                        ContactUtil.showParticipant(ConfirmActivity.this, participant);
                        // Returning false lets the normal menu dispatch continue to
                        // onContextItemSelected.
                        return false;
                    }
                });
            }
            final MenuItem removeItem = menu.findItem(R.id.participant_menu_remove);
            removeItem.setEnabled(!User.getUserInfo().getAddress().getAddress().equals(participant.getAddress()));
            removeItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Only the user-chosen list changes. A thread member removed here reappears,
                    // because displayRecipients merges both lists.
                    mSelectedSendToParticipants.remove(participant);
                    displayRecipients();
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Picture and location actions start a picker or clear the current value. Every item,
        // whether handled here or not, is passed on to the base class.
        switch (item.getItemId()) {
            case R.id.picture_remove: {
                clearPicture();
                break;
            }
            case R.id.picture_pick: {
                changeSomething(PickPictureActivity.class, Constants.REQUEST_PICK_PICTURE);
                break;
            }
            case R.id.take_picture: {
                changeSomething(TakePictureActivity.class, Constants.REQUEST_TAKE_PICTURE);
                break;
            }
            case R.id.location_edit: {
                changeSomething(ShareLocationActivity.class, Constants.REQUEST_SHARE_LOCATION);
                break;
            }
            case R.id.location_remove: {
                clearLocation();
                break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case FacebookConstants.REQUEST_AUTH: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
            case Constants.REQUEST_PHOTO_MESSAGE: {
                getTempMessage().image = null;
                break;
            }
            default: {
                if (resultCode == RESULT_OK) {
                    mDirty = true;
                    switch (requestCode) {
                        case Constants.REQUEST_PICK_PICTURE:
                        case Constants.REQUEST_EDIT_PICTURE:
                        case Constants.REQUEST_TAKE_PICTURE: {
                            updatePicture();
                            return;
                        }
                        case Constants.REQUEST_PICK_MEME: {
                            updateMeme();
                            return;
                        }
                        case Constants.REQUEST_SHARE_LOCATION: {
                            updateLocation();
                            return;
                        }
                        // Coming back from login enables the auth-token requirement that myCreate
                        // turned off.
                        case Constants.REQUEST_LOGIN: {
// Only started while mIsShareViaOtherApp==true.
                            setAuthTokenRequired(true);
                            return;
                        }
                        case Constants.REQUEST_ADD_PARTICIPANTS: {
                            if (data != null) {
                                mDirty = true;
                                // The picker's list replaces the previous choice completely.
                                // Passing it on makes exactly these avatars fade in.
                                final ArrayList<Participant> selectedParticipants = (ArrayList<Participant>)
                                        data.getSerializableExtra(Constants.EXTRA_PARTICIPANTS);
                                replaceSelectedParticipants(mSelectedSendToParticipants, selectedParticipants);
                                displayRecipients(selectedParticipants);
                            }
                            return;
                        }
                        case Constants.REQUEST_ADD_TAGGED_WITH: {
                            if (data != null) {
                                mDirty = true;
                                final ArrayList<Participant> selectedParticipants = (ArrayList<Participant>)
                                        data.getSerializableExtra(Constants.EXTRA_PARTICIPANTS);
                                replaceSelectedParticipants(mSelectedTaggedWithParticipants, selectedParticipants);
                                displayTaggedWith();
                            }
                            return;
                        }
                    }
                }
                // Example: in photo mode the camera opens at once, and if it is cancelled before
                // anything changed, the screen closes. A cancelled login always closes the screen,
                // and other cancellations fall through to the base class.
                if (resultCode == RESULT_CANCELED) {
                    switch (requestCode) {
                        case Constants.REQUEST_PICK_PICTURE:
                        case Constants.REQUEST_EDIT_PICTURE:
                        case Constants.REQUEST_TAKE_PICTURE:
                        case Constants.REQUEST_PICK_MEME:
                        case Constants.REQUEST_SHARE_LOCATION: {
// Nothing picked and nothing changed yet -> quit
                            if (!mDirty) {
                                finishSelf();
                                return;
                            }
                            break;
                        }
                        case Constants.REQUEST_LOGIN: {
                            finishSelf();
                            return;
                        }
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        final boolean isSending = isTaskRunning();
        if (!isSending && mDirty) {
            Util.confirmDialog(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            getTempMessage().reset();
                            finishSelf();
                        }
                    },
                    getString(R.string.title_confirm),
                    getString(R.string.confirm_cancel));
        } else if (isSending) {
            setResult(RESULT_OK);
            finishSelf();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every deliberate close goes through here, so gAlive is false when myDestroy checks it.
     */
    private void finishSelf() {
        synchronized (ConfirmActivity.class) {
            gAlive = false;
        }
        finish();
    }

    /**
     * For file paths or URIs without a scheme, both paths are made canonical so ".." segments
     * cannot escape the data directory. Example: with dataDir "/d/app", "/d/app/files/x" is
     * private, but "/d/app2/x" is not, because the separator is included in the prefix. A null
     * path or an IO failure counts as private. A content URI is private when its provider belongs
     * to this package. A null URI or any other scheme returns false.
     */
    private boolean isPrivateAppUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            final String path = uri.getPath();
            if (path == null) {
                return true;
            }
            try {
                final String canonical = new File(path).getCanonicalPath();
                final String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
                return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return true;
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            final String authority = uri.getAuthority();
            if (authority == null) {
                return true;
            }
            final ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
            return info != null && getPackageName().equals(info.packageName);
        }
        return false;
    }

    private void drawMemeText() {
        drawMemeText(true);
    }

    /**
     * Requires an AttachmentData with a meme in the selected image's tag. It writes the current
     * caption texts into that meme and redraws the original picture with the captions onto
     * mMemeCanvas. Only insertMemeIntoTempMessage passes false, inside myDoInBackground, so no
     * view is invalidated there.
     */
    private void drawMemeText(boolean doInvalidate) {
        final AttachmentData attachmentData = (AttachmentData) findViewById(selectedImageId()).getTag();
        if (mDrawMemeData == null) {
            mDrawMemeData = new ImageUtil.DrawMemeData();
        }
        final Meme meme = attachmentData.getMeme();
        meme.setTextTop(Util.getTextValue(this, R.id.meme_text_top));
        meme.setTextBottom(Util.getTextValue(this, R.id.meme_text_bottom));
        ImageUtil.drawMeme(mMemeCanvas, mMemeOriginalBitmap, meme, mDrawMemeData);
        if (doInvalidate) {
            findViewById(selectedImageId()).invalidate();
        }
    }

    /**
     * Both bitmaps are recycled and set to null. mMemeCanvas still refers to the recycled mutable
     * bitmap.
     */
    private void recycleMemeBitmaps() {
        if (mMemeOriginalBitmap != null && !mMemeOriginalBitmap.isRecycled()) {
            mMemeOriginalBitmap.recycle();
        }
        if (mMemeMutableBitmap != null && !mMemeMutableBitmap.isRecycled()) {
            mMemeMutableBitmap.recycle();
        }
        mMemeOriginalBitmap = null;
        mMemeMutableBitmap = null;
    }

    /**
     * The request code decides which onActivityResult branch handles the result. Only the edit
     * screen gets the reply-with-image flag, which tells myCreate to reload the TempMessage from
     * the file.
     */
    private void changeSomething(Class<? extends Activity> activityClass, int requestCode) {
        final Intent intent = new Intent(App.getInstance(), activityClass);
        fillIntent(intent);
        if (activityClass.equals(EditPictureActivity.class)) {
            intent.putExtra(EditPictureActivity.EXTRA_REPLY_WITH_IMAGE, true);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The send action is enabled when there is text, a picture or a location. Example: an empty
     * message with a photo is enabled. In poll mode message_text holds the question, so typing a
     * question is enough to enable it.
     */
    private void enableControls() {
        final TitleBar titleBar = getTitleBar();
        final TextView textView = (TextView) findViewById(R.id.message_text);
        final boolean hasText = textView != null && !Util.isEmpty(textView.getText().toString());
        final boolean isReady = hasText || hasPicture() || hasLocation();
        titleBar.setActionEnabled(isReady);
    }

    private void registerPictureMenu() {
        final View view = findViewById(pictureMenuId());
        if (view != null) {
            registerForContextMenu(view);
        }
    }

    private void registerEditPictureMenu() {
        final View view = findViewById(editPictureMenuId());
        if (view != null) {
            registerForContextMenu(view);
        }
    }

    /**
     * Without Google Maps the location view is never registered, which matches the hidden location
     * icon.
     */
    private void registerLocationMenu() {
        if (App.hasGoogleMaps()) {
            final View view = findViewById(locationMenuId());
            if (view != null) {
                registerForContextMenu(view);
            }
        }
    }

    private int pictureMenuId() {
        return R.id.image_layout;
    }

    private int editPictureMenuId() {
        return R.id.edit_context_menu;
    }

    private int locationMenuId() {
        return R.id.map_frame;
    }

    /**
     * The map frame both hosts the location menu and holds the Geolocation in its tag.
     */
    private int locationId() {
        return locationMenuId();
    }

    private int unselectedImageId() {
        return R.id.unselected_image;
    }

    private int selectedImageId() {
        return R.id.selected_image;
    }

    private void updateText(final int id, final String text) {
        Util.setTextValue(this, id, text);
    }

    /**
     * A picture counts only when the main image is visible and its tag holds data. updatePicture
     * sets both of these together.
     */
    private boolean hasPicture() {
        final View view = findViewById(selectedImageId());
        return view != null && view.getVisibility() == View.VISIBLE && view.getTag() != null;
    }

    /**
     * With a camera, the menu offers both picking and taking a picture; without one, the gallery
     * picker opens directly.
     */
    private void selectPicture() {
        final View view = findViewById(pictureMenuId());
        if (view != null) {
            if (App.hasCamera()) {
                openContextMenu(view);
            } else {
                changeSomething(PickPictureActivity.class, Constants.REQUEST_PICK_PICTURE);
            }
        }
    }

    /**
     * With the TempMessage image cleared, createAttachmentData returns null, so updatePicture
     * removes the tag and shows the placeholder again.
     */
    private void clearPicture() {
        TempMessage tempMessage = getTempMessage();
        tempMessage.image = null;
        tempMessage.drawing = null;
        updatePicture();
    }

    /**
     * Moves the picker's output from the TempMessage into an AttachmentData and routes it by mode.
     * A null result clears the target image.
     */
    private void updatePicture() {
        final AttachmentData attachmentData = createAttachmentData();
        if (mCreatingPoll) {
            updatePollPicture(attachmentData);
        } else if (mCreatingMeme) {
            updateMemePicture(attachmentData);
        } else {
            findViewById(selectedImageId()).setTag(attachmentData);
            updatePicture(attachmentData == null ? null : attachmentData.getData());
        }
        enableControls();
    }

// Render images differently based on whether they originate from a Poll Choice.
    private void updatePollPicture(AttachmentData attachmentData) {
        // Does nothing unless changePicture or changePollChoicePicture recorded a target. A choice
        // image decodes its own bytes, while the question image goes through the main
        // updatePicture path, which also toggles the placeholder.
        if (mSelectedPollImage != null) {
            final byte[] b = attachmentData == null ? null : attachmentData.getData();
            if (isPollChoicePicture(mSelectedPollImage)) {
                Bitmap bitmap = null;
                if (b != null && b.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                }
                updateImage(mSelectedPollImage, bitmap);
            } else {
                updatePicture(b);
            }
// isPollChoicePicture() will be false for the poll "question image".
            final ImageView targetView = isPollChoicePicture(mSelectedPollImage)
                    ? mSelectedPollImage
                    : (ImageView) findViewById(selectedImageId());
            targetView.setTag(attachmentData);
            // Reset so that a later result does not land on this same view.
            mSelectedPollImage = null;
        }
    }

    /**
     * The tag is set even when decoding fails; in that case the placeholder is shown.
     */
    private void updateMemePicture(AttachmentData attachmentData) {
        final byte[] b = attachmentData == null ? null : attachmentData.getData();
        findViewById(selectedImageId()).setTag(attachmentData);
        Bitmap bitmap = null;
        if (b != null) {
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            if (bitmap != null) {
                mMemeOriginalBitmap = bitmap;
// The mutable canvas is at least as tall as it is wide.
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();
                // The displayed bitmap is the mutable copy, which drawMemeText then fills.
                bitmap = mMemeMutableBitmap = ImageUtil.createMutableBitmap(width, height < width ? width : height);
                mMemeCanvas = new Canvas(mMemeMutableBitmap);
            }
        }
        updatePicture(bitmap);
    }

    private void updatePicture(final byte[] byteArray) {
        Bitmap bitmap = null;
        if (byteArray != null) {
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        updatePicture(bitmap);
    }

    /**
     * Exactly one of the two views is visible: the placeholder when there is no bitmap, the
     * picture when there is one.
     */
    private void updatePicture(final Bitmap bitmap) {
        final boolean isPicture = bitmap != null;
        findViewById(unselectedImageId()).setVisibility(isPicture ? View.GONE : View.VISIBLE);
        findViewById(selectedImageId()).setVisibility(isPicture ? View.VISIBLE : View.GONE);
        updateImage(selectedImageId(), bitmap);
    }

    private void updateImage(final int resourceId, final Bitmap bitmap) {
        final ImageView imageView = (ImageView) findViewById(resourceId);
        updateImage(imageView, bitmap);
    }

    /**
     * The add-photo drawable is set first, so a null bitmap leaves the placeholder showing.
     */
    private void updateImage(final ImageView imageView, final Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.add_photo);
            if (bitmap != null) {
                ImageUtil.setImage(imageView, bitmap);
            }
        }
    }

    /**
     * Like hasPicture: the location counts only when the map frame is visible and tagged.
     */
    private boolean hasLocation() {
        final View view = findViewById(locationId());
        return view != null && view.getVisibility() == View.VISIBLE && view.getTag() != null;
    }

    private void clearLocation() {
        getTempMessage().location = null;
        updateLocation();
    }

    private void updateLocation() {
        // Takes the location a picker left in the TempMessage. With null, as after clearLocation,
        // the map and text are hidden, the icon is shown and the tag is cleared.
        final Geolocation geolocation = getTempMessage().location;
        final boolean isLocation = geolocation != null;
        findViewById(R.id.location_text).setVisibility(
                isLocation ? View.VISIBLE : View.GONE);
        findViewById(R.id.map_frame).setVisibility(
                isLocation ? View.VISIBLE : View.GONE);
        findViewById(R.id.location_icon).setVisibility(
                isLocation ? View.GONE : View.VISIBLE);
        updateText(R.id.location_text, isLocation ? geolocation.getDescription() : "");

        final ImageView imageView = (ImageView) findViewById(R.id.map);
        if (imageView != null) {
// Always clear old contents
            imageView.setImageDrawable(null);
            if (isLocation) {
// Square static map image of the location
                final int mapSquareSize = getResources().getDimensionPixelSize(R.dimen.display_image_confirm_map_size);
                // The URL is built from the latitude, longitude, zoom 12 and a square size in
                // pixels. For example, a dimension of 200 gives "size=200x200".
                final Uri uri = Uri.parse("https://maps.googleapis.com/maps/api/staticmap?markers=color:red%7Csize:small%7C"
                        + geolocation.getLatitude() + "," + geolocation.getLongitude() + "&zoom=12&size="
                        + mapSquareSize + "x" + mapSquareSize + "&sensor=false");
                ImageUtil.loadImage(imageView, uri.toString());
            }
        }
// The location is kept in the view's tag from here on.
        findViewById(locationId()).setTag(geolocation);

        // From here only the tag holds the location. insertLocationIntoTempMessage, or the poll
        // question, copies it back when sending.
        getTempMessage().location = null;

        enableControls();
    }

    /**
     * Requires that updatePicture leaves an AttachmentData with a meme in the selected image's
     * tag, so the TempMessage must hold an image and a meme on entry. The watcher is detached
     * while the stored captions are loaded, so loading does not mark the screen dirty or redraw.
     * Detaching first also prevents it from being attached twice. The text is then drawn once
     * explicitly.
     */
    private void updateMeme() {
        updatePicture();
        Util.setViewVisible(this, R.id.location_icon, false);
        Util.setViewVisible(this, R.id.message_text_layout, false);
        Util.setViewVisible(this, R.id.poll_choices_layout, false);
        Util.setViewVisible(this, R.id.meme_text_layout, true);
        final TextView topTV = ((ListItemView) findViewById(R.id.meme_text_top)).getTextView();
        final TextView bottomTV = ((ListItemView) findViewById(R.id.meme_text_bottom)).getTextView();
        topTV.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        topTV.removeTextChangedListener(mMemeTextWatcher);
        bottomTV.removeTextChangedListener(mMemeTextWatcher);
        bottomTV.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        final AttachmentData attachmentData = (AttachmentData) findViewById(selectedImageId()).getTag();
        final Meme meme = attachmentData.getMeme();
        Util.setTextValue(this, R.id.meme_text_top, meme.getTextTop());
        Util.setTextValue(this, R.id.meme_text_bottom, meme.getTextBottom());
        topTV.addTextChangedListener(mMemeTextWatcher);
        bottomTV.addTextChangedListener(mMemeTextWatcher);
        drawMemeText();
    }

    /**
     * The header text depends on the mode: inbox, new thread or existing thread. Participants
     * passed in the launch intent fade in, and a missing extra simply shows them without
     * animation.
     */
    private void updateStreamViews() {
        findViewById(R.id.tagged_with_layout).setVisibility(!mIsInbox && !mCreatingMeme ? View.VISIBLE : View.GONE);
        final TextView participantsTextView = (TextView) findViewById(R.id.recipients_text_header);
        if (mIsInbox) {
            participantsTextView.setText(getString(R.string.send_recipients));
        } else {
            if (Util.isEmpty(getThreadId())) {
                participantsTextView.setText(getString(R.string.send_share_with));
            } else {
                participantsTextView.setText(getString(R.string.send_shared_with));
            }
        }
// Participants passed in the intent fade in on first display
        displayRecipients((ArrayList) getIntent().getSerializableExtra(Constants.EXTRA_PARTICIPANTS));
    }

    private void displayRecipients() {
        displayRecipients(null);
    }

    /**
     * Rebuilds the avatar row from scratch on each call, with the add button first and then one
     * avatar per merged participant. Participants in the given list fade in. Address types other
     * than the four handled keep the inflated view's default image.
     */
    private void displayRecipients(final List<Participant> participants) {
        final List<Participant> displayedParticipants = mergeSendToParticipants();
        final LinearLayout layout = (LinearLayout) findViewById(R.id.recipients);
// Remove the previously added flow layout
        for (int i = 0; i < layout.getChildCount(); ++i) {
            final View v = layout.getChildAt(i);
            if (v instanceof FlowLayout) {
                layout.removeView(v);
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        final FlowLayout flowLayout = (FlowLayout) inflater.inflate(R.layout.confirm_flow_layout, null);
        insertAddButton(flowLayout);
        layout.addView(flowLayout);
        final int size = (int) getResources().getDimension(R.dimen.action_icon_size);
        for (final Participant participant : displayedParticipants) {
            final RoundedImageView imageView = (RoundedImageView) inflater.inflate(R.layout.confirm_image_view, null);
            final LayoutParams lp = new LayoutParams(size, size);
            imageView.setLayoutParams(lp);
            flowLayout.addView(imageView);
            if (participants != null && participants.contains(participant)) {
                imageView.startAnimation(FADE_IN);
            }
            imageView.setTag(participant);
            switch (participant.getAddress().getType()) {
                case USER:
                case GROUP: {
                    ImageUtil.loadImage(imageView, participant.getImageUrl());
                    break;
                }
                case EMAIL: {
                    imageView.setImageResource(R.drawable.silhouette_email);
                    break;
                }
                case PHONE: {
                    imageView.setImageResource(R.drawable.silhouette_phone);
                    break;
                }
            }
        }
    }

    private void displayTaggedWith() {
        // Shows the formatted list of tagged names, or clears the text when nobody is tagged.
        final TextView taggedWithTextView = (TextView) findViewById(R.id.tagged_with);
        if (mSelectedTaggedWithParticipants != null && mSelectedTaggedWithParticipants.size() != 0) {
            final List<DisplayAddress> tagList = new ArrayList<DisplayAddress>(mSelectedTaggedWithParticipants.size());
            for (final Participant participant : mSelectedTaggedWithParticipants) {
                tagList.add(participant.getDisplayAddress());
            }
            taggedWithTextView.setText(getString(R.string.send_i_am_with_singular, Util.formatList(tagList)));
        } else {
            taggedWithTextView.setText(null);
        }
    }

    /**
     * The two lists are simply appended without removing duplicates. Example: members [A, B] and
     * chosen [B] give [A, B, B].
     */
    private ArrayList<Participant> mergeSendToParticipants() {
        final ArrayList<Participant> result = new ArrayList<>();
        result.addAll(mSendToParticipants);
        result.addAll(mSelectedSendToParticipants);
        return result;
    }

    private void insertAddButton(final ViewGroup layout) {
        // Recipients can be added only to a new thread; for an existing thread no button is shown.
        if (Util.isEmpty(getThreadId())) {
            final RoundedImageView imageView = (RoundedImageView)
                    getLayoutInflater().inflate(R.layout.confirm_image_view, null);
            final int size = (int) getResources().getDimension(R.dimen.action_icon_size);
            final LayoutParams lp = new LayoutParams(size, size);
            imageView.setLayoutParams(lp);
            if (mIsInbox) {
            }
            imageView.setImageResource(R.drawable.add_participant);
            imageView.setBackgroundResource(R.drawable.button_participant_background);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    launchPicker(false);
                }
            });
            layout.addView(imageView);
        }
    }

    /**
     * A null list just empties the target.
     */
    private void replaceSelectedParticipants(final List<Participant> target, final List<Participant> replacements) {
        target.clear();
        if (replacements != null) {
            target.addAll(replacements);
        }
    }

    /**
     * Tagging offers members and contact emails. Choosing recipients also offers groups and starts
     * from the merged recipient list. The request code sends the result to the matching
     * onActivityResult branch.
     */
    private void launchPicker(final boolean postWith) {
        final Intent intent = new Intent(this, PickerActivity.class);
        final ArrayList<String> groups = new ArrayList<String>();
        intent.putExtra(Constants.EXTRA_TITLE, getString(R.string.picker_title_select_friends));
        if (postWith) {
            groups.add(PickerActivity.GROUP_NETWORK_MEMBERS);
            groups.add(PickerActivity.GROUP_CONTACT_NETWORK_EMAILS);
        } else {
            groups.add(PickerActivity.GROUP_NETWORK_MEMBERS);
            groups.add(PickerActivity.GROUP_GROUPS);
            groups.add(PickerActivity.GROUP_CONTACT_NETWORK_EMAILS);
        }
        intent.putExtra(Constants.EXTRA_GROUP, groups);
        intent.putParcelableArrayListExtra(Constants.EXTRA_INITIAL_SELECTION_MUTABLE,
                postWith ? mSelectedTaggedWithParticipants : mergeSendToParticipants());
        startActivityForResult(intent, postWith ? Constants.REQUEST_ADD_TAGGED_WITH : Constants.REQUEST_ADD_PARTICIPANTS);
    }

    /**
     * The message field becomes the poll question. The two starting choices have no remove button,
     * so a poll always keeps at least these two rows.
     */
    private void initEmptyPoll() {
        ((TextView) findViewById(R.id.message_text)).setHint(R.string.poll_question);
        addPollChoice(R.string.poll_first_choice, false);
        addPollChoice(R.string.poll_second_choice, false);
        findViewById(R.id.share_buttons_layout).setVisibility(View.GONE);
    }

    /**
     * Each choice row gets the watcher that appends a new row. Only rows added later get a remove
     * button.
     */
    private void addPollChoice(final int hint, final boolean canRemove) {
        final LinearLayout choicesLayout = getPollChoicesLayout();
        final ListItemView choiceItemView =
                (ListItemView) getLayoutInflater().inflate(R.layout.poll_new_choice_item, null);
        choiceItemView.setHint(hint);
        addPollChoiceTextWatcher(choiceItemView.getTextView());
        if (canRemove) {
            createPollChoiceRemoveButton(choiceItemView);
        }
        choicesLayout.addView(choiceItemView);
    }

    /**
     * Any view other than the main selected or unselected image counts as a choice picture,
     * including a null id.
     */
    private boolean isPollChoicePicture(final View view) {
        return view != null && view.getId() != selectedImageId() && view.getId() != unselectedImageId();
    }

    /**
     * Moves the image, drawing and meme out of the TempMessage and clears them there, so a second
     * call returns null until a picker fills the image again. originalImage keeps the picture only
     * when it came with a meme.
     */
    private AttachmentData createAttachmentData() {
        AttachmentData data = null;
        final TempMessage msg = getTempMessage();
        if (msg.image != null) {
            data = AttachmentData.init();
            data.setData(msg.image);
            data.setDrawing(msg.drawing);
            data.setMeme(msg.meme);
            msg.originalImage = msg.meme != null ? msg.image : null;
            msg.image = null;
            msg.drawing = null;
            msg.meme = null;
        }
        return data;
    }

    private void addPollChoiceTextWatcher(final TextView configurableTextView) {
        configurableTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start,
                                      final int before, final int count) {
            }

            // Appends a removable row whenever no row is empty. Example: after the two starting
            // choices are filled, a third empty row appears, and typing into it adds a fourth.
            @Override
            public void afterTextChanged(final Editable editable) {
                final SectionedLinearLayout choicesLayout = getPollChoicesLayout();
                if (choicesLayout != null) {
                    boolean foundEmpty = false;
                    final int n = choicesLayout.getChildCount();
                    for (int i = 0; i < n; ++i) {
                        final ListItemView choiceItemView = (ListItemView) choicesLayout.getChildAt(i);
                        final TextView configurableTextView = choiceItemView.getTextView();
                        if (configurableTextView.getText().length() == 0) {
                            foundEmpty = true;
                            break;
                        }
                    }
                    if (!foundEmpty) {
                        addPollChoice(R.string.poll_new_choice, true);
                    }
                }
            }
        });
    }

    /**
     * The disclosure view becomes a remove button that takes this row out of the choices layout.
     */
    private void createPollChoiceRemoveButton(final ListItemView listItemView) {
        listItemView.setDisclosureVisible(true);
        final ImageView imageView = listItemView.getDisclosureView();
        imageView.setBackgroundResource(R.drawable.button_tiny_background);
        imageView.setImageResource(R.drawable.remove);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SectionedLinearLayout choicesLayout = getPollChoicesLayout();
                choicesLayout.removeView(listItemView);
            }
        });
    }

    private SectionedLinearLayout getPollChoicesLayout() {
        return (SectionedLinearLayout) findViewById(R.id.poll_choices_layout);
    }

    /**
     * Copies the picture back from the main image's tag. Without a tag, the TempMessage fields
     * stay as they are.
     */
    private void insertPictureIntoTempMessage() {
        final Object value = findViewById(selectedImageId()).getTag();
        if (value != null) {
            final AttachmentData data = (AttachmentData) value;
            final TempMessage msg = getTempMessage();
            msg.image = data.getData();
            msg.drawing = data.getDrawing();
        }
    }

    private void insertLocationIntoTempMessage() {
        final Object value = findViewById(locationId()).getTag();
        if (value != null) {
            getTempMessage().location = (Geolocation) value;
        }
    }

    /**
     * Caption text is redrawn without invalidating any view, and the mutable bitmap is compressed
     * as the message image. A meme without an id also gets a drawing that holds the original
     * picture and its size. The message receives a copy of the meme with the current captions.
     */
    private void insertMemeIntoTempMessage() {
        final Object value = findViewById(selectedImageId()).getTag();
        if (mCreatingMeme && value != null) {
            final AttachmentData data = (AttachmentData) value;
            final TempMessage msg = getTempMessage();
            drawMemeText(false);
            msg.image = ImageUtil.compressImage(mMemeMutableBitmap);
            final Meme meme = data.getMeme();
// A meme without an id gets a drawing holding the original picture.
            if (meme.getId() == null) {
                final DDrawing drawing = DDrawing.init();
                final DSize size = DSize.init();
                size.setWidth(mMemeOriginalBitmap.getWidth());
                size.setHeight(mMemeOriginalBitmap.getHeight());
                drawing.setSize(size);
                drawing.setOriginal(ImageUtil.compressImage(mMemeOriginalBitmap));
                msg.drawing = drawing;
            }
            msg.meme = new Meme(meme);
            msg.meme.setTextTop(Util.getTextValue(this, R.id.meme_text_top));
            msg.meme.setTextBottom(Util.getTextValue(this, R.id.meme_text_bottom));
        }
    }

    /**
     * Returns an error text, or null on success. Choices with text become poll choices, keeping
     * any picture. An empty choice that has a picture is an error, and empty rows without a
     * picture are skipped. Example: "A", "B", "" gives two choices and passes; "A", "", "" is too
     * few. The location moves from the map tag into the question.
     */
    private String insertPollIntoTempMessage() {
        final TextView questionView = (TextView) findViewById(R.id.message_text);
        final String question = questionView.getText().toString();
        if (!Util.isEmpty(question)) {
            final NewPollQuestion pollQuestion = NewPollQuestion.init();
            pollQuestion.setText(question);
            final List<NewPollChoice> pollChoices = new ArrayList<NewPollChoice>();
            final LinearLayout choicesLayout = getPollChoicesLayout();
            final int lastIndex = choicesLayout.getChildCount() - 1;
            for (int i = 0; i <= lastIndex; ++i) {
                final ListItemView choiceItemView = (ListItemView) choicesLayout.getChildAt(i);
                final TextView choiceTextView = choiceItemView.getTextView();
                final String text = choiceTextView.getText().toString();
                final Object value = choiceItemView.getImageView().getTag();
                final boolean hasPicture = value != null && value instanceof AttachmentData;
                if (!Util.isEmpty(text)) {
                    final NewPollChoice pollChoice = NewPollChoice.init();
                    pollChoice.setText(text);
                    if (hasPicture) {
                        pollChoice.setAttachment((AttachmentData) value);
                    }
                    pollChoices.add(pollChoice);
                } else if (hasPicture) {
                    return getString(R.string.error_poll_empty_choice);
                }
            }
            if (pollChoices.size() < 2) {
                return getString(R.string.error_poll_too_few_choices);
            }
            final ImageView questionPictureView = (ImageView) findViewById(selectedImageId());
            if (questionPictureView != null) {
                final Object value = questionPictureView.getTag();
                final boolean hasPicture = value != null && value instanceof AttachmentData;
                if (hasPicture) {
                    pollQuestion.setAttachment((AttachmentData) value);
                }
            }
            // A poll carries its pictures and location inside the poll data, so the message-level
            // fields are cleared.
            final TempMessage msg = getTempMessage();
            msg.image = null;
            msg.originalImage = null;
            msg.drawing = null;
            pollQuestion.setLocation((Geolocation) findViewById(locationId()).getTag());
            msg.location = null;
            final NewPollData newPollData = NewPollData.init();
            newPollData.setQuestion(pollQuestion);
            newPollData.setChoices(pollChoices);
            msg.newPollData = newPollData;
        } else {
            return getString(R.string.error_poll_empty_question);
        }
        return null;
    }

    /**
     * referred receives the tagged list itself, while participants receives a new merged list.
     */
    private void insertParticipantsIntoTempMessage() {
        getTempMessage().participants = mergeSendToParticipants();
        getTempMessage().referred = mSelectedTaggedWithParticipants;
    }

    /**
     * A sharing flag is true only when its button exists and is selected.
     */
    private void insertSharingIntoTempMessage() {
        final View fbButton = findViewById(R.id.facebook_button);
        getTempMessage().shareFacebook = fbButton != null && fbButton.isSelected();
        final View twitterButton = findViewById(R.id.twitter_button);
        getTempMessage().shareTwitter = twitterButton != null && twitterButton.isSelected();
    }
}
