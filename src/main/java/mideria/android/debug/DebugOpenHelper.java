/*
 * Manages a single debug database that holds one log table keyed by a millisecond timestamp. The
 * public select, insert and delete methods open the readable or writable database and hand it to
 * private builders. Those builders append an optional WHERE clause and pass bound arguments to the
 * base class's rawQuery and execSQL. nextTimestamp returns a larger key on every call, so inserts
 * made through this instance do not collide on the primary key.
 */
package mideria.android.debug;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mideria.android.db.BaseOpenHelper;

public class DebugOpenHelper extends BaseOpenHelper {
    private static final String DATABASE = "debug.db";

    private static final String LOG_TABLE = "log";

    /**
     * @see BaseOpenHelper
     */
    public static synchronized DebugOpenHelper getInstance() {
        // The instance is created and registered with the base class on the first call only, and
        // the method lock keeps two threads from creating two instances.
        if (INSTANCE == null) {
            INSTANCE = new DebugOpenHelper();
            BaseOpenHelper.register(INSTANCE);
        }
        return INSTANCE;
    }

    private static DebugOpenHelper INSTANCE;
    private DebugOpenHelper() {
        super(DATABASE);
    }

    //--------------------------------------------------------------------------
    // log operations
    //--------------------------------------------------------------------------

    public Cursor selectLog() {
        // A null clause selects every row.
        return doSelectLog(null);
    }

    public Cursor selectLogByLevel(int level) {
        return doSelectLog("level = ?", String.valueOf(level));
    }

    public Cursor selectLogByTag(String tag) {
        return doSelectLog("tag = ?", tag);
    }

    public boolean insertLog(String tag, int level, String line) {
        SQLiteDatabase db = getWritableDatabase();
        return insertLog(db, tag, level, line);
    }

    public boolean insertLog(SQLiteDatabase db, String tag, int level, String line) {
        // The current time becomes the timestamp, which is the primary key. A line logged in
        // the same millisecond as the previous one takes the next free millisecond instead.
        return doInsertLog(db, nextTimestamp(), tag, level, line);
    }

    private long mLastTimestamp;

    /**
     * Synchronized so that concurrent inserts never draw the same value. If the last key was 1000
     * and the clock reads 1000, or reads 990 after being set back, the result is 1001.
     */
    private synchronized long nextTimestamp() {
        long now = System.currentTimeMillis();
        if (now <= mLastTimestamp) {
            now = mLastTimestamp + 1;
        }
        mLastTimestamp = now;
        return now;
    }

    public boolean deleteAll() {
        deleteLogAll();
        return true;
    }

    public boolean deleteLogAll() {
        return doDeleteLog((String) null);
    }

    public boolean deleteLogLevel(int level) {
        return doDeleteLog("level = ?", level);
    }

    public boolean deleteLogTag(String tag) {
        return doDeleteLog("tag = ?", tag);
    }

    public boolean deleteLogBefore(long timestamp) {
        // The comparison is strict, so a row stamped exactly at timestamp is kept.
        return doDeleteLog("timestamp < ?", timestamp);
    }

    private Cursor doSelectLog(String whereClause, String... whereArgs) {
        SQLiteDatabase db = getReadableDatabase();
        return doSelectLog(db, whereClause, whereArgs);
    }

    private Cursor doSelectLog(SQLiteDatabase db, String whereClause, String... whereArgs) {
        // The timestamp doubles as _id so the cursor can back a CursorAdapter, which needs that
        // column.
        String query = "SELECT timestamp AS _id,*";
        query += " FROM " + LOG_TABLE;
        // A null or empty clause reads the whole table, and whereArgs should then be empty.
        if (whereClause != null && whereClause.length() > 0) {
            query += " WHERE " + whereClause;
        }
        return rawQuery(db, query, whereArgs);
    }

    private boolean doInsertLog(SQLiteDatabase db, Object... bindArgs) {
        // Values go in column order (timestamp, tag, level, line), which matches insertLog's
        // argument order and the table created in myCreate.
        String query = "INSERT INTO " + LOG_TABLE + " VALUES (?,?,?,?)";
        return execSQL(db, query, bindArgs);
    }

    private boolean doDeleteLog(String whereClause, Object... whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        return doDeleteLog(db, whereClause, whereArgs);
    }

    private boolean doDeleteLog(SQLiteDatabase db, String whereClause, Object... whereArgs) {
        execSQL(db, "PRAGMA foreign_keys = ON"); // REQUIRED FOR FKs TO WORK
        String delete = "DELETE FROM " + LOG_TABLE;
        if (whereClause != null && whereClause.length() > 0) {
            delete += " WHERE " + whereClause;
        }
        return execSQL(db, delete, whereArgs);
    }

    //--------------------------------------------------------------------------
    // BaseOpenHelper
    //--------------------------------------------------------------------------

    public void purge() {
        deleteAll();
        // VACUUM follows the delete so the file shrinks as well.
        getWritableDatabase().execSQL("VACUUM");
    }

    //--------------------------------------------------------------------------
    // BaseOpenHelper
    //--------------------------------------------------------------------------

    protected void myCreate(SQLiteDatabase db) {
        // Because timestamp is the primary key, a second row in the same millisecond would be
        // rejected; nextTimestamp prevents that.
        db.execSQL("CREATE TABLE " + LOG_TABLE + " (" +
                   "timestamp\tINTEGER\t\tPRIMARY KEY," +
                   "tag\t\tVARCHAR," +
                   "level\t\tINTEGER," +
                   "line\t\tBLOB" +
                   ")");
    }
}
