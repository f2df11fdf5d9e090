/*
 * Pulls account changes from the user service in pages and writes them to local storage, then
 * hands the result to a listener that saves tag settings. SyncTask only picks a listener and which
 * of three parts run. SyncRunnable.run performs the main sync, then network members, then network
 * groups, and each part loops until the server reports no more pages. Progress is kept in three
 * Prefs token strings, saved after each page and read back to build the next request, so an
 * interrupted sync resumes after the last applied page.
 */
package mideria.android.task;

import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.SyncNetworkGroupsRequest;
import com.dalmenix.bridl.user.SyncNetworkGroupsResponse;
import com.dalmenix.bridl.user.SyncNetworkMembersRequest;
import com.dalmenix.bridl.user.SyncNetworkMembersResponse;
import com.dalmenix.bridl.user.SyncRequest;
import com.dalmenix.bridl.user.SyncResponse;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserItemIds;
import com.dalmenix.bridl.user.UserItems;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.Prefs;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.ContactUtil;
import mideria.android.util.Logger;
import mideria.android.util.MessageUtil;
import mideria.android.util.Util;

/**
 * Syncs user info, tags, groups and notifications, and optionally network members and network groups.
 * Updated items are merged into the current state and deletes are applied.
 */
public class SyncTask extends BackgroundTask
{
	/**
	 * Uses the default listener, keeps stored tokens and runs all three parts.
	 */
	public SyncTask()
	{
		this(new SyncListener(), false);
	}

	/**
	 * Passing true clears all three stored tokens and makes the main sync start from timestamp 0.
	 */
	public SyncTask(boolean totalSyncRequired)
	{
		this(new SyncListener(), totalSyncRequired);
	}

	/**
	 * Always runs all three parts; only the total-sync choice varies.
	 */
	public SyncTask(SyncListener listener, boolean totalSyncRequired)
	{
		super(BackgroundTaskManager.TASK_NAME_SYNC, new SyncRunnable(totalSyncRequired, true, true, true), listener);
	}

	/**
	 * Picks parts one by one but never clears tokens, so each part resumes from its stored token;
	 * with all three false, run does nothing and returns null.
	 */
	public SyncTask(SyncListener listener, boolean sync, boolean syncNetworkMembers, boolean syncNetworkGroups)
	{
		super(BackgroundTaskManager.TASK_NAME_SYNC, new SyncRunnable(false, sync, syncNetworkMembers, syncNetworkGroups), listener);
	}

	public static class SyncListener implements OnBackgroundTaskFinished
	{
		/**
		 * Saves tag info and notification settings from the main sync's response; because doSync
		 * wraps only the final page, only that page's tag data is saved.
		 */
		public void onBackgroundTaskFinished(ServerResponse response)
		{
			// The runnable's own ServerResponse arrives as the task's response value.
			if (response != null && response.mResponse instanceof ServerResponse)
				response = (ServerResponse)response.mResponse;
			// Anything other than a SyncResponse, such as the null result of a run with the main
			// sync off, ends here with nothing saved.
			if (response == null || response.mResponse == null || !(response.mResponse instanceof SyncResponse))
				return;

			SyncResponse r = (SyncResponse)response.mResponse;
			UserItems updated = r.getUpdated();
			// save Tags and Tag settings
			Logger.sync.info("updating tagsInfo: %s", updated.getTagsInfo());
			MessageUtil.saveTagInfo(updated.getTagsInfo(), updated.getNotification());
		}
	}

	private static final class SyncRunnable implements BackgroundRunnable
	{
		/**
		 * Which parts run() performs, fixed at construction.
		 */
		private final boolean mTotalSyncRequired;
		private final boolean mSync;
		private final boolean mSyncNetworkMembers;
		private final boolean mSyncNetworkGroups;

		private SyncRunnable(boolean totalSyncRequired, boolean sync, boolean syncNetworkMembers, boolean syncNetworkGroups)
		{
			mTotalSyncRequired = totalSyncRequired;
			// Tokens are cleared when the task is built, not when it runs, so they are gone even
			// if it never runs.
			if (mTotalSyncRequired)
			{
				Prefs.clearString("syncToken");
				Prefs.clearString("syncNetworkMembersToken");
				Prefs.clearString("syncNetworkGroupsToken");
			}

			mSync = sync;
			mSyncNetworkMembers = syncNetworkMembers;
			mSyncNetworkGroups = syncNetworkGroups;
		}

		/**
		 * Each page gets a fresh request that skips thread summaries and has its limit set to
		 * 1000.
		 */
		private static SyncRequest createSyncRequest()
		{
			final SyncRequest r = SyncRequest.init();
			r.setSyncThreadSummaries(false);
			r.setLimit(1000);
			return r;
		}

		private void setupInitialSyncRequest(final SyncRequest request)
		{
			List<String> tokens = getTokens();

			// On a total sync, or with no stored sync token, the request asks for everything
			// modified since timestamp 0 instead of sending tokens.
			if (mTotalSyncRequired || tokens == null)
			{
				request.setLastModified(0L);
				Logger.sync.debug("using timestamp: %d", request.getLastModified());
			}
			else
			{
				request.setTokens(tokens);
				Logger.sync.debug("using token(s)");
			}
		}

		/**
		 * Returns a list holding the stored sync token, or null when none is stored; hasWatchToken
		 * is fixed false, so the list holds at most that one token.
		 */
		private List<String> getTokens()
		{
			final String syncToken = Prefs.getString("syncToken");
			final boolean hasWatchToken = false;
			final String watchToken = null;

			List<String> tokens;
			if (syncToken != null || hasWatchToken)
			{
				tokens = new ArrayList<String>(2);
				if (syncToken != null)
				{
					Logger.sync.debug("found sync token: %s", syncToken);
					tokens.add(syncToken);
				}

				if (hasWatchToken)
				{
					Logger.sync.debug("found watch token: %s", watchToken);
					tokens.add(watchToken);
				}
			}
			else
				tokens = null;

			return tokens;
		}

		public Object run()
		{
			ServerResponse response = null;
			// One no-timeout client is shared by all three parts, which run one after another in
			// this order.
			final UserService.Client c = Services.getUserServiceNoTimeout();
			if (mSync)
				response = doSync(c);
			if (mSyncNetworkMembers)
				doSyncNetworkMembers(c);
			if (mSyncNetworkGroups)
				doSyncNetworkGroups(c);

			// Only the main sync's result is returned; it is null when mSync is false.
			return response;
		}

		private ServerResponse doSync(final UserService.Client c)
		{
			SyncRequest request = createSyncRequest();
			setupInitialSyncRequest(request);

			SyncResponse response;
			try
			{
				while (true)
				{
					Logger.sync.debug("Starting sync");
					// An exception on any page ends the loop in the catch below.
					response = c.sync(request);

					final UserItems updated = response.getUpdated();
					final UserInfo userInfo = updated.getUserInfo();
					if (userInfo != null)
					{
						Logger.sync.debug("updated userInfo: %s", userInfo.toString(true));
						User.setUserInfo(userInfo);
					}

					final List<Contact> updatedContacts = updated.getContacts();
					// Contacts here, and thread summaries below, are only counted in the log and
					// are never stored.
					Logger.sync.warn("ignoring update of %d contacts", updatedContacts != null ? updatedContacts.size() : 0);

					final List<Group> updatedGroups = updated.getGroups();
					final int updatedGroupsCount = updatedGroups != null ? updatedGroups.size() : 0;
					Logger.sync.debug("updated %d groups", updatedGroupsCount);
					if (updatedGroupsCount > 0)
						ContactUtil.updateGroups(updatedGroups);

					final List<ThreadSummary> summaries = updated.getThreads();
					Logger.sync.warn("ignoring update of %d ThreadSummaries", summaries != null ? summaries.size() : 0);

					// store notifications
					final List<Notification> notifications = updated.getNotifications();
					ThreadsOpenHelper.getInstance().insertOrReplaceNotifications(notifications);
					Logger.sync.debug("updated %d notifications", notifications != null ? notifications.size() : 0);

					final UserItemIds deleted = response.getDeleted();
					final List<String> deletedContacts = deleted.getContacts();
					Logger.sync.warn("ignoring deletion of %d contacts", deletedContacts != null ? deletedContacts.size() : 0);

					final List<String> deletedGroups = deleted.getGroups();
					final int deletedGroupsCount = deletedGroups != null ? deletedGroups.size() : 0;
					Logger.sync.debug("deleting %d groups", deletedGroupsCount);
					if (deletedGroupsCount > 0)
						PeopleOpenHelper.getInstance().deleteGroupsById(deletedGroups);

					final List<String> deletedSummaries = deleted.getThreads();
					Logger.sync.warn("ignoring deletion of %d ThreadSummaries", deletedSummaries != null ? deletedSummaries.size() : 0);

					// The token must be stored before the next request is built, because getTokens
					// reads it back from Prefs; if a later page fails, pages already applied keep
					// their token.
					Prefs.setString("syncToken", response.getToken());

					if (mTotalSyncRequired)
					{
						// update sync required flag in People DB
						final PeopleOpenHelper helper = PeopleOpenHelper.getInstance();
						// Runs on every page of a total sync, not just the last.
						helper.setSyncRequired(false);
					}

					if (!response.isHasMore())
						break;

					// fetch the next page with a fresh request using the stored token
					request = createSyncRequest();
					request.setTokens(getTokens());
				}
			}
			catch (Throwable t)
			{
				Logger.sync.error(t);
				// Errors come back as a ServerResponse holding the Throwable instead of being
				// thrown, so run still goes on to the network parts.
				return new ServerResponse(t);
			}

			// Wraps the last page's response, so its updated items are the final page's and not a
			// merge of all pages.
			return new ServerResponse(response);
		}

		/**
		 * Pages through network members for the current network id; an empty or missing stored
		 * token sends the first request without tokens. The same request object is reused, with
		 * its token list replaced by each response's token.
		 */
		private void doSyncNetworkMembers(final UserService.Client c)
		{
			try
			{
				final SyncNetworkMembersRequest request = SyncNetworkMembersRequest.init();
				request.setNetworkId(Util.getNetworkId());
				request.setLimit(1000);

				List<String> tokens = new ArrayList<String>(1);
				final String token = Prefs.getString("syncNetworkMembersToken");
				if (!Util.isEmpty(token))
					tokens.add(token);

				if (tokens.size() > 0)
					request.setTokens(tokens);

				while (true)
				{
					Logger.sync.debug("Starting syncNetworkMembers");
					final SyncNetworkMembersResponse response = c.syncNetworkMembers(request);

					// update/insert NetworkMembers
					final List<NetworkMember> updated = response.getUpdated();
					Logger.sync.debug("syncNetworkMembers updating: " + (updated == null ? 0 : updated.size()) + " NetworkMembers");
					// A null list is skipped; an empty list still goes to the database helper.
					if (updated != null)
						PeopleOpenHelper.getInstance().insertOrReplaceNetworkMembers(updated);

					// delete NetworkMembers
					final List<String> deleted = response.getDeleted();
					Logger.sync.debug("syncNetworkMembers deleting: " + (deleted == null ? 0 : deleted.size()) + " NetworkMembers");
					if (deleted != null)
						PeopleOpenHelper.getInstance().deleteNetworkMembersById(deleted);

					// Saved on every page so that a failure resumes from the last applied page;
					// errors in this part are only logged and never reach the listener.
					Prefs.setString("syncNetworkMembersToken", response.getToken());
					if (!response.isHasMore())
						break;

					tokens.clear();
					tokens.add(response.getToken());
					request.setTokens(tokens);
				}
			}
			catch (Throwable t)
			{
				Logger.sync.error(t);
			}
		}

		/**
		 * Same paging as doSyncNetworkMembers, applied to network groups; deletions use the same
		 * deleteGroupsById as the main sync's group deletions.
		 */
		private void doSyncNetworkGroups(final UserService.Client c)
		{
			try
			{
				final SyncNetworkGroupsRequest request = SyncNetworkGroupsRequest.init();
				request.setNetworkId(Util.getNetworkId());
				request.setLimit(1000);

				List<String> tokens = new ArrayList<String>(1);
				final String token = Prefs.getString("syncNetworkGroupsToken");
				if (!Util.isEmpty(token))
					tokens.add(token);

				if (tokens.size() > 0)
					request.setTokens(tokens);

				while (true)
				{
					Logger.sync.debug("Starting syncNetworkGroups");
					final SyncNetworkGroupsResponse response = c.syncNetworkGroups(request);

					// update/insert Groups
					final List<Group> updated = response.getUpdated();
					Logger.sync.debug("syncNetworkGroups updating: " + (updated == null ? 0 : updated.size()) + " groups");
					if (updated != null)
						PeopleOpenHelper.getInstance().insertOrReplace(updated);

					// delete Groups
					final List<String> deleted = response.getDeleted();
					Logger.sync.debug("syncNetworkGroups deleting: " + (deleted == null ? 0 : deleted.size()) + " groups");
					if (deleted != null)
						PeopleOpenHelper.getInstance().deleteGroupsById(deleted);

					Prefs.setString("syncNetworkGroupsToken", response.getToken());
					if (!response.isHasMore())
						break;

					tokens.clear();
					tokens.add(response.getToken());
					request.setTokens(tokens);
				}
			}
			catch (Throwable t)
			{
				Logger.sync.error(t);
			}
		}

	}

}
