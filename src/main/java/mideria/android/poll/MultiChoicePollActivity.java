/*
 * Shows a multi-choice poll in one of two modes: a vote mode, where the user picks one choice and
 * submits it, and a results mode, where each choice shows its vote count as a bar. showView
 * reloads the list adapter from the App's cached poll and records the largest vote count, which
 * the adapter's getView uses to scale every bar against mMaxBarWidth. The picked button is kept in
 * mSelectedChoiceRadioButton, and its tag holds a PollChoice. userSelectedNewChoice compares that
 * choice with the poll's stored vote, and the result both enables the action button and gates
 * submitVote. myCreate must build the adapter before initializeView, because showView clears that
 * adapter, and a successful vote response switches the list to results.
 */
package mideria.android.poll;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollChoice;

import java.util.ArrayList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;
import mideria.android.view.RoundedView;

public class MultiChoicePollActivity extends PollActivity {
    private View mSelectedChoiceRadioButton;
    private PollChoiceAdapter mAdapter;

    private int mMaxBarWidth;
    private int mLargestVoteCount;

    public void toggleView(View view) {
        super.toggleView(view);
    }

    /**
     * The clicked view's tag must hold a PollChoice, which getView sets on each results row, so
     * this opens the voter list for that row's choice.
     */
    public void showVoters(View view) {
        Intent intent = new Intent(App.getInstance(), MultiChoiceVotersActivity.class);
        intent.putExtra(Constants.EXTRA_THREAD_ID, getThreadId());
        intent.putExtra(Constants.EXTRA_POLL_ID, getPollId());
        PollChoice pollChoice = (PollChoice) view.getTag();
        intent.putExtra(Constants.EXTRA_POLL_CHOICE_ID, pollChoice.getChoiceId());
        startActivity(intent);
    }

    /**
     * Does nothing outside vote mode. It climbs from the clicked view to the enclosing row, so a
     * tap anywhere in the row finds that row's button.
     */
    public void selectChoice(View view) {
        if (isVoteView()) {
            View pollChoiceItemLayout = findParentViewById(view, R.id.poll_choice_item_layout);
            View radioButton = pollChoiceItemLayout.findViewById(R.id.poll_choice_item_button);
            setActionButtonEnabled(doSelectChoice(radioButton));
        }
    }
    /**
     * Keeps at most one button selected by clearing the previous one. Tapping the already-selected
     * button changes nothing. Returns whether the pick differs from the stored vote.
     */
    private boolean doSelectChoice(View radioButton) {
        if (radioButton.isSelected()) {
            return userSelectedNewChoice();
        }
        if (mSelectedChoiceRadioButton != null) {
            mSelectedChoiceRadioButton.setSelected(false);
        }
        mSelectedChoiceRadioButton = radioButton;
        mSelectedChoiceRadioButton.setSelected(true);
        return userSelectedNewChoice();
    }

    @Override
    public void submitVote(View view) {
        if (!isTaskRunning() && userSelectedNewChoice()) {
            if (hasVoted()) {
                Analytics.event("poll.vote.changed");
            }
            PollChoice pollChoice = (PollChoice) mSelectedChoiceRadioButton.getTag();
            addTask(new VoteTask(getThreadId(), getPollId(), pollChoice.getChoiceId()));
        }
    }

    protected void initializeView() {
        initializeView(findViewById(R.id.poll_header));
        // Clearing the pick makes getView pre-select the stored vote. Users who have already voted
        // start on the results.
        mSelectedChoiceRadioButton = null;
        showView(hasVoted() ? VoteView.RESULTS : VoteView.VOTE);
    }
    protected void showView(VoteView voteView) {
        super.showView(voteView);
        mAdapter.clear();
        List<PollChoice> choices = App.getPoll(getThreadId(), getPollId()).getChoices();
        // Computed before the rows are added, so every bar is scaled against the final maximum;
        // for votes 3, 5 and 0 it is 5.
        mLargestVoteCount = 0;
        for (PollChoice choice : choices) {
            if (choice.getNumVotes() > mLargestVoteCount) {
                mLargestVoteCount = choice.getNumVotes();
            }
        }
        for (PollChoice choice : choices) {
            mAdapter.add(choice);
        }
        mAdapter.notifyDataSetChanged();
    }
    protected void showVoteView() {
        super.showVoteView();
        // a pick kept from before the results were shown still counts
        setActionButtonEnabled(userSelectedNewChoice());
        // Each mode's action text names the other mode, so the title bar button switches between
        // them.
        setTitle(R.string.title_poll);
        getTitleBar().setActionText(R.string.poll_results);
    }
    protected void showResultsView() {
        super.showResultsView();
        setTitle(R.string.poll_results);
        getTitleBar().setActionText(R.string.title_poll);
    }

    /**
     * Returns false when no button is picked; otherwise it returns true only if the picked id
     * differs from poll.getVotedChoiceId(). With a stored vote of 2, picking 4 gives true and
     * picking 2 gives false.
     */
    protected boolean userSelectedNewChoice() {
        PollChoice selectedChoice = null;
        if (mSelectedChoiceRadioButton != null) {
            selectedChoice = (PollChoice) mSelectedChoiceRadioButton.getTag();
        }
        if (selectedChoice != null) {
            Poll poll = App.getPoll(getThreadId(), getPollId());
            int votedChoiceId = poll.getVotedChoiceId();
            return (votedChoiceId != selectedChoice.getChoiceId());
        }
        return false;
    }

    public void onVoteResponse(ServerResponse response) {
        // On a failed response the view is left unchanged; on success the list is rebuilt in
        // results mode.
        if (response.mThrowable == null) {
            showView(VoteView.RESULTS);
        }
    }

    protected void myCreate(Bundle myState) {
        super.myCreate(myState);
        setContentView(R.layout.poll_multi_choice);

        findViewById(R.id.poll_share_button).setVisibility(View.GONE);

        // Bars are at most 60% of the screen width; on a 1080 px screen that is 648 px.
        mMaxBarWidth = (int) (Util.getScreenWidth() * 0.6);

        setVoteView(VoteView.VOTE);

        // The adapter is attached before initializeView, because showView clears and refills it.
        mAdapter = new PollChoiceAdapter();
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);

        initializeView();
    }

    /**
     * Checks the parents from view's direct parent upward, never view itself, and returns null
     * once the root is passed without a match.
     */
    private View findParentViewById(View view, int id) {
        ViewParent parent = view.getParent();
        do {
            View parentView = (View) parent;
            if (parentView.getId() == id) return parentView;
            parent = parent.getParent();
        } while (parent != null);
        return null;
    }

    private class PollChoiceAdapter extends ArrayAdapter<PollChoice> {
        public PollChoiceAdapter() {
            super(MultiChoicePollActivity.this, R.layout.poll_multi_choice_item, new ArrayList<PollChoice>());
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of using convertView, so each call yields
            // a new button view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.poll_multi_choice_item, null);

            MultiChoicePollActivity activity = MultiChoicePollActivity.this;

            Poll poll = App.getPoll(activity.getThreadId(), activity.getPollId());
            PollChoice choice = getItem(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.poll_choice_item_image);
            Attachment attachment = choice.getAttachment();
            // Rows without an attachment hide the image area. Otherwise the thumbnail is loaded
            // and the image tag keeps the full blob URL.
            if (attachment == null) {
                view.findViewById(R.id.poll_choice_item_image_layout).setVisibility(View.GONE);
            } else {
                imageView.setTag(attachment.getBlobUrl());
                ImageUtil.loadImage(imageView, attachment.getInfo().getImage().getThumbnail().getBlobUrl());
            }

            RelativeLayout voteLayout = (RelativeLayout) view.findViewById(R.id.poll_choice_vote_layout);
            RelativeLayout resultsLayout = (RelativeLayout) view.findViewById(R.id.poll_choice_results_layout);

            boolean isVoteView = activity.isVoteView();
            // The button container and the vote layout show only in vote mode, and the results
            // layout shows only in results mode.
            Util.setViewVisible(view, R.id.poll_choice_item_button_container, isVoteView);
            voteLayout.setVisibility(isVoteView ? View.VISIBLE : View.GONE);
            resultsLayout.setVisibility(isVoteView ? View.GONE : View.VISIBLE);

            if (isVoteView) {
                TextView text = (TextView) view.findViewById(R.id.poll_choice_item_text);
                text.setText(choice.getText());

                View radioButton = view.findViewById(R.id.poll_choice_item_button);
                radioButton.setTag(choice);
                // Pre-selects the user's current pick, or the current vote when nothing is picked.
                // This also updates mSelectedChoiceRadioButton to this newly inflated button.
                PollChoice selected = mSelectedChoiceRadioButton != null ? (PollChoice) mSelectedChoiceRadioButton.getTag() : null;
                // With a pick of choice 4 and a stored vote of 2, only row 4 is selected; with no
                // pick, the row whose id equals the stored vote is selected.
                boolean isSelected = selected != null ? selected.getChoiceId() == choice.getChoiceId() : poll.getVotedChoiceId() == choice.getChoiceId();
                if (isSelected) activity.doSelectChoice(radioButton);
            } else {
                // showVoters reads this tag when the results row is tapped.
                resultsLayout.setTag(choice);

                TextView sText = (TextView) view.findViewById(R.id.poll_choice_item_text_small);
                sText.setText(choice.getText());

                Resources resources = getResources();
                // Choices with zero votes keep a minimum bar width from resources. Otherwise the
                // largest choice gets the full width, so with 2 of 8 votes and a 648 px maximum
                // the bar is 162 px.
                int barWidth = resources.getDimensionPixelSize(R.dimen.poll_result_minWidth);
                if (choice.getNumVotes() > 0) {
                    // Bar width is proportional to the most-voted choice
                    barWidth = (int) (((float) choice.getNumVotes() / mLargestVoteCount) * mMaxBarWidth);
                }
                RoundedView bar = (RoundedView) view.findViewById(R.id.poll_choice_item_bar);
                // Fill pattern and stroke colour depend on the row position, so neighbouring bars
                // differ.
                bar.setFillPattern(Util.getPollBackground(position));
                bar.setCornerRadius(resources.getDimensionPixelSize(R.dimen.poll_result_radius));
                bar.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.poll_result_stroke));
                bar.setStrokeColor(resources.getColor(Util.getPollStroke(position)));
                LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(barWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                bar.setLayoutParams(barLayoutParams);

                TextView voteNum = (TextView) view.findViewById(R.id.poll_choice_item_total);
                voteNum.setText(String.valueOf("" + choice.getNumVotes()));
            }
            return view;
        }
    }
}
