/*
 * Lists the users who voted for one choice of a poll. initializeState reads the thread, poll and
 * choice ids from the state bundle. On resume, the view is built from the App's cached poll and
 * votes, or a GetPollTask is started when either is missing and the view is built in
 * onGetPollResponse. initializeView puts the choice's text, vote count and image in the header,
 * then fills the adapter with that choice's votes, the current user's first, and the adapter
 * highlights that row. Tapping a voter opens their display address unless it is a Facebook or
 * Twitter id.
 */
package mideria.android.poll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollChoice;
import com.dalmenix.bridl.user.PollVote;

import java.util.ArrayList;
import java.util.List;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.User;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.task.GetPollTask;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class MultiChoiceVotersActivity extends BaseThreadActivity implements GetPollTask.OnGetPollResponse {
    private String mThreadId;
    private int mPollId;
    private int mChoiceId;

    private PollVoteAdapter mAdapter;

    public void showCreator(View view) {
    }
    /**
     * A String tag, from a voter image, is passed as a normalized URL, and an Attachment tag, from
     * the header image, is passed whole. Any other tag starts the activity with only the thread
     * id.
     */
    public void showImage(View view) {
        Intent intent = new Intent(App.getInstance(), FullImageActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());

        Object tag = view.getTag();
        if (tag instanceof String) {
            String imageUrl = (String) tag;
            intent.putExtra("IMAGE_URL", ImageUtil.imageUrlNormal(imageUrl));
        } else if (tag instanceof Attachment) {
            Attachment attachment = (Attachment) tag;
            intent.putExtra(Constants.EXTRA_ATTACHMENT, attachment);
        }

        startActivity(intent);
    }

    protected void myCreate(Bundle myState) {
        super.myCreate(myState);
        // Reuses the poll layout with its share button and title bar action hidden. The list is
        // filled later, on resume.
        setContentView(R.layout.poll_multi_choice);
        findViewById(R.id.poll_share_button).setVisibility(View.GONE);
        getTitleBar().setActionVisibility(View.GONE);

        mAdapter = new PollVoteAdapter();
        ListView votersListView = (ListView) findViewById(android.R.id.list);
        votersListView.setAdapter(mAdapter);
        votersListView.setOnItemClickListener(new VoterOnItemClickListener(this));
    }

    protected void myResume() {
        super.myResume();
        // Fetches when either the poll or its votes are absent from the cache, since
        // initializeView reads both.
        if (App.getPoll(mThreadId, mPollId) == null || App.getPollVotes(mThreadId, mPollId) == null) {
            addTask(new GetPollTask(this, mThreadId, mPollId));
        } else {
            initializeView();
        }
    }

    protected void initializeState(Bundle state) {
        super.initializeState(state);
        mThreadId = state.getString(Constants.EXTRA_THREAD_ID);
        mPollId = state.getInt(Constants.EXTRA_POLL_ID);
        // mChoiceId picks which of the poll's choices this screen shows.
        mChoiceId = state.getInt(Constants.EXTRA_POLL_CHOICE_ID);
    }

    public void onGetPollResponse(ServerResponse response) {
        if (response.mThrowable != null) {
            ErrorUtil.errorDialog(this, getString(R.string.error_poll_get), response.mThrowable);
        } else {
            initializeView();
        }
    }

    private void initializeView() {
        findViewById(R.id.poll_footer).setVisibility(View.GONE);
        // Clearing first keeps repeated resumes from adding the same voters twice.
        mAdapter.clear();

        Poll poll = App.getPoll(mThreadId, mPollId);
        PollChoice pollChoice = null;
        // The first choice whose id matches is used, and its text fills the header.
        for (PollChoice c : poll.getChoices()) {
            if (mChoiceId == c.getChoiceId()) {
                pollChoice = c;
                Util.setTextValue(this, R.id.poll_text, c.getText());
                break;
            }
        }

        if (pollChoice != null) {
            Util.setViewVisible(this, R.id.poll_vote_num_container, true);
            int voteNumId;
            // Only exactly one vote uses the singular string; zero and two or more use the plural
            // format.
            if (pollChoice.getNumVotes() == 1) {
                voteNumId = R.string.votes_one;
            } else {
                voteNumId = R.string.votes;
            }
            Util.setTextValue(this, R.id.poll_vote_num, getString(voteNumId, pollChoice.getNumVotes()));
            ImageView pollImage = (ImageView) findViewById(R.id.poll_image);
            Attachment image = pollChoice.getAttachment();
            if (image == null) {
                pollImage.setVisibility(View.GONE);
            } else {
                // The attachment tag lets showImage open the full attachment.
                pollImage.setTag(image);
                ImageUtil.loadImage(pollImage, image.getInfo().getImage().getSmall().getBlobUrl());
            }

            List<PollVote> pollVotes = App.getPollVotes(mThreadId, mPollId);
            // Only votes for this choice are listed. The current user's own vote also refreshes
            // their display address and is placed at index 0.
            for (PollVote pollVote : pollVotes) {
                if (pollVote.getChoiceId() == pollChoice.getChoiceId()) {
                    // The current user's own vote is listed first
                    if (pollVote.getVoter().equals(User.getUserInfo().getAddress())) {
                        ContactUtil.updateMyDisplayAddress(pollVote.getVoter());
                        mAdapter.insert(pollVote, 0);
                    } else {
                        mAdapter.add(pollVote);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Only a warning is logged, and the list stays empty after the clear.
            Logger.poll.warn("Unexpected null poll choice when layout out MultiChoiceVotersActivity");
        }
    }

    private class PollVoteAdapter extends ArrayAdapter<PollVote> {
        public PollVoteAdapter() {
            super(MultiChoiceVotersActivity.this, R.layout.poll_voter_item, new ArrayList<PollVote>());
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.poll_voter_item, parent, false);
            }
            PollVote pollVote = getItem(position);
            DisplayAddress voter = pollVote.getVoter();

            // Recycled rows may carry the highlight, so the background is set on every call. Only
            // position 0 with the current user's address is shaded.
            if (position == 0 && voter.equals(User.getUserInfo().getAddress())) {
                view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.background_light_gray));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.poll_voter_image);
            // The tag gives showImage a normalized URL of the voter's picture.
            imageView.setTag(ImageUtil.imageUrlNormal(voter.getImageUrl()));
            ImageUtil.loadImage(imageView, voter.getImageUrl());

            TextView nameTextView = (TextView) view.findViewById(R.id.poll_voter_name);
            nameTextView.setText(PollActivity.getVoterName(pollVote));

            // Per-voter totals are hidden on this screen.
            view.findViewById(R.id.poll_voter_total).setVisibility(View.GONE);

            return view;
        }
    }

    public static class VoterOnItemClickListener implements AdapterView.OnItemClickListener {
        private final Activity mActivity;

        public VoterOnItemClickListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            PollVote item = (PollVote) adapterView.getAdapter().getItem(position);
            Address address = item.getVoter().getAddress();
            // Voters whose address type is a Facebook or Twitter id get no detail screen.
            if (!address.getType().equals(AddressType.FACEBOOK_ID) && ! address.getType().equals(AddressType.TWITTER_ID)) {
                ContactUtil.showDisplayAddress(mActivity, item.getVoter());
            }
        }
    }
}
