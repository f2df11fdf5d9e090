/*
 * Keeps a repeating watch call to the user service running and rebroadcasts any events it returns.
 * onStartCommand starts a WatchTask on the thread pool. Each task sends one watch request carrying
 * the session id and last sequence number, stamps the watch time in Prefs and broadcasts an
 * event-bearing response under INTENT_ACTION. It then hands its successor to a Timer through
 * WatchTaskRunner after zero or one minute. A stored watch time of 0, or one over 90 seconds old,
 * makes the next task reset tag state and queue a sync, and a screen off for 5 seconds stops the
 * service.
 */
package mideria.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import com.dalmenix.bridl.user.Event;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.bridl.user.WatchRequest;
import com.dalmenix.bridl.user.WatchResponse;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.ProtocolException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.Prefs;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.task.BackgroundTaskManager;
import mideria.android.task.SyncTask;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class WatchService extends Service {
	/**
	 * Action of the broadcast sent when a watch response carries events; the serialized response
	 * rides in the RESPONSE_BYTES extra.
	 */
	public static final String INTENT_ACTION = "mideria.WatchService.ACTION";
	public static final String RESPONSE_BYTES = "RESPONSE_BYTES";
	
	/**
	 * Milliseconds of screen-off after which a finishing task stops the service instead of
	 * scheduling the next one.
	 */
	private static final int SCREEN_OFF_THRESHOLD = 5 * 1000; // 5 seconds
	
	/**
	 * Set in onCreate and cleared in onDestroy under the class lock; null means no live service.
	 */
	private static WatchService INSTANCE;
	private static Map<BroadcastReceiver, IntentFilter> gReceiverEntries;
	/**
	 * Time in milliseconds when the screen went off, or -1 while it is on; static, so it outlives
	 * a single service instance.
	 */
	private static long mScreenOff = -1;
	
	/**
	 * Sequence number of the last event received, sent back with the session id on the next
	 * request.
	 */
	private int mSeqNum;
	/**
	 * Session id from the last response; 0 means no session, so the next request omits it and
	 * starts at sequence 0.
	 */
	private long mSessionId;
	/**
	 * The task currently running or waiting on the timer; null means no loop is active, which both
	 * isRunning and onStartCommand test.
	 */
	private WatchTask mTask;
	private final Timer mTimer = new Timer();
	
	public static WatchService getInstance() {
		return INSTANCE;
	}
	
	public static boolean isRunning() {
		return getInstance() != null && getInstance().mTask != null;
	}
	
	/**
	 * Reports a stoppage when no loop is running, zeroing the stored time, or when the last stamp
	 * is over 90 seconds old, e.g. now=100000 and last=5000 gives 95000 > 90000; a stored 0 from
	 * an error or lost session exceeds it at once.
	 */
	public static boolean didStop() {
		boolean didStop = false;
		if (!isRunning()) {
			String s = getInstance() == null ? "instance null" : "mTask null";
			Logger.srvc.debug("WatchService.didStop: not running (" + s + ")");
			setWatchModifiedTime(0);
			didStop = true;
		} else {
			long now = System.currentTimeMillis();
			long last = getWatchModifiedTime();
			if (now - last > 90000L) {
				Logger.srvc.debug("WatchService.didStop: threshold exceeded");
				didStop = true;
			}
		}
		return didStop;
	}
	
	/**
	 * Starting the service lets onStartCommand launch a fresh task; called from a running task,
	 * isRunning is normally true, so there only the tag reset happens.
	 */
	public static void handleStoppage() {
		Logger.srvc.debug("WatchService.handleStoppage refreshing tags info");
		App.resetTagListState();
		if (!WatchService.isRunning()) {
			Logger.srvc.info("WatchService.handleStoppage restarting WatchService");
			Context context = App.getInstance();
			context.startService(new Intent(App.getInstance(), WatchService.class));
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	// receivers registered while no service instance exists are kept here
	// and registered with the service once it is created.
	
	public synchronized static Intent register(BroadcastReceiver receiver, IntentFilter filter) {
		// Before onCreate there is no service to register with, so the pair is queued and null is
		// returned in place of a sticky intent.
		if (INSTANCE == null) {
			if (gReceiverEntries == null) gReceiverEntries = new HashMap<BroadcastReceiver, IntentFilter>();
			gReceiverEntries.put(receiver, filter);
			return null;
		} else {
			return INSTANCE.registerReceiver(receiver, filter);
		}
	}
	
	public synchronized static void unregister(BroadcastReceiver receiver) {
		if (INSTANCE != null) {
			INSTANCE.unregisterReceiver(receiver);
		} else if (gReceiverEntries != null) {
			gReceiverEntries.remove(receiver);
		}
	}
	
	public synchronized static void screenOff() {
		mScreenOff = System.currentTimeMillis();
	}
	
	public synchronized static void screenOn() {
		mScreenOff = -1;
	}
	
	/**
	 * The threshold is inclusive: off at 10000 and now 15000 gives exactly 5000, which counts.
	 */
	private synchronized static boolean screenOffPastThreshold() {
		return mScreenOff != -1 && System.currentTimeMillis() - mScreenOff >= SCREEN_OFF_THRESHOLD;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.srvc.debug("onCreate");
		
		// Unlock and screen-off broadcasts go to the shared WatchReceiver, which onDestroy
		// unregisters and clears.
		IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(WatchReceiver.getInstance(), filter);
		
		// Publishing INSTANCE and draining the queue under the class lock means register cannot
		// queue a receiver after the drain that would then never be registered.
		synchronized(WatchService.class) {
			INSTANCE = this;
			
			if (gReceiverEntries != null) {
				for (BroadcastReceiver receiver : gReceiverEntries.keySet()) {
					registerReceiver(receiver, gReceiverEntries.get(receiver));
				}
				
				gReceiverEntries.clear();
				gReceiverEntries = null;
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int returnValue = super.onStartCommand(intent, flags, startId);
		
		// Repeated start commands while a task is active or scheduled do not start a second loop.
		if (mTask == null) {
			Logger.srvc.debug("Starting WatchTask");
			mTask = new WatchTask(this);
			// On the pool: a held watch on the serial executor would stall every other AsyncTask.
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return returnValue;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.srvc.debug("onDestroy");
		
		// Clearing INSTANCE first makes register queue new receivers instead of registering them
		// with this dying service.
		synchronized(WatchService.class) {
			INSTANCE = null;
		}
		
		WatchReceiver watchReceiver = WatchReceiver.getInstance();
		if (watchReceiver != null) {
			unregisterReceiver(watchReceiver);
			WatchReceiver.clearInstance();
		}
		
		synchronized(WatchService.class) {
			// Cancelling interrupts a task blocked in the watch call, and cancelling the timer
			// drops any scheduled successor.
			if (mTask != null && !mTask.isCancelled()) {
				mTask.cancel(true);
				mTask = null;
			}
			mTimer.cancel();
		}
		
		// A zero stamp and a cleared screen-off time make the next start see a stoppage and not
		// stop again at once.
		setWatchModifiedTime(0);
		screenOn();
	}
	
	/**
	 * Kept in Prefs, so the stamp survives the service and process being recreated.
	 */
	public synchronized static long getWatchModifiedTime() {
		return Prefs.getLong("watchModifiedTime");
	}
	
	public synchronized static void setWatchModifiedTime(long ms) {
		Prefs.setLong("watchModifiedTime", ms);
	}
	
	/**
	 * Runs one watch cycle; an AsyncTask executes only once, so every cycle creates a new
	 * instance.
	 */
	private static class WatchTask extends AsyncTask<String, Void, ServerResponse> {
		private final WatchService mService;
		
		public WatchTask(WatchService service) {
			mService = service;
		}
		
		@Override
		protected ServerResponse doInBackground(String... args) {
			long delay = 0; // minutes
			
			try {
				// Stamping the time right after a stoppage stops the next cycles reporting it
				// again; a sync is queued only for a signed-in user with no sync already running.
				if (WatchService.didStop()) {
					WatchService.handleStoppage();
					WatchService.setWatchModifiedTime(System.currentTimeMillis());
					Logger.srvc.info("watch stopped, need to sync");
					if (!Util.isEmpty(User.getAuthToken()) && !BackgroundTaskManager.isTaskRunning(BackgroundTaskManager.TASK_NAME_SYNC)) {
						BackgroundTaskManager.addTask(new SyncTask());
					}
				}
				
				WatchRequest request = WatchRequest.init();
				if (mService.mSessionId == 0) {
					mService.mSeqNum = 0;
					request.setSeqNum(0);
				} else {
					request.setSessionId(mService.mSessionId);
					request.setSeqNum(mService.mSeqNum);
				}
				
				UserService.Client c = Services.getWatchUserService();
				WatchResponse response = c.watch(request);
				Logger.srvc.debug("got watch response");
				// Cancelled while the watch was held (onDestroy): the time stays as onDestroy left
				// it, so a restarted service syncs what this old session got and would not replay.
				if (isCancelled()) {
					return null;
				}
				
				WatchService.setWatchModifiedTime(System.currentTimeMillis());
				
				boolean hasEvents = false;
				List<Event> events = response.getEvents();
				if (events != null && events.size() > 0) {
					hasEvents = true;
					// The last event's sequence number becomes the one sent on the next request.
					mService.mSeqNum = events.get(events.size() - 1).getHeader().getSeqNum();
				}
				
				mService.mSessionId = response.getSessionId();
				// A session id of 0 forces a sync next cycle by zeroing the stamp; events in such
				// a response are not broadcast.
				if (mService.mSessionId == 0) {
					Logger.srvc.info("sessionId==0, need to sync");
					WatchService.setWatchModifiedTime(0);
				} else if (hasEvents) {
					Logger.srvc.debug("sending broadcast");
					Intent intent = new Intent(INTENT_ACTION);
					byte[] responseBytes = response.toRen();
					intent.putExtra(RESPONSE_BYTES, responseBytes);
					mService.sendBroadcast(intent);
				}
			} catch(Throwable t) {
				Logger.srvc.error(t, "watch request error");
				// A read timeout leaves delay at 0, so the next poll starts immediately.
				// Unreachable and unknown errors wait one minute.
				// The transport's message is "Read timed out SO_TIMEOUT=...,elapsed=..." for a read
				// timeout and the I/O exception's class name otherwise, the exception being its cause.
				if (t instanceof ProtocolException && String.valueOf(t.getMessage()).startsWith(Constants.PROTOCOL_EXCEPTION_READ_TIMEOUT)) {
					Logger.net.warn("connection timeout");
				} else if (t instanceof ProtocolException && String.valueOf(t.getCause()).contains("unreachable")) {
					delay = 1;
					Logger.net.warn("network unreachable, delaying %d minute(s) before next attempt", delay);
				} else if (t instanceof AuthFailureException) {
					Logger.srvc.warn("stopping WatchTask after AuthFailureException");
					mService.mTask = null;
					User.purgeUserState();
					return null;
				} else {
					delay = 1;
					Logger.net.warn("unknown error, delaying %d minute(s) before next attempt", delay);
				}
				
				Logger.srvc.error(t, "watch error, need to sync");
				// Every other error zeroes the stamp so the next cycle reports a stoppage and
				// syncs.
				WatchService.setWatchModifiedTime(0);
			}
			
			synchronized(WatchService.class) {
				// Stopping here leads to onDestroy, which cancels the timer and clears the stamp.
				if (WatchService.screenOffPastThreshold()) {
					// watch task will be stopped
					Logger.srvc.warn("WatchService stopping because screen off past threshold");
					mService.stopSelf();
				} else {
					// A successor is scheduled only if this task is still current, not cancelled
					// and the user has a token; otherwise the loop ends and mTask is cleared when
					// it still points here.
					if (mService.mTask != this || isCancelled() || Util.isEmpty(User.getAuthToken())) {
						if (mService.mTask == this) {
							mService.mTask = null;
						} else if (mService.mTask != null) {
							Logger.srvc.error("WatchService unexpectedly encountered another WatchTask");
						}
					} else {
						mService.mTask = new WatchTask(mService);
						// Delay 1 gives 60000 ms and delay 0 runs the successor at once on the
						// timer thread.
						mService.mTimer.schedule(new WatchTaskRunner(mService.mTask, delay), delay * 60 * 1000);
					}
				}
			}
			
			return null;
		}
	}
	
	/**
	 * Launches a prepared WatchTask when the timer fires, rechecking cancellation and the token
	 * because either may change during the delay.
	 */
	private static class WatchTaskRunner extends TimerTask {
		private final WatchTask mWatchTask;
		private final long mDelay;
		
		public WatchTaskRunner(WatchTask watchTask, long delay) {
			mWatchTask = watchTask;
			mDelay = delay;
		}
		
		@Override
		public void run() {
			if (!mWatchTask.isCancelled() && !Util.isEmpty(User.getAuthToken())) {
				Logger.srvc.debug("Starting WatchTask after delay (in minutes): %d", mDelay);
				mWatchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// When the task will not run, mTask is cleared only if it still names this task,
				// so a newer loop is left alone.
				synchronized(WatchService.class) {
					if (mWatchTask.mService.mTask == mWatchTask) {
						mWatchTask.mService.mTask = null;
					}
				}
			}
		}
	}
}
