/*
 * Debug screen showing one table row as column name and value pairs. It takes the table name and
 * row id from the base class state and selects the row by SQLite's _rowid_. It copies each column
 * into a list, closes the cursor, and shows the list with null values in italics.
 */
package mideria.android.debug;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import mideria.android.R;
import mideria.android.util.Util;

public class DatabaseRowActivity extends BaseDatabaseListActivity {

    /**
     * ArrayAdapter puts toString into the value view; getView sets the name separately.
     */
    private static class NameValuePair {
        public String name;
        public String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            // A null shows as the word null; getView italicizes it so it differs from a stored
            // string "null".
            return value != null ? value : "null";
        }
    }

    @Override
    protected void myCreate(Bundle state) {
        super.myCreate(state);

        setContentView(R.layout.debug_db_row);

        final SQLiteOpenHelper dbHelper = getDatabaseHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            // The table name is formatted in while the row id is bound; _rowid_ is SQLite's
            // built-in row identifier.
            String sql = String.format("SELECT * FROM %s WHERE _rowid_ = ?", getTableName());
            Cursor rowCursor = db.rawQuery(sql, new String[]{getRowId()});

            // moveToFirst returns false when no row has that id; the cursor is then closed and no
            // list is shown.
            if (rowCursor != null && rowCursor.moveToFirst()) {
                List<NameValuePair> list = new LinkedList<NameValuePair>();

                int N = rowCursor.getColumnCount();
                for (int ii = 0; ii < N; ++ii) {
                    String name = rowCursor.getColumnName(ii);
                    // Checks isNull first so nulls stay null instead of going through getValue's
                    // text and blob fallbacks.
                    String value = rowCursor.isNull(ii) ? null : getValue(rowCursor, ii);

                    list.add(new NameValuePair(name, value));
                }

                // All values are already copied out, so the cursor can close before the adapter is
                // built.
                rowCursor.close();

                NameValuePair[] array = list.toArray(new NameValuePair[list.size()]);

                ListView listView = getListView();

                ListAdapter listAdapter = new ArrayAdapter<NameValuePair>(this, R.layout.debug_db_row_item, R.id.value, array) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        NameValuePair nvp = getItem(position);

                        Util.setTextValue(view, R.id.name, nvp.name);

                        // null values are shown in italics
                        boolean isNull = (nvp.value == null);

                        TextView tv = (TextView) view.findViewById(R.id.value);
                        // Both styles are set because list views are reused; setting only italic
                        // would leave a reused view italic.
                        tv.setTypeface(tv.getTypeface(), isNull ? Typeface.ITALIC : Typeface.NORMAL);

                        return view;
                    }
                };

                listView.setAdapter(listAdapter);
            } else if (rowCursor != null) {
                rowCursor.close();
            }
        }
    }
}
