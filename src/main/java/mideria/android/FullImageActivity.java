/*
 * Shows one image full screen, either from a plain URL or as an attachment of a message thread
 * that can be paged through by sequence number. initializeState fills the fields from a Bundle,
 * storeState writes them back, and myCreate lays out the views and displays the first photo.
 * Paging looks up the neighbouring attachment in the local threads database and, on a miss, runs a
 * GetThreadAttachmentsTask for a window of up to 50 attachments, then displays from its callback.
 * Reply actions resolve image bytes from the cache or by download, fill the shared TempMessage and
 * open ConfirmActivity, whose OK result may send the message and finish this screen. The controls
 * overlay hides itself five seconds after being shown, through a Handler.
 */
package mideria.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.DDrawing;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.MemeTemplate;
import com.dalmenix.bridl.user.SharePhotoAction;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import mideria.android.activity.BaseActivity;
import mideria.android.db.CacheOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.location.LocationActivityGroup;
import mideria.android.picture.EditPictureActivity;
import mideria.android.picture.PickMemeActivity;
import mideria.android.sharing.ShareConfirmActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.GetMemeTemplateTask;
import mideria.android.task.GetThreadAttachmentsTask;
import mideria.android.task.SendMessageTask;
import mideria.android.util.AppCache;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.ThreadUtil;
import mideria.android.util.UriLoader;
import mideria.android.util.Util;
import mideria.android.view.OnTapListener;
import mideria.android.view.SwipeDetector;
import mideria.android.view.SwipeFrameLayout;
import mideria.android.view.ViewFlipper;
import mideria.android.view.ZoomableImageView;

/**
 * Implements OnTapListener so that taps on both zoomable image views, one per flipper page, come
 * back to onTap.
 */
public class FullImageActivity extends BaseActivity implements OnTapListener {
	
    /**
     * Bundle key for a plain image URL, read in initializeState and written in storeState.
     */
    public static final String IMAGE_URL = "IMAGE_URL";

    /**
     * These are positions passed to Menu.getItem, not item IDs; onOptionsItemSelected switches on
     * resource IDs instead, and position 0 is never hidden here.
     */
    private static final int MENU_ITEM_SHARE_IMAGE = 1;
    private static final int MENU_ITEM_REPLY_WITH_IMAGE = 2;
    private static final int MENU_ITEM_REPLY_AS_MEME = 3;
	
	private final ThreadsOpenHelper mHelper = ThreadsOpenHelper.getInstance();
    /**
     * Kept so myPause can cancel an in-flight fetch; the listener sets it back to null when the
     * response arrives.
     */
    private GetThreadAttachmentsTask mGetThreadAttachmentsTask;
	
	private String mThreadId;
	/**
	 * Taken from the ThreadSummary; stays 0 when no thread id was given.
	 */
	private int mNumAttachments;
    /**
     * Both are -1 in URL-only mode; otherwise paging stays within 0..mMaxSeqNum, with mMaxSeqNum =
     * mNumAttachments - 1.
     */
    private int mSeqNum;
    private int mMaxSeqNum;
	/**
	 * -1 means no message id is known.
	 */
	private int mMessageId;
	private Attachment mAttachment;
	private DisplayAddress mCreator;
	private String mCaption;
	private Geolocation mLocation;
	private String mImageUrl;
	private ThreadMessage mThreadMessage;
    /**
     * Read by setNavigationControlsVisible, so it must be set before the arrows are updated.
     */
    private boolean mControlsVisible;

    /**
     * Delay in milliseconds (5000) before the overlay hides itself.
     */
    private static final int HIDE_INFO_DELAY = 5 * 1000;

    private final Handler mHideInfoHandler = new Handler();
    /**
     * Posted by startHideInfo and cancelled by stopHideInfo; running it hides the whole overlay.
     */
    private final Runnable mHideInfoRunnable = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };

    public void toggleControls(final View v) {
        // Taps are ignored while the progress spinner shows, so the overlay stays in place during
        // a fetch.
        if (!Util.isViewVisible(this, R.id.progress)) {
            setControlsVisible(!isControlsVisible());
        }
    }

    public void previousImage(final View v) {
        // Passes true so the flipper uses the right-sliding animations, matching a left-to-right
        // swipe.
        if (mSeqNum > 0) {
            findAndDisplayNextAttachment(mSeqNum - 1, true);
        }
    }

    public void nextImage(final View v) {
        // mSeqNum >= 0 rules out URL-only mode (-1); with 3 attachments mMaxSeqNum is 2, so paging
        // stops at sequence number 2.
        if (mSeqNum >= 0 && mSeqNum < mMaxSeqNum) {
            findAndDisplayNextAttachment(mSeqNum + 1, false);
        }
    }

	public void showCreator(final View v) {
        if (mCreator != null) {
            ContactUtil.showDisplayAddress(this, mCreator);
        }
	}

	public void showLocation(final View v) {
		// Needs both a location and map support; the creator is passed along so the map can label
		// the place.
		if ((mLocation != null) && App.hasGoogleMaps()) {
            Intent intent = new Intent(App.getInstance(), LocationActivityGroup.class);
			intent.putExtra(Constants.EXTRA_LOCATION, mLocation);
			intent.putExtra(Constants.EXTRA_CONTACT, mCreator);
			startActivity(intent);
		}
	}

    /**
     * Uses the cached copy when it exists; otherwise downloads into that same cache file and saves
     * only when the loader reports success, so a failed download does nothing.
     */
    public void saveImage(final View v) {
        String uriString = mImageUrl;
        Uri uri = Uri.parse(uriString);

        AppCache cache = AppCache.getInstance();
        final File file = cache.toCacheFile(uriString);
        if (file.exists()) {
            doSaveFile(file);
        } else {
            new UriLoader(file, new UriLoader.OnResourceAvailable() {
                @Override
                public void onResourceAvailable(final Uri resource, final boolean saved) {
                    if (saved) {
                        doSaveFile(file);
                    }
                }
            }).execute(uri);
        }
    }

    private void doSaveFile(final File file) {
        String fileName = file.getName();
        // The title falls back to the cache file name when there is no attachment or it has no
        // display name.
        String title = mAttachment != null ? mAttachment.getDisplayName() : null;
        if (title == null) {
            title = fileName;
        }
        try {
            String avatarUrl = MediaStore.Images.Media.insertImage(
                    getContentResolver(), file.getAbsolutePath(), fileName, title);
            // insertImage returns null on failure, so the media-mounted broadcast for the external
            // storage root, which prompts a media rescan, is sent only after a successful insert.
            if (avatarUrl != null) {
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (FileNotFoundException e) {
            Logger.img.error(e, "Error saving image %s", fileName);
        }
    }

    public void replyWithImage(final View v) {
        doReplyWithImage(v, false);
    }

    public void replyAsMeme(final View v) {
        doReplyWithImage(v, true);
    }

    /**
     * The view is registered for a context menu on every call, then the menu is opened from it at
     * once.
     */
    public void moreOptions(final View v) {
        hideFirstVeil(v);
        registerForContextMenu(v);
        openContextMenu(v);
    }

    /**
     * Starts the hide timer here because setControlsVisible does not start it while the first-use
     * veil is showing.
     */
    public void hideFirstVeil(final View v) {
        Util.setViewVisible(this, R.id.first_veil, false);
        startHideInfo();
    }

    /**
     * First stage of a reply: shows the busy veil and works out the meme, either a copy of the
     * image's own meme or a fresh Meme.init(). When the meme has an id whose template is not in
     * the cache, it fetches the templates first and continues from that callback. The callback
     * ignores the returned list, because the second stage reads the template from the cache again.
     */
    private void doReplyWithImage(final View v, final boolean asMeme) {
        final Attachment photo = mAttachment;
        if (photo != null) {
            Util.setViewVisible(this, R.id.busy_veil, true);
            hideFirstVeil(v);

            AttachmentInfo info = photo.getInfo();
            ImageAttachmentInfo image = (info != null) ? info.getImage() : null;
            boolean hasMeme = image != null && image.getMeme() != null;
            Meme meme = null;
            if (asMeme) {
                if (hasMeme) {
                    meme = new Meme(image.getMeme());
                } else {
                    meme = Meme.init();
                }
            }

            // Get the meme template if not already cached.
            if (asMeme && meme.getId() != null && getMemeTemplate(meme.getId()) == null) {
                addTask(new GetMemeTemplateTask(
                    new GetMemeTemplateTask.OnGetMemeTemplate() {
                    @Override
                    public void onGetMemeTemplate(final List<MemeTemplate> memeTemplates) {
                        doReplyWithImage(photo, asMeme);
                    };
                }));
            } else {
                doReplyWithImage(photo, asMeme);
            }
        }
    }

    /**
     * A null id returns null without touching the cache database.
     */
    private MemeTemplate getMemeTemplate(final String id) {
        CacheOpenHelper helper = CacheOpenHelper.getInstance();
        return (id != null) ? helper.selectMemeTemplateByMemeId(id) : null;
    }

    /**
     * Second stage: chooses which blob to load, either the photo URL or its drawing URL. For a
     * meme with a cached template, both URLs come from the template image instead. The drawing is
     * then kept only when asMeme equals hasMeme. For example, a plain reply to an image that
     * carries a meme loads the flat blob, not the drawing. A failed download hides the busy veil,
     * and no reply is started.
     */
    private void doReplyWithImage(final Attachment photo, final boolean asMeme) {
        AttachmentInfo info = photo.getInfo();
        ImageAttachmentInfo image = (info != null) ? info.getImage() : null;
        String url = photo.getBlobUrl();
        String drawingUrl = (image != null) ? image.getDrawingBlobUrl() : null;
        boolean drawing = drawingUrl != null;
        boolean hasMeme = image != null && image.getMeme() != null;

        // The meme is rebuilt here because the first stage's value is not passed through the
        // template callback.
        Meme meme = null;
        if (asMeme) {
            if (hasMeme) {
                meme = new Meme(image.getMeme());
            } else {
                meme = Meme.init();
            }
        }

        if (asMeme && meme.getId() != null) {
            MemeTemplate template = getMemeTemplate(meme.getId());
            if (template != null) {
                Attachment templatePhoto = template.getImage();
                url = templatePhoto.getBlobUrl();
                drawingUrl = templatePhoto.getInfo().getImage().getDrawingBlobUrl();
                drawing = drawingUrl != null;
            }
        }

        if (asMeme ? !hasMeme : hasMeme) {
            drawing = false;
        }

        AppCache cache = AppCache.getInstance();
        // Final copies are needed because the loader callback below captures them.
        final boolean hasDrawing = drawing;
        final String resourceId = hasDrawing ? drawingUrl : url;

        final File file = cache.toCacheFile(resourceId);
        if (file.exists()) {
            doReplyWithImage(cache.getBytes(resourceId), drawing, meme);
        } else {
            Uri uri = Uri.parse(resourceId);
            final Meme capturedMeme = meme;
            new UriLoader(file, new UriLoader.OnResourceAvailable() {
                @Override
                public void onResourceAvailable(final Uri resource, final boolean loaded) {
                    if (loaded) {
                        doReplyWithImage(cache.getBytes(resourceId), hasDrawing, capturedMeme);
                    } else {
                        Util.setViewVisible(FullImageActivity.this, R.id.busy_veil, false);
                    }
                }
            }).execute(uri);
        }
    }

    /**
     * Third stage: fills the shared TempMessage. Drawing bytes are parsed into a DDrawing whose
     * original image becomes the message image, and the drawing object is attached only when no
     * meme is being made. A parse failure logs the error, hides the busy veil and returns without
     * starting anything.
     */
    private void doReplyWithImage(final byte[] bytes, final boolean asDrawing, final Meme meme) {
        TempMessage tempMessage = TempMessage.INSTANCE;
        tempMessage.threadId = mThreadId;
        if (asDrawing) {
            DDrawing drawing = DDrawing.init();
            try {
                drawing.parse(bytes);
                tempMessage.image = drawing.getOriginal();
                tempMessage.drawing = (meme != null) ? null : drawing;
            } catch (RidlProtocolException e) {
                Logger.img.error(e, "Error parsing drawing object");
                Util.setViewVisible(this, R.id.busy_veil, false);
                return;
            }
        } else {
            tempMessage.image = bytes;
            tempMessage.drawing = null;
        }
        tempMessage.meme = meme;

        // The message is written to file before the next activity starts; onActivityResult later
        // reads the message to send through TempMessage.getTempMessageToSend.
        TempMessage.marshallToFile(tempMessage);
        Intent intent = new Intent(App.getInstance(), ConfirmActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, mThreadId);
        ThreadSummary ts = App.getThreadSummary(mThreadId);
        if (ThreadUtil.hasInboxTag(ts)) {
            intent.putExtra(Constants.EXTRA_TAG, "inbox");
        }
        intent.putExtra(Constants.EXTRA_PID, android.os.Process.myPid());
        intent.putParcelableArrayListExtra(Constants.EXTRA_INITIAL_PARTICIPANTS,
                ThreadsOpenHelper.selectThreadParticipants(mThreadId));
        // ConfirmActivity is told which editor to continue to: PickMemeActivity for memes,
        // otherwise EditPictureActivity.
        Class activityClass = (meme != null)
                ? PickMemeActivity.class
                : EditPictureActivity.class;
        intent.putExtra(Constants.EXTRA_ACTIVITY_CLASS, activityClass);
        intent.putExtra(EditPictureActivity.EXTRA_REPLY_WITH_IMAGE, true);

        // The result arrives in onActivityResult under REQUEST_EDIT_PICTURE.
        startActivityForResult(intent, Constants.REQUEST_EDIT_PICTURE);
    }

    public void shareImage(final View v) {
        Intent intent = new Intent(this, ShareConfirmActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, mThreadId);
        // mThreadMessage may be null, for example in URL-only mode.
        intent.putExtra(Constants.EXTRA_MESSAGE, mThreadMessage);
        startActivity(intent);
    }

	/**
	 * The spinner's visibility is itself the in-progress flag; isInProgress and toggleControls
	 * both read it back.
	 */
	protected void setInProgress(final boolean inProgress) {
        Util.setViewVisible(this, R.id.progress, inProgress);
	}
	
	protected boolean isInProgress() {
        return Util.isViewVisible(this, R.id.progress);
	}
	
	/**
	 * Displays the caption together with the creator's name, so a non-empty caption needs a
	 * non-null creator. The location text and container follow whether a location is present.
	 */
	protected void setPhoto(final Attachment photo, final DisplayAddress creator, String caption, Geolocation location) {
		boolean hasCaption = !Util.isEmpty(caption);
		boolean hasLocation = location != null;
        if (hasCaption) {
            TextView textView = (TextView) findViewById(R.id.image_text);
            ContactUtil.updateDisplayAddress(creator);
            String creatorName = creator.getAddress().getDisplay();
            ImageUtil.formatImageText(textView, creatorName, caption, false, true);
        }
        if (hasLocation) {
            Util.setTextValue(this, R.id.image_location_text, location.getDescription());
        }
        Util.setViewVisible(this, R.id.image_text, hasCaption);
        Util.setViewVisible(this, R.id.image_location_container, hasLocation);
        Util.setViewVisible(this, R.id.image_location_text, hasLocation);
		
		// The sequence number comes from mAttachment, not from the photo argument; every caller in
		// this class passes mAttachment.
		mSeqNum = mAttachment.getSeqNum();
        mImageUrl = photo.getBlobUrl();
        setPhoto(mImageUrl);
	}

	protected void setPhoto(final String url) {
        // Loads into whichever image view the flipper currently shows, passing the URL and its
        // ImageUtil.imageUrlSmall form.
        ImageUtil.loadImage(getImageView(), url, ImageUtil.imageUrlSmall(url));
        setControlsVisible(true);
	}

    protected void setPhoto(final byte[] image) {
        // Null or empty byte arrays leave the current image and controls unchanged.
        if ((image != null) && (image.length > 0)) {
            ImageUtil.setImage(getImageView(), image);
            setControlsVisible(true);
        }
    }

    @Override
    public void onTap(final View v, final int numTaps) {
        // Only single taps toggle the overlay; other tap counts are ignored here.
        if (numTaps == 1) {
            toggleControls(v);
        }
    }

	@Override
	public void addTask(final BaseAsyncTask task) {
		super.addTask(task);
		// These three overrides keep the spinner in step with the task list: adding shows it,
		// removing leaves it on only while other tasks still run, and stopping all tasks hides it.
		setInProgress(true);
	}
	
	@Override
	public void removeTask(final BaseAsyncTask task) {
		super.removeTask(task);
		setInProgress(isTaskRunning());
	}
	
	@Override
	public void stopAllTasks() {
		super.stopAllTasks();
		setInProgress(false);
	}

	@Override
	protected void myCreate(final Bundle state) {
		super.myCreate(state);
		
		setContentView(R.layout.full_image);

        // The reply buttons appear only when a thread message is known.
        boolean threadView = mThreadMessage != null;
        View toolbar = findViewById(R.id.toolbar);
        Util.setViewVisible(toolbar, R.id.reply_with_image, threadView);
        Util.setViewVisible(toolbar, R.id.reply_as_meme, threadView);

        // Defaults of -1 leave both arrows hidden and disable paging, since previousImage needs a
        // value above 0 and nextImage needs one of at least 0.
        mMaxSeqNum =  -1;
        mSeqNum =  -1;
        if (mAttachment != null) {
            mSeqNum = mAttachment.getSeqNum();
            mMaxSeqNum = mNumAttachments - 1;
            setPhoto(mAttachment, mCreator, mCaption, mLocation);
        } else if (mImageUrl != null) {
            setPhoto(mImageUrl);
        }

        // The coach veil is shown once per install: the persistent flag is cleared before the veil
        // is inflated, so it never appears again.
        if (mImageUrl != null && threadView && Prefs.getPersistentBoolean("firstImageView", true)) {
            Prefs.setPersistentBoolean("firstImageView", false);
            View veilStub = Util.findOrInflateViewById(this, R.id.first_veil, R.id.first_veil_stub);
            TextView text = (TextView) veilStub.findViewById(R.id.coach_text);
            text.setTypeface(Util.getTypeface(Constants.TYPEFACE_BUBBLE));
        }

        // Handlers are named here by string, so these public method names must stay in step with
        // these calls.
        Util.setTouchDownAction(toolbar, R.id.reply_with_image, this, "replyWithImage");
        Util.setTouchDownAction(toolbar, R.id.reply_as_meme, this, "replyAsMeme");
        Util.setTouchDownAction(toolbar, R.id.more_options, this, "moreOptions");

		ZoomableImageView zoomableImageView = (ZoomableImageView) findViewById(R.id.image);
        zoomableImageView.setOnTapListener(this);
		ZoomableImageView zoomableImageView2 = (ZoomableImageView) findViewById(R.id.image2);
        zoomableImageView2.setOnTapListener(this);

        SwipeFrameLayout swipeFrameLayout =
                (SwipeFrameLayout) findViewById(R.id.gestures);
        // A left-to-right swipe goes to the previous image and a right-to-left swipe to the next;
        // other directions are ignored.
        swipeFrameLayout.setOnSwipeListener(new SwipeDetector.OnSwipeListener() {
            @Override
            public void onSwipe(final SwipeDetector.Direction direction) {
                if (SwipeDetector.Direction.LEFT_TO_RIGHT.equals(direction)) {
                    previousImage(null);
                } else if (SwipeDetector.Direction.RIGHT_TO_LEFT.equals(direction)) {
                    nextImage(null);
                }
            }
        });
    }

	
	@Override
	protected void myResume() {
		super.myResume();
        // Clears any busy veil left over from an unfinished reply and shows the overlay again,
        // which restarts the hide timer.
        Util.setViewVisible(this, R.id.busy_veil, false);
        setControlsVisible(true);
	}
	
	@Override
	protected void myPause() {
		super.myPause();
        stopHideInfo();
        // Cancels an unfinished attachment fetch so its callback does not display on a paused
        // screen.
        if ((mGetThreadAttachmentsTask != null) && !mGetThreadAttachmentsTask.isCancelled()) {
            mGetThreadAttachmentsTask.cancel(true);
        }
	}
	
	@Override
	protected void initializeState(final Bundle state) {
		super.initializeState(state);
		
		mThreadId = state.getString(Constants.EXTRA_THREAD_ID);
		// A thread id without a cached ThreadSummary finishes the activity at once.
		if (!Util.isEmpty(mThreadId)) {
			ThreadSummary threadSummary = App.getThreadSummary(mThreadId);
			if (threadSummary == null) {
				Logger.img.error("FullImageActivity.initializeState could not locate ThreadSummary for: " + mThreadId);
				finish();
				return;
			}
			mNumAttachments = threadSummary.getNumAttachments();
		}

        ThreadMessage threadMessage = state.getParcelable(Constants.EXTRA_MESSAGE);
		// A parcelled message takes precedence; its share-photo action supplies the attachment and
		// location, and the message supplies the sender and caption text.
		if (threadMessage != null) {
			mMessageId = threadMessage.getId();
            SharePhotoAction photoAction = MessageUtil.getSharePhotoAction(threadMessage);
            if (photoAction != null) {
                mAttachment = photoAction.getPhoto();
                mLocation = photoAction.getLocation();
            }
            mCreator = threadMessage.getSender();
            mCaption = threadMessage.getText();
        } else {
			mMessageId = state.containsKey(Constants.EXTRA_MESSAGE_ID) ? state.getInt(Constants.EXTRA_MESSAGE_ID) : -1;
			mAttachment = state.getParcelable(Constants.EXTRA_ATTACHMENT);
			mCreator = state.getParcelable(Constants.EXTRA_CREATOR);
			mCaption = state.getString(Constants.EXTRA_TEXT);
			mLocation = state.getParcelable(Constants.EXTRA_LOCATION);
		}
		
		// With both ids known, the stored copy from the database is preferred and the parcelled
		// message is the fallback.
		if ((mThreadId != null) && (mMessageId != -1)) {
			ThreadsOpenHelper helper = ThreadsOpenHelper.getInstance();
			mThreadMessage = helper.getMessage(mThreadId, mMessageId);
            if (mThreadMessage == null) {
                mThreadMessage = threadMessage;
            }
        }
		
		mImageUrl = state.getString(IMAGE_URL);
		boolean hasAttachment = mAttachment != null;
		
		// An explicit IMAGE_URL wins; otherwise the attachment's blob URL is used.
		if ((mImageUrl == null) && hasAttachment) {
			mImageUrl = mAttachment.getBlobUrl();
		}
	}

	@Override
	protected void storeState(final Bundle state) {
		super.storeState(state);
		
		state.putString(Constants.EXTRA_THREAD_ID, mThreadId);
		if (mThreadMessage != null) {
			state.putParcelable(Constants.EXTRA_MESSAGE, mThreadMessage);
		}
		if (mMessageId != -1) {
			state.putInt(Constants.EXTRA_MESSAGE_ID, mMessageId);
		}
		state.putParcelable(Constants.EXTRA_ATTACHMENT, mAttachment);
		state.putParcelable(Constants.EXTRA_CREATOR, mCreator);
		state.putString(Constants.EXTRA_TEXT, mCaption);
		state.putParcelable(Constants.EXTRA_LOCATION, mLocation);
		
		state.putString(IMAGE_URL, mImageUrl);
	}

    @Override
    public void onBackPressed() {
        // The first back press dismisses the coach veil instead of leaving the screen.
        if (Util.isViewVisible(this, R.id.first_veil)) {
            hideFirstVeil(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(
            final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.full_image_menu, menu);

        // All three items are hidden, so the context menu shows only the remaining items from
        // full_image_menu.
        boolean sharingEnabled = false;
        menu.getItem(MENU_ITEM_SHARE_IMAGE).setVisible(sharingEnabled);
        menu.getItem(MENU_ITEM_REPLY_WITH_IMAGE).setVisible(false);
        menu.getItem(MENU_ITEM_REPLY_AS_MEME).setVisible(false);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Context items share the same switch as the options menu.
        return onOptionsItemSelected(item);
    }
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false keeps the options menu from showing; the menu key only brings the
        // overlay back.
        if (mImageUrl != null) {
            setControlsVisible(true);
        }
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		boolean result = false;
		// While the busy veil shows, the result stays false and no menu is prepared. Here reply
		// needs only an attachment, unlike the toolbar buttons, which need a thread message.
		if (!Util.isViewVisible(this, R.id.busy_veil)) {
            boolean threadView = mAttachment != null;
            boolean hasThreadMessage = mThreadMessage != null;
            menu.getItem(MENU_ITEM_SHARE_IMAGE).setVisible(hasThreadMessage);
            menu.getItem(MENU_ITEM_REPLY_WITH_IMAGE).setVisible(threadView);
            menu.getItem(MENU_ITEM_REPLY_AS_MEME).setVisible(threadView);
			result = super.onPrepareOptionsMenu(menu);
		}
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
        // Always passes the first image view, whichever page is showing.
        View v = findViewById(R.id.image);
		switch (item.getItemId()) {
            case R.id.image_save:
                saveImage(v);
                break;
            case R.id.image_share:
                shareImage(v);
                break;
            case R.id.image_reply:
                replyWithImage(v);
                break;
            case R.id.image_reply_meme:
                replyAsMeme(v);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
		return result;
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any OK result for this request finishes the screen, and a message is sent first only
		// when the send flag is set and a temp message is available.
		if ((resultCode == RESULT_OK) &&  (requestCode == Constants.REQUEST_EDIT_PICTURE)) {
            if ((data != null)
                    && data.getBooleanExtra(Constants.EXTRA_SEND_TEMP_MESSAGE, false)) {
                TempMessage tempMessage = TempMessage.getTempMessageToSend();
                if (tempMessage != null) {
                    addTask(new SendMessageTask(null, tempMessage));
                }
            }
            finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    private void startHideInfo() {
        // Removing before posting keeps at most one pending hide.
        mHideInfoHandler.removeCallbacks(mHideInfoRunnable);
        mHideInfoHandler.postDelayed(mHideInfoRunnable, HIDE_INFO_DELAY);
    }

    private void stopHideInfo() {
        mHideInfoHandler.removeCallbacks(mHideInfoRunnable);
    }

    private void setControlsVisible(final boolean visible) {
        // Every call cancels the timer first. The info panel needs a caption or a location, and
        // the timer restarts only when showing and the coach veil is gone.
        stopHideInfo();
        mControlsVisible = visible;
        boolean hasCaption = !Util.isEmpty(mCaption);
        boolean hasLocation = mLocation != null;
        boolean hasInfo = hasCaption || hasLocation;

        Util.setViewVisible(this, R.id.info, visible && hasInfo);
        Util.setViewVisible(this, R.id.toolbar, visible);
        setNavigationControlsVisible(visible);
        if (visible && !Util.isViewVisible(this, R.id.first_veil)) {
            startHideInfo();
        }
    }

    private boolean isControlsVisible() {
        return mControlsVisible;
    }

    private void setNavigationControlsVisible(final boolean visible) {
        // Example: at sequence number 0 of 3, the previous arrow is hidden and the next arrow is
        // shown.
        boolean navigationEnabled = isControlsVisible() && visible;
        Util.setViewVisible(this, R.id.prev, navigationEnabled && mSeqNum > 0);
        Util.setViewVisible(this, R.id.next, navigationEnabled && mSeqNum < mMaxSeqNum);
    }

    private ViewFlipper getViewFlipper() {
        return (ViewFlipper) findViewById(R.id.flipper);
    }

    private ImageView getImageView() {
        ViewFlipper viewFlipper = getViewFlipper();
        // Child 0 maps to image and any other child to image2; displayNextAttachment flips before
        // loading, so the new photo lands in the incoming view.
        int resId = (viewFlipper.getDisplayedChild() == 0) ? R.id.image : R.id.image2;
        return (ImageView) findViewById(resId);
    }

    /**
     * Page size for attachment fetches; LIMIT_HALF (25) centres the window.
     */
    private static final int LIMIT = 50;
    private static final int LIMIT_HALF = LIMIT / 2;

    /**
     * Centres a 50-item window on the current attachment and clamps it to the list. With 120
     * attachments, sequence number 10 gives offset 0, 60 gives 35, and 110 gives 70 (110 + 25
     * reaches 120, so 120 - 50). Lists of 50 or fewer always give 0.
     */
    private int getOffset() {
        int offset = 0;
        if (mNumAttachments > LIMIT) {
            int seqNum = mAttachment.getSeqNum();
            if ((seqNum - LIMIT_HALF) <= 0) {
                offset = 0;
            } else if ((seqNum + LIMIT_HALF) >= mNumAttachments) {
                offset = mNumAttachments - LIMIT;
            } else {
                offset = seqNum - LIMIT_HALF;
            }
        }
        return offset;
    }

    private void findAndDisplayNextAttachment(final int nextSeqNum, boolean leftToRightFling) {
        ThreadsOpenHelper helper = mHelper;
        ThreadAttachment threadAttachment = helper.selectThreadAttachment(mThreadId, nextSeqNum);
        if (threadAttachment == null) {
            // On a miss, the spinner is set directly instead of through addTask, and the listener
            // clears it.
            mGetThreadAttachmentsTask = new GetThreadAttachmentsTask(
                    mThreadId, getOffset(), LIMIT,
                    new AttachmentListener(nextSeqNum, leftToRightFling));
            mGetThreadAttachmentsTask.execute();
            setInProgress(true);
        } else {
            displayNextAttachment(helper.selectThreadAttachment(
                    mThreadId, nextSeqNum), leftToRightFling);
        }
    }

    private void displayNextAttachment(
            final ThreadAttachment threadAttachment, final boolean leftToRight) {
        // A null attachment leaves the screen unchanged. Otherwise the overlay is hidden during
        // the flip and shown again afterwards, so the arrows reflect the new sequence number.
        if (threadAttachment != null) {
            mAttachment = threadAttachment.getAttachment();
            mCreator = threadAttachment.getSender();
            mCaption = threadAttachment.getCaption();
            mLocation = threadAttachment.getLocation();
            mImageUrl = mAttachment.getBlobUrl();

            setControlsVisible(false);

            ViewFlipper viewFlipper = getViewFlipper();
            if (leftToRight) {
                viewFlipper.showNext(R.anim.slide_out_right, R.anim.slide_in_right);
            } else {
                viewFlipper.showNext(R.anim.slide_out_left, R.anim.slide_in_left);
            }
            setPhoto(mAttachment, mCreator, mCaption, mLocation);
            setControlsVisible(true);
        }
    }

    /**
     * Remembers the target sequence number and swipe direction until the fetch responds.
     */
    private class AttachmentListener
        implements GetThreadAttachmentsTask.OnGetThreadAttachmentsResponse {

        private final int mNextSeqNum;
        private final boolean mLeftToRightFling;

        public AttachmentListener(final int nextSeqNum, final boolean leftToRightFling) {
            mNextSeqNum = nextSeqNum;
            mLeftToRightFling = leftToRightFling;
        }

        @Override
        public void onGetThreadAttachmentsResponse(final ServerResponse response) {
            // The spinner and the task reference are cleared before the result is handled, so a
            // later page can start a new fetch.
            setInProgress(false);
            mGetThreadAttachmentsTask = null;
            if (response.mThrowable != null) {
                Logger.img.error(response.mThrowable);
                ErrorUtil.errorDialog(FullImageActivity.this,
                        getString(R.string.error_image_fetch));
            } else {
                ThreadsOpenHelper helper = mHelper;
                // Looks the attachment up in the database again; if it is still missing,
                // displayNextAttachment shows nothing.
                displayNextAttachment(helper.selectThreadAttachment(mThreadId, mNextSeqNum), mLeftToRightFling);
            }
        }
    }
}
