package mideria.android;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.Toast;

import com.dalmenix.bridl.user.Cursor;
import com.dalmenix.bridl.user.ExternalAddress;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollChoice;
import com.dalmenix.bridl.user.PollVote;
import com.dalmenix.bridl.user.TagInfo;
import com.dalmenix.bridl.user.ThreadSummary;
import com.dalmenix.bridl.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mideria.android.FeedActivity.FeedType;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.ContactUtil;
import mideria.android.util.Logger;

/**
 * The Application. It is the Context of every static helper, and holds the state that outlives
 * one screen: unread counts per tag, the paging state of each feed, and the poll cache. Thread
 * summaries are kept in the threads database.
 */
public class App extends Application {

	/**
	 * Display name and image of each address id, filled by ContactUtil and PeopleOpenHelper.
	 */
	public static final Map<String, ContactUtil.DisplayInfo> DISPLAY_INFO_MAP =
		Collections.synchronizedMap(new HashMap<String, ContactUtil.DisplayInfo>());

	/**
	 * Told of every change of a tag's unread count, possibly off the UI thread.
	 */
	public static interface OnUnreadCountChange {
		public void onUnreadCountChange(String tag, int unreadCount);
	}

	private static final String TAG_SETTINGS = ":settings";
	private static final String TAG_SETTINGS_UNVERIFIED = ":settings:unverified";
	private static final String TAG_SETTINGS_UPDATE_AVAILABLE = ":settings:updateAvailable";

	private static App INSTANCE;

	private static final Map<String, Integer> gUnreadCounts = new HashMap<String, Integer>();
	private static final Set<OnUnreadCountChange> gOnUnreadCountChange = new HashSet<OnUnreadCountChange>();

	/**
	 * Feeds loaded since the last reset; a feed not in it needs its first load.
	 */
	private static final Set<FeedType> gListInitialized = new HashSet<FeedType>();
	private static final Set<FeedType> gListComplete = new HashSet<FeedType>();
	private static final Map<FeedType, Cursor> gCursors = new HashMap<FeedType, Cursor>();

	/**
	 * Polls and their votes, by thread id and then poll id.
	 */
	private static final Map<String, Map<Integer, Poll>> gPolls = new HashMap<String, Map<Integer, Poll>>();
	private static final Map<String, Map<Integer, List<PollVote>>> gPollVotes = new HashMap<String, Map<Integer, List<PollVote>>>();

	/**
	 * Set when registering for push notifications failed with nobody waiting for the result; the
	 * settings screen then marks its notifications row.
	 */
	static boolean gBadgeNotifyRegisterError;

	public App() {
		// Set before any ContentProvider or static helper of the app can ask for it.
		INSTANCE = this;
	}

	public static App getInstance() {
		return INSTANCE;
	}

	@Override
	public void onCreate() {
		INSTANCE = this;
		super.onCreate();
	}

	// Unread counts

	public static void addOnUnreadCountChange(OnUnreadCountChange listener) {
		synchronized (gOnUnreadCountChange) {
			gOnUnreadCountChange.add(listener);
		}
	}

	public static void removeOnUnreadCountChange(OnUnreadCountChange listener) {
		synchronized (gOnUnreadCountChange) {
			gOnUnreadCountChange.remove(listener);
		}
	}

	public static int getUnreadCountForTag(String tag) {
		synchronized (gUnreadCounts) {
			Integer count = gUnreadCounts.get(tag);
			return count != null ? count : 0;
		}
	}

	public static int getUnreadCountForTag(FeedType feedType) {
		return feedType != null ? getUnreadCountForTag(feedType.tag) : 0;
	}

	public static void setUnreadCountForTag(String tag, int unreadCount) {
		synchronized (gUnreadCounts) {
			Integer old = gUnreadCounts.put(tag, unreadCount);
			if (old != null && old == unreadCount) {
				return;
			}
		}
		notifyUnreadCountChange(tag, unreadCount);
	}

	/**
	 * The unread messages of each tag, under the tag's id.
	 */
	public static void setUnreadCountForTags(List<TagInfo> tags) {
		if (tags == null) {
			return;
		}
		for (TagInfo tag : tags) {
			setUnreadCountForTag(tag.getId(), tag.getNumUnreadMessages());
		}
	}

	/**
	 * The tag counts and notification count of the user's info, and the settings counts: the
	 * addresses not yet confirmed, added to an available update.
	 */
	public static void setUnreadCountForUserInfo(UserInfo userInfo) {
		List<TagInfo> tags = userInfo.getTagsInfo() != null ?
			new ArrayList<TagInfo>(userInfo.getTagsInfo()) : new ArrayList<TagInfo>();
		if (userInfo.getNotification() != null) {
			TagInfo notification = TagInfo.init();
			notification.setId(Constants.TAG_NOTIFICATION);
			notification.setName(Constants.TAG_NOTIFICATION);
			notification.setNumUnreadMessages(userInfo.getNotification().getNumUnread());
			tags.add(notification);
		}
		setUnreadCountForTags(tags);

		int unverified = 0;
		if (userInfo.getExternalAddresses() != null) {
			for (ExternalAddress address : userInfo.getExternalAddresses()) {
				if (!address.isConfirmed()) {
					unverified++;
				}
			}
		}
		setUnreadCountForTag(TAG_SETTINGS_UNVERIFIED, unverified);
		setUnreadCountForTag(TAG_SETTINGS, unverified + getUnreadCountForTag(TAG_SETTINGS_UPDATE_AVAILABLE));
	}

	private static void notifyUnreadCountChange(String tag, int unreadCount) {
		List<OnUnreadCountChange> listeners;
		synchronized (gOnUnreadCountChange) {
			listeners = new ArrayList<OnUnreadCountChange>(gOnUnreadCountChange);
		}
		for (OnUnreadCountChange listener : listeners) {
			listener.onUnreadCountChange(tag, unreadCount);
		}
	}

	public static boolean getBadgeNotifyRegisterError() {
		return gBadgeNotifyRegisterError;
	}

	public static void clearBadgeNotifyRegisterError() {
		gBadgeNotifyRegisterError = false;
	}

	// Feed paging state

	public static synchronized boolean isListInitNeeded(FeedType feedType) {
		return !gListInitialized.contains(feedType);
	}

	public static synchronized void clearListInitNeeded(FeedType feedType) {
		gListInitialized.add(feedType);
	}

	public static synchronized boolean getListComplete(FeedType feedType) {
		return gListComplete.contains(feedType);
	}

	public static synchronized void setListComplete(FeedType feedType) {
		gListComplete.add(feedType);
	}

	public static synchronized Cursor getCursorForTag(FeedType feedType) {
		return gCursors.get(feedType);
	}

	public static synchronized void setCursorForTag(FeedType feedType, Cursor cursor) {
		gCursors.put(feedType, cursor);
	}

	/**
	 * Every feed loads again from its first page.
	 */
	public static synchronized void resetTagListState() {
		gListInitialized.clear();
		gListComplete.clear();
		gCursors.clear();
	}

	// Thread summaries, kept in the threads database

	public static ThreadSummary getThreadSummary(String threadId) {
		return threadId != null ? ThreadsOpenHelper.getInstance().selectThreadById(threadId) : null;
	}

	public static void setThreadSummary(ThreadSummary threadSummary) {
		ThreadsOpenHelper.getInstance().insertOrReplace(threadSummary);
	}

	public static void deleteThreadSummary(String threadId) {
		ThreadsOpenHelper.getInstance().deleteThreadById(threadId);
	}

	// Polls

	public static synchronized Poll getPoll(String threadId, int pollId) {
		Map<Integer, Poll> polls = gPolls.get(threadId);
		return polls != null ? polls.get(pollId) : null;
	}

	public static synchronized List<PollVote> getPollVotes(String threadId, int pollId) {
		Map<Integer, List<PollVote>> votes = gPollVotes.get(threadId);
		return votes != null ? votes.get(pollId) : null;
	}

	/**
	 * Null votes mean they are not known; a later getPollVotes gives null.
	 */
	public static synchronized void setPoll(String threadId, int pollId, Poll poll, List<PollVote> votes) {
		Map<Integer, Poll> polls = gPolls.get(threadId);
		if (polls == null) {
			polls = new HashMap<Integer, Poll>();
			gPolls.put(threadId, polls);
		}
		polls.put(pollId, poll);

		Map<Integer, List<PollVote>> pollVotes = gPollVotes.get(threadId);
		if (pollVotes == null) {
			pollVotes = new HashMap<Integer, List<PollVote>>();
			gPollVotes.put(threadId, pollVotes);
		}
		pollVotes.put(pollId, votes);
	}

	/**
	 * Records the user's accepted vote in the cached poll: the old choice loses the vote, the new
	 * one gains it, and the total grows only on a first vote. The cached voters are dropped, so
	 * they are fetched again.
	 */
	public static synchronized void voteInPoll(String threadId, int pollId, int choiceId) {
		Poll poll = getPoll(threadId, pollId);
		if (poll == null) {
			return;
		}
		int oldChoiceId = poll.getVotedChoiceId();
		if (oldChoiceId == choiceId) {
			return;
		}
		if (poll.getChoices() != null) {
			for (PollChoice choice : poll.getChoices()) {
				if (choice.getChoiceId() == oldChoiceId && choice.getNumVotes() > 0) {
					choice.setNumVotes(choice.getNumVotes() - 1);
				} else if (choice.getChoiceId() == choiceId) {
					choice.setNumVotes(choice.getNumVotes() + 1);
				}
			}
		}
		if (oldChoiceId == 0) {
			poll.setTotalNumVotes(poll.getTotalNumVotes() + 1);
		}
		poll.setVotedChoiceId(choiceId);

		Map<Integer, List<PollVote>> votes = gPollVotes.get(threadId);
		if (votes != null) {
			votes.remove(pollId);
		}
	}

	public static synchronized void clearPolls() {
		gPolls.clear();
		gPollVotes.clear();
	}

	public static synchronized void clearPollsForThread(String threadId) {
		gPolls.remove(threadId);
		gPollVotes.remove(threadId);
	}

	// Device and build

	public static boolean hasCamera() {
		return getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	/**
	 * The maps library is a shared library of the system image, present only on devices with the
	 * Google APIs.
	 */
	public static boolean hasGoogleMaps() {
		String[] libraries = getInstance().getPackageManager().getSystemSharedLibraryNames();
		if (libraries != null) {
			for (String library : libraries) {
				if ("com.google.android.maps".equals(library)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * GCM needs the Google Services Framework installed.
	 */
	public static boolean hasGCM() {
		try {
			getInstance().getPackageManager().getPackageInfo("com.google.android.gsf", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean hasLocationReporting() {
		return getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
	}

	public static boolean gpsLocationEnabled() {
		return isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean networkLocationEnabled() {
		return isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private static boolean isProviderEnabled(String provider) {
		LocationManager manager = (LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE);
		try {
			return manager != null && manager.isProviderEnabled(provider);
		} catch (RuntimeException e) {
			// A provider the device lacks
			Logger.gen.warn(e.getMessage());
			return false;
		}
	}

	/**
	 * A debuggable build talks to the staging services.
	 */
	public static boolean isStaging() {
		return (getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void gotoMideriaInAndroidMarket(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.error_android_market, Toast.LENGTH_LONG).show();
		}
	}
}
