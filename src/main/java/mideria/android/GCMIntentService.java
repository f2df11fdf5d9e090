/*
 * Receives GCM push messages, turns them into a status-bar notification, and registers or removes
 * this device's ID with the app server. onMessage reads the thread's local status, asks doNotify
 * whether to show anything, and then updateStatusBar builds the notification and saves its tag in
 * Prefs. register and unregister store a static listener and get the ID from GCMRegistrar. The
 * static onRegistered or onUnregistered then runs a GCMTask, whose result updates the gcmTimestamp
 * pref and is passed to that listener. The Prefs keys gcmThreadId, gcmTag and gcmTimestamp carry
 * the state shared between calls.
 */
package mideria.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.dalmenix.bridl.user.UserInfo;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import mideria.android.db.ThreadsOpenHelper;
import mideria.android.task.GCMTask;
import mideria.android.util.DebugUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class GCMIntentService extends GCMBaseIntentService {
	
	/**
	 * Positions in the int array returned by getThreadStatusForGCM: unread count, sequence number,
	 * and an inbox flag where 1 means inbox.
	 */
	public static final int INDEX_UNREAD = 0;
	public static final int INDEX_SEQ_NUM = 1;
	public static final int INDEX_IS_INBOX = 2;
	
	/**
	 * Set by each register or unregister call and read later by the async callbacks and onError; a
	 * later call replaces the earlier listener, and null means nobody is told.
	 */
	private static GCMListener mListener;
	
	/**
	 * Created lazily by getNotificationManager; clearNotifications does nothing while this is
	 * still null.
	 */
	private static NotificationManager mNotificationManager;
	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}
	
	public static NotificationManager getNotificationManager() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		return mNotificationManager;
	}
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Forwards the library callback to the static overload, which register also calls directly
		// when an ID is already stored.
		GCMIntentService.onRegistered(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMIntentService.onUnregistered(registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		//Extract stuff out of the bundle.
		//t=threadId
		//m=message
		
		String threadId = intent.getExtras().getString(Constants.EXTRA_GCM_THREAD_ID_KEY);
		String message = intent.getExtras().getString(Constants.EXTRA_GCM_MESSAGE_KEY);
		
		String tag = null;
		
		// A thread ID marks a thread message; without one the push is handled as a general feed
		// notification.
		if (!Util.isEmpty(threadId)) {
			String userId = intent.getExtras().getString(Constants.EXTRA_GCM_USERID_KEY);
			// The sequence and suppress extras must be decimal integer strings; Integer.parseInt
			// throws NumberFormatException for null or other text.
			int seqNum = Integer.parseInt(intent.getExtras().getString(Constants.EXTRA_GCM_SEQ_NUM_KEY));
			
			int secondCrawl = Integer.parseInt(intent.getExtras().getString(Constants.EXTRA_GCM_SUPPRESS_KEY));
			// Any suppress value other than 1 sets isSecondCrawl, which later leaves the default
			// sound off: "1" keeps sound and "0" drops it.
			boolean isSecondCrawl = (secondCrawl != 1 ? true : false);
			
			Logger.srvc.debug("GCM: message=[%s],seqNum=%d,threadId=%s", message, seqNum, threadId);
			
			int indexUnread = -1;
			int indexSeqNum = -1;
			
			// When the lookup returns null, tag stays null and both indexes stay -1.
			int[] ary = ThreadsOpenHelper.getInstance().getThreadStatusForGCM(threadId);
			if (ary != null) {
				indexUnread = ary[INDEX_UNREAD];
				indexSeqNum = ary[INDEX_SEQ_NUM];
				
				int isInbox = ary[INDEX_IS_INBOX];
				if (isInbox == 1) {
					tag = "inbox";
				}
				else {
					tag = "stream";
				}
			}
			
			boolean doNotify = doNotify(userId, threadId, seqNum, message, isSecondCrawl, indexUnread, indexSeqNum);
			if (doNotify) {
				//Send the user to PostActivity directly
				Intent nIntent = new Intent(context, PostActivity.class);
				// CLEAR_TOP closes any activities above an existing PostActivity in the task.
				nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nIntent.putExtra(Constants.EXTRA_THREAD_ID, threadId);
				nIntent.putExtra(Constants.EXTRA_GCM, true);
				nIntent.putExtra(Constants.EXTRA_TAG, tag);
				updateStatusBar(context, 1, nIntent, context.getString(R.string.notification_new_message), message, isSecondCrawl, tag);
			}
		}
		else {
			if (!Util.isEmpty(message)) {
				Logger.srvc.debug("GCM: message=[%s]", message);
				
				//Send the user to the MainActivity and have them flip to the feed, and then pop up a notification
				Intent nIntent = new Intent(context, MainActivity.class);
				nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nIntent.putExtra(MainActivity.EXTRA_TABID, "feed");
				nIntent.putExtra(Constants.EXTRA_TAG, Constants.TAG_NOTIFICATION);
				// tag is still null on this path, so updateStatusBar removes the stored gcmTag
				// instead of saving one.
				updateStatusBar(context, 1, nIntent, context.getString(R.string.notification_new_message), message, false, tag);
			}
			else {
				Logger.srvc.error("GCM: received notification with no message");
				// An empty message is still shown, with fixed text, but only for this debug user.
				if (DebugUtil.isDebugUser("testdev")) {
					Intent nIntent = new Intent(context, MainActivity.class);
					nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					updateStatusBar(context, 1, nIntent, context.getString(R.string.notification_new_message), "EMPTY MESSAGE", false, tag);
				}
			}
		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		Logger.srvc.error("GCMIntentService.onError: " + errorId);
		
		// A waiting listener gets the error as an IllegalStateException that carries the error ID;
		// with no listener, a global flag records the failed registration.
		if (mListener != null) {
			mListener.onFinished(new ServerResponse(new IllegalStateException(errorId)));
		} else {
			App.gBadgeNotifyRegisterError = true;
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Logger.srvc.error("GCMIntentService.onRecoverableError: " + errorId);
		
		// The inherited result tells the library whether to retry.
		return super.onRecoverableError(context, errorId);
	}
	
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Logger.srvc.error("GCMIntentService.onDeletedMessages: " + total);
	}
	
	/**
	 * Called when the app server call for registering or unregistering completes; mThrowable is
	 * set on failure.
	 */
	public static interface GCMListener {
		public void onFinished(ServerResponse response);
	}
	
	public static void register(GCMListener listener) {
		mListener = listener;
		
		// An empty ID means no GCM registration yet; registering runs asynchronously and the
		// result arrives through the onRegistered callback.
		String regId = GCMRegistrar.getRegistrationId(App.getInstance());
		if (Util.isEmpty(regId)) {
			GCMRegistrar.register(App.getInstance(), "YOUR_GCM_SENDER_ID");
		}
		else {
			Logger.srvc.debug("GCMIntentService sending previously found ID to server: " + regId);
			// A stored ID skips the GCM round trip and is sent straight to the app server.
			GCMIntentService.onRegistered(regId);
		}
	}
	
	public static void unregister(GCMListener listener) {
		mListener = listener;
		
		String regId = GCMRegistrar.getRegistrationId(App.getInstance());
		if (Util.isEmpty(regId)) {
			//Still unregister with server
			Logger.srvc.debug("GCMIntentService did not find ID, will unregister only with server");
			// With no stored ID, only the app server is asked to forget the device, and the empty
			// ID is passed along.
			GCMIntentService.onUnregistered(regId);
		}
		else {
			GCMRegistrar.unregister(App.getInstance());
		}
	}
	
	/**
	 * True only when GCM is available, the gcmEnabled pref is on (default true), and a server
	 * registration time is stored; gcmTimestamp reads 0 when absent.
	 */
	public static boolean isFullyRegistered() {
		boolean available = App.hasGCM();
		boolean enabled = Prefs.getBoolean("gcmEnabled", true);
		long regTime = Prefs.getLong("gcmTimestamp");
		
		Logger.srvc.debug("GCMIntentService.isFullyRegistered: available=" + available + "/enabled=" + enabled + "/ts=" + regTime);
		
		return (available && enabled && regTime > 0);
	}
	
	public static void registerIfNecessary() {
		boolean available = App.hasGCM();
		boolean enabled = Prefs.getBoolean("gcmEnabled", true);
		long regTime = Prefs.getLong("gcmTimestamp");
		
		Logger.srvc.debug("GCMIntentService.registerIfNecessary: available=" + available + "/enabled=" + enabled + "/ts=" + regTime);
		
		// Registers only while no timestamp is stored, and with no listener, so the outcome shows
		// only in the timestamp and the logs.
		if (available && enabled && regTime <= 0) {
			Logger.srvc.debug("GCMIntentService.registerIfNecessary attempting registration");
			GCMIntentService.register(null);
		}
	}
	
	private static void onRegistered(final String registrationId) {
		Logger.srvc.info("GCM: Google registration successful: " + registrationId);
		Analytics.event("settings.c2dm.registration.success");
		
		//Register this device ID with the server
		GCMTask task = new GCMTask(new GCMTask.GCMListener() {
			@Override
			public void onGCMTaskFinished(ServerResponse response) {
				if (response.mThrowable == null) {
					// The timestamp is written only on success, but the listener is called either
					// way.
					Prefs.setLong("gcmTimestamp", System.currentTimeMillis());
					Logger.srvc.info("GCM: Server registration successful: " + registrationId);
				}
				
				if (mListener != null) {
					mListener.onFinished(response);
				}
			}
		}, true, registrationId);
		task.execute();
	}
	
	private static void onUnregistered(final String registrationId) {
		Logger.srvc.info("GCM: Google unregister successful: " + registrationId);
		
		// Without an auth token no server call is made, so mListener is never called and
		// gcmTimestamp keeps its value.
		if (!Util.isEmpty(User.getAuthToken())) {
			//Remove this device ID from the server
			GCMTask task = new GCMTask(new GCMTask.GCMListener() {
				@Override
				public void onGCMTaskFinished(ServerResponse response) {
					if (response.mThrowable == null) {
						// Removing the timestamp makes registerIfNecessary try to register again.
						Prefs.clearLong("gcmTimestamp");
						Logger.srvc.info("GCM: Server unregister successful: " + registrationId);
					}
					
					if (mListener != null) {
						mListener.onFinished(response);
					}
				}
			}, false, registrationId);
			task.execute();
		}
	}

	/**
	 * Returns true only when a user with an auth token is signed in, the message is non-empty, the
	 * push names no user or this user, and the thread is not the one on screen. Example: userId
	 * empty, message "hi", thread "t5" while gcmThreadId is "t9" gives true; if gcmThreadId is
	 * "t5" it gives false.
	 */
	private boolean doNotify(String userId, String notifyThreadId, int notifySeqNum, String message, boolean isSecondCrawl, int indexUnread, int indexSeqNum) {
		boolean doNotify = false;
		
		UserInfo currentUser = User.getUserInfo();
		if (currentUser != null && !Util.isEmpty(User.getAuthToken())) {
			if (Util.isEmpty(message)) {
				//No message - don't do anything
				Logger.srvc.info("GCM: do NOT notify, message empty: %s", notifyThreadId);
			}
			else {
				if (Util.isEmpty(userId) || userId.equals(currentUser.getId())) {
					// Set by viewThreadStart and removed by viewThreadStop; it is null when no
					// thread is open, and null never equals the thread ID.
					String currentlyViewingThread = Prefs.getString("gcmThreadId");
					if (!notifyThreadId.equals(currentlyViewingThread)) {
						doNotify = true;
						Logger.srvc.info("GCM: will notify: %s/%s", message, notifyThreadId);
					}
					else {
						Logger.srvc.info("GCM: do NOT notify, user viewing thread: %s/%s", message, notifyThreadId);
					}
				}
				else {
					Logger.srvc.info("GCM: do NOT notify, userId's did not match, user=" + currentUser.getId() + "/notify=" + userId);
				}
			}
		}
		else {
			Logger.srvc.info("GCM: do NOT notify, no user logged in");
		}
		
		return doNotify;
	}

	/**
	 * Every caller passes nId 1, so each new notification replaces the one already showing; the
	 * saved tag is what clearNotifications(tag) later compares against.
	 */
	private static void updateStatusBar(Context context, int nId, Intent notifyIntent, String title, String description, boolean isSecondCrawl, String tag) {
		Notification notification = new Notification(R.drawable.notification, "", System.currentTimeMillis());
		
		//Set some prefs
		orNotifyPreferences(notification, isSecondCrawl);
		
		//Set auto-delete on click
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		//PendingIntent
		int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT;
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent so the
		// newest extras are delivered, and FLAG_ONE_SHOT lets it fire once.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, notifyIntent, flags);
		notification.setLatestEventInfo(context, title, description, pIntent);
		
		//Notify
		getNotificationManager().notify(nId, notification);
		
		//Remember the tag
		Prefs.setString("gcmTag", tag);
	}
	
	public static void clearNotifications() {
		clearNotifications(null);
	}
	
	/**
	 * A null tag cancels unconditionally; otherwise notifications are cancelled only when the tag
	 * saved by the last updateStatusBar matches. A missing saved tag reads as "", so
	 * clearNotifications("inbox") does nothing after a feed notification.
	 */
	public static void clearNotifications(String tag) {
		if (mNotificationManager != null) {
			String prefTag = Prefs.getString("gcmTag", "");
			if (tag == null || prefTag.equals(tag)) {
				mNotificationManager.cancelAll();
			}
		}
	}
	
	/**
	 * Sets vibration and default sound from the user prefs, both defaulting to true, plus a green
	 * LED blinking one second on and one second off. Sound is skipped whenever isSecondCrawl is
	 * set, even if the pref allows it.
	 */
	private static void orNotifyPreferences(Notification notification, boolean isSecondCrawl) {
		boolean vibe = Prefs.getBoolean("notifyVibrate", true);
		boolean sound = Prefs.getBoolean("notifySound", true);
		
		if (isSecondCrawl) {
			Logger.srvc.debug("GCM: server suppressing notification sound for noisy thread");
		}
		
		if (sound && !isSecondCrawl) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibe) { 
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}
	
	/**
	 * Called while a thread is on screen so doNotify skips pushes for it; an empty ID removes the
	 * key through Prefs.setString.
	 */
	public static void viewThreadStart(String threadId) {
		Prefs.setString("gcmThreadId", threadId);
	}
	
	public static void viewThreadStop() {
		Prefs.clearString("gcmThreadId");
	}
	
	/**
	 * Maps GCM error IDs to localized messages and returns unknown IDs unchanged. Only
	 * SERVICE_NOT_AVAILABLE differs between register and unregister; the other IDs use the
	 * register strings.
	 */
	public static String getErrorString(String errorId, boolean register) {
		Context context = App.getInstance();
		
		String error = errorId;
		if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
			if (register) {
				error = context.getString(R.string.error_gcm_register_service_not_available);
			}
			else {
				error = context.getString(R.string.error_gcm_unregister_service_not_available);
			}
		}
		else if ("ACCOUNT_MISSING".equals(errorId)) {
			error = context.getString(R.string.error_gcm_register_account_missing);
		}
		else if ("AUTHENTICATION_FAILED".equals(errorId)) {
			error = context.getString(R.string.error_gcm_register_authentication_failed);
		}
		else if ("TOO_MANY_REGISTRATIONS".equals(errorId)) {
			error = context.getString(R.string.error_gcm_register_too_many_registrations);
		}
		else if ("INVALID_SENDER".equals(errorId)) {
			error = context.getString(R.string.error_gcm_register_invalid_sender);
		}
		else if ("PHONE_REGISTRATION_ERROR".equals(errorId)) {
			error = context.getString(R.string.error_gcm_register_phone_registration_error);
		}
		
		return error;
	}
	
}
