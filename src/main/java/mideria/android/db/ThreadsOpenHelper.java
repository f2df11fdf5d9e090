package mideria.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Like;
import com.dalmenix.bridl.user.LikeType;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThreadState;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.ridl.protocol.RidlProtocolException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mideria.android.User;
import mideria.android.contact.Participant;
import mideria.android.util.AugmentedThreadMessage;
import mideria.android.util.AugmentedThreadSummary;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class ThreadsOpenHelper extends BaseOpenHelper {

	public static final String DATABASE = "threads.db";

	/**
	 * Single shared helper, created lazily by getInstance and never replaced afterwards.
	 */
	private static ThreadsOpenHelper INSTANCE;

	public static final String THREADS_TABLE = "threads";
	public static final String THREAD_MEMBERS_TABLE = "thread_members";
	public static final String THREAD_ATTACHMENTS_TABLE = "thread_attachments";
	public static final String MESSAGES_TABLE = "messages";
	public static final String LIKES_TABLE = "likes";
	public static final String NOTIFICATIONS_TABLE = "notifications";

	/**
	 * sendId value marking a row that came from the server; any other sendId marks a locally
	 * created row that is still pending, which is how the pending and received queries below split
	 * rows.
	 */
	public static final int SEND_ID_RECEIVED_MESSAGE = 0;

	/**
	 * Re-entry guard for purge: a nested purge call made while doPurge is running returns without
	 * doing anything.
	 */
	private boolean mPurging;

	/**
	 * Synchronized on the class so two threads cannot both see a null INSTANCE and build two
	 * helpers; the new instance is passed to register exactly once, on creation.
	 */
	public static synchronized ThreadsOpenHelper getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ThreadsOpenHelper();
			register(INSTANCE);
		}
		return INSTANCE;
	}

	private ThreadsOpenHelper() {
		super(DATABASE);
	}

	/**
	 * doSelectMessages sorts by seqNum ascending, so the first received row holds the lowest
	 * sequence number; pending rows (non-zero sendId) are excluded. Returns -1 when the thread has
	 * no received messages.
	 */
	public int getFirstMessageSeqNum(String threadId) {
		Cursor cursor = doSelectMessages("threadId = ? AND sendId = " + SEND_ID_RECEIVED_MESSAGE, threadId);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex("seqNum"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * Same query as getFirstMessageSeqNum, but moveToLast picks the highest seqNum; for seqNums 3,
	 * 7 and 12 it returns 12. Returns -1 when nothing matches.
	 */
	public int getLastMessageSeqNum(String threadId) {
		Cursor cursor = doSelectMessages("threadId = ? AND sendId = " + SEND_ID_RECEIVED_MESSAGE, threadId);
		try {
			if (cursor != null && cursor.moveToLast()) {
				return cursor.getInt(cursor.getColumnIndex("seqNum"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * Pending and received rows both match here; if several rows share the seqNum, the last one in
	 * cursor order is inflated. Returns null when no row matches or its JSON cannot be parsed.
	 */
	public AugmentedThreadMessage getMessage(String threadId, int seqNum) {
		Cursor cursor = doSelectMessages("threadId = ? AND seqNum = ?", threadId, String.valueOf(seqNum));
		try {
			if (cursor != null && cursor.moveToLast()) {
				return inflateMessage(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Sums, over every thread whose tags match, the gap between the latest sequence number and the
	 * last read one; a thread with seqNum 12 and unreadSeqNum 9 adds 3, and a second with 5 and 5
	 * adds 0, giving 3.
	 */
	public int getUnreadCountForTag(String tag) {
		int unreadCount = 0;
		String sql = "SELECT sum(seqNum-unreadSeqNum) " +
				"FROM " + THREADS_TABLE + " " +
				"WHERE " + createLikeClause("tags", tag, "|");
		// The query has no placeholders, so null is passed as the selection arguments.
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				unreadCount = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return unreadCount;
	}
	
	/**
	 * Returns three values read from the thread row in this order: hasUnread, seqNum, isInbox,
	 * with the booleans stored as 0 or 1. Returns null when threadId is empty or no thread row has
	 * that id.
	 */
	public int[] getThreadStatusForGCM(String threadId){
		if(Util.isEmpty(threadId)){
			return null;
		}
		
		int[] info = null;
		
		Cursor cursor = null;
		try{
			cursor = doSelectThreads("id = ?", threadId);
			if (cursor != null && cursor.moveToNext()) {
				info = new int[3];
				info[0] = cursor.getInt(cursor.getColumnIndex("hasUnread"));
				info[1] = cursor.getInt(cursor.getColumnIndex("seqNum"));
				info[2] = cursor.getInt(cursor.getColumnIndex("isInbox"));
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

		return info;
	}
	
	/**
	 * Returns 0 when no thread row has the id, so 0 also means "unknown thread" to callers.
	 */
	public long getSeqValidityForThread(String threadId){
		long seqValidity = 0; 
		Cursor cursor = null;
		try {
			cursor = doSelectThreads("id = ?", threadId);
			if (cursor != null && cursor.moveToNext()) {
				seqValidity = cursor.getLong(cursor.getColumnIndex("seqValidity"));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return seqValidity;
	}
	
	public Cursor selectAllThreads() {
		return doSelectThreads(null);
	}

	public Cursor selectAllThreadsInbox(){
		return selectAllThreadsForTag("inbox", false);
	}

	public Cursor selectAllThreadsFavorite(){
		return selectAllThreadsForTag("starred", false);
	}

	public Cursor selectAllThreadsArchive(){
		return selectAllThreadsForTag("archive", false);
	}

	/**
	 * pending selects threads with a non-zero sendId, otherwise only received threads (sendId 0);
	 * a non-empty tag further restricts on the pipe-joined tags column. Results come back newest
	 * first by mostRecent, which insertOrReplace fills from the summary's position.
	 */
	public Cursor selectAllThreadsForTag(String tag, boolean pending) {
		String where = pending ? "NOT sendId = " + SEND_ID_RECEIVED_MESSAGE : "sendId = " + SEND_ID_RECEIVED_MESSAGE;
		if (!Util.isEmpty(tag)) {
			where += " AND " + createLikeClause("tags", tag, "|");
		}
		return doSelectThreads(where);
	}

	/**
	 * Reads only the first row for the id and inflates it; null when the id is absent or its JSON
	 * fails to parse.
	 */
	public AugmentedThreadSummary selectThreadById(String threadId) {
		AugmentedThreadSummary summary = null;
		Cursor cursor = null;
		try {
			cursor = doSelectThreads("id = ?", threadId);
			if (cursor != null && cursor.moveToNext()) {
				summary = inflateThread(cursor);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return summary;
	}

	/**
	 * The ORDER BY is carried inside the where text because doSelectThreadMembers appends nothing
	 * after it. explicitlyAdded keeps only members whose added value is positive; hasLeft is
	 * passed as "1" or "0" to match how the boolean column is stored.
	 */
	public Cursor selectThreadMembers(String threadId, boolean explicitlyAdded, boolean hasLeft) {
		return (explicitlyAdded)
				? doSelectThreadMembers("threadId = ? AND added > 0 AND hasLeft = ? ORDER BY name", threadId, hasLeft ? "1" : "0")
				: doSelectThreadMembers("threadId = ? AND hasLeft = ? ORDER BY name", threadId, hasLeft ? "1" : "0");
	}

	/**
	 * Same filter as the three-argument overload without the added check and without sorting, so
	 * row order is whatever SQLite returns.
	 */
	public Cursor selectThreadMembers(String threadId, boolean hasLeft) {
		return doSelectThreadMembers("threadId = ? AND hasLeft = ?", threadId, String.valueOf(hasLeft ? 1 : 0));
	}

	/**
	 * Lists the explicitly added members who have not left, sorted by name; rows whose JSON cannot
	 * be parsed are skipped rather than added as empty participants. Returns an empty list, never
	 * null, when nothing matches.
	 */
	public static ArrayList<Participant> selectThreadParticipants(String threadId) {
		ArrayList<Participant> participants = new ArrayList<Participant>();
		Cursor cursor = null;
		try {
			cursor = getInstance().selectThreadMembers(threadId, true, false);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ThreadMember member = inflateThreadMember(cursor);
					if (member != null) {
						participants.add(new Participant(member));
					}
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return participants;
	}

	/**
	 * Builds one member row per id across all threads, most recent sender first, with groups
	 * before non-groups at equal lastSent. Placeholders must follow clause order, so the exclude
	 * ids come first and the name pattern last: limit 5, filter "an" and exclude {"a","b"} give
	 * substitutions {"a","b","%an%"} and a trailing LIMIT 5.
	 */
	public Cursor selectRecentThreadMembers(int limit, String filter, String... exclude) {
		// "1" is an always-true condition, so the later " AND ..." and "GROUP BY" text can be
		// appended whether or not an exclusion clause is present.
		String where = "1 ";
		if (exclude != null && exclude.length > 0) {
			where = "NOT " + createInClause("id", exclude.length);
		}
		// Without a filter the exclude array is used directly as the selection arguments, one per
		// placeholder in the IN clause.
		String[] substitutions = exclude;
		if (!Util.isEmpty(filter)) {
			where += " AND NAME LIKE ? ";
			ArrayList<String> newSubs = new ArrayList<String>();
			if (exclude != null) {
				for (String s : exclude) {
					newSubs.add(s);
				}
			}
			newSubs.add("%" + filter + "%");
			substitutions = newSubs.toArray(new String[0]);
		}
		// A limit of zero or less adds no LIMIT clause, returning every matching member.
		String limitStr = (limit > 0) ? "LIMIT " + limit : "";
		where += "GROUP BY id " +
				 "ORDER BY lastSent DESC,isGroup DESC " +
				 limitStr;
		return doSelectThreadMembers(where, substitutions);
	}

	/**
	 * (threadId, seqNum) is the attachments table's primary key, so at most one row can match;
	 * returns null when none does or its JSON cannot be parsed.
	 */
	public ThreadAttachment selectThreadAttachment(String threadId, int seqNum) {
		ThreadAttachment threadAttachment = null;
		Cursor cursor = doSelectThreadAttachments("threadId = ? AND seqNum = ?", threadId, Integer.toString(seqNum));
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					threadAttachment = inflateThreadAttachment(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		return threadAttachment;
	}

	public Cursor selectThreadAttachments(String threadId) {
		return doSelectThreadAttachments("threadId = ?",  threadId);
	}

	public Cursor selectAllMessages() {
		return doSelectMessages(null);
	}

	public Cursor selectAllMessages(String threadId) {
		return doSelectMessages("threadId = ?",  threadId);
	}

	/**
	 * Inclusive of sequenceNum and includes pending rows, unlike selectAllMessagesAfter, which is
	 * exclusive and returns received rows only.
	 */
	public Cursor selectAllMessagesBefore(String threadId, int sequenceNum) {
		return doSelectMessages("threadId = ? AND seqNum <= ?",  threadId, String.valueOf(sequenceNum));
	}

	public Cursor selectAllMessagesAfter(String threadId, int sequenceNum) {
		return doSelectMessages("threadId = ? AND seqNum > ? AND sendId = " + SEND_ID_RECEIVED_MESSAGE,  threadId, String.valueOf(sequenceNum));
	}

	public Cursor selectAllMessagesPending(String threadId) {
		return doSelectMessages("threadId = ? AND NOT sendId = " + SEND_ID_RECEIVED_MESSAGE,  threadId);
	}

	/**
	 * Notifications come back sorted by id descending, so the first row that parses is the one
	 * with the highest id; rows with unreadable JSON are skipped and the next is tried. Returns
	 * null when the table is empty or no row parses.
	 */
	public Notification selectMostRecentNotification() {
		Notification notification = null;
		Cursor cursor = null;
		try {
			cursor = selectAllNotifications();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					notification = inflateNotification(cursor);
					if (notification != null) {
						return notification;
					}
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public Cursor selectAllNotifications() {
		return doSelectNotifications(null);
	}

	/**
	 * excludeSelf drops likes whose senderId equals the current user's id, which is placed into
	 * the SQL text inside quotes rather than bound as a parameter; excludeNone drops rows whose
	 * stored type is the NONE value. Rows are ordered by modified, newest first.
	 */
	public Cursor selectMessageLikes(String threadId, int sequenceNum, boolean excludeSelf, boolean excludeNone) {
		String where = "threadId = ? AND seqNum = ?";
		if (excludeSelf) {
			where += " AND NOT senderId = '" + User.getUserInfo().getId() + "'";
		}
		if (excludeNone) {
			where += " AND NOT type = " + LikeType.NONE.getValue();
		}
		return doSelectLikes(where, threadId, String.valueOf(sequenceNum));
	}

	/**
	 * The likes table has no primary or unique key, so INSERT OR REPLACE never replaces anything;
	 * deleting the user's existing row first is what keeps a single row per user and message. An
	 * existing like keeps its original modified time and only changes type, while a new one is
	 * stamped with the current time. Setting NONE still stores a row, which queries with
	 * excludeNone then ignore.
	 */
	public boolean setUserLike(String threadId, int sequenceNum, LikeType type) {
		SQLiteDatabase db = getWritableDatabase();
		DisplayAddress user = User.getUserInfo().getAddress();
		Like like = inflateUserLike(threadId, sequenceNum);
		if (like != null) {
			execSQL(db, "DELETE FROM " + LIKES_TABLE + " WHERE threadId = ? AND seqNum = ? AND senderId = ?", threadId, sequenceNum, user.getAddress().getId());
		} else {
			like = Like.init();
			like.setModified(System.currentTimeMillis());
			like.setSender(User.getUserInfo().getAddress());
		}
		like.setType(type);
		return insertOrReplace(db, threadId, sequenceNum, like);
	}

	/**
	 * Returns NONE both when the user has no like row and when that row's JSON cannot be parsed.
	 */
	public LikeType getUserLike(String threadId, int sequenceNum) {
		Like like = inflateUserLike(threadId, sequenceNum);
		return like != null ? like.getType() : LikeType.NONE;
	}

	/**
	 * Looks up the current user's like by thread, sequence number and user id; only the newest row
	 * by modified is inflated, and null means no row or unreadable JSON.
	 */
	private Like inflateUserLike(String threadId, int sequenceNum) {
		Like like = null;
		Cursor cursor = doSelectLikes("threadId = ? AND seqNum = ? AND senderId = ?", threadId, String.valueOf(sequenceNum), User.getUserInfo().getId());
		if (cursor != null) {
			if (cursor.moveToNext()) {
				like = inflateLike(cursor);
			}
			cursor.close();
		}
		return like;
	}

	/**
	 * Counts every non-NONE like on the message, the current user's included.
	 */
	private int getLikeCount(String threadId, int sequenceNum) {
		int likeCount = 0;
		Cursor cursor = selectMessageLikes(threadId, sequenceNum, false, true);
		if (cursor != null) {
			likeCount = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		return likeCount;
	}

	/**
	 * Stores the summary as received by defaulting sendId to 0.
	 */
	public boolean insertOrReplace(ThreadSummary threadSummary) {
		return insertOrReplace(threadSummary, SEND_ID_RECEIVED_MESSAGE);
	}

	public boolean insertOrReplace(ThreadSummary threadSummary, long sendId) {
		SQLiteDatabase db = getWritableDatabase();
		return insertOrReplace(db, threadSummary, sendId);
	}

	public boolean insertOrReplace(SQLiteDatabase db, ThreadSummary threadSummary) {
		return insertOrReplace(db, threadSummary, SEND_ID_RECEIVED_MESSAGE);
	}

	/**
	 * Serializes first, so a JSON failure returns false before anything is written. The summary's
	 * display addresses, its first sender and, when not already covered, the sender of the last
	 * recent message are refreshed in the people database before the thread row is written. The
	 * first message must be present because its sender and sent time are read unconditionally.
	 */
	public boolean insertOrReplace(SQLiteDatabase db, ThreadSummary threadSummary, long sendId) {
		boolean success = false;
		byte[] json = null;
		try {
			json = threadSummary.toJSON();
		} catch (RidlProtocolException e) {
			return success;
		}

		// store all display addresses
		PeopleOpenHelper peopleOpenHelper = PeopleOpenHelper.getInstance();
		ThreadMessage firstMessage = threadSummary.getFirst();
		DisplayAddress firstSender = firstMessage.getSender();
		List<DisplayAddress> dAddresses = threadSummary.getAddressSummary();
		if (dAddresses != null) {
			for (DisplayAddress dAddress : dAddresses) {
				peopleOpenHelper.refreshDisplayAddressInDB(dAddress);
			}
		}
		// The first sender is refreshed separately only when the address summary is missing or
		// does not include it, avoiding a second refresh of the same address.
		if (dAddresses == null || !dAddresses.contains(firstSender)) {
			peopleOpenHelper.refreshDisplayAddressInDB(firstSender);
        }
		List<ThreadMessage> recent = threadSummary.getRecent();
		if (recent != null && recent.size() > 0) {
			ThreadMessage lastMessage = recent.get(recent.size() - 1);
			DisplayAddress lastSender = lastMessage.getSender();
			// The last sender is skipped when it is already in the summary list or is the same
			// address as the first sender, both of which were refreshed above.
			if ((dAddresses == null || !dAddresses.contains(lastSender)) && !firstSender.equals(lastSender)) {
				peopleOpenHelper.refreshDisplayAddressInDB(lastSender);
			}
		}

		ThreadState state = threadSummary.getState();
		Address firstSenderAddress = firstSender.getAddress();
		// Values are positional and must follow the column list in doInsertOrReplaceThread:
		// created comes from the first message's sent time and mostRecent from the summary's
		// position. Tags are stored pipe-joined, e.g. ["inbox","starred"] as "inbox|starred", with
		// isArchive, isInbox and isFavorite derived from the same tags; isFailure is always
		// written as false, so any earlier failure flag on the row is cleared.
		success = doInsertOrReplaceThread(db,
				threadSummary.getId(), firstMessage.getSent(),
				threadSummary.getModified(), threadSummary.getPosition(),
				threadSummary.getSeqNum(), threadSummary.getSeqValidity(),
				state.getUnreadSeqNum(), threadSummary.getNumAddresses(),
				threadSummary.getNumPolls(), firstSenderAddress.getId(),
				firstSenderAddress.getDisplay(), firstSender.getImageUrl(),
				state.isMuted(), join(state.getTags(), "|"),
				Util.hasTag(threadSummary, "archive"), Util.hasTag(threadSummary, "inbox"), Util.hasTag(threadSummary, "starred"),
				threadSummary.isSystemThread(), threadSummary.getNumAttachments() > 0,
				threadSummary.isHasGeolocation(), state.getNumUnread() > 0, state.getNumUnvotedPolls() > 0,
				sendId, false, json);

		return success;
	}

	/**
	 * Writes every member inside one transaction: a JSON failure or a failed insert leaves the
	 * transaction unmarked, so endTransaction rolls back the rows already written in this call. An
	 * empty list commits nothing and returns true; a null list throws on iteration. hasLeft is
	 * true only when removed is set and positive, and isGroup when the address type is GROUP.
	 */
	public boolean insertOrReplace(String threadId, List<ThreadMember> members) {
		SQLiteDatabase db = getWritableDatabase();
		boolean success = true;
		try {
			db.beginTransaction();
			for (ThreadMember member : members) {
				byte[] json = null;
				try {
					json = member.toJSON();
				} catch (RidlProtocolException e) {
					success = false;
					// Returning here still runs the finally block; success is false, so the
					// transaction is rolled back rather than committed.
					return false;
				}
				DisplayAddress dAddress = member.getAddress();
				PeopleOpenHelper.getInstance().refreshDisplayAddressInDB(dAddress);
				Address address = dAddress.getAddress();
				long removed = member.getRemoved();
				success = doInsertOrReplaceThreadMember(db, threadId,
						address.getId(), address.getDisplay(), dAddress.getImageUrl(),
						member.getSent(), member.getAdded(), removed,
						member.fieldIsSetRemoved() && removed > 0, member.getLocation() != null,
						AddressType.GROUP.equals(address.getType()),
						json
				);
				if (!success) {
					break;
				}
			}
		} finally {
			if (success) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}
		return success;
	}

	/**
	 * An empty thread id or a null list returns true without opening a transaction. Like the
	 * member writer, any serialization or insert failure rolls back every attachment written in
	 * this call.
	 */
	public boolean insertOrReplaceThreadAttachments(String threadId, List<ThreadAttachment> threadAttachments) {
		boolean success = true;
		if (Util.isEmpty(threadId) || threadAttachments == null) {
			return success;
		}
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			for (ThreadAttachment threadAttachment : threadAttachments) {
				byte[] json = null;
				try {
					json = threadAttachment.toJSON();
				} catch (RidlProtocolException e) {
					success = false;
					return false;
				}
				DisplayAddress displayAddress = threadAttachment.getSender();
				PeopleOpenHelper.getInstance().refreshDisplayAddressInDB(displayAddress);
				// A missing sender stores a null senderId while the row is still written.
				String senderId = displayAddress == null ? null : displayAddress.getAddress().getId();
				// An entry without an attachment is stored with seqNum -1, so within one thread
				// such entries share the (threadId, -1) primary key and each replaces the previous
				// one.
				int seqNum = -1;
				String blobUrl = null;
				String contentType = null;
				Attachment attachment = threadAttachment.getAttachment();
				if (attachment != null) {
					seqNum = attachment.getSeqNum();
					blobUrl = attachment.getBlobUrl();
					contentType = attachment.getContentType();
				}
				success = doInsertOrReplaceThreadAttachment(db, threadId, seqNum, blobUrl, contentType,
						threadAttachment.getLocation() != null, threadAttachment.getCaption(),
						threadAttachment.getSent(), senderId, threadAttachment.getMessageSeqNum(), json
				);
				if (!success) {
					break;
				}
			}
		} finally {
			if (success) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}
		return success;
	}

	/**
	 * Stores the message as received by defaulting sendId to 0.
	 */
	public boolean insertOrReplace(ThreadMessage threadMessage) {
		return insertOrReplace(threadMessage, SEND_ID_RECEIVED_MESSAGE);
	}

	public boolean insertOrReplace(ThreadMessage threadMessage, long sendId) {
		SQLiteDatabase db = getWritableDatabase();
		return insertOrReplace(db, threadMessage, sendId);
	}

	public boolean insertOrReplace(SQLiteDatabase db, ThreadMessage threadMessage) {
		return insertOrReplace(db, threadMessage, SEND_ID_RECEIVED_MESSAGE);
	}

	/**
	 * The row key is the thread id and message id joined by a colon, e.g. thread "t1" and id 42
	 * give "t1:42", so storing the same message again replaces its row. hasAttachment, hasLocation
	 * and hasPoll are true only for action messages whose action carries a new photo, location or
	 * poll; isFailure is always written as false.
	 */
	public boolean insertOrReplace(SQLiteDatabase db, ThreadMessage threadMessage, long sendId) {
		boolean success = false;

		byte[] json = null;
		try {
			json = threadMessage.toJSON();
		} catch (RidlProtocolException e) {
			return success;
		}
		DisplayAddress sender = threadMessage.getSender();
		Address address = sender.getAddress();
		PeopleOpenHelper.getInstance().refreshDisplayAddressInDB(sender);

		String threadId = threadMessage.getThreadId();
		int sequenceNum = threadMessage.getId();
		ThreadAction action = threadMessage.getAction();
		boolean hasAction = (action != null);
		
		success = doInsertOrReplaceMessage(db,
				threadId + ":" + sequenceNum,
				threadId, sequenceNum, threadMessage.getCreated(), threadMessage.getSent(),
				address.getId(), address.getDisplay(), sender.getImageUrl(),
				threadMessage.getText(), hasAction, hasAction && action.getNewPhoto() != null,
				hasAction && action.getNewLocation() != null, hasAction && action.getNewPoll() != null,
				sendId, false, json
		);

		return success;
	}

	/**
	 * A null list returns true without writing. All notifications go into one transaction and the
	 * first failure stops the loop and rolls back the ones already inserted.
	 */
	public boolean insertOrReplaceNotifications(List<Notification> notifications) {
		boolean success = true;
		if (notifications == null) {
			return success;
		}
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			for (Notification notification : notifications) {
				success = insertOrReplace(db, notification);
				if (!success) {
					break;
				}
			}
		} finally {
			if (success) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}
		return success;
	}

	public boolean insertOrReplace(Notification notification) {
		SQLiteDatabase db = getWritableDatabase();
		return insertOrReplace(db, notification);
	}
	
	/**
	 * A JSON failure returns false without writing; otherwise the sender is refreshed in the
	 * people database and the row is keyed by the notification id, replacing any row with the same
	 * id.
	 */
	private boolean insertOrReplace(SQLiteDatabase db, Notification notification) {
		boolean success = false;
		byte[] json = null;
		try {
			json = notification.toJSON();
		} catch (RidlProtocolException e) {
			return success;
		}

		DisplayAddress displayAddress = notification.getSender();
		Address address = displayAddress.getAddress();
		PeopleOpenHelper.getInstance().refreshDisplayAddressInDB(displayAddress);
		success =  doInsertOrReplaceNotification(db, notification.getId(), notification.getCreated(),
				address.getId(), address.getDisplay(), displayAddress.getImageUrl(), notification.getText(),
				notification.getActionURL(), json);

		return success;
	}

	public boolean insertOrReplace(String threadId, int seqNum, List<Like> likes) {
		SQLiteDatabase db = getWritableDatabase();
		return insertOrReplace(db, threadId, seqNum, likes);
	}

	/**
	 * Unlike the member and attachment writers this opens no transaction and keeps going after a
	 * failure, returning false if any single like failed; callers wanting all-or-nothing must pass
	 * a db already inside a transaction. A null list throws on iteration.
	 */
	public boolean insertOrReplace(SQLiteDatabase db, String threadId, int seqNum, List<Like> likes) {
		boolean allSuccessful = true;
		for (Like like : likes) {
			boolean currentSuccessful = insertOrReplace(db, threadId, seqNum, like);
			allSuccessful = allSuccessful && currentSuccessful;
		}
		return allSuccessful;
	}

	/**
	 * The like's own sender is stored, not necessarily the current user; a JSON failure returns
	 * false without writing.
	 */
	public boolean insertOrReplace(SQLiteDatabase db, String threadId, int seqNum, Like like) {
		boolean success = false;
		byte[] json = null;
		try {
			json = like.toJSON();
		} catch (RidlProtocolException e) {
			return success;
		}

		DisplayAddress displayAddress = like.getSender();
		Address address = displayAddress.getAddress();
		PeopleOpenHelper.getInstance().refreshDisplayAddressInDB(displayAddress);
		success = doInsertOrReplaceLike(db, threadId, seqNum, like.getModified(), like.getType().getValue(),
				address.getId(), address.getDisplay(), displayAddress.getImageUrl(), json);

		return success;
	}

	/**
	 * specifically targets messages that have NOT been sent yet (i.e. sendId is non-zero)
	 */
	public boolean updateMessageSentStatus(boolean sendFailure) {
		// Message and thread flags change in one transaction: the thread rows are updated only
		// after the message update reports success, and the transaction is marked successful in
		// that branch alone, so a failed message update commits neither.
		boolean successful = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			// The flag is bound as 1 or 0, the same encoding inflateMessage tests against with ==
			// 1.
			successful = doUpdateMessage(db, "isFailure = ? WHERE NOT sendId = " + SEND_ID_RECEIVED_MESSAGE, (sendFailure ? 1 : 0));
			if (successful) {
				Logger.gen.debug("@@@ updateMessageSentStatus(%s) successful", sendFailure);
				doUpdateThread(db, "isFailure = ? WHERE NOT sendId = " + SEND_ID_RECEIVED_MESSAGE, (sendFailure ? 1 : 0));
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}
		return successful;
	}

	/**
	 * specifically targets a message that is BEING sent (i.e. corresponds to the given non-zero sendId)
	 */
	public boolean updateMessageSentStatus(long sendId, boolean sendFailure) {
		// Same two-step update as the overload above, limited to rows carrying this sendId in the
		// messages and threads tables.
		boolean successful = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			successful = doUpdateMessage(db, "isFailure = ? WHERE sendId = ?", (sendFailure ? 1 : 0), sendId);
			if (successful) {
				Logger.gen.debug("@@@ updateMessageSentStatus(%s,%s) successful", sendId, sendFailure);
				doUpdateThread(db, "isFailure = ? WHERE sendId = ?", (sendFailure ? 1 : 0), sendId);
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
		}
		return successful;
	}

	/**
	 * Overwrites only the json column of the matching message row with message.toString(); the
	 * other columns keep their earlier values.
	 */
	public boolean updateLikeSummary(ThreadMessage message) {
		String json = message.toString();
		String threadId = message.getThreadId();
		int seqNum = message.getId();
		SQLiteDatabase db = getWritableDatabase();
		return doUpdateMessage(db, "json = ? WHERE threadId = ? AND seqNum = ?", json, threadId, String.valueOf(seqNum));
	}

	public boolean updateThreadTags(String threadId, List<String> tags) {
		SQLiteDatabase db = getWritableDatabase();
		return updateThreadTags(db, threadId, tags);
	}

	/**
	 * Rewrites the tags column and its three derived flags together so they stay consistent with
	 * each other: ["inbox","starred"] stores "inbox|starred" with isInbox and isFavorite true and
	 * isArchive false. A null tags list throws on iteration.
	 */
	public boolean updateThreadTags(SQLiteDatabase db, String threadId, List<String> tags) {
		boolean isArchive = false;
		boolean isInbox = false;
        boolean isFavorite = false;
		for (String tag : tags) {
			if ("archive".equals(tag)) {
				isArchive = true;
			}
			if ("inbox".equals(tag)) {
				isInbox = true;
			}
            if ("starred".equals(tag)) {
				isFavorite = true;
            }
		}
		return doUpdateThread(db, "tags = ?, isArchive = ?, isInbox = ?, isFavorite = ? WHERE id = ?", join(tags, "|"), isArchive, isInbox, isFavorite, threadId);
	}

	/**
	 * Returns "" for a null or empty list; ["a","b","c"] with "|" gives "a|b|c", with no delimiter
	 * before the first element or after the last.
	 */
	private String join(List<String> array, String delimiter) {
		int size = (array != null) ? array.size() : 0;
		if (size != 0) {
			StringBuilder out = new StringBuilder();
			for (int i = 0; i < size; i++) {
				if (i > 0) out.append(delimiter);
				out.append(array.get(i));
			}
			return out.toString();
		}
		return "";
	}

	/**
	 * Only received threads (sendId 0) are deleted, so pending rows survive; cascade decides
	 * whether member, attachment, message and like rows go with them.
	 */
	public boolean deleteAllThreads(boolean cascade) {
		return doDeleteThread(cascade, "sendId = " + SEND_ID_RECEIVED_MESSAGE);
	}

	/**
	 * whereClauseFromTag yields either " AND " plus the tag clause or an empty string, so an empty
	 * tag deletes all received threads.
	 */
	public boolean deleteAllThreads(boolean cascade, String tag) {
		String and = whereClauseFromTag(tag);
		return doDeleteThread(cascade, "sendId = " + SEND_ID_RECEIVED_MESSAGE + and);
	}

	/**
	 * Deletes received threads, within the tag when one is given, whose ids are not in the list,
	 * always with cascade. Three summaries with ids x, y, z build "id NOT IN (?,?,?) AND sendId =
	 * 0" plus the tag clause, bound to {x, y, z}. A null or empty list takes the last branch
	 * instead, which deletes every thread row with no sendId or tag filter.
	 */
	public boolean deleteThreadsNotIn(List<ThreadSummary> threads, String tag) {
		int size = (threads != null) ? threads.size() : 0;
		if (size != 0) {
			String and = whereClauseFromTag(tag);
			StringBuilder sql = new StringBuilder();
			Object[] params = new String[size];
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					sql.append(",");
				}
				sql.append("?");
				params[i] = threads.get(i).getId();
			}
			String formatted = String.format("id NOT IN (%s) AND sendId = " + SEND_ID_RECEIVED_MESSAGE, sql);
			String where = formatted + and;
			return doDeleteThread(true, where, params);
		}
		return doDeleteThread(true, null);
	}

	public boolean deleteThreadById(String threadId) {
		return doDeleteThread(true, "id = ?", threadId);
	}

	public boolean delete(ThreadSummary threadSummary) {
		return doDeleteThread(true, "id = ?", threadSummary.getId());
	}

	public boolean deleteMembersForThread(String threadId) {
		return doDeleteThreadMember("threadId = ?", threadId);
	}

	public boolean deleteAttachmentsForThread(String threadId) {
		return doDeleteThreadAttachments("threadId = ?", threadId);
	}

	public boolean deleteAttachmentsForMessage(String threadId, int messageSeqNum) {
		return doDeleteThreadAttachments("threadId = ? AND messageSeqNum = ?", threadId, messageSeqNum);
	}

	public boolean deleteAllMessages() {
		return doDeleteMessage(null);
	}

	public boolean deleteMessages(String threadId) {
		return doDeleteMessage("threadId = ?", threadId);
	}

	public boolean deleteMessageBySeqNum(String threadId, int seqNum) {
		return doDeleteMessage("threadId = ? AND seqNum = ?", threadId, seqNum);
	}

	/**
	 * Messages with the sendId are removed first, and only if that reports success are threads
	 * with the same sendId removed, without cascade, so other rows belonging to those threads are
	 * kept.
	 */
	public boolean deleteMessageBySendId(long sendId) {
		boolean successful = doDeleteMessage("sendId = ?", sendId);
		if (successful) {
			doDeleteThread(false, "sendId = ?", sendId);
		}
		return successful;
	}

	/**
	 * Uses the same "threadId:seqNum" key format that insertOrReplace builds for the message row.
	 */
	public boolean delete(ThreadMessage threadMessage) {
		return doDeleteMessage("id = ?", threadMessage.getThreadId() + ":" + threadMessage.getId());
	}

	public boolean deleteAllNotifications() {
		return doDeleteNotifications(null);
	}

	public boolean deleteAllLikes(String threadId, int sequenceNum) {
		return doDeleteLikes("threadId = ? AND seqNum = ?", threadId, String.valueOf(sequenceNum));
	}

	/**
	 * Rebuilds the summary from its JSON blob, then copies sendId and isFailure (1 means true)
	 * from their columns, since those are kept only as columns. Any error is logged with the row's
	 * id and null is returned, so callers must check for null.
	 */
	public static AugmentedThreadSummary inflateThread(Cursor cursor) {
		AugmentedThreadSummary threadSummary = AugmentedThreadSummary.create();
		try {
			threadSummary.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
			threadSummary.setSendId(cursor.getLong(cursor.getColumnIndex("sendId")));
			threadSummary.setFailure(cursor.getInt(cursor.getColumnIndex("isFailure")) == 1);
		} catch (Throwable e) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			Logger.db.error(e, "unable to inflate thread summary %s", id);
			threadSummary = null;
		}
		return threadSummary;
	}

	public static Participant inflateParticipant(Cursor cursor) {
		return new Participant(inflateThreadMember(cursor));
	}

	/**
	 * Returns null, after logging the row's id, when the blob cannot be parsed.
	 */
	public static ThreadMember inflateThreadMember(Cursor cursor) {
		ThreadMember member = ThreadMember.init();
		try {
			member.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
		} catch (Throwable e) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			Logger.db.error(e, "unable to inflate thread member %s", id);
			member = null;
		}
		return member;
	}

	public static ThreadAttachment inflateThreadAttachment(Cursor cursor) {
		ThreadAttachment threadAttachment = ThreadAttachment.init();
		try {
			threadAttachment.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
		} catch (Throwable e) {
			Logger.db.error(e);
			threadAttachment = null;
		}
		return threadAttachment;
	}

	/**
	 * Mirrors inflateThread for messages, but a parse failure returns null without logging
	 * anything.
	 */
	public static AugmentedThreadMessage inflateMessage(Cursor cursor) {
		AugmentedThreadMessage message = AugmentedThreadMessage.create();
		try {
			message.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
			message.setSendId(cursor.getLong(cursor.getColumnIndex("sendId")));
			message.setFailure(cursor.getInt(cursor.getColumnIndex("isFailure")) == 1);
		} catch (Throwable e) {
			message = null;
		}
		return message;
	}

	public static Notification inflateNotification(Cursor cursor) {
		Notification notification = Notification.init();
		try {
			notification.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
		} catch (Throwable e) {
			Logger.msg.error(e);
			notification = null;
		}
		return notification;
	}

	/**
	 * Returns null without logging when the blob cannot be parsed; inflateUserLike and getUserLike
	 * treat that the same as no like at all.
	 */
	public static Like inflateLike(Cursor cursor) {
		Like like = Like.init();
		try {
			like.parseJSON(cursor.getBlob(cursor.getColumnIndex("json")));
		} catch (Throwable e) {
			like = null;
		}
		return like;
	}

	/**
	 * Drops and recreates every table of this database; the flag keeps a nested call from starting
	 * a second purge while one is running.
	 */
	@Override
	public void purge() {
		if (!mPurging) {
			mPurging = true;
			doPurge(getWritableDatabase());
			mPurging = false;
		}
	}

	/**
	 * Child tables are dropped before threads, the table they reference; the drops run in one
	 * transaction and are committed even when dropTable logged an error, and the tables are then
	 * recreated empty outside that transaction.
	 */
	private void doPurge(SQLiteDatabase db) {
		db.beginTransaction();
		dropTable(db, THREAD_MEMBERS_TABLE);
		dropTable(db, THREAD_ATTACHMENTS_TABLE);
		dropTable(db, LIKES_TABLE);
		dropTable(db, NOTIFICATIONS_TABLE);
		dropTable(db, MESSAGES_TABLE);
		dropTable(db, THREADS_TABLE);
		db.setTransactionSuccessful();
		db.endTransaction();
		createThreadsTable(db);
		createMessagesTable(db);
		createThreadMembersTable(db);
		createThreadAttachmentsTable(db);
		createLikesTable(db);
		createNotificationsTable(db);
	}

	/**
	 * Errors are logged and swallowed so one failing drop does not stop the remaining ones in
	 * doPurge.
	 */
	private void dropTable(SQLiteDatabase db, String tableName) {
		String sql = "DROP TABLE IF EXISTS " + tableName;
		try {
			db.execSQL(sql);
		} catch (Throwable e) {
			Logger.db.error(e);
		}
	}

	private Cursor doSelectThreads(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectThreads(db, where, substitutions);
	}

	/**
	 * The id is exposed again as _id, the column name Android's cursor adapters require; threads
	 * come back sorted by mostRecent, highest first.
	 */
	private Cursor doSelectThreads(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT id AS _id,* FROM " + THREADS_TABLE;
		if (!Util.isEmpty(where)) {
			sql += " WHERE " + where;
		}
		sql += " ORDER BY mostRecent DESC";
		return rawQuery(db, sql, substitutions);
	}

	private Cursor doSelectThreadMembers(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectThreadMembers(db, where, substitutions);
	}

	/**
	 * Adds an _name alias, an _id alias and a constant isThreadMember column of 1 on every row. No
	 * ORDER BY is appended, so callers put ordering, grouping or limits at the end of where.
	 */
	private Cursor doSelectThreadMembers(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT name AS _name,id AS _id,1 AS isThreadMember,* FROM " + THREAD_MEMBERS_TABLE;
		if (!Util.isEmpty(where)) {
			sql += " WHERE " + where;
		}
		return rawQuery(db, sql, substitutions);
	}

	private Cursor doSelectThreadAttachments(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectThreadAttachments(db, where, substitutions);
	}

	/**
	 * seqNum serves as _id, which is unique only within one thread, since the key is (threadId,
	 * seqNum).
	 */
	private Cursor doSelectThreadAttachments(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT seqNum AS _id,* FROM " + THREAD_ATTACHMENTS_TABLE;
		if (!Util.isEmpty(where)) {
			sql += " WHERE " + where;
		}
		return rawQuery(db, sql, substitutions);
	}

	private Cursor doSelectMessages(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectMessages(db, where, substitutions);
	}

	/**
	 * Ascending seqNum order is what the first/last sequence lookups and getMessage rely on.
	 */
	private Cursor doSelectMessages(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT id AS _id,* FROM " + MESSAGES_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		sql += " ORDER BY seqNum";
		return rawQuery(db, sql, substitutions);
	}

	private Cursor doSelectNotifications(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectNotifications(db, where, substitutions);
	}

	/**
	 * Sorting by _id descending puts the highest notification id first, which
	 * selectMostRecentNotification depends on.
	 */
	private Cursor doSelectNotifications(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT id AS _id,* FROM " + NOTIFICATIONS_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		sql += " ORDER BY _id DESC";
		return rawQuery(db, sql, substitutions);
	}

	private Cursor doSelectLikes(String where, String... substitutions) {
		SQLiteDatabase db = getReadableDatabase();
		return doSelectLikes(db, where, substitutions);
	}

	/**
	 * _id is built as threadId, colon, seqNum, e.g. "t1:42"; every like on the same message shares
	 * that value, so it is not unique per row.
	 */
	private Cursor doSelectLikes(SQLiteDatabase db, String where, String... substitutions) {
		String sql = "SELECT threadId||':'||seqNum as _id,* FROM " + LIKES_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		sql += " ORDER BY modified DESC";
		return rawQuery(db, sql, substitutions);
	}

	/**
	 * Turns foreign-key enforcement off before writing, so no foreign-key action runs during the
	 * write and child rows may exist without a matching thread row. The 25 placeholders bind in
	 * the order of the column list, which the caller's argument order must follow.
	 */
	private boolean doInsertOrReplaceThread(SQLiteDatabase db, Object...substitutions) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		String sql = "INSERT OR REPLACE INTO "
				+ THREADS_TABLE
				+ " (id,created,modified,mostRecent,seqNum,seqValidity,unreadSeqNum,numAddresses,numPolls,senderId,senderDisplay,senderImageUrl,isMuted,tags,isArchive,isInbox,isFavorite,isSystem,hasAttachment,hasLocation,hasUnread,hasUnvotedPoll,sendId,isFailure,json)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	/**
	 * The members table declares no primary or unique key, so OR REPLACE finds no conflict and
	 * each call appends a row; the members of a thread are replaced only by deleting them first.
	 */
	private boolean doInsertOrReplaceThreadMember(SQLiteDatabase db, Object...substitutions) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		String sql = "INSERT OR REPLACE INTO "
				+ THREAD_MEMBERS_TABLE
				+ " (threadId,id,name,image,lastSent,added,removed,hasLeft,hasLocation,isGroup,json)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	private boolean doInsertOrReplaceThreadAttachment(SQLiteDatabase db, Object...substitutions) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		String sql = "INSERT OR REPLACE INTO "
				+ THREAD_ATTACHMENTS_TABLE
				+ " (threadId,seqNum,blobUrl,contentType,hasLocation,caption,sent,senderId,messageSeqNum,json)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	/**
	 * No column list is given, so the 16 values bind in the order the columns are declared in
	 * createMessagesTable; adding or reordering a column there changes what each argument lands
	 * in.
	 */
	private boolean doInsertOrReplaceMessage(SQLiteDatabase db, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		String sql = "INSERT OR REPLACE INTO "
				+ MESSAGES_TABLE
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	private boolean doInsertOrReplaceNotification(SQLiteDatabase db, Object... substitutions) {
		String sql = "INSERT OR REPLACE INTO "
				+ NOTIFICATIONS_TABLE
				+ " VALUES (?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	/**
	 * Eight values in the likes table's declared column order; as with members there is no unique
	 * key, so this always inserts a new row.
	 */
	private boolean doInsertOrReplaceLike(SQLiteDatabase db, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = OFF");
		String sql = "INSERT OR REPLACE INTO "
				+ LIKES_TABLE
				+ " VALUES (?,?,?,?,?,?,?,?)";
		return execSQL(db, sql, substitutions);
	}

	/**
	 * where carries the SET assignments as well as any WHERE clause, and the substitutions bind to
	 * placeholders in both, in text order.
	 */
	private boolean doUpdateThread(SQLiteDatabase db, String where, Object... substitutions) {
		String sql = "UPDATE " + THREADS_TABLE + " SET " + where;
		return execSQL(db, sql, substitutions);
	}

	private boolean doUpdateMessage(SQLiteDatabase db, String where, Object... substitutions) {
		String sql = "UPDATE " + MESSAGES_TABLE + " SET " + where;
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteThread(boolean cascade, String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteThread(db, cascade, where, substitutions);
	}

	private boolean doDeleteThread(SQLiteDatabase db, boolean cascade, String where, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = " + (cascade ? "ON" : "OFF"));
		String sql = "DELETE FROM " + THREADS_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteThreadMember(String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteThreadMember(db, where, substitutions);
	}

	/**
	 * Foreign keys are enabled before deleting; this table is a child, so no rows elsewhere
	 * cascade from these deletes.
	 */
	private boolean doDeleteThreadMember(SQLiteDatabase db, String where, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = ON");
		String sql = "DELETE FROM " + THREAD_MEMBERS_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteThreadAttachments(String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteThreadAttachment(db, where, substitutions);
	}

	private boolean doDeleteThreadAttachment(SQLiteDatabase db, String where, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = ON");
		String sql = "DELETE FROM " + THREAD_ATTACHMENTS_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteMessage(String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteMessage(db, where, substitutions);
	}

	/**
	 * A null or empty where deletes every message, which is how deleteAllMessages works.
	 */
	private boolean doDeleteMessage(SQLiteDatabase db, String where, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = ON");
		String sql = "DELETE FROM " + MESSAGES_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteNotifications(String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteNotifications(db, where, substitutions);
	}

	private boolean doDeleteNotifications(SQLiteDatabase db, String where, Object... substitutions) {
		String sql = "DELETE FROM " + NOTIFICATIONS_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	private boolean doDeleteLikes(String where, Object... substitutions) {
		SQLiteDatabase db = getWritableDatabase();
		return doDeleteLikes(db, where, substitutions);
	}

	private boolean doDeleteLikes(SQLiteDatabase db, String where, Object... substitutions) {
		execSQL(db, "PRAGMA foreign_keys = ON");
		String sql = "DELETE FROM " + LIKES_TABLE;
		if (where != null && where.length() > 0) {
			sql += " WHERE " + where;
		}
		return execSQL(db, sql, substitutions);
	}

	/**
	 * Every column after id is filled positionally by doInsertOrReplaceThread; tags holds the
	 * pipe-joined tag list and the is/has columns store booleans as 0 or 1.
	 */
	private void createThreadsTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + THREADS_TABLE + " ("
				+ "id				CHAR			PRIMARY KEY,"
				+ "created			INTEGER,"
				+ "modified			INTEGER,"
				+ "mostRecent		INTEGER,"
				+ "seqNum			INTEGER,"
				+ "seqValidity		INTEGER,"
				+ "unreadSeqNum		INTEGER,"
				+ "numAddresses		INTEGER,"
				+ "numPolls			INTEGER,"
				+ "senderId			CHAR(64),"
				+ "senderDisplay	CHAR(64),"
				+ "senderImageUrl	VARCHAR,"
				+ "isMuted			BOOLEAN,"
				+ "tags				VARCHAR,"
				+ "isArchive		BOOLEAN,"
				+ "isInbox			BOOLEAN,"
                + "isFavorite          BOOLEAN,"
				+ "isSystem			BOOLEAN,"
				+ "hasAttachment	BOOLEAN,"
				+ "hasLocation		BOOLEAN,"
				+ "hasUnread		BOOLEAN,"
				+ "hasUnvotedPoll	BOOLEAN,"
				+ "sendId			INTEGER,"
				+ "isFailure		BOOLEAN,"
				+ "json				BLOB"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * No primary key is declared, so the same member can appear more than once for one thread; the
	 * cascade removes members when their thread row is deleted with foreign keys on.
	 */
	private void createThreadMembersTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + THREAD_MEMBERS_TABLE + " ("
				+ "threadId		INTEGER,"
				+ "id			CHAR(32),"
				+ "name			CHAR(128),"
				+ "image			VARCHAR,"
				+ "lastSent		INTEGER,"
				+ "added			INTEGER,"
				+ "removed		INTEGER,"
				+ "hasLeft		BOOLEAN,"
				+ "hasLocation	BOOLEAN,"
				+ "isGroup		BOOLEAN,"
				+ "json			BLOB,"
				+ "FOREIGN KEY (threadId) REFERENCES " + THREADS_TABLE + " (id) ON DELETE CASCADE"
				+ ")";
		db.execSQL(sql);
	}
	
	/**
	 * The composite primary key (threadId, seqNum) is what lets INSERT OR REPLACE overwrite an
	 * existing attachment row.
	 */
	private void createThreadAttachmentsTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + THREAD_ATTACHMENTS_TABLE + " ("
				+ "threadId       INTEGER,"
				+ "seqNum         INTEGER,"
				+ "blobUrl        VARCHAR,"
				+ "contentType    CHAR(32),"
				+ "hasLocation    BOOLEAN,"
				+ "caption        CHAR(128),"
				+ "sent           INTEGER,"
				+ "senderId       CHAR(32),"
				+ "messageSeqNum  INTEGER,"
				+ "json           BLOB,"
				+ "PRIMARY KEY (threadId, seqNum),"
				+ "FOREIGN KEY (threadId) REFERENCES " + THREADS_TABLE + " (id) ON DELETE CASCADE"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * Column order here defines the positional binding used by doInsertOrReplaceMessage; id holds
	 * the "threadId:seqNum" key.
	 */
	private void createMessagesTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + MESSAGES_TABLE + " ("
				+ "id				CHAR			PRIMARY KEY,"
				+ "threadId			CHAR(32),"
				+ "seqNum			INTEGER,"
				+ "created			INTEGER,"
				+ "sent				INTEGER,"
				+ "senderId			CHAR(64),"
				+ "senderDisplay	CHAR(64),"
				+ "senderImageUrl	VARCHAR,"
				+ "text				VARCHAR,"
				+ "isAction			BOOLEAN,"
				+ "hasAttachment	BOOLEAN,"
				+ "hasLocation		BOOLEAN,"
				+ "hasPoll			BOOLEAN,"
				+ "sendId			INTEGER,"
				+ "isFailure		BOOLEAN,"
				+ "json				BLOB,"
				+ "FOREIGN KEY (threadId) REFERENCES " + THREADS_TABLE + " (id) ON DELETE CASCADE"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * Column order here defines the positional binding used by doInsertOrReplaceLike; with no key
	 * declared, one user can hold several rows unless setUserLike deletes first.
	 */
	private void createLikesTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + LIKES_TABLE + " ("
				+ "threadId			CHAR(32),"
				+ "seqNum			INTEGER,"
				+ "modified			INTEGER,"
				+ "type				INTEGER,"
				+ "senderId			CHAR(64),"
				+ "senderDisplay	CHAR(64),"
				+ "senderImageUrl	VARCHAR,"
				+ "json				BLOB,"
				+ "FOREIGN KEY (threadId) REFERENCES " + THREADS_TABLE + " (id) ON DELETE CASCADE"
				+ ")";
		db.execSQL(sql);
	}

	private void createNotificationsTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + NOTIFICATIONS_TABLE + " ("
				+ "id             INTEGER          PRIMARY KEY,"
				+ "created        INTEGER,"
				+ "senderId       CHAR(64),"
				+ "senderDisplay  CHAR(64),"
				+ "senderImageUrl VARCHAR,"
				+ "text           VARCHAR,"
				+ "actionUrl      VARCHAR,"
				+ "json           BLOB"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * Returns " AND " followed by the tag clause, or "" when createLikeClause yields nothing, so
	 * the result can be appended straight onto an existing where.
	 */
	private static String whereClauseFromTag(String tag) {
		String like = createLikeClause("tags", tag, "|");
		return !Util.isEmpty(like) ? " AND " + like : "";
	}

	/**
	 * Creates the threads table first, the table every other table except notifications
	 * references.
	 */
	@Override
	protected void myCreate(SQLiteDatabase db) {
		createThreadsTable(db);
		createThreadMembersTable(db);
		createThreadAttachmentsTable(db);
		createMessagesTable(db);
		createLikesTable(db);
		createNotificationsTable(db);
	}

	/**
	 * Drops only the threads table and recreates it with the current columns, so stored thread
	 * rows are lost while the child tables and their rows are left in place.
	 */
	@Override
	protected void upgrade4To5(SQLiteDatabase db) {
		dropTable(db, THREADS_TABLE);
		createThreadsTable(db);
	}

    /**
     * Action codes numbered 1 to 8 in declaration order.
     */
    public static final int ACTION_ADDRESSES_REMOVED = 1;
	public static final int ACTION_ADDRESSES_ADDED = 2;
    public static final int ACTION_NEW_POLL = 3;
    public static final int ACTION_POLL_VOTE = 4;
    public static final int ACTION_SHARE_LOCATION = 5;
    public static final int ACTION_SHARE_PHOTO = 6;
    public static final int ACTION_JOINED = 7;
    public static final int ACTION_ADDED_TO_GROUP = 8;
}
