/*
 * Base class for the app's SQLite helpers. Each subclass opens its own database file at the shared
 * VERSION, creates its tables in myCreate, implements a destructive purge, and may override the
 * numbered upgrade steps, which myUpgrade runs in order. Subclasses add themselves to a static
 * list through register, and purgeAll purges each helper on that list. onCreate and onUpgrade
 * report any failure and rethrow it. onDowngrade goes through onUpgrade, which purges when the
 * version drops; meanwhile getWritableDatabase hands back the database being opened.
 */
package mideria.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

import mideria.android.App;
import mideria.android.util.Logger;
import mideria.android.util.Util;

abstract public class BaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to every subclass. Raising it makes the framework call onUpgrade, so a
     * new upgrade step and a branch in myUpgrade go with it.
     */
    public static final int VERSION = 6;

    /**
     * Filled only by register, so purgeAll reaches only helpers that registered before it runs.
     */
    private static List<BaseOpenHelper> gHelpers = new LinkedList<BaseOpenHelper>();

    /**
     * Set through setSyncRequired and read or cleared through syncRequired; nothing in this class
     * sets it by itself.
     */
    private boolean mSyncRequired;
    /**
     * Non-null only while onDowngrade is running.
     */
    private SQLiteDatabase mOpeningDatabase;

    protected BaseOpenHelper(String name) {
        super(App.getInstance(), name, null, VERSION);
    }

    protected static void register(BaseOpenHelper helper) {
        gHelpers.add(helper);
    }

    public static void purgeAll() {
        for (BaseOpenHelper helper : gHelpers) {
            helper.purge();
        }
    }

    /**
     * Builds one placeholder per value to bind. For example, ("id", 3) gives "id IN (?,?,?)", and
     * a count of 0 gives "id IN ()".
     */
    public static String createInClause(String field, int count) {
        StringBuilder builder = new StringBuilder();
        builder.append(field).append(" IN (");
        for (int ii = 0; ii < count; ++ii) {
            if (ii > 0) {
                builder.append(",");
            }
            builder.append("?");
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Matches a column holding a delim-separated list against one element: the whole value, the
     * first element, the last element, or one in the middle. For field tags, search a_b and delim
     * "," the clause is (tags = 'a_b' OR tags LIKE 'a\_b,%' ESCAPE '\' OR tags LIKE '%,a\_b'
     * ESCAPE '\' OR tags LIKE '%,a\_b,%' ESCAPE '\'). Quotes are doubled in search and delim;
     * field is inserted as given.
     */
    public static String createLikeClause(String field, String search, String delim) {
        return String.format("(%1$s = '%2$s' OR %1$s LIKE '%4$s%3$s%%' ESCAPE '\\' OR %1$s LIKE '%%%3$s%4$s' ESCAPE '\\' OR %1$s LIKE '%%%3$s%4$s%3$s%%' ESCAPE '\\')", field, escapeQuotes(search), escapeQuotes(escapeLike(delim)), escapeQuotes(escapeLike(search)));
    }

    /**
     * Backslash is replaced first, so the backslashes added before % and _ are not doubled again;
     * this pairs with ESCAPE '\' in the clause.
     */
    private static String escapeLike(String value) {
        return value != null ? value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") : null;
    }

    private static String escapeQuotes(String value) {
        return value != null ? value.replace("'", "''") : null;
    }

    // sync required

    public final boolean syncRequired() {
        return syncRequired(false);
    }

    /**
     * With reset true, the flag is read and cleared in one call, so only the first such caller
     * after setSyncRequired(true) sees true.
     */
    public final boolean syncRequired(boolean reset) {
        boolean result = mSyncRequired;
        if (reset) {
            mSyncRequired = false;
        }
        return result;
    }

    public final void setSyncRequired(boolean syncRequired) {
        mSyncRequired = syncRequired;
    }

    // create and upgrade tables
    //

    @Override
    final public void onCreate(SQLiteDatabase db) {
        // Failures are reported and rethrown, so the open fails and creation is tried again on
        // the next open.
        try {
            myCreate(db);
        } catch (Throwable t) {
            Util.emailCrashReport(t);
            throw new RuntimeException(t);
        }
    }
    /**
     * Logs the version step, then delegates to myUpgrade. A failure goes to Util.emailCrashReport
     * and is rethrown wrapped, so opening the database fails.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.db.debug("%s.onUpgrade: %d > %d", getClass().getSimpleName(), oldVersion, newVersion);
            myUpgrade(db, oldVersion, newVersion);
        } catch (Throwable t) {
            Util.emailCrashReport(t);
            throw new RuntimeException(t);
        }
    }

    /**
     * Downgrades are sent through onUpgrade, which purges when newVersion is lower.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // purge() gets its database from getWritableDatabase(), which would open this one again.
        mOpeningDatabase = db;
        try {
            onUpgrade(db, oldVersion, newVersion);
        } finally {
            // Cleared in finally even when the upgrade throws, so later calls open the database
            // normally.
            mOpeningDatabase = null;
        }
    }

    /**
     * While a downgrade is in progress, this returns that database instead of opening it again.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return mOpeningDatabase != null ? mOpeningDatabase : super.getWritableDatabase();
    }

    protected void myUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // a downgrade purges everything, an upgrade runs each step in turn

        if (newVersion < oldVersion) {
            // No upgrade step runs after a purge, so purge must leave the tables in their current
            // form.
            purge();

        } else {
            // Each check tests oldVersion, not the previous step's result. Starting from 3, this
            // runs upgrade3To4, upgrade4To5 and upgrade5To6 in that order.
            if (oldVersion < 2) {
                Logger.db.debug("%s: upgrade from version 1 to 2...", getClass().getSimpleName());
                upgrade1To2(db);
            }
            if (oldVersion < 3) {
                Logger.db.debug("%s: upgrade from version 2 to 3...", getClass().getSimpleName());
                upgrade2To3(db);
            }
            if (oldVersion < 4) {
                Logger.db.debug("%s: upgrade from version 3 to 4...", getClass().getSimpleName());
                upgrade3To4(db);
            }
            if (oldVersion < 5) {
                Logger.db.debug("%s: upgrade from version 4 to 5...", getClass().getSimpleName());
                upgrade4To5(db);
            }
            if (oldVersion < 6) {
                Logger.db.debug("%s: upgrade from version 5 to 6...", getClass().getSimpleName());
                upgrade5To6(db);
            }
            Logger.db.debug("%s: upgrade done.", getClass().getSimpleName());
        }
    }

    // this will destroy the database, so use with caution
    //

    abstract public void purge();

    // implement this to create tables
    //

    abstract protected void myCreate(SQLiteDatabase db);

    // implement this to upgrade tables
    //

    protected void upgrade1To2(SQLiteDatabase db) {
    }

    protected void upgrade2To3(SQLiteDatabase db) {
    }

    protected void upgrade3To4(SQLiteDatabase db) {
    }

    protected void upgrade4To5(SQLiteDatabase db) {
    }

    protected void upgrade5To6(SQLiteDatabase db) {
    }

    // exec sql

    protected boolean execSQL(SQLiteDatabase db, String sql, Object... bindArgs) {
        // True only if the statement ran without throwing. Errors are logged, not rethrown, so
        // callers must check the result.
        boolean result = true;

        try {
            denullify(bindArgs);
            db.execSQL(sql, bindArgs);
        } catch (Throwable t) {
            Logger.db.error("%s.execSQL: %s", getClass().getSimpleName(), t);

            result = false;
        }

        return result;
    }

    /**
     * Returns null when the query throws, so callers test for null before using the cursor and
     * close it afterwards.
     */
    protected Cursor rawQuery(SQLiteDatabase db, String sql, String... bindArgs) {
        Cursor result = null;

        try {
            denullify(bindArgs);
            result = db.rawQuery(sql, bindArgs);
        } catch (Throwable t) {
            Logger.db.error("%s.rawQuery: %s", getClass().getSimpleName(), t);

            result = null;
        }

        return result;
    }

    // internals

    private static void denullify(Object... args) {
        // Rewrites the caller's argument array in place: each null becomes an empty string, so it
        // is bound as '' rather than SQL NULL.
        for (int ii = 0; ii < args.length; ++ii) {
            if (args[ii] == null) {
                args[ii] = "";
            }
        }
    }
}
