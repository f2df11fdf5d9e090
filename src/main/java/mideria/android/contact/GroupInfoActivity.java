/*
 * Shows one group's details and member list, and doubles as the form for creating a group when no
 * group arrives in the saved state. Member additions and removals are staged as edit-state marks
 * on rows in the local PeopleOpenHelper store, keyed by mGroupId, which is a placeholder id before
 * creation. Those staged rows reach the server only through modifyGroup or createGroup. Server
 * calls run as BaseAsyncTask subclasses added with addTask, and their post-execute steps refresh
 * the screen through populateInfo and populateLists. MemberAdapter joins the pending, admin and
 * regular-member cursors, with section headers and add rows, into one list, and it is rebuilt
 * whenever the editing mode or the local member rows change.
 */
package mideria.android.contact;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.CreateGroupRequest;
import com.dalmenix.bridl.user.CreateGroupResponse;
import com.dalmenix.bridl.user.DeleteGroupRequest;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetGroupMembersRequest;
import com.dalmenix.bridl.user.GetGroupMembersResponse;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupDeletedEvent;
import com.dalmenix.bridl.user.GroupExistsException;
import com.dalmenix.bridl.user.GroupLeftEvent;
import com.dalmenix.bridl.user.GroupMember;
import com.dalmenix.bridl.user.GroupMembersAddedEvent;
import com.dalmenix.bridl.user.GroupMembersRemovedEvent;
import com.dalmenix.bridl.user.GroupModifiedEvent;
import com.dalmenix.bridl.user.GroupNewEvent;
import com.dalmenix.bridl.user.MembershipStatus;
import com.dalmenix.bridl.user.ModifyGroupRequest;
import com.dalmenix.bridl.user.ModifyGroupResponse;
import com.dalmenix.bridl.user.NewGroupMember;
import com.dalmenix.bridl.user.RemoveGroupMembersRequest;
import com.dalmenix.bridl.user.SetGroupProfileImageRequest;
import com.dalmenix.bridl.user.SetGroupProfileImageResponse;
import com.dalmenix.bridl.user.SortBy;
import com.dalmenix.bridl.user.UserService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.activity.BaseListActivity;
import mideria.android.adapter.ParticipantsAdapter;
import mideria.android.db.BaseCursor;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.service.WatchReceiver;
import mideria.android.task.AddGroupMembersTask;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.JoinGroupsTask;
import mideria.android.task.LeaveGroupTask;
import mideria.android.task.ModifyContactDetailTask;
import mideria.android.task.TaskManager;
import mideria.android.util.Activities;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.ListItemView;
import mideria.android.view.TitleBar;

public class GroupInfoActivity extends BaseListActivity implements ModifyContactDetailTask.OnModifyContactDetailResponse, AddGroupMembersTask.OnAddGroupMembers, WatchReceiver.OnGroupListener {
    /**
     * Column names whose presence alone marks a row as coming from SectionHeaderCursor or
     * AddMemberCursor; MemberAdapter tests for them with getColumnIndex to choose the layout and
     * the view type.
     */
    private static final String COLUMN_IS_HEADER_CURSOR = "isHeaderCursor";
    private static final String COLUMN_IS_ADD_CURSOR = "_isAddCursor";
    /**
     * Saved-state keys. Concatenating the Class object uses its toString, so each key starts with
     * "class " followed by the full class name, which keeps them apart from other activities'
     * keys.
     */
    private static final String EXTRA_IMAGE_URL = GroupInfoActivity.class + ":imageUrl";
    private static final String EXTRA_LOADED_MEMBERS = GroupInfoActivity.class + ":loadedMembers";
    private static final String EXTRA_EDITING = GroupInfoActivity.class + ":editing";

    /**
     * Values returned by MemberAdapter.getItemViewType and compared in the list's item click
     * handler.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ADD_ITEM = 1;
    private static final int VIEW_TYPE_SHOW_ITEM = 2;

    /**
     * Null while a new group is being created; most display code branches on this to choose
     * between create mode and view mode.
     */
    private Group mGroup;
    /**
     * Used for the full-size image when there is no group, and set by myResume when the group
     * can't be found in the local store.
     */
    private DisplayAddress mDisplayAddress;
    /**
     * True once GetGroupMembersTask has fetched every page. It is kept in saved state so a restore
     * doesn't fetch again, and it is reset after joining or leaving so populateLayout fetches
     * again.
     */
    private boolean mLoadedMembers;
    private boolean mIsEditing;
    /**
     * Defaults to true; when false, the edit action and the mute and leave buttons stay hidden.
     */
    private boolean mEditingAllowed;
    /**
     * A picture chosen before the group exists, kept as a content: or file: URI string and
     * uploaded by CreateGroupTask once the server has created the group.
     */
    private String mCreateGroupImageUrl;
    /**
     * Set by changePendingStatus before its context menu opens; the accept and reject handlers
     * read it when a menu item is picked.
     */
    private Participant mSelectedPendingMember;

    /**
     * Replaced by every populateLists call, after closeCursors has released the previous adapter's
     * cursors.
     */
    private MemberAdapter mCursorAdapter;

    /**
     * The server id, or PeopleOpenHelper.NEW_GROUP_ID in create mode; every local member query and
     * every staging write is keyed on it.
     */
    private String mGroupId;
    /**
     * Read from the incoming state and handed back unchanged in the result intent by finish.
     */
    private ArrayList<Group> mGroupEditSelections;

    /**
     * Result intent; CreateGroupTask adds the created group to it before finishing.
     */
    Intent mFinishIntent = new Intent();

    /**
     * Edit the group or save group changes.
     */
    public void onActionClick(View v) {
        // In create mode there is no group yet, so the same button submits the creation form
        // instead of toggling editing.
        if (mGroup != null) {
            boolean isEditing = isEditing();
            if (isEditing) {
                modifyGroup(null);
            }
            setEditing(!isEditing);
        }
        else {
            createGroup(v);
        }
    }

    public void onImageClick(View v) {
        // While editing, a tap changes the picture: with a camera, a context menu offers pick or
        // take, handled in onContextItemSelected; without one, the gallery picker opens directly.
        // Outside editing, the tap shows the full-size image.
        if (isEditing()) {
            if (App.hasCamera()) {
                View imageView = findViewById(R.id.image);
                registerForContextMenu(imageView);
                openContextMenu(imageView);
            }
            else {
                Activities.pickPicture(this);
            }
        }
        else {
            displayFullImage(v);
        }
    }

    public void displayFullImage(View v) {
        // In create mode mGroup is null, so the image URL comes from mDisplayAddress instead.
        String imageUrl = mGroup != null ? mGroup.getAddress().getImageUrl() : mDisplayAddress.getImageUrl();
        Intent i = new Intent(App.getInstance(), FullImageActivity.class);
        i.putExtra(FullImageActivity.IMAGE_URL, ImageUtil.imageUrlNormal(imageUrl));
        startActivity(i);
    }

    public void changePendingStatus(View v) {
        // The tapped row's participant is remembered before the menu opens, because
        // onContextItemSelected receives only the menu item and not the view.
        mSelectedPendingMember = (Participant) v.getTag();
        registerForContextMenu(v);
        openContextMenu(v);
    }

    public void acceptPendingMember(View v) {
        // Acts on the member remembered by changePendingStatus.
        addTask(new AddGroupMembersTask(this, mGroupId, mSelectedPendingMember, false, null));
    }

    public void acceptAllPendingMembers(View v) {
        // getPendingMembers returns null rather than an empty list when nobody is pending.
        List<Participant> members = getPendingMembers();
        addTask(new AddGroupMembersTask(this, mGroupId, members, null, null));
    }

    public void rejectPendingMember(View v) {
        List<Participant> members = new ArrayList<Participant>(1);
        members.add(mSelectedPendingMember);
        // Unlike removal during editing, rejecting goes to the server at once instead of being
        // staged.
        addTask(new RemoveGroupMembersTask(members));
    }

    public void rejectAllPendingMembers(View v) {
        List<Participant> members = getPendingMembers();
        addTask(new RemoveGroupMembersTask(members));
    }
    public void addToGroup(View v, boolean isAdmin) {
        // The picker opens on the members already marked as staged additions in this role. Its
        // result comes back to onActivityResult under a request code that records whether the
        // picked people become admins.
        ArrayList<Participant> members = getAddGroupMembers(isAdmin);

        Intent i = new Intent(App.getInstance(), PickerActivity.class);
        ArrayList<String> addressTypes = new ArrayList<>();
        addressTypes.add(PickerActivity.GROUP_NETWORK_MEMBERS);
        addressTypes.add(PickerActivity.GROUP_CONTACT_NETWORK_EMAILS);
        i.putExtra(Constants.EXTRA_GROUP, addressTypes);
        i.putExtra(Constants.EXTRA_TITLE, getString(R.string.title_group_members_add));
        i.putExtra(Constants.EXTRA_HINT, getString(R.string.search_short));
        i.putParcelableArrayListExtra(Constants.EXTRA_INITIAL_PARTICIPANTS, members);
        startActivityForResult(i, isAdmin ? Constants.REQUEST_ADD_ADMINS : Constants.REQUEST_ADD_MEMBERS);
    }

    public void removeFromGroup(View v) {
        // Removal is only staged here: the row is marked GROUP_EDIT_DELETE, and the server call
        // waits for modifyGroup.
        Participant p = (Participant) v.getTag();
        String id = p.getAddress().getId();

        // Removing an admin asks for confirmation first. The dialog's second button demotes
        // instead: the row is rewritten as a regular member staged for addition, so the next save
        // sends it in the non-admin list.
        if (p.getGroupMemberObject().isAdmin()) {
            Runnable ok = new Runnable() {
                public void run() {
                    doRemoveFromGroup(id);
                }
            };

            final Participant participant = p;
            Runnable cancel = new Runnable() {
                public void run() {
                    GroupMember m = participant.getGroupMemberObject();
                    m.setAdmin(false);
                    m.setMembership(MembershipStatus.REGULAR);
                    PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
                    pdb.insertOrReplaceGroupMember(pdb.getWritableDatabase(), mGroupId, m);
                    pdb.updateGroupMemberEditState(mGroupId, id, PeopleOpenHelper.GROUP_EDIT_ADD);

                    populateLists();
                }
            };

            String ok2 = getString(R.string.action_remove);
            String cancel2 = getString(R.string.action_revoke);

            String title = getString(R.string.delete_admin_title);
            String message = getString(R.string.delete_admin_message);

            Util.confirmDialog(this, ok, cancel, ok2, cancel2, title, message, p.getDisplayName());
        }
        else {
            doRemoveFromGroup(id);
        }
    }

    public void toggleMuteGroup(View v) {
        // Flips the current state; setGroupMute asks for confirmation before muting but unmutes
        // immediately.
        setGroupMute(!mGroup.isMuted());
    }

    public void toggleLeaveGroup(View v) {
        // Non-members join, with a confirmation for closed groups, and members leave.
        setGroupMember(!mGroup.isMember());
    }

    public void deleteGroup(View v) {
        // Runs only after the user confirms, and the request goes to TaskManager's background
        // queue rather than through addTask.
        Runnable r1 = new Runnable() {
            public void run() {
                TaskManager.getBackgroundQueue().addTask(new BaseAsyncTask() {
                    @Override
                    protected ServerResponse myDoInBackground(Void... params) {
                        try {
                            DeleteGroupRequest request = DeleteGroupRequest.init();
                            request.setGroupId(mGroup.getId());

                            UserService.Client client = Services.getUserService();
                            client.deleteGroup(request);

                            return new ServerResponse(Boolean.TRUE);
                        }
                        catch (Throwable t) {
                            return new ServerResponse(t);
                        }
                    }

                    @Override
                    protected void myPostExecute(ServerResponse response) {
                        super.myPostExecute(response);
                        // Only the success path sets a non-null mResponse (Boolean.TRUE), so the
                        // screen closes only after the server has deleted the group; a failure
                        // leaves it open.
                        if (response.mResponse != null) {
                            GroupInfoActivity.this.finish();
                        }
                    }
                });
            }
        };
        String okText = getString(R.string.delete);
        String title = getString(R.string.action_delete_group);
        String message = getString(R.string.action_delete_group_warning);
        Util.confirmDialog(this, r1, okText, title, message);
    }

    public final void addAdmin(View v) {
        addToGroup(v, true);
    }

    public final void addMember(View v) {
        addToGroup(v, false);
    }

    public void showMember(View v) {
        Participant p = (Participant) v.getTag();
        ContactUtil.showParticipant(this, p);
    }

    public void createGroup(View v) {
        Util.hideKeyboard(findViewById(R.id.name_input));
        Util.hideKeyboard(findViewById(R.id.description_input));

        String gname = Util.getTextValue(this, R.id.name_input);
        String description = Util.getTextValue(this, R.id.description_input);
        // The closed flag is the selected state of the group-closed list item, not a stored field.
        boolean isClosed = isGroupClosed();

        Analytics.event("group.create");

        // In create mode the staged rows live under the placeholder id, so these lists hold
        // everything added to the form, including the current user, whom myCreate stages as an
        // admin.
        List<Participant> admins = getAddGroupMembers(true);
        List<Participant> members = getAddGroupMembers(false);

        addTask(new CreateGroupTask(gname, description, isClosed, members, admins, mCreateGroupImageUrl));
    }

    /**
     * Returns null, not an empty list, when no member is pending.
     */
    private ArrayList<Participant> getPendingMembers() {
        PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

        Cursor cursor = pdb.selectGroupMembers(mGroupId, MembershipStatus.PENDING);
        try {
            return getGroupMemberParticipants(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Members in the given role whose rows are marked GROUP_EDIT_ADD; returns null when there are
     * none.
     */
    private ArrayList<Participant> getAddGroupMembers(boolean isAdmin) {
        PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

        MembershipStatus ms = isAdmin ? MembershipStatus.ADMIN : MembershipStatus.REGULAR;
        Cursor cursor = pdb.selectGroupMembers(mGroupId, ms, PeopleOpenHelper.GROUP_EDIT_ADD);
        try {
            return getGroupMemberParticipants(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Rows marked GROUP_EDIT_DELETE in any role; returns null when there are none.
     */
    private ArrayList<Participant> getDelGroupMembers() {
        PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

        Cursor cursor = pdb.selectGroupMembers(mGroupId, PeopleOpenHelper.GROUP_EDIT_DELETE);
        try {
            return getGroupMemberParticipants(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Builds one Participant per row. A null or empty cursor gives null, so callers check for null
     * rather than for an empty list. The caller keeps ownership of the cursor and closes it in
     * finally.
     */
    private ArrayList<Participant> getGroupMemberParticipants(Cursor cursor) {
        ArrayList<Participant> participants = null;
        if (cursor != null && cursor.getCount() != 0) {
            participants = new ArrayList<Participant>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    participants.add(new Participant(PeopleOpenHelper.inflateGroupMember(cursor)));
                } while (cursor.moveToNext());
            }
        }
        return participants;
    }

    /**
     * Modify the group name, description and member list.
     */
    public void modifyGroup(View v) {
        // Hide keyboard
        Util.hideKeyboard(findViewById(R.id.name_input));
        Util.hideKeyboard(findViewById(R.id.description_input));

        String oname = mGroup.getDisplayName();
        String nname = Util.getTextValue(this, R.id.name_input).trim();
        String odesc = mGroup.getDescription();
        String ndesc = Util.getTextValue(this, R.id.description_input).trim();
        boolean oIsClosed = mGroup.isClosed();
        boolean nIsClosed = isGroupClosed();

        // Only changed fields are sent. A name is dropped when it is unchanged or blank, and a
        // description when it is unchanged, so clearing the description is sent but clearing the
        // name is not. For example, old name "Team" and input "  Team " trims to "Team" and
        // becomes null.
        nname = nname.equals(oname) || Util.isEmpty(nname) ? null : nname;
        ndesc = ndesc.equals(odesc) ? null : ndesc;

        // The closed flag is always passed to the task, but on its own it triggers a request only
        // when it differs from the group's current value.
        if (nname != null || ndesc != null || oIsClosed != nIsClosed) {
            Analytics.event("group.edit");
            addTask(new ModifyGroupTask(nname, ndesc, nIsClosed));
        }

        // Deletions and additions go as separate tasks queued after the modify task, each carrying
        // the staged lists read here.
        List<Participant> deletes = getDelGroupMembers();
        if (deletes != null) {
            addTask(new RemoveGroupMembersTask(deletes));
        }

        List<Participant> admins = getAddGroupMembers(true);
        List<Participant> members = getAddGroupMembers(false);
        addTask(new AddGroupMembersTask(this, mGroupId, members, admins, null));
    }

    public void toggleGroupClosed(View v) {
        // The closed flag lives in the selected state of the group-closed list item; isGroupClosed
        // reads it back when saving or creating.
        setGroupClosed(!v.isSelected());
    }

    /**
     * Toggles in/out of editing mode.
     */
    public void setEditing(boolean isEditing) {
        // Public callers always force the refresh, so the views are rebuilt even when the mode
        // does not change.
        setEditing(isEditing, true);
    }
    private void setEditing(boolean isEditing, boolean force) {
        /*
         * Editing mode:
         * - Pencil editable except for All group
         * - Modification fields editable except for All group
         * - Add buttons visible
         * - Remove buttons visible
         * - Group info (under name) invisible
         * - Leave buttons invisible
         * - Group closed clickable
         *
         * Display mode:
         * - Pencil uneditable except for non-All groups you admin
         * - Modification fields uneditable
         * - Add buttons invisible
         * - Remove buttons invisible
         * - Group info (under name) visible
         * - Leave buttons visible
         * - Group closed unclickable
         */
        if (mIsEditing != isEditing || force) {
            // force lets myResume reapply the whole layout after a restore, even though mIsEditing
            // already holds the saved mode.
            mIsEditing = isEditing;

            boolean hasGroup = mGroup != null;

            // Only admins who are allowed to edit get the Done/Edit label; myCreate hides the
            // action for everyone else.
            if (hasGroup && mGroup.isAdmin() && mEditingAllowed) {
                getTitleBar().setActionText(isEditing ? R.string.done : R.string.edit);
            }

            Util.setViewVisible(this, R.id.name_display_container, !isEditing);
            Util.setViewVisible(this, R.id.name_edit_container, isEditing);
            // The network default group's name stays locked even in edit mode.
            Util.setViewEnabled(this, R.id.name_input, !hasGroup || !mGroup.isNetworkDefault());
            Util.setViewVisible(this, R.id.action_buttons, mEditingAllowed && !isEditing);
            Util.setViewVisible(this, R.id.delete_button, isEditing && hasGroup && !mGroup.isNetworkDefault());

            if (hasGroup) {
                // The inputs are refilled from the displayed name and description on every mode
                // change, so text typed but not saved is replaced the next time editing starts.
                Util.setTextValue(this, R.id.name_input, Util.getTextValue(this, R.id.name));
                Util.setTextValue(this, R.id.description_input, Util.getTextValue(this, R.id.description));
            }

            // The closed notice shows only outside editing and only for closed groups. Inside
            // editing the toggle appears instead, seeded from the group's current flag.
            findViewById(R.id.group_closed_info).setVisibility(!isEditing() && mGroup.isClosed() ? View.VISIBLE : View.GONE);
            findViewById(R.id.group_closed_edit).setVisibility(!isEditing() ? View.GONE : View.VISIBLE);
            if (isEditing() && mGroup != null) {
                setGroupClosed(mGroup.isClosed());
            }

            // The list is rebuilt because the add rows, the remove buttons and the pending section
            // all depend on the mode.
            populateLists();
            // In create mode this enables the action only when a name is present.
            enableControls();
        }
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    @Override
    public void onGroupModified(GroupModifiedEvent event) {
        // Events for other groups are ignored. The event's group replaces the current one and is
        // stored locally, so myResume's lookup finds it.
        if (mGroup != null && mGroup.getId().equals(event.getGroup().getId())) {
            mGroup = event.getGroup();
            PeopleOpenHelper.getInstance().insertOrReplace(mGroup);
            populateInfo();
        }
    }

    @Override
    public void onGroupMembersAdded(GroupMembersAddedEvent event) {
        // The screen is rebuilt from the local member rows; this handler writes nothing to the
        // store itself.
        if (mGroup != null && mGroup.getId().equals(event.getGroupId())) {
            populateInfo();
            populateLists();
        }
    }

    @Override
    public void onGroupMembersRemoved(GroupMembersRemovedEvent event) {
        if (mGroup != null && mGroup.getId().equals(event.getGroupId())) {
            populateInfo();
            populateLists();
        }
    }

    @Override
    public void onGroupNew(GroupNewEvent event) {
        // Do nothing
    }

    @Override
    public void onGroupLeft(GroupLeftEvent event) {
        // Do nothing
    }

    @Override
    public void onGroupDeleted(GroupDeletedEvent event) {
        // Do nothing
    }

    @Override
    protected void myCreate(Bundle icicle) {
        super.myCreate(icicle);

        setContentView(R.layout.group_info);

        boolean hasGroup = mGroup != null;

        // A new group shows the create title instead of a group name.
        setTitle(hasGroup ? mGroup.getDisplayName() : getString(R.string.create));
        TitleBar titleBar = getTitleBar();
        if (hasGroup) {
            final boolean isAdmin = mGroup.isAdmin();
            Analytics.event("group.view.group");

            // For an existing group the action starts disabled; GetGroupMembersTask enables it
            // after a successful fetch, so editing starts from a fresh member list.
            titleBar.setActionEnabled(false);
            titleBar.setActionVisibility(isAdmin && mEditingAllowed ? View.VISIBLE : View.GONE);
        }
        else {
            // Create mode makes the action the primary Done button, and enableControls enables it
            // once a name is typed.
            titleBar.setActionIsPrimary(true);
            titleBar.setActionText(R.string.done);
        }

        ListView list = getListView();
        // ListView wraps the adapter to hold these header and footer views, so list positions seen
        // by the click listener include the header.
        View header = LayoutInflater.from(this).inflate(R.layout.group_info_header, list, false);
        list.addHeaderView(header);
        View footer = LayoutInflater.from(this).inflate(R.layout.group_info_footer, list, false);
        list.addFooterView(footer);

        if (mGroup == null) {
            PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

            /*
             * A local placeholder group with the current user as admin holds the
             * member list until the group is created on the server.
             */
            Address a = Address.init();
            a.setDisplay(PeopleOpenHelper.NEW_GROUP_ID);
            a.setId(PeopleOpenHelper.NEW_GROUP_ID);
            a.setType(AddressType.GROUP);

            DisplayAddress da = DisplayAddress.init();
            da.setAddress(a);
            da.setImageUrl("");

            Group g = Group.init();
            g.setAddress(da);
            g.setAdmin(true);
            g.setCreated(System.currentTimeMillis() / 1000);
            g.setCreator(User.getUserInfo().getAddress());
            g.setDisplayName(PeopleOpenHelper.NEW_GROUP_ID);
            g.setId(PeopleOpenHelper.NEW_GROUP_ID);
            g.setLastUsed(System.currentTimeMillis() / 1000);
            g.setMember(true);
            g.setMemberCount(1);
            g.setModified(System.currentTimeMillis() / 1000);
            g.setOwner(true);

            pdb.insertOrReplace(g);
            // Rows left over from an earlier unfinished creation are cleared before the current
            // user is added, so each create session starts with exactly one staged admin.
            pdb.deleteGroupMembers(PeopleOpenHelper.NEW_GROUP_ID);

            GroupMember m = GroupMember.init();
            m.setAdded(System.currentTimeMillis() / 1000);
            m.setAddress(User.getUserInfo().getAddress());
            m.setMembership(MembershipStatus.ADMIN);
            m.setAdmin(true);
            m.setOwner(true);
            pdb.insertOrReplaceGroupMember(pdb.getWritableDatabase(), PeopleOpenHelper.NEW_GROUP_ID, m);
            // Marks every row of the placeholder as GROUP_EDIT_ADD, which puts the current user
            // into the admin list that createGroup sends.
            pdb.updateGroupMembersEditState(PeopleOpenHelper.NEW_GROUP_ID, PeopleOpenHelper.GROUP_EDIT_ADD);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list header, so the view type is asked of the adapter the
                // ListView reports, which wraps mCursorAdapter. Header and footer positions match
                // none of the VIEW_TYPE values.
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                int viewType = adapter.getItemViewType(position);
                if (viewType == VIEW_TYPE_ADD_ITEM) {
                    // The add row's tag is the Boolean set in bindView, telling whether it adds
                    // admins or members.
                    boolean isAdmin = (Boolean) view.getTag();
                    addToGroup(view, isAdmin);
                }
                else if (viewType == VIEW_TYPE_SHOW_ITEM && !isEditing()) {
                    showMember(view);
                }
            }
        });

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Both fields' focus is checked rather than hasFocus, so moving focus from one
                // field to the other keeps the shared container selected.
                boolean nameHasFocus = findViewById(R.id.name_input).isFocused();
                boolean descHasFocus = findViewById(R.id.description_input).isFocused();
                boolean selected = nameHasFocus || descHasFocus;
                findViewById(R.id.name_edit_container).setSelected(selected);
            }
        };

        TextWatcher nameListener = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Both inputs share this watcher; enableControls acts only in create mode.
                enableControls();
            }
        };

        EditText nameInput = (EditText) findViewById(R.id.name_input);
        EditText descInput = (EditText) findViewById(R.id.description_input);

        nameInput.setOnFocusChangeListener(focusListener);
        nameInput.addTextChangedListener(nameListener);

        descInput.setOnFocusChangeListener(focusListener);
        descInput.addTextChangedListener(nameListener);
    }

    @Override
    protected void myResume() {
        super.myResume();

        TempMessage.INSTANCE.clear();

        if (mGroup != null) {
            PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
            // The local copy is reloaded by address id, so changes stored by tasks and event
            // handlers are picked up. When the group is missing locally, the last known group is
            // kept and its address is copied into mDisplayAddress.
            Group g = pdb.selectGroupByAddressId(mGroup.getAddress().getAddress().getId());
            if (g == null) {
                mDisplayAddress = mGroup.getAddress();
            }
            else {
                mGroup = g;
            }
        }

        // populateLayout also starts the member fetch while mLoadedMembers is false.
        populateLayout();
        setEditing(mIsEditing, true);
    }

    @Override
    protected void myPause() {
        // Cursors are released on pause; myResume rebuilds them through populateLayout and
        // setEditing.
        closeCursors();
    }

    public void finish() {
        // The result is always RESULT_OK, including after a plain back press; after a creation the
        // intent also carries the new group.
        mFinishIntent.putExtra(Constants.EXTRA_SELECTED_GROUPS, mGroupEditSelections);
        setResult(RESULT_OK, mFinishIntent);
        super.finish();
    }

    @Override
    protected void initializeState(Bundle bundle) {
        super.initializeState(bundle);

        mGroup = bundle.getParcelable(Constants.EXTRA_GROUP);
        mGroupId = mGroup != null ? mGroup.getId() : PeopleOpenHelper.NEW_GROUP_ID;
        mDisplayAddress = bundle.getParcelable(Constants.EXTRA_ADDRESS);
        mCreateGroupImageUrl = bundle.getString(EXTRA_IMAGE_URL);
        mLoadedMembers = bundle.getBoolean(EXTRA_LOADED_MEMBERS);
        // Editing defaults to on only in create mode, so a new group opens straight into the form.
        mIsEditing = bundle.getBoolean(EXTRA_EDITING, mGroup == null);
        mEditingAllowed = bundle.getBoolean(Constants.EXTRA_EDITING_ALLOWED, true);
        mGroupEditSelections = bundle.getParcelableArrayList(Constants.EXTRA_SELECTED_GROUPS);
    }

    @Override
    protected void storeState(Bundle bundle) {
        super.storeState(bundle);

        bundle.putParcelable(Constants.EXTRA_GROUP, mGroup);
        bundle.putParcelable(Constants.EXTRA_ADDRESS, mDisplayAddress);
        bundle.putString(EXTRA_IMAGE_URL, mCreateGroupImageUrl);
        bundle.putBoolean(EXTRA_LOADED_MEMBERS, mLoadedMembers);
        bundle.putBoolean(EXTRA_EDITING, mIsEditing);
        bundle.putBoolean(Constants.EXTRA_EDITING_ALLOWED, mEditingAllowed);
        bundle.putParcelableArrayList(Constants.EXTRA_SELECTED_GROUPS, mGroupEditSelections);
    }

    @Override
    public void onBackPressed() {
        if (mGroup != null && isEditing()) {
            // Back in edit mode discards the staged changes: the fetch deletes the group's local
            // member rows and reloads them from the server, and editing ends without saving.
            loadGroupMembers();

            setEditing(false);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int id = v.getId();

        if (id == R.id.image) {
            menu.setHeaderTitle(R.string.picture_change_title);
            getMenuInflater().inflate(R.menu.picture_menu, menu);

            // The pending count decides whether the accept-all and reject-all items show: with
            // zero or one pending member they are hidden. The null checks allow an inflated menu
            // that lacks those items.
            Cursor cursor = PeopleOpenHelper.getInstance().selectGroupMembers(mGroupId, MembershipStatus.PENDING);
            int count;
            try {
                count = cursor.getCount();
            }
            finally {
                cursor.close();
            }
            boolean moreThanOne = count > 1;

            MenuItem acceptItem = menu.findItem(R.id.menu_accept_all);
            MenuItem rejectItem = menu.findItem(R.id.menu_reject_all);
            if (acceptItem != null) {
                acceptItem.setVisible(moreThanOne);
            }
            if (rejectItem != null) {
                rejectItem.setVisible(moreThanOne);
            }
        }
        else if (id == R.id.pending_button) {
            // Titled with the member saved by changePendingStatus.
            menu.setHeaderTitle(mSelectedPendingMember.getDisplayName());
            getMenuInflater().inflate(R.menu.group_member_pending_menu, menu);
        }
        else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.picture_pick:
                Activities.pickPicture(this);
                break;
            case R.id.take_picture:
                Activities.takePicture(this);
                break;
            case R.id.menu_accept:
                acceptPendingMember(null);
                break;
            case R.id.menu_reject:
                rejectPendingMember(null);
                break;
            case R.id.menu_accept_all:
                acceptAllPendingMembers(null);
                break;
            case R.id.menu_reject_all:
                rejectAllPendingMembers(null);
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a thread started from here completes, the temporary message is sent from the main
        // screen and this screen closes.
        if (requestCode == Constants.REQUEST_CREATE_THREAD && resultCode == RESULT_OK) {
            MainActivity.sendTempMessage(this);
            finish();
        }
        else {
            boolean addMembers = requestCode == Constants.REQUEST_ADD_MEMBERS;
            boolean addAdmins = requestCode == Constants.REQUEST_ADD_ADMINS;
            boolean addRequest = addMembers || addAdmins;

            if (addRequest && resultCode == RESULT_OK && data != null) {
                // The picked participants are staged, not sent. Each one becomes a member row in
                // the chosen role, marked GROUP_EDIT_ADD, all inside one transaction, and the list
                // is then rebuilt.
                ArrayList<Participant> newGroups = (ArrayList<Participant>) data.getSerializableExtra(Constants.EXTRA_PARTICIPANTS);
                if (newGroups != null && newGroups.size() > 0) {
                    PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
                    SQLiteDatabase db = pdb.getWritableDatabase();
                    try {
                        db.beginTransaction();

                        for (Participant p : newGroups) {
                            GroupMember m = GroupMember.init();
                            // Timestamps here and in myCreate are seconds since the Unix epoch.
                            m.setAdded(System.currentTimeMillis() / 1000);
                            m.setAddress(p.getDisplayAddress());
                            m.setAdmin(addAdmins);
                            m.setMembership(addAdmins ? MembershipStatus.ADMIN : MembershipStatus.REGULAR);

                            String id = m.getAddress().getAddress().getId();

                            pdb.insertOrReplaceGroupMember(db, mGroupId, m);
                            pdb.updateGroupMemberEditState(mGroupId, id, PeopleOpenHelper.GROUP_EDIT_ADD);
                        }

                        db.setTransactionSuccessful();
                    }
                    finally {
                        db.endTransaction();
                    }

                    populateLists();
                }
            }
            else {
                final boolean isPickPicture = requestCode == Constants.REQUEST_PICK_PICTURE;
                final boolean isTakePicture = requestCode == Constants.REQUEST_TAKE_PICTURE;
                if ((isPickPicture || isTakePicture)) {
                    Uri uri = null;
                    // A taken picture is read from the file ImageUtil gives for the camera, while
                    // a picked one arrives as the result's data URI; a null data intent leaves uri
                    // null, and nothing happens.
                    if (isTakePicture) {
                        uri = Uri.fromFile(ImageUtil.getPictureFile(this));
                    }
                    else if (data != null) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        if (mGroup == null) {
                            // uri is content: when get from pick picture, and file: when take picture
                            mCreateGroupImageUrl = uri.toString();
                        }
                        else {
                            // An existing group's picture is compressed and uploaded at once; when
                            // compression returns null, no upload happens and no message is shown.
                            byte[] image = getGroupImage(uri);
                            boolean success = image != null;
                            if (success) {
                                addTask(new SetGroupProfileImageTask(mGroup.getId(), image));
                            }
                        }
                    }
                }
            }
        }
    }

    private void doRemoveFromGroup(String id) {
        PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
        // Only the edit state changes; the row stays until RemoveGroupMembersTask succeeds and
        // deletes it.
        pdb.updateGroupMemberEditState(mGroupId, id, PeopleOpenHelper.GROUP_EDIT_DELETE);

        populateLists();
    }

    private byte[] getGroupImage(Uri uri) {
        return ImageUtil.compressImage(this, uri);
    }

    private void enableControls() {
        // Only create mode gates the action on the form; for an existing group,
        // GetGroupMembersTask enables it.
        if (mGroup == null) {
            boolean enable = !Util.isEmpty(Util.getTextValue(this, R.id.name_input));
            getTitleBar().setActionEnabled(enable);
        }
    }

    private void setGroupMute(boolean mute) {
        final String gname = mGroup.getDisplayName();

        // Muting asks for confirmation and is skipped if a task is already running; unmuting
        // applies at once. Both paths update the display and mGroup before the request, and
        // onModifyContactDetailResponse reverts both if the request fails.
        if (!mGroup.isMuted()) {
            Runnable r1 = new Runnable() {
                public void run() {
                    if (!isTaskRunning()) {
                        setMuteDisplay(true);
                        mGroup.setMuted(true);

                        Analytics.event("group.mute");

                        addTask(new ModifyContactDetailTask(GroupInfoActivity.this, ModifyContactDetailTask.Detail.MUTED, null, mGroup));
                    }
                }
            };
            String okText = getString(R.string.mute_group_title);
            String message = getString(R.string.mute_group_message, gname);
            Util.confirmDialog(this, r1, okText, message, null);
        }
        else {
            setMuteDisplay(false);
            mGroup.setMuted(false);
            Analytics.event("group.mute");

            addTask(new ModifyContactDetailTask(this, ModifyContactDetailTask.Detail.MUTED, null, mGroup));
        }
    }

    private void setGroupMember(boolean member) {
        if (member) {
            if (!mGroup.isClosed()) {
                joinGroup();
            }
            else {
                Runnable r1 = new Runnable() {
                    public void run() {
                        joinGroup();
                    }
                };
                String okText = getString(R.string.group_join_title);
                String message = getString(R.string.group_join_request);
                Util.confirmDialog(this, r1, okText, message);
            }
        }
        else {
            Analytics.event("group.leave");
            // On success the group is marked as left and mLoadedMembers is reset, so
            // populateLayout fetches the member list again.
            addTask(new LeaveGroupTask(mGroup.getId()) {
                protected void myPostExecute(ServerResponse response) {
                    super.myPostExecute(response);
                    if (response.mThrowable != null) {
                        ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_leave), response.mThrowable);
                    }
                    else {
                        mGroup.setMember(false);
                        mLoadedMembers = false;
                        populateLayout();
                    }
                }
            });
        }
    }

    private void joinGroup() {
        addTask(new JoinGroupsTask(mGroup) {
            protected void myPostExecute(ServerResponse response) {
                super.myPostExecute(response);
                if (response.mThrowable != null) {
                    ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_leave), response.mThrowable);
                }
                else if (!mGroup.isClosed()) {
                    mGroup.setMember(true);
                    mLoadedMembers = false;
                    populateLayout();
                }
                else {
                    Toast.makeText(GroupInfoActivity.this, getString(R.string.group_join_request_sent), Toast.LENGTH_SHORT).show();
                    findViewById(R.id.leave_button).setEnabled(false);
                }
            }
        });
    }

    private void loadGroupMembers() {
        addTask(new GetGroupMembersTask());
    }

    private void populateLayout() {
        boolean hasGroup = mGroup != null;

        populateInfo();
        populateLists();

        // Members are fetched from the server once per load; after that the screen relies on local
        // rows and group events.
        if (hasGroup && !mLoadedMembers) {
            loadGroupMembers();
        }
    }

    private void populateInfo() {
        boolean hasGroup = mGroup != null;

        ImageView imageView = (ImageView) findViewById(R.id.image);
        if (imageView != null) {
            if (hasGroup) {
                String imageUrl = mGroup.getAddress().getImageUrl();
                // The small image is shown, with the full URL passed as well. In create mode the
                // chosen picture is decoded from the stored URI instead, and a read failure is
                // only logged.
                ImageUtil.loadImage(imageView, ImageUtil.imageUrlSmall(imageUrl), imageUrl);
            }
            else if (mCreateGroupImageUrl != null) {
                try {
                    Bitmap bitmap = ImageUtil.loadBitmap(this, Uri.parse(mCreateGroupImageUrl));
                    imageView.setImageBitmap(bitmap);
                } catch (IOException ex) {
                    Logger.gen.error(ex, "unable to set image");
                }
            }
        }

        Util.setTextValue(this, R.id.name, hasGroup ? mGroup.getDisplayName() : "");
        Util.setTextValue(this, R.id.description, hasGroup ? mGroup.getDescription() : "");
        Util.setViewVisible(this, R.id.action_buttons, mEditingAllowed && hasGroup);
        if (mEditingAllowed && hasGroup) {
            setMuteDisplay(mGroup.isMuted());
            Util.setViewEnabled(this, R.id.mute_button, mGroup.isMember());
            setLeaveDisplay(mGroup.isMember());
        }

        MembershipStatus membership = mGroup != null ? mGroup.getMembership() : null;
        boolean isPending = MembershipStatus.PENDING.equals(membership);
        // A pending membership changes the closed-group notice text and, as the All group also
        // does, disables the leave button.
        Util.setTextValue(this, R.id.group_closed_text, isPending ? R.string.group_membership_approval_pending : R.string.group_membership_approval_long);
        boolean isAllGroup = hasGroup && mGroup.isNetworkDefault();
        Util.setViewEnabled(this, R.id.leave_button, isAllGroup || isPending ? false : true);
    }

    private void populateLists() {
        closeCursors();

        PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

        // The pending section is built only for admins outside editing. Otherwise an empty cursor
        // with just an _id column is used, because CursorAdapter requires that column.
        Cursor pending = !isEditing() && mGroup != null && mGroup.isAdmin() ?
                pdb.selectGroupMembers(mGroupId, MembershipStatus.PENDING) : new MatrixCursor(new String[] {"_id"}, 0);
        Cursor admins = pdb.selectGroupMembers(mGroupId, MembershipStatus.ADMIN);
        Cursor members = pdb.selectGroupMembers(mGroupId, MembershipStatus.REGULAR);

        mCursorAdapter = new MemberAdapter(pending, admins, members);
        ListView list = getListView();
        list.setAdapter(mCursorAdapter);
    }

    private void closeCursors() {
        if (mCursorAdapter != null) {
            // The adapter closes its three source cursors, and then Util.closeCursorAdapter
            // handles the adapter itself.
            mCursorAdapter.closeCursors();
        }

        Util.closeCursorAdapter(mCursorAdapter);
    }

    private void setMuteDisplay(boolean muted) {
        Util.setTextValue(this, R.id.mute_button, muted ? R.string.action_unmute : R.string.action_mute);
    }

    private void setLeaveDisplay(boolean member) {
        Util.setTextValue(this, R.id.leave_button, member ? R.string.action_leave_group : R.string.join);
    }

    private ListItemView getGroupClosedListItem() {
        return (ListItemView) findViewById(R.id.group_closed_list_item);
    }

    private boolean isGroupClosed() {
        return getGroupClosedListItem().isSelected();
    }

    private void setGroupClosed(boolean closed) {
        getGroupClosedListItem().setSelected(closed);
    }

    /**
     * Callback for the mute task. On success, the returned group is written through
     * ContactUtil.updateGroups.
     */
    public void onModifyContactDetailResponse(ServerResponse response, ModifyContactDetailTask.Detail detail, View holder, Contact contact, Group group) {
        Throwable t = response.mThrowable;
        if (t != null) {
            // A failure undoes the earlier optimistic change. For example, a failed mute has set
            // muted to true, so mute becomes false, the display shows unmuted again, and the
            // message names the failed mute.
            boolean mute = !mGroup.isMuted();
            setMuteDisplay(mute);
            mGroup.setMuted(mute);

            ErrorUtil.errorDialog(this, mute ? getString(R.string.error_group_unmute) : getString(R.string.error_group_mute), t);
        }
        else {
            ModifyGroupResponse r = (ModifyGroupResponse) response.mResponse;
            List<Group> groups = new ArrayList<Group>(1);
            groups.add(r.getGroup());
            ContactUtil.updateGroups(groups);
        }
    }

    public void onAddGroupMembers(String groupId, List<Participant> newMembers, List<Participant> newAdmins) {}

    /**
     * Uploads a compressed picture for an existing group. It also runs inline within
     * CreateGroupTask's background work, so its background method touches no views.
     */
    private class SetGroupProfileImageTask extends BaseAsyncTask {
        private final String mGroupId;
        private final byte[] mImageBytes;

        public SetGroupProfileImageTask(String groupId, byte[] imageBytes) {
            mGroupId = groupId;
            mImageBytes = imageBytes;
        }

        protected ServerResponse myDoInBackground(Void... params) {
            try {
                Analytics.event("group.set.picture");

                // Upload without a timeout
                UserService.Client client = Services.getUserServiceNoTimeout();
                SetGroupProfileImageRequest request = SetGroupProfileImageRequest.init();
                request.setGroupId(mGroupId);
                request.setImage(mImageBytes);
                SetGroupProfileImageResponse response = client.setGroupProfileImage(request);
                Group group = response.getGroup();

                // Store the updated group
                List<Group> groups = new ArrayList<Group>(1);
                groups.add(group);
                // Stored here on the background thread, so the local group has the new image URL
                // even when only CreateGroupTask receives the result.
                ContactUtil.updateGroups(groups);

                return new ServerResponse(response);
            } catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            Throwable t = response.mThrowable;
            if (t != null) {
                ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_profile_image), t);
            }
            else {
                SetGroupProfileImageResponse r = (SetGroupProfileImageResponse) response.mResponse;
                Group group = r.getGroup();

                ImageView i = (ImageView) findViewById(R.id.image);
                ImageUtil.loadImage(i, ImageUtil.imageUrlSmall(group.getAddress().getImageUrl()));
            }
        }
    }

    /**
     * Sends the creation form. Regular members go first and admins after them. On success the
     * group is stored locally and, if a picture was chosen, uploaded in the same background run.
     */
    private class CreateGroupTask extends BaseAsyncTask {
        /**
         * Set by detach; a detached task skips all post-execute work, including the base class's.
         */
        private boolean mDetached;

        private final String mName;
        private final String mDescription;
        private final boolean mIsClosed;
        private final List<NewGroupMember> mMembers;
        private final String mImageUri;
        /**
         * Shadows the activity's mGroup. It stays null until the server answers, which lets
         * post-execute tell a failed creation from a failed picture upload.
         */
        private Group mGroup;

        public CreateGroupTask(String name, String description, boolean isClosed, List<Participant> members, List<Participant> admins, String imageUri) {
            mName = name;
            mDescription = description;
            mIsClosed = isClosed;
            mMembers = new LinkedList<>();

            if (members != null) {
                for (Participant p : members) {
                    NewGroupMember m = NewGroupMember.init();
                    m.setAddress(p.getAddress());
                    m.setAdmin(false);
                    mMembers.add(m);
                }
            }
            for (Participant p : admins) {
                NewGroupMember m = NewGroupMember.init();
                m.setAddress(p.getAddress());
                m.setAdmin(true);
                mMembers.add(m);
            }
            mImageUri = imageUri;
        }

        public void detach() {
            mDetached = true;
        }

        @Override
        protected void myPreExecute() {
            super.myPreExecute();

            setDetachable(true);
            Util.hideKeyboard(findViewById(R.id.name_input));
        }

        protected ServerResponse myDoInBackground(Void... params) {
            try {
                UserService.Client client = Services.getUserService();

                CreateGroupRequest request = new CreateGroupRequest();
                request.setDisplayName(mName);
                request.setDescription(mDescription);
                request.setClosed(mIsClosed);
                request.setMembers(mMembers);

                CreateGroupResponse response = client.createGroup(request);
                List<Group> newGroups = new ArrayList<Group>(1);
                mGroup = response.getGroup();
                newGroups.add(mGroup);
                ContactUtil.updateGroups(newGroups);

                if (!Util.isEmpty(mImageUri)) {
                    byte[] image = getGroupImage(Uri.parse(mImageUri));
                    boolean success = image != null;
                    if (success) {
                        SetGroupProfileImageTask t = new SetGroupProfileImageTask(mGroup.getId(), image);
                        // Called directly on this background thread, so the upload's response
                        // replaces the creation response. On success, post-execute reads only
                        // mGroup, so that replacement has no effect there.
                        return t.myDoInBackground();
                    }
                }

                return new ServerResponse(response);
            }
            catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            if (!mDetached) {
                super.myPostExecute(response);

                Throwable t = response.mThrowable;
                if (t != null) {
                    // A non-null group here means the group was created but the picture upload
                    // failed, so the screen stays open with the picture error.
                    if (mGroup != null) {
                        ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_profile_image), t);
                    }
                    else {
                        String error = getString(R.string.error_group_create);
                        if (t instanceof GroupExistsException) {
                            // GroupExistsException gets a message naming the requested group and
                            // the user's email domain.
                            String domain = Util.getEmailDomain(false);
                            error = getString(R.string.error_group_already_exists, mName, domain);
                        }
                        ErrorUtil.errorDialog(GroupInfoActivity.this, error, t);
                    }
                }
                else {
                    mFinishIntent.putExtra(Constants.EXTRA_GROUP, mGroup);
                    GroupInfoActivity.this.finish();
                }
            }
        }
    }

    private class GetGroupMembersTask extends BaseAsyncTask {

        /**
         * Fetches every member page sorted by name and replaces the group's local member rows with
         * the result.
         */
        protected ServerResponse myDoInBackground(Void... params) {
            try {
                UserService.Client client = Services.getUserService();
                PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();

                com.dalmenix.bridl.user.Cursor cursor = com.dalmenix.bridl.user.Cursor.init();
                cursor.setSortBy(SortBy.NAME_ASCENDING);

                boolean first = true;

                while (true) {
                    GetGroupMembersRequest request = GetGroupMembersRequest.init();
                    request.setCursor(cursor);
                    request.setGroupId(mGroupId);
                    // Pending members are requested only for admins, matching populateLists, which
                    // shows the pending section only to them.
                    request.setIncludePending(mGroup != null && mGroup.isAdmin());
                    GetGroupMembersResponse mres = client.getGroupMembers(request);
                    if (first) {
                        first = false;
                        // Local rows are deleted only after the first page arrives, so a failed
                        // first request keeps the old list; a failure on a later page keeps the
                        // pages already stored.
                        pdb.deleteGroupMembers(mGroupId);
                    }
                    List<GroupMember> members = mres.getMembers();
                    if (members != null) {
                        SQLiteDatabase db = pdb.getWritableDatabase();
                        for (GroupMember m : members) {
                            pdb.insertOrReplaceGroupMember(db, mGroup, m);
                        }
                    }
                    // Paging stops when the server reports no more; otherwise the last token
                    // continues from where this page ended.
                    if (!mres.isHasMore()) {
                        mLoadedMembers = true;
                        break;
                    }
                    cursor.setToken(mres.getLastToken());
                }

                return new ServerResponse(Boolean.TRUE);
            }
            catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            Throwable t = response.mThrowable;
            if (t != null) {
                ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_get_info), t);
            }
            else {
                populateLists();
                // Enables the Edit action that myCreate disabled.
                getTitleBar().setActionEnabled(true);
            }
        }

    }

    /**
     * Sends the name, description and closed flag; a null name or description leaves that field
     * unchanged on the server.
     */
    private class ModifyGroupTask extends BaseAsyncTask {

        private final String mName;
        private final String mDescription;
        private final boolean mIsClosed;

        public ModifyGroupTask(String name, String description, boolean isClosed) {
            mName = name;
            mDescription = description;
            mIsClosed = isClosed;
        }

        protected ServerResponse myDoInBackground(Void... params) {
            try {
                UserService.Client client = Services.getUserService();

                ModifyGroupRequest request = new ModifyGroupRequest();
                request.setId(mGroup.getId());

                if (mName != null) {
                    request.setDisplayName(mName);
                }
                if (mDescription != null) {
                    request.setDescription(mDescription);
                }
                request.setClosed(mIsClosed);

                ModifyGroupResponse response = client.modifyGroup(request);
                // Writes the activity's mGroup, since this task has no field of its own, and
                // stores it locally. Post-execute then sets it again from the response and
                // refreshes the header texts.
                mGroup = response.getGroup();

                PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
                pdb.insertOrReplace(mGroup);

                return new ServerResponse(response);
            }
            catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            Throwable t = response.mThrowable;
            if (t != null) {
                ErrorUtil.errorDialog(GroupInfoActivity.this, getString(R.string.error_group_modify), t);
            }
            else {
                ModifyGroupResponse r = (ModifyGroupResponse) response.mResponse;
                mGroup = r.getGroup();

                Util.setTextValue(GroupInfoActivity.this, R.id.name, mGroup.getDisplayName());
                Util.setTextValue(GroupInfoActivity.this, R.id.description, mGroup.getDescription());
                findViewById(R.id.group_closed_info).setVisibility(isEditing() || !mGroup.isClosed() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Removes members on the server first. Local rows are deleted only after success, so a failed
     * removal keeps the rows and their GROUP_EDIT_DELETE marks.
     */
    private class RemoveGroupMembersTask extends BaseAsyncTask {
        private final List<Participant> mMembers;

        public RemoveGroupMembersTask(List<Participant> members) {
            mMembers = members;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... params) {
            try {
                UserService.Client client = Services.getUserService();

                RemoveGroupMembersRequest request = new RemoveGroupMembersRequest();
                request.setGroupId(mGroup.getId());
                List<Address> as = new LinkedList<Address>();
                for (Participant p : mMembers) {
                    as.add(p.getAddress());
                }
                request.setAddresses(as);

                client.removeGroupMembers(request);

                return new ServerResponse(Boolean.TRUE);
            } catch (Throwable t) {
                return new ServerResponse(t);
            }
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            Throwable t = response.mThrowable;
            if (t != null) {
                ErrorUtil.errorDialog(GroupInfoActivity.this, R.string.error_group_remove, t);
            }
            else {
                PeopleOpenHelper pdb = PeopleOpenHelper.getInstance();
                SQLiteDatabase db = pdb.getWritableDatabase();
                try {
                    db.beginTransaction();
                    for (Participant p : mMembers) {
                        GroupMember m = p.getGroupMemberObject();
                        // Deletes by address id under mGroupId, the same key the rows were staged
                        // with.
                        pdb.deleteGroupMemberById(mGroupId, m.getAddress().getAddress().getId());
                    }
                    db.setTransactionSuccessful();
                }
                finally {
                    db.endTransaction();
                }

                populateLists();
            }
        }
    }

    /**
     * One-row cursor for the "add admin" or "add member" row. Its columns are _id, isAdmin and the
     * marker column. Every string read returns the marker text, and getInt gives 1 only for the
     * isAdmin column of the admin variant.
     */
    private class AddMemberCursor extends BaseCursor {
        private final boolean mIsAdmin;

        public AddMemberCursor(boolean isAdmin) {
            super("_id", "isAdmin", COLUMN_IS_ADD_CURSOR);
            mIsAdmin = isAdmin;
        }

        @Override
        public int getCount() {
            // The count follows the current mode, so the add rows vanish outside editing.
            return isEditing() ? 1 : 0;
        }

        @Override
        public String getString(int column) {
            return COLUMN_IS_ADD_CURSOR;
        }

        @Override
        public int getInt(int column) {
            if (column == 1 && mIsAdmin) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Merges, in order: pending header, pending rows, admin header, add-admin row, admins, member
     * header, add-member row, members. Headers and add rows may contribute no row. This adapter
     * owns the three source cursors and releases them in closeCursors.
     */
    private class MemberAdapter extends CursorAdapter {
        private final Cursor mPendingCursor;
        private final Cursor mAdminsCursor;
        private final Cursor mMembersCursor;

        /**
         * Captured at construction; getView uses them to find the section boundaries.
         */
        private final int mPendingCount;
        private final int mAdminCount;
        private final int mMemberCount;

        /**
         * Written by getView just before super.getView calls bindView, which reads them to choose
         * the row's background; they describe only the row being bound.
         */
        private int mSectionOffset;
        private int mSectionCount;
        private boolean mIsPendingSection;

        public MemberAdapter(Cursor pending, Cursor admins, Cursor members) {
            // A header with null text yields no row. The pending header shows only when someone is
            // pending; the admin and member headers show when editing or when their section has
            // rows.
            super(GroupInfoActivity.this,
                    new MergeCursor(new Cursor[] {
                    new SectionHeaderCursor(pending.getCount() > 0 ? getString(R.string.group_pending) : null),
                    pending,
                    new SectionHeaderCursor(!isEditing() && admins.getCount() <= 0 ? null :getString(R.string.group_admins)),
                    new AddMemberCursor(true),
                    admins,
                    new SectionHeaderCursor(isEditing() || members.getCount() > 0 ? getString(R.string.group_members) : null),
                    new AddMemberCursor(false),
                    members
            }));

            mPendingCursor = pending;
            mPendingCount = pending.getCount();
            mAdminsCursor = admins;
            mAdminCount = admins.getCount();
            mMembersCursor = members;
            mMemberCount = members.getCount();
        }

        public void closeCursors() {
            if (mPendingCursor != null && !mPendingCursor.isClosed()) {
                mPendingCursor.close();
            }
            if (mAdminsCursor != null && !mAdminsCursor.isClosed()) {
                mAdminsCursor.close();
            }
            if (mMembersCursor != null && !mMembersCursor.isClosed()) {
                mMembersCursor.close();
            }
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final boolean isEditing = isEditing();

            // Positions of the admin and member section headers
            int adminStart = 0 + (mPendingCount > 0 ? 1 : 0) + mPendingCount;
            // In edit mode the add row follows the header, so two fixed rows come before the
            // section's members.
            int adminAdjust = isEditing ? 2 : 1;
            int memberStart = adminStart + adminAdjust + mAdminCount;
            int memberAdjust = isEditing ? 2 : 1;

            if (position >= memberStart) {
                // The offset counts from the row after the header; in edit mode that is the add
                // row, which is also counted in the section size. For example, editing with one
                // admin: position 2 gives offset 1 and count 2, so the admin gets the bottom
                // background under the add row's top one.
                mSectionOffset = position - memberStart - 1;
                mSectionCount = mMemberCount + memberAdjust - 1;
                mIsPendingSection = false;
            }
            else if (position >= adminStart) {
                mSectionOffset = position - adminStart - 1;
                mSectionCount = mAdminCount + adminAdjust - 1;
                mIsPendingSection = false;
            }
            else {
                // Pending section: the offset starts just after its header, and the size is the
                // pending count.
                mSectionOffset = position + 0 - 1;
                mSectionCount = mPendingCount;
                mIsPendingSection = true;
            }

            return super.getView(position, convertView, parent);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // MergeCursor reports the column names of whichever source cursor the position falls
            // in, so the marker columns identify the kind of row.
            if (cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1) {
                return LayoutInflater.from(context).inflate(R.layout.group_info_section_header, parent, false);
            }
            else if (cursor.getColumnIndex(COLUMN_IS_ADD_CURSOR) != -1) {
                return LayoutInflater.from(context).inflate(R.layout.group_member_add, parent, false);
            }
            else {
                return LayoutInflater.from(context).inflate(R.layout.group_member, parent, false);
            }
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (cursor.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1) {
                Util.setTextValue(view, R.id.text, cursor.getString(cursor.getColumnIndex("text")));

                String hint = cursor.getString(cursor.getColumnIndex("hint"));
                boolean hasHint = !Util.isEmpty(hint);
                Util.setViewVisible(view, R.id.hint, hasHint);
                if (hasHint) {
                    Util.setTextValue(view, R.id.hint, hint);
                }
            }
            else if (cursor.getColumnIndex(COLUMN_IS_ADD_CURSOR) != -1) {
                boolean isAdmin = cursor.getInt(cursor.getColumnIndex("isAdmin")) == 1;
                view.setTag(isAdmin);

                Util.setTextValue(view, R.id.text, isAdmin ?
                        R.string.title_group_admins_add : R.string.title_group_members_add);

                // The add row becomes the top of its section when member rows follow it, and a
                // single row otherwise.
                int count = isAdmin ? mAdminCount : mMemberCount;

                view.setBackgroundResource(count > 0 ? R.drawable.section_top_background : R.drawable.section_single_background);
            }
            else {
                Participant p = PeopleOpenHelper.inflate(cursor);
                ParticipantsAdapter.populateView(context, view, p);

                boolean isEditing = isEditing();
                boolean isAllGroup = mGroup != null && mGroup.isNetworkDefault();
                Address me = User.getUserInfo().getAddress().getAddress();
                // The current user never gets a remove button, and nobody gets one in the All
                // group.
                boolean isMe = me.getId().equals(p.getId());

                // Show remove button
                boolean showRemove = isEditing && !isAllGroup && !isMe;
                view.setClickable(!isEditing);
                Util.setViewVisible(view, R.id.remove_button, showRemove);
                if (showRemove) {
                    ViewUtil.setTag(view, R.id.remove_button, p);
                }

                // The pending button is tagged with the participant, which changePendingStatus
                // reads when the button is tapped.
                boolean showPending = !isEditing && mIsPendingSection;
                Util.setViewVisible(view, R.id.pending_button, showPending);
                if (showPending) {
                    ViewUtil.setTag(view, R.id.pending_button, p);
                }

                int offset = mSectionOffset;
                int count = mSectionCount;

                // For a section of 3, offsets 0, 1 and 2 give top, middle and bottom; a section of
                // 1 gets the single background.
                if (count == 1) {
                    view.setBackgroundResource(R.drawable.section_single_background);
                }
                else if (offset == 0) {
                    view.setBackgroundResource(R.drawable.section_top_background);
                }
                else if (offset < count - 1) {
                    view.setBackgroundResource(R.drawable.section_middle_background);
                }
                else {
                    view.setBackgroundResource(R.drawable.section_bottom_background);
                }
            }
        }

        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            Cursor c = (Cursor) getItem(position);
            // Same marker-column test as newView, mapped to the VIEW_TYPE values.
            return c.getColumnIndex(COLUMN_IS_HEADER_CURSOR) != -1 ? VIEW_TYPE_HEADER :
                    c.getColumnIndex(COLUMN_IS_ADD_CURSOR) != -1 ? VIEW_TYPE_ADD_ITEM : VIEW_TYPE_SHOW_ITEM;
        }
    }

    /**
     * One-row header cursor, or no row at all when the text is null. Its columns are _id, text,
     * hint and the marker; getString answers only for text (column 1) and hint (column 2).
     */
    private class SectionHeaderCursor extends BaseCursor {
        private final String mText;
        private final String mHint;

        public SectionHeaderCursor(String text) {
            this(text, null);
        }
        public SectionHeaderCursor(String text, String hint) {
            super("_id", "text", "hint", COLUMN_IS_HEADER_CURSOR);
            mText = text;
            mHint = hint;
        }

        @Override
        public int getCount() {
            return mText != null ? 1 : 0;
        }

        @Override
        public String getString(int column) {
            return column == 1 ? mText : column == 2 ? mHint : null;
        }
    }
}
