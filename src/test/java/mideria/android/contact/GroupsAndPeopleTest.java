/*
 * Drives the app's groups and contacts screens under Robolectric against a local backend started
 * with two users, and checks each user action by reading the server's state back through the user
 * service. Each test starts the backend with Ann and Bob, clears the app's stored data and signs
 * in as Ann. Some tests sign in as Bob to set up groups from his side, then sign back in as Ann
 * before building her screens. The private helpers find cells, rows and buttons the way a tap
 * would reach them, and read groups, members and the user's profile from the server. wait runs the
 * main looper until a condition holds, so the app's background tasks can finish.
 */
package mideria.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalmenix.bridl.user.GetGroupMembersRequest;
import com.dalmenix.bridl.user.GetGroupsRequest;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupMember;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.WatchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import mideria.android.AppTestRunner;
import mideria.android.Config;
import mideria.android.Constants;
import mideria.android.Host;
import mideria.android.R;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.service.WatchReceiver;
import mideria.android.task.ModifyContactDetailTask;

/**
 * The groups and people jobs, as a new user meets them, against the backend stand-in on
 * 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GroupsAndPeopleTest {

    /**
     * Started fresh before each test and stopped after it, so no server state carries over between
     * tests.
     */
    private BackendServer mBackend;

    /**
     * The backend must be running before the sign-in. Each user string holds the email, password,
     * first and last name, and the last two give the display names the tests look for, such as
     * "Ann Lee" and "Bob Ray".
     */
    @Before
    public void signIn() throws Exception {
        mBackend = Host.startBackend("ann@example.com:s3cret-pw:Ann:Lee", "bob@example.com:b0b-secret:Bob:Ray");
        // nothing stored from an earlier test either
        mideria.android.util.CacheUtil.purgeData();
        Host.signIn("ann@example.com", "s3cret-pw");
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.stop();
    }

    /**
     * Follows one group from creation through joining, renaming, adding an admin, a new picture,
     * removing a member and deletion, checking the server after each step.
     */
    @Test
    public void groupIsCreatedEditedAndItsMembersManaged() throws Exception {
        // Bob's group in the network
        Host.signIn("bob@example.com", "b0b-secret");
        // Bob creates the group through the service while signed in as himself, so Ann sees a
        // group she is not in; signing back in as Ann makes the screens below run as her.
        Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Runners").setDescription("").setClosed(false)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>()));
        Host.signIn("ann@example.com", "s3cret-pw");

        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        // the add cell and the network's group; a new user is in no group yet
        GridView grid = groups.getGridView();
        // The adapter may still be null before the first load ends, so the condition checks it
        // before asking for its count.
        assertTrue(wait(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        // The second view is asserted to hold the network's group, which puts the add cell at
        // index 0.
        assertEquals("Runners", ((android.widget.TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.name)).getText().toString());

        // Built with no group extra, the screen creates a group when its title bar action is
        // tapped, then finishes.
        GroupInfoActivity create = Robolectric.buildActivity(GroupInfoActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.name_input)).setText("Climbers");
        actionOf(create).performClick();
        assertTrue(wait(create::isFinishing));
        // The result intent carries the created group, and its id is used for every later server
        // lookup.
        Group created = shadowOf(create).getResultIntent().getParcelableExtra(Constants.EXTRA_GROUP);
        assertEquals("Climbers", created.getDisplayName());

        // A new GroupsActivity is built so the grid reloads; three cells are expected: the add
        // cell, Runners and Climbers.
        groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        GridView grid2 = groups.getGridView();
        assertTrue(wait(() -> grid2.getAdapter().getCount() == 3));
        // joining Bob's group from the tab: Edit, tick it, Done
        groups.toggleEdit(null);
        cell(grid2, "Runners").findViewById(R.id.button).performClick();
        groups.toggleEdit(null);
        // The server's group list holds only the user's groups, so Runners appears there once the
        // join has gone through.
        assertTrue(wait(() -> {
            for (Group g : serverGroups()) {
                if ("Runners".equals(g.getDisplayName())) {
                    return true;
                }
            }
            return false;
        }));

        // rename it and make Bob an admin
        GroupInfoActivity info = openGroup(created);
        actionOf(info).performClick(); // Edit
        ((EditText) info.findViewById(R.id.name_input)).setText("Climbers club");
        // Delivers a picker result that holds Bob under request code 180, as if he had been picked
        // on the picker screen.
        pick(info, 180, "Bob");
        actionOf(info).performClick(); // Done
        // Both the rename and Bob's membership must reach the server before the admin flag is
        // checked on the line that follows.
        assertTrue(wait(() -> "Climbers club".equals(serverGroup(created.getId()).getDisplayName())
                && member(serverMembers(created.getId()), "Bob Ray") != null));
        assertTrue(member(serverMembers(created.getId()), "Bob Ray").isAdmin());

        // a new picture
        info.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 1900);
        shadowOf(info).receiveResult(new Intent(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture(info))));
        assertTrue(wait(() -> !mideria.android.util.Util.isEmpty(serverGroup(created.getId()).getAddress().getImageUrl())));

        // tapping Bob's row shows him (once the contacts tab has fetched the network's members);
        // removing the admin asks first
        NetworkMembersActivity people = Robolectric.buildActivity(NetworkMembersActivity.class).setup().get();
        // NetworkMembersActivity is built first so the network's members are loaded before the
        // group screen opens.
        assertTrue(wait(() -> people.getListAdapter().getCount() == 1)); // Bob; the user is not listed
        GroupInfoActivity shown = openGroup(created);
        // Empties the queue of started intents, so the next read after the row tap returns the
        // intent from that tap.
        while (shadowOf(shown).getNextStartedActivity() != null) {
            // the picture picker's, asked for above
        }
        // rowOf wires this detached row so that performClick acts like a tap on the list item.
        rowOf(shown, "Bob Ray").performClick();
        Intent showBob = shadowOf(shown).getNextStartedActivity();
        assertEquals(NetworkMemberInfoActivity.class.getName(), showBob.getComponent().getClassName());
        actionOf(shown).performClick(); // Edit
        // Removing a member asks for confirmation. Its neutral button confirms, and idling the
        // looper runs that click before Done is tapped.
        rowOf(shown, "Bob Ray").findViewById(R.id.remove_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        actionOf(shown).performClick(); // Done
        // Ann stays as the group's only member once Bob is removed.
        assertTrue(wait(() -> serverMembers(created.getId()).size() == 1));

        // delete it
        shown.deleteGroup(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(wait(shown::isFinishing));
        assertEquals(null, serverGroup(created.getId()));
    }

    /**
     * Ann creates and then leaves a group of her own. The button turns into Join, and her server
     * group list no longer holds the group.
     */
    @Test
    public void userLeavesAGroup() throws Exception {
        GroupInfoActivity create = Robolectric.buildActivity(GroupInfoActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.name_input)).setText("Runners");
        actionOf(create).performClick();
        assertTrue(wait(create::isFinishing));
        Group created = shadowOf(create).getResultIntent().getParcelableExtra(Constants.EXTRA_GROUP);

        GroupInfoActivity info = openGroup(created);
        android.widget.TextView leave = info.findViewById(R.id.leave_button);
        leave.performClick();
        // The leave button's text turns into the join string once the leave has gone through.
        assertTrue(wait(() -> info.getString(R.string.join).equals(leave.getText().toString())));
        assertEquals(null, serverGroup(created.getId()));
    }

    /**
     * Ann asks to join Bob's closed group, and Bob accepts her pending request from the group
     * screen.
     */
    @Test
    public void userAsksToJoinAClosedGroupAndItsAdminLetsThemIn() throws Exception {
        Host.signIn("bob@example.com", "b0b-secret");
        Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Chess Club").setDescription("").setClosed(true)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>()));
        Host.signIn("ann@example.com", "s3cret-pw");

        // Ann finds it in the groups tab and asks to join
        GroupInfoActivity asked = openFromTab("Chess Club");
        // The same button reads Join when the user is not a member; joining a closed group asks
        // for confirmation, then shows a toast that the request was sent.
        asked.findViewById(R.id.leave_button).performClick(); // Join
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(wait(() -> asked.getString(R.string.group_join_request_sent).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        // Bob, its admin, on his own phone, sees her waiting and lets her in
        Host.signIn("bob@example.com", "b0b-secret");
        // Clears Ann's stored data, so Bob's screens load only what the server gives him.
        mideria.android.util.CacheUtil.purgeData();
        GroupInfoActivity info = openFromTab("Chess Club");
        // The pending button is tapped, then the accept item goes straight to
        // onContextItemSelected, as the menu choice would.
        rowOf(info, "Ann Lee").findViewById(R.id.pending_button).performClick();
        info.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_accept));
        // Chess Club is Bob's only group, so it is the first entry in his server list.
        String club = serverGroups().get(0).getId();
        assertTrue(wait(() -> member(serverMembers(club), "Ann Lee") != null));
    }

    /** Marking a group favorite and hiding a contact send the new state, not the id alone. */
    @Test
    public void aGroupMarkedFavoriteAndAContactHiddenAreSentSo() throws Exception {
        // The group returned by the server is marked favorite locally and handed to the task, so
        // the task sends the new state.
        Group climbers = Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Climbers").setDescription("").setClosed(false)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>())).getGroup();
        // The one-element array lets the callback lambda store the response, and wait polls that
        // slot.
        mideria.android.ServerResponse[] done = new mideria.android.ServerResponse[1];
        new ModifyContactDetailTask((r, detail, button, contact, group) -> done[0] = r,
                ModifyContactDetailTask.Detail.FAVORITE, null, climbers.setFavorite(true)).execute();
        assertTrue(wait(() -> done[0] != null));
        assertTrue(serverGroup(climbers.getId()).isFavorite());

        // The first member in name order is taken as Bob, which relies on the server leaving the
        // signed-in user out of the list.
        String bob = Services.getUserService().getNetworkMembers(com.dalmenix.bridl.user.GetNetworkMembersRequest.init()
                .setNetworkId(User.getUserInfo().getNetworks().get(0).getAddress().getId())
                .setCursor(com.dalmenix.bridl.user.Cursor.init().setSortBy(com.dalmenix.bridl.user.SortBy.NAME_ASCENDING)))
                .getMembers().get(0).getAddress().getAddress().getId();
        // Cleared so the next wait sees only the hide task's response.
        done[0] = null;
        new ModifyContactDetailTask((r, detail, button, contact, group) -> done[0] = r,
                ModifyContactDetailTask.Detail.HIDDEN, null, com.dalmenix.bridl.user.Contact.init().setId(bob).setHidden(true)).execute();
        assertTrue(wait(() -> done[0] != null));
        // The hidden flag is read from the contact in the server's reply.
        assertTrue(((com.dalmenix.bridl.user.ModifyContactResponse) done[0].mResponse).getContact().isHidden());
    }

    /** Done again in the groups tab, with nothing changed, keeps the group just joined there. */
    @Test
    public void aGroupJoinedInTheTabStaysJoinedAfterTheNextEdit() throws Exception {
        Host.signIn("bob@example.com", "b0b-secret");
        Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Runners").setDescription("").setClosed(false)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>()));
        Host.signIn("ann@example.com", "s3cret-pw");
        // Ann's own group makes three cells: the add cell, Runners and Climbers.
        Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Climbers").setDescription("").setClosed(false)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>()));

        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        GridView grid = groups.getGridView();
        assertTrue(wait(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
        groups.toggleEdit(null);
        cell(grid, "Runners").findViewById(R.id.button).performClick();
        groups.toggleEdit(null);
        // Two server groups, Climbers and Runners, and no task still running, show that the join
        // has finished.
        assertTrue(wait(() -> !groups.isTaskRunning() && serverGroups().size() == 2));

        // Edit is entered and left with no change, and afterwards the server still lists both
        // groups.
        groups.toggleEdit(null);
        groups.toggleEdit(null);
        assertTrue(wait(() -> !groups.isTaskRunning()));
        assertEquals(2, serverGroups().size());
    }

    /** The user's own page, opened by their address as a tap on their own name does, stays open. */
    @Test
    public void theUsersOwnPageOpenedByAddressStaysOpen() throws Exception {
        Intent self = new Intent().putExtra(Constants.EXTRA_ADDRESS, User.getUserInfo().getAddress().getAddress());
        NetworkMemberInfoActivity me = Robolectric.buildActivity(NetworkMemberInfoActivity.class, self).setup().get();
        // isFinishing is checked only after the load task ends, since that load is where the page
        // would close.
        assertTrue(wait(() -> !me.isTaskRunning()));
        assertFalse(me.isFinishing());
        assertEquals("Ann Lee", ((android.widget.TextView) me.findViewById(R.id.name)).getText().toString());
    }

    /** Opens the group of that name from the groups tab, as a tap on its cell does, once its members are in. */
    private static GroupInfoActivity openFromTab(String name) throws Exception {
        // Expects exactly two cells, the add cell and the one group, so it fits only users who see
        // a single group.
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        GridView grid = groups.getGridView();
        assertTrue(wait(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        // Clicks the cell as item 1, and Host.start builds the activity from the intent that click
        // started.
        grid.performItemClick(cell(grid, name), 1, 0);
        GroupInfoActivity info = (GroupInfoActivity) Host.start(shadowOf(groups).getNextStartedActivity());
        // Returns only after the group screen's load task has ended, so its member rows are ready.
        assertTrue(wait(() -> !info.isTaskRunning()));
        return info;
    }

    /**
     * Lists the network in the contacts tab, opens Bob's page, and then edits Ann's own profile:
     * groups, email addresses, picture and name.
     */
    @Test
    public void contactsTabListsTheNetworkAndTheUserEditsTheirProfile() throws Exception {
        NetworkMembersActivity people = Robolectric.buildActivity(NetworkMembersActivity.class).setup().get();
        assertTrue(wait(() -> people.getListAdapter().getCount() == 1)); // Bob; the user is not listed
        // The first row is drawn and clicked as list item 0, and the started intent is used to
        // build Bob's page.
        View bob = people.getListAdapter().getView(0, null, people.getListView());
        assertEquals("Bob Ray", ((android.widget.TextView) bob.findViewById(R.id.contactsItem_displayName)).getText().toString());
        people.getListView().performItemClick(bob, 0, 0);
        Intent showBob = shadowOf(people).getNextStartedActivity();
        NetworkMemberInfoActivity bobInfo = Robolectric.buildActivity(NetworkMemberInfoActivity.class, showBob).setup().get();
        assertEquals("Bob Ray", ((android.widget.TextView) bobInfo.findViewById(R.id.name)).getText().toString());

        // the user's own page lists their groups; a tap opens the group
        Services.getUserService().createGroup(com.dalmenix.bridl.user.CreateGroupRequest.init()
                .setDisplayName("Climbers").setDescription("").setClosed(false)
                .setMembers(new ArrayList<com.dalmenix.bridl.user.NewGroupMember>()));
        // The page is opened with the user as a network member, which makes it her own editable
        // profile.
        Intent self = new Intent().putExtra(Constants.EXTRA_NETWORK_MEMBER, User.getUserAsNetworkMember());
        ActivityController<NetworkMemberInfoActivity> meShown = Robolectric.buildActivity(NetworkMemberInfoActivity.class, self).setup();
        NetworkMemberInfoActivity me = meShown.get();
        android.view.ViewGroup myGroups = me.findViewById(R.id.groups);
        // The single child is the Climbers group created just above.
        assertTrue(wait(() -> myGroups.getChildCount() == 1));
        myGroups.getChildAt(0).performClick();
        Intent[] shown = new Intent[1];
        // The array lets the lambda keep the intent it read, so the polled intent can be checked
        // afterwards.
        assertTrue(wait(() -> (shown[0] = shadowOf(me).getNextStartedActivity()) != null));
        assertEquals("Climbers", ((Group) shown[0].getParcelableExtra(Constants.EXTRA_GROUP)).getDisplayName());
        actionOf(me).performClick(); // Edit
        addEmail(me, "ann.lee@example.org");
        addEmail(me, "annie@example.net");
        // Three addresses: the sign-up email and the two just added.
        assertTrue(wait(() -> serverUser().getExternalAddresses().size() == 3));

        emailRow(me, "ann.lee@example.org").findViewById(R.id.edit_contact_item_resend).performClick();
        assertTrue(wait(() -> me.getString(R.string.verification_sent).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Two mails: one when the address was added and one from the resend.
        assertEquals(2, mBackend.mailTo("ann.lee@example.org").size()); // its link on adding, and again
        // an unconfirmed address offers no "Make Primary"; the mailed link confirms one, and the
        // app's watch (handed on as WatchService does) tells the app, so back on the profile the
        // row offers it
        assertFalse(emailRow(me, "ann.lee@example.org").findViewById(R.id.edit_contact_item_make_primary).isShown());
        // The watch session opens before the address is confirmed, so the confirmation event is
        // there to be handed on.
        UserService.Client ann = Services.getUserService();
        long session = ann.watch(WatchRequest.init().setSeqNum(0)).getSessionId();
        // Everything after the first space of the mail's text is sent as the confirm key.
        String mail = mBackend.mailTo("annie@example.net").get(0);
        Services.getSignUpService().confirmExternalAddress(com.dalmenix.bridl.signup.ConfirmExternalAddressRequest.init()
                .setNameOrId("annie@example.net").setConfirmKey(mail.substring(mail.indexOf(' ') + 1))
                .setFlag(com.dalmenix.bridl.signup.ExternalAddressFlag.VERIFY));
        Host.handOnWatch(me, ann, session);
        // The receiver's event list empties once it has handed on every event it got.
        assertTrue(wait(() -> ((List<?>) Host.field(WatchReceiver.getInstance(), "mEvents")).isEmpty()));
        // Pause and resume make the profile read the user again, so the confirmed row can offer
        // Make Primary.
        meShown.pause().resume();
        View makePrimary = emailRow(me, "annie@example.net").findViewById(R.id.edit_contact_item_make_primary);
        assertTrue(wait(makePrimary::isShown));
        makePrimary.performClick();
        assertTrue(wait(() -> "annie@example.net".equals(primary(serverUser()))));
        // Deleting an address asks for confirmation, and the count drops back to two.
        emailRow(me, "ann.lee@example.org").findViewById(R.id.edit_contact_item_trash).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(wait(() -> serverUser().getExternalAddresses().size() == 2));

        me.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 1900);
        shadowOf(me).receiveResult(new Intent(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture(me))));
        assertTrue(wait(() -> !mideria.android.util.Util.isEmpty(serverUser().getAddress().getImageUrl())));

        ((EditText) me.findViewById(R.id.first_name)).setText("Annie"); // after the resume, which shows the stored name again
        actionOf(me).performClick(); // Done
        // The new first name must reach both the server and the app's own user record.
        assertTrue(wait(() -> "Annie".equals(serverUser().getFirstName())));
        assertEquals("Annie", User.getUserInfo().getFirstName());
    }

    /**
     * Types the address, taps add, and idles the looper so the click's posted work runs before the
     * caller goes on.
     */
    private static void addEmail(NetworkMemberInfoActivity me, String email) throws InterruptedException {
        assertTrue(wait(() -> !me.isTaskRunning())); // the screen takes no click on its addresses while a task of its own runs
        android.view.ViewGroup emails = me.findViewById(R.id.emails);
        ((EditText) emails.findViewById(R.id.add_input)).setText(email);
        emails.findViewById(R.id.add_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Rows are matched by their tag, an ExternalAddress whose id is the email. The rows are
     * redrawn after tasks, so the search repeats until the row appears.
     */
    private static View emailRow(NetworkMemberInfoActivity me, String email) throws InterruptedException {
        android.view.ViewGroup emails = me.findViewById(R.id.emails);
        View[] row = new View[1];
        assertTrue(wait(() -> !me.isTaskRunning())); // as addEmail
        assertTrue(wait(() -> {
            for (int i = 0; i < emails.getChildCount(); i++) {
                Object tag = emails.getChildAt(i).getTag();
                if (tag instanceof com.dalmenix.bridl.user.ExternalAddress
                        && email.equals(((com.dalmenix.bridl.user.ExternalAddress) tag).getAddress().getId())) {
                    row[0] = emails.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return row[0];
    }

    /**
     * The id of the first primary address, or null if none is primary.
     */
    private static String primary(com.dalmenix.bridl.user.UserInfo info) {
        for (com.dalmenix.bridl.user.ExternalAddress e : info.getExternalAddresses()) {
            if (e.isPrimary()) {
                return e.getAddress().getId();
            }
        }
        return null;
    }

    /**
     * Checked exceptions become AssertionError, so this can be called inside the BooleanSupplier
     * lambdas that wait takes.
     */
    private static com.dalmenix.bridl.user.UserInfo serverUser() {
        try {
            return Services.getUserService().getUserInfo(com.dalmenix.bridl.user.GetUserInfoRequest.init());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The action button stays disabled until the group has loaded, so waiting on it makes the
     * later Edit taps land.
     */
    private GroupInfoActivity openGroup(Group group) throws Exception {
        Intent open = new Intent().putExtra(Constants.EXTRA_GROUP, group);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(wait(() -> actionOf(info).isEnabled()));
        return info;
    }

    /** The member list's row of that name, as the list draws it. */
    private static View rowOf(GroupInfoActivity info, String name) {
        // Only rows of view type 2 are compared by display name; other rows are skipped.
        ListView list = info.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 2) {
                View row = list.getAdapter().getView(i, null, list);
                android.widget.TextView text = row.findViewById(R.id.contactsItem_displayName);
                if (name.equals(text.getText().toString())) {
                    int position = i;
                    // A row drawn by getView is not attached to the list, so this listener passes
                    // its clicks to performItemClick with the row's position.
                    row.setOnClickListener(v -> list.performItemClick(v, position, position));
                    return row;
                }
            }
        }
        // The name in the error shows which row was missing.
        throw new AssertionError("no row " + name);
    }

    /**
     * Draws a 40 by 30 single-color bitmap and writes it as a PNG to a fixed file in the cache,
     * replacing the file on each call.
     */
    private static java.io.File picture(Activity activity) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        java.io.File file = new java.io.File(activity.getCacheDir(), "picked.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Matches on the display text of the member's address and returns null when no member matches,
     * which the waits use as "not there yet".
     */
    private GroupMember member(List<GroupMember> members, String name) {
        for (GroupMember m : members) {
            if (name.equals(m.getAddress().getAddress().getDisplay())) {
                return m;
            }
        }
        return null;
    }

    /** What the picker hands back when the user picks the network member of that first name. */
    private void pick(Activity activity, int requestCode, String firstName) throws Exception {
        ArrayList<Participant> picked = new ArrayList<Participant>();
        for (com.dalmenix.bridl.user.NetworkMember m : Services.getUserService()
                .getNetworkMembers(com.dalmenix.bridl.user.GetNetworkMembersRequest.init()
                        .setNetworkId(User.getUserInfo().getNetworks().get(0).getAddress().getId())
                        .setCursor(com.dalmenix.bridl.user.Cursor.init().setSortBy(com.dalmenix.bridl.user.SortBy.NAME_ASCENDING))).getMembers()) {
            if (firstName.equals(m.getFirstName())) {
                picked.add(new Participant(m));
            }
        }
        assertEquals(1, picked.size());
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
        shadowOf(activity).receiveResult(new Intent(activity, PickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(Constants.EXTRA_PARTICIPANTS, picked));
    }

    /**
     * Cells with no name view are skipped. If no cell has that name, an AssertionError is thrown.
     */
    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            android.widget.TextView text = cell.findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no group " + name);
    }

    /**
     * Wraps failures as serverUser does, so this can run inside wait conditions.
     */
    private List<Group> serverGroups() {
        try {
            return Services.getUserService().getGroups(GetGroupsRequest.init()).getGroups();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when the id is missing from the user's groups, which is how leaving and
     * deletion are checked.
     */
    private Group serverGroup(String id) {
        try {
            for (Group g : serverGroups()) {
                if (g.getId().equals(id)) {
                    return g;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Members in ascending name order, with failures wrapped as AssertionError.
     */
    private List<GroupMember> serverMembers(String id) {
        try {
            return Services.getUserService().getGroupMembers(GetGroupMembersRequest.init().setGroupId(id)
                    .setCursor(com.dalmenix.bridl.user.Cursor.init().setSortBy(com.dalmenix.bridl.user.SortBy.NAME_ASCENDING))).getMembers();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The title bar's action button, which the tests tap as Create, Edit and Done.
     */
    private static View actionOf(Activity activity) {
        return ((mideria.android.view.TitleBar) activity.findViewById(R.id.title_bar)).getActionButton();
    }

    /** Runs the main thread while the app's tasks talk to the server, as Host.runUntil does. */
    private static boolean wait(BooleanSupplier done) throws InterruptedException {
        // Gives each condition up to 20000 ms, and callers assert the result.
        return Host.runUntil(done, 20000);
    }
}
