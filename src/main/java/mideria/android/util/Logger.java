package mideria.android.util;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import mideria.android.debug.DebugOpenHelper;

/*
 * Logger.java
 */

/**
 * Provides logging to the Android log and, optionally, to a SQLite database.
 * 
 */
public class Logger {

    /**
     * Log debug messages.
     * 
     * @param format the error message
     * @param args the parameters
     */
    public void debug(String format, Object... args) {
        try {
            // Levels compare by declaration order. A logger set to DISABLED logs nothing, because
            // no method checks at that ordinal.
            if (mLevel.ordinal() <= Level.DEBUG.ordinal()) {
                String tag = mTag.toString();
                // format is a format pattern. Any failure, including a database write, is
                // swallowed, so a log call never throws.
                String msg = String.format(format, args);
                // The "Mideria " prefix goes only to the Android log and not to the database.
                Log.d(tag, "Mideria " + msg);
                if (gLogToDatabase) {
                    logToDatabase(Log.DEBUG, msg);
                }
            }
        } catch (Throwable t2) {
            // Ignore
        }
    }

    /**
     * Log the information.
     * 
     * @param format the error message
     * @param args the parameters
     */
    public void info(String format, Object... args) {
        try {
            if (mLevel.ordinal() <= Level.INFO.ordinal()) {
                String tag = mTag.toString();
                String msg = String.format(format, args);
                Log.i(tag, "Mideria " + msg);
                if (gLogToDatabase) {
                    logToDatabase(Log.INFO, msg);
                }
            }
        } catch (Throwable t2) {
            // Ignore
        }
    }

    /**
     * Log the warning message.
     * 
     * @param format the warning message
     * @param args the parameters
     */
    public void warn(String format, Object... args) {
        try {
            if (mLevel.ordinal() <= Level.WARN.ordinal()) {
                String tag = mTag.toString();
                String msg = String.format(format, args);
                Log.w(tag, "Mideria " + msg);
                if (gLogToDatabase) {
                    logToDatabase(Log.WARN, msg);
                }
            }
        } catch (Throwable t2) {
            // Ignore
        }
    }

    /**
     * Log the error message.
     * 
     * @param format the error message
     */
    public void error(String format, Object... args) {
        try {
            if (mLevel.ordinal() <= Level.ERROR.ordinal()) {
                String tag = mTag.toString();
                String msg = String.format(format, args);
                Log.e(tag, "Mideria " + msg);
                if (gLogToDatabase) {
                    logToDatabase(Log.ERROR, msg);
                }
            }
        } catch (Throwable t2) {
            // Ignore
        }
    }

    public void error(Throwable t) {
        // t must be non-null, since it is dereferenced outside any try. Its message is logged
        // verbatim, not as a format pattern.
        error(t, t.getMessage() != null ? "%s" : null, t.getMessage());
    } // error()

    /**
     * Log the error where there's an exception.
     * 
     * @param throwable the exception
     * @param format the error message
     * @param args the format parameters
     */
    public void error(Throwable throwable, String format, Object... args) {
        try {
            if (mLevel.ordinal() <= Level.ERROR.ordinal()) {
                String tag = mTag.toString();
                // A null format logs an empty message along with the throwable.
                final String msg = (format != null) ? String.format(format, args) : "";
                Log.e(tag, "Mideria " + msg, throwable);
                if (gLogToDatabase) {
                    logToDatabase(Log.ERROR, msg);
                    // Also save the stack trace to the database
                    String[] stack = Log.getStackTraceString(throwable).split("\n");
                    logToDatabase(Log.ERROR, stack);
                }
            }
        } catch (Throwable t2) {
            // Ignore
        }
    }

    /**
     * The order of these values sets the filtering thresholds.
     */
    public enum Level {DEBUG, INFO, WARN, ERROR, DISABLED}

    public void setLevel(Level level) {
        mLevel = level;
    }

    public Level getLevel() {
        return mLevel;
    }
    
    /**
     * The database helper is created even when logging is being turned off.
     */
    public static void setLogToDatabase(boolean enable) {
        gLogToDatabase = enable;
        // Initialize the database instance up front
        DebugOpenHelper.getInstance();
    }

    public static boolean isLogToDatabase() {
        return gLogToDatabase;
    }

    
    // ======================================================================
    // private interface
    // ======================================================================

    private enum Tag {GENERAL, CACHE, IO, DATABASE, NETWORK, SERVICE, AUTH, SYNC, SIGNIN, PEOPLE,
        THREADS, MESSAGES, POLL, LOCATION, SETTINGS, DRAWING, IMAGE, FACEBOOK, TWITTER, FOURSQUARE, SIMPLEGEO;
    // TAG.toString() returns the name in lower case preceded by "mideria-" ("mideria-general", "mideria-cache")
    @Override
    public String toString() {
        // For example, GENERAL becomes "mideria-general".
        return "mideria-" + name().toLowerCase();
    }
    }
    /** General log. */
    public static final Logger gen = new Logger(Tag.GENERAL);

    /** Cache log. */
    public static final Logger cache = new Logger(Tag.CACHE);

    /** IO operations. */
    public static final Logger io = new Logger(Tag.IO, Level.INFO);

    /** Database operations. */
    public static final Logger db = new Logger(Tag.DATABASE);

    /** Network operations. */
    public static final Logger net = new Logger(Tag.NETWORK);

    /** Service log. */
    public static final Logger srvc = new Logger(Tag.SERVICE);

    /** Authentication log. */
    public static final Logger auth = new Logger(Tag.AUTH);

    /** Sync log. */
    public static final Logger sync = new Logger(Tag.SYNC);

    /** Sign-in log. */
    public static final Logger signin = new Logger(Tag.SIGNIN);

    /** People log. */
    public static final Logger people = new Logger(Tag.PEOPLE);

    /** Threads log. */
    public static final Logger thread = new Logger(Tag.THREADS);

    /** Messages log. */
    public static final Logger msg = new Logger(Tag.MESSAGES);

    /** Poll service log. */
    public static final Logger poll = new Logger(Tag.POLL);

    /** Location log. */
    public static final Logger loc = new Logger(Tag.LOCATION);

    /** Settings log. */
    public static final Logger pref = new Logger(Tag.SETTINGS);
    
    /** Drawing and animation log. */
    public static final Logger draw = new Logger(Tag.DRAWING);

    /** Image logs. */
    public static final Logger img = new Logger(Tag.IMAGE, Level.INFO);
    
    /** Facebook log */
    public static final Logger fb = new Logger(Tag.FACEBOOK);
    
    /** Twitter log */
    public static final Logger twitter = new Logger(Tag.TWITTER);
    
    /** Foursquare log */
    public static final Logger fsquare = new Logger(Tag.FOURSQUARE);

    /** Debug: write log messages to the database. */
    private static boolean gLogToDatabase;
    
    /** The log tag. */
    private final Tag mTag;

    /** Message level. */
    private Level mLevel = Level.DEBUG;

    // Constructor- should only be used by static fields above.
    private Logger(Tag log) {
        mTag = log;
    }

    /**
     * The io and img loggers use this constructor with INFO, so their debug calls are dropped. All
     * others start at DEBUG.
     */
    private Logger(Tag log, Level level) {
        mTag = log;
        mLevel = level;
    }
    
    /** Write the log messages to the database. */
    private void logToDatabase(int level, String... lines) {
        // All lines are written in a single transaction, so a stack trace is stored as one batch.
        if (lines != null && lines.length != 0) {
            final DebugOpenHelper helper = DebugOpenHelper.getInstance();
            final SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                for(String line : lines) {
                    helper.insertLog(db, mTag.toString(), level, line);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
