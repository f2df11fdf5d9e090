/*
 * Overlays keyed lines of debug text on the current activity while a persisted preference flag is
 * on. Callers register the foreground activity with setCurrentActivity and then call displayText.
 * displayText finds or adds the overlay in that activity, formats the text and posts it to the UI
 * thread into one TextView per key. Each update opens the overlay and starts or refreshes a
 * background closing thread, which polls every 250 ms and closes the overlay once 2 seconds pass
 * with no further open. Callers and that thread share the closing thread, open flag and open time
 * under the mClosingRunnable lock.
 */
package mideria.android.debug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import mideria.android.App;
import mideria.android.R;
import mideria.android.util.Logger;
import mideria.android.view.OverlayRelativeLayout;

public class HeadsUpDisplay extends OverlayRelativeLayout {
    private static final long SLEEP_DURATION = 250L;
    private static final long OPEN_DURATION = 2000L;

    /**
     * Read once when the class loads and kept in step with the stored preference by setHudEnabled.
     * While it is false, getHeadsUpDisplay returns null, so displayText shows nothing.
     */
    private static boolean mHudEnabled;
    static {
        App app = App.getInstance();
        SharedPreferences prefs = app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        mHudEnabled = prefs.getBoolean("debugHeadsUpDisplay", false);
    }

    public static void setHudEnabled(boolean enabled) {
        App app = App.getInstance();
        SharedPreferences.Editor editor =
            app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit();
        mHudEnabled = enabled;
        editor.putBoolean("debugHeadsUpDisplay", mHudEnabled);
        editor.commit();
    }

    public static boolean isHudEnabled() {
        return mHudEnabled;
    }

    private static HeadsUpDisplayActivity mCurrentActivity;

    public static synchronized void setCurrentActivity(HeadsUpDisplayActivity currentActivity) {
        // Registering the same activity again changes nothing.
        if (mCurrentActivity != currentActivity) {
            final boolean open;
            final Map<String, TextView> textViews;
            if (mCurrentActivity != null) {
                // init is false so that an old activity without an overlay does not get one
                // created only to be closed.
                HeadsUpDisplay hud = getHeadsUpDisplay((Activity) mCurrentActivity, false);
                if (hud != null) {
                    open = hud.mIsOpen;
                    textViews = hud.mTextViews;

                    hud.close();
                }
                else {
                    open = false;
                    textViews = null;
                }
            }
            else {
                open = false;
                textViews = null;
            }

            mCurrentActivity = currentActivity;

            // Lines move over only when the old overlay was open.
            if (open && textViews != null) {
                // carry the visible lines over to the new activity's display
                for (String key : textViews.keySet()) {
                    // The stored text is already formatted, so its percent signs are doubled to
                    // survive being formatted again with no arguments: 50% becomes 50%% and prints
                    // as 50%.
                    String format = String.valueOf(textViews.get(key).getText()).replaceAll("%", "%%");
                    displayText(key, format);
                }
            }
        }
    }

    public static HeadsUpDisplay getHeadsUpDisplay(Activity activity) {
        return getHeadsUpDisplay(activity, true);
    }

    private static HeadsUpDisplay getHeadsUpDisplay(Activity activity, boolean init) {
        HeadsUpDisplay hud = null;
        if (isHudEnabled() && activity != null) {
            // Looking up by id first means later calls reuse the overlay already added to this
            // activity.
            hud = (HeadsUpDisplay) activity.findViewById(R.id.debug_hud);
            if (hud == null && init) {
                LayoutInflater in = LayoutInflater.from(activity);
                hud = (HeadsUpDisplay) in.inflate(R.layout.debug_hud, null, true);

                RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
                // Not addContentView: its onContentChanged hands a ListActivity's list the
                // setListAdapter adapter, null on the debug screens, and empties the list.
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hud, lp);
            }
        }
        return hud;
    }

    public static void displayText(String debugId, String format, Object... args) {
        // The current activity is cast to Activity, so implementors must be activities; with none
        // registered, this does nothing.
        HeadsUpDisplay hud = getHeadsUpDisplay((Activity) mCurrentActivity, true);
        if (hud != null) {
            Logger.gen.debug("@@@ displayText: %s, %s", debugId, String.format(format, args));
            hud.setText(debugId, format, args);
        }
    }

    private final Map<String, TextView> mTextViews = new HashMap<String, TextView>();

    /**
     * Polls rather than sleeping the full 2 seconds, so each open, which moves mOpenTimestamp
     * forward, extends the life of the same thread.
     */
    private final Runnable mClosingRunnable = new Runnable() {
        public void run() {
            try {
                mIsOpen = true;
                while (true) {
                    Thread.sleep(SLEEP_DURATION);
                    boolean interrupted = Thread.currentThread().isInterrupted();
                    long now = System.currentTimeMillis();
                    // With the last open at time 0, the polls near 250, 500 and so on first find
                    // more than 2000 ms elapsed at about 2250, so the overlay closes within one
                    // poll after the 2 second mark. The flag check catches an interrupt that
                    // arrives between sleeps.
                    if (interrupted || (now - mOpenTimestamp) > OPEN_DURATION) {
                        break;
                    }
                }
            }
            catch (InterruptedException e) {
                Logger.gen.debug("interrupted");
            }
            finally {
                // Runs on timeout and on interrupt alike. The state is cleared and the display
                // closed unless a newer closing thread has taken over.
                synchronized (mClosingRunnable) {
                    if (mClosingThread == null || mClosingThread == Thread.currentThread()) {
                        mIsOpen = false;
                        // Clearing mClosingThread first means the close() below finds no thread to
                        // interrupt, so this thread does not interrupt itself.
                        mClosingThread = null;

                        close();
                    }
                }
            }
        }
    };

    private final Runnable mOpenRunnable = new Runnable() {
        public void run() {
            open(R.id.items_container, Direction.UP, true);
        }
    };

    private final Runnable mCloseRunnable = new Runnable() {
        public void run() {
            close(R.id.items_container, Direction.UP);
        }
    };

    private final SetTextRunnable mSetTextRunnable = new SetTextRunnable() {
        public void run() {
            // A key's TextView is added to the items container on its first update, and later
            // updates only change its text.
            if (textView.getParent() == null) {
                ViewGroup vg = (ViewGroup) findViewById(R.id.items);
                RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                vg.addView(textView, lp);
            }

            textView.setText(text);
            // Every text update reopens the overlay and restarts the 2 second countdown.
            open();
        }
    };

    private Thread mClosingThread;
    private boolean mIsOpen;
    private long mOpenTimestamp;

    public HeadsUpDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        synchronized (mClosingRunnable) {
            mOpenTimestamp = System.currentTimeMillis();
            // Only one closing thread runs at a time; a thread already running picks up the new
            // timestamp on its next poll.
            if (mClosingThread == null) {
                mClosingThread = new Thread(mClosingRunnable);
                mClosingThread.start();
            }
        }

        if (findViewById(R.id.items_container).getVisibility() != View.VISIBLE) {
            Activity a = (Activity) getContext();
            a.runOnUiThread(mOpenRunnable);
        }
    }

    public void close() {
        if (findViewById(R.id.items_container).getVisibility() == View.VISIBLE) {
            Activity a = (Activity) getContext();
            a.runOnUiThread(mCloseRunnable);
        }

        // Zeroing the open time and interrupting the thread ends its poll loop. Its finally block
        // then sees mClosingThread as null and runs close once more.
        synchronized (mClosingRunnable) {
            mOpenTimestamp = 0;
            if (mClosingThread != null) {
                mClosingThread.interrupt();
                mClosingThread = null;
            }
        }
    }

    public void setText(String debugId, String format, Object... args) {
        TextView textView;
        synchronized (mTextViews) {
            // There is one TextView per key, created on first use with a light colour, a single
            // line and an end ellipsis. The lock covers only the map.
            textView = mTextViews.get(debugId);
            if (textView == null) {
                Context context = getContext();
                textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.text_lightest));
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                mTextViews.put(debugId, textView);
            }
        }

        final TextView target = textView;
        // Formatting happens on the caller's thread, and only the view work is posted.
        final String text = String.format(format, args);
        Activity a = (Activity) getContext();
        a.runOnUiThread(new Runnable() {
            public void run() {
                // The shared runnable's fields are set on the UI thread, right before it runs.
                mSetTextRunnable.textView = target;
                mSetTextRunnable.text = text;
                mSetTextRunnable.run();
            }
        });
    }

    /**
     * Holds the target view and text for one update; the shared instance mSetTextRunnable
     * overrides run so it also attaches the view and opens the overlay.
     */
    private static class SetTextRunnable implements Runnable {
        public TextView textView;
        public String text;

        public void run() {
            if (textView != null) {
                textView.setText(text != null ? text : "");
            }
        }
    }
}
