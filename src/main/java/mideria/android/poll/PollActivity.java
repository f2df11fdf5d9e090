package mideria.android.poll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollVote;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadMessage;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.location.LocationActivityGroup;
import mideria.android.sharing.ShareConfirmActivity;
import mideria.android.task.GetPollTask;
import mideria.android.task.VoteInPollTask;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;

/**
 * Abstract base class for activities displaying polls.
 */
public abstract class PollActivity extends BaseThreadActivity implements GetPollTask.OnGetPollResponse {
	// Non-private constants which can be used by subclasses
	public static final int CHOICE_NONE = 0;

	protected static final int MENU_ITEM_SHARE_FACEBOOK = 0;
	protected static final int MENU_ITEM_SHARE_TWITTER = 1;

    private int mPollId;

    // Either VoteView.VOTE or VoteView.RESULTS
	private VoteView mVoteView;

    /**
     * Returns a human readable string describing the voters who voted for a
     * given poll choice. For Facebook and Twitter voters, instead of showing
     * the names of the users, the string reveals the type of user and the
     * number of users who voted for the poll choice. For other voters, the
     * display name of the voter's address is returned.
     *
     * @param pollVote the vote to describe
     * @return the voter description
     */
	public static String getVoterName(PollVote pollVote){
		App app = App.getInstance();
		DisplayAddress voter = pollVote.getVoter();
		AddressType voterType = voter.getAddress().getType();
		String str = null;

		// Facebook and Twitter voters are grouped by count instead of named. A count of 1 uses the
		// singular string, and a count of 3 formats the plural string with 3.
		if(voterType.equals(AddressType.FACEBOOK_ID)){
			str = 1 == pollVote.getCount() ?
										app.getString(R.string.poll_view_facebook_voter) :
										app.getString(R.string.poll_view_facebook_voters, pollVote.getCount());
		}
		else if(voterType.equals(AddressType.TWITTER_ID)){
			str = 1 == pollVote.getCount() ?
										app.getString(R.string.poll_view_twitter_voter) :
										app.getString(R.string.poll_view_twitter_voters, pollVote.getCount());
		}
		else{
			// Every other address type shows its own display name, regardless of count.
			str = voter.getAddress().getDisplay();
		}

		return str;
	}

	/**
	 * Toggles the display of the current poll. If the current view is the vote
	 * view, this method results in the results view. If the current view is the
	 * results view, this method results in the vote view.
	 *
	 * @param v not used
	 */
	public void toggleView(View v){
		showView(isVoteView() ? VoteView.RESULTS : VoteView.VOTE);
	}

    /**
     * Handles the event that is triggered when the user clicks the primary
     * poll action button.
     */
    public void onPollActionClick(View v){
    	if(isVoteView()){
    		submitVote(v);
    	}
    	else{
    		showView(VoteView.VOTE);
    	}
    }
	/**
	 * 
	 * Shows the results view, which displays cumulative vote information for
	 * the current poll.
	 * 
	 * @param v not used
	 */
	public final void viewResults(View v){
		showView(VoteView.RESULTS);
	}

	/**
	 * Shows the vote view, which displays the poll choices and other rendered
	 * poll content.
	 */
	public final void viewVote(View v){
		showView(VoteView.VOTE);
	}

	public void showCreator(View v){
		// The poll is looked up in the App cache by thread id and poll id.
		Poll poll = App.getPoll(getThreadId(), getPollId());

		ContactUtil.showDisplayAddress(this, poll.getCreator());
	}

	/**
	 * Opens the full image screen for the image that the user has tapped on.
	 * The view's tag is either an image URL or an attachment.
	 */
	public final void showImage(View v){
		final Intent intent = new Intent(App.getInstance(), FullImageActivity.class);
		intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());

		final Object tag = v.getTag();

		// A String tag is normalized to the normal image size. An Attachment tag is passed as is.
		// Any other tag opens the screen with only the thread id.
		if(tag instanceof String){
			intent.putExtra("IMAGE_URL", ImageUtil.imageUrlNormal((String) tag));
		}
		else if(tag instanceof Attachment){
			final Attachment attachment = (Attachment) tag;
			intent.putExtra(Constants.EXTRA_ATTACHMENT, attachment);
		}

		startActivity(intent);
	}

	/**
	 * Shows additional information about the location associated with the
	 * current poll.
	 */
	public final void showLocation(View v){
		// Without Google Maps this method does nothing.
		if(App.hasGoogleMaps()){
			final Intent intent = new Intent(App.getInstance(), LocationActivityGroup.class);
			final Poll poll = App.getPoll(getThreadId(), getPollId());

			intent.putExtra(Constants.EXTRA_LOCATION, poll.getLocation());
			intent.putExtra(Constants.EXTRA_CONTACT, poll.getCreator());
			startActivity(intent);
		}
	}

	/**
	 * Callback method invoked when the user clicks the 'Share' option.
	 * Builds a message for the current poll and opens the share
	 * confirmation screen.
	 */
	public void sharePoll(View v){
		final String threadId = getThreadId();
		final Poll poll = App.getPoll(threadId, getPollId());

        // The poll is wrapped as a new-poll action inside a thread message. The message text is
        // the poll text.
        final NewPollAction newPollAction = NewPollAction.init();
        newPollAction.setPoll(poll);

        final ThreadAction action = ThreadAction.init();
        action.setNewPoll(newPollAction);

        final ThreadMessage msg = ThreadMessage.init();
        msg.setThreadId(threadId);
        msg.setText(poll.getText());
        msg.setAction(action);

        final Intent intent = new Intent(this, ShareConfirmActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, threadId);
        intent.putExtra(Constants.EXTRA_MESSAGE, msg);

        startActivity(intent);
	}

	protected void setInProgress(boolean inProgress){
		Util.setViewVisible(this, R.id.progress, inProgress);
	}

	protected boolean isInProgress(){
		return Util.isViewVisible(this, R.id.progress);
	}

	protected boolean isVoteView(){
		return VoteView.VOTE.equals(getVoteView());
	}

	protected boolean isResultsView(){
		return VoteView.RESULTS.equals(getVoteView());
	}

    protected final void initializeView(View pollView){
        // By default only the small version of the image is loaded.
        initializeView(pollView, false);
    }

    protected void initializeView(View pollView, boolean showFullImage){
    	final String threadId = getThreadId();
        final Poll poll = App.getPoll(threadId, getPollId());

        // Show optional image attachment, if any
		final Attachment attachment = poll.getAttachment();
		final boolean hasImage = attachment != null;
		Util.setViewVisible(pollView, R.id.poll_image_container, hasImage);

        if(hasImage){
			final ImageView imageView = (ImageView) pollView.findViewById(R.id.poll_image);
			// The attachment is stored as the view's tag so that showImage() can pass it on when
			// the image is tapped.
			imageView.setTag(attachment);
			final String imageUrl = attachment.getBlobUrl();
			final String smallImageUrl = ImageUtil.imageUrlSmall(imageUrl);

			// Show a smaller version of the image, unless otherwise specified.
			ImageUtil.loadImage(imageView, (showFullImage) ? imageUrl : smallImageUrl, smallImageUrl);
		}

		final String pollText = poll.getText();
		final String userDisplay = poll.getCreator().getAddress().getDisplay();
		final boolean hasText = !Util.isEmpty(pollText);
		// Without the full image, the text block is always shown, even when empty. With the full
		// image it is shown only if there is text, so a full image with an empty caption hides it.
		final boolean showText = (!showFullImage || hasText);

		Util.setViewVisible(pollView, R.id.poll_text_container, showText);
        Util.setViewVisible(pollView, R.id.poll_text, showText);

		if(showText){
			final TextView textView = (TextView) pollView.findViewById(R.id.poll_text);

			ImageUtil.formatImageText(textView, userDisplay, pollText, !showFullImage, showFullImage);
		}

		final Geolocation geolocation = poll.getLocation();
		final boolean hasLocation = geolocation != null;

		Util.setViewVisible(pollView, R.id.poll_location_container, hasLocation);

		if(hasLocation){
			Util.setTextValue(pollView, R.id.poll_location_text, geolocation.getDescription());
		}
    }

    protected final int getPollId(){
    	return mPollId;
    }

    protected final VoteView getVoteView(){
    	return mVoteView;
    }

    protected final void setVoteView(VoteView voteView){
    	mVoteView = voteView;
    }

    protected void showView(VoteView voteView){
    	// The field has to be set before isVoteView() is called, because isVoteView() reads it.
    	mVoteView = voteView;
    	final boolean isVoteView = isVoteView();

    	if(isVoteView){
    		showVoteView();
    	}
    	else{
    		showResultsView();
    	}

    	// The action button is visible only in the vote view and is hidden while results are
    	// shown.
    	setActionButtonVisible(isVoteView);
    }

    /**
     * Returns true if the current poll has already been voted, false
     * otherwise.
     *
     * @return true if the user has voted in the current poll, false otherwise.
     */
    protected boolean hasVoted(){
    	final Poll poll = App.getPoll(getThreadId(), getPollId());

    	// A choice id of CHOICE_NONE (0) means the user has not voted, and any other id counts as
    	// a vote. The poll is read from the App cache on every call.
    	return CHOICE_NONE != poll.getVotedChoiceId();
    }

    protected void showVoteView(){
    	final boolean hasVoted = hasVoted();

    	setActionButtonText(hasVoted ? R.string.poll_change_vote : R.string.vote);
    	// The button is disabled every time the vote view is shown, and nothing in this class
    	// enables it again.
    	setActionButtonEnabled(false);
    }

    protected abstract boolean userSelectedNewChoice();
    protected abstract void initializeView();
    public abstract void submitVote(View view);
	protected abstract void onVoteResponse(ServerResponse response);

	protected void showResultsView(){
    	Analytics.event("poll.view.results");
    }

	protected void setActionButtonText(int textId){
		Util.setTextValue(this, R.id.poll_action_button, textId);
	}

	protected void setActionButtonVisible(boolean visible){
		Util.setViewVisible(this, R.id.poll_action_button, visible);
	}

    protected void setActionButtonEnabled(boolean enabled){
    	Util.setViewEnabled(this, R.id.poll_action_button, enabled);
    }

    public void onGetPollResponse(ServerResponse response){
        // On error a dialog is shown and the view is left as it was. On success the subclass
        // rebuilds the view.
        if(null != response.mThrowable){
            ErrorUtil.errorDialog(this, getString(R.string.error_poll_get), response.mThrowable);
        }
        else{
            initializeView();
        }
    }

	@Override
	protected void initializeState(Bundle savedInstanceState){
		super.initializeState(savedInstanceState);
		// Bundle.getInt returns 0 when the key is missing, which would leave the poll id at 0.
		mPollId = savedInstanceState.getInt(Constants.EXTRA_POLL_ID);
	}

	@Override
	protected void storeState(Bundle outState){
		super.storeState(outState);
		// This uses the same key that initializeState() reads, so the poll id survives recreation.
		outState.putInt(Constants.EXTRA_POLL_ID, mPollId);
	}

    protected enum VoteView { VOTE, RESULTS }

    /**
     * Concrete AsyncTask for submitting a vote to the API server.
     */
    protected class VoteTask extends VoteInPollTask {
		public VoteTask(String threadId, int pollId, int choiceId){
			super(PollActivity.this, threadId, pollId, choiceId);
		}

		/**
		 * The superclass handling runs first, before the subclass callback is considered.
		 */
		@Override
		protected void myPostExecute(ServerResponse response){
			super.myPostExecute(response);

			// onVoteResponse() runs only when a response payload is present. A null payload skips
			// the subclass callback.
			if(null != response.mResponse){
				onVoteResponse(response);
			}
		}
    }
}
