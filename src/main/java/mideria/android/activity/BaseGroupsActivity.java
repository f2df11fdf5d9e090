/*
 * Shows the user's network groups in a grid, with an extra "add group" tile in front, built from a
 * merged cursor over the local people database. In editing mode each group tile shows a toggle
 * button, and the toggled groups are kept in mSelectedGroups. That list is seeded from member
 * groups when it is empty, saved across instance state, and updated by group events and by results
 * from the group info screen. Leaving editing compares the selection with the stored "my groups",
 * queues join and leave tasks, then clears the selection. The adapter is rebuilt on resume, on
 * fresh server data and on edit toggles, and its cursor is closed on pause.
 */
package mideria.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupDeletedEvent;
import com.dalmenix.bridl.user.GroupLeftEvent;
import com.dalmenix.bridl.user.GroupMembersAddedEvent;
import com.dalmenix.bridl.user.GroupMembersRemovedEvent;
import com.dalmenix.bridl.user.GroupModifiedEvent;
import com.dalmenix.bridl.user.GroupNewEvent;
import com.dalmenix.bridl.user.JoinGroupsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.contact.GroupInfoActivity;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.service.WatchReceiver;
import mideria.android.task.GetGroupsTask;
import mideria.android.task.JoinGroupsTask;
import mideria.android.task.LeaveGroupTask;
import mideria.android.util.LayoutUtil;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.TitleBar;

public abstract class BaseGroupsActivity extends BaseGridActivity implements WatchReceiver.OnGroupListener {
	/**
	 * Marks the one synthetic row of AddGroupCursor; the adapter finds the add tile by this column
	 * being present, not by its value.
	 */
	private static final String COLUMN_IS_ADD_GROUP_CURSOR = "_isAddGroupCursor";
	private static final int REQUEST_NEW_GROUP = 1234;

	private boolean mIsEditing;
	/**
	 * Null until initializeState runs, so members that use it assume state has been initialized.
	 */
	private ArrayList<Group> mSelectedGroups;

	/**
	 * Requests are submitted before the flag flips, so resetGrid runs on an emptied selection and
	 * createGridAdapter reseeds it from the member groups.
	 */
	public void toggleEdit(View v) {
		final boolean isEditing = isEditing();
		if (isEditing) {
			submitRequests();
		}
		setEditing(!isEditing);
	}

	public void newGroup(View v) {
		final Intent intent = new Intent(this, GroupInfoActivity.class);
		startActivityForResult(intent, REQUEST_NEW_GROUP);
	}

	/**
	 * Network default groups never toggle. A selected group can be deselected only when
	 * allowLeaveGroup returns true, which it does not here. Selecting a closed group first asks
	 * for confirmation. The view clicked may be the button or an ancestor of it.
	 */
	public void toggleGroup(View v) {
		final Group group = (Group) v.getTag();
		if (!group.isNetworkDefault()) {
			final View clickedButton = (v.getId() == R.id.button) ? v : v.findViewById(R.id.button);
			final boolean isSelected = mSelectedGroups.contains(group);
			if (!isSelected || allowLeaveGroup()) {
				if (group.isClosed() && !isSelected) {
					Util.confirmDialog(this, new Runnable() {
						public void run() {
							toggleGroup(clickedButton, true, isSelected, group);
						}
					}, getString(R.string.group_join_title), getString(R.string.group_join_request));
				} else {
					toggleGroup(clickedButton, true, isSelected, group);
				}
			}
		}
	}

	/**
	 * Updates the button's look first, then flips the group's presence in the selection according
	 * to its old state.
	 */
	private void toggleGroup(View v, boolean newIsEnabled, boolean oldIsSelected, Group group) {
		setupButton(v, newIsEnabled, !oldIsSelected);
		if (oldIsSelected) {
			mSelectedGroups.remove(group);
		} else {
			mSelectedGroups.add(group);
		}
	}

	public void setEditing(boolean editing) {
		if (mIsEditing != editing) {
			mIsEditing = editing;
			resetGrid();
		}
	}

	public boolean isEditing() {
		return mIsEditing;
	}

	/**
	 * Loads every stored "my group" into a list and closes the cursor in finally, even if
	 * inflating a row throws.
	 */
	private List<Group> getMyGroups() {
		final PeopleOpenHelper dataSource = PeopleOpenHelper.getInstance();
		final Cursor myGroupsCursor = dataSource.selectMyGroups();
		try {
			final List<Group> myGroups = new LinkedList<Group>();
			while (myGroupsCursor.moveToNext()) {
				myGroups.add(PeopleOpenHelper.inflateGroup(myGroupsCursor));
			}
			return myGroups;
		} finally {
			if (myGroupsCursor != null) {
				myGroupsCursor.close();
			}
		}
	}

	/**
	 * Returns a copy of list1 without any element equal to one in list2. For example, selected
	 * {A,B} and mine {B,C} give {A} to join, and the reversed call gives {C} to leave.
	 */
	private List<Group> intersect(List<Group> list1, List<Group> list2) {
		List<Group> list = new LinkedList<Group>(list1);
		list.removeAll(list2);
		return list;
	}

	/**
	 * Only groups where the user is admin or member enter the selection, appended at most once.
	 */
	private void addNewGroup(Group newGroup) {
		if ((newGroup == null) || ((!newGroup.isAdmin()) && (!newGroup.isMember()))) {
			return;
		}
		/* if not already in mSelectedGroups, add to end of the list */
		if (!mSelectedGroups.contains(newGroup)) {
			mSelectedGroups.add(newGroup);
		}
	}

	/**
	 * Requery refreshes the rows in place; the selection and the adapter stay the same.
	 */
	public void updateGrid() {
		final CursorAdapter adapter = (CursorAdapter) getGridAdapter();
		if (adapter != null) {
			adapter.getCursor().requery();
		}
	}

	/**
	 * The old merged cursor is closed before a new adapter replaces it, so it is not left open.
	 */
	public void resetGrid() {
		closeAdapter();
		setGridAdapter(createGridAdapter());
	}

	protected boolean allowLeaveGroup() {
		return false;
	}

	protected void clearSelectedGroups() {
		mSelectedGroups.clear();
	}

	protected void onJoinGroups(List<Group> groups) {
		updateGrid();
	}

	protected void onLeaveGroups(List<Group> groups) {
		updateGrid();
	}

	/**
	 * Joins are selected groups that are not yet mine, and leaves are mine that are no longer
	 * selected. The selection is cleared right after both tasks are queued.
	 */
	protected void submitRequests() {
		final List<Group> myGroups = getMyGroups();

		final List<Group> joinGroups = intersect(mSelectedGroups, myGroups);
		if (joinGroups.size() > 0) {
			addTask(new JoinGroupsTask(joinGroups) {
				@Override
				protected void myPostExecute(ServerResponse result) {
					super.myPostExecute(result);
					// The join callback re-adds each returned group to the selection through
					// addNewGroup, after storing it.
					final JoinGroupsResponse jgr = (JoinGroupsResponse) result.mResponse;
					if (jgr != null) {
						final List<Group> groups = jgr.getGroups();
						if (groups != null) {
							final PeopleOpenHelper dbh = PeopleOpenHelper.getInstance();
							for (final Group g : groups) {
								dbh.insertOrReplace(g);
								addNewGroup(g);
							}
							onJoinGroups(groups);
						}
					}
				}
			});
		}

		final List<Group> leaveGroups = intersect(myGroups, mSelectedGroups);
		if (leaveGroups.size() > 0) {
			addTask(new LeaveGroupTask(leaveGroups) {
				@Override
				protected void myPostExecute(ServerResponse result) {
					super.myPostExecute(result);
					if (result.mResponse != null) {
						final PeopleOpenHelper dbh = PeopleOpenHelper.getInstance();
						for (final Group g : leaveGroups) {
							// The group is stored as a non-member so the local row reflects the
							// leave.
							g.setMember(false);
							dbh.insertOrReplace(g);
							mSelectedGroups.remove(g);
						}
						onLeaveGroups(leaveGroups);
					}
				}
			});
		}

		clearSelectedGroups();
	}

	protected Cursor getAddCursor() {
		return new AddGroupCursor();
	}

	protected Cursor getGroupsCursor() {
		return PeopleOpenHelper.getInstance().selectNetworkGroups(false);
	}

	/**
	 * The add cursor comes first, so the add tile is the first cell. Only an empty selection is
	 * reseeded: for rows X (member) and Y (not a member) it becomes {X}.
	 */
	protected final ListAdapter createGridAdapter() {
		final Cursor addCursor = getAddCursor();
		final Cursor groupsCursor = getGroupsCursor();

		if (mSelectedGroups.size() == 0 && groupsCursor.moveToFirst()) {
			do {
				final Group group = PeopleOpenHelper.inflateGroup(groupsCursor);
				if (group.isMember()) {
					mSelectedGroups.add(group);
				}
			} while (groupsCursor.moveToNext());
		}

		// A subclass returning null from getAddCursor gets a grid with no add tile.
		return (addCursor != null) ? new GroupsAdapter(addCursor, groupsCursor) : new GroupsAdapter(groupsCursor);
	}

	protected View createGroupView(ViewGroup parent) {
		return LayoutInflater.from(this).inflate(R.layout.groups_item, parent, false);
	}

	protected View createAddView(ViewGroup parent) {
		return LayoutInflater.from(this).inflate(R.layout.groups_item_add, parent, false);
	}

	protected void populateAdd(View view) {
		final boolean isEditing = isEditing();
		// The spacer follows editing mode, as on group tiles.
		Util.setViewVisible(view, R.id.spacer, isEditing);
	}

	/**
	 * While editing, the button is tagged with its group so toggleGroup can read it back. Network
	 * default groups get a non-clickable button.
	 */
	protected void populateGroup(View view, Group group) {
		LayoutUtil.populateGroup(view, group);

		final boolean isEditing = isEditing();
		Util.setViewVisible(view, R.id.spacer, isEditing);
		Util.setViewVisible(view, R.id.button, isEditing);
		if (isEditing) {
			ViewUtil.setTag(view, R.id.button, group);
			final boolean isEnabled = !group.isNetworkDefault();
			final boolean isSelected = mSelectedGroups.contains(group);
			setupButton(view.findViewById(R.id.button), isEnabled, isSelected);
		}
	}

	protected void onAddClick(View view) {
		newGroup(view);
	}

	protected void onGroupClick(Group group, View view) {
		final Intent intent = new Intent(App.getInstance(), GroupInfoActivity.class);
		intent.putExtra(Constants.EXTRA_GROUP, group);
		// In editing mode the info screen receives the current selection with editing disabled;
		// the selection it returns is applied in onActivityResult.
		if (mIsEditing) {
			intent.putExtra(Constants.EXTRA_EDITING_ALLOWED, false);
			intent.putParcelableArrayListExtra(Constants.EXTRA_SELECTED_GROUPS, mSelectedGroups);
		}
		startActivityForResult(intent, Constants.REQUEST_SHOW_GROUP);
	}
	
	/**
	 * Only the cursor is closed; the adapter stays attached until resetGrid replaces it.
	 */
	protected void closeAdapter() {
		final CursorAdapter adapter = (CursorAdapter) getGridAdapter();
		final Cursor cursor = (adapter != null) ? adapter.getCursor() : null;
		if (cursor != null) {
			cursor.close();
		}
	}

	protected void updateGridColumns() {
		final Configuration config = getResources().getConfiguration();
		final boolean isLandscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Three columns in landscape, two in every other orientation.
		getGridView().setNumColumns(isLandscape ? 3 : 2);
	}

	protected TitleBar getParentTitleBar() {
		// Returns null when there is no parent activity; otherwise the parent is cast to
		// MainActivity.
		MainActivity parent = (MainActivity) getParent();
		return (parent != null) ? parent.getTitleBar() : null;
	}

	@Override
	public void onGroupNew(GroupNewEvent event) {
		addNewGroup(event.getGroup());
		resetGrid();
	}

	@Override
	public void onGroupModified(GroupModifiedEvent event) {
		// The grid is rebuilt only when the selection changes: a non-member is removed, and a
		// member is added if it is absent.
		final Group group = event.getGroup();
		if (group.isMember()) {
			/* if not already in mSelectedGroups, add to END of the list */
			if (!mSelectedGroups.contains(group)) {
				mSelectedGroups.add(group);
				resetGrid();
			}
		} else {
			mSelectedGroups.remove(group);
			resetGrid();
		}
	}

	@Override
	public void onGroupLeft(GroupLeftEvent event) {
		// Matches by id, removes only the first matching group and rebuilds only on a match.
		final String id = event.getId();
		for (final Iterator<Group> iter = mSelectedGroups.iterator(); iter.hasNext();) {
			final Group group = iter.next();
			if (group.getId().equals(id)) {
				iter.remove();
				resetGrid();
				break;
			}
		}
	}

	@Override
	public void onGroupDeleted(GroupDeletedEvent event) {
		updateGrid();
	}

	@Override
	public void onGroupMembersAdded(GroupMembersAddedEvent event) {
		updateGrid();
	}

	@Override
	public void onGroupMembersRemoved(GroupMembersRemovedEvent event) {
		updateGrid();
	}

	@Override
	protected void onGridItemClick(GridView gv, View view, int position, long id) {
		// An item view with no tag is treated as the add tile; otherwise its tag is used as its
		// Group.
		if (view.getTag() == null) {
			onAddClick(view);
		} else {
			onGroupClick((Group) view.getTag(), view);
		}
	}

	@Override
	protected void myPostCreate(Bundle icicle) {
		super.myPostCreate(icicle);

		updateGridColumns();
		// Fetches groups from the server and rebuilds the grid only when a response arrived.
		addTask(new GetGroupsTask(new GetGroupsTask.OnGetGroupsResponse() {
			@Override
			public void onGetGroupsResponse(ServerResponse result) {
				if (result.mResponse != null) {
					resetGrid();
				}
			}
		}, true));
	}

	@Override
	protected void myResume() {
		super.myResume();
		resetGrid();
	}

	@Override
	protected void myPause() {
		super.myPause();
		// Pairs with myResume, which rebuilds the adapter over a new cursor.
		closeAdapter();
	}

	@Override
	protected void initializeState(Bundle savedInstanceState) {
		super.initializeState(savedInstanceState);

		mSelectedGroups = savedInstanceState.getParcelableArrayList(Constants.EXTRA_SELECTED_GROUPS);
		// With nothing saved, the selection starts empty and createGridAdapter seeds it.
		if (mSelectedGroups == null) {
			mSelectedGroups = new ArrayList<Group>();
		}
	}

	@Override
	protected void storeState(Bundle savedInstanceState) {
		super.storeState(savedInstanceState);

		savedInstanceState.putParcelableArrayList(Constants.EXTRA_SELECTED_GROUPS, mSelectedGroups);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_NEW_GROUP && resultCode == RESULT_OK) {
			if (data != null) {
				addNewGroup((Group) data.getParcelableExtra(Constants.EXTRA_GROUP));
			}
			resetGrid();
		} else if (requestCode == Constants.REQUEST_SHOW_GROUP && resultCode == RESULT_OK) {
			if (data != null) {
				final ArrayList<Group> selectedGroups = data.getParcelableArrayListExtra(Constants.EXTRA_SELECTED_GROUPS);
				if (selectedGroups != null) {
					// The flag is set directly instead of through setEditing, so no rebuild
					// happens here. The onResume that follows an activity result runs myResume,
					// which rebuilds the grid with this selection.
					mIsEditing = true;
					mSelectedGroups.clear();
					mSelectedGroups.addAll(selectedGroups);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		updateGridColumns();
	}

	/**
	 * A selected button shows its icon and hides its text, and an unselected one the reverse.
	 * INVISIBLE keeps the space of the hidden child.
	 */
	private void setupButton(View view, boolean isEnabled, boolean isSelected) {
		if (view != null) {
			view.setClickable(isEnabled);
			view.setSelected(isSelected);
			view.findViewById(R.id.button_text).setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
			view.findViewById(R.id.button_icon).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * A cursor always with just one _isAddGroupCursor row
	 */
	private static class AddGroupCursor extends MatrixCursor {
		/**
		 * The _id cell holds the column name rather than a number; only the column's presence is
		 * ever checked.
		 */
		public AddGroupCursor() {
			super(new String[] { "_id", COLUMN_IS_ADD_GROUP_CURSOR });
			addRow(new Object[] { COLUMN_IS_ADD_GROUP_CURSOR, true });
		}
	}

	private class GroupsAdapter extends CursorAdapter {
		/**
		 * The cursors are concatenated in the order given, so the add row comes before the groups.
		 */
		public GroupsAdapter(Cursor... cursors) {
			super(BaseGroupsActivity.this, new MergeCursor(cursors));
		}

		@Override
		public int getViewTypeCount() {
			// Add and group tiles use different layouts, so recycled views are kept per type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return isAddGroupCursor((Cursor) getItem(position)) ? 1 : 0;
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids because the add row's _id is not numeric.
			return position;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final boolean isAddGroupCursor = isAddGroupCursor(cursor);
			return isAddGroupCursor ? createAddView(parent) : createGroupView(parent);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (isAddGroupCursor(cursor)) {
				populateAdd(view);
			} else {
				populateGroup(view, PeopleOpenHelper.inflateGroup(cursor));
			}
		}

		private boolean isAddGroupCursor(Cursor cursor) {
			// A MergeCursor answers this from the underlying cursor of its current row, so only
			// the add row reports the column.
			return (cursor.getColumnIndex(COLUMN_IS_ADD_GROUP_CURSOR) != -1);
		}
	}
}
