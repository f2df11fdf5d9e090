/*
 * Keeps network members, groups, group members and recent-use counters in a local SQLite database.
 * Each entity is stored as a JSON blob next to flattened columns that are used only for filtering
 * and sorting. Public select methods build a WHERE clause and its positional arguments and pass
 * them to do* helpers, which assemble the final SQL with aliased _id and _name columns and flag
 * columns; inflate reads those flags and the json blob back into model objects. Writes serialize
 * the model to JSON first, mirror its display name and image into App.DISPLAY_INFO_MAP, and then
 * replace the row. The single instance comes from getInstance, and purge and every schema upgrade
 * drop and recreate all four tables.
 */
package mideria.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupMember;
import com.dalmenix.bridl.user.MembershipStatus;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.util.List;

import mideria.android.App;
import mideria.android.User;
import mideria.android.contact.Participant;
import mideria.android.util.ContactUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

/**
 * SQLite for persistent storage of Groups and Network Members data.
 */
public class PeopleOpenHelper extends BaseOpenHelper {

	private static final String DATABASE = "people.db";

	/**
	 * Lazily created shared instance; only getInstance assigns it, under the class lock.
	 */
	private static PeopleOpenHelper INSTANCE;

	private static final String NETWORK_MEMBERS_TABLE = "network_members";

	private static final String GROUPS_TABLE = "groups";

	private static final String GROUP_MEMBERS_TABLE = "group_members";

	private static final String RECENT_TABLE = "recent";

	/**
	 * Four placeholders, bound in order by selectNetworkMembers: a prefix pattern and a word-start
	 * pattern for display, then the same two patterns for the space-separated addresses column.
	 */
	private static final String NETWORK_MEMBERS_CONSTRAINT_CLAUSE = "display LIKE ? OR display LIKE ? OR addresses LIKE ? OR addresses LIKE ?";

	private static final String CONSTRAINT_CLAUSE = "name LIKE ? OR addresses LIKE ? OR addresses LIKE ?";

	/**
	 * One placeholder, bound by selectGroups to a prefix pattern on the group name.
	 */
	private static final String GROUP_CONSTRAINT_CLAUSE = "name LIKE ?";

	/**
	 * Id of a placeholder group row; doSelectGroups filters it out of every group query.
	 */
	public static final String NEW_GROUP_ID = "$new_group$";

	/**
	 * Values of the group_members.editState column. Rows written by insertOrReplaceGroupMember
	 * start at GROUP_EDIT_NOOP, and the update methods mark rows for addition or deletion.
	 */
	public static final int GROUP_EDIT_NOOP = 0;

	public static final int GROUP_EDIT_ADD = 1;

	public static final int GROUP_EDIT_DELETE = -1;

	/**
	 * Re-entry guard for purge; it is set only while doPurge runs.
	 */
	private boolean mPurging;

	public static final int COL_NAME = 0;

	private final String COLLATE_NOCASE;

	private PeopleOpenHelper() {
		super(DATABASE);
		COLLATE_NOCASE = "";
	}

	/**
	 * Creates the helper on first call and passes it to register once; later calls return the same
	 * object.
	 */
	public synchronized static PeopleOpenHelper getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PeopleOpenHelper();
			register(INSTANCE);
		}
		return INSTANCE;
	}

	//---------------------------------------------------------------------------------------------
	// Recent usage
	//---------------------------------------------------------------------------------------------

	public boolean incrementRecent(List<Participant> participants) {
		// A null list counts as empty. The method returns true whatever the per-id updates report.
		int numParticipants = (participants != null ? participants.size() : 0);
		if (numParticipants > 0) {
			// Collects participant ids in list order so the varargs overload can bump each one.
			String[] ids = new String[numParticipants];
			for (int i = 0; i < numParticipants; i++) {
				ids[i] = participants.get(i).getId();
			}
			incrementRecent(ids);
		}
		return true;
	}

	public boolean incrementRecent(String... ids) {
		SQLiteDatabase db = getWritableDatabase();
		return doIncrementRecent(db, ids);
	}

	/**
	 * The chosen predicate is appended with AND to the recent/network-member join in
	 * doSelectRecent, so results are further limited to five rows ordered by use.
	 */
	public Cursor selectRecent(AddressType type) {
		if (AddressType.USER.equals(type)) {
			return doSelectRecent("isUser = 1");
		}
		else if (AddressType.GROUP.equals(type)) {
			return doSelectRecent("isGroup = 1");
		}
		else {
			return doSelectRecent("0");  // matches no rows
		}
	}

	public String[] getRecentIds(AddressType type) {
		// The array is sized from the cursor count, so it holds at most five ids. When the cursor
		// is null the result is an empty array, not null.
		Cursor c = selectRecent(type);
		String[] recentIds = new String[(c != null ? c.getCount() : 0)];
		int i = 0;
		while ((c != null) && c.moveToNext()) {
			// The id column comes from the network_members.* part of the recent query.
			recentIds[i++] = c.getString(c.getColumnIndex("id"));
		}
		if (c != null) {
			c.close();
		}
		return recentIds;
	}

	//---------------------------------------------------------------------------------------------
	// Network members
	//---------------------------------------------------------------------------------------------
	public ContactUtil.DisplayInfo selectDisplayInfo(Address address){
		// Stays null for a null address, for types other than USER and GROUP, when no stored row
		// exists, or when the row cannot be inflated.
		ContactUtil.DisplayInfo displayInfo = null;
		if (address != null) {
			switch (address.getType()) {
				case USER:
					NetworkMember networkMember = selectNetworkMember(address.getId());
					if (networkMember != null) {
						displayInfo = new ContactUtil.DisplayInfo(networkMember.getAddress().getAddress().getDisplay(), networkMember.getAddress().getImageUrl());
					}
					break;
				case GROUP:
					Group group = selectGroupByAddressId(address.getId());
					if (group != null) {
						displayInfo = new ContactUtil.DisplayInfo(group.getAddress().getAddress().getDisplay(), group.getAddress().getImageUrl());
					}
					break;
			}
		}

		return displayInfo;
	}

	public void refreshDisplayAddressInDB(DisplayAddress displayAddress) {
		if (displayAddress != null) {
			Address address = displayAddress.getAddress();
			String addrDisplay = address.getDisplay();
			String addrImageUrl = displayAddress.getImageUrl();
			String addrId = address.getId();

			// The in-memory map acts as a change detector: the database is rewritten only when the
			// cached display text or image URL differs from the incoming values, or when nothing
			// is cached yet.
			ContactUtil.DisplayInfo displayInfo = App.DISPLAY_INFO_MAP.get(addrId);
			if (displayInfo == null || !(displayInfo.mDisplay.equals(addrDisplay) && displayInfo.mImageUrl.equals(addrImageUrl))) {
				// The cache is updated before the stored record, so it reflects the new values
				// even when no matching row exists in the database.
				App.DISPLAY_INFO_MAP.put(addrId,
						new ContactUtil.DisplayInfo(addrDisplay,
								addrImageUrl));

				switch (address.getType()) {
					case USER:
						// The stored member is patched in place and written back whole.
						// insertOrReplaceNetworkMember re-serializes it, so the json blob and the
						// flattened columns both pick up the new display and image.
						NetworkMember networkMember = selectNetworkMember(addrId);
						if (networkMember != null) {
							DisplayAddress dbDisplayAddress = networkMember.getAddress();
							dbDisplayAddress.getAddress().setDisplay(addrDisplay);
							dbDisplayAddress.setImageUrl(addrImageUrl);
							insertOrReplaceNetworkMember(networkMember);
						}
						break;
					case GROUP:
						// Groups follow the same patch-and-rewrite path as members, through
						// insertOrReplace(Group).
						Group group = selectGroupByAddressId(addrId);
						if (group != null) {
							DisplayAddress dbDisplayAddress = group.getAddress();
							dbDisplayAddress.getAddress().setDisplay(addrDisplay);
							dbDisplayAddress.setImageUrl(addrImageUrl);
							insertOrReplace(group);
						}
						break;
					default:
						Logger.people.debug("DisplayAddress cache ignoring addressType: " + address.getType());
				}
			}
		}
	}

	public boolean findNetworkMemberWithEmailAddress(String emailAddress) {
		Cursor cursor = null;
		try {
			cursor = doSelectNetworkMembers("addresses LIKE ?", '%' + emailAddress + '%');
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	public NetworkMember selectNetworkMember(String id) {
		Cursor cursor = null;
		try {
			// Only the first matching row is inflated. Any failure is logged and yields null, and
			// the cursor is always closed.
			cursor = doSelectNetworkMembers("id = ?", id);
			if (cursor != null && cursor.moveToNext()) {
				return inflateNetworkMember(cursor);
			}
			else {
				return null;
			}
		} catch (Throwable t) {
			Logger.people.error(t);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public Cursor selectNetworkMembers() {
		return selectNetworkMembers(null, null);
	}

	public Cursor selectNetworkMembers(String constraint) {
		return selectNetworkMembers(constraint, null);
	}

	public Cursor selectNetworkMembers(String constraint, String[] excludeIds) {
		// The clause is built piece by piece. The args array must list values in the same order as
		// the placeholders: first the four constraint patterns, then the excluded ids.
		String whereClause = "";
		boolean hasConstraint = !Util.isEmpty(constraint);
		if (hasConstraint) {
			whereClause += " (" + NETWORK_MEMBERS_CONSTRAINT_CLAUSE + ")";
		}
		boolean hasExcludeIds = (excludeIds != null && excludeIds.length > 0);
		if (hasExcludeIds) {
			whereClause += (hasConstraint ? " AND " : " ");
			// NOT of an IN clause with one placeholder per excluded id; those ids are copied after
			// the constraint patterns below.
			whereClause += "NOT " + createInClause("id", excludeIds.length);
		}
		String[] args = new String[(hasConstraint ? 4 : 0) + (hasExcludeIds ? excludeIds.length : 0)];
		if (hasConstraint) {
			// With constraint "jo", the patterns are "jo%" (value starts with jo) and "% jo%" (a
			// later space-separated word starts with jo). "Mary Jones" matches through the second
			// pattern.
			args[0] = constraint + "%";
			args[1] = "% "+ constraint + "%";
			args[2] = constraint + "%";
			args[3] = "% "+ constraint + "%";
		}
		if (hasExcludeIds) {
			System.arraycopy(excludeIds, 0, args, (hasConstraint ? 4 : 0), excludeIds.length);
		}
		return doSelectNetworkMembers(whereClause, args);
	}

	//---------------------------------------------------------------------------------------------
	// Groups
	//---------------------------------------------------------------------------------------------

	public Cursor selectMyGroups() {
		// Only groups the user belongs to; doSelectGroups still drops the placeholder group and
		// sorts the default group first.
		return doSelectGroups(getReadableDatabase(), "isMember = 1");
	}

	public Cursor selectMyGroups(String constraint) {
		return selectMyGroups(constraint, null);
	}

	public Cursor selectMyGroups(String constraint, String[] excludeIds) {
		// The base predicate must be non-empty, because selectGroups appends further conditions
		// with a leading AND.
		return selectGroups(constraint, excludeIds, "isMember = 1");
	}

	public Group getNetworkAllGroup(){
		// Returns the first group flagged isDefault, or null when there is none or it fails to
		// inflate. The cursor is closed in finally.
		Cursor cursor = doSelectGroups(getReadableDatabase(), "isDefault = 1");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return inflateGroup(cursor);
				}
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return null;
	}

	public Cursor selectNetworkGroups(boolean excludeSuggested) {
		// With excludeSuggested false, no extra predicate is added and every stored group except
		// the placeholder is returned.
		return doSelectGroups(getReadableDatabase(), excludeSuggested ? "isSuggested = 0" : null);
	}

	public Cursor selectNetworkGroups(boolean excludeSuggested, boolean isClosed) {
		// The isClosed condition is always present; the suggested filter is prepended only when
		// requested.
		String where = excludeSuggested ? "isSuggested = 0 AND " : "";
		where += "isClosed = " + (isClosed ? "1" : "0");
		return doSelectGroups(getReadableDatabase(), where);
	}

	private Cursor selectGroups(String constraint, String[] excludeIds, String where) {
		boolean hasConstraint = !Util.isEmpty(constraint) ;
		boolean hasExcludeIds = (excludeIds != null && excludeIds.length > 0);
		// For constraint "de", args[0] becomes "de%", which matches group names starting with
		// "de". Excluded ids take the following argument slots.
		if (hasConstraint) {
			where += " AND (" + GROUP_CONSTRAINT_CLAUSE + ")";
		}
		if (hasExcludeIds) {
			where += " AND NOT " + createInClause("id", excludeIds.length);
		}
		String[] args = new String[(hasConstraint ? 1 : 0) + (hasExcludeIds ? excludeIds.length : 0)];
		if (hasConstraint) {
			args[0] = constraint + "%";
		}
		if (hasExcludeIds) {
			System.arraycopy(excludeIds, 0, args, (hasConstraint ? 1 : 0), excludeIds.length);
		}
		return doSelectGroups(getReadableDatabase(), where, args);
	}

	public Group selectGroupByAddressId(String addressId) {
		// Looks a group up by its primary key and inflates the first row; it returns null when
		// there is no row or the JSON is unreadable.
		Cursor c = doSelectGroups(getReadableDatabase(), "id = ?", addressId);
		if (c != null) {
			try {
				if (c.moveToNext()) {
					return inflateGroup(c);
				}
			} finally {
				c.close();
			}
		}
		return null;
	}

	public Cursor selectGroupMembers(String groupId) {
		return doSelectGroupMembers("groupId = ?", groupId);
	}

	public Cursor selectGroupMembers(String groupId, int editState) {
		// editState is bound as text built from the int, for example "-1" for GROUP_EDIT_DELETE.
		return doSelectGroupMembers("groupId = ? AND editState = ?", groupId, String.valueOf(editState));
	}

	public Cursor selectGroupMembers(String groupId, MembershipStatus filter) {
		// Hides members already marked GROUP_EDIT_DELETE, then narrows them by membership status.
		String where = selectGroupMembersWhereClause("groupId = ? AND NOT editState = ?", filter);
		return doSelectGroupMembers(where, groupId, String.valueOf(GROUP_EDIT_DELETE));
	}

	public Cursor selectGroupMembers(String groupId, MembershipStatus filter, int editState) {
		String where = selectGroupMembersWhereClause("groupId = ? AND editState = ?", filter);
		return doSelectGroupMembers(where, groupId, String.valueOf(editState));
	}

	/**
	 * Appends the column test for the status. REGULAR means neither admin nor pending. A null
	 * filter, or any status other than the three handled here, leaves the clause unchanged.
	 */
	private String selectGroupMembersWhereClause(String where, MembershipStatus filter) {
		if (filter != null) {
			switch (filter) {
				case REGULAR:
					where += " AND isAdmin = 0 AND isPending = 0";
					break;
				case PENDING:
					where += " AND isPending = 1";
					break;
				case ADMIN:
					where += " AND isAdmin = 1";
					break;
			}
		}
		return where;
	}

	//---------------------------------------------------------------------------------------------
	// Insert, update and delete
	//---------------------------------------------------------------------------------------------

	public boolean insertOrReplaceNetworkMembers(List<NetworkMember> networkMembers) {
		// The signed-in user's own id is skipped, so the user never appears in their own network
		// list.
		String ownId = User.getUserInfo().getAddress().getAddress().getId();
		SQLiteDatabase db = getWritableDatabase();
		try {
			// All rows are written in one transaction. An exception skips
			// setTransactionSuccessful, so endTransaction rolls everything back and the method
			// returns false. A member whose JSON serialization fails is skipped without aborting
			// the batch.
			db.beginTransaction();
			for (NetworkMember member : networkMembers) {
				if (!ownId.equals(member.getAddress().getAddress().getId())) {
					insertOrReplaceNetworkMember(db, member);
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean insertOrReplaceNetworkMember(NetworkMember member) {
		return insertOrReplaceNetworkMember(getWritableDatabase(), member);
	}

	/**
	 * Serialization runs first, so a member that cannot be encoded changes neither the cache nor
	 * the table.
	 */
	private boolean insertOrReplaceNetworkMember(SQLiteDatabase db, NetworkMember member) {
		byte[] json;
		try {
			json = member.toJSON();
		}
		catch (RidlProtocolException ignore) {
			return false;
		}
		DisplayAddress displayAddress = member.getAddress();
		Address address = displayAddress.getAddress();

		// The display cache is refreshed on every write, changed or not.
		App.DISPLAY_INFO_MAP.put(address.getId(),
				new ContactUtil.DisplayInfo(address.getDisplay(),
							   displayAddress.getImageUrl()));

		// Argument order must match the column list in doInsertOrReplaceNetworkMember: id,
		// display, isUser, isEmail, imageUrl, firstName, lastName, isMuted, addresses, json. The
		// addresses value keeps only email and phone ids.
		return doInsertOrReplaceNetworkMember(db,
				address.getId(), address.getDisplay(), AddressType.USER.equals(address.getType()), AddressType.EMAIL.equals(address.getType()),
				displayAddress.getImageUrl(), member.getFirstName(), member.getLastName(), member.isMuted(), addressListToString(member.getOtherAddresses()),
				json);
	}

	/**
	 * Same single-transaction, rollback-on-exception behaviour as insertOrReplaceNetworkMembers.
	 */
	public boolean insertOrReplace(List<Group> groups) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			for (Group group : groups) {
				insertOrReplace(db, group);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
		}
	}

	public boolean insertOrReplace(Group group) {
		return insertOrReplace(getWritableDatabase(), group);
	}

	private boolean insertOrReplace(SQLiteDatabase db, Group group) {
		byte[] json;
		try {
			json = group.toJSON();
		}
		catch (RidlProtocolException ignore) {
			return false;
		}
		DisplayAddress displayAddress = group.getAddress();
		Address address = displayAddress.getAddress();

		// update memory
		App.DISPLAY_INFO_MAP.put(address.getId(),
				new ContactUtil.DisplayInfo(address.getDisplay(),
							   displayAddress.getImageUrl()));

		// The creator is optional. When it is absent, the three creator columns are bound as null.
		DisplayAddress creatorDisplayAddress = group.getCreator();
		Address creatorAddress = (creatorDisplayAddress != null ? creatorDisplayAddress.getAddress() : null);
		// The 22 values must stay in the order of the column list in doInsertOrReplaceGroup. The
		// memberCount column is not in that list.
		return doInsertOrReplaceGroup(db,
				group.getId(), group.getDisplayName(), group.getDescription(), displayAddress.getImageUrl(),
				group.getCreated(), group.getModified(), group.getProfileImageModified(),
				group.isClosed(), group.isFavorite(), group.isMuted(), group.isStream(),
				group.isAdmin(), group.isOwner(), group.isMember(), group.isNetworkDefault(),
				group.getLastUsed(), group.getTotalUsed(),
				(creatorAddress != null ? creatorAddress.getId() : null), (creatorAddress != null ? creatorAddress.getDisplay() : null), (creatorDisplayAddress != null ? creatorDisplayAddress.getImageUrl() : null),
				group.isSuggested(),
				json);
	}

	public boolean insertOrReplaceGroupMember(SQLiteDatabase db, Group group, GroupMember groupMember) {
		return insertOrReplaceGroupMember(db, group.getId(), groupMember);
	}

	public boolean insertOrReplaceGroupMember(SQLiteDatabase db, String groupId, GroupMember groupMember) {
		byte[] json;
		try {
			json = groupMember.toJSON();
		}
		catch (RidlProtocolException ignore) {
			return false;
		}
		DisplayAddress displayAddress = groupMember.getAddress();
		// Also updates the member's own network-member or group row and the display cache when its
		// name or image has changed. That happens before this membership row is written.
		refreshDisplayAddressInDB(displayAddress);
		Address address = displayAddress.getAddress();
		MembershipStatus membership = groupMember.getMembership();

		// New or replaced membership rows always start with editState GROUP_EDIT_NOOP, which
		// clears any pending add or delete mark for that member.
		return doInsertOrReplaceGroupMember(db,
				groupId, address.getId(), address.getDisplay(), displayAddress.getImageUrl(), groupMember.getAdded(),
				AddressType.USER.equals(address.getType()), groupMember.isOwner(), MembershipStatus.ADMIN.equals(membership), MembershipStatus.PENDING.equals(membership), GROUP_EDIT_NOOP,
				json);
	}

	public boolean updateGroupMembersEditState(String groupId, int editState) {
		// Applies the state to every member row of the group at once. editState is bound before
		// groupId to match the placeholder order.
		return execSQL(getWritableDatabase(), "UPDATE " + GROUP_MEMBERS_TABLE + " SET editState = ? WHERE groupId = ?", editState, groupId);
	}

	public boolean updateGroupMemberEditState(String groupId, String memberId, int editState) {
		return execSQL(getWritableDatabase(), "UPDATE " + GROUP_MEMBERS_TABLE + " SET editState = ? WHERE groupId = ? AND addressId = ?", editState, groupId, memberId);
	}

	public boolean delete(NetworkMember member) {
		return deleteNetworkMember(getWritableDatabase(), member.getAddress().getAddress().getId());
	}

	public boolean deleteNetworkMember(SQLiteDatabase db, String id) {
		return doDeleteNetworkMember(db, "id = ?", id);
	}

	/**
	 * Returns the outcome of the last delete only. A null or empty list returns false.
	 */
	public boolean deleteNetworkMembersById(List<String> memberIds) {
		boolean success = false;
		if (memberIds != null) {
			SQLiteDatabase db = getWritableDatabase();
			execSQL(db, "PRAGMA foreign_keys = ON");
			try {
				db.beginTransaction();
				for (String memberId : memberIds) {
					success = deleteNetworkMember(db, memberId);
				}
				db.setTransactionSuccessful();
			}
			finally {
				db.endTransaction();
			}
		}
		return success;
	}

	public boolean delete(Group group) {
		return deleteGroup(getWritableDatabase(), group.getId());
	}

	public boolean deleteGroup(SQLiteDatabase db, String groupId) {
		return doDeleteGroups(db, "id = ?", groupId);
	}

	public boolean deleteGroups() {
		// A null WHERE deletes every group row, including the placeholder. With enforcement on,
		// their member rows cascade.
		return doDeleteGroups(getWritableDatabase(), null);
	}

	public boolean deleteGroupsById(List<String> groupIds) {
		boolean success = false;
		if (groupIds != null) {
			SQLiteDatabase db = getWritableDatabase();
			// Set before beginTransaction for the same reason as in deleteNetworkMembersById, so
			// each deleted group's member rows cascade.
			execSQL(db, "PRAGMA foreign_keys = ON");
			try {
				db.beginTransaction();
				for (String groupId : groupIds) {
					success = deleteGroup(db, groupId);
				}
				db.setTransactionSuccessful();
			}
			finally {
				db.endTransaction();
			}
		}
		return success;
	}

	public boolean deleteGroupMembers(String groupId) {
		return doDeleteGroupMembers("groupId = ?", groupId);
	}

	public boolean deleteGroupMemberById(String groupId, String memberId) {
		return doDeleteGroupMembers("groupId = ? AND addressId = ?", groupId, memberId);
	}

	//---------------------------------------------------------------------------------------------
	// Inflate database records as Participant objects
	//---------------------------------------------------------------------------------------------
	public static Participant inflate(Cursor cursor) {

		Participant participant;

		// Flag columns are tested in a fixed priority order, and the first one equal to 1 decides
		// the model type. The do* select helpers add these flags: isNetworkMember for member and
		// recent queries, isGroup for groups, and isGroupMember for group members. A cursor with
		// none of them set yields null.
		int column = cursor.getColumnIndex("isThreadMember");
		if (column != -1 && cursor.getInt(column) == 1) {
			participant = ThreadsOpenHelper.inflateParticipant(cursor);
		}
		else if ((column = cursor.getColumnIndex("isGroup")) != -1 && cursor.getInt(column) == 1) {
			participant = new Participant(inflateGroup(cursor));
		}
		else if ((column = cursor.getColumnIndex("isGroupMember")) != -1 && cursor.getInt(column) == 1) {
			participant = new Participant(inflateGroupMember(cursor));
		}
		else if ((column = cursor.getColumnIndex("isNetworkMember")) != -1 && cursor.getInt(column) == 1) {
			participant = new Participant(inflateNetworkMember(cursor));
		}
		else if ((column = cursor.getColumnIndex("isDisplayAddress")) != -1 && cursor.getInt(column) == 1) {
			participant = new Participant(inflateDisplayAddress(cursor));
		}
		else if ((column = cursor.getColumnIndex("isAddress")) != -1 && cursor.getInt(column) == 1) {
			participant = new Participant(inflateAddress(cursor));
		}
		else {
			participant = null;
		}

		return participant;
	}

	public static Group inflateGroup(Cursor cursor) {
		Group group = null;

		// The id is read only so a parse failure can be logged against the row. The object itself
		// is rebuilt entirely from the json blob.
		String id = cursor.getString(cursor.getColumnIndex("id"));

		if (group == null) {
			group = new Group();
			try {
				byte[] jsonGroup = cursor.getBlob(cursor.getColumnIndex("json"));
				group.parseJSON(jsonGroup);
			}
			catch (Throwable t) {
				// Any failure, including a missing column or bad JSON, is logged and turns the
				// result into null. Callers must check for it.
				Logger.db.error(t, "unable to inflate group %s", id);
				group = null;
			}
		}

		return group;
	}

	public static NetworkMember inflateNetworkMember(Cursor cursor) {
		NetworkMember networkMember = null;

		String id = cursor.getString(cursor.getColumnIndex("id"));

		if (networkMember == null) {
			networkMember = new NetworkMember();
			try {
				byte[] jsonMember = cursor.getBlob(cursor.getColumnIndex("json"));
				networkMember.parseJSON(jsonMember);
			}
			catch (Throwable t) {
				Logger.db.error(t, "unable to inflate network member %s", id);
				networkMember = null;
			}
		}

		return networkMember;
	}

	public static GroupMember inflateGroupMember(Cursor cursor) {
		GroupMember groupMember = null;

		// For group-member cursors, this id column exists because doSelectGroupMembers aliases
		// addressId as id.
		String id = cursor.getString(cursor.getColumnIndex("id"));

		if (groupMember == null) {
			groupMember = new GroupMember();
			try {
				byte[] jsonMember = cursor.getBlob(cursor.getColumnIndex("json"));
				groupMember.parseJSON(jsonMember);
			}
			catch (Throwable t) {
				Logger.db.error(t, "unable to inflate group member %s", id);
				groupMember = null;
			}
		}

		return groupMember;
	}

	public static DisplayAddress inflateDisplayAddress(Cursor cursor) {
		DisplayAddress displayAddress = null;

		String id = cursor.getString(cursor.getColumnIndex("id"));

		if (displayAddress == null) {
			displayAddress = DisplayAddress.init();
			try {
				byte[] jsonMember = cursor.getBlob(cursor.getColumnIndex("json"));
				displayAddress.parseJSON(jsonMember);
			}
			catch (Throwable t) {
				Logger.db.error(t, "unable to inflate DisplayAddress %s", id);
				displayAddress = null;
			}
		}

		return displayAddress;
	}

	public static Address inflateAddress(Cursor cursor) {
		Address addr = null;

		String id = cursor.getString(cursor.getColumnIndex("id"));

		if (addr == null) {
			addr = Address.init();
			try {
				byte[] jsonMember = cursor.getBlob(cursor.getColumnIndex("json"));
				addr.parseJSON(jsonMember);
			}
			catch (Throwable t) {
				Logger.db.error(t, "unable to inflate Address %s", id);
				addr = null;
			}
		}

		return addr;
	}


	//
	// Purge
	//

	@Override
	public void purge() {
		// Skips the call if a purge is already running. The flag is cleared only after doPurge
		// returns normally.
		if (!mPurging) {
			mPurging = true;
			doPurge(getWritableDatabase());
			mPurging = false;
		}
	}

	//---------------------------------------------------------------------------------------------
	// Database operation implementation
	//---------------------------------------------------------------------------------------------

	private boolean doIncrementRecent(SQLiteDatabase db, String... ids) {
		boolean success = true;
		for (String id : ids) {
			// The call is placed before && so every id is processed even after an earlier failure.
			// The combined result is true only if all ids succeed.
			success = (doIncrementRecent(db, id) && success);
		}
		return success;
	}

	private boolean doIncrementRecent(SQLiteDatabase db, String id) {
		long timestamp = System.currentTimeMillis();
		String[] args = new String[]{
				id
		};
		boolean success;
		try {
			// The lookup and the write share one transaction, so the insert-or-update choice is
			// made against a consistent view. A new id gets count 1; an existing count of 3
			// becomes 4. Both cases stamp the current time.
			db.beginTransaction();
			Cursor c = db.rawQuery("SELECT * FROM " + RECENT_TABLE + " WHERE id = ?", args);
			boolean insert = (c == null || c.getCount() == 0);
			if (c != null) {
				c.close();
			}
			if (insert) {
				// The timestamp is inlined as a number; only the id is bound.
				success = execSQL(db, "INSERT INTO " + RECENT_TABLE + " (id,timestamp,count) VALUES (?," + timestamp + ",1)", (Object[]) args);
			}
			else {
				success = execSQL(db, "UPDATE " + RECENT_TABLE + " SET timestamp = " + timestamp + ", count = count+1 WHERE id = ?", (Object[]) args);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return success;
	}

	private Cursor doSelectRecent(String where, String... args) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectRecent(db, where, args);
	}

	private Cursor doSelectRecent(SQLiteDatabase db, String where, String... args) {
		// Inner join on id, so a recent entry appears only while its network member still exists
		// and its count is above zero.
		String query = "SELECT count,display AS _name," + RECENT_TABLE + ".id AS _id," +
				"0 AS isThreadMember,0 AS isGroupMember,1 AS isNetworkMember," + NETWORK_MEMBERS_TABLE + ".*" +
				" FROM " + NETWORK_MEMBERS_TABLE + "," + RECENT_TABLE;
		query += " WHERE " + NETWORK_MEMBERS_TABLE + ".id = " + RECENT_TABLE + ".id" +
				" AND count > 0";
		if (!Util.isEmpty(where)) {
			query += " AND " + where;
		}
		// Most-used entries come first, and ties go to the most recent. Counts A=3, B=3 (used
		// later) and C=5 return C, B, A, and only the top five rows are kept.
		query += " ORDER BY count DESC, timestamp DESC";
		query += " LIMIT 5";
		return rawQuery(db, query, args);
	}

	private Cursor doSelectNetworkMembers(String where, String... args) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectNetworkMembers(db, where, args);
	}

	private Cursor doSelectNetworkMembers(SQLiteDatabase db, String where, String... args) {
		// _name falls back to the id when display is null or empty; a row with display '' and id
		// "u7" shows "u7". The same expression is exposed as name, which the ORDER BY uses.
		String query = "SELECT COALESCE(NULLIF(display,''),id) AS _name,COALESCE(NULLIF(display,''),id) AS name," +
				"id AS _id,1 AS isNetworkMember," +
				"* FROM " + NETWORK_MEMBERS_TABLE;
		if (!Util.isEmpty(where)) {
			query += " WHERE " + where;
		}
		query += " ORDER BY LOWER(name) " + COLLATE_NOCASE;
		return rawQuery(db, query, args);
	}

	private Cursor doSelectGroups(SQLiteDatabase db, String where, String... args) {
		String query = "SELECT name AS _name,id AS _id," +
				"1 AS isGroup,0 AS isThreadMember,0 AS isGroupMember," +
				"* FROM " + GROUPS_TABLE;
		// The placeholder group row is always excluded, and every caller-supplied predicate is
		// joined to that exclusion with AND.
		query += " WHERE NOT id = '" + NEW_GROUP_ID + "'";
		if (!Util.isEmpty(where)) {
			query += " AND " + where;
		}
		// The default group sorts ahead of all others, which then follow by name.
		query += " ORDER BY isDefault DESC, name " + COLLATE_NOCASE;
		return rawQuery(db, query, args);
	}

	private Cursor doSelectGroupMembers(String where, String... args) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectGroupMembers(db, where, args);
	}

	private Cursor doSelectGroupMembers(SQLiteDatabase db, String where, String... args) {
		// addressId is exposed both as _id and as id, so the inflate methods can read id from
		// group-member rows.
		String query = "SELECT display AS _name," +
				"addressId AS _id,addressId AS id," +
				"0 AS isThreadMember,1 AS isGroupMember," +
				"* FROM " + GROUP_MEMBERS_TABLE;
		if (!Util.isEmpty(where)) {
			query += " WHERE " + where;
		}
		query += " ORDER BY display";
		return rawQuery(db, query, args);
	}

	private boolean doInsertOrReplaceNetworkMember(SQLiteDatabase db, Object... args) {
		// Enforcement is switched off before the write. When it takes effect (SQLite ignores it
		// inside an open transaction), the row that REPLACE deletes for an existing id does not
		// cascade to that member's recent row.
		execSQL(db, "PRAGMA foreign_keys = OFF");
		return execSQL(db,
				"INSERT OR REPLACE INTO " + NETWORK_MEMBERS_TABLE +
						" (id,display,isUser,isEmail,imageUrl,firstName,lastName,isMuted,addresses,json)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?)",
				args);
	}

	private boolean doInsertOrReplaceGroupMember(SQLiteDatabase db, Object... args) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		// group_members has no primary or unique key, so REPLACE alone would never find a
		// conflict. The existing row for the same group and address is deleted first to keep one
		// row per pair. args[0] and args[1] are groupId and addressId, and the insert runs only if
		// the delete reports success.
		return doDeleteGroupMembers("groupId = ? AND addressId = ?", args[0], args[1]) &&
				execSQL(db,
						"INSERT OR REPLACE INTO " + GROUP_MEMBERS_TABLE +
								" (groupId,addressId,display,imageUrl,added,isUser,isOwner,isAdmin,isPending,editState,json)" +
								" VALUES (?,?,?,?,?,?,?,?,?,?,?)",
						args);
	}

	private boolean doInsertOrReplaceGroup(SQLiteDatabase db, Object... args) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		return execSQL(db,
				"INSERT OR REPLACE INTO " + GROUPS_TABLE + " (" +
						"id,name,description,imageUrl,created,modified," +
						"imageModified,isClosed,isFavorite,isMuted,isInStream," +
						"isAdmin,isOwner,isMember,isDefault,lastUsed,totalUsed," +
						"creatorId,creatorDisplay,creatorImageUrl," +
						"isSuggested,json)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				args);
	}

	private boolean doDeleteNetworkMember(SQLiteDatabase db, String where, Object... args) {
		// Enforcement is turned on so the ON DELETE CASCADE on the recent table removes rows for
		// deleted members.
		execSQL(db, "PRAGMA foreign_keys = ON");
		String query = "DELETE FROM " + NETWORK_MEMBERS_TABLE;
		if (!Util.isEmpty(where)) {
			query += " WHERE " + where;
		}
		return execSQL(db, query, args);
	}

	private boolean doDeleteGroups(SQLiteDatabase db, String where, Object... args) {
		// Enforcement is turned on so deleting groups also removes their group_members rows
		// through the cascade.
		execSQL(db, "PRAGMA foreign_keys = ON");
		String query = "DELETE FROM " + GROUPS_TABLE;
		if (!Util.isEmpty(where)) {
			query += " WHERE " + where;
		}
		return execSQL(db, query, args);
	}

	private boolean doDeleteGroupMembers(String where, Object... args) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteGroupMembers(db, where, args);
	}

	private boolean doDeleteGroupMembers(SQLiteDatabase db, String where, Object... args) {
		execSQL(db, "PRAGMA foreign_keys = ON");
		String query = "DELETE FROM " + GROUP_MEMBERS_TABLE;
		if (!Util.isEmpty(where)) {
			query += " WHERE " + where;
		}
		return execSQL(db, query, args);
	}

	private void doPurge(SQLiteDatabase db) {
		try {
			// All four tables are dropped and recreated in one transaction, so the database is
			// never left with only some tables dropped.
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS " + NETWORK_MEMBERS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + GROUPS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + GROUP_MEMBERS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + RECENT_TABLE);
			myCreate(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private String addressListToString(List<Address> addresses) {
		String addressList = null;
		StringBuilder s = new StringBuilder();
		if (addresses != null && addresses.size() != 0) {
			for (Address address : addresses) {
				switch (address.getType()) {
					case EMAIL:
					case PHONE:
						if (s.length() > 0) {
							s.append(" ");
						}
						s.append(address.getId());
						break;
				}
			}

			if (s.length() > 0){
				addressList = s.toString();
			}
		}
		return addressList;
	}

	//---------------------------------------------------------------------------------------------
	// Tables
	//---------------------------------------------------------------------------------------------

	private void createNetworkMembersTable(SQLiteDatabase db) {
		// The id is the primary key, which lets INSERT OR REPLACE overwrite an existing member.
		// display uses NOCASE collation for comparisons on that column.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + NETWORK_MEMBERS_TABLE + " (" +
				"id             CHAR(32)    PRIMARY KEY," +
				"display        VARCHAR     COLLATE NOCASE," +
				"isUser         BOOLEAN," +
				"isEmail        BOOLEAN," +
				"imageUrl       VARCHAR," +
				"firstName      VARCHAR," +
				"lastName       VARCHAR," +
				"isMuted        BOOLEAN," +
				"addresses      VARCHAR," +
				"json           BLOB" +
				")");
	}

	private void createRecentTable(SQLiteDatabase db) {
		// One counter row per network member id. The foreign key removes the row when the member
		// is deleted with enforcement on.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + RECENT_TABLE + " (" +
				"id\t\t        CHAR(32)\t\tPRIMARY KEY," +
				"timestamp\t\tINTEGER\t\t\tDEFAULT 0," +
				"count\t\t\tINTEGER\t\t\tDEFAULT 0," +
				"FOREIGN KEY (id) REFERENCES " + NETWORK_MEMBERS_TABLE + " (id) ON DELETE CASCADE" +
				")");
	}

	private void createGroupMembersTable(SQLiteDatabase db) {
		// This table has no primary key, so uniqueness per group and address is kept by
		// doInsertOrReplaceGroupMember deleting before it inserts. Rows cascade away with their
		// group.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + GROUP_MEMBERS_TABLE + " (" +
				"groupId\t\tCHAR(32)," +
				"addressId\t\tCHAR(32)," +
				"display\t\tCHAR(64)\t\tCOLLATE NOCASE," +
				"imageUrl\t\tVARCHAR," +
				"added\t\t\tINTEGER," +
				"isUser\t\t\tBOOLEAN," +
				"isOwner\t\tBOOLEAN," +
				"isAdmin\t\tBOOLEAN," +
				"isPending\t\tBOOLEAN," +
				"editState\t\tINTEGER," +
				"json\t\t\tBLOB," +
				"FOREIGN KEY (groupId) REFERENCES " + GROUPS_TABLE + " (id) ON DELETE CASCADE" +
				")");
	}

	private void createGroupsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + GROUPS_TABLE + " (" +
				"id\t\t\t\tCHAR(32)\tPRIMARY KEY," +
				"name\t\t\tCHAR(120)\tCOLLATE NOCASE," +
				"description\tVARCHAR," +
				"imageUrl\t\tVARCHAR," +
				"created\t\tINTEGER," +
				"modified\t\tINTEGER," +
				"imageModified\tINTEGER," +
				"isClosed       BOOLEAN," +
				"isFavorite\t\tBOOLEAN," +
				"isMuted\t\tBOOLEAN," +
				"isInStream\t\tBOOLEAN," +
				"isAdmin\t\tBOOLEAN," +
				"isOwner\t\tBOOLEAN," +
				"isMember\t\tBOOLEAN," +
				"isDefault\t\tBOOLEAN," +
				"memberCount\tINTEGER," +
				"lastUsed\t\tINTEGER," +
				"totalUsed\t\tINTEGER," +
				"creatorId\t\tCHAR(32)," +
				"creatorDisplay\tCHAR(120)," +
				"creatorImageUrl VARCHAR," +
				"isSuggested\tBOOLEAN," +
				"json\t\t\tBLOB" +
				")");
	}

	@Override
	protected void myCreate(SQLiteDatabase db) {
		// Tables may be created in any order, because SQLite checks foreign-key references only
		// when rows are modified, not at CREATE TABLE time.
		createNetworkMembersTable(db);
		createRecentTable(db);
		createGroupMembersTable(db);
		createGroupsTable(db);
	}

	@Override
	protected void upgrade1To2(SQLiteDatabase db) {
		// Upgrades keep no data. They rebuild empty tables and flag that a sync is needed, so the
		// content can be fetched again.
		doPurge(db);
		setSyncRequired(true);
	}

	@Override
	protected void upgrade2To3(SQLiteDatabase db) {
		doPurge(db);
		setSyncRequired(true);
	}

	@Override
	protected void upgrade3To4(SQLiteDatabase db) {
		doPurge(db);
		setSyncRequired(true);
	}

	@Override
	protected void upgrade5To6(SQLiteDatabase db) {
		doPurge(db);
		setSyncRequired(true);
	}

}
