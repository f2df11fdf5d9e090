package mideria.android.compose;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the phone's address book (the contacts provider, authority
 * com.android.contacts), which Robolectric does not have: the email and phone rows of its
 * contacts in an in-memory SQLite table, queried with the caller's projection, selection and
 * order. It is empty, as on a new phone, until a test inserts a contact's row (its columns; the
 * kind from the uri, as for a query).
 */
public class AddressBookProvider extends ContentProvider {

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, kind TEXT, display_name TEXT,"
                + " data1 TEXT, data2 TEXT, data4 TEXT)");
        return true;
    }

    @Override
    public void shutdown() {
        mDb.close();
    }

    /** Email rows for .../data/emails..., phone rows for .../data/phones... */
    private static String kind(Uri uri) {
        return uri.getPath().contains("phones") ? "phone" : "email";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = "kind = ?" + (selection != null ? " AND (" + selection + ")" : "");
        String[] args = new String[1 + (selectionArgs != null ? selectionArgs.length : 0)];
        args[0] = kind(uri);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return mDb.query("data", projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("kind", kind(uri));
        return ContentUris.withAppendedId(uri, mDb.insert("data", null, row));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
