/*
 * Debug screen for one database. It lists every table from sqlite_master with its current row
 * count, opens a table screen when one is tapped, and can purge the database. When the base class
 * yields no helper, the list is left without an adapter. Each row view carries its table name as a
 * tag for the click handler.
 */
package mideria.android.debug;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import mideria.android.App;
import mideria.android.R;
import mideria.android.db.BaseOpenHelper;
import mideria.android.util.Util;

public class DatabaseActivity extends BaseDatabaseListActivity {

    /**
     * Only BaseOpenHelper subclasses have purge, hence the cast. The requery then rebinds the
     * rows, so their counts reflect the purge.
     */
    public void purge(View view) {
        BaseOpenHelper dbh = (BaseOpenHelper) getDatabaseHelper();
        if (dbh == null) {
            return;
        }

        dbh.purge();

        // refresh

        ListAdapter listAdapter = getListView().getAdapter();
        CursorAdapter cursorListAdapter = (CursorAdapter) listAdapter;

        cursorListAdapter.getCursor().requery();
    }

    protected void showDatabaseTable(String tableName) {
        Intent intent = new Intent(App.getInstance(), DatabaseTableActivity.class);

        // Copies the helper class, table and row id first; the title and table set next replace
        // the copied values.
        fillIntent(intent);

        // For example, a screen titled Cache opening meme_template gets the title
        // Cache.meme_template.
        intent.putExtra(DatabaseConstants.EXTRA_TITLE, String.format("%s.%s", getTitle(), tableName));
        intent.putExtra(DatabaseConstants.EXTRA_TABLE, tableName);

        startActivity(intent);
    }

    @Override
    protected void myCreate(Bundle state) {
        super.myCreate(state);

        setContentView(R.layout.debug_db);

        final SQLiteOpenHelper dbHelper = getDatabaseHelper();
        if (dbHelper != null) {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();

            // Aliases name as _id for CursorAdapter.
            final Cursor listCursor = db.rawQuery("SELECT name AS _id,* FROM sqlite_master WHERE type='table' ORDER BY name", null);
            ListView listView = getListView();
            listView.setAdapter(new CursorAdapter(this, listCursor) {

                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.debug_db_list_item, null);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    String tableName = cursor.getString(cursor.getColumnIndex("name"));

                    // Runs a fresh count query every time a row view is bound.
                    int count = getCount(tableName);
                    // A count of -1 shows unknown and leaves the argument unused; 1 gives "1 row"
                    // and 5 gives "5 rows".
                    String columnValue = String.format((count != -1 ? count == 1 ? "%d row" : "%d rows" : "unknown"), count);

                    String displayValue = String.format("%s (%s)", tableName, columnValue);

                    Util.setTextValue(view, R.id.name, displayValue);

                    view.setTag(tableName);
                }

                private int getCount(String tableName) {
                    int result;

                    // The table name is formatted into the SQL, because identifiers can't be bound
                    // as parameters.
                    Cursor countCursor = db.rawQuery(String.format("SELECT count(*) FROM %s", tableName), null);
                    if (countCursor != null) {
                        try {
                            // count(*) returns exactly one row, so a single move lands on it.
                            countCursor.moveToNext();
                            result = countCursor.getInt(0);
                        } finally {
                            countCursor.close();
                        }
                    } else {
                        result = -1;
                    }

                    return result;
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Reads back the table name set as a tag in bindView.
                    String tableName = (String) view.getTag();

                    showDatabaseTable(tableName);
                }
            });
        }
    }
}
