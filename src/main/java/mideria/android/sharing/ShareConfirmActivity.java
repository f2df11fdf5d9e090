/*
 * Shows a confirmation screen for sharing a thread message (a photo or a poll) to Facebook and/or
 * Twitter with optional extra text. myCreate builds the preview and optional location row from the
 * message's action, then sets up the sharing list, the character counter and the title-bar action.
 * Each text edit and service toggle re-runs updateTextCount and enableControls. onSendMessage
 * queues a ShareTask, whose response goes to onShareFailure or onShareSuccess. The message and
 * both ignore flags are saved and restored through storeState and initializeState, and myCreate
 * dereferences the message without a null check, so it must already be set.
 */
package mideria.android.sharing;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.ShareException;
import com.dalmenix.bridl.user.ShareLocationAction;
import com.dalmenix.bridl.user.SharePhotoAction;
import com.dalmenix.bridl.user.ShareResponse;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;

import java.util.LinkedList;
import java.util.List;

import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.task.ShareTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;
import mideria.android.view.ListItemView;
import mideria.android.view.SharingItemView;
import mideria.android.view.TitleBar;

public class ShareConfirmActivity extends BaseThreadActivity {

	/**
	 * The keys are prefixed with this class's string form so they sit apart from other entries in
	 * the same saved-state bundle.
	 */
	private static final String EXTRA_IGNORE_PICTURE_CAPTION = String.valueOf(ShareConfirmActivity.class) + ":ignore_picture_caption";
	private static final String EXTRA_IGNORE_LOCATION = String.valueOf(ShareConfirmActivity.class) + ":ignore_location";

	/**
	 * Limit for the trimmed message text in enableControls, and the base of the
	 * remaining-character counter.
	 */
	private static final int MAX_CHAR_COUNT = 120;
	
	private ThreadMessage mMessage;
	/**
	 * When true, the caption row is hidden and the task is told not to share the picture caption.
	 */
	private boolean mIgnorePictureCaption;
	/**
	 * When true, the location row is hidden, getMessageLocation returns null and the task is told
	 * not to share the location.
	 */
	private boolean mIgnoreLocation;

	/******************************************************
	* CALLBACKS
	******************************************************/
	public void removePictureCaption(View vw) {
		// Nothing in this class sets the flag back to false, so removal lasts for the screen's
		// life, including across saved state.
		setIgnorePictureCaption(true);
	}

	public void removeLocation(View vw) {
		setIgnoreLocation(true);
	}

	/******************************************************
	* UTIL METHODS
	******************************************************/
	protected void setMessage(ThreadMessage msg) {
		mMessage = msg;
	}

	protected ThreadMessage getMessage() {
		return mMessage;
	}

	protected Geolocation getMessageLocation() {
		// Stays null when the location is ignored, there is no message, or the action is neither a
		// photo nor a poll; a photo action wins over a poll.
		Geolocation result = null;

		ThreadMessage msg = getMessage();
		if (!isIgnoreLocation() && msg != null) {
			ThreadAction action = msg.getAction();
			SharePhotoAction sharePhotoAction = action.getNewPhoto();
			NewPollAction newPollAction = action.getNewPoll();

			if (sharePhotoAction != null) {
				result = sharePhotoAction.getLocation();
			}
			else if (newPollAction != null) {
				result = newPollAction.getPoll().getLocation();
			}
		}

		return result;
	}

	protected void setIgnorePictureCaption(boolean ignore) {
		// Views are touched only on a real change, which is why myCreate resets the field before
		// calling this.
		if (mIgnorePictureCaption != ignore) {
			mIgnorePictureCaption = ignore;
			Util.setViewVisible(this, R.id.picture_text_container, !ignore);
			findViewById(R.id.primary_picture).setEnabled(!ignore);
		}
	}

	protected boolean isIgnorePictureCaption() {
		return mIgnorePictureCaption;
	}

	protected void setIgnoreLocation(boolean ignore) {
		// Same change guard as the caption flag, so a call with the value already stored does not
		// touch the view.
		if (mIgnoreLocation != ignore) {
			mIgnoreLocation = ignore;
			Util.setViewVisible(this, R.id.secondary_location_text, !ignore);
		}
	}

	protected boolean isIgnoreLocation() {
		return mIgnoreLocation;
	}
	
	/**
	 * Enables the title-bar action only when at least one configured service row is selected and
	 * the trimmed text fits the limit.
	 */
	protected void enableControls() {
		TitleBar tb = getTitleBar();
		if (tb != null) {
			// Check if something was selected.
			boolean sharingSelected = false;
			for (int itemId : SharingActivity.SERVICE2LISTITEM.values()) {
				SharingItemView sivw = getSharingItem(itemId);
				if (sivw != null && sivw.isConfigured()) {
					// Once true, the flag stays true, so the loop is an OR over configured rows
					// and the map's iteration order does not matter; missing or unconfigured rows
					// are skipped.
					if (sharingSelected || sivw.isSelected()) {
						sharingSelected = true;
					}
					else {
						sharingSelected = false;
					}
				}
			}

			// Verify that the message is under its limit.
			String text = Util.getTextValue(this, R.id.message_text).trim();
			boolean isValid = true;
			// Empty or all-whitespace text is valid; otherwise, for example, 121 trimmed
			// characters disable the action.
			if (!Util.isEmpty(text)) {
				isValid = (text.length() <= MAX_CHAR_COUNT);
			}

			tb.setActionEnabled(sharingSelected && isValid);
		}
	}

	/******************************************************
	* CALLBACKS
	******************************************************/
	@Override
	public void toggleFacebook(View vw) {
		super.toggleFacebook(vw);
		// Selection changed, so the action state is recomputed.
		enableControls();
	}

	@Override
	public void toggleTwitter(View vw) {
		super.toggleTwitter(vw);
		enableControls();
	}

	/******************************************************
	* ABSTRACTIONS
	******************************************************/
	@Override
	protected boolean onPrepareMessage(TempMessage msg) {
		// Return true.  We don't do anything, so no failure conditions possible.
		return true;
	}

	@Override
	protected void onSendMessage(TempMessage msg) {
		// Both rows are dereferenced without null checks, so this layout must contain both sharing
		// rows.
		boolean facebookSelected = getSharingItem(R.id.sharing_facebook).isSelected();
		boolean twitterSelected = getSharingItem(R.id.sharing_twitter).isSelected();
		boolean bothSelected = (facebookSelected && twitterSelected);
		
		ShareTask.OnShareResponse onResponse = new ShareTask.OnShareResponse() {
			@Override
			public void onShareResponse(ServerResponse resp, String... shareWithServices) {
				// A response carrying a throwable is a failure; otherwise its payload is cast to
				// ShareResponse.
				if (resp.mThrowable != null) {
					onShareFailure(resp.mThrowable);
				}
				else {
					ShareResponse shareResp = (ShareResponse)resp.mResponse;
					onShareSuccess(shareResp, shareWithServices);
				}
			}
		};

		ThreadMessage message = getMessage();
		ThreadAction action = message.getAction();
		SharePhotoAction newPhoto = action.getNewPhoto();
		ShareLocationAction newLoc = action.getNewLocation();
		NewPollAction newPoll = action.getNewPoll();

		// -1 marks "not applicable": the message id goes only for photo or location actions, and
		// the poll id only for poll actions.
		int origId = -1;
		if (newPhoto != null || newLoc != null) {
			origId = message.getId();
		}
		
		int pollId = -1;
		if (newPoll != null) {
			pollId = newPoll.getPoll().getPollId();
		}

		String text = getMessageText();
		boolean sharePictureCaption = !mIgnorePictureCaption;
		boolean shareLocation = !mIgnoreLocation;

		// The names must be keys of SharingActivity.SERVICE2LISTITEM, because onShareSuccess maps
		// them back to rows. When only one service is selected, that one is sent: "facebook" if
		// Facebook is selected, otherwise "twitter".
		String[] shareWithServices = null;
		if (bothSelected)	shareWithServices = new String[] { "facebook", "twitter" };
		if (shareWithServices == null) {
			shareWithServices = new String[] { facebookSelected ? "facebook" : "twitter" };
		}

		ShareTask task = new ShareTask(onResponse, getThreadId(), origId, pollId, text, sharePictureCaption, shareLocation, shareWithServices);
		addTask(task);
	}
	
	protected void onShareFailure(Throwable failure) {
		ErrorUtil.errorDialog(this, getString(R.string.error_sharing_failed), failure);
	}
	
	/**
	 * No per-service failures finishes with RESULT_OK. Otherwise, for example, if the request was
	 * sent to facebook and twitter and only "twitter" is in the errors, the Facebook row is
	 * deselected and disabled while Twitter stays selected for a retry.
	 */
	protected void onShareSuccess(ShareResponse resp, String... shareWithServices) {
		List<ShareException> errors = resp.getFailedToShare();
		if (errors == null || errors.size() == 0) {
			// No errors, we're done.
			finishSuccess();
		}
		else {
			// Deselect and disable listItems that we shared with successfully.
			List<String> withList = new LinkedList<String>();
			for (String service : shareWithServices)	{	withList.add(service);	}

			for (ShareException error : errors) {
				String service = error.getType();
				// Error types must equal the service names; an unknown type is left out and the
				// list is unchanged.
				withList.remove(service);
			}

			for (String service : withList) {
				// A name that is not a key yields null here, and unboxing it would throw.
				int listItemId = SharingActivity.SERVICE2LISTITEM.get(service);
				SharingItemView sivw = getSharingItem(listItemId);
				sivw.setSelected(false);
				sivw.setEnabled(false);
			}

			// Any reauth type other than NONE hands off to the reauth flow.
			SharingAuthActivity.ReauthType reauth = handleSharingError(errors);
			if (reauth != SharingAuthActivity.ReauthType.NONE) {
				handleSharingReauth(reauth);
			}
			
			// The user still may have more services they can share with, need to enable.
			enableControls();
		}
	}
	
	/**
	 * Shows MAX_CHAR_COUNT minus the length, so it goes negative when over the limit: 130
	 * characters shows "-10" in the error color, and 120 shows "0" in light gray.
	 */
	protected void updateTextCount() {
		String text = getMessageText();
		int len = text.length();
		TextView tvw = (TextView)findViewById(R.id.message_text_count);
		Resources res = getResources();

		int color = res.getColor((len > MAX_CHAR_COUNT) ? R.color.text_error : R.color.text_light_gray);
		tvw.setTextColor(color);
		tvw.setText(String.valueOf(MAX_CHAR_COUNT - len));
	}
	
	protected void finishSuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/******************************************************
	* ACTIVITY CALLBACKS
	******************************************************/
	@Override
	protected void myCreate(Bundle savedInstanceState) {
		super.myCreate(savedInstanceState);
		setContentView(R.layout.share_confirm);

		ThreadMessage msg = getMessage();
		ThreadAction action = msg.getAction();
		SharePhotoAction newPhotoAction = action.getNewPhoto();
		NewPollAction newPollAction = action.getNewPoll();

		Geolocation location = null;
		if (newPhotoAction != null) {
			setTitle(R.string.title_picture_share);
			
			location = newPhotoAction.getLocation();

			ViewStub stub = (ViewStub)findViewById(R.id.primary_picture_stub);
			stub.inflate();

			String text = msg.getText();
			Util.setTextValue(this, R.id.picture_text, text);
			// The caption stays hidden if it was removed before a restore or the message has no
			// text. Clearing the field first makes the change guard in setIgnorePictureCaption
			// apply the views even when the restored flag is already true.
			boolean ignoreCaption = isIgnorePictureCaption() || Util.isEmpty(text);
			mIgnorePictureCaption = false;
			setIgnorePictureCaption(ignoreCaption);

			ImageView imgvw = (ImageView)findViewById(R.id.picture_image);
			ImageUtil.loadAttachmentPic(this, imgvw, newPhotoAction.getPhoto(), null, false);
		}
		else if (newPollAction != null) {
			Poll poll = newPollAction.getPoll();
			location = poll.getLocation();

			ViewStub stub = (ViewStub)findViewById(R.id.primary_poll_stub);
			stub.inflate();
			// The poll preview is display-only here.
			findViewById(R.id.primary_poll).setEnabled(false);

			setTitle(R.string.title_poll_share);
			Util.setTextValue(this, R.id.poll_text, poll.getText());

			TextView tvw = (TextView)findViewById(R.id.poll_text);
			String pollText = poll.getText();
			// Empty poll text shows only the choice-count label; otherwise the text and label are
			// joined by a space.
			String format = (Util.isEmpty(pollText)) ? "%2$s" : "%1$s %2$s";
			Object[] args = { pollText, getString(R.string.confirm_poll_label, poll.getChoices().size()) };
			// Only the choice-count label is styled.
			Object[] styles = { null, new ForegroundColorSpan(getResources().getColor(R.color.text_medium_gray)) };
			Util.formatTextValue(tvw, format, args, styles);

			Attachment attachment = poll.getAttachment();
			if (attachment != null) {
				ImageView imgvw = (ImageView)findViewById(R.id.poll_image);
				ImageUtil.loadAttachmentPic(this, imgvw, attachment, null, false);
			}
			else {
				// Without an attachment, the image view is hidden rather than left blank.
				Util.setViewVisible(this, R.id.poll_image, false);
			}
		}

		// The location row is inflated only when a location exists. Its visibility is set directly
		// because a restored mIgnoreLocation of true would make setIgnoreLocation a no-op.
		if (location != null) {
			ViewStub loc = (ViewStub)findViewById(R.id.secondary_location_stub);
			loc.inflate();
			ListItemView livw = (ListItemView)findViewById(R.id.secondary_location_text);
			livw.setText(location.getDescription());
			Util.setViewVisible(this, R.id.secondary_location_text, !isIgnoreLocation());
		}
		else {
			// Without a location, the task is sent shareLocation false.
			setIgnoreLocation(true);
		}

		// Rows must be configured before enableControls reads their configured and selected state.
		setUpSharingList();
		updateTextCount();
		enableControls();

		TextView tvw = (TextView)findViewById(R.id.message_text);
		tvw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke refreshes both the counter and the action state.
				updateTextCount();
				enableControls();
			}
		});
	}

	@Override
	protected void myPause() {
		super.myPause();
		Util.hideKeyboard(findViewById(R.id.message_text));
	}

	@Override
	protected void myResume() {
		super.myResume();
		// Recomputes the action state each time the activity resumes.
		enableControls();
	}

	@Override
	protected void initializeState(Bundle state) {
		super.initializeState(state);
		mMessage = (ThreadMessage)state.getParcelable(Constants.EXTRA_MESSAGE);
		mIgnorePictureCaption = state.getBoolean(EXTRA_IGNORE_PICTURE_CAPTION);
		mIgnoreLocation = state.getBoolean(EXTRA_IGNORE_LOCATION);
	}

	@Override
	protected void storeState(Bundle outState) {
		super.storeState(outState);
		outState.putParcelable(Constants.EXTRA_MESSAGE, getMessage());
		outState.putBoolean(EXTRA_IGNORE_PICTURE_CAPTION, mIgnorePictureCaption);
		outState.putBoolean(EXTRA_IGNORE_LOCATION, mIgnoreLocation);
	}
}
