/*
 * Lists the polls of one thread and opens the one the user taps. Each resume runs a GetPollsTask
 * that asks the user service for up to 20 polls, replaces the thread's polls cached in App and
 * refills the adapter. A tap runs a GetPollTask for that poll, and its result comes back through
 * onGetPollResponse, which either shows an error dialog or opens MultiChoicePollActivity with the
 * thread and poll ids. mThreadId is read from the saved state bundle in initializeState and is
 * used both as the request's thread id and as the extra passed to the poll screen.
 */
package mideria.android.poll;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.GetPollResponse;
import com.dalmenix.bridl.user.GetPollsRequest;
import com.dalmenix.bridl.user.GetPollsResponse;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollsCursor;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.GetPollTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;

public class PollListActivity extends BaseThreadActivity implements GetPollTask.OnGetPollResponse {
    //--- Fields ------------------------------------------------------------------------------------------------------
    private String mThreadId;
    /**
     * Backs the list view and holds the polls from the latest successful fetch, in the order the
     * server returned them.
     */
    private PollsAdapter mAdapter;

    //--- BaseThreadActivity overrides --------------------------------------------------------------------------------
    @Override
    protected void myCreate(Bundle savedInstanceState){
        super.myCreate(savedInstanceState);
        setContentView(R.layout.poll_list);

        mAdapter = new PollsAdapter();

        final ListView list = (ListView)findViewById(android.R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new ListView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Fetch the tapped poll before opening it
                final Poll poll = mAdapter.getItem(position);

                // The tap only starts the request, using the poll's own thread id; the screen
                // opens later, when the task calls onGetPollResponse.
                PollListActivity.this.addTask(new GetPollTask(PollListActivity.this, poll.getThreadId(), poll.getPollId()));
            }
        });
    }

    @Override
    protected void myResume(){
        super.myResume();

        // Because this runs on every resume, coming back from a poll screen reloads the list and
        // shows each poll's current vote state.
        addTask(new GetPollsTask());
    }

    @Override
    protected void initializeState(Bundle savedInstanceState){
        super.initializeState(savedInstanceState);
        mThreadId = savedInstanceState.getString(Constants.EXTRA_THREAD_ID);
    }

    //--- OnGetPollResponse implementation ----------------------------------------------------------------------------
    public void onGetPollResponse(ServerResponse response){
        if(null != response.mThrowable){
            ErrorUtil.errorDialog(this, getString(R.string.error_poll_get), response.mThrowable);
        }
        else{
            final GetPollResponse getPollResponse = (GetPollResponse) response.mResponse;
            final Poll poll = getPollResponse.getPoll();
            // Every poll opens in the multiple-choice screen. Only ids go into the intent: the
            // thread id is mThreadId rather than the fetched poll's thread id.
            final Intent intent = new Intent(App.getInstance(), MultiChoicePollActivity.class);

            intent.putExtra(Constants.EXTRA_THREAD_ID, mThreadId);
            intent.putExtra(Constants.EXTRA_POLL_ID, poll.getPollId());
            startActivity(intent);
        }
    }

    //--- Inner classes -----------------------------------------------------------------------------------------------
    private class GetPollsTask extends BaseAsyncTask{
        @Override
        protected ServerResponse myDoInBackground(Void... params){
            ServerResponse response = null;

            try{
                final UserService.Client client = Services.getUserService();
                final GetPollsRequest request = GetPollsRequest.init();

                request.setThreadId(mThreadId);

                final PollsCursor cursor = PollsCursor.init();
                // Only one page of at most 20 polls is requested, and the cursor is not used for
                // further pages here.
                cursor.setLimit(20);
                request.setCursor(cursor);

                response = new ServerResponse(client.getPolls(request));
            }
            catch(Throwable t){
                // Any failure, unchecked errors included, is wrapped in the response so that
                // myPostExecute can branch on mThrowable.
                response = new ServerResponse(t);
            }

            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response){
            super.myPostExecute(response);

            if(null == response.mThrowable){
                // The adapter and the App cache for this thread are cleared before refilling, so
                // polls no longer returned by the server do not remain. On error neither is
                // touched, so the previous list stays on screen.
                mAdapter.clear();
                App.clearPollsForThread(mThreadId);

                final GetPollsResponse getPollsResponse = (GetPollsResponse) response.mResponse;
                final List<Poll> polls = getPollsResponse.getPolls();

                for(Poll poll: polls){
                    App.setPoll(poll.getThreadId(), poll.getPollId(), poll, null);
                    mAdapter.add(poll);
                }

                mAdapter.notifyDataSetChanged();
            }
            else{
                ErrorUtil.errorDialog(PollListActivity.this, getString(R.string.error_poll_get), response.mThrowable);
            }
        }
    }

    private class PollsAdapter extends ArrayAdapter<Poll>{
        public PollsAdapter(){
            super(PollListActivity.this, R.layout.poll_list_item, new ArrayList<Poll>());
        }

        public View getView(int position, View convertView, ViewGroup parent){
            // A new row is inflated for every position. Each row therefore starts from the
            // layout's defaults, which is why the image is only ever made visible and never hidden
            // again below.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.poll_list_item, null);
            final Poll poll = getItem(position);
            final ImageView icon = (ImageView)view.findViewById(R.id.poll_list_item_icon);

            // A voted choice id of CHOICE_NONE means no vote yet, which shows the unread indicator.
            if(PollActivity.CHOICE_NONE == poll.getVotedChoiceId()){
                icon.setImageResource(R.drawable.poll_indicator_unread);
            }
            else{
                icon.setImageResource(R.drawable.poll_indicator);
            }

            final Attachment attach = poll.getAttachment();
            if(null != attach){
                final ImageView image = (ImageView)view.findViewById(R.id.poll_list_item_image);
                image.setVisibility(View.VISIBLE);

                // The row loads the attachment's thumbnail URL, reached through its info and
                // image, rather than the full blob.
                ImageUtil.loadImage(image, attach.getInfo().getImage().getThumbnail().getBlobUrl());
            }

            final String text = poll.getText();
            final String details = getString(R.string.vote_detail, Util.getDate(poll.getModified()), poll.getTotalNumVotes());

            Util.setTextValue(view, R.id.poll_list_item_text, text);
            Util.setTextValue(view, R.id.poll_list_item_details, details);
            // Empty poll text hides the text view, so the row shows only the details line with the
            // modified date and the total vote count.
            Util.setViewVisible(view, R.id.poll_list_item_text, !Util.isEmpty(text));

            return(view);
        }
    }
}
