package mideria.android.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseListActivity;
import mideria.android.adapter.ParticipantsAdapter;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.task.GetNetworkMembersTask;
import mideria.android.util.ContactUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

/**
 * The contacts tab: the members of the user's network, by name, from the local database. The list
 * shows what is stored at once; the members are fetched from the server on create, and the list is
 * read again when they are stored. Tapping a member opens the member's info.
 */
public class NetworkMembersActivity extends BaseListActivity {

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The adapter tags each row with its participant, null if the row could not be read.
        final Participant participant = (Participant) view.getTag();
        if (participant != null) {
            ContactUtil.showDisplayAddress(this, participant.getDisplayAddress());
        }
    }

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.network_members);
    }

    @Override
    protected void myPostCreate(Bundle savedInstanceState) {
        super.myPostCreate(savedInstanceState);

        // Detachable: leaving the tab lets the download finish in the background, without this
        // listener; the next resume reads the stored members.
        addTask(new GetNetworkMembersTask(new GetNetworkMembersTask.OnGetNetworkMembers() {
            @Override
            public void onGetNetworkMembers(ServerResponse response) {
                if (response.mThrowable != null) {
                    Logger.people.error(response.mThrowable);
                } else {
                    resetList();
                }
            }
        }));
    }

    @Override
    protected void myResume() {
        super.myResume();
        setTitle(R.string.title_people);

        // In a tab the title bar belongs to the tab host; this tab has no action, so the action of
        // the tab shown before is hidden.
        TitleBar titleBar = getActionTitleBar();
        if (titleBar != null) {
            titleBar.setActionOnClickListener(null);
            titleBar.setActionVisibility(View.INVISIBLE);
        }

        resetList();
    }

    @Override
    protected void myPause() {
        super.myPause();
        // The cursor is closed while paused. myResume reads the list again.
        Util.closeCursorAdapter((CursorAdapter) getListAdapter());
    }

    private void resetList() {
        final CursorAdapter adapter = (CursorAdapter) getListAdapter();
        Util.closeCursorAdapter(adapter);
        setListAdapter(new ParticipantsAdapter(this,
                PeopleOpenHelper.getInstance().selectNetworkMembers(),
                R.layout.network_members_item));
    }

    /**
     * The tab host's title bar, or this screen's own when it runs on its own
     * (Activities.showNetworkMembers).
     */
    private TitleBar getActionTitleBar() {
        final MainActivity parent = (MainActivity) getParent();
        return (parent != null) ? parent.getTitleBar() : getTitleBar();
    }
}
