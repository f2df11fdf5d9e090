package mideria.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.dalmenix.ridl.service.gen.InvalidPrimaryAddressException;
import com.dalmenix.ridl.service.gen.MaintenanceException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.RoutingException;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import mideria.android.App;
import mideria.android.R;
import mideria.android.signin.VerifyEmailActivity;

/*
 * ErrorUtil.java
 */

/**
 * Error reporting.
 * 
 */
public class ErrorUtil {
    /** Display an error message to the user with no exception detail. */
    public static void errorDialog(final Activity activity, String message) {
        // Passes no throwable and no callback, so nothing extra is logged and OK only closes the
        // dialog.
        errorDialog(activity, message, null, null);
    } // errorDialog()
    /** Display an error message to the user with exception detail. */
    public static void errorDialog(final Activity activity, final int message_id, Throwable throwable) {
        // The resource id is resolved through the activity, so the activity must still be able to
        // load its resources.
        errorDialog(activity, activity.getString(message_id), throwable, null);
    } // errorDialog()
    /** Display an error message to the user with exception detail. */
    public static void errorDialog(final Activity activity, String message, Throwable throwable) {
        errorDialog(activity, message, throwable, null);
    } // errorDialog()
    /** Display an error message to the user and run a runnable when finished. */
    public static void errorDialog(final Activity activity, String message, Throwable throwable, Runnable r) {
        errorDialog(activity, null, message, throwable, r);
    }
    /** Display an error message to the user and run a runnable when finished. */
    public static void errorDialog(final Activity activity, String title, String message, Throwable throwable,
        Runnable r) {
        // The throwable is logged before the time check, so an error is still logged even when its
        // dialog is dropped.
        if (throwable != null) {
            Logger.gen.error(throwable);
        }
        
        // A null or empty title is replaced by the generic error title.
        if (Util.isEmpty(title)) {
            title = App.getInstance().getString(R.string.error);
        }
        long now = System.currentTimeMillis();
        // Any call within 500 ms of the previous call shows no dialog. mPrevious is also updated
        // on a dropped call, so calls less than 500 ms apart keep being dropped for as long as
        // they continue. The timestamp is shared by every activity.
        if ((now - mPrevious) < 500) {
            // ignore - probably another alert already exists with this message
            String logerror = "<null>";
            if (throwable != null) {
                logerror = throwable.getClass().getName() + "/" + throwable.getMessage();
            }
            Logger.gen.debug("Ignoring cascading error: " + logerror);
            mPrevious = now;
            return;
        }
        mPrevious = now;
        
        // These exception types replace the caller's message, so the caller's text is shown only
        // for other errors.
        if (throwable != null) {
            if (throwable instanceof ProtocolException || throwable instanceof RoutingException) {
                message = App.getInstance().getString(R.string.error_network_server);
            } else if (throwable instanceof MaintenanceException) {
                MaintenanceException me = (MaintenanceException) throwable;
                int minutes = 0;
                if (me.fieldIsSetUntil()) {
                    // until is in milliseconds and now is turned into seconds. For example, until
                    // 1,000,600,000 and now 1,000,000,000 give 1,000,600 - 1,000,000 = 600 s,
                    // which is 10 minutes. A past or missing end time gives under 2 and the short
                    // text.
                    now /= 1000;
                    minutes = (int) ((me.getUntil() / 1000 - now) / 60);
                }
                if (minutes < 2) {
                    message = App.getInstance().getString(R.string.error_system_maintenance_short);
                } else {
                    message = App.getInstance().getString(R.string.error_system_maintenance, minutes);
                }
            } else if (throwable instanceof InvalidPrimaryAddressException) {
                // No dialog is shown for this exception and r is never run. The user is sent to
                // email verification instead.
                Intent launch = new Intent(App.getInstance(),
                    VerifyEmailActivity.class);
                activity.startActivity(launch);
                return;
            }
        }
        errorDialog(activity, r, title, message);
    } // errorDialog()

    // ======================================================================
    // private methods
    // ======================================================================

    /**
     * @param r the runnable to execute when the user click the OK button
     * @param message the message
     */
    private static void errorDialog(final Activity activity, 
        final Runnable r, String title, String message, Object... args) {
        // Any failure while building or showing the dialog is only logged. In that case r is not
        // run.
        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                // The message is used as a format pattern only when args are given, so a literal
                // percent sign must then be written as %%.
                dialog.setMessage(args.length > 0 ? String.format(message, args) : message);
            }

            // r runs only from this button's click. Closing the dialog any other way does not run
            // it.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.action_OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (r != null) {
                            r.run();
                        }
                    }
                });

            dialog.show();
        } catch (Throwable t) {
            Logger.gen.error(t);
        }
    }

    /**
     * Get the thread tag error message.
     * 
     * @param tag the tag
     * @param wastagged true if it was tagged
     * @return the message
     */
    public static String getTagThreadErrorMessage(String tag, boolean wastagged) {
        Context context = App.getInstance();
        final String message;
        // Only "archive" gets its own messages. Any other tag, including null, gets the favorite
        // messages. wastagged true means the tag was being removed.
        if ("archive".equals(tag)) {
            message = wastagged ? context.getString(R.string.error_tag_unarchive)
                    : context.getString(R.string.error_tag_archive);
        } else {
            message = wastagged ? context.getString(R.string.error_tag_unfavorite)
                    : context.getString(R.string.error_tag_favorite);
        }
        return message;
    } // getTagThreadErrorMessage()

    public static void logToDebugFile(String string) {
        logToDebugFile(string, true, null);
    }

    public static void logToDebugFile(final String message, final boolean show_trace) {
        logToDebugFile(message, show_trace, null);
    }

    /**
     * Write the message to the debug file if the user is a debug user.
     * 
     * @param message the message
     * @param show_trace also write the current stack trace if true
     * @param username the user name
     */
    public static void logToDebugFile(final String message, final boolean show_trace, String username) {
        // For a user who is not a debug user, nothing is logged or written.
        if (! DebugUtil.isDebugUser(username)) {
            return;
        }
        
        Logger.gen.error(message);
        FileWriter w = null;
        try {
            final File file = externalCrashFile();
            if (file != null) {
                // Once the file is larger than 1,000,000 bytes the next entry starts it over. So
                // the file stays at about one megabyte plus one entry.
                if (file.length() > ONE_MEGABYTE) {
                    w = new FileWriter(file); // Overwrite
                } else {
                    w = new FileWriter(file, true); // Append
                }
            }
            if (w == null) {
                return;
            }
            
            // Each entry holds the date, the message, an optional stack trace and a separator
            // line, each followed by a blank line.
            w.write(new StringBuilder(String.valueOf(new Date(System.currentTimeMillis()).toString())).append("\n\n").toString()); 
            w.write(new StringBuilder(String.valueOf(message)).append("\n\n").toString()); 
            if (show_trace) {
                // The new Throwable captures the caller's stack at this point. It is not thrown.
                w.write(new StringBuilder(String.valueOf(Util.stackTraceToString(new Throwable()))).append("\n\n").toString());
            }
            w.write("================================\n\n");
        } catch (Throwable t) {
            Logger.gen.error(t);
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (Throwable t2) {
                    Logger.gen.error(t2);
                }
            }
        }
    } // logToDebugFile()
    
    /**
     * Get the external crash file.
     * 
     * @return the external crash file
     */
    private static File externalCrashFile() {
        // Returns null unless external storage is mounted read/write.
        final String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Logger.io.warn("Unable to mount external storage");
            return null;
        }
        
        final File file_loc = ImageUtil.getExternalImageDir(App.getInstance());
        if (! file_loc.exists()) {
            // mkdir creates only the last directory level.
            file_loc.mkdir();
        }
        
        return new File(file_loc, "CrashLog.txt");
    }
    
    public static final String CHARLIE = "clai";
    /**
     * This is a decimal megabyte, 1,000,000 bytes, not 1,048,576.
     */
    private static final int ONE_MEGABYTE = 1000 * 1000;
    private ErrorUtil() {
    }

    /**
     * Time of the last dialog request in milliseconds. It starts at 0, so the first request is
     * always shown.
     */
    private static long mPrevious;
} // ErrorUtil
