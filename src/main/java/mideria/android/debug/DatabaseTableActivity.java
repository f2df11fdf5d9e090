/*
 * Lists every row of one database table, whose helper and name come from the base class, as a
 * comma-joined summary of its columns. Typing in the filter field builds a fresh adapter over a
 * query that matches the text against every column, swaps it into the list and closes the old
 * cursor. Tapping a row opens the row screen with that row's id. clear deletes all rows, or those
 * from a typed row id upward, then vacuums the database.
 */
package mideria.android.debug;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListAdapter;
import android.widget.ListView;

import mideria.android.App;
import mideria.android.R;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class DatabaseTableActivity extends BaseDatabaseListActivity {

    /**
     * Does nothing when the base class has no database helper; in that case myCreate sets up no
     * list either.
     */
    public void clear(View v) {
        if (getDatabaseHelper() == null) {
            return;
        }
        String rowid = Util.getTextValue(this, R.id.rowid);
        // An empty row id field deletes the whole table, while a value such as 100 deletes rows
        // 100 and above. The table name is formatted in because SQL cannot bind identifiers.
        String sql = Util.isEmpty(rowid) ? "DELETE FROM %s" : "DELETE FROM %s WHERE _rowid_ >= ?";
        // the row id comes from user input, so it is bound rather than inlined
        Object[] bindArgs = Util.isEmpty(rowid) ? new Object[0] : new Object[]{rowid};

        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        db.execSQL(String.format(sql, getTableName()), bindArgs);

        // VACUUM runs after the delete so the space freed by the removed rows is given back.
        db.execSQL("VACUUM");

        refresh(v);
    }

    protected CursorAdapter getCursorAdapter() {
        return (CursorAdapter) getListView().getAdapter();
    }

    protected void filterResults(String constraint) {
        Logger.gen.debug("filterResults: constraint = %s", constraint);
        // The new adapter is installed before the old one is released, and changeCursor(null) then
        // closes the old cursor.
        CursorAdapter old = getCursorAdapter();
        getListView().setAdapter(createListAdapter(constraint));
        if (old != null) {
            old.changeCursor(null);
        }
    }

    protected void editRow(String id) {
        Intent intent = new Intent(App.getInstance(), DatabaseRowActivity.class);
        fillIntent(intent);

        // A screen titled log showing row 42 gives the title log[42].
        intent.putExtra(Intent.EXTRA_TITLE, String.format("%s[%s]", getTitle(), id));
        intent.putExtra(DatabaseConstants.EXTRA_ROWID, id);

        startActivity(intent);
    }

    //--------------------------------------------------------------------------
    // BaseActivity
    //--------------------------------------------------------------------------

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);

        setContentView(R.layout.debug_db_table);

        SQLiteOpenHelper dbh = getDatabaseHelper();
        if (dbh != null) {
            ListView lv = getListView();
            lv.setAdapter(createListAdapter(null));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tag is the _id string set in bindView, so the handler ignores position
                    // and id.
                    String rowid = (String) view.getTag();
                    editRow(rowid);
                }
            });

            EditText et = (EditText) findViewById(R.id.filter);
            et.setEnabled(true);
            et.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    // Each edit, including clearing the field, rebuilds the adapter, and an empty
                    // constraint gives the unfiltered list.
                    filterResults(s.toString());
                }
            });
        }
    }

    private ListAdapter createListAdapter(String constraint) {
        final SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();

        // Aliasing _rowid_ as _id gives CursorAdapter the _id column it requires, and the * keeps
        // the real columns after it.
        final String sql = "SELECT _rowid_ AS _id,* FROM " + getTableName();
        Cursor c = db.rawQuery(sql, (String[]) null);
        CursorAdapter a = new CursorAdapter(this, c, true) {
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                LayoutInflater in = LayoutInflater.from(context);
                View v = in.inflate(R.layout.debug_db_list_item, null);
                return v;
            }

            public void bindView(View view, Context context, Cursor cursor) {
                Util.setTextValue(view, R.id.name, toString(cursor, false));
                view.setTag(cursor.getString(cursor.getColumnIndex("_id")));
            }

            @Override
            public CharSequence convertToString(Cursor cursor) {
                String s = toString(cursor, true);
                Logger.db.debug("convertToString: cursor = %s, s = %s", cursor, s);
                return s;
            }

            private String toString(Cursor c, boolean ignoreCase) {
                StringBuilder sb = new StringBuilder();
                int count = c.getColumnCount();
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }

                    String s = getValue(c, i);
                    if (s != null) {
                        // A value over 16 characters is cut to its first 13 plus an ellipsis, so a
                        // 20-character value shows as 16 characters.
                        if (s.length() > 16) {
                            s = new StringBuilder(s.substring(0, 13)).append("...").toString();
                        }
                        sb.append(s);
                    }
                    else {
                        sb.append("NULL");
                    }
                }

                String s = sb.toString();
                // Only convertToString asks for lowercase; the list rows keep their case.
                if (ignoreCase) {
                    s = s.toLowerCase();
                }
                return s;
            }
        };

        if (!Util.isEmpty(constraint)) {
            Logger.gen.debug("filtering results with constraint = %s", constraint);

            // The column names come from the unfiltered cursor, so the filter also tests the _id
            // alias.
            final String[] columns = c.getColumnNames();
            a.setFilterQueryProvider(new FilterQueryProvider() {
                public Cursor runQuery(CharSequence constraint) {
                    StringBuilder where = new StringBuilder();
                    String[] args = new String[columns.length];
                    // Each column gets a quoted LIKE test, the tests are joined by OR, and each is
                    // bound to the constraint wrapped in percent signs. With columns _id and name
                    // and constraint ab, this gives "_id" LIKE ? OR "name" LIKE ? with both
                    // arguments %ab%.
                    for (int i = 0; i < columns.length; i++) {
                        if (i > 0) {
                            where.append(" OR ");
                        }
                        where.append('"').append(columns[i].replace("\"", "\"\"")).append("\" LIKE ?");
                        args[i] = "%" + constraint + "%";
                    }
                    return db.rawQuery(sql + " WHERE " + where, args);
                }
            });
            // The filter runs the provider's query with the constraint, and the adapter then
            // switches to the resulting cursor. Until that happens the list shows the unfiltered
            // query.
            a.getFilter().filter(constraint);
        }

        return a;
    }
}
