/*
 * Caches meme templates in a single meme_template table in cache.db, through one lazily created,
 * registered instance. A write flattens a template into URL, caption and tag columns and also
 * stores its full JSON. Reads return cursors filtered on the isNew and isPopular columns, and
 * inflateMemeTemplate rebuilds a template from the json column alone. purge drops and recreates
 * the table in a transaction, then removes the lastMemeModified preference. Failed queries and
 * writes come back as null cursors or false through the base class wrappers.
 */
package mideria.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.MemeTemplate;
import com.dalmenix.bridl.user.ThumbnailInfo;
import com.dalmenix.ridl.protocol.RidlProtocolException;

import mideria.android.App;
import mideria.android.util.AugmentedMemeTemplate;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class CacheOpenHelper extends BaseOpenHelper {
    private static final String DATABASE = "cache.db";

    /**
     * Created and registered on the first getInstance call, so purgeAll covers it only after that
     * call.
     */
    private static CacheOpenHelper INSTANCE; // singleton

    private static final String MEME_TEMPLATE_TABLE = "meme_template";

    private CacheOpenHelper() {
        super(DATABASE);
    }

    /**
     * Synchronized so concurrent first calls create and register a single instance.
     */
    public synchronized static CacheOpenHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CacheOpenHelper();

            BaseOpenHelper.register(INSTANCE);
        }

        return INSTANCE;
    }

    // select
    //

    public Cursor selectMemeTemplatesAll() {
        return doSelectMemeTemplates(null);
    }

    /**
     * Returns every row not flagged popular, including new ones.
     */
    public Cursor selectMemeTemplates() {
        return doSelectMemeTemplates("isPopular = 0");
    }

    public Cursor selectMemeTemplatesNew() {
        return doSelectMemeTemplates("isNew = 1");
    }

    public Cursor selectMemeTemplatesPopular() {
        return doSelectMemeTemplates("isPopular = 1");
    }

    /**
     * Inflates only the first matching row and always closes the cursor. Returns null when the
     * query failed, no row matches, or the row's JSON can't be parsed.
     */
    public AugmentedMemeTemplate selectMemeTemplateByMemeId(String memeId) {
        Cursor cursor = doSelectMemeTemplates("memeId = ?", memeId);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return inflateMemeTemplate(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    // insert or replace
    //

    public boolean insertOrReplace(MemeTemplate memeTemplate) {
        return insertOrReplace(getWritableDatabase(), memeTemplate);
    }

    /**
     * Takes the database as a parameter so callers can pass one they already hold. Returns false
     * without writing when toJSON throws. The image, its info and its image info are used without
     * null checks. The small and thumbnail infos and the meme may be null, and their columns are
     * then stored as empty strings by denullify.
     */
    public boolean insertOrReplace(SQLiteDatabase db, MemeTemplate memeTemplate) {
        byte[] json;

        try {
            json = memeTemplate.toJSON();
        } catch (RidlProtocolException e) {
            return false;
        }

        Attachment image = memeTemplate.getImage();

        AttachmentInfo imageInfo = image.getInfo();
        ImageAttachmentInfo imageImageInfo = imageInfo.getImage();

        ThumbnailInfo smallInfo = imageImageInfo.getSmall();
        ThumbnailInfo thumbnailInfo = imageImageInfo.getThumbnail();

        Meme meme = imageImageInfo.getMeme();
        boolean hasMeme = (meme != null);

        // Argument order must match the eleven columns listed in doInsertOrReplaceMemeTemplate.
        // The two tag flags are Boolean objects, which Android binds as 1 or 0, the values the
        // isNew = 1 and isPopular filters compare against.
        return doInsertOrReplaceMemeTemplate(db,
                memeTemplate.getId(),
                memeTemplate.getMemeId(),
                memeTemplate.getName(),
                image.getBlobUrl(),
                smallInfo != null ? smallInfo.getBlobUrl() : null,
                thumbnailInfo != null ? thumbnailInfo.getBlobUrl() : null,
                hasMeme ? meme.getTextTop() : null,
                hasMeme ? meme.getTextBottom() : null,
                AugmentedMemeTemplate.hasTag(memeTemplate, AugmentedMemeTemplate.TAG_NEW),
                AugmentedMemeTemplate.hasTag(memeTemplate, AugmentedMemeTemplate.TAG_POPULAR),
                json);
    }

    // delete
    //

    public boolean deleteAllMemeTemplates() {
        return doDeleteMemeTemplates(null);
    }

    // inflation
    //

    public static AugmentedMemeTemplate inflateMemeTemplate(Cursor cursor) {
        // The cursor must be on a row that has id and json columns. The id is read only for the
        // error log.
        String id = cursor.getString(cursor.getColumnIndex("id"));

        AugmentedMemeTemplate memeTemplate = null;
        if (memeTemplate == null) {
            memeTemplate = AugmentedMemeTemplate.create();
            try {

                byte[] json = cursor.getBlob(cursor.getColumnIndex("json"));
                // Every field comes from the stored JSON; the flattened columns are not read back.
                memeTemplate.parseJSON(json);
            } catch (Throwable t) {
                // Any failure, including a missing column, is logged and yields null rather than
                // an exception.
                Logger.db.error(t, "unable to inflate meme template %s", id);

                memeTemplate = null;
            }
        }

        return memeTemplate;
    }


    // database interface
    //

    @Override
    public void purge() {
        // During a downgrade, getWritableDatabase returns the database already being opened.
        doPurge(getWritableDatabase());
    }

    // meme_template table
    //

    private Cursor doSelectMemeTemplates(String where, String... whereArgs) {
        SQLiteDatabase db = getReadableDatabase();
        return doSelectMemeTemplates(db, where, whereArgs);
    }

    private Cursor doSelectMemeTemplates(SQLiteDatabase db, String where, String... whereArgs) {
        // Aliases id to _id because CursorAdapter needs a column of that name. The where clause is
        // appended as given; its values go in whereArgs.
        String sql = "SELECT id AS _id,* FROM meme_template";
        if (!Util.isEmpty(where)) {
            sql += " WHERE " + where;
        }
        return rawQuery(db, sql, whereArgs);
    }

    private boolean doInsertOrReplaceMemeTemplate(SQLiteDatabase db, Object... bindArgs) {
        execSQL(db, "PRAGMA foreign_keys = OFF");

        return execSQL(db, "INSERT OR REPLACE INTO meme_template (" +
                "id," +
                "memeId," +
                "name," +
                "imageUrl,smallImageUrl,thumbImageUrl,textTop,textBottom,isNew,isPopular," +
                "json" +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?)",

                bindArgs);
    }

    private boolean doDeleteMemeTemplates(String where, Object... bindArgs) {
        SQLiteDatabase db = getWritableDatabase();
        return doDeleteMemeTemplates(db, where, bindArgs);
    }

    private boolean doDeleteMemeTemplates(SQLiteDatabase db, String where, Object... bindArgs) {
        execSQL(db, "PRAGMA foreign_keys = ON");

        String sql = "DELETE FROM meme_template";
        if (!Util.isEmpty(where)) {
            sql += " WHERE " + where;
        }

        return execSQL(db, sql, bindArgs);
    }

    // utility interface
    //

    private void doPurge(SQLiteDatabase db) {
        try {
            // The drop and the create commit together; if either throws, endTransaction rolls back
            // and the preference is not touched.
            db.beginTransaction();

            db.execSQL("DROP TABLE IF EXISTS " + MEME_TEMPLATE_TABLE);

            myCreate(db);

            db.setTransactionSuccessful();

            SharedPreferences.Editor prefs = App.getInstance().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit();
            // Reached only after both statements succeeded and the transaction was marked
            // successful.
            prefs.remove("lastMemeModified");
            prefs.commit();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * IF NOT EXISTS makes the call harmless when the table already exists. Column names must match
     * those used by the insert, the select filters and inflateMemeTemplate.
     */
    private void createMemeTemplateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MEME_TEMPLATE_TABLE + " (" +
                "id\t\t\t\tVARCHAR," +
                "memeId\t\t\tVARCHAR," +
                "name\t\t\tVARCHAR," +
                "imageUrl\t\tVARCHAR," +
                "smallImageUrl\tVARCHAR," +
                "thumbImageUrl\tVARCHAR," +
                "textTop\t\tVARCHAR," +
                "textBottom\t\tVARCHAR," +
                "isNew\t\t\tBOOLEAN," +
                "isPopular\t\tBOOLEAN," +
                "json\t\t\tBLOB" +
                ")");
    }

    @Override
    protected void myCreate(SQLiteDatabase db) {
        createMemeTemplateTable(db);
    }
}
